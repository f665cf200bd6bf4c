/*
 * Lets the user drag componentA by pressing and moving the left mouse button on any component
 * handed to putListener. The constructor registers no listener, so putListener must be called,
 * possibly on componentA itself. mousePressed records the pointer's screen position and
 * componentA's location, mouseDragged moves componentA by the pointer's offset from that press,
 * and mouseReleased ends the drag. While windows are frozen, isFrozeWin blocks presses and drags.
 */
package lordeTor.multiWindows.control;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

import lordeTor.multiWindows.MultiWindowsControl;

public class DragControl implements MouseListener, MouseMotionListener {

    private final Component componentA;
    private Point startDrag = new Point();
    private Point startLoc = new Point();
    private int count = 0;

    private boolean isDraging = false;
    
    public DragControl (Component component) {

        componentA = component;
    }

    /**
     * Each call registers this object on one more component, so a press on any of them drags
     * componentA; count goes up even when the same component is passed twice.
     */
    public void putListener(Component b){
    	b.addMouseListener(this);
    	b.addMouseMotionListener(this);
    	count++;
    }
    
    public int getListenerCount(){
    	return count;
    }

    /** Frozen windows cannot be dragged, except the candle window. */
    private boolean isFrozeWin(){
    	try{
    		if (MultiWindowsControl.getInstance().isFrozenWin() 
    				&& !componentA.getClass().getName().equals("lordeTor.multiWindows.CandleIFrame")){	
    			return true;	
    		}
    		return false;
    	}catch(Exception ex){
    		// If the frozen state cannot be read, dragging is allowed.
    		return false;
    	}
    }
    
	public void mouseClicked(MouseEvent event) { }
	
	public void mouseReleased(MouseEvent event) { 
		if (MultiWindowsControl.getInstance().isFrozenWin() || !isDraging)
			return;
		isDraging = false;
		((Component)event.getSource()).setCursor(Cursor.getDefaultCursor());
	}
	
    public void mousePressed(MouseEvent event) {
    	try{
    		if (isFrozeWin())
    			return;
        	int button = event.getButton();
            if (button == MouseEvent.BUTTON1) {
            	isDraging = true;
                startDrag = event.getPoint();
                // The drag origin is kept in screen coordinates, which stay fixed while the window
                // moves under the pointer, so later offsets are measured from a stable origin.
                SwingUtilities.convertPointToScreen(startDrag,event.getComponent());
                startLoc = componentA.getLocation();
        		((Component)event.getSource()).setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            }
    	}catch(Exception ex){
    	}
    }

	public void mouseEntered(MouseEvent event) { }

	public void mouseExited(MouseEvent event) { }

	public void mouseDragged(MouseEvent event) {
		
		if (isFrozeWin() || !isDraging)
			return;
		
		Point p = event.getPoint();
    	SwingUtilities.convertPointToScreen(p,
				event.getComponent());
		// Example: start location (100,50), press at screen (300,200), pointer now at (280,260),
		// giving a new location of (80,110).
		int x = startLoc.x + (p.x - startDrag.x);
		int y = startLoc.y + (p.y - startDrag.y);
		// Negative results are clamped, so componentA never gets a negative x or y location.
		x = Math.max(x, 0);
		y = Math.max(y, 0);
		componentA.setLocation(x, y);
	}

	public void mouseMoved(MouseEvent event) { }
}
