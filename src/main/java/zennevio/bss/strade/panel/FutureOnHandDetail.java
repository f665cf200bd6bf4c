/*
 * Serves held positions as table rows: portfolioMap holds Portfolio objects by key, and keys fixes
 * their row order, so row i is portfolioMap.get(keys[i]). The table and its model both read this
 * shared state, including columnNames, font, numberFormat and selectedRow.
 */
package zennevio.bss.strade.panel;

import ats.client.Portfolio;

import java.awt.Font;
import java.text.NumberFormat;
import java.util.Hashtable;

import javax.swing.JPanel;

public class FutureOnHandDetail extends JPanel {
	private Hashtable portfolioMap; //保存所有持仓位
	NumberFormat  numberFormat;
	Object[] keys;
	Font		 font;
	
	int			 selectedRow;
	
	String[] columnNames ;
	/**
	 * Indexes outside keys give null instead of throwing, and any lookup exception also yields
	 * null; the lock is the same monitor getRowValues-style readers use, so a row is read whole.
	 */
	final synchronized Portfolio getPortfolio(int rowIndex) {
		Portfolio portfolio = null;
		try{
			if(rowIndex >= 0 && rowIndex < keys.length){
				portfolio = (Portfolio)portfolioMap.get(keys[rowIndex]);
			}
		}catch(Exception e){
		}
		
		notifyAll();
		
		return portfolio;
	}

	static int language(FutureOnHandDetail detail) {
		return 0;
	}

	//按名字取得列的位置，找不到時返回-1
	static int columnIndex(FutureOnHandDetail detail, String columnName) {
		// Linear search; with duplicate names the first match wins.
		for (int i = 0; i < detail.columnNames.length; i++) {
			if (detail.columnNames[i].equals(columnName)) {
				return i;
			}
		}
		return -1;
	}

	static boolean isUpdating(FutureOnHandDetail detail) {
		return false;
	}
}
