/*
 * Serializable request holder whose fields are set and read by callers; it has no logic of its
 * own.
 */
package hk.com.symevel.database.dbobject.client;

import java.io.Serializable;
import java.util.Vector;

public class UpdateReq implements Serializable {
	private static final String VERSION = "1.3";
	public final static void Version()
	{
		System.out.println("Version : "+VERSION);
	}
  public Vector key;
  public int[] seq;
  /**
   * Nothing here ties length to the sizes of key or seq.
   */
  public int length = 0;
  public String userid;
  public String cltCode;
  public boolean ordermon = false;
  public boolean tradeorder = false;
}
