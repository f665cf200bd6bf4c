/*
 * Per-stock change marker: an int stock code and a status byte whose bits record bid presence, ask
 * presence and a "first" variant of each. Bits are raised with OR and cleared with AND-NOT.
 * setDataBidFirst and setDataAskFirst raise both the plain and the first bit. setDataBid and
 * setDataAsk drop the first bit and keep or raise the plain bit. combine merges two markers by
 * OR-ing their bits, and the wire form is the int code followed by one status byte.
 */
package hk.com.symevel.quot.typeimple.brokertrade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Description : This class used mark whether the stock have changed
 * 
 */
public class StockStatus implements Externalizable {
    private static final long serialVersionUID = -7973637547314652958L;

    /** has bid */
    public static final byte DATA_HAVE_BID = 1;

    /** has bid, first */
    public static final byte DATA_HAVE_BID_FIRST = 1 << 1;

    /** has ask */
    public static final byte DATA_HAVE_ASK = 1 << 2;

    /** has ask, first */
    public static final byte DATA_HAVE_ASK_FIRST = 1 << 3;

    /** code */
    private int code = 0;

    /** dataFlag */
    private byte status = 0;

    // constructor
    /**
     * Construct
     */
    public StockStatus() {
    }

    /**
     * Construct
     * 
     * @param code
     */
    public StockStatus(int code) {
        this.code = code;
    }

    /**
     * @return the code
     */
    public int getCode() {
        return code;
    }

    /**
     * @return the status
     */
    public byte getStatus() {
        return status;
    }

    /**
     * whether have data
     * 
     * @param data
     * @return boolean
     */
    public boolean isHave(byte data) {
        // This is true if any bit of the mask is set in status. For example, status 0b0100 with
        // mask 0b0101 gives true.
        if ((status & data) != 0) {
            return true;
        }
        return false;
    }

    public boolean isHaveBid() {
        return isHave(DATA_HAVE_BID);
    }

    public boolean isHaveBidFirst() {
        return isHave(DATA_HAVE_BID_FIRST);
    }

    public boolean isHaveAsk() {
        return isHave(DATA_HAVE_ASK);
    }

    public boolean isHaveAskFirst() {
        return isHave(DATA_HAVE_ASK_FIRST);
    }

    /**
     * set data
     * 
     * @param data
     */
    public void setData(byte data) {
        // OR only adds bits and never clears them. Use removeData to drop a bit.
        status = (byte) (status | data);
    }

    public void setDataBid() {
        // This downgrades a first bid to a plain bid. For example, status 0b0011 loses bit 2 and
        // becomes 0b0001, then OR 1 leaves 0b0001.
        if (isHaveBidFirst()) {
            removeDataBidFirst();
        }
        setData(DATA_HAVE_BID);
    }

    public void setDataBidFirst() {
        // Both bits are raised, so isHaveBid also reports true after this call.
        setData((byte) (DATA_HAVE_BID | DATA_HAVE_BID_FIRST));
    }

    public void setDataAsk() {
        if (isHaveAskFirst()) {
            removeDataAskFirst();
        }
        setData(DATA_HAVE_ASK);
    }

    public void setDataAskFirst() {
		setData((byte) (DATA_HAVE_ASK | DATA_HAVE_ASK_FIRST));
	}

    /**
     * remove data
     * 
     * @param data
     */
    public void removeData(byte data) {
        // AND with the complement clears exactly the given bits. For example, 0b1111 with 0b0011
        // removed gives 0b1100.
        status = (byte) (status & ~data);
    }

    public void removeDataBid() {
        // Clearing a bid removes the first-bid bit as well as the plain bit.
        removeData((byte)(DATA_HAVE_BID_FIRST | DATA_HAVE_BID));
    }

    public void removeDataBidFirst() {
        removeData(DATA_HAVE_BID_FIRST);
    }

    public void removeDataAsk() {
        removeData((byte)(DATA_HAVE_ASK_FIRST | DATA_HAVE_ASK));
    }

    public void removeDataAskFirst() {
        removeData(DATA_HAVE_ASK_FIRST);
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(40);

        sb.append("[StockStatus] : ").append(code).append(" : (");
        // The first check comes before the plain check, so a first bid shows as "b+" rather than
        // "b ". For example, status 0b0101 renders as "(b ,a )".
        if (this.isHaveBidFirst()) {
            sb.append("b+");
        }
        else if (this.isHaveBid()) {
            sb.append("b ");
        }
        else {
            sb.append("  ");
        }
        sb.append(',');
        if (this.isHaveAskFirst()) {
            sb.append("a+");
        }
        else if (this.isHaveAsk()) {
            sb.append("a ");
        }
        else {
            sb.append("  ");
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * combine
     * 
     * @param other
     */
    public void combine(StockStatus other) {
        // The other marker's code is neither compared nor copied. Only its bits are merged into
        // this one.
        this.status = (byte) (this.status | other.status);
    }

    /**
     * combine
     * 
     * @param v1
     * @param v2
     */
    public static StockStatus combine(StockStatus v1, StockStatus v2) {
        // The result takes v1's code. v2 adds only its bits.
        StockStatus result = new StockStatus(v1.code);
        result.status = (byte) (v1.status | v2.status);
        return result;
    }

    /**
     * 
     * @param src
     */
    public static StockStatus copy(StockStatus src) {
        StockStatus v = new StockStatus(src.code);
        v.status = src.status;
        return v;
    }

    // Externalizable methods --------------------------------------------------

    /**
     * write data
     * 
     * @param out
     *            : output stream
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(code);
        // write(int) sends the low 8 bits of status, and every defined flag fits there.
        out.write(status);
    }

    /**
     * read external.
     * 
     * @param in
     * @throws IOException
     * @throws ClassNotFoundException
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        code = in.readInt();
        // read() returns 0..255, or -1 at end of stream. The cast turns -1 into a byte with every
        // bit set.
        status = (byte) in.read();
    }
}
