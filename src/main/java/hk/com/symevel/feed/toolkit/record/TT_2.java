/*
 * Extends Tt with an orderType char. Its serialized form is Tt's form followed by that one char,
 * so a TT_2 stream needs a TT_2 reader.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.quot.mdf.Tt;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class TT_2
    extends Tt
{
  public char orderType = ' ';

  public TT_2()
  {
    super();
  }
  /**
   * Copies the listed fields of an existing Tt; orderType keeps its default blank.
   */
  public TT_2(Tt tt)
  {
      super();
      this.movementIndicator = tt.movementIndicator;
      this.publicTradeType = tt.publicTradeType;
      this.rejectFlag = tt.rejectFlag;
      this.sctyCode = tt.sctyCode;
      this.tickerKey = tt.tickerKey;
      this.tickerTime = tt.tickerTime;
      this.tickerTime2 = tt.tickerTime2;
      this.tradePrice = tt.tradePrice;
      this.tradeQty = tt.tradeQty;
  }

  /**
   * The parent's fields are read first, then orderType, the same order writeExternal writes them.
   */
  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    this.orderType = in.readChar ();
  }

  public void writeExternal(ObjectOutput out)
      throws IOException
  {
    super.writeExternal(out);
    out.writeChar (this.orderType);
  }

  public String paramString()
  {
      return super.toString()+ " orderType = "+this.orderType;
  }
}
