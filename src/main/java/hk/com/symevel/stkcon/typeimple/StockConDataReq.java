/*
 * Carries a snapshot flag in a request and serializes it by hand: writeExternal emits the version
 * short and then the int flag, and readExternal must read them back in that order.
 */
package hk.com.symevel.stkcon.typeimple;

import hk.com.symevel.quot.typeimple.DayRange;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StockConDataReq implements DayRange, Externalizable {

	static final long serialVersionUID = -1;
	private int snapFlag;
	private final short verNum = 1;
	/**
	 * Holds the version read from the stream, kept apart from verNum, which is what this side
	 * writes.
	 */
	private short readVerNum = 1;

	public void setSnapFlag(int snapFlag) {
		this.snapFlag = snapFlag;
	}
	

	public int getSnapFlag() {
		return snapFlag;
	}


	public short getVerNum() {
		return verNum;
	}


	public short getReadVerNum() {
		return readVerNum;
	}

	public void writeExternal(ObjectOutput output) throws IOException {
		
		output.writeShort(verNum);
		output.writeInt(snapFlag);
	}

	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		readVerNum = input.readShort();
		snapFlag = input.readInt();
	}

}
