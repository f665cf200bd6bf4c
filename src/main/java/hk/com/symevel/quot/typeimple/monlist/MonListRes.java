package hk.com.symevel.quot.typeimple.monlist;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.TreeMap;

/**
 * Monitor list response class
 * 
 */
public class MonListRes implements Externalizable {
	private static final long serialVersionUID = -7187951825642145211L;

	/**
	 * This is written as the first byte of every stream. It is returned when read but is not
	 * checked.
	 */
	private static final byte STREAM_FORMAT_VERSION = 0x02;

	// no data flag set
	private static final int NONE = 0;

	/** Full list */
	public static final byte LISTTYPE_FULLLIST = 0x1;

	/** Update list */
	public static final byte LISTTYPE_UPDATE = 0x2;

	private int monListId = 0;

	private byte listType = LISTTYPE_FULLLIST;

	/**
	 * A TreeMap keyed by scty code, so getMonList returns items in ascending code order, and an
	 * item with a repeated code replaces the earlier one.
	 */
	private Map itemList = new TreeMap();

	/**
	 * Constructor for normal use.
	 */
	public MonListRes() {
	}

	/**
	 * Constructor for normal use.
	 * 
	 * @param monListId
	 *            requested monListId
	 */
	public MonListRes(int monListId) {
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
	 * Method to add a <code>MonListItem</code> into the monitor list
	 * 
	 * @param monListItem
	 *            <code>MonListItem</code>
	 */
	public void addMonListItem(MonListItem monListItem) {
		// The key is built from the scty code, so two items with the same code keep only the last
		// one added.
		itemList
				.put(new Integer(monListItem.getSctyCode()), monListItem);
	}

	/**
	 * Method to get the array of <code>MonListItem</code>
	 * 
	 * @return an array of <code>MonListItem</code>
	 */
	public MonListItem[] getMonList() {
		return (MonListItem[]) itemList.values().toArray(new MonListItem[0]);
	}

	protected void writeExternalWithVer(byte ver, ObjectOutput out)
			throws IOException {
		// The stream layout is version byte, list id, list type byte, count as a short, then each
		// item.
		out.write(ver);
		out.writeInt(this.monListId);
		out.write(this.listType);
		MonListItem[] list = this.getMonList();
		// The count is written as a short and read back with readShort, so the list must hold at
		// most 32767 items.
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
		// read() returns the byte as 0 to 255, or -1 at the end of the stream.
		int ver = in.read();
		this.monListId = in.readInt();
		this.listType = in.readByte();
		int len = (int) in.readShort();
		MonListItem item = null;
		for (int i = 0; i < len; i++) {
			// Each item starts with code 0 and takes its real code from the stream before it is
			// added.
			item = new MonListItem(0);
			item.readExternal(in);
			addMonListItem(item);
		}
		return ver;
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// The version read from the stream is discarded here.
		readExternalWithVer(in);
	}
}
