/*
 * Read-only JTable for a FutureMarginCall owner. Each cell is drawn as a new right-aligned label
 * whose value is found through the owner's mapping from column name to model column. Labels in
 * model columns 0 and 1 are centered. Text is red when the row's margin percentage is below 80,
 * and the background is light grey when the row's status timestamp is older than the owner's
 * latest timestamp. Selection changes are passed to the owner unless it is sorting.
 */
package zennevio.bss.strade.frames;

import ats.client.MarginStatus;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class FutureMarginCallTable extends JTable {
	FutureMarginCallTable(FutureMarginCall owner, TableModel model) {
		super(model);
		this.owner = owner;
	}

	@Override
	public Component prepareRenderer(TableCellRenderer r, int row, int col) {
		// Returns null instead of a label for an empty table, a row outside rowKeys, an unknown
		// column name or a null value.
		if (owner.rowKeys.length == 0) return null;
		if (row >= owner.rowKeys.length || row < 0) return null;
		// The view column is looked up by name, so the styling follows the model column even after
		// columns are reordered.
		int col_ = FutureMarginCall.columnIndex(owner, getColumnName(col));
		if (col_ == -1) return null;
		Object obj = dataModel.getValueAt(row, col_);
		if (obj == null) return null;
		JLabel l = new JLabel(obj.toString(), JLabel.RIGHT);
		l.setOpaque(true);
		l.setFont(UI.PLAIN12ENG);
		l.setBackground(Color.white);
		switch (col_) {
			case 0 :
			case 1 :
				l.setHorizontalAlignment(JLabel.CENTER);
				break;
		}
		
		MarginStatus st = owner.getStatusAt(row);
		if(st == null) {
		} else if(st.marginPcent < 80) {
			l.setForeground(Color.red);
		}
		if(st == null) {
			
		} else if(st.timestamp < owner.latestTimestamp) {
			l.setBackground(Color.lightGray);
		}
		return l;
	}

	/**
	 * the system will trigger the valueChanged
	 * even when the owner(this table) 
	 * clears its selection ( or make nothing selected )
	 */
	@Override
	public void valueChanged(final ListSelectionEvent e) {
		try {
			super.valueChanged(e);
			if (owner.sorting) return;
			// getSelectedRow returns -1 when the selection is cleared, and that -1 is still passed
			// to the owner.
			int row = owner.table.getSelectedRow();
			FutureMarginCall.access$10100(owner, row);
		} catch (NullPointerException npe) {
			
		}
				
	}

	/** disable editing
	 */
	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
	
	private FutureMarginCall owner;
}
