/*
 * Carries one object across a data stream as an int length followed by the bytes LayoutHandler
 * makes from it, sending length 0 for null. readExternal reads the length, takes exactly that many
 * bytes through readBytes and asks LayoutHandler to rebuild the object.
 */
package omni.obj.client;

import hk.com.symevel.feed.toolkit.LayoutHandler;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Writes an object as a length-prefixed block of bytes and reads it back.
 */
public class DataOutHdr 	{
    private Object data=null;
    private LayoutHandler layoutHandler = new LayoutHandler();

    public DataOutHdr() {

	}


	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	public void writeExternal(DataOutput out) throws IOException {
		if (data != null) {
			byte[] buf = layoutHandler.copyToBytes(data);
            out.writeInt(buf.length);
            out.write(buf);
        } else {
    		out.writeInt(0);
    	}
    }


    public void readExternal(DataInput in) throws IOException {
		int size = in.readInt();

    	// A length of 0 or less, or a failed conversion below, leaves data at its earlier value,
    	// which is null on a new instance.
    	if (size > 0) {
    		byte[] buf = readBytes(in, size);
			
			try {
				data = layoutHandler.byteToObj(buf);
			} catch (Exception e) {
				
			}
    	}
    }

    private static byte[] readBytes(DataInput in, int size) throws IOException {
        // The buffer starts at no more than 8192 bytes and doubles as bytes arrive, capped at
        // size; e.g. size 20000 fills 8192, then 16384, then 20000.
        byte[] buf = new byte[Math.min(size, 8192)];
        int off = 0;
        while (off < size) {
            if (off == buf.length) {
                buf = Arrays.copyOf(buf, (int) Math.min((long) size, 2L * buf.length));
            }
            in.readFully(buf, off, buf.length - off);
            off = buf.length;
        }
        return buf;
    }

	
	
}
