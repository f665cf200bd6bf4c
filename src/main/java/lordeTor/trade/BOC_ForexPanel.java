/*
 * Shows a read-only Swing table of forex quotes, one row per ForexSymbols value, with seven
 * columns: name, bid, ask, high, low, date and time. The table model reads every cell on demand
 * from exchIndexMap. updateExchIndex swaps in a new map only when a market snapshot covers all
 * rows. headers and languageMode are shared by the model, the cell renderer and the resize logic.
 * setChineseLabels and setEnglishLabels switch both, rebuild the columns, then resize the name
 * column.
 */
package lordeTor.trade;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.world.typeimple.ExchIndexMap;
import hk.com.symevel.world.typeimple.WorldMarketRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import lordeTor.StyledFont;
import lordeTor.QuotePalette;
import lordeTor.display.PriceFormatter;
import lordeTor.syncmon.lookup.ForexSymbols;

public class BOC_ForexPanel extends JPanel
{
    /**
     * A view that cannot be edited; its renderer colours the cells and picks fonts from
     * languageMode.
     */
    protected JTable table;
    private AbstractTableModel tableModel;
    /**
     * 0 selects the first header set and ForexSymbols keys for the names; any other value selects
     * the English headers and the alt keys.
     */
    private int languageMode;
    private JScrollPane tableScroll;
    private SimpleDateFormat timeFormat;
    private SimpleDateFormat dateFormat;
    private String[] chineseHeaders;
    private String[] englishHeaders;
    /**
     * The header array in use. The name column is found by comparing column names with headers[0],
     * so this must match the columns the table currently has.
     */
    protected String[] headers;
    /**
     * The last snapshot passed to updateExchIndex, kept even when its map is rejected.
     */
    private WorldMarketRes marketRes;
    /**
     * Source of every price, date and time cell; it is only ever replaced as a whole.
     */
    protected ExchIndexMap exchIndexMap;
    /**
     * Quote symbols in row order; row i shows the entry for symbols.get(i).
     */
    protected Vector<String> symbols;
    private JLabel titleLabel;
    
    public BOC_ForexPanel() {
        this.languageMode = 0;
        this.tableScroll = new JScrollPane();
        this.timeFormat = new SimpleDateFormat("HH:mm:ss");
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Both formats use the zone that Clock.getTimezone returns, so the date and time cells
        // follow that zone and not the JVM default.
        this.timeFormat.setTimeZone(Clock.getTimezone());
        this.dateFormat.setTimeZone(Clock.getTimezone());
        this.chineseHeaders = new String[] { "\u5916\u5e63\u514c\u63db", "\u8cb7\u5165", "\u8ce3\u51fa", "\u6700\u9ad8", "\u6700\u4f4e", "\u66f4\u65b0\u65e5\u671f", "\u66f4\u65b0\u6642\u9593" };
        this.englishHeaders = new String[] { "Exchange", "Bid", "Ask", "High", "Low", "Date", "Time" };
        // Starts with the first header set, to match languageMode 0.
        this.headers = this.chineseHeaders;
        this.marketRes = new WorldMarketRes();
        this.exchIndexMap = new ExchIndexMap();
        this.symbols = new Vector<String>();
        this.titleLabel = new JLabel("\u5916\u532f\u5831\u50f9");
        this.table = new JTable() {
            @Override
            public Component prepareRenderer(final TableCellRenderer renderer, final int rowIndex, final int columnIndex) {
                final JLabel label;
                (label = (JLabel)super.prepareRenderer(renderer, rowIndex, columnIndex)).setOpaque(true);
                // Even rows use the base palette colour and odd rows a brighter one, which gives
                // striped rows.
                if (rowIndex % 2 == 0) {
                    label.setBackground(QuotePalette.paletteColor72);
                }
                else {
                    label.setBackground(QuotePalette.paletteColor72.brighter());
                }
                // Matches by column name, not by position. The name column gets the language font
                // and left alignment; all price, date and time columns get bold right-aligned
                // text.
                if (this.getColumnName(columnIndex).equals(BOC_ForexPanel.this.headers[0])) {
                    if (BOC_ForexPanel.this.languageMode == 0) {
                        label.setFont(StyledFont.PLAIN_CHINESE);
                    }
                    else {
                        label.setFont(StyledFont.PLAINFONT);
                    }
                    // Names left, prices right.
                    label.setHorizontalAlignment(JLabel.LEFT);
                    label.setForeground(QuotePalette.paletteColor73);
                }
                else {
                    label.setFont(StyledFont.BOLD_PLAINFONT);
                    label.setHorizontalAlignment(JLabel.RIGHT);
                    label.setForeground(QuotePalette.paletteColor73);
                }
                return label;
            }
        };
        this.tableModel = new AbstractTableModel() {
            @Override
            public String getColumnName(final int column) {
                return BOC_ForexPanel.this.headers[column];
            }
            
            @Override
            public int getColumnCount() {
                return BOC_ForexPanel.this.headers.length;
            }
            
            @Override
            public int getRowCount() {
                // The row count follows symbols, so all rows exist before any quote map is
                // accepted.
                return BOC_ForexPanel.this.symbols.size();
            }
            
            // Zero or unparsable prices are shown as "--".
            @Override
            public Object getValueAt(final int rowIndex, final int columnIndex) {
                // Each price column parses the trimmed field first. A zero, such as " 0.000 ", or
                // any failure while reading or parsing the field gives "--". Otherwise
                // PriceFormatter formats the untrimmed field, and a failure there gives an empty
                // cell. Example: a bid of "7.7523" reaches PriceFormatter.parseAndFormat.
                switch (columnIndex) {
                    case 0: {
                        try {
                            if (BOC_ForexPanel.this.languageMode == 0) {
                                // For "WEB2_$$USDJPY", mode 0 returns its key and mode 1 returns
                                // "USD/YEN". A symbol missing from ForexSymbols gives null, which
                                // the table shows as an empty cell.
                                return ForexSymbols.getKey(BOC_ForexPanel.this.symbols.get(rowIndex));
                            }
                            return ForexSymbols.getAltKey(BOC_ForexPanel.this.symbols.get(rowIndex));
                        }
                        catch (Exception ex) {
                            return "";
                        }
                    }
                    case 1: {
                        try {
                            try {
                                if (Double.parseDouble(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).bid.trim()) == 0.0) {
                                    return "--";
                                }
                            }
                            catch (Exception ex5) {
                                return "--";
                            }
                            return PriceFormatter.parseAndFormat(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).bid);
                        }
                        catch (Exception ex2) {
                            return "";
                        }
                    }
                    case 2: {
                        try {
                            try {
                                if (Double.parseDouble(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).ask.trim()) == 0.0) {
                                    return "--";
                                }
                            }
                            catch (Exception ex6) {
                                return "--";
                            }
                            return PriceFormatter.parseAndFormat(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).ask);
                        }
                        catch (Exception ex3) {
                            return "";
                        }
                    }
                    case 3: {
                        try {
                            try {
                                if (Double.parseDouble(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).high.trim()) == 0.0) {
                                    return "--";
                                }
                            }
                            catch (Exception ex7) {
                                return "--";
                            }
                            return PriceFormatter.parseAndFormat(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).high);
                        }
                        catch (Exception ex4) {
                            return "";
                        }
                    }
                    case 4: {
                        try {
                            try {
                                if (Double.parseDouble(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).low.trim()) == 0.0) {
                                    return "--";
                                }
                            }
                            catch (Exception ex8) {
                                return "--";
                            }
                            return PriceFormatter.parseAndFormat(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).low);
                        }
                        catch (Exception ex9) {
                            return "";
                        }
                    }
                    case 5: {
                        try {
                            // Any exception while looking up or formatting leaves the cell empty.
                            return BOC_ForexPanel.this.dateFormat.format(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).date);
                        }
                        catch (Exception ex10) {
                            return "";
                        }
                    }
                    case 6: {
                        try {
                            return BOC_ForexPanel.this.timeFormat.format(BOC_ForexPanel.this.exchIndexMap.getExchIndex(BOC_ForexPanel.this.symbols.get(rowIndex)).lastTime);
                        }
                        catch (Exception ex11) {
                            return "";
                        }
                    }
                    default: {
                        return "";
                    }
                }
            }
        };
        // Rows are filled before the model is attached, so the first layout already sees all
        // twenty rows.
        this.addSymbols(ForexSymbols.getValues());
        // Disabling the table blocks selection and editing, so it only displays.
        this.table.setEnabled(false);
        this.table.setModel(this.tableModel);
        this.tableScroll.getViewport().add(this.table);
        this.setLayout(new BorderLayout());
        this.setBackground(Color.red);
        this.add(this.titleLabel, "North");
        this.add(this.tableScroll, "Center");
        this.table.setRowHeight(25);
        this.titleLabel.setOpaque(true);
        this.titleLabel.setHorizontalAlignment(JLabel.CENTER);
        // Recomputes the width of the name column as a share of the table width on every resize.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentResized(final ComponentEvent e) {
                BOC_ForexPanel.this.resizeColumns();
            }
        });
        // Applies the palette once at construction; call again after the palette changes.
        this.refreshColors();
    }
    
    // The new map is taken only when it has an entry for every displayed symbol.
    public final void updateExchIndex(final WorldMarketRes worldMarketRes) {
        this.marketRes = worldMarketRes;
        // Stays true only while every symbol is a key of the new map; the loop stops at the first
        // miss.
        boolean b = true;
        for (int n = 0; n < this.symbols.size() && b; ++n) {
            if (!this.marketRes.getExchIndexMap().containsKey(this.symbols.get(n))) {
                b = false;
            }
        }
        // Example: if the new map lacks "BOC_RMB20401", b is false and the rows keep the previous
        // map's prices, although marketRes now holds the new snapshot.
        if (b) {
            this.exchIndexMap = this.marketRes.getExchIndexMap();
            // Tells the table that every cell may have changed, so all rows repaint.
            this.tableModel.fireTableDataChanged();
        }
    }
    
    /**
     * Appends in order and keeps duplicates, each as its own row.
     */
    private void addSymbols(final String[] symbolList) {
        for (int i = 0; i < symbolList.length; ++i) {
            this.symbols.add(symbolList[i]);
        }
    }
    
    public final void refreshColors() {
        // The header and the title use one colour pair. Cell colours come from prepareRenderer at
        // paint time, so a repaint is enough for them.
        this.table.getTableHeader().setBackground(QuotePalette.paletteColor74);
        this.table.getTableHeader().setForeground(QuotePalette.paletteColor75);
        this.titleLabel.setBackground(QuotePalette.paletteColor74);
        this.titleLabel.setForeground(QuotePalette.paletteColor75);
        this.tableScroll.getViewport().setBackground(QuotePalette.paletteColor72);
        this.repaint();
    }
    
    private void resizeColumns() {
        if (this.languageMode == 0) {
            // Mode 0 gives the name column 10% of the table width and other modes 25%; at 800
            // pixels that is 80 or 200. getColumn finds the column by headers[0], so headers must
            // already match the table's columns.
            this.table.getColumn(this.headers[0]).setPreferredWidth((int)(this.table.getWidth() * 0.1));
        }
        else {
            this.table.getColumn(this.headers[0]).setPreferredWidth((int)(this.table.getWidth() * 0.25));
        }
    }
    
    private void updateFonts() {
        if (this.languageMode == 0) {
            this.titleLabel.setFont(StyledFont.MAIN_CHINESE);
            this.table.getTableHeader().setFont(StyledFont.PLAIN_CHINESE);
        }
        else {
            this.titleLabel.setFont(StyledFont.MAIN_INDEX);
            this.table.getTableHeader().setFont(StyledFont.PLAINFONT);
        }
        // Rebuilds the columns from the model, so their names become the current headers.
        this.tableModel.fireTableStructureChanged();
    }
    
    public final void setChineseLabels() {
        this.languageMode = 0;
        this.titleLabel.setText("\u5916\u532f\u5831\u50f9");
        this.headers = this.chineseHeaders;
        // updateFonts must run before resizeColumns, because it rebuilds the columns under the new
        // header names that resizeColumns looks up. In the other order getColumn would not find
        // headers[0] and would throw.
        this.updateFonts();
        this.resizeColumns();
    }
    
    public final void setEnglishLabels() {
        this.languageMode = 1;
        this.titleLabel.setText("Foreign Exchange Rate");
        this.headers = this.englishHeaders;
        // Same order as setChineseLabels, with mode 1 and the English headers.
        this.updateFonts();
        this.resizeColumns();
    }
}
