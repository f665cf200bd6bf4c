// Stand-in for the broker's back end (test use only): the futures feed (route "FUTURENEW").
package standin;

import hk.com.symevel.login.Message;
import melrenex.object.client.FODeal;
import melrenex.object.client.Odepth;
import melrenex.object.client.Pdepthchart;
import omni.db.RecInstrumentItem;
import omni.db.RecMarketItem;
import omni.db.RecSeriesItem;
import omni.db.RecUnderlyingItem;
import omni.obj.client.ACCESS;
import omni.obj.client.Dataizable;
import omni.obj.client.DealItem;
import omni.obj.client.DealUser;
import omni.obj.client.DealUserReq;
import omni.obj.client.DealUserRes;
import omni.obj.client.GeneralMsgReq;
import omni.obj.client.GeneralMsgRes;
import omni.obj.client.InstrumentInfoMap;
import omni.obj.client.InstrumentReq;
import omni.obj.client.InstrumentRes;
import omni.obj.client.MsgIdProc;
import omni.obj.client.PdepthChartReq;
import omni.obj.client.PdepthChartRes;
import omni.obj.client.Series;
import omni.obj.client.SeriesData;
import omni.obj.client.SeriesDataReq;
import omni.obj.client.SeriesDataRes;
import omni.obj.client.STATUS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

/**
 * HsiMain's requests arrive as MsgIdProc bytes (type 5, target "FUTURENEW"); each answer is the
 * matching MsgRes written with MsgIdProc, as type 6 with the request's id and sequence. Series
 * come from series.txt: a GeneralMsgReq of access INSTRUMENT gets the static-info changes of
 * staticinfo.txt (each the series' record with its db op and status; other
 * accesses an empty message list), an InstrumentReq gets the instrument tree and contract
 * months, a SeriesDataReq the series it names by code (filter 0) or those matching its Series
 * filter (country, market, instrument group, commodity; 0 matches any) in its periods (10, 11, 12
 * the first contract month and the two after, 13 and 14 the next two quarter months after those,
 * 15 the third month after the first) and, when it gives a middle strike, in its strike levels
 * around it, with the request's seq. A PdepthChartReq gets the price depth chart of the series
 * (the depth levels its SeriesData carries), a DealUserReq the futures deals of the orders the
 * logged-in user placed or owns and the user's deals in futuredeals.txt, in the request's period
 * (the end minute counted whole). A SeriesDataReq with listen 2 is kept for its session until a
 * listen 3 request of the same seq and series (by code) or Series filter drops it, a new one of
 * the same takes its place, or the session ends; after a futures fill (Orders.fillFuture) each
 * kept request whose answer holds the filled series is answered again as it was first (same
 * message id and sequence, same seq). Listen 1 is answered once. A request with listen 3 drops a
 * subscription and gets no answer. Everything is written with RecSeriesItem.verNum 0, the version
 * HsiMain reads.
 */
final class Futures {

  private final StandIn server;
  private final MsgIdProc proc = new MsgIdProc();
  /** The sessions' series subscriptions (listen 2): session, request id and sequence, request. */
  private final List<Object[]> kept = new ArrayList<Object[]>();

  Futures(StandIn server) {
    this.server = server;
  }

  void handle(Session s, Message m) {
    Object req;
    try {
      req = proc.readExternal((byte[]) m.details);
    }
    catch (Exception e) {
      s.send(StandIn.notServed(m));
      return;
    }
    Dataizable res = null;
    if (req instanceof InstrumentReq)
      res = instruments();
    else if (req instanceof SeriesDataReq && ((SeriesDataReq) req).getListen() != 3) {
      res = series((SeriesDataReq) req);
      if (((SeriesDataReq) req).getListen() == 2)
        keep(s, m, (SeriesDataReq) req);
    }
    else if (req instanceof SeriesDataReq) {
      drop(s, (SeriesDataReq) req);
      return; // listen 3 drops a subscription: nothing to answer
    }
    else if (req instanceof PdepthChartReq && ((PdepthChartReq) req).getListen() != 3)
      res = depthChart(((PdepthChartReq) req).getInsId());
    else if (req instanceof PdepthChartReq)
      return;
    else if (req instanceof DealUserReq && ((DealUserReq) req).getListen() != 3)
      res = deals(s.user, (DealUserReq) req);
    else if (req instanceof DealUserReq)
      return;
    else if (req instanceof GeneralMsgReq) {
      // general messages of access INSTRUMENT: the static-info changes; market status and VCM:
      // none
      GeneralMsgRes g = new GeneralMsgRes();
      g.setAccess(((GeneralMsgReq) req).getAccess());
      if (g.getAccess() == ACCESS.INSTRUMENT)
        for (String[] f : server.data.staticInfo)
          if (server.data.series.containsKey(f[0])) {
            RecSeriesItem item = recSeriesItem(server.data.series.get(f[0]));
            item.db_op = Byte.parseByte(f[1]);
            item.status = Integer.parseInt(f[2]);
            g.getMsgList().add(item);
          }
      res = g;
    }
    if (res == null) {
      s.send(StandIn.reply(16, m.id, m.sequence, "Stand-in back end: request type " + m.type + " id " + m.id + " ("
                           + req.getClass().getName() + ") is not served", null));
      return;
    }
    try {
      RecSeriesItem.verNum = 0;
      s.send(StandIn.reply(6, m.id, m.sequence, proc.writeExternal(res), null));
    }
    catch (Exception e) {
      s.send(StandIn.notServed(m));
    }
  }

  /** Keeps the request; one the session already keeps with the same seq and series or filter gives way to it. */
  private synchronized void keep(Session s, Message m, SeriesDataReq req) {
    drop(s, req);
    kept.add(new Object[] {s, Integer.valueOf(m.id), Integer.valueOf(m.sequence), req});
  }

  /** Drops the session's subscriptions of the same seq and series codes or Series filter. */
  private synchronized void drop(Session s, SeriesDataReq req) {
    for (Iterator<Object[]> i = kept.iterator(); i.hasNext();) {
      Object[] k = i.next();
      SeriesDataReq r = (SeriesDataReq) k[3];
      if (k[0] == s && r.getSeq() == req.getSeq() && (r.getFilter() == 0) == (req.getFilter() == 0)
          && (req.getFilter() == 0 ? Arrays.equals(r.getInsIds(), req.getInsIds())
              : r.getSeries().getKey().equals(req.getSeries().getKey())))
        i.remove();
    }
  }

  /**
   * A futures fill (Orders.fillFuture, after it set the series' last price and volume): each
   * subscription of an open session whose answer holds the series is answered again.
   */
  void traded(String code) {
    List<Object[]> to = new ArrayList<Object[]>();
    synchronized (this) {
      List<Session> open = server.sessionsCopy();
      for (Iterator<Object[]> i = kept.iterator(); i.hasNext();) {
        Object[] k = i.next();
        if (!open.contains(k[0]))
          i.remove();
        else
          to.add(k);
      }
    }
    for (Object[] k : to) {
      SeriesDataRes r = series((SeriesDataReq) k[3]);
      for (SeriesData d : r.getSeriesDatas())
        if (d.insId.equals(code)) {
          try {
            RecSeriesItem.verNum = 0;
            ((Session) k[0]).send(StandIn.reply(6, (Integer) k[1], (Integer) k[2], proc.writeExternal(r), null));
          }
          catch (Exception e) {
            System.out.println("Stand-in: futures push failed: " + e);
          }
          break;
        }
    }
  }

  /** The instrument tree (market, underlying, instrument group, series) and the contract months. */
  private InstrumentRes instruments() {
    InstrumentInfoMap map = new InstrumentInfoMap();
    List<String> months = months();
    for (Data.Series d : server.data.series.values()) {
      Series key = series(d);
      RecMarketItem market = map.getRecMarketItem(key);
      if (market == null) {
        market = new RecMarketItem(d.market, String.valueOf(d.market), d.product);
        map.putRecMarketItem(key, market);
      }
      RecUnderlyingItem under = market.getRecUnderlyingItem(key);
      if (under == null) {
        under = new RecUnderlyingItem();
        under.series = series(d);
        under.com_id = under.name = d.product;
        under.isin_code = under.date_release = under.date_termination = under.date_dated = "";
        under.base_cur = "HKD";
        market.putRecUnderlyingItem(key, under);
      }
      RecInstrumentItem ins = under.getRecInstrumentItem(key);
      if (ins == null) {
        ins = new RecInstrumentItem();
        ins.series = series(d);
        ins.int_id = ins.name = d.product;
        under.putRecInstrumentItem(key, ins);
      }
      ins.putRecSeriesItem(key, recSeriesItem(d));
    }
    InstrumentRes r = new InstrumentRes();
    r.setInstrumentInfoMap(map);
    short[] years = new short[months.size()];
    byte[] mons = new byte[months.size()];
    for (int i = 0; i < months.size(); i++) {
      years[i] = Short.parseShort(months.get(i).substring(0, 4));
      mons[i] = Byte.parseByte(months.get(i).substring(4));
    }
    Calendar now = Calendar.getInstance();
    r.setDates(years, mons, new byte[] {(byte) (now.get(Calendar.YEAR) % 100)},
               new byte[] {(byte) (now.get(Calendar.MONTH) + 1)});
    return r;
  }

  private RecSeriesItem recSeriesItem(Data.Series d) {
    RecSeriesItem item = new RecSeriesItem();
    item.series = series(d);
    item.ins_id = d.code;
    item.eff_exp_date = item.date_last_trading = item.end_date = d.expiry;
    item.base_cur = "HKD";
    item.contract_size = server.data.contractSize(d.product);
    item.status = SeriesData.STATUS_ACTIVE;
    return item;
  }

  /** The contract months (yyyyMM) of the series, in order. */
  private List<String> months() {
    TreeSet<String> months = new TreeSet<String>();
    for (Data.Series d : server.data.series.values())
      months.add(d.expiry.substring(0, 6));
    return new ArrayList<String>(months);
  }

  /** The month (yyyyMM) a period code names, counted from the first contract month. */
  private String period(byte code) {
    Calendar c = Calendar.getInstance();
    c.clear();
    String first = months().get(0);
    c.set(Integer.parseInt(first.substring(0, 4)), Integer.parseInt(first.substring(4)) - 1, 1);
    if (code == 13 || code == 14) {
      c.add(Calendar.MONTH, 3);
      while (c.get(Calendar.MONTH) % 3 != 2)
        c.add(Calendar.MONTH, 1);
      c.add(Calendar.MONTH, code == 14 ? 3 : 0);
    }
    else
      c.add(Calendar.MONTH, code == 15 ? 3 : code - 10);
    return new SimpleDateFormat("yyyyMM").format(c.getTime());
  }

  private SeriesDataRes series(SeriesDataReq req) {
    List<SeriesData> list = new ArrayList<SeriesData>();
    Series f = req.getSeries();
    List<String> periods = new ArrayList<String>();
    if (req.getFilter() != 0 && req.getPeriods() != null)
      for (byte p : req.getPeriods())
        periods.add(period(p));
    TreeSet<Integer> strikes = new TreeSet<Integer>();
    for (Data.Series d : server.data.series.values()) {
      if (req.getFilter() == 0) {
        boolean asked = false;
        if (req.getInsIds() != null)
          for (String id : req.getInsIds())
            asked |= id.equals(d.code);
        if (!asked)
          continue;
      }
      else if (f != null && !(match(f.country, d.country) && match(f.market, d.market)
                              && match(f.instrument_group, d.group) && match(f.commodity, d.commodity)))
        continue;
      else if (!periods.isEmpty() && !periods.contains(d.expiry.substring(0, 6)))
        continue;
      list.add(seriesData(d));
      strikes.add(Integer.valueOf(d.strike));
    }
    if (req.getFilter() != 0 && req.getStrikePriceMid() > 0 && !strikes.isEmpty()) {
      // the strike levels around the middle one (the nearest strike at or above it)
      Integer mid = strikes.ceiling(Integer.valueOf(req.getStrikePriceMid()));
      List<Integer> all = new ArrayList<Integer>(strikes);
      int at = mid == null ? all.size() - 1 : all.indexOf(mid);
      List<Integer> kept = all.subList(Math.max(0, at - req.getStrikeDownLevel()),
                                       Math.min(all.size(), at + req.getStrikeUpLevel() + 1));
      for (int i = list.size() - 1; i >= 0; i--)
        if (!kept.contains(Integer.valueOf(list.get(i).series.strike_price)))
          list.remove(i);
    }
    SeriesDataRes r = new SeriesDataRes();
    r.setAccess(req.getAccess());
    r.setSeq(req.getSeq());
    r.setFilter(req.getFilter());
    if (req.getPeriods() != null)
      r.setPeriods(req.getPeriods());
    r.setSeriesDatas(list.toArray(new SeriesData[0]));
    return r;
  }

  private static boolean match(int filter, int value) {
    return filter == 0 || filter == value;
  }

  /** The series key; the expiry date is packed as SeriesData.expiryDateToYYMMDD reads it. */
  private static Series series(Data.Series d) {
    int y = Integer.parseInt(d.expiry.substring(0, 4));
    int mo = Integer.parseInt(d.expiry.substring(4, 6));
    int day = Integer.parseInt(d.expiry.substring(6, 8));
    return new Series((byte) d.country, (byte) d.market, (byte) d.group, (byte) 0, (short) d.commodity,
                      (short) (((y - 1989) << 9) | (mo << 5) | day), d.strike);
  }

  private SeriesData seriesData(Data.Series d) {
    SeriesData sd = new SeriesData();
    sd.insId = d.code;
    sd.series = series(d);
    sd.eff_exp_date = d.expiry;
    if (d.putCall != '-')
      sd.putCallCode = d.putCall;
    sd.last = d.last;
    sd.open = d.prev;
    sd.high = d.high;
    sd.low = d.low;
    sd.volume = d.volume;
    sd.prevClosed = d.prev;
    sd.prevChange = d.last - d.prev;
    sd.prevUncovered = d.openInterest;
    sd.updateTime = System.currentTimeMillis();
    sd.status = SeriesData.STATUS_ACTIVE;
    for (int i = 0; i < sd.soBid.length; i++) {
      int[] l = level(d, i);
      sd.soBid[i].premium = l[0];
      sd.soBid[i].demand = l[1];
      sd.soAsk[i].premium = l[2];
      sd.soAsk[i].demand = l[3];
    }
    return sd;
  }

  /** Depth level i (0 the best) of a series: bid price, bid quantity, ask price, ask quantity (futuredepth.txt). */
  private int[] level(Data.Series d, int i) {
    return new int[] {d.bid - i, sum(orders(i, 1)), d.ask + i, sum(orders(i, 2))};
  }

  /** The order quantities at level i (0 the best) of futuredepth.txt's column (1 bid, 2 ask). */
  private int[] orders(int i, int column) {
    for (String[] f : server.data.futureDepth)
      if (Integer.parseInt(f[0]) == i + 1) {
        String[] q = f[column].split(",");
        int[] n = new int[q.length];
        for (int k = 0; k < q.length; k++)
          n[k] = Integer.parseInt(q[k].trim());
        return n;
      }
    return new int[0];
  }

  private static int sum(int[] n) {
    int t = 0;
    for (int x : n)
      t += x;
    return t;
  }

  /** The depth levels of the series as a chart; each level's orders as futuredepth.txt gives them. */
  private PdepthChartRes depthChart(String code) {
    PdepthChartRes r = new PdepthChartRes();
    Data.Series d = server.data.series.get(code);
    if (d == null) {
      r.setStatus(STATUS.NOT_FOUND);
      return r;
    }
    Pdepthchart c = new Pdepthchart();
    c.series_id = d.code;
    c.timestamp = System.currentTimeMillis();
    for (int i = 0; i < new SeriesData().soBid.length; i++) {
      int[] l = level(d, i);
      c.bids.add(Integer.valueOf(l[0]));
      c.asks.add(Integer.valueOf(l[2]));
      addOrders(c, l[0], orders(i, 1), 'B');
      addOrders(c, l[2], orders(i, 2), 'A');
    }
    r.setPdepthchart(c);
    return r;
  }

  private static void addOrders(Pdepthchart c, int price, int[] qty, char side) {
    Vector<Odepth> v = new Vector<Odepth>();
    for (int q : qty) {
      Odepth o = new Odepth();
      o.series_id = c.series_id;
      o.nominal = price;
      o.qty = q;
      o.side = side;
      o.timestamp = c.timestamp;
      v.add(o);
    }
    c.orders.put(Integer.valueOf(price), v);
  }

  /**
   * The user's futures deals in the request's period, each with the order it filled: the deals of
   * its orders in the order book and those of futuredeals.txt (today, exchange time GMT+8).
   */
  private DealUserRes deals(String user, DealUserReq req) {
    List<DealUser> list = new ArrayList<DealUser>();
    SimpleDateFormat at = Quotes.marketTime("yyyyMMddHHmmss");
    for (Object o : server.orders.futureDeals(null).getALL().values()) {
      FODeal f = (FODeal) o;
      if (!user.equals(f.acc) && !user.equals(f.ucode))
        continue;
      try {
        add(list, req, f.series_id, f.order_nbr, f.bs, f.deal_price, f.deal_qty, f.rem_qty, f.deal_nbr,
            at.parse(f.created_time).getTime());
      }
      catch (ParseException e) {
      }
    }
    SimpleDateFormat hk = Quotes.marketTime("yyyyMMddHH:mm:ss");
    SimpleDateFormat hkDay = Quotes.marketTime("yyyyMMdd");
    for (String[] f : server.data.futureDeals) {
      if (!user.equals(f[0]))
        continue;
      try {
        add(list, req, f[1], f[2], f[3].charAt(0), Integer.parseInt(f[4]), Integer.parseInt(f[5]), 0,
            Integer.parseInt(f[6]), hk.parse(hkDay.format(new Date()) + f[7]).getTime());
      }
      catch (ParseException e) {
      }
    }
    DealUserRes r = new DealUserRes(req.getAccess());
    r.setDealUser(list.toArray(new DealUser[0]));
    return r;
  }

  /** Adds the deal when it is in the request's period (the end minute counted whole) and series. */
  private static void add(List<DealUser> list, DealUserReq req, String series, String order, char bs,
                          int price, int qty, int remaining, int number, long t) {
    if (req.getAccess() == 4 && !req.getInsId().equals(series))
      return;
    if (t < req.getStartDate() || t >= req.getEndTime() + 60000)
      return;
    DealItem item = new DealItem();
    item.orderNo = order;
    item.bidOrAsk = (byte) (bs == 'B' ? 1 : 2);
    item.remQty = remaining;
    DealUser u = new DealUser();
    u.insId = series;
    u.dealPrice = price;
    u.dealQty = qty;
    u.seqNum = number;
    u.timeStamp = t;
    u.state = DealUser.STATE_ACIVE;
    u.dealItemList.add(item);
    list.add(u);
  }
}
