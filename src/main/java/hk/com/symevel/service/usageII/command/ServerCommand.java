package hk.com.symevel.service.usageII.command;

/**
 * Description :  It is a command sent between the frontend client and a server class 
 *				 	The command has a String identifying the loginId of the user.
 *                It has an integer action code.
 *					Depending on the type of the action, the content of the object will be filled with something
 */

public class ServerCommand implements java.io.Serializable {

	/*****************************************************************************************************
	*
	*        Method Implementation
	*
	******************************************************************************************************/
	
	public ServerCommand() {};
	
	public String getClassVersion() {
		return "$Id: ServerCommand.java,v 1.1.1.1 2003/06/02 08:40:16 devuser Exp $";
	}
	
	public void finalize()
	throws java.lang.Throwable {
		super.finalize();
	}

	public void setAction(int ac) {
	  action = ac;
	}

	public int getAction() {
		return action;
	}

	/**
	 * Content may be any object whose meaning depends on the action. It is a serialized field, so
	 * content that is not Serializable makes writing the command fail.
	 */
	public void setContent( Object obj ) {
		content = obj;
	}

	public Object getContent() {
		return content;	
	}
	
	public void setLoginId(String id) {
		loginId=id;
	}

	public String getLoginId() {
		return loginId;
	}
		
	/**
	 * A new command has action 0, which neither these codes nor the frontend codes use.
	 */
	public static final int ACTION_FAIL=       -1;
	public static final int ACKNOWLEDGE=       99;
	
	/*****************************************************************************************************
	*
	*        Data Implementation
	*
	******************************************************************************************************/
	private String loginId;
	private int action;
	private Object content;	
	
}
