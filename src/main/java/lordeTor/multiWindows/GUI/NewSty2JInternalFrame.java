/*
 * An internal frame with its title bar removed, a one-pixel line border and a small close box
 * drawn on the glass pane at the top right. Clicking the box only hides the frame and raises a
 * flag. isCloseByCloseButton reports that flag once and then clears it, so a caller can tell a
 * close-box hide from other hides. LayoutControl.setCloseButtonVisible shows or hides the box on
 * visible frames.
 */
package lordeTor.multiWindows.GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import lordeTor.QuotePalette;

/**
 * Internal frame without a title bar, with a small close button on its glass pane.
 */
public class NewSty2JInternalFrame extends JInternalFrame {
	/**
	 * Set by a click on the close box and cleared by the next isCloseByCloseButton call.
	 */
	private boolean isCloseButton = false;		
	
	public NewSty2JInternalFrame() {		
		super();
		((BasicInternalFrameUI)getUI()).setNorthPane(null);
		setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82,1));
		JPanel pn = (JPanel)this.getGlassPane();
		// A right-aligned flow layout with no gaps keeps the box in the top right corner.
		pn.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));		
		CloseButton b = new CloseButton();
		b.addMouseListener(new MouseAdapter() {			
				public final void mouseClicked(MouseEvent e) {
					isCloseButton = true;
					NewSty2JInternalFrame.this.setVisible(false);
				}
			}
		);		        
		pn.add(b);		
		pn.setVisible(true);        
	}
	
	/**
	 * Set the close buttons is visible or not ?	
	 * @param visible
	 */			
	public void setCloseButtonVisible(boolean visible){
		JPanel pn = (JPanel)this.getGlassPane();
		Component[] comps = pn.getComponents();
		for(Component c : comps ){
			if (c instanceof CloseButton){
				c.setVisible(visible);
			}
		}
	}
	
	/**
	 * Read-once: a true result resets the flag, so another call returns false until the box is
	 * clicked again.
	 */
	public boolean isCloseByCloseButton() {
		if ( isCloseButton ) {
			isCloseButton  = false;
			return true;
		}
		return false;		
	}
	
	public static class CloseButton extends JComponent{
		
		/** Creates a new instance of CloseButton */
		public CloseButton() {
            this.setSize(10 , 10 );
            this.setPreferredSize(this.getSize());
        }
        
        public void paint(Graphics g) {
            int width     = this.getWidth();
            int height    = this.getHeight();
            g.setColor(Color.white);
            g.fillRect(0, 0, width, height);
            g.setColor(Color.black);
            // Shrinking by one keeps the outline inside the component, because drawRect covers
            // width plus one pixels.
            width-=1;height-=1;
            g.drawRect(0,0,width,height);
            g.drawLine(0, 0, width, height);
            g.drawLine(0, height, width, 0);   
        } 
	}
}
