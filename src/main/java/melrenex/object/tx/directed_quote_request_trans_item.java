/*
 * Wraps one party object as a stream item, writing and reading only that object.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.party;

public class directed_quote_request_trans_item
	implements Externalizable, Serializable, Cloneable
{
	public party pty = null;
	
	/**
	 * The superclass is Object, so clone gives a shallow copy in which both objects share the same
	 * party.
	 */
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		dest.writeObject(pty);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		pty = (party)src.readObject();
		
	}
	
}
