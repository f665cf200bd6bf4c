/*
 * Bundles a short snapshot of one security, its names and key prices and volumes, as public fields
 * sent through default Java serialization. Strings start empty and numbers start at zero.
 */
package hk.com.symevel.quot.ams;

import java.io.Serializable;

public class SctyShort implements Serializable {

	static final long serialVersionUID = -5074593132622143359L;

	/**
	 * Security code
	 */
	public int sctyCode = 0;

	/**
	 * Security name
	 */
	public String sctyShortName = "";

	/**
	 * Chinese name, maybe "" if no chinese char is available
	 */
	public String chineseCharCodeBig5 = "";

	/**
	 * e.g. 150 -> 1.500 price_d3
	 */
	public int nominalPrice_d3 = 0;

	public float prevClosingPrice = 0.0f;

	public float highestTradePrice = 0.0f;

	public float lowestTradePrice = 0.0f;

	public float bestBidPrice = 0.0f;

	public float bestAskPrice = 0.0f;

	public long sharesTraded = 0;

	public long turnover = 0;

	public String timeHHMMSS24 = "";

	public long numOfSharesAsk = 0;

	public long numOfSharesBuy = 0;

	public String sctyCodeStr = "";

	/**
	 * Uses short labels such as close, share and time, and prints the code and numbers but not the
	 * name fields. It ends with a newline so that a list of these can be joined one per line.
	 */
	public String toString() {

		StringBuilder sb = new StringBuilder();
		sb.append("sctyCode=").append(sctyCode);
		sb.append(", price_d3=").append(nominalPrice_d3);
		sb.append(", close=").append(prevClosingPrice);
		sb.append(", high=").append(highestTradePrice);
		sb.append(", low=").append(lowestTradePrice);
		sb.append(", bestBid=").append(bestBidPrice);
		sb.append(", bestAsk=").append(bestAskPrice);
		sb.append(", share=").append(sharesTraded);
		sb.append(", turnover=").append(turnover);
		sb.append(", time=").append(timeHHMMSS24);
		sb.append(", numOfSharesAsk=").append(numOfSharesAsk);
		sb.append(", numOfSharesBuy=").append(numOfSharesBuy);
		sb.append("\n");
		return sb.toString();
	}
}
