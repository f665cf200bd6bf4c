/*
 * Runs the quote side of the trading client. start fixes the user settings, builds and wires every
 * screen, connects the quote client and starts a daemon reader thread. That thread takes each
 * reply off the shared queue, fills the static and dynamic caches on the spot, and hands the
 * message to handleMessage on the Swing event thread. handleMessage sends each reply, by its
 * class, to the screens, to the TT chart and, for quotes and static data of codes the trade
 * session holds, to the session itself. Screens ask for data through the listener methods, which
 * become push, pull or unpush sends. A connect marker re-sends the base tables and every
 * subscription, and stop clears the client so the reader loop exits after its next message.
 */
package lordeTor.trade;

import hk.com.symevel.casvcm.typeimple.VcmCasReq;
import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.feed.toolkit.data.CompanyTtHistory;
import hk.com.symevel.feed.toolkit.data.RKSctyTTReq;
import hk.com.symevel.feed.toolkit.data.RKSctyTTResp;
import hk.com.symevel.feed.toolkit.data.RKWntReq;
import hk.com.symevel.feed.toolkit.data.RKWntResp;
import hk.com.symevel.feed.toolkit.data.SctyTTRaw;
import hk.com.symevel.feed.toolkit.data.TtHistoryCache;
import hk.com.symevel.histnews.typeimple.HistRecordReq;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.login.Message;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.queue.MessageQueue;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.MarketReq;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.NewsReq;
import hk.com.symevel.quot.typeimple.NewsRes;
import hk.com.symevel.quot.typeimple.SctyReq;
import hk.com.symevel.quot.typeimple.SctyRes;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeReq;
import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeRes;
import hk.com.symevel.quot.typeimple.industry.IndCatReq;
import hk.com.symevel.quot.typeimple.industry.IndCatRes;
import hk.com.symevel.quot.typeimple.industry.IndListReq;
import hk.com.symevel.quot.typeimple.industry.IndListRes;
import hk.com.symevel.quot.typeimple.monlist.MonListReq4;
import hk.com.symevel.quot.typeimple.monlist.MonListRes4;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSettingReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSettingRes;
import hk.com.symevel.quot.typeimple.rank2.Rank3Req;
import hk.com.symevel.quot.typeimple.rank2.Rank3Res;
import hk.com.symevel.service.usageII.counter.Counter;
import hk.com.symevel.service.usageII.counter.CounterQuote;
import hk.com.symevel.socketagent.AgentMessage;
import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.evtebex.dto.access.AccessCategory;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.evtebex.dto.access.EvteBexMessage;
import hk.com.symevel.world.typeimple.StockAHReq;
import hk.com.symevel.world.typeimple.StockAHRes;
import hk.com.symevel.world.typeimple.WorldMarketReq;
import hk.com.symevel.world.typeimple.WorldMarketRes;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

import framework.dto.access.BillingMessage;

import lordeTor.CEIGraphicFrame;
import lordeTor.CandleFrame;
import lordeTor.FontSelector;
import lordeTor.HTIGraphicFrame;
import lordeTor.IndexGraphicFrame;
import lordeTor.LogoPanel;
import lordeTor.NewIndexFrame;
import lordeTor.NewsContentFrame;
import lordeTor.PaymentFrame;
import lordeTor.Refreshable;
import lordeTor.RelatedSynMonFrame;
import lordeTor.StaticRootCache;
import lordeTor.StyledFont;
import lordeTor.StyledFrame;
import lordeTor.ahstock.AHStockFrame;
import lordeTor.ahstock.AhStockListener;
import lordeTor.broketrade.BrokerTradeFrame;
import lordeTor.broketrade.ui.StockCodeListener;
import lordeTor.industry.IndustryFrame;
import lordeTor.industry.IndustryListener;
import lordeTor.markettime.MarketTimeTracker;
import lordeTor.monList.MonListListener;
import lordeTor.multiWindows.CandleIFrame;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.GUI.OverallLayoutControl;
import lordeTor.multiWindows.proxy.ConnectionSetting;
import lordeTor.multiWindows.util.SystemClock;
import lordeTor.newsPane2.HeaderList;
import lordeTor.newsPane2.NewsJFrame;
import lordeTor.newscenter.control.listener.NewsCallbackListener;
import lordeTor.newscenter.data.NewsHeaderPager;
import lordeTor.newscenter.request.NewsRequestBuilder;
import lordeTor.newscenter.request.NewsRequestFactory;
import lordeTor.rank2.Rank2FrameManager;
import lordeTor.rank2.RankSource;
import lordeTor.stockholding.CurrentUser;
import lordeTor.stockholding.StockHoldingFrame2;
import lordeTor.syncmon.SymbolListener;
import lordeTor.syncmon.SyncMonFrame2;
import lordeTor.syncmon.lookup.ForexSymbols;
import lordeTor.tradeonly.IndexGraphFrame;
import lordeTor.tradeonly.RankListener;
import lordeTor.tradeonly.SettingFileControl;
import lordeTor.tradeonly.SettingFileDialog;
import lordeTor.tradeonly.StockFreeInfoFrame;
import lordeTor.tradeonly.TradeOnlyControl;
import lordeTor.usage.UsageControl;

import trade.StaticInfo;

import zennevio.bss.Commander;
import zennevio.bss.MyCell;
import zennevio.bss.TradeScreen;
import zennevio.bss.strade.BasicTradeSession;

/**
 * Creates, connects and feeds the securities quote screens. Requests go out through the quote
 * client (service 5) as login messages whose type is the request type, id the function type,
 * sequence the sub type (1 pull, 2 push, 0 stop) and details the request object; replies come
 * back with the reply object in details and are passed to the screens by handleMessage.
 */
public class QuoteFrameManager implements ShortStockManager.RequestSender, MarketDataRequester,
        IndustryListener, AhStockListener, RankSource, SymbolListener, StockCodeListener,
        MonListListener, NewsCallbackListener {

    /** Sub types of a request. */
    static final int SUB_STOP = 0;
    static final int SUB_PULL = 1;
    static final int SUB_PUSH = 2;
    /** Request type and function types used with ShortStockManager. */
    static final int REQUEST_TYPE = 5;
    /**
     * Push and pull both use function 15, and only unpush uses -20; the sub type tells pull from
     * push.
     */
    static final int FUNCTION_PUSH = 15;
    static final int FUNCTION_STOP = -20;

    /**
     * Parent of the setting dialog and, when it is a JFrame with a menu bar, the holder of the
     * logo panel.
     */
    private final Frame owner;
    /**
     * Kept as a plain Object; every use checks for BasicTradeSession or TradeScreen first, so
     * other session types get no quotes, spread table or static data.
     */
    private final Object session;
    /** Codes the trade session asked quotes for, as given and as plain numbers. */
    private final Set<String> sessionCodes = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Last short quote passed to the session for each numeric code, the baseline for the up/down
     * marks of the next quote of that code.
     */
    private final Map<String, SctyShort> sessionQuotes = new HashMap<String, SctyShort>();
    private String user = "";
    /**
     * Null before start and after stop. Readers copy it into a local first, because stop may clear
     * it from another thread, and the reader loop runs only while it is non-null.
     */
    private TradeQuoteClient quoteClient;
    private Thread readerThread;
    /**
     * Stays 2 until start stores the login's value.
     */
    private int userType = 2;
    private boolean tradeOnly = false;
    /**
     * Filled by the quote client and drained by the reader thread that start creates.
     */
    private final MessageQueue queue = new MessageQueue();
    /**
     * The short-stock manager gets this object as its sender, so its subscriptions go out through
     * sendPush and sendUnpush.
     */
    private final ShortStockManager shortStockManager = new ShortStockManager(this);
    /** Sends the pushes of the quotes in view again. */
    final Refreshable pushHandler = new Refreshable() {
        // Re-sends the short-quote subscriptions and every stock window's request, the same pair
        // onConnected sends after a connect.
        public void refresh() {
            shortStockManager.requestAll2();
            multiWindowsControl.reSendAllStockRequest();
        }
    };
    /**
     * Both caches are written on the reader thread by cacheReply, so getDynamiRoot and
     * getStaticRoot can wait on them from other threads without blocking their own replies.
     */
    private final TradeDynamicRootCache dynamicRootCache = new TradeDynamicRootCache();
    private final StaticRootCache staticRootCache = new StaticRootCache();
    private final TradeWindowController windowController = new TradeWindowController(this);
    private final TradeWindowListeners windowListeners = new TradeWindowListeners(this);
    private Timer sensorTimer;
    /**
     * The internal frames initFrames put on the desktop; stop disposes and removes exactly these.
     */
    private final List<JInternalFrame> placedFrames = new ArrayList<JInternalFrame>();
    private boolean skipWntRequest = false;
    private boolean ttChartVisible = false;
    /**
     * -1 means no industry category push is running; requestCategory stops the previous id before
     * pushing a new one.
     */
    private int lastCategoryId = -1;
    /**
     * -1 means no monitor list push is running; it plays the same role for selectRow as
     * lastCategoryId does for requestCategory.
     */
    private int lastMonListId = -1;
    /**
     * Underlying code whose warrants are requested; empty means none, and a non-empty value must
     * parse as an integer in requestLinkedWnt.
     */
    private String wntParent = "";

    /**
     * These package-visible screens are not assigned in this class; initFrames uses them right
     * after FrameInitThread.run, so they must be set by then.
     */
    NewsContentFrame newsContentFrame;
    LogoPanel logoPanel;
    PaymentFrame paymentFrame;
    RelatedSynMonFrame relatedSyncMonFrame;
    BOC_ForexPanel forexPanel;
    NewsJFrame newsFrame;
    NewIndexFrame newIndexFrame;
    IndexGraphicFrame indexGraphFrame;
    CEIGraphicFrame ceiGraphFrame;
    HTIGraphicFrame htiGraphFrame;
    TradePageFrame tradePageFrame;
    TradeTTChartFrame ttChartFrame;
    MarketTimeTracker mtMapHandler = new MarketTimeTracker();
    MultiWindowsControl multiWindowsControl;
    FontSelector fontSelector;
    CandleIFrame candleIFrame;
    CandleFrame candleFrame;
    TradeSynMonFrame tradeSyncMonFrame;
    SyncMonFrame2 syncMonFrame;
    AHStockFrame ahStockFrame;
    IndustryFrame industryFrame;
    BrokerTradeFrame brokerTradeFrame;
    StockHoldingFrame2 stockHoldingFrame;
    StyledFrame forexFrame;
    JDesktopPane desktopPane;
    SmMap smMap;
    SpMap spreadMap;
    /**
     * Set by onConnected on the connect marker and cleared by stop and onInitDone; isReady reports
     * it to the screens.
     */
    boolean connected = false;
    boolean autoCheckEnabled = false;
    boolean ttChartRefresh = false;
    long lastRegisterTime = 0L;
    long suspendUntil = 0L;
    /**
     * 2 sends news content to the news centre, any other value to the content frame. showNewsFrame
     * and requestEvteBexContent2 set it to 2.
     */
    int newsDisplayMode = 0;
    String currentStock = "";
    /**
     * Code the TT chart follows; toTtChart and onTtResp update the chart only for replies that
     * match it.
     */
    String currentTtStock = "";
    OverallLayoutControl layoutControl;
    /** The user's layout slots are to be loaded from the quote service ("Load from Server"). */
    boolean loadLayouts = false;

    /**
     * Only stores the references; no screen exists until start, or a direct call to initFrames,
     * builds them.
     */
    public QuoteFrameManager(JDesktopPane desktopPane, Frame owner, Object session) {
        this.desktopPane = desktopPane;
        this.owner = owner;
        this.session = session;
    }

    /**
     * Every log line is prefixed with the queue clock's time and the class tag.
     */
    static void logMessage(String message) {
        System.out.println(Clock.time() + "[QuoteFrameManager] " + message);
    }

    /**
     * Builds the screens, connects to the quote service at host:port and starts reading its
     * replies. Returns false when the connection cannot be made.
     */
    public boolean start(String host, int port, String user, String password, int userType, boolean tradeOnly) {
        // The settings are stored before initFrames, which reads tradeOnly to set up the
        // multi-window control.
        this.user = user;
        this.userType = userType;
        this.tradeOnly = tradeOnly;
        CurrentUser.setUser(user);
        // The screens are built before the client exists, because replies are passed straight to
        // them once reading starts.
        initFrames();
        quoteClient = new ConnectionListener(this, host, user, port, password, 30000, false);
        quoteClient.setWindow(this);
        quoteClient.setQueue(queue);
        // Connection settings are applied before connect, so they affect the first attempt.
        ConnectionSetting.applyTo(quoteClient);
        quoteClient.connect();
        // On failure, stop tears down the screens just built, so a failed start leaves no frames
        // placed and returns false.
        if (!quoteClient.isConnected()) {
            logMessage("cannot connect to " + host + ":" + port);
            stop();
            return false;
        }
        // The client is started only after a successful connect; the reader thread below then
        // drains what it queues.
        quoteClient.start();
        readerThread = new Thread("QuoteFrameManager-reader") {
            @Override
            public void run() {
                while (quoteClient != null) {
                    final Message m = queue.get();
                    // the caches are filled at once, for callers waiting on them; the screens
                    // are Swing components, so replies reach them on the event thread
                    cacheReply(m.details);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            handleMessage(m);
                        }
                    });
                }
            }
        };
        // Made a daemon so a reader still waiting on the queue does not keep the JVM alive.
        readerThread.setDaemon(true);
        readerThread.start();
        sensorTimer = new Timer("QuoteFrameManager-sensor", true);
        // NetworkSensorTask runs every 5 s, first after 5 s, on this daemon timer's thread.
        sensorTimer.schedule(new NetworkSensorTask(this), 5000L, 5000L);
        return true;
    }

    public void stop() {
        // Cleared first, so isReady turns false before anything is torn down.
        connected = false;
        TradeQuoteClient client = quoteClient;
        // The field is cleared before handleStop, so the reader loop and sendPush stop using a
        // client that is closing.
        quoteClient = null;
        if (sensorTimer != null) {
            sensorTimer.cancel();
        }
        if (client != null) {
            client.handleStop();
        }
        if (brokerTradeFrame != null) {
            brokerTradeFrame.stop();
        }
        // The usage control is told the connection is gone, which lets the next counter reply
        // switch the logo to the counter again.
        UsageControl.getInstance().setConnected(false);
        // Takes the logo back off the menu bar it was added to in initFrames.
        if (logoPanel != null && logoPanel.getParent() != null) {
            logoPanel.getParent().remove(logoPanel);
        }
        if (desktopPane != null) {
            for (JInternalFrame frame : placedFrames) {
                frame.dispose();
                desktopPane.remove(frame);
            }
        }
        // Clearing the list means a second stop has no frames left to remove.
        placedFrames.clear();
    }

    /**
     * Creates every screen, joins it to this manager and places it on the desktop (hidden).
     */
    public void initFrames() {
        multiWindowsControl = MultiWindowsControl.getInstance();
        fontSelector = new FontSelector();
        candleIFrame = new CandleIFrame();
        candleFrame = new CandleFrame();
        candleIFrame.init(candleFrame.getStyledFrame());
        tradeSyncMonFrame = new TradeSynMonFrame();
        syncMonFrame = new SyncMonFrame2();
        ahStockFrame = new AHStockFrame();
        industryFrame = new IndustryFrame();
        brokerTradeFrame = new BrokerTradeFrame();
        stockHoldingFrame = new StockHoldingFrame2();
        FrameInitThread initThread = new FrameInitThread(this, "FrameInitThread");
        // run is called directly, not start, so the frames it makes exist on this thread before
        // the lines below use them.
        initThread.run();
        // the logo, or the usage counter once the usage service counts, at the menu bar's end
        if (owner instanceof JFrame && ((JFrame) owner).getJMenuBar() != null) {
            // Pinning the maximum to the minimum size keeps the menu bar's box layout from
            // stretching the logo across the bar.
            logoPanel.setMaximumSize(logoPanel.getMinimumSize());
            ((JFrame) owner).getJMenuBar().add(logoPanel);
        }
        forexFrame = new StyledFrame();
        forexFrame.getContentPane().add(forexPanel);
        forexFrame.setResizable(true);
        forexFrame.pack();

        multiWindowsControl.init(new MainRequestHandler(this));
        multiWindowsControl.setCanCreateWin(true);
        // setTrade and setTradeOnly always receive opposite values.
        multiWindowsControl.setTrade(!tradeOnly);
        multiWindowsControl.setTradeOnly(tradeOnly);
        multiWindowsControl.setLanguage(0);

        // Each screen is given this manager as its listener, so its requests arrive at the
        // listener methods further down.
        tradeSyncMonFrame.setSyncmonListener(this);
        tradeSyncMonFrame.setMonListListener(this);
        syncMonFrame.setSubscriber(this);
        ahStockFrame.setSymbolTables(this);
        industryFrame.setListener(this);
        brokerTradeFrame.setSelectionCallback(this);
        tradePageFrame.setListener(this);
        relatedSyncMonFrame.setRequestHandler(new MainRequestHandler(this));
        Rank2FrameManager.setDesktop(desktopPane);
        Rank2FrameManager.setSource(this);
        NewsRequestBuilder.getInstance().setListener(this);
        UsageControl.getInstance().setSender(this);
        TradeOnlyControl.getInstance().setTradeService(this);
        TradeOnlyControl.getInstance().setDesktopPane(desktopPane);
        // Window listeners are registered only after every frame exists, since they attach to
        // those frames.
        windowListeners.registerListeners();
        windowListeners.addFrameShownListener();

        // Without a desktop the frames are never placed, and stop then has nothing to remove.
        if (desktopPane != null) {
            // Every frame in this list must be non-null by now, or the loop throws.
            JInternalFrame[] frames = {newIndexFrame, indexGraphFrame, ceiGraphFrame, htiGraphFrame,
                relatedSyncMonFrame, tradePageFrame, ttChartFrame, candleIFrame, tradeSyncMonFrame,
                syncMonFrame, ahStockFrame, industryFrame, brokerTradeFrame, stockHoldingFrame, forexFrame};
            for (JInternalFrame frame : frames) {
                // Placed hidden; menu commands and requests make them visible later.
                frame.setVisible(false);
                desktopPane.add(frame);
                placedFrames.add(frame);
            }
        }
    }

    final int getUserType() {
        return userType;
    }

    /** Called when the quote client has ended. */
    final void onInitDone() {
        // Only the flag and a log line change; the client reference stays, so openNetworkSensor
        // can still reconnect it.
        connected = false;
        logMessage("quote connection ended");
    }

    final int checkNcConnection() {
        TradeQuoteClient client = quoteClient;
        // Returns 2 when a client exists but has lost its connection, and 0 when it is connected
        // or when there is no client (before start or after stop).
        return client != null && !client.isConnected() ? 2 : 0;
    }

    /** Connects the quote client again (network sensor). */
    final void openNetworkSensor() {
        TradeQuoteClient client = quoteClient;
        if (client != null) {
            // The register time is stamped before reconnecting; onConnected stamps it again when
            // the connect marker arrives.
            lastRegisterTime = System.currentTimeMillis();
            client.reconnect();
        }
    }

    /* Sending ---------------------------------------------------------------*/

    @Override
    public int sendPush(int type, int subType, Object requestObj, int functionType, boolean isPublish) {
        // Returns -1 without sending when there is no client, otherwise 0 once the request is
        // handed to the client. The request type goes out as the message type, the function type
        // as its id and the sub type as its sequence.
        TradeQuoteClient client = quoteClient;
        if (client == null) {
            return -1;
        }
        client.send("", 0, type, functionType, subType, requestObj, null);
        return 0;
    }

    @Override
    public int sendUnpush(int type, int subType, Object requestObj, int functionType, boolean isPublish) {
        // Unpushes travel the same path; the stop is told apart only by the sub type and function
        // type the caller passes.
        return sendPush(type, subType, requestObj, functionType, isPublish);
    }

    final void push(Object request) {
        // Type 5, sub type 2, function 15.
        sendPush(REQUEST_TYPE, SUB_PUSH, request, FUNCTION_PUSH, false);
    }

    final void pull(Object request) {
        // Type 5, sub type 1, function 15.
        sendPush(REQUEST_TYPE, SUB_PULL, request, FUNCTION_PUSH, false);
    }

    final void unpush(Object request) {
        // Type 5, sub type 0, function -20.
        sendUnpush(REQUEST_TYPE, SUB_STOP, request, FUNCTION_STOP, false);
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public void requestMarket(MarketReq request) {
        // Market requests are pushed, so their replies keep arriving.
        push(request);
    }

    @Override
    public void requestHistRecord(HistRecordReq request) {
        // History records are pulled once rather than pushed.
        pull(request);
    }

    /* Replies ---------------------------------------------------------------*/

    /**
     * Passes one message of the quote service to the screens that show it.
     */
    public void handleMessage(Message m) {
        if (m == null) {
            return;
        }
        // Type -1 is the connect marker; it is handled before the details are read and is never
        // cached.
        if (m.type == -1) {
            onConnected();
            return;
        }
        Object o = m.details;
        try {
            cacheReply(o);
            // Only one branch runs for each reply; toTtChart below still sees every reply.
            if (o instanceof MultiWinSctyRes) {
                multiWindowsControl.updateAllMultiWinSctyRes((MultiWinSctyRes) o);
            } else if (o instanceof SctyRes) {
                onSctyRes((SctyRes) o);
            } else if (o instanceof MarketRes) {
                onMarketRes((MarketRes) o);
            } else if (o instanceof DynamiRoot) {
                multiWindowsControl.updateDynamic((DynamiRoot) o);
                // Dynamic data updates both the stock windows and the related-warrant monitor.
                relatedSyncMonFrame.applyDynami((DynamiRoot) o);
            } else if (o instanceof StaticRoot) {
                StaticRoot root = (StaticRoot) o;
                multiWindowsControl.updateStatic(root);
                tradeSyncMonFrame.updateStaticRoot(root);
            } else if (o instanceof NewsRes) {
                onNewsRes((NewsRes) o);
            } else if (o instanceof EvteBexMessage) {
                NewsRequestBuilder.getInstance().handleMessage((EvteBexMessage) o);
            } else if (o instanceof IndListRes) {
                industryFrame.setIndustryList((IndListRes) o);
            } else if (o instanceof IndCatRes) {
                industryFrame.setCategoryList((IndCatRes) o);
            } else if (o instanceof StockAHRes) {
                ahStockFrame.updateStock((StockAHRes) o);
            } else if (o instanceof BrokerTradeRes) {
                brokerTradeFrame.updateTrade((BrokerTradeRes) o);
            } else if (o instanceof MonListRes4) {
                tradeSyncMonFrame.updateMonList((MonListRes4) o);
            } else if (o instanceof WorldMarketRes) {
                WorldMarketRes res = (WorldMarketRes) o;
                syncMonFrame.onMarketUpdate(res);
                tradeSyncMonFrame.updateWorldMarket(res);
                // A world market reply feeds three screens: both monitors and the forex panel.
                forexPanel.updateExchIndex(res);
            } else if (o instanceof Rank3Res) {
                Rank2FrameManager.routeRes((Rank3Res) o);
            } else if (o instanceof RKWntResp) {
                multiWindowsControl.updateRKWntResp((RKWntResp) o);
                relatedSyncMonFrame.updateRKWntResp((RKWntResp) o);
            } else if (o instanceof RKSctyTTResp) {
                onTtResp((RKSctyTTResp) o);
            } else if (o instanceof VcmCasRes) {
                multiWindowsControl.updateVcmCas((VcmCasRes) o);
            } else if (o instanceof HistRecordRes) {
                candleFrame.setHistRecord((HistRecordRes) o);
            } else if (o instanceof CounterQuote) {
                // the usage service's first counter turns the logo into the counter
                if (!UsageControl.getInstance().isConnected()) {
                    // The card switch happens only on the change from not connected to connected,
                    // so later counters just update the figures.
                    logoPanel.showCounterCard();
                }
                UsageControl.getInstance().setConnected(true);
                logoPanel.updateQuote((CounterQuote) o);
                // The counter's state may open the payment notice; see onCounterState.
                onCounterState(((CounterQuote) o).getState());
            } else if (o instanceof MultiWinSettingRes && loadLayouts) {
                // Cleared before applying, so only the first settings reply after a load request
                // is used and later ones fall through.
                loadLayouts = false;
                layoutControl.setUserSetting(((MultiWinSettingRes) o).getSetting());
            } else if (o instanceof AgentMessage && ((AgentMessage) o).getContent() instanceof BillingMessage) {
                // Only agent messages carrying a billing message are handled; any other agent
                // content is ignored.
                FutureServiceChecker.getInstance().processBillingMessage((BillingMessage) ((AgentMessage) o).getContent());
            }
            // Runs after the dispatch for every reply, so the TT chart's detail row also follows
            // replies meant for other screens.
            toTtChart(o);
        } catch (Exception e) {
            // A failure in any screen is logged with the method name and swallowed here instead of
            // escaping onto the event thread.
            logMessage("handleMessage: " + e);
            e.printStackTrace();
        }
    }

    /**
     * The payment notice the usage service's state asks for. With the usage used up
     * (FORCE_LOGOUT) the notice stays on top and closing it ends the program.
     */
    private void onCounterState(int state) {
        // Only these three states show the notice; any other state returns before setVisible.
        if (state == Counter.PROMPT_PAYMENT) {
            paymentFrame.showLowBalanceNotice();
        } else if (state == Counter.PROMPT_EXPIRE) {
            paymentFrame.showExpiryNotice();
        } else if (state == Counter.FORCE_LOGOUT) {
            paymentFrame.showExhaustedNotice();
        } else {
            return;
        }
        paymentFrame.setVisible(true);
    }

    /** Stores dynamic and static data in the thread-safe caches the trade-only screens read. */
    private void cacheReply(Object o) {
        StaticRoot root = null;
        // Dynamic data is cached only from multi-window replies; a bare DynamiRoot is not stored
        // here.
        if (o instanceof MultiWinSctyRes) {
            dynamicRootCache.updateResult((MultiWinSctyRes) o);
        } else if (o instanceof StaticRoot) {
            root = (StaticRoot) o;
        } else if (o instanceof SctyRes) {
            // A SctyRes may carry no static data, in which case root stays null and nothing is
            // stored.
            root = ((SctyRes) o).getSctyStaticRoot();
        }
        if (root != null) {
            // Stored under the text code, the key getStaticRoot and findStaticRoot look up.
            staticRootCache.putRoot(root.xsGeneral.sctyCodeStr, root);
        }
    }

    /** The TT chart's detail row: static data and quote of the code it follows. */
    private void toTtChart(Object o) {
        // A SctyRes without static data gives null here and falls through to the later checks,
        // which it cannot match.
        StaticRoot root = o instanceof StaticRoot ? (StaticRoot) o : o instanceof SctyRes ? ((SctyRes) o).getSctyStaticRoot() : null;
        if (root != null && currentTtStock.equals(root.xsGeneral.sctyCodeStr)) {
            ttChartFrame.chartPanel.updateStaticRoot(root);
        } else if (o instanceof DynamiRoot && currentTtStock.equals(((DynamiRoot) o).xn.sctyCodeStr)) {
            ttChartFrame.chartPanel.updateDynamiRoot((DynamiRoot) o);
        } else if (o instanceof MultiWinSctyRes && currentTtStock.equals(((MultiWinSctyRes) o).getSctyCodeString())) {
            MultiWinSctyRes res = (MultiWinSctyRes) o;
            // the row's nominal and volume/turnover, from a quote that carries both
            if (res.isDataExist(MultiWinSctyRes.DATA_XN) && res.isDataExist(MultiWinSctyRes.DATA_XT)) {
                // The chart gets a fresh DynamiRoot holding only the nominal and trade parts.
                DynamiRoot dynami = new DynamiRoot();
                dynami.xn = res.getXN();
                dynami.xt = res.getXT();
                ttChartFrame.chartPanel.updateDynamiRoot(dynami);
            }
        }
    }

    private void onMarketRes(MarketRes res) {
        // Each access mode goes to its own consumers; every mode not listed is treated as a market
        // or index update.
        switch (res.getAccessMode()) {
            case MarketRes.ACCESS_MODE_SPREAD_TABLE:
                // The spread table is kept in a field and shared with the stock windows, the TT
                // chart and, when there is a BasicTradeSession, its order side.
                spreadMap = res.getSpMap();
                multiWindowsControl.setSpreadTable(spreadMap);
                ttChartFrame.chartPanel.updateSpMap(spreadMap);
                if (session instanceof BasicTradeSession) {
                    ((BasicTradeSession) session).getTrx().setSpreadTable(spreadMap);
                }
                break;
            case MarketRes.ACCESS_MODE_SM_MAP:
                smMap = res.getSmMap();
                // The static cache is refreshed from the sm map before the windows and the session
                // receive it.
                staticRootCache.updateFromSmMap(smMap);
                multiWindowsControl.setSmMap(smMap);
                if (session instanceof BasicTradeSession) {
                    ((BasicTradeSession) session).setSmMap(smMap);
                }
                break;
            case MarketRes.ACCESS_MODE_SM_UPDATE:
                multiWindowsControl.setSm(res.getSm());
                newIndexFrame.setTradingHours(res.getSm());
                break;
            case MarketRes.ACCESS_MODE_MARKET_TRADING_TIMETABLE:
                mtMapHandler.refresh(res.getMtMap());
                break;
            case MarketRes.ACCESS_MODE_MARKET_INDEX_PLOT:
                indexGraphFrame.updateData(res.getIndexPlotHash());
                break;
            default:
                newIndexFrame.updateMarket(res);
                // The index frame's clock is corrected by the system clock's offset each time an
                // index update arrives.
                newIndexFrame.updateClock(SystemClock.getDiff());
                tradeSyncMonFrame.updateMarket(res);
                multiWindowsControl.updateIndex(res);
                break;
        }
    }

    private void onSctyRes(SctyRes res) {
        // Only access modes 6 and 7 that carry a text page reach the page frame, which is then
        // shown.
        if (res.getTextPage() != null && (res.getAccessMode() == 6 || res.getAccessMode() == 7)) {
            tradePageFrame.updatePage(res);
            tradePageFrame.setVisible(true);
        }
        // One reply may hold several parts; each non-null part is forwarded, not only the first
        // one found.
        if (res.getSctyShortMap() != null) {
            syncMonFrame.onShortMapUpdate(res.getSctyShortMap());
            tradeSyncMonFrame.updateShortMap(res.getSctyShortMap());
            // the map may hold one quote under both its number and its text code
            for (Object ss : new HashSet<Object>(res.getSctyShortMap().getSctyShortMap().values())) {
                quoteToSession((SctyShort) ss);
            }
        }
        if (res.getSctyShort() != null) {
            syncMonFrame.onShortUpdate(res.getSctyShort());
            tradeSyncMonFrame.updateShort(res.getSctyShort());
            quoteToSession(res.getSctyShort());
        }
        if (res.getSctyStaticRoot() != null) {
            multiWindowsControl.updateStatic(res.getSctyStaticRoot());
        }
        if (res.getSctyDynamiRoot() != null) {
            multiWindowsControl.updateDynamic(res.getSctyDynamiRoot());
        }
        // A code the service does not have is reported to the stock windows with the service's
        // message text.
        if (res.getAccessMode() == SctyRes.ACCESS_MODE_NOT_EXIST) {
            multiWindowsControl.notExist(res.getAccessModeMsgStr());
        }
    }

    /** Transactions go to the history cache; the TT chart shows the code it follows. */
    private void onTtResp(RKSctyTTResp res) {
        // Only raw TT records go into the cache; other objects in the batch are skipped.
        for (Object data : res.getRKDataBatch()) {
            if (data instanceof SctyTTRaw) {
                TtHistoryCache.putTtRawData((SctyTTRaw) data);
            }
        }
        // After every batch, whatever code it was for, the chart's code is looked up in the cache,
        // so the chart is redrawn from all the data held for that code.
        CompanyTtHistory history = TtHistoryCache.getSctyTTCompound(currentTtStock);
        // a code the service does not have (error -1) clears the chart
        if (history != null || res.getErrorCode() < 0) {
            // With the error case the history may be null, which is what clears the chart.
            ttChartFrame.chartPanel.setStock(history);
        }
    }

    private void onNewsRes(NewsRes res) {
        switch (res.getAccessMode()) {
            case NewsRes.ACCESS_MODE_MARKET_TYPE:
            case NewsRes.ACCESS_MODE_SCTY_TYPE:
                // The type list itself goes to the news panel before the headers are asked for.
                newsFrame.newsPanel.handleResponse(res);
                // each type's headlines: the market's fill the news centre, a stock's its windows
                for (String type : res.getAllTypes()) {
                    NewsReq req = new NewsReq();
                    if (res.getAccessMode() == NewsRes.ACCESS_MODE_MARKET_TYPE) {
                        req.reqMarketHeaders(type);
                    } else {
                        req.reqSctyHeaders(res.getSctyCodeStr(), type);
                    }
                    pull(req);
                }
                break;
            case NewsRes.ACCESS_MODE_MARKET_HEADER:
                // Sections are keyed by news type; a type without a HeaderList section still
                // updates the stock windows below.
                Object list = newsFrame.newsPanel.sections.get(res.getType());
                if (list instanceof HeaderList) {
                    ((HeaderList) list).loadHeaders(res);
                    newsFrame.newsPanel.refreshHeaders();
                }
                multiWindowsControl.updateNews(res);
                break;
            case NewsRes.ACCESS_MODE_MARKET_CONTENT:
            case NewsRes.ACCESS_MODE_SCTY_CONTENT:
                // display mode 2 is the news centre, 0 a stock window (its news opens in the content frame)
                if (newsDisplayMode == 2) {
                    newsFrame.showNews(res);
                } else {
                    // The content is shown at the current Chinese font size.
                    newsContentFrame.showLines(res.getContent(), StyledFont.getChiSize());
                }
                break;
            default:
                // Any other news mode goes to the stock windows only.
                multiWindowsControl.updateNews(res);
                break;
        }
    }

    private void onConnected() {
        // Marked ready first, so the screens' isReady checks pass while the requests below go out.
        connected = true;
        lastRegisterTime = System.currentTimeMillis();
        MarketReq timeTable = new MarketReq();
        timeTable.pullMarketTradingTimeTable();
        // The timetable, spread table and sm map are pulled on each connect; onMarketRes stores
        // each one when it arrives.
        pull(timeTable);
        MarketReq spread = new MarketReq();
        spread.pullSpreadTable();
        pull(spread);
        MarketReq sm = new MarketReq();
        sm.pullSmMap();
        pull(sm);
        requestMarketIndex();
        // Every short-quote subscription and stock window request is sent again, as pushHandler
        // also does.
        shortStockManager.requestAll2();
        multiWindowsControl.reSendAllStockRequest();
        // the user's service items decide whether futures are pushed or pulled
        AgentMessage items = FutureServiceChecker.getInstance().requestServiceItems(user);
        // Null means no service-item request is sent.
        if (items != null) {
            pull(items);
        }
        // Layouts are asked for only when the login asked to load them; handleMessage applies the
        // first reply.
        if (loadLayouts) {
            pull(new MultiWinSettingReq());
        }
    }

    /**
     * Joins the layout slots to the quote service: each saved slot goes to it, and with load (the
     * login's "Load from Server") the user's slots are taken from it when the quote side connects.
     */
    public void setLayoutControl(final OverallLayoutControl control, boolean load) {
        // Call this before the quote side connects: onConnected reads loadLayouts, so a later call
        // misses that load pull.
        layoutControl = control;
        loadLayouts = load;
        // the screens of the layout dialog that initFrames makes, so a layout keeps them; the
        // trade-only side's (made by TradeOnlyControl.setDesktopPane) on the trade list
        for (Class<?> frame : new Class<?>[] {CandleIFrame.class, TradeSynMonFrame.class, SyncMonFrame2.class, AHStockFrame.class, IndustryFrame.class, BrokerTradeFrame.class}) {
            // Registered by class name, which is how the layout control identifies the quote
            // frames.
            control.addQuoteFrameName(frame.getName());
        }
        control.addTradeFrameName(StockFreeInfoFrame.class.getName());
        control.addTradeFrameName(IndexGraphFrame.class.getName());
        // Only onDataRefresh acts: each save pushes the layout control's whole current user
        // setting to the quote service.
        control.setSettingResponseListener(new RankListener() {
            @Override
            public void onDataRefresh() {
                MultiWinSettingReq req = new MultiWinSettingReq();
                req.getInfo().putAll(control.getUserSetting());
                push(req);
            }

            @Override
            public void onDataClear() {
            }

            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected() {
            }

            @Override
            public void setAutoRefresh(boolean flag) {
            }
        });
    }

    /* Requests from the screens ---------------------------------------------*/

    final void requestNewsHeaders() {
        NewsReq types = new NewsReq();
        // The market type list is pulled first; its reply makes onNewsRes send one header pull per
        // type.
        types.reqMarketTypes();
        pull(types);
        // The "ALL" header message is pulled with Integer.MAX_VALUE as its second argument,
        // followed by the category request.
        pull(NewsRequestBuilder.headerMessage("ALL", Integer.MAX_VALUE));
        pull(NewsRequestFactory.messageOf(NewsRequestFactory.newCategoryRequest()));
    }

    final void reloadGraphColors() {
        windowController.refreshColors();
    }

    final void requestMarketIndex() {
        MarketReq req = new MarketReq();
        req.pushMarketIndex();
        push(req);
    }

    final void syncMonPullMultiple(String[] pages) {
        for (String page : pages) {
            SctyReq req = new SctyReq();
            // Each page string must parse as an integer; a bad entry throws NumberFormatException
            // and the pages after it are not requested.
            req.pullPage(Integer.parseInt(page));
            pull(req);
        }
    }

    @Override
    public void requestStock(String code) {
        // Null or empty does nothing; currentStock is set before the branch, so it also holds a
        // page number.
        if (code == null || code.length() == 0) {
            return;
        }
        currentStock = code;
        // A page number pulls that text page; any other code opens a stock window that asks for
        // its own data.
        if (multiWindowsControl.isPageNumber(code)) {
            SctyReq req = new SctyReq();
            req.pullPage(Integer.parseInt(code));
            pull(req);
        } else {
            multiWindowsControl.createStockWindow(code, true);
        }
    }

    final void requestStockForFrame(String underlying, boolean autoPoped) {
        // The underlying is stored first, because requestLinkedWnt reads it.
        wntParent = underlying;
        relatedSyncMonFrame.setFilterValue(underlying);
        relatedSyncMonFrame.setCodeMode(0);
        if (autoPoped) {
            relatedSyncMonFrame.setVisible(true);
        }
        // Sends nothing while warrant requests are skipped.
        requestLinkedWnt();
    }

    final void requestMultiWinStock(String code, boolean mainWindow, boolean spreadPie, boolean winslip,
            boolean optTab, boolean warrantsTab, boolean technicalTab, boolean pricePanel,
            boolean extraPanel, boolean blockExternal) {
        // listen mode 1 asks for the stock, 2 stops it
        MultiWinSctyReq req = new MultiWinSctyReq(code, 1);
        // flags[i] selects frames[i], so both arrays must keep the same length and order. With
        // only mainWindow and optTab true, MAINFRAME and TRADEFRAME are added.
        boolean[] flags = {mainWindow, spreadPie, winslip, optTab, warrantsTab, technicalTab, pricePanel, extraPanel, blockExternal};
        int[] frames = {MultiWinSctyReq.REQUEST_TYPE_MAINFRAME, MultiWinSctyReq.REQUEST_TYPE_ORDERFRAME,
            MultiWinSctyReq.REQUEST_TYPE_QUEUEFRAME, MultiWinSctyReq.REQUEST_TYPE_TRADEFRAME,
            MultiWinSctyReq.REQUEST_TYPE_GRAPHICFRAME, MultiWinSctyReq.REQUEST_TYPE_NOTEFRAME,
            MultiWinSctyReq.REQUEST_TYPE_SCTYNEWSFRAME, MultiWinSctyReq.REQUEST_TYPE_RELATEDFRAME,
            MultiWinSctyReq.REQUEST_TYPE_ORDERFRAME_5};
        for (int i = 0; i < flags.length; i++) {
            if (flags[i]) {
                req.addFrame(frames[i]);
            }
        }
        currentStock = code;
        push(req);
        VcmCasReq vcmCas = new VcmCasReq();
        // The VCM/CAS data of the same code is pushed alongside the stock; unpushMultiWinStock
        // stops both.
        vcmCas.push(code);
        push(vcmCas);
    }

    final void unpushMultiWinStock(String code) {
        // Listen mode 2 with the stop sub type ends the stock push begun in requestMultiWinStock.
        MultiWinSctyReq req = new MultiWinSctyReq(code, 2);
        unpush(req);
        VcmCasReq vcmCas = new VcmCasReq();
        vcmCas.unpush(code);
        unpush(vcmCas);
    }

    /** Asks for the intraday plots of the index graph's two series. */
    final void requestIndexPlots() {
        MarketReq req = new MarketReq();
        // The keys are read from the index graph at request time, so a series change needs a new
        // request.
        req.pullIndexPlots(new String[] {indexGraphFrame.getPrimaryKey(), indexGraphFrame.getSecondaryKey()});
        pull(req);
    }

    final void requestStockHeaders(String code) {
        NewsReq req = new NewsReq();
        req.reqSctyTypes(code);
        // Only the stock's news types are pulled here; onNewsRes then pulls each type's headers.
        pull(req);
    }

    final void requestNewsContent(NewsHeader header) {
        if (header == null) {
            return;
        }
        // a header made from a news-service item (NewsRequestBuilder.toNewsHeader) has no type
        if (header.newsType == null) {
            // The news id must be numeric on this path, or parseInt throws.
            pull(NewsRequestBuilder.contentMessage(Integer.parseInt(header.newsID)));
            return;
        }
        NewsReq req = new NewsReq();
        // Typed headers are asked for through the market content request.
        req.reqMarketContent(header.newsType, header.newsID);
        pull(req);
    }

    final void showStockHolding(String code) {
        stockHoldingFrame.showStock(code);
        stockHoldingFrame.setVisible(true);
    }

    final boolean isTtChartVisible() {
        return ttChartVisible;
    }

    final void setTtChartVisible(boolean visible) {
        ttChartVisible = visible;
    }

    final void showTtChart() {
        ttChartVisible = true;
        // The visible flag is set before the frame is shown.
        ttChartRefresh = true;
        ttChartFrame.setVisible(true);
        ttChartFrame.toFront();
        // Re-requests the followed code; while none is set (empty), refreshTtGraph returns without
        // sending.
        refreshTtGraph(currentTtStock);
    }

    final void setCurrentTtStock(String code) {
        currentTtStock = code;
    }

    /** Asks for the transactions of the code shown in the TT chart. */
    final void refreshTtGraph(String code) {
        // Null, empty and the text "null" are all rejected before the followed code changes.
        if (code == null || code.length() == 0 || "null".equals(code)) {
            return;
        }
        currentTtStock = code;
        // The chart takes the new code before any reply for it arrives.
        ttChartFrame.chartPanel.setCode(code);
        // its static data and quote, for the detail row, as a stock window asks for them
        MultiWinSctyReq stock = new MultiWinSctyReq(code, 1);
        stock.addFrame(MultiWinSctyReq.REQUEST_TYPE_MAINFRAME);
        // Pulled once: the detail row needs one snapshot, and later quotes of the code come
        // through toTtChart.
        pull(stock);
        RKSctyTTReq req = new RKSctyTTReq(code);
        // flag 3 brings each trade's full time (tickerTime2), which the trade table shows
        req.setDataFlag(3);
        push(req);
    }

    final void showNewsFrame() {
        // Mode 2 is set before showing, so later content replies open in the news centre.
        newsDisplayMode = 2;
        newsFrame.setVisible(true);
        newsFrame.toFront();
    }

    final void requestHistory(String code) {
        // Sends only while the candle frame is displayed.
        requestCandleHistory(code, false);
    }

    final void showCandleChart(String code) {
        // The chart's code becomes the current stock, which the CHART command reuses.
        currentStock = code;
        candleIFrame.setVisible(true);
        requestCandleHistory(code, true);
    }

    final void requestSpecialNewsHeader(String categories, int mode) {
        pull(NewsRequestBuilder.headerMessage(categories, mode));
    }

    final void requestSpecialNewsHeader(String[] codes) {
        pull(NewsRequestBuilder.headerMessage(codes, 0));
    }

    final void requestCandleHistory(String code, boolean force) {
        // Empty codes are ignored, and without force the request goes out only while the candle
        // frame is displayed.
        if (code.length() == 0 || !force && !candleIFrame.isDisplay()) {
            return;
        }
        // The code must be numeric here, or parseInt throws before any request is sent.
        candleIFrame.setSctyCode(Integer.parseInt(code));
        HistRecordReq req = new HistRecordReq();
        req.reqCompanyHistory(code);
        requestHistRecord(req);
    }

    final void setSkipWntRequest(boolean skip) {
        skipWntRequest = skip;
    }

    final void requestLinkedWnt() {
        // Sends nothing while warrant requests are skipped or no underlying is set.
        if (skipWntRequest || wntParent.length() == 0) {
            return;
        }
        // Integer.valueOf throws on a non-numeric underlying.
        requestWntData(new Integer[] {Integer.valueOf(wntParent)});
    }

    final void requestWntCompanies(boolean show) {
        // The frame can be shown even while requests are skipped.
        if (show) {
            relatedSyncMonFrame.setVisible(true);
        }
        if (!skipWntRequest) {
            requestLinkedWnt();
        }
    }

    final void requestWntData(Integer[] codes) {
        // Warrant data is pushed, so it keeps updating until it is stopped.
        push(new RKWntReq(codes));
    }

    final void stopWarrantMode() {
        // Clearing the skip flag lets requestLinkedWnt send again.
        skipWntRequest = false;
        relatedSyncMonFrame.setCodeMode(0);
    }

    final void requestEvteBexHeader2(int group, int catId, int lastId) {
        pull(NewsRequestBuilder.headerMessage(new int[] {group}, new int[] {catId}, lastId));
    }

    final void requestEvteBexContent2(int newsId) {
        // Mode 2 makes the content reply open in the news centre.
        newsDisplayMode = 2;
        pull(NewsRequestBuilder.contentMessage(newsId));
    }

    /**
     * Asks for the stock and waits (at most 2.8 s) for its dynamic data.
     */
    public DynamiRoot getDynamiRoot(String code) {
        // The cache decides whether a new pull is needed; the pull asks for the main and order
        // frames, whose reply cacheReply stores on the reader thread.
        if (dynamicRootCache.resetRequest(code)) {
            MultiWinSctyReq req = new MultiWinSctyReq(code, 1);
            req.addFrame(MultiWinSctyReq.REQUEST_TYPE_MAINFRAME);
            req.addFrame(MultiWinSctyReq.REQUEST_TYPE_ORDERFRAME);
            pull(req);
        }
        // Waits on the cache, so the reply is stored by the reader thread even if this runs on the
        // event thread.
        return dynamicRootCache.getDynamicRoot2(code);
    }

    /**
     * Static data of the stock, asked for and waited on (at most 2.8 s) when not cached.
     */
    public StaticRoot getStaticRoot(String code) {
        StaticRoot root = staticRootCache.getRoot(code);
        // Only a cache miss sends a pull, so repeated calls for a cached code send nothing.
        if (root == null) {
            SctyReq req = new SctyReq();
            req.pullSctyStatic(code);
            pull(req);
            // May still return null when no reply arrives in time.
            root = staticRootCache.waitForRoot(code, false);
        }
        return root;
    }

    public void openTradeWindow(String code) {
        multiWindowsControl.tradeWindowRequetsStock(code);
    }

    public void showAdvsFrame() {
        windowController.showTradeWindow();
    }

    /**
     * Holdings of the trade session, kept pushed as short quotes. Type 1 (DesktopLayout's
     * requestStaticRoot) also hands the static data to the order side (board lot, name).
     */
    public void requestSecurities(List codes, int type) {
        final List<String> list = new ArrayList<String>();
        for (Object code : codes) {
            // Each element is turned into its String form, so numbers and strings are both
            // accepted.
            list.add(String.valueOf(code));
        }
        String[] array = list.toArray(new String[0]);
        // Codes are kept as given and in the forms toIntegerCodes gives, so quoteToSession matches
        // a quote by either its text code or its number.
        sessionCodes.addAll(list);
        for (Integer code : ShortStockManager.toIntegerCodes(array)) {
            sessionCodes.add(code.toString());
        }
        // The subscription key carries the type, so each type's codes are subscribed under their
        // own key.
        shortStockManager.setSubscription("session-" + type, array);
        if (type == 1 && session instanceof BasicTradeSession) {
            // Static data is fetched on its own thread because getStaticRoot may wait for each
            // code in turn.
            Thread t = new Thread("QuoteFrameManager-static") {
                @Override
                public void run() {
                    for (String code : list) {
                        StaticRoot root = getStaticRoot(code);
                        // Codes with no static data are skipped and never reach the session.
                        if (root != null) {
                            staticToSession(code, root);
                        }
                    }
                }
            };
            t.setDaemon(true);
            t.start();
        }
    }

    /** Passes a short quote of a code the session asked for, with its change cell, to the session. */
    private void quoteToSession(SctyShort ss) {
        String code = String.valueOf(ss.sctyCode);
        // Only a TradeScreen session gets quotes, and only for codes it asked for by text or
        // number.
        if (!(session instanceof TradeScreen)
                || !(sessionCodes.contains(ss.sctyCodeStr) || sessionCodes.contains(code))) {
            return;
        }
        MyCell cell = new MyCell();
        // nominalPrice_d3 is the price times 1000, so 12500 gives 12.5.
        float last = ss.nominalPrice_d3 / 1000f;
        // Both prices must be positive, so a missing price never divides by zero and the change
        // texts stay unset. Last 12.5 against a close of 12.0 gives "+0.500" and "+4.17%".
        if (last > 0 && ss.prevClosingPrice > 0) {
            cell.change = last - ss.prevClosingPrice;
            cell.percent = cell.change * 100 / ss.prevClosingPrice;
            cell.chgVAL = String.format(Locale.US, "%+.3f", cell.change);
            cell.chgPTG = String.format(Locale.US, "%+.2f%%", cell.percent);
        }
        // direction of each value since the last quote of the code
        SctyShort before = sessionQuotes.put(code, ss);
        if (before != null) {
            // Each mark is -1, 0 or 1 for down, unchanged or up.
            cell.chg[MyCell.CH_NOM] = Integer.signum(ss.nominalPrice_d3 - before.nominalPrice_d3);
            cell.chg[MyCell.CH_BID] = Float.compare(ss.bestBidPrice, before.bestBidPrice);
            cell.chg[MyCell.CH_ASK] = Float.compare(ss.bestAskPrice, before.bestAskPrice);
            cell.chg[MyCell.CH_VOL] = Long.signum(ss.sharesTraded - before.sharesTraded);
        }
        ((TradeScreen) session).updateQuote(ss, cell);
    }

    /** Board lot, name and suspension of the code, for the order checks of the session. */
    private void staticToSession(String code, StaticRoot root) {
        final StaticInfo si = new StaticInfo();
        si.symbol = code;
        // The lot size is cast to short for the board lot, and is stored uncut in maxLot below.
        si.boardLot = (short) root.xsGeneral.lotSize;
        // the preset monitors read the lot from maxLot and the name from sector
        si.maxLot = root.xsGeneral.lotSize;
        // the price checker's spread key
        si.minLot = root.xsGeneral.spreadTableCode;
        si.stockName = root.xsGeneral.sctyShortName;
        si.sector = root.xsGeneral.sctyShortName;
        // Either case of the flag y counts as suspended.
        si.suspended = root.xsGeneral.suspensionFlag == 'y' || root.xsGeneral.suspensionFlag == 'Y';
        // Handed over on the event thread, since this runs on the static-lookup thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((BasicTradeSession) session).getTrx().addStaticInfo(si);
            }
        });
    }

    /**
     * Language of the session: 1 English, any other value Chinese.
     */
    public void setLanguage(int language) {
        if (language == 1) {
            windowController.switchToEnglish();
        } else {
            windowController.switchToChinese();
        }
    }

    /** Applies the palette again after the colour settings changed. */
    public void refreshColors() {
        windowController.refreshColors();
    }

    /**
     * Menu commands of the trade session that open quote screens. The session sends
     * Commander.COMMANDS[constant], so commands are matched by that, not by the literal string.
     */
    public void command(String cmd) {
        if (is(cmd, Commander.AH)) {
            ahStockFrame.setVisible(true);
        } else if (is(cmd, Commander.INDUSTRY)) {
            industryFrame.setVisible(true);
        } else if (is(cmd, Commander.BROKERMON)) {
            brokerTradeFrame.setVisible(true);
        } else if (is(cmd, Commander.SYNMON)) {
            tradeSyncMonFrame.setVisible(true);
        } else if (is(cmd, Commander.SYNMON2)) {
            syncMonFrame.setVisible(true);
        } else if (is(cmd, Commander.INDEX)) {
            newIndexFrame.setVisible(true);
        } else if (is(cmd, Commander.GRAPHIC)) {
            // trade-only users get the trade-only index graph
            if (tradeOnly) {
                TradeOnlyControl.getInstance().showIndexGraphFrame();
            } else {
                indexGraphFrame.setVisible(true);
                // The plots are pulled each time the graph is opened.
                requestIndexPlots();
            }
        } else if (is(cmd, Commander.FREEINFO)) {
            TradeOnlyControl.getInstance().showFreeInfoFrame();
        } else if (is(cmd, Commander.NEWQUOTE)) {
            multiWindowsControl.createEmptyStockWindow(null);
        } else if (is(cmd, Commander.TOP20) || is(cmd, Commander.TOPP) || is(cmd, Commander.TOPV)) {
            // trade-only users get the delayed ranking of the trade-only frames
            if (tradeOnly) {
                // TOPV selects the volume ranking; TOP20 and TOPP share the other view.
                TradeOnlyControl.getInstance().showTopFrame(is(cmd, Commander.TOPV));
            } else {
                Rank2FrameManager.openFrame();
            }
        } else if (is(cmd, Commander.TT)) {
            showTtChart();
        } else if (is(cmd, Commander.CHART)) {
            // Uses the last stock set by a request; while that is empty the chart opens but no
            // history is sent.
            showCandleChart(currentStock);
        } else if (is(cmd, Commander.NEWS) || is(cmd, Commander.RELATEDNEWS)) {
            showNewsFrame();
        } else if (is(cmd, Commander.BOOKMARK)) {
            TradeOnlyControl.getInstance().getBookMarkFrame().setVisible(true);
        } else if (is(cmd, Commander.PAYMENT)) {
            paymentFrame.setVisible(true);
        } else if (is(cmd, Commander.FOREX)) {
            forexFrame.setVisible(true);
            // Opening the forex frame pushes the exchange rates of the fixed forex codes.
            codesAdded(ForexSymbols.getValues());
        } else if (is(cmd, Commander.OPENSETTING) || is(cmd, Commander.SAVEAS)) {
            // The dialog gets this manager's owner and user, and its chosen action is handled by
            // the listener.
            SettingFileDialog dialog = new SettingFileDialog(owner, false, user, 1, false);
            dialog.setListener(new SettingFileListener());
            if (is(cmd, Commander.OPENSETTING)) {
                dialog.openFile(false);
            } else {
                dialog.saveFileAs();
            }
        }
    }

    private static boolean is(String cmd, int command) {
        // The command must be a valid index into COMMANDS, or this throws.
        return Commander.COMMANDS[command].equals(cmd);
    }

    /**
     * Loads the window layout from the settings folder the dialog chose, or saves it there.
     */
    final class SettingFileListener implements RankListener {
        private File file() {
            // The selected path and the file name are joined by plain concatenation, so the path
            // must end with a separator.
            return new File(SettingFileControl.getInstance().getSelectedPath()
                    + SettingFileControl.getSettingFileName(user, 1, false));
        }

        @Override
        public void onConnected() {
            try {
                // The layout is read as UTF-8, matching the encoding onDataClear writes.
                multiWindowsControl.applyLayoutSetting(new String(Files.readAllBytes(file().toPath()), "UTF-8"));
            } catch (IOException e) {
                logMessage("cannot read " + file() + ": " + e.getMessage());
            }
        }

        @Override
        public void onDisconnected() {
            onConnected();
        }

        @Override
        public void onDataClear() {
            try {
                // Overwrites the file with the current layout of the stock windows.
                Files.write(file().toPath(), multiWindowsControl.getCurrentLayoutSettingString().getBytes("UTF-8"));
            } catch (IOException e) {
                logMessage("cannot write " + file() + ": " + e.getMessage());
            }
        }

        @Override
        public void onDataRefresh() {
        }

        @Override
        public void setAutoRefresh(boolean flag) {
        }
    }

    /* Listeners of the screens ----------------------------------------------*/

    @Override
    public void requestList(boolean force) {
        // The force flag is not used; the list is always pushed.
        push(new IndListReq(false, 2));
    }

    @Override
    public void requestCategory(boolean force, int catId) {
        // With category 3 running and 5 chosen, 3 is unpushed and then 5 pushed; choosing 5 again
        // pushes 5 without a stop.
        if (lastCategoryId >= 0 && lastCategoryId != catId) {
            unpush(new IndCatReq(false, lastCategoryId, 2));
        }
        lastCategoryId = catId;
        push(new IndCatReq(false, catId, 2));
    }

    @Override
    public void stopListUpdates() {
        unpush(new IndListReq(false, 2));
    }

    @Override
    public void stopCategoryUpdates() {
        // The id is kept, so the next requestCategory with a different id stops it again.
        if (lastCategoryId >= 0) {
            unpush(new IndCatReq(false, lastCategoryId, 2));
        }
    }

    @Override
    public void openStock(String code) {
        // With a trade window open the code goes to it, otherwise a new stock window opens.
        if (multiWindowsControl.isHaveTrade()) {
            multiWindowsControl.tradeWindowRequetsStock(code);
        } else {
            multiWindowsControl.createStockWindow(code, true);
        }
    }

    @Override
    public void requestAHList() {
        StockAHReq req = new StockAHReq();
        req.reqAll();
        push(req);
    }

    @Override
    public void stopAHUpdates() {
        StockAHReq req = new StockAHReq();
        // The stop uses the same all-stocks request the push used.
        req.reqAll();
        unpush(req);
    }

    /** A tile shows a new view: full list, then updates. */
    @Override
    public void onViewChanged(int market, int type) {
        // Mode 1 asks for the full list followed by updates.
        push(new Rank3Req(market, type, 1));
    }

    /** A rank reply that no tile shows: its push is stopped. */
    @Override
    public void requestRank(int market, int type) {
        // Mode 2 together with the stop sub type ends the push.
        unpush(new Rank3Req(market, type, 2));
    }

    @Override
    public StaticRoot findStaticRoot(String code) {
        // Cache lookup only; no request is sent on a miss.
        return staticRootCache.getRoot(code);
    }

    @Override
    public void codesAdded(String[] codes) {
        // An empty array sends nothing.
        if (codes.length > 0) {
            WorldMarketReq req = new WorldMarketReq();
            req.reqExchIndex(codes);
            push(req);
        }
    }

    @Override
    public void codesRemoved(String[] codes) {
        SctyReq req = new SctyReq();
        // One pull carries the short quotes of the codes in both numeric and text form.
        req.pullShortSctyInfos(ShortStockManager.toIntegerCodes(codes));
        req.pullShortSctyInfos(codes);
        pull(req);
    }

    @Override
    public void codesChanged(String key, String[] codes) {
        shortStockManager.setSubscription(key, codes);
    }

    @Override
    public void onStockCode(String code) {
        openStock(code);
    }

    @Override
    public void onBrokersSelected(Short... brokers) {
        short[] codes = new short[brokers.length];
        for (int i = 0; i < brokers.length; i++) {
            // Each Short is unboxed, so a null entry throws.
            codes[i] = brokers[i];
        }
        push(new BrokerTradeReq(codes, 2));
    }

    @Override
    public void selectRow(int level) {
        // Works like requestCategory: a different level stops the old push, and the same level
        // pushes again.
        if (lastMonListId >= 0 && lastMonListId != level) {
            unpush(new MonListReq4(lastMonListId, 2));
        }
        lastMonListId = level;
        push(new MonListReq4(level, 2));
    }

    @Override
    public void clearSelection() {
        if (lastMonListId >= 0) {
            unpush(new MonListReq4(lastMonListId, 2));
        }
        // Reset to -1, so the next selectRow stops nothing.
        lastMonListId = -1;
    }

    @Override
    public void selectCode(String code) {
        openStock(code);
    }

    @Override
    public void onCategory(AccessCategory category) {
        // Categories only reach the news panel; no request is sent.
        newsFrame.newsPanel.setAccessCategory(category);
    }

    @Override
    public void onEvteBex(AccessEvteBex evteBex) {
        multiWindowsControl.setAccessEvteBex(evteBex);
        // a news-centre category's headlines (the request's backend category) fill its pager
        if (evteBex.getBackendCategoryIds().length == 1) {
            for (Object name : newsFrame.newsPanel.categoryIds.keySet()) {
                // Every panel category whose id matches has its pager cleared and refilled; the
                // page then reloads once.
                if (newsFrame.newsPanel.categoryIds.get(name).equals(evteBex.getBackendCategoryIds()[0])) {
                    NewsHeaderPager pager = (NewsHeaderPager) newsFrame.newsPanel.sections.get(name);
                    pager.clear();
                    for (Object news : evteBex.getEvteBexList()) {
                        pager.addNews((EvteBex) news);
                    }
                }
            }
            newsFrame.newsPanel.loadHeaderPage(true);
        }
        // one item with its full text is the content of a picked headline
        if (evteBex.getEvteBexList().size() == 1) {
            EvteBex news = (EvteBex) evteBex.getEvteBexList().iterator().next();
            // In news-centre mode the item opens there; otherwise it opens in the content frame,
            // and an item without full text is not shown.
            if (news.getFullText() != null && newsDisplayMode == 2) {
                newsFrame.newsPanel.showNewsItem(news);
            } else if (news.getFullText() != null) {
                newsContentFrame.showNews(news, StyledFont.getChiSize());
            }
        }
    }
}
