/*
 * Block-size description: a long maximum size, an int minimum size, an int block value, a lot type
 * byte and an optional filler. There is no superclass, so only these fields are streamed.
 * readExternal is declared first but reads in the same order writeExternal writes: long, int, int,
 * byte, UTF.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ns_block_size implements Externalizable, Serializable, Cloneable {
    /*
     maximum_size			NUMBER(18)					max_size
     minimum_size										min_size
     block
     lot_type				NUMBER(1)					0 = practical, 1 = mercantil factor
     filler_3			CHAR(nn)					reserved for the future
     */
    /* 		GUI			*/
    public long maximum_size = 0;
    /* 		GUI			*/
    public int minimum_size = 0;
    /* 		GUI			*/
    public int block = 0;
    /* 		GUI			*/
    public byte lot_type = 0;
    /* 		Non GUI		*/
    public String filler_3 = null;

    /* 	Constructor		*/
    public ns_block_size() {
        // Externalizable needs this public no-argument constructor to build the object before
        // readExternal fills it.
        super();
        maximum_size = 0;
        minimum_size = 0;
        lot_type = 0;
        filler_3 = null;

    }

    public Object clone() throws CloneNotSupportedException {
        ns_block_size clon = (ns_block_size) super.clone();
        return clon;
    }

    // Externalizable
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // maximum_size takes eight bytes and the next two fields four each; a width mismatch on
        // either side would misread every later field.
        maximum_size = in.readLong();
        minimum_size = in.readInt();
        block = in.readInt();
        lot_type = in.readByte();
        // "" is the marker writeExternal uses for a null filler, so it becomes null again here.
        filler_3 = in.readUTF();
        if (filler_3.equals("")) {
            filler_3 = null;
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeLong(maximum_size);
        out.writeInt(minimum_size);
        out.writeInt(block);
        out.writeByte(lot_type);
        if (filler_3 == null) {
            out.writeUTF("");
        } else {
            out.writeUTF(filler_3);
        }
    }

    /**
     * For example, maximum 1000, minimum 10, block 5, lot type 0 and no filler give
     * "1000,10,5,0,null".
     */
    public String toString() {
        return maximum_size + "," + minimum_size + "," + block + "," + lot_type + "," + filler_3;
    }
}
