/*
 * Holds a trade report with bid and ask parts and streams it through Externalizable. Inherited
 * state goes first, then the fields in a fixed order that readExternal must follow exactly.
 * toString renders every field comma-separated for debugging.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;
import melrenex.object.trd_rpt_part;

/* Trade report transaction
 */
@SuppressWarnings("serial")
public class trade_report_trans extends transaction_type implements Externalizable,  Serializable, Cloneable {

//// instance variable
	public series sis = null;
	public int premium = 0;
	public long mp_quantity = 0;
	public int block=0;
	/**
	 * Left at the default 0 when unset, and written as a single byte.
	 */
	public byte ext_t_state;
	public String filler_3 = null;
	public trd_rpt_part bid = null;
	public trd_rpt_part ask = null;

	/** Make a clone of this object
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public trade_report_trans() { super();}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// The base class writes first, matching super.readExternal, and every later write has a
		// read at the same position.
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeInt(premium);
		out.writeLong(mp_quantity);
		out.writeInt(block);
		out.writeByte(ext_t_state);
		// writeUTF rejects null, so a null filler_3 is sent as "".
		if (filler_3==null) out.writeUTF("");
		else                    out.writeUTF(filler_3);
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
		ext_t_state = in.readByte();
		filler_3 = in.readUTF();
		// Maps "" back to null, so an empty filler_3 comes back as null after a round trip.
		if (filler_3.equals("")) filler_3 = null;
		bid = (trd_rpt_part) in.readObject();
		ask = (trd_rpt_part) in.readObject();
	}

	/** toString() for debug
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// A null filler_3 prints as the text "null". sis, bid and ask are dereferenced directly
		// and must be set.
		String tmp = super.toString() + ","
				+ sis.toString() + ","
				+ premium + ","
				+ mp_quantity + ","
				+ block + ","
				+ ext_t_state + ","
				+ filler_3 + ","
				+ bid.toString() + ","
				+ ask.toString();
		return tmp;
	}// end of toString()

} // end of class
