/*
 * Request for data on several companies at once, tagged with the WNT_REQ message type on
 * construction. It carries an array of Integer company codes, a notifier and data flags. These are
 * serialized after the parent's state. Its order puts the notifier before the flags, unlike
 * SCTY_TT_REQ, so each class must keep its own order. The session key is transient and is never
 * written.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKRequest;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;

public class WNT_REQ
        extends RKRequest
{
    //////////////////////////  BEGIN user defined variables //////////////////////////
    private Integer[] companyCodes = null;
    /**
     * Held locally only; writeExternal does not include it.
     */
    private transient Object sessionKey = "";
    private BitSet dataFlags = new BitSet();
    private RK_NOTIFIER notifier = new RK_NOTIFIER();

    //////////////////////////  END user defined variables //////////////////////////

    public WNT_REQ()
    {
        super();
        setRKType(RK_MSG.__MSG_WNT_REQ);
    }

    public Object getSessionKey()
    {
        return sessionKey;
    }

    public void setSessionKey(Object sessionKeyIn)
    {
        sessionKey = sessionKeyIn;
    }

    public void setCompanyCodes(Integer[] companyCodeIn)
    {
        companyCodes = companyCodeIn;
    }

    public Integer[] getCompanyCodes()
    {
        return companyCodes;
    }

    public RK_NOTIFIER getRkNotifier()
    {
        return notifier;
    }

    public void setRkNotifier(RK_NOTIFIER r)
    {
        notifier = r;
    }

    public BitSet getDataFlags()
    {
        return dataFlags;
    }

    public void setDataFlags(BitSet b)
    {
        dataFlags = b;
    }

    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        try
        {
            super.readExternal(in);
            // The whole array is one object on the stream, so it has to be a serialized Integer[]
            // or null.
            companyCodes = (Integer[]) in.readObject();
            // The notifier code comes before the flags here, the reverse of SCTY_TT_REQ.
            notifier = new RK_NOTIFIER(in.readInt());
            dataFlags = (BitSet) in.readObject();
        }
        catch (IOException e)
        {
            System.out.println("Error reading " + getClass().getName() + " : " + e);
            throw (e);
        }
    }

    public void writeExternal(ObjectOutput out)
            throws IOException
    {
        try
        {
            // Order: parent, company codes, notifier code, flags; readExternal must read them in
            // this order.
            super.writeExternal(out);
            out.writeObject(companyCodes);
            out.writeInt(notifier.getValue());
            out.writeObject(dataFlags);
        }
        catch (IOException e)
        {
            System.out.println("Error writing " + getClass().getName() + " : " + e);
            throw (e);
        }
    }

    public String paramString(boolean includeInheritance)
    {
        return
                (
                        includeInheritance ?
                                "\nSCTY_TT_REQ\n{" :
                                ""
                )
                        + super.paramString(false)
                        + (
                        includeInheritance ?
                                "\n}" :
                                ""
                );
    }

    public String paramString()
    {
        return paramString(true);
    }
}
