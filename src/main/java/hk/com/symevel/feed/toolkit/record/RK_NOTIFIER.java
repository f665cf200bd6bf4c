/*
 * Names the notification kinds carried in requests and responses, from INITIAL_REQUEST through
 * UNPUSH. Codes and names are held in parallel tables, and static lookups scan them by position.
 * An instance wraps one code as an RKObject. It serializes the parent's state followed by that
 * int. SCTY_TT_REQ, SCTY_TT_RESP and WNT_REQ send only the int and rebuild an RK_NOTIFIER from it
 * on reading.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RK_NOTIFIER
    extends RKObject
{
  //////////////////////////  BEGIN user defined constants //////////////////////////
  public final static int __RK_NOTIFIER_RANGE_START__ = 0;

  public final static int INITIAL_REQUEST             = 0;

  public final static int REQUEST_COMPLETE            = 1;
  public final static int UPDATE                      = 2;
  public final static int NEXT                        = 3;
  public final static int DELAY                       = 4;
  public final static int ERROR                       = 5;

  public final static int REFRESH                     = 6;
  public final static int PUSH                        = 7;
  public final static int PULL                        = 8;
  public final static int UNPUSH                      = 9;

  /**
   * Lies one past UNPUSH and is not in the tables, so toString(10) gives the invalid-value text.
   */
  public final static int __RK_NOTIFIER_RANGE_END__   = 10;
  //////////////////////////  END user defined constants //////////////////////////

  private int m_value;

  // int values below in same seq as String
  static int[] g_intValues =
  {
      INITIAL_REQUEST
      , REQUEST_COMPLETE
      , UPDATE
      , NEXT
      , DELAY
      , ERROR
      , REFRESH
      , PUSH
      , PULL
      , UNPUSH
  };

  // String values below in same seq as int
  static String[] g_stringValues =
  {
      "INITIAL_REQUEST"
      , "REQUEST_COMPLETE"
      , "UPDATE"
      , "NEXT"
      , "DELAY"
      , "ERROR"
      , "REFRESH"
      , "PUSH"
      , "PULL"
      , "UNPUSH"
  };

  public static final int invalidValue = -1;

  /**
   * Stores the code without checking it against the tables; out-of-range codes show up only as
   * invalid text in toString.
   */
  public RK_NOTIFIER(int value)
  {
    m_value = value;
  }

  /**
   * m_value stays 0, so a default notifier means INITIAL_REQUEST.
   */
  public RK_NOTIFIER()
  {
  }

  /**
   * Scans g_intValues and returns the name at the matching position, e.g. 5 gives "ERROR".
   */
  public static String toString(int intIn)
  {
    for (int i = 0; i < g_intValues.length; ++i)
    {
      if ((intIn) == g_intValues[i])
      {
        return g_stringValues[i];
      }
    }

    return "** Invalid value ( " + intIn + " ) **";
  }

  public String toString()
  {
    return toString(m_value);
  }

  /**
   * Case-insensitive match on the names, e.g. "push" gives 7; no match gives -1.
   */
  public static int getValue(String strIn)
  {
    for (int i = 0; i < g_stringValues.length; ++i)
    {
      if (strIn.equalsIgnoreCase(g_stringValues[i]))
      {
        return g_intValues[i];
      }
    }

    return invalidValue;
  }

  /**
   * The codes 0 to 9 are listed in order, so every listed code's index equals the code itself,
   * e.g. 6 gives 6; anything else gives -1.
   */
  public static int getIndex(int intIn)
  {
    for (int i = 0; i < g_intValues.length; ++i)
    {
      if ((intIn) == g_intValues[i])
      {
        return i;
      }
    }

    return invalidValue;
  }

  /**
   * Accepts only 0 to 9, e.g. 9 gives "UNPUSH"; other indexes give "** Invalid index ( n ) **".
   */
  public static String getIndexString(int index)
  {
    if ((index >= 0) && (index < g_stringValues.length))
    {
      return g_stringValues[index];
    }

    return "** Invalid index ( " + index + " ) **";
  }

  /**
   * Parent state comes first, then the code, in the same order as writeExternal; an IOException is
   * printed and rethrown.
   */
  public void readExternal(ObjectInput in)
      throws IOException, ClassNotFoundException
  {
    try
    {
      super.readExternal(in);
      m_value = in.readInt ();
    }
    catch (IOException e)
    {
      System.out.println ("Error reading " + getClass ().getName () + " : " + e);
      throw (e);
    }
  }

  public void writeExternal(ObjectOutput out)
      throws IOException
  {
    try
    {
      super.writeExternal (out);
      out.writeInt ((int) m_value);
    }
    catch (IOException e)
    {
      System.out.println ("Error writing " + getClass ().getName () + " : " + e);
      throw (e);
    }
  }

  public int getValue()
  {
    return m_value;
  }

  public void setValue(int m_value)
  {
    this.m_value = m_value;
  }

  /**
   * True adds an "RK_NOTIFIER { }" wrapper; the parent is always asked with false.
   */
  public String paramString(boolean includeInheritance)
  {
    return
        (
            includeInheritance ?
            "\nRK_NOTIFIER\n{" :
            ""
        )
        + super.paramString(false)
        + "\n   m_value:             " + m_value
        + (
            includeInheritance ?
            "\n}" :
            ""
        );
  }

  public String paramString()
  {
    return paramString(true);
  }
}
