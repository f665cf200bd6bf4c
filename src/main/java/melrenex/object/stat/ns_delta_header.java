package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.time_spec;

/**
 * Header for delta downloads. The timestamp is written as an object, so it may be null on the
 * wire.
 */
public class ns_delta_header implements Externalizable, Serializable, Cloneable {
    // substructure for delta download

    /*
     download_ref_number		NUMBER(18)					ref of the proc. download
     full_answer_timestamp						reference of the last full ans
     full_answer				NUMBER(1)					Boolean
     filler_3					CHAR(nn)					reserved for the future
     */
    /*		Non GUI		*/
    public long download_ref_number = -1;
    /* 		GUI			*/
    public time_spec full_answer_timestamp = null;
    /* 		GUI			*/
    public byte full_answer = 0;
    /* 		Non GUI		*/
    public String filler_3 = null;

    public Object clone() throws CloneNotSupportedException {
        // Shallow copy; full_answer_timestamp is shared with the original.
        ns_delta_header clon = (ns_delta_header) super.clone();
        return clon;
    }
    // Externalizable

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeLong(download_ref_number);
        out.writeObject(full_answer_timestamp);
        out.writeByte(full_answer);
        if (filler_3 == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(filler_3);
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        download_ref_number = in.readLong();
        // May be null if null was written, which makes toString() throw.
        full_answer_timestamp = (time_spec) in.readObject();
        full_answer = in.readByte();
        filler_3 = in.readUTF();
        if (filler_3.equals("")) {
            filler_3 = null;
        }
    }

    public String toString() {
        // Throws NullPointerException while full_answer_timestamp is null, including on a fresh
        // instance.
        return download_ref_number + "," + full_answer_timestamp.toString() + "," + full_answer + "," + filler_3;
    }
}
