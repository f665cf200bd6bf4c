/*
 * Opens a plain socket to an HTTP proxy and asks it, with a CONNECT request, to relay bytes to the
 * target, so that the caller then reads and writes the target's stream on this socket. The
 * constructor only stores the proxy and the credentials. The tunnel is set up inside connect,
 * which sends the request, reads the proxy's reply up to its blank line, and closes the socket
 * unless the status is 200.
 */
package hk.com.symevel.login.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Base64;

/*
 * Socket tunnelled through an HTTP proxy with CONNECT; user and password may be null.
 */

public class HttpTunnelSocket extends Socket
{

  public HttpTunnelSocket(String proxyHost, int proxyPort, String user, String pwd)
  {
    this.proxyHost = proxyHost;
    this.proxyPort = proxyPort;
    this.user = user;
    this.pwd = pwd;
  }

  public void connect(SocketAddress endpoint, int timeout) throws IOException
  {
    InetSocketAddress target = (InetSocketAddress) endpoint;
    super.connect(new InetSocketAddress(proxyHost, proxyPort), timeout);

    // A resolved address is sent in numeric form; an unresolved one keeps its name, so the proxy
    // does the lookup.
    String host = target.getAddress() != null ? target.getAddress().getHostAddress() : target.getHostName();
    StringBuilder req = new StringBuilder();
    req.append("CONNECT ").append(host).append(':').append(target.getPort()).append(" HTTP/1.1\r\n");
    req.append("Host: ").append(host).append(':').append(target.getPort()).append("\r\n");
    // An empty user sends no credentials. A null password counts as empty, so user "u" with a null
    // password is encoded as "u:".
    if (user != null && user.length() > 0) {
      String auth = user + ":" + (pwd == null ? "" : pwd);
      req.append("Proxy-Authorization: Basic ").append(Base64.getEncoder().encodeToString(auth.getBytes("UTF-8"))).append("\r\n");
    }
    req.append("\r\n");
    OutputStream out = getOutputStream();
    out.write(req.toString().getBytes("ISO-8859-1"));
    out.flush();

    // status line, then headers up to the blank line
    InputStream in = getInputStream();
    String status = readLine(in);
    String line;
    // The reply headers are read and dropped, so the first byte left in the stream comes from the
    // target.
    do {
      line = readLine(in);
    } while (line.length() > 0);

    String[] parts = status.split(" ");
    // A reply such as "HTTP/1.1 407 Proxy Authentication Required" has "407" as its second part,
    // so it fails here.
    if (parts.length < 2 || !parts[1].equals("200")) {
      close();
      throw new IOException("Proxy CONNECT failed: " + status);
    }
  }

  private static String readLine(InputStream in) throws IOException
  {
    StringBuilder sb = new StringBuilder();
    int c;
    // Reads byte by byte rather than through a buffered reader, so no byte after the line is taken
    // from the stream. CR is dropped, and an end of stream before LF throws.
    while ((c = in.read()) != '\n') {
      if (c < 0) {
        throw new IOException("Proxy closed the connection");
      }
      if (c != '\r') {
        sb.append((char) c);
      }
    }
    return sb.toString();
  }

  private String proxyHost;
  private int proxyPort;
  private String user;
  private String pwd;
}
