/*
 * Wraps another table cell renderer and rounds numeric values to a set number of decimal places
 * before the delegate formats them; other values pass through untouched.
 */
package lordeTor.syncmon.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class RoundingCellRenderer implements TableCellRenderer {
    private TableCellRenderer delegate;
    private int decimals;

    public RoundingCellRenderer(TableCellRenderer delegate, int decimals) {
        this.delegate = delegate;
        // Values round to the given number of places, e.g. with one place 2.46 becomes
        // 2.5.
        this.decimals = decimals;
    }

    public final Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
        if (object instanceof Number) {
            double value = ((Number) object).doubleValue();

            // Negative decimals or a zero value skip rounding. Halves round toward positive
            // infinity: with one place, 1.25 gives 1.3 but -1.25 gives -1.2. Every number, even an
            // Integer, reaches the delegate as a Double.
            if (decimals >= 0 && value != 0) {
                double multi = Math.pow(10, decimals);
                value = Math.round(value * multi) / multi;
            }

            return delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        } else
            return delegate.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);
    }
}
