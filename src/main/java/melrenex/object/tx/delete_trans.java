/*
 * Carries a series, an order number, a whose value, a bid_or_ask byte, customer info and exchange
 * info as one transaction record. writeExternal writes the transaction_type part first, then these
 * fields in declaration order. readExternal reads them back in that order, turning empty strings
 * into null. toString joins them with commas and prints exchange_info.blank() when xchg_info is
 * null.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.series;
import melrenex.object.transaction_type;
import melrenex.object.whose;

public class delete_trans
	extends transaction_type
	implements Externalizable, Serializable, Cloneable
{
	public series        sis         = null;
	public String        order_number = null;
	public whose         w           = null;
	/**
	 * Defaults to 0 and travels as one raw byte. This class gives no meaning to its values.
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
		// null is written as an empty string
		if (order_number == null) dest.writeUTF("");
		else                      dest.writeUTF(order_number);
		dest.writeObject(w);
		dest.writeByte(bid_or_ask);
		// customer_info follows the same empty-for-null rule as order_number, and writeUTF caps
		// both at 65535 encoded bytes.
		if (customer_info == null) dest.writeUTF("");
		else                       dest.writeUTF(customer_info);
		dest.writeObject(xchg_info);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(src);
		sis = (series)src.readObject();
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
		// sis and w must be non-null or NullPointerException follows. bid_or_ask prints as a
		// signed decimal, so a byte 0x80 shows as "-128".
		retval += sis.toString() + ",";
		retval += order_number + ",";
		retval += w.toString() + ",";
		retval += bid_or_ask + ",";
		retval += customer_info + ",";
		// Only xchg_info has a null fallback here, so a record without exchange info still prints
		// a full line.
		if (xchg_info != null)
			 retval += xchg_info.toString();
		else retval += exchange_info.blank();
		
		return retval;
	}
	
}
