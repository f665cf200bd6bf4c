/*
 * Holds a client's quota and usage figures on top of Counter's login id, plan, state and expiry
 * check, as plain int fields that start at zero. Each getter returns its field and each setter
 * overwrites it. Nothing here checks ranges or derives one field from another, and the class stays
 * serializable through Counter.
 */
package hk.com.symevel.service.usageII.counter;

public class CounterQuote extends Counter {
	
	public CounterQuote() {}

  public String getClassVersion()
  {
    return "$Id: CounterQuote.java,v 1.1.1.1 2003/06/02 08:40:17 devuser Exp $";
  }
  
  public void finalize()
    throws java.lang.Throwable
  {
    super.finalize();
  }
  
  public int getBasicMinsLeft() {
  	return basicMinsLeft;
  }
  
  public int getStoreValueLeft() {
  	return storeValueLeft;
  }

	/**
	 * Kept apart from storeValueLeft, and nothing here converts one into the other, so a caller
	 * changing either must set both itself.
	 */
	public int getStoreValueLeftInMins() {
		 return storeValueLeftInMins;
	}

  /**
   * Seconds and minutes consumed are separate fields, and setting one does not update the other.
   */
  public int getTotalSecsConsumed() {
  	return totalSecsConsumed;
  }
  
  public int getTotalMinsConsumed() {
 		return totalMinsConsumed;
  }
  
  public int getTotalStoreValueConsumed() {
  	return totalStoreValueConsumed;
  }
  
  public int getTotalMinsAvailable() {
  	return totalMinsAvailable;
  }
  
  /**********************************************************************************************
  *
  *   Setter method  for the attributes
  *
  ***********************************************************************************************/
  
	public void setBasicMinsLeft( int min ) {
		basicMinsLeft=min;
	}

  public void setStoreValueLeft( int value ) {
  	storeValueLeft=value;
  }

	public void setStoreValueLeftInMins( int min ) {
		 storeValueLeftInMins=min;
	}
  
  public void setTotalSecsConsumed(int secs) {
  	totalSecsConsumed=secs;
  }

  public void setTotalMinsConsumed( int mins) {
 		totalMinsConsumed=mins;
  }  

	public void setTotalStoreValueConsumed( int value ){	
  	totalStoreValueConsumed=value;
  }  
  
  /**
   * Negative values, or values above what is left, are stored as given.
   */
  public void setTotalMinsAvailable( int minsAvailable) {
  	totalMinsAvailable=minsAvailable;
  } 


        /*******************************************************************
  *
  *    Data Implementation
  *
  ********************************************************************/
	private int basicMinsLeft=0;
	private int storeValueLeft=0;
	private int storeValueLeftInMins=0;
	private int totalSecsConsumed=0;
	private int totalMinsConsumed=0;
	private int totalStoreValueConsumed=0;
	private int totalMinsAvailable=0;
	
}
