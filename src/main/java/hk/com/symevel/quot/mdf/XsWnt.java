/*
 * Holds warrant data (underlying code and value, strike, call price and entitlement figures) on
 * top of the base security fields, and streams it through Externalizable. After the base fields
 * come six fields and sctyCodeStr, then eight more only when the static XsGeneral.ver is above
 * zero. Because ver is one static value shared by every instance, writer and reader must run with
 * the same ver or the stream falls out of step.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Warrant data
 */
public class XsWnt extends XsGeneral implements Externalizable {

    static final long serialVersionUID = -3922466496654597277L;

    public int underlyingSctyCode;

    public float underlyingValue;

    public float conversionRatio;

    public float strikePrice;

    public char callPutFlag;

    public int maturityDate;

    public float strikePrice2;

    public char style;

    public char warrantType;

    public int callPrice;

    public short decimalInCallPrice;

    public int entitlement;

    public short decimalsInEntitlement;

    public int noWarrantsPerEntitlement;

    public XsWnt() {

        this.underlyingSctyCode = 0;
        this.underlyingValue = 0.0f;
        this.conversionRatio = 0.0f;
        this.strikePrice = 0.0f;
        this.callPutFlag = ' ';
        this.maturityDate = 0;
        this.strikePrice2 = 0;
        this.style = ' ';
        this.warrantType = ' ';
        this.callPrice = 0;
        this.decimalInCallPrice = 0;
        this.entitlement = 0;
        this.decimalsInEntitlement = 0;
        this.noWarrantsPerEntitlement = 0;
    }

    /**
     * Copies only the base fields; every warrant field keeps its Java default of zero or the zero
     * char.
     */
    public XsWnt(XsGeneral general) {

        super(general);
    }

    /**
     * set data from warrant security data
     */
    public void setData(XsGeneral general) {

        super.setData(general);
        // The cast fails with ClassCastException for a non-XsWnt argument, after the base fields
        // are already copied.
        XsWnt wnt = (XsWnt) general;
        this.underlyingSctyCode = wnt.underlyingSctyCode;
        this.underlyingValue = wnt.underlyingValue;
        this.conversionRatio = wnt.conversionRatio;
        this.strikePrice = wnt.strikePrice;
        this.callPutFlag = wnt.callPutFlag;
        this.maturityDate = wnt.maturityDate;
        this.strikePrice2 = wnt.strikePrice2;
        this.style = wnt.style;
        this.warrantType = wnt.warrantType;
        this.callPrice = wnt.callPrice;
        this.decimalInCallPrice = wnt.decimalInCallPrice;
        this.entitlement = wnt.entitlement;        
        this.decimalsInEntitlement = wnt.decimalsInEntitlement;
        this.noWarrantsPerEntitlement = wnt.noWarrantsPerEntitlement;
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {

        super.writeExternal(out);
        out.writeInt(underlyingSctyCode);
        out.writeFloat(underlyingValue);
        out.writeFloat(conversionRatio);
        out.writeFloat(strikePrice);
        out.writeChar(callPutFlag);
        out.writeInt(maturityDate);
        // Here sctyCodeStr sits between the first six fields and the versioned block, unlike the
        // other subclasses, where it comes last; readExternal reads it at the same point.
        out.writeUTF(sctyCodeStr);
        // With ver at its initial 2, this block adds 24 bytes: one float, two chars, three ints
        // and two shorts. At zero or below none of them is written.
        if (ver > 0) {
            out.writeFloat(strikePrice2);
            out.writeChar(style);
            out.writeChar(warrantType);
            out.writeInt(callPrice);
            out.writeShort(decimalInCallPrice);
            out.writeInt(entitlement);
            out.writeShort(decimalsInEntitlement);
            out.writeInt(noWarrantsPerEntitlement);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

        super.readExternal(in);
        this.underlyingSctyCode = in.readInt();
        this.underlyingValue = in.readFloat();
        this.conversionRatio = in.readFloat();
        this.strikePrice = in.readFloat();
        this.callPutFlag = in.readChar();
        this.maturityDate = in.readInt();
        this.sctyCodeStr = in.readUTF();
        // Must use the same ver test as writeExternal; when it is false, these eight fields keep
        // the no-arg constructor's zero and blank values.
        if (ver > 0) {
            this.strikePrice2 =  in.readFloat();
            this.style = in.readChar();
            this.warrantType = in.readChar();
            this.callPrice = in.readInt();
            this.decimalInCallPrice = in.readShort();
            this.entitlement = in.readInt();
            this.decimalsInEntitlement = in.readShort();
            this.noWarrantsPerEntitlement = in.readInt();
        }
    }

}
