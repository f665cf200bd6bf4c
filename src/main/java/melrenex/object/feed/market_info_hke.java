/*
 * Carries two 64-bit counters, a turnover value and a trade reported volume, and moves them
 * through Java serialization as two raw longs in a fixed order. readExternal must consume exactly
 * what writeExternal produced, so the field order in both methods has to stay aligned; clone gives
 * a field-by-field copy and toString renders the pair as comma-separated text.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

//======================================================================
// Market information with turnover value and trade reported volume.
//======================================================================
public class market_info_hke implements Externalizable, Serializable, Cloneable
{
  public long turnover_value            = 0;     // Long Turnover value.
  public long trade_reported_volume     = 0;     // Long Trade reported volume.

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
    // Turnover is written first, then volume, and readExternal reads them back in this same order;
    // swapping the writes alone would silently exchange the two values.
    out.writeLong(turnover_value);
    out.writeLong(trade_reported_volume);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    turnover_value         = in.readLong();
    trade_reported_volume  = in.readLong();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // Values appear in field order, e.g. 1500 and 20 print as "1500,20".
    buf  = turnover_value + "," + 
           trade_reported_volume;

    return(buf);
  }
  //------------------------------------------------------------------
}
