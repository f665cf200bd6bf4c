/*
 * Holds descriptive data for one underlying as public fields and moves it through Java's
 * Externalizable streams in a fixed order: four shorts, then strings, bytes and a char interleaved
 * as writeExternal lists them, which readExternal reads back in exactly that sequence. Null
 * strings travel as empty UTF strings and come back as null, so an empty string also returns as
 * null. toString joins every field with commas in the stream order.
 */
package melrenex.object.stat;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * Object which contains Static info about a underlying - NON STATIC - version<br>
 * Non static version means to be used for storage as OBJECT
 */
public class ns_underlying_basic
	implements Externalizable, Serializable, Cloneable {

	/**
	 * commodity part of underlying_identifier
	 */
	public short commodity;
	/**
	 * linked_commodity part of underlying_identifier
	 */
	public short linked_commodity;
	/**
	 * state_number part of underlying_identifier
	 */
	public short state_number;
	/**
	 * Maximum decimals in price
	 */
	public short dec_in_price;
	/**
	 *  ID Code of underlying
	 */
	public String com_id;
	/**
	 *  ISIN code of underlying
	 */
	public String isin_code;
	/**
	 *  Name of Underlying
	 */
	public String name;
	public String base_cur;
	public byte deliverable;
	public byte underlying_type;
	public byte price_unit;
	public byte underlying_status;
	/**
	 * Issuer of the underlying
	 */
	public String underlying_issuer;
	/**
	 * Underlying sector code
	 */
	public String sector_code;
	public byte virtual; 
	/**
	 * Operation performed on the underlying
	 */
	public byte db_operation;
	/**
	 * Country from which the underlying is linked
	 */
	public String country_id;
	/**
	 * Market providing the data
	 */
	public char ext_provider;
	/**
	 * External designation of the underlying
	 */
	public String external_id;
	public byte cur_unit;
	public String filler_3;

	/**
	 * Object.clone makes a field-by-field copy, so the copy and the original refer to the same
	 * String objects.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Sets every field to zero or null except ext_provider, which starts as a space; that space
	 * survives a write and read because chars are sent as they are.
	 */
	public ns_underlying_basic() {
		commodity = 0;
		linked_commodity = 0;
		state_number = 0;
		dec_in_price = 0;
		com_id = null;
		isin_code = null;
		name = null;
		base_cur = null;
		deliverable = 0;
		underlying_type = 0;
		price_unit = 0;
		underlying_status = 0;
		underlying_issuer = null;
		sector_code = null;
		virtual = 0;
		country_id = null;
		ext_provider = ' ';
		external_id = null;
		cur_unit = 0;
		db_operation = 0;
		filler_3 = null;
	}

	/**
	 * Stream order differs from declaration order: cur_unit goes out before db_operation.
	 * readExternal must keep this exact sequence, so a new field has to be added at the same
	 * position in both methods. writeUTF throws UTFDataFormatException for a string longer than
	 * 65535 bytes once encoded.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeShort(commodity);
		out.writeShort(linked_commodity);
		out.writeShort(state_number);
		out.writeShort(dec_in_price);
		// Null is sent as an empty string because writeUTF cannot encode null.
		if (com_id == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(com_id);
		}
		if (isin_code == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(isin_code);
		}
		if (name == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(name);
		}
		if (base_cur == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(base_cur);
		}
		out.writeByte(deliverable);
		out.writeByte(underlying_type);
		out.writeByte(price_unit);
		out.writeByte(underlying_status);
		if (underlying_issuer == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(underlying_issuer);
		}
		if (sector_code == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(sector_code);
		}
		out.writeByte(virtual);
		if (country_id == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(country_id);
		}
		// writeChar sends the char as two bytes, matched by readChar at the same position.
		out.writeChar(ext_provider);
		if (external_id == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(external_id);
		}
		out.writeByte(cur_unit);
		out.writeByte(db_operation);
		if (filler_3 == null) {
			out.writeUTF("");
		} else {
			out.writeUTF(filler_3);
		}
	}

	/**
	 * Reads the sequence writeExternal produced and turns each empty string into null, so a field
	 * that held an empty string before writing comes back as null.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		commodity = in.readShort();
		linked_commodity = in.readShort();
		state_number = in.readShort();
		dec_in_price = in.readShort();
		com_id = in.readUTF();
		if (com_id.equals("")) {
			com_id = null;
		}
		isin_code = in.readUTF();
		if (isin_code.equals("")) {
			isin_code = null;
		}
		name = in.readUTF();
		if (name.equals("")) {
			name = null;
		}
		base_cur = in.readUTF();
		if (base_cur.equals("")) {
			base_cur = null;
		}
		deliverable = in.readByte();
		underlying_type = in.readByte();
		price_unit = in.readByte();
		underlying_status = in.readByte();
		underlying_issuer = in.readUTF();
		if (underlying_issuer.equals("")) {
			underlying_issuer = null;
		}
		sector_code = in.readUTF();
		if (sector_code.equals("")) {
			sector_code = null;
		}
		virtual = in.readByte();
		country_id = in.readUTF();
		if (country_id.equals("")) {
			country_id = null;
		}
		ext_provider = in.readChar();
		external_id = in.readUTF();
		if (external_id.equals("")) {
			external_id = null;
		}
		cur_unit = in.readByte();
		db_operation = in.readByte();
		filler_3 = in.readUTF();
		if (filler_3.equals("")) {
			filler_3 = null;
		}
	}

	/**
	 * Concatenation prints null fields as the word null. A fresh instance gives
	 * 0,0,0,0,null,null,null,null,0,0,0,0,null,null,0,null, ,null,0,0,null, where the lone space
	 * is ext_provider.
	 */
	public String toString() {
		String ret;
		ret = "" + commodity + "," + linked_commodity + "," + state_number + "," + dec_in_price + "," + com_id + ",";
		ret += "" + isin_code + "," + name + "," + base_cur + "," + deliverable + "," + underlying_type + "," + price_unit + ",";
		ret += "" + underlying_status + "," + underlying_issuer + "," + sector_code + "," + virtual + "," + country_id + ",";
		ret += "" + ext_provider + "," + external_id + "," + cur_unit + "," + db_operation + "," + filler_3;
		return ret;
	}

}
