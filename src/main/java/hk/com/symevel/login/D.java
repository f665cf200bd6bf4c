package hk.com.symevel.login;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/*
 * Externalizable record of a type, two long values and a text.
 */

public class D implements Externalizable
{
  static final long serialVersionUID = 20030825L;

  public int t = 0;
  public long m = 0;
  public long d = 0; 
  public String f = "";

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
	t = in.readInt();
	m = in.readLong();
	d = in.readLong();
	f = in.readUTF();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
	out.writeInt(t);
	out.writeLong(m);
	out.writeLong(d); 
	if (f == null) f = "";
    	out.writeUTF(f);
    }
    
    public String toString()
    {
	return m+":"+t+"-"+d+" "+f;
    }
    
}
