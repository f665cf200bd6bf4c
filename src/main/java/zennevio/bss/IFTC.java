package zennevio.bss;

/**
 * Takes the trade classification chosen in ae.TradeClass: short sell, hedge and origin flags
 * for the following orders.
 */
public interface IFTC extends Marker {
  /**
   * All three flags come in one call, so each call replaces the whole classification.
   */
  public void setClassification(char shortSell, char hedge, char origin);
}
