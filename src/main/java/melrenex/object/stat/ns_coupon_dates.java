/*
 * Coupon or dividend dates: two dates held as strings and an int dividend amount. Both strings are
 * sent as UTF, with null written as "" and turned back into null on reading, followed by the int.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ns_coupon_dates implements Externalizable, Serializable, Cloneable {

    /*
     date_coupdiv		DATE						coupon or div. day
     date_booksclose	DATE						book close day
     dividend			NUMBER(8)					AMOUNT of div coupon/100
     */
    /* 		GUI			*/
    public String date_coupdiv = null;
    /* 		GUI			*/
    public String date_booksclose = null;
    /* 		GUI			*/
    public int dividend = 0;

    
    /**
     * The class extends Object directly, so super.clone() is a shallow field copy. The immutable
     * strings and the primitive int make the copy independent of the original.
     */
    public Object clone() throws CloneNotSupportedException {
        ns_coupon_dates clon = (ns_coupon_dates) super.clone();
        return clon;
    }

    // Externalizable
    public void writeExternal(ObjectOutput out) throws IOException {
        // writeUTF rejects null, so a missing date goes out as the empty string.
        if (date_coupdiv == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(date_coupdiv);
        }
        if (date_booksclose == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(date_booksclose);
        }
        // dividend is a four-byte int, so it ranges from -2147483648 to 2147483647.
        out.writeInt(dividend);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        date_coupdiv = in.readUTF();
        // A date that was "" before sending comes back as null, just like one that was null.
        if (date_coupdiv.equals("")) {
            date_coupdiv = null;
        }
        date_booksclose = in.readUTF();
        if (date_booksclose.equals("")) {
            date_booksclose = null;
        }
        dividend = in.readInt();
    }

    public String toString() {
        // A fresh object prints "null,null,0", because null dates print as "null".
        return date_coupdiv + "," + date_booksclose + "," + dividend;
    }
}
