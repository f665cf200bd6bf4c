/*
 * Callbacks that ByteChannel invokes to deliver decoded replies (generic data, record lists and
 * string arrays) and to report timeouts and errors.
 */
package com.symevel.otp.channel;

public abstract interface ByteChannelListener {

	public abstract void onStringArray(String[] strings,
			int[] ids, char[] dataFormats);

	public abstract void onData(int service, String key,
			int dataLength, int dataFormat, Object data);

	public abstract void onRecords(int service, String key,
			int dataLength, Object[] records);

	public abstract void onTimeout();

	public abstract void onError(String source, String action,
			Exception exception);
}
