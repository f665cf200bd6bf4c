/*
 * A JTable that drops key events with the codes for Enter, Up, Down, F1, F5, F6 and F8 (10, 38,
 * 40, 112, 116, 117, 119) before JTable's handling and bindings run, and passes every other key
 * on.
 */
package zennevio.bss.tools;

import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class NoEnterTable extends JTable {
   public NoEnterTable() {
   }

   public NoEnterTable(AbstractTableModel model) {
      super(model);
   }

   public void processKeyEvent(KeyEvent keyEvent) {
      switch (keyEvent.getKeyCode()) {
         case 10:
         case 38:
         case 40:
         case 112:
         case 116:
         case 117:
         case 119:
            this.blockKey(keyEvent);
            break;
         default:
            super.processKeyEvent(keyEvent);
      }
   }

   /**
    * Receives each dropped event and does nothing with it.
    */
   public void blockKey(KeyEvent keyEvent) {
   }
}
