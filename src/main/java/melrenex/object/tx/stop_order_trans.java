/*
 * Carries a stop order transaction as public fields and moves it through Java object streams.
 * writeExternal writes the inherited transaction_type state and then each field in a fixed order,
 * and readExternal reads them back in that same order, so the two methods must change together.
 * toString joins the same fields with commas for debug output.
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
import melrenex.object.stop_series;
import melrenex.object.transaction_type;

/** flat stop order transaction definition
 */
@SuppressWarnings("serial")
public class stop_order_trans extends transaction_type implements Externalizable,  Serializable, Cloneable {

//// package public variable
	public series sis = null;
	public order_var orderv = null;
	public stop_series ssis = null;
	public int limit_premium = 0 ;
	public give_up_member giveup = null;
	public exchange_info xchg_info = null;
	public long total_volume = 0;

	/* Generate a clone for this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public stop_order_trans() { super();}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Inherited state goes first to match the super.readExternal call that opens readExternal.
		// Reordering any write below would make every later field read the wrong bytes.
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeObject(orderv);
		out.writeObject(ssis);
		out.writeInt(limit_premium);
		out.writeObject(giveup);
		out.writeObject(xchg_info);
		out.writeLong(total_volume);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// Each cast assumes the stream holds that type at this position. A mismatch raises
		// ClassCastException.
		sis = (series) in.readObject();
		orderv = (order_var) in.readObject();
		ssis = (stop_series) in.readObject();
		limit_premium = in.readInt();
		giveup = (give_up_member) in.readObject();
		xchg_info = (exchange_info) in.readObject();
		total_volume = in.readLong();
	}

	/** toString() for debug
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Expects sis, orderv and ssis to be set, because they are dereferenced directly.
		String tmp = super.toString() + ","
				+ sis.toString() + ","
				+ orderv.toString() + ","
				+ ssis.toString() + ","
				+ limit_premium + ",";
		// A null giveup drops its column entirely, while a null xchg_info prints
		// exchange_info.blank() instead.
		if (giveup != null) tmp += giveup.toString() + ",";
		if (xchg_info != null) tmp += xchg_info.toString() + ",";
		else                   tmp += exchange_info.blank() + ",";
		return tmp += total_volume;
	}// end of toString()
}
