// Stand-in for the broker's back end (test use only): the securities quote service (service 5).
package standin;

import evtebex.server.dao.Front2BackendCategory;
import hk.com.symevel.evtebex.dto.BackendCategory;
import hk.com.symevel.evtebex.dto.EvteBex;
import hk.com.symevel.evtebex.dto.access.AccessCategory;
import hk.com.symevel.evtebex.dto.access.AccessEvteBex;
import hk.com.symevel.evtebex.dto.access.EvteBexMessage;
import hk.com.symevel.feed.toolkit.data.RKSctyTTReq;
import hk.com.symevel.feed.toolkit.data.RKSctyTTResp;
import hk.com.symevel.feed.toolkit.data.RKWntReq;
import hk.com.symevel.feed.toolkit.data.RKWntResp;
import hk.com.symevel.feed.toolkit.data.SctyTTRaw;
import hk.com.symevel.feed.toolkit.data.Tt2;
import hk.com.symevel.feed.toolkit.data.WarrantCalculator;
import hk.com.symevel.feed.toolkit.data.WntDynami;
import hk.com.symevel.feed.toolkit.data.WntMap;
import hk.com.symevel.feed.toolkit.data.WntRoot;
import hk.com.symevel.casvcm.typeimple.VcmCasReq;
import hk.com.symevel.casvcm.typeimple.VcmCasRes;
import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.typeimple.HistRecordReq;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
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
import hk.com.symevel.quot.mdf.Tt;
import hk.com.symevel.quot.mdf.TtList;
import hk.com.symevel.quot.mdf.Xd;
import hk.com.symevel.quot.mdf.XdItem;
import hk.com.symevel.quot.mdf.XfEqt;
import hk.com.symevel.quot.mdf.XfWnt;
import hk.com.symevel.quot.mdf.Xn;
import hk.com.symevel.quot.mdf.Xo;
import hk.com.symevel.quot.mdf.XoOrder;
import hk.com.symevel.quot.mdf.Xt;
import hk.com.symevel.quot.mdf.XsWnt;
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
import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeReq;
import hk.com.symevel.quot.typeimple.brokertrade.BrokerTradeRes;
import hk.com.symevel.quot.typeimple.brokertrade.StockStatus;
import hk.com.symevel.quot.typeimple.industry.IndCatItem;
import hk.com.symevel.quot.typeimple.industry.IndCatReq;
import hk.com.symevel.quot.typeimple.industry.IndCatRes;
import hk.com.symevel.quot.typeimple.industry.IndListItem;
import hk.com.symevel.quot.typeimple.industry.IndListReq;
import hk.com.symevel.quot.typeimple.industry.IndListRes;
import hk.com.symevel.quot.typeimple.monlist.MonListItem4;
import hk.com.symevel.quot.typeimple.monlist.MonListReq4;
import hk.com.symevel.quot.typeimple.monlist.MonListRes4;
import hk.com.symevel.quot.typeimple.rank2.Rank3Req;
import hk.com.symevel.quot.typeimple.rank2.Rank3Res;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSettingReq;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSettingRes;
import hk.com.symevel.world.bridge.ExchIndex;
import hk.com.symevel.world.bridge.StockAH;
import hk.com.symevel.world.typeimple.StockAHReq;
import hk.com.symevel.world.typeimple.StockAHRes;
import hk.com.symevel.world.typeimple.ExchIndexMap;
import hk.com.symevel.world.typeimple.WorldMarketReq;
import hk.com.symevel.world.typeimple.WorldMarketRes;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Answers the quote service's requests, each with type 6 and the request's id and sequence:
 * a stock quote (MultiWinSctyReq) with a MultiWinSctyRes (quotes.txt, depth.txt, brokers.txt)
 * after the stock's static data (SctyRes, StaticRoot; a warrant of warrants.txt as a warrant), with its trades and price chart
 * (trades.txt and the stand-in's fills), and again to the windows that follow it when a fill moves
 * it; SctyReq with short quotes (stocks, and index.txt's indices and series.txt's futures months
 * under the index feed codes) or static data; MarketReq with the spread table, market status,
 * trading time table (timetable.txt), indices (index.txt, and series.txt's HSI and HHI futures
 * of the nearest and the next expiry) or index plots (indexplot.txt); NewsReq and the news
 * service's EvteBexMessage with news.txt and newscat.txt; VcmCasReq with vcmcas.txt; the industry
 * lists (industry.txt), A/H shares (ah.txt), broker monitor (brokers.txt), rankings, TT chart
 * (trades.txt), related warrants (warrants.txt), monitor lists (monlist.txt), the forex rates
 * (WorldMarketReq, forex.txt) and each user's saved layout slots (MultiWinSettingReq). A stop request
 * (listen mode 2 or function -20) gets no answer; a stock not in the file gets the not-exist
 * reply and an unserved request the error text reply; while the user's usage counter is paused
 * or after it has sent the used-up state, quote requests get the error text reply and no quote is
 * pushed (Billing).
 */
final class Quotes {

  /** Spread table "01": price from (x1000), tick (x1000). */
  private static final int[][] SPREADS = {{10, 1}, {250, 5}, {500, 10}, {10000, 20}, {20000, 50},
      {100000, 100}, {200000, 200}, {500000, 500}, {1000000, 1000}, {2000000, 2000}, {5000000, 5000}};

  /** The function of a stop request; push and pull requests come with 15. */
  private static final int FUNCTION_STOP = -20;

  /** The feed codes of index.txt's indices in the short quotes: feed code, index code. */
  private static final String[][] INDEX_CODES = {{"-788", "HSI"}, {"-787", "HSCEI"}};
  /** The feed codes of the futures of the nearest and the next expiry: those two, product (series.txt). */
  private static final String[][] FUTURES_CODES = {{"-785", "-786", "HSI"}, {"-783", "-784", "HHI"}};
  /** The index reply's codes of the same futures: nearest, next expiry, product (series.txt). */
  private static final String[][] INDEX_FUTURES_CODES = {{"HSFC", "HSFN", "HSI"}, {"HHI_C", "HHI_E", "HHI"}};

  private final StandIn server;
  /** Today's trades (trades.txt, then the stand-in's fills), oldest first. */
  private final List<String[]> trades = new ArrayList<String[]>();
  private final List<String[]> warrants;
  private final List<String[]> industries;
  private final List<String[]> ahShares;
  private final List<String[]> monLists;
  private final List<String[]> newsCategories;
  private final List<String[]> forex;
  private final List<String[]> timetable;
  /** Each user's saved layout slots: slot name to layout. */
  private final Map<String, Map<Object, Object>> layouts = new HashMap<String, Map<Object, Object>>();
  /** Stock windows that follow a stock: code, session, request id and sequence, items. */
  private final List<Object[]> watchers = new ArrayList<Object[]>();

  Quotes(StandIn server) throws IOException {
    this.server = server;
    File dir = new File(server.settings.getProperty("data", "stubs/data"));
    trades.addAll(Data.rows(new File(dir, "trades.txt")));
    warrants = Data.rows(new File(dir, "warrants.txt"));
    industries = Data.rows(new File(dir, "industry.txt"));
    ahShares = Data.rows(new File(dir, "ah.txt"));
    monLists = Data.rows(new File(dir, "monlist.txt"));
    newsCategories = Data.rows(new File(dir, "newscat.txt"));
    forex = Data.rows(new File(dir, "forex.txt"));
    timetable = Data.rows(new File(dir, "timetable.txt"));
  }

  void handle(Session s, Message m) {
    Object d = m.details;
    if (d instanceof MultiWinSettingReq) {
      s.send(StandIn.reply(6, m.id, m.sequence, layouts(s.user, (MultiWinSettingReq) d), null));
      return;
    }
    if (m.id != FUNCTION_STOP && server.billing.refuses(s.user)) {
      System.out.println("Stand-in: " + s.user + " quote request refused (usage counter paused or used up)");
      s.send(StandIn.reply(16, m.id, m.sequence, Billing.REFUSAL, null));
      return;
    }
    if (d instanceof MultiWinSctyReq) {
      MultiWinSctyReq req = (MultiWinSctyReq) d;
      if (req.getListenMode() == 2) {
        unwatch(s, req.getSctyCodeString());
        return;
      }
      Data.Quote q = server.data.quotes.get(req.getSctyCodeString());
      if (q == null) {
        s.send(StandIn.reply(6, m.id, m.sequence, notExist(req.getSctyCodeString()), null));
        return;
      }
      // the static data (previous close, lot, spread table) goes before the first quote
      SctyRes st = new SctyRes();
      st.setAccessMode(SctyRes.ACCESS_MODE_SCTY_STATIC);
      st.setSctyStaticRoot(staticRoot(q));
      s.send(StandIn.reply(6, m.id, m.sequence, st, null));
      s.send(StandIn.reply(6, m.id, m.sequence, stock(q, req.getRequestedItems()), null));
      if (m.id != FUNCTION_STOP)
        watch(s, m, q.code, req.getRequestedItems());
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
    // a stop request (function -20) of the pushed lists below needs no answer
    if (m.id == FUNCTION_STOP)
      return;
    Object r = null;
    if (d instanceof EvteBexMessage)
      r = evteBex((EvteBexMessage) d);
    else if (d instanceof IndListReq)
      r = industries();
    else if (d instanceof IndCatReq)
      r = industry(((IndCatReq) d).getCatId());
    else if (d instanceof StockAHReq)
      r = ah();
    else if (d instanceof BrokerTradeReq)
      r = brokerTrades(((BrokerTradeReq) d).getBrokers());
    else if (d instanceof Rank3Req)
      r = rank((Rank3Req) d);
    else if (d instanceof RKSctyTTReq)
      r = tickers((RKSctyTTReq) d);
    else if (d instanceof RKWntReq)
      r = warrants(((RKWntReq) d).getCompanyCodes());
    else if (d instanceof MonListReq4)
      r = monList(((MonListReq4) d).getMonListId());
    else if (d instanceof WorldMarketReq)
      r = world((WorldMarketReq) d);
    else if (d instanceof HistRecordReq)
      r = history(((HistRecordReq) d).getCompanyCode());
    if (r == null) {
      s.send(StandIn.notServed(m));
      return;
    }
    s.send(StandIn.reply(6, m.id, m.sequence, r, null));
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
    MultiWinSctyRes r = new MultiWinSctyRes(q.code, marketTime("HHmmss").format(new Date()));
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

    String[] wnt = warrant(q.code);
    if (wnt == null) {
      XfEqt xf = new XfEqt();
      xf.sctyCode = code;
      xf.sctyCodeStr = q.code;
      xf.instrumentType = "EQTY";
      xf.peRatio = peRatio(q);
      r.setXFGeneral(xf);
    }
    else {
      // a warrant: its underlying's price, and premium and gearing as the client's warrant list works them out
      WntRoot root = wntRoot(wnt, q, server.data.quotes.get(wnt[1]));
      WarrantCalculator.setWarrantPremium(root);
      WarrantCalculator.setGearingRatio(root);
      XfWnt xf = new XfWnt();
      xf.sctyCode = code;
      xf.sctyCodeStr = q.code;
      xf.instrumentType = "WRNT";
      xf.parentSctyPrice = root.wntDynami.parentSctyPrice;
      xf.warrantPremium = root.wntDynami.warrantPremium;
      xf.gearingRatio = root.wntDynami.gearingRatio;
      r.setXFGeneral(xf);
    }

    TtList tts = new TtList(15);
    for (Tt tt : trades(q.code))
      tts.add(tt);
    r.seTTList(tts);
    r.setPlotGraph(chart(q));
    return r;
  }

  /** The stock's trades of today, oldest first; the ticker key counts them. */
  private synchronized List<Tt> trades(String code) {
    List<Tt> list = new ArrayList<Tt>();
    for (String[] f : trades)
      if (f[0].equals(code)) {
        Tt tt = new Tt();
        tt.sctyCode = Integer.parseInt(code);
        tt.tickerKey = list.size() + 1;
        tt.tickerTime2 = Integer.parseInt(f[1]);
        tt.tickerTime = (short) (tt.tickerTime2 / 100);
        tt.tradePrice = Float.parseFloat(f[2]);
        tt.tradeQty = Integer.parseInt(f[3]);
        list.add(tt);
      }
    return list;
  }

  /**
   * The day's price chart: one value a trading minute (as the client lays it out), the last trade
   * price by then, up to the last trade.
   */
  private PlotGraph chart(Data.Quote q) {
    PlotGraph g = new PlotGraph();
    g.keyCode = q.code;
    g.highestValue = q.high;
    g.lowestValue = q.low;
    g.secPeriod = 60;
    g.startTime = today(930);
    g.endTime = today(1600);
    List<Integer> minutes = tradingMinutes();
    g.maxNumValues = minutes.size();
    List<Tt> tts = trades(q.code);
    float price = 0;
    int next = 0;
    for (int i = 0; i < minutes.size() && next < tts.size(); i++) {
      for (; next < tts.size() && tts.get(next).tickerTime <= minutes.get(i); next++)
        price = tts.get(next).tradePrice;
      g.valueList.add(Float.valueOf(price));
    }
    g.closeOnIndex = g.valueList.size() - 1;
    return g;
  }

  /**
   * The trading minutes (HHmm) of timetable.txt as the client counts them: a minute in which a
   * market is in CT or MA just before it starts or a second into it (a session's end minute too:
   * TtHistoryCache looks a second into each minute, and TradingTimeTable answers within a period's
   * first minute with the period before when the period lacks the status asked for).
   */
  private List<Integer> tradingMinutes() {
    List<Integer> list = new ArrayList<Integer>();
    List<String> trading = Arrays.asList("CT", "MA");
    for (int m = 0; m < 24 * 60; m++) {
      int hhmm = m / 60 * 100 + m % 60;
      for (String[] f : timetable)
        if (trading.contains(status(f[0], hhmm * 100 - 1)) || trading.contains(status(f[0], hhmm * 100 + 1))) {
          list.add(Integer.valueOf(hhmm));
          break;
        }
    }
    return list;
  }

  /** The market's trading status at the time (HHmmss) by timetable.txt, "" before its first. */
  private String status(String market, int time) {
    String status = "";
    int from = -1;
    for (String[] f : timetable) {
      int start = Integer.parseInt(f[3]);
      if (f[0].equals(market) && start <= time && start > from) {
        status = f[2];
        from = start;
      }
    }
    return status;
  }

  /** The data files give times of the market (GMT+8). */
  static SimpleDateFormat marketTime(String pattern) {
    SimpleDateFormat f = new SimpleDateFormat(pattern);
    f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    return f;
  }

  private static GregorianCalendar today(int hhmm) {
    GregorianCalendar c = new GregorianCalendar(TimeZone.getTimeZone("GMT+8"));
    c.set(Calendar.HOUR_OF_DAY, hhmm / 100);
    c.set(Calendar.MINUTE, hhmm % 100);
    c.set(Calendar.SECOND, 0);
    c.set(Calendar.MILLISECOND, 0);
    return c;
  }

  private synchronized void watch(Session s, Message m, String code, int items) {
    watchers.add(new Object[] {code, s, Integer.valueOf(m.id), Integer.valueOf(m.sequence), Integer.valueOf(items)});
  }

  private synchronized void unwatch(Session s, String code) {
    for (Iterator<Object[]> i = watchers.iterator(); i.hasNext();) {
      Object[] w = i.next();
      if (w[0].equals(code) && w[1] == s)
        i.remove();
    }
  }

  /**
   * A fill of the stand-in's order book (Orders.fill, after it set the quote's last price,
   * volume and turnover): the trade joins the day's trades (a buy at the ask, ticker side A; a
   * sell at the bid, B) and the stock's quote is pushed to the stock windows that follow it,
   * of users whose quote use billing does not refuse.
   */
  void traded(Data.Quote q, float price, int qty, char side) {
    List<Object[]> to = new ArrayList<Object[]>();
    synchronized (this) {
      trades.add(new String[] {q.code, marketTime("HHmmss").format(new Date()), String.valueOf(price),
          String.valueOf(qty), side == 'B' ? "A" : "B"});
      q.high = Math.max(q.high, price);
      q.low = Math.min(q.low, price);
      List<Session> open = server.sessionsCopy();
      for (Iterator<Object[]> i = watchers.iterator(); i.hasNext();) {
        Object[] w = i.next();
        if (!open.contains(w[1]))
          i.remove();
        else if (w[0].equals(q.code))
          to.add(w);
      }
    }
    for (Object[] w : to) {
      Session s = (Session) w[1];
      if (server.billing.refuses(s.user))
        System.out.println("Stand-in: " + s.user + " quote push refused (usage counter paused or used up)");
      else
        s.send(StandIn.reply(6, (Integer) w[2], (Integer) w[3], stock(q, (Integer) w[4]), null));
    }
  }

  StaticRoot staticRoot(Data.Quote q) {
    StaticRoot root = new StaticRoot();
    String[] wnt = warrant(q.code);
    if (wnt != null)
      root.xsGeneral = new XsWnt();
    root.xsGeneral.sctyCode = Integer.parseInt(q.code);
    root.xsGeneral.sctyCodeStr = q.code;
    root.xsGeneral.sctyName = q.nameEng;
    root.xsGeneral.sctyShortName = q.nameEng;
    root.xsGeneral.chineseCharCodeBig5 = q.nameChi;
    root.xsGeneral.lotSize = q.lot;
    root.xsGeneral.currencyCode = "HKD";
    root.xsGeneral.marketCode = "MAIN";
    root.xsGeneral.instrumentType = wnt == null ? "EQTY" : "WRNT";
    root.xsGeneral.spreadTableCode = 1;
    root.xm.sctyCode = root.xsGeneral.sctyCode;
    root.xm.sctyCodeStr = q.code;
    root.xm.prevClosingPrice = q.prev;
    // the linked securities (the window's related stocks): the warrants on the stock (warrants.txt)
    List<Integer> linked = new ArrayList<Integer>();
    for (String[] w : warrants)
      if (w[1].equals(q.code))
        linked.add(Integer.valueOf(w[0]));
    root.xl.sctyCode = root.xsGeneral.sctyCode;
    root.xl.sctyCodeStr = q.code;
    root.xl.linkedSctys = new int[linked.size()];
    for (int i = 0; i < linked.size(); i++)
      root.xl.linkedSctys[i] = linked.get(i).intValue();
    // the open price as the quote's (Xt.openPrice); the other figures from stockinfo.txt
    root.dbInfo.sctyCode = root.xsGeneral.sctyCode;
    root.dbInfo.sctyCodeStr = q.code;
    root.dbInfo.openPrice = q.prev;
    String[] f = server.data.stockInfo.get(q.code);
    if (f != null) {
      root.dbInfo.lastDiv = Float.parseFloat(f[2]);
      root.dbInfo.lastDivDate = root.dbInfo.exDate = f[3];
      root.dbInfo.prevDiv = Float.parseFloat(f[4]);
      root.dbInfo.closeDate1 = f[5];
      root.dbInfo.closeDate2 = f[6];
      root.dbInfo.issuedShare = Long.parseLong(f[7]);
      root.dbInfo.weeksHigh52 = Float.parseFloat(f[8]);
      root.dbInfo.weeksLow52 = Float.parseFloat(f[9]);
      root.dbInfo.rsi = Float.parseFloat(f[10]);
      root.dbInfo.dayMovingAverage10 = Float.parseFloat(f[11]);
      root.dbInfo.dayMovingAverage50 = Float.parseFloat(f[12]);
    }
    if (wnt != null) {
      // a warrant (warrants.txt), as the client's warrant layout reads it; the ratio in shares a warrant, as in the warrant list
      ((XsWnt) root.xsGeneral).underlyingSctyCode = Integer.parseInt(wnt[1]);
      ((XsWnt) root.xsGeneral).callPutFlag = wnt[3].charAt(0);
      root.dbInfo.stockType = wnt[2];
      root.dbInfo.strikePrice = Float.parseFloat(wnt[4]);
      root.dbInfo.conversionRatio = 1 / Float.parseFloat(wnt[5]);
      root.dbInfo.expiryDate = wnt[6];
    }
    vcmCasFlags(root);
    return root;
  }

  /** The stock's P/E ratio (stockinfo.txt), 0 for none. */
  private float peRatio(Data.Quote q) {
    String[] f = server.data.stockInfo.get(q.code);
    return f == null ? 0 : Float.parseFloat(f[1]);
  }

  /** The stock's dividends of the last year (stockinfo.txt), 0 for none. */
  private float prevDiv(Data.Quote q) {
    String[] f = server.data.stockInfo.get(q.code);
    return f == null ? 0 : Float.parseFloat(f[4]);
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
    s.timeHHMMSS24 = marketTime("HHmmss").format(new Date());
    return s;
  }

  /**
   * index.txt's indices and the HSI and HHI futures of the nearest and the next expiry
   * (series.txt), as quotes under their feed codes.
   */
  private List<Data.Quote> indexQuotes() {
    List<Data.Quote> list = new ArrayList<Data.Quote>();
    for (String[] c : INDEX_CODES)
      for (String[] f : server.data.indices)
        if (f[0].equals(c[1])) {
          Data.Quote q = new Data.Quote();
          q.code = c[0];
          q.nameEng = f[1];
          q.nameChi = f[2];
          q.prev = Float.parseFloat(f[3]);
          q.last = Float.parseFloat(f[4]);
          q.high = Float.parseFloat(f[5]);
          q.low = Float.parseFloat(f[6]);
          q.turnover = Long.parseLong(f[7]);
          list.add(q);
        }
    for (String[] c : FUTURES_CODES) {
      List<Data.Series> months = futuresMonths(c[2]);
      for (int i = 0; i < 2 && i < months.size(); i++) {
        Data.Series d = months.get(i);
        Data.Quote q = new Data.Quote();
        q.code = c[i];
        q.nameEng = q.nameChi = d.code;
        q.prev = d.prev;
        q.last = d.last;
        q.bid = d.bid;
        q.ask = d.ask;
        q.high = d.high;
        q.low = d.low;
        q.volume = d.volume;
        list.add(q);
      }
    }
    return list;
  }

  /** The futures (not the options) of a product in series.txt, the nearest expiry first. */
  List<Data.Series> futuresMonths(String product) {
    List<Data.Series> months = new ArrayList<Data.Series>();
    for (Data.Series d : server.data.series.values())
      if (d.product.equals(product) && d.putCall == '-')
        months.add(d);
    Collections.sort(months, new Comparator<Data.Series>() {
      public int compare(Data.Series a, Data.Series b) {
        return a.expiry.compareTo(b.expiry);
      }
    });
    return months;
  }

  private SctyRes scty(SctyReq req) {
    if (req.getListenMode() == 2)
      return null;
    SctyRes r = new SctyRes();
    r.setAccessMode(req.getAccessMode());
    switch (req.getAccessMode()) {
      case SctyRes.ACCESS_MODE_SCTY_SHORT_INFO_MAP: {
        SctyShortMap map = new SctyShortMap();
        List<Data.Quote> quotes = new ArrayList<Data.Quote>(server.data.quotes.values());
        quotes.addAll(indexQuotes());
        for (Data.Quote q : quotes)
          if (asked(req, q.code))
            map.put(q.code, shortQuote(q));
        r.setSctyShortMap(map);
        return r;
      }
      case SctyRes.ACCESS_MODE_SCTY_STATIC: {
        Data.Quote q = server.data.quotes.get(req.getSctyCodeStr());
        if (q == null)
          return notExist(req.getSctyCodeStr());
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
        for (String[] f : timetable) {
          Sm sm = new Sm();
          sm.marketCode = f[0];
          sm.sessionType = f[1].charAt(0);
          sm.tradingStatus = f[2];
          sm.tradingStatusStartTime = Integer.parseInt(f[3]);
          map.putSm(sm);
        }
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
        for (String[] c : INDEX_FUTURES_CODES) {
          List<Data.Series> months = futuresMonths(c[2]);
          for (int m = 0; m < 2 && m < months.size(); m++) {
            Data.Series d = months.get(m);
            InIndex i = new InIndex();
            i.indexCode = c[m];
            i.indexValue = String.valueOf(d.last);
            i.indexDifferenceIndicator = d.last < d.prev ? '-' : '+';
            i.indexDifference = String.valueOf(Math.abs(d.last - d.prev));
            i.indexStatusIndicator = 'C';
            i.prevClosingPrice = d.prev;
            i.highestValue = d.high;
            i.lowestValue = d.low;
            i.openValue = d.prev;
            i.bestBidPrice = d.bid;
            i.bestAskPrice = d.ask;
            i.sharesTraded = d.volume;
            i.contracts = (int) d.openInterest;
            in.put(i);
          }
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
      case NewsRes.ACCESS_MODE_SCTY_TYPE: {
        List<String> types = new ArrayList<String>();
        for (String[] f : server.data.news)
          if ((req.getAccessMode() == NewsRes.ACCESS_MODE_MARKET_TYPE || f[2].equals(code)) && !types.contains(f[3]))
            types.add(f[3]);
        r.setAllTypes(types.toArray(new String[0]));
        break;
      }
      case NewsRes.ACCESS_MODE_MARKET_HEADER:
      case NewsRes.ACCESS_MODE_SCTY_HEADER: {
        List<NewsHeader> list = new ArrayList<NewsHeader>();
        for (String[] f : server.data.news)
          if ((req.getAccessMode() == NewsRes.ACCESS_MODE_MARKET_HEADER || f[2].equals(code))
              && (req.getType() == null || f[3].equals(req.getType())))
            list.add(new NewsHeader(f[3], Long.parseLong(f[1]), f[0], 'N', f[5]));
        r.setAllHeaders(list.toArray(new NewsHeader[0]));
        break;
      }
      case NewsRes.ACCESS_MODE_MARKET_CONTENT:
      case NewsRes.ACCESS_MODE_SCTY_CONTENT:
        r.setId(req.getId());
        for (String[] f : server.data.news)
          if (f[0].equals(req.getId()))
            r.setContent(new String[] {f[5], f[6]});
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

  /** The quote of a code the request names as a number. */
  private Data.Quote quote(int code) {
    return server.data.quotes.get(String.valueOf(code));
  }

  private static float change(Data.Quote q) {
    return q.prev == 0 ? 0 : (q.last - q.prev) / q.prev * 100;
  }

  private boolean isWarrant(String code) {
    return warrant(code) != null;
  }

  /** The code's row of warrants.txt, or null. */
  private String[] warrant(String code) {
    for (String[] w : warrants)
      if (w[0].equals(code))
        return w;
    return null;
  }

  /**
   * The news service (EvteBexMessage): the category list (newscat.txt), or news.txt items. An
   * item asked for by its id comes with its full text; headlines are filtered by the request's
   * categories, company codes ("0005.HK") and last id, newest first, at most the request's limit.
   */
  private EvteBexMessage evteBex(EvteBexMessage req) {
    EvteBexMessage r = new EvteBexMessage();
    r.setFlow((byte) 2);
    for (Object o : req.getAccessModeList()) {
      if (o instanceof AccessCategory) {
        AccessCategory c = (AccessCategory) o;
        Map<Integer, Front2BackendCategory> fronts = new LinkedHashMap<Integer, Front2BackendCategory>();
        for (String[] f : newsCategories) {
          Integer id = Integer.valueOf(f[0]);
          Front2BackendCategory fb = fronts.get(id);
          if (fb == null) {
            fronts.put(id, fb = new Front2BackendCategory(id.intValue()));
            fb.frontedCategory.category = f[1];
          }
          BackendCategory b = new BackendCategory();
          b.categoryId = Integer.parseInt(f[2]);
          b.category = f[3];
          fb.backendCategoryMap.put(Integer.valueOf(b.categoryId), b);
        }
        c.getFront2BackendCategoryList().clear();
        c.getFront2BackendCategoryList().addAll(fronts.values());
        r.addAccessMode(c);
      }
      else if (o instanceof AccessEvteBex) {
        AccessEvteBex a = (AccessEvteBex) o;
        List<EvteBex> list = new ArrayList<EvteBex>();
        for (int n = server.data.news.size() - 1; n >= 0; n--) {
          String[] f = server.data.news.get(n);
          int id = Integer.parseInt(f[0]);
          if (a.getNewsId() != -1) {
            if (id == a.getNewsId())
              list.add(newsItem(f, true));
            continue;
          }
          if (a.getBackendCategoryIds().length > 0 && !contains(a.getBackendCategoryIds(), Integer.parseInt(f[4])))
            continue;
          if (a.getFrontendCategoryIds().length > 0 && !contains(a.getFrontendCategoryIds(), frontCategory(f[4])))
            continue;
          if (a.getCompanyCodes().length > 0 && !asked(a.getCompanyCodes(), f[2]))
            continue;
          if (a.isLargerThan() ? id <= a.getLastNewsId() : id >= a.getLastNewsId())
            continue;
          if (list.size() < a.getLimit())
            list.add(newsItem(f, !a.isIsRejectFullText()));
        }
        a.getEvteBexList().clear();
        a.getEvteBexList().addAll(list);
        r.addAccessMode(a);
      }
    }
    return r;
  }

  private EvteBex newsItem(String[] f, boolean fullText) {
    EvteBex e = new EvteBex(EvteBex.SOURCEID_SYMEVEL, f[0]);
    e.setNewsId(Long.parseLong(f[0]));
    e.setLanguageId(EvteBex.LANGID_BIG5);
    e.setBackendCategoryId(Integer.parseInt(f[4]));
    e.setFrontendCategoryId(frontCategory(f[4]));
    try {
      e.setNewsDateTime(marketTime("yyyyMMddHHmmss").parse(f[1]));
    }
    catch (java.text.ParseException ex) {
      e.setNewsDateTime(new Date());
    }
    e.setInsertTime(e.getNewsDateTime());
    if (!f[2].equals("-"))
      e.getCompany().add(companyCode(f[2]));
    e.setTitle(f[5]);
    if (fullText)
      e.setFullText(f[6]);
    return e;
  }

  /** The request names stocks as typed ("5") or in the news service's form ("0005.HK"). */
  private static boolean asked(String[] codes, String code) {
    if (code.equals("-"))
      return false;
    for (String c : codes)
      if (c.equals(companyCode(code)) || c.trim().matches("\\d+") && Integer.parseInt(c.trim()) == Integer.parseInt(code))
        return true;
    return false;
  }

  /** The news service's form of a stock code: 5 is "0005.HK". */
  private static String companyCode(String code) {
    return code.equals("-") ? "-" : String.format("%04d.HK", Integer.parseInt(code));
  }

  private int frontCategory(String backend) {
    for (String[] f : newsCategories)
      if (f[2].equals(backend))
        return Integer.parseInt(f[0]);
    return 0;
  }

  private static boolean contains(int[] ids, int id) {
    for (int i : ids)
      if (i == id)
        return true;
    return false;
  }

  /** The industry list (industry.txt); a category's place counts its stocks by the day's change. */
  private IndListRes industries() {
    IndListRes r = new IndListRes(false);
    for (String[] f : industries) {
      IndListItem item = new IndListItem(Integer.parseInt(f[0]));
      item.setName(f[1], f[2]);
      item.setDesc(false, f[2]);
      int[] place = new int[5];
      for (String code : f[3].split(",")) {
        Data.Quote q = server.data.quotes.get(code);
        if (q == null)
          continue;
        float c = change(q);
        place[c >= 3 ? IndListItem.PLACE_TOP30P : c > 0 ? IndListItem.PLACE_TOP30 : c == 0 ? IndListItem.PLACE_MID
            : c > -3 ? IndListItem.PLACE_LOW30 : IndListItem.PLACE_LOW30P]++;
      }
      item.setPlace(place);
      r.addListItem(item);
    }
    return r;
  }

  /** The stocks of one industry category. */
  private IndCatRes industry(int catId) {
    IndCatRes r = new IndCatRes(false, catId);
    for (String[] f : industries)
      if (Integer.parseInt(f[0]) == catId)
        for (String code : f[3].split(",")) {
          Data.Quote q = server.data.quotes.get(code);
          if (q == null)
            continue;
          IndCatItem item = new IndCatItem(Integer.parseInt(code));
          item.setStatic(q.nameChi, q.nameEng, q.prev, prevDiv(q), peRatio(q));
          item.setDynami(Math.round(q.last * 1000), q.volume, q.turnover);
          item.setBidAsk(Math.round(q.bid * 1000), Math.round(q.ask * 1000));
          item.setHighLow(q.high, q.low);
          r.addListItem(item);
        }
    return r;
  }

  /** A/H shares: the H share from quotes.txt, the A share from ah.txt. */
  private StockAHRes ah() {
    List<StockAH> list = new ArrayList<StockAH>();
    for (String[] f : ahShares) {
      Data.Quote q = server.data.quotes.get(f[0]);
      if (q == null)
        continue;
      StockAH a = new StockAH();
      a.code_h = Integer.parseInt(f[0]);
      a.code_a = f[1];
      a.chi_name = q.nameChi;
      a.eng_name = q.nameEng;
      a.prevday_close_h = q.prev;
      a.last_h = q.last;
      a.open_h = q.prev;
      a.bid_h = q.bid;
      a.ask_h = q.ask;
      a.high_h = q.high;
      a.low_h = q.low;
      a.net_chg_h = q.last - q.prev;
      a.vo_h = q.volume;
      a.tv_h = q.turnover;
      a.prevday_close_a = Float.parseFloat(f[2]);
      a.last_a = Float.parseFloat(f[3]);
      a.open_a = a.prevday_close_a;
      a.bid_a = Float.parseFloat(f[4]);
      a.ask_a = Float.parseFloat(f[5]);
      a.high_a = Float.parseFloat(f[6]);
      a.low_a = Float.parseFloat(f[7]);
      a.net_chg_a = a.last_a - a.prevday_close_a;
      a.vo_a = Long.parseLong(f[8]);
      a.tv_a = Long.parseLong(f[9]);
      a.updatetime = System.currentTimeMillis();
      list.add(a);
    }
    StockAHRes r = new StockAHRes();
    r.setHKD2RMB(Float.parseFloat(server.settings.getProperty("ah.hkd2rmb", "0.92")));
    r.setStockAHList(list.toArray(new StockAH[0]));
    return r;
  }

  /** The stocks in whose queues (brokers.txt) each asked broker stands, first in queue or not. */
  private BrokerTradeRes brokerTrades(short[] brokers) {
    Map<Short, Map<Integer, StockStatus>> found = new HashMap<Short, Map<Integer, StockStatus>>();
    for (short b : brokers) {
      Map<Integer, StockStatus> stocks = new HashMap<Integer, StockStatus>();
      for (String[] f : server.data.brokers) {
        String[] queue = f[2].split(",");
        for (int i = 0; i < queue.length; i++) {
          if (queue[i].startsWith("+") || Short.parseShort(queue[i]) != b)
            continue;
          Integer code = Integer.valueOf(f[0]);
          StockStatus st = stocks.get(code);
          if (st == null)
            stocks.put(code, st = new StockStatus(code.intValue()));
          if (f[1].charAt(0) == 'B') {
            st.setDataBid();
            if (i == 0)
              st.setDataBidFirst();
          }
          else {
            st.setDataAsk();
            if (i == 0)
              st.setDataAskFirst();
          }
        }
      }
      if (!stocks.isEmpty())
        found.put(Short.valueOf(b), stocks);
    }
    BrokerTradeRes r = new BrokerTradeRes(BrokerTradeRes.LISTTYPE_FULLLIST);
    r.setBrokers(brokers);
    r.setAddOrChanged(found);
    return r;
  }

  /**
   * A ranking of quotes.txt: stocks or warrants, by change or day's range (as a fraction of the
   * previous close), volume or turnover.
   */
  private Rank3Res rank(Rank3Req req) {
    Rank3Res r = new Rank3Res(Rank3Res.LISTTYPE_FULLLIST);
    r.setMarketWithType(req.getMarketWithType());
    int type = req.getType();
    r.setDataType(type == Rank3Req.TYPE_SHARE_TRADE || type == Rank3Req.TYPE_TURNOVER ? Rank3Res.DATATYPE_LONG : Rank3Res.DATATYPE_DOUBLE);
    Map<String, Number> values = new HashMap<String, Number>();
    Map<String, Double> prices = new HashMap<String, Double>();
    for (Data.Quote q : server.data.quotes.values()) {
      if (req.getMarket() == Rank3Req.MARKET_SCT ? isWarrant(q.code) : req.getMarket() != Rank3Req.MARKET_WNT || !isWarrant(q.code))
        continue;
      float c = change(q);
      if (type == Rank3Req.TYPE_PERCENT_GAIN && c > 0 || type == Rank3Req.TYPE_PERCENT_LOSS && c < 0)
        values.put(q.code, Double.valueOf(c / 100));
      else if (type == Rank3Req.TYPE_SHARE_TRADE)
        values.put(q.code, Long.valueOf(q.volume));
      else if (type == Rank3Req.TYPE_TURNOVER)
        values.put(q.code, Long.valueOf(q.turnover));
      else if (type == Rank3Req.TYPE_FLUCTUATION && q.prev > 0)
        values.put(q.code, Double.valueOf((q.high - q.low) / q.prev));
      else
        continue;
      prices.put(q.code, Double.valueOf(q.last));
    }
    r.setAddOrChanged(values);
    r.setPrice(prices);
    return r;
  }

  /** The TT chart: the stock's trades of today with the side that started each. */
  private RKSctyTTResp tickers(RKSctyTTReq req) {
    Data.Quote q = server.data.quotes.get(req.getCompanyCode());
    RKSctyTTResp r = new RKSctyTTResp();
    if (q == null) {
      r.setErrorCode(-1);
      return r;
    }
    SctyTTRaw raw = new SctyTTRaw(q.code);
    raw.setCompanyShortName(q.nameEng);
    raw.setLotSize(q.lot);
    if (req.getDataFlag(3))
      raw.setSecWrStream();
    List<Tt2> list = new ArrayList<Tt2>();
    List<Tt> tts = trades(q.code);
    synchronized (this) {
      for (String[] f : trades)
        if (f[0].equals(q.code)) {
          Tt2 t = new Tt2(tts.get(list.size()));
          t.orderType = f[4].charAt(0);
          list.add(t);
        }
    }
    raw.setTtArray(list.toArray(new Tt2[0]));
    r.setNotifierCode(req.getRKNotifierCode());
    r.addRKDataBatch(raw);
    return r;
  }

  /**
   * The warrants on the asked stocks (warrants.txt, their quotes in quotes.txt) and each stock's
   * own price, from which the client's warrant calculator works out gearing and premium.
   */
  private RKWntResp warrants(Integer[] codes) {
    RKWntResp r = new RKWntResp();
    WntMap map = new WntMap();
    List<WntDynami> parents = new ArrayList<WntDynami>();
    for (Integer code : codes) {
      Data.Quote p = quote(code.intValue());
      if (p == null)
        continue;
      for (String[] f : warrants) {
        Data.Quote q = server.data.quotes.get(f[0]);
        if (q == null || !f[1].equals(p.code))
          continue;
        WntRoot w = wntRoot(f, q, p);
        map.put(Integer.valueOf(w.sctyCode), w);
      }
      WntDynami d = new WntDynami(code.intValue());
      d.nominalPrice_d3 = Math.round(p.last * 1000);
      d.bid = p.bid;
      d.ask = p.ask;
      d.turnover = p.turnover;
      d.sharesTraded = p.volume;
      parents.add(d);
    }
    r.addRKDataBatch(map);
    for (WntDynami d : parents)
      r.addRKDataBatch(d);
    return r;
  }

  /** A warrant of warrants.txt (row f) with its quote q and its underlying's quote p. */
  private static WntRoot wntRoot(String[] f, Data.Quote q, Data.Quote p) {
    WntRoot w = new WntRoot(Integer.parseInt(q.code));
    w.wntStatic.sctyName = q.nameEng;
    w.wntStatic.sctyShortName = q.nameEng;
    w.wntStatic.stockType = f[2];
    w.wntStatic.callPutFlag = f[3].charAt(0);
    w.wntStatic.strikePrice = Float.parseFloat(f[4]);
    // the file gives warrants per share; the client's calculator takes shares per warrant
    w.wntStatic.conversionRatio = 1 / Float.parseFloat(f[5]);
    // all in HK dollars
    w.wntStatic.stkCurRate = w.wntStatic.pStkCurRate = w.wntStatic.strikePriceCurRate = 1;
    w.wntStatic.prevClosingPrice = q.prev;
    try {
      w.wntStatic.expiryDate = new SimpleDateFormat("yyyyMMdd").parse(f[6]).getTime();
    }
    catch (java.text.ParseException e) {
    }
    w.wntStatic.outstandingDays = (w.wntStatic.expiryDate - System.currentTimeMillis()) / 86400000f;
    w.wntDynami.nominalPrice_d3 = Math.round(q.last * 1000);
    w.wntDynami.bid = q.bid;
    w.wntDynami.ask = q.ask;
    w.wntDynami.turnover = q.turnover;
    w.wntDynami.sharesTraded = q.volume;
    w.wntDynami.parentSctyPrice = p.last;
    return w;
  }

  /** A monitor list (monlist.txt; 1 the HSI stocks, 6 the HSCEI stocks) with their quotes. */
  private MonListRes4 monList(int id) {
    MonListRes4 r = new MonListRes4(id);
    for (String[] f : monLists)
      if (Integer.parseInt(f[0]) == id)
        for (String code : f[1].split(",")) {
          Data.Quote q = server.data.quotes.get(code);
          if (q == null)
            continue;
          MonListItem4 item = new MonListItem4(code);
          item.setStaticRoot(staticRoot(q));
          item.setNominalPrice_d3(Math.round(q.last * 1000));
          item.setHighestTradePrice(q.high);
          item.setLowestTradePrice(q.low);
          item.setSharesTraded(q.volume);
          item.setTurnover(q.turnover);
          item.setBidBestPrice_d3(Math.round(q.bid * 1000));
          item.setAskBestPrice_d3(Math.round(q.ask * 1000));
          item.setPrevClose_d3(Math.round(q.prev * 1000));
          r.addMonListItem(item);
        }
    return r;
  }

  /**
   * The asked rates of forex.txt (symbol | bid | ask | high | low), or all of them (mode 2), in
   * the map the client reads, dated now.
   */
  private WorldMarketRes world(WorldMarketReq req) {
    List<String> asked = req.getExchIndex() == null ? new ArrayList<String>() : Arrays.asList(req.getExchIndex());
    ExchIndexMap map = new ExchIndexMap();
    for (String[] f : forex)
      if (req.getAccessMode() == 2 || asked.contains(f[0])) {
        ExchIndex x = new ExchIndex(f[0]);
        x.bid = f[1];
        x.ask = f[2];
        x.high = f[3];
        x.low = f[4];
        x.date = x.lastTime = new Date();
        map.putExchIndex(x.symbol, x);
      }
    WorldMarketRes r = new WorldMarketRes();
    r.setExchIndexMap(map);
    return r;
  }

  /** Stores the slots a user saved (none when asked for them) and answers all the user's slots. */
  private synchronized MultiWinSettingRes layouts(String user, MultiWinSettingReq req) {
    Map<Object, Object> slots = layouts.get(user);
    if (slots == null)
      layouts.put(user, slots = new HashMap<Object, Object>());
    slots.putAll(req.getInfo());
    MultiWinSettingRes r = new MultiWinSettingRes();
    r.getSetting().putAll(slots);
    return r;
  }

  /** The stock's daily bars (history.txt), oldest first; a code without bars gets the not-exist reply. */
  private HistRecordRes history(String code) {
    List<HistRaw> raws = new ArrayList<HistRaw>();
    try {
      for (String[] f : Data.rows(new File(server.settings.getProperty("data", "stubs/data"), "history.txt"))) {
        if (f[0].equals(code)) {
          HistRaw raw = new HistRaw(code);
          raw.date = marketTime("yyyyMMdd").parse(f[1]).getTime();
          raw.open = Float.parseFloat(f[2]);
          raw.high = Float.parseFloat(f[3]);
          raw.low = Float.parseFloat(f[4]);
          raw.close = Float.parseFloat(f[5]);
          raw.maxTurnover = Long.parseLong(f[6]);
          raws.add(raw);
        }
      }
    } catch (Exception e) {
      System.out.println("Stand-in: history.txt: " + e);
    }
    HistRecordRes r = new HistRecordRes();
    if (raws.isEmpty())
      r.setNotExist();
    else
      r.setHistRaw(raws.toArray(new HistRaw[0]));
    return r;
  }
}
