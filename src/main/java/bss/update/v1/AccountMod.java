package bss.update.v1;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Serialized field by field through readExternal/writeExternal, so the write order and read order
 * must match exactly; adding a field means adding it at the same position in both.
 */
public class AccountMod implements Externalizable, Serializable, Cloneable
{

   private static final String VERSION = "1.3";
   public static final void Version()
   {
      System.out.println("Version : " + VERSION);
   }
   
   // data for investor with margin account estimate
                
   public double buying = 0;       // unsettled buying amt for margin account
   public double selling = 0;      // upon sell order read back, add to selling & update client info
   public double sold = 0;            // unsettled sold account for margin account
   public double bought = 0;       // upon purchase order read back, add to buying & debit client info
   public float buyLimit = -1;         // all set to -1
   public float sellLimit = -1;
   /**
    * Parsed from a string, this gives 1000000.0f, the same value as the float literal.
    */
   public float trxLimit = Float.parseFloat("1000000.0");
    
   public static final long serialVersionUID = 20030726L;

   public String owner = null;                 // ac owner subject to alter upon change
   public String tradePwd = null;
   public double netPurchaseAmt = 0;
   public double clrPurchaseAmt = 0;
   
   
   /**
    * Reads back in the order writeExternal wrote. An empty string is turned back into null, so an
    * empty owner or password does not survive a round trip.
    */
   public void readExternal(ObjectInput in) 
      throws IOException, ClassNotFoundException 
   {
           
      buying = in.readDouble();
      selling= in.readDouble();
      sold= in.readDouble();
      bought = in.readDouble();
      buyLimit= in.readFloat();
      sellLimit= in.readFloat();
      trxLimit= in.readFloat();
      owner= in.readUTF();
      if (owner.equals(""))
         owner = null;
      tradePwd = in.readUTF();
      if (tradePwd.equals(""))
         tradePwd = null;
      netPurchaseAmt = in.readDouble();
      clrPurchaseAmt= in.readDouble();
      
         
   }

   public void writeExternal(ObjectOutput out) throws IOException
   {

      out.writeDouble(buying); 
      out.writeDouble(selling);
      out.writeDouble(sold);
      out.writeDouble(bought); 
      out.writeFloat(buyLimit); 
      out.writeFloat(sellLimit); 
      out.writeFloat(trxLimit); 
      // writeUTF cannot take null, so null is sent as "". Note that this also replaces the field
      // on this object itself.
      if (owner == null) 
         owner = "";
      out.writeUTF(owner); 
      if (tradePwd == null) 
         tradePwd = "";
      out.writeUTF(tradePwd); 
      out.writeDouble(netPurchaseAmt); 
      out.writeDouble(clrPurchaseAmt); 
      
   }
   
   /**
   *  Override Object.toString()
   */
   public String toString(){
    return owner +" -- "+ buying + ", "
    + selling +  ", " + bought +  ", " + sold+  ", "+ buyLimit +  ", " + 
     sellLimit+  ", " + tradePwd +  ", " + trxLimit;
   }
   /**
    * The copy is shallow. The String fields are shared, which is harmless only because strings are
    * immutable.
    */
   public Object clone()
   {
      try 
       {
         return super.clone();
       }
      catch(Exception e)
       {
         System.out.println(e);
         return null;
       }
   }
}
