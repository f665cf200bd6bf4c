/*
 * Extends MonListItem with a previous-close value marked by bit 2048 and writes the stream with
 * format version 2. The previous close is appended after all base fields, and only when its bit is
 * set, so the reader checks the same bit in the mask it has just read.
 */
package hk.com.symevel.quot.typeimple.monlist;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MonListItem2 extends MonListItem {
    private static final long serialVersionUID = -1661195174671968820L;

    private static final byte STREAM_FORMAT_VERSION = 2;

    public static final int DATA_PREV_CLOSE = 2048;

    private int prevClose_d3 = 0;

    /**
     * constructor method
     */
    public MonListItem2() {   

    }

    /**
     * constructor method
     */
    public MonListItem2(int sctyCode) {
        super(sctyCode);
    }

    public void setPrevClose_d3(int prevClose_d3) {
        addDataType(DATA_PREV_CLOSE);
        this.prevClose_d3 = prevClose_d3;
    }

    public int getPrevClose_d3() {
        return prevClose_d3;
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternalWithVer(STREAM_FORMAT_VERSION, out);
        if (isDataExist(DATA_PREV_CLOSE)) {
            out.writeInt(prevClose_d3);
        }
    }

    /**
     * Relies on super.readExternalWithVer having already loaded dataListFlag, since the bit test
     * below uses it.
     */
    public void readExternal(ObjectInput inp) throws IOException, ClassNotFoundException {
        super.readExternalWithVer(inp);
        if (isDataExist(DATA_PREV_CLOSE)) {
            prevClose_d3 = inp.readInt();
        }
    }
}
