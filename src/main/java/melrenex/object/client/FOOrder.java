/*
 * Holds one order as public fields with defaults and externalizes it as a flat, positional stream
 * of ints, shorts, chars, booleans, longs and UTF strings. writeExternal and readExternal list the
 * fields in the same order, so adding, removing or reordering a field means changing both
 * together; a reader expecting the old layout would misread every later field. Null strings travel
 * as empty strings and come back as null.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Externalizable needs a public no-argument constructor; the implicit default one serves, setting
 * the defaults below before readExternal overwrites every field.
 */
public class FOOrder implements 
	  	  Externalizable
		, Cloneable
{
	public int sequence = 0;
	public String order_number = null;
	public String series_id = null;
	public int premium = 0;
	public short block = 1;
	/**
	 * The "RoD" default lasts only until readExternal: a null validity_type is written as "" and
	 * read back as null, not as this default.
	 */
	public String validity_type = "RoD";
	public short validity_value = 0;
	public String client = null;
	public String user = null;
	public int cltseq = 0;
	public String timestamp = null;
	/**
	 * Default comes from OpenCloseDef.OPEN; the other codes in the note match
	 * OpenCloseDef.NET_CLOSE and MANDATORY_CLOSE.
	 */
	public char close_request = OpenCloseDef.OPEN;	// O/C/M
	public char bid_ask = '-';
	public char order_type = 'N';
	public char order_src = 'A';
	public int position = 0;
	public boolean combo = false;
	public String  gateway = null;
	public String  party = null;
	public String  giveup_gateway = null;
	public String  exchange_user = null;
	public int transaction_number = 0;
	public char status = 'O';
	public boolean active = true;
	public int total_qty = 0;
	public int order_qty = 0;
	public int reduce_qty = 0;
	public int filled_qty = 0;
	public int out_qty = 0;
	public long created_time = 0;
	public String  created_by = null;
	public long updated_time = 0;
	public String  updated_by = null;
	public boolean confirmed = false;
	public long confirmed_time = 0;
	public String  confirmed_by = null;
	public short ext_t_state = 0;
	public short stop_condition = 0;
	public short change_reason = 0;
	public int order_index = 0;
	public short exch_order_type = 0;
	
	/**
	 * Shallow copy; the String fields point at the same immutable objects, so the clone's fields
	 * can be reassigned without touching the original.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	/**
	 * writeUTF stores each string after a two-byte length, so a string whose modified UTF-8 form
	 * exceeds 65535 bytes throws UTFDataFormatException partway through, after earlier fields are
	 * already on the stream.
	 */
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		out.writeInt(sequence);
		if ( order_number == null )
			out.writeUTF("");
		else
			out.writeUTF(order_number);
		if ( series_id == null )
			out.writeUTF("");
		else
			out.writeUTF(series_id);
		out.writeInt(premium);
		out.writeShort(block);
		if ( validity_type == null )
			out.writeUTF("");
		else
			out.writeUTF(validity_type);
		out.writeShort(validity_value);
		if ( client == null )
			out.writeUTF("");
		else
			out.writeUTF(client);
		if ( user == null )
			out.writeUTF("");
		else
			out.writeUTF(user);
		out.writeInt(cltseq);
		if ( timestamp == null )
			out.writeUTF("");
		else
			out.writeUTF(timestamp);
		out.writeChar(close_request);
		out.writeChar(bid_ask);
		out.writeChar(order_type);
		out.writeChar(order_src);
		out.writeInt(position);
		out.writeBoolean(combo);
		if ( gateway == null )
			out.writeUTF("");
		else
			out.writeUTF(gateway);
		if ( party == null )
			out.writeUTF("");
		else
			out.writeUTF(party);
		if ( giveup_gateway == null )
			out.writeUTF("");
		else
			out.writeUTF(giveup_gateway);
		if ( exchange_user == null )
			out.writeUTF("");
		else
			out.writeUTF(exchange_user);
		out.writeInt(transaction_number);
		out.writeChar(status);
		out.writeBoolean(active);
		out.writeInt(total_qty);
		out.writeInt(order_qty);
		out.writeInt(reduce_qty);
		out.writeInt(filled_qty);
		out.writeInt(out_qty);
		// Each of the created, updated and confirmed groups pairs a long time with a string
		// author, time first on the wire.
		out.writeLong(created_time);
		if ( created_by == null )
			out.writeUTF("");
		else
			out.writeUTF(created_by);
		out.writeLong(updated_time);
		if ( updated_by == null )
			out.writeUTF("");
		else
			out.writeUTF(updated_by);
		out.writeBoolean(confirmed);
		out.writeLong(confirmed_time);
		if ( confirmed_by == null )
			out.writeUTF("");
		else
			out.writeUTF(confirmed_by);
		out.writeShort(ext_t_state);
		out.writeShort(stop_condition);
		out.writeShort(change_reason);
		out.writeInt(order_index);
		out.writeShort(exch_order_type);
	}
	
	/**
	 * Each read consumes exactly the bytes its matching write produced. A truncated stream raises
	 * EOFException from the first read that runs short, leaving the fields read before it already
	 * overwritten.
	 */
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		sequence = in.readInt();
		order_number = in.readUTF();
		if ( order_number.equals("") )
			order_number = null;
		series_id = in.readUTF();
		if ( series_id.equals("") )
			series_id = null;
		premium = in.readInt();
		block = in.readShort();
		validity_type = in.readUTF();
		if ( validity_type.equals("") )
			validity_type = null;
		validity_value = in.readShort();
		client = in.readUTF();
		if ( client.equals("") )
			client = null;
		user = in.readUTF();
		if ( user.equals("") )
			user = null;
		cltseq = in.readInt();
		timestamp = in.readUTF();
		if ( timestamp.equals("") )
			timestamp = null;
		close_request = in.readChar();
		bid_ask = in.readChar();
		order_type = in.readChar();
		order_src = in.readChar();
		position = in.readInt();
		combo = in.readBoolean();
		gateway = in.readUTF();
		if ( gateway.equals("") )
			gateway = null;
		party = in.readUTF();
		if ( party.equals("") )
			party = null;
		giveup_gateway = in.readUTF();
		if ( giveup_gateway.equals("") )
			giveup_gateway = null;
		exchange_user = in.readUTF();
		if ( exchange_user.equals("") )
			exchange_user = null;
		transaction_number = in.readInt();
		status = in.readChar();
		active = in.readBoolean();
		total_qty = in.readInt();
		order_qty = in.readInt();
		reduce_qty = in.readInt();
		filled_qty = in.readInt();
		out_qty = in.readInt();
		created_time = in.readLong();
		created_by = in.readUTF();
		if ( created_by.equals("") )
			created_by = null;
		updated_time = in.readLong();
		updated_by = in.readUTF();
		if ( updated_by.equals("") )
			updated_by = null;
		confirmed = in.readBoolean();
		confirmed_time = in.readLong();
		confirmed_by = in.readUTF();
		if ( confirmed_by.equals("") )
			confirmed_by = null;
		ext_t_state = in.readShort();
		stop_condition = in.readShort();
		change_reason = in.readShort();
		order_index = in.readInt();
		exch_order_type = in.readShort();
	}
}
