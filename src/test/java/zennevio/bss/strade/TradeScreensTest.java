package zennevio.bss.strade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zennevio.bss.strade.BasicTradeSessionTest.field;
import static zennevio.bss.strade.BasicTradeSessionTest.lockScreen;
import static zennevio.bss.strade.BasicTradeSessionTest.freePort;
import static zennevio.bss.strade.BasicTradeSessionTest.onEdt;
import static zennevio.bss.strade.BasicTradeSessionTest.waitFor;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import efo.pane.EFOEntry;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import lordeTor.PaymentFrame;
import lordeTor.multiWindows.GUI.LanguageControl;
import standin.StandIn;
import torsatia.GeneralMsgHis;
import torsatia.TMCFrame;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.TopMenu;
import zennevio.bss.UI;
import zennevio.bss.strade.frames.CommentFrame;
import zennevio.bss.strade.frames.TLoginFrame;
import zennevio.bss.tools.RecurAction;

/**
 * Screens of the session as BSS builds it, against the stand-in: the price steps from the quote
 * service's spread table (EFO's reverse price), and the screens the menu opens.
 */
class TradeScreensTest {

  StandIn backEnd;
  JFrame frame;
  JDesktopPane desktop;
  BasicTradeSession session;
  int language = LanguageControl.getLanguageID();

  /** BSS's order of calls, then the login window filled in and submitted. */
  BasicTradeSession login(int group, String user, String password, int tradeSystem, boolean futuresQuote) throws Exception {
    int port = freePort();
    Properties p = new Properties();
    p.setProperty("port.db", "" + port);
    for (String k : new String[] {"port.trx", "port.quote", "port.omni", "port.otp"})
      p.setProperty(k, "" + freePort());
    p.setProperty("data", new File("stubs/data").exists() ? "stubs/data" : "../stubs/data");
    backEnd = new StandIn(p);
    backEnd.start();
    System.setProperty("broker.url", "http://127.0.0.1:9/broker/");
    frame = new JFrame("main");
    desktop = new JDesktopPane();
    frame.getContentPane().add(desktop);
    frame.setSize(1024, 768);
    frame.setVisible(true);
    session = new BasicTradeSession(desktop, "127.0.0.1", port, frame, group, new UI(), false);
    session.h(tradeSystem);
    session.g(false);
    session.a("", "", "", "", "");
    frame.setJMenuBar(session.I());
    session.a(true, false, futuresQuote);
    session.x();
    TLoginFrame login = (TLoginFrame) waitFor(() -> {
      for (JInternalFrame f : desktop.getAllFrames())
        if (f instanceof TLoginFrame && f.isVisible())
          return f;
      return null;
    });
    SwingUtilities.invokeAndWait(() -> {
      field(login, "txtUser").setText(user);
      JTextField p2 = field(login, "txtPwd");
      p2.setText(password);
      p2.postActionEvent();
    });
    waitFor(() -> lockScreen());
    return session;
  }

  @AfterEach
  void close() {
    if (session != null)
      session.logout();
    new File("1000001_hotkey.txt").delete();
    new File("3000001_hotkey.txt").delete();
    LanguageControl.setLanguage(language);
    if (backEnd != null)
      backEnd.stop();
    if (frame != null)
      frame.dispose();
  }

  /**
   * A looked-up stock's price steps follow the spread table the quote service sends (0.05 from 20
   * to 100): EFO's reverse price starts a tick beyond the order's price and its spinner and arrow
   * keys step it.
   */
  @Test
  void reversePriceStepsOnTheSpreadTable() throws Exception {
    BasicTradeSession s = login(2, "1000001", "client01", 1, false);
    waitForQuotes(s);
    onEdt(() -> s.getTrx().requestStock("5"));
    waitFor(() -> s.getTrx().getStaticInfo("5"));
    float[] up = (float[]) waitFor(() -> {
      float[] r = s.getTrx().getPriceRange("5", 64f, true);
      return r.length > 0 ? r : null;
    });
    assertArrayEquals(new float[] {64f, 64.05f, 64.1f}, java.util.Arrays.copyOf(up, 3), 0.0001f);
    assertArrayEquals(new float[] {64f, 63.95f}, java.util.Arrays.copyOf(s.getTrx().getPriceRange("5", 64f, false), 2), 0.0001f);

    OrderMonitorMod order = new OrderMonitorMod();
    order.orderSeq = "S1";
    order.clientId = "1000001";
    order.sctyCode = "5";
    order.orderSide = 'B';
    order.orderPrice = 64f;
    order.orderOutQty = 1000;
    onEdt(() -> s.getEfoFrame().setEFO(order));
    EFOEntry entry = (EFOEntry) DBHarness.find(s.getEfoFrame().getContentPane(), EFOEntry.class, null);
    RecurAction recur = (RecurAction) DBHarness.field(entry, "recur");
    assertEquals(64.05f, recur.getRecurPrice(), 0.0001f);
    onEdt(() -> recur.spinnerRP.getUpButton().doClick());
    assertEquals(64.1f, recur.getRecurPrice(), 0.0001f);
    onEdt(() -> {
      for (java.awt.event.KeyListener k : recur.txtRECURPRICE.getKeyListeners())
        k.keyReleased(new KeyEvent(recur.txtRECURPRICE, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    });
    assertEquals(64.05f, recur.getRecurPrice(), 0.0001f);
  }

  /**
   * Staff with both trade systems and futures quotes: the menu opens the client comment, TMC, the
   * futures message history, the forex rates and the payment notice.
   */
  @Test
  void menuOpensTheSessionsScreens() throws Exception {
    BasicTradeSession s = login(3, "3000001", "staff01", 0, true);
    TopMenu menu = (TopMenu) frame.getJMenuBar();
    click(menu, Commander.COMMENT);
    waitFor(() -> visibleFrame(CommentFrame.class));
    // the forex rates are one of the quote manager's screens, built once the quotes have started
    waitForQuotes(s);
    click(menu, Commander.FOREX);
    waitFor(() -> {
      for (JInternalFrame f : desktop.getAllFrames())
        if (f.isVisible() && DBHarness.find(f.getContentPane(), lordeTor.trade.BOC_ForexPanel.class, null) != null)
          return f;
      return null;
    });
    click(menu, Commander.PAYMENT);
    waitFor(() -> visibleWindow(PaymentFrame.class));
    click(menu, Commander.GENMSGHISFO);
    waitFor(() -> visibleFrame(GeneralMsgHis.class));
    click(menu, Commander.TMC);
    waitFor(() -> visibleWindow(TMCFrame.class));
    for (Window w : Window.getWindows())
      if (w instanceof PaymentFrame || w instanceof TMCFrame)
        w.dispose();
  }

  /** A client's securities-only menu has no comment, TMC or futures message history. */
  @Test
  void clientMenuLeavesOutStaffAndFuturesScreens() throws Exception {
    frame = new JFrame("main");
    BasicTradeSession s = new BasicTradeSession(new JDesktopPane(), "127.0.0.1", 1, frame, 2, new UI(), false);
    s.h(1);
    TopMenu menu = (TopMenu) s.I();
    assertNull(menu.getItem(Commander.COMMENT));
    assertNull(menu.getItem(Commander.TMC));
    assertNull(menu.getItem(Commander.GENMSGHISFO));
    assertTrue(menu.getItem(Commander.FOREX) != null && menu.getItem(Commander.PAYMENT) != null);
  }

  /** The quote manager the session starts after the login. */
  static void waitForQuotes(BasicTradeSession s) throws Exception {
    java.lang.reflect.Field quotes = BasicTradeSession.class.getDeclaredField("quoteManager");
    quotes.setAccessible(true);
    waitFor(() -> {
      try {
        return quotes.get(s);
      }
      catch (IllegalAccessException e) {
        return null;
      }
    });
  }

  void click(TopMenu menu, int command) {
    JMenuItem item = menu.getItem(command);
    onEdt(item::doClick);
  }

  Object visibleFrame(Class<?> type) {
    for (JInternalFrame f : desktop.getAllFrames())
      if (type.isInstance(f) && f.isVisible())
        return f;
    return null;
  }

  static Object visibleWindow(Class<?> type) {
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isVisible())
        return w;
    return null;
  }
}
