/*
 * Wraps the band array of one spread key as stored by SpreadTable. It serializes the array as one
 * object followed by an int version and reads them back in that order.
 */
package trade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Spread
	implements Externalizable
{
	static final long serialVersionUID = 20020105L;

	public Item items[];
	private int version = 0;

	public void readExternal(
		ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		items = (Item[])in.readObject();
		version = in.readInt();
	}

	public void writeExternal(
		ObjectOutput out)
	throws IOException
	{
		out.writeObject(items);
		out.writeInt(version);
	}
}
