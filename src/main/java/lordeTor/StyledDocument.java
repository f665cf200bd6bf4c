/*
 * A PlainDocument for numeric text fields: inserts that would push the length past the cap are
 * silently dropped whole, and inserts containing a non-digit fail with BadLocationException.
 */
package lordeTor;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

// Accepts only digits, up to maxLength characters in total
public class StyledDocument extends PlainDocument {
    private int maxLength;

    public StyledDocument(int maxLength) {
        this.maxLength=maxLength;
    }

    public void insertString(int offs, String s, AttributeSet a) throws BadLocationException {
        // A lone sign character or null is ignored quietly instead of raising an error.
        if(s == null || s.equals("+") || s.equals("-")) return;
        // With maxLength 4 and 3 characters present, pasting "12" gives 5 > 4, so nothing is
        // inserted; the text is not truncated to fit.
        if(getLength() + s.length() <= maxLength)  {
            if(s==null||s.length()==0) {
                return;
            } else {
                // One non-digit anywhere rejects the whole string, so "1a" inserts nothing.
                for(int i=s.length()-1;i>=0;i--)
                    if(!Character.isDigit(s.charAt(i)))
                        throw new BadLocationException(s, offs);
            }
            super.insertString(offs, s, a);
        }
    }
}
