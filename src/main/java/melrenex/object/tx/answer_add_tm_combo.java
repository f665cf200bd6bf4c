/*
 * Returns the series created for a combination request, appending only that series to the
 * transaction_type data in both stream methods.
 */
package melrenex.object.tx;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;
import melrenex.object.transaction_type;

/**
 * 
 * 
 * answer to a request for combination transactionm containing 
 * the newly built series
 *
 */
public class answer_add_tm_combo
	extends transaction_type
	implements Externalizable, Serializable, Cloneable {
	
	public series sis;
	
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public answer_add_tm_combo() {
		super();
		
		sis = null;
	}
	
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(sis);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		sis = (series)in.readObject();
	}
	
	
	/**
	 * Throws NullPointerException if sis has not been set, since the constructor leaves it null.
	 */
	public  String toString() {
		String ret = super.toString() + ","+sis.toString();
		return ret;

	}
}
