/*
 * Carries an account id, account type, margin reference, cash status and a record list, and
 * serializes them through Externalizable. A null string is written as "" and an empty string reads
 * back as null, so null and "" cannot be told apart after a round trip. The cash status and
 * records go through writeObject and may be null.
 */
package zennevio.sec.margin.client;

import bss.update.v1.CltCashStatusMod;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Vector;

public class SecMarginClient implements Externalizable, Serializable, Cloneable {
	/**
	 * Externalizable streams still record this value, and a reader whose class has a different
	 * value rejects the data.
	 */
	static final long	 serialVersionUID = 20080919L;

	private String		accountId			= null;
	private int			accType				= 98;
	private String		marginRef			= null;
	private CltCashStatusMod		cashStatus			= null;
	private Vector		records				= null;

    /**
     * Shallow copy: the clone shares the cash status object and the records Vector with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		this.accountId = input.readUTF();
		if (this.accountId.equals("")) this.accountId = null;
		this.accType = input.readInt();
		this.marginRef = input.readUTF();
		if (this.marginRef.equals("")) this.marginRef = null;
		this.cashStatus = (CltCashStatusMod)input.readObject();
		this.records = (Vector)input.readObject();
	}

	public void writeExternal(ObjectOutput output) throws IOException {
		if (this.accountId == null)
			output.writeUTF("");
		else
			output.writeUTF(this.accountId);
		output.writeInt(this.accType);
		if (this.marginRef == null)
			output.writeUTF("");
		else
			output.writeUTF(this.marginRef);
		output.writeObject(this.cashStatus);
		output.writeObject(this.records);
	}
}
