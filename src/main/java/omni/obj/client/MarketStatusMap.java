/*
 * Holds MarketStatus objects keyed by their marketCode and moves them over DataOutput/DataInput as
 * an int count, then one int length and one Java-serialized block per status. readExternal decodes
 * each block through ObjectUnpacker.FILTER and puts it back under its marketCode, so a later entry
 * with the same code replaces an earlier one.
 */
package omni.obj.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import omdd.brdcast.obj.MarketStatus;

import zennevio.codec.ObjectUnpacker;

/**
 * Market status by market code; each MarketStatus is written as a length-prefixed serialized block.
 */
public class MarketStatusMap implements Dataizable {
	private HashMap<Short, MarketStatus> statusMap = new HashMap<Short, MarketStatus>();

	public Map<Short, MarketStatus> getStatusMap() {
		// Returns the live map, so changes made through it are what writeExternal sends next.
		return statusMap;
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(statusMap.size());
		for (MarketStatus status : statusMap.values()) {
			// A fresh ObjectOutputStream per status gives each block its own stream header, so
			// each block can be decoded on its own.
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			ObjectOutputStream so = new ObjectOutputStream(bo);
			so.writeObject(status);
			so.flush();
			byte[] b = bo.toByteArray();
			out.writeInt(b.length);
			out.write(b);
		}
	}

	public void readExternal(DataInput in) throws IOException {
		int n = in.readInt();
		for (int i = 0; i < n; i++) {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			try {
				ObjectInputStream si = new ObjectInputStream(new ByteArrayInputStream(b));
				si.setObjectInputFilter(ObjectUnpacker.FILTER);
				MarketStatus status = (MarketStatus) si.readObject();
				statusMap.put(status.marketCode, status);
			} catch (ClassNotFoundException e) {
				throw new IOException(e.toString());
			}
		}
	}
}
