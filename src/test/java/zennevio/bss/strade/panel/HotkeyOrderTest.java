package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.quot.ams.DynamiRoot;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import trade.StaticInfo;

import zennevio.bss.DBHarness;
import zennevio.bss.strade.frames.KeySetFrame;

class HotkeyOrderTest {

  /** Saved hotkeys come back in the same order; pressing one sends the order it describes. */
  @Test
  void hotkeyBuysAtBestAskForTheAmount() throws Exception {
    DBHarness h = new DBHarness(3);
    KeyOrderPane pane = new KeySetFrame(h.trx, 1).getKeyOrderPane();
    ArrayList saved = new ArrayList();
    String[] buy = {"A", "B", "1", "0", "-1", "0", "50000", "false", "false", "true"};
    saved.add(buy);
    pane.importSettings(saved);
    assertArrayEquals(buy, (String[]) pane.exportSettings().get(0));
    assertEquals("A", pane.table.getModel().getValueAt(0, 1));
    assertEquals("Best Ask", pane.table.getModel().getValueAt(0, 3));

    DynamiRoot quote = new DynamiRoot();
    quote.xoAsk.bestPrice_d3 = 12340;
    StaticInfo info = new StaticInfo();
    info.boardLot = 1000;
    h.trxAnswers.put("getDynamiRoot", quote);
    h.trxAnswers.put("getStaticInfo", info);
    pane.onHotkeyPressed('a', "5");
    Object[] order = h.trxCall("sendOrderClt");
    assertNotNull(order);
    assertEquals("A", order[1]);
    assertEquals("5", order[4]);
    assertEquals('B', order[5]);
    assertEquals(12.34f, (Float) order[6], 0.0001f);
    assertEquals(4000L, order[7]);                       // 50000 / 12.34 in whole lots
    assertEquals("JavaHotkey", order[12]);
  }
}
