package zennevio.bss.tools;

import javax.swing.JTextField;
import javax.swing.text.Document;

public class IntTextField extends JTextField {
  public IntTextField(int cols) { super("",cols); }

  /**
   * The column count doubles as the maximum length of the document.
   */
  protected Document createDefaultModel() { return new IntTextDocument(getColumns()); }

  /**
   * Empty text or a lone sign gives 0.
   */
  public int getValue(){
    // Text beyond int range also gives 0, for example "3000000000".
    try{ return Integer.parseInt(getText()); }
    catch(NumberFormatException nfe)
    {return 0;}
  }
}
