/*
 * Plain holder tying a client code to a pager number, a vector of filled trades and the last
 * settlement date as text.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;
import java.util.Vector;

public class Pager  implements Serializable {
	
	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}
	
	public String cltCode = null;
	public String pagerNo = null;
	public Vector filledTrade = null;
	public String lastSettDate = null;
}
