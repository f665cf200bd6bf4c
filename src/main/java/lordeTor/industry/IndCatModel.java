/*
 * Serves rows of quote items for a table, one row per item, across thirteen columns whose headers
 * switch between two label sets according to the language id. Prices are stored as integers scaled
 * by 1000 and divided back when read. Dollar change, percentage change and dividend yield are
 * derived per cell and come back null when their base value is missing. setItems replaces the
 * whole list under a lock and records a request id. updateItems accepts only batches with that
 * same id: it updates known codes in place and merges unknown ones into an array sorted by code.
 * Share and turnover totals are recomputed after each of these changes.
 */
package lordeTor.industry;

import hk.com.symevel.quot.typeimple.industry.IndCatItem;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.table.AbstractTableModel;

import lordeTor.monList.Refreshable;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.util.SafeNumberUtil;

public class IndCatModel extends AbstractTableModel implements Refreshable {	

	private static final String[] chineseColumnNames = new String[] {"股票", "名稱", "現價", "買入", "賣出", "$", "%", "最高", "最低", "成交量", "成交額", "\u5dff\u76c8\u7387", "息率" };	

	private static final String[] englishColumnNames = new String[] {"Code", "Name", "Nominal", "Bid", "Ask", "$", "%", "High", "Low", "Volume", "Turnover", "PE", "Div.Y" };

	/**
	 * The index order defines the columns, so both name arrays and the cases in getValueAt must
	 * stay aligned with it.
	 */
	private static final Class[] columnClasses = new Class[] {
		  Integer.class 		    // code
		, String.class 			// name
		, Float.class 			// nominal
		, Float.class 			// bid
		, Float.class 			// ask
		, Float.class 			// diff dollar
		, Float.class 			// diff percentage
		, Float.class 			// high
		, Float.class 			// low
		, Long.class 			// volume
		, Long.class 			// turnover
		, Float.class 			// PE
		, Float.class 			// Div Y
	};			                

	/**
	 * The column count is taken from columnClasses, so adding a class widens the table, and
	 * getColumnName then indexes both name arrays at the new position.
	 */
	private int columnCount = 0;
	
	{
		// set column count
		 columnCount = columnClasses.length;
		 
	}
		
	@Override
	public int getRowCount() {
		return items.length;
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public Class getColumnClass(int columnIndex) {
		return columnClasses[columnIndex];	}

	@Override
	public String getColumnName(int column) {
		// Language id 1 selects the English headers; any other id falls back to the other set.
		switch (LanguageControl.getLanguageID()) {
        	case 1: {
        		return englishColumnNames[column];
        	}
        	default: {
        		return chineseColumnNames[column];
        	}
        }
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// work on a snapshot, the array may be replaced meanwhile
		final IndCatItem[] items = this.items;
		// validate inputs
		if (rowIndex >= items.length)
			return null;
		
        switch (columnIndex) {
            case 0: {
                return items[rowIndex].getSctyCode();
            }
            case 1: {
            	switch (LanguageControl.getLanguageID()) {
	            	case 1: {
	            		return items[rowIndex].getEng();
	            	}
            		default: {
            			return items[rowIndex].getChi();
            		}           		
            	}
            }
            case 2: {
            	// A stored nominal price of 12340 is read as 12.34.
            	return items[rowIndex].getNominalPrice_d3()/1000D;
            }
            case 3: {                
            	return items[rowIndex].getBidBestPrice_d3()/1000D;
            }
            case 4: {                
            	return items[rowIndex].getAskBestPrice_d3()/1000D;
            }
            case 5: {
                // if lacking of prev close, return null to avoid error
                final float prevClose = items[rowIndex].getPrevClose();
                if (prevClose > 0) {
                	// This is the nominal price minus the previous close, e.g. 12.34 - 12.00 =
                	// 0.34.
                	return SafeNumberUtil.subtract(items[rowIndex].getNominalPrice_d3()/1000D, SafeNumberUtil.float2Double(prevClose));
                }
                else {
                	return null;
                }
            }
            case 6: {
            	final double prevClose = SafeNumberUtil.float2Double(items[rowIndex].getPrevClose());
                // if lacking of prev close, return null to avoid error
                if (items[rowIndex].getPrevClose() > 0) {
	                // Returns a fraction rather than a percentage: (12.34 - 12.00) / 12.00 ≈
	                // 0.0283.
	                return SafeNumberUtil.divide(SafeNumberUtil.subtract(items[rowIndex].getNominalPrice_d3()/1000D, prevClose), prevClose);
                }
                else {
                	return null;
                }
            }
            case 7: {
                return items[rowIndex].getHighestTradePrice();
            }
            case 8: {
                return items[rowIndex].getLowestTradePrice();
            }
            case 9: {
                return items[rowIndex].getSharesTraded();
            }
            case 10: {
                return items[rowIndex].getTurnover();
            }
            case 11: {	            	            	
	            // A PE ratio of zero or less is shown as an empty cell.
	            if (items[rowIndex].getPeRatio() > 0) {
	            	return SafeNumberUtil.float2Double(items[rowIndex].getPeRatio());
	            }
	            else {
	            	return null;
	            }
            }
            case 12: {	            	
            	final double nominal = items[rowIndex].getNominalPrice_d3()/1000D;
            	final double divYield = SafeNumberUtil.float2Double(items[rowIndex].getPrevDiv());
            	// Yield is the previous dividend divided by the nominal price, e.g. 0.50 / 12.50 =
            	// 0.04. If either value is zero the cell is left empty, which also avoids dividing
            	// by zero.
            	if (divYield != 0 && nominal != 0)	                
	            	return SafeNumberUtil.divide(divYield, nominal);
            	else
            		return null;
            }
            default: {
            	return null;
            }
        }
		
	}

	/**
	 * Held by setItems and updateItems, so a full replacement and a merge never interleave.
	 */
	private final Lock lock = new ReentrantLock(); 
	
	/**
	 * Maps each security code to the same object held in items, so updates can change rows in
	 * place.
	 */
	private final Map<Integer, IndCatItem> itemsByCode = new HashMap<Integer, IndCatItem>();
	
	/**
	 * The id passed to the last setItems call; updateItems drops any batch carrying a different
	 * id.
	 */
	private int requestId = 0;
	
	private IndCatItem[] items = new IndCatItem[0];
	
	/**
	 * Sums shares traded and turnover over every row of the current array; it is called after each
	 * change to items.
	 */
	private void recalculateTotals() {
		totalShares = 0;
		totalTurnover = 0;
		for (IndCatItem item : items) {
			totalShares += item.getSharesTraded();
			totalTurnover += item.getTurnover();
		}
	}
	
	private long totalShares = 0; 
	private long totalTurnover = 0;

	public final long getTotalShares() {
		return totalShares;
	}

	public final long getTotalTurnover() {
		return totalTurnover;
	}

	public final void setItems(int requestId, IndCatItem[] items) {
		lock.lock();
		try {
			// Checked before the replacement, so an unchanged row count can be reported as an
			// in-place update rather than a full data change.
			final boolean sameSize = (this.items.length == items.length);
			
			// keep the current request id and items
			this.requestId = requestId;
			this.items = items;
			itemsByCode.clear();
			totalShares = 0;
			totalTurnover = 0;
			for (IndCatItem item : items) {
				itemsByCode.put(item.getSctyCode(), item);
			}
			recalculateTotals();
			
			if (sameSize) {
				fireTableRowsUpdated(0, items.length-1);
			}
			else {
				fireTableDataChanged();
			}
		} 
		finally {
			lock.unlock();
		} 
		
	}
	
	public final void updateItems(int requestId, IndCatItem[] items) {
		lock.lock();
		try {
			// A batch tied to an older request is ignored entirely, so a late reply cannot alter
			// the current list.
			if (requestId == this.requestId) {	
				// collect new items in a sorted map
				final Map<Integer, IndCatItem> newItems = new TreeMap<Integer, IndCatItem>();	
				for (final IndCatItem item: items) {
					// Known rows are changed in place through update, so their positions and
					// object identity stay the same.
					IndCatItem currentItem = itemsByCode.get(item.getSctyCode());
					// this entry does not exist, add to map
					if (currentItem == null) {
						newItems.put(item.getSctyCode(), item);
					}
					// update the current entry if it is found
					else {
						currentItem.update(item);
					}
				}
				if (newItems.size() > 0) {
					// add the current items to the map
					newItems.putAll(itemsByCode);					
					this.items = newItems.values().toArray(new IndCatItem[0]);
					itemsByCode.clear();
					itemsByCode.putAll(newItems);
					recalculateTotals();
					// New rows can land anywhere in the code order, so the whole table is
					// announced as changed.
					fireTableDataChanged();
				}
				else {
					recalculateTotals();
					// No rows were added, so only values changed, and every row is announced as
					// updated.
					fireTableRowsUpdated(0, this.items.length-1);
				}
				
			}
		} 
		finally {
			lock.unlock();
		}
	}
	
	@Override
	public final void refresh() {
		// refresh the table if it is possible
		if (items.length > 0) {
			fireTableRowsUpdated(0, items.length-1);
		}
	}

}
