package blackscholes;

import blackscholes.util.SPANParam;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;

public class SPANTable implements Externalizable, Serializable, Cloneable
{
    static final long serialVersionUID = 20220419L;
    
    /**
     * Map from commodity plus segment to a TreeMap of yyyymm expiry text, each holding a TreeMap
     * of strike text to SPANParam.
     */
    private static Hashtable spanParams = new Hashtable();
	
    /**
     * Falls back to the nearest earlier expiry and a nearby strike when no exact entry exists;
     * returns null and prints an error when nothing fits.
     */
    public static SPANParam findSpanParam(String commodity, char segment, int expiry_year, int expiry_month, int strike)
    {
	// Look up the expiry table by commodity code and segment code
	TreeMap tm = (TreeMap)spanParams.get(commodity+segment);
	if (tm == null) {
	    System.out.println("Error :  no suitable SPAN value for " + commodity + "/" + segment + "/");
	    return null;
	}

	TreeMap sp = null;

	// For example, year 2024 and month 6 give the key "202406".
	String expiry_date = String.valueOf(expiry_year*100+expiry_month);
	sp = (TreeMap)tm.get(expiry_date);
	// Keys are compared as numbers here, and the first key not after the wanted month is the
	// latest earlier one since the walk is descending.
	if (sp == null) //no exact month=>find the last month
	    for (Iterator it=tm.descendingKeySet().iterator(); it.hasNext(); ) {
		String tmpDate = (String)it.next();

		//find the previous month
		if (Integer.parseInt(tmpDate) <= expiry_year*100+expiry_month) {
		    sp = (TreeMap)tm.get(tmpDate);
		    break;
		}
	    }

	if (sp == null) {
	    System.out.println("Error :  no suitable SPAN value for " + commodity + "/" + segment + "/" + Integer.parseInt(expiry_date) + "/");
	    return null;
	}

	SPANParam spanParam = null;

	// Strike keys are strings in a TreeMap, so iteration is in text order, not numeric order;
	// "1000" sorts before "900".
	spanParam = (SPANParam)sp.get(String.valueOf(strike));

	if (spanParam == null) {
	    //match the strike price by a gap method
	    int smallStrike = 0;
	    TreeMap byValue = new TreeMap();
	    for (Iterator it=sp.keySet().iterator(); it.hasNext(); ) {
		String strikeStr = (String)it.next();
		byValue.put(Integer.valueOf(Integer.parseInt(strikeStr)), strikeStr);
	    }
	    for (Iterator it=byValue.keySet().iterator(); it.hasNext(); ) {
		int tmpStrike = ((Integer)it.next()).intValue();

		// Takes the entry below the first key greater than the strike; when that is the first key,
		// the first key itself is used.
		if (strike > smallStrike && strike < tmpStrike) {
		    if (smallStrike != 0)
			spanParam = (SPANParam)sp.get(byValue.get(Integer.valueOf(smallStrike)));
		    else
			spanParam = (SPANParam)sp.get(byValue.get(Integer.valueOf(tmpStrike)));
		    break;
		}

		smallStrike = tmpStrike;
	    }

	    // A strike above every key uses the numerically highest key.
	    if (spanParam == null) //if still not found, match the last item
		spanParam = (SPANParam)sp.get(byValue.get(byValue.lastKey()));
	}

	if (spanParam == null) {
	    System.out.println("Error :  no suitable SPAN value for " + commodity + "/" + segment + "/" + Integer.parseInt(expiry_date) + "/" + strike + "/");
	    return null;
	}

	return spanParam;
    }

    public Object clone() throws CloneNotSupportedException
    {
	return super.clone();
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
	// Replaces the static map, so reading any instance changes lookups for all callers.
	spanParams = (Hashtable) in.readObject();
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
	out.writeObject(spanParams);
    }

}
