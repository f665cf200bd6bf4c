package zennevio.bss.strade;

import efo.EFOFrame;

import hk.com.symevel.login.client.ConnectionHandler;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SmMap;

import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.GUI.ColorSettingDialog;
import lordeTor.multiWindows.GUI.OverallLayoutControl;
import lordeTor.multiWindows.proxy.ConnectionSetting;
import lordeTor.trade.QuoteFrameManager;

import omni.obj.client.InstrumentInfoMap;

import torsatia.HsiMain;
import torsatia.MessageQueueClient;

import zennevio.bss.DB;
import zennevio.bss.DesktopLayout;
import zennevio.bss.Eng;
import zennevio.bss.MyCell;
import zennevio.bss.TableCsvSaver;
import zennevio.bss.TopMenu;
import zennevio.bss.TradeScreen;
import zennevio.bss.UI;
import zennevio.bss.adv.AutoFrame;
import zennevio.bss.adv.PCltFrame;
import zennevio.bss.strade.frames.FutureGeneralMsg;
import zennevio.bss.strade.frames.IconButtonFrame;
import zennevio.bss.strade.frames.KeySetFrame;
import zennevio.bss.strade.frames.MenuFrame;
import zennevio.bss.strade.frames.PresetOrderFrame;
import zennevio.bss.strade.frames.ReadFileFrame;
import zennevio.bss.strade.frames.SensorFrame;
import zennevio.bss.strade.frames.ServerSetting;
import zennevio.bss.strade.frames.TLoginFrame;
import zennevio.bss.tools.AutoPrice;
import zennevio.bss.tools.FontSizeDialog;
import zennevio.bss.tools.LinkTable;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.UIResizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JDesktopPane;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The trade session: the TradeScreen and Commander of the main window. It creates and drives DB,
 * the order connection (TrxHandler), the desktop layout, the menus, the login window and the quote
 * services, and dispatches every command by its index in COMMANDS.
 */
public class BasicTradeSession implements TradeScreen
{
	protected JDesktopPane desktop;
	protected String host;
	protected int port;
	protected Frame owner;
	protected int userType;
	protected UI ui;
	protected boolean timeFlag;

	boolean shortcutsEnabled = true;
	int tradeMode;
	DesktopLayout pageNavigator;

	private int timeout = 5;
	private int lotLimit = 3000;
	private int ttLimit = 5000;
	private String title2 = "";
	private String dbIp = "", trxIp = "", newsIp = "", omniIp = "", newsFrIp = "";
	private boolean synDb = false;
	private int tradeSystem = 0;
	private boolean ssl = true;
	private boolean tradeEnabled = true;
	private boolean quoteEnabled = true;
	private boolean futuresQuote = false;

	private DB db;
	private DesktopLayout layout;
	private TrxHandler trx;
	private AutoPrice autoPrice = new AutoPrice();
	private TopMenu topMenu;
	private IconButtonFrame iconFrame;
	private MenuFrame menuFrame;
	private TLoginFrame loginFrame;
	private ServerSetting serverSetting;
	private JLabel statusLabel = new JLabel(" ");
	private ConnectionHandler client;
	private QuoteFrameManager quoteManager;
	private HsiMain hsiMain;
	private PresetOrderFrame presetFrame;
	private AutoFrame autoFrame;
	private PCltFrame pCltFrame;
	private FOQuoteReqFrame quoteReqFrame;
	private ReadFileFrame readFileFrame;
	private SmMap smMap;
	private SensorFrame sensorFrame;
	private FutureGeneralMsg generalMsg;
	private KeySetFrame keySetFrame;

	private boolean loggedIn = false;
	private boolean loggingIn = false;
	private boolean frozen = false;
	private String user = "", password = "";
	private String clientCode = "";
	private int acType = -1;
	private int status = 1000;
	private int modeFO = 4000;
	private int lang = UI.ENGLISH;
	private int fontSize = 12;
	private Font font = UI.PLAIN12;

	public BasicTradeSession(JDesktopPane d, String host, int port, Frame owner, int userType, UI ui, boolean timeFlag)
	{
		this.desktop = d;
		this.host = host;
		this.port = port;
		this.owner = owner;
		this.userType = userType;
		this.tradeMode = userType;
		this.ui = ui;
		this.timeFlag = timeFlag;

		if (owner != null && owner.getHeight() < 760 && owner.getHeight() > 0)
			ui.to800();
		else
			ui.to1024();

		layout = new DesktopLayout(this, d);
		pageNavigator = layout;
		db = new DB(d, this, ui);
		db.setFrameName(layout);

		if (owner instanceof javax.swing.JFrame)
		{
			Container c = ((javax.swing.JFrame) owner).getContentPane();
			c.add(statusLabel, BorderLayout.SOUTH);
		}
	}

	/**
	 * The base session has no key shortcuts (ShortcutWindow adds them), so it shows the shortcut
	 * button bar instead.
	 */
	public void v()
	{
		shortcutsEnabled = false;
		menuFrame = new MenuFrame(this);
		desktop.add(menuFrame);
		menuFrame.setVisible(true);
	}

	public void c(int timeout)
	{
		this.timeout = timeout;
	}

	public void g(int lotLimit)
	{
		this.lotLimit = lotLimit;
	}

	public int getLotLimit()
	{
		return lotLimit;
	}

	public void f(int ttLimit)
	{
		this.ttLimit = ttLimit;
	}

	public void e(int spreadSize)
	{
		autoPrice.priceLevels = spreadSize;
	}

	public void d(String title2)
	{
		this.title2 = title2;
	}

	public void a(String dbIp, String trxIp, String newsIp, String omniIp, String newsFrIp)
	{
		this.dbIp = dbIp;
		this.trxIp = trxIp;
		this.newsIp = newsIp;
		this.omniIp = omniIp;
		this.newsFrIp = newsFrIp;
		layout.setQuoteServer(newsIp.length() > 0 ? newsIp : host);
	}

	public void e(boolean synDb)
	{
		this.synDb = synDb;
	}

	public void h(int tradeSystem)
	{
		this.tradeSystem = tradeSystem;
	}

	public void g(boolean ssl)
	{
		this.ssl = ssl;
	}

	public JMenuBar I()
	{
		if (topMenu == null)
			topMenu = new TopMenu(this, userType, tradeSystem, lang);
		return topMenu;
	}

	/**
	 * Shows the login window. BSS runs it beside a(...); it waits till a(...) has set up the
	 * services (a(...) always builds trx), so the login window is built with them.
	 */
	public void x()
	{
		synchronized (this)
		{
			while (trx == null)
			{
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}
		if (SwingUtilities.isEventDispatchThread())
		{
			showLogin();
			return;
		}
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					showLogin();
				}
			});
		}
		catch (Exception e)
		{
			UI.printIt("BasicTradeSession.x: " + e);
		}
	}

	/**
	 * Which services this session uses; builds the order connection and DB's frames. BSS passes
	 * its mode's flags: tradeonly turns the first off (trading, with the trade-only quote side),
	 * quoteonly the second (no order connection), futuresonly both.
	 */
	public synchronized void a(boolean notTradeOnly, boolean notQuoteOnly, boolean futuresQuote)
	{
		this.tradeEnabled = notQuoteOnly;
		this.quoteEnabled = notTradeOnly;
		this.futuresQuote = futuresQuote;
		layout.setQuoteMode(quoteEnabled ? 0 : 2);
		// the layouts keep the frames of this user: BSS's user type as the app type (3 AE, 4 manager)
		layout.getLayoutControl().setAppUserType(userType, tradeEnabled ? (quoteEnabled ? OverallLayoutControl.USERTYPE_QUOTE_TRADE : OverallLayoutControl.USERTYPE_TRADE_ONLY) : OverallLayoutControl.USERTYPE_QUOTE_ONLY, futuresQuote);

		if (trx == null)
		{
			trx = new TrxHandler(this, db, ip(trxIp), port, userType, autoPrice);
			db.setTRX(trx);
			db.initFrame();
			db.setXY();
			db.setLanguage(lang);
		}
		if (futuresQuote && hsiMain == null)
		{
			hsiMain = new HsiMain();
			hsiMain.initGui(1, layout.getQuoteMode());
			for (javax.swing.JInternalFrame f : new javax.swing.JInternalFrame[] { hsiMain.quoteFrame, hsiMain.turboFrame, hsiMain.dimingFrame })
				layout.getLayoutControl().addFutureFrameName(f.getClass().getName());
		}
		notifyAll();
	}

	private String ip(String service)
	{
		return (service == null || service.length() == 0) ? host : service;
	}

	private void showLogin()
	{
		if (loginFrame == null)
		{
			int w = desktop.getWidth() > 0 ? desktop.getWidth() : 1024;
			int h = owner != null && owner.getHeight() > 0 ? owner.getHeight() : 768;
			loginFrame = new TLoginFrame(new LinkTable(), this, userType, quoteEnabled, tradeEnabled, futuresQuote, w, h, UI.PLAIN12, UI.PLAIN12ENG);
			loginFrame.setLoginListener(layout);
			// TIME=Y: the security code is made for the server's time (setLoginEnabled sets that)
			if (timeFlag)
				loginFrame.setLoginEnabled(true);
			desktop.add(loginFrame);
		}
		loginFrame.pack();
		loginFrame.setLocation(Math.max(0, (desktop.getWidth() - loginFrame.getWidth()) / 2), Math.max(0, (desktop.getHeight() - loginFrame.getHeight()) / 2));
		loginFrame.setVisible(true);
		loginFrame.toFront();
		loginFrame.clearLoginFields();
	}

	/**
	 * Logs in to DB (and the order and quote services) with what the login window holds. On
	 * success the account frames open and the lock screen asks for the trading password, which
	 * DB needs before it handles any reply.
	 */
	void login()
	{
		if (loginFrame == null || loggedIn || loggingIn)
			return;
		final String u = loginFrame.getUserId().trim();
		final String p = loginFrame.getPassword();
		// getLoginMode returns the OTP field and getSessionTimeout the time the OTP was made for
		final String otp = loginFrame.getLoginMode();
		final long otpTime = loginFrame.getSessionTimeout();
		if (u.length() == 0)
		{
			loginFrame.clearLoginFields();
			return;
		}
		if (p.length() == 0)
		{
			loginFrame.submitLogin();
			return;
		}
		// the server picked in Server Setting (Other), else the configured one
		final String server = serverSetting != null && serverSetting.getServerAddress().length() > 0 ? serverSetting.getServerAddress() : ip(dbIp);
		loggingIn = true;
		Thread t = new Thread("login")
		{
			public void run()
			{
				db.initLogin(server, port, ssl);
				final int st = db.login(u, p, otp, otpTime);
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						loggingIn = false;
						if (st == 2)
							loggedIn(u, p, otp, otpTime);
						else
							loginFailed(st);
					}
				});
			}
		};
		t.start();
	}

	private void loggedIn(String u, String p, String otp, long otpTime)
	{
		loggedIn = true;
		user = u;
		password = p;
		if (userType == 2)
			clientCode = u;
		loginFrame.close();
		showStatus(u + " - " + title2, 0);

		if (tradeEnabled)
		{
			ConnectionSetting.applyTo(trx.getConnection());
			trx.connect(u, p, otp, otpTime, ssl);
		}

		if (tradeSystem != 2)
		{
			db.acFrame(true);
			db.omFrame(true);
			db.onHandFrame(true);
		}
		if (tradeSystem != 1)
			db.fmFrame(true);
		db.idleTimer();
		// the quote services start after the modal lock screen below has opened
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				if (hsiMain != null)
					startFutures();
				startQuote();
			}
		});
		// DB drops every reply until a trading password check passes
		db.showLockScreen();
	}

	private void loginFailed(int st)
	{
		// the server's reason (wrong password, OTP, disabled account) when it gave one
		String why = client == null ? "" : client.getOTPErrorMsg();
		db.logout();
		JOptionPane.showMessageDialog(owner, "登入失敗 Login failed (" + st + ")\n" + (why == null ? "" : why), Eng.loginTITLE, JOptionPane.ERROR_MESSAGE);
		loginFrame.submitLogin();
	}

	/**
	 * Starts the securities quote manager on the quote host.
	 */
	synchronized boolean startQuote()
	{
		// "tradeonly" (quotes off) runs the quote side in its trade-only form
		if (!loggedIn || (!quoteEnabled && !tradeEnabled))
			return false;
		if (quoteManager != null)
			quoteManager.stop();
		quoteManager = null;
		// kept once started: building the screens lets menu commands run before that
		QuoteFrameManager qm = new QuoteFrameManager(desktop, owner, this);
		// the login's Layout "Load from Server" (isPasswordChanged reads it) loads the saved slots
		qm.setLayoutControl(layout.getLayoutControl(), loginFrame.isPasswordChanged());
		if (!qm.start(layout.getQuoteServer(), port, user, password, userType, !quoteEnabled))
			return false;
		qm.setLanguage(lang);
		quoteManager = qm;
		return true;
	}

	/**
	 * Connects again on the quote server DesktopLayout holds (sensor window).
	 */
	public boolean restartQuote()
	{
		return startQuote();
	}

	private void startFutures()
	{
		hsiMain.omniClient = new MessageQueueClient(user, password, port, ip(omniIp), timeout * 1000);
		ConnectionSetting.applyTo(hsiMain.omniClient);
		hsiMain.omniClient.connect();
		hsiMain.omniClient.start();
		hsiMain.setTrx(trx);
		hsiMain.setLanguage(lang);
		hsiMain.requestInitialData();
		hsiMain.initPriceDepth();
		layout.getLayoutControl().addFutureFrameName(hsiMain.priceDepthFrame.getClass().getName());
	}

	/**
	 * Exit: asks first when logged in; DB then calls setVisibleFlag(false).
	 */
	public void A()
	{
		if (loggedIn)
			db.isExitSystem("");
		else
			setVisibleFlag(false);
	}

	public void logout()
	{
		loggedIn = false;
		db.logout();
		if (trx != null)
			trx.logout();
		if (quoteManager != null)
			quoteManager.stop();
		if (hsiMain != null)
			hsiMain.stopQuote(true);
	}

	protected void exitApp()
	{
		System.exit(0);
	}

	public void setFontSize(int size, boolean resize)
	{
		fontSize = size;
		UIResizer.updateFontSize(12, size);
		font = new Font(font.getName(), Font.PLAIN, size);
		db.updateFont(font);
		if (trx != null)
			trx.updateFont(font);
		db.resizeFrame(resize);
	}

	public int getFontSize()
	{
		return fontSize;
	}

	void switchPage(int n)
	{
		layout.switchPage(n);
	}

	// F3 order entry, F5 order monitor, F6 account; F4, F7 and F8 open staff screens (manual trade
	// monitor, deficit monitor, margin call), so ShortcutWindow skips them for clients
	void handleF3()
	{
		go(COMMANDS[ENTRYORDER]);
	}

	void handleF4()
	{
		go(COMMANDS[MANUALMON]);
	}

	void handleF5()
	{
		go(COMMANDS[ORDERMON]);
	}

	void handleF6()
	{
		go(COMMANDS[ACCINFO]);
	}

	void handleF7()
	{
		go(COMMANDS[DEFICIT]);
	}

	void handleF8()
	{
		go(COMMANDS[MARGINCALL]);
	}

	void handleCtrlHome()
	{
		reload();
	}

	void handleCtrlEquals()
	{
		go(COMMANDS[FONTSIZE]);
	}

	void handleEscape()
	{
		if (status != 1000)
			go(COMMANDS[TRADENEW]);
		if (modeFO != 4000)
			go(COMMANDS[TRADENEWFUTURE]);
	}

	public void actionPerformed(ActionEvent e)
	{
		go(e.getActionCommand());
	}

	/**
	 * Runs the command whose string is COMMANDS[constant]. The senders use the same index, so this
	 * matches by index, not by the string's name.
	 */
	public void go(String command)
	{
		int c = -1;
		for (int i = 0; i < COMMANDS.length; i++)
		{
			if (COMMANDS[i].equals(command))
			{
				c = i;
				break;
			}
		}
		if (c == ENTERUSER)
			loginFrame.submitLogin();
		else if (c == ENTERPASSWORD)
			login();
		else if (c == ENTER800 || c == ENTER1024)
		{
			if (c == ENTER800)
				ui.to800();
			else
				ui.to1024();
			if (loggedIn)
				db.setXY();
		}
		else if (c == SERVERSETTING)
		{
			// kept, so that the choice holds for the logins after it
			if (serverSetting == null)
				serverSetting = new ServerSetting(owner);
			show(serverSetting);
		}
		else if (c == FORGETLPWD || c == FORGETTPWD)
			openLink(c == FORGETLPWD ? "forgetLPWD" : "forgetTPWD");
		else if (c == EXIT)
			A();
		else if (c == LANGUAGE)
			setLanguage(lang == UI.ENGLISH ? UI.CHINESE : UI.ENGLISH);
		else if (c == FONTSIZE || c == FONT)
			new FontSizeDialog(this, owner).setVisible(true);
		else if (c == COLOR)
		{
			show(new ColorSettingDialog(owner, true));
			if (quoteManager != null)
				quoteManager.refreshColors();
		}
		else if (c == LAYOUT)
			layout.showLayoutSetting(true);
		else if (c == LAYOUT1 || c == LAYOUT2 || c == LAYOUT3 || c == LAYOUT4)
			switchPage(c == LAYOUT4 ? 4 : c - LAYOUT1 + 1);
		else if (c == QICON || c == TICON)
			iconBar(c == QICON ? 0 : 1);
		else if (c == OPENMENU || c == CLOSEMENU)
		{
			if (menuFrame == null)
			{
				menuFrame = new MenuFrame(this);
				desktop.add(menuFrame);
			}
			menuFrame.setVisible(c == OPENMENU);
		}
		else if (c == USERCOMMENT)
			db.comment();
		else if (c == DISCLAIM || c == DISCLAIMER)
			openLink("disclaimer");
		else if (c == SENSOR)
		{
			if (sensorFrame == null)
				sensorFrame = new SensorFrame(layout, db, userType);
			sensorFrame.refreshControls();
			show(sensorFrame);
		}
		else if (!loggedIn)
			showStatus(Eng.loginTITLE, 1);
		else
			trade(c);
	}

	/**
	 * Commands that need a logged-in session.
	 */
	private void trade(int c)
	{
		switch (c)
		{
		case LOGINPASSWORD: db.loginPwd(); break;
		case TRADINGPASSWORD:
			if (userType == 2)
				db.showPWDFrame();
			else
				db.showTradePwdAE();
			break;
		case DEPOSIT: case NEWDEPOSIT: db.showSettle(true); break;
		case RECONNECT: db.reconnect(); break;
		case OHIS: db.switchHisFrame(); break;
		case FHIS: db.switchFutureHisFrame(); break;
		case FUTUREORDERHIS: db.showFutureOrderHis(); break;
		case OMODE: case ORDERMON: db.omFrame(true); break;
		case SWITCHACINFO: case ACCINFO: db.acFrame(true); break;
		case TRADEMON: db.tmFrame(true); break;
		case ONHAND: db.onHandFrame(true); break;
		case UNSETTLE: db.unsettleFrame(true); break;
		case ORDERFO: db.fmFrame(true); break;
		case TRADEFO: db.ftFrame(true); break;
		case MSG: case MSGHIS: db.showMsgHis(); break;
		case COMMENT: db.commentShowing(true); break;
		case COMMENTSAVE: db.saveComment(); break;
		case COMMENTEDIT: db.editComment(); break;
		case COMMENTCLOSE: db.closeComment(); break;
		case SAVETRADE:
			if (tradeSystem != 2)
				db.printTradeRecord();
			if (tradeSystem != 1)
				db.printFutureTradeRecord();
			break;
		case TRADENEW: status = 1000; db.toNormal(); break;
		case TRADEMODIFY: status = 1200; db.toModify(); break;
		case TRADECANCEL: status = 1100; db.toCancel(); break;
		case TRADENEWFUTURE: modeFO = 4000; db.toNormalFuture(); break;
		case TRADEMODIFYFUTURE: modeFO = 4200; db.toModifyFuture(); break;
		case TRADECANCELFUTURE: modeFO = 4100; db.toCancelFuture(); break;
		case MANUALMON: db.manualF(true); break;
		case DEFICIT: db.deficitF(true); break;
		case PREORDER: case PREOPEN: db.showPreOpen(true); break;
		case CROSSBROKER: case SETCROSSBROKER: db.setCrossBrokerFrame(); break;
		case RECOVEROAPI: db.recoverOAPIFrame(); break;
		case RECOVERSEC: db.recoverSecFrame(); break;
		case RELOADSEC: db.showReloadSec(); break;
		case RELOADFUT: db.showReloadFut(); break;
		case RECAL: db.showRecal(); break;
		case MARGINCALL: db.showMarginCall(); break;
		case MARGINCALLSEC: db.showMarginCallSec(); break;
		case LARGETRXAMT: db.showLargeTrxAmt(); break;
		case CTF: db.showCTF(); break;
		case PTRADE: db.showPTrade(); break;
		case SAVETRADEHIS: db.showSaveTradeHis(); break;
		case LOCKSCREEN: db.showLockScreen(); break;
		case LOGINLOG: db.showLoginLogFrame(); break;
		case FREEZE: frozen = !frozen; db.freezeFrame(frozen); break;
		case SAVEONHANDS: db.saveTable2CSV(TableCsvSaver.ON); break;
		case SAVEONHANDF: db.saveTable2CSV(TableCsvSaver.FU_PT); break;
		case SAVEORDERS: db.saveTable2CSV(TableCsvSaver.O_ORDER); break;
		case SAVEORDERF: db.saveTable2CSV(TableCsvSaver.F_ORDER); break;
		case SAVETRADES: db.saveTable2CSV(TableCsvSaver.O_TRADE); break;
		case SAVETRADEF: db.saveTable2CSV(TableCsvSaver.F_TRADE); break;
		case SAVEPREORDERS: db.saveTable2CSV(TableCsvSaver.O_PREORD); break;
		case ENTRYORDER: trx.showOrderEntry(); break;
		case ENTRYFO: trx.showFutureEntry(); break;
		case ODDLOT: show(trx.getOddLot()); break;
		case QUOTEREQFO:
			if (quoteReqFrame == null)
			{
				quoteReqFrame = new FOQuoteReqFrame(trx, "HKFE");
				quoteReqFrame.onIndexChanged(lang);
				desktop.add(quoteReqFrame);
			}
			quoteReqFrame.setDiff(trx.getTimeDiff());
			layout.placeFrame(quoteReqFrame);
			show(quoteReqFrame);
			break;
		case PRESETORDER:
			if (presetFrame == null)
			{
				// auto orders read the order-entry settings, which the entry frame makes
				trx.buildEntry(1);
				presetFrame = new PresetOrderFrame(layout, lang);
				layout.registerFrame(presetFrame.getClass().getName());
				presetFrame.setTrx(trx);
				presetFrame.loadSetting(layout.loadSettingFromFile(user + "_preset_order_s.txt"));
			}
			layout.placeFrame(presetFrame);
			show(presetFrame);
			break;
		case AUTOMON:
			if (autoFrame == null)
			{
				autoFrame = new AutoFrame(layout, userType);
				autoFrame.setTrx(trx);
			}
			show(autoFrame);
			break;
		case PRECLT:
			if (pCltFrame == null)
			{
				pCltFrame = new PCltFrame(layout, userType);
				pCltFrame.setMode(lang);
				pCltFrame.setTrx(trx);
				pCltFrame.setStartTime(UI.timeDiff);
				new Thread(pCltFrame, "PCltFrame").start();
			}
			show(pCltFrame);
			break;
		case READFILE:
			if (readFileFrame == null)
			{
				readFileFrame = new ReadFileFrame(trx);
				readFileFrame.updateTradingStatus(smMap);
				readFileFrame.onIndexChanged(lang);
				desktop.add(readFileFrame);
			}
			layout.placeFrame(readFileFrame);
			// the frame shows itself once a file is loaded
			readFileFrame.openFile();
			break;
		case KEYSET:
			if (keySetFrame == null)
			{
				trx.setHotkeyList(layout.loadSettingFromFile(user + "_hotkey.txt"));
				keySetFrame = new KeySetFrame(trx, lang);
				desktop.add(keySetFrame);
			}
			layout.placeFrame(keySetFrame);
			show(keySetFrame);
			break;
		case GENMSGHISFO: futures(hsiMain == null ? null : hsiMain.generalMsgHistory); break;
		case FUTUREGM:
			if (generalMsg == null)
				generalMsg = new FutureGeneralMsg();
			show(generalMsg);
			break;
		case QUOTEFO: futures(hsiMain == null ? null : hsiMain.quoteFrame); break;
		case TURBO: futures(hsiMain == null ? null : hsiMain.turboFrame); break;
		case DIMMING: futures(hsiMain == null ? null : hsiMain.dimingFrame); break;
		case PRICEDEPTH:
			futures(hsiMain == null ? null : hsiMain.priceDepthFrame);
			// its panel asks only while shown, and its combo was filled while hidden
			if (hsiMain != null)
				hsiMain.priceDepthFrame.depthPanel.requestSelectedSeries();
			break;
		case TMC:
			if (hsiMain != null)
				show(hsiMain.tmcFrame);
			break;
		case FDHIS:
			if (hsiMain != null)
				show(hsiMain.dealHistory);
			break;
		case TRADEFL: db.showFtLast(); break;
		case RELATEDNEWS:
			if (quoteManager != null)
				MultiWindowsControl.getInstance().showRelatedNews();
			break;
		default:
			if (quoteManager != null)
				quoteManager.command(COMMANDS[c]);
			break;
		}
	}

	private void show(java.awt.Component w)
	{
		if (w == null)
			return;
		w.setVisible(true);
		if (w instanceof java.awt.Window)
			((java.awt.Window) w).toFront();
		else if (w instanceof javax.swing.JInternalFrame)
			((javax.swing.JInternalFrame) w).toFront();
	}

	/**
	 * The futures quote frames HsiMain builds go on the desktop when first shown.
	 */
	private void futures(javax.swing.JInternalFrame f)
	{
		if (f == null)
			return;
		layout.placeFrame(f);
		show(f);
	}

	private void iconBar(int group)
	{
		if (iconFrame == null)
		{
			iconFrame = new IconButtonFrame(this, topMenu);
			layout.registerFrame(iconFrame.getClass().getName());
			desktop.add(iconFrame);
			iconFrame.setVisible(true);
		}
		iconFrame.toggleGroup(group);
	}

	private void openLink(String key)
	{
		String url = new LinkTable().getLink(key);
		if (url != null)
			UI.openURL(url);
	}

	public void setLanguage(int l)
	{
		lang = l;
		db.setLanguage(l);
		if (trx != null)
			trx.setLanguage(l);
		if (topMenu != null)
			topMenu.setLanguage(l);
		if (hsiMain != null)
			hsiMain.setLanguage(l);
		if (quoteManager != null)
			quoteManager.setLanguage(l);
		// the order windows this session opened itself
		StyledFrame[] own = { keySetFrame, presetFrame, readFileFrame, quoteReqFrame };
		for (int i = 0; i < own.length; i++)
			if (own[i] != null)
				own[i].onIndexChanged(l);
	}

	public DB getDB()
	{
		return db;
	}

	public DesktopLayout getLayout()
	{
		return layout;
	}

	public TrxHandler getTrx()
	{
		return trx;
	}

	KeySetFrame getKeySetFrame()
	{
		return keySetFrame;
	}

	/**
	 * The quote detail the quote manager holds for the code, or null without quotes.
	 */
	DynamiRoot getDynamiRoot(String code)
	{
		return quoteManager == null ? null : quoteManager.getDynamiRoot(code);
	}

	void requestSeries(String seriesId)
	{
		if (hsiMain != null)
			hsiMain.seriesRequested(seriesId, 1);
	}

	// ---- TradeScreen

	public int getStatus()
	{
		return status;
	}

	public int getMode()
	{
		return modeFO;
	}

	public int getCount()
	{
		return userType;
	}

	public int getIndex()
	{
		return layout.getPage();
	}

	public void refresh()
	{
		go(COMMANDS[TRADENEW]);
	}

	public void close()
	{
		go(COMMANDS[TRADECANCEL]);
	}

	public void open()
	{
		go(COMMANDS[TRADEMODIFY]);
	}

	public void reload()
	{
		if (owner != null)
			owner.toFront();
		desktop.requestFocus();
	}

	public void setItem(int acType, String clt)
	{
		this.acType = acType;
		if (clt != null)
			clientCode = clt;
	}

	public void setTitle(String code)
	{
		layout.setMainSctyCode(code);
	}

	/**
	 * Market status from the quote service: the pre-open and program trade screens and the upload
	 * window follow it.
	 */
	public void setSmMap(SmMap sm)
	{
		smMap = sm;
		db.setSmMap(sm);
		if (readFileFrame != null)
			readFileFrame.updateTradingStatus(sm);
	}

	public void updateQuote(SctyShort ss, MyCell mc)
	{
		layout.updateQuote(ss, mc);
		db.updateSS(ss, mc);
		if (pCltFrame != null)
			pCltFrame.refresh(ss, mc);
	}

	public void showStatus(String msg, int type)
	{
		statusLabel.setText(msg == null ? " " : msg);
		statusLabel.setForeground(type == 1 ? java.awt.Color.red : java.awt.Color.black);
	}

	public void requestSecurities(Collection codes, int type)
	{
		if (quoteManager != null && codes != null)
			quoteManager.requestSecurities(new ArrayList(codes), type);
	}

	public void showInfo(String info)
	{
		showStatus(info, 0);
	}

	public String getName()
	{
		return clientCode;
	}

	public Frame getFrame()
	{
		return owner;
	}

	public int getSelection()
	{
		return acType;
	}

	public String getUser()
	{
		return user;
	}

	public boolean isVisible()
	{
		return owner != null && owner.isVisible();
	}

	public void attachClient(ConnectionHandler c)
	{
		client = c;
		c.setTimeout(timeout * 1000);
		// DB's connection, just before it connects
		ConnectionSetting.applyTo(c);
	}

	public void setTab(int index)
	{
		db.setACSelectedPane(index);
	}

	public boolean isConnected()
	{
		return client != null && client.isConnected();
	}

	public int getCode()
	{
		return tradeSystem;
	}

	public HashMap getSettings(boolean forSave)
	{
		HashMap m = db.getAllTableSetting();
		m.put("fontSize", "" + fontSize);
		m.put("language", "" + lang);
		return m;
	}

	/**
	 * DB calls this with false whenever it opens a monitor frame; the session keeps nothing for it.
	 */
	public void setFlag(boolean flag)
	{
	}

	public void setEnabled(boolean b)
	{
		shortcutsEnabled = b;
	}

	public void apply(Object setting)
	{
		if (setting instanceof HashMap)
			db.setAllTableSetting((HashMap) setting);
	}

	public void save()
	{
		layout.saveSettingToFile(user + "_setting.txt", getSettings(true), null, null);
	}

	public void setLevel(int level)
	{
		tradeMode = level;
	}

	public EFOFrame getEfoFrame()
	{
		return db.pTradeFrame;
	}

	public InstrumentInfoMap getInstrumentMap()
	{
		return hsiMain == null ? null : hsiMain.instrumentInfoMap;
	}

	/**
	 * Exit when b is false: logs out and closes the program.
	 */
	public void setVisibleFlag(boolean b)
	{
		if (b)
			return;
		logout();
		if (owner != null)
			owner.dispose();
		exitApp();
	}

	public void setNames(String[] names)
	{
		if (names != null && names.length > 0)
			showInfo(String.join(" / ", names));
	}

	/**
	 * The hosts to try for DB: the one connected first, then the configured one.
	 */
	public ArrayList<String> findList(String connected, String configured)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (connected != null && connected.length() > 0)
			list.add(connected);
		if (configured != null && configured.length() > 0 && !list.contains(configured))
			list.add(configured);
		return list;
	}

	/**
	 * The next host in the list after the one that failed, or null when there is no other.
	 */
	public String resolve(String failed, ArrayList<String> list)
	{
		if (list == null || list.size() < 2)
			return null;
		int i = list.indexOf(failed);
		return list.get((i + 1) % list.size());
	}

	public void clear()
	{
		db.clearTradeRelated();
	}

	public void setCaption(String url)
	{
		UI.openURL(url);
	}

	public void start()
	{
		x();
	}

	public boolean isReady()
	{
		return ssl;
	}
}
