/*
 * Shows futures deals from an FODealScreen in a JTable whose rows are key strings of the form
 * series_id-tx_nbr, and getDeal splits each key to fetch the record behind every cell. loadDeals
 * and addDeal collect the keys. renewTable picks the subset to show from the mode, the filter text
 * and the current request client, then sortList puts the newest created_time first. The state
 * field marks a load in progress, and renewTable and addDeal wait while it reads 1. In mode 2 only
 * deals whose client is the current user are kept and the last column is hidden; mode 4 adds
 * Enter-key class changes and CSV export.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.HeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.sql.Time;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.jnlp.a_2;
import javax.jnlp.FileContents;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.ae.TradeClass;

import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;

public class FutureTradePane extends JPanel {
  /**
   * Clients whose deals the current user may also see in the unfiltered default view of
   * renewTable; replaced as a whole by setAllowedClients.
   */
  private HashSet allowedClients = new HashSet();
  /**
   * Last filter given to renewTable, reused when addDeal or setDealScreen redraws; empty means no
   * filter.
   */
  private String filterText = "";
  private FODealScreen dealScreen = null;
  JTable table = null;
  AbstractTableModel tableModel = null;
  private NumberFormat numberFormat = NumberFormat.getInstance();
  private NumberFormat fixedNumberFormat = NumberFormat.getInstance();
  /**
   * 1 while loadDeals is collecting keys, -1 otherwise; read and written only through updateState.
   */
  private int state = -1;
  /**
   * Set while sortList reorders rows so the resulting selection events do not overwrite
   * selectedRow.
   */
  boolean ignoreSelection = false;
  /**
   * Every series_id-tx_nbr key accepted so far, kept sorted; nothing removes entries, so keys
   * accumulate across loads and adds.
   */
  private TreeSet dealKeys = new TreeSet();
  /**
   * Keys currently shown, in display order; row i of the table is the deal for rows[i].
   */
  private Object[] rows = new Object[0];
  /**
   * Array copy of dealKeys, refreshed after each load or add and scanned by renewTable.
   */
  private Object[] allKeys = new Object[0];
  String[] columnNames;
  private String[] chiColumnNames;
  private String[] engColumnNames;
  /**
   * Preferred pixel widths by model column index, in the same order as the two name arrays.
   */
  private int[] columnWidths;
  /**
   * Row of the highlighted deal, or -1 for none; it drives the selection colours and is the target
   * of Enter in mode 4.
   */
  int selectedRow = -1;
  int mode = 2;
  /**
   * 1 selects English text and 2 Chinese, both for headers and for the YES/NO cells.
   */
  int language = 2;
  Font font = UI.PLAIN12;
  DB db;
  private int pendingCount = 0;
  private boolean loaded = false;

  /**
   * buildTable runs last because it reads the name arrays, the widths and the mode set above.
   */
  public FutureTradePane(DB db, int mode)
  {
    String[] fileTypes = { "csv" };

    chiColumnNames = new String[] { Chi.TIME, Chi.CLIENT, Chi.ftmSTK, Chi.fmNAME, Chi.ftmBUY, Chi.ftmSELL, Chi.PRICE, Chi.STATUS, Chi.tmCNFM, Chi.tmCTIME, Chi.SEQ, Chi.tmREF, Chi.USER, Chi.ACC, Chi.BROKER, Chi.MANUAL };

    engColumnNames = new String[] { Eng.TIME, Eng.CLIENT, Eng.ftmSTK, Eng.fmNAME, Eng.ftmBUY, Eng.ftmSELL, Eng.PRICE, Eng.STATUS, Eng.tmCNFM, Eng.tmCTIME, Eng.SEQ, Eng.tmREF, Eng.USER, Eng.ACC, Eng.BROKER, Eng.MANUAL };

    columnWidths = new int[] { 55, 40, 80, 100, 32, 32, 50, 32, 32, 55, 140, 80, 70, 32, 90, 75 };
    this.db = db;
    this.mode = mode;
    setLayout(new BorderLayout(0, 0));
    // Up to three decimals, so 1.5 prints as 1.5 and 1.23456 as 1.235.
    this.numberFormat.setMaximumFractionDigits(3);
    this.fixedNumberFormat.setMaximumFractionDigits(3);
    this.fixedNumberFormat.setMinimumFractionDigits(3);
    buildTable();
  }

  /**
   * Rereads every header text from the model, so it picks up the current columnNames, and installs
   * a fresh header renderer with the current font. Any exception is dropped, so a font or language
   * change never fails its caller.
   */
  private void updateHeaders()
  {
    try {
      Enumeration e = this.table.getColumnModel().getColumns();
      while (e.hasMoreElements()) {
        TableColumn c = (TableColumn)e.nextElement();
        c.setHeaderValue(this.tableModel.getColumnName(c.getModelIndex()));
        c.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, this.font));
      }
      this.table.getTableHeader().repaint();
    }
    catch (Exception e) {
    }
  }

  /**
   * The table font is also used by prepareRenderer, but only for columns 3 and 8 when the language
   * is 2.
   */
  public final void updateFont(Font font) {
    this.font = font;
    this.table.setFont(font);
    updateHeaders();
  }

  /**
   * Any value other than 1 or 2 keeps the current header names but is still stored, which changes
   * the YES/NO text and the fonts the renderer picks.
   */
  public final void setLanguage(int language) {
    this.language = language;
    switch (language) {
    case 1:
      this.columnNames = this.engColumnNames;
      break;
    case 2:
      this.columnNames = this.chiColumnNames;
      break;
    default:
      break;
    }
    updateHeaders();
  }

  /**
   * Splits the row key at its first dash and parses the rest as the transaction number, so key
   * ABC-42 looks up series ABC, transaction 42. An index out of range, including -1, or a missing
   * screen gives null.
   */
  private FODeal getDeal(int index) {
    if (this.dealScreen == null)
      return null;
    if ((index >= 0) && (index < this.rows.length)) {
      String key = (String)this.rows[index];
      return this.dealScreen.getRecord(key.substring(0, key.indexOf("-")), 
        Integer.parseInt(key.substring(key.indexOf("-") + 1)));
    }
    return null;
  }

  private void buildTable()
  {
    this.columnNames = chiColumnNames;

    this.tableModel = new AbstractTableModel() {
      public String getColumnName(int col) {
        // Uses getColumnCount as the bound, so in mode 2 the hidden last column reports a
        // placeholder name instead of its real one.
        if ((col >= 0) && (col < FutureTradePane.this.tableModel.getColumnCount())) {
          return FutureTradePane.this.columnNames[col];
        }
        return "Col " + col;
      }

      public int getColumnCount()
      {
        // With 16 names, mode 2 shows 15 columns and every other mode shows 16.
        if (FutureTradePane.this.mode != 2) {
          return FutureTradePane.this.columnNames.length;
        }

        return FutureTradePane.this.columnNames.length - 1;
      }

      public int getRowCount() {
        return FutureTradePane.this.rows.length; } 
      public Object getValueAt(int row, int column) { FODeal deal;
        if ((deal = FutureTradePane.this.getDeal(row)) == null)
          return null;
        // Cases follow the order of the name arrays; a row whose deal cannot be found gives null
        // for every column.
        switch (column) {
        case 0:
          return FutureTradePane.formatTime(deal.created_time);
        case 1:
          return deal.client;
        case 2:
          return deal.series_id;
        case 3:
          return FutureTradePane.this.describeId(deal.series_id);
        case 4:
          // Side B fills the buy column and side A the sell column, and any other side shows a
          // dash in both.
          switch (deal.bs) {
          case 'A':
            return "-";
          case 'B':
            return FutureTradePane.this.numberFormat.format(deal.deal_qty);
          }
          return "-";
        case 5:
          switch (deal.bs) {
          case 'A':
            return FutureTradePane.this.numberFormat.format(deal.deal_qty);
          case 'B':
            return "-";
          }
          return "-";
        case 6:
          return FutureTradePane.this.numberFormat.format(deal.deal_price);
        case 7:
          return String.valueOf(deal.tx_state);
        case 8:
          // English text only when language is 1; every other value gets the Chinese text.
          if (deal.confirmed) {
            if (FutureTradePane.this.language == 1) {
              return Eng.YES;
            }
            return Chi.YES;
          }
          if (FutureTradePane.this.language == 1) {
            return Eng.NO;
          }
          return Chi.NO;
        case 9:
          return Clock.time(deal.confirmed_time);
        case 10:
          return deal.order_nbr;
        case 11:
          return String.valueOf(deal.tx_nbr);
        case 12:
          return deal.user;
        case 13:
          return Eng.ftmFUTURE;
        case 14:
          return deal.pos_acc;
        case 15:
          return deal.acc;
        }return null; } 
      };
    // In mode 4 only releasing Enter opens the class dialog; other keys keep normal table
    // handling.
    this.table = new JTable(this.tableModel) { public void processKeyEvent(KeyEvent e) {
          if (FutureTradePane.this.mode == 4) {
            // In mode 4, Enter presses and typed events are neither passed on nor acted on, so the
            // table's usual move to the next row does not happen.
            if (e.getKeyCode() != KeyEvent.VK_ENTER) {
              super.processKeyEvent(e);
            }
            else if (e.getID() == KeyEvent.KEY_RELEASED) {
              FODeal deal = FutureTradePane.this.getDeal(FutureTradePane.this.selectedRow);
              char[] ret;
              // A null result sends nothing. Otherwise the first three characters of the result go
              // with the selected deal to db.chgFutureClass, so the array must hold at least
              // three.
              if ((ret = TradeClass.set(FutureTradePane.this)) != null) {
                FutureTradePane.this.db.chgFutureClass(
                  FutureTradePane.this.getDeal(FutureTradePane.this.selectedRow), 
                  ret[0], ret[1], ret[2]);
              }
            }
          }
          else
            super.processKeyEvent(e);
        }

        // Copies the table's selected row into selectedRow unless sortList is reordering; a
        // NullPointerException raised here is dropped.
        public void valueChanged(ListSelectionEvent e)
        {
          try {
            super.valueChanged(e);
            if (FutureTradePane.this.ignoreSelection)
              return;
            FutureTradePane.this.selectedRow = FutureTradePane.this.table.getSelectedRow();
          }
          catch (NullPointerException npe) {
          }
        }

        // Builds a new label for each cell instead of using the passed renderer. The view column
        // is mapped back to a model index by matching its header text against columnNames, so the
        // lookup relies on header names that are unique and match the current language.
        public Component prepareRenderer(TableCellRenderer renderer, int r, int c)
        {
          FODeal rec;
          if ((rec = FutureTradePane.this.getDeal(r)) == null)
            return null;
          int col = -1;
          String colName = FutureTradePane.this.table.getColumnName(c);
          for (int i = 0; i < FutureTradePane.this.tableModel.getColumnCount(); i++) {
            if (FutureTradePane.this.columnNames[i].equals(colName)) {
              col = i;
              break;
            }
          }
          // An unmatched header name or a missing value returns null instead of a component.
          if (col == -1)
            return null;
          Object contents;
          if ((contents = dataModel.getValueAt(r, col)) == null)
            return null;
          CLabel cell = new CLabel(contents.toString(), CLabel.CENTER, UI.TEXTCOLOR);

          // Cases 3 and 8 fall through to the default unless the language is 2: in Chinese they
          // get the pane font, and all other cells get UI.engFont.
          switch (col) {
          case 3:
          case 8:
            if (FutureTradePane.this.language == 2) {
              cell.setFont(FutureTradePane.this.font);
              break;
            }
          default:
            cell.setFont(UI.engFont);
          }
          cell.setOpaque(true);

          // The time column's tooltip shows the date part of created_time.
          if (col == 0) {
            cell.setToolTipText(FutureTradePane.formatDate(rec.created_time));
          }
          // Selection colours win. Otherwise confirmed deals use UI.CONFIRMED and unconfirmed ones
          // UI.COMPLETE.
          if (FutureTradePane.this.selectedRow == r) {
            cell.setBackground(UI.SELECTEDBG);
            cell.setForeground(UI.SELECTEDFG);
          }
          else if (rec.confirmed) {
            cell.setBackground(UI.CONFIRMED);
          } else {
            cell.setBackground(UI.COMPLETE);
          }
          return cell;
        }
      };
    // 0 is JTable.AUTO_RESIZE_OFF, so columns keep the preferred widths set below and the scroll
    // pane scrolls sideways.
    this.table.setAutoResizeMode(0);
    this.table.getTableHeader().setForeground(Color.white);
    this.table.getTableHeader().setBackground(UI.DEEPBLUE);
    // Columns are looked up by header name, which at this point is the Chinese name chosen at the
    // start of buildTable.
    for (int i = 0; i < this.tableModel.getColumnCount(); i++) {
      this.table.getColumn(this.columnNames[i]).setPreferredWidth(this.columnWidths[i]);
    }
    JScrollPane jsp = new JScrollPane(this.table);
    jsp.getViewport().setOpaque(true);
    jsp.getViewport().setBackground(UI.PANELBG);
    JScrollBar vsp = jsp.getVerticalScrollBar();
    JScrollBar hsp = jsp.getHorizontalScrollBar();
    // Scroll bars are narrowed to 8 pixels; the other dimension is whatever size the bar had at
    // build time.
    vsp.setPreferredSize(
      new Dimension(8, vsp.getHeight()));
    hsp.setPreferredSize(
      new Dimension(hsp.getWidth(), 8));
    add(jsp);
  }

  /**
   * A null screen is ignored. The first screen is adopted whole and loaded. Later screens are
   * merged record by record through addDeal without redrawing, and a single renewTable then
   * redraws once.
   */
  public final synchronized void setDealScreen(FODealScreen screen)
  {
    if (screen != null)
    {
      // The selected deal is read before the rows change so that its new row can be found
      // afterwards.
      FODeal bcast = getDeal(this.selectedRow);
      if (this.dealScreen == null)
      {
        this.dealScreen = screen;
        loadDeals();
      }
      else {
        Hashtable rec = screen.getALL();
        Enumeration e = rec.keys();
        while (e.hasMoreElements())
          try {
            FODeal deal = (FODeal)rec.get(e.nextElement());
            addDeal(deal, false);
          }
          catch (ClassCastException cce) {
          }
          catch (NumberFormatException nfe)
          {
          }
      }
      renewTable(this.filterText);
      if (bcast != null) {
        // Reselects the first row with the same side and transaction number; when none matches,
        // selectedRow is reset to -1.
        for (int i = 0; i < this.rows.length; i++) {
          FODeal deal = getDeal(i);
          if ((deal!=null) &&(deal.bs == bcast.bs) && (deal.tx_nbr == bcast.tx_nbr)) {
            this.table.setRowSelectionInterval(i, i);
            this.selectedRow = i;
            return;
          }
        }
      }
      this.selectedRow = -1;
    }
  }

  /**
   * Only -1 and 1 change the state; any other argument, such as the 0 passed by renewTable and
   * addDeal, only reads it. After updateState(1), updateState(0) returns true; after
   * updateState(-1), it returns false.
   */
  private synchronized boolean updateState(int newState)
  {
    switch (newState) {
    case -1:
    case 1:
      this.state = newState;
    }

    switch (this.state) {
    case 1:
      return true;
    }

    return false;
  }

  /**
   * Marks the state busy and adds a key for each record in the screen, in mode 2 only for records
   * whose client is the current user. It then refreshes allKeys and clears the state. A record
   * that fails with a cast, number or null error is skipped on its own, and the table is not
   * redrawn here.
   */
  private synchronized void loadDeals()
  {
    if (this.dealScreen == null)
    {
      return;
    }

    updateState(1);
    Hashtable ht = this.dealScreen.getALL();
    Enumeration e = ht.keys();
    while (e.hasMoreElements())
      try {
        FODeal deal = (FODeal)ht.get(e.nextElement());
        if (this.mode == 2) {
          if (this.db.getUser().equals(deal.client)) {
            this.dealKeys.add(deal.series_id + "-" + deal.tx_nbr);
          }
        }
        else
          this.dealKeys.add(deal.series_id + "-" + deal.tx_nbr);
      }
      catch (ClassCastException cce)
      {
      }
      catch (NumberFormatException nfe) {
      }
      catch (NullPointerException npe) {
      }
    // Rebuilt from all of dealKeys, including keys added by earlier loads.
    this.allKeys = this.dealKeys.toArray();
    updateState(-1);
    return;
  }

  /**
   * Chooses which keys to show, sorts them and tells the model that all data changed.
   */
  public final synchronized void renewTable(String filterText)
  {
    // Waits in 50 ms steps while state reads 1; interrupts are ignored.
    while (updateState(0)) {
      try {
        Thread.sleep(50L);
      }
      catch (InterruptedException e)
      {
      }
    }
    try
    {
      this.filterText = filterText;
      TreeSet keys = new TreeSet();

      String tempKey2 = null;
      String tempKey3 = null;
      String currentRequestClient = this.db.getCurrentRequestClient();
      String alt_user = this.db.getUser();

      // A filter holding a slash is read as order-series-side and expanded into two keys. For
      // 7-ABCD/EF-A: tempS1 is ABCD, tempS2 drops the two characters before the slash and appends
      // what follows it, giving ABEF. So tempKey2 is 7-ABCD-B and tempKey3 is 7-ABEF-A. Side
      // letters other than A or B leave both keys null.
      if ((filterText.length() > 0) && (filterText.indexOf("/") != -1)) {
        char bs = ' ';
        String orderNbr = filterText.substring(0, filterText.indexOf("-"));
        String rest = filterText.substring(filterText.indexOf("-") + 1);
        String series = rest.substring(0, rest.indexOf("-"));
        bs = rest.substring(rest.indexOf("-") + 1).charAt(0);

        String tempS1 = series.substring(0, series.indexOf("/"));
        String tempS2 = series.substring(0, series.indexOf("/") - 2) + 
          series.substring(series.indexOf("/") + 1);

        switch (bs) {
        case 'A':
          tempKey2 = orderNbr + "-" + tempS1 + "-B";
          tempKey3 = orderNbr + "-" + tempS2 + "-A";
          break;
        case 'B':
          tempKey2 = orderNbr + "-" + tempS1 + "-A";
          tempKey3 = orderNbr + "-" + tempS2 + "-B";
        }

      }

      // Without filter text the branches are tried in order: mode 2, then a specific request
      // client, then mode 4, then the per-user default.
      if ((this.mode == 2) && (filterText.length() == 0)) {
        keys.addAll(this.dealKeys);
      }
      else if ((currentRequestClient.length() > 0) && 
        (!currentRequestClient.equals("ALL")) && (filterText.length() == 0)) {
        for (int i = 0; i < this.allKeys.length; i++) {
          FODeal ht=null;
          String key = (String)this.allKeys[i];
          try {
            ht= this.dealScreen.getRecord(
                    key.substring(0, key.indexOf("-")),
                    Integer.parseInt(key.substring(key.indexOf("-") + 1))
                  );
          }
          catch (NullPointerException npe) {
            ht = null;
          }
          
          if ((ht != null) && (currentRequestClient.equals(ht.client))) {
            keys.add(this.allKeys[i]);
          }
        }
      }
      else if ((this.mode == 4) && (filterText.length() == 0)) {
        keys.addAll(this.dealKeys);
      }
      else {
        for (int i = 0; i < this.allKeys.length; i++) {
          FODeal ht=null;
          String key = (String)this.allKeys[i];
          try {
            ht=this.dealScreen.getRecord(
                      key.substring(0, key.indexOf("-")),
                    Integer.parseInt(key.substring(key.indexOf("-") + 1))
                  );
          }
          catch (NullPointerException npe) {
            ht = null;
          }
          
          if (ht != null) {
            // A deal matches when its order_nbr-series_id-side text equals either expanded key or,
            // when no expansion applies, the whole filter text.
            if (filterText.length() > 0) {
              if (tempKey2 != null) {
                if ((ht.order_nbr + "-" + ht.series_id + "-" + 
                  ht.bs)
                  .equals(tempKey2)) {
                  keys.add(this.allKeys[i]);
                }
                if ((ht.order_nbr + "-" + ht.series_id + "-" + 
                  ht.bs)
                  .equals(tempKey3)) {
                  keys.add(this.allKeys[i]);
                }
              }
              else if ((ht.order_nbr  + "-" + ht.series_id + "-" + 
                ht.bs).equals(filterText)) {
                keys.add(this.allKeys[i]);
              }
            }
            else {
              // Null user and updated_by are defaulted on the stored record itself, not on a copy,
              // before being compared with the current user.
              if (ht.user == null) {
                ht.user = "2828";
              }
              if (ht.updated_by == null) {
                ht.updated_by = "2828";
              }
              // The default view keeps deals entered by, updated by or belonging to the current
              // user, plus deals of any allowed client.
              if ((ht.user.equals(alt_user)) || 
                (ht.updated_by.equals(alt_user)) || 
                (ht.client.equals(alt_user)) || 
                (this.allowedClients.contains(ht.client))) {
                keys.add(this.allKeys[i]);
              }
            }
          }
        }
      }
      // Sorting runs with ignoreSelection set so that row changes do not move selectedRow.
      this.rows = keys.toArray();
      this.ignoreSelection = true;
      sortList();
      this.ignoreSelection = false;
      this.tableModel.fireTableDataChanged();
    }
    catch (ArrayIndexOutOfBoundsException e) {
      UI.printIt("renewTable - ArrayIndexOutOfBounds:\n");
      e.printStackTrace();
    }
  }

  /**
   * Stores one deal and its key, and redraws only when update is true; setDealScreen passes false
   * so that a merge redraws once at the end. A null client becomes 99999 and a null user 2828 on
   * the passed object itself.
   */
  public final synchronized void addDeal(FODeal deal, boolean update)
  {
    while (updateState(0)) {
      try {
        Thread.sleep(50L);
      }
      catch (InterruptedException e)
      {
      }
    }
    FODeal ht;
    String alt_user = this.db.getUser();

    if (deal.client == null) {
      deal.client = "99999";
    }
    if (deal.user == null) {
      deal.user = "2828";
    }
    // In mode 2 a deal for another client is dropped before it reaches the screen or the key set.
    if ((this.mode == 2) && (!alt_user.equals(deal.client))) {
      return;
    }
    // With no screen yet, a new one is created holding only this deal, and loadDeals then adds its
    // key.
    if (this.dealScreen == null) {
      this.dealScreen = new FODealScreen();
      this.dealScreen.newRecord(deal);
      loadDeals();
    }
    else {
      // The stored record is replaced when absent or when the incoming seq_nbr is equal or higher:
      // with stored 5, incoming 5 or 6 replace it and incoming 4 is ignored. The key is added
      // either way.
      if (((ht = this.dealScreen.getRecord(deal.series_id, deal.tx_nbr)) == null) || 
        (ht.seq_nbr <= deal.seq_nbr)) {
        this.dealScreen.newRecord(deal);
      }
      this.dealKeys.add(deal.series_id + "-" + deal.tx_nbr);
      this.allKeys = this.dealKeys.toArray();
    }
    if (update)
      renewTable(this.filterText);
  }

  /**
   * Groups row keys by created_time in a TreeMap and reads the groups from the highest time string
   * down, so newer deals come first when the time strings share one width. Keys within one group
   * stay in ascending string order: times T2 > T1 with keys b and a at T2 and c at T1 give a, b,
   * c.
   */
  private void sortList()
  {
    TreeMap chunks = new TreeMap();
    TreeSet chunk;
    for (int i = 0; i < this.rows.length; i++) {
      FODeal deal = getDeal(i);
      String time = deal.created_time;
      if ((chunk = (TreeSet)chunks.get(time)) == null) {
        chunk = new TreeSet();
        chunks.put(time, chunk);
      }
      chunk.add(deal.series_id + "-" + deal.tx_nbr);
    }

    try
    {
      // The group keys are rebuilt from each deal's series_id and tx_nbr, and newList has one slot
      // per current row.
      Object[] newList = new Object[this.rows.length];
      int count = 0;
      Object[] times = chunks.values().toArray();
      for (int i = times.length; i > 0; i--) {
        Object[] keys = ((Collection)times[(i - 1)]).toArray();
        for (int j = 0; j < keys.length; j++)
          newList[(count++)] = keys[j];
      }
      this.rows = newList;
    }
    catch (ClassCastException cce) {
      UI.printIt("sortList.ClassCast: " + cce.getMessage());
    }
    catch (NullPointerException npe) {
      UI.printIt("sortList.NullPointer: " + npe.getMessage());
    }
    catch (ArrayIndexOutOfBoundsException aioobe)
    {
      UI.printIt("sortList.ArrayIndexOutOfBounds: " + 
        aioobe.getMessage());
    }
  }

  /**
   * Characters 8 to 13 become hh:mm:ss, so a string ending 123456 after eight leading characters
   * gives 12:34:56. Shorter strings throw StringIndexOutOfBoundsException.
   */
  public static String formatTime(String time) {
    return time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + 
      time.substring(12, 14);
  }

  /**
   * Characters 0 to 7 become a dotted form, so 12345678 gives 1234.56.78.
   */
  public static String formatDate(String time) {
    return time.substring(0, 4) + "." + time.substring(4, 6) + "." + 
      time.substring(6, 8);
  }

  public final void exportCsv()
  {
    // Export is offered only in mode 4. Without both JNLP file services the user picks the file
    // in a file chooser.
    if (this.mode != 4)
      return;
    // Writes every deal in the screen in Hashtable order, not in table order, and ignores the
    // current filter.
    if (this.dealScreen != null)
    {
      FileContents fileContents;
      PrintWriter writer;
      Hashtable ht;
      Enumeration e;
      a_2 saveService = null;
      a_2 openService = null;
      try {
        // Both lookups must succeed or the chooser path is used; the lookups throw
        // UnavailableServiceException when the JNLP services are not available.
        saveService = 
          (a_2)ServiceManager.lookup("javax.jnlp.FileSaveService");
        openService = 
          (a_2)ServiceManager.lookup("javax.jnlp.FileOpenService");
      }
      catch (UnavailableServiceException use)
      {
        saveService = null;
        openService = null;
      }

      javax.swing.JFileChooser chooser = null;
      if ((saveService == null) || (openService == null))
      {
        chooser = new javax.swing.JFileChooser();
        chooser.setSelectedFile(new java.io.File("futures_trades.csv"));
        // Cancelling the chooser ends the export without writing anything.
        if (chooser.showSaveDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION)
          return;
      }

      try
      {
        if (chooser != null) {
          writer = new PrintWriter(chooser.getSelectedFile());
        } else {
        // A null from either call ends the export; the contents from the second call are the ones
        // written.
        fileContents = openService.b();
        if (fileContents == null) {
          return;
        }
        if ((fileContents = saveService.c()) == null) {
          return;
        }

        System.out.println("Writing file " + fileContents.getName() + "...");

        writer = new PrintWriter(fileContents.getOutputStream());
        }
        writer.write("TIME,CLIENT,STOCK,SIDE,QTY,PRICE,USER ID,A/C,USER GROUP,UPDATE BY,INTERNET\n");
        ht = this.dealScreen.getALL();
        e = ht.keys();
        while (e.hasMoreElements()) {
          FODeal deal = (FODeal)ht.get(e.nextElement());
          // asof_time is parsed as epoch milliseconds and written through java.sql.Time as
          // hh:mm:ss in the local time zone.
          Time time = new Time(Long.parseLong(deal.asof_time));
          writer.write(time.toString() + ",");
          writer.write(deal.client + ",");
          writer.write(deal.series_id + ",");
          // Side A is written as SELL and B as BUY, matching the table's sell and buy columns; any
          // other side leaves the field empty.
          switch (deal.bs) {
          case 'A':
            writer.write("SELL,");
            break;
          case 'B':
            writer.write("BUY,");
            break;
          default:
            writer.write(",");
            break;
          }
          writer.write(deal.deal_qty + "," + deal.deal_price + "," + 
            deal.user + ",");
          // acc_type 1 is written as MARGIN and 0 as CASH; any other code leaves the field empty.
          switch (deal.acc_type) {
          case '\001':
            writer.write("MARGIN,");
            break;
          case '\0':
            writer.write("CASH,");
            break;
          default:
            writer.write(",");
          }
          writer.write("\n");
        }
        writer.close();
      } catch (Exception ex) {
        // Any failure prints its stack trace and ends the export.
        ex.printStackTrace();
        return;
      }
    }
  }

  /**
   * An empty id returns an empty string without calling db; otherwise db.setDescribeID supplies
   * the name shown in column 3.
   */
  public final String describeId(String sctyId) {
    String description = "";
    if (sctyId.length() != 0) {
      description = this.db.setDescribeID(sctyId);
    }
    return description;
  }

  public final JTable getTable() {
    return this.table;
  }

  public final AbstractTableModel getTableModel()
  {
    return this.tableModel;
  }

  /**
   * Copies the collection stored under the current user's id; a user missing from the map gets an
   * empty set. The change takes effect at the next renewTable.
   */
  public final void setAllowedClients(HashMap map)
  {
    this.allowedClients = new HashSet((Collection)map.getOrDefault(this.db.getUser(), new HashSet()));
  }

  /**
   * Empties only the displayed rows; dealKeys and allKeys are kept, so the next renewTable shows
   * those deals again.
   */
  public final void clearRows()
  {
    this.rows = new Object[0];
    if (this.tableModel != null)
      this.tableModel.fireTableDataChanged();
  }
}
