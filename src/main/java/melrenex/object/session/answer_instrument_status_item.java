/*
 * One instrument's state entry. The series is written through the object stream, so it may be null
 * and must itself be serializable. The state number and state level follow as shorts, and
 * readExternal reads them back in the same order.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

/**
 * ANSWER INSTRUMENT STATUS ITEM
 */
public class answer_instrument_status_item
  implements Externalizable, Serializable, Cloneable {

  public series sis = null;

  /**
   * The state for this instrument.
   */
  public short state_number = 0;

  /**
   * The state level for this instrument.
   */
  public short state_level = 0;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    out.writeObject(sis);
    out.writeShort(state_number);
    out.writeShort(state_level);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    sis = (series) in.readObject();
    state_number = in.readShort();
    state_level = in.readShort();
  }
}
