/*
 * Holds a trade report from tape messages and streams it as an Externalizable object. The
 * inherited state is followed by series, order, party, three numeric fields and exchange info, and
 * readExternal must read them in this exact sequence. toString prints the same fields
 * comma-separated for debugging.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.order_var;
import melrenex.object.party;
import melrenex.object.series;
import melrenex.object.transaction_type;

/* Tape messages trade report transaction
 */

@SuppressWarnings("serial")
public class tm_trade_rpt_trans extends transaction_type implements Externalizable,  Serializable, Cloneable {

//// package public variable
	public series sis = null;
	public order_var orderv = null;
	public party pty = null;
	public short commodity = 0;
	public short expiration_date = 0;
	public int strike_price = 0;
	public exchange_info xchg_info = null;


	/* Make a clone of this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}

	/** Constructor
	 *
	 */
	public tm_trade_rpt_trans() { super();}


	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Base-class state is written first so the matching super.readExternal call reads it back
		// before any field here.
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeObject(orderv);
		out.writeObject(pty);
		// commodity and expiration_date take two bytes each and strike_price takes four. readShort
		// and readInt restore the same signed values.
		out.writeShort(commodity);
		out.writeShort(expiration_date);
		out.writeInt(strike_price);
		out.writeObject(xchg_info);
	}// end of writeExternal

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// Casts assume the writer's order; a type mismatch at any slot throws ClassCastException.
		sis = (series) in.readObject();
		orderv = (order_var) in.readObject();
		pty = (party) in.readObject();
		commodity = in.readShort();
		expiration_date = in.readShort();
		strike_price = in.readInt();
		xchg_info = (exchange_info) in.readObject();
	}// end of readExternal

	/** toString() for debug
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// sis, orderv and pty are dereferenced directly and must be set.
		String tmp = super.toString() + ","
				+ sis.toString()     + ","
				+ orderv.toString()  + ","
				+ pty.toString()  + ","
				+ commodity  + ","
				+ expiration_date + ","
				+ strike_price    + ",";
		// Exchange info is the last column, so no trailing comma follows it. When xchg_info is
		// null, exchange_info.blank() keeps the column present.
		if (xchg_info != null) tmp += xchg_info.toString();
		else                   tmp += exchange_info.blank();
		return tmp;
	}// end of toString()
}
