/*
 * Carries the four optional string fields of an account record and serializes them by hand with
 * writeUTF. Null is mapped to an empty string on the way out and back to null on the way in.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class account implements Externalizable, Serializable, Cloneable
{
	public String country_id = null;
	public String ex_customer = null;
	public String account_id = null;
	public String filler_3 = null;


	// null strings are written as "" and read back as null
	public void writeExternal(ObjectOutput o) throws IOException
	{
		if			(country_id == null)		o.writeUTF("");
		else										o.writeUTF(country_id);
		if			(ex_customer == null)		o.writeUTF("");
		else										o.writeUTF(ex_customer);
		if			(account_id == null)		o.writeUTF("");
		else										o.writeUTF(account_id);
		if			(filler_3 == null)		o.writeUTF("");
		else										o.writeUTF(filler_3);
	}

	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		// Fields must be read in the same order writeExternal writes them. A field that held an
		// actual empty string also comes back as null, since the two cannot be told apart in the
		// stream.
		country_id = i.readUTF();
		if			(country_id.equals(""))		country_id = null;
		ex_customer = i.readUTF();
		if			(ex_customer.equals(""))		ex_customer = null;
		account_id = i.readUTF();
		if			(account_id.equals(""))		account_id = null;
		filler_3 = i.readUTF();
		if			(filler_3.equals(""))		filler_3 = null;
	}

	/**
	* Creates a shallow copy of this object
	**/
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}
}
