package lordeTor.ahstock;

import java.awt.Component;

import javax.swing.JTable;

import lordeTor.monList.UpDownColorFloatRenderer;

/**
 * Up/down colour renderer that takes the direction of a row from a source instead of the sign of
 * the cell value.
 */
public class RefUpDownColorFloatRenderer extends UpDownColorFloatRenderer {
    private final RefDirectionSource source;

    public RefUpDownColorFloatRenderer(RefDirectionSource source) {
        this.source = source;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The superclass sets the text and background first. Only the foreground is then replaced,
        // chosen by the sign of the direction, so 2 counts as up just as 1 does.
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // The row is converted to a model index because the table may be sorted.
        int direction = source.getDirection(table.convertRowIndexToModel(row));
        if (direction > 0) {
            setForeground(upColor3);
        } else if (direction < 0) {
            setForeground(downColor3);
        } else {
            setForeground(equalColor);
        }
        return this;
    }
}
