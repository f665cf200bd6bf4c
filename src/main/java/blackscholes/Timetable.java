/*
 * Serializable table of trading hours keyed by string. Unlike ParamFile, its map is an instance
 * field, so each Timetable object carries its own table.
 */
package blackscholes;

import blackscholes.util.TradeHours;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Hashtable;

public class Timetable implements Externalizable, Serializable, Cloneable
{
    static final long serialVersionUID = 20220419L;
    
    /**
     * Keys are Strings and values TradeHours.
     */
    private Hashtable<String, TradeHours> tradeHours = new Hashtable<String, TradeHours>();

    public Object clone() throws CloneNotSupportedException
    {
	return super.clone();
    }

    /**
     * Replaces this instance's map with the deserialized one. The cast is unchecked, so entries of
     * the wrong type only fail when they are later read.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
	tradeHours = (Hashtable<String, TradeHours>) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
	out.writeObject(tradeHours);
    }

}
