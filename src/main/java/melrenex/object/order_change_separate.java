/*
 * Carries an order change with a nested series, originator code and timestamp, plus strings and
 * numeric fields, all serialized in one fixed sequence. Nested objects go through
 * writeObject/readObject, so null references survive the round trip. Each String is written as an
 * empty UTF string when null, and an empty string reads back as null. clone copies only
 * references, so the copy shares the nested objects and strings with the original.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_change_separate implements Externalizable, Serializable, Cloneable {
    public series sis                                   = null;
    public String order_number                          = null;
    public long mp_quantity                             = 0;
    public long total_volume                            = 0;
    public byte bid_or_ask                              = 0;
    public byte change_reason                           = 0;
    public String ex_client                             = null;
    public String customer_info                         = null;
    public char filler_1                                = ' ';
    public originator_trading_code  otcode              = null;
    public time_spec execution_timestamp                = null;

    public order_change_separate()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(sis);
        // writeUTF cannot take null, hence the empty-string placeholder. A string whose modified
        // UTF-8 form exceeds 65535 bytes makes writeUTF throw.
        if(order_number == null)    out.writeUTF("");
        else                        out.writeUTF(order_number);
        out.writeLong(mp_quantity);
        out.writeLong(total_volume);
        out.writeByte(bid_or_ask);
        out.writeByte(change_reason);
        if(ex_client == null)       out.writeUTF("");
        else                        out.writeUTF(ex_client);
        if(customer_info == null)   out.writeUTF("");
        else                        out.writeUTF(customer_info);
        out.writeChar(filler_1);
        out.writeObject(otcode);
        out.writeObject(execution_timestamp);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The cast expects the stream to hold a series or null at this position. Any other type
        // throws ClassCastException.
        sis                                 = (series)in.readObject();
        order_number                        = in.readUTF();
            // readUTF never returns null, so equals is safe here. An order number sent as "" and
            // one sent as null both arrive as null.
            if(order_number.equals(""))
                order_number                    = null;
        mp_quantity                         = in.readLong();
        total_volume                        = in.readLong();
        bid_or_ask                          = in.readByte();
        change_reason                       = in.readByte();
        ex_client                           = in.readUTF();
            if(ex_client.equals(""))
                ex_client                       = null;
        customer_info                       = in.readUTF();
            if(customer_info.equals(""))
                customer_info                   = null;
        filler_1                            = in.readChar();
        otcode                              = (originator_trading_code)in.readObject();
        execution_timestamp                 = (time_spec)in.readObject();
    }

    public String toString()
    {
        String str = "";
        // sis, otcode and execution_timestamp are dereferenced directly, so all three must be
        // non-null. Null strings print as "null".
        str += sis.toString() + "," + order_number + ",";
        str += mp_quantity + "," + total_volume + "," + bid_or_ask + ",";
        str += change_reason + "," + ex_client + "," + customer_info + "," + filler_1 + ",";
        str += otcode.toString() + "," + execution_timestamp.toString();
        return str;
    }
};
