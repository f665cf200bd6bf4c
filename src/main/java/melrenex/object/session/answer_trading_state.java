/*
 * Answer message listing trading states for one segment. It is serialized as the transaction_type
 * base fields, then the segment number and items count as shorts, then the item array as one
 * object.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.transaction_type;

/**
 * ANSWER TRADING STATE
 */
public class answer_trading_state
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

  public answer_trading_state_item[] item = null;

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
    // The cast expects the stream to hold an answer_trading_state_item array or null; any other
    // object throws ClassCastException.
    item = (answer_trading_state_item[]) in.readObject();
  }
}
