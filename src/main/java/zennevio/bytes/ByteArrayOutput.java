package zennevio.bytes;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * An unsynchronized clone of ByteArrayOutputStream.
 */
public final class ByteArrayOutput extends OutputStream {
	/**
	 * The buffer where data is stored. Only the first {@link #count} bytes are
	 * valid data.
	 */
	private byte buf[];

	/**
	 * The number of valid bytes in the buffer.
	 */
	private int count;

	/**
	 * Creates a new stream. The buffer capacity is initially 32 bytes, though its
	 * size increases if necessary.
	 */
	public ByteArrayOutput() {
		this(32);
	}

	/**
	 * Creates a new stream, with a buffer capacity of the specified size, in
	 * bytes.
	 * 
	 * @param size the initial size.
	 * @exception IllegalArgumentException if size is negative.
	 */
	public ByteArrayOutput(int size) {
		if (size < 0) {
			throw new IllegalArgumentException("Negative initial size: " + size);
		}
		// A size of 0 is allowed; ensureCapacity then grows to exactly the requested length,
		// because doubling 0 gives 0.
		buf = new byte[size];
	}

	private void ensureCapacity(int minCapacity) {
		// overflow-conscious code
		ByteArrayOutput self;
		// Subtraction rather than comparison keeps the test correct when minCapacity has
		// overflowed to a negative value.
		if (minCapacity - buf.length > 0) {
			int i1 = minCapacity;
			self = this;
			int i;
			// The capacity is doubled; from 32 bytes, writing 40 bytes grows the buffer to 64, and
			// writing 100 bytes grows it to exactly 100.
			int j = (i = self.buf.length) + i;
			if (j - i1 < 0)
				j = i1;
			int newCapacity;
			// A negative doubled size means the sum passed Integer.MAX_VALUE; that is clamped,
			// unless the requested size itself overflowed.
			if ((newCapacity = j) < 0) {
				if (i1 < 0) // overflow
					throw new OutOfMemoryError();
				newCapacity = Integer.MAX_VALUE;
			}
			self.buf = Arrays.copyOf(self.buf, newCapacity);
		}
	}

	/**
	 * Writes the specified byte to this byte array output stream.
	 * 
	 * @param b the byte to be written.
	 */
	public final void write(int b) {
		// Capacity is ensured before the store so that buf[count] is always in range.
		ensureCapacity(count + 1);
		buf[count] = (byte) b;
		count += 1;
	}

	/**
	 * Writes <code>len</code> bytes from the specified byte array starting at
	 * offset <code>off</code> to this byte array output stream.
	 * 
	 * @param b the data.
	 * @param off the start offset in the data.
	 * @param len the number of bytes to write.
	 */
	public final void write(byte b[], int off, int len) {
		// off + len - b.length > 0 is the overflow-conscious form of off + len > b.length; a null
		// b throws NullPointerException on b.length.
		if ((off < 0) || (off > b.length) || (len < 0) || ((off + len - b.length) > 0)) {
			throw new IndexOutOfBoundsException();
		}
		ensureCapacity(count + len);
		System.arraycopy(b, off, buf, count, len);
		count += len;
	}

	/**
	 * Resets the <code>count</code> field of this byte array output stream to
	 * zero, so that all currently accumulated output in the output stream is
	 * discarded. The output stream can be used again, reusing the already
	 * allocated buffer space.
	 */
	public final void reset() {
		// The buffer keeps its size and its old bytes; only count is cleared, so toByteArray
		// returns an empty array afterwards.
		count = 0;
	}

	/**
	 * Creates a newly allocated byte array. Its size is the current size of this
	 * output stream and the valid contents of the buffer have been copied into it.
	 * 
	 * @return the current contents of this output stream, as a byte array.
	 */
	public final byte[] toByteArray() {
		return Arrays.copyOf(buf, count);
	}

	/**
	 * Converts the buffer's contents into a string by decoding the bytes using the
	 * platform's default character set. The length of the new <tt>String</tt> is a
	 * function of the character set, and hence may not be equal to the size of the
	 * buffer.
	 * 
	 * <p>
	 * This method always replaces malformed-input and unmappable-character
	 * sequences with the default replacement string for the platform's default
	 * character set. The {@linkplain java.nio.charset.CharsetDecoder} class should
	 * be used when more control over the decoding process is required.
	 * 
	 * @return String decoded from the buffer's contents.
	 */
	public final String toString() {
		// Only the first count bytes are decoded; capacity beyond count is ignored.
		return new String(buf, 0, count);
	}

	/**
	 * Closing this stream has no effect. The methods in this class can be called
	 * after the stream has been closed without generating an
	 * <tt>IOException</tt>.
	 */
	public final void close() throws IOException {
	}

}
