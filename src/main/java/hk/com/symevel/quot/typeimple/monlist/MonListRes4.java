package hk.com.symevel.quot.typeimple.monlist;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Map;
import java.util.TreeMap;

/**
 * Monitor list response holding <code>MonListItem4</code> entries keyed by
 * their string scty code
 * 
 */
public class MonListRes4 implements Externalizable {
	private static final long serialVersionUID = 5853868110458911548L;

	// no data flag set
	private static final int NONE = 0;

	/** Full list */
	public static final byte LISTTYPE_FULLLIST = 0x1;

	/** Update list */
	public static final byte LISTTYPE_UPDATE = 0x2;

	private int monListId = 0;

	private byte listType = LISTTYPE_FULLLIST;

	/**
	 * Keys are String scty codes, so getMonList orders them by string comparison, for example "10"
	 * before "9". A null code cannot be used as a key.
	 */
	private Map itemList = new TreeMap();

	/**
	 * Constructor for normal use.
	 */
	public MonListRes4() {
	}

	/**
	 * Constructor for normal use.
	 * 
	 * @param monListId
	 *            requested monListId
	 */
	public MonListRes4(int monListId) {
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
	 * Method to add a <code>MonListItem4</code> into the monitor list
	 * 
	 * @param monListItem
	 *            <code>MonListItem4</code>
	 */
	public void addMonListItem(MonListItem4 monListItem) {
		// An item with an existing code replaces the stored one.
		itemList.put(monListItem.getSctyCode(), monListItem);
	}

	/**
	 * Method to get the array of <code>MonListItem4</code>
	 * 
	 * @return an array of <code>MonListItem4</code>
	 */
	public MonListItem4[] getMonList() {
		return (MonListItem4[]) itemList.values().toArray(new MonListItem4[0]);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Unlike the other responses, this stream has no version byte. It starts directly with the
		// list id.
		out.writeInt(this.monListId);
		out.write(this.listType);
		MonListItem4[] list = this.getMonList();
		// Written as a short and read back with readShort, so the list must not exceed 32767
		// items.
		out.writeShort(list.length);
		for (int i = 0; i < list.length; i++) {
			list[i].writeExternal(out);
		}
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		this.monListId = in.readInt();
		this.listType = in.readByte();
		// readShort is signed; a count written above 32767 would come back negative and load no
		// items.
		int len = (int) in.readShort();
		MonListItem4 item = null;
		for (int i = 0; i < len; i++) {
			// The "0" code is only a placeholder until readExternal reads the real code.
			item = new MonListItem4("0");
			item.readExternal(in);
			addMonListItem(item);
		}
	}
}
