/*
 * Holds a user code as three strings with the same stream layout as countersign_code: country_id,
 * ex_customer and user_id, each through writeUTF. Null goes out as an empty string and any empty
 * string read back becomes null.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ex_user_code implements Externalizable, Serializable, Cloneable {
	public String country_id = null;
	public String ex_customer = null;
	public String user_id = null;

	/**
	 * String fields are immutable, so sharing them between the clone and the original has no side
	 * effects.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Order here must stay in step with readExternal.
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
		// Any empty value restores null, so "" does not survive a round trip.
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
