/*
 * Reply carrying a list of messages whose element type is chosen by the access code, plus a
 * status, a filter byte and a sequence number. Both writeExternal and readExternal lay out access
 * and count as shorts, status and filter as bytes, the messages only when status is 0, and seq
 * last as an int. Each access code maps to one element type with its own writeExternal and
 * readExternal; single market status and VCM entries instead go through DataOutHdr as
 * length-prefixed blocks. Callers fill the list through getMsgList, as there is no setter.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import omdd.brdcast.obj.VcmTrigger;

import melrenex.object.client.MarketStatusSingle;

import omni.db.RecSeriesItem;

public class GeneralMsgRes implements MsgRes {
	private int access;

	private byte status = 0;

	/**
	 * Raw list; every element must be of the type the current access code selects, or the cast in
	 * writeExternal fails.
	 */
	private ArrayList msgsList = new ArrayList();

	private byte filter = 0;

	/**
	 * Defaults to -1 and is written even when status is not 0.
	 */
	private int seq = -1;

	public List getMsgList() {
		return msgsList;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public int getAccess() {
		return access;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public byte getStatus() {
		return status;
	}

	public void setFilter(byte filter) {
		this.filter = filter;
	}

	public byte getFilter() {
		return filter;
	}

	public void setSeq(int seq) {
		this.seq = seq;
	}

	public int getSeq() {
		return seq;
	}

	public void writeExternal(DataOutput out) throws IOException {
		// Access goes out as a short here, unlike the int used by GeneralMsgReq; codes up to
		// 0x000D fit.
		out.writeShort(access);
		out.writeByte(status);
		out.writeByte(filter);
		// the message list is only sent when status is 0
		if (status == 0) {
			int size = msgsList.size();
			out.writeShort(size);
			for (int i = 0; i < size; i++) {
				if (access == ACCESS.SUSPEND_RESUME_TRADING) {
					SuspendResumeTrading o = (SuspendResumeTrading) msgsList.get(i);
					o.writeExternal(out);
				}else
				if (access == ACCESS.GENERAL_MESSAGE) {
					SeriesGeneralMsg o = (SeriesGeneralMsg) msgsList.get(i);
					o.writeExternal(out);
				} else if (access == ACCESS.INDEX) {
					SeriesIndex o = (SeriesIndex) msgsList.get(i);
					o.writeExternal(out);
				} else if (access == ACCESS.UNDERLYING_INFO) {
					UnderlyingInfo o = (UnderlyingInfo) msgsList.get(i);
					o.writeExternal(out);
				} else if (access == ACCESS.SYS_MSG) {
					SysMsg o = (SysMsg) msgsList.get(i);
					o.writeExternal(out);
				} else if (access == ACCESS.TRADING_STATUS) {
					TradingStatus o = (TradingStatus) msgsList.get(i);
					o.writeExternal(out);
				} else if (access == ACCESS.INSTRUMENT) {
					RecSeriesItem o = (RecSeriesItem) msgsList.get(i);
					o.writeExternal(out);
				} else if (access == ACCESS.MARKET_STATUS) {
					MarketStatusMap marketStatusMap = (MarketStatusMap)msgsList.get(i);
					marketStatusMap.writeExternal(out);
				}else if (access == ACCESS.MARKET_STATUS_SINGLE) {
					MarketStatusSingle marketStatusSingle = (MarketStatusSingle) msgsList.get(i);
					// Wrapped in a DataOutHdr so the element travels as an int length followed by
					// LayoutHandler bytes.
					DataOutHdr hdr = new DataOutHdr();
					hdr.setData(marketStatusSingle);
					hdr.writeExternal(out);
				}else if (access == ACCESS.MARKET_STATUS_VCM) {
					VcmTrigger vcm = (VcmTrigger) msgsList.get(i);
					DataOutHdr hdr = new DataOutHdr();
					hdr.setData(vcm);
					hdr.writeExternal(out);
				} else {
					// An access code with no element type fails only once an element is reached;
					// with an empty list nothing is thrown.
					throw new IOException("[GENERAL_MSG_RES][ERROR]access=" + access + " not found.");
				}
			}
		}
		out.writeInt(seq);
	}

	public void readExternal(DataInput in) throws IOException {
		access = (int) in.readShort();
		status = in.readByte();
		filter = in.readByte();
		// A non-zero status means no count or messages follow, so the reader goes straight to seq.
		if (status == 0) {
			int size = (int) in.readShort();
			// Elements are appended to the existing list, which is never cleared, so reading twice
			// into one object keeps both sets.
			for (int i = 0; i < size; i++) {
				if (access == ACCESS.SUSPEND_RESUME_TRADING) {
					SuspendResumeTrading o = new SuspendResumeTrading();
					o.readExternal(in);
					msgsList.add(o);
				}else
				if (access == ACCESS.GENERAL_MESSAGE) {
					SeriesGeneralMsg o = new SeriesGeneralMsg();
					o.readExternal(in);
					msgsList.add(o);
				} else if (access == ACCESS.INDEX) {
					SeriesIndex o = new SeriesIndex();
					o.readExternal(in);
					msgsList.add(o);
				} else if (access == ACCESS.UNDERLYING_INFO) {
					UnderlyingInfo o = new UnderlyingInfo();
					o.readExternal(in);
					msgsList.add(o);
				} else if (access == ACCESS.SYS_MSG) {
					SysMsg o = new SysMsg();
					o.readExternal(in);
					msgsList.add(o);
				} else if (access == ACCESS.TRADING_STATUS) {
					TradingStatus o = new TradingStatus();
					o.readExternal(in);
					msgsList.add(o);
				} else if (access == ACCESS.INSTRUMENT) {
					RecSeriesItem o = new RecSeriesItem();
					o.readExternal(in);
					msgsList.add(o);
				} else if (access == ACCESS.MARKET_STATUS) {
					MarketStatusMap marketStatusMap = new MarketStatusMap();
					marketStatusMap.readExternal(in);
					msgsList.add(marketStatusMap);
				}  else if (access == ACCESS.MARKET_STATUS_SINGLE) {
					DataOutHdr hdr = new DataOutHdr();
					hdr.readExternal(in);
					// getData can be null here if the block had length 0 or failed to convert, and
					// that null is still added.
					msgsList.add(hdr.getData());
				} else if (access == ACCESS.MARKET_STATUS_VCM) {
					DataOutHdr hdr = new DataOutHdr();
					hdr.readExternal(in);
					msgsList.add(hdr.getData());
				}else {
					throw new IOException("[GENERAL_MSG_RES][ERROR]access=" + access + " not found.");
				}
			}
		}
		seq = in.readInt();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("access=").append(ACCESS.getDesc(access)).append(", ");
		sb.append("status=").append(STATUS.getDesc(status)).append(", ");
		sb.append("seq=").append(seq);
		return sb.toString();
	}
}
