package lordeTor.multiWindows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sp;
import hk.com.symevel.quot.mdf.SpItem;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.mdf.Xo;
import hk.com.symevel.quot.mdf.XoOrder;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.messageHandler.commandHandler.MainRequestInterface;

import org.junit.jupiter.api.AfterEach;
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
        public SpMap getSpMap() { return spMap; }
    }

    static final Requests requests = new Requests();
    static final SpMap spMap = new SpMap();

    static SpItem band(int from, int to, int step) {
        SpItem i = new SpItem();
        i.priceFrom_d3 = from;
        i.priceTo_d3 = to;
        i.spreadValue_d3 = (short) step;
        return i;
    }

    static Xo side(int bestPrice_d3) {
        Xo xo = new Xo();
        xo.bestPrice_d3 = bestPrice_d3;
        xo.orders = new XoOrder[3];
        for (int i = 0; i < 3; i++) {
            xo.orders[i] = new XoOrder();
            xo.orders[i].numberOfOrders = i + 1;
            xo.orders[i].numberOfShares = 1000 * (i + 1);
        }
        return xo;
    }

    @BeforeAll
    static void init() {
        // the broker-name list is fetched from here, never from the address the code names
        System.setProperty("broker.url", "http://127.0.0.1:9/broker/");
        Sp sp = new Sp();
        sp.spreadTableCode = 1;
        sp.items = new SpItem[] { band(10, 20000, 10), band(20000, 100000, 50) };
        spMap.putSpItem(sp);
        MultiWindowsControl.getInstance().init(requests);
        MultiWindowsControl.getInstance().setCanCreateWin(true);
    }

    /** Stock windows count against the window limit, so none is left open for the next test. */
    @AfterEach
    void closeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> MultiWindowsControl.getInstance().closeStockWindows());
    }

    static List<String> labels(Container c, List<String> out) {
        for (JLabel k : zennevio.bss.DBHarness.findAll(c, JLabel.class)) {
            if (k.getText() != null) {
                out.add(k.getText().trim());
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
        // the language is shared by the whole program: start from Chinese, leave it as found
        int language = LanguageControl.getLanguageID();
        LanguageControl.setLanguage(LanguageControl.LANG_TCHI);
        MultiWindowsControl mwc = MultiWindowsControl.getInstance();
        NewSty2StockFrame nsf = mwc.createStockWindow("5");
        assertNotNull(nsf);
        assertEquals("5", nsf.getSctyCode());
        assertTrue(requests.stocks.contains("5"));

        StaticRoot sr = new StaticRoot();
        sr.xsGeneral.sctyCodeStr = "5";
        sr.xm.sctyCodeStr = "5";
        sr.xsGeneral.sctyShortName = "HSBC";
        sr.xsGeneral.spreadTableCode = 1;
        sr.xm.prevClosingPrice = 10F;
        mwc.updateStatic(sr);
        DynamiRoot dr = new DynamiRoot();
        dr.xdAsk.sctyCodeStr = "5";
        dr.xn.nominalPrice_d3 = 10500;
        dr.xt.sharesTraded = 1234567;
        mwc.updateDynamic(dr);
        MultiWinSctyRes depth = new MultiWinSctyRes("5");
        depth.setXOBid(side(10500));
        depth.setXOAsk(side(10510));
        mwc.updateAllMultiWinSctyRes(depth);
        flush();

        List<String> shown = labels(nsf, new ArrayList<String>());
        // price, change against the previous close, volume in 萬
        assertTrue(shown.contains("10.50"), shown.toString());
        assertTrue(shown.contains("+0.5 / +5.0%"), shown.toString());
        assertTrue(shown.contains("123.5萬"), shown.toString());
        // depth rows step one spread tick away from the best bid and ask
        assertTrue(shown.contains("10.49") && shown.contains("10.48"), shown.toString());
        assertTrue(shown.contains("10.52") && shown.contains("10.53"), shown.toString());

        LanguageControl.setLanguage(LanguageControl.LANG_ENG);
        try {
            flush();
            shown = labels(nsf, new ArrayList<String>());
            assertTrue(shown.contains("1.2M"), shown.toString());
            assertTrue(shown.contains("Vol"), shown.toString());
        } finally {
            LanguageControl.setLanguage(language);
        }
    }

    @Test
    void savedWindowLayoutComesBack() throws Exception {
        MultiWindowsControl mwc = MultiWindowsControl.getInstance();
        NewSty2StockFrame first = mwc.createStockWindow("11");
        first.setFontSize(20);
        NewSty2StockFrame second = mwc.createStockWindow("12", first.getLayoutSetting());
        flush();
        assertEquals(20, second.getFontSize());
        assertEquals("12", second.getSctyCode());
    }

    /** The layout managers of a component tree, in order: they tell the full, mini and vertical layouts apart. */
    static List<String> layouts(Container c, List<String> out) {
        out.add(String.valueOf(c.getLayout() == null ? null : c.getLayout().getClass().getName()));
        for (Component k : c.getComponents()) {
            if (k instanceof Container) {
                layouts((Container) k, out);
            }
        }
        return out;
    }

    @Test
    void quoteLayoutIdComesBackAsTheSameLayout() {
        NewSty2MainFrame fresh = new NewSty2MainFrame();
        NewSty2MainFrame restored = new NewSty2MainFrame();
        restored.setLayoutId(0);
        assertTrue(!layouts(restored.getContentPane(), new ArrayList<String>())
                .equals(layouts(fresh.getContentPane(), new ArrayList<String>())));
        restored.setCustomLayoutSetting(fresh.getCustomLayoutSetting());
        assertEquals(fresh.getLayoutId(), restored.getLayoutId());
        assertEquals(layouts(fresh.getContentPane(), new ArrayList<String>()),
                layouts(restored.getContentPane(), new ArrayList<String>()));
    }
}
