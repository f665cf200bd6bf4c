/*
 * Builds, from the statuses in an MtMap, a table of which market codes are in which trading status
 * at each status start time of the day, and answers lookups by time or by market. inital fills
 * timeMap through putTradingStatus, sorts the times into timeKeys, turns them into today's
 * calendars for a TimeIndex, and then runs correctStatus so each period holds the full state
 * rather than only the changes. getStatusMarketCodes moves the shared TimeIndex and reads the
 * period at or before the given time. The getMarket_*_Time methods scan the periods in order.
 * writeMtTimeTable rebuilds timeMap, timeKeys and timeIdx together.
 */
package hk.com.symevel.quot.typeimple;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.quot.mdf.Mt;
import hk.com.symevel.quot.mdf.MtMap;
import hk.com.symevel.quot.mdf.MtSession;
import hk.com.symevel.quot.mdf.MtStatus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 
 * Time table for Mt Message
 * 
 */
public final class TradingTimeTable {

    // Trading Status index map
    // key:Intger time, value: HashMap -> (key : String status, value : HashMap -> (key:String
    // MarketCode, value:ArrayList<String> mtSessionType))
    private HashMap timeMap = new HashMap();

    /**
     * Sorted ascending after inital; position i here matches calendar i in timeIdx and is the key
     * used to read timeMap.
     */
    private Integer[] timeKeys = new Integer[0];

    /**
     * Its reference time is changed by every getStatusMarketCodes call, which toString then
     * reports.
     */
    private TimeIndex timeIdx = null;

    private MtMap mtMap = null;

    private TradingTimeTable() {

    }

    public TradingTimeTable(MtMap mtMap) {
        this.mtMap = mtMap;
        inital();
    }

    /**
     * Order matters: timeKeys must be sorted before the TimeIndex is built and before
     * correctStatus walks the periods.
     */
    private void inital() {
        String[] marketCodes = mtMap.getMarketCodeKeys();
        String[] mtSessionTypes;

        for (int i = 0; i < marketCodes.length; i++) {
            Mt ms = mtMap.getMt(marketCodes[i]);
            mtSessionTypes = ms.getSessionTypeKeys();
            for (int j = 0; j < mtSessionTypes.length; j++) {
                MtSession mtSession = ms.getMtSession(mtSessionTypes[j]);
                MtStatus[] mtStatus = mtSession.getAllMtStatus();
                for (int k = 0; k < mtStatus.length; k++) {
                    // Each MtStatus files its market code and session type under its start time
                    // and status, so several sessions starting at the same time share one time
                    // key.
                    putTradingStatus(new Integer(mtStatus[k].tradingStatusStartTime), mtStatus[k].tradingStatus,
                            marketCodes[i], mtSessionTypes[j]);
                }
            }
        }

        // uniq the calendar & build the index
        List sortedTimeList = Arrays.asList(timeMap.keySet().toArray(new Integer[0]));
        // The keys come from a key set, so they are already unique; sorting the fixed-size list
        // from Arrays.asList is allowed because it only reorders elements.
        Collections.sort(sortedTimeList);
        timeKeys = (Integer[]) sortedTimeList.toArray(new Integer[0]);

        GregorianCalendar nowCal = new GregorianCalendar(Clock.getTimezone());
        GregorianCalendar[] calendars = new GregorianCalendar[timeKeys.length];
        for (int i = 0; i < timeKeys.length; i++) {
            calendars[i] = parseCalendarTime(timeKeys[i]);
        }
        timeIdx = new TimeIndex(calendars, nowCal);

        correctStatus();
    }

    /**
     * Copies the status and market-code levels and clones each session list, so later removals and
     * puts on the result leave the source maps unchanged.
     */
    private HashMap copyStatusMap(HashMap stockStatusMap) {
        HashMap returnMap = new HashMap();
        String[] status = (String[]) stockStatusMap.keySet().toArray(new String[0]);
        for (int i = 0; i < status.length; i++) {
            HashMap marketCodeMap = (HashMap) stockStatusMap.get(status[i]);
            HashMap tatgetMarketCodeMap = new HashMap();
            returnMap.put(status[i], tatgetMarketCodeMap);
            String[] marketCodes = (String[]) marketCodeMap.keySet().toArray(new String[0]);
            for (int j = 0; j < marketCodes.length; j++) {
                ArrayList sessions = (ArrayList) marketCodeMap.get(marketCodes[j]);
                tatgetMarketCodeMap.put(marketCodes[j], sessions.clone());
            }
        }
        return returnMap;
    }

    /**
     * Starts from the previous period's state and lets the current period override it per market
     * code. A market code that appears under any status in the current period is removed from
     * every status of the previous state, statuses left empty are dropped, and then the current
     * period's statuses are merged in. Example: previous {OI:{HK,US}}, current {CT:{HK}} gives
     * {OI:{US}, CT:{HK}}. The override is by whole market code, so all of HK's session types under
     * OI go, even if the current period lists only one.
     */
    private HashMap exchangeStatus(HashMap stockStatusMap, HashMap exchangeStatusMap) {
        HashMap returnMap = copyStatusMap(stockStatusMap);
        HashMap scrStatusMap = copyStatusMap(exchangeStatusMap);
        // remove same market code
        String[] srcStatus = (String[]) scrStatusMap.keySet().toArray(new String[0]);
        String[] targetStatus = (String[]) returnMap.keySet().toArray(new String[0]);
        for (int i = 0; i < srcStatus.length; i++) {
            HashMap scrStatusMarketCodeMap = (HashMap) scrStatusMap.get(srcStatus[i]);
            String[] scrMarketCodes = (String[]) scrStatusMarketCodeMap.keySet().toArray(new String[0]);
            for (int j = 0; j < scrMarketCodes.length; j++) {
                for (int k = 0; k < targetStatus.length; k++) {
                    HashMap targetStatusMarketCodeMap = (HashMap) returnMap.get(targetStatus[k]);
                    if (targetStatusMarketCodeMap != null) {
                        targetStatusMarketCodeMap.remove(scrMarketCodes[j]);
                        // remove target status if the contains nothing
                        if (targetStatusMarketCodeMap.size() == 0) {
                            returnMap.remove(targetStatus[k]);
                        }
                    }
                    else {
                        returnMap.remove(targetStatus[k]);
                    }
                }
            }
        }

        for (int i = 0; i < srcStatus.length; i++) {
            HashMap origStatusMarketCodes = (HashMap) returnMap.get(srcStatus[i]);
            HashMap exchangeStatusMarketCodes = (HashMap) scrStatusMap.get(srcStatus[i]);
            if (origStatusMarketCodes == null) {
                returnMap.put(srcStatus[i], exchangeStatusMarketCodes);
            }
            else {
                origStatusMarketCodes.putAll(exchangeStatusMarketCodes);
            }
        }

        return returnMap;

    }

    /**
     * Relies on timeKeys being ascending: each corrected map is fed into the next period's merge,
     * so a market's status carries forward until a later period changes it.
     */
    private void correctStatus() {
        // each time period inherits the statuses of the previous one,
        // overridden by the market codes that change status in this period
        HashMap preTimePeriodMarketCodes = null;

        for (int i = 0; i < timeKeys.length; i++) {
            // try to get the status map
            Integer key = timeKeys[i];
            HashMap marketCodes = (HashMap) timeMap.get(key);
            if (i == 0) {
                preTimePeriodMarketCodes = marketCodes;
            }
            else {
                HashMap correctMarketCode = exchangeStatus(preTimePeriodMarketCodes, marketCodes);
                timeMap.put(key, correctMarketCode);
                preTimePeriodMarketCodes = correctMarketCode;
            }
        }
    }

    /**
     * Reloads the config for the tag and rebuilds the table; entries already in timeMap are
     * discarded first.
     */
    public final void writeMtTimeTable(String tag) {
        mtMap.putTagConfig(tag);
        timeMap = new HashMap();
        inital();
    }

    /**
     * Pads to six digits first, so 93000 becomes "093000" and gives 09:30:00. The date and time
     * zone come from the current clock, so the result falls on the day of the call.
     */
    public final GregorianCalendar parseCalendarTime(Integer intTime) {
        // Integer should be "HHmmss"
        DecimalFormat df = new DecimalFormat("000000");
        String strTime = df.format(intTime.intValue());

        String sHour, sMinute, sSecond;
        int hour, minute, second;
        sHour = strTime.substring(0, 2);
        sMinute = strTime.substring(2, 4);
        sSecond = strTime.substring(4, 6);
        hour = Integer.parseInt(sHour);
        minute = Integer.parseInt(sMinute);
        second = Integer.parseInt(sSecond);
        GregorianCalendar calTime = new GregorianCalendar(Clock.getTimezone());
        calTime.set(Calendar.HOUR_OF_DAY, hour);
        calTime.set(Calendar.MINUTE, minute);
        calTime.set(Calendar.SECOND, second);
        calTime.set(Calendar.MILLISECOND, 0);
        return calTime;
    }

    /**
     * Since correctStatus carries statuses forward, the first period that lists the market under
     * CT is when it enters that status; returns null if no period does.
     */
    public final GregorianCalendar getMarket_CT_Time(String marketCode) {
        HashMap timeMapData = null;
        HashMap stkMap = null;
        for (int i = 0; i < timeKeys.length; i++) {
            timeMapData = (HashMap) timeMap.get(timeKeys[i]);
            stkMap = (HashMap) timeMapData.get(STATUS_CONTINUOUS_TRADING);
            if (stkMap != null)
                if (stkMap.containsKey(marketCode)) {
                    return parseCalendarTime(timeKeys[i]);
                }
        }
        return null;
    }

    /**
     * Same earliest-period scan as getMarket_CT_Time, using the MA status.
     */
    public final GregorianCalendar getMarket_MA_Time(String marketCode) {
        HashMap timeMapData = null;
        HashMap stkMap = null;
        for (int i = 0; i < timeKeys.length; i++) {
            timeMapData = (HashMap) timeMap.get(timeKeys[i]);
            stkMap = (HashMap) timeMapData.get(STATUS_MATCHING);
            if (stkMap != null)
                if (stkMap.containsKey(marketCode)) {
                    return parseCalendarTime(timeKeys[i]);
                }
        }
        return null;
    }

    /**
     * Same earliest-period scan, using the CL status.
     */
    public final GregorianCalendar getMarket_CL_Time(String marketCode) {
        HashMap timeMapData = null;
        HashMap stkMap = null;
        for (int i = 0; i < timeKeys.length; i++) {
            timeMapData = (HashMap) timeMap.get(timeKeys[i]);
            stkMap = (HashMap) timeMapData.get(STATUS_CLOSE);
            if (stkMap != null)
                if (stkMap.containsKey(marketCode)) {
                    return parseCalendarTime(timeKeys[i]);
                }
        }
        return null;
    }

    /**
     * Same earliest-period scan, using the DC status.
     */
    public final GregorianCalendar getMarket_DC_Time(String marketCode) {
        HashMap timeMapData = null;
        HashMap stkMap = null;
        for (int i = 0; i < timeKeys.length; i++) {
            timeMapData = (HashMap) timeMap.get(timeKeys[i]);
            stkMap = (HashMap) timeMapData.get(STATUS_DAY_CLOSE);
            if (stkMap != null)
                if (stkMap.containsKey(marketCode)) {
                    return parseCalendarTime(timeKeys[i]);
                }
        }
        return null;
    }

    /**
     * Milliseconds are left from the current clock, so a time equal to a period start usually
     * falls just after it, and TimeIndex picks that period as the previous one.
     */
    public final Set getStatusMarketCodes(int hour, int minute, int second, String status) {
        GregorianCalendar now = new GregorianCalendar(Clock.getTimezone());
        now.set(Calendar.HOUR_OF_DAY, hour);
        now.set(Calendar.MINUTE, minute);
        now.set(Calendar.SECOND, second);

        return getStatusMarketCodes(now, status);
    }

    /**
     * Returns the market codes that have the status in the period at or before the given time. The
     * keySet is a view of the map stored in timeMap, not a copy.
     */
    public final Set getStatusMarketCodes(GregorianCalendar now, String status) {

        timeIdx.setRefTime(now);

        GregorianCalendar refTime = timeIdx.getRefTime();
        int prevIndex = timeIdx.getPrevIndex();
        int nextIndex = timeIdx.getNextIndex();
        GregorianCalendar prevTime = timeIdx.getCalendar(prevIndex);
        GregorianCalendar nextTime = timeIdx.getCalendar(nextIndex);

        boolean isEquPreRef = false;
        boolean isEquNextRef = false;
        // With periods 09:00, 09:30, 12:00: 10:00 lies strictly between 09:30 and 12:00, so the
        // 09:30 map is used. 09:30:00.500 matches the previous period to the minute. 17:00 lies
        // after the last period with prev equal to next, so null is returned.
        if (TimeIndex.isSameTime(refTime, prevTime)) {
            isEquPreRef = true;
        }
        if (TimeIndex.isSameTime(refTime, nextTime)) {
            isEquNextRef = true;
        }

        if (refTime.after(prevTime) && refTime.before(nextTime) || isEquPreRef || isEquNextRef) {
            HashMap marketCodeMap = (HashMap) timeMap.get(timeKeys[prevIndex]);
            // When the time matches the previous period's start and that period has no entry for
            // the status, the period before it is read instead, if there is one.
            if (isEquPreRef) {
                marketCodeMap = (HashMap) timeMap.get(timeKeys[prevIndex]);
                if (marketCodeMap.get(status) == null) {
                    if (prevIndex > 0) {
                        marketCodeMap = (HashMap) timeMap.get(timeKeys[prevIndex - 1]);
                    }
                }
            }
            HashMap statusMap = (HashMap) marketCodeMap.get(status);
            if (statusMap == null) {
                return null;
            }
            else {
                return statusMap.keySet();
            }
        }
        else {
            return null;
        }

    }

    /**
     * Creates the time, status and market-code levels on first use; a session type is stored at
     * most once per time, status and market code.
     */
    private void putTradingStatus(Integer time, String status, String exchange, String mtSessionType) {
        HashMap marketCodeMap = (HashMap) timeMap.get(time);
        if (marketCodeMap == null) {
            marketCodeMap = new HashMap();
            timeMap.put(time, marketCodeMap);
        }

        HashMap statusMap = (HashMap) marketCodeMap.get(status);
        if (statusMap == null) {
            statusMap = new HashMap();
            marketCodeMap.put(status, statusMap);
        }
        ArrayList mtSessionTypes = (ArrayList) statusMap.get(exchange);

        if (mtSessionTypes == null) {
            mtSessionTypes = new ArrayList();
            statusMap.put(exchange, mtSessionTypes);
        }

        if (!mtSessionTypes.contains(mtSessionType)) {
            mtSessionTypes.add(mtSessionType);
        }
    }

    private String toTimeString(GregorianCalendar refTime) {
        return refTime.get(Calendar.YEAR) + "/" + refTime.get(Calendar.MONTH) + "/"
                + refTime.get(Calendar.DATE) + " " + refTime.get(Calendar.HOUR_OF_DAY) + ":"
                + refTime.get(Calendar.MINUTE) + ":" + refTime.get(Calendar.SECOND);
    }

    @Override
    public final String toString() {
        String refTime = toTimeString(timeIdx.getRefTime());
        GregorianCalendar[] calendars = timeIdx.getCalendars();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < calendars.length; i++) {
            sb.append("[" + toTimeString(calendars[i]) + "]");
        }
        String times = sb.toString();

        return "{ timeMap : " + timeMap + "\n time periods : " + times + "\n refTime : " + refTime
                + "\n prevIndex : " + timeIdx.getPrevIndex() + " nextIndex : "
                + timeIdx.getNextIndex() + " }";
    }

    // trading status
    public static final String STATUS_ORDER_INPUT = "OI";

    public static final String STATUS_NO_ORDER_CANCEL_OR_MODIFICATION = "NC";

    public static final String STATUS_MATCHING = "MA";

    public static final String STATUS_BLOCKED = "BL";

    public static final String STATUS_ORDER_CANCEL = "OC";

    /**
     * CT, MA, CL and DC are the codes this class looks up by name; the others are only matched as
     * strings passed in by callers.
     */
    public static final String STATUS_CONTINUOUS_TRADING = "CT";

    public static final String STATUS_FIXED_PRICE = "FP";

    public static final String STATUS_SALES_INPUT = "SI";

    public static final String STATUS_EXCHANGE_INTERVENTION = "EI";

    public static final String STATUS_FREEZE = "FR";

    public static final String STATUS_CLOSE = "CL";

    public static final String STATUS_DAY_CLOSE = "DC";

}
