/*
 * Holds the total quantity on the bid side and on the ask side as longs, written as two 8-byte
 * values bid first and read back in the same order. clone copies both values, and toString joins
 * them with a comma.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Total quantity in each order book side.
//======================================================================
public class ob_levels_total_quantity implements Externalizable, Serializable, Cloneable
{
  public long total_quantity_bid = 0;   // Long Total quantity bid side.
  public long total_quantity_ask = 0;   // Long Total quantity ask side.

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
    // Order matters: readExternal assigns the first long to the bid total, so swapping these
    // writes alone would swap the sides.
    out.writeLong(this.total_quantity_bid);
    out.writeLong(this.total_quantity_ask);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    this.total_quantity_bid = in.readLong();
    this.total_quantity_ask = in.readLong();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // A bid total of 2500 and an ask total of 0 print as "2500,0".
    buf  = total_quantity_bid + "," +
           total_quantity_ask;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
