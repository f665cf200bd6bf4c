/*
 * A response message carrying one SctyShort object, externalized after the base message fields.
 */
package hk.com.symevel.quot.mobiles;

import hk.com.symevel.quot.ams.SctyShort;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Short security data pushing response.
 */
public class SctyShortMRes extends AbstractResponse implements Externalizable {
	/**
	 * May be null; writeObject and readObject carry a null reference through unchanged.
	 */
	private SctyShort m_sctyShort;
	
	public SctyShortMRes() {
		
	}
	
	public void setSctyShort(SctyShort sctyShort) {
		m_sctyShort = sctyShort;
	}
	
	public SctyShort getSctyShort() {
		return m_sctyShort;
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Base fields come first to mirror writeExternal, and the cast fails unless the stream
		// holds a SctyShort or null.
		super.readExternal(in);

		//read response body
		m_sctyShort = (SctyShort)in.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);

		//send response body
		out.writeObject(m_sctyShort);
	}
}
