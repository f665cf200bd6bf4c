package hk.com.symevel.feed.toolkit.channel;

/**
 * The user a request is made for.
 */
public class ConnectionContext {
	/**
	 * "" until a user is set.
	 */
	public String uname = "";
}
