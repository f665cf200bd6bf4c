/*
 * Draws the pane's holdings table cell by cell and passes the user's selection back into the pane.
 * prepareRenderer finds each view column's model index by its header name, reads the value
 * straight from the model and builds a new JLabel, colouring the price and change columns and
 * highlighting pane.selectedRow. valueChanged copies the selected row into the pane, except while
 * the pane is refreshing its data.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class OnHandTable extends JTable {

	private OnHandPane pane;

	OnHandTable(OnHandPane pane, TableModel model) {
		super(model);
		this.pane = pane;
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		int iCol = -1;
		String cName = this.getColumnName(column);
		// Matching by name lets reordered columns still find the right model index; a null return
		// means nothing is drawn.
		for (int i = 0; i < pane.columnNames.length; i++) {
			if (pane.columnNames[i].equals(cName)) {
				iCol = i;
				break;
			}
		}
		if (iCol == -1)
			return null;

		Object value = dataModel.getValueAt(row, iCol);
		if (value == null)
			return null;
		JLabel cell = null;
		Color fontColor = Color.black;

		switch (iCol) {
		// Nominal price: gray while quotes are not pushed
		case 1: {
			cell = new JLabel(value.toString(), JLabel.CENTER);
			if (pane.isQuotePushed()) {
				fontColor = Color.black;
			} else {
				fontColor = Color.gray;
			}
			break;
		}
		case 2:
		case 3: {
			cell = new JLabel(value.toString(), JLabel.CENTER);
			String diff = value.toString();
			// Values of two characters or fewer, such as --, stay black; longer ones take DOWN
			// when they start with a minus and UP otherwise.
			if (diff.length() > 2) {
				switch (diff.charAt(0)) {
				case '-':
					fontColor = UI.DOWN;
					break;
				default:
					fontColor = UI.UP;
					break;
				}
			}
			break;
		}

		case 4: {
			cell = new JLabel(value.toString(), JLabel.CENTER);
			if (pane.displayMode == 2)
				cell.setToolTipText(Chi.DOUBLECLICK + Chi.SELL);
			else
				cell.setToolTipText(Eng.DOUBLECLICK + " " + Eng.SELL);
			break;
		}
		case 7:
		case 8: {
			cell = new JLabel(value.toString(), JLabel.RIGHT);
			break;
		}
		default:
			cell = new JLabel(value.toString(), JLabel.CENTER);
			break;
		}
		cell.setOpaque(true);
		// The highlight follows pane.selectedRow, not the JTable selection.
		if (row == pane.selectedRow) {
			cell.setBackground(UI.SELECTEDBG);
			cell.setForeground(UI.SELECTEDFG);
		} else {
			cell.setBackground(UI.PLAIN);
			cell.setForeground(fontColor);
		}
		cell.setFont(UI.engFont);

		return cell;
	}

	public void valueChanged(ListSelectionEvent e) {
		try {
			super.valueChanged(e);
			// Skipped while pane.updating is set, so model refreshes do not overwrite the
			// remembered row.
			if (pane.updating)
				return;

			pane.selectedRow = pane.table.getSelectedRow();
		} catch (NullPointerException npe) {
			return;
		} // catch
	}// valueChanged

} // end of OnHandTable class
