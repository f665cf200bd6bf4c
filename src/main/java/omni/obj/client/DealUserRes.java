/*
 * Reply to a deal-user request: an access code, a status byte, an array of DealUser records and an
 * optional SeriesShortData. writeExternal sends access, status, a record count and each record,
 * then a boolean flag followed by the series data only when it is present; readExternal reads the
 * same order back.
 */
package omni.obj.client;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;

public class DealUserRes implements MsgRes {
	private int access;

	private byte status = 0;

	private DealUser[] dealUsers;

	private SeriesShortData seriesShortData = null;

	public DealUserRes() {
	}

	public DealUserRes(int access) {
		this.access = access;
	}

	public void setStatus(byte status) {
		this.status = status;
	}

	public byte getStatus() {
		return status;
	}

	public void setSeriesShortData(SeriesShortData seriesShortData) {
		this.seriesShortData = seriesShortData;
	}

	public SeriesShortData getSeriesShortData() {
		return seriesShortData;
	}

	public void setDealUser(DealUser[] dealUsers) {
		this.dealUsers = dealUsers;
	}

	public DealUser[] getDealUsers() {
		return dealUsers;
	}

	public void setAccess(int access) {
		this.access = access;
	}

	public int getAccess() {
		return access;
	}

	public void writeExternal(DataOutput out) throws IOException {
		out.writeInt(access);
		out.writeByte(status);
		// A null array is sent as count 0, so it reads back as an empty array rather than null.
		if (dealUsers != null) {
			out.writeInt(dealUsers.length);
			for (int k = 0; k < dealUsers.length; k++) {
				dealUsers[k].writeExternal(out);
			}
		} else {
			out.writeInt(0);
		}

		// true marks an absent seriesShortData
		if (seriesShortData == null) {
			out.writeBoolean(true);
		} else {
			out.writeBoolean(false);
			seriesShortData.writeExternal(out);
		}
	}

	public void readExternal(DataInput in) throws IOException {
		access = in.readInt();
		status = in.readByte();

		int n = in.readInt();
		// A negative count is rejected before any record is read.
		if (n < 0) {
			throw new IOException("invalid deal user count: " + n);
		}
		ArrayList<DealUser> list = new ArrayList<DealUser>();
		for (int k = 0; k < n; k++) {
			DealUser dealUser = new DealUser();
			dealUser.readExternal(in);
			list.add(dealUser);
		}
		// Records are gathered in a list first, then copied into an array sized to the count read.
		dealUsers = list.toArray(new DealUser[list.size()]);

		// false means the series data follows, matching the writer, whose true marks it absent.
		if (!in.readBoolean()) {
			seriesShortData = new SeriesShortData();
			seriesShortData.readExternal(in);
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("access=").append(ACCESS.getDesc(access));
		sb.append("status=").append(STATUS.getDesc(status));
		return sb.toString();
	}
}
