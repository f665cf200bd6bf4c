/*
 * Parses one client order message into typed fields and routes it by stock code before market data
 * is attached. The constructor reads the PassMessages object and writes routing decisions back
 * into it (toCCOG, OrderType, StockCode). Callers then attach quote data through setDynamicInfo
 * and setStaticInfo, and toString renders the whole order for logging. Prices are held as integers
 * scaled by 1000, so the constructor multiplies and toString divides.
 */
package trade;

import hk.com.symevel.trxobj.PassMessages;

public final class OrderDetails {
  // order details from client
  private int priority = 0;
  private PassMessages messages = null;
  private String brokerComment = "";
  private String stockCode = null;
  /**
   * Order price times 1000, rounded; e.g. 12.345 becomes 12345.
   */
  public int price = 0;
  private int quantity = 0;
  private int accountType = 0;
  public boolean buy = true;
  public char orderType = 'N';

  // market information
  public StaticInfo staticInfo = null;
  public DynamiInfo dynamicInfo = null;
  /**
   * Set only by a non-null setter argument; toString reads the info fields only when these flags
   * are true.
   */
  private boolean hasDynamicInfo = false;
  private boolean hasStaticInfo = false;

  public boolean sorOrderReject = false;
  private boolean sorOrderRejectFinal = false;

  private String messageType = "";
  
  /**
   * A null argument is ignored, leaving any earlier info and the flag as they were.
   */
  public final void setDynamicInfo(DynamiInfo info) {
    if (info != null) {
      dynamicInfo = info;
      hasDynamicInfo = true;
    }
  }

  /**
   * Returns false and changes nothing for null; otherwise records the info and copies its
   * stockName into the kept message under MarketCode.
   */
  public final boolean setStaticInfo(StaticInfo info) {
    if (info != null) {
      staticInfo = info;
      messages.setData("MarketCode", staticInfo.stockName);
      hasStaticInfo = true;
      return true;
    }
    return false;
  }

  @Override
  public final String toString() {
    String staticInfoStr = "static";
    String dynamicInfoStr = "dynamic";
    if (hasStaticInfo) {
      staticInfoStr = staticInfoStr + "[" +
        staticInfo.stockName + "," +
        staticInfo.maxLot + "," +
        staticInfo.symbol + "," +
        staticInfo.boardLot + "]";
    }
    if (hasDynamicInfo) {
      dynamicInfoStr = dynamicInfoStr + "[" +
        dynamicInfo.bidPrice + "," +
        dynamicInfo.tradeCount + "," +
        dynamicInfo.askPrice + "," +
        dynamicInfo.askVolume + "," +
        dynamicInfo.bidVolume + "]";
    }
    String buySell = "Sell";
    if (buy) {
      buySell = "Buy";
    }
    // The price is scaled back for display, e.g. 12345 prints as 12.345.
    return "Order {" +
    messageType +
    "," + "0" +
    "," + brokerComment +
    "," + buySell +
    "," + stockCode +
    "," + quantity +
    "," + price / 1000.0f +
    "," + orderType +
    "," + dynamicInfoStr +
    "," + staticInfoStr +
    ", SOR[" + sorOrderReject +
    "], SORF[" + sorOrderRejectFinal +
    "]}";
  }

  public OrderDetails(Object an_object) {
     try {
       // A wrong message type or a missing field is reported to the caller as an
       // IllegalArgumentException.
       messages = (PassMessages) an_object;
       // MessageType
       if(messages.containKey("MessageType")){
       	messageType = messages.getString("MessageType");
       }  
       // BrokerComment 
       brokerComment = messages.getString("BrokerComment");
       // USERPWD
       String userpwd = new String(messages.getString("USERPWD"));
       // StockCode/EPCode
       stockCode = messages.getString("StockCode").trim();
       // OrderQuantity
       quantity = messages.getInt("OrderQuantity");
       // AccType
       accountType = messages.getInt("AccType");
       // OrderType
       orderType = messages.getChar("OrderType");
       // OrderPrice
       price = Math.round(1000 * messages.getFloat("OrderPrice"));
       // oldQty
       int oldQty = messages.getInt("oldQty");
       // oldPrice
       int oldPrice = Math.round(1000 * messages.getFloat("oldPrice"));
       // newQty
       int newQty = messages.getInt("newQty");
       // OrderSide
       switch (messages.getChar("OrderSide")) {
         // 'A' and 'S' both mean sell and 'B' means buy; any other side is logged and leaves buy
         // at its default of true.
         case 'A': // sell
         case 'S': // sell
           buy = false;
           break;
         case 'B': // buy
           buy = true;
           break;
         default:
           System.out.println(" > ERROR!!! Order Side (" +
             messages.getChar("OrderSide") + ") is incorrect.");
           break;
       }
       // special order reject flag
       if (messages.containKey("specialOrderReject") &&
         messages.getString("specialOrderReject").equals("Y")) {
         sorOrderReject = true;
       }
       // final special order reject flag
       if (messages.containKey("specialOrderRejectFinal") &&
         messages.getString("specialOrderRejectFinal").equals("Y")) {
         sorOrderRejectFinal = true;
       }
       // OrderSeqNo
       if(messages.containKey("OrderSeqNo")){
       	 messages.getString("OrderSeqNo");
       }
       // BrokerID
       if(messages.containKey("BrokerID")){
       	messages.getInt("BrokerID");
       }
       // The code was trimmed, so padding does not count toward the length. Six-character codes
       // get toCCOG = Y, codes of one to five characters get toCCOG = N, and empty or longer codes
       // are only logged and leave toCCOG unset.
       if (stockCode.length() == 6) {
          messages.setData("toCCOG", "Y");
          // Types 'A' and 'S' pass through unchanged; every other type is rewritten to 'L' both in
          // the message and in orderType.
          if (orderType != 'A' && orderType != 'S') {
            // force order type to be 'L' for CCOG orders
            messages.setData("OrderType", "L");
            orderType = 'L';
          }
          // map the account type for CCOG
          if (accountType == 0) {
            // Only account types 0 and 1 are remapped, to 3 and 4; other values pass through.
            accountType = 3;
          } else if (accountType == 1) {
            accountType = 4;
          }
       } else if (stockCode.length() <= 5 && stockCode.length() > 0) {
          // Check validity of stock code
          if (stockCode.indexOf("0") == 0) {
            System.out.println(" > ERROR!!! Stock Code (" + stockCode +
              ") is incorrect.");
            // Returning here skips writing toCCOG and StockCode, so a code such as "0123" leaves
            // the message without a routing flag, yet the object is still constructed.
            return;
          }
          messages.setData("toCCOG", "N");
          messages.setData("StockCode", stockCode);
        }else {
          System.out.println(" > ERROR!!! Stock Code (" + stockCode +
            ") is incorrect.");
        }
	 }catch (ClassCastException cce){
          throw new IllegalArgumentException("Order message is not a PassMessages object", cce);

        }
       	catch (NullPointerException ne){
          // A NullPointerException anywhere in parsing, such as trimming an absent StockCode, is
          // rethrown with the original as its cause.
          throw new IllegalArgumentException("Order message is missing a required field", ne);

       } 
   }
 }
