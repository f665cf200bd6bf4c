/*
 * Serializable holder of one stock deposit or withdrawal line: client, stock code, quantity, cost,
 * narratives and audit fields. Two string codes are provided for the direction, and three status
 * characters are provided for the record's state.
 */
package hk.com.symevel.database.dbobject.dpwd;

import java.io.Serializable;
import java.sql.Timestamp;

public class StkDpWd implements Serializable, Cloneable {
	public String seq = null;

	public String cltCode = null;
	
	public int type = 0;

	public String stkCode = null;

	public java.sql.Date trxDate = null;

	public String stk_inout = null;

	public String narr1 = null;

	public String narr2 = null;

	public int qty = 0;

	public double cost = 0;

	/**
	 * Starts as 'N', the same value as NEW.
	 */
	public char status = 'N';

	public Timestamp modify_time = null;

	public String modify_by = null;

	public Timestamp create_time = null;

	public String create_by = null;

	 public static final String STOCK_IN = "SI";
	    
	 public static final String STOCK_OUT = "SO";
	 
	 public static final char NEW = 'N';

	 public static final char CANCEL = 'C';

	 public static final char ACCEPT = 'A';
}
