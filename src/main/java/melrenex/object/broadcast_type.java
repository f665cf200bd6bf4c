/*
 * Carries a two-character header and a short transaction number, serialized as two chars and a
 * short, six bytes of primitive data in all.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class broadcast_type implements Externalizable, Serializable, Cloneable
{
	public char central_module = ' ';
	public char server_type = ' ';
	public short transaction_number = 0;

	public void writeExternal(ObjectOutput o) throws IOException
	{
		o.writeChar(central_module);
		o.writeChar(server_type);
		o.writeShort(transaction_number);
	}

	public void readExternal(ObjectInput i) throws IOException, 	ClassNotFoundException 
	{
		central_module = i.readChar();
		server_type = i.readChar();
		transaction_number = i.readShort();
	}

	/**
	* Creates a shallow copy of this object
	**/
	public Object clone()  throws CloneNotSupportedException
	{
		return super.clone(); 
	}

	public String toString()
	{
		// Starting with a char followed by a String produces the characters themselves. For
		// example, 'A', 'O' and 5 give A,O,5.
		return central_module+","+server_type+","+transaction_number;
	}

}
