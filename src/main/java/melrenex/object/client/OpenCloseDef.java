/*
 * Defines the character codes for the open/close field; it externalizes no data, so a written
 * instance carries only its class. FOOrder uses OPEN as its default close_request.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class OpenCloseDef implements
	  	  Externalizable
{
	public static final char DEFAULT = ' ';
	public static final char OPEN = 'O';
	public static final char NET_CLOSE = 'C';
	public static final char MANDATORY_CLOSE = 'M';
	
	public OpenCloseDef()
	{
	}
	
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
	}
	
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
	}
	

}
