/*
 * Keeps one client socket to a server, opened directly, forced past any proxy, through SOCKS or
 * through an HTTP tunnel, with optional TLS. It turns each object read from the socket into a
 * Message placed on a queue. connect picks a socket builder from proxySetting and builds the
 * object streams; each proxy builder falls back to the default builder if it fails. Once connect
 * succeeds, the thread's run loop reads until connected turns false or error is set, handing each
 * decoded message to putMessage. A class-wide daemon thread sends a Short keep-alive for every
 * station registered through keepAlive once its period has passed. Security, proxy and TCP_NODELAY
 * settings must be made before connect, and connect must succeed before start, or run exits at
 * once.
 */
package hk.com.symevel.login.client;

import hk.com.symevel.login.Message;
import hk.com.symevel.login.TM;
import hk.com.symevel.login.UM;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.queue.ObjectQueue;
import hk.com.symevel.queue.SSLFactoryProvider;
import zennevio.codec.ObjectPacker;
import zennevio.codec.ObjectUnpacker;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Description: client-side socket station that exchanges serialized messages with the server.
 */

public class MessageStation extends Thread {
  /**
   * Set only by error(); once true, run leaves its loop and the shared keep-alive thread drops
   * this station from its list.
   */
  protected boolean error = false;
  /**
   * Becomes true only after both object streams exist; disconnect clears it, which ends run's
   * loop.
   */
  protected boolean connected = false;

  private boolean tcpNoDelay = true;

  /**
   * Read by every socket builder, so it only affects connections opened after it is set.
   */
  private boolean security = false;

  // enables TLS on the connection
  public void setSecurity(boolean security) {
    this.security = security;
  }

  public void setTcpNoDelay(boolean tcpNoDelay) {
    this.tcpNoDelay = tcpNoDelay;
  }

  /**
   * Field initializers run before this body, so the 150000 default of timeout is always replaced.
   * A negative value such as -5 becomes 0, which socket timeouts treat as waiting forever.
   */
  public MessageStation(int soTimeOut) {
    super("MessageStation");
    if (soTimeOut < 0) {
      this.timeout = 0;
    } else {
      this.timeout = soTimeOut;
    }
    error = false;
  }

  /**
   * Logs to stderr and disconnects. disconnect acts only while connected, so a failure before or
   * during connect just sets error.
   */
  private void error(String s) {
    error = true;
    System.err.println(Clock.time() + "MessageStation" + s);
    disconnect();
  }


  /**
   * Connect timeout in milliseconds for every builder that calls connect(address, timeout);
   * timeout itself is the read timeout.
   */
  private int initConnectTimeout = 3000;
  private int timeout = 150000;

  /**
   * Resolution and connection failures are reported through error() and leave connected false;
   * nothing is thrown to the caller.
   */
  public void connect(String ip, int port) {
    try {
      connect(InetAddress.getByName(ip), port);
    } catch (UnknownHostException ex) {
      error(".connect - UnknownHost: " + ex.getMessage());
      connected = false;
    } catch (Exception ex) {
      error(".connect - Exception: " + ex.getMessage());
      connected = false;
    }
  }


  private Socket sock = null;
  private ObjectInputStream oin;
  private ObjectOutputStream oouts;
  /**
   * Filled by putMessage from the reader thread and from disconnect, and drained by getMessage and
   * fillMessage.
   */
  private final ObjectQueue<Message> queue = new ObjectQueue<Message>();
  private String macAddress = "";

  public String getMacAddress() {
    return macAddress;
  }

  /**
   * When false, connect forces proxySetting to 0, and the plain default path uses the one-step
   * Socket constructor, which has no connect timeout.
   */
  private static final boolean isJava5 = JavaSupport.isSupportJava5();
  // 0 = default, 1 = no proxy, 2 = SOCKS proxy, 3 = HTTP proxy
  private int proxySetting = 0;

  public int getProxySetting() {
    return proxySetting;
  }

  /**
   * Fallback target for the other builders, so its own exceptions propagate to connect. The TLS
   * branch creates an unconnected socket, connects with the timeout, and runs the handshake here
   * so a handshake failure surfaces as an IOException.
   */
  private Socket createDefaultSocket(InetAddress inetAddress, int port) throws IOException {
    Socket sock;

    // default proxy setting
    debug("Default Proxy Setting");
    if (security) {
      initClientSSL();
      InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);

      SSLSocketFactory factory = SSLFactoryProvider.getClientSSLSocketFactory();
      SSLSocket sslsock = (SSLSocket) factory.createSocket();
      sslsock.setUseClientMode(true);
      sslsock.setEnabledProtocols(new String[]{"TLSv1.2"});
      if (isJava8) {
        sslsock.setEnabledCipherSuites(new String[]{"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384"}); // Java 8 Support GCM
      }
      sslsock.setSoTimeout(timeout);
      sslsock.connect(inetSocketAddress, initConnectTimeout);
      sslsock.startHandshake();
      sock = sslsock;
    } else {
      if (isJava5) {
        InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);
        sock = new Socket();
        sock.setSoTimeout(timeout);
        sock.connect(inetSocketAddress, initConnectTimeout);
      } else {
        sock = new Socket(inetAddress, port);
      }
    }
    return sock;
  }

  /**
   * Proxy.NO_PROXY makes the socket ignore any system proxy. TLS is layered over the connected
   * socket with autoClose true, so closing the TLS socket also closes the underlying one. Any
   * failure retries through createDefaultSocket.
   */
  private Socket createNoProxySocket(InetAddress inetAddress, int port) throws IOException {
    Socket sock;

    try {
      debug("Force No Proxy Setting");
      InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);
      sock = new Socket(Proxy.NO_PROXY);
      sock.setSoTimeout(timeout);
      sock.connect(inetSocketAddress, initConnectTimeout);
      if (security) {
        initClientSSL();
        SSLSocketFactory factory = SSLFactoryProvider.getClientSSLSocketFactory();
        SSLSocket sslsock = (SSLSocket) factory.createSocket(sock, sock.getInetAddress().getHostName(), sock.getPort(),
            true);

        sslsock.setTcpNoDelay(true);
        sslsock.setUseClientMode(true);
        sslsock.setEnabledProtocols(new String[]{"TLSv1.2"});
        if (isJava8) {
          sslsock.setEnabledCipherSuites(new String[]{"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384"}); // Java 8 Support GCM
        }
        sslsock.startHandshake();
        sock = sslsock;
      }
    } catch (Exception ex) {
      debug("Force No Proxy Fail - " + ex.getMessage());
      sock = createDefaultSocket(inetAddress, port);
    }
    return sock;
  }

  /**
   * The proxy host is resolved locally, and the already-resolved target address is passed through
   * the SOCKS proxy. Any failure falls back to a default connection.
   */
  private Socket createSocksSocket(String proxyHost, int proxyPort, InetAddress inetAddress, int port)
      throws IOException {
    Socket sock;

    try {
      debug("SOCKS Proxy Setting");
      InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);
      InetAddress addr = InetAddress.getByName(proxyHost);
      InetSocketAddress proxyAddress = new InetSocketAddress(addr, proxyPort);
      Proxy proxy = new Proxy(Proxy.Type.SOCKS, proxyAddress);
      sock = new Socket(proxy);
      sock.setSoTimeout(timeout);
      sock.connect(inetSocketAddress, initConnectTimeout);

      if (security) {
        initClientSSL();
        SSLSocketFactory factory = SSLFactoryProvider.getClientSSLSocketFactory();
        SSLSocket sslsock = (SSLSocket) factory.createSocket(sock, inetAddress.getHostName(), port, true);

        sslsock.setTcpNoDelay(true);
        sslsock.setUseClientMode(true);
        sslsock.setEnabledProtocols(new String[]{"TLSv1.2"});
        if (isJava8) {
          sslsock.setEnabledCipherSuites(new String[]{"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384"}); // Java 8 Support GCM
        }
        sslsock.startHandshake();
        sock = sslsock;
      }

    } catch (Exception ex) {
      debug("SOCKS Proxy Fail - " + ex.getMessage());
      sock = createDefaultSocket(inetAddress, port);
    }
    return sock;
  }

  private String socksHost = "";
  private int socksPort = 0;

  private String httpProxyHost = "";
  private int httpProxyPort = 0;
  private String httpProxyUser = "";
  private String httpProxyPwd = "";

  /**
   * Shorthand for a tunnel with null proxy user and password.
   */
  private Socket createHttpTunnelSocket(String proxyHost, int proxyPort, InetAddress inetAddress, int port)
      throws IOException
  {
    return createHttpTunnelSocket(proxyHost, proxyPort, null, null, inetAddress, port);
  }

  /**
   * Without TLS the tunnel socket is returned as is. With TLS it is wrapped and the handshake runs
   * through the tunnel. Any failure falls back to createDefaultSocket.
   */
  private Socket createHttpTunnelSocket(String proxyHost, int proxyPort, String proxyUser, String proxyPwd,
                                        InetAddress inetAddress, int port) throws IOException
  {
    Socket sock;

    try {
      debug("HTTP Proxy Setting");
      InetSocketAddress inetSocketAddress = new InetSocketAddress(inetAddress, port);
      HttpTunnelSocket httpTunnelSock = new HttpTunnelSocket(proxyHost, proxyPort, proxyUser, proxyPwd);
      httpTunnelSock.setSoTimeout(timeout);
      httpTunnelSock.connect(inetSocketAddress, initConnectTimeout);
      if (security) {
        initClientSSL();
        SSLSocketFactory factory = SSLFactoryProvider.getClientSSLSocketFactory();
        SSLSocket sslsock = (SSLSocket) factory.createSocket(httpTunnelSock, inetAddress.getHostName(), port, true);

        sslsock.setTcpNoDelay(true);
        sslsock.setUseClientMode(true);
        sslsock.setEnabledProtocols(new String[]{"TLSv1.2"});
        if (isJava8) {
          sslsock.setEnabledCipherSuites(new String[]{"TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384"}); // Java 8 Support GCM
        }
        sslsock.startHandshake();
        sock = sslsock;
      } else {
        sock = httpTunnelSock;
      }
    } catch (Exception ex) {
      debug("HTTP Proxy Fail - " + ex.getMessage());
      sock = createDefaultSocket(inetAddress, port);
    }
    return sock;
  }

  /**
   * Finds the interface that owns the local address and joins its hardware bytes as two-digit
   * uppercase hex with '-'. For example, bytes 0x0A, 0x1B, 0xFF give "0A-1B-FF". Returns "" when
   * no interface matches, it has no hardware address, or anything throws.
   */
  private static String toMacAddress(InetAddress inetAddress) {
    String macAddress = "";
    try {
      NetworkInterface ni = NetworkInterface.getByInetAddress(inetAddress);
      byte[] macb;
      if (ni == null || (macb = ni.getHardwareAddress()) == null) {
        return macAddress;
      }

      StringBuilder sb = new StringBuilder();

      for (int i = 0; i < macb.length; i++) {
        sb.append(String.format("%02X", macb[i]));
        if (i < macb.length - 1) {
          sb.append("-");
        }
      }
      macAddress = sb.toString();
    } catch (Exception ex1) {
    }
    return macAddress;
  }

  public void connect(InetAddress inetAddress, int port) {

    try {

      debug("connecting to " + inetAddress.getHostAddress() + ":" + port + " (" + tcpNoDelay + ") .....");

      // Without isJava5 support, any mode chosen through the setters is overridden by the default
      // mode.
      if (!isJava5) {
        proxySetting = 0;
      } else if (proxySetting == 0) {
        // look up the system HTTP proxy
        try {
          // Asks the default ProxySelector for this target and takes the first HTTP proxy with an
          // InetSocketAddress. Switching proxySetting to 3 persists, so later connects reuse that
          // proxy without another lookup, and user and password keep their earlier values.
          URI uri = URI.create("socket://" + inetAddress.getHostAddress() + ":" + port);
          List<Proxy> proxyList = ProxySelector.getDefault().select(uri);
          if (proxyList != null) {
            Proxy proxy;
            for (int i = 0; i < proxyList.size(); i++) {
              proxy = proxyList.get(i);
              if (proxy.type() != Proxy.Type.HTTP) {
                continue;
              }
              SocketAddress addr = proxy.address();
              if (addr == null || !(addr instanceof InetSocketAddress)) {
                continue;
              }
              InetSocketAddress inetSocketAddress = (InetSocketAddress) addr;
              httpProxyHost = inetSocketAddress.getHostName();
              httpProxyPort = inetSocketAddress.getPort();
              proxySetting = 3;

              debug("System Proxy Setting : " + proxy);
              break;
            }
          }
        } catch (Exception ex) {
          debug("Fail Get System Proxy Setting : " + ex.getMessage());
        }
      }

      lastKeepAliveTime = System.currentTimeMillis() + 15000; // delays the first keep alive msg by 15 seconds.

      // Values outside 1 to 3 use the default path.
      switch (proxySetting) {
        case 1:
          sock = createNoProxySocket(inetAddress, port);
          break;
        case 2:
          sock = createSocksSocket(socksHost, socksPort, inetAddress, port);
          break;
        case 3:
          sock = createHttpTunnelSocket(httpProxyHost, httpProxyPort, httpProxyUser, httpProxyPwd, inetAddress, port);
          break;
        case 0:
        default:
          sock = createDefaultSocket(inetAddress, port);
          break;
      }


      // Re-applies the read timeout, which covers the one-step Socket path that set none. A
      // timeout of 900 or less is not re-applied here.
      if (timeout > 900) {

        sock.setSoTimeout(timeout);
      }

      try {
        // sleep is static, so this pauses the thread calling connect, not this station's thread.
        this.sleep(10);
      } catch (InterruptedException ex) {
      }


      if (tcpNoDelay) {
        sock.setTcpNoDelay(true);
      }
      try {
        macAddress = toMacAddress(sock.getLocalAddress());
      } catch (Exception ex1) {
      }

      // ObjectOutputStream writes its stream header when constructed, while the ObjectInputStream
      // constructor blocks until it reads the peer's header. Creating the output stream first
      // keeps both ends from waiting on each other.
      oouts = new ObjectOutputStream(sock.getOutputStream());
      oin = new ObjectInputStream(sock.getInputStream());
      // The unpacker's filter is installed before the first readObject, so it applies to every
      // object this stream reads.
      oin.setObjectInputFilter(ObjectUnpacker.FILTER);

      connected = true;
    } catch (IOException ex) {
      error(".connect - IO: " + ex.getMessage());
      connected = false;
    } catch (Exception ex) {
      error(".connect - Exception: " + ex.getMessage());
      connected = false;
    }
  }


  /**
   * Closing the socket makes a blocked readObject in run throw. connected is cleared first, so
   * error() calls from failed closes find nothing to do and cannot recurse. The queued Message
   * with head 1 and type 8 tells queue consumers the link is gone; repeated calls queue it only
   * once.
   */
  public void disconnect() {
    if (connected == true) {
      try {
        this.sleep(100);
      } catch (InterruptedException ex) {
      }
      connected = false;
      try {
        sock.close();
      } catch (IOException ex) {
        error(".disconnect - IO: " + ex.getMessage());
      }
      try {
        oin.close();
      } catch (IOException ex) {
        error(".disconnect - IO: " + ex.getMessage());
      }
      try {
        oouts.close();
      } catch (IOException ex) {
        error(".disconnect - IO: " + ex.getMessage());
      }

      Message msg = new Message();
      msg.head = 1;
      msg.type = 8;
      msg.details = "Disconnected from server!!!";
      putMessage(msg);
      debug("disconnected from server!");
    }
  }

  /**
   * Messages travel wrapped in a TM; sendObject does the writing.
   */
  public void sendMessage(Message message) {
    TM msg = new TM(message);
    sendObject(msg);
  }

  /**
   * Synchronized because callers, the keep-alive thread and run's timeout path all write to the
   * same stream. reset clears the stream's back-reference table, so an object sent again after a
   * change is written in full rather than as a handle to the earlier copy. A failed reset still
   * attempts the write, and either failure disconnects through error().
   */
  public synchronized void sendObject(Object obj)
  {
    try {
      oouts.reset();
    } catch (Exception ex) {
      error(".sendReset - Exception: " + ex.getMessage());
    }

    try {
      oouts.writeObject(obj);
      oouts.flush();
    } catch (Exception ex) {
      error(".sendObject - Exception: " + ex.getMessage());
    }
  }

  private boolean showSize = false;

  public void showSize(boolean b) {
    showSize = b;
    debug("showSize: " + showSize);
  }

  /**
   * Serializes through ObjectPacker only to measure; returns -1 if serialization throws. It shares
   * the instance monitor with sendObject.
   */
  public synchronized int getSize(Object obj, boolean showBytes)
  {
    try {
      byte[] ba = ObjectPacker.serialize(obj);
      if (showBytes) {
        debug(Arrays.toString(ba));
      }
      return ba.length;
    } catch (Exception ex) {
    }
    return -1;
  }

  /**
   * Public receive time of the last object read, set in run.
   */
  public long last = System.currentTimeMillis(); // is in millisecond

  @Override
  public void run() {
    Object obj;
    Message msg;
    UM usrMsg;
    long timestamp = System.currentTimeMillis();

    debug("MessageStation(" + timestamp + ") Started");

    try {

      // error is checked at the top of each pass, so a failure raised by another thread stops the
      // loop after the current read returns.
      while (connected) {

        try {
          if (error) {
            break;
          }
          obj = oin.readObject();
          last = System.currentTimeMillis();
          if (showSize) {
            debug("\nTransmit: " + getSize(obj, false));
          }

          // Decoding tries UM, then packed TM bytes, then plain TM, then Message, moving on at
          // each ClassCastException. An object of any other type, such as a Short, is dropped
          // without notice.
          try // UM
          {
            // A UM becomes a Message of type 6 and service 5, carrying its user, id, sequence and
            // details.
            usrMsg = (UM) obj;
            msg = new Message();
            msg.user = usrMsg.u;
            msg.id = usrMsg.i;
            msg.sequence = usrMsg.s;
            msg.details = usrMsg.d;
            msg.type = 6;
            msg.service = 5;
            putMessage(msg);
            continue;
          } catch (ClassCastException ex) {
          }

          // packed TM byte array from server

          try {
            // If the unpacked object is not a TM, the cast fails, and the later casts fail too for
            // a byte array, so it is dropped. Exceptions other than ClassCastException from unpack
            // reach the outer catch and end the loop.
            byte[] compressedByteArray = (byte[]) obj;
            TM tmsg = (TM) ObjectUnpacker.unpack(compressedByteArray);
            Message message = tmsg.getMessage();
            putMessage(message);
            continue;
          } catch (ClassCastException ex) {
          }

          // plain TM from server
          try {
            TM tmsg = (TM) obj;
            Message message = tmsg.getMessage();
            putMessage(message);
            continue;
          } catch (ClassCastException ex) {
          }


          try {

            msg = (Message) obj;
            putMessage(msg);

          } catch (ClassCastException ex) {
          }


        } catch (ClassNotFoundException ex) {
          // A class the stream cannot resolve is logged, and reading continues with the next
          // object.
          debug(".run - ClassNotFound: " + ex.getMessage());
        } catch (SocketTimeoutException ex) {
          debug(".run - SocketTimeoutException: " + ex.getMessage());
          _sendKeepAliveMsg(); // 强制发送 Local 心跳包。
        }
      }
    } catch (Exception ex) {
      // Any other failure, including end of stream when the server closes, ends the loop through
      // error(), which disconnects.
      error(".run - " + ex.getClass().getName() + ": " + ex.getMessage());
    }
    debug("MessageStation(" + timestamp + ") Ended");
  }


  /**
   * pri is reset to 0 after decoding, so a message passed in twice is not decoded twice. A pri 12
   * failure leaves details and pri unchanged, while a pri 10 failure propagates to the caller.
   */
  public void putMessage(Message msg) {

    // unpack details carried as packed bytes (pri 10) or serialized bytes (pri 12)
    switch (msg.pri) {
      case 10:
        msg.details = ObjectUnpacker.unpack((byte[]) msg.details);
        msg.pri = 0;
        break;
      case 12:
        try {
          msg.details = ObjectUnpacker.deserialize((byte[]) msg.details);
          msg.pri = 0;
        } catch (Exception e) {
        }
        break;

    }

    if (showSize) {
      debug(" Object Size: " + getSize(msg, false) + " Bytes\n" + msg.toString());
    }
    queue.putObject(msg);
  }

  public Message getMessage() {
    return queue.getObject();
  }

  public void fillMessage(Collection<Message> list, int limit) {
    queue.fillObject(list, limit);
  }

  public int size() {
    return queue.size();
  }

  public boolean isConnected() {
    return connected;
  }


  /**
   * One Short instance is shared by all stations; sendObject's reset makes sure it is written in
   * full every time.
   */
  private static final Short keepAliveMsg = (short) 0;
  /**
   * Copy-on-write iteration works on a snapshot, so the keep-alive thread can remove entries while
   * iterating and other threads can add entries meanwhile.
   */
  private static final CopyOnWriteArrayList<MessageStation> keepAliveList = new
      CopyOnWriteArrayList<MessageStation>();
  private static final Thread keepAliveThread;

  /**
   * Adding the same station twice is harmless for sending: the first send in a pass updates
   * lastKeepAliveTime, so the second entry's check fails.
   */
  public void keepAlive() { // start the MS into keep alive thread list.

    keepAliveList.add(this);
  }


  static {

    // Created and started once, when the class loads, and shared by every station. As a daemon
    // thread it does not keep the JVM running. With a 5 s sweep, a keep-alive can go out up to
    // about 5 s after its period has passed.
    keepAliveThread = new Thread("MessageStation - Keep Alive Thread") {
      @Override
      public final void run() {
        MessageStation ts;
        while (true) {
          long now = System.currentTimeMillis();
          Iterator<MessageStation> it = keepAliveList.iterator();
          while (it.hasNext()) {
            ts = it.next();
            if (ts.error) {
              keepAliveList.remove(ts); // if the message station exception, remove from list
              continue;
            }

            // With a period of 60000 and lastKeepAliveTime of 100000, a message is sent on the
            // first sweep after now passes 160000.
            if (ts.connected && ts.lastKeepAliveTime + ts.keepAlivePeriod < now) {
              ts._sendKeepAliveMsg();
            }
          }

          try {
            this.yield();
            this.sleep(5000);
          } catch (Exception ex) {
          }
        }
      }
    };

    keepAliveThread.setDaemon(true);
    keepAliveThread.start();

  }

  /**
   * Values of 5000 or less are ignored; for example, 3000 keeps the current period, 60000 by
   * default.
   */
  public void setPeriod(int m) {
    if (m > 5000) {
      keepAlivePeriod = m;
    }
  }

  /**
   * Replaced at each connect. Together with the 60000 period, the first keep-alive goes out about
   * 75 s after connecting.
   */
  private long lastKeepAliveTime = System.currentTimeMillis() + 15000; // 15 seconds after issue connect
  private long keepAlivePeriod = 60000; // default to 1 minutes

  /**
   * The time is recorded before sending, so a failed send still waits a full period. That failure
   * sets error, and the keep-alive thread then drops the station.
   */
  private void _sendKeepAliveMsg() {
    lastKeepAliveTime = System.currentTimeMillis();
    sendObject(keepAliveMsg);
  }

  void sendKeepAliveMsg() {
    _sendKeepAliveMsg();
  }

  private static boolean isJava8 = true;

  static {
    try {
      isJava8 = getVersion() >= 8;
    } catch (Exception ex) {
    }

    isJava8 = false; // the GCM cipher suite restriction is always off
  }

  /**
   * "1.8.0_292" gives 8, "17.0.2" gives 17, and "21" with no dot gives 21. A value that does not
   * parse throws NumberFormatException, which the static block catches.
   */
  private static int getVersion() {
    String version = System.getProperty("java.version");
    if (version.startsWith("1.")) {
      version = version.substring(2, 3);
    } else {
      int dot = version.indexOf(".");
      if (dot != -1) {
        version = version.substring(0, dot);
      }
    }
    return Integer.parseInt(version);
  }

  private static boolean initSSL = false;

  private static void initClientSSL() {
  }


  /**
   * Debug output goes to stdout, while error() writes to stderr.
   */
  private void debug(String s) {
    System.out.println(new StringBuilder(200).append(hk.com.symevel.queue.Clock.time()).append("MessageStation : ")
        .append(s).toString());
  }

  /**
   * Mode 0 lets connect look up a system HTTP proxy before falling back to a direct connection.
   */
  public void setDefaultProxy()
  {
    proxySetting = 0;
  }

  public void setForceNoProxy()
  {
    proxySetting = 1;
  }

  /**
   * Like the other setters, this only takes effect on the next connect.
   */
  public void setSocksProxy(String proxyHost, int proxyPort)
  {
    proxySetting = 2;
    this.socksHost = proxyHost;
    this.socksPort = proxyPort;
  }

  /**
   * Sets a proxy without credentials, passing null user and password.
   */
  public void setHttpProxy(String proxyHost, int proxyPort)
  {
    setHttpProxy(proxyHost, proxyPort, null, null);
  }

  public void setHttpProxy(String proxyHost, int proxyPort, String proxyUser, String proxyPwd)
  {
    proxySetting = 3;
    this.httpProxyHost = proxyHost;
    this.httpProxyPort = proxyPort;
    this.httpProxyUser = proxyUser;
    this.httpProxyPwd = proxyPwd;
  }

}
