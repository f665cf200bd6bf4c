/*
 * Renders the movement table of a PreSettlePane and handles its Enter key. prepareRenderer
 * resolves the model column by header name and builds a centred JLabel from the model value. It
 * chooses a font by column and language and sets the background from the row's Movement status. In
 * column 4 it also colours the text by dp_wd. A released Enter key cancels the selected movement
 * through PreSettlePane.cancelMovement.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.database.dbobject.dpwd.Movement;

import zennevio.bss.UI;
import zennevio.bss.tools.NoEnterTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

class PreSettleMovementTable extends NoEnterTable {
    private PreSettlePane pane;
    
    PreSettleMovementTable(final PreSettlePane preSettlePane, final AbstractTableModel tableModel) {
        super(tableModel);
        pane = preSettlePane;
    }
    
    @Override
    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {    
        // visibleRows can be shorter than the model's row count, so rows past its end render as
        // nothing.
        if (row>=pane.visibleRows.length) return null;
        final String name = this.getColumnName(column);
        final int col = PreSettlePane.columnIndex(pane, name);
        if (col == -1) return null;
        final Object obj = dataModel.getValueAt(row, col);
        if (obj==null) return null;
        JLabel label = new JLabel(obj.toString(), JLabel.CENTER);
        
        // Columns 2, 4 and 5 use the pane's font when language is 2, and the plain English font
        // otherwise.
        switch (col){
        case 2:
        case 4:         // deposit / withdrawal
        case 5:
            if (pane.language==2) label.setFont(pane.font);
            else label.setFont(UI.PLAIN12ENG);
            break;
        default: 
            label.setFont(UI.PLAIN12ENG);
        }
        
        label.setOpaque(true);
        
        final int row1 = pane.movementTable.getSelectedRow();
        
        final Movement dpwd = PreSettlePane.getMovement(pane, row);
        if (dpwd==null)
            return null;
        
        // A Movement whose amount is exactly -1.0 also gets the language-dependent font in column
        // 3.
        if (dpwd.amount==-1.0 && col==3) {
            if (pane.language==2)
                label.setFont(pane.font);
            else label.setFont(UI.PLAIN12ENG);
        }
        // The selection is read from the movement table itself, not the pane. Unselected rows are
        // coloured by status: 'P' or 'p' partial, 'R' confirmed, 'A' complete, 'C' cancel, and
        // anything else plain.
        if (row1!=-1 && row1==row) {
            label.setBackground(UI.SELECTEDBG);
            label.setForeground(UI.SELECTEDFG);
        } else {
            Color bg = UI.PLAIN;
            switch(dpwd.status) {
            case 'P':
            case 'p':
                bg = UI.PARTIAL;
                break;
            case 'R':
                bg = UI.CONFIRMED;
                break;
            case 'A':
                bg = UI.COMPLETE;
                break;
            case 'C':
                bg = UI.CANCEL;
                break;
            }
            label.setBackground(bg);
        }
        
        // In column 4 the text colour shows dp_wd: 0 is blue, 1 is red, and 2 or 3 is dark green.
        // This is set after the selection colours, so it overrides them. Other values keep the
        // current foreground.
        if (col == 4) {
            switch(dpwd.dp_wd) {
            case 0:
                label.setForeground(Color.blue);
                break;
            case 1:
                label.setForeground(Color.red);
                break;
            case 2:
            case 3:
                label.setForeground(Color.green.darker());
                break;
            }
        }
        return label;	
    }
    
    
    
    @Override
    final public void blockKey(KeyEvent e) {
        final int keyCode = e.getKeyCode();
        
        // Only key releases act. Enter with a selected row cancels that movement, and this table
        // has no arrow-key handling.
        switch (e.getID()) {
            case KeyEvent.KEY_PRESSED:
            case KeyEvent.KEY_TYPED:
                return;
            default:
                if (keyCode==KeyEvent.VK_ENTER) {
                    int row = pane.movementTable.getSelectedRow();
                    if (row!=-1)
                        PreSettlePane.cancelMovement(pane, row);
                }
                return;
        }
    }
    
}
