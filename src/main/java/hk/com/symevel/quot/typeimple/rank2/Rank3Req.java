/*
 * Has the same request shape as Rank2Req, with two extra markets and a fluctuation ranking type:
 * market, type and a with-price flag are packed into one short, and a listen mode sits beside it.
 * The bit layout, flag value and two-field stream format match Rank2Req. That match is what lets
 * Rank3Res decode these packed values with Rank2Req's helpers, so changing the layout here alone
 * would break it.
 */
package hk.com.symevel.quot.typeimple.rank2;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class Rank3Req implements DayRange, Externalizable {

	private static final long serialVersionUID = -9060628304982959529L;

	/** 是否包含最新价的标识位 */
	private static final int WITH_PRICE_FLAG = 1 << 12;

	/** market : 未知 */
	public static final int MARKET_UNKNOWN = 0;

	/** market : 沪股通 */
	public static final int MARKET_SCT = 1;

	/** market : 窝轮 */
	public static final int MARKET_WNT = 2;

	/** market : 港股通 */
	public static final int MARKET_SHI = 3;

	/** market : 深股通 */
	public static final int MARKET_SZSE = 4;
	
	/** market : 香港创业板 */
	public static final int MARKET_GEM = 5;
	
	/** type : 未知 */
	public static final int TYPE_UNKNOWN = 0;

	/** type : 涨幅榜 */
	public static final int TYPE_PERCENT_GAIN = 1;

	/** type : 跌幅榜 */
	public static final int TYPE_PERCENT_LOSS = 2;

	/** type : 成交量 */
	public static final int TYPE_SHARE_TRADE = 3;

	/** type : 成交额 */
	public static final int TYPE_TURNOVER = 4;

	/** type : 波动 */
	public static final int TYPE_FLUCTUATION = 5;

	/**
	 * market(byte) << 6) + type((byte
	 */
	private short marketWithType = 0;

	/** 1 : 完整清单 2 : 增量 */
	private int listenMode = 2;

	/**
	 * Externalizable needs this public no-argument constructor; the fields keep a zero packed
	 * value and listenMode 2 until readExternal fills them.
	 */
	public Rank3Req() {
	}

	public Rank3Req(final int market, final int type, final int listenMode) {
		this(market, type, false, listenMode);
	}

	public Rank3Req(final int market, final int type, final boolean withPrice, final int listenMode) {
		// Market and type must each be 0 to 63 to decode correctly; for example, MARKET_GEM 5 with
		// TYPE_FLUCTUATION 5 packs to 5 × 64 + 5 = 325.
		this.setMarketWithType(market, type, withPrice);
		this.listenMode = listenMode;
	}

	/**
	 * 用于给缓存配置的接口
	 * 
	 * @param marketWithType
	 */
	public void setMarketWithType(final short marketWithType) {
		// Stored without checks, so the caller must already use the market, type and flag bit
		// layout.
		this.marketWithType = marketWithType;
	}

	/**
	 * 组合market : market(byte) << 6) + type((byte)类型
	 * 
	 * @param market
	 * @param type
	 */
	public void setMarketWithType(final int market, final int type) {
		this.setMarketWithType(market, type, false);
	}

	public void setMarketWithType(final int market, final int type, final boolean withPrice) {
		this.marketWithType = combineMarketWithType(market, type, withPrice);
	}

	/**
	 * 用于给缓存key提供接口
	 * 
	 * @return
	 */
	public short getMarketWithType() {
		return this.marketWithType;
	}

	/**
	 * market(byte) << 6) + type((byte)类型
	 * 
	 * @return
	 */
	public int getMarket() {
		return getMarket(this.marketWithType);
	}

	/**
	 * market(byte) << 6) + type((byte)类型
	 * 
	 * @return
	 */
	public int getType() {
		return getType(this.marketWithType);
	}

	/**
	 * 组合market : market(byte) << 6) + type((byte)
	 * 
	 * @param market
	 * @param type
	 */
	public static short combineMarketWithType(final int market, final int type) {
		return combineMarketWithType(market, type, false);
	}

	public static short combineMarketWithType(final int market, final int type, final boolean withPrice) {
		// Market 4, type 5 with the flag gives 256 + 5 + 4096 = 4357. The largest valid
		// combination, 63 × 64 + 63 + 4096 = 8191, still fits a positive short.
		return (short) ((market << 6) + type + (withPrice ? WITH_PRICE_FLAG : 0));
	}

	/**
	 * 从组合整型中拆解出market
	 * 
	 * @param marketWithType
	 * @return
	 */
	public static int getMarket(final short marketWithType) {
		// For 4357 the shift gives 68, and masking with 63 removes the flag bit to leave 4.
		return (marketWithType >> 6) & 63;
	}

	/**
	 * 从组合整型中拆解出Type
	 * 
	 * @param marketWithType
	 * @return
	 */
	public static int getType(final short marketWithType) {
		// 4357 & 63 leaves the type, 5.
		return marketWithType & 63;
	}

	/**
	 * 判断是否填充价格的标识位
	 * 
	 * @param marketWithType
	 * @return
	 */
	public static boolean isWithPrice(final short marketWithType) {
		// A set bit 12 makes the masked value exactly 4096, so comparing with zero is enough.
		return ((marketWithType & WITH_PRICE_FLAG) > 0) ? true : false;
	}

	public void setListenMode(final int listenMode) {
		this.listenMode = listenMode;
	}

	public int getListenMode() {
		return this.listenMode;
	}

	@Override
	public void writeExternal(final ObjectOutput output) throws IOException {
		// Only the low eight bits of listenMode are written, so values outside 0 to 255 are not
		// preserved.
		output.write(this.listenMode);
		output.writeShort(this.marketWithType);
	}

	@Override
	public void readExternal(final ObjectInput input) throws IOException, ClassNotFoundException {
		// Reads in the order written: one unsigned byte, then the short.
		this.listenMode = input.read();
		this.marketWithType = input.readShort();
	}

	public static void main(String[] args) {
		// Prints 1000100000101 for 4357, then each decoded field next to its input for comparison.
		short marketWithType = combineMarketWithType(4, 5, true);
		System.out.println(Integer.toBinaryString(marketWithType));
		System.out.println("Type : " + 5 + ", getType : " + getType(marketWithType));
		System.out.println("Market : " + 4 + ", getMarket : " + getMarket(marketWithType));
		System.out.println("withPrice : " + true + ", isWithPrice : " + isWithPrice(marketWithType));
		System.out.println(Rank3Req.WITH_PRICE_FLAG);
	}
}
