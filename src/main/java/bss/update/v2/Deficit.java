/*
 * Records one deficit entry: codes, order details, a review status and check information. It also
 * builds a reference string from a transaction number, the current time and a user id. Both
 * constructors build ref the same way, using lpad to zero-pad trx to three characters.
 * readExternal and writeExternal move every field in one fixed order. Null strings are written as
 * "" and "" reads back as null, without changing this object's fields.
 */
package bss.update.v2;

import java.io.Externalizable;
import java.io.Serializable;

public class Deficit implements Externalizable, Serializable, Cloneable
{
	private static final String VERSION  = "1.3";
    public static final long serialVersionUID = 20031229L;

    public static final void Version()
    {
		System.out.println("Version : " + VERSION);
    }

  /**
   * Single-character status codes; status holds one of them and is written with writeChar.
   */
  public static final char REVIEWED = 'R', PENDING = 'P', REJECTED = 'C',
      APPROVED = 'A', TO_BE_REVIEWED = 'T';

    public String ref = null;  // 3-digit trx + HHmmss + user id
    public String txDate = null, cltCode = null, stkCode = null;
    public float orderPrice = 0.0f;
    public int orderQty = 0;
    public char orderSide = 'B', orderType = 'E';
    public double deficit = 0.0;
    public String orderRef = null, orderSeq = null;
    public char status = TO_BE_REVIEWED;
    public String user = null;
    public String ae = null, aeGrp = null;
    public int trx = -1, seq = -1;
    public long orderT = -1;
    public String checkBy = null;
    public long checkT = -1;

    /**
     * A fixed default id replaces a null user. this.user keeps the full id, and only the local
     * copy used for ref is shortened. For user "ABCDEFGH", trx 7 at 09:15:30, substring(4) gives
     * "EFGH" and ref becomes "007091530EFGH". A user of five characters or fewer is appended
     * whole.
     */
    public Deficit(String user, int trx)
    {
        if (user == null) user = "88882828";
        this.user = user;
        this.trx = trx;

        if (user.length() > 5)
        {
            user = user.substring(4);
        }

        // java.sql.Date prints yyyy-mm-dd and java.sql.Time prints hh:mm:ss, so substrings 0-2,
        // 3-5 and 6-8 pick out hour, minute and second without the colons.
        txDate = new java.sql.Date(System.currentTimeMillis()).toString();
        String str = new java.sql.Time(System.currentTimeMillis()).toString();
        this.ref = lpad(String.valueOf(this.trx), '0', 3) + str.substring(0, 2) +
            str.substring(3, 5) + str.substring(6, 8) + user;
    }

    /**
     * Prepends c until the length reaches size, so lpad("7", '0', 3) gives "007". Null counts as
     * "". Longer input comes back unchanged, so trx 1234 gives "1234", not three characters.
     */
    public String lpad(String newString, char c, int size)
    {
        String fillString = newString;
        if (fillString == null) fillString = "";

        int k = fillString.length();
        if (k >= size) return fillString;

        while (k < size)
        {
            fillString = c + fillString;
            k = fillString.length();
        }

        return fillString;
    }

	/**
	 * Field initializers have already run here, so user, txDate and ref are null and trx is -1.
	 * Every branch therefore runs, and lpad("-1", '0', 3) gives "0-1" as the ref prefix.
	 * Externalization also calls this constructor before readExternal, which then overwrites ref,
	 * txDate and user from the stream.
	 */
	public Deficit()
	{
        if (this.user == null) this.user = "88882828";

        if (txDate == null)
        {
            txDate = new java.sql.Date(System.currentTimeMillis()).toString();
        }

        if (ref == null)
        {
            String user = this.user;
            if (user.length() > 5)
            {
                user = user.substring(4);
            }

            String str = new java.sql.Time(System.currentTimeMillis()).toString();
            this.ref = lpad(String.valueOf(trx), '0', 3) + str.substring(0, 2) +
                str.substring(3, 5) + str.substring(6, 8) + user;
        }
	}
   /**
    * The field order must match writeExternal: orderSide comes before deficit, and orderType after
    * it.
    */
   public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException
   {
       this.ref = in.readUTF();
       if (this.ref.equals(""))
       {
          this.ref = null;
       }

       this.txDate = in.readUTF();
       if (this.txDate.equals(""))
       {
          this.txDate = null;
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

       this.orderPrice = in.readFloat();
       this.orderQty = in.readInt();
       // readChar reads the two-byte char that writeChar wrote.
       this.orderSide = in.readChar();
       this.deficit = in.readDouble();
       this.orderType = in.readChar();

       this.orderRef = in.readUTF();
       if (this.orderRef.equals(""))
       {
          this.orderRef = null;
       }

       this.orderSeq = in.readUTF();
       if (this.orderSeq.equals(""))
       {
          this.orderSeq = null;
       }

       this.status = in.readChar();

       this.user = in.readUTF();
       if (this.user.equals(""))
       {
          this.user = null;
       }
       this.ae = in.readUTF();
       if (this.ae.equals(""))
       {
          this.ae = null;
       }
       this.aeGrp = in.readUTF();
       if (this.aeGrp.equals(""))
       {
          this.aeGrp = null;
       }

       this.trx = in.readInt();
       this.seq = in.readInt();

       this.orderT = in.readLong();

       this.checkBy = in.readUTF();
       if (this.checkBy.equals(""))
       {
          this.checkBy = null;
       }

       this.checkT = in.readLong();

   }
   /**
    * Unlike StockHoldingMod and AccMod, null strings are swapped for "" only in the stream, and
    * the fields stay null.
    */
   public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException
   {
       if (this.ref == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.ref);
       }

       if (this.txDate == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.txDate);
       }

       if (this.cltCode == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.cltCode);
       }

       if (this.stkCode == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.stkCode);
       }

       out.writeFloat(this.orderPrice);
       out.writeInt(this.orderQty);

       out.writeChar(this.orderSide);
       out.writeDouble(this.deficit);

       out.writeChar(this.orderType);

       if (this.orderRef == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.orderRef);
       }

       if (this.orderSeq == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.orderSeq);
       }
       out.writeChar(this.status);

       if (this.user == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.user);
       }

       if (this.ae == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.ae);
       }

       if (this.aeGrp == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.aeGrp);
       }

       out.writeInt(this.trx);
       out.writeInt(this.seq);

       // orderT and checkT default to -1 and travel as eight-byte longs.
       out.writeLong(this.orderT);

       if (this.checkBy == null)
       {
          out.writeUTF("");
       }
       else
       {
          out.writeUTF(this.checkBy);
       }

       out.writeLong(this.checkT);


   }
  /**
   * Every field is a primitive or a String, so the shallow copy shares only immutable strings; on
   * an exception the error is printed and null is returned.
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
