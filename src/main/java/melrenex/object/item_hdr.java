/*
 * Pairs two short counters with a Vector of elements and streams the counters, then the whole
 * Vector as one object. items and size are carried as given; the code does not compare them with
 * elements.size(). toString lists the counters followed by each element's text.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

public class item_hdr implements Externalizable, Serializable, Cloneable {
	public short items = 0;
	public short size = 0;
	/**
	 * Starts as an empty Vector; readExternal replaces it with the deserialized one.
	 */
	public Vector elements = new Vector();

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeShort(this.items);
		out.writeShort(this.size);
		// The Vector is written as one object, so each of its elements must be serializable too.
		out.writeObject(this.elements);
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.items = in.readShort();
		this.size = in.readShort();
		// Throws ClassCastException if the stored object is not a Vector.
		this.elements = (Vector)in.readObject();
	}
	
	public String toString(){
		// E.g. items 2, size 8 and elements A and B give 2,8,A,B.
		String msg = this.items  + "," + this.size;
		for(int i=0;i<this.elements.size();i++){
			msg += "," + this.elements.get(i).toString();
		}
		return msg;
	}
}
