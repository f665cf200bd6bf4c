// Stand-in for the broker's back end (test use only): the order (TRX) service.
package standin;

import ats.client.OrderHis;
import hk.com.symevel.database.dbobject.client.OrderHisScreen;
import hk.com.symevel.database.dbobject.client.OrderHistory;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.quot.omd.AddOddLotOrder;
import hk.com.symevel.quot.omd.DelOddLotOrder;
import zennevio.preopen.object.PreOpenRec;
import zennevio.preopen.object.PreOpenUserRef;
import hk.com.symevel.database.dbobject.client.OrderScreen;
import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;
import hk.com.symevel.database.dbobject.server.OrderMaster;
import hk.com.symevel.login.Message;
import hk.com.symevel.trxobj.PassMessages;
import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;
import melrenex.object.client.FOOrderScreen;
import melrenex.object.client.FOOrder;
import melrenex.object.client.OrderReq;
import melrenex.object.client.QuoteRequest;
import ats.client.Portfolio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Securities orders as the order screens send them (a PassMessages under the function code):
 * 1500 new order, 2500 odd-lot order, 45921 cancel, 45920 reduce, 9023 modify; futures orders
 * as an OrderReq: 12001 new, 12002 cancel, 12003 modify (series.txt prices). A new order
 * that crosses the quote in quotes.txt fills at once and moves cash and holdings. Each change is
 * pushed on the account service as DB reads it (90 order, 94 trade, 63 holding, 60 client
 * info); the order connection gets a type 6 reply with the request's id and sequence, details
 * the order (OrderMonitorMod) or a rejection text, option "OK" or "REJECT".
 * While the market status (setting market.status) is a pre-open one (OI, NC), new board-lot
 * orders go into the pre-open queue (4506 lists it; 4507 and 4508 push its changes; 4502 cancel,
 * 4503 modify, 4524 confirm, 4525 release with a new quantity). Also: the odd-lot list 4570
 * (oddlots.txt and the book's open odd-lot orders; its changes pushed to the sessions that follow
 * it), program trades 9004, TMC orders 12012, and the order history (74 with the client info, 92
 * pushed on each change).
 */
final class Orders {

  /** The refusal of a request with a wrong trading password. */
  private static final String WRONG_PASSWORD = "Wrong trading password 交易密碼不正確";

  private final StandIn server;
  private final Map<String, OrderMonitorMod> orders = new LinkedHashMap<String, OrderMonitorMod>();
  private final List<TradeOrderMod> trades = new ArrayList<TradeOrderMod>();
  private final Map<String, FOOrder> futures = new LinkedHashMap<String, FOOrder>();
  private final List<FODeal> deals = new ArrayList<FODeal>();
  private final List<OrderHistory> history = new ArrayList<OrderHistory>();
  private final Map<Integer, PreOpenRec> preOpen = new TreeMap<Integer, PreOpenRec>();
  private final Map<String, HashMap<Object, Object>> programs = new LinkedHashMap<String, HashMap<Object, Object>>();
  private final List<OrderHis> futureHistory = new ArrayList<OrderHis>();
  /** Messages of the staff message history (1052): messages.txt, then each rejection. */
  private final List<Object[]> messages = new ArrayList<Object[]>();
  /** Odd lots of oddlots.txt taken up (3500). */
  private final List<Long> takenOddLots = new ArrayList<Long>();
  /** Sessions that follow a stock's odd-lot list (4570, dropped by 4571): stock code, session. */
  private final List<Object[]> oddLotWatchers = new ArrayList<Object[]>();
  private int nextSeq = 1001, nextTrade = 1, nextPreOpen = 1;

  Orders(StandIn server) {
    this.server = server;
    for (String[] f : server.data.messages)
      messages.add(new Object[] {f[0].equals("-") ? f[1] : pm(f[0], f[1], f[2]), f[3]});
    // the trades of trades.txt that name a client are that client's trades today (manual ones
    // marked), each with an order number of the book's sequence
    for (String[] f : server.data.trades)
      if (f.length > 7 && !f[5].equals("-")) {
        TradeOrderMod t = new TradeOrderMod();
        t.tradeRefGroup = "T" + (nextTrade++);
        t.orderSeq = String.valueOf(nextSeq++);
        t.clientId = f[5];
        t.sctyCode = f[0];
        t.tradeSide = f[4].equals("B") ? 'S' : 'B';
        t.tradePrice = Float.parseFloat(f[2]);
        t.tradeQty = Integer.parseInt(f[3]);
        java.time.ZoneId hk = java.time.ZoneId.of("GMT+8"); // trades.txt's times are the exchange's
        t.tradeTime = java.time.LocalDate.now(hk).atTime(java.time.LocalTime.parse(f[1], java.time.format.DateTimeFormatter
            .ofPattern("HHmmss"))).atZone(hk).toInstant().toEpochMilli();
        t.userId = t.updatedBy = f[5];
        t.accType = Integer.parseInt(f[6]);
        t.buyBroker = t.sellBroker = server.data.params.get("broker");
        t.tradeStatus = 'N';
        t.manualStatus = f[7].equals("-") ? ' ' : f[7].charAt(0);
        t.sequence = trades.size() + 1;
        trades.add(t);
      }
  }

  /** The order reference: "SI" and the sequence number to 8 characters. */
  static String orderRef(String seq) {
    return "SI" + String.format("%06d", Integer.parseInt(seq));
  }

  boolean handles(int id) {
    return id == 1500 || id == 2500 || id == 45921 || id == 45920 || id == 9023
        || id == 12001 || id == 12002 || id == 12003 || id == 12007 || id == 12009 || id == 12012 || id == 9004
        || id == 9504 || id == 3500 || id == -42
        || id == 4502 || id == 4503 || id == 4524 || id == 4525 || id == 4570 || id == 4571;
  }

  synchronized void handle(Session s, Message m) {
    if (m.details instanceof OrderReq) {
      future(s, m, (OrderReq) m.details);
      return;
    }
    switch (m.id) {
      case 12009:
        quoteRequest(s, m, (QuoteRequest) m.details);
        return;
      case -42: // cross broker start/stop
        server.accounts.office.crossBroker(s, m);
        return;
      case 12012:
        tmc(s, m, (HashMap<?, ?>) m.details);
        return;
      case 9004:
      case 9504:
        programTrade(s, m, (HashMap<Object, Object>) m.details);
        return;
      case 4570:
        oddLots(s, m, (PassMessages) m.details);
        return;
      case 4571: // the odd-lot list of a stock is no longer shown: nothing more to push
        unwatchOddLots(s, String.valueOf(m.details));
        return;
      case 4524:
      case 4525:
        preOpenChange(s, m, (PreOpenRec) preOpen.get(Integer.valueOf(String.valueOf(m.details))));
        return;
      case 4502:
      case 4503:
        if (!(m.details instanceof PassMessages)) { // from the pre-open monitor: details the ref
          preOpenChange(s, m, (PreOpenRec) preOpen.get(Integer.valueOf(String.valueOf(m.details))));
          return;
        }
        if (wrongPassword(s, ((PassMessages) m.details).getString("USERPWD"))) { // a staff user's comes without it
          reject(s, m, ((PassMessages) m.details).getString("BrokerComment"), WRONG_PASSWORD);
          return;
        }
        preOpenChange(s, m, m.option instanceof PreOpenRec ? preOpen.get(((PreOpenRec) m.option).preopenRef) : null);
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
    if (m.id != 2500 && wrongPassword(s, p.getString("USERPWD"))) { // an odd-lot post comes without it
      reject(s, m, client, WRONG_PASSWORD);
      return;
    }
    List<AddOddLotOrder> before = oddLotList(p.getString("StockCode"));
    if (m.id == 1500 || m.id == 2500 || m.id == 3500)
      newOrder(s, m, p, client);
    else
      change(s, m, p, client);
    pushOddLots(p.getString("StockCode"), before);
  }

  private void newOrder(Session s, Message m, PassMessages p, String client) {
    String code = p.getString("StockCode");
    Data.Quote q = code == null ? null : server.data.quotes.get(code);
    char side = p.getString("OrderSide") == null ? ' ' : p.getString("OrderSide").charAt(0);
    float price = number(p.getString("OrderPrice"));
    int qty = (int) number(p.getString("OrderQuantity"));
    int accType = p.getString("AccType") == null ? 0 : (int) number(p.getString("AccType"));
    String error = null;
    AddOddLotOrder lot = m.id == 3500 ? listedOddLot(p.getString("OrderSeqNo"), code) : null;
    if (m.id == 3500) // taking up a listed odd lot: the other side, at its price and quantity
      side = side == 'B' ? 'A' : 'B';
    if (m.id == 3500 && lot == null)
      error = "Stand-in: odd lot " + p.getString("OrderSeqNo") + " is no longer in the market";
    else if (q == null)
      error = "Stand-in: no such stock " + code;
    else if (side != 'B' && side != 'A')
      error = "Stand-in: bad order side " + side;
    else if (price <= 0 || qty <= 0)
      error = "Stand-in: bad price or quantity";
    else if (m.id == 1500 && qty % q.lot != 0)
      error = "Stand-in: quantity is not a multiple of the board lot " + q.lot;
    else if (server.data.account(client, accType) == null)
      error = "Stand-in: no account type " + accType + " for " + client;
    else if (("," + server.data.client(client, side == 'B' ? 4 : 5, "-") + ",").contains("," + accType + ","))
      error = "Stand-in: account type " + accType + " of " + client + " is locked for " + (side == 'B' ? "buying" : "selling");
    else if (side == 'A') {
      Data.Holding h = server.data.holding(client, code, accType);
      if (h == null || h.onHand < qty)
        error = "Stand-in: not enough shares to sell";
    }
    else if (server.data.account(client, accType).available < price * qty)
      error = "Stand-in: not enough cash to buy";
    if (error != null && !(preOpenStatus() && m.id == 1500 && error.startsWith("Stand-in: not enough"))) {
      reject(s, m, client, error);
      return;
    }
    if (preOpenStatus() && m.id == 1500) {
      queue(s, m, p, client, q, side, price, qty, accType, error);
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
    o.orderType = p.getString("OrderType") == null || p.getString("OrderType").length() == 0 ? 'L' : p.getString("OrderType").charAt(0);
    o.registeredTime = o.responseTime = System.currentTimeMillis();
    o.userId = s.user;
    o.updatedBy = s.user;
    o.orderRef = orderRef(o.orderSeq);
    o.accType = accType;
    o.brokerId = server.data.params.get("broker");
    o.orderAction = "NEW";
    o.boardLotInd = m.id == 1500 ? 'B' : 'O';
    orders.put(o.orderSeq, o);
    record(o, 'N');
    // the amount is held until the order fills or is cancelled
    if (side == 'B')
      server.data.account(client, accType).available -= price * qty;

    s.send(StandIn.reply(6, m.id, m.sequence, o, "OK"));
    push(o);
    pushHolding(o);
    if (side == 'B')
      server.pushAccount(client, StandIn.reply(6, 60, 0, server.accounts.clientInfo(client), client));
    if (lot != null) {
      takenOddLots.add(Long.valueOf(lot.orderId));
      OrderMonitorMod listed = orders.get(String.valueOf(lot.orderId));
      if (listed != null) // the book's own odd-lot order fills against it
        fill(listed, price);
      fill(o, price);
    }
    else
      fill(o);
  }

  /** An odd lot still in the market (oddlots.txt or the book's open odd-lot orders). */
  private AddOddLotOrder listedOddLot(String id, String code) {
    for (AddOddLotOrder a : oddLotList(code))
      if (String.valueOf(a.orderId).equals(id))
        return a;
    return null;
  }

  /** Fills the whole outstanding quantity when the order crosses the quote. */
  private void fill(OrderMonitorMod o) {
    Data.Quote q = server.data.quotes.get(o.sctyCode);
    if (o.orderSide == 'B' && o.orderPrice >= q.ask)
      fill(o, q.ask);
    else if (o.orderSide == 'A' && o.orderPrice <= q.bid)
      fill(o, q.bid);
  }

  private void fill(OrderMonitorMod o, float at) {
    Data.Quote q = server.data.quotes.get(o.sctyCode);
    int qty = o.orderOutQty;
    o.orderFillQty += qty;
    o.orderOutQty = 0;
    o.orderStatus = 'F';
    o.responseTime = System.currentTimeMillis();
    o.sequence++;

    // the ledger moves when the trade settles: till then its amount is unsettled (1064, the client info)
    Data.Account a = server.data.account(o.clientId, o.accType);
    Data.Holding h = server.data.holding(o.clientId, o.sctyCode, o.accType);
    if (o.orderSide == 'B') {
      a.available += o.orderPrice * qty - at * qty;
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
    t.tradeSide = o.orderSide == 'A' ? 'S' : 'B'; // the trade monitor reads 'B' and 'S'
    // the counterparty is the first broker of the queue the order hit (brokers.txt)
    String other = o.brokerId;
    for (String[] b : server.data.brokers)
      if (b[0].equals(o.sctyCode) && b[1].equals(o.orderSide == 'B' ? "A" : "B"))
        other = b[2].split(",")[0];
    t.buyBroker = o.orderSide == 'B' ? o.brokerId : other;
    t.sellBroker = o.orderSide == 'B' ? other : o.brokerId;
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
    server.pushAccount(o.clientId, StandIn.reply(6, 1064, 0, server.accounts.unsettled(o.clientId, o.sctyCode), o.clientId));
    server.pushAccount(o.clientId, StandIn.reply(6, 63, 0, server.accounts.holding(h), o.clientId));
    server.pushAccount(o.clientId, StandIn.reply(6, 60, 0, server.accounts.clientInfo(o.clientId), o.clientId));
    if (a.available < 0) // the fill leaves the client in deficit: a new record for the staff to review
      server.pushAccount(o.clientId, StandIn.reply(6, 1241, 0, server.accounts.newDeficit(o, at, a.available), o.clientId));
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
    record(o, o.orderOperation);
    s.send(StandIn.reply(6, m.id, m.sequence, o, "OK"));
    push(o);
    pushHolding(o);
    if (o.orderSide == 'B')
      server.pushAccount(o.clientId, StandIn.reply(6, 60, 0, server.accounts.clientInfo(o.clientId), o.clientId));
    if (m.id == 9023)
      fill(o);
  }

  /** Futures orders (OrderReq): 12001 new, 12002 cancel, 12003 modify; pushed as 11201 and 11102. */
  private void future(Session s, Message m, OrderReq r) {
    String client = r.client;
    String error = null;
    if (client == null || s.group == 2 && !client.equals(s.user))
      error = "Stand-in: not your account " + client;
    else if (wrongPassword(s, r.txpwd))
      error = WRONG_PASSWORD;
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
      o.exchange_user = server.data.params.get("futuresTicket");
      o.gateway = server.data.params.get("futuresGateway");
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
      else { // 12003 reduce, 12007 price change: order_qty the new outstanding quantity
        if (r.premium <= 0 || r.order_qty <= 0) {
          reject(s, m, client, "Stand-in: bad price or quantity");
          return;
        }
        int change = r.order_qty - o.out_qty;
        o.premium = r.premium;
        o.order_qty += change;
        o.total_qty += change;
        o.reduce_qty += Math.max(0, -change);
        o.out_qty = r.order_qty;
      }
      o.updated_time = System.currentTimeMillis();
      o.updated_by = s.user;
    }
    o.sequence++;
    recordFuture(o, m.id == 12001 ? 'N' : 'A');
    s.send(StandIn.reply(6, m.id, m.sequence, o, "OK"));
    server.pushAccount(client, StandIn.reply(6, 11201, 0, o, client));
    server.pushAccount(client, StandIn.reply(6, 5014, 0, portfolio(client), client));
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
    deal.pos_acc = o.gateway;
    deal.order_nbr = o.order_number;
    deal.tx_nbr = deal.deal_nbr = deal.seq_nbr = nextTrade++;
    deal.deal_price = at;
    deal.deal_qty = deal.qty = o.out_qty;
    deal.bs = o.bid_ask;
    deal.close_request = deal.open_close = o.close_request;
    deal.client = o.client;
    deal.user = deal.updated_by = o.user;
    deal.updated_time = System.currentTimeMillis();
    deal.asof_time = String.valueOf(deal.updated_time);
    deal.created_time = Quotes.marketTime("yyyyMMddHHmmss").format(new Date(deal.updated_time)); // as futuredeals.txt's
    o.filled_qty += o.out_qty;
    o.out_qty = 0;
    o.status = 'F';
    o.active = false;
    o.sequence++;
    d.last = at;
    d.volume += deal.qty;
    deals.add(deal);
    server.futures.traded(o.series_id);
    server.pushAccount(o.client, StandIn.reply(6, 11201, 0, o, o.client));
    server.pushAccount(o.client, StandIn.reply(6, 11102, 0, deal, o.client));
    if (server.accounts.futureAccount(o.client) != null)
      server.pushAccount(o.client, StandIn.reply(6, 5013, 0, server.accounts.balance(o.client), o.client));
    server.pushAccount(o.client, StandIn.reply(6, 5014, 0, portfolio(o.client), o.client));
  }

  /**
   * The futures portfolio (5014): one Portfolio per deal of the client, long or short, and one per
   * series and side of the client's outstanding futures orders, their quantity as its ordering
   * (long the buying, short the selling).
   */
  synchronized Vector<Portfolio> portfolio(String client) {
    Vector<Portfolio> v = new Vector<Portfolio>();
    Map<String, Portfolio> ordering = new LinkedHashMap<String, Portfolio>();
    for (FOOrder o : futures.values())
      if (o.client.equals(client) && o.active && o.out_qty > 0) {
        Portfolio p = ordering.get(o.series_id + o.bid_ask);
        if (p == null) {
          p = portfolioRow(client, o.series_id, o.bid_ask);
          ordering.put(o.series_id + o.bid_ask, p);
        }
        p.ordering += o.out_qty;
      }
    for (FODeal d : deals)
      if (d.acc.equals(client)) {
        Portfolio p = portfolioRow(client, d.series_id, d.bs);
        p.price = d.deal_price;
        p.lots = p.initlots = d.deal_qty;
        v.add(p);
      }
    v.addAll(ordering.values());
    return v;
  }

  /** A futures portfolio row of the client's series, long for a buy (B) and short for a sell. */
  private Portfolio portfolioRow(String client, String seriesId, char side) {
    Data.Series sr = server.data.series.get(seriesId);
    Portfolio p = new Portfolio();
    p.cltcode = client;
    p.itemcode = seriesId;
    p.position = side == 'B' ? 'L' : 'S';
    p.call = sr.putCall;
    p.marketprice = sr.last;
    p.commodity = sr.product;
    p.delivery = sr.expiry.substring(0, 6);
    p.strike = sr.strike;
    return p;
  }

  /** The exchange's answer to a futures quote request (12009): taken when its series is listed. */
  private void quoteRequest(Session s, Message m, QuoteRequest r) {
    if (r.series_id == null || !server.data.series.containsKey(r.series_id) || r.qty < 0)
      s.send(StandIn.reply(6, m.id, m.sequence, "Stand-in: quote request for unknown series " + r.series_id, "REJECT"));
    else
      s.send(StandIn.reply(6, m.id, m.sequence, r, "OK"));
  }

  private void push(OrderMonitorMod o) {
    o.confirmed = 'N'; // each change waits for the client's receipt of it (1111)
    server.pushAccount(o.clientId, StandIn.reply(6, 90, 0, copy(o), o.clientId));
  }

  /**
   * A client's receipt (1111) of an order update {order number, sequence}, a trade (its reference
   * and side) or a futures deal (its number and series): that order at that sequence, the trade
   * or the deal is marked confirmed (a trade or deal with the time and the user) and pushed once
   * more, so the monitors show it; a receipt of what is already confirmed changes nothing.
   */
  synchronized void receipt(Session s, Object details) {
    long now = System.currentTimeMillis();
    if (details instanceof String[] && ((String[]) details).length == 2) {
      OrderMonitorMod o = orders.get(((String[]) details)[0]);
      if (o != null && o.confirmed != 'Y' && String.valueOf(o.sequence).equals(((String[]) details)[1])) {
        o.confirmed = 'Y';
        server.pushAccount(o.clientId, StandIn.reply(6, 90, 0, copy(o), o.clientId));
      }
      return;
    }
    for (TradeOrderMod t : trades)
      if ((t.tradeRefGroup + t.tradeSide).equals(details) && t.confirmed != 'Y') {
        t.confirmed = 'Y';
        t.confirmedTime = now;
        t.updatedBy = s.user;
        server.pushAccount(t.clientId, StandIn.reply(6, 94, 0, t, t.clientId));
        return;
      }
    for (FODeal d : deals)
      if ((d.tx_nbr + d.series_id).equals(details) && !d.confirmed) {
        d.confirmed = true;
        d.confirmed_time = now;
        d.confirmed_by = s.user;
        server.pushAccount(d.client, StandIn.reply(6, 11102, 0, d, d.client));
        return;
      }
  }

  /** The client's holding of the order's stock (63), its buying and selling those of the open orders. */
  private void pushHolding(OrderMonitorMod o) {
    server.pushAccount(o.clientId, StandIn.reply(6, 63, 0, server.accounts.holding(o.clientId, o.sctyCode, o.accType), o.clientId));
  }

  /** A trading password given with a request that is not the user's; one not given passes. */
  private boolean wrongPassword(Session s, String pwd) {
    return pwd != null && !pwd.equals(server.data.users.get(s.user).tradePassword);
  }

  private void reject(Session s, Message m, String client, String text) {
    s.send(StandIn.reply(6, m.id, m.sequence, text, "REJECT"));
    // the asking program shows the reply: the client's other sessions get the push
    if (client != null)
      server.pushAccount(client, StandIn.reply(6, 1058, 0, text, client), s.service == 4 || s.service == 10 ? s : s.account);
    // the staff's message history gets the rejected request
    Object[] msg = {m.details instanceof PassMessages || m.details instanceof OrderReq ? m.details : s.user, text};
    messages.add(msg);
    server.pushAccount("", StandIn.reply(6, 1052, 0, msg[0], text));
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

  private boolean preOpenStatus() {
    String status = server.settings.getProperty("market.status", "CT");
    return status.equals("OI") || status.equals("NC");
  }

  /**
   * A board-lot order in the pre-open session joins the queue: status 'A' (active), 'U' when the
   * client lacks the cash (a staff user changes its quantity, 4525, or cancels it), 'R' when the
   * client lacks the shares (a staff user confirms it, 4524).
   */
  private void queue(Session s, Message m, PassMessages p, String client, Data.Quote q, char side, float price,
                     int qty, int accType, String error) {
    PreOpenRec r = new PreOpenRec();
    r.preopenRef = nextPreOpen++;
    r.client = client;
    r.accType = accType;
    r.side = side;
    r.sctyCode = Integer.parseInt(q.code);
    r.price = price;
    r.orderQty = r.volume = qty;
    r.broker = server.data.params.get("broker");
    r.orderRef = "PO" + r.preopenRef;
    r.terminal = "Java";
    r.status = error == null ? 'A' : side == 'B' ? 'U' : 'R';
    r.errmsg = error == null ? "" : error;
    r.create_by = r.update_by = s.user;
    r.create_time = r.update_time = new Date();
    preOpen.put(Integer.valueOf(r.preopenRef), r);
    if (side == 'B' && error == null)
      server.data.account(client, accType).available -= price * qty;
    s.send(StandIn.reply(6, m.id, m.sequence, r, "OK")); // accepted: TrxHandler notes it in the status line
    pushPreOpen(r);
  }

  /** 4502 cancel, 4503 modify (PassMessages), 4524 confirm, 4525 release with a new quantity. */
  private void preOpenChange(Session s, Message m, PreOpenRec r) {
    if (r == null || r.status == 'C' || r.status == 'F') {
      s.send(StandIn.reply(6, m.id, m.sequence, "Stand-in: no open pre-open order " + m.details, "REJECT"));
      return;
    }
    Data.Account a = server.data.account(r.client, r.accType);
    boolean held = r.side == 'B' && r.status != 'U';
    if (held)
      a.available += r.price * r.volume;
    if (m.id == 4502) {
      r.status = 'C';
      r.reducedQty = r.volume;
    }
    else if (m.id == 4503) {
      PassMessages p = (PassMessages) m.details;
      r.price = number(p.getString("OrderPrice"));
      r.orderQty = r.volume = (int) number(p.getString("OrderQuantity"));
      r.status = 'A';
    }
    else if (m.id == 4524) {
      r.confirmed = true;
      r.status = 'A';
    }
    else {
      r.orderQty = r.volume = (int) number(String.valueOf(m.option));
      r.status = 'A';
    }
    if (r.side == 'B' && r.status == 'A') {
      if (a.available < r.price * r.volume)
        r.status = 'U';
      else
        a.available -= r.price * r.volume;
    }
    r.update_by = s.user;
    r.update_time = new Date();
    if (m.details instanceof PassMessages)
      s.send(StandIn.reply(6, m.id, m.sequence, r, "OK"));
    pushPreOpen(r);
  }

  /** 4508 the record, 4507 the client's pre-open figures, 63 the holding, 60 the cash. */
  private void pushPreOpen(PreOpenRec r) {
    PreOpenRec c;
    try {
      c = (PreOpenRec) r.clone();
    }
    catch (CloneNotSupportedException e) {
      c = r;
    }
    server.pushAccount(r.client, StandIn.reply(6, 4508, 0, c, r.client));
    server.pushAccount(r.client, StandIn.reply(6, 4507, 0, userRef(r.client, r.accType), r.client));
    server.pushAccount(r.client, StandIn.reply(6, 63, 0, server.accounts.holding(r.client, String.valueOf(r.sctyCode), r.accType), r.client));
    server.pushAccount(r.client, StandIn.reply(6, 60, 0, server.accounts.clientInfo(r.client), r.client));
  }

  /** 4507, the client's pre-open figures of one account type: cash, queued orders and bids, holdings. */
  synchronized PreOpenUserRef userRef(String client, int accType) {
    PreOpenUserRef u = new PreOpenUserRef();
    u.user = client;
    u.type = 'C';
    u.accType = accType;
    Data.Account a = server.data.account(client, accType);
    u.deposit = a.available;
    for (PreOpenRec x : preOpen.values())
      if (x.client.equals(client) && x.status != 'C') {
        u.orderCnt++;
        if (x.side == 'B')
          u.setBidVolume(x.sctyCode, u.getBidVolume(x.sctyCode) + x.volume);
      }
    for (Data.Holding h : server.data.holdings)
      if (h.client.equals(client) && h.accType == accType) {
        Data.Quote q = server.data.quotes.get(h.stock);
        u.holding += h.onHand * (q != null ? q.last : h.cost);
      }
    u.orderLmt = Integer.parseInt(server.data.params.get("preOpenOrderLimit"));
    return u;
  }

  synchronized TreeMap<Integer, PreOpenRec> preOpenQueue(String client) {
    TreeMap<Integer, PreOpenRec> t = new TreeMap<Integer, PreOpenRec>();
    for (PreOpenRec r : preOpen.values())
      if (client == null || r.client.equals(client))
        t.put(Integer.valueOf(r.preopenRef), r);
    return t;
  }

  /** Odd-lot orders of a stock: oddlots.txt and the book's open odd-lot orders, after sLastOrderId. */
  private void oddLots(Session s, Message m, PassMessages p) {
    String code = p.getString("StockCode");
    // the message's fields not set are empty: no last order id, the default page size
    long after = (long) number(p.getString("sLastOrderId"));
    int max = number(p.getString("1018A")) > 0 ? (int) number(p.getString("1018A")) : 1000;
    List<AddOddLotOrder> list = oddLotList(code);
    List<AddOddLotOrder> page = new ArrayList<AddOddLotOrder>();
    for (AddOddLotOrder a : list)
      if (a.orderId > after && page.size() < max)
        page.add(a);
    s.send(StandIn.reply(6, 4570, m.sequence, page.toArray(new AddOddLotOrder[0]), code));
    unwatchOddLots(s, code);
    oddLotWatchers.add(new Object[] {code, s});
  }

  private void unwatchOddLots(Session s, String code) {
    for (Iterator<Object[]> i = oddLotWatchers.iterator(); i.hasNext();) {
      Object[] w = i.next();
      if (w[0].equals(code) && w[1] == s)
        i.remove();
    }
  }

  /**
   * The change of the stock's odd-lot list since before, pushed (4570) to the open sessions that
   * follow it: a DelOddLotOrder for each odd lot that left it or changed, then an AddOddLotOrder
   * for each that entered it or changed.
   */
  private void pushOddLots(String code, List<AddOddLotOrder> before) {
    List<AddOddLotOrder> after = oddLotList(code);
    List<Object> changes = new ArrayList<Object>();
    for (AddOddLotOrder b : before)
      if (!listed(after, b)) {
        DelOddLotOrder d = new DelOddLotOrder();
        d.orderId = b.orderId;
        d.securityCode = b.securityCode;
        changes.add(d);
      }
    for (AddOddLotOrder a : after)
      if (!listed(before, a))
        changes.add(a);
    List<Session> open = server.sessionsCopy();
    for (Iterator<Object[]> i = oddLotWatchers.iterator(); i.hasNext();) {
      Object[] w = i.next();
      if (!open.contains(w[1]))
        i.remove();
      else if (w[0].equals(code))
        for (Object c : changes)
          ((Session) w[1]).send(StandIn.reply(6, 4570, 0, c, code));
    }
  }

  /** Whether the list holds the odd lot at the same quantity and price. */
  private static boolean listed(List<AddOddLotOrder> list, AddOddLotOrder o) {
    for (AddOddLotOrder a : list)
      if (a.orderId == o.orderId && a.quantity == o.quantity && a.price_3d == o.price_3d)
        return true;
    return false;
  }

  private List<AddOddLotOrder> oddLotList(String code) {
    List<AddOddLotOrder> list = new ArrayList<AddOddLotOrder>();
    for (String[] f : server.data.oddLots)
      if (f[1].equals(code) && !takenOddLots.contains(Long.valueOf(f[0])))
        list.add(oddLot(Long.parseLong(f[0]), f[1], f[2].charAt(0), Long.parseLong(f[3]), Float.parseFloat(f[4]), f[5]));
    for (OrderMonitorMod o : orders.values())
      if (o.boardLotInd == 'O' && o.orderOutQty > 0 && o.sctyCode.equals(code))
        list.add(oddLot(Long.parseLong(o.orderSeq), code, o.orderSide, o.orderOutQty, o.orderPrice, o.brokerId));
    return list;
  }

  private static AddOddLotOrder oddLot(long id, String code, char side, long qty, float price, String broker) {
    AddOddLotOrder a = new AddOddLotOrder();
    a.orderId = id;
    a.securityCode = Integer.parseInt(code);
    a.side = (short) (side == 'B' ? 0 : 1);
    a.quantity = qty;
    a.price_3d = Math.round(price * 1000);
    a.brokerId = Integer.parseInt(broker);
    return a;
  }

  /** A program trade (9004 securities, 9504 futures): kept with its id and status, pushed as 9004 to the account service. */
  private void programTrade(Session s, Message m, HashMap<Object, Object> map) {
    String client = String.valueOf(map.get("ACCNO"));
    if (s.group == 2 && !client.equals(s.user) || server.data.account(client, 0) == null && server.data.account(client, 1) == null) {
      s.send(StandIn.reply(6, m.id - 3, m.sequence, "Stand-in: not your account " + client, "REJECT"));
      server.pushAccount(client, StandIn.reply(6, m.id - 3, 0, Integer.valueOf(1), client));
      return;
    }
    HashMap<Object, Object> pt = new HashMap<Object, Object>(map);
    pt.put("PTID", "PT" + (programs.size() + 1));
    pt.put("STATUS", "ACTIVE");
    pt.put("CREATED_TIME", new SimpleDateFormat("HH:mm:ss").format(new Date()));
    pt.put("MARKET", m.id == 9504 ? "F" : "S"); // 9004 securities, 9504 futures
    programs.put((String) pt.get("PTID"), pt);
    s.send(StandIn.reply(6, m.id, m.sequence, pt, "OK"));
    server.pushAccount(client, StandIn.reply(6, m.id, 0, pt, client));
  }

  synchronized HashMap<Object, Object> programTrades(String client, String market) {
    HashMap<Object, Object> map = new HashMap<Object, Object>();
    for (HashMap<Object, Object> pt : programs.values())
      if (market.equals(pt.get("MARKET")) && (client == null || client.equals(pt.get("ACCNO"))))
        map.put(pt.get("PTID"), pt);
    return map;
  }

  /** A TMC (combination) order: one futures order per leg, QTY times the leg's ratio, at the series' quote. */
  private void tmc(Session s, Message m, HashMap<?, ?> legs) {
    String client = s.user;
    int qty = (int) number(String.valueOf(legs.get("QTY")));
    List<FOOrder> made = new ArrayList<FOOrder>();
    for (Object key : legs.keySet()) {
      if (!(legs.get(key) instanceof Map))
        continue;
      Map<?, ?> leg = (Map<?, ?>) legs.get(key);
      Data.Series d = server.data.series.get(String.valueOf(leg.get("ID")));
      String side = String.valueOf(leg.get("SIDE"));
      int ratio = leg.get("REL") == null ? 1 : Math.max(1, (int) number(String.valueOf(leg.get("REL"))));
      if (d == null || qty <= 0 || s.group != 2) {
        reject(s, m, client, "Stand-in: bad TMC leg " + leg.get("ID") + (s.group != 2 ? " (client orders only)" : ""));
        return;
      }
      FOOrder o = new FOOrder();
      o.order_number = "F" + (nextSeq++);
      o.series_id = d.code;
      o.bid_ask = side.startsWith("B") ? 'B' : 'A';
      o.premium = o.bid_ask == 'B' ? d.ask : d.bid;
      o.client = client;
      o.user = s.user;
      o.exchange_user = server.data.params.get("futuresTicket");
      o.gateway = server.data.params.get("futuresGateway");
      o.combo = true;
      o.status = 'O';
      o.total_qty = o.order_qty = o.out_qty = qty * ratio;
      o.created_time = o.updated_time = System.currentTimeMillis();
      o.created_by = o.updated_by = s.user;
      made.add(o);
    }
    s.send(StandIn.reply(6, 12012, m.sequence, new ArrayList<FOOrder>(made), "OK"));
    for (FOOrder o : made) {
      futures.put(o.order_number, o);
      o.sequence++;
      recordFuture(o, 'N');
      server.pushAccount(client, StandIn.reply(6, 11201, 0, o, client));
      fillFuture(o);
    }
  }

  /** An order history row (OrderMaster, as HisPane reads it) for each action: N new, C cancel, R reduce, M modify. */
  private void record(OrderMonitorMod o, char type) {
    OrderMaster h = new OrderMaster();
    h.orderSeq = o.orderSeq;
    h.clientId = o.clientId;
    h.sctyCode = o.sctyCode;
    h.orderSide = o.orderSide;
    h.orderQty = o.orderQty;
    h.orderPrice = o.orderPrice;
    h.orderType = o.orderType;
    h.userId = o.userId;
    h.orderRef = o.orderRef + "-" + (history.size() + 1);
    h.type = type;
    h.accType = o.accType;
    h.createdBy = o.updatedBy;
    h.oldInternalRef = o.orderRef;
    h.createdTime = o.registeredTime;
    h.responseTime = h.updatedTime = System.currentTimeMillis();
    h.terminalIp = "Java";
    h.brokerId = o.brokerId;
    h.orderStatus = o.orderStatus;
    h.orderOutQty = o.orderOutQty;
    h.orderFillQty = o.orderFillQty;
    h.orderReduceQty = o.orderReduceQty;
    h.updatedBy = o.updatedBy;
    history.add(h);
    server.pushAccount(o.clientId, StandIn.reply(6, 92, 0, h, o.clientId));
  }

  synchronized OrderHisScreen historyScreen(String client) {
    OrderHisScreen screen = new OrderHisScreen();
    for (OrderHistory h : history)
      if (client == null || h.clientId.equals(client))
        screen.newRecord(h);
    return screen;
  }

  /** Futures order history (5202, 5203 pushed): N new, A alter/cancel. */
  private void recordFuture(FOOrder o, char mode) {
    OrderHis h = new OrderHis();
    h.client = o.client;
    h.user = o.user;
    h.cltseq = futureHistory.size() + 1;
    h.timestamp = new SimpleDateFormat("HH:mm:ss").format(new Date());
    h.mode = mode;
    h.series_id = o.series_id;
    h.premium = o.premium;
    h.order_qty = o.order_qty;
    h.total_qty = o.total_qty;
    h.bid_ask = o.bid_ask;
    h.close_request = o.close_request;
    h.balance_qty = o.out_qty;
    h.res_order_number = h.req_order_number = o.order_number;
    h.gateway = o.gateway;
    h.status = 0;
    h.remark = String.valueOf(o.status);
    futureHistory.add(h);
    server.pushAccount(o.client, StandIn.reply(6, 5203, 0, h, o.client));
  }

  synchronized Hashtable<String, OrderHis> futureHistory(String client) {
    Hashtable<String, OrderHis> t = new Hashtable<String, OrderHis>();
    for (OrderHis h : futureHistory)
      if (client == null || h.client.equals(client))
        t.put(h.client + "-" + h.user + "-" + h.cltseq + "-" + h.timestamp, h); // as FutureHisPane keys them
    return t;
  }

  /** The messages of the staff's message history, as 1052 replies. */
  synchronized List<Message> messageHistory() {
    List<Message> list = new ArrayList<Message>();
    for (Object[] msg : messages)
      list.add(StandIn.reply(6, 1052, 0, msg[0], msg[1]));
    return list;
  }

  private static PassMessages pm(String client, String user, String stock) {
    PassMessages p = new PassMessages();
    p.init(1500);
    p.setData("BrokerComment", client);
    p.setData("UserID", user);
    p.setData("StockCode", stock);
    return p;
  }

  /**
   * 1066: the orders (option element 1 "false") or trades ("true") of the user between the two
   * dates, as SaveTradeHis reads them; the option echoes the request with the result appended:
   * "true"/"false", the result code (1 done, -5 bad period) and the days kept.
   */
  synchronized Message history(Session s, Message m) {
    Vector<Object> r = new Vector<Object>((Vector<?>) m.option);
    boolean trades = "true".equals(r.get(1));
    String days = server.data.params.get("historyDays");
    TreeMap<String, Object> rec = new TreeMap<String, Object>();
    long from, to;
    try {
      SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
      f.setLenient(false);
      from = f.parse((String) r.get(2)).getTime();
      to = f.parse((String) r.get(3)).getTime() + 24L * 3600 * 1000;
    }
    catch (Exception e) {
      from = to = 0;
    }
    if (from >= to || System.currentTimeMillis() - from > Long.parseLong(days) * 24 * 3600 * 1000) {
      r.add("false");
      r.add("-5");
      r.add(days);
      return StandIn.reply(6, 1066, m.sequence, rec, r);
    }
    List<String> mine = s.group == 2 ? null : server.data.staffClients(s.user);
    if (trades) {
      for (TradeOrderMod t : this.trades)
        if (t.tradeTime >= from && t.tradeTime < to && (mine == null ? t.clientId.equals(s.user) : mine.contains(t.clientId)))
          rec.put(t.tradeTime + "-" + t.tradeRefGroup, t);
    }
    else {
      for (OrderMonitorMod o : orders.values())
        if (o.registeredTime >= from && o.registeredTime < to && (mine == null ? o.clientId.equals(s.user) : mine.contains(o.clientId)))
          rec.put(o.registeredTime + "-" + o.orderSeq, copy(o));
    }
    r.add("true");
    r.add("1");
    r.add(days);
    return StandIn.reply(6, 1066, m.sequence, rec, r);
  }

  /** Bought and sold amounts of all trades. */
  synchronized double[] tradedAmounts() {
    double[] bs = new double[2];
    for (TradeOrderMod t : trades)
      bs[t.tradeSide == 'B' ? 0 : 1] += t.tradePrice * t.tradeQty;
    return bs;
  }

  /**
   * Today's trades of the client (of one account type, -1 all) by stock into the unsettled rows:
   * quantity +bought -sold, amount -paid +received.
   */
  synchronized void todayUnsettled(String client, String stock, int accType, Hashtable<String, Hashtable<Integer, Object>> t) {
    for (TradeOrderMod x : trades)
      if (x.clientId.equals(client) && (stock == null || stock.equals(x.sctyCode)) && (accType < 0 || accType == x.accType)) {
        Hashtable<Integer, Object> r = Accounts.row(t, x.sctyCode);
        int q = x.tradeSide == 'B' ? x.tradeQty : -x.tradeQty;
        r.put(Integer.valueOf(1), Integer.valueOf((Integer) r.get(Integer.valueOf(1)) + q));
        r.put(Integer.valueOf(2), Double.valueOf((Double) r.get(Integer.valueOf(2)) - q * (double) x.tradePrice));
      }
  }

  /**
   * The outstanding quantity of the client's orders of the stock on the account, on one side (B buy,
   * A sell), its orders in the pre-open queue too.
   */
  synchronized int outstanding(String client, String stock, int accType, char side) {
    int n = 0;
    for (OrderMonitorMod o : orders.values())
      if (o.clientId.equals(client) && o.sctyCode.equals(stock) && o.accType == accType && o.orderSide == side)
        n += o.orderOutQty;
    for (PreOpenRec r : preOpen.values())
      if (r.client.equals(client) && String.valueOf(r.sctyCode).equals(stock) && r.accType == accType && r.side == side
          && r.status != 'C' && r.status != 'F')
        n += r.volume;
    return n;
  }

  /** The client's orders with a quantity outstanding. */
  synchronized List<OrderMonitorMod> openOrders(String client) {
    List<OrderMonitorMod> list = new ArrayList<OrderMonitorMod>();
    for (OrderMonitorMod o : orders.values())
      if (o.clientId.equals(client) && o.orderOutQty > 0)
        list.add(o);
    return list;
  }

  /** {profit against the series' last price, open contracts} of the client's futures deals. */
  synchronized double[] futurePosition(String client) {
    Map<String, Integer> net = new HashMap<String, Integer>();
    double profit = 0;
    for (FODeal d : deals)
      if (d.acc.equals(client)) {
        Data.Series sr = server.data.series.get(d.series_id);
        int q = d.bs == 'B' ? d.deal_qty : -d.deal_qty;
        profit += (double) q * (sr.last - d.deal_price) * server.data.contractSize(sr.product);
        net.put(d.series_id, (net.containsKey(d.series_id) ? net.get(d.series_id) : 0) + q);
      }
    int open = 0;
    for (Integer q : net.values())
      open += Math.abs(q);
    return new double[] {profit, open};
  }

  /** Initial margin of all open long and short futures positions. */
  synchronized double[] futureMargins() {
    Map<String, Integer> net = new HashMap<String, Integer>();
    for (FODeal d : deals)
      net.put(d.acc + "|" + d.series_id, (net.containsKey(d.acc + "|" + d.series_id) ? net.get(d.acc + "|" + d.series_id) : 0)
          + (d.bs == 'B' ? d.deal_qty : -d.deal_qty));
    double[] ls = new double[2];
    for (Map.Entry<String, Integer> e : net.entrySet()) {
      String[] acc = server.accounts.futureAccount(e.getKey().split("\\|")[0]);
      double per = acc == null ? 0 : Double.parseDouble(acc[4]);
      ls[e.getValue() > 0 ? 0 : 1] += Math.abs(e.getValue()) * per;
    }
    return ls;
  }

  /** Orders of other brokers than the stand-in's own, for the cross broker push (27). */
  synchronized OrderScreen brokerScreen(String broker) {
    OrderScreen screen = new OrderScreen();
    for (OrderMonitorMod o : orders.values())
      if (broker.equals(o.brokerId))
        screen.newRecord(copy(o));
    return screen;
  }

  /** Orders after the sequence number, as pushes (recover securities, 23). */
  synchronized List<OrderMonitorMod> ordersAfter(int seq) {
    List<OrderMonitorMod> list = new ArrayList<OrderMonitorMod>();
    for (OrderMonitorMod o : orders.values())
      if (Integer.parseInt(o.orderSeq) > seq)
        list.add(copy(o));
    return list;
  }

  synchronized int lastSeq() {
    return nextSeq - 1;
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
