package zennevio.bss.tools;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class QuantityTextField extends JTextField {
   /**
    * Columns stay 0 here, and that 0 is what createDefaultModel gives QuantityDocument as its
    * length.
    */
   public QuantityTextField() {
   }

   public QuantityTextField(int i) {
      super(i);
   }

   /**
    * The column count is also the document's maximum length, commas included.
    */
   protected Document createDefaultModel() {
      return new QuantityDocument(this.getColumns());
   }

   /**
    * The grouped text without commas; empty or unparsable text gives 0.
    */
   public int getValue() {
      try {
         // For example "1,000" gives 1000, and a value over 2147483647 once the commas are
         // stripped gives 0.
         return Integer.parseInt(QuantityDocument.stripCommas(this.getText()));
      } catch (NumberFormatException numberformatexception) {
         return 0;
      }
   }
}
