/*
 * Carries the same content as the request type in a Serializable response: an integer mode plus an
 * object held as Java-serialized bytes. The object accessors encode into and decode from the byte
 * field, with the decode step filtered by ObjectUnpacker.FILTER. The byte accessors hand the array
 * in and out unchanged, without copying it.
 */
package hk.com.symevel.quot.typeimple;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import zennevio.codec.ObjectUnpacker;

public class PriceAlertRes implements Serializable {

	static final long serialVersionUID = 1L;
	
	private int accessMode;
	private byte[] accessModeMsg;
	
	public void setAccessMode(int accessMode) 
	{
		this.accessMode = accessMode;
	}
	public int getAccessMode() 
	{
		return accessMode;
	}
	
	public void setAccessModeMsg(Object accessModeMsg)
	{
		try{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			// A null argument is written too, so a later decode returns null.
			oos.writeObject(accessModeMsg);
			oos.flush();
			this.accessModeMsg = baos.toByteArray();
		}
		catch(Exception e)
		{
			this.accessModeMsg = null;
			e.printStackTrace();
		}
	}
	
	public Object getAccessModeMsg()
	{
		try{
			ByteArrayInputStream bais = new ByteArrayInputStream(accessModeMsg);
			ObjectInputStream ois = new ObjectInputStream(bais);
			ois.setObjectInputFilter(ObjectUnpacker.FILTER);
			return ois.readObject();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}
	public byte[] getAccessModeMsgBytes()
	{
		return accessModeMsg;
	}
	/**
	 * Bytes set here are not checked until the object getter decodes them.
	 */
	public void setAccessModeMsgBytes(byte[] accessModeMsg)
	{
		this.accessModeMsg = accessModeMsg;
	}
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("accessMode=").append(accessMode).append(", ");
		// Decoding runs on every call, so bytes that fail to decode print a stack trace and show
		// as null.
		sb.append("accessModeMsg=").append(getAccessModeMsg());
		return sb.toString();
	}
}
