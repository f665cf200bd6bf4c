/*
 * Turns a Vector of Portfolio entries into a Vector of String arrays. convert merges entries
 * sharing client and item code into one net row, while convertWP emits one row per entry with its
 * rounded price. Null input gives null and an empty input is returned as is.
 */
package ats.client;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PortfolioConvert {
	/**
	 * Rows are keyed by cltcode and itemcode joined with a dash, and descriptive columns come from
	 * the first entry of each key. Column 5 nets lots (long adds, any other position subtracts),
	 * column 6 sums ordering over long entries, column 7 over the others. Example: L with 5 lots
	 * and ordering 2, plus S with 3 lots and ordering 1, gives "2", "2", "1". Output follows
	 * Hashtable enumeration order, not input order.
	 */
	public static Vector convert(Vector vres) {
		if (vres == null) {
			return null;
		} else if (vres.size() == 0) {
			return vres;
		}
		
		Hashtable htable = new Hashtable();
		int k = 0;
		while (k < vres.size()) {
			Portfolio pf = (Portfolio) vres.get(k++);
			String keypf = pf.cltcode + "-" + pf.itemcode;
			String[] row = (String[]) htable.get(keypf);
			if (row == null) {
				row = new String[8];
				row[0] = pf.cltcode;
				row[1] = pf.itemcode;
				row[2] = pf.commodity;
				row[3] = pf.delivery;
				row[4] = String.valueOf(pf.call);
				row[5] = "0";
				row[6] = "0";
				row[7] = "0";
			}
			int ppos = Integer.parseInt(row[5]);
			int bnum = Integer.parseInt(row[6]);
			int snum = Integer.parseInt(row[7]);
			ppos = (pf.position == 'L') ? ppos + pf.lots: ppos - pf.lots;
			bnum = (pf.position == 'L') ? bnum + pf.ordering: bnum;
			snum = (pf.position == 'L') ? snum: snum + pf.ordering;
			row[5] = String.valueOf(ppos);
			row[6] = String.valueOf(bnum);
			row[7] = String.valueOf(snum);
			htable.put(row[0] + "-" + row[1], row);
		}
		Vector v = new Vector();
		Enumeration enu = htable.elements();
		while (enu.hasMoreElements()) {
			v.add(enu.nextElement());
		}
		return v;
	}

	/**
	 * Unlike convert, input order is kept and counts start at zero for every entry, so column 5 is
	 * just plus or minus that entry's lots.
	 */
	public static Vector convertWP(Vector vres) {
		if (vres == null) {
			return null;
		} else if (vres.size() == 0) {
			return vres;
		}
		
		// PUT the collection of open position
		Vector vtmp = new Vector();
		int k = 0;
		while (k < vres.size()) {
			Portfolio pf = (Portfolio) vres.get(k++);
			String[] row = new String[9];
			row[0] = pf.cltcode;
			row[1] = pf.itemcode;
			row[2] = pf.commodity;
			row[3] = pf.delivery;
			row[4] = String.valueOf(pf.call);
			row[5] = "0";
			row[6] = "0";
			row[7] = "0";

			int ppos = Integer.parseInt(row[5]);
			int bnum = Integer.parseInt(row[6]);
			int snum = Integer.parseInt(row[7]);
			ppos = (pf.position == 'L') ? ppos + pf.lots: ppos - pf.lots;
			bnum = (pf.position == 'L') ? bnum + pf.ordering: bnum;
			snum = (pf.position == 'L') ? snum: snum + pf.ordering;
			row[5] = String.valueOf(ppos);
			row[6] = String.valueOf(bnum);
			row[7] = String.valueOf(snum);
			// Math.rint rounds half to even, so 12.5 becomes "12.0" and 13.5 becomes "14.0".
			row[8] = String.valueOf(Math.rint(pf.price));
			vtmp.add(row);
		}
		return vtmp;
	}
}
