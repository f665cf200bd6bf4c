package netcheck;

import hk.com.symevel.login.client.HttpTunnelSocket;

import java.io.IOException;
import java.net.InetSocketAddress;

/*
 * Socket to the target through an HTTP proxy (CONNECT), connected on construction.
 */

public final class HttpProxySocket extends HttpTunnelSocket
{
    public HttpProxySocket(String proxyHost, int proxyPort, String user, String pwd, String targetIp, int targetPort)
        throws IOException
    {
        super(proxyHost, proxyPort, user, pwd);
        // Connects during construction with timeout 0; a failure comes out as the constructor's
        // IOException.
        connect(new InetSocketAddress(targetIp, targetPort), 0);
    }
}
