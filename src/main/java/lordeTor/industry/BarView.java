/*
 * Draws a horizontal bar split into five coloured segments whose widths are proportional to five
 * counts, with an optional label centred over the whole bar. setCounts stores the array and builds
 * a tool tip from the total and the five counts. setLabel stores the text. Both methods then ask
 * for revalidation and a repaint. Only the white background is drawn unless the array has exactly
 * five entries that sum to more than zero.
 */
package lordeTor.industry;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class BarView extends JComponent {
	
	private Color[] barColors = new Color[5];
	{
		barColors[0] = Color.GREEN.darker().darker();
		barColors[1] = Color.GREEN;
		barColors[2] = Color.LIGHT_GRAY;
		barColors[3] = Color.RED;
		barColors[4] = Color.RED.darker().darker();
		// semi-transparent colours replace the plain ones above
		barColors[0] = new Color(0, 200, 0, 255);
		barColors[1] = new Color(0, 255, 0, (int)(256*0.47));
		barColors[2] = new Color(192, 192, 192, (int)(256*0.47));
		barColors[3] = new Color(255, 0, 0, (int)(256*0.47));
		barColors[4] = new Color(200,0, 0, 255);
	}
	
	private int[] counts = null;
	private String label = null;
	
	public BarView() {
		super();
		setSize(100, 20);
		setPreferredSize(getSize());
	}

	/**
	 * The array itself is stored, so the next paint reads whatever it holds at that time.
	 */
	public final void setCounts(int[] counts) {
		this.counts = counts;
		// calculate total amount
		if (counts != null && counts.length == 5) {
			int total = 0;
			for (int i = 0; i < counts.length; ++i) {
				total += counts[i];
			}
			if (total > 0) {
				// put total amount to the tool tip
				StringBuilder tip = new StringBuilder(40);
				// For counts {1, 2, 3, 4, 5} the tip reads "15 (1, 2, 3, 4, 5)".
				tip.append(total).append(" (");
				for (int i = 0; i < counts.length; ++i) {
					if (i < 4)
						tip.append(counts[i]).append(", ");
					else
						tip.append(counts[i]);					
				}
				tip.append(')');
				setToolTipText(tip.toString());
			}
			else {
				// A total of zero or less clears the tip, as does a missing array or one of the
				// wrong length.
				setToolTipText("");
			}			
		}
		else {
			setToolTipText("");
		}
		revalidate();
		repaint();
	}
	
	public final void setLabel(String label) {
		this.label = label;
		revalidate();
		repaint();
	}
	
    @Override
    public void paint(Graphics graphics) {
    	
    	final int w = getWidth();
    	final int h = getHeight();
    	
    	//clear the background
    	graphics.setColor(Color.white);
    	graphics.fillRect(0, 0, w, h);
    	
    	// The field is read once, so the whole paint works on a single array even if setCounts
    	// replaces it meanwhile.
    	int[] counts = this.counts;
    	if (counts != null && counts.length == 5) {
    		int total = 0;
    		for (int i = 0; i < counts.length; ++i) {    			
    			total += counts[i];
    		}
    		if (total > 0) {
    			int x = 0;
    			for (int i = 0; i < counts.length; ++i) {
    				final int barWidth;
    				// Widths are truncated, so whichever segment ends the bar absorbs the leftover
    				// pixels; with counts {1, 1, 1, 1, 0} and w = 102, the first three segments
    				// get 25 each, the fourth gets 102 - 75 = 27, and the fifth gets 0.
    				if (( (i == 3) && (counts[4] == 0) ) || (i >= 4)) { // if the last bar is empty, the fourth bar takes the remaining width
    					barWidth = w - x;
    				}
    				else {    					
	    	    		barWidth = (int)((((double)counts[i])/total) * w);
    				}
    	    		//paint the bar
    	    		graphics.setColor(barColors[i]);
    	    		graphics.fillRect(x, 0, barWidth, h);
    	    		
    	    		x += barWidth;
    	    	}
    			
    			if (label != null && label.length() > 0) { 
	    			// paint the text
	    			Graphics2D graphics2D = (Graphics2D) graphics;
	    			graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
	    			graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	    			graphics2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
	    			graphics2D.setColor(getForeground());		        
	    			graphics2D.setFont(getFont());
	    			
	    			final FontMetrics metrics = graphics2D.getFontMetrics();
	    	        final int textWidth = SwingUtilities.computeStringWidth(metrics, label);
	    	        final int textHeight = metrics.getHeight();
	    	        // The baseline is one line height plus half the leftover height, lifted 3
	    	        // pixels.
	    	        final int yPos = textHeight + Math.max(0, (h - textHeight) / 2) - 3;
	    	        // The label is centred across the full width, not within a segment.
	    	        final int xPos = (w - textWidth)/2;
	    	        
	    	        graphics2D.drawString(label, xPos, yPos);
    			}
	    	}
    	}    	    	
    }
	
}
