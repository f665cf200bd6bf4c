/*
 * Serializable holder of one owner's trading figures: amounts buying, selling, bought and sold,
 * buy and sell limits, a transaction limit, a trading password and purchase amounts. Its only
 * behaviour is a one-line summary.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;

public class Account implements Serializable{
	
	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	
	public float buying = 0f;

	public float selling = 0f;

	public float sold = 0f;

	public float bought = 0f;	
	
	/**
	 * Buy and sell limits both start at -1 rather than 0.
	 */
	public float buyLimit = -1f;
	
	public float sellLimit = -1f;
	
	/**
	 * Parsed from text once, giving 1000000.0.
	 */
	public float trxLimit = Float.parseFloat("1000000.0");
	
	public String owner = null;
	
	public String tradePwd = null;
	
	public float netPurchaseAmt = 0f;

	public float clrPurchaseAmt = 0f;
	
	/**
	 * Prints the figures, with the trading password masked.
	 */
	public String toString(){
	    StringBuffer sb = new StringBuffer(); 
	    // bought is printed before sold, unlike the field order. A null password prints as "null"
	    // rather than a mask.
	    sb.append(owner).append(" -- ")
	    .append(buying).append(", ")
	    .append(selling).append(", ")
	    .append(bought).append(", ")
	    .append(sold).append(", ")
	    .append(buyLimit).append(", ")
	    .append(sellLimit).append(", ")
	    .append(tradePwd == null ? null : "****").append(", ")
	    .append(trxLimit);
	    
	    return sb.toString();
	    	    
	}
}
