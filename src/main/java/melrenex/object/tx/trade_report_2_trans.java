/*
 * Holds a broker/dealer trade report with bid and ask sides, streamed through Externalizable.
 * writeExternal emits inherited state, then the fields in a fixed order, and readExternal consumes
 * them in that same order. The three string fields travel as UTF strings, with the empty string
 * standing for null in both directions. toString prints the numeric fields and both sides for
 * debugging.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;
import melrenex.object.trd_rpt_cust;

/* broker/dealer trade report transaction
*/
@SuppressWarnings("serial")
public class trade_report_2_trans extends transaction_type implements Externalizable,  Serializable, Cloneable {

//// package public variable
	public series sis = null;
	public int premium = 0;
	public long mp_quantity = 0;
	public int block=0;
	public String settlement_date = null;
	public String agreement_date = null;
	public String agreement_time = null;
	public byte ext_t_state = 0;
	public byte deferred_publication = 0;
	public trd_rpt_cust bid = null;
	public trd_rpt_cust ask = null;

	/* Make a clone of this object.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}

	/** constructor to handle the trade record
	 *
	 */
	public trade_report_2_trans() { super();}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Superclass state comes first to match super.readExternal; each later write is paired
		// with the read at the same position.
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeInt(premium);
		out.writeLong(mp_quantity);
		out.writeInt(block);
		// writeUTF cannot take null, so "" marks an absent value. A string whose modified UTF-8
		// form exceeds 65535 bytes makes writeUTF throw UTFDataFormatException.
		if (settlement_date==null) out.writeUTF("");
		else                    out.writeUTF(settlement_date);
		if (agreement_date==null) out.writeUTF("");
		else                    out.writeUTF(agreement_date);
		if (agreement_time==null) out.writeUTF("");
		else                    out.writeUTF(agreement_time);
		out.writeByte(ext_t_state);
		out.writeByte(deferred_publication);
		out.writeObject(bid);
		out.writeObject(ask);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		sis = (series) in.readObject();
		premium = in.readInt();
		mp_quantity = in.readLong();
		block = in.readInt();
		settlement_date = in.readUTF();
		// Turns "" back into null, so a caller who set an empty string receives null after a round
		// trip.
		if (settlement_date.equals("")) settlement_date = null;
		agreement_date = in.readUTF();
		if (agreement_date.equals("")) agreement_date = null;
		agreement_time = in.readUTF();
		if (agreement_time.equals("")) agreement_time = null;
		ext_t_state = in.readByte();
		deferred_publication = in.readByte();
		// Each side is cast to trd_rpt_cust; a different type at this slot throws
		// ClassCastException.
		bid = (trd_rpt_cust) in.readObject();
		ask = (trd_rpt_cust) in.readObject();
	}

	/** toString() for debug
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// The three date and time strings are not printed. sis, bid and ask are dereferenced
		// directly and must be set.
		String tmp = super.toString() + ","
				+ sis.toString() + ","
				+ premium + ","
				+ mp_quantity + ","
				+ block + ","
				+ ext_t_state + ","
				+ deferred_publication + ","
				+ bid.toString() + ","
				+ ask.toString();
		return tmp;
	}// end of toString()

} // end of class
