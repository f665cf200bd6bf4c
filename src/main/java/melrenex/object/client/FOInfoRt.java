/*
 * Carries six fields and streams them in declaration order: two ints, a UTF string, two more ints
 * and a second string. Null strings are sent as empty and read back as null, and clone returns a
 * field copy.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FOInfoRt implements Externalizable,Cloneable
{
    public int seq = 0;
    public int trans_ack = 0;
    public String order_number = null;
    public int tv_sec = 0;
    public int tv_nsec = 0;
    public String otcode = null;

    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeInt(this.seq);
        out.writeInt(this.trans_ack);
        if (this.order_number == null) 
            out.writeUTF("");
        else
            out.writeUTF(this.order_number);

        out.writeInt(this.tv_sec);
        out.writeInt(this.tv_nsec);
        if (this.otcode == null) 
            out.writeUTF("");
        else
            out.writeUTF(this.otcode);

    }

    /**
     * Must read in the same order writeExternal writes. An empty string read for order_number or
     * otcode becomes null, so "" and null cannot be told apart after a round trip.
     */
    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        this.seq = in.readInt();
        this.trans_ack = in.readInt();
        this.order_number = in.readUTF();
        if (this.order_number.equals("")) this.order_number = null;
        this.tv_sec = in.readInt();
        this.tv_nsec = in.readInt();
        this.otcode = in.readUTF();
        if (this.otcode.equals("")) this.otcode = null;
    }


}
