/*
 * Acts as the client-side hub between a server connection handler and the desktop's trading
 * frames. It builds and places the internal frames, logs in through a DBHandler, and sends
 * numbered requests with dbHandler.send. As a Runnable it drains the handler's MessageQueue;
 * process() routes each message by id to a frame update, to a cached field (client info, holdings,
 * stock master, fee calculator, client sets), or to a dialog. The expected order is initFrame,
 * then setXY and setFrameName, then initLogin and login; initReq, run on an id-7 reply or after a
 * password check passes, asks for the start-up data. The current client is initTrade.getName():
 * the request methods use it to decide what to ask for, and process() uses it to decide which
 * replies to keep. The stopHandle flag, set by the lock screen and the idle timer, makes process()
 * drop everything except password-related replies until a check passes.
 */
package zennevio.bss;

import ats.client.Balance;
import ats.client.FuturesClient;
import ats.client.OrderHis;

import bss.update.v1.CltInfoDetailMod;
import bss.update.v1.CltInfoMod;
import bss.update.v1.SSFeesCalcV2;
import bss.update.v1.StockHoldingMod;
import bss.update.v2.AccMod;
import bss.update.v8.ExchangeRates;
import bss.update.v8.xRate;

import efo.EFOFrame;

import hk.com.symevel.database.dbobject.client.CltComment;
import hk.com.symevel.database.dbobject.client.CrossBrokerOrder;
import hk.com.symevel.database.dbobject.client.OrderHisScreen;
import hk.com.symevel.database.dbobject.client.OrderHistory;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.database.dbobject.client.OrderScreen;
import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;
import hk.com.symevel.database.dbobject.dpwd.Movement;
import hk.com.symevel.database.dbobject.others.Stock;
import hk.com.symevel.database.dbobject.trx.Msg1519;
import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.queue.MessageQueue;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SctyShortMap;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.strade.TradeD;
import zennevio.bss.strade.TradeM;
import zennevio.bss.strade.frames.ACFrame;
import zennevio.bss.strade.frames.ACMoreFrame;
import zennevio.bss.strade.frames.CommentFrame;
import zennevio.bss.strade.frames.CrossBrokerFrame;
import zennevio.bss.strade.frames.CtfFrame;
import zennevio.bss.strade.frames.FutureHisFrame;
import zennevio.bss.strade.frames.FutureLastTrade;
import zennevio.bss.strade.frames.FutureMarginCall;
import zennevio.bss.strade.frames.FutureMon;
import zennevio.bss.strade.frames.FutureOrderHis;
import zennevio.bss.strade.frames.FutureTradeFrame;
import zennevio.bss.strade.frames.HisFrame;
import zennevio.bss.strade.frames.LargeTrxAmt;
import zennevio.bss.strade.frames.LockScreen;
import zennevio.bss.strade.frames.MessageHisFrame;
import zennevio.bss.strade.frames.NoticeFrame;
import zennevio.bss.strade.frames.OnHandFrame;
import zennevio.bss.strade.frames.OrderMon;
import zennevio.bss.strade.frames.PreOpenFrame;
import zennevio.bss.strade.frames.RecalFrame;
import zennevio.bss.strade.frames.RecoverFuturesFrame;
import zennevio.bss.strade.frames.RecoverSecuritiesFrame;
import zennevio.bss.strade.frames.SaveTradeHis;
import zennevio.bss.strade.frames.SecMarginCall;
import zennevio.bss.strade.frames.SettleFrame;
import zennevio.bss.strade.frames.TradeMonFrame;
import zennevio.bss.strade.frames.TradePassword;
import zennevio.bss.strade.frames.TradePwdAE;
import zennevio.bss.strade.frames.UnsettleFrame;
import zennevio.bss.tools.MsgHisObj;
import zennevio.bss.tools.UIActivityTracker;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.UIResizer;
import zennevio.preopen.object.PreOpenRec;
import zennevio.preopen.object.PreOpenUserRef;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;
import melrenex.object.client.FOOrder;
import melrenex.object.client.FOOrderScreen;
import melrenex.object.client.OrderReq;
import melrenex.object.client.OrderRes;

import omni.obj.client.InstrumentInfoMap;
import omni.obj.client.SeriesData;

import trade.RuleManager;
import trade.TradeDataMapper;

/**
 * run() loops over process() on the thread that login() starts, until stopped is set. Fields
 * written there (clientInfo, stockTable, getOnhand, getPreOpen) are read by methods that poll them
 * from other threads, such as getClientInfo and getOnHandQTY.
 */
public class DB
    implements Runnable {
  public boolean showSecTradeDetails = false;
  public boolean showSecTradeAlert = false;
  /**
   * Index of the table for saveTable2CSV's background thread to export; it is reset to -1 only
   * when starting that thread throws.
   */
  public int tableName = -1;
  /**
   * Default host, replaced by initLogin; login falls back to it, with pt and flag, when it has to
   * build the handler lazily.
   */
  private String ip = "db-host.example";
  /**
   * Host list returned by initTrade.findList after each login attempt; reconnect() hands it back
   * to initTrade.resolve to pick the next host.
   */
  public ArrayList<String> ipList = null;
  private int pt = 9000;
  /**
   * SSL choice passed to initLogin, kept so that a lazy initLogin from login() reuses it.
   */
  private boolean flag = false;
  /**
   * Last activity time reported by the handler, shifted to local time by subtracting the handler's
   * time difference in updateLast().
   */
  private long last = System.currentTimeMillis();
  private String userId = "";
  /**
   * Timestamp of the first client-info reply; it is only set while null, and later replies older
   * than it skip the frame updates in process().
   */
  private Timestamp cltTimeStamp = null;
  /**
   * Same rule as cltTimeStamp, applied to the incremental holding updates (ids 63 and 67).
   */
  private Timestamp stkTimeStamp = null;
  /**
   * Order service attached by setTRX; most validators and delegates below check it, and return
   * true or do nothing while it is null.
   */
  private IfTRX trx = null;
  TradeScreen initTrade = null;
  private JDesktopPane desktop = null;
  private ConnectionHandler dbHandler = null;
  private MessageQueue dbQ = null;
  /**
   * Sequence stamped only by send(int, Object, Object), post-incremented, so the first such
   * message carries 10; every other send in this class passes 0.
   */
  private int seq = 10;
  /**
   * Latest client info that process() accepted for the current client; getClientInfo polls it and
   * both charge calculations refuse to work unless its cltCode matches.
   */
  private CltInfoMod clientInfo = null;
  /**
   * After a client-info reply this holds the detail stored under key 1, because key 0 is read into
   * it first and then overwritten; it may be null even when a cash account was shown.
   */
  private CltInfoDetailMod cid = null;
  /**
   * Holdings of the current client, keyed by cltstk plus "-" plus account type, and rebuilt by
   * clearStockOnHand, id 52 and ids 63/67.
   */
  private Hashtable stockTable = null;
  /**
   * Stock code to Stock map from reply 37 or setStockMaster; null or empty makes calculateCharge
   * and getStockWeight return -1.
   */
  private HashMap stockMaster = null;

  public OrderMon omFrame = null;
  public FutureMon fmFrame = null;
  private HisFrame hisFrame = null;
  public TradeMonFrame tmFrame = null;
  public FutureTradeFrame ftFrame = null;
  private StyledFrame manualF, deficitF;
  private CommentFrame cFrame = null;
  public ACFrame acFrame = null;
  private SettleFrame dpwdF;
  private TradePassword tradePWD;
  private RecoverFuturesFrame oapiRecoveryFrame;
  /**
   * Codes the user may query; while null (no list received yet) isClientExist lets every code
   * through.
   */
  private HashSet clientSet = null;
  public OnHandFrame onHandFrame = null;
  private FutureHisFrame futureHisFrame = null;
  private int using = -1;
  private UI ui;
  private FrameBounds frameBounds;
  /**
   * 1 selects the English texts and 2 the Chinese ones; some branches test lang == 1 and others
   * lang == 2, so another value mixes the two.
   */
  private int lang = 1;
  private Font font = UI.PLAIN12;
  /**
   * getOnHandQTY waits for this and getPreOpen; both are cleared whenever a new client is
   * requested, and they are set by the holdings and pre-open user replies.
   */
  private boolean getOnhand = false;
  /**
   * Ends the run() loop; it is set by logout, stopping and a failed login, and cleared by a
   * successful login.
   */
  private boolean stopped = false;
  /**
   * Time-stamped label of the last branch in process() that called doing(); the exception handlers
   * prefix their log lines with it.
   */
  private String doing = "start";
  private String[] opt = {"OK"};
  /**
   * Futures client codes from replies 5015/5016, filled only when the count is not 2, so for count
   * 2 it stays null and isFutureClientExist accepts any code.
   */
  private HashSet futureSet = null;
  private Vector futurePortfolio = null;
  public PreOpenFrame preOpenF;
  private HashSet preOpenSet = null;
  private PreOpenUserRef preOpenClt = null;
  private boolean getPreOpen = false;
  private RecoverSecuritiesFrame rSec;
  /**
   * Broker asked for in requestSeqNum; reply 1005 is only applied when its option equals this
   * value.
   */
  private String brokerID = "";
  private CrossBrokerFrame setCBFrame;
  public ACMoreFrame acMoreFrame = null;
  public NoticeFrame reloadFut = null, reloadSec = null;
  public RecalFrame recal = null;
  private DesktopLayout layoutManager = null;
  private FutureMarginCall marginCall = null;
  private CtfFrame ctfFrame = null;
  /**
   * Running number given to each message-history entry in addMsgLog, starting at 1.
   */
  private int seqMsg = 0;
  public MessageHisFrame msgHisFrame = null;
  private TableCsvSaver saveTableAs = null;
  public EFOFrame pTradeFrame;
  private Vector accList = null;
  private ExchangeRates exRateObj = null;
  /**
   * CNY rate pushed to the holdings and account frames; reply 1302 replaces it, falling back to
   * 1.20 when the server's standard rate is not positive.
   */
  private float exRateCNY = 1.2f;
  private SecMarginCall marginCallSec = null;
  public LargeTrxAmt largeTrxAmt = null;
  public UnsettleFrame unsettleFrame = null;
  public FutureLastTrade ftLast = null;
  /**
   * Stays 1 unless the EFO frame class has getVersion; showPTrade refuses to open for code 2 while
   * it is 1.0.
   */
  public float efoVersion = 1;
  public SaveTradeHis saveTradeHis = null;
  public SSFeesCalcV2 ssFeesCalc = null;
  public Hashtable cashTbl = null;
  public LockScreen lockScreen = null;
  public boolean initRequested = false;
  private TradePwdAE tradePwdAE = null;
  /**
   * Starts true, so process() drops id 7 and every data reply until setStopHandle(false) runs
   * (after a passed or reset password check, or a successful password change, each of which also
   * calls initReq) or the public field is cleared.
   */
  public boolean stopHandle = true;
  private boolean noticePwdChg = false;
  /**
   * Default limit of 9, replaced by a positive or non-positive number parsed from reply 9025; only
   * a positive value is passed to trx.
   */
  public int recurLimit = 9;
  /**
   * OTP error id kept from the handler after a failed count-2 login, for getOtpErrId.
   */
  private int otpErrId = 0;
  /**
   * While true, checkTxPwd sends id 1450 instead of 1042; it is cleared by a "pass" or "reset"
   * 1450 reply or by a "RESETED" 1451 reply.
   */
  public boolean initTradeLogin = true;
  /**
   * initReq's count-2 branch asks for the lock status (1043) only while this is true; showing a
   * non-empty lock-status dialog clears it.
   */
  public boolean isReqLockStatus = true;
  public long reqLastTime = 0;
  private String loginpwd = "";
  private FutureOrderHis fOrderHis = null;

  /**
   * Only stores references; no frame exists until initFrame runs, and most frame methods below
   * assume that it has.
   */
  public DB(JDesktopPane jdp, TradeScreen ts, UI u) {
    ui = u;
    desktop = jdp;
    initTrade = ts;
  }

  /**
   * Registers the frames' class names with the layout manager. A null argument leaves
   * layoutManager null, and the guarded placeFrame calls further down then do nothing.
   */
  public void setFrameName(DesktopLayout dl) {
    layoutManager = dl;
    if (layoutManager != null) {
      System.out.println("Setting Layout in DB");
      layoutManager.registerFrame("zennevio.bss.strade.frames.OrderMon");
      layoutManager.registerFrame("zennevio.bss.strade.frames.TradeMonFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.OnHandFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.ACFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.ACMoreFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.CommentFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.PreOpenFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.FutureMon");
      layoutManager.registerFrame("zennevio.bss.strade.frames.FutureTradeFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.FutureMarginCall");
      layoutManager.registerFrame("zennevio.bss.strade.frames.MessageHisFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.ProgramTradeFrame");
      layoutManager.registerFrame("zennevio.bss.strade.frames.SecMarginCall");
      layoutManager.registerFrame("zennevio.bss.strade.frames.LargeTrxAmt");
      layoutManager.registerFrame("zennevio.bss.strade.frames.UnsettleFrame");
      layoutManager.registerFrame("zennevio.bss.strade.TradeM");
    }
  }

  /**
   * Asks initTrade to resolve a host list from the connected IP and ipList. A null result or one
   * shorter than five characters makes the handler reconnect without a list. Any exception is
   * logged, and the connection state is left as the handler had it.
   */
  public void reconnect() {
    try {
      String list = initTrade.resolve(dbHandler.getIP(), ipList);
      UI.printIt("******* DBHandler.retryIP: " + list);
      if (list == null || list.length() < 5)
        dbHandler.reconnect();
      else
        dbHandler.reconnect(list);
    }
    catch (Exception e) {
      UI.printIt("DB.reconnect.e: " + e);
    }
  }

  /**
   * Pushes the font to every frame; manualF and deficitF are guarded because they exist only after
   * a successful login whose count is not 2, while the others are expected from initFrame.
   */
  public void updateFont(Font f) {
    font = f;
    ftFrame.applyFont(f);
    fmFrame.applyFont(f);
    omFrame.applyFont(f);
    acFrame.applyFont(f);
    acMoreFrame.applyFont(f);
    tmFrame.applyFont(f);
    if (manualF != null)
      manualF.applyFont(f);
    if (deficitF != null)
      deficitF.applyFont(f);
    onHandFrame.applyFont(f);
    hisFrame.applyFont(f);
    futureHisFrame.applyFont(f);
    cFrame.applyFont(f);
    dpwdF.applyFont(f);
    preOpenF.applyFont(f);
    marginCall.applyFont(f);
    msgHisFrame.applyFont(f);
    pTradeFrame.updateFont(f);
    marginCallSec.applyFont(f);
    largeTrxAmt.applyFont(f);
    unsettleFrame.applyFont(f);
    ftLast.applyFont(f);
    saveTradeHis.applyFont(f);
    lockScreen.applyFont(f);
    fOrderHis.applyFont(f);
  }

  /**
   * All resizes run in one try block, so the first failing component silently stops the rest.
   * acMoreFrame is hidden again after its resize.
   */
  public void resizeFrame(boolean b) {
    try {
      UIResizer.resizeComponent(ftFrame);
      UIResizer.resizeComponent(fmFrame);
      UIResizer.resizeComponent(omFrame);
      UIResizer.resizeComponent(tmFrame);

      UIResizer.resizeFrame(acFrame, b);
      UIResizer.resizeFrame(acMoreFrame, b);
      acMoreFrame.setVisible(false);

      UIResizer.resizeHeaderHeight(onHandFrame);

      UIResizer.resizeComponent(onHandFrame.onHandPane);
      UIResizer.resizeComponent(onHandFrame.futurePane);

      UIResizer.resizeComponent(dpwdF);
      UIResizer.resizeComponent(preOpenF);
      UIResizer.resizeJFrame(cFrame);

      UIResizer.resizeJFrame(tradePWD);
      UIResizer.resizeComponent(unsettleFrame);

      pTradeFrame.resizeFrame();
    }
    catch (Exception e) {
    }
  }

  /**
   * Same fan-out as updateFont, for the language index; some frames take it through setLanguage
   * and others through onIndexChanged.
   */
  public void setLanguage(int lag) {
    lang = lag;
    ftFrame.onIndexChanged(lang);
    fmFrame.onIndexChanged(lang);
    omFrame.onIndexChanged(lang);
    acFrame.onIndexChanged(lang);
    acMoreFrame.onIndexChanged(lang);
    tmFrame.onIndexChanged(lang);
    if (manualF != null)
      manualF.onIndexChanged(lang);
    if (deficitF != null)
      deficitF.onIndexChanged(lang);
    onHandFrame.onIndexChanged(lang);
    hisFrame.onIndexChanged(lang);
    futureHisFrame.onIndexChanged(lang);
    cFrame.onIndexChanged(lang);
    dpwdF.setLanguage(lang);
    preOpenF.onIndexChanged(lang);
    marginCall.onIndexChanged(lang);
    msgHisFrame.onIndexChanged(lang);
    pTradeFrame.setLanguage(lang);
    marginCallSec.onIndexChanged(lang);
    largeTrxAmt.onIndexChanged(lang);
    unsettleFrame.onIndexChanged(lang);
    ftLast.setLanguage(lang);
    saveTradeHis.setLanguage(lang);
    fOrderHis.setLanguage(lang);
  }

  /**
   * Builds every frame, in an order that matters: acMoreFrame and onHandFrame must exist before
   * ACFrame is built from them, and onHandFrame then gets the ACFrame back. The futures history
   * frame is not added to the desktop when the count is 2. The settlement, last-trade,
   * save-history, lock and password frames are created here but not added to the desktop. trx is
   * passed to EFOFrame as it stands, so setTRX must run first for the frame to receive the order
   * service.
   */
  public void initFrame() {
    ftFrame = new FutureTradeFrame(this, initTrade.getCount());
    ftFrame.setHeaderHeight(16);
    fmFrame = new FutureMon(initTrade, this, initTrade.getCount());
    fmFrame.setHeaderHeight(16);
    futureHisFrame = new FutureHisFrame(this, initTrade.getCount());
    futureHisFrame.setHeaderHeight(16);

    if (initTrade.getCount() != 2)
      desktop.add(futureHisFrame);

    desktop.add(fmFrame);
    desktop.add(ftFrame);

    omFrame = new OrderMon(initTrade, this, initTrade.getCount());
    omFrame.setHeaderHeight(16);
    desktop.add(omFrame);

    tmFrame = new TradeMonFrame(this, initTrade.getCount());
    tmFrame.setHeaderHeight(16);
    desktop.add(tmFrame);

    onHandFrame = new OnHandFrame(this, initTrade.getCount());
    onHandFrame.setHeaderHeight(16);
    desktop.add(onHandFrame);

    acMoreFrame = new ACMoreFrame(this, initTrade.getCount());
    desktop.add(acMoreFrame);

    acFrame = new ACFrame(onHandFrame, initTrade.getCount(), this,
                          acMoreFrame, initTrade.getCode());
    desktop.add(acFrame);
    reshapeFrame(acMoreFrame, 38);
    onHandFrame.setAcFrame(acFrame);

    cFrame = new CommentFrame(initTrade);
    cFrame.setHeaderHeight(16);
    desktop.add(cFrame);

    hisFrame = new HisFrame(this, initTrade.getCount());
    hisFrame.setHeaderHeight(16);
    desktop.add(hisFrame);

    dpwdF = new SettleFrame(initTrade, this, ui, initTrade.isVisible(), initTrade.getCount());

    preOpenF = new PreOpenFrame(initTrade, this, initTrade.getCount());
    desktop.add(preOpenF);

    marginCall = new FutureMarginCall(this, initTrade.getCount());
    desktop.add(marginCall);

    msgHisFrame = new MessageHisFrame(this);
    desktop.add(msgHisFrame);

    saveTableAs = new TableCsvSaver();
    saveTableAs.setDb(this);
    pTradeFrame = new EFOFrame(trx, this, initTrade.getCount());

    // older EFO modules may not provide these methods
    try {
      // getMethod throws NoSuchMethodException before the call below when the class lacks the
      // method, so the catch skips the call instead of failing at run time.
      pTradeFrame.getClass().getMethod("setTradeSystem", new Class[] {int.class});
      pTradeFrame.setTradeSystem(initTrade.getCode());
    }
    catch (NoSuchMethodException e) {
      UI.printIt("No such Method (efo.setTradeSystem)");
    }
    try {
      // Without getVersion, efoVersion keeps its default of 1, which showPTrade treats as too old
      // for code 2.
      pTradeFrame.getClass().getMethod("getVersion", new Class[] {});
      this.efoVersion = pTradeFrame.getVersion();
      UI.printIt("*** efoVersion[" + efoVersion + "]***");
    }
    catch (NoSuchMethodException e) {
      UI.printIt("No such Method (efo.getVersion)");
    }

    marginCallSec = new SecMarginCall(this, initTrade.getCount());
    desktop.add(marginCallSec);

    largeTrxAmt = new LargeTrxAmt(this, initTrade.getCount());
    desktop.add(largeTrxAmt);

    unsettleFrame = new UnsettleFrame(this, initTrade.getCount());
    unsettleFrame.setHeaderHeight(16);
    desktop.add(unsettleFrame);

    ftLast = new FutureLastTrade(this, initTrade.getCount());

    saveTradeHis = new SaveTradeHis(this, initTrade.getCount());

    lockScreen = new LockScreen(this, initTrade.getCount());

    tradePwdAE = new TradePwdAE(this);

    tradePWD = new TradePassword(this);

    fOrderHis = new FutureOrderHis(initTrade, this, initTrade.getCount());
  }

  /**
   * Applies the stored bounds from ui.xy by fixed index; the securities and futures history frames
   * share one entry, so they open on top of each other.
   */
  public void setXY() {
    frameBounds = ui.xy[36];
    ftFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);

    frameBounds = ui.xy[35];
    fmFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);

    frameBounds = ui.xy[12];
    omFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);

    frameBounds = ui.xy[13];
    tmFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);

    frameBounds = ui.xy[9];
    acFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);

    frameBounds = ui.xy[11];
    onHandFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width,
                        frameBounds.height);

    frameBounds = ui.xy[5];
    cFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);

    frameBounds = ui.xy[10];
    hisFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width, frameBounds.height);
    futureHisFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width,
                           frameBounds.height);
    frameBounds = ui.xy[38];
    acMoreFrame.reshape(frameBounds.x, frameBounds.y, frameBounds.width,
                        frameBounds.height);
  }

  /**
   * Only records the connection settings and creates the handler; nothing connects until login().
   */
  public void initLogin(String ipIn, int ptIn, boolean isSSL) {
    ip = ipIn;
    pt = ptIn;
    flag = isSSL;

    UI.printIt("***** ipDB (" + ip + ")");

    // Value passed to the handler's constructor: 4 when the count is 2, otherwise 10.
    int ite = (initTrade.getCount() == 2) ? 4 : 10;
    dbHandler = new DBHandler(this, ip, pt, "", "", initTrade.getCount(), ite, false, true);

    dbHandler.graphic(isSSL);
  }

  /**
   * Connects with the given credentials and returns the handler's connectStatus(), where 2 is the
   * value this method treats as connected. On success it starts the handler and a new run()
   * thread; on failure it leaves stopped true. In both cases it stores the server time difference
   * and the host list for reconnect().
   */
  public int login(String user, String pwd, String otpPwd, long time) {
    if (dbHandler == null)
      initLogin(ip, pt, flag);

    userId = user;
    loginpwd = pwd;
    dbHandler.setUser(user);
    dbHandler.setPassword(pwd);

    // The OTP and its time are only sent for count 2, and only count 2 takes its security flag
    // from initTrade.isReady(); every other count forces it off.
    if (initTrade.getCount() == 2) {
      dbHandler.setOTP(otpPwd);
      dbHandler.setOtpTime(time);
    }

    if (initTrade.getCount() == 2) {
      dbHandler.setSecurity(initTrade.isReady());
      UI.printIt("***** dbHandler.isSSL: " + initTrade.isReady());
    }
    else {
      dbHandler.setSecurity(false);
      UI.printIt("***** dbHandler.isSSL: " + false);
    }

    initTrade.attachClient(dbHandler);

    dbHandler.connect();

    Thread t;

    if (dbHandler.connectStatus() == 2) {

      stopped = false;

      // TradeM and TradeD are built and added on each successful login when the count is not 2;
      // that is why the methods using manualF and deficitF check them for null.
      if (initTrade.getCount() != 2) {
        manualF = new TradeM(this);
        desktop.add(manualF);

        deficitF = new TradeD(this);
        desktop.add(deficitF);
      }

      // The queue outlives a logout/login cycle only when logout was not called, because logout
      // nulls it.
      if (dbQ == null)
        dbQ = new MessageQueue();

      dbHandler.setQueue(dbQ);

      // Thread.start throws IllegalThreadStateException on a thread already started; the catch
      // lets a second login on the same handler carry on.
      try {
        dbHandler.start();
      }
      catch (IllegalThreadStateException e) {
      }

      t = new Thread(this);

      t.start();
    }
    else {
      stopped = true;
      if (initTrade.getCount() == 2)
        otpErrId = dbHandler.getOTPErrorId();
    }

    UI.setTimeDiff(dbHandler.getTimeDiff());

    UI.printIt("***** ipDB.connected: " + dbHandler.getIP());
    // findList runs after failed logins too, so reconnect() has a list even when this attempt
    // failed.
    ipList = initTrade.findList(dbHandler.getIP(), ip);
    UI.printIt("***** ipDB.list " + ipList.toString());

    return dbHandler.connectStatus();
  }

  /**
   * Sends the start-up requests, chosen by the count: count 2 scopes each request to the logged-in
   * user by passing userId as the option, and the other counts pass null. It runs again after
   * every passed lock-screen check and successful password change, so the stock master guard keeps
   * that large request to one. Any exception ends the remaining sends silently.
   */
  public void initReq() {
    try {
      if (initTrade.getCount() != 2) {
        dbHandler.send("", 0, 5, 9006, 0, null, null);
        dbHandler.send("", 0, 5, 9506, 0, null, null);
        dbHandler.send("", 0, 5, 9506, 0, null, null);
        dbHandler.send("", 0, 5, 1215, 0, null, null);
        dbHandler.send("", 0, 5, 5122, 0, null, null);
        dbHandler.send("", 0, 5, 5124, 0, null, null);
        dbHandler.send("", 0, 5, 5302, 0, null, null);
        dbHandler.send("", 0, 5, 5021, 0, null, null);
        dbHandler.send("", 0, 5, 5202, 0, null, null);
        dbHandler.send("", 0, 5, 4506, 0, null, null);
        dbHandler.send("", 0, 5, 5505, 0, "DEF", null);
        dbHandler.send("", 0, 5, 1155, 0, null, null);
        dbHandler.send("", 0, 5, 1160, 0, null, null);
        dbHandler.send("", 0, 5, 1069, 0, null, null);
        dbHandler.send("", 0, 5, 1073, 0, null, null);

        dbHandler.send("", 0, 5, 5128, 0, null, null);
        dbHandler.send("", 0, 5, 5129, 0, null, null);
      }
      else {
        dbHandler.send("", 0, 5, 69, 0, null, userId);
        dbHandler.send("", 0, 5, 5121, 0, null, userId);
        dbHandler.send("", 0, 5, 5123, 0, null, userId);
        dbHandler.send("", 0, 5, 5301, 0, null, userId);
        dbHandler.send("", 0, 5, 5021, 0, null, userId);

        dbHandler.send("", 0, 5, 4506, 0, null, userId);
        dbHandler.send("", 0, 5, 1069, 0, null, userId);
        dbHandler.send("", 0, 5, 1072, 0, null, userId);
        dbHandler.send("", 0, 5, 1073, 0, null, userId);
        dbHandler.send("", 0, 5, 1253, 0, null, userId);
        dbHandler.send("", 0, 5, 9005, 0, null, userId);
        dbHandler.send("", 0, 5, 9505, 0, null, userId);
        dbHandler.send("", 0, 5, 9505, 0, null, userId);

        // Once a lock-status dialog has been shown, isReqLockStatus is false and re-running
        // initReq no longer asks for it.
        if (isReqLockStatus)
          dbHandler.send("", 0, 5, 1043, 0, null, userId);

        dbHandler.send("", 0, 5, 5128, 0, null, userId);
      }

      if (initTrade.getCount() == 4)
        dbHandler.send("", 0, 5, 5510, 0, null, null);

      dbHandler.send("", 0, 5, 1164, 0, null, null);
      // the stock master, once, for the charges in the order confirms (calculateCharge)
      if (stockMaster == null)
        requestStockMaster();

      // reqRecurLimit only sends for group 2; initDpWd and requestAccMod carry their own count
      // checks.
      reqRecurLimit();
      initDpWd();

      if (initTrade.getCount() != 2) {
        // Sent after an 8 s delay on its own thread, so it does not hold up the other requests;
        // unlike the others, it carries userId as details rather than option.
        Thread rt = new Thread() {
          public final void run() {
            try {
              this.sleep(8000);
            }
            catch (InterruptedException ie) {
            }
            dbHandler.send("", 0, 5, 1242, 0, userId, null);
          }
        };

        rt.start();
      }

      requestAccMod();
    }
    catch (Exception e) {
    }
  }

  /**
   * The same two requests in both branches, in a different order; count 2 passes the user as the
   * option.
   */
  public void initDpWd() {
    if (initTrade.getCount() != 2) {
      dbHandler.send("", 0, 5, 1219, 0, null, null);
      dbHandler.send("", 0, 5, 1014, 0, null, null);
    }
    else {
      dbHandler.send("", 0, 5, 1014, 0, null, userId);
      dbHandler.send("", 0, 5, 1219, 0, null, userId);
    }
  }

  public void showFrames() {
    acFrame.setVisible(true);
  }

  public boolean showSettle() {
    return dpwdF.isVisible();
  }

  /**
   * Places the settlement frame 30 px right and 260 px down from the main frame, or at (30, 260)
   * without one, and packs it before showing. Opening it refreshes the settlements and clears the
   * pre-settlement input.
   */
  public void showSettle(boolean b) {
    if (getMainFrame() != null) {
      int x, y;
      x = (int) getMainFrame().getLocation().getX() + 30;
      y = (int) getMainFrame().getLocation().getY() + 260;
      dpwdF.setLocation(x, y);
    }
    else
      dpwdF.setLocation(30, 260);

    dpwdF.pack();
    dpwdF.setVisible(b);

    if (b) {
      dpwdF.refreshSettle();
      dpwdF.clearPreSettle();
    }
  }

  public boolean showPreOpen() {
    return preOpenF.isVisible();
  }

  public void showPreOpen(boolean b) {
    if (preOpenF == null)
      return;

    if (layoutManager != null)
      layoutManager.placeFrame(preOpenF);

    preOpenF.setVisible(b);

    if (b)
      preOpenF.toFront();
  }

  /**
   * Forwards the session map to the pre-open and EFO frames, and maps the main market's trading
   * status to a save-history state. Example: "CT" gives 'T', and any status outside the seven
   * listed gives 'N'. A null map, a missing MAIN entry or a null status throws a
   * NullPointerException, which is caught, so the state stays as it was.
   */
  public void setSmMap(SmMap sm) {
    if (preOpenF != null)
      preOpenF.onStatusUpdate(sm);

    if (pTradeFrame != null)
      pTradeFrame.setSmMap(sm);

    if (saveTradeHis != null) {
      try {
        if (sm != null) {
          // trading session states reported as 'T', everything else as 'N'
          String tradingStatus = sm.getSm("MAIN").tradingStatus;
          if (tradingStatus.equals("CT") || tradingStatus.equals("OI")
              || tradingStatus.equals("EI") || tradingStatus.equals("NC") || tradingStatus.equals("MA")
              || tradingStatus.equals("BL") || tradingStatus.equals("RM"))
            saveTradeHis.setState('T');
          else
            saveTradeHis.setState('N');
        }
      }
      catch (NullPointerException npe) {
      }
      catch (ArrayIndexOutOfBoundsException e) {
      }
    }
  }

  /**
   * The client code goes as the option so the server can match the movement; a reply with the same
   * id is shown by process() as a withdrawal error.
   */
  public void newDeposit(Movement dpwd) {
    dbHandler.send("", 0, 5, 1011, 0, dpwd, dpwd.cltCode);
  }

  public Frame getMainFrame() {
    return initTrade.getFrame();
  }

  public void getMainFocus() {
    initTrade.reload();
  }

  public boolean isStopped() {
    return stopped;
  }

  public void stopping() {
    stopped = true;
  }

  /**
   * Sets stopped so run() exits after its current process() call, and drops the handler and queue;
   * the next login() then builds both again through initLogin with the stored ip, pt and flag.
   */
  public void logout() {
    stopped = true;

    if (dbHandler != null) {
      dbHandler.handleStop();
      dbHandler = null;
      dbQ = null;
    }
  }

  /**
   * Does nothing after logout; each call consumes the next value of seq.
   */
  public void send(int id, Object details, Object option) {
    if (dbHandler != null)
      dbHandler.send("", 0, 5, id, seq++, details, option);
  }

  /**
   * Frame toggles in this class share this pattern: the initTrade flag is cleared only when the
   * frame was hidden, the layout manager places the frame before it becomes visible, and only
   * showing it brings it to the front.
   */
  public void acFrame(boolean b) {
    if (acFrame != null) {
      if (!acFrame.isVisible())
        initTrade.setFlag(false);

      if (layoutManager != null)
        layoutManager.placeFrame(acFrame);

      acFrame.setVisible(b);

      if (b)
        acFrame.toFront();
    }
  }

  public boolean showACMore() {
    return acMoreFrame.isVisible();
  }

  public void showACMore(boolean b) {
    acMoreFrame.pack();

    if (layoutManager != null)
      layoutManager.placeFrame(acMoreFrame);

    acMoreFrame.setVisible(b);

    if (b)
      acMoreFrame.toFront();
  }

  public void ftFrame(boolean b) {
    if (ftFrame != null) {
      if (!ftFrame.isVisible())
        initTrade.setFlag(false);

      if (layoutManager != null)
        layoutManager.placeFrame(ftFrame);

      ftFrame.setVisible(b);
      if (b)
        ftFrame.toFront();
    }
  }

  public boolean isFutureTradeVisible() {
    return ftFrame.isVisible();
  }

  public void tmFrame(boolean b) {
    if (tmFrame != null) {
      if (!tmFrame.isVisible())
        initTrade.setFlag(false);

      if (layoutManager != null)
        layoutManager.placeFrame(tmFrame);

      tmFrame.setVisible(b);

      if (b)
        tmFrame.toFront();
    }
  }

  public void deficitF(boolean b) {
    if (deficitF != null) {
      if (layoutManager != null)
        layoutManager.placeFrame(deficitF);

      deficitF.setVisible(b);
      if (b)
        deficitF.toFront();
    }
  }

  public void manualF(boolean b) {
    if (manualF != null) {
      if (layoutManager != null)
        layoutManager.placeFrame(manualF);

      manualF.setVisible(b);
      if (b)
        manualF.toFront();
    }
  }

  public boolean isTradeVisible() {
    return tmFrame.isVisible();
  }

  public void omFrame(boolean b) {
    if (omFrame != null) {
      if (!omFrame.isVisible())
        initTrade.setFlag(false);

      if (layoutManager != null)
        layoutManager.placeFrame(omFrame);

      omFrame.setVisible(b);
      if (b)
        omFrame.toFront();
    }
  }

  /**
   * On opening a hidden holdings frame in quote mode 2, quotes are requested for every held stock;
   * stockQuote ignores pushed holdings in that mode, so this is the only place mode 2 asks for
   * quotes.
   */
  public void onHandFrame(boolean b) {
    if (onHandFrame != null) {
      if (!onHandFrame.isVisible()) {
        if (layoutManager.getQuoteMode() == 2)
          stockPerQuote();

        initTrade.setFlag(false);
      }

      if (layoutManager != null)
        layoutManager.placeFrame(onHandFrame);

      onHandFrame.setVisible(b);

      if (b)
        onHandFrame.toFront();
    }
  }

  public void fmFrame(boolean b) {
    if (fmFrame != null) {
      if (!fmFrame.isVisible())
        initTrade.setFlag(false);

      if (layoutManager != null)
        layoutManager.placeFrame(fmFrame);

      fmFrame.setVisible(b);
      if (b)
        fmFrame.toFront();
    }
  }

  public void showTradeFuture(int md) {
    fmFrame.setMode(md);
  }

  public void myEscapeFuture() {
    fmFrame.refreshOrders();
  }

  public void reshapeACFrame(JInternalFrame jif, int i) {
    jif.reshape(ui.ac[i].x, ui.ac[i].y,
                ui.ac[i].width, ui.ac[i].height);
  }

  public void reshapeFrame(JInternalFrame jif, int i) {
    jif.reshape(ui.xy[i].x, ui.xy[i].y,
                ui.xy[i].width, ui.xy[i].height);
  }

  /**
   * New-order mode sets the futures monitor to mode 0; modify and cancel both use mode 3 and
   * differ only in title and colour.
   */
  public void toNormalFuture() {
    fMode();

    showTradeFuture(0);
    if (lang == 1) {
      fmFrame.setTitleAndColor(Eng.fmTITLE + " - " + Eng.fmTRX_NEW, UI.HEADERNEWF);
    }
    else {
      fmFrame.setTitleAndColor(Chi.fmTITLE + " - " + Chi.fmTRX_NEW, UI.HEADERNEWF);
    }
  }

  public void toModifyFuture() {
    fMode();

    showTradeFuture(3);
    if (lang == 1) {
      fmFrame.setTitleAndColor(Eng.fmTITLE + " - " + Eng.fmMODTRADE, UI.HEADERMODIFYF);
    }
    else {
      fmFrame.setTitleAndColor(Chi.fmTITLE + " - " + Chi.fmMODTRADE, UI.HEADERMODIFYF);
    }
    tableRequestFocusFuture();
  }

  public void toCancelFuture() {
    fMode();

    showTradeFuture(3);
    if (lang == 1) {
      fmFrame.setTitleAndColor(Eng.fmTITLE + " - " + Eng.fmCANTRADE, UI.HEADERCANCELF);
    }
    else {
      fmFrame.setTitleAndColor(Chi.fmTITLE + " - " + Chi.fmCANTRADE, UI.HEADERCANCELF);
    }
    tableRequestFocusFuture();
  }

  public void fMode() {
  }

  public void setHelpFuture(String str) {
    fmFrame.setFilter(str);
  }

  public void showTrade(int md) {
    omFrame.selectStatusIndex(md);
  }

  public void myEscape() {
    omFrame.reloadOrders();
    preOpenF.refresh3();

    tmFrame.reloadOrders();
  }

  /**
   * Clears the account filter and selects status index 0 before reloading, so every order is
   * listed again.
   */
  public void toNormal() {
    omFrame.setAccountFilter("");
    stockDisplay();

    showTrade(0);
    if (lang == 1) {
      omFrame.setTitleAndColor(Eng.omTITLE + " - " + Eng.omTRX_NEW, UI.HEADERNEW);
    }
    else {
      omFrame.setTitleAndColor(Chi.omTITLE + " - " + Chi.omTRX_NEW, UI.HEADERNEW);
    }

    omFrame.reloadOrders();
  }

  /**
   * Modify and cancel both select status index 3 and differ only in title and colour;
   * tableRequestFocus then brings the monitor forward and clears its orders.
   */
  public void toModify() {
    stockDisplay();

    showTrade(3);
    if (lang == 1) {
      omFrame.setTitleAndColor(Eng.omTITLE + " - " + Eng.omMODTRADE, UI.HEADERMODIFY);
    }
    else {
      omFrame.setTitleAndColor(Chi.omTITLE + " - " + Chi.omMODTRADE, UI.HEADERMODIFY);
    }
    tableRequestFocus();
  }

  public void toCancel() {
    stockDisplay();

    showTrade(3);
    if (lang == 1) {
      omFrame.setTitleAndColor(Eng.omTITLE + " - " + Eng.omCANTRADE, UI.HEADERCANCEL);
    }
    else {
      omFrame.setTitleAndColor(Chi.omTITLE + " - " + Chi.omCANTRADE, UI.HEADERCANCEL);
    }
    tableRequestFocus();
  }

  public void stockDisplay() {
  }

  public void aMode() {
  }

  public void sMode() {
  }

  public void setHelp(String str) {
    omFrame.filterOrders(str);
  }

  /**
   * Returns true at once, without resending anything, when cid is already the current client.
   * Otherwise it clears the holdings and pre-open flags and then: "ALL" clears the account view
   * and returns false; an unknown code shows an error and returns false; a known code filters the
   * frames and sends seven requests scoped to it. With no handler it returns false without
   * sending.
   */
  public boolean requestClientInfo(String cid) {
    if (!cid.equals(getCurrentRequestClient())) {
      getOnhand = false;
      getPreOpen = false;
      if (dbHandler != null) {
        if (cid.equals(Eng.omALL)) {
          clearAC();
        }
        else {
          if (isClientExist(cid)) {
            if (dpwdF != null)
              dpwdF.setFilter(cid);
            if (pTradeFrame != null)
              pTradeFrame.setClient(cid);
            trx.setClient(cid);
            initTrade.showInfo(cid);
            dbHandler.send("", 0, 5, 69, 0, null, cid);
            dbHandler.send("", 0, 5, 9005, 0, null, cid);
            dbHandler.send("", 0, 5, 1069, 0, null, cid);
            dbHandler.send("", 0, 5, 4506, 0, null, cid);
            dbHandler.send("", 0, 5, 1253, 0, null, cid);
            dbHandler.send("", 0, 5, 1014, 0, null, cid);
            dbHandler.send("", 0, 5, 1043, 0, null, cid);

            return true;
          }
        }
      }
    }
    else
      return true;

    return false;
  }

  /**
   * Same as requestClientInfo but without the same-client shortcut, so it always resends; a
   * handler that has gone away or an exception returns false.
   */
  public boolean requestClientInfoOnly(String cid) {
    UI.printIt("DB.requestClientInfoOnly: " + cid);
    try {
      if (dbHandler == null)
        return false;

      getOnhand = false;
      getPreOpen = false;
      if (cid.equals(Eng.omALL)) {
        clearAC();

        return false;
      }

      if (!isClientExist(cid))
        return false;

      if (dpwdF != null)
        dpwdF.setFilter(cid);

      if (pTradeFrame != null)
        pTradeFrame.setClient(cid);

      trx.setClient(cid);
      initTrade.showInfo(cid);
      dbHandler.send("", 0, 5, 69, 0, null, cid);
      dbHandler.send("", 0, 5, 9005, 0, null, cid);
      dbHandler.send("", 0, 5, 1069, 0, null, cid);
      dbHandler.send("", 0, 5, 4506, 0, null, cid);
      dbHandler.send("", 0, 5, 1253, 0, null, cid);
      dbHandler.send("", 0, 5, 1014, 0, null, cid);
      dbHandler.send("", 0, 5, 1043, 0, null, cid);

      return true;
    }
    catch (Exception e) {
      UI.printIt("DB.requestClientInfoOnly.e: " + e);
    }

    return false;
  }

  /**
   * Blocks the calling thread while run() fills clientInfo. It checks every 80 ms, at least once,
   * and gives up on the 126th check (126 × 80 = 10080 > 10000), returning null. When cid is
   * already the current client nothing is sent, so it only waits for a cached clientInfo with that
   * code.
   */
  public CltInfoMod getClientInfo(String cid) {
    if (dbHandler == null || !isClientExist(cid))
      return null;

    requestClientInfo(cid);
    int count = 0;

    UI.printIt("Waiting for client info...");
    do {
      try {
        Thread.sleep(80);
      }
      catch (InterruptedException ie) {
      }
      System.out.print(".");

      if ((++count) * 80 > 10000) {
        UI.printIt("Client info not received after 10 sec!");
        return null;
      }
    }
    while (clientInfo == null || !clientInfo.cltCode.equals(cid));
    UI.printIt("Client info received.");

    return clientInfo;
  }

  /**
   * Only a received client list can reject a code; a rejection also shows an error in the status
   * line, so calling this has a visible side effect.
   */
  public boolean isClientExist(String cid) {
    if (clientSet != null) {
      if (!clientSet.contains(cid)) {
        if (lang == 1)
          showMessage(Eng.errCLIENTINVALID + cid, 1);
        else
          showMessage(Chi.errCLIENTINVALID + cid, 1);

        return false;
      }
    }

    return true;
  }

  /**
   * Futures counterpart of requestClientInfo, checked against futureSet and sending through
   * requestFutureClient; it does not update the EFO frame's client.
   */
  public boolean requestFutureClientInfo(String cid) {
    if (!cid.equals(getCurrentRequestClient())) {
      getOnhand = false;
      getPreOpen = false;
      if (dbHandler != null) {
        if (cid.equals(Eng.omALL)) {
          clearAC();
        }
        else {
          if (isFutureClientExist(cid)) {
            if (dpwdF != null)
              dpwdF.setFilter(cid);
            trx.setClient(cid);
            initTrade.showInfo(cid);

            requestFutureClient(cid);

            return true;
          }
        }
      }
    }
    else
      return true;

    return false;
  }

  /**
   * Futures counterpart of requestClientInfoOnly, without its exception handling or log line.
   */
  public boolean requestFutureClientInfoOnly(String cid) {
    if (dbHandler != null) {
      getOnhand = false;
      getPreOpen = false;
      if (cid.equals(Eng.omALL)) {
        clearAC();
      }
      else {
        if (isFutureClientExist(cid)) {
          if (dpwdF != null)
            dpwdF.setFilter(cid);
          trx.setClient(cid);
          initTrade.showInfo(cid);

          requestFutureClient(cid);

          return true;
        }
      }
    }

    return false;
  }

  /**
   * Request 5021 is sent only for count 2 and 1253 only for other counts; the rest always go out.
   * A failed send ends the list and is only printed.
   */
  private void requestFutureClient(String cid) {
    try {
      dbHandler.send("", 0, 5, 69, 0, null, cid);
      dbHandler.send("", 0, 5, 5121, 0, null, cid);
      dbHandler.send("", 0, 5, 5123, 0, null, cid);
      dbHandler.send("", 0, 5, 5301, 0, null, cid);
      if (initTrade.getCount() == 2)
        dbHandler.send("", 0, 5, 5021, 0, null, cid);
      dbHandler.send("", 0, 5, 9505, 0, null, cid);

      dbHandler.send("", 0, 5, 1069, 0, null, cid);

      if (initTrade.getCount() != 2) {
        dbHandler.send("", 0, 5, 1253, 0, null, cid);
      }
      dbHandler.send("", 0, 5, 1043, 0, null, cid);
    }
    catch (Exception e) {
      System.out.println("DB.requestFutureClient.e: " + e);
    }
  }

  /**
   * Same rule as isClientExist, against futureSet and its own error text.
   */
  public boolean isFutureClientExist(String cid) {
    if (futureSet != null) {
      if (!futureSet.contains(cid)) {
        if (lang == 1)
          showMessage(Eng.errFUTURECLIENT + cid, 1);
        else
          showMessage(Chi.errFUTURECLIENT + cid, 1);

        return false;
      }
    }

    return true;
  }

  /**
   * Returns every account view to the no-client state: the comment, the trx grade and groups,
   * holdings, cash, futures and margin panes, the settlement filter, the deficit view and the EFO
   * client. cid is dropped as well.
   */
  public void clearAC() {
    resetComment();
    if (trx != null) {
      trx.setGrade("");
      trx.setGroup("");
      trx.setFutureGroup("");
    }
    clearStockOnHand();

    if (acFrame != null) {
      acFrame.resetCash();
      acFrame.resetFuture();
      acFrame.resetMargin();
      acFrame.refreshPanes();
      acFrame.setStatusLabels((String[]) null);
    }
    if (acMoreFrame != null)
      acMoreFrame.clearPane();

    if (dpwdF != null)
      dpwdF.setFilter("");

    if (deficitF != null)
      deficitF.onInit();
    if (pTradeFrame != null)
      pTradeFrame.setClient("");
    cid = null;
  }

  public void removeOrder(OrderMonitorMod omm) {
    omFrame.onDataChanged(omm);
  }

  public void removeOrderFuture(FOOrder omm) {
    fmFrame.updateOrder(omm);
  }

  /**
   * Applies id as the filter on the order, pre-open, message, EFO and history views, but clears
   * the trade-monitor and futures trade filters instead of applying id to them.
   */
  public void displayClient(String id) {
    if (omFrame != null)
      omFrame.setOrderFilter(id);
    if (deficitF != null)
      deficitF.onInit();
    if (fmFrame != null)
      fmFrame.setSymbolCode(id);

    if (preOpenF != null)
      preOpenF.setMessage(id);

    if (msgHisFrame != null) {
      msgHisFrame.filterRows(id);
    }

    if (pTradeFrame != null) {
      pTradeFrame.displayClient(id);
    }

    if (tmFrame != null)
      tmFrame.setAccountFilter("");

    if (ftFrame != null)
      ftFrame.setFilter("");

    if (ftLast != null)
      ftLast.setFilter("");

    if (hisFrame != null)
      hisFrame.setFilter(id);

    if (futureHisFrame != null)
      futureHisFrame.setFilter(id);

    if (fOrderHis != null)
      fOrderHis.setFilter(id);
  }

  public CltInfoDetailMod getCltInfo() {
    return cid;
  }

  /**
   * The client code in initTrade doubles as the current client; process() compares reply options
   * with it to drop replies meant for an earlier selection.
   */
  public String getCurrentRequestClient() {
    return initTrade.getName();
  }

  public void commentShowing(boolean b) {
    cFrame.setVisible(b);
  }

  /**
   * Comments exist only for counts other than 2, matching the comment handling in process().
   */
  public void resetComment() {
    if (initTrade.getCount() != 2) {
      if (trx != null)
        trx.setCommentHeadline("");

      if (cFrame != null)
        cFrame.clearText();
    }
  }

  public int getGroup() {
    return initTrade.getCount();
  }

  public String getUser() {
    return userId;
  }

  public String getOrdSeq() {
    if (omFrame != null)
      return omFrame.getSelectedOrderSeq();

    return "";
  }

  public String getOrdSeqFuture() {
    if (fmFrame != null)
      return fmFrame.getCurrentKey();

    return "";
  }

  public void printTradeRecord() {
    if (tmFrame != null)
      tmFrame.exportCsv();
  }

  public void printFutureTradeRecord() {
    if (ftFrame != null)
      ftFrame.exportCsv();
  }

  public void closeComment() {
    cFrame.setVisible(false);
  }

  public void editComment() {
    cFrame.enableEditing();
  }

  /**
   * Editing is disabled even when nothing is saved; the comment is sent only for a real client,
   * not an empty code or "ALL", and goes through send(), which stamps seq.
   */
  public void saveComment() {
    cFrame.disableEditing();

    CltComment cc = new CltComment();
    String id = getCurrentRequestClient();
    if (id.length() != 0 && !id.equals(Eng.omALL)) {
      cc.cltCode = id;
      cc.comment = cFrame.getComment();
      cc.comment_abbr = cFrame.getHead();

      send(1031, cc, null);
    }
  }

  /**
   * Waits up to about 8 s for both holdings and pre-open user replies. It logs from the 63rd check
   * (5040 ms) onwards and breaks on the 101st (8080 ms), then computes from whatever table exists.
   * A missing holding, or any exception, gives 0.
   */
  public long getOnHandQTY(String cid, String secCode) {
    long qty = 0;
    int count = 0, q_press = 0;

    while (!getOnhand || !getPreOpen) {
      try {
        Thread.sleep(80);
      }
      catch (InterruptedException ie) {
      }
      count++;
      if (count * 80 > 5000) {
        UI.printIt("OnHand info not received after 5 sec!");
      }
      if (count * 80 > 8000) {
        UI.printIt("OnHand info not received!");
        break;
      }
    }

    // Builds the key from the client and stock codes, each passed through UI.to5Digit, plus "-"
    // and the client's account type, matching the keys process() stores.
    String key = UI.to5Digit(cid) + UI.to5Digit(secCode) + "-" +
        trx.getACType(cid);
    try {
      StockHoldingMod shm = (StockHoldingMod) stockTable.get(key);

      // fall back to the settlement holding of the same account type
      if (shm == null) {
        // Type 0 falls back to the "-3" key and type 1 to "-4"; other types get no fallback.
        if (trx.getACType(cid) == 0) {
          key = UI.to5Digit(cid) + UI.to5Digit(secCode) + "-3";
          shm = (StockHoldingMod) stockTable.get(key);
        }
        else if (trx.getACType(cid) == 1) {
          key = UI.to5Digit(cid) + UI.to5Digit(secCode) + "-4";
          shm = (StockHoldingMod) stockTable.get(key);
        }
      }

      if (shm == null)
        return 0;

      if (preOpenF != null)
        q_press = preOpenF.getRowIndex(cid, secCode);

      // A six-character code subtracts accPtage and selling from onHand. Any other code subtracts
      // the pre-open quantity and adds inTransit, and subtracts selling only while pre-open
      // trading is not done. Example: onHand 10000, selling 2000, pre-open 1000, inTransit 500
      // gives 7500 before done and 9500 after.
      if (secCode.length() == 6)
        qty = shm.onHand - shm.accPtage - shm.selling;
      else {
        if (preOpenF.isTradingDone())
          qty = shm.onHand - q_press + shm.inTransit;
        else
          qty = shm.onHand - (shm.selling + q_press)
              + shm.inTransit;
      }
    }
    catch (Exception e) {
    }
    return qty;
  }

  /**
   * Returns -1 whenever it cannot price: no client info, no stock master, a different client, or
   * an unknown stock. The boolean passed to charge is true only for count 2.
   */
  public float calculateCharge(String id, String code, float price) {
    try {
      if (clientInfo == null || stockMaster == null)
        return -1;
      if (!id.equals(clientInfo.cltCode))
        return -1;
      Stock stock = (Stock) stockMaster.get(code);
      if (stock == null)
        return -1;
      boolean type = false;
      if (initTrade.getCount() == 2)
        type = true;
      return clientInfo.charge(stock, price, type);
    }
    catch (NullPointerException npe) {
      UI.printIt("DB.calculateCharge - NullPointer");
    }

    return -1;
  }

  /**
   * An empty master triggers a request and returns -1 for this call; later calls succeed once
   * reply 37 has filled the map.
   */
  public float getStockWeight(String code) {
    if (code == null)
      return -1;
    try {
      if (stockMaster == null || stockMaster.size() <= 0) {
        requestStockMaster();

        return -1;
      }
      Stock stock = (Stock) stockMaster.get(code);
      if (stock == null)
        return -1;

      return stock.weight;
    }
    catch (Exception e) {
    }

    return -1;
  }

  /**
   * Same guard and type flag as calculateCharge, priced by the fee calculator from reply 1164
   * instead of the stock master.
   */
  public float calculateChargeCCOG(String id, String code, int q, float p,
                                   char b) {
    try {
      if (clientInfo == null || ssFeesCalc == null)
        return -1;
      if (!id.equals(clientInfo.cltCode))
        return -1;
      boolean type = false;
      if (initTrade.getCount() == 2)
        type = true;

      return ssFeesCalc.fees(clientInfo, code, q, p, b, type);
    }
    catch (NullPointerException npe) {
      UI.printIt("DB.calculateCharge - NullPointer");
    }

    return -1;
  }

  public int getTradeMode() {
    return initTrade.getStatus();
  }

  public int getTradeModeFO() {
    return initTrade.getMode();
  }

  public OrderMonitorMod getOrder() {
    return omFrame.getSelectedOrder();
  }

  public FOOrder getOrderFuture() {
    return fmFrame.getSelectedOrder();
  }

  public void requestStock(String code) {
    initTrade.setTitle(code);

    if (trx != null)
      trx.updateMKT(code);

    setCurrentRequestStk(code);
  }

  /**
   * Only code, input and info reach trx; the first three arguments are ignored.
   */
  public void sendTRX(String n, int i1, int i2, int code, Object input,
                      Object info) {
    if (trx != null)
      trx.send(code, input, info);
  }

  /**
   * This and the validators below return true while trx is null, so every check passes before the
   * order service is attached.
   */
  public boolean isStockValid(String code) {
    if (trx != null)
      return trx.isStockValid(code);
    else
      return true;
  }

  public boolean isLotValid(String code, long q) {
    if (trx != null)
      return trx.isLotValid(code, q);
    else
      return true;
  }

  public boolean isLotValid(String stkCode, long quantity, char side) {
    if (trx != null) {
      return trx.isLotValid(stkCode, quantity, side);
    }
    else
      return true;
  }

  public boolean isLotSizeValid(String code, long q) {
    if (trx != null)
      return trx.isLotSizeValid(code, q);
    else
      return true;
  }

  public boolean isPriceValid(PassMessages sm, String type, float price) {
    if (trx != null)
      return trx.isPriceValid(sm, type, price);
    else
      return true;
  }

  public boolean isPriceValid(String code, float price, float limit) {
    if (trx != null)
      return trx.isPriceValid(code, price, limit);
    else
      return true;
  }

  public boolean isPriceValid(String code, float price, float limit,
                              boolean type) {
    if (trx != null)
      return trx.isPriceValid(code, price, limit, type);
    else
      return true;
  }

  public boolean isSpreadValid(String buyStk, float sellPrice) {
    if (trx != null)
      return trx.isSpreadValid(buyStk, sellPrice);
    else
      return true;
  }

  public void showMessage(String s, int i) {
    initTrade.showStatus(s, i);
  }

  public void repaintTradeMon(String accCode) {
    tmFrame.setAccountFilter(accCode);
  }

  public void repaintFutureTrade(String accCode) {
    ftFrame.setFilter(accCode);
  }

  /**
   * Requires both frames from initFrame; the stock is selected in the holdings pane and also used
   * as the unsettled-frame filter.
   */
  public void setCurrentRequestStk(String code) {
    onHandFrame.onHandPane.selectStock(code);
    unsettleFrame.applyFilter(code);
  }

  public void sctyShort(SctyShortMap ssm) {
  }

  /**
   * Replaces the table instead of clearing it, so the frames drop their reference to the old data;
   * later incremental updates then start from empty.
   */
  public void clearStockOnHand() {
    stockTable = new Hashtable();
    layoutManager.clearOnHand();

    onHandFrame.updateOnHand(stockTable, 1, null);
    onHandFrame.updateFuture(null);
    unsettleFrame.updateData(new Hashtable(), 1);
  }

  public void switchHisFrame() {
    if (hisFrame != null)
      hisFrame.setVisible(!hisFrame.isVisible());
  }

  public boolean isHisFrameVisible() {
    if (hisFrame != null)
      return hisFrame.isVisible();
    else
      return false;
  }

  public void switchFutureHisFrame() {
    if (futureHisFrame != null)
      futureHisFrame.setVisible(!futureHisFrame.isVisible());
  }

  public boolean isFutureHisFrameVisible() {
    if (futureHisFrame != null)
      return futureHisFrame.isVisible();
    else
      return false;
  }

  public void showOrderMon() {
    if (omFrame != null)
      omFrame(true);
  }

  public void showFutureMon() {
    if (fmFrame != null)
      fmFrame(true);
  }

  /**
   * Skipped in quote mode 2 and when the holdings pane is not set to take pushed quotes. Otherwise
   * one code is collected per holding, so a stock held under two account types is listed twice.
   * All exceptions are swallowed.
   */
  public void stockQuote(Hashtable ht) {
    try {
      if (layoutManager.getQuoteMode() == 2)
        return;

      if (onHandFrame.onHandPane.isQuotePushed() == true) {
        Object[] objs = ht.keySet().toArray();
        LinkedList stkList = new LinkedList();
        for (int i = 0; i < objs.length; i++) {
          StockHoldingMod shm = (StockHoldingMod) ht.get(objs[i]);
          if (shm != null)
            stkList.add(shm.stkCode);
        }

        initTrade.requestSecurities(stkList, 0);
      }
    }
    catch (NullPointerException npe) {
    }
    catch (Exception e) {
    }
  }

  public void run() {
    while (!stopped) {
      process();
    }

    UI.printIt("Exit run DB");
  }

  /**
   * Handles one queued message per call; synchronized, so callers cannot run two at once. Only
   * message types 13, 6 and 11 pass the first filter. While stopHandle is set, only ids 1404,
   * 1450, 1042, 1451 and 1038 get through.
   */
  public synchronized void process() {
    try {
      Message msg = dbQ.get();
      if (msg.type != 13 && msg.type != 6 && msg.type != 11) {
        UI.printIt("--------->Unhandle:" + msg.id);

        return;
      }
      // while locked, only password related replies are handled
      else if (msg.id != 1404 && msg.id != 1450 && msg.id != 1042 && msg.id != 1451 && msg.id != 1038 && stopHandle) {
        UI.printIt("--------->Unhandle:" + msg.id + " stopHandle:" + stopHandle);
        return;
      }

      switch (msg.id) {
        case 7:
          // Only type 13 starts the initial requests; other types of id 7 are ignored.
          if (msg.type == 13) {
            initReq();
          }
          break;

        case 27: {
          // Securities-side branches run only when initTrade.getCode() is 0 or 1, and the futures
          // branches from 5021 on need 0 or 2, so code 0 accepts both.
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Cross Broker Order");
          CrossBrokerOrder cbo = (CrossBrokerOrder) msg.details;
          if (cbo.screen != null) {
            trx.setCrossMoreOrder(cbo.more, cbo.lastSeq, cbo.brokerId);
          }
          break;
        }

        case 37:
          doing("DB - Stock Master");
          stockMaster = (HashMap) msg.details;
          UI.printIt("Stock Master Received (DB)");
          break;

        case 38: {
          // Applied only for count 4, code 0 or 1, four hard-coded user ids, and an account whose
          // owner matches a fixed name, ignoring case; requestAccMod polls for these replies under
          // the same conditions.
          if (initTrade.getCount() == 4 && (initTrade.getCode() == 1 || initTrade.getCode() == 0)
              && (userId.equals("7000101") || userId.equals("7000102") || userId.equals("7000103")
              || userId.equals("7000104"))) {
            AccMod accMod = (AccMod) msg.details;
            if (accMod != null && accMod.owner.equalsIgnoreCase("SYMEVEL")) {
              if (marginCallSec != null)
                marginCallSec.setAccount(accMod);
              if (largeTrxAmt != null)
                largeTrxAmt.updateAccount(accMod);
            }
          }
          break;
        }

        // Ids received but deliberately given no handling.
        case 47:
        case 109:
        case 5011:
        case 5012:
          break;

        case 50:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0) || msg.details == null)
            break;
          UI.printIt("DbId.ERROR - " + (String) msg.details);
          showMessage((String) msg.details, 4);
          trx.showDialog("", 0, (String) msg.details);
          break;

        case 52:
          doing("DB - Stock Holding");

          // Kept only when the option names the current client. The copied table replaces the
          // cache (an empty one when null), and the holdings frame and quotes follow; count 2 also
          // pushes the raw table to the layout manager.
          if (initTrade.getName().equals((String) msg.option)) {
            long now = System.currentTimeMillis();

            stockTable = TradeDataMapper.copyHashtable((Hashtable) msg.details);
            if (stockTable == null)
              stockTable = new Hashtable();

            onHandFrame.updateOnHand(stockTable, 1, null);

            stockQuote(stockTable);

            getOnhand = true;

            if (initTrade.getCount() == 2) {
              layoutManager.pushOnHand((Hashtable) msg.details);
            }
          }
          break;

        // Converts the cash status rows and hands the table to trx as its transaction limits;
        // cashTbl stays public for other readers.
        case 56:
          if (msg.details != null) {
            cashTbl = TradeDataMapper.toCashStatusTable((Vector) msg.details);
            trx.setTrxLmt(cashTbl);
          }
          break;

        case 60:
        case 65: {
          doing("DB - Client Info");

          // Kept only for the current client, checked on the reply option and again on the mapped
          // info; a null mapping ends this message with only a console note.
          if (msg.option.equals(initTrade.getName())) {
            if (acFrame != null)
              acFrame.resetCash();

            CltInfoMod info = TradeDataMapper.toCltInfoMod(msg.details);
            if (info == null) {
              System.out.println("CltInfoMod is Null");
              return;
            }

            if (info.cltCode.equals(initTrade.getName())) {
              clientInfo = info;
              // The first timestamp seen becomes the reference: a reply stamped earlier than it
              // skips the frame updates, and an equal or later one proceeds.
              if (cltTimeStamp == null) {
                cltTimeStamp = info.ts;
              }

              if (!(cltTimeStamp.before(info.ts) || cltTimeStamp.equals(info.ts))) {
                break;
              }

              if (trx != null) {
                trx.setGroup(info.aeGrp);
                trx.setGrade(info.grade);
              }

              if (initTrade.getCount() != 2) {
                CltComment cc = (CltComment) info.comment;
                if (cc != null) {
                  if (trx != null)
                    trx.setCommentHeadline(cc.comment_abbr);

                  cFrame.setHead(cc.comment_abbr);
                  cFrame.setComment(cc.comment);
                }
                else {
                  resetComment();
                }
              }

              // Details are keyed 0 and 1 (boxed Integer keys). Entry 0 drives the cash account
              // unless the client is margin-only, and entry 1 the margin account. The settlement
              // frame gets state 2 when initTrade is connected, otherwise 0 for cash or 1 for
              // margin, and the margin branch runs last, so its state wins when both exist.
              Hashtable mht = info.cltInfoDetail;

              // the account only: the client shown stays the user's pick, which may already be another
              initTrade.setItem(-1, null);
              cid = (CltInfoDetailMod) mht.get(0);

              if (acFrame != null)
                acFrame.showFutureAccount(info);

              if (cid != null && !info.margOnly) {
                initTrade.setItem(0, null);

                if (acFrame != null)
                  acFrame.showCashAccount(info);

                if (dpwdF != null) {
                  if (initTrade.isConnected())
                    dpwdF.applyState(2);
                  else
                    dpwdF.applyState(0);
                }
              }

              cid = (CltInfoDetailMod) mht.get(1);

              if (cid != null) {
                initTrade.setItem(1, null);
                if (acFrame != null)
                  acFrame.showMarginAccount(info);

                if (dpwdF != null) {
                  if (initTrade.isConnected())
                    dpwdF.applyState(2);
                  else
                    dpwdF.applyState(1);
                }
              }
            }
          }
          break;
        }

        case 63:
        case 67:
          doing("DB - Update Stock Holding");

          // Applies one holding change to the current client's table when it is not older than
          // stkTimeStamp. A holding whose onHand plus inTransit, buying and selling are all 0 is
          // removed, and anything else is stored under cltstk + "-" + accType. Quotes are
          // re-requested only when a key disappears or is new. getOnhand is set even when the
          // reply was too old to apply.
          if (initTrade.getName().equals(msg.option)) {
            StockHoldingMod ohm = TradeDataMapper.toStockHoldingMod(msg.details);
            long now = System.currentTimeMillis();

            boolean needQuote = false;

            if (stkTimeStamp == null) stkTimeStamp = ohm.ts;
            if (stockTable == null) stockTable = new Hashtable();

            if (stkTimeStamp.before(ohm.ts) || stkTimeStamp.equals(ohm.ts)) {
              if ((ohm.onHand + ohm.inTransit) == 0 &&
                  ohm.buying == 0 && ohm.selling == 0) {
                stockTable.remove(ohm.cltstk + "-" + ohm.accType);
                needQuote = true;
              }
              else {
                if (!stockTable.containsKey(ohm.cltstk + "-" + ohm.accType))
                  needQuote = true;
                stockTable.put(ohm.cltstk + "-" + ohm.accType, ohm);
              }

              onHandFrame.updateOnHand(stockTable, 1, null);
              if (needQuote)
                stockQuote(stockTable);
            }

            getOnhand = true;

            if (initTrade.getCount() == 2) {
              layoutManager.pushOnHandUpdate((StockHoldingMod) msg.details);
            }
          }
          break;

        case 72:
        case 83:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Order Monitor");

          omFrame.loadScreen((OrderScreen) msg.details);
          break;

        case 74:
        case 85:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Order History");

          hisFrame.setOrderHisScreen((OrderHisScreen) msg.details);
          break;

        // Reloads the trade monitor and re-applies the selected order's sequence as its filter.
        // For count 2 each trade is passed to showTradeMessage, and a bad entry is skipped without
        // stopping the others.
        case 76:
        case 87:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Trade Monitor");
          tmFrame.updateScreen((TradeOrderScreen) msg.details);
          if (getOrdSeq().length() > 0)
            tmFrame.setAccountFilter(getOrdSeq());

          if (manualF != null)
            manualF.onDataChanged(msg.details);

          if (msg.details != null && initTrade.getCount() == 2) {
            try {
              Hashtable hash = ((TradeOrderScreen) msg.details).getALL();
              Enumeration keys = hash.keys();
              while (keys.hasMoreElements()) {
                try {
                  TradeOrderMod tom = (TradeOrderMod) hash.get(keys.nextElement());
                  showTradeMessage(tom);
                }
                catch (ClassCastException cce) {
                }
                catch (NumberFormatException nfe) {
                }
              }
            }
            catch (NullPointerException npe) {
            }
            catch (Exception e) {
            }
          }
          break;

        // One flat client list replaces the set; reply 1216 rebuilds it from grouped lists
        // instead.
        case 81:
          doing("DB - Client List 1");
          clientSet = new HashSet((Collection) msg.details);

          UI.printIt("Client List 1 Received (DB)");
          break;

        case 90:
        case 91: {
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Update Order Monitor");

          omFrame.showRecord((OrderMonitorMod) msg.details);

          // Count 2 acknowledges each order update with id 1111, carrying the order and update
          // sequences plus the current time shifted by the server time difference.
          if (initTrade.getCount() == 2) {
            OrderMonitorMod omm = (OrderMonitorMod) msg.details;
            String[] orderDetails = new String[] {
                omm.orderSeq, omm.sequence + ""
            };
            dbHandler.send("", 0, 5, 1111, 0, orderDetails, new Long(System.currentTimeMillis() - dbHandler.getTimeDiff()));
          }
          break;
        }

        case 92:
        case 93:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Update Order History");

          hisFrame.showHistory((OrderHistory) msg.details);
          break;

        case 94:
        case 95: {
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Update Trade Monitor UserId " + userId + " " + getOrdSeq());

          // Count 2 acknowledges the trade with id 1111 before the monitor is updated, keyed by
          // trade reference group plus side and carrying the sequence.
          if (initTrade.getCount() == 2) {
            TradeOrderMod tom = (TradeOrderMod) msg.details;
            dbHandler.send("", 0, 5, 1111, 0, tom.tradeRefGroup + String.valueOf(tom.tradeSide),
                           Integer.valueOf(tom.sequence));
          }

          tmFrame.updateOrder((TradeOrderMod) msg.details, true);
          if (getOrdSeq().length() > 0)
            tmFrame.setAccountFilter(getOrdSeq());

          if (manualF != null)
            manualF.onSelectionChanged(msg.details);
          break;
        }

        // Order messages are shown only to the user who last updated the order, and a message for
        // an order not in the monitor ends processing. For message 2043 on an order whose
        // reference differs from its old one, a bilingual resend notice is added with the account,
        // side ('A' reads as sell, any other as buy), code, price and quantity; the status line
        // keeps only the plain text.
        case 106: {
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          Msg1519 m = (Msg1519) msg.details;
          OrderMonitorMod omm = omFrame.findOrderMonitor(m.orderSeq);
          if (omm == null)
            return;

          if (omm.updatedBy.equals(getUser())) {
            String warning = m.msgText;
            if (m.msgNum == 2043) {
              if (!omm.orderRef.equals(omm.oldRef)) {
                warning += "\nAuto resend this order to market by system \n系統自動重發此買賣盤, 客戶無須重新輸入\n"
                    + "客戶 Account : " + omm.clientId;

                if (omm.orderSide == 'A')
                  warning += "\n沽出 Sell : ";
                else
                  warning += "\n買入 Buy : ";

                warning += omm.sctyCode + "\n價格 Price : "
                    + omm.orderPrice + "\n數量 Qty : " + omm.orderQty;
              }
            }

            showMessage("Order Seq. (" + m.orderSeq + ") " + m.msgText, 4);

            trx.showDialog("", 0, "Order Seq. (" + m.orderSeq + ") " + warning);
          }
          break;
        }

        // Applied only when the option matches the broker from requestSeqNum. A leading "Missing
        // Sequence" (16 characters) is cut off before the rest goes to the securities recovery
        // frame.
        case 1005:
          doing("DB - Message of Sequence Num");
          if (msg.details != null && msg.option != null && brokerID.equals(msg.option)) {
            String valueStr = (String) msg.details;
            if (valueStr.startsWith("Missing Sequence")) {
              valueStr = valueStr.substring(16);
            }
            rSec.setSeqNoText(valueStr);
          }
          break;

        case 1010:
          doing("DB - DP_WD");
          dpwdF.showMovement((Movement) msg.details);
          break;

        // The reply text is the dialog body; the status line needs a String, and anything else is
        // only logged, while the settlements are refreshed in every case.
        case 1011:
          if (lang == 2)
            dialog(Chi.WITHDRAW + Chi.error, null, msg.details);
          else
            dialog(Eng.WITHDRAW + " " + Eng.error, null, msg.details);
          try {
            showMessage((String) msg.details, 1);
          }
          catch (ClassCastException cce) {
            UI.printIt("DB.run - Err ClassCast: " + msg.toString());
          }

          dpwdF.refreshSettle();
          break;

        case 1014:
          doing("DB - SEL_DP_WD");
          dpwdF.loadMovements((Vector) msg.details);
          break;

        // Passes the stopHandle gate. "success" clears the gate, reruns initReq and hides the
        // password frame, then shows a modal dialog, which holds up process() until it is
        // dismissed; any other result is turned into a failure message in the password frame.
        case 1038: {
          UI.printIt("DB - Update Trade PWD: " + msg.details);
          Object[] options = {"OK"};
          String result = (String) msg.details;
          if (result.equals("success")) {
            setStopHandle(false);
            initReq();
            tradePWD.clearOneTimePwd();
            tradePWD.setVisible(false);
            JOptionPane.showOptionDialog(getMainFrame(), "密碼更改成功 Password Changed Success",
                                         "更改密碼 Changed Password", JOptionPane.DEFAULT_OPTION,
                                         JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
            getMainFocus();
          }
          else
            tradePWD.showMessage(UI.txPwdChangedFail(result));
          break;
        }

        // Used only for count 2 and when the option is this user; the lock screen gets the result
        // only while visible, and trx always gets it.
        case 1042:
          UI.printIt("DbId.CHK_TX_PWD: " + msg.option + " " + msg.details);
          if (msg.details != null && msg.option != null && initTrade.getCount() == 2 && userId.equals((String) msg.option)) {
            if (lockScreen.isVisible()) {
              resultTxPwdLockScreen((String) msg.details, (String) msg.option);
            }
            if (trx != null)
              trx.resultTxPwd((String) msg.details);
          }
          break;

        // Lock flags for the current client arrive as boolean arrays {buy, sell} keyed by account
        // type. Key "101" with buy set uses the "101N" text or the built-in notice, "102" is only
        // logged, and any other key is parsed as an account type and adds an HTML line per flag
        // set. A key that does not parse fails only its own entry. The dialog appears only when
        // something was collected.
        case 1043:
          UI.printIt("DbId.LOCK_STATUS: " + msg.option);
          try {
            if (msg.option.equals(initTrade.getName()) && msg.details != null) {
              Hashtable ht = (Hashtable) msg.details;
              if (ht.size() > 0) {
                UI.printIt(" +++++ LockStatusTbl(" + ht.size() + ")");
                String strFull = "";
                String strNBIDR = "";
                String strMsg = "";

                Iterator it = ht.keySet().iterator();
                while (it.hasNext()) {
                  try {
                    String key = (String) it.next();
                    Object value = ht.get(key);
                    boolean[] boolVal = null;
                    if (value instanceof boolean[])
                      boolVal = (boolean[]) value;

                    if (boolVal == null) {
                      UI.printIt(key + ":" + value);
                    }
                    else if (key.equals("101")) {
                      UI.printIt(key + ": HKIDR" + " BUY(" + boolVal[0] +
                                 ") SELL(" + boolVal[1] + ")");
                      if (boolVal[0]) {
                        if (ht.containsKey("101N"))
                          strNBIDR = (String) ht.get("101N");
                        else
                          strNBIDR = "未收到”投資者識別碼制度“聲明同意書，不能買入股票。";
                      }
                    }
                    else if (key.equals("102")) {
                      UI.printIt(key + ": NBIDR" + " BUY(" + boolVal[0] + ") SELL(" + boolVal[1] + ")");
                    }
                    else {
                      UI.printIt(key + ": BUY(" + boolVal[0] + ") SELL(" + boolVal[1] + ")");
                      String strSecDesc = UI.accTypeDes(Integer.parseInt(key));

                      if (strSecDesc.length() > 0) {
                        if (boolVal[0])
                          strFull += "&nbsp;&nbsp;&nbsp;&nbsp;-&nbsp;" + strSecDesc + " " + Chi.BUY + "<br>";
                        if (boolVal[1])
                          strFull += "&nbsp;&nbsp;&nbsp;&nbsp;-&nbsp;" + strSecDesc + " " + Chi.SELL + "<br>";
                      }
                    }
                  }
                  catch (Exception e1) {
                    UI.printIt("eLockStatusLoop.e: " + e1);
                  }
                }

                if (strFull.length() > 0)
                  strMsg += "*&nbsp;以下功能已被凍結:<br>" + strFull + "<br>";

                if (strNBIDR.length() > 0)
                  strMsg += "*&nbsp;" + strNBIDR + "<br>";

                if (strMsg.length() > 0) {
                  Object[] options1 = {" OK "};
                  JOptionPane.showOptionDialog(getMainFrame(), UI.getLabel("<html><body>" + strMsg + "</body></html>", UI.BLUE2,
                                               Color.white, true), "帳戶狀況 - " + msg.option,
                                               JOptionPane.DEFAULT_OPTION,
                                               JOptionPane.PLAIN_MESSAGE,
                                               null, options1, options1[0]);

                  isReqLockStatus = false;
                }
              }
            }
          }
          catch (Exception e2) {
            UI.printIt("DB.LockStatus.e: " + e2);
          }
          break;

        // Logged only for counts other than 2; the detail type picks the market mark ('S' for
        // PassMessages, 'F' for futures requests and responses, blank for plain text), and the
        // option is the message text.
        case 1052:
          if (msg.details != null && msg.option != null && initTrade.getCount() != 2) {
            if (msg.details instanceof PassMessages) {
              PassMessages pm = (PassMessages) msg.details;
              addMsgLog(pm.getString("BrokerComment"), pm.getString("UserID"),
                        pm.getString("StockCode"), (String) msg.option, 'S');
            }
            else if (msg.details instanceof OrderReq) {
              OrderReq details = (OrderReq) msg.details;
              addMsgLog(details.client, details.user, details.series_id, (String) msg.option, 'F');
            }
            else if (msg.details instanceof OrderRes) {
              OrderRes details = (OrderRes) msg.details;
              addMsgLog(details.client, details.user, " ", (String) msg.option, 'F');
            }
            else if (msg.details instanceof String) {
              addMsgLog(" ", (String) msg.details, " ", (String) msg.option, ' ');
            }
          }
          break;

        case 1058:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;

          UI.printIt("ORDER REJECT - Msg9105 From DB");
          showMessage((String) msg.details, 4);
          trx.showDialog("", 0, (String) msg.details);
          break;

        case 1063:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          if (!initTrade.getName().equals((String) msg.option) || msg.details == null)
            break;
          // Unsettled data for the current client is passed with mode 1 here and mode 3 for id
          // 1064.
          unsettleFrame.updateData((Hashtable) msg.details, 1);
          break;

        case 1064:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          if (!initTrade.getName().equals(msg.option) || msg.details == null)
            break;
          unsettleFrame.updateData((Hashtable) msg.details, 3);
          break;

        case 1066:
          saveTradeHis.onHistoryReceived((TreeMap) msg.details, (Vector) msg.option);
          break;

        // A numeric reply of 1 or 5 is replaced by fixed text, and other numbers are shown as they
        // came. A non-numeric reply makes parseInt throw inside the try, so no dialog or status
        // text appears and only the pre-settlements reload.
        case 1067: {
          String preMsg = (String) msg.details;
          try {
            switch (Integer.parseInt((String) msg.details)) {
              case 1:
                if (lang == 2)
                  preMsg = "沒有此戶口";
                else
                  preMsg = "No such Acc";
                break;
              case 5:
                if (lang == 2)
                  preMsg = "預設日期不正確";
                else
                  preMsg = "Pre-set Date is incorrect";
                break;
              default:
                break;
            }
            if (lang == 2) {
              dialog("預設" + Chi.WITHDRAW + Chi.error, null, preMsg);
              showMessage("預設" + Chi.WITHDRAW + Chi.error + ": " + preMsg, 4);
            }
            else {
              dialog("Pre-" + Eng.WITHDRAW + " " + Eng.error, null, preMsg);
              showMessage("Pre-" + Eng.WITHDRAW + " " + Eng.error + ": " + preMsg, 4);
            }
          }
          catch (ClassCastException cce) {
            UI.printIt("DB.run - Err ClassCast: " + msg.toString());
          }
          catch (Exception e) {
          }
          dpwdF.reloadPreSettle();
          break;
        }

        // The message text is English for lang 1, but the dialog title is Chinese only for lang 2,
        // so the two can differ in language.
        case 1068: {
          String cancelMsg = "無法取消預設的提款(編號" + msg.option + ")";
          if (lang == 1)
            cancelMsg = "Cannot cancel pre-withrawal (Seq " + msg.option + ")";
          showMessage(cancelMsg, 4);
          if (lang == 2)
            dialog("預設" + Chi.WITHDRAW + Chi.error, null, cancelMsg);
          else
            dialog("Pre-" + Eng.WITHDRAW + " " + Eng.error, null, cancelMsg);
          break;
        }

        case 1069:
          dpwdF.loadPreMovements((Vector) msg.details);
          break;

        case 1070:
          dpwdF.showPreMovement((Movement) msg.details);
          break;

        case 1072:
          dpwdF.setPreSettleText((String) msg.details);
          break;

        case 1073:
          SaveTradeHis.logHisPeriod((String) msg.details);
          break;

        case 1154:
          if (initTrade.getCount() != 2 && (initTrade.getCode() == 1 || initTrade.getCode() == 0) && msg.details != null)
            marginCallSec.setIntegratedRows((Vector) msg.details);
          break;

        case 1159:
          if (initTrade.getCount() != 2 && (initTrade.getCode() == 1 || initTrade.getCode() == 0) && msg.details != null)
            marginCallSec.setCnyRows((Vector) msg.details);
          break;

        case 1164:
          UI.printIt("SSFEESCALCV2 reveived (DB)");
          ssFeesCalc = (SSFeesCalcV2) msg.details;
          break;

        // Rebuilds clientSet as the union of every group's collection; the groups are sorted only
        // so that the log lists them in order, and the whole map is then handed to each frame that
        // filters by client.
        case 1216: {
          doing("DB - Client List 2");
          clientSet = new HashSet();
          HashMap clientMap = (HashMap) msg.details;
          TreeSet tset = new TreeSet(clientMap.keySet());
          Object[] objs = tset.toArray();
          UI.printIt("Groups: ");
          for (int i = 0; i < objs.length; i++) {
            UI.printIt(" -> " + objs[i]);
            clientSet.addAll((Collection) clientMap.get(objs[i]));
          }
          if (omFrame != null)
            omFrame.loadUsers(clientMap);
          if (dpwdF != null)
            dpwdF.loadMap(clientMap);
          if (deficitF != null)
            deficitF.onDataChanged(clientMap);
          if (preOpenF != null)
            preOpenF.updateHashMap(clientMap);
          if (marginCall != null)
            marginCall.setAllowedClients(clientMap);
          if (marginCallSec != null)
            marginCallSec.applySettings(clientMap);
          if (largeTrxAmt != null)
            largeTrxAmt.applyUserData(clientMap);
          if (pTradeFrame != null)
            pTradeFrame.setClientMap(clientMap);
          if (omFrame != null)
            tmFrame.loadSettings(clientMap);
          UI.printIt("Client List 2 Received (DB): " + clientMap.size());
          break;
        }

        case 1219:
          doing("DB - Bank List");
          dpwdF.refreshData(msg.details);
          UI.printIt("Bank List Received (DB)");
          break;

        case 1241:
        case 1243:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - New Deficit");
          if (deficitF != null)
            deficitF.onSelectionChanged(msg.details);
          showMessage("New Deficit Record Arrived!", 1);
          break;

        // Answer to the request that initReq sends after its 8 s delay.
        case 1242:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - New Deficit");
          if (deficitF != null)
            deficitF.onDataChanged(msg.details);
          break;

        // Status labels go to the account frame for the current client; for count 2 a reply about
        // the logged-in user also sets initTrade's names.
        case 1253:
          UI.printIt("-----> GET_CLT_LBL: " + msg.option + " " + msg.details);
          if (initTrade.getName().equals(msg.option) && acFrame != null)
            acFrame.setStatusLabels((String[]) msg.details);
          if (initTrade.getCount() == 2 && msg.option.equals(userId)) {
            initTrade.setNames((String[]) msg.details);
          }
          break;

        // A reply without a CNY entry keeps the previous rate, but both frames are rescaled with
        // whatever rate is current.
        case 1302:
          if (msg.details != null) {
            UI.printIt("---> Receive Exchange Rate");

            exRateObj = (ExchangeRates) msg.details;
            if (exRateObj == null)
              UI.printIt("ERROR!!! ExchageRates is NULL!");
            else {
              xRate x = exRateObj.getRate("CNY");

              if (x == null)
                UI.printIt("ERROR!!! xRate is NULL!");
              else {
                if (x.std <= 0.0f) {
                  exRateCNY = 1.20f;
                  UI.printIt("ExchangeRateCNY(Default): " + exRateCNY);
                }
                else {
                  exRateCNY = x.std;
                  UI.printIt("ExchangeRateCNY: " + exRateCNY);
                }
              }
            }
            onHandFrame.setScale(exRateCNY);
            acFrame.setScale(exRateCNY);
          }
          break;

        case 1303:
          if (msg.details != null && msg.option.equals(initTrade.getName())) {
            accList = (Vector) msg.details;
          }
          break;

        // Only a reply whose option is userId + "-" + count reaches the password frame; a null
        // result or option is reported as a null response.
        case 1403: {
          UI.printIt("SecrityID.CHG_UESR_PWD: " + msg.option + " " + msg.details);
          String result1403 = (String) msg.details;
          if (result1403 == null || msg.option == null)
            tradePwdAE.onChangeResult("Response is NULL");
          else if (msg.option.equals(userId + "-" + initTrade.getCount()))
            tradePwdAE.onChangeResult(result1403);
          else
            UI.printIt("-----: Not match with option");
          break;
        }

        case 1404:
          UI.printIt("1404.SecrityID.CHK_UESR_PWD: " + msg.option + " " + msg.details);
          // a check asked while the lock screen is hidden is the order service's (TrxHandler.checkTxPwd)
          if (trx != null && !lockScreen.isVisible()) {
            trx.resultTxPwd((String) msg.details);
            break;
          }
          // Reached when no trx exists or the lock screen is visible; resultTxPwdLockScreen checks
          // the option against the expected user id itself.
          resultTxPwdLockScreen((String) msg.details, (String) msg.option);
          break;

        // The match is (count other than 2 and option = userId-count) or (count 2 and option =
        // userId), since && binds tighter than ||. The notice "banned" or "reset" picks fixed
        // text, and "warning-2" shows 2 remaining tries, taken after the first '-'. Any other
        // notice leaves msgStr empty, and no dialog appears.
        case 1408:
        case 1444:
          try {
            String msgStr = "";
            String notice = (String) msg.details;
            UI.printIt("SecurityID.CLT_PWD_NOTICE: " + msg.option + " " + msg.details);
            if (initTrade.getCount() != 2 && msg.option.equals(userId + "-" + initTrade.getCount()) || (initTrade.getCount() == 2 && msg.option.equals(userId))) {
              if (notice.equals("banned"))
                msgStr = " 請重設交易密碼，才能使用交易服務。\n Please reset trading password.";
              else if (notice.equals("reset"))
                msgStr = " 請即更改交易密碼，才能繼續使用。\n Please modify trading password immediately.";
              else if (notice.indexOf("warning") >= 0) {
                String count = notice.substring(notice.indexOf("-") + 1);
                msgStr = " 剩餘" + count + "次輸入密碼機會。\n" + count +
                    " chance(s) for password remain";
              }

              if (msgStr.length() > 1) {
                JOptionPane.showOptionDialog(pTradeFrame, msgStr,
                                             "錯誤 Error",
                                             JOptionPane.DEFAULT_OPTION,
                                             JOptionPane.ERROR_MESSAGE,
                                             null, opt, "OK");
              }
            }
          }
          catch (Exception e1) {
            UI.printIt("DB.e1408: " + e1);
          }
          break;

        case 1447:
          UI.printIt("SecurityID.CLT_PWD_CHG_REQUEST: " + msg.option);
          if (initTrade.getCount() == 2 && msg.option.equals(userId))
            noticePwdChg((String) msg.details);
          break;

        // A "pass" or "reset" result ends the trade-login phase, so later checks in checkTxPwd use
        // id 1042.
        case 1450:
          UI.printIt("1450.SecrityID.TRADE_LOGIN: " + msg.option + " " + msg.details);
          if (msg.details != null && msg.option != null && initTrade.getCount() == 2 && userId.equals((String) msg.option)) {
            String loginResult = (String) msg.details;
            if (loginResult.equals("pass") || loginResult.equals("reset")) {
              initTradeLogin = false;
            }
            resultTxPwdLockScreen((String) msg.details, (String) msg.option);
          }
          break;

        // "RESETED" ends the trade-login phase, hides the lock screen and, on the event thread,
        // shows the one-time password notice in the password frame; any other status shows
        // status[1] in red.
        case 1451:
          if (getGroup() == 2 && msg.option.equals(userId) && msg.details != null) {
            String[] status = (String[]) msg.details;

            UI.printIt("CLT_RESET_PWD: " + status[0] + " " + status[1]);
            if (status[0].equals("RESETED")) {
              initTradeLogin = false;
              lockScreen.clearInput();
              lockScreen.setVisible(false);

              if (tradePWD == null)
                tradePWD = new TradePassword(this);

              final String resetMsg = status[1];
              SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                  tradePWD.showOneTimePwdSent(resetMsg);
                  tradePWD.setVisible(true);
                  tradePWD.toFront();
                }
              });
            }
            else {
              Object[] opts = new Object[] {"  OK  "};
              JOptionPane.showOptionDialog(getMainFrame(), UI.getLabel(status[1], Color.red,
                  Color.white, true), "信息 Message", JOptionPane.DEFAULT_OPTION,
                  JOptionPane.PLAIN_MESSAGE, null, opts, opts[0]);
            }
          }
          break;

        // Only pressing the single confirm button (index 0) sends the 1472 acknowledgement;
        // closing the dialog returns -1 and sends nothing.
        case 1471:
          if (getGroup() == 2 && msg.option.equals(userId)) {
            Object[] opts1 = {"確認 Confirm"};
            int i1 = JOptionPane.showOptionDialog(getMainFrame(),
                                                  UI.getLabel(Chi.changeRemind, UI.BLUE2,
                Color.white, true), "保安提示Security Reminder",
                JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, opts1, opts1[0]);
            if (i1 == 0)
              dbHandler.send("", 0, 5, 1472, 0, null, userId);
          }
          break;

        case 4506:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Pre-open Order Monitor");
          preOpenF.updateTreeMap((TreeMap) msg.details);
          break;

        // Accepted when the user's account type is unknown (-1), or when the record is of type 'C'
        // and its account type matches; acceptance sets getPreOpen, which getOnHandQTY waits for.
        case 4507:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Pre-open User Reference");
          if (msg.details != null) {
            PreOpenUserRef port = new PreOpenUserRef();
            int aeType;
            port = (PreOpenUserRef) msg.details;

            if (port != null) {
              aeType = trx.getACType(port.user);
              if (aeType == -1 ||
                  (port.type == 'C' && port.accType == aeType)) {
                preOpenClt = port;
                getPreOpen = true;
              }
            }
          }
          break;

        case 4508:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0))
            break;
          doing("DB - Update Pre-open Order Monitor");

          preOpenF.updateRecord((PreOpenRec) msg.details);
          break;

        // A Balance reply sets the futures group from its repcode; any other reply, null included,
        // clears the group.
        case 5013:
          if (acFrame != null && msg.option.equals(initTrade.getName())) {
            acFrame.showFutureRaw(msg.details);

            if (msg.details != null && msg.details instanceof Balance) {
              Balance bal = (Balance) msg.details;
              if (trx != null)
                trx.setFutureGroup(bal.repcode);
            }
            else if (trx != null)
              trx.setFutureGroup("");
          }
          break;

        case 5014:
          if (msg.option.equals(initTrade.getName())) {
            onHandFrame.updateFuture(msg.details);
            futurePortfolio = (Vector) msg.details;
          }
          break;

        // A flat futures client list for counts other than 2; reply 5016 builds the set from
        // groups instead.
        case 5015:
          if (initTrade.getCount() != 2) {
            Vector v = (Vector) msg.details;
            futureSet = new HashSet();
            for (int i = 0; i < v.size(); i++) {
              futureSet.add(v.get(i));
            }
          }
          break;

        case 5016:
          if (initTrade.getCount() != 2) {
            doing("DB - Future Client List 2");
            futureSet = new HashSet();

            HashMap map = (HashMap) msg.details;

            TreeSet tset = new TreeSet(map.keySet());

            Object[] objs = tset.toArray();

            UI.printIt("Future Groups: ");
            for (int i = 0, j = objs.length; i < j; i++) {
              UI.printIt(" -> " + objs[i]);
              futureSet.addAll((Collection) map.get(objs[i]));
            }
            if (fmFrame != null)
              fmFrame.applyData(map);
            if (ftFrame != null)
              ftFrame.applyData(map);
            if (ftLast != null)
              ftLast.restoreSettings(map);
            if (fOrderHis != null)
              fOrderHis.applyData(map);
            UI.printIt("Future Client List 2 Received (DB)");
            Set set = map.entrySet();
            for (Object entry : set) {
            }
          }
          break;

        // 5021 replaces the checking rules and 5025 merges broader ones into them.
        case 5021:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;
          UI.printIt("DB - Set OAPI Checking Rules");
          RuleManager.replaceRules(msg.details);
          break;

        case 5025:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;
          System.out.println("Set broad Rule for future checking");
          RuleManager.mergeRules(msg.details);
          break;

        case 5121:
        case 5122:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;

          fmFrame.setOrderScreen((FOOrderScreen) msg.details);
          break;

        case 5123:
        case 5124:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;
          ftFrame.setDealScreen((FODealScreen) msg.details);
          if (getOrdSeqFuture().length() > 0)
            ftFrame.setFilter(getOrdSeqFuture());
          break;

        // A combined futures reply whose rules, deals and orders are each applied only when
        // present.
        case 5127: {
          doing("DB - Futures Get Client");
          FuturesClient fc = (FuturesClient) msg.details;

          try {
            if (fc.rules != null) {
              System.out.println("Set OAPI Checking Rules");
              RuleManager.replaceRules(fc.rules);
            }
            if (fc.deals != null) {
              UI.printIt("DB - Futures Get Client Deals");
              ftFrame.setDealScreen(fc.deals);
              if (getOrdSeqFuture().length() > 0)
                ftFrame.setFilter(getOrdSeqFuture());
            }
            if (fc.orders != null) {
              UI.printIt("DB - Futures Get Client Orders");
              fmFrame.setOrderScreen(fc.orders);
            }
          }
          catch (NullPointerException npe) {
          }
          break;
        }

        case 5128:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0) || fOrderHis == null)
            break;
          fOrderHis.setOrderScreen((FOOrderScreen) msg.details);
          break;

        case 5129:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0) || fOrderHis == null)
            break;
          fOrderHis.setDealScreen((FODealScreen) msg.details);
          break;

        case 5202:
          if (initTrade.getCount() != 2 &&
              (initTrade.getCode() == 2 || initTrade.getCode() == 0)) {
            doing("DB - Future Order History");
            Hashtable ht = new Hashtable();
            futureHisFrame.setQuoteTable((Hashtable) msg.details);
          }
          break;

        case 5203:
          if (initTrade.getCount() != 2 &&
              (initTrade.getCode() == 2 || initTrade.getCode() == 0)) {
            doing("DB - Update Future Order History");
            futureHisFrame.showOrder((OrderHis) msg.details);
          }
          break;

        case 5301:
        case 5302:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;
          ftLast.setDealScreen((FODealScreen) msg.details);
          break;

        case 5303:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;
          ftLast.addDeal((FODeal) msg.details, true);
          break;

        case 5503:
        case 5505:
          if (initTrade.getCount() != 2 && (initTrade.getCode() == 2 || initTrade.getCode() == 0) && msg.details != null) {
            marginCall.updateStatuses((Vector) msg.details);
          }
          break;

        // Same count, user-id and code restrictions as reply 38, but with the futures-side code
        // check.
        case 5508:
          if (msg.details != null && initTrade.getCount() == 4 &&
              (userId.equals("7000101") || userId.equals("7000102") || userId.equals("7000103") || userId.equals("7000104")) &&
              (initTrade.getCode() == 2 || initTrade.getCode() == 0)) {
            try {
              marginCall.updateTotals((Hashtable) msg.details);
            }
            catch (Exception e4) {
              UI.printIt("ReponseNoNetDownMarg.e: " + e4);
            }
          }
          break;

        // The EFO replies below are dropped when the frame is missing or the details are null.
        case 9001:
        case 9002:
        case 9012:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0) || pTradeFrame == null || msg.details == null)
            break;
          pTradeFrame.showErrMsg((Integer) msg.details);
          break;

        case 9004:
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0) || pTradeFrame == null || msg.details == null)
            break;
          pTradeFrame.addRecord((HashMap) msg.details);
          break;

        case 9005:
        case 9006:
          if (msg.details == null)
            UI.printIt("HashMap is NULL!");
          if (!(initTrade.getCode() == 1 || initTrade.getCode() == 0) || pTradeFrame == null || msg.details == null)
            break;
          pTradeFrame.setOrderScreen((HashMap) msg.details);
          break;

        // Only count 2 and this user; a non-numeric reply keeps the previous limit.
        case 9025:
          if (initTrade.getCount() == 2 && msg.option.equals(userId) && msg.details != null) {
            try {
              recurLimit = Integer.parseInt((String) msg.details);
              if (recurLimit > 0)
                trx.setRecurLeft(recurLimit);
            }
            catch (NumberFormatException nfe) {
            }
          }
          break;

        // The futures EFO methods are called only when the loaded frame class has them.
        case 9501:
        case 9502:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0) || pTradeFrame == null || msg.details == null)
            break;
          try {
            pTradeFrame.getClass().getMethod("showErrMsgFO", new Class[] {int.class});
            pTradeFrame.showErrMsgFO((Integer) msg.details);
          }
          catch (NoSuchMethodException e) {
            UI.printIt("No such Method (showErrMsgFO)");
          }
          break;

        case 9504:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0) || pTradeFrame == null || msg.details == null)
            break;
          try {
            pTradeFrame.getClass().getMethod("addRecordFO", new Class[] {HashMap.class});
            pTradeFrame.addRecordFO((HashMap) msg.details);
          }
          catch (NoSuchMethodException e) {
            UI.printIt("No such Method (addRecordFO)");
          }
          break;

        case 9505:
        case 9506:
          if (msg.details == null)
            UI.printIt("HashMap is NULL!");
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0) || pTradeFrame == null || msg.details == null)
            break;
          try {
            pTradeFrame.getClass().getMethod("setOrderScreenFO", new Class[] {HashMap.class});
            pTradeFrame.setOrderScreenFO((HashMap) msg.details);
          }
          catch (NoSuchMethodException e) {
            UI.printIt("No such Method (setOrderScreenFO)");
          }
          break;

        case 11102:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;
          // Count 2 acknowledges the deal with id 1111, keyed by transaction number plus series
          // and carrying the sequence number.
          if (initTrade.getCount() == 2) {
            FODeal fodm = (FODeal) msg.details;
            dbHandler.send("", 0, 5, 1111, 0,
                           fodm.tx_nbr + fodm.series_id,
                           new Integer(fodm.seq_nbr));
          }

          ftFrame.addDeal((FODeal) msg.details, true);

          if (getOrdSeqFuture().length() > 0)
            ftFrame.setFilter(getOrdSeqFuture());
          break;

        case 11201:
          if (!(initTrade.getCode() == 2 || initTrade.getCode() == 0))
            break;
          fmFrame.addOrder((FOOrder) msg.details);
          break;

        default:
          UI.printIt("DB Unhandled: " + msg.id);
      }
    }
    catch (ClassCastException cce) {
      UI.printIt(doing + "-ClassCast: " + cce.getMessage());
    }
    catch (NumberFormatException nfe) {
      UI.printIt(doing + "-NumberFormat: " + nfe.getMessage());
    }
    catch (NullPointerException npe) {
      UI.printIt(doing + "-NullPointer: " + npe.getMessage());
      npe.printStackTrace();
    }
    catch (Exception e) {
      UI.printIt("DB.handler.e: " + e);
    }
  }

  /**
   * frameTitle is not used; the dialog is parented on the settlement frame whatever the message.
   */
  private void dialog(String title, String frameTitle, Object obj) {
    JOptionPane.showOptionDialog(dpwdF, obj, title,
                                 JOptionPane.DEFAULT_OPTION,
                                 JOptionPane.ERROR_MESSAGE, null, opt, "OK");
  }

  public void cancelMovement(String seq, String cltCode) {
    dbHandler.send("", 0, 5, 1012, 0, seq, cltCode);
  }

  /**
   * Only group 2 may change the trade password here; the reply is handled as id 1038.
   */
  public void changePassword(String oldPwd, String newPwd) {
    if (getGroup() == 2) {
      String[] old = new String[] {
          oldPwd, newPwd};
      dbHandler.send("", 0, 5, 1038, 0, old, userId);
    }
  }

  public void loginPwd() {
    dbHandler.changePassword();
  }

  public void comment() {
    dbHandler.comment();
  }

  public void setTxPasswd(String s) {
    trx.setTxPasswd(s);
  }

  public String getTxPasswd() {
    return trx.getTxPasswd();
  }

  public boolean isSaveTxPasswd() {
    return trx.isSaveTxPasswd();
  }

  public boolean isSaveTxPasswdF() {
    return trx.isSaveTxPasswdF();
  }

  /**
   * Group 2 opens the client password frame, built lazily; other groups use the TradePwdAE frame
   * from initFrame.
   */
  public void showPWDFrame() {
    if (getGroup() == 2) {
      if (tradePWD == null)
        tradePWD = new TradePassword(this);
      tradePWD.setVisible(true);
    }
    else
      tradePwdAE.setVisible(true);
  }

  public void chgClass(TradeOrderMod tom, char d1, char d2, char h) {
    trx.chgClass(tom, d1, d2, h);
  }

  public void chgFutureClass(FODeal deal, char dd1, char dd2, char h) {
    trx.chgFutureClass(deal, dd1, dd2, h);
  }

  public void manual(String stk, String acc, char side, float price, long qty,
                     char orderType, char validity, String ref) {
    trx.manual(stk, acc, side, price, qty, orderType, validity, ref);
  }

  public void reject(TradeOrderMod tom) {
    trx.reject(tom);
  }

  public void setTRX(IfTRX trx1) {
    trx = trx1;
  }

  public void setAC(int i, String s) {
    if (initTrade != null)
      initTrade.setItem(i, s);
  }

  public void modeNew() {
    initTrade.refresh();
  }

  public void modeCancel() {
    initTrade.close();
  }

  public void modeModify() {
    initTrade.open();
  }

  public void tableRequestFocus() {
    omFrame.setVisible(true);
    omFrame.toFront();
    omFrame.clearOrders();
  }

  public void tableRequestFocusFuture() {
    fmFrame.setVisible(true);
    fmFrame.toFront();
    fmFrame.clearOrders();
  }

  public void doing(String s) {
    doing = Clock.time() + s;
  }

  public long getLast() {
    return last;
  }

  public void updateLast() {
    if (dbHandler != null)
      last = dbHandler.getLast() - dbHandler.getTimeDiff();
  }

  public boolean futureChecker(OrderReq req, SeriesData data) {
    return trx.futureChecker(req, data);
  }

  public SeriesData getSeriesData(String s) {
    return trx.getSeriesData(s);
  }

  public void recoverOAPIFrame() {
    if (oapiRecoveryFrame == null)
      oapiRecoveryFrame = new RecoverFuturesFrame(this);
    oapiRecoveryFrame.showForm(true);
  }

  /**
   * "order", "inactive" and "trade" map to ids 5052, 5053 and 5054, sent with 4 as the second
   * argument. For "trade", a broker string longer than 7 characters is first sent with "-0"
   * appended, and a 5054 with no broker follows every time. Any other type only shows a message.
   */
  public void recoverFutures(String broker, String type) {
    System.out.println("To DB for Recover OAPI with broker/nc_date " + broker + " and type " + type);
    if (type.equals("order")) {
      dbHandler.send("", 4, 5, 5052, 0, broker, null);
      oapiRecoveryFrame.setHelpText("復原期指(Order)信息已傳送");
      System.out.println("復原期指(Order)信息已傳送");
    }
    else if (type.equals("inactive")) {
      dbHandler.send("", 4, 5, 5053, 0, broker, null);
      oapiRecoveryFrame.setHelpText("復原期指(Inactive)信息已傳送");
      System.out.println("復原期指(Inactive)信息已傳送");
    }
    else if (type.equals("trade")) {
      if (broker.length() > 7)
        dbHandler.send("", 4, 5, 5054, 0, broker + "-0", null);
      dbHandler.send("", 4, 5, 5054, 0, null, null);
      oapiRecoveryFrame.setHelpText("復原期指(Trade)信息已傳送");
      System.out.println("復原期指(Trade)信息已傳送");
    }
    else {
      oapiRecoveryFrame.setHelpText("Type is null");
      System.out.println("Type is null");
    }
    oapiRecoveryFrame.reset();
  }

  public String setDescribeID(String s) {
    return trx.setDescribeID(s);
  }

  public Vector getFuturePortfolio() {
    return futurePortfolio;
  }

  public void sendDB(String s, int i, int i1, int i2, Object o, Object o1) {
    dbHandler.send(s, i, i1, i2, 0, o, o1);
  }

  public void recoverSecFrame() {
    if (rSec == null)
      rSec = new RecoverSecuritiesFrame(this);
    rSec.show(true);
  }

  /**
   * Stored so the 1005 reply can be matched to this request.
   */
  public void requestSeqNum(String brokerID) {
    this.brokerID = brokerID;
    dbHandler.send("", 4, 5, 1005, 0, brokerID, null);
  }

  /**
   * Needs the recovery frame from recoverSecFrame; the sequence goes as details and the broker as
   * the option.
   */
  public void recoverSecurities(String broker, String seqNum) {
    System.out.println("To DB for Recover Securities with broker " + broker + " and sequence num. " + seqNum);
    if (broker != null && seqNum != null) {
      dbHandler.send("", 4, 5, 23, 0, seqNum, broker);
      rSec.showMessage("復原(證券)信息已傳送原成");
      System.out.println("復原(證券)信息已傳送原成");
    }
    else {
      rSec.showMessage("牌號或序號不正確, 請重新輸入");
      System.out.println("Broker or Seq maybe null");
    }
    rSec.reset();
  }

  public void setCrossBrokerFrame() {
    if (setCBFrame == null)
      setCBFrame = new CrossBrokerFrame(this);
    setCBFrame.show(true);
  }

  /**
   * Start and stop both go through trx with id -42; nothing is sent while trx is null, but the
   * confirmation message still appears.
   */
  public void setCrossBroker(String broker, String type) {
    System.out.println("Set Cross Broker (" + broker + ") with type " + type);
    if (type.equals("start")) {
      setCBFrame.showMessage("啟動交叉經紀(" + broker + ")信息已傳送");
      System.out.println("啟動交叉經紀(" + broker + ")信息已傳送");
      if (trx != null)
        trx.send(-42, broker, type);
    }
    else if (type.equals("stop")) {
      setCBFrame.showMessage("停止交叉經紀(" + broker + ")信息已傳送");
      System.out.println("停止交叉經紀(" + broker + ")信息已傳送");
      if (trx != null)
        trx.send(-42, broker, type);
    }
    else {
      setCBFrame.showMessage("Type is null");
      System.out.println("Type is null");
    }
    setCBFrame.reset();
  }

  /**
   * Built once and then reused, so the texts are fixed at their first creation.
   */
  public void showReloadFut() {
    if (reloadFut == null) {
      reloadFut = new NoticeFrame(this, 1);
      reloadFut.setTitle(Chi.reloadTitle + "-" + Chi.oapi);
      reloadFut.setNoticeText(Chi.reloadFut + "\n" + Chi.reloadMsg);
      reloadFut.setConfirmMessage(Chi.reloadConfFut);
    }
    reloadFut.setVisible(true);
    reloadFut.toFront();
  }

  public void showReloadSec() {
    if (reloadSec == null) {
      reloadSec = new NoticeFrame(this, 0);
      reloadSec.setTitle(Chi.reloadTitle + " - " + Chi.bss);
      reloadSec.setNoticeText(Chi.reloadSec + "\n" + Chi.reloadMsg);
      reloadSec.setConfirmMessage(Chi.reloadConfSec);
    }
    reloadSec.setVisible(true);
    reloadSec.toFront();
  }

  public void showRecal() {
    if (recal == null)
      recal = new RecalFrame(this);
    recal.setVisible(true);
    recal.toFront();
  }

  public void requestReloadFut() {
    try {
      System.out.println("START Reload OAPI");
      dbHandler.send("", 4, 5, 5209, 0, null, null);
    }
    catch (Exception e) {
    }
  }

  public void requestReloadSec() {
    try {
      System.out.println("START Reload BSS");
      dbHandler.send("", 4, 5, 2, 0, null, null);
    }
    catch (Exception e) {
    }
  }

  /**
   * 1 sends the recalculation without an option, 2 with "NORESPONSE", 3 with "HOST"; any other
   * value sends nothing.
   */
  public void requestRecalAll(int i) {
    try {
      System.out.println("Recalculate All: " + i);
      switch (i) {
        case 1:
          dbHandler.send("", 4, 5, 1039, 0, null, null);
          break;
        case 2:
          dbHandler.send("", 4, 5, 1039, 0, null, "NORESPONSE");
          break;
        case 3:
          dbHandler.send("", 4, 5, 1039, 0, null, "HOST");
          break;
        default:
          break;
      }
    }
    catch (Exception e) {
    }
  }

  public void requestRecalClt(String cltCode) {
    try {
      System.out.println("Recalculate Client: " + cltCode);
      dbHandler.send("", 4, 5, 1006, 0, cltCode, null);
    }
    catch (Exception e) {
    }
  }

  public void setEntrySelectedPane(int i) {
    if (trx != null)
      trx.setEntrySelectedPane(i);
  }

  public void setACSelectedPane(int i) {
    if (acFrame != null) {
      if (i == 2)
        acFrame.setFutureSelected(true);
      else
        acFrame.setFutureSelected(false);
      acFrame.selectTab(i);
    }
  }

  private void showTradeMessage(TradeOrderMod tom) {
  }

  /**
   * The keys here must match those read by setAllTableSetting; each frame contributes only if it
   * exists.
   */
  public HashMap getAllTableSetting() {
    HashMap map = new HashMap();
    if (omFrame != null) {
      map.put("omFrame", omFrame.getColumnOrder());
      map.put("omFrameSound", omFrame.isSelectionEnabled());
    }
    if (tmFrame != null)
      map.put("tmFrame", tmFrame.getColumnOrder());
    if (onHandFrame != null) {
      map.put("onHandFrame", onHandFrame.getOnHandColumnOrder());
      map.put("ftHandFrame", onHandFrame.getFutureColumnOrder());
    }
    if (fmFrame != null) {
      map.put("fmFrame", fmFrame.getColumnOrder());
      map.put("fmFrameSound", fmFrame.isOrderActive());
    }
    if (ftFrame != null)
      map.put("ftFrame", ftFrame.getColumnOrder());
    if (largeTrxAmt != null)
      map.put("largeTrxLimit", largeTrxAmt.getThreshold());
    if (marginCallSec != null)
      map.put("marginCallSec", marginCallSec.getSetting());
    if (marginCall != null)
      map.put("marginCall", marginCall.getSettings());
    if (pTradeFrame != null)
      map.put("pTradeFrame", pTradeFrame.getSetting());
    return map;
  }

  /**
   * Casts assume the types getAllTableSetting wrote. A missing large-transaction limit resets it
   * to 1,000,000, and a missing margin-call entry passes null to both margin frames.
   */
  public void setAllTableSetting(HashMap map) {
    if (map == null)
      return;
    if (omFrame != null) {
      if (map.get("omFrame") != null)
        omFrame.setColumnOrder((int[]) map.get("omFrame"));
      if (map.get("omFrameSound") != null)
        omFrame.setOrderVisible(((Boolean) map.get("omFrameSound")).booleanValue());
    }
    if (tmFrame != null && map.get("tmFrame") != null)
      tmFrame.applyColumnOrder((int[]) map.get("tmFrame"));
    if (onHandFrame != null) {
      if (map.get("onHandFrame") != null)
        onHandFrame.setOnHandColumnOrder((int[]) map.get("onHandFrame"));
      if (map.get("ftHandFrame") != null)
        onHandFrame.setFutureColumnOrder((int[]) map.get("ftHandFrame"));
    }
    if (fmFrame != null) {
      if (map.get("fmFrame") != null)
        fmFrame.setColumnOrder((int[]) map.get("fmFrame"));
      if (map.get("fmFrameSound") != null)
        fmFrame.setEditable(((Boolean) map.get("fmFrameSound")).booleanValue());
    }
    if (ftFrame != null && map.get("ftFrame") != null)
      ftFrame.setColumnOrder((int[]) map.get("ftFrame"));
    if (largeTrxAmt != null) {
      if (map.get("largeTrxLimit") != null)
        largeTrxAmt.setThreshold(((Long) map.get("largeTrxLimit")).longValue());
      else
        largeTrxAmt.setThreshold(1000000L);
    }
    if (marginCallSec != null && map.get("marginCallSec") != null)
      marginCallSec.setSetting((HashMap) map.get("marginCallSec"));
    else
      marginCallSec.setSetting((HashMap) null);
    if (marginCall != null && map.get("marginCall") != null)
      marginCall.applySettings((HashMap) map.get("marginCall"));
    else
      marginCall.applySettings((HashMap) null);
    if (pTradeFrame != null && map.get("pTradeFrame") != null)
      pTradeFrame.setSetting((HashMap) map.get("pTradeFrame"));
  }

  /**
   * Same show pattern as the frame toggles, but it always shows.
   */
  public void showLargeTrxAmt() {
    if (!largeTrxAmt.isVisible())
      initTrade.setFlag(false);
    if (layoutManager != null)
      layoutManager.placeFrame(largeTrxAmt);
    largeTrxAmt.setVisible(true);
    largeTrxAmt.toFront();
  }

  public void showMarginCallSec() {
    if (!marginCallSec.isVisible())
      initTrade.setFlag(false);
    if (layoutManager != null)
      layoutManager.placeFrame(marginCallSec);
    marginCallSec.setVisible(true);
    marginCallSec.toFront();
  }

  public void showMarginCall() {
    if (!marginCall.isVisible())
      initTrade.setFlag(false);
    if (layoutManager != null)
      layoutManager.placeFrame(marginCall);
    marginCall.setVisible(true);
    marginCall.toFront();
  }

  /**
   * Start and stop share id 1250 and differ only in the "CTFSYNC" or "SYNC" argument.
   */
  public void requestStartCTF() {
    try {
      System.out.println("---> Start CTF");
      dbHandler.send("", 4, 5, 1250, 0, "CTFSYNC", null);
    }
    catch (Exception e) {
    }
  }

  public void requestStopCTF() {
    try {
      System.out.println("---> Stop CTF");
      dbHandler.send("", 4, 5, 1250, 0, "SYNC", null);
    }
    catch (Exception e) {
    }
  }

  public void showCTF() {
    if (ctfFrame == null)
      ctfFrame = new CtfFrame(this);
    if (getMainFrame() != null) {
      ctfFrame.setLocation((int) getMainFrame().getLocation().getX() + 300,
                           (int) getMainFrame().getLocation().getY() + 200);
    }
    else
      ctfFrame.setLocation(300, 200);
    ctfFrame.setVisible(true);
    ctfFrame.toFront();
  }

  /**
   * One try block covers every frame, so the first failure leaves the rest in their previous lock
   * state.
   */
  public void freezeFrame(boolean b) {
    try {
      omFrame.setLocked(b);
      tmFrame.setLocked(b);
      onHandFrame.setLocked(b);
      acFrame.setLocked(b);
      fmFrame.setLocked(b);
      ftFrame.setLocked(b);
      marginCall.setLocked(b);
      marginCallSec.setLocked(b);
      largeTrxAmt.setLocked(b);
    }
    catch (Exception e) {
      System.out.println("DB-FreezeFrame: " + e);
    }
  }

  public void setOrderInfo(String code, char side, float price) {
    try {
      if (trx != null)
        trx.setOrderInfo(code, side, price);
    }
    catch (Exception e) {
      System.out.println("DB-setOrderInfo: " + e);
    }
  }

  public void requestStockOnly(String code) {
    if (code == null)
      return;
    try {
      if (trx != null)
        trx.requestStockOnly(code);
    }
    catch (Exception e) {
      System.out.println("DB-requestStockOnly: " + e);
    }
  }

  public void setSelection(String code, char side) {
    if (code == null)
      return;
    try {
      if (omFrame != null)
        omFrame.applyKeyFilter(code, side);
    }
    catch (Exception e) {
      System.out.println("DB-setSelection: " + e);
    }
  }

  /**
   * The timestamp is shifted to server time with trx's difference, and the code is a running
   * number from 1. With trx null, the exception is swallowed and the entry is lost.
   */
  private void addMsgLog(String client, String user, String code, String message, char market) {
    try {
      MsgHisObj obj = new MsgHisObj();
      obj.timestamp = System.currentTimeMillis() - trx.getTimeDiff();
      obj.account = client;
      obj.reference = user;
      obj.symbol = code;
      obj.message = message;
      obj.type = market;
      obj.code = ++seqMsg;
      if (msgHisFrame != null)
        msgHisFrame.addMessage(obj);
    }
    catch (Exception e) {
    }
  }

  public void showMsgHis() {
    if (msgHisFrame == null)
      msgHisFrame = new MessageHisFrame(this);
    if (layoutManager != null)
      layoutManager.placeFrame(msgHisFrame);
    msgHisFrame.setVisible(true);
    msgHisFrame.toFront();
  }

  /**
   * Only count 2 exports. The thread reads the tableName field when it runs, not the argument, so
   * a second call before it starts changes which table is saved.
   */
  public void saveTable2CSV(int tableName) {
    try {
      this.tableName = tableName;
      if (initTrade.getCount() == 2) {
        Thread st = new Thread() {
          public final void run() {
            saveTableAs.saveTable(DB.this.tableName, getMainFrame(), lang);
          }
        };
        st.start();
      }
    }
    catch (Exception e) {
      this.tableName = -1;
    }
  }

  /**
   * The first check after login goes as id 1450 and later ones as 1042; both ids pass process()'s
   * stopHandle gate.
   */
  public void checkTxPwd(String pwd) {
    try {
      if (initTradeLogin)
        dbHandler.send("", 0, 5, 1450, 0, pwd, userId);
      else
        dbHandler.send("", 0, 5, 1042, 0, pwd, userId);
    }
    catch (Exception e) {
    }
  }

  public boolean isShowPTrade() {
    return pTradeFrame.isVisible();
  }

  /**
   * Opening resets the panes, selection and order sequence, so the frame always opens empty.
   */
  public void showPTrade() {
    if (pTradeFrame == null)
      return;
    if (efoVersion == 1.0f && initTrade.getCode() == 2) {
      trx.showDialog("", 0, "如欲使用此功能，請下載最新程式。");
      return;
    }
    pTradeFrame.resetAllPane();
    pTradeFrame.clearSelection();
    pTradeFrame.clearOrderSeq();
    pTradeFrame.setVisible(true);
    pTradeFrame.toFront();
  }

  /**
   * Only case 0 is acted on: the holdings frame takes this object as its data source and becomes
   * refreshable.
   */
  public void setRefresh(int i) {
    try {
      switch (i) {
        case 0:
          if (onHandFrame != null) {
            onHandFrame.setDataSource(this);
            onHandFrame.setPendingAction(i);
            onHandFrame.setRefreshable(true);
          }
          break;
        default:
          break;
      }
    }
    catch (Exception e) {
    }
  }

  /**
   * Pull counterpart of stockQuote, used when quotes are not pushed; an empty or missing table
   * sends nothing.
   */
  public void stockPerQuote() {
    try {
      if (stockTable == null)
        return;
      if (stockTable.isEmpty())
        return;
      Object[] objs = stockTable.keySet().toArray();
      LinkedList stkList = new LinkedList();
      for (int i = 0; i < objs.length; i++) {
        StockHoldingMod shm = (StockHoldingMod) stockTable.get(objs[i]);
        if (shm != null)
          stkList.add(shm.stkCode);
      }
      initTrade.requestSecurities(stkList, 0);
    }
    catch (NumberFormatException nfe) {
    }
    catch (Exception e) {
    }
  }

  public OrderMonitorMod getOrder(String orderSeq) {
    return omFrame.findOrderMonitor(orderSeq);
  }

  public int getACType(String cid) {
    return trx.getACType(cid);
  }

  public void setProgramTradeOrder(Object o) {
    try {
      if (pTradeFrame != null && o != null) {
        if (!pTradeFrame.isVisible())
          pTradeFrame.setVisible(true);
        pTradeFrame.setProgramTradeOrder(o);
        pTradeFrame.toFront();
      }
    }
    catch (Exception e) {
    }
  }

  public void sendProgramTrade(int id, Object o) {
    try {
      if (o != null)
        dbHandler.send("", 0, 5, id, 0, o, null);
    }
    catch (Exception e) {
    }
  }

  public Vector getAccList() {
    return accList;
  }

  public void acFrameDefaultCurrency() {
    if (acFrame != null)
      acFrame.refreshPanes();
  }

  public float getExRateCNY() {
    return exRateCNY;
  }

  public LargeTrxAmt getLTA() {
    return largeTrxAmt;
  }

  public OrderScreen getOrderScreenOM() {
    return omFrame.getOrderScreen();
  }

  public TreeSet getAllSetOM() {
    return omFrame.getOrderIds();
  }

  public void setSelection(long orderSeq) {
    try {
      if (omFrame != null)
        omFrame.setRefreshInterval(orderSeq);
    }
    catch (Exception e) {
      System.out.println("DB-setSelection(OrderSeq): " + e);
    }
  }

  public void updateUnitCost(String cltCode, String[] costs) {
    try {
      dbHandler.send("", 0, 5, 1059, 0, costs, cltCode);
    }
    catch (Exception e) {
    }
  }

  public long getTimeDiff() {
    return trx.getTimeDiff();
  }

  public void unsettleFrame(boolean b) {
    if (unsettleFrame != null) {
      if (!unsettleFrame.isVisible())
        initTrade.setFlag(false);

      if (layoutManager != null)
        layoutManager.placeFrame(unsettleFrame);

      unsettleFrame.setVisible(b);
      if (b)
        unsettleFrame.toFront();
    }
  }

  public void addSentEFO_OM(String s) {
    if (omFrame != null && s != null)
      omFrame.setSortKey(s);
  }

  public void addRelatedEFO_OM(String s) {
    if (omFrame != null && s != null)
      omFrame.setStatusFilter(s);
  }

  public void addRelatedEFO_PO(String s) {
    if (preOpenF != null && s != null)
      preOpenF.applyFilter(s);
  }

  public void addStaticInfo(String s) {
    if (layoutManager != null)
      layoutManager.addStaticInfo(s);
  }

  public boolean sendOrder(String s, int i, String s1, char c1, float f, long l, char c2, boolean z, int i1,
                           Frame frame, String s2) {
    if (trx != null)
      return trx.go(s, i, s1, c1, f, l, c2, z, i1, frame, s2);
    return false;
  }

  public long getLot(String code) {
    return trx.getLot(code);
  }

  public float[] getPriceRange(String code, float price, boolean type) {
    return trx.getPriceRange(code, price, type);
  }

  public String getFilterStk() {
    if (omFrame != null)
      return omFrame.getStatusText();
    return "";
  }

  public void setEscapeOM(boolean b) {
    if (omFrame != null)
      omFrame.setAutoScroll(b);
    if (preOpenF != null)
      preOpenF.setAutoRefresh(b);
  }

  public boolean getEscapeOM() {
    if (omFrame != null)
      return omFrame.isPaused();
    return false;
  }

  public boolean getEscapePreopen() {
    if (preOpenF != null)
      return preOpenF.isReady();
    return false;
  }

  public PreOpenRec getPreOrder(String key) {
    if (preOpenF != null)
      return preOpenF.getRecord(key);
    return null;
  }

  public String getMainSctyCode() {
    return layoutManager.getMainSctyCode();
  }

  public void setLockT1(boolean b) {
    try {
      if (fmFrame != null)
        fmFrame.setLocked(b);
    }
    catch (Exception e) {
    }
  }

  public void showFtLast() {
    if (getMainFrame() != null) {
      ftLast.setLocation((int) getMainFrame().getLocation().getX() + 300,
                         (int) getMainFrame().getLocation().getY() + 200);
    }
    else
      ftLast.setLocation(300, 200);
    ftLast.setVisible(true);
    ftLast.toFront();
  }

  /**
   * Applied only while the EFO frame is open and its class has setEFO.
   */
  public void setEFO(Object o) {
    try {
      if (pTradeFrame == null || o == null || !pTradeFrame.isVisible())
        return;
      try {
        pTradeFrame.getClass().getMethod("setEFO", new Class[] {Object.class});
        pTradeFrame.setEFO(o);
        pTradeFrame.toFront();
      }
      catch (NoSuchMethodException e) {
        UI.printIt("No such Method (setEFO)");
      }
    }
    catch (Exception e) {
    }
  }

  public InstrumentInfoMap getInstrumentInfoMap() {
    return initTrade.getInstrumentMap();
  }

  public void addSentEFO_FO(String s) {
    if (fmFrame != null && s != null)
      fmFrame.setSortKey(s);
  }

  public void addRelatedEFO_FO(String s) {
    if (fmFrame != null && s != null)
      fmFrame.setFilterText(s);
  }

  public boolean isShowSecTradeDetails() {
    return showSecTradeDetails;
  }

  public void setShowSecTradeDetails(boolean showSecTradeDetails) {
    this.showSecTradeDetails = showSecTradeDetails;
  }

  public boolean isShowSecTradeAlert() {
    return showSecTradeAlert;
  }

  public void setShowSecTradeAlert(boolean showSecTradeAlert) {
    this.showSecTradeAlert = showSecTradeAlert;
  }

  public void cancelPreMovement(String seq, String cltCode) {
    dbHandler.send("", 0, 5, 1068, 0, seq, cltCode);
  }

  public void newPreDeposit(Movement dpwd) {
    dbHandler.send("", 0, 5, 1067, 0, dpwd, dpwd.cltCode);
  }

  public void showSaveTradeHis() {
    try {
      if (initTrade.getCount() == 2)
        saveTradeHis.setVisible(true);
    }
    catch (Exception e) {
    }
  }

  public void sendTradeHis(Vector vector) {
    dbHandler.send("", 0, 5, 1066, 0, null, vector);
  }

  /**
   * For count 4, code 0 or 1 and four hard-coded users, a thread asks for the account summary
   * every 10 s, the first request only after the first sleep. It keeps running while largeTrxAmt
   * is not null.
   */
  public void requestAccMod() {
    try {
      if (initTrade.getCount() == 4 && (initTrade.getCode() == 1 || initTrade.getCode() == 0)
          && (userId.equals("7000101") || userId.equals("7000104") || userId.equals("7000102")
          || userId.equals("7000103"))) {
        // poll the account summary while the large transaction frame exists
        Thread rt = new Thread() {
          public final void run() {
            while (largeTrxAmt != null) {
              try {
                Thread.sleep(10000);
              }
              catch (InterruptedException ie) {
              }
              dbHandler.send("", 0, 5, 38, 0, "SYMEVEL", null);
            }
          }
        };
        rt.start();
      }
    }
    catch (Exception e) {
    }
  }

  public void requestStockMaster() {
    try {
      dbHandler.send("", 0, 5, 37, 0, null, null);
    }
    catch (Exception e) {
    }
  }

  public void updateSS(SctyShort ss, MyCell mc) {
    onHandFrame.updateOnHand(ss, 3, mc);
  }

  public MyCell getCell(String cid) {
    return layoutManager.getCell(cid);
  }

  public SctyShort getSS(String cid) {
    return layoutManager.getSS(cid);
  }

  /**
   * Sent only for a limit above -1 and a non-negative index, with userId + "-" + index as the
   * option.
   */
  public void chgTrxLmt(float f, int i) {
    try {
      if (f > -1 && i >= 0) {
        dbHandler.send("", 0, 5, 1204, 0, new Float(f),
                       userId + "-" + i);
      }
    }
    catch (Exception e) {
    }
  }

  /**
   * Only groups other than 2 check through 1404, with option userId + "-" + group, the form
   * resultTxPwdLockScreen expects.
   */
  public void chkTradingPwdAE(String pwd) {
    try {
      UI.printIt("-----> chkTradingPwdAE: " + userId + "-" + getGroup());
      if (getGroup() != 2 && pwd != null)
        dbHandler.send("", 0, 5, 1404, 0, pwd, userId + "-" + getGroup());
    }
    catch (Exception e) {
    }
  }

  public void chgTradingPwdAE(String pwd1, String pwd2) {
    try {
      if (getGroup() != 2 && pwd1 != null && pwd2 != null) {
        String[] pwds = new String[] {pwd1, pwd2};
        dbHandler.send("", 0, 5, 1403, 0, pwds, userId + "-" + getGroup());
      }
    }
    catch (Exception e) {
      UI.printIt("chgTradingPwdAE.e: " + e);
    }
  }

  /**
   * Group 2 only; the reply is handled as 1451 in process().
   */
  public void resetTradingPwd(String reason) {
    try {
      if (getGroup() == 2) {
        UI.printIt("-----> resetTradingPwd: " + userId + "-" + getGroup());
        dbHandler.send("", 0, 5, 1451, 0, reason, userId);
      }
    }
    catch (Exception e) {
    }
  }

  /**
   * The gate is raised before the screen shows, so data replies are dropped until a password check
   * passes and initReq runs again.
   */
  public void showLockScreen() {
    try {
      if (lockScreen != null) {
        if (getMainFrame() != null) {
          int x, y;
          x = (int) getMainFrame().getLocation().getX() + 300;
          y = (int) getMainFrame().getLocation().getY() + 200;
          lockScreen.setLocation(x, y);
        }
        else
          lockScreen.setLocation(300, 200);

        lockScreen.showIdleMessage(false);

        setStopHandle(true);
        lockScreen.setVisible(true);
        lockScreen.toFront();
      }
    }
    catch (Exception e) {
    }
  }

  public void exitSystem(boolean b) {
    initTrade.setVisibleFlag(b);
  }

  /**
   * Runs on the event thread. OK (0) exits. Cancel or closing reopens the screen named by key:
   * TradePwdAE with a prompt, the lock screen, or the client password frame.
   */
  public void isExitSystem(final String key) {
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        try {
          int i = 0;
          if ((i = JOptionPane.showConfirmDialog(getMainFrame(),
              "是否離開?", "離開 Exit", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE)) == 0) {
            exitSystem(false);
          }
          else {
            if (key.equals("TradePwdAE")) {
              tradePwdAE.onChangeResult("請即更改交易密碼，才能繼續使用。");
              tradePwdAE.setVisible(true);
            }
            else if (key.equals("LockScreen")) {
              showLockScreen();
            }
            else if (key.equals("TradePwdCLT")) {
              tradePWD.setVisible(true);
            }
          }
        }
        catch (Exception e) {
        }
      }
    });
  }

  public void showTradePwdAE() {
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        String msg = "請即更改交易密碼，才能繼續使用";
        tradePwdAE.onChangeResult(msg);
        tradePwdAE.setAwaitingResponse(true);
        tradePwdAE.setVisible(true);
      }
    });
  }

  public void setStopHandle(boolean b) {
    UI.printIt("----> setStopHandle: " + b);
    stopHandle = b;
  }

  /**
   * Runs on the event thread. A status other than "reset" or "banned" shows an empty label, and
   * only OK on "reset" opens the password frame.
   */
  public void noticePwdChg(final String status) {
    javax.swing.SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        if (status != null && status.length() > 0) {
          String str = "";
          Object[] opts;
          int i = 0;

          if (lang == 2) {
            if (status.equals("reset"))
              str = "請即更改交易密碼，才能使用交易服務。";
            else if (status.equals("banned"))
              str = "請重設交易密碼，才能使用交易服務。";
          }
          else {
            if (status.equals("reset"))
              str = "If you want to use Trading Service, please modify trading password first.";
            else if (status.equals("banned"))
              str = "If you want to use Trading Service, please reset trading password first.";
          }

          opts = new Object[] {" 確定(OK) "};
          i = JOptionPane.showOptionDialog(getMainFrame(),
                                           UI.getLabel(str, UI.BLUE2,
              Color.white, true), "信息 Message", JOptionPane.DEFAULT_OPTION,
                                           JOptionPane.PLAIN_MESSAGE,
                                           null, opts, opts[0]);

          if (i == 0 && status.equals("reset"))
            showPWDFrame();
        }
      }
    });
  }

  public void noticePwdChgReq() {
    dbHandler.send("", 0, 5, 1447, 0, null, userId);
  }

  private void reqRecurLimit() {
    if (getGroup() == 2)
      dbHandler.send("", 0, 5, 9025, 0, null, userId);
  }

  public void updateRecurLeft(String msgStr, String cred) {
    UI.printIt("updateRecurLeft: " + cred + " " + msgStr);
    try {
      dbHandler.send("", 0, 5, 9012, 0, msgStr, cred);
    }
    catch (Exception e) {
    }
  }

  public int getRecurLimit() {
    return recurLimit;
  }

  public void setStockMaster(HashMap map) {
    stockMaster = map;
  }

  public void setCltLevel(String lev) {
    if (pTradeFrame != null)
      pTradeFrame.setClientLevel(lev);
  }

  public void handleBulkCancel(String acc, String sid, char buySell) {
    if (omFrame != null) {
      omFrame.applyFilter(acc, sid, buySell);
    }
  }

  public int getOtpErrId() {
    return otpErrId;
  }

  public void unpushOnHand() {
    layoutManager.clearOnHand();
  }

  /**
   * The expected id is userId for group 2 and userId-group otherwise; for example user U1 in group
   * 4 must be "U1-4". "pass" stores the typed password in trx, drops the gate, reruns initReq and
   * hides the screen. "reset" does the same without storing it and then asks for a change. Any
   * other result shows UI.txPwdFail's text.
   */
  private void resultTxPwdLockScreen(String result, String info) {
    try {
      if (result == null || info == null) {
        lockScreen.setMessage("沒有交易密碼檢查結果");
        return;
      }

      String uId = userId;
      if (getGroup() != 2)
        uId = userId + "-" + getGroup();

      if (!info.equals(uId)) {
        lockScreen.setMessage("交易密碼檢查結果：用戶名稱不正確");
        return;
      }

      if (result.equals("pass")) {
        setTxPasswd(lockScreen.getPassword());
        trx.setTxPasswdEntry(lockScreen.getPassword());
        setStopHandle(false);
        initReq();
        lockScreen.clearInput();
        lockScreen.setVisible(false);
      }
      else if (result.equals("reset")) {
        setStopHandle(false);
        initReq();
        lockScreen.clearInput();
        lockScreen.setVisible(false);
        noticePwdChg(result);
      }
      else {
        String msg = UI.txPwdFail(result);
        lockScreen.setMessage(msg);
      }
    }
    catch (Exception e) {
      lockScreen.setMessage("交易密碼檢查結果：不知名錯誤");
      UI.printIt("DB.e1404: " + e);
    }
  }

  /**
   * Count 2 only. The thread checks once a minute, forever. Once a request has been recorded and
   * more than 1,800,000 ms (30 min) have passed since it, trade data is cleared, the gate is
   * raised and the lock screen shown; while the user stays idle this repeats every minute.
   */
  public void idleTimer() {
    if (initTrade.getCount() != 2)
      return;

    // clicks and actions in the desktop's frames count as activity
    new UIActivityTracker().showComponentAsync(desktop);

    Thread rt = new Thread() {
      public final void run() {
        UI.printIt("---------: Start idle timer thread");
        while (true) {
          try {
            this.sleep(60000);
          }
          catch (InterruptedException ie) {
          }

          try {
            if (UI.getLastRequestTime() > 0 &&
                System.currentTimeMillis() - UI.getLastRequestTime() > 1800000) {
              UI.printIt("*****: Over 30 mins idle time");

              // getGroup() returns the count, which is 2 here, so the trade views are always
              // cleared before locking.
              if (getGroup() == 2)
                clearTradeRelated();

              setStopHandle(true);

              if (getMainFrame() != null) {
                int x, y;
                x = (int) getMainFrame().getLocation().getX() + 300;
                y = (int) getMainFrame().getLocation().getY() + 200;
                lockScreen.setLocation(x, y);
              }
              else
                lockScreen.setLocation(300, 200);

              lockScreen.showIdleMessage(true);
              lockScreen.setVisible(true);
              lockScreen.toFront();
            }
          }
          catch (Exception e) {
            UI.printIt("DB.idleTimer.e: " + e);
          }
        }
      }
    };

    rt.start();
  }

  public void setReqLastTime() {
    reqLastTime = System.currentTimeMillis();
    UI.printIt("+++++ reqLastTime: " + reqLastTime);
  }

  public void openURL(final String url) {
    if (initTrade != null) {
      initTrade.setCaption(url);
    }
  }

  /**
   * Clears the holdings and account panes and flushes the order, trade, futures, pre-open and
   * unsettled views, without changing the current client.
   */
  public void clearTradeRelated() {
    clearStockOnHand();
    if (acFrame != null) {
      acFrame.resetCash();
      acFrame.resetFuture();
      acFrame.resetMargin();
      acFrame.refreshPanes();
    }
    if (acMoreFrame != null)
      acMoreFrame.clearPane();
    if (omFrame != null)
      omFrame.clearFilter();
    if (tmFrame != null)
      tmFrame.flushOrders();
    if (fmFrame != null)
      fmFrame.refreshData();
    if (ftFrame != null)
      ftFrame.refreshView();
    if (preOpenF != null)
      preOpenF.refreshData();
    if (unsettleFrame != null)
      unsettleFrame.refreshPane();
    if (ftFrame != null)
      ftFrame.refreshView();
  }

  public void showLoginLogFrame() {
    try {
      if (dbHandler != null)
        dbHandler.showLLFrame();
    }
    catch (Exception e) {
    }
  }

  /**
   * Returns "---" when there is no frame, no key or no matching order, or when formatting fails;
   * otherwise UI.futureOrderMsg builds the text with the series description from trx.
   */
  public String getFutureOrderHis(String key) {
    try {
      if (fOrderHis == null || key == null)
        return "---";
      FOOrder obj = fOrderHis.findOrder(key);
      if (obj == null)
        return "---";

      String str = UI.futureOrderMsg(obj.created_time, obj.order_number, obj.client, obj.series_id,
          setDescribeID(obj.series_id), obj.bid_ask, obj.premium, obj.order_qty, lang, getGroup());
      return str;
    }
    catch (Exception e) {
      UI.printIt("getFutureHis.e: " + e);
    }
    return "---";
  }

  /**
   * Places the frame 50 px right and 225 px down from the main frame, or at (50, 225) without one.
   */
  public void showFutureOrderHis() {
    try {
      if (getMainFrame() != null) {
        fOrderHis.setLocation((int) getMainFrame().getLocation().getX() + 50,
                              (int) getMainFrame().getLocation().getY() + 225);
      }
      else
        fOrderHis.setLocation(50, 225);
      fOrderHis.setVisible(true);
      fOrderHis.toFront();
    }
    catch (Exception e) {
    }
  }

  public void repaintFutureOrderHis(String key) {
    if (fOrderHis != null)
      fOrderHis.setDealFilter(key);
  }
}
