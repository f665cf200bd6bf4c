/*
 * One price band of a spread table: prices up to maxPrice move in steps of tickSize. It is
 * serialized as two ints then a short, and toString prints "[min,max,tick]".
 */
package trade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Item
	implements Externalizable
{
	static final long serialVersionUID = 20020105L;

	public int minPrice, maxPrice;
	public short tickSize;
	public void readExternal(
		ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		minPrice = in.readInt();
		maxPrice = in.readInt();
		tickSize = in.readShort();
	}

	public void writeExternal(
		ObjectOutput out)
	throws IOException
	{
		out.writeInt(minPrice);
		out.writeInt(maxPrice);
		out.writeShort(tickSize);
	};

	public String toString()
	{
		return ("[" + minPrice + ","
			+ maxPrice + ","
			+ tickSize + "]"
			);
	}
}
