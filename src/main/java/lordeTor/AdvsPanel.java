/*
 * Shows the current banner as the icon of an opaque label that fills the panel and opens the
 * banner's link when the label is clicked. setBanner replaces both the icon and the link that a
 * later click will use.
 */
package lordeTor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.tradeonly.URLLinkAction;

public class AdvsPanel extends JPanel{
	private String linkUrl = null;
	private JLabel imageLabel = new JLabel();
	
	private final static Dimension LOGO_SIZE = new Dimension (44, 44);
	
	public AdvsPanel(AdvsFrame theParent) {
		this.setLayout(new BorderLayout());
		this.imageLabel.setBackground(new Color(0, 0, 255));
		this.imageLabel.setOpaque(true);
		this.add(imageLabel, BorderLayout.CENTER);
		
		this.imageLabel.addMouseListener(new MouseListener() {
			public final void mouseClicked(MouseEvent m) {
				// linkUrl is read when the click happens, so it is the link from the latest
				// setBanner call, or null before the first one.
				new URLLinkAction(linkUrl);
			}
			public final void mousePressed(MouseEvent m) {}
			public final void mouseReleased(MouseEvent e) {}
			// The hand cursor marks the banner as clickable while the pointer is over it.
			public final void mouseEntered(MouseEvent m) {
				imageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
			public final void mouseExited(MouseEvent m) {
				imageLabel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}			
		});
		
	}
	
	public final void setBanner(ImageIcon icon, String linkUrl, double scale) {
			this.linkUrl = linkUrl;
			this.imageLabel.removeAll();
			this.imageLabel.setIcon(icon);
			this.imageLabel.repaint();
	}
	
}
