/*
 * Builds one TLS 1.2 socket factory on first use and hands that same factory to every later
 * caller. The method is synchronized, so two threads cannot build it at once.
 */
package hk.com.symevel.queue;

import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS 1.2 client sockets, trusting the JVM's trust store (javax.net.ssl.trustStore).
 */
public class SSLFactoryProvider {

	private static SSLSocketFactory factory;

	public static synchronized SSLSocketFactory getClientSSLSocketFactory() throws IOException {
		if (factory == null) {
			try {
				SSLContext sc = SSLContext.getInstance("TLSv1.2");
				// Null key managers, trust managers and random source select the JVM defaults.
				sc.init(null, null, null);
				factory = sc.getSocketFactory();
			} catch (GeneralSecurityException e) {
				throw new IOException(e);
			}
		}
		return factory;
	}
}
