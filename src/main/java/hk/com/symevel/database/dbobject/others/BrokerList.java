/*
 * Keeps brokers in a HashMap keyed by broker id. Entries go in either as a ready broker or are
 * built from an id and two names. getAll and setAll hand over and replace the live map itself.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;
import java.util.HashMap;

public class BrokerList implements Serializable {
	
	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	
	/**
	 * A broker whose id is already present replaces the earlier entry.
	 */
	public void add(broker i) {
		brokerlist.put(i.brokerId, i);
	}

	public void add(String brokerId, String brokerName, String chiname) {
		// broker is an inner class, so it can only be created through a BrokerList instance.
		// Serializing it also carries that enclosing list.
		broker tmp = new broker();
		tmp.brokerId = brokerId;
		tmp.brokerName = brokerName;
        tmp.chiName = chiname;
		
		brokerlist.put(tmp.brokerId, tmp);
	}

	public broker remove(String brokerId) {
		return (broker) brokerlist.remove(brokerId);
	}

	public void removeALL() {
		brokerlist.clear();
	}

	public broker get(String brokerId) {
		return (broker) brokerlist.get(brokerId);
	}

	public HashMap getAll() {
		return brokerlist;
	}

	public void setAll(HashMap m) {
		brokerlist = m;
	}

	public class broker implements Serializable {
		public String brokerId;

		public String brokerName;
        
        public String chiName;
	}

	private HashMap brokerlist = new HashMap();
}
