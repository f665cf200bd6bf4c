/*
 * Carries one general text message with metadata and an optional series object, externalized as
 * primitives, UTF strings and one nested object. Strings use the empty-string-for-null convention;
 * sis instead goes through writeObject and readObject, so null stays null and a non-null value
 * needs a serializable class. Field order in writeExternal and readExternal must match.
 */
package melrenex.object.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import melrenex.object.series;

/**
 * Listing Serializable adds nothing, since Externalizable already extends it.
 */
public class GeneralMsg implements 
	  	  Externalizable
	, Serializable
		, Cloneable
{
	public int seq = 0;
	public short info_type = 1;
	public String src = null;
	public String datetime = null;
	public short priority = 0;
	public String header = null;
	public boolean CDB_notify = true;
	public String text = null;
	public String url = null;
	public series sis = null;
	public short level = 1;
	
	public Object clone() throws CloneNotSupportedException 
	{
		return super.clone();
	}
	
	public void writeExternal(ObjectOutput out) 
	throws IOException
	{
		out.writeInt(seq);
		out.writeShort(info_type);
		if ( src == null )
			out.writeUTF("");
		else
			out.writeUTF(src);
		if ( datetime == null )
			out.writeUTF("");
		else
			out.writeUTF(datetime);
		out.writeShort(priority);
		if ( header == null )
			out.writeUTF("");
		else
			out.writeUTF(header);
		out.writeBoolean(CDB_notify);
		if ( text == null )
			out.writeUTF("");
		else
			out.writeUTF(text);
		if ( url == null )
			out.writeUTF("");
		else
			out.writeUTF(url);
		// Through an ObjectOutputStream, writing the same series object again within one stream
		// sends only a back-reference the second time.
		out.writeObject(sis);
		out.writeShort(level);
	}
	
	public void readExternal(ObjectInput in) 
	throws IOException, ClassNotFoundException
	{
		seq = in.readInt();
		info_type = in.readShort();
		src = in.readUTF();
		if ( src.equals("") )
			src = null;
		datetime = in.readUTF();
		if ( datetime.equals("") )
			datetime = null;
		priority = in.readShort();
		header = in.readUTF();
		if ( header.equals("") )
			header = null;
		CDB_notify = in.readBoolean();
		text = in.readUTF();
		if ( text.equals("") )
			text = null;
		url = in.readUTF();
		if ( url.equals("") )
			url = null;
		// The cast throws ClassCastException if another type sits at this position; null passes
		// the cast.
		sis = (series)in.readObject();
		level = in.readShort();
	}
    
}
