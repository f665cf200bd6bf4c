/*
 * Carries a security's changing market figures (bid and ask prices and volumes, trade count,
 * change rate and turnover) and serializes them as raw primitives. readExternal must read the
 * fields in exactly the order writeExternal writes them: four ints, an int, a float, then a long.
 */
package trade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DynamiInfo
	implements Externalizable
{
	static final long serialVersionUID = 20020105L;

	public int bidPrice = 0;
	public int askPrice = 0;
	public int bidVolume = 0;
	public int askVolume = 0;
	public int tradeCount = 0;
	public float changeRate = 0;
	public long turnover = 0;

	public void readExternal(
		ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		bidPrice = in.readInt();
		askPrice = in.readInt();
		bidVolume = in.readInt();
		askVolume = in.readInt();
		tradeCount = in.readInt();
		changeRate = in.readFloat();
		turnover = in.readLong();
	}

	public void writeExternal(
		ObjectOutput out)
	throws IOException
	{
		out.writeInt(bidPrice);
		out.writeInt(askPrice);
		out.writeInt(bidVolume);
		out.writeInt(askVolume);
		out.writeInt(tradeCount);
		out.writeFloat(changeRate);
		out.writeLong(turnover);
	}
}
