/*
 * Right-aligned cell renderer that turns values into text: null becomes blank, Integer is grouped
 * with no decimals, other Numbers get three decimals, and anything else uses toString.
 */
package lordeTor.syncmon;

import javax.swing.SwingConstants;

import lordeTor.display.NumberFormatter2;
import lordeTor.monList.FlashBGRenderer;

public class NumberRenderer extends FlashBGRenderer
{
  public NumberRenderer()
  {
    setHorizontalAlignment(SwingConstants.RIGHT);
  }

  public void setValue(Object value)
  {
    if (value == null)
    {
      setText("");
    }
    else if (value instanceof Integer)
    {
      int iv;
      // Integer.MIN_VALUE shows as " - " instead of a number, so it serves as a no-value marker.
      if ((iv = ((Integer) value).intValue()) != Integer.MIN_VALUE)
      {
        setText(NumberFormatter2.formatGroupedString(iv, 0));
      }
      else
      {
        setText(" - ");
      }
    }
    else if (value instanceof Float)
    {
      setText(NumberFormatter2.formatThreeDecimals(((Float) value).floatValue()));
    }
    else if (value instanceof Number)
    {
      setText(NumberFormatter2.formatThreeDecimals(((Number) value).doubleValue()));
    }
    else
    {
      setText(value.toString());
    }
  }
}
