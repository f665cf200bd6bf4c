/*
 * Keeps two separate things: a class-wide, synchronized map from company code to CompanyTtHistory,
 * fed by putTtRawData and read or pruned by the other static methods, and, per instance, the
 * minutes of one market day in which any market code is in CT or MA status. The constructor takes
 * the day from the TradingTimeTable, buildMinutes walks it minute by minute through
 * tallyStatusMarkets, which also counts minutes per market code, and findIndexAfter searches the
 * finished array.
 */
package hk.com.symevel.feed.toolkit.data;

import hk.com.symevel.queue.Clock;
import hk.com.symevel.quot.typeimple.TradingTimeTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * <p>TtHistoryCache </p>
 * Keeps TT history per company code, and builds the trading minutes of a market day.
 */
public class TtHistoryCache {
	/**
	 * Shared by all callers and guarded by the static synchronized methods; the instance methods
	 * never touch it.
	 */
	private static HashMap hashHistory = new HashMap();
	private GregorianCalendar[] tradingMinutes;
	private TradingTimeTable tradingTimeTable;
	private HashMap marketCodeCounts;

	private TtHistoryCache() {}
	
	public static synchronized void putTtRawData(SctyTTRaw raw) {
		Tt2[] ttArray = raw.getTtArray();
		String code = raw.getCompanyCode();
		// An empty tick array leaves the cache unchanged, so no empty history is created for a
		// code.
		if (ttArray.length == 0) return;
		
		CompanyTtHistory sctyTT = (CompanyTtHistory)hashHistory.get(code);		
		// Short name and lot size come only from the first raw record for a code; later records do
		// not update them.
		if (sctyTT == null) {
			sctyTT = new CompanyTtHistory(code);
			sctyTT.setCompanyShortName(raw.getCompanyShortName());
			sctyTT.setLotSize(raw.getLotSize());
			hashHistory.put(code, sctyTT);
		}
		// The same tick array is passed to all three views of the company's history.
		sctyTT.getSctyTTHistory().putTtArray(ttArray); 
		sctyTT.getSctyTTTimeQty().putTtArray(ttArray);
		sctyTT.getSctyTTPriceQty().putTtArray(ttArray);
	}
	
	/**
	 * Get the cached history of a company, or null if there is none.
	 * @param companyCode company code
	 */
	public static synchronized CompanyTtHistory getSctyTTCompound(String companyCode) {
		return (CompanyTtHistory)hashHistory.get(companyCode);	
	}
	
	public static synchronized void remove(String compCode) {
		hashHistory.remove(compCode);
	}
	
	public static synchronized void remove(String[] compCode) {
		for (int i=0; i < compCode.length; i++) {
			hashHistory.remove(compCode[i]);
		}
	}
	
	public static synchronized void removeAll() {
		hashHistory.clear();
	}
	
	public TtHistoryCache(TradingTimeTable tradingTimeTable, String marketCode) {
		// Must exist before buildMinutes runs, because tallyStatusMarkets writes a count into it
		// for every trading minute.
		marketCodeCounts = new HashMap();
		this.tradingTimeTable = tradingTimeTable;
		GregorianCalendar marketTime = tradingTimeTable.getMarket_CT_Time(marketCode);
				
		GregorianCalendar from = new GregorianCalendar(Clock.getTimezone());
        GregorianCalendar to = new GregorianCalendar(Clock.getTimezone());
        from.set(marketTime.get(Calendar.YEAR), marketTime.get(Calendar.MONTH), marketTime.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        to.set(marketTime.get(Calendar.YEAR), marketTime.get(Calendar.MONTH), marketTime.get(Calendar.DAY_OF_MONTH), 23, 59, 00);

        buildMinutes(1, from, to);
	}
	
	private void buildMinutes(int requestInterval, GregorianCalendar fromDate, GregorianCalendar toDate) {
        GregorianCalendar from = (GregorianCalendar) fromDate.clone();
        // Each candidate minute carries 1 ms, e.g. 09:30:00.001, so findIndexAfter given exactly
        // 09:30:00.000 still returns that minute.
        from.set(Calendar.MILLISECOND, 1);
        ArrayList list = new ArrayList();
        while (from.before(toDate)) {
            if (tallyStatusMarkets(from)) {
                list.add(from.clone());
            }
            from.add(Calendar.MINUTE, 1);
        }

        tradingMinutes = (GregorianCalendar[]) list.toArray(new GregorianCalendar[0]);
    }

	
	/**
	 * Returns the first trading minute strictly later than the given time; with minutes
	 * 09:30:00.001 and 09:31:00.001, 09:30:00.500 gives 1. Throws a bare Exception when none is
	 * later, including when the array is empty.
	 */
	public int findIndexAfter(GregorianCalendar from) throws Exception {
        long fromLng = from.getTimeInMillis();
        for (int i = 0; i < tradingMinutes.length; i++) {
            if (tradingMinutes[i].getTimeInMillis() > fromLng) {
                return i;
            }
        }
        throw new Exception();
    }
	
	/**
	 * Probes one second past the minute, so 09:30:00.001 is checked at 09:30:01.001. Returns false
	 * when neither status yields a code; otherwise it adds one to each code's count, so every
	 * call, direct public calls included, changes marketCodeCounts.
	 */
	public boolean tallyStatusMarkets(GregorianCalendar aTime) {
        GregorianCalendar bTime = (GregorianCalendar) aTime.clone();        
        bTime.add(Calendar.SECOND, 1);
        
        Set marketCodesCT = tradingTimeTable.getStatusMarketCodes(bTime, "CT");
        Set marketCodesMA = tradingTimeTable.getStatusMarketCodes(bTime, "MA");
        
        // The HashSet merges both statuses, so a code listed under CT and MA is counted once for
        // the minute.
        HashSet marketCodeHashSet = new HashSet();
        if (marketCodesCT != null) marketCodeHashSet.addAll(marketCodesCT);
        if (marketCodesMA != null) marketCodeHashSet.addAll(marketCodesMA);
        if (marketCodeHashSet.size() == 0) marketCodeHashSet = null;
        
        
        if (marketCodeHashSet == null) {
            return false;
        }
        String[] marketCodes = (String[]) marketCodeHashSet.toArray(new String[0]);
        // count this minute for every market code in status
        for (int i = 0; i < marketCodes.length; i++) {
            Integer count = (Integer) marketCodeCounts.get(marketCodes[i]);
            if (count == null) {
                marketCodeCounts.put(marketCodes[i], 1);
            } else {
                int countInt = count.intValue() + 1;
                marketCodeCounts.put(marketCodes[i], new Integer(countInt));
            }
        }
        return true;
    }
}
