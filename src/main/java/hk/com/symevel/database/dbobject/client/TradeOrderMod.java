/*
 * Serializable copy of a trade that stores tradeTime and confirmedTime as millisecond longs,
 * converted to and from TradeOrder. change(TradeOrder) reads a trade into this object, and
 * change() creates a TradeOrder from it. Going through a TradeOrder with null times and back
 * yields epoch Calendars, because 0 stands in for absent times.
 */
package hk.com.symevel.database.dbobject.client;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class TradeOrderMod implements Serializable {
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
   * Milliseconds since the epoch; 0 when the source Calendar was null or never copied.
   */
  public long tradeTime = 0;         // Trade Time
  public char confirmed = 'N';          // Confirmed
  public long confirmedTime = 0;     // Confirmed Time
  public String userId = null;          // User ID

  public String buyBroker = null;
  public String sellBroker = null;
  public String tradeComment = null;
  public int accType = 0;
  public char tradeStatus = ' ';
  public int sequence;                  // Sequence Number

  public String updatedBy = null;

  /**
   * Copies each field from the given trade, which must not be null. If a source Calendar is null,
   * the NullPointerException is caught and the corresponding long keeps its previous value instead
   * of being reset to 0.
   */
  public void change(TradeOrder order) {
    tradeRefGroup = order.tradeRefGroup;
    orderSeq = order.orderSeq;
    clientId = order.clientId;
    sctyCode = order.sctyCode;
    tradeSide = order.tradeSide;
    tradePrice = order.tradePrice;
    orderOutQty = order.orderOutQty;
    tradeQty = order.tradeQty;
    manualStatus = order.manualStatus;
    try{tradeTime = (order.tradeTime.getTime()).getTime();}catch(NullPointerException e){}
    confirmed = order.confirmed;
    try{confirmedTime = (order.confirmedTime.getTime()).getTime();}catch(NullPointerException e){}
    userId = order.userId;
    buyBroker = order.buyBroker;
    sellBroker = order.sellBroker;
    tradeComment = order.tradeComment;
    accType = order.accType;
    tradeStatus = order.tradeStatus;
    sequence = order.sequence;
    updatedBy = order.updatedBy;
  }

  /**
   * Always sets both Calendars on the new TradeOrder. A stored 0 becomes 1970-01-01T00:00Z rather
   * than null.
   */
  public TradeOrder change() {
    TradeOrder tradeOrder = new TradeOrder();
    tradeOrder.tradeRefGroup = tradeRefGroup ;
    tradeOrder.orderSeq = orderSeq ;
    tradeOrder.clientId = clientId ;
    tradeOrder.sctyCode = sctyCode ;
    tradeOrder.tradeSide = tradeSide ;
    tradeOrder.tradePrice = tradePrice ;
    tradeOrder.orderOutQty = orderOutQty ;
    tradeOrder.tradeQty = tradeQty ;
    tradeOrder.manualStatus = manualStatus ;
    try{
      tradeOrder.tradeTime = Calendar.getInstance();
      tradeOrder.tradeTime.setTime(new Date(tradeTime));
    }
    catch(NullPointerException e){}
    tradeOrder.confirmed = confirmed ;
    try{
      tradeOrder.confirmedTime = Calendar.getInstance();
      tradeOrder.confirmedTime.setTime(new Date(confirmedTime));
    }
    catch(NullPointerException e){}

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
}
