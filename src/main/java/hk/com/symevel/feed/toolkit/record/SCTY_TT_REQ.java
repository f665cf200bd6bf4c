/*
 * Request for a company's trade tickers, tagged with the SCTY_TT_REQ message type on construction.
 * It carries the company code, a row limit, a previous sequence number, data flags and a notifier.
 * These are serialized after the parent's state in a fixed order that readExternal must match. The
 * session key is transient and is not written, so it does not cross the stream.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKRequest;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.BitSet;

public class SCTY_TT_REQ
        extends RKRequest
{
    //////////////////////////  BEGIN user defined variables //////////////////////////
    private String companyCode = "";
    /**
     * Local only: writeExternal omits it, so a request read from a stream holds whatever value the
     * constructor and field initialisers give it.
     */
    private transient Object sessionKey = "";
    /**
     * Defaults to 200 unless setLimit is called.
     */
    private int limit = 200;
    /**
     * -1 is the default when no previous sequence is set.
     */
    private int preSeq = -1;
    private BitSet dataFlags = new BitSet();
    private RK_NOTIFIER notifier = new RK_NOTIFIER();

    //////////////////////////  END user defined variables //////////////////////////

    public SCTY_TT_REQ()
    {
        super();
        // Marks the request with code 2 so it can be told apart from other requests.
        setRKType(RK_MSG.__MSG_SCTY_TT_REQ);
    }

    public void setLimit(int limitIn)
    {
        limit = limitIn;
    }

    public void setPreSeq(int preSeqIn)
    {
        preSeq = preSeqIn;
    }

    public int getPreSeq()
    {
        return preSeq;
    }

    public int getLimit()
    {
        return limit;
    }

    public Object getSessionKey()
    {
        return sessionKey;
    }

    public void setSessionKey(Object sessionKeyIn)
    {
        sessionKey = sessionKeyIn;
    }

    public void setCompanyCode(String companyCodeIn)
    {
        companyCode = companyCodeIn;
    }

    public String getCompanyCode()
    {
        return companyCode;
    }

    public BitSet getDataFlags()
    {
        return dataFlags;
    }

    public void setDataFlags(BitSet b)
    {
        dataFlags = b;
    }

    public RK_NOTIFIER getRkNotifier()
    {
        return notifier;
    }

    public void setRkNotifier(RK_NOTIFIER r)
    {
        notifier = r;
    }

    public void readExternal(ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        try
        {
            super.readExternal(in);
            companyCode = in.readUTF();
            limit = in.readInt();
            // Read as an object, so the stream must contain a BitSet here, written by writeObject.
            dataFlags = (BitSet) in.readObject();
            // Only the notifier's int code is on the stream, so a fresh RK_NOTIFIER is built
            // around it.
            notifier = new RK_NOTIFIER(in.readInt());
            preSeq = in.readInt();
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
            // Order: parent, company code, limit, flags, notifier code, preSeq; readExternal reads
            // the same sequence.
            super.writeExternal(out);
            out.writeUTF(companyCode);
            out.writeInt(limit);
            out.writeObject(dataFlags);
            out.writeInt(notifier.getValue());
            out.writeInt(preSeq);
        }
        catch (IOException e)
        {
            System.out.println("Error writing " + getClass().getName() + " : " + e);
            throw (e);
        }
    }

    /**
     * Adds no fields of its own, only the SCTY_TT_REQ wrapper around the parent's output.
     */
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
