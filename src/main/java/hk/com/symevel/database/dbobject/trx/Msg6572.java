/*
 * Holds multi-row message 6572 as sixteen parallel column arrays, with the constructor setting
 * dbid to 131. toString writes header(), a colon and moreFlag on the first line. It then writes
 * one newline-terminated line for each of the first numOfItem indexes. Every array must hold at
 * least numOfItem entries before toString is called.
 */
package hk.com.symevel.database.dbobject.trx;

import java.io.Serializable;

/**
 * This class contains the message 6572 fields.
 */
public class Msg6572 extends MsgTXN implements Serializable
{
  private static final String VERSION = "1.3";
  
  public char moreFlag = '-';
  /**
   * With the default of -1 the loop runs zero times, so only the first line is produced. Each
   * array starts empty.
   */
  public int numOfItem = -1;
  public String[] marketCode = new String[0];
  public String[] orderSeq = new String[0];
  public String[] sctyCode = new String[0];
  public char[] orderSide = new char[0];
  public char[] orderType = new char[0];
  public int[] orderQty = new int[0];
  public int[] orderFillQty = new int[0];
  public int[] orderOutQty = new int[0];
  public float[] orderPrice = new float[0];
  public char[] tradeClassOrigin = new char[0];
  public char[] tradeClassHedge = new char[0];
  public char[] tradeClassShortsell = new char[0];
  public char[] allOrNothingFlag = new char[0];
  public String[] brokerComment = new String[0];
  public char[] boardLotInd = new char[0];
  public String[] bsOrderRef = new String[0];    
  public Msg6572() 
  {
      dbid = 131;
  }
  
  //message format:MsgTXN:more_flag
  //marketCode:orderSeq:sctyCode:orderSide:orderType:orderQty:orderFillQty:
  //orderOutQty:orderPrice:tradeClassOrigin:tradeClassHedge:tradeClassShortSell:
  //allOrNothingFlag:brkOrdComment:boardLotInd bsOrderRef
  public String toString()
  {
    String str = "";
    
    str = header() + ":" + moreFlag + "\n";
    // Index i is read from all sixteen arrays, so any array shorter than numOfItem throws
    // ArrayIndexOutOfBoundsException. For example, numOfItem 2 with one-entry arrays fails at i =
    // 1.
    for( int i=0; i<numOfItem; i++)
    {
      str = str + marketCode[i] + ":" + orderSeq[i] + ":" + sctyCode[i] + ":" + orderSide[i] + ":";
      str = str + orderType[i] + ":" + orderQty[i] + ":" + orderFillQty[i] + ":" + orderOutQty[i] + ":";
      str = str + orderPrice[i] + ":" + tradeClassOrigin[i] + ":" + tradeClassHedge[i] + ":";
      // brokerComment is written followed by a colon, so a null comment appears as the text null.
      str = str + tradeClassShortsell[i] + ":" + allOrNothingFlag[i] + ":" + brokerComment[i] + ":";
      str = str + boardLotInd[i];
      str = str + bsOrderRef[i] + "\n";
    }
    
    return str;
  }
}
