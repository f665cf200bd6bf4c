/*
 * Shows a table of watched stocks with their trigger and order settings, checks each entry's
 * trigger against the latest best bid and ask quote, and sends orders through the trade client
 * when a trigger fires. Rows are MonitorEntry objects held in entries, and the table model reads
 * them directly. Nearly every change ends in refresh, which makes the table re-read all rows.
 * Quotes come from sctyShortSource, and requestSctyShort is called after the entry list changes so
 * that the source covers every listed code. Password, lot, holdings and order steps are skipped
 * while trxClient is null, and a background thread swaps two maps and refreshes every 2.5 seconds.
 */
package zennevio.bss.adv;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.ams.SctyShort;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfSctyShort;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.NumberTextField;
import zennevio.bss.tools.PosQuantityTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import trade.StaticInfo;

/**
 * Smart order monitor panel.
 */
public class SmartMon extends JPanel
{
    /**
     * Built in initTable. refresh fires its data-changed event, so the constructor calls initTable
     * before it starts the refresh thread.
     */
    private AbstractTableModel tableModel;
    JTable table;
    /**
     * Editors for integer, positive-quantity and decimal cells, built in the constructor from the
     * project's text fields.
     */
    DefaultCellEditor numberEditor;
    DefaultCellEditor qtyEditor;
    DefaultCellEditor floatEditor;
    /**
     * Owner frame passed to trxClient.go with each order.
     */
    private Frame frame;

    /**
     * Holds the typed transaction password; the set-password button reads it and then clears it.
     * It is shown only when mode is 2.
     */
    private JPasswordField passwordField = new JPasswordField();
    private JLabel pwdLabel = new JLabel(Chi.PWD, SwingConstants.RIGHT);
    /**
     * Warning in the top panel; updateNotice blanks it once the trade client reports that a
     * transaction password is set.
     */
    private JLabel notTxPwdLabel = new JLabel(Chi.NOTXPWD, SwingConstants.CENTER);
    private JButton setPwdButton = new JButton(Chi.SETPWD);
    private JButton allPauseButton = new JButton(Chi.ALLPAUSE);

    ImageIcon boxEIcon = new ImageIcon
        (Commander.class.getResource("/boxE.gif"));
    ImageIcon boxFIcon = new ImageIcon
        (Commander.class.getResource("/boxF.gif"));

    /**
     * The refresh thread points this at mapA or mapB on alternate cycles and clears the other map,
     * so anything stored through currentMap lasts at most two cycles (about 5 seconds) without any
     * remove call.
     */
    HashMap currentMap; // reference to mapA or mapB;

    //only one map refreshes, another expires so no remove needed.
    private HashMap mapA = new HashMap();
    private HashMap mapB = new HashMap();


    LineBorder yellowBorder = new LineBorder(Color.yellow);
    LineBorder downBorder = new LineBorder(UI.DOWN);
    LineBorder upBorder = new LineBorder(UI.UP);
    LineBorder plainBorder = new LineBorder(UI.PLAIN);
    Color darkRed = new Color(160, 0, 0);

    IfSctyShort sctyShortSource = null;
    IfTRX trxClient = null;

    /**
     * In mode 2 the password controls are added, the add row is hidden while no transaction
     * password is set, the Client column is locked, and each new entry's client is the logged-in
     * user.
     */
    int mode = 2;
    /**
     * In updateNotice, 1 selects English and 2 Chinese warning text; other values leave the label
     * unchanged.
     */
    private int language = 2;

    /**
     * True only while refresh is firing the table-changed event, so code run during that
     * notification can tell that a refresh is in progress.
     */
    boolean refreshing = false;

    private boolean active = false;

    /**
     * Set after auto order parameters were passed to the trade client.
     */
    boolean autoSet = false;

    int prevRow = -1;
    /**
     * The row the click handler acts on. At -1, entries.get throws, so the click is ignored.
     */
    int selectedRow = -1;

    /**
     * MonitorEntry objects in table row order: row i shows entries.get(i). The model may show one
     * extra empty row past the end for adding a stock.
     */
    ArrayList entries = new ArrayList(30);

    /**
     * Used by updateState: index 0 when a buy price is clamped to the trigger, index 1 when a sell
     * price is.
     */
    private String[] alerts;
    private String[] chiAlerts =
    {"若買價 > 觸發價，請選用特別買盤",
		 "若沽價 < 觸發價，請選用特別沽盤"};

    /**
     * Preferred and minimum widths in pixels, one per column, in the same order as the name
     * arrays; all three arrays hold 18 entries.
     */
    private int[] columnWidths =
        {28, 38, 45, 45, 45, 45, 45, 28, 30, 30,
        50, 50, 50, 55, 38, 38, 28, 60};

    private String[] chiColumnNames =
    {"暫停", "股票", "買量", "買價", "現價",
		 "沽價", "沽量", "自動", "買入", "沽出",
		 "價錢", "數量", "觸發價", "餘下數量",
		 "客戶", "戶口", "特別","動作"};

    private String[] engColumnNames =
    {"Pause", "Scty", "B Vol", "Bid", "Nominal",
		 "Ask", "A Vol", "Auto", "Buy", "Sell", "Price",
		 "Qty", "Trigger", "Remain Vol", "Client", "A/C", "SP", "Action"};

	/**
	 * The active header set. initTable sets it to the Chinese names, and the name lookups in
	 * isCellEditable, columnIndex and the width loop compare against it.
	 */
	String[] columnNames;

    public SmartMon(IfSctyShort sctyShortSource, Frame frame, int mode)
    {
        super();
        // Starting on mapA matches the refresh thread, whose first cycle also selects mapA and
        // clears mapB.
        currentMap = mapA; // switching reference to active map
        this.setLayout(new BorderLayout());
        this.sctyShortSource = sctyShortSource;
        this.mode = mode;

        // for table cell editor
        numberEditor = new DefaultCellEditor(new NumberTextField());
        qtyEditor = new DefaultCellEditor(new PosQuantityTextField());
        floatEditor = new DefaultCellEditor(new FloatTextField());
        // Final local so the anonymous mouse listener below can reach this panel's table.
        final SmartMon smartMon = this;

        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 6, 1));

        this.frame = frame;

        // Pressing on the panel outside the table clears the row selection. A NullPointerException
        // is ignored and any other exception is only printed.
        this.addMouseListener(new MouseAdapter()
        {
            public final void mousePressed(MouseEvent e)
            {
                try
                {
                    smartMon.table.clearSelection();
                }
                catch (NullPointerException ex)
                {
                }
                catch (Exception ex)
                {
                    System.out.println("Exception: " + ex.getClass().getName());
                }
            }
        });

        if (this.mode == 2)
        {
            CLabel.fixSize(notTxPwdLabel, 150, 20);
            notTxPwdLabel.setForeground(Color.red);
            topPanel.add(notTxPwdLabel);

            CLabel.fixSize(pwdLabel, 80, 20);
            topPanel.add(pwdLabel);

            CLabel.fixSize(passwordField, 70, 20);
            topPanel.add(passwordField);

            // Hands the typed password to the trade client and updates the warning from whether
            // the client now reports it set. The field is cleared even when no trade client is
            // attached.
            addButton(topPanel, setPwdButton, 140, 20, new ActionListener()
            {
                public final void actionPerformed(ActionEvent e)
                {
                    if (trxClient != null)
                    {
                        trxClient.setTxPasswd(new String(passwordField.getPassword()));
                        updateNotice(trxClient.isTxPasswdSet());
                    }
                    passwordField.setText("");
                }
            });
        }

        // Marks every entry paused, which stops trigger messages and automatic orders until a row
        // is unpaused.
        addButton(topPanel, allPauseButton, 140, 20, new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                pauseAll(true);
            }
        });

        this.add(topPanel, BorderLayout.NORTH);
        // The table model must exist before the thread below starts, because each cycle ends in
        // refresh.
        initTable();

        //auto update thread
        Thread thread = new Thread()
        {
            private int dir = 1;

            public final void run()
            {
                while (!false)
                {
                    try
                    {
                        Thread.sleep(2500);
                    }
                    catch (InterruptedException ie)
                    {
                    }

                    if (dir > 0)
                    {
                        currentMap = mapA;
                        mapB.clear();
                    }
                    else
                    {
                        currentMap = mapB;
                        mapA.clear();
                    }
                    dir = -dir;
                    refresh();
                }
            }
        };
        thread.start();

        // Chinese alerts go with the Chinese column names chosen in initTable.
        alerts = chiAlerts; //default
    } // end of constructor

    /**
     * Sets buy or sell side of an entry and initializes its prices
     * and, for sells, its quantity.
     *
     * @param entry MonitorEntry
     * @param side char
     */
    public final void setSide(MonitorEntry entry, char side)
    {
        // An entry already sent (status S) keeps its side until the Action column resets it.
        if (entry.status == 'S')
        {
            return;
        }

        entry.side = side;

        // setAutoPrices reads entry.side, so the new side is stored first.
        setAutoPrices(entry);

        // initialize price to best bid/ask when side changes.
        SctyShort ss = sctyShortSource.getSS(entry.code);
        if (ss != null)
        {
            if (side == 'B')
            {
                entry.orderPrice = ss.bestAskPrice; //price;
                entry.triggerPrice = ss.bestAskPrice; //trigger price;
            }
            else
            {
                entry.orderPrice = ss.bestBidPrice; //price;
                entry.triggerPrice = ss.bestBidPrice; //trigger price;
            }
        }
        else
        {
            System.out.println("SctyShort not received yet");
        }

        // Only sell entries ('A') with a client take their quantity from holdings.
        // requestClientInfo is called before the lot size and on-hand quantity are read.
        if (entry.side == 'A' &&
            entry.client != null &&
            trxClient != null)
        {
           // use all on hand quantity, rounded down to whole lots.
           trxClient.requestClientInfo(entry.client);

           long lot = trxClient.getLot(entry.code);

           long onHand = trxClient.getOnHandQTY(entry.client, entry.code);

           // The quantity is rounded down to whole lots. With lot 1000 and 2300 on hand, remain is
           // 300 and both quantities become 2000. With less than one lot on hand, or a lot of 0,
           // the quantities are left as they were.
           if(lot > 0 && onHand >= lot)
           {
             long remain = onHand % lot;
             if(remain > 0)
             {
               onHand = onHand - remain;
             }

             entry.remainQty = onHand;
             entry.orderQty = onHand;
           }
        }

        refresh();
    } // end of setSide(entry, side)


    /**
     * Pause all entries.
     */
    public final void pauseAll(boolean value)
    {
        MonitorEntry entry;
        // A non-entry element, or a list that shrinks during the loop, is skipped instead of
        // stopping the loop.
        for (int i = 0; i < entries.size(); i++)
        {
            try
            {
                entry = (MonitorEntry) entries.get(i);
                entry.paused = true;
            }
            catch (ClassCastException cce)
            {}
            catch (IndexOutOfBoundsException oobe)
            {}
        }

        refresh();
    } // end of pauseAll(value)

    /**
     * Decides whether the quote has crossed the entry's trigger. A buy fires when the best ask is
     * above the trigger, or equal to it with remainQty positive and at least the ask volume; a
     * sell mirrors this with the best bid below the trigger and the bid volume. Example: buy
     * trigger 10.0, ask 10.0, ask volume 5000 and remainQty 3000 does not fire and is marked
     * pending, while an ask of 10.1 fires. A fired entry gets status K and, unless paused, may
     * auto-send, then shows a message and beeps.
     */
    public final void checkTrigger(SctyShort ss, MonitorEntry entry)
    {
        if (ss == null)
        {
            return;
        }

        if (entry == null)
        {
            return;
        }

        if (entry.status == 'S')
        {
            return;
        }

        // Status is reset on each check, so a K from an earlier quote does not remain once the
        // condition stops holding; sent entries have already returned above and keep S.
        entry.status = ' ';

        boolean condition = false;

        switch (entry.side)
        {
            case 'B':
                // A trigger of 0 or less means none is set, so the entry never fires.
                if (entry.triggerPrice > 0)
                {
                   if(ss.bestAskPrice == entry.triggerPrice)
                   {
                        if(entry.remainQty > 0 &&
                           entry.remainQty >= ss.numOfSharesAsk)
                        {
                            condition = true;
                        }
                        else
                        {
                            // The price is reached but remainQty does not cover the ask volume, so
                            // the entry waits with pending set.
                            entry.changed = false;
                            entry.pending = true;
                        }
                   }
                   else if(ss.bestAskPrice > entry.triggerPrice)
                   {
                        condition = true;
                   }
                   else
                   {
                        // The ask is still below the trigger, so the entry is marked changed and
                        // keeps being watched.
                        entry.changed = true;
                   }
                }
                break;

            case 'A':
                if (entry.triggerPrice > 0)
                {
                   if(ss.bestBidPrice == entry.triggerPrice)
                   {
                        if(entry.remainQty > 0 &&
                           entry.remainQty >= ss.numOfSharesBuy)
                        {
                            condition = true;
                        }
                        else
                        {
                            entry.changed = false;
                            entry.pending = true;
                        }
                   }
                   else if(ss.bestBidPrice < entry.triggerPrice)
                   {
                        condition = true;
                   }
                   else
                   {
                        entry.changed = true;
                   }
                }
                break;
            default:
                // Entries with no side yet (a space) keep a blank status and do nothing.
                return;
        } //end of switch()

        if (condition)
        {
            entry.changed = false;
            entry.pending = false;
            entry.status = 'K';

            // if paused, no message or auto order
            if (entry.paused)
            {
                return;
            }

            if (entry.autoOrder)
            {
                // Sent as not user-requested. On success sendOrder marks the entry S and paused,
                // so later quotes return early.
                sendOrder(entry, false);
            }

            // The message shows the quote's code, the trigger price and the formatted remaining
            // quantity.
            String message = "(" + ss.sctyCode + ") $" + entry.triggerPrice +
                " Remain: " + UI.toQty(entry.remainQty);

            if(trxClient!=null)
            {
                trxClient.showMessage(message, 2);
            }

            UI.beeps();
        }
    }

    /**
     * Synchronized, so a click on Action and a trigger from a quote run one at a time, and the S
     * status set inside then blocks a second submission. Orders with a non-positive price or
     * quantity, or no client, are skipped. Only when trxClient.go returns true is the entry marked
     * sent and paused and a confirmation shown.
     */
    private synchronized void sendOrder(MonitorEntry entry, boolean userRequested)
    {
        if (entry.status == 'S')
        {
            return;
        }

        if (trxClient == null)
        {
            System.out.println("Unable to send order!");
            return;
        }

        if ((entry.orderPrice <= 0) ||
            (entry.orderQty <= 0) ||
            entry.client == null)
        {
            return;
        }

        if (trxClient.go(entry.client,
                         entry.slot,
                         entry.code,
                         entry.side,
                         entry.orderPrice,
                         entry.orderQty,
                         entry.orderState,
                         userRequested,
                         5,
                         frame,
                         " "))
        {
            entry.status = 'S';

            //become paused after fire
            entry.paused = true;

            // Any side other than B is reported as a sell.
            String sideMessage = " Sell(";

            if (entry.side == 'B')
            {
                sideMessage = " Buy(";
            }

            String message = "AUTO: " + entry.client + sideMessage + entry.code + ") " + UI.toQty1(entry.orderQty) +
                " $" + entry.orderPrice;

            if(trxClient!=null)
            {
                trxClient.showMessage(message, 3);
            }
        }
    }

    /**
     * Level 1 is used for the price-clamp alerts, level 2 for trigger hits and level 3 for sent
     * orders.
     */
    private void showMessage(String message)
    {
        if(trxClient!=null)
        {
            trxClient.showMessage(message, 1);
        }
    }

    /**
     * Fires a full data-changed event, so every row is re-read from entries. It is called after
     * nearly every change and by the timer thread.
     */
    public final void refresh()
    {
        refreshing = true;
        tableModel.fireTableDataChanged();
        refreshing = false;
    }


    /**
     * Keeps orderPrice in line with orderState after the SP column toggles it. In state E, a buy
     * priced above the trigger is lowered to it (trigger 10.0 turns price 10.2 into 10.0) with
     * alert 0, and a sell priced below is raised to it with alert 1. In state S, a sell priced
     * above the trigger, or a buy priced below it, switches back to E. An entry priced 0 returns
     * without a refresh.
     */
    public final void updateState(MonitorEntry entry)
    {
        if (entry.orderPrice == 0)
        {
            return;
        }

        switch (entry.orderState)
        {
            case 'E':
                switch (entry.side)
                {
                    case 'A':
                        if (entry.orderPrice < entry.triggerPrice)
                        {
                            entry.orderPrice = entry.triggerPrice;
                            showMessage(alerts[1]);
                        }
                        break;
                    case 'B':
                        if (entry.orderPrice > entry.triggerPrice)
                        {
                            entry.orderPrice = entry.triggerPrice;
                            showMessage(alerts[0]);
                        }
                        break;
                    default:
                        break;
                }

                break;

            case 'S':
                switch (entry.side)
                {
                    case 'A':
                        if (entry.orderPrice > entry.triggerPrice)
                        {
                            entry.orderState = 'E';
                        }
                        break;
                    case 'B':
                        if (entry.orderPrice < entry.triggerPrice)
                        {
                            entry.orderState = 'E';
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        refresh();
    } // end of updateState(entry)

    /**
     * Passes the current best prices of the entry's stock
     * to the trade client's auto order settings.
     */
    public final void setAutoPrices(MonitorEntry entry)
    {
        if (trxClient == null)
        {
            return;
        }

        if (entry == null)
        {
            return;
        }

        // Returns at once when the quote source reports it is stopped, which skips the wait below.
        if (sctyShortSource.isStopped())
        {
            return;
        }

        SctyShort ss = sctyShortSource.getSS(entry.code);

        // Polls up to 10 more times at 50 ms intervals, so a code with no quote yet can delay the
        // caller by about half a second before it gives up.
        int count = 0;
        while (count < 10 && ss == null)
        {
            try
            {
                Thread.sleep(50);
            }
            catch (InterruptedException ie)
            {
            }
            ss = sctyShortSource.getSS(entry.code);
            count++;
        }

        if (ss == null)
        {
            return;
        }

        // For a buy, the stock price is the best ask and the max is the best bid. For a sell the
        // two are swapped and the flag is true. With no side chosen, autoSet is left unchanged.
        switch (entry.side)
        {
            case 'B':
                trxClient.setAutoStk(ss.bestAskPrice, ss.sctyCodeStr, false);
                trxClient.setAutoMax(ss.bestBidPrice);
                break;
            case 'A':
                trxClient.setAutoStk(ss.bestBidPrice, ss.sctyCodeStr, true);
                trxClient.setAutoMax(ss.bestAskPrice);
                break;
            default:
                return;
        }

        autoSet = true;

    } // end of setAutoPrices(entry)

    private void initTable()
    {
        // The Chinese headers are set before the model is built, because getColumnCount and the
        // width loop depend on columnNames.
        columnNames = chiColumnNames;

        tableModel = new AbstractTableModel()
        {
            public String getColumnName(int column)
            {
                if (column < 0)
                {
                    return "";
                }
                else
                {
                    return columnNames[column];
                }
            }

            public int getColumnCount()
            {
                return columnNames.length;
            }

            public int getRowCount()
            {
                // In mode 2, with a trade client but no transaction password, only existing
                // entries are shown, so no new stock can be typed into the add row.
                if (mode == 2 && trxClient != null)
                {
                    if (! trxClient.isTxPasswdSet())
                    {
                        return entries.size();
                    }
                }
                return entries.size() + 1; //extra empty row for add
            }

            /**
             * Returns true if the cell at rowIndex and columnIndex is editable.
             */
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                // Finds the column again by its name. Because getColumnName reads the same array
                // and all 18 names differ, col ends up equal to columnIndex.
                int col = -1;
                String colName = getColumnName(columnIndex);
                for (int i = 0; i < columnNames.length; i++)
                {
                    if (columnNames[i].equals(colName))
                    {
                        col = i;
                        break;
                    }
                }

                // The code column is editable on every row, including the add row. Price,
                // quantity, trigger and remaining volume are editable only on existing rows, and
                // Client only on existing rows outside mode 2.
                switch (col)
                {
                    case 1: //CODE
                        return true;
                    case 14: //Client 客戶
                        if (rowIndex >= 0 && rowIndex < entries.size())
                        {
                            if (mode != 2)
                            {
                                return true;
                            }
                        }
                        break;
                    case 10: //Order Price
                    case 11: //order volume
                    case 12: //trigger price
                    case 13: //remain volume
                        if (rowIndex >= 0 && rowIndex < entries.size())
                        {
                            return true;
                        }
                        break;
                    default:
                        break;
                }

                return false;
            }

            public Object getValueAt(int rowIndex, int columnIndex)
            {
                try
                {
                    // Every cell gets the whole MonitorEntry, so the table's renderer picks the
                    // field for each column. The add row and any out-of-range row give null.
                    return entries.get(rowIndex);
                }
                catch (IndexOutOfBoundsException oobe)
                {
                }

                return null;
            }
        }; // end of defining table model

        // SmartMonTable receives this panel as well as the model.
        table = new SmartMonTable(this, tableModel);

        table.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // Clicks act on selectedRow, not on the row under the pointer. The column comes
                // from the pointer's x position converted to model order, so moved columns still
                // map correctly.
                int col = -1;
                MonitorEntry entry = null;
                try
                {
                    if (table.getRowCount() <= 0)
                    {
                        return;
                    }

                    // get clicked column index
                    TableColumnModel columnModel = table.getColumnModel();
                    int vColIndex = columnModel.getColumnIndexAtX(e.getX());
                    col = table.convertColumnIndexToModel(vColIndex);

                    try
                    {
                        entry = (MonitorEntry) entries.get(selectedRow);
                    }
                    catch (IndexOutOfBoundsException iooe)
                    {
                        return;
                    }

                    if (entry == null)
                    {
                        return;
                    }

                    SctyShort ss = sctyShortSource.getSS(entry.code);

                    switch (col)
                    {
                        // Pausing also marks the entry changed and pending.
                        case 0: //暫停
                            entry.paused = !entry.paused;
                            if (entry.paused)
                            {
                                entry.changed = true;
                                entry.pending = true;
                            }
                            break;

                        case 7: //自動
                            entry.autoOrder = !entry.autoOrder;
                            break;

                        // Buy and Sell pause the entry, clear its status and reset price and
                        // trigger to the best ask or bid, so the entry cannot fire until it is
                        // unpaused.
                        case 8: //BUY
                            entry.paused = true;
                            entry.status = ' ';
                            entry.side = 'B';
                            entry.orderPrice = ss.bestAskPrice; //price;
                            entry.triggerPrice = ss.bestAskPrice; //trigger price;
                            entry.changed = true;
                            entry.pending = true;
                            break;
                        case 9: //SELL
                            entry.paused = true;
                            entry.status = ' ';
                            entry.side = 'A';
                            entry.orderPrice = ss.bestBidPrice; //price;
                            entry.triggerPrice = ss.bestBidPrice; //trigger price;
                            entry.changed = true;
                            entry.pending = true;
                            break;
                        // Toggles between E and S and lets updateState clamp or correct the price.
                        case 16: //SP
                            if (entry.orderState == 'E')
                            {
                                entry.orderState = 'S';
                            }
                            else
                            {
                                entry.orderState = 'E';
                            }
                            updateState(entry);
                            break;
                        case 17: //Action
                            // On a sent entry, Action resets it for reuse but leaves it paused; on
                            // any other entry it submits the order as user-requested.
                            if (entry.status == 'S')
                            {
                                entry.status = ' ';
                                entry.paused = true;
                            }
                            else
                            {
                                sendOrder(entry, true);
                            }
                            break;
                        default:
                            break;
                    }

                    // Every click re-checks the trigger against the current quote, so unpausing an
                    // entry whose trigger is already met can fire it at once.
                    checkTrigger(ss, entry);
                    refresh();

                }
                catch (NullPointerException npe)
                {};
            } // end of mouseClicked
        }); // end of setting mouse listener for cells

        // getColumn finds columns by header, so the widths rely on the names being distinct.
        for (int i = 0; i < columnNames.length; i++) {
            table.getColumn(columnNames[i]).setPreferredWidth(columnWidths[i]);
            table.getColumn(columnNames[i]).setMinWidth(columnWidths[i]);
        }

        JScrollPane scrollPane = new JScrollPane(table);

        scrollPane.addMouseListener(new MouseAdapter()
        {
            public final void mousePressed(MouseEvent e)
            {
                table.clearSelection();
            }
        });

        // Thin scroll bars, 12 px wide vertically and 8 px high horizontally, with the scroll pane
        // sized to 800 by 140.
        scrollPane.setBackground(new Color(0, 0, 100));
        JScrollBar vScroll = scrollPane.getVerticalScrollBar();
        JScrollBar hScroll = scrollPane.getHorizontalScrollBar();
        vScroll.setPreferredSize(new Dimension(12, vScroll.getHeight()));
        hScroll.setPreferredSize(new Dimension(hScroll.getWidth(), 8));
        CLabel.setSize(scrollPane, 800, 140);

        this.add(scrollPane, BorderLayout.CENTER);

    } // end of initTable();

    /**
     * Collects the codes of all entries into a set, so repeated rows are requested once, and
     * passes the set to the quote source with 1. A NullPointerException, such as from a null
     * source, drops the request silently.
     */
    public final void requestSctyShort()
    {
        try
        {
            HashSet tempSet = new HashSet();

            for (int i = 0; i < entries.size(); i++)
            {
                tempSet.add( ( (MonitorEntry) entries.get(i)).code);
            }

            sctyShortSource.sctyShortReq(tempSet, 1);
        }
        catch (NullPointerException npe)
        {}
    } // end of requestSctyShort()


    /**
     * Registers the listener, fixes the button at 140 by 20 and adds it to the panel.
     */
    private static void addButton
        (JPanel p, JButton b, int width, int height, ActionListener al)
    {
        b.addActionListener(al);
        CLabel.fixSize(b, 140, 20);
        p.add(b);
    }

    /**
     * Pass true when a transaction password is set to blank the warning; otherwise the warning
     * text follows language.
     */
    public final void updateNotice(boolean uh_uh)
    {
        if (uh_uh)
        {
            notTxPwdLabel.setText("");
        }
        else if (language == 1)
        {
            notTxPwdLabel.setText(Eng.NOTXPWD);
        }
        else if (language == 2)
        {
            notTxPwdLabel.setText(Chi.NOTXPWD);
        }

        refresh();
    } // end of updateNotice(uh_uh)

    static boolean access$8700(SmartMon smartMon)
    {
        return false;
    }

    // index of the named column, -1 if not found
    static int columnIndex(SmartMon smartMon, String name)
    {
        for (int i = 0; i < smartMon.columnNames.length; i++)
        {
            if (smartMon.columnNames[i].equals(name))
            {
                return i;
            }
        }
        return -1;
    }

    // removes the entry at the given row
    static void removeEntry(SmartMon smartMon, int row)
    {
        // Negative rows are ignored. For an out-of-range row a message is printed, and the quote
        // request is still rebuilt from the remaining entries.
        if (row >= 0)
        {
            try
            {
                smartMon.entries.remove(row);
            }
            catch (IndexOutOfBoundsException ioobe)
            {
                System.out.println("ioobe1");
            }
            smartMon.requestSctyShort();
        }
    }

    // adds a new entry for the given stock code
    static void addStock(SmartMon smartMon, String code)
    {
        // Null or empty codes are ignored. When a trade client is present, it is asked for the
        // stock and its static info, whose board lot becomes lotSize, and in mode 2 the client is
        // the logged-in user. The quote request is then rebuilt to include the new code.
        if (code != null && code.length() != 0)
        {
            try
            {
                MonitorEntry entry = smartMon.new MonitorEntry(code);
                if (smartMon.trxClient != null)
                {
                    smartMon.trxClient.requestStock(code);
                    StaticInfo staticInfo = smartMon.trxClient.getStaticInfo(entry.code);
                    if (staticInfo != null)
                    {
                        entry.lotSize = staticInfo.boardLot;
                    }
                    if (smartMon.mode == 2)
                    {
                        entry.client = smartMon.trxClient.getUser();
                    }
                }
                smartMon.entries.add(entry);
                smartMon.requestSctyShort();
            }
            catch (NumberFormatException nfe)
            {
                System.out.println("addStock.nfe: " + nfe.getMessage());
            }
        }
    }

    /**
     * Clears autoSet and always returns false.
     */
    static boolean clearAutoSet(SmartMon smartMon, boolean value)
    {
        smartMon.autoSet = false;
        return false;
    }

    /**
     * Passes the entry to sendOrder as a user-requested order.
     */
    static void sendUserOrder(SmartMon smartMon, MonitorEntry entry, boolean userRequested)
    {
        smartMon.sendOrder(entry, true);
    }

    static void printMessage(SmartMon smartMon, String message)
    {
        System.out.println(message);
    }

    /**
     * One watched stock row: its code, order settings and trigger state. As an inner class it is
     * created through a SmartMon instance, as addStock does.
     */
    final class MonitorEntry
    {
        public MonitorEntry(String code)
        {
            this.code = code;
        }

        public boolean paused = false;
        public String code; //stock code
        public String client = null; //client name
        /**
         * Passed unchanged to trxClient.go.
         */
        public int slot = 0;
        /**
         * When true, a fired trigger sends the order without a click; the Auto column toggles it.
         */
        public boolean autoOrder = true; // orderFlag
        /**
         * B for buy, A for sell, and a space until one is chosen; checkTrigger ignores any other
         * value.
         */
        public char side = ' ';

        public float orderPrice = 0;
        public float triggerPrice = 0;
        public long orderQty = 0;
        /**
         * When the best price equals the trigger, this is compared with the quoted volume on that
         * side to decide whether to fire.
         */
        public long remainQty = 0;

        //normal or stop sell.
        public char orderState = 'E';
        //K = can send, S = sent, space = waiting
        public char status = ' ';
        /**
         * Set by the click handler and by checkTrigger. pending marks an entry that reached its
         * trigger price without firing, or that was just paused or given a new side.
         */
        public boolean changed = true;
        public boolean pending = true;
        /**
         * The board lot from static info in addStock, and 0 when that info is unavailable.
         */
        public long lotSize = 0;
    }
}
