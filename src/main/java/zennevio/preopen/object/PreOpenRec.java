package zennevio.preopen.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Date;

/**
 * Pre-open Order Record
 */
public class PreOpenRec
	implements Externalizable, Serializable, Cloneable
{
	/**
	 * Field order is part of the wire format; it must match readExternal and writeExternal in
	 * every program that exchanges this record.
	 */
	private static final String VERSION = "1.1";

		public static final void Version()
		{
			System.out.println("Version : " + VERSION);
		}
	
	public PreOpenRec()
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
	public float price = 0f;
	/** Trading house order reference */
	public String orderRef = "";
	/** Trading house last transaction in this order */
	public String orderSeq = "";
	/** Trading House Code or Broker Number */
	public String broker = "";
	/** Quantity requested */
	public int orderQty = 0;
	/** Filled Quantity after Scale */
	public int filledQty = 0;
	/** Remaining order quantity has been reduced i.e. cancelled */
	public int reducedQty = 0;
	/** Volume rate in % send by order produces server */
	public int volume = 0;
	/** Trading Platform Source Terminal */
	public String terminal = "";
	/** Order Type Source i.e. mobile */
	public int orderSrc = 0;
	/** Order Expiry time */
	public Date expiry_time = null;
	/** Status */
	public char status = 'A';
	/** confirmed orders for each approval price */
	public boolean confirmed = false;
	/** error code for reject reason */
	public int errcode = 0;
	/** error message for reject reason */
	public String errmsg = "";
	/** remark for approval and others issues */
	public String remark = "";
	/** create by agent ID */
	public String create_by = "";
	/** Timestamp this entry is created, by auto server */
	public Date create_time = null;
	/** last update agent ID for order rec update */
	public String update_by = "";
	/** Timestamp for late change */
	public Date update_time = null;
	/** Trading house employee ID who confirm the change */
	public String confirm_by = "";
	/** Timestamp for last change */
	public Date confirm_time = null;
	/** Previous order ref no. with order price for modification only */
	public int oldref = 0;
	/** Previous order order quantity for modification only */
	public int oldqty = 0;
	/** Previous order price for modification only */
	public float oldprice = 0;

	/**
	 * The copy is shallow, so the original and the clone share their Date objects.
	 */
	public Object clone()
		throws CloneNotSupportedException
	{
		return super.clone();	
	}
	
	/**
	 * The order of reads here must mirror writeExternal exactly, one call per field with the same
	 * type.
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
		this.orderRef = in.readUTF();
		this.orderSeq = in.readUTF();
		this.broker = in.readUTF();

		this.orderQty = in.readInt();
		this.filledQty = in.readInt();
		this.reducedQty = in.readInt();
		this.volume = in.readInt();
		this.terminal = in.readUTF();
		this.orderSrc = in.readInt();
		this.expiry_time = (Date)in.readObject();

		this.status = in.readChar();
		this.confirmed = in.readBoolean();
		this.errcode = in.readInt();
		this.errmsg = in.readUTF();
		this.remark = in.readUTF();
		this.create_by = in.readUTF();
		this.create_time = (Date)in.readObject();
		this.update_by = in.readUTF();
		this.update_time = (Date)in.readObject();
		this.confirm_by = in.readUTF();
		this.confirm_time = (Date)in.readObject();
		this.oldref = in.readInt();
		this.oldqty = in.readInt();
		this.oldprice = in.readFloat();
	}
	
	/**
	 * Null strings are changed to "" on this object before writing, because writeUTF cannot take
	 * null. Dates are written as objects and may stay null.
	 */
	public void writeExternal(ObjectOutput out)
		throws IOException
	{	
		out.writeInt(this.preopenRef);
		if (this.client == null)
			this.client = "";
		out.writeUTF(this.client);
		out.writeInt(this.accType);
		out.writeChar(this.side);
		out.writeInt(this.sctyCode);
		out.writeFloat(this.price);
		if (this.orderRef == null)
			this.orderRef = "";
		out.writeUTF(this.orderRef);
		if (this.orderSeq == null)
			this.orderSeq = "";
		out.writeUTF(this.orderSeq);
		if (this.broker == null)
			this.broker = "";
		out.writeUTF(this.broker);

		out.writeInt(this.orderQty);
		out.writeInt(this.filledQty);
		out.writeInt(this.reducedQty);
		out.writeInt(this.volume);
		if (this.terminal == null)
			this.terminal = "";
		out.writeUTF(this.terminal);
		out.writeInt(this.orderSrc);
		out.writeObject(this.expiry_time);

		out.writeChar(this.status);
		out.writeBoolean(this.confirmed);
		out.writeInt(this.errcode);
		if (this.errmsg == null)
			this.errmsg = "";
		out.writeUTF(this.errmsg);
		if (this.remark == null)
			this.remark = "";
		out.writeUTF(this.remark);
		if (this.create_by == null)
			this.create_by = "";
		out.writeUTF(this.create_by);
		out.writeObject(this.create_time);
		if (this.update_by == null)
			this.update_by = "";
		out.writeUTF(this.update_by);
		out.writeObject(this.update_time);
		if (this.confirm_by == null)
			this.confirm_by = "";
		out.writeUTF(this.confirm_by);
		out.writeObject(this.confirm_time);
		out.writeInt(this.oldref);
		out.writeInt(this.oldqty);
		out.writeFloat(this.oldprice);		
	}
}
