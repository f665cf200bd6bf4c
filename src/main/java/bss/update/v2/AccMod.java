/*
 * Carries trading amounts, three limits, an owner string, a password string, an option object and
 * a role, and serializes them field by field. readExternal mirrors the order of writeExternal
 * exactly. Null strings are written as "" and read back as null. option goes through writeObject
 * and readObject, so it travels as a full serialized object. toString joins most fields into one
 * comma-separated line.
 */
package bss.update.v2;

import java.io.Externalizable;
import java.io.Serializable;

public class AccMod implements Externalizable, Serializable, Cloneable
{
	private static final String VERSION = "1.3";
	public static final long serialVersionUID = 20031229L;

	public static final void Version()
	{
		System.out.println("Version : " + VERSION);
	}

  public static final int USER = 11, FC = 21;

	public double buying = 0.0, selling = 0.0, sold = 0.0, bought = 0.0;
	/**
	 * trxLimit starts at 1000000.0, parsed from a string; buyLimit and sellLimit start at -1.
	 */
	public float buyLimit = -1, sellLimit = -1, trxLimit = Float.parseFloat(
			"1000000.0");
	public double deficitLimit = 500000.0, deficited = 0.0;
	public int role = -1;
	public Object option = null;
	public String owner = null;
	public String tradePwd = null;
	public double netPurchaseAmt = 0.0;
	public double clrPurchaseAmt = 0.0;

	/**
	 * The order must match writeExternal: four amounts, three float limits, owner, tradePwd, two
	 * purchase amounts, deficit limit, deficited, option, role.
	 */
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException,
			ClassNotFoundException
	{

		this.buying = in.readDouble();
		this.selling = in.readDouble();
		this.sold = in.readDouble();
		this.bought = in.readDouble();
		this.buyLimit = in.readFloat();
		this.sellLimit = in.readFloat();
		this.trxLimit = in.readFloat();

		this.owner = in.readUTF();
		if (this.owner.equals(""))
		{
			this.owner = null;
		}

		this.tradePwd = in.readUTF();
		if (this.tradePwd.equals(""))
		{
			this.tradePwd = null;
		}

		netPurchaseAmt = in.readDouble();
		clrPurchaseAmt = in.readDouble();
		this.deficitLimit = in.readDouble();
		this.deficited = in.readDouble();
		// readObject throws ClassNotFoundException if the class of the stored option cannot be
		// found by the reader.
		this.option = in.readObject();
		this.role = in.readInt();
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
	{

		out.writeDouble(this.buying);
		out.writeDouble(this.selling);

		out.writeDouble(this.sold);
		out.writeDouble(this.bought);

		out.writeFloat(this.buyLimit);
		out.writeFloat(this.sellLimit);
		out.writeFloat(this.trxLimit);

		// As with owner, a null tradePwd is replaced by "" on this object before writing, so the
		// field stays "" afterwards.
		if (this.owner == null)
		{
			this.owner = "";
		}
		out.writeUTF(this.owner);

		if (this.tradePwd == null)
		{
			this.tradePwd = "";
		}
		out.writeUTF(this.tradePwd);

		out.writeDouble(this.netPurchaseAmt);
		out.writeDouble(this.clrPurchaseAmt);
		out.writeDouble(this.deficitLimit);
		out.writeDouble(this.deficited);
		// option must be null or serializable, or writeObject throws NotSerializableException.
		out.writeObject(option);
		out.writeInt(this.role);
	}

	/**
	 * String concatenation prints a null owner or tradePwd as "null". The order here is owner,
	 * buying, selling, bought, sold, the limits and the rest, which differs from the serialization
	 * order.
	 */
	public String toString()
	{
		String str = this.owner + " -- " +
				this.buying + ", " + this.selling + ", " +
				this.bought + ", ";
		str += this.sold + ", " + this.buyLimit + ", " + this.sellLimit + ", " +
				this.tradePwd + ", ";
		str += this.trxLimit + ", " + this.netPurchaseAmt + ", " +
				this.clrPurchaseAmt + ", ";
		str += this.deficitLimit + ", " + this.deficited + ", " + this.role;
		return str;
	}

	/**
	 * Makes a shallow copy, so the option object is shared between the original and the clone.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (Exception e)
		{
			System.out.println(e);
			return null;
		}
	}

}
