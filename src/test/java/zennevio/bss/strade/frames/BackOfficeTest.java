package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;
import static zennevio.bss.DBHarness.onEdt;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import zennevio.bss.Commander;

import zennevio.bss.DBHarness;

class BackOfficeTest {
  DBHarness.Trading t;

  @AfterEach
  void close() {
    if (t != null)
      t.close();
    // Any MFrame windows still open are disposed so they do not carry into the next test.
    for (java.awt.Window w : java.awt.Window.getWindows())
      if (w instanceof hk.com.symevel.login.client.MFrame)
        w.dispose();
  }

  /** The manager's session, the screens of the back office in its menu. */
  zennevio.bss.DB manager() throws Exception {
    t = new DBHarness.Trading(4, "4000001", "manager01", "888888", null);
    return t.session.getDB();
  }

  /** Recovering the futures orders of a ticket tells the user it was sent; the session logs the stand-in's answer. */
  @Test
  void recoverFuturesOrders() throws Exception {
    // menu() runs the command and returns the DB, whose oapiRecoveryFrame field holds the screen
    // just opened.
    RecoverFuturesFrame recover = (RecoverFuturesFrame) DBHarness.field(menu(manager(), Commander.RECOVEROAPI), "oapiRecoveryFrame");
    javax.swing.JFrame frame = (javax.swing.JFrame) DBHarness.field(recover, "frame");
    assertTrue(frame.isVisible());
    JTextField ticket = (JTextField) DBHarness.field(recover, "otherTicketField");
    // Set on the EDT. The ticket is echoed in the logged line checked below (T123).
    EventQueue.invokeAndWait(() -> ticket.setText("T123"));
    AbstractButton submit = (AbstractButton) DBHarness.find(frame, AbstractButton.class, "提交");
    // Passes only if the session prints the given text while the block runs. The prompt that
    // follows the click gets OK.
    DBHarness.printed(() -> {
      DBHarness.answer(() -> onEdt(submit::doClick), BackOfficeTest::ok);
      return null;
    }, "Futures recovered (T123)");
    // The confirmation label appears only after the answer, so it is polled for.
    DBHarness.waitFor(() -> DBHarness.findAll(frame, JLabel.class).stream().filter(l -> "復原期指(Order)信息已傳送".equals(l.getText())).findFirst().orElse(null));
    EventQueue.invokeAndWait(frame::dispose);
  }

  /** Recalculating one client asks for the client code and confirms; the session logs the stand-in's answer. */
  @Test
  void recalculateOneClient() throws Exception {
    zennevio.bss.DB db = manager();
    // The option is picked by its button label, and the client code goes into the input prompt.
    DBHarness.printed(() -> nextThenOk(db, Commander.RECAL, "指定客戶 One Client", "1000001"), "Client 1000001 recalculated");
  }

  /** Reloading the securities side brings a new stock master, the futures side new checking rules. */
  @Test
  void reloadSecuritiesAndFutures() throws Exception {
    zennevio.bss.DB db = manager();
    // The old master is kept because the reload replaces the object. An identity check (!=) shows
    // the reload happened.
    Object master = field(db, "stockMaster");
    nextThenOk(db, Commander.RELOADSEC, null, null);
    DBHarness.waitUntil(() -> field(db, "stockMaster") != master);
    // The rules are a static field of RuleManager, so null is passed instead of a DB.
    Object rules = field(null, "rules");
    nextThenOk(db, Commander.RELOADFUT, null, null);
    DBHarness.waitUntil(() -> field(null, "rules") != rules);
  }

  /** Starting the central trade feed: the session logs the stand-in's answer that the sync started. */
  @Test
  void startCentralTradeFeed() throws Exception {
    zennevio.bss.DB db = manager();
    DBHarness.printed(() -> nextThenOk(db, Commander.CTF, "啟動", null), "CTF sync started");
  }

  /** Stopping a cross broker goes to the trading link; the accepted answer shows in the status line. */
  @Test
  void stopCrossBroker() throws Exception {
    CrossBrokerFrame cb = (CrossBrokerFrame) DBHarness.field(menu(manager(), Commander.SETCROSSBROKER), "setCBFrame");
    JTextField broker = (JTextField) DBHarness.field(cb, "brokerField");
    JLabel status = (JLabel) DBHarness.field(t.session, "statusLabel");
    EventQueue.invokeAndWait(() -> {
      try {
        ((JComboBox) DBHarness.field(cb, "actionCombo")).setSelectedIndex(1);
      } catch (Exception e) {
        throw new IllegalStateException(e);
      }
      broker.setText("4838");
      // The status is blanked first so that an earlier OK cannot satisfy the wait below.
      status.setText(" ");
    });
    // Enter in the broker field is delivered straight to the frame's key handler, and the prompt
    // it opens gets OK.
    DBHarness.answer(() -> onEdt(() -> cb.keyPressed(key(broker, KeyEvent.VK_ENTER))), BackOfficeTest::ok);
    DBHarness.waitUntil(() -> status.getText().contains("OK"));
    ((javax.swing.JFrame) DBHarness.field(cb, "frame")).dispose();
  }

  /** The client changes the trading password; the stand-in's "success" closes the dialog. */
  @Test
  void changeTradingPassword() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    TradePassword pwd = (TradePassword) DBHarness.field(t.session.getDB(), "tradePWD");
    AtomicBoolean typed = new AtomicBoolean();
    DBHarness.answer(() -> onEdt(() -> t.session.go(Commander.COMMANDS[Commander.TRADINGPASSWORD])), w -> {
      // compareAndSet fills and submits the dialog only once, even if it is reported again. Other
      // windows get OK.
      if (w == pwd && typed.compareAndSet(false, true)) {
        try {
          ((JPasswordField) DBHarness.field(pwd, "oldPasswordField")).setText("111111");
          ((JPasswordField) DBHarness.field(pwd, "newPasswordField")).setText("121212");
          JPasswordField confirm = (JPasswordField) DBHarness.field(pwd, "confirmPasswordField");
          confirm.setText("121212");
          pwd.keyPressed(key(confirm, KeyEvent.VK_ENTER));
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
      }
      else if (w != pwd) ok(w);
    });
    // The closed dialog is the sign of success. typed shows it was filled in, not closed some
    // other way.
    assertFalse(pwd.isVisible());
    assertTrue(typed.get());
  }

  /** Runs the menu command; the DB for reading the screen it opened. */
  zennevio.bss.DB menu(zennevio.bss.DB db, int command) throws Exception {
    // invokeAndWait, so the screen exists before the caller reads its field.
    EventQueue.invokeAndWait(() -> t.session.go(Commander.COMMANDS[command]));
    return db;
  }

  /**
   * The admin opens the screen from the menu, picks the option (if any) and goes Next (clicked on
   * the EDT, as a user does); the prompts that follow get the input (if any) and OK.
   */
  Object nextThenOk(zennevio.bss.DB db, int command, String option, String input) throws Exception {
    AtomicBoolean next = new AtomicBoolean();
    DBHarness.answer(() -> onEdt(() -> t.session.go(Commander.COMMANDS[command])), w -> {
      JOptionPane p = (JOptionPane) DBHarness.find(w, JOptionPane.class, null);
      if (p != null) {
        // Input prompts get the given value, which may be null. Every option pane is then
        // confirmed.
        if (p.getWantsInput()) p.setInputValue(input);
        p.setValue(JOptionPane.OK_OPTION);
      }
      else if (next.compareAndSet(false, true)) {
        if (option != null) ((AbstractButton) DBHarness.find(w, AbstractButton.class, option)).setSelected(true);
        // The click is queued with invokeLater, so this handler returns before any modal prompt
        // the click opens.
        EventQueue.invokeLater(((AbstractButton) DBHarness.find(w, AbstractButton.class, "下一步 Next"))::doClick);
      }
    });
    // Returns null so it can serve as the block that printed runs.
    return null;
  }

  /** DB's private state (a static field of RuleManager when db is null). */
  static Object field(Object db, String name) {
    try {
      return db == null ? DBHarness.staticField(trade.RuleManager.class, name) : DBHarness.field(db, name);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  static KeyEvent key(Component c, int code) {
    // A key press with no modifiers and no character. Handlers that look at the key code only see
    // Enter.
    return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
  }

  static void ok(java.awt.Window w) {
    // Every option pane in the window gets OK. A window without one is left alone.
    for (Component c : DBHarness.all(w))
      if (c instanceof JOptionPane) ((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
  }
}
