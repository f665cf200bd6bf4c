/*
 * One security's row in an industry category, holding up to four optional groups: names and
 * previous figures, live price and volume, best bid and ask, and high and low. Each setter fills
 * its group and raises that group's bit in dataListFlag. writeExternal sends the code and the
 * flag, then only the flagged groups, in a fixed order. readExternal uses the flag it has just
 * read to decide which groups follow, so both methods must keep the same order. update copies only
 * the groups the other item has flagged, and only when the security codes match.
 */
package hk.com.symevel.quot.typeimple.industry;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class IndCatItem implements Externalizable {
    private static final long serialVersionUID = -7978082220633570205L;

    private static final int NONE = 0;

    /**
     * NONE is 0, so the group bits are 2, 4, 8 and 16, and bit value 1 is never set by these
     * constants.
     */
    public static final int DATA_STATIC = NONE + 2;

    public static final int DATA_DYNAMI = NONE + 4;

    public static final int DATA_BIDASK = NONE + 8;

    public static final int DATA_HIGHLOW = NONE + 16;

    private int sctyCode = 0;

    /**
     * The bitmask of groups holding data. It drives which fields update copies and which ones
     * writeExternal and readExternal transfer.
     */
    private int dataListFlag = 0;

    // static
    private String chi = null;

    private String eng = null;

    private float prevClose = 0;

    private float prevDiv = 0;

    private float peRatio = 0;

    // dynami
    /** nominalPrice */
    private int nominalPrice_d3 = 0;

    private long sharesTraded = 0;

    private long turnover = 0;

    // bidask
    private int bid_bestPrice_d3 = 0;

    private int ask_bestPrice_d3 = 0;

    // high low
    private float highestTradePrice = 0;

    private float lowestTradePrice = 0;

    /**
     * Construct
     */
    public IndCatItem() {
    }

    /**
     * Construct
     * 
     * @param sctyCode
     */
    public IndCatItem(int sctyCode) {
        this.sctyCode = sctyCode;
    }

    /**
     * @param sctyCode
     *            the sctyCode to set
     */
    public void setSctyCode(int sctyCode) {
        this.sctyCode = sctyCode;
    }

    /**
     * @param chi
     * @param eng
     * @param prevClose
     * @param prevDiv
     * @param peRatio
     */
    public void setStatic(String chi, String eng, float prevClose, float prevDiv, float peRatio) {
        // Null names keep the previously held values. The three figures are always overwritten,
        // even when passed as 0.
        this.addDataType(DATA_STATIC);
        if (null != chi) {
            this.chi = chi;
        }
        if (null != eng) {
            this.eng = eng;
        }
        this.prevClose = prevClose;
        this.prevDiv = prevDiv;
        this.peRatio = peRatio;
    }

    /**
     * @param nominalPrice_d3
     * @param sharesTraded
     * @param turnover
     */
    public void setDynami(int nominalPrice_d3, long sharesTraded, long turnover) {
        this.addDataType(DATA_DYNAMI);
        this.nominalPrice_d3 = nominalPrice_d3;
        this.sharesTraded = sharesTraded;
        this.turnover = turnover;
    }

    /**
     * @param bid_bestPrice_d3
     * @param ask_bestPrice_d3
     */
    public void setBidAsk(int bid_bestPrice_d3, int ask_bestPrice_d3) {
        this.addDataType(DATA_BIDASK);
        this.bid_bestPrice_d3 = bid_bestPrice_d3;
        this.ask_bestPrice_d3 = ask_bestPrice_d3;
    }

    /**
     * @param highestTradePrice
     * @param lowestTradePrice
     */
    public void setHighLow(float highestTradePrice, float lowestTradePrice) {
        this.addDataType(DATA_HIGHLOW);
        this.highestTradePrice = highestTradePrice;
        this.lowestTradePrice = lowestTradePrice;
    }

    /**
     * @return the sctyCode
     */
    public int getSctyCode() {
        return sctyCode;
    }

    /**
     * @return the chi
     */
    public String getChi() {
        return chi;
    }

    /**
     * @return the eng
     */
    public String getEng() {
        return eng;
    }

    /**
     * @return the prevClose
     */
    public float getPrevClose() {
        return prevClose;
    }

    /**
     * @return the prevDiv
     */
    public float getPrevDiv() {
        return prevDiv;
    }

    /**
     * @return the peRatio
     */
    public float getPeRatio() {
        return peRatio;
    }

    /**
     * @return the nominalPrice
     */
    public int getNominalPrice_d3() {
        return nominalPrice_d3;
    }

    /**
     * @return the sharesTraded
     */
    public long getSharesTraded() {
        return sharesTraded;
    }

    /**
     * @return the turnover
     */
    public long getTurnover() {
        return turnover;
    }

    /**
     * @return the bid_bestPrice
     */
    public int getBidBestPrice_d3() {
        return bid_bestPrice_d3;
    }

    /**
     * @return the ask_bestPrice
     */
    public int getAskBestPrice_d3() {
        return ask_bestPrice_d3;
    }

    /**
     * @return the highestTradePrice
     */
    public float getHighestTradePrice() {
        return highestTradePrice;
    }

    /**
     * @return the lowestTradePrice
     */
    public float getLowestTradePrice() {
        return lowestTradePrice;
    }

    /**
     * add dataType
     * 
     * @param dataType
     */
    protected void addDataType(int dataType) {
        // Bits are only ever added here. Only setDataListFlag or readExternal can remove them.
        dataListFlag |= dataType;
    }

    /**
     * @param dataType
     * @return boolean
     */
    public boolean isDataExist(int dataType) {
        return isDataExist(dataListFlag, dataType);
    }

    /**
     * @return the dataListFlag
     */
    public int getDataListFlag() {
        return dataListFlag;
    }

    /**
     * @param dataListFlag
     *            the dataListFlag to set
     */
    public void setDataListFlag(int dataListFlag) {
        // This replaces the flag without touching any field. A bit set this way transfers whatever
        // the matching fields hold at that moment, defaults included.
        this.dataListFlag = dataListFlag;
    }

    /**
     * static method isDataExist
     * 
     * @param flags
     * @param mask
     * @return boolean
     */
    public static boolean isDataExist(int flags, int mask) {
        // For example, flags 6 (static and dynamic) with mask 8 (bid/ask) gives 0, so the result
        // is false. A mask combining several groups is true if any one of them is present.
        if ((flags & mask) > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * update
     * 
     * @param other
     */
    public void update(IndCatItem other) {
        // A mismatched code makes the whole call a no-op, with no error.
        if (this.sctyCode == other.sctyCode) {
            if (other.isDataExist(DATA_STATIC)) {
                // The copy goes through the setters, so this item's flag gains each copied group.
                // For example, this flag 2 merged with another item's flag 12 gives 14.
                setStatic(other.chi, other.eng, other.prevClose, other.prevDiv, other.peRatio);
            }
            if (other.isDataExist(DATA_DYNAMI)) {
                setDynami(other.nominalPrice_d3, other.sharesTraded, other.turnover);
            }
            if (other.isDataExist(DATA_BIDASK)) {
                setBidAsk(other.bid_bestPrice_d3, other.ask_bestPrice_d3);
            }
            if (other.isDataExist(DATA_HIGHLOW)) {
                setHighLow(other.highestTradePrice, other.lowestTradePrice);
            }
        }
    }

    // ~ method ===============================================================

    /**
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(sctyCode);
        // The flag is written before any group because the reader needs it to know which groups
        // follow.
        out.writeInt(dataListFlag);
        // static data
        if (isDataExist(DATA_STATIC)) {
            // writeUTF rejects null, so a null chi or eng is written as an empty string.
            out.writeUTF(chi == null ? "" : chi);
            out.writeUTF(eng == null ? "" : eng);
            out.writeFloat(prevClose);
            out.writeFloat(prevDiv);
            out.writeFloat(peRatio);
        }
        // dynami
        if (isDataExist(DATA_DYNAMI)) {
            // The dynamic group costs 4 + 8 + 8 = 20 bytes, in this order.
            out.writeInt(nominalPrice_d3);
            out.writeLong(sharesTraded);
            out.writeLong(turnover);
        }
        // bid ask
        if (isDataExist(DATA_BIDASK)) {
            out.writeInt(bid_bestPrice_d3);
            out.writeInt(ask_bestPrice_d3);
        }
        // high low
        if (isDataExist(DATA_HIGHLOW)) {
            out.writeFloat(highestTradePrice);
            out.writeFloat(lowestTradePrice);
        }
    }

    /**
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        sctyCode = in.readInt();
        // Every read below depends on this flag value. A flag that disagrees with the bytes that
        // follow misaligns the rest of the stream.
        dataListFlag = in.readInt();
        // static data
        if (isDataExist(DATA_STATIC)) {
            // readUTF returns a string, so a name written as "" comes back as "" rather than null.
            chi = in.readUTF();
            eng = in.readUTF();
            prevClose = in.readFloat();
            prevDiv = in.readFloat();
            peRatio = in.readFloat();
        }
        // Fields of unflagged groups are left as they were in this object, not reset.
        if (isDataExist(DATA_DYNAMI)) {
            nominalPrice_d3 = in.readInt();
            sharesTraded = in.readLong();
            turnover = in.readLong();
        }
        if (isDataExist(DATA_BIDASK)) {
            bid_bestPrice_d3 = in.readInt();
            ask_bestPrice_d3 = in.readInt();
        }
        if (isDataExist(DATA_HIGHLOW)) {
            highestTradePrice = in.readFloat();
            lowestTradePrice = in.readFloat();
        }
    }

    /**
     * toString
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Every field is printed whatever the flag says, so unset groups show their defaults.
        StringBuilder sb = new StringBuilder(100);
        sb.append("[IndCatItem] : ");
        sb.append(sctyCode);
        sb.append(", ");
        sb.append(chi);
        sb.append(", ");
        sb.append(eng);
        sb.append(", ");
        sb.append(nominalPrice_d3);
        sb.append(", ");
        sb.append(prevClose);
        sb.append(", ");
        sb.append(bid_bestPrice_d3);
        sb.append(", ");
        sb.append(ask_bestPrice_d3);
        sb.append(", ");
        sb.append(highestTradePrice);
        sb.append(", ");
        sb.append(lowestTradePrice);
        sb.append(", ");
        sb.append(sharesTraded);
        sb.append(", ");
        sb.append(turnover);
        sb.append(", ");
        sb.append(prevDiv);
        sb.append(", ");
        sb.append(peRatio);
        return sb.toString();
    }

}
