package lordeTor.multiWindows.proxy;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Properties;

import lordeTor.multiWindows.util.Persistence;

import org.junit.jupiter.api.Test;

/** The proxy chosen in the connection dialog is stored and read back. */
class ConnectionSettingTest {

    @Test
    void httpProxyIsSavedAndReadBack() {
        try {
            // Empty user and password.
            ConnectionSetting.setHttpProxy("127.0.0.1", 3128, "", "");
            Properties stored = Persistence.getValue("ConnectionSetting");
            assertEquals("127.0.0.1", stored.getProperty("HttpProxyHost"));
            // The port is stored as text.
            assertEquals("3128", stored.getProperty("HttpProxyPort"));

            ConnectionSetting.loadSetting();
            assertEquals(ConnectionSetting.PROXY_HTTP_PROXY, ConnectionSetting.getProxySetting());
            assertEquals(3128, ConnectionSetting.getHttpProxyPort());
            // a blank user is kept as "no user"
            assertEquals(null, ConnectionSetting.getHttpProxyUser());
        } finally {
            ConnectionSetting.setForceNoProxy();
        }
    }
}
