/*
 * Adds one usage figure, the WAP seconds consumed, to the quota fields of CounterQuote. It starts
 * at zero, and its setter overwrites it with no check.
 */
package hk.com.symevel.service.usageII.counter;

public class CounterWap extends CounterQuote {

  public CounterWap() {}

  public String getClassVersion()
  {
    return "$Id: CounterWap.java,v 1.1.1.1 2003/06/02 08:40:17 devuser Exp $";
  }

  public void finalize()
    throws java.lang.Throwable
  {
    super.finalize();
  }
  
  public int getTotalWapSecsConsumed() {
  	return totalWapSecsConsumed;
  }
  
  /**
   * Kept apart from the inherited totalSecsConsumed, and neither field updates the other.
   */
  public void setTotalWapSecsConsumed(int secs) {
  	totalWapSecsConsumed=secs;
  }

  /******************************************************************
  *
  *   data implementation
  *
  ******************************************************************/  
  private int totalWapSecsConsumed=0;
}
