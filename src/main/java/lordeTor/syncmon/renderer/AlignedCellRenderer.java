/*
 * Wraps another table cell renderer and, when the component it returns is a JLabel, sets that
 * label's horizontal alignment before returning it; other components pass through unchanged.
 */
package lordeTor.syncmon.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class AlignedCellRenderer implements TableCellRenderer {
    private TableCellRenderer delegate;
    private int alignment;

    public AlignedCellRenderer(TableCellRenderer delegate, int alignment) {
        this.delegate = delegate;
        this.alignment = JLabel.RIGHT;
    }

    public final Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
        // The delegate renders first, so any alignment it set is overridden on every call.
        Component rcObject = delegate.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);
        if (rcObject instanceof JLabel) {
            ((JLabel) rcObject).setHorizontalAlignment(alignment);
        }
        return rcObject;
    }
}
