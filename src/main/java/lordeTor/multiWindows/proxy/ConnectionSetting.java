/*
 * Keeps the program's proxy choice and its SOCKS and HTTP proxy details in static fields, loads
 * them from Persistence when the class is first used, and writes them back from every set method.
 * The PROXY_ constants select the mode, and applyTo turns the current mode into the matching call
 * on a ConnectionHandler. The private constructor leaves all state shared across the program
 * through static members.
 */
package lordeTor.multiWindows.proxy;

import java.util.Enumeration;
import java.util.Properties;

import hk.com.symevel.login.client.ConnectionHandler;
import lordeTor.multiWindows.util.Persistence;

/**
 * To save the connection setting.
 *
 */
public class ConnectionSetting {

	public static final int PROXY_DEFAULT = 0;
	public static final int PROXY_NO_PROXY = 1;
	public static final int PROXY_SOCKS = 2;
	public static final int PROXY_HTTP_PROXY = 3;
	private static final String SETTINGNAME = "ConnectionSetting";
	private static final String SETTING_PROXYSETTING = "ProxySetting";
	private static final String SETTING_SOCKSHOST = "SocksHost";
	private static final String SETTING_SOCKSPORT = "SocksPort";
	private static final String SETTING_HTTPPROXYHOST = "HttpProxyHost";
	private static final String SETTING_HTTPPROXYPORT = "HttpProxyPort";
	private static final String SETTING_HTTPPROXYUSER = "HttpProxyUser";
	private static final String SETTING_HTTPPROXYPWD = "HttpProxyPwd";

	/**
	 * Starts at PROXY_NO_PROXY and keeps that value whenever persistence is off or no stored value
	 * parses.
	 */
	private static int proxySetting = PROXY_NO_PROXY;
	
	private static String socksHost = "";
	private static int socksPort = 0;
	
	private static String httpProxyHost = "";
	private static int httpProxyPort = 0;
	private static String httpProxyUser = null;
	private static String httpProxyPwd = null;
	
	private ConnectionSetting() {}
	
	/* A separated set of properties. */
    private static Properties setting = new Properties();

    /* load the setting, no matter the site will use it or not. */
    static {
    	// Runs once at class load, so the getters and applyTo see stored values without an
    	// explicit load call; the field initialisers above have already run because static
    	// initialisation follows source order.
    	loadSetting();
    }

    /**
     * To load the setting from the preference
     */
    public static void loadSetting() {
        // When persistence is off nothing is read and every field keeps its current value.
        if (Persistence.isPersistence()) {
            /* load properties from preference */
            Properties prefProps;
            // Stored entries are merged into setting without clearing it, so a key missing from
            // the store keeps whatever value setting already held.
            if ((prefProps = Persistence.getValue(SETTINGNAME)) != null) {
                    Enumeration it = prefProps.propertyNames();
                    while (it.hasMoreElements()) {
                            String name = (String)it.nextElement();
                            String value = prefProps.getProperty(name);
                            setting.setProperty(name, value);
                    }
            }
            
            String value;
            
            // A malformed number, such as a port stored as "80a", throws NumberFormatException,
            // which is swallowed, leaving the previous value in place.
            try {
            	value = setting.getProperty(SETTING_PROXYSETTING);
            	if (value != null) {
            		proxySetting = Integer.parseInt(value);
            	}
            } catch (Exception e) {}
            
            socksHost = setting.getProperty(SETTING_SOCKSHOST, "");
            
            try {
            	value = setting.getProperty(SETTING_SOCKSPORT);
            	if (value != null) {
            		socksPort = Integer.parseInt(value);
            	}
            } catch (Exception e) {}
            
            httpProxyHost = setting.getProperty(SETTING_HTTPPROXYHOST, "");
            
            try {
            	value = setting.getProperty(SETTING_HTTPPROXYPORT);
            	if (value != null) {
            		httpProxyPort = Integer.parseInt(value);
            	}
            } catch (Exception e) {}
            
            httpProxyUser = setting.getProperty(SETTING_HTTPPROXYUSER, null);
            httpProxyPwd = setting.getProperty(SETTING_HTTPPROXYPWD, null);
            
            // saveSetting writes a missing user or password as "", so mapping the empty string
            // back to null here restores the no-credentials state: saving null and then loading
            // yields null again.
            if ((httpProxyUser != null) && (httpProxyUser.length() == 0)) {
            	httpProxyUser = null;
            }
            
            if ((httpProxyPwd != null) && (httpProxyPwd.length() == 0)) {
            	httpProxyPwd = null;
            }
        }
    }
    
    public static void saveSetting() {
    	// Stays false when persistence is off, so the failure message is printed in that case too.
    	boolean success = false;
        if (Persistence.isPersistence()) {
        	setting.setProperty(SETTING_PROXYSETTING, Integer.toString(proxySetting));
        	// Properties rejects null values, so a null socksHost or httpProxyHost makes this
        	// throw NullPointerException; only the user and password get null checks below.
        	setting.setProperty(SETTING_SOCKSHOST, socksHost);
        	setting.setProperty(SETTING_SOCKSPORT, Integer.toString(socksPort));
        	setting.setProperty(SETTING_HTTPPROXYHOST, httpProxyHost);
        	setting.setProperty(SETTING_HTTPPROXYPORT, Integer.toString(httpProxyPort));
        	// A user of only spaces, such as "  ", is saved as "" and therefore reloads as null.
        	if ((httpProxyUser != null) && (httpProxyUser.trim().length() != 0)) {
            	setting.setProperty(SETTING_HTTPPROXYUSER, httpProxyUser);
        	} else {
        		setting.setProperty(SETTING_HTTPPROXYUSER, "");
        	}
        	if ((httpProxyPwd != null) && (httpProxyPwd.trim().length() != 0)) {
            	setting.setProperty(SETTING_HTTPPROXYPWD, httpProxyPwd);
        	} else {
        		setting.setProperty(SETTING_HTTPPROXYPWD, "");
        	}

            // setting is saved whole, so any keys merged in by loadSetting that this class never
            // writes are saved along with it.
            success = Persistence.setValue(SETTINGNAME, setting);
        }
        
        if (success) {
        	System.out.println("Success save Connection Setting");
        } else {
        	System.out.println("Fail save Connection Setting");
        }
    }
    
    public static void setDefaultProxy() {
		proxySetting = PROXY_DEFAULT;
		saveSetting();
    }
    
    public static void setForceNoProxy() {
		proxySetting = PROXY_NO_PROXY;
		saveSetting();
    }
    
    public static void setSocksProxy(String _socksHost, int _socksPort) {
		proxySetting = PROXY_SOCKS;
		socksHost = _socksHost;
		socksPort = _socksPort;
		saveSetting();
    }

    public static void setHttpProxy(String _httpProxyHost, int _httpProxyPort) {
    	// Passing nulls clears any earlier credentials, since the four-argument form assigns them
    	// unconditionally.
    	setHttpProxy(_httpProxyHost, _httpProxyPort, null, null);
    }

    public static void setHttpProxy(String _httpProxyHost, int _httpProxyPort, String _httpProxyUser, String _httpProxyPwd) {
		proxySetting = PROXY_HTTP_PROXY;
		httpProxyHost = _httpProxyHost;
		httpProxyPort = _httpProxyPort;
		httpProxyUser = _httpProxyUser;
		httpProxyPwd = _httpProxyPwd;
		saveSetting();
    }

	/**
	 * Hands the setting to a connection of the program; called before it connects.
	 */
	public static void applyTo(ConnectionHandler connection) {
		// Any value other than the three named cases, including PROXY_DEFAULT and an unexpected
		// stored number such as 9, falls to setDefaultProxy.
		switch (proxySetting) {
		case PROXY_NO_PROXY:
			connection.setForceNoProxy();
			break;
		case PROXY_SOCKS:
			connection.setSocksProxy(socksHost, socksPort);
			break;
		case PROXY_HTTP_PROXY:
			connection.setHttpProxy(httpProxyHost, httpProxyPort, httpProxyUser, httpProxyPwd);
			break;
		default:
			connection.setDefaultProxy();
			break;
		}
	}

	public static int getProxySetting() {
		return proxySetting;
	}

	public static String getSocksHost() {
		return socksHost;
	}

	public static int getSocksPort() {
		return socksPort;
	}

	public static String getHttpProxyHost() {
		return httpProxyHost;
	}

	public static int getHttpProxyPort() {
		return httpProxyPort;
	}
	
	public static String getHttpProxyUser() {
		return httpProxyUser;
	}
	
	public static String getHttpProxyPwd() {
		return httpProxyPwd;
	}
}
