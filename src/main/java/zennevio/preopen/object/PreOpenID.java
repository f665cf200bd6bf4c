/*
 * Integer codes naming pre-open order operations, with values between 4501 and 4541 in
 * non-consecutive groups; the class holds no instance state.
 */
package zennevio.preopen.object;

import java.io.Serializable;

/*****************************************************
<p>Pre-Open ID
******************************************************/
public class PreOpenID
	implements Serializable
{
	private static final String VERSION = "1.1";

		/**
		 * Prints the class version string to standard output.
		 */
		public static final void Version()
		{
			System.out.println("Version : " + VERSION);
		}
	public final static int NEW_ORDER = 4501;
	public final static int CANCEL_ORDER = 4502;
	public final static int MODIFY_ORDER = 4503;
	public final static int GET_ORDERS = 4506;
	public final static int PRE_OPEN_USER_REF = 4507;
	public final static int ORDER_UPDATED = 4508;
	public final static int PRE_OPEN_CREDIT_CHECK = 4509;

	/**
	 * Order workflow steps: making, approving, rejecting, confirming and updating status.
	 */
	public final static int MAKE_ORDER = 4521;
	public final static int ORDER_APPROVE = 4522;
	public final static int ORDER_REJECT = 4523;
	public final static int ORDER_CONFIRM = 4524;
	public final static int UPDATE_STATUS = 4525;

	/**
	 * Administrative actions on order limits, account holdings and the agent.
	 */
	public final static int RESET_ORDER_LIMIT = 4531;
	public final static int RESET_ACC_HOLDING = 4532;
	public final static int STOP_AGENT = 4535;
	public final static int GET_PREPARED_ORDERS = 4536;

	public final static int PREOPEN_AGENT_RESET = 4538;
	public final static int PREOPEN_RESET = 4539;
	public final static int REQ_REJECT_CONFIRM = 4540;

	public final static int PREOPEN_DBS_RESTART = 4541;
}
