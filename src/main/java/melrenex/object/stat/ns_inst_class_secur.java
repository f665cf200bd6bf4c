/*
 * Holds the securities-specific part of an instrument class and moves it through an Externalizable
 * stream. readExternal is declared before writeExternal, but both handle the same fields in the
 * same order and widths, and the format depends on that. Null strings are written as empty strings
 * and read back as null.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ns_inst_class_secur implements Externalizable, Serializable, Cloneable {
	
	/**
	 * Public no-argument constructor needed when an instance is rebuilt from a stream.
	 */
	public ns_inst_class_secur() {		
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public int exerc_limit = 0;
	public short dec_in_deliv = 0;
	public short cleared_dec_in_qty = 0;	
	public short dec_in_fixing = 0;
	public byte exerc_limit_unit = 0;
	public String settl_cur_id = null;
	public String csd_id = null;	
	public byte fixing_req = 0;
	
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		exerc_limit = input.readInt();
  		dec_in_deliv = input.readShort();
  		cleared_dec_in_qty = input.readShort();
  		dec_in_fixing = input.readShort();
  		exerc_limit_unit = input.readByte();
  		// An empty settl_cur_id or csd_id in the stream is restored as null, matching the writer's
  		// null-to-empty mapping.
  		settl_cur_id = input.readUTF();
  		if (settl_cur_id.equals(""))
  			settl_cur_id = null;
  		csd_id = input.readUTF();
  		if (csd_id.equals(""))
  			csd_id = null;
  		fixing_req = input.readByte();
	}
  	
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeInt(exerc_limit);
		output.writeShort(dec_in_deliv);
		output.writeShort(cleared_dec_in_qty);
		output.writeShort(dec_in_fixing);
		output.writeByte(exerc_limit_unit);
		if (settl_cur_id == null)
			output.writeUTF("");
		else
			output.writeUTF(settl_cur_id);
		if (csd_id == null)
			output.writeUTF("");
		else
			output.writeUTF(csd_id);
		output.writeByte(fixing_req);
	}
	
  	/**
  	 * Joins the fields with commas in field order; exerc_limit 5 with every other field at its
  	 * default prints "5,0,0,0,0,null,null,0".
  	 */
  	public String toString() {
		String result;
		result = exerc_limit + "," + 
		         dec_in_deliv + "," + 
		         cleared_dec_in_qty + "," +
		         dec_in_fixing + ",";
		result = result +
		         exerc_limit_unit + "," +
		         settl_cur_id + "," +
		         csd_id + "," +
		         fixing_req;
		return result;
  	}
}
