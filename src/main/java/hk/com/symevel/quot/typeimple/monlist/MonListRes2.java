package hk.com.symevel.quot.typeimple.monlist;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.TreeMap;

/**
 * Monitor list response holding <code>MonListItem2</code> entries
 * 
 */
public class MonListRes2 implements Externalizable {
	private static final long serialVersionUID = -7187951825642145220L;

	/**
	 * This keeps the same version value 0x02 as MonListRes; the type of items that follow is known
	 * only from the class.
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
	 * Items are keyed and sorted by scty code; a repeated code replaces the earlier item.
	 */
	private Map itemList = new TreeMap();

	/**
	 * Constructor for normal use.
	 */
	public MonListRes2() {
	}

	/**
	 * Constructor for normal use.
	 * 
	 * @param monListId
	 *            requested monListId
	 */
	public MonListRes2(int monListId) {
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
	 * Method to add a <code>MonListItem2</code> into the monitor list
	 * 
	 * @param monListItem
	 *            <code>MonListItem2</code>
	 */
	public void addMonListItem(MonListItem2 monListItem) {
		// The item is stored under its scty code, so adding a second item with the same code
		// replaces the first.
		itemList
				.put(new Integer(monListItem.getSctyCode()), monListItem);
	}

	/**
	 * Method to get the array of <code>MonListItem2</code>
	 * 
	 * @return an array of <code>MonListItem2</code>
	 */
	public MonListItem2[] getMonList() {
		return (MonListItem2[]) itemList.values()
				.toArray(new MonListItem2[0]);
	}

	protected void writeExternalWithVer(byte ver, ObjectOutput out)
			throws IOException {
		// The order is version byte, list id, list type, short count, then items.
		// readExternalWithVer must read in the same order.
		out.write(ver);
		out.writeInt(this.monListId);
		out.write(this.listType);
		MonListItem2[] list = this.getMonList();
		// The count is sent as a short and read back with readShort, so more than 32767 items
		// cannot be sent and read back.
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
		// Returned to the caller; readExternal ignores it.
		int ver = in.read();
		this.monListId = in.readInt();
		this.listType = in.readByte();
		int len = (int) in.readShort();
		MonListItem2 item = null;
		for (int i = 0; i < len; i++) {
			// The placeholder code 0 is replaced by readExternal before the item is keyed into the
			// map.
			item = new MonListItem2(0);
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
