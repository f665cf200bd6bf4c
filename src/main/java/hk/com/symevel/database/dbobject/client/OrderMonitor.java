/*
 * Order record that keeps its response and registration times as Calendar objects and converts to
 * and from OrderMonitorMod, where the same times are long millisecond values. change() builds a
 * new OrderMonitorMod from this record, and change(OrderMonitorMod) overwrites every field of this
 * record from one. All other fields are copied one to one, with references shared.
 */
package hk.com.symevel.database.dbobject.client;

import java.util.Calendar;

public class OrderMonitor implements java.io.Serializable {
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

  public int orderOutQty = 0; // OCGOrderMonitor

  public int orderFillQty = 0; // OCGOrderMonitor

  public int orderReduceQty = 0; // OCGOrderMonitor

  public int orderRejectQty = 0; // OCGOrderMonitor

  public char orderOperation = ' '; // OCGOrderMonitor Flag

  public char orderStatus = 'Q'; // OCGOrderMonitor Flag

  public char orderType = 'E'; // OCGOrderMonitor Flag

  public Calendar responseTime = null;

  public Calendar registeredTime = null;

  public char confirmed = 'N';

  public String userId = null;

  public String orderRef = null;

  public int accType = 0;

  public String orderAction = null;

  public char boardLotInd = ' ';

  public String brokerId;

  public String updatedBy = null;

  public int sequence;

  public String oldRef = null;

  public float charge = 0; // OCGOrderMonitor

  public void OrderMonitor() {
  }

  public OrderMonitorMod change() {
    OrderMonitorMod o = new OrderMonitorMod();

    o.orderSeq = orderSeq;
    o.clientId = clientId;
    o.sctyCode = sctyCode;
    o.orderSide = orderSide;
    o.orderQty = orderQty;
    o.orderPrice = orderPrice;
    o.orderOutQty = orderOutQty;
    o.orderFillQty = orderFillQty;
    o.orderReduceQty = orderReduceQty;
    o.orderRejectQty = orderRejectQty;
    o.orderOperation = orderOperation;
    o.orderStatus = orderStatus;
    o.orderType = orderType;

    // A null Calendar makes getTime throw NullPointerException, which is swallowed, so that time
    // keeps the new OrderMonitorMod's own default instead of failing the whole conversion.
    try {
      o.responseTime = responseTime.getTime().getTime();
    } catch (NullPointerException e) {
    }
    try {
      o.registeredTime = registeredTime.getTime().getTime();
    } catch (NullPointerException e) {
    }

    o.confirmed = confirmed;
    o.userId = userId;
    o.orderRef = orderRef;
    o.accType = accType;
    o.orderAction = orderAction;
    o.boardLotInd = boardLotInd;
    o.brokerId = brokerId;
    o.updatedBy = updatedBy;
    o.sequence = sequence;
    o.oldRef = oldRef;
    o.charge = charge;

    return o;
  }

  /**
   * A null argument throws NullPointerException at the first read, before any field of this record
   * changes.
   */
  public void change(OrderMonitorMod o) {
    orderSeq = o.orderSeq;
    clientId = o.clientId;
    sctyCode = o.sctyCode;
    orderSide = o.orderSide;
    orderQty = o.orderQty;
    orderPrice = o.orderPrice;
    orderOutQty = o.orderOutQty;
    orderFillQty = o.orderFillQty;
    orderReduceQty = o.orderReduceQty;
    orderRejectQty = o.orderRejectQty;
    orderOperation = o.orderOperation;
    orderStatus = o.orderStatus;
    orderType = o.orderType;

    // Both times always become fresh Calendars in the default time zone, so a time that was null
    // before change() comes back as a Calendar, not null; the millisecond value itself does not
    // depend on the zone.
    try {
      responseTime = Calendar.getInstance();
      responseTime.setTime(new java.util.Date(o.responseTime));
    } catch (NullPointerException e) {
    }
    try {
      registeredTime = Calendar.getInstance();
      registeredTime.setTime(new java.util.Date(o.registeredTime));
    } catch (NullPointerException e) {
    }

    confirmed = o.confirmed;
    userId = o.userId;
    orderRef = o.orderRef;
    accType = o.accType;
    orderAction = o.orderAction;
    boardLotInd = o.boardLotInd;
    brokerId = o.brokerId;
    updatedBy = o.updatedBy;
    sequence = o.sequence;
    oldRef = o.oldRef;
    charge = o.charge;
  }

}
