package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * For a particular security, the recent traded price and volume are broadcasted
 * in Tick information.
 */
public class Tt implements Externalizable {
    static final long serialVersionUID = -5943805309726091211L;

    /**
     * Security code of this Ticker.
     */
    public int sctyCode = 0;

    /**
     * Key of this ticker message.
     */
    public int tickerKey = 0;

    /**
     * Transaction time of this trade.
     */
    public short tickerTime = 0;

    /**
     * The quantity of this particular trade.
     */
    public int tradeQty = 0;

    /**
     * Traded price of this time.
     */
    public float tradePrice = 0;

    /**
     * This code represents the trading channel for the last trade. The meaning
     * of each code is shown below:
     * Manual Lot - Direct Order: 'X'
     * Odd Lot Trading: 'D'
     * Rejected Trading: '*'
     * Manual Lot - Non Direct Order: 'M'
     * AutoMatching - Non Direct: ' '
     * Automatching - Direct: 'Y'
     * Pre-opening: 'P'
     * Auction Matching: 'U'
     */
    public char publicTradeType = ' ';
    /**
     * These codes are the values publicTradeType may take; ' ' stands for automatching non-direct,
     * so the field's default already means that type.
     */
    public static final char TYPE_MANUAL_LOT_DIRECT = 'X';
    public static final char TYPE_ODD_LOT = 'D';
    public static final char TYPE_REJECTED = '*';
    public static final char TYPE_MANUAL_LOT_NON_DIRECT = 'M';
    public static final char TYPE_AUTOMATCH_NON_DIRECT = ' ';
    public static final char TYPE_AUTOMATCH_DIRECT = 'Y';
    public static final char TYPE_PRE_OPEN = 'P';
    public static final char TYPE_AUCTION_MATCHING = 'U';

    /**
     * The price movement in comparing with the last trade.
     */
    public char movementIndicator = ' ';

    /**
     * The reject indicator of the last trade, 'N' by default.
     */
    public char rejectFlag = 'N';

    /**
     * Transaction time of this trade as an int.
     */
    public int tickerTime2 = 0;

    public Tt() {
    }

    /**
     * This method initializes the internal members of the class from the
     * object input stream.
     *
     * @param in ObjectInput stream.
     * @throws IOException, ClassNotFoundException error when reading external
     *                      data from the object input stream.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Fields are read in exactly the order writeExternal writes them, so any field added,
        // removed or reordered must change both methods together or every later field is misread.
        this.sctyCode = in.readInt();
        this.tickerKey = in.readInt();
        // tickerTime travels as a 16-bit short while tickerTime2 holds the same time as a full int
        // at the end of the record.
        this.tickerTime = in.readShort();
        this.tradeQty = in.readInt();
        this.tradePrice = in.readFloat();
        this.publicTradeType = in.readChar();
        this.movementIndicator = in.readChar();
        this.rejectFlag = in.readChar();
        this.tickerTime2 = in.readInt();
    }

    /**
     * This method is used when writing external object data into the object
     * output stream.
     *
     * @param out ObjectOutput stream.
     * @throws IOException error when writing external data into the object output
     *                     stream.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Each record is a fixed 28 bytes: four ints, one short, one float and three chars of two
        // bytes each (16 + 2 + 4 + 6).
        out.writeInt(this.sctyCode);
        out.writeInt(this.tickerKey);
        out.writeShort(this.tickerTime);
        out.writeInt(this.tradeQty);
        out.writeFloat(this.tradePrice);
        out.writeChar(this.publicTradeType);
        out.writeChar(this.movementIndicator);
        out.writeChar(this.rejectFlag);
        out.writeInt(this.tickerTime2);
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("sctyCode = ").append(this.sctyCode);
        sb.append(", tickerKey = ").append(this.tickerKey);
        sb.append(", tickerTime = ").append(this.tickerTime);
        sb.append(", tickerTime2 = ").append(this.tickerTime2);
        sb.append(", tradeQty = ").append(this.tradeQty);
        sb.append(", tradePrice = ").append(tradePrice);
        sb.append(", publicTradeType = ").append(publicTradeType);
        sb.append(", movementIndicator = ").append(movementIndicator);
        sb.append(", rejectFlag = ").append(rejectFlag);
        return sb.toString();
    }
}
