package lordeTor.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import evtebex.server.dao.Front2BackendCategory;

import hk.com.symevel.evtebex.dto.BackendCategory;
import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.evtebex.dto.access.AccessCategory;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.evtebex.dto.access.EvteBexMessage;
import hk.com.symevel.feed.toolkit.data.RKSctyTTReq;
import hk.com.symevel.feed.toolkit.data.RKSctyTTResp;
import hk.com.symevel.feed.toolkit.data.SctyTTRaw;
import hk.com.symevel.feed.toolkit.data.Tt2;
import hk.com.symevel.login.Message;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.mdf.Mt;
import hk.com.symevel.quot.mdf.MtMap;
import hk.com.symevel.quot.mdf.MtSession;
import hk.com.symevel.quot.mdf.MtStatus;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.NewsReq;
import hk.com.symevel.quot.typeimple.NewsRes;
import hk.com.symevel.quot.typeimple.SctyReq;
import hk.com.symevel.quot.typeimple.SctyRes;
import hk.com.symevel.quot.typeimple.SctyShortMap;
import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeReq;
import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeRes;
import hk.com.symevel.quot.typeimple.brokertrade.StockStatus;
import hk.com.symevel.quot.typeimple.industry.IndCatItem;
import hk.com.symevel.quot.typeimple.industry.IndCatReq;
import hk.com.symevel.quot.typeimple.industry.IndCatRes;
import hk.com.symevel.quot.typeimple.industry.IndListItem;
import hk.com.symevel.quot.typeimple.industry.IndListRes;
import hk.com.symevel.quot.typeimple.monlist.MonListItem4;
import hk.com.symevel.quot.typeimple.monlist.MonListReq4;
import hk.com.symevel.quot.typeimple.monlist.MonListRes4;
import hk.com.symevel.quot.typeimple.rank2.Rank3Req;
import hk.com.symevel.quot.typeimple.rank2.Rank3Res;
import hk.com.symevel.service.usageII.command.CmdFromFrontend;
import hk.com.symevel.service.usageII.counter.CounterQuote;
import hk.com.symevel.world.bridge.ExchIndex;
import hk.com.symevel.world.bridge.StockAH;
import hk.com.symevel.world.typeimple.ExchIndexMap;
import hk.com.symevel.world.typeimple.StockAHRes;
import hk.com.symevel.world.typeimple.WorldMarketRes;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import lordeTor.broketrade.ui.BrokerTradeModel;
import lordeTor.monList.MonListModel;
import lordeTor.rank2.Rank2Frame;
import lordeTor.TopTabFrame;
import lordeTor.multiWindows.util.XMLObjectUtil;
import lordeTor.newsPane2.NewsPanel;
import lordeTor.newscenter.request.NewsRequestBuilder;
import lordeTor.tradeChart.SctyTTTable;
import lordeTor.tradeonly.BookMarkFrame;
import lordeTor.tradeonly.RankManager;
import lordeTor.tradeonly.TradeOnlyControl;
import lordeTor.syncmon.lookup.ForexSymbols;
import lordeTor.usage.UsageControl;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import zennevio.bss.Commander;
import zennevio.bss.MyCell;
import zennevio.bss.TradeScreen;

/**
 * Feeds the quote service's reply objects to the screens through QuoteFrameManager, as the
 * reader thread does, and checks what the screens show and which requests go out.
 */
class QuoteFrameManagerTest {

    /** The quotes the manager hands to the trade session (TradeScreen.updateQuote). */
    static final List<Object[]> sessionQuotes = new ArrayList<Object[]>();

    /** Keeps the requests instead of writing them to a socket. */
    static final class RecordingManager extends QuoteFrameManager {
        final List<Object> sent = new ArrayList<Object>();

        RecordingManager() {
            super(new JDesktopPane(), null, Proxy.newProxyInstance(TradeScreen.class.getClassLoader(),
                    new Class<?>[] {TradeScreen.class}, (proxy, method, args) -> {
                        if (method.getName().equals("updateQuote")) {
                            sessionQuotes.add(args);
                        }
                        return null;
                    }));
        }

        @Override
        public int sendPush(int type, int subType, Object request, int functionType, boolean isPublish) {
            sent.add(request);
            return 0;
        }

        <T> T last(Class<T> type) {
            for (int i = sent.size() - 1; i >= 0; i--) {
                if (type.isInstance(sent.get(i))) {
                    return type.cast(sent.get(i));
                }
            }
            return null;
        }
    }

    static RecordingManager manager;

    @BeforeAll
    static void start() throws Exception {
        // look-ups that the screens make over HTTP go to this machine
        System.setProperty("broker.url", "http://127.0.0.1:9/broker/");
        System.setProperty("stockholding.url", "http://127.0.0.1:9/StockHolding/");
        SwingUtilities.invokeAndWait(() -> {
            manager = new RecordingManager();
            manager.initFrames();
        });
    }

    static void reply(Object details) throws Exception {
        Message m = new Message();
        m.details = details;
        manager.handleMessage(m);
        SwingUtilities.invokeAndWait(() -> { });
    }

    static <T extends Component> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    @Test
    void industryListAsksForFirstCategoryAndShowsItsStocks() throws Exception {
        IndListRes list = new IndListRes();
        list.setSplitRatio(10);
        IndListItem banks = new IndListItem(7);
        banks.setName("\u9280\u884c", "Banks");
        list.addListItem(banks);
        reply(list);
        assertEquals(7, manager.last(IndCatReq.class).getCatId());

        IndCatRes cat = new IndCatRes(false, 7);
        IndCatItem stock = new IndCatItem(5);
        stock.setStatic("\u6ed9\u8c50", "HSBC", 50f, 0f, 10f);
        stock.setDynami(51000, 1000, 51000);
        cat.addListItem(stock);
        reply(cat);
        JTable table = find(manager.industryFrame.getContentPane(), JTable.class).get(0);
        assertEquals(1, table.getModel().getRowCount());
        assertEquals(5, table.getModel().getValueAt(0, 0));
    }

    @Test
    void ahPremiumFollowsTheSavedBase() throws Exception {
        StockAH pair = new StockAH();
        pair.code_h = 939;
        pair.code_a = "601939";
        pair.last_h = 5f;
        pair.last_a = 6f;
        StockAHRes res = new StockAHRes();
        res.setStockAHList(new StockAH[] {pair});
        res.setHKD2RMB(0.8f);
        reply(res);
        JTable table = find(manager.ahStockFrame.getContentPane(), JTable.class).get(0);
        // A at 6 RMB is 7.5 HKD: 50% over H
        assertEquals(0.5, ((Number) table.getModel().getValueAt(0, 8)).doubleValue(), 1e-6);

        Map setting = new HashMap();
        setting.put("AHBase", Boolean.FALSE);
        manager.ahStockFrame.setCustomLayoutSetting(setting);
        assertEquals(Boolean.FALSE, manager.ahStockFrame.getCustomLayoutSetting().get("AHBase"));
        assertEquals(-1 / 3.0, ((Number) table.getModel().getValueAt(0, 8)).doubleValue(), 1e-6);
    }

    @Test
    void syncMonitorSubscribesShowsQuotesAndLogsAPriceAlert() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.syncMonFrame.addSymbols(new Object[] {"5"}));
        SctyReq push = manager.last(SctyReq.class);
        assertNotNull(push);
        assertEquals("5", push.getSctyCodeStrs()[0]);

        Map<String, Float> highLevels = new HashMap<String, Float>();
        highLevels.put("5", 50f);
        manager.syncMonFrame.setCustomSettings(highLevels);
        SctyShort quote = new SctyShort();
        quote.sctyCodeStr = "5";
        quote.nominalPrice_d3 = 51000;
        SctyShortMap map = new SctyShortMap();
        map.put("5", quote);
        SctyRes res = new SctyRes();
        res.setSctyShortMap(map);
        reply(res);

        JTable table = find(manager.syncMonFrame.getContentPane(), JTable.class).get(0);
        assertEquals(51f, ((Number) table.getModel().getValueAt(0, 1)).floatValue(), 1e-6);
        JList log = find(manager.syncMonFrame.getContentPane(), JList.class).get(0);
        for (int i = 0; i < 50 && log.getModel().getSize() == 0; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertTrue(log.getModel().getElementAt(0).toString().endsWith("5 : 51.0 -- High"));
    }

    @Test
    void forexTableShowsTheBankRates() throws Exception {
        ExchIndexMap rates = new ExchIndexMap();
        for (String symbol : ForexSymbols.getValues()) {
            ExchIndex rate = new ExchIndex(symbol);
            rate.bid = "7.75";
            rate.ask = "7.76";
            rates.putExchIndex(symbol, rate);
        }
        WorldMarketRes res = new WorldMarketRes();
        res.setExchIndexMap(rates);
        reply(res);
        JTable table = find(manager.forexPanel, JTable.class).get(0);
        assertEquals(ForexSymbols.getValues().length, table.getModel().getRowCount());
        assertTrue(table.getModel().getValueAt(0, 1).toString().trim().startsWith("7.75"));
    }

    @Test
    void newsCentreShowsTypesHeadersAndContent() throws Exception {
        NewsRes types = new NewsRes();
        types.setAccessMode(NewsRes.ACCESS_MODE_MARKET_TYPE);
        types.setAllTypes(new String[] {"LTN"});
        reply(types);
        assertNotNull(manager.newsFrame.newsPanel.sections.get("LTN"));

        NewsRes headers = new NewsRes();
        headers.setAccessMode(NewsRes.ACCESS_MODE_MARKET_HEADER);
        headers.setType("LTN");
        headers.setAllHeaders(new NewsHeader[] {new NewsHeader("LTN", 20240305093000L, "12", ' ', "Market opens")});
        manager.newsFrame.newsPanel.selectNewsType("LTN");
        reply(headers);
        assertEquals(1, manager.newsFrame.newsPanel.newsList.getModel().getSize());

        manager.showNewsFrame();
        NewsRes content = new NewsRes();
        content.setAccessMode(NewsRes.ACCESS_MODE_MARKET_CONTENT);
        content.setContent(new String[] {"Index up 1%"});
        reply(content);
        JEditorPane editor = find(manager.newsFrame.newsPanel, JEditorPane.class).get(0);
        assertTrue(editor.getText().contains("Index up 1%"));
    }

    @Test
    void newsPickedInAStockWindowOpensTheContentFrame() throws Exception {
        // the stock news sub-window hands a double-clicked header to the main request handler
        MainRequestHandler handler = new MainRequestHandler(manager);
        handler.requestNewsContent(new NewsHeader("LTN", 20240305093000L, "12", ' ', "Results"));
        assertEquals("12", manager.last(NewsReq.class).getId());
        NewsRes content = new NewsRes();
        content.setAccessMode(NewsRes.ACCESS_MODE_MARKET_CONTENT);
        content.setContent(new String[] {"Results on 20 March"});
        reply(content);
        JEditorPane text = find(manager.newsContentFrame.getContentPane(), JEditorPane.class).get(0);
        assertTrue(manager.newsContentFrame.isVisible());
        assertTrue(text.getText().contains("Results on 20 March"));

        // a header of a news-service item asks that service for the full text
        EvteBex item = new EvteBex();
        item.setNewsId(345);
        item.setNewsDateTime(new Date());
        item.setTitle("Dividend");
        handler.requestNewsContent(NewsRequestBuilder.toNewsHeader(item));
        AccessEvteBex request = (AccessEvteBex) manager.last(EvteBexMessage.class).getAccessModeList().get(0);
        assertEquals(345, request.getNewsId());
        item.setFullText("<p>Dividend of 1.2</p>");
        AccessEvteBex answer = new AccessEvteBex();
        answer.getEvteBexList().add(item);
        EvteBexMessage message = new EvteBexMessage();
        message.addAccessMode(answer);
        NewsRequestBuilder.getInstance().setListener(manager);
        reply(message);
        assertTrue(text.getText().contains("dividend of 1.2"));
        SwingUtilities.invokeAndWait(() -> manager.newsContentFrame.setVisible(false));
    }

    @Test
    void newsCentreCategoryListsTheServiceHeadlinesAndAsksForThePick() throws Exception {
        NewsRequestBuilder.getInstance().setListener(manager);
        manager.requestNewsHeaders();
        assertTrue(manager.last(EvteBexMessage.class).getAccessModeList().get(0) instanceof AccessCategory);
        Front2BackendCategory market = new Front2BackendCategory(1);
        market.frontedCategory.category = "Stock market";
        BackendCategory results = new BackendCategory();
        results.categoryId = 31;
        results.category = "Results";
        market.backendCategoryMap.put(31, results);
        AccessCategory categories = new AccessCategory();
        categories.getFront2BackendCategoryList().add(market);
        EvteBexMessage tree = new EvteBexMessage();
        tree.addAccessMode(categories);
        reply(tree);

        // the user picks the category in the news centre's tree
        NewsPanel panel = manager.newsFrame.newsPanel;
        TreePath path = null;
        for (Enumeration<?> e = ((DefaultMutableTreeNode) panel.newsTree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
            if ("Results".equals(node.toString())) {
                path = new TreePath(node.getPath());
            }
        }
        TreePath picked = path;
        SwingUtilities.invokeAndWait(() -> panel.newsTree.setSelectionPath(picked));
        EvteBexMessage request = manager.last(EvteBexMessage.class);
        AccessEvteBex answer = (AccessEvteBex) request.getAccessModeList().get(0);
        assertEquals(31, answer.getBackendCategoryIds()[0]);

        // the service answers with the request, its headlines added
        for (int id = 501; id <= 502; id++) {
            EvteBex item = new EvteBex();
            item.setNewsId(id);
            item.setNewsDateTime(new Date(id * 60000L));
            item.setTitle("Headline " + id);
            answer.getEvteBexList().add(item);
        }
        reply(request);
        assertEquals(3, panel.newsList.getModel().getSize());
        assertEquals("Headline 502", ((NewsHeader) panel.newsList.getModel().getElementAt(1)).newsHeader);

        SwingUtilities.invokeAndWait(() -> {
            panel.newsList.setSelectedIndex(2);
            panel.newsList.dispatchEvent(new MouseEvent(panel.newsList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
        });
        assertEquals(501, ((AccessEvteBex) manager.last(EvteBexMessage.class).getAccessModeList().get(0)).getNewsId());
    }

    @Test
    void usageCounterShowsMinutesAndPausesOnlyWhenTheServiceIsThere() throws Exception {
        UsageControl usage = UsageControl.getInstance();
        usage.setConnected(false);
        usage.suspendUsage2();
        assertEquals(null, manager.last(CmdFromFrontend.class));

        CounterQuote quote = new CounterQuote();
        quote.setState(1);
        quote.setTotalMinsAvailable(120);
        reply(quote);
        boolean shown = false;
        for (JLabel label : find(manager.logoPanel, JLabel.class)) {
            shown |= "120 mins".equals(label.getText());
        }
        assertTrue(shown);
        usage.suspendUsage2();
        assertEquals(CmdFromFrontend.PAUSE_HEARTBEAT, manager.last(CmdFromFrontend.class).getAction());
    }

    @Test
    void ttChartAsksForTheStockAndListsItsTrades() throws Exception {
        SwingUtilities.invokeAndWait(() -> new MainRequestHandler(manager).showTTChart("5"));
        assertEquals("5", manager.last(RKSctyTTReq.class).getCompanyCode());
        Tt2 trade = new Tt2();
        trade.tickerKey = 1;
        trade.tickerTime = 1000;
        trade.tradeQty = 400;
        trade.tradePrice = 51f;
        SctyTTRaw raw = new SctyTTRaw("5");
        raw.setTtArray(new Tt2[] {trade});
        RKSctyTTResp res = new RKSctyTTResp();
        res.addRKDataBatch(raw);
        reply(res);
        SctyTTTable records = find(manager.ttChartFrame.getContentPane(), SctyTTTable.class).get(0);
        assertEquals("400", records.getModel().getValueAt(0, 2));
        assertEquals("", records.getModel().getValueAt(1, 2));
    }

    @Test
    void languageSwitchReachesTheTtChartAndTheAhTable() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.setLanguage(1));
        List<String> texts = new ArrayList<String>();
        for (JLabel label : find(manager.ttChartFrame.getContentPane(), JLabel.class)) {
            texts.add(label.getText());
        }
        assertTrue(manager.ttChartFrame.getTitle().endsWith("Transaction Analysis"));
        assertTrue(texts.contains(" Stock Code"));
        assertTrue(texts.contains("Stock No./Name: "));
        assertTrue(texts.contains("Code"));
        JTable ah = find(manager.ahStockFrame.getContentPane(), JTable.class).get(0);
        assertEquals("Name", ah.getColumnModel().getColumn(0).getHeaderValue());
        SwingUtilities.invokeAndWait(() -> manager.setLanguage(2));
        assertEquals("\u540d\u7a31", ah.getColumnModel().getColumn(0).getHeaderValue());
    }

    @Test
    void rankingTileAsksForItsViewAndShowsTheList() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.command(Commander.COMMANDS[Commander.TOP20]));
        Rank3Req req = manager.last(Rank3Req.class);
        assertNotNull(req);
        Rank3Res res = new Rank3Res(Rank3Res.LISTTYPE_FULLLIST);
        res.setMarketWithType(req.getMarket(), req.getType());
        res.setDataType(Rank3Res.DATATYPE_DOUBLE);
        Map<String, Number> ranks = new HashMap<String, Number>();
        ranks.put("5", 3.5);
        ranks.put("700", 2.5);
        res.setAddOrChanged(ranks);
        res.setRemoved(new HashSet<String>());
        reply(res);
        Rank2Frame tile = find(manager.desktopPane, Rank2Frame.class).get(0);
        assertEquals(2, find(tile.getContentPane(), JList.class).get(0).getModel().getSize());
    }

    @Test
    void monitorListAsksForTheIndexAndShowsItsStocks() throws Exception {
        manager.selectRow(1);
        assertEquals(1, manager.last(MonListReq4.class).getMonListId());
        MonListRes4 res = new MonListRes4(1);
        res.setListType(MonListRes4.LISTTYPE_FULLLIST);
        MonListItem4 item = new MonListItem4("5");
        item.setNominalPrice_d3(51000);
        res.addMonListItem(item);
        reply(res);
        JTable table = null;
        for (JTable t : find(manager.tradeSyncMonFrame.getContentPane(), JTable.class)) {
            if (t.getModel() instanceof MonListModel) {
                table = t;
            }
        }
        assertEquals(1, table.getModel().getRowCount());
        assertEquals(51f, ((Number) table.getModel().getValueAt(0, 1)).floatValue(), 1e-6);
    }

    @Test
    void brokerMonitorAsksForTheBrokersAndListsTheirStocks() throws Exception {
        manager.onBrokersSelected((short) 1234);
        assertEquals(1234, manager.last(BrokerTradeReq.class).getBrokers()[0]);
        StockStatus status = new StockStatus(5);
        status.setDataBidFirst();
        Map<Integer, StockStatus> stocks = new HashMap<Integer, StockStatus>();
        stocks.put(5, status);
        Map<Short, Map<Integer, StockStatus>> added = new HashMap<Short, Map<Integer, StockStatus>>();
        added.put((short) 1234, stocks);
        BrokerTradeRes res = new BrokerTradeRes((byte) 1);
        res.setBrokers(new short[] {1234});
        res.setAddOrChanged(added);
        reply(res);
        JList list = null;
        for (JList l : find(manager.brokerTradeFrame.getContentPane(), JList.class)) {
            if (l.getModel() instanceof BrokerTradeModel) {
                list = l;
            }
        }
        for (int i = 0; i < 50 && list.getModel().getSize() == 0; i++) {
            Thread.sleep(100);
            SwingUtilities.invokeAndWait(() -> { });
        }
        assertEquals(5, ((StockStatus) list.getModel().getElementAt(0)).getCode());
    }

    @Test
    void marketSessionsGiveTheGraphsTheirSessionStarts() throws Exception {
        Mt main = new Mt();
        main.marketCode = "MAIN";
        MtSession session = new MtSession();
        session.sessionType = 'C';
        int[] times = {93000, 130000, 160000};
        String[] states = {"CT", "CT", "DC"};
        for (int i = 0; i < times.length; i++) {
            MtStatus status = new MtStatus();
            status.tradingStatus = states[i];
            status.tradingStatusStartTime = times[i];
            session.putMtStatus(status);
        }
        main.putMtSession(session);
        MtMap map = new MtMap();
        map.putMt(main);
        MarketRes res = new MarketRes();
        res.setAccessMode(MarketRes.ACCESS_MODE_MARKET_TRADING_TIMETABLE);
        res.setMtMap(map);
        reply(res);
        assertEquals("MAIN", manager.mtMapHandler.getMainMarket());
        assertEquals("09:30", manager.mtMapHandler.getSlot("MAIN", 0).getLabel());
        assertEquals("13:00", manager.mtMapHandler.getSlot("MAIN", 1).getLabel());
        assertEquals("16:00", manager.mtMapHandler.getSlot("MAIN", 2).getLabel());
    }

    @Test
    void tradeOnlyBookmarksOpenWithTheDefaultLinks() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.command(Commander.COMMANDS[Commander.BOOKMARK]));
        BookMarkFrame bookmarks = BookMarkFrame.getInstance();
        assertTrue(bookmarks.isVisible());
        assertTrue(find(bookmarks.getContentPane(), JList.class).get(0).getModel().getSize() > 0);
        SwingUtilities.invokeAndWait(() -> bookmarks.setVisible(false));
    }

    @Test
    void menuCommandsOpenTheScreensTheirConstantsName() throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.syncMonFrame.setVisible(false));
        SwingUtilities.invokeAndWait(() -> manager.command(Commander.COMMANDS[Commander.INDEX]));
        assertTrue(manager.newIndexFrame.isVisible());
        assertFalse(manager.syncMonFrame.isVisible());
        SwingUtilities.invokeAndWait(() -> manager.command(Commander.COMMANDS[Commander.SYNMON2]));
        assertTrue(manager.syncMonFrame.isVisible());
        SwingUtilities.invokeAndWait(() -> {
            manager.newIndexFrame.setVisible(false);
            manager.syncMonFrame.setVisible(false);
        });
    }

    static SctyShort shortQuote(int code, int price_d3, float prevClose) {
        SctyShort quote = new SctyShort();
        quote.sctyCode = code;
        quote.sctyCodeStr = "" + code;
        quote.nominalPrice_d3 = price_d3;
        quote.prevClosingPrice = prevClose;
        return quote;
    }

    @Test
    void tradeSessionGetsTheShortQuotesItAskedForWithTheirChange() throws Exception {
        manager.requestSecurities(Arrays.asList("388"), 0);
        sessionQuotes.clear();
        for (int price : new int[] {101000, 102000}) {
            SctyShortMap map = new SctyShortMap();
            map.put("388", shortQuote(388, price, 100f));
            map.put("941", shortQuote(941, 50000, 50f));
            SctyRes res = new SctyRes();
            res.setSctyShortMap(map);
            reply(res);
        }
        assertEquals(2, sessionQuotes.size());
        assertEquals(388, ((SctyShort) sessionQuotes.get(0)[0]).sctyCode);
        MyCell first = (MyCell) sessionQuotes.get(0)[1];
        assertEquals("+1.000", first.chgVAL);
        assertEquals("+1.00%", first.chgPTG);
        assertEquals(1, ((MyCell) sessionQuotes.get(1)[1]).chg[MyCell.CH_NOM]);
    }

    @Test
    void tradeOnlyRankingShowsTheDelayedFeed() throws Exception {
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("sctyCode", 5);
        item.put("sctyName", "HSBC");
        item.put("rankValue", 3.5);
        item.put("nominalPrice", 64f);
        Map<String, Object> feed = new HashMap<String, Object>();
        feed.put("1_0", item);
        byte[] body = XMLObjectUtil.object2String(feed).getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("rank.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/rank");
        try {
            SwingUtilities.invokeAndWait(() -> TradeOnlyControl.getInstance().showTopFrame(false));
            RankManager.getInstance().refreshRanks();
            List<TopTabFrame> shown = new ArrayList<TopTabFrame>();
            for (TopTabFrame f : find(manager.desktopPane, TopTabFrame.class)) {
                if (f.isVisible()) {
                    shown.add(f);
                }
            }
            javax.swing.table.TableModel gainers = find(shown.get(0).getContentPane(), JTable.class).get(0).getModel();
            assertEquals("HSBC", gainers.getValueAt(0, 1));
            assertEquals("", gainers.getValueAt(1, 1));
            SwingUtilities.invokeAndWait(() -> shown.get(0).setVisible(false));
        } finally {
            server.stop(0);
        }
    }
}
