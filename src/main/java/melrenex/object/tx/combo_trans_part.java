/*
 * Holds a series, an order_var, exchange info and a give-up member for one transaction, and moves
 * them to and from a Java object stream. writeExternal and readExternal handle only these four
 * objects and never call transaction_type's versions. After a read, the inherited part therefore
 * holds whatever the no-arg constructor gave it.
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

public class combo_trans_part
	extends transaction_type
	implements Externalizable, Serializable, Cloneable
{
	public series         sis         = null;
	public order_var      orderv      = null;
	public exchange_info  xchg_info   = null;
	public give_up_member giveup      = null;
	
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		// readExternal expects exactly this order: sis, orderv, xchg_info, giveup. Reordering one
		// side without the other makes the casts fail with ClassCastException.
		dest.writeObject(sis);
		dest.writeObject(orderv);
		dest.writeObject(xchg_info);
		dest.writeObject(giveup);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		sis = (series)src.readObject();
		orderv = (order_var)src.readObject();
		xchg_info = (exchange_info)src.readObject();
		giveup = (give_up_member)src.readObject();
		
	}
	
	public String toString() {
		String retval;
		// super.toString still supplies the inherited text. Each of the four fields must be
		// non-null, or NullPointerException follows.
		retval = super.toString() + ",";
		retval = retval + sis.toString() + ",";
		retval = retval + orderv.toString() + ",";
		retval = retval + xchg_info.toString() + ",";
		retval = retval + giveup.toString();
		return retval;
	}
	
}
