package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.time_spec;
import melrenex.object.transaction_type;

//======================================================================
// Trade ticker query.
//======================================================================
public class query_trade_ticker extends transaction_type implements Externalizable, 
                                                                    Serializable, Cloneable
{
  public series    sis             = null;     // Struct Identification of options contracts or a single series.
  public series    search          = null;     // Struct Series to start search from.
  public time_spec timestamp       = null;     // Struct Timestamp.
  public short     segment_number  = 0;        // Short Segment number to request.
  public String    filler_2        = null;     // String Filler.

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
    // Parent fields first, then the three objects, segment and filler; readExternal mirrors this
    // order.
    super.writeExternal(out);
    
    out.writeObject(sis);
    out.writeObject(search);
    // Any of these three objects may be null on the wire; toString prints them as null.
    out.writeObject(timestamp);
    
    out.writeShort(segment_number);
    
    if ( this.filler_2 == null ) out.writeUTF("");
    else                         out.writeUTF(this.filler_2);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // Reads the parent fields first, to match writeExternal.
    super.readExternal(in);
    
    sis             = (series)in.readObject();
    search          = (series)in.readObject();
    timestamp       = (time_spec)in.readObject();
  
    segment_number  = in.readShort();
    
    this.filler_2 = in.readUTF();
    if ( this.filler_2.equals("") ) this.filler_2 = null;
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    // String concatenation of sis, search and timestamp, so any of them being null prints
    // as null.
    buf  = super.toString() + "," +
           sis + "," +
           search + ",";
    
    buf += timestamp + "," +
           segment_number + "," +
           filler_2;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
