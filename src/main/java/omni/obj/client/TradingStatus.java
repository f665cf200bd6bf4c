/*
 * Carries a Hashtable of trading statuses as one length-prefixed byte block, produced and parsed
 * by LayoutHandler. An empty table is sent as length 0 with nothing after it.
 */
package omni.obj.client;

import hk.com.symevel.feed.toolkit.LayoutHandler;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;

public class TradingStatus {
	public Hashtable tradingStatusHash;
	
	public TradingStatus() {
		tradingStatusHash = new Hashtable();
	}
	
	public void writeExternal(DataOutput dout) throws IOException {
		if (tradingStatusHash.size() > 0) {
			LayoutHandler lh = new LayoutHandler();
			byte[] b = lh.copyToBytes(tradingStatusHash);
			dout.writeInt(b.length);
			dout.write(b);
		}
		else {
			dout.writeInt(0);
		}
	}
	
	public void readExternal(DataInput din) throws IOException {
		int len;
		// Length 0 leaves the current table untouched, so a reused instance keeps its old contents
		// rather than being emptied.
		if ((len = din.readInt()) > 0) {
			byte[] b = new byte[len];
			// All bytes are consumed before decoding, so a decoding failure still leaves the
			// stream at the next field and keeps the previous table.
			din.readFully(b);
			try {
				LayoutHandler lh = new LayoutHandler();
		        Object obj = lh.byteToObj(b);
		        tradingStatusHash = (Hashtable)obj;
			}
			catch (Exception e) {
				// ignore here
			}
		}
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("size=" + tradingStatusHash.size());
		return sb.toString();
	}
}
