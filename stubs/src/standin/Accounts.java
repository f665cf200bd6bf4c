// Stand-in for the broker's back end (test use only): the account/DB service (services 4 and 10).
package standin;

import bss.update.v1.CltInfoDetailMod;
import bss.update.v1.CltInfoMod;
import bss.update.v1.SSFeesCalcV2;
import bss.update.v1.StockHoldingMod;
import hk.com.symevel.database.dbobject.dpwd.Movement;
import hk.com.symevel.login.Message;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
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
  private final List<Movement> movements = new ArrayList<Movement>();

  Accounts(StandIn server) {
    this.server = server;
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
        return;
      case 37: { // stock master
        HashMap<String, String> master = new HashMap<String, String>();
        for (Data.Quote q : server.data.quotes.values())
          master.put(q.code, q.nameEng);
        s.send(StandIn.reply(6, 37, m.sequence, master, null));
        return;
      }
      case 1215: // client lists by AE group (staff)
        s.send(StandIn.reply(6, 1216, m.sequence, clientGroups(), null));
        return;
      case 1253: // client status labels
        s.send(StandIn.reply(6, 1253, m.sequence, new String[] {grade(cid), "Active"}, cid));
        return;
      case 1043: // buy/sell locks: none
        s.send(StandIn.reply(6, 1043, m.sequence, new Hashtable<String, Object>(), cid));
        return;
      case 1014: // today's deposits and withdrawals
        s.send(StandIn.reply(6, 1014, m.sequence, movements(cid), cid));
        return;
      case 1069: // pre-set withdrawals: none
        s.send(StandIn.reply(6, 1069, m.sequence, new Vector<Object>(), cid));
        return;
      case 1072:
        s.send(StandIn.reply(6, 1072, m.sequence, "", cid));
        return;
      case 1073:
        s.send(StandIn.reply(6, 1073, m.sequence, "Stand-in: trade history kept for today only", cid));
        return;
      case 1219: { // bank list
        Vector<String> banks = new Vector<String>();
        banks.add("STAND-IN BANK");
        s.send(StandIn.reply(6, 1219, m.sequence, banks, cid));
        return;
      }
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
      case 1164: // fee calculator
        s.send(StandIn.reply(6, 1164, m.sequence, new SSFeesCalcV2(), null));
        return;
      case 4506: // pre-open orders: none
        s.send(StandIn.reply(6, 4506, m.sequence, new TreeMap<Object, Object>(), cid));
        return;
      case 9005:
      case 9006:
      case 9505:
      case 9506: // program trade screens: empty
        s.send(StandIn.reply(6, m.id, m.sequence, new HashMap<Object, Object>(), cid));
        return;
      case 9025: // recurring order limit
        s.send(StandIn.reply(6, 9025, m.sequence, "0", cid));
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
      case 5021: // futures checking rules: none
        s.send(StandIn.reply(6, 5021, m.sequence, new Hashtable<Object, Object>(), cid));
        return;
      case 1242: // deficit records: none
        s.send(StandIn.reply(6, 1242, m.sequence, new Vector<Object>(), cid));
        return;
      case 5202:
        s.send(StandIn.reply(6, 5202, m.sequence, new Hashtable<Object, Object>(), cid));
        return;
      case 5505:
      case 1155:
      case 1160: // margin calls: none
        s.send(StandIn.reply(6, m.id == 1155 ? 1154 : m.id == 1160 ? 1159 : 5505, m.sequence,
                             new Vector<Object>(), cid));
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
          r = "success";
        }
        s.send(StandIn.reply(6, 1038, m.sequence, r, cid));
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
      case 1111: // receipts of order and trade updates
        return;
    }
    s.send(StandIn.notServed(m));
  }

  String checkTrade(String user, Object pwd) {
    Data.User u = server.data.users.get(user);
    if (u == null)
      return "no user info";
    return u.tradePassword.equals(pwd) ? "pass" : "fail";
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

  HashMap<String, Collection<String>> clientGroups() {
    HashMap<String, Collection<String>> map = new HashMap<String, Collection<String>>();
    for (Data.Account a : server.data.accounts) {
      Collection<String> c = map.get(a.aeGroup);
      if (c == null)
        map.put(a.aeGroup, c = new TreeSet<String>());
      c.add(a.client);
    }
    return map;
  }

  /** Account summary with one detail per account type (key 0 cash, 1 margin). */
  CltInfoMod clientInfo(String cid) {
    CltInfoMod info = new CltInfoMod();
    info.cltCode = cid;
    info.cltInfoDetail = new Hashtable();
    info.ts = new Timestamp(System.currentTimeMillis());
    info.commA = info.commB = 0.0025f;
    info.minCommA = info.minCommB = 100;
    info.levy = 0.000027f;
    info.sduty = 0.001f;
    info.trade = 0.00005f;
    for (Data.Account a : server.data.accounts) {
      if (!a.client.equals(cid))
        continue;
      info.name = a.name;
      info.aeGrp = a.aeGroup;
      info.grade = a.grade;
      CltInfoDetailMod d = new CltInfoDetailMod();
      d.cltCode = cid;
      d.accType = a.accType;
      d.accBalance = a.ledger;
      d.avaBalance = a.available;
      d.netBalance = a.ledger - a.hold;
      d.hold = a.hold;
      d.rate = a.accType == 1 ? 0.5 : 0;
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
    return info;
  }

  Hashtable<String, StockHoldingMod> holdings(String cid) {
    Hashtable<String, StockHoldingMod> t = new Hashtable<String, StockHoldingMod>();
    for (Data.Holding h : server.data.holdings)
      if (h.client.equals(cid)) {
        StockHoldingMod m = holding(h);
        t.put(m.cltstk + "-" + m.accType, m);
      }
    return t;
  }

  StockHoldingMod holding(Data.Holding h) {
    StockHoldingMod m = new StockHoldingMod();
    m.cltCode = h.client;
    m.stkCode = h.stock;
    m.cltstk = pad5(h.client) + pad5(h.stock);
    m.accType = h.accType;
    m.onHand = h.onHand;
    m.cost = h.cost;
    m.accValue = h.cost * h.onHand;
    Data.Quote q = server.data.quotes.get(h.stock);
    m.mktValue = q != null ? q.last * h.onHand : (float) (h.cost * h.onHand);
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
