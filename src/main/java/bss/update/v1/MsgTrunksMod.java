/*
 * Bundles what one message carries: client info, a free-form payload, three order screens, two
 * vectors, a client flag and two identifiers. Object fields go through writeObject and readObject
 * in one fixed order, so nulls survive and each read is cast back to its declared type. cltCode
 * and userId use writeUTF, written as "" when null and read back as null when empty.
 */
package bss.update.v1;

import hk.com.symevel.database.dbobject.client.OrderHisScreen;
import hk.com.symevel.database.dbobject.client.OrderScreen;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

public class MsgTrunksMod implements Externalizable, Serializable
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
   
   public CltInfoMod cltInfoMod = null;
   public Object msg = null;
   public TradeOrderScreen tradeOrder = null;
   public OrderScreen orderMon = null;
   public OrderHisScreen orderHis = null;
   public Vector stkHold = null;
   public Vector cltAcc = null;
	public boolean client = false;
	public String cltCode = null;
	public String userId = null;
   public MsgTrunksMod() { }
   
   public void readExternal(ObjectInput in) 
      throws IOException, ClassNotFoundException 
   {
           
      // CltInfoMod is Externalizable, so this nested read runs its readExternal; each cast throws
      // ClassCastException if the sender put a different type in that slot.
      cltInfoMod= (CltInfoMod) in.readObject();
      msg = in.readObject();
      tradeOrder= (TradeOrderScreen) in.readObject();
      orderMon= (OrderScreen) in.readObject();
      orderHis= (OrderHisScreen) in.readObject();
      stkHold= (Vector) in.readObject();
      cltAcc= (Vector) in.readObject();
      client= in.readBoolean();
      cltCode =  in.readUTF(); if (cltCode.equals("")) cltCode = null;
      userId = in.readUTF(); if (userId.equals("")) userId = null;
   }

   public void writeExternal(ObjectOutput out) throws IOException
   {
      out.writeObject(cltInfoMod); 
      out.writeObject(msg);
      out.writeObject(tradeOrder); 
      out.writeObject(orderMon); 
      out.writeObject(orderHis); 
      out.writeObject(stkHold); 
      out.writeObject(cltAcc); 
      out.writeBoolean(client); 
      // Replacing null with "" changes this object's own fields as a side effect of sending it.
      if (cltCode == null) cltCode = "";
      out.writeUTF(cltCode);
      if (userId == null) userId = "";
      out.writeUTF(userId);

   }
}
