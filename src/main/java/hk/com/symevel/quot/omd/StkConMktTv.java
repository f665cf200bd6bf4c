package hk.com.symevel.quot.omd;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * This class represents a stock connect message that includes market total value.
 */
public class StkConMktTv implements Externalizable {
	/**
	 * Changing this breaks reading data written with the old value.
	 */
	static final long serialVersionUID = 1L;

	/** stock connect market */
	public String stockConMkt;

	/** trading direction */
	public String tradingDir;

	/** buy total value */
	public long buyTv;

	/** sell total value */
	public long sellTv;

	/** buy sell total value */
	public long buySellTv;

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
	 */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Neither string may be null, because writeUTF rejects null; the three longs follow in
		// fixed order.
		out.writeUTF(stockConMkt);
		out.writeUTF(tradingDir);
		out.writeLong(buyTv);
		out.writeLong(sellTv);
		out.writeLong(buySellTv);
	}

	/*
	 * (non-Javadoc)
	 * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
	 */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Must mirror writeExternal: two strings, then buy, sell and buy-sell values.
		stockConMkt = in.readUTF();
		tradingDir = in.readUTF();
		buyTv = in.readLong();
		sellTv = in.readLong();
		buySellTv = in.readLong();
	}

	/**
	 * Get content of field in String format
	 * 
	 * @return
	 */
	public String paramString() {
		StringBuilder param = new StringBuilder();

		param.append("stockConMkt=").append(stockConMkt);
		param.append(", tradingDir=").append(tradingDir);
		param.append(", buyTv=").append(buyTv);
		param.append(", SellTv=").append(sellTv);
		param.append(", BuySellTv=").append(buySellTv);
		
		return param.toString();
	}
}
