/*
 * Wraps a TradeMonPane in a closable, resizable frame of 844 by 202 and forwards order updates,
 * screens, filtering, CSV export and font and language changes to it. A TableSetting over the
 * pane's table tracks column order, which the custom layout interface saves and restores under the
 * key "tmFrame", with a fix-up for saved orders shorter than 18 entries.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.TradeMonPane;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;

// Frame hosting the trade monitor pane, with column order kept in the custom layout settings
public class TradeMonFrame extends StyledFrame
implements CustomLayoutSettingInterface
{
	private TradeMonPane tradePane = null;
	
 public TradeMonFrame(DB db, int lang ) {
	super();
	setCloseable(true);
	setSize(844, 202);
	setHeaderVisible(true);
	setResizable(true);
	setTitleColors( Chi.tmTITLE , UI.PLAIN , UI.HEADER2);
	tradePane = new TradeMonPane(db,lang);
	columnSettings = new TableSetting(tradePane.getTable());
	this.setContentPane( tradePane );
 }
 
 @Override
 public final void applyFont(Font f) {
	 setHeaderFont(f);
	 tradePane.applyFont(f);
 }
 
 @Override
 public final void onIndexChanged(int l) {
	// Language 1 sets the English footer and 2 the Chinese one; any other value keeps the footer
	// unchanged, but the pane still receives it.
	switch (l) {
		case 1: 
			this.setFooterText( Eng.tmTITLE );
			break; 
		case 2: 
			this.setFooterText( Chi.tmTITLE );
			break;
		default:
			break;
	}
	tradePane.setLanguage(l);
 }

 public final void setAccountFilter(String acc) { tradePane.renewTable(acc); }
 
 public final void updateOrder(TradeOrderMod m, boolean b) {
	 tradePane.addOrder(m, b);
 }
 
 public final void updateScreen(TradeOrderScreen s) {
	 tradePane.setOrderScreen(s);
 }
 public final void exportCsv() {
	 tradePane.exportCsv();
 }

 /**
  * The null initializer runs before the constructor body, so the TableSetting assigned there is
  * not overwritten.
  */
 private TableSetting columnSettings = null;
 
 public final int[] getColumnOrder() { return columnSettings.getColumnOrder();	}
 
 // An older saved order lacks the last two columns, so they are moved to the front
 public final void applyColumnOrder(int[] ci) { 
	 if ( ci != null ) { 
		 columnSettings.setColumnOrder(ci); 
		 try {
			 JTable t = tradePane.getTable();
			 // Moving view column 16 to 0 shifts columns 0 to 15 right by one while 17 stays put,
			 // so moving 17 to 1 next puts the original 16 and 17 first; with exactly 17 columns
			 // the second move throws and is silently caught.
			 if ( t != null && ci.length < 18 && t.getColumnCount() > 16)  {
				 TableColumnModel m = t.getColumnModel();
				 m.moveColumn(16, 0);
				 m.moveColumn(17, 1);
			 }
		 } catch ( Exception e ) { }
	 }
 }
 
 public final AbstractTableModel getTableModel() { return (tradePane != null) ? tradePane.getClientModel() : null ; }
 
	@Override
	public void setCustomLayoutSetting(Map map) {
		if (map != null) {
			if (map.get("tmFrame") != null) {
				applyColumnOrder((int[]) (map.get("tmFrame")));
			}
		}
	}

	@Override
	public Map getCustomLayoutSetting() {
		HashMap settings = new HashMap();
		settings.put("tmFrame", columnSettings.getColumnOrder());
		return settings;
	}

	public final void loadSettings(HashMap m) { tradePane.loadAllowedClients(m); }

	public final void reloadOrders() { tradePane.clearSelection(); }
	
	/**
	 * Unlike the other forwarders, this one tolerates a missing pane.
	 */
	public final void flushOrders() { if ( tradePane != null ) tradePane.clearRows(); }
}
