/*
 * Holds seven primitive fields and copies them to and from an object stream in a fixed order, so
 * only readExternal, reading in the same order, can rebuild what writeExternal wrote.
 * Deserialization calls the public no-argument constructor and then readExternal. The fields and
 * their layout match orig_series exactly.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class new_series implements Externalizable, Serializable, Cloneable  {
    public byte country                     = 0;
    public byte market                      = 0;
    public byte instrument_group            = 0;
    public byte modifier                    = 0;
    public short commodity                  = 0;
    public short expiration_date            = 0;
    public int strike_price                 = 0;
    public new_series()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Writes 12 bytes: four single bytes, two 2-byte shorts and a 4-byte int. Any reordering
        // here must be mirrored in readExternal.
        out.writeByte(country);
        out.writeByte(market);
        out.writeByte(instrument_group);
        out.writeByte(modifier);
        out.writeShort(commodity);
        out.writeShort(expiration_date);
        out.writeInt(strike_price);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        country                     = in.readByte();
        market                      = in.readByte();
        instrument_group            = in.readByte();
        modifier                    = in.readByte();
        commodity                   = in.readShort();
        expiration_date             = in.readShort();
        strike_price                = in.readInt();
    }
};
