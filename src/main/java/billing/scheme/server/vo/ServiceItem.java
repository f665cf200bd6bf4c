/*
 * Plain serializable record of one service item: its codes, charge method and parameter, usage and
 * channel types, effective date range and flags, all kept in public fields with no behaviour.
 */
package billing.scheme.server.vo;

import java.io.Serializable;
import java.util.Date;

public class ServiceItem implements Serializable{
	
	static final long serialVersionUID = 1L;
	public int servItemCode;
	public String servItemDesc;
	public int servCatCode;
	public int itemChrgMethodType;
	public float itemChrgParam;
	public int servUsageType;
	public int servChannelType;
	
	public String servChrgCode;
	public Date effFrDatetime;
	public Date effToDatetime;
	public boolean isComboItem;
	public boolean isLightQuote;
	
	public String newsReqCode;
	public boolean hasPaging;

}
