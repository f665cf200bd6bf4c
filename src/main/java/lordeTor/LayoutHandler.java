package lordeTor;

import java.net.MalformedURLException;
import java.net.URL;

import lordeTor.tradeonly.URLLinkAction;

/**
 * Opens web links in the system browser and answers whether the paid quote service is available.
 */
public final class LayoutHandler {

    private LayoutHandler() {
    }

    /**
     * No usage service confirms a paid-up account in this process, so the answer is always "not
     * available".
     */
    public static boolean isServiceAvailable() {
        return false;
    }

    /**
     * A malformed address is thrown back when reportError is true and dropped quietly otherwise.
     * URLLinkAction opens the link on its own thread.
     */
    public static void openLink(String url, boolean reportError) throws MalformedURLException {
        try {
            // Parsed only to test the syntax; nothing here checks that the address can be reached.
            new URL(url);
        } catch (MalformedURLException e) {
            if (reportError) {
                throw e;
            }
            return;
        }
        // Only addresses that parsed reach URLLinkAction.
        new URLLinkAction(url);
    }
}
