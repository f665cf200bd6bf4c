package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Bond static data; the extra fields at the end are present only when testStockFlag is above '3'.
 */
public class XsBnd extends XsGeneral implements Externalizable {
    static final long serialVersionUID = -2217848194110158398L;

    /**
     * This field provides the maturity date of this security.
     */
    public int maturityDate = 0;

    /**
     * This field provides value of a bond coupon rate.
     */
    public float couponRate = 0;

    /**
     * This field provides value of a bond face value.
     */
    public float faceValue = 0;

    /**
     * This code represents the EFN flag type of a bond
     */
    public char efnFlag = ' ';

    /**
     * This field provides decimal value of a bond face value
     */
    public int decimalsInFaceValue = 0;

    /**
     * This field provides currency code of a bond face value.
     */
    public String faceValueCurrency = "";

    /**
     * This field provides value of a bond Accrued Interest
     */
    public int accruedInterest = 0;

    /**
     * This field provides value of a bond investor type
     */
    public char investorType = ' ';

    public XsBnd() {
    }

    public XsBnd(XsGeneral SG) {
        super(SG);
    }

    /**
     * Set the update content into internal object.
     *
     * @param SG updated data
     */
    @Override
    public void setData(XsGeneral SG) {
        super.setData(SG);
        // The cast fails with ClassCastException unless SG is really an XsBnd.
        XsBnd bnd = (XsBnd) SG;
        this.maturityDate = bnd.maturityDate;
        this.couponRate = bnd.couponRate;
        this.faceValue = bnd.faceValue;
        this.efnFlag = bnd.efnFlag;
        this.decimalsInFaceValue = bnd.decimalsInFaceValue;
        this.faceValueCurrency = bnd.faceValueCurrency;
        this.accruedInterest = bnd.accruedInterest;
        this.investorType = bnd.investorType;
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
        out.writeInt(this.maturityDate);
        out.writeFloat(this.couponRate);
        out.writeFloat(this.faceValue);
        out.writeChar(this.efnFlag);
        out.writeUTF(sctyCodeStr);
        // the extra bond fields are only present when testStockFlag is above '3'
        if (this.testStockFlag > '3') {
            out.writeInt(this.decimalsInFaceValue);
            out.writeUTF(this.faceValueCurrency);
            out.writeInt(this.accruedInterest);
            out.writeChar(this.investorType);
        }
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
        this.maturityDate = in.readInt();
        this.couponRate = in.readFloat();
        this.faceValue = in.readFloat();
        this.efnFlag = in.readChar();
        this.sctyCodeStr = in.readUTF();
        // testStockFlag has already been set by super.readExternal, so it decides here whether the
        // four extra fields follow, matching the same test in writeExternal.
        if (this.testStockFlag > '3') {
            this.decimalsInFaceValue = in.readInt();
            this.faceValueCurrency = in.readUTF();
            this.accruedInterest = in.readInt();
            this.investorType = in.readChar();
        }
    }
}
