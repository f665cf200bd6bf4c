/*
 * Wraps another table cell renderer and prefixes the text of numeric cells with a plus sign when
 * positive or a space when zero; negatives keep the minus the delegate already wrote.
 */
package lordeTor.syncmon.renderer;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class SignedCellRenderer implements TableCellRenderer {
    private TableCellRenderer delegate;

    public SignedCellRenderer(TableCellRenderer delegate) {
        this.delegate = delegate;
    }

    public final Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
        Component rcObject = delegate.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);
        if (rcObject instanceof JLabel) {
            JLabel label = (JLabel) rcObject;
            // This edits the delegate's finished label text, so it must run after formatting; NaN
            // matches neither test and is left unchanged.
            if (object instanceof Number) {
                double value = ((Number) object).doubleValue();
                if (value > 0) {
                    label.setText("+" + label.getText());
                } else if (value == 0)
                    label.setText(" " + label.getText());
            }
        }
        return rcObject;
    }
}
