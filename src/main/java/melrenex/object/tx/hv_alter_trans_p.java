/*
 * Carries the same record as hv_alter_trans plus a trading_code: a series, tcode, an order number,
 * an order_var, a give-up member, exchange info, a total volume, a one-byte delta quantity, a
 * filler string and a balance quantity. writeExternal writes the transaction_type part first, then
 * these fields in declaration order. readExternal reads them in that order, mapping empty strings
 * to null. toString joins them with commas.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.give_up_member;
import melrenex.object.order_var;
import melrenex.object.series;
import melrenex.object.trading_code;
import melrenex.object.transaction_type;

public class hv_alter_trans_p
	extends transaction_type
	implements Externalizable, Serializable, Cloneable
{
	public series         sis         = null;
	public trading_code   tcode       = null;
	public String         order_number   = null;
	public order_var      orderv      = null;
	public give_up_member giveup      = null;
	public exchange_info  xchg_info   = null;
	public long           total_volume   = 0;
	/**
	 * A single signed byte, limited to -128 through 127. A cast from a larger int wraps, so 130
	 * becomes -126.
	 */
	public byte           delta_quantity = 0;
	public String         filler_3    = null;
	public long           balance_quantity = 0;
	
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		super.writeExternal(dest);
		
		dest.writeObject(sis);
		// tcode comes right after sis, so this layout is not interchangeable with the one
		// hv_alter_trans writes.
		dest.writeObject(tcode);
		// null is written as an empty string
		if (order_number == null) dest.writeUTF("");
		else                      dest.writeUTF(order_number);
		dest.writeObject(orderv);
		dest.writeObject(giveup);
		dest.writeObject(xchg_info);
		dest.writeLong(total_volume);
		dest.writeByte(delta_quantity);
		// Same empty-for-null rule as order_number. writeUTF rejects strings that encode to more
		// than 65535 bytes.
		if (filler_3 == null) dest.writeUTF("");
		else                  dest.writeUTF(filler_3);
		dest.writeLong(balance_quantity);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(src);
		
		sis = (series)src.readObject();
		tcode = (trading_code)src.readObject();
		// an empty string reads back as null
		order_number = src.readUTF();
		if (order_number.equals("")) order_number = null;
		orderv = (order_var)src.readObject();
		giveup = (give_up_member)src.readObject();
		xchg_info = (exchange_info)src.readObject();
		// The readLong, readByte and readLong calls must match the primitive writes exactly. A
		// wrong width shifts every later read.
		total_volume = src.readLong();
		delta_quantity = src.readByte();
		filler_3 = src.readUTF();
		if (filler_3.equals("")) filler_3 = null;
		balance_quantity = src.readLong();
		
	}
	
	public String toString() {
		String retval;
		retval = super.toString() + ",";
		// sis, tcode, orderv, giveup and xchg_info must be non-null, or toString throws
		// NullPointerException.
		retval = retval + sis.toString() + ",";
		retval = retval + tcode.toString() + ",";
		retval = retval + order_number + ",";
		retval = retval + orderv.toString() + ",";
		retval = retval + giveup.toString() + ",";
		retval = retval + xchg_info.toString() + ",";
		retval = retval + total_volume + ",";
		retval = retval + delta_quantity + ",";
		retval = retval + filler_3 + ",";
		retval = retval + balance_quantity;
		return retval;
	}
	
}
