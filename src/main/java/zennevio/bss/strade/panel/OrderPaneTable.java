/*
 * Draws the order monitor table and handles its selection and keys, all through the shared
 * OrderPane. prepareRenderer maps each visible column back to its model index by name and fetches
 * the cell value and the row's OrderMonitorMod. It returns either an action icon or a centred
 * CLabel coloured by order status, screen type and confirmation. valueChanged stores the selected
 * row in the pane and asks the pane's db to repaint the trade monitor for the chosen order
 * sequence. blockKey turns Enter into cancel, modify or confirm calls and the arrow keys into
 * one-row moves.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;
import zennevio.bss.tools.NoEnterTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

class OrderPaneTable extends NoEnterTable {
    private OrderPane pane;
    
    OrderPaneTable(final OrderPane orderPane, final AbstractTableModel tableModel) {
        super(tableModel);
        pane = orderPane;
    }
    
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        // rowKeys can be shorter than the model's row count, so rows past its end render as
        // nothing.
        if (row>=pane.rowKeys.length) return null;
        // The column is looked up by its header name, so reordered columns still resolve to the
        // model index the switches below use. The supplied renderer is not used.
        final String name = getColumnName(column);
        final int col = OrderPane.columnIndex(pane, name);
        if (col == -1) return null;
        final Object value = dataModel.getValueAt(row, col);
        if (value==null) return null;
        final OrderMonitorMod mod = pane.getRecordAt(row);
        // Columns 0, 1 and 19 return the pane's shared icon or null instead of a label. Column 0
        // shows the modify icon only for status 'O' when the security code is not six characters
        // long and boardLotInd is not 'N'.
        if (col==0) {
            if (mod==null) return null;
            if (mod.orderStatus=='O' && mod.sctyCode.length()!=6) {
                if (mod.boardLotInd=='N') return null;
                return pane.modifyIcon;
            } else return null;
        } else if (col==1) {
            if (mod==null) return null;
            
            // The cancel icon appears only for statuses 'O', 'N' and 'P'.
            if (mod.orderStatus=='O' ||
                    mod.orderStatus== 'N' ||
                    mod.orderStatus=='P'
                    ) return pane.cancelIcon;
                else return null;
                
        } else if (col==19) {
            if (mod==null) return null;
            // The resend icon appears for every record except one whose boardLotInd is 'N'.
            if (mod.boardLotInd=='N') return null;
                return pane.resendIcon;
        }
        Color bg=null;
        Color fg=null;
        Color selectBg = UI.SELECTEDBG;
        Color selectFg  = UI.SELECTEDFG;
        // Every branch sets bg, with PLAIN as the fallback. For a finished order, screen type 2
        // always uses COMPLETE, while other screens use CONFIRMED when confirmed is 'Y'. For
        // example, 'M' with orderOutQty 0 on screen type 1 with confirmed 'Y' gets CONFIRMED. With
        // quantity still outstanding it gets PARTIAL.
        switch (mod.orderStatus) {
        case 'M':
            if (mod.orderOutQty==0) {
                if (pane.screenType == 2) {
                    bg = UI.COMPLETE;
                } else {
                    if (mod.confirmed=='Y') bg = UI.CONFIRMED;
                    else bg = UI.COMPLETE;
                }
            }
            else {
                bg = UI.PARTIAL;
            }
            break;
        case 'C':
            if (mod.orderFillQty==0) {
                bg = UI.PLAIN;
            } else if (pane.screenType == 2) {
                bg = UI.COMPLETE;
            } else {
                if (mod.confirmed=='Y') bg = UI.CONFIRMED;
                else bg = UI.COMPLETE;
            }
            break;
        case 'F':
            if (pane.screenType == 2) {
                bg = UI.COMPLETE;
            } else {
                if (mod.confirmed=='Y') bg = UI.CONFIRMED;
                else bg = UI.COMPLETE;
            }
            break;
        
        // An unfilled 'X' order has red text in the time, reject and status columns (2, 11, 12). A
        // partly filled one keeps red only in columns 2 and 11.
        case 'X':
            if (mod.orderFillQty==0) {
                bg = UI.PLAIN;
                if (col==12 || col==2 || col==11) {
                    fg = Color.red;
                }
            } else {
                if (pane.screenType == 2) {
                    bg = UI.COMPLETE;
                } else {
                    if (mod.confirmed=='Y') bg = UI.CONFIRMED;
                    else bg = UI.COMPLETE;
                }
                if (col==2 || col==11) fg = Color.red;
            }
            break;
        case 'O':
            if (mod.orderFillQty==0) {
                bg = UI.PLAIN;
            }
            else {
                bg = UI.PARTIAL;
            }
            break;
        default: 
            bg = UI.PLAIN;
            break;
        }
        

        final CLabel label = new CLabel(value.toString(),SwingConstants.CENTER, UI.TEXTCOLOR);
        // Side, status and confirmed text (columns 5, 12 and 18) is Chinese when language is 2, so
        // those columns use the pane's table font. Every other column uses the English font.
        switch (col) {
        case 5:
        case 18:
        case 12:
            if (pane.language==2)
                label.setFont(pane.tableFont);
            else
                label.setFont(UI.engFont);
            break;
        default :
            label.setFont(UI.engFont);
            break;
        }
        label.setOpaque(true);
        
        // A new bold font, based on the English one, is built on every render call.
        final Font boldUI = new Font(UI.engFont.getName(), Font.BOLD, UI.engFont.getSize());
        // Both filter sets are keyed by orderSeq. A hit in stockFilterSet highlights the sequence
        // column, and a hit in clientFilterSet highlights the security code column, both in bold
        // blue.
        if (col==13) {
            if (pane.stockFilterSet.contains(mod.orderSeq)) {
                label.setForeground(new Color(0,102,204));
                label.setFont(boldUI);
            }
        } else if (col==4) {
            if (pane.clientFilterSet.contains(mod.orderSeq)) {
                label.setForeground(new Color(0,102,204));
                label.setFont(boldUI);
            } 
        }
        // Selection colours replace the status colours, but the red fg is applied afterwards, so
        // red text stays visible on the selected row.
        if (pane.selectedRow==row) {
            label.setBackground(selectBg);
            label.setForeground(selectFg);
        } else {
            label.setBackground(bg);
        }
        if (fg!=null) label.setForeground(fg);
        
        return label;
    }
    
    

    @Override
    public void valueChanged(ListSelectionEvent e) {
        try {
            super.valueChanged(e);
            // The superclass update still runs, but during a pane refresh the selection is not
            // copied, so rebuilding rows cannot overwrite selectedRow.
            if (pane.refreshing) {
                return;
            }
            final int row1 = pane.orderTable.getSelectedRow();



            pane.selectedRow = row1;
            // With no selection, the trade monitor is repainted with an empty sequence.
            if (row1==-1) {
                pane.db.repaintTradeMon("");
                return;
            }


            // A found record passes its orderSeq both to OrderPane.access$11400 and to
            // repaintTradeMon. A missing record passes an empty string to the accessor only.
            final OrderMonitorMod mod = pane.getRecordAt(row1);
            if (mod!=null) {
                OrderPane.access$11400(pane, mod.orderSeq);

                pane.db.repaintTradeMon(mod.orderSeq);
            } else OrderPane.access$11400(pane, "");
        } catch (Exception e1) {
            // Any exception is logged and swallowed, so one bad row does not stop selection
            // handling.
            UI.printIt("OrderMon.valueChanged: " + e1);
        }
    }
    
    @Override
    public final void blockKey(KeyEvent e) {
        final int keyCode = e.getKeyCode();
        
        // Pressed and typed events return without doing anything, so only key releases act.
        switch (e.getID()) {
            case KeyEvent.KEY_PRESSED:
            case KeyEvent.KEY_TYPED:
                return;
            default:
                // A single Enter can fire more than one action: mode 1100 cancels, mode 1200
                // modifies, and confirmation is still prompted afterwards. Each call fetches the
                // selected record again.
                if (keyCode==KeyEvent.VK_ENTER) {
                    if (pane.db.getTradeMode()==1100)        // Direct Cancel in Cancel Mode
                        pane.cancelOrder(OrderPane.recordAtSelectedRow(pane));
                    if (pane.db.getTradeMode()==1200)        // Direct Modify in Modify mode
                        pane.modifyOrder(OrderPane.recordAtSelectedRow(pane));
                    if (pane.screenType==2) {            // Confirm needs Shift+Alt on this screen
                        if (e.isShiftDown() && e.isAltDown())
                            pane.promptConfirm(OrderPane.recordAtSelectedRow(pane));
                    } else {
                        pane.promptConfirm(OrderPane.recordAtSelectedRow(pane));
                    }
                    return;
                } else if (keyCode==KeyEvent.VK_DOWN) {
                    // Down and Up move the selection one row and scroll it into view, and do
                    // nothing at the last or first row. With no selection (-1), Down selects row 0
                    // and Up does nothing.
                    if (this.getSelectedRow()<this.getRowCount()-1) {
                        this.setRowSelectionInterval(this.getSelectedRow()+1, this.getSelectedRow()+1);
                        this.scrollRectToVisible(this.getCellRect(this.getSelectedRow ( ), 0, true ));
                    }
                } else if (keyCode==KeyEvent.VK_UP) {
                    if (this.getSelectedRow()>0) {
                        this.setRowSelectionInterval(this.getSelectedRow()-1, this.getSelectedRow()-1);
                        this.scrollRectToVisible(this.getCellRect(this.getSelectedRow ( ), 0, true ));
                    }
                }
                return;
        }
    }
}
