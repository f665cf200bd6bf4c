/*
 * Plain serializable record of one plan's charges, keyed by plan, sequence, account and scheme,
 * with an override flag and amount beside the computed service charge.
 */
package billing.service.server.vo;

import java.io.Serializable;

public class CustServChrg implements Serializable{
	
	static final long serialVersionUID = 1L;
	
	public int planCode;
	public int planSeq;
	public int accCode;
	public String schemeCode;
	public float purchaseChrgs;
	public float servChrgs;
	public float extraPrepay;
	public float tradeInPrepay;
	public float freeChrgs;         
	/**
	 * Stored as given; nothing in this class keeps it equal to the sum of the other charge fields.
	 */
	public float totalChrgs;
	public boolean isOvrdServChrg;
	public float ovrdServChrg;

}
