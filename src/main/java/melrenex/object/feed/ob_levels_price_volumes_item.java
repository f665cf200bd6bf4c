/*
 * One price level entry, an int premium and a long demand, serialised as 4 bytes then 8 bytes.
 * Arrays of it are embedded in the price volumes record, whose toString relies on this class
 * printing "premium,demand".
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Description of single ob_levels_price_volumes object
//======================================================================
public class ob_levels_price_volumes_item implements Externalizable, Serializable, Cloneable
{
  public int  premium   = 0;  // Decimal4 Premium.
  public long demand    = 0;  // Long Quantity.

  //------------------------------------------------------------------
  public void writeExternal(ObjectOutput out)
    throws IOException
  {
    // Premium precedes demand; readExternal expects that order, so reversing one method alone
    // would misread both values.
    out.writeInt(premium);
    out.writeLong(demand);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    this.premium = in.readInt();
    this.demand  = in.readLong();
  }

  //------------------------------------------------------------------
  public Object clone()
    throws CloneNotSupportedException
  {
    return (super.clone());
  }
  
  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // For premium 1050 and demand 300 this yields "1050,300", with no scaling of the premium.
    buf  = premium + "," + demand;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
