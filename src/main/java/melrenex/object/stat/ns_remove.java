/*
 * Wraps a single series reference, serializes it through Externalizable as one nested object, and
 * returns that series' own text from toString.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

public class ns_remove implements Externalizable, Serializable, Cloneable {
	
	public ns_remove() {
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public series sis = null;
	
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(sis);
	}
	
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		sis = (series) input.readObject();
	}	
  	
  	/**
  	 * sis must be non-null, since its toString is returned directly.
  	 */
  	public String toString() {
  		return sis.toString();
  	}
}
