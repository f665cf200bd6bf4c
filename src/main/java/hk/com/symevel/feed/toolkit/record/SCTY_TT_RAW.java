/*
 * Holds the trade tickers of one company as a Tt2 array, with the company's short name and lot
 * size. It serializes them in a compact field-by-field form. Each ticker is written as char, char,
 * int, short, an optional int, float, int and char. The optional int appears only when a flag is
 * set: the instance flag on the writer and the class-wide flag on the reader. Both ends must agree
 * on that flag, or every later field is read from the wrong offset.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;
import hk.com.symevel.feed.toolkit.data.Tt2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class SCTY_TT_RAW
    extends RKObject
{
  static final long serialVersionUID = 8285579041963922123L;

  /**
   * Must hold a decimal integer when read back, because readExternal parses it into each ticker's
   * sctyCode.
   */
  private String companyCode = "0";
  private String companyShortName = "";
  private int lotSize = 0;

  private Tt2[] tts = null;

  /**
   * Per-object and not serialized; once setSecWrStream is called, writeExternal includes
   * tickerTime2 for every ticker.
   */
  private transient boolean isSecWrStream = false;
  
  /**
   * Static, so it switches the read format for every SCTY_TT_RAW in the JVM at once.
   */
  public static boolean isSecRdStream = false;

  public SCTY_TT_RAW()
  {
    super();
  }
   
  public SCTY_TT_RAW(String companyCodeIn)
  {
    super();
    companyCode = companyCodeIn;
  }
  public void setSecWrStream()
  {
	  isSecWrStream = true;
  }
  public void setTtArray(Tt2[] ttsIn)
  {
	  tts = ttsIn;
  }
  public Tt2[] getTtArray()
  {
	  return tts;
  }
  public String getCompanyCode()
  {
	  return companyCode;
  }
  public void setCompanyShortName(String shortNameIn)
  {
    companyShortName = shortNameIn;
  }
  public String getCompanyShortName()
  {
    return companyShortName;
  }  
  public void setLotSize(int lotSizeIn)
  {
    lotSize = lotSizeIn;
  }
  public int getLotSize()
  {
    return lotSize;
  }
  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    try
    {
      super.readExternal(in);
      companyCode = in.readUTF ();
      companyShortName = in.readUTF ();
      lotSize = in.readInt ();
      // Number of tickers that follow. A negative count is rejected before any ticker is read, and
      // zero yields an empty array.
      int count = in.readInt();
      if (count < 0)
      {
          throw new IOException("Invalid trade ticker count: " + count);
      }
      ArrayList ttList = new ArrayList();
      for(int i=0;i< count;i++)
      {
          Tt2 tt = new Tt2();
          // The company code is not stored per ticker on the stream, so it is restored from
          // companyCode. A non-numeric code throws NumberFormatException, which the IOException
          // handler does not print.
          tt.sctyCode = Integer.parseInt(companyCode);
          tt.publicTradeType = (char) in.readChar ();
          tt.rejectFlag = (char) in.readChar ();
          tt.tickerKey = in.readInt();
          tt.tickerTime = in.readShort();
          if(isSecRdStream)
              tt.tickerTime2 = in.readInt();
          tt.tradePrice = in.readFloat ();
          tt.tradeQty = in.readInt ();
          tt.orderType = (char) in.readChar ();
          ttList.add(tt);
      }
      // The list is converted to a typed Tt2 array so that getTtArray returns the same type that
      // setTtArray takes.
      tts = (Tt2[]) ttList.toArray(new Tt2[0]);
    }
    catch (IOException e)
    {
      System.out.println ("Error reading " + getClass ().getName () + " : " + e);
      throw (e);
    }
  }

  public void writeExternal(ObjectOutput out)
      throws IOException
  {
    try
    {
      super.writeExternal (out);
      out.writeUTF (companyCode);
      out.writeUTF (companyShortName);
      out.writeInt(lotSize);
      // The count is written before the tickers so the reader knows how many entries to expect.
      out.writeInt (tts.length);
      for(int i=0;i<tts.length;i++)
      {
          out.writeChar (tts[i].publicTradeType);
          out.writeChar (tts[i].rejectFlag);
          out.writeInt (tts[i].tickerKey);
          out.writeShort (tts[i].tickerTime);
          if(isSecWrStream)
              out.writeInt(tts[i].tickerTime2);
          out.writeFloat (tts[i].tradePrice);
          out.writeInt (tts[i].tradeQty);
          out.writeChar (tts[i].orderType);
      }
    }
    catch (IOException e)
    {
      System.out.println ("Error writing " + getClass ().getName () + " : " + e);
      throw (e);
    }
  }
}
