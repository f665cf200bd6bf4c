/*
 * Groups a party, an exchange_info and a give_up_member with two strings and two small numbers.
 * The three nested objects are streamed with writeObject and restored with casts after readObject,
 * so null passes through for them. The strings use writeUTF with the empty-for-null rule. toString
 * joins everything with commas and substitutes exchange_info.blank() when xchg_info is null.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class trd_rpt_cust implements Externalizable,Serializable,Cloneable
{
    public party pty = null;
    public String ex_client = null;
    public String customer_info = null;
    public exchange_info xchg_info = null;
    public byte open_close_req = 0;
    public short exch_order_type = 0;
    public give_up_member giveup = null;

    /**
     * The copy shares the same pty, xchg_info and giveup objects with the original, so changing
     * one of them through the copy also changes it for the original.
     */
    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }


    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeObject(this.pty);
        if (this.ex_client == null) 
            out.writeUTF("");
        else
            out.writeUTF(this.ex_client);

        if (this.customer_info == null) 
            out.writeUTF("");
        else
            out.writeUTF(this.customer_info);

        out.writeObject(this.xchg_info);
        out.writeByte(this.open_close_req);
        out.writeShort(this.exch_order_type);
        out.writeObject(this.giveup);

    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        this.pty = (party) in.readObject();
        this.ex_client = in.readUTF();
        if (this.ex_client.equals("")) this.ex_client = null;
        this.customer_info = in.readUTF();
        if (this.customer_info.equals("")) this.customer_info = null;
        this.xchg_info = (exchange_info) in.readObject();
        this.open_close_req = in.readByte();
        this.exch_order_type = in.readShort();
        this.giveup = (give_up_member) in.readObject();
    }

    /**
     * Without a giveup the text ends with the comma after exch_order_type. For example,
     * open_close_req 1 and exch_order_type 2 give a tail of 1,2, with nothing after it.
     */
    public String toString() {
        String s = this.pty.toString()+","+
                   this.ex_client+","+
                   this.customer_info+",";
        if (this.xchg_info != null)
            s = s + this.xchg_info.toString()+",";
        else
            s = s + exchange_info.blank()+",";
        s = s + this.open_close_req+","+
                this.exch_order_type+",";
        if (this.giveup != null) s = s + this.giveup.toString();
            
        return s;
    }


}
