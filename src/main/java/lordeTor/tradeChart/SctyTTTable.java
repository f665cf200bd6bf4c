/*
 * Shows recent trades of one security in a read-only grid with four columns: time, trade-type
 * flag, quantity and price. An inner table model reads straight from an in-memory list of trades.
 * Callers fill the list with clearTrades and addTrade, then call updateColumnWidths, which fires
 * the model's data-changed event and pins every column to a fixed width; adding trades alone does
 * not notify the table. The model always reports 25 rows, so rows past the end of the list render
 * as blank cells. prepareRenderer colours each loaded row by side and sets a tooltip naming its
 * trade type.
 */
package lordeTor.tradeChart;

import hk.com.symevel.feed.toolkit.data.Tt2;
import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.control.FontControl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

public class SctyTTTable extends JTable {
    /**
     * Evaluated once at class load; updateColumnWidths uses it to choose the narrower width set on
     * Windows.
     */
    private static final boolean isWindows = System.getProperty("os.name").startsWith("Windows");
    private static final Color backgroundColor = new Color(230, 230, 230);
    private static final Border whiteBorder = BorderFactory.createLineBorder(Color.white, 1);
    private static final String[] columnNames = new String[]{"time", "flag", "qty", "price"};
    /**
     * Row i of the table is element i of this list. The capacity of 20 is only a sizing hint and
     * sets no limit, while the model shows at most 25 rows.
     */
    private final List<Tt2> trades = new ArrayList<Tt2>(20);
    /**
     * Foreground colours for ask-side and bid-side rows; setColors replaces both together.
     */
    private Color bidColor = Color.red;
    private Color askColor = Color.blue;
    /**
     * Current column widths. updateColumnWidths overwrites all four before applying them, so these
     * starting values are never applied to columns.
     */
    private int timeWidth = 60;
    private int qtyWidth = 50;
    private int priceWidth = 50;
    private int flagWidth = 20;

    public SctyTTTable() {
        this.setBackground(backgroundColor);
        this.setBorder(whiteBorder);
        this.setOpaque(true);
        // A disabled table takes no selection or editing, so the grid only displays.
        this.setEnabled(false);
        this.setShowGrid(false);
        // The model field is declared further down, but instance initialisers run before the
        // constructor body, so it is already set here.
        this.setModel(this.model);
    }

    /**
     * Fires no model event; the emptied list shows only after updateColumnWidths or a later
     * repaint.
     */
    public final void clearTrades() {
        this.trades.clear();
    }

    public final void addTrade(Tt2 trade) {
        this.trades.add(trade);
    }

    /**
     * Notifies the table that the list changed, then pins each column by giving it equal min, max
     * and preferred widths, so users cannot resize it. The Windows set totals 165 pixels
     * (55+15+45+50) and the other set 185 (60+20+50+55). getColumn looks columns up by the names
     * from the model's getColumnName, so these strings must match those names.
     */
    public final void updateColumnWidths() {
        this.model.fireTableDataChanged();
        if (isWindows) {
            this.timeWidth = 55;
            this.qtyWidth = 45;
            this.priceWidth = 50;
            this.flagWidth = 15;
        } else {
            this.timeWidth = 60;
            this.qtyWidth = 50;
            this.priceWidth = 55;
            this.flagWidth = 20;
        }
        this.getColumn("time").setMaxWidth(this.timeWidth);
        this.getColumn("flag").setMaxWidth(this.flagWidth);
        this.getColumn("qty").setMaxWidth(this.qtyWidth);
        this.getColumn("price").setMaxWidth(this.priceWidth);
        this.getColumn("time").setMinWidth(this.timeWidth);
        this.getColumn("flag").setMinWidth(this.flagWidth);
        this.getColumn("qty").setMinWidth(this.qtyWidth);
        this.getColumn("price").setMinWidth(this.priceWidth);
        this.getColumn("time").setPreferredWidth(this.timeWidth);
        this.getColumn("flag").setPreferredWidth(this.flagWidth);
        this.getColumn("qty").setPreferredWidth(this.qtyWidth);
        this.getColumn("price").setPreferredWidth(this.priceWidth);
        this.setRowHeight(13);
    }

    /**
     * New colours apply from the next paint, and repaint requests one right away.
     */
    public final void setColors(Color colorBID, Color colorOFFER) {
        this.bidColor = colorBID;
        this.askColor = colorOFFER;
        this.repaint();
    }

    private static final Font tableFont = FontControl.getFont(1, 12);

    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        // The cast relies on the renderer component being a JLabel, as JTable's default renderers
        // are.
        JLabel label = (JLabel)super.prepareRenderer(renderer, row, column);
        label.setFont(tableFont);
        if (column == 2) {
            // The qty column is right-aligned.
            label.setHorizontalAlignment(JLabel.RIGHT);
        }
        try {
            // For rows at or past the list size, get throws, and the catch below leaves that row
            // without side colour or tooltip.
            Tt2 trade = this.trades.get(row);
            if (trade != null) {
                // only plain and 'Y' trades are coloured by side, everything else is black
                Color color = Color.black;
                // Example: a trade with publicTradeType ' ' and orderType 'B' is painted in
                // bidColor, while the same trade with type 'D' stays black.
                switch (trade.publicTradeType) {
                    case ' ':
                    case 'Y': {
                        switch (trade.orderType) {
                            case 'A': {
                                color = this.askColor;
                                break;
                            }
                            case 'B': {
                                color = this.bidColor;
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                label.setForeground(color);
                String description;
                switch (trade.publicTradeType) {
                    case '*': {
                        description = "(*)";
                        break;
                    }
                    case 'D': {
                        description = "(D)";
                        break;
                    }
                    case 'M': {
                        description = "(M)";
                        break;
                    }
                    case 'P': {
                        description = "(P)";
                        break;
                    }
                    case 'U': {
                        description = "(U)";
                        break;
                    }
                    case 'X': {
                        description = "(X)";
                        break;
                    }
                    case 'Y': {
                        description = "(Y)";
                        break;
                    }
                    // Covers ' ' and any unlisted type by showing orderType instead, so a plain
                    // ask-side trade gets the tooltip "(A)".
                    default: {
                        description = "(" + trade.orderType + ")";
                    }
                }
                label.setToolTipText(description);
            }
        }
        catch (Exception e) {
            // rows beyond the loaded trades keep the default rendering
        }
        return label;
    }

    /**
     * Holds no data of its own; every call reads the enclosing table's trades list.
     */
    private final AbstractTableModel model = new AbstractTableModel(){

        @Override
        public String getColumnName(int col) {
            switch (col) {
                case 0: {
                    return "time";
                }
                case 1: {
                    return "flag";
                }
                case 2: {
                    return "qty";
                }
                case 3: {
                    return "price";
                }
                default: {
                    return "";
                }
            }
        }

        @Override
        public int getRowCount() {
            // Fixed row count whatever the number of loaded trades, which keeps the grid at a
            // constant height.
            return 25;
        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Any failure, such as a row past the list's end or a null entry, yields an empty cell
            // instead of an exception.
            try {
                Tt2 trade = (Tt2)SctyTTTable.this.trades.get(row);
                String string;
                switch (col) {
                    case 0: {
                        // Time comes from tickerTime2, not from the tickerTime field that the
                        // master panel filters on.
                        return NumberFormatter2.timeBuilder(trade.tickerTime2).toString();
                    }
                    case 1: {
                        return String.valueOf(trade.publicTradeType);
                    }
                    case 2: {
                        // Quantity is grouped with no decimal places.
                        return NumberFormatter2.formatGroupedString((double)trade.tradeQty, 0);
                    }
                    case 3: {
                        string = NumberFormatter2.formatThreeDecimals(trade.tradePrice);
                        break;
                    }
                    default: {
                        return "";
                    }
                }
                return string;
            }
            catch (Exception e) {
                return "";
            }
        }
    };

}
