package zennevio.bss.strade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zennevio.bss.DBHarness.dialog;
import static zennevio.bss.DBHarness.findAll;
import static zennevio.bss.DBHarness.shownWindow;
import static zennevio.bss.DBHarness.waitFor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.symevel.otp.tools.Totp;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.login.client.MSMessageFrame2;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.proxy.ConnectionSetting;
import lordeTor.multiWindows.proxy.ConnectionSettingDialog;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.UI;
import zennevio.bss.strade.frames.LockScreen;
import zennevio.bss.strade.frames.ServerSetting;
import zennevio.bss.strade.frames.TLoginFrame;
import zennevio.bss.strade.frames.TradePassword;

/**
 * The session as BSS builds it, against the stand-in back end: the login window's server and
 * connect settings, SSL, the OTP user, a hotkey order, logout and close, and the retry host DB's
 * reconnect asks for.
 */
class BasicTradeSessionTest {

  DBHarness.Trading t;
  BasicTradeSession session;
  boolean exited, quoteOnly;
  // the quote side sets the language the whole program shares; put back for later tests
  int language = LanguageControl.getLanguageID();

  /** Builds the session as BSS does and logs in as client 1000001. */
  BasicTradeSession login() throws Exception {
    start(false, "");
    logIn("1000001", "client01", "");
    return session;
  }

  /**
   * Starts the stand-in and builds the session as BSS does, with SSL or not and the account
   * service on dbIp (blank: the main host), up to its login window.
   */
  void start(boolean ssl, String dbIp) throws Exception {
    t = new DBHarness.Trading(null);
    t.quoteOnly = quoteOnly;
    open(ssl, dbIp);
  }

  /** Builds the session as BSS does on t's stand-in, up to its login window. */
  void open(boolean ssl, String dbIp) throws Exception {
    session = new BasicTradeSession(t.desktop, "127.0.0.1", t.port, t.frame, 2, new UI(), false) {
      protected void exitApp() {
        exited = true;
      }
    };
    t.start(session, 1, ssl, dbIp, false);
  }

  /**
   * Types into the login window on the desktop and presses Enter in the password field; waits
   * for the lock screen a login opens.
   */
  void logIn(String user, String password, String otp) throws Exception {
    TLoginFrame login = loginWindow();
    SwingUtilities.invokeAndWait(() -> {
      field(login, "txtUser").setText(user);
      field(login, "txtOTP").setText(otp);
      JTextField p = field(login, "txtPwd");
      p.setText(password);
      p.postActionEvent();
    });
    waitFor(() -> lockScreen());
  }

  TLoginFrame loginWindow() throws Exception {
    return (TLoginFrame) waitFor(() -> t.frame(TLoginFrame.class));
  }

  static JTextField field(Container c, String name) {
    for (Component k : findAll(c, JTextField.class))
      if (name.equals(k.getName()))
        return (JTextField) k;
    return null;
  }

  static LockScreen lockScreen() {
    for (Window w : Window.getWindows())
      if (w instanceof LockScreen && w.isVisible())
        return (LockScreen) w;
    return null;
  }

  @AfterEach
  void close() {
    // stopped first, so that its connections do not try again on ports later tests may get
    if (t != null)
      t.close();
    LanguageControl.setLanguage(language);
  }

  /** The first trading password check, on the lock screen the login opens. */
  static void unlock(BasicTradeSession session) throws Exception {
    LockScreen lock = (LockScreen) waitFor(() -> lockScreen());
    SwingUtilities.invokeAndWait(() -> {
      ((JPasswordField) findAll(lock, JPasswordField.class).get(0)).setText("111111");
      lock.submitPassword();
    });
    waitFor(() -> session.getTrx().isTxPasswdSet() ? "" : null);
  }

  /**
   * Forget Trading Password on the lock screen: a wrong login password is refused with the
   * stand-in's text; the right one brings the one-time password notice. Left unchanged (the program
   * closed and started again), the one-time password the stand-in "sent" (its log) opens the next
   * lock screen only to have it changed, which it then is.
   */
  @Test
  void forgetTradingPasswordOnTheLockScreen() throws Exception {
    login();
    LockScreen lock = lockScreen();
    forgetTradingPassword(lock, "wrong");
    JDialog refused = (JDialog) waitFor(() -> dialog("信息 Message"));
    assertTrue(findAll(refused, JLabel.class).stream().anyMatch(l -> l.getText().contains("wrong login password")));
    SwingUtilities.invokeAndWait(() -> findAll(refused, JOptionPane.class).get(0).setValue("  OK  "));
    assertTrue(lock.isVisible());

    String log = DBHarness.printed(() -> {
      forgetTradingPassword(lock, "client01");
      return null;
    }, "one-time trading password of 1000001");
    java.util.regex.Matcher sent = java.util.regex.Pattern.compile("one-time trading password of 1000001 sent to \\S+: (\\d+)").matcher(log);
    assertTrue(sent.find(), log);
    TradePassword notice = (TradePassword) waitFor(() -> shownWindow(TradePassword.class));
    assertFalse(lock.isVisible());
    assertTrue(((JTextArea) DBHarness.field(notice, "infoArea")).getText().contains("c****@mail.example"));

    // closed as its exit does (logout, its window disposed) and started again on the same stand-in
    session.logout();
    t.frame.dispose();
    t.frame.setVisible(true);
    open(false, "");
    logIn("1000001", "client01", "");
    LockScreen next = lockScreen();
    SwingUtilities.invokeAndWait(() -> {
      ((JPasswordField) findAll(next, JPasswordField.class).get(0)).setText(sent.group(1));
      next.submitPassword();
    });
    JDialog change = (JDialog) waitFor(() -> dialog("信息 Message"));
    assertFalse(next.isVisible());
    SwingUtilities.invokeAndWait(() -> findAll(change, JOptionPane.class).get(0).setValue(" 確定(OK) "));
    TradePassword changeFrame = (TradePassword) waitFor(() -> shownWindow(TradePassword.class));
    SwingUtilities.invokeAndWait(() -> {
      try {
        ((JPasswordField) DBHarness.field(changeFrame, "oldPasswordField")).setText(sent.group(1));
        ((JPasswordField) DBHarness.field(changeFrame, "newPasswordField")).setText("a12345");
        JPasswordField confirm = (JPasswordField) DBHarness.field(changeFrame, "confirmPasswordField");
        confirm.setText("a12345");
        changeFrame.keyPressed(new KeyEvent(confirm, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
    JDialog changed = (JDialog) waitFor(() -> dialog("更改密碼 Changed Password"));
    assertFalse(changeFrame.isVisible());
    SwingUtilities.invokeAndWait(() -> findAll(changed, JOptionPane.class).get(0).setValue("OK"));
  }

  /** The lock screen's Forget Trading Password, the login password typed in its prompt and confirmed. */
  static void forgetTradingPassword(LockScreen lock, String loginPassword) throws Exception {
    DBHarness.answer(() -> DBHarness.onEdt(labelled(lock, "忘記交易密碼 Forget Trading Password")::doClick), w -> {
      if ("重設交易密碼 Reset Trading Password".equals(((JDialog) w).getTitle())) {
        findAll(w, JPasswordField.class).get(0).setText(loginPassword);
        findAll(w, JOptionPane.class).get(0).setValue("確認(Confirm)");
      }
    });
  }

  @Test
  void hotkeySetBeforeLogoutSendsItsOrderAfterTheNextLogin() throws Exception {
    BasicTradeSession first = login();
    unlock(first);
    // the hotkey order window from the menu, with Q: buy $100000 worth of the stock at the best ask
    SwingUtilities.invokeAndWait(() -> {
      first.go(Commander.COMMANDS[Commander.KEYSET]);
      first.getKeySetFrame().getKeyOrderPane().importSettings(new ArrayList<Object>(Arrays.asList(
          (Object) new String[] {"Q", "B", "bestAsk", "0", "0", "0", "100000", "false", "false", "true"})));
    });
    first.logout();
    t.backEnd.stop();
    t.frame.dispose();
    BasicTradeSession session = login();
    unlock(session);
    TrxHandler trx = session.getTrx();
    SwingUtilities.invokeAndWait(() -> session.go(Commander.COMMANDS[Commander.KEYSET]));
    waitFor(() -> trx.getDynamiRoot("5") != null && trx.getStaticInfo("5") != null ? "" : null);
    // what EntryPane does for a letter typed in its stock field
    SwingUtilities.invokeAndWait(() -> trx.pressHotkey('q', "5"));
    // 100000 / 64.00 gives 1562 shares, 1200 in board lots of 400
    waitFor(() -> shown(session, 1200, 64f));
  }

  /** Other in the login window's Server Setting: the login goes to that address. */
  @Test
  void loginGoesToTheServerPickedInServerSetting() throws Exception {
    // nothing listens on the configured account host
    start(false, "127.0.0.2");
    TLoginFrame login = loginWindow();
    SwingUtilities.invokeLater(() -> named(login, "jbtServer").doClick());
    ServerSetting setting = (ServerSetting) waitFor(() -> shownWindow(ServerSetting.class));
    SwingUtilities.invokeAndWait(() -> {
      setting.otherRadio.doClick();
      ((JTextField) findAll(setting.getContentPane(), JTextField.class).get(0)).setText("127.0.0.1");
      labelled(setting, "確定(OK)").doClick();
    });
    logIn("1000001", "client01", "");
  }

  /**
   * SOCKS in the login window's Connect Setting: the account, order and quote connections go
   * through the proxy.
   */
  @Test
  void connectSettingTakesTheConnectionsThroughSocks() throws Exception {
    Socks relay = new Socks();
    try {
      start(false, "");
      TLoginFrame login = loginWindow();
      SwingUtilities.invokeLater(() -> named(login, "jbtConnect").doClick());
      ConnectionSettingDialog setting = (ConnectionSettingDialog) waitFor(() -> shownWindow(ConnectionSettingDialog.class));
      SwingUtilities.invokeAndWait(() -> {
        labelled(setting, "使用 Socks 連線").doClick();
        java.util.List<JTextField> fields = findAll(setting.getContentPane(), JTextField.class);
        ((JTextField) fields.get(0)).setText("127.0.0.1");
        ((JTextField) fields.get(1)).setText("" + relay.server.getLocalPort());
        labelled(setting, "確定").doClick();
      });
      logIn("1000001", "client01", "");
      waitFor(() -> relay.count.get() >= 3 ? "" : null);
    }
    finally {
      ConnectionSetting.setForceNoProxy();
      relay.server.close();
    }
  }

  /** With SSL (BSS's default), the login goes over TLS and the system message shows. */
  @Test
  void sslLoginShowsTheSystemMessage() throws Exception {
    start(true, "");
    logIn("1000001", "client01", "");
    Frame messages = (Frame) waitFor(() -> {
      for (Frame f : Frame.getFrames())
        if (f instanceof MSMessageFrame2 && f.isVisible())
          for (Component c : findAll(f, JTextPane.class))
            if (((JTextPane) c).getText().contains("Welcome Chan Tai Man"))
              return f;
      return null;
    });
    SwingUtilities.invokeAndWait(() -> messages.setVisible(false));
  }

  /** The OTP user logs in with the code of the secret users.txt gives it, and gets quotes; quote only, without a code. */
  @Test
  void otpUserGetsQuotes() throws Exception {
    start(false, "");
    // users.txt's secret for 1000002 is the hex of these bytes
    logIn("1000002", "client02", Totp.generateCurrentCode("12345678901234567890".getBytes("US-ASCII")));
    // the main market's status, from the quote service
    waitForSet(session, "smMap");
    // quote only (BSS's quoteonly) the login window offers no Security Code: in without one
    t.close();
    quoteOnly = true;
    start(false, "");
    logIn("1000002", "client02", "");
    waitForSet(session, "smMap");
  }

  /** Waits for the session's private field to be set. */
  static Object waitForSet(BasicTradeSession session, String name) throws Exception {
    java.lang.reflect.Field field = BasicTradeSession.class.getDeclaredField(name);
    field.setAccessible(true);
    return waitFor(() -> {
      try {
        return field.get(session);
      }
      catch (Exception e) {
        return null;
      }
    });
  }

  static AbstractButton named(Container c, String name) {
    for (Component k : findAll(c, AbstractButton.class))
      if (name.equals(k.getName()))
        return (AbstractButton) k;
    return null;
  }

  static AbstractButton labelled(Container c, String text) {
    for (Component k : findAll(c, AbstractButton.class))
      if (text.equals(((AbstractButton) k).getText()))
        return (AbstractButton) k;
    return null;
  }

  /** A SOCKS 5 relay (no authentication, CONNECT only) that counts the connections it carries. */
  static class Socks extends Thread {
    final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
    final AtomicInteger count = new AtomicInteger();

    Socks() throws Exception {
      setDaemon(true);
      start();
    }

    public void run() {
      try {
        while (true) {
          Socket c = server.accept();
          DataInputStream in = new DataInputStream(c.getInputStream());
          OutputStream out = c.getOutputStream();
          in.readByte();
          in.readFully(new byte[in.readUnsignedByte()]);
          out.write(new byte[] {5, 0});
          in.readFully(new byte[3]);
          int type = in.readUnsignedByte();
          byte[] host = new byte[type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()];
          in.readFully(host);
          int port = in.readUnsignedShort();
          Socket t = type == 3 ? new Socket(new String(host, "US-ASCII"), port) : new Socket(InetAddress.getByAddress(host), port);
          out.write(new byte[] {5, 0, 0, 1, 0, 0, 0, 0, 0, 0});
          count.incrementAndGet();
          pipe(c.getInputStream(), t.getOutputStream());
          pipe(t.getInputStream(), out);
        }
      }
      catch (Exception e) {
      }
    }

    static void pipe(InputStream in, OutputStream out) {
      Thread p = new Thread(() -> {
        try {
          in.transferTo(out);
        }
        catch (Exception e) {
        }
      });
      p.setDaemon(true);
      p.start();
    }
  }

  /** The buy order of stock 5 with this quantity and price in the order monitor, or null. */
  static OrderMonitorMod shown(BasicTradeSession session, long qty, float price) {
    for (Object seq : session.getDB().omFrame.getOrderIds()) {
      OrderMonitorMod o = session.getDB().omFrame.findOrderMonitor(String.valueOf(seq));
      if (o != null && "5".equals(o.sctyCode) && o.orderSide == 'B' && o.orderQty == qty && o.orderPrice == price)
        return o;
    }
    return null;
  }

  /**
   * BSS shows the login window on a thread of its own beside a(...) on its main thread; the login
   * thread coming first still gets the mode's services (quote only: Trade unticked, no Security Code).
   */
  @Test
  void loginShownBeforeTheServicesAreSetHasTheModesServices() throws Exception {
    t = new DBHarness.Trading(null);
    session = new BasicTradeSession(t.desktop, "127.0.0.1", t.port, t.frame, 2, new UI(), false);
    session.a("", "", "", "", "");
    session.g(false);
    t.frame.setJMenuBar(session.I());
    t.session = session;
    Thread shower = new Thread(session::x);
    shower.start();
    // BSS's main thread late to a(...): quote only
    shower.join(1000);
    session.a(true, false, false);
    TLoginFrame login = loginWindow();
    assertFalse(field(login, "txtOTP").isEditable());
    assertFalse(labelled(login, "交易 Trade").isSelected());
  }

  /** Enter pressed twice in the password field before the first login is back: one login. */
  @Test
  void passwordEnteredTwiceLogsInOnce() throws Exception {
    start(false, "");
    TLoginFrame login = loginWindow();
    String log = DBHarness.printed(() -> {
      SwingUtilities.invokeAndWait(() -> {
        field(login, "txtUser").setText("1000001");
        JTextField p = field(login, "txtPwd");
        p.setText("client01");
        p.postActionEvent();
        p.postActionEvent();
      });
      return waitFor(() -> lockScreen());
    }, "logged in to service 2");
    assertEquals(1, log.split("1000001 \\(group 2\\) logged in to service 4", -1).length - 1, log);
  }

  @Test
  void exitLogsOutAndClosesTheWindow() throws Exception {
    BasicTradeSession session = login();
    assertTrue(session.getTrx().getConnection().isConnected());
    SwingUtilities.invokeLater(() -> session.go(Commander.COMMANDS[Commander.EXIT]));
    JDialog ask = (JDialog) waitFor(() -> dialog("離開 Exit"));
    SwingUtilities.invokeAndWait(() -> ((AbstractButton) findAll(ask, AbstractButton.class).get(0)).doClick());
    waitFor(() -> exited ? "" : null);
    assertFalse(t.frame.isDisplayable());
    assertTrue(session.getDB().isStopped());
    waitFor(() -> session.getTrx().getConnection().isConnected() ? null : "");
  }

  @Test
  void retryHostIsTheNextOneInTheList() {
    BasicTradeSession session = new BasicTradeSession(new JDesktopPane(), "h", 1, null, 2, new UI(), false);
    ArrayList<String> list = session.findList("a", "b");
    assertEquals(Arrays.asList("a", "b"), list);
    assertEquals("b", session.resolve("a", list));
    assertEquals("a", session.resolve("b", list));
    assertNull(session.resolve("a", session.findList("a", "a")));
  }

}
