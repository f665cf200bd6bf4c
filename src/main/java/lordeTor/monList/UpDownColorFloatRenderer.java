/*
 * Colours a numeric cell by its sign: positive takes upColor3, negative takes downColor3 and zero
 * takes equalColor, each replaceable through its setter.
 */
package lordeTor.monList;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class UpDownColorFloatRenderer extends FloatRenderer {
    /**
     * Protected, so subclasses such as the percent renderer read the same colours.
     */
    protected Color upColor3 = Color.GREEN.darker();
    protected Color downColor3 = Color.RED;
    protected Color equalColor = Color.BLUE;

    public final void setUpColor3(Color color) {
        this.upColor3 = color;
    }

    public final void setDownColor3(Color color) {
        this.downColor3 = color;
    }

    public final void setEqualColor(Color color) {
        this.equalColor = color;
    }

    @Override
    public Component getTableCellRendererComponent(
            JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Null or non-numeric values keep whatever foreground the superclass set. NaN fails both
        // comparisons and shows equalColor, as do 0.0 and -0.0.
        if (value != null && value instanceof Number) {
            float floatValue;
            if ((floatValue = ((Number) value).floatValue()) > 0.0f) {
                this.setForeground(this.upColor3);
            } else if (floatValue < 0.0f) {
                this.setForeground(this.downColor3);
            } else {
                this.setForeground(this.equalColor);
            }
        }
        return this;
    }
}
