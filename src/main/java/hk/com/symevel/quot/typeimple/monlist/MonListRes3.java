package hk.com.symevel.quot.typeimple.monlist;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.TreeMap;

/**
 * Monitor list response holding <code>MonListItem3</code> entries
 * 
 */
public class MonListRes3 implements Externalizable {
	private static final long serialVersionUID = -685786005055268349L;

	/**
	 * This is the only response class here that writes version 0x03.
	 */
	private static final byte STREAM_FORMAT_VERSION = 0x03;

	// no data flag set
	private static final int NONE = 0;

	/** Full list */
	public static final byte LISTTYPE_FULLLIST = 0x1;

	/** Update list */
	public static final byte LISTTYPE_UPDATE = 0x2;

	private int monListId = 0;

	private byte listType = LISTTYPE_FULLLIST;

	/**
	 * A TreeMap gives ascending key order in getMonList; duplicate codes keep only the last item
	 * added.
	 */
	private Map itemList = new TreeMap();

	/**
	 * Constructor for normal use.
	 */
	public MonListRes3() {
	}

	/**
	 * Constructor for normal use.
	 * 
	 * @param monListId
	 *            requested monListId
	 */
	public MonListRes3(int monListId) {
		this.monListId = monListId;
	}

	/**
	 * get the requested monListId
	 * 
	 * @return requested monListId
	 */
	public int getMonListId() {
		return monListId;
	}

	/**
	 * set the list type
	 * 
	 * @param listType
	 *            list type
	 */
	public void setListType(byte listType) {
		this.listType = listType;
	}

	/**
	 * get the list type
	 * 
	 * @return list type
	 */
	public byte getListType() {
		return listType;
	}

	/**
	 * Method to add a <code>MonListItem3</code> into the monitor list
	 * 
	 * @param monListItem
	 *            <code>MonListItem3</code>
	 */
	public void addMonListItem(MonListItem3 monListItem) {
		itemList
				.put(new Integer(monListItem.getSctyCode()), monListItem);
	}

	/**
	 * Method to get the array of <code>MonListItem3</code>
	 * 
	 * @return an array of <code>MonListItem3</code>
	 */
	public MonListItem3[] getMonList() {
		return (MonListItem3[]) itemList.values()
				.toArray(new MonListItem3[0]);
	}

	protected void writeExternalWithVer(byte ver, ObjectOutput out)
			throws IOException {
		// The version byte comes first, then the list id, list type, short count and items. The
		// reader follows the same sequence.
		out.write(ver);
		out.writeInt(this.monListId);
		out.write(this.listType);
		MonListItem3[] list = this.getMonList();
		// The count has to fit in a short, at most 32767, to read back correctly with readShort.
		out.writeShort(list.length);
		for (int i = 0; i < list.length; i++) {
			list[i].writeExternal(out);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		writeExternalWithVer(STREAM_FORMAT_VERSION, out);
	}

	protected int readExternalWithVer(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// read() yields 0 to 255, or -1 if the stream has ended; the value is only returned.
		int ver = in.read();
		this.monListId = in.readInt();
		this.listType = in.readByte();
		int len = (int) in.readShort();
		MonListItem3 item = null;
		for (int i = 0; i < len; i++) {
			// Each item starts with code 0, which is overwritten by the data read into it.
			item = new MonListItem3(0);
			item.readExternal(in);
			addMonListItem(item);
		}
		return ver;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		readExternalWithVer(in);
	}
}
