/*
 * Renders table cells through one reused, opaque JLabel with centred, top-aligned 10-point Arial
 * text, blank text for null and zero values, and alternating row backgrounds.
 */
package torsatia.series;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class SimpleRenderer extends DefaultTableCellRenderer
{
    public SimpleRenderer()
    {
        // The same label serves every cell, so text, foreground and background are set anew on
        // each call.
        label = new JLabel();

        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.TOP);
        label.setFont(font);

        label.setOpaque(true);
    }

    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column)
    {
    	label.setForeground(Color.black);
    	// A value whose trimmed text is "0" is shown blank. A null value is shown blank too.
    	if (value == null || value.toString().trim().equals("0"))
            label.setText("");    
        else
            label.setText(value.toString());
    	
    	// Selected rows get light yellow; unselected even rows are white and odd ones light grey,
    	// e.g. row 3 gives 3 % 2 = 1, the grey stripe.
    	if (isSelected) {
            label.setBackground(selectedColor);
        } else if (row % 2 == 0) {
            label.setBackground(Color.white);
        } else {
            label.setBackground(stripeColor);
        }

        return label;
    }
    
    private JLabel label;
    private static Font font = new Font("Arial",Font.PLAIN,10);
    private static Color selectedColor = new Color(255, 255, 180);
    private static Color stripeColor = new Color(238, 238, 238);
}
