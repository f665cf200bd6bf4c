package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Fixed 12-byte record: four bytes, two shorts, one int.
 */
public class series implements Externalizable,Serializable,Cloneable
{
    public byte country = 0;
    public byte market = 0;
    public byte instrument_group = 0;
    public byte modifier = 0;
    public short commodity = 0;
    public short expiration_date = 0;
    public int strike_price = 0;

    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }


    /**
     * Field widths and order define the wire layout; widening a field changes every reader.
     */
    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeByte(this.country);
        out.writeByte(this.market);
        out.writeByte(this.instrument_group);
        out.writeByte(this.modifier);
        out.writeShort(this.commodity);
        out.writeShort(this.expiration_date);
        // Written as a raw int; any scaling of the price is left to the caller.
        out.writeInt(this.strike_price);
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        this.country = in.readByte();
        this.market = in.readByte();
        this.instrument_group = in.readByte();
        this.modifier = in.readByte();
        this.commodity = in.readShort();
        this.expiration_date = in.readShort();
        this.strike_price = in.readInt();
    }

    /**
     * Built in two parts so the byte fields are added into a String rather than summed as numbers.
     */
    public String toString() {
        String s = this.country+","+
                   this.market+","+
                   this.instrument_group+","+
                   this.modifier+",";
        return s + this.commodity+","+
                   this.expiration_date+","+
                   this.strike_price;
    }

}
