package zennevio.bss;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDesktopPane;

import zennevio.bss.strade.frames.OrderMon;

/**
 * The tests' shared steps: the stand-in on free ports (standIn), the session as BSS builds it
 * against it (Trading), finding components and waiting.
 */
public class DBHarness {
  static {
    // the broker list update goes to this machine, not the named host
    System.setProperty("broker.url", "http://127.0.0.1:9/");
  }

  /**
   * Runs the user's action on its own thread and gives the modal dialogs it opens the answer (on the
   * EDT once the dialog's shown events are handled: a JOptionPane resets its value on them);
   * confirm() answers with the confirm key (Ctrl) of MyConfirmPane and the order confirmations.
   */
  public static void answer(Runnable action, java.util.function.Consumer<java.awt.Window> answer) throws Exception {
    List<java.awt.Window> before = new ArrayList<>();      // left showing by others: not ours to answer
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (w.isShowing()) before.add(w);
    // A modal dialog blocks the thread that opens it, so the action cannot run on this one.
    Thread t = new Thread(action);
    t.start();
    // Dialogs are answered for at most 10 s. join then gives the action 2 s more to finish before
    // the test fails.
    long end = System.currentTimeMillis() + 10000;
    while (t.isAlive() && System.currentTimeMillis() < end) {
      for (java.awt.Window w : java.awt.Window.getWindows()) {
        boolean showing;
        synchronized (w.getTreeLock()) {                   // once showing, its shown event is posted
          showing = w instanceof javax.swing.JDialog && w.isShowing() && !before.contains(w);
        }
        if (showing)                                       // on the EDT, after the shown events
          java.awt.EventQueue.invokeAndWait(() -> { if (w.isShowing()) answer.accept(w); });
      }
      // Each 100 ms pass answers a dialog again while it still shows.
      Thread.sleep(100);
    }
    t.join(2000);
    if (t.isAlive()) throw new IllegalStateException("the action still waits on a dialog");
  }

  public static void confirm(Runnable action) throws Exception {
    answer(action, w -> {
      // Key code 17 is KeyEvent.VK_CONTROL. The listeners are called directly instead of the event
      // being posted.
      for (java.awt.event.KeyListener k : w.getKeyListeners())
        k.keyReleased(new java.awt.event.KeyEvent(w, java.awt.event.KeyEvent.KEY_RELEASED, 0, 0, 17, ' '));
    });
  }

  /** First component of the type (with this button text, or other than "not"). */
  public static java.awt.Component find(java.awt.Container c, Class<?> type, Object textOrNot) {
    for (java.awt.Component x : all(c)) {
      // Passing a component as textOrNot skips it, to find another of the same type.
      if (!type.isInstance(x) || x == textOrNot) continue;
      // A String text works only for button types; any other component here would fail the cast.
      if (textOrNot instanceof String && !textOrNot.equals(((javax.swing.AbstractButton) x).getText())) continue;
      return x;
    }
    return null;
  }

  /** The components of the type in the container, at any depth. */
  @SuppressWarnings("unchecked")
  public static <T> List<T> findAll(java.awt.Container c, Class<T> type) {
    List<T> list = new ArrayList<>();
    for (java.awt.Component x : all(c))
      if (type.isInstance(x))
        list.add((T) x);
    return list;
  }

  /**
   * Depth first, each container before its children, so screen order is kept. The login step
   * relies on this.
   */
  public static List<java.awt.Component> all(java.awt.Container c) {
    List<java.awt.Component> list = new ArrayList<>();
    for (java.awt.Component x : c.getComponents()) {
      list.add(x);
      if (x instanceof java.awt.Container) list.addAll(all((java.awt.Container) x));
    }
    return list;
  }

  /** What the program prints (its log) while the task runs. */
  public static String printed(java.util.concurrent.Callable<Object> task) throws Exception {
    return printed(task, null);
  }

  /** The same, waiting after the task (up to 20 s) till the program has printed the text. */
  public static String printed(java.util.concurrent.Callable<Object> task, String text) throws Exception {
    java.io.PrintStream out = System.out;
    java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
    // Autoflush, so bytes can be read while waiting. The old stream is restored even when the task
    // throws.
    System.setOut(new java.io.PrintStream(bytes, true, "UTF-8"));
    try {
      task.call();
      if (text != null)
        waitUntil(() -> new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8).contains(text));
    } finally {
      System.setOut(out);
    }
    // Includes whatever was printed while waiting for the text.
    return bytes.toString("UTF-8");
  }

  /** A private static field of the class. */
  public static Object staticField(Class<?> c, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(null);
  }

  /** A private field of a screen, as the user sees it. */
  public static Object field(Object o, String name) throws Exception {
    Class<?> c = o.getClass();
    // Climbs to the class declaring the name. Without one it stops at Object, and getDeclaredField
    // throws NoSuchFieldException.
    while (!java.util.Arrays.stream(c.getDeclaredFields()).anyMatch(x -> x.getName().equals(name)) && c.getSuperclass() != null)
      c = c.getSuperclass();                               // declared by a class it extends
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  /**
   * The session as BSS builds it against its own stand-in on free local ports, logged in through
   * the login window and unlocked on the lock screen as a user does.
   */
  public static class Trading {
    public final standin.StandIn backEnd;
    public final int port;
    public final javax.swing.JFrame frame = new javax.swing.JFrame("main");
    public final JDesktopPane desktop = new JDesktopPane();
    public zennevio.bss.strade.BasicTradeSession session;
    /**
     * Read when the session is built and set back in close, so a test that switches language
     * leaves the others unaffected.
     */
    private final int language = lordeTor.multiWindows.GUI.LanguageControl.getLanguageID();
    /** BSS's "quoteonly" mode (no order connection) for start, else its "tradeonly". */
    public boolean quoteOnly;

    /** Both trade systems, no futures quotes; marketStatus: the main market's status the stand-in sends (null: its default). */
    public Trading(int group, String user, String pwd, String tradePwd, String marketStatus) throws Exception {
      this(group, 0, false, user, pwd, tradePwd, marketStatus);
    }

    /** tradePwd null: left at the lock screen the login opens. */
    public Trading(int group, int tradeSystem, boolean futuresQuote, String user, String pwd, String tradePwd, String marketStatus) throws Exception {
      this(marketStatus);
      java.awt.Container login = start(new zennevio.bss.strade.ShortcutWindow(desktop, "127.0.0.1", port, frame, group, new UI(), false),
          tradeSystem, false, "", futuresQuote);
      java.awt.EventQueue.invokeAndWait(() -> {
        // JPasswordField extends JTextField, so it must be tested first. Text fields before it get
        // the user, and the loop stops at it.
        for (java.awt.Component c : all(login))          // the ID field, then the password field
          if (c instanceof javax.swing.JPasswordField) {
            ((javax.swing.JPasswordField) c).setText(pwd);
            break;
          }
          else if (c instanceof javax.swing.JTextField)
            ((javax.swing.JTextField) c).setText(user);
        for (java.awt.Component c : all(login))
          if (c instanceof javax.swing.AbstractButton
              && Commander.COMMANDS[Commander.ENTERPASSWORD].equals(((javax.swing.AbstractButton) c).getActionCommand())) {
            ((javax.swing.AbstractButton) c).doClick();
            break;
          }
      });
      // The login ends at a visible lock screen; a failed login times out here after 20 s.
      java.awt.Window lock = (java.awt.Window) waitFor(() -> {
        for (java.awt.Window w : java.awt.Window.getWindows())
          if (w instanceof zennevio.bss.strade.frames.LockScreen && w.isVisible())
            return w;
        return null;
      });
      if (tradePwd == null)
        return;
      java.awt.EventQueue.invokeAndWait(() -> {
        ((javax.swing.JPasswordField) find(lock, javax.swing.JPasswordField.class, null)).setText(tradePwd);
        ((javax.swing.AbstractButton) find(lock, javax.swing.AbstractButton.class, "確定 Confirm")).doClick();
      });
      // Waits till the lock screen hides; returning lock makes the result non-null.
      waitFor(() -> lock.isVisible() ? null : lock);
    }

    /** The stand-in and the main window, for a session still to be built. */
    public Trading(String marketStatus) throws Exception {
      java.util.Properties p = new java.util.Properties();
      if (marketStatus != null)
        p.setProperty("market.status", marketStatus);
      backEnd = standIn(p);
      port = backEnd.port("port.db");
      frame.getContentPane().add(desktop);
      frame.setSize(1024, 768);
      frame.setVisible(true);
    }

    /**
     * BSS's calls on the session with BSS's default settings (SSL or not, the account service on
     * dbIp, blank: the main host), up to its login window.
     */
    public zennevio.bss.strade.frames.TLoginFrame start(zennevio.bss.strade.BasicTradeSession s, int tradeSystem, boolean ssl, String dbIp, boolean futuresQuote) throws Exception {
      session = s;
      s.c(5);                                              // timeout, lot, tt and spread limits
      s.g(3000);
      s.f(5000);
      s.e(24);
      s.d("trade.broker.example");
      s.a(dbIp, "", "", "", "");
      s.e(false);
      s.h(tradeSystem);
      s.g(ssl);
      frame.setJMenuBar(s.I());
      s.a(quoteOnly, !quoteOnly, futuresQuote);
      s.x();
      // Returns once the login window shows on the desktop.
      return (zennevio.bss.strade.frames.TLoginFrame) waitFor(() -> frame(zennevio.bss.strade.frames.TLoginFrame.class));
    }

    /**
     * The user's own limit order as a preset sends it (no dialog, the trading password of the
     * lock screen), as the order monitor lists it once the stand-in has taken it.
     */
    public hk.com.symevel.database.dbobject.client.OrderMonitorMod order(String stock, char side, float price, long qty) throws Exception {
      return order(session.getTrx().getUser(), stock, side, price, qty);
    }

    /** The same for a client of the staff user. */
    public hk.com.symevel.database.dbobject.client.OrderMonitorMod order(String client, String stock, char side, float price, long qty) throws Exception {
      OrderMon monitor = session.getDB().omFrame;
      // The new order is taken as the last ID once the count grows, so no other order may arrive
      // meanwhile.
      int before = monitor.getOrderIds().size();
      send(client, stock, side, price, qty);
      waitUntil(() -> monitor.getOrderIds().size() > before);
      return monitor.findOrderMonitor(String.valueOf(monitor.getOrderIds().last()));
    }

    /** Staff picks the client: its code typed in F3's client field and Enter. */
    public void client(String cid) throws Exception {
      Object entry = field(open(Commander.ENTRYORDER, zennevio.bss.strade.frames.EntryFrame.class), "entryPane");
      javax.swing.JTextField f = (javax.swing.JTextField) field(entry, "cltField");
      // Typed again every 100 ms until the session names the client. The empty string ends the
      // wait as a non-null value.
      waitFor(() -> {                                     // typed again till the session shows the client
        if (cid.equals(session.getName()))
          return "";
        f.setText(cid);
        f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
        return null;
      });
    }

    /** Sends the order as a preset does. */
    public void send(String client, String stock, char side, float price, long qty) throws Exception {
      IfTRX trx = session.getTrx();
      // Sent on the event thread, as a preset's click would send it.
      java.awt.EventQueue.invokeAndWait(() -> trx.sendOrderClt("1", client, trx.getAC(client), stock, side, price, qty, ' ', false, 2, frame, "JavaPreset"));
    }

    /** The program trade screen from the menu, with the order opened from the order monitor's EFO column. */
    public efo.EFOFrame programTrade(hk.com.symevel.database.dbobject.client.OrderMonitorMod o) throws Exception {
      java.awt.EventQueue.invokeAndWait(() -> session.go(Commander.COMMANDS[Commander.PTRADE]));
      efo.EFOFrame f = session.getEfoFrame();
      waitUntil(f::isVisible);
      zennevio.bss.strade.panel.OrderPane pane = (zennevio.bss.strade.panel.OrderPane) find(session.getDB().omFrame, zennevio.bss.strade.panel.OrderPane.class, null);
      java.awt.EventQueue.invokeAndWait(() -> pane.setEfo(o));
      return f;
    }

    /** Runs the menu command and returns the frame of the type it shows on the desktop. */
    public javax.swing.JInternalFrame open(int command, Class<?> type) throws Exception {
      java.awt.EventQueue.invokeAndWait(() -> session.go(Commander.COMMANDS[command]));
      return (javax.swing.JInternalFrame) waitFor(() -> frame(type));
    }

    public javax.swing.JInternalFrame frame(Class<?> type) {
      for (javax.swing.JInternalFrame f : desktop.getAllFrames())
        if (type.isInstance(f) && f.isVisible())
          return f;
      return null;
    }

    public void close() {
      // its key shortcuts go with the focus manager they were added to (a fresh one follows): merely
      // off, they would still take every key release before a later session's
      java.awt.KeyboardFocusManager.setCurrentKeyboardFocusManager(null);
      session.logout();
      if (session.getEfoFrame() != null)
        session.getEfoFrame().dispose();
      backEnd.stop();
      frame.dispose();
      lordeTor.multiWindows.GUI.LanguageControl.setLanguage(language);
    }
  }

  /** A test class whose tests each build their session t: it is closed after each test. */
  public abstract static class SessionTest {
    public Trading t;

    @org.junit.jupiter.api.AfterEach
    public void closeSession() {
      // Null when the test's constructor failed before assigning t.
      if (t != null)
        t.close();
    }
  }

  /** Runs the steps on the event thread and waits for them. */
  public static void onEdt(Runnable r) {
    try {
      java.awt.EventQueue.invokeAndWait(r);
    } catch (Exception e) {
      // Checked exceptions are wrapped so callers can use it from lambdas.
      throw new IllegalStateException(e);
    }
  }

  /** Waits up to 20 s for the value (read on the event thread). */
  public static Object waitFor(java.util.function.Supplier<Object> s) throws Exception {
    // 200 reads 100 ms apart: 20 s. A null result means not yet.
    for (int i = 0; i < 200; i++) {
      Object[] r = new Object[1];
      // A one-element array, since the lambda cannot assign a local.
      java.awt.EventQueue.invokeAndWait(() -> r[0] = s.get());
      if (r[0] != null)
        return r[0];
      Thread.sleep(100);
    }
    throw new AssertionError("timed out");
  }

  /** The window of the type that shows, if any. */
  public static java.awt.Window shownWindow(Class<?> type) {
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (type.isInstance(w) && w.isShowing())
        return w;
    return null;
  }

  /** The dialog of that title that shows, if any. */
  public static javax.swing.JDialog dialog(String title) {
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (w instanceof javax.swing.JDialog && w.isShowing() && title.equals(((javax.swing.JDialog) w).getTitle()))
        return (javax.swing.JDialog) w;
    return null;
  }

  /** The values of a table's column, row by row. */
  public static List<Object> column(javax.swing.table.TableModel m, int c) {
    List<Object> list = new ArrayList<>();
    for (int r = 0; r < m.getRowCount(); r++)
      list.add(m.getValueAt(r, c));
    return list;
  }

  /** Whether a cell of the row shows the text. */
  public static boolean rowHas(javax.swing.table.TableModel m, int row, String text) {
    for (int c = 0; c < m.getColumnCount(); c++)
      if (text.equals(String.valueOf(m.getValueAt(row, c)).trim()))
        return true;
    return false;
  }

  /** A local port nothing listens on. */
  public static int freePort() throws Exception {
    // The system picks the port for port 0, and the socket is closed on return so the port is
    // unused again.
    try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
      return s.getLocalPort();
    }
  }

  /**
   * The stand-in started with these settings, its listeners on ports of its own choosing (port.*
   * left out: 0), its data and keystore those of the project; backEnd.port(key) tells the port.
   */
  public static standin.StandIn standIn(java.util.Properties p) throws Exception {
    for (String k : new String[] {"port.db", "port.trx", "port.quote", "port.omni", "port.otp"})
      if (p.getProperty(k) == null)
        p.setProperty(k, "0");
    String project = System.getProperty("basedir", ".");        // surefire's: the tests run under target/
    p.setProperty("data", project + "/stubs/data");
    p.setProperty("tls.keystore", project + "/stubs/standin-keystore.p12");
    standin.StandIn backEnd = new standin.StandIn(p);
    backEnd.start();
    return backEnd;
  }

  /** Waits up to 20 s until done, read on this thread (it may wait on the event thread), which runs between reads. */
  public static void waitHere(java.util.function.BooleanSupplier done) throws Exception {
    // The empty invokeAndWait lets the event thread handle what is queued before the next read.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(100);
      java.awt.EventQueue.invokeAndWait(() -> { });
    }
    // Read once more after the last pass, so a condition met on the final sleep still passes.
    if (!done.getAsBoolean())
      throw new AssertionError("timed out");
  }

  /** Waits up to 20 s until done (read on the event thread). */
  public static void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
    // The empty string is only a non-null marker for waitFor.
    waitFor(() -> done.getAsBoolean() ? "" : null);
  }
}
