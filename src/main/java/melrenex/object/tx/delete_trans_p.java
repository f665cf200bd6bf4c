/*
 * Carries the same record as delete_trans plus a trading_code: a series, tcode, an order number, a
 * whose value, a bid_or_ask byte, customer info and exchange info. writeExternal writes the
 * transaction_type part first, then these fields in declaration order. readExternal reads them
 * back in that order, mapping empty strings to null. toString joins the values with commas and
 * uses exchange_info.blank() for a null xchg_info.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.series;
import melrenex.object.trading_code;
import melrenex.object.transaction_type;
import melrenex.object.whose;

public class delete_trans_p
	extends transaction_type
	implements Externalizable, Serializable, Cloneable
{
	public series        sis         = null;
	public trading_code  tcode       = null;
	public String        order_number = null;
	public whose         w           = null;
	/**
	 * Defaults to 0 and is sent as one raw byte, with no meaning given to it in this class.
	 */
	public byte          bid_or_ask  = (byte)0x00;
	public String        customer_info = null;
	public exchange_info xchg_info   = null;
	
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		super.writeExternal(dest);
		dest.writeObject(sis);
		// The extra tcode object comes right after sis, so this layout differs from the one
		// delete_trans writes.
		dest.writeObject(tcode);
		// null is written as an empty string
		if (order_number == null) dest.writeUTF("");
		else                      dest.writeUTF(order_number);
		dest.writeObject(w);
		dest.writeByte(bid_or_ask);
		// Same empty-for-null rule as order_number. writeUTF throws UTFDataFormatException above
		// 65535 encoded bytes.
		if (customer_info == null) dest.writeUTF("");
		else                       dest.writeUTF(customer_info);
		dest.writeObject(xchg_info);
		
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
		w = (whose)src.readObject();
		bid_or_ask = src.readByte();
		customer_info = src.readUTF();
		if (customer_info.equals("")) customer_info = null;
		xchg_info = (exchange_info)src.readObject();
		
	}
	
	public String toString() {
		String retval;
		retval = super.toString() + ",";
		// sis, tcode and w must be non-null or NullPointerException follows. The byte prints
		// signed, so 0xFF shows as "-1".
		retval += sis.toString() + ",";
		retval += tcode.toString() + ",";
		retval += order_number + ",";
		retval += w.toString() + ",";
		retval += bid_or_ask + ",";
		retval += customer_info + ",";
		// Only xchg_info falls back, to exchange_info.blank(), when null.
		if (xchg_info != null)
			 retval += xchg_info.toString();
		else retval += exchange_info.blank();
		
		return retval;
	}
	
}
