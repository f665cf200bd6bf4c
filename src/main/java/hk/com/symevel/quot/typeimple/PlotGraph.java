/*
 * Holds a series of plot values with its key, highest and lowest values, period and start and end
 * times, and writes them itself through Externalizable. readExternal must read fields in exactly
 * the order writeExternal writes them, so any reordering or added field in one needs the same
 * change in the other.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;

public class PlotGraph implements Externalizable {

	static final long serialVersionUID = 7188080843075826330L;
	public String keyCode = "";
	public double highestValue = 0.0D;
	public double lowestValue = 0.0D;
	public int secPeriod = 60;
	public int maxNumValues = 0;
	public GregorianCalendar startTime = new GregorianCalendar();
	public GregorianCalendar endTime = new GregorianCalendar();
	public int closeOnIndex = 0;
	public ArrayList valueList = new ArrayList(400);

	public void readExternal(ObjectInput oi) throws IOException, ClassNotFoundException {
		keyCode = oi.readUTF();
		highestValue = oi.readDouble();
		lowestValue = oi.readDouble();
		secPeriod = oi.readInt();
		maxNumValues = oi.readInt();
		startTime = new GregorianCalendar();
		// Each calendar travels only as epoch milliseconds, so the restored calendar takes the
		// reading JVM's default time zone.
		startTime.setTime(new Date(oi.readLong()));
		endTime = new GregorianCalendar();
		endTime.setTime(new Date(oi.readLong()));
		closeOnIndex = oi.readInt();
		valueList = (ArrayList)oi.readObject();
	}

	public void writeExternal(ObjectOutput oo) throws IOException {
		// writeUTF throws NullPointerException if keyCode is null.
		oo.writeUTF(keyCode);
		oo.writeDouble(highestValue);
		oo.writeDouble(lowestValue);
		oo.writeInt(secPeriod);
		oo.writeInt(maxNumValues);
		oo.writeLong(startTime.getTime().getTime());
		oo.writeLong(endTime.getTime().getTime());
		oo.writeInt(closeOnIndex);
		oo.writeObject(valueList);
	}
}
