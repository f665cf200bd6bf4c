package hk.com.symevel.service.usageII.command;

/**
 * Description : CmdFromFrontend is the customized command from the frontend. Its action
 *               is one of the codes defined below.
 */
public class CmdFromFrontend extends ServerCommand implements java.io.Serializable
{

	public CmdFromFrontend(){};

  public String getClassVersion()
  {
    return "$Id: CmdFromFrontend.java,v 1.1.1.1 2003/06/02 08:40:16 devuser Exp $";
  } 

  public void finalize()
    throws java.lang.Throwable
  {
    super.finalize();
  }
	
	/*****************************************************************************************************
  *
  *        Data Implementation
  *
  ******************************************************************************************************/
	public static final int LOGIN=                  1;
	/**
	 * These codes travel in ServerCommand's action field next to ACTION_FAIL (-1) and ACKNOWLEDGE
	 * (99), so a new code must not take either value. LOGIN is 1.
	 */
	public static final int LOGOUT=                 2;
	public static final int PAUSE_HEARTBEAT=        3;
	public static final int RESUME_HEARTBEAT=				4;
	public static final int WAP_LOGIN=							5; 	
	public static final int WAP_PULL=               6;
	
	
}
