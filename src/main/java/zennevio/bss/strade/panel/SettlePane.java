package zennevio.bss.strade.panel;

import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.strade.frames.SettleFrame;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Today's deposit and withdrawal: the pre-set pane's form and table, sending newDeposit (1011)
 * and cancelMovement (1012), with any action and the bank from the bank list (1219).
 */
public class SettlePane extends PreSettlePane {
   JComboBox bankCombo = new JComboBox();

   public SettlePane(Commander commander, DB db, SettleFrame frame) {
      super(commander, db, frame);
      // This pane is the same-day form, and its action combo is usable, unlike in the base pane.
      this.today = true;
      this.actionCombo.setEnabled(true);
      JPanel bankPanel = new JPanel();
      bankPanel.add(bankCombo);
      add(bankPanel, "East");
   }

   /** state 0 cash, 1 margin, 2 both (connected). */
   public final void setMode(int state) {
      setAccType(state);
   }

   /** The bank list: a map (code -> name) or a collection of names. */
   public final void updateBankList(Object banks) {
      bankCombo.removeAllItems();
      Collection items = null;
      if (banks instanceof Map)
         items = new TreeMap((Map) banks).values();
      else if (banks instanceof Collection)
         items = (Collection) banks;
      else if (banks instanceof Object[])
         items = java.util.Arrays.asList((Object[]) banks);
      // Null or any other type leaves the combo empty.
      if (items != null)
         for (Object o : items)
            bankCombo.addItem(o);
   }

   /**
    * This is -1 when nothing is selected or the list is empty. Otherwise it is the position in the
    * order the names were added.
    */
   int bankIndex() {
      return bankCombo.getSelectedIndex();
   }
}
