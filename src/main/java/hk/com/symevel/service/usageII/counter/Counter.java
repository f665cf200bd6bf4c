package hk.com.symevel.service.usageII.counter;

import java.util.Calendar;

/**
 * Description : This data object contains the major information of a client
 * 				 corresponds to a particular login Id. It is utilized by the
 *				     server to maintain the critical parameters in the usage
 *					   control server	 
 * i.e. 	-login Id, which is the key to the client table
 *				  -planId
 *				  -current mode/status i.e. currently counting period, non-counting period
 *				  -to prompt the user expiration, to prompt upgrade
 *				  -expire date , up to 10 digits yyyy/mm/dd. default is empty, when null or
 *             shorter than 10 characters, nearlyExpire() ignores it
 */
public class Counter implements java.io.Serializable {
	public Counter() {}

  public String getClassVersion()
  {
    return "$Id: Counter.java,v 1.1.1.1 2003/06/02 08:40:17 devuser Exp $";
  }

  public void finalize()
    throws java.lang.Throwable
  {
    super.finalize();
  }

	public String getExpireDate() {
		return (expireDate!=null) ? expireDate : "";
	}

	public String getLoginId() {
		return loginId;
	}

	public int getPlanId() {
		return planId;
	}

	public void setExpireDate( String expire) {
		expireDate=expire;
	}

	public void setLoginId(String id) {
		loginId=id;
	}

	public int getState() {
		return state;
	}

	public void setState( int newState ) {
		state=newState;
	}

	public void setPlanId(int id) {
		planId=id;
	}
	
	/**
	 * True when the expiry date falls in the current month or any earlier month, so every day of
	 * the current month counts. A later month or year gives false.
	 */
	public boolean nearlyExpire() {
		if( (expireDate == null) || (expireDate.length() < 10) ) {
			return false;
		}
		// Assumes the yyyy/mm/dd layout. The separators are not checked, and non-digit fields make
		// parseInt throw NumberFormatException.
		int year = Integer.parseInt(expireDate.substring(0,4));
		int month= Integer.parseInt(expireDate.substring(5,7));
		int day=   Integer.parseInt(expireDate.substring(8,10));
		
		Calendar today=Calendar.getInstance();
		if( year > today.get(today.YEAR) ) {
			return false;
		}	else if( year < today.get(today.YEAR) ) {
			return true;
		} else {
			// Calendar.MONTH is zero-based, hence the +1 before comparing with the parsed month.
			if( month > today.get(today.MONTH)+1 ) {
				return false;
			} else if (month < today.get(today.MONTH)+1) {
				return true;
			} else {
				int lastDay=today.getActualMaximum(today.DAY_OF_MONTH);
				// In a 30-day month, day 30 gives true and day 31 gives false.
				if( day <= lastDay ) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
	
	
	
	/*****************************************************************************************************
  *
  *        Data Implementation
  *
  ******************************************************************************************************/
	protected String loginId;
	/**
	 * planId stays -1 until setPlanId is called. State 0 matches none of the modes below.
	 */
	protected int planId=-1;
	protected int state=0; 
	// the state indicates the current mode/status of the client
	// state=1, currently counting period on the basis of minutes 
	// state=2, non-counting period, outside the business hour
	// state=3, force logout the client due to reach limit
	//          the minute or store value has run out
	protected String expireDate="";  
	// the yyyy/mm/dd, up to 10 digits to prompt the user expiration
	
	public static final int COUNTING_PERIOD=             1;
	public static final int NON_COUNTING_PERIOD=         2;
	public static final int FORCE_LOGOUT=                3;
	public static final int PROMPT_PAYMENT=              4;
	public static final int PROMPT_EXPIRE=               5;
	
	
}
