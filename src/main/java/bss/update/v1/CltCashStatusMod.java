package bss.update.v1;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Wire layout is fixed by the order of writes in writeExternal. readExternal must read the same
 * types in the same order, or every later field shifts.
 */
public class CltCashStatusMod implements Externalizable, Serializable, Cloneable 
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
   
   // data introduced to support cash / mrg acc.
    public String cltCode = null;
    public double balance = 0;      // = for mrg acc., input only by E2K, C2K
    public double mktValue = 0 ;    // unsupport for cash a/c
    public double accValue = 0;     // =balance + mktValue ------------ ""
    public float crLimit = 0;       // for mrg, brkr may chqng via JTS; for cash: credit limit < 0
    public double unclearChq = 0;   // E2K, C2K
    public double intAcc = 0 ;      // E2K, C2K
    public double divRecv = 0;      // E2K, C2K
    public double avCash = 0 ;      // calculated according to different order type below
    public double avFund = 0 ;      // calculated according to different order type below
    public double margCall = 0;     // cash / unclearBal (normally > 100%); margCall < 50%: cls mrg acc.
    public double buyingAmt = 0;            // total amount of buying order with order_type prefix in C+
    public double boughtAmt = 0;            // total amount of pending buying order amount minus buying
    public double sellingAmt = 0;           // total of selling order with order_type (other than prefix) in C+
    public double soldAmt = 0;              // total of pending selling order amount minus selling
    public double unsettAmt = 0;        // unsettled amount for client
    public int accType = -1;        // -1 means this field is not for this msg

    public float trxLimit = -1;          // transaction limit
    public float buyLimit = -1;         // buy limit
    public float sellLimit = -1;

    public double netPurchaseAmt = 0;         // use in risk control - net purchase level
    public double clrPurchaseAmt = 0;         
    public double webBuyingAmt = 0;
    public double webBoughtAmt = 0;
    public double webSellingAmt = 0;
    public double webSoldAmt= 0;
    public double webNetPurchaseAmt = 0;
    public double webClrPurchaseAmt = 0;
    public String aeGrp = null;
    public Timestamp ts = null;
    public double depositAmt = 0;
    public float orderCntLimit = 20;
    public float orderCnt = 0;



   public CltCashStatusMod() { }
   
   /**
    * Strings come back null when empty. ts is read as an object, so a null timestamp round-trips
    * as null.
    */
   public void readExternal(ObjectInput in) 
        throws IOException, ClassNotFoundException 
    {
            cltCode = in.readUTF(); if (cltCode.equals("")) cltCode = null;
      balance = in.readDouble();
      mktValue = in.readDouble();
      accValue = in.readDouble();
      // crLimit, the limits and the order counts are floats on the wire. Switching any of them to
      // double would break the layout for peers still reading the old format.
      crLimit = in.readFloat();
      unclearChq = in.readDouble();
      intAcc = in.readDouble();
      divRecv = in.readDouble();
      avCash = in.readDouble();
      avFund = in.readDouble();
      margCall = in.readDouble();
      buyingAmt = in.readDouble();
      boughtAmt= in.readDouble();
      sellingAmt = in.readDouble();
      soldAmt= in.readDouble();
      unsettAmt= in.readDouble();
      accType = in.readInt();
      trxLimit= in.readFloat();
      buyLimit= in.readFloat();
      sellLimit= in.readFloat();
      netPurchaseAmt= in.readDouble();
      clrPurchaseAmt= in.readDouble();
      webBuyingAmt= in.readDouble();
      webBoughtAmt= in.readDouble();
      webSellingAmt= in.readDouble();
      webSoldAmt= in.readDouble();
      webNetPurchaseAmt= in.readDouble();
      webClrPurchaseAmt= in.readDouble();
      aeGrp= in.readUTF(); if (aeGrp.equals("")) aeGrp = null;
      ts= (Timestamp) in.readObject();   
      depositAmt= in.readDouble();
      orderCntLimit= in.readFloat();
      orderCnt= in.readFloat();
      
   }
   
   public void writeExternal(ObjectOutput out) 
         throws IOException
  {
      // writeUTF rejects null, so null becomes "" here, and the field is left as "" afterwards.
      if (cltCode == null) cltCode = "";
      out.writeUTF(cltCode); 
      out.writeDouble(balance); 
      out.writeDouble(mktValue);
      out.writeDouble(accValue); 
      out.writeFloat(crLimit); 
      out.writeDouble(unclearChq); 
      out.writeDouble(intAcc); 
      out.writeDouble(divRecv); 
            
      out.writeDouble(avCash);
      out.writeDouble(avFund); 
      out.writeDouble(margCall); 
      out.writeDouble(buyingAmt); 
      out.writeDouble(boughtAmt); 
      out.writeDouble(sellingAmt); 
      out.writeDouble(soldAmt); 
      out.writeDouble(unsettAmt); 

      //BSS extension for std. cash / mrg. identification
      out.writeInt(accType); 
      out.writeFloat(trxLimit);
      out.writeFloat(buyLimit); 
      out.writeFloat(sellLimit);
      
      out.writeDouble(netPurchaseAmt);
      out.writeDouble(clrPurchaseAmt); 
      out.writeDouble(webBuyingAmt);
      out.writeDouble(webBoughtAmt); 
      out.writeDouble(webSellingAmt); 
      out.writeDouble(webSoldAmt); 
      out.writeDouble(webNetPurchaseAmt); 
      out.writeDouble(webClrPurchaseAmt); 

      if (aeGrp == null) aeGrp = "";
      out.writeUTF(aeGrp);
      // Written with writeObject rather than as a primitive, which lets a null timestamp pass
      // through.
      out.writeObject(ts); 
      out.writeDouble(depositAmt);
      out.writeFloat(orderCntLimit); 
      out.writeFloat(orderCnt); 
      
  }
  
   /**
    * Shallow copy: the clone shares the same Timestamp instance as this object.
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
