/*
 * Holds one trade fill: match id, price, quantity, three byte codes and a char filler. These are
 * serialized in a fixed order that readExternal mirrors. The match id is the only nested object
 * and goes through writeObject; the rest are primitives. toString prints the fields
 * comma-separated in the same order.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_trade_info implements Externalizable, Serializable, Cloneable  {
    public match_id         matchid         = null;
    public int              trade_price     = 0;
    public long             trade_quantity  = 0;
    public byte             item_number     = 0;
    public byte             deal_source     = 0;
    public byte             bid_or_ask      = 0;
    public char             filler_1        = 0;
    public order_trade_info()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // After the match id record come 4 + 8 + 1 + 1 + 1 + 2 = 17 bytes of primitives.
        out.writeObject(matchid);
        out.writeInt(trade_price);
        out.writeLong(trade_quantity);
        out.writeByte(item_number);
        out.writeByte(deal_source);
        out.writeByte(bid_or_ask);
        out.writeChar(filler_1);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        matchid                         = (match_id)in.readObject();
        trade_price                     = in.readInt();
        trade_quantity                  = in.readLong();
        item_number                     = in.readByte();
        deal_source                     = in.readByte();
        bid_or_ask                      = in.readByte();
        filler_1                        = in.readChar();
    }

    public String toString()
    {
        String str = "";
        // matchid must be non-null, because its toString is called directly.
        str += matchid.toString() + "," + trade_price + "," + trade_quantity + ",";
        str += item_number + "," + deal_source + "," + bid_or_ask + "," + filler_1;
        return str;
    }
};
