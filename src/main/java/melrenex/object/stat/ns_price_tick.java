/*
 * Holds price-tick settings (a nested tick_size plus decimals, a fraction flag and a format byte)
 * and serializes them through Externalizable, nested object first.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.tick_size;

public class ns_price_tick implements Externalizable, Serializable, Cloneable {
	
	public ns_price_tick() {
	}
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public tick_size tick = null;
	public short dec_in_premium = 0;  
	/**
	 * Defaults to 'N'; writeChar and readChar move it as two bytes, so it is not a one-byte flag
	 * in the stream.
	 */
	public char is_fractions = 'N'; 
	public byte price_format = 0;
		
  	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
  		tick = (tick_size) input.readObject();
  		dec_in_premium = input.readShort();
  		is_fractions = input.readChar();
  		price_format = input.readByte();
  	}
	
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(tick);
		output.writeShort(dec_in_premium);
		output.writeChar(is_fractions);
		output.writeByte(price_format);
	}
  	
  	/**
  	 * tick must be non-null here, since its toString is called directly.
  	 */
  	public String toString() {
  		String result;
  		result = tick.toString() + "," + 
  		         dec_in_premium + "," + 
  		         is_fractions +  "," +
  		         price_format;
  		return result;
  	}
}
