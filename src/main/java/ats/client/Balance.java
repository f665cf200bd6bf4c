/*
 * Carries one balance record as public fields and writes it to, or reads it from, an object stream
 * in a fixed field order. The constructor gives every numeric field zero and the string fields
 * starting values, and readExternal then overwrites all of them. A null string travels as an empty
 * UTF string and comes back as null, so an empty string does not survive a round trip; it returns
 * as null.
 */
package ats.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class Balance
    implements Externalizable, Serializable, Cloneable
{

    public Balance()
    {
        cltcode = null;
        // status is a char set from char code 65; it is written and read with writeChar and
        // readChar, two bytes each.
        status = 65;
        open = "1900-07-01";
        repcode = null;
        balance = 0.0D;
        profit = 0.0D;
        netloss = 0.0D;
        equity = 0.0D;
        margin = 0.0D;
        pmargin = 0.0D;
        unclearchq = 0.0D;
        span = 0.0D;
        initbal = 0.0D;
        timestamp = 0L;
    }

    public Object clone()
        throws CloneNotSupportedException
    {
        // Shallow copy through Object.clone. Every field is a primitive or an immutable String, so
        // the copy shares no mutable state with the original.
        return super.clone();
    }

    /**
     * Must read in exactly the order writeExternal writes: three strings, one char, nine doubles
     * and one long. Any change to one method needs the same change in the other, or every later
     * field is read from the wrong bytes.
     */
    public void readExternal(ObjectInput objectinput)
        throws IOException, ClassNotFoundException
    {
        if((cltcode = objectinput.readUTF()).equals(""))
            cltcode = null;
        status = objectinput.readChar();
        if((open = objectinput.readUTF()).equals(""))
            open = null;
        if((repcode = objectinput.readUTF()).equals(""))
            repcode = null;
        balance = objectinput.readDouble();
        profit = objectinput.readDouble();
        netloss = objectinput.readDouble();
        equity = objectinput.readDouble();
        margin = objectinput.readDouble();
        pmargin = objectinput.readDouble();
        unclearchq = objectinput.readDouble();
        span = objectinput.readDouble();
        initbal = objectinput.readDouble();
        timestamp = objectinput.readLong();
    }

    public void writeExternal(ObjectOutput objectoutput)
        throws IOException
    {
        if(cltcode == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(cltcode);
        objectoutput.writeChar(status);
        if(open == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(open);
        if(repcode == null)
            objectoutput.writeUTF("");
        else
            objectoutput.writeUTF(repcode);
        objectoutput.writeDouble(balance);
        objectoutput.writeDouble(profit);
        objectoutput.writeDouble(netloss);
        objectoutput.writeDouble(equity);
        objectoutput.writeDouble(margin);
        objectoutput.writeDouble(pmargin);
        objectoutput.writeDouble(unclearchq);
        objectoutput.writeDouble(span);
        objectoutput.writeDouble(initbal);
        objectoutput.writeLong(timestamp);
    }

	/**
	 * Java serialization checks this value when a stream is read; changing it stops streams
	 * written with the old value from loading.
	 */
	static final long serialVersionUID = 20080919L;
    public String cltcode;
    public char status;
    public String open;
    public String repcode;
    public double balance;
    public double profit;
    public double netloss;
    public double equity;
    public double margin;
    public double pmargin;
    public double unclearchq;
    public double span;
    public double initbal;
    public long timestamp;
}
