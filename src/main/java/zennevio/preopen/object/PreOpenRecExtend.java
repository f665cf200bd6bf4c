/*
 * Holds one pre-open order record and serializes it through Externalizable as a fixed sequence of
 * fields. readExternal must read the fields in exactly the order and types that writeExternal
 * writes them, or every later field is misread. Deserialization builds the object with the
 * implicit public no-arg constructor, then overwrites every field.
 */
package zennevio.preopen.object;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Date;

public class PreOpenRecExtend implements Externalizable, Serializable, Cloneable {
	private final static String VERSION = "1.1";
    public final static void Version() {
        System.out.println("Version : " + VERSION);
    }

	public Date		record_date				= null;
	public int		preopenRef				= 0;
	public String	client					= "";
	public int		accType					= 0;
	public char		side					= 'B';
	public int		sctyCode				= 0;
	public float	price					= 0.0f;
	public String	orderRef				= "";
	public String	orderSeq				= "";
	public String	broker					= "";
	public int		orderQty				= 0;
	public int		filledQty				= 0;
	public int		reducedQty				= 0;

    /**
     * Shallow copy: the clone shares the same record_date Date object with the original.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	@SuppressWarnings("unchecked")
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		// The date goes through readObject and writeObject, so unlike the strings it may be null.
		this.record_date				= (Date)input.readObject();
		this.preopenRef					= input.readInt();
		this.client						= input.readUTF();
		this.accType					= input.readInt();
		this.side						= input.readChar();
		this.sctyCode					= input.readInt();
		this.price						= input.readFloat();
		this.orderRef					= input.readUTF();
		this.orderSeq					= input.readUTF();
		this.broker						= input.readUTF();
		this.orderQty					= input.readInt();
		this.filledQty					= input.readInt();
		this.reducedQty					= input.readInt();
	}

	/**
	 * writeUTF throws on null, so null strings are first replaced by "" in the object itself;
	 * after a round trip they read back as "".
	 */
	public void writeExternal(ObjectOutput output) throws IOException {
		output.writeObject(this.record_date);
		output.writeInt(this.preopenRef);
		if (this.client == null) this.client = "";
		output.writeUTF(this.client);
		output.writeInt(this.accType);
		output.writeChar(this.side);
		output.writeInt(this.sctyCode);
		output.writeFloat(this.price);
		if (this.orderRef == null) this.orderRef = "";
		output.writeUTF(this.orderRef);
		if (this.orderSeq == null) this.orderSeq = "";
		output.writeUTF(this.orderSeq);
		if (this.broker == null) this.broker = "";
		output.writeUTF(this.broker);
		output.writeInt(this.orderQty);
		output.writeInt(this.filledQty);
		output.writeInt(this.reducedQty);
	}
}
