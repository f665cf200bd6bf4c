/*
 * Holds an order's status: exchange info, customer data, price, party, original and remaining
 * quantities, order type codes and a give-up member. writeExternal and readExternal walk the
 * fields in one shared order. They use writeObject for the three nested objects and the
 * empty-string-for-null convention for customer_info and ex_client. clone is shallow, so a copy
 * shares xchg_info, pty and giveup with the original.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_status implements Externalizable, Serializable, Cloneable {
    public exchange_info xchg_info              = null;
    public String customer_info                 = null;
    public byte open_close_req                  = 0;
    public int premium                          = 0;
    public party pty                            = null;
    public long orig_shown_quantity             = 0;
    public long orig_total_volume               = 0;
    /**
     * The stream writes original shown, original total and then remaining quantity, and
     * readExternal relies on that order.
     */
    public long rem_quantity                    = 0;
    public short transaction_number             = 0;
    public short exch_order_type                = 0;
    public String ex_client                     = null;
    public byte order_type                      = 0;
    public give_up_member giveup                = null;
    public char filler_1                        = ' ';

    public order_status()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(xchg_info);
        if(customer_info == null)   out.writeUTF("");
        else                        out.writeUTF(customer_info);
        out.writeByte(open_close_req);
        out.writeInt(premium);
        out.writeObject(pty);
        out.writeLong(orig_shown_quantity);
        out.writeLong(orig_total_volume);
        out.writeLong(rem_quantity);
        // Each short takes 2 bytes, and transaction_number precedes exch_order_type on both write
        // and read.
        out.writeShort(transaction_number);
        out.writeShort(exch_order_type);
        if(ex_client == null)       out.writeUTF("");
        else                        out.writeUTF(ex_client);
        out.writeByte(order_type);
        out.writeObject(giveup);
        out.writeChar(filler_1);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        xchg_info                           = (exchange_info)in.readObject();
        customer_info                       = in.readUTF();
            // A customer_info sent as null and one sent as "" both arrive as null.
            if(customer_info.equals(""))
                customer_info                   = null;
        open_close_req                      = in.readByte();
        premium                             = in.readInt();
        pty                                 = (party)in.readObject();
        orig_shown_quantity                 = in.readLong();
        orig_total_volume                   = in.readLong();
        rem_quantity                        = in.readLong();
        transaction_number                  = in.readShort();
        exch_order_type                     = in.readShort();
        ex_client                           = in.readUTF();
            if(ex_client.equals(""))
                ex_client                       = null;
        order_type                          = in.readByte();
        // If the stream holds another type at this position, the cast throws ClassCastException. A
        // null reference simply yields null.
        giveup                              = (give_up_member)in.readObject();
        filler_1                            = in.readChar();
    }

    public String toString()
    {
        String str = "";
        // xchg_info, pty and giveup are dereferenced, so each must be non-null. The String fields
        // print as "null" when unset.
        str += xchg_info.toString() + "," + customer_info + ",";
        str += customer_info + "," + open_close_req + "," + premium + "," + pty.toString() + ",";
        str += orig_shown_quantity + "," + orig_total_volume + ",";
        str += rem_quantity + "," + transaction_number + ",";
        str += exch_order_type + "," + ex_client + "," + order_type + "," + giveup.toString() + "," + filler_1;
        return str;
    }
};
