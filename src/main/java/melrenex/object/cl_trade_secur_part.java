/*
 * Holds one trade security part as public fields and turns it into an ordered stream for Java
 * object serialization and back. writeExternal emits five nested records through writeObject, then
 * the numeric, text, char and byte fields in a fixed order. readExternal must consume them in
 * exactly that order, because the stream carries no field names or tags. clone gives a shallow
 * copy whose nested records are shared with the original.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * The cl_trade_secur_part Structure - a fixed data structure that represents a
 * security part. Null strings are written as empty strings and are read back
 * as null.
 */
public class cl_trade_secur_part implements Externalizable, Serializable,
		Cloneable {
	/**
	 * The five nested records may stay null; writeObject records a null reference and readExternal
	 * gets null back for it, so readers must check before use.
	 */
	public countersign_code csign = null;
	public new_series nsis = null;
	public party pty = null;
	public pos_account pacc = null;
	public combo_series cbsis = null;
	/**
	 * Counts and quantities are 64-bit and go out through writeLong as eight bytes each; changing
	 * a field's type here changes the stream layout for every later field.
	 */
	public long nbr_held = 0;
	public long nbr_written = 0;
	public long total_held = 0;
	public long total_written = 0;
	public int ext_seq_nbr = 0;
	public int ext_status = 0;
	public long rem_quantity = 0;
	public long quantity = 0;
	public int ext_trade_number = 0;
	public int orig_ext_trade_number = 0;
	public int residual = 0;
	public int give_up_number = 0;
	public int commission = 0;
	public int combo_deal_price = 0;
	/**
	 * Text fields are sent with writeUTF, which throws if the modified UTF-8 form of a value is
	 * longer than 65535 bytes.
	 */
	public String clearing_date = null;
	public String passthrough = null;
	public String ex_client = null;
	public char ext_trade_fee_type = ' ';
	public byte give_up_state = 0;
	public String reserved_2 = null;
	public byte orig_trade_type = 0;
	public byte open_close = 0;
	public char reserved_1 = ' ';
	public byte account_type = 0;
	public byte instigant = 0;
	public byte cab_price_ind = 0;

	/**
	 * super.clone copies field values, so csign, nsis, pty, pacc and cbsis point at the same
	 * objects in both copies; a change to one nested record shows in both.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeObject(this.csign);
		out.writeObject(this.nsis);
		out.writeObject(this.pty);
		out.writeObject(this.pacc);
		out.writeObject(this.cbsis);
		out.writeLong(this.nbr_held);
		out.writeLong(this.nbr_written);
		out.writeLong(this.total_held);
		out.writeLong(this.total_written);
		out.writeInt(this.ext_seq_nbr);
		out.writeInt(this.ext_status);
		out.writeLong(this.rem_quantity);
		out.writeLong(this.quantity);
		out.writeInt(this.ext_trade_number);
		out.writeInt(this.orig_ext_trade_number);
		out.writeInt(this.residual);
		out.writeInt(this.give_up_number);
		out.writeInt(this.commission);
		out.writeInt(this.combo_deal_price);
		// writeUTF throws on null, so each null text field goes out as an empty string instead.
		if (clearing_date == null)
			out.writeUTF("");
		else
			out.writeUTF(this.clearing_date);
		if (passthrough == null)
			out.writeUTF("");
		else
			out.writeUTF(this.passthrough);
		if (ex_client == null)
			out.writeUTF("");
		else
			out.writeUTF(this.ex_client);
		out.writeChar(this.ext_trade_fee_type);
		out.writeByte(this.give_up_state);
		if (reserved_2 == null)
			out.writeUTF("");
		else
			out.writeUTF(this.reserved_2);
		out.writeByte(this.orig_trade_type);
		out.writeByte(this.open_close);
		out.writeChar(this.reserved_1);
		out.writeByte(this.account_type);
		out.writeByte(this.instigant);
		out.writeByte(this.cab_price_ind);
	}

	/**
	 * Reads every field with the same width and in the same order as writeExternal; adding,
	 * removing or reordering a field in one method and not the other shifts every later value.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Each cast throws ClassCastException if the stream holds another type at this position.
		this.csign = (countersign_code) in.readObject();
		this.nsis = (new_series) in.readObject();
		this.pty = (party) in.readObject();
		this.pacc = (pos_account) in.readObject();
		this.cbsis = (combo_series) in.readObject();
		this.nbr_held = in.readLong();
		this.nbr_written = in.readLong();
		this.total_held = in.readLong();
		this.total_written = in.readLong();
		this.ext_seq_nbr = in.readInt();
		this.ext_status = in.readInt();
		this.rem_quantity = in.readLong();
		this.quantity = in.readLong();
		this.ext_trade_number = in.readInt();
		this.orig_ext_trade_number = in.readInt();
		this.residual = in.readInt();
		this.give_up_number = in.readInt();
		this.commission = in.readInt();
		this.combo_deal_price = in.readInt();
		this.clearing_date = in.readUTF();
		// An empty clearing_date becomes null again, so a field set to "" and a null field look
		// the same after a round trip.
		if (this.clearing_date.equals(""))
			this.clearing_date = null;
		this.passthrough = in.readUTF();
		if (this.passthrough.equals(""))
			this.passthrough = null;
		this.ex_client = in.readUTF();
		if (this.ex_client.equals(""))
			this.ex_client = null;
		this.ext_trade_fee_type = in.readChar();
		this.give_up_state = in.readByte();
		this.reserved_2 = in.readUTF();
		if (this.reserved_2.equals(""))
			this.reserved_2 = null;
		this.orig_trade_type = in.readByte();
		this.open_close = in.readByte();
		this.reserved_1 = in.readChar();
		this.account_type = in.readByte();
		this.instigant = in.readByte();
		this.cab_price_ind = in.readByte();
	}
}
