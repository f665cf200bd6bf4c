/*
 * Describes one leg of a trade: its series, match id, order number, price, quantity and byte
 * codes. These are serialized in a fixed sequence that readExternal mirrors. Nested objects pass
 * through writeObject, so a null reference round-trips, and the order number uses an empty UTF
 * string to stand for null. Its layout is that of order_trade_info with a series and an order
 * number added in front.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class order_leg_trade_info implements Externalizable, Serializable, Cloneable  {
    public series           sis             = null;
    public match_id         matchid         = null;
    public String           order_number    = null;
    public int              trade_price     = 0;
    public long             trade_quantity  = 0;
    public byte             item_number     = 0;
    public byte             deal_source     = 0;
    public byte             bid_or_ask      = 0;
    /**
     * Defaults to the zero char rather than the space used by several sibling classes, so an
     * untouched value appears as an invisible character in toString.
     */
    public char             filler_1        = 0;
    public order_leg_trade_info()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        out.writeObject(sis);
        out.writeObject(matchid);
        if(order_number == null) out.writeUTF("");
        else                     out.writeUTF(order_number);
        out.writeInt(trade_price);
        out.writeLong(trade_quantity);
        out.writeByte(item_number);
        out.writeByte(deal_source);
        out.writeByte(bid_or_ask);
        // writeChar emits two bytes, which readChar consumes as the final field.
        out.writeChar(filler_1);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        sis                             = (series)in.readObject();
        matchid                         = (match_id)in.readObject();
        order_number                    = in.readUTF();
        if(order_number.equals(""))
            order_number                = null;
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
        // sis and matchid must be non-null here, because their toString is called directly.
        str += sis.toString() + "," + matchid.toString() + ",";
        str += order_number + "," + trade_price + "," + trade_quantity + ",";
        str += item_number + "," + deal_source + "," + bid_or_ask + "," + filler_1;
        return str;
    }
};
