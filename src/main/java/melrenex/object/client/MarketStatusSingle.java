/*
 * Holds the state of a single series, externalized as two strings, an int and a long in fixed
 * order.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class MarketStatusSingle implements 
	  	  Externalizable
		, Cloneable
{
	public String series_id = null;
	public String state = "CLOSE";
	public int stateChgSecs = 0;
	public long rectime = 0;
		
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		if ( series_id == null )
			out.writeUTF("");
		else
			out.writeUTF(series_id);
		if ( state == null )
			out.writeUTF("");
		else
			out.writeUTF(state);
		out.writeInt(stateChgSecs);
		out.writeLong(rectime);
	}
	
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		series_id = in.readUTF();
		if ( series_id.equals("") )
			series_id = null;
		// Only series_id is mapped from "" back to null; a state written as "" because it was null
		// stays "" after reading.
		state = in.readUTF();
		stateChgSecs = in.readInt();
		rectime = in.readLong();
	}
    
}
