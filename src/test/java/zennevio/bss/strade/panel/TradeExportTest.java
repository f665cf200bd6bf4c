package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import javax.swing.JFileChooser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;

class TradeExportTest extends DBHarness.SessionTest {

  /** Without Web Start the manager's save of the trades asks for a file and writes the day's trades there as CSV. */
  @Test
  void tradesExportToChosenFile(@TempDir File dir) throws Exception {
    t = new DBHarness.Trading(4, 1, false, "4000001", "manager01", "888888", null);
    t.order("1000001", "700", 'B', 362.4f, 100);           // fills at the ask
    javax.swing.JTable trades = (javax.swing.JTable) DBHarness.find(t.session.getDB().tmFrame, javax.swing.JTable.class, null);
    // The fill reaches the table asynchronously, so saving before this wait would race it.
    DBHarness.waitUntil(() -> trades.getRowCount() == 1);
    List<String> lines = save(t, new File(dir, "trades.csv"));
    // A header line and the one trade row.
    assertEquals(2, lines.size());
    assertTrue(lines.get(1).contains(",1000001,700,BUY,100,362.4,"), lines.get(1));
  }

  /** The manager's save of the futures trades writes a sell (side 'A') as SELL. */
  @Test
  void futuresSellExportsAsSell(@TempDir File dir) throws Exception {
    t = new DBHarness.Trading(4, 2, false, "4000001", "manager01", "888888", null);
    FuturesTradeTest.order(t, 'A', "17711");              // the client's sell at the bid: it fills
    javax.swing.table.TableModel deals = t.session.getDB().ftFrame.getTableModel();
    // As in the test above, the deal must reach the model before the save.
    DBHarness.waitUntil(() -> deals.getRowCount() > 0);
    List<String> lines = save(t, new File(dir, "futures.csv"));
    assertTrue(lines.stream().anyMatch(l -> l.contains(",1000001,HSIZ6,SELL,2,17711,")), String.valueOf(lines));
  }

  /** The manager's Save Trade Details (Tools), written to the file. */
  private static List<String> save(DBHarness.Trading t, File out) throws Exception {
    DBHarness.answer(() -> t.session.go(Commander.COMMANDS[Commander.SAVETRADE]), w -> {
      JFileChooser fc = (JFileChooser) DBHarness.find(w, JFileChooser.class, null);
      // With no chooser nothing is selected; if no file is then written, readAllLines throws
      // NoSuchFileException and the test fails.
      if (fc != null) {
        fc.setSelectedFile(out);
        fc.approveSelection();
      }
    });
    return Files.readAllLines(out.toPath());
  }
}
