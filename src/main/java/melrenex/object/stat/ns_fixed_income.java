/*
 * Holds one fixed-income record in public fields, moves it through Java's Externalizable stream
 * format, and gives a comma-separated dump for display. writeExternal and readExternal must handle
 * the fields in exactly the same order and with the same widths, because the stream carries no
 * field names. A field added to one method must be added to the other at the same position. Null
 * strings are written as empty UTF strings and read back as null, so an empty string comes back as
 * null after a round trip.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class ns_fixed_income implements Externalizable, Serializable, Cloneable {
	
	/**
	 * Externalization creates the instance through this public no-argument constructor and then
	 * calls readExternal, so the constructor must stay public and parameterless.
	 */
	public ns_fixed_income() {		
	}
	
	/**
	 * Object.clone makes a shallow field-by-field copy; every field here is a primitive or an
	 * immutable String, so the copy shares nothing that can change.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public long nominal_value = 0;
	public int coupon_interest = 0;
	public short dec_in_nominal = 0;
	public short coupon_settlement_days = 0;	
	public short coupon_frequency = 0;
	public short rate_determ_days = 0;	
	public String date_release = null;
	public String date_termination = null;
	public String date_dated = null;
	public String date_proceed = null;	
	public byte fixed_income_type = 0;
	public byte day_calc_rule = 0;	
	public String filler_2 = null;
	
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeLong(nominal_value);
		output.writeInt(coupon_interest);
		output.writeShort(dec_in_nominal);
		output.writeShort(coupon_settlement_days);
		output.writeShort(coupon_frequency);
		output.writeShort(rate_determ_days);
		// writeUTF throws on null, so each null string is sent as an empty string; every string is
		// length-prefixed and must fit in 65535 encoded bytes.
		if (date_release == null)
			output.writeUTF("");
		else
			output.writeUTF(date_release);
		if (date_termination == null)
			output.writeUTF("");
		else
			output.writeUTF(date_termination);
		if (date_dated == null)
			output.writeUTF("");
		else
			output.writeUTF(date_dated);
		if (date_proceed == null)
			output.writeUTF("");
		else
			output.writeUTF(date_proceed);
		output.writeByte(fixed_income_type);
		output.writeByte(day_calc_rule);
		if (filler_2 == null)
			output.writeUTF("");
		else
			output.writeUTF(filler_2);
	}
	
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		nominal_value = input.readLong();
  		coupon_interest = input.readInt();
  		dec_in_nominal = input.readShort();
  		coupon_settlement_days = input.readShort();
  		coupon_frequency = input.readShort();
  		rate_determ_days = input.readShort();
  		date_release = input.readUTF();
  		// Reverses the writer's null-to-empty mapping, so a sender's "" and a sender's null both
  		// arrive as null.
  		if (date_release.equals(""))
  			date_release = null;
  		date_termination = input.readUTF();
  		if (date_termination.equals(""))
  			date_termination = null;
  		date_dated = input.readUTF();
  		if (date_dated.equals(""))
  			date_dated = null;
  		date_proceed = input.readUTF();
  		if (date_proceed.equals(""))
  			date_proceed = null;
  		fixed_income_type = input.readByte();
  		day_calc_rule = input.readByte();
  		filler_2 = input.readUTF();
  		if (filler_2.equals(""))
  			filler_2 = null;
	}
  	
  	/**
  	 * Joins the fields with commas in declaration order, and null strings print as "null"; a fresh
  	 * object with nominal_value 1000 gives "1000,0,0,0,0,0,null,null,null,null,0,0,null".
  	 */
  	public String toString() {
  		String result;
  		result = nominal_value + "," + 
  		         coupon_interest + "," + 
  		         dec_in_nominal + "," + 
  		         coupon_settlement_days + ",";
  		result = result + 
	               coupon_frequency + "," +
	               rate_determ_days + "," +
	               date_release + "," + 
	               date_termination + ",";
  		result = result + 
	               date_dated + "," +  
	               date_proceed + "," + 
	               fixed_income_type + "," + 
	               day_calc_rule + "," +	
  		           filler_2;
  		return result;
  	}	
}
