/*
 * Extends broadcast_hdr with two arrays: sub_item_hdr headers and the objects that go with them.
 * The superclass writes or reads its own part first, and then each array follows as one whole
 * object. toString prints the header and then each header with its object on separate lines.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class vib extends broadcast_hdr implements Externalizable,Serializable,Cloneable
{

    public sub_item_hdr [] sub_hdr = null;
    public Object [] objects = null;

    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }


    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        super.writeExternal(out);
        out.writeObject(this.sub_hdr);
        out.writeObject(this.objects);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        super.readExternal(in);
        this.sub_hdr = (sub_item_hdr []) in.readObject();
        this.objects = (Object []) in.readObject();
    }

    /**
     * The loop runs only when sub_hdr is set, and it counts up to the inherited items value rather
     * than the array length. sub_hdr[i] is printed with objects[i] on the following line.
     */
    public String toString() {
        String s = super.toString()+"\n";
        if (this.sub_hdr != null)
            for (int i = 0; i < this.items; i++)
                s = s + this.sub_hdr[i].toString()+"\n"+this.objects[i].toString()+"\n";
        return s;
    }

}
