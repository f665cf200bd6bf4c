/*
 * Request for the trading state of one series, sending sis, a segment number and an optional
 * filler string after the transaction_type header. A null filler is sent as an empty UTF string
 * and turned back into null on reading, so null and "" cannot be told apart after a round trip.
 */
package melrenex.object.session;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class query_trading_state extends transaction_type implements Externalizable, Serializable, Cloneable {
    /*

     sis		INSTRUMENT_ID						id instr. bloqueado/desbloqueado
     segment_number			NUMBER(4)							data place of respnse
     filler_2				CHAR(nn)							reserved or code of the group of instrumens
     */

    public series sis = null;
    /*		Non GUI		*/
    public short segment_number = 0;
    public String filler_2 = null;

    /* 	Constructor 					*/
    public query_trading_state() {
        super();
        sis = null;
        segment_number = 0;
        filler_2 = null;

    }

    public Object clone() throws CloneNotSupportedException {
        query_trading_state clon = (query_trading_state) super.clone();
        return clon;
    }

    /* 		Externalizable methods				*/
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
        out.writeObject(sis);
        out.writeShort(segment_number);
        // writeUTF throws NullPointerException on null, so the empty string is written in its
        // place.
        if (filler_2 == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(filler_2);
        }

    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        sis = (series) in.readObject();
        segment_number = in.readShort();
        filler_2 = in.readUTF();
        // Mirrors the substitution in writeExternal: "" read back becomes null, including a filler
        // that was really set to "" before sending.
        if (filler_2.equals("")) {
            filler_2 = null;
        }
    }
}
