/*
 * Table model for a list of securities. It keeps items sorted by numeric code, maps each code to
 * its item and each item to its row, and turns fixed-point prices and static data into column
 * values. setItems replaces the list and fires a full data change. updateItems merges partial
 * updates field by field and fires one row range covering the touched rows. updateStaticRoot
 * patches a single row. List changes also recompute index weights with the reference value and
 * record a per-code update time, which getRowDescription shows. A SyncmonAlertManager built with
 * this model is exposed for renderers to share.
 */
package lordeTor.monList;

import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.typeimple.monlist.MonListItem4;
import hk.com.symevel.queue.Clock;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.table.AbstractTableModel;

import lordeTor.monList.index.IndexWeightCalc;
import lordeTor.multiWindows.GUI.LanguageControl;

public class MonListModel extends AbstractTableModel implements Refreshable {
    /* Constants ------------------------------------------------------------*/
    private static final String[] chineseColumnNames = {
        "股票",   // Code
        "現價",   // LastPrice
        "買入",   // BidBestPrice
        "賣出",   // AskBestPrice
        "$升跌",  // Chg Amt
        "%升跌",  // Chg %
        "最高",   // HighestTradePrice
        "最低",   // LowestTradePrice
        "成交量", // SharesTraded
        "成交額"  // Turnover
    };
    private static final String[] englishColumnNames = {
        "Code",
        "Nominal",
        "Bid",
        "Ask",
        "$ Chg",
        "% Chg",
        "High",
        "Low",
        "Volume",
        "Turnover"
    };
    /**
     * Per-column value classes for sorting and class-based lookup: Integer for the code, Float for
     * prices and changes, Long for volume and turnover.
     */
    private static final Class[] columnClasses = { // for sort
        Integer.class,
        Float.class,
        Float.class,
        Float.class,
        Float.class,
        Float.class,
        Float.class,
        Float.class,
        Long.class,
        Long.class
    };

    /* Fields ---------------------------------------------------------------*/
    private int columnCount = columnClasses.length;

    /**
     * Code-to-item lookup rebuilt by setItems and read by the update methods. Its size is what
     * getRowCount reports.
     */
    private final Map<String, MonListItem4> itemsByCode = new HashMap<String, MonListItem4>();

    /**
     * Kept sorted by code, and the array position is the row index used by getValueAt.
     */
    private MonListItem4[] items = new MonListItem4[0]; // empty until items are set
    /**
     * Recomputed by setItems and updateItems. Its getWeight(code) supplies the value for case 10
     * in getValueAt.
     */
    private final IndexWeightCalc rowTextCache = new IndexWeightCalc();
    /**
     * Time each code was last set or updated, read by getRowDescription.
     */
    private final Map<String, Date> updateTimes = new TreeMap<String, Date>();
    private SyncmonAlertManager flashTracker;
    /**
     * Row position per item, used by updateItems and updateStaticRoot to find which rows to fire.
     */
    private final Map<MonListItem4, Integer> rowIndexes = new HashMap<MonListItem4, Integer>();

   /*
    * reference value passed to the index weight calculation
    */
    private double referenceValue = 0.0;

    /* Inner Classes --------------------------------------------------------*/
    /**
     * Orders items by numeric security code.
     */
    private static final Comparator<MonListItem4> codeComparator = new Comparator() {
        // Compares codes as integers, so "5" sorts before "388" even though it is greater as text.
        // If either code does not parse, the pair counts as equal.
        @Override
        public final int compare(Object obj1, Object obj2) {
            MonListItem4 item1 = (MonListItem4)obj1;
            MonListItem4 item2 = (MonListItem4)obj2;
            try {
                int integer1 = Integer.parseInt(item1.getSctyCode());
                int integer2 = Integer.parseInt(item2.getSctyCode());
                if (integer1 > integer2) {
                    return 1;
                } else if (integer1 < integer2) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception ne) {
            }
            return 0;
        }
    };

    /* Constructors ---------------------------------------------------------*/
    public MonListModel() {
        flashTracker = new SyncmonAlertManager(this);
    }

    /* Get User Define API --------------------------------------------------*/
    public final SyncmonAlertManager getFlashTracker() {
        return flashTracker;
    }

    /**
     * @param d reference value for the index weight calculation
     */
    public final void setReferenceValue(double d){
        referenceValue = d;
    }

    /* Replaces all items, sorted by code */
    public final void setItems(int mode, MonListItem4[] newItems) {
        // Sorts the caller's array in place and keeps that same array as the rows, without copying
        // it.
        Arrays.sort(newItems, codeComparator);
        items = newItems;
        // Weights are computed from the sorted array before the lookup maps are rebuilt.
        rowTextCache.calculate(mode, referenceValue, items);
        itemsByCode.clear();
        updateTimes.clear();
        // Flash state is reset because row positions may now refer to different items.
        flashTracker.clear();
        // Every item in one setItems call gets the same update time.
        Date currentTime = new Date();
        int rowIndex = 0;
        for (MonListItem4 item : newItems) {
            itemsByCode.put(item.getSctyCode(), item);
            updateTimes.put(item.getSctyCode(), currentTime);
            // Rows are numbered from 0 in sorted order, matching positions in items.
            rowIndexes.put(item, rowIndex++);
        }
        fireTableDataChanged();
    }

    /* Merges the fields present in the given items into the current items */
    public final void updateItems(int mode, MonListItem4[] items) {
        // One timestamp is shared by the whole batch.
        Date currentTime = new Date();
        // -1 means no row has been touched yet. After the loop, the pair bounds every touched row.
        int minIndex = -1;
        int maxIndex = -1;
        for (MonListItem4 item : items) {
            // Items with unknown codes are ignored, so updates never add rows.
            MonListItem4 oldItem = itemsByCode.get(item.getSctyCode());
            if (oldItem != null) {
                // copy only the fields flagged as present
                if (item.isDataExist(2)) {
                    oldItem.setStaticRoot(item.getStaticRoot());
                }
                if (item.isDataExist(4)) {
                    oldItem.setNominalPrice_d3(item.getNominalPrice_d3());
                }
                if (item.isDataExist(8)) {
                    oldItem.setHighestTradePrice(item.getHighestTradePrice());
                }
                if (item.isDataExist(16)) {
                    oldItem.setLowestTradePrice(item.getLowestTradePrice());
                }
                if (item.isDataExist(32)) {
                    oldItem.setSharesTraded(item.getSharesTraded());
                }
                if (item.isDataExist(64)) {
                    oldItem.setTurnover(item.getTurnover());
                }
                if (item.isDataExist(128)) {
                    oldItem.setBidBestPrice_d3(item.getBidBestPrice_d3());
                }
                if (item.isDataExist(256)) {
                    oldItem.setAskBestPrice_d3(item.getAskBestPrice_d3());
                }
                if (item.isDataExist(2048)) {
                    oldItem.setPrevClose_d3(item.getPrevClose_d3());
                }
                updateTimes.put(item.getSctyCode(), currentTime);
                Integer i = rowIndexes.get(oldItem);
                if (i != null) {
                    int row = i.intValue();
                    // Example: touched rows 7, 3 and 12 give the range 3 to 12, so rows in between
                    // are also reported as updated.
                    if (minIndex == -1) {
                        minIndex = row;
                        maxIndex = row;
                    } else {
                        minIndex = Math.min(minIndex, row);
                        maxIndex = Math.max(maxIndex, row);
                    }
                }
            }
        }
        // Weights are recomputed over the full list even when no code matched.
        rowTextCache.calculate(mode, referenceValue, this.items);
        // No event is fired when no known code was present.
        if (minIndex >= 0) {
            fireTableRowsUpdated(minIndex, maxIndex);
        }
    }

    public final void updateStaticRoot(StaticRoot sr) {
        // Looks up the row by the code in the static root's general section. Unknown codes are
        // ignored.
        MonListItem4 item = itemsByCode.get(sr.xsGeneral.sctyCode);
        if (item != null) {
            item.setStaticRoot(sr);
            Integer i = rowIndexes.get(item);
            if (i != null) {
                fireTableRowsUpdated(i, i);
            }
        }
    }

    // Method Inherit/Override ----------------------------------------------*/
    @Override
    public final void refresh() {
        // Fires an update for every row without changing data. An empty list fires nothing, which
        // avoids the range 0 to -1.
        if (items.length > 0) {
            fireTableRowsUpdated(0, items.length - 1);
        }
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public int getRowCount() {
        // Counts distinct codes in the map rather than the array length.
        return itemsByCode.size();
    }

    @Override
    public Object getValueAt(int row, int col) {
        if (row > getRowCount()) {
            return null;
        }
        switch (col) {
            // Leading zeros are dropped: "0005" returns 5. Codes that do not parse are returned as
            // String.
            case 0: // numeric code, or the code string if it is not a number
                String code = items[row].getSctyCode();
                try {
                    return Integer.parseInt(code);
                } catch (Exception e) {
                    return code;
                }
            case 1: // nominal price
                // Prices are stored in thousandths: 12345 becomes 12.345f.
                return items[row].getNominalPrice_d3() / 1000f;
            case 2: // best bid
                return items[row].getBidBestPrice_d3() / 1000f;
            case 3: // best ask
                return items[row].getAskBestPrice_d3() / 1000f;
            case 4: // price change
                // prevClosingPrice is already in currency units, unlike the _d3 fields. Nominal
                // 10500 and a previous close of 10.0 give 10.5 - 10.0 = 0.5.
                if (items[row].getStaticRoot().xm.prevClosingPrice == 0) { // no previous close
                    // Null, not zero, is returned when there is no previous close, so renderers
                    // show an empty cell.
                    return null;
                }
                return items[row].getNominalPrice_d3() / 1000f -
                        items[row].getStaticRoot().xm.prevClosingPrice;
            case 5: // change percentage
                if (items[row].getStaticRoot().xm.prevClosingPrice == 0) { // no previous close
                    return null;
                }
                // Same example: 0.5 / 10.0 = 0.05, and FloatPercentRenderer multiplies by 100 to
                // show 5.00.
                return (items[row].getNominalPrice_d3() / 1000f -
                        items[row].getStaticRoot().xm.prevClosingPrice) /
                                items[row].getStaticRoot().xm.prevClosingPrice;
            case 6:
                // High, low, volume and turnover are returned as stored, with no division by 1000.
                return items[row].getHighestTradePrice();
            case 7:
                return items[row].getLowestTradePrice();
            case 8:
                return items[row].getSharesTraded();
            case 9:
                return items[row].getTurnover();
            // index weight
            case 10:
                // A null item gives null.
                MonListItem4 item = items[row];
                if (item != null) {
                    return rowTextCache.getWeight(item.getSctyCode());
                }
        }
        return null;
    }

    /* Row Description ------------------------------------------------------*/
    public final String getRowDescription(int row) {
        StringBuilder sb = new StringBuilder();
        final int suspensionFlag = items[row].getStaticRoot().xsGeneral.suspensionFlag;
        // Either case of the letter y marks the security as suspended, which adds the localized
        // suspend label after the name.
        boolean isSuspend = suspensionFlag == 'y' || suspensionFlag == 'Y';
        StringBuilder title = new StringBuilder();
        switch (LanguageControl.getLanguageID()) {
            // Language id 1 uses the English short name and English labels. Any other id uses the
            // Big5 Chinese name, trimmed and with full-width spaces (U+3000) removed.
            case 1:
                title.append(items[row].getStaticRoot().xsGeneral.sctyShortName);
                break;
            default:
                title.append(items[row].getStaticRoot().xsGeneral.chineseCharCodeBig5.trim().
                        replaceAll("\u3000", ""));
                break;
        }
        if (isSuspend) {
            title.append(" ").append(LanguageControl.getLanguageString("StockFrame_Suspend"));
        }
        sb.append(title.toString());
        if (LanguageControl.getLanguageID() == 1) {
            sb.append("  Previous:");
        } else {
            sb.append("  昨日收市:");
        }
        // Clock.time formats the last set or update time recorded for this row's code.
        sb.append(getPrevClosingPrice(row)).append("  ").
                append(Clock.time(updateTimes.get(items[row].getSctyCode())));
        return sb.toString();
    }

    public final float getPrevClosingPrice(int row) {
        return items[row].getStaticRoot().xm.prevClosingPrice;
    }

    protected final StaticRoot getStaticRoot2(final int row) {
        // Returns null instead of throwing when the row is out of range or the item is null.
        try {
            return items[row].getStaticRoot();
        } catch (Exception e) {
            // null item or row out of range
            return null;
        }
    }

    // Render Method Inherit/Override ---------------------------------------*/
    @Override
    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

    @Override
    public String getColumnName(int col) {
        // Uses the same rule as getRowDescription: id 1 gives English titles, and any other id
        // gives Chinese.
        switch (LanguageControl.getLanguageID()) {
            case 1:
                return englishColumnNames[col];
            default:
                return chineseColumnNames[col];
        }
    }
}
