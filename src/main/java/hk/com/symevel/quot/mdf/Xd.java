package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

/**
 * Broker queue information. Broker queue information includes bid side and
 * ask side broker queues.
 */
public class Xd implements Externalizable {
    static final long serialVersionUID = -6579095721188909335L;

    /**
     * Security code of this broker queue.
     */
    public int sctyCode = 0;

    /**
     * Broker queue items.
     */
    public XdItem[] items = new XdItem[0];

    /**
     * The order type. The following values are defined:
     * Ask Side: 'A'
     * Bid Side: 'B'
     */
    public char orderType = ' ';
    public static final char TYPE_ORDER_ASK = 'A';
    public static final char TYPE_ORDER_BID = 'B';

    /**
     * The indicator identifying the broker queue is truncated or not.
     */
    public char moreFlagAsk = ' ';

    /**
     * The string based code of this security.
     */
    public String sctyCodeStr = "";

    public Xd() {
    }

    /**
     * The items array is shared with the source rather than copied, so later changes to its
     * elements show up in both objects.
     */
    public void setData(Xd xd) {
        this.sctyCode = xd.sctyCode;
        this.items = xd.items;
        this.orderType = xd.orderType;
        this.moreFlagAsk = xd.moreFlagAsk;
        this.sctyCodeStr = xd.sctyCodeStr;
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
        // The whole items array goes through readObject, so each element is restored through the
        // XdItem externalization.
        this.items = (XdItem[]) in.readObject();
        this.orderType = in.readChar();
        this.moreFlagAsk = in.readChar();
        // sctyCodeStr is written with writeUTF, so a null value would make writeExternal fail.
        this.sctyCodeStr = in.readUTF();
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
        out.writeObject(this.items);
        out.writeChar(this.orderType);
        out.writeChar(this.moreFlagAsk);
        out.writeUTF(sctyCodeStr);
    }

    @Override
    public String toString() {
        return new StringBuffer(" sctyCode = ").append(this.sctyCode).append(" orderType = ").append(
                this.orderType).append(" XdItem = ").append(Arrays.asList(items)).toString();
    }
}
