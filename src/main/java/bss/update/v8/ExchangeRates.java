/*
 * Indexes xRate entries two ways, by account type (kept under its decimal string form) and by
 * currency code, so either getRate overload can find a rate. setRate puts the same object into
 * both tables. A later rate with a matching account type or currency replaces the earlier one only
 * in that table, so the two tables can end up holding different objects. Serialization writes and
 * reads the tables in the order account type, then currency.
 */
package bss.update.v8;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Hashtable;

public class ExchangeRates implements Externalizable,Serializable, Cloneable
{
         private Hashtable acctypes=new Hashtable();
         private Hashtable currency=new Hashtable();

         public ExchangeRates()
         {
         }
         public void clear()
         {
                  acctypes.clear();
                  currency.clear();
         }
         public void setRate(xRate rate)
         {
                  // Hashtable rejects null keys, so a rate with a null currency throws
                  // NullPointerException at the second put, after the first put has already stored
                  // it.
                  acctypes.put(String.valueOf(rate.accType),rate);
                  currency.put(rate.currency,rate);
         }
         public xRate getRate(int acctype)
         {
                  return (xRate)acctypes.get(String.valueOf(acctype));
         }
         public xRate getRate(String curr)
         {
         return (xRate)currency.get(curr);
         }
         public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException
         {
            acctypes =(Hashtable)in.readObject();
        currency =(Hashtable)in.readObject();
          }
         public void writeExternal(ObjectOutput out) throws IOException
        {
              out.writeObject(acctypes);
              out.writeObject(currency);
         }
         public Object clone()
         {
                  Object p=null;
                  try
                  {
                  // The tables are copied so that changes to the clone's indexes do not touch the
                  // original, but the xRate objects inside are still shared.
                  p=super.clone();
                  ((ExchangeRates)p).acctypes=(Hashtable)acctypes.clone();
                  ((ExchangeRates)p).currency=(Hashtable)currency.clone();
                  }
                   catch(Exception e)
                    {
                         System.out.println(e);
                    }
                    return p;
         }
}
