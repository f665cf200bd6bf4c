package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.dpwd.Movement;

import java.awt.Container;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;

import zennevio.bss.DBHarness;
import zennevio.bss.Eng;
import zennevio.bss.tools.FloatTextField;

class SettlePaneTest {

  /** Today's movement goes as newDeposit (1011), the pre-set one as newPreDeposit (1067). */
  @Test
  void depositTodayAndPresetWithdrawal() throws Exception {
    DBHarness h = new DBHarness(3);
    Container frame = (Container) h.get("dpwdF");
    SettlePane today = (SettlePane) DBHarness.find(frame, SettlePane.class, null);
    today.clientField.setText("C100");
    today.actionCombo.setSelectedIndex(0);               // deposit
    enter(today, "5000");
    Object[] sent = h.sent(1011);
    assertNotNull(sent);
    Movement m = (Movement) sent[1];
    assertEquals("C100", m.cltCode);
    assertEquals(0, m.dp_wd);
    assertEquals(5000.0, m.amount);
    assertEquals("C100", sent[2]);

    PreSettlePane preset = (PreSettlePane) DBHarness.find(frame, PreSettlePane.class, today);
    preset.clientField.setText("C200");
    enter(preset, "800");
    Movement p = (Movement) h.sent(1067)[1];
    assertEquals("C200", p.cltCode);
    assertEquals(1, p.dp_wd);                             // the pre-set pane only withdraws
    assertEquals(800.0, p.amount);
  }

  private static void enter(PreSettlePane pane, String amount) throws Exception {
    ((AbstractButton) DBHarness.find(pane, AbstractButton.class, "Custom")).doClick();
    ((FloatTextField) DBHarness.find(pane, FloatTextField.class, null)).setText(amount);
    AbstractButton submit = (AbstractButton) DBHarness.find(pane, AbstractButton.class, Eng.SUBMIT);
    DBHarness.confirm(submit::doClick);
  }
}
