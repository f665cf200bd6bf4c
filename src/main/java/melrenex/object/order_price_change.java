/*
 * Records a price change on an order: series, order number, new premium, execution timestamp, side
 * and reason, plus a trailing filler string. Both strings use the empty-for-null convention. The
 * nested series and timestamp go through writeObject, so the stream mixes primitive data and
 * object records in a fixed order that readExternal mirrors.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_price_change implements Externalizable, Serializable, Cloneable  {
    public series sis                       = null;
    public String order_number              = null;
    public int premium                      = 0;
    public time_spec execution_timestamp    = null;
    public byte bid_or_ask                  = 0;
    public byte change_reason               = 0;
    public String filler_2                  = null;

    public order_price_change()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(sis);
        if(order_number == null) out.writeUTF("");
        else                     out.writeUTF(order_number);
        out.writeInt(premium);
        // The timestamp object sits between the premium and the two byte codes, so when reading,
        // readObject must be called at exactly this point.
        out.writeObject(execution_timestamp);
        out.writeByte(bid_or_ask);
        out.writeByte(change_reason);
        if(filler_2 == null)        out.writeUTF("");
       else                         out.writeUTF(filler_2);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        sis                             = (series)in.readObject();
        order_number                    = in.readUTF();
        if(order_number.equals(""))
            order_number                = null;
        premium                         = in.readInt();
        execution_timestamp             = (time_spec)in.readObject();
        bid_or_ask                      = in.readByte();
        change_reason                   = in.readByte();
        filler_2                        = in.readUTF();
        // An empty filler arrives as null, the same state it held before any value was set.
        if(filler_2.equals(""))
            filler_2                    = null;
    }

    public String toString()
    {
        String str = "";
        str += sis.toString() + "," + order_number + ",";
        // sis and execution_timestamp are dereferenced, so both must be non-null.
        str += premium + "," + execution_timestamp.toString() + ",";
        str += bid_or_ask + "," + change_reason + "," + filler_2;
        return str;
    }
};
