/*
 * Carries a serializable market-data reply: an access mode plus one slot for each kind of payload.
 * Each slot stays null until its setter runs. The ACCESS_MODE_ constants are the codes MarketReq
 * writes into its requests, so a reader can check getAccessMode before choosing a getter. Setters
 * and getters store and return references without copying.
 */
package hk.com.symevel.quot.typeimple;

import hk.com.symevel.quot.mdf.In;
import hk.com.symevel.quot.mdf.MtMap;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.SpMap;

import java.io.Serializable;
import java.util.HashMap;


public class MarketRes implements Serializable {

	static final long serialVersionUID = -8818403847614822285L;
	public static final int ACCESS_MODE_SPREAD_TABLE = 1;
	public static final int ACCESS_MODE_MARKET_INDEX = 2;
	public static final int ACCESS_MODE_MARKET_TRADING_TIMETABLE = 3;
	public static final int ACCESS_MODE_SM_MAP			= 4;
	public static final int ACCESS_MODE_SM_UPDATE		= 5;
	public static final int ACCESS_MODE_MARKET_INDEX_PLOT = 6;
	public static final int ACCESS_MODE_NOT_EXIST = 7;

	private int accessMode;
	private SpMap spMap = null;
	
	private MtMap mtMap = null;
	private SmMap smMap = null;
	private Sm sm = null;
	private In in = null;
	
	/**
	 * A raw HashMap with no declared key or value types, so callers must cast what they read from
	 * it. It stays null unless setIndexPlotHash is called.
	 */
	private HashMap		indexPlotHash = null;
	
	public void setIndexPlotHash(HashMap hm)
	{
		indexPlotHash = hm;
	}
	public HashMap getIndexPlotHash()
	{
		return (indexPlotHash);
	}
	public void setSm(Sm sm)
	{
		this.sm=sm;
	}
	/**
	 * Takes an SmMap, while setSm takes an Sm; the two fields are independent and setting one
	 * leaves the other unchanged.
	 */
	public void setSmMap(SmMap sm) 
	{
		this.smMap = sm;
	}
	
	public void setSpMap(SpMap spMap) 
	{
		this.spMap = spMap;
	}
	public void setMtMap(MtMap mtMap) 
	{
		this.mtMap = mtMap;
	}
	public void setIn(In in)
	{
		this.in = in;
	}
	public In getIn() {
		return in;
	}
	public SpMap getSpMap() {
		return spMap;
	}
	public MtMap getMtMap() {
		return mtMap;
	}
	
	public SmMap getSmMap() {
		return smMap;
	}
	public Sm getSm() {
		return sm;
	}
	public void setAccessMode(int accessMode) {
		this.accessMode = accessMode;
	}
	public int getAccessMode() {
		return accessMode;
	}
}
