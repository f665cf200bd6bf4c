package lordeTor.industry;

import lordeTor.monList.FloatRenderer;

/**
 * Shows a fraction as a percentage, so 0.053 is displayed from 5.3 with "%".
 */
public class FloatPercentRenderer extends FloatRenderer {
	
	@Override
	public void setValue(Object value) {
		if (value == null) { // to make sure nothing is displayed
			setText("");
		}
		else {
			// A non-null value that is not a Number leaves the text unchanged.
			if (value instanceof Number) { // make sure we show number only
				final double dValue = ((Number)value).floatValue() * 100;
				setText(formatFloat((float)dValue) + "%");
			}			
		}
	}
	
}
