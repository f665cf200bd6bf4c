/*
 * Extends transaction_type with an item count, a size and a Vector of elements, and serializes
 * these after the parent's own fields.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

public class answer_hdr extends transaction_type implements Externalizable, Serializable, Cloneable
{
	public short items = 0;
	public short size = 0;
	public Vector elements = new Vector();

	public String toString()
	{
		String strRet = super.toString()+","+items+","+size;
		// Walks the vector's real size, so items and elements need not agree for this to succeed.
		for (int ii = 0; ii < elements.size(); ii++)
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
		super.readExternal(i);
		items = i.readShort();
		size = i.readShort();
		// Replaces the vector with the one read back, so every element written must have been
		// serializable.
		elements = (Vector) i.readObject();
	}
	/**
	* Creates a shallow copy of this object
	**/
	public Object clone()  throws CloneNotSupportedException
	{
		// super.clone copies only the reference, so a clone and its source share one elements
		// vector.
		return super.clone();
	}
}
