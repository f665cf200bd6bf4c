// Stand-in for the broker's back end (test use only): the account/DB service (services 4 and 10).
package standin;

import bss.update.v1.CltInfoDetailMod;
import bss.update.v1.CltInfoMod;
import bss.update.v1.SSFeesCalcV2;
import bss.update.v1.StockHoldingMod;
import bss.update.v2.AccMod;
import bss.update.v2.Deficit;
import ats.client.Balance;
import ats.client.DeviationRule;
import ats.client.DeviationRuleDetail;
import ats.client.MarginStatus;
import hk.com.symevel.database.dbobject.client.CltComment;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import zennevio.sec.margin.client.SecMarginStatus;
import hk.com.symevel.database.dbobject.dpwd.Movement;
import hk.com.symevel.database.dbobject.others.Stock;
import hk.com.symevel.login.Message;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Answers the requests DB sends (DB.initReq, requestClientInfo, the trading password checks)
 * with the reply id and data objects DB.process reads for them, built from the data files and
 * the orders received.
 */
final class Accounts {

  private final StandIn server;
  final Office office;
  private final List<Movement> movements = new ArrayList<Movement>();
  /** Pre-set withdrawals (1067), cancelled ones kept with status 'C'. */
  private final List<Movement> preMovements = new ArrayList<Movement>();
  /** The AE's comment on each client (1031), sent back in the client info. */
  private final Map<String, CltComment> comments = new HashMap<String, CltComment>();
  /** The users' comments to the broker (type 3 id 130): {user, time, subject, content}. */
  private final List<String[]> feedback = new ArrayList<String[]>();
  private final java.util.Random random = new java.util.Random();
  /** The clients whose trading password is the one-time one of 1451, until they change it (1038). */
  private final Set<String> oneTime = Collections.synchronizedSet(new HashSet<String>());

  Accounts(StandIn server) {
    this.server = server;
    office = new Office(server);
  }

  void handle(Session s, Message m) {
    // requests about one client carry its code in option; a client may only ask about itself
    String cid = m.option instanceof String ? (String) m.option : null;
    if (s.group == 2 && cid != null && !cid.equals(s.user) && m.id != 1404 && m.id != 1403) {
      s.send(StandIn.reply(6, 50, m.sequence, "Stand-in: client " + cid + " is not yours", null));
      return;
    }
    switch (m.id) {
      case 69: // client info: account, cash, holdings, orders and trades of one client
        if (!server.data.users.containsKey(cid) && !hasAccount(cid)) {
          s.send(StandIn.reply(6, 50, m.sequence, "Stand-in: no such client " + cid, null));
          return;
        }
        s.send(StandIn.reply(6, 60, m.sequence, clientInfo(cid), cid));
        s.send(StandIn.reply(6, 52, m.sequence, holdings(cid), cid));
        s.send(StandIn.reply(6, 72, m.sequence, server.orders.orderScreen(cid), cid));
        s.send(StandIn.reply(6, 76, m.sequence, server.orders.tradeScreen(cid), cid));
        s.send(StandIn.reply(6, 74, m.sequence, server.orders.historyScreen(cid), cid));
        s.send(StandIn.reply(6, 1063, m.sequence, unsettled(cid, null), cid));
        if (futureAccount(cid) != null)
          s.send(StandIn.reply(6, 5013, m.sequence, balance(cid), cid));
        else // no futures account: a 5013 without a balance, which clears the futures pane
          s.send(StandIn.reply(6, 5013, m.sequence, null, cid));
        s.send(StandIn.reply(6, 5014, m.sequence, server.orders.portfolio(cid), cid));
        return;
      case 37: // stock master
        s.send(StandIn.reply(6, 37, m.sequence, stockMaster(), null));
        return;
      case 1215: // the clients of each staff user (1216, and 5016 for the futures screens); then the staff's message history
        s.send(StandIn.reply(6, 1216, m.sequence, clientGroups(s.user), null));
        s.send(StandIn.reply(6, 5016, m.sequence, clientGroups(s.user), null));
        for (Message h : server.orders.messageHistory())
          s.send(h);
        return;
      case 1253: // client status labels: grade and the status of clients.txt
        s.send(StandIn.reply(6, 1253, m.sequence, new String[] {grade(cid), server.data.client(cid, 1, "Active")}, cid));
        return;
      case 1043: { // buy/sell locks by account type, from clients.txt
        Hashtable<String, Object> locks = new Hashtable<String, Object>();
        String buy = "," + server.data.client(cid, 4, "-") + ",", sell = "," + server.data.client(cid, 5, "-") + ",";
        for (Data.Account a : server.data.accounts)
          if (a.client.equals(cid) && (buy.contains("," + a.accType + ",") || sell.contains("," + a.accType + ",")))
            locks.put(String.valueOf(a.accType), new boolean[] {buy.contains("," + a.accType + ","),
                                                                sell.contains("," + a.accType + ",")});
        s.send(StandIn.reply(6, 1043, m.sequence, locks, cid));
        return;
      }
      case 1014: // today's deposits and withdrawals
        s.send(StandIn.reply(6, 1014, m.sequence, movements(cid), cid));
        return;
      case 1069: { // pre-set withdrawals of the client, or of the staff user's clients
        Vector<Movement> v = new Vector<Movement>();
        synchronized (preMovements) {
          for (Movement mv : preMovements)
            if (cid == null ? s.group == 4 || server.data.staffClients(s.user).contains(mv.cltCode) : cid.equals(mv.cltCode))
              v.add(mv);
        }
        s.send(StandIn.reply(6, 1069, m.sequence, v, cid));
        return;
      }
      case 1067: // new pre-set withdrawal: errors "1" no such account, "5" date out of range
        preWithdraw(s, m, (Movement) m.details);
        return;
      case 1068: { // cancel a pre-set withdrawal: details its sequence
        Movement found = null;
        synchronized (preMovements) {
          for (Movement mv : preMovements)
            if (mv.seq.equals(m.details) && mv.cltCode.equals(cid) && mv.status != 'C')
              found = mv;
        }
        if (found == null) {
          s.send(StandIn.reply(6, 1068, m.sequence, null, m.details));
          return;
        }
        found.status = 'C';
        found.modify_time = new Timestamp(System.currentTimeMillis());
        found.modify_by = s.user;
        server.pushAccount(cid, StandIn.reply(6, 1070, m.sequence, found, cid));
        return;
      }
      case 1072: // days ahead a withdrawal may be pre-set
        s.send(StandIn.reply(6, 1072, m.sequence, server.data.client(cid, 3, "0"), cid));
        return;
      case 1073: // days of history that can be exported
        s.send(StandIn.reply(6, 1073, m.sequence, server.data.params.get("historyDays"), cid));
        return;
      case 1066: // export of the order or trade history
        s.send(server.orders.history(s, m));
        return;
      case 1219: { // bank list
        Vector<String> banks = new Vector<String>();
        for (String[] b : server.data.banks)
          banks.add(b[0] + " " + b[1]);
        s.send(StandIn.reply(6, 1219, m.sequence, banks, cid));
        return;
      }
      case 1031: { // the AE's comment on a client
        CltComment cc = (CltComment) m.details;
        cc.created_by = s.user;
        cc.created_time = System.currentTimeMillis();
        synchronized (comments) {
          cc.seq = comments.size() + 1;
          comments.put(cc.cltCode, cc);
        }
        server.pushAccount(cc.cltCode, StandIn.reply(6, 60, m.sequence, clientInfo(cc.cltCode), cc.cltCode));
        return;
      }
      case 38: // account summary of the owner for the large-amount screen
        s.send(StandIn.reply(6, 38, m.sequence, accMod((String) m.details), null));
        return;
      case 1011: { // new deposit or withdrawal
        Movement mv = (Movement) m.details;
        mv.seq = String.valueOf(movements.size() + 1);
        mv.status = 'N';
        mv.create_time = new Timestamp(System.currentTimeMillis());
        mv.create_by = s.user;
        synchronized (movements) {
          movements.add(mv);
        }
        server.pushAccount(mv.cltCode, StandIn.reply(6, 1010, m.sequence, mv, mv.cltCode));
        return;
      }
      case 1012: { // cancel a deposit or withdrawal: details its sequence
        Movement found = null;
        synchronized (movements) {
          for (Movement mv : movements)
            if (mv.seq.equals(m.details) && mv.cltCode.equals(cid))
              found = mv;
        }
        if (found == null) {
          s.send(StandIn.reply(6, 1011, m.sequence, "Stand-in: no such deposit or withdrawal " + m.details, cid));
          return;
        }
        found.status = 'C';
        found.modify_time = new Timestamp(System.currentTimeMillis());
        found.modify_by = s.user;
        server.pushAccount(cid, StandIn.reply(6, 1010, m.sequence, found, cid));
        return;
      }
      case 1164: { // fee calculator: its rates are static fields, written as fees.txt gives them
        String[] f = server.data.fees.get(0);
        SSFeesCalcV2.handling = Float.parseFloat(f[0]);
        SSFeesCalcV2.management = Float.parseFloat(f[1]);
        SSFeesCalcV2.transfer = Float.parseFloat(f[2]);
        SSFeesCalcV2.stamp = Float.parseFloat(f[3]);
        s.send(StandIn.reply(6, 1164, m.sequence, new SSFeesCalcV2(), null));
        return;
      }
      case 4506: // pre-open queue of the client, or of all clients; a client's also its figures (4507)
        s.send(StandIn.reply(6, 4506, m.sequence, server.orders.preOpenQueue(cid), cid));
        for (Data.Account a : server.data.accounts)
          if (a.client.equals(cid))
            s.send(StandIn.reply(6, 4507, m.sequence, server.orders.userRef(cid, a.accType), cid));
        return;
      case 9005:
      case 9006:
      case 9505:
      case 9506: // program trades of the client (9005, 9505) or of all (9006, 9506); 95xx futures
        s.send(StandIn.reply(6, m.id, m.sequence, server.orders.programTrades(cid, m.id > 9500 ? "F" : "S"), cid));
        return;
      case 9025: // recurring order limit
        s.send(StandIn.reply(6, 9025, m.sequence, server.data.client(cid, 2, "0"), cid));
        return;
      case 5121:
      case 5122:
      case 5128: // futures orders
        s.send(StandIn.reply(6, m.id, m.sequence, server.orders.futureOrders(cid), cid));
        return;
      case 5123:
      case 5124:
      case 5129:
      case 5301:
      case 5302: // futures deals
        s.send(StandIn.reply(6, m.id, m.sequence, server.orders.futureDeals(cid), cid));
        return;
      case 5021: // futures checking rules
        s.send(StandIn.reply(6, 5021, m.sequence, rules(), cid));
        return;
      case 1242: // deficit records
        s.send(StandIn.reply(6, 1242, m.sequence, deficits(s), cid));
        return;
      case 5202: // futures order history
        s.send(StandIn.reply(6, 5202, m.sequence, server.orders.futureHistory(cid), cid));
        return;
      case 5505:
      case 1155:
      case 1160: // margin calls: futures, securities integrated, securities CNY
        s.send(StandIn.reply(6, m.id == 1155 ? 1154 : m.id == 1160 ? 1159 : 5505, m.sequence,
                             marginCalls(m.id == 1155 ? "S" : m.id == 1160 ? "C" : "F"), cid));
        return;
      case 5510: // futures margin totals (manager)
        s.send(StandIn.reply(6, 5508, m.sequence, marginTotals(), null));
        return;
      case 1450: // first trading password check of a client
      case 1042: // later trading password checks
        s.send(StandIn.reply(6, m.id, m.sequence, checkTrade(s.user, m.details), cid));
        return;
      case 1404: // staff trading password check; option is "user-group"
        s.send(StandIn.reply(6, 1404, m.sequence, checkTrade(s.user, m.details), cid));
        return;
      case 1038: { // client trading password change: details {old, new}
        String[] p = m.details instanceof String[] ? (String[]) m.details : null;
        Data.User u = server.data.users.get(s.user);
        String r = "fail";
        if (p != null && p.length == 2 && u.tradePassword.equals(p[0]) && p[1] != null && p[1].length() > 0) {
          u.tradePassword = p[1];
          oneTime.remove(s.user);
          r = "success";
        }
        s.send(StandIn.reply(6, 1038, m.sequence, r, cid));
        return;
      }
      case 1451: { // a client forgot the trading password: details the login password
        Data.User u = server.data.users.get(s.user);
        Data.Account a = null;
        for (Data.Account x : server.data.accounts)
          if (x.client.equals(s.user))
            a = x;
        String[] r;
        if (u == null || a == null || !u.password.equals(m.details))
          r = new String[] {"FAIL", "Stand-in: wrong login password, the trading password is not reset 登入密碼不正確"};
        else {
          // the one-time trading password, "sent" to the e-mail of accounts.txt: it is the trading
          // password until the client changes it (1038 takes it as the old one)
          u.tradePassword = String.format("%06d", random.nextInt(1000000));
          oneTime.add(s.user);
          System.out.println("Stand-in: one-time trading password of " + s.user + " sent to " + a.email + ": " + u.tradePassword);
          r = new String[] {"RESETED", a.email};
        }
        s.send(StandIn.reply(6, 1451, m.sequence, r, s.user));
        return;
      }
      case 1403: { // staff trading password change: details {old, new}
        String[] p = (String[]) m.details;
        Data.User u = server.data.users.get(s.user);
        String r = "fail";
        if (p != null && p.length == 2 && u.tradePassword.equals(p[0])) {
          u.tradePassword = p[1];
          r = "success";
        }
        s.send(StandIn.reply(6, 1403, m.sequence, r, cid));
        return;
      }
      case 1111: // receipts of order, trade and futures deal updates
        server.orders.receipt(s, m.details);
        return;
    }
    if (office.handles(m.id)) {
      office.handle(s, m);
      return;
    }
    s.send(StandIn.notServed(m));
  }

  /** The stock master: a Stock by code (the fee rules' defaults), as DB.calculateCharge reads it. */
  HashMap<String, Stock> stockMaster() {
    HashMap<String, Stock> master = new HashMap<String, Stock>();
    for (Data.Quote q : server.data.quotes.values()) {
      Stock st = new Stock();
      st.stkCode = q.code;
      st.name = q.nameEng;
      master.put(q.code, st);
    }
    return master;
  }

  String checkTrade(String user, Object pwd) {
    Data.User u = server.data.users.get(user);
    if (u == null)
      return "no user info";
    if (!u.tradePassword.equals(pwd))
      return "fail";
    // the one-time password lets the client in, to change it ("reset")
    return oneTime.contains(user) ? "reset" : "pass";
  }

  boolean hasAccount(String cid) {
    for (Data.Account a : server.data.accounts)
      if (a.client.equals(cid))
        return true;
    return false;
  }

  String grade(String cid) {
    for (Data.Account a : server.data.accounts)
      if (a.client.equals(cid))
        return a.grade;
    return "";
  }

  /**
   * Each staff user of staff.txt with the clients of the AE groups the user serves; a staff user
   * without * in staff.txt gets its own list only.
   */
  HashMap<String, Collection<String>> clientGroups(String asker) {
    HashMap<String, Collection<String>> map = new HashMap<String, Collection<String>>();
    String[] groups = server.data.staff.get(asker);
    boolean all = groups == null || Arrays.asList(groups).contains("*");
    for (String user : server.data.staff.keySet())
      if (all || user.equals(asker))
        map.put(user, new TreeSet<String>(server.data.staffClients(user)));
    return map;
  }

  private void preWithdraw(Session s, Message m, Movement mv) {
    String error = null;
    int days = Integer.parseInt(server.data.client(mv.cltCode, 3, "0"));
    long day = 24L * 3600 * 1000, today = System.currentTimeMillis() / day;
    if (!hasAccount(mv.cltCode))
      error = "1";
    else if (mv.trxDate == null || mv.trxDate.getTime() / day <= today - 1 || mv.trxDate.getTime() / day > today + days)
      error = "5";
    if (error != null) {
      s.send(StandIn.reply(6, 1067, m.sequence, error, mv.cltCode));
      return;
    }
    synchronized (preMovements) {
      mv.seq = "P" + (preMovements.size() + 1);
      preMovements.add(mv);
    }
    mv.status = 'N';
    mv.create_time = new Timestamp(System.currentTimeMillis());
    mv.create_by = s.user;
    server.pushAccount(mv.cltCode, StandIn.reply(6, 1070, m.sequence, mv, mv.cltCode));
  }

  /** The type 3 id 130 comment of a user to the broker: kept, and its receipt names its number. */
  String feedback(String user, Object subject, Object content) {
    synchronized (feedback) {
      feedback.add(new String[] {user, new Timestamp(System.currentTimeMillis()).toString(), String.valueOf(subject),
                                 String.valueOf(content)});
      return "Comment no. " + feedback.size() + " received 已收到意見: " + subject;
    }
  }

  Hashtable<Object, Object> rules() {
    Hashtable<Object, Object> t = new Hashtable<Object, Object>();
    for (String[] f : server.data.futureRules) {
      DeviationRule r = new DeviationRule();
      r.rule_id = Integer.parseInt(f[0]);
      r.user = f[1];
      r.role = Integer.parseInt(f[2]);
      r.commodity = f[3];
      r.type = f[4].charAt(0);
      DeviationRuleDetail d = new DeviationRuleDetail();
      d.level = 1;
      d.price = Integer.parseInt(f[5]);
      d.volume = Short.parseShort(f[6]);
      d.warning = f[7].equals("Y");
      d.restrict = !d.warning;
      d.name = f[3];
      r.limits = new DeviationRuleDetail[] {d};
      t.put(r.rule_id + "", r);
    }
    return t;
  }

  /** Deficit records of deficits.txt that the staff user may see. */
  Vector<Deficit> deficits(Session s) {
    Vector<Deficit> v = new Vector<Deficit>();
    List<String> mine = server.data.staffClients(s.user);
    synchronized (server.data.deficits) {
      for (String[] f : server.data.deficits)
        if (s.group == 4 || mine.contains(f[1]))
          v.add(deficit(f));
    }
    return v;
  }

  /** A fill that left the client's account below zero: a deficit record as deficits.txt has them, kept for 1242. */
  Deficit newDeficit(OrderMonitorMod o, float price, double available) {
    String[] f;
    synchronized (server.data.deficits) {
      f = new String[] {String.format("%03d", server.data.deficits.size() + 1) + new java.text.SimpleDateFormat("HHmmss").format(new java.util.Date()),
                        o.clientId, o.sctyCode, String.valueOf(o.orderSide), String.valueOf(price), String.valueOf(o.orderFillQty),
                        String.valueOf(available), o.orderSeq, o.userId, server.data.account(o.clientId, o.accType).aeGroup};
      server.data.deficits.add(f);
    }
    return deficit(f);
  }

  private static Deficit deficit(String[] f) {
    Deficit d = new Deficit();
    d.ref = f[0];
    d.txDate = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
    d.cltCode = f[1];
    d.stkCode = f[2];
    d.orderSide = f[3].charAt(0);
    d.orderPrice = Float.parseFloat(f[4]);
    d.orderQty = Integer.parseInt(f[5]);
    d.deficit = Double.parseDouble(f[6]);
    d.orderSeq = f[7];
    d.orderRef = Orders.orderRef(f[7]);
    d.user = f[8];
    d.aeGrp = f[9];
    return d;
  }

  /** Margin-call rows of margincalls.txt of one kind: S, C (SecMarginStatus) or F (MarginStatus). */
  Vector<Object> marginCalls(String kind) {
    Vector<Object> v = new Vector<Object>();
    long now = System.currentTimeMillis();
    for (String[] f : server.data.marginCalls) {
      if (!f[0].equals(kind))
        continue;
      if (kind.equals("F")) {
        MarginStatus ms = new MarginStatus();
        ms.cltcode = f[1];
        ms.repcode = f[2];
        ms.balance = Double.parseDouble(f[3]);
        ms.profit = Double.parseDouble(f[4]);
        ms.marginAmt = Double.parseDouble(f[5]);
        ms.pmarginAmt = Double.parseDouble(f[6]);
        ms.marginPcent = (ms.balance + ms.profit) / ms.marginAmt * 100;
        ms.pmarginPcent = (ms.balance + ms.profit) / ms.pmarginAmt * 100;
        ms.margincall = f[7].equals("Y");
        ms.timestamp = now;
        v.add(ms);
      }
      else {
        SecMarginStatus ms = new SecMarginStatus();
        ms.accountId = f[1];
        // the call is the margin short of the requirement, the ratio the equity over the requirement in %
        ms.requiredMargin = Double.parseDouble(f[2]);
        ms.collateral = Double.parseDouble(f[3]);
        ms.debit = Math.max(0, ms.requiredMargin - ms.collateral);
        ms.totalLimit = ms.collateral / ms.requiredMargin * 100;
        ms.timestamp = now;
        v.add(ms);
      }
    }
    return v;
  }

  /**
   * Totals of the futures margin-call rows: margin, maintenance margin, profit, long and short
   * margin. The margin counts each client once: the long and short margins of its open deals, or
   * its row's margin when it has none.
   */
  Hashtable<String, Double> marginTotals() {
    double margin = 0, pmargin = 0, pnl = 0;
    for (Object o : marginCalls("F")) {
      MarginStatus ms = (MarginStatus) o;
      if (server.orders.futurePosition(ms.cltcode)[1] == 0)
        margin += ms.marginAmt;
      pmargin += ms.pmarginAmt;
      pnl += ms.profit;
    }
    double[] longShort = server.orders.futureMargins();
    Hashtable<String, Double> t = new Hashtable<String, Double>();
    t.put("TTL_AMARG", Double.valueOf(margin + longShort[0] + longShort[1]));
    t.put("TTL_PMARG", Double.valueOf(pmargin));
    t.put("TTL_PNL", Double.valueOf(pnl));
    t.put("LONG_MARG", Double.valueOf(longShort[0]));
    t.put("SHORT_MARG", Double.valueOf(longShort[1]));
    return t;
  }

  /** The owner's bought and sold totals: largeamounts.txt plus the stand-in's trades. */
  AccMod accMod(String owner) {
    AccMod a = new AccMod();
    a.owner = owner;
    for (String[] f : server.data.largeAmounts)
      if (f[0].equals(owner)) {
        a.bought = Double.parseDouble(f[1]);
        a.sold = Double.parseDouble(f[2]);
        a.buyLimit = Float.parseFloat(f[3]);
        a.sellLimit = Float.parseFloat(f[4]);
      }
    double[] bs = server.orders.tradedAmounts();
    a.bought += bs[0];
    a.sold += bs[1];
    return a;
  }

  String[] futureAccount(String cid) {
    for (String[] f : server.data.futureAccounts)
      if (f[0].equals(cid))
        return f;
    return null;
  }

  /** The futures account of futureaccounts.txt with the profit and margin of the client's open deals. */
  Balance balance(String cid) {
    String[] f = futureAccount(cid);
    Balance b = new Balance();
    b.cltcode = cid;
    b.status = 'A';
    b.repcode = f[1];
    b.initbal = b.balance = Double.parseDouble(f[2]);
    b.unclearchq = Double.parseDouble(f[3]);
    double[] pm = server.orders.futurePosition(cid);
    b.profit = pm[0];
    b.margin = pm[1] * Double.parseDouble(f[4]);
    b.pmargin = pm[1] * Double.parseDouble(f[5]);
    b.equity = b.balance + b.profit;
    b.netloss = b.profit < 0 ? b.profit : 0;
    b.timestamp = System.currentTimeMillis();
    return b;
  }

  /**
   * Unsettled positions by stock: the days before (unsettled.txt) and today's trades; one stock
   * only when stock is given. Fields by Integer key: 0 code, 1 today's quantity, 2 today's amount,
   * 3 the quantity before, 4 its average price.
   */
  Hashtable<String, Hashtable<Integer, Object>> unsettled(String cid, String stock) {
    return unsettled(cid, stock, -1);
  }

  /** The unsettled positions of one account type (-1 all). */
  Hashtable<String, Hashtable<Integer, Object>> unsettled(String cid, String stock, int accType) {
    Hashtable<String, Hashtable<Integer, Object>> t = new Hashtable<String, Hashtable<Integer, Object>>();
    for (String[] f : server.data.unsettled)
      if (f[0].equals(cid) && (stock == null || stock.equals(f[1])) && (accType < 0 || accType == Integer.parseInt(f[4]))) {
        row(t, f[1]).put(Integer.valueOf(3), Integer.valueOf(f[2]));
        row(t, f[1]).put(Integer.valueOf(4), Double.valueOf(f[3]));
      }
    server.orders.todayUnsettled(cid, stock, accType, t);
    for (Hashtable<Integer, Object> r : t.values()) {
      if (r.get(Integer.valueOf(3)) == null)
        r.put(Integer.valueOf(3), Integer.valueOf(0));
      if (r.get(Integer.valueOf(4)) == null)
        r.put(Integer.valueOf(4), Double.valueOf(0));
    }
    return t;
  }

  static Hashtable<Integer, Object> row(Hashtable<String, Hashtable<Integer, Object>> t, String stock) {
    Hashtable<Integer, Object> r = t.get(stock);
    if (r == null) {
      t.put(stock, r = new Hashtable<Integer, Object>());
      r.put(Integer.valueOf(0), stock);
      r.put(Integer.valueOf(1), Integer.valueOf(0));
      r.put(Integer.valueOf(2), Double.valueOf(0));
    }
    return r;
  }

  /** Account summary with one detail per account type (key 0 cash, 1 margin). */
  CltInfoMod clientInfo(String cid) {
    CltInfoMod info = new CltInfoMod();
    info.cltCode = cid;
    info.cltInfoDetail = new Hashtable();
    info.ts = new Timestamp(System.currentTimeMillis());
    String[] fee = server.data.fees.get(0);
    info.commA = info.commB = Float.parseFloat(fee[4]);
    info.minCommA = info.minCommB = Float.parseFloat(fee[5]);
    info.levy = Float.parseFloat(fee[6]);
    info.sduty = Float.parseFloat(fee[3]);
    info.trade = Float.parseFloat(fee[7]);
    for (Data.Account a : server.data.accounts) {
      if (!a.client.equals(cid))
        continue;
      info.name = a.name;
      info.aeGrp = a.aeGroup;
      info.grade = a.grade;
      info.contact = a.contact;
      CltInfoDetailMod d = new CltInfoDetailMod();
      d.cltCode = cid;
      d.accType = a.accType;
      d.accBalance = a.ledger;
      d.avaBalance = a.available;
      d.netBalance = a.ledger - a.hold;
      d.hold = a.hold;
      d.rate = a.accType == 1 ? Double.parseDouble(fee[8]) : 0;
      double mv = 0;
      int n = 0;
      for (Data.Holding h : server.data.holdings)
        if (h.client.equals(cid) && h.accType == a.accType && h.onHand > 0) {
          Data.Quote q = server.data.quotes.get(h.stock);
          mv += h.onHand * (q != null ? q.last : h.cost);
          n++;
        }
      d.totalMktValue = mv;
      d.noOfStk = n;
      info.cltInfoDetail.put(Integer.valueOf(a.accType), d);
    }
    if (info.cltInfoDetail.get(Integer.valueOf(0)) == null && info.cltInfoDetail.get(Integer.valueOf(1)) != null)
      info.margOnly = true;
    // each account's unsettled amounts, from the positions of the settle details (1063, 1064): the
    // days before's settle next day (the <prefix>_UNSETTLE total), today's after next day (with them
    // the detail's unsettle), -received +paid
    String[][] prefixes = {{"CUST", "ALLC"}, {"MARG", "ALLM"}};
    for (int k = 0; k < 2; k++) {
      CltInfoDetailMod d = (CltInfoDetailMod) info.cltInfoDetail.get(Integer.valueOf(k));
      if (d == null)
        continue;
      double nextDay = 0, afterNextDay = 0;
      for (Hashtable<Integer, Object> r : unsettled(cid, null, k).values()) {
        nextDay += (Integer) r.get(Integer.valueOf(3)) * (Double) r.get(Integer.valueOf(4));
        afterNextDay -= (Double) r.get(Integer.valueOf(2));
      }
      d.unsettle = nextDay + afterNextDay;
      d.netBalance = d.accBalance - d.unsettle;
      for (String prefix : prefixes[k])
        info.cltInfoDetail.put(prefix + "_UNSETTLE", Double.valueOf(nextDay));
    }
    // the integrated (all currencies) views 98 and 99: the stand-in's accounts are HKD only
    for (int k = 0; k < 2; k++)
      if (info.cltInfoDetail.get(Integer.valueOf(k)) != null)
        info.cltInfoDetail.put(Integer.valueOf(98 + k), info.cltInfoDetail.get(Integer.valueOf(k)));
    synchronized (comments) {
      info.comment = comments.get(cid);
    }
    return info;
  }

  Hashtable<String, StockHoldingMod> holdings(String cid) {
    Hashtable<String, StockHoldingMod> t = new Hashtable<String, StockHoldingMod>();
    for (Data.Holding h : server.data.holdings)
      if (h.client.equals(cid)) {
        StockHoldingMod m = holding(h);
        t.put(m.cltstk + "-" + m.accType, m);
      }
    for (OrderMonitorMod o : server.orders.openOrders(cid)) // stocks only bought: on hand 0
      if (server.data.holding(cid, o.sctyCode, o.accType) == null) {
        StockHoldingMod m = holding(cid, o.sctyCode, o.accType);
        t.put(m.cltstk + "-" + m.accType, m);
      }
    return t;
  }

  /** The client's holding of the stock on the account, on hand 0 when it holds none. */
  StockHoldingMod holding(String cid, String stock, int accType) {
    Data.Holding h = server.data.holding(cid, stock, accType);
    if (h == null) {
      h = new Data.Holding();
      h.client = cid;
      h.stock = stock;
      h.accType = accType;
    }
    return holding(h);
  }

  /** The holding with the outstanding quantities of the client's open orders of the stock: buying and selling. */
  StockHoldingMod holding(Data.Holding h) {
    StockHoldingMod m = new StockHoldingMod();
    m.cltCode = h.client;
    m.stkCode = h.stock;
    m.cltstk = pad5(h.client) + pad5(h.stock);
    m.accType = h.accType;
    m.onHand = h.onHand;
    m.buying = server.orders.outstanding(h.client, h.stock, h.accType, 'B');
    m.selling = server.orders.outstanding(h.client, h.stock, h.accType, 'A');
    m.cost = h.cost;
    m.accValue = h.cost * h.onHand;
    Data.Quote q = server.data.quotes.get(h.stock);
    m.mktValue = q != null ? q.last : (float) h.cost; // a price: OnHandPane multiplies it by the quantity
    m.ts = new Timestamp(System.currentTimeMillis());
    return m;
  }

  Vector<Movement> movements(String cid) {
    Vector<Movement> v = new Vector<Movement>();
    synchronized (movements) {
      for (Movement mv : movements)
        if (cid == null || cid.equals(mv.cltCode))
          v.add(mv);
    }
    return v;
  }

  static String pad5(String s) {
    while (s.length() < 5)
      s = "0" + s;
    return s;
  }
}
