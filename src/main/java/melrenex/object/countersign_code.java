/*
 * Carries three text identifiers and streams them as three writeUTF strings in the order
 * country_id, ex_customer, user_id. readExternal reads them back in that order and turns each
 * empty string into null.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class countersign_code implements Externalizable, Serializable, Cloneable {
	public String country_id = null;
	public String ex_customer = null;
	public String user_id = null;

	/**
	 * Only String fields, which are immutable, so the shallow copy from super.clone behaves like
	 * an independent one.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Order here must match readExternal, as the stream has no field tags.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		if (this.country_id == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.country_id);
		
		if (this.ex_customer == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.ex_customer);
		
		if (this.user_id == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.user_id);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// readUTF does not return null, so equals can be called on the result directly.
		this.country_id = in.readUTF();
		if (this.country_id.equals(""))
			this.country_id = null;
		this.ex_customer = in.readUTF();
		if (this.ex_customer.equals(""))
			this.ex_customer = null;
		this.user_id = in.readUTF();
		if (this.user_id.equals(""))
			this.user_id = null;
	}
}
