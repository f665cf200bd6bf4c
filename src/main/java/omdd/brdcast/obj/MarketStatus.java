/*
 * Holds one market status record that is serialized field by field through Externalizable and can
 * build a text key from some of its fields. writeExternal and readExternal use the same fixed
 * order and widths, so a change to one must be mirrored in the other and in whatever reads the
 * stream.
 */
package omdd.brdcast.obj;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Externalizable creates the object through the public no-arg constructor (here the implicit one)
 * before readExternal fills it, so adding a constructor must keep one.
 */
public class MarketStatus implements Externalizable
{
	/**
	 * A fixed stream class version; changing it makes previously serialized streams fail to load.
	 */
	static final long serialVersionUID = -1;
	
	public int sequenceNo;
	public short marketCode;
	public short statusCode;
	public long timestamp;
	public int sessionId;
	private String name;
	private String description;
	private String remark;
	private String extra;
	public int periodCode;
	public int periodMinutes;
	public short flags;

	/**
	 * Joins market code, status code, session id and timestamp with colons; e.g. 1, 2, 3 and 1000
	 * give "1:2:3:1000". Records that differ only in other fields share a key.
	 */
	public final String toKey()
	{
		StringBuilder keyBuilder = new StringBuilder();
		keyBuilder.append(marketCode).append(":");
		keyBuilder.append(statusCode).append(":");
		keyBuilder.append(sessionId).append(":");
		keyBuilder.append(timestamp);
		return keyBuilder.toString();
	}

	public void writeExternal(ObjectOutput objectoutput) throws IOException
	{
		objectoutput.writeInt(sequenceNo);
		objectoutput.writeShort(marketCode);
		objectoutput.writeShort(statusCode);
		objectoutput.writeLong(timestamp);
		objectoutput.writeInt(sessionId);
		// With ObjectOutputStream, a null string in any of these four fields makes writeUTF throw
		// NullPointerException.
		objectoutput.writeUTF(name);
		objectoutput.writeUTF(description);
		objectoutput.writeUTF(remark);
		objectoutput.writeUTF(extra);
		objectoutput.writeInt(periodCode);
		objectoutput.writeInt(periodMinutes);
		objectoutput.writeShort(flags);
	}

	public void readExternal(ObjectInput objectinput) throws IOException, ClassNotFoundException
	{
		sequenceNo = objectinput.readInt();
		marketCode = objectinput.readShort();
		statusCode = objectinput.readShort();
		timestamp = objectinput.readLong();
		sessionId = objectinput.readInt();
		name = objectinput.readUTF();
		description = objectinput.readUTF();
		remark = objectinput.readUTF();
		extra = objectinput.readUTF();
		periodCode = objectinput.readInt();
		periodMinutes = objectinput.readInt();
		flags = objectinput.readShort();
	}
}
