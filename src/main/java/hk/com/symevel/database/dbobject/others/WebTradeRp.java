/*
 * Serializable holder of a client's contact details (name, contact, phone, fax, mobile, email,
 * pager) plus an outstanding flag.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;

public class WebTradeRp  implements Serializable {
	
	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	
	public String cltcode = null;

	public String name = null;

	public String contact = null;

	public String telephone = null;

	public String fax = null;

	public String mobile = null;

	public String email = null;

	public String pager = null;

    public boolean outstanding = false;
}
