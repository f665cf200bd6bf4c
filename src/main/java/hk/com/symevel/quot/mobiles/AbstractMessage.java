package hk.com.symevel.quot.mobiles;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Base of the mobile requests and responses; it carries no fields of its own.
 */
public abstract class AbstractMessage implements Externalizable {

	/**
	 * Empty: the base adds no bytes to the stream. A concrete subclass needs a public no-arg
	 * constructor to be read back.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	}

	public void writeExternal(ObjectOutput out) throws IOException {
	}
}
