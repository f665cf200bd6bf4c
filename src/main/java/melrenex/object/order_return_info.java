/*
 * Carries the reply to an order transaction: an acknowledgement int, the order number, the
 * originator code and an execution timestamp. writeExternal and readExternal process these four
 * fields in the same order. The order number is written as an empty UTF string when null and
 * turned back into null on read.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_return_info implements Externalizable, Serializable, Cloneable  {
    public int                      trans_ack                   = 0;
    public String                   order_number                = null;
    public originator_trading_code  otcode                      = null;
    public time_spec                execution_timestamp         = null;

    public order_return_info()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeInt(trans_ack);
        if(order_number == null)    out.writeUTF("");
        else                        out.writeUTF(order_number);
        // writeObject records null as a null reference, so an unset otcode or timestamp comes back
        // as null.
        out.writeObject(otcode);
        out.writeObject(execution_timestamp);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        trans_ack                           = in.readInt();
        order_number                        = in.readUTF();
        if(order_number.equals(""))
            order_number                    = null;
        otcode                              = (originator_trading_code)in.readObject();
        execution_timestamp                 = (time_spec)in.readObject();
    }

    public String toString()
    {
        String str = "";
        str += trans_ack + "," + order_number + ",";
        // Both nested objects must be non-null here.
        str += otcode.toString() + "," + execution_timestamp.toString();
        return str;
    }
};
