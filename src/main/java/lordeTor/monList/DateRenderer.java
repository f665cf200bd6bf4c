/*
 * Right-aligned renderer that shows a date value as hour:minute:second text on the striped
 * background, and an empty cell for null.
 */
package lordeTor.monList;

import java.text.SimpleDateFormat;

/**
 * Renders dates as HH:mm:ss times.
 */
public class DateRenderer extends ColorRowBGRenderer {
    /* Fields ---------------------------------------------------------------*/
    private SimpleDateFormat timeFormat_ = new SimpleDateFormat ("HH:mm:ss");

    /* Constructors ---------------------------------------------------------*/
    public DateRenderer() {
        setHorizontalAlignment(RIGHT);
    }

    /* Overrides ------------------------------------------------------------*/
    @Override
    public void setValue(Object value) {
        // The value is passed straight to DateFormat.format, which accepts a Date or a Number of
        // milliseconds.
        setText(value == null ? "" : timeFormat_.format(value));
    }
}
