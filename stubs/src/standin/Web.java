// Stand-in for the broker's back end (test use only): the broker's web pages, on 127.0.0.1.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.beans.XMLEncoder;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The web pages the client reads (JDK HttpServer on the stand-in's host, port setting port.web;
 * none without it), each in the form its reader parses:
 * <ul>
 * <li>/broker/version.txt and /broker/brokerList.dat: the broker list of brokerlist.txt (its
 * version, then START, one line per broker, END), for broker.BrokerUpdater;</li>
 * <li>/holding/?user=...&amp;stockcode=...: an HTML page of the user's holdings (holdings.txt, as
 * the stand-in's fills move them), for the stock holding window;</li>
 * <li>/rank/: the top 20 gainers, losers, volume and turnover of quotes.txt, an XMLEncoder map of
 * maps, for lordeTor.tradeonly.RankManager;</li>
 * <li>/links/: the links of links.txt, an XMLEncoder map of maps, for XMLFeedsControl;</li>
 * <li>/index/?imagesize=NEW_HSI (NEW_HSCEI) and /layouts/NAME.png: plain placeholder PNG images
 * naming the index (index.txt) or the layout; NEW_HSIHL one of the futures premium (高低水): the
 * nearest HSI futures month of series.txt less the HSI of index.txt;</li>
 * <li>/webtrade/N.gif: the login window's banner (res/link.txt), a placeholder picture too.</li>
 * </ul>
 */
final class Web {

  private final StandIn server;

  private Web(StandIn server) {
    this.server = server;
  }

  /** Starts the web pages when the settings name a port.web. */
  static void start(StandIn server, InetAddress host) throws IOException {
    String port = server.settings.getProperty("port.web");
    if (port == null)
      return;
    final Web web = new Web(server);
    HttpServer http;
    try {
      http = HttpServer.create(new InetSocketAddress(host, Integer.parseInt(port.trim())), 50);
    }
    catch (IOException e) {
      throw new IOException("Stand-in: cannot listen on " + host.getHostAddress() + ":" + port.trim() + " (" + e.getMessage() + ")");
    }
    http.createContext("/", new HttpHandler() {
      public void handle(HttpExchange x) throws IOException {
        web.serve(x);
      }
    });
    http.start();
    server.settings.setProperty("port.web", "" + http.getAddress().getPort());   // a setting of 0: the port it got
    System.out.println("Stand-in web pages on http://" + host.getHostAddress() + ":" + http.getAddress().getPort() + "/");
  }

  private void serve(HttpExchange x) throws IOException {
    String path = x.getRequestURI().getPath();
    Map<String, String> query = query(x.getRequestURI().getRawQuery());
    String base = "http://" + x.getRequestHeaders().getFirst("Host");
    try {
      if (path.equals("/broker/version.txt"))
        send(x, 200, "text/plain; charset=utf-8", (brokerVersion() + "\nbrokerList.dat\n").getBytes(StandardCharsets.UTF_8));
      else if (path.equals("/broker/brokerList.dat"))
        send(x, 200, "text/plain; charset=utf-8", brokerList().getBytes(StandardCharsets.UTF_8));
      else if (path.startsWith("/holding/"))
        send(x, 200, "text/html; charset=utf-8", holdings(query.get("user"), query.get("stockcode")).getBytes(StandardCharsets.UTF_8));
      else if (path.startsWith("/rank/"))
        send(x, 200, "text/xml; charset=utf-8", xml(rank()));
      else if (path.startsWith("/links/"))
        send(x, 200, "text/xml; charset=utf-8", xml(links(base)));
      else if (path.startsWith("/index/"))
        send(x, 200, "image/png", indexImage(query.get("imagesize")));
      else if (path.startsWith("/layouts/") && path.endsWith(".png"))
        send(x, 200, "image/png", image(path.substring(9, path.length() - 4), "Stand-in layout preview", 320, 240));
      else if (path.startsWith("/webtrade/") && path.endsWith(".gif"))
        send(x, 200, "image/png", image(path.substring(10, path.length() - 4), "Stand-in banner", 468, 60));
      else {
        System.out.println("Stand-in web: " + path + " is not served");
        send(x, 404, "text/plain", ("Stand-in web: " + path + " is not served").getBytes(StandardCharsets.UTF_8));
      }
    }
    finally {
      x.close();
    }
  }

  private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
    x.getResponseHeaders().set("Content-Type", type);
    x.sendResponseHeaders(status, body.length);
    OutputStream out = x.getResponseBody();
    out.write(body);
    out.close();
  }

  private static Map<String, String> query(String raw) throws IOException {
    Map<String, String> map = new HashMap<String, String>();
    if (raw != null)
      for (String pair : raw.split("&")) {
        int eq = pair.indexOf('=');
        if (eq > 0)
          map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
    return map;
  }

  private List<String[]> rows(String file) throws IOException {
    return Data.rows(new File(server.settings.getProperty("data", "stubs/data"), file));
  }

  /** The first row of brokerlist.txt is its version. */
  private String brokerVersion() throws IOException {
    return rows("brokerlist.txt").get(0)[0];
  }

  private String brokerList() throws IOException {
    List<String[]> rows = rows("brokerlist.txt");
    StringBuilder sb = new StringBuilder();
    sb.append(rows.get(0)[0]).append('\n').append("START\n");
    for (String[] f : rows.subList(1, rows.size()))
      sb.append(String.join("|", f)).append('\n');
    return sb.append("END\n").toString();
  }

  private String holdings(String user, String stock) {
    StringBuilder sb = new StringBuilder();
    sb.append("<html><head><meta charset=\"utf-8\"><title>Stock holding</title></head><body>");
    sb.append("<h3>Stock holding / 股票持倉: ").append(esc(user)).append("</h3>");
    sb.append("<p>Stand-in back end: test data only.</p>");
    sb.append("<table border=\"1\" cellpadding=\"4\"><tr><th>Account type</th><th>Code</th><th>Name</th>"
        + "<th>On hand</th><th>Average cost</th><th>Last</th><th>Market value</th><th>Profit/loss</th></tr>");
    int n = 0;
    for (Data.Holding h : server.data.holdings) {
      if (!h.client.equals(user) || stock != null && stock.trim().length() > 0 && !h.stock.equals(stock.trim()))
        continue;
      Data.Quote q = server.data.quotes.get(h.stock);
      double last = q == null ? 0 : q.last;
      sb.append("<tr><td>").append(h.accType == 0 ? "Cash" : "Margin").append("</td><td>").append(h.stock)
          .append("</td><td>").append(q == null ? "" : esc(q.nameEng + " " + q.nameChi)).append("</td><td align=\"right\">")
          .append(h.onHand).append("</td><td align=\"right\">").append(String.format("%.3f", h.cost))
          .append("</td><td align=\"right\">").append(String.format("%.3f", last)).append("</td><td align=\"right\">")
          .append(String.format("%,.2f", last * h.onHand)).append("</td><td align=\"right\">")
          .append(String.format("%,.2f", (last - h.cost) * h.onHand)).append("</td></tr>");
      n++;
    }
    sb.append("</table>");
    if (n == 0)
      sb.append("<p>No holdings.</p>");
    return sb.append("</body></html>").toString();
  }

  private static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /** Keys "1_n" gainers, "2_n" losers, "3_n" volume, "4_n" turnover (the top 20 of each). */
  private HashMap<String, Object> rank() {
    HashMap<String, Object> map = new HashMap<String, Object>();
    List<Data.Quote> quotes = new ArrayList<Data.Quote>(server.data.quotes.values());
    for (int type = 1; type <= 4; type++) {
      final int t = type;
      List<Data.Quote> list = new ArrayList<Data.Quote>();
      for (Data.Quote q : quotes)
        if (t > 2 || t == 1 && q.last > q.prev || t == 2 && q.last < q.prev)
          list.add(q);
      Collections.sort(list, new Comparator<Data.Quote>() {
        public int compare(Data.Quote a, Data.Quote b) {
          return Double.compare(value(b, t), value(a, t)) * (t == 2 ? -1 : 1);
        }
      });
      for (int i = 0; i < list.size() && i < 20; i++) {
        Data.Quote q = list.get(i);
        HashMap<String, Object> item = new HashMap<String, Object>();
        item.put("sctyCode", Integer.valueOf(q.code));
        item.put("sctyName", q.nameChi);
        item.put("rankValue", Double.valueOf(value(q, t)));
        item.put("nominalPrice", Float.valueOf(q.last));
        map.put(type + "_" + i, item);
      }
    }
    return map;
  }

  private static double value(Data.Quote q, int type) {
    if (type == 3)
      return q.volume;
    if (type == 4)
      return q.turnover;
    return q.prev == 0 ? 0 : (q.last - q.prev) / q.prev * 100;
  }

  /** links.txt: access type|name|description|url; "{WEB}" stands for this web stand-in. */
  private HashMap<String, Object> links(String base) throws IOException {
    HashMap<String, Object> map = new HashMap<String, Object>();
    List<String[]> rows = rows("links.txt");
    for (int i = 0; i < rows.size(); i++) {
      String[] f = rows.get(i);
      HashMap<String, Object> item = new HashMap<String, Object>();
      item.put("accessType", Integer.valueOf(f[0]));
      item.put("name", f[1].replace("{WEB}", base));
      item.put("desc", f[2]);
      item.put("url", f[3].replace("{WEB}", base));
      map.put("UrlLinkVO_" + i, item);
    }
    return map;
  }

  private static byte[] xml(Object o) {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    XMLEncoder e = new XMLEncoder(out, "UTF-8", true, 0);
    e.writeObject(o);
    e.close();
    return out.toByteArray();
  }

  /**
   * NEW_HSI or NEW_HSCEI: the index of index.txt, its last, high and low; NEW_HSIHL: the futures
   * premium, the nearest HSI futures month (series.txt, as the index reply's HSFC) less the HSI.
   */
  private byte[] indexImage(String size) throws IOException {
    String code = size == null ? "" : size.replace("NEW_", "");
    if (code.equals("HSIHL")) {
      List<Data.Series> months = server.quotes.futuresMonths("HSI");
      for (String[] f : server.data.indices)
        if (f[0].equals("HSI") && !months.isEmpty()) {
          Data.Series d = months.get(0);
          return image(String.format("HSI futures premium %+.2f", d.last - Float.parseFloat(f[4])),
                       d.code + " " + d.last + " less HSI " + f[4] + "  (stand-in placeholder)", 400, 200);
        }
    }
    for (String[] f : server.data.indices)
      if (f[0].equals(code))
        return image(f[1] + " " + f[4], "High " + f[5] + "  Low " + f[6] + "  (stand-in placeholder)", 400, 200);
    return image(code, "Stand-in placeholder", 400, 200);
  }

  private static byte[] image(String title, String text, int width, int height) throws IOException {
    BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    g.setColor(new Color(235, 240, 250));
    g.fillRect(0, 0, width, height);
    g.setColor(Color.DARK_GRAY);
    g.drawRect(0, 0, width - 1, height - 1);
    g.drawString(title, 12, 24);
    g.drawString(text, 12, 44);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(img, "png", out);
    return out.toByteArray();
  }
}
