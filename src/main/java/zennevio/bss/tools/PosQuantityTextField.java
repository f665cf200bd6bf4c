/*
 * A quantity text field whose document is PosQuantityTextDocument, with the field's column count
 * as the document's maximum length.
 */
package zennevio.bss.tools;

import javax.swing.text.Document;

public class PosQuantityTextField extends QuantityTextField {
   public PosQuantityTextField() {
   }

   public PosQuantityTextField(int i) {
      super(i);
   }

   protected Document createDefaultModel() {
      return new PosQuantityTextDocument(this.getColumns());
   }
}
