/*
 * Holds eight index figures kept as text (current, last, high, low, two change values and two
 * timestamps). They are serialized as eight modified-UTF strings in declaration order.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * SeriesIndex: contains data of seriesIndex
 */
public class SeriesIndex implements Dataizable {
	public String index;
	public String lastIndex;
	public String highIndex;
	public String lowIndex;
	public String changePrevious;
	public String changeYesterday;
	public String timestampDist;
	public String timestampComp;

	/**
	 * All eight fields start as null and must be set before writing; writeUTF also limits each to
	 * 65535 encoded bytes.
	 */
	public void writeExternal(DataOutput dout) throws IOException {
		dout.writeUTF(index);
		dout.writeUTF(lastIndex);
		dout.writeUTF(highIndex);
		dout.writeUTF(lowIndex);
		dout.writeUTF(changePrevious);
		dout.writeUTF(changeYesterday);
		dout.writeUTF(timestampDist);
		dout.writeUTF(timestampComp);
	}

	/**
	 * Reads in exactly the write order; since every field is a string, swapping two lines would
	 * exchange values without any error.
	 */
	public void readExternal(DataInput din) throws IOException {
		index = din.readUTF();
		lastIndex = din.readUTF();
		highIndex = din.readUTF();
		lowIndex = din.readUTF();
		changePrevious = din.readUTF();
		changeYesterday = din.readUTF();
		timestampDist = din.readUTF();
		timestampComp = din.readUTF();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("index=" + index + ", ");
		sb.append("lastIndex=" + lastIndex + ", ");
		sb.append("highIndex=" + highIndex + ", ");
		sb.append("lowIndex=" + lowIndex + ", ");
		sb.append("changePrevious=" + changePrevious + ", ");
		sb.append("changeYesterday=" + changeYesterday + ", ");
		sb.append("timestampDist=" + timestampDist + ", ");
		sb.append("timestampComp=" + timestampComp);

		return sb.toString();
	}
}
