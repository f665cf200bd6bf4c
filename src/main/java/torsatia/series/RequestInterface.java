/*
 * Declares, without implementing, the calls a series view makes on its data source: requesting and
 * deleting series by a single String or by a Vector of items, filtered requests keyed by a Series
 * filter with filter index and exchange type, deal and price-depth requests, yes/no lookups on a
 * code string, and getters for codes, details and a time difference.
 */
package torsatia.series;

import omni.db.RecSeriesItem;
import omni.obj.client.Series;

public interface RequestInterface {
  public void seriesRequested(String item, int dscIndex);

  public void seriesRequested(java.util.Vector items, int dscIndex);
  
  public void deleteAll(java.util.Vector items);

  public void seriesDeleted(String item);

  public void filteredSeriesDelete(Series filter, int filterIndex, int exchangeType,
                                   byte[] connIds);

  public void filteredSeriesRequested(Series filter, int filterIndex, int exchangeType);

  /**
   * Same arguments as the three-argument form plus a byte array of connection ids;
   * filteredOptionRequested below extends this list with a short type and an int unit.
   */
  public void filteredSeriesRequested(Series filter, int filterIndex, int exchangeType,
                                      byte[] connIds);

  public void checkSeries(String item);

  public void dealSeriesRequested(String item, int lastLines);

  public void dealHistoryRequested(long startTime, long endTime);

  public void priceDepthRequested(String item);

  public void priceDepthUnpush(String item);

  public void priceDepthUnpushAll();

  public boolean marketContain(String code);

  public boolean quoteContain(String code);

  public boolean turboContain(String code);

  public boolean dimingContain(String code);

  public java.util.Vector removeUnpushCode(java.util.Vector rawCodes);

  public void filteredOptionRequested(Series filter, int filterIndex, int exchangeType,
                                      byte[] connIds, short type, int unit);

  public String getTurboCode();

  public String getDimingCode();
  
  public RecSeriesItem getRecSeriesItem(String insCode);
  
  public String getRecSeriesDetails(String insCode);

  public void seriesRequestedAllTMC(int level);
  
  public long getTimeDiff();
  
  public String getVcmDetails(String code);
}
