/*
 * Packs two chars and a short into six bytes of stream data in a fixed order, and prints them
 * joined by commas. Every field is primitive, so clone gives a fully independent copy.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class transaction_type implements Externalizable,Serializable,Cloneable
{
    public char central_module = ' ';
    public char server_type = ' ';
    public short transaction_number = 0;

    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        this.central_module = in.readChar();
        this.server_type = in.readChar();
        this.transaction_number = in.readShort();
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        out.writeChar(this.central_module);
        out.writeChar(this.server_type);
        out.writeShort(this.transaction_number);
    }

    /**
     * The first + joins a char with a String, so the chars print as characters, not as numbers.
     * For example, 'A', 'B' and 5 give A,B,5.
     */
    public String toString() {
        return this.central_module+","+
               this.server_type+","+
               this.transaction_number;
    }

}
