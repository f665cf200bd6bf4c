/*
 * Pairs an int message id with an arbitrary payload object and serializes them by hand: the id as
 * four bytes, then the payload through writeObject.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class MsgTrunk implements Externalizable, Serializable, Cloneable
{
	public int msgid = 0;
	/**
	 * The payload must itself be serializable, or writeObject throws NotSerializableException.
	 */
	public Object msg = null;
	
	/**
	* Creates a shallow copy of this object
	**/
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}
	
	public void writeExternal(ObjectOutput o) throws IOException
	{
		o.writeInt(msgid);
		o.writeObject(msg);
	}

	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		msgid = i.readInt();
		msg = i.readObject();
	}	
}
