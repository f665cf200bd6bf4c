/*
 * Wraps a PreOpenPane in a closeable, resizable styled frame and passes most calls straight to it,
 * including records, order lists, client maps, filters and selection clearing. The frame itself
 * keeps only the DB handle and a trading-done flag. A status update reporting the MAIN entry as DC
 * sets that flag and may switch on pre-open display in the DB.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.quot.typeimple.SmMap;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.PreOpenPane;
import zennevio.bss.tools.StyledFrame;
import zennevio.preopen.object.PreOpenRec;

import java.awt.Font;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

import lordeTor.multiWindows.control.DragControl;

public class PreOpenFrame extends StyledFrame {
	/**
	 * Builds the pane first so the drag control can register it as a listener before it becomes
	 * the content pane.
	 */
	public PreOpenFrame(Commander cmderPreOpen, DB db, int indexNo) {
		super();

		setCloseable(true);
		setHeaderVisible(true);
		setResizable(true);
		setTitleColors(Chi.pmTITLE, UI.PLAIN, UI.HEADER2);
		reshape(170,310,780,150);

		this.db = db;
		pane = new PreOpenPane(db, cmderPreOpen, indexNo);
		dragControl = new DragControl(this);
		
		if (dragControl != null) {
			dragControl.putListener(pane);
		}
		setContentPane(pane);
		setHeaderHeight(16);
	}

	@Override
	public final void applyFont(java.awt.Font aFont) {
		setHeaderFont(aFont);
		pane.applyFont(aFont);
	}

	@Override
	public final void onIndexChanged(int index) {
		if (index == 1) {
			setFooterText(Eng.pmTITLE);
		}
		else {
			setFooterText(Chi.pmTITLE);
		}
		pane.setLanguage(index);
	}

	public final void refresh3() {
		pane.clearSelection();
	}
	
	public final void updateRecord(PreOpenRec preOpenRec) {
		pane.addRecord(preOpenRec);
	}

	public final void updateTreeMap(TreeMap anOrderList) {
		pane.loadRecords(anOrderList);
	}
	
	public final void setMessage(String message) {
		pane.refreshRows(message);
	}
	
	public final void updateHashMap(HashMap anOrderList) {
		pane.setClients(anOrderList);
	}
	
	public final PreOpenRec getRecord(String ref) {
		return pane.getRecordByRef(ref);
	}
	
	public final boolean isTradingDone() {
		return tradingDone;
	}
	
	/**
	 * Only a DC status acts. Pre-open display is switched on just when the pane holds refs and the
	 * DB is not already showing it. NullPointerException and ArrayIndexOutOfBoundsException raised
	 * inside are swallowed, so a bad update reaches no caller.
	 */
	public final void onStatusUpdate(SmMap smMap) {
		try{
			if(smMap != null){
				String status = smMap.getSm("MAIN").tradingStatus;
				if(status.equals("DC")){
					tradingDone = true;
					final PreOpenFrame pref = this;
					if (!pane.hasNoRefs() && !pref.db.showPreOpen() && pref.tradingDone) {
						pref.db.showPreOpen(true);
					}
				}
				
			}
		}catch (NullPointerException npe){
		}catch (ArrayIndexOutOfBoundsException aioobe){
		}
	}
	
	public final int getRowIndex(String ref, String clientCode) {
		return pane.sumSellVolume(ref, clientCode);
	}

	public final void applyFilter(String acctList) {
		if(pane!=null)pane.addClient(acctList);
	}
	
	public final AbstractTableModel getTableModel() {
		if(pane!=null)return pane.getTableModel();
		return null;
		
	}
	
	public final void setAutoRefresh(boolean enable) {
		if(pane!=null)pane.setEscaped(enable);
	}

	public final boolean isReady() {
		if(pane!=null)return pane.isEscaped();
		return false;
	}
	
	public final void refreshData() {
		if(pane!=null)pane.clearRows();
	}
	
	private PreOpenPane pane;
	private DB db = null;
	/**
	 * Starts false and is only ever set to true, by onStatusUpdate.
	 */
	private boolean tradingDone = false;
	
	private DragControl dragControl = null;
}
