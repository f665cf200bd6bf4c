/*
 * Shows an entry pane above a table of program-trade records kept in two insertion-ordered maps,
 * one for securities and one for futures. Records arrive one at a time through addRecord and
 * addRecordFO, or as a whole list through setOrderScreen and setOrderScreenFO, which replace the
 * map's contents. Each of these calls, and setClient, runs refresh, which rebuilds the row list
 * from both maps, filtered by the current client, and notifies the table model. The model reads
 * each row as {key, record, market}.
 */
package efo;

import efo.pane.EFOEntry;

import hk.com.symevel.quot.typeimple.SmMap;

import zennevio.bss.DB;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Program trade (EFO) window: the entry pane on top and the program trades of the current client
 * below, securities (msg 9004-9006) and futures (9504-9506).
 */
public class EFOFrame extends JFrame {

  /**
   * KEYS feeds table columns 1 to 5 from record fields. ENG and CHI need KEYS.length + 2 names:
   * the extra two are the key column first and the market column last.
   */
  private static final String[] KEYS = {"ACCNO", "PTTYPE", "RECURLEFT", "CREATED_BY", "STATUS"};
  private static final String[] ENG = {"Ref", "Account", "Type", "Recur Left", "Created By", "Status", "Market"};
  private static final String[] CHI = {"編號", "帳戶", "類別", "餘下次數", "建立者", "狀態", "市場"};

  private IfTRX trx;
  private DB db;
  private int group;
  private int tradeSystem = 0;
  private String client = "";
  private String clientLevel = "";
  private HashMap clientMap = null;
  private SmMap smMap = null;
  private String[] columnNames = CHI;
  /**
   * Keyed by PTID or by an arrival count; the insertion order is the row order within the
   * securities part.
   */
  private LinkedHashMap records = new LinkedHashMap();     // key -> HashMap
  private LinkedHashMap recordsFO = new LinkedHashMap();
  /**
   * Each refresh replaces the whole list rather than editing it, so the model always reads a
   * complete list.
   */
  ArrayList rows = new ArrayList();                          // Object[] {key, record, market}
  EFOEntry entry;
  AbstractTableModel model;
  JTable table;

  public EFOFrame(IfTRX trx, DB db, int group) {
    super("Program Trade");
    this.trx = trx;
    this.db = db;
    this.group = group;
    entry = new EFOEntry(trx, db);
    model = new AbstractTableModel() {
      public String getColumnName(int c) { return columnNames[c]; }
      public int getColumnCount() { return columnNames.length; }
      public int getRowCount() { return rows.size(); }
      // With 7 columns, c=0 gives the key, c=6 gives the market tag, and c=2 reads KEYS[1]
      // ("PTTYPE"); a missing field shows as "".
      public Object getValueAt(int r, int c) {
        Object[] row = (Object[]) rows.get(r);
        if (c == 0) return row[0];
        if (c == columnNames.length - 1) return row[2];
        Object v = ((Map) row[1]).get(KEYS[c - 1]);
        return v == null ? "" : v.toString();
      }
    };
    table = new JTable(model);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(entry, BorderLayout.NORTH);
    getContentPane().add(UI.getScrollPane(table), BorderLayout.CENTER);
    setSize(560, 360);
    setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
  }

  public float getVersion() {
    return 2.0f;
  }

  public void setTradeSystem(int tradeSystem) {
    this.tradeSystem = tradeSystem;
  }

  public void setSmMap(SmMap sm) {
    this.smMap = sm;
  }

  public void setClientLevel(String level) {
    this.clientLevel = level;
  }

  public void setClientMap(HashMap map) {
    this.clientMap = map;
  }

  /** The client whose program trades are listed; "" lists all. */
  public void setClient(String client) {
    // Null becomes "" so that add can call client.length() safely; "" shows every account.
    this.client = client == null ? "" : client;
    refresh();
  }

  public void displayClient(String client) {
    setTitle("Program Trade " + (client == null ? "" : client));
  }

  public void updateFont(Font f) {
    entry.updateFont(f);
    table.setFont(f);
    table.getTableHeader().setFont(f);
  }

  public void resizeFrame() {
    validate();
    repaint();
  }

  public void setLanguage(int lang) {
    // Language 1 picks the English headers, and any other value the Chinese ones. A structure
    // change is fired because the column names change, not just the data.
    columnNames = lang == 1 ? ENG : CHI;
    entry.setLanguage(lang);
    model.fireTableStructureChanged();
  }

  public void showErrMsg(Integer code) {
    entry.showMessage("Error " + code, 'R');
  }

  public void showErrMsgFO(int code) {
    entry.showMessage("Error " + code, 'R');
  }

  public void addRecord(HashMap record) {
    put(records, record);
  }

  public void addRecordFO(HashMap record) {
    put(recordsFO, record);
  }

  /** The whole list, key -> record. */
  public void setOrderScreen(HashMap screen) {
    records.clear();
    // The screen's keys become the Ref column; entries whose value is not a Map are stored but
    // skipped by add.
    records.putAll(screen);
    refresh();
  }

  public void setOrderScreenFO(HashMap screen) {
    recordsFO.clear();
    recordsFO.putAll(screen);
    refresh();
  }

  public HashMap getSetting() {
    HashMap map = new HashMap();
    map.put("bounds", getBounds());
    return map;
  }

  public void setSetting(HashMap map) {
    // Only a Rectangle stored under "bounds" is applied, so a map produced by getSetting restores
    // the position and size, and any other map leaves them as they are.
    if (map.get("bounds") instanceof Rectangle)
      setBounds((Rectangle) map.get("bounds"));
  }

  public void resetAllPane() {
    entry.reset();
  }

  public void clearSelection() {
    table.clearSelection();
  }

  public void clearOrderSeq() {
    entry.setOrder(null);
  }

  public void setProgramTradeOrder(Object o) {
    entry.setOrder(o);
  }

  public void setEFO(Object o) {
    entry.setOrder(o);
  }

  /** A record without "PTID" is keyed by its arrival count. */
  private void put(LinkedHashMap target, HashMap record) {
    Object key = record.get("PTID");
    // The fallback key is the map size plus one, taken before the put: the first keyless record in
    // an empty map gets "1", the next "2". Re-putting an existing key replaces that record but
    // keeps its original row position.
    target.put(key != null ? key : String.valueOf(target.size() + 1), record);
    refresh();
  }

  private void refresh() {
    ArrayList list = new ArrayList();
    // Securities rows come first, tagged "S", then futures rows, tagged "F".
    add(list, records, "S");
    add(list, recordsFO, "F");
    rows = list;
    model.fireTableDataChanged();
  }

  private void add(ArrayList list, Map source, String market) {
    for (Iterator it = source.entrySet().iterator(); it.hasNext();) {
      Map.Entry e = (Map.Entry) it.next();
      if (!(e.getValue() instanceof Map))
        continue;
      Object acc = ((Map) e.getValue()).get("ACCNO");
      // With client "123", ACCNO "123" is shown, "456" is skipped, and a record with no ACCNO is
      // still shown.
      if (client.length() > 0 && acc != null && !client.equals(acc.toString()))
        continue;
      list.add(new Object[] {e.getKey(), e.getValue(), market});
    }
  }
}
