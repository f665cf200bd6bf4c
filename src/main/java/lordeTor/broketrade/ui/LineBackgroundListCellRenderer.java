/*
 * Renders list cells with the default text and alternating row shading: even rows use a darker
 * copy of the list background, odd rows the plain background, and a selected row always uses the
 * selection color.
 */
package lordeTor.broketrade.ui;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;


public class LineBackgroundListCellRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(final JList<?> list, final Object value,
            final int index, final boolean isSelected, final boolean cellHasFocus) {
        // Have the DefaultListCellRenderer return the Component for us.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Index 0 and 2 get darker(), index 1 and 3 the plain background.
        setBackground(isSelected ? list.getSelectionBackground() 
                : (index % 2 == 0 
                        ? list.getBackground().darker()
                        : list.getBackground()));
        return this;
    }
}
