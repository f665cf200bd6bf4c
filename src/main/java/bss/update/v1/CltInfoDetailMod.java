/*
 * Holds one client account's balance figures and moves them through Java externalization, with
 * readExternal consuming fields in exactly the order writeExternal emits them. An empty cltCode on
 * the wire stands for null, so null survives a round trip, but writeExternal leaves "" in the
 * sending object. getAvailBalance and getNetBalance recompute their totals from the stored figures
 * and overwrite avaBalance and netBalance, so calling them before writeExternal changes what is
 * sent.
 */
package bss.update.v1;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class CltInfoDetailMod implements Externalizable, Serializable, Cloneable
{
  
   private static final String VERSION = "1.3";
   public static final void Version()
   {
      System.out.println("Version : " + VERSION);
   }
   
    
   /**
   * The serial version UID for this version.
   */
   public static final long serialVersionUID = 20030726L;
   
   public double unsettle = 0;
   public double accBalance = 0 ;
   public double netBalance = 0 ;
   public double avaBalance = 0 ;
   public double outChq = 0 ;
   public double hold = 0 ;
   public double totalMktValue = 0 ;
   public int noOfStk = 0; 
	public int accType = 0;
	public String cltCode = null;
   public double rate= 0 ;

   
   public void readExternal(ObjectInput in) 
      throws IOException, ClassNotFoundException 
   {
           
      unsettle = in.readDouble();
      accBalance = in.readDouble();
      netBalance = in.readDouble();
      avaBalance = in.readDouble();
      outChq = in.readDouble();
      hold = in.readDouble();
      totalMktValue = in.readDouble();
      noOfStk = in.readInt();
		accType = in.readInt();
		cltCode = in.readUTF(); if (cltCode.equals("")) cltCode = null;
      rate= in.readDouble();

   }

   public void writeExternal(ObjectOutput out) throws IOException
   {

      out.writeDouble(unsettle); 
      out.writeDouble(accBalance);
      out.writeDouble(netBalance);
      out.writeDouble(avaBalance); 
      out.writeDouble(outChq); 
      out.writeDouble(hold); 
      out.writeDouble(totalMktValue); 
      out.writeInt(noOfStk);
      out.writeInt(accType);
      if (cltCode == null) cltCode = "";
      out.writeUTF(cltCode);
      out.writeDouble(rate);
   }
   
   /**
    * Only unsettle is scaled by rate: accBalance 5000, outChq 1000, unsettle 2000 and rate 0.5
    * give 5000 - 1000 - 1000 = 3000.
    */
   public double getAvailBalance()
   {
      avaBalance = accBalance - outChq - unsettle*rate;
      return avaBalance;
   }
   
   /**
    * Unlike getAvailBalance, unsettle is taken in full and rate is ignored: 5000 - 2000 + 8000
    * market value = 11000.
    */
   public double getNetBalance()
   {
      netBalance = accBalance - unsettle + totalMktValue;
      return netBalance;
   }
   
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
