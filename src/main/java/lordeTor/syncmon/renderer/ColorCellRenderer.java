/*
 * Wraps another table cell renderer and colours the text of its component by the sign of a numeric
 * cell value: positive, negative and zero each get their own colour, and the setters change the
 * colours for later renders.
 */
package lordeTor.syncmon.renderer;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public final class ColorCellRenderer implements TableCellRenderer {
    private TableCellRenderer delegate;

    private Color upColor = Color.GREEN.darker();
    private Color downColor = Color.RED;
    private Color neutralColor = Color.BLUE;

    public ColorCellRenderer(TableCellRenderer delegate) {
        this.delegate = delegate;
    }

    public final void setUpColor(Color upColor) {
        this.upColor = upColor;
    }

    public final void setDownColor(Color downColor) {
        this.downColor = downColor;
    }

    public final void setNeutralColor(Color neutralColor) {
        this.neutralColor = neutralColor;
    }

    public final Component getTableCellRendererComponent(JTable table, Object object, boolean isSelected, boolean hasFocus, int row, int column) {
        Component rcObject = delegate.getTableCellRendererComponent(table, object, isSelected, hasFocus, row, column);

        // Non-numbers such as " - " or "A.O." text, and null values, take the neutral colour.
        // Because every branch sets a colour, a component the delegate reuses never keeps the
        // previous cell's colour.
        if (object != null && object instanceof Number) {
            float value = ((Number) object).floatValue();
            if (value > 0) {
                rcObject.setForeground(upColor);
            } else if (value < 0) {
                rcObject.setForeground(downColor);
            } else {
                rcObject.setForeground(neutralColor);
            }
        } else {
            rcObject.setForeground(neutralColor);
        }
        return rcObject;
    }
}
