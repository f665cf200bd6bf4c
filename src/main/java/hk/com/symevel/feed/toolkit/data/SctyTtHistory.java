/*
 * Keeps a per-security history of Tt2 records in a TreeMap keyed by each record's tickerKey, so
 * values come back in ascending key order. It also remembers the key of the last record put as the
 * latest sequence number. Records enter through putTtArray, which putTt wraps for single records;
 * a batch whose first key is not above the latest sequence replaces the whole history instead of
 * extending it. The three filter methods copy matching records into a new instance, and
 * paramString dumps the map in key order.
 */
package hk.com.symevel.feed.toolkit.data;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SctyTtHistory {
   private String companyCode = "";   
   private TreeMap sctyTTMap = new TreeMap();   
   /**
    * Stays -1 until a non-empty batch is put.
    */
   private int ttHistorySeq = -1; 
   private SctyTtHistory(){}
   
   public SctyTtHistory(String companyCode){
   }
   
   public int getLatestSeqNum(){
      return ttHistorySeq; 
   }
   
   public void putTtArray(Tt2[] allTt){
      if( allTt.length==0) return;
      // A first key at or below the latest sequence is treated as a restart: with the sequence at
      // 13, a batch starting at key 5 clears the map so only that batch remains.
      if( allTt[0].tickerKey <= ttHistorySeq ){
          sctyTTMap.clear();
      }
      
      // The sequence is taken from the last element, so batches are expected in ascending key
      // order; a record whose key is already present replaces the old one.
      ttHistorySeq =  allTt[allTt.length-1].tickerKey;      
      for(int i=0;  i<allTt.length; i++){
         sctyTTMap.put(new Integer(allTt[i].tickerKey), allTt[i]);
      }   
   }
   
   public void putTt(Tt2 Tt){
      Tt2[] allTt = new Tt2[1];
      allTt[0] = Tt;
      putTtArray(allTt);
   }
   
  public Tt2[] toTtArray(){
      // TreeMap values come out sorted by key, so the array is in ascending tickerKey order.
      Tt2[] ret = (Tt2[])( sctyTTMap.values().toArray(new Tt2[0]) );
      return ret;
   }
 
  /*** return the TT history with trade turnover >= filterTurnover ***/  
  public SctyTtHistory getTTTurnoverLargerEqual(long filterTurnover){   
      SctyTtHistory sctyTtHistoryRet = new SctyTtHistory(this.companyCode);                
      Tt2[] allTt = this.toTtArray();      
      // Records are visited in ascending key order, so each putTt on the copy extends it and never
      // clears a record copied earlier.
      for(int i=0; i<allTt.length; i++){
          if( allTt[i].tradeQty * allTt[i].tradePrice >= filterTurnover ){
              sctyTtHistoryRet.putTt(allTt[i]);
          }          
      }
      return sctyTtHistoryRet;
  }
  
  /*** return the TT history with trade quantity >= filterQty ***/  
  public SctyTtHistory getTTQtyLargerEqual(int filterQty){
      SctyTtHistory sctyTtHistoryRet = new SctyTtHistory(this.companyCode);          
      Tt2[] allTt = this.toTtArray();      
      for(int i=0; i<allTt.length; i++){
          if( allTt[i].tradeQty >= filterQty ){
              sctyTtHistoryRet.putTt( allTt[i] );
          }          
      } 
      return sctyTtHistoryRet;
  }
  
  /*** return the TT history with trade quantity <= filterQty ***/
  public SctyTtHistory getTTQtySmallerEqual(int filterQty){
      SctyTtHistory sctyTtHistoryRet = new SctyTtHistory(this.companyCode);              
      Tt2[] allTt = this.toTtArray();      
      for(int i=0; i<allTt.length; i++){
          if( allTt[i].tradeQty <= filterQty ){
              sctyTtHistoryRet.putTt(allTt[i]);
          }          
      } 
      return sctyTtHistoryRet;
  }
  
   /** Build a string of the parameter values
    */
   public String paramString(){
      StringBuffer buffer = new StringBuffer(); 
      buffer.append( "\nSctyTTHistory value :\n" ); 
      
      Set sctyTTKeySet =  sctyTTMap.entrySet();
      for (Iterator iter = sctyTTKeySet.iterator(); iter.hasNext();) {
          Map.Entry keyEntry = (Map.Entry) iter.next();
          buffer.append( "key = " + ((Integer)keyEntry.getKey()).intValue() +" "); 
          buffer.append( "tt2 = " + ((Tt2)keyEntry.getValue()).paramString()  + "\n"); 
      }
             
      return buffer.toString();
   }
}
