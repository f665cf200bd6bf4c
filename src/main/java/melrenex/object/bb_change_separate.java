/*
 * Holds an order number, a quantity, a reason byte and a filler string. These are written and read
 * in that fixed order, with null strings sent as empty ones.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class bb_change_separate implements Externalizable, Serializable, Cloneable
{
	public String order_number = null;
	public long mp_quantity = 0;
	public byte change_reason = 0;
	public String filler_3 = null;

	/**
	* Creates a shallow copy of this object
	**/
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void writeExternal(ObjectOutput o) throws IOException
	{
		if			(order_number == null)		o.writeUTF("");
		else										o.writeUTF(order_number);
		o.writeLong(mp_quantity);
		o.writeByte(change_reason);
		if			(filler_3 == null)		o.writeUTF("");
		else										o.writeUTF(filler_3);
	}

	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		// The reads must mirror writeExternal exactly: UTF, long, byte, UTF. An empty string read
		// back becomes null.
		order_number = i.readUTF();
		if			(order_number.equals(""))		order_number = null;
		mp_quantity = i.readLong();
		change_reason = i.readByte();
		filler_3 = i.readUTF();
		if			(filler_3.equals(""))		filler_3 = null;
	}


	public String toString()
	{
		// String concatenation prints null fields as the text null rather than failing.
		return order_number+","+mp_quantity+","+change_reason+","+filler_3;

	}
}
