/*
 * Serves quote rows to a Swing table: a Hashtable keyed by instrument id holds the latest
 * SeriesData, rowKeys holds those keys in display order, and getValueAt maps a row through rowKeys
 * to its record and a column to one formatted field. Each data change (updateData, setDataMap,
 * removeData, clearData) ends in resortRows, which rebuilds and sorts rowKeys by sortColumn and
 * then fires a single table-changed event. Column headers live in the static columnNames, shared
 * with SeriesConfigPanel and switched between the Chinese and English sets by setLanguage.
 */
package torsatia.series;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import javax.swing.table.AbstractTableModel;

import omni.obj.client.SeriesData;

/**
 * <p>Description: series data table model</p>
 */
public class SeriesModel
    extends AbstractTableModel {

  public SeriesModel() {
    // columnNames is static, so every new model switches all users of it back to the Chinese
    // headers.
    SeriesModel.columnNames = columnNamesZh;
  }

  //data updater
  public final synchronized void updateData(SeriesData[] seriesData, boolean add) {
    if (add) {
      for (int i = 0; i < seriesData.length; i++) {
        if (seriesData[i] != null) {
          // Adding an id that is already present replaces its record and gives it a new, higher
          // rank, which moves it to the end of the default order.
          dataMap.put(seriesData[i].insId, seriesData[i]);
          // Ranks are stored as decimal strings and parsed back to int in the comparator.
          orderMap.put(seriesData[i].insId, insertCounter + "");
          insertCounter++;
        }
      }
    }
    else {
      // Update mode only replaces records whose id is already held; unknown ids are dropped rather
      // than added.
      for (int i = 0; i < seriesData.length; i++) {
        if (seriesData[i] == null) {
          continue;
        }
        //update code series
        else if (dataMap.containsKey(seriesData[i].insId)) {
          dataMap.put(seriesData[i].insId, seriesData[i]);
        }
      }
    }
    resortRows();
  }

  public final void setRowKeys(java.util.Vector keys) {
    rowKeys = keys;
  }

  public final java.util.Vector getRowKeys() {
    return rowKeys;
  }

  public final void setDataMap(java.util.Hashtable newMap) {
    dataMap = newMap;
    // Keys of the new map that have no rank in orderMap make the default comparator fail on
    // parsing, which it treats as a tie.
    resortRows();
  }

  public final void removeData(String insId) {
    dataMap.remove(insId);
    resortRows();
  }

  public final void clearData() {
    dataMap.clear();
    resortRows();
  }

  @Override
  public int getColumnCount() {
    return SeriesModel.columnNames.length;
  }

  @Override
  public int getRowCount() {
    return dataMap.size();
  }

  @Override
  public synchronized Object getValueAt(int row, int col) {
    Object result = "";
    try {
      // A row beyond rowKeys, or a null array or record field, ends in the catch below and yields
      // an empty string.
      SeriesData series = (SeriesData) dataMap.get(rowKeys.elementAt(row));
      if (series == null) {
        return "";
      }
      switch (col) {
        case 0:
          result = series.insId;
          break;
        case 1:
          try {
            // Uses a US-English month abbreviation so the text does not depend on the platform
            // locale; any failure in conversion or formatting shows --.
            result = dateFormat.format(SeriesData.effExpDateToCalendar(series.eff_exp_date).
                                       getTime());
          }
          catch (Exception ex) {
            result = "--";
          }
          break;
        case 2:
          // The shared formatter is switched to mode 0 for language 2 and mode 1 otherwise before
          // each use, because the same instance also serves the comparator.
          if (language == 2) {
            codeFormatter.mode=0;
          }
          else {
            codeFormatter.mode=1;
          }
          codeFormatter.setDetailed(true);
          codeFormatter.setCode(series.insId);
          result = codeFormatter.getDisplayName();
          break;
        case 3:
          // Bid levels run from index 4 down to 0 across columns 3 to 7, so bid index 0 sits
          // beside ask index 0 at column 8, matching the headers bid5..bid1, ask1..ask5; the array
          // elements are returned as they are.
          result = series.soBid[4];
          break;
        case 4:
          result = series.soBid[3];
          break;
        case 5:
          result = series.soBid[2];
          break;
        case 6:
          result = series.soBid[1];
          break;
        case 7:
          result = series.soBid[0];
          break;
        case 8:
          result = series.soAsk[0];
          break;
        case 9:
          result = series.soAsk[1];
          break;
        case 10:
          result = series.soAsk[2];
          break;
        case 11:
          result = series.soAsk[3];
          break;
        case 12:
          result = series.soAsk[4];
          break;
        case 13:
          // Price columns go through formatPrice, which blanks the sentinel extremes.
          result = formatPrice(series.last);
          break;
        case 14:
          result = formatPrice(series.prevClosed);
          break;
        case 15:
          result = formatPrice(series.open);
          break;
        case 16:
          result = formatPrice(series.high);
          break;
        case 17:
          result = formatPrice(series.low);
          break;
        case 18:
          result = "" + series.volume;
          break;
        case 19:
          // Clock time only, in the JVM's default time zone.
          result = timeFormat.format(new Date(series.updateTime));
          break;
        case 20:
          result = "X";

      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public String getColumnName(int col) {
    String result = "";
    if ( (col >= 0) && (col < SeriesModel.columnNames.length)) {
      result = SeriesModel.columnNames[col];
    }

    return result;
  }

  public final synchronized void resortRows() {
    // While this flag is set, fireTableDataChanged is suppressed; one event is fired after sorting
    // finishes.
    sorting = true;
    rowKeys = new java.util.Vector(dataMap.keySet());
    // Sorting is ascending only. Trace for column 13: last prices 105 and 98 compare as 1, so 98
    // comes first; a record whose last is Integer.MAX_VALUE (shown blank) sorts after every real
    // price. Any exception inside compare, such as a null record, counts as a tie.
    Collections.sort(rowKeys, new Comparator() {
      @Override
      public final int compare(Object key1st, Object key2nd) {
        int result = 0; //key1st equals key2nd
        try {

          SeriesData data1st = (SeriesData) dataMap.get(key1st);
          SeriesData data2nd = (SeriesData) dataMap.get(key2nd);
          switch (sortColumn) {
            case(0):
              if (codeFormatter.getSortKey(data1st.insId).compareTo(codeFormatter.getSortKey(data2nd.insId)) >
                  0) {
                result = 1;
              }
              else if (codeFormatter.getSortKey(data1st.insId).compareTo(codeFormatter.getSortKey(data2nd.insId)) <
                       0) {
                result = -1;
              }
              break;

            case(1):
              // Sorts on series.expiration_date, a different field from the eff_exp_date that
              // column 1 displays.
              if (data1st.series.expiration_date > data2nd.series.expiration_date) {
                result = 1;
              }
              else if (data1st.series.expiration_date < data2nd.series.expiration_date) {
                result = -1;
              }
              break;
            case(13):
              if (data1st.last > data2nd.last) {
                result = 1;
              }
              else if (data1st.last < data2nd.last) {
                result = -1;
              }
              break;
            case(14):
              if (data1st.prevClosed > data2nd.prevClosed) {
                result = 1;
              }
              else if (data1st.prevClosed < data2nd.prevClosed) {
                result = -1;
              }
              break;
            case(15):
              if (data1st.open > data2nd.open) {
                result = 1;
              }
              else if (data1st.open < data2nd.open) {
                result = -1;
              }
              break;
            case(16):
              if (data1st.high > data2nd.high) {
                result = 1;
              }
              else if (data1st.high < data2nd.high) {
                result = -1;
              }
              break;
            case(17):
              if (data1st.low > data2nd.low) {
                result = 1;
              }
              else if (data1st.low < data2nd.low) {
                result = -1;
              }
              break;
            case(18):
              if (data1st.volume > data2nd.volume) {
                result = 1;
              }
              else if (data1st.volume < data2nd.volume) {
                result = -1;
              }
              break;
            // Each column without its own case, including the initial 99, falls back to the rank
            // assigned in updateData, so rows appear in arrival order.
            default:
              // keep the insertion order
              int rank1st = Integer.parseInt( (String) orderMap.get(key1st));
              int rank2nd = Integer.parseInt( (String) orderMap.get(key2nd));
              if (rank1st > rank2nd) {
                result = 1;
              }
              else if (rank1st < rank2nd) {
                result = -1;
              }

          }

        }
        catch (Exception e) {}
        return result;
      }
    });

    sorting = false;
    fireTableDataChanged();
  }

  @Override
  public synchronized void fireTableDataChanged() {
    if (!sorting) {
      super.fireTableDataChanged();
    }
  }

  public final void setLanguage(int language) {
    this.language = language;
    // Only 1 selects English here; any other value selects Chinese. The stored value also sets the
    // name column's formatter mode, and no table event is fired from this method.
    if (language == 1) {
      SeriesModel.columnNames = columnNamesEn;
    }
    else {
      SeriesModel.columnNames = columnNamesZh;
    }
  }

  private static String formatPrice(int price) {
    String result = "";
    // Integer.MAX_VALUE and MIN_VALUE mark an absent price and render as a single space; for
    // example 12345 becomes "12345" while MAX_VALUE becomes " ".
    if ( (price == Integer.MAX_VALUE) || (price == Integer.MIN_VALUE)) {
      result = " ";
    }
    else {
      result = "" + price;
    }

    return result;
  }

  public final java.util.Hashtable getDataMap() {
    return dataMap;
  }

  /**
   * Column index read by resortRows; a new value has no effect on row order until resortRows runs
   * again.
   */
  public int sortColumn = 99;
  private int language = 2;
  private boolean sorting = false;
  private java.util.Vector rowKeys = new java.util.Vector();

  /**
   * Shared by getValueAt and the comparator; both run while holding the model's lock.
   */
  private torsatia.filter.SeriesFilter codeFormatter = new torsatia.filter.SeriesFilter();

  private java.util.Hashtable dataMap = new java.util.Hashtable();

  private Locale locale = new Locale("en", "US");
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yy", locale);

  private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

  /**
   * Grows by one per added record and is never reset, so ranks stay unique even across clearData.
   */
  private int insertCounter = 0; //for original sorting
  private java.util.Hashtable orderMap = new java.util.Hashtable();

  /**
   * One width per column, 21 entries matching the name arrays; compactWidths is the narrower
   * alternative set.
   */
  public int[] widths = {
      65, 50, 120, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 40, 50,
      18};
  public int[] compactWidths = {
      45, 40, 40, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30, 30,
      18};
  public static String[] columnNames;
  private String[] columnNamesZh = {
      torsatia.ZhLabels.product, torsatia.ZhLabels.expire, torsatia.ZhLabels.name,
      torsatia.ZhLabels.bid + "5", torsatia.ZhLabels.bid + "4", torsatia.ZhLabels.bid + "3",
      torsatia.ZhLabels.bid + "2", torsatia.ZhLabels.bid + "1", torsatia.ZhLabels.ask + "1",
      torsatia.ZhLabels.ask + "2", torsatia.ZhLabels.ask + "3", torsatia.ZhLabels.ask + "4",
      torsatia.ZhLabels.ask + "5", torsatia.ZhLabels.last, torsatia.ZhLabels.prev,
      torsatia.ZhLabels.open, torsatia.ZhLabels.hi, torsatia.ZhLabels.low,
      torsatia.ZhLabels.volume, torsatia.ZhLabels.time, torsatia.ZhLabels.clear};

  private String[] columnNamesEn = {
      torsatia.EnLabels.product, torsatia.EnLabels.expire, torsatia.EnLabels.name,
      torsatia.EnLabels.bid + "5", torsatia.EnLabels.bid + "4", torsatia.EnLabels.bid + "3",
      torsatia.EnLabels.bid + "2", torsatia.EnLabels.bid + "1", torsatia.EnLabels.ask + "1",
      torsatia.EnLabels.ask + "2", torsatia.EnLabels.ask + "3", torsatia.EnLabels.ask + "4",
      torsatia.EnLabels.ask + "5", torsatia.EnLabels.last, torsatia.EnLabels.prev,
      torsatia.EnLabels.open, torsatia.EnLabels.hi, torsatia.EnLabels.low,
      torsatia.EnLabels.volume, torsatia.EnLabels.time, torsatia.EnLabels.clear};

}
