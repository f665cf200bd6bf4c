/*
 * Plain serializable record of how one customer plan is paid: transfer types, card details with
 * both stated and actual expiry, prepaid months, debit note flags and bank name.
 */
package billing.service.server.vo;

import java.io.Serializable;
import java.util.Date;

public class CustPaymentScheme implements Serializable{

	static final long serialVersionUID = 1L;
	
	/**
	 * accCode, planCode and planSeq share their names with the key fields of CustPlan and
	 * CustServChrg.
	 */
	public int accCode;
	public int planCode;
	public int planSeq;
	public int autoTransferType;
	public int rsTransferType;
	public int crdtCardType;
	public String cardHolderName;
	public String crdtCardNo;
	public int crdtCardExpMonth;
	public int crdtCardExpYear;
	public int actualCrdtCardExpMonth;
	public int actualCrdtCardExpYear;
	public int prepaidMonth;
	public boolean eDebitNote;
	public boolean postDebitNote;
	public Date    createDatetime;
	public String  bankName;
	
}
