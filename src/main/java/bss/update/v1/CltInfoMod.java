/*
 * Carries a client's contact details, confirmation channels, flags, account-executive group and
 * fee schedule, serializes them field by field, and prices a trade with charge. readExternal must
 * consume values in exactly the order writeExternal emits them: nine strings, five ints, the
 * detail table, two booleans, tradePwd, four more booleans, aeGrp and ts, eleven fee floats,
 * grade, comment and cltType. Each string is written as "" when null and read back as null when
 * empty, and writeExternal leaves the "" in the sending object. charge combines the fee fields
 * with per-stock flags from a Stock record.
 */
package bss.update.v1;

import hk.com.symevel.database.dbobject.others.Stock;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Hashtable;

public class CltInfoMod implements Externalizable, Serializable, Cloneable 
{

   private static final String VERSION = "1.4";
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
   public String name = null;
   public String contact = null;
   public String hkid = null;
   public String fax = null;
   public String telephone = null;
   public String pager = null;
   public String email = null;
   public String mobile = null;
   public int confirmByFax = 0;
   public int confirmByTel = 0;
   public int confirmByPager = 0;
   public int confirmByEmail = 0;
   public int confirmByMobile = 0;
   
   /**
    * Sent as a single object, so everything inside it must be serializable; clone shares this same
    * table with the copy.
    */
   public Hashtable cltInfoDetail = null;
        
       // use for trade cancellation 
   public boolean tradeOnGoing = false ;
   public boolean control = true;
    
   // data for investor with margin account estimate
   public String tradePwd = null;
   public boolean margOnly = false;
    
   // data for investor with both cashA/C + marginA/C
    
   public boolean invisible = false;

   public boolean r01 = false;
   public boolean r02 = false;

   // grouping by account executive FD
   public String aeGrp = null;
   public Timestamp ts = null;
        
   /**
    * Rates used by charge, each multiplied by the consideration; trade, spec_levy, levy and sduty
    * apply only when the stock's matching flag is off.
    */
   public float trade = 0;    
   public float clr = 0;
   public float spec_levy = 0;
   public float levy = 0;
   public float sduty = 0;
   public float commA = 0;
   public float commB = 0;
   /**
    * Floors for commission and clearing, and the clearing cap; a maxClr of 0 or less turns the cap
    * off.
    */
   public float minClr = 0;
   public float minCommA = 0;
   public float minCommB = 0;
   public float maxClr = 0;
   // grading by client group
   public String grade = null;
   // comment object by AE
   public Object comment = null;

   // client type
   public int cltType = 0; //0 normal client

   public CltInfoMod() { }
   
   public void readExternal(ObjectInput in) 
      throws IOException, ClassNotFoundException 
   {
           
      cltCode = in.readUTF(); if (cltCode.equals("")) cltCode = null;
      name = in.readUTF(); if (name.equals("")) name = null;
      contact = in.readUTF(); if (contact.equals("")) contact = null;
      hkid = in.readUTF(); if (hkid.equals("")) hkid = null;
      fax = in.readUTF(); if (fax.equals("")) fax = null;
      telephone = in.readUTF(); if (telephone.equals("")) telephone = null;
      pager = in.readUTF(); if (pager.equals("")) pager = null;
      email = in.readUTF(); if (email.equals("")) email = null;
      mobile = in.readUTF(); if (mobile.equals("")) mobile = null;
      confirmByFax = in.readInt();
      confirmByTel = in.readInt();
      confirmByPager = in.readInt();
      confirmByEmail = in.readInt();
      confirmByMobile = in.readInt();
      // The cast throws ClassCastException if another type sits at this position in the stream; a
      // null written by writeExternal reads back as null.
      cltInfoDetail = (Hashtable)in.readObject();
        
      // use for trade cancellation      
      tradeOnGoing = in.readBoolean();
      control = in.readBoolean();
        
      // data for investor with margin account estimate
      tradePwd = in.readUTF(); if (tradePwd.equals("")) tradePwd = null;
      margOnly = in.readBoolean();
    
      // data for investor with both cashA/C + marginA/C
      invisible = in.readBoolean();

      // money-laundering attr.
      r01 = in.readBoolean();
      r02 = in.readBoolean();

      // grouping by account executive FD
      aeGrp = in.readUTF(); if (aeGrp.equals("")) aeGrp = null;
      ts = (Timestamp) in.readObject(); 
        
      trade = in.readFloat();
      clr = in.readFloat();
      spec_levy = in.readFloat();
      levy = in.readFloat();
      sduty = in.readFloat();
      commA = in.readFloat();
      commB = in.readFloat();
      minClr = in.readFloat();
      minCommA = in.readFloat();
      minCommB = in.readFloat();
      maxClr = in.readFloat();
       
      // grading by client group
      grade = in.readUTF(); if (grade.equals("")) grade = null;
      // comment object by AE
      comment = in.readObject();

      cltType = in.readInt();
        
   }

   public void writeExternal(ObjectOutput out) throws IOException
   {

      if (cltCode == null) cltCode = ""; 
      out.writeUTF(cltCode); 
      if (name == null) name = "";
      out.writeUTF(name);
      if (contact == null) contact = "";
      out.writeUTF(contact);
      if (hkid == null) hkid = "";
      out.writeUTF(hkid); 
      if (fax == null) fax = "";
      out.writeUTF(fax);
      if (telephone == null) telephone = "";
      out.writeUTF(telephone);
      if (pager == null) pager = "";
      out.writeUTF(pager);
      if (email == null) email = "";
      out.writeUTF(email);
      if (mobile == null) mobile = "";
      out.writeUTF(mobile);
      out.writeInt(confirmByFax); 
      out.writeInt(confirmByTel); 
      out.writeInt(confirmByPager); 
      out.writeInt(confirmByEmail); 
      out.writeInt(confirmByMobile); 

      out.writeObject(cltInfoDetail);
      
      // use for trade cancellation 
      out.writeBoolean(tradeOnGoing); 
      out.writeBoolean(control);
        
      // data for investor with margin account estimate
      if (tradePwd == null) tradePwd = "";
      out.writeUTF(tradePwd); 
      out.writeBoolean(margOnly); 
            
      // data for investor with both cashA/C + marginA/C
      out.writeBoolean(invisible);
      // money-laundering attr.
      out.writeBoolean(r01);
      out.writeBoolean(r02);

      // grouping by account executive FD
      if (aeGrp == null) aeGrp = "";
      out.writeUTF(aeGrp);
      out.writeObject(ts); 
        
      out.writeFloat(trade);
      out.writeFloat(clr);
      out.writeFloat(spec_levy);
      out.writeFloat(levy);
      out.writeFloat(sduty);
      out.writeFloat(commA);
      out.writeFloat(commB);
      out.writeFloat(minClr);
      out.writeFloat(minCommA); 
      out.writeFloat(minCommB); 
      out.writeFloat(maxClr); 
    
      // grading by client group
      if (grade == null) grade = "";
      out.writeUTF(grade);
      // comment object by AE
      out.writeObject(comment);
      // client type
      out.writeInt(cltType);
  }
  
   /**
    * Object.clone makes a shallow copy, so the strings, cltInfoDetail, ts and comment are shared
    * with the original; on any exception it prints it and returns null.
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
   
	/**
	* Total charges (commission, clearing fee, trade fee, levies and stamp duty) for a consideration.
	*/
	public float charge(Stock stockInfo, float consideration, boolean international) throws NullPointerException {
		float clrTaken, commTaken, sfee;

		// Zero consideration returns before stockInfo is touched, so a null stockInfo raises
		// NullPointerException only for a nonzero amount.
		if (consideration == 0) return 0.0f;

		// international selects the B commission pair, otherwise the A pair; the rate result is
		// used only when strictly above its floor, e.g. commA 0.0025 on 10000 is 25, below a
		// minCommA of 100, so 100 is charged.
		if (international) {
			if (commB*consideration > minCommB)
				commTaken = rounding(commB*consideration, 2);
			else
				commTaken = minCommB ;
		} else {
			if (commA*consideration > minCommA)
				commTaken = rounding(commA*consideration, 2);
			else
				commTaken = minCommA ;
		}

		// Clearing follows the same floor rule and then the cap: clr 0.00002 on 10000 gives 0.2,
		// raised to a minClr of 2, and a positive maxClr below 2 would cut it back down.
		if (clr*consideration > minClr)
			clrTaken = rounding(clr*consideration, 2);
		else
			clrTaken = minClr;
		if (maxClr > 0 && clrTaken > maxClr)
			clrTaken = maxClr;
		sfee = commTaken + clrTaken;

		// Each levy is rounded to cents on its own before being added, so the total can differ by
		// a cent from rounding the sum once.
		if (!stockInfo.noTradeFee)
			sfee = sfee + rounding(trade*consideration, 2);
		if (!stockInfo.noSLevy)
			sfee = sfee + rounding(spec_levy*consideration, 2);
		if (!stockInfo.noLevy)
			sfee = sfee + rounding(levy*consideration, 2);
		// Stamp duty is rounded to cents and then raised to the next whole unit: sduty 0.001 on
		// 10050 gives 10.05, charged as 11.
		if (!stockInfo.noSDuty)
			sfee = (float) (sfee + Math.ceil(rounding(sduty*consideration, 2)));

		return rounding(sfee,2);
	}

	/**
	 * digit sets the decimal places: 3.14159 with digit 2 becomes round(314.159) = 314, then 314 /
	 * 100 = 3.14.
	 */
	private float rounding(float value, int digit) {
		float significance = (float) Math.pow((double)10.0, (double)digit) ;
		return ((float) Math.round(value*significance)) / significance;
	}

}
