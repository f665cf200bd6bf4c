/*
 * Turns byte arrays back into objects: unpack inflates zlib-compressed input with a per-thread
 * Decompressor and then reads one serialized object through an ObjectInputStream limited by
 * FILTER, while deserialize reads uncompressed bytes the same way. Both return null instead of
 * throwing.
 */
package zennevio.codec;

import zennevio.bytes.ByteArrayInput;
import zennevio.bytes.ByteArrayOutput;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.util.zip.Inflater;

public final class ObjectUnpacker
{
	/**
	 * The classes the servers' messages carry: the client's message and data types and the JDK
	 * values, collections and layout figures they hold; every other class is rejected.
	 */
	public static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(
		"hk.com.symevel.**;melrenex.object.**;bss.update.**;ats.client.*;billing.**;evtebex.server.dao.*;framework.**;"
		+ "omni.**;omdd.brdcast.obj.*;zennevio.preopen.object.*;zennevio.sec.margin.client.*;trade.*;"
		+ "java.lang.*;java.util.*;java.sql.*;java.awt.Rectangle;java.awt.Dimension;java.awt.Point;!*");

	/**
	 * One Decompressor per thread, so concurrent callers never share its reused Inflater and
	 * buffers.
	 */
	private static final ThreadLocal<Decompressor> decompressors = new ThreadLocal<Decompressor>()
	{
		@Override
		protected final Decompressor initialValue()
		{
			return new Decompressor();
		}
	};

	/**
	 * Returns null for null input or any reading failure, which is only printed to standard
	 * output.
	 */
	public static Object unpack(byte[] input)
	{
		if(input != null)
		{
			byte[] data = decompressors.get().inflate(input);
			ByteArrayInput stream = new ByteArrayInput(data);
			ObjectInputStream in = null;

			try
			{
				in = new ObjectInputStream(stream);
				in.setObjectInputFilter(FILTER);
				return in.readObject();
			}
			catch(ClassNotFoundException cnfe)
			{
				System.out.println("U - cnfe: " + cnfe.getMessage());
			}
			catch(OptionalDataException ode)
			{
				System.out.println("U - ode: " + ode.getMessage());
			}
			catch(IOException ioe)
			{
				System.out.println("U - ioe: " + ioe.getMessage());
			}
			catch(IllegalArgumentException iae)
			{
				System.out.println("U - iae: " + iae.getMessage());
			}
			catch(Exception e)
			{
				System.out.println("U - e: " + e.getMessage());
			}
			finally
			{
				try
				{
					in.close();
				}
				catch(Exception ignored)
				{
				}
			}
		}

		return null;
	}

	/**
	 * Unlike unpack, expects uncompressed bytes and gives no output when it fails.
	 */
	public static Object deserialize(byte[] data)
	{
		try
		{
			ByteArrayInput input = new ByteArrayInput(data);
			ObjectInputStream stream = new ObjectInputStream(input);
			stream.setObjectInputFilter(FILTER);
			Object object = stream.readObject();

			try
			{
				stream.close();
			}
			catch(Exception ignored)
			{
			}

			return object;
		}
		catch(Exception e)
		{
		}
		return null;
	}

	static final class Decompressor
	{
		private final ByteArrayOutput buffer = new ByteArrayOutput(2048);
		private final byte[] chunk = new byte[2048];
		private final Inflater inflater = new Inflater();

		public final byte[] inflate(byte[] data)
		{
			byte[] inflated = null;

			try
			{
				// Clears the previous stream's state so the one Inflater can decode each new
				// input.
				this.inflater.reset();
				this.inflater.setInput(data);
				this.buffer.reset();

				while(!this.inflater.finished())
				{
					int length = this.inflater.inflate(this.chunk);

					// A zero count means the inflater wants more input or a dictionary; all input
					// is already set, so looping on would never end.
					if(length == 0)
					{
						break;
					}

					this.buffer.write(this.chunk, 0, length);
				}

				inflated = this.buffer.toByteArray();
			}
			catch(Exception e)
			{
				// Any exception leaves inflated null, so no partial result is returned.
				System.err.println("U.inflate - Exception: " + e.getMessage());
			}

			return inflated;
		}
	}
}
