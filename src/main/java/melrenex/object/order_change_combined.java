/*
 * Carries two long quantities, three byte codes and a char. They are serialized field by field in
 * a fixed order and rendered as a comma-separated line by toString. writeExternal and readExternal
 * must keep the same sequence, because the stream holds no field names or tags.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_change_combined implements Externalizable, Serializable, Cloneable {
    public long mp_quantity                             = 0;
    public long total_volume                            = 0;
    public byte item_number                             = 0;
    public byte bid_or_ask                              = 0;
    public byte change_reason                           = 0;
    public char filler_1                                = ' ';

    public order_change_combined()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // The record is 21 bytes: 8 + 8 for the longs, 1 each for the three bytes, and 2 for the
        // char.
        out.writeLong(mp_quantity);
        out.writeLong(total_volume);
        out.writeByte(item_number);
        out.writeByte(bid_or_ask);
        out.writeByte(change_reason);
        out.writeChar(filler_1);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        mp_quantity                         = in.readLong();
        total_volume                        = in.readLong();
        item_number                         = in.readByte();
        bid_or_ask                          = in.readByte();
        change_reason                       = in.readByte();
        filler_1                            = in.readChar();
    }

    /**
     * Output follows the serialization order. For example, quantities 100 and 500 with codes 1, 2
     * and 3 and the default filler give "100,500,1,2,3, " with a trailing space.
     */
    public String toString()
    {
        String str = "";
        str += mp_quantity + "," + total_volume + "," + item_number + ",";
        str += bid_or_ask + "," + change_reason + "," + filler_1;
        return str;
    }
};
