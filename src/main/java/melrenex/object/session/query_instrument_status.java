/*
 * Request for the status of one instrument, carrying sis, a segment number and a state_level bit
 * field after the transaction_type header. Reading and writing go field by field in one fixed
 * order: superclass data, then sis, segment_number and state_level.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class query_instrument_status extends transaction_type implements Externalizable, Serializable, Cloneable {

    /*
     sis			INSTRUMENT_ID						instr id
     segment_number				NUMBER(4)							0 = first answer
     state_level			NUMBER(2)							state level bits
     */
    public series sis = null;
    /*		Non GUI		*/
    public short segment_number = 0;
    /*		GUI			*/
    public short state_level = 0;

    /* 	Constructor 					*/
    public query_instrument_status() {
        super();
        sis = null;
        segment_number = 0;
        state_level = 0;
    }

    public Object clone() throws CloneNotSupportedException {
        query_instrument_status clon = (query_instrument_status) super.clone();
        return clon;
    }

    /* 		Externalizable methods				*/
    public void writeExternal(ObjectOutput out) throws IOException {
        // The stream carries no field names, so readExternal must read exactly what is written
        // here, in the same order and with the same widths.
        super.writeExternal(out);

        out.writeObject(sis);
        out.writeShort(segment_number);
        out.writeShort(state_level);

    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        sis = (series) in.readObject();
        // Both fields are two-byte shorts, so reading them in swapped order would give wrong
        // values without any error.
        segment_number = in.readShort();
        state_level = in.readShort();
    }
}
