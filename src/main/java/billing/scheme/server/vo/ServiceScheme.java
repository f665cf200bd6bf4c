/*
 * Plain serializable record of one service scheme: its codes, description, usage, channel and
 * charge values, contract period and flags, held in public fields that callers read and write
 * directly.
 */
package billing.scheme.server.vo;

import java.io.Serializable;
import java.util.List;

public class ServiceScheme implements Serializable{
	
	static final long serialVersionUID = 1L;
	public String schemeCode;
	public String servDesc;
	public int servUsageType;
	public int actualUsageType;
	public float servChrgs;
	/**
	 * Raw List, so nothing here fixes the element type; readers must cast each entry themselves.
	 */
	public List servItems;
	public String purchaseCode;
	public String rentalCode;
	public String freeTrailCode;
	public String pagingLicCode;	
	
	public String prepayCode;
	public String tradeInCode;
	
	public boolean isCustomServ;
	public boolean isLightQuote;
	public boolean isSingleLogin;
	public int servChannelType;
	public boolean isSelectable;
	
	public String servChrgCode;
	public String usageChrgCode;
	
	public int contractPeriod;

}
