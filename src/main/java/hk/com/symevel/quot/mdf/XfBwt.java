package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Basket warrant quotation; its fields follow the XfGeneral part on the stream.
 */
public class XfBwt extends XfGeneral implements Externalizable {
    static final long serialVersionUID = -8549991613698275637L;

    public float basketWarrantPremium = 0;

    public float gearingRatio = 0;

    public short impliedVolatility = 0;

    public float underlyingIndex = 0;

    public float underlyingValue = 0;

    /**
     * Indicator of the basket warrant premium.
     */
    public char basketWarrantPremiumIndicator = ' ';

    /**
     * Indicator of the gearing ratio.
     */
    public char gearingRatioIndicator = ' ';

    /**
     * Indicator of the implied volatility.
     */
    public char impliedVolatilityIndicator = ' ';

    /**
     * Indicator of the underlying index.
     */
    public char underlyingIndexIndicator = ' ';

    /**
     * Indicator of the underlying value.
     */
    public char underlyingValueIndicator = ' ';

    /**
     * This code represents the basket warrant status.
     */
    public char basketWarrantStatus = ' ';

    public XfBwt() {
    }

    public XfBwt(XfGeneral info) {
        super(info);
    }

    @Override
    public void setData(XfGeneral gi) {
        super.setData(gi);
        // The cast fails with ClassCastException unless gi is really an XfBwt.
        XfBwt bwt = (XfBwt) gi;
        this.basketWarrantPremium = bwt.basketWarrantPremium;
        this.gearingRatio = bwt.gearingRatio;
        this.impliedVolatility = bwt.impliedVolatility;
        this.underlyingIndex = bwt.underlyingIndex;
        this.underlyingValue = bwt.underlyingValue;
        this.basketWarrantPremiumIndicator = bwt.basketWarrantPremiumIndicator;
        this.gearingRatioIndicator = bwt.gearingRatioIndicator;
        this.impliedVolatilityIndicator = bwt.impliedVolatilityIndicator;
        this.underlyingIndexIndicator = bwt.underlyingIndexIndicator;
        this.underlyingValueIndicator = bwt.underlyingValueIndicator;
        this.basketWarrantStatus = bwt.basketWarrantStatus;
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
        out.writeFloat(this.basketWarrantPremium);
        out.writeFloat(this.gearingRatio);
        // impliedVolatility is the one short in this record; reading it as a float or an int would
        // shift every field after it.
        out.writeShort(this.impliedVolatility);
        out.writeFloat(this.underlyingIndex);
        out.writeFloat(this.underlyingValue);
        out.writeChar(this.basketWarrantPremiumIndicator);
        out.writeChar(this.gearingRatioIndicator);
        out.writeChar(this.impliedVolatilityIndicator);
        out.writeChar(this.underlyingIndexIndicator);
        out.writeChar(this.underlyingValueIndicator);
        out.writeChar(this.basketWarrantStatus);
        // sctyCodeStr comes last, after the six indicator chars, because XfGeneral does not write
        // it.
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
        // The order here must match writeExternal exactly: five numeric values, six chars, then
        // the code string.
        super.readExternal(in);
        this.basketWarrantPremium = in.readFloat();
        this.gearingRatio = in.readFloat();
        this.impliedVolatility = in.readShort();
        this.underlyingIndex = in.readFloat();
        this.underlyingValue = in.readFloat();
        this.basketWarrantPremiumIndicator = in.readChar();
        this.gearingRatioIndicator = in.readChar();
        this.impliedVolatilityIndicator = in.readChar();
        this.underlyingIndexIndicator = in.readChar();
        this.underlyingValueIndicator = in.readChar();
        this.basketWarrantStatus = in.readChar();
        this.sctyCodeStr = in.readUTF();
    }
}
