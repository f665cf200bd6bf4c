/*
 * Holds the variable part of an order: price, quantity, block, validity, client strings and a set
 * of byte and short codes. readExternal is declared before writeExternal, but both walk the fields
 * in the same order, and the stream format depends on that. The three String fields use the
 * empty-string-for-null convention. toString needs no nested objects to be non-null, because every
 * field is a primitive or a String.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_var implements Externalizable, Serializable, Cloneable  {
    public int premium                  = 0;
    public long mp_quantity             = 0;
    public int block                    = 0;
    public short time_validity          = 0;
    public String ex_client             = null;
    public String customer_info         = null;
    public byte open_close_req          = 0;
    public byte bid_or_ask              = 0;
    public byte ext_t_state             = 0;
    /**
     * Starts at 1 rather than 0, so a new instance serialized without being set carries order_type
     * 1.
     */
    public byte order_type              = 1;
    public byte stop_condition          = 0;
    public short exch_order_type        = 0;
    public String filler_2              = null;

    public order_var() {
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException {
        premium = in.readInt();
        mp_quantity = in.readLong();
        block = in.readInt();
        time_validity = in.readShort();
        ex_client = in.readUTF();
        // readUTF never returns null, so an empty client read from the stream is mapped back to
        // null to match the writer.
        if(ex_client.equals(""))
            ex_client = null;
        customer_info = in.readUTF();
        if(customer_info.equals(""))
            customer_info = null;
        open_close_req = in.readByte();
        bid_or_ask = in.readByte();
        ext_t_state = in.readByte();
        order_type = in.readByte();
        stop_condition = in.readByte();
        exch_order_type = in.readShort();
        filler_2 = in.readUTF();
        if(filler_2.equals(""))
            filler_2 = null;
    }

    /**
     * Writes 4 + 8 + 4 + 2 bytes before the first string. Five single bytes and a short follow the
     * second string, ahead of filler_2.
     */
    public void writeExternal(ObjectOutput out)
            throws IOException {
        out.writeInt(premium);
        out.writeLong(mp_quantity);
        out.writeInt(block);
        out.writeShort(time_validity);
        if(ex_client == null)   out.writeUTF("");
        else                    out.writeUTF(ex_client);
        if(customer_info == null)   out.writeUTF("");
        else                        out.writeUTF(customer_info);
        out.writeByte(open_close_req);
        out.writeByte(bid_or_ask);
        out.writeByte(ext_t_state);
        out.writeByte(order_type);
        out.writeByte(stop_condition);
        out.writeShort(exch_order_type);
        if(filler_2 == null)    out.writeUTF("");
        else                    out.writeUTF(filler_2);
    }

    public String toString()
    {
        String str = "";
        str += premium + "," + mp_quantity + "," + block + "," + time_validity + ",";
        str += ex_client + "," + customer_info + "," + open_close_req + "," + bid_or_ask + ",";
        str += ext_t_state + "," + order_type + "," + stop_condition + "," + exch_order_type + "," + filler_2;
        return str;
    }
}
