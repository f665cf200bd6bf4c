/*
 * Gives each message type a numeric code and a name, kept in two parallel tables that the static
 * lookups scan by position. An RK_MSG instance wraps one such code as a serializable RKObject
 * value. The start and end markers are not in the tables, so the lookups report them as invalid.
 * For example, toString(1) returns the invalid-value text.
 */
package hk.com.symevel.feed.toolkit.record;

import hk.com.symevel.feed.toolkit.RKObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class RK_MSG
    extends RKObject
{
  //////////////////////////  BEGIN user defined constants //////////////////////////
  public final static int NULL                 = 0;

  public final static int __MSG_REQ_START__    = 1;

  public final static int __MSG_SCTY_TT_REQ    = 2;
  public final static int __MSG_WNT_REQ        = 3;

  public final static int __MSG_REQ_END__      = 4;

  public final static int __MSG_RESP_START__   = 8192;

  public final static int __MSG_SCTY_TT_RESP   = 8193;
  public final static int __MSG_WNT_RESP       = 8194;

  public final static int __MSG_RESP_END__     = 8195;
  //////////////////////////  END user defined constants //////////////////////////

  private int m_value;

  // int values below in same seq as String
  static int[] g_intValues =
  {
      NULL

      , __MSG_SCTY_TT_REQ
      , __MSG_WNT_REQ

      , __MSG_SCTY_TT_RESP
      , __MSG_WNT_RESP
  };

  // String values below in same seq as int
  static String[] g_stringValues =
  {
      "NULL"

      , "SCTY_TT_REQ"
      , "WNT_REQ"

      , "SCTY_TT_RESP"
      , "WNT_RESP"
  };

  /**
   * Returned by getValue(String) and getIndex when nothing matches; -1 differs from every listed
   * code.
   */
  public static final int invalidValue = -1;

  public RK_MSG(int value)
  {
    m_value = value;
  }

  /**
   * Leaves m_value at 0, which is NULL.
   */
  public RK_MSG()
  {
  }

  /**
   * Finds the code's position in g_intValues and returns the string at the same position, e.g.
   * 8193 sits at index 3 and gives "SCTY_TT_RESP"; an unlisted 4 gives "** Invalid value ( 4 )
   * **".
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
   * Case-insensitive reverse lookup, so "wnt_req" gives 3; a null argument throws
   * NullPointerException because the call is made on strIn.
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
   * Returns the table position, not the code, e.g. 8194 gives 4; getIndexString turns that
   * position back into a name.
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

  public static String getIndexString(int index)
  {
    if ((index >= 0) && (index < g_stringValues.length))
    {
      return g_stringValues[index];
    }

    return "** Invalid index ( " + index + " ) **";
  }

  /**
   * Reads the parent's state before the code, the same order writeExternal uses; an IOException is
   * printed to standard output and rethrown.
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
   * True wraps the output in an "RK_MSG { }" block; the parent is always asked with false, so its
   * part adds no header of its own.
   */
  public String paramString(boolean includeInheritance)
  {
    return
        (
            includeInheritance ?
            "\nRK_MSG\n{" :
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
