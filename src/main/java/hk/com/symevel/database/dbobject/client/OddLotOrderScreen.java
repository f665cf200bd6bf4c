package hk.com.symevel.database.dbobject.client;

import java.util.Hashtable;

public class OddLotOrderScreen implements java.io.Serializable {
  // The id the class had while more was static, so earlier streams still read.
  private static final long serialVersionUID = -4852193145952433332L;
  private static final String VERSION = "1.3";

  public static final void Version() {
    System.out.println("Version : " + VERSION);
  }

  private Hashtable monitor;

  /**
   * Each screen's own flag, serialized with it.
   */
  public boolean more;

  public OddLotOrderScreen() {
    monitor = new Hashtable();
  }

  public void newRecord(OddLotOrder order) {
    // Keyed by orderSeq. The table throws on a null orderSeq, and a repeated orderSeq replaces the
    // previous entry.
    monitor.put(order.orderSeq, order);
  }

  public void updateRecord(OddLotOrder order) {
    monitor.put(order.orderSeq, order);
  }

  public Hashtable getALL() {
    return (monitor);
  }

  public OddLotOrder getRecord(String orderSeq) {
    return ((OddLotOrder) (monitor.get(orderSeq)));
  }

}
