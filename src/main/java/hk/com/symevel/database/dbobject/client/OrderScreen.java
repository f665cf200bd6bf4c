/*
 * Keeps the orders shown on one screen in a Hashtable keyed by order sequence number. Either
 * OrderMonitor or OrderMonitorMod objects may be stored, and both share the same key space. Each
 * typed getter returns null when the stored entry has the other type.
 */
package hk.com.symevel.database.dbobject.client;

import java.io.Serializable;
import java.util.Hashtable;

public class OrderScreen implements Serializable {
	private static final String VERSION = "1.3";
	public final static void Version()
	{
		System.out.println("Version : "+VERSION);
	}
  /**
   * Maps orderSeq to an OrderMonitor or OrderMonitorMod; a later put under the same orderSeq
   * replaces the earlier record, whatever its type.
   */
  private Hashtable monitor = new Hashtable();

  /**
   * Hashtable.put throws NullPointerException if orderSeq is null.
   */
  public void newRecord(OrderMonitor record) {
    monitor.put(record.orderSeq,record);
  }

  public void newRecord(OrderMonitorMod record) {
    monitor.put(record.orderSeq,record);
  }

  public void updateRecord(OrderMonitor record) {
    monitor.put(record.orderSeq,record);
  }

  public void updateRecord(OrderMonitorMod record) {
    monitor.put(record.orderSeq,record);
  }

  /**
   * Returns the live table, not a copy, so edits through it change this screen.
   */
  public Hashtable getALL() {
    return monitor;
  }

  /**
   * Returns null both when no record exists and when the stored record is an OrderMonitorMod.
   */
  public OrderMonitor getRecord(String orderNum) {
    try {
      return (OrderMonitor)monitor.get(orderNum);
    }
    catch (ClassCastException e) {
      return null;
    }
  }

  public OrderMonitorMod getNewTypeRecord(String orderNum) {
    try {
      return (OrderMonitorMod)monitor.get(orderNum);
    }
    catch (ClassCastException e) {
      return null;
    }
  }
}
