/*
 * Holds four text fields for exchange data and streams them with writeUTF in the order
 * give_up_info, filler_3, filler_2, lei. Null is written as an empty string and an empty string
 * read back becomes null. toString and blank render the fields as comma-separated text.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class exchange_info implements Externalizable, Serializable, Cloneable {
	public String give_up_info = null;
	public String filler_3 = null;
	public String filler_2 = null;
	public String lei = null;

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * Declared before writeExternal, yet both keep the same field order, which is what matters for
	 * the stream.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.give_up_info = in.readUTF();
		if (this.give_up_info.equals(""))
			this.give_up_info = null;
		
		this.filler_3 = in.readUTF();
		if (this.filler_3.equals(""))
			this.filler_3 = null;
		
		this.filler_2 = in.readUTF();
		if (this.filler_2.equals(""))
			this.filler_2 = null;
		
		this.lei = in.readUTF();
		if (this.lei.equals(""))
			this.lei = null;
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		if (this.give_up_info == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.give_up_info);

		if (this.filler_3 == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.filler_3);
		
		if (this.filler_2 == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.filler_2);
		
		if (this.lei == null) 
			out.writeUTF("");
		else 
			out.writeUTF(this.lei);
	}
	
	/**
	 * Returns exactly what toString gives for a new instance, since all four fields start null and
	 * string concatenation prints each as null.
	 */
	public static String blank(){
		String msg = "null,null,null,null";
		return msg;
	}
	
	/**
	 * Fields print in stream order, e.g. X,null,null,Y when only give_up_info and lei are set.
	 */
	public String toString(){
		String msg = this.give_up_info + "," + this.filler_3 + "," + this.filler_2;
		msg += "," + this.lei;
		return msg;
	}
}
