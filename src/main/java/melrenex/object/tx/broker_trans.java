/*
 * Describes a broker transaction: a transaction_type header plus a series, order_var details, a
 * party and exchange details. Externalization writes the base data first and then the four objects
 * in a fixed order that readExternal repeats. toString joins everything with commas and
 * substitutes exchange_info.blank() when no exchange details are present.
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
import melrenex.object.transaction_type;

public class broker_trans extends transaction_type implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;			// series
	public order_var 				orderv;
	public party					pty;
	public exchange_info			xchg_info;
	
	/**
	 * Constructor
	 */
	public broker_trans()
	{
		super();
		
		sis								= null;			// series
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
    	// Base fields come first because the superclass reader consumes the start of the stream.
    	super.writeExternal( os );
		os.writeObject( sis );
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
		// Casts must match the object types written at the same positions, or a ClassCastException
		// results.
		sis = ( series )is.readObject();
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
    		+ orderv.toString() + ","
    
    // Party
    
    		+ pty.toString() + ","
    		
    // Exchange
    		
   		;
   		// sis, orderv and pty are dereferenced unchecked, so they must be set. Only xchg_info has
   		// a fallback: the static exchange_info.blank() result is used instead of failing.
   		if( xchg_info != null ) ss += xchg_info.toString(); else ss += exchange_info.blank();
    
    	return( ss );
	}
}
