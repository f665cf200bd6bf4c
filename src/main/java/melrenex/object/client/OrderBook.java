/*
 * Bundles the order-book and market-info pieces for one series and externalizes them: the series
 * id as a UTF string with the usual null-to-empty mapping, the sequence as an int, then thirteen
 * nested objects through writeObject. Each nested object may be null and is read back with a cast
 * at the same position, so both methods must list them in the same order with matching types.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.feed.market_info_base;
import melrenex.object.feed.market_info_hke;
import melrenex.object.feed.market_info_reason;
import melrenex.object.feed.ob_levels_closing;
import melrenex.object.feed.ob_levels_hidden_quantity;
import melrenex.object.feed.ob_levels_id;
import melrenex.object.feed.ob_levels_no_of_orders;
import melrenex.object.feed.ob_levels_order_number;
import melrenex.object.feed.ob_levels_price;
import melrenex.object.feed.ob_levels_price_volumes;
import melrenex.object.feed.ob_levels_total_quantity;
import melrenex.object.feed.ob_levels_undisclosed_quantity;

public class OrderBook implements 
	  	  Externalizable
	, Serializable
		, Cloneable
{
	/**
	 * With Externalizable the stream still records this value, and reading fails with
	 * InvalidClassException if the local class has a different one.
	 */
	static final long serialVersionUID = -3042055137026985185L;
	
	public String series_id = null;
	public int sequence = 0;
	public ob_levels_id id = null;
	public ob_levels_price_volumes volprice = null;
	public ob_levels_order_number orderno = null;
	public ob_levels_total_quantity ttlqty = null;
	public ob_levels_no_of_orders noorders = null;
	public ob_levels_price price = null;
	/**
	 * base and base1 share the type market_info_base and are told apart only by position: base
	 * right after price, base1 last.
	 */
	public market_info_base base = null;
	public market_info_hke hke = null;
	public ob_levels_closing close = null;
	public ob_levels_hidden_quantity hidden = null;
	public ob_levels_undisclosed_quantity undisclosed = null;
	public market_info_reason reason = null;
	public market_info_base base1 = null;
	
	/**
	 * Shallow: the clone refers to the same nested objects, so changing one of them through the
	 * clone changes it for the original too.
	 */
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		if ( series_id == null )
			out.writeUTF("");
		else
			out.writeUTF(series_id);
		out.writeInt(sequence);
		out.writeObject(id);
		
		out.writeObject(volprice);
		out.writeObject(orderno);
		out.writeObject(ttlqty);
		out.writeObject(noorders);
		
		out.writeObject(price);
		out.writeObject(base);
		out.writeObject(hke);
		out.writeObject(close);
		out.writeObject(hidden);
		out.writeObject(undisclosed);
		out.writeObject(reason);
		out.writeObject(base1);
	}
	
	/**
	 * Each cast throws ClassCastException if the stream holds a different type at that position.
	 */
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		series_id = in.readUTF();
		if ( series_id.equals("") )
			series_id = null;
		sequence = in.readInt();
		id = (ob_levels_id)in.readObject(); 
		
		volprice = (ob_levels_price_volumes)in.readObject();
		orderno = (ob_levels_order_number)in.readObject();
		ttlqty = (ob_levels_total_quantity)in.readObject();
		noorders = (ob_levels_no_of_orders)in.readObject();
		
		price = (ob_levels_price)in.readObject();
		base = (market_info_base)in.readObject();
		hke = (market_info_hke)in.readObject();
		close = (ob_levels_closing)in.readObject();
		hidden = (ob_levels_hidden_quantity)in.readObject();
		undisclosed = (ob_levels_undisclosed_quantity)in.readObject();
		reason = (market_info_reason)in.readObject();
		base1 = (market_info_base)in.readObject();
	}
    
}
