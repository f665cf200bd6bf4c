/*
 * Holds login parameters: user, password, gateway node, port, application identity, a forced flag
 * and a filler, streamed in that order. Strings go through writeUTF with null written as empty and
 * any empty string read back as null. port is a four-byte int and forced a single byte. toString
 * shows the same fields but hides the password text.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class login implements Externalizable, Serializable, Cloneable {
	public String user = null;
	public String pass = null;
	public String gateway_node = null;
	/**
	 * Carried as a full int, so any int value goes on the stream unchecked.
	 */
	public int port = 0;
	public String appl_ident = null;
	public byte forced = 0;
	public String filler_3 = null;

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.user = in.readUTF();
		if (this.user.equals(""))
			this.user = null;
		this.pass = in.readUTF();
		if (this.pass.equals(""))
			this.pass = null;
		this.gateway_node = in.readUTF();
		if (this.gateway_node.equals(""))
			this.gateway_node = null;
		// port sits between gateway_node and appl_ident on the stream, so its position must match
		// writeExternal.
		this.port = in.readInt();
		this.appl_ident = in.readUTF();
		if (this.appl_ident.equals(""))
			this.appl_ident = null;
		this.forced = in.readByte();
		this.filler_3 = in.readUTF();
		if (this.filler_3.equals(""))
			this.filler_3 = null;
	}

	/**
	 * Same order as readExternal; each string field needs the null check because writeUTF throws
	 * on null.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		if (this.user == null)
			out.writeUTF("");
		else
			out.writeUTF(this.user);
		if (this.pass == null)
			out.writeUTF("");
		else
			out.writeUTF(this.pass);
		if (this.gateway_node == null)
			out.writeUTF("");
		else
			out.writeUTF(this.gateway_node);
		out.writeInt(this.port);
		if (this.appl_ident == null)
			out.writeUTF("");
		else
			out.writeUTF(this.appl_ident);
		out.writeByte(this.forced);
		if (this.filler_3 == null)
			out.writeUTF("");
		else
			out.writeUTF(this.filler_3);
	}

	/**
	 * All fields are strings or primitives, so the shallow copy is independent.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	/**
	 * The output shows pass masked, in the same order as the stream fields.
	 */
	public String toString(){
		// A null pass prints as null and any set value as four asterisks, so the text tells only
		// whether a password is present, not its length.
		String msg = this.user + "," + (this.pass == null ? null : "****") + "," + this.gateway_node + ",";
		msg += this.port + "," + this.appl_ident + "," + this.forced + "," + this.filler_3;
		return msg;
	}
}
