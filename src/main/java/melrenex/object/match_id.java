/*
 * Identifies a match by an execution event number and two ints, streamed as 8+4+4 = 16 bytes of
 * primitives and read back in the same order. toString joins the three values with commas.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class match_id implements Externalizable, Serializable, Cloneable {
	public long execution_event_nbr = 0;
	public int match_group_nbr = 0;
	public int match_item_nbr = 0;

	/**
	 * Only primitives, so the clone shares nothing with the original.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeLong(this.execution_event_nbr);
		out.writeInt(this.match_group_nbr);
		out.writeInt(this.match_item_nbr);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.execution_event_nbr = in.readLong();
		this.match_group_nbr = in.readInt();
		this.match_item_nbr = in.readInt();
	}
	
	/**
	 * E.g. event 100, group 3 and item 1 give 100,3,1.
	 */
	public String toString(){
		String msg = this.execution_event_nbr + "," + this.match_group_nbr + "," + this.match_item_nbr;
		return msg;
	}
}
