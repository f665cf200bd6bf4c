/*
 * Describes a block order transaction: a transaction_type header, a series, give-up and exchange
 * details, a count byte and an array of per-entry items. These are externalized base-first in one
 * fixed order that readExternal mirrors. The item array is written and read as a single object, so
 * a null array stays null and each element goes through its own writeExternal. toString builds a
 * header line and then one line per array element.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.give_up_member;
import melrenex.object.series;
import melrenex.object.transaction_type;

public class block_order_trans extends transaction_type implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;
	public give_up_member 			giveup;
	public exchange_info			xchg_info;
	/**
	 * Stored apart from item, and nothing here keeps it equal to item.length. As a byte it holds
	 * at most 127.
	 */
	public byte 					items;
	public String					filler_3;
	public block_order_trans_p_item item[];
	
	/**
	 * Constructor
	 */
	public block_order_trans()
	{
		super();
		
		sis								= null;
		giveup							= null;
		xchg_info						= null;
		items							= 0;
		filler_3						= null;
		item							= null;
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
    	super.writeExternal( os );
		os.writeObject( sis );
		os.writeObject( giveup );
		os.writeObject( xchg_info );
		os.writeByte( items );
		if( filler_3 == null ) os.writeUTF( "" ); else os.writeUTF( filler_3 );
		os.writeObject( item );
    }
 
    /**
     * Deserialize
     */
    public void readExternal( ObjectInput is ) throws IOException, ClassNotFoundException
    {
    	super.readExternal( is );
		sis = ( series )is.readObject();
		giveup = ( give_up_member )is.readObject();
		xchg_info = ( exchange_info )is.readObject();
		items = is.readByte();
		filler_3 = is.readUTF(); if( filler_3.equals( "" ) ) filler_3 = null;
		// The cast needs the stream to hold an array of block_order_trans_p_item, and any other
		// array type throws ClassCastException.
		item = ( block_order_trans_p_item[] )is.readObject();
    }
    
    /**
     * To String
     */
    public String toString()
    {
    	// Base
    	String ss = super.toString() + ","
    	
    		+ sis.toString() + ",";
    		
    	// Give up
		ss += giveup.toString() + ",";

		// Exchange
		ss += xchg_info.toString() + ",";
		
		ss += items + ","
			+ filler_3 + "\n";

		// Items
		if( item != null )
		{
			// Walks item.length rather than items. With three elements, three lines follow the
			// header line, each ending in a newline.
			for( int i = 0; i < item.length; i++ ) ss += item[i].toString() + "\n";
		}
		return( ss );
	}
}
