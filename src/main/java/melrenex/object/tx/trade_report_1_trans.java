/*
 * Holds a trader-to-trader trade report and streams it as an Externalizable object. The write and
 * read methods share one fixed field order after the inherited state. toString builds a
 * comma-separated debug line from the same fields.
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
import melrenex.object.party;
import melrenex.object.series;
import melrenex.object.transaction_type;

/* Trader/Trader cabinet trade report transaction
 */
@SuppressWarnings("serial")
public class trade_report_1_trans extends transaction_type implements Externalizable,  Serializable, Cloneable {

//// package public variable
	public series sis = null;
	public order_var orderv = null;
	public party pty = null;
	public exchange_info xchg_info = null;
	public give_up_member giveup = null;


	/* generate a clone for this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public trade_report_1_trans() { super();}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Inherited state is written first, mirroring super.readExternal; any change to the write
		// order below must be repeated in readExternal.
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeObject(orderv);
		out.writeObject(pty);
		out.writeObject(xchg_info);
		out.writeObject(giveup);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// Each read is cast to the type written at that position; a different type there throws
		// ClassCastException.
		sis = (series) in.readObject();
		orderv = (order_var) in.readObject();
		pty = (party) in.readObject();
		xchg_info = (exchange_info) in.readObject();
		giveup = (give_up_member) in.readObject();
	}

	/** toString() for debug
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// sis, orderv and pty must be non-null, since they are printed by direct calls.
		String tmp = super.toString() + ","
				+ sis.toString() + ","
				+ orderv.toString() + ","
				+ pty.toString() + ",";
		if (xchg_info != null) tmp += xchg_info.toString() + ",";
		else                   tmp += exchange_info.blank() + ",";
		// With a null giveup the string ends on the comma after the exchange column, for example
		// "...,pty,blank,".
		if (giveup != null) tmp += giveup.toString();
		return tmp;
	}// end of toString()
}
