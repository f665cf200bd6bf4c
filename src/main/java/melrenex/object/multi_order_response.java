/*
 * Holds a status, an acknowledgement, an item number and a filler for one response and streams
 * them as two ints, a byte and a writeUTF string, read back in the same order. The filler is
 * written as empty when null and read back as null when empty.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class multi_order_response implements Externalizable, Serializable,
		Cloneable {
	public int transaction_status = 0;
	public int trans_ack = 0;
	/**
	 * One byte on the stream, so item_number holds only -128 to 127.
	 */
	public byte item_number = 0;
	public String filler_3 = null;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Order and widths here must match readExternal exactly.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(this.transaction_status);
		out.writeInt(this.trans_ack);
		out.writeByte(this.item_number);
		if (this.filler_3 == null)
			out.writeUTF("");
		else
			out.writeUTF(this.filler_3);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.transaction_status = in.readInt();
		this.trans_ack = in.readInt();
		this.item_number = in.readByte();
		// An empty filler_3 becomes null, so "" does not survive a round trip.
		this.filler_3 = in.readUTF();
		if (this.filler_3.equals(""))
			this.filler_3 = null;
	}
}
