/*
 * Resizable frame that holds one Rank2Panel and passes data-source, update, view and colour calls
 * straight to it. Its close button goes through a callback to Rank2FrameManager. Its font size,
 * market and type are saved to and restored from a layout map.
 */
package lordeTor.rank2;

import hk.com.symevel.quot.typeimple.rank2.Rank3Res;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

import lordeTor.StyledFrame;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;

@SuppressWarnings("serial")
public class Rank2Frame extends StyledFrame
implements CustomLayoutSettingInterface {
	private final DragControl dragControl = new DragControl(this);
	private Rank2Panel panel;


	public Rank2Frame() {
		super();
		
		panel = new Rank2Panel();

		setResizable(true);
		
		setMinimumSize(new Dimension(70, 100));
		setPreferredSize(new Dimension(150, 167));
		
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();
	
		panel.registerDrag(dragControl);
		// The panel's close button invokes this callback, which hands the frame to
		// Rank2FrameManager.closeFrame.
		panel.setCallback(new Callback() {
			public void invoke() {
				onListChanged();
			}			
		});
	}
	
	public final void setDataSource(RankSource source) {
		panel.setDataSource(source);
	}

	/**
	 * Returns the panel's answer: false when the response is for a different market or type than
	 * the one shown.
	 */
	public final boolean applyRankUpdate(Rank3Res res) {
		return panel.applyUpdate(res);
	}
	
	public final void setMarketAndType(int market, int type) {
		panel.setMarketAndType(market, type);
	}
	
	/**
	 * Re-requests data for the current view, whereas refreshLabels only redraws the title and
	 * font.
	 */
	public final void refresh() {
		panel.requestData();
	}
	
	public final void refreshLabels() {
		panel.refresh();
	}
	
	public final void applyColors() {
		panel.applyColors();
	}
	
    @Override
    public void setVisible(boolean aFlag) {
		// Each time the frame is shown, the refresh button is made visible only in trade-only
		// mode, and the title and font are refreshed to match the current language.
		if (aFlag) {
			Rank2Panel panel = this.panel;
			boolean isTradeOnly = MultiWindowsControl.getInstance().isTradeOnly();
			panel.refreshButton.setVisible(isTradeOnly);
			panel.refresh();
		}
    	super.setVisible(aFlag);
    }
    
    protected final void onListChanged() {
    	Rank2FrameManager.closeFrame(this);
    }

	@Override
	public Map getCustomLayoutSetting() {
		Map map = new HashMap();
		map.put("FontSize", Integer.valueOf(panel.getFontSize()));
		map.put("Market", Integer.valueOf(panel.getMarket()));
		map.put("Type", Integer.valueOf(panel.getType()));
		return map;
	}

	@Override
	public void setCustomLayoutSetting(Map map) {
		if (map != null) {
			Integer fontSize = (Integer)map.get("FontSize");
			Integer market = (Integer)map.get("Market");
			Integer type = (Integer)map.get("Type");
			if (fontSize != null) {
				panel.setFontSize(fontSize.intValue());
			}
			// Market and type are applied only as a pair, and applying them clears the list and
			// requests data. A map missing either one keeps the current view.
			if (market != null && type != null) {
				setMarketAndType(market.intValue(), type.intValue());
			}
		}
	}
}
