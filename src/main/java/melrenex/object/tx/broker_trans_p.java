/*
 * Describes a broker transaction that adds a trading_code to a series, order_var details, a party
 * and exchange details. After the transaction_type base data, writeExternal sends the five objects
 * in a fixed order, and readExternal must take them in the same order. Object fields keep null
 * through the stream. toString gives one comma-separated line and uses exchange_info.blank() in
 * place of missing exchange details.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.exchange_info;
import melrenex.object.order_var;
import melrenex.object.party;
import melrenex.object.series;
import melrenex.object.trading_code;
import melrenex.object.transaction_type;

public class broker_trans_p extends transaction_type implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;			// series
	public trading_code 			tcode;
	public order_var 				orderv;
	public party					pty;
	public exchange_info			xchg_info;
	
	/**
	 * Constructor
	 */
	public broker_trans_p()
	{
		super();
		
		sis								= null;			// series
		tcode							= null;			// trading_code
		orderv							= null;
		pty								= null;
		xchg_info						= null;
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
    	// The base class data must precede this class's objects, matching the order of
    	// super.readExternal in readExternal.
    	super.writeExternal( os );
		os.writeObject( sis );
		os.writeObject( tcode );
		os.writeObject( orderv );
		os.writeObject( pty );
		os.writeObject( xchg_info );
    }
 
    /**
     * Deserialize
     */
    public void readExternal( ObjectInput is ) throws IOException, ClassNotFoundException
    {
    	super.readExternal( is );
		sis = ( series )is.readObject();
		// Each cast must match the object written at that position, so inserting a field on one
		// side only breaks every cast after it.
		tcode = ( trading_code )is.readObject();
		orderv = ( order_var )is.readObject();
		pty = ( party )is.readObject();
		xchg_info = ( exchange_info )is.readObject();
    }
    
    /**
     * To String
     */
    public String toString()
    {
    
    	// Base
    	String ss = super.toString() + ","
    	
    		+ sis.toString() + ","			// series
    		+ tcode.toString() + ","		// trading_code
    		+ orderv.toString() + ","
    
    // Party
    
    		+ pty.toString() + ","
    		
    // Exchange
    		
    		;
    	// sis, tcode, orderv and pty are dereferenced directly and must be set. A null xchg_info
    	// is the only case covered, by appending the static exchange_info.blank() text.
    	if( xchg_info != null ) ss += xchg_info.toString(); else ss += exchange_info.blank();

    	return( ss );
	}
}
