package lordeTor.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hk.com.symevel.quot.ams.StaticRoot;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.NewSty2StockFrame;
import lordeTor.multiWindows.NewsSty2CASVCMFrame;
import lordeTor.multiWindows.SctyMainFrame;
import lordeTor.tradeonly.TradeOnlyControl;

import org.junit.jupiter.api.Test;

import standin.StandIn;

/**
 * The manager as the trade session starts it, against the stand-in back end on this machine.
 */
class QuoteConnectionTest {

    static int freePort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    static boolean start(QuoteFrameManager manager, int port) throws Exception {
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> ok[0] = manager.start("127.0.0.1", port, "1000001", "client01", 2, false));
        return ok[0];
    }

    @Test
    void connectsLoadsTheMarketTablesAndAnswersTheTradeOnlyLookUps() throws Exception {
        int port = freePort();
        Properties p = new Properties();
        p.setProperty("port.quote", "" + port);
        for (String k : new String[] {"port.db", "port.trx", "port.omni", "port.otp"}) {
            p.setProperty(k, "" + freePort());
        }
        p.setProperty("data", new File("stubs/data").exists() ? "stubs/data" : "../stubs/data");
        StandIn backEnd = new StandIn(p);
        backEnd.start();
        JDesktopPane desktop = new JDesktopPane();
        QuoteFrameManager manager = new QuoteFrameManager(desktop, null, null);
        try {
            assertTrue(start(manager, port));
            for (int i = 0; i < 50 && (manager.spreadMap == null || manager.smMap == null); i++) {
                Thread.sleep(100);
            }
            assertTrue(manager.connected && manager.spreadMap != null && manager.smMap != null);
            StaticRoot hsbc = manager.getStaticRoot("5");
            assertEquals("HSBC HOLDINGS", hsbc.xsGeneral.sctyName);
            assertEquals(64000, manager.getDynamiRoot("5").xn.nominalPrice_d3);

            // the trade-only quote panel, as StockFreeInfoFrame asks for a code
            TradeOnlyControl.getInstance().requestStock("388");
            SwingUtilities.invokeAndWait(() -> { });
            SctyMainFrame quote = null;
            for (java.awt.Component c : desktop.getComponents()) {
                if (c instanceof SctyMainFrame) {
                    quote = (SctyMainFrame) c;
                }
            }
            assertTrue(quote.isVisible());
            List<String> texts = new ArrayList<String>();
            for (JLabel label : QuoteFrameManagerTest.find(quote.getContentPane(), JLabel.class)) {
                texts.add(label.getText());
            }
            StaticRoot hkex = manager.getStaticRoot("388");
            assertTrue(texts.contains(hkex.xsGeneral.sctyShortName) || texts.contains(hkex.xsGeneral.chineseCharCodeBig5.trim()));
            SwingUtilities.invokeAndWait(() -> { });
        } finally {
            manager.stop();
            backEnd.stop();
        }
    }

    /** The stand-in back end on free ports, as the trade session would reach it. */
    static StandIn backEnd(int quotePort) throws Exception {
        Properties p = new Properties();
        p.setProperty("port.quote", "" + quotePort);
        for (String k : new String[] {"port.db", "port.trx", "port.omni", "port.otp"}) {
            p.setProperty(k, "" + freePort());
        }
        p.setProperty("data", new File("stubs/data").exists() ? "stubs/data" : "../stubs/data");
        StandIn backEnd = new StandIn(p);
        backEnd.start();
        return backEnd;
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
    }

    @Test
    void stockWindowShowsVcmWhenTheDataSaysSoAndAnUnknownCodeDropsTheOldName() throws Exception {
        int port = freePort();
        StandIn backEnd = backEnd(port);
        JDesktopPane desktop = new JDesktopPane();
        QuoteFrameManager manager = new QuoteFrameManager(desktop, null, null);
        try {
            assertTrue(start(manager, port));
            waitFor(() -> manager.connected && manager.smMap != null);
            NewSty2StockFrame frame = MultiWindowsControl.getInstance().createStockWindow("700");
            List<NewsSty2CASVCMFrame> cas = QuoteFrameManagerTest.find(frame, NewsSty2CASVCMFrame.class);
            waitFor(() -> cas.get(0).isInVCMRange());
            assertTrue(cas.get(0).isInVCMRange());
            waitFor(() -> texts(frame).toString().contains("TENCENT"));

            // the same window asked for a code the service does not know
            MultiWindowsControl.getInstance().createStockWindow("9999", true);
            waitFor(() -> !texts(frame).toString().contains("TENCENT"));
            assertFalse(texts(frame).toString().contains("TENCENT"), texts(frame).toString());
        } finally {
            manager.stop();
            backEnd.stop();
        }
    }

    static List<String> texts(java.awt.Container c) {
        List<String> texts = new ArrayList<String>();
        for (JLabel label : QuoteFrameManagerTest.find(c, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    @Test
    void noServiceOnThePortGivesFalse() throws Exception {
        QuoteFrameManager manager = new QuoteFrameManager(new JDesktopPane(), null, null);
        assertFalse(start(manager, freePort()));
    }
}
