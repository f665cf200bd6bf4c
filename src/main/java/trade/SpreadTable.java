/*
 * Maps integer spread keys to Spread objects and gives PriceChecker the bands for a key; the whole
 * map is serialized as one object.
 */
package trade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.HashMap;
import java.util.Iterator;

public class SpreadTable
	implements Externalizable
{
	static final long serialVersionUID = 20020105L;

	private HashMap spreads = new HashMap();

	public final Item[] getItems(
		int messageKey)
	{
		try
		{
			// A missing key (null spread) or a value that is not a Spread gives null instead of an
			// exception.
			Spread spread = (Spread)spreads.get(messageKey);
			return spread.items;
		}
		catch (ClassCastException cce)
		{
			return null;
		}
		catch (NullPointerException cce)
		{
			return null;
		}
	}

	/**
	 * Puts the bands of one spread key, e.g. from the quote service's spread table.
	 */
	public final void setItems(
		int messageKey,
		Item[] items)
	{
		// Replaces any earlier spread for the key; the new Spread keeps version 0.
		Spread spread = new Spread();
		spread.items = items;
		spreads.put(messageKey, spread);
	}

	public String toString()
	{
		// Lists every band of every key, one "[min,max,tick]" per line, in the map's iteration
		// order and without the key; keys must be Integer, as setItems's autoboxing gives.
		Iterator it = spreads.keySet().iterator();
		String str = "";
		while(it.hasNext())
		{
			int spreadKey = ((Integer)it.next()).intValue();
			Item[] items = getItems(spreadKey);
			for (int i = 0; i < items.length; ++i)
			{
				str += items[i].toString() + "\n";
			}
		}
		return str;
	}

	public void readExternal(
		ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		try
		{
			// If the stream holds anything other than a HashMap, the message is printed and the
			// current map is kept.
			spreads = (HashMap)in.readObject();
		}
		catch(ClassCastException cce)
		{
			System.out.println("SpreadTable.readExternal - cce" + cce.getMessage());
		}
	}

	public void writeExternal(
		ObjectOutput out)
	throws IOException
	{
		out.writeObject(spreads);
	}
}
