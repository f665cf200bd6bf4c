package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Warrant quotation; its three floats follow the XfGeneral part on the stream.
 */
public class XfWnt extends XfGeneral implements Externalizable {
    static final long serialVersionUID = -4161505156445976761L;

    public float warrantPremium = 0;

    public float parentSctyPrice = 0;

    public float gearingRatio = 0;

    public XfWnt() {
    }

    public XfWnt(XfGeneral info) {
        super(info);
    }

    @Override
    public void setData(XfGeneral gi) {
        super.setData(gi);
        // The cast fails with ClassCastException unless gi is really an XfWnt.
        XfWnt wnt = (XfWnt) gi;
        this.warrantPremium = wnt.warrantPremium;
        this.parentSctyPrice = wnt.parentSctyPrice;
        this.gearingRatio = wnt.gearingRatio;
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
        super.writeExternal(out);
        out.writeFloat(this.warrantPremium);
        out.writeFloat(this.parentSctyPrice);
        out.writeFloat(this.gearingRatio);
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
        // The order here must match writeExternal: three floats, then sctyCodeStr.
        super.readExternal(in);
        this.warrantPremium = in.readFloat();
        this.parentSctyPrice = in.readFloat();
        this.gearingRatio = in.readFloat();
        this.sctyCodeStr = in.readUTF();
    }
}
