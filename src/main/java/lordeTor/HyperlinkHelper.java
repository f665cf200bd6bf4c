package lordeTor;

import java.net.MalformedURLException;

/**
 * Link opener used by the login side; it hands on to LayoutHandler.
 */
public final class HyperlinkHelper {

    private HyperlinkHelper() {
    }

    /**
     * Throws only when reportError is true; otherwise LayoutHandler drops a bad address.
     */
    public static void openLink(String url, boolean reportError) throws MalformedURLException {
        LayoutHandler.openLink(url, reportError);
    }
}
