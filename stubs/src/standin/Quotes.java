// Stand-in for the broker's back end (test use only): the securities quote service (service 5).
package standin;

import hk.com.symevel.casvcm.typeimple.VcmCasReq;
import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.login.Message;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.In;
import hk.com.symevel.quot.mdf.InIndex;
import hk.com.symevel.quot.mdf.InMarket;
import hk.com.symevel.quot.mdf.MtMap;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.Sp;
import hk.com.symevel.quot.mdf.SpItem;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.mdf.Xd;
import hk.com.symevel.quot.mdf.XdItem;
import hk.com.symevel.quot.mdf.XfEqt;
import hk.com.symevel.quot.mdf.Xn;
import hk.com.symevel.quot.mdf.Xo;
import hk.com.symevel.quot.mdf.XoOrder;
import hk.com.symevel.quot.mdf.Xt;
import hk.com.symevel.quot.omd.OrderImbalance;
import hk.com.symevel.quot.omd.ReferencePrice;
import hk.com.symevel.quot.omd.VcmTrigger;
import hk.com.symevel.quot.typeimple.MarketReq;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.NewsReq;
import hk.com.symevel.quot.typeimple.NewsRes;
import hk.com.symevel.quot.typeimple.PlotGraph;
import hk.com.symevel.quot.typeimple.SctyReq;
import hk.com.symevel.quot.typeimple.SctyRes;
import hk.com.symevel.quot.typeimple.SctyShortMap;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the quote service's requests, each with type 6 and the request's id and sequence:
 * a stock quote (MultiWinSctyReq) with a MultiWinSctyRes (quotes.txt, depth.txt, brokers.txt)
 * followed by the stock's static data (SctyRes, StaticRoot); SctyReq with short quotes or static
 * data; MarketReq with the spread table, market status, trading time table or indices
 * (index.txt) or index plots (indexplot.txt); NewsReq with news.txt; VcmCasReq with vcmcas.txt.
 * A stop request (listen mode 2) gets no answer; a stock not in the file gets the not-exist reply
 * and an unserved request the error text reply.
 */
final class Quotes {

  /** Spread table "01": price from (x1000), tick (x1000). */
  private static final int[][] SPREADS = {{10, 1}, {250, 5}, {500, 10}, {10000, 20}, {20000, 50},
      {100000, 100}, {200000, 200}, {500000, 500}, {1000000, 1000}, {2000000, 2000}, {5000000, 5000}};

  private final StandIn server;

  Quotes(StandIn server) {
    this.server = server;
  }

  void handle(Session s, Message m) {
    Object d = m.details;
    if (d instanceof MultiWinSctyReq) {
      MultiWinSctyReq req = (MultiWinSctyReq) d;
      if (req.getListenMode() == 2)
        return;
      Data.Quote q = server.data.quotes.get(req.getSctyCodeString());
      if (q == null) {
        s.send(StandIn.reply(6, m.id, m.sequence, notExist(req.getSctyCodeString()), null));
        return;
      }
      s.send(StandIn.reply(6, m.id, m.sequence, stock(q, req.getRequestedItems()), null));
      SctyRes st = new SctyRes();
      st.setAccessMode(SctyRes.ACCESS_MODE_SCTY_STATIC);
      st.setSctyStaticRoot(staticRoot(q));
      s.send(StandIn.reply(6, m.id, m.sequence, st, null));
      return;
    }
    if (d instanceof SctyReq) {
      SctyRes r = scty((SctyReq) d);
      if (r != null)
        s.send(StandIn.reply(6, m.id, m.sequence, r, null));
      else if (((SctyReq) d).getListenMode() != 2)
        s.send(StandIn.notServed(m));
      return;
    }
    if (d instanceof MarketReq) {
      MarketReq req = (MarketReq) d;
      if (req.getListenMode() == 2)
        return;
      List<MarketRes> list = market(req);
      if (list.isEmpty())
        s.send(StandIn.notServed(m));
      for (MarketRes r : list)
        s.send(StandIn.reply(6, m.id, m.sequence, r, null));
      return;
    }
    if (d instanceof NewsReq) {
      s.send(StandIn.reply(6, m.id, m.sequence, news((NewsReq) d), null));
      return;
    }
    if (d instanceof VcmCasReq) {
      VcmCasReq req = (VcmCasReq) d;
      if (req.getSnapFlag() != 2)
        s.send(StandIn.reply(6, m.id, m.sequence, vcmCas(req.getSctyCodeStr()), null));
      return;
    }
    s.send(StandIn.notServed(m));
  }

  /** The reply for a stock the quote file does not have: its code in the message string. */
  static SctyRes notExist(String code) {
    SctyRes r = new SctyRes();
    r.setAccessMode(SctyRes.ACCESS_MODE_NOT_EXIST);
    r.setAccessModeMsgStr(code);
    return r;
  }

  /** When each stock's VCM cooling-off started: at its first request. */
  private final Map<String, Long> coolingOffStart = new HashMap<String, Long>();

  /**
   * CAS/VCM data of a stock from vcmcas.txt (reference price, order imbalance, VCM trigger);
   * a stock not in the file gets the not-exist reply.
   */
  VcmCasRes vcmCas(String code) {
    VcmCasRes r = new VcmCasRes();
    r.setSctyCodeStr(code);
    String[] f = vcmCasRow(code);
    if (f == null) {
      r.setNotExist();
      return r;
    }
    r.setSctyCode(Integer.parseInt(code));
    ReferencePrice rp = new ReferencePrice();
    rp.securityCode = Integer.parseInt(code);
    rp.referPrice = Integer.parseInt(f[3]);
    rp.lowerPrice = Integer.parseInt(f[4]);
    rp.upperPrice = Integer.parseInt(f[5]);
    r.setReferencePrice(rp);
    OrderImbalance ob = new OrderImbalance();
    ob.securityCode = rp.securityCode;
    ob.orderImbalDir = f[6].charAt(0);
    ob.orderImbalQty = Long.parseLong(f[7]);
    r.setOrderImbalance(ob);
    if ("Y".equals(f[2])) {
      VcmTrigger vt = new VcmTrigger();
      vt.securityCode = rp.securityCode;
      synchronized (coolingOffStart) {
        if (!coolingOffStart.containsKey(code))
          coolingOffStart.put(code, System.currentTimeMillis());
        vt.coolingOffStartTime = coolingOffStart.get(code);
      }
      vt.coolingOffEndTime = vt.coolingOffStartTime + Long.parseLong(f[11]) * 60000L;
      vt.vcmReferPrice = Integer.parseInt(f[8]);
      vt.vcmLowerPrice = Integer.parseInt(f[9]);
      vt.vcmUpperPrice = Integer.parseInt(f[10]);
      r.setVcmTrigger(vt);
    }
    return r;
  }

  /** The stock's row of vcmcas.txt, or null. */
  private String[] vcmCasRow(String code) {
    try {
      for (String[] f : Data.rows(new File(server.settings.getProperty("data", "stubs/data"), "vcmcas.txt"))) {
        if (f[0].equals(code))
          return f;
      }
    } catch (IOException e) {
      System.out.println("Stand-in: vcmcas.txt: " + e);
    }
    return null;
  }

  /** Sets the static CAS and VCM flags of a stock from vcmcas.txt. */
  void vcmCasFlags(StaticRoot root) {
    String[] f = vcmCasRow(root.xsGeneral.sctyCodeStr);
    if (f != null) {
      root.xsGeneral.casFlag = f[1].charAt(0);
      root.xsGeneral.vcmFlag = f[2].charAt(0);
    }
  }

  /** The intraday plots of the asked index codes from indexplot.txt, keyed by code. */
  HashMap<String, PlotGraph> indexPlots(String[] codes) {
    HashMap<String, PlotGraph> map = new HashMap<String, PlotGraph>();
    try {
      for (String[] f : Data.rows(new File(server.settings.getProperty("data", "stubs/data"), "indexplot.txt"))) {
        for (String code : codes) {
          if (f[0].equals(code)) {
            PlotGraph g = new PlotGraph();
            g.keyCode = code;
            g.secPeriod = Integer.parseInt(f[1]) * 60;
            GregorianCalendar open = new GregorianCalendar();
            open.set(GregorianCalendar.HOUR_OF_DAY, 9);
            open.set(GregorianCalendar.MINUTE, 30);
            g.startTime = open;
            for (String v : f[2].split(",")) {
              float value = Float.parseFloat(v);
              g.valueList.add(value);
              g.highestValue = Math.max(g.highestValue, value);
              g.lowestValue = g.lowestValue == 0 ? value : Math.min(g.lowestValue, value);
            }
            g.maxNumValues = g.valueList.size();
            map.put(code, g);
          }
        }
      }
    } catch (IOException e) {
      System.out.println("Stand-in: indexplot.txt: " + e);
    }
    return map;
  }

  MultiWinSctyRes stock(Data.Quote q, int items) {
    int code = Integer.parseInt(q.code);
    MultiWinSctyRes r = new MultiWinSctyRes(q.code, new SimpleDateFormat("HHmmss").format(new Date()));
    r.setSctyCode(code);
    r.setSctyCodeStr(q.code);
    r.setRequestedItems(items);

    Xn xn = new Xn();
    xn.sctyCode = code;
    xn.sctyCodeStr = q.code;
    xn.nominalPrice_d3 = Math.round(q.last * 1000);
    xn.nominalPriceType = 'N';
    r.setXN(xn);

    Xt xt = new Xt();
    xt.sctyCode = code;
    xt.sctyCodeStr = q.code;
    xt.lastTradePrice = q.last;
    xt.highestTradePrice = q.high;
    xt.lowestTradePrice = q.low;
    xt.openPrice = q.prev;
    xt.sharesTraded = q.volume;
    xt.turnover = q.turnover;
    r.setXT(xt);

    r.setXOBid(levels(q, 'B', q.bid));
    r.setXOAsk(levels(q, 'A', q.ask));
    r.setXDBid(queue(q, 'B'));
    r.setXDAsk(queue(q, 'A'));

    XfEqt xf = new XfEqt();
    xf.sctyCode = code;
    xf.sctyCodeStr = q.code;
    xf.instrumentType = "EQTY";
    r.setXFGeneral(xf);
    return r;
  }

  StaticRoot staticRoot(Data.Quote q) {
    StaticRoot root = new StaticRoot();
    root.xsGeneral.sctyCode = Integer.parseInt(q.code);
    root.xsGeneral.sctyCodeStr = q.code;
    root.xsGeneral.sctyName = q.nameEng;
    root.xsGeneral.sctyShortName = q.nameEng;
    root.xsGeneral.chineseCharCodeBig5 = q.nameChi;
    root.xsGeneral.lotSize = q.lot;
    root.xsGeneral.currencyCode = "HKD";
    root.xsGeneral.marketCode = "MAIN";
    root.xsGeneral.instrumentType = "EQTY";
    root.xsGeneral.spreadTableCode = 1;
    root.xm.sctyCode = root.xsGeneral.sctyCode;
    root.xm.sctyCodeStr = q.code;
    root.xm.prevClosingPrice = q.prev;
    vcmCasFlags(root);
    return root;
  }

  SctyShort shortQuote(Data.Quote q) {
    SctyShort s = new SctyShort();
    s.sctyCode = Integer.parseInt(q.code);
    s.sctyCodeStr = q.code;
    s.sctyShortName = q.nameEng;
    s.chineseCharCodeBig5 = q.nameChi;
    s.nominalPrice_d3 = Math.round(q.last * 1000);
    s.prevClosingPrice = q.prev;
    s.highestTradePrice = q.high;
    s.lowestTradePrice = q.low;
    s.bestBidPrice = q.bid;
    s.bestAskPrice = q.ask;
    s.sharesTraded = q.volume;
    s.turnover = q.turnover;
    s.timeHHMMSS24 = new SimpleDateFormat("HHmmss").format(new Date());
    return s;
  }

  private SctyRes scty(SctyReq req) {
    if (req.getListenMode() == 2)
      return null;
    SctyRes r = new SctyRes();
    r.setAccessMode(req.getAccessMode());
    switch (req.getAccessMode()) {
      case SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP: {
        SctyShortMap map = new SctyShortMap();
        for (Data.Quote q : server.data.quotes.values())
          if (asked(req, q.code))
            map.put(q.code, shortQuote(q));
        r.setSctyShortMap(map);
        return r;
      }
      case SctyRes.ACCESS_MODE_SCTY_STATIC: {
        Data.Quote q = server.data.quotes.get(req.getSctyCodeStr());
        if (q == null)
          return null;
        r.setSctyStaticRoot(staticRoot(q));
        return r;
      }
    }
    return null;
  }

  /** With no codes named, every stock is asked for. */
  private static boolean asked(SctyReq req, String code) {
    String[] strs = req.getSctyCodeStrs();
    Integer[] ints = req.getSctyCodes();
    if ((strs == null || strs.length == 0) && (ints == null || ints.length == 0))
      return true;
    if (strs != null)
      for (String c : strs)
        if (code.equals(c))
          return true;
    if (ints != null)
      for (Integer c : ints)
        if (c != null && code.equals(String.valueOf(c)))
          return true;
    return false;
  }

  private List<MarketRes> market(MarketReq req) {
    List<MarketRes> list = new ArrayList<MarketRes>();
    MarketRes r = new MarketRes();
    r.setAccessMode(req.getAccessMode());
    switch (req.getAccessMode()) {
      case MarketRes.ACCESS_MODE_SPREAD_TABLE: {
        SpMap map = new SpMap();
        Sp sp = new Sp();
        sp.spreadTableCode = 1;
        sp.priceFrom_d3 = SPREADS[0][0];
        sp.items = new SpItem[SPREADS.length];
        for (int i = 0; i < SPREADS.length; i++) {
          SpItem item = new SpItem();
          item.priceFrom_d3 = SPREADS[i][0];
          item.priceTo_d3 = i + 1 < SPREADS.length ? SPREADS[i + 1][0] : 9995000;
          item.spreadValue_d3 = (short) SPREADS[i][1];
          sp.items[i] = item;
        }
        map.putSpItem(sp);
        r.setSpMap(map);
        list.add(r);
        break;
      }
      case MarketRes.ACCESS_MODE_SM_MAP: {
        SmMap map = new SmMap();
        map.putSm(marketStatus(server.settings.getProperty("market.status", "CT")));
        r.setSmMap(map);
        list.add(r);
        break;
      }
      case MarketRes.ACCESS_MODE_MARKET_TRADING_TIMETABLE: {
        MtMap map = new MtMap();
        map.putSm(marketStatus(server.settings.getProperty("market.status", "CT")));
        r.setMtMap(map);
        list.add(r);
        break;
      }
      case MarketRes.ACCESS_MODE_MARKET_INDEX_PLOT: {
        r.setIndexPlotHash(indexPlots(req.getIndexPlots()));
        list.add(r);
        break;
      }
      case MarketRes.ACCESS_MODE_MARKET_INDEX: {
        In in = new In();
        for (String[] f : server.data.indices) {
          InIndex i = new InIndex();
          i.indexCode = f[0];
          i.indexValue = f[4];
          float diff = Float.parseFloat(f[4]) - Float.parseFloat(f[3]);
          i.indexDifferenceIndicator = diff < 0 ? '-' : '+';
          i.indexDifference = String.format("%.2f", Math.abs(diff));
          i.indexStatusIndicator = 'C';
          i.prevClosingPrice = Float.parseFloat(f[3]);
          i.highestValue = Float.parseFloat(f[5]);
          i.lowestValue = Float.parseFloat(f[6]);
          i.openValue = i.prevClosingPrice;
          i.turnover = Long.parseLong(f[7]);
          in.put(i);
        }
        InMarket market = new InMarket();
        market.marketCode = "MAIN";
        market.currencyCode = "HKD";
        long turnover = 0;
        for (Data.Quote q : server.data.quotes.values())
          turnover += q.turnover;
        market.turnover = String.valueOf(turnover);
        in.put(market);
        r.setIn(in);
        list.add(r);
        break;
      }
    }
    return list;
  }

  /** The main market's status, from the settings (CT continuous trading, CL closed, ...). */
  private static Sm marketStatus(String status) {
    Sm sm = new Sm();
    sm.marketCode = "MAIN";
    sm.sessionType = 'C';
    sm.tradingStatus = status;
    sm.tradingStatusDescription = "CT".equals(status) ? "Continuous Trading" : status;
    sm.tradingStatusStartTime = 930;
    sm.tradingStatusEndTime = 1600;
    return sm;
  }

  private NewsRes news(NewsReq req) {
    NewsRes r = new NewsRes();
    r.setAccessMode(req.getAccessMode());
    r.setType(req.getType());
    String code = req.getSctyCodeStr();
    switch (req.getAccessMode()) {
      case NewsRes.ACCESS_MODE_MARKET_TYPE:
      case NewsRes.ACCESS_MODE_SCTY_TYPE:
        r.setAllTypes(new String[] {"ALL"});
        break;
      case NewsRes.ACCESS_MODE_MARKET_HEADER:
      case NewsRes.ACCESS_MODE_SCTY_HEADER: {
        List<NewsHeader> list = new ArrayList<NewsHeader>();
        for (String[] f : server.data.news)
          if (req.getAccessMode() == NewsRes.ACCESS_MODE_MARKET_HEADER || f[2].equals(code))
            list.add(new NewsHeader("ALL", Long.parseLong(f[1]), f[0], 'N', f[3]));
        r.setAllHeaders(list.toArray(new NewsHeader[0]));
        break;
      }
      case NewsRes.ACCESS_MODE_MARKET_CONTENT:
      case NewsRes.ACCESS_MODE_SCTY_CONTENT:
        r.setId(req.getId());
        for (String[] f : server.data.news)
          if (f[0].equals(req.getId()))
            r.setContent(new String[] {f[3], f[4]});
        break;
      default:
        r.setAccessMode(NewsRes.ACCESS_MODE_NOT_EXIST);
    }
    if (code != null) {
      r.setSctyCodeStr(code);
      try {
        r.setSctyCode(Integer.parseInt(code));
      }
      catch (NumberFormatException e) {
      }
    }
    return r;
  }

  private Xo levels(Data.Quote q, char side, float best) {
    Xo xo = new Xo();
    xo.sctyCode = Integer.parseInt(q.code);
    xo.sctyCodeStr = q.code;
    xo.orderType = side;
    xo.bestPrice_d3 = Math.round(best * 1000);
    List<XoOrder> list = new ArrayList<XoOrder>();
    for (String[] f : server.data.depth)
      if (f[0].equals(q.code) && f[1].charAt(0) == side) {
        XoOrder o = new XoOrder();
        o.numberOfShares = Long.parseLong(f[4]);
        o.numberOfOrders = Integer.parseInt(f[5]);
        list.add(o);
      }
    xo.orders = list.toArray(new XoOrder[0]);
    return xo;
  }

  private Xd queue(Data.Quote q, char side) {
    Xd xd = new Xd();
    xd.sctyCode = Integer.parseInt(q.code);
    xd.sctyCodeStr = q.code;
    xd.orderType = side;
    List<XdItem> list = new ArrayList<XdItem>();
    for (String[] f : server.data.brokers)
      if (f[0].equals(q.code) && f[1].charAt(0) == side)
        for (String b : f[2].split(",")) {
          XdItem i = new XdItem();
          if (b.startsWith("+")) {
            i.type = 'S';
            i.item = Short.parseShort(b.substring(1));
          }
          else {
            i.type = 'B';
            i.item = Short.parseShort(b);
          }
          list.add(i);
        }
    xd.items = list.toArray(new XdItem[0]);
    return xd;
  }
}
