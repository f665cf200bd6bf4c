package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Equity quotation; it adds only peRatio to the XfGeneral part.
 */
public class XfEqt extends XfGeneral implements Externalizable {
    static final long serialVersionUID = -6123201970823340542L;

    public float peRatio = 0;

    public XfEqt() {
    }

    public XfEqt(XfGeneral info) {
        super(info);
    }

    @Override
    public void setData(XfGeneral gi) {
        super.setData(gi);
        // The cast fails with ClassCastException unless gi is really an XfEqt.
        this.peRatio = ((XfEqt) gi).peRatio;
    }

    /**
     * This method is used when writing external object data into the object output
     * stream.
     *
     * @param out ObjectOutput stream.
     * @throws IOException error when writing external data into the object output
     *                     stream.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // sctyCodeStr is written after peRatio because the superclass leaves it out of the stream.
        super.writeExternal(out);
        out.writeFloat(this.peRatio);
        out.writeUTF(sctyCodeStr);
    }

    /**
     * This method initializes the internal members of the class from the
     * object input stream.
     *
     * @param in ObjectInput stream.
     * @throws IOException, ClassNotFoundException error when reading external data
     *                      from the object input stream.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
        this.peRatio = in.readFloat();
        this.sctyCodeStr = in.readUTF();
    }
}
