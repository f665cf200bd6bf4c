/*
 * Holds one order entry of an answer: its order identity, party, order details, volume figures and
 * two time_spec stamps, and moves them through Java externalization. writeExternal and
 * readExternal walk the fields in the same fixed order, so a new field must go in at the same
 * position in both methods. Nullable strings travel as empty UTF strings and come back as null,
 * while object fields go through writeObject and keep null as null. toString gives a
 * comma-separated text of two to four lines for logging.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.order_2;
import melrenex.object.party;
import melrenex.object.time_spec;

/**
 * Externalizable needs the public no-argument constructor below, which deserialization calls
 * before readExternal fills every field.
 */
public class answer_tot_order_item implements Externalizable, Serializable, Cloneable
{
	// Data
	public String					order_number;
	public int						sequence_number;
	public int						ob_position;
	public byte						combo_mark;
	public String					filler_2;
	
	public party					pty;	
	public order_2					ordr;
	public long						total_volume;
	public long						display_quantity;
	public long						orig_shown_quantity;
	public long						orig_total_volume;
	public time_spec				timestamp_in;
	public time_spec				timestamp_created;

	/**
	 * Constructor
	 */
	public answer_tot_order_item()
	{
		order_number			= null;
		sequence_number			= 0;
		ob_position				= 0;
		combo_mark				= 0;
		filler_2				= null;
		pty						= null;
		ordr					= null;
		total_volume			= 0L;		
		display_quantity		= 0L;
		orig_shown_quantity		= 0L;
		orig_total_volume		= 0L;
		timestamp_in			= null;
		timestamp_created		= null;
	}
	
	/**
	 * Return clone
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// Object.clone makes a shallow copy, so pty, ordr and both time_spec objects are shared
		// between original and copy.
		return super.clone();
	}

	/**
     * Serialize
     */
    public void writeExternal( ObjectOutput os ) throws IOException
    {
    	// writeUTF cannot take null, so null goes out as an empty string and readExternal turns it
    	// back into null. A genuinely empty order number therefore also returns as null. Strings
    	// over 65535 encoded bytes throw UTFDataFormatException.
    	if( order_number == null ) os.writeUTF( "" ); else os.writeUTF( order_number );
		os.writeInt( sequence_number );
		os.writeInt( ob_position );
		os.writeByte( combo_mark );
		if( filler_2 == null ) os.writeUTF( "" ); else os.writeUTF( filler_2 );
		os.writeObject( pty );
		os.writeObject( ordr );
		os.writeLong( total_volume );
		os.writeLong( display_quantity );
		os.writeLong( orig_shown_quantity );
		os.writeLong( orig_total_volume );
		os.writeObject( timestamp_in );
		os.writeObject( timestamp_created );
    }
 
    /**
     * Deserialize
     */
    public void readExternal( ObjectInput is ) throws IOException, ClassNotFoundException
    {
    	order_number = is.readUTF(); if( order_number.equals( "" ) ) order_number = null;
		sequence_number = is.readInt();
		ob_position = is.readInt();
		combo_mark = is.readByte();
		filler_2 = is.readUTF(); if( filler_2.equals( "" ) ) filler_2 = null;
		pty = ( party )is.readObject();
		ordr = ( order_2 )is.readObject();
		total_volume = is.readLong();
		display_quantity = is.readLong();
		orig_shown_quantity = is.readLong();
		orig_total_volume = is.readLong();
		timestamp_in = ( time_spec )is.readObject();
		timestamp_created = ( time_spec )is.readObject();
    }
    
    /**
     * To String
     */
    public String toString()
    {
    	String ss = "";
    	
    	ss += order_number + ","
    		+ sequence_number + ","
    		+ ob_position + ","
    		+ combo_mark + ","
    		+ filler_2 + ",\n";
    	
    	// Sub-objects print only when present, so a row without pty or ordr has fewer lines,
    	// whereas null string fields print the word null.
    	if( pty != null ) ss += pty.toString() + ",\n";
    	if( ordr != null ) ss += ordr.toString() + ",\n";
    	
   	ss += total_volume + ","
    		+ display_quantity + ","
    		+ orig_shown_quantity + ","
    		+ orig_total_volume + ",";
   	if( timestamp_in != null ) ss += timestamp_in + ",";
   	if( timestamp_created != null ) ss += timestamp_created + ",";
		
		return( ss );
	}
}
