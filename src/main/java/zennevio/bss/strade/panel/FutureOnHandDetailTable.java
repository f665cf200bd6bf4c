/*
 * Draws each cell of the position detail table as a centred JLabel. It finds the model column by
 * header name, not view position, so reordered columns still map correctly. It also records the
 * selected row on the shared detail object, which the renderer then highlights.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;

class FutureOnHandDetailTable extends JTable
{
	private FutureOnHandDetail detail;

	 @Override
	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
			// Mapping the header text back to a model index keeps the switch below tied to data
			// columns even after the user drags columns around.
			int colIndex = FutureOnHandDetail.columnIndex(this.detail, getColumnName(vColIndex));
            
            if (colIndex == -1)
            	return null;
            
            Object o = dataModel.getValueAt(rowIndex, colIndex);
            if(o==null){
            	return null;
            }
            
            Color fg = Color.black;
            JLabel l = new JLabel(o.toString(), JLabel.CENTER);
            
            // Columns 1 and 2 carry text that may be Chinese, so language 2 uses the detail's own
            // font; every other case uses the English font.
            switch(colIndex){
            case 1:
            case 2:
            	switch(FutureOnHandDetail.language(this.detail)){
            	case 2:
            		l.setFont(this.detail.font);
            		break;
            	default:
            		l.setFont(UI.PLAIN12ENG);
            		break;
            	}
            	break;
            default:
            	l.setFont(UI.PLAIN12ENG);
            	break;
            }
            l.setOpaque(true);
            
            // Highlighting compares the view row with selectedRow, which valueChanged fills from
            // getSelectedRow, also a view index.
            if (rowIndex == this.detail.selectedRow){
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
        // The NullPointerException catch covers events that arrive before detail is set.
        try {
            super.valueChanged(evt);
            if (!FutureOnHandDetail.isUpdating(this.detail))
            	this.detail.selectedRow = getSelectedRow();
        } catch (NullPointerException ex) {
        }
    }
}
