/*
 * Runs a console client that connects to the omni server, sends requests and logs every response
 * that comes back. main builds the OmniClientHandler from system properties and starts a
 * background thread that loops on omniHandler.get(). It then sends an instrument request and a
 * series data request. The thread dispatches each response by runtime type to logging, file output
 * or the print helpers at the bottom. The static Series templates, omniHandler, mkStatusHdr and
 * the series field are shared state, and omniHandler must be assigned before the thread starts or
 * the request helpers run.
 */
package omni.client.example;

import hk.com.symevel.feed.toolkit.DebugLog;
import hk.com.symevel.histnews.history.HistRaw;
import hk.com.symevel.histnews.history.HistRecord;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.quot.mdf.MtMap;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.PlotGraph;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import omdd.brdcast.obj.MarketStatus;
import omdd.brdcast.obj.VcmTrigger;

import melrenex.object.client.MarketStatusSingle;
import melrenex.object.client.Pdepthchart;
import melrenex.object.client.TradeState;

import omni.client.OmniClientHandler;
import omni.db.RecInstrumentItem;
import omni.db.RecMarketItem;
import omni.db.RecSeriesItem;
import omni.db.RecUnderlyingItem;
import omni.obj.client.ACCESS;
import omni.obj.client.DealUser;
import omni.obj.client.DealUserReq;
import omni.obj.client.DealUserRes;
import omni.obj.client.GeneralMsgRes;
import omni.obj.client.InstrumentInfoMap;
import omni.obj.client.InstrumentReq;
import omni.obj.client.InstrumentRes;
import omni.obj.client.MarketStatusHdr;
import omni.obj.client.MarketStatusMap;
import omni.obj.client.MsgIdProc;
import omni.obj.client.MsgRes;
import omni.obj.client.OmniRes;
import omni.obj.client.PdepthChartRes;
import omni.obj.client.SERIES_DATA;
import omni.obj.client.STATUS;
import omni.obj.client.Series;
import omni.obj.client.SeriesData;
import omni.obj.client.SeriesDataReq;
import omni.obj.client.SeriesDataRes;
import omni.obj.client.SeriesGeneralMsg;
import omni.obj.client.SeriesIndex;
import omni.obj.client.SeriesShortData;
import omni.obj.client.SuspendResumeTrading;
import omni.obj.client.SysMsg;
import omni.obj.client.TradingStatus;
import omni.obj.client.UnderlyingInfo;

/**
 * Sample console client that sends requests through OmniClientHandler
 * and prints the responses received from the omni application server.
 */

public class MainTestClass
{
    /**
     * Written by the polling thread when a successful instrument response arrives; it then holds
     * the series of the instrument picked at index 8 in that response.
     */
    static Series series = null;
    static int lastSeq = 1;
    /**
     * Request keys built from country, market, instrument_group and commodity in the static block
     * below. In every family, the names ending in FutureSeries get group 4, CallOption gets 22 and
     * PutOption gets 23.
     */
    static Series
            hsiFutureSeries = new Series(),
            hsiCallOption = new Series(),
            hsiPutOption = new Series(),
            mhiFutureSeries = new Series(),
            mhiCallOption = new Series(),
            mhiPutOption = new Series(),
            hhiFutureSeries = new Series(),
            hhiCallOption = new Series(),
            hhiPutOption = new Series(),
            mchFutureSeries = new Series(),
            mchCallOption = new Series(),
            mchPutOption = new Series(),
            hsiT03 = new Series();

    static {
        // Runs once when the class loads, before main, so hsiFutureSeries is fully keyed by the
        // time main sends its series data request. The mhi family uses market 16, and the hhi and
        // mch families share market 38 and differ only in commodity.
        hsiFutureSeries.country = 12;
        hsiFutureSeries.market = 34;
        hsiFutureSeries.instrument_group = 4;
        hsiFutureSeries.commodity = 4002;

        hsiCallOption.country = 12;
        hsiCallOption.market = 34;
        hsiCallOption.instrument_group = 22;
        hsiCallOption.commodity = 4002;

        hsiPutOption.country = 12;
        hsiPutOption.market = 34;
        hsiPutOption.instrument_group = 23;
        hsiPutOption.commodity = 4002;

        mhiFutureSeries.country = 12;
        mhiFutureSeries.market = 16;
        mhiFutureSeries.instrument_group = 4;
        mhiFutureSeries.commodity = 4004;

        mhiCallOption.country = 12;
        mhiCallOption.market = 16;
        mhiCallOption.instrument_group = 22;
        mhiCallOption.commodity = 4004;

        mhiPutOption.country = 12;
        mhiPutOption.market = 16;
        mhiPutOption.instrument_group = 23;
        mhiPutOption.commodity = 4004;

        hhiFutureSeries.country = 12;
        hhiFutureSeries.market = 38;
        hhiFutureSeries.instrument_group = 4;
        hhiFutureSeries.commodity = 4001;

        hhiCallOption.country = 12;
        hhiCallOption.market = 38;
        hhiCallOption.instrument_group = 22;
        hhiCallOption.commodity = 4001;

        hhiPutOption.country = 12;
        hhiPutOption.market = 38;
        hhiPutOption.instrument_group = 23;
        hhiPutOption.commodity = 4001;

        mchFutureSeries.country = 12;
        mchFutureSeries.market = 38;
        mchFutureSeries.instrument_group = 4;
        mchFutureSeries.commodity = 4008;

        mchCallOption.country = 12;
        mchCallOption.market = 38;
        mchCallOption.instrument_group = 22;
        mchCallOption.commodity = 4008;

        mchPutOption.country = 12;
        mchPutOption.market = 38;
        mchPutOption.instrument_group = 23;
        mchPutOption.commodity = 4008;

        // Shares country, market and commodity with the hsi family; it is the only template with a
        // negative instrument_group.
        hsiT03.country = 12;
        hsiT03.market = 34;
        hsiT03.instrument_group = -53;
        hsiT03.commodity = 4002;

    }

    /**
     * Assigned once in main and read by the polling thread and by reqSeriesDataReq. Calling that
     * helper before main has run would dereference null and throw NullPointerException.
     */
    static OmniClientHandler omniHandler;
    /**
     * Used only to convert an InstrumentRes through writeExternal before it is serialized to
     * instrum.obj.
     */
    static MsgIdProc msgIdProc = new MsgIdProc();
    /**
     * Shared by the series data and market status map branches of the polling thread. Each
     * MarketStatusMap that arrives replaces its map contents.
     */
    static MarketStatusHdr mkStatusHdr = new MarketStatusHdr();

    /**
     * Exits at once if any argument is given. Otherwise it connects, starts polling and sends two
     * requests, returning while the non-daemon polling thread keeps the process alive.
     */
    public static void main(String[] args)
    {
        DebugLog.output("Title :       OmniClient");
        DebugLog.output("Description : Omni client connection with omni application server.");
        DebugLog.output("Company :     Acme Systems");
        DebugLog.output("Author :      Jane Doe");
        DebugLog.output("Version :     05052010");

        DebugLog.setSystemOut(true);

        // Any command-line argument ends the program with status 0 before a connection is made, so
        // a normal run passes none.
        if ( args.length > 0 )
            System.exit(0);

        RecSeriesItem.verNum = 0.0F;
        // Server and account come from the settings omni.host, omni.port, omni.service, omni.user
        // and omni.password (system properties).
        omniHandler = new OmniClientHandler(System.getProperty("omni.host", "203.0.113.208"), Integer.getInteger("omni.port", 9066),
                System.getProperty("omni.service", "YOUR_SERVICE"), System.getProperty("omni.user", "YOUR_USER"), System.getProperty("omni.password", "YOUR_PASSWORD"), false);

        // Loops forever. Each get() returns a batch of responses, and each element goes through an
        // instanceof chain in which only the first matching branch runs. Types that match no
        // branch are skipped without a log line. Because the try wraps the whole batch, an
        // exception on one element drops the rest of that batch, is logged, and the loop carries
        // on with the next get().
        Thread polling = new Thread(new Runnable()
        {
          public final void run()
          {
            while (true)
            {
              try
              {
                List<MsgRes> msgResponse = omniHandler.get();
                for ( MsgRes resElement : msgResponse )
                {
                  MsgRes msgRes = resElement;
                  // series data response
                  if ( msgRes instanceof SeriesDataRes )
                  {
                    SeriesDataRes seriesResponse = (SeriesDataRes)msgRes;

                    // Access 1 matches the first argument of the SeriesDataReq sent from main. Any
                    // non-zero status is logged only as its STATUS description.
                    if ( seriesResponse.getAccess() == 1 )
                    {
                      if ( seriesResponse.getStatus() == 0 )
                      {
                        SeriesData[] seriesDatas = seriesResponse.getSeriesDatas();
                        // Reads the first element for the summary line, so a successful response
                        // is expected to carry at least one series. An empty array throws here,
                        // and the outer catch logs it.
                        DebugLog.warning(null, SERIES_DATA.getDesc(seriesResponse.getFilter()) + ", seq=" + seriesResponse.getSeq() + ", putcall=" + seriesDatas[0].putCallCode + ", length=" + seriesDatas.length);
                        for ( int i=0; i<seriesDatas.length; i++) {
                            // Each SeriesData is turned into a MarketStatus through the shared
                            // handler and printed before the series itself.
                            MarketStatus marketStatus = mkStatusHdr.setMarketStatus(seriesDatas[i]);
                            mkStatusHdr.getStatusType(seriesDatas[i].marketStatus);
                            DebugLog.warning(null, "[MARKET_STATUS]" + mkStatusHdr.print(marketStatus));
                            // Both dates are converted to Calendar and formatted as yyMMdd:
                            // two-digit year, month and day with no separators, six digits in all.
                            Calendar expriyDate = seriesDatas[i].expiryDateToCalendar(seriesDatas[i].series.expiration_date);
                            Calendar effExpDate = seriesDatas[i].effExpDateToCalendar(seriesDatas[i].eff_exp_date);
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd");
                            DebugLog.warning(null, "[RECEV][" + i + "]" + seriesDatas[i].toString() +
                                                 ", seq=" + seriesResponse.getSeq() + ", expriyDate=" + dateFormat.format(expriyDate.getTime()) + ", eff_exp_date=" + dateFormat.format(effExpDate.getTime()));
                        }
                      }
                      else
                        DebugLog.output(STATUS.getDesc(seriesResponse.getStatus()));
                    }
                  }
                  // test instrument information response
                  else
                  if ( msgRes instanceof InstrumentRes )
                  {
                    InstrumentRes instRes = (InstrumentRes)msgRes;
                    DebugLog.output(instRes.toString());
                    // Access 2 matches the InstrumentReq(2) sent from main.
                    if ( instRes.getAccess() == 2 )
                    {
                      if ( instRes.getStatus() == 0 )
                      {
                        InstrumentInfoMap instMap = instRes.getInstrumentInfoMap();
                        // Months and years are parallel arrays read at the same index. The loop is
                        // bounded by the month array, so the year array must be at least as long.
                        byte[] curMonthNums = instRes.getCurMonths();
                        byte[] curYicrNums = instRes.getCurYears();
                        for (int i=0; i<curMonthNums.length; i++)
                            DebugLog.output("[RES_CUR_MON][" + i + "]" + curYicrNums[i] + "-" + curMonthNums[i]);
                        // Overwrites instrum.obj in the working directory with the converted
                        // response. A write failure is only logged, so the walk through the map
                        // below still runs.
                        try
                        {
                            ObjectOutputStream objout = new ObjectOutputStream(new FileOutputStream("instrum.obj"));
                            objout.writeObject(msgIdProc.writeExternal(instRes));
                            objout.flush();
                            objout.reset();
                            objout.close();
                        } catch (Exception ex) {
                            DebugLog.exception(ex);
                        }

                        RecMarketItem[] itemMarketArr = instMap.getRecMarketItems();
                        for (int i=0; i<itemMarketArr.length; i++)
                            DebugLog.output("[Market][" + i + "]name=" + itemMarketArr[i].name + ", key=[country=" +
                                            itemMarketArr[i].series.country + ", market=" + itemMarketArr[i].series.market + "]");
                        // Walks market, underlying and instrument using the fixed picks 7, 0 and
                        // 8. Each level's array must be long enough; otherwise the index exception
                        // goes to the outer catch and the rest of the batch is dropped.
                        int partIndex = 7;
                        DebugLog.output("[Market]->Pick up[" + partIndex + "]" + itemMarketArr[partIndex].name);
                        // Looks the market up again in the map by the picked element's series key,
                        // and takes the underlyings from that map entry.
                        RecMarketItem itemMarket = instMap.getRecMarketItem(itemMarketArr[partIndex].series);
                        RecUnderlyingItem[] itemUnderArr = itemMarket.getRecUnderlyingItems();
                        for (int i=0; i<itemUnderArr.length; i++)
                            DebugLog.output("[Underlying][" + i + "]name=" + itemUnderArr[i].name + ", series=" + itemUnderArr[i].series.toString() + "]");
                        partIndex = 0;
                        DebugLog.output("[Underlying]->>Pick up[" + partIndex + "]" + itemUnderArr[partIndex].name + ", series=" + itemUnderArr[partIndex].series);
                        RecInstrumentItem[] itemInstArr = itemUnderArr[partIndex].getRecInstrumentItems();
                        for (int i=0; i<itemInstArr.length; i++)
                            DebugLog.output("[Instrument][" + i + "]name=" + itemInstArr[i].name + ", int_id=" + itemInstArr[i].int_id +
                                            ", key=[country=" + itemInstArr[i].series.country + ", market=" + itemInstArr[i].series.market +
                                            ", instrument_group=" + itemInstArr[i].series.instrument_group + "]");
                        partIndex = 8;
                        // Stores the picked instrument's series in the shared static field, from
                        // the polling thread.
                        series = itemInstArr[partIndex].series;
                        DebugLog.output("[Instrument]->>>Pick up[" + partIndex + "]" + itemInstArr[partIndex].name + ", series=" + itemInstArr[partIndex].series);
                        RecSeriesItem[] itemSeriesArr = itemInstArr[partIndex].getRecSeriesItems();
                        for (int i=0; i<itemSeriesArr.length; i++)
                            DebugLog.output(itemSeriesArr[i].toString());

                      }
                      else
                        DebugLog.warning(null, STATUS.getDesc(instRes.getStatus()));
                    }
                  }
                  else
                  if ( msgRes instanceof DealUserRes )
                  {
                    DealUserRes dealUserRes = (DealUserRes)msgRes;
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // Access 3 matches the DealUserReq(3) built in reqDealUserReq, and access 4 is
                    // handled in the next branch. totals adds up the deal item list sizes across
                    // all users: users with 2, 0 and 5 items log 7.
                    if ( dealUserRes.getAccess() == 3 )
                    {
                      if ( dealUserRes.getStatus() == 0 )
                      {
                        DealUser[] dealUserArr = dealUserRes.getDealUsers();
                        int totals = 0;
                        for (int i=0; i<dealUserArr.length; i++)
                        {
                            // timeStamp is passed to new Date(long), so it is read as epoch
                            // milliseconds.
                            DebugLog.warning(null, "[DEALUSER_ALL][" + dateFormat.format(new Date(dealUserArr[i].timeStamp)) + "]" + dealUserArr[i].paramString());
                            totals += dealUserArr[i].dealItemList.size();
                        }
                        DebugLog.warning(null, "[DEALUSER_ALL]" + totals + " received.");

                        // Short series data may be absent; a null value is skipped without a log
                        // line.
                        SeriesShortData shortData = dealUserRes.getSeriesShortData();
                        if ( shortData != null )
                          DebugLog.warning(null, "[SERIES_SHORT_DATA]" + shortData.toString());
                      }
                      else
                        DebugLog.warning(null, STATUS.getDesc(dealUserRes.getStatus()));
                    }
                    else
                    if ( dealUserRes.getAccess() == 4 )
                    {
                      if ( dealUserRes.getStatus() == 0 )
                      {
                        DealUser[] dealUserArr = dealUserRes.getDealUsers();
                        DebugLog.warning(null, "[DEALUSER_INSID]" + dealUserArr.length + " received.");
                        int totals = 0;
                        for (int i=0; i<dealUserArr.length; i++)
                        {
                            DebugLog.warning(null, "[DEALUSER_INSID][" + dateFormat.format(new Date(dealUserArr[i].timeStamp)) + "]" + dealUserArr[i].paramString());
                            totals += dealUserArr[i].dealItemList.size();
                        }
                        DebugLog.warning(null, "[DEALUSER_INSID]" + totals + " received.");
                      }
                      else
                        DebugLog.warning(null, STATUS.getDesc(dealUserRes.getStatus()));
                    }
                  }
                  else
                  if ( msgRes instanceof GeneralMsgRes )
                  {
                    // Only status is checked here, not access. Access appears only in the
                    // no-records message.
                    GeneralMsgRes genMsgRes = (GeneralMsgRes)msgRes;
                    if ( genMsgRes.getStatus() == 0 )
                    {
                      // Each list element is dispatched by its runtime type, and any type not
                      // listed falls through to a plain toString line.
                      Object[] msgArr = genMsgRes.getMsgList().toArray();
                      if ( msgArr.length == 0 )
                        DebugLog.warning(null, "[GENERAL_MSG]no records, access=" + ACCESS.getDesc(genMsgRes.getAccess()));

                      for ( int i=0; i<msgArr.length; i++ )
                      {
                        if ( msgArr[i] instanceof SeriesGeneralMsg )
                          DebugLog.warning(null, ((SeriesGeneralMsg)msgArr[i]).toString());
                        else
                        if ( msgArr[i] instanceof SuspendResumeTrading )
                          DebugLog.warning(null, ((SuspendResumeTrading)msgArr[i]).toString());
                        else
                        if ( msgArr[i] instanceof SeriesIndex )
                        {
                            DebugLog.warning(null, ((SeriesIndex)msgArr[i]).toString());
                        }
                        else
                        if ( msgArr[i] instanceof UnderlyingInfo )
                        {
                            DebugLog.warning(null, ((UnderlyingInfo)msgArr[i]).toString());
                        }
                        else
                        if ( msgArr[i] instanceof SysMsg )
                          DebugLog.warning(null, ((SysMsg)msgArr[i]).toString());
                        else
                        if ( msgArr[i] instanceof TradingStatus )
                        {
                          TradingStatus tradingStatus = (TradingStatus)msgArr[i];
                          // Uses a raw collection and casts every value to TradeState; a value of
                          // any other type throws ClassCastException, which the outer catch
                          // handles.
                          Collection stateHash = tradingStatus.tradingStatusHash.values();
                          Iterator stateIter = stateHash.iterator();
                          while ( stateIter.hasNext() )
                          {
                            TradeState tradeState = (TradeState)stateIter.next();
                            DebugLog.warning(null, "[TRADING_STATE]instrument=" + tradeState.instrument + ", market=" + tradeState.market + ", state=" + tradeState.state);
                          }
                        }
                        else
                        if ( msgArr[i] instanceof MarketStatusMap )
                        {
                          // The shared map is cleared before the new one is loaded, so entries
                          // from an earlier MarketStatusMap are not mixed with this one.
                          mkStatusHdr.clearMarketStatusMap();
                          mkStatusHdr.setMarketStatusMap((MarketStatusMap)msgArr[i]);
                          if ( mkStatusHdr.getStatusMap().isEmpty() )
                            DebugLog.warning(null, "[GENERAL_MSG][MARKET_STATUS_MAP]no records, access=" + ACCESS.getDesc(genMsgRes.getAccess()));
                          else
                          {
                            Collection marketHash = mkStatusHdr.getStatusMap().values();
                            Iterator marketIterator = marketHash.iterator();
                            while ( marketIterator.hasNext() )
                            {
                              MarketStatus market = (MarketStatus)marketIterator.next();
                              // Only markets whose marketCode equals 34 are printed, the same
                              // market value the hsi templates use.
                              if ( market.marketCode == 34 )
                                DebugLog.warning(null, mkStatusHdr.print(market));
                            }
                          }
                        }
                        else
                        if ( msgArr[i] instanceof RecSeriesItem )
                        {
                          RecSeriesItem recSeries = (RecSeriesItem)msgArr[i];
                          DebugLog.warning(null, "[GENERAL_MSG][REC_SERIES_ITEM]" + recSeries.toString());
                        }
                        else
                        if ( msgArr[i] instanceof MarketStatusSingle )
                        {
                          MarketStatusSingle status = (MarketStatusSingle)msgArr[i];
                          // rectime is passed to Timestamp(long), so it is read as epoch
                          // milliseconds.
                          DebugLog.warning(null, "[GENERAL_MSG][MARKET_STATUS_SINGLE]series_id=" + status.series_id + ", state=" + status.state + ", stateChgSecs=" + status.stateChgSecs + ", time=" + new Timestamp(status.rectime));
                        }
                        else
                        if ( msgArr[i] instanceof VcmTrigger )
                        {
                          VcmTrigger vcmTrigger = (VcmTrigger)msgArr[i];
                          DebugLog.warning(null, "[GENERAL_MSG][VCMTRIGGER]" + vcmTrigger.describe());
                        }
                        else
                          DebugLog.warning(null, msgArr[i].toString());
                      }
                    }
                    else
                      DebugLog.warning(null, STATUS.getDesc(genMsgRes.getStatus()));
                  }
                  else
                  if ( msgRes instanceof PdepthChartRes )
                  {
                    // Only the chart's series_id is logged on success.
                    PdepthChartRes respChg = (PdepthChartRes)msgRes;
                    if ( respChg.getStatus() == 0 )
                    {
                      Pdepthchart chart = respChg.getPdepthchart();
                      DebugLog.warning(null, "[Pdepthchart]" + chart.series_id);
                    }
                    else
                      DebugLog.warning(null, STATUS.getDesc(respChg.getStatus()));
                  }
                  else
                  if ( msgRes instanceof OmniRes )
                  {
                    // Unwraps the payload from getData. HistRecordRes goes to printHistRecordRes,
                    // and MarketRes is handled by access mode. Other payload types and other
                    // access modes are ignored.
                    OmniRes omniRes = (OmniRes)msgRes;
                    Object responseObj;

                    if ( (responseObj = omniRes.getData()) instanceof HistRecordRes )
                      printHistRecordRes((HistRecordRes)responseObj);
                    else
                    if ( responseObj instanceof MarketRes )
                    {
                      MarketRes marketRes = (MarketRes)responseObj;
                      if ( marketRes.getAccessMode() == 6 )
                      {
                        HashMap indexPlotHash = marketRes.getIndexPlotHash();
                        if ( indexPlotHash.size() > 0 )
                        {
                          // Keys are cast to String and values to PlotGraph, and each entry is
                          // printed as one graph.
                          for ( Iterator iterator = indexPlotHash.entrySet().iterator(); iterator.hasNext(); )
                          {
                            Map.Entry entry = (Map.Entry)iterator.next();
                            printPlotGraph((String)entry.getKey(), (PlotGraph)entry.getValue());
                          }
                        }
                        else
                          DebugLog.warning(null, "[PlotGraphRes]PlotGraph not record.");
                      }
                      else
                      if ( marketRes.getAccessMode() == 3 )
                      {
                        MtMap mtMap = marketRes.getMtMap();
                        // Writes the MtMap to mtMap.obj, closes that stream, then reads the same
                        // file back and logs the deserialized copy. An MtMap that cannot be
                        // serialized therefore shows up here as an exception.
                        ObjectOutputStream objout = new ObjectOutputStream(new FileOutputStream("mtMap.obj"));
                        objout.writeObject(mtMap);
                        objout.flush();
                        objout.close();

                        ObjectInputStream objin = new ObjectInputStream(new FileInputStream("mtMap.obj"));
                        MtMap mtMapObj = (MtMap)objin.readObject();
                        DebugLog.warning(null, "[MarketRes]" + mtMapObj);
                      }
                    }
                  }
                }
              }
              catch ( Exception ex )
              {
                // Logs the failure and returns to the top of the endless loop, so one bad batch
                // does not stop polling.
                DebugLog.exception(ex);
              }
            }
          }
        });
        // The thread is started before the requests below are sent, so their responses are picked
        // up by the loop.
        polling.start();

        // The 2 passed here is the access value the InstrumentRes branch tests for.
        InstrumentReq instReq = new InstrumentReq(2);
        omniHandler.send(instReq);


        // Testing for series data
        SeriesDataReq seriesDataReq = new SeriesDataReq(1, (byte)1);
        // Keys the request with hsiFutureSeries from the static block; the response comes back
        // through the access 1 branch.
        seriesDataReq.setSeries(hsiFutureSeries, (byte)3, new byte[]{15});
        omniHandler.send(seriesDataReq);
    }

    /**
     * Sends six separate requests covering the 22 and 23 groups for the hsi, mhi and hhi market
     * and commodity pairs used by the templates. Unlike main, it passes 2 as the second
     * SeriesDataReq argument.
     */
    public static void reqSeriesDataReq()
    {
      reqSeriesDataReq((byte)12, (byte)34, (short)4002, (byte)22);
      reqSeriesDataReq((byte)12, (byte)34, (short)4002, (byte)23);
      reqSeriesDataReq((byte)12, (byte)16, (short)4004, (byte)22);
      reqSeriesDataReq((byte)12, (byte)16, (short)4004, (byte)23);
      reqSeriesDataReq((byte)12, (byte)38, (short)4001, (byte)22);
      reqSeriesDataReq((byte)12, (byte)38, (short)4001, (byte)23);
    }

    /**
     * Builds a fresh Series with only the four key fields set and sends one request through the
     * static handler. The narrow parameter types fit the values the no-argument overload passes.
     */
    public static void reqSeriesDataReq(byte country, byte market, short commodity, byte instType)
    {
      Series series = new Series();
      series.country = country;
      series.market = market;
      series.commodity = commodity;
      series.instrument_group = instType;
      SeriesDataReq seriesDataReq = new SeriesDataReq(1, (byte)2);
      seriesDataReq.setSeries(series, (byte)3);
      omniHandler.send(seriesDataReq);
    }

    /**
     * Uses the handler passed in, not the static field. The fixed half-hour window is parsed in
     * the JVM's default time zone. A parse or send failure is caught and logged, and in that case
     * nothing more happens.
     */
    public static void reqDealUserReq(OmniClientHandler omniHandler)
    {
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      try
      {
        Date dateFrom = dateFormat.parse("2013-07-10 10:00:00");
        Date dateTo = dateFormat.parse("2013-07-10 10:30:00");
        DebugLog.warning(null, "[DEALUSER_REQ]" + dateFormat.format(dateFrom) + ", " + dateFormat.format(dateTo));
        DealUserReq dealUserReq = new DealUserReq(3);
        // The period bounds are passed as epoch milliseconds from Date.getTime.
        dealUserReq.setPeriod(dateFrom.getTime(), dateTo.getTime());
        dealUserReq.setListen((byte)2);
        omniHandler.send(dealUserReq);
      }
      catch ( Exception ex )
      {
        DebugLog.exception(ex);
      }
    }

    /**
     * Does nothing for a null graph. Otherwise it logs values five per line, each line prefixed by
     * a 1-based index in [000] form and the minute it starts at. It advances the graph's own
     * startTime by one minute per value, so after the call startTime holds the minute after the
     * last value. For example, a start at 09:30 puts values 1 to 5 on the line [001][09:30:00],
     * and value 6 starts [006][09:35:00].
     */
    private static void printPlotGraph(String code, PlotGraph plotGraph)
    {
        if ( plotGraph != null )
        {
          StringBuffer sb = new StringBuffer();
          String lineSep = System.getProperty("line.separator");
          DebugLog.output("");
          DebugLog.warning(null, "[GRAPH]code=" + code + ", keyCode=" + plotGraph.keyCode + " , size=" + plotGraph.valueList.size());
          DecimalFormat indexFormat = new DecimalFormat("[000]");
          SimpleDateFormat timeFormat = new SimpleDateFormat("[HH:mm:ss]");
          Calendar startHM = plotGraph.startTime;
          // A clone keeps the start's date but sets the time to 12:30:00, so the break check
          // compares full Calendar values rather than only the hour and minute.
          Calendar lastHM = (Calendar)startHM.clone();
          lastHM.set(Calendar.HOUR_OF_DAY, 12);
          lastHM.set(Calendar.MINUTE, 30);
          lastHM.set(Calendar.SECOND, 0);
          int i,k;
          for (i=0, k=0; i<plotGraph.valueList.size(); i++)
          {
            // start a new line every 5 values
            if ( (k % 5) == 0 )
            {
              // Skipping the separator for i equal to 0 keeps the first line from starting with a
              // blank line.
              if ( i > 0 )
                sb.append(lineSep);
              sb.append(indexFormat.format(i + 1)).append(timeFormat.format(startHM.getTime()));
            }
            sb.append("[").append((Float)plotGraph.valueList.get(i)).append("]");
            // When the value at 12:30 is reached, it stays on the current line, that line is
            // flushed, and the clock jumps 119 minutes plus the usual one, to 14:30. Resetting k
            // makes the next value start a fresh prefixed line.
            if ( startHM.equals(lastHM) )
            {
              // skip the 12:30 break before continuing
              DebugLog.output(sb.toString());
              sb = new StringBuffer();
              startHM.add(Calendar.MINUTE, 119);
              k = 0;
            }
            else
              k++;

            startHM.add(Calendar.MINUTE, 1);
          }
          // Flushes the last, possibly partial, line before the high and low values.
          DebugLog.output(sb.toString());
          DebugLog.output("HI=" + plotGraph.highestValue + ", LO=" + plotGraph.lowestValue);
        }
    }

    /**
     * Branches on access mode. Mode 1 logs derived record types 1, 2 and 3, with 2 and 3 labelled
     * weekly and monthly. Mode 4 logs the raw count with the expiry date, then derived type 8 with
     * 10 as the second argument. Mode 2 logs a not-exist line, and any other mode logs nothing.
     */
    private static void printHistRecordRes(HistRecordRes response)
    {
      int totalRec = 1;
      HistRecord histRec, drvHistRec;
      HistRecord[] recArr;

      switch ( response.getAccessMode() )
      {
        case 1:
                  histRec = response.getHistRecord();
                  drvHistRec = histRec.getTypeHistRecord(1, totalRec);
                  // The cast requires toArray to return an array whose runtime type is
                  // HistRecord[]; otherwise it throws ClassCastException. Type 1 records are
                  // printed one level deeper, through each record's own children.
                  recArr = (HistRecord[])drvHistRec.toArray();
                  for (int i=0; i<recArr.length; i++)
                  {
                    HistRecord child[] = (HistRecord[])recArr[i].toArray();
                    for (int j=0; j<child.length; j++)
                      DebugLog.output(child[j] + ", idx = " + child[j].getPointLevelIndex());
                  }
                  DebugLog.output("[WEEKLY HISTORY]");
                  drvHistRec = histRec.getTypeHistRecord(2, totalRec);
                  recArr = (HistRecord[])drvHistRec.toArray();
                  for (int i=0; i<recArr.length; i++)
                  {
                    DebugLog.output(recArr[i] + ", idx = " + recArr[i].getPointLevelIndex());
                  }

                  DebugLog.output("[MONTHLY HISTORY]");
                  drvHistRec = histRec.getTypeHistRecord(3, totalRec);
                  recArr = (HistRecord[])drvHistRec.toArray();
                  for (int i=0; i<recArr.length; i++)
                  {
                    DebugLog.output(recArr[i] + ", idx = " + recArr[i].getPointLevelIndex());
                  }
                  break;
        case 4:
                  HistRaw histRawArr[] = response.getHistRaws();
                  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                  // getExpiryDate is passed to Date(long), so it is read as epoch milliseconds and
                  // formatted with a four-digit year and seconds.
                  DebugLog.warning(null, "expiryDate=" + dateFormat.format(new java.util.Date(response.getExpiryDate())) + ", length=" + histRawArr.length);
                  histRec = response.getHistRecord();
                  drvHistRec = histRec.getTypeHistRecord(8, 10);
                  recArr = (HistRecord[])drvHistRec.toArray();
                  for (int i=0; i<recArr.length; i++)
                    DebugLog.output(recArr[i] + ", idx = " + recArr[i].getPointLevelIndex());
                  break;
        case 2:
                  DebugLog.output("HistRecordRes.ACCESS_MODE_NOT_EXIST");
                  break;
      }
    }

}
