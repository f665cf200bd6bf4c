/*
 * Client end of a server link. login builds a fresh MessageStation from the stored transport and
 * proxy settings, sends a type-1 login message and blocks until the reply. On success the station
 * stays in a volatile field that send, get, fill and the other pass-through methods read into a
 * local once per call, so a reconnect can swap it under them. The user, password, OTP, proxy and
 * timeout setters take effect only on the next login. With gui set, the constructor keeps
 * connecting until the status is 0 or -10.
 */
package hk.com.symevel.login.client;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.TM;
import hk.com.symevel.queue.Clock;
import zennevio.codec.MessageType;
import zennevio.codec.ObjectPacker;

import java.awt.EventQueue;
import java.util.Collection;

/*
 * Client side of a connection: logs in over a MessageStation and carries the traffic.
 *
 * Login request: type 1, head group, service, user, details = MessageType.digest(password),
 * option = { otp (null when off), Long otp time, MAC address }.
 * Reply: type 1, id = status (0 ok, -10 disabled, -1 user/password, -2 OTP, -3 service),
 * sequence = OTP error id, details = message text, option = Long server time.
 */

public class Connection2
{
  /**
   * With gui false nothing connects here; the caller must call connect or quietConnect.
   */
  public Connection2(String ip, int port, int group, int service, boolean gui, boolean tcpNoDelay, boolean loginWithOtp)
  {
    this.ip = ip;
    this.currentIp = ip;
    this.port = port;
    this.group = group;
    this.service = service;
    this.gui = gui;
    this.tcpNoDelay = tcpNoDelay;
    this.enableOtp = loginWithOtp;

    if (gui) {
      LoginFrame frame = new LoginFrame();
      frame.init(this);
      // Any status other than 0 or -10 (disabled) resets the login frame and tries again.
      do {
        frame.reset();
        frame.toWait();
        status = connect();
      } while (status != 0 && status != -10);
      frame.toNull();
    }
  }

  // *******************
  // connect and login
  // *******************

  public int connect()
  {
    int stat = quietConnect();
    if (stat != 0 && gui) {
      // Shows the server's text, or the connection error set by login.
      showMsg("Login 登入", otpErrorMsg, true);
    }
    return stat;
  }

  /**
   * Synchronized so that concurrent connect and reconnect calls run one at a time instead of
   * building two stations.
   */
  public synchronized int quietConnect()
  {
    // An IP from setSpecialIp is used once and then remains currentIp for later reconnects.
    if (specialIp != null) {
      currentIp = specialIp;
      specialIp = null;
    }
    status = login(currentIp);
    return status;
  }

  public int reconnect()
  {
    return reconnect(currentIp);
  }

  public int reconnect(String ip)
  {
    // reconnecting() reads true for the whole disconnect and login; finally clears it even if
    // login throws.
    reconnecting = true;
    try {
      disconnect();
      currentIp = ip;
      return quietConnect();
    } finally {
      reconnecting = false;
    }
  }

  private int login(String host)
  {
    // Closes any previous station; the station field keeps pointing at it until the new one is
    // stored below.
    disconnect();
    loggedIn = false;
    otpErrorId = 0;
    otpErrorMsg = "";

    MessageStation ms = new MessageStation(timeout);
    ms.setSecurity(security);
    ms.setTcpNoDelay(tcpNoDelay);
    ms.showSize(showSize);
    switch (proxySetting) {
      case 1: ms.setForceNoProxy(); break;
      case 2: ms.setSocksProxy(proxyHost, proxyPort); break;
      case 3: ms.setHttpProxy(proxyHost, proxyPort, proxyUser, proxyPwd); break;
    }
    ms.connect(host, port);
    if (!ms.isConnected()) {
      otpErrorMsg = "Cannot connect to " + host + ":" + port;
      // A failed socket connect returns -2, with the host and port as the message.
      return -2;
    }
    // The station is stored before start and the login message, because get() reads from the
    // station field.
    station = ms;
    ms.start();

    Message msg = new Message();
    msg.type = 1;
    msg.head = group;
    msg.service = service;
    msg.user = user;
    msg.details = MessageType.digest(password);
    // The OTP is sent only when enabled; otpTime defaults to -1 and is always sent as a Long.
    msg.option = new Object[] { enableOtp ? otp : null, Long.valueOf(otpTime), ms.getMacAddress() };
    ms.sendMessage(msg);

    Message reply = get();
    // A reply of any type other than 1 is treated as the link closing before the login answer.
    if (reply.type != 1) {
      // disconnected before any reply
      otpErrorMsg = reply.details + "";
      ms.disconnect();
      return -2;
    }

    otpErrorId = reply.sequence;
    otpErrorMsg = reply.details == null ? "" : reply.details.toString();
    if (reply.option instanceof Long) {
      // diff is local minus server time: a local time of 1,000,500 ms against a server time of
      // 1,000,000 gives 500.
      diff = System.currentTimeMillis() - (Long) reply.option;
    }
    if (reply.id != 0) {
      debug("login " + user + " failed (" + reply.id + ") " + otpErrorMsg);
      ms.disconnect();
      // The server status is returned as is: -1 means user or password, -2 OTP, -3 service, -10
      // disabled.
      return reply.id;
    }

    loggedIn = true;
    ms.keepAlive();
    debug("login " + user + " to " + host + ":" + port);
    return 0;
  }

  public int connectStatus()
  {
    return status;
  }

  public boolean reconnecting()
  {
    return reconnecting;
  }

  public void setSpecialIp(String ip)
  {
    specialIp = ip;
  }

  public String getIP()
  {
    return currentIp;
  }

  public boolean isConnected()
  {
    MessageStation ms = station;
    // Requires both a successful login and a live socket; a station that drops after login reports
    // false.
    return loggedIn && ms != null && ms.isConnected();
  }

  public void disconnect()
  {
    MessageStation ms = station;
    if (ms != null) {
      ms.disconnect();
    }
  }

  public long getLast()
  {
    MessageStation ms = station;
    return ms == null ? 0 : ms.last;
  }

  // *******************
  // user
  // *******************

  public void setUser(String user)
  {
    this.user = user;
  }

  public String getUser()
  {
    return user;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public boolean checkPassword(char[] pwd)
  {
    // Compares against the stored password; a null stored password gives false.
    return password != null && password.equals(new String(pwd));
  }

  public void setTempNewPassword(String pwd)
  {
    tempNewPassword = pwd;
  }

  public String getTempNewPassword()
  {
    return tempNewPassword;
  }

  public void setEnableOtp(boolean enable)
  {
    enableOtp = enable;
  }

  public boolean isEnableOtp()
  {
    return enableOtp;
  }

  public void setOtp(String otp)
  {
    this.otp = otp;
  }

  public void setOtpTime(long otpTime)
  {
    this.otpTime = otpTime;
  }

  public String getOTPErrorMsg()
  {
    return otpErrorMsg;
  }

  public int getOTPErrorId()
  {
    return otpErrorId;
  }

  // *******************
  // transport
  // *******************

  public void setSecurity(boolean security)
  {
    this.security = security;
  }

  public boolean isSecurity()
  {
    return security;
  }

  public void setTcpNoDelay(boolean tcpNoDelay)
  {
    this.tcpNoDelay = tcpNoDelay;
  }

  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public void showSize(boolean set)
  {
    // Stored for the next login and also applied to the current station, if there is one.
    showSize = set;
    MessageStation ms = station;
    if (ms != null) {
      ms.showSize(set);
    }
  }

  public void setDefaultProxy()
  {
    // Setting 0 has no case in login's switch, so the station keeps its own default proxy
    // handling.
    proxySetting = 0;
  }

  public void setForceNoProxy()
  {
    proxySetting = 1;
  }

  public void setSocksProxy(String host, int port)
  {
    proxySetting = 2;
    proxyHost = host;
    proxyPort = port;
  }

  public void setHttpProxy(String host, int port)
  {
    setHttpProxy(host, port, null, null);
  }

  public void setHttpProxy(String host, int port, String user, String pwd)
  {
    proxySetting = 3;
    proxyHost = host;
    proxyPort = port;
    proxyUser = user;
    proxyPwd = pwd;
  }

  // *******************
  // send and receive
  // *******************

  public void send(String target, int targetHead, int type, int id, int sequence, Object details, Object option)
  {
    send(target, targetHead, type, id, sequence, details, option, 0);
  }

  // packMode 10: details deflated (pri 10); 11: the whole TM deflated and sent as byte[]
  public void send(String target, int targetHead, int type, int id, int sequence, Object details, Object option, int packMode)
  {
    MessageStation ms = station;
    // Without a station the message is dropped silently.
    if (ms == null) {
      return;
    }
    Message msg = new Message();
    msg.user = user;
    msg.head = group;
    msg.service = service;
    msg.target = target;
    msg.targetHead = targetHead;
    msg.type = type;
    msg.id = id;
    msg.sequence = sequence;
    msg.details = details;
    msg.option = option;

    if (packMode == 10 && details != null) {
      // Only element 1 of pack's result is used; if it is null, the message goes out with the
      // original details and priority.
      Object packed = ObjectPacker.pack(details)[1];
      if (packed != null) {
        msg.details = packed;
        msg.pri = 10;
      }
    } else if (packMode == 11) {
      // Mode 11 packs the whole message as a TM and sends it as a raw object, skipping
      // sendMessage; if packing yields null, the plain message is sent. Any other packMode sends
      // the message unpacked.
      Object packed = ObjectPacker.pack(new TM(msg))[1];
      if (packed != null) {
        ms.sendObject(packed);
        return;
      }
    }
    ms.sendMessage(msg);
  }

  public void smallOrder(String target, int targetHead, int type, Object details)
  {
    send(target, targetHead, type, 0, 0, details, null);
  }

  public void passObject(Object object)
  {
    MessageStation ms = station;
    if (ms != null) {
      ms.sendObject(object);
    }
  }

  public void sendKeepAliveMsg()
  {
    MessageStation ms = station;
    if (ms != null) {
      ms.sendKeepAliveMsg();
    }
  }

  // blocks until a message arrives; never returns null
  public Message get()
  {
    Message msg = null;
    // Polls every 100 ms while there is no station; a null from getMessage makes the loop ask
    // again.
    while (msg == null) {
      MessageStation ms = station;
      if (ms == null) {
        try { Thread.sleep(100); } catch (InterruptedException e) {}
        continue;
      }
      msg = ms.getMessage();
    }
    return msg;
  }

  public void fill(Collection list, int limit)
  {
    MessageStation ms = station;
    if (ms != null) {
      ms.fillMessage(list, limit);
    }
  }

  // local time - server time
  public long getTimeDiff()
  {
    return diff;
  }

  public void setDiff(long diff)
  {
    this.diff = diff;
  }

  // *******************
  // screens
  // *******************

  public void graphic(boolean set)
  {
    graphic = set;
  }

  public void showMsg(String title, String text)
  {
    showMsg(title, text, graphic);
  }

  public void showMsg(final String title, final String text, boolean popup)
  {
    debug(title + " : " + text);
    if (!popup) {
      return;
    }
    // The popup is built on the event thread, and one MFrame is created lazily and then reused.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        if (mFrame == null) {
          mFrame = new MFrame();
        }
        mFrame.show(title, text);
      }
    });
  }

  public boolean isMsgShow()
  {
    return mFrame != null && mFrame.isVisible();
  }

  public void changePassword()
  {
    final Connection2 self = this;
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        new PasswordFrame().init(self);
      }
    });
  }

  public void comment()
  {
    final Connection2 self = this;
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        new Recommend().init(self);
      }
    });
  }

  private void debug(String s)
  {
    // Writes straight to the console, not through DebugLog.
    System.out.println(Clock.time() + "Connection2 : " + s);
  }

  private String ip;
  private String currentIp;
  private String specialIp = null;
  private int port;
  private int group;
  private int service;
  private boolean gui;
  private boolean tcpNoDelay;
  private boolean enableOtp;

  /**
   * Volatile so that threads calling send or get see the station that login stored.
   */
  private volatile MessageStation station = null;
  private volatile boolean loggedIn = false;
  private volatile boolean reconnecting = false;
  /**
   * -2 until the first connect finishes.
   */
  private int status = -2;

  private String user = "";
  private String password = "";
  private String tempNewPassword = "";
  private String otp = null;
  private long otpTime = -1;
  private int otpErrorId = 0;
  private String otpErrorMsg = "";

  /**
   * Local minus server time in ms; it stays 0 until a login reply carries a Long.
   */
  private long diff = 0;
  private boolean security = false;
  /**
   * Handed to each new MessageStation at login.
   */
  private int timeout = 150000;
  private boolean showSize = false;
  /**
   * 1 means no proxy, 2 SOCKS and 3 HTTP; the setters choose it and login applies it.
   */
  private int proxySetting = 0;
  private String proxyHost = "";
  private int proxyPort = 0;
  private String proxyUser = null;
  private String proxyPwd = null;

  private boolean graphic = false;
  private MFrame mFrame = null;
}
