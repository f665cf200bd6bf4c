package lordeTor.multiWindows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.SmMap;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lordeTor.multiWindows.messageHandler.commandHandler.MainRequestInterface;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The stock quote window as the quote manager drives it: open a code, push its data, read the labels. */
class MultiWindowsControlTest {

    /** Stands for the quote connection: records what the windows ask for. */
    static class Requests implements MainRequestInterface {
        final List<String> stocks = new ArrayList<String>();
        final JDesktopPane desktop = new JDesktopPane();
        Requests() { desktop.setSize(1000, 700); }
        public void showNews() {}
        public void showCandleChart(String c) {}
        public void requestCandleHistory(String c) {}
        public void showStockHolding(String c) {}
        public void requestStockHolding(String c) {}
        public boolean isShowTTChart() { return false; }
        public void showTTChart(String c) {}
        public boolean isShowWarrant() { return false; }
        public boolean showWarrants(String c, boolean a) { return false; }
        public boolean requestStock(String c) { stocks.add(c); return true; }
        public boolean requestStock(String c, boolean a, boolean b, boolean d, boolean e, boolean f, boolean g,
                boolean h, boolean i, boolean j) { stocks.add(c); return true; }
        public boolean unpushStock(String c) { return true; }
        public boolean requestNewsContent(NewsHeader nh) { return true; }
        public boolean requestSctyHeader(String c) { return true; }
        public boolean requestSpecialNewsHeader(int s) { return true; }
        public boolean requestSpecialNewsHeader(String[] s) { return true; }
        public JDesktopPane getDesktop() { return desktop; }
        public SmMap getSmMap() { return new SmMap(); }
        public SpMap getSpMap() { return new SpMap(); }
    }

    static final Requests requests = new Requests();

    @BeforeAll
    static void init() {
        MultiWindowsControl.getInstance().init(requests);
        MultiWindowsControl.getInstance().setCanCreateWin(true);
    }

    static List<String> labels(Container c, List<String> out) {
        for (Component k : c.getComponents()) {
            if (k instanceof JLabel && ((JLabel) k).getText() != null) {
                out.add(((JLabel) k).getText().trim());
            }
            if (k instanceof Container) {
                labels((Container) k, out);
            }
        }
        return out;
    }

    static void flush() throws Exception {
        for (int i = 0; i < 3; i++) {
            SwingUtilities.invokeAndWait(new Runnable() { public void run() {} });
        }
    }

    @Test
    void stockWindowShowsPushedQuote() throws Exception {
        MultiWindowsControl mwc = MultiWindowsControl.getInstance();
        NewSty2StockFrame nsf = mwc.createStockWindow("5");
        assertNotNull(nsf);
        assertEquals("5", nsf.getSctyCode());
        assertTrue(requests.stocks.contains("5"));

        StaticRoot sr = new StaticRoot();
        sr.xsGeneral.sctyCodeStr = "5";
        sr.xm.sctyCodeStr = "5";
        sr.xsGeneral.sctyShortName = "HSBC";
        sr.xm.prevClosingPrice = 10F;
        mwc.updateStatic(sr);
        DynamiRoot dr = new DynamiRoot();
        dr.xdAsk.sctyCodeStr = "5";
        dr.xn.nominalPrice_d3 = 10500;
        dr.xt.sharesTraded = 1234567;
        mwc.updateDynamic(dr);
        flush();

        List<String> shown = labels(nsf, new ArrayList<String>());
        System.out.println(shown);
        assertTrue(shown.contains("10.50"), shown.toString());
    }
}
