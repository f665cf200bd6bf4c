/*
 * Answer to an instrument query: after the transaction_type header it carries a segment number, an
 * item count and an array of answer_instrument_item entries. The array is written with a single
 * writeObject, so Java serialization records its length, and each element serializes itself
 * through its own Externalizable methods.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.transaction_type;

public class answer_instrument extends transaction_type implements Externalizable, Serializable, Cloneable {

    /*  segment_number		NUMBER(4)	Segm number. First Segm=0
     items					NUMBER(4)	Instruments
     item					TABLE		Instruments */
    /* 		Non GUI		*/
    public short segment_number = 0;
    /* 		Non GUI		*/
    public short items = 0;
    
    public answer_instrument_item[] item = null;

    /**
     * Externalizable needs this public no-argument constructor. Deserialization creates the object
     * with it and then readExternal fills in the fields.
     */
    public answer_instrument() {
        super();
        segment_number = 0;
        items = 0;
        item = null;
    }

    public Object clone() throws CloneNotSupportedException {
        answer_instrument clon = (answer_instrument) super.clone();
        return clon;
    }
    
    // Externalizable

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeShort(segment_number);
        // items is written on its own and is not derived from item.length; nothing in this class
        // keeps the two equal.
        out.writeShort(items);
        out.writeObject(item);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        segment_number = in.readShort();
        items = in.readShort();
        item = (answer_instrument_item[]) in.readObject();
    }

    /**
     * Prints the header, a line with segment_number and items, then one line per element. A null
     * array adds no lines, but a null element inside the array throws NullPointerException.
     */
    public String toString() {
        String s1 = super.toString() + "\n" + segment_number + "," + items + "\n";
        if (item != null) {
            for (int i = 0; i < item.length; i++) {
                s1 += item[i].toString() + "\n";
            }
        }
        return s1;
    }
}
