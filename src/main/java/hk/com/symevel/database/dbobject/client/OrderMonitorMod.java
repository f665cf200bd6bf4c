/*
 * Holds one order in a serializable form that keeps its two times as plain millisecond counts
 * instead of Calendar objects, and converts to and from OrderMonitor. change(OrderMonitor) fills
 * this object from an OrderMonitor, and change() builds a fresh OrderMonitor from it. Both
 * directions copy the same set of fields, with strings shared by reference and primitives copied
 * by value. The two time fields are the only ones whose type differs between the classes.
 */
package hk.com.symevel.database.dbobject.client;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class OrderMonitorMod implements Serializable {
	private static final String VERSION = "1.3";
	/**
	 * Prints the class version string to standard output; it reads no instance state.
	 */
	public final static void Version()
	{
		System.out.println("Version : "+VERSION);
	}

  public String orderSeq = null;    // Order Sequence Number
  public String clientId = null;    // Client ID
  public String sctyCode = null;    // Security Code
  public char orderSide = ' ';      // Order Side

  public int orderQty = 0;          // Order Quantity
  public float orderPrice = 0;      // Order Price
  public int orderOutQty = 0;       // Outstanding Quantity
  public int orderFillQty = 0;      // Filled Quantity
  public int orderReduceQty = 0;    // Reduce Quantity
  public int orderRejectQty = 0;    // Rejected Quantity
  public char orderOperation = ' '; // Order Operation
  public char orderStatus = 'Q';    // Order Status

  public char orderType = 'E';

  /**
   * Milliseconds since the epoch, taken from OrderMonitor's responseTime Calendar; 0 until a
   * non-null time has been copied in.
   */
  public long responseTime = 0;       // Order Response Time
  public long registeredTime = 0;     // Order Registered Time

  public char confirmed = 'N';      // Confirmed

  public String userId = null;      // User ID
  public String orderRef = null;    // Order Reference
  public int accType = 0;           // Account Type

  public String orderAction = null; // Order Action

  public char boardLotInd = ' ';    // Board Lot Indicator
  public String brokerId;
  public String updatedBy = null;
  public int sequence;              // Sequence Number
  public String oldRef = null;      // Old Order Reference

  public float charge = 0;         // Charge

  public void OrderMonitorMod() {
  }

  /**
   * Overwrites every field from the given order, so the order must not be null. Its String fields
   * are shared, not duplicated.
   */
  public void change(OrderMonitor order) {
    orderSeq = order.orderSeq;
    clientId = order.clientId;
    sctyCode = order.sctyCode;
    orderSide = order.orderSide;
    orderQty = order.orderQty;
    orderPrice = order.orderPrice;
    orderOutQty = order.orderOutQty;
    orderFillQty = order.orderFillQty;
    orderReduceQty = order.orderReduceQty;
    orderRejectQty = order.orderRejectQty;
    orderOperation = order.orderOperation;
    orderStatus = order.orderStatus;
    orderType = order.orderType;
    // A null responseTime throws inside the try and is swallowed, so this field keeps its previous
    // value (0 on a new object) rather than failing the whole copy.
    try{responseTime = (order.responseTime.getTime()).getTime();}catch (NullPointerException e){}
    try{registeredTime = (order.registeredTime.getTime()).getTime();}catch (NullPointerException e){}
    confirmed = order.confirmed;
    userId = order.userId;
    orderRef = order.orderRef;
    accType = order.accType;
    orderAction = order.orderAction;
    boardLotInd = order.boardLotInd;
    brokerId = order.brokerId;
    updatedBy = order.updatedBy;
    sequence = order.sequence;
    oldRef = order.oldRef;
    charge = order.charge;
  }

  /**
   * Returns a new OrderMonitor each call, so changes to the result do not reach this object's
   * primitive fields.
   */
  public OrderMonitor change() {
    OrderMonitor order = new OrderMonitor();
    order.orderSeq = orderSeq ;
    order.clientId = clientId ;
    order.sctyCode = sctyCode ;
    order.orderSide = orderSide ;
    order.orderQty = orderQty ;
    order.orderPrice = orderPrice ;
    order.orderOutQty = orderOutQty ;
    order.orderFillQty = orderFillQty ;
    order.orderReduceQty = orderReduceQty ;
    order.orderRejectQty = orderRejectQty ;
    order.orderOperation = orderOperation ;
    order.orderStatus = orderStatus ;
    order.orderType = orderType ;

    // A Calendar is always created here, even when responseTime is 0. A null time that passed
    // through change(OrderMonitor) therefore comes back as a Calendar set to the epoch (0 ms), not
    // as null.
    try{
      order.responseTime = Calendar.getInstance();
      order.responseTime.setTime(new Date(responseTime));
    }catch (NullPointerException e){}
    try{
      order.registeredTime = Calendar.getInstance();
      order.registeredTime.setTime(new Date(registeredTime));
    }catch (NullPointerException e){}
    order.confirmed = confirmed ;
    order.userId = userId ;
    order.orderRef = orderRef ;
    order.accType = accType ;
    order.orderAction = orderAction ;
    order.boardLotInd = boardLotInd ;
    order.brokerId = brokerId ;
    order.updatedBy = updatedBy ;
    order.sequence = sequence;
    order.oldRef = oldRef;
    order.charge = charge;

    return order;
  }
}
