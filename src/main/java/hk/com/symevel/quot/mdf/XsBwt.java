/*
 * Holds warrant data plus an array of weighted underlying securities, on top of the base security
 * fields, and streams it through Externalizable. writeExternal and readExternal each let the base
 * class handle its fields first. They then handle the warrant fields in one fixed order, then the
 * array, and sctyCodeStr last. The two lists must stay in step, since the reader takes values by
 * position alone.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Warrant data with weighted underlying securities
 */
public class XsBwt extends XsGeneral implements Externalizable {

    static final long serialVersionUID = 5958557898546287854L;

    public float conversionRatio;

    public char callPutFlag;

    public char amerEuroStyle;

    public float strikePrice;

    public int maturityDate;

    public float initialPremium;

    public short initialIndicativeVolatility;

    /**
     * Starts as an empty array under the no-arg constructor but stays null under the copy
     * constructor.
     */
    public XsBwtUnderlyingScty[] underlyingScty;

    public XsBwt() {

        this.conversionRatio = 0.0f;
        this.callPutFlag = ' ';
        this.amerEuroStyle = ' ';
        this.strikePrice = 0.0f;
        this.maturityDate = 0;
        this.initialPremium = 0.0f;
        this.initialIndicativeVolatility = 0;
        this.underlyingScty = new XsBwtUnderlyingScty[0];
    }

    /**
     * Copies only the base fields, so the warrant fields keep Java defaults (zero, the zero char
     * and a null underlyingScty) rather than the values the no-arg constructor sets.
     */
    public XsBwt(XsGeneral general) {

        super(general);
    }

    /**
     * set data from warrant security data
     */
    public void setData(XsGeneral general) {

        super.setData(general);
        // Throws ClassCastException when general is not an XsBwt, after the base fields above have
        // already been overwritten. The array is shared by reference, so changes to its elements
        // show in both objects.
        XsBwt bwt = (XsBwt) general;
        this.conversionRatio = bwt.conversionRatio;
        this.callPutFlag = bwt.callPutFlag;
        this.amerEuroStyle = bwt.amerEuroStyle;
        this.strikePrice = bwt.strikePrice;
        this.maturityDate = bwt.maturityDate;
        this.initialPremium = bwt.initialPremium;
        this.initialIndicativeVolatility = bwt.initialIndicativeVolatility;
        this.underlyingScty = bwt.underlyingScty;
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {

        super.writeExternal(out);
        out.writeFloat(this.conversionRatio);
        out.writeChar(this.callPutFlag);
        out.writeChar(this.amerEuroStyle);
        out.writeFloat(this.strikePrice);
        out.writeInt(this.maturityDate);
        out.writeFloat(this.initialPremium);
        out.writeShort(this.initialIndicativeVolatility);
        // The array and each XsBwtUnderlyingScty in it go through default Java serialization; a
        // null array is written as null and reads back as null.
        out.writeObject(this.underlyingScty);
        out.writeUTF(sctyCodeStr);
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        super.readExternal(in);
        this.conversionRatio = in.readFloat();
        this.callPutFlag = in.readChar();
        this.amerEuroStyle = in.readChar();
        this.strikePrice = in.readFloat();
        this.maturityDate = in.readInt();
        this.initialPremium = in.readFloat();
        this.initialIndicativeVolatility = in.readShort();
        this.underlyingScty = (XsBwtUnderlyingScty[]) in.readObject();
        sctyCodeStr = in.readUTF();
    }
}
