package hk.com.symevel.feed.toolkit;

import zennevio.codec.ObjectPacker;
import zennevio.codec.ObjectUnpacker;

/**
 * Turns objects into serialized bytes and back.
 */
public class LayoutHandler {

	/**
	 * copyToBytes and byteToObj are inverse steps, through ObjectPacker and ObjectUnpacker.
	 */
	public byte[] copyToBytes(Object obj) {
		return ObjectPacker.serialize(obj);
	}

	public Object byteToObj(byte[] b) {
		return ObjectUnpacker.deserialize(b);
	}
}
