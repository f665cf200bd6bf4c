/*
 * Receives URLs requested from the message frame's hyperlinks; DEFAULT ignores them.
 */
package hk.com.symevel.login.client;

import java.net.URL;

public interface HyperlinkListener2 {
	static final HyperlinkListener2 DEFAULT = new HyperlinkListener2() {
		public final void requestHyperlink(URL url) {
		}
	};
	void requestHyperlink(URL url);
}
