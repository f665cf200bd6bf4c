/*
 * Displays order history records in a sortable, filterable Swing table, with headers and action
 * labels in English or Chinese. Records live in an OrderHisScreen keyed by order reference, and
 * orderRefs collects every reference ever added. setScreen and addRecord feed records in, then
 * call filter. filter picks the references for the current client, sortRows orders them, and the
 * result is stored in refOrdered, which the table model reads row by row. Clicking a header sets
 * sortColumn and reruns filter, so rows are always re-filtered before they are re-sorted.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.database.dbobject.client.OrderHisScreen;
import hk.com.symevel.database.dbobject.client.OrderHistory;
import hk.com.symevel.database.dbobject.server.OrderMaster;
import hk.com.symevel.queue.Clock;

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
import javax.swing.table.TableColumnModel;

public class HisPane extends JPanel {

    /**
     * References are only ever added here, never removed, and the set drops duplicates; filter
     * always starts from this full set.
     */
    private TreeSet orderRefs = new TreeSet(); // stores all the order refs

    /**
     * Formats quantity and price cells; the constructor caps it at three fraction digits.
     */
    private NumberFormat nf = NumberFormat.getInstance();

    private OrderHisScreen screen = null;

    private JTable table = null;
    private AbstractTableModel dataModel;

    /**
     * Visible rows in display order: row index n of the model is the record whose reference is
     * refOrdered[n]. filter and sortRows replace the array wholesale.
     */
    Object[] refOrdered = new Object[0];

    /**
     * Both width arrays are parallel to the column name arrays by index and need exactly as many
     * entries, because the width loops walk columnNames.length.
     */
    private int[] minWidths =
            new int[]{30, 30, 60, 30, 60, 30, 30, 30, 25, 25, 30, 30, 20, 30};


    private int[] preferredWidths =
            new int[]{40, 40, 70, 50, 60, 30, 30, 30, 25, 25, 30, 30, 20, 30};

    String[] columnNames;

    private String[] chineseColumnNames = {Chi.hisCTIME,
                Chi.hisTIME,
                Chi.hisINT,
                Chi.hisREF,
                "平台",
                Chi.STK,
                Chi.QTY,
                Chi.PRICE,
                Chi.SIDE,
                Chi.hisORDERTYPE,
                Chi.hisACTION,
                Chi.CLIENT,
                Chi.MANUAL,
                Chi.USER};
    private String[] englishColumnNames = {Eng.hisCTIME,
                Eng.hisTIME,
                Eng.hisINT,
                Eng.hisREF,
                "Platform",
                Eng.STK,
                Eng.QTY,
                Eng.PRICE,
                Eng.SIDE,
                Eng.hisORDERTYPE,
                Eng.hisACTION,
                Eng.CLIENT,
                Eng.MANUAL,
                Eng.USER};


    // 1 = English, 2 = Chinese
    int language = 2;

    /**
     * Used for the header and also for the action column cells when the language is Chinese.
     */
    Font headerFont = UI.PLAIN12;

    // Order history action (message type) labels
    private String newLabel = "New";
    private String modifyLabel = "Modify";
    private String cancelLabel = "Cancel";
    private String reduceLabel = "Reduce";

    /**
     * Model column index, not view index, that sortRows groups by; 0 means created time.
     */
    private int sortColumn = 0;

    /**
     * When this is 4, the platform column shows the whole terminalIp string; any other value shows
     * only its first comma field.
     */
    private int mode = 3;

    private DB db = null;

    /**
     * initTable must run first, because it creates both table and dataModel, and the scroll pane
     * below wraps that table.
     */
    public HisPane(DB db, int mode) {
        this.db = db;
        this.mode = mode;
        setLayout(new BorderLayout(0, 0));
        nf.setMaximumFractionDigits(3);

        // initialize data table
        initTable();

        // create scroll pane for table
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setOpaque(true);
        scrollPane.getViewport().setBackground(UI.PANELBG);
        JScrollBar vert = scrollPane.getVerticalScrollBar();
        JScrollBar hori = scrollPane.getHorizontalScrollBar();
        // Only the scroll bar thickness matters here: 8 pixels wide for the vertical bar and 8
        // pixels high for the horizontal one.
        vert.setPreferredSize(new Dimension(8, vert.getHeight()));
        hori.setPreferredSize(new Dimension(hori.getWidth(), 8));

        add(scrollPane, BorderLayout.CENTER);
    }


    /**
     * The same font is picked up by prepareRenderer for Chinese action cells, so changing it
     * affects cells as well as the header.
     */
    public final void setHeaderFont(Font font) {
        headerFont = font;
        table.getTableHeader().setFont(font);
    }


    /**
     * Only 1 and 2 are handled; any other value keeps the previous names and labels but still
     * rebuilds the columns.
     */
    public final void setLanguage(int lang) {
        language = lang;
        switch (language) {
            case 1:
                columnNames = englishColumnNames;
                newLabel = "New";
                modifyLabel = "Modify";
                cancelLabel = "Cancel";
                reduceLabel = "Reduce";
                break;
            case 2:
                columnNames = chineseColumnNames;
                newLabel = "新盤";
                modifyLabel = "更改";
                cancelLabel = "取消";
                reduceLabel = "減少";
                break;
        }

        // The structure event makes the table rebuild its columns from the model's names, which
        // drops earlier widths; that is why they are set again below.
        dataModel.fireTableStructureChanged();
        int i = 0;
        // Columns are looked up by their header text, so this must follow the structure change
        // that installs the new names.
        do {
            table.getColumn(columnNames[i]).setPreferredWidth(preferredWidths[i]);
            table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);

        } while (++i < columnNames.length);


    }

    /**
     * Set the order history screen, or merge the records of a new one into the current screen.
     *
     * @param newScreen The order history screen
     */
    public final void setScreen(OrderHisScreen newScreen) {
        if (newScreen != null) {

            // When a screen already exists, the incoming records are merged by storing each one
            // into it (third argument true). The second argument false avoids one filter pass per
            // record.
            if (screen != null) {
                Hashtable allRecords = newScreen.getALL();
                Enumeration records = allRecords.keys();
                while (records.hasMoreElements()) {
                    addRecord((OrderHistory) allRecords.get(records.nextElement()), false, true);
                }


            } else {
                // The first screen is adopted as is, so its records only need their references
                // registered, not storing again.
                screen = newScreen;
                Hashtable allRecords = screen.getALL();
                Enumeration records = allRecords.keys();
                while (records.hasMoreElements()) {
                    addRecord((OrderHistory) allRecords.get(records.nextElement()), false, false);
                }
            }
            // A single filter pass after the whole batch refreshes the table; a null newScreen
            // skips everything, including this refresh.
            filter(db.getCurrentRequestClient());
        }
    }


    /**
     * Add a new order history to the screen and display it.
     *
     * @param secRecord The order history to be added in
     * @param tollKeeper Control flag which determines whether the screen should
     * display the newly added record
     * @param zoo Whether the record is also stored in the screen
     */
    public final synchronized void addRecord(OrderHistory secRecord, boolean tollKeeper, boolean zoo) {
        try {
            // Created lazily so records can arrive before any setScreen call.
            if (screen == null)
                screen = new OrderHisScreen();
            if (secRecord != null) {
                if (zoo) screen.newRecord(secRecord);
                // A reference already present leaves orderRefs unchanged, but with zoo true the
                // record is still passed to newRecord.
                orderRefs.add(secRecord.orderRef);
                // With tollKeeper false the record is stored but stays hidden until the next
                // filter call.
                if (tollKeeper) {
                    filter(db.getCurrentRequestClient());
                }
            }
        } catch (Exception e) {
            UI.printIt("HisPane.addRecord.e: " + e);
        }
    }


    /**
     * Show only the rows of the given client or user; an empty string or "ALL" shows all rows.
     */
    public final synchronized void filter(String client) {
        // Any exception here, for example from a null client, is swallowed, and the table keeps
        // whatever rows it had.
        try {
            TreeSet refs = new TreeSet();
            refOrdered = orderRefs.toArray();
            // For example, client "ALL" or "" keeps every reference, while "C1" keeps only records
            // whose clientId or userId equals "C1".
            if (client.length() > 0 && !client.equals("ALL")) {

                for (int i = 0; i < refOrdered.length; i++) {
                    OrderMaster his = (OrderMaster) screen.getRecord(refOrdered[i].toString());
                    // References with no record in the screen are dropped here but are kept in the
                    // show-all branch.
                    if (his != null && (his.clientId.equals(client) || his.userId.equals(client)))
                    {
                        refs.add(his.orderRef);
                    }
                }
            } else {
                refs.addAll(orderRefs);
            }
            // The TreeSet hands the references back in their natural order, and sortRows then
            // reorders them.
            refOrdered = refs.toArray(); // set refOrdered field again
            sortRows();
            dataModel.fireTableDataChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Initialize the main table.
     */
    private void initTable() {

        columnNames = chineseColumnNames;// default as Chinese

// JTable subclass that renders the cells as centered labels.
        table = new JTable(dataModel = new AbstractTableModel() {
            public String getColumnName(int column) {
                return columnNames[column];
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public int getRowCount() {
                return refOrdered.length;
            }

            // Returns null rather than throwing when the row is out of range, when there is no
            // screen yet, or when the record is missing.
            public Object getValueAt(final int row, final int col) {
                if (refOrdered.length == 0)
                    return null;
                if (row < 0 || row >= refOrdered.length) {

                    return null;
                }

                if (screen == null)
                    return null;

                OrderMaster order = (OrderMaster) screen.getRecord(refOrdered[row].toString());

                if (order == null)
                    return null;

                switch (col) {
                    case 0:
                        return Clock.time(order.createdTime);
                    case 1:
                        return Clock.time(order.responseTime);
                    case 2:
                        return order.orderRef;
                    case 3:
                        return order.orderSeq;
                    case 4:
                        // firstField turns "A,B" into "A" and a string with no comma into "Java".
                        if (mode == 4)
                            return order.terminalIp;
                        else
                            return firstField(order.terminalIp);

                    case 5:
                        return order.sctyCode;
                    case 6:
                        return nf.format(order.orderQty);
                    case 7:
                        return "$" + nf.format(order.orderPrice);
                    case 8:
                        return String.valueOf(order.orderSide);
                    case 9:
                        return String.valueOf(order.orderType);
                    case 10:
                        // Only the type codes N, M, C and R get a label in the current language;
                        // any other code shows an empty cell.
                        switch (order.type) {
                            case 'N':
                                return newLabel;
                            case 'M':
                                return modifyLabel;
                            case 'C':
                                return cancelLabel;
                            case 'R':
                                return reduceLabel;
                            default:
                                return "";

                        }
                    case 11:
                        return order.clientId;

                    case 12:
                        return String.valueOf(order.manualTrade);
                    case 13:
                        return order.userId;
                }
                return null;
            }
        }) {
            // Maps the view column back to a model column by matching header text, so the correct
            // data is shown even after the user drags columns around. Each cell is a new centred
            // opaque JLabel, and the supplied renderer is not used.
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                if (row >= refOrdered.length)
                    return null;
                int realColumn = -1;
                int j = 0;
                String colName = getColumnName(column);
                do {
                    if (columnNames[j].equals(colName)) {
                        realColumn = j;
                        break;
                    }
                } while (++j < columnNames.length);
                // A header that matches no current name yields no component.
                if (realColumn == -1)
                    return null;

                Object value = dataModel.getValueAt(row, realColumn);
                if (value != null) {
                    JLabel cell = null;

                    cell = new JLabel(value.toString(), SwingConstants.CENTER);
                    // Only the action column in Chinese mode uses headerFont; every other cell
                    // uses UI.PLAIN12ENG.
                    if (realColumn == 10 && language == 2)
                        cell.setFont(headerFont);
                    else
                        cell.setFont(UI.PLAIN12ENG);

                    cell.setOpaque(true);
                    return cell;
                } else
                    return null;
            }

            public boolean isCellEditable(int x, int y) {
                return false;
            }
        };

        table.setRowSelectionAllowed(true);

        // Applies the initial widths for the Chinese headers. The do-while assumes at least one
        // column.
        int i = 0;
        do {
            table.getColumn(columnNames[i]).setPreferredWidth(preferredWidths[i]);
            table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
        } while (++i < columnNames.length);

        JTableHeader header = table.getTableHeader();
        header.setForeground(Color.white);
        header.setBackground(UI.DEEPBLUE);

        // A click sorts by the clicked column, but only when the table has rows.
        header.addMouseListener(
                new MouseAdapter() {
                    /**
                     * Invoked when the mouse is clicked on the table header.
                     */
                    public final void mouseClicked(MouseEvent e) {
                        try {
                            if (table.getRowCount() > 0) {
                                TableColumnModel tcMod = table.getColumnModel();
                                int viewColumn = tcMod.getColumnIndexAtX(e.getX());
                                // Converting to the model index keeps sorting correct when the
                                // columns have been reordered.
                                sortColumn = table.convertColumnIndexToModel(viewColumn);
                                filter(db.getCurrentRequestClient());
                            }
                        } catch (Exception ef) {
                        }
                    }
                });
    }


    /**
     * Extract out the first field from comma-separated string.
     *
     * @return The first field. Return "Java" if there is no comma, " " on error.
     */
    private static String firstField(String aField) {
        // A comma at index 0 counts as no comma and gives "Java". A null input throws inside the
        // try and leaves the " " default.
        String first = " ";
        try {
            if (aField.indexOf(",") > 0)
                first = aField.substring(0, aField.indexOf(","));
            else
                first = "Java";
        } catch (Exception ef) {
        }
        return first;
    }


    /**
     * Sort the elements in refOrdered by the selected sort column, in descending order.
     */
    private synchronized void sortRows() {
        try {
            // Groups references in a TreeMap keyed by the sort value, with ascending references in
            // each group. It then reads the groups from the last key to the first, so keys end up
            // descending. Example: refs r1 at time 5 and r2, r3 at time 9 give r2, r3, r1.
            TreeMap tableData = new TreeMap();
            OrderMaster his = null;
            Object field = new Object();
            // group the order refs by the value of the sort field
            for (int i = 0; i < refOrdered.length; i++) {
                his = (OrderMaster) screen.getRecord(refOrdered[i].toString());
                switch (sortColumn) {
                    case 0:
                        field = his.createdTime;
                        break;
                    case 1:
                        field = his.responseTime;
                        break;
                    case 2:
                        field = new Long(his.orderRef);
                        break;
                    case 3:
                        // This rewrites the stored record's orderSeq to "0" when it is not
                        // numeric, so the change outlives the sort.
                        try {
                            // non-numeric sequences sort as 0
                            new Long(his.orderSeq);
                        } catch (NumberFormatException e) {
                            his.orderSeq = "0";
                        }
                        field = new Long(his.orderSeq);
                        break;

                    case 4:
                        field = his.terminalIp;
                        break;

                    case 5:
                        // Columns 5, 11 and 13 go through new Integer. If that throws
                        // NumberFormatException, the final catch leaves refOrdered in its previous
                        // order without a message.
                        field = new Integer(his.sctyCode);
                        break;
                    case 6:
                        field = his.orderQty;
                        break;
                    case 7:
                        field = his.orderPrice;
                        break;
                    case 8:
                        field = his.orderSide;
                        break;
                    case 9:
                        field = his.orderType;
                        break;
                    case 10:
                        field = his.type;
                        break;
                    case 11:
                        field = new Integer(his.clientId);
                        break;
                    case 12:
                        field = his.manualTrade;
                        break;
                    case 13:
                        field = new Integer(his.userId);
                        break;
                }


                TreeSet row = null;
                // Records with equal sort values share one TreeSet, so tied rows fall back to
                // reference order.
                if ((row = (TreeSet) tableData.get(field)) == null) {
                    row = new TreeSet();
                    tableData.put(field, row);
                }
                row.add(his.orderRef);
            }

            TreeSet row = null;
            Object[] sorted = new Object[refOrdered.length];
            int i = 0;
            Object[] keys = tableData.values().toArray();
            // Counts k down so the largest key comes first. Because the references are unique, the
            // groups fill sorted exactly.
            for (int k = keys.length; --k >= 0; ) {
                row = (TreeSet) keys[k];
                Object[] refs = row.toArray();
                for (int j = 0; j < refs.length; j++) {
                    sorted[i++] = refs[j];
                }
            }
            // Only reached when every record was found and every key was comparable. Otherwise one
            // of the catches logs, or the final one silently leaves the previous order.
            refOrdered = sorted;
        } catch (java.lang.ClassCastException e) {
            // A ClassCastException arises when the TreeMap compares keys of different types. A
            // NullPointerException arises when a reference has no record in the screen.
            UI.printIt("HisPane.sortList.ClassCast: " + e.getMessage());
        } catch (java.lang.NullPointerException e) {
            UI.printIt("HisPane.sortList.NullPointer: " + e.getMessage());
        } catch (java.lang.ArrayIndexOutOfBoundsException e) {
            UI.printIt("HisPane.sortList.ArrayIndexOutOfBounds: " + e.getMessage());
        } catch (Exception e) {
        }
    }


}
