/*
 * Turns an object into Java-serialized bytes and a deflated copy of those bytes. Each thread gets
 * its own reusable output buffer and Compressor through ThreadLocal, so threads never share these
 * buffers. pack returns both byte forms in a two-element array.
 */
package zennevio.codec;

import zennevio.bytes.ByteArrayOutput;

import java.io.ObjectOutputStream;
import java.util.zip.Deflater;

public final class ObjectPacker
{
	private static final ThreadLocal<Compressor> compressors = new ThreadLocal<Compressor>()
	{
		@Override
		protected final Compressor initialValue()
		{
			return new Compressor();
		}
	};
	private static final ThreadLocal<ByteArrayOutput> streams = new ThreadLocal<ByteArrayOutput>()
	{
		@Override
		protected final ByteArrayOutput initialValue()
		{
			return new ByteArrayOutput(2048);
		}
	};

	public static Object[] pack(Object obj)
	{
		// Index 0 holds the serialized bytes and index 1 their deflated form; both stay null when
		// serialization fails.
		Object[] response = new Object[2];
		response[0] = null;
		response[1] = null;
		byte[] data = serialize(obj);
		response[0] = data;

		if(data != null)
		{
			response[1] = compressors.get().compress(data);
		}
		return response;
	}

	public static byte[] serialize(Object obj)
	{
		ByteArrayOutput stream = streams.get();
		// The thread's buffer is reused, so reset clears bytes left by this thread's previous
		// call.
		stream.reset();

		try
		{
			ObjectOutputStream output = new ObjectOutputStream(stream);
			output.writeObject(obj);
			byte[] data = stream.toByteArray();

			try
			{
				output.close();
			}
			catch(Exception ignored)
			{
			}

			return data;
		}
		catch(Exception e)
		{
		}

		// Any failure, such as a non-serializable object, yields null without logging.
		return null;
	}

	static final class Compressor
	{
		private final ByteArrayOutput buffer = new ByteArrayOutput(2048);
		private final byte[] chunk = new byte[2048];
		private final Deflater deflater = new Deflater();

		public final byte[] compress(byte[] data)
		{
			byte[] compressed = null;

			try
			{
				this.deflater.reset();
				this.deflater.setInput(data);
				this.deflater.finish();
				this.buffer.reset();

				// Deflates into a 2048-byte chunk until finished, appending only the bytes
				// actually produced on each pass.
				while(!this.deflater.finished())
				{
					int length = this.deflater.deflate(this.chunk);
					this.buffer.write(this.chunk, 0, length);
				}

				compressed = this.buffer.toByteArray();
			}
			catch(Exception e)
			{
				System.err.println("C.deflate - Exception: " + e.getMessage());
			}

			// Null when deflating throws.
			return compressed;
		}
	}
}
