package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * One level of the order book: price and quantity.
 * A premium of Integer.MAX_VALUE or Integer.MIN_VALUE is an at-best order.
 */
public class So implements Dataizable {
	public int premium = 0;
	public long demand = 0;

	/**
	 * Null-safe comparison of both fields; this is not an equals override, so hash collections
	 * ignore it.
	 */
	public boolean isEqual(So so) {
		return so != null && premium == so.premium && demand == so.demand;
	}

	/**
	 * Twelve bytes: the int premium, then the long demand.
	 */
	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(premium);
		out.writeLong(demand);
	}

	public void readExternal(DataInput in) throws IOException {
		premium = in.readInt();
		demand = in.readLong();
	}

	public String toString() {
		return "p=" + premium + ", d=" + demand;
	}
}
