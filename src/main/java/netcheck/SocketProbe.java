/*
 * Probes one host:port over TCP on its own thread. run parses the port and checks the Java
 * version. It then opens and closes a socket according to the mode: default, direct with no proxy,
 * through a SOCKS proxy, or through an HttpProxySocket. A socket step that completes without
 * throwing reports success to the HostChecker, and each exception type maps to a failure with its
 * own fixed prefix plus the exception text. The mode setters only store settings, so call them
 * before start().
 */
package netcheck;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

// Referenced classes of package netcheck:
//            HttpProxySocket, HostChecker

public final class SocketProbe extends Thread
{

    /**
     * s is the host, s1 the port as text and i the timeout in seconds, which replaces the default
     * of 5 set just above.
     */
    public SocketProbe(String s, String s1, HostChecker hostchecker, int i)
    {
        mode = 0;
        socksHost = "";
        socksPort = 0;
        httpProxyHost = "";
        httpProxyPort = 0;
        httpProxyUser = "";
        httpProxyPassword = "";
        timeoutSeconds = 5;
        host = s;
        port = s1;
        checker = hostchecker;
        timeoutSeconds = i;
    }

    public final void run()
    {
        try
        {
            String s = port;
            SocketProbe socketprobe = this;
            // A non-numeric port throws NumberFormatException, which only the final generic catch
            // handles.
            int i = Integer.parseInt(s);
            String s1 = System.getProperty("java.version");
            float f1 = 0.0F;
            boolean flag = false;
            try
            {
                // Reads the first three characters, so "1.8.0" parses as 1.8. A version without a
                // leading "1." is 9 or later. An odd 1.x version string leaves flag false and forces mode 0.
                if(!s1.startsWith("1.") || (f1 = Float.parseFloat(s1.substring(0, 3))) >= 1.5F)
                    flag = true;
            }
            catch(Exception exception) { }
            // Proxy selection needs Java 1.5 or later
            if(!flag)
                socketprobe.mode = 0;
            switch(socketprobe.mode)
            {
            default:
                // Example: "1.3.1" takes this branch. "1.4.2" parses as 1.4, which forces mode 0
                // above, and uses the timed connect below. The Socket(host, port) constructor
                // connects at once with no timeout of its own; the setSoTimeout after it bounds
                // only reads.
                if(s1.startsWith("1.3"))
                {
                    // Resolving the name first makes an unknown host fail here with
                    // UnknownHostException before any connect is tried.
                    @SuppressWarnings("unused")
					InetAddress inetaddress = InetAddress.getByName(socketprobe.host);
                    socketprobe.socket = new Socket(socketprobe.host, i);
                    socketprobe.socket.setSoTimeout(socketprobe.timeoutSeconds * 1000);
                    socketprobe.socket.close();
                } else
                {
                    @SuppressWarnings("unused")
					InetAddress inetaddress1 = InetAddress.getByName(socketprobe.host);
                    socketprobe.socket = new Socket();
                    // The connect timeout is in milliseconds; a timeoutSeconds of 0 means wait
                    // without limit.
                    socketprobe.socket.connect(new InetSocketAddress(socketprobe.host, i), socketprobe.timeoutSeconds * 1000);
                    socketprobe.socket.close();
                }
                break;

            case 1: // '\001'
                InetAddress inetaddress2 = InetAddress.getByName(socketprobe.host);
                InetSocketAddress inetsocketaddress = new InetSocketAddress(inetaddress2, i);
                // NO_PROXY bypasses any JVM proxy settings. setSoTimeout affects reads only, and
                // this connect call takes no timeout argument.
                socketprobe.socket = new Socket(Proxy.NO_PROXY);
                socketprobe.socket.setSoTimeout(socketprobe.timeoutSeconds * 1000);
                socketprobe.socket.connect(inetsocketaddress);
                socketprobe.socket.close();
                break;

            case 2: // '\002'
                // If the SOCKS proxy address cannot be built, for example because its name does
                // not resolve, the probe falls back to a plain socket that follows the JVM's
                // default proxy settings.
                try
                {
                    InetAddress inetaddress3 = InetAddress.getByName(socketprobe.socksHost);
                    InetSocketAddress inetsocketaddress1 = new InetSocketAddress(inetaddress3, socketprobe.socksPort);
                    Proxy proxy = new Proxy(Proxy.Type.SOCKS, inetsocketaddress1);
                    socketprobe.socket = new Socket(proxy);
                }
                catch(Exception exception1)
                {
                    System.out.println((new StringBuffer("Can't Connect to Socks : ")).append(socketprobe.socksHost).append(":").append(socketprobe.socksPort).toString());
                    socketprobe.socket = new Socket();
                }
                // The target is resolved locally even when going through SOCKS, so a name that
                // only the proxy can resolve fails with UnknownHostException.
                InetAddress inetaddress4 = InetAddress.getByName(socketprobe.host);
                InetSocketAddress inetsocketaddress2 = new InetSocketAddress(inetaddress4, i);
                socketprobe.socket.setSoTimeout(socketprobe.timeoutSeconds * 1000);
                socketprobe.socket.connect(inetsocketaddress2);
                socketprobe.socket.close();
                break;

            case 3: // '\003'
                InetAddress inetaddress5 = InetAddress.getByName(socketprobe.host);
                String s2 = socketprobe.httpProxyHost;
                int j = socketprobe.httpProxyPort;
                String s3 = socketprobe.httpProxyUser;
                String s4 = socketprobe.httpProxyPassword;
                int k = i;
                InetAddress inetaddress6 = inetaddress5;
                String s5 = s4;
                String s6 = s3;
                int l = j;
                String s7 = s2;
                System.out.println("Http Proxy");
                // Only the target's address text is passed on; success is recorded once this
                // constructor returns without throwing.
                socketprobe.socket = new HttpProxySocket(s7, l, s6, s5, inetaddress6.getHostAddress(), k);
                socketprobe.socket.setSoTimeout(socketprobe.timeoutSeconds * 1000);
                socketprobe.socket.close();
                break;
            }
            SocketProbe socketprobe1 = this;
            HostChecker hostchecker = socketprobe1.checker;
            String s8 = socketprobe1.host;
            String s9 = "Success";
            boolean flag1 = true;
            hostchecker.recordResult(s8, flag1, s9);
        }
        catch(UnknownHostException unknownhostexception)
        {
            String s10;
            HostChecker hostchecker1 = checker;
            String s11 = host;
            hostchecker1.recordResult(s11, false, s10 = (new StringBuffer("\u4E3B\u6A5F\u4E0D\u660E")).append(unknownhostexception).toString());
        }
        catch(NoRouteToHostException noroutetohostexception)
        {
            String s12;
            HostChecker hostchecker2 = checker;
            String s13 = host;
            hostchecker2.recordResult(s13, false, s12 = (new StringBuffer("\u7DB2\u7D61\u932F\u8AA4")).append(noroutetohostexception).toString());
        }
        catch(SocketException socketexception)
        {
            // Order matters: NoRouteToHostException is a SocketException and must be caught first.
            // A refused connection (ConnectException) lands in this branch.
            String s14;
            HostChecker hostchecker3 = checker;
            String s15 = host;
            hostchecker3.recordResult(s15, false, s14 = (new StringBuffer("\u9023\u7DDA\u5931\u6557")).append(socketexception).toString());
        }
        catch(InterruptedIOException interruptedioexception)
        {
            // A connect timeout arrives as SocketTimeoutException, which is a subclass of
            // InterruptedIOException.
            String s16;
            HostChecker hostchecker4 = checker;
            String s17 = host;
            hostchecker4.recordResult(s17, false, s16 = (new StringBuffer("\u64CD\u4F5C\u903E\u6642")).append(interruptedioexception).toString());
        }
        catch(IOException ioexception)
        {
            String s18;
            HostChecker hostchecker5 = checker;
            String s19 = host;
            hostchecker5.recordResult(s19, false, s18 = (new StringBuffer("I/O \u932F\u8AA4")).append(ioexception).toString());
        }
        catch(SecurityException securityexception)
        {
            String s20;
            HostChecker hostchecker6 = checker;
            String s21 = host;
            hostchecker6.recordResult(s21, false, s20 = (new StringBuffer("\u7CFB\u7D71\u62D2\u7D55\u9023\u7DDA")).append(securityexception).toString());
        }
        catch(Exception exception2)
        {
            // Catches everything else, including NumberFormatException from a bad port string.
            String s22;
            HostChecker hostchecker7 = checker;
            String s23 = host;
            hostchecker7.recordResult(s23, false, s22 = (new StringBuffer("\u63a5\u99C1\u5931\u6557")).append(exception2).toString());
        }
    }

    public final void setModeDefault()
    {
        mode = 0;
    }

    public final void setModeDirect()
    {
        mode = 1;
    }

    public final void setSocksProxy(String s, int i)
    {
        mode = 2;
        socksHost = s;
        socksPort = i;
    }

    public final void setHttpProxy(String s, int i, String s1, String s2)
    {
        mode = 3;
        httpProxyHost = s;
        httpProxyPort = i;
        httpProxyUser = s1;
        httpProxyPassword = s2;
    }

    /**
     * 0 is default, 1 direct, 2 SOCKS and 3 HTTP proxy; run replaces any value with 0 on a runtime
     * older than 1.5.
     */
    private int mode;
    private String socksHost;
    private int socksPort;
    private String httpProxyHost;
    private int httpProxyPort;
    private String httpProxyUser;
    private String httpProxyPassword;
    private String host;
    private String port;
    /**
     * Holds the socket for the current attempt; every mode closes it before success is reported.
     */
    private Socket socket;
    private HostChecker checker;
    private int timeoutSeconds;
}
