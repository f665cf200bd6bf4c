/*
 * Holds a security's fixed reference data (symbol, board lot, name, lot limits, issued shares,
 * sector, suspension flag and category). It serializes the fields in one fixed order that
 * readExternal mirrors.
 */
package trade;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StaticInfo
	implements Externalizable
{
	static final long serialVersionUID = 20020105L;

	public String symbol;
	public short boardLot;
	public String stockName;
	public int minLot;
	public int maxLot;
	public int issuedShares;
	public String sector;
	public boolean suspended = false;
	public String category = "";

	public void readExternal(
		ObjectInput in)
	throws IOException, ClassNotFoundException
	{
		symbol = in.readUTF();
		boardLot = in.readShort();
		stockName = in.readUTF();
		minLot = in.readInt();
		maxLot = in.readInt();
		issuedShares = in.readInt();
		sector = in.readUTF();
		suspended = in.readBoolean();
		category = in.readUTF();
	}

	public void writeExternal(
		ObjectOutput out)
	throws IOException
	{
		// writeUTF rejects null, so a null symbol, stockName or sector is replaced by "" on the
		// object itself before writing; category has no such guard and relies on its "" default.
		if (symbol == null)
			symbol = "";
		out.writeUTF(symbol);
		out.writeShort(boardLot);
		if (stockName == null)
			stockName = "";
		out.writeUTF(stockName);
		out.writeInt(minLot);
		out.writeInt(maxLot);
		out.writeInt(issuedShares);
		if (sector == null)
			sector = "";
		out.writeUTF(sector);
		out.writeBoolean(suspended);
		out.writeUTF(category);
	}

	public String toString()
	{
		return ("20020105" +
			":" + category +
			" " + sector +
			" " + stockName +
			" " + symbol +
			" " + boardLot +
			" " + minLot +
			" " + maxLot +
			" " + suspended);
	}
}
