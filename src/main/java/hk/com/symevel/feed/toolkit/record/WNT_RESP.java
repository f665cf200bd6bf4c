/*
 * Response record carrying a result code, plus a notifier value, a BitSet of data flags and a
 * batch of data objects when that code's value is 0. Batches are gathered through addRKDataBatch,
 * written as one Object array, and appended back into the list on read. The same zero test gates
 * writeExternal, readExternal and getParamString, so both sides agree on whether a payload follows
 * the error code.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;
import hk.com.symevel.feed.toolkit.RKResponse;
import hk.com.symevel.feed.toolkit.RKResult;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;

public class WNT_RESP
    extends RKResponse {

	private RKResult errorCode = new RKResult();

	private RK_NOTIFIER notifier = new RK_NOTIFIER();

	private BitSet dataFlags = new BitSet();

	private ArrayList dataList;

	public WNT_RESP() {
		dataList=new ArrayList();
		// Sets the record type during construction, so every instance reports the same type to the
		// base class.
		setRKType(8194);
	}

	public BitSet getDataFlags() {
		return dataFlags;
	}

	public void setDataFlags(BitSet dataFlags) {
		this.dataFlags = dataFlags;
	}

	@Override
	 public void readExternal(ObjectInput in) throws IOException,
	ClassNotFoundException {
		try {
			super.readExternal(in);
			errorCode = (RKResult) in.readObject();
			// The error code is read first because it decides whether any payload follows; addAll
			// appends, so batches already in this instance are kept.
			if (getError().getValue() == 0) {
				notifier = new RK_NOTIFIER(in.readInt());
				dataFlags = (BitSet) in.readObject();
				dataList.addAll(Arrays.asList((Object[]) in.readObject()));
			}
		} catch (IOException e) {
			// I/O failures are logged to standard output with the class name and then rethrown
			// unchanged.
			System.out.println("Error reading " + this.getClass().getName()
					+ " : " + e);
			throw e;
		}
	}

	@Override
	 public void writeExternal(ObjectOutput out) throws IOException {
		try {
			super.writeExternal(out);
			out.writeObject(this.errorCode);
			if (getError().getValue() == 0) {
				out.writeInt(this.notifier.getValue());
				out.writeObject(this.dataFlags);
				// Writes an array snapshot of the list, matching the Object[] cast on read.
				out.writeObject(getRKDataBatch());
			}
		} catch (IOException e) {
			System.out.println("Error writing " + this.getClass().getName()
					+ " : " + e);
			throw e;
		}
	}

	@Override
	public RKResult getError() {
		return errorCode;
	}

	public void setError(RKResult errorCode) {
		this.errorCode = errorCode;
	}

	public RK_NOTIFIER getRkNotifier() {
		return notifier;
	}

	public void setRkNotifier(RK_NOTIFIER notifier) {
		this.notifier = notifier;
	}

	@Override
	public void addRKDataBatch(RKObject dataBatch) {
		dataList.add(dataBatch);
	}

	public Object[] getRKDataBatch() {
		return dataList.toArray(new Object[0]);
	}

	private String getParamString() {
		String result = "";

		result += ("\n   errorCode:           " + errorCode);

		if (getError().getValue() == 0) {
			result += ("\n   dataList:                " + dataList);
		}
		return result;
	}

	@Override
	public String paramString(boolean addTags) {
		// With addTags true, the base fields and this class's fields are wrapped in a WNT_RESP { }
		// block; with false they are returned bare for embedding.
		return (addTags ? "\nWNT_RESP\n{" : "") + super.paramString(false)
		+ getParamString() + (addTags ? "\n}" : "");
	}

	@Override
	public String paramString() {
		return paramString(true);
	}

}
