package lordeTor.multiWindows.control;

import java.awt.Component;

/**
 * Implemented by views whose font FontResizer scales. If getResizeEventComponent returns null, no
 * listener is added and fontResize is never called.
 */
public interface FontResizeAble {
	
	/**
	 * For font resizing control. Returns the component whose size changes drive the font resizing.
	 */
	public Component getResizeEventComponent();
	
	/**
	 * get the component height to calculate the suitable font size for the max row 
	 */
	public int getResizeAreaHeight();
	
	/**
	 * when the resize event component changes size, this method will be called by FontResizer 
	 * @param fontSize
	 */
	public void fontResize(int fontSize);
}
