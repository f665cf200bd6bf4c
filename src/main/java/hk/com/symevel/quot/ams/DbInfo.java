/*
 * Holds per-security reference and statistics values as plain public fields, moved between
 * processes through default Java serialization. Strings start as empty strings rather than null,
 * numbers start at zero, currencyCode starts at HKD and freeTexts starts with two empty entries,
 * so toString works on a freshly built instance. setData overwrites every instance field from
 * another instance, and toString lists most of them for logging.
 */
package hk.com.symevel.quot.ams;

import java.io.Serializable;

public class DbInfo implements Serializable {

	/**
	 * Fixed so that streams stay readable after the class is recompiled; the default serialized
	 * form still follows the field declarations, so renaming or retyping a field breaks reading
	 * older data.
	 */
	static final long serialVersionUID = 7976609087415535172L;

	/**
	 * Security code
	 */
	public int sctyCode = 0;

	public int parentSctyCode = 0;

	/**
	 * Security type
	 */
	public String stockType = "";

	/**
	 * YYYYMMDD
	 */
	public String expiryDate = "";

	public float weeksHigh52 = 0.0f;

	public float weeksLow52 = 0.0f;

	public float dayMovingAverage10 = 0.0f;

	public float dayMovingAverage50 = 0.0f;

	public float strikePrice = 0.0f;

	public float earningPerShare = 0.0f; // eps

	public float conversionRatio = 0.0f;

	public float rsi = 0.0f;

	public float openPrice = 0.0f;

	public long issuedShare = 0;

	public String stkCurType = "";

	public float stkCurRate = 0.0f;

	public String pStkCurType = "";

	public float pStkCurRate = 0.0f;

	public String strikePriceCurType = "";

	public float strikePriceCurRate = 0.0f;

	public float lastDiv = 0.0f;

	public float prevDiv = 0.0f;

	public String lastDivDate = "";

	public String prevDivDate = "";

	/**
	 * toString reads indexes 0 and 1, so this array must keep at least two entries and must not be
	 * null.
	 */
	public String[] freeTexts = { "", "" };

	/**
	 * YYYYMMDD
	 */
	public String closeDate1 = "";

	/**
	 * YYYYMMDD
	 */
	public String closeDate2 = "";

	/**
	 * YYYYMMDD
	 */
	public String exDate = "";

	/**
	 * Chinese name
	 */
	public String sctyName = "";

	/**
	 * The chinese character code in Big5
	 */
	public String chineseCharCodeBig5 = "";

	public String currencyCode = "HKD";

	public int lotSize = 0;

	public int spreadTableCode = 0;

	public int listingDate = 0;
	
	public String sctyCodeStr = "";

	public DbInfo() {

	}

	/**
	 * Copies field by field with plain assignment, so dbInfo must not be null. Strings are
	 * immutable, so sharing them does not link the two objects. freeTexts, however, ends up as the
	 * same array object in both instances, and a later element change through either one is seen
	 * by the other.
	 */
	public void setData(DbInfo dbInfo) {

		this.sctyCode = dbInfo.sctyCode;
		this.parentSctyCode = dbInfo.parentSctyCode;
		this.stockType = dbInfo.stockType;
		this.expiryDate = dbInfo.expiryDate;
		this.weeksHigh52 = dbInfo.weeksHigh52;
		this.weeksLow52 = dbInfo.weeksLow52;
		this.dayMovingAverage10 = dbInfo.dayMovingAverage10;
		this.dayMovingAverage50 = dbInfo.dayMovingAverage50;
		this.strikePrice = dbInfo.strikePrice;
		this.earningPerShare = dbInfo.earningPerShare;
		this.conversionRatio = dbInfo.conversionRatio;
		this.rsi = dbInfo.rsi;
		this.openPrice = dbInfo.openPrice;
		this.issuedShare = dbInfo.issuedShare;
		this.stkCurType = dbInfo.stkCurType;
		this.stkCurRate = dbInfo.stkCurRate;
		this.pStkCurType = dbInfo.pStkCurType;
		this.pStkCurRate = dbInfo.pStkCurRate;
		this.strikePriceCurType = dbInfo.strikePriceCurType;
		this.strikePriceCurRate = dbInfo.strikePriceCurRate;
		this.lastDiv = dbInfo.lastDiv;
		this.prevDiv = dbInfo.prevDiv;
		this.lastDivDate = dbInfo.lastDivDate;
		this.prevDivDate = dbInfo.prevDivDate;
		this.freeTexts = dbInfo.freeTexts;
		this.closeDate1 = dbInfo.closeDate1;
		this.closeDate2 = dbInfo.closeDate2;
		this.exDate = dbInfo.exDate;
		this.sctyName = dbInfo.sctyName;
		this.chineseCharCodeBig5 = dbInfo.chineseCharCodeBig5;
		this.currencyCode = dbInfo.currencyCode;
		this.lotSize = dbInfo.lotSize;
		this.spreadTableCode = dbInfo.spreadTableCode;
		this.listingDate = dbInfo.listingDate;
		this.sctyCodeStr = dbInfo.sctyCodeStr;
	}

	/**
	 * Output labels mostly match the field names, except parentSctyCode, which appears as
	 * parentStockCode. The two freeTexts entries appear as freeTexts[0] and freeTexts[1].
	 */
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("sctyCode=").append(sctyCode);
		sb.append(", parentStockCode=").append(parentSctyCode);
		sb.append(", stockType=").append(stockType);
		sb.append(", expiryDate=").append(expiryDate);
		sb.append(", weeksHigh52=").append(weeksHigh52);
		sb.append(", weeksLow52=").append(weeksLow52);
		sb.append(", dayMovingAverage10=").append(dayMovingAverage10);
		sb.append(", dayMovingAverage50=").append(dayMovingAverage50);
		sb.append(", strikePrice=").append(strikePrice);
		sb.append(", earningPerShare=").append(earningPerShare);
		sb.append(", conversionRatio=").append(conversionRatio);
		sb.append(", rsi=").append(rsi);
		sb.append(", openPrice=").append(openPrice);
		sb.append(", issuedShare=").append(issuedShare);
		sb.append(", stkCurType=").append(stkCurType);
		sb.append(", stkCurRate=").append(stkCurRate);
		sb.append(", pStkCurType=").append(pStkCurType);
		sb.append(", pStkCurRate=").append(pStkCurRate);
		sb.append(", strikePriceCurType=").append(strikePriceCurType);
		sb.append(", strikePriceCurRate=").append(strikePriceCurRate);
		sb.append(", lastDiv=").append(lastDiv);
		sb.append(", prevDiv=").append(prevDiv);
		sb.append(", lastDivDate=").append(lastDivDate);
		sb.append(", prevDivDate=").append(prevDivDate);
		sb.append(", freeTexts[0]=").append(freeTexts[0]);
		sb.append(", freeTexts[1]=").append(freeTexts[1]);
		sb.append(", closeDate1=").append(closeDate1);
		sb.append(", closeDate2=").append(closeDate2);
		sb.append(", exDate=").append(exDate);
		sb.append(", sctyName=").append(sctyName);
		sb.append(", chineseCharCodeBig5=").append(chineseCharCodeBig5);
		sb.append(", currencyCode=").append(currencyCode);
		sb.append(", lotSize=").append(lotSize);
		sb.append(", spreadTableCode=").append(spreadTableCode);
		sb.append(", listingDate=").append(listingDate);
		return sb.toString();
	}
}
