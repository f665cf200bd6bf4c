/*
 * Holds one deposit or withdrawal movement record with its client, bank, cheque, batch and audit
 * fields. toString turns it into a single comma-joined line, and clone gives a field-by-field
 * copy. The type field pairs with the custody and margin constants at the end, and status pairs
 * with NEW, CANCEL and ACCEPT. error stays at -1 until it is set to one of the err or warn codes.
 */
package hk.com.symevel.database.dbobject.dpwd;

import java.io.Serializable;
import java.sql.Timestamp;

public class Movement implements Serializable, Cloneable {
	public String seq = null;

	public int type = 0;

	public java.sql.Date trxDate = null;

	public String trxType = null;

	public String trxDesc = null;

	public String cltCode = null;

	public String cltName = null;

	public String tranxRef = null;

	public String manual = null;

	public String drawee = null;

	public String narr1 = null;

	public String narr2 = null;

	public double amount = 0;

	public String dd = null;

	public String mm = null;

	public String yyyy = null;

	public String payee = null;

	public char prtChq = 'N';

	public String batch = null;

	public Timestamp deposit_time = null;

	/**
	 * Starts as 'N', the same value as NEW.
	 */
	public char status = 'N';

	public char update_gem = 'N';

	public int bank = 0;

	/**
	 * Starts at -1 here, as does cash_chq, so an unset value differs from the 0 codes in Tx_type.
	 */
	public int dp_wd = -1;

	public int cash_chq = -1;

	public Timestamp modify_time = null;

	public String modify_by = null;

	public Timestamp create_time = null;

	public String create_by = null;

	public Timestamp update_time = null;

	public String update_by = null;

	public Timestamp checking = null;

	public static final char NEW = 'N';

	public static final char CANCEL = 'C';

	public static final char ACCEPT = 'A';

    /**
     * Values are appended in a fixed order, and null fields print as the text "null". update_gem,
     * update_time, update_by and error are not included.
     */
    public String toString() {
        StringBuffer sb;
        sb = new StringBuffer().append(seq).append(",");
        // type 0 (custody) prints "C" and any other value prints "M", so type 1 gives "M". The
        // numeric type is appended again further down.
        if(type==0)
            sb.append( "C,");
        else
            sb.append( "M,");
        sb.append(trxDate).append(",")
            .append(trxType).append(",")
            .append(trxDesc).append(",")
            .append(cltCode).append(",");
        sb.append(cltName).append(",")
            .append(tranxRef).append(",")
            .append(manual).append(",")
            .append(drawee).append(",");
        sb.append(narr1).append(",")
            .append(narr2).append(",")
            .append(amount).append(",")
            .append(dd).append(",")
            .append(mm).append(",")
            .append(yyyy).append(",");
        sb.append(payee).append(",")
            .append(prtChq).append(",")
            .append(batch).append(",")
            .append(deposit_time).append(",");
        sb.append( status).append(",");
        sb.append(bank).append(",")
            .append( dp_wd).append( ",")
            .append(cash_chq).append(",")
            .append(type).append(",");
        sb.append( modify_time).append( ",")
            .append( modify_by).append( ",");
        sb.append( create_time).append( ",")
            .append( create_by);
        sb.append(checking);
        return sb.toString();
    }
    
    /**
     * Object.clone copies each field as is, so the copy shares the original's String, Date and
     * Timestamp objects. If clone fails, the error is printed and null is returned.
     */
    public Object clone(){
        Object obj;
        try{
            obj = super.clone();
        }catch(Exception ex){
            System.err.println(ex);
            obj = null;
        }
        return obj;
    }

	/**
	 * -1 means no error code has been set.
	 */
	public int error = -1;

	
	public static final int errClt = 1; 

	public static final int errAmt = 2;

	public static final int errTx = 3;

	public static final int errBat = 4;

	public static final int errMan = 5;

	public static final int warnAmt = 6;

	public static final int custody = 0;

	public static final int margin = 1;
}
