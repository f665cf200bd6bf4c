/*
 * Replaces the north pane of a Swing internal frame with a plain label. When setCustomTitle
 * enabled it, the label is a centered, bold, white title on paletteColor2; otherwise it is an
 * empty label. The flag and title must be set after construction and before the UI is installed,
 * because createNorthPane reads them at that moment.
 */
package lordeTor;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class CustomInternalFrameUI extends BasicInternalFrameUI {
	
	public CustomInternalFrameUI(JInternalFrame b) {
		super(b);
	}
	
	private JLabel titleLabel = new JLabel();
	private boolean useCustomTitle = false;
	private String title;
	
	public final void setCustomTitle(boolean useCustomTitle, String title) {
		this.useCustomTitle = useCustomTitle;
		this.title = title;		
	}
	
	@Override
	protected JComponent createNorthPane(JInternalFrame w) { 
		if (useCustomTitle) {
			titlePane = new BasicInternalFrameTitlePane(w); 
			titleLabel.setBackground(QuotePalette.paletteColor2);
			titleLabel.setBorder(BorderFactory.createRaisedBevelBorder());
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titleLabel.setFont(new Font("Arial", Font.BOLD, 15));
			titleLabel.setOpaque(true);
			titleLabel.setText(title);
			titleLabel.setForeground(Color.white);
			return titleLabel;
		} else {
			return new JLabel();
		}
	} 
	
	/**
	 * Changes only the label built for a custom title; without one the call does nothing.
	 */
	protected final void setTitleText(String title) {
		if (useCustomTitle) {
			titleLabel.setText(title);
		}
	}
	
}
