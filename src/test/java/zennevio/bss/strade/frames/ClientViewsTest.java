package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Container;
import java.awt.EventQueue;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennevio.bss.Commander;
import zennevio.bss.DBHarness;

/** The client's holdings, unsettled positions, order history, comment and saved trade history, against the stand-in. */
class ClientViewsTest extends DBHarness.SessionTest {
  DBHarness.Trading client() throws Exception {
    return t = new DBHarness.Trading(2, "1000001", "client01", "111111", null);
  }

  /** holdings.txt's stocks of the client. */
  @Test
  void holdingsListTheClientsStocks() throws Exception {
    TableModel m = model(client().open(Commander.ONHAND, OnHandFrame.class));
    // Rows arrive after the frame opens, so this waits until both codes are in column 0. Other
    // rows may be there too.
    DBHarness.waitUntil(() -> DBHarness.column(m, 0).containsAll(List.of("5", "700")));
  }

  /** unsettled.txt's positions, and a fill's update merged into them. */
  @Test
  void unsettledPositionsMergeTheUpdate() throws Exception {
    TableModel m = model(client().open(Commander.UNSETTLE, UnsettleFrame.class));
    DBHarness.waitUntil(() -> DBHarness.column(m, 0).containsAll(List.of("5", "700")));
    int before = m.getRowCount();
    // 388 is not among the holdings listed above, so its fill must add exactly one row.
    t.order("388", 'B', 270.8f, 100);                       // fills at the ask
    DBHarness.waitUntil(() -> DBHarness.column(m, 0).contains("388"));
    assertEquals(before + 1, m.getRowCount());
  }

  /** A new order of the client joins the order history. */
  @Test
  void orderHistoryShowsTheClientsOrders() throws Exception {
    TableModel m = model(client().open(Commander.OHIS, HisFrame.class));
    int before = m.getRowCount();
    // Column 3 holds the order sequence.
    String seq = t.order("388", 'B', 270f, 100).orderSeq;
    DBHarness.waitUntil(() -> DBHarness.column(m, 3).contains(seq));
    assertEquals(before + 1, m.getRowCount());
  }

  /** Staff's comment on a client is saved and comes back with the client's info. */
  @Test
  void editedCommentIsSavedForTheClientAndReadBack() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    t.client("1000001");
    CommentFrame comment = (CommentFrame) t.open(Commander.COMMENT, CommentFrame.class);
    JTextField head = (JTextField) DBHarness.find(comment, JTextField.class, null);
    // Edit, typing and save run in one EDT task, so no other event comes between them.
    EventQueue.invokeAndWait(() -> {
      t.session.go(Commander.COMMANDS[Commander.COMMENTEDIT]);
      head.setText("VIP");
      ((javax.swing.JTextPane) DBHarness.find(comment, javax.swing.JTextPane.class, null)).setText("call first");
      t.session.go(Commander.COMMANDS[Commander.COMMENTSAVE]);
    });
    t.client("1000002");
    // The other client's info must replace the text before switching back. Otherwise the final
    // check could pass on stale text.
    DBHarness.waitUntil(() -> !"VIP".equals(head.getText()));
    t.client("1000001");
    DBHarness.waitUntil(() -> "VIP".equals(head.getText()));
  }

  /**
   * Staff's client typed in the futures entry (Enter) fills the A/C with the client's futures
   * account; the AE's futures monitor offers the AE's own client list only (staff.txt).
   */
  @Test
  void futuresEntryClientFillsTheAccount() throws Exception {
    t = new DBHarness.Trading(3, "3000001", "staff01", "888888", null);
    ACFrame ac = (ACFrame) t.open(Commander.ACCINFO, ACFrame.class);
    futuresClient("1000001");
    // 150000 is the futures account balance expected for 1000001, in the format the A/C shows.
    DBHarness.waitUntil(() -> shows(ac, zennevio.bss.UI.dollarSign2(150000)));
    javax.swing.JComboBox<?> users = (javax.swing.JComboBox<?>) DBHarness.field(
        DBHarness.find(t.session.getDB().fmFrame, zennevio.bss.strade.panel.FutureOrderPane.class, null), "userCombo");
    // staff.txt gives this AE only their own code, so the list has exactly one entry.
    assertEquals(1, users.getItemCount());
    assertEquals("3000001", users.getItemAt(0));
  }

  /**
   * A client without a futures account typed after one with it and an open futures order: the
   * A/C's futures balance is cleared, and so is the futures portfolio.
   */
  @Test
  void futuresEntryClientWithoutAccountClearsTheBalance() throws Exception {
    t = new DBHarness.Trading(4, "7000101", "manager02", "888888", null);
    ACFrame ac = (ACFrame) t.open(Commander.ACCINFO, ACFrame.class);
    futuresClient("1000001");
    DBHarness.waitUntil(() -> shows(ac, zennevio.bss.UI.dollarSign2(150000)));
    // Priced under the ask, the order stays open, so the portfolio has a row to clear.
    zennevio.bss.strade.panel.FuturesTradeTest.order(t, 'B', "17700");   // under the ask: stays open
    TableModel portfolio = t.session.getDB().onHandFrame.futurePane.getTableModel();
    DBHarness.waitUntil(() -> DBHarness.column(portfolio, 0).contains("HSIZ6"));
    futuresClient("1000004");
    // 1000004 has no futures account, so the previous client's balance must disappear.
    DBHarness.waitUntil(() -> !shows(ac, zennevio.bss.UI.dollarSign2(150000)));
    DBHarness.waitUntil(() -> portfolio.getRowCount() == 0);
  }

  /** The A/C's balance after unsettled of a client whose info has no unsettled total is not less the client before's total. */
  @Test
  void unsettledTotalIsNotCarriedToTheNextClient() throws Exception {
    // Built without a session, so only the pane's own state between clients is checked.
    zennevio.bss.strade.panel.ACPane pane = new zennevio.bss.strade.panel.ACPane(1, 0);
    bss.update.v1.CltInfoMod first = new bss.update.v1.CltInfoMod(), next = new bss.update.v1.CltInfoMod();
    for (bss.update.v1.CltInfoMod info : List.of(first, next)) {
      bss.update.v1.CltInfoDetailMod cash = new bss.update.v1.CltInfoDetailMod();
      cash.accBalance = 5000;
      info.name = "Chan";
      // Keys 0 and 98 share one cash entry of 5000.
      info.cltInfoDetail = new java.util.Hashtable<Object, Object>(java.util.Map.of(0, cash, 98, cash));
    }
    // Only the first client has an unsettled total. If 1200 carried over, the second would show
    // 5000 − 1200 = 3800 instead of 5000.
    first.cltInfoDetail.put("ALLC_UNSETTLE", Double.valueOf(1200));
    EventQueue.invokeAndWait(() -> {
      // Both are set in one EDT task, one right after the other.
      pane.setClientInfo(first);
      pane.setClientInfo(next);
    });
    assertEquals(zennevio.bss.UI.dollarSign2(5000), ((JTextField) DBHarness.field(pane, "balance1Field")).getText());
  }

  /** The client typed in the futures entry's client field, and Enter. */
  void futuresClient(String cid) throws Exception {
    JTextField f = (JTextField) DBHarness.field(DBHarness.field(t.open(Commander.ENTRYFO, EntryFrame.class), "futurePane"), "clientField");
    EventQueue.invokeAndWait(() -> {
      f.setText(cid);
      // Dispatched through the field so its own key listeners see the Enter.
      f.dispatchEvent(new java.awt.event.KeyEvent(f, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
    });
  }

  static boolean shows(Container c, String text) {
    return DBHarness.findAll(c, javax.swing.JLabel.class).stream().anyMatch(l -> text.equals(l.getText()));
  }

  /** Outside trading hours the client asks for the day's trades into a CSV file; the stand-in's records are written there. */
  @Test
  void tradeHistoryIsSavedToTheChosenFile(@TempDir File dir) throws Exception {
    t = new DBHarness.Trading(2, "1000001", "client01", "111111", "CL");   // outside trading hours
    t.order("388", 'B', 270.8f, 100);                       // fills at the ask
    File out = new File(dir, "trades.csv");
    AtomicBoolean asked = new AtomicBoolean();
    DBHarness.answer(() -> t.session.go(Commander.COMMANDS[Commander.SAVETRADEHIS]), w -> {
      JFileChooser fc = (JFileChooser) DBHarness.find(w, JFileChooser.class, null);
      if (fc != null) {
        fc.setSelectedFile(out);
        fc.approveSelection();
      }
      else if (w != t.session.getDB().saveTradeHis)
        ((JOptionPane) DBHarness.find(w, JOptionPane.class, null)).setValue(JOptionPane.OK_OPTION);
      else if (asked.compareAndSet(false, true)) {
        try {
          ((AbstractButton) DBHarness.field(w, "tradeRadio")).setSelected(true);
          // Queued so this handler returns before the file chooser that confirm leads to is shown.
          EventQueue.invokeLater(((AbstractButton) DBHarness.field(w, "confirmButton"))::doClick);
        } catch (Exception e) {
          throw new IllegalStateException(e);
        }
      }
    });
    DBHarness.waitUntil(() -> out.exists());
    // Read as BIG5. The first line is skipped as a header.
    List<String> lines = Files.readAllLines(out.toPath(), java.nio.charset.Charset.forName("BIG5"));
    // The commas on both sides make client 1000001 and stock 388 match only as adjacent whole
    // fields.
    assertTrue(lines.stream().skip(1).anyMatch(l -> l.contains(",1000001,388,")), String.valueOf(lines));
  }


  static TableModel model(Container c) {
    return ((JTable) DBHarness.find(c, JTable.class, null)).getModel();
  }
}
