/*
 * Hosts the broker trade panel in a styled window with a header holding the title and a close
 * button that only hides the frame. The public methods pass trade results, stop requests, the
 * selection callback, language and color changes straight through to the panel, and handle only
 * the title text and colors themselves. The custom layout hooks store nothing: a given map is
 * ignored and a new empty map is returned.
 */
package lordeTor.broketrade;

import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeRes;

import java.util.HashMap;
import java.util.Map;

import lordeTor.QuotePalette;
import lordeTor.StyledFrame;
import lordeTor.broketrade.ui.StockCodeListener;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.DragControl;

public class BrokerTradeFrame extends StyledFrame implements CustomLayoutSettingInterface
{
	/**
	 * Built with this frame; the constructor registers the header panel and title label with it.
	 */
	private final DragControl dragControl = new DragControl(this); // for frame

	public BrokerTradeFrame() {
		// Must run first: it creates the header, title and panel that the following calls use,
		// which are null before it.
		initComponents();
		setResizable(true);

		dragControl.putListener(headerPanel);
		dragControl.putListener(titleLabel);

		// Replaces the "Broker Trade" placeholder set in initComponents with the title for the
		// current language, and passes the change on to the panel.
		refreshLanguage();
	}

	public final void refreshLanguage() {

		// ID 1 selects "Broker Mon"; any other ID selects the Chinese title.
		if (LanguageControl.getLanguageID() == 1) {
			titleLabel.setText("Broker Mon");
		} else {
			titleLabel.setText("經紀監察");
		}

		tradePanel.refreshLanguage();
	}

	public final void updateTrade(BrokerTradeRes res) {
		tradePanel.updateTrade(res);
	}

	/** Stops the trade list's background loop when the quote side stops. */
	public final void stop() {
		tradePanel.stop();
	}

	/**
	 * The panel keeps this callback and calls it with its selected brokers when a broker is
	 * picked.
	 */
	public final void setSelectionCallback(StockCodeListener callback) {
		tradePanel.setSelectionCallback(callback);
	}

	/**
	 * Re-sends the panel's current broker selection to the callback.
	 */
	public final void notifyBrokerSelected() {
		tradePanel.notifyBrokerSelected();
	}

	public final void refreshColors() {
		// Colors only the title label; the panel applies its own colors.
		titleLabel.setBackground(QuotePalette.paletteColor74);
		titleLabel.setForeground(QuotePalette.paletteColor75);

		tradePanel.refreshColors();
	}

	/**
	 * No custom layout values are kept, so a map passed in here has no effect.
	 */
	@Override
	public void setCustomLayoutSetting(Map map) {
	}

	@Override
	public Map getCustomLayoutSetting() {
		// A new empty map on each call, so nothing is saved for this frame.
		return new HashMap();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents() {

		tradePanel = new BrokerTradePanel();
		headerPanel = new javax.swing.JPanel();
		titleLabel = new javax.swing.JLabel();
		closeButton = new javax.swing.JButton();

		// The panel fills the center, and the header takes the north edge.
		getContentPane().add(tradePanel, java.awt.BorderLayout.CENTER);

		headerPanel.setLayout(new java.awt.BorderLayout());

		titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		titleLabel.setText("Broker Trade");
		titleLabel.setBorder(new javax.swing.border.SoftBevelBorder(
				javax.swing.border.BevelBorder.RAISED));
		titleLabel.setOpaque(true);
		headerPanel.add(titleLabel, java.awt.BorderLayout.CENTER);

		closeButton.setFont(new java.awt.Font("Arial", 0, 12));
		// Both icons load from classpath resources; the rollover icon shows while the pointer is
		// over the button.
		closeButton
				.setIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource("/icons/closewindow_1.gif")));
		closeButton.setAlignmentY(0.0F);
		closeButton.setBorder(null);
		closeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		closeButton
				.setRolloverIcon(new javax.swing.ImageIcon(
						getClass()
								.getResource("/icons/closewindow_2.gif")));
		closeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				closeButtonActionPerformed(evt);
			}
		});

		headerPanel.add(closeButton, java.awt.BorderLayout.EAST);

		getContentPane().add(headerPanel, java.awt.BorderLayout.NORTH);

		pack();
	}// </editor-fold>//GEN-END:initComponents

	private void closeButtonActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_closeButtonActionPerformed
		// Hides rather than disposes, so the frame and its panel keep their state and can be shown
		// again.
		this.setVisible(false);
	}// GEN-LAST:event_closeButtonActionPerformed

	// Variables declaration//GEN-BEGIN:variables
	private javax.swing.JButton closeButton;
	private javax.swing.JPanel headerPanel;
	private javax.swing.JLabel titleLabel;
	private BrokerTradePanel tradePanel;
	// End of variables declaration//GEN-END:variables
}
