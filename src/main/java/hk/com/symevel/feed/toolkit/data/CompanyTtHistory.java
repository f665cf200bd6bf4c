/*
 * Holds one company's code, short name and lot size, plus three history views that the constructor
 * creates with the same company code. The views are never replaced, so the getters always return
 * the views built for this code. The name stays "" and the lot size 0 until they are set.
 */
package hk.com.symevel.feed.toolkit.data;

/**
 * The trade history of one company with its time and price views.
 */
public class CompanyTtHistory {
	private String companyCode;
	private String companyShortName = "";
	private int lotSize = 0;
	private SctyTtHistory sctyTTHistory;
	private SctyTTTimeQty sctyTTTimeQty;
	private SctyTTPriceQty sctyTTPriceQty;

	public CompanyTtHistory(String companyCode) {
		this.companyCode = companyCode;
		sctyTTHistory = new SctyTtHistory(companyCode);
		sctyTTTimeQty = new SctyTTTimeQty(companyCode);
		sctyTTPriceQty = new SctyTTPriceQty(companyCode);
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyShortName(String companyShortName) {
		this.companyShortName = companyShortName;
	}

	public String getCompanyShortName() {
		return companyShortName;
	}

	public void setLotSize(int lotSize) {
		this.lotSize = lotSize;
	}

	public int getLotSize() {
		return lotSize;
	}

	public SctyTtHistory getSctyTTHistory() {
		return sctyTTHistory;
	}

	public SctyTTTimeQty getSctyTTTimeQty() {
		return sctyTTTimeQty;
	}

	public SctyTTPriceQty getSctyTTPriceQty() {
		return sctyTTPriceQty;
	}
}
