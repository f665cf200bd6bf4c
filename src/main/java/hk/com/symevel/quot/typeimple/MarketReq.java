/*
 * Builds a serializable market-data request. Each pull, push or unpush method sets, in one call,
 * one of the MarketRes access-mode constants and a listen mode, and the getters read those values
 * back. Pull methods set listen mode 3, push methods set 1 and unpush methods set 2.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;

public class MarketReq implements DayRange, Serializable {

	static final long serialVersionUID = 6834208750013777162L;

	private int accessMode;
	private int listenMode;
	/**
	 * Holds the same array reference passed to pullIndexPlots, not a copy. No other method clears
	 * it, so it keeps its last value after later calls change the access mode.
	 */
	private String [] indexCodes;

	
	public void pullMarketTradingTimeTable()
	{
		accessMode = MarketRes.ACCESS_MODE_MARKET_TRADING_TIMETABLE;
		listenMode = 3;
	}
	public void pullSpreadTable()
	{
		accessMode = MarketRes.ACCESS_MODE_SPREAD_TABLE;
		listenMode = 3;
	}
	public void pullMarketIndex()
	{
		accessMode = MarketRes.ACCESS_MODE_MARKET_INDEX;
		listenMode = 3;
	}
	public void pushMarketIndex()
	{
		accessMode = MarketRes.ACCESS_MODE_MARKET_INDEX;
		listenMode = 1;
	}
	public void unpushMarketIndex()
	{
		accessMode = MarketRes.ACCESS_MODE_MARKET_INDEX;
		listenMode = 2;		
	}
	public void pullIndexPlots(String[] inIndexCodes)
	{
		accessMode = MarketRes.ACCESS_MODE_MARKET_INDEX_PLOT;
		listenMode = 3;
		indexCodes = inIndexCodes;
	}
	public String[] getIndexPlots()
	{
		return (indexCodes);
	}
	
	public void pushSm()
	{
		accessMode = MarketRes.ACCESS_MODE_SM_MAP;
		listenMode = 1;
	}
	
	public void pullSmMap()
	{
		accessMode = MarketRes.ACCESS_MODE_SM_MAP;
		listenMode = 3;
	}
	
	public void unpushSm()
	{
		accessMode = MarketRes.ACCESS_MODE_SM_MAP;
		listenMode = 2;
	}
	
	/**
	 * Changes only the listen mode and keeps the access mode from the last pull, push or unpush
	 * call.
	 */
	public void setListenMode(int listenMode) 
	{
		this.listenMode = listenMode;
	}
	public int getListenMode() {
		return listenMode;
	}
	public int getAccessMode() {
		return accessMode;
	}
}
