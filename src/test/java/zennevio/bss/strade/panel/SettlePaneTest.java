package zennevio.bss.strade.panel;

import static org.junit.jupiter.api.Assertions.*;

import hk.com.symevel.database.dbobject.dpwd.Movement;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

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
    SettlePane today = (SettlePane) find(frame, SettlePane.class, null);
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

    PreSettlePane preset = (PreSettlePane) find(frame, PreSettlePane.class, today);
    preset.clientField.setText("C200");
    enter(preset, "800");
    Movement p = (Movement) h.sent(1067)[1];
    assertEquals("C200", p.cltCode);
    assertEquals(1, p.dp_wd);                             // the pre-set pane only withdraws
    assertEquals(800.0, p.amount);
  }

  private static void enter(PreSettlePane pane, String amount) throws Exception {
    ((AbstractButton) find(pane, AbstractButton.class, "Custom")).doClick();
    ((FloatTextField) find(pane, FloatTextField.class, null)).setText(amount);
    AbstractButton submit = (AbstractButton) find(pane, AbstractButton.class, Eng.SUBMIT);
    DBHarness.confirm(submit::doClick);
  }

  /** First component of the type (with this text, or other than "not"). */
  static Component find(Container c, Class<?> type, Object textOrNot) {
    for (Component x : all(c)) {
      if (!type.isInstance(x) || x == textOrNot) continue;
      if (textOrNot instanceof String && !textOrNot.equals(((AbstractButton) x).getText())) continue;
      return x;
    }
    return null;
  }

  static List<Component> all(Container c) {
    List<Component> list = new ArrayList<>();
    for (Component x : c.getComponents()) {
      list.add(x);
      if (x instanceof Container) list.addAll(all((Container) x));
    }
    return list;
  }
}
