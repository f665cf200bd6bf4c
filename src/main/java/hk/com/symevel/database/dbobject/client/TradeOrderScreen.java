/*
 * Keeps the trades on one screen in a Hashtable keyed by trade reference plus side character.
 * TradeOrder and TradeOrderMod records share that key space.
 */
package hk.com.symevel.database.dbobject.client;

import java.io.Serializable;
import java.util.Hashtable;

public class TradeOrderScreen implements Serializable {
	private static final String VERSION = "1.3";
	public final static void Version()
	{
		System.out.println("Version : "+VERSION);
	}
  private Hashtable monitor = new Hashtable();

  // Records are keyed by trade reference followed by the trade side
  public void newRecord(TradeOrder record) {
    // Example: tradeRefGroup "T100" with side 'B' gives key "T100B"; a null tradeRefGroup gives
    // "nullB".
    monitor.put(""+record.tradeRefGroup+record.tradeSide,record);
  }

  public void newRecord(TradeOrderMod record) {
    monitor.put(""+record.tradeRefGroup+record.tradeSide,record);
  }

  public Hashtable getALL() {
    return monitor;
  }

  /**
   * Builds the same key as newRecord, so "T100" and 'B' finds "T100B". Unlike OrderScreen, a
   * TradeOrderMod stored under that key makes this cast throw ClassCastException.
   */
  public TradeOrder getRecord(String tradeRef,char side) {
    return (TradeOrder)monitor.get(tradeRef+side);
  }

  public TradeOrderMod getNewTypeRecord(String tradeRef,char side) {
    return (TradeOrderMod)monitor.get(tradeRef+side);
  }
}
