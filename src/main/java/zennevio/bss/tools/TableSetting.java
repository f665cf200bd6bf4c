/*
 * Reads and applies a JTable's column order and preferred widths, and packs both into a HashMap
 * under "columnOrder" and "columnWidth" so a caller can save and restore the layout. Order arrays
 * hold model indexes in view order; width arrays hold widths by view position. Errors are caught
 * and give a null result or a skipped step.
 */
package zennevio.bss.tools;

import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableSetting
{

  //=== variables ================================
  private JTable table = null;

  //=== constructor ==============================
  public TableSetting(final JTable table)
  {
    // A null argument is ignored, so the field stays null and the getters then return null.
    if (table != null)
    {
      this.table = table;
    }
  }

  //=== operations ===============================
  public void setTable(final JTable table)
  {
    {
      if (table != null)
      {
        this.table = table;
      }
    }
  }

  //==== get/set methods =============================
  public int[] getColumnOrder()
  {
    int[] indexBuffer = null;
    try
    {
      if (table == null) return null;
      final TableColumnModel tcm = table.getColumnModel();
      indexBuffer = new int[tcm.getColumnCount()];
      for (int k = 0; k < tcm.getColumnCount(); ++k)
      {
        // Entry k is the model index of the column shown at view position k; for example {2,0,1}
        // means model column 2 is shown first.
        indexBuffer[k] = tcm.getColumn(k).getModelIndex();
      }
    }
    catch (Exception ex)
    {
      indexBuffer = null;
    }

    return indexBuffer;
  }

  public void setColumnOrder(int[] columnOrder)
  {
    try
    {
      if (table != null)
      {
        final TableColumnModel tcm = table.getColumnModel();
        // For each wanted position k, the column with the matching model index is moved to k, and
        // positions below k are already settled. Example: current {0,1,2}, wanted {2,0,1}: k=0
        // moves column 2 from position 2 to 0, giving {2,0,1}, and later moves are to the same
        // place. Model indexes not in the table are skipped.
        for (int k = 0; k < columnOrder.length; ++k)
        {
          for (int f = 0; f < tcm.getColumnCount(); ++f)
          {
            TableColumn tc = tcm.getColumn(f);
            if (tc.getModelIndex() == columnOrder[k])
            {
              tcm.moveColumn(f, k);
            }
          }
        }
      }
    }

    catch (Exception ex)
    {}
  }

  public int[] getColumnWidth()
  {
    try
    {
      int[] columnWidth = null;

      // With no table set this throws inside the try and the method returns null.
      final TableColumnModel tcm = table.getColumnModel();
      columnWidth = new int[tcm.getColumnCount()];
      for (int k = 0; k < tcm.getColumnCount(); ++k)
      {
        columnWidth[k] = tcm.getColumn(k).getPreferredWidth();
      }

      return columnWidth;
    }
    catch (Exception ex)
    {}
    return null;
  }

  public void setColumnWidth(int[] columnWidth)
  {
    try
    {
      final TableColumnModel tcm = table.getColumnModel();
      // Widths go by view position, so they line up with getColumnWidth only once the order is
      // restored; if the array is longer than the column count, the first missing column throws
      // and earlier widths stay.
      for (int k = 0; k < columnWidth.length; ++k)
      {
        final TableColumn tc = tcm.getColumn(k);
        tc.setPreferredWidth(columnWidth[k]);
      }
    }
    catch (Exception ex)
    {}
  }

  //===== more complex ================================================
  public HashMap getAll()
  {
    // Either entry can be null when no table is set or reading fails.
    final HashMap setting = new HashMap();

    try
    {
      setting.put("columnOrder", getColumnOrder());
      setting.put("columnWidth", getColumnWidth());
    }
    catch (Exception ex)
    {}

    return setting;
  }

  public void setAll(HashMap setting)
  {
    try
    {

      if (setting != null)
      {
        if (setting.get("columnOrder") != null)
        {
          // Order is restored before widths because setColumnWidth applies widths by view
          // position; a value that is not an int[] throws and the rest is skipped.
          setColumnOrder((int[]) setting.get("columnOrder"));
        }

        if (setting.get("columnWidth") != null)
        {
          setColumnWidth((int[]) setting.get("columnWidth"));
        }

      }
    }
    catch (Exception ex)
    {}
  }

}
