package hk.com.symevel.service.usageII.counter;

/**
 * Adds a deposit and a rebate-minute balance separate from basicMinsLeft. All start at 0, and the
 * setters store values as given.
 */
public class CounterZero extends CounterWap {
	public CounterZero() {
		super();
	}
	/**
	 * return the class version
	 * @return java.lang.String, the class version
	 */
	public String getClassVersion() {
		return "$Id: CounterZero.java,v 1.2 2003/06/03 09:29:26 devuser Exp $";
	}
	/**
	 * Return the deposit
	 * @return float
	 */
	public float getDeposit() {
		return deposit;
	}
	/**
	 * Return the rebate minutes left
	 * @return int
	 */
	public int getRebateMinsLeft() {
		return rebateMinsLeft;
	}
	/**
	 * Return the total consumed rebate quota
	 * @return int
	 */
	public int getTotalRebateMinsConsumed() {
		return totalRebateMinsConsumed;
	}
	/**
	 * Method to finalize the class
	 * @exception java.lang.Throwable
	 */
	public void finalize() throws java.lang.Throwable {
		super.finalize();
	}
	/**
	 * Set the deposit
	 * @param newDeposit float
	 */
	public void setDeposit(float newDeposit) {
		deposit=newDeposit;
	}
	/**
	 * Set the number of rebate minutes left
	 * @param newRebateMinsLeft int
	 */
	public void setRebateMinsLeft(int newRebateMinsLeft) {
		rebateMinsLeft=newRebateMinsLeft;
	}
	/**
	 * Set the number of minutes consumed for the rebate quota
	 * @param newTotalRebateMinsConsumed int
	 */
	public void setTotalRebateMinsConsumed(int newTotalRebateMinsConsumed) {
		totalRebateMinsConsumed=newTotalRebateMinsConsumed;
	}
	
	/**
	 * deposit is a float, so amounts with fractions are held approximately and exact equality
	 * after arithmetic is not reliable.
	 */
	private float deposit=0;
	private int rebateMinsLeft=0;
	private int totalRebateMinsConsumed=0;
}
