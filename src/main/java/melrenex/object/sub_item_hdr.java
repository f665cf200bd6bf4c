package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Carried inside other structs only; none of its fields is used by the client, so it holds none.
 */
public class sub_item_hdr implements Externalizable, Serializable, Cloneable {

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Writes nothing and readExternal reads nothing, so this struct adds no bytes; both must stay
	 * empty together.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	}

	public String toString() {
		return "";
	}
}
