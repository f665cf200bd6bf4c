/*
 * Holds an account's margin figures (balances, required margin, collateral, debit, limit, a
 * timestamp and a confirmed flag) and serializes them through Externalizable. As in writeExternal,
 * a null string is written as "" and an empty string reads back as null. Every field is a
 * primitive or a String, so a shallow clone already gives a copy that changes independently.
 */
package zennevio.sec.margin.client;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

public class SecMarginStatus implements Externalizable, Serializable, Cloneable {
	static final long	 serialVersionUID = 20110928L;

	public String		accountId			= null;
	private int			accType				= 98;
	private String		marginRef			= null;
	private double		cashBalance	= 0.0;
	private double		marginBalance= 0.0;
	private double		securitiesValue = 0.0;
	public double		requiredMargin	= 0.0;
	public double		collateral		= 0.0;
	public double		debit			= 0.0;
	public double		totalLimit		= 0.0;
	public long			timestamp		= 0;
	public boolean		confirmed		= false;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

	/**
	 * Must read each field in the same order and type that writeExternal writes it; a mismatch
	 * shifts every later value.
	 */
	public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
		this.accountId = input.readUTF();
		if (this.accountId.equals("")) this.accountId = null;
		this.accType = input.readInt();
		this.marginRef = input.readUTF();
		if (this.marginRef.equals("")) this.marginRef = null;
		this.cashBalance = input.readDouble();
		this.marginBalance = input.readDouble();
		this.securitiesValue = input.readDouble();
		this.requiredMargin = input.readDouble();
		this.collateral = input.readDouble();
		this.debit = input.readDouble();
		this.totalLimit = input.readDouble();
		this.timestamp = input.readLong();
		this.confirmed = input.readBoolean();
	}

	/**
	 * The eleven numeric and boolean values follow the two strings in a fixed order that
	 * readExternal repeats.
	 */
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
		output.writeDouble(this.cashBalance);
		output.writeDouble(this.marginBalance);
		output.writeDouble(this.securitiesValue);
		output.writeDouble(this.requiredMargin);
		output.writeDouble(this.collateral);
		output.writeDouble(this.debit);
		output.writeDouble(this.totalLimit);
		output.writeLong(this.timestamp);
		output.writeBoolean(this.confirmed);
	}
}
