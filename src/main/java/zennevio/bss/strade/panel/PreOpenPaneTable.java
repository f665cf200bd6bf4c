/*
 * Renders the pre-open order table for a PreOpenPane and handles its selection and keys. Rows are
 * read through rowRefs and getRecord, and columns are resolved by header name through
 * PreOpenPane.columnIndex. Columns 0, 1 and 2 return the pane's shared modify, cancel and copy
 * labels, or nothing, depending on the record status and userType. Other cells become centred
 * CLabels with a status background and a tooltip built from errcode and update_time. Selection
 * only records the row in the pane, and keys act only on release.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.UI;
import zennevio.bss.tools.NoEnterTable;
import zennevio.preopen.object.PreOpenError;
import zennevio.preopen.object.PreOpenRec;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

class PreOpenPaneTable extends NoEnterTable {
    private PreOpenPane pane;
    
    PreOpenPaneTable(final PreOpenPane preOpenPane, final AbstractTableModel tableModel) {
        super(tableModel);
        pane = preOpenPane;
    }
    
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {    
        // rowRefs can be shorter than the model's row count, so rows past its end render as
        // nothing.
        if (row>=pane.rowRefs.length) return null;
        final String name = this.getColumnName(column);
        final int col = PreOpenPane.columnIndex(pane, name);
        if (col==-1) return null;
        final Object obj = dataModel.getValueAt(row,col);
        if (obj==null) return null;
        final PreOpenRec mon = pane.getRecord(row);
        if (mon==null) return null;
        // The modify label is shown only for status 'A'.
        if (col==0) {
            if (mon.status!= 'A')
                return null;
            else
                // return modify symbol
                return pane.modifyLabel;
        } else if (col==2) {
            // Copy is offered for any status except 'P' and 'A', and a userType 2 pane also
            // withholds it for 'U'.
            if (pane.userType==2) {
                if (mon.status=='P' || 
                        mon.status=='U' || 
                        mon.status=='A')
                    return null;
                else
                    return pane.copyLabel;
            } else {    
                if (mon.status=='P' || 
                        mon.status=='A')
                    return null;
                else
                    return pane.copyLabel;
            }
        } else if (col==1) {
            // Cancel is offered only for statuses 'A' and 'P'.
            if (mon.status=='A' || 
                    mon.status=='P')
                return pane.cancelLabel;
            else
                return null;
        }
        Color bg = null;
        Color fg = null;
        // 'C' and 'X' get CANCEL; 'P', 'R' and 'U' get CONFIRMED; 'F' and 'H' get SENT; 'A' and
        // unknown codes get PLAIN. For 'U', users other than type 2 also see columns 7 and 8 in
        // red.
        switch (mon.status) {
        case 'C':
        case 'X':
            bg = UI.CANCEL;
            break;
        case 'A':
            bg = UI.PLAIN;
            break;
        case 'P':
        case 'R':
            bg = UI.CONFIRMED;
            break;
        case 'U':
            if (pane.userType==2) {
                bg = UI.CONFIRMED;
            } else {
                bg = UI.CONFIRMED;
                if (col==7 || col==8) fg= Color.red;
            }
            break;
        case 'F':
        case 'H':
            bg = UI.SENT;
            break;
        default:
            bg = UI.PLAIN;
            break;
        }
        
        int position = SwingConstants.CENTER;
        final CLabel label = new CLabel(obj.toString(), position, UI.TEXTCOLOR);
        // Columns 4, 7 and 16 use the pane's font when language is 2. All other columns use the
        // English font.
        switch (col) {
        case 4:
        case 16:
        case 7:
            if (pane.language==2) label.setFont(pane.font);
            else label.setFont(UI.engFont);
            break;
        default:
            label.setFont(UI.engFont);
        }
        label.setOpaque(true);
        
        // highlight the marked references
        if (col==11 && pane.clientSet.contains(""+mon.preopenRef)) {
            label.setForeground(new Color(0,102,204));
            label.setFont(UI.BOLD12ENG);
        }
        // Selection colours replace the status colours, but the red fg is applied afterwards, so
        // it stays visible on a selected row.
        if (pane.selectedRow==row) {
            label.setBackground(UI.SELECTEDBG);
            label.setForeground(UI.SELECTEDFG);
        } else 
            label.setBackground(bg);
        if (fg!=null) label.setForeground(fg);
        
        // Without an update time, dateStr stays a single space. Otherwise it is a
        // language-specific prefix followed by the date and time from Clock.
        String dateStr = " ";
        if (mon.update_time!=null) {
            String preStr;
            if (pane.language==2) preStr = "  更新時間:  ";
            else preStr = "  Update Time: ";
            dateStr = preStr + Clock.long2date(mon.update_time.getTime()) + " " + Clock.time(mon.update_time.getTime());
        }
        
        // An errcode from 1 to 13 is looked up in PreOpenError, with the flag selecting the
        // language. 0 shows only the update time, and only when one exists. Any other value,
        // whether negative or 14 and above, shows a fixed rejection message; for example, errcode
        // 20 gives that message plus dateStr.
        if (mon.errcode>0 && mon.errcode<14) {
            if (pane.language==2)
                label.setToolTipText("錯誤: " + PreOpenError.getError(mon.errcode, true) + dateStr);
            else
                label.setToolTipText("Error: " + (PreOpenError.getError(mon.errcode, false)) + dateStr);
        } else if (mon.errcode==0) {
            if (mon.update_time!=null) {
                if (pane.language==2)
                    label.setToolTipText(dateStr);
                else
                    label.setToolTipText(dateStr);
            }
        } else {
            if (pane.language==2)
                label.setToolTipText("錯誤: 聯會拒絕交易" + dateStr);
            else
                label.setToolTipText("Error: Order Rejected by HKEX" + dateStr);
        }
        return label;   
    }
    
    @Override
    public void valueChanged(ListSelectionEvent e) {
        try {
            super.valueChanged(e);
            // While the pane is updating the table, the selection is not copied into selectedRow.
            // A NullPointerException here is ignored.
            if (pane.tableUpdating) return;
            final int row = pane.table.getSelectedRow();
            pane.selectedRow = row;
        } catch (NullPointerException ne) {}
    }

    @Override
    public final void blockKey(KeyEvent e) {
        final int keyCode = e.getKeyCode();
        // Only key releases act. Enter calls confirmOrder unless userType is 2, and Up and Down
        // move one row within the table's bounds.
        switch (e.getID()) {
            case KeyEvent.KEY_PRESSED:
            case KeyEvent.KEY_TYPED:
                return;
            default:
                if (keyCode==KeyEvent.VK_ENTER) {
                    if (pane.userType!=2) pane.confirmOrder();
                } else if (keyCode==KeyEvent.VK_DOWN) {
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
