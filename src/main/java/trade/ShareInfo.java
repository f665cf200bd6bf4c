/*
 * Holds one share's total shares, price, lot size, numeric code and name, serialized field by
 * field. readExternal reads them in the order writeExternal writes them (a long, a float, two
 * ints, then a string), and toString leaves out the name.
 */
package trade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ShareInfo
	implements Externalizable
{
	static final long serialVersionUID = 20020301L;

	private long totalShares;
	private float price;
	private int lotSize;
	private int code;
	private String name;

	public void readExternal(
		ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		totalShares = in.readLong();
		price = in.readFloat();
		lotSize = in.readInt();
		code = in.readInt();
		name = in.readUTF();
	}

	public void writeExternal(
		ObjectOutput out)
	throws IOException
	{
		out.writeLong(totalShares);
		out.writeFloat(price);
		out.writeInt(lotSize);
		out.writeInt(code);
		out.writeUTF(name);
	}

	public String toString()
	{
		return (code + " " + price + " " + totalShares + " " + lotSize);
	}
}
