/*
 * Trade monitor table that records the selected row in the pane and draws each cell as a label
 * built from the pane's model, keyed by the logical column found from the header name. Columns 16
 * and 17 show the pane's shared copy and reverse labels.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.login.client.CLabel;

import zennevio.bss.UI;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class TradeMonPaneTable extends JTable {
	private TradeMonPane tradeMonPane;

	TradeMonPaneTable(TradeMonPane pane, TableModel model) {
		super(model);
		tradeMonPane = pane;
	}

	public void valueChanged(ListSelectionEvent e) {
		try {
			super.valueChanged(e);
			// While the pane is renewing, selection changes are not recorded, so selectedRow
			// survives the rebuild.
			if (tradeMonPane.renewing)
				return;
			tradeMonPane.selectedRow = tradeMonPane.table.getSelectedRow();
		} catch (NullPointerException x) {
		}
	}

	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Object value;
		int col;
		TradeOrderMod order;
		// Rows without an order, unknown headers and null values render nothing.
		if ((order = tradeMonPane.getOrderAt(row)) == null)
			return null;
		if ((col = TradeMonPane.columnIndex(tradeMonPane, tradeMonPane.table.getColumnName(column))) == -1)
			return null;
		if ((value = dataModel.getValueAt(row, col)) == null)
			return null;
		switch (col) {
		case 16:
			return tradeMonPane.copyLabel;
		case 17:
			return tradeMonPane.reverseLabel;
		}
		CLabel label = new CLabel(value.toString(), CLabel.CENTER, UI.TEXTCOLOR);
		// Columns 5 and 10 take the pane's font in language 2; otherwise they fall into case 14,
		// which sets a broker-name tooltip from the cell text and leaves the label's own font.
		switch (col) {
		case 5:
		case 10:
			if (tradeMonPane.language == 2) {
				label.setFont(tradeMonPane.font);
				break;
			}
		case 14:
			label.setToolTipText(TradeMonPane.languageSwitch.getBrokerName(value
					.toString()));
			break;
		default:
			label.setFont(UI.engFont);
		}
		label.setOpaque(true);
		// The selected row uses selection colors; other rows are confirmed-colored when confirmed
		// is 'Y' and complete-colored otherwise.
		if (tradeMonPane.selectedRow == row) {
			label.setBackground(UI.SELECTEDBG);
			label.setForeground(UI.SELECTEDFG);
		} else {
			switch (order.confirmed) {
			case 'Y':
				label.setBackground(UI.CONFIRMED);
				break;
			default:
				label.setBackground(UI.COMPLETE);
			}
		}
		return label;
	}
}
