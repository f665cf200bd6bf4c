/*
 * Couples a series identification with an int block number, serialising the series as an object
 * and then the block as an int. readExternal restores them in the same order; clone shares the
 * series object with the copy rather than duplicating it, and toString uses the series' own text
 * before appending the block.
 */
package melrenex.object.feed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

//======================================================================
// Series identification with a block number.
//======================================================================
public class ob_levels_id implements Externalizable, Serializable, Cloneable
{
  public series sis   = null;     // struct Series ID information.
  public int    block = 0;        // Long Block number.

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
    out.writeObject(sis);
    out.writeInt(block);
  }
  
  //------------------------------------------------------------------
  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException
  {
    // The series must be read before the block because writeExternal wrote the object first; a
    // null series written out comes back as null.
    this.sis   = (series)in.readObject();
    this.block = in.readInt();
  }

  //------------------------------------------------------------------
  public String toString()
  {
    String buf;
    
    buf  = sis.toString() + "," +
           block;
    
    return(buf);
  }
  //------------------------------------------------------------------
}
