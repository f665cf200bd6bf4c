/*
 * Maps stock classes to weight percentages. Unlike the other lookups here, it keeps a separate map
 * in each instance. percentage falls back to the "@DEF" class for any class it does not hold.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;
import java.util.HashMap;

public class Weight  implements Serializable {
	
	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	
	private HashMap weight = new HashMap();
	
	public void add(String stkClass, float percentage){
		weight.put(stkClass, percentage);
	}
	
	public void delete(String stkClass){
		weight.remove(stkClass);
	}
	
	/**
	 * Same effect as add; both put and replace.
	 */
	public void modify(String stkClass, float percentage){
		weight.put(stkClass, percentage);
	}
	
	public float percentage(String stkClass){
		// With only "@DEF" stored as 0.5, percentage("X") returns 0.5. Without a "@DEF" entry the
		// fallback throws NullPointerException.
		if (weight.get(stkClass) == null) return ((Float)weight.get("@DEF")).floatValue();
		else return((Float)weight.get(stkClass)).floatValue();
	}
	
	public void removeALL(){
		weight.clear();
	}
		
	public HashMap getALL(){
		return weight;
	}
	
	public void setALL(HashMap hm){
		weight = hm;
	}
	
}
