/*
 * Checks which hosts in a comma-separated list can be reached, with one probe thread per unique
 * host. startChecks parses the list into the hosts set. For each host it creates a SocketProbe
 * (kind 0) or an HttpProbe (kind 1), copies in the proxy mode set earlier, and starts it. Each
 * probe later calls recordResult, which counts replies under the object's lock and sets done once
 * the count matches the host count. Callers then read the reachable hosts with getSucceeded or
 * getSucceededAmong. Set the mode and timeoutSeconds before startChecks, because each probe takes
 * its own copy when it is created.
 */
package netcheck;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class HostChecker
{

    // Splits a comma-separated list into trimmed, non-empty, unique entries.
    private static List parseHostList(String s) {
        LinkedList hostlist = new LinkedList();
        // Example: " a, b,,a ,c" gives [a, b, c]. The empty piece and the repeated "a" are
        // skipped, and the text after the last comma is handled after the loop. An empty string
        // gives an empty list; s must not be null.
        if(s.length() > 0) {
            int i = 0;
            int j;
            while((j = s.indexOf(',', i)) != -1) {
                String host = s.substring(i, j).trim();
                if(host.length() > 0 && !hostlist.contains(host))
                    hostlist.add(host);
                i = j + 1;
            }
            if(i < s.length()) {
                String host = s.substring(i).trim();
                if(host.length() > 0 && !hostlist.contains(host))
                    hostlist.add(host);
            }
        }
        return hostlist;
    }

    public HostChecker()
    {
        done = false;
        hosts = new HashSet();
        succeeded = new HashSet();
        // hostCount starts at 1 and is replaced by the real host count in startChecks.
        hostCount = 1;
        doneCount = 0;
        timeoutSeconds = 5;
    }

    /**
     * Called from probe threads; synchronized so the counters and the succeeded set stay consistent.
     */
    public final synchronized void recordResult(String s, boolean flag, String s1)
    {
        System.out.println((new StringBuffer(String.valueOf(s))).append("\n").append(s1).toString());
        // A result for a host that is not in the set is printed but not counted; a success adds
        // the host to succeeded. Example: with hosts {a, b}, replies for a and then b raise
        // doneCount from 0 to 2, and the second reply sets done.
        if(hosts.contains(s))
        {
            doneCount++;
            if(flag)
                succeeded.add(s);
        }
        if(doneCount == hostCount)
            done = true;
    }

    /**
     * s is the host list and s1 the port string for each SocketProbe. i is the probe kind: 0 for
     * socket, 1 for HTTP (s1 unused), and any other value starts nothing. Hosts accumulate across
     * calls, and the loop starts a probe for every host in the set, not only the new ones.
     */
    public final void startChecks(String s, String s1, int i)
    {
        hosts.addAll(parseHostList(s));
        hostCount = hosts.size();
        for(Iterator iterator = hosts.iterator(); iterator.hasNext();)
        {
            String s2 = (String)iterator.next();
            if(i == 0)
            {
                String s3 = s1;
                String s4 = s2;
                HostChecker hostchecker = this;
                Thread thread = new SocketProbe(s4, s3, hostchecker, hostchecker.timeoutSeconds);
                HostChecker hostchecker1 = this;
                // Copies this checker's proxy mode onto the probe before start, because the probe
                // reads it only in run. Unknown mode values fall through to default.
                switch(hostchecker1.mode)
                {
                case 1: // '\001'
                    ((SocketProbe)thread).setModeDirect();
                    break;

                case 2: // '\002'
                    ((SocketProbe)thread).setSocksProxy(hostchecker1.socksHost, hostchecker1.socksPort);
                    break;

                case 3: // '\003'
                    ((SocketProbe)thread).setHttpProxy(hostchecker1.httpProxyHost, hostchecker1.httpProxyPort, hostchecker1.httpProxyUser, hostchecker1.httpProxyPassword);
                    break;

                default:
                    ((SocketProbe)thread).setModeDefault();
                    break;
                }
                HostChecker hostchecker2 = this;
                // done is cleared before each start, so an earlier true value does not remain
                // while new probes run.
                hostchecker2.done = false;
                thread.start();
            } else
            if(i == 1)
            {
                String s5 = s2;
                HostChecker hostchecker3 = this;
                // Any exception while creating or starting the HttpProbe is swallowed, and no
                // result is recorded for that host.
                try
                {
                    Thread thread1 = new HttpProbe(s5, hostchecker3, hostchecker3.timeoutSeconds);
                    hostchecker3.done = false;
                    thread1.start();
                }
                catch(Exception exception) { }
            }
        }

    }

    /**
     * Joins all reachable hosts with commas in HashSet iteration order, which is unspecified.
     * Returns "" when none succeeded.
     */
    public final String getSucceeded()
    {
        String s = "";
        if(succeeded != null && succeeded.size() > 0)
            for(Iterator iterator = succeeded.iterator(); iterator.hasNext();)
                if(s.length() <= 0)
                    s = (String)iterator.next();
                else
                    s = (new StringBuffer(String.valueOf(s))).append(",").append((String)iterator.next()).toString();

        return s;
    }

    /**
     * Keeps the order of s and lists only the hosts that succeeded. Example: with succeeded {a,
     * c}, "c,b,a" gives "c,a". "b" matches nothing, so it falls back to getSucceeded() and returns
     * both a and c.
     */
    public final String getSucceededAmong(String s)
    {
        List list;
        if((list = parseHostList(s)).size() > 0)
        {
            StringBuffer stringbuffer = new StringBuffer();
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                Object obj = iterator.next();
                if(succeeded.contains(obj))
                {
                    if(stringbuffer.length() > 0)
                        stringbuffer.append(',');
                    stringbuffer.append(obj);
                }
            }

            if(stringbuffer.length() > 0)
                return stringbuffer.toString();
        }
        return getSucceeded();
    }

    public final void setModeDefault()
    {
        mode = 0;
    }

    public final void setModeDirect() {
        mode = 1;
    }

    public final void setSocksProxy(String s, int i) {
        mode = 2;
        socksHost = s;
        socksPort = i;
    }

    public final void setHttpProxy(String s, int i, String s1, String s2) {
        mode = 3;
        httpProxyHost = s;
        httpProxyPort = i;
        httpProxyUser = s1;
        httpProxyPassword = s2;
    }

    /**
     * 0 is default, 1 direct, 2 SOCKS proxy and 3 HTTP proxy; only the set methods below change
     * it.
     */
    private int mode = 0;
    private String socksHost = "";
    private int socksPort = 0;
    private String httpProxyHost = "";
    private int httpProxyPort = 0;
    private String httpProxyUser = "";
    private String httpProxyPassword = "";
    /**
     * Set true inside recordResult once every host in the set has reported.
     */
    public boolean done;
    private HashSet hosts;
    private HashSet succeeded;
    private int hostCount;
    private int doneCount;
    public int timeoutSeconds;

}
