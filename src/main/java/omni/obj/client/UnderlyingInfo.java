/*
 * Holds price, turnover and volume figures for a warrant's underlying, plus two undisclosed-volume
 * flags, a commodity code and a time string. It is serialized as eleven 32-bit ints, two single
 * bytes, a short and a modified-UTF string, in declaration order. readExternal mirrors
 * writeExternal exactly.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * UnderlyingInfo: stores Derivatives Warrant data for underlying 
 */
public class UnderlyingInfo implements Dataizable {
	public int bidPremium;
	public int askPremium;
	public int closingPrice;
	public int openingPrice;
	public int highPrice;
	public int lowPrice;
	public int lastPrice;
	public int refPrice;
	public int turnover;
	public int bestBidVolume;
	public int bestAskVolume;
	public byte undisclosedBidVolume;
	public byte undisclosedAskVolume;
	public short commodity;
	public String extTime;

	/**
	 * One-element scratch buffer reused for both single-byte fields; writing it puts the same one
	 * byte on the wire as writeByte would.
	 */
	private byte[] oneByte = new byte[1];
	
	/**
	 * The field order here is the wire format, and any change must be made identically in
	 * readExternal.
	 */
	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeInt(bidPremium);
		dout.writeInt(askPremium);
		dout.writeInt(closingPrice);
		dout.writeInt(openingPrice);
		dout.writeInt(highPrice);
		dout.writeInt(lowPrice);
		dout.writeInt(lastPrice);
		dout.writeInt(refPrice);
		dout.writeInt(turnover);
		dout.writeInt(bestBidVolume);
		dout.writeInt(bestAskVolume);
		// Each flag is copied into the buffer just before its write, so every assignment must stay
		// paired with the write that follows it.
		oneByte[0] = undisclosedBidVolume;
		dout.write(oneByte);
		oneByte[0] = undisclosedAskVolume;
		dout.write(oneByte);
		dout.writeShort(commodity);
		// extTime starts as null and must be set before writing, since writeUTF throws
		// NullPointerException on null.
		dout.writeUTF(extTime);
	}

	public void readExternal(DataInput din) throws IOException {
		bidPremium = din.readInt();
		askPremium = din.readInt();
		closingPrice = din.readInt();
		openingPrice = din.readInt();
		highPrice = din.readInt();
		lowPrice = din.readInt();
		lastPrice = din.readInt();
		refPrice = din.readInt();
		turnover = din.readInt();
		bestBidVolume = din.readInt();
		bestAskVolume = din.readInt();
		// readFully fills the one-byte buffer or throws EOFException if the stream ends first.
		din.readFully(oneByte);
		undisclosedBidVolume = oneByte[0];
		din.readFully(oneByte);
		undisclosedAskVolume = oneByte[0];
		commodity = din.readShort();
		extTime = din.readUTF();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("bidPremium=" + bidPremium + ", ");
		sb.append("askPremium=" + askPremium + ", ");
		sb.append("closingPrice=" + closingPrice + ", ");
		sb.append("openingPrice=" + openingPrice + ", ");
		sb.append("highPrice=" + highPrice + ", ");
		sb.append("lowPrice=" + lowPrice + ", ");
		sb.append("lastPrice=" + lastPrice + ", ");
		sb.append("refPrice=" + refPrice + ", ");
		sb.append("turnover=" + turnover + ", ");
		sb.append("bestBidVolume=" + bestBidVolume + ", ");
		sb.append("bestAskVolume=" + bestAskVolume + ", ");
		sb.append("undisclosedBidVolume=" + undisclosedBidVolume + ", ");
		sb.append("undisclosedAskVolume=" + undisclosedAskVolume + ", ");
		sb.append("commodity=" + commodity + ", ");
		sb.append("extTime=" + extTime);
		return sb.toString();
	}
}
