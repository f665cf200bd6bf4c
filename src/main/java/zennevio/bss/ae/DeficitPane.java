/*
 * Shows deficit records in a table. update1 feeds it single records, and update2 feeds it either
 * records or a map from users to clients. add flattens records of any shape (single, collection or
 * map) into a TreeMap keyed by reference, so a record whose reference is already held replaces the
 * old one. update rebuilds the row list from that map each time and tells the table the data
 * changed. It drops records whose client is outside the allowed set or differs from the client DB
 * currently requests.
 */
package zennevio.bss.ae;

import bss.update.v2.Deficit;

import zennevio.bss.DB;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Deficit monitor: the deficit records of the user's clients, newest reference last. Only the
 * current client's records are shown while a client is selected.
 */
public class DeficitPane extends JPanel {

  private static final String[] ENG = {"Ref", "Client", "Stock", "Side", "Price", "Qty", "Deficit", "Status", "User"};
  private static final String[] CHI = {"編號", "客戶", "股票", "買賣", "價格", "數量", "不足", "狀態", "用戶"};

  private DB db;
  private String[] columnNames = CHI;
  /**
   * Keyed by ref, so a second record with the same ref overwrites the first rather than adding a
   * row.
   */
  private TreeMap records = new TreeMap();      // ref -> Deficit
  /**
   * null means no client limit; once a client map arrives, only the clients it lists are shown.
   */
  private HashSet allowedClients = null;
  /**
   * Rows the model reads; update replaces this list as a whole rather than editing it in place.
   */
  ArrayList rows = new ArrayList();
  AbstractTableModel model;
  JTable table;

  public DeficitPane(DB db) {
    this.db = db;
    setLayout(new BorderLayout());
    model = new AbstractTableModel() {
      public String getColumnName(int c) { return columnNames[c]; }
      public int getColumnCount() { return columnNames.length; }
      public int getRowCount() { return rows.size(); }
      public Object getValueAt(int r, int c) {
        Deficit d = (Deficit) rows.get(r);
        switch (c) {
          case 0: return d.ref;
          case 1: return d.cltCode;
          case 2: return d.stkCode;
          case 3: return String.valueOf(d.orderSide);
          case 4: return String.valueOf(d.orderPrice);
          case 5: return String.valueOf(d.orderQty);
          case 6: return UI.dollarSign2(d.deficit);
          case 7: return String.valueOf(d.status);
          default: return d.user;
        }
      }
    };
    table = new JTable(model);
    add(UI.getScrollPane(table), BorderLayout.CENTER);
  }

  public final void updateFont(Font f) {
    table.setFont(f);
    table.getTableHeader().setFont(f);
  }

  public final void setLanguage(int lang) {
    // 1 selects English and any other value Chinese; the structure event makes the table reread
    // its headers.
    columnNames = lang == 1 ? ENG : CHI;
    model.fireTableStructureChanged();
  }

  /** A new or changed deficit record. */
  public final void update1(Object o) {
    add(o);
    update();
  }

  /** The deficit list, or the user's client map (user -> clients) that limits the rows. */
  public final void update2(Object o) {
    // A non-empty HashMap with no Deficit among its values is taken as the client map; an empty
    // map, or one holding records, goes to add instead. Each new client map replaces the old
    // allowed set. Values that are not collections add nothing, so a map with no collection values
    // leaves the set empty and hides every row.
    if (o instanceof HashMap && !((Map) o).isEmpty() && !hasDeficits((Map) o)) {
      allowedClients = new HashSet();
      for (Iterator it = ((Map) o).values().iterator(); it.hasNext();) {
        Object v = it.next();
        if (v instanceof Collection)
          allowedClients.addAll((Collection) v);
      }
    }
    else {
      add(o);
    }
    update();
  }

  /** Rebuilds the rows for the current client. */
  public final void update() {
    String client = db == null ? "" : db.getCurrentRequestClient();
    ArrayList list = new ArrayList();
    for (Iterator it = records.values().iterator(); it.hasNext();) {
      Deficit d = (Deficit) it.next();
      if (allowedClients != null && !allowedClients.contains(d.cltCode))
        continue;
      // An empty client or Eng.omALL shows every allowed record; otherwise only an exact client
      // code matches. For example, client A1 keeps a record of A1 and skips one of B2.
      if (client != null && client.length() > 0 && !client.equals(zennevio.bss.Eng.omALL) && !client.equals(d.cltCode))
        continue;
      list.add(d);
    }
    rows = list;
    model.fireTableDataChanged();
  }

  private static boolean hasDeficits(Map m) {
    for (Iterator it = m.values().iterator(); it.hasNext();)
      if (it.next() instanceof Deficit)
        return true;
    return false;
  }

  /**
   * Anything that is not a Deficit, a collection or a map is ignored.
   */
  private void add(Object o) {
    if (o instanceof Deficit) {
      Deficit d = (Deficit) o;
      records.put(d.ref, d);
    }
    else if (o instanceof Collection) {
      for (Iterator it = ((Collection) o).iterator(); it.hasNext();)
        add(it.next());
    }
    else if (o instanceof Map) {
      // A map contributes its values, which pass through the collection branch one by one.
      add(((Map) o).values());
    }
  }
}
