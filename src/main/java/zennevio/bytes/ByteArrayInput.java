package zennevio.bytes;

import java.io.IOException;
import java.io.InputStream;

/**
 * An unsynchronized clone of ByteArrayInputStream that reads from a byte array
 * supplied by the caller.
 */
public final class ByteArrayInput extends InputStream {
	/**
	 * An array of bytes that was provided by someone else outside the class. It
	 * is not a copy to this object. So, its content may change at other place.
	 */
	private byte[] buf;

	/**
	 * The index of the next element to be read.
	 */
	private int pos;

	/**
	 * The currently marked position.
	 */
	private int mark = 0;

	/**
	 * The index one greater than the last valid byte in the buffer.
	 */
	private int count;

	/**
	 * Creates a stream that uses <code>buf</code> as its buffer array. The buffer
	 * array is not copied. The initial value of <code>pos</code> is set to zero
	 * and the initial value of <code>count</code> is the length of
	 * <code>buf</code>.
	 * 
	 * @param buf the input buffer.
	 */
	public ByteArrayInput(byte buf[]) {
		// The array is kept by reference, so later writes to it by the caller are seen by
		// subsequent reads.
		this.buf = buf;
		this.pos = 0;
		// A null array fails here with NullPointerException; count is fixed at construction and
		// never changes afterwards.
		this.count = buf.length;
	}

	/**
	 * Reads the next byte of data from this input stream. The value byte is
	 * returned as an <code>int</code> in the range <code>0</code> to
	 * <code>255</code>. If no byte is available because the end of the stream has
	 * been reached, the value <code>-1</code> is returned.
	 * <p>
	 * This <code>read</code> method cannot block.
	 * 
	 * @return the next byte of data, or <code>-1</code> if the end of the stream
	 *         has been reached.
	 */
	public final int read() {
		// Masking with 0xff maps a negative byte such as -1 to 255, so -1 is returned only at end
		// of stream.
		return (pos < count) ? (buf[pos++] & 0xff) : -1;
	}

	/**
	 * Reads up to <code>len</code> bytes of data into an array of bytes from this
	 * input stream. If <code>pos</code> equals <code>count</code>, then
	 * <code>-1</code> is returned to indicate end of file. Otherwise, the number
	 * <code>k</code> of bytes read is equal to the smaller of <code>len</code>
	 * and <code>count-pos</code>. If <code>k</code> is positive, then bytes
	 * <code>buf[pos]</code> through <code>buf[pos+k-1]</code> are copied into
	 * <code>b[off]</code> through <code>b[off+k-1]</code> in the manner performed
	 * by <code>System.arraycopy</code>. The value <code>k</code> is added into
	 * <code>pos</code> and <code>k</code> is returned.
	 * <p>
	 * This <code>read</code> method cannot block.
	 * 
	 * @param b the buffer into which the data is read.
	 * @param off the start offset of the data.
	 * @param len the maximum number of bytes read.
	 * @return the total number of bytes read into the buffer, or <code>-1</code>
	 *         if there is no more data because the end of the stream has been
	 *         reached.
	 */
	public final int read(byte b[], int off, int len) {
		if (b == null)
			throw new NullPointerException();
		// Written as len > b.length - off rather than off + len > b.length so that a large off
		// plus len cannot overflow past the check.
		if (off < 0 || len < 0 || len > b.length - off)
			throw new IndexOutOfBoundsException();

		// End of stream is tested before the length clamp, so a zero len at the end still returns
		// -1, not 0.
		if (pos >= count)
			return -1;

		int ln = count - pos;
		if (len > ln)
			len = ln;
		// Reached only when the caller asked for zero bytes; returns 0 without touching pos.
		if (len <= 0)
			return 0;
		System.arraycopy(buf, pos, b, off, len);
		pos += len;
		return len;
	}

	/**
	 * Skips <code>n</code> bytes of input from this input stream. Fewer bytes
	 * might be skipped if the end of the input stream is reached. The actual
	 * number <code>k</code> of bytes to be skipped is equal to the smaller of
	 * <code>n</code> and <code>count-pos</code>. The value <code>k</code> is added
	 * into <code>pos</code> and <code>k</code> is returned.
	 * 
	 * @param n the number of bytes to be skipped.
	 * @return the actual number of bytes skipped.
	 */
	public final long skip(long n) {
		// With count 10 and pos 7, k is 3, so skip(5) returns 3 and skip(2) returns 2.
		long k = count - pos;
		if (n < k)
			k = n < 0 ? 0 : n;

		// The cast is safe because k never exceeds count - pos, which fits in an int.
		pos += (int) k;
		return k;
	}

	/**
	 * Returns the number of bytes that can be read from this input stream without
	 * blocking.
	 * <p>
	 * This method returns the value {@code count - pos}, which is the number of
	 * bytes remaining to be read from the input buffer.
	 * 
	 * @return the number of bytes that can be read from the input stream without
	 *         blocking.
	 */
	public final int available() {
		return count - pos;
	}

	/**
	 * Tests if this <code>InputStream</code> supports mark/reset. Always returns
	 * <code>true</code>.
	 */
	public final boolean markSupported() {
		return true;
	}

	/**
	 * Set the current marked position in the stream. The stream is marked at
	 * position zero by default when constructed. It may be marked at another
	 * position within the buffer by this method.
	 * 
	 * <p>
	 * Note: The <code>readAheadLimit</code> for this class has no meaning.
	 */
	public final void mark(int readAheadLimit) {
		// readAheadLimit is ignored because the whole buffer stays available, so the mark never
		// becomes invalid.
		mark = pos;
	}

	/**
	 * Resets the buffer to the marked position. The marked position is 0 unless
	 * another position was marked.
	 */
	public final void reset() {
		// Moves pos back to the mark, or to 0 if mark was never called, so the same bytes can be
		// read again.
		pos = mark;
	}

	/**
	 * Closing this stream has no effect. The methods in this class can be called
	 * after the stream has been closed without generating an
	 * <tt>IOException</tt>.
	 */
	public final void close() throws IOException {
	}
}
