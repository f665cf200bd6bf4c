/*
 * Serializable record of one past order, keyed by orderRef in OrderHisScreen. Defaults are a space
 * for side, 'E' for orderType and 'N' for type and manualTrade. responseTime and createdTime are
 * long values that stay 0 until set.
 */
package hk.com.symevel.database.dbobject.client;

public class OrderHistory implements java.io.Serializable {
  private static final String VERSION = "1.3";

  public static final void Version() {
    System.out.println("Version : " + VERSION);
  }

  public String orderSeq = null;

  public String clientId = null;

  public String sctyCode = null;

  public char orderSide = ' ';

  public int orderQty = 0;

  public float orderPrice = 0;

  public char orderType = 'E'; // OCGOrderMonitor Flag

  public String userId = null;

  public String orderRef = null;

  public char type = 'N';

  public int accType = 0;

  public char manualTrade = 'N';

  public String createdBy = null;

  public String oldInternalRef = null;

  public long responseTime = 0;

  public long createdTime = 0;

  public void OrderHistory() {
  }

}
