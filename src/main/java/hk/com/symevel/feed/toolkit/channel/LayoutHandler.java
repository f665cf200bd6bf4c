/*
 * Contract for a subscriber: it reports whether it is active, takes messages by type and key, and
 * gives a UserInfo whose key identifies it.
 */
package hk.com.symevel.feed.toolkit.channel;

/**
 * A subscriber of a ChannelVector.
 */
public abstract class LayoutHandler {

	public static class UserInfo {
		public String key = "";
	}

	public abstract boolean isActivate();

	public abstract void writeObject(int type, Object key, Object msg);

	public abstract UserInfo getUserInfo();
}
