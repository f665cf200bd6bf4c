/*
 * Holds one block-order entry: a series, its order_var details and a total volume. They are
 * externalized as two objects followed by one long, in that order. clone is shallow through
 * Object.clone, so sis and orderv are shared with the copy. toString joins the three values with
 * commas.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.order_var;
import melrenex.object.series;

public class block_order_trans_item implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;
	public order_var 				orderv;
	public long						total_volume;
	
	/**
	 * Constructor
	 */
	public block_order_trans_item()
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
    	// sis and orderv are dereferenced without checks, so toString needs both set. total_volume
    	// ends the text with no trailing comma.
    	String ss = "" + sis.toString() + ","
    	
    		+ orderv.toString() + ","
    		+ total_volume;

    	return( ss );
	}
}
