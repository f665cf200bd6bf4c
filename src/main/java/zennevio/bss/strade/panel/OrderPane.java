/*
 * Shows a sortable, filterable Swing table of trading orders and lets the user modify, cancel,
 * bulk-cancel, resend and confirm them. Incoming OrderMonitorMod records pass through applyRecord,
 * which stores them in the OrderScreen by order seq and files each seq into status TreeSets.
 * refreshList then picks one set from the trade status combo and filters it by screen type, client
 * code, display mode and stock code. sortRows orders the result into rowKeys, and the anonymous
 * table model reads rows back through getRecordAt. The busy flag makes a second order action
 * return while one is running, and the refreshing flag makes selection calls back off while
 * rowKeys is rebuilt. The constructor has to run buildTable before buildToolbar, and applyFont and
 * applyLanguage expect both to exist.
 */
package zennevio.bss.strade.panel;

import bss.update.v1.CltInfoMod;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.database.dbobject.client.OrderScreen;
import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.trxobj.PassMessages;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.HeaderRenderer;
import zennevio.bss.tools.MyConfirmPane;
import zennevio.bss.tools.NoEnterTable;
import zennevio.bss.tools.TradeConfirmDialog;
import zennevio.bss.tools.WarningDialog;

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
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import lordeTor.syncmon.SoundPlayer;

/**
 * Class - Order pane
 */
public class OrderPane extends JPanel implements ActionListener, ItemListener, KeyListener {

    /**
     * LockLabel
     */
    private JLabel lockLabel = null;

    /**
     * Lock check box, keeps the trade status filter fixed
     */
    private JCheckBox lockCheck = null;

    /**
     * Ordering button
     */
    private JButton orderingButton;

    /**
     * Setting button
     */
    private JButton settingButton;

    /**
     * New order button
     */
    private JButton newOrderButton;

    /**
     * Modify button
     */
    private JButton modifyButton;

    /**
     * Cancel button
     */
    private JButton cancelButton;

    /**
     * Picture: Order up
     */
    private ImageIcon upIcon = null;

    /**
     * Picture: Order down
     */
    private ImageIcon downIcon = null;

    /**
     * Picture: Setting
     */
    private ImageIcon settingIcon = null;

    /**
     * Trading status label
     */
    private JLabel statusLabel = null;

    /**
     * How to trade label
     */
    private JLabel helpLabel = null;

    /**
     * Combo for trade status
     */
    private JComboBox tradeStatusCombo = null;

    /**
     * Combo for display mode
     */
    private JComboBox displayModeCombo = null;

    /**
     * Combo for user list
     */
    private JComboBox userCombo = null;

    // || type of screen ---------------------------------------------------- ||

    /**
     * Type of the screen
     */
    int screenType = 3;

    // || --------------------------------------------------------------------- ||

    /**
     * Selected trade status index.
     */
    private int sortIndex = 0;

    // || language ---------------------------------------------------------- ||

    /**
     * Language used
     */
    int language = 2;

    /**
     * Font used in the table
     */
    Font tableFont = UI.PLAIN12;

    /**
     * Database object
     */
    DB db = null;

    /**
     * The quantity format
     */
    NumberFormat qtyFormat = NumberFormat.getInstance();

    /**
     * The price format
     */
    NumberFormat priceFormat = NumberFormat.getInstance();

    /**
     * OrderScreen
     */
    OrderScreen orderScreen = null;

    /**
     * Scroll pane
     */
    private JScrollPane tableScroll = null;

    /**
     * The order table
     */
    NoEnterTable orderTable = null;

    /**
     * Table model
     */
    AbstractTableModel orderModel;

    /**
     * Client model
     */
    private AbstractTableModel clientModel;

    // || Configuration for this client list --------------------------------- ||

    /**
     * User client map
     */
    private HashMap userClientMap = null;

    /**
     * Allowed clients
     */
    private HashSet allowedClients = new HashSet();

    // || --------------------------------------------------------------------- ||
    /**
     * Selected row
     */
    int selectedRow = -1;

    /**
     * Current sort column
     */
    private int sortColumn = 2;

    /**
     * Sort label
     */
    private JLabel sortLabel;

    /**
     * Reverse order
     */
    private boolean reverseOrder = false;

    /**
     * Refreshing the screen
     */
    boolean refreshing = false;

    /**
     * Busy flag
     */
    private boolean busy = false;

    /**
     * If true, play sound
     */
    private boolean soundPending = false;

    /**
     * Sound checkbox
     */
    private JCheckBox soundCheck = null;

    /**
     * Sound label
     */
    private CLabel soundLabel = null;

    /**
     * Sound player
     */
    private SoundPlayer soundPlayer;

    // || TreeSet - containing Sequence Long boxes --------------------------- ||
    /**
     * All seqs
     */
    private TreeSet allSeqs = new TreeSet();

    /**
     * Open seqs
     */
    private TreeSet openSeqs = new TreeSet();

    /**
     * Expired seqs
     */
    private TreeSet expiredSeqs = new TreeSet();

    /**
     * Pending orders
     */
    private TreeSet pendingSeqs = new TreeSet();

    /**
     * Filled seqs
     */
    private TreeSet filledSeqs = new TreeSet();

    /**
     * Unconfirmed seqs
     */
    private TreeSet unconfirmedSeqs = new TreeSet();

    /**
     * Active seqs
     */
    private TreeSet activeSeqs = new TreeSet();

    /**
     * Unconfirmed normal seqs
     */
    private TreeSet unconfirmedNormalSeqs = new TreeSet();

    /**
     * Unconfirmed type seqs
     */
    private TreeSet unconfirmedTypeSeqs = new TreeSet();

    // || ---------------------------------------------------------------------||

    /**
     * Cancel dialog
     */
    private OrderCancelDialog cancelDialog;

    // || icons --------------------------------------------------------------||

    /**
     * Cancel icon
     */
    JLabel cancelIcon;

    /**
     * Modify icon
     */
    JLabel modifyIcon;

    /**
     * Resend icon
     */
    JLabel resendIcon;

    // || filter set ---------------------------------------------------------||

    /**
     * ClientFilterSet
     */
    HashSet clientFilterSet = new HashSet();

    /**
     * StockFilterSet
     */
    HashSet stockFilterSet = new HashSet();

    /**
     * Stock label
     */
    private JLabel stockLabel = null;

    /**
     * Stock field
     */
    private JTextField stockField = null;

    /**
     * Stock code used to filter the stock
     */
    private String stockFilter = "";

    /**
     * If filter active
     */
    private boolean filterActive = false;

    /**
     * Trade status text
     */
    String tradeStatusTexts[] = Chi.TRADESTATUSCLT;

    /**
     * Display mode text
     */
    private String displayModeTexts[] = Chi.DISPLAYMODE;

    /**
     * User Items
     */
    private Object[] userItems = new Object[0];

    /**
     * Row keys
     */
    Object[] rowKeys = new Object[0];

    /**
     * Client keys
     */
    Object[] clientKeys = new Object[0];

    // || minimum column widths ---------------------------------------------- ||

    /**
     * Minimum width available for the column
     */
    private int[] minColumnWidths = {25, 25, 58, 43, 50, 35, 62, 55, 60, 62, 52, 50, 68, 40, 30, 30, 40, 20, 30, 25};

    /**
     * The preferred width for the column
     */
    private int[] preferredColumnWidths = {25, 25, 52, 40, 50, 32, 64, 55, 64, 64, 64, 52, 68, 64, 40, 40, 35, 25, 25, 25};

    /**
     * Column names
     */
    String[] columnNames;

    /**
     * Column names
     */
    private String[] chiColumnNames = {Chi.MODIFY, Chi.CANCEL, Chi.TIME, Chi.CLIENT, Chi.STK, Chi.SIDE, Chi.QTY, Chi.PRICE,
            Chi.omOS, Chi.omFILL, Chi.omREDUCE, Chi.omREJECT, Chi.STATUS, Chi.SEQ, Chi.USER, Chi.UPDATE, Chi.BROKER,
            Chi.TYPE, Chi.omCNFM, Chi.RESEND};

    /**
     * Column names
     */
    private String[] engColumnNames = {Eng.MODIFY, Eng.CANCEL, Eng.TIME, Eng.CLIENT, Eng.STK, Eng.SIDE, Eng.QTY, Eng.PRICE,
            Eng.omOS, Eng.omFILL, Eng.omREDUCE, Eng.omREJECT, Eng.STATUS, Eng.SEQ, Eng.USER, Eng.UPDATE, Eng.BROKER,
            Eng.TYPE, Eng.omCNFM, Eng.RESEND};

    /**
     * Names translated to Chinese
     */
    private String[] chiCancelNames = {Chi.MODIFY, Chi.CANCEL};

    /**
     * Names translated to English
     */
    private String[] engCancelNames = {Eng.MODIFY, Eng.CANCEL};

    /**
     * Broadcast flag used when showing a record
     */
    private boolean showAll = true;

    /**
     * Store flag used when showing a record
     */
    private boolean includeExisting = true;

    private boolean unusedFlagA = false;

    private boolean unusedFlagB = false;

    /**
     * <b>Constructs a new instance of this class.</b>
     *
     * @param passedDB     Database
     * @param passedListen Event listener
     * @param passedType   Type of the screen
     */
    public OrderPane(DB passedDB, Commander passedListen, int passedType) {
        // db and screenType are stored before any building, because buildToolbar reads screenType
        // to decide which combos and controls it adds, and later filters read both.
        db = passedDB;
        screenType = passedType;

        setLayout(new BorderLayout(0, 0));

        // Quantities show up to three decimals, while prices always show exactly three, so a price
        // of 12.34 renders as "12.340" and a quantity of 2000 renders with the default locale's
        // grouping and no decimals.
        qtyFormat.setMaximumFractionDigits(3);
        priceFormat.setMaximumFractionDigits(3);
        priceFormat.setMinimumFractionDigits(3);

        ImageIcon ccic;
        // The three icon labels are loaded from classpath resources next to Commander and made
        // opaque so their background colours show; the pane only builds them, and other code that
        // holds the pane can read them through the package-visible fields.
        ccic = new ImageIcon(Commander.class.getResource("/cancel.gif"));
        cancelIcon = new JLabel(ccic);
        cancelIcon.setOpaque(true);
        cancelIcon.setBackground(UI.HEADERCANCEL);

        ImageIcon mdic;
        mdic = new ImageIcon(Commander.class.getResource("/modify.gif"));
        modifyIcon = new JLabel(mdic);
        modifyIcon.setOpaque(true);
        modifyIcon.setBackground(UI.HEADERMODIFY);

        ImageIcon cpic;
        cpic = new ImageIcon(Commander.class.getResource("/copy.gif"));
        resendIcon = new JLabel(cpic);
        resendIcon.setOpaque(true);
        resendIcon.setBackground(UI.RESEND);

        // The order table
        buildTable();

        // Scroller
        tableScroll = new JScrollPane(orderTable);
        // An opaque viewport with the panel background fills the empty area below the last row
        // instead of leaving the default viewport colour.
        tableScroll.getViewport().setBackground(UI.PANELBG);
        tableScroll.getViewport().setOpaque(true);

        // Scroll bars
        JScrollBar vsc = tableScroll.getVerticalScrollBar();
        JScrollBar hsc = tableScroll.getHorizontalScrollBar();
        // Both scroll bars are narrowed to 8 pixels; only the thickness is set, since the current
        // height or width is read before layout and is likely zero.
        vsc.setPreferredSize(new Dimension(8, vsc.getHeight()));
        hsc.setPreferredSize(new Dimension(hsc.getWidth(), 8));

        // The toolbar must be built after buildTable, because buildToolbar calls updateSortLabel,
        // which reads columnNames; before buildTable that array is null and the label would
        // silently stay empty.
        add(buildToolbar(passedListen), BorderLayout.NORTH);
        add(tableScroll, BorderLayout.CENTER);
    } // End of constructor

    /**
     * <b>Refreshes column headers.</b>
     */
    private void refreshColumnHeaders() {
        // Each view column gets its header text from the model through its model index, so columns
        // the user has dragged into a new order still get the right names.
        try {
            Enumeration cen = orderTable.getColumnModel()
                    .getColumns();

            while (cen.hasMoreElements()) {
                TableColumn tc = (TableColumn) cen.nextElement();
                tc.setHeaderValue(orderModel.getColumnName(tc.getModelIndex()));
                // A new HeaderRenderer is made per column on every call so it picks up the current
                // tableFont; any exception during the walk is swallowed and the header keeps
                // whatever it had.
                tc.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, tableFont));
            }
            orderTable.getTableHeader()
                    .repaint();
        } catch (Exception e) {
        }
    } // End of refreshColumnHeaders

    /**
     * <b>Applies font for this screen.</b>
     *
     * @param font Font to be applied
     */
    public final void applyFont(Font font) {
        // tableFont is set first because refreshColumnHeaders builds its renderers from it, and
        // the cancel, modify and resend dialogs are later opened with the same font.
        tableFont = font;

        tradeStatusCombo.setFont(font);
        displayModeCombo.setFont(font);
        newOrderButton.setFont(font);
        modifyButton.setFont(font);
        cancelButton.setFont(font);
        statusLabel.setFont(font);
        helpLabel.setFont(font);
        orderTable.setFont(font);

        // Headers are rebuilt here rather than just given a font, since their renderers hold the
        // font they were created with.
        refreshColumnHeaders();

        soundLabel.setFont(font);
        lockLabel.setFont(font);
        stockLabel.setFont(font);
        sortLabel.setFont(font);
    } // End of applyFont

    /**
     * <b>Changes language for this screen.</b>
     *
     * @param languageNo The language No.
     */
    public final void applyLanguage(int languageNo) {
        // Remove item listener, due to that the language
        // will alter the item in the combo box.
        userCombo.removeItemListener(this);
        // With all three listeners detached, the removeAllItems and addItem calls below cannot
        // reach itemStateChanged, so sortIndex and the displayed list are not changed by the
        // rebuild itself.
        displayModeCombo.removeItemListener(this);
        tradeStatusCombo.removeItemListener(this);

        // Language 2 selects the Chinese texts and 1 the English ones; any other number leaves the
        // texts as they were, but the combos are still cleared and refilled with the current
        // arrays.
        language = languageNo;
        switch (languageNo) {
            case 2:
                // tradeStatusTexts also feeds the status column of the table model, so switching
                // arrays here changes the status words shown in every row after the next repaint.
                tradeStatusTexts = Chi.TRADESTATUS;
                displayModeTexts = Chi.DISPLAYMODE;
                columnNames = chiColumnNames;

                newOrderButton.setText(Chi.omTRX_NEW);
                modifyButton.setText(Chi.MODIFY);
                cancelButton.setText(Chi.CANCEL);
                helpLabel.setText(Chi.HOWTOTRADE);
                statusLabel.setText(Chi.omSTATUSL);
                orderingButton.setToolTipText(Chi.omORDERING);
                soundLabel.setText(Chi.SOUND);
                soundLabel.setToolTipText(Chi.SOUND1);
                lockLabel.setText(Chi.LOCK);
                settingButton.setToolTipText(Chi.topT_PREOPEN);
                stockLabel.setText(Chi.entrySTK);
                break;
            case 1:
                tradeStatusTexts = Eng.TRADESTATUS;
                displayModeTexts = Eng.DISPLAYMODE;
                columnNames = engColumnNames;

                newOrderButton.setText(Eng.omTRX_NEW);
                modifyButton.setText(Eng.MODIFY);
                cancelButton.setText(Eng.CANCEL);
                helpLabel.setText(Eng.HOWTOTRADE);
                statusLabel.setText(Eng.omSTATUSL);
                orderingButton.setToolTipText(Eng.omORDERING);
                soundLabel.setText(Eng.SOUND);
                soundLabel.setToolTipText(Eng.SOUND1);
                lockLabel.setText(Eng.LOCK);
                settingButton.setToolTipText(Eng.topT_PREOPEN);
                stockLabel.setText(Eng.entrySTK);
                break;
            default:
                break;
        } // End of switch

        // The trade status combo is refilled from scratch; the client screen (type 2) gets only
        // indexes 0 to 5, so the unconfirmed choices at 6 to 8 are not offered there.
        tradeStatusCombo.removeAllItems();
        for (int i = 0; i < tradeStatusTexts.length; i++) {
            if (screenType != 2) {
                tradeStatusCombo.addItem(tradeStatusTexts[i]);
            } else {
                if (i <= 5) {
                    // Client screens only list the first six statuses
                    tradeStatusCombo.addItem(tradeStatusTexts[i]);
                }
            }
        }

        // The display mode combo is refilled on every screen, even though buildToolbar adds it to
        // the toolbar only for screen types 3 and 4.
        displayModeCombo.removeAllItems();
        for (int i = 0; i < displayModeTexts.length; i++) {
            displayModeCombo.addItem(displayModeTexts[i]);
        }
        // Screen type 3 starts in display mode 1, matching the choice made in buildToolbar, so a
        // language switch does not drop that screen back to mode 0.
        if (screenType == 3) {
            displayModeCombo.setSelectedIndex(1);
        }

        // The model's getColumnName reads columnNames, so refreshing the headers after the switch
        // above is what makes the new language visible in the header.
        refreshColumnHeaders();

        // Add back the listener!
        userCombo.addItemListener(this);
        displayModeCombo.addItemListener(this);
        tradeStatusCombo.addItemListener(this);

        // The sort label reads columnNames too, so it is rebuilt after the language switch to name
        // the sort column in the new language.
        updateSortLabel();
    } // End of applyLanguage

    /**
     * <b>Clears orderTable selection.</b>
     */
    public final void clearRowSelection() {
        // Only acts when a row is tracked; selectedRow is this pane's own record of the selection
        // and is kept in step with the table here.
        if (selectedRow != -1) {
            selectedRow = -1;
            orderTable.clearSelection();
        }
    } // End of clearRowSelection

    /**
     * <b>Retries a focus for order table</b>
     */
    public final void focusTable() {
        // When nothing is selected and the table has rows, the first row is selected so keyboard
        // focus lands on a real order.
        if (selectedRow == -1) {
            if (rowKeys.length > 0) {
                selectedRow = 0;
                orderTable.setRowSelectionInterval(0, 0);
            }
        }

        // The focus request runs on a separate thread, so this method returns without waiting for
        // it.
        Thread thread = new Thread() {
            public final void run() {
                orderTable.requestFocus();
            }
        };
        thread.start();
    } // End of focusTable

    /**
     * <b>Loads the latest user.</b><br> The clients filter is reloaded here.
     *
     * @param userMap User HashMap, mapping user with client
     */
    public final void loadUsers(HashMap userMap) {
        // Remove this property to let the name
        // updating do not trigger the filter to take in account!
        userCombo.removeItemListener(this);

        // The map is kept in userClientMap because itemStateChanged later looks up other users'
        // client collections in it when the display mode or user combo changes.
        userClientMap = userMap;
        // The current user's client collection seeds the allowed clients. A user missing from the
        // map gives null here, which leaves the allowed clients empty.
        Object myMap = userClientMap.get(db.getUser());
        allowedClients = (myMap == null) ? new HashSet() : new HashSet((Collection) myMap);

        // Populate user names in the combo box
        // Again, the names after adding must be in sorted first.
        Set set = new TreeSet(userClientMap.keySet());
        // A TreeSet sorts the user names; for users A, B and C the array is [A, B, C].
        userItems = set.toArray();

        userCombo.removeAllItems();
        // The loop adds from the end of the sorted array, so the combo lists users in descending
        // order: for [A, B, C] it shows C, B, A.
        for (int i = 1; i <= userItems.length; i++) {
            userCombo.addItem(userItems[userItems.length - i]);
        }

        // Add back the listener!
        userCombo.addItemListener(this);
    } // End of loadUsers

    /**
     * <b>Builds the order table.</b>
     */
    private void buildTable() {
        // Headers start in English; applyLanguage later swaps columnNames, and the model reads
        // that field on each call, so the swap needs no new model.
        columnNames = engColumnNames;
        orderModel = new AbstractTableModel() {
            // The model has no data of its own: row count and cell values come from the rowKeys
            // field, so replacing rowKeys and firing a data change is how every refresh reaches
            // the table.
            public String getColumnName(int columnIndex) {
                return columnNames[columnIndex];
            }

            public int getColumnCount() {
                return columnNames.length;
            }

            public int getRowCount() {
                return rowKeys.length;
            }

            public Object getValueAt(int rowIndex, int columnIndex) {
                // Both guards return null for rows beyond rowKeys, which can happen when the table
                // paints between a rowKeys replacement and the next fireTableDataChanged.
                if (rowKeys.length == 0) {
                    return null;
                }
                if (rowIndex >= rowKeys.length) {
                    return null;
                }

                // getRecordAt maps the view row to an order seq, reading rowKeys from the end when
                // reverseOrder is set, then fetches the record from orderScreen.
                OrderMonitorMod myCurrent = getRecordAt(rowIndex);
                if (myCurrent == null) {
                    return null;
                }

                switch (columnIndex) {
                    case 0:
                        // Columns 0, 1 and 19 hold a single space; they are the modify, cancel and
                        // resend action cells that the mouse handler reacts to, not data.
                        return " ";
                    case 1:
                        return " ";
                    case 2:
                        return Clock.time(myCurrent.registeredTime);
                    case 3:
                        return myCurrent.clientId;
                    case 4:
                        return myCurrent.sctyCode;
                    case 5:
                        // Side 'A' is shown as sell and 'B' as buy, in English when language is 1
                        // and in Chinese otherwise; any other side shows "N/A".
                        switch (myCurrent.orderSide) {
                            case 'A':
                                if (language == 1) {
                                    return Eng.SELL;
                                }
                                return Chi.SELL;
                            case 'B':
                                if (language == 1) {
                                    return Eng.BUY;
                                }
                                return Chi.BUY;
                            default:
                                return "N/A";
                        }
                    case 6:
                        return qtyFormat.format(myCurrent.orderQty);
                    case 7:
                        // The price is prefixed with a dollar sign and formatted to exactly three
                        // decimals, so 8.5 shows as "$8.500".
                        return "$" + priceFormat.format(myCurrent.orderPrice);
                    case 8:
                        return qtyFormat.format(myCurrent.orderOutQty);
                    case 9:
                        return qtyFormat.format(myCurrent.orderFillQty);
                    case 10:
                        return qtyFormat.format(myCurrent.orderReduceQty);
                    case 11:
                        return qtyFormat.format(myCurrent.orderRejectQty);
                    case 12:
                        // Raw status letters map to trade status text indexes; the same mapping
                        // gives the sort ranks in sortRows. For example 'C' with nothing filled
                        // shows index 4, but with a partial fill shows index 1, the same as 'F';
                        // 'M' with zero outstanding also shows index 1; unknown letters show an
                        // empty string.
                        switch (myCurrent.orderStatus) {
                            case 'C':
                                if (myCurrent.orderFillQty == 0) {
                                    return tradeStatusTexts[4];
                                } else {
                                    return tradeStatusTexts[1];
                                }
                            case 'F':
                                return tradeStatusTexts[1];
                            case 'M':
                                if (myCurrent.orderOutQty == 0) {
                                    return tradeStatusTexts[1];
                                } else {
                                    return tradeStatusTexts[2];
                                }
                            case 'N':
                                return tradeStatusTexts[9];
                            case 'O':
                                if (myCurrent.orderFillQty == 0) {
                                    return tradeStatusTexts[3];
                                } else {
                                    return tradeStatusTexts[2];
                                }
                            case 'P':
                                return tradeStatusTexts[10];
                            case 'Q':
                                return tradeStatusTexts[3];
                            case 'X':
                                if (myCurrent.orderFillQty == 0) {
                                    return tradeStatusTexts[5];
                                } else {
                                    return tradeStatusTexts[1];
                                }
                            default:
                                return "";
                        } // End of switch
                    case 13:
                        return myCurrent.orderSeq;
                    case 14:
                        // A missing user id is replaced by the fixed default id and written back
                        // onto the record, so later filters that call equals on userId do not meet
                        // null.
                        if (myCurrent.userId == null) {
                            // Just in case not defined
                            myCurrent.userId = "2828";
                        }
                        // Ids longer than five characters are shortened to "+" and everything from
                        // the fifth character on; "123456" displays as "+56", while "12345" is
                        // shown whole.
                        if (myCurrent.userId.length() > 5) {
                            return "+".concat(myCurrent.userId.substring(4));
                        } else {
                            return myCurrent.userId;
                        }
                    case 15:
                        // Same default and shortening as the user column, applied to the id of
                        // whoever last updated the order.
                        if (myCurrent.updatedBy == null) {
                            // Just in case not defined
                            myCurrent.updatedBy = "2828";
                        }
                        if (myCurrent.updatedBy.length() > 5) {
                            return "+".concat(myCurrent.updatedBy.substring(4));
                        } else {
                            return myCurrent.updatedBy;
                        }
                    case 16:
                        return myCurrent.brokerId;
                    case 17:
                        return String.valueOf(myCurrent.orderType);
                    case 18:
                        // The client screen leaves the confirmation column blank; elsewhere 'Y'
                        // and 'N' show as yes and no in the current language, and any other value
                        // as an empty string.
                        if (screenType == 2) {
                            return "";
                        }
                        switch (myCurrent.confirmed) {
                            case 'Y':
                                if (language == 1) {
                                    return Eng.YES;
                                }
                                return Chi.YES;
                            case 'N':
                                if (language == 1) {
                                    return Eng.NO;
                                }
                                return Chi.NO;
                            default:
                                return "";
                        }
                    case 19:
                        return " ";
                    default:
                        return null;
                } // End of switch
            }
        };

        // OrderPaneTable receives this pane as well as the model, so it can reach the pane's
        // fields.
        orderTable = new OrderPaneTable(this, orderModel);

        // With auto-resize off, the preferred widths set below are kept as given and a wide table
        // scrolls horizontally instead of squeezing columns.
        orderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        orderTable.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent e) {
                try {
                    // Clicks on an empty table and clicks with any button but the first are
                    // ignored.
                    if (orderTable.getRowCount() <= 0) {
                        return;
                    }
                    if (e.getButton() != MouseEvent.BUTTON1) {
                        return;
                    }

                    // The click's x position gives the view column, which is converted to the
                    // model column so the action cells are recognised even after columns have been
                    // dragged.
                    TableColumnModel columnModel = orderTable.getColumnModel();
                    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                    int column = orderTable.convertColumnIndexToModel(viewColumn);

                    // The record is found from the selected row's seq text in column 13, not from
                    // the clicked row; the click has normally already moved the selection to that
                    // row.
                    int selectedRowNo = orderTable.getSelectedRow();
                    OrderMonitorMod blt = null;
                    if (selectedRowNo != -1) {
                        String temp = (String) orderModel.getValueAt(selectedRowNo, 13);
                        if (temp != null) {
                            blt = orderScreen.getNewTypeRecord(temp);
                        }

                    }

                    // Without a selected row or a stored record for its seq, the table is only
                    // repainted and no action runs.
                    if (blt == null || selectedRowNo == -1) {
                        orderTable.repaint();
                        return;
                    }

                    // Column 0 opens modify. On non-client screens the order must belong to the
                    // client currently requested in the main screen: with current client "1234"
                    // only orders of client "1234" pass; an empty code or "ALL" shows the
                    // bilingual prompt and nothing happens.
                    if (column == 0) {
                        boolean goodClient = false;
                        if (screenType == 2) {
                            goodClient = true;
                        } else {
                            // Has checking if client code is matched
                            if (blt.clientId == null) {
                                UI.printIt("-----> isCltMatchError: objClt is NULL");
                            } else {
                                String cCode = db.getCurrentRequestClient();
                                if (cCode != null && cCode.length() > 0 && !cCode.equals("ALL")) {
                                    goodClient = blt.clientId.equals(cCode);
                                } else {
                                    JOptionPane.showMessageDialog(
                                            OrderPane.this,
                                            "請先輸入客戶編號，然後才按<取消>、<更改> 或 <重發>。\nPlease enter client first, then press <Cancel>, <Modify> or <Resend>.",
                                            "信息 Message", JOptionPane.PLAIN_MESSAGE);
                                }
                            }
                        }

                        if (!goodClient) {
                            return;
                        }

                        modifyOrder(blt);
                    } else if (column == 1) {
                        boolean goodClient = false;
                        if (screenType == 2) {
                            goodClient = true;
                        } else {
                            // Has checking if client code is matched
                            if (blt.clientId == null) {
                                UI.printIt("-----> isCltMatchError: objClt is NULL");
                            } else {
                                String cCode = db.getCurrentRequestClient();
                                if (cCode != null && cCode.length() > 0 && !cCode.equals("ALL")) {
                                    goodClient = blt.clientId.equals(cCode);
                                } else {
                                    JOptionPane.showMessageDialog(
                                            OrderPane.this,
                                            "請先輸入客戶編號，然後才按<取消>、<更改> 或 <重發>。\nPlease enter client first, then press <Cancel>, <Modify> or <Resend>.",
                                            "信息 Message", JOptionPane.PLAIN_MESSAGE);
                                }
                            }
                        }

                        if (!goodClient) {
                            return;
                        }

                        cancelOrder(blt);
                    } else if ((e.getClickCount() == 2) && (column == 13)) {
                        setProgramTrade(blt);
                    } else if ((e.getClickCount() == 1) && (column == 13)) {
                        setEfo(blt);
                    } else if (column == 19) {
                        boolean goodClient = false;
                        if (screenType == 2) {
                            goodClient = true;
                        } else {
                            // Has checking if client code is matched
                            if (blt.clientId == null) {
                                UI.printIt("-----> isCltMatchError: objClt is NULL");
                            } else {
                                String cCode = db.getCurrentRequestClient();
                                if (cCode != null && cCode.length() > 0 && !cCode.equals("ALL")) {
                                    goodClient = blt.clientId.equals(cCode);
                                } else {
                                    JOptionPane.showMessageDialog(
                                            OrderPane.this,
                                            "請先輸入客戶編號，然後才按<取消>、<更改> 或 <重發>。\nPlease enter client first, then press <Cancel>, <Modify> or <Resend>.",
                                            "信息 Message", JOptionPane.PLAIN_MESSAGE);
                                }
                            }
                        }

                        if (!goodClient) {
                            return;
                        }

                        resendOrder(blt);
                    } else {
                        // setting all column selection off
                        orderTable.repaint();
                    }
                } catch (NullPointerException en) {
                    return;
                } catch (Exception ex) {
                } // End of catch

            } // End of mouseClicked
        });

        // Adjust the column width with preferred width value
        int columnCount = orderModel.getColumnCount();
        // Widths are applied by looking columns up by their header text, so this must run while
        // columnNames still matches the headers, and all names in the array must be different;
        // both width arrays are indexed in model column order.
        for (int i = 0; i < columnCount; i++) {
            orderTable.getColumn(columnNames[i]).setPreferredWidth(preferredColumnWidths[i]);
            orderTable.getColumn(columnNames[i]).setMinWidth(minColumnWidths[i]);
        }

        // Add mouse listener, so that it can relay event to the sorter.
        JTableHeader header = orderTable.getTableHeader();
        // The header gets white text on deep blue, matching the HeaderRenderer colours used in
        // refreshColumnHeaders.
        header.setForeground(Color.white);
        header.setBackground(UI.DEEPBLUE);
        header.addMouseListener(new MouseAdapter() {
            public final void mouseClicked(MouseEvent e) {
                try {
                    if (orderTable.getRowCount() <= 0) {
                        return;
                    }

                    TableColumnModel columnModel = orderTable.getColumnModel();
                    int viewColumn = columnModel.getColumnIndexAtX(e.getX());
                    int column = orderTable.convertColumnIndexToModel(viewColumn);

                    // The modify, cancel, resend and confirmation columns are not sortable, so
                    // header clicks on them do nothing; sortRows skips the same four columns.
                    if (column == 0
                            || column == 1
                            || column == 19
                            || column == 18) {
                        // Don't do anything for these columns
                        return;
                    } else {
                        // Clicking the current sort column flips the direction and its arrow icon;
                        // clicking another column only changes the sort column and keeps the
                        // direction. For example with sort on time, a click on time reverses it,
                        // and a click on price sorts by price in the same direction.
                        if (column == sortColumn) {
                            if (reverseOrder) {
                                reverseOrder = false;
                                orderingButton.setIcon(downIcon);
                            } else {
                                reverseOrder = true;
                                orderingButton.setIcon(upIcon);
                            }
                        } else {
                            sortColumn = column;
                        }

                        // A full refresh is needed because a new sort column means sortRows must
                        // rebuild rowKeys; a direction flip alone would be handled by getRecordAt
                        // reading backwards.
                        refreshList(db.getCurrentRequestClient());
                        return;
                    }
                } catch (NullPointerException ex) {
                } // End of catch

            } // End of mouseClicked
        });
    } // End of buildTable

    /**
     * <b>Gets an OrderMonitorMod object at the given row of the order table.</b>
     *
     * @param anIndex Index
     */
    OrderMonitorMod getRecordAt(int anIndex) {
        // Out-of-range indexes, including the -1 used for "no selection", give null rather than an
        // exception.
        if (anIndex >= rowKeys.length || anIndex < 0) {
            // errors in index
            return null;
        }

        String myStr = "";
        // Reverse order is applied at read time: with five keys and reverseOrder set, row 0 reads
        // rowKeys[4] and row 4 reads rowKeys[0], so flipping direction needs no re-sort.
        if (reverseOrder) {
            myStr = ((Long) rowKeys[rowKeys.length - anIndex - 1]).toString();
        } else {
            myStr = ((Long) rowKeys[anIndex]).toString();
        }
        // orderScreen is keyed by the seq string, so the Long key is turned back into text for the
        // lookup.
        return orderScreen.getNewTypeRecord(myStr);
    } // End of getRecordAt

    /**
     * <b>Gets the selected order</b>
     */
    public final OrderMonitorMod getSelectedRecord() {
        // Uses the pane's selectedRow field rather than asking the table, so it returns null when
        // selectedRow is -1 even if the table shows a highlight.
        return getRecordAt(selectedRow);
    } // End of getSelectedRecord

    /**
     * <b>Loads the order list into table model.</b>
     *
     * @param screen Order screen
     */
    public final synchronized void loadScreen(OrderScreen screen) {
        // A null screen is ignored and the current table is kept.
        if (screen == null) {
            return;
        }

        Object[] keyArray = null;
        Hashtable allOrders = screen.getALL();
        if (allOrders != null) {
            keyArray = allOrders.keySet().toArray();
            for (int i = 0; i < keyArray.length; i++) {
                OrderMonitorMod mod = (OrderMonitorMod) allOrders.get(keyArray[i]);
                // Records are applied with broadcast off, so a bulk load raises no sound or fill
                // alerts and does not refresh after every record; one refresh follows the loop.
                applyRecord(mod, false, includeExisting);
            }
        }

        // Refresh the broadcast list.
        refreshList(db.getCurrentRequestClient());
        // On screen type 4, a second list held by db is refreshed after the bulk load when db
        // provides it.
        if (screenType == 4 && db.getLTA() != null) {
            db.getLTA().refresh();
        }
    } // End of loadScreen

    /**
     * <b>Shows an order object.</b>
     *
     * @param mod Condition Order item
     */
    public final void showRecord(OrderMonitorMod mod) {
        // Passes the pane's fixed flags, so the record is stored and filed into the status sets
        // and the list is refreshed when it belongs to the client in view.
        applyRecord(mod, showAll, includeExisting);
    } // End of showRecord

    /**
     * <b>Shows an order object QUIETLY.</b>
     *
     * @param mod Condition Order item
     */
    public final void showRecordQuietly(OrderMonitorMod mod) {
        // Passing false as the store flag sends the record down the removal branch of applyRecord,
        // which drops its seq from every status set while still refreshing the visible list.
        applyRecord(mod, showAll, false);
    } // End of showRecordQuietly

    /**
     * <b>Applies record to table.</b>
     *
     * @param mod         Order Monitor (recently changed)
     * @param forBoadcast If TRUE, alerts are raised and the list is refreshed
     * @param isInitial   If TRUE, the record is stored; otherwise it is removed from all sets
     */
    private synchronized void applyRecord(OrderMonitorMod mod, boolean forBoadcast, boolean isInitial) {
        Long key = null;
        try {
            // The order seq must parse as a long; a record whose seq is not numeric is dropped
            // before anything is stored or filed.
            key = new Long(mod.orderSeq);
        } catch (NumberFormatException ne) {
            // Incompatible string type
            return;
        }

        // Decide if ok to store into the orderScreen
        if (isInitial) {
            // When orderScreen already exists, an existing record for the same seq decides whether
            // the update is kept.
            if (orderScreen != null) {
                OrderMonitorMod old = orderScreen.getNewTypeRecord(mod.orderSeq);
                if (old != null) {
                    // Updates are accepted in sequence order: with a stored record at sequence 7,
                    // an update at 7 or 8 replaces it, but one at 5 arrived late and is dropped
                    // before any set changes.
                    if (old.sequence <= mod.sequence) {
                        orderScreen.updateRecord(mod);
                    } else {
                        // Earlier record arises, ignore it since later record arrived earlier.
                        return;
                    }
                } else {
                    // orderScreen does not have this record
                    if (mod.userId == null) {
                        // A new record gets default user, client and updater ids so the filters in
                        // refreshList, which call equals on these fields, do not meet null.
                        mod.userId = "2828"; // Just in case not defined
                    }
                    if (mod.clientId == null) {
                        mod.clientId = "99999"; // not defined
                    }
                    if (mod.updatedBy == null) {
                        // Just in case not defined
                        mod.updatedBy = "2828";
                    }

                    // On the client screen only orders whose client id equals the logged-in user
                    // are stored; others are logged and dropped.
                    if (screenType == 2) {
                        if (!db.getUser().equals(mod.clientId)) {
                            UI.printIt("ERROR!!! ClientId and UserId is not match");
                            return;
                        } else {
                            orderScreen.updateRecord(mod);
                            allSeqs.add(key);
                        }
                    } else {
                        orderScreen.updateRecord(mod);
                        allSeqs.add(key);
                    }
                }
            } else {
                // orderScreen is created on the first stored record, so getRecordAt and findRecord
                // have nothing to look up until then.
                orderScreen = new OrderScreen();
                if (mod.userId == null) {
                    mod.userId = "2828"; // Just in case not defined
                }
                if (mod.clientId == null) {
                    mod.clientId = "99999"; // not defined
                }
                if (mod.updatedBy == null) {
                    mod.updatedBy = "2828"; // Just in case not defined
                }

                if (screenType == 2) {
                    if (!db.getUser().equals(mod.clientId)) {
                        UI.printIt("ERROR!!! ClientId and UserId is not match");
                        return;
                    } else {
                        orderScreen.updateRecord(mod);
                        allSeqs.add(key);
                    }
                } else {
                    orderScreen.updateRecord(mod);
                    allSeqs.add(key);
                }
            }

            // Sort the order into the status sets
            switch (mod.orderStatus) {
                // Status 'C' leaves the active and open sets; with nothing filled it counts as
                // pending, otherwise as filled and needing trade confirmation unless confirmed is
                // 'Y'.
                case 'C':
                    activeSeqs.remove(key);
                    openSeqs.remove(key);
                    if (mod.orderFillQty == 0) {
                        pendingSeqs.add(key);
                    } else {
                        filledSeqs.add(key);
                        // A filled order not yet confirmed goes into the unconfirmed set and, by
                        // its confirmed flag, into the 'T' subset or the normal subset; a 'Y'
                        // removes it from all three.
                        if (mod.confirmed != 'Y') {
                            if (forBoadcast) {
                                soundPending = true;
                            }
                            unconfirmedSeqs.add(key);
                            if (mod.confirmed == 'T') {
                                unconfirmedTypeSeqs.add(key);
                            } else {
                                unconfirmedNormalSeqs.add(key);
                            }
                        } else {
                            unconfirmedSeqs.remove(key);
                            unconfirmedTypeSeqs.remove(key);
                            unconfirmedNormalSeqs.remove(key);
                        }
                    }
                    break;
                // Status 'F' is filled; an unconfirmed fill arriving as a broadcast sets the
                // pending sound and, when db has trade alerts switched on, shows a fill alert
                // through db.
                case 'F':
                    activeSeqs.remove(key);
                    openSeqs.remove(key);
                    filledSeqs.add(key);
                    if (mod.confirmed != 'Y') {
                        if (forBoadcast) {
                            soundPending = true;
                            if (db.isShowSecTradeAlert()) {
                                String alertMessage = UI.fillOrderAlert(mod.orderSeq, mod.clientId, mod.sctyCode, mod.orderSide,
                                        mod.orderPrice, mod.orderQty, mod.orderFillQty, language, screenType);
                                db.showMessage(alertMessage, 3);
                            }
                        }
                        unconfirmedSeqs.add(key);
                        if (mod.confirmed == 'T') {
                            unconfirmedTypeSeqs.add(key);
                        } else {
                            unconfirmedNormalSeqs.add(key);
                        }
                    } else {
                        unconfirmedSeqs.remove(key);
                        unconfirmedTypeSeqs.remove(key);
                        unconfirmedNormalSeqs.remove(key);
                    }
                    break;
                // Status 'M' with zero outstanding is handled like a fill; with quantity still
                // outstanding it is kept in the open and active sets and still triggers the
                // pending sound on broadcast.
                case 'M':
                    if (mod.orderOutQty == 0) {
                        activeSeqs.remove(key);
                        openSeqs.remove(key);
                        filledSeqs.add(key);
                        if (mod.confirmed != 'Y') {
                            if (forBoadcast) {
                                soundPending = true;
                            }
                            unconfirmedSeqs.add(key);
                            if (mod.confirmed == 'T') {
                                unconfirmedTypeSeqs.add(key);
                            } else {
                                unconfirmedNormalSeqs.add(key);
                            }
                        } else {
                            unconfirmedSeqs.remove(key);
                            unconfirmedTypeSeqs.remove(key);
                            unconfirmedNormalSeqs.remove(key);
                        }
                    } else {
                        if (forBoadcast) {
                            soundPending = true;
                        }
                        openSeqs.add(key);
                        activeSeqs.add(key);
                    }
                    break;
                // Status 'X' with nothing filled counts as expired; with a partial fill it is
                // filed as filled so the executed part can still be confirmed.
                case 'X':
                    if (mod.orderFillQty == 0) {
                        expiredSeqs.add(key);
                        activeSeqs.remove(key);
                        openSeqs.remove(key);
                        if (mod.confirmed != 'Y') {
                            unconfirmedSeqs.add(key);
                            unconfirmedTypeSeqs.add(key);
                        } else {
                            unconfirmedSeqs.remove(key);
                            unconfirmedTypeSeqs.remove(key);
                        }
                    } else {
                        activeSeqs.remove(key);
                        openSeqs.remove(key);
                        filledSeqs.add(key);
                        if (mod.confirmed != 'Y') {
                            if (forBoadcast) {
                                soundPending = true;
                            }
                            unconfirmedSeqs.add(key);
                            if (mod.confirmed == 'T') {
                                unconfirmedTypeSeqs.add(key);
                            } else {
                                unconfirmedNormalSeqs.add(key);
                            }
                        } else {
                            unconfirmedSeqs.remove(key);
                            unconfirmedTypeSeqs.remove(key);
                            unconfirmedNormalSeqs.remove(key);
                        }
                    }
                    break;
                // Every other status is active; a partial fill also puts it in the open set with
                // the pending sound, while an unfilled order placed by the current user may reset
                // the stock filter below.
                default:
                    if (mod.orderFillQty != 0) {
                        openSeqs.add(key);
                        if (forBoadcast) {
                            soundPending = true;
                        }
                    } else {
                        // If it is our own order, then clear stock filter and refresh the stock display list
                        if (mod.userId.equals(db.getUser())) {
                            String stockCode = mod.sctyCode;
                            try {
                                // The stock filter is cleared only when it differs from the new
                                // order's stock, so an order entered for the filtered stock keeps
                                // the filter in place.
                                if (!stockFilter.equals(stockCode)) {
                                    stockFilter = "";
                                    stockField.setText("");
                                    clearRowSelection();
                                    db.repaintTradeMon("");
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                    // Any status that reaches the default branch, such as 'O' or 'Q', ends up in
                    // the active set.
                    activeSeqs.add(key);
                    break;
            }
        } else { // else if (isInitial) {
            // Remove from all sets
            allSeqs.remove(key);
            // In the removal branch the seq is dropped from every status set, but the record stays
            // in orderScreen, so findRecord can still return it.
            openSeqs.remove(key);
            expiredSeqs.remove(key);
            pendingSeqs.remove(key);
            filledSeqs.remove(key);
            unconfirmedSeqs.remove(key);
            unconfirmedTypeSeqs.remove(key);
            unconfirmedNormalSeqs.remove(key);
            activeSeqs.remove(key);
        }

        // A broadcast refreshes the list only when the record can appear on it: on the client
        // screen, with no current client or "ALL", or when the record's client equals the current
        // client. With current client "1234", an update for client "5678" changes the sets but not
        // the table.
        String cCode = db.getCurrentRequestClient();
        if (forBoadcast && (screenType == 2 || cCode == null || cCode.length() <= 0
                || cCode.equals("ALL")
                || cCode.equals(mod.clientId))) {
            refreshList(cCode);
        }

        // On screen type 4, broadcast records are also handed to the second list held by db, when
        // it exists.
        if (screenType == 4 && forBoadcast) {
            if (db.getLTA() != null) {
                db.getLTA().addRecord(mod);
            }
        }
    } // End of applyRecord

    /**
     * <b>Refreshes this display list.</b><br> The client is the user selection as input.
     */
    public final synchronized void refreshList(String clientCode) {
        try {
            // Find the currently selected row
            OrderMonitorMod currentOrder = getRecordAt(selectedRow);

            // Pick the set for the selected trade status
            Set newSet = allSeqs;
            // sortIndex picks the source set: 0 all, 1 filled, 2 open, 3 active, 4 pending, 5
            // expired, 6 unconfirmed, 7 unconfirmed 'T', 8 unconfirmed normal; any other value
            // falls back to all.
            switch (sortIndex) {
                case 0:
                    newSet = allSeqs;
                    break;
                case 1:
                    newSet = filledSeqs;
                    break;
                case 2:
                    newSet = openSeqs;
                    break;
                case 3:
                    newSet = activeSeqs;
                    break;
                case 4:
                    newSet = pendingSeqs;
                    break;
                case 5:
                    newSet = expiredSeqs;
                    break;
                case 6:
                    newSet = unconfirmedSeqs;
                    break;
                case 7:
                    newSet = unconfirmedTypeSeqs;
                    break;
                case 8:
                    newSet = unconfirmedNormalSeqs;
                    break;
                default:
                    newSet = allSeqs;
                    break;
            }

            Set sortedSet = new TreeSet();

            // property filtering
            if (screenType == 7) {
                // Screen type 7 bypasses the client and stock filters: indexes 1, 2 and 6 to 8
                // show their set, 3 to 5 show nothing, and index 0 shows only filled orders rather
                // than all.
                switch (sortIndex) {
                    case 1:
                    case 2:
                    case 6:
                    case 7:
                    case 8:
                        sortedSet.addAll(newSet);
                        break;
                    case 3:
                    case 4:
                    case 5:
                        break;
                    case 0:
                    default:
                        // Otherwise, add filledSeqs only
                        sortedSet.addAll(filledSeqs);
                        break;
                }
            } else {

                // rowKeys is set to the candidate set first so the loops below can walk it with
                // getRecordAt; the walk order does not matter because results go into a TreeSet.
                rowKeys = newSet.toArray();

                // The client screen filters only by stock code, since applyRecord already keeps
                // other clients' orders out of its store.
                if (screenType == 2) {
                    if (stockFilter == null || stockFilter.length() <= 0) {
                        sortedSet.addAll(newSet);

                    } else { // filter by stock code

                        OrderMonitorMod myCurrent = null;
                        for (int i = 0; i < rowKeys.length; i++) {
                            myCurrent = getRecordAt(i);
                            if (myCurrent != null) {
                                if (myCurrent.sctyCode.equals(stockFilter)) {
                                    sortedSet.add(new Long(myCurrent.orderSeq));
                                }
                            }
                        }
                    } // filter by stock code
                } else {
                    // With no client code or "ALL", dealer screens filter by who may see the
                    // order; with a specific code only that client's orders are shown.
                    if (clientCode == null || clientCode.length() <= 0 || clientCode.equals("ALL")) {
                        // Filter nothing on the list by client code.
                        // Display all the client records according to display mode.
                        String myUser = db.getUser();

                        if (screenType == 4 || screenType == 3) {
                            // Display mode 0 on screen type 4 shows every order in the set,
                            // narrowed only by stock code; on screen type 3 it uses the same rule
                            // as modes 1 and 2.
                            switch (displayModeCombo.getSelectedIndex()) {
                                case 0:
                                    if (screenType == 4) {
                                        if (stockFilter != null && stockFilter.length() > 0) {
                                            OrderMonitorMod myCurrent = null;
                                            for (int i = 0; i < rowKeys.length; i++) {
                                                myCurrent = getRecordAt(i);
                                                if (myCurrent != null) {
                                                    if (myCurrent.sctyCode.equals(stockFilter)) {
                                                        sortedSet.add(new Long(myCurrent.orderSeq));
                                                    }
                                                }
                                            }
                                        } else {
                                            sortedSet.addAll(newSet);
                                        }
                                    } else {
                                        OrderMonitorMod myCurrent;
                                        for (int i = 0; i < rowKeys.length; i++) {
                                            myCurrent = getRecordAt(i);
                                            // An order is shown when its client is in
                                            // allowedClients or it was placed or last updated by
                                            // the current user; a set stock filter must also
                                            // match.
                                            if (allowedClients.contains(myCurrent.clientId)
                                                    || myCurrent.userId.equals(myUser)
                                                    || myCurrent.updatedBy.equals(myUser)) {
                                                if (stockFilter != null && stockFilter.length() > 0) {
                                                    if (myCurrent.sctyCode.equals(stockFilter)) {
                                                        sortedSet.add(new Long(myCurrent.orderSeq));
                                                    }
                                                } else {
                                                    sortedSet.add(new Long(myCurrent.orderSeq));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                // Modes 1 and 2 share this rule; the difference between them is
                                // which user's clients itemStateChanged loaded into
                                // allowedClients.
                                case 1:
                                case 2:
                                    OrderMonitorMod myCurrent = null;
                                    for (int i = 0; i < rowKeys.length; i++) {
                                        myCurrent = getRecordAt(i);
                                        if (allowedClients.contains(myCurrent.clientId)
                                                || myCurrent.userId.equals(myUser)
                                                || myCurrent.updatedBy.equals(myUser)) {
                                            if (stockFilter != null && stockFilter.length() > 0) {
                                                if (myCurrent.sctyCode.equals(stockFilter)) {
                                                    sortedSet.add(new Long(myCurrent.orderSeq));
                                                }
                                            } else {
                                                sortedSet.add(new Long(myCurrent.orderSeq));
                                            }
                                        }
                                    }

                                    break;
                                case 3:
                                    // Mode 3 shows orders placed or last updated by the user
                                    // chosen in the user combo, regardless of client, still
                                    // narrowed by stock code.
                                    String temp = userCombo.getSelectedItem()
                                            .toString();
                                    for (int i = 0; i < rowKeys.length; i++) {
                                        myCurrent = getRecordAt(i);
                                        if (myCurrent != null) {
                                            if (myCurrent.userId.equals(temp) || myCurrent.updatedBy.equals(temp)) {
                                                if (stockFilter != null && stockFilter.length() > 0) {
                                                    if (myCurrent.sctyCode.equals(stockFilter)) {
                                                        sortedSet.add(new Long(myCurrent.orderSeq));
                                                    }
                                                } else {
                                                    sortedSet.add(new Long(myCurrent.orderSeq));
                                                }
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Other screen types
                            OrderMonitorMod myCurrent;
                            // Other dealer screen types use the allowed-client rule; here a
                            // failure on one record is caught inside the loop so it skips only
                            // that row.
                            for (int i = 0; i < rowKeys.length; i++) {
                                try {
                                    myCurrent = getRecordAt(i);
                                    if (myCurrent != null) {
                                        if (allowedClients.contains(myCurrent.clientId)
                                                || myCurrent.userId.equals(myUser)
                                                || myCurrent.updatedBy.equals(myUser)) {
                                            if (stockFilter != null && stockFilter.length() > 0) {
                                                if (myCurrent.sctyCode.equals(stockFilter)) {
                                                    sortedSet.add(new Long(myCurrent.orderSeq));
                                                }
                                            } else {
                                                sortedSet.add(new Long(myCurrent.orderSeq));
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                } // End of catch
                            }
                        }
                    } else {
                        // Else Filter by Client code.
                        OrderMonitorMod myCurrent = null;
                        // With a specific client code, only that client's orders pass, narrowed by
                        // the stock filter when it is set.
                        for (int i = 0; i < rowKeys.length; i++) {
                            myCurrent = getRecordAt(i);
                            if (myCurrent != null) {
                                if (myCurrent.clientId.equals(clientCode)) {
                                    if (stockFilter != null && stockFilter.length() > 0) {
                                        if (myCurrent.sctyCode.equals(stockFilter)) {
                                            sortedSet.add(new Long(myCurrent.orderSeq));
                                        }
                                    } else {
                                        sortedSet.add(new Long(myCurrent.orderSeq));
                                    }
                                }
                            }
                        } // for
                    }
                }
            }

            // rowKeys now holds the filtered seqs in ascending seq order, which is the final order
            // when the sort column is one that sortRows skips.
            rowKeys = sortedSet.toArray();

            // Set the refreshing flag to dodge
            // potential callback to setRowSelectionInterval.
            refreshing = true;

            // A non-numeric client, stock, user or broker code makes the Integer conversion in
            // sortRows throw; the catch here logs it and leaves rowKeys in plain seq order.
            try {
                sortRows();
            } catch (NumberFormatException ne) {
                UI.printIt("sortList.NumberFormat: " + ne.getMessage());
            }
            updateSortLabel();
            // The data change is fired while refreshing is still true, so selection listeners that
            // call selectOrder or getSelectedOrderSeq back off during the rebuild.
            orderModel.fireTableDataChanged();

            // Reset
            refreshing = false;

            // The previously selected order is selected again at its new row; if it is no longer
            // in the list, selectedRow becomes -1.
            if (currentOrder != null) {
                // Try to highlight the found row if any
                OrderMonitorMod myOrder = null;
                for (int i = 0; i < rowKeys.length; i++) {
                    myOrder = getRecordAt(i);
                    if (myOrder.orderSeq.equals(currentOrder.orderSeq)) {
                        orderTable.setRowSelectionInterval(i, i);
                        selectedRow = i;
                        return;
                    }
                }
                // Can't find the highlighted row
                selectedRow = -1;
            }
        } catch (Exception e) {
            UI.printIt("DisplayClient.e5: " + e);
        } // End of catch

    } // End of refreshList

    /**
     * <b>Sorts the row keys by the current sort column.</b> Rows with the highest value come first.
     */
    private synchronized void sortRows() {
        // The action and confirmation columns are not sort keys; rowKeys then keeps its seq order.
        if (sortColumn == 0 || sortColumn == 1 || sortColumn == 19
                || sortColumn == 18) {
            // Don't do anything for these columns
            return;
        }

        // Sort and put the result into a new array.
        TreeMap sortMap = new TreeMap();

        Object field = new Object();
        OrderMonitorMod blt = null;
        // The visiting order does not matter here, since every seq ends up in a TreeMap keyed by
        // its column value and a TreeSet per key.
        for (int i = 0; i < rowKeys.length; i++) {
            blt = getRecordAt(i);
            switch (sortColumn) {
                case 3:
                    // Client, stock, user, updater and broker codes are compared as integers, so
                    // "123" sorts after "99" rather than before it as text would.
                    field = new Integer(blt.clientId);
                    break;
                case 2:
                    field = blt.registeredTime;
                    break;
                case 4:
                    field = new Integer(blt.sctyCode);
                    break;
                case 5:
                    field = blt.orderSide;
                    break;
                case 6:
                    field = blt.orderQty;
                    break;
                case 7:
                    field = blt.orderPrice;
                    break;
                case 8:
                    field = blt.orderOutQty;
                    break;
                case 9:
                    field = blt.orderFillQty;
                    break;
                case 10:
                    field = blt.orderReduceQty;
                    break;
                case 11:
                    field = blt.orderRejectQty;
                    break;
                case 12:
                    // The status column is ranked by the same index the table uses for its text,
                    // with -1 for unknown letters, so orders with the same shown status group
                    // together.
                    OrderMonitorMod ob = blt;
                    int myInt = -1;
                    switch (blt.orderStatus) {
                        case 'C':
                            if (ob.orderFillQty == 0) {
                                myInt = 4;
                            } else {
                                myInt = 1;
                            }
                            break;
                        case 'F':
                            myInt = 1;
                            break;
                        case 'M':
                            if (ob.orderOutQty == 0) {
                                myInt = 1;
                            } else {
                                myInt = 2;
                            }
                            break;
                        case 'N':
                            myInt = 9;
                            break;
                        case 'O':
                            if (ob.orderFillQty == 0) {
                                myInt = 3;
                            } else {
                                myInt = 2;
                            }
                            break;
                        case 'P':
                            myInt = 10;
                            break;
                        case 'Q':
                            myInt = 3;
                            break;
                        case 'X':
                            if (ob.orderFillQty == 0) {
                                myInt = 5;
                            } else {
                                myInt = 1;
                            }
                            break;
                        default:
                            myInt = -1;
                            break;
                    } // End of switch
                    field = new Integer(myInt);
                    break;
                case 13:
                    field = new Long(blt.orderSeq);
                    break;
                case 14:
                    field = new Integer(blt.userId);
                    break;
                case 15:
                    field = new Integer(blt.updatedBy);
                    break;
                case 16:
                    field = new Integer(blt.brokerId);
                    break;
                case 17:
                    field = blt.orderType;
                    break;
                case 18:
                    field = blt.confirmed;
                    break;
                default:
                    break;
            } // End of switch case - Sort it.

            // Group the seqs that share the same field value
            TreeSet myTree = (TreeSet) sortMap.get(field);

            if (myTree == null) {
                myTree = new TreeSet();
                sortMap.put(field, myTree);
            }
            // Orders sharing a value are grouped: prices 1.2 for seq 10, 3.5 for seq 11 and 1.2
            // for seq 12 give groups {1.2: [10, 12], 3.5: [11]}.
            myTree.add(new Long(blt.orderSeq));
        } // End of loop, iterating all records to put back into sorted array

        try {
            // The result array has one slot per row; each seq lands in exactly one group, so the
            // copy below fills it exactly.
            Object[] result = new Object[rowKeys.length];

            // fill into array
            Object[] tree = sortMap.values()
                    .toArray();

            int count = 0;
            // Groups are copied from the highest key down, seqs ascending inside a group; the
            // example above becomes [11, 10, 12], and with reverseOrder set getRecordAt shows it
            // as 12, 10, 11.
            for (int x = tree.length; x > 0; x--) {
                Object[] temp = ((Collection) tree[x - 1]).toArray();

                for (int y = 0; y < temp.length; y++) {
                    result[count++] = temp[y];
                }
            }

            // rowKeys is replaced only after the whole array is filled, so an exception in the
            // copy leaves the previous order in place.
            rowKeys = result;
        } catch (ClassCastException e) {
            UI.printIt("sortList.ClassCast: " + e.getMessage());
        } catch (NullPointerException mne) {
            UI.printIt("sortList.NullPointer: " + mne.getMessage());
            return;
        } catch (ArrayIndexOutOfBoundsException ae) {
            UI.printIt("sortList.ArrayIndexOutOfBounds: " + ae.getMessage());
            return;
        }
    } // end of sort

    /**
     * Handles the combo events. When the user name is selected, its map key(s) for the client is lookup.
     */
    public void itemStateChanged(ItemEvent ie) {
        // Only selection events are handled; deselection events fall through to the focus request
        // at the end.
        if (ie.getStateChange() == ItemEvent.SELECTED) {
            int previous = sortIndex;
            if (ie.getSource() == tradeStatusCombo) {
                // While the lock box is ticked, a trade status change keeps the old sortIndex;
                // otherwise the combo's new index becomes the candidate.
                if (lockCheck.isSelected()) {
                } else {
                    previous = tradeStatusCombo.getSelectedIndex();
                }
            } else if (ie.getSource() == displayModeCombo) {
                // Display mode changes reload allowedClients: mode 0 on screen type 4 takes every
                // client collection in the user map, modes 0 and 1 elsewhere take the current
                // user's clients, and mode 2 takes those of the user chosen in the user combo.
                switch (displayModeCombo.getSelectedIndex()) {
                    case 0:
                        if (screenType == 4) {
                            // Accumulate the client number
                            allowedClients = new HashSet(userClientMap.values());
                        } else {
                            // Only get the client records of this user
                            Object myMap = userClientMap.get(db.getUser());
                            allowedClients = new HashSet((Collection) myMap);
                        }
                        break;
                    case 1:
                        // Only get the client records of this user
                        Object myMap = userClientMap.get(db.getUser());
                        allowedClients = new HashSet((Collection) myMap);
                        break;
                    case 2:
                        myMap = userClientMap.get(userCombo.getSelectedItem());
                        allowedClients = new HashSet((Collection) myMap);
                        break;
                    default:
                        break;
                }
            } else if (ie.getSource() == userCombo) {
                // Picking a user in modes 0 or 1 moves the display mode to index 3 when the combo
                // has enough items and then falls through, so allowedClients is loaded from the
                // chosen user's clients.
                switch (displayModeCombo.getSelectedIndex()) {
                    case 0:
                    case 1:
                        if (displayModeCombo.getItemCount() >= 3) {
                            displayModeCombo.setSelectedIndex(3);
                        }
                    case 2:
                    case 3:
                        Object myMap = userClientMap.get(userCombo.getSelectedItem());
                        allowedClients = new HashSet((Collection) myMap);
                        break;
                    default:
                        break;
                }
            }

            // With the lock on, no refresh happens here; selectStatusIndex refreshes directly in
            // that case.
            if (lockCheck.isSelected()) {
            } else {
                sortIndex = previous;
                refreshList(db.getCurrentRequestClient());
            }
        }
        // Focus returns to the table after any combo change, so keyboard row navigation keeps
        // working.
        orderTable.requestFocus();
    } // End of itemStateChanged

    /**
     * <b>Gets an OrderMonitorMod object for the seq.</b>
     *
     * @param keyId Key ID
     */
    public final OrderMonitorMod findRecord(String keyId) {
        // A lookup before any record was stored, or any lookup failure, gives null instead of an
        // exception.
        try {
            return orderScreen.getNewTypeRecord(keyId);
        } catch (Exception e) {
            // Not Found
            return null;
        }
    } // End of findRecord


    /**
     * <b>Gets order number for the selected order</b>
     */
    public final String getSelectedOrderSeq() {
        // During a refresh the table's selected row may point at a stale rowKeys entry, so an
        // empty string is returned instead.
        if (refreshing) {
            return "";
        }

        // This reads the table's own selection rather than selectedRow, and maps it through
        // getRecordAt, so reverse order is honoured.
        int selectedRowNo = orderTable.getSelectedRow();
        OrderMonitorMod ao = null;
        if (selectedRowNo != -1) {
            ao = getRecordAt(selectedRowNo);
            if (ao == null) {
                return "";
            }
        } else {
            return "";
        }
        return ao.orderSeq;
    } // End of getSelectedOrderSeq


    /**
     * <b>Prompts the trade confirmation of a filled order with the client.</b>
     *
     * @param objOM Order Monitor object
     */
    public final void promptConfirm(OrderMonitorMod objOM) {
        // Returns while another order action is running; this method checks busy but does not set
        // it.
        if (busy) {
            return;
        }

        // A prompt is shown only for unconfirmed fills: 'C', 'X' or 'O' with a filled quantity
        // above zero, or any 'F' or 'M'; null, confirmed and other orders do nothing.
        if (objOM == null) {
        } else if (objOM.confirmed == 'Y') {
            // Already confirmed
        } else if (((objOM.orderStatus == 'C'
                || objOM.orderStatus == 'X'
                || objOM.orderStatus == 'O')
                && objOM.orderFillQty > 0)
                || objOM.orderStatus == 'F'
                || objOM.orderStatus == 'M') {
            // Order type 'S' is labelled "Special" and sides 'A' and 'B' as SELL and BUY; anything
            // else shows as a blank.
            String myOType = " ";
            String myOSide = " ";

            switch (objOM.orderType) {
                case 'S':
                    myOType = "Special";
                    break;
                default:
                    break;
            }

            switch (objOM.orderSide) {
                case 'A':
                    myOSide = "SELL";
                    break;
                case 'B':
                    myOSide = "BUY";
                    break;
                default:
                    break;
            }

            // Client details supply the name, contact and preferred way of confirming shown in the
            // dialog.
            CltInfoMod ci = db.getClientInfo(objOM.clientId);

            TradeConfirmDialog dialog;
            dialog = new TradeConfirmDialog(db.getMainFrame());

            // How the client wants the trade to be confirmed
            String confirmVia;
            // The first flag set to 1 wins, checked in the order e-mail, fax, mobile, pager,
            // telephone; with none set the line just reads "Confirm by:".
            if (ci.confirmByEmail == 1) {
                confirmVia = "Confirm by e-mail: " + ci.email + "\n";
            } else if (ci.confirmByFax == 1) {
                confirmVia = "Confirm by fax: " + ci.fax + "\n";
            } else if (ci.confirmByMobile == 1) {
                confirmVia = "Confirm by mobile: " + ci.mobile + "\n";
            } else if (ci.confirmByPager == 1) {
                confirmVia = "Confirm by pager: " + ci.pager + "\n";
            } else if (ci.confirmByTel == 1) {
                confirmVia = "Confirm by telephone: " + ci.telephone + "\n";
            } else {
                confirmVia = "Confirm by:";
            }

            dialog.showOrder(ci.cltCode, ci.name, confirmVia, ci.contact, myOType, myOSide,
                    objOM.sctyCode, qtyFormat.format(objOM.orderQty),
                    qtyFormat.format(objOM.orderFillQty), priceFormat.format(objOM.orderPrice));
            // This polls every 400 ms until the user responds or the dialog is no longer showing,
            // so closing the window ends the wait without a response.
            while (!dialog.isResponded()) {
                try {
                    Thread.sleep(400);
                } catch (InterruptedException ie) {
                }
                if (!dialog.isShowing()) {
                    break;
                }
            }

            // Only a confirmed dialog sends message code 150 with the seq and client; declining or
            // closing sends nothing.
            if (dialog.isConfirmed()) {
                db.send(150, objOM.orderSeq, objOM.clientId);
            }
            dialog.close();

            // Display the main focus
            if (screenType == 7) {
                // Screen type 7 clears and redisplays all clients afterwards; other screens return
                // focus to the main screen.
                db.clearAC();
                db.displayClient(Eng.omALL);
            } else {
                db.getMainFocus();
            }
        }
    } // End of promptConfirm


    /**
     * <b>Sends cancel request</b>
     */
    private void sendCancelRequest(OrderMonitorMod objOM, String pswd) {
        // The cancel request is built from the order's current state; message code 45921 is used
        // both for the init and for the send below.
        PassMessages trxMsg = new PassMessages();
        trxMsg.init(45921);
        trxMsg.setData("OrderSeqNo", objOM.orderSeq);
        trxMsg.setData("StockCode", objOM.sctyCode);
        trxMsg.setData("OrderSide", "" + objOM.orderSide);
        // The quantity sent is the outstanding quantity, not the original, so an order of 1000
        // with 400 filled is cancelled for 600.
        trxMsg.setData("OrderQuantity", "" + objOM.orderOutQty);
        trxMsg.setData("OrderPrice", String.valueOf(objOM.orderPrice));
        trxMsg.setData("InternalRef", objOM.orderRef);
        trxMsg.setData("BrokerComment", objOM.clientId);
        trxMsg.setData("UserID", db.getUser());
        trxMsg.setData("BrokerID", objOM.brokerId);
        trxMsg.setData("CancelInd", "Y");
        // Non-client screens always use the stored trading password and ignore pswd; only the
        // client screen uses the password passed in.
        if (screenType != 2) {
            // Non-client screens use the stored trading password
            trxMsg.setData("USERPWD", db.getTxPasswd());
        } else {
            trxMsg.setData("USERPWD", pswd);
        }
        trxMsg.setData("version", "9.3");
        // OldRef is sent only when the order has one.
        if (objOM.oldRef != null) {
            trxMsg.setData("OldRef", objOM.oldRef);
        }
        trxMsg.setData("OrderType", "" + objOM.orderType);
        trxMsg.setData("newQty", "" + objOM.orderQty);
        // bsOrderRef is the number in the last eight characters of orderRef, or an empty string
        // when orderRef is shorter or not numeric.
        trxMsg.setData("bsOrderRef", this.extractOrderRefNo(objOM.orderRef));

        db.sendTRX("", 0, 5, 45921, trxMsg, objOM.brokerId);
    } // End of sendCancelRequest

    /**
     * <b>Cancels all orders</b>
     */
    private void bulkCancel(OrderMonitorMod bulk, String pswd) {
        UI.printIt("Bulk Cancel Start: " + busy);

        try {
            // The bulk action asks for its own confirmation before anything is sent; the message
            // names the stock and side of the order the user started from.
            WarningDialog confirm = new WarningDialog("Cancel Confirm", db.getMainFrame());
            confirm.applyLanguageFont(language, tableFont);

            // Build up bulk cancel message
            String bulkMsg = "";

            // Language 2 builds the message in Chinese, any other language in English; a side
            // other than 'B' is treated as sell.
            if (language == 2) {
                bulkMsg = "取消所有#" + bulk.sctyCode + "之";
                if (bulk.orderSide == 'B') {
                    bulkMsg += "買盤";
                } else {
                    bulkMsg += "沽盤";
                }
            } else {
                bulkMsg = "Cancel all #" + bulk.sctyCode;
                if (bulk.orderSide == 'B') {
                    bulkMsg += " BUY orders";
                } else {
                    bulkMsg += " SELL orders";
                }
            }

            confirm.showTitledMessage(Chi.CANCELORDER + " " + Eng.CANCELORDER, bulkMsg);
            // Waits in 200 ms steps until the warning is answered or hidden; hiding it without
            // answering counts as not confirmed.
            while (!confirm.isDismissed()) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                }
                if (!confirm.isDialogVisible()) {
                    break;
                }
            }
            boolean cancel = confirm.isConfirmed();
            confirm.disposeDialog();

            // Nothing is sent unless the user confirmed the bulk cancel.
            if (!cancel) {
                return;
            }

            // abort if there is no hashMap
            if (orderScreen == null) {
                return;
            }
            // The search covers every stored order, not just the rows on screen, so orders hidden
            // by the current filters are cancelled too.
            Hashtable allOrders = orderScreen.getALL();

            if (allOrders == null) {
                return;
            }

            // iterate through all orders
            Object[] keyArray = allOrders.keySet()
                    .toArray();
            for (int i = 0; i < keyArray.length; i++) {
                try {
                    OrderMonitorMod mod = (OrderMonitorMod) allOrders.get(keyArray[i]);
                    if (mod != null) {
                        // An order is cancelled when it has the same client, stock and side as the
                        // chosen order, a cancellable status (O, Q, M, N or P) and quantity still
                        // outstanding.
                        if (bulk.clientId.equals(mod.clientId)
                                && bulk.sctyCode.equals(mod.sctyCode)
                                && bulk.orderSide == mod.orderSide
                                && (mod.orderStatus == 'O'
                                || mod.orderStatus == 'Q'
                                || mod.orderStatus == 'M'
                                || mod.orderStatus == 'N'
                                || mod.orderStatus == 'P')
                                && mod.orderOutQty > 0) {

                            // manually send cancel request
                            sendCancelRequest(mod, pswd);

                            // A 100 ms pause separates the requests, so cancelling five orders
                            // takes at least half a second on the calling thread.
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ie) {
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore exception
                }
            }

            // The summary message is shown once after the loop, whatever number of orders matched.
            db.showMessage(bulkMsg, 2);
        } catch (Exception e) {
            System.out.println("BulkCancelException: " + e);
        }

    } // End of bulkCancel

    /**
     * <b>Cancels all of the Orders based on clientId, stockCode, orderSide</b>
     *
     * @param clientId  Client Id
     * @param stockCode Stock code
     * @param orderSide Order side
     */
    public final void bulkCancelByClient(String clientId, String stockCode, char orderSide) {
        try {
            // Unlike bulkCancel, this entry asks no confirmation but needs a stored trading
            // password, and shows a prompt in the current language when none is saved.
            String txPW = db.getTxPasswd();

            if (txPW == null || txPW.length() <= 0) {
                if (language == 2) {
                    db.showMessage("請輸入交易密碼", 1);
                } else {
                    db.showMessage("Please input Trading Password", 1);
                }
                return;
            }

            // abort if there is no hashMap
            if (orderScreen == null) {
                return;
            }

            Hashtable allOrders = orderScreen.getALL();
            if (allOrders == null) {
                return;
            }

            // iterate through all orders
            Object[] keyArray = allOrders.keySet()
                    .toArray();
            // The same matching rules as bulkCancel apply: client, stock and side must match, the
            // status must be cancellable and quantity must be outstanding.
            for (int i = 0; i < keyArray.length; i++) {
                try {
                    OrderMonitorMod mod = (OrderMonitorMod) allOrders.get(keyArray[i]);
                    if (mod != null) {
                        if (clientId.equals(mod.clientId)
                                && stockCode.equals(mod.sctyCode)
                                && orderSide == mod.orderSide
                                && (mod.orderStatus == 'O'
                                || mod.orderStatus == 'Q'
                                || mod.orderStatus == 'M'
                                || mod.orderStatus == 'N'
                                || mod.orderStatus == 'P')
                                && mod.orderOutQty > 0) {

                            // manually send cancel request
                            sendCancelRequest(mod, txPW);

                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException ie) {
                            }
                        }
                    }
                } catch (Exception e) {
                    // ignore exception
                }
            }

            // Build up bulk cancel message
            String bulkMsg = "";

            if (language == 2) {
                bulkMsg = "取消所有#" + stockCode + "之";
                if (orderSide == 'B') {
                    bulkMsg += "買盤";
                } else {
                    bulkMsg += "沽盤";
                }
            } else {
                bulkMsg = "Cancel all #" + stockCode;
                if (orderSide == 'B') {
                    bulkMsg += " BUY orders";
                } else {
                    bulkMsg += " SELL orders";
                }
            }

            // The message is shown even when no order matched, since the matching loop keeps no
            // count.
            db.showMessage(bulkMsg, 2);
        } catch (Exception e) {
            System.out.println("handleBulkCancelException: " + e);
        }

    } // End of method bulkCancelByClient

    /**
     * <b>Cancels the Order</b>
     *
     * @param objOM any order object in the orderScreen hashmap (used as source of bulk cancel information)
     */
    public final void cancelOrder(OrderMonitorMod objOM) {
        // busy makes this return while another action runs; it is set here and cleared at the end,
        // including after an exception.
        if (busy) {
            return;
        }

        busy = true;
        try {
            boolean isBulk = false;

            // Entry condition: order can be cancelled, order still available
            if (objOM != null) {
                // Only O, Q, M, N and P orders can be cancelled; for any other status, or a null
                // order, busy is cleared and nothing is shown.
                if (objOM.orderStatus != 'O'
                        && objOM.orderStatus != 'Q'
                        && objOM.orderStatus != 'M'
                        && objOM.orderStatus != 'N'
                        && objOM.orderStatus != 'P') {
                    // cancellable status not found, cancel button ignored
                    busy = false;
                    return;
                }
                // The order's stock is requested from db before any dialog opens.
                db.requestStock(objOM.sctyCode);
            } else {
                // cancel button ignored for invalid order
                busy = false;
                return;
            }

            // Side text is kept for the dealer's log message, which wraps the stock code in
            // parentheses.
            String orderSide = " Sell(";
            if (objOM.orderSide == 'B') {
                orderSide = " Buy(";
            }

            // The client screen uses its own cancel dialog, which can also ask for a password and
            // offers a forced option that becomes a bulk cancel.
            if (screenType == 2) {
                // Client using order entry dialog to cancel their order
                cancelDialog = new OrderCancelDialog(db.getMainFrame(),
                        Chi.CANCELORDER + " " + Eng.CANCELORDER, true);
                cancelDialog.setLanguage(language);
                cancelDialog.applyFont(tableFont);
                cancelDialog.setBulkCancelMessage(objOM.orderSide);

                // display password from db
                if (db.isSaveTxPasswd()) {
                    // The saved trading password is filled in only when the user chose to save it.
                    cancelDialog.setPassword(db.getTxPasswd());
                }

                // The dialog is shown again until the user either cancels or confirms.
                do {
                    cancelDialog.show(
                            1,
                            objOM.orderSide,
                            objOM.orderSeq,
                            objOM.sctyCode,
                            "" + objOM.orderOutQty,
                            String.valueOf(objOM.orderPrice));

                    if (cancelDialog.isConfirmed()) {
                        // A forced confirm only marks the bulk path; the bulk cancel runs after
                        // the dialog closes, with the password typed in it.
                        if (cancelDialog.isForced()) {
                            isBulk = true;
                        } else {
                            // manually send cancel request
                            sendCancelRequest(objOM, cancelDialog.takePassword());

                            if (language == 2) {
                                db.showMessage("發出取消指令", 2);
                            } else {
                                db.showMessage("Cancel request send.", 2);
                            }
                        }
                    }
                } while (!cancelDialog.isCancelled() && !cancelDialog.isConfirmed());
                cancelDialog.close();

                if (isBulk) {
                    bulkCancel(objOM, cancelDialog.takePassword());
                }
                // The selection is cleared because the cancelled order is about to change status
                // and may leave the current list.
                selectedRow = -1;
                orderTable.clearSelection();
                db.getMainFocus();
            } else {
                // Dealer's cancellation
                MyConfirmPane cnfmPane = new MyConfirmPane(db.getMainFrame(), language, tableFont);
                // The dealer path uses the shared confirm pane, set up for a bulk cancel on the
                // same side.
                cnfmPane.prepareBulkCancel(objOM.orderSide);

                cnfmPane.showCancelConfirmation(1, objOM.orderSide, objOM.orderSeq, objOM.clientId,
                        objOM.sctyCode, "" + objOM.orderOutQty, "" + objOM.orderPrice);
                // Waits in 200 ms steps until the pane is dismissed or hidden.
                while (!cnfmPane.isDismissed()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                    }
                    if (!cnfmPane.isShowing()) {
                        break;
                    }
                }

                // A plain confirm cancels this order with the stored password and logs a line with
                // the seq, client, side, stock, outstanding quantity and price.
                if (cnfmPane.isConfirmed()) {
                    // manually send cancel request
                    sendCancelRequest(objOM, "");

                    db.showMessage("CANCEL: seq(" + objOM.orderSeq + ") "
                            + objOM.clientId + orderSide + objOM.sctyCode + ") "
                            + UI.toQty1(objOM.orderOutQty)
                            + " $" + objOM.orderPrice, 3);

                    cnfmPane.disposeDialog();
                    selectedRow = -1;
                    orderTable.clearSelection();
                    db.getMainFocus();
                } else if (cnfmPane.isBulkCancel()) {
                    cnfmPane.disposeDialog();
                    bulkCancel(objOM, "");

                    selectedRow = -1;
                    orderTable.clearSelection();
                    db.getMainFocus();
                }
            }
        } catch (Exception e) {
            UI.printIt("CancelOrderSec.Exception: " + e);
        }
        // busy is cleared here for every path that reached the try, including ones that ended in
        // an exception.
        busy = false;
    } // End of cancelOrder

    /**
     * <b>Modifies the Order</b>
     *
     * @param objOM order selected
     */
    public final void modifyOrder(OrderMonitorMod objOM) {
        // Returns while another action runs; busy is set only after the early checks below.
        if (busy) {
            return;
        }

        try {
            if (objOM != null) {
                // Orders whose stock code is exactly six characters long are not modified here,
                // and neither are orders whose board lot flag is 'N'.
                if (objOM.sctyCode.length() == 6) {
                    return;
                }
            }

            if (objOM.boardLotInd == 'N') {
                return;
            }

            busy = true;
            if (objOM != null) {
                // Only O, Q and M orders can be modified; the stock is requested from db before
                // the dialog opens.
                if (objOM.orderStatus == 'O'
                        || objOM.orderStatus == 'Q'
                        || objOM.orderStatus == 'M') {
                    // Display Order dialog (the modify order screen)
                    db.requestStock(objOM.sctyCode);
                } else {
                    busy = false;
                    return;
                }
            } else {
                busy = false;
                return;
            }

            // The three flags start false so the dialog opens at least once; the loop ends only
            // when lot size, price range and spread checks all hold, or when the user cancels.
            boolean passedLot = false;
            boolean passedSpread = false;
            boolean passedPriceRg = false;
            String pswd = "";
            OrderEntryDialog dialog;
            int qty = 0;
            int oldQty = 0;
            float price = 0.0f;
            float oldPrice = 0.0f;

            // The dialog is rebuilt on each pass, so every retry starts from the order's
            // outstanding quantity and price rather than from the last rejected entry.
            while (!passedPriceRg || !passedLot || !passedSpread) {
                // Lot and Price Spread validation
                dialog = new OrderEntryDialog(db.getMainFrame(),
                        Chi.MODIFYORDER + " " + Eng.MODIFYORDER,
                        screenType, 'M');
                dialog.setDb(db);
                dialog.setLanguage(language);
                dialog.applyFont(tableFont);

                // On the client screen the password field shows the saved password when allowed,
                // or the one typed on the previous pass.
                if (screenType == 2) {
                    // display password from db
                    if (db.isSaveTxPasswd()) {
                        dialog.setPassword(db.getTxPasswd());
                    } else {
                        dialog.setPassword(pswd);
                    }
                }

                // A failure to load the stock's static data is ignored and the dialog opens
                // anyway.
                try {
                    db.addStaticInfo(objOM.sctyCode);
                } catch (NumberFormatException n) {
                } catch (NullPointerException e) {
                }

                // The dialog starts from the outstanding quantity, not the original order
                // quantity, and the new quantity is compared against that value.
                dialog.showOrder(
                        objOM.orderSide,
                        "" + objOM.orderOutQty,
                        "" + objOM.orderPrice,
                        objOM.sctyCode + "",
                        objOM.clientId);

                // Quantity and price are read after showOrder returns; the password comes from the
                // dialog on the client screen and from db elsewhere.
                qty = dialog.getQty();
                price = dialog.getPrice();
                if (screenType == 2) {
                    // use textPane password if it is client screen
                    pswd = dialog.getPassword();
                } else {
                    // use db password if it is dealer screen
                    pswd = db.getTxPasswd();
                }

                // The cancelled state is read before dispose, and a cancel ends the method after
                // clearing busy.
                boolean abortTx = dialog.isCancelled();
                dialog.dispose();

                // oldQty and oldPrice hold the outstanding quantity and current price that every
                // branch below compares against.
                oldQty = objOM.orderOutQty;
                oldPrice = objOM.orderPrice;

                if (abortTx) {
                    busy = false;
                    return;
                } else {
                    // A lot size failure shows its error and restarts the loop without running the
                    // price checks.
                    passedLot = db.isLotValid(objOM.sctyCode, qty, objOM.orderSide);
                    if (!passedLot) {
                        if (language == 2) {
                            db.showMessage(Chi.errLOTSIZE, 1);
                        } else {
                            db.showMessage(Eng.errLOTSIZE, 1);
                        }
                        continue;

                    }

                    // Construct the minimum field required for the price check
                    PassMessages orderMsg = new PassMessages();
                    // A price check message carries the quantity change, for example 800 - 500 =
                    // 300, and the new price, in the same fields the modify request uses later.
                    orderMsg.init(9023);
                    orderMsg.setData("OrderQuantity", "" + (qty - oldQty));
                    orderMsg.setData("InternalRef", objOM.orderRef);
                    orderMsg.setData("StockCode", objOM.sctyCode);
                    orderMsg.setData("OrderSide", "" + objOM.orderSide);
                    orderMsg.setData("UserID", db.getUser());
                    orderMsg.setData("BrokerComment", objOM.clientId);
                    if (objOM.oldRef != null) {
                        orderMsg.setData("OldRef", objOM.oldRef);
                    }
                    orderMsg.setData("OrderSeqNo", objOM.orderSeq);
                    orderMsg.setData("BrokerID", objOM.brokerId);
                    orderMsg.setData("OrderPrice", "" + price);
                    orderMsg.setData("AccType", "" + objOM.accType);
                    // Price range and spread are both checked so each failure can show its own
                    // message before the loop retries.
                    passedPriceRg = db.isPriceValid(orderMsg, objOM.sctyCode, price);
                    passedSpread = db.isSpreadValid(objOM.sctyCode, price);

                    if (!passedPriceRg) {
                        if (language == 2) {
                            db.showMessage(Chi.errPRICERANGE, 1);
                        } else {
                            db.showMessage(Eng.errPRICERANGE, 1);
                        }
                    }

                    if (!passedSpread) {
                        if (language == 2) {
                            db.showMessage(Chi.errSPREADERROR, 1);
                        } else {
                            db.showMessage(Eng.errSPREADERROR, 1);
                        }
                    }
                }

                // An all-zero, negative or unchanged entry passes the price range check so the
                // loop can end and report it below; it ends only if lot and spread also passed.
                if (qty == 0 && price == 0) {
                    passedPriceRg = true;
                    continue;
                } else if (qty < 0 || price < 0) {
                    passedPriceRg = true;
                    continue;
                } else if (qty == oldQty && price == oldPrice) {
                    passedPriceRg = true;
                    continue;
                } else if (qty < oldQty && price == oldPrice) {
                    passedPriceRg = true;
                }
            } // end of while (passedPriceRg && passedLot && passedSpread)

            // Side text for the dealer log lines below.
            String orderSide = " Sell(";
            if (objOM.orderSide == 'B') {
                orderSide = " Buy(";
            }
            // The password goes into the message first, and the message is set up by one of the
            // branches below.
            PassMessages maodifyRec = new PassMessages();
            maodifyRec.setData("USERPWD", pswd);

            // Compose new message with updated information
            if (qty == 0 && price == 0) {
                // Modify - Invalid modification - Do nothing
                if (language == 2) {
                    // Zero quantity with zero price, or any negative value, is rejected with the
                    // modify error and nothing is sent.
                    db.showMessage(Chi.errMODIFY, 1);
                } else {
                    db.showMessage(Eng.errMODIFY, 1);
                }
                db.getMainFocus();
            } else if (qty < 0 || price < 0) {
                // Modify - Invalid negative quantity
                if (language == 2) {
                    db.showMessage(Chi.errMODIFY, 1);
                } else {
                    db.showMessage(Eng.errMODIFY, 1);
                }
                db.getMainFocus();
            } else if (qty == oldQty && price == oldPrice) {
                // Modify - No change - Do nothing
                db.getMainFocus();
            } else if (price != oldPrice) {
                // Price changed: modify request
                maodifyRec.init(9023);
                maodifyRec.setData("OrderQuantity", "" + (qty - oldQty));
                maodifyRec.setData("InternalRef", objOM.orderRef);
                maodifyRec.setData("StockCode", objOM.sctyCode);
                maodifyRec.setData("OrderSide", "" + objOM.orderSide);
                maodifyRec.setData("UserID", db.getUser());
                maodifyRec.setData("BrokerComment", objOM.clientId);
                if (objOM.oldRef != null) {
                    maodifyRec.setData("OldRef", objOM.oldRef);
                }
                maodifyRec.setData("OrderSeqNo", objOM.orderSeq);
                maodifyRec.setData("BrokerID", objOM.brokerId);
                maodifyRec.setData("OrderPrice", "" + price);
                maodifyRec.setData("AccType", "" + objOM.accType);
                maodifyRec.setData("oldQty", "" + oldQty);
                maodifyRec.setData("oldPrice", "" + oldPrice);
                maodifyRec.setData("newQty", "" + qty);
                maodifyRec.setData("version", "9.3");
                maodifyRec.setData("OrderType", "" + objOM.orderType);
                maodifyRec.setData("bsOrderRef", this.extractOrderRefNo(objOM.orderRef));

                // Show confirm now
                MyConfirmPane cnfmPane = new MyConfirmPane(db.getMainFrame(), language, tableFont);
                // The confirm pane shows the change as old and new values, for example "500 -->
                // 800" and "10.0 --> 10.2".
                cnfmPane.enableButtons();
                String strQty = oldQty + "  -->  " + qty;
                String strPrice = oldPrice + "  -->  " + price;
                cnfmPane.showOrderConfirmation(4, objOM.orderSide, objOM.orderSeq, objOM.clientId,
                        objOM.sctyCode, strQty, strPrice);
                // Waits in 200 ms steps until the pane is dismissed or hidden.
                while (!cnfmPane.isDismissed()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                    }
                    if (!cnfmPane.isShowing()) {
                        break;
                    }
                }

                if (cnfmPane.isConfirmed()) {
                    // Only a confirmed change is sent; dealers get a full log line, while clients
                    // get a short message in their language.
                    db.sendTRX("", 0, 5, 9023, maodifyRec, objOM.brokerId);

                    if (screenType != 2) {
                        db.showMessage("MODIFY: seq(" + objOM.orderSeq + ") "
                                + objOM.clientId + orderSide + objOM.sctyCode + ") "
                                + UI.toQty1(oldQty) + " $"
                                + oldPrice + " -> " + UI.toQty1(qty) + " $" + price, 3);
                    } else {
                        if (language == 2) {
                            db.showMessage("更改 - 變更價錢", 3);
                        } else {
                            db.showMessage("Modify - Change Price", 3);
                        }
                    }
                } else {
                    if (language == 2) {
                        db.showMessage("更改 - 沒有變更", 2);
                    } else {
                        db.showMessage("Modify - No change", 2);
                    }
                }

                // Selection is cleared and focus returned whether or not the change was sent.
                cnfmPane.disposeDialog();
                selectedRow = -1;
                orderTable.clearSelection();
                db.getMainFocus();
            } else if (qty < oldQty) {
                // Same price, smaller quantity: reduce request
                maodifyRec.init(45920);
                // A smaller quantity at the same price is sent as a reduce with message code 45920
                // and the amount removed: 500 to 300 sends 200.
                maodifyRec.setData("OrderQuantity", "" + (oldQty - qty));
                maodifyRec.setData("InternalRef", objOM.orderRef);
                maodifyRec.setData("StockCode", objOM.sctyCode);
                maodifyRec.setData("OrderSide", "" + objOM.orderSide);
                maodifyRec.setData("UserID", db.getUser());
                maodifyRec.setData("BrokerComment", objOM.clientId);
                maodifyRec.setData("OrderSeqNo", objOM.orderSeq);
                maodifyRec.setData("BrokerID", objOM.brokerId);
                maodifyRec.setData("AccType", "" + objOM.accType);
                if (objOM.oldRef != null) {
                    maodifyRec.setData("OldRef", objOM.oldRef);
                }
                maodifyRec.setData("OrderPrice", "" + price);
                // CancelInd is "N" here, while sendCancelRequest sends "Y" for a full cancel.
                maodifyRec.setData("CancelInd", "N");
                maodifyRec.setData("version", "9.3");
                maodifyRec.setData("OrderType", "" + objOM.orderType);
                maodifyRec.setData("newQty", "" + qty);
                maodifyRec.setData("bsOrderRef", this.extractOrderRefNo(objOM.orderRef));

                // Show confirm now
                MyConfirmPane cnfmPane = new MyConfirmPane(db.getMainFrame(), language, tableFont);
                cnfmPane.enableButtons();
                // The pane shows both values and the amount reduced, in English for language 1 and
                // Chinese for 2.
                String strQty = oldQty + "  -->  " + qty;
                switch (language) {
                    case 1:
                        strQty += "\nTotal Quantity Reduced: " + (oldQty - qty);
                        break;
                    case 2:
                        strQty += "\n減少數量: " + (oldQty - qty);
                        break;
                    default:
                        break;
                }
                cnfmPane.showOrderConfirmation(2, objOM.orderSide, objOM.orderSeq, objOM.clientId,
                        objOM.sctyCode, strQty, "" + objOM.orderPrice);
                while (!cnfmPane.isDismissed()) {
                    try {
                        // This wait polls every 500 ms instead of 200 ms; it still ends once the
                        // pane is dismissed or hidden.
                        Thread.sleep(500);
                    } catch (InterruptedException ie) {
                    }
                    if (!cnfmPane.isShowing()) {
                        break;
                    }
                }

                // Only a confirmed reduce is sent; otherwise "no change" is shown in the user's
                // language.
                if (cnfmPane.isConfirmed()) {
                    db.sendTRX("", 0, 5, 45920, maodifyRec, objOM.brokerId);

                    if (screenType != 2) {
                        db.showMessage("REDUCE: seq(" + objOM.orderSeq + ") "
                                + objOM.clientId + orderSide + objOM.sctyCode + ") "
                                + UI.toQty1(oldQty) + "->" + UI.toQty1(qty), 3);
                    } else {
                        if (language == 2) {
                            db.showMessage("更改 - 減少數量", 3);
                        } else {
                            db.showMessage("Modify - Reduce Qty", 3);
                        }
                    }
                } else {
                    if (language == 2) {
                        db.showMessage("更改 - 沒有變更", 2);
                    } else {
                        db.showMessage("Modify - No change", 2);
                    }
                }

                cnfmPane.disposeDialog();
                selectedRow = -1;
                orderTable.clearSelection();
                db.getMainFocus();
            } else {
                // Modify - increase qty -> need a new order instead of modify
                maodifyRec.init(1500);
                maodifyRec.setData("StockCode", objOM.sctyCode);
                maodifyRec.setData("OrderSide", "" + objOM.orderSide);
                maodifyRec.setData("OrderPrice", "" + price);
                maodifyRec.setData("OrderQuantity", "" + (qty - oldQty));
                maodifyRec.setData("UserID", db.getUser());
                maodifyRec.setData("BrokerComment", objOM.clientId);
                // The new order is sent with FOK set to "N" and without the old order's seq or
                // references.
                maodifyRec.setData("FOK", "N");
                maodifyRec.setData("OrderType", "" + objOM.orderType);
                maodifyRec.setData("AccType", "" + objOM.accType);
                maodifyRec.setData("version", "9.3");

                MyConfirmPane cnfmPane = new MyConfirmPane(db.getMainFrame(), language, tableFont);
                cnfmPane.enableButtons();

                // The pane shows the old and new quantity and the added amount; the seq shows "--"
                // because the new order does not have one yet.
                String strQty = "" + oldQty + "  -->  " + qty;
                switch (language) {
                    case 1:
                        strQty += "\nTotal Quantity Increased: " + (qty - oldQty);
                        break;
                    case 2:
                        strQty += "\n增加數量: " + (qty - oldQty);
                        break;
                    default:
                        break;
                }

                // No order seq exists yet for the new order, use "--"
                cnfmPane.showOrderConfirmation(
                        3,
                        objOM.orderSide,
                        "--",
                        objOM.clientId,
                        objOM.sctyCode,
                        strQty,
                        "" + objOM.orderPrice);
                while (!cnfmPane.isDismissed()) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ie) {
                    }
                    if (!cnfmPane.isShowing()) {
                        break;
                    }
                }

                if (cnfmPane.isConfirmed()) {
                    // The new order is sent without a broker id, unlike the modify and reduce
                    // requests.
                    db.sendTRX("", 0, 5, 1500, maodifyRec, null);

                    if (screenType != 2) {
                        db.showMessage("INCREASE: seq(" + objOM.orderSeq + ")"
                                + objOM.clientId + orderSide + objOM.sctyCode + ") +"
                                + UI.toQty1(qty - oldQty) + " $"
                                + price, 3);
                    } else {
                        if (language == 2) {
                            db.showMessage("更改 - 增加數量", 3);
                        } else {
                            db.showMessage("Modify - Increase Qty (new order)", 3);
                        }
                    }
                } else {
                    if (language == 2) {
                        db.showMessage("更改 - 沒有變更", 2);
                    } else {
                        db.showMessage("Modify - No change", 2);
                    }

                }

                cnfmPane.disposeDialog();
                selectedRow = -1;
                orderTable.clearSelection();
                db.getMainFocus();
            }
        } catch (Exception e) {
            UI.printIt("ModifyOrderSec.Exception: " + e);
        }
        // busy is cleared after any path through the try, including exceptions.
        busy = false;
    } // End of modifyOrder

    /**
     * <b>Selects order status index.</b><br> This will get out of sync with the combo select items if the list of status is changed.
     *
     * @param selectedStatusIndex Trade status index
     */
    public final void selectStatusIndex(int selectedStatusIndex) {
        // While the lock is on, the combo stays put but the list is still refreshed, so a new
        // client or stock filter still applies.
        if (lockCheck.isSelected()) {
            // The status stays locked, but the filter must be still applied
            refreshList(db.getCurrentRequestClient());
        } else {
            // Otherwise selecting the index fires itemStateChanged, which stores sortIndex and
            // refreshes; selecting the index already shown fires no event and so no refresh.
            tradeStatusCombo.setSelectedIndex(selectedStatusIndex);
        }
    } // End of selectStatusIndex

    /**
     * Sort order and refresh the list
     */
    public void actionPerformed(ActionEvent e) {
        // "+" sets ascending reading and switches the button to "-"; "-" sets reversed reading and
        // switches back. Any other command, such as the one the combo boxes send, returns here.
        if (e.getActionCommand()
                .equals("+")) {
            ((JButton) e.getSource()).setIcon(downIcon);
            ((JButton) e.getSource()).setActionCommand("-");
            reverseOrder = false;
        } else if (e.getActionCommand()
                .equals("-")) {
            ((JButton) e.getSource()).setIcon(upIcon);
            ((JButton) e.getSource()).setActionCommand("+");
            reverseOrder = true;
        } else {
            return;
        }

        // No re-sort is needed: getRecordAt reads rowKeys backwards when reversed, so firing a
        // data change redraws the rows in the other order.
        updateSortLabel();
        orderModel.fireTableDataChanged();
        orderTable.requestFocus();

    } // End of actionPerformed

    /**
     * <b>Sets status text.</b>
     */
    public final void setStatusText(String passedText) {
        helpLabel.setText(passedText);
    } // End of setStatusText

    /**
     * <b>Toolbar</b><br> Expand / Contract Rows, Trade Status, Order Type<br> Preopen Value, setting button, status label, how to trade
     * label
     *
     * @return Built tool bar
     */
    private JPanel buildToolbar(ActionListener listener) {
        // Left-aligned flow with 2 px gaps; controls are added in display order, and some only for
        // certain screen types.
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));

        try {
            // A missing image is logged; the buttons are then created with a null icon.
            downIcon = new ImageIcon(Commander.class
                    .getResource("/down_off.gif"));
            upIcon = new ImageIcon(Commander.class.getResource("/up_off.gif"));
            settingIcon = new ImageIcon(Commander.class
                    .getResource("/set_off.gif"));
        } catch (NullPointerException n) {
            UI.printIt("OrderMon - Image Not Found!");
        }

        settingButton = new JButton(settingIcon);
        // The setting button's clicks go to the outside listener with the pre-open command; its
        // icon swaps between the off and on images on hover and press.
        configureButton(settingButton, Commander.COMMANDS[Commander.PREOPEN], Chi.topT_PREOPEN, "/set_off.gif", "/set_on.gif");
        settingButton.addActionListener(listener);
        toolbar.add(settingButton);

        orderingButton = new JButton(downIcon);
        // The ordering button starts with command "+" and the down icon; blank image names mean
        // configureButton never changes its icon, so actionPerformed alone manages it.
        configureButton(orderingButton, "+", Chi.omORDERING, "", "");
        orderingButton.addActionListener(this);

        sortLabel = new JLabel();
        CLabel.fixSize(sortLabel, 75, 20);
        // updateSortLabel needs columnNames, which buildTable has already set.
        updateSortLabel();

        statusLabel = new JLabel(Chi.omSTATUSL, SwingConstants.RIGHT);
        CLabel.fixSize(statusLabel, 40, 20);

        // Chinese texts are the starting language; applyLanguage replaces them later.
        tradeStatusTexts = Chi.TRADESTATUS;
        displayModeTexts = Chi.DISPLAYMODE;

        displayModeCombo = new JComboBox(displayModeTexts);
        CLabel.fixSize(displayModeCombo, 60, 20);
        // Screen type 3 starts in display mode 1, the same choice applyLanguage restores.
        if (screenType == 3) {
            displayModeCombo.setSelectedIndex(1);
        }

        // userItems is empty here, so the user combo stays empty until loadUsers fills it.
        userCombo = new JComboBox(userItems);
        userCombo.setFont(UI.PLAIN10ENG);
        CLabel.fixSize(userCombo, 80, 20);

        if (screenType == 2) {
            // Display the list for client screen
            tradeStatusCombo = new JComboBox(Chi.TRADESTATUSCLT);
        } else {
            // Display the list for dealer screen
            tradeStatusCombo = new JComboBox(tradeStatusTexts);
        }
        // The client screen's status combo is built from the client list of statuses, dealer
        // screens from the full list.
        CLabel.fixSize(tradeStatusCombo, 100, 20);

        toolbar.add(orderingButton);
        toolbar.add(sortLabel);
        toolbar.add(statusLabel);

        // Display mode and user combos are shown only on screen types 3 and 4, the ones whose
        // filters read them.
        if (screenType == 4 || screenType == 3) {
            toolbar.add(displayModeCombo);
            toolbar.add(userCombo);
        }

        toolbar.add(tradeStatusCombo);

        lockLabel = new CLabel(Chi.LOCK, SwingConstants.RIGHT, Color.black);
        CLabel.fixSize(lockLabel, 30, 18);

        // Ticking the lock disables the status combo so the status filter cannot be changed until
        // it is unticked.
        lockCheck = new JCheckBox();
        lockCheck.setMargin(new Insets(0, 0, 0, 0));
        CLabel.fixSize(lockCheck, 16, 16);

        lockCheck.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent e) {
                if (lockCheck.isSelected()) {
                    tradeStatusCombo.setEnabled(false);
                } else {
                    tradeStatusCombo.setEnabled(true);
                }
            }
        });
        toolbar.add(lockLabel);
        toolbar.add(lockCheck);

        // Stock entry label text and text field
        stockLabel = new CLabel(Chi.entrySTK, SwingConstants.RIGHT, Color.black);
        CLabel.fixSize(stockLabel, 55, 18);

        // The pane listens for keys on the stock field; keyPressed handles Enter, Escape and
        // Backspace there.
        stockField = new JTextField();
        stockField.addKeyListener(this);
        CLabel.fixSize(stockField, 60, 18);

        toolbar.add(stockLabel);
        toolbar.add(stockField);

        // The new, modify and cancel buttons send their commands to the outside listener rather
        // than to this pane.
        newOrderButton = new JButton(Chi.omTRX_NEW);
        newOrderButton.setMargin(new Insets(0, 0, 0, 0));
        newOrderButton.setActionCommand(Commander.COMMANDS[Commander.TRADENEW]);
        newOrderButton.addActionListener(listener);
        CLabel.fixSize(newOrderButton, 65, 20);

        // Create corresponding buttons
        modifyButton = new JButton(Chi.MODIFY);
        modifyButton.setMargin(new Insets(0, 0, 0, 0));
        modifyButton.setActionCommand(Commander.COMMANDS[Commander.TRADEMODIFY]);
        modifyButton.addActionListener(listener);
        CLabel.fixSize(modifyButton, 65, 20);

        cancelButton = new JButton(Chi.CANCEL);
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setActionCommand(Commander.COMMANDS[Commander.TRADECANCEL]);
        cancelButton.addActionListener(listener);
        CLabel.fixSize(cancelButton, 65, 20);

        // If the chime cannot be loaded, soundPlayer stays null and playSoundIfNeeded skips
        // playback.
        try {
            soundPlayer = new SoundPlayer("/sound/chimes.wav");
        } catch (Exception exc) {
        }

        soundCheck = new JCheckBox();
        soundCheck.setMargin(new Insets(0, 0, 0, 0));
        CLabel.fixSize(soundCheck, 16, 16);

        soundLabel = new CLabel(Chi.SOUND, SwingConstants.RIGHT, Color.black);
        soundLabel.setToolTipText(Chi.SOUND1);
        CLabel.fixSize(soundLabel, 40, 16);
        // The sound controls are added only on the client screen.
        if (screenType == 2) {
            toolbar.add(soundLabel);
            toolbar.add(soundCheck);
        }

        helpLabel = new CLabel(Chi.HOWTOTRADE, SwingConstants.RIGHT, UI.HELPTEXT);

        // Both combos also report to actionPerformed, which returns at once for their commands;
        // their item events go to itemStateChanged.
        tradeStatusCombo.addItemListener(this);
        tradeStatusCombo.addActionListener(this);
        displayModeCombo.addItemListener(this);
        displayModeCombo.addActionListener(this);

        return toolbar;
    } // End of buildToolbar

    /**
     * <b>Gets table pane.</b>
     *
     * @return The JTable pane
     */
    public final JTable getTable() {
        return orderTable;
    } // End of getTable

    /**
     * <b>Plays alert sound.</b>
     */
    public final void playSoundIfNeeded() {
        try {
            // The pending flag is cleared only while sound is switched on, so an alert raised
            // while it is off plays on the first call after it is switched on.
            if (soundCheck.isSelected()) {
                if (soundPending && soundPlayer != null) {
                    soundPlayer.play();
                }
                soundPending = false;
            }
        } catch (Exception e8) {
            System.out.println("OrderMon-PlaySound: " + e8);
        }
    } // End of playSoundIfNeeded

    /**
     * <b>Checks if playing sound is on.</b>
     *
     * @return true if sound is on
     */
    public final boolean isSoundOn() {
        return soundCheck.isSelected();
    } // End of isSoundOn

    /**
     * <b>Sets sound status.</b>
     *
     * @param isOn To turn on sound
     */
    public final void setSoundOn(boolean isOn) {
        soundCheck.setSelected(isOn);
    } // End of setSoundOn

    /**
     * <b>Selects order.</b><br> This method may be triggered during refreshing the list, so the table selection must be lock to prevent
     * crashing the table.
     *
     * @param stockCode Stock Code to select
     * @param buySell   Buy / Sell
     */
    public final void selectOrder(String stockCode, char buySell) {
        // Returns while an action runs or the list is being rebuilt, because rowKeys may not match
        // the table rows at that moment.
        if (busy || refreshing) {
            return;
        }

        if (orderModel == null) {
            return;
        }
        if (orderTable == null) {
            return;
        }

        try {
            // With no rows, any selection is cleared and the view scrolls back to the top.
            if (rowKeys.length <= 0) {
                // No data rows, ignore selection
                selectedRow = -1;
                orderTable.clearSelection();

                // Scroll the table back to top
                orderTable.scrollRectToVisible(orderTable.getCellRect(0, 1, true));
                return;
            }

            // First find the selected row
            OrderMonitorMod blt = null;
            for (int i = 0; i < rowKeys.length; i++) {
                // The stock is matched through the table's stock column and then checked for
                // status 'O' and the requested side; the first such row in display order is
                // selected and scrolled into view.
                if (stockCode.equals((String) orderModel.getValueAt(i, 4))) {
                    blt = getRecordAt(i);
                    if (blt.orderStatus == 'O'
                            && blt.orderSide == buySell) {
                        selectedRow = i;
                        orderTable.setRowSelectionInterval(i, i);

                        // Scroll it here ...
                        orderTable.scrollRectToVisible(orderTable.getCellRect(i, 1, true));
                        return;
                    }
                }
            }

            // No row selected
            selectedRow = -1;
            orderTable.clearSelection();

            // Scroll the table back to top
            orderTable.scrollRectToVisible(orderTable.getCellRect(0, 1, true));
        } catch (Exception e) {
            System.out.println("OrderMon-setSelection: " + e);
        }
    } // End of selectOrder

    /**
     * <b>Selects order given orderSeq.</b><br> This method may be triggered during refreshing the list, so the table selection must be
     * lock to prevent crashing the table.
     *
     * @param orderSeq OrderSeq to select
     */
    public final void selectOrderSeq(long orderSeq) {
        // Same guards and empty-table handling as selectOrder.
        if (busy || refreshing) {
            return;
        }

        if (orderModel == null) {
            return;
        }
        if (orderTable == null) {
            return;
        }

        try {
            if (rowKeys.length <= 0) {
                // No data rows, ignore selection
                selectedRow = -1;
                orderTable.clearSelection();

                // Scroll the table back to top
                orderTable.scrollRectToVisible(orderTable.getCellRect(0, 1, true));
                return;
            }

            // First find the selected row
            String orderRecord = null;
            for (int i = 0; i < rowKeys.length; i++) {
                // The seq column text is parsed and compared with the requested seq; the first
                // matching row is selected and scrolled into view.
                orderRecord = (String) orderModel.getValueAt(i, 13);
                if (orderSeq == Long.valueOf(orderRecord)) {
                    selectedRow = i;
                    orderTable.setRowSelectionInterval(i, i);

                    // Scroll it here ...
                    orderTable.scrollRectToVisible(orderTable.getCellRect(i, 1, true));
                    return;
                } // End of orderSeq

            }

            // No row selected
            selectedRow = -1;
            orderTable.clearSelection();

            // Scroll the table back to top
            orderTable.scrollRectToVisible(orderTable.getCellRect(0, 1, true));
        } catch (Exception e) {
            System.out.println("OrderMon-setSelection: " + e);
        }
    } // End of selectOrderSeq

    /**
     * <b>Gets the model of the orders of this user as client.</b>
     */
    public final AbstractTableModel getClientModel() {
        // The client model is made once and reused; its rows come from clientKeys, which are
        // rebuilt on every call.
        if (clientModel == null) {
            clientModel = new ClientOrderTableModel(this);
        } // End of clientModel

        // Filter only the orders of this user.
        clientKeys = allSeqs.toArray();

        Set sortedSet = new TreeSet();

        OrderMonitorMod myCurrent = null;
        String myUser = db.getUser();
        for (int i = 0; i < clientKeys.length; i++) {
            myCurrent = getClientRecordAt(i);
            if (myCurrent != null) {
                // Filter by user, only
                if (myCurrent.clientId.equals(myUser)) {
                    sortedSet.add(new Long(myCurrent.orderSeq));
                }
            }

        } // End of loop, refresh list - resort
        // The result is in ascending seq order, and getClientRecordAt reads it backwards when
        // reverseOrder is set, just as getRecordAt does for rowKeys.
        clientKeys = sortedSet.toArray();

        return clientModel;
    } // End of getClientModel

    /**
     * <b>Gets the order objects from clientKeys at the given index.</b>
     *
     * @param rowIndex Row index
     */
    private OrderMonitorMod getClientRecordAt(int rowIndex) {
        // Out-of-range indexes give null, and the same reverse reading as getRecordAt applies:
        // with three keys and reverseOrder set, index 0 reads the last key.
        if (rowIndex >= clientKeys.length || rowIndex < 0) {
            // errors in index
            return null;
        }

        String myStr = "";
        if (reverseOrder) {
            myStr = ((Long) clientKeys[clientKeys.length - rowIndex - 1]).toString();
        } else {
            myStr = ((Long) clientKeys[rowIndex]).toString();
        }
        return orderScreen.getNewTypeRecord(myStr);
    } // End of getClientRecordAt

    /**
     * <b>Program trade Order object.</b>
     *
     * @param objOM Order object
     */
    public final void setProgramTrade(OrderMonitorMod objOM) {
        // Returns while another action runs; stock codes of six or more characters and board lot
        // flag 'N' are skipped before busy is set.
        if (busy) {
            return;
        }

        try {
            if (objOM != null) {
                if (objOM.sctyCode.length() >= 6) {
                    return;
                }
                if (objOM.boardLotInd == 'N') {
                    return;
                }
            }

            busy = true;
            if (objOM != null) {
                if (objOM.orderStatus == 'O'
                        || objOM.orderStatus == 'Q'
                        || objOM.orderStatus == 'M') {
                    // Only O, Q and M orders with quantity still outstanding are passed to db;
                    // others are ignored without a message.
                    if (objOM.orderOutQty > 0) {
                        db.setProgramTradeOrder(objOM);
                    }
                }
            }
        } catch (Exception e) {
        }
        // busy is cleared after the try, whether or not an exception occurred.
        busy = false;
    } // End of setProgramTrade

    /**
     * <b>EFO Order object.</b>
     *
     * @param objOM Order object
     */
    public final void setEfo(OrderMonitorMod objOM) {
        // Same status and outstanding checks as setProgramTrade but without the stock code and
        // board lot checks; the order is passed to db as the EFO order.
        if (busy) {
            return;
        }

        try {
            busy = true;
            if (objOM != null) {
                if (objOM.orderStatus == 'O'
                        || objOM.orderStatus == 'Q'
                        || objOM.orderStatus == 'M') {
                    if (objOM.orderOutQty > 0) {
                        db.setEFO(objOM);
                    }
                }
            }
        } catch (Exception e) {
        }
        busy = false;
    } // End of setEfo

    /**
     * <b>Helper method for all buttons.</b>
     */
    private void configureButton(final JButton b, final String command, String toolTip,
                                 final String imageA, final String imageB) {
        try {
            b.setToolTipText(toolTip);
            CLabel.fixSize(b, 20, 20);
            b.setActionCommand(command);

            // The button shows no border until the mouse is over it or pressed.
            b.setBorder(BorderFactory.createEmptyBorder());
            b.setOpaque(true);

            //Link Swing mouse listener events
            b.addMouseListener(new MouseAdapter() {
                public final void mousePressed(MouseEvent e) {
                    try {
                        // Images named with more than one character replace the icon on hover and
                        // press; the ordering button passes blank names, so only the border
                        // changes for it.
                        if (imageB.length() > 1) {
                            b.setIcon(new ImageIcon(Commander.class
                                    .getResource(imageB)));
                        }
                        b.setBorder(BorderFactory.createLoweredBevelBorder());
                    } catch (Exception e1) {
                    }
                }

                public final void mouseClicked(MouseEvent e) {
                }

                public final void mouseEntered(MouseEvent e) {
                    try {
                        if (imageB.length() > 1) {
                            b.setIcon(new ImageIcon(Commander.class
                                    .getResource(imageB)));
                        }
                        b.setBorder(BorderFactory.createLineBorder(Color.lightGray));
                    } catch (Exception e1) {
                    }
                }

                public final void mouseExited(MouseEvent e1) {
                    try {
                        // Leaving or releasing restores the first image and the empty border.
                        if (imageA.length() > 1) {
                            b.setIcon(new ImageIcon(Commander.class
                                    .getResource(imageA)));
                        }
                        b.setBorder(BorderFactory.createEmptyBorder());
                    } catch (Exception e2) {
                    }
                }

                public final void mouseReleased(MouseEvent e1) {
                    try {
                        if (imageA.length() > 1) {
                            b.setIcon(new ImageIcon(Commander.class
                                    .getResource(imageA)));
                        }
                        b.setBorder(BorderFactory.createEmptyBorder());
                    } catch (Exception e5) {
                    }
                }

            });
        } catch (Exception exception) {
        }
    } // end of configureButton

    /**
     * <b>Gets the order screen.</b>
     *
     * @return The OrderScreen object
     */
    public final OrderScreen getOrderScreen() {
        return orderScreen;
    }

    /**
     * @return The TreeSet
     */
    public final TreeSet getAllSeqs() {
        // Returns the pane's own set, so changes made through it reach the status filing and the
        // client model.
        return allSeqs;
    }

    /**
     * <b>Adds clientFilter.</b>
     *
     * @param client Client
     */
    public final void addClientFilter(String client) {
        try {
            clientFilterSet.add(client);
        } catch (Exception e) {
        }
    }

    /**
     * <b>Adds stockFilterSet.</b>
     *
     * @param stockCode Stock Code
     */
    public final void addStockFilter(String stockCode) {
        try {
            stockFilterSet.add(stockCode);
        } catch (Exception e) {
        }
    }

    /**
     * <b>Resends order with Order object</b>
     */
    public final void resendOrder(OrderMonitorMod objOM) {
        // Null orders, a running action and board lot flag 'N' all return before busy is set.
        if (objOM == null) {
            return;
        }
        if (busy) {
            return;
        }

        if (objOM.boardLotInd == 'N') {
            return;
        }
        busy = true;

        // sent starts true but is replaced by db's result before it is read.
        boolean sent = true;
        try {
            // The stock is requested from db before the resend dialog opens.
            db.requestStock(objOM.sctyCode);

            //boolean for validity conditions
            boolean passedLot = false;
            boolean passedSpread = false;

            int qty = 0;
            float price = 0.0f;

            String pswd = "";

            // Unlike modify, resend checks only lot size and spread; the loop repeats until both
            // hold or the user cancels.
            while (!passedLot || !passedSpread) {
                OrderEntryDialog orderDialog;
                orderDialog = new OrderEntryDialog(
                        db.getMainFrame(),
                        "重發買賣 Resend Order",
                        screenType, 'R');
                orderDialog.setDb(db);
                orderDialog.setLanguage(language);
                orderDialog.applyFont(tableFont);

                if (screenType == 2) {
                    // Display password from DB
                    if (db.isSaveTxPasswd()) {
                        orderDialog.setPassword(db.getTxPasswd());
                    } else {
                        orderDialog.setPassword(pswd);
                    }
                }

                // A failure to load static data is ignored and the dialog opens anyway.
                try {
                    db.addStaticInfo(objOM.sctyCode);
                } catch (NumberFormatException n) {
                } catch (NullPointerException e3) {
                }

                // The dialog starts from the original order quantity, not the outstanding one,
                // since a resend places the whole order again.
                orderDialog.showOrder(
                        objOM.orderSide,
                        "" + objOM.orderQty,
                        "" + objOM.orderPrice,
                        objOM.sctyCode + "",
                        objOM.clientId);
                // Values and the client password are read before dispose; the cancelled state is
                // read just after it.
                qty = orderDialog.getQty();
                price = orderDialog.getPrice();
                if (screenType == 2) {
                    pswd = orderDialog.getPassword();
                }

                orderDialog.dispose();
                if (orderDialog.isCancelled()) {
                    busy = false;
                    return;
                } else {
                    passedLot = db.isLotValid(objOM.sctyCode, qty, objOM.orderSide);
                    passedSpread = db.isSpreadValid(objOM.sctyCode, price);
                }

                // A zero or negative quantity fails the lot check and a zero or negative price
                // fails the spread check, whatever db returned, so such entries reopen the dialog.
                if (qty <= 0) {
                    passedLot = false;
                }
                if (price <= 0) {
                    passedSpread = false;
                }

                if (!passedLot) {
                    if (language == 2) {
                        db.showMessage(Chi.errLOTSIZE, 1);
                    } else {
                        db.showMessage(Eng.errLOTSIZE, 1);
                    }
                }

                // After a spread error the loop restarts; a lot error alone also restarts it
                // through the loop condition.
                if (!passedSpread) {
                    if (language == 2) {
                        db.showMessage(Chi.errSPREADERROR, 1);
                    } else {
                        db.showMessage(Eng.errSPREADERROR, 1);
                    }
                    continue; // And loop for a better price
                }

            } // end of dealing ordering selection of price or quantity

            // Store password in the db
            if (screenType == 2) {
                // On the client screen the password typed in the dialog is stored in db before
                // sending.
                db.setTxPasswd(pswd);
            }
            // The resend goes through db.sendOrder as a new order using the original client,
            // account type, stock and side with the entered price and quantity.
            sent = db.sendOrder(
                    objOM.clientId,
                    objOM.accType,
                    objOM.sctyCode,
                    objOM.orderSide,
                    price,
                    qty,
                    'E',
                    true,
                    5,
                    db.getMainFrame(),
                    "JavaResendOrder");
            // The new-order message is shown only when db reports the order as sent.
            if (sent) {
                db.showMessage(
                        UI.newOrderMsg(objOM.clientId, objOM.sctyCode, objOM.orderSide, price, qty, language, screenType),
                        3);
            }
        } catch (Exception e4) {
        }

        // Remove selection after resending
        selectedRow = -1;
        orderTable.clearSelection();
        db.getMainFocus();
        busy = false;
    } // End of resendOrder

    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
        // Stock filter request handling
        if (e.getSource() == stockField) {
            // Only keys on the stock field are handled; other sources and keys do nothing.
            switch (e.getKeyCode()) {
                case KeyEvent.VK_BACK_SPACE:
                    // keyPressed runs before Backspace removes a character, so the filter clears
                    // only when Backspace is pressed on an already empty field; with "5" in the
                    // field the first press just deletes the digit.
                    if (stockField.getText()
                            .length() <= 0) {
                        stockFilter = "";
                        stockField.setText("");

                        refreshList(db.getCurrentRequestClient());
                        clearRowSelection();
                        db.repaintTradeMon("");

                        stockField.requestFocus();
                    }
                    return;
                case KeyEvent.VK_ENTER:
                    try {
                        // The stock code must be numeric; text such as "abc" is cleared, so Enter
                        // then leaves an empty filter and shows every stock.
                        Integer.parseInt(stockField.getText());
                    } catch (NumberFormatException n) {
                        stockField.setText("");
                    } // End of catch
                    catch (NullPointerException mn) {
                    } // End of catch

                    // The filter is applied and the stock requested from db, the list refreshed,
                    // the selection cleared and the trade monitor repainted; selecting the text
                    // lets the next code replace it.
                    stockFilter = stockField.getText();

                    db.requestStock(stockFilter);

                    refreshList(db.getCurrentRequestClient());
                    clearRowSelection();
                    db.repaintTradeMon("");

                    stockField.selectAll();
                    return;
                case KeyEvent.VK_ESCAPE:
                    // Escape clears the filter like Backspace on an empty field and also marks the
                    // filter as active.
                    filterActive = true;
                    stockFilter = "";
                    stockField.setText("");

                    refreshList(db.getCurrentRequestClient());
                    clearRowSelection();
                    db.repaintTradeMon("");

                    stockField.requestFocus();
                    return;
                default:
                    return;
            } // End of switch
        }
    }

    /**
     * <b>Gets stockFilter.</b>
     *
     * @return The stockFilter
     */
    public final String getStockFilter() {
        return stockFilter;
    }

    /**
     * <b>Sets stockFilter</b>
     *
     * @param passedStock String
     */
    public final void setStockFilter(String passedStock) {
        try {
            // Nothing happens when the code equals the current filter; otherwise the field, list,
            // selection and trade monitor are updated, without the numeric check that Enter
            // applies.
            if (!stockFilter.equals(passedStock)) {
                stockFilter = passedStock;
                stockField.setText(passedStock);

                refreshList(db.getCurrentRequestClient());
                clearRowSelection();
                db.repaintTradeMon("");
            }
        } catch (Exception e) {
        }
    }

    /**
     * <b>Sets filter active</b>
     *
     * @param isActive boolean
     */
    public final void setFilterActive(boolean isActive) {
        filterActive = isActive;
    }

    /**
     * <b>Checks if the filter is active.</b>
     *
     * @return filterActive
     */
    public final boolean isFilterActive() {
        return filterActive;
    }

    /**
     * <b>Updates sort by labels.</b>
     */
    private void updateSortLabel() {
        try {
            // Chinese wraps the column name in a Chinese phrase, otherwise "Sort by" precedes it;
            // any exception, such as columnNames not yet set, is ignored.
            if (language == 2) {
                sortLabel.setText("以" + columnNames[sortColumn] + "排列");
            } else {
                sortLabel.setText("Sort by " + columnNames[sortColumn]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * <b>Takes the last eight characters of the order ref as a number.</b>
     */
    private static String extractOrderRefNo(String orderRef) {
        try {
            // References shorter than eight characters are logged and give an empty string.
            if (orderRef.length() < 8) {
                UI.printIt(" > ERROR!!! Length of OrderMonitorMod.orderRef is less than eight.");
                UI.printIt(" > OrderRef: " + orderRef);
                return "";
            }
            // The last eight characters are parsed as an integer, which drops leading zeros:
            // "AB00001234" gives "00001234" and returns "1234"; non-numeric text returns an empty
            // string.
            String refNo = orderRef.substring(orderRef.length() - 8);
            return String.valueOf(Integer.parseInt(refNo));
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * <b>Clears all of data rows from trade monitor</b><br>
     */
    public final void clearRows() {
        // Only the displayed keys are cleared; orderScreen and the status sets are kept, so the
        // next refreshList fills the table again.
        rowKeys = new Object[0];

        if (orderModel != null) {
            orderModel.fireTableDataChanged();
        }
    }

    static int columnIndex(OrderPane pane, String s) {
        // Looks the text up in the current language's column names, returning the model index of
        // the first match or -1.
        int length = pane.columnNames.length;
        for (int i = 0; i < length; i++) {
            if (s.equals(pane.columnNames[i])) {
                return i;
            }
        }
        return -1;
    }

    static String access$11400(OrderPane pane, String s) {
        // Returns its string argument unchanged.
        return s;
    }

    static OrderMonitorMod recordAtSelectedRow(OrderPane pane) {
        int selectedRowNo;
        String valueAt;
        // Same lookup as the table's click handler: the selected row's seq text is used as the key
        // into orderScreen; no selection or a null seq gives null.
        if ((selectedRowNo = pane.orderTable.getSelectedRow()) != -1
                && (valueAt = (String) pane.orderModel.getValueAt(selectedRowNo, 13)) != null) {
            return pane.orderScreen.getNewTypeRecord(valueAt);
        }
        return null;
    }

    static OrderMonitorMod getClientRecordAt(OrderPane pane, int i) {
        // Gives code outside the pane access to the private client row lookup.
        return pane.getClientRecordAt(i);
    }

} // end of class
