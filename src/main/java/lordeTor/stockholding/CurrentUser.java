/*
 * Process-wide login name; empty until set, then read when building holding URLs.
 */
package lordeTor.stockholding;

public final class CurrentUser {
	private static String user = "";

	public static String getUser() {
		return user;
	}

	public static void setUser(String loginName) {
		user = loginName;
	}
}
