/*
 * Wraps a single int state code, written and read as exactly four bytes through Externalizable.
 * The only field is a primitive, so clone returns a fully independent copy.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_state implements Externalizable, Serializable, Cloneable  {
    public int order_state                  = 0;

    public order_state()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Four bytes, big-endian, as DataOutput defines.
        out.writeInt(order_state);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        order_state                 = in.readInt();
    }
};
