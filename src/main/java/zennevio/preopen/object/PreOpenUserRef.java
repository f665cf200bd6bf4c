/*
 * Holds a user's pre-open settings plus running bid and ask volumes per security code, and
 * serializes them through Externalizable. Both tables map the code, as a decimal string, to the
 * accumulated volume, also stored as a string. readExternal must mirror writeExternal's field
 * order, and both tables are written whole with writeObject.
 */
package zennevio.preopen.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Hashtable;

public class PreOpenUserRef implements Externalizable, Serializable, Cloneable {
	private final static String VERSION = "1.1";
    public final static void Version() {
        System.out.println("Version : " + VERSION);
    }

	public String	user					= "";
	public char		type					= 'C';
	public int		accType					= 0;
	public double	holding					= 0.0;
	public int		orderLmt				= 0;
	public int		orderCnt				= 0;
	public double	deposit					= 0.0;
	/**
	 * Private, so volumes change only through the set methods, which keep every value a parseable
	 * integer string.
	 */
	private Hashtable	bidding				= new Hashtable();
	private Hashtable	asking				= new Hashtable();

	/**
	 * Returns 0 for a code that has no entry.
	 */
	public int getBidVolume(int sctyCode) {
		String bid = (String)this.bidding.get(String.valueOf(sctyCode));
		if (bid == null) return 0;
		return Integer.parseInt(bid);
	}

	/**
	 * Adds to the stored volume instead of replacing it: setBidVolume(5,100) then
	 * setBidVolume(5,50) stores "150", and getBidVolume(5) returns 150. A negative volume reduces
	 * the total.
	 */
	public void setBidVolume(int sctyCode, int volume) {
		String bid = (String)this.bidding.get(String.valueOf(sctyCode));
		if (bid == null) this.bidding.put(String.valueOf(sctyCode), String.valueOf(volume));
		else this.bidding.put(String.valueOf(sctyCode), String.valueOf(volume+Integer.parseInt(bid)));
	}

	public int getAskVolume(int sctyCode) {
		String ask = (String)this.asking.get(String.valueOf(sctyCode));
		if (ask == null) return 0;
		return Integer.parseInt(ask);
	}

	public void setAskVolume(int sctyCode, int volume) {
		String ask = (String)this.asking.get(String.valueOf(sctyCode));
		if (ask == null) this.asking.put(String.valueOf(sctyCode), String.valueOf(volume));
		else this.asking.put(String.valueOf(sctyCode), String.valueOf(volume+Integer.parseInt(ask)));
	}

    /**
     * Shallow copy: the clone shares the bidding and asking tables, so volume changes made through
     * either object show in both.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		this.user						= input.readUTF();
		this.type						= input.readChar();
		this.accType					= input.readInt();
		this.holding					= input.readDouble();
		this.orderLmt					= input.readInt();
		this.orderCnt					= input.readInt();
		this.deposit					= input.readDouble();
		this.bidding					= (Hashtable)input.readObject();
		this.asking						= (Hashtable)input.readObject();
	}

	public void writeExternal(ObjectOutput output) throws IOException {
		// writeUTF throws on null, so a null user is first replaced by "" in the object itself.
		if (this.user == null) this.user = "";
		output.writeUTF(this.user);
		output.writeChar(this.type);
		output.writeInt(this.accType);
		output.writeDouble(this.holding);
		output.writeInt(this.orderLmt);
		output.writeInt(this.orderCnt);
		output.writeDouble(this.deposit);
		output.writeObject(this.bidding);
		output.writeObject(this.asking);
	}
}
