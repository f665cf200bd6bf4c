/*
 * Turns keystrokes and finished cell edits into changes on the owner's SmartMon.MonitorEntry rows,
 * and draws each cell from those entries plus quote snapshots from owner.sctyShortSource. Each
 * column is addressed by an id that SmartMon.columnIndex finds from the column's name, so the
 * switches keep working after columns are moved. The table shares selection state with the owner:
 * owner.selectedRow holds the selected row and owner.prevRow holds the selected view column. Key
 * presses commit editors and move the column selection, while key releases change the selected
 * entry. The selection listeners keep both fields current, except while owner.refreshing is set,
 * when they put the saved selection back instead.
 */
package zennevio.bss.adv;

import hk.com.symevel.quot.ams.SctyShort;

import zennevio.bss.MyCell;
import zennevio.bss.UI;
import zennevio.bss.tools.QuantityDocument;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import trade.StaticInfo;

//================================================================================
class SmartMonTable extends JTable {
  /**
   * Supplies the entries, editors, borders, icons and shared selection fields that every method
   * here reads or writes.
   */
  private SmartMon owner;

//--------------------------------------------------------------------------------
  SmartMonTable(SmartMon owner, TableModel tm) {
    super(tm);
    this.owner = owner;
  }

//--------------------------------------------------------------------------------
  public void processKeyEvent(KeyEvent e) {
    SmartMon.MonitorEntry row;
    // The id comes from the column stored in owner.prevRow, which is the last selected column, not
    // from the event itself.
    int columnId = SmartMon.columnIndex(owner, getColumnName(owner.prevRow));

    // Presses and typed events commit editors and steer the selection, and releases change the
    // selected entry. A KEY_TYPED event reports VK_UNDEFINED as its key code, so it always lands
    // in the default branch and goes to JTable.
    switch (e.getID()) {
      case KeyEvent.KEY_TYPED:
      case KeyEvent.KEY_PRESSED:
        switch (e.getKeyCode()) {
          case KeyEvent.VK_MULTIPLY:
          case KeyEvent.VK_DIVIDE:
            // The open editor is committed on press so that its value is stored before the release
            // handler sets the side on the entry. The editor for each column group matches the one
            // getCellEditor hands out.
            if (columnId == 1 || columnId == 14)
              owner.numberEditor.stopCellEditing();
            else if (columnId == 11 || columnId == 13)
              owner.qtyEditor.stopCellEditing();
            else if (columnId == 10 || columnId == 12)
              owner.floatEditor.stopCellEditing();
            break;

          // The press is swallowed so JTable does nothing with it, and the release branch does the
          // reset or removal.
          case KeyEvent.VK_DELETE:
            break;

          case KeyEvent.VK_UP:
          case KeyEvent.VK_DOWN:
            // On the two price columns, up and down are kept from JTable so the row selection
            // stays put. The release branch steps the price instead.
            switch (columnId) {
              case 10: // orderPrice
              case 12: // triggerPrice
                break;

              default:
                super.processKeyEvent(e);
                break;
            }
            break;

          case KeyEvent.VK_ENTER:
            // The edit is committed before the selection moves, so editingStopped still sees the
            // row and column being edited.
            if (owner.table.isEditing()) {
              switch (columnId) {
                case 1: // number
                case 14: // client
                  owner.numberEditor.stopCellEditing();
                  break;
                case 10: // orderPrice
                case 12: // triggerPrice
                  owner.floatEditor.stopCellEditing();
                  break;
                case 11: // orderQty
                case 13: // remainQty
                  owner.qtyEditor.stopCellEditing();
                  break;
              }
            }

            // Enter walks the order fields in a fixed order: orderPrice, orderQty, triggerPrice,
            // remainQty, then client. From client or any other column it goes back to number. On
            // number and other columns super also moves the row the usual JTable way.
            String columnToGoTo = owner.columnNames[1];
            switch (columnId) {
              case 1: // number
                super.processKeyEvent(e);
                break;
              case 10: // orderPrice
                columnToGoTo = owner.columnNames[11];
                break;
              case 11: // orderQty
                columnToGoTo = owner.columnNames[12];
                break;
              case 12: // triggerPrice
                columnToGoTo = owner.columnNames[13];
                break;
              case 13: // remainQty
                // In mode 2 remainQty goes back to number instead of client, which matches the
                // plain border client gets in that mode.
                if (owner.mode != 2)
                  columnToGoTo = owner.columnNames[14];
                else
                  columnToGoTo = owner.columnNames[1];
                break;
              default:
                super.processKeyEvent(e);
                break;
            }

            // The wanted name is looked up among the view columns, because the view order can
            // differ from columnNames. If no name matches, prevRow keeps its old value.
            for (int i = 0; i < owner.columnNames.length; i++) {
              if (getColumnName(i).equals(columnToGoTo)) {
                owner.prevRow = i;
                break;
              }
            }

            // Only that one column is left selected, and this in turn runs columnSelectionChanged.
            owner.table.setColumnSelectionInterval(owner.prevRow, owner.prevRow);
            break;

          default:
            super.processKeyEvent(e);
            break;
        }
        break;

      case KeyEvent.KEY_RELEASED:
        // A selectedRow equal to entries.size() is the blank row after the last entry. It has no
        // MonitorEntry to change.
        if (owner.selectedRow == owner.entries.size() || owner.selectedRow == -1)
          return;

        // If the list shrank under the selection, the release is dropped without any change.
        try {
          row = (SmartMon.MonitorEntry) owner.entries.get(owner.selectedRow);
        }
        catch (IndexOutOfBoundsException ex) {
          return;
        }

        switch (e.getKeyCode()) {

          // With autoSet on, Up replaces the price with trxClient.getAutoNext(), and zero or
          // negative steps are ignored. The entry is paused so the new price is not acted on right
          // away. A changed trigger price is checked at once against the current snapshot.
          case KeyEvent.VK_UP:
            switch (columnId) {
              case 10: // orderPrice
                if (!owner.autoSet)
                  return;
                float next = owner.trxClient.getAutoNext();

                if (next <= 0.0F)
                  return;
                row.orderPrice = next;
                row.paused = true;
                owner.updateState(row);
                break;
              case 12: // triggerPrice
                if (!owner.autoSet)
                  return;
                next = owner.trxClient.getAutoNext();

                if (next <= 0.0F)
                  return;
                row.triggerPrice = next;
                row.paused = true;
                owner.updateState(row);
                owner.checkTrigger(owner.sctyShortSource.getSS(row.code), row);
                break;
              default:
                super.processKeyEvent(e);
            }
            break;

          // This mirrors the Up branch but takes its step from getAutoBack().
          case KeyEvent.VK_DOWN:
            switch (columnId) {
              case 10: // orderPrice
                if (!owner.autoSet)
                  return;
                float back = owner.trxClient.getAutoBack();

                if (back <= 0.0F)
                  return;
                row.orderPrice = back;
                row.paused = true;
                owner.updateState(row);
                break;
              case 12: // triggerPrice
                if (!owner.autoSet)
                  return;
                back = owner.trxClient.getAutoBack();

                if (back <= 0.0F)
                  return;
                row.triggerPrice = back;
                row.paused = true;
                owner.updateState(row);
                owner.checkTrigger(owner.sctyShortSource.getSS(row.code), row);
                break;
              default:
                super.processKeyEvent(e);
            }
            break;

          // The entry is marked with side 'A', which the renderer shows as SELL in column 9. The
          // selection then jumps to orderPrice so a price can be typed next.
          case KeyEvent.VK_MULTIPLY: // SELL
            for (int i = 0; i < owner.columnNames.length; i++) {
              if (getColumnName(i).equals(owner.columnNames[10])) {
                owner.prevRow = i;
                break;
              }
            }
            owner.table.setColumnSelectionInterval(owner.prevRow, owner.prevRow);
            owner.setSide(row, 'A');
            break;

          // The entry is marked with side 'B', shown as BUY in column 8, and the selection jumps
          // to orderPrice.
          case KeyEvent.VK_DIVIDE: // BUY
            for (int i = 0; i < owner.columnNames.length; i++) {
              if (getColumnName(i).equals(owner.columnNames[10])) {
                owner.prevRow = i;
                break;
              }
            }
            owner.table.setColumnSelectionInterval(owner.prevRow, owner.prevRow);
            owner.setSide(row, 'B');
            break;

          case KeyEvent.VK_DELETE:
            if (owner.selectedRow == -1)
              return;
            try {
              row = (SmartMon.MonitorEntry) owner.entries.get(owner.selectedRow);
            }
            catch (IndexOutOfBoundsException ex) {
              return;
            }
            // Delete on a field resets it the same way a rejected entry does. Trigger price falls
            // back to order price, and remain quantity falls back to order quantity. Delete on any
            // other column goes to the owner's removeEntry with the selected row.
            switch (columnId) {
              case 10: // orderPrice
                row.orderPrice = 0.0F;
                break;
              case 11: // orderQty
                row.orderQty = 0;
                break;
              case 12: // triggerPrice
                row.triggerPrice = row.orderPrice;
                break;
              case 13: // remainQty
                row.remainQty = row.orderQty;
                break;
              default:
                SmartMon.removeEntry(owner, owner.selectedRow);
                break;
            }
            // The table is redrawn after a reset or a removal.
            owner.refresh();
            break;

          default:
            super.processKeyEvent(e);
        }
        break;
    }
  }

//--------------------------------------------------------------------------------
  public void editingStopped(ChangeEvent e) {
    // The editing row and column are read before super.editingStopped runs, because JTable clears
    // them when it removes the editor.
    owner.prevRow = owner.table.getEditingColumn();
    int columnId = SmartMon.columnIndex(owner, getColumnName(owner.prevRow));
    boolean faulty = false;
    String txt = null;
    SmartMon.MonitorEntry row = null;
    owner.selectedRow = owner.table.getEditingRow();

    // If the source is not a DefaultCellEditor or its value is null, txt stays null and only the
    // standard commit runs.
    try {
      txt = ((DefaultCellEditor) e.getSource()).getCellEditorValue().toString();
    }
    catch (NullPointerException ex) {
    }
    catch (ClassCastException ex) {
    }

    if (txt == null) {
      super.editingStopped(e);
      return;
    }

    try {
      // When the edited row is the blank row after the last entry, row stays null. A code typed
      // there goes to addStock with the text instead of changing a row.
      row = (SmartMon.MonitorEntry) owner.entries.get(owner.selectedRow);
    }
    catch (IndexOutOfBoundsException ex) {
    }

    switch (columnId) {
      // An empty code is ignored. A code that differs from the current one resets every order
      // field, so nothing from the old stock carries over. Typing the same code leaves the entry
      // untouched.
      case 1: // number
        if (txt.equals(""))
          break;

        if (row == null) {
          SmartMon.addStock(owner, txt);
          break;
        }
        if (!row.code.equals(txt)) {
          row.code = txt;
          row.paused = false;
          row.autoOrder = true;
          row.side = ' ';
          row.orderPrice = 0;
          row.triggerPrice = 0;
          row.orderQty = 0;
          row.remainQty = 0;
          row.orderState = 'E';
          row.status = ' ';
          row.changed = true;
          row.pending = true;
          row.lotSize = 0;

          // Snapshots and static data are requested for the new code. lotSize is filled only if
          // static info is already there when this runs.
          owner.requestSctyShort();
          if (owner.trxClient != null) {
            owner.trxClient.requestStock(txt);
            StaticInfo stock = owner.trxClient.getStaticInfo(row.code);

            if (stock != null)
              row.lotSize = stock.maxLot;
          }
        }
        break;

      case 10: // orderPrice
      case 11: // orderQty
      case 12: // triggerPrice
      case 13: // remainQty
      case 14: // client
        // Empty text counts as a failed entry and gets the reset below. Edits on the blank row
        // change nothing.
        if (txt.equals(""))
          faulty = true;
        if (row == null)
          break;
        // Any edit of an order field pauses the entry and clears its sent status.
        row.paused = true;
        row.status = ' ';

        try {
          if (!faulty) {
            switch (columnId) {
              case 10: // orderPrice
                float pOld = row.orderPrice;
                row.orderPrice = Float.parseFloat(txt);

                // A price that fails the spread check is replaced by the previous price, and the
                // entry is still marked changed.
                if (owner.trxClient != null && !owner.trxClient.isSpreadValid(row.code, row.orderPrice))
                  row.orderPrice = pOld;
                row.changed = true;
                break;

              case 11: // orderQty
                // Commas are stripped and the result rounds down to a whole lot. For example, with
                // lotSize 500, "1,234" gives 1234, minus 1234 % 500 = 234, which is 1000. An empty
                // remainQty then takes the same value.
                row.orderQty = Long.parseLong(QuantityDocument.stripCommas(txt));
                if (row.lotSize > 0)
                  row.orderQty -= row.orderQty % row.lotSize;

                if (row.remainQty == 0L)
                  row.remainQty = row.orderQty;
                row.pending = true;
                break;

              case 12: // triggerPrice
                pOld = row.triggerPrice;
                row.triggerPrice = Float.parseFloat(txt);

                if (owner.trxClient != null && !owner.trxClient.isSpreadValid(row.code, row.triggerPrice))
                  row.triggerPrice = pOld;

                // A trigger price of zero, typed or left after a revert, means the order price is
                // used as the trigger.
                if (row.triggerPrice == 0.0F)
                  row.triggerPrice = row.orderPrice;
                row.changed = true;
                break;

              case 13: // remainQty
                // If rounding brings the remaining quantity to zero, it falls back to orderQty.
                // For example, 300 with lotSize 500 rounds to 0 and then becomes orderQty.
                row.remainQty = Long.parseLong(QuantityDocument.stripCommas(txt));
                if (row.lotSize > 0)
                  row.remainQty -= row.remainQty % row.lotSize;

                if (row.remainQty == 0L)
                  row.remainQty = row.orderQty;
                row.pending = true;
                break;

              case 14: // client
                // only numeric client numbers are accepted
                Integer.parseInt(txt);
                row.client = txt;
                if (owner.trxClient != null) {
                  owner.trxClient.requestClientInfo(row.client);
                  // The account slot chosen here decides whether the AC column shows Cash (slot 0)
                  // or Marg.
                  row.slot = owner.trxClient.getAC(txt);
                }
                break;
            }
          }
        }
        catch (NumberFormatException ex) {
          faulty = true;
        }
        // A rejected value clears the field. The trigger price falls back to the order price and
        // the remaining quantity to the order quantity, and the client is cleared with slot 0.
        if (faulty) {
          switch (columnId) {
            case 10: // orderPrice
              row.orderPrice = 0.0F;
              row.changed = true;
              break;
            case 11: // orderQty
              row.orderQty = 0;
              row.pending = true;
              break;
            case 12: // triggerPrice
              row.triggerPrice = row.orderPrice;
              row.changed = true;
              break;
            case 13: // remainQty
              row.remainQty = row.orderQty;
              row.pending = true;
              break;
            case 14: // client
              row.client = null;
              row.slot = 0;
              break;
          }
        }
        // The state is always refreshed, but the trigger is only checked when the new value was
        // accepted.
        owner.updateState(row);
        if (!faulty)
          owner.checkTrigger(owner.sctyShortSource.getSS(row.code), row);
        break;
    }

    // This runs last because it removes the editor, and the row and column were needed above.
    super.editingStopped(e);
  }

//--------------------------------------------------------------------------------
  public Component prepareEditor(TableCellEditor editor, int row, int column) {
    // The cast expects every editor here to use a text field.
    JTextField comp = (JTextField) super.prepareEditor(editor, row, column);
    int columnId = SmartMon.columnIndex(owner, getColumnName(column));

    // The number cell opens with the current code selected, so typing replaces it. Every other
    // column opens empty, so a fresh value is typed. On the blank row the number cell keeps what
    // super put there.
    if (columnId == 1) { // number
      if (row >= 0 && row < owner.entries.size()) {
        SmartMon.MonitorEntry mtr;

        mtr = (SmartMon.MonitorEntry) owner.entries.get(row);
        if (mtr != null)
          comp.setText(mtr.code);
        comp.selectAll();
      }
    }
    else
      comp.setText("");

    return comp;
  }

//--------------------------------------------------------------------------------
  public TableCellEditor getCellEditor(int row, int column) {
    TableCellEditor editor;
    int columnId = SmartMon.columnIndex(owner, getColumnName(column));

    // Column groups share editors, and these are the same editors processKeyEvent stops. Columns
    // without an editor here fall back to JTable's choice.
    switch (columnId) {
      case 1: // number
      case 14: // client
        editor = owner.numberEditor;
        break;
      case 10: // orderPrice
      case 12: // triggerPrice
        editor = owner.floatEditor;
        break;
      case 11: // orderQty
      case 13: // remainQty
        editor = owner.qtyEditor;
        break;
      default:
        editor = super.getCellEditor(row, column);
        break;
    }
    return editor;
  }

//--------------------------------------------------------------------------------
  public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
    String text;
    SmartMon.MonitorEntry entry;
    MyCell mdo;
    Color fg = UI.PLAIN;

    // A new label is made for each cell, with a black background and plain colour unless changed
    // below.
    JLabel pane = new JLabel("", SwingConstants.CENTER);
    pane.setFont(UI.BOLD12ENG);
    pane.setOpaque(true);
    pane.setBackground(Color.black);
    pane.setForeground(fg);

    int columnId = SmartMon.columnIndex(owner, getColumnName(column));

    // A column whose name columnIndex does not know gets null instead of a label.
    if (columnId == -1)
      return null;

    // The selection style is applied first so it also shows on the blank row and on cells that
    // return early. In mode 2 client falls through to the plain border.
    if (row == owner.selectedRow) {
      pane.setBackground(UI.DEEPBLUE);

      if (column == owner.prevRow) {
        switch (columnId) {
          case 1: // number
          case 10: // orderPrice
          case 11: // orderQty
          case 12: // triggerPrice
          case 13: // remainQty
          case 17: // STATUS
            pane.setBorder(owner.yellowBorder);
            break;
          case 14: // client
            if (owner.mode != 2) {
              pane.setBorder(owner.yellowBorder);
              break;
            }
          default:
            pane.setBorder(owner.plainBorder);
            break;
        }
      }
    }

    // Rows past the last entry are the blank entry row, shown empty.
    if (row >= owner.entries.size())
      return pane;

    LineBorder b = null;
    text = "";

    try {
      // The model is asked for the whole MonitorEntry, with the column id in the column argument. A
      // missing snapshot, which throws NullPointerException, gives a blank cell.
      if ((entry = (SmartMon.MonitorEntry) dataModel.getValueAt(row, columnId)) == null)
        return pane;

      if (columnId == 1) // NUM
        pane.setText(entry.code);

      // If the code has no snapshot, reading a field below throws NullPointerException and the
      // cell is returned blank.
      SctyShort ss_short = owner.sctyShortSource.getSS(entry.code);
      MyCell md = owner.sctyShortSource.getCell(entry.code);

      switch (columnId) {
        case 0: // PAUSE_STATUS
          if (entry.paused)
            pane.setIcon(owner.boxFIcon);
          else
            pane.setIcon(owner.boxEIcon);
          break;

        case 1: // number
          text = entry.code;
          break;

        // Bid quantity is left blank for code 788, and so is ask quantity in column 6.
        case 2: // bid
          if (ss_short.sctyCode != 788)
            text = UI.toQty(ss_short.numOfSharesBuy);
          break;

        case 3: // bid
        case 4: // last
        case 5: // ask
        case 10: // orderPrice
        case 12: // triggerPrice
          switch (ss_short.sctyCode) {
            // these security codes are shown as plain numbers instead of money
            case 785:
            case 786:
            case 788:
              switch (columnId) {
                case 3: // bid
                  if (ss_short.sctyCode != 788)
                    text = UI.toQty1(ss_short.bestBidPrice);
                  break;
                case 4: // last
                  // Last price is stored times 1000, so 12345 is shown as 12.345.
                  text = UI.toQty1(ss_short.nominalPrice_d3 / 1000.0F);
                  break;
                case 5: // ask
                  if (ss_short.sctyCode != 788)
                    text = UI.toQty1(ss_short.bestAskPrice);
                  break;
                case 10: // orderPrice
                  // A zero or negative order or trigger price leaves the cell blank, here and in
                  // the money branch below.
                  if (entry.orderPrice <= 0.0F)
                    return pane;
                  text = UI.toQty1(entry.orderPrice);
                  break;
                case 12: // triggerPrice
                  if (entry.triggerPrice <= 0.0F)
                    return pane;
                  text = UI.toQty1(entry.triggerPrice);
                  break;
              }
              break;

            default:
              switch (columnId) {
                case 3: // bid
                  text = UI.toMoney(ss_short.bestBidPrice);
                  break;
                case 4: // last
                  text = UI.toMoney(ss_short.nominalPrice_d3 / 1000.0F);
                  break;
                case 5: // ask
                  text = UI.toMoney(ss_short.bestAskPrice);
                  break;
                case 10: // orderPrice
                  if (entry.orderPrice <= 0.0F)
                    return pane;
                  text = UI.toMoney(entry.orderPrice);
                  break;
                case 12: // triggerPrice
                  if (entry.triggerPrice <= 0.0F)
                    return pane;
                  text = UI.toMoney(entry.triggerPrice);
                  break;
              }
              break;
          }
          break;

        case 6: // ask
          if (ss_short.sctyCode != 788)
            text = UI.toQty(ss_short.numOfSharesAsk);
          break;

        case 7: // ORDER_STATUS
          // An auto-order entry shows a filled box on red and returns early, so the red is not
          // replaced by the selection colour.
          if (entry.autoOrder) {
            pane.setIcon(owner.boxFIcon);
            pane.setBackground(Color.red);
            return pane;
          }
          pane.setIcon(owner.boxEIcon);
          break;

        case 8: // BUY
          if (entry.side == 'B')
            text = "BUY";
          break;
        case 9: // SELL
          if (entry.side == 'A')
            text = "SELL";
          break;
        case 11: // orderQty
          if (entry.orderQty <= 0L)
            return pane;
          text = UI.toQty1(entry.orderQty);
          break;

        case 13: // remainQty
          if (entry.remainQty <= 0L)
            return pane;
          text = UI.toQty1(entry.remainQty);
          break;

        case 14: // client
          text = entry.client;
          break;

        case 15: // AC
          if (entry.slot == 0)
            text = "Cash";
          else
            text = "Marg";
          break;

        case 16: // ORDER_STATE
          if (entry.orderState == 'S') {
            pane.setIcon(owner.boxFIcon);
            pane.setBackground(Color.red);
            return pane;
          }
          pane.setIcon(owner.boxEIcon);
          break;

        // "Sent" shows in red once status is 'S'. Otherwise "Go!" appears only when price,
        // quantity and client are all set.
        case 17: // ORDERED_FLAG
          switch (entry.status) {
            case 'S':
              text = "Sent";
              fg = Color.red;
              break;
            default:
              if (entry.orderPrice > 0.0F && entry.orderQty > 0 && entry.client != null)
                text = "Go!";
              break;
          }
          break;

        default:
          return pane;
      }

      // The text colour follows the column. Last turns green or red by the sign of the cell's
      // change, but only when a previous close exists.
      switch (columnId) {
        case 2: // bid
        case 3: // bid
          fg = UI.BID;
          break;

        case 6: // ask
        case 5: // ask
          fg = UI.ASK;
          break;

        case 4: // last
          fg = UI.PLAIN;
          if (ss_short.prevClosingPrice != 0.0F && md.change != 0.0F)
            if (md.change > 0.0F)
              fg = Color.green;
            else
              fg = Color.red;
          break;

        case 12: // triggerPrice
          // An up border marks a trigger price or remaining quantity that has no unsent change
          // (changed or pending not set).
          if ((entry.triggerPrice < 0.0F) || entry.changed)
            break;
          b = owner.upBorder;
          break;

        case 13: // remainQty
          if ((entry.remainQty < 0L) || entry.pending)
            break;
          b = owner.upBorder;
          break;
      }

      switch (columnId) {
        case 3: // bid
        case 4: // last
        case 5: // ask
          try {
            // currentMap is looked up by row. chg index 0 is used for last, 1 for bid and 2 for
            // ask. A rise gives the up border and a fall the down border.
            if ((mdo = (MyCell) owner.currentMap.get(row)) != null) {
              int index = 0;

              switch (columnId) {
                case 5: // ask
                  index = 2;
                  break;
                case 3: // bid
                  index = 1;
                  break;
              }

              if (mdo.chg[index] > 0)
                b = owner.upBorder;
              else if (mdo.chg[index] < 0)
                b = owner.downBorder;
            }
          }
          catch (ClassCastException ex) {
          }
          break;
      }

      pane.setText(text.toString());
      // On the focused cell the selection border replaces any change border chosen above.
      if (row == owner.selectedRow) {
        pane.setBackground(UI.DEEPBLUE);

        if (column == owner.prevRow) {
          switch (columnId) {
            case 1: // number
            case 10: // orderPrice
            case 11: // orderQty
            case 12: // triggerPrice
            case 13: // remainQty
            case 17: // STATUS
              b = owner.yellowBorder;
              break;
            case 14: // client
              if (owner.mode != 2) {
                b = owner.yellowBorder;
                break;
              }
            default:
              b = owner.plainBorder;
              break;
          }
        }
      }

      // Status 'K' turns the background dark red, and this wins over the selection colour.
      if (entry.status == 'K')
        pane.setBackground(owner.darkRed);

      if (b != null)
        pane.setBorder(b);

      pane.setForeground(fg);
      return pane;
    }
    catch (NullPointerException ex) {
      return pane;
    }
    catch (ClassCastException ex) {
      return pane;
    }
  }

//--------------------------------------------------------------------------------
  public void columnSelectionChanged(ListSelectionEvent e) {
    try {
      // During a refresh the saved column is put back so the refresh does not lose it, and no
      // other work is done.
      super.columnSelectionChanged(e);

      if (owner.refreshing) {
        if (owner.prevRow != -1)
          setColumnSelectionInterval(owner.prevRow, owner.prevRow);
        return;
      }

      // Leaving a cell clears any auto stepping. Auto prices are loaded again only when a price
      // column of a real entry is selected.
      SmartMon.clearAutoSet(owner, false);

      owner.prevRow = getSelectedColumn();

      if (owner.selectedRow == -1 || owner.selectedRow == owner.entries.size())
        return;

      int columnId = SmartMon.columnIndex(owner, getColumnName(owner.prevRow));

      if (columnId != 10 && columnId != 12)
        return;

      owner.setAutoPrices((SmartMon.MonitorEntry) owner.entries.get(owner.selectedRow));
    }
    catch (NullPointerException ex) {
    }
  }

//--------------------------------------------------------------------------------
  public void valueChanged(ListSelectionEvent e) {
    try {
      super.valueChanged(e);

      // During a refresh the saved row is put back, the same way columnSelectionChanged keeps the
      // column.
      if (owner.refreshing) {
        if (owner.selectedRow != -1)
          setRowSelectionInterval(owner.selectedRow, owner.selectedRow);
        return;
      }

      SmartMon.clearAutoSet(owner, false);

      // After recording the row, auto prices are loaded if a price column is focused, and stock
      // data is requested for the entry's code. A NullPointerException on the way stops the
      // handler quietly.
      owner.selectedRow = getSelectedRow();

      if (owner.selectedRow == -1 || owner.selectedRow == owner.entries.size())
        return;

      SmartMon.MonitorEntry entry = (SmartMon.MonitorEntry) owner.entries.get(owner.selectedRow);
      int columnId = SmartMon.columnIndex(owner, getColumnName(owner.prevRow));

      if (columnId == 10 || columnId == 12)
        owner.setAutoPrices(entry);

      if (owner.trxClient != null)
        owner.trxClient.requestStock(entry.code);
    }
    catch (NullPointerException ex) {
    }
  }
}
