package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennevio.bss.DBHarness;

class TradeExportTest {

  /** Without Web Start the trades monitor asks for a file and writes the CSV there. */
  @Test
  void tradesExportToChosenFile(@TempDir File dir) throws Exception {
    DBHarness h = new DBHarness(4);
    TradeOrderMod t = new TradeOrderMod();
    t.tradeRefGroup = "7001";
    t.orderSeq = "55";
    t.clientId = "C1";
    t.sctyCode = "700";
    t.tradeSide = 'B';
    t.tradeQty = 200;
    t.tradePrice = 350.2f;
    t.userId = "C1";
    t.updatedBy = "C1";
    t.accType = 1;
    TradeOrderScreen screen = new TradeOrderScreen();
    screen.newRecord(t);
    h.reply(76, screen, null);

    File out = new File(dir, "trades.csv");
    DBHarness.answer(h.db::printTradeRecord, w -> {
      JFileChooser fc = (JFileChooser) DBHarness.find(w, JFileChooser.class, null);
      if (fc != null) {
        fc.setSelectedFile(out);
        fc.approveSelection();
      }
    });
    List<String> lines = Files.readAllLines(out.toPath());
    assertEquals(2, lines.size());
    assertTrue(lines.get(1).matches(".*,C1,700,BUY,200,350.2,C1,MARGIN,.*,C1,\\*"), lines.get(1));
  }
}
