package zennevio.bss.strade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static zennevio.bss.DBHarness.waitFor;
import static zennevio.bss.DBHarness.onEdt;
import static zennevio.bss.strade.BasicTradeSessionTest.waitForSet;

import java.awt.Window;
import java.awt.event.KeyEvent;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import efo.pane.EFOEntry;
import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import lordeTor.PaymentFrame;
import torsatia.GeneralMsgHis;
import torsatia.TMCFrame;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;
import zennevio.bss.TopMenu;
import zennevio.bss.UI;
import zennevio.bss.strade.frames.CommentFrame;
import zennevio.bss.tools.RecurAction;

/**
 * Screens of the session as BSS builds it, against the stand-in: the price steps from the quote
 * service's spread table (EFO's reverse price, sent and listed), and the screens the menu opens.
 */
class TradeScreensTest {

  /**
   * Holds the running session so close() can shut it after each test; login and some tests set it.
   */
  DBHarness.Trading t;
  JFrame frame;

  /** BSS's order of calls, then the login window filled in and submitted: at the lock screen. */
  BasicTradeSession login(int group, String user, String password, int tradeSystem, boolean futuresQuote) throws Exception {
    t = new DBHarness.Trading(group, tradeSystem, futuresQuote, user, password, null, null);
    return t.session;
  }

  @AfterEach
  void close() {
    // Null when a test never built a harness session, as in the client-menu test.
    if (t != null)
      t.close();
    // Only the client-menu test creates its own frame.
    if (frame != null)
      frame.dispose();
  }

  /**
   * A looked-up stock's price steps follow the spread table the quote service sends (0.05 from 20
   * to 100): EFO's reverse price starts a tick beyond the order's price and its spinner and arrow
   * keys step it; Send sends the program trade and lists it.
   */
  @Test
  void reversePriceStepsOnTheSpreadTable() throws Exception {
    t = new DBHarness.Trading(2, 1, false, "1000001", "client01", "111111", null);
    BasicTradeSession s = t.session;
    // The stock is requested only once the session's quoteManager field is set.
    waitForSet(s, "quoteManager");
    onEdt(() -> s.getTrx().requestStock("5"));
    waitFor(() -> s.getTrx().getStaticInfo("5"));
    // The range stays empty until the spread table is in, so this polls until it has entries.
    float[] up = (float[]) waitFor(() -> {
      float[] r = s.getTrx().getPriceRange("5", 64f, true);
      return r.length > 0 ? r : null;
    });
    // Upward from 64 in 0.05 steps gives 64, 64.05, 64.1. Only the first three are compared, so
    // the range's length is left open.
    assertArrayEquals(new float[] {64f, 64.05f, 64.1f}, java.util.Arrays.copyOf(up, 3), 0.0001f);
    assertArrayEquals(new float[] {64f, 63.95f}, java.util.Arrays.copyOf(s.getTrx().getPriceRange("5", 64f, false), 2), 0.0001f);

    // 63.95 is one tick under 64, so the reverse price is expected to start at 64, a tick beyond
    // the order.
    OrderMonitorMod order = t.order("5", 'B', 63.95f, 400);      // open: below the ask
    java.awt.Container efo = t.programTrade(order).getContentPane();
    EFOEntry entry = (EFOEntry) DBHarness.find(efo, EFOEntry.class, null);
    RecurAction recur = (RecurAction) DBHarness.field(entry, "recur");
    assertEquals(64f, recur.getRecurPrice(), 0.0001f);
    // One spinner step up: 64 becomes 64.05.
    onEdt(() -> recur.spinnerRP.getUpButton().doClick());
    assertEquals(64.05f, recur.getRecurPrice(), 0.0001f);
    // The down arrow goes straight to the field's key listeners as a release. It steps 64.05 back
    // to 64.
    onEdt(() -> {
      for (java.awt.event.KeyListener k : recur.txtRECURPRICE.getKeyListeners())
        k.keyReleased(new KeyEvent(recur.txtRECURPRICE, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_DOWN, KeyEvent.CHAR_UNDEFINED));
    });
    assertEquals(64f, recur.getRecurPrice(), 0.0001f);
    onEdt(((javax.swing.AbstractButton) DBHarness.find(efo, javax.swing.AbstractButton.class, "Send"))::doClick);
    javax.swing.table.TableModel sent = ((javax.swing.JTable) DBHarness.find(efo, javax.swing.JTable.class, null)).getModel();
    // The sent order is listed only after the answer comes back, so this waits rather than
    // asserting at once.
    DBHarness.waitUntil(() -> sent.getRowCount() == 1);    // sent and listed
    assertEquals("1000001", sent.getValueAt(0, 1));
  }

  /**
   * Staff with both trade systems and futures quotes: the menu opens the client comment, TMC, the
   * futures message history, the forex rates and the payment notice.
   */
  @Test
  void menuOpensTheSessionsScreens() throws Exception {
    BasicTradeSession s = login(3, "3000001", "staff01", 0, true);
    TopMenu menu = (TopMenu) t.frame.getJMenuBar();
    click(menu, Commander.COMMENT);
    waitFor(() -> visibleFrame(CommentFrame.class));
    // the forex rates are one of the quote manager's screens, built once the quotes have started
    waitForSet(s, "quoteManager");
    click(menu, Commander.FOREX);
    // The forex screen is found by the BOC_ForexPanel inside a visible internal frame, not by a
    // frame class.
    waitFor(() -> {
      for (JInternalFrame f : t.desktop.getAllFrames())
        if (f.isVisible() && DBHarness.find(f.getContentPane(), lordeTor.trade.BOC_ForexPanel.class, null) != null)
          return f;
      return null;
    });
    click(menu, Commander.PAYMENT);
    // Payment and TMC open as top-level windows, not desktop frames, so they are looked up with
    // shownWindow.
    waitFor(() -> DBHarness.shownWindow(PaymentFrame.class));
    click(menu, Commander.GENMSGHISFO);
    waitFor(() -> visibleFrame(GeneralMsgHis.class));
    click(menu, Commander.TMC);
    waitFor(() -> DBHarness.shownWindow(TMCFrame.class));
    // These two top-level windows are disposed here so they do not linger into later tests.
    for (Window w : Window.getWindows())
      if (w instanceof PaymentFrame || w instanceof TMCFrame)
        w.dispose();
  }

  /** A client's securities-only menu has no comment, TMC or futures message history. */
  @Test
  void clientMenuLeavesOutStaffAndFuturesScreens() throws Exception {
    frame = new JFrame("main");
    // Built without the harness and without logging in, so only the menu's items are checked.
    BasicTradeSession s = new BasicTradeSession(new JDesktopPane(), "127.0.0.1", 1, frame, 2, new UI(), false);
    s.h(1);
    TopMenu menu = (TopMenu) s.I();
    assertNull(menu.getItem(Commander.COMMENT));
    assertNull(menu.getItem(Commander.TMC));
    assertNull(menu.getItem(Commander.GENMSGHISFO));
    // The forex and payment items stay on the client's menu.
    assertTrue(menu.getItem(Commander.FOREX) != null && menu.getItem(Commander.PAYMENT) != null);
  }

  void click(TopMenu menu, int command) {
    JMenuItem item = menu.getItem(command);
    // Clicked on the EDT, as Swing requires.
    onEdt(item::doClick);
  }

  /**
   * Null until a visible frame of the type is on the desktop; waitFor polls on it.
   */
  Object visibleFrame(Class<?> type) {
    for (JInternalFrame f : t.desktop.getAllFrames())
      if (type.isInstance(f) && f.isVisible())
        return f;
    return null;
  }
}
