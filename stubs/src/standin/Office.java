// Stand-in for the broker's back end (test use only): the staff's back-office requests.
package standin;

import hk.com.symevel.database.dbobject.client.CrossBrokerOrder;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.login.Message;
import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;
import melrenex.object.client.FOOrder;
import melrenex.object.client.FOOrderScreen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The back-office menus of the staff client (account service, type 5): recover futures
 * 5052/5053 (the open / the cancelled and expired orders of a ticket, as 5122) and 5054 (deals, as
 * 5124) and securities 1005 (last sequence number of a broker) / 23 (orders after a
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
      case 5053: { // recover futures orders of the ticket (details): 5052 the open ones, 5053 the cancelled and expired
        FOOrderScreen screen = new FOOrderScreen();
        for (Object o : server.orders.futureOrders(null).getALL().values()) {
          FOOrder f = (FOOrder) o;
          if (String.valueOf(m.details).equals(f.exchange_user)
              && (m.id == 5052 ? f.active && f.out_qty > 0 : f.status == 'C' || f.status == 'X'))
            screen.newRecord(f);
        }
        s.send(StandIn.reply(6, 5122, m.sequence, screen, null));
        text(s, m, "Futures recovered (" + m.details + "): " + screen.getALL().size() + " orders 期貨記錄已恢復");
        return;
      }
      case 5054: { // recover futures deals: all today's, or those of the settlement date (details "yyyyMMdd-0")
        FODealScreen screen = new FODealScreen();
        String day = m.details == null ? "" : String.valueOf(m.details).split("-")[0];
        for (Object o : server.orders.futureDeals(null).getALL().values())
          if (((FODeal) o).created_time.startsWith(day))
            screen.newRecord((FODeal) o);
        s.send(StandIn.reply(6, 5124, m.sequence, screen, null));
        if (m.details == null) // the client sends a dated request before the undated one: one answer for both
          text(s, m, "Futures recovered: " + screen.getALL().size() + " deals 期貨記錄已恢復");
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
