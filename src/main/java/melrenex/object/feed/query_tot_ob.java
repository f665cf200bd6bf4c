/*
 * Request for a series' total order book, extending transaction_type with a series, a starting
 * order number, a side byte, an only-this-series flag and a filler. writeExternal lets the
 * superclass write first and then appends the fields in declaration order, with null strings sent
 * as empty strings; readExternal reads in the same order and turns empty strings back into null.
 * clone delegates to the superclass clone, and toString prefixes the superclass text to the field
 * values.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

//======================================================================
// Query for the total order book of a series.
//======================================================================
public class query_tot_ob extends transaction_type implements Externalizable, 
                                                              Serializable, Cloneable
{
  public series    sis                 = null;     // Struct Identification of options contracts or a single series.
  public String    order_number        = null;     // String Order number to start from.
  public byte      bid_or_ask          = 0;        // byte Request side.
  public byte      only_this_series    = 0;        // Byte Query only this series.
  public String    filler_2            = null;     // String Filler.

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
    // The superclass data goes first, and readExternal consumes it first too, so both methods must
    // keep this call at the top.
    super.writeExternal(out);
    
    out.writeObject(this.sis);
    
    // An unset order number is sent as "", which the reader maps back to null, so an order number
    // of "" does not survive a round trip.
    if ( this.order_number == null ) out.writeUTF("");
    else                             out.writeUTF(this.order_number);

    // Both bytes are signed, giving -128 to 127, and are read back in the same order.
    out.writeByte(this.bid_or_ask);
    out.writeByte(this.only_this_series);
    
    if ( this.filler_2 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_2);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    super.readExternal(in);
    
    this.sis = (series)in.readObject();

    // readUTF cannot return null, so equals is called directly and an empty order number becomes
    // null.
    this.order_number = in.readUTF();
    if ( this.order_number.equals("") ) this.order_number = null;
    
    this.bid_or_ask       = in.readByte();
    this.only_this_series = in.readByte();
    
    this.filler_2 = in.readUTF();
    if ( this.filler_2.equals("") ) this.filler_2 = null;
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // A null sis or a missing order number prints as "null".
    buf  = super.toString() + "," +
           sis + "," +
           order_number + ",";
    
    // Completes the text, e.g. bid_or_ask 1, only_this_series 0 and no filler add "1,0,null".
    buf += bid_or_ask + "," + 
           only_this_series + "," +
           filler_2;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
