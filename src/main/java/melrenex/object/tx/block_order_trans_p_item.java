/*
 * Holds one entry of a block order: a series, its order_var details and a total volume. They are
 * externalized as two objects and then one long, and readExternal reads them back in that order.
 * Object.clone gives a shallow copy that shares sis and orderv, and toString joins the three
 * values with commas.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.order_var;
import melrenex.object.series;

public class block_order_trans_p_item implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;
	public order_var 				orderv;
	public long						total_volume;
	
	/**
	 * Constructor
	 */
	public block_order_trans_p_item()
	{
		sis								= null;
		orderv							= null;
		total_volume					= 0L;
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
		os.writeObject( orderv );
		os.writeLong( total_volume );
    }
 
    /**
     * Deserialize
     */
    public void readExternal( ObjectInput is ) throws IOException, ClassNotFoundException
    {
		sis = ( series )is.readObject();
		orderv = ( order_var )is.readObject();
		total_volume = is.readLong();
    }
    
    /**
     * To String
     */
    public String toString()
    {
    	// Both sis and orderv are dereferenced directly, so they must be set. The text ends with
    	// total_volume and no trailing comma.
    	String ss = "" + sis.toString() + ","
    	
    		+ orderv.toString() + ","
    		+ total_volume;

    	return( ss );
	}
}
