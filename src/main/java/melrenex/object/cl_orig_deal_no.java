/*
 * Wraps one int deal number and serializes it as four bytes.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class cl_orig_deal_no implements Externalizable, Serializable, Cloneable
{
	public int orig_deal_no = 0;						// original deal number

	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * No tag or length precedes the value, so the reader and writer must both use readInt and
	 * writeInt.
	 */
	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		orig_deal_no = i.readInt();
	}

	public void writeExternal(ObjectOutput o) throws IOException
	{
		o.writeInt(orig_deal_no);
	}
}
