package torsatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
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

import standin.StandIn;
import torsatia.market.MarketOptionTable;
import zennevio.bss.IfTRX;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The futures quote as BasicTradeSession.startFutures starts it, against the stand-in back end's
 * futures feed (stubs/data/series.txt, staticinfo.txt, futuredeals.txt).
 */
class HsiMainTest {
    StandIn backEnd;
    HsiMain hsi;

    static void waitFor(BooleanSupplier done) throws Exception {
        zennevio.bss.DBHarness.waitUntil(done);
    }

    @BeforeEach
    void start() throws Exception {
        backEnd = zennevio.bss.DBHarness.standIn(new Properties());
        // as BasicTradeSession builds and starts it for a client with the futures quote
        hsi = new HsiMain();
        hsi.initGui(1, 2);
        hsi.omniClient = new MessageQueueClient("1000001", "client01", backEnd.port("port.omni"), "127.0.0.1", 5000);
        hsi.omniClient.connect();
        hsi.omniClient.start();
        hsi.setTrx(new Requests().of(IfTRX.class));
        hsi.setLanguage(2);
        hsi.requestInitialData();
        hsi.initPriceDepth();
        waitFor(() -> hsi.getRecSeriesItem("HSIZ6") != null);
    }

    @AfterEach
    void stop() {
        hsi.stopQuote(false);
        backEnd.stop();
    }

    @Test
    void instrumentsOnceInDepthListTreeAndDepthChart() throws Exception {
        hsi.priceDepthFrame.setVisible(true);
        JComboBox products = Requests.findAll(hsi.priceDepthFrame.depthPanel, JComboBox.class).get(0);
        // each series of the products the depth list shows, once (the option series too)
        waitFor(() -> products.getItemCount() > 0);
        Thread.sleep(500);
        List<Object> items = new ArrayList<Object>();
        for (int i = 0; i < products.getItemCount(); i++)
            items.add(products.getItemAt(i));
        assertEquals(items.size(), new HashSet<Object>(items).size(), items.toString());
        assertEquals(17, items.size(), items.toString());

        // the series tree holds the products the client shows, not the other markets of the feed
        JTree tree = Requests.find(hsi.quotePanel.seriesTree, JTree.class);
        assertEquals(4, tree.getModel().getChildCount(tree.getModel().getRoot()));

        // the depth and chart of the chosen series
        SwingUtilities.invokeAndWait(() -> products.setSelectedIndex(products.getItemCount() - 1));
        JTable table = Requests.find(hsi.priceDepthFrame.depthPanel, JTable.class);
        JLabel title = Requests.findAll(hsi.priceDepthFrame.chartPanel, JLabel.class).get(0);
        // the chart comes in a reply of its own, after the depth's
        waitFor(() -> table.getRowCount() == 5 && title.getText().endsWith(" MHIZ6"));
    }

    @Test
    void optionChainAndStaticInfoHistory() throws Exception {
        // the spot month's calls and puts of HSI, paired by strike
        for (JToggleButton b : Requests.findAll(hsi.quotePanel.getMarketPanel(), JToggleButton.class))
            if (b.getText().equals(ZhLabels.spotMonth) || b.getText().equals(EnLabels.spotMonth))
                SwingUtilities.invokeAndWait(() -> b.doClick());
        MarketOptionTable chain = Requests.find(hsi.quotePanel.getMarketPanel(), MarketOptionTable.class);
        waitFor(() -> chain.getOptionModel().getRowCount() == 4);
        assertEquals("17400", chain.getOptionModel().getValueAt(0, 10));
        assertEquals("HSI17400L6", chain.getOptionModel().getValueAt(0, 1));
        assertEquals("HSI17400X6", chain.getOptionModel().getValueAt(0, 19));

        // the static-info changes the feed sends at login
        JTable history = Requests.find(hsi.generalMsgHistory.getContentPane(), JTable.class);
        waitFor(() -> history.getRowCount() == 4);
        List<Object> changed = new ArrayList<Object>();
        for (int i = 0; i < 4; i++)
            changed.add(history.getModel().getValueAt(i, 1) + " " + history.getModel().getValueAt(i, 3));
        assertTrue(changed.contains("HHIF7 Suspend"), changed.toString());
    }

    @Test
    void dealHistoryPeriodIsExchangeTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            List<JTextField> fields = Requests.findAll(hsi.dealHistory.getContentPane(), JTextField.class);
            AbstractButton query = null;
            for (AbstractButton b : Requests.findAll(hsi.dealHistory.getContentPane(), AbstractButton.class))
                if ("查詢".equals(b.getText()))
                    query = b;
            AbstractButton send = query;
            JTable deals = Requests.find(hsi.dealHistory.getContentPane(), JTable.class);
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
                int rows = 2 - i;
                waitFor(() -> deals.getRowCount() == rows);
                if (rows == 1)
                    assertEquals("HSI17600L6", deals.getModel().getValueAt(0, 2));
            }
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
