/*
 * Holds a login record of a type code, two long values and a text, streamed in a fixed order so
 * that writer and reader agree on the layout.
 */
package hk.com.symevel.login;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*
 * Externalizable record of a type, two long values and a text.
 */

public class LoginInfo implements Externalizable
{
  static final long serialVersionUID = 20030825L;

  public int type = 0;
  public long mark = 0;
  public long date = 0; 
  public String text = "";

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
	type = in.readInt();
	mark = in.readLong();
	date = in.readLong();
	text = in.readUTF();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
	out.writeInt(type);
	out.writeLong(mark);
	out.writeLong(date); 
	// writeUTF cannot write null, so a null text is first replaced by an empty string.
	if (text == null) text = "";
    	out.writeUTF(text);
    }
    
    public String toString()
    {
	return mark+":"+type+"-"+date+" "+text;
    }
    
}
