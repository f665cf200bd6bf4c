/*
 * A movable, resizable internal frame that wraps a SyncMonPanel under a bevelled title label.
 * Nearly every public method forwards straight to the panel. applyLanguage and applyTheme restyle
 * the title and then pass the change on to the panel. Custom layout settings are stored under a
 * key chosen by whether the application runs in trade-only mode.
 */
package lordeTor.syncmon;

import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SctyShortMap;
import hk.com.symevel.world.typeimple.WorldMarketRes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import lordeTor.StyledFrame;
import lordeTor.QuotePalette;
import lordeTor.monList.VisibilityListener;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;

public class SyncMonFrame2 extends StyledFrame implements CustomLayoutSettingInterface {
	/**
	 * Built around this frame so that the label registered below moves the whole frame when
	 * dragged.
	 */
	private final DragControl dragControl = new DragControl(this);
	private JLabel titleLabel;

	private SyncMonPanel panel;

	public SyncMonFrame2() {
		panel = new SyncMonPanel(dragControl);
		titleLabel = new JLabel();
		this.getContentPane().add(panel, BorderLayout.CENTER);
		titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		// Chinese is the default title until applyLanguage is called.
		titleLabel.setText("同步監察2"); // set default language
		titleLabel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		titleLabel.setOpaque(true);
		titleLabel.setPreferredSize(new Dimension(35, 20));
		this.getContentPane().add(titleLabel, BorderLayout.PAGE_START);
		pack();
		this.setMobile(true, "");
		this.setResizable(true);
		((BasicInternalFrameUI) this.getUI()).setNorthPane(null);
		// With the north pane removed on the line above, this label is the frame's only drag
		// handle.
		this.dragControl.putListener(titleLabel);
		panel.setTitle("SyncMon2");
		// Lets the panel hide this frame and check whether it is shown, both through the frame's
		// own visibility.
		panel.setCloseListener(new VisibilityListener() {

			@Override
			public final void hide() {
				SyncMonFrame2.this.setVisible(false);
			}

			@Override
			public final boolean isShown() {
				return SyncMonFrame2.this.isVisible();
			}
		});
	}

	/**
	 * Language ID 1 sets the English title and labels. Any other ID sets the Chinese ones, each
	 * with its own font from FontControl.
	 */
	public final void applyLanguage() {
		// language id 1 is English
		if (LanguageControl.getLanguageID() == 1) {
			titleLabel.setFont(FontControl.getFont(1, 12));
			titleLabel.setText("Sync. Monitor 2");
			panel.loadEnglishLabels();
		} else {
			titleLabel.setFont(FontControl.getFont(0, 12));
			titleLabel.setText("同步監察2");
			panel.loadChineseLabels();
		}
	}

	public final void applyTheme() {
		titleLabel.setBackground(QuotePalette.paletteColor5);
		titleLabel.setForeground(QuotePalette.paletteColor79);
		panel.applyTheme();
	}

	public final void syncSubscriptions() {
		panel.syncSubscriptions();
	}

	public final void setBidAskListener(BidAskPriceListener listener) {
		panel.setBidAskListener(listener);
	}

	public final void setSubscriber(SymbolListener subscriber) {
		panel.setSubscriber(subscriber);
	}

	public final void addSymbols(Object codes) {
		panel.addSymbols(codes);
	}

	public final void setCustomSettings(Map settings) {
		panel.setCustomSettings(settings);
	}

	public final void setLayoutSettings(Map settings) {
		panel.setLayoutSettings(settings);
	}

	public final String[] getSymbols() {
		return panel.getSymbols();
	}

	public final Map getCustomSettings() {
		return panel.getCustomSettings();
	}

	public final Map getLayoutSettings() {
		return panel.getLayoutSettings();
	}

	public final void onMarketUpdate(WorldMarketRes res) {
		panel.onMarketUpdate(res);
	}

	public final void onShortMapUpdate(SctyShortMap map) {
		MultiWindowsControl.getInstance().isTradeOnly();
		panel.onShortMapUpdate(map);
	}

	public final void onShortUpdate(SctyShort sctyShort) {
		MultiWindowsControl.getInstance().isTradeOnly();
		panel.onShortUpdate(sctyShort);
	}

	public final void setStatusText(String text) {
		panel.setStatusText(text);
	}

	/**
	 * Reads only the key for the current mode: "SyncMon2_TradeOnly" in trade-only mode, otherwise
	 * "SyncMon2". If that key is missing the panel is left unchanged. If the value is not a Map,
	 * the cast throws.
	 */
	@Override
	public void setCustomLayoutSetting(Map setting) {
		if (MultiWindowsControl.getInstance().isTradeOnly()) {
			if (setting.containsKey("SyncMon2_TradeOnly")) {
				panel.setCustomLayoutSetting((Map) setting.get("SyncMon2_TradeOnly"));
			}
		} else {
			if (setting.containsKey("SyncMon2")) {
				panel.setCustomLayoutSetting((Map) setting.get("SyncMon2"));
			}
		}
	}

	/**
	 * Returns a one-entry map under the same mode-dependent key, so passing it back to
	 * setCustomLayoutSetting restores it only if the mode has not changed. For example, a map
	 * saved in trade-only mode is ignored in normal mode.
	 */
	@Override
	public Map getCustomLayoutSetting() {
		Map settings = new HashMap();
		if (MultiWindowsControl.getInstance().isTradeOnly()) {
			settings.put("SyncMon2_TradeOnly", panel.getCustomLayoutSetting());
		} else {
			settings.put("SyncMon2", panel.getCustomLayoutSetting());
		}
		return settings;
	}
}
