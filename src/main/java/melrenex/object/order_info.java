/*
 * Holds an order's timestamps, number, party, order body, current and original volumes and a state
 * code. These are serialized in a fixed sequence that readExternal mirrors. Nested objects are
 * written with writeObject, and order_number is written as an empty string when null, so a UTF
 * value is always present in the stream. toString joins all fields with commas in the same order.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_info implements Externalizable, Serializable, Cloneable {
    public time_spec timestamp_in                       = null;
    public time_spec timestamp_created                  = null;
    public String order_number                          = null;
    public party pty                                    = null;
    public order_2 ordr                                 = null;
    public long total_volume                            = 0;
    // shown quantity
    public long display_quantity                        = 0;
    //original total volume
    public long orig_total_volume                       = 0;
    //original shown quantity
    public long orig_shown_quantity                     = 0;
    /**
     * This is a plain int code and is not an instance of the order_state class.
     */
    public int order_state                              = 0;

    public order_info()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * The four longs written after ordr put the current volume and shown quantity ahead of their
     * original counterparts. readExternal depends on that order.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(timestamp_in);
        out.writeObject(timestamp_created);
        if(order_number == null) out.writeUTF("");
        else                     out.writeUTF(order_number);
        out.writeObject(pty);
        out.writeObject(ordr);
        out.writeLong(total_volume);
        out.writeLong(display_quantity);
        out.writeLong(orig_total_volume);
        out.writeLong(orig_shown_quantity);
        out.writeInt(order_state);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        timestamp_in                    = (time_spec)in.readObject();
        timestamp_created               = (time_spec)in.readObject();
        order_number                    = in.readUTF();
        // An unset order number and an explicitly empty one both come back as null.
        if(order_number.equals(""))
            order_number                = null;
        pty                             = (party)in.readObject();
        ordr                            = (order_2)in.readObject();
        total_volume                    = in.readLong();
        display_quantity                = in.readLong();
        orig_total_volume               = in.readLong();
        orig_shown_quantity             = in.readLong();
        order_state                     = in.readInt();
    }

    public String toString()
    {
        String str = "";
        // Every nested object here is dereferenced, so timestamp_in, timestamp_created, pty and
        // ordr must all be set before toString is called.
        str += timestamp_in.toString() + "," + timestamp_created.toString() + ",";
        str += order_number + "," + pty.toString() + ",";
        str += ordr.toString() + "," + total_volume + "," + display_quantity + ",";
        str += orig_total_volume + "," + orig_shown_quantity + "," + order_state;
        return str;
    }
};
