/*
 * Wraps a trading_code with two strings. The trading_code is written as a nested object and the
 * strings as UTF text with the empty-for-null rule, and readExternal follows the same order.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class whose implements Externalizable,Serializable,Cloneable
{
    public trading_code tcode = null;
    public String ex_client = null;
    public String filler_2 = null;

    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }


    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeObject(this.tcode);

        if (this.ex_client == null)
            out.writeUTF("");
        else
            out.writeUTF(this.ex_client);

        if (this.filler_2 == null)
            out.writeUTF("");
        else
            out.writeUTF(this.filler_2);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        this.tcode = (trading_code) in.readObject();
        this.ex_client = in.readUTF();
        if (this.ex_client.equals("")) this.ex_client = null;
        this.filler_2 = in.readUTF();
        if (this.filler_2.equals("")) this.filler_2 = null;
    }

    /**
     * A null tcode adds nothing, not even its comma. For example, with tcode null, ex_client "X"
     * and filler_2 null, the result is X,null.
     */
    public String toString() {
        String s = "";
        if (this.tcode != null)
            s = s + this.tcode.toString()+",";
        return s + this.ex_client+","+
                   this.filler_2;
    }

}
