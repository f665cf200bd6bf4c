/*
 * A text field whose document keeps only the digit characters of any typed or pasted text, and
 * which reads its content back as an int through a locale number format.
 */
package zennevio.bss.tools;

import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Both constructors create numberFormat, so parseIntValue returns 0 for text that does not parse
 * with either one.
 */
public class NumberTextField extends JTextField {
   private NumberFormat numberFormat;
   
   public NumberTextField() {
      this.numberFormat = NumberFormat.getNumberInstance();
   }

   /**
    * Creates a field sized to 10 columns.
    */
   public NumberTextField(int i) {
      super(10);
      this.numberFormat = NumberFormat.getNumberInstance();
   }

   public final int parseIntValue() {
      try {
         return (this.numberFormat.parse(this.getText())).intValue();
      } catch (ParseException parseexception) {
         return 0;
      }
   }

   /**
    * JTextField's constructor calls this, so every instance uses NumberDocument from the start.
    */
   protected Document createDefaultModel() {
      return new NumberDocument();
   }

   protected class NumberDocument extends PlainDocument {
      /**
       * Copies only characters for which Character.isDigit is true, so pasting 1,2a3 inserts 123
       * and text with no digits inserts an empty string.
       */
      public void insertString(int i, String string, AttributeSet attributeset) throws BadLocationException {
         char[] cs = string.toCharArray();
         char[] digits = new char[cs.length];
         int count = 0;
         for (int j = 0; j < cs.length; j++) {
            if (Character.isDigit(cs[j])) digits[count++] = cs[j];
         }
         super.insertString(i, new String(digits, 0, count), attributeset);
      }
   }
}
