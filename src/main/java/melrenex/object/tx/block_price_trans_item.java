/*
 * Holds one two-sided price entry of a block, with bid and ask figures side by side plus order
 * type and client data. writeExternal emits the fields in declaration order, using fixed-width
 * primitives (int 4 bytes, long 8, short 2, byte 1) and UTF strings, and readExternal must read
 * them in exactly that order. The four string fields map null to an empty string on write and an
 * empty string back to null on read. clone is a shallow Object.clone that shares sis.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

public class block_price_trans_item implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;			// series
	public String					order_number_bid;
	public String					order_number_ask;
	public int						bid_premium;
	public int						ask_premium;
	public long						bid_quantity;
	public long						ask_quantity;
	public long						bid_total_volume;
	public long						ask_total_volume;
	public short					block;
	public short					time_validity;
	public byte						order_type;
	public String					ex_client;
	public byte						delta_quantity;
	public String					filler_2;
	
	/**
	 * Constructor
	 */
	public block_price_trans_item()
	{
		sis								= null;			// series
		order_number_bid				= null;
		order_number_ask				= null;
		bid_premium						= 0;
		ask_premium						= 0;
		bid_quantity					= 0L;
		ask_quantity					= 0L;
		bid_total_volume				= 0L;
		ask_total_volume				= 0L;
		block							= 0;
		time_validity					= 0;
		order_type						= 0;
		ex_client						= null;
		delta_quantity					= 0;
		filler_2						= null;
	}
	
	/**
	 * Return clone
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	/**
     * Serialize
     */
    public void writeExternal( ObjectOutput os ) throws IOException
    {
		os.writeObject( sis );
		// Either order number may be absent. Null goes out as an empty string, and on read any
		// empty string, however it was written, becomes null.
		if( order_number_bid == null ) os.writeUTF( "" ); else os.writeUTF( order_number_bid );
		if( order_number_ask == null ) os.writeUTF( "" ); else os.writeUTF( order_number_ask );
		os.writeInt( bid_premium );
		os.writeInt( ask_premium );
		os.writeLong( bid_quantity );
		os.writeLong( ask_quantity );
		os.writeLong( bid_total_volume );
		os.writeLong( ask_total_volume );
		// Shorts take two bytes and bytes one, so block and time_validity keep the range
		// -32768..32767 and order_type -128..127 across the stream.
		os.writeShort( block );
		os.writeShort( time_validity );
		os.writeByte( order_type );
		if( ex_client == null ) os.writeUTF( "" ); else os.writeUTF( ex_client );
		os.writeByte( delta_quantity );
		if( filler_2 == null ) os.writeUTF( "" ); else os.writeUTF( filler_2 );
    }
 
    /**
     * Deserialize
     */
    public void readExternal( ObjectInput is ) throws IOException, ClassNotFoundException
    {
		sis = ( series )is.readObject();
		// Reads must follow the write order exactly, because the stream holds no field names.
		// Swapping two reads would shift every later value.
		order_number_bid = is.readUTF(); if( order_number_bid.equals( "" ) ) order_number_bid = null;
		order_number_ask = is.readUTF(); if( order_number_ask.equals( "" ) ) order_number_ask = null;
		bid_premium = is.readInt();
		ask_premium = is.readInt();
		bid_quantity = is.readLong();
		ask_quantity = is.readLong();
		bid_total_volume = is.readLong();
		ask_total_volume = is.readLong();
		block = is.readShort();
		time_validity = is.readShort();
		order_type = is.readByte();
		ex_client = is.readUTF(); if( ex_client.equals( "" ) ) ex_client = null;
		delta_quantity = is.readByte();
		filler_2 = is.readUTF(); if( filler_2.equals( "" ) ) filler_2 = null;
    }
    
    /**
     * To String
     */
    public String toString()
    {
    	// sis must be set, while absent strings print as null. The text ends at delta_quantity
    	// with no trailing comma, and filler_2 does not appear in it.
    	String ss =
    		sis.toString() + ","			// series
    		+ order_number_bid + ","
    		+ order_number_ask + ","
    		+ bid_premium + ","
    		+ ask_premium + ","
    		+ bid_quantity + ","
    		+ ask_quantity + ","
    		+ bid_total_volume + ","
    		+ ask_total_volume + ","
    		+ block + ","
    		+ time_validity + ","
    		+ order_type + ","
    		+ ex_client + ","
    		+ delta_quantity;
    
    	return( ss );
	}
}
