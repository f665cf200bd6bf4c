/*
 * Renders the position table's cells and tracks its selected row for FutureOnHandPane. Cells are
 * resolved by header name and by the sorter's view-to-model row mapping, so sorting and column
 * moves both show the right data.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class FutureOnHandPaneTable extends JTable
{
	FutureOnHandPaneTable(FutureOnHandPane pane, TableModel model) {
		super(model);
		
		// pane stays null until super(model) returns, so events during construction hit the
		// NullPointerException catch in valueChanged.
		this.pane = pane;
	}
	
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex,int vColIndex) {
		//按名字取得列
		int colIndex = FutureOnHandPane.columnIndex(this.pane, getColumnName(vColIndex));
        
        if (colIndex == -1)
        	return null;
        
        // The view index must go through the row sorter, because the model is in rowKeys order.
        // Rows past rowKeys, possible between a data swap and the next refresh, are left blank.
        if (this.pane.table.convertRowIndexToModel(rowIndex) >= this.pane.rowKeys.length)
        	return null;
        
        Object o = dataModel.getValueAt(this.pane.table.convertRowIndexToModel(rowIndex), colIndex);
        if(o==null){
        	return null;
        }
        
        Color fg = Color.black;
        JLabel l = new JLabel(o.toString(), JLabel.CENTER);
        
        // Only the put/call column can hold Chinese text, so only it uses the pane font under
        // language 2.
        switch(colIndex){
        case 1:
        	if (this.pane.language == 2)
        		l.setFont(this.pane.font);
        	else
        		l.setFont(UI.engFont);
        	break;
        default:
        	l.setFont(UI.engFont);
        	break;
        }
        l.setOpaque(true);
        
        // selectedRow holds a view index from getSelectedRow, so it is compared with the view row
        // directly.
        if (rowIndex == this.pane.selectedRow){
	        l.setBackground(UI.SELECTEDBG);
	        l.setForeground(UI.SELECTEDFG);
        }else{
        	l.setBackground(UI.PLAIN);
        	l.setForeground(fg);
        }
        return l;
	 }
	
	@Override
	public void valueChanged(ListSelectionEvent evt) {
        // When pane.updating is set, the change came from a data refresh, and the stored selection
        // is kept.
        try {
            super.valueChanged(evt);
            if (!this.pane.updating)
            	this.pane.selectedRow = getSelectedRow();
        } catch (NullPointerException ex) {
        }
    }
	
	private FutureOnHandPane pane;
}
