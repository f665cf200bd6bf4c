/*
 * Holds order parameters without an order number: a series, price, quantity, block, order type and
 * side. These are serialized field by field in a fixed sequence. The series goes through
 * writeObject and the rest are primitives. toString prints every field, comma-separated, in stream
 * order.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_no_id implements Externalizable, Serializable, Cloneable {
    public series sis                       = null;
    public int premium                      = 0;
    public long mp_quantity                 = 0;
    public int block                        = 0;
    // 0 is default
    public short exch_order_type            = 0;
    public byte bid_or_ask                  = 0;
    public char filler_1                    = ' ';

    public order_no_id()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * After the series object come 4 + 8 + 4 + 2 + 1 + 2 = 21 bytes of primitives. readExternal
     * must read them with matching widths.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(sis);
        out.writeInt(premium);
        out.writeLong(mp_quantity);
        out.writeInt(block);
        out.writeShort(exch_order_type);
        out.writeByte(bid_or_ask);
        out.writeChar(filler_1);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        sis                 = (series)in.readObject();
        premium             = in.readInt();
        mp_quantity         = in.readLong();
        block               = in.readInt();
        exch_order_type     = in.readShort();
        bid_or_ask          = in.readByte();
        filler_1            = in.readChar();
    }

    public String toString()
    {
        String str = "";
        // sis must be set, because its toString is called without a null check.
        str += sis.toString() + "," + premium + "," + mp_quantity + "," + block + ",";
        str += exch_order_type + "," + bid_or_ask + "," + filler_1;
        return str;
    }
};
