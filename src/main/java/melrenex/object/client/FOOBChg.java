/*
 * Carries one change record as public fields and moves it through Java externalization as a fixed
 * sequence of ints, a char, a short and UTF strings. writeExternal and readExternal must visit the
 * fields in the same order and with the same widths, because the stream holds no field names or
 * tags.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FOOBChg implements 
	  	  Externalizable
		, Cloneable
{
	public int seq = 0;
	public String series_id = null;
	public String order_number = null;
	public char bid_ask = '-';
	public int tv_sec = 0;
	public int tv_nsec = 0;
	public short reason = 0;
	public int premium = -1;
	public int out_qty = -1;
	public int total_qty = -1;
	public String otcode = null;
	
	/**
	 * Shallow copy from Object.clone; the copy refers to the same String objects as the original.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	// null strings are written as "" and read back as null
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		out.writeInt(seq);
		if ( series_id == null )
			out.writeUTF("");
		else
			out.writeUTF(series_id);
		if ( order_number == null )
			out.writeUTF("");
		else
			out.writeUTF(order_number);
		out.writeChar(bid_ask);
		out.writeInt(tv_sec);
		out.writeInt(tv_nsec);
		out.writeShort(reason);
		out.writeInt(premium);
		out.writeInt(out_qty);
		out.writeInt(total_qty);
		if ( otcode == null )
			out.writeUTF("");
		else
			out.writeUTF(otcode);
	}
	
	/**
	 * An empty string on the wire becomes null, so a field set to "" before writing also comes
	 * back as null.
	 */
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		seq = in.readInt();
		series_id = in.readUTF();
		if ( series_id.equals("") )
			series_id = null;
		order_number = in.readUTF();
		if ( order_number.equals("") )
			order_number = null;
		bid_ask = in.readChar();
		tv_sec = in.readInt();
		tv_nsec = in.readInt();
		reason = in.readShort();
		premium = in.readInt();
		out_qty = in.readInt();
		total_qty = in.readInt();
		otcode = in.readUTF();
		if ( otcode.equals("") )
			otcode = null;
	}
    
}
