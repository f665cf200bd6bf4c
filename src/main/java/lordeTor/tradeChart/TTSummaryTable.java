/*
 * Shows a TreeMap of per-price AppUtil entries as a five-column read-only table with a totals row
 * added. loadEntries copies the map, sums bidQty and askQty, stores the totals under key 999999
 * and snapshots the sorted keys into priceKeys. The inner model then reads each row by index
 * through priceKeys and entryMap. A header language switch replaces activeHeaders and fires a
 * structure change, and prepareRenderer colours cells by column name.
 */
package lordeTor.tradeChart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import lordeTor.display.PriceFormatter;
import lordeTor.tradeonly.AppUtil;

/**
 * Table showing bid/ask quantity by price level.
 */
public class TTSummaryTable extends JTable {

    private Color sellColor = Color.red;
    private Color buyColor = Color.blue;
    /**
     * Snapshot of entryMap's keys in ascending TreeMap order. Row i of the model is priceKeys[i],
     * and null means zero rows.
     */
    private Object[] priceKeys;
    /**
     * Scratch state shared by loadEntries and getValueAt. Each getValueAt call overwrites it for
     * the cell being drawn.
     */
    private AppUtil currentEntry;
    private long currentTotal;
    private TreeMap entryMap = new TreeMap();

    private static final String[] chineseHeaders = {"\u50f9\u9322", "\u5373\u6cbd", "\u6cbd %", "\u5373\u8cb7", "\u8cb7 %"};
    private static final String[] englishHeaders = {"Price", "Mkt Sell", "Sell %", "Mkt Buy", "Buy %"};

    private String[] activeHeaders;
    private String englishTotal;
    private String chineseTotal;
    private String currentTotalText;
    private float priceValue;

    public TTSummaryTable() {
        activeHeaders = chineseHeaders;
        englishTotal = "Total";
        chineseTotal = "\u7e3d\u6578";
        currentTotalText = chineseTotal;
        priceValue = 0f;
        setOpaque(true);
        setBackground(new Color(230, 230, 230));
        setModel(tableModel);
        setEnabled(false);
    }

    /** Load entries into the table; calculates totals row */
    public final void loadEntries(TreeMap map) {
        try {
            long bidSum = 0L;
            long askSum = 0L;

            if (map != null) {
                // Cloning keeps the caller's map untouched when the totals row is put in below.
                // TreeMap.clone is shallow, so the AppUtil entries themselves are shared.
                entryMap = (TreeMap) map.clone();
            } else {
                entryMap = null;
            }

            priceKeys = null;
            if (entryMap != null) {
                priceKeys = entryMap.keySet().toArray();
                // Accumulate bid/ask totals
                for (int i = 0; i < entryMap.size(); i++) {
                    currentEntry = (AppUtil) entryMap.get(priceKeys[i]);
                    bidSum += currentEntry.bidQty;
                    askSum += currentEntry.askQty;
                }
                // Add a summary row under price key 999999
                AppUtil totalRow = new AppUtil();
                totalRow.askQty = askSum;
                totalRow.bidQty = bidSum;
                totalRow.total = askSum + bidSum;
                // The totals row is keyed 999999, so it sorts after every smaller key. getValueAt
                // labels it as the total because 999999 / 1000 = 999.999, which exceeds 999. The
                // keys are read again afterwards so that priceKeys includes it.
                entryMap.put(999999, totalRow);
                priceKeys = entryMap.keySet().toArray();
            }
        } catch (NullPointerException e) {
            // ignore
        } catch (Exception e) {
            // ignore
        }
        // Runs even when an exception was swallowed above, so the table redraws with whatever
        // priceKeys and entryMap hold at that point.
        tableModel.fireTableDataChanged();
    }

    public final void setColors(Color sell, Color buy) {
        sellColor = sell;
        buyColor = buy;
        repaint();
    }

    public final void useChineseHeaders() {
        currentTotalText = chineseTotal;
        activeHeaders = chineseHeaders;
        // A structure change makes JTable rebuild its columns from the model, which is how the new
        // names from getColumnName reach the header.
        tableModel.fireTableStructureChanged();
    }

    public final void useEnglishHeaders() {
        currentTotalText = englishTotal;
        activeHeaders = englishHeaders;
        tableModel.fireTableStructureChanged();
    }

    private final Font cellFont = new Font("\u65b0\u7d30\u660e\u9ad4", Font.PLAIN, 12);

    /** Renderer: right-aligned cells colored by column */
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        JLabel comp = (JLabel) super.prepareRenderer(renderer, row, column);
        comp.setHorizontalAlignment(SwingConstants.RIGHT);
        String colName = getColumnName(column);

        // Colours go by column name rather than index, so they keep working after a language
        // switch. The name at activeHeaders[0] is black, [1] and [2] use sellColor, and every
        // other column uses buyColor.
        if (colName.equals(activeHeaders[0])) {
            comp.setForeground(Color.black);
        } else if (colName.equals(activeHeaders[1])) {
            comp.setForeground(sellColor);
        } else if (colName.equals(activeHeaders[2])) {
            comp.setForeground(sellColor);
        } else {
            comp.setForeground(buyColor);
        }

        // Only the price column gets cellFont.
        if (column == 0) {
            comp.setFont(cellFont);
        }
        return comp;
    }

    private AbstractTableModel tableModel = new AbstractTableModel() {
        @Override
        public String getColumnName(int col) {
            return activeHeaders[col];
        }

        @Override
        public int getRowCount() {
            return priceKeys != null ? priceKeys.length : 0;
        }

        @Override
        public int getColumnCount() {
            return 5;
        }

        @Override
        public Object getValueAt(int row, int col) {
            if (priceKeys == null) return "";
            try {
                currentEntry = (AppUtil) entryMap.get(priceKeys[row]);
                currentTotal = currentEntry.bidQty + currentEntry.askQty;
            } catch (Exception e) {
                currentEntry = null;
            }
            switch (col) {
                case 0:
                    try {
                        // Keys are divided by 1000 for display, so key 12340 is shown as
                        // PriceFormatter's form of 12.34. Any value above 999 shows the Total
                        // label instead.
                        priceValue = Float.parseFloat(priceKeys[row].toString()) / 1000.0f;
                        if (priceValue > 999f) return currentTotalText;
                        return PriceFormatter.formatPrice(priceValue);
                    } catch (NullPointerException e) {
                        return "0.00";
                    } catch (NumberFormatException e) {
                        return "0.00";
                    }
                case 1:
                    return currentEntry != null ? lordeTor.display.NumberFormatter2.formatGroupedString((double) currentEntry.bidQty, 0) : "";
                case 2:
                    double sellPct = 0.0;
                    // Column 2 is bidQty as a share of bidQty + askQty. For example, bid 300 and
                    // ask 100 give 75.0%, and a zero sum gives 0.0%.
                    if (currentTotal != 0L) sellPct = 100.0 * ((double) currentEntry.bidQty / currentTotal);
                    return PriceFormatter.formatOneDecimal(sellPct) + "%";
                case 3:
                    return currentEntry != null ? lordeTor.display.NumberFormatter2.formatGroupedString((double) currentEntry.askQty, 0) : "";
                case 4:
                    long summaryTotal = currentEntry.total;
                    double buyPct = 0.0;
                    // Column 4 divides by the entry's total field instead. For the totals row that
                    // field is askSum + bidSum, so ask 100 out of 400 gives 25.0%.
                    if (summaryTotal != 0L) buyPct = 100.0 * ((double) currentEntry.askQty / summaryTotal);
                    return PriceFormatter.formatOneDecimal(buyPct) + "%";
            }
            return "";
        }
    };
}
