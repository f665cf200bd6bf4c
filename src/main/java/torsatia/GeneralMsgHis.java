/*
 * Keeps a growing history of RecSeriesItem messages and shows them in a four-column, read-only
 * table inside a styled frame. addItem files each item in a Hashtable under a "<millis>-<series
 * id>" key, and the keys array fixes which key each row shows. The table model reads rows only
 * through getItem and getTimestamp on that array. sortRows rebuilds keys in descending order of
 * the column chosen by a header click. setAccessMode switches the column titles between the
 * Chinese and English sets, so the model and the renderer both find columns through the shared
 * columnNames array.
 */
package torsatia;

import hk.com.symevel.queue.Clock;

import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import omni.db.RecSeriesItem;

public class GeneralMsgHis extends StyledFrame
{
      
      // -- formatters --
      private NumberFormat priceFormat;
      private NumberFormat quoteFormat;
      private NumberFormat amountFormat;
      
      // -- scroll pane --
      private JScrollPane scrollPane = null;
      
      // -- table --
      JTable table = null;
      private AbstractTableModel tableModel;
      
      // -- order list --
      private Hashtable itemMap = new Hashtable();
      /**
       * Row order of the table: keys[i] is the itemMap key shown in row i. addItem and sortRows
       * replace the whole array instead of editing it, and every row lookup checks its index
       * against the current length.
       */
      Object[] keys = new Object[0];
      private TreeSet itemSet = new TreeSet();
      /**
       * Model column index set by the last header click, from 0 to 3. sortRows reads it on every
       * call, including the re-sort after each addItem, so the chosen order stays in force as new
       * items arrive.
       */
      private int sortColumn = 0;
      /**
       * True only while sortRows fires its data-changed event, so the table's selection handler
       * can return early during that refresh.
       */
      boolean sorting = false;
      
      
      private boolean ready = false;
      private int accessMode = 0;
      
      // -- column names --
      private int[] minWidths = {63, 120, 60, 60};
      /**
       * Both width arrays are indexed by column position and must keep the same length and order
       * as the two column name arrays.
       */
      private int[] prefWidths = {63, 130, 60, 60};
      /**
       * Refers to one of the two name arrays. The model, the renderer and the width setup all read
       * it each time they are used, so swapping it and firing a structure change retitles the
       * table.
       */
      String columnNames[];
      private String localizedColumnNames[] = {"時間", ZhLabels.seriesId, "DB OP", "Status"};
      private String englishColumnNames[] = {"Time", "Series ID", "DB OP", "Status"};
      

      /**
       * Class constructor
       */
      public GeneralMsgHis()
      {
            
            this.setCloseable(true);
            this.setLocation(300, 350);
            this.setSize(550, 350);
            this.setResizable(true);
            this.setHeaderVisible(true);
            this.setTitleAndColor(ZhLabels.msgHistory, HUI.LIGHTPURPLE);
            this.setHeaderHeight(18);
            
            
            Font f = new Font("新細明體", Font.PLAIN, 12);
            this.priceFormat = NumberFormat.getInstance();
            this.quoteFormat = NumberFormat.getInstance();
            this.amountFormat = NumberFormat.getInstance();
            this.amountFormat.setGroupingUsed(false);
            this.amountFormat.setMaximumFractionDigits(2);
            this.amountFormat.setMinimumFractionDigits(2);
            this.priceFormat.setMaximumFractionDigits(3);
            this.quoteFormat.setMaximumFractionDigits(3);
            this.quoteFormat.setMinimumFractionDigits(3);
            
            
            JPanel tablePanel = new JPanel(new BorderLayout(0, 0));
            // initTable must run before the scroll pane is built, because it creates the table
            // that the pane wraps.
            this.initTable();
            this.scrollPane = new JScrollPane( table );
            
            this.scrollPane.getViewport().setBackground(new Color(192, 192, 240));
            
            JScrollBar verticalScrollBar = this.scrollPane.getVerticalScrollBar();
            JScrollBar horizontalScrollBar = this.scrollPane.getHorizontalScrollBar();
            // Makes the vertical scrollbar 12 pixels wide and the horizontal one 8 pixels tall;
            // only the preferred thickness changes.
            verticalScrollBar.setPreferredSize(new Dimension(12, verticalScrollBar.getHeight()));
            horizontalScrollBar.setPreferredSize(new Dimension(horizontalScrollBar.getWidth(), 8));
            
            tablePanel.add(this.scrollPane, BorderLayout.CENTER);
            this.getContentPane().add(tablePanel);
      }
      
      
      @Override
      public final void applyFont(Font f)
      {
            this.table.getTableHeader().setFont(f);
            this.setHeaderFont(f);
      }
      
      
      public final void setAccessMode(int accessMode)
      {
            this.accessMode = accessMode;
            
            // Mode 2 selects the Chinese titles, and any other value selects the English ones.
            if (this.accessMode == 2)
            {
                  columnNames = this.localizedColumnNames;
            }
            else
            {
                  columnNames = this.englishColumnNames;
            }
            
            // A structure change makes the table rebuild its columns from the new names, which
            // drops the widths set earlier. The loop below therefore sets them again, finding each
            // column under its new title.
            tableModel.fireTableStructureChanged();
            
            for (int column = 0; column < columnNames.length; column++)
            {
                  try
                  {
                        // getColumn throws when no column has that title. The catch prints the
                        // exception and moves on to the next column.
                        this.table.getColumn(columnNames[column]).setPreferredWidth(prefWidths[column]);
                        this.table.getColumn(columnNames[column]).setMinWidth(minWidths[column]);
                  }
                  catch (Exception e)
                  {
                        System.out.println("Catch Exception (GeneralMsgHis): " + e);
                  }
            }
      }

      
      /**
       * Create the table.
       */
      private void initTable()
      {
            // The table starts with the Chinese titles until setAccessMode is called.
            columnNames = this.localizedColumnNames;
            tableModel = new AbstractTableModel()
            {
                  @Override
                  public String getColumnName(int col)
                  {
                        return columnNames[col];
                  }
                  
                  @Override
                  public int getColumnCount()
                  {
                        return columnNames.length;
                  }
                  
                  @Override
                  public int getRowCount()
                  {
                        return keys.length;
                  }
                  
                  @Override
                  public Object getValueAt(int row, int col)
                  {
                        // Rows come from keys, not straight from itemMap. An out-of-range row, a
                        // missing item or an unknown column gives null.
                        if (keys.length == 0) return null;
                        
                        if (row >= keys.length || row < 0) return null;
                        
                        if (itemMap == null) return null;
                        
                        RecSeriesItem item = getItem(row);
                        // The time column comes from the key's prefix rather than from the item:
                        // for example, key "1234-HSI" gives timestamp 1234, which is passed to
                        // Clock.time.
                        long timestamp = getTimestamp(row);
                        
                        if (item == null) return null;
                        
                        switch (col)
                        {
                              case 0: return Clock.time(timestamp);
                              case 1: return item.ins_id;
                              case 2: return HUI.getDbOpName(item.db_op);
                              case 3: return HUI.getStatusName(item.status);
                              
                        }
                        
                        return null;
                  }
                  

            };
            
            table = new JTable(tableModel)
            {
                  @Override
                  public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
                  {
                        if (keys.length == 0) return null;
                        
                        if (row >= keys.length || row < 0) return null;
                        
                        Object value;
                        JLabel label;
                        
                        int columncIndex = -1;
                        // Matches the view column's title against columnNames to find the model
                        // column, so the right value is shown even after the user drags the
                        // columns into a new order.
                        String key = getColumnName(col);
                        
                        for (int i = 0; i < GeneralMsgHis.this.columnNames.length; i++)
                        {
                              if (key.equals(GeneralMsgHis.this.columnNames[i]))
                              {
                                    columncIndex = i;
                                    break;
                              }
                        }
                        if (columncIndex == -1) return null;
                        
                        value = dataModel.getValueAt(row, columncIndex);
                        if (value == null) return null;
                        
                        // A new label is built for every cell that is painted, showing the value's
                        // text centered on white. A null value returns no component at all.
                        label = new JLabel(value.toString(), SwingConstants.RIGHT);
                        label.setOpaque(true);
                        
                        label.setFont(HUI.PLAIN12ENG);
                        
                        label.setBackground(Color.white);
                        label.setHorizontalAlignment(SwingConstants.CENTER);
                        return label;
                        
                  }
                  
                  @Override
                  public void valueChanged (ListSelectionEvent e)
                  {
                        try
                        {
                              super.valueChanged(e);
                              if (sorting) return;
                              int index = table.getSelectedRow();
                        }
                        catch (NullPointerException npe)
                        {
                        }
                  }
                  
                  @Override
                  public boolean isCellEditable(int rowIndex,int columnIndex)
                  {
                        return false;
                  }
            };
            // With auto-resize off, the columns keep the widths set below, and the scroll pane
            // shows a horizontal scrollbar when the columns are wider than the viewport.
            table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            
            table.addMouseListener(new MouseAdapter()
            {
                  @Override
                  public final void mouseClicked(MouseEvent e)
                  {
                  }
            });
            
            // Columns are found by title, so this loop depends on columnNames holding the titles
            // the model has just reported.
            int j = tableModel.getColumnCount();
            for (int i =0; i < j; i++)
            {
                  table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
                  table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
            }
            
            JTableHeader tableHeader = table.getTableHeader();
            tableHeader.setForeground(Color.white);
            tableHeader.setBackground(new Color(0, 0, 80));
            
            tableHeader.addMouseListener(new MouseAdapter()
            {
                  @Override
                  public final void mouseClicked (final MouseEvent e)
                  {
                        try
                        {
                              if (table.getRowCount() > 0)
                              {
                                    TableColumnModel tableColumnModel = table.getColumnModel();
                                    // The click position gives a view index. Converting it to the
                                    // model index makes sorting follow the column's data even
                                    // after the columns are reordered.
                                    int index = tableColumnModel.getColumnIndexAtX(e.getX());
                                    sortColumn = table.convertColumnIndexToModel(index);
                                    sortRows();
                              }
                        }
                        catch (NullPointerException npe)
                        {
                        }
                  }
            });
      }
      
      
      public final RecSeriesItem getItem(final int i)
      {
            // Returns null for an index outside keys; otherwise it returns the item stored under
            // that row's key, which can itself be null.
            if ( i >= keys.length || i < 0 ) return null;
            
            String itemKey = keys[i].toString();
            return (RecSeriesItem) itemMap.get(itemKey);
      }
      
      
      public final long getTimestamp(final int i)
      {
            // Gives -1 for an index out of range, a key without a dash, or a prefix that is not a
            // number.
            if (i >=keys.length || i < 0) return -1;
            
            long timestamp = -1;
            
            try{
                  // keys have the form "<timestamp>-<series id>"
                  String key = keys[i].toString();
                  if (key.indexOf("-") >= 0)
                        timestamp = java.lang.Long.parseLong(key.substring(0, key.indexOf("-")));
            }catch (Exception e) {}
            
            return timestamp;
      }
      
      
      /**
       * Synchronized together with sortRows, so an insert and a re-sort from a header click cannot
       * interleave while keys is being replaced.
       */
      public final synchronized void addItem(final RecSeriesItem item)
      {
            if (item == null) return;
            
            try
            {
                  // The key joins the current time in milliseconds and the series id. A second
                  // item with the same series id in the same millisecond therefore replaces the
                  // first one.
                  itemMap.put(System.currentTimeMillis() + "-" + item.ins_id, item);
                  // The key array is rebuilt from the whole map each time, in ascending string
                  // order. sortRows then reorders it by the current sort column.
                  itemSet = new TreeSet(itemMap.keySet());
                  keys = itemSet.toArray();
                  sortRows();
                  
            }
            catch (NullPointerException npe)
            {
            }
            catch (Exception e)
            {
            }
      }
      
      private synchronized void sortRows()
      {
            switch (sortColumn)
            {
                  case 0:
                  case 1:
                  case 2:
                  case 3:
                        // Groups rows by the value of the sort column. The TreeMap keeps those
                        // values in ascending order, and each group's TreeSet holds the row keys
                        // for that value in ascending string order.
                        TreeMap tm = new TreeMap();
                        TreeSet ts;
                        Object cp = new Object();
                        RecSeriesItem item;
                        long timestamp;
                        
                        for (int i = 0; i < keys.length; i++)
                        {
                              item = this.getItem(i);
                              timestamp = this.getTimestamp(i);
                              
                              switch (sortColumn)
                              {
                                    // Column 0 groups by the parsed timestamp, boxed as a Long.
                                    // The other columns group by the raw item field behind the
                                    // text they display.
                                    case 0: cp = timestamp; break;
                                    case 1: cp = item.ins_id; break;
                                    case 2: cp = item.db_op; break;
                                    case 3: cp = item.status; break;
                                    
                                    
                              }
                              
                              ts = (TreeSet) tm.get(cp);
                              if (ts == null)
                              {
                                    ts = new TreeSet();
                                    tm.put(cp, ts);
                              }
                              // Rebuilding the key from the timestamp and series id gives back the
                              // key that addItem stored, so getItem can still find the item after
                              // keys is replaced.
                              ts.add(timestamp + "-" + item.ins_id);
                              
                        }
                        
                        try
                        {
                              Object itemKeys[] = new Object[keys.length];
                              int j = 0;
                              
                              // walk the groups from the highest sort value down
                              Object[] objs = tm.values().toArray();
                              // Walking the groups from last to first gives descending order by
                              // sort value, while ties keep ascending key order. For example, keys
                              // "100-B", "200-C" and "200-A" sorted on time become "200-A",
                              // "200-C", "100-B".
                              for (int i = objs.length; i > 0; i--)
                              {
                                    TreeSet invTree = (TreeSet) objs[i-1];
                                    Object invKeys[] = invTree.toArray();
                                    for (int k = 0; k < invKeys.length; k++)
                                          itemKeys[j++] = invKeys[k];
                              }
                              // keys is replaced only after the new array is completely filled, so
                              // an exception caught while filling it leaves the previous order in
                              // place.
                              keys = itemKeys;
                              
                              // The flag brackets the refresh so that the table's selection
                              // handler, which can run while the rows change, returns early.
                              sorting = true;
                              tableModel.fireTableDataChanged();
                              sorting = false;
                        }
                        catch (java.lang.ClassCastException cce)
                        {
                              System.out.println("sortList.ClassCast: " + cce.getMessage());
                        }
                        catch (java.lang.NullPointerException npe)
                        {
                              System.out.println("sortList.NullPointer: " + npe.getMessage());
                        }
                        catch (java.lang.ArrayIndexOutOfBoundsException aioobe)
                        {
                              System.out.println("sortList.ArrayIndexOutOfBounds: " + aioobe.getMessage());
                        }
                        
            }
      }
      
}
