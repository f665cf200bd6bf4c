/*
 * Describes a block price transaction: a transaction_type header, a series, give-up and exchange
 * details, free customer text, a count byte and an array of two-sided price entries. writeExternal
 * emits the base data first and then these fields in a fixed order, and readExternal must mirror
 * it. The entry array travels as one object, so null stays null. toString puts the header on one
 * line and each entry on its own line.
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

public class block_price_trans extends transaction_type implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;
	public give_up_member 			giveup;
	public exchange_info			xchg_info;
	public String					customer_info;
	/**
	 * Not linked to item.length by this code, and a byte limits it to 127.
	 */
	public byte 					items;
	public block_price_trans_item	item[];
	
	/**
	 * Constructor
	 */
	public block_price_trans()
	{
		super();
		
		sis								= null;
		giveup							= null;
		xchg_info						= null;
		customer_info					= null;
		items							= 0;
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
		// Null is sent as an empty string, and on read any empty string becomes null again.
		if( customer_info == null ) os.writeUTF( "" ); else os.writeUTF( customer_info );
		os.writeByte( items );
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
		customer_info = is.readUTF(); if( customer_info.equals( "" ) ) customer_info = null;
		items = is.readByte();
		item = ( block_price_trans_item[] )is.readObject();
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
		
		ss += customer_info + ","
			+ items + "\n";
		
		// Iterates item.length entries. For example, two entries produce the header line plus two
		// more lines.
		if( item != null )
		{
			for( int i = 0; i < item.length; i++ ) ss += item[i].toString() + "\n";
		}

		return( ss );
	}
}
