package zennevio.bss.strade.frames;

import static org.junit.jupiter.api.Assertions.*;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;

class LockScreenTest {

  /** The locked client types the trading password; a "pass" reply unlocks and stores it. */
  @Test
  void tradingPasswordUnlocks() throws Exception {
    DBHarness h = new DBHarness(2);
    h.db.setStopHandle(true);
    LockScreen lock = h.db.lockScreen;
    JPasswordField password = (JPasswordField) DBHarness.field(lock, "passwordField");
    DBHarness.answer(h.db::showLockScreen, w -> {
      if (w == lock && h.sent(1450) == null) {
        password.setText("tp123");
        ((AbstractButton) DBHarness.find(lock, AbstractButton.class, "確定 Confirm")).doClick();
        h.reply(1450, "pass", "U1");
      }
    });
    assertEquals("tp123", h.sent(1450)[1]);
    assertFalse(lock.isVisible());
    assertFalse(h.db.stopHandle);
    assertEquals("tp123", h.trxCall("setTxPasswd")[1]);
  }
}
