/*
 * Carries one depth entry for a series: nominal, quantity, side and a long timestamp, externalized
 * in that order after the series id, which travels as "" when null and comes back as null.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Odepth implements
	  	  Externalizable
		, Cloneable
{
	public String series_id = null;
    public int nominal = 0;
    public int qty = 0;
    public char side = '-';
    public long timestamp = 0;

    /**
     * Shallow copy; all fields are primitives or an immutable String.
     */
    public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void writeExternal(ObjectOutput out)
	throws IOException
	{
		if ( series_id == null )
			out.writeUTF("");
		else
			out.writeUTF(series_id);
		out.writeInt(nominal);
		out.writeInt(qty);
		out.writeChar(side);
		out.writeLong(timestamp);
	}

	public void readExternal(ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		series_id = in.readUTF();
		if ( series_id.equals("") )
			series_id = null;
		nominal = in.readInt();
		qty = in.readInt();
		side = in.readChar();
		timestamp = in.readLong();
	}
}
