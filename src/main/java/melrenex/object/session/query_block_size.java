/*
 * Request message that adds one series identifier to the transaction_type header. writeExternal
 * and readExternal stream the superclass fields first and then sis, and both sides must keep that
 * order.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class query_block_size extends transaction_type implements Externalizable, Serializable, Cloneable {

    /*sis	INSTRUMENT_ID					Inst id*/
    public series sis = null;
   
    /* 	Constructor 					*/
    public query_block_size() {
        super();
        sis = null;
    }

    public Object clone() throws CloneNotSupportedException {
        // Only super.clone() runs here and no field is copied by hand, so whether sis is shared
        // with the clone depends on the superclass clone.
        query_block_size clon = (query_block_size) super.clone();
        return clon;
    }

    /* 		Externalizable methods				*/
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeObject(sis);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        // The cast expects a series or null at this point in the stream, which is what
        // writeExternal wrote; any other object throws ClassCastException.
        sis = (series) in.readObject();
    }
}
