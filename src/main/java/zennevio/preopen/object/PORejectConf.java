package zennevio.preopen.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Date;

/**
 * Serialized record of a rejected pre-open order. The read and write methods must keep the same
 * field order and types, or the stream will not decode.
 */
public class PORejectConf
	implements Externalizable, Serializable, Cloneable
{
	private static final String VERSION = "1.1";

		public static final void Version()
		{
			System.out.println("Version : " + VERSION);
		}

	public PORejectConf()
	{

	}

	/** Ref No of preopen order */
	public int preopenRef = 0;
	/** Client BNO */
	public String client = "";
	/** account type, 0 = cash, other are margin */
	public int accType = 0;
	/** side, 'B'=buy, 'S'=sell, 'C'=cancel */
	public char side = 'B';
	/** Security Code */
	public int sctyCode = 0;
	/** proposal price */
	public float price = 0;
	/** Quantity requested */
	public int orderQty = 0;
	/** error code for reject reason */
	public int errcode = 0;
	/** error message for reject reason */
	public String errmsg = "";

	/** Timestamp this entry is created, by auto server */
	public Date create_time = null;
	/** Media for latest comfirmation; 0 = dealer terminal, 1 = FAX */
	public int confirm_media = 0;
	/** Client Contact for client confirmation */
	public String contact = "";
	/** Trading house employee ID who confirm the change */
	public String confirm_by = "";
	/** Timestamp for latest change */
	public Date confirm_time = null;

	/**
	 * The copy is shallow, so both copies share the same Date objects.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Strings come back exactly as written, so they are never null after a read; the dates may be
	 * null.
	 */
	public void readExternal(ObjectInput in)
		throws IOException, ClassNotFoundException
	{
		this.preopenRef = in.readInt();
		this.client = in.readUTF();
		this.accType = in.readInt();
		this.side = in.readChar();
		this.sctyCode = in.readInt();
		this.price = in.readFloat();
		this.orderQty = in.readInt();
		this.errcode = in.readInt();
		this.errmsg = in.readUTF();
		this.create_time = (Date)in.readObject();
		this.confirm_media = in.readInt();

		this.contact = in.readUTF();
		this.confirm_by = in.readUTF();
		this.confirm_time = (Date)in.readObject();
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		out.writeInt(this.preopenRef);
		// writeUTF cannot take null, so null strings are replaced by "" and the field itself is
		// changed to "" on the object.
		if (this.client == null)
			this.client = "";
		out.writeUTF(this.client);
		out.writeInt(this.accType);
		out.writeChar(this.side);
		out.writeInt(this.sctyCode);
		out.writeFloat(this.price);
		out.writeInt(this.orderQty);
		out.writeInt(this.errcode);
		if (this.errmsg == null)
			this.errmsg = "";
		out.writeUTF(this.errmsg);
		// Dates are written as objects so that null is kept; the strings cannot keep null this
		// way.
		out.writeObject(this.create_time);
		out.writeInt(this.confirm_media);

		if (this.contact == null)
			this.contact = "";
		out.writeUTF(this.contact);
		if (this.confirm_by == null)
			this.confirm_by = "";
		out.writeUTF(this.confirm_by);
		out.writeObject(this.confirm_time);
	}
}
