/*
 * Read-only table for a MarginCallPane that draws each cell as a new JLabel coloured by that row's
 * SecMarginStatus. Selection changes are passed back to the pane except while the pane reports it
 * is sorting.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.UI;
import zennevio.sec.margin.client.SecMarginStatus;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class MarginCallPaneTable extends JTable {
	private MarginCallPane pane;

	MarginCallPaneTable(MarginCallPane pane, TableModel model) {
		super(model);
		this.pane = pane;
	}

	/**
	 * Returns null for rows outside pane.rowKeys, column names the pane cannot map, or null
	 * values. The view column name is mapped to a model column, so reordered columns still style
	 * correctly. Model columns 0, 1 and 6 are centred and the rest stay right-aligned. A
	 * totalLimit below 80 gives red text, confirmed gives a light green background, and a
	 * timestamp older than pane.latestTime gives gray, which is applied last and wins, so a
	 * confirmed stale row shows gray.
	 */
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		if (pane.rowKeys.length == 0)
			return null;
		if (row >= pane.rowKeys.length)
			return null;
		if (row < 0)
			return null;
		int modelColumn;
		if ((modelColumn = MarginCallPane.columnIndex(pane, getColumnName(column))) == -1)
			return null;
		Object value;
		if ((value = dataModel.getValueAt(row, modelColumn)) == null)
			return null;
		JLabel label;
		(label = new JLabel(value.toString(), JLabel.RIGHT)).setOpaque(true);
		label.setFont(UI.PLAIN12ENG);
		label.setBackground(Color.white);
		switch (modelColumn) {
			case 0:
			case 1:
			case 6:
				label.setHorizontalAlignment(JLabel.CENTER);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
		}
		SecMarginStatus status;
		if ((status = pane.getStatus(row)) != null && status.totalLimit < 80.0D) {
			label.setForeground(Color.red);
		}
		if (status != null && status.confirmed) {
			label.setBackground(new Color(204, 242, 234));
		}
		if (status != null && status.timestamp < pane.latestTime) {
			label.setBackground(Color.lightGray);
		}
		return label;
	}

	/**
	 * The superclass runs first so the selection model is current before the selected row is read
	 * and passed to the pane; a NullPointerException here is ignored.
	 */
	public void valueChanged(ListSelectionEvent event) {
		try {
			super.valueChanged(event);
			if (pane.sorting) {
				return;
			}
			int selectedRow = pane.table.getSelectedRow();
			MarginCallPane.access$10100(pane, selectedRow);
		} catch (NullPointerException e) {
		}
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
