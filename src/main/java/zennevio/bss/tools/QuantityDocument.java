/*
 * A plain text document that keeps its whole content as one grouped whole number. Each insertion
 * is spliced into the current text, stripped of commas, parsed as a long and written back
 * formatted, and each removal reformats what is left. Input that fails to parse is dropped,
 * leaving the content unchanged. A positive maxLength caps both the raw length after insertion and
 * the formatted result, and 0 means no limit.
 */
package zennevio.bss.tools;

import java.text.NumberFormat;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class QuantityDocument extends PlainDocument {
   public QuantityDocument() {
      this.numberFormat.setMaximumFractionDigits(0);
   }

   public QuantityDocument(int i) {
      this();
      this.maxLength = i;
   }

   public void remove(int i, int length) throws BadLocationException {
      // Example: deleting the 3 from 1,234 leaves 1,24, which is written back as 124.
      super.remove(i, length);
      String string = stripCommas(this.getText(0, this.getLength()));
      try {
         if (string != null && string.length() > 0) {
            this.remove(0, this.getLength());
            super.insertString(0, this.numberFormat.format(Integer.parseInt(string)), null);
         }
      } catch (NumberFormatException numberformatexception) {
      }
   }

   public void insertString(int i, String string, AttributeSet attributeset) throws BadLocationException {
      if (string == null) return;
      try {
         string = string.trim();
         // The current length counts grouping commas, so a full field can refuse a digit even
         // though the formatted result would fit.
         if (this.maxLength > 0 && this.getLength() + string.length() > this.maxLength) return;
         String text = this.getText(0, this.getLength());
         // Example with maxLength 6: inserting 5 at offset 5 of 1,234 gives 1,2345, then 12345,
         // then 12,345, which fits.
         text = text.substring(0, i) + string + text.substring(i);
         text = stripCommas(text);
         if (text == null || text.length() <= 0) return;
         Long value = Long.parseLong(text);
         String strResult = this.numberFormat.format(value);
         if (this.maxLength > 0 && strResult.length() > this.maxLength) return;
         // This goes through the overridden remove, which finds the document empty and so
         // reinserts nothing.
         this.remove(0, this.getLength());
         super.insertString(0, strResult, attributeset);
      } catch (NumberFormatException numberformatexception) {
      }
   }

   /**
    * Removes every comma, one at a time, searching again from the start after each removal.
    */
   public static String stripCommas(String string) {
      for (int i = string.indexOf(','); i != -1; i = string.indexOf(",")) string = string.substring(0, i) + string.substring(i + 1);
      return string;
   }

   private int maxLength = 0;
   private NumberFormat numberFormat = NumberFormat.getNumberInstance();
}
