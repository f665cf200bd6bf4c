/*
 * Extends broadcast_type with heartbeat interval, instance numbers, a description and a filler
 * char. Both stream methods hand the parent's part to super first and then handle the local fields
 * in the same order. description travels through writeUTF, with null sent as empty and an empty
 * string read back as null.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class info_heartbeat extends broadcast_type implements Externalizable,
		Serializable, Cloneable {
	public byte heartbeat_interval = 0;
	public byte instance = 0;
	public byte tot_instances = 0;
	public String description = null;
	public char filler_1 = ' ';

	/**
	 * Shallow copy through the parent's clone chain; fields are primitives or an immutable string.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// The parent's data comes first on the stream and readExternal reads it first too; moving
		// the super call in only one method would misalign every field.
		super.writeExternal(out);
		out.writeByte(this.heartbeat_interval);
		out.writeByte(this.instance);
		out.writeByte(this.tot_instances);
		if (this.description == null)
			out.writeUTF("");
		else
			out.writeUTF(this.description);
		out.writeChar(this.filler_1);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		this.heartbeat_interval = in.readByte();
		this.instance = in.readByte();
		this.tot_instances = in.readByte();
		// An empty description comes back as null.
		this.description = in.readUTF();
		if (this.description.equals(""))
			this.description = null;
		this.filler_1 = in.readChar();
	}
}
