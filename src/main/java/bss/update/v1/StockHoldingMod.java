/*
 * Carries three codes, quantity counts, value and percentage figures, an account type, a weight
 * and a timestamp, and moves them across streams through Externalizable. readExternal reads the
 * fields in exactly the order writeExternal writes them. Strings go out as UTF with null replaced
 * by an empty string, and an empty string reads back as null, so null and "" cannot be told apart
 * after a round trip.
 */
package bss.update.v1;

import java.io.Externalizable;
import java.io.Serializable;

public class StockHoldingMod implements Externalizable, Serializable, Cloneable
{
	private static final String VERSION  = "1.3";
    public static final long serialVersionUID = 20030726L;
  
    public static final void Version()
    {
		System.out.println("Version : " + VERSION);
    }
	public String cltstk = null;
	public String cltCode = null, stkCode = null;
	public int onHand = 0, buying = 0, selling = 0, inTransit = 0;
	public float mktValue = 0.0f;
    public int accPtage = 0, shortPtage = 0;
    public double accValue = 0.0, cost = 0.0, unsettle = 0.0;
    public int accType = -1;
    public float weight = 100.0f;
    public java.sql.Timestamp ts = null;

	/**
	 * Externalization needs this public no-arg constructor: the runtime builds the object with it,
	 * then readExternal overwrites every field.
	 */
	public StockHoldingMod()
	{
	}
   public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
   {
       // Reads must keep the same order and types as writeExternal; inserting or moving one field
       // shifts every later read.
       this.cltstk = in.readUTF();
       if (this.cltstk.equals(""))
       {
          this.cltstk = null;
       }

       this.cltCode = in.readUTF();
       if (this.cltCode.equals(""))
       {
          this.cltCode = null;
       }

       this.stkCode = in.readUTF();
       if (this.stkCode.equals(""))
       {
          this.stkCode = null;
       }

       this.onHand = in.readInt();
       this.buying = in.readInt();
       this.selling = in.readInt();
       this.inTransit = in.readInt();

       this.mktValue = in.readFloat();

       this.accPtage = in.readInt();
       this.shortPtage = in.readInt();
       this.accValue = in.readDouble();
       this.cost = in.readDouble();
       this.unsettle = in.readDouble();

       this.accType = in.readInt();

       this.weight = in.readFloat();
       this.ts = (java.sql.Timestamp) in.readObject();
   }
   public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
   {
       // The null check assigns "" to the field itself, so writing changes this object: the reader
       // gets null back, but the field stays "" here.
       if (this.cltstk == null)
       {
          this.cltstk = "";
       }
       out.writeUTF(this.cltstk);

       if (this.cltCode == null)
       {
          this.cltCode = "";
       }
       out.writeUTF(this.cltCode);

       if (this.stkCode == null)
       {
          this.stkCode = "";
       }
       out.writeUTF(this.stkCode);

       out.writeInt(this.onHand);
       out.writeInt(this.buying);
       out.writeInt(this.selling);
       out.writeInt(this.inTransit);

       out.writeFloat(this.mktValue);

       out.writeInt(accPtage);
       out.writeInt(shortPtage);
       out.writeDouble(accValue);
       out.writeDouble(cost);
       out.writeDouble(unsettle);

       out.writeInt(accType);

       out.writeFloat(weight);
       // ts goes through writeObject, so a null timestamp is written and read back as null.
       out.writeObject(ts);
   }
  /**
   * Makes a shallow copy through Object.clone, so the Timestamp object is shared with the copy; on
   * any exception the error is printed and null is returned.
   */
  public Object clone()
  {
    try
    {
      return super.clone();
    }
    catch (Exception e)
    {
      System.out.println(e);
      return null;
    }
  }

}
