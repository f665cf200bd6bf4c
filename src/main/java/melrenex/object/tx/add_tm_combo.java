/*
 * Describes a request to create a combination: the series of the combo, a leg count, a pricing
 * method and a Vector of legs. After the superclass data, writeExternal sends sis, no_of_legs,
 * pricing_method, filler_1 and the whole Vector as one object, and readExternal restores them in
 * that order. no_of_legs is stored separately and is not checked against the Vector's size.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

import melrenex.object.series;
import melrenex.object.transaction_type;

/**
 * 
 * transaction to add a combination
 * contains a vector of add_tm_combo_item
 *
 */
public class add_tm_combo
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {
	
	/**
	 * series referred to the combo itself
	 */
	public series sis;
	/**
	 * number of legs in the combo
	 */
	public short no_of_legs;
	public byte pricing_method;
	public char filler_1;
	
	/**
	 * the set fo legs of this transacion
	 */
	public Vector elements ;
	
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public add_tm_combo() {
		super();
		
		sis = null;
		no_of_legs=0;
		pricing_method = 0;
		filler_1 = ' ';
		
		// Starts with an empty Vector, so toString can loop over it without a null check before
		// any leg is added.
		elements = new Vector();
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(sis);
		out.writeShort(no_of_legs);
		out.writeByte(pricing_method);
		out.writeChar(filler_1);
		out.writeObject(elements);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		sis = (series)in.readObject();
		no_of_legs = in.readShort();
		pricing_method = in.readByte();
		filler_1 = in.readChar();
		elements = (Vector)in.readObject();
	}
	
	
	/**
	 * Adds a newline after the header and prefixes each leg with a comma, looping over the
	 * Vector's actual size rather than no_of_legs; sis must be set.
	 */
	public  String toString() {
		String ret = super.toString() + ","+sis.toString()+ "," + no_of_legs + "," + pricing_method + "," + filler_1+"\n";
		for (int i=0; i<elements.size(); i++) {
			ret = ret + "," + elements.get(i).toString();
		}
		return ret;

	}
}
