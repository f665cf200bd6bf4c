/*
 * Maps currency identities to exchange rates in one static map, which is shared by every instance
 * and by the static exchange method. The constructor resets the map and stores a default rate of
 * 1.00 under the null key. exchange falls back to that default for unknown identities. A Currency
 * must have been created before exchange is called.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;
import java.util.HashMap;

public class Currency implements Serializable {
	
	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	private static HashMap currency = null;
	
	public void add(String identity, String rate){
		// new Float throws NumberFormatException if the text is not a number.
		currency.put(identity, new Float(rate));
	}
	
	public void add(String identity, float rate){
		currency.put(identity, rate);
	}
	
	public static float exchange(String identity){
		// An unknown identity returns the null-key rate, so exchange("XYZ") on a fresh map gives
		// 1.0. If a map passed to setALL has no null key, the fallback throws
		// NullPointerException.
		if (currency.get(identity) == null) return ((Float)currency.get(null)).floatValue();
		else return((Float)currency.get(identity)).floatValue();
	}
	
	/**
	 * Same effect as add: the entry is put and replaces any existing rate.
	 */
	public void change(String identity, String rate){
		currency.put(identity, new Float(rate));
	}
	
	public void change(String identity, float rate){
		currency.put(identity, rate);
	}
	
	public void removeALL(){
		currency.clear();
	}
		
	public HashMap getALL(){
		return currency;
	}
	
	public void setALL(HashMap hm){
		currency = hm;
	}
	
	public Currency(){
		currency = new HashMap();
		currency.put(null, new Float("1.00"));
	}	
	
	
}
