/*
 * Builds a titled Swing panel with two tabs, each holding a TTSummaryTable in a scroll pane, and
 * feeds price-level data into them. Callers push data through setTotalPriceQty and
 * setFilteredPriceQty, which take the entry map out of each SctyTTPriceQty and hand it to the
 * matching table. useChinese and useEnglish switch the title, tab titles, table headers and fonts
 * together. languageMode is the state they share with applyFonts.
 */
package lordeTor.tradeChart;

import hk.com.symevel.feed.toolkit.data.SctyTTPriceQty;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import lordeTor.StyledFont;

/**
 * Panel that displays price level summary data (bid/ask by price).
 * Shows two tabs: Total and Filtered.
 */
public class TTSummaryPanel extends JPanel {

    private JLabel titleLabel;
    private JLabel statusLabel;
    private JLabel footerLabel;
    private JTabbedPane tabbedPane;
    private TTSummaryTable totalTable;
    private JScrollPane totalScrollPane;
    private TTSummaryTable filteredTable;
    private TTSummaryTable summaryTable;
    private BorderLayout borderLayout;
    /**
     * A value of 0 selects the Chinese fonts in applyFonts, and any other value selects the plain
     * ones. Only useChinese (0) and useEnglish (1) change it.
     */
    private int languageMode = 0;
    /**
     * Replaced on each setTotalPriceQty call. The table keeps its own clone, so this reference is
     * not what the table reads.
     */
    private TreeMap totalEntryMap = new TreeMap();
    private TreeMap filteredEntryMap = new TreeMap();
    private SctyTTPriceQty totalPriceQty = new SctyTTPriceQty("0");
    private SctyTTPriceQty filteredPriceQty = new SctyTTPriceQty("0");

    public TTSummaryPanel() {
        titleLabel = new JLabel();
        statusLabel = new JLabel();
        footerLabel = new JLabel();
        tabbedPane = new JTabbedPane();

        totalTable = new TTSummaryTable();
        totalScrollPane = new JScrollPane(totalTable);
        filteredTable = new TTSummaryTable();
        summaryTable = new TTSummaryTable();
        borderLayout = new BorderLayout();

        // Tab order matters because useChinese and useEnglish rename tabs by index, 0 for Total
        // and 1 for Filtered. Adding or reordering tabs here shifts those titles.
        tabbedPane.add(totalScrollPane, "Total");
        tabbedPane.add(new JScrollPane(filteredTable), "Filtered");
        this.setLayout(borderLayout);
        this.add(titleLabel, BorderLayout.NORTH);
        this.add(tabbedPane, BorderLayout.CENTER);
        // The title starts blank and gets text only when useChinese or useEnglish is called.
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setForeground(Color.black);
    }

    /** Set total price quantity data and refresh the total table */
    public final void setTotalPriceQty(SctyTTPriceQty qty) {
        totalPriceQty = qty;
        // A null qty clears the table, because loadEntries(null) leaves it with zero rows rather
        // than failing.
        if (totalPriceQty != null) {
            totalEntryMap = (TreeMap) totalPriceQty.getTTEntryMap();
        } else {
            totalEntryMap = null;
        }
        totalTable.loadEntries(totalEntryMap);
    }

    /** Set filtered price quantity data and refresh the filtered table */
    public final void setFilteredPriceQty(SctyTTPriceQty qty) {
        filteredPriceQty = qty;
        if (filteredPriceQty != null) {
            filteredEntryMap = (TreeMap) filteredPriceQty.getTTEntryMap();
        } else {
            filteredEntryMap = null;
        }
        filteredTable.loadEntries(filteredEntryMap);
    }

    /** Clear both tables */
    public final void clearTables() {
        // Only the tables are emptied; totalPriceQty, filteredPriceQty and the entry maps here
        // keep their last values.
        filteredTable.loadEntries(null);
        totalTable.loadEntries(null);
    }

    /**
     * Applies the font set chosen by languageMode. This method reads languageMode but never
     * changes it, so callers set it first, as useChinese and useEnglish do. The body cells of
     * totalTable use PLAINFONT in both modes.
     */
    public final void applyFonts() {
        if (languageMode == 0) {
            titleLabel.setFont(StyledFont.BOLD_CHINESE);
            statusLabel.setFont(StyledFont.PLAIN_CHINESE);
            footerLabel.setFont(StyledFont.PLAIN_CHINESE);
            tabbedPane.setFont(StyledFont.PLAIN_CHINESE);
            totalTable.getTableHeader().setFont(StyledFont.PLAIN_CHINESE);
            totalTable.setFont(StyledFont.PLAINFONT);
            filteredTable.getTableHeader().setFont(StyledFont.PLAIN_CHINESE);
        } else {
            titleLabel.setFont(StyledFont.BOLD_PLAINFONT);
            statusLabel.setFont(StyledFont.PLAINFONT);
            footerLabel.setFont(StyledFont.PLAINFONT);
            tabbedPane.setFont(StyledFont.PLAINFONT);
            totalTable.getTableHeader().setFont(StyledFont.PLAINFONT);
            totalTable.setFont(StyledFont.PLAINFONT);
            filteredTable.getTableHeader().setFont(StyledFont.PLAINFONT);
        }
    }

    /** Switch to Chinese display */
    public final void useChinese() {
        languageMode = 0;
        titleLabel.setText("\u4ea4\u6613\u6458\u8981");
        totalTable.useChineseHeaders();
        filteredTable.useChineseHeaders();
        summaryTable.useChineseHeaders();
        tabbedPane.setTitleAt(0, "\u5168\u90e8\u6210\u4ea4");
        tabbedPane.setTitleAt(1, "\u904e\u6ffe\u6210\u4ea4");
        // Runs last so that it sees the languageMode set on the first line.
        applyFonts();
    }

    /** Switch to English display */
    public final void useEnglish() {
        languageMode = 1;
        titleLabel.setText("Trade Summary");
        totalTable.useEnglishHeaders();
        filteredTable.useEnglishHeaders();
        summaryTable.useEnglishHeaders();
        tabbedPane.setTitleAt(0, "Total");
        tabbedPane.setTitleAt(1, "Filtered");
        applyFonts();
    }

    /** Set sell/buy colors on all tables */
    public final void setColors(Color sellColor, Color buyColor) {
        totalTable.setColors(sellColor, buyColor);
        filteredTable.setColors(sellColor, buyColor);
        summaryTable.setColors(sellColor, buyColor);
    }
}
