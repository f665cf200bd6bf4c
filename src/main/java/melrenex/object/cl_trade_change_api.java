/*
 * Holds a trade change record of twelve fields: a series, two int numbers, four state bytes, a
 * remaining quantity, three strings and an int. It serializes them by hand in one fixed order,
 * with null strings sent as empty ones.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class cl_trade_change_api implements Externalizable, Serializable, Cloneable
{
	public series sis = null;
	public int trade_number = 0;
	public int sequence_number = 0;
	public byte trade_state = 0;
	public byte le_state = 0;
	public byte give_up_state = 0;
	public byte instance = 0;
	public long rem_quantity = 0;
	public String modified_date = null;
	public String modified_time = null;
	public String filler_2 = null;
	public int big_attention = 0;

	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
	 * Reads the series object, two ints, four bytes, a long, three strings and an int, the same
	 * sequence writeExternal produces. Empty strings come back as null.
	 */
	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		sis = (series) i.readObject();
		trade_number = i.readInt();
		sequence_number = i.readInt();
		trade_state = i.readByte();
		le_state = i.readByte();
		give_up_state = i.readByte();
		instance = i.readByte();
		rem_quantity = i.readLong();
		modified_date = i.readUTF();
		if		(modified_date.equals(""))		modified_date = null;
		modified_time = i.readUTF();
		if		(modified_time.equals(""))		modified_time = null;
		filler_2 = i.readUTF();
		if		(filler_2.equals(""))		filler_2= null;
		big_attention = i.readInt();
	}

	/**
	 * big_attention is written after the strings here, whereas cl_trade_base_api writes it before
	 * clearing_date, so the two layouts are not interchangeable.
	 */
	public void writeExternal(ObjectOutput o) throws IOException
	{
		o.writeObject(sis);
		o.writeInt(trade_number);
		o.writeInt(sequence_number);
		o.writeByte(trade_state);
		o.writeByte(le_state);
		o.writeByte(give_up_state);
		o.writeByte(instance);
		o.writeLong(rem_quantity);
		if			(modified_date == null)		o.writeUTF("");
		else										o.writeUTF(modified_date);
		if			(modified_time == null)		o.writeUTF("");
		else										o.writeUTF(modified_time);
		if			(filler_2 == null)		o.writeUTF("");
		else										o.writeUTF(filler_2);
		o.writeInt(big_attention);
	}
	public String toString()
	{
		// Calls sis.toString directly, so a null series throws NullPointerException, while null
		// strings print as the text null. Fields are joined with commas in declaration order.
		String strRet = sis.toString()+","+trade_number+","+sequence_number+","+trade_state+",";
			   strRet += le_state+","+give_up_state+","+instance+","+rem_quantity+",";
			   strRet += modified_date+","+modified_time+","+filler_2+","+big_attention;
		return strRet;
	}
}
