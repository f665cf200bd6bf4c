/*
 * Shows margin-call statuses in a sortable table and, when panelType is 4, an account summary with
 * bought-minus-sold alerts. loadStatuses stores incoming statuses in statusByKey under
 * "timestamp-accountId" keys. rebuildRows keeps the entries of the latest timestamp that pass
 * ratioLimit and callLimit, and sortRows orders their keys in rowKeys, which the table model reads
 * through getStatus. Limit edits, header clicks and the "+"/"-" toggle each rerun part of that
 * path. Separately, updateAccount computes the difference and updateAlert compares it with limit1
 * and limit2, recolouring the difference field, logging to the message pane and playing a sound.
 */
package zennevio.bss.strade.frames;

import bss.update.v2.AccMod;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.IntTextField;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.sec.margin.client.SecMarginStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import lordeTor.syncmon.SoundPlayer;

/**
 * Listens to itself: key presses on the four limit fields, focus loss on the two difference-limit
 * fields, and action events whose command is "+" or "-".
 */
public class MarginCallPane extends JPanel implements ActionListener, FocusListener, KeyListener {

  private DB db = null;
  /**
   * Decides which statuses loadStatuses keeps (3 and 4 keep all, other values use clientFilter)
   * and, when 4, whether the summary and alert area is added to the panel.
   */
  private int panelType = 3;
  private final Font defFont = new Font("新細明體", Font.PLAIN, 12);
  private NumberFormat plainFormat = NumberFormat.getInstance();
  private NumberFormat moneyFormat = NumberFormat.getInstance();
  private NumberFormat posFormat = NumberFormat.getInstance();
  private JScrollPane tableScrollPane = null;
  JTable table = null;
  private AbstractTableModel tableModel;
  /**
   * Maps "timestamp-accountId" strings to SecMarginStatus objects; rebuildRows deletes every entry
   * whose timestamp differs from latestTime.
   */
  private Hashtable statusByKey = new Hashtable();
  /**
   * Keys of the rows currently listed, in the order sortRows leaves them; getStatus reads it from
   * the end when newestFirst is true.
   */
  Object[] rowKeys = {};
  /**
   * Scratch set refilled by each rebuildRows; being a TreeSet, it yields the keys in string order
   * before sorting.
   */
  private TreeSet sortedKeys = new TreeSet();
  private HashSet clientFilter = null;
  /**
   * Model column used as the sort key; 2 means rows start ordered by margin ratio.
   */
  private int sortColumn = 2;
  /**
   * True only while listeners handle the data-changed event fired by sortRows.
   */
  boolean sorting = false;
  /**
   * When true, table row i reads rowKeys[length - 1 - i], so the display is the reverse of
   * rowKeys.
   */
  private boolean newestFirst = true;
  private int language = 0;
  /**
   * Timestamp of the last status stored by loadStatuses; rebuildRows keeps only entries with
   * exactly this timestamp.
   */
  long latestTime = 0;

  /**
   * A status is listed when its totalLimit is below this value and its debit is above callLimit
   * (or when confirmed is set).
   */
  public int ratioLimit = 100;
  public int callLimit = 0;

  private JLabel ratioLimitLabel = null;
  private IntTextField ratioField = null;
  private JLabel callLimitLabel = null;
  private IntTextField callField = null;
  private JLabel showLabel = null;
  private JLabel boughtLabel = null;
  private JLabel soldLabel = null;
  private JLabel diffLabel = null;
  private JLabel plusLabel = null;

  private JTextField boughtField = null;
  private JTextField soldField = null;
  private JTextField diffField = null;
  private JTextField plusField = null;

  private JLabel diffL1Label = null;
  private JLabel diffL2Label = null;
  private PosQuantityTextField diffL1Field = null;
  private PosQuantityTextField diffL2Field = null;
  private DefaultStyledDocument messageDoc = null;
  private JTextPane messagePane = null;
  private SimpleAttributeSet messageStyle = new SimpleAttributeSet();
  /**
   * Difference thresholds; a value of 0 or less turns that alert level off in updateAlert.
   */
  public int limit1 = 0;
  public int limit2 = 0;
  /**
   * Last bought minus sold value from updateAccount, compared against limit1 and limit2.
   */
  private double difference = 0d;
  /**
   * 0 means no alert, 1 means over limit1, 2 means over limit2; a message is appended only when
   * this changes.
   */
  private int alertLevel = 0;
  private JCheckBox soundCheck = null;
  private SoundPlayer soundPlayer;

  /**
   * Indexed by model column, parallel to the column name arrays; setLanguage and initTable apply
   * them by header text.
   */
  private int[] minWidths = new int[] { 50, 45, 50, 50, 50, 50, 40};
  private int[] preferredWidths = new int[] {
      55, 45, 60, 90, 90, 90, 40};
  String[] columnNames;
  private String[] chineseColumns = new String[] {
      "時間", "客戶", "保證比率", "尚欠金額", "所需按金", "資產淨值", "股票不足"};
  private String[] englishColumns = new String[] {
      "Time", "Client", "Margin Ratio", "Margin Call", "Margin Req",
      "Equity", "Short Sell"};

  public MarginCallPane(DB aDb, int panelType) {
    db = aDb;
    this.panelType = panelType;
    // plainFormat shows up to three decimals, while moneyFormat always shows exactly three.
    plainFormat.setMaximumFractionDigits(3);
    moneyFormat.setMaximumFractionDigits(3);
    moneyFormat.setMinimumFractionDigits(3);
    this.setLayout(new BorderLayout(0, 0));
    // Top
    showLabel = new CLabel("顯示:", SwingConstants.LEFT, Color.black);
    CLabel.fixSize(showLabel, 32, 18);
    ratioLimitLabel = new CLabel(Chi.marginRatioLmt, SwingConstants.RIGHT, Color.black);
    CLabel.fixSize(ratioLimitLabel, 80, 18);
    ratioField = new IntTextField(5);
    ratioField.addKeyListener(this);
    CLabel.fixSize(ratioField, 30, 18);
    callLimitLabel = new CLabel(Chi.marginCallLmt, SwingConstants.RIGHT, Color.black);
    CLabel.fixSize(callLimitLabel, 85, 18);
    callField = new IntTextField(8);
    callField.addKeyListener(this);
    CLabel.fixSize(callField, 30, 18);
    JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
    topPanel.add(showLabel);
    topPanel.add(ratioLimitLabel);
    topPanel.add(ratioField);
    topPanel.add(callLimitLabel);
    topPanel.add(callField);
    // Middle
    boughtLabel = new CLabel(Chi.tolBOUGHT, SwingConstants.LEFT, Color.black);
    CLabel.fixSize(boughtLabel, 100, 15);
    boughtField = new JTextField();
    boughtField.setEditable(false);
    boughtField.setBackground(Color.white);
    CLabel.fixSize(boughtField, 100, 18);
    soldLabel = new CLabel(Chi.tolSOLD, SwingConstants.LEFT, Color.black);
    CLabel.fixSize(soldLabel, 100, 15);
    soldField = new JTextField();
    soldField.setEditable(false);
    soldField.setBackground(Color.white);
    CLabel.fixSize(soldField, 100, 18);
    diffLabel = new CLabel(Chi.tolDIFF, SwingConstants.LEFT, Color.black);
    CLabel.fixSize(diffLabel, 100, 15);
    diffField = new JTextField();
    diffField.setEditable(false);
    diffField.setBackground(Color.white);
    CLabel.fixSize(diffField, 100, 18);
    plusLabel = new CLabel(Chi.tolPLUS, SwingConstants.LEFT, Color.black);
    CLabel.fixSize(plusLabel, 100, 15);
    plusField = new JTextField();
    plusField.setEditable(false);
    plusField.setBackground(Color.white);
    CLabel.fixSize(plusField, 100, 18);
    diffL1Label = new CLabel(Chi.tolDIFF_L1, SwingConstants.LEFT, Color.black);
    CLabel.fixSize(diffL1Label, 130, 18);
    diffL1Field = new PosQuantityTextField(11);
    diffL1Field.setOpaque(true);
    diffL1Field.setBackground(Color.white);
    diffL1Field.addKeyListener(this);
    diffL1Field.addFocusListener(this);
    diffL1Field.setColumns(8);
    diffL2Label = new CLabel(Chi.tolDIFF_L2, SwingConstants.LEFT, Color.black);
    CLabel.fixSize(diffL2Label, 50, 18);
    diffL2Field = new PosQuantityTextField(11);
    diffL2Field.setOpaque(true);
    diffL2Field.setBackground(Color.white);
    diffL2Field.addKeyListener(this);
    diffL2Field.addFocusListener(this);
    diffL2Field.setColumns(8);
    // Middle & Bottom
    messageDoc = new DefaultStyledDocument();
    messagePane = new JTextPane(messageDoc);
    messagePane.setEditable(false);
    messagePane.setOpaque(true);
    JScrollPane messageScrollPane = new JScrollPane(messagePane);
    messageScrollPane.setPreferredSize(new Dimension(150, 40));
    messageScrollPane.getViewport().setOpaque(true);
    JScrollBar vBar = messageScrollPane.getVerticalScrollBar();
    JScrollBar hBar = messageScrollPane.getHorizontalScrollBar();
    vBar.setPreferredSize(new Dimension(8, vBar.getHeight()));
    hBar.setPreferredSize(new Dimension(hBar.getWidth(), 8));
    messageScrollPane.setVerticalScrollBarPolicy(
        JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    // If the sound cannot be loaded the exception is ignored and soundPlayer stays null, which
    // playSound checks.
    try {
      soundPlayer = new SoundPlayer("/sound/beam2.wav");
    }
    catch (Exception ex) {}
    soundCheck = new JCheckBox(Chi.SOUND, true);
    soundCheck.setMargin(new Insets(0, 0, 0, 0));
    CLabel.fixSize(soundCheck, 50, 18);
    JPanel middlePanel = new JPanel(new GridLayout(2, 4, 1, 0));
    middlePanel.add(boughtLabel);
    middlePanel.add(soldLabel);
    middlePanel.add(diffLabel);
    middlePanel.add(plusLabel);
    middlePanel.add(boughtField);
    middlePanel.add(soldField);
    middlePanel.add(diffField);
    middlePanel.add(plusField);
    JPanel bottomPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 1));
    bottomPanel.add(diffL1Label);
    bottomPanel.add(diffL1Field);
    bottomPanel.add(diffL2Label);
    bottomPanel.add(diffL2Field);
    bottomPanel.add(soundCheck);
    Box myBox = Box.createVerticalBox();
    middlePanel.setAlignmentX(0f);
    bottomPanel.setAlignmentX(0f);
    messageScrollPane.setAlignmentX(0f);
    myBox.add(Box.createVerticalStrut(6));
    myBox.add(middlePanel);
    myBox.add(Box.createVerticalStrut(6));
    myBox.add(bottomPanel);
    myBox.add(messageScrollPane);
    initTable();
    tableScrollPane = new JScrollPane(table);
    tableScrollPane.getViewport().setBackground(new Color(192, 192, 240));
    JScrollBar vBar1 = tableScrollPane.getVerticalScrollBar();
    JScrollBar hBar1 = tableScrollPane.getHorizontalScrollBar();
    vBar1.setPreferredSize(new Dimension(12, vBar1.getHeight()));
    hBar1.setPreferredSize(new Dimension(hBar1.getWidth(), 8));
    this.add(topPanel, BorderLayout.NORTH);
    this.add(tableScrollPane, BorderLayout.CENTER);
    // Only panel type 4 shows the summary fields, limit fields and message pane; for other types
    // they are built but never added, so updates to them have no visible effect.
    if (this.panelType == 4) {
      this.add(myBox, BorderLayout.SOUTH);
    }
  }

  /**
   * Recolours only the direct children of this panel and the table viewport; components nested
   * inside those panels keep their own background.
   */
  public final void applyBackground(Color theColor) {
    // For Major Part
    Component[] comps = this.getComponents();
    for (int x = 0; x < comps.length; x++) {
      comps[x].setBackground(theColor);
    }
    tableScrollPane.getViewport().setBackground(theColor);
  }

  /**
   * Sets the font on the labels, message pane, check box and table header; the table cells and
   * text fields are left unchanged.
   */
  public final void applyFont(Font theFont) {
    table.getTableHeader().setFont(theFont);
    ratioLimitLabel.setFont(theFont);
    callLimitLabel.setFont(theFont);
    showLabel.setFont(theFont);
    boughtLabel.setFont(theFont);
    soldLabel.setFont(theFont);
    diffLabel.setFont(theFont);
    plusLabel.setFont(theFont);
    diffL1Label.setFont(theFont);
    diffL2Label.setFont(theFont);
    messagePane.setFont(theFont);
    soundCheck.setFont(theFont);
  }

  /**
   * Only language 2 selects the Chinese texts; any other value selects English, with label widths
   * resized to fit.
   */
  public final void setLanguage(int lang) {
    language = lang;
    if (language == 2) {
      columnNames = chineseColumns;
      ratioLimitLabel.setText(Chi.marginRatioLmt);
      CLabel.fixSize(ratioLimitLabel, 73, 18);
      callLimitLabel.setText(Chi.marginCallLmt);
      CLabel.fixSize(callLimitLabel, 85, 18);
      showLabel.setText("顯示:");
      CLabel.fixSize(showLabel, 30, 18);
      boughtLabel.setText(Chi.tolBOUGHT);
      soldLabel.setText(Chi.tolSOLD);
      diffLabel.setText(Chi.tolDIFF);
      plusLabel.setText(Chi.tolPLUS);
      diffL1Label.setText(Chi.tolDIFF_L1);
      diffL2Label.setText(Chi.tolDIFF_L2);
      soundCheck.setText(Chi.SOUND);
    }
    else {
      columnNames = englishColumns;
      ratioLimitLabel.setText(Eng.marginRatioLmt);
      CLabel.fixSize(ratioLimitLabel, 100, 18);
      callLimitLabel.setText(Eng.marginCallLmt);
      CLabel.fixSize(callLimitLabel, 130, 18);
      showLabel.setText("Show:");
      CLabel.fixSize(showLabel, 32, 18);
      boughtLabel.setText(Eng.tolBOUGHT);
      soldLabel.setText(Eng.tolSOLD);
      diffLabel.setText(Eng.tolDIFF);
      plusLabel.setText(Eng.tolPLUS);
      diffL1Label.setText(Eng.tolDIFF_L1);
      diffL2Label.setText(Eng.tolDIFF_L2);
      soundCheck.setText(Eng.SOUND);
    }
    // The structure change makes the table rebuild its columns under the new header texts, so the
    // widths have to be set again afterwards.
    tableModel.fireTableStructureChanged();
    for (int x = 0; x < columnNames.length; x++) {
      try {
        // getColumn finds a column by its header text and throws if none matches; the exception is
        // printed and the loop moves on to the next column.
        table.getColumn(columnNames[x]).setPreferredWidth(preferredWidths[x]);
        table.getColumn(columnNames[x]).setMinWidth(minWidths[x]);
      }
      catch (Exception e) {
        System.out.println("Catch Exception (FutureMaginCall): " + e);
      }
    }
  }

  /**
   * Takes the collection stored under the current user's name and copies it into a set of account
   * ids; a null map leaves the existing filter in place.
   */
  public final void setClientFilter(HashMap clientFilters) {
    if (clientFilters != null) {
      clientFilter = new HashSet( (Collection) clientFilters.get(db.getUser()));
    }
  }

  private void initTable() {
    // Chinese headers are in effect until setLanguage is called, and the widths below are applied
    // by those names.
    columnNames = chineseColumns;
    tableModel = new AbstractTableModel() {
      @Override
      public String getColumnName(int column) {
        return columnNames[column];
      }

      @Override
      public int getColumnCount() {
        return columnNames.length;
      }

      @Override
      public int getRowCount() {
        return rowKeys.length;
      }

      @Override
      public Object getValueAt(int row, int col) {
        // Null is returned for an empty table, an out-of-range row or a key that has no status, so
        // the cell renders blank.
        if (rowKeys.length == 0) {
          return null;
        }
        if (row >= rowKeys.length || row < 0) {
          return null;
        }
        if (statusByKey == null) {
          return null;
        }
        SecMarginStatus status = getStatus(row);
        if (status == null) {
          return null;
        }
        switch (col) {
          case 0:
            return Clock.time(status.timestamp);
          case 1:
            return status.accountId;
          case 2:
            // Ratios above 10000 or below -10000 are clamped to the display text "9999%" or
            // "-9999%"; for example 12345 shows as "9999%".
            if (status.totalLimit > 10000) {
              return "9999%";
            }
            else if (status.totalLimit < -10000) {
              return "-9999%";
            }
            else {
              return UI.toMoney4(status.totalLimit) + "%";
            }
          case 3:
            // Margin Call
            return UI.dollarSign2(status.debit);
          case 4:
            // Margin Required
            return UI.dollarSign2(status.requiredMargin);
          case 5:
            return UI.dollarSign2(status.collateral);
          case 6:
            // Short Sell
            if (status.confirmed) {
              return "Y";
            }
            else {
              return " ";
            }
        }
        return null;
      }
    };
    table = new MarginCallPaneTable(this, tableModel);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    table.addMouseListener(new MouseAdapter() {
      @Override
      public final void mouseClicked(MouseEvent event) {
        try {
          int clickCount = event.getClickCount();
          // A single click only repaints; the following steps run for a double click.
          if (clickCount != 2) {
            table.repaint();
            return;
          }
          if (table.getRowCount() <= 0) {
            return;
          }
          TableColumnModel colModel = table.getColumnModel();
          int colIndex = colModel.getColumnIndexAtX(event.getX());
          colIndex = table.convertColumnIndexToModel(colIndex);
          // The selected row index is passed to getStatus as a model row, which matches the view
          // because the table is not sorted by the view.
          int rowIndex = table.getSelectedRow();
          if (rowIndex == -1) {
            return;
          }
          SecMarginStatus status = getStatus(rowIndex);
          switch (colIndex) {
            case 0:
              break;
            case 1:
              // A double click in the client column requests that client's information; a null
              // status throws here and the exception is ignored.
              db.requestClientInfoOnly(status.accountId);
              break;
            case 2:
              break;
            case 3:
              break;
            case 4:
              // MarginRequired
              break;
            case 5:
              break;
            case 6:
              // ShortEffective
              break;
          }
        }
        catch (NullPointerException ne) {}
        catch (Exception e) {}
      }
    });
    int count = tableModel.getColumnCount();
    for (int x = 0; x < count; x++) {
      table.getColumn(columnNames[x]).setPreferredWidth(preferredWidths[x]);
      table.getColumn(columnNames[x]).setMinWidth(minWidths[x]);
    }
    JTableHeader tableHeader = table.getTableHeader();
    tableHeader.setForeground(Color.white);
    tableHeader.setBackground(new Color(0, 0, 80));
    tableHeader.addMouseListener(new MouseAdapter() {
      @Override
      public final void mouseClicked(MouseEvent event) {
        try {
          // Clicking a header stores its model column as sortColumn and re-sorts. A click past the
          // last column gives -1, and sortRows then leaves rowKeys in plain key order until
          // another header is clicked.
          if (table.getRowCount() > 0) {
            TableColumnModel colModel = table.getColumnModel();
            int colIndex = colModel.getColumnIndexAtX(event.getX());
            sortColumn = table.convertColumnIndexToModel(colIndex);
            sortRows();
          }
        }
        catch (NullPointerException ne) {}
      }
    });
  }

  /**
   * Translates a table row into a status, reversing the index when newestFirst is true; for three
   * keys, row 0 reads rowKeys[2]. Returns null when out of range.
   */
  public final SecMarginStatus getStatus(int rowIndex) {
    if (rowIndex >= rowKeys.length || rowIndex < 0) {
      return null;
    }
    String key;
    if (newestFirst) {
      key = rowKeys[rowKeys.length - rowIndex - 1].toString();
    }
    else {
      key = rowKeys[rowIndex].toString();
    }
    return (SecMarginStatus) statusByKey.get(key);
  }

  /**
   * Adds a batch of statuses keyed "timestamp-accountId", then rebuilds the rows. latestTime takes the timestamp of the
   * last stored item in the batch, not the largest one, and rebuildRows drops every entry with any
   * other timestamp. A null vector changes nothing.
   */
  public final synchronized void loadStatuses(Vector statuses) {
    if (statuses == null) {
      return;
    }
    try {
      for (int x = 0; x < statuses.size(); x++) {
        SecMarginStatus status = (SecMarginStatus) statuses.get(x);
        // Panel types 3 and 4 store every status; other types store only accounts in clientFilter,
        // and store nothing while no filter is set.
        if (panelType == 4 || panelType == 3) {
          statusByKey.put(status.timestamp + "-" + status.accountId, status);
          latestTime = status.timestamp;
        }
        else {
          if (clientFilter != null) {
            if (clientFilter.contains(status.accountId)) {
              statusByKey.put(status.timestamp + "-" + status.accountId, status);
              latestTime = status.timestamp;
            }
          }
        }
      }
      // An exception in the loop, for example an element that is not a SecMarginStatus, is ignored
      // and skips this rebuild, so earlier items in the batch stay stored while the rows stay as
      // they were.
      rebuildRows();
    }
    catch (Exception e) {}
  }

  /**
   * Rebuilds the visible row list from statusByKey. Only entries whose timestamp equals latestTime
   * survive; every older entry is removed from the map for good, so raising a limit later cannot
   * bring it back.
   */
  private synchronized void rebuildRows() {
    try {
      sortedKeys.clear();
      Enumeration allKeys = statusByKey.keys();
      while (allKeys.hasMoreElements()) {
        Object key = allKeys.nextElement();
        SecMarginStatus status = (SecMarginStatus) statusByKey.get(key);
        // check and remove expired
        long timeGap = latestTime - status.timestamp;
        // A kept entry is listed when the ratio (totalLimit) is below ratioLimit and the call (debit)
        // is above callLimit, or whenever the short-sell flag (confirmed) is set. With ratioLimit 100
        // and callLimit 0, an entry with ratio 80 and call 5000 is listed, while one with ratio 120
        // is listed only if the flag is set.
        if (timeGap == 0) {
          if ( (status.totalLimit < ratioLimit && status.debit > callLimit) || status.confirmed) {
            sortedKeys.add(key);
          }
        }
        else {
          statusByKey.remove(key);
        }
      }
      // Replaces the listed rows with the surviving keys in string order; sortRows then reorders
      // them by sortColumn.
      rowKeys = sortedKeys.toArray();
      sortRows();
    }
    catch (NullPointerException ne) {}
    catch (Exception e) {}
  }

  // lowest to highest
  private synchronized void sortRows() {
    Object sortKey = null;
    switch (sortColumn) {
      case 0:
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
        // Groups keys by the value of the sort column; statuses that share a value are kept
        // together in a TreeSet ordered by key string.
        TreeMap sortList = new TreeMap();
        for (int x = 0; x < rowKeys.length; x++) {
          // getStatus may read rowKeys in reverse here, but each key is still visited exactly
          // once, so the grouping is complete.
          SecMarginStatus status = getStatus(x);
          switch (sortColumn) {
          case 0:
            sortKey = Clock.timestamp(status.timestamp);
            break;
          case 1:
            sortKey = new Integer(status.accountId);
            break;
          case 2:
            sortKey = new Double(status.totalLimit);
            break;
          case 3:
            sortKey = new Double(status.debit);
            break;
          case 4:
            sortKey = new Double(status.requiredMargin);
            break;
          case 5:
            sortKey = new Double(status.collateral);
            break;
          case 6:
            sortKey = new Boolean(status.confirmed);
            break;
          }
          TreeSet sub = (TreeSet) sortList.get(sortKey);
          if (sub == null) {
            sub = new TreeSet();
            sortList.put(sortKey, sub);
          }
          // The key is rebuilt in the same "timestamp-accountId" form used by loadStatuses, so it matches the
          // statusByKey entries.
          sub.add(status.timestamp + "-" + status.accountId);
        }

        try {
          Object[] newKeys = new Object[rowKeys.length];
          int cnt = 0;
          Object[] set = sortList.values().toArray();
          // Groups are copied from the highest value to the lowest, with keys ascending inside a
          // group. For ratios 80, 50, 80 on keys t-101, t-102, t-103, rowKeys becomes t-101,
          // t-103, t-102, and with newestFirst the table shows t-102, t-103, t-101, which is
          // lowest to highest.
          for (int level1 = set.length; level1 > 0; level1--) {
            Object[] keys = ( (Collection) set[level1 - 1]).toArray();
            for (int level2 = 0; level2 < keys.length; level2++) {
              newKeys[cnt++] = keys[level2];
            }
          }
          rowKeys = newKeys;
          sorting = true;
          tableModel.fireTableDataChanged();
          sorting = false;
        }
        catch (ClassCastException ce) {
          System.out.println("sortList.ClassCast: " + ce.getMessage());
        }
        catch (NullPointerException ne) {
          System.out.println("sortList.NullPointer: " + ne.getMessage());
        }
        catch (ArrayIndexOutOfBoundsException ae) {
          System.out.println("sortList.ArrayIndexOutOfBounds: " + ae.getMessage());
        }
    }
  }

  /**
   * Fills the summary fields from the account totals, then re-evaluates the alert; for bought 500
   * and sold 200 the difference is 300 and the plus field shows 700.
   */
  public final synchronized void updateAccount(AccMod status) {
    if (status == null) {
      return;
    }
    try {
      difference = status.bought - status.sold;
      boughtField.setText(UI.dollarSign(status.bought));
      soldField.setText(UI.dollarSign(status.sold));
      diffField.setText(UI.dollarSign(difference));
      plusField.setText(UI.dollarSign(status.bought + status.sold));
      updateAlert();
    }
    catch (Exception e) {}
  }

  /**
   * Flips the clicked button between "+" and "-" and sets newestFirst, which only changes how
   * getStatus reads rowKeys; no re-sort is done. Commands other than these two are ignored.
   */
  public void actionPerformed(ActionEvent event) {
    if (event.getActionCommand().equals("+")) {
      ( (JButton) event.getSource()).setText("-");
      ( (JButton) event.getSource()).setActionCommand("-");
      newestFirst = false;
    }
    else if (event.getActionCommand().equals("-")) {
      ( (JButton) event.getSource()).setText("+");
      ( (JButton) event.getSource()).setActionCommand("+");
      newestFirst = true;
    }
    else {
      return;
    }
    tableModel.fireTableDataChanged();
    table.requestFocus();
  }

  public void keyTyped(KeyEvent event) {
  }

  public void keyReleased(KeyEvent event) {
  }

  public void keyPressed(KeyEvent event) {
    // In both limit fields, Enter applies both limits at once because applyLimits reads both
    // fields.
    if (event.getSource() == ratioField) {
      switch (event.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          applyLimits();
          ratioField.selectAll();
          break;
        // Tab selects the text of the other limit field so it is replaced on typing.
        case KeyEvent.VK_TAB:
          callField.selectAll();
          break;
      }
    }
    if (event.getSource() == callField) {
      switch (event.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          applyLimits();
          callField.selectAll();
          break;
        case KeyEvent.VK_TAB:
          ratioField.selectAll();
          break;
      }
    }
    // Enter in a difference-limit field validates it immediately; focusLost runs the same check
    // when the field is left.
    if (event.getSource() == diffL1Field) {
      switch (event.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          checkLimit(1);
          break;
      }
    }
    if (event.getSource() == diffL2Field) {
      switch (event.getKeyCode()) {
        case KeyEvent.VK_ENTER:
          checkLimit(2);
          break;
      }
    }
  }

  public void focusGained(FocusEvent event) {
  }

  public void focusLost(FocusEvent event) {
    try {
      if (event.getSource() == diffL1Field) {
        checkLimit(1);
      }
      if (event.getSource() == diffL2Field) {
        checkLimit(2);
      }
    }
    catch (Exception e) {}
  }

  /**
   * Re-filters the stored statuses with the new limits; entries already removed for an older
   * timestamp are not restored.
   */
  private void applyLimits() {
    ratioLimit = ratioField.getValue();
    callLimit = callField.getValue();
    rebuildRows();
  }

  /**
   * Sets all four limits and rebuilds the rows. A difference limit of 0 or less is stored but not
   * written to its field, the two difference limits are not checked against each other, and the
   * alert state is not re-evaluated until the next updateAlert.
   */
  public final void setLimits(int rLimit, int cLimit, int dLim1, int dLim2) {
    limit1 = dLim1;
    limit2 = dLim2;
    if (limit1 > 0) {
      diffL1Field.setText("" + limit1);
    }
    if (limit2 > 0) {
      diffL2Field.setText("" + limit2);
    }
    ratioLimit = rLimit;
    callLimit = cLimit;
    ratioField.setText("" + ratioLimit);
    callField.setText("" + callLimit);
    rebuildRows();
    ratioField.selectAll();
  }

  private void checkLimit(int level) {
    try {
      switch (level) {
        case 1:
          int temp1 = diffL1Field.getValue();
          // Level 1 accepts a positive value below limit2, or any positive value when limit2 is
          // off. With limit2 at 500, entering 600 is rejected and the field goes back to the old
          // limit1.
          if (temp1 > 0 && (temp1 < limit2 || limit2 <= 0)) {
            limit1 = temp1;
            updateAlert();
          }
          else {
            diffL1Field.setText("" + limit1);
            diffL1Field.selectAll();
          }
          break;
        case 2:
          int temp2 = diffL2Field.getValue();
          // Level 2 accepts a positive value above limit1; with limit1 at 100, entering 80 is
          // rejected and the field shows limit2 again.
          if (temp2 > 0 && temp2 > limit1) {
            limit2 = temp2;
            updateAlert();
          }
          else {
            diffL2Field.setText("" + limit2);
            diffL2Field.selectAll();
          }
          break;
      }
    }
    catch (Exception e) {}
  }

  private synchronized void updateAlert() {
    try {
      // Level 2 is tested first so the higher alert wins. With limits 100 and 500, a difference of
      // 300 gives level 1 and 600 gives level 2; only a difference strictly greater than an
      // enabled limit counts.
      if ( (difference > limit2) && limit2 > 0) {
        if (alertLevel != 2) {
          appendMessage(UI.toTime2() + " 超出差額上限2 (差額:" +
                        UI.dollarSign(difference) + " 上限:" +
                        UI.toQty2(limit2) + ")", 'A');
          diffField.setBackground(Color.red.darker());
          diffField.setForeground(Color.white);
          alertLevel = 2;
        }
        // The sound plays on every update while the difference stays over a limit, while the
        // message and colours change only when the level changes.
        playSound();
      }
      else if ( (difference > limit1) && limit1 > 0) {
        if (alertLevel != 1) {
          appendMessage(UI.toTime2() + " 超出差額上限1 (差額:" +
                        UI.dollarSign(difference) + " 上限:" +
                        UI.toQty2(limit1) + ")", 'E');
          diffField.setBackground(UI.ORANGE);
          diffField.setForeground(Color.white);
          alertLevel = 1;
        }
        playSound();
      }
      else {
        // Dropping back below both limits restores the normal colours without appending a message.
        if (alertLevel != 0) {
          diffField.setBackground(Color.white);
          diffField.setForeground(Color.black);
          alertLevel = 0;
        }
      }
    }
    catch (Exception e) {}
  }

  /**
   * Prepends a line to the message pane, so the newest message is on top, and moves the caret to 0
   * to scroll there. 'A' uses dark red, 'E' orange and any other code dark gray. messageStyle is
   * shared and its foreground is overwritten each time.
   */
  private synchronized void appendMessage(String newString, char colorType) {
    try {
      switch (colorType) {
        case 'A':
          StyleConstants.setForeground(messageStyle, Color.red.darker());
          break;
        case 'E':
          StyleConstants.setForeground(messageStyle, UI.ORANGE);
          break;
        default:
          StyleConstants.setForeground(messageStyle, Color.darkGray);
          break;
      }
      if (messageDoc != null) {
        messageDoc.insertString(0, newString + "\n", messageStyle);
      }
      messagePane.setCaretPosition(0);
    }
    catch (ArrayIndexOutOfBoundsException e) {
      System.out.println("Catch ArrayError (msgOut): " + e);
    }
    catch (BadLocationException e) {
      System.out.println("Catch BadLocationError (msgOut): " + e);
    }
    catch (NullPointerException e) {
      System.out.println("Catch NullPointerError (msgOut): " + e);
    }
  }

  private synchronized void playSound() {
    try {
      // Plays only when the sound box is ticked and the sound file was loaded in the constructor.
      if (soundCheck.isSelected()) {
        if (soundPlayer != null) {
          soundPlayer.play();
        }
      }
    }
    catch (Exception e) {
      System.out.println("marginCall.PlaySound: " + e);
    }
  }

  // Index of the column with the given header text, or -1 if none matches
  static int columnIndex(MarginCallPane pane, String name) {
    int length = pane.columnNames.length;
    for (int x = 0; x < length; x++) {
      if (name.equals(pane.columnNames[x])) {
        return x;
      }
    }
    return -1;
  }

  /**
   * Returns value unchanged; pane is not read.
   */
  static int access$10100(MarginCallPane pane, int value) {
    return value;
  }

}
