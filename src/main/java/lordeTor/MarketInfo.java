/*
 * Holds a fixed site name and site address in static fields, read through static getters.
 */
package lordeTor;

public class MarketInfo {

  public static String getSiteName() {
    return siteName;
  }

  public static String getSiteUrl() {
    return siteUrl;
  }

  /******************************** member variables ********************************/
  private static String siteName = "Sample Quotes";
  private static String siteUrl = "www.quote-site.example";
}
