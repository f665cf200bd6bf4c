/*
 * Extends broadcast_type with an item count, a size and a Vector of elements, serialized right
 * after the parent's three fields.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

public class broadcast_hdr extends broadcast_type implements Externalizable, Serializable, Cloneable
{
	public short items = 0;
	public short size = 0;
	public Vector elements = new Vector();


	public String toString()
	{
		String strRet = super.toString()+","+items+","+size;
		// Loops up to items, not the vector's size, so it relies on elements holding at least
		// items entries. With fewer, get throws ArrayIndexOutOfBoundsException.
		for (int ii = 0; ii < items; ++ii)
			strRet += ","+elements.get(ii).toString();
		return strRet;
	}

	public void writeExternal(ObjectOutput o) throws IOException
	{
		super.writeExternal(o);
		o.writeShort(items);
		o.writeShort(size);
		o.writeObject(elements);
	}

	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		// The parent reads first because its writeExternal also wrote first.
		super.readExternal(i);
		items = i.readShort();
		size = i.readShort();
		elements = (Vector) i.readObject();
	}

	/**
	* Creates a shallow copy of this object
	**/
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}


}
