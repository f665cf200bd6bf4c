/*
 * Carries a transaction_type header plus a series and an int status, externalized with the base
 * class fields first. readExternal must read in the order writeExternal writes: base data, then
 * sis, then application_status.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

public class application_status extends transaction_type implements Externalizable, Serializable, Cloneable
{
	// Data
	public series					sis;
	public int						application_status;
	
	/**
	 * Constructor
	 */
	public application_status()
	{
		super();
		
		sis								= null;
		application_status				= 0;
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
    	// Base fields must lead, because the superclass reader consumes the start of the stream
    	// before this class reads its own fields.
    	super.writeExternal( os );
		os.writeObject( sis );
		os.writeInt( application_status );
    }
 
    /**
     * Deserialize
     */
    public void readExternal( ObjectInput is ) throws IOException, ClassNotFoundException
    {
    	super.readExternal( is );
		sis = 	( series )is.readObject();
		application_status = is.readInt();
    }

}
