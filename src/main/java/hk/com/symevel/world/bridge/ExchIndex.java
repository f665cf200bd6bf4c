/*
 * Holds one index quote as public fields that callers read and write directly: prices and changes
 * are strings defaulting to "0", timestamps are Dates defaulting to null, and names default to
 * empty. isEqual compares two instances field by field through null-aware helpers, and toString
 * lists every field as name = value pairs. The class is Serializable with a fixed
 * serialVersionUID.
 */
package hk.com.symevel.world.bridge;

import java.io.Serializable;
import java.util.Date;

public class ExchIndex implements Serializable {
	/**
	 * Kept fixed so serialized instances stay readable while the field set stays compatible.
	 */
	static final long serialVersionUID = 6847566947695069973L;

	public String symbol = "";
	public String chiName = "";
	public String engName = "";
	public String bid = "0";
	public String ask = "0";
	public String askHigh = "0";
	public String bidLow = "0";
	public String last = "0";
	public String netChange = "0";
	public String high = "0";
	public String low = "0";
	public Date lastTime = null;
	public Date askTime = null;
	public String prevDaySettle = "0";
	public String prevDayChange = "0";
	public Date lastPriceTime = null;
	public String prquoteHigh = "0";
	public String prquoteLow = "0";
	public String lastPrice = "0";
	public Date bidTime = null;
	public String prevDayClose = "0";
	public int vehicleType = 0;
	public String vehicleTypeDesc = "";
	public Date date=null;
	public String turnover ="0";
	
	/**
	 * Private, so callers must supply a symbol through the other constructor.
	 */
	private ExchIndex(){
	}	

	/**
	 * The code is trimmed, so " ABC " is stored as "ABC"; a null code throws NullPointerException.
	 */
	public ExchIndex(String _code) {
		symbol = _code.trim();
	}

	/**
	 * Two nulls count as equal, and a null against a value counts as unequal; it uses no instance
	 * state.
	 */
	public boolean isEqual(String s1, String s2){
		if (s1==null && s2==null){
			return true;
		}else if (s1!=null && s2!=null && s1.equals(s2)){
			return true;
		}else{
			return false;
		}
	}
	
	public boolean isEqual(Date d1, Date d2){
		if (d1==null && d2==null){
			return true;
		}else if (d1!=null && d2!=null && d1.equals(d2)){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Checks all 25 fields and stops at the first difference. Numbers are compared as text, so a
	 * bid of "1.0" and one of "1.00" are unequal. A null argument throws NullPointerException.
	 */
	public boolean isEqual(ExchIndex exchIndex){
		if (!isEqual(symbol, exchIndex.symbol)) return false;
		if (!isEqual(chiName, exchIndex.chiName)) return false;
		if (!isEqual(engName, exchIndex.engName)) return false;
		if (!isEqual(bid, exchIndex.bid)) return false;
		if (!isEqual(ask, exchIndex.ask)) return false;
		if (!isEqual(askHigh, exchIndex.askHigh)) return false;
		if (!isEqual(bidLow, exchIndex.bidLow)) return false;
		if (!isEqual(last, exchIndex.last)) return false;
		if (!isEqual(netChange, exchIndex.netChange)) return false;
		if (!isEqual(high, exchIndex.high)) return false;
		if (!isEqual(low, exchIndex.low)) return false;
		if (!isEqual(lastTime, exchIndex.lastTime)) return false;
		if (!isEqual(askTime, exchIndex.askTime)) return false;
		if (!isEqual(prevDaySettle, exchIndex.prevDaySettle)) return false;
		if (!isEqual(prevDayChange, exchIndex.prevDayChange)) return false;
		if (!isEqual(lastPriceTime, exchIndex.lastPriceTime)) return false;
		if (!isEqual(prquoteHigh, exchIndex.prquoteHigh)) return false;
		if (!isEqual(prquoteLow, exchIndex.prquoteLow)) return false;
		if (!isEqual(lastPrice, exchIndex.lastPrice)) return false;
		if (!isEqual(bidTime, exchIndex.bidTime)) return false;
		if (!isEqual(prevDayClose, exchIndex.prevDayClose)) return false;
		// vehicleType is the only primitive field, so it is compared with != instead of a helper.
		if (vehicleType!=exchIndex.vehicleType) return false;
		if (!isEqual(vehicleTypeDesc, exchIndex.vehicleTypeDesc)) return false;
		if (!isEqual(date, exchIndex.date)) return false;
		if (!isEqual(turnover, exchIndex.turnover)) return false;
		return true;
	}

	/**
	 * Fields appear in a different order from their declarations (last follows low, turnover
	 * precedes vehicleType), and null Dates print as "null".
	 */
	public String toString(){
		StringBuffer sbuff=new StringBuffer();
		sbuff.append("symbol = ");
		sbuff.append(symbol);
		sbuff.append(" chiName = ");
		sbuff.append(chiName);
		sbuff.append(" engName = ");
		sbuff.append(engName);
		sbuff.append(" bid = ");
		sbuff.append(bid);
		sbuff.append(" ask = ");
		sbuff.append(ask);
		sbuff.append(" askHigh = ");
		sbuff.append(askHigh);
		sbuff.append(" bidLow = ");
		sbuff.append(bidLow);
		sbuff.append(" netChange = ");
		sbuff.append(netChange);
		sbuff.append(" high = ");
		sbuff.append(high);
		sbuff.append(" low = ");
		sbuff.append(low);
		sbuff.append(" last = ");
		sbuff.append(last);
		sbuff.append(" lastTime = ");
		sbuff.append(lastTime);
		sbuff.append(" askTime = ");
		sbuff.append(askTime);
		sbuff.append(" prevDaySettle = ");
		sbuff.append(prevDaySettle);
		sbuff.append(" prevDayChange = ");
		sbuff.append(prevDayChange);
		sbuff.append(" lastPriceTime = ");
		sbuff.append(lastPriceTime);
		sbuff.append(" prquoteHigh = ");
		sbuff.append(prquoteHigh);
		sbuff.append(" prquoteLow = ");
		sbuff.append(prquoteLow);
		sbuff.append(" lastPrice = ");
		sbuff.append(lastPrice);
		sbuff.append(" bidTime = ");
		sbuff.append(bidTime);
		sbuff.append(" prevDayClose = ");
		sbuff.append(prevDayClose);
		sbuff.append(" turnover = ");
		sbuff.append(turnover);
		sbuff.append(" vehicleType = ");
		sbuff.append(vehicleType);
		sbuff.append(" vehicleTypeDesc = ");
		sbuff.append(vehicleTypeDesc);
		sbuff.append(" date = ");
		sbuff.append(date);
		return sbuff.toString();		
	}
}
