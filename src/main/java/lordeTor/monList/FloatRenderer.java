/*
 * Right-aligned numeric renderer with flashing backgrounds. Integers are shown as whole numbers,
 * with Integer.MIN_VALUE shown as " - ". Other Numbers get three decimals with one trailing zero
 * blanked, and any other object uses toString. It applies its own plain, language-dependent font
 * and keeps only the size of any font the table sets.
 */
package lordeTor.monList;

import java.awt.Font;

import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.control.FontControl;

public class FloatRenderer extends FlashBGRenderer {
    /* Fields ---------------------------------------------------------------*/
    private Font currentFont = createFont(12);

    /* Constructors ---------------------------------------------------------*/
    public FloatRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    /* Overrides ------------------------------------------------------------*/
    @Override
    public void setFont(Font font) {
        // Only the size of the given font is used. A 16-point bold table font becomes the language
        // font, plain, at 16 points.
        if (font != null && currentFont != null) {
            currentFont = createFont(font.getSize());
        }
        super.setFont(currentFont);
    }

    /* Protected Methods ----------------------------------------------------*/
    protected Font createFont(int size) {
        // The font family is looked up from the current language id each time, so a language
        // change takes effect on the next setFont.
        return FontControl.getFont(FontControl.getFontName(LanguageControl.getLanguageID()),
                FontControl.FontStyle.PLAIN, size);
    }

    /* Overrides ------------------------------------------------------------*/
    @Override
    public void setValue(Object value) {
        if (value == null) {
            setText("");
            return;
        }
        if (value instanceof Integer) {
            int i = (Integer)value;
            // Integer.MIN_VALUE acts as a no-value marker and shows as " - " instead of a number.
            if (i != Integer.MIN_VALUE) {
                setText(NumberFormatter2.formatGroupedString(i, 0));
                return;
            }
            setText(" - ");
        } else if (value instanceof Number) {
            float f = ((Number)value).floatValue();
            setText(formatFloat(f));
        } else {
            setText(value.toString());
        }
    }

    /* Protected Methods ----------------------------------------------------*/
    protected static String formatFloat(final float f) {
        // Zero skips the formatter and always returns "0.00".
        if (f == 0) {
            return "0.00";
        }
        StringBuilder sb = NumberFormatter2.formatGrouped(f, 3); // 3 decimal places
        try {
            // a trailing zero is replaced by a space
            if (sb.charAt(sb.length() - 1) == '0') {
                sb.setLength(sb.length() - 1);
                sb.append(' ');
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }
}
