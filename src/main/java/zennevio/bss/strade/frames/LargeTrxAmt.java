/*
 * Shows a live table of orders whose price times quantity reaches a threshold, with an optional
 * net purchase figure that turns red and plays a sound when it passes an alert level. The table
 * holds only order sequence numbers. addRecord and updateDisplay fill seqSet, copy it into rows
 * and call sortList, and getValueAt looks each sequence up in the order store of db through
 * getRecordAt when a cell is drawn. sortList reorders rows by the header column last clicked, and
 * the updating flag makes LargeTrxAmtTable ignore selection events fired during that refresh.
 * updateAccount supplies the net amount that checkAlert compares against the alert field.
 */
package zennevio.bss.strade.frames;

import bss.update.v2.AccMod;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

import lordeTor.syncmon.SoundPlayer;

public class LargeTrxAmt extends StyledFrame implements ActionListener, KeyListener {

  private DB db = null;
  // mode 4 also shows the net purchase alert panel
  private int panelMode = 4;

  private SoundPlayer soundPlayer;
  /**
   * Last bought-minus-sold value from updateAccount, kept so that pressing Enter in the alert
   * field can re-check it without new account data.
   */
  private double netAmount = 0;

  Font font = new Font("新細明體", Font.PLAIN, 12);
  private NumberFormat qtyFormat    = NumberFormat.getInstance();
  private NumberFormat priceFormat  = NumberFormat.getInstance();

  private JScrollPane tableScroll = null;
  JTable table = null;
  private AbstractTableModel tableModel;
  /**
   * Order sequence numbers as Long in sorted order; a view row becomes a record only through
   * getRecordAt, which reads from the end of this array when descending is set.
   */
  Object[] rows = new Object[0];
  /**
   * Sequence numbers currently shown; as a set it drops duplicates, and rows is rebuilt from it
   * after every change.
   */
  private TreeSet seqSet = new TreeSet();
  /**
   * -1 means no row selected; LargeTrxAmtTable.valueChanged writes the selected row here.
   */
  int selectedIndex = -1;
  private int sortColumn = 0; // sort on 0-registeredTime 1-clientId 2-price*qty 3-sctyCode
  /**
   * True only while this class fires a table data change, so that LargeTrxAmtTable.valueChanged
   * leaves selectedIndex alone during the refresh.
   */
  boolean updating = false;
  private boolean soundPending = false;
  /**
   * Flips the index mapping in getRecordAt without reordering rows.
   */
  private boolean descending = false;
  /**
   * onIndexChanged picks Chinese labels when this is 2; getValueAt shows English side text only
   * when it is 1.
   */
  int language = 0;
  private PosQuantityTextField amountField = null;
  private JLabel amountLabel = null;
  private long threshold = 1000000; // display only Trx with amt >= threshold
  private JLabel netPurchaseLabel = null;
  private JTextField netPurchaseField = null;
  private JLabel     alertLabel = null;
  private PosQuantityTextField alertField = null;

  /**
   * Widths are indexed like the column name arrays, nine entries for nine columns.
   */
  private int[] minWidths = { 50, 45, 50, 30, 50, 50, 50, 20, 20 };
  private int[] prefWidths = { 55, 45, 80, 42, 32, 64, 60, 50, 45 };
  String[] columnNames;
  private String[] chiColumnNames = { Chi.TIME,
                                      Chi.CLIENT,
                                      Chi.AMT,
                                      Chi.STK,
                                      Chi.SIDE,
                                      Chi.QTY,
                                      Chi.PRICE,
                                      Chi.SEQ,
                                      Chi.USER };
  private String[] engColumnNames = { Eng.TIME,
                                      Eng.CLIENT,
                                      Eng.AMT,
                                      Eng.STK,
                                      Eng.SIDE,
                                      Eng.QTY,
                                      Eng.PRICE,
                                      Eng.SEQ,
                                      Eng.USER };

  /**
   * Column headers start in Chinese from buildTable until onIndexChanged is called.
   */
  public LargeTrxAmt(DB db, int panelMode) {

    this.setCloseable(true);
    this.setLocation(300, 350);
    this.setSize(500, 400);
    this.setResizable(true);
    this.setHeaderVisible(true);
    this.setTitleColors(Chi.topT_LARGETRXAMT, UI.PLAIN, UI.HEADER2);
    this.setHeaderHeight(18);

    this.db = db;
    this.panelMode = panelMode;
    // Quantity shows up to three decimals and drops trailing zeros, while price always shows
    // exactly three, so 12.5 prints as 12.500.
    qtyFormat.setMaximumFractionDigits(3);

    priceFormat.setMaximumFractionDigits(3);
    priceFormat.setMinimumFractionDigits(3);

    // If the sound cannot be loaded, soundPlayer stays null and playAlertSound only logs a
    // message.
    try {
      soundPlayer = new SoundPlayer("/sound/sparcle.wav");
    } catch (Exception ex) {

		}

    JPanel largetrxamtButton = new JPanel(new BorderLayout(0, 0));

    JPanel basePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
    amountField = new PosQuantityTextField(9);
    amountField.addKeyListener(this);
    CLabel.fixSize(amountField, 40, 18);
    amountLabel = new CLabel(Chi.largeTrxAmt, SwingConstants.RIGHT, Color.black);
    CLabel.fixSize(amountLabel, 135, 18);
    basePanel.add(amountLabel);
    basePanel.add(amountField);

    netPurchaseLabel = new CLabel(Chi.netPurchaseAmt, SwingConstants.RIGHT, Color.black);
    CLabel.fixSize(netPurchaseLabel, 80, 18);
    netPurchaseField = new JTextField();
    netPurchaseField.setEditable(false);
    netPurchaseField.setBackground(Color.white);
    CLabel.fixSize(netPurchaseField, 120, 18);

    alertLabel = new CLabel("Alert if amt more than", SwingConstants.RIGHT, Color.black);
    CLabel.fixSize(alertLabel, 130, 18);
    alertField = new PosQuantityTextField(11);
    alertField.setBackground(Color.white);
    CLabel.fixSize(alertField, 120, 18);
    // Default alert level; checkAlert reads the field with getValue on every check, so an edited
    // value takes effect at the next check.
    alertField.setText("40000000");
    alertField.addKeyListener(this);

    JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
    statusPanel.add(netPurchaseLabel);
    statusPanel.add(netPurchaseField);
    statusPanel.add(alertLabel);
    statusPanel.add(alertField);

    buildTable();

    tableScroll = new JScrollPane(table);

    tableScroll.getViewport().setBackground(new Color(192,192,240));

    JScrollBar jsbVer = tableScroll.getVerticalScrollBar();
    JScrollBar jsbHor = tableScroll.getHorizontalScrollBar();
    jsbVer.setPreferredSize(new Dimension(12, jsbVer.getHeight()));
    jsbHor.setPreferredSize(new Dimension(jsbHor.getWidth(), 8));

    largetrxamtButton.add(basePanel, BorderLayout.NORTH);
    largetrxamtButton.add(tableScroll, BorderLayout.CENTER);
    // The status fields are built in every mode, so applyFont and updateAccount can use them even
    // when the panel is not shown.
    if ( this.panelMode == 4)
      largetrxamtButton.add(statusPanel, BorderLayout.SOUTH);
    this.getContentPane().add(largetrxamtButton);
  }

  @Override
  public final void applyFont(Font font) {
    this.font = font;
    table.getTableHeader().setFont(font);
    this.setHeaderFont(font);
    amountLabel.setFont(font);
    netPurchaseLabel.setFont(font);
    alertLabel.setFont(font);
  }

  @Override
  public final void onIndexChanged(int language) {
    this.language = language;
    if ( this.language == 2 ) {
      columnNames = chiColumnNames;
      this.setFooterText(Chi.topT_LARGETRXAMT);
      amountLabel.setText(Chi.largeTrxAmt);
      CLabel.fixSize( amountLabel, 110,18 );
      netPurchaseLabel.setText( Chi.netPurchaseAmt );
      CLabel.fixSize( netPurchaseLabel, 75, 18 );
      alertLabel.setText( "發出警報當淨值大於" );
      CLabel.fixSize( alertLabel, 110, 18 );
    }
    else {
      columnNames = engColumnNames;
      this.setFooterText(Eng.topT_LARGETRXAMT);
      amountLabel.setText(Eng.largeTrxAmt);
      CLabel.fixSize( amountLabel, 125,18 );
      netPurchaseLabel.setText( Eng.netPurchaseAmt );
      CLabel.fixSize( netPurchaseLabel, 135, 18 );
      alertLabel.setText( "Alert if amt more than" );
      CLabel.fixSize( alertLabel, 110, 18 );
    }
    // A structure change makes JTable rebuild its columns under the new header names and lose
    // their widths, so the loop reapplies prefWidths by looking each column up by its new name.
    tableModel.fireTableStructureChanged();

    for (int i = 0; i < this.columnNames.length; ++i) {
      try {
        this.table.getColumn(this.columnNames[i]).setPreferredWidth(prefWidths[i]);
      } catch (Exception e) {
        System.out.println("Catch Exception (FutureMaginCall): " + e);
      }
    }
  }

  /**
   * Selects the first row when nothing is selected yet; the focus request runs on a separate
   * thread.
   */
  public final void focusTable() {
    if (selectedIndex == -1 && rows.length > 0) {
      selectedIndex = 0;
      table.setRowSelectionInterval(0, 0);
    }
    Thread th = new Thread() {
      public final void run() {
        table.requestFocus();
      }
    };
    th.start();
  }

  public final void applyUserData(HashMap map) {
    if ( map != null ) {

      HashSet set = new HashSet( (Collection) map.get(db.getUser()));
    }
  }

  private void buildTable() {

    columnNames = chiColumnNames;

    tableModel = new AbstractTableModel() {
      public String getColumnName(int col) {
        return columnNames[col];
      }

      public int getColumnCount() {
        return columnNames.length;
      }

      public int getRowCount() {
        return rows.length;
      }

      // Returns null for a row outside rows, a missing order store or a missing record, and
      // LargeTrxAmtTable then renders nothing for that cell.
      public Object getValueAt(int row, int col) {
        if (rows.length == 0) {
          return null;
        }
        if (row >= rows.length || row < 0) {
          return null;
        }
        if (db.getOrderScreenOM() == null) {
          return null;
        }
        OrderMonitorMod xom = getRecordAt(row);
        if ( xom == null) {
          return null;
        }
          switch (col) {
              case 0:
                  return Clock.time(xom.registeredTime);
              case 1:
                  return xom.clientId;
              case 2:
                  // Amount is price times quantity, e.g. 2.5 × 400000 gives 1,000,000, which just
                  // meets the default threshold.
                  return "$" + UI.toMoney3(xom.orderPrice * xom.orderQty);
              case 3:
                  return xom.sctyCode;
              case 4:
                  // 'B' shows buy, 'A' shows sell, and any other side shows N/A.
                  switch (xom.orderSide) {
                      case 'B':
                          return (language == 1 ? Eng.BUY : Chi.BUY);
                      case 'A':
                          return (language == 1 ? Eng.SELL : Chi.SELL);
                  }
                  return "N/A";
              case 5:
                  return qtyFormat.format(xom.orderQty);
              case 6:
                  return "$" + priceFormat.format(xom.orderPrice);
              case 7:
                  return xom.orderSeq;
              case 8:

          // A missing user id is replaced by a fixed value and written back into the record; an id
          // longer than five characters shows as "+" followed by the characters from index 4
          // onward, e.g. "ABCDEF" becomes "+EF".
          if (xom.userId == null)
            xom.userId = "2828";
          if (xom.userId.length() > 5)
            return "+" + xom.userId.substring(4);
          else
            return xom.userId;

      }
      return null;
    }
  }
  ;

  table = new LargeTrxAmtTable(this, tableModel);
  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
  table.addMouseListener(new MouseAdapter() {
    public final void mouseClicked(MouseEvent e) {
      focusTable();
      try {
        if (table.getRowCount() <= 0) {
          return;
        } // No record
        TableColumnModel tcm = table.getColumnModel();
        int x = e.getX();
        int col = tcm.getColumnIndexAtX(x);
        int columnIndex = table.convertColumnIndexToModel(col);
        // The row comes from the selection the click just made, and columnIndex is the model
        // index, so the checks below still hold after columns are dragged.
        int rowIndex = table.getSelectedRow();
        OrderMonitorMod xom = getRecordAt(rowIndex);
        if (e.getClickCount() == 2 && columnIndex == 7) { // Seq
          db.setSelection((new Long(xom.orderSeq)).longValue());
        }
        else if (e.getClickCount() == 2 && columnIndex == 1) { // Client
          // Requests the client details, then waits half a second on the event thread before
          // selecting the order.
          db.requestClientInfoOnly(xom.clientId);
          try {
            Thread.sleep(500);
          }
          catch (InterruptedException ex) {}
          db.setSelection((new Long(xom.orderSeq)).longValue());
        }
        else {
          table.repaint();
        }
      }
      catch (NullPointerException ex) {}
    }
  });

  int mc = tableModel.getColumnCount();
  for (int i = 0; i < mc; ++i) {
    table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
    table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
  }
  JTableHeader tableHeader = table.getTableHeader();
  tableHeader.setForeground(Color.white);
  tableHeader.setBackground(new Color(0, 0, 80));
  tableHeader.addMouseListener(new MouseAdapter() {
    public final void mouseClicked(MouseEvent e) {
      try {
        if (table.getRowCount() <= 0) {
          return;
            }
        TableColumnModel columnModel = table.getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(e.getX());
        // The next sortList call uses the clicked model column; columns 4 to 8 only refresh
        // without reordering.
        sortColumn = table.convertColumnIndexToModel(viewColumn);
            sortList();
          }
    catch (NullPointerException ex) {}
  }
  }
      );

    }

  /**
   * Example: with rows [10, 11, 12] and descending set, pos 0 returns the record for sequence 12.
   */
  public final OrderMonitorMod getRecordAt(int pos) {
    if (pos >= rows.length || pos < 0) {
      return null;
      }

    String seq;
    if (descending) {
      seq = ( (Long) rows[rows.length - pos - 1]).toString();
    }
    else {
      seq = ( (Long) rows[pos]).toString();
      }

    return db.getOrderScreenOM().getNewTypeRecord(seq);
    }

  public final synchronized void addRecord( OrderMonitorMod xom) {
    if (xom == null) return;

    try {

     // Orders below the threshold are never added, e.g. 9.9 × 100000 = 990,000 is skipped under
     // the default 1,000,000.
     if ( ( xom.orderPrice * xom.orderQty ) < this.threshold ) return;

      Long seq = new Long(xom.orderSeq);

      // An order in status 'C' or 'X' with nothing filled is removed if shown; if part of it
      // filled, it stays in or joins the list.
      if ( xom.orderStatus == 'C' || xom.orderStatus == 'X' ) {
        if ( xom.orderFillQty == 0 ) {
          if ( !seqSet.contains(seq) ) {
            return;
          }
          seqSet.remove(seq);
          rows = seqSet.toArray();
          sortList();
        }
        else {
          if ( seqSet.contains(seq) ) {
            return;
        }

          seqSet.add(seq);
          rows = seqSet.toArray();
          sortList();
        }
      }
      else {
          // Any other status adds the order once; an order already shown triggers no resort.
          if (!seqSet.contains(seq)) {
          seqSet.add(seq);
          rows = seqSet.toArray();
          sortList();
      }
      }
    }
    catch (Exception e) {
      UI.printIt("LargeTrxAmt-addRecord: " + e);
    }
    }

  //  Reset and re-build display from all orders
  public final synchronized void updateDisplay() {
    try {
      seqSet.clear();
      // rows briefly holds every order sequence so that getRecordAt can look records up by index;
      // the loop visits every entry, so descending does not change which orders are kept.
      rows = db.getAllSetOM().toArray();

      for (int i = 0; i < rows.length; ++i) {

              OrderMonitorMod xom = getRecordAt(i);
        if ( xom == null) continue;
        if ( ( xom.orderPrice * xom.orderQty ) < this.threshold ) continue;

        if ( xom.orderStatus == 'C' || xom.orderStatus == 'X' ) {
                if ( xom.orderFillQty == 0 ) {
                  continue;
        }
                else {
                  this.seqSet.add(new Long(xom.orderSeq));
      }
        }
        else {
          this.seqSet.add(new Long(xom.orderSeq));
    }
      }
      // seqSet now holds only the qualifying orders and replaces the temporary contents of rows.
      rows = seqSet.toArray();
      sortList();
    }
    catch (Exception e) {
      UI.printIt("LargeTrxAmt-updateDisplay: " + e);
  }
}

  /**
   * Groups sequence numbers by the sort key in a TreeMap, then writes keys from largest to
   * smallest, with ties in ascending sequence order. Example: amount sort with seq 10 at 5M and
   * seqs 12 and 11 at 2M gives [10, 11, 12].
   */
  private synchronized void sortList() {
    TreeMap map = null;
    switch (sortColumn) {
      case 0:
      case 1:
      case 2:
      case 3:
        map = new TreeMap();

      Object key = new Object();
        for (int i = 0; i < rows.length; ++i) {
        OrderMonitorMod xom = getRecordAt(i);
        switch (sortColumn) {
            case 0: {
                key = xom.registeredTime;
          break;
            }
        case 1: {
            key = new Integer(xom.clientId);
            break;
        }
        case 2: {
            key = new Double(xom.orderPrice * xom.orderQty);
            break;
        }
        case 3: {
                key = new Integer(xom.sctyCode);
            break;
          }
        }
        // Orders with equal keys share one TreeSet, so none is lost to a duplicate map key.
        TreeSet set = (TreeSet) map.get(key);
        if (set == null) {
          set = new TreeSet();
          map.put(key, set);
        }
        set.add(new Long(xom.orderSeq));
      }
        break;
      default:
        // other columns are not sorted
        updating = true;
        tableModel.fireTableDataChanged();
        updating = false;
        return;
    }

      try {
      Object[] newRowsArray = new Object[rows.length];
      int k = 0;
      Object[] sequenceSet = map.values().toArray();
      // Walking the map values from the last one gives descending key order.
      for (int a = sequenceSet.length; a > 0; --a) {
        TreeSet set = (TreeSet) sequenceSet[a - 1];
        Object[] set2Array = set.toArray();
        for (int i = 0; i < set2Array.length; ++i) {
          newRowsArray[k++] = set2Array[i];
              }
            }

      // updating is set around the data change so selection events from the refresh do not
      // overwrite selectedIndex.
      rows = newRowsArray;
            updating = true;
      tableModel.fireTableDataChanged();
            updating = false;

      }
    catch (ClassCastException ex) {
      System.out.println("sortList.ClassCast: " + ex.getMessage());
      }
    catch (NullPointerException ex) {
      System.out.println("sortList.NullPointer: " + ex.getMessage());
      }
    catch (ArrayIndexOutOfBoundsException ex) {
      System.out.println("sortList.ArrayIndexOutOfBounds: " + ex.getMessage());
      }
      }

  /**
   * Net purchase is bought minus sold, e.g. 30M bought and 5M sold gives 25M, which stays black
   * under the default 40M alert.
   */
  public final synchronized void updateAccount(AccMod am) {
    if (am == null) return;
    try {

      netPurchaseField.setText(UI.dollarSign(am.bought - am.sold));
      netAmount = am.bought - am.sold;
      checkAlert();
      }
    catch (Exception e) {}

    }

  //Action Event Handler
  public void actionPerformed(ActionEvent e) {
    // The button label and command swap between "+" and "-": a "+" press sets ascending and a "-"
    // press sets descending.
    if (e.getActionCommand().equals("+")) {
      ( (JButton) e.getSource()).setText("-");
      ( (JButton) e.getSource()).setActionCommand("-");
      descending = false;
      }
    else if (e.getActionCommand().equals("-")) {
      ( (JButton) e.getSource()).setText("+");
      ( (JButton) e.getSource()).setActionCommand("+");
      descending = true;
  }
    else {
      return;
  }
    // rows is unchanged, and only the mapping in getRecordAt flips, so a data-changed event is
    // enough to redraw.
    tableModel.fireTableDataChanged();
    table.requestFocus();
  }

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {
    if (e.getSource() == amountField) {
      switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          // Enter rebuilds the list from all orders, because lowering the threshold must bring
          // back orders that addRecord skipped.
          threshold = amountField.getValue();
          updateDisplay();
          amountField.selectAll();
          break;
      }
    }
    else if (e.getSource() == alertField) {
      switch (e.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          checkAlert();
          break;
    }
      }
    }

  /**
   * Does the same as pressing Enter in the amount field, and also writes the value into that
   * field.
   */
  public final void setThreshold(long newValue) {
    amountField.setText("" + newValue);
    threshold = newValue;
    updateDisplay();
    amountField.selectAll();
    }

  public final long getThreshold() {
    return threshold;
    }

  private void checkAlert() {
    try {
      // The comparison is strict, so a net equal to the level stays black; if the field cannot be
      // read, the colour is left unchanged.
      if (netAmount > alertField.getValue()) {
        netPurchaseField.setForeground(Color.red);
        playAlertSound();
      }
      else {
        netPurchaseField.setForeground(Color.black);
      }
    }
    catch (Exception e) {
      return;
    }

  }

  private void playAlertSound() {
    // soundPending is set only while the player thread is being started and is cleared as soon as
    // start returns; playback itself runs on that thread, off the caller's thread.
    if (soundPending) {
      return;
    }
    soundPending = true;
    try {
      Thread backgroundThread = new Thread() {
        public final void run() {
          if (soundPlayer != null) {
            UI.printIt("---> Sound Alert");
            soundPlayer.play();
        }
          else {
            UI.printIt("Sound Player is NULL!!!");
      }
        }
      };
      backgroundThread.start();
    }
    catch (Exception e) {
      UI.printIt("largeTrxAmt.startPlaySound: " + e);
  }
    soundPending = false;
}

}
