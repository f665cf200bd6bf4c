/*
 * Paints table cells with a background that alternates by view row, white on even rows and light
 * grey on odd rows by default. Selected cells keep the selection colours set by the base renderer.
 * Subclasses call this first, then change the text or the background.
 */
package lordeTor.monList;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer that paints alternating row background colours.
 */
public class ColorRowBGRenderer extends DefaultTableCellRenderer{
    /* Fields ---------------------------------------------------------------*/
    private Color evenRowColor = Color.WHITE;
    private Color oddRowColor = new Color(220,220,220);

    /* Set User Define API --------------------------------------------------*/
    public final void setEvenRowColor(Color c) {
        evenRowColor = c;
    }

    public final void setOddRowColor(Color c) {
        oddRowColor = c;
    }

    /* Constructors ---------------------------------------------------------*/
    public ColorRowBGRenderer() {}

    /* Overrides ------------------------------------------------------------*/
    @Override
    public Component getTableCellRendererComponent(JTable table, Object o,
            boolean isSelected, boolean hasFocus, int row, int col) {
        super.getTableCellRendererComponent(table, o, isSelected, hasFocus, row, col);
        setForeground(getForeground());
        if (!isSelected) {
            // Row 0 is even and row 1 is odd, so row 0 gets evenRowColor. Selected cells skip this
            // step and keep the highlight from the superclass call.
            setBackground(row % 2 == 0 ? evenRowColor : oddRowColor);
        }
        return this;
    }
}
