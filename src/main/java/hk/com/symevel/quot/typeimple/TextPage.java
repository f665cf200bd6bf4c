/*
 * Holds the lines of one text page in a Hashtable keyed by line number. getLine returns an empty
 * string for any line that is not stored, so callers never receive null.
 */
package hk.com.symevel.quot.typeimple;

import java.io.Serializable;
import java.util.Hashtable;

public class TextPage implements Serializable
{
  static final long serialVersionUID = -8303427299478101735L;
  public int pageNumber;
  /**
   * The capacity of 50 is only a sizing hint; more lines still fit.
   */
  private Hashtable hash = new Hashtable(50);

  public TextPage()
  {
  }

  public TextPage(int pageNumber)
  {
    this.pageNumber = pageNumber;
  }

  public void putLine(int lineNumber, String line)
  {
    // The int key is autoboxed. Hashtable rejects null values, so a null line throws
    // NullPointerException.
    hash.put(lineNumber, line);
  }

  public String getLine(int lineNumber)
  {
    String s;
    if((s=(String)hash.get(lineNumber))!=null)
      return s;
    else
      return "";
  }

  public Hashtable getTextPage()
  {
    return this.hash;
  }

}
