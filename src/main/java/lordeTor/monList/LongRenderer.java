/*
 * Right-aligned renderer with flashing backgrounds that shows any Number as a whole number through
 * NumberFormatter2 with zero decimals. Null gives an empty cell.
 */
package lordeTor.monList;

import lordeTor.display.NumberFormatter2;

public class LongRenderer extends FlashBGRenderer {
    /* Constructors ---------------------------------------------------------*/
    public LongRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    /* Overrides ------------------------------------------------------------*/
    @Override
    public void setValue(Object value) {
        if (value == null) {
            setText("");
            return;
        }
        if (value instanceof Number) {
            // Converting to double lets Integer, Long and Float inputs share one formatting call.
            double d = ((Number)value).doubleValue();
            setText(NumberFormatter2.formatGroupedString(d, 0));
        }
    }
}
