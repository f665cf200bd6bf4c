/*
 * Generic header for a segmented answer. After the transaction_type header it holds an item count,
 * a size, a segment number, an optional filler and a Vector of elements, streamed in that order.
 * The Vector is written with writeObject, so every element must be serializable; it reads back as
 * a raw Vector whose element types depend on the sender.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

import melrenex.object.transaction_type;

public class answer_segment_hdr extends transaction_type implements Externalizable, Serializable, Cloneable {

    /*
     items				NUMBER(4)						Non GUI
     size				NUMBER(4)						Non GUI
     segment_number		NUMBER(2)						Non Clear
     filler_2			CHAR(nn)						Non Clear
     elements			VECTOR						Non Clear
     */
    /* 		Non GUI		*/
    public short items = 0;
    /* 		Non GUI		*/
    public short size = 0;
    /* 		Non GUI		*/
    public short segment_number = 0;
    /* 		Non GUI		*/
    public String filler_2 = null;
    /*		Non GUI		*/
    public Vector elements = new Vector();

    

    /**
     * No field is copied by hand, so whether the clone shares the elements Vector with the
     * original depends on super.clone().
     */
    public Object clone() throws CloneNotSupportedException {
        answer_segment_hdr clon = (answer_segment_hdr) super.clone();
        return clon;
    }

    // Externalizable
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeShort(items);
        out.writeShort(size);
        out.writeShort(segment_number);
        // writeUTF cannot take null, so a missing filler is sent as "" and readExternal turns it
        // back into null.
        if (filler_2 == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(filler_2);
        }
        // The whole Vector, with its size and elements, goes in one object write; a null Vector is
        // written as null.
        out.writeObject(elements);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        items = in.readShort();
        size = in.readShort();
        segment_number = in.readShort();
        filler_2 = in.readUTF();
        if (filler_2.equals("")) {
            filler_2 = null;
        }
        // The Vector made by the field initializer is replaced by the one read. If null was
        // written, elements becomes null and toString then throws NullPointerException.
        elements = (Vector) in.readObject();
    }

    /**
     * Joins everything with commas, elements last. For example, items 2, size 10, segment 0, no
     * filler and one element "x" give the superclass text followed by ",2,10,0,null,x".
     */
    public String toString() {
        String s1 = super.toString() + "," + items + "," + size + "," + segment_number + "," + filler_2;
        for (int i = 0; i < elements.size(); i++) {
            s1 += "," + elements.get(i).toString();
        }
        return s1;
    }
}
