/*
 * Draws and tracks selection for the LargeTrxAmt table. Each cell becomes a new white JLabel built
 * from the owner's model, and each selection change is copied into the owner's selectedIndex
 * unless the owner is refreshing.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.UI;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

class LargeTrxAmtTable extends JTable {
    private LargeTrxAmt owner;
    LargeTrxAmtTable(LargeTrxAmt owner, TableModel tableModel) {
        super(tableModel);
        this.owner = owner;
    }
    /**
     * Finds the model index by matching header text against the owner's current column names, and
     * returns -1 when no name matches.
     */
    private int indexOfColumn(String columnName) {
        int size = owner.columnNames.length;
        for (int i = 0; i < size; ++i) {
            if (columnName.equals(owner.columnNames[i])) {
                return i;
            }
        }
        return -1;
    }
    /**
     * Ignores the given renderer. The header-name lookup maps a view column to its model column,
     * so dragged columns still show the right data. Amount, quantity and price are right-aligned,
     * and the side column uses the owner's font in Chinese mode.
     */
    public Component prepareRenderer(final TableCellRenderer cr, final int row, final int col) {
        if (owner.rows.length == 0) {
            return null;
        }
        if (row >= owner.rows.length || row < 0) {
            return null;
        }
        // calculation to convert col to columnIndex
        int columnIndex = indexOfColumn(getColumnName(col));
        if (columnIndex == -1) {
            return null;
        }
        Object valueAt;
        if ((valueAt = dataModel.getValueAt(row, columnIndex)) == null) return null;

        final JLabel l = new JLabel(valueAt.toString(), SwingConstants.CENTER);
        l.setFont(UI.PLAIN12ENG);
        switch (columnIndex) {
            case 2: // amt
            case 5: // qty
            case 6: { // price
                l.setHorizontalAlignment(SwingConstants.RIGHT);
                break;
            }
            case 4: { // side
                if (owner.language == 2) {
                    l.setFont(owner.font);
                }
                break;
            }
        }
        l.setOpaque(true);
        l.setBackground(Color.white);
        return l;
    }
    /**
     * super.valueChanged runs first so the table repaints its selection, and selectedIndex is
     * updated only outside the owner's updating refresh.
     */
    public void valueChanged(ListSelectionEvent e) {
        try {
            super.valueChanged(e);
            if (owner.updating) {
                return;
            }
            final int r = owner.table.getSelectedRow();
            owner.selectedIndex = r;
        } catch (NullPointerException ex) {
        }
    }
    public boolean isCellEditable(final int row, final int col) {
        return false;
    }
}
