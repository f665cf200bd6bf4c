/*
 * Stop order transaction that also carries a trading code. It is streamed field by field through
 * writeExternal and readExternal, which must keep the same order, inherited state first. toString
 * renders the same fields comma-separated for debugging. The layout is the one in stop_order_trans
 * with tcode inserted after sis, so streams of the two classes are not interchangeable.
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
import melrenex.object.trading_code;
import melrenex.object.transaction_type;

/* Stop order entry transaction with trading code
 */
@SuppressWarnings("serial")
public class stop_order_trans_p extends transaction_type implements Externalizable,  Serializable, Cloneable {

	public series sis = null;
	public trading_code tcode = null;
	public order_var orderv = null;
	public stop_series ssis = null;
	public int limit_premium = 0 ;
	public give_up_member giveup = null;
	public exchange_info xchg_info = null;
	public long total_volume = 0;

	/* generate a clone for this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public stop_order_trans_p() { super();}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The superclass writes first so that super.readExternal consumes exactly its own bytes.
		super.writeExternal(out);
		out.writeObject(sis);
		// tcode sits between sis and orderv here, and readExternal must read it at the same point.
		out.writeObject(tcode);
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
		sis = (series) in.readObject();
		// Reads mirror the writes one for one; each cast fails with ClassCastException if another
		// type occupies this slot.
		tcode = (trading_code) in.readObject();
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
		// sis, tcode, orderv and ssis are dereferenced without checks, so all four must be
		// non-null before printing.
		String tmp = super.toString() + ","
				+ sis.toString() + ","
				+ tcode.toString() + ","
				+ orderv.toString() + ","
				+ ssis.toString() + ","
				+ limit_premium + ",";
		// If giveup is null, its field and comma are omitted, so the column count varies. For
		// example, with no give-up and no exchange info the line ends
		// "limit_premium,blank,total_volume".
		if (giveup != null) tmp += giveup.toString() +  ",";
		if (xchg_info != null) tmp += xchg_info.toString() +  ",";
		else                   tmp += exchange_info.blank() +  ",";
		return tmp += total_volume;
	}// end of toString()
}
