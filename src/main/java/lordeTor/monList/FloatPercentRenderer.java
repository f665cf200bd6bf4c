/*
 * Shows a fractional Number as a percentage. The value is multiplied by 100, formatted by
 * NumberFormatter2.formatGrouped with two decimals, and followed by a percent sign, so 0.0345 is
 * formatted as 3.45. Null gives an empty cell.
 */
package lordeTor.monList;

import lordeTor.display.NumberFormatter2;

/**
 * Percent Renderer
 */
public class FloatPercentRenderer extends FloatRenderer {
    /* Overrides ------------------------------------------------------------*/
    @Override
    public void setValue(Object value) {
        if (value == null) {
            setText("");
            return;
        }
        if (value instanceof Number) {
            final float v = ((Number)value).floatValue();
            StringBuilder sb = NumberFormatter2.formatGrouped(v * 100, 2);
            sb.append('%');
            setText(sb.toString());
        }
    }
}
