package zennevio.bss.strade;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.login.Message;
import hk.com.symevel.login.client.ConnectionHandler;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.omd.AddOddLotOrder;
import hk.com.symevel.quot.omd.DelOddLotOrder;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.frames.EntryFrame;
import zennevio.bss.strade.frames.KeySetFrame;
import zennevio.bss.tools.AutoPrice;
import zennevio.bss.tools.MarketOrderConfirm;
import zennevio.bss.tools.OrderEntrySettingPanel;
import zennevio.bss.tools.ServiceType;
import zennevio.bytes.ByteArrayInput;

import java.awt.Font;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import melrenex.object.client.FODeal;
import melrenex.object.client.OrderReq;

import omni.obj.client.SeriesData;

import trade.StaticInfo;
import trade.StaticInfoMap;

/**
 * The order (TRX) connection: a ConnectionHandler on service TRX (clients) or AETRX (staff) to
 * the TRX host. It sends what the entry screens give it and hands the replies to DB; the rest of
 * IfTRX forwards to DB, the session and the entry frame.
 */
public class TrxHandler implements IfTRX
{
	private BasicTradeSession session;
	private DB db;
	private ConnectionHandler conn;
	private int group;
	private int seq = 1;
	private int lang = 1;
	private EntryFrame entryFrame;
	private OddLot oddLot;
	private AutoPrice autoPrice;
	private float autoMax = 0;

	private String txPasswd = null;
	private volatile String txPwdResult;
	private boolean saveTxPasswd = true;
	private String client = "";
	private String aeGroup = "", futureGroup = "", grade = "", headline = "", cltLevel = "";
	private int recurLeft = 0;
	private Hashtable trxLmt = null;
	private HashMap hotkeys = new HashMap();
	private OrderEntrySettingPanel entrySetting;
	private StaticInfoMap staticInfo = new StaticInfoMap();
	private HashMap seriesData = new HashMap();

	public TrxHandler(BasicTradeSession session, DB db, String ip, int port, int group, AutoPrice ap)
	{
		this.session = session;
		this.db = db;
		this.group = group;
		this.autoPrice = ap;
		ap.setStaticInfoMap(staticInfo);
		// Group 2 is the client service; every other group logs in to the staff service.
		int service = (group == 2) ? ServiceType.TRX : ServiceType.AETRX;
		conn = new ConnectionHandler(ip, port, "", "", group, service, false, true)
		{
			public void handle(Message msg)
			{
				reply(msg);
			}

			protected void myExit()
			{
				showMessage("TRX Disconnected!!!", 1);
			}
		};
	}

	/**
	 * Logs the order connection in with the same user as DB; returns the connect status (2 is
	 * connected).
	 */
	public int connect(String user, String pwd, String otp, long otpTime, boolean ssl)
	{
		conn.setUser(user);
		conn.setPassword(pwd);
		// Only the client service (group 2) logs in with an OTP, and only it may use SSL.
		if (group == 2)
		{
			conn.setOTP(otp);
			conn.setOtpTime(otpTime);
		}
		conn.setSecurity(group == 2 && ssl);
		conn.connect();
		// The reader is started only when the login succeeded (status 2). On a second connect with
		// the same handler its thread is already running; that exception is dropped so the status
		// is still returned.
		if (conn.connectStatus() == 2)
		{
			try
			{
				conn.start();
			}
			catch (IllegalThreadStateException e)
			{
			}
		}
		return conn.connectStatus();
	}

	public void logout()
	{
		// the hotkeys of an opened hotkey window are kept for the next login
		KeySetFrame k = session.getKeySetFrame();
		if (k != null)
		{
			hotkeys.put("hotkeyList", k.getKeyOrderPane().exportSettings());
			saveHotkeyList();
		}
		conn.handleStop();
	}

	public ConnectionHandler getConnection()
	{
		return conn;
	}

	/**
	 * Replies of the TRX service: a rejection text opens a dialog, an accepted order is noted in
	 * the status line (its changes reach the monitors on DB's connection); the odd-lot list (4570)
	 * and its pushed changes (an odd lot added or deleted) go to the odd-lot window. An order's
	 * reply (1500/2500) unlocks the entry for the next order.
	 */
	void reply(Message msg)
	{
		// The entry is unlocked before the reply is examined, so a rejected order frees the entry
		// as well as an accepted one.
		if ((msg.id == 1500 || msg.id == 2500) && entryFrame != null)
			entryFrame.submitCurrent();
		// The String check comes first, so a text reply is never taken for odd-lot data even when
		// its id is 4570.
		if (msg.details instanceof String)
		{
			if (msg.type == 6)
				showDialog("" + msg.id, 0, msg.details);
			else
				showMessage((String) msg.details, 0);
		}
		else if (msg.details instanceof AddOddLotOrder)
			oddLotAdd(msg.details);
		else if (msg.details instanceof DelOddLotOrder)
			oddLotDelete(msg.details);
		else if (msg.id == 4570)
			oddLotNewData(msg.details);
		else if (msg.type == 6)
			showMessage(msg.id + " " + msg.option, 0);
	}

	public void setXY()
	{
		if (entryFrame != null)
			db.reshapeFrame(entryFrame, UI.OE);
	}

	public void setACXY()
	{
		if (db.acFrame != null)
			db.reshapeACFrame(db.acFrame, 0);
	}

	public void setACXYFuture()
	{
		if (db.acFrame != null)
			db.reshapeACFrame(db.acFrame, 1);
	}

	public void updateFont(Font f)
	{
		if (entryFrame != null)
			entryFrame.applyFont(f);
		if (oddLot != null)
			oddLot.applyFont(f);
	}

	public void setLanguage(int lag)
	{
		lang = lag;
		if (entryFrame != null)
			entryFrame.onIndexChanged(lag);
		if (oddLot != null)
			oddLot.onIndexChanged(lag);
	}

	public void getMainFocus()
	{
		db.getMainFocus();
	}

	public Frame getMainFrame()
	{
		return session.getFrame();
	}

	public void modeNew()
	{
		session.go(COMMANDS_TRADENEW);
	}

	public void modeNewFuture()
	{
		session.go(COMMANDS_TRADENEWFUTURE);
	}

	private static final String COMMANDS_TRADENEW = zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.TRADENEW];
	private static final String COMMANDS_TRADENEWFUTURE = zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.TRADENEWFUTURE];

	public int getTradeMode()
	{
		return session.getStatus();
	}

	public int getTradeModeFO()
	{
		return session.getMode();
	}

	/**
	 * Sends one order message (1500 new, 2500 odd lot, 12001 futures, ...) on the TRX connection.
	 */
	public void send(int id, Object details, Object option)
	{
		// The sequence starts at 1 and rises by one for each message sent on this connection,
		// whatever its id.
		conn.send("", 0, 5, id, seq++, details, option);
		UI.setLastRequestTime();
	}

	public void manual(String stk, String acc, char side, float price, long qty, char orderType, char validity, String ref)
	{
		PassMessages pm = UI.getPM(acc, "" + getAC(acc), getUser(), stk, side, qty, price, "" + orderType, getTxPasswd());
		pm.setData("MessageType", "4500");
		pm.setData("TradeInd", "M");
		pm.setData("Validity", "" + validity);
		pm.setData("Reference", ref);
		send(4500, pm, "manual");
	}

	public void chgClass(TradeOrderMod tom, char d1, char d2, char h)
	{
		send(-40, tom, new char[] { d1, d2, h });
	}

	public void chgFutureClass(FODeal deal, char d1, char d2, char h)
	{
		send(-41, deal, new char[] { d1, d2, h });
	}

	public void reject(TradeOrderMod tom)
	{
		send(-43, tom, null);
	}

	/**
	 * Sends a new order for the client on the account type ac; false when it was not sent (no
	 * trading password or not connected).
	 */
	public boolean go(String clt, int ac, String stk, char side, float price, long qty, char auction, boolean isNormalFunction, int isLimitPrice, Frame frame, String desc)
	{
		// Nothing is sent without a connection or a trading password, and the caller learns this
		// only from the false result.
		if (!conn.isConnected() || getTxPasswd() == null)
			return false;
		PassMessages pm = UI.getPM(clt, "" + ac, getUser(), stk, side, qty, price, auction == 'A' ? "A" : "E", getTxPasswd());
		pm.setData("JavaDesc", desc);
		send(1500, pm, isNormalFunction ? "newOrder" : "auto");
		return true;
	}

	public boolean sendOrderClt(String key, String clt, int ac, String stk, char side, float price, long qty, char auction, boolean isNormalFunction, int isLimitPrice, Frame frame, String desc)
	{
		return go(clt, ac, stk, side, price, qty, auction, isNormalFunction, isLimitPrice, frame, desc + "-" + key);
	}

	/**
	 * Asks in the market order confirmation (quantity and trading password) before sending.
	 */
	public void sendMktOrder(String clt, int ac, String stk, char side, float price, long qty, char auction, int isLimitPrice, Frame frame)
	{
		MarketOrderConfirm mc = new MarketOrderConfirm(frame, lang == UI.CHINESE ? Chi.tradeTITLE : Eng.tradeTITLE, this, group);
		mc.applyLanguage(lang, UI.PLAIN12);
		mc.setClient(clt);
		mc.setStock(stk);
		mc.setSide(side);
		mc.setAccountType(ac);
		mc.setOrderType(auction == 'A' ? "A" : "E");
		mc.setPrice(price);
		mc.setLotSizeAndQuantity(qty, getLot(stk));
		// The amount goes through Float.toString so the float's widening error is not multiplied
		// in. For example, qty 2000 at 3.45 gives 2000 × 3.45 × 100 = 690000, where widening 3.45f
		// straight to double would give slightly less before rounding.
		mc.setAmount(Math.round(qty * Double.parseDouble(Float.toString(price)) * 100.0));
		mc.setPassword(getTxPasswd());
		mc.showConfirm();
		// The confirmation may change the quantity, so the order is sent with the confirmed
		// quantity rather than qty.
		if (mc.isAccepted())
			go(clt, ac, stk, side, price, mc.getQuantity(), auction, true, isLimitPrice, frame, "JavaMarket");
	}

	public boolean isTxPasswdSet()
	{
		return txPasswd != null && txPasswd.length() > 0;
	}

	public boolean isSaveTxPasswd()
	{
		return saveTxPasswd;
	}

	public boolean isSaveTxPasswdF()
	{
		return saveTxPasswd;
	}

	public String getTxPasswd()
	{
		return txPasswd;
	}

	public void setTxPasswd(String s)
	{
		txPasswd = s;
	}

	public void setTxPasswdEntry(String s)
	{
		txPasswd = s;
	}

	public void showMessage(String s, int i)
	{
		session.showStatus(s, i);
	}

	public void showDialog(String title, int type, Object o)
	{
		JOptionPane.showMessageDialog(getMainFrame(), o, title, JOptionPane.INFORMATION_MESSAGE);
	}

	public void reset()
	{
		if (entryFrame != null)
			entryFrame.resetEntry();
	}

	public void resetFuture()
	{
		if (entryFrame != null)
			entryFrame.resetCurrent();
	}

	public void myEscape()
	{
		db.myEscape();
	}

	public void myEscapeFuture()
	{
		db.myEscapeFuture();
	}

	public void setClient(String s)
	{
		client = s;
	}

	public void setSeriesID(String s)
	{
		if (entryFrame != null)
			entryFrame.setFutureCode(s);
	}

	public void setFutureSide(char c)
	{
		if (entryFrame != null)
			entryFrame.setFutureKey(c);
	}

	public void setPrice(String s)
	{
		if (entryFrame != null)
			entryFrame.setPrice(s);
	}

	public boolean showWarning(String title, String text)
	{
		return JOptionPane.showConfirmDialog(getMainFrame(), text, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION;
	}

	public boolean showWarningHighlight(String title, String text)
	{
		return showWarning(title, "<html><b><font color=red>" + text + "</font></b></html>");
	}

	public boolean isStopped()
	{
		return db.isStopped() || !conn.isConnected();
	}

	public boolean isStockValid(String code)
	{
		return UI.isStkValid(code);
	}

	public boolean isLotValid(String code, long q)
	{
		StaticInfo si = getStaticInfo(code);
		// A board lot of 500 accepts 1500 and rejects 1200. An unknown or non-positive lot accepts
		// any positive quantity.
		return q > 0 && (si == null || si.boardLot <= 0 || q % si.boardLot == 0);
	}

	public boolean isLotValid(String code, long q, char side)
	{
		// A sell may be any positive quantity, even one that is not a whole number of lots.
		return isLotValid(code, q) || (side == 'S' && q > 0);
	}

	public boolean isPriceValid(PassMessages pm, String type, float price)
	{
		// Only an auction ("A") order may go with a price of 0 or less.
		return price > 0 || "A".equals(type);
	}

	public boolean isPriceValid(String code, float price, float limit)
	{
		// A limit of 0 or less turns off the range check, leaving only the positive-price rule.
		return price > 0 && (limit <= 0 || inRange(code, price, limit));
	}

	public boolean isPriceValid(String code, float price, float limit, boolean type)
	{
		return isPriceValid(code, price, limit);
	}

	/**
	 * On a step of the code's spread table (its ladder from the price starts at the price); any
	 * price above 0 while that table is not known.
	 */
	public boolean isSpreadValid(String code, float price)
	{
		float[] r = getPriceRange(code, price, true, 1);
		// The price must equal the first ladder step when compared to 0.001, because exact float
		// equality would fail on values such as 0.105.
		return price > 0 && (r.length == 0 || Math.round(r[0] * 1000) == Math.round(price * 1000));
	}

	// within the spread levels (SPREADSIZE) around the reference price
	private boolean inRange(String code, float price, float ref)
	{
		float[] r = getPriceRange(code, ref, true);
		// A ladder of fewer than two prices, such as an unknown spread table, lets any price pass.
		return r == null || r.length < 2 || (price >= r[0] && price <= r[r.length - 1]);
	}

	/**
	 * The series data comes only with the futures quote; without it the order goes as typed.
	 */
	public boolean futureChecker(OrderReq req, SeriesData data)
	{
		return req != null;
	}

	/**
	 * The lot size check: at most LOTLIMIT board lots in one order.
	 */
	public boolean isLotSizeValid(PassMessages pm)
	{
		try
		{
			// A missing or non-numeric quantity, or any other failure, counts as invalid.
			return isLotSizeValid(pm.getString("StockCode"), Long.parseLong(pm.getString("OrderQuantity")));
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public boolean isLotSizeValid(String code, long q)
	{
		StaticInfo si = getStaticInfo(code);
		// When the board lot is unknown, each share counts as a lot. Partial lots are dropped by
		// the division, so 2500 shares with a 1000 lot count as 2 lots.
		long lot = (si == null || si.boardLot <= 0) ? 1 : si.boardLot;
		return q / lot <= session.getLotLimit();
	}

	public boolean RollOrderCheck(OrderReq req)
	{
		return req != null;
	}

	public void setDB(DB d)
	{
		db = d;
	}

	public DB getDB()
	{
		return db;
	}

	public void clearAC()
	{
		db.clearAC();
	}

	public void setCurrentRequestClient(String s)
	{
		client = s;
		// the client already shown is not asked for again, so it keeps the account its info gave
		if (!s.equals(session.getName()))
			session.setItem(-1, s);
	}

	public void updateMKT(String code)
	{
		// the code F3 already shows (asked again by its own Enter, buy and sell) keeps the order being entered
		if (entryFrame != null && !code.equals(entryFrame.getStock()))
			entryFrame.setOrderCode(code);
	}

	public void setAC(int i, String s)
	{
		db.setAC(i, s);
	}

	public void setGroup(String s)
	{
		aeGroup = s;
		showDetails();
	}

	public void setFutureGroup(String s)
	{
		futureGroup = s;
		showDetails();
	}

	public void setGrade(String s)
	{
		grade = s;
		showDetails();
	}

	public void setCommentHeadline(String s)
	{
		headline = s;
		session.showInfo(client + " " + s);
		showDetails();
	}

	/**
	 * The entry's details rows: the comment headline (Alert), the client's grade, and the AE
	 * group (securities) and futures group.
	 */
	private void showDetails()
	{
		if (entryFrame == null)
			return;
		entryFrame.setQuantity(headline);
		entryFrame.setAccount(grade);
		entryFrame.setSecurityField(aeGroup);
		entryFrame.setFutureField(futureGroup);
	}

	/**
	 * The account type sent with an order (0 cash, 1 margin); 0 while none is known.
	 */
	public int getAC(String clt)
	{
		int t = getACType(clt);
		// An unknown type is sent as 0.
		return t < 0 ? 0 : t;
	}

	public String getUser()
	{
		return db.getUser();
	}

	public int getGroup()
	{
		return group;
	}

	public long getLot(String code)
	{
		StaticInfo si = getStaticInfo(code);
		// The result is 0 when the code's static data is unknown, while the lot checks treat an
		// unknown lot as no restriction.
		return (si == null) ? 0 : si.boardLot;
	}

	public long getOnHandQTY(String clt, String code)
	{
		return db.getOnHandQTY(clt, code);
	}

	public boolean requestClientInfo(String s)
	{
		return db.requestClientInfo(s);
	}

	public boolean requestClientInfoOnly(String s)
	{
		return db.requestClientInfoOnly(s);
	}

	public boolean requestFutureClientInfo(String s)
	{
		return db.requestFutureClientInfo(s);
	}

	public boolean requestFutureClientInfoOnly(String s)
	{
		return db.requestFutureClientInfoOnly(s);
	}

	public float calculateCharge(String id, String code, float price)
	{
		return db.calculateCharge(id, code, price);
	}

	public float calculateChargeCCOG(String id, String code, int q, float p, char c)
	{
		return db.calculateChargeCCOG(id, code, q, p, c);
	}

	public void setCrossMoreOrder(boolean more, String lastSeq, String broker)
	{
		// A further page is asked for only when more is pending, continuing after lastSeq.
		if (more)
			send(-42, broker, lastSeq);
	}

	public void setCrossMoreTrade(boolean more, String lastSeq, String broker, char c, String s)
	{
		if (more)
			send(-42, broker, lastSeq);
	}

	public void setDF(ByteArrayInput in)
	{
	}

	public void nextSTK()
	{
		if (entryFrame != null)
			entryFrame.refreshCurrent();
	}

	public void preSTK()
	{
		if (entryFrame != null)
			entryFrame.reloadCurrent();
	}

	public void requestStock(String code)
	{
		db.requestStock(code);
		// the static data (lot, spread table) the order checks and the price ladder read
		session.getLayout().addStaticInfo(code);
	}

	public void setAutoStk(float price, String code, boolean bid)
	{
		autoPrice.initialize(price, code, bid);
	}

	public void setAutoMax(float f)
	{
		autoMax = f;
	}

	public float getAutoNext()
	{
		float p = autoPrice.stepUp();
		// The cap applies only to upward steps, and 0 means no cap.
		return (autoMax > 0 && p > autoMax) ? autoMax : p;
	}

	public float getAutoBack()
	{
		return autoPrice.stepDown();
	}

	public void setAutoSpreadUnit()
	{
		autoPrice.setSpreadUnit();
	}

	public StaticInfo getStaticInfo(String code)
	{
		return (StaticInfo) staticInfo.get(code);
	}

	public void updateLast()
	{
		db.updateLast();
	}

	public void getFutureSD(SeriesData sd)
	{
		// The entry is keyed by insId, and a later entry for the same series replaces the earlier
		// one.
		if (sd != null)
			seriesData.put(sd.insId, sd);
	}

	public String setDescribeID(String s)
	{
		SeriesData sd = getSeriesData(s);
		// An unknown series is described by its own id.
		return sd == null ? s : sd.toString();
	}

	public SeriesData getSeriesData(String s)
	{
		return (SeriesData) seriesData.get(s);
	}

	/**
	 * The account type DB last set for the shown client (-1 none, 0 cash, 1 margin).
	 */
	public int getACType(String clt)
	{
		// Only the client currently shown has a known type. Every other client, and null, gives
		// -1.
		return (clt != null && clt.equals(session.getName())) ? session.getSelection() : -1;
	}

	public void newQuoteWin(String code)
	{
		session.requestSecurities(java.util.Arrays.asList(new String[] { code }), 0);
	}

	public void showOrderEntry()
	{
		entry(1);
	}

	public void showFutureEntry()
	{
		entry(2);
	}

	private void entry(int pane)
	{
		buildEntry(pane);
		session.getLayout().placeFrame(entryFrame);
		// Pane 2 (futures) is tab 1, and any other pane is tab 0.
		entryFrame.selectTab(pane == 2 ? 1 : 0);
		entryFrame.setVisible(true);
		entryFrame.toFront();
	}

	/**
	 * Builds the entry frame once, hidden, for the logged-in user, and starts its panes' sending
	 * loops; its EntryPane sets the order-entry settings. With both trade systems a client's frame
	 * keeps both tabs (pane 0), as it is built only once.
	 */
	void buildEntry(int pane)
	{
		if (entryFrame == null)
		{
			// The pane is fixed when the frame is first built. A client with code 0 gets both
			// tabs, and the pane asked for later does not rebuild it.
			entryFrame = new EntryFrame(this, autoPrice, session, session.getCount(), session.getCode() == 0 ? 0 : pane);
			session.getLayout().registerFrame(entryFrame.getClass().getName());
			entryFrame.setDataSource(db);
			entryFrame.setStockCode(getUser());
			entryFrame.startEntryThread();
			entryFrame.startFutureThread();
			db.reshapeFrame(entryFrame, UI.OE);
			showDetails();
		}
	}

	public void updateTime(String s)
	{
		session.showStatus(s, 3);
	}

	/**
	 * The A/C frame's futures tab asks for 1 (the entry's futures tab), its other tabs for 0.
	 */
	public void setEntrySelectedPane(int i)
	{
		if (entryFrame != null)
			entryFrame.selectTab(i);
	}

	public void setACSelectedPane(int i)
	{
		db.setACSelectedPane(i);
	}

	public void seriesRequested(String s)
	{
		session.requestSeries(s);
	}

	public void showQuoteReqFO()
	{
		session.go(zennevio.bss.Commander.COMMANDS[zennevio.bss.Commander.QUOTEREQFO]);
	}

	public void showOrderMon()
	{
		db.omFrame(true);
	}

	public void showFutureMon()
	{
		db.fmFrame(true);
	}

	public DynamiRoot getDynamiRoot(String code)
	{
		session.getLayout().addStaticInfo(code);
		return session.getDynamiRoot(code);
	}

	public long getTimeDiff()
	{
		return conn.getTimeDiff();
	}

	public void addStaticInfo(StaticInfo si)
	{
		// A symbol-less entry is dropped, and a later entry for the same symbol replaces the
		// earlier one.
		if (si != null && si.symbol != null)
			staticInfo.put(si.symbol, si);
	}

	public void setOrderInfo(String code, char side, float price)
	{
		if (entryFrame != null)
			entryFrame.fillOrder(code, side, price);
	}

	public void requestStockOnly(String code)
	{
		session.getLayout().setMainSctyCode(code);
		session.getLayout().addStaticInfo(code);
	}

	public void setSelection(String code, char side)
	{
		db.setSelection(code, side);
	}

	public void resultTxPwd(String result)
	{
		txPwdResult = result;
		// Both "pass" and "reset" count as success, and any other answer is shown as a failure.
		if ("pass".equals(result) || "reset".equals(result))
			showMessage("OK", 0);
		else
			showMessage(UI.txPwdFail(result), 1);
	}

	/**
	 * Sends the password to the server (staff: the AE check) and returns its answer ("pass" when right), or "" when none
	 * comes within 8 s.
	 */
	public String checkTxPwd(String pwd)
	{
		// This must be cleared before the request goes out, or an answer left over from an earlier
		// check would be returned at once.
		txPwdResult = null;
		if (group == 2)
			db.checkTxPwd(pwd);
		else
			db.chkTradingPwdAE(pwd);
		// The answer arrives through resultTxPwd on another thread, which is why txPwdResult is
		// volatile. This loop polls at most 100 × 80 ms = 8 s, and an interrupt does not end the
		// wait early.
		for (int i = 0; txPwdResult == null && i < 100; i++)
		{
			try
			{
				Thread.sleep(80);
			}
			catch (InterruptedException e)
			{
			}
		}
		return txPwdResult == null ? "" : txPwdResult;
	}

	public String[] getSctyName(String code)
	{
		StaticInfo si = getStaticInfo(code);
		// An unknown code gives two empty names rather than null.
		return si == null ? new String[] { "", "" } : new String[] { si.stockName, si.stockName };
	}

	/**
	 * The SPREADSIZE prices of the code from price, a tick apart, upwards when
	 * isNormalFunction; empty while its spread table is not known.
	 */
	public float[] getPriceRange(String code, float price, boolean isNormalFunction)
	{
		return getPriceRange(code, price, isNormalFunction, autoPrice.priceLevels);
	}

	public float[] getPriceRange(String code, float price, boolean isNormalFunction, int n)
	{
		float[] r = autoPrice.getPriceLadder(code, price, isNormalFunction, n);
		// A null ladder becomes an empty array, so callers test its length and never null.
		return r == null ? new float[0] : r;
	}

	/**
	 * The quote service's spread tables, for the price ladder and the price steps.
	 */
	public void setSpreadTable(SpMap sp)
	{
		autoPrice.setSpreadTable(sp);
	}

	public void oddLotNewData(Object o)
	{
		if (oddLot != null)
			oddLot.onSelectionChanged(o);
	}

	public void oddLotStk(String code)
	{
		if (oddLot != null)
			oddLot.setText(code);
	}

	public void oddLotAdd(Object o)
	{
		if (oddLot != null)
			oddLot.pushUpdate(o);
	}

	public void oddLotDelete(Object o)
	{
		if (oddLot != null)
			oddLot.pushData(o);
	}

	public void unpushOddLot(int code)
	{
		send(4571, "" + code, null);
	}

	public OddLot getOddLot()
	{
		// The window is built and placed once, and later calls return the same one.
		if (oddLot == null)
		{
			oddLot = new OddLot(this);
			session.getLayout().placeFrame(oddLot);
		}
		return oddLot;
	}

	public void setTrxLmt(Hashtable ht)
	{
		trxLmt = ht;
	}

	public OrderEntrySettingPanel getEntrySettingObj()
	{
		return entrySetting;
	}

	public void setEntrySettingObj(OrderEntrySettingPanel p)
	{
		entrySetting = p;
	}

	public void setHotkeyList(HashMap map)
	{
		// A null map becomes an empty one, so saving and lookups never meet null.
		hotkeys = (map == null) ? new HashMap() : map;
	}

	public HashMap getHotkeyList()
	{
		return hotkeys;
	}

	public void saveHotkeyList()
	{
		session.getLayout().saveSettingToFile(getUser() + "_hotkey.txt", hotkeys, null, null);
	}

	/**
	 * A letter typed in the entry's stock field: the hotkey order pane sends the order set for it.
	 */
	public void pressHotkey(char key, String code)
	{
		KeySetFrame k = session.getKeySetFrame();
		if (k != null)
			k.getKeyOrderPane().onHotkeyPressed(key, code);
	}

	public boolean passWarningPrice(float price, char side, float bid, float ask, float limit)
	{
		float ref = side == 'B' ? ask : bid;
		// A buy is measured against the ask and a sell against the bid, as a percentage of that
		// price. With ask 10.00, a price of 10.50 and limit 5, the move is 5% and passes. A
		// missing reference or a limit of 0 or less always passes.
		return ref <= 0 || limit <= 0 || Math.abs(price - ref) / ref * 100 <= limit;
	}

	public void setRecurLeft(int r)
	{
		recurLeft = r;
		if (entryFrame != null)
			entryFrame.setRecurLeft(r);
	}

	public String getCltLevel()
	{
		return cltLevel;
	}
}
