package lordeTor.multiWindows.control;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.RootPaneContainer;

/**
 * Calculates a font size from the height of a FontResizeAble's area and
 * calls its fontResize() whenever its resize event component is resized.
 */
public class FontResizer {

	private double minRowHeight;
	private int minFontSize ;
	private int maxRow ;
	private int gap; //行之間高度有放
	private boolean isScaleGap;
	
	private int lastCalAreaHeight;
	
	private FontResizeAble fontResizeAble;

	public FontResizer(int minFontSize, int maxRow , boolean isScaleGap){
		this(null, minFontSize, maxRow, isScaleGap);
	}
	
	public FontResizer(FontResizeAble fontResizeAble, int minFontSize, int maxRow){
		this(fontResizeAble, minFontSize, maxRow, true);
	}
	
	public FontResizer(int minFontSize, int maxRow){
		this(minFontSize,maxRow,true);
	}
	
	/**
	 * A listener is added only when both fontResizeAble and its event component are non-null; for
	 * a RootPaneContainer it goes on the content pane.
	 */
	public FontResizer(FontResizeAble fontResizeAble, int minFontSize, int maxRow, boolean isScaleGap) {
		
		// Must be set before setMinFontSize below, which uses it to compute minRowHeight.
		gap = 6;
		// Height used until the first resize event arrives.
		lastCalAreaHeight = 10;
		minRowHeight = 16;
		
		setMinFontSize(minFontSize);
		this.maxRow = maxRow;
		this.isScaleGap = isScaleGap;
	
		this.fontResizeAble = fontResizeAble;
		Component comp = null;
		if(fontResizeAble != null &&  ((comp = fontResizeAble.getResizeEventComponent())!=null)){
			ComponentAdapter listener = new ComponentAdapter() {
				@Override
				public final void componentResized(ComponentEvent e) {
					setLastCalAreaHeight(FontResizer.this.fontResizeAble.getResizeAreaHeight());
					FontResizer.this.fontResizeAble.fontResize(calFontSize());
				}
			};
			if(comp instanceof RootPaneContainer)
				((RootPaneContainer)comp).getContentPane().addComponentListener(listener);
			else
				comp.addComponentListener(listener);
		}
	}

	public void setLastCalAreaHeight(int height){
		this.lastCalAreaHeight = height;
	}
	
	/**
	 * 根據目前控件的size大小計算字體大小
	 */
	public int calFontSize() {
		
		int afh = lastCalAreaHeight;
		
		int row =  (int) (afh / minRowHeight);
		
		// The minimum size is used until the area holds more than maxRow rows at minimum row
		// height.
		if (row <= maxRow) {
			return minFontSize;
		}else{
			// A maxRow of zero makes this divide by zero. Example with gap 6, minFontSize 12,
			// maxRow 10 and height 300: 300 / 10 = 30, row height 30 - 3 * 6 = 12, result 12.
			// Without gap scaling, 30 - 3 = 27 rounds to 26.
			int fontSize = afh / maxRow;
			fontSize = isScaleGap ? ((int)calRowHeight(fontSize)) : fontSize - 3;
			// Rounded down to an even size.
			fontSize = fontSize - (fontSize % 2);
			if(fontSize < minFontSize){
				return minFontSize;
			}else{
				return fontSize;
			}
		}
	}
	
	/**
	 * 設置最小字體
	 * @param minFontSize
	 */
	public void setMinFontSize(int minFontSize) {
		this.minFontSize = minFontSize;
		this.minRowHeight = calRowHeight(minFontSize);
	}

	/**
	 * set the Max Row need to show
	 * @param maxRow
	 */
	public void setMaxRow(int maxRow) {
		this.maxRow = maxRow;
	}
	
	/**
	 * Size less a gap that grows with the size (one gap at size 10, one more per 10).
	 * @param fontSize
	 */
	private double calRowHeight(int fontSize){
		// Size 10 gives 10 - 6 = 4, size 12 gives 12 - 7.2 = 4.8, and size 20 gives 20 - 12 = 8.
		return fontSize - ((fontSize-10)/10d + 1) * gap;
	}
	
}
