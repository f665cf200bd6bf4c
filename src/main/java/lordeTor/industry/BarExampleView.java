/*
 * Draws a fixed legend of five equal-width coloured bands, running from deep green through grey to
 * deep red, each labelled with a percentage built from the stored value. The value is read as
 * tenths of a percent and formatted to one decimal place. setValue only stores the number, and the
 * bands show it on the next paint.
 */
package lordeTor.industry;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import lordeTor.display.NumberFormatter2;

public class BarExampleView extends JComponent {
	
	/**
	 * The index order matches the bands from left to right. The second set of assignments
	 * overrides the first, giving the middle three bands an alpha of (int)(256*0.47) = 120.
	 */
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
	
	private int value = 0;
	
	public BarExampleView() {
		super();
		// Both the current size and the preferred size start at 100 by 20 pixels.
		setSize(100, 20);
		setPreferredSize(getSize());
	}

	public final void setValue(int value) {
		this.value = value;
		
	}
	
    @Override
    public void paint(Graphics graphics) {
    	
    	final int w = getWidth();
    	final int h = getHeight();
    	
    	//clear the background
    	graphics.setColor(Color.white);
    	graphics.fillRect(0, 0, w, h);
    	
    	//fill the bars
    	int barWidth = w / 5;
    	int x = 0;
    	for (int i = 0; i < 5; ++i) {
    		// The last band takes the remainder left by integer division; with w = 103, bands 0 to
    		// 3 are 20 wide and band 4 is 103 - 80 = 23 wide.
    		if (i == 4) barWidth = w - x;
    		//paint the bar
    		graphics.setColor(barColors[i]);
    		graphics.fillRect(x, 0, barWidth, h);	    			    		
    		//calculate the value of the bar
    		String barValue = NumberFormatter2.formatGroupedString(((double)value) / 10.0, 1);
    		if (barValue.endsWith(".0"))
    			barValue = barValue.substring(0, barValue.length() - 2);    		
    		String text = null;
    		switch (i) {
	    		case 0: {
	    			text = barValue + "%+";
	    			break;
	    		}
	    		case 1: {
	    			text = barValue + "%";
	    			break;
	    		}
	    		case 2: {
	    			text = "0%";
	    			break;
	    		}
	    		case 3: {
	    			text = "-" + barValue + "%";
	    			break;
	    		}
	    		case 4: {
	    			text = "-" + barValue + "%+";
	    			break;
	    		}
    		}
    		if (text != null) {
				Graphics2D graphics2D = (Graphics2D) graphics;
				graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
				graphics2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				graphics2D.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				graphics2D.setColor(getForeground());		        
				graphics2D.setFont(getFont());
				
				final FontMetrics metrics = graphics2D.getFontMetrics();
		        final int textWidth = SwingUtilities.computeStringWidth(metrics, text);
		        final int textHeight = metrics.getHeight();
		        // The baseline is one line height plus half the spare height, raised 3 pixels;
		        // with h = 20 and a 16-pixel line it is 16 + 2 - 3 = 15.
		        final int yPos = textHeight + Math.max(0, (h - textHeight) / 2) - 3;
		        
		        // Centres the text within the current band, not across the whole component.
		        graphics2D.drawString(text, x + (barWidth-textWidth)/2, yPos);
    		}
    		// calculate the x position
    		x += barWidth;
    	    		
	    }	
        
    }
	
}
