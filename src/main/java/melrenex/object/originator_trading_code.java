/*
 * Holds three optional identifier strings and serializes each one as a UTF string. Null becomes an
 * empty string on write, and an empty string becomes null again on read. readExternal is declared
 * first but reads in the order writeExternal writes: country_id, ex_customer, user_id.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class originator_trading_code implements Externalizable, Serializable, Cloneable {
    public String country_id                   = null;
    public String ex_customer                  = null;
    public String user_id                      = null;

    public originator_trading_code()
    {
    }

    public Object clone() throws CloneNotSupportedException
    {
        return super.clone();
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        country_id  = in.readUTF();
            if(country_id.equals(""))
                country_id = null;
        ex_customer = in.readUTF();
            if(ex_customer.equals(""))
                ex_customer = null;
        user_id     = in.readUTF();
            if(user_id.equals(""))
                user_id = null;
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Each value costs a 2-byte length plus its modified UTF-8 bytes, so an unset field takes
        // just 2 bytes.
        if(country_id == null)      out.writeUTF("");
        else                        out.writeUTF(country_id);
        if(ex_customer == null)     out.writeUTF("");
        else                        out.writeUTF(ex_customer);
        if(user_id == null)         out.writeUTF("");
        else                        out.writeUTF(user_id);
    }

    public String toString()
    {
        String str = "";
        // Null fields print as "null"; a new instance gives null,null,null.
        str += country_id + "," + ex_customer + "," + user_id;
        return str;
    }
};
