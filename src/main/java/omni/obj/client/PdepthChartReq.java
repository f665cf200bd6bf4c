/*
 * Carries a request for one instrument id and a listen flag, streamed as the flag byte and then
 * the id in modified UTF-8, with readExternal reading them back in the same order.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class PdepthChartReq implements MsgReq {
	private byte listen = 1;
    private String insId = "";
    
    public PdepthChartReq() {
    }
    
    public PdepthChartReq(String tInsId, byte tListen) {
    	// A null id is replaced with an empty string, because writeUTF in writeExternal throws on
    	// null.
    	if (tInsId == null)
    		tInsId = "";
		this.insId = tInsId;
		this.listen = tListen;
    }
    
    public String getInsId() {
    	return this.insId;
    }
    
    public int getListen() {
    	return this.listen;
    }
    
    public void writeExternal(DataOutput out) throws IOException {
    	out.writeByte(this.listen);
    	out.writeUTF(this.insId);
    }

    public void readExternal(DataInput in) throws IOException {
    	listen = in.readByte();
    	insId = in.readUTF();
    }
    
    public String toString() {
    	StringBuffer sb = new StringBuffer("[PdepthChartReq]");
    	sb.append("insId=" + insId + ", ");
    	sb.append("listen=" + LISTEN.getDesc(listen));
    	return sb.toString();
	}
}
