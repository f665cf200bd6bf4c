/*
 * A label that acts as a toggle button: it shows a raised bevel and a hand cursor, and while
 * selected it shows a 2-pixel palette-colour line border instead. It adds no mouse handling, so
 * callers must call setSelected themselves.
 */
package lordeTor;

import java.awt.Cursor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class StyledToggleButton extends JLabel {
    private boolean selected = false;

    public StyledToggleButton(String s) {
        super.setText(s);
        this.setOpaque(true);
        this.setHorizontalAlignment(SwingConstants.CENTER);
        setBorder(BorderFactory.createRaisedBevelBorder());
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    }

    /**
     * The border is rebuilt on every call, so calling it twice with the same value is harmless.
     */
    public final void setSelected(boolean b) {
        selected = b;
        if(selected) {
            setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor80, 2));
        } else
            setBorder(BorderFactory.createRaisedBevelBorder());
    }

    public final boolean isSelected() {
        return selected;
    }
}
