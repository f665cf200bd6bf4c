/*
 * Settlement movement table that draws each cell as a centred label colored by its movement's
 * status, and cancels the selected movement when Enter is released. Cells are found by logical
 * column from the header name, so column order on screen does not change what a column shows.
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

class SettleMovementTable extends NoEnterTable {
	private SettlePane settlePane;

	SettleMovementTable(SettlePane pane, AbstractTableModel model) {
		super(model);
		settlePane = pane;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row,
			int column) {

		// Rows past visibleRows, unknown headers, null values and rows without a movement all
		// render nothing.
		if (row >= settlePane.visibleRows.length)
			return null;
		int col = PreSettlePane.columnIndex(settlePane,
				getColumnName(column));
		if (col == -1)
			return null;
		Object value;
		if ((value = dataModel.getValueAt(row, col)) == null)
			return null;
		JLabel label = new JLabel(value.toString(), JLabel.CENTER);
		// Columns 2 and 4 to 8 use the pane's font when language is 2; every other case uses the
		// English font.
		switch (col) {
		case 4:
		case 2:
		case 5:
		case 6:
		case 7:
		case 8:
			if (settlePane.language == 2) {
				label.setFont(settlePane.font);
			} else
				label.setFont(UI.engFont);
			break;
		default:
			label.setFont(UI.engFont);
		}
		label.setOpaque(true);
		int selectedRow = settlePane.movementTable.getSelectedRow();
		Movement movement;
		if ((movement = PreSettlePane.getMovement(settlePane, row)) == null) {
			return null;
		}
		// The selected row uses selection colors; other rows are colored by status: 'A' complete,
		// 'C' cancel, 'P' or 'p' partial, anything else plain.
		if (selectedRow != -1 && selectedRow == row) {
			label.setBackground(UI.SELECTEDBG);
			label.setForeground(UI.SELECTEDFG);
		} else {
			Color color = UI.PLAIN;
			switch (movement.status) {
			case 'A':
				color = UI.COMPLETE;
				break;
			case 'C':
				color = UI.CANCEL;
				break;
			case 'P':
			case 'p':
				color = UI.PARTIAL;
			}
			label.setBackground(color);
		}
		// Column 4 text color follows dp_wd: 0 blue, 1 red, 2 or 3 dark green; it overrides the
		// selection text color.
		if (col == 4) {
			switch (movement.dp_wd) {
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
	public final void blockKey(KeyEvent evt) {
		// Typed and pressed events are ignored; on any other event, Enter passes the selected view
		// row to cancelMovement.
		switch (evt.getID()) {
		case KeyEvent.KEY_TYPED:
			return;
		case KeyEvent.KEY_PRESSED:
			return;
		default:
			switch (evt.getKeyCode()) {
			case KeyEvent.VK_ENTER:
				int selectedRow;
				if ((selectedRow = settlePane.movementTable.getSelectedRow()) != -1) {
					PreSettlePane.cancelMovement(settlePane, selectedRow);
				}
				break;
			}
		}
	}
}
