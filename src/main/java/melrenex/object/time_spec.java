/*
 * Writes a timestamp to an object stream as two ints, tv_sec then tv_nsec, eight bytes in all.
 * readExternal reads them back in that same order, and toString joins them as "sec,nsec".
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Timestamp as a seconds/nanoseconds pair.
 */
public class time_spec implements Externalizable, Serializable, Cloneable {
	public int tv_sec = 0;
	public int tv_nsec = 0;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(this.tv_sec);
		out.writeInt(this.tv_nsec);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.tv_sec = in.readInt();
		this.tv_nsec = in.readInt();
	}

	public String toString() {
		return this.tv_sec + "," + this.tv_nsec;
	}
}
