/*
 * Externalizable user message of a text, two ints and a payload, streamed as i, s, u, then d, an
 * order that differs from the field declarations.
 */
package hk.com.symevel.login;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*
 * Externalizable user status message.
 */

public class UM implements Externalizable
{
  static final long serialVersionUID = 20030514L;

  public String u = "";	       
  public int i = 0;
  public int s = 0;
  public Object d = null;

  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {	 
    i = in.readInt();
    s = in.readInt();
    u = in.readUTF();
    d = in.readObject();
  }

  public void writeExternal(ObjectOutput out) throws IOException
  {
    out.writeInt(i);
    out.writeInt(s);
    // writeUTF cannot take null, so null becomes empty.
    if (u == null) u = "";
    out.writeUTF(u);
    out.writeObject(d);
  }
    
  public String toString ()
  {
    return u+"-"+i+"-"+s+"-"+d;
  }

}
