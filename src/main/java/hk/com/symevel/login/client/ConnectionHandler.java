/*
 * Runs one login connection on its own thread: it keeps a Connection2 connected, reads its
 * messages and passes them to the abstract handle(). The constructors store the login settings and
 * build the connection through the overridable createConnecting(), and connect() passes those
 * settings on before logging in. run() loops for as long as the handler lives: while disconnected
 * it retries with a growing pause, and while connected it drains messages, acts on control types
 * itself and forwards the rest. connectStatus and lastTry are shared by connect(), reconnect() and
 * run(). Delay records from stat() are buffered and sent in batches, and handleStop() sets the
 * stop flag that ends run().
 */
package hk.com.symevel.login.client;

import hk.com.symevel.login.LoginInfo;
import hk.com.symevel.login.Message;
import hk.com.symevel.messageservice.data.MSMessage;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.queue.MessageQueue;

import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.ServiceType;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Subclasses supply handle() and may override the hooks beforeReconnect(), connected(),
 * updateDiff() and log().
 */
public abstract class ConnectionHandler extends Thread {
	public static void main(String[] args) {
	}

	/**
	 * Uses TCP no-delay on and OTP login off.
	 */
	public ConnectionHandler(String ip, int port, String name, String password, int group, int service, boolean gui) {
		this(ip, port, name, password, group, service, gui, true);
	}

	public ConnectionHandler(String ip, int port, String name, String password, int group, int service, boolean gui, boolean tcpNoDelay) {
		this(ip, port, name, password, group, service, gui, true, false);
	}

	public ConnectionHandler(String ip, int port, String name, String password, int group, int service, boolean gui, boolean tcpNoDelay, boolean loginWithOtp) {
		// setUser() rebuilds the thread name in the same way when the user changes.
		super("Handler (" + ServiceType.getName(service) + ")(" + OrderConfirmDialog.getName(group) + ")-" + name);
		// The field initializer for passwordChangeListener runs before this body and sets it to
		// null, so this line is what gives each handler the printing default listener.
		this.passwordChangeListener = defaultPasswordChangeListener;
		this.myIP = ip;
		this.myPort = port;
		this.myName = name;
		this.myPassword = password;
		this.myGroup = group;
		this.myService = service;
		this.myGui = gui;
		this.tcpNoDelay = tcpNoDelay;
		this.loginWithOtp = loginWithOtp;

		// createConnecting() runs inside the constructor, so an override runs before the
		// subclass's own fields are initialized.
		connecting = createConnecting(this.myIP, this.myPort, this.myGroup, this.myService, this.myGui, tcpNoDelay, this.loginWithOtp);

		if (this.myGui) {
			int stat;
			// A result of 0 is stored as status 2; connect(), reconnect() and run() use the same
			// mapping, and any other result is kept as it is.
			if ((stat = connecting.connectStatus()) == 0) {
				connectStatus = 2;
			} else {
				connectStatus = stat;
			}

			lastTry = System.currentTimeMillis();
		}
	}

	public void setSecurity(boolean set) {
		connecting.setSecurity(set);
	}

	public boolean isSecurity() {
		return connecting.isSecurity();
	}

	/**
	 * Override to supply a differently configured Connection2; every delegating method uses the
	 * instance returned here.
	 */
	protected Connection2 createConnecting(String ip, int port, int group, int service, boolean gui, boolean tcpNoDelay, boolean loginWithOtp) {
		return new Connection2(ip, port, group, service, gui, tcpNoDelay, loginWithOtp);
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void setTcpNoDelay(boolean tcpNoDelay) {
		this.tcpNoDelay = tcpNoDelay;

		// Failures are ignored, but the field is still updated, so the next connect() applies the
		// value again.
		try {
			connecting.setTcpNoDelay(this.tcpNoDelay);
		} catch (Exception e) {
		}
	}

	/**
	 * Pushes all stored settings to the connection before logging in, so setters called after
	 * construction take effect here.
	 */
	public void connect() {
		connecting.setEnableOtp(loginWithOtp);
		connecting.graphic(graphic);
		connecting.setTimeout(timeout);
		connecting.setTcpNoDelay(tcpNoDelay);

		// In GUI mode the name, password and OTP are not passed on; Connection2 has to obtain them
		// itself.
		if (!myGui) {
			connecting.setUser(myName);
			connecting.setPassword(myPassword);

			if (loginWithOtp) {
				connecting.setOtp(otp);
				connecting.setOtpTime(otpTime);
			}
		}

		int stat;
		if ((stat = connecting.connect()) == 0) {
			connectStatus = 2;
		} else {
			connectStatus = stat;
		}

		lastTry = System.currentTimeMillis();
	}

	public void showSize(boolean set) {
		connecting.showSize(set);
	}

	/**
	 * Unlike connect(), a non-zero result leaves connectStatus unchanged, so the value returned is
	 * the previous status.
	 */
	public int reconnect() {
		int stat;
		if ((stat = connecting.reconnect()) == 0) {
			connectStatus = 2;
		}

		return connectStatus;
	}

	public int reconnect(String ip) {
		int stat;
		if ((stat = connecting.reconnect(ip)) == 0) {
			connectStatus = 2;
		}

		return connectStatus;
	}

	public void setSpecialIp(String ip) {
		connecting.setSpecialIp(ip);
	}

	/**
	 * Only the handler's copy changes; outside GUI mode the connection gets the new name on the
	 * next connect().
	 */
	public void setUser(String name) {
		this.myName = name;
		this.setName("Handler (" + ServiceType.getName(myService) + ")(" + OrderConfirmDialog.getName(myGroup) + ")-" + name);
	}

	public void setPassword(String password) {
		this.myPassword = password;
	}

	public void setEnableOtp(boolean enable) {
		this.loginWithOtp = enable;
	}

	/**
	 * Setting an OTP also turns OTP login on.
	 */
	public void setOTP(String otp) {
		this.otp = otp;
		this.loginWithOtp = true;
	}

	public void setOtpTime(long otpTime) {
		this.otpTime = otpTime;
	}

	/**
	 * Returns "" and 0 when there is no connection.
	 */
	public String getOTPErrorMsg() {
		if (connecting != null) {
			return connecting.getOTPErrorMsg();
		} else {
			return "";
		}
	}
	
	public int getOTPErrorId() {
		if (connecting != null) {
			return connecting.getOTPErrorId();
		} else {
			return 0;
		}
	}

	/**
	 * Falls back to the address given to the constructor.
	 */
	public String getIP() {
		if (connecting != null) {
			return connecting.getIP();
		} else {
			return myIP;
		}
	}

	public String getUser() {
		return connecting.getUser();
	}

	public String name() {
		return ServiceType.getName(myService);
	}

	public long getTimeDiff() {
		return connecting.getTimeDiff();
	}

	public abstract void handle(Message msg);

	public void setQueue(MessageQueue queue) {
		this.queue = queue;
	}

	public void verbose(boolean set) {
		this.verbose = set;
	}

	public boolean verbose() {
		return verbose;
	}

	public boolean running() {
		return running;
	}

	/** Running from here on, so a reader started right after (HsiMain's message loop) sees it. */
	public synchronized void start() {
		running = true;
		super.start();
	}

	public boolean isConnected() {
		if (connecting == null) {
			return false;
		} else {
			return connecting.isConnected();
		}
	}

	public void smallOrder(String id, int id2, int type, Object details) {
		connecting.smallOrder(id, id2, type, details);
	}

	/**
	 * Sends with a null option.
	 */
	public void send(String id, int id2, int type, int group, int sequence, Object details) {
		send(id, id2, type, group, sequence, details, null);
	}

	public void send(String id, int id2, int type, int group, int sequence, Object details, Object option) {
		connecting.send(id, id2, type, group, sequence, details, option);
	}

	/**
	 * cSend() and sendC() differ from send() only by the trailing 10 or 11 they pass to
	 * Connection2.send.
	 */
	public void cSend(String id, int id2, int type, int group, int sequence, Object details, Object option) {
		connecting.send(id, id2, type, group, sequence, details, option, 10);
	}

	public void sendC(String id, int id2, int type, int group, int sequence, Object details, Object option) {
		connecting.send(id, id2, type, group, sequence, details, option, 11);
	}

	public void passObject(Object object) {
		connecting.passObject(object);
	}

	/**
	 * The outer loop alternates between reconnecting and draining messages, and it leaves only
	 * after a disconnect when stop has been set.
	 */
	public void run() {
		debug("Started");
		Message msg;
		// Counts the retries since the last successful connection and sets the back-off below.
		int timeCounts = 0;

		running = true;

		LinkedList msgs = new LinkedList();
		while (true) {
			// While Connection2 reports a reconnect in progress, the loop polls every second
			// instead of starting another attempt.
			if (connecting.reconnecting()) {
				try {
					sleep(1000);
				} catch (InterruptedException e) {
				}
			} else if (!connecting.isConnected()) {
				beforeReconnect(connecting.getIP());

				debug("Retry : " + timeCounts);
				try {
					// The pause grows one second per failed retry and is capped: timeCounts 0
					// gives 1 ms, 3 gives 3001 ms, and 10 or more gives 10001 ms.
					sleep((Math.min(timeCounts++, 10) * 1000) + 1);
				} catch (InterruptedException e) {
				}
				int stat = connecting.quietConnect();
				debug("Retry Status : " + stat);

				lastTry = System.currentTimeMillis();

				if (stat == 0) {
					connectStatus = 2;
				} else {
					connectStatus = stat;
					// the account has been disabled
					if (stat == -10) {
						// A type 18 message with id -10 is built so handle() learns of the
						// disabled account, and then the process is left to exit via myExit().
						// stop is now true, so the loop ends at the stop check after the sleep
						// below.
						handleStop();
						msg = new Message();
						msg.head = 1;
						msg.type = 18;
						msg.id = -10;
						msg.details = "Account Disabled";
						handle(msg);

						try {
							sleep(2000);
						} catch (InterruptedException e) {
						}

						handleStop();

						myExit();
					}

					try {
						sleep(2000);
					} catch (InterruptedException e) {
					}
				}
			}

			// Resets the back-off and calls the connected() hook once for each successful
			// connection.
			if (connecting.isConnected()) {
				timeCounts = 0;
				connected();
			}

			while (connecting.isConnected()) {
				// get() supplies the next message, and the inner loop empties the list before the
				// connection is checked again.
				if (!msgs.isEmpty()) {
					connecting.fill(msgs, 30);
				}
				if (msgs.isEmpty()) {
					msgs.add(connecting.get());
				}

				while (!msgs.isEmpty()) {
					msg = (Message) msgs.remove();

					// The switch only acts on the message; afterwards it still goes to handle()
					// unless it is one of the two sync messages tested after the switch.
					switch (msg.type) {
					case 9:
						log(msg.toString());
						break;
					case 11:
						// Only id 999 with details shows a note.
						if (msg.id == 999 && msg.details != null) {
							connecting.showMsg("Note 注意", msg.details.toString());
						}

						break;
					
					// ***************
					// Drop Message
					// ***************
					case 10:
						log("Received DROP Msg");
						// After disconnecting, the loop finishes the batch, sets status -2 and,
						// unless stopped, starts retrying.
						connecting.disconnect();
						break;

					case 24:
						log("Received Reconnect Msg");
						connecting.reconnect();
						break;

					// *******************************
					// Disconnect Status
					// *******************************
					case 18:
						// The disconnect status comes from the message id and is shown in the
						// notice after the service and handler id, before the handler stops and
						// the process exits.
						connectStatus = msg.id;

						connecting.showMsg(
							"Note 注意", 
							"\n    與主機的連線中斷!!!\n    請關閉及重新開啟程式.\n    如有疑問請與本公司客戶服務部聯絡\n    Disconnected from server!!!\n    Please close and restart program again.\n    Please contact our customer service for help if needed.\n    電話 Tel: (852) 12345678\n    電郵 E-mail: cs@support.example\n\n(" + ServiceType.getName(myService) + ")(" + handlerId + ")(" + connectStatus + ")"
						);

						handleStop();

						myExit();
						break;

					case 13:
						// Service 1 does not log these.
						if (myService != 1) {
							if (msg.details != null)
								log(msg.toString());
						}

						break;

					case 16:
						// result of a password change
						if (msg.id == 13) {
							// Popups are suppressed once the handler is stopping.
							if (msg.details != null && !stop) {
								connecting.showMsg("Message 訊息", msg.details + "", popupChangePwdResult);
								boolean popup = false;
								Map map;
								Integer status;
								// The StatusCode in the option map decides the outcome: 0 adopts
								// the connection's temporary new password on both the connection
								// and this handler; -1, -12, -13 and -32 are reported as failures;
								// other codes notify no listener.
								if (msg.option instanceof Map) {
									map = (Map) msg.option;
									status = (Integer) map.get("StatusCode");
									if (status != null) {
										popup = true;
										switch (status) {
										case 0:
											String newPwd = connecting.getTempNewPassword();
											connecting.setPassword(newPwd);
											this.setPassword(newPwd);

											try {
												// Listener exceptions are swallowed so a failing
												// listener cannot break the read loop; with a null
												// listener every call here throws and is dropped.
												passwordChangeListener.successChangePwd(myName, newPwd);
											} catch (Exception e) {
											}

											break;
										case -1:
											try {
												passwordChangeListener.failChangePwd(myName, status, msg.details + "");
											} catch (Exception e) {
											}

											break;
										case -12:
											try {
												passwordChangeListener.failChangePwd(myName, status, msg.details + "");
											} catch (Exception e) {
											}

											break;
										case -13:
											try {
												passwordChangeListener.failChangePwd(myName, status, msg.details + "");
											} catch (Exception e) {
											}

											break;
										case -32:
											try {
												passwordChangeListener.failChangePwd(myName, status, msg.details + "");
											} catch (Exception e) {
											}

											break;
										default:
											break;
										}
									}
								}

								// With no Map option, or no StatusCode in it, the change is
								// treated as successful.
								if (!popup) {
									String newPwd = connecting.getTempNewPassword();
									connecting.setPassword(newPwd);
									this.setPassword(newPwd);
									try {
										passwordChangeListener.successChangePwd(myName, newPwd);
									} catch (Exception e) {
									}
								}
							}
						} else if (msg.details != null && !stop) {
							connecting.showMsg("Message 訊息", msg.details + "");
						}

						handle(msg);

						break;

					case 22:
						// Only in graphic mode; details must be a List of MSMessage. Any exception
						// logs and skips the remaining entries, and each entry whose send flag is
						// false is reported back with receivedMSMessage().
						if (graphic) {
							try {
								_createMSMFrame();
								List msms = (List) msg.details;
								for (Iterator it = msms.iterator(); it.hasNext();) {
									MSMessage msm = (MSMessage) it.next();
									msmFrame.addMessage(this, msm);
									if (!msm.send) {
										receivedMSMessage(msm.send_id);
									}
								}

								_showMSMFrame();
							} catch (Exception e) {
								log("MSMessage Exception : " + e.getMessage());
							}
						}

						break;

					case 26:
						if (msg.id == 61) {
							try {

								// Replies to reqLastLoginInfo() land here and refresh the
								// login-log frame if it exists.
								if (msg.details instanceof List) {
									updateLoginLog((List) msg.details);
								} else {
									debug("Last Login Info not found.");
								}
							} catch (Exception e) {
								debug("Last Login Info decode expection : " + e.getMessage());
							}
						}

						break;
					}

					// The request's option map is stamped in place with the client time (CT) and
					// current time difference (CD) and sent back with sequence 888.
					if (msg.head == 1 && msg.type == 14 && msg.id == 50 && msg.sequence == -1) {
						try {
							Map option = (Map) msg.option;

							option.put("CT", System.currentTimeMillis());
							option.put("CD", getTimeDiff());
							connecting.send("", 0, 14, 50, 888, option, null);
						} catch (Exception e) {
						}
					} else if (msg.head == 1 && msg.type == 0 && msg.id == 9 && msg.sequence == -1) {
						try {
							// The option holds a timestamp as a Long: if now is 1,000,500 and it
							// is 1,000,000, the diff is 500, which is stored on the connection and
							// passed to updateDiff().
							long diff = System.currentTimeMillis() - (Long) msg.option;
							connecting.setDiff(diff);
							updateDiff(diff);
						} catch (Exception e) {
						}

						// Pending delay records are flushed from a separate thread after a random
						// pause of 0 to 10 seconds.
						if (delays.size() > 0) {
							Thread t = new Thread("Send Delay") {
								public final void run() {
									try {
										sleep((int) (Math.random() * 10000));
									} catch (InterruptedException e) {
									}
									keepDelay(null);
								}
							};
							t.start();
						}
					} else {
						handle(msg);
					}
				}
			}

			// Reached whenever the connection is lost; without stop the outer loop retries.
			connectStatus = -2;

			if (stop) {
				break;
			}
		}

		stop = true;
		running = false;
		debug("Ended");
	}

	public void store(Object obj) {
		connecting.send("", 0, 12, 1001, -100, obj, null);
	}

	public void loadRequest() {
		connecting.send("", 0, 12, 1000, 100, null, null);
	}

	/**
	 * The reply arrives in run() as type 26, id 61.
	 */
	public void reqLastLoginInfo() {
		connecting.send("", 0, 26, 61, 0, null, null);
	}

	public void receivedMSMessage(int id) {
		// Differs from acknowledgeMSMessage() only in id: 2 for received, 3 for acknowledged.
		connecting.send("", 0, 22, 2, -100, Integer.valueOf(id), null);
	}

	public void acknowledgeMSMessage(int id) {
		connecting.send("", 0, 22, 3, -100, Integer.valueOf(id), null);
	}

	/**
	 * Wraps the values in a LoginInfo and buffers it through keepDelay().
	 */
	public void stat(long clock, int type, long date, String text) {
		LoginInfo log = new LoginInfo();
		log.mark = clock;
		log.type = type;
		log.date = date;
		log.text = text;

		keepDelay(log);
	}

	public void setDelayFilter(long delayFilter) {
		// Negative values are ignored and the previous filter is kept.
		if (delayFilter >= 0) {
			this.delayFilter = delayFilter;
		}
	}

	// null flushes the collected delays
	public synchronized void keepDelay(LoginInfo info) {
		// synchronized, so stat() callers and the flush thread started in run() never touch delays
		// at the same time.
		if (info == null) {
			sendDelay();
			return;
		}

		// Only records whose date exceeds the filter (default 2000) are kept, and their mark is
		// shifted by the time difference: mark 10,000 with diff 300 becomes 9,700. Reaching 50
		// records sends the batch.
		if (info.date > delayFilter) {
			info.mark -= getTimeDiff();
			delays.add(info);

			if (delays.size() >= 50) {
				sendDelay();
			}
		}
	}

	/**
	 * Called only from keepDelay(), so it runs under that lock; the list goes out as an array and
	 * is then cleared.
	 */
	private void sendDelay() {
		if (delays.size() > 0) {
			connecting.send("", 0, 14, 9, 888, delays.toArray(), null);
			delays.clear();
		}
	}

	// exits the process after a grace period
	protected void myExit() {
		// Exits with status 0 after 50,000 ms, whether or not run() has finished.
		new Thread("Handler.myExit") {
			public final void run() {
				debug("Wait Exit");
				try {
					Thread.sleep(50000);
				} catch (InterruptedException e) {
				}
				System.exit(0);
			}
		}.start();
	}

	// *********************************
	// comments to server
	// *********************************
	public void comment() {
		if (connecting.isConnected()) {
			connecting.comment();
		}
	}

	private boolean popupChangePwdResult = false;
	protected MessageQueue queue;

	public void changePassword() {
		if (connecting.isConnected()) {
			// Makes the result popup in run() use the flag passed to showMsg.
			popupChangePwdResult = true;
			connecting.changePassword();
		}
	}

	/**
	 * Each step is guarded so one failure does not stop the rest, and sleep() is static, so the
	 * pause applies to the calling thread, not necessarily this handler.
	 */
	public void handleStop() {
		stop = true;

		try {
			keepDelay(null);
		} catch (Exception e) {
		}
		try {
			connecting.disconnect();
		} catch (Exception e) {
		}

		log("Handler Stop.");

		try {
			sleep(100);
		} catch (InterruptedException e) {
		}
	}

	public void graphic(boolean set) {
		if (connecting != null) {
			connecting.graphic(set);
		}

		// Stored so connect() and the MSM handling in run() use it as well.
		this.graphic = set;
	}

	public void beforeReconnect(String ip) {
	}

	public void connected() {
		debug("Connected (" + getIP() + ":" + myPort + ".)");
	}

	public void updateDiff(long diff) {
	}

	protected void error(String error) {
		// Sets the error flag and prints to standard error.
		this.error = true;
		System.err.println(error);
	}

	protected void message(String msg) {
		// With verbose on the text is also logged, and it always goes to standard error.
		if (verbose) {
			log(msg);
		}

		System.err.println(msg);
	}

	public void log(String text) {
		debug(text);
	}

	public boolean isMsgShow() {
		if (connecting == null) {
			return false;
		}

		return connecting.isMsgShow();
	}

	public void setDefaultProxy() {
		connecting.setDefaultProxy();
	}

	public void setForceNoProxy() {
		connecting.setForceNoProxy();
	}

	public void setSocksProxy(String ip, int port) {
		connecting.setSocksProxy(ip, port);
	}

	public void setHttpProxy(String ip, int port) {
		connecting.setHttpProxy(ip, port);
	}

	public void setHttpProxy(String ip, int port, String proxyUser, String proxyPassword) {
		connecting.setHttpProxy(ip, port, proxyUser, proxyPassword);
	}

	/**
	 * Time in milliseconds of the last connect attempt, as set by the constructor in GUI mode,
	 * connect() and run().
	 */
	public long lastTry() {
		return lastTry;
	}

	public long getLast() {
		return connecting.getLast();
	}

	public int connectStatus() {
		return connectStatus;
	}

	protected boolean running = false;
	/**
	 * LoginInfo records waiting to be sent; guarded by keepDelay()'s lock.
	 */
	private ArrayList delays = new ArrayList();
	private long delayFilter = 2000;
	private int sCount = 0;
	private boolean verbose = false;
	private boolean stop = false;
	private boolean error = false;
	private Connection2 connecting;
	private String myIP;
	private int myPort;
	private int myGroup;
	private int myService;
	private String myName;
	private String myPassword;
	private boolean loginWithOtp = false;
	private String otp = "";
	private long otpTime = -1;
	private boolean myGui = false;
	private boolean graphic = false;
	private long lastTry = 0;
	/**
	 * -2 is the value run() sets after a disconnect; 2 stands for a zero connect result.
	 */
	private int connectStatus = -2;
	private int timeout = 150000;
	private boolean tcpNoDelay = true;

	private LoginLogFrame loginLogFrame = null;

	/**
	 * Lazy creation with a check inside the class lock, so concurrent callers build one frame,
	 * filled with the latest login list, which may still be null.
	 */
	private void _createLLFrame() {
		if (loginLogFrame == null) {
			synchronized (LoginLogFrame.class) {
				if (loginLogFrame == null) {
					loginLogFrame = new LoginLogFrame();
					loginLogFrame.set(loginLogList);
				}
			}
		}
	}

	private void _showLLFrame() {
		EventQueue.invokeLater(new Runnable() {
			public final void run() {
				loginLogFrame.setLocationRelativeTo(null);
				loginLogFrame.setVisible(true);
				loginLogFrame.toFront();
			}
		});
	}

	/**
	 * Shows the frame at once and asks the server for fresh data, which updateLoginLog() puts into
	 * the frame when the reply arrives.
	 */
	public void showLLFrame() {
		_createLLFrame();

		try {
			reqLastLoginInfo();
		} catch (Exception e) {
		}

		_showLLFrame();
	}

	private List<Map<String, Object>> loginLogList = null;

	private void updateLoginLog(List<Map<String, Object>> loginLogList) {
		this.loginLogList = loginLogList;

		if (loginLogFrame != null) {
			loginLogFrame.set(loginLogList);
		}
	}

	static {
		// Prints a build banner when the class loads.
		System.out.println("Login.jar - 2023-04-19 10:00 (Hardcode TCP No Delay & OTP - OTP Time)(MAC)(SSL)(LoginLog)");
	}

	/**
	 * One message frame and hyperlink listener are shared by every handler in the JVM.
	 */
	private static MSMessageFrame2 msmFrame = null;
	private static HyperlinkListener2 hyperlinkListener = null;

	// Allows the MSM frame's hyperlinks to be handled outside.
	public static void setMSMMessageFrameHyperlinkListener(HyperlinkListener2 listener) {
		hyperlinkListener = listener;

		// The listener is stored for frames created later and applied now to an existing one.
		synchronized (MSMessageFrame2.class) {
			if (msmFrame != null) {
				msmFrame.setMSMMessageFrameHyperlinkListener(listener);
			}
		}
	}


	public static void showMSMFrame() {
		_createMSMFrame();
		_showMSMFrame();
	}

	/**
	 * Created at most once under the class lock, with the current hyperlink listener applied.
	 */
	private static void _createMSMFrame() {
		if (msmFrame == null) {
			synchronized (MSMessageFrame2.class) {
				if (msmFrame == null) {
					msmFrame = new MSMessageFrame2();
					msmFrame.setMSMMessageFrameHyperlinkListener(hyperlinkListener);
				}
			}
		}
	}

	private static void _showMSMFrame() {
		EventQueue.invokeLater(new Runnable() {
			public final void run() {
				msmFrame.setLocationRelativeTo(null);
				msmFrame.setVisible(true);
				msmFrame.toFront();
			}
		});
	}

	/**
	 * Does nothing unless the frame exists and is visible; it never creates the frame.
	 */
	public static void toFrontMSMFrame() {
		EventQueue.invokeLater(new Runnable() {
			public final void run() {
				if (msmFrame != null && msmFrame.isVisible()) {
					msmFrame.toFront();
				}
			}
		});
	}

	/**
	 * Prints the time, user, service, group, handler id and text to standard output.
	 */
	private void debug(String msg) {
		StringBuilder sb = new StringBuilder(200);
		sb.append(Clock.time());
		sb.append("Handler-");
		sb.append(myName);
		sb.append('-');
		sb.append(ServiceType.getName(myService));
		sb.append('-');
		sb.append(OrderConfirmDialog.getName(myGroup));
		sb.append(handlerId);
		sb.append(" : ");
		sb.append(msg);
		System.out.println(sb.toString());
	}

	@Override
	protected void finalize() throws Throwable {
		debug("finalize()");
		super.finalize();
	}

	private static int idCounter = 0;
	private static final Lock gidLock = new ReentrantLock();

	
	/**
	 * The lock keeps ids from concurrent constructors distinct; after 1,000,000 the counter wraps
	 * to 1.
	 */
	private static int nextId() {
		try {
			gidLock.lock();
			if (++idCounter > 1000000) {
				idCounter = 1;
			}

			return idCounter;
		} finally {
			gidLock.unlock();
		}
	}

	/**
	 * Combines the creation time with a sequence number, so handlers created at the same clock
	 * reading still differ.
	 */
	private final String handlerId = Clock.time() + "-" + nextId();

	public void sendKeepAliveMsg() {
		connecting.sendKeepAliveMsg();

	}

	/**
	 * A null listener is accepted; run() then drops the results, because the calls throw inside
	 * try blocks.
	 */
	public void setPasswordChangeListener(PasswordChangeListener listener) {
		this.passwordChangeListener = listener;
	}

	private PasswordChangeListener passwordChangeListener = null;
	private static final PasswordChangeListener defaultPasswordChangeListener = new PasswordChangeListener() {
		public final void successChangePwd(String user, String password) {
			System.out.println("successChangePwd : " + user);
		}

		public final void failChangePwd(String user, int code, String message) {
			System.out.println("failChangePwd : " + user + ", " + code + ", " + message);
		}
	};

	/**
	 * Success receives the new password; failure receives the status code and the server's text.
	 */
	public interface PasswordChangeListener {
		public void successChangePwd(String user, String password);

		public void failChangePwd(String user, int code, String message);
	}
}
