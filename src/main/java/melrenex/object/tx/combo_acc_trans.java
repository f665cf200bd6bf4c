/*
 * Carries one transaction record made of a series, an order_var, exchange info, an order number
 * and a give-up member, and moves it to and from a Java object stream. writeExternal lets
 * transaction_type write its own part first and then writes these fields in a fixed order.
 * readExternal reads them back in exactly that order, so the two methods must always change
 * together. toString joins the same values with commas.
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

public class combo_acc_trans
	extends transaction_type
	implements Externalizable, Serializable, Cloneable
{
	public series         sis         = null;
	public order_var      order       = null;
	public exchange_info  xchg_info   = null;
	public String         order_number = null;
	public give_up_member giveup      = null;
	
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		super.writeExternal(dest);
		
		dest.writeObject(sis);
		dest.writeObject(order);
		dest.writeObject(xchg_info);
		// null is written as an empty string
		if (order_number == null) dest.writeUTF("");
		else                      dest.writeUTF(order_number);
		dest.writeObject(giveup);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(src);
		
		sis = (series)src.readObject();
		order = (order_var)src.readObject();
		xchg_info = (exchange_info)src.readObject();
		// an empty string reads back as null
		order_number = src.readUTF();
		if (order_number.equals("")) order_number = null;
		giveup = (give_up_member)src.readObject();
		
	}
	
	public String toString() {
		String retval;
		retval = super.toString() + ",";
		// Each object field must be non-null here, or toString throws NullPointerException.
		// order_number is appended directly, so a null one prints as "null".
		retval = retval + sis.toString() + ",";
		retval = retval + order.toString() + ",";
		retval = retval + xchg_info.toString() + ",";
		retval = retval + order_number + ",";
		retval = retval + giveup.toString();
		return retval;
	}
	
}
