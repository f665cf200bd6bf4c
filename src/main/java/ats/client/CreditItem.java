/*
 * Bundles three identifying strings, a type char, a Balance, a Vector, two DeviationRule objects,
 * two FUser objects and a float, and streams them as one unit. Strings go out as UTF, with null
 * sent as empty. The nested objects go through writeObject and readObject, so each must be
 * serializable or null.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Vector;

// Referenced classes of package ats.client:
//            Balance, DeviationRule, FUser

public class CreditItem
    implements Externalizable, Cloneable
{

    public CreditItem() { }

    /**
     * The copy is shallow: it shares bal, port, both rules and both FUser objects with the
     * original, so a change to one of them shows in both.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    /**
     * Reads in writeExternal's order: three strings, a char, six objects and a float. The casts
     * throw ClassCastException if the stream holds other types.
     */
    public void readExternal(ObjectInput objectinput)
        throws IOException, ClassNotFoundException
    {
        if((client = objectinput.readUTF()).equals(""))
            client = null;
        if((user = objectinput.readUTF()).equals(""))
            user = null;
        if((commodity = objectinput.readUTF()).equals(""))
            commodity = null;
        type = objectinput.readChar();
        bal = (Balance)objectinput.readObject();
        port = (Vector) objectinput.readObject();
        cltrule = (DeviationRule)objectinput.readObject();
        usrrule = (DeviationRule)objectinput.readObject();
        fcuser = (FUser)objectinput.readObject();
        fcgroup = (FUser)objectinput.readObject();
        optPcent = objectinput.readFloat();
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        if(client == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(client);
        if(user == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(user);
        if(commodity == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(commodity);
        objectoutput.writeChar(type);
        objectoutput.writeObject(bal);
        objectoutput.writeObject(port);
        objectoutput.writeObject(cltrule);
        objectoutput.writeObject(usrrule);
        objectoutput.writeObject(fcuser);
        objectoutput.writeObject(fcgroup);
        objectoutput.writeFloat(optPcent);
    }

	public String client = "";
    public String user = "";
    public String commodity = "HSI";
    public char type = 70;
    /**
     * role is not written to the stream, so an object read back always has role 1.
     */
    public int role = 1;
    public Balance bal = null;
    /**
     * Every element placed in this Vector must itself be serializable, or writeExternal throws
     * NotSerializableException.
     */
    public Vector port = null;
    public DeviationRule cltrule = null;
    public DeviationRule usrrule = null;
    public FUser fcuser = null;
    public FUser fcgroup = null;
    public float optPcent = 0.0F;
}
