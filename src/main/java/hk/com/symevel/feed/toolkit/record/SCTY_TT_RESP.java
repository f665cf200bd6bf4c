/*
 * Response to a trade-ticker request, tagged with the SCTY_TT_RESP type on construction. It
 * serializes an RKResult error code first. The notifier code, the data flags and the batch of data
 * objects follow only when that result's value is 0. On failure the stream holds just the parent's
 * state and the error. Reader and writer apply the same test in the same place, so they stay
 * aligned.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;
import hk.com.symevel.feed.toolkit.RKResponse;
import hk.com.symevel.feed.toolkit.RKResult;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

public class SCTY_TT_RESP
        extends RKResponse
{
    //////////////////////////  BEGIN user defined variables //////////////////////////
    private RKResult errorCode = new RKResult();
    private RK_NOTIFIER notifier = new RK_NOTIFIER();

    private BitSet dataFlags = new BitSet();
    private ArrayList dataList = new ArrayList();

    //////////////////////////  END user defined variables //////////////////////////

    public SCTY_TT_RESP()
    {
        super();
        setRKType(RK_MSG.__MSG_SCTY_TT_RESP);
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

            // errorCode is read first; the remaining fields follow only on success
            errorCode = (RKResult) in.readObject();
            // Uses the code just read, so a nonzero error means the stream holds no further fields
            // for this object.
            if (getError().getValue() == 0)
            {
                notifier = new RK_NOTIFIER(in.readInt());
                dataFlags = (BitSet) in.readObject();

                // The batch arrives as one Object[] and is appended to dataList, after whatever it
                // already held.
                Object[] dataArray = (Object[]) in.readObject();
                dataList.addAll(Arrays.asList(dataArray));
            }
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
            super.writeExternal(out);

            out.writeObject(errorCode);
            // Must mirror the check in readExternal; writing the payload on error would leave
            // bytes the reader never consumes.
            if (getError().getValue() == 0)
            {
                out.writeInt(notifier.getValue());
                out.writeObject(dataFlags);
                // Sends a fresh array copy of dataList rather than the list itself.
                out.writeObject(getRKDataBatch());
            }
        }
        catch (IOException e)
        {
            System.out.println("Error writing " + getClass().getName() + " : " + e);
            throw (e);
        }
    }

    public RKResult getError()
    {
        return errorCode;
    }

    public void setError(RKResult errIn)
    {
        errorCode = errIn;
    }

    public RK_NOTIFIER getRkNotifier()
    {
        return notifier;
    }

    public void setRkNotifier(RK_NOTIFIER r)
    {
        notifier = r;
    }

    public void addRKDataBatch(RKObject d)
    {
        dataList.add(d);
    }

    /**
     * Each call builds a new array, so changing it does not affect dataList.
     */
    public Object[] getRKDataBatch()
    {
        return (Object[]) dataList.toArray(new Object[0]);
    }

    /**
     * Shows dataList only on success, matching what is serialized; flags and notifier are left
     * out.
     */
    private String getParamString()
    {
        String dump = "";
        dump += "\n   errorCode:           " + errorCode;
        if (getError().getValue() == 0)
        {
            dump += "\n   dataList:                " + dataList;
        }
        return dump;
    }

    public String paramString(boolean includeInheritance)
    {
        return
                (
                        includeInheritance ?
                                "\nSCTY_TT_RESP\n{" :
                                ""
                )
                        + super.paramString(false)
                        + getParamString()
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
