package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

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

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;

class BackOfficeTest {

  /** Recovering the futures orders of a ticket sends 5052 and tells the user it was sent. */
  @Test
  void recoverFuturesOrders() throws Exception {
    DBHarness h = new DBHarness(4);
    h.db.recoverOAPIFrame();
    RecoverFuturesFrame recover = (RecoverFuturesFrame) h.get("oapiRecoveryFrame");
    java.lang.reflect.Field f = RecoverFuturesFrame.class.getDeclaredField("frame");
    f.setAccessible(true);
    javax.swing.JFrame frame = (javax.swing.JFrame) f.get(recover);
    assertTrue(frame.isVisible());
    f = RecoverFuturesFrame.class.getDeclaredField("otherTicketField");
    f.setAccessible(true);
    ((JTextField) f.get(recover)).setText("T123");
    AbstractButton submit = null;
    for (Component c : DBHarness.all(frame))
      if (c instanceof AbstractButton && "提交".equals(((AbstractButton) c).getText())) submit = (AbstractButton) c;
    AbstractButton button = submit;
    DBHarness.answer(button::doClick, w -> {
      for (Component c : DBHarness.all(w))
        if (c instanceof JOptionPane) ((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
    });
    assertEquals("T123", h.sent(5052)[1]);
    boolean told = false;
    for (Component c : DBHarness.all(frame))
      told |= c instanceof JLabel && "復原期指(Order)信息已傳送".equals(((JLabel) c).getText());
    assertTrue(told);
    frame.dispose();
  }

  /** Recalculating one client asks for the client code, confirms and sends 1006 with it. */
  @Test
  void recalculateOneClient() throws Exception {
    DBHarness h = new DBHarness(4);
    nextThenOk(h, h.db::showRecal, "指定客戶 One Client", "C77", 1006);
    assertEquals("C77", h.sent(1006)[1]);
    assertNull(h.sent(1039));
  }

  /** Reloading the securities side sends 2, the futures side 5209. */
  @Test
  void reloadSecuritiesAndFutures() throws Exception {
    DBHarness h = new DBHarness(4);
    nextThenOk(h, h.db::showReloadSec, null, null, 2);
    assertNull(h.sent(5209));
    nextThenOk(h, h.db::showReloadFut, null, null, 5209);
  }

  /** Starting the central trade feed sends 1250 CTFSYNC. */
  @Test
  void startCentralTradeFeed() throws Exception {
    DBHarness h = new DBHarness(4);
    nextThenOk(h, h.db::showCTF, "啟動", null, 1250);
    assertEquals("CTFSYNC", h.sent(1250)[1]);
  }

  /** Stopping a cross broker goes to the trading link as -42 with the broker and "stop". */
  @Test
  void stopCrossBroker() throws Exception {
    DBHarness h = new DBHarness(4);
    h.db.setCrossBrokerFrame();
    CrossBrokerFrame cb = (CrossBrokerFrame) h.get("setCBFrame");
    ((JComboBox) DBHarness.field(cb, "actionCombo")).setSelectedIndex(1);
    JTextField broker = (JTextField) DBHarness.field(cb, "brokerField");
    broker.setText("4838");
    DBHarness.answer(() -> cb.keyPressed(key(broker, KeyEvent.VK_ENTER)), BackOfficeTest::ok);
    Object[] send = h.trxCall("send");
    assertArrayEquals(new Object[] {"send", -42, "4838", "stop"}, send);
    ((javax.swing.JFrame) DBHarness.field(cb, "frame")).dispose();
  }

  /** The client changes the trading password: 1038 carries old and new; "success" closes the dialog. */
  @Test
  void changeTradingPassword() throws Exception {
    DBHarness h = new DBHarness(2);
    TradePassword pwd = (TradePassword) h.get("tradePWD");
    AtomicBoolean typed = new AtomicBoolean();
    DBHarness.answer(h.db::showPWDFrame, w -> {
      if (w == pwd && typed.compareAndSet(false, true)) {
        try {
          ((JPasswordField) DBHarness.field(pwd, "oldPasswordField")).setText("old1");
          ((JPasswordField) DBHarness.field(pwd, "newPasswordField")).setText("new2a");
          JPasswordField confirm = (JPasswordField) DBHarness.field(pwd, "confirmPasswordField");
          confirm.setText("new2a");
          pwd.keyPressed(key(confirm, KeyEvent.VK_ENTER));
        } catch (Exception e) {
          throw new RuntimeException(e);
        }
        EventQueue.invokeLater(() -> h.reply(1038, "success", "U1"));
      }
      else ok(w);
    });
    assertArrayEquals(new String[] {"old1", "new2a"}, (String[]) h.sent(1038)[1]);
    assertFalse(pwd.isVisible());
    assertFalse(h.db.stopHandle);
  }

  /**
   * The admin opens the screen, picks the option (if any) and goes Next (clicked on the EDT, as a
   * user does); the prompts that follow get the input (if any) and OK.
   */
  static void nextThenOk(DBHarness h, Runnable show, String option, String input, int request) throws Exception {
    AtomicBoolean next = new AtomicBoolean();
    DBHarness.answer(() -> {
      show.run();                                         // returns once Next hides the screen
      for (int i = 0; i < 50 && h.sent(request) == null; i++)
        try { Thread.sleep(100); } catch (InterruptedException e) { }
    }, w -> {
      JOptionPane p = (JOptionPane) DBHarness.find(w, JOptionPane.class, null);
      if (p != null) {
        if (p.getWantsInput()) p.setInputValue(input);
        p.setValue(JOptionPane.OK_OPTION);
      }
      else if (next.compareAndSet(false, true)) {
        if (option != null) ((AbstractButton) DBHarness.find(w, AbstractButton.class, option)).setSelected(true);
        EventQueue.invokeLater(((AbstractButton) DBHarness.find(w, AbstractButton.class, "下一步 Next"))::doClick);
      }
    });
    assertNotNull(h.sent(request));
  }

  static KeyEvent key(Component c, int code) {
    return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
  }

  static void ok(java.awt.Window w) {
    for (Component c : DBHarness.all(w))
      if (c instanceof JOptionPane) ((JOptionPane) c).setValue(JOptionPane.OK_OPTION);
  }
}
