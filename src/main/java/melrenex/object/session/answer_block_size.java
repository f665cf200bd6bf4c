/*
 * Answer message carrying the largest allowed order block size and price block size. Both are
 * serialized as ints after the fields of the transaction_type base, and each direction handles the
 * base first so the two sides stay aligned.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.transaction_type;

/**
 * ANSWER BLOCK SIZE
 */
public class answer_block_size
  extends transaction_type
  implements Externalizable, Serializable, Cloneable {

  /**
   * The maximum order block size.
   */
  public int max_block_order_size = 0;

  /**
   * The maximum price block size.
   */
  public int max_block_price_size = 0;

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeInt(max_block_order_size);
    out.writeInt(max_block_price_size);
  }

  public void readExternal(ObjectInput in)
    throws IOException, ClassNotFoundException {
    super.readExternal(in);
    // The order size is read before the price size, mirroring the order in writeExternal.
    max_block_order_size = in.readInt();
    max_block_price_size = in.readInt();
  }
}
