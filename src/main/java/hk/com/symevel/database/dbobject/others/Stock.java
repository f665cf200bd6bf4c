/*
 * Holds one stock's position counts and limits, fee exemption flags, margin weight, currency and
 * rate, deposit class and percentage, name and code. toString gives a one-line summary.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;

public class Stock  implements Serializable {
	
	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	
	public int buying = 0;
	public int selling = 0;
	public int sold = 0;
	public int bought = 0;	
	public int onHand = 0;
	public int inTransit = 0;
	
	/**
	 * Buy and sell limits start at -1 rather than 0.
	 */
	public int buyLimit = -1;
	public int sellLimit = -1;
	
	public boolean noLevy = false;
	public boolean noTradeFee = false;
	public boolean noSLevy = false;
	public boolean noSDuty = false;

	public float weight = 0f;
	public String stkClass = "@DEF";
	public String currency = "HKD";
	public float rate = 1f;

	
	public String depositClass = "@DEF";
	/**
	 * Defaults to 100, and StockMaster.getExist sets the same value when it creates a stock.
	 */
	public float deposit = 100f;
	public int suspendDate = 0;
	
	public String name;
	
	public String stkCode = null;

    /**
     * Only codes, counts, limits, weight, currency and rate are printed. inTransit, the exemption
     * flags, the classes, deposit and name are left out.
     */
    public String toString(){
        StringBuffer sb = new StringBuffer();
        sb.append(stkCode).append(" -- ")
            .append(buying).append(", ")
            .append(selling).append(", ")
            .append(bought).append(", ")
            .append(sold).append(", ")
            .append(onHand).append(", ")
            .append(buyLimit).append(", ")
            .append(sellLimit).append(", ")
            .append(weight).append(", ")
            .append(currency).append(", ")
            .append(rate);
        return sb.toString();
    }

}
