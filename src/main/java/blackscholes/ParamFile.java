/*
 * Holds the pricing tables as static fields, so every instance and the Parameter subclass see one
 * shared set per class loader. Externalizable reading and writing move that whole shared set, so
 * reading any instance replaces the tables for the entire process. getSpanMargin converts a series
 * id into commodity, segment, expiry and strike, then asks SPANTable for the matching parameters.
 */
package blackscholes;

import ats.client.SeriesConvert;

import blackscholes.util.SPANParam;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.TreeMap;

public class ParamFile implements Externalizable, Serializable, Cloneable
{
    static final long serialVersionUID = 20220419L;
    
    private static Hashtable seriesTable = new Hashtable();
    public static Hashtable marginTable = new Hashtable();
    private static Hashtable optionTable = new Hashtable();
    /**
     * TreeMap keeps its keys sorted, unlike the Hashtable fields.
     */
    private static TreeMap expiryMap = new TreeMap();
    private static TreeMap strikeMap = new TreeMap();
    private static SPANTable spanTable = null;
    /**
     * Defaults to 1 until a read of serialized data replaces it.
     */
    public static double scaleFactor = 1.;

    public Object clone() throws CloneNotSupportedException
    {
	return super.clone();
    }

    /**
     * Fields must be read in the same order writeExternal writes them, ending with the raw double.
     * Assigning to the static fields discards the tables held before the read.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
	seriesTable = (Hashtable) in.readObject();
	marginTable = (Hashtable) in.readObject();
	optionTable = (Hashtable) in.readObject();
	expiryMap = (TreeMap) in.readObject();
	strikeMap = (TreeMap) in.readObject();
	spanTable = (SPANTable) in.readObject();
	scaleFactor = in.readDouble();
    }

    /**
     * Writes the static class-wide tables, so every instance writes the same content.
     */
    public void writeExternal(ObjectOutput out) throws IOException
    {
	out.writeObject(seriesTable);
	out.writeObject(marginTable);
	out.writeObject(optionTable);
	out.writeObject(expiryMap);
	out.writeObject(strikeMap);
	out.writeObject(spanTable);
	out.writeDouble(scaleFactor);
    }    
	
    /**
     * Returns 0 when the series id cannot be converted or no SPAN parameters match, so a zero
     * result does not separate "free" from "not found". From the converted parts, ss[1] gives year
     * and month: "202406" yields year 2024 and month 6. ss[3] is the strike, and a part that is
     * not numeric throws NumberFormatException.
     */
    public static double getSpanMargin(String seriesId)
    {
	String[] ss = SeriesConvert.id_to_gem(seriesId);
	if (ss == null)
	    return 0;

	String commodity = SeriesConvert.gem_to_commodity(ss[0]);
	SPANParam sp = SPANTable.findSpanParam(commodity, ss[2].charAt(0), Integer.parseInt(ss[1].substring(0,4)), Integer.parseInt(ss[1].substring(4)), Integer.parseInt(ss[3]));
	if (sp == null)
	    return 0;

	// For these two commodities only a fifth of the minimum is returned: a shortOptionMinimum of
	// 1000 gives 200.
	if (commodity.equalsIgnoreCase("MHI") || commodity.equalsIgnoreCase("MCH"))
	    return sp.shortOptionMinimum * 0.2;

	return sp.shortOptionMinimum;
    }

}
