package hk.com.symevel.quot.typeimple.monlist;

import hk.com.symevel.quot.ams.StaticRoot;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Monitor list item keyed by a string scty code; only the fields flagged in
 * dataListFlag are serialized.
 * 
 */
public class MonListItem4 implements Externalizable {
	/**
	 * Fixed serial version; only the class identity relies on it, since the stream layout is set
	 * by writeExternal and readExternal.
	 */
	private static final long serialVersionUID = -9217148314448074998L;

	// no data flag set
	private static final int NONE = 0;

	/** static root data type */
	public static final int DATA_STATICROOT = 1 << 1;

	/** nominal price data type */
	public static final int DATA_NOMINALPRICE = 1 << 2;

	/** highest trade price data type */
	public static final int DATA_HIGHESTTRADEPRICE = 1 << 3;

	/** lowest trade price data type */
	public static final int DATA_LOWESTTRADEPRICE = 1 << 4;

	/** number of shares traded */
	public static final int DATA_SHARESTRADED = 1 << 5;

	/** turnover */
	public static final int DATA_TURNOVER = 1 << 6;

	/** best bid price */
	public static final int DATA_BIDPRICE = 1 << 7;

	/** best ask price */
	public static final int DATA_ASKPRICE = 1 << 8;

	/** Free Adjustment Factor */
	public static final int DATA_FAF = 1 << 9;
	
	/** Cap Factor */
	public static final int DATA_CAPFACTOR = 1 << 10;
	
	/** Previous Close price */
	public static final int DATA_PREV_CLOSE = 1 << 11;
	
	/**
	 * Default code when the no-argument constructor is used; readExternal always overwrites it.
	 */
	private String sctyCode = "0";

	/**
	 * Bit set of the fields that were set; writeExternal and readExternal only touch fields whose
	 * bit is present. Bit 0 is never used.
	 */
	private int dataListFlag = NONE;

	/** <code>StaticRoot</code> */
	private StaticRoot staticRoot = new StaticRoot();

	/**
	 * The _d3 fields are ints, held in the same scale as the other _d3 prices.
	 */
	private int nominalPrice_d3 = 0;

	private float highestTradePrice = 0f;

	private float lowestTradePrice = 0f;

	private long sharesTraded = 0;

	private long turnover = 0;

	private int bid_bestPrice_d3 = 0;

	private int ask_bestPrice_d3 = 0;
	
	/** previous close price */
	private int prevClose_d3 = 0;

	/** Free Adjustment Factor */
	private float faf = 0f;

	/** cap factor */
	private float capFactor = 0;

	/**
	 * Constructor for normal use.
	 */
	public MonListItem4() {
	}

	/**
	 * Construct an MonListItem with unique identification properties
	 * 
	 * @param sctyCode
	 *            scty code
	 */
	public MonListItem4(String sctyCode) {
		// Only the code is set; dataListFlag stays NONE until a data setter is called.
		this.sctyCode = sctyCode;
	}

	/**
	 * set the scty code
	 * 
	 * @param sctyCode
	 *            scty code
	 */
	public void setSctyCode(String sctyCode) {
		this.sctyCode = sctyCode;
	}

	/**
	 * get the scty code
	 * 
	 * @return scty code
	 */
	public String getSctyCode() {
		return this.sctyCode;
	}

	/**
	 * set static root properties
	 * 
	 * @param staticRoot
	 *            <code>StaticRoot</code>
	 */
	public void setStaticRoot(StaticRoot staticRoot) {
		// Every data setter marks its bit before storing, so the value is always serialized once
		// it has been set. Setting the same field twice only keeps the last value.
		this.addDataType(DATA_STATICROOT);
		// If this bit is never set, the default StaticRoot is neither written nor read, and the
		// reader keeps its own default.
		this.staticRoot = staticRoot;
	}

	/**
	 * get static root properties
	 * 
	 * @return <code>StaticRoot</code>
	 */
	public StaticRoot getStaticRoot() {
		return this.staticRoot;
	}

	/**
	 * set the nominal price
	 * 
	 * @param nominalPrice_d3
	 *            nominal price
	 */
	public void setNominalPrice_d3(int nominalPrice_d3) {
		this.addDataType(DATA_NOMINALPRICE);
		this.nominalPrice_d3 = nominalPrice_d3;
	}

	/**
	 * get the nominal price
	 * 
	 * @return nominal price
	 */
	public int getNominalPrice_d3() {
		return this.nominalPrice_d3;
	}

	/**
	 * set the session highest trade price
	 * 
	 * @param highestTradePrice
	 *            session highest trade price
	 */
	public void setHighestTradePrice(float highestTradePrice) {
		this.addDataType(DATA_HIGHESTTRADEPRICE);
		this.highestTradePrice = highestTradePrice;
	}

	/**
	 * get the session highest trade price
	 * 
	 * @return session highest trade price
	 */
	public float getHighestTradePrice() {
		return this.highestTradePrice;
	}

	/**
	 * set the session lowest trade price
	 * 
	 * @param lowestTradePrice
	 *            session lowest trade price
	 */
	public void setLowestTradePrice(float lowestTradePrice) {
		this.addDataType(DATA_LOWESTTRADEPRICE);
		this.lowestTradePrice = lowestTradePrice;
	}

	/**
	 * get the session lowest trade price
	 * 
	 * @return session lowest trade price
	 */
	public float getLowestTradePrice() {
		return this.lowestTradePrice;
	}

	/**
	 * set the number of shares traded in the exchange session
	 * 
	 * @param sharesTraded
	 *            number of shares traded in the exchange session
	 */
	public void setSharesTraded(long sharesTraded) {
		// The bit is set for any value, including zero, so a set zero still goes on the wire.
		this.addDataType(DATA_SHARESTRADED);
		this.sharesTraded = sharesTraded;
	}

	/**
	 * get the number of shares traded in the exchange session
	 * 
	 * @return number of shares traded in the exchange session
	 */
	public long getSharesTraded() {
		return this.sharesTraded;
	}

	/**
	 * set the session turnover
	 * 
	 * @param turnover
	 *            session turnover
	 */
	public void setTurnover(long turnover) {
		this.addDataType(DATA_TURNOVER);
		this.turnover = turnover;
	}

	/**
	 * get the session turnover
	 * 
	 * @return session turnover
	 */
	public long getTurnover() {
		return this.turnover;
	}

	/**
	 * set the current best bid price
	 * 
	 * @param bid_bestPrice_d3
	 *            best bid price
	 */
	public void setBidBestPrice_d3(int bid_bestPrice_d3) {
		this.addDataType(DATA_BIDPRICE);
		this.bid_bestPrice_d3 = bid_bestPrice_d3;
	}

	/**
	 * get the current best bid price
	 * 
	 * @return bid best price
	 */
	public int getBidBestPrice_d3() {
		return this.bid_bestPrice_d3;
	}

	/**
	 * set the current best ask price
	 * 
	 * @param ask_bestPrice_d3
	 *            ask best price
	 */
	public void setAskBestPrice_d3(int ask_bestPrice_d3) {
		this.addDataType(DATA_ASKPRICE);
		this.ask_bestPrice_d3 = ask_bestPrice_d3;
	}

	/**
	 * get the current best ask price
	 * 
	 * @return ask best price
	 */
	public int getAskBestPrice_d3() {
		return this.ask_bestPrice_d3;
	}

	/**
	 * set the Free Adjustment Factor
	 * 
	 * @param faf
	 *            The Free Adjustment Factor
	 */
	public void setFaf(float faf) {
		// Only calls to this setter or setDataListFlag make FAF part of the stream.
		this.addDataType(MonListItem4.DATA_FAF);
		this.faf = faf;
	}

	/**
	 * get the Free Adjustment Factor
	 * 
	 * @return The Free Adjustment Factor
	 */
	public float getFaf() {
		return faf;
	}

	/**
	 * set the cap factor
	 * 
	 * @param capFactor
	 *            The cap factor
	 */
	public void setCapFactor(float capFactor) {
		this.addDataType(MonListItem4.DATA_CAPFACTOR);
		this.capFactor = capFactor;
	}

	/**
	 * get the cap factor
	 * 
	 * @return The cap factor
	 */
	public float getCapFactor() {
		return capFactor;
	}

	/**
	 * set the previous close price
	 * 
	 * @param prevClose_d3
	 *            The previous close price
	 */
	public void setPrevClose_d3(int prevClose_d3) {
		// Previous close is written before FAF and cap factor even though its bit is higher. The
		// stream follows the order in writeExternal, not the bit order.
		this.addDataType(MonListItem4.DATA_PREV_CLOSE);
		this.prevClose_d3 = prevClose_d3;
	}
	
	/**
	 * get the previous close price
	 * 
	 * @return the previous close price
	 */
	public int getPrevClose_d3() {
		return prevClose_d3;
	}
	
	/**
	 * Method to add a data type into the dataListFlag
	 * 
	 * @param dataType
	 *            <code>DataType</code>
	 */
	protected void addDataType(int dataType) {
		// The flag only grows through OR here; no method clears a single bit. Adding the same bit
		// twice has no effect.
		this.dataListFlag = dataListFlag | dataType;
	}

	/**
	 * Method to check if the data type exist
	 * 
	 * @param dataType
	 *            <code>DataType</code>
	 */
	public boolean isDataExist(int dataType) {
		return isDataExist(this.dataListFlag, dataType);
	}

	/**
	 * get the dataListFlag
	 * 
	 * @return int
	 */
	public int getDataListFlag() {
		return this.dataListFlag;
	}

	/**
	 * set the dataListFlag
	 * 
	 * @param orig_dataListFlag
	 *            The dataListFlag to set (original data)
	 */
	public void setDataListFlag(int orig_dataListFlag) {
		// This replaces the whole bit set. Fields whose bits are set are serialized with their
		// current values, even if they were never assigned and are still 0.
		this.dataListFlag = orig_dataListFlag;
	}

	/**
	 * Method to check if the data type exist
	 * 
	 * @param dataFlag
	 *            orig_dataListFlag
	 * @param dataType
	 *            <code>DataType</code>
	 */
	public static boolean isDataExist(int dataFlag, int dataType) {
		// All DATA_ constants are single positive bits from 1<<1 to 1<<11, so a match is always
		// greater than zero. For example, the flag 0x84 with DATA_BIDPRICE (0x80) gives 0x80 > 0,
		// which is true.
		return ((dataFlag & dataType) > 0) ? true : false;
	}

	/**
	 * Methode writeExternal, customize the output format
	 * 
	 * @param out
	 *            <code>ObjectOutput</code>
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// writeUTF writes the code and readUTF reads it back. A null code cannot be written.
		out.writeUTF(this.sctyCode);
		// The flag goes first so the reader knows which optional fields follow.
		out.writeInt(this.dataListFlag);

		// The field order here must stay exactly the same as in readExternal. One field out of
		// order shifts every later value in the stream.
		if (isDataExist(DATA_STATICROOT))
			out.writeObject(this.staticRoot);

		if (isDataExist(DATA_NOMINALPRICE))
			out.writeInt(this.nominalPrice_d3);

		if (isDataExist(DATA_HIGHESTTRADEPRICE))
			out.writeFloat(this.highestTradePrice);

		if (isDataExist(DATA_LOWESTTRADEPRICE))
			out.writeFloat(this.lowestTradePrice);

		if (isDataExist(DATA_SHARESTRADED))
			out.writeLong(this.sharesTraded);

		if (isDataExist(DATA_TURNOVER))
			out.writeLong(this.turnover);

		if (isDataExist(DATA_BIDPRICE))
			out.writeInt(this.bid_bestPrice_d3);

		if (isDataExist(DATA_ASKPRICE))
			out.writeInt(this.ask_bestPrice_d3);
		
		// Previous close is placed between the ask price and FAF, and readExternal matches this
		// order.
		if (isDataExist(DATA_PREV_CLOSE))
			out.writeInt(this.prevClose_d3);

		if (isDataExist(DATA_FAF))
			out.writeFloat(this.faf);

		if (isDataExist(DATA_CAPFACTOR))
			out.writeFloat(this.capFactor);
	}

	/**
	 * Methode readExternal, customize the input format
	 * 
	 * @param in
	 *            <code>ObjectInput</code>
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.sctyCode = in.readUTF();
		// All following reads are driven by this flag. Fields with no bit keep whatever values
		// this instance already had.
		this.dataListFlag = in.readInt();

		if (isDataExist(DATA_STATICROOT))
			this.staticRoot = (StaticRoot) in.readObject();

		if (isDataExist(DATA_NOMINALPRICE))
			this.nominalPrice_d3 = in.readInt();

		if (isDataExist(DATA_HIGHESTTRADEPRICE))
			this.highestTradePrice = in.readFloat();

		if (isDataExist(DATA_LOWESTTRADEPRICE))
			this.lowestTradePrice = in.readFloat();

		if (isDataExist(DATA_SHARESTRADED))
			this.sharesTraded = in.readLong();

		if (isDataExist(DATA_TURNOVER))
			this.turnover = in.readLong();

		if (isDataExist(DATA_BIDPRICE))
			this.bid_bestPrice_d3 = in.readInt();

		if (isDataExist(DATA_ASKPRICE))
			this.ask_bestPrice_d3 = in.readInt();

		// Must stay in the same position as in writeExternal, before FAF and cap factor.
		if (isDataExist(DATA_PREV_CLOSE))
			this.prevClose_d3 = in.readInt();

		if (isDataExist(DATA_FAF))
			this.faf = in.readFloat();

		if (isDataExist(DATA_CAPFACTOR))
			this.capFactor = in.readFloat();
	}
}
