/*
 * A text document that accepts an insertion only if the resulting text still parses as an int,
 * optionally capped at maxLength characters.
 */
package zennevio.bss.tools;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntTextDocument extends PlainDocument{
	
	public IntTextDocument(int maxLength){
		super();
		this.maxLength = maxLength;
	}

	public void insertString(int offset,String string,AttributeSet attr) throws BadLocationException{
		if (string == null) return;
		string = string.trim();
		// Inserted text is trimmed first. A maxLength of zero or less means no cap, and an
		// insertion that would pass the cap is dropped whole.
		if (maxLength > 0 && (getLength() + string.length()) > maxLength) return;
		String content = getText(0,getLength());
		// Because the check appends a digit, any value whose tenfold leaves the int range, such as
		// 300000000, is rejected.
		String s1 = content.substring(0,offset) + string + content.substring(offset);
		try{
			// appending "0" lets a lone sign pass while still rejecting non-integers
			Integer.parseInt(s1+"0");
			super.insertString(offset,string,attr);
		}catch (NumberFormatException e){
			return;
		}
	}
	private int maxLength = 0;
}
