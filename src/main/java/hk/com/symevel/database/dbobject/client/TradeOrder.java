/*
 * Holds one trade with its times as Calendar objects, and converts to and from TradeOrderMod,
 * which keeps those times as millisecond longs. change() builds a new TradeOrderMod from this
 * trade. change(TradeOrderMod) overwrites this trade from one. Strings are shared by reference,
 * and primitives copied.
 */
package hk.com.symevel.database.dbobject.client;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class TradeOrder implements Serializable {
  private static final String VERSION = "1.4";
  public final static void Version()
  {
    System.out.println("Version : "+VERSION);
  }

  public String tradeRefGroup = null;   // Trade Reference
  public String orderSeq = null;        // Order Sequence Number
  public String clientId = null;        // Client ID
  public String sctyCode = null;        // Security Code
  public char tradeSide = ' ';          // Trade Side
  public float tradePrice = 0;          // Trade Price
  public int orderOutQty = 0;           // Order Outstanding Quantity
  public int tradeQty = 0;              // Trade Quantity
  public char manualStatus = ' ';       // Manual Status
  /**
   * May be null; both conversions treat a null Calendar specially.
   */
  public Calendar tradeTime = null; // Trade Time
  public char confirmed = 'N';          // Confirmed
  public Calendar confirmedTime = null; // Confirmed Time
  public String userId = null;          // User ID

  public String buyBroker = null;
  public String sellBroker = null;
  public String tradeComment = null;
  public int accType = 0;
  public char tradeStatus = ' ';
  public int sequence;                  // Sequence Number

  public String updatedBy = null;

  /**
   * A null tradeTime or confirmedTime throws inside its try and is swallowed. The matching long in
   * the result then stays at its default 0, and the rest of the fields are still copied.
   */
  public TradeOrderMod change() {
    TradeOrderMod tradeOrder = new TradeOrderMod();
    tradeOrder.tradeRefGroup = tradeRefGroup ;
    tradeOrder.orderSeq = orderSeq ;
    tradeOrder.clientId = clientId ;
    tradeOrder.sctyCode = sctyCode ;
    tradeOrder.tradeSide = tradeSide ;
    tradeOrder.tradePrice = tradePrice ;
    tradeOrder.orderOutQty = orderOutQty ;
    tradeOrder.tradeQty = tradeQty ;
    tradeOrder.manualStatus = manualStatus ;
    try{tradeOrder.tradeTime = (tradeTime.getTime()).getTime();}catch(NullPointerException e){}
    tradeOrder.confirmed = confirmed ;
    try{tradeOrder.confirmedTime = (confirmedTime.getTime()).getTime();}catch(NullPointerException e){}
    tradeOrder.userId = userId ;
    tradeOrder.buyBroker = buyBroker ;
    tradeOrder.sellBroker = sellBroker ;
    tradeOrder.tradeComment = tradeComment ;
    tradeOrder.accType = accType ;
    tradeOrder.tradeStatus = tradeStatus ;
    tradeOrder.sequence = sequence ;
    tradeOrder.updatedBy = updatedBy;
    return tradeOrder;
  }

  /**
   * The argument must not be null. Both Calendars are replaced with fresh instances, even when the
   * source long is 0. Example: a confirmedTime of 0 becomes a Calendar at the epoch, not null.
   */
  public void change(TradeOrderMod order) {
    tradeRefGroup = order.tradeRefGroup;
    orderSeq = order.orderSeq;
    clientId = order.clientId;
    sctyCode = order.sctyCode;
    tradeSide = order.tradeSide;
    tradePrice = order.tradePrice;
    orderOutQty = order.orderOutQty;
    tradeQty = order.tradeQty;
    manualStatus = order.manualStatus;
    try{
      // Calendar.getInstance gives a calendar in the default time zone and locale. Only its
      // instant is then set from the milliseconds.
      tradeTime = Calendar.getInstance();
      tradeTime.setTime(new Date(order.tradeTime));
    }
    catch(NullPointerException e){}
    confirmed = order.confirmed;
    try{
      confirmedTime = Calendar.getInstance();
      confirmedTime.setTime(new Date(order.confirmedTime));
    }
    catch(NullPointerException e){}
    userId = order.userId;
    buyBroker = order.buyBroker;
    sellBroker = order.sellBroker;
    tradeComment = order.tradeComment;
    accType = order.accType;
    tradeStatus = order.tradeStatus;
    sequence = order.sequence;
    updatedBy = order.updatedBy;
  }
}
