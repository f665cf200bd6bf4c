/*
 * Keeps Stock objects in one static map keyed by stock code, shared by every instance; each
 * constructor call replaces it. set and getExist both force six-character codes to CNY. Both then
 * read the rate through Currency.exchange, so a Currency instance must exist first.
 */
package hk.com.symevel.database.dbobject.others;

import java.io.Serializable;
import java.util.HashMap;

public class StockMaster implements Serializable {

	private static final String VERSION = "1.3";
	
	public static final void Version(){
		System.out.println("Version : "+VERSION);
	}

	private static HashMap stockmaster = null;

	public StockMaster() {
		stockmaster = new HashMap();
	}

	public void set(Stock dbobject) {
		// A 6-character stock code is always given CNY, whatever currency it had before. When the
		// currency changes, its rate is read from the shared Currency map.
		if (dbobject.stkCode != null && dbobject.stkCode.length() == 6) {
			if (!"CNY".equals(dbobject.currency)) {
				dbobject.currency = "CNY";
				dbobject.rate = Currency.exchange(dbobject.currency);
			}
		}
		// A stock with the same code replaces the earlier entry. A null code is stored under the
		// null key.
		stockmaster.put(dbobject.stkCode, dbobject);
	}

	public Stock get(String stkCode) {
		
		Stock s = (Stock) stockmaster.get(stkCode);
		return s;
	}
	
	/**
	 * Unlike get, this never returns null. A missing code gets a default stock, which is stored
	 * before it is returned.
	 */
	public Stock getExist(String stkCode){
		Stock s = (Stock) stockmaster.get(stkCode);
		if (s == null){
			s = new Stock();
			s.stkCode = stkCode;
			s.name = stkCode;
			s.stkClass ="@DEF";
			s.weight = 0f;			
			s.depositClass = "@DEF";
			s.deposit = 100f;	
			s.currency = "HKD";
			// getExist("000001") has six characters, so the new stock becomes CNY. A null stkCode
			// throws NullPointerException here.
			if (stkCode.length() == 6) s.currency = "CNY";
			
			// If the Currency map has no entry for the chosen currency, the rate comes from its
			// null-key default.
			s.rate = Currency.exchange(s.currency);
			stockmaster.put(s.stkCode, s);
		}
		return s;
	}

	public Stock remove(String stkCode) {
		return (Stock) stockmaster.remove(stkCode);
	}

	public void removeALL() {
		stockmaster.clear();
	}
	
	public HashMap getALL(){
		return stockmaster;
	}
	
	public void setALL(HashMap h){
		stockmaster = h;
	}
}
