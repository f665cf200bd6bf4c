/*
 * Holds three String codes, streams them as three UTF strings with null sent as empty, and prints
 * them joined by commas. readExternal appears before writeExternal, but both use the order
 * country_id, ex_customer, user_id, and that order has to stay the same in both.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class trading_code implements Externalizable,Serializable,Cloneable
{
    public String country_id = null;
    public String ex_customer = null;
    public String user_id = null;

    public Object clone()throws CloneNotSupportedException {
        Object o = null;
        o = super.clone();
        return o;
    }

    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException
    {
         this.country_id = in.readUTF();
         if (this.country_id.equals("")) this.country_id = null;
         this.ex_customer = in.readUTF();
         if (this.ex_customer.equals("")) this.ex_customer = null;
         this.user_id = in.readUTF();
         if (this.user_id.equals("")) this.user_id = null;
    }

    public void writeExternal(ObjectOutput out)
        throws IOException
    {
        if (this.country_id == null)
            out.writeUTF("");
        else
            out.writeUTF(this.country_id);

        if (this.ex_customer == null) 
            out.writeUTF("");
        else
            out.writeUTF(this.ex_customer);

        if (this.user_id == null)
            out.writeUTF("");
        else
            out.writeUTF(this.user_id);
    }

    /**
     * String concatenation prints a null field as the word null. For example, a code with only
     * user_id set to "U1" prints null,null,U1.
     */
    public String toString() {
        return this.country_id+","+
               this.ex_customer+","+
               this.user_id;
    }

}
