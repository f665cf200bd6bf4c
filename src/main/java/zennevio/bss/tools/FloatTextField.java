package zennevio.bss.tools;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class FloatTextField extends JTextField {
  public FloatTextField() { super(""); }
  public FloatTextField(int cols) { super("",cols); }

  /**
   * The column count passed to the constructor doubles as the maximum length; the no-arg
   * constructor has zero columns and therefore no limit.
   */
  protected Document createDefaultModel() { return new FloatTextDocument(getColumns()); }

  /**
   * False for an empty field or partial input such as "-" or "3.", even though the document
   * accepts these while typing.
   */
  public boolean isValidFloat(){
    try{ Float.parseFloat(getText()); }
    catch(NumberFormatException nfe)
    {return false;}
    catch(NullPointerException npe)
    {return false;}

    return true;
  }
  /**
   * Text that does not parse yields 0, so a caller cannot tell empty input from a typed zero
   * without isValidFloat.
   */
  public float getValue(){
    try{ return Float.parseFloat(getText()); }
    catch(NumberFormatException nfe)
    {return 0;}
    catch(NullPointerException npe)
    {return 0;}
  }
}
