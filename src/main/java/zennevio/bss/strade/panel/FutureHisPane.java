/*
 * Shows order history records in a read-only Swing table that can be filtered and sorted. Records
 * are held in a Hashtable under keys of the form client-user-cltseq-timestamp, and the same keys
 * are collected in a sorted set. applyFilter reduces that set to the records matching the current
 * client filter, sortRows reorders the result by the chosen column, and the table model reads each
 * row through rowKeys. setHistories or addRecord must fill the data first, clicking a header
 * changes the sort column and reapplies the filter, and setLanguage swaps the headers and action
 * labels.
 */
package zennevio.bss.strade.panel;

import ats.client.OrderHis;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class FutureHisPane extends JPanel {
  /**
   * Decides which records can appear, since rows come from these keys; a key with no Hashtable
   * entry resolves to a null record.
   */
  private TreeSet orderKeys = new TreeSet(); // sorted all records
  private NumberFormat numberFormat = NumberFormat.getInstance();
  private Hashtable histories = new Hashtable(); // all records by key
  private JTable table = null;
  private AbstractTableModel tableModel;
  /**
   * Row r of the table shows the record stored under rowKeys[r]; applyFilter replaces this array
   * and sortRows reorders it.
   */
  Object[] rowKeys = new Object[0]; // sorted keys for the table

  /**
   * Indexed by model column in the same order as both name arrays, so each array needs one entry
   * per column.
   */
  private int[] minWidths = { 30, 90, 60, 30, 30, 30, 25, 25, 30, 30, 30, 20 };
  private int[] preferredWidths = { 30, 90, 60, 30, 30, 30, 25, 25, 30, 30, 30, 20 };
  String[] columnNames;
  private String[] chiColumnNames = { Chi.hisCTIME, Chi.hisREF, "平台", Chi.STK, Chi.QTY, Chi.PRICE, Chi.SIDE, Chi.hisORDERTYPE, Chi.hisACTION, Chi.CLIENT,
      Chi.USER, "狀況" };
  private String[] engColumnNames = { Eng.hisCTIME, Eng.hisREF, "Platform", Eng.STK, Eng.QTY, Eng.PRICE, Eng.SIDE, Eng.hisORDERTYPE, Eng.hisACTION,
      Eng.CLIENT, Eng.USER, "Status" };
  int language = 2; // 1 = English, 2 = Chinese
  Font font;
  private String newLabel;
  private String modifyLabel;
  private String cancelLabel;
  private String reduceLabel;
  /**
   * Model column index used by sortRows; the default 0 sorts by timestamp.
   */
  private int sortColumn = 0;
  private boolean loaded = false;

  private DB db = null; 
    
  /**
   * Column names start in Chinese, set by initTable, while the four action labels start in English
   * until setLanguage is called.
   */
  public FutureHisPane(DB db, int lang) {
    this.font = UI.PLAIN12;
    this.newLabel = "New";
    this.modifyLabel = "Modify";
    this.cancelLabel = "Cancel";
    this.reduceLabel = "Reduce";

    this.db = db; 
    
    setLayout(new BorderLayout(0, 0));
    // Caps decimals at three for quantity and premium, so 12.34567 displays as 12.346.
    numberFormat.setMaximumFractionDigits(3);
    initTable();
    final JScrollPane scrollPane = new JScrollPane(table);
    scrollPane.getViewport().setOpaque(true);
    scrollPane.getViewport().setBackground(UI.PANELBG);
    JScrollBar vBar = scrollPane.getVerticalScrollBar();
    JScrollBar hBar = scrollPane.getHorizontalScrollBar();
    // Narrows both scroll bars to 8 pixels.
    vBar.setPreferredSize(new Dimension(8, vBar.getHeight()));
    hBar.setPreferredSize(new Dimension(hBar.getWidth(), 8));

    add(scrollPane, BorderLayout.CENTER);
  }

  final public void setHeaderFont(Font f) {
    font = f;
    table.getTableHeader().setFont(font);
  }

  /**
   * A value other than 1 or 2 changes no names or labels but still rebuilds the columns.
   */
  final public void setLanguage(int language) {
    this.language = language;
    switch (language) {
    case 2:
      columnNames = chiColumnNames;
      newLabel = "新盤";
      modifyLabel = "更改";
      cancelLabel = "取消";
      reduceLabel = "減少";
      break;
    case 1:
      columnNames = engColumnNames;
      newLabel = "New";
      modifyLabel = "Modify";
      cancelLabel = "Cancel";
      reduceLabel = "Reduce";
      break;
    }
    // Firing a structure change makes JTable recreate its columns with default widths, so widths
    // are applied again, looked up by header text, which changes with the language.
    tableModel.fireTableStructureChanged();
    for (int i = 0; i < columnNames.length; i++) {
      table.getColumn(columnNames[i]).setPreferredWidth(preferredWidths[i]);
      table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
    }
  }

  /**
   * A null table leaves the pane unchanged. Records already in the table go in with add2hash false
   * and resort false, and a single filter pass at the end sorts and repaints them all.
   */
  final public void setHistories(Hashtable h) {
    try {
      if (h != null) {
        histories = h;
        Enumeration e = histories.keys();
        while (e.hasMoreElements()) {
          addRecord((OrderHis) histories.get(e.nextElement()), false, false);
        }
        applyFilter(db.getCurrentRequestClient());
      }
    } catch (Exception ex) {
      UI.printIt("FutureHisPane.setHS.e: " + ex);
    }
  }

  /**
   * add2hash stores the record under its key, and resort reapplies the filter immediately. A
   * duplicate key replaces the Hashtable entry but adds nothing to the sorted set.
   */
  final synchronized public void addRecord(OrderHis his, boolean resort, boolean add2hash) {
    try {
      if (histories == null) {
        histories = new Hashtable();
      }
      if (his != null) {
        if (add2hash) {
          histories.put(his.client + "-" + his.user + "-" + his.cltseq + "-" + his.timestamp, his);
        }
        orderKeys.add(his.client + "-" + his.user + "-" + his.cltseq + "-" + his.timestamp);
        if (resort) {
          applyFilter(db.getCurrentRequestClient());
        }
      }
    } catch (Exception ex) {
      UI.printIt("FutureHisPane.addRecord.e: " + ex);
    }
  }

  // called when filter has been changed
  final synchronized public void applyFilter(String filter) {
    try {
      TreeSet orderKeysFiltered = new TreeSet();
      // Setting rowKeys to every key first lets getRecord(i) in the loop below reach all records.
      rowKeys = orderKeys.toArray();
      // An empty filter or "ALL" keeps every key. Otherwise a record stays only when its client or
      // its user exactly equals the filter.
      if (filter.length() > 0 && !filter.equals("ALL")) {
        for (int i = 0; i < rowKeys.length; i++) {
          OrderHis record = getRecord(i);
          if (record != null && (record.client.equals(filter) || record.user.equals(filter))) {
            orderKeysFiltered.add(record.client + "-" + record.user + "-" + record.cltseq + "-" + record.timestamp);
          }
        }
      } else {
        orderKeysFiltered.addAll(orderKeys);
      }
      rowKeys = orderKeysFiltered.toArray();
      // Sorting must come before the data-changed event so the repaint shows the new order.
      sortRows();
      tableModel.fireTableDataChanged();
    } catch (Exception e) {
      return;
    }
  }

  // ---------------------------------------------------------------------------private
  // methods

  private void initTable() {
    columnNames = chiColumnNames;
    // Every method reads the columnNames field, so a language switch renames the headers without a
    // new model.
    tableModel = new AbstractTableModel() {
      @Override
      final public String getColumnName(final int c) {
        return columnNames[c];
      }

      @Override
      final public int getColumnCount() {
        return columnNames.length;
      }

      @Override
      final public int getRowCount() {
        return rowKeys.length;
      }

      @Override
      final public Object getValueAt(final int r, final int c) {
        if (rowKeys.length == 0) {
          return null;
        }
        if (r < 0 || r >= rowKeys.length) {
          return null;
        }
        if (histories == null) {
          return null;
        }
        OrderHis his = getRecord(r);
        if (his == null) {
          return null;
        }
        switch (c) {
        case 0:
          // Characters 8 to 13 of the timestamp are shown as hh:mm:ss, so a timestamp with 093015
          // there displays 09:30:15. The timestamp needs at least 14 characters.
          return his.timestamp.substring(8, 10) + ":" + his.timestamp.substring(10, 12) + ":" + his.timestamp.substring(12, 14);
        case 1:
          if (his.res_order_number != null) {
            return his.res_order_number;
          } else {
            return " ";
          }
        case 2:
          // Maps the one-letter source code to a platform name and shows a blank for an unknown
          // code.
          switch (his.order_src) {
          case 'C':
            return "JavaDiming";
          case 'A':
            return "JavaEntry";
          case 'B':
            return "JavaTurbo";
          case 'T':
            return "AndroidTablet";
          case 'N':
            return "Android";
          case 'J':
            return "J2ME";
          case 'M':
            return "OnlineGain";
          case 'P':
            return "iPad";
          case 'I':
            return "iPhone";
          default:
            return " ";
          }
        case 3:
          return his.series_id;
        case 4:
          return numberFormat.format(his.order_qty);
        case 5:
          // A char plus a String concatenates, so a premium of 1.5 shows as $1.5.
          return '$' + numberFormat.format(his.premium);
        case 6:
          return String.valueOf(his.bid_ask);
        case 7:
          return String.valueOf(his.order_type);
        case 8:
          // Maps the mode letter to the label for the current language.
          switch (his.mode) {
          case 'N':
            return newLabel;
          case 'M':
            return modifyLabel;
          case 'D':
            return cancelLabel;
          case 'A':
            return reduceLabel;
          default:
            return "";
          }
        case 9:
          return his.client;
        case 10:
          return his.user;
        case 11:
          return String.valueOf(his.status);
        default:
          return null;
        }
      }

    };
    table = new JTable(tableModel) {
      @Override
      final public boolean isCellEditable(int r, int c) {
        return false;
      }

      @Override
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        if (row >= rowKeys.length) {
          return null;
        }

        // get the column name of the table model
        String columnName = getColumnName(column);
        int colIdx = -1;

        // compare the retrieved column name with the column names
        // of the table model and get the index of the column name
        // identical with the retrieved column name
        for (int i = 0; i < columnNames.length; i++) {
          if (columnNames[i].equals(columnName)) {
            colIdx = i;
            break;
          }
        }

        // if all of the column names are different from the
        // retrieved column name then just return; do not
        // proceed further
        if (colIdx == -1) {
          return null;
        }

        // get the object in the cell
        Object value;
        value = dataModel.getValueAt(row, colIdx);

        // if the value is null the just return; do not proceed further
        if (value == null) {
          return null;
        }

        // create a renderer component
        JLabel comp = new JLabel(value.toString(), SwingConstants.CENTER);

        // the action column uses the chosen font in Chinese mode
        if (colIdx == 8 && language == 2) {
          comp.setFont(font);
        } else {
          comp.setFont(UI.PLAIN12ENG);
        }
        comp.setOpaque(true);

        // return the object
        return comp;

      } // <-- end of prepareRenderer()

    };
    table.setRowSelectionAllowed(true);
    /* initialize column width AFTER tableModel is initialized */
    for (int i = 0; i < columnNames.length; i++) {
      table.getColumn(columnNames[i]).setPreferredWidth(preferredWidths[i]);
      table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
    }
    final JTableHeader header = table.getTableHeader();
    header.setForeground(Color.white);
    header.setBackground(UI.DEEPBLUE);
    header.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        try {
          // Clicks on an empty table are ignored. The click's x position gives the view column,
          // which is then converted to the model index used by sortRows.
          if (table.getRowCount() > 0) { /* if table is not empty */
            int vc = table.getColumnModel().getColumnIndexAtX(e.getX());
            sortColumn = table.convertColumnIndexToModel(vc);
            applyFilter(db.getCurrentRequestClient());
          }
        } catch (Exception ex) {
        }
      }
    });

  }

  /**
   * Groups keys by the value of the sort column in a TreeMap, with each group a TreeSet of keys.
   * Groups come out from the highest value to the lowest, and keys inside a group in ascending
   * string order. With quantities 5, 10 and 5, the 10 row comes first, then the two 5 rows ordered
   * by key.
   */
  synchronized private void sortRows() {
    try {
      TreeMap map = new TreeMap();
      TreeSet theSet, rows = null;
      Object theObj = new Object();
      OrderHis rec;
      for (int i = 0; i < rowKeys.length; i++) {
        rec = getRecord(i);
        switch (sortColumn) {
        case 0:
          theObj = rec.timestamp;
          break;
        case 1:
          if (rec.res_order_number == null) {
            // Replaces a null order number with a blank on the record itself, since a TreeMap with
            // natural ordering rejects null keys.
            rec.res_order_number = " ";
          }
          theObj = rec.res_order_number;
          break;
        case 2:
          theObj = rec.order_src;
          break;
        case 3:
          theObj = rec.series_id;
          break;
        case 4:
          theObj = rec.order_qty;
          break;
        case 5:
          theObj = rec.premium;
          break;
        case 6:
          theObj = rec.bid_ask;
          break;
        case 7:
          theObj = rec.order_type;
          break;
        case 8:
          theObj = rec.mode;
          break;
        case 9:
          // Client and user are parsed as integers so they sort numerically. A non-numeric value
          // throws NumberFormatException, which the final catch absorbs, leaving rowKeys in filter
          // order.
          theObj = new Integer(rec.client);
          break;
        case 10:
          theObj = new Integer(rec.user);
          break;
        case 11:
          theObj = rec.status;
          break;
        }
        if ((theSet = (TreeSet) map.get(theObj)) == null) {
          theSet = new TreeSet();
          map.put(theObj, theSet);
        }
        theSet.add(rec.client + "-" + rec.user + "-" + rec.cltseq + "-" + rec.timestamp);
      }
      // Each key is added to one group only once, so the groups together fill rk exactly.
      Object[] rk = new Object[rowKeys.length];
      int t = 0;
      // groups are taken in descending order of the sort value
      Object[] groups = map.values().toArray();
      for (int g = groups.length; g > 0; g--) {
        rows = (TreeSet) groups[g - 1];
        Object[] ordkey = rows.toArray();
        for (int i = 0; i < ordkey.length; i++) {
          rk[t++] = ordkey[i];
        }
      }
      rowKeys = rk;
    } catch (ClassCastException e) {
      UI.printIt("FutureHisPane.sortList.ClassCast: " + e.getMessage());
    } catch (NullPointerException e) {
      UI.printIt("FutureHisPane.sortList.NullPointer: " + e.getMessage());
    } catch (ArrayIndexOutOfBoundsException e) {
      UI.printIt("FutureHisPane.sortList.ArrayIndexOutOfBounds: " + e.getMessage());
    } catch (Exception e) {
    }
  }

  /**
   * An index outside rowKeys, or a key with no stored record, yields null.
   */
  private OrderHis getRecord(int _r) {
    if (histories == null)
      return null;
    if (_r >= 0 && _r < rowKeys.length) {
      String key = rowKeys[_r].toString();
      return (OrderHis) histories.get(key);
    } 
    return null;
  }

}
