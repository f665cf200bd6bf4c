// Stand-in for the broker's back end (test use only): the program that listens on 127.0.0.1.
package standin;

import hk.com.symevel.login.Message;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Starts the stand-in: reads stubs/standin.properties (or the file named by the first argument),
 * loads the data files and opens one object-stream listener per port plus the OTP listener.
 * Every object-stream port serves every service; the login's service field decides.
 */
public final class StandIn {

  final Properties settings = new Properties();
  final Data data;
  final Accounts accounts;
  final Orders orders;
  final Quotes quotes;
  final Futures futures;
  final Billing billing;
  final List<Session> sessions = new ArrayList<Session>();
  /** Stored user settings (type 12 id 1001), by user and service. */
  final Map<String, Object> stored = new HashMap<String, Object>();
  /** Login log rows (type 26 id 61), by user. */
  final Map<String, List<Map<String, Object>>> loginLog = new HashMap<String, List<Map<String, Object>>>();
  final List<ServerSocket> listeners = new ArrayList<ServerSocket>();
  private SSLSocketFactory tlsFactory;

  public StandIn(Properties p) throws IOException {
    settings.putAll(p);
    data = new Data(new File(settings.getProperty("data", "stubs/data")));
    accounts = new Accounts(this);
    orders = new Orders(this);
    quotes = new Quotes(this);
    futures = new Futures(this);
    billing = new Billing(this);
  }

  public static void main(String[] args) throws Exception {
    Properties p = new Properties();
    String file = args.length > 0 ? args[0] : "stubs/standin.properties";
    InputStream in = new FileInputStream(file);
    try {
      p.load(in);
    }
    finally {
      in.close();
    }
    new StandIn(p).start();
    System.out.println("Stand-in back end started (settings " + file + ")");
  }

  /** Opens every listener; returns at once, the accept loops run on their own threads. */
  public void start() throws IOException {
    InetAddress host = InetAddress.getByName(settings.getProperty("host", "127.0.0.1"));
    List<Integer> done = new ArrayList<Integer>();
    for (String key : new String[] {"port.db", "port.trx", "port.quote", "port.omni"}) {
      String v = settings.getProperty(key);
      if (v == null || done.contains(Integer.valueOf(v.trim())))
        continue;
      final ServerSocket ss = listen(host, Integer.parseInt(v.trim()));
      int port = bound(key, ss);
      done.add(port);
      System.out.println("Stand-in listening on " + host.getHostAddress() + ":" + port + " (" + key + ")");
      thread("accept " + port, new Runnable() {
        public void run() {
          while (!ss.isClosed()) {
            try {
              final Socket s = ss.accept();
              thread("session " + s.getPort(), new Runnable() {
                public void run() {
                  Socket c = plainOrTls(s);
                  if (c != null)
                    new Session(StandIn.this, c).run();
                }
              });
            }
            catch (IOException e) {
            }
          }
        }
      });
    }
    String otp = settings.getProperty("port.otp");
    if (otp != null) {
      ServerSocket ss = listen(host, Integer.parseInt(otp.trim()));
      System.out.println("Stand-in OTP server on " + host.getHostAddress() + ":" + bound("port.otp", ss));
      thread("otp", new OtpServer(this, ss));
    }
    Web.start(this, host);
  }

  /**
   * The client speaks first: with SSL its TLS handshake (first byte 22, a handshake record), else
   * its object stream header. TLS 1.2 is served with the keystore the settings name
   * (tls.keystore, tls.password); the byte read is handed back to whichever reads the connection.
   */
  private Socket plainOrTls(Socket s) {
    try {
      int first = s.getInputStream().read();
      if (first < 0) {
        s.close();
        return null;
      }
      byte[] read = new byte[] {(byte) first};
      if (first != 22)
        return new Peeked(s, read);
      SSLSocket t = (SSLSocket) tls().createSocket(s, new ByteArrayInputStream(read), true);
      t.setUseClientMode(false);
      t.setEnabledProtocols(new String[] {"TLSv1.2"});
      t.startHandshake();
      return t;
    }
    catch (Exception e) {
      System.out.println("Stand-in: connection from port " + s.getPort() + " dropped: " + e);
      try {
        s.close();
      }
      catch (IOException e2) {
      }
      return null;
    }
  }

  private synchronized SSLSocketFactory tls() throws Exception {
    if (tlsFactory == null) {
      char[] password = settings.getProperty("tls.password", "standin").toCharArray();
      KeyStore ks = KeyStore.getInstance("PKCS12");
      InputStream in = new FileInputStream(settings.getProperty("tls.keystore", "stubs/standin-keystore.p12"));
      try {
        ks.load(in, password);
      }
      finally {
        in.close();
      }
      KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      kmf.init(ks, password);
      SSLContext sc = SSLContext.getInstance("TLSv1.2");
      sc.init(kmf.getKeyManagers(), null, null);
      tlsFactory = sc.getSocketFactory();
    }
    return tlsFactory;
  }

  /** A plain connection whose first byte, read to tell it from TLS, is read again by its reader. */
  static final class Peeked extends Socket {
    private final Socket s;
    private final InputStream in;

    Peeked(Socket s, byte[] read) throws IOException {
      this.s = s;
      in = new SequenceInputStream(new ByteArrayInputStream(read), s.getInputStream());
    }

    public InputStream getInputStream() {
      return in;
    }

    public OutputStream getOutputStream() throws IOException {
      return s.getOutputStream();
    }

    public InetAddress getInetAddress() {
      return s.getInetAddress();
    }

    public int getPort() {
      return s.getPort();
    }

    public synchronized void close() throws IOException {
      s.close();
    }
  }

  /** The port the listener got (a setting of 0 takes a free one), kept as the setting. */
  private int bound(String key, ServerSocket ss) {
    settings.setProperty(key, "" + ss.getLocalPort());
    return ss.getLocalPort();
  }

  /** The port a listener's setting names, after start() the one it listens on. */
  public int port(String key) {
    return Integer.parseInt(settings.getProperty(key).trim());
  }

  private ServerSocket listen(InetAddress host, int port) throws IOException {
    ServerSocket ss = new ServerSocket();
    ss.setReuseAddress(true);
    try {
      ss.bind(new InetSocketAddress(host, port), 50);
    }
    catch (IOException e) {
      stop();
      throw new IOException("Stand-in: cannot listen on " + host.getHostAddress() + ":" + port + " (" + e.getMessage() + ")");
    }
    listeners.add(ss);
    return ss;
  }

  /** Closes every listener and session. */
  public void stop() {
    for (ServerSocket ss : listeners)
      try {
        ss.close();
      }
      catch (IOException e) {
      }
    for (Session s : sessionsCopy())
      s.close();
  }

  static void thread(String name, Runnable r) {
    Thread t = new Thread(r, "stand-in " + name);
    t.setDaemon(false);
    t.start();
  }

  synchronized List<Session> sessionsCopy() {
    return new ArrayList<Session>(sessions);
  }

  synchronized void add(Session s) {
    sessions.add(s);
  }

  synchronized void remove(Session s) {
    sessions.remove(s);
  }

  /**
   * Pushes an account-service message about a client to that client's own account sessions and
   * to every staff account session.
   */
  void pushAccount(String client, Message m) {
    pushAccount(client, m, null);
  }

  /** As above, leaving out one session (none when null). */
  void pushAccount(String client, Message m, Session except) {
    for (Session s : sessionsCopy()) {
      if (s != except && (s.service == 4 && s.user.equals(client) || s.service == 10))
        s.send(m);
    }
  }

  /** Builds a reply with the request's id and sequence. */
  static Message reply(int type, int id, int seq, Object details, Object option) {
    Message m = new Message();
    m.head = 0;
    m.type = type;
    m.id = id;
    m.sequence = seq;
    m.details = details;
    m.option = option;
    return m;
  }

  /** The error reply the client shows (ConnectionHandler pops up a type 16 text); it names the request's class. */
  static Message notServed(Message req) {
    return reply(16, req.id, req.sequence, "Stand-in back end: request type " + req.type + " id " + req.id
                 + (req.details == null ? "" : " (" + req.details.getClass().getName() + ")") + " is not served", null);
  }
}
