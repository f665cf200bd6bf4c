/*
 * A document that accepts an insertion only if the resulting text could still grow into a valid
 * float, with an optional cap on length.
 */
package zennevio.bss.tools;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FloatTextDocument extends PlainDocument {
  public FloatTextDocument(int maxLength) {
    this.maxLength = maxLength;
  }

  public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {
    if(str==null) return;
    str = str.trim();
    if(maxLength>0) if(getLength() + str.length()>maxLength) { return; }
    String s=getText(0,getLength());
    s = s.substring(0,offset) + str + s.substring(offset);
    try{
      // The appended 0 lets partial input pass: "-" becomes "-0" and "1." becomes "1.0", both of
      // which parse.
      Float.parseFloat(s+"0");
      super.insertString(offset, str, attr);
    } catch (NumberFormatException e) {}
  }

  private int maxLength=0;
}
