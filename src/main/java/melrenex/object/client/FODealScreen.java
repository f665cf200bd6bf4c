/*
 * Keeps FODeal records in a Hashtable keyed by series_id, a dash and tx_nbr, so a second record
 * with the same pair replaces the first.
 */
package melrenex.object.client;

import java.io.Serializable;
import java.util.Hashtable;

public class FODealScreen implements Serializable 
{
   private static final String VERSION = "1.3";

   public static final void Version() {
      System.out.println("Version : "+VERSION);
   }

   private Hashtable monitor = new Hashtable();

   public void newRecord(FODeal record) {
      monitor.put(record.series_id+"-"+record.tx_nbr,record);

   }

   public Hashtable getALL() {
      return monitor;
   }

   /**
    * Builds the same key as newRecord, for example "S1-7" for series_id "S1" and tx_nbr 7. A pair
    * that was never stored returns null.
    */
   public FODeal getRecord(String series_id,int tx_nbr) {

      return (FODeal)(monitor.get(series_id+"-"+tx_nbr));
   }
}
