// Stand-in for the broker's back end (test use only): one client connection.
package standin;

import com.symevel.otp.tools.Totp;
import hk.com.symevel.login.Message;
import hk.com.symevel.login.TM;
import hk.com.symevel.messageservice.data.MSMessage;
import hk.com.symevel.service.usageII.command.CmdFromFrontend;
import hk.com.symevel.socketagent.AgentMessage;
import zennevio.codec.MessageType;
import zennevio.codec.ObjectUnpacker;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One connection as MessageStation makes it: the stand-in writes its stream header first, reads
 * TM objects (Short keep-alives are ignored), answers the login as Connection2's class comment
 * describes it and then hands each request to the service the login named.
 */
final class Session implements Runnable {

  private final StandIn server;
  private final Socket socket;
  private ObjectOutputStream out;
  String user = "";
  int group, service = -1;
  boolean loggedIn;
  /** An order session's (2, 11) account session (4, 10): the user's last one from the same address when it logged in. */
  Session account;
  private int msmId;

  Session(StandIn server, Socket socket) {
    this.server = server;
    this.socket = socket;
  }

  public void run() {
    try {
      out = new ObjectOutputStream(new BufferedOutputStream(socket.getOutputStream()));
      out.flush();
      ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(socket.getInputStream()));
      while (true) {
        Message m = toMessage(in.readObject());
        if (m == null)
          continue;
        if (!loggedIn) {
          if (!login(m))
            break;
        }
        else {
          try {
            handle(m);
          }
          catch (RuntimeException e) {
            // a request whose data the stand-in cannot read gets the error reply
            send(StandIn.reply(16, m.id, m.sequence, "Stand-in back end: request type " + m.type
                               + " id " + m.id + " failed: " + e, null));
          }
        }
      }
    }
    catch (Exception e) {
      if (loggedIn)
        System.out.println("Stand-in: " + user + " service " + service + " closed: " + e);
    }
    close();
  }

  /** TM, Message or a packed byte[] TM; anything else (the Short keep-alive) gives null. */
  static Message toMessage(Object o) {
    if (o instanceof byte[])
      o = ObjectUnpacker.unpack((byte[]) o);
    Message m = null;
    if (o instanceof TM)
      m = ((TM) o).getMessage();
    else if (o instanceof Message)
      m = (Message) o;
    if (m != null && m.details instanceof byte[]) {
      if (m.pri == 10) {
        m.details = ObjectUnpacker.unpack((byte[]) m.details);
        m.pri = 0;
      }
      else if (m.pri == 12) {
        try {
          m.details = ObjectUnpacker.deserialize((byte[]) m.details);
          m.pri = 0;
        }
        catch (Exception e) {
        }
      }
    }
    return m;
  }

  void send(Message m) {
    m.service = service;
    m.user = user;
    if (m.type == 16 && String.valueOf(m.details).startsWith("Stand-in back end: request type"))
      System.out.println("Stand-in: " + user + " service " + service + ": " + m.details);
    synchronized (this) {
      if (out == null)
        return;
      try {
        out.reset();
        out.writeObject(new TM(m));
        out.flush();
      }
      catch (IOException e) {
        close();
      }
    }
  }

  void close() {
    server.remove(this);
    try {
      socket.close();
    }
    catch (IOException e) {
    }
  }

  /** Returns false when the connection is to be closed (a refused or malformed login). */
  private boolean login(Message m) {
    if (m.type != 1)
      return false;
    user = m.user == null ? "" : m.user;
    group = m.head;
    service = m.service;

    Data.User u = server.data.users.get(user);
    int status = 0, otpErr = 0;
    String text = "";
    if (u == null || !(m.details instanceof byte[])
        || !Arrays.equals((byte[]) m.details, MessageType.digest(u.password))) {
      status = -1;
      text = "Wrong user or password 用戶名稱或密碼不正確";
    }
    else if (u.disabled) {
      status = -10;
      text = "Account Disabled 戶口已被停用";
    }
    else if (group == 2 && (service == 10 || service == 11)
             || u.group != group && (service == 4 || service == 10 || service == 2 || service == 11)) {
      status = -3;
      text = "This user may not use this service 此用戶不可使用此服務";
    }
    else if (u.otpSecret != null && (service == 4 || service == 10 || service == 2 || service == 11)) {
      // the code is asked for on the account and order services only, as the client sends it
      Object[] opt = m.option instanceof Object[] ? (Object[]) m.option : new Object[0];
      String otp = opt.length > 0 ? (String) opt[0] : null;
      long otpTime = opt.length > 1 && opt[1] instanceof Long ? (Long) opt[1] : 0;
      boolean noCode = otp == null || otp.length() == 0;
      // no code and no time one was made for: the login window offered no Security Code (it does
      // only with Trade ticked, LoginPane), so a quote-only login gets in to the account service
      if (noCode && (otpTime != 0 || service != 4)) {
        status = -2;
        otpErr = 1;
        text = "OTP is required 請輸入一次性密碼";
      }
      else if (!noCode && !otpOk(u.otpSecret, otp, otpTime)) {
        status = -2;
        otpErr = 2;
        text = "Wrong OTP 一次性密碼不正確";
      }
    }

    logLogin(status == 0, m);
    Message r = StandIn.reply(1, status, otpErr, text, Long.valueOf(System.currentTimeMillis()));
    send(r);
    if (status != 0)
      return false;

    loggedIn = true;
    server.add(this);
    // a program logs in to the account service before the order service
    if (service == 2 || service == 11)
      for (Session s : server.sessionsCopy())
        if ((s.service == 4 || s.service == 10) && s.user.equals(user) && s.socket.getInetAddress().equals(socket.getInetAddress()))
          account = s;
    System.out.println("Stand-in: " + user + " (group " + group + ") logged in to service " + service);

    // clock, then for the account service the announce that makes DB.initReq send its requests
    Message clock = StandIn.reply(0, 9, -1, null, Long.valueOf(System.currentTimeMillis()));
    clock.head = 1;
    send(clock);
    if (service == 4 || service == 10) {
      send(StandIn.reply(13, 7, 0, null, null));
      for (String[] f : server.data.sysMessages)
        if (f[0].equals("*") || f[0].equals(user))
          systemMessage(f[1].replace("{name}", u.name));
    }
    if (service == 5)
      send(StandIn.reply(6, 0, -1, server.billing.counter(user), null));
    return true;
  }

  /** The code may be for the time the client gives (within 5 minutes) or for now, +-1 step. */
  static boolean otpOk(String secretHex, String otp, long otpTime) {
    byte[] key = new BigInteger("10" + secretHex, 16).toByteArray();
    key = Arrays.copyOfRange(key, 1, key.length);
    long now = System.currentTimeMillis();
    List<Long> steps = new ArrayList<Long>();
    long step = com.symevel.otp.tools.Config.timeStep;
    if (otpTime > 0 && Math.abs(now - otpTime) < 300000)
      steps.add(otpTime / 1000 / step);
    for (int i = -1; i <= 1; i++)
      steps.add(now / 1000 / step + i);
    for (Long s : steps)
      if (Totp.generateCode(key, BigInteger.valueOf(s).toByteArray()).equals(otp))
        return true;
    return false;
  }

  private void logLogin(boolean ok, Message m) {
    Map<String, Object> row = new HashMap<String, Object>();
    row.put("TIME", Long.valueOf(System.currentTimeMillis()));
    row.put("CLIENT_LOGIN_RESULT", Boolean.valueOf(ok));
    row.put("CLIENT_TYPE", "Java " + m.service);
    row.put("CLIENT_VESION", "Stand-in");
    row.put("CLIENT_IP", socket.getInetAddress().getHostAddress());
    synchronized (server.loginLog) {
      List<Map<String, Object>> rows = server.loginLog.get(user);
      if (rows == null)
        server.loginLog.put(user, rows = new ArrayList<Map<String, Object>>());
      rows.add(0, row);
    }
  }

  /** Sends one system message (type 22) as a list of MSMessage. */
  void systemMessage(String text) {
    MSMessage msm = new MSMessage();
    msm.send_id = ++msmId;
    msm.msg_id = msmId;
    msm.msg_type = "NOTICE";
    msm.service_id = (short) service;
    msm.head_id = (short) group;
    msm.user_id = user;
    msm.msg = text;
    msm.msg_time = new Date();
    List<MSMessage> list = new ArrayList<MSMessage>();
    list.add(msm);
    send(StandIn.reply(22, 0, 0, list, null));
  }

  private void handle(Message m) {
    switch (m.type) {
      case 12:
        settings(m);
        return;
      case 26:
        if (m.id == 61) {
          List<Map<String, Object>> rows;
          synchronized (server.loginLog) {
            rows = new ArrayList<Map<String, Object>>(server.loginLog.get(user));
          }
          send(StandIn.reply(26, 61, m.sequence, rows, null));
          return;
        }
        break;
      case 3:
        if (m.id == 13) {
          changePassword(m);
          return;
        }
        if (m.id == 130) {
          send(StandIn.reply(16, 130, m.sequence, server.accounts.feedback(user, m.details, m.option), null));
          return;
        }
        break;
      case 22:
        // receipt (id 2) and acknowledgement (id 3) of a system message: nothing to answer
        if (m.id == 2 || m.id == 3)
          return;
        break;
      case 14:
        // latency report and time probe answer
        return;
      case 0:
        return;
      case 5:
        if (m.details instanceof AgentMessage || m.details instanceof CmdFromFrontend) {
          server.billing.handle(this, m);
          return;
        }
        if (server.orders.handles(m.id)) {
          server.orders.handle(this, m);
          return;
        }
        if ("FUTURENEW".equals(m.target) || service == 20) {
          server.futures.handle(this, m);
          return;
        }
        if (service == 5 || service == 3 || service == 12) {
          server.quotes.handle(this, m);
          return;
        }
        if (service == 4 || service == 10) {
          server.accounts.handle(this, m);
          return;
        }
        break;
    }
    send(StandIn.notServed(m));
  }

  private void settings(Message m) {
    String key = user + "/" + service;
    if (m.id == 1001) {
      synchronized (server.stored) {
        server.stored.put(key, m.details);
      }
      // the quote client takes type 16 with sequence -100 as its handshake
      send(StandIn.reply(16, 1001, -100, null, null));
    }
    else if (m.id == 1000) {
      Object o;
      synchronized (server.stored) {
        o = server.stored.get(key);
      }
      send(StandIn.reply(12, 1000, m.sequence, o != null ? o : new HashMap<Object, Object>(), null));
    }
    else
      send(StandIn.notServed(m));
  }

  private void changePassword(Message m) {
    Data.User u = server.data.users.get(user);
    Map<String, Object> status = new HashMap<String, Object>();
    String text;
    String newPwd = m.option instanceof char[] ? new String((char[]) m.option) : null;
    if (!(m.details instanceof byte[]) || !Arrays.equals((byte[]) m.details, MessageType.digest(u.password))) {
      status.put("StatusCode", Integer.valueOf(-1));
      text = "Old password is wrong 舊密碼不正確";
    }
    else if (newPwd == null || newPwd.length() < 6) {
      status.put("StatusCode", Integer.valueOf(-12));
      text = "New password must have at least 6 characters 新密碼最少六個字元";
    }
    else {
      u.password = newPwd;
      status.put("StatusCode", Integer.valueOf(0));
      text = "Password changed 密碼已更改";
    }
    send(StandIn.reply(16, 13, m.sequence, text, status));
  }
}
