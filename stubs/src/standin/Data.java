// Stand-in for the broker's back end (test use only): reads the data files under stubs/data.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's state as read from its data files: users, accounts, holdings, quotes, depth,
 * broker queues, indices, news and futures series. Each file is pipe separated, '#' starts a
 * comment line.
 */
final class Data {

  static final class User {
    String id, password, tradePassword, otpSecret, name;
    int group;
    boolean disabled;
  }

  static final class Account {
    String client, name, aeGroup, grade, contact, email;
    int accType;
    double ledger, available, hold;
  }

  static final class Holding {
    String client, stock;
    int accType, onHand;
    double cost;
  }

  static final class Quote {
    String code, nameEng, nameChi;
    int lot;
    float prev, last, bid, ask, high, low;
    long volume, turnover;
  }

  static final class Series {
    String code, product, expiry;
    char putCall;
    int country, market, group, commodity, strike;
    int prev, last, bid, ask, high, low;
    long volume, openInterest;
  }

  final Map<String, User> users = new LinkedHashMap<String, User>();
  final List<Account> accounts = new ArrayList<Account>();
  final List<Holding> holdings = new ArrayList<Holding>();
  final Map<String, Quote> quotes = new LinkedHashMap<String, Quote>();
  /** Stock code -> its row of stockinfo.txt (P/E, dividends, issued shares, 52-week range, RSI, averages). */
  final Map<String, String[]> stockInfo = new LinkedHashMap<String, String[]>();
  final List<String[]> depth = new ArrayList<String[]>();
  final List<String[]> brokers = new ArrayList<String[]>();
  final List<String[]> indices = new ArrayList<String[]>();
  final List<String[]> news = new ArrayList<String[]>();
  final Map<String, Series> series = new LinkedHashMap<String, Series>();
  /** Staff user -> the AE groups whose clients the user serves ("*" for all). */
  final Map<String, String[]> staff = new LinkedHashMap<String, String[]>();
  /** Client -> {status label, recurring order limit, pre-set withdrawal days, buy locks, sell locks}. */
  final Map<String, String[]> clients = new LinkedHashMap<String, String[]>();
  final List<String[]> banks = new ArrayList<String[]>();
  final List<String[]> fees = new ArrayList<String[]>();
  final List<String[]> marginCalls = new ArrayList<String[]>();
  final List<String[]> largeAmounts = new ArrayList<String[]>();
  final List<String[]> deficits = new ArrayList<String[]>();
  final List<String[]> futureAccounts = new ArrayList<String[]>();
  final List<String[]> futureRules = new ArrayList<String[]>();
  final List<String[]> unsettled = new ArrayList<String[]>();
  final List<String[]> messages = new ArrayList<String[]>();
  final List<String[]> oddLots = new ArrayList<String[]>();
  final Map<String, String> params = new LinkedHashMap<String, String>();
  final List<String[]> staticInfo = new ArrayList<String[]>();
  final List<String[]> futureDeals = new ArrayList<String[]>();
  final List<String[]> trades = new ArrayList<String[]>();
  final List<String[]> futureDepth = new ArrayList<String[]>();
  final List<String[]> sysMessages = new ArrayList<String[]>();

  Data(File dir) throws IOException {
    for (String[] f : rows(new File(dir, "users.txt"))) {
      User u = new User();
      u.id = f[0];
      u.password = f[1];
      u.group = Integer.parseInt(f[2]);
      u.tradePassword = f[3];
      u.otpSecret = f[4].equals("-") ? null : f[4];
      u.disabled = f[5].equals("D");
      u.name = f[6];
      users.put(u.id, u);
    }
    for (String[] f : rows(new File(dir, "accounts.txt"))) {
      Account a = new Account();
      a.client = f[0];
      a.name = f[1];
      a.aeGroup = f[2];
      a.accType = Integer.parseInt(f[3]);
      a.ledger = Double.parseDouble(f[4]);
      a.available = Double.parseDouble(f[5]);
      a.hold = Double.parseDouble(f[6]);
      a.grade = f[7];
      a.contact = f[8];
      a.email = f[9];
      accounts.add(a);
    }
    for (String[] f : rows(new File(dir, "holdings.txt"))) {
      Holding h = new Holding();
      h.client = f[0];
      h.stock = f[1];
      h.accType = Integer.parseInt(f[2]);
      h.onHand = Integer.parseInt(f[3]);
      h.cost = Double.parseDouble(f[4]);
      holdings.add(h);
    }
    for (String[] f : rows(new File(dir, "quotes.txt"))) {
      Quote q = new Quote();
      q.code = f[0];
      q.nameEng = f[1];
      q.nameChi = f[2];
      q.lot = Integer.parseInt(f[3]);
      q.prev = Float.parseFloat(f[4]);
      q.last = Float.parseFloat(f[5]);
      q.bid = Float.parseFloat(f[6]);
      q.ask = Float.parseFloat(f[7]);
      q.high = Float.parseFloat(f[8]);
      q.low = Float.parseFloat(f[9]);
      q.volume = Long.parseLong(f[10]);
      q.turnover = Long.parseLong(f[11]);
      quotes.put(q.code, q);
    }
    for (String[] f : rows(new File(dir, "stockinfo.txt")))
      stockInfo.put(f[0], f);
    depth.addAll(rows(new File(dir, "depth.txt")));
    brokers.addAll(rows(new File(dir, "brokers.txt")));
    indices.addAll(rows(new File(dir, "index.txt")));
    news.addAll(rows(new File(dir, "news.txt")));
    for (String[] f : rows(new File(dir, "series.txt"))) {
      Series s = new Series();
      s.code = f[0];
      s.product = f[1];
      s.country = Integer.parseInt(f[2]);
      s.market = Integer.parseInt(f[3]);
      s.group = Integer.parseInt(f[4]);
      s.commodity = Integer.parseInt(f[5]);
      s.expiry = f[6];
      s.prev = Integer.parseInt(f[7]);
      s.last = Integer.parseInt(f[8]);
      s.bid = Integer.parseInt(f[9]);
      s.ask = Integer.parseInt(f[10]);
      s.high = Integer.parseInt(f[11]);
      s.low = Integer.parseInt(f[12]);
      s.volume = Long.parseLong(f[13]);
      s.openInterest = Long.parseLong(f[14]);
      s.putCall = f[15].charAt(0);
      s.strike = Integer.parseInt(f[16]);
      series.put(s.code, s);
    }
    for (String[] f : rows(new File(dir, "staff.txt")))
      staff.put(f[0], f[1].split(","));
    for (String[] f : rows(new File(dir, "clients.txt")))
      clients.put(f[0], f);
    banks.addAll(rows(new File(dir, "banks.txt")));
    fees.addAll(rows(new File(dir, "fees.txt")));
    marginCalls.addAll(rows(new File(dir, "margincalls.txt")));
    largeAmounts.addAll(rows(new File(dir, "largeamounts.txt")));
    deficits.addAll(rows(new File(dir, "deficits.txt")));
    futureAccounts.addAll(rows(new File(dir, "futureaccounts.txt")));
    futureRules.addAll(rows(new File(dir, "futurerules.txt")));
    unsettled.addAll(rows(new File(dir, "unsettled.txt")));
    messages.addAll(rows(new File(dir, "messages.txt")));
    oddLots.addAll(rows(new File(dir, "oddlots.txt")));
    for (String[] f : rows(new File(dir, "params.txt")))
      params.put(f[0], f[1]);
    staticInfo.addAll(rows(new File(dir, "staticinfo.txt")));
    futureDeals.addAll(rows(new File(dir, "futuredeals.txt")));
    trades.addAll(rows(new File(dir, "trades.txt")));
    futureDepth.addAll(rows(new File(dir, "futuredepth.txt")));
    sysMessages.addAll(rows(new File(dir, "sysmessages.txt")));
  }

  /** The clients of the AE groups a staff user serves (every client for "*"). */
  List<String> staffClients(String user) {
    List<String> list = new ArrayList<String>();
    String[] groups = staff.get(user);
    if (groups == null)
      return list;
    for (Account a : accounts)
      for (String g : groups)
        if ((g.equals("*") || g.equals(a.aeGroup)) && !list.contains(a.client))
          list.add(a.client);
    return list;
  }

  /** A column of clients.txt for the client, or the default when the client has no row. */
  String client(String client, int column, String dflt) {
    String[] f = clients.get(client);
    return f == null || f.length <= column ? dflt : f[column];
  }

  /** The contract size (multiplier) of a futures product, params.txt's contractSize; 1 for a product it leaves out. */
  int contractSize(String product) {
    for (String pair : params.get("contractSize").split(","))
      if (pair.split(":")[0].equals(product))
        return Integer.parseInt(pair.split(":")[1]);
    return 1;
  }

  Account account(String client, int accType) {
    for (Account a : accounts)
      if (a.client.equals(client) && a.accType == accType)
        return a;
    return null;
  }

  Holding holding(String client, String stock, int accType) {
    for (Holding h : holdings)
      if (h.client.equals(client) && h.stock.equals(stock) && h.accType == accType)
        return h;
    return null;
  }

  static List<String[]> rows(File file) throws IOException {
    List<String[]> rows = new ArrayList<String[]>();
    if (!file.exists())
      return rows;
    BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
    try {
      String line;
      while ((line = r.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
          continue;
        rows.add(line.split("\\|", -1));
      }
    }
    finally {
      r.close();
    }
    return rows;
  }
}
