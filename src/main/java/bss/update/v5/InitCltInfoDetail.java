/*
 * Extends CltInfoDetailMod with four extra amounts and writes them after the parent's serialized
 * fields. toClone can also produce a plain CltInfoDetailMod copy.
 */
package bss.update.v5;

import bss.update.v1.CltInfoDetailMod;

import java.io.Externalizable;
import java.io.Serializable;

public class InitCltInfoDetail extends CltInfoDetailMod
            implements Externalizable, Serializable, Cloneable
{
    public double initUnsettle = 0.0, initOutChq = 0.0, drInt = 0.0, crInt = 0.0;

	public InitCltInfoDetail()
	{
	}

   /**
    * super.readExternal must run first, because the parent's data comes before the four doubles in
    * the stream, and writeExternal writes them in that same order.
    */
   public void readExternal(java.io.ObjectInput in) throws
            java.io.IOException, ClassNotFoundException {
        super.readExternal(in);
        initUnsettle = in.readDouble();
        initOutChq = in.readDouble();
        drInt = in.readDouble();
        crInt = in.readDouble();
   }

   public void writeExternal(java.io.ObjectOutput out) throws
            java.io.IOException {
        super.writeExternal(out);
        out.writeDouble(initUnsettle);
        out.writeDouble(initOutChq);
        out.writeDouble(drInt);
        out.writeDouble(crInt);
    }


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

    /**
     * Copies only the listed inherited fields into a new base object. The four extra amounts are
     * dropped, and object references such as cltCode are shared.
     */
    public CltInfoDetailMod toClone() {
        CltInfoDetailMod obj = new CltInfoDetailMod();

        obj.unsettle = this.unsettle;
        obj.accBalance = this.accBalance;
        obj.netBalance = this.netBalance;
        obj.avaBalance = this.avaBalance;
        obj.outChq = this.outChq;
        obj.hold = this.hold;
        obj.totalMktValue = this.totalMktValue;
        obj.noOfStk = this.noOfStk;
        obj.accType = this.accType;
        obj.cltCode = this.cltCode;
        obj.rate = this.rate;

        return obj;
    }
}
