package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class contains the quotation information of a particular price level.
 */
public class XoOrder implements Externalizable {
    /**
     * Each record holds an int count and a long share total, 12 bytes in all.
     */
    static final long serialVersionUID = -5788822483519719384L;

    /**
     * Number of the orders of this particular price level.
     */
    public int numberOfOrders = 0;

    /**
     * Number of shares of this particular price level.
     */
    public long numberOfShares = 0;

    public XoOrder() {
    }

    public void setData(XoOrder order) {
        this.numberOfOrders = order.numberOfOrders;
        this.numberOfShares = order.numberOfShares;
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
        this.numberOfOrders = in.readInt();
        // numberOfShares is a long, so it must be read with readLong to match writeLong.
        this.numberOfShares = in.readLong();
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
        out.writeInt(this.numberOfOrders);
        out.writeLong(this.numberOfShares);
    }
}
