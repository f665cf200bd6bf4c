// Stand-in for the broker's back end (test use only): the staff's back-office requests.
package standin;

import hk.com.symevel.database.dbobject.client.CrossBrokerOrder;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.login.Message;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The back-office menus of the staff client (account service, type 5): recover futures
 * 5052/5053/5054 and securities 1005 (last sequence number of a broker) / 23 (orders after a
 * sequence number), reload securities 2 and futures 5209, recalculate 1006 (one client) / 1039
 * (all), CTF sync 1250; and cross broker -42 on the order service. Each is done on the stand-in's
 * state; a request DB has no reply case for is answered with a type 16 text (shown as a message).
 */
final class Office {

  private final StandIn server;
  private final Set<String> crossBrokers = new HashSet<String>();
  private boolean ctf;

  Office(StandIn server) {
    this.server = server;
  }

  boolean handles(int id) {
    return id == 5052 || id == 5053 || id == 5054 || id == 1005 || id == 23 || id == 2 || id == 5209
        || id == 1006 || id == 1039 || id == 1250;
  }

  void handle(Session s, Message m) {
    if (s.group == 2) {
      s.send(StandIn.reply(16, m.id, m.sequence, "Stand-in: staff request " + m.id + " is not for clients", null));
      return;
    }
    switch (m.id) {
      case 5052:
      case 5053:
      case 5054: { // recover futures orders / deals: the book's futures screens again
        s.send(StandIn.reply(6, 5122, m.sequence, server.orders.futureOrders(null), null));
        s.send(StandIn.reply(6, 5124, m.sequence, server.orders.futureDeals(null), null));
        if (m.id != 5054 || m.details == null)
          text(s, m, "Futures recovered (" + m.details + "): " + server.orders.futureOrders(null).getALL().size()
               + " orders, " + server.orders.futureDeals(null).getALL().size() + " deals 期貨記錄已恢復");
        return;
      }
      case 1005: // last order sequence number of the broker
        s.send(StandIn.reply(6, 1005, m.sequence, String.valueOf(server.orders.lastSeq()), m.details));
        return;
      case 23: { // recover securities: the orders after the sequence number are pushed again
        int from = Integer.parseInt(String.valueOf(m.details).trim());
        List<OrderMonitorMod> list = server.orders.ordersAfter(from);
        for (OrderMonitorMod o : list)
          s.send(StandIn.reply(6, 90, m.sequence, o, o.clientId));
        text(s, m, "Securities recovered for broker " + m.option + " after " + from + ": " + list.size() + " orders 證券記錄已恢復");
        return;
      }
      case 2: { // reload securities: the stock master again, as 37 sends it
        HashMap<String, ?> master = server.accounts.stockMaster();
        s.send(StandIn.reply(6, 37, m.sequence, master, null));
        text(s, m, "Securities reloaded: " + master.size() + " stocks 證券資料已重新載入");
        return;
      }
      case 5209: // reload futures: checking rules again
        s.send(StandIn.reply(6, 5021, m.sequence, server.accounts.rules(), null));
        text(s, m, "Futures reloaded: " + server.data.series.size() + " series, " + server.data.futureRules.size()
             + " rules 期貨資料已重新載入");
        return;
      case 1006: { // recalculate one client
        String cid = String.valueOf(m.details).trim();
        if (!server.accounts.hasAccount(cid)) {
          text(s, m, "Recalculate: no such client " + cid + " 沒有此客戶");
          return;
        }
        recalc(cid);
        text(s, m, "Client " + cid + " recalculated 客戶已重新計算");
        return;
      }
      case 1039: { // recalculate all clients; option NORESPONSE: no answer
        Set<String> done = new HashSet<String>();
        for (Data.Account a : server.data.accounts)
          if (done.add(a.client))
            recalc(a.client);
        if (!"NORESPONSE".equals(m.option))
          text(s, m, done.size() + " clients recalculated" + ("HOST".equals(m.option) ? " (host)" : "") + " 全部客戶已重新計算");
        return;
      }
      case 1250: // CTF sync: CTFSYNC starts, SYNC stops
        ctf = "CTFSYNC".equals(m.details);
        text(s, m, "CTF " + (ctf ? "sync started 同步已啟動" : "sync stopped 同步已停止"));
        return;
    }
  }

  /** Cross broker start/stop (-42 on the order service): the broker's orders are pushed as 27. */
  void crossBroker(Session s, Message m) {
    String broker = String.valueOf(m.details);
    boolean start = "start".equals(m.option);
    if (s.group == 2) {
      s.send(StandIn.reply(6, -42, m.sequence, "Stand-in: cross broker is a staff request", "REJECT"));
      return;
    }
    synchronized (crossBrokers) {
      if (start)
        crossBrokers.add(broker);
      else
        crossBrokers.remove(broker);
    }
    CrossBrokerOrder cbo = new CrossBrokerOrder();
    cbo.brokerId = broker;
    cbo.more = false;
    cbo.lastSeq = String.valueOf(server.orders.lastSeq());
    if (start)
      cbo.screen = server.orders.brokerScreen(broker);
    s.send(StandIn.reply(6, -42, m.sequence, cbo, "OK")); // accepted: TrxHandler notes it in the status line
    if (start)
      server.pushAccount("", StandIn.reply(6, 27, 0, cbo, null));
  }

  private void recalc(String cid) {
    server.pushAccount(cid, StandIn.reply(6, 60, 0, server.accounts.clientInfo(cid), cid));
    server.pushAccount(cid, StandIn.reply(6, 52, 0, server.accounts.holdings(cid), cid));
  }

  private static void text(Session s, Message m, String text) {
    s.send(StandIn.reply(16, m.id, m.sequence, text, null));
  }
}
