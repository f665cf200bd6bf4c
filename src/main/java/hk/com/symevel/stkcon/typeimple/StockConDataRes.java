/*
 * Holds two result arrays and serializes them by hand after a version short; readExternal reads
 * the short and then both arrays in the same order that writeExternal writes them.
 */
package hk.com.symevel.stkcon.typeimple;

import hk.com.symevel.quot.omd.StkConDailyQB;
import hk.com.symevel.quot.omd.StkConMktTv;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class StockConDataRes implements Externalizable  {

	static final long serialVersionUID = -1;

	/**
	 * Both arrays start empty, so the getters return a non-null array before anything is set or
	 * read.
	 */
	private StkConDailyQB[] stkConDailyQBs = new StkConDailyQB[0];
	private StkConMktTv[] stkConMktTvs= new StkConMktTv[0];
	private final short verNum = 1;
	private short readVerNum = 1;


	/**
	 * Only a non-empty array replaces the current one; an empty one keeps the previous value, and
	 * null throws because its length is read.
	 */
	public void setStkConDailyQB(StkConDailyQB[] stkConDailyQBs) {
		if(stkConDailyQBs.length>0){
			this.stkConDailyQBs = stkConDailyQBs;
		}
	}


	/**
	 * Same rule as setStkConDailyQB: empty input keeps the previous array.
	 */
	public void setStkConMktTvs(StkConMktTv[] stkConMktTvs) {
		if(stkConMktTvs.length>0){
			this.stkConMktTvs = stkConMktTvs;
		}
	}


	public StkConDailyQB[] getStkConDailyQBs() {
		return stkConDailyQBs;
	}


	public StkConMktTv[] getStkConMktTvs() {
		return stkConMktTvs;
	}


	public short getVerNum() {
		return verNum;
	}


	public short getReadVerNum() {
		return readVerNum;
	}
	
	
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeShort(verNum);
		output.writeObject(stkConDailyQBs);
		output.writeObject(stkConMktTvs);
	}

	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {

		readVerNum = input.readShort();
		stkConDailyQBs = (StkConDailyQB[]) input.readObject();
		stkConMktTvs = (StkConMktTv[]) input.readObject();
	}

}
