/*
 * Holds one order line of a deal: an order number, a bid/ask byte and a remaining quantity.
 * writeExternal and readExternal handle the three fields in one order, UTF string, byte, then int,
 * and must stay in step for a written item to read back.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DealItem implements Dataizable {
    public String orderNo;
    public byte bidOrAsk;
    public int remQty;

    public void writeExternal(DataOutput out) throws IOException {
        out.writeUTF(orderNo);
        out.writeByte(bidOrAsk);
        out.writeInt(remQty);
    }



    public void readExternal(DataInput in) throws IOException {
        orderNo = in.readUTF();
        bidOrAsk = in.readByte();
        remQty = in.readInt();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append("orderNo=").append(orderNo).append(", ");
        sb.append("bidOrAsk=").append(bidOrAsk).append(", ");
        sb.append("remQty=").append(remQty);
        return sb.toString();
    }
}
