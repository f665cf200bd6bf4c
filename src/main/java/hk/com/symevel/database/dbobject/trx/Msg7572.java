/*
 * Holds multi-row message 7572 as twenty parallel column arrays, with the constructor setting dbid
 * to 133. toString writes header(), a space, moreFlag and a colon on the first line. It then
 * writes one colon-separated, newline-terminated line for each index from 0 to numOfItem - 1.
 * Every array must therefore hold at least numOfItem entries.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 7572 fields.
 */
public class Msg7572 extends MsgTXN implements Serializable
{
  private static final String VERSION = "1.3";
  
  public char moreFlag = '-';
  /**
   * Row count for toString. A value of -1 or 0 writes no rows, and a value above any array's
   * length throws ArrayIndexOutOfBoundsException.
   */
  public int numOfItem = -1;
  public String[] marketCode = new String[0];
  public String[] tradeSeq = new String[0];
  public String[] orderSeq = new String[0];
  public String[] sctyCode = new String[0];
  public char[] tradeSide = new char[0];
  public char[] tradeType = new char[0];
  public int[] tradeQty = new int[0];
  public int[] orderOutQty = new int[0];
  public float[] tradePrice = new float[0];
  public char[] tradeClassOrigin = new char[0];
  public char[] tradeClassHedge = new char[0];
  public char[] tradeClassShortsell = new char[0];
  public String[] buyBroker = new String[0];
  public String[] sellBroker = new String[0];
  public String[] brokerComment = new String[0];
  public char[] directFlag = new char[0];
  public char[] settleType = new char[0];
  public char[] rejectFlag = new char[0];
  public String[] tradeTime = new String[0];
  public String[] bsTradeRef = new String[0];
    
  public Msg7572() 
  {
      dbid = 133;
  }
  
  //message format:MsgTXN moreFlag:
  //marketCode:tradeSeq:orderSeq:sctyCode:tradeSide:tradeType:tradeQty:
  //orderOutQty:tradePrice:tradeClassOrigin:tradeClassHedge:tradeClassShortSell:
  //buyBroker:sellBroker:brokerComm:directFlag:settleType:rejectFlag:
  //tradeTime:bsTradeRef\n
  public String toString()
  {
    String str = "";
    
    // A space, not a colon, separates header() from moreFlag, and the line ends with ":\n". For
    // example, moreFlag 'Y' gives header() + " Y:" followed by a newline.
    str = header() + " " + moreFlag + ":\n";
    // All twenty arrays are read at index i in each pass, so numOfItem 3 needs indexes 0 to 2 in
    // every one of them.
    for( int i=0; i<numOfItem; i++)
    {
      str = str + marketCode[i] + ":" + tradeSeq[i] + ":" + orderSeq[i] + ":" + sctyCode[i] + ":" + tradeSide[i] + ":";
      str = str + tradeType[i] + ":" + tradeQty[i] + ":" + orderOutQty[i] + ":" + tradePrice[i] + ":" + tradeClassOrigin[i] + ":";
      str = str + tradeClassHedge[i] + ":" + tradeClassShortsell[i] + ":" + buyBroker[i] + ":" + sellBroker[i] + ":";
      str = str + brokerComment[i] + ":" + directFlag[i] + ":" + settleType[i] + ":" + rejectFlag[i] + ":" + tradeTime[i] + ":";
      // Each row ends with a newline, so whenever numOfItem is at least 1 the result ends with
      // one.
      str = str + bsTradeRef[i] + "\n";
    }
    
    return str;
  }
}
