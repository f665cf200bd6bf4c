package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Bond quotation; its fields follow the XfGeneral part on the stream.
 */
public class XfBnd extends XfGeneral implements Externalizable {
    static final long serialVersionUID = -6164307795867342199L;

    public float accruedInterest = 0;

    public float currentYield = 0;

    public float yieldToMaturity = 0;

    /**
     * Indicator of the yield to maturity.
     */
    public char yieldToMaturityIndicator = ' ';

    /**
     * This code represents the bond status.
     */
    public char bondStatus = ' ';

    public XfBnd() {
    }

    public XfBnd(XfGeneral info) {
        super(info);
    }

    @Override
    public void setData(XfGeneral gi) {
        super.setData(gi);
        // The cast fails with ClassCastException unless gi is really an XfBnd.
        XfBnd bnd = (XfBnd) gi;
        this.accruedInterest = bnd.accruedInterest;
        this.currentYield = bnd.currentYield;
        this.yieldToMaturity = bnd.yieldToMaturity;
        this.yieldToMaturityIndicator = bnd.yieldToMaturityIndicator;
        this.bondStatus = bnd.bondStatus;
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
        // The superclass writes only sctyCode and instrumentType, so sctyCodeStr is written here
        // at the end, after the bond fields.
        super.writeExternal(out);
        out.writeFloat(this.accruedInterest);
        out.writeFloat(this.currentYield);
        out.writeFloat(this.yieldToMaturity);
        out.writeChar(this.yieldToMaturityIndicator);
        out.writeChar(this.bondStatus);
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
        // Reading must follow the same order as writeExternal: the superclass fields first, then
        // the bond fields, then sctyCodeStr.
        super.readExternal(in);
        this.accruedInterest = in.readFloat();
        this.currentYield = in.readFloat();
        this.yieldToMaturity = in.readFloat();
        this.yieldToMaturityIndicator = in.readChar();
        this.bondStatus = in.readChar();
        this.sctyCodeStr = in.readUTF();
    }
}
