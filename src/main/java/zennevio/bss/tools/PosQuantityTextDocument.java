/*
 * A quantity document that rejects any insertion containing a minus sign and turns each dot into
 * three zeros before QuantityDocument's length check and formatting.
 */
package zennevio.bss.tools;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class PosQuantityTextDocument extends QuantityDocument {
   public PosQuantityTextDocument(int i) {
      super(i);
   }

   public void insertString(int i, String string, AttributeSet attributeset) throws BadLocationException {
      if (string.indexOf('-') == -1) {
         int dotIndex;
         // Example: typing a dot after 5 inserts 000, giving 5000, which the parent shows as 5,000
         // with a comma grouping separator; pasting 1.5 gives 10005.
         for (; string.indexOf('.') != -1; string = (string.substring(0, dotIndex) + "000" + string.substring(dotIndex + 1))) dotIndex = string.indexOf('.');
         super.insertString(i, string, attributeset);
      }
   }
}
