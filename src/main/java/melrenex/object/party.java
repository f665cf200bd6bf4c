package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Party of an order: two strings followed by a two-byte char. A null string is sent as "" and read back as null.
 */
public class party implements Externalizable, Serializable, Cloneable {
	public String country_id = null;
	public String ex_customer = null;
	public char filler_1 = ' ';

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		if (this.country_id == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.country_id);
		
		if (this.ex_customer == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.ex_customer);
		
		// filler_1 is a char and is never null, so it is written directly.
		out.writeChar(this.filler_1);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.country_id = in.readUTF();
		if (this.country_id.equals(""))
			this.country_id = null;
		
		this.ex_customer = in.readUTF();
		if (this.ex_customer.equals(""))
			this.ex_customer = null;
		
		this.filler_1 = in.readChar();
	}
	
	/**
	 * A null string prints as "null". A default instance prints as "null,null, ".
	 */
	public String toString(){
		String msg = this.country_id + "," + this.ex_customer + "," + this.filler_1;
		return msg;
	}
}
