/*
 * Keeps FOOrder records in memory under a key built from order number, series id and side.
 * newRecord and the three-argument getRecord build the key the same way; a later record with the
 * same key replaces the earlier one.
 */
package melrenex.object.client;

import java.io.Serializable;
import java.util.Hashtable;

public class FOOrderScreen implements Serializable {

    private static final String VERSION = "1.3";

    public static final void Version() 
    {
	System.out.println("Version : " + FOOrderScreen.VERSION);
    }

	// keyed by "order_number-series_id-bid_ask"
	private Hashtable monitor = new Hashtable();

	public void newRecord(FOOrder RecFOOrder){

		// String concatenation turns a null order_number or series_id into the text "null", giving
		// keys like "null-S1-B".
		monitor.put((String)RecFOOrder.order_number+"-"+(String)RecFOOrder.series_id+"-"+(char)RecFOOrder.bid_ask, RecFOOrder);	
	
	}

	/**
	 * Returns the live table, not a copy, so changes through it show in later getRecord calls.
	 */
	public Hashtable getALL(){
		return this.monitor;		
	}

	public FOOrder getRecord(String m_order_number, String m_series_id, char m_bid_ask){
	    return (FOOrder)monitor.get((String)m_order_number+"-"+(String)m_series_id+"-"+(char)m_bid_ask);
	}

	public FOOrder getRecord(String key){
	    return (FOOrder)monitor.get((String)key);
	}

}
