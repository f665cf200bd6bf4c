/*
 * Renders the futures order history table and drives its selection. prepareRenderer chooses each
 * row's background from the FOOrder's status, fill quantities, confirmed flag and the pane's
 * paneType, then overlays the selection colours. valueChanged records the selected row and passes
 * that order's key to the pane's db, and blockKey moves the selection with the arrow keys. All
 * state it reads and writes lives on FutureOrderHisPane.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;
import zennevio.bss.tools.NoEnterTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import melrenex.object.client.FOOrder;

class FutureOrderHisPaneTable extends NoEnterTable
{
	FutureOrderHisPaneTable(FutureOrderHisPane pane, AbstractTableModel abstracttablemodel)
	{
		super(abstracttablemodel);
		this.pane = pane;
	}
	@Override
	public Component prepareRenderer(TableCellRenderer prenderer, int rowIndex, int vColIndex)
	{
		// Rows past rowKeys are blank, which guards the window between a data change and a
		// repaint.
		if(rowIndex >= this.pane.rowKeys.length){
			return null;
		}
		
		int colIndex = FutureOrderHisPane.columnIndex(this.pane, getColumnName(vColIndex));
		
		if(colIndex == -1){
			return null;
		}else {
			Object o = dataModel.getValueAt(rowIndex, colIndex);
			if(o==null){
				return null;
			}
			FOOrder futureorder = this.pane.getRecordAt(rowIndex);
			Color fg = null;
			Color bg = null;
		    // Background by status: 'O' is PARTIAL once anything has filled, otherwise PLAIN.
		    switch(futureorder.status){
		    case 'O':
		    	if(futureorder.filled_qty!=0){
		    		bg = UI.PARTIAL;
		    	}else{
		    		bg = UI.PLAIN;
		    	}
		    	break;
		    // 'C' with fills is COMPLETE when confirmed and CONFIRMED when not; with no fills it
		    // is PLAIN.
		    case 'C':
		    	if(futureorder.filled_qty!=0){
		    		if (futureorder.confirmed)
		    			bg = UI.COMPLETE;
		    		else
		    			bg = UI.CONFIRMED;
		    	}else
		    		bg = UI.PLAIN;
		    	break;
		    // 'M' with nothing outstanding follows the same rule as 'F'. If quantity is still
		    // outstanding, the row is PARTIAL.
		    case 'M':
		    	if (futureorder.out_qty == 0){
		    		if(this.pane.paneType==2){
		    			bg=UI.COMPLETE;
		    		}else{
		    			if(!futureorder.confirmed){
		    				bg = UI.COMPLETE;
		    			}else{ 
		    				bg = UI.CONFIRMED;
		    			}
		    		}
		    	}else
		    		bg = UI.PARTIAL;
		    	break;
		    case 'F':
		    	if(this.pane.paneType==2){
		    		bg=UI.COMPLETE;
		    	}else{
		    		if(!futureorder.confirmed){
		    			bg=UI.COMPLETE;
		    		}else{
		    			bg=UI.CONFIRMED;
		    		}
		    	}
		    	break;
		    // 'X' with no fills is PLAIN, and columns 1 and 12 get red text. With fills, it
		    // follows the 'C' colours.
		    case 'X':
		    	if(futureorder.filled_qty==0){
		    		bg=UI.PLAIN;
					if(colIndex == 12 || colIndex == 1)
						fg = Color.red;
		    	}else if(futureorder.confirmed){
		    		bg=UI.COMPLETE;
		    	}else{
		    		bg=UI.CONFIRMED;
		    	}
		    	break;
			default:
				bg=UI.PLAIN;
				break;
		    }
		    CLabel l = new CLabel(o.toString(), JLabel.CENTER, UI.TEXTCOLOR);
		    switch(colIndex){
		    case 4:
		    case 12:
		    case 18:
		    	if(this.pane.language == 2)
		    		l.setFont(this.pane.font);
		    	else
		    		l.setFont(UI.engFont);
		    	break;
		    default:
		    	l.setFont(UI.engFont);
		    	break;
		    }
		    l.setOpaque(true);
		    // The selection colours replace the status background for the selected row.
		    if(this.pane.selectedRow == rowIndex){
		    	l.setBackground(UI.SELECTEDBG);
		        l.setForeground(UI.SELECTEDFG);
		      } else {
		    	  l.setBackground(bg);
		      }
			// The red text is applied after the selection colours, so a selected 'X' row with no
			// fills still shows red in columns 1 and 12.
			if(fg!=null){
				l.setForeground(fg);
			}
			return l;
		}
	}

	@Override
	public void valueChanged(ListSelectionEvent evt)
	{
		try {
			super.valueChanged(evt);
			// Selection events raised while the pane refreshes its data are ignored, so the stored
			// row and the db view stay as they were.
			if(this.pane.tableUpdating){
				return;
			}
			int selectedrow = this.pane.table.getSelectedRow();
			this.pane.selectedRow = selectedrow;
			// With no selection, db is told to repaint with an empty key.
			if(selectedrow == -1){
				this.pane.db.repaintFutureOrderHis("");
				return;
			}
			FOOrder futureorder = this.pane.getRecordAt(selectedrow);
			if(futureorder != null){
				// The key joins order_number, series_id and bid_ask with hyphens. Order 5001 in
				// series 12 gives "5001-12-" followed by the bid_ask value.
				this.pane.db.repaintFutureOrderHis(futureorder.order_number + "-" + futureorder.series_id + "-" + futureorder.bid_ask);
				FutureOrderHisPane.access$10800(this.pane, futureorder.order_number + "-" + futureorder.series_id + "-" + futureorder.bid_ask);
			}
		} catch (NullPointerException exception) {
			
		}
	}

	//只在非按下/非輸入事件時以上下鍵移動選中行
	@Override
	public final void blockKey(KeyEvent keyevent)
	{
		// Only events other than typed and pressed, such as release, move the row.
		switch(keyevent.getID()){
		case KeyEvent.KEY_TYPED:
			break;
		case KeyEvent.KEY_PRESSED:
			break;
		default:
			switch(keyevent.getKeyCode()){
			// The selection stops at the first and last rows.
			case KeyEvent.VK_UP:
				// With nothing selected, getSelectedRow is -1, so Up does nothing.
				if(getSelectedRow() > 0){
					setRowSelectionInterval(getSelectedRow() - 1, getSelectedRow() - 1);
					scrollRectToVisible(getCellRect(getSelectedRow(), 0, true));
				}
				break;
			case KeyEvent.VK_DOWN:
				// With nothing selected and at least one row, -1 passes this check and Down
				// selects row 0. With no rows it does nothing.
				if(getSelectedRow() < getRowCount() - 1){
					setRowSelectionInterval(getSelectedRow() + 1, getSelectedRow() + 1);
					scrollRectToVisible(getCellRect(getSelectedRow(), 0, true));
				}
				break;
			}
			break;
		}
	}

	private FutureOrderHisPane pane;
}
