package hk.com.symevel.quot.typeimple.monlist;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Writes version byte 3, so the static root is sent as one object.
 */
public class MonListItem3 extends MonListItem2 {
    private static final long serialVersionUID = 7738492955953054458L;
    private static final byte STREAM_FORMAT_VERSION = 3;

    /**
     * constructor method
     */
    public MonListItem3() { 

    }

    /**
     * constructor method
     */
    public MonListItem3(int sctyCode) {
        super(sctyCode);
    }

    /**
     * Calls the base writer directly with version 3, then writes prevClose after the base fields
     * as MonListItem2 does.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternalWithVer(STREAM_FORMAT_VERSION, out);     
        if (isDataExist(DATA_PREV_CLOSE)) {
            out.writeInt(getPrevClose_d3());
        }
    }

    /**
     * Likewise reads prevClose after the base fields, so the reader stays aligned with
     * writeExternal above.
     */
    public void readExternal(ObjectInput inp) throws IOException, ClassNotFoundException {
        super.readExternalWithVer(inp);
        if (isDataExist(DATA_PREV_CLOSE)) {
            setPrevClose_d3(inp.readInt());
        }
    }
}
