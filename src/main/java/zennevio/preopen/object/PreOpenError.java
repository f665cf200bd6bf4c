package zennevio.preopen.object;

import java.io.Serializable;

/**
 * Maps the reject codes below to English or Chinese messages.
 */
public class PreOpenError
	implements Serializable
{
	private static final String VERSION = "1.1";

		public static final void Version()
		{
			System.out.println("Version : " + VERSION);
		}
	
	// Error Message in English
	private static String emsg01 = "Over credit";
	// Error Message in Chinese
	private static String cmsg01 = "按金不足";
	// Error Message in English
	private static String emsg02 = "Short Sell";
	// Error Message in Chinese
	private static String cmsg02 = "所持股票不足";
	// Error Message in English
	private static String emsg03 = "Price out of range";
	// Error Message in Chinese
	private static String cmsg03 = "價錢超出限制";
	// Error Message in English
	private static String emsg04 = "Price spread invalid";
	// Error Message in Chinese
	private static String cmsg04 = "價錢不正確";
	// Error Message in English
	private static String emsg05 = "Invalid lot size";
	// Error Message in Chinese
	private static String cmsg05 = "交易單位不正確";
	// Error Message in English
	private static String emsg06 = "Invalid trading status";
	// Error Message in Chinese
	private static String cmsg06 = "非交易時段";
	// Error Message in English
	private static String emsg07 = "Reject order";
	// Error Message in Chinese
	private static String cmsg07 = "拒絕交易";
	// Error Message in English
	private static String emsg08 = "No such stock";
	// Error Message in Chinese
	private static String cmsg08 = "無此股票";
	// Error Message in English
	private static String emsg09 = "Over trade limit";
	// Error Message in Chinese
	private static String cmsg09 = "超出交易限額";
	// Error Message in English
	private static String emsg10 = "Over limit";
	// Error Message in Chinese
	private static String cmsg10 = "超出網上交易總上限";
	// Error Message in English
	private static String emsg11 = "Server No Response";
	// Error Message in Chinese
	private static String cmsg11 = "系統未能回覆";
	// Error Message in English
	private static String emsg12 = "Security Suspended";
	// Error Message in Chinese
	private static String cmsg12 = "股票停牌";
	// Error Message in English
	private static String emsg13 = "Expired";
	// Error Message in Chinese
	private static String cmsg13 = "已過期";
	
	/** Undefined error message */
	public static String msg14 = "";

	public final static int OVERCREDIT = 1;
	public final static int SHORTSELL = 2;
	public final static int PRICEOUTOFRANGE = 3;
	public final static int PRICESPREAD = 4;
	public final static int LOTSIZE = 5;
	public final static int TRADINGSTATUS = 6;
	public final static int REJECTORDER = 7;
	public final static int NOSUCHSTOCK = 8;
	public final static int OVERTRADELIMIT = 9;
	public final static int OVERLIMIT = 10;
	public final static int SERVERNORESPONSE = 11;
	public final static int STOCKSUSPEND = 12;
	public final static int EXPIRED = 13;
	public final static int TXERROR = 14;
	
	/**
	 * Codes 1 to 13 return a fixed message; 14 and any other code return msg14, which is public
	 * and can be changed at run time.
	 */
	public static String getError(int num, boolean isCHI)
	{
		switch (num)
		{
			case 1 : { if (isCHI) return cmsg01; else return emsg01; }
			case 2 : { if (isCHI) return cmsg02; else return emsg02; }
			case 3 : { if (isCHI) return cmsg03; else return emsg03; }
			case 4 : { if (isCHI) return cmsg04; else return emsg04; }
			case 5 : { if (isCHI) return cmsg05; else return emsg05; }
			case 6 : { if (isCHI) return cmsg06; else return emsg06; }
			case 7 : { if (isCHI) return cmsg07; else return emsg07; }
			case 8 : { if (isCHI) return cmsg08; else return emsg08; }
			case 9 : { if (isCHI) return cmsg09; else return emsg09; }
			case 10 : { if (isCHI) return cmsg10; else return emsg10; }
			case 11 : { if (isCHI) return cmsg11; else return emsg11; }
			case 12 : { if (isCHI) return cmsg12; else return emsg12; }
			case 13 : { if (isCHI) return cmsg13; else return emsg13; }
			case 14 : { return msg14; }
			default : { return msg14; }
		}
	}
}
