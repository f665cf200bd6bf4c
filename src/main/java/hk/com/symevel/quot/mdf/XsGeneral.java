/*
 * Holds the base record for one listed security (codes, names, currency, flags, listing and
 * subscription dates, market codes and Chinese character codes) and streams it through
 * Externalizable; subclasses append their own fields after it. setData and the copy constructor
 * both go through one private field copier. writeExternal packs vcmFlag and casFlag into
 * chineseCharCodeProprietary, writes a fixed run of fields, then a tail whose shape depends on
 * testStockFlag. readExternal reads the same run, unpacks the two flags, and uses the
 * testStockFlag it just read to pick the same tail.
 */
package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Security data
 */
public class XsGeneral implements Externalizable {

    static final long serialVersionUID = -8385765774011753868L;

    public int sctyCode;

    public String sctyName;

    public String sctyShortName;

    public int lotSize;

    public short currencyUnit;

    public String currencyCode;

    public char automatchFlag;

    public char shortsellFlag;

    public char ccasFlag;

    public char suspensionFlag;

    public char dummyFlag;

    /**
     * Besides its own value, this flag picks which trailing fields writeExternal writes and
     * readExternal expects.
     */
    public char testStockFlag;

    public char intraDayShortsellingFlag;

    public char stampDutyExemptionFlag;

    public char listingStatus;

    public int listingDate;

    public int deListingDate;

    public String marketCode;

    public String subMarketCode;

    public String isinCode;

    public int eipoApplStartDate;

    public int eipoApplEndDate;

    public short eipoApplStartTime;

    public short eipoApplEndTime;

    public float eipoPrice;

    public char prevClosingPriceType;

    public int spreadTableCode;

    /**
     * Carries vcmFlag and casFlag on the wire as a two-character string; writeExternal replaces
     * whatever else it held.
     */
    public String chineseCharCodeProprietary;

    public String chineseCharCodeGcc5;

    public String chineseCharCodeBig5;

    public String chineseCharCodeGb;

    public String instrumentType;

    /**
     * Streamed only in the tail, and not sent at all when testStockFlag is exactly '1'.
     */
    public short productType;

    /**
     * Not streamed as its own field: it travels as the first character of
     * chineseCharCodeProprietary, and casFlag as the second.
     */
    public char vcmFlag;

    public char casFlag;

    public static final String TYPE_BOND = "BOND";

    public static final String TYPE_BWRT = "BWRT";

    public static final String TYPE_EQTY = "EQTY";

    public static final String TYPE_TRST = "TRST";

    public static final String TYPE_WRNT = "WRNT";

    /**
     * Not written by this class's writeExternal; each subclass shown here writes and reads it
     * itself.
     */
    public String sctyCodeStr;

    /**
     * posFlag, posUpperLimit and posLowerLimit are streamed only when testStockFlag is '3' or
     * higher.
     */
    public char posFlag;

    public int posUpperLimit;

    public int posLowerLimit;

    /**
     * Static and mutable, so one value governs every instance in the JVM; XsWnt streams its eight
     * extra fields only while it is above zero.
     */
    public static short ver = 2;

    public static short writeVer = 2;

    /**
     * Java serialization builds an Externalizable object through this public no-arg constructor
     * before calling readExternal, so fields the stream does not carry keep these values. Strings
     * start non-null because writeUTF cannot take null.
     */
    public XsGeneral() {

        this.sctyCode = 0;
        this.sctyName = "";
        this.sctyShortName = "";
        this.lotSize = 0;
        this.currencyUnit = 0;
        this.currencyCode = "";
        this.automatchFlag = ' ';
        this.shortsellFlag = ' ';
        this.ccasFlag = ' ';
        this.suspensionFlag = ' ';
        this.dummyFlag = ' ';
        this.testStockFlag = ' ';
        this.intraDayShortsellingFlag = ' ';
        this.stampDutyExemptionFlag = ' ';
        this.listingStatus = ' ';
        this.listingDate = 0;
        this.deListingDate = 0;
        this.marketCode = "";
        this.subMarketCode = "";
        this.isinCode = "";
        this.eipoApplStartDate = 0;
        this.eipoApplEndDate = 0;
        this.eipoApplStartTime = 0;
        this.eipoApplEndTime = 0;
        this.eipoPrice = 0.0f;
        this.prevClosingPriceType = ' ';
        this.spreadTableCode = 0;
        this.chineseCharCodeProprietary = "  ";
        this.chineseCharCodeGcc5 = "";
        this.chineseCharCodeBig5 = "";
        this.chineseCharCodeGb = "";
        this.instrumentType = "";
        this.productType = 0;
        this.vcmFlag = ' ';
        this.casFlag = ' ';
        this.sctyCodeStr = "";
        this.posFlag = ' ';
        this.posUpperLimit = 0;
        this.posLowerLimit = 0;
    }

    /**
     * Calls the private copier rather than setData, so a subclass constructor passing a plain
     * XsGeneral up through super does not reach the subclass setData override and its cast.
     */
    public XsGeneral(XsGeneral general) {

        setXsGeneral(general);
    }

    /**
     * set data from security data
     */
    public void setData(XsGeneral general) {

        // Subclasses override this, call it first, then cast the argument to their own type for
        // their extra fields.
        setXsGeneral(general);
    }

    /**
     * Copies every instance field, including vcmFlag, casFlag and the tail fields; Strings are
     * shared by reference. A null general throws NullPointerException on the first field.
     */
    private void setXsGeneral(XsGeneral general) {

        this.sctyCode = general.sctyCode;
        this.sctyName = general.sctyName;
        this.sctyShortName = general.sctyShortName;
        this.lotSize = general.lotSize;
        this.currencyUnit = general.currencyUnit;
        this.currencyCode = general.currencyCode;
        this.automatchFlag = general.automatchFlag;
        this.shortsellFlag = general.shortsellFlag;
        this.ccasFlag = general.ccasFlag;
        this.suspensionFlag = general.suspensionFlag;
        this.dummyFlag = general.dummyFlag;
        this.testStockFlag = general.testStockFlag;
        this.intraDayShortsellingFlag = general.intraDayShortsellingFlag;
        this.stampDutyExemptionFlag = general.stampDutyExemptionFlag;
        this.listingStatus = general.listingStatus;
        this.listingDate = general.listingDate;
        this.deListingDate = general.deListingDate;
        this.marketCode = general.marketCode;
        this.subMarketCode = general.subMarketCode;
        this.isinCode = general.isinCode;
        this.eipoApplStartDate = general.eipoApplStartDate;
        this.eipoApplEndDate = general.eipoApplEndDate;
        this.eipoApplStartTime = general.eipoApplStartTime;
        this.eipoApplEndTime = general.eipoApplEndTime;
        this.eipoPrice = general.eipoPrice;
        this.prevClosingPriceType = general.prevClosingPriceType;
        this.spreadTableCode = general.spreadTableCode;
        this.chineseCharCodeProprietary = general.chineseCharCodeProprietary;
        this.chineseCharCodeGcc5 = general.chineseCharCodeGcc5;
        this.chineseCharCodeBig5 = general.chineseCharCodeBig5;
        this.chineseCharCodeGb = general.chineseCharCodeGb;
        this.instrumentType = general.instrumentType;
        this.vcmFlag = general.vcmFlag;
        this.casFlag = general.casFlag;
        this.sctyCodeStr = general.sctyCodeStr;
        this.productType = general.productType;
        this.posFlag = general.posFlag;
        this.posUpperLimit = general.posUpperLimit;
        this.posLowerLimit = general.posLowerLimit;
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out) throws IOException {

        String temp;
        // vcmFlag and casFlag travel packed in chineseCharCodeProprietary
        temp = vcmFlag + (String.valueOf(casFlag));
        if (temp.length() == 2) {
            // Overwrites the field on the object itself, so whatever chineseCharCodeProprietary
            // held before the write is lost.
            this.chineseCharCodeProprietary = temp;
        } else {
            // Otherwise the current field value is sent unchanged and a message is printed to
            // standard output without a newline.
            System.out.print("[VC][XS][ERR]" + temp);
        }
        // From here the order is fixed, and readExternal reads the same types in the same
        // sequence; a change on one side needs the matching change on the other.
        out.writeChar(this.automatchFlag);
        out.writeChar(this.ccasFlag);
        out.writeUTF(this.chineseCharCodeBig5); // chineseCharCodeBig5
        out.writeUTF(this.chineseCharCodeGb); // chineseCharCodeGb
        out.writeUTF(this.chineseCharCodeGcc5); // chineseCharCodeGcc5
        out.writeUTF(this.chineseCharCodeProprietary); // chineseCharCodeProprietary
        out.writeUTF(this.currencyCode);
        out.writeShort(this.currencyUnit);
        out.writeInt(this.deListingDate);
        out.writeChar(this.dummyFlag);
        out.writeInt(this.eipoApplEndDate);
        out.writeShort(this.eipoApplEndTime);
        out.writeInt(this.eipoApplStartDate);
        out.writeShort(this.eipoApplStartTime);
        out.writeFloat(this.eipoPrice);
        out.writeUTF(this.instrumentType);
        out.writeChar(this.intraDayShortsellingFlag);
        out.writeUTF(this.isinCode);
        out.writeInt(this.listingDate);
        out.writeChar(this.listingStatus);
        out.writeInt(this.lotSize);
        out.writeUTF(this.marketCode);
        out.writeChar(this.prevClosingPriceType);
        out.writeInt(this.sctyCode);
        out.writeUTF(this.sctyName);
        out.writeUTF(this.sctyShortName);
        out.writeChar(this.shortsellFlag);
        out.writeInt(this.spreadTableCode);
        out.writeChar(this.stampDutyExemptionFlag);
        out.writeUTF(this.subMarketCode);
        out.writeChar(this.suspensionFlag);
        // Written before the tail so the reader already has it when choosing which tail fields to
        // read.
        out.writeChar(this.testStockFlag);
        
        // Chars compare by code, so '3', '9' or 'A' all take this branch and add 12 bytes: a
        // short, a char and two ints.
        if (this.testStockFlag >= '3') {
            out.writeShort(this.productType);
            out.writeChar(this.posFlag);
            out.writeInt(this.posUpperLimit);
            out.writeInt(this.posLowerLimit);
        } else if (this.testStockFlag == '2') {
            out.writeShort(this.productType);
        } else if (this.testStockFlag != '1') {
            out.writeShort(this.productType);
        }
    }

    /*
     * (non-Javadoc)
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in) throws IOException,
                                            ClassNotFoundException {

        // The object was built by the no-arg constructor, so any field this method does not read
        // keeps that constructor's default.
        this.automatchFlag = in.readChar();
        this.ccasFlag = in.readChar();
        this.chineseCharCodeBig5 = in.readUTF();
        this.chineseCharCodeGb = in.readUTF();
        this.chineseCharCodeGcc5 = in.readUTF();
        this.chineseCharCodeProprietary = in.readUTF();
        this.currencyCode = in.readUTF();
        this.currencyUnit = in.readShort();
        this.deListingDate = in.readInt();
        this.dummyFlag = in.readChar();
        this.eipoApplEndDate = in.readInt();
        this.eipoApplEndTime = in.readShort();
        this.eipoApplStartDate = in.readInt();
        this.eipoApplStartTime = in.readShort();
        this.eipoPrice = in.readFloat();
        this.instrumentType = in.readUTF();
        this.intraDayShortsellingFlag = in.readChar();
        this.isinCode = in.readUTF();
        this.listingDate = in.readInt();
        this.listingStatus = in.readChar();
        this.lotSize = in.readInt();
        this.marketCode = in.readUTF();
        this.prevClosingPriceType = in.readChar();
        this.sctyCode = in.readInt();
        this.sctyName = in.readUTF();
        this.sctyShortName = in.readUTF();
        this.shortsellFlag = in.readChar();
        this.spreadTableCode = in.readInt();
        this.stampDutyExemptionFlag = in.readChar();
        this.subMarketCode = in.readUTF();
        this.suspensionFlag = in.readChar();
        this.testStockFlag = in.readChar();
        
        // Unpacks what writeExternal packed: "AB" sets vcmFlag to 'A' and casFlag to 'B'. On any
        // other length both flags keep their earlier values and only a message is printed.
        if (this.chineseCharCodeProprietary.length() == 2) {
            this.vcmFlag = this.chineseCharCodeProprietary.charAt(0);
            this.casFlag = this.chineseCharCodeProprietary.charAt(1);
        } else {
            System.out.print("[VC][XS][ERR]chineseCharCodeProprietary="
                    + this.chineseCharCodeProprietary);
        }

        // Mirrors the writer's tail choice with the testStockFlag read just above; with '1' no
        // tail is read and productType stays 0.
        if (this.testStockFlag >= '3') {
            this.productType = in.readShort();
            this.posFlag = in.readChar();
            this.posUpperLimit = in.readInt();
            this.posLowerLimit = in.readInt();
        } else if (this.testStockFlag == '2') {
            this.productType = in.readShort();
        } else if (this.testStockFlag != '1') {
            this.productType = in.readShort();
        }
    }

    /**
     * Lists a subset of the fields, among them the unpacked vcmFlag and casFlag and the tail
     * fields.
     */
    public String toString() {

        return "sctyCode=" + this.sctyCode + ", sctyShortName="
                + this.sctyShortName + ", spreadTableCode="
                + this.spreadTableCode + ", marketCode=" + this.marketCode
                + ", instrumentType=" + this.instrumentType + ", lotSize="
                + this.lotSize + ", currencyCode=" + this.currencyCode
                + ", vcmFlag=" + this.vcmFlag + ", casFlag=" + this.casFlag
                + ", productType=" + this.productType + ", posFlag="
                + this.posFlag + ", posUpperLimit=" + this.posUpperLimit
                + ", posLowerLimit=" + this.posLowerLimit;
    }
}
