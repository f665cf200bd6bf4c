/*
 * Answer message listing instrument states for one segment. After the transaction_type base fields
 * it writes the segment number and the items count as shorts, then the whole item array as one
 * object. items is sent as given and is not derived from the array length.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.transaction_type;

/**
 * ANSWER INSTRUMENT STATUS
 */
public class answer_instrument_status
  extends transaction_type
  implements Externalizable, Serializable, Cloneable {

  /**
   * Segment
   */
  public short segment_number = 0;

  /**
   * Number of items
   */
  public short items = 0;

  public answer_instrument_status_item[] item = null;

  /**
   * Object.clone makes a shallow copy, so the clone shares the same item array with the original.
   */
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeShort(segment_number);
    out.writeShort(items);
    out.writeObject(item);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    super.readExternal(in);
    segment_number = in.readShort();
    items = in.readShort();
    // A null array written by writeExternal reads back as null, so callers must allow for item
    // being null.
    item = (answer_instrument_status_item[]) in.readObject();
  }
}
