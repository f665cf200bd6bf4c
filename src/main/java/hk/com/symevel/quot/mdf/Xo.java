package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * The orders of a particular price level of a security.
 */
public class Xo implements Externalizable {
    /**
     * Price level record; bestPrice_d3 holds the price times 1000, so 12.345 is stored as 12345.
     */
    static final long serialVersionUID = 8660994923194000932L;

    /**
     * Security code of this price level comprising message.
     */
    public int sctyCode = 0;

    /**
     * The best bid or offer price of this price level, multiplied by 1000.
     */
    public int bestPrice_d3 = 0;

    /**
     * The price level items of this particular price level.
     */
    public XoOrder[] orders = new XoOrder[0];

    /**
     * The order type for this price level. It could be Ask or Bid order type.
     */
    public char orderType = ' ';
    public static final char TYPE_ASK = 'A';
    public static final char TYPE_BID = 'B';

    /**
     * The string based code of this security.
     */
    public String sctyCodeStr = "";

    public Xo() {
    }

    public void setData(Xo xo) {
        this.sctyCode = xo.sctyCode;
        this.bestPrice_d3 = xo.bestPrice_d3;
        // The orders array is shared with the source rather than copied.
        this.orders = xo.orders;
        this.orderType = xo.orderType;
        this.sctyCodeStr = xo.sctyCodeStr;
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
        this.sctyCode = in.readInt();
        this.bestPrice_d3 = in.readInt();
        this.orders = (XoOrder[]) in.readObject();
        this.orderType = in.readChar();
        // A stream that ends before the code string still reads; any exception here is swallowed
        // and sctyCodeStr keeps its prior value, which is "" for a new object.
        try {
            this.sctyCodeStr = in.readUTF();
        } catch (Exception e) {
            // the security code string may be absent from the stream
        }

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
        out.writeInt(this.sctyCode);
        out.writeInt(this.bestPrice_d3);
        out.writeObject(this.orders);
        out.writeChar(this.orderType);
        out.writeUTF(sctyCodeStr);
    }

    @Override
    public String toString() {
        return new StringBuffer("sctyCode = ").append(this.sctyCode).append(" bestPrice_d3 = ").append(
                this.bestPrice_d3).append(" orderType = ").append(this.orderType).toString();
    }
}
