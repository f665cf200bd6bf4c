/*
 * Shows a table of preset orders and sends them, one at a time or in bulk, through the trading
 * interface `trx`. Each `PresetOrder` in `orders` is one table row, and the model adds one blank
 * row while the list is below `maxOrders`. Clicks on the Buy/Sell columns fill the side, price and
 * quantity from the quote snapshot `sctyShortProvider` and from static lot data. The SP column
 * toggles the order status and re-checks its price, and the Status column sends the row. Bulk
 * sends run on a worker thread guarded by `sending`, started by `onTradingStatus` or
 * `sendOpeningOrders`. In account mode 2, orders for the logged-in user can also be imported from
 * a CSV file.
 */
package zennevio.bss.adv;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.ams.SctyShort;
import hk.com.symevel.quot.typeimple.SmMap;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfSctyShort;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.NumberTextField;
import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.PosQuantityTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import trade.StaticInfo;

/**
 * Panel for preset pre-open orders.
 */

public class PCltMon
    extends JPanel {
  /**
   * Mutable row record. Each constructor sets only its one argument; the other fields are filled
   * later by `setSide`, the CSV import, table edits or clicks.
   */
  final class PresetOrder {
    /**
     * @param stockCode_p Integer
     */
    public PresetOrder(Integer stockCode_p) {
      stockCode = stockCode_p;
    }

    /**
     * @param accountNo_p String
     */
    public PresetOrder(String accountNo_p) {
      accountNo = accountNo_p;
    }

    public Integer stockCode = null;
    public String accountNo = "";
    public int ac = 0;
    public char side = ' ';
    public float price = 0.0f;
    public long quantity = 0;
    public char status = 'E'; // 'E' or 'S'
    // 'S' sent
    public char sentState = ' ';
    /**
     * Stays 0 until filled from `StaticInfo.maxLot`; `setSide` copies it into `quantity` as the
     * default order size.
     */
    public long lotSize = 0;
  }

  private AbstractTableModel tableModel;
  JTable table;
  private Frame frame;
  private JPasswordField passwordField = new JPasswordField();
  private JLabel pwdLabel = new JLabel(Chi.PWD, SwingConstants.RIGHT);
  private JLabel noTxPwdLabel = new JLabel(Chi.NOTXPWD, SwingConstants.CENTER);
  private JButton setPwdButton = new JButton(Chi.SETPWD);
  private JButton importButton = new JButton("\u532f\u5165\u8cc7\u6599");
  JCheckBox autoCheckBox = new JCheckBox(Chi.AUTO, true);
  ImageIcon boxEIcon = new ImageIcon(Commander.class.getResource("/boxE.gif"));
  ImageIcon boxFIcon = new ImageIcon(Commander.class.getResource("/boxF.gif"));

  DefaultCellEditor numberEditor;
  DefaultCellEditor posQuantityEditor;
  DefaultCellEditor floatEditor;
  LineBorder yellowBorder = new LineBorder(Color.yellow);
  LineBorder plainBorder = new LineBorder(UI.PLAIN);
  Color highlightColor = new Color(160, 160, 0);

  IfSctyShort sctyShortProvider = null;
  IfTRX trx = null;
  /**
   * Mode 2 adds the import controls, makes the Client column read-only and makes `addStock` fill
   * the account with the logged-in user.
   */
  int accountMode = 3;
  private int delaySeconds = 2;
  /**
   * True only while `refreshTable` fires the data-changed event; it is set and cleared inside the
   * same synchronized call.
   */
  boolean refreshing = false;
  /**
   * Set under the monitor by the bulk-send methods and cleared by their worker thread when its
   * loop ends, so a second trigger during a run is dropped rather than queued.
   */
  private boolean sending = false;

  /**
   * 1 selects English and 2 selects Chinese in `setLanguage`; the default 2 matches the Chinese
   * arrays the constructor installs.
   */
  int language = 2;
  int anchorIndex = -1;
  /**
   * The click handler takes its order from this index rather than from the clicked point; at -1
   * the list lookup throws and the click is ignored.
   */
  int selectedRow = -1;
  /**
   * Raw list of `PresetOrder`; the list index equals the table row index.
   */
  ArrayList orders = new ArrayList(30);
  public int maxOrders = 10;
  /**
   * Index 0 is shown when a buy is pulled down to the best ask, and index 1 when a sell is pulled
   * up to the best bid (see `checkPriceLimit`).
   */
  private String[] messages;
  private String[] chiMessages = {
      "\u82e5\u8cb7\u50f9 > \u5e02\u5834\u6cbd\u50f9\uff0c\u8acb\u9078\u7528\u7279\u5225\u8cb7\u76e4",
      "\u82e5\u6cbd\u50f9 < \u5e02\u5834\u8cb7\u50f9\uff0c\u8acb\u9078\u7528\u7279\u5225\u6cbd\u76e4"};
  private String[] engMessages = {
      "Please set Special Buy for Price > best Ask",
      "Please set Special Sell for Price < best Bid"};

  /**
   * Parallel to both column-name arrays: entry i is the preferred and minimum width of column i,
   * so all three arrays must keep 13 entries.
   */
  private int[] columnWidths = {
      38, 38, 38, 85, 45, 45, 45, 30, 30, 50, 50, 28, 60};
  /**
   * The current header array. Columns are looked up by these names, so swapping arrays needs a
   * structure-changed event before widths are set again.
   */
  String[] columnNames;
  private String[] chiColumnNames = {"\u5ba2\u6236", "\u6236\u53e3", "\u80a1\u7968", "\u540d\u7a31", "\u8cb7\u50f9", "\u73fe\u50f9",
      "\u6cbd\u50f9", "\u8cb7\u5165", "\u6cbd\u51fa", "\u6578\u91cf",
      "\u50f9\u9322", "\u7279\u5225", "\u72c0\u6cc1"};
  private String[] engColumnNames = {"Client", "A/C", "Scty", "Name", "Bid",
      "Nominal", "Ask",
      "Buy", "Sell", "Qty", "Price", "SP",
      "Status"};

  /**
   * applyFont
   */
  public final void applyFont(Font font_p) {
    this.table.getTableHeader().setFont(font_p);
    this.setPwdButton.setFont(font_p);
    this.importButton.setFont(font_p);
    this.pwdLabel.setFont(font_p);
    this.noTxPwdLabel.setFont(font_p);
  }

  /**
   * PCltMon
   */
  @SuppressWarnings("unchecked")
  public PCltMon(IfSctyShort sctyShortProvider_p, Frame frame_p, int accountMode_p) {
    new LineBorder(UI.DOWN);
    new LineBorder(UI.UP);
    Font font = UI.PLAIN12;
    this.frame = frame_p;
    this.setLayout(new BorderLayout());

    this.sctyShortProvider = sctyShortProvider_p;
    this.accountMode = accountMode_p;

    this.numberEditor = new DefaultCellEditor(new NumberTextField());
    this.posQuantityEditor = new DefaultCellEditor(new PosQuantityTextField());
    this.floatEditor = new DefaultCellEditor(new FloatTextField());
    // Alias captured by the anonymous listeners below.
    final PCltMon self = this;

    final JPanel panel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 1));

    // Pressing on the panel outside the table drops the row selection. A NullPointerException is
    // ignored silently, and other exceptions only print their class name.
    this.addMouseListener(new MouseAdapter() {
      public final void mousePressed(MouseEvent e) {
        try {
          self.table.clearSelection();
        }
        catch (NullPointerException ex2) {
        }
        catch (Exception ex3) {
          System.out.println("Exception: " + ex3.getClass().getName());
        }
      }
    });

    // Import button and password widgets are set up only in account mode 2.
    if (self.accountMode == 2) {
      final PCltMon self2 = self;
      JButton importBtn = self.importButton;
      ActionListener listener = new ActionListener() {
        public final void actionPerformed(ActionEvent e) {
          try {
            // Import is refused until `trx` reports a saved trade password; the message follows
            // the current language.
            if (!self2.trx.isTxPasswdSet()) {
              if (self2.language == 2) {
                self2.showDialog("\u8acb\u5728\u8cb7\u8ce3\u8f38\u5165\u8996\u7a97\u5132\u5b58\u4ea4\u6613\u5bc6\u78bc");
                return;
              }
              else {
                self2.showDialog("Please save Trade Password in Order Entry Frame");
                return;
              }
            }
            JFileChooser fc = new JFileChooser();
            fc.setMultiSelectionEnabled(false);
            // Directories can be chosen too; they then fall to the extension check below.
            fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
            fc.setDialogTitle("Upload Pre-open Order");
            int returnVal = fc.showOpenDialog(self2.trx.getMainFrame());
            if (returnVal != JFileChooser.APPROVE_OPTION) { //按取消鍵則return
              return;
            }

            File file = fc.getSelectedFile();
            if (file == null || !file.exists()) {
              if (self2.language == 2) {
                self2.showDialog("\u6c92\u6709\u6b64\u6a94\u6848!");
              }
              else {
                self2.showDialog("This file does not exist.");
              }
              return;
            }
            if (!file.canRead()) {
              if (self2.language == 2) {
                self2.showDialog("\u4e0d\u80fd\u8b80\u53d6\u6b64\u6a94\u6848!");
              }
              else {
                self2.showDialog("Cannot read this file!");
              }
              return;
            }
            String fileName = file.getName();
            // The extension is everything after the first dot, compared case-sensitively.
            // "a.v2.csv" gives "v2.csv" and "a.CSV" gives "CSV", so both are rejected; a name with
            // no dot gives index -1, so the whole name is compared.
            int dotIndex = fileName.indexOf(".");
            String extName = fileName.substring(dotIndex + 1);
            if (!extName.equals("csv")) {
              if (self2.language == 2) {
                self2.showDialog("\u6a94\u540d\u5ef6\u4f38\u5fc5\u9808\u70bacsv");
              }
              else {
                self2.showDialog("The filename extension must be csv.");
              }
              return;
            }
            self2.uploadCsv(file);
          }
          catch (Exception ex2) {}
        }
      };
      JButton button = importBtn;
      JPanel panel2 = panel;
      int width = 100;
      int height = 18;
      button.addActionListener(listener);
      CLabel.fixSize(button, width, height);
      panel2.add(button);

      CLabel.fixSize(self.noTxPwdLabel, 150, 20);
      self.noTxPwdLabel.setForeground(Color.red);

      CLabel.fixSize(self.pwdLabel, 80, 20);
      CLabel.fixSize(self.passwordField, 70, 20);
    }

    // Red means automatic sending. Bulk sends pass `!isSelected()` as the confirmation flag, so
    // unchecking it makes every bulk order ask for confirmation.
    this.autoCheckBox.addChangeListener(new ChangeListener() {
      public final void stateChanged(ChangeEvent e) {
        if (self.autoCheckBox.isSelected()) {
          self.autoCheckBox.setForeground(Color.red);
        }
        else {
          self.autoCheckBox.setForeground(Color.black);
        }
      }
    });
    CLabel.fixSize(self.autoCheckBox, 100, 20);
    self.autoCheckBox.setForeground(Color.red);
    panel.add(self.autoCheckBox);
    this.add(panel, BorderLayout.NORTH);
    // `initTable` installs the Chinese column names, so the Chinese messages are set here to
    // match.
    this.initTable();
    this.messages = this.chiMessages;
  }

  /**
   * setLanguage
   *
   * @param lang_p int
   */
  public final void setLanguage(int lang_p) {
    this.language = lang_p;

    // Any value other than 1 or 2 updates `language` but leaves the texts and arrays unchanged.
    switch (lang_p) {
      case 1:
        this.columnNames = this.engColumnNames;
        this.messages = this.engMessages;
        this.setPwdButton.setText(Eng.SETPWD);
        this.importButton.setText("Import Data");
        this.pwdLabel.setText(Eng.PWD);
        this.autoCheckBox.setText(Eng.AUTO);
        break;

      case 2:
        this.columnNames = this.chiColumnNames;
        this.messages = this.chiMessages;
        this.setPwdButton.setText(Chi.SETPWD);
        this.importButton.setText("\u532f\u5165\u8cc7\u6599");
        this.pwdLabel.setText(Chi.PWD);
        this.autoCheckBox.setText(Chi.AUTO);
        break;
    }

    PCltMon self = this;
    // The warning label is empty only when `trx` exists and has a saved trade password; otherwise
    // it shows the localized text for languages 1 and 2.
    if (self.trx != null && self.trx.isTxPasswdSet()) {
      self.noTxPwdLabel.setText("");
    }
    else {
      switch (self.language) {
        case 1:
          self.noTxPwdLabel.setText(Eng.NOTXPWD);
          break;
        case 2:
          self.noTxPwdLabel.setText(Chi.NOTXPWD);
          break;
      }
    }

    this.refreshTable();
    // The structure event rebuilds the columns under the new header names and resets their widths,
    // so the loop below must run after it and look columns up by the new names.
    this.tableModel.fireTableStructureChanged();

    for (int i = 0; i < this.columnNames.length; i++) {
      // 把設定調整一下可以show出來~~~~~~~~~~~~~~~~~~
      this.table.getColumn(this.columnNames[i]).setPreferredWidth(
          this.columnWidths[i]);
      this.table.getColumn(this.columnNames[i]).setMinWidth(this.columnWidths[i]);
    }
  }

  /**
   * setSide
   *
   * @param order PresetOrder
   * @param side char
   */
  public final void setSide(PresetOrder order, char side) {
    // Rows already sent cannot change side.
    if (order.sentState == 'S') { // already sent
      return;
    }

    order.side = side;
    // Runs first and may block for about half a second while it waits for a quote snapshot.
    this.updateAutoPrices(order);

    SctyShort ss = null;
    if ( (ss = this.sctyShortProvider.getSS(order.stockCode.toString())) != null) {
      // A buy defaults to the best ask and a sell to the best bid, so the price meets the opposite
      // side of the book.
      order.price = side == 'B' ? ss.bestAskPrice : ss.bestBidPrice;
    }
    else {
      System.out.println("SctyShort not received yet");
    }
    UI.printIt("setSide: " + order.lotSize);
    // The lot size is fetched only once. `requestStock` and `getDynamiRoot` are issued before
    // `getStaticInfo`; if static info is still null, lotSize stays 0 and so does the quantity.
    if (order.lotSize <= 0) {
      this.trx.requestStock(order.stockCode.toString());
      this.trx.getDynamiRoot(order.stockCode.toString());
      StaticInfo sInfo = this.trx.getStaticInfo(order.stockCode.toString());
      if (sInfo != null) {
        order.lotSize = sInfo.maxLot;
      }
    }
    order.quantity = order.lotSize;

    // A sell is capped to the holding rounded down to whole lots. Holding 2500 with lot 1000 gives
    // odd 500 and quantity 2000; holding 800 gives 0. With lotSize 0 the quantity stays 0.
    if (order.side == 'A' && this.trx != null) {
      long max = this.trx.getOnHandQTY(order.accountNo, order.stockCode.toString());

      if (order.lotSize > 0) {
        if (max >= order.lotSize) {
          long odd = max % order.lotSize;
          if (odd > 0) {
            max = max - odd;
          }
        }
        else {
          max = 0;
        }
        order.quantity = max;
      }
    }
    this.refreshTable();
  }

  /**
   * sendOrder
   *
   * @param order PresetOrder
   * @return boolean
   */
  private synchronized boolean sendOrder(PresetOrder order, boolean needConfirm_p) {
    // Synchronized so that a click send and a bulk worker cannot both pass the `sentState` check
    // for the same row.
    if (this.trx == null) {
      System.out.println("Unable to send order!");
      return false;
    }
    if (order.sentState == 'S') {
      return false;
    }

    // The price must be positive (NaN fails too because of the negated comparison), the quantity
    // above 0, the account non-empty and the side 'A' or 'B'.
    if (!(order.price > 0.0f) || order.quantity <= 0 ||
        order.accountNo.length() <= 0 ||
        (order.side != 'A' && order.side != 'B')) {
      showWarning("Data Missing (Pre-order)");
      return false;
    }
    // Only a true return from `go` marks the row sent; the confirmation flag, the value 10, the
    // frame and the "JavaPreset" tag are passed through unchanged.
    if (this.trx.go(order.accountNo, order.ac,
                    order.stockCode.toString(), order.side, order.price,
                    order.quantity,
                    order.status, needConfirm_p, 10, this.frame,
                    "JavaPreset")) {
      order.sentState = 'S';

      // Side is 'A' or 'B' here after the check above, so anything other than 'B' is labelled
      // Sell.
      String side = " Sell(";
      if (order.side == 'B') {
        side = " Buy(";
      }
      String msg = "PRESET: " + order.accountNo + side + order.stockCode + ") " +
          UI.toQty1(order.quantity) + " $" +
          order.price;
      if (this.trx != null) {
        this.trx.showMessage(msg, 3);
      }
      this.refreshTable();
      return true;
    }
    return false;
  }

  /**
   * showWarning
   *
   * @param msg_p String
   */
  private void showWarning(String msg_p) {
    if (this.trx != null) {
      this.trx.showMessage(msg_p, 1);
    }
  }

  /**
   * refreshTable
   */
  public final synchronized void refreshTable() {
    // Listeners running inside `fireTableDataChanged` see `refreshing` true; it is false again
    // before the lock is released.
    this.refreshing = true;
    this.tableModel.fireTableDataChanged();
    this.refreshing = false;
  }

  /**
   * checkPriceLimit
   *
   * @param order PresetOrder
   */
  public final void checkPriceLimit(PresetOrder order) {
    // A zero price or no stock code means none is set yet, so there is nothing to check.
    if (order.price == 0 || order.stockCode == null) {
      return;
    }
    SctyShort ss = null;
    if ( (ss = this.sctyShortProvider.getSS(order.stockCode.toString()))
        == null) {
      return;
    }

    // For normal status 'E', a sell below the best bid is raised to the bid and a buy above the
    // best ask is lowered to the ask, with a warning; for example, ask 10.5 and buy 11 gives 10.5.
    // For special status 'S', a price that no longer crosses the book drops the order back to 'E'.
    // A best price of 0 skips its check.
    switch (order.status) {
      case 'E':
        switch (order.side) {
          case 'A': //Sell
            if (ss.bestBidPrice > 0 && order.price < ss.bestBidPrice) {
              order.price = ss.bestBidPrice;
              showWarning(this.messages[1]);
            }
            break;
          case 'B':
            if (ss.bestAskPrice > 0 && order.price > ss.bestAskPrice) {
              order.price = ss.bestAskPrice;
              showWarning(this.messages[0]);
            }
            break;
        }
        break;

      case 'S':
        switch (order.side) {
          case 'A': //Sell
            if (ss.bestBidPrice > 0 && order.price > ss.bestBidPrice) {
              order.status = 'E';
              break;
            }
            break;
          case 'B':
            if (ss.bestAskPrice > 0 && order.price < ss.bestAskPrice) {
              order.status = 'E';
              break;
            }
            break;
        }

        break;
    }
    this.refreshTable();
  }

  /**
   * Passes the current best prices for the order's side to the order entry.
   * @param order PresetOrder
   */
  public final void updateAutoPrices(PresetOrder order) {
    if (this.trx == null || order == null) {
      return;
    }
    // No prices are passed on while the quote provider reports it is stopped.
    if (this.sctyShortProvider.isStopped()) {
      return;
    }
    SctyShort ss = null;
    if ( (ss = this.sctyShortProvider.getSS(order.stockCode.toString()))
        == null) {
      // Polls up to 10 times at 50 ms, so the caller (the Swing thread for clicks) can wait about
      // 500 ms before giving up.
      for (int i = 0; i < 10; i++) {
        if (ss != null) {
          break;
        }
        try {
          Thread.sleep(50);
        }
        catch (InterruptedException ex) {
        }
        ss = this.sctyShortProvider.getSS(order.stockCode.toString());
      }
      if (ss == null) {
        return;
      }
    }

    float askPrc = ss.bestAskPrice;
    float bidPrc = ss.bestBidPrice;
    float nominalPrice = -1f;
    try {
      // Non-positive quotes become the -1 sentinel, and the nominal price is stored in
      // thousandths: 12340 becomes 12.34, and a missing nominal stays -1.
      askPrc = ( ss.bestAskPrice <= 0) ? -1f : ss.bestAskPrice;
      bidPrc = ( ss.bestBidPrice <= 0) ? -1f : ss.bestBidPrice;

      if (ss.nominalPrice_d3 > 0) {
        nominalPrice = (1.0f * ss.nominalPrice_d3) / 1000;
      }
    }
    catch (Exception ex3) {}
    // With both quotes missing, both take the nominal (possibly -1). With only the bid missing,
    // bidPrc is -1 and nominal is -1 or positive, so the test is false and the bid takes the ask.
    // With only the ask missing, bid 10 and nominal 10.2 give ask 10.2, and a missing nominal
    // gives ask = bid.
    if (bidPrc == -1 && askPrc == -1) {
      askPrc = bidPrc = nominalPrice;
    }
    else if (bidPrc == -1) {
      bidPrc = (bidPrc > nominalPrice) ? nominalPrice : askPrc;
    }
    else if (askPrc == -1) {
      askPrc = (bidPrc > nominalPrice) ? bidPrc : nominalPrice;
    }

//    side 'B' or 'A'
    switch (order.side) {
      case 'B':
        this.trx.setAutoStk(askPrc, ss.sctyCodeStr, false);
        this.trx.setAutoMax(bidPrc);
        break;

      case 'A':
        this.trx.setAutoStk(bidPrc, ss.sctyCodeStr, true);
        this.trx.setAutoMax(askPrc);
        break;
    }
  }

@SuppressWarnings("serial")
  private void initTable() {
    this.columnNames = this.chiColumnNames;

    this.tableModel = new AbstractTableModel() {
      public String getColumnName(int column) {
        if (column < 0) {
          return "";
        }
        else {
          return PCltMon.this.columnNames[column];
        }
      }

      public int getColumnCount() {
        return PCltMon.this.columnNames.length;
      }

      public int getRowCount() {
        // With 3 orders and max 10 there are 4 rows, the last one blank for a new stock code; with
        // 10 orders exactly 10 rows are shown.
        return ( (PCltMon.this.orders.size() >= PCltMon.this.maxOrders) ?
                PCltMon.this.orders.size() : PCltMon.this.orders.size() + 1);
      }

      public boolean isCellEditable(int r, int c) {
        // The name lookup maps c back to its own index while names are unique. Stock code is
        // editable in every row, Client is editable unless in mode 2, and Qty/Price are editable
        // only on existing rows, falling through to false on the blank row.
        int col = -1;
        String colName = this.getColumnName(c);
        for (int i = 0; i < PCltMon.this.columnNames.length; i++) {
          if (PCltMon.this.columnNames[i].equals(colName)) {
            col = i;
            break;
          }
        }
        switch (col) {
          case 2: //scty no
            return true;
          case 0: //client
            return (PCltMon.this.accountMode == 2) ? false : true;
          case 9: //qty,
          case 10: //price
            if (r >= 0 && r < PCltMon.this.orders.size()) {
              return true;
            }
          default:
            return false;
        }
      }

      // Every cell of a row returns the whole `PresetOrder`, and the blank row returns null,
      // leaving per-column display to the table class.
      public Object getValueAt(int r, int c) {
        try {
          return PCltMon.this.orders.get(r);
        }
        catch (IndexOutOfBoundsException ex2) {
          return null;
        }
      }
    };
    this.table = new PCltMonTable(this, this.tableModel);

    // The column comes from the pointer's x position converted to the model index, but the order
    // comes from `selectedRow`.
    this.table.addMouseListener(new MouseAdapter() {
      public final void mouseClicked(MouseEvent e) {
        try {
          if (PCltMon.this.table.getRowCount() <= 0) {
            return;
          }
          TableColumnModel columnModel = PCltMon.this.table.getColumnModel();
          int viewColumn = columnModel.getColumnIndexAtX(e.getX());
          int column = PCltMon.this.table.convertColumnIndexToModel(viewColumn);

          PresetOrder order = null;
          try {
            order = (PresetOrder) PCltMon.this.orders.get(PCltMon.this.selectedRow);
          }
          catch (IndexOutOfBoundsException ex2) {
            return;
          }

          // The blank row, rows without a stock code and sent rows ignore clicks.
          if (order == null || order.stockCode == null ||
              order.sentState == 'S') { //order sent already
            return;
          }

          // 7 sets buy and 8 sets sell, 11 toggles special status and re-checks the price, and 12
          // sends this row with confirmation.
          switch (column) {
            case 7: //Buy
              PCltMon.this.setSide(order, 'B');
              break;
            case 8: //Sell
              PCltMon.this.setSide(order, 'A');
              break;
            case 11: //SP
              if (order.status == 'E') {
                order.status = 'S';
              }
              else {
                order.status = 'E';
              }
              PCltMon.this.checkPriceLimit(order);
              break;
            case 12: //Status
            {
              PCltMon.this.sendOrder(order, true);
              break;
            }
          }
          PCltMon.this.refreshTable();
        }
        catch (NullPointerException ex) {
          return;
        }
      }
    });

    for (int i = 0; i < this.columnNames.length; i++) {
      // 把設定調整一下可以show出來~~~~~~~~~~~~~~~~~~
      this.table.getColumn(this.columnNames[i]).setPreferredWidth(this.
          columnWidths[i]);
      this.table.getColumn(this.columnNames[i]).setMinWidth(this.columnWidths[i]);
    }

    JScrollPane jspParent = new JScrollPane(this.table);
    final PCltMon self = this;
    // Pressing in the scroll pane area outside the table rows clears the selection.
    jspParent.addMouseListener(new MouseAdapter() {
      public final void mousePressed(MouseEvent e) {
        self.table.clearSelection();
        return;
      }
    });
    jspParent.setBackground(new Color(0, 0, 100));
    JScrollBar vScb = jspParent.getVerticalScrollBar();
    JScrollBar hScb = jspParent.getHorizontalScrollBar();
    // Vertical bar 12 px wide, horizontal bar 8 px high.
    vScb.setPreferredSize(new Dimension(12, vScb.getHeight()));
    hScb.setPreferredSize(new Dimension(hScb.getWidth(), 8));

    CLabel.setSize(jspParent, 600, 250);
    this.add(jspParent, BorderLayout.CENTER);
  }

  /**
   * requestSctyShort
   */
  public final void requestSctyShort() {
    try {
      // The set removes duplicate codes; the whole set, possibly empty, is requested in one call
      // with 0, and a missing provider is ignored.
      HashSet sctyNos = new HashSet();
      for (int i = 0; i < this.orders.size(); i++) {
        PresetOrder order = null;
        if ( (order = (PresetOrder) this.orders.get(i)) != null &&
            order.stockCode != null) {
          sctyNos.add(order.stockCode.toString());
        }
      }
      this.sctyShortProvider.sctyShortReq(sctyNos, 0);
    }
    catch (NullPointerException ex) {
      return;
    }
  }

  /**
   * Sends all preset orders once for the given trading period.
   * @param period_p String
   */
  private synchronized void sendMarketOrders(final String period_p) {
    // The check and set happen under the monitor, so two triggers cannot both start a worker.
    if (this.sending) {
      return;
    }
    this.sending = true;

    String txt = "Preset Order Monitor - Sending " + period_p + " market orders";
    System.out.println(txt);
    Thread runner = new Thread() {
      public final void run() {
        System.currentTimeMillis();
        // Size is re-read on each pass, so rows added during the run are also tried; `sendOrder`
        // skips rows already sent.
        for (int i = 0; i < PCltMon.this.orders.size(); i++) {
          try {
            if (PCltMon.this.sendOrder( (PresetOrder) PCltMon.this.orders.get(i),
                                       !PCltMon.this.autoCheckBox.isSelected())) {
              try {
                // A 50 ms pause follows each accepted order only.
                Thread.sleep(50);
              }
              catch (InterruptedException ex) {}
            }
          }
          catch (IndexOutOfBoundsException ex2) {}
        }
        PCltMon.this.sending = false;
      }
    };
    runner.start();
  }

  /**
   * sendOpeningOrders
   */
  public final synchronized void sendOpeningOrders() {
    // Runs only when `trx.getUser()` equals one of these three fixed values; for any other user
    // nothing is sent.
    if (this.trx.getUser().equals("12345678")
        || this.trx.getUser().equals("111")
        || this.trx.getUser().equals("222"))
    {
      if (this.sending) {
        return;
      }
      this.sending = true;

      String txt = "Preset Order Monitor - Sending market orders at 9:30";
      System.out.println(txt);
      Thread runner = new Thread() {
        public final void run() {
          for (int i = 0; i < PCltMon.this.orders.size(); i++) {
            try {
              if (PCltMon.this.sendOrder( (PresetOrder) PCltMon.this.orders.get(i),
                                         !PCltMon.this.autoCheckBox.isSelected())) {
                // Index 0 waits `delaySeconds`*1000 = 2000 ms after an accepted send, and later
                // rows wait 2000 ms plus 0–399 ms at random. The test is on the list index, not on
                // the first accepted send.
                int delay = 0;
                if (i == 0) {
                  delay = PCltMon.this.delaySeconds * 1000;
                }
                else {
                  delay = PCltMon.this.delaySeconds * 1000 +
                      (int) (400 * Math.random());
                }
                try {
                  Thread.sleep(delay);
                }
                catch (InterruptedException ex) {}
              }
            }
            catch (IndexOutOfBoundsException ex2) {}
          }
          PCltMon.this.sending = false;
        }
      };
      runner.start();
    }
  }

  /**
   * onTradingStatus
   * @param smMap_p SmMap
   */
  public final void onTradingStatus(SmMap smMap_p) {
    try {
      if (smMap_p == null)
        return;
      // Uses the "MAIN" entry's trading status; a missing entry throws NullPointerException, which
      // is caught. Status "OI" or "CT" starts a bulk send, and a repeat only reaches rows not yet
      // sent.
      String period = smMap_p.getSm("MAIN").tradingStatus;
      UI.printIt("PCltMon.TradingStatus: " + period);
      if (period.equals("OI") || period.equals("CT")) {
        this.sendMarketOrders(period);
      }
    }
    catch (NullPointerException ex) {
      return;
    }
    catch (ArrayIndexOutOfBoundsException ex3) {
    }
  }

  /**
   * setTrx
   *
   * @param trx_p IfTRX
   */
  public final void setTrx(IfTRX trx_p) {
    // Only the first assignment sticks once it is non-null; later calls are ignored.
    if (this.trx == null) {
      this.trx = trx_p;
    }
  }

  /**
   * uploadCsv
   *
   * @param file_p File
   */
  @SuppressWarnings("unchecked")
  private void uploadCsv(File file_p) {
    System.out.println("File: " + file_p.getName());
    try {
      FileReader fr = new FileReader(file_p);
      BufferedReader br = new BufferedReader(fr);
      String record = "";
      // An import is refused when the list is already full.
      if (this.orders.size() >= this.maxOrders) {
        if (this.language == 2) {
          this.showDialog("\u8d85\u51fa\u8a2d\u5b9a\u6578\u76ee\u4e0a\u9650");
        }
        else {
          this.showDialog("Over Count of Setting Limit");
        }
        return;
      }
      int ac = 0;
      // Every imported order uses the logged-in user as its account, together with that account's
      // AC.
      String accountNo = this.trx.getUser();
      ac = this.trx.getAC(accountNo);

      // A null `readLine` ends the loop through its condition, and blank lines are skipped. Once
      // the list is full, the rest of the file is read but ignored.
      while (record != null) {
        try {
          if ( (record = br.readLine()) == null || record.length() <= 0) {
            continue;
          }
          if (this.orders.size() >= this.maxOrders) {
            continue;
          }

          //content
          HashMap map = OrderConfirmDialog.parseCsvLine(record);
          // Fields 1–4 of the parsed line are stock code, side, quantity and price; other fields
          // are not used.
          String stkCode = (String) map.get(1);
          String side = (String) map.get(2);
          String qty = (String) map.get(3);
          String price = (String) map.get(4);

          stkCode = stkCode != null ? stkCode : "";
          side = side != null ? side : "";
          qty = qty != null ? qty : "";
          price = price != null ? price : "";

          // Thousands separators are stripped, so "1,000" becomes 1000.
          stkCode = stkCode.replaceAll(",", "");
          qty = qty.replaceAll(",", "");
          price = price.replaceAll(",", "");

          stkCode = stkCode.trim();
          side = side.trim();
          qty = qty.trim();
          price = price.trim();

          long qtyL = 0;
          float priceF = 0;
          try {
            // A quantity that is not a whole number (for example "1000.0") or a price that does
            // not parse drops the line.
            qtyL = Long.parseLong(qty);
            priceF = Float.parseFloat(price);
          }
          catch (NumberFormatException numex) {
            continue;
          }

          String upperCase = side.toUpperCase();
          // The side must be A or B in any case, the code shorter than 6 characters, the quantity
          // above 0 and the price within 0–100000 inclusive, so price 0 is accepted.
          if ( (upperCase.equals("A") || upperCase.equals("B")) &&
              stkCode.length() < 6 && qtyL > 0 &&
              !(priceF < 0 || priceF > 100000)) { //valid price
            try {
              PresetOrder order = new PresetOrder(accountNo);
              order.accountNo = accountNo;
              order.ac = ac;
              // A non-numeric code throws here and the line is dropped; "00005" becomes 5.
              order.stockCode = Integer.parseInt(stkCode);
              order.side = upperCase.charAt(0);
              order.price = priceF;
              order.quantity = qtyL;
              this.orders.add(order);
            }
            catch (Exception ex2) {
            }
          }
        }
        catch (NullPointerException ex) {
        }
      }
      this.refreshTable();
      this.frame.toFront();
    }
    catch (Exception ex) {
      System.out.println("Exception (ReadFile): " + ex);
    }
  }

  /**
   * Shows a warning dialog.
   *
   * @param msg String
   */
  private void showDialog(String msg) {
    // Parented to the trading main frame; any exception, including a null `trx`, is swallowed.
    try {
      JOptionPane.showMessageDialog(this.trx.getMainFrame(), msg,
                                    "Warning \u8b66\u544a",
                                    JOptionPane.WARNING_MESSAGE);
    }
    catch (Exception ex) {
    }
  }

  // index of the column with the given name, -1 if none
  static int columnIndex(PCltMon mon, String colName) {
    // Returns the first column whose current-language name matches.
    for (int i = 0; i < mon.columnNames.length; i++) {
      if (mon.columnNames[i].equals(colName)) {
        return i;
      }
    }
    return -1;
  }

  // removes the order at the given row
  static void removeOrder(PCltMon mon, int row) {
    // Negative rows are ignored. An out-of-range row only prints a message, and the quote request
    // is still refreshed; the table itself is not.
    if (row >= 0) {
      try {
        mon.orders.remove(row);
      }
      catch (IndexOutOfBoundsException ex) {
        System.out.println("ioobe1");
      }
      mon.requestSctyShort();
    }
  }

  // adds an order row for the given stock code
  @SuppressWarnings("unchecked")
  static void addStock(PCltMon mon, String stkCode) {
    // Accepts 1–5 characters. `parseInt` normalizes the code, so "0005" becomes "5", and
    // non-numeric input only prints a message.
    if (stkCode != null && stkCode.length() != 0 && stkCode.length() <= 5) {
      try {
        String code = "" + Integer.parseInt(stkCode);
        PresetOrder order = mon.new PresetOrder(new Integer(code));
        // Without `trx`, the row keeps lotSize 0 and an empty account.
        if (mon.trx != null) {
          mon.trx.requestStock(code);
          mon.trx.getDynamiRoot(code);
          StaticInfo sInfo = mon.trx.getStaticInfo(order.stockCode.toString());
          if (sInfo != null) {
            order.lotSize = sInfo.maxLot;
          }
          if (mon.accountMode == 2) {
            order.accountNo = mon.trx.getUser();
          }
        }
        // After the add, quotes are requested again for every stock code in the list.
        mon.orders.add(order);
        mon.requestSctyShort();
      }
      catch (NumberFormatException ex) {
        String txt = "addStock.nfe: " + ex.getMessage();
        System.out.println(txt);
      }
    }
  }

  // adds an order row for the given account
  @SuppressWarnings("unchecked")
  static void addAccount(PCltMon mon, String accountNo) {
    // The row gets only an account; its AC is looked up when `trx` is present, and no quotes are
    // requested since it has no stock.
    if (accountNo != null && accountNo.length() != 0) {
      PresetOrder order = mon.new PresetOrder(accountNo);
      mon.orders.add(order);
      if (mon.trx != null) {
        mon.trx.requestClientInfo(accountNo);
        order.ac = mon.trx.getAC(accountNo);
      }
    }
  }

  static boolean access$11900(PCltMon mon, boolean flag) {
    return false;
  }
}
