/*
 * Shows a trade history as side-by-side scrollable tables of up to 25 trades each, with the newest
 * trade at the top of the first column. setTrades and clear replace the held trade array, and fill
 * rebuilds every table from that array; a change in column count also goes through fill.
 */
package lordeTor.tradeChart;

import hk.com.symevel.feed.toolkit.data.SctyTtHistory;
import hk.com.symevel.feed.toolkit.data.Tt2;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Trade records of the TT chart, newest first, spread over side by side columns.
 */
class TTRecordPanel extends JPanel {
    private static final int ROWS = 25;
    private final List<SctyTTTable> tables = new ArrayList<SctyTTTable>();
    /**
     * Kept between calls so that a change in column count can refill the tables without new data.
     */
    private Tt2[] trades = new Tt2[0];
    private Color bidColor = Color.blue;
    private Color askColor = Color.red;

    TTRecordPanel() {
        // The table list is empty here, so the size check passes and one table is built.
        setColumnCount(1);
    }

    final void clear() {
        trades = new Tt2[0];
        fill();
    }

    final void setColors(Color ask, Color bid) {
        askColor = ask;
        bidColor = bid;
        for (SctyTTTable table : tables) {
            // SctyTTTable.setColors takes the bid color first, the reverse of this method's
            // parameter order.
            table.setColors(bidColor, askColor);
        }
    }

    final void setColumnCount(int count) {
        // An unchanged count returns at once, keeping the existing tables and their scroll panes.
        if (count == tables.size()) {
            return;
        }
        removeAll();
        tables.clear();
        setLayout(new GridLayout(1, count));
        for (int i = 0; i < count; i++) {
            SctyTTTable table = new SctyTTTable();
            table.setColors(bidColor, askColor);
            tables.add(table);
            add(new JScrollPane(table));
        }
        fill();
        revalidate();
    }

    final void setTrades(SctyTtHistory history, String code) {
        trades = history.toTtArray();
        fill();
    }

    /**
     * Each column shows 25 trades, the first column the newest.
     */
    private void fill() {
        for (SctyTTTable table : tables) {
            table.clearTrades();
        }
        int n = tables.size();
        // Walks backwards from the newest trade: with 60 trades and 2 columns, i from 0 to 24
        // fills column 0 and 25 to 49 fills column 1, and the loop stops at i = 50, so the ten
        // oldest trades are not shown.
        for (int i = 0; i < trades.length && i / ROWS < n; i++) {
            tables.get(i / ROWS).addTrade(trades[trades.length - 1 - i]);
        }
        for (SctyTTTable table : tables) {
            table.updateColumnWidths();
            table.repaint();
        }
    }
}
