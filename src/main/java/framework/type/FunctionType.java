/*
 * Defines one integer code per named operation as public static final constants, with no instance
 * state and no methods. The values run without gaps from TESTING_SCHEME at -1 through
 * BULK_RS_ALERT at 176, and each value appears once. A caller can therefore name an operation with
 * a single int and branch on it, and the receiving side reads the same constants. TYPECOUNT closes
 * the list.
 */
package framework.type;

import java.io.Serializable;

/**
 * The class is Serializable, but every member is static, so a serialized instance carries no field
 * data.
 */
public class FunctionType implements Serializable{
	
	/**
	 * The UID is fixed at 1 so the serialized form keeps one identifier even when constants are
	 * added or renumbered. With no instance fields, nothing else goes into that form.
	 */
	static final long serialVersionUID = 1L;
	/**
	 * This is the only negative code, and every other constant is zero or above.
	 */
	public final static int TESTING_SCHEME = -1;
	/**
	 * These are compile-time int constants, so Java copies their values into any class that reads
	 * them. If an existing code is renumbered, other classes see the new value only after they are
	 * recompiled.
	 */
	public final static int TESTING = 0;
	/**
	 * From here each line adds one to the value before it. A switch over these codes compiles only
	 * because no two constants share a value, so any new code needs a value not already listed.
	 */
	public final static int GET_CUST_SERVITEMS = 1;
	public final static int REPORT_WTCLNT = 2;
	public final static int GEN_ALL_DN = 3;
	public final static int CUST_REBATE = 4;
	public final static int SEND_DN = 5;
	public final static int SUSP_FIX = 6;
	public final static int SUSP_USAGE = 7;
	public final static int SYN_TRADE = 8;
	public final static int SUSP_SERV = 9;
	public final static int OPEN_SERV = 10;
	public final static int IMP_AUTO = 11;
	public final static int IMP_711 = 12;
	public final static int IMP_OK = 13;
	public final static int IMP_BOC = 14;
	public final static int IMP_PPS = 15;
	public final static int REP_HSI = 16;	
	public final static int REP_HKEX = 17;	
	public final static int REP_AUTO = 18;	
	public final static int REP_WTCLNT = 19;
	public final static int REP_ACCSTS = 20;
	public final static int REP_REDEM = 21;
	public final static int ACC_SERV_ENQ = 22;
	public final static int GET_PGLOGLIST = 23;
	public final static int NEW_PGLOG = 24;
	public final static int ACC_PGTRX = 25;
	public final static int REJ_PGTRX = 26;
	public final static int GET_DN_PAYMENT = 27;
	public final static int GET_PAYMENT_DETAIL = 28;
	public final static int GET_SCHEME_DETAIL = 29;
	public final static int GET_REG_DETAIL = 30;	
	public final static int GET_DEPOSIT_HD_CHRG = 31;	
	public final static int GET_SYSCTRL = 32;	
	public final static int GET_IMP_COUNT = 33;
	public final static int UPD_SYSCTRL = 34;	
	public final static int CLONE_DB = 35;
	public final static int GET_SERVITEMS = 36;	
	public final static int SS_USAGE = 37;	
	public final static int GET_PREPAY_SCHEME = 38;
	public final static int GET_SERVCAT_SCHEME = 39;
	public final static int RECEIPT_BREAKDOWN = 40;	
	public final static int GET_SHOP_TABLE = 41;
	public final static int UPD_PREPAY_SCHEME = 42;
	public final static int UPD_SERVCAT_SCHEME = 43;
	public final static int PAYMENT_SUMMARY = 44;
	public final static int SHOP_SUMMARY = 45;
	public final static int GET_CUSTSERVCHRG = 46;
	public final static int OVRD_SERVCHRG = 47;
	public final static int GET_SERVITEM_SCHEME = 48;
	public final static int UPD_SERVITEM_SCHEME = 49;
	public final static int GET_ALL_SERVSCHEME = 50;
	public final static int UPD_SERV_SCHEME = 51;
	public final static int GET_NEWSREQ = 52;
	public final static int GET_SERV_LOG = 53;
	public final static int INIT_LOGIN = 54;
	public final static int GET_UK_PAY = 55;
	public final static int UPD_UK_PAY = 56;
	public final static int UPD_CUST_ACC = 57;
	public final static int UPD_CUST_PLAN  = 58;
	public final static int REGISTER = 59;
	public final static int PAY_SERVICE = 60;
	public final static int GET_CONTRACTNO = 61;	
	public final static int USAGE_ENQ = 62;	
	public final static int GET_ACCESS_SHOPS = 63;
	public final static int UPD_DN_RECEIPT = 64;
	public final static int VOID_RECEIPT  = 65;
	public final static int GET_PQ_DETAIL = 66;	
	public final static int INIT_ADD_RECEIPT  = 67;
	public final static int CREATE_RECEIPT  = 68;
	public final static int PQ_ENQUIRY = 69;
	public final static int PUSH_BACK_HSI  = 70;
	public final static int PUSH_BACK_HSF = 71;
	public final static int MINUS_PQ_VALUE  = 72;
	public final static int REP_CREDIT_CARD = 73;
	public final static int REP_RS = 74;	
	public final static int CHECK_ACC_STATUS = 75;
	public final static int UPD_PAYMENT_SCHEME = 76;	
	public final static int GEN_BANK_FILE = 77;	
	public final static int INIT_AUTOPAY = 78;	
	public final static int REP_ENABLE_DISABLE = 79;	
	public final static int GEN_AUTOPAY_RECEIPT = 80;	
	public final static int GEN_RS_RECEIPT = 81;	
	public final static int GET_RS_LIST = 82;
	public final static int GET_ALL_SHOP = 83;
	public final static int GET_ALL_STAFF = 84;
	public final static int UPD_SHOP_LOC = 85;
	public final static int UPD_STAFF_ACC = 86;
	public final static int ACTIVE_SERV = 87;
	public final static int ADD_TRADE = 88;
	public final static int SYNC_PAGER_BUN = 89;
	public final static int CHG_BILL_PWD = 90;	
	public final static int BULK_ACTIVE = 91;	
	public final static int BULK_EXPIRE = 92;	
	public final static int COMBINE_SERV = 93;
	public final static int CHANGE_PLAN = 94;	
	public final static int BULK_CHANGE = 95;
	public final static int INIT_PAYMENT = 96;	
	public final static int BULK_SEND_DN = 97;	
	public final static int REP_FIX = 98;
	public final static int REP_USAGE = 99;
	public final static int REP_BUNDLE = 100;
	public final static int REP_PQ = 101;
	public final static int REP_DISABLE = 102;	
	public final static int REP_ENABLE = 103;	
	public final static int CXL_UNPAID_CHGPLAN = 104;
	public final static int GEN_SEND_DN = 105;
	public final static int ADD_FREE_PQ = 106;	
	public final static int XPOINT_ENQ = 107;	
	public final static int REBATE_TRX_PQ = 108;
	public final static int RESET_XPOINT = 109;	
	public final static int CXL_SUSP_SERV = 110;
	public final static int CHECK_ID = 111;	
	public final static int NEXT_CONTRACTSEQ = 112;	
	public final static int NEXT_PPSSEQ = 113;	
	public final static int REP_HSF = 114;
	public final static int CXL_UNPAID_REOPEN = 115;
	public final static int RESET_MF_MINS = 116;
	public final static int REP_ADHOC_ENABLE = 117;
	public final static int REP_ADHOC_DISABLE = 118;
	public final static int IMP_2000REBATE = 119;	
	public final static int GET_2000REBATE = 120;	
	public final static int REP_PRESALE = 121;	
	/**
	 * This closes the first unbroken run, 0 to 122. The blank line that follows separates the text
	 * only, and the next value is 123.
	 */
	public final static int STOP_OG_REBATE = 122;
	
	/**
	 * From here blank lines split the list into runs: 123 to 135, 136 to 151, 152 to 156, 157 to
	 * 161, 162 to 164, 165 to 169 and 170 to 176. Numbering stays continuous across every break,
	 * so a gap in the text is never a gap in the values.
	 */
	public final static int GEN_GPRS_REP = 123;
	public final static int REOPEN_LOST_OG = 124;
	public final static int REOPEN_SIM = 125;
	public final static int REP_SIM = 126;
	public final static int CHECK_ACC_FOR_TRADE = 127;
	public final static int MOBILE_CLIENT_ENQ = 128;
	public final static int OG_MSG_CALL = 129;
	public final static int GET_CONTRACT_LOG = 130;
	public final static int SS_HEAD_COUNT = 131;
	public final static int REP_HEAD_COUNT = 132;
	public final static int CHECK_OG_SIMCARD = 133;
	public final static int UPDATE_OG_INFO = 134;
	public final static int GEN_OGACTION_REP = 135;
	
	/**
	 * This run continues directly from 135 and covers 136 to 151.
	 */
	public final static int VALIDATE_OG_LOGIN = 136;
	public final static int INVENTORY_ENQ = 137;
	public final static int DELIVERY_NOTE_ENQ = 138;
	public final static int ADD_DELIVERY_NOTE = 139;
	public final static int VOID_DELIVERY_NOTE = 140;
	public final static int GET_MODEL_LIST = 141;
	public final static int REP_INVENTORY = 142;
	public final static int GET_ACTIVE_QUOTE_USER = 143;
	public final static int UPDATE_ACTIVE_QUOTE_USER = 144;
	public final static int REPLACE_OG = 145;
	public final static int GEN_ADHOC_GPRS_REP = 146;
	public final static int REP_ACTIVE_QUOTE = 147;
	public final static int REPLACE_SIM = 148;
	public final static int GET_HIGH_USAGE_USER = 149;
	public final static int SS_USAGE_ADHOC = 150;
	public final static int SAVE_PEND_FIX_USER = 151;
	
	/**
	 * This run covers 152 to 156 and follows 151 with no skipped value.
	 */
	public final static int GEN_OG_SALE_REP = 152;
	public final static int GEN_SALECOUNT_REP = 153;
	public final static int SEND_PAYMENT_NOTE = 154;
	public final static int PROCESS_PAYMENT_NOTE = 155;
	public final static int GET_PAYMENT_NOTE = 156;
	
	/**
	 * This run covers 157 to 161 and follows 156 with no skipped value.
	 */
	public final static int REG_TRIAL = 157;
	public final static int ACTIVATE_TRIAL = 158;
	public final static int UPD_TRIAL_LOG = 159;
	public final static int PROCESS_FREE_TRIAL_LOG = 160;
	public final static int GET_FREE_TRIAL_LOG = 161;
	
	/**
	 * This run covers 162 to 164 and follows 161 with no skipped value.
	 */
	public final static int MINUS_ALERT_COUNT = 162;
	public final static int GET_ALERT_COUNT = 163;
	public final static int RESET_ALL_ALERT_COUNT = 164;
	
	/**
	 * This run covers 165 to 169 and follows 164 with no skipped value.
	 */
	public final static int RETURN_RENT = 165;
	public final static int BULK_ADD_PQ = 166;	
	public final static int REBATE_TRX = 167;
	public final static int REP_CHKUSAGE = 168;	
	public final static int SEND_238PROMO = 169;
	
	/**
	 * This last run covers 170 to 176 and ends with the highest value in the class.
	 */
	public final static int GET_OGALERT_LIST = 170;
	public final static int UPD_OGALERT_LIST = 171;
	public final static int GET_OGPLAN_COUNT = 172;
	public final static int SEND_OGMSG_BY_PI = 173;
	public final static int GET_CHANGEOGLOG = 174;
	public final static int UPD_CHANGEOGLOG = 175;
	public final static int BULK_RS_ALERT = 176;

	/**
	 * TYPECOUNT is the literal 176, the same value as BULK_RS_ALERT. Counting from TESTING_SCHEME
	 * at -1, the list holds 178 codes, or 177 counting from TESTING at 0. Because it is a literal,
	 * it does not change when constants are added.
	 */
	public final static int TYPECOUNT = 176;
}
