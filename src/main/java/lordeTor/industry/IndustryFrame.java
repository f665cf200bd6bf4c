/*
 * Wraps an IndustryPanel in a resizable frame and forwards listeners, filter text, list responses,
 * language changes and layout settings to it. setVisible always does its work on the event
 * dispatch thread, re-posting itself when called from another thread. When the frame is shown, the
 * refresh button's visibility is set from trade-only mode and the panel reloads its data. Layout
 * settings travel as a map with four keys, which getCustomLayoutSetting writes and
 * setCustomLayoutSetting reads back.
 */
package lordeTor.industry;

import hk.com.symevel.quot.typeimple.industry.IndCatRes;
import hk.com.symevel.quot.typeimple.industry.IndListRes;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

import lordeTor.StyledFrame;
import lordeTor.monList.VisibilityListener;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;

public class IndustryFrame extends StyledFrame implements CustomLayoutSettingInterface {
	
	private final DragControl dragControl = new DragControl(this);

	private IndustryPanel panel;
	
	/** Creates new IndustryFrame */
	public IndustryFrame() {
		super();
		
		// create the industry panel with dragControl
		panel = new IndustryPanel(dragControl);
		// add panel to contentPane
		getContentPane().add(panel, BorderLayout.CENTER);
		// pack the frame
		pack();
		// frame can resize after packing
		setResizable(true);
		
		// The panel calls back through this object to hide the frame and to ask whether it is
		// visible.
		panel.setListControl(new VisibilityListener() {
			@Override
			public final void hide() {
				setVisible(false);
			}

			@Override
			public final boolean isShown() {
				return IndustryFrame.this.isVisible();
			}
		});
	}

	public final void setListener(final IndustryListener listener) {
		panel.setDataListener(listener);
	}
	
	public final void setPriceListener(final BidAskPriceListener listener) {
		panel.setBidAskListener(listener);
	}
	
	public final void setFilter(String filter) {
		panel.setTradeText(filter);
	}

	/**
	 * An industry-list response is handed to the panel's category list.
	 */
	public final void setIndustryList(final IndListRes response) {
		panel.updateCategoryList(response);
	}

	public final void setCategoryList(final IndCatRes response) {
		panel.updateStockList(response);
	}

	@Override
	public void setVisible(final boolean visible) {
		// When called from another thread, the call is queued with invokeLater and repeats this
		// check there, so Swing state is touched only on the event thread.
		if (SwingUtilities.isEventDispatchThread()) {
			
			// the refresh button is only shown for trade-only mode
			if (panel != null) {
				panel.refreshButton.setVisible(MultiWindowsControl.getInstance().isTradeOnly());
			}
			
			super.setVisible(visible);
			if (visible) {
				// Showing the frame triggers a data reload through the panel; hiding it does not.
				refresh();
			}
		}
		else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public final void run() {
					setVisible(visible);
				}				
			});
		}
	}
	
	public final void refresh() {
		if (panel != null) {
			panel.refreshData();
		}
	}

	public final void applyLanguage() {
    	final int languageId = LanguageControl.getLanguageID();
    	// Language id 1 selects English text; every other id selects the other set.
    	if (languageId == 1) {
    		panel.showEnglishText();
    	}
    	else {
    		panel.showChineseText();
    	}        	
    }
	
	public final void clearData() {
		panel.applyTheme();
	}
	
	/**
	 * Each key is applied only when present, so a partial map leaves the other settings unchanged.
	 * Values must match the casts below (Boolean, Integer, int arrays), or a ClassCastException is
	 * thrown.
	 */
	@Override
	public void setCustomLayoutSetting(final Map map) {
		// retrieve the data
		final Boolean autoResizeCol = (Boolean)map.get("AutoResizeCol");
		final Integer fontSize = (Integer)map.get("FontSize");
		final int[] colOrder = (int[])map.get("ColOrder");
		final int[] colWidth = (int[])map.get("ColWidth");
		// apply the settings
		if (autoResizeCol != null) {
			panel.setColumnResize(autoResizeCol);
		}
		if (fontSize != null) {
			panel.setFontSize(fontSize);
		}
		if (colOrder != null) {
			panel.setColumnOrder(colOrder);
		}
		if (colWidth != null) {
			panel.setColumnWidths(colWidth);
		}		
	}

	
	@Override
	public Map getCustomLayoutSetting() {
		// The keys match those read by setCustomLayoutSetting, so the returned map can be passed
		// straight back to it.
		final Map map = new HashMap();
		map.put("AutoResizeCol", panel.isColumnResizeEnabled());	
		map.put("FontSize", panel.getFontSize());
		map.put("ColOrder", panel.getColumnOrder());
		map.put("ColWidth", panel.getColumnWidths());
		return map;
	}
}
