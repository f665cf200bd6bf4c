/*
 * Pairs a closing price stored as an int with a long open balance and serialises them as an int
 * followed by a long. The stream layout is 4 bytes then 8 bytes, so readExternal has to read the
 * int before the long or both values come back wrong; toString prints them comma-separated.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Closing price information.
//======================================================================
public class ob_levels_closing implements Externalizable, Serializable, Cloneable
{
  public int  closing_price              = 0;  // Decimal4 Closing price of a series.
  public long open_balance               = 0;  // long Open balance.

  //------------------------------------------------------------------
  public Object clone()
    throws CloneNotSupportedException
  {
    return (super.clone());
  }
  
  //------------------------------------------------------------------
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    out.writeInt(this.closing_price);
    out.writeLong(this.open_balance);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    this.closing_price = in.readInt();
    this.open_balance  = in.readLong();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // For closing_price 12345 and open_balance 7 the text is "12345,7"; no decimal scaling is
    // applied to the price here.
    buf  = this.closing_price + "," +
           this.open_balance;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
