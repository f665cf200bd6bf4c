/*
 * Carries a series, a long quantity, a bid_or_ask byte, an item count, a filler string and a
 * Vector of items. It writes them after the transaction_type part and reads them back in the same
 * order. No toString is defined here, so printing uses the inherited one.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class directed_quote_request_trans
	extends transaction_type
	implements Externalizable, Serializable, Cloneable
{
	public series sis           = null;
	public long   mp_quantity    = 0;
	public byte   bid_or_ask    = (byte)0x00;
	/**
	 * Written as its own short; nothing here sets it from item.size(). Callers must keep the count
	 * and the Vector in step, and a short caps the count at 32767.
	 */
	public short  items         = 0;
	public String filler_2      = null;
	/**
	 * Starts empty rather than null. The whole Vector goes through writeObject, so each element
	 * must be serializable, as directed_quote_request_trans_item is.
	 */
	public Vector item          = new Vector();
	
	public Object clone() throws CloneNotSupportedException { return super.clone(); }
	
	public void writeExternal(ObjectOutput dest)
		throws IOException
	{
		super.writeExternal(dest);
		dest.writeObject(sis);
		dest.writeLong(mp_quantity);
		dest.writeByte(bid_or_ask);
		dest.writeShort(items);
		// null is written as an empty string
		if (filler_2 == null) dest.writeUTF("");
		else                  dest.writeUTF(filler_2);
		dest.writeObject(item);
		
	}
	
	public void readExternal(ObjectInput src)
		throws IOException, ClassNotFoundException
	{
		super.readExternal(src);
		sis = (series)src.readObject();
		mp_quantity = src.readLong();
		bid_or_ask = src.readByte();
		items = src.readShort();
		// an empty string reads back as null
		filler_2 = src.readUTF();
		if (filler_2.equals("")) filler_2 = null;
		// The cast checks only for Vector, not the types of its elements.
		item = (Vector)src.readObject();
		
	}
	
}
