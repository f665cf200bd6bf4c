/*
 * Carries a status byte and an optional Pdepthchart, encoded as the status byte followed by a
 * length-prefixed block of Java-serialized bytes. writeExternal and readExternal mirror that
 * layout: a null chart is written as length 0, and on reading a length of zero or less skips
 * decoding. toString shows only the status, via STATUS.getDesc.
 */
package omni.obj.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import melrenex.object.client.Pdepthchart;

import zennevio.codec.ObjectUnpacker;

public class PdepthChartRes implements MsgRes {
	private byte status = STATUS.SUCCESS;
	private Pdepthchart pdepthchart = null;
	
	public void setStatus(byte status) {
		this.status = status;
    }
	
	public byte getStatus() {
		return this.status;
    }
	
	public void setPdepthchart(Pdepthchart pdepthchart) {
		this.pdepthchart = pdepthchart;
    }
	
	public Pdepthchart getPdepthchart() {
		return this.pdepthchart;
    }
	
	public void writeExternal(DataOutput out) throws IOException {
		out.writeByte(status);
		if (pdepthchart == null) {
			// Length 0 with no payload marks an absent chart; the empty write adds nothing to the
			// stream.
			out.writeInt(0);
			out.write(new byte[] {});
		}
		else {
		    ByteArrayOutputStream bo = new ByteArrayOutputStream();
        	ObjectOutputStream so   = new ObjectOutputStream(bo);
        	so.writeObject(pdepthchart);
        	so.flush();
        	byte[] b = bo.toByteArray();
        	out.writeInt(b.length);
        	out.write(b);
		}
    }

	public void readExternal(DataInput in) throws IOException {
		status = in.readByte();
		int len = in.readInt();
		// With a non-positive length the chart field is left as it was, so a reused instance keeps
		// any chart it already held.
		if (len > 0) {
	    	byte[] b = new byte[len];
	    	in.readFully(b);
	        ByteArrayInputStream bi= new ByteArrayInputStream(b);
	        ObjectInputStream si = new ObjectInputStream(bi);
	        si.setObjectInputFilter(ObjectUnpacker.FILTER);
	        try {
	    	   pdepthchart = (Pdepthchart)si.readObject();
	        }
	        catch (ClassNotFoundException e) {
	        	// Wrapping keeps the method within its IOException-only signature; only the
	        	// message is passed on, not the original cause.
	        	throw new IOException(e.getMessage());
	        }
		}
    }
	
	public String toString() {
		StringBuffer sb = new StringBuffer("[PdepthChartRes]");
    	sb.append("status=" + STATUS.getDesc(status));
    	return sb.toString();
	}
}
