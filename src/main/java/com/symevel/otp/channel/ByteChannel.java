/*
 * Client side of a length-prefixed binary protocol over one TCP socket. connect opens the socket
 * and its streams. Each public send method builds one frame and hands it to send, which writes it
 * and starts a reader thread running receiveLoop. A frame is a two-byte big-endian body length
 * followed by the body, which starts with a two-byte service code: sendLogin writes 1, sendRequest
 * 3, sendBinary 6, sendQuery 7 and sendStringArray 12. receiveLoop waits for one reply, decodes it
 * by service code, passes it to the listener and then closes the socket, so a connected channel
 * serves a single exchange.
 */
package com.symevel.otp.channel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;

import lordeTor.syncmon.SyncmonUtil;

public final class ByteChannel {

	/**
	 * Called without null checks for every decoded reply, timeout and error, so it must be
	 * non-null.
	 */
	private ByteChannelListener listener;

	private Socket socket;

	private BufferedInputStream input;
	private BufferedOutputStream output;

	/**
	 * Passed to MessageDigest.getInstance; "SHA" selects SHA-1, which gives a 20-byte digest.
	 */
	private String hashAlgorithm = "SHA";
	// Java serialization stream header for a String; bytes 5-6 receive the length
	private byte[] passwordHeader = new byte[] { (byte) 0xac, (byte) 0xed,
			(byte) 0x00, (byte) 0x05, (byte) 0x74, (byte) 0x00, (byte) 0x00, };

	/**
	 * Set by connect and by every send; receiveLoop measures its 5-second timeout from this value.
	 */
	private long lastActiveTime = 0;
	/**
	 * Milliseconds receiveLoop sleeps between checks of input.available().
	 */
	private int pollInterval = 100;

	/**
	 * Size of the frame length prefix that readPacket consumes before the body.
	 */
	private int headerLength = 2;

	/**
	 * Field initializers and instance initializers run in textual order, so the block below
	 * replaces this pattern. Record timestamps are therefore formatted to the second, without
	 * milliseconds.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss.SSS");
	{
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * True only between a successful connect and close; send and receiveLoop do nothing once it is
	 * false.
	 */
	private boolean connected = false;

	public ByteChannel(ByteChannelListener l) {
		this.listener = l;
	}

	/**
	 * Does not throw. A failure goes to listener.onError and leaves connected false, so callers
	 * must check isConnected before sending.
	 */
	public final void connect(String host, int port) {
		try {
			this.socket = new Socket(host, port);
			this.input = new BufferedInputStream(this.socket.getInputStream());
			this.output = new BufferedOutputStream(this.socket.getOutputStream());

			this.lastActiveTime = System.currentTimeMillis();
			this.connected = true;
		} catch (Exception e) {
			this.connected = false;
			this.listener.onError("ByteChannel", "connect", e);
		}
	}

	public final boolean isConnected() {
		return this.connected;
	}

	/**
	 * Clears connected first so the reader loop stops. Close errors are swallowed, including the
	 * NullPointerException raised when connect never assigned the streams.
	 */
	private void close() {
		this.connected = false;
		try {
			this.input.close();
			this.output.close();
			this.socket.close();
		} catch (Exception e) {
		}
	}

	/**
	 * Body layout: service 1, then oc_id in the default charset, the hashed password, the random
	 * number and the UTF-8 computer id, each after its own two-byte length, then one zero byte.
	 * When the CRC is non-empty, a zero short and the length-prefixed UTF-8 CRC follow. The body
	 * must fit in the 1000-byte buffer, or put throws BufferOverflowException.
	 */
	public final void sendLogin(String oc_id, String password,
			byte[] randomNumber, String computerId, String randomNumberFileCRC) 
	{
		// Counts the service code and the oc_id length prefix up front; every later field adds its
		// own two-byte prefix and its bytes.
		int length = 2 + 2;
		ByteBuffer buffer = ByteBuffer.allocate(1000);
		buffer.putShort((short) 1);

		byte[] oc_byte = oc_id.getBytes();
		buffer.putShort((short) oc_byte.length);
		buffer.put(oc_byte);
		length += oc_byte.length;
		byte[] password_byte = hashPassword(password);
		buffer.putShort((short) password_byte.length);
		length += 2;
		buffer.put(password_byte);
		length += password_byte.length;
		buffer.putShort((short) randomNumber.length);
		length += 2;
		buffer.put(randomNumber);
		length += randomNumber.length;

		byte[] computerId_byte;
		try {
			computerId_byte = computerId.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			computerId_byte = computerId.getBytes();
		}

		buffer.putShort((short) computerId_byte.length);
		length += 2;
		buffer.put(computerId_byte);
		length += computerId_byte.length;

		buffer.put((byte) 0);
		length++;

		if ((randomNumberFileCRC != null) && (randomNumberFileCRC.length() > 0)) {
			buffer.putShort((short) 0);
			length += 2;

			byte[] randomNumberFileCRC_byte;
			try {
				randomNumberFileCRC_byte = randomNumberFileCRC.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				randomNumberFileCRC_byte = randomNumberFileCRC.getBytes();
			}
			buffer.putShort((short) randomNumberFileCRC_byte.length);
			length += 2;
			buffer.put(randomNumberFileCRC_byte);
			length += randomNumberFileCRC_byte.length;
		}

		// The body is copied after a two-byte big-endian length. For example, a length of 300
		// gives temp[0]=1 and temp[1]=44, and a length of 51 gives temp[0]=0 and temp[1]=51.
		byte[] packet = buffer.array();
		byte[] temp = new byte[length + 2];
		System.arraycopy(packet, 0, temp, 2, length);
		temp[1] = (byte) length;
		temp[0] = (byte) (length >> 8);
		send(temp);
	}

	/**
	 * Body: service 6, key, the two-byte serviceId, then the length-prefixed binary and symbols.
	 * The buffer is enlarged by the binary's size, so only the key and symbols share the extra
	 * 1000 bytes.
	 */
	public final void sendBinary(String key, byte[] binary, int serviceId,
			String symbols) {
		int length = 2 + 2;
		ByteBuffer buffer = ByteBuffer.allocate(1000 + binary.length);
		buffer.putShort((short) 6);
		byte[] key_byte = key.getBytes();
		buffer.putShort((short) key_byte.length);
		buffer.put(key_byte);
		length += key_byte.length;

		buffer.putShort((short) serviceId);
		length += 2;

		buffer.putShort((short) binary.length);
		length += 2;
		buffer.put(binary);
		length += binary.length;
		byte[] symbols_byte = symbols.getBytes();

		buffer.putShort((short) symbols_byte.length);
		length += 2;
		buffer.put(symbols_byte);
		length += symbols_byte.length;

		byte[] packet = buffer.array();
		byte[] temp = new byte[length + 2];
		System.arraycopy(packet, 0, temp, 2, length);
		temp[1] = (byte) length;
		temp[0] = (byte) (length >> 8);
		send(temp);
	}

	/**
	 * Same shape as sendQuery with service 3, except that serviceId is appended after the symbols.
	 */
	public final void sendRequest(String key, int serviceId, String password,
			String symbols) {
		int length = 2 + 2;
		ByteBuffer buffer = ByteBuffer.allocate(1000);
		buffer.putShort((short) 3);
		byte[] key_byte = key.getBytes();
		buffer.putShort((short) key_byte.length);
		buffer.put(key_byte);
		length += key_byte.length;
		byte[] password_byte = hashPassword(password);
		buffer.putShort((short) password_byte.length);
		length += 2;
		buffer.put(password_byte);
		length += password_byte.length;

		byte[] symbols_byte = symbols.getBytes();
		buffer.putShort((short) symbols_byte.length);
		length += 2;
		buffer.put(symbols_byte);
		length += symbols_byte.length;

		buffer.putShort((short) serviceId);
		length += 2;

		byte[] packet = buffer.array();
		byte[] temp = new byte[length + 2];
		System.arraycopy(packet, 0, temp, 2, length);
		temp[1] = (byte) length;
		temp[0] = (byte) (length >> 8);
		send(temp);
	}

	/**
	 * Worked length for key "AB", a 40-byte hash and symbols "X": 4+2, +2+40, +2+1 gives 51. The
	 * result is a 53-byte frame with temp[0]=0 and temp[1]=51.
	 */
	public final void sendQuery(String key, String password, String symbols) {
		int length = 2 + 2;
		ByteBuffer buffer = ByteBuffer.allocate(1000);
		buffer.putShort((short) 7);
		byte[] key_byte = key.getBytes();
		buffer.putShort((short) key_byte.length);
		buffer.put(key_byte);
		length += key_byte.length;

		byte[] password_byte = hashPassword(password);
		buffer.putShort((short) password_byte.length);
		length += 2;
		buffer.put(password_byte);
		length += password_byte.length;

		byte[] symbols_byte = symbols.getBytes();
		buffer.putShort((short) symbols_byte.length);
		length += 2;
		buffer.put(symbols_byte);
		length += symbols_byte.length;

		byte[] packet = buffer.array();
		byte[] temp = new byte[length + 2];
		System.arraycopy(packet, 0, temp, 2, length);
		temp[1] = (byte) length;
		temp[0] = (byte) (length >> 8);
		send(temp);
	}

	/**
	 * Returns without sending when either array is empty or their sizes differ. Each entry is a
	 * length-prefixed string followed by a two-byte id.
	 */
	public final void sendStringArray(String[] stringArray, int[] ids) {
		int length = 0;
		ByteBuffer buffer = ByteBuffer.allocate(1000);
		if ((stringArray.length == 0) || (ids.length == 0))
			return;
		if (stringArray.length != ids.length) {
			return;
		}
		for (int i = 0; i < stringArray.length; ++i) {
			byte[] newStr = stringArray[i].getBytes();
			buffer.putShort((short) newStr.length);
			length += 2;
			buffer.put(newStr);
			length += newStr.length;

			buffer.putShort((short) ids[i]);
			length += 2;
		}
		int group = stringArray.length;
		byte[] packet = buffer.array();
		// The entries are copied to offset 6, which leaves room for the length prefix, the service
		// code and the entry count; adding 4 to length covers those last two. Example: one entry
		// "A" with id 5 gives an entry length of 5, an 11-byte frame, temp[1]=9 and temp[5]=1.
		byte[] temp = new byte[length + 4 + 2];
		System.arraycopy(packet, 0, temp, 6, length);

		length += 4;
		temp[1] = (byte) length;
		temp[0] = (byte) (length >> 8);
		// temp[2] stays 0 from array creation, so the service code 12 fits in the low byte alone.
		temp[3] = (byte) 12;

		temp[5] = (byte) group;
		temp[4] = (byte) (group >> 8);
		send(temp);
	}

	/**
	 * Restarts the timeout clock, then writes and flushes. A write error is reported and closes
	 * the channel. The reader thread is still started, but it returns at once because connected is
	 * false. Sending while disconnected does nothing.
	 */
	private void send(byte[] temp) {
		try {
			if (isConnected()) {
				this.lastActiveTime = System.currentTimeMillis();

				try {
					this.output.write(temp, 0, temp.length);
					this.output.flush();
				} catch (IOException ioe) {
					this.listener.onError("ByteChannel.SendThread", "run", ioe);
					close();
				}

				Thread reader = new Thread() {
					@Override
					public final void run() {
						receiveLoop();
					}
				};
				reader.start();
			}
		} catch (Exception e) {
			this.listener.onError("ByteChannel.SendThread", "run", e);
			close();
		}
	}

	public final void receiveLoop() {
		while (isConnected()) {
			// give up when no reply arrives within 5 seconds of the last send
			if (System.currentTimeMillis() > this.lastActiveTime + 5000L) {
				this.listener.onTimeout();
				close();
				return;
			}
			try {
				// Polling available() instead of blocking on read lets the loop check the timeout
				// between sleeps.
				if (this.input.available() > 0) {
					this.lastActiveTime = 0L;
					byte[] buffer = readPacket();
                    
					// If readPacket returns null, buffer.length throws, and the generic catch
					// below reports the error and closes the channel.
					int length = buffer.length;
					if (length > 0) {
						byte[] packet = buffer;
						try {
							// readPacket strips the length prefix, so the service code sits at
							// offset 0.
							int service = SyncmonUtil.readUnsignedShort(packet, 0);
							if (service == 7) {
								handleRecords(packet);
							} else if (service == 12) {
								handleStringArray(packet);
							} else {
								// Generic reply layout: key length and key, data_len, dataFormat,
								// then an optional length-prefixed payload.
								int keylen = SyncmonUtil.readShort(packet,
										2);
								String key = new String(packet, 4, keylen);
								int bytestart = 4 + keylen;

								int data_len = SyncmonUtil.readUnsignedShort(packet,
										bytestart);
								bytestart += 2;
								short dataFormat = SyncmonUtil.readShort(packet,
										bytestart);
								bytestart += 2;
								// When the body ends right after dataFormat there is no payload,
								// and onData receives null.
								if (bytestart < packet.length) {
									int length2 = SyncmonUtil.readUnsignedShort(
											packet, bytestart);
									bytestart += 2;
									switch (service) {
									// Service 1 is decoded in the platform charset, 2 and 3 as
									// UTF-8, and 6 is copied as raw bytes. Any other code is
									// dropped without a callback.
									case 1: {
										String str = new String(packet,
												bytestart, length2);
										this.listener.onData(service, key,
												data_len, dataFormat, str);
										break;
									}
									case 2:
									case 3: {
										String str;
										try {
											str = new String(packet, bytestart,
													length2, "utf-8");
										} catch (UnsupportedEncodingException e) {
											str = new String(packet, bytestart,
													length2);
										}
										this.listener.onData(service, key,
												data_len, dataFormat, str);
										break;
									}
									case 6: {
										byte[] data = new byte[length2];
										System.arraycopy(packet, bytestart, data, 0,
												length2);
										this.listener.onData(service, key,
												data_len, dataFormat, data);
										break;
									}
									default:
										break;
									}
								} else {
									this.listener.onData(service, key, data_len,
											dataFormat, null);
								}
							}
						} catch (ArrayIndexOutOfBoundsException e) {
							// Rethrown as an IOException so that the catch below reports it
							// through onError.
							throw new IOException(
									"BufferedInputStream  IOException : Broken bytes");
						}

					}
					// Exactly one reply is handled: the channel closes after dispatch, and also
					// after an empty packet.
					close();
					return;
				}
				try {
					Thread.sleep(this.pollInterval);
				} catch (InterruptedException ie) {
				}
				if (isConnected()) {
					continue;
				}
				return;
			} catch (IOException ioe) {
				// Errors are reported only while still connected, so failures caused by a
				// deliberate close stay silent.
				if (isConnected()) {
					this.listener.onError("ByteChannel", "run", ioe);
					close();
				}
				return;
			} catch (Exception e) {
				if (isConnected()) {
					this.listener.onError("ByteChannel", "run", e);
					close();
				}
				return;
			}
		}
	}

	/**
	 * Reads the two-byte length, then exactly that many body bytes, looping because read may
	 * return fewer bytes than requested. A zero length yields an empty array. End of stream or any
	 * error prints a message and returns null.
	 */
	private byte[] readPacket() {
		try {
			int bytestart = 0;
			byte[] head = new byte[this.headerLength];
			int length = 0;
			while (length < this.headerLength) {
				int temp = this.input.read(head, length, this.headerLength - length);
				if (temp < 0) {
					throw new IOException(
							"BufferedInputStream  IOException : End of Stream");
				}
				length += temp;
			}

			bytestart += SyncmonUtil.readUnsignedShort(head, 0);
			if (bytestart == 0) {
				return new byte[0];
			}

			byte[] packet = new byte[bytestart];
			length = 0;
			while (length < bytestart) {
				int temp = this.input.read(packet, length, bytestart - length);
				if (temp < 0) {
					throw new IOException(
							"BufferedInputStream  IOException : End of Stream");
				}
				length += temp;
			}
			return packet;
		} catch (IOException ioe) {
			System.out.println("getBytes.ioe: " + ioe);
		} catch (Exception e) {
			System.out.println("getBytes.e: " + e);
		}
		return null;
	}

	/**
	 * Layout after the service code: the entry count, then each entry as a length-prefixed
	 * default-charset string, a two-byte id and one format byte.
	 */
	private void handleStringArray(byte[] packet) throws IOException {
		try {
			int bytestart = 0;
			bytestart += 2;
			int length = SyncmonUtil.readShort(packet, bytestart);
			bytestart += 2;
			String[] stringArray = new String[length];
			int[] ids = new int[length];
			char[] dataFormats = new char[length];
			for (int i = 0; i < length; ++i) {
				int len = SyncmonUtil.readShort(packet, bytestart);
				bytestart += 2;
				stringArray[i] = new String(packet, bytestart, len);
				bytestart += len;
				ids[i] = SyncmonUtil.readShort(packet, bytestart);
				bytestart += 2;
				dataFormats[i] = (char) packet[bytestart];
				bytestart++;
			}
			this.listener.onStringArray(stringArray, ids, dataFormats);
		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IOException(
					"BufferedInputStream  IOException : Broken bytes");
		}
	}

	/**
	 * Turns each record into a String[5]: the numeric id, a UTF-8 text, a second text (empty when
	 * its length is 0), the formatted timestamp and a one-character flag.
	 */
	private void handleRecords(byte[] packet) throws IOException {
		try {
			int service = SyncmonUtil.readUnsignedShort(packet, 0);
			int keylen = SyncmonUtil.readShort(packet, 2);
			String key = new String(packet, 4, keylen);
			int bytestart = 4 + keylen;
			int data_len = SyncmonUtil.readShort(packet, bytestart);
			bytestart += 2;
			int count = SyncmonUtil.readShort(packet, bytestart);
			bytestart += 2;
			Object[] array = new Object[count];
			for (int i = 0; i < count; ++i) {
				String[] temp = new String[5];
				temp[0] = String.valueOf(SyncmonUtil.readShort(packet, bytestart));

				bytestart += 2;

				int stringLength = SyncmonUtil.readUnsignedShort(packet, bytestart);
				bytestart += 2;
				try {
					temp[1] = new String(packet, bytestart, stringLength, "utf-8");
				} catch (UnsupportedEncodingException e) {
					temp[1] = new String(packet, bytestart, stringLength);
				}

				bytestart += stringLength;

				stringLength = SyncmonUtil.readUnsignedShort(packet, bytestart);
				bytestart += 2;
				if (stringLength > 0) {
					try {
						temp[2] = new String(packet, bytestart, stringLength,
								"utf-8");
					} catch (UnsupportedEncodingException e) {
						temp[2] = new String(packet, bytestart, stringLength);
					}

					bytestart += stringLength;
				} else {
					temp[2] = "";
				}

				long timestamp = SyncmonUtil.readLong(packet, bytestart);
				// DateFormat.format(Object) treats a Number as epoch milliseconds, so the 8-byte
				// value is boxed rather than wrapped in a Date.
				temp[3] = this.dateFormat.format(Long.valueOf(timestamp));
				bytestart += 8;

				temp[4] = String.valueOf((char) packet[bytestart]);
				bytestart++;
				array[i] = temp;
			}

			if (bytestart < packet.length) {
				int length2 = SyncmonUtil.readUnsignedShort(packet, bytestart);
				bytestart += 2;
				String blankString;
				try {
					blankString = new String(packet, bytestart, length2, "utf-8");
				} catch (UnsupportedEncodingException e) {
					blankString = new String(packet, bytestart, length2);
				}
				this.listener.onRecords(service, key, data_len, array);
			} else {
				this.listener.onRecords(service, key, data_len, array);
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			throw new IOException(
					"BufferedInputStream  IOException : Broken bytes");
		}
	}

	/**
	 * Prefixes the UTF-8 password with passwordHeader and hashes the result. It returns the UTF-8
	 * bytes of the uppercase hex digest, 40 bytes for SHA-1. A null password, or an unavailable
	 * algorithm (which is reported via onError), returns null.
	 */
	private byte[] hashPassword(String password) {
		if (password == null) {
			return null;
		}
		String newPassword = null;
		byte[] byteArray;
		try {
			byteArray = password.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			byteArray = password.getBytes();
		}
		byte[] plainPassword = new byte[byteArray.length + this.passwordHeader.length];
		System.arraycopy(this.passwordHeader, 0, plainPassword, 0,
				this.passwordHeader.length);
		System.arraycopy(byteArray, 0, plainPassword, this.passwordHeader.length,
				byteArray.length);
		// Writes the byte count big-endian into the two reserved header slots; a 5-byte password
		// gives 0x00 and 0x05.
		plainPassword[5] = ((byte) (byteArray.length >>> 8));
		plainPassword[6] = ((byte) byteArray.length);
		try {
			MessageDigest md = MessageDigest.getInstance(this.hashAlgorithm);
			md.update(plainPassword);
			byte[] digest = md.digest();
			BigInteger bigInt = new BigInteger(1, digest);
			String hashtext = bigInt.toString(16).toUpperCase();
			// BigInteger drops leading zero nibbles. If the hex has 38 characters instead of 40,
			// paddingLength is 2 and "%02d" prepends "00".
			int paddingLength = (digest.length << 1) - hashtext.length();
			if (paddingLength > 0) {
				hashtext = String.format("%0" + paddingLength + "d", Integer.valueOf(0))
						+ hashtext;
			}
			newPassword = hashtext;
		} catch (NoSuchAlgorithmException e) {
			this.listener.onError("ByteChannel", "hashpasswd", e);
		}
		if (newPassword == null) {
			return null;
		}
		byte[] newBytes;
		try {
			newBytes = newPassword.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			newBytes = newPassword.getBytes();
		}
		return newBytes;
	}
}
