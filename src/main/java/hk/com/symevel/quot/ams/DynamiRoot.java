/*
 * Gathers one security's changing quote state from several parts and gives it a hand-written
 * binary form. writeExternal flattens the fields of xn, xoAsk, xoBid, xdAsk, xdBid, xt and xu into
 * the stream in that order. It then writes ttList and xfGeneral as whole objects, followed by the
 * time, iep, iev and the security code string; readExternal must read the same items in the same
 * order. Only xn's sctyCodeStr goes into the stream, and reading copies it into every part except
 * ttList. The static TTLIST_SIZE sets the capacity given to ttList when an instance is built.
 */
package hk.com.symevel.quot.ams;

import hk.com.symevel.quot.mdf.TtList;
import hk.com.symevel.quot.mdf.Xd;
import hk.com.symevel.quot.mdf.XdItem;
import hk.com.symevel.quot.mdf.XfEqt;
import hk.com.symevel.quot.mdf.XfGeneral;
import hk.com.symevel.quot.mdf.Xn;
import hk.com.symevel.quot.mdf.Xo;
import hk.com.symevel.quot.mdf.XoOrder;
import hk.com.symevel.quot.mdf.Xt;
import hk.com.symevel.quot.mdf.Xu;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DynamiRoot implements Externalizable {

	static final long serialVersionUID = 5244419551782613854L;

	public Xn xn = new Xn();

	public Xo xoAsk = new Xo();

	public Xo xoBid = new Xo();

	public Xd xdAsk = new Xd();

	public Xd xdBid = new Xd();

	public Xt xt = new Xt();

	public Xu xu = new Xu();

	/**
	 * Built with the TTLIST_SIZE value current at construction. A later setTTLIST_SIZE does not
	 * resize it, and readExternal replaces it with the list from the stream.
	 */
	public TtList ttList = new TtList(DynamiRoot.TTLIST_SIZE);

	/**
	 * Starts as an XfEqt, but readExternal stores whatever XfGeneral subclass was serialized.
	 */
	public XfGeneral xfGeneral = new XfEqt();

	/**
	 * time when the quote happens -> e.g. 15:01:59 HH:mm:SS 24 hour format
	 */
	public String timeHHMMSS24 = " ";

	public float iep = 0.0f;

	public long iev = 0;

	/**
	 * Static and shared by all instances, so changing it affects every DynamiRoot built afterwards
	 * in the JVM. That includes the empty instances that deserialization creates through the
	 * no-argument constructor before calling readExternal.
	 */
	private static int TTLIST_SIZE = 15;

	/**
	 * Easy to alter ttlist display size
	 * 
	 * @param size
	 */
	public static void setTTLIST_SIZE(int size) {
		DynamiRoot.TTLIST_SIZE = size;
	}

	public static int getTTLIST_SIZE() {
		return DynamiRoot.TTLIST_SIZE;
	}

	// ************* implements Externalizable *************
	public DynamiRoot() {
	}

	public void writeExternal(ObjectOutput out) throws IOException {

		// xn
		out.writeFloat(this.xn.indicativeEquilibriumPrice);
		out.writeLong(this.xn.indicativeEquilibriumVolume);
		out.writeInt(this.xn.nominalPrice_d3);
		out.writeChar(this.xn.nominalPriceType);
		out.writeInt(this.xn.sctyCode);

		// xoAsk
		out.writeInt(this.xoAsk.bestPrice_d3);
		// Order arrays go through standard object serialization, so they may be null, and they are
		// read back as whole arrays cast to XoOrder[].
		out.writeObject(this.xoAsk.orders);
		out.writeChar(this.xoAsk.orderType);
		out.writeInt(this.xoAsk.sctyCode);

		// xoBid
		out.writeInt(this.xoBid.bestPrice_d3);
		out.writeObject(this.xoBid.orders);
		out.writeChar(this.xoBid.orderType);
		out.writeInt(this.xoBid.sctyCode);

		// xdAsk
		out.writeObject(this.xdAsk.items);
		out.writeChar(this.xdAsk.moreFlagAsk);
		out.writeChar(this.xdAsk.orderType);
		out.writeInt(this.xdAsk.sctyCode);

		// xdBid
		out.writeObject(this.xdBid.items);
		out.writeChar(this.xdBid.moreFlagAsk);
		out.writeChar(this.xdBid.orderType);
		out.writeInt(this.xdBid.sctyCode);

		// xt
		out.writeFloat(this.xt.highestTradePrice);
		out.writeFloat(this.xt.lastTradePrice);
		out.writeFloat(this.xt.lowestTradePrice);
		out.writeInt(this.xt.sctyCode);
		out.writeLong(this.xt.sharesTraded);
		out.writeLong(this.xt.turnover);

		// xu
		out.writeUTF(this.xu.instrumentType);
		out.writeInt(this.xu.sctyCode);
		out.writeChar(this.xu.sessionType);
		out.writeUTF(this.xu.tradingStatus);
		out.writeUTF(this.xu.tradingStatusDesc);
		out.writeInt(this.xu.tradingStatusEndDate);
		out.writeInt(this.xu.tradingStatusEndTime);
		out.writeInt(this.xu.tradingStatusStartDate);
		out.writeInt(this.xu.tradingStatusStartTime);

		// tt ...
		out.writeObject(this.ttList);

		out.writeObject(this.xfGeneral);

		// writeUTF rejects null, so timeHHMMSS24, xn.sctyCodeStr and the three xu strings must be
		// non-null before writing.
		out.writeUTF(this.timeHHMMSS24);

		out.writeFloat(iep);
		out.writeLong(iev);
		
		// share string equivalent of security code
		out.writeUTF(this.xn.sctyCodeStr);
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		// xn
		this.xn.indicativeEquilibriumPrice = in.readFloat();
		this.xn.indicativeEquilibriumVolume = in.readLong();
		this.xn.nominalPrice_d3 = in.readInt();
		this.xn.nominalPriceType = in.readChar();
		this.xn.sctyCode = in.readInt();

		// xoAsk
		this.xoAsk.bestPrice_d3 = in.readInt();
		this.xoAsk.orders = (XoOrder[]) in.readObject();
		this.xoAsk.orderType = in.readChar();
		this.xoAsk.sctyCode = in.readInt();

		// xoBid
		this.xoBid.bestPrice_d3 = in.readInt();
		this.xoBid.orders = (XoOrder[]) in.readObject();
		this.xoBid.orderType = in.readChar();
		this.xoBid.sctyCode = in.readInt();

		// xdAsk
		this.xdAsk.items = (XdItem[]) in.readObject();
		this.xdAsk.moreFlagAsk = in.readChar();
		this.xdAsk.orderType = in.readChar();
		this.xdAsk.sctyCode = in.readInt();

		// xdBid
		this.xdBid.items = (XdItem[]) in.readObject();
		this.xdBid.moreFlagAsk = in.readChar();
		this.xdBid.orderType = in.readChar();
		this.xdBid.sctyCode = in.readInt();

		// xt
		this.xt.highestTradePrice = in.readFloat();
		this.xt.lastTradePrice = in.readFloat();
		this.xt.lowestTradePrice = in.readFloat();
		this.xt.sctyCode = in.readInt();
		this.xt.sharesTraded = in.readLong();
		this.xt.turnover = in.readLong();

		// xu
		this.xu.instrumentType = in.readUTF();
		this.xu.sctyCode = in.readInt();
		this.xu.sessionType = in.readChar();
		this.xu.tradingStatus = in.readUTF();
		this.xu.tradingStatusDesc = in.readUTF();
		this.xu.tradingStatusEndDate = in.readInt();
		this.xu.tradingStatusEndTime = in.readInt();
		this.xu.tradingStatusStartDate = in.readInt();
		this.xu.tradingStatusStartTime = in.readInt();

		// tt ...
		this.ttList = (TtList) in.readObject();

		this.xfGeneral = (XfGeneral) in.readObject();

		this.timeHHMMSS24 = in.readUTF();

		this.iep = in.readFloat();
		this.iev = in.readLong();
		
		// sctyCodeStr, shared by all parts
		String sctyCodeStr = in.readUTF();
		// Written once from xn, then handed to the other parts so all of them carry the same code
		// string after reading.
		this.xn.sctyCodeStr = sctyCodeStr;
		this.xoAsk.sctyCodeStr = sctyCodeStr;
		this.xoBid.sctyCodeStr = sctyCodeStr;
		this.xdAsk.sctyCodeStr = sctyCodeStr;
		this.xdBid.sctyCodeStr = sctyCodeStr;
		this.xt.sctyCodeStr = sctyCodeStr;
		this.xu.sctyCodeStr = sctyCodeStr;
		this.xfGeneral.sctyCodeStr = sctyCodeStr;
	}

	/**
	 * Prints only xn, xoAsk, xoBid and xt, relying on their own toString methods.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("Xn = ").append(this.xn).append(" xoAsk = ").append(this.xoAsk);
		sb.append(" xoBid = ").append(this.xoBid).append(" xt = ").append(this.xt);
		return sb.toString();
	}

}
