/*
 * Carries one message record and defines its own compact binary form for Java serialization.
 * writeExternal packs three boolean flags and three null markers into one leading mask byte, then
 * writes the fields in a fixed order, skipping any nullable field whose null bit is set.
 * readExternal reads the mask first and uses it both to set the booleans and to decide which
 * optional fields are present, so the two methods must keep the same field order.
 */
package hk.com.symevel.messageservice.data;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Date;

public class MSMessage implements Externalizable {
	private static final long serialVersionUID = 7477721892607841594L;

	/**
	 * Mask bits 0 to 2 hold the boolean flags, and bits 3 to 5 mark user_id, start_date and
	 * expire_date as null; bits 6 and 7 are not assigned here. Example: need_acknowledge true with
	 * user_id null gives mask 1 | 8 = 9.
	 */
	public final static byte BIT_FIELD_NEED_ACKNOWLEDGE = 1;
	public final static byte BIT_FIELD_SEND = 1 << 1;
	public final static byte BIT_FIELD_ACKNOWLEDGE = 1 << 2;
	public final static byte BIT_FIELD_NULL_USER_ID = 1 << 3;
	public final static byte BIT_FIELD_NULL_START_DATE = 1 << 4;
	public final static byte BIT_FIELD_NULL_EXPIRE_DATE = 1 << 5;

	public int send_id;

	public int msg_id;

	public short msg_type_id;

	public String msg_type;

	public short service_id;

	public short head_id;

	public String user_id;

	public boolean need_acknowledge;

	public Date start_date;

	public Date expire_date;

	public String msg;

	public Date msg_time;

	public boolean send;

	public boolean acknowledge;

	public MSMessage() {
	}

	public String toString() {
		StringBuilder sb = new StringBuilder(100);
		sb.append("[MSMessage] : ").append(send_id).append(',');
		sb.append(msg_id).append(',');
		sb.append(msg_type_id).append(',');
		sb.append(msg_type).append(',');
		sb.append(service_id).append(',');
		sb.append(head_id).append(',');
		sb.append(user_id).append(',');
		sb.append(need_acknowledge).append(',');
		sb.append(start_date).append(',');
		sb.append(expire_date).append(',');
		sb.append(msg).append(',');
		sb.append(msg_time).append(',');
		sb.append(send).append(',');
		sb.append(acknowledge);
		return sb.toString();
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		byte mask = in.readByte();
		this.need_acknowledge = (mask & BIT_FIELD_NEED_ACKNOWLEDGE) != 0;
		this.send = (mask & BIT_FIELD_SEND) != 0;
		this.acknowledge = (mask & BIT_FIELD_ACKNOWLEDGE) != 0;

		this.send_id = in.readInt();
		this.msg_id = in.readInt();
		this.msg_type_id = in.readShort();
		this.msg_type = in.readUTF();
		this.service_id = in.readShort();
		this.head_id = in.readShort();
		// A set null bit means nothing was written for that field, so no bytes are consumed and
		// the field becomes null.
		this.user_id = (mask & BIT_FIELD_NULL_USER_ID) == 0 ? in.readUTF() : null;
		this.start_date = (mask & BIT_FIELD_NULL_START_DATE) == 0 ? new Date(in.readLong()) : null;
		this.expire_date = (mask & BIT_FIELD_NULL_EXPIRE_DATE) == 0 ? new Date(in.readLong()) : null;
		this.msg = in.readUTF();
		this.msg_time = new Date(in.readLong());
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		byte mask = 0;
		if (this.need_acknowledge)
			mask = BIT_FIELD_NEED_ACKNOWLEDGE;
		if (this.send)
			mask |= BIT_FIELD_SEND;
		if (this.acknowledge)
			mask |= BIT_FIELD_ACKNOWLEDGE;
		if (this.user_id == null)
			mask |= BIT_FIELD_NULL_USER_ID;
		if (this.start_date == null)
			mask |= BIT_FIELD_NULL_START_DATE;
		if (this.expire_date == null)
			mask |= BIT_FIELD_NULL_EXPIRE_DATE;

		// msg_type, msg and msg_time have no null bit and are written unconditionally, so they
		// must be non-null here. Each string must also fit the writeUTF limit of 65535 encoded
		// bytes.
		out.writeByte(mask);

		out.writeInt(this.send_id);
		out.writeInt(this.msg_id);
		out.writeShort(this.msg_type_id);
		out.writeUTF(this.msg_type);
		out.writeShort(this.service_id);
		out.writeShort(this.head_id);
		if (this.user_id != null)
			out.writeUTF(this.user_id);
		if (this.start_date != null)
			out.writeLong(this.start_date.getTime());
		if (this.expire_date != null)
			out.writeLong(this.expire_date.getTime());
		out.writeUTF(this.msg);
		out.writeLong(this.msg_time.getTime());
	}

}
