/*
 * Keeps OrderHistory records in a Hashtable keyed by orderRef; a repeated orderRef replaces the
 * old record, a null one throws NullPointerException, and getALL returns the live table.
 */
package hk.com.symevel.database.dbobject.client;

import java.util.Hashtable;

public class OrderHisScreen implements java.io.Serializable {
  private static final String VERSION = "1.3";

  public static final void Version() {
    System.out.println("Version : " + VERSION);
  }

  private Hashtable monitor;

  public OrderHisScreen() {
    monitor = new Hashtable();
  }

  public void newRecord(OrderHistory order) {
    monitor.put(order.orderRef, order);
  }

  public Hashtable getALL() {
    return (monitor);
  }

  public OrderHistory getRecord(String orderRef) {
    return ((OrderHistory) (monitor.get(orderRef)));
  }

}
