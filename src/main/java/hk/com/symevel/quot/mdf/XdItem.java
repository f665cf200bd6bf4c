package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * A single entry of a broker queue.
 */
public class XdItem implements Externalizable {
    static final long serialVersionUID = -6415982881591828289L;

    /**
     * These are the values the type field may take.
     */
    public static final char TYPE_BROKER_NUMBER = 'B';
    public static final char TYPE_REGISTERED_TRADER = 'R';
    public static final char TYPE_NUMBER_OF_SPREAD = 'S';


    public short item = 0;

    public char type = ' ';

    public XdItem() {
    }

    public void setData(XdItem item) {
        this.item = item.item;
        this.type = item.type;
    }

    /**
     * This method initializes the internal members of the class from the
     * object input stream.
     *
     * @param in ObjectInput stream.
     * @throws IOException, ClassNotFoundException error when reading external
     *                      data from the object input stream.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // item is a 16-bit short, so values above 32767 cannot be held.
        this.item = in.readShort();
        this.type = in.readChar();

    }

    /**
     * This method is used when writing external object data into the object
     * output stream.
     *
     * @param out ObjectOutput stream.
     * @throws IOException error when writing external data into the object output
     *                     stream.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeShort(this.item);
        out.writeChar(this.type);
    }

    @Override
    public String toString() {
        // Only item is printed here; type is not shown.
        return new StringBuffer("item = ").append(this.item).toString();
    }
}
