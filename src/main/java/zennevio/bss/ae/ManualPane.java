/*
 * Lists trades that carry a manual status, fed one by one through update or as a full replacement
 * through updateScreen. Both pass through put, which keys each trade by reference group plus side
 * and drops it when its manual status is blank. refresh then copies the map's values into the rows
 * the table reads. The Reject and Class buttons act on the selected row: Reject hands the trade to
 * DB.reject, and Class asks TradeClass for three flags and passes them to DB.chgClass.
 */
package zennevio.bss.ae;

import hk.com.symevel.database.dbobject.client.TradeOrder;
import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;

import zennevio.bss.DB;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Manual-trade monitor: the trades whose manual status is set. The selected trade can be
 * rejected or given a trade classification.
 */
public class ManualPane extends JPanel implements ActionListener {

  private static final String[] ENG = {"Trade Ref", "Client", "Stock", "Side", "Price", "Qty", "Manual", "User"};
  private static final String[] CHI = {"成交編號", "客戶", "股票", "買賣", "價格", "數量", "人手", "用戶"};

  private DB db;
  private String[] columnNames = CHI;
  /**
   * Sorted by key, so rows appear in key order, not in order of arrival.
   */
  private TreeMap trades = new TreeMap();     // tradeRefGroup + side -> TradeOrderMod
  ArrayList rows = new ArrayList();
  AbstractTableModel model;
  JTable table;
  JButton rejectButton = new JButton("Reject");
  JButton classButton = new JButton("Class");

  public ManualPane(DB db) {
    this.db = db;
    setLayout(new BorderLayout());
    model = new AbstractTableModel() {
      public String getColumnName(int c) { return columnNames[c]; }
      public int getColumnCount() { return columnNames.length; }
      public int getRowCount() { return rows.size(); }
      public Object getValueAt(int r, int c) {
        TradeOrderMod t = (TradeOrderMod) rows.get(r);
        switch (c) {
          case 0: return t.tradeRefGroup;
          case 1: return t.clientId;
          case 2: return t.sctyCode;
          case 3: return String.valueOf(t.tradeSide);
          case 4: return String.valueOf(t.tradePrice);
          case 5: return String.valueOf(t.tradeQty);
          case 6: return String.valueOf(t.manualStatus);
          default: return t.userId;
        }
      }
    };
    table = new JTable(model);
    add(UI.getScrollPane(table), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttons.add(rejectButton);
    buttons.add(classButton);
    add(buttons, BorderLayout.SOUTH);
    rejectButton.addActionListener(this);
    classButton.addActionListener(this);
  }

  public final void updateFont(Font f) {
    table.setFont(f);
    table.getTableHeader().setFont(f);
  }

  public final void setLanguage(int lang) {
    columnNames = lang == 1 ? ENG : CHI;
    model.fireTableStructureChanged();
  }

  public final void update(TradeOrderMod t) {
    put(t);
    refresh();
  }

  /**
   * Replaces everything: old trades are cleared first, so a trade missing from the screen
   * disappears from the table.
   */
  public final void updateScreen(TradeOrderScreen screen) {
    trades.clear();
    if (screen != null) {
      for (Iterator it = screen.getALL().values().iterator(); it.hasNext();) {
        Object o = it.next();
        // Plain TradeOrder entries are converted through change into a TradeOrderMod, so put only
        // ever sees that one type.
        if (o instanceof TradeOrder) {
          TradeOrderMod t = new TradeOrderMod();
          t.change((TradeOrder) o);
          put(t);
        }
        else if (o instanceof TradeOrderMod)
          put((TradeOrderMod) o);
      }
    }
    refresh();
  }

  private void put(TradeOrderMod t) {
    // The side character is appended to the group text. For example, group T100 with side B gives
    // T100B, so the two sides of one group are separate rows.
    String key = t.tradeRefGroup + t.tradeSide;
    // An update with a blank manual status takes an existing trade off the list instead of storing
    // it.
    if (t.manualStatus == ' ')
      trades.remove(key);
    else
      trades.put(key, t);
  }

  private void refresh() {
    rows = new ArrayList(trades.values());
    model.fireTableDataChanged();
  }

  public void actionPerformed(ActionEvent e) {
    int r = table.getSelectedRow();
    // No selection gives -1, and the size check keeps an index from a stale selection off the end
    // of the row list.
    if (r < 0 || r >= rows.size())
      return;
    TradeOrderMod t = (TradeOrderMod) rows.get(r);
    if (e.getSource() == rejectButton) {
      db.reject(t);
    }
    else if (e.getSource() == classButton) {
      // On null nothing is sent; otherwise the three returned characters go to chgClass in array
      // order.
      char[] f = TradeClass.set(this);
      if (f != null)
        db.chgClass(t, f[0], f[1], f[2]);
    }
  }
}
