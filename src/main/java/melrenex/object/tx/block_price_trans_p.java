/*
 * Describes a block price transaction that also carries a trading_code, together with a series,
 * give-up and exchange details, customer text, a count byte and an array of price entries.
 * Externalization writes the transaction_type base data first and then these fields in a fixed
 * order, which readExternal mirrors. The entry array is one stream object, so a null array comes
 * back null. toString gives a header line followed by one line per entry.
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
import melrenex.object.trading_code;
import melrenex.object.transaction_type;

public class block_price_trans_p extends transaction_type implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;
	public trading_code 			tcode;
	public give_up_member 			giveup;
	public exchange_info			xchg_info;
	public String					customer_info;
	/**
	 * Independent of item.length in this code, and a byte caps it at 127.
	 */
	public byte 					items;
	public block_price_trans_p_item item[];
	
	/**
	 * Constructor
	 */
	public block_price_trans_p()
	{
		super();
		
		sis								= null;
		tcode							= null;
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
		os.writeObject( tcode );
		os.writeObject( giveup );
		os.writeObject( xchg_info );
		// Null becomes an empty UTF string here, and readExternal maps an empty string back to
		// null.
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
		// Each cast must match the type written at the same position, or readObject's result
		// throws ClassCastException.
		tcode = ( trading_code )is.readObject();
		giveup = ( give_up_member )is.readObject();
		xchg_info = ( exchange_info )is.readObject();
		customer_info = is.readUTF(); if( customer_info.equals( "" ) ) customer_info = null;
		items = is.readByte();
		item = ( block_price_trans_p_item[] )is.readObject();
    }
    
    /**
     * To String
     */
    public String toString()
    {
    	// Base
    	String ss = super.toString() + ","
    	
    		+ sis.toString() + ","
    		+ tcode.toString() + ",";
    		
	// Give up
	
		ss += giveup.toString() + ",";

		// Exchange
		ss += xchg_info.toString() + ",";
		
		ss += customer_info + ","
			+ items + "\n";
		
		// Only the array is null-checked, so each element must exist to be printed.
		if( item != null )
		{
			for( int i = 0; i < item.length; i++ ) ss += item[i].toString() + "\n";
		}

		return( ss );
	}
}
