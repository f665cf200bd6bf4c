/*
 * Carries a series, an order_var, a give-up member, exchange info and a total volume as one
 * transaction record. writeExternal writes the transaction_type part first, then these fields in
 * declaration order. readExternal reads them back in that same order, so both must change
 * together. toString joins the values with commas.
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
import melrenex.object.transaction_type;

public class hv_order_trans
	extends transaction_type
	implements Externalizable, Serializable, Cloneable
{
	public series         sis         = null;
	public order_var      orderv      = null;
	public give_up_member giveup      = null;
	public exchange_info  xchg_info   = null;
	public long           total_volume = 0;
	
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		super.writeExternal(dest);
		
		dest.writeObject(sis);
		dest.writeObject(orderv);
		dest.writeObject(giveup);
		dest.writeObject(xchg_info);
		// total_volume goes out as an eight-byte long after the objects, and readExternal reads it
		// last with readLong.
		dest.writeLong(total_volume);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(src);
		
		sis = (series)src.readObject();
		orderv = (order_var)src.readObject();
		giveup = (give_up_member)src.readObject();
		xchg_info = (exchange_info)src.readObject();
		total_volume = src.readLong();
		
	}
	
	public String toString() {
		String retval;
		retval = super.toString() + ",";
		// All four object fields must be non-null, or toString throws NullPointerException.
		retval = retval + sis.toString() + ",";
		retval = retval + orderv.toString() + ",";
		retval = retval + giveup.toString() + ",";
		retval = retval + xchg_info.toString() + ",";
		retval = retval + total_volume;
		return retval;
	}
	
}
