/*
 * Describes a block order transaction that also carries a trading_code, alongside a series,
 * give-up and exchange details, a count byte and an array of per-entry items. Fields are
 * externalized after the transaction_type base data, in one order that readExternal repeats
 * exactly. The item array travels as one object, so a null array stays null and each element uses
 * its own externalization. toString emits a header line with series and trading code, then one
 * line per element.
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

public class block_order_trans_p extends transaction_type implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;
	public trading_code 			tcode;
	public give_up_member 			giveup;
	public exchange_info			xchg_info;
	/**
	 * Kept separately from item, and nothing here ties it to item.length. The byte type caps it at
	 * 127.
	 */
	public byte 					items;
	public String					filler_3;
	public block_order_trans_p_item item[];
	
	/**
	 * Constructor
	 */
	public block_order_trans_p()
	{
		super();
		
		sis								= null;
		tcode							= null;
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
		os.writeObject( tcode );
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
		tcode = ( trading_code )is.readObject();
		giveup = ( give_up_member )is.readObject();
		xchg_info = ( exchange_info )is.readObject();
		items = is.readByte();
		filler_3 = is.readUTF(); if( filler_3.equals( "" ) ) filler_3 = null;
		// readObject rebuilds the whole array, each element through
		// block_order_trans_p_item.readExternal.
		item = ( block_order_trans_p_item[] )is.readObject();
    }
    
    /**
     * To String
     */
    public String toString()
    {
    	// Base
    	String ss = super.toString() + ","
    	
    		+ sis.toString() + ","			// series
    		+ tcode.toString() + ",";		// trading code
    		
	// Give up
	
		ss += giveup.toString() + ",";

		// Exchange
		ss += xchg_info.toString() + ",";
		
		ss += items + ","
			+ filler_3 + "\n";
		
		// Only the array reference is checked, so every element must be non-null for the loop to
		// print it.
		if( item != null )
		{
			for( int i = 0; i < item.length; i++ ) ss += item[i].toString() + "\n";
		}

		return( ss );
	}
}
