/*
 * Holds one trade record of 39 fields, mixing primitives, strings and nested record objects, and
 * serializes it by hand. writeExternal and readExternal walk the fields in one identical order,
 * and the stream carries no names. Any field added, removed or moved must therefore change both
 * methods at the same position. Strings go through writeUTF with null mapped to an empty string,
 * and nested objects go through writeObject.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class cl_trade_base_api implements Externalizable, Serializable, Cloneable
{
	/**
	 * The nested record fields start null and are sent with writeObject, so a null comes back as
	 * null. Each referenced class must be serializable.
	 */
	public trading_code tcode = null;
	public series sis = null;
	public give_up_member giveup = null;
	public String order_number = null;
	public int sequence_number = 0;
	public int trade_number = 0;
	public int deal_price = 0;
	public long trade_quantity = 0;
	public account acc = null;
	public String customer_info = null;
	public byte  bought_or_sold =  0;
	public byte deal_source = 0;
	public byte open_close_req = 0;
	public byte trade_type = 0;
	public byte le_state = 0;
	public user_code ucode = null;
	public String created_date = null;
	public String created_time = null;
	public String asof_date = null;
	public String asof_time = null;
	public String modified_date = null;
	public String modified_time = null;
	public byte trade_state = 0;
	public byte attention = 0;
	public int deal_number = 0;
	public int global_deal_no = 0; 
	public int orig_trade_number = 0; 
	public orig_series osis = null;
	public exchange_info xchg_info = null;
	public int big_attention = 0;
	public String clearing_date = null;
	public time_spec execution_timestamp = null;
	public byte trade_venue = 0;
	public byte instance = 0;
	public short exch_order_type = 0;
	public party pty = null;
	public short trade_rep_code = 0;
	public String filler_2 = null;
	public match_id matchid = null;

	/**
	 * super.clone is shallow: a clone shares every nested object, such as sis and acc, with its
	 * source.
	 */
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}

	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		// Each cast must match what writeExternal sent at that position, or it raises
		// ClassCastException. A shifted read order makes every primitive that follows misread.
		tcode = (trading_code) i.readObject();
		sis = (series) i.readObject();
		giveup = (give_up_member) i.readObject(); 
		// An empty string read here becomes null, so an order number of "" does not survive
		// unchanged: "" is written, read back as "", then set to null.
		order_number = i.readUTF();
		if		(order_number.equals(""))		order_number = null;
		sequence_number = i.readInt();
		trade_number = i.readInt();
		deal_price = i.readInt();
		trade_quantity = i.readLong();
		acc = (account) i.readObject();
		customer_info = i.readUTF();
		if		(customer_info.equals(""))	customer_info = null;
		bought_or_sold = i.readByte();
		deal_source = i.readByte();
		open_close_req = i.readByte();
		trade_type = i.readByte();
		le_state = i.readByte();
		ucode = (user_code) i.readObject();
		// The six date and time strings follow one another and all get the same empty-to-null
		// rule.
		created_date = i.readUTF();
		if		(created_date.equals(""))		created_date = null;
		created_time = i.readUTF();
		if		(created_time.equals(""))		created_time = null;
		asof_date = i.readUTF();
		if		(asof_date.equals(""))			asof_date= null;
		asof_time = i.readUTF();
		if		(asof_time.equals(""))			asof_time= null;
		modified_date = i.readUTF();
		if		(modified_date.equals(""))		modified_date= null;
		modified_time = i.readUTF();
		if		(modified_time.equals(""))		modified_time= null;
		trade_state = i.readByte();
		attention = i.readByte();
		deal_number = i.readInt();
		global_deal_no = i.readInt();
		orig_trade_number = i.readInt();
		osis = (orig_series) i.readObject();
		xchg_info = (exchange_info) i.readObject();
		big_attention = i.readInt();
		clearing_date = i.readUTF();
		if		(clearing_date.equals(""))		clearing_date = null;
		// From here the layout runs object, byte, byte, short, object, short, UTF and a final
		// object, and the reader must keep exactly that sequence.
		execution_timestamp = (time_spec) i.readObject();
		trade_venue = i.readByte();
		instance = i.readByte();
		exch_order_type = i.readShort();
		pty = (party) i.readObject();
		trade_rep_code = i.readShort();
		filler_2 = i.readUTF();
		if		(filler_2.equals(""))			filler_2= null;
		matchid = (match_id) i.readObject();
	}

	/**
	 * Mirrors readExternal step by step. A field written here but not read there, or the reverse,
	 * shifts every later field.
	 */
	public void writeExternal(ObjectOutput o) throws IOException
	{
		o.writeObject(tcode);
		o.writeObject(sis);
		o.writeObject(giveup);
		// writeUTF throws UTFDataFormatException when a string's modified UTF-8 form exceeds 65535
		// bytes.
		if			(order_number == null)		o.writeUTF("");
		else										o.writeUTF(order_number);
		o.writeInt(sequence_number);
		o.writeInt(trade_number);
		o.writeInt(deal_price);
		o.writeLong(trade_quantity);
		o.writeObject(acc);
		if			(customer_info == null)		o.writeUTF("");
		else										o.writeUTF(customer_info);
		o.writeByte(bought_or_sold);
		o.writeByte(deal_source);
		o.writeByte(open_close_req);
		o.writeByte(trade_type);
		o.writeByte(le_state);
		o.writeObject(ucode);
		if			(created_date == null)		o.writeUTF("");
		else										o.writeUTF(created_date);
		if			(created_time == null)		o.writeUTF("");
		else										o.writeUTF(created_time);
		if			(asof_date == null)		o.writeUTF("");
		else										o.writeUTF(asof_date);
		if			(asof_time == null)		o.writeUTF("");
		else										o.writeUTF(asof_time);
		if			(modified_date == null)		o.writeUTF("");
		else										o.writeUTF(modified_date);
		if			(modified_time == null)		o.writeUTF("");
		else										o.writeUTF(modified_time);
		o.writeByte(trade_state);
		o.writeByte(attention);
		o.writeInt(deal_number);
		o.writeInt(global_deal_no);
		o.writeInt(orig_trade_number);
		o.writeObject(osis);
		o.writeObject(xchg_info);
		o.writeInt(big_attention);
		if			(clearing_date == null)		o.writeUTF("");
		else										o.writeUTF(clearing_date);
		o.writeObject(execution_timestamp);
		o.writeByte(trade_venue);
		o.writeByte(instance);
		o.writeShort(exch_order_type);
		o.writeObject(pty);
		o.writeShort(trade_rep_code);
		if			(filler_2 == null)		o.writeUTF("");
		else										o.writeUTF(filler_2);
		o.writeObject(matchid);
	}
}
