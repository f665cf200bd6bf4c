package torsatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import torsatia.filter.PriceCell;
import torsatia.market.MarketFutureTable;
import torsatia.market.MarketOptionTable;
import torsatia.series.SeriesModel;
import torsatia.series.SeriesPanel;
import zennevio.bss.DBHarness;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The futures quote of a client's session with the futures quote, as BasicTradeSession builds and
 * starts it, against the stand-in back end's futures feed (stubs/data/series.txt, futuredepth.txt,
 * staticinfo.txt, futuredeals.txt).
 */
class HsiMainTest extends DBHarness.SessionTest {
    /**
     * Taken by reflection from the session's private field hsiMain, so it is the instance the
     * session itself started.
     */
    HsiMain hsi;

    /**
     * The condition is read on the event thread, up to 20 s.
     */
    static void waitFor(BooleanSupplier done) throws Exception {
        DBHarness.waitUntil(done);
    }

    @BeforeEach
    void start() throws Exception {
        t = new DBHarness.Trading(2, 0, true, "1000001", "client01", "111111", null);
        hsi = (HsiMain) DBHarness.field(t.session, "hsiMain");
        // Each test starts only once the feed's HSIZ6 has reached the quote, so the boards and
        // lists already have data.
        waitFor(() -> hsi.getRecSeriesItem("HSIZ6") != null);
    }

    @Test
    void instrumentsOnceInDepthListTreeAndDepthChart() throws Exception {
        t.open(zennevio.bss.Commander.PRICEDEPTH, PriceDepthFrame.class);   // Display > Futures Price Depth
        JComboBox products = DBHarness.findAll(hsi.priceDepthFrame.depthPanel, JComboBox.class).get(0);
        // each series of the products the depth list shows, once (the option series too)
        waitFor(() -> products.getItemCount() > 0);
        // The combo can still be filling after its first item. The pause lets it settle before the
        // duplicate check and the count of 19.
        Thread.sleep(500);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < products.getItemCount(); i++)
            items.add(products.getItemAt(i));
        // The list and the set have the same size only when no series appears twice.
        assertEquals(items.size(), new HashSet<Object>(items).size(), items.toString());
        assertEquals(19, items.size(), items.toString());

        // the series tree holds the products the client shows, not the other markets of the feed
        JTree tree = (JTree) DBHarness.find(hsi.quotePanel.seriesTree, JTree.class, null);
        // The 5 root children are the products; other markets of the feed must not add more.
        assertEquals(5, tree.getModel().getChildCount(tree.getModel().getRoot()));

        // the depth of the series the combo shows on opening, then of the chosen series, and its chart
        JTable table = (JTable) DBHarness.find(hsi.priceDepthFrame.depthPanel, JTable.class, null);
        // Five depth levels give five rows, as futuredepth.txt holds five levels.
        waitFor(() -> table.getRowCount() == 5);
        // Kept so that at the end it can be delivered again as the late reply for the series shown
        // before.
        Object firstChart = DBHarness.field(hsi.priceDepthFrame.depthPanel, "depthChart");
        // Selecting the last item is expected to show MHIZ6. The change goes through the event
        // thread like a user's choice.
        SwingUtilities.invokeAndWait(() -> products.setSelectedIndex(products.getItemCount() - 1));
        JLabel title = DBHarness.findAll(hsi.priceDepthFrame.chartPanel, JLabel.class).get(0);
        // the chart comes in a reply of its own, after the depth's
        waitFor(() -> table.getRowCount() == 5 && title.getText().endsWith(" MHIZ6"));

        // a late depth of the series shown before leaves the rows' quantities those of the chosen one
        waitFor(() -> "10 (3)".equals(table.getModel().getValueAt(0, 3)));
        // The old chart is delivered after the chosen series' depth, yet the quantity cells must
        // keep the chosen series' values.
        hsi.priceDepthFrame.depthPanel.setDepthChart((melrenex.object.client.Pdepthchart) firstChart);
        assertEquals("10 (3)", table.getModel().getValueAt(0, 3));
        assertEquals("8 (3)", table.getModel().getValueAt(0, 6));
    }

    @Test
    void marketBoardOptionChainAndStaticInfoHistory() throws Exception {
        // the HSI futures with their depth: best bid next to the best ask, level 5 (futuredepth.txt) at the far end
        MarketFutureTable board = (MarketFutureTable) DBHarness.find(hsi.quotePanel.getMarketPanel(), MarketFutureTable.class, null);
        // The board fills asynchronously, so the row index is read only once HSIZ6 is listed.
        waitFor(() -> DBHarness.column(board.getModel(), 0).contains("HSIZ6"));
        int row = DBHarness.column(board.getModel(), 0).indexOf("HSIZ6");
        // Column 3 is bid level 5 (17707); columns 7 and 8 are the best bid 17711 and the best ask
        // 17713.
        assertEquals(17707, ((PriceCell) board.getModel().getValueAt(row, 3)).premium);
        assertEquals(17711, ((PriceCell) board.getModel().getValueAt(row, 7)).premium);
        assertEquals(17713, ((PriceCell) board.getModel().getValueAt(row, 8)).premium);

        // a buy of 2 HSIZ6 at the ask fills: the board shows the fill's price as last and the volume 2 up
        zennevio.bss.strade.panel.FuturesTradeTest.order(t, 'B', "17713");
        // The cells hold markup, hence the match on ">17713<". A volume of 85212 means 85210 plus
        // the 2 bought.
        waitFor(() -> String.valueOf(board.getModel().getValueAt(row, 13)).contains(">17713<")
                && String.valueOf(board.getModel().getValueAt(row, 18)).contains(">85212<"));

        // the spot month's calls and puts of HSI, paired by strike
        for (JToggleButton b : DBHarness.findAll(hsi.quotePanel.getMarketPanel(), JToggleButton.class))
            if (b.getText().equals(ZhLabels.spotMonth) || b.getText().equals(EnLabels.spotMonth))
                SwingUtilities.invokeAndWait(() -> b.doClick());
        MarketOptionTable chain = (MarketOptionTable) DBHarness.find(hsi.quotePanel.getMarketPanel(), MarketOptionTable.class, null);
        waitFor(() -> chain.getOptionModel().getRowCount() == 4);
        // The strike sits in column 10, between the call in column 1 and the put in column 19.
        assertEquals("17400", chain.getOptionModel().getValueAt(0, 10));
        assertEquals("HSI17400L6", chain.getOptionModel().getValueAt(0, 1));
        assertEquals("HSI17400X6", chain.getOptionModel().getValueAt(0, 19));

        // MHI chosen, a fill of an HSI call: the MHI chain shows no HSI row
        SwingUtilities.invokeAndWait(((AbstractButton) DBHarness.field(hsi.quotePanel, "mhiButton"))::doClick);
        zennevio.bss.strade.panel.FuturesTradeTest.order(t, 'B', "HSI17400L6", "454");
        // A row that must never appear cannot be waited for, so a fixed pause comes before
        // checking the chain is empty.
        Thread.sleep(1000);
        assertEquals(0, chain.getOptionModel().getRowCount());

        // the static-info changes the feed sends at login
        JTable history = (JTable) DBHarness.find(hsi.generalMsgHistory.getContentPane(), JTable.class, null);
        // The four changes are the ones the feed sends at login; only one of them is asserted.
        waitFor(() -> history.getRowCount() == 4);
        List<Object> changed = new ArrayList<Object>();
        for (int i = 0; i < 4; i++)
            changed.add(history.getModel().getValueAt(i, 1) + " " + history.getModel().getValueAt(i, 3));
        assertTrue(changed.contains("HHIF7 Suspend"), changed.toString());
    }

    @Test
    void dealHistoryPeriodIsExchangeTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is set well away from GMT+8 so that the periods must be read in
        // exchange time. It is restored in finally because the default is JVM-wide.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            List<JTextField> fields = DBHarness.findAll(hsi.dealHistory.getContentPane(), JTextField.class);
            AbstractButton send = (AbstractButton) DBHarness.find(hsi.dealHistory.getContentPane(), AbstractButton.class, "查詢");
            JTable deals = (JTable) DBHarness.find(hsi.dealHistory.getContentPane(), JTable.class, null);
            // each query shows its own period: the two morning deals, then the one at 23:10:30
            // GMT+8 in futuredeals.txt, then none
            String[][] periods = { { "0915", "1200" }, { "2300", "2359" }, { "1200", "1300" } };
            for (int i = 0; i < periods.length; i++) {
                String[] period = periods[i];
                SwingUtilities.invokeAndWait(() -> {
                    fields.get(0).setText(period[0]);
                    fields.get(1).setText(period[1]);
                    send.doClick();
                });
                // The expected row counts run 2, 1, 0 for the three periods in order.
                int rows = 2 - i;
                waitFor(() -> deals.getRowCount() == rows);
                if (rows == 1)
                    assertEquals("HSI17600L6", deals.getModel().getValueAt(0, 2));
            }
            // a period that ends before it starts is not asked: both fields are cleared for another
            SwingUtilities.invokeAndWait(() -> {
                fields.get(0).setText("1600");
                fields.get(1).setText("0930");
                send.doClick();
            });
            // The empty concatenation proves both fields were cleared. Nothing is waited for,
            // because no query goes out.
            assertEquals("", fields.get(0).getText() + fields.get(1).getText());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** A series typed in the watchlist shows with its quote; the row's clear cell removes it. */
    @Test
    void watchlistAddsTypedSeriesAndRemovesRow() throws Exception {
        SeriesPanel panel = hsi.quotePanel.getSeriesPanels()[0];
        JTextField search = (JTextField) DBHarness.find(panel, JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> {
            // The spaces around the code check that the typed series is trimmed before it is
            // looked up.
            search.setText(" HSIZ6 ");
            search.postActionEvent();
        });
        waitFor(() -> panel.table.getRowCount() == 1 && "HSIZ6".equals(panel.table.getValueAt(0, 0)));

        // The clear column is found by its header through the column model, so the index is a view
        // index.
        int clear = panel.table.getColumnModel().getColumnIndex(SeriesModel.columnNames[20]);
        SwingUtilities.invokeAndWait(() -> {
            panel.table.changeSelection(0, clear, false, false);
            // The release lands at (0,0), so the clear cell is named by the selection set just
            // before.
            panel.table.dispatchEvent(new MouseEvent(panel.table, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        });
        waitFor(() -> panel.table.getRowCount() == 0);
    }

    /** With the series column moved away from the first place, the clear cell still removes its own row. */
    @Test
    void watchlistRemovesRowWithColumnsMoved() throws Exception {
        SeriesPanel panel = hsi.quotePanel.getSeriesPanels()[0];
        JTextField search = (JTextField) DBHarness.find(panel, JTextField.class, null);
        SwingUtilities.invokeAndWait(() -> {
            search.setText("HSIZ6");
            search.postActionEvent();
            search.setText("MHIZ6");
            search.postActionEvent();
        });
        waitFor(() -> panel.table.getRowCount() == 2);
        // The series column moves from view index 0 to 3. Both indices are looked up again only
        // after the move.
        SwingUtilities.invokeAndWait(() -> panel.table.moveColumn(0, 3));
        int clear = panel.table.getColumnModel().getColumnIndex(SeriesModel.columnNames[20]);
        int code = panel.table.getColumnModel().getColumnIndex(SeriesModel.columnNames[0]);
        // Row 0's code is read before row 1 is cleared. The remaining row must still show it,
        // proving that the clicked row went.
        String kept = String.valueOf(panel.table.getValueAt(0, code));
        SwingUtilities.invokeAndWait(() -> {
            panel.table.changeSelection(1, clear, false, false);
            panel.table.dispatchEvent(new MouseEvent(panel.table, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
        });
        waitFor(() -> panel.table.getRowCount() == 1);
        assertEquals(kept, panel.table.getValueAt(0, code));
    }
}
