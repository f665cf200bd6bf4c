/*
 * Wraps an infobj together with an int flag named force, serializing the flag before the object.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class auth_infobj implements Externalizable, Serializable, Cloneable
{
	public infobj info = null;

	public int force = 0;

	/**
	* Creates a shallow copy of this object
	**/
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void writeExternal(ObjectOutput o) throws IOException
	{
		o.writeInt(force);
		o.writeObject(info);
	}

	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		force = i.readInt();
		// The cast throws ClassCastException if the stream holds anything other than an infobj or
		// null at this position.
		info = (infobj) i.readObject();
	}

	public String toString()
	{
		// Throws NullPointerException when info is null, since toString is called on it directly.
		return info.toString()+","+force;
	}

}
