/*
 * Plain serializable link between an online gain serial number, a product model, the staff member
 * and the update time.
 */
package billing.service.server.vo;

import java.io.Serializable;
import java.util.Date;

public class OnlineGainMap implements Serializable{
	
	static final long serialVersionUID = 1L;
	
	public String onlineGainSN;
	public int prodModelId;
	public String staffId;
	public Date updateDatetime;
}
