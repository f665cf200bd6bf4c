/*
 * Singleton controller for a trade-only desktop that builds the quote panel and rank frames on a
 * JDesktopPane and keeps the quote settings: free-quote website type, fx type and toolbar links.
 * Each settings call first reloads the XML feeds through one of two reload methods. Only the first
 * reload does any work, because needsReload is cleared and never set again here, and that first
 * reload also fixes whether access-type-3 links are kept. Free-quote layouts and toolbar links are
 * read from the feed map under indexed keys, or from built-in defaults when no map exists. A
 * daemon timer refreshes the visible rankings every minute, and requestTradeRefresh holds the
 * trade frame back until the feeds have loaded.
 */
package lordeTor.tradeonly;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;

import java.awt.Container;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import lordeTor.TopTabFrame;
import lordeTor.TopVolumeTabFrame;
import lordeTor.multiWindows.SctyMainFrame;
import lordeTor.multiWindows.control.XMLFeedsControl;
import lordeTor.trade.QuoteFrameManager;

public final class TradeOnlyControl {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    private static TradeOnlyControl instance = null;
    private JDesktopPane desktopPane = null;
    private Hashtable freeQuoteTable = null; //免費報價網站類型 → 免費報價設定
    private boolean enableFreeQuote = false; //false-不使用第三方報價
    private int freeQuoteWebsiteType = 1;
    private int fxType = 0;
    /**
     * True until the first call of either reload method, which clears it, so the feed reload runs
     * at most once.
     */
    private boolean needsReload = true;
    /**
     * When true, filterUrlLinks drops access-type-3 links; it is set by whichever reload method
     * runs first.
     */
    private boolean restricted = true;
    private boolean started = false;
    private SctyMainFrame mainFrame; //證券主界面
    private TopTabFrame topFrame; //二十大升跌
    private TopVolumeTabFrame topVolumeFrame; //二十大成交
    private StockFreeInfoFrame freeInfoFrame; //免費資訊
    private IndexGraphFrame indexGraphFrame; //指數圖表

    /**
     * 0 after selectStaticMode and 1 after selectDynamicMode; the same calls switch the bookmark
     * frame's language.
     */
    private int quoteMode = 0;
    private QuoteFrameManager tradeService = null;
    private List urlLinkList = null; //工具條連結列表
    /**
     * Set by requestTradeRefresh; the first reload then calls showAdvsFrame, so a request made
     * before the feeds load is not lost.
     */
    private boolean pendingTradeRefresh = false;

    public TradeOnlyControl() {
        super();
        // refreshes the ranking of the visible trade-only rank frames every minute
        final RefreshTask refreshTask = new RefreshTask();
        // The daemon flag keeps this timer from holding the JVM open. It first runs with no delay
        // and then every 60000 ms, and each construction starts its own timer.
        new Timer("TradeOnlyControl-refresh", true).schedule(new TimerTask() {
            @Override
            public void run() {
                refreshTask.run();
            }
        }, 0L, 60000L);

        mainFrame = null;
    }

    /**
     * Synchronized so that two threads calling at the same moment cannot both see null and build
     * two instances.
     */
    public synchronized static TradeOnlyControl getInstance() {
        if (instance == null) {
            instance = new TradeOnlyControl();
        }
        return instance;
    }

    public final void setTradeService(QuoteFrameManager service) {
        tradeService = service;
    }

    /**
     * Builds the trade-only quote panel and rank frames once and places them on the desktop
     * (hidden).
     */
    public final void setDesktopPane(JDesktopPane pane) {
        desktopPane = pane;
        // The frames are built only on the first call. Later calls hide the same frames and add
        // them to the new pane, and Swing moves a component out of its old parent when it is added
        // elsewhere.
        if (mainFrame == null) {
            mainFrame = new SctyMainFrame();
            // the panel has no size of its own; it opens beside the free info frame
            mainFrame.setBounds(360, 0, 300, 220);
            topFrame = new TopTabFrame();
            topVolumeFrame = new TopVolumeTabFrame();
            freeInfoFrame = new StockFreeInfoFrame();
            indexGraphFrame = new IndexGraphFrame();
            // Only these two frames are registered, so the minute timer refreshes only the rank
            // frames.
            RankManager.getInstance().addFrame(topFrame);
            RankManager.getInstance().addFrame(topVolumeFrame);
        }
        for (JInternalFrame frame : new JInternalFrame[] {mainFrame, topFrame, topVolumeFrame, freeInfoFrame, indexGraphFrame}) {
            frame.setVisible(false);
            // With a null pane the frames are still built and hidden but placed nowhere, so a
            // later show call makes nothing appear.
            if (pane != null) {
                pane.add(frame);
            }
        }
    }

    /** Shows the delayed ranking by change (volume false) or by turnover and volume. */
    public final void showTopFrame(boolean volume) {
        (volume ? topVolumeFrame : topFrame).setVisible(true);
    }

    /** Shows the free info frame, whose code field asks for the quote panel's stock. */
    public final void showFreeInfoFrame() {
        // setDesktopPane must have run first; until then this field is null.
        freeInfoFrame.setVisible(true);
    }

    public final void showIndexGraphFrame() {
        indexGraphFrame.setVisible(true);
    }

    public final JDesktopPane getDesktopPane() {
        return desktopPane;
    }

    /**
     * Unrestricted variant, used by setSetting. needsReload is cleared before the reload, so a
     * reload that throws is only printed and is never retried by a later call.
     */
    private boolean reloadFeedsForTrade() {
        if (needsReload) {
            needsReload = false;
            restricted = false;
            try {
                XMLFeedsControl.getInstance().reloadFeeds();
                loadFreeQuoteTable();
                if (pendingTradeRefresh) {
                    // A null tradeService throws here; the catch below prints it and the reload is
                    // still marked done.
                    tradeService.showAdvsFrame();
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
        return true;
    }

    /**
     * Restricted variant, used by setSettingQuote; apart from the value of restricted it matches
     * reloadFeedsForTrade.
     */
    private boolean reloadFeedsForQuote() {
        if (needsReload) {
            needsReload = false;
            restricted = true;
            try {
                XMLFeedsControl.getInstance().reloadFeeds();
                loadFreeQuoteTable();
                if (pendingTradeRefresh) {
                    tradeService.showAdvsFrame();
                }
            } catch (Exception ex) { ex.printStackTrace(); }
        }
        return true;
    }

    public final int getQuoteMode() {
        return quoteMode;
    }

    /**
     * 報價設定
     */
    public final boolean setSettingQuote(Map data) {
        boolean result = true;
        String logMessage = "TradeOnlyControl-setSettingQuote=>"+(data != null);

        Object linkMap = null;
        // The reload runs before data is read, so restricted is settled before the links are
        // filtered below.
        reloadFeedsForQuote();

        if (data != null) {
            // Both keys must hold Integer values: a missing key fails on unboxing with
            // NullPointerException and a wrong type with ClassCastException, and neither is
            // caught.
            freeQuoteWebsiteType = ((Integer)data.get("freeQuoteWebsiteType")).intValue();
            fxType = ((Integer)data.get("fxType")).intValue();
            linkMap = data.get("urlLinkMap");
        }
        // linkMap is non-null only when data is non-null, so the data.get below cannot dereference
        // null.
        if (linkMap != null) {
            urlLinkList = filterUrlLinks((Map)data.get("urlLinkMap"), !restricted);
        }
        // The bookmark frame reloads its links on every call, even when data is null and nothing
        // changed.
        BookMarkFrame frame2 = getBookMarkFrame();
        frame2.loadLinks();
        return result;
    }

    public final boolean setSetting(Map data) {
        boolean result = true;
        String logMessage = "TradeOnlyControl-setSetting=>"+(data != null);

        Object linkMap = null;
        // The reload runs before data is read, so the filter below keeps access type 3 unless a
        // quote-settings call reloaded first.
        reloadFeedsForTrade();

        if (data != null) {
            freeQuoteWebsiteType = ((Integer)data.get("freeQuoteWebsiteType")).intValue();
            fxType = ((Integer)data.get("fxType")).intValue();
            linkMap = data.get("urlLinkMap");
            if (linkMap != null) {
                urlLinkList = filterUrlLinks((Map)data.get("urlLinkMap"), !restricted);
            }
        }
        BookMarkFrame frame2 = getBookMarkFrame();
        frame2.loadLinks();
        return result;
    }

    /**
     * Builds a new map in the layout that setSetting reads. urlLinkMap is included only once a
     * link list exists, and enableFreeQuote is written here but not read back by either setter.
     */
    public final Map getSetting() {
        Map data = new HashMap();
        data.put("enableFreeQuote", Boolean.valueOf(enableFreeQuote));
        data.put("freeQuoteWebsiteType", Integer.valueOf(freeQuoteWebsiteType));
        data.put("fxType", Integer.valueOf(fxType));
        if (urlLinkList != null) {
            Map value = toUrlLinkMap(urlLinkList);
            data.put("urlLinkMap", value);
        }
        String logMessage = "TradeOnlyControl-getSetting=>"+(data.toString());
        return data;
    }

    public final void setFxType(int type) {
        fxType = type;
    }

    public final int getFxType() {
        return fxType;
    }

    public final void setEnableFreeQuote(boolean enable) {
        enableFreeQuote = enable;
    }

    public final boolean getEnableFreeQuote() {
        return enableFreeQuote;
    }

    public final void setFreeQuoteWebsiteType(int type) {
        freeQuoteWebsiteType = type;
    }

    public final int getFreeQuoteWebsiteType() {
        return freeQuoteWebsiteType;
    }

    //刷新線程對象
    final class RefreshTask implements Runnable {

        /**
         * Runs on the timer thread. Exceptions are caught and printed because an exception
         * escaping a TimerTask ends the Timer thread and stops every later refresh.
         */
        @Override
        public final void run() {
            try {
                if (RankManager.getInstance().hasVisibleTabs()) {
                    String logMessage = "----RequestTopRankThread";
                    RankManager.getInstance().refreshRanks();
                }
            } catch (Exception e) {
                String errorMessage = "Exception in RefreshThread:" + e.getMessage();
                System.out.println(errorMessage);
            }
        }
    }

    //獲得書籤窗口
    public final synchronized BookMarkFrame getBookMarkFrame() {
        return BookMarkFrame.getInstance();
    }

    //顯示書籤窗口
    public final synchronized void showBookMarkFrame() {
        // The frame is shown first and its layer is reset to the default afterwards.
        getBookMarkFrame().setVisible(true);
        BookMarkFrame frame = getBookMarkFrame();
        frame.setLayer(JDesktopPane.DEFAULT_LAYER);
    }

    //載入股票報價數據
    final class StockRequestTask implements Runnable {
        /**
         * Starts empty; requestStock assigns the real code before calling run.
         */
        private String code;

        public StockRequestTask() {
            code = "";
        }

        @Override
        public final void run() {
            // When tradeService is unset or returns null, empty roots are passed, so the panel is
            // cleared rather than left showing the previous stock.
            DynamiRoot dyn = null;
            StaticRoot sta = null;
            if (tradeService != null) {
                dyn = tradeService.getDynamiRoot(code);
                sta = tradeService.getStaticRoot(code);
            }
            if (sta != null) {
                mainFrame.updateStatic(sta);
            } else {
                mainFrame.updateStatic(new StaticRoot());
            }
            if (dyn != null) {
                mainFrame.updateDynamic(dyn);
            } else {
                mainFrame.updateDynamic(new DynamiRoot());
            }
        }
    }

    public final synchronized boolean requestStock(String code) {
        return requestStock(false, code);
    }

    /**
     * With isCreate true it opens a trade window, doing nothing if no service is set. Otherwise it
     * fills and shows the quote panel, which needs setDesktopPane to have run. It always returns
     * true.
     */
    public final synchronized boolean requestStock(boolean isCreate, String code) {
        if (isCreate) {
            if (tradeService != null) {
                tradeService.openTradeWindow(code);
            }
        } else {
            String taskName = getClass().getName() + ".requestStock-" +code;
            StockRequestTask task;
            task = new StockRequestTask();
            task.code = code;
            // The task runs at once on the caller's thread, so the panel already holds the new
            // data when it is made visible.
            task.run();
            mainFrame.setVisible(true);
        }
        return true;
    }

    public final synchronized void selectStaticMode() {
        quoteMode = 0;
        getBookMarkFrame().useChinese();
    }

    public final synchronized void selectDynamicMode() {
        quoteMode = 1;
        getBookMarkFrame().useEnglish();
    }

    //按網站類型取得免費報價設定
    public final LayoutState getFreeQuote(int freeQuoteWebsiteType) {
        // Returns null when the table has no entry for the given type.
        LayoutState result = null;
        loadFreeQuoteTable();
        if ((freeQuoteTable != null) && (freeQuoteTable.containsKey(Integer.valueOf(freeQuoteWebsiteType)))) {
            result = (LayoutState)freeQuoteTable.get(Integer.valueOf(freeQuoteWebsiteType));
        }
        return result;
    }

    //載入免費報價設定
    private void loadFreeQuoteTable() {
        String taskName = getClass().getName() + ".setFreeQuoteTable";
        // The table is built only once. Later feed changes are not picked up, because nothing here
        // resets the table to null.
        if (freeQuoteTable == null) {
            freeQuoteTable = new Hashtable();
            Map map = XMLFeedsControl.getInstance().getMap();
            if (map == null) {
                loadDefaultFreeQuotes();
            } else {
                LayoutState freeQuote = null;
                Map info = null;
                // The index is bounded by the map's total size, so only FreeQuoteVO_0 up to size-1
                // are tried; a map of 3 entries in which only FreeQuoteVO_5 is a quote entry
                // yields nothing. An entry with a missing or mistyped field is skipped through the
                // per-entry catch.
                for (int i = 0; i < map.size(); ++i) {
                    try {
                        if (map.containsKey("FreeQuoteVO_" + i)) {
                            info = (Map)map.get("FreeQuoteVO_" + i);
                            freeQuote = createFreeQuote(((Integer)info.get("freeQuoteWebsiteType")).intValue(),
                                    (String)info.get("quoteUrl"),
                                    (String)info.get("chartUrl"),
                                    (Dimension)info.get("quoteFrameDimension"),
                                    (Dimension)info.get("chartFrameDimension"),
                                    (Dimension)info.get("scrollBarDimension"),
                                    ((Boolean)info.get("isEnabled")).booleanValue()
                                    );
                            // Entries are keyed by website type, so a later entry with the same
                            // type replaces an earlier one.
                            freeQuoteTable.put((Integer)info.get("freeQuoteWebsiteType"), freeQuote);
                        }
                    } catch (Exception e) { e.printStackTrace(); }
                } //end for
                String successMessage = "-freeQuoteTable.size()=>" + freeQuoteTable.size();
            }
        }
    }

    private void loadDefaultFreeQuotes() {
        // Built-in entries for types 1 to 3, used only when the feed has no map.
        freeQuoteTable.put(Integer.valueOf(1), createFreeQuote(1, "http://www.etnet.com.hk/www/tc/stocks/realtime/quote.php?code=%stockCode%", "http://www.etnet.com.hk/www/tc/stocks/realtime/quote.php?code=%stockCode%", new Dimension(700, 780), new Dimension(0, 0), new Dimension(0, 0), true));
        freeQuoteTable.put(Integer.valueOf(2), createFreeQuote(2, "http://www.aastocks.com/TC/LTP/RTQuote.aspx?&symbol=%stockCode%", "http://www.aastocks.com/TC/LTP/RTChart.aspx?&symbol=%stockCode%", new Dimension(700, 582), new Dimension(700, 880), new Dimension(0, 0), true));
        freeQuoteTable.put(Integer.valueOf(3), createFreeQuote(3, "http://money18.on.cc/info/liveinfo_quote.html?symbol=%stockCode%", "http://money18.on.cc/info/liveinfo_quote.html?symbol=%stockCode%", new Dimension(700, 640), new Dimension(0, 0), new Dimension(0, 0), true));

        String infoMessage = getClass().getName() + ".setDefFreeQuoteList=>" + freeQuoteTable.size();
    }

    /**
     * The website's quote and chart URLs (%stockCode% for the code), frame dimensions and enabled
     * flag; the type is the table's key.
     */
    private static LayoutState createFreeQuote(int type,
            String quoteUrl,
            String chartUrl,
            Dimension quoteFrameDimension,
            Dimension chartFrameDimension,
            Dimension scrollBarDimension,
            boolean enabled) {
        LayoutState fq = new LayoutState();
        fq.quoteUrl = quoteUrl;
        fq.chartUrl = chartUrl;
        fq.quoteFrameDimension = quoteFrameDimension;
        fq.chartFrameDimension = chartFrameDimension;
        fq.scrollBarDimension = scrollBarDimension;
        fq.enabled = enabled;
        return fq;
    }

    /**
     * 獲得工具條連結列表
     * @param forceRefresh
     * @return
     */
    public final List getUrlLinkList(boolean forceRefresh) {
        // The list is cached. forceRefresh rereads the feed map, and any exception replaces the
        // list with the defaults.
        try {
		    String taskName = getClass().getName() + ".getUrlLinkList";
		    if (forceRefresh || (urlLinkList == null)) {
		        Map map = XMLFeedsControl.getInstance().getMap();
		        if (map == null) {
		            urlLinkList = createDefaultUrlLinks();
		        } else {
		            // The feed map's links are filtered here with the same access-type rule as the
		            // settings calls.
		            urlLinkList = filterUrlLinks(map, !restricted);
		        }
		    }
        } catch (Exception e) {
            e.printStackTrace();
            urlLinkList = createDefaultUrlLinks();
        }
        // urlLinkList is non-null here, because every path above either leaves the cached list or
        // assigns a new one.
        String infoMessage = "-urlLinkList.length()=>" + urlLinkList.size();
        return urlLinkList;
    }

    /**
     * Keys are assigned by list position, not seq. Links with seq 0 and 2 become UrlLinkVO_0 and
     * UrlLinkVO_1; the seq values stay inside the data but are not read back by filterUrlLinks.
     */
    private static Map toUrlLinkMap(List list) {
        Map map = new HashMap();
        UrlLinkVO ul;
        Map data;
        if ((list != null) && (list.size() > 0)) {
            for (int i = 0; i < list.size(); ++i) {
                ul = (UrlLinkVO)list.get(i);
                data = new HashMap();
                data.put("seq", ul.seq);
                data.put("name", ul.name);
                data.put("desc", ul.desc);
                data.put("url", ul.url);
                data.put("accessType", ul.accessType);
                map.put("UrlLinkVO_" + i, data);
            }
        }
        return map;
    }

    /**
     * Keeps access types 1 to 3 when useExtended is true and only 1 and 2 otherwise, dropping
     * every other type. Each link's seq is the index in its key, and the index is bounded by
     * map.size() as in loadFreeQuoteTable.
     */
    private static List filterUrlLinks(Map map, boolean useExtended) {
        List result = new ArrayList();
        if (map != null) {
            Map data = null;
            Integer accessType;
            for (int i = 0; i < map.size(); ++i) {
                try {
                    if (map.containsKey("UrlLinkVO_" + i)) {
                        data = (Map)map.get("UrlLinkVO_" + i);
                        accessType = (Integer)data.get("accessType");
                        if (useExtended) {
                            // Switching on an Integer unboxes it, so a missing accessType throws
                            // NullPointerException, which the catch turns into a skipped entry.
                            switch (accessType) {
                                case 1:
                                case 2:
                                case 3:
                                    result.add(createUrlLink(i, (String)data.get("name"), (String)data.get("desc"), (String)data.get("url"), accessType.intValue()));
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            switch(accessType) {
                                case 1:
                                case 2:
                                    result.add(createUrlLink(i, (String)data.get("name"), (String)data.get("desc"), (String)data.get("url"), accessType.intValue()));
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                } catch (Exception e) { e.printStackTrace();  }
            }
        }
        return result;
    }

    /**
     * Keeps only links whose type equals accessType exactly, using the same key scan and per-entry
     * catch as filterUrlLinks.
     */
    public static List filterUrlLinksByType(Map<String, Map<String, Object>> map, int accessType) {
        List result = new ArrayList();
        if (map != null) {
            Map data = null;
            Integer type;
            for (int i = 0; i < map.size(); ++i) {
                try {
                    if (map.containsKey("UrlLinkVO_" + i)) {
                        data = (Map)map.get("UrlLinkVO_" + i);
                        type = (Integer)data.get("accessType");
                        if (accessType == type.intValue()) {
                            result.add(createUrlLink(i, (String)data.get("name"), (String)data.get("desc"), (String)data.get("url"), type.intValue()));
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
            }
        }
        return result;
    }

    public static UrlLinkVO createUrlLink(int seq, String name, String desc, String url, int accessType) {
        UrlLinkVO ul = new UrlLinkVO();
        ul.seq = seq;
        ul.name = name;
        ul.desc = desc;
        ul.url = url;
        ul.accessType = accessType;
        return ul;
    }

    //創建預設工具條連結
    private static List createDefaultUrlLinks() {
        // The defaults are all access type 1, so both filter modes would keep them, with seq 0 to
        // 11.
        List saveList = new ArrayList();
        saveList.add(createUrlLink(0, "下載香港交易所2010年年曆", "下載香港交易所2010年年曆", "http://www.hkex.com.hk/eng/market/sec_tradinfo/tradcal/documents/2010cal.pdf", 1));
        saveList.add(createUrlLink(1, "最新上市公司公告", "最新上市公司公告", "http://www.hkexnews.hk/listedco/listconews/mainindex/sehk_listedco_datetime_today_c.htm", 1));
        saveList.add(createUrlLink(2, "公司/證券資料 (公司資料庫)", "公司/證券資料 (公司資料庫)", "http://www.hkex.com.hk/invest/index_c.asp?id=company/profilemenu_page_c.asp", 1));
        saveList.add(createUrlLink(3, "股權披露", "股權披露", "http://www.hkexnews.hk/sdw/search/search_sdw_c.asp", 1));
        saveList.add(createUrlLink(4, "上市公司網址", "上市公司網址", "http://www.hkexnews.hk/hyperlink/hyperlist_c.HTM", 1));
        saveList.add(createUrlLink(5, "中央結算系統持股紀錄查詢服務 ", "中央結算系統持股紀錄查詢服務", "http://www.hkexnews.hk/sdw/search/search_sdw_c.asp", 1));
        saveList.add(createUrlLink(6, "牛熊證搜尋", "牛熊證搜尋", "http://www.hkex.com.hk/chi/cbbc/search/listsearch_c.asp", 1));
        saveList.add(createUrlLink(7, "A股", "A股", "http://stock.hexun.com/", 1));
        saveList.add(createUrlLink(8, "期貨走勢圖", "期貨走勢圖", "http://www.futures.tradingcharts.com/menu.html", 1));
        saveList.add(createUrlLink(9, "外匯走勢圖", "外匯走勢圖", "http://forex.tradingcharts.com/charts/", 1));
        saveList.add(createUrlLink(10, "世界指數", "世界指數", "http://www.stockq.org/", 1));
        saveList.add(createUrlLink(11, "全球經濟數據", "全球經濟數據", "http://www.stockq.org/economy/", 1));
        TradeOnlyControl control = getInstance();
        return saveList;
    }


    /**
     * 獲得桌面所在的頂層窗口
     * @param desktopPane
     * @return 頂層JFrame，找不到則為null
     */
    public static JFrame getParentFrame(JDesktopPane desktopPane) {
        // Climbs from the pane's parent up to the root container, which is returned only when it
        // is a JFrame; a pane not yet added to any container gives null.
        Container c = null;
        if (desktopPane != null) {
            c = desktopPane.getParent();
            if (c != null) {
                while(c.getParent() != null) {
                    c = c.getParent();
                }
            }
            if (c instanceof JFrame) {
                return((JFrame)c);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * If the feeds are still waiting for their first reload, the frame is shown later by
     * whichever reload runs first instead of now.
     */
    public final void requestTradeRefresh() {
        // The flag is never cleared here. Once the feeds are loaded the frame is shown at once,
        // which then needs tradeService to be set.
        pendingTradeRefresh = true;
        if (!needsReload) {
            tradeService.showAdvsFrame();
        }
    }
}
