/*
 * Holds one credit level record: a type, a level and an untyped map of extra entries. It
 * serializes as two ints followed by the map object, and readExternal reads them back in that same
 * order.
 */
package bss.update.v7;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.HashMap;

public class CreditLevel implements Externalizable,Serializable, Cloneable
{
         /**
          * Both start at -1 and keep it until assigned or read from a stream.
          */
         public int type = -1;
         public int level = -1;
         public HashMap map=null;

         public CreditLevel()
         {
         }
         public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException
         {
                  type = in.readInt();
        level = in.readInt();
        map = (HashMap)in.readObject();
          }
        public void writeExternal(ObjectOutput out) throws IOException
        {
              out.writeInt(type);
              out.writeInt(level);
              out.writeObject(map);
         }
         /**
          * Object.clone makes a shallow copy, so the copy and the original share the same map. A
          * failure is printed and null is returned instead of being thrown.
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

         public static final int SECURITIES=0;
         public static final int FUTURES=1;
         public static final int SEC_CNY=2;
         public static final int DEFAULT_SECURITIES_LEVEL=3;
         public static final int DEFAULT_FUTURES_LEVEL=2;
         public static final int DEFAULT_SEC_CNY_LEVEL=3;

         public static final  String DEVIATION="DEVIATION %";
}
