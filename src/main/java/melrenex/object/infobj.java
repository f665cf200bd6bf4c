/*
 * Wraps an information message: two short codes, a brdcst header and an optional attribute object,
 * streamed in that order. The nested types are small fixed-layout records, each writing and
 * reading its primitive fields in matching order. They can serve as the attribute, and the factory
 * methods at the end create them. toString joins the codes, the header text and, if present, the
 * attribute text with commas.
 */
package melrenex.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class infobj implements Externalizable, Serializable, Cloneable {
	public short infsrc = 0;
	public short inftyp = 0;
	/**
	 * Goes through writeObject, so the brdcst header is written by its own writeExternal inside
	 * the object stream.
	 */
	public brdcst broadcast = null;
	/**
	 * Typed Object, so any value the object stream can handle can be placed here; readExternal
	 * hands it back without a cast.
	 */
	public Object attrib = null;
	
	public void writeExternal(ObjectOutput out) throws IOException{
		out.writeShort(this.infsrc);
		out.writeShort(this.inftyp);
		out.writeObject(this.broadcast);
		out.writeObject(this.attrib);
	}
	/**
	 * Reads the two shorts and then the two objects, in the order writeExternal wrote them.
	 */
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
		this.infsrc = in.readShort();
		this.inftyp = in.readShort();
		// Throws ClassCastException if the third object on the stream is not a brdcst.
		this.broadcast = (brdcst)in.readObject();
		this.attrib = in.readObject();
	}
	/**
	 * super.clone copies references, so the clone shares broadcast and attrib with this object.
	 */
	public Object clone() throws CloneNotSupportedException{
		return super.clone();
	}
	/**
	 * broadcast must be set, since it is dereferenced directly; attrib is appended only when
	 * present, e.g. codes 1 and 2 with header A, B, 7 give 1,2,A,B,7.
	 */
	public String toString(){
		String msg = this.infsrc + "," + this.inftyp + "," + this.broadcast.toString();
		if (this.attrib != null)
			msg += "," + this.attrib.toString();
		return msg;
	}
	
	/**
	 * The nested types other than brdcst are inner classes, not static. Each such instance holds a
	 * hidden reference to its enclosing infobj and can only be created from one, which is why the
	 * factory methods below exist.
	 */
	public static class brdcst implements Externalizable, Serializable, Cloneable{
		// The id the inner class had, so the stream stays as it was.
		private static final long serialVersionUID = -5039046410820853209L;
		public char central_module = ' ';
		public char server_type = ' ';
		public short transaction_number = 0;
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		/**
		 * Two chars and a short, six bytes in all.
		 */
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeChar(this.central_module);
			out.writeChar(this.server_type);
			out.writeShort(this.transaction_number);
		}
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.central_module = in.readChar();
			this.server_type = in.readChar();
			this.transaction_number = in.readShort();
		}
		public String toString(){
			// The first char is followed by the string ",", which makes this string concatenation;
			// two chars added directly would sum their numeric codes.
			String msg = this.central_module + "," + this.server_type + "," + this.transaction_number;
			return msg;
		}
	}
	
	/**
	 * One int of four bytes on the stream; toString prints just that number.
	 */
	public class general implements Externalizable, Serializable, Cloneable{
		public int no_use = 0;
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.no_use = in.readInt();
		}
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeInt(this.no_use);
		}
		public String toString(){
			String msg = String.valueOf(this.no_use);
			return msg;
		}
	}
	
	/**
	 * A short and two bytes, four bytes on the stream; bytes print signed, so values above 127
	 * show as negatives.
	 */
	public class derivative implements Externalizable, Serializable, Cloneable{
		public short commodity = 0;
		public byte exp_year = 0;
		public byte exp_month = 0;
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.commodity = in.readShort();
			this.exp_year = in.readByte();
			this.exp_month = in.readByte();
		}
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeShort(this.commodity);
			out.writeByte(this.exp_year);
			out.writeByte(this.exp_month);
		}
		public String toString(){
			String msg = this.commodity + "," + this.exp_year + "," + this.exp_month;
			return msg;
		}
	}
	
	/**
	 * One int of four bytes; this commodity is an int, unlike the short commodity in derivative.
	 */
	public class underlying implements Externalizable, Serializable, Cloneable{
		public int commodity = 0;
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeInt(this.commodity);
		}
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.commodity = in.readInt();
		}
		public String toString(){
			String msg = String.valueOf(this.commodity);
			return msg;
		}		
	}
	
	/**
	 * Two shorts, four bytes in all, read back in the same order.
	 */
	public class dedicated implements Externalizable, Serializable, Cloneable{
		public short no_use = 0;
		public short member_info = 0;
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.no_use = in.readShort();
			this.member_info = in.readShort();
		}
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeShort(this.no_use);
			out.writeShort(this.member_info);
		}
		public String toString(){
			String msg = this.no_use + "," + this.member_info;
			return msg;
		}
	}
	
	/**
	 * One int, four bytes, printed alone by toString.
	 */
	public class dissemination implements Externalizable, Serializable, Cloneable{
		public int dissemination = 0;
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.dissemination = in.readInt();
		}
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeInt(this.dissemination);
		}
		public String toString(){
			String msg = String.valueOf(this.dissemination);
			return msg;
		}
	}
	
	/**
	 * A short and two bytes, four bytes, printed as underlying,market,group.
	 */
	public class instrumentclass implements Externalizable, Serializable, Cloneable{
		public short underlying = 0;
		public byte market = 0;
		public byte group = 0;
		public Object clone() throws CloneNotSupportedException{
			return super.clone();
		}
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.underlying = in.readShort();
			this.market = in.readByte();
			this.group = in.readByte();
		}
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeShort(this.underlying);
			out.writeByte(this.market);
			out.writeByte(this.group);
		}
		public String toString(){
			String msg = this.underlying + "," + this.market + "," + this.group;
			return msg;
		}
	}
	
	/**
	 * Same layout as instrumentclass, a short then two bytes, but its short is member_info.
	 */
	public class instrument_dedicated implements Externalizable, Serializable, Cloneable{
		public short member_info = 0;
		public byte market = 0;
		public byte group = 0;
		public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException{
			this.member_info = in.readShort();
			this.market = in.readByte();
			this.group = in.readByte();
		}
		public void writeExternal(ObjectOutput out) throws IOException{
			out.writeShort(this.member_info);
			out.writeByte(this.market);
			out.writeByte(this.group);
		}
		public String toString(){
			String msg = this.member_info + "," + this.market + "," + this.group;
			return msg;
		}
	}
	
	/**
	 * Each call returns a new nested instance; all but brdcst are bound to this infobj.
	 */
	public infobj.brdcst getBrdcstInstance(){
		return new infobj.brdcst();
	}
	/**
	 * new infobj.general() here means this.new general(), so the result is tied to this infobj;
	 * the other inner-class factories below work the same way.
	 */
	public infobj.general getGeneralInstance(){
		return new infobj.general();
	}
	public infobj.derivative getDerivativeInstance(){
		return new infobj.derivative();
	}
	public infobj.underlying getUnderlyingInstance(){
		return new infobj.underlying();
	}
	public infobj.dedicated getDedicatedInstance(){
		return new infobj.dedicated();
	}
	public infobj.dissemination getDisseminateInstance(){
		return new infobj.dissemination();
	}
	public infobj.instrumentclass getInstClassInstance(){
		return new infobj.instrumentclass();
	}
	public infobj.instrument_dedicated getInstDedicateInstance(){
		return new infobj.instrument_dedicated();
	}
}
