/*
 * Serializable record of one customer plan, with nested payment and charge records and an alert
 * table that drives two call checks. The copy constructor builds a new plan from an existing one
 * and adjusts pendingTradeType on the way. The two query methods only read ogAlertInfoTable, so
 * they give false until a caller fills it.
 */
package billing.service.server.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

public class CustPlan implements Serializable{
	
	static final long serialVersionUID = 1L;
	
	public int accCode;
	public int planCode;
	public int planSeq;
	public int groupId;
	public boolean isPaymentMaster;
	public boolean isTrial;
	public String loginId;
	public String prevLoginId;
	public int pcn;
	public String schemeCode;		
	public int tradeAccId;
	public int tradeType;
	public float osBalance;
	public int osServMonth;
	public float deposit;
	public int servStatusType;   
	public int pendingStatusType;
	public String smsNo;
	public int smsOperator;
	public String remark;		
	public String staffId;
	public Date createDatetime;
	public Date servEffDatetime;
	public Date servExpireDatetime;
	public Date exprOrInacDatetime;
	public Date preopenDatetime;
	public Date depositExpireDatetime;
	public Date hsiExpireDatetime;
	public Date hsfExpireDatetime;
	public Date lastLoginDatetime;
	
	public String modifiedStaffId;
	public Date modifyDatetime;
	
	/**
	 * paymentScheme, custServChrg, custRebates, onlineGainMap and ogAlertInfoTable are not
	 * assigned by the copy constructor, so a copied plan starts with them null.
	 */
	public CustPaymentScheme paymentScheme;
	public CustServChrg custServChrg;
	/**
	 * Raw List; its element type is not fixed by this class.
	 */
	public List	   custRebates;
	
	public int onlineGainServType;
	public String onlineGainSN;
	public String simCardTelNo;
	public String simCardRefNo;
	public Date   simCardActiveDatetime;
	
	public float packageDeposit;	
	public float packageRebateAmount;
	public int   packageRebateStatus;
	
	public boolean isRent;
	public float rentDeposit;

	public int pendingTradeType;

	public OnlineGainMap onlineGainMap;
	
	/**
	 * Read by the two call checks below under the Integer keys 1 and 2; String keys such as "1"
	 * would not match.
	 */
	public Hashtable ogAlertInfoTable;
	
	/**
	 * Leaves every field at its Java default: zero, false or null.
	 */
	public CustPlan() {
		
	}

	// customized copy constructor
	public CustPlan(CustPlan custPlan) {
		
		// Dereferences custPlan at once, so a null argument throws NullPointerException. Date and
		// String fields are assigned by reference, so the copy shares the same Date objects as the
		// source. For pendingTradeType, a source with tradeType 3 gives a copy with
		// pendingTradeType 3, while tradeType 0 and pendingTradeType 5 gives 5.
		accCode=custPlan.accCode;
		planCode=custPlan.planCode;
		planSeq=custPlan.planSeq;
		groupId=custPlan.groupId;
		isPaymentMaster=custPlan.isPaymentMaster;
		isTrial=custPlan.isTrial;
		loginId=custPlan.loginId;
		prevLoginId=custPlan.prevLoginId;
		pcn=custPlan.pcn;
		schemeCode=custPlan.schemeCode;		
		tradeAccId=custPlan.tradeAccId;
		tradeType=custPlan.tradeType;       
		osBalance=custPlan.osBalance;
		osServMonth=custPlan.osServMonth;
		deposit=custPlan.deposit;
		servStatusType=custPlan.servStatusType;   
		pendingStatusType=custPlan.pendingStatusType;
		smsNo=custPlan.smsNo;
		smsOperator=custPlan.smsOperator;	
		remark=custPlan.remark;		
		staffId=custPlan.staffId;
		createDatetime=custPlan.createDatetime;
		servEffDatetime=custPlan.servEffDatetime;
		servExpireDatetime=custPlan.servExpireDatetime;
		exprOrInacDatetime=custPlan.exprOrInacDatetime;
		preopenDatetime=custPlan.preopenDatetime;
		depositExpireDatetime=custPlan.depositExpireDatetime;
		hsiExpireDatetime=custPlan.hsiExpireDatetime;
		hsfExpireDatetime=custPlan.hsfExpireDatetime;
		lastLoginDatetime=custPlan.lastLoginDatetime;	
		modifiedStaffId=custPlan.modifiedStaffId;
		modifyDatetime=custPlan.modifyDatetime;	
		
		onlineGainServType=custPlan.onlineGainServType;		
		onlineGainSN=custPlan.onlineGainSN;	
		simCardTelNo=custPlan.simCardTelNo;	
		simCardRefNo=custPlan.simCardRefNo;
		simCardActiveDatetime=custPlan.simCardActiveDatetime;
		
		packageDeposit=custPlan.packageDeposit;
		packageRebateAmount=custPlan.packageRebateAmount;
		packageRebateStatus=custPlan.packageRebateStatus;
		
		isRent=custPlan.isRent;
		rentDeposit=custPlan.rentDeposit;
		
	    // without a trade type the pending trade type is kept, otherwise the trade type becomes pending
	    if(custPlan.tradeType == 0)
	    	pendingTradeType=custPlan.pendingTradeType; 
	    else
	    	pendingTradeType=custPlan.tradeType;
	}
	
	//==================================================
	// Get 4-7 day online gain reminder call property
	//==================================================
    public boolean has4n7DayOGRemindCall() {
    	
    	// Returns true only when the table exists, holds key 1 and the stored value does not read
    	// as true. A Boolean.FALSE value or the text "no" gives true, while Boolean.TRUE or "TRUE"
    	// gives false.
    	if(ogAlertInfoTable != null
    			&& ogAlertInfoTable.containsKey(1)) {
    		// Appending "" turns any stored object into its text, and parseBoolean accepts only
    		// "true", ignoring case.
    		if(Boolean.parseBoolean(ogAlertInfoTable.get(1)+"") == false) {
    			return true;
    		}
    	}
    	
    	return false;
    }

	//==================================================
	// Get 1-day online gain warning call property
	//==================================================
    public boolean has1DayOGWarningCall() {
    	
    	// Same test as the 4-7 day check, but on key 2: a missing table or key gives false, and a
    	// value that does not read as true gives true.
    	if(ogAlertInfoTable != null
    			&& ogAlertInfoTable.containsKey(2)) {
    		if(Boolean.parseBoolean(ogAlertInfoTable.get(2)+"") == false) {
    			return true;
    		}
    	}
    	
    	return false;
    }
}
