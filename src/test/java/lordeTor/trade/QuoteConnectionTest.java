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

    @Test
    void noServiceOnThePortGivesFalse() throws Exception {
        QuoteFrameManager manager = new QuoteFrameManager(new JDesktopPane(), null, null);
        assertFalse(start(manager, freePort()));
    }
}
