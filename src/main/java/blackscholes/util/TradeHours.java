/*
 * Records, for one underlying, a session code char and four flags for morning, afternoon and night
 * openings and holiday closing, streamed as UTF, char and four booleans.
 */
package blackscholes.util;

import java.io.IOException;

public class TradeHours implements java.io.Externalizable, java.io.Serializable, Cloneable {
	
	static final long serialVersionUID = 20220419L;
	
	private String underlying = "HSI";
	private char session = 'F';
	private boolean morningOpen = false;
	private boolean afternoonOpen = true;
	private boolean nightOpen = true;
	private boolean closedOnHoliday = false;
	
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	public void readExternal(java.io.ObjectInput oi) throws IOException, ClassNotFoundException {
		this.underlying = oi.readUTF();
		if (this.underlying.equals("")) {
			this.underlying = null;
		}
		// The read order must mirror writeExternal; the four booleans are positional, so swapping
		// two would silently exchange the morning, afternoon or night flags.
		this.session = oi.readChar();
		this.morningOpen = oi.readBoolean();
		this.afternoonOpen = oi.readBoolean();
		this.nightOpen = oi.readBoolean();
		this.closedOnHoliday = oi.readBoolean();
	}
	
	public void writeExternal(java.io.ObjectOutput oo) throws IOException {
		if (this.underlying == null) {
			oo.writeUTF("");
		} else {
			oo.writeUTF(this.underlying);
		}
		oo.writeChar(this.session);
		oo.writeBoolean(this.morningOpen);
		oo.writeBoolean(this.afternoonOpen);
		oo.writeBoolean(this.nightOpen);
		oo.writeBoolean(this.closedOnHoliday);
	}
	
}
