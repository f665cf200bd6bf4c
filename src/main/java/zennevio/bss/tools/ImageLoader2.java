/*
 * Downloads an image from a URL string through the proxy mode reported by ConnectionSetting and
 * decodes it with ImageIO. Any failure is printed and null is returned.
 */
package zennevio.bss.tools;

import java.awt.Image;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import javax.imageio.ImageIO;

import lordeTor.multiWindows.proxy.ConnectionSetting;

public final class ImageLoader2 {
	public static Image loadImage(String imagePath) {
		Image image = null;
		InputStream is = null;
		try {
			URL url = new URL(imagePath);
			URLConnection conn = null;
			
			// Mode 0 uses the default proxy selection, 1 connects directly, 2 goes through a SOCKS
			// proxy and 3 through an HTTP proxy. Any other value leaves conn null, and the method
			// returns null.
			switch (ConnectionSetting.getProxySetting()) {
			case 0:
				conn = url.openConnection();
				break;
			case 1:
				conn = url.openConnection(Proxy.NO_PROXY);
				break;
			case 2:
				{
					InetSocketAddress addr = new InetSocketAddress(ConnectionSetting.getSocksHost(),ConnectionSetting.getSocksPort());
					Proxy proxy = new Proxy(Proxy.Type.SOCKS,addr);
					conn = url.openConnection(proxy);
				}
				break;
			case 3:
				{
					InetSocketAddress addr = new InetSocketAddress(ConnectionSetting.getHttpProxyHost(),ConnectionSetting.getHttpProxyPort());
					Proxy proxy = new Proxy(Proxy.Type.HTTP,addr);
					conn = url.openConnection(proxy);
				}
				break;
			}
			if (conn == null) {
				return null;
			}
			
			// Three-second read and connect timeouts keep a stalled host from blocking the caller
			// for long.
			conn.setReadTimeout(3000);
			conn.setConnectTimeout(3000);
			conn.setDoOutput(false);
			is = conn.getInputStream();
			if (is != null) {
				// ImageIO.read returns null when no registered reader recognises the data, so an
				// unknown format also yields null.
				image = ImageIO.read(is);
			}
		}catch(Exception e) {
			System.out.println("ReadImageErr - "+e);
		}finally{
			try {
				is.close();
			} catch (Exception ex) {
			}
		}
		return image;
	}
}
