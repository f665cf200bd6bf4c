package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.trxobj.PassMessages;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import zennevio.bss.DBHarness;

class UploadOrdersTest {

  /** Orders read from a chosen CSV go one by one as 1500 with the typed trading password. */
  @Test
  void uploadOrdersFromCsv(@TempDir File dir) throws Exception {
    DBHarness h = new DBHarness(2);
    h.trxAnswers.put("checkTxPwd", "pass");
    File csv = new File(dir, "orders.csv");
    Files.write(csv.toPath(), List.of("5,B,\"4,000\",60.5,", "", "700,x,100,350,", "388,a,200,280.4,"));
    ReadFileFrame frame = new ReadFileFrame(h.trx);      // as the session builds it
    DBHarness.answer(frame::openFile, w -> {
      JFileChooser fc = (JFileChooser) DBHarness.find(w, JFileChooser.class, null);
      if (fc != null) {
        fc.setSelectedFile(csv);
        fc.approveSelection();
      }
    });
    assertTrue(frame.isVisible());
    frame.jPsw.setText("tp1");
    ((AbstractButton) DBHarness.find(frame, AbstractButton.class, "開始")).doClick();
    for (int i = 0; i < 50 && frame.lines.size() > 0; i++) Thread.sleep(100);
    assertEquals("tp1", h.trxCall("checkTxPwd")[1]);
    List<Object[]> sends = h.trxCalls.stream().filter(c -> c[0].equals("send")).toList();
    assertEquals(2, sends.size());                       // the line with side "x" is refused
    PassMessages first = (PassMessages) sends.get(0)[2];
    assertEquals(1500, sends.get(0)[1]);
    assertEquals("5", first.getString("StockCode"));
    assertEquals("B", first.getString("OrderSide"));
    assertEquals("4000", first.getString("OrderQuantity"));
    assertEquals("60.5", first.getString("OrderPrice"));
    assertEquals("tp1", first.getString("USERPWD"));
    assertEquals("A", ((PassMessages) sends.get(1)[2]).getString("OrderSide"));
    frame.setVisible(false);
  }
}
