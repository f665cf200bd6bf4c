/*
 * Streams a party, two strings, an exchange_info, a byte and a trailing string in that order. The
 * nested objects travel by writeObject and readObject, while the strings use writeUTF with null
 * mapped to empty and back again. toString joins the parts with commas.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class trd_rpt_part implements Externalizable,Serializable,Cloneable
{
    public party pty = null;
    public String ex_client = null;
    public String customer_info = null;
    public exchange_info xchg_info = null;
    public byte open_close_req = 0;
    public String filler_2 = null;

    /**
     * The copy shares the pty and xchg_info objects with the original. Only the primitive and
     * String fields are independent.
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

        if (this.filler_2 == null) 
            out.writeUTF("");
        else
            out.writeUTF(this.filler_2);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        this.pty = (party) in.readObject();
        this.ex_client = in.readUTF();
        if (this.ex_client.equals("")) this.ex_client = null;
        this.customer_info = in.readUTF();
        if (this.customer_info.equals("")) this.customer_info = null;
        // The cast expects an exchange_info or null. A null field written with writeObject comes
        // back from readObject as null.
        this.xchg_info = (exchange_info) in.readObject();
        this.open_close_req = in.readByte();
        this.filler_2 = in.readUTF();
        if (this.filler_2.equals("")) this.filler_2 = null;
    }

    /**
     * A null xchg_info is replaced by the text of exchange_info.blank(). A null filler_2 prints as
     * null, so open_close_req 3 with no filler ends in 3,null.
     */
    public String toString() {
        String s = this.pty.toString()+","+
                   this.ex_client+","+
                   this.customer_info+",";
        if (this.xchg_info != null)
            s = s + this.xchg_info.toString()+",";
        else
            s = s + exchange_info.blank()+",";
        return s + this.open_close_req+","+
               this.filler_2;
    }


}
