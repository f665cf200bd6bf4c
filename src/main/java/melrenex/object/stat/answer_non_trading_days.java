/*
 * Answer listing non-trading days: a segment number, an item count and an array of
 * answer_non_trading_days_item, streamed after the transaction_type header. The array goes out
 * through one writeObject call, and each element writes its own fields through its Externalizable
 * methods.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.transaction_type;

public class answer_non_trading_days extends transaction_type implements Externalizable, Serializable, Cloneable {

    /*   	Non GUI		*/
    public short segment_number = 0;
    /* 		Non GUI		*/
    public short items = 0;
    /* 		GUI			*/
    public answer_non_trading_days_item[] item = null;

    /**
     * Deserialization creates the object through this public no-argument constructor and then
     * fills the fields in readExternal.
     */
    public answer_non_trading_days() {
        super();
        segment_number = 0;
        items = 0;
        item = null;
    }

    public Object clone() throws CloneNotSupportedException {
        answer_non_trading_days clon = (answer_non_trading_days) super.clone();
        return clon;
    }
    // Externalizable

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeShort(segment_number);
        out.writeShort(items);
        // A null array is written as null and read back as null; items is sent separately and is
        // not checked against the array length.
        out.writeObject(item);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        segment_number = in.readShort();
        items = in.readShort();
        // The cast needs the stream to hold null or an array of exactly this element type;
        // anything else throws ClassCastException.
        item = (answer_non_trading_days_item[]) in.readObject();
    }

    /**
     * A null array gives only the header and count lines, and each element adds one line. For
     * example, segment 0 with items 2 and two elements gives four lines after the superclass text.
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
