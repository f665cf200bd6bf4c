package lordeTor.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hk.com.symevel.quot.typeimple.brokertrade.StockStatus;
import hk.com.symevel.quot.typeimple.monlist.MonListItem4;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import lordeTor.TopTabFrame;
import lordeTor.broketrade.ui.BrokerTradeModel;
import lordeTor.monList.MonListModel;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.NewSty2StockFrame;
import lordeTor.multiWindows.NewSty2SctyNewsFrame;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.OverallLayoutControl;
import lordeTor.multiWindows.control.XMLFeedsControl;
import lordeTor.multiWindows.util.XMLObjectUtil;
import lordeTor.syncmon.lookup.IndexSymbols;
import lordeTor.tradeonly.BookMarkFrame;
import lordeTor.tradeonly.RankManager;
import lordeTor.tradeonly.TradeOnlyControl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.UI;
import zennevio.bss.strade.BasicTradeSession;
import zennevio.bss.strade.frames.IconButtonFrame;

/**
 * The quote screens of the manager as the trade session starts it, against the stand-in back end
 * (QuoteConnectionTest's set-up): what they ask for and show from the stand-in's data files.
 */
class QuoteFrameManagerTest {

    final QuoteConnectionTest q = new QuoteConnectionTest();

    @AfterEach
    void stop() throws Exception {
        q.stop();
    }

    static <T extends Component> List<T> find(Container c, Class<T> type) {
        return DBHarness.findAll(c, type);
    }

    /** The manager connected, with the market tables in. */
    QuoteFrameManager connected(boolean tradeOnly) throws Exception {
        q.connect(tradeOnly);
        QuoteConnectionTest.waitFor(() -> q.manager.connected && q.manager.smMap != null);
        return q.manager;
    }

    /** The table of the screen the menu command opens, once it has the rows. */
    static TableModel rows(QuoteFrameManager manager, int command, int rows) throws Exception {
        QuoteConnectionTest.command(manager, command);
        Container screen = command == Commander.AH ? manager.ahStockFrame.getContentPane() : manager.industryFrame.getContentPane();
        TableModel m = find(screen, JTable.class).get(0).getModel();
        QuoteConnectionTest.waitFor(() -> m.getRowCount() == rows);
        return m;
    }

    /** The industry screen asks for the first category (industry.txt: Banks) and lists its stocks. */
    @Test
    void industryListAsksForFirstCategoryAndShowsItsStocks() throws Exception {
        QuoteFrameManager manager = connected(false);
        TableModel m = rows(manager, Commander.INDUSTRY, 3);
        assertTrue(DBHarness.column(m, 0).containsAll(Arrays.asList(5, 939, 1398)), DBHarness.column(m, 0).toString());
    }

    /** The A/H premium of ah.txt's pairs, over H or over A as the saved layout says. */
    @Test
    void ahPremiumFollowsTheSavedBase() throws Exception {
        QuoteFrameManager manager = connected(false);
        TableModel m = rows(manager, Commander.AH, 2);
        double overH = ((Number) m.getValueAt(0, 8)).doubleValue();
        Map setting = new HashMap();
        setting.put("AHBase", Boolean.FALSE);
        SwingUtilities.invokeAndWait(() -> manager.ahStockFrame.setCustomLayoutSetting(setting));
        assertEquals(Boolean.FALSE, manager.ahStockFrame.getCustomLayoutSetting().get("AHBase"));
        assertEquals(1 / (1 + overH) - 1, ((Number) m.getValueAt(0, 8)).doubleValue(), 1e-6);
    }

    /** The A share in HKD at a four-place rate: ah.txt's 7.02 RMB at 0.9185 is 7.6429 HKD. */
    @Test
    void ahTableConvertsAtTheFullRate() throws Exception {
        Properties p = new Properties();
        p.setProperty("ah.hkd2rmb", "0.9185");
        q.open(p);
        assertTrue(QuoteConnectionTest.start(q.manager, q.port));
        QuoteConnectionTest.waitFor(() -> q.manager.connected && q.manager.smMap != null);
        TableModel m = rows(q.manager, Commander.AH, 2);
        assertEquals(7.6429, ((Number) m.getValueAt(0, 6)).doubleValue(), 1e-9);
    }

    /** A code added to the sync monitor gets its quote; over the set high level the log notes it. */
    @Test
    void syncMonitorShowsQuotesAndLogsAPriceAlert() throws Exception {
        QuoteFrameManager manager = connected(false);
        Map<String, Float> highLevels = new HashMap<String, Float>();
        highLevels.put("5", 50f);
        SwingUtilities.invokeAndWait(() -> {
            manager.syncMonFrame.setCustomSettings(highLevels);
            manager.syncMonFrame.addSymbols(new Object[] {"5"});
        });
        TableModel m = find(manager.syncMonFrame.getContentPane(), JTable.class).get(0).getModel();
        QuoteConnectionTest.waitFor(() -> "5".equals(m.getValueAt(0, 0)) && m.getValueAt(0, 1) instanceof Number && ((Number) m.getValueAt(0, 1)).floatValue() == 64f);
        JList log = find(manager.syncMonFrame.getContentPane(), JList.class).get(0);
        QuoteConnectionTest.waitFor(() -> log.getModel().getSize() > 0);
        assertTrue(log.getModel().getElementAt(0).toString().endsWith("5 : 64.0 -- High"));
        SwingUtilities.invokeAndWait(() -> {                 // HSI picked in the index list, then Add
            for (JComboBox<?> list : find(manager.syncMonFrame.getContentPane(), JComboBox.class))
                for (int i = 1; i < list.getItemCount(); i++)
                    if ("-788".equals(IndexSymbols.getValue(list.getItemAt(i).toString())))
                        list.setSelectedIndex(i);
            for (JButton add : find(manager.syncMonFrame.getContentPane(), JButton.class))
                if (add.getText().equals("Add") || add.getText().equals("\u52a0\u5165"))
                    add.doClick();
        });
        QuoteConnectionTest.waitFor(() -> m.getRowCount() > 1 && Integer.valueOf(17713).equals(m.getValueAt(1, 1)));
    }

    /** A headline picked in a stock window opens its text (news.txt) in the content frame. */
    @Test
    void newsPickedInAStockWindowOpensTheContentFrame() throws Exception {
        QuoteFrameManager manager = connected(false);
        MultiWindowsControl.getInstance().createStockWindow("5");
        JList<?>[] picked = new JList<?>[1];
        QuoteConnectionTest.waitFor(() -> {
            for (NewSty2SctyNewsFrame news : find(manager.desktopPane, NewSty2SctyNewsFrame.class))
                for (JList<?> list : find(news, JList.class))
                    if (list.getModel().getSize() > 0 && list.getModel().getElementAt(0).toString().contains("bank results date set"))
                        picked[0] = list;
            return picked[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {                 // a double click on the headline
            picked[0].setSelectedIndex(0);
            picked[0].dispatchEvent(new java.awt.event.MouseEvent(picked[0], java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false));
        });
        JEditorPane text = find(manager.newsContentFrame.getContentPane(), JEditorPane.class).get(0);
        QuoteConnectionTest.waitFor(() -> manager.newsContentFrame.isVisible() && text.getText().contains("Stand-in news body 1"));
        SwingUtilities.invokeAndWait(() -> manager.newsContentFrame.setVisible(false));
    }

    @Test
    void languageSwitchReachesTheTtChartAndTheAhTable() throws Exception {
        QuoteFrameManager manager = connected(false);
        SwingUtilities.invokeAndWait(() -> manager.setLanguage(1));
        List<String> texts = new java.util.ArrayList<String>();
        for (javax.swing.JLabel label : find(manager.ttChartFrame.getContentPane(), javax.swing.JLabel.class)) {
            texts.add(label.getText());
        }
        assertTrue(manager.ttChartFrame.getTitle().endsWith("Transaction Analysis"));
        assertTrue(texts.containsAll(Arrays.asList(" Stock Code", "Stock No./Name: ", "Code")));
        JTable ah = find(manager.ahStockFrame.getContentPane(), JTable.class).get(0);
        assertEquals("Name", ah.getColumnModel().getColumn(0).getHeaderValue());
        SwingUtilities.invokeAndWait(() -> manager.setLanguage(2));
        assertEquals("\u540d\u7a31", ah.getColumnModel().getColumn(0).getHeaderValue());
    }

    /** The monitor list of the index (monlist.txt: 1, HSI) lists its stocks with their prices. */
    @Test
    void monitorListAsksForTheIndexAndShowsItsStocks() throws Exception {
        QuoteFrameManager manager = connected(false);
        QuoteConnectionTest.command(manager, Commander.SYNMON);
        manager.selectRow(1);
        TableModel[] model = new TableModel[1];
        for (JTable t : find(manager.tradeSyncMonFrame.getContentPane(), JTable.class)) {
            if (t.getModel() instanceof MonListModel) {
                model[0] = t.getModel();
            }
        }
        QuoteConnectionTest.waitFor(() -> model[0].getRowCount() == 6);
        assertEquals(64f, ((Number) model[0].getValueAt(DBHarness.column(model[0], 0).indexOf(5), 1)).floatValue(), 1e-6);
        // every price at zero, as before the open: the weights are zero, not NaN
        List<MonListItem4> zero = new ArrayList<MonListItem4>();
        for (Object code : DBHarness.column(model[0], 0)) {
            MonListItem4 item = new MonListItem4(String.valueOf(code));
            item.setNominalPrice_d3(0);
            zero.add(item);
        }
        SwingUtilities.invokeAndWait(() -> ((MonListModel) model[0]).updateItems(1, zero.toArray(new MonListItem4[0])));
        assertEquals(0.0, ((Number) model[0].getValueAt(0, 10)).doubleValue());
    }

    /** The broker monitor lists the stocks the picked broker is on (brokers.txt: 1005 on 5 and 700). */
    @Test
    void brokerMonitorAsksForTheBrokersAndListsTheirStocks() throws Exception {
        QuoteFrameManager manager = connected(false);
        manager.onBrokersSelected((short) 1005);
        JList list = null;
        for (JList l : find(manager.brokerTradeFrame.getContentPane(), JList.class)) {
            if (l.getModel() instanceof BrokerTradeModel) {
                list = l;
            }
        }
        JList stocks = list;
        QuoteConnectionTest.waitFor(() -> stocks.getModel().getSize() == 2);
        assertEquals(5, ((StockStatus) stocks.getModel().getElementAt(0)).getCode());
    }

    @Test
    void tradeOnlyBookmarksOpenWithTheDefaultLinks() throws Exception {
        QuoteConnectionTest.command(connected(true), Commander.BOOKMARK);
        BookMarkFrame bookmarks = BookMarkFrame.getInstance();
        assertTrue(bookmarks.isVisible());
        assertTrue(find(bookmarks.getContentPane(), JList.class).get(0).getModel().getSize() > 0);
        SwingUtilities.invokeAndWait(() -> bookmarks.setVisible(false));
    }

    /** The link feed: the stand-in's (its web page /links/) gives the banner; one that holds another class (a button) is not read. */
    @Test
    void tradeOnlyLinkFeedIsReadOnlyWhenItHoldsLinks() throws Exception {
        Properties p = new Properties();
        p.setProperty("port.web", "0");
        q.open(p);
        Map<String, Object> link = new HashMap<>();
        link.put("name", new JButton());
        Map<String, Object> feed = new HashMap<>();
        feed.put("UrlLinkVO_0", link);
        byte[] other = XMLObjectUtil.object2String(feed).getBytes("UTF-8");
        HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        web.createContext("/", x -> {
            x.sendResponseHeaders(200, other.length);
            x.getResponseBody().write(other);
            x.close();
        });
        web.start();
        String linkUrl = System.getProperty("urllink.url");
        try {
            System.setProperty("urllink.url", "http://127.0.0.1:" + q.backEnd.port("port.web") + "/links/");
            XMLFeedsControl.getInstance().reloadFeeds();
            assertEquals(1, XMLFeedsControl.getInstance().getAdvsUrlLinkList().size());
            System.setProperty("urllink.url", "http://127.0.0.1:" + web.getAddress().getPort() + "/");
            XMLFeedsControl.getInstance().reloadFeeds();
            assertNull(XMLFeedsControl.getInstance().getMap());
        } finally {
            System.setProperty("urllink.url", linkUrl);
            XMLFeedsControl.getInstance().reloadFeeds();
            web.stop(0);
        }
    }

    @Test
    void menuCommandsOpenTheScreensTheirConstantsName() throws Exception {
        QuoteFrameManager manager = connected(false);
        SwingUtilities.invokeAndWait(() -> manager.syncMonFrame.setVisible(false));
        QuoteConnectionTest.command(manager, Commander.INDEX);
        assertTrue(manager.newIndexFrame.isVisible());
        // index.txt's HSI and HSCEI, their change from the previous close in whole points, and the
        // main market's turnover (the sum of quotes.txt's) in 億
        JTable index = find(manager.newIndexFrame.getContentPane(), JTable.class).get(0);
        QuoteConnectionTest.waitFor(() -> "17,713".equals(index.getValueAt(0, 1)));
        assertEquals(Arrays.asList("+62", "6,231", "+25", "114.8億"),
                Arrays.asList(index.getValueAt(0, 2), index.getValueAt(1, 1), index.getValueAt(1, 2), index.getValueAt(0, 13)));
        // the HSI futures of the nearest expiry (series.txt's HSIZ6) and its spread against the HSI
        assertEquals(Arrays.asList("17,712", "低", "1"),
                Arrays.asList(index.getValueAt(0, 5), index.getValueAt(0, 6), index.getValueAt(0, 7)));
        // its clock: Hong Kong time, set by the reply
        LocalTime clock = LocalTime.parse((String) index.getModel().getValueAt(0, 14));
        assertTrue(Duration.between(clock, LocalTime.now(ZoneOffset.ofHours(8))).abs().getSeconds() < 60, clock.toString());
        assertFalse(manager.syncMonFrame.isVisible());
        QuoteConnectionTest.command(manager, Commander.SYNMON2);
        assertTrue(manager.syncMonFrame.isVisible());
        SwingUtilities.invokeAndWait(() -> {
            manager.newIndexFrame.setVisible(false);
            manager.syncMonFrame.setVisible(false);
        });
    }

    /**
     * The candle chart of a code holds its days of history.txt (5's last close, the quote's previous close) and its layout keeps the code; 1234 has none.
     * A layout slot saved with it and the shortcut bar open brings both back, the chart on 5 (the layout control of BSS's CLIENT session).
     */
    @Test
    void candleChartShowsTheDaysOfTheHistoryFile() throws Exception {
        // the session as BSS builds it in CLIENT mode on the main window's desktop, its layout
        // control joined to the manager before it starts, as its startQuote does
        q.open(new Properties());
        // one JVM runs one mode: a trade-only start of an earlier test left the trade window it
        // disposed among the windows a layout is saved from (as in QuoteConnectionTest's layout test)
        ((List<?>) DBHarness.field(MultiWindowsControl.getInstance(), "lastStockFrame")).clear();
        javax.swing.JFrame main = new javax.swing.JFrame();
        main.getContentPane().add(q.desktop);
        BasicTradeSession session = new BasicTradeSession(q.desktop, "127.0.0.1", q.port, main, 2, new UI(), false);
        session.a(true, true, false);
        OverallLayoutControl layouts = session.getLayout().getLayoutControl();
        q.manager.setLayoutControl(layouts, false);
        assertTrue(QuoteConnectionTest.start(q.manager, q.port));
        QuoteFrameManager manager = q.manager;
        QuoteConnectionTest.waitFor(() -> manager.connected && manager.smMap != null);
        SwingUtilities.invokeAndWait(() -> MultiWindowsControl.getInstance().showCandleChart("5"));
        // its last day's date and close, at the end of the line above the candles
        QuoteConnectionTest.waitFor(() -> QuoteConnectionTest.texts(manager.candleIFrame).stream()
                .anyMatch(t -> t != null && t.startsWith(" 5   2026/12/11") && t.endsWith(" 63.50")));
        assertEquals(5, manager.candleIFrame.getCustomLayoutSetting().get("CandleFrame_sctycode"));
        // saved to Setting 2 with the shortcut bar (Tools > Quote Menu Bar) open
        SwingUtilities.invokeAndWait(() -> session.go(Commander.COMMANDS[Commander.QICON]));
        IconButtonFrame shortcuts = find(q.desktop, IconButtonFrame.class).get(0);
        SwingUtilities.invokeAndWait(() -> layouts.saveUserSetting("UserSetting2"));
        SwingUtilities.invokeAndWait(() -> MultiWindowsControl.getInstance().showCandleChart("1234"));
        QuoteConnectionTest.waitFor(() -> QuoteConnectionTest.texts(manager.candleIFrame).contains(" \u80a1\u4efd\u4e0d\u5b58\u5728"));
        SwingUtilities.invokeAndWait(() -> {
            manager.candleIFrame.setVisible(false);
            shortcuts.setVisible(false);
        });

        // Format > Layout, Setting 2, Apply
        QuoteConnectionTest.applySetting2(layouts);
        QuoteConnectionTest.waitFor(() -> QuoteConnectionTest.texts(manager.candleIFrame).stream()
                .anyMatch(t -> t != null && t.startsWith(" 5   2026/12/11")));
        assertEquals(5, manager.candleIFrame.getCustomLayoutSetting().get("CandleFrame_sctycode"));
        assertTrue(manager.candleIFrame.isVisible() && shortcuts.isVisible());
        SwingUtilities.invokeAndWait(() -> {
            manager.candleIFrame.setVisible(false);
            shortcuts.setVisible(false);
        });
    }

    /**
     * 700's warrants (warrants.txt: 13501 and 13502) from its window's Related Stock button, sorted by the clicked price column;
     * 13501's own window in the warrant layout, with its strike.
     */
    @Test
    void relatedWarrantsSortByTheClickedColumn() throws Exception {
        QuoteFrameManager manager = connected(false);
        for (JButton b : find(MultiWindowsControl.getInstance().createStockWindow("700"), javax.swing.JButton.class)) {
            if ("\u95dc\u9023\u80a1\u7968".equals(b.getToolTipText()) || "Related Stock".equals(b.getToolTipText())) {
                SwingUtilities.invokeAndWait(() -> b.doClick());
            }
        }
        JTable table = manager.relatedSyncMonFrame.table;
        QuoteConnectionTest.waitFor(() -> table.getRowCount() == 2);
        List<List<Object>> orders = new ArrayList<List<Object>>();
        for (int click = 0; click < 2; click++) {
            SwingUtilities.invokeAndWait(() -> {              // a click on the price column's header
                java.awt.Rectangle r = table.getTableHeader().getHeaderRect(table.convertColumnIndexToView(2));
                table.getTableHeader().dispatchEvent(new java.awt.event.MouseEvent(table.getTableHeader(), java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width / 2, 5, 1, false));
                orders.add(Arrays.asList(table.getValueAt(0, 0), table.getValueAt(1, 0)));
            });
        }
        assertEquals(orders.get(0).get(0), orders.get(1).get(1), orders.toString());
        assertEquals(orders.get(0).get(1), orders.get(1).get(0), orders.toString());
        NewSty2StockFrame warrant = MultiWindowsControl.getInstance().createStockWindow("13501");
        QuoteConnectionTest.waitFor(() -> QuoteConnectionTest.texts(warrant).contains("400.0"));
    }

    /**
     * A stock window on quotes.txt's and depth.txt's 5: price, change, volume and depth rows, in either language;
     * stockinfo.txt's P/E, yield (last year's dividends over the price) and issued shares.
     */
    @Test
    void stockWindowShowsTheQuoteAndDepthOfTheDataFiles() throws Exception {
        connected(false);
        int language = LanguageControl.getLanguageID();
        try {
            LanguageControl.setLanguage(LanguageControl.LANG_TCHI);
            NewSty2StockFrame frame = MultiWindowsControl.getInstance().createStockWindow("5");
            QuoteConnectionTest.waitFor(() -> QuoteConnectionTest.texts(frame).contains("+0.5 / +0.8%"));
            // price, change from the previous close, volume in 萬, the depth levels with their orders and shares
            assertTrue(QuoteConnectionTest.texts(frame).containsAll(Arrays.asList("64.00", "2,153.4萬", "63.85", "(15)", "140,000", "64.10", "(7)", "75,000")),
                    QuoteConnectionTest.texts(frame).toString());
            LanguageControl.setLanguage(LanguageControl.LANG_ENG);
            SwingUtilities.invokeAndWait(() -> { });
            assertTrue(QuoteConnectionTest.texts(frame).containsAll(Arrays.asList("Vol", "21.5M", "8.900 / 5.5%", "17.6B")), QuoteConnectionTest.texts(frame).toString());
        } finally {
            LanguageControl.setLanguage(language);
        }
    }

    /** The trade-only ranking shows the stand-in's delayed feed (its web page /rank/). */
    @Test
    void tradeOnlyRankingShowsTheDelayedFeed() throws Exception {
        Properties p = new Properties();
        p.setProperty("port.web", "0");
        q.open(p);
        String rankUrl = System.getProperty("rank.url");
        System.setProperty("rank.url", "http://127.0.0.1:" + q.backEnd.port("port.web") + "/rank/");
        try {
            assertTrue(QuoteConnectionTest.start(q.manager, q.port, true));
            SwingUtilities.invokeAndWait(() -> TradeOnlyControl.getInstance().showTopFrame(false));
            RankManager.getInstance().refreshRanks();
            TopTabFrame shown = null;
            for (TopTabFrame f : find(q.manager.desktopPane, TopTabFrame.class)) {
                if (f.isVisible()) {
                    shown = f;
                }
            }
            TableModel gainers = find(shown.getContentPane(), JTable.class).get(0).getModel();
            QuoteConnectionTest.waitFor(() -> !"".equals(gainers.getValueAt(0, 1)));
            TopTabFrame frame = shown;
            SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
        } finally {
            System.setProperty("rank.url", rankUrl);
        }
    }
}
