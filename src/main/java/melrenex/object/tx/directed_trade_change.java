/*
 * Wraps one cl_trade_change_api as a broadcast_type message. The broadcast_type part is written
 * and read first, then the change object. toString appends the change's text after the base text.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.broadcast_type;
import melrenex.object.cl_trade_change_api;

public class directed_trade_change
	extends broadcast_type
	implements Externalizable, Serializable, Cloneable
{
	public cl_trade_change_api change = null;
	
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		super.writeExternal(dest);
		
		dest.writeObject(change);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(src);
		
		change = (cl_trade_change_api)src.readObject();
		
	}
	
	public String toString() {
		String retval;
		retval = super.toString() + ",";
		// change must be non-null, or toString throws NullPointerException.
		retval = retval + change.toString();
		return retval;
	}
	
}
