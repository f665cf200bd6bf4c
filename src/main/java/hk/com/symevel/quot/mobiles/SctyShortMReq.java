/*
 * A request message holding two int security codes, externalized after the base message fields.
 */
package hk.com.symevel.quot.mobiles;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Short security data pushing request.
 */
public class SctyShortMReq extends AbstractRequest implements Externalizable {
	/**
	 * Zero until set or read from a stream.
	 */
	private int m_sctyCode = 0;
	private int m_unpushSctyCode = 0;
	
	public SctyShortMReq() {
		
	}
	
	public void setSctyCode(int sctyCode) {
		m_sctyCode = sctyCode;
	}
	
	public int getSctyCode() {
		return m_sctyCode;
	}
	
	public void setUnpushSctyCode(int sctyCode) {
		m_unpushSctyCode = sctyCode;
	}
	
	public int getUnpushSctyCode() {
		return m_unpushSctyCode;
	}
	
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reading the base part first keeps the order the same as writeExternal, and swapping the
		// two int reads would mix up the codes.
		super.readExternal(in);

		//read body being sent from client
		m_sctyCode = in.readInt();
		m_unpushSctyCode = in.readInt();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Adds 8 bytes, two 4-byte ints, after the base part.
		super.writeExternal(out);

		//send request body
		out.writeInt(m_sctyCode);
		out.writeInt(m_unpushSctyCode);
	}
}
