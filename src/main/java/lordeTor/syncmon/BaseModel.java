/*
 * Abstract Swing table model that keeps an ordered list of watched codes, capped by maxRows, and
 * caches exchange index and security data only for listed codes. Adds and removes normalise their
 * input through SyncmonUtil.toSyncmonCode. The public list-changing methods then clear the alert
 * manager and fire a full data-change event. Update methods store incoming market data for listed
 * codes and fire row-update events, while cell values come from subclasses.
 */
package lordeTor.syncmon;

import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SctyShortMap;
import hk.com.symevel.world.bridge.ExchIndex;
import hk.com.symevel.world.typeimple.ExchIndexMap;
import hk.com.symevel.world.typeimple.WorldMarketRes;
import lordeTor.monList.Refreshable;
import lordeTor.monList.SyncmonAlertManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public abstract class BaseModel extends AbstractTableModel implements Refreshable
{
  protected final SyncmonAlertManager                          notifier        = new SyncmonAlertManager(this);

  protected WatchRowListener                                   listener        = null;

  private int                                                  maxRows         = 25;
  /**
   * A code's list index is its table row, as updateSctyShort assumes.
   */
  protected final ArrayList<SyncmonUtil.SyncmonCode>           codes           = new ArrayList<SyncmonUtil.SyncmonCode>(50);

  protected final ExchIndexMap                                 exchIndexMap    = new ExchIndexMap();
  protected final SctyShortMap                                 sctyShortMap    = new SctyShortMap();

  public final void setListener(WatchRowListener listener)
  {
    this.listener = listener;
  }

  public final SyncmonAlertManager getNotifier()
  {
    return notifier;
  }

  public final void setMaxRows(int maxMonRows)
  {
    this.maxRows = maxMonRows;
    fireTableDataChanged();
  }

  /**
   * Short-circuits: unconvertible input, a duplicate or a full list (25 codes at the default cap)
   * returns false before add; no event fires here.
   */
  protected final boolean addCode(Object o)
  {
    SyncmonUtil.SyncmonCode code;
    return (code = SyncmonUtil.toSyncmonCode(o)) != null && !codes.contains(code) && codes.size() < maxRows && codes.add(code);
  }

  protected final boolean insertCode(int index, Object o)
  {
    SyncmonUtil.SyncmonCode code;
    // Checks the index against maxRows, not the list size; an index above codes.size() makes
    // ArrayList.add throw IndexOutOfBoundsException.
    if ((code = SyncmonUtil.toSyncmonCode(o)) != null && !codes.contains(code) && index < maxRows)
    {
      codes.add(index, code);
      return true;
    }
    return false;
  }

  protected boolean removeCode(Object o)
  {
    SyncmonUtil.SyncmonCode code;
    if ((code = SyncmonUtil.toSyncmonCode(o)) != null && codes.remove(code))
    {
      // Any exception from the listener, including the NullPointerException when none is set, is
      // ignored so the removal still reports true.
      try
      {
        listener.rowRemoved(code);
      }
      catch (Exception e)
      {
        ;
      }
      return true;
    }
    return false;

  }

  public final boolean addCodes(Object[] codes)
  {
    boolean flag = false;
    for (Object code : codes)
    {
      // Non-short-circuit |= tries every element; [A, A, B] on an empty list adds A and B under
      // one event.
      flag |= addCode(code);
    }
    if (flag)
    {
      notifier.clear();
      fireTableDataChanged();
    }
    return flag;
  }

  public final boolean addCodeAndRefresh(Object code)
  {
    if (addCode(code))
    {
      notifier.clear();
      fireTableDataChanged();
      return true;
    }
    return false;
  }

  public final boolean removeCodeAndRefresh(Object code)
  {
    if (removeCode(code))
    {
      notifier.clear();
      fireTableDataChanged();
      return true;
    }
    return false;
  }

  public final SyncmonUtil.SyncmonCode[] getCodes()
  {
    return codes.toArray(new SyncmonUtil.SyncmonCode[0]);
  }

  public void clearCodes()
  {
    // Leaves both data maps untouched; entries for old codes stay until overwritten.
    codes.clear();
    notifier.clear();
    fireTableDataChanged();
  }

  public final SctyShort getSctyShort(String sctyCodeStr)
  {
    return sctyShortMap.get(sctyCodeStr);
  }

  public final ExchIndex getExchIndex(String exchName)
  {
    return exchIndexMap.getExchIndex(exchName);
  }

  /**
   * Copies only entries keyed by listed codes, removes nothing, and refreshes all rows even when
   * none matched.
   */
  public final void updateExchIndexMap(WorldMarketRes worldMarketRes)
  {
    if (worldMarketRes != null)
    {
      Object key;
      SyncmonUtil.SyncmonCode code;
      ExchIndexMap mapInfo = worldMarketRes.getExchIndexMap();
      for (Iterator iter = mapInfo.keySet().iterator(); iter.hasNext();)
      {
        if (codes.contains((code = SyncmonUtil.toSyncmonCode(key = iter.next()))))
        {
          exchIndexMap.put(key, mapInfo.get(key));
        }
      }
      fireTableRowsUpdated(0, getRowCount() - 1);
    }
  }

  public final void updateSctyShortMap(SctyShortMap sctyShortMap)
  {
    try
    {
      boolean changed = false;
      try
      {
        for (String key : (Set<String>) sctyShortMap.getKeySet())
        {
          changed |= putSctyShort(key, sctyShortMap.get(key));
        }
      }
      catch (ClassCastException e)
      {
        // the map may be keyed by Integer codes instead of strings
        for (Integer key : (Set<Integer>) sctyShortMap.getKeySet())
        {
          changed |= putSctyShort(key.toString(), sctyShortMap.get(key));
        }
      }

      // Fires only if an entry was stored; other exceptions, such as a null map, are printed and
      // swallowed.
      if (changed)
      {
        fireTableRowsUpdated(0, getRowCount() - 1);
      }
    }
    catch (Exception e)
    {
      System.out.println("SynMonModel.updateSctyShortMap() Exception: " + e.getMessage());
    }
  }

  public final void updateSctyShort(SctyShort sctyShort)
  {
    try
    {
      String codeStr = sctyShort.sctyCodeStr;
      if (putSctyShort(codeStr, sctyShort))
      {
        int rowIndex;
        // When the stored code is found, only its row repaints; otherwise every row is refreshed.
        if ((rowIndex = codes.indexOf(SyncmonUtil.toSyncmonCode(codeStr))) == -1)
        {
          fireTableRowsUpdated(0, getRowCount() - 1);
        }
        else
        {
          fireTableRowsUpdated(rowIndex, rowIndex);
        }
      }
    }
    catch (Exception e)
    {
      System.out.println("BaseModel.updateSctyShort() Exception: " + e.getClass() + ", " + e.getMessage());
    }
  }

  protected boolean putSctyShort(String codeStr, SctyShort sctyShort)
  {
    // Stores only for listed codes and returns true on every store, even of an unchanged value.
    if (codes.contains(SyncmonUtil.toSyncmonCode(codeStr)))
    {
      sctyShortMap.put(codeStr, sctyShort);
      return true;
    }
    return false;
  }

  @Override
  public int getRowCount()
  {
    // One row past the last code while under the cap: 3 codes with maxRows 25 give 4 rows, 25
    // codes give 25.
    return Math.min(maxRows, codes.size() + 1);
  }

  @Override
  public final void refresh()
  {
    // Repaints only rows backed by codes, not the trailing row, and does nothing on an empty list.
    if (codes.size() > 0)
    {
      fireTableRowsUpdated(0, codes.size() - 1);
    }
  }

  public Class getColumnClass(int column)
  {
    return column == 0 || column > 9 ? Object.class : Number.class;
  }

  public boolean isCellEditable(int row, int col)
  {
    return col == 0 || col > 9;
  }
}
