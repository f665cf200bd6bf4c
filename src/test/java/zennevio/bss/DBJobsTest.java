package zennevio.bss;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;

import zennevio.bss.strade.frames.ACFrame;
import zennevio.bss.strade.frames.LargeTrxAmt;
import zennevio.bss.strade.frames.MessageHisFrame;
import zennevio.bss.strade.frames.SecMarginCall;
import zennevio.bss.tools.PosQuantityTextField;

/** The account service's screens of a session as BSS builds it, against the stand-in. */
class DBJobsTest extends DBHarness.SessionTest {
  /** Staff's Tools > Message History: a row per message of the stand-in (messages.txt) with its client; a user code over 5 characters shows as "+" and its text from index 4, one of 5 as it is. */
  @Test
  void messageHistoryNamesEachUser() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    TableModel m = table(t.open(Commander.MSGHIS, MessageHisFrame.class)).getModel();
    DBHarness.waitUntil(() -> m.getRowCount() == 4);
    HashMap<Object, Object> users = new HashMap<>();
    // Rows may come in any order, so each client (column 1) is mapped to the user shown for it
    // (column 2). The " " key is the row of a message with a blank client.
    for (int r = 0; r < 4; r++) users.put(m.getValueAt(r, 1), m.getValueAt(r, 2));
    assertEquals("+001", users.get("1000001"));
    assertEquals("+001", users.get("1000004"));
    assertEquals("+001", users.get(" "));
    assertEquals("DESK5", users.get("1000002"));
  }

  /** The securities margin calls list the clients whose equity is below the required margin (margincalls.txt). */
  @Test
  void marginCallsListLowRatio() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    TableModel m = table(t.open(Commander.MARGINCALLSEC, SecMarginCall.class)).getModel();
    DBHarness.waitUntil(() -> m.getRowCount() == 2);
    List<Object> clients = DBHarness.column(m, 1);
    assertTrue(clients.contains("1000001") && clients.contains("1000002") && !clients.contains("1000004"));
    // The ratio column holds the percentage as toMoney4 formats it, followed by "%".
    assertEquals(UI.toMoney4(90) + "%", m.getValueAt(clients.indexOf("1000001"), 2));
  }

  /** The account screen shows the client's futures balance (futureaccounts.txt), in the frame's view. */
  @Test
  void futuresAccountShowsBalance() throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
    ACFrame ac = (ACFrame) t.open(Commander.ACCINFO, ACFrame.class);
    JLabel balance = (JLabel) DBHarness.waitFor(() -> label(ac, UI.dollarSign2(150000)));
    // The balance label must be laid out and wholly inside its view. A width of 0 or a clipped
    // visible rectangle means it does not fit the frame.
    DBHarness.waitUntil(() -> balance.getWidth() > 0 && balance.getVisibleRect().width == balance.getWidth());
  }

  /** The manager's large-amount monitor lists the orders at or above the amount typed in. */
  @Test
  void largeAmountMonitorListsOrdersOverTheLimit() throws Exception {
    t = new DBHarness.Trading(4, "4000001", "manager01", "888888", null);
    LargeTrxAmt lta = (LargeTrxAmt) t.open(Commander.LARGETRXAMT, LargeTrxAmt.class);
    PosQuantityTextField amount = (PosQuantityTextField) DBHarness.find(lta, PosQuantityTextField.class, null);
    // The text is set and Enter pressed on the event thread in one step, so the monitor takes
    // 100000 as its limit before any order arrives.
    EventQueue.invokeAndWait(() -> {
      amount.setText("100000");
      amount.dispatchEvent(new KeyEvent(amount, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
    });
    t.order("1000001", "388", 'B', 270f, 500);              // 135,000
    t.order("1000001", "388", 'B', 270f, 100);              // 27,000
    // 500 × 270 = 135,000 is at or above the 100,000 limit. 100 × 270 = 27,000 is not, so only one
    // row is listed.
    assertEquals(1, table(lta).getRowCount());
  }

  /**
   * The first JTable under c.
   */
  static JTable table(Container c) {
    return (JTable) DBHarness.find(c, JTable.class, null);
  }


  /**
   * The first JLabel whose text is exactly this one, or null so that a waitFor keeps polling.
   */
  static JLabel label(Container c, String text) {
    for (Component x : DBHarness.all(c))
      if (x instanceof JLabel && text.equals(((JLabel) x).getText())) return (JLabel) x;
    return null;
  }
}
