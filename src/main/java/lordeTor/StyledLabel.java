/*
 * A JLabel kept out of focus traversal; the four-argument constructor makes it opaque with the
 * given colours and font, and always centres the text.
 */
package lordeTor;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class StyledLabel extends JLabel {
    public StyledLabel() {
    }

    public boolean isFocusTraversable(){
        return false;
    }

    public StyledLabel(Color bgColor, Color fgColor, Font font, int alignment) {
        super.setBackground(bgColor);
        // Without opacity the label would not paint the background colour.
        super.setOpaque(true);
        super.setForeground(fgColor);
        super.setFont(font);
        super.setHorizontalAlignment(SwingConstants.CENTER);
        super.setRequestFocusEnabled(false);
    }
}
