/*
 * Broadcast counterpart of the segmented answer header: the same item count, size, segment number,
 * optional filler and element Vector, but placed after the broadcast_type header. Fields go out
 * and come back in the same fixed order, and the Vector's elements must be serializable.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

import melrenex.object.broadcast_type;

public class broadcast_segment_hdr extends broadcast_type implements Externalizable, Serializable, Cloneable {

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
     * Only the superclass clone runs; elements is not copied here, so sharing of the Vector
     * depends on super.clone().
     */
    public Object clone() throws CloneNotSupportedException {
        broadcast_segment_hdr clon = (broadcast_segment_hdr) super.clone();
        return clon;
    }

    // Externalizable
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeShort(items);
        out.writeShort(size);
        out.writeShort(segment_number);
        // Null filler is sent as "" because writeUTF rejects null; the reader maps "" back to
        // null.
        if (filler_2 == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(filler_2);
        }
        // The Vector is written as one object, carrying its length and each element; elements that
        // cannot be serialized make this throw NotSerializableException.
        out.writeObject(elements);

    }

    /**
     * Must read in the same order writeExternal writes: superclass data, three shorts, the UTF
     * filler, then the Vector.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        items = in.readShort();
        size = in.readShort();
        segment_number = in.readShort();
        filler_2 = in.readUTF();
        if (filler_2.equals("")) {
            filler_2 = null;
        }
        // A Vector written as null comes back as null here, and toString would then fail on
        // elements.size().
        elements = (Vector) in.readObject();
    }

    /**
     * Produces the superclass text, then the four header fields and each element, all joined by
     * commas; a null filler prints as "null".
     */
    public String toString() {
        String s1 = super.toString() + "," + items + "," + size + "," + segment_number + "," + filler_2;
        for (int i = 0; i < elements.size(); i++) {
            s1 += "," + elements.get(i).toString();
        }
        return s1;
    }
}
