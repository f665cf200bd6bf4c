/*
 * Renders future order rows for a FutureOrderPane and turns table selection and released keys into
 * pane actions. prepareRenderer reads the pane's visibleKeys, highlight sets, kind, language and
 * selectedRow to build one opaque CLabel per cell. valueChanged writes selectedRow and
 * selectedOrderKey back into the pane and passes the order's "order_number-series_id-bid_ask" key
 * to db.repaintFutureTrade. blockKey ignores pressed and typed events, so Enter, Up and Down act
 * only on the remaining key event ids, such as key release.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.util.TimeUtil;

import zennevio.bss.UI;
import zennevio.bss.tools.NoEnterTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import melrenex.object.client.FOOrder;

class FutureOrderPaneTable extends NoEnterTable  {
		/**
		 * Shared with the pane: rendering reads its state and selection writes back into it.
		 */
		private FutureOrderPane pane;
		
		FutureOrderPaneTable(FutureOrderPane pane, AbstractTableModel model) {
			super(model);
			this.pane = pane;
		}
		
		@Override
		public Component prepareRenderer(TableCellRenderer r,int row,int col)       
		{    
			// Rows past the pane's order array get no renderer, so the table model may report more
			// rows than visibleKeys holds.
			if (row >= pane.visibleKeys.length) return null;
			String colname = this.getColumnName(col);
			int index = -1;
			// model column index for the displayed column name
			if ((index = FutureOrderPane.columnIndex(pane, colname)) == -1) return null;
			Object val = null;
			if ((val = dataModel.getValueAt(row,index)) == null) return null;
			// Only columns 0, 1 and 20 check obj for null; every other column reads obj fields
			// directly.
			FOOrder obj = FutureOrderPane.orderAt(pane, row);
				
			Color color = null;
			Color background;
			// Modify and cancel icons appear only for an active order with status 'O'; the resend
			// icon in column 20 appears for any order.
			if (index == 0) {
				if (obj != null && obj.status == 'O' && obj.active)
					return pane.modifyIconLabel;
				return null;
			} else if (index == 1) {
				if (obj != null && obj.status == 'O' && obj.active)
					return pane.cancelIconLabel;
				return null;
			} else if (index == 20) {
				if (obj == null) return null;
				return pane.resendIconLabel;
			} else {
				// Status and quantities pick the background; for example 'C' with filled_qty 5 and
				// confirmed true gives UI.COMPLETE, while filled_qty 0 gives UI.PLAIN.
				switch (obj.status) {
				case 'C':
					if (obj.filled_qty != 0)
						background = obj.confirmed ? UI.COMPLETE : UI.CONFIRMED;
					else
						background = UI.PLAIN;
					break;
				case 'F':
					// When pane.kind is 2 the confirmed flag is ignored and the row is always
					// UI.COMPLETE.
					if (pane.kind == 2) background = UI.COMPLETE;
					else background = obj.confirmed ? UI.CONFIRMED : UI.COMPLETE;
					break;
				case 'M':
					// An 'M' order counts as done only once out_qty is 0; otherwise it shows
					// UI.PARTIAL.
					if (obj.out_qty == 0)  {
						if (pane.kind == 2) background = UI.COMPLETE;
						else background = obj.confirmed ? UI.CONFIRMED : UI.COMPLETE;
					} else
						background = UI.PARTIAL;
					break;
				case 'O':
					if (obj.filled_qty == 0)
						background = UI.PLAIN;
					else
						background = UI.PARTIAL;
					break;
				case 'X':
					if (obj.filled_qty == 0) {
						background = UI.PLAIN;
						// The red text is applied at the end, after the selection colours, so it
						// stays red even on the selected row.
						if (index == 13 || index == 2) color = Color.red;
					} else
						background = obj.confirmed ? UI.COMPLETE : UI.CONFIRMED;
					break;
				default:
					background = UI.PLAIN;
				}
			}
			String text = val.toString();
			CLabel lbl = new CLabel(text, CLabel.CENTER, UI.TEXTCOLOR);
			
			// Columns 5, 13 and 19 switch to the pane's font when language is 2; all other columns
			// use UI.engFont.
			switch(index) {
			case 5:
			case 13:
			case 19:
				if (pane.language == 2)
					lbl.setFont(pane.font);
				else
					lbl.setFont(UI.engFont);
				break;
			default:
				lbl.setFont(UI.engFont);
			}
			
			lbl.setOpaque(true);	
			if (index == 14) {
				// Column 14 is highlighted by order number alone, while column 4 needs the full
				// order-series-side key.
				if (pane.highlightedOrderNumbers.contains(obj.order_number)) {
					lbl.setForeground(new Color(0,102,204));
					lbl.setFont(UI.BOLD12ENG);
				}
			} else if (index == 4) {
				if (pane.highlightedKeys.contains(obj.order_number + "-" + obj.series_id + "-" + obj.bid_ask)) {
					lbl.setForeground(new Color(0,102,204));
					lbl.setFont(UI.BOLD12ENG);
				}
			}
			if (index == 2)
				lbl.setToolTipText(TimeUtil.long2date(obj.created_time));
			if (pane.selectedRow == row) {
				lbl.setBackground(UI.SELECTEDBG);
				lbl.setForeground(UI.SELECTEDFG);
			} else
				lbl.setBackground(background);
			if (color != null) lbl.setForeground(color);
			return lbl;
		} 
		
		@Override
		public void valueChanged(ListSelectionEvent lse) {
			try {
				super.valueChanged(lse);
				// While pane.updating is set, selection changes are not copied to the pane or sent
				// to db.
				if (pane.updating) return;
				int row = pane.table.getSelectedRow();
				pane.selectedRow = row;
				// With no selection an empty key is passed to repaintFutureTrade.
				if (row == -1) {
					pane.db.repaintFutureTrade("");
					return;
				}
				FOOrder order = FutureOrderPane.orderAt(pane, row);
				if (order != null) {
					pane.db.repaintFutureTrade(order.order_number + "-" + order.series_id + "-" + order.bid_ask);
					pane.selectedOrderKey = order.order_number + "-" + order.series_id + "-" + order.bid_ask;
				}
			} catch (NullPointerException e) {}
		}
		
		@Override
		public final void blockKey(KeyEvent e) {
			switch(e.getID()) {
			case KeyEvent.KEY_PRESSED:
				break;
			case KeyEvent.KEY_TYPED:
				break;
			default:
				switch(e.getKeyCode()) {
				case KeyEvent.VK_ENTER:
					// The two trade-mode checks are independent. The confirmation then appears
					// unless pane.kind is 2, where Shift+Alt must be held.
					if (pane.db.getTradeModeFO() == 4100) {
						if (e.isShiftDown() && e.isAltDown()) {
							// Shift+Alt+Enter has no extra action here
						}
						pane.cancelOrder();
					}
					if (pane.db.getTradeModeFO() == 4200) {
						pane.modifyOrder();
					}
					if (pane.kind != 2 || (e.isShiftDown() && e.isAltDown())) {
						pane.showConfirmation();
					}
					break;
				case KeyEvent.VK_UP:
					// Up and Down move the selection by one row without wrapping and scroll the
					// new row into view.
					if (getSelectedRow() > 0) {
						setRowSelectionInterval(getSelectedRow() - 1,getSelectedRow() - 1);
						scrollRectToVisible(getCellRect(getSelectedRow(),0,true));
					}
					break;
				case KeyEvent.VK_DOWN:
					if (getSelectedRow() < getRowCount() - 1) {
						setRowSelectionInterval(getSelectedRow() + 1,getSelectedRow() + 1);
						scrollRectToVisible(getCellRect(getSelectedRow(),0,true));
					}
					break;
				}
				break;
			}
		}
	}
