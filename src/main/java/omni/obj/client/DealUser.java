/*
 * Describes one deal on an instrument together with the order lines it touched, and moves it
 * across a data stream. writeExternal sends the fixed fields, then the item count and each
 * DealItem in turn, then the time stamp and state; readExternal reads them in that same order.
 * paramString renders a summary followed by one line per item.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class DealUser implements Dataizable {

    /**
     * Values for the state field; its default of 0 matches none of them.
     */
    public static final byte STATE_ACIVE = 1;
    public static final byte STATE_RECTIFIED = 2;
    public static final byte STATE_DELETED = 3;
    public static final byte STATE_TRANSFERRED = 4;

    public String insId = "";
    public int dealPrice = 0;
    public int dealQty = 0;
    public int seqNum = 0;
    /**
     * Raw list that must hold only DealItem objects, since writeExternal and paramString cast each
     * element.
     */
    public ArrayList dealItemList = new ArrayList();

    public long timeStamp = 0;
    public byte state = 0;

    public void writeExternal(DataOutput out) throws IOException {
        out.writeUTF(insId);
        out.writeInt(dealPrice);
        out.writeInt(dealQty);
        out.writeInt(seqNum);

        int n = dealItemList.size();
        out.writeInt(n);
        for (int k = 0; k < n; k++) {
            ((DealItem) dealItemList.get(k)).writeExternal(out);
        }
        out.writeLong(timeStamp);
        out.writeByte(state);
    }


    public void readExternal(DataInput in) throws IOException {
        insId = in.readUTF();
        dealPrice = in.readInt();
        dealQty = in.readInt();
        seqNum = in.readInt();

        final int n = in.readInt();
        // A new list on each read, so items from an earlier read into this object do not pile up.
        dealItemList = new ArrayList();
        for (int k = 0; k < n; k++) {
            DealItem dealItem = new DealItem();
            dealItem.readExternal(in);
            dealItemList.add(dealItem);
        }
        timeStamp = in.readLong();
        state = in.readByte();
    }

    public String paramString() {
        StringBuilder sb = new StringBuilder("");

        sb.append("timeStamp=").append(timeStamp).append(", ");
        sb.append("insId=").append(insId);
        sb.append(", dealPrice=").append(dealPrice);
        sb.append(", dealQuantity=").append(dealQty);
        sb.append(", seqNo=").append(seqNum).append(", ");
        sb.append("state=").append(state);

        final int n = dealItemList.size();
        // Items follow the summary on their own lines with no trailing newline, e.g. two items
        // give summary, newline, item one, newline, item two.
        if (n > 0) {
            sb.append("\n");
            for (int i = 0; i < n; i++) {
                sb.append(((DealItem) dealItemList.get(i)).toString());
                if (i < n - 1) {
                    sb.append("\n");
                }

            }
        }
        return sb.toString();
    }
}
