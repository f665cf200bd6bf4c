/*
 * One exchange rate for an account type and currency, with bid, ask and std values and a deviation
 * for each. A new instance defaults to HKD at 1 with zero deviations. It serializes as an int, a
 * UTF string and six floats, and readExternal reads them in that fixed order.
 */
package bss.update.v8;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class xRate implements Externalizable,Serializable, Cloneable
{
         public int accType=0;
         public String currency="HKD";
         public float bid=1f;
         public float ask=1f;
         public float std=1f;
         public float biddev=0f;
         public float askdev=0f;
         public float stddev=0f;

         public xRate()
         {
         }
         public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException
         {
            accType=in.readInt();
            currency=in.readUTF();
            // writeExternal stores a null currency as an empty string, so here an empty string
            // becomes null again. A currency that really was empty also comes back as null.
            if( currency.equals(""))currency=null;
            bid=in.readFloat();
            ask=in.readFloat();
            std=in.readFloat();
            biddev=in.readFloat();
            askdev=in.readFloat();
            stddev=in.readFloat();
          }

         public void writeExternal(ObjectOutput out) throws IOException
        {
              out.writeInt(accType);
              if(currency==null)
                  out.writeUTF("");
              else
                  out.writeUTF(currency);
              out.writeFloat(bid);
              out.writeFloat(ask);
              out.writeFloat(std);
              out.writeFloat(biddev);
              out.writeFloat(askdev);
              out.writeFloat(stddev);
         }
	/**
	 * Every field is a primitive or an immutable String, so the shallow copy from Object.clone is
	 * fully independent of the original.
	 */
	public Object clone()
         {
                  Object p=null;
                  try
                  {
                  p=super.clone();
                  }
                   catch(Exception e)
                    {
                         System.out.println(e);
                    }
                    return p;
         }
}
