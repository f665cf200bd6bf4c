/*
 * Describes one security's data as a set of optional fields whose presence is tracked in the
 * dataListFlag bitmask; each setter stores its value and ORs in its DATA_ bit. Serialization
 * writes the security code, a one-byte format version and the bitmask, then only the fields whose
 * bits are set, in a fixed order that the reader repeats. For versions 3 and up the static root
 * goes out as a single object. For older versions the writer sends its parts separately, and the
 * reader rebuilds the typed XsGeneral subclass from the instrument type. Subclasses reuse
 * writeExternalWithVer and readExternalWithVer and append their own fields.
 */
package hk.com.symevel.quot.typeimple.monlist;

import hk.com.symevel.quot.ams.DbInfo;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Xl;
import hk.com.symevel.quot.mdf.Xm;
import hk.com.symevel.quot.mdf.Xr;
import hk.com.symevel.quot.mdf.XsBnd;
import hk.com.symevel.quot.mdf.XsBwt;
import hk.com.symevel.quot.mdf.XsBwtUnderlyingScty;
import hk.com.symevel.quot.mdf.XsEqt;
import hk.com.symevel.quot.mdf.XsGeneral;
import hk.com.symevel.quot.mdf.XsTst;
import hk.com.symevel.quot.mdf.XsWnt;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MonListItem implements Externalizable {
    private static final long serialVersionUID = -1661195174671968818L;
    /**
     * Version byte this class writes. MonListItem2 passes its own value to writeExternalWithVer,
     * and the reader branches on whatever byte it finds.
     */
    private static final byte STREAM_FORMAT_VERSION = 1;

    /**
     * Using NONE before its declaration compiles because it is a static compile-time constant.
     * Both fields start at 0, so a new item has no data bits set.
     */
    private int sctyCode = NONE;
    private int dataListFlag = NONE;

    private static final int NONE = 0;

    /**
     * Each DATA_ constant is a distinct power of two, so they can be combined in dataListFlag. The
     * numeric order of the bits does not affect the stream, but the order of the if blocks in the
     * writer and reader does.
     */
    public static final int DATA_STATICROOT = 2;
    public static final int DATA_NOMINALPRICE = 4;
    public static final int DATA_HIGHESTTRADEPRICE = 8;
    public static final int DATA_LOWESTTRADEPRICE = 16;
    public static final int DATA_SHARESTRADED = 32;
    public static final int DATA_TURNOVER = 64;
    public static final int DATA_BIDPRICE = 128;
    public static final int DATA_ASKPRICE = 256;
    public static final int DATA_FAF = 512;
    public static final int DATA_CAPFACTOR = 1024;
   

    /**
     * Starts as an empty StaticRoot so the old-format reader can fill its parts in place;
     * setStaticRoot replaces this object entirely.
     */
    private StaticRoot staticRoot = new StaticRoot();

    private int nominalPrice_d3 = 0;

    private float highestTradePrice = 0.0f;

    private float lowestTradePrice = 0.0f;

    private long sharesTraded = 0;

    private long turnover = 0;

    private int bid_bestPrice_d3 = 0;

    private int ask_bestPrice_d3 = 0;

    private float faf = 0.0f;

    private float capFactor = 0.0f;   

    /**
     * constructor method
     */
    public MonListItem() {

    }

    /**
     * constructor method
     */
    public MonListItem(int sctyCode) {
        this.sctyCode = sctyCode;
    }

    public void setSctyCode(int sctyCode) {
        this.sctyCode = sctyCode;
    }

    public int getSctyCode() {
        return sctyCode;
    }

    public void setStaticRoot(StaticRoot staticRoot) {
        addDataType(DATA_STATICROOT);
        this.staticRoot = staticRoot;
    }

    public StaticRoot getStaticRoot() {
        return staticRoot;
    }   

    public void setNominalPrice_d3(int nominalPrice_d3) {
        addDataType(DATA_NOMINALPRICE);
        this.nominalPrice_d3 = nominalPrice_d3;
    }

    public int getNominalPrice_d3() {
        return nominalPrice_d3;
    }

    public void setHighestTradePrice(float highestTradePrice) {
        addDataType(DATA_HIGHESTTRADEPRICE);
        this.highestTradePrice = highestTradePrice;
    }

    public float getHighestTradePrice() {
        return highestTradePrice;
    }

    public void setLowestTradePrice(float lowestTradePrice) {
        addDataType(DATA_LOWESTTRADEPRICE);
        this.lowestTradePrice = lowestTradePrice;
    }

    public float getLowestTradePrice() {
        return lowestTradePrice;
    }

    public void setSharesTraded(long sharesTraded) {
        addDataType(DATA_SHARESTRADED);
        this.sharesTraded = sharesTraded;
    }

    public long getSharesTraded() {
        return sharesTraded;
    }

    public void setTurnover(long turnover) {
        addDataType(DATA_TURNOVER);
        this.turnover = turnover;
    }

    public long getTurnover() {
        return turnover;
    }

    public void setBidBestPrice_d3(int bid_bestPrice_d3) {
        addDataType(DATA_BIDPRICE);
        this.bid_bestPrice_d3 = bid_bestPrice_d3;
    }

    public int getBidBestPrice_d3() {
        return bid_bestPrice_d3;
    }

    public void setAskBestPrice_d3(int ask_bestPrice_d3) {
        addDataType(DATA_ASKPRICE);
        this.ask_bestPrice_d3 = ask_bestPrice_d3;
    }

    public int getAskBestPrice_d3() {
        return ask_bestPrice_d3;
    }

    public void setFaf(float faf) {
        addDataType(DATA_FAF);
        this.faf = faf;
    }

    public float getFaf() {
        return faf;
    }

    public void setCapFactor(float capFactor) {
        addDataType(DATA_CAPFACTOR);
        this.capFactor = capFactor;
    }

    public float getCapFactor() {
        return capFactor;
    }   

    /**
     * OR-ing only ever adds bits; clearing a bit takes setDataListFlag.
     */
    protected void addDataType(int datatype) {
        this.dataListFlag |= datatype;
    }

    public boolean isDataExist(int datatype) {
        return isDataExist(dataListFlag, datatype);
    }

    public int getDataListFlag() {
        return dataListFlag;
    }

    /**
     * Replaces the whole mask, which decides what the next writeExternal sends. A bit set this way
     * without calling its setter sends the field's current value, for example 0 for an untouched
     * int.
     */
    public void setDataListFlag(int dataListFlag) {
        this.dataListFlag = dataListFlag;
    }

    /**
     * True if any bit of datatype is set in flags. For flags 6 (STATICROOT|NOMINALPRICE), datatype
     * 4 gives 6&4=4 and true, while datatype 8 gives 0 and false. A datatype of 0 always gives
     * false.
     */
    public static boolean isDataExist(int flags, int datatype) {
        if ((flags & datatype) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Writes sctyCode, the version byte and the bitmask, then each present field in the order of
     * the if blocks below. readExternalWithVer reads in exactly this order, so a new field has to
     * be added at the same position in both. The version is written as given, and it alone chooses
     * how the static root is encoded.
     */
    protected void writeExternalWithVer(final byte version, ObjectOutput out) throws IOException {
        out.writeInt(sctyCode);
        // write(int) emits only the low eight bits, which the reader gets back with read().
        out.write(version);
        out.writeInt(dataListFlag);
        if (isDataExist(DATA_STATICROOT)) {
            // from stream version 3 on, the whole static root is written as one object
            if (version >= 3) {
                out.writeObject(staticRoot);
            } else {
                // Before version 3 the general part is externalized directly, through whatever
                // writeExternal the runtime type of xsGeneral has. The remaining four parts go out
                // as separate objects, and the reader expects the same five items in this order.
                staticRoot.xsGeneral.writeExternal(out);
                out.writeObject(staticRoot.xm);
                out.writeObject(staticRoot.xr);
                out.writeObject(staticRoot.xl);
                out.writeObject(staticRoot.dbInfo);
            }
        }
        if (isDataExist(DATA_NOMINALPRICE)) {
            out.writeInt(nominalPrice_d3);
        }
        if (isDataExist(DATA_HIGHESTTRADEPRICE)) {
            out.writeFloat(highestTradePrice);
        }
        if (isDataExist(DATA_LOWESTTRADEPRICE)) {
            out.writeFloat(lowestTradePrice);
        }
        if (isDataExist(DATA_SHARESTRADED)) {
            out.writeLong(sharesTraded);
        }
        if (isDataExist(DATA_TURNOVER)) {
            out.writeLong(turnover);
        }
        if (isDataExist(DATA_BIDPRICE)) {
            out.writeInt(bid_bestPrice_d3);
        }
        if (isDataExist(DATA_ASKPRICE)) {
            out.writeInt(ask_bestPrice_d3);
        }
        if (isDataExist(DATA_FAF)) {
            out.writeFloat(faf);
        }
        if (isDataExist(DATA_CAPFACTOR)) {
            out.writeFloat(capFactor);
        }
    }

    /**
     * Always writes format version 1, so a static root, if present, uses the split encoding.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        writeExternalWithVer(STREAM_FORMAT_VERSION, out);
    }

    /**
     * Each readXs helper builds a typed subclass, copies the base fields from the XsGeneral
     * already read, then reads that type's extra fields. Those reads must match the order the
     * writer used for the type. Any instrument type not matched in readExternalWithVer ends up
     * here as equity data.
     */
    private static XsEqt readXsEqt(ObjectInput inp, XsGeneral xsGeneral) throws IOException, ClassNotFoundException {
        XsEqt equityData = new XsEqt();
        setBaseData(xsGeneral, equityData);
        equityData.boardMeetingDate = inp.readInt();
        equityData.exDate = inp.readInt();
        equityData.bookClosingStartDate = inp.readInt();
        equityData.bookClosingEndDate = inp.readInt();
        equityData.cashDividend = inp.readFloat();
        equityData.bonusIssueRatio = inp.readFloat();
        equityData.otherCashEntitlement = inp.readFloat();
        equityData.otherEntitlements = (String[]) inp.readObject();
        return equityData;
    }   

    private static XsTst readXsTst(ObjectInput inp, XsGeneral xsGeneral) throws IOException, ClassNotFoundException {
        XsTst trst = new XsTst();
        setBaseData(xsGeneral, trst);
        trst.netAssetValue = inp.readFloat();
        trst.netAssetValueDate = inp.readInt();
        return trst;
    }

    private static XsBnd readXsBnd(ObjectInput inp, XsGeneral xsGeneral) throws IOException, ClassNotFoundException {
        XsBnd bond = new XsBnd();
        setBaseData(xsGeneral, bond);
        bond.maturityDate = inp.readInt();
        bond.couponRate = inp.readFloat();
        bond.faceValue = inp.readFloat();
        bond.efnFlag = inp.readChar();
        return bond;
    }

    private static XsBwt readXsBwt(ObjectInput inp, XsGeneral xsGeneral) throws IOException, ClassNotFoundException {

        XsBwt bull = new XsBwt();
        setBaseData(xsGeneral, bull);
        bull.conversionRatio = inp.readFloat();
        bull.callPutFlag = inp.readChar();
        bull.amerEuroStyle = inp.readChar();
        bull.strikePrice = inp.readFloat();
        bull.maturityDate = inp.readInt();
        bull.initialPremium = inp.readFloat();
        bull.initialIndicativeVolatility = inp.readShort();
        // The underlying securities arrive as one serialized array object and are cast straight to
        // XsBwtUnderlyingScty[].
        bull.underlyingScty = (XsBwtUnderlyingScty[]) inp.readObject();
        return bull;
    }   

    private static XsWnt readXsWnt(ObjectInput inp, XsGeneral xsGeneral) throws IOException, ClassNotFoundException {
        XsWnt warrant = new XsWnt();
        setBaseData(xsGeneral, warrant);
        warrant.underlyingSctyCode = inp.readInt();
        warrant.underlyingValue = inp.readFloat();
        warrant.conversionRatio = inp.readFloat();
        warrant.strikePrice = inp.readFloat();
        warrant.callPutFlag = inp.readChar();
        warrant.maturityDate = inp.readInt();
        return warrant;
    }

    /**
     * These are plain field assignments, so any object-valued field ends up shared between src and
     * dest rather than copied.
     */
    private static void setBaseData(XsGeneral src, XsGeneral dest) {
        dest.sctyCode = src.sctyCode;

        dest.sctyName = src.sctyName;
        dest.sctyShortName = src.sctyShortName;

        dest.lotSize = src.lotSize;

        dest.currencyUnit = src.currencyUnit;
        dest.currencyCode = src.currencyCode;

        dest.automatchFlag = src.automatchFlag;
        dest.shortsellFlag = src.shortsellFlag;
        dest.ccasFlag = src.ccasFlag;
        dest.suspensionFlag = src.suspensionFlag;
        dest.dummyFlag = src.dummyFlag;
        dest.testStockFlag = src.testStockFlag;
        dest.intraDayShortsellingFlag = src.intraDayShortsellingFlag;
        dest.stampDutyExemptionFlag = src.stampDutyExemptionFlag;
        dest.listingStatus = src.listingStatus;
        dest.listingDate = src.listingDate;
        dest.deListingDate = src.deListingDate;
        dest.marketCode = src.marketCode;
        dest.subMarketCode = src.subMarketCode;
        dest.isinCode = src.isinCode;
        dest.eipoApplStartDate = src.eipoApplStartDate;
        dest.eipoApplEndDate = src.eipoApplEndDate;
        dest.eipoApplStartTime = src.eipoApplStartTime;
        dest.eipoApplEndTime = src.eipoApplEndTime;
        dest.eipoPrice = src.eipoPrice;
        dest.prevClosingPriceType = src.prevClosingPriceType;

        dest.spreadTableCode = src.spreadTableCode;
        dest.chineseCharCodeProprietary = src.chineseCharCodeProprietary;
        dest.chineseCharCodeGcc5 = src.chineseCharCodeGcc5;
        dest.chineseCharCodeBig5 = src.chineseCharCodeBig5;
        dest.chineseCharCodeGb = src.chineseCharCodeGb;
        dest.instrumentType = src.instrumentType;
    }

    /**
     * Mirrors writeExternalWithVer step by step and returns the version byte it read, so callers
     * can see which format the stream used. The version decides only the static root encoding;
     * every later field depends solely on the bitmask read from the stream.
     */
    protected int readExternalWithVer(ObjectInput inp) throws IOException, ClassNotFoundException {
        sctyCode = inp.readInt();
        // Read as an unsigned value from 0 to 255, the counterpart of the single byte written.
        int ver = inp.read();
        dataListFlag = inp.readInt();
        if (isDataExist(DATA_STATICROOT)) {
            if (ver >= 3) {
                staticRoot = (StaticRoot) inp.readObject();
            } else {
                // In the old format the base fields come first, and instrumentType among them
                // decides which subtype's extra fields follow.
                XsGeneral xsGeneral = new XsGeneral();
                xsGeneral.readExternal(inp);

                // Putting the constant first keeps a null instrumentType from causing a
                // NullPointerException. Null, or any type not listed, falls through to the equity
                // reader.
                if ("TRST".equals(xsGeneral.instrumentType)) {
                    staticRoot.xsGeneral = readXsTst(inp, xsGeneral);
                } else if ("BOND".equals(xsGeneral.instrumentType)) {
                    staticRoot.xsGeneral = readXsBnd(inp, xsGeneral);
                } else if ("BWRT".equals(xsGeneral.instrumentType)) {
                    staticRoot.xsGeneral = readXsBwt(inp, xsGeneral);
                } else if ("WRNT".equals(xsGeneral.instrumentType)) {
                    staticRoot.xsGeneral = readXsWnt(inp, xsGeneral);
                } else {
                    staticRoot.xsGeneral = readXsEqt(inp, xsGeneral);
                }

                // These parts are set on the StaticRoot this item already holds, so its xsGeneral
                // and the four parts are overwritten in place rather than a new root being
                // created.
                staticRoot.xm = (Xm) inp.readObject();
                staticRoot.xr = (Xr) inp.readObject();
                staticRoot.xl = (Xl) inp.readObject();
                staticRoot.dbInfo = (DbInfo) inp.readObject();
            }
        }

        // A field whose bit is clear keeps its current value, which is the field default of 0 on a
        // freshly constructed item.
        if (isDataExist(DATA_NOMINALPRICE)) {
            nominalPrice_d3 = inp.readInt();
        }
        if (isDataExist(DATA_HIGHESTTRADEPRICE)) {
            highestTradePrice = inp.readFloat();
        }
        if (isDataExist(DATA_LOWESTTRADEPRICE)) {
            lowestTradePrice = inp.readFloat();
        }
        if (isDataExist(DATA_SHARESTRADED)) {
            sharesTraded = inp.readLong();
        }
        if (isDataExist(DATA_TURNOVER)) {
            turnover = inp.readLong();
        }
        if (isDataExist(DATA_BIDPRICE)) {
            bid_bestPrice_d3 = inp.readInt();
        }
        if (isDataExist(DATA_ASKPRICE)) {
            ask_bestPrice_d3 = inp.readInt();
        }
        if (isDataExist(DATA_FAF)) {
            faf = inp.readFloat();
        }
        if (isDataExist(DATA_CAPFACTOR)) {
            capFactor = inp.readFloat();
        }
        return ver;
    }

    /**
     * Discards the returned version; MonListItem2 instead calls readExternalWithVer directly and
     * then reads its own field.
     */
    public void readExternal(ObjectInput inp) throws IOException, ClassNotFoundException {
        readExternalWithVer(inp);
    }   
}
