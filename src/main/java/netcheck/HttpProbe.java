package netcheck;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

// Referenced classes of package netcheck:
//            HostChecker

public final class HttpProbe extends Thread
{

    public HttpProbe(String s, HostChecker hostchecker, int i)
    {
        // host is inserted verbatim into the URL, so a value such as "name:8080" probes that port.
        host = s;
        checker = hostchecker;
    }

    public final void run()
    {
        try
        {
            String s = host;
            HttpProbe httpprobe = this;
            int i = 0;
            URL url = new URL((new StringBuffer("http://")).append(s).append("/").toString());
            URLConnection urlconnection = url.openConnection();
            // i stays 0 when the connection is not HTTP, and that case is still reported as
            // success below.
            if(urlconnection instanceof HttpURLConnection)
            {
                HttpURLConnection httpurlconnection = (HttpURLConnection)urlconnection;
                httpurlconnection.connect();
                i = httpurlconnection.getResponseCode();
                System.out.println((new StringBuffer("Response: ")).append(i).append(" ").append(httpurlconnection.getResponseMessage()).toString());
                // getInputStream throws an IOException for 4xx and 5xx statuses, so error
                // responses end in a failure branch rather than in success.
                InputStream inputstream = httpurlconnection.getInputStream();
                byte abyte0[] = new byte[256];
                // Drains the body in 256-byte chunks until end of stream; the data itself is
                // discarded.
                for(int j = 0; (j = inputstream.read(abyte0)) != -1;);
                inputstream.close();
            }
            int k = i;
            // Any non-negative code counts as success. A negative one (-1, no valid HTTP status)
            // reports nothing from this path.
            if(k >= 0)
            {
                HttpProbe httpprobe1 = this;
                HostChecker hostchecker = httpprobe1.checker;
                String s2 = httpprobe1.host;
                String s3 = "Success";
                boolean flag = true;
                hostchecker.recordResult(s2, flag, s3);
            }
        }
        catch(MalformedURLException malformedurlexception)
        {
            String s4;
            HostChecker hostchecker1 = checker;
            String s5 = host;
            hostchecker1.recordResult(s5, false, s4 = (new StringBuffer("\u9023\u7DDA\u5931\u6557")).append(malformedurlexception).toString());
        }
        catch(UnknownHostException unknownhostexception)
        {
            // The subclass catches must come before IOException, because UnknownHostException and
            // NoRouteToHostException are both IOExceptions.
            String s6;
            HostChecker hostchecker2 = checker;
            String s7 = host;
            hostchecker2.recordResult(s7, false, s6 = (new StringBuffer("\u4E3B\u6A5F\u4E0D\u660E")).append(unknownhostexception).toString());
        }
        catch(NoRouteToHostException noroutetohostexception)
        {
            String s8;
            HostChecker hostchecker3 = checker;
            String s9 = host;
            hostchecker3.recordResult(s9, false, s8 = (new StringBuffer("\u7DB2\u7D61\u932F\u8AA4")).append(noroutetohostexception).toString());
        }
        catch(InterruptedIOException interruptedioexception)
        {
            // A timeout arrives as SocketTimeoutException, which is a subclass of
            // InterruptedIOException, so it lands here.
            String s10;
            HostChecker hostchecker4 = checker;
            String s11 = host;
            hostchecker4.recordResult(s11, false, s10 = (new StringBuffer("\u64CD\u4F5C\u903E\u6642")).append(interruptedioexception).toString());
        }
        catch(IOException ioexception)
        {
            String s12;
            HostChecker hostchecker5 = checker;
            String s13 = host;
            hostchecker5.recordResult(s13, false, s12 = (new StringBuffer("I/O \u932F\u8AA4")).append(ioexception).toString());
        }
        catch(SecurityException securityexception)
        {
            String s14;
            HostChecker hostchecker6 = checker;
            String s15 = host;
            hostchecker6.recordResult(s15, false, s14 = (new StringBuffer("\u7CFB\u7D71\u62D2\u7D55\u9023\u7DDA")).append(securityexception).toString());
        }
        catch(Exception exception)
        {
            String s16;
            HostChecker hostchecker7 = checker;
            String s17 = host;
            // Catches anything else, such as a runtime exception from the connection, so those
            // failures also reach the checker.
            hostchecker7.recordResult(s17, false, s16 = (new StringBuffer("\u63a5\u99c1\u5931\u6557")).append(exception).toString());
        }
    }

    private String host;
    private HostChecker checker;
}
