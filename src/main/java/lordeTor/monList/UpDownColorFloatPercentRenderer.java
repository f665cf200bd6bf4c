/*
 * Shows a number as a percentage: 0.0125 becomes formatFloat of about 1.25 followed by "%"; null
 * clears the text, other types leave it.
 */
package lordeTor.monList;

public class UpDownColorFloatPercentRenderer extends UpDownColorFloatRenderer {

    @Override
    public void setValue(Object value) {
        if (value == null) {
            this.setText("");
        }
        else if (value instanceof Number) {
            final float floatValue;
            this.setText(this.formatFloat((floatValue = ((Number)value).floatValue() * 100.0f)) + "%");
        }
    }
}
