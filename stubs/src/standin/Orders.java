// Stand-in for the broker's back end (test use only): the order (TRX) service.
package standin;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.database.dbobject.client.OrderScreen;
import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;
import hk.com.symevel.login.Message;
import hk.com.symevel.trxobj.PassMessages;
import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;
import melrenex.object.client.FOOrderScreen;
import melrenex.object.client.FOOrder;
import melrenex.object.client.OrderReq;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Securities orders as the order screens send them (a PassMessages under the function code):
 * 1500 new order, 2500 odd-lot order, 45921 cancel, 45920 reduce, 9023 modify; futures orders
 * as an OrderReq: 12001 new, 12002 cancel, 12003 modify (series.txt prices). A new order
 * that crosses the quote in quotes.txt fills at once and moves cash and holdings. Each change is
 * pushed on the account service as DB reads it (90 order, 94 trade, 63 holding, 60 client
 * info); the order connection gets a type 6 reply with the request's id and sequence, details
 * the order (OrderMonitorMod) or a rejection text, option "OK" or "REJECT".
 */
final class Orders {

  private final StandIn server;
  private final Map<String, OrderMonitorMod> orders = new LinkedHashMap<String, OrderMonitorMod>();
  private final List<TradeOrderMod> trades = new ArrayList<TradeOrderMod>();
  private final Map<String, FOOrder> futures = new LinkedHashMap<String, FOOrder>();
  private final List<FODeal> deals = new ArrayList<FODeal>();
  private int nextSeq = 1001, nextTrade = 1;

  Orders(StandIn server) {
    this.server = server;
  }

  boolean handles(int id) {
    return id == 1500 || id == 2500 || id == 45921 || id == 45920 || id == 9023
        || id == 12001 || id == 12002 || id == 12003;
  }

  synchronized void handle(Session s, Message m) {
    if (m.details instanceof OrderReq) {
      future(s, m, (OrderReq) m.details);
      return;
    }
    if (!(m.details instanceof PassMessages)) {
      reject(s, m, null, "Stand-in: order request without order data");
      return;
    }
    PassMessages p = (PassMessages) m.details;
    String client = p.getString("BrokerComment");
    if (client == null || s.group == 2 && !client.equals(s.user)) {
      reject(s, m, client, "Stand-in: not your account " + client);
      return;
    }
    Data.User u = server.data.users.get(s.user);
    String pwd = p.getString("USERPWD");
    if (pwd != null && !pwd.equals(u.tradePassword)) {
      reject(s, m, client, "Wrong trading password 交易密碼不正確");
      return;
    }
    if (m.id == 1500 || m.id == 2500)
      newOrder(s, m, p, client);
    else
      change(s, m, p, client);
  }

  private void newOrder(Session s, Message m, PassMessages p, String client) {
    String code = p.getString("StockCode");
    Data.Quote q = code == null ? null : server.data.quotes.get(code);
    char side = p.getString("OrderSide") == null ? ' ' : p.getString("OrderSide").charAt(0);
    float price = number(p.getString("OrderPrice"));
    int qty = (int) number(p.getString("OrderQuantity"));
    int accType = p.getString("AccType") == null ? 0 : (int) number(p.getString("AccType"));
    String error = null;
    if (q == null)
      error = "Stand-in: no such stock " + code;
    else if (side != 'B' && side != 'A')
      error = "Stand-in: bad order side " + side;
    else if (price <= 0 || qty <= 0)
      error = "Stand-in: bad price or quantity";
    else if (m.id == 1500 && qty % q.lot != 0)
      error = "Stand-in: quantity is not a multiple of the board lot " + q.lot;
    else if (server.data.account(client, accType) == null)
      error = "Stand-in: no account type " + accType + " for " + client;
    else if (side == 'A') {
      Data.Holding h = server.data.holding(client, code, accType);
      if (h == null || h.onHand < qty)
        error = "Stand-in: not enough shares to sell";
    }
    else if (server.data.account(client, accType).available < price * qty)
      error = "Stand-in: not enough cash to buy";
    if (error != null) {
      reject(s, m, client, error);
      return;
    }

    OrderMonitorMod o = new OrderMonitorMod();
    o.orderSeq = String.valueOf(nextSeq++);
    o.clientId = client;
    o.sctyCode = code;
    o.orderSide = side;
    o.orderQty = qty;
    o.orderOutQty = qty;
    o.orderPrice = price;
    o.orderStatus = 'O';
    o.orderOperation = 'N';
    o.orderType = p.getString("OrderType") == null ? 'L' : p.getString("OrderType").charAt(0);
    o.registeredTime = o.responseTime = System.currentTimeMillis();
    o.userId = s.user;
    o.updatedBy = s.user;
    o.orderRef = "SI" + o.orderSeq;
    o.accType = accType;
    o.brokerId = "9999";
    o.orderAction = "NEW";
    o.boardLotInd = m.id == 2500 ? 'O' : 'B';
    orders.put(o.orderSeq, o);
    // the amount is held until the order fills or is cancelled
    if (side == 'B')
      server.data.account(client, accType).available -= price * qty;

    s.send(StandIn.reply(6, m.id, m.sequence, o, "OK"));
    push(o);
    fill(o);
  }

  /** Fills the whole outstanding quantity when the order crosses the quote. */
  private void fill(OrderMonitorMod o) {
    Data.Quote q = server.data.quotes.get(o.sctyCode);
    float at;
    if (o.orderSide == 'B' && o.orderPrice >= q.ask)
      at = q.ask;
    else if (o.orderSide == 'A' && o.orderPrice <= q.bid)
      at = q.bid;
    else
      return;
    int qty = o.orderOutQty;
    o.orderFillQty += qty;
    o.orderOutQty = 0;
    o.orderStatus = 'F';
    o.responseTime = System.currentTimeMillis();
    o.sequence++;

    Data.Account a = server.data.account(o.clientId, o.accType);
    Data.Holding h = server.data.holding(o.clientId, o.sctyCode, o.accType);
    if (o.orderSide == 'B') {
      a.available += o.orderPrice * qty - at * qty;
      a.ledger -= at * qty;
      if (h == null) {
        h = new Data.Holding();
        h.client = o.clientId;
        h.stock = o.sctyCode;
        h.accType = o.accType;
        server.data.holdings.add(h);
      }
      h.cost = (h.cost * h.onHand + at * qty) / (h.onHand + qty);
      h.onHand += qty;
    }
    else {
      a.available += at * qty;
      a.ledger += at * qty;
      h.onHand -= qty;
    }
    q.last = at;
    q.volume += qty;
    q.turnover += (long) (at * qty);
    server.quotes.traded(q, at, qty, o.orderSide);

    TradeOrderMod t = new TradeOrderMod();
    t.tradeRefGroup = "T" + (nextTrade++);
    t.orderSeq = o.orderSeq;
    t.clientId = o.clientId;
    t.sctyCode = o.sctyCode;
    t.tradeSide = o.orderSide;
    t.tradePrice = at;
    t.tradeQty = qty;
    t.orderOutQty = 0;
    t.tradeTime = System.currentTimeMillis();
    t.userId = o.userId;
    t.updatedBy = o.userId;
    t.accType = o.accType;
    t.tradeStatus = 'N';
    t.sequence = trades.size() + 1;
    trades.add(t);

    push(o);
    server.pushAccount(o.clientId, StandIn.reply(6, 94, 0, t, o.clientId));
    server.pushAccount(o.clientId, StandIn.reply(6, 63, 0, server.accounts.holding(h), o.clientId));
    server.pushAccount(o.clientId, StandIn.reply(6, 60, 0, server.accounts.clientInfo(o.clientId), o.clientId));
  }

  private void change(Session s, Message m, PassMessages p, String client) {
    OrderMonitorMod o = orders.get(p.getString("OrderSeqNo"));
    if (o == null || !o.clientId.equals(client)) {
      reject(s, m, client, "Stand-in: no such order " + p.getString("OrderSeqNo"));
      return;
    }
    if (o.orderOutQty == 0 || o.orderStatus == 'C' || o.orderStatus == 'F' || o.orderStatus == 'X') {
      reject(s, m, client, "Stand-in: order " + o.orderSeq + " is no longer open");
      return;
    }
    Data.Account a = server.data.account(o.clientId, o.accType);
    int released;
    if (m.id == 45921) { // cancel
      released = o.orderOutQty;
      o.orderReduceQty += released;
      o.orderOutQty = 0;
      o.orderStatus = 'C';
      o.orderOperation = 'C';
      o.orderAction = "CANCEL";
    }
    else if (m.id == 45920) { // reduce by OrderQuantity
      released = Math.min((int) number(p.getString("OrderQuantity")), o.orderOutQty);
      o.orderReduceQty += released;
      o.orderOutQty -= released;
      o.orderQty -= released;
      o.orderOperation = 'R';
      o.orderAction = "REDUCE";
      if (o.orderOutQty == 0)
        o.orderStatus = 'C';
    }
    else { // 9023: new price, quantity changed by OrderQuantity
      float price = number(p.getString("OrderPrice"));
      int dq = (int) number(p.getString("OrderQuantity"));
      if (price <= 0 || o.orderOutQty + dq <= 0) {
        reject(s, m, client, "Stand-in: bad price or quantity");
        return;
      }
      if (o.orderSide == 'B')
        a.available += o.orderPrice * o.orderOutQty - price * (o.orderOutQty + dq);
      released = 0;
      o.orderPrice = price;
      o.orderQty += dq;
      o.orderOutQty += dq;
      o.orderOperation = 'M';
      o.orderAction = "MODIFY";
    }
    if (o.orderSide == 'B')
      a.available += o.orderPrice * released;
    o.updatedBy = s.user;
    o.responseTime = System.currentTimeMillis();
    o.sequence++;
    s.send(StandIn.reply(6, m.id, m.sequence, o, "OK"));
    push(o);
    if (m.id == 9023)
      fill(o);
  }

  /** Futures orders (OrderReq): 12001 new, 12002 cancel, 12003 modify; pushed as 11201 and 11102. */
  private void future(Session s, Message m, OrderReq r) {
    String client = r.client;
    Data.User u = server.data.users.get(s.user);
    String error = null;
    if (client == null || s.group == 2 && !client.equals(s.user))
      error = "Stand-in: not your account " + client;
    else if (r.txpwd != null && !r.txpwd.equals(u.tradePassword))
      error = "Wrong trading password 交易密碼不正確";
    if (error != null) {
      reject(s, m, client, error);
      return;
    }
    FOOrder o;
    if (m.id == 12001) {
      Data.Series d = r.series_id == null ? null : server.data.series.get(r.series_id);
      if (d == null || r.order_qty <= 0 || r.premium <= 0 || r.bid_ask != 'B' && r.bid_ask != 'A') {
        reject(s, m, client, "Stand-in: bad futures order (series " + r.series_id + ")");
        return;
      }
      o = new FOOrder();
      o.order_number = "F" + (nextSeq++);
      o.series_id = r.series_id;
      o.premium = r.premium;
      o.client = client;
      o.user = s.user;
      o.cltseq = r.cltseq;
      o.timestamp = r.timestamp;
      o.bid_ask = r.bid_ask;
      o.close_request = r.close_request;
      o.order_type = r.order_type;
      o.validity_type = r.validity_type;
      o.status = 'O';
      o.total_qty = o.order_qty = o.out_qty = r.order_qty;
      o.created_time = o.updated_time = System.currentTimeMillis();
      o.created_by = o.updated_by = s.user;
      futures.put(o.order_number, o);
    }
    else {
      o = futures.get(r.order_number);
      if (o == null || !o.client.equals(client) || o.out_qty == 0 || !o.active) {
        reject(s, m, client, "Stand-in: no open futures order " + r.order_number);
        return;
      }
      if (m.id == 12002) {
        o.reduce_qty += o.out_qty;
        o.out_qty = 0;
        o.status = 'C';
        o.active = false;
      }
      else {
        if (r.premium <= 0 || r.order_qty <= o.filled_qty) {
          reject(s, m, client, "Stand-in: bad price or quantity");
          return;
        }
        o.premium = r.premium;
        o.order_qty = r.order_qty;
        o.out_qty = r.order_qty - o.filled_qty;
      }
      o.updated_time = System.currentTimeMillis();
      o.updated_by = s.user;
    }
    o.sequence++;
    s.send(StandIn.reply(6, m.id, m.sequence, o, "OK"));
    server.pushAccount(client, StandIn.reply(6, 11201, 0, o, client));
    if (m.id != 12002)
      fillFuture(o);
  }

  private void fillFuture(FOOrder o) {
    Data.Series d = server.data.series.get(o.series_id);
    int at;
    if (o.bid_ask == 'B' && o.premium >= d.ask)
      at = d.ask;
    else if (o.bid_ask == 'A' && o.premium <= d.bid)
      at = d.bid;
    else
      return;
    FODeal deal = new FODeal();
    deal.series_id = o.series_id;
    deal.acc = o.client;
    deal.ucode = o.user;
    deal.order_nbr = o.order_number;
    deal.tx_nbr = deal.deal_nbr = deal.seq_nbr = nextTrade++;
    deal.deal_price = at;
    deal.deal_qty = deal.qty = o.out_qty;
    deal.bs = o.bid_ask;
    deal.close_request = deal.open_close = o.close_request;
    deal.created_time = new java.text.SimpleDateFormat("HH:mm:ss").format(new java.util.Date());
    o.filled_qty += o.out_qty;
    o.out_qty = 0;
    o.status = 'F';
    o.active = false;
    o.sequence++;
    d.last = at;
    d.volume += deal.qty;
    deals.add(deal);
    server.pushAccount(o.client, StandIn.reply(6, 11201, 0, o, o.client));
    server.pushAccount(o.client, StandIn.reply(6, 11102, 0, deal, o.client));
  }

  private void push(OrderMonitorMod o) {
    server.pushAccount(o.clientId, StandIn.reply(6, 90, 0, copy(o), o.clientId));
  }

  private void reject(Session s, Message m, String client, String text) {
    s.send(StandIn.reply(6, m.id, m.sequence, text, "REJECT"));
    if (client != null)
      server.pushAccount(client, StandIn.reply(6, 1058, 0, text, client));
  }

  synchronized OrderScreen orderScreen(String client) {
    OrderScreen screen = new OrderScreen();
    for (OrderMonitorMod o : orders.values())
      if (client == null || o.clientId.equals(client))
        screen.newRecord(copy(o));
    return screen;
  }

  synchronized TradeOrderScreen tradeScreen(String client) {
    TradeOrderScreen screen = new TradeOrderScreen();
    for (TradeOrderMod t : trades)
      if (client == null || t.clientId.equals(client))
        screen.newRecord(t);
    return screen;
  }

  synchronized FOOrderScreen futureOrders(String client) {
    FOOrderScreen screen = new FOOrderScreen();
    for (FOOrder o : futures.values())
      if (client == null || o.client.equals(client))
        screen.newRecord(o);
    return screen;
  }

  synchronized FODealScreen futureDeals(String client) {
    FODealScreen screen = new FODealScreen();
    for (FODeal d : deals)
      if (client == null || d.acc.equals(client))
        screen.newRecord(d);
    return screen;
  }

  /** Each push carries its own copy, so a later change cannot alter what was sent. */
  private static OrderMonitorMod copy(OrderMonitorMod o) {
    OrderMonitorMod c = new OrderMonitorMod();
    c.orderSeq = o.orderSeq;
    c.clientId = o.clientId;
    c.sctyCode = o.sctyCode;
    c.orderSide = o.orderSide;
    c.orderQty = o.orderQty;
    c.orderPrice = o.orderPrice;
    c.orderOutQty = o.orderOutQty;
    c.orderFillQty = o.orderFillQty;
    c.orderReduceQty = o.orderReduceQty;
    c.orderRejectQty = o.orderRejectQty;
    c.orderOperation = o.orderOperation;
    c.orderStatus = o.orderStatus;
    c.orderType = o.orderType;
    c.responseTime = o.responseTime;
    c.registeredTime = o.registeredTime;
    c.confirmed = o.confirmed;
    c.userId = o.userId;
    c.orderRef = o.orderRef;
    c.accType = o.accType;
    c.orderAction = o.orderAction;
    c.boardLotInd = o.boardLotInd;
    c.brokerId = o.brokerId;
    c.updatedBy = o.updatedBy;
    c.sequence = o.sequence;
    c.oldRef = o.oldRef;
    c.charge = o.charge;
    return c;
  }

  private static float number(String s) {
    try {
      return Float.parseFloat(s.trim());
    }
    catch (Exception e) {
      return 0;
    }
  }
}
