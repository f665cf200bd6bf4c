/*
 * Holds one trade execution record as public fields and externalizes it as a fixed positional
 * sequence of primitives and UTF strings. Null series_id and order_number go out as empty strings
 * and come back as null; all other fields are written as they are. The write and read order must
 * stay identical.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FOTrade implements 
	  	  Externalizable
		, Cloneable
{
	public int seq = 0;
	public String series_id = null;
	public long exec_event_nbr = 0;
	public int match_group_nbr = 0;
	public int match_item_nbr = 0;
	public String order_number = null;
	public int tx_price = 0;
	/**
	 * tx_qty is a long and goes through writeLong, taking eight bytes on the wire where the
	 * quantities in the other records here are four-byte ints.
	 */
	public long tx_qty = 0;
	public short item_nbr = 0;
	public short deal_src = 0;
	public char bid_ask = '-';
	
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		out.writeInt(seq);
		if ( series_id == null )
			out.writeUTF("");
		else
			out.writeUTF(series_id);
		out.writeLong(exec_event_nbr);
		out.writeInt(match_group_nbr);
		out.writeInt(match_item_nbr);
		if ( order_number == null )
			out.writeUTF("");
		else
			out.writeUTF(order_number);
		out.writeInt(tx_price);
		out.writeLong(tx_qty);
		out.writeShort(item_nbr);
		out.writeShort(deal_src);
		out.writeChar(bid_ask);
	}
	
	/**
	 * Reads in exactly the order writeExternal wrote, ending with bid_ask as one two-byte char.
	 */
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		seq = in.readInt();
		series_id = in.readUTF();
		if ( series_id.equals("") )
			series_id = null;
		exec_event_nbr = in.readLong();
		match_group_nbr = in.readInt();
		match_item_nbr = in.readInt();
		order_number = in.readUTF();
		if ( order_number.equals("") )
			order_number = null;
		tx_price = in.readInt();
		tx_qty = in.readLong();
		item_nbr = in.readShort();
		deal_src = in.readShort();
		bid_ask = in.readChar();
	}
	
}
