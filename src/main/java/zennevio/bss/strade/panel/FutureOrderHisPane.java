/*
 * Displays a store of futures orders as a Swing table that can be filtered, sorted and reversed,
 * with a toolbar of status, display-mode and client combo boxes. Orders enter through loadOrders
 * into updateRecord, which keeps each one in orderScreen under an "order_number-series_id-bid_ask"
 * key and files that key into status sets such as filled, active or pending. refreshRows then
 * chooses one set by filterIndex, narrows it by client or user according to paneType and the mode
 * combo, sorts it by sortColumn, and stores the result in rowKeys. The anonymous table model reads
 * rowKeys through getRecordAt, which also applies the reverseOrder toggle. Combo, header and
 * button listeners change filterIndex, sortColumn, selectedClients or reverseOrder and then
 * refresh.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.HeaderRenderer;
import zennevio.bss.tools.NoEnterTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import melrenex.object.client.FOOrder;
import melrenex.object.client.FOOrderScreen;

/**
 * Listens to the toggle button and the combo boxes itself. Combo action events carry the combo's
 * own action command, which matches neither "+" nor "-", so actionPerformed returns early for
 * them.
 */
public class FutureOrderHisPane extends JPanel implements ActionListener, ItemListener {

    /**
     * Switches the row order. Its action command alternates between "-" and "+" to record which
     * way the next press goes.
     */
    private JButton toggleButton;
    private JButton clearButton;

    private ImageIcon upIcon = null;
    private ImageIcon downIcon = null;
    private JLabel statusLabel = null;
    private JComboBox statusCombo = null;
    private JComboBox modeCombo = null;
    private JComboBox clientCombo = null;
    /**
     * Changes behaviour in several places: 2 keeps only orders whose client equals db.getUser(); 3
     * and 4 show the mode and client combos and filter through the mode combo; 7 takes rows only
     * from the filled, active or unconfirmed sets; 3 also preselects mode index 1.
     */
    int paneType = 3;
    /**
     * Index of the selected status combo entry. refreshRows maps 0 to all orders, 1 to filled, 2
     * to active, 3 to pending, 4 to cancelled, 5 to expired and 6 to unconfirmed.
     */
    private int filterIndex = 0;

    int language = 2;
    Font font = UI.PLAIN12;
    DB db = null;
    /**
     * Shows at most three decimals and drops trailing zeros, so 2.5 prints as "2.5". It is used
     * for every quantity column and also for the price column.
     */
    private NumberFormat qtyFormat = NumberFormat.getInstance();
    private NumberFormat priceFormat = NumberFormat.getInstance();
    /**
     * Created lazily on the first inserted order. Until then, any lookup through getRecord or
     * getRecordAt has nothing to read.
     */
    private FOOrderScreen orderScreen = null;
    private JScrollPane scrollPane = null;
    NoEnterTable table = null;
    private AbstractTableModel tableModel = null;

    /**
     * Maps a client-combo entry to a collection of client codes. itemStateChanged and setClients
     * copy these collections into selectedClients.
     */
    private HashMap clientMap = null;
    /**
     * Client codes used by refreshRows in the "ALL" view. An order passes the filter if its client
     * is in this set or if the login entered or updated it.
     */
    private HashSet selectedClients = new HashSet();

    /**
     * View index of the row the user selected, or -1 for none. refreshRows uses it to select the
     * same order again after rebuilding the rows.
     */
    int selectedRow = -1;
    /**
     * Model column index from the last header click, starting at the time column. Only columns 1,
     * 2, 3 and 12 cause sortRows to reorder the rows.
     */
    private int sortColumn = 1;
    /**
     * Set to true only while refreshRows fires the data-changed event. The package-private table
     * class can therefore tell a rebuild apart from a user action.
     */
    boolean tableUpdating = false;

    /**
     * Every key that updateRecord accepted, in natural string order. The status sets below hold
     * subsets of these keys and are kept up to date only by updateRecord's status switch.
     */
    private TreeSet orderKeys = new TreeSet();
    private TreeSet activeKeys = new TreeSet();
    private TreeSet expiredKeys = new TreeSet();
    private TreeSet cancelledKeys = new TreeSet();
    private TreeSet filledKeys = new TreeSet();
    /**
     * Filled keys whose order is not yet confirmed. Statuses C, F and M add or remove a key here
     * according to order.confirmed.
     */
    private TreeSet unconfirmedKeys = new TreeSet();
    private TreeSet pendingKeys = new TreeSet();

    /**
     * When true, getRecordAt reads rowKeys from the end, so the table shows the sorted rows upside
     * down without sorting again.
     */
    private boolean reverseOrder = false;

    private String[] statusLabels = Chi.TRADESTATUSCLT;
    private String[] modeLabels = Chi.DISPLAYMODE;
    /**
     * Client-map keys in ascending order. setClients adds them to the client combo from last to
     * first.
     */
    private Object[] clientKeys = new Object[0];
    /**
     * Keys of the rows now shown, in sorted order. getRowCount returns its length, and getRecordAt
     * turns a row index into one of these keys.
     */
    Object[] rowKeys = new Object[0];
    /**
     * Indexed by model column and applied once in initTable together with columnWidths.
     */
    private int[] minColumnWidths = new int[] {25, 25, 25, 60, 60, 12, 12, 30, 18, 18, 18, 18, 35, 100, 20, 20, 60,10,10,10};
    private int[] columnWidths = new int[] {80, 70, 50, 80, 100, 30, 30, 50, 38, 38, 30, 38, 55, 140, 50, 50, 80, 30,30};
    /**
     * The header array currently in use, either chineseHeaders or englishHeaders. The table model
     * reads it for the column names and the column count, so swapping it changes the headers after
     * refreshHeaders.
     */
    String[] columnNames;
    private String[] chineseHeaders = new String[] {"日期", Chi.TIME, Chi.CLIENT, Chi.fmPRODUCT,
            Chi.fmNAME, Chi.fmBUY, Chi.fmSELL, Chi.PRICE, Chi.fmOS, Chi.fmFILL, Chi.fmREDUCE,
            Chi.fmTOTAL, Chi.STATUS, Chi.SEQ, Chi.USER, Chi.UPDATE,Chi.BROKER,Chi.TYPE, Chi.omCNFM};
    private String[] englishHeaders = new String[] {"Date", Eng.TIME, Eng.CLIENT, Eng.fmPRODUCT,
            Eng.fmNAME, Eng.fmBUY, Eng.fmSELL, Eng.PRICE, Eng.fmOS, Eng.fmFILL, Eng.fmREDUCE,
            Eng.fmTOTAL, Eng.STATUS, Eng.SEQ, Eng.USER, Eng.UPDATE,Eng.BROKER,Eng.TYPE,Eng.omCNFM};
    private String[] chineseActions = new String[] {Chi.MODIFY, Chi.CANCEL};
    private String[] englishActions = new String[] {Eng.MODIFY, Eng.CANCEL};
    /**
     * Passed as the insert flag for every order in loadOrders. While it is true, loaded orders are
     * stored and filed into the status sets rather than removed.
     */
    private boolean acceptNew = true;
    private boolean ready = false;

    /**
     * Builds the table, then the toolbar. setLanguage, applyFont and setClients call methods on
     * the combos, labels and buttons, so they depend on both having been built here.
     */
    public FutureOrderHisPane(DB db, Commander commander, int paneType) {
        super();

        this.db = db;
        this.paneType = paneType;

        this.setLayout(new BorderLayout(0,0));
        qtyFormat.setMaximumFractionDigits(3);
        priceFormat.setMaximumFractionDigits(3);
        // With both minimum and maximum set to 3, a price of 2.5 would print as "2.500". Grouping
        // follows the default locale.
        priceFormat.setMinimumFractionDigits(3);

        // Must run before the scroll pane is built, because initTable creates the table the scroll
        // pane wraps.
        initTable();
        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(UI.PANELBG);
        scrollPane.getViewport().setOpaque(true);

        javax.swing.JScrollBar vertical = scrollPane.getVerticalScrollBar();
        javax.swing.JScrollBar horizontal = scrollPane.getHorizontalScrollBar();
        // Thins both scroll bars to 8 pixels and keeps their current length.
        vertical.setPreferredSize(new Dimension(8, vertical.getHeight()));
        horizontal.setPreferredSize(new Dimension(horizontal.getWidth(), 8));

        this.add(createToolbar(), BorderLayout.NORTH);
        this.add(scrollPane, BorderLayout.CENTER);

    }

    /**
     * Sets each visible column's header from the model's name for its model index. Column
     * reordering and language swaps are both handled this way. Each column gets a new renderer
     * built with the current font, and any exception is ignored.
     */
    private void refreshHeaders() {
        try {
            TableColumn activeColumn;
            Enumeration enum1 = table.getColumnModel().getColumns();
            while (enum1.hasMoreElements()) {
                activeColumn = (TableColumn)enum1.nextElement();
                int columnIndex = activeColumn.getModelIndex();
                activeColumn.setHeaderValue(tableModel.getColumnName(columnIndex));
                activeColumn.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, font));
            }
            table.getTableHeader().repaint();
        }
        catch (Exception e) {
        }
    }

    /**
     * Does not change the client combo, which keeps the smaller font given to it in createToolbar.
     * The headers pick up the new font through refreshHeaders.
     */
    public final void applyFont(Font font) {
        this.font = font;
        statusCombo.setFont(font);
        modeCombo.setFont(font);
        statusLabel.setFont(font);
        table.setFont(font);
        refreshHeaders();
        clearButton.setFont(font);
    }

    /**
     * Language 1 selects the English texts and 2 the Chinese ones. Any other value leaves the
     * arrays as they are but still refills the combos from them.
     */
    public final void setLanguage(final int language) {
        // Item listeners are detached first. removeAllItems and addItem fire selection events, and
        // each event would otherwise refresh the rows while the combos are half built.
        clientCombo.removeItemListener(this);
        modeCombo.removeItemListener(this);
        statusCombo.removeItemListener(this);
        this.language = language;
        // The status labels depend on paneType as well as on language: pane type 2 uses the client
        // variant of the status list.
        switch (language) {
            case 1:
                if (paneType!=2) {
                    statusLabels = Eng.TRADESTATUS;
                } else {
                    statusLabels = Eng.TRADESTATUSCLT;
                }
                modeLabels = Eng.DISPLAYMODE;
                columnNames = englishHeaders;
                statusLabel.setText(Eng.omSTATUSL);
                toggleButton.setToolTipText(Eng.omORDERING);
                String confirmText = Eng.FTCONFIRM;
                clearButton.setText("Clear");
                break;
            case 2:
                if (paneType!=2) {
                    statusLabels = Chi.TRADESTATUS;
                } else {
                    statusLabels = Chi.TRADESTATUSCLT;
                }
                modeLabels = Chi.DISPLAYMODE;
                columnNames = chineseHeaders;
                statusLabel.setText(Chi.omSTATUSL);
                toggleButton.setToolTipText(Chi.omORDERING);
                confirmText = Chi.FTCONFIRM;
                clearButton.setText("清除選頂");
                break;
        }
        // Refilling resets the selected index to the first entry. The visible status and mode
        // choice therefore resets, while filterIndex and selectedClients keep their old values.
        statusCombo.removeAllItems();
        for (int i = 0; i < statusLabels.length; i++) {
            statusCombo.addItem(statusLabels[i]);
        }
        modeCombo.removeAllItems();
        for (int i = 0; i < modeLabels.length; i++) {
            modeCombo.addItem(modeLabels[i]);
        }
        // Pane type 3 starts on mode index 1, matching createToolbar, so the user's own clients
        // are shown after a language change.
        if (paneType==3) {
            modeCombo.setSelectedIndex(1);
        }

        refreshHeaders();
        clientCombo.addItemListener(this);
        modeCombo.addItemListener(this);
        statusCombo.addItemListener(this);
    }

    /**
     * Clears the table selection only if one is recorded. A later refreshRows will then select
     * nothing.
     */
    public final void clearSelection() {
        if (selectedRow!=-1) {
            selectedRow = -1;
            table.clearSelection();
        }
    }

    /**
     * Replaces the client map and sets the starting filter to the collection stored under
     * db.getUser(). If that key is missing, the filter starts as an empty set.
     */
    public final void setClients(HashMap clientMap) {
        clientCombo.removeItemListener(this);
        this.clientMap = clientMap;

        // start with the clients belonging to the logged-in user
        selectedClients = new HashSet((Collection) clientMap.getOrDefault(db.getUser(), new HashSet()));

        // Sorts the keys and then adds them last to first, so keys "A", "B", "C" appear in the
        // combo as "C", "B", "A".
        this.clientKeys = new TreeSet(clientMap.keySet()).toArray();
        clientCombo.removeAllItems();
        for (int i = 1; i <= clientKeys.length; i++) {
            clientCombo.addItem(clientKeys[clientKeys.length - i]);
        }
        // The listener is reattached only after filling. Otherwise each addItem could run
        // itemStateChanged against a half-built client list.
        clientCombo.addItemListener(this);
    }

    /**
     * Builds the model that reads FOOrder fields by model column, creates the table, sets the
     * column widths and wires the click handlers. The Chinese headers are in place at this point,
     * so the width lookups below use them.
     */
    private void initTable() {
        columnNames = chineseHeaders;
        tableModel = new AbstractTableModel() {
            public String getColumnName(int column) {
                return columnNames[column];
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public int getRowCount() {
                return rowKeys.length;
            }

            // Rows are resolved lazily: each cell looks up its order again through getRecordAt.
            // The result therefore respects reverseOrder and reflects the current contents of
            // orderScreen.
            public Object getValueAt(int rowIndex, int columnIndex) {
                if (rowKeys.length == 0) {
                    return null;
                }
                if (rowIndex >= rowKeys.length) {
                    return null;
                }
                FOOrder order;
                if ((order = getRecordAt(rowIndex)) == null) {
                    return null;
                }
                switch (columnIndex) {
                    case 0:
                        return Clock.long2date(order.created_time);
                    case 1:
                        return Clock.time(order.created_time);
                    case 2:
                        return order.client;
                    case 3:
                        return order.series_id;
                    case 4:
                        return getDescribe(order.series_id);
                    case 5:
                        // The quantity appears under Buy for bid side 'B' and under Sell for ask
                        // side 'A', with "-" in the other column. Any other side shows "N/A" in
                        // both.
                        switch (order.bid_ask) {
                            case 'A':
                                return "-";
                            case 'B':
                                return qtyFormat.format(order.order_qty);
                            default:
                                return "N/A";
                        }
                    case 6:
                        switch (order.bid_ask) {
                            case 'A':
                                return qtyFormat.format(order.order_qty);
                            case 'B':
                                return "-";
                            default:
                                return "N/A";
                        }
                    case 7:
                        // The price column shows order.premium formatted with the quantity format.
                        return qtyFormat.format(order.premium);
                    case 8:
                        return qtyFormat.format(order.out_qty);
                    case 9:
                        return qtyFormat.format(order.filled_qty);
                    case 10:
                        return qtyFormat.format(order.reduce_qty);
                    case 11:
                        return qtyFormat.format(order.total_qty);
                    case 12:
                        // Chooses a statusLabels index from the status and the quantities. For
                        // example, 'C' with no fills gives index 4 and 'C' with some fills gives
                        // index 1; 'O' gives 3 or 2 and 'M' gives 1 or 2. sortRows groups rows by
                        // the same indices.
                        switch (order.status) {
                            case 'M':
                                if (order.out_qty == 0) {
                                    return statusLabels[1];
                                } else {
                                    return statusLabels[2];
                                }
                            case 'C':
                                if (order.filled_qty == 0) {
                                    return statusLabels[4];
                                } else {
                                    return statusLabels[1];
                                }
                            case 'O':
                                if (order.filled_qty == 0) {
                                    return statusLabels[3];
                                } else {
                                    return statusLabels[2];
                                }
                            case 'X':
                                if (order.filled_qty == 0) {
                                    return statusLabels[5];
                                } else {
                                    return statusLabels[1];
                                }
                            case 'F':
                                return statusLabels[1];
                            case 'Q':
                                return statusLabels[3];
                            default:
                                return "";
                        }
                    case 13:
                        return order.order_number;
                    case 14:
                        // A missing user is replaced by a fixed default and written back into the
                        // stored order, so later filters in refreshRows see the same value.
                        if (order.user == null) {
                            order.user = "2828";
                        }
                        // Values longer than five characters are shortened to "+" followed by
                        // everything from index 4 on. For example, "ABCDEFG" shows as "+EFG".
                        if (order.user.length() > 5) {
                            return "+" + order.user.substring(4);
                        } else {
                            return order.user;
                        }
                    case 15:
                        if (order.updated_by == null) {
                            order.updated_by = "2828";
                        }
                        if (order.updated_by.length() > 5) {
                            return "+" + order.updated_by.substring(4);
                        } else {
                            return order.updated_by;
                        }
                    case 16:
                        return order.gateway;
                    case 17:
                        // For exchange order types 2048 and 512, this column shows "A" when
                        // order_type is 'A' and "T" otherwise. For all other types it shows
                        // order_type itself.
                        if(order.exch_order_type == 2048 || order.exch_order_type == 512){
                            if(order.order_type == 'A'){
                                return "A";
                            }
                            else return "T";
                        }
                        else{
                            return String.valueOf(order.order_type);
                        }
                    case 18:
                        // Shows the yes or no text for the current language; any language other
                        // than 1 gets the Chinese text.
                        if(order.confirmed){
                            if(language == 1)
                            {
                                return Eng.YES;
                            }
                            else return Chi.YES;
                        }
                        else{
                            if(language == 1)
                            {
                                return Eng.NO;
                            }
                            else return Chi.NO;
                        }
                    default:
                        return null;
                }
            }
        };


        // The table is given this pane so that it can read package-private state such as
        // tableUpdating and selectedRow.
        table = new FutureOrderHisPaneTable(this, tableModel);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A left click repaints the table except for a double click on the order-number column.
        // Null pointers from clicks on an empty or half-built table are ignored.
        table.addMouseListener( new MouseAdapter() {
            public final void mouseClicked(MouseEvent e) {
                try {
                    if (table.getRowCount() > 0) {
                        if (e.getButton()==MouseEvent.BUTTON1) {
                            TableColumnModel tcm = table.getColumnModel();
                            int vc = tcm.getColumnIndexAtX(e.getX());
                            int modelColumn = table.convertColumnIndexToModel(vc);
                            // a double click on the order number column does not repaint the table
                            if ( modelColumn == 13 && e.getClickCount() == 2 ) {
                            } else {
                                table.repaint();
                            }
                        }
                    }
                } catch (NullPointerException npe) {
                }
            }
        } );
        // Columns are found by their header text, so the loop depends on the Chinese names being
        // unique and on columnNames still holding them here.
        int count = tableModel.getColumnCount();
        for(int i = 0; i < count; i++){
            table.getColumn(columnNames[i]).setPreferredWidth(columnWidths[i]);
            table.getColumn(columnNames[i]).setMinWidth(minColumnWidths[i]);
        }
        JTableHeader header = table.getTableHeader();
        header.setForeground(Color.white);
        header.setBackground(UI.DEEPBLUE);
        // A header click sorts by that column's model index, whatever the visual column order. It
        // then rebuilds the rows for the current request client, and only when there are rows to
        // sort.
        header.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent e) {
                try {
                    if (table.getRowCount() > 0) {
                        TableColumnModel colModel = table.getColumnModel();
                        int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
                        int modelIndex = table.convertColumnIndexToModel(columnModelIndex);
                        sortColumn = modelIndex;
                        refreshRows(db.getCurrentRequestClient());
                    }
                } catch (NullPointerException npe) {
                }
            }
        });
    }

    /**
     * Returns null for indexes outside rowKeys, including the -1 used for no selection. Otherwise
     * it looks the key up in orderScreen.
     */
    FOOrder getRecordAt(int rowIndex) {
        if ((rowIndex < rowKeys.length) && (rowIndex >= 0)) {
            String key;
            // In reverse mode view row 0 reads the last key. With three keys, row 0 maps to index
            // 2 and row 2 to index 0.
            if (reverseOrder) {
                key = rowKeys[rowKeys.length-rowIndex-1].toString();
            } else {
                key = rowKeys[rowIndex].toString();
            }
            return orderScreen.getRecord(key);
        }
        return null;
    }

    /**
     * Takes every order from the given screen and files it through updateRecord with update false,
     * then refreshes once at the end. A load of many orders therefore rebuilds the rows a single
     * time.
     */
    public final synchronized void loadOrders(FOOrderScreen localOrderScreen) {
        if (localOrderScreen==null) {
            return;
        }
        Hashtable tempTable;
        if ((tempTable = localOrderScreen.getALL())!=null) {
            Object[] keys = tempTable.keySet().toArray();
            FOOrder order;
            for (int i = 0; i < keys.length; i++) {
                order = (FOOrder)tempTable.get(keys[i]);
                // The order in which orders arrive does not decide the result between copies with
                // the same key, because updateRecord keeps the highest sequence.
                updateRecord(order, false, acceptNew);
            }
        }

        refreshRows(db.getCurrentRequestClient());
    }

    /**
     * With insert true, stores or replaces the order and moves its key between status sets; with
     * insert false, removes the key from every set. With update true, it then rebuilds the rows.
     */
    private synchronized void updateRecord(FOOrder order, boolean update, boolean insert) {
        // Two orders share a record only if number, series and side all match. For example, order
        // "A1" on series "X" bought gives the key "A1-X-B".
        String key = order.order_number + "-" + order.series_id + "-" + order.bid_ask ;
        if (insert) {
            // The order store is created on first insert. Both branches apply the same defaults
            // and the same pane type 2 client check before storing.
            if (orderScreen!=null) {
                FOOrder record = orderScreen.getRecord(key);
                if (record != null) {
                    // An existing record is replaced only when the incoming sequence is the same
                    // or newer. An older incoming order leaves the record and the key sets as they
                    // are.
                    if ( record.sequence <= order.sequence ) {
                        // The key is already in orderKeys, so only the stored record changes here.
                        // The status switch below still runs and refiles the key.
                        orderScreen.newRecord(order);
                    } else {
                        return;
                    }
                } else {
                    // Missing user and client get fixed defaults, and a missing updated_by takes
                    // the user. refreshRows and the table model can then compare these fields
                    // without null checks.
                    if (order.user == null) {
                        order.user = "2828";
                    }
                    if (order.client == null) {
                        order.client = "99999";
                    }
                    if (order.updated_by == null) {
                        order.updated_by = order.user;
                    }
                    // In pane type 2 an order whose client is not db.getUser() is dropped before
                    // it is stored, so it never reaches any key set.
                    if (paneType==2) {
                        if (db.getUser().equals(order.client)) {
                            orderScreen.newRecord(order);
                            orderKeys.add(key);
                        } else {
                            return;
                        }
                    } else {
                        orderScreen.newRecord(order);
                        orderKeys.add(key);
                    }
                }
            } else {
                orderScreen = new FOOrderScreen();
                if (order.user == null) {
                    order.user = "2828";
                }
                if (order.client == null) {
                    order.client = "99999";
                }
                if (order.updated_by == null) {
                    order.updated_by = order.user;
                }
                if (paneType == 2) {
                    if (db.getUser().equals(order.client)) {
                        orderScreen.newRecord(order);
                        orderKeys.add(key);
                    } else {
                        return;
                    }
                } else {
                    orderScreen.newRecord(order);
                    orderKeys.add(key);
                }
            }
            // Files the key by status. C, X and F and an M with no outstanding quantity leave
            // pending and active. Fills send the key to filled, and no fills send it to cancelled
            // (C) or expired (X). An M with quantity still outstanding stays active and pending.
            switch (order.status) {
                case 'C':
                    this.pendingKeys.remove(key);
                    this.activeKeys.remove(key);
                    // A cancelled order with some fills counts as filled, not cancelled, and its
                    // confirmation decides whether it is also unconfirmed.
                    if (order.filled_qty != 0) {
                        this.filledKeys.add(key);
                        if (!order.confirmed) {
                            this.unconfirmedKeys.add(key);
                        } else this.unconfirmedKeys.remove(key);
                    } else {
                        this.cancelledKeys.add(key);
                    }
                    break;
                case 'X':
                    // An expired order leaves pending and active. With fills it counts as filled,
                    // otherwise as expired.
                    this.pendingKeys.remove(key);
                    this.activeKeys.remove(key);
                    if (order.filled_qty != 0) {
                        this.filledKeys.add(key);
                    } else {
                        this.expiredKeys.add(key);
                    }
                    break;
                case 'F':
                    this.pendingKeys.remove(key);
                    this.activeKeys.remove(key);
                    this.filledKeys.add(key);
                    if (!order.confirmed) {
                        this.unconfirmedKeys.add(key);
                    } else this.unconfirmedKeys.remove(key);
                    break;
                case 'M':
                    // An amended order with nothing outstanding is treated as fully filled.
                    if (order.out_qty == 0) {
                        this.pendingKeys.remove(key);
                        this.activeKeys.remove(key);
                        this.filledKeys.add(key);
                        if (!order.confirmed) {
                            this.unconfirmedKeys.add(key);
                        } else this.unconfirmedKeys.remove(key);
                    } else {
                        this.activeKeys.add(key);
                        this.pendingKeys.add(key);
                    }
                    break;
                default:
                    if (order.filled_qty != 0)
                    this.activeKeys.add(key);   //active because there is some filled qty
                    this.pendingKeys.add(key);
            }
        } else {
            // drop the order from every key set
            this.orderKeys.remove(key);
            this.activeKeys.remove(key);
            this.expiredKeys.remove(key);
            this.cancelledKeys.remove(key);
            this.filledKeys.remove(key);
            this.unconfirmedKeys.remove(key);
            this.pendingKeys.remove(key);
        }
        // Callers passing false, such as loadOrders, must refresh the rows themselves.
        if (update) {
            refreshRows(db.getCurrentRequestClient());
        }
    }


    /**
     * Rebuilds the visible rows from the status filter, the display mode and the
     * requested client, then selects the previously selected order again.
     */
    public final synchronized void refreshRows(String requestClient) {
         //save the order selected
         FOOrder orderSelected = getRecordAt(selectedRow);

         //get the filtered list first
         Set selection = orderKeys;  //use all as default (if filterIndex==0)
         // The cases follow the statusCombo index stored in filterIndex. Index 0 and any unlisted
         // index keep all orders.
         switch (filterIndex) {
            case 1://filled
                selection = filledKeys;
                break;
            case 2://active
                selection = activeKeys;
                break;
            case 6://unconfirmed
                selection = unconfirmedKeys;
                break;
            case 3://pending
                selection = pendingKeys;
                break;
            case 4://cancelled
                selection = cancelledKeys;
                break;
            case 5://expired
                selection = expiredKeys;
                break;
        }
        // A TreeSet, so the chosen keys are deduplicated and sorted by string before sortRows
        // runs.
        Set latestSet = new TreeSet();
        // Pane type 7 ignores the client and mode filters. Filled, unconfirmed and active use the
        // chosen set, pending, cancelled and expired show nothing, and "all" shows the filled set.
        if (paneType==7) {
            switch (filterIndex) {
                case 1://filled
                case 6://unconfirmed
                case 2://active
                    latestSet.addAll(selection);
                    break;
                case 3://pending
                case 4://cancelled
                case 5://expired
                    break;
                default://filled
                    latestSet.addAll(filledKeys);
                    break;
            }
        } else {
            // rowKeys is set to the chosen set first so that getRecordAt can look up each
            // candidate by index. Every index is visited, so reverseOrder does not change which
            // orders pass.
            rowKeys = selection.toArray();
            // Pane type 2 already stored only the login's orders in updateRecord, so no further
            // client check is made.
            if (paneType==2) {
                latestSet.addAll(selection);
            } else if (requestClient.length()>0 && ! requestClient.equals("ALL")) {
                // A specific request client keeps only orders whose client equals it exactly. An
                // empty string or "ALL" falls through to the broader view below.
                for (int i = 0; i < rowKeys.length; i++) {
                    FOOrder order;
                    if ((order = getRecordAt(i))==null) {
                        continue;
                    }
                    if (order.client.equals(requestClient)) {
                        latestSet.add(order.order_number + "-" + order.series_id + "-" +order.bid_ask);
                    }
                }
            } else { //ALL
                String myLogin = db.getUser();
                // Pane types other than 3 and 4 have no mode combo on screen. They always use the
                // selected clients or the login as the filter and apply the field defaults before
                // comparing.
                if (paneType != 4 && paneType != 3) {
                    FOOrder order;
                    for (int i = 0; i < rowKeys.length; i++) {
                        if ((order = getRecordAt(i)) != null) {
                            if (order.client == null) {
                                order.client = "99999";
                            }
                            if (order.user == null) {
                                order.user = "2828";
                            }
                            if (order.updated_by == null) {
                                order.updated_by = order.user;
                            }
                            if (selectedClients.contains(order.client) || order.user.equals(myLogin) ||
                                order.updated_by.equals(myLogin)) {
                                latestSet.add(order.order_number + "-" + order.series_id + "-" +order.bid_ask);
                            }
                        }
                    }
                } else {
                    // Mode 0 shows every order in the chosen set. Modes 1 and 2 keep orders of the
                    // selected clients or orders the login entered or updated. Mode 3 keeps orders
                    // whose user or updater is the client-combo entry.
                    switch (modeCombo.getSelectedIndex()) {
                        case 0:
                            latestSet.addAll(selection);
                            break;
                        case 1:
                        case 2:
                            for (int i = 0; i < rowKeys.length; i++) {
                                FOOrder order = getRecordAt(i);
                                if (selectedClients.contains(order.client) || order.user.equals(myLogin) ||
                                    order.updated_by.equals(myLogin)) {
                                    latestSet.add(order.order_number + "-" + order.series_id + "-" +order.bid_ask);
                                }
                            }
                            break;
                        case 3: {
                            // orders entered or updated by the user chosen in the combo
                            String selectedUser = clientCombo.getSelectedItem().toString();
                            for (int i = 0; i < rowKeys.length; i++) {
                                FOOrder order;
                                if ((order = getRecordAt(i)) != null) {
                                    if (order.client == null) {
                                        order.client = "99999";
                                    }
                                    if (order.user == null) {
                                        order.user = "2828";
                                    }
                                    if (order.updated_by == null) {
                                        order.updated_by = order.user;
                                    }
                                    if (order.user.equals(selectedUser) || order.updated_by.equals(selectedUser)) {
                                        latestSet.add(order.order_number + "-" + order.series_id + "-" +order.bid_ask);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // Replaces the candidate array with the filtered keys, orders them, and tells the table
        // all data changed.
        rowKeys = latestSet.toArray();
        sortRows();
        tableUpdating = true;
        tableModel.fireTableDataChanged();
        tableUpdating = false;

        //find back old selected row
        if (orderSelected!=null) {
            FOOrder order;
            // Selects again the first row whose order number matches the one saved before the
            // rebuild. If none matches, the selection is forgotten.
            for (int i = 0; i < rowKeys.length; i++) {
                order = getRecordAt(i);
                if (order.order_number.equals(orderSelected.order_number)) {
                    table.setRowSelectionInterval(i, i);
                    selectedRow = i;
                    return;
                }
            }
            selectedRow = -1;
        }
    }

    /**
     * Reorders rowKeys by grouping the keys under a sort key taken from sortColumn and emitting
     * the groups from the highest sort key down. Other columns keep the ascending key order from
     * refreshRows. On a caught exception, rowKeys keeps its previous order.
     */
    private void sortRows() {
        switch (sortColumn) {
            // Client sorting is skipped for pane type 2, whose rows all belong to one client.
            // Otherwise it falls into the shared grouping code.
            case 2: //client
                if (paneType == 2)
                    return;
            case 1: //time
            case 3: //series_id
            case 12://status
                // Maps each sort key to the set of row keys that share it. Rows with equal time,
                // series, client or status stay together, in ascending key order within the group.
                TreeMap matchup = new TreeMap();
                TreeSet list;
                FOOrder order;
                Object key = new Object();
                for (int i = 0; i < rowKeys.length; i++) {
                    order = getRecordAt(i);
                    switch (sortColumn) {
                        case 1:
                            key = order.created_time;
                            break;
                        case 2:
                            key = new Integer(order.client);
                            break;
                        case 3:
                            key = order.series_id;
                            break;
                        // Uses the same index as the status column: for example, 'O' with fills
                        // goes to group 2 and an unknown status to -1.
                        case 12:
                            FOOrder scopeVar = order;
                            int group;
                            switch (order.status) {
                                case 'M':
                                    group = scopeVar.out_qty == 0? 1: 2;
                                    break;
                                case 'C':
                                    group = scopeVar.filled_qty == 0? 4: 1;
                                    break;
                                case 'O':
                                    group = scopeVar.filled_qty == 0? 3: 2;
                                    break;
                                case 'F':
                                    group = 1;
                                    break;
                                case 'Q':
                                    group = 3;
                                    break;
                                case 'X':
                                    group = scopeVar.filled_qty == 0? 5: 1;
                                    break;
                                default:
                                    group = -1;
                            }
                            // Group numbers are compared as strings. "-1" sorts before "1", so the
                            // descending output runs 5, 4, 3, 2, 1, -1 and unknown statuses come
                            // last.
                            key = String.valueOf(group);
                            break;
                    }
                    if ((list = (TreeSet)matchup.get(key))==null) {
                        matchup.put(key, list = new TreeSet());
                    }
                    list.add(order.order_number + "-" + order.series_id + "-" +order.bid_ask);
                }

                try {
                    Object[] objects = new Object[rowKeys.length];
                    int arrayIndex = 0;
                    // For a time sort with two groups, times 100 and 200, the keys at 200 are
                    // copied first and those at 100 after them, so the newest orders lead.
                    Object[] values = matchup.values().toArray();
                    // groups are copied from the highest key down
                    for (int m = values.length; m > 0; m--) {
                        Object[] subvalues = ((Collection)values[m - 1]).toArray();
                        for (int n = 0; n < subvalues.length; n++) {
                            objects[arrayIndex++] = subvalues[n];
                        }
                    }
                    rowKeys = objects;
                } catch (ClassCastException cce) {
                    UI.printIt("sortList.ClassCast: " + cce.getMessage());
                } catch (NullPointerException npe) {
                    UI.printIt("sortList.NullPointer: " + npe.getMessage());
                } catch (ArrayIndexOutOfBoundsException obe) {
                    UI.printIt("sortList.ArrayIndexOutOfBounds: " + obe.getMessage());
                }
        }
    }

    /**
     * Only SELECTED events change state, so the DESELECTED half of each combo change is ignored.
     * The status combo sets the filter index, while the mode and client combos reset
     * selectedClients from clientMap. Every SELECTED event ends with a row refresh.
     */
    public void itemStateChanged(ItemEvent ie) {
        if ( ie.getStateChange() == ItemEvent.SELECTED ) {
            int newfilterIndex = this.filterIndex;
            if ( ie.getSource() == statusCombo ) { // filter status
                newfilterIndex = statusCombo.getSelectedIndex();
            } else if ( ie.getSource() == modeCombo ) { // display mode
                // Mode 0 uses the map's collections, mode 1 the login's entry and mode 2 the
                // chosen client's entry. Mode 3 leaves the set unchanged.
                switch (modeCombo.getSelectedIndex()) {
                    case 0:
                        selectedClients = new HashSet(this.clientMap.values());
                        break;
                    case 1:
                        selectedClients = new HashSet((Collection) clientMap.get(db.getUser()));
                        break;
                    case 2:
                        selectedClients = new HashSet((Collection) clientMap.get(clientCombo.
                                getSelectedItem()));
                        break;
                }
            } else if (ie.getSource() == clientCombo) {
                // Choosing a client in mode 0 or 1 first switches the mode combo, which fires its
                // own event. The code then falls through to take the chosen client's collection.
                switch (modeCombo.getSelectedIndex()) {
                    case 0:
                    case 1:
                        if (modeCombo.getItemCount() >= 3) {
                            modeCombo.setSelectedIndex(3);
                        }
                    case 2:
                    case 3:
                        selectedClients = new HashSet((Collection) clientMap.get(clientCombo.
                                getSelectedItem()));
                }
            }
            // A change to the mode or client combo keeps the current filter index, because
            // newfilterIndex starts from it.
            this.filterIndex = newfilterIndex;
            this.refreshRows(this.db.getCurrentRequestClient());
        }
        // Runs for deselection events too, returning keyboard focus to the table after any combo
        // change.
        this.table.requestFocus();
    }

    /**
     * Looks the key up directly in the order store, without the reverse mapping used by
     * getRecordAt.
     */
    public final FOOrder getRecord(String key) {
        return orderScreen.getRecord(key);
    }

    /**
     * Flips the toggle: "-" turns reverse order on and "+" turns it off, and each press swaps the
     * icon and the next command. Any other command, including combo actions, returns before the
     * table is touched.
     */
    public void actionPerformed(ActionEvent ae) {
        if ( ae.getActionCommand().equals("+") ) {
            ((JButton)ae.getSource()).setIcon( downIcon );
            ((JButton)ae.getSource()).setActionCommand( "-" );
            this.reverseOrder = false;
        } else if ( ae.getActionCommand().equals("-") ) {
            ((JButton)ae.getSource()).setIcon( upIcon );
            ((JButton)ae.getSource()).setActionCommand( "+" );
            this.reverseOrder = true;
        } else {
            return;
        }
        // Only the index mapping changes here. rowKeys is not sorted again, so the same rows
        // appear in the opposite order.
        this.tableModel.fireTableDataChanged();
        this.table.requestFocus();
    }

    /**
     * Builds the toolbar and creates all combos, the label and the buttons that setLanguage and
     * applyFont later update.
     */
    private JPanel createToolbar() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT,2, 1));

        try {
            // If an icon resource is missing, the ImageIcon constructor throws on the null URL and
            // the icons stay null. The toggle button is then created without an image.
            downIcon = new ImageIcon(Commander.class.getResource("/down_off.gif"));
            upIcon = new ImageIcon(Commander.class.getResource("/up_off.gif"));
        } catch (NullPointerException e) {
            UI.printIt("FutureOrderMon - Image Not Found!");
        }
        toggleButton = new JButton(downIcon);
        toggleButton.setToolTipText(Chi.omORDERING);
        toggleButton.setActionCommand( "-" );
        CLabel.fixSize(toggleButton, 20, 20);
        toggleButton.addActionListener( this );

        statusLabel = new JLabel(Chi.omSTATUSL, SwingConstants.RIGHT);
        CLabel.fixSize(statusLabel, 50, 20);
        // Pane type 2 uses the client variant of the status labels, the same as in setLanguage.
        if (paneType!=2) {
            this.statusLabels = Chi.TRADESTATUS;
        } else {
            this.statusLabels = Chi.TRADESTATUSCLT;
        }
        this.modeLabels = Chi.DISPLAYMODE;
        modeCombo = new JComboBox(modeLabels);
        CLabel.fixSize(modeCombo, 60, 20);
        // The preselection happens before listeners are attached, so it does not trigger a
        // refresh.
        if (paneType==3) {
            modeCombo.setSelectedIndex(1);
        }
        // Starts empty, because clientKeys is empty until setClients fills the combo.
        clientCombo = new JComboBox(clientKeys);
        clientCombo.setFont(UI.PLAIN10ENG);
        CLabel.fixSize(clientCombo, 80, 20);

        statusCombo = new JComboBox(statusLabels);
        CLabel.fixSize(statusCombo, 100, 20);

        toolbar.add( toggleButton );
        toolbar.add( this.statusLabel );
        // The mode and client combos are shown only for pane types 3 and 4, the same types whose
        // refreshRows path reads the mode combo.
        if (paneType==4 || paneType==3) {
            toolbar.add(modeCombo);
            toolbar.add(clientCombo);
        }
        toolbar.add( statusCombo );

        // The clear button only drops the current row selection; the filters stay as they are.
        clearButton = new JButton("清除選項");
        clearButton.setMargin(new Insets(0,0,0,0));
        clearButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent ae) {
                clearSelection();
            }
        });
        CLabel.fixSize(clearButton, 65,20);
        toolbar.add(clearButton);

        // The client combo gets no listener here, only in setClients or setLanguage, so it cannot
        // trigger refreshes before a client map exists.
        statusCombo.addItemListener( this );
        statusCombo.addActionListener( this );
        modeCombo.addItemListener( this );
        modeCombo.addActionListener( this );
        return toolbar;
    }

    /**
     * An empty series id returns an empty string without calling db.setDescribeID.
     */
    public final String getDescribe(String validity) {
        String product = "";
        if (validity.length() != 0) {
            product = db.setDescribeID(validity);
        }
        return product;
    }

    public final JTable getTable() {
        return this.table;
    }

    // index of the given header in the current column names, or -1
    static int columnIndex(FutureOrderHisPane pane, String name) {
        // Compares against the current language's headers, so the same name can match in one
        // language and return -1 in the other. The first exact match wins.
        int length = pane.columnNames.length;
        for (int i = 0; i < length; i++) {
            if (name.equals(pane.columnNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns its second argument unchanged; the pane is not read.
     */
    static String access$10800(FutureOrderHisPane pane, String s) {
        return s;
    }

}
