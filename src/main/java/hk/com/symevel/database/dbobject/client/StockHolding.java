/*
 * Holds one client's position in one stock as public fields, and can be shallow-copied through
 * clone().
 */
package hk.com.symevel.database.dbobject.client;

import java.io.Serializable;
import java.sql.Timestamp;

public class StockHolding implements Serializable,Cloneable {
	private static final String VERSION = "1.3";
	public final static void Version()
	{
		System.out.println("Version : "+VERSION);
	}

	public String cltstk = null;
	public String cltCode = null;	// Client ID
	public String stkCode = null;
	public int onHand = 0;
	public int buying = 0;
	public int selling = 0;
	public int inTransit = 0;
	public float mktValue = 0;
	public int accPtage = 0;
	public int shortPtage = 0;
	public float accValue = 0;
	public float cost = 0;
	public float unsettle = 0;
	/**
	 * Defaults to -1 here, unlike the 0 default used for accType in the order classes.
	 */
	public int accType = -1;
	public float weight = 100;
	public Timestamp ts = null;

	public void StockHolding()
	{
	}
	/**
	 * Object.clone copies each field. The Timestamp ts object is therefore shared by the original
	 * and the copy, while primitives are independent. On any exception it prints the exception and
	 * returns null.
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
