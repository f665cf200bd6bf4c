/*
 * Shows a live table of futures orders and lets the user modify, cancel, resend or hand off the
 * selected one. Order updates arrive through loadOrders, updateOrder or updateOrderDisplay. These
 * store each order in an FOOrderScreen under the key "order_number-series_id-bid_ask" and file
 * that key into status sets: filled, partial, open, cancelled, expired and unconfirmed.
 * refreshRows then picks one set by the status combo, narrows it by client, user and display mode,
 * and sorts it into visibleKeys. The anonymous table model reads rows from visibleKeys through
 * orderAt. The integer kind chooses which filters, widgets and password paths apply, and the busy
 * flag keeps the blocking order dialogs from opening twice.
 */
package zennevio.bss.strade.panel;

import bss.update.v1.CltInfoMod;

import hk.com.symevel.login.client.CLabel;

import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.SequenceCounter;
import zennevio.bss.tools.FutureConfirmFrame;
import zennevio.bss.tools.FutureModifyConfirm;
import zennevio.bss.tools.HeaderRenderer;
import zennevio.bss.tools.MyConfirmPane;
import zennevio.bss.tools.NoEnterTable;
import zennevio.bss.tools.TradeConfirmDialog;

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
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import lordeTor.syncmon.SoundPlayer;

import melrenex.object.client.FOOrder;
import melrenex.object.client.FOOrderScreen;
import melrenex.object.client.OrderReq;

import omni.obj.client.SeriesData;

/**
 * One instance is both the ActionListener for the sort-direction button and the ItemListener for
 * the three combos. The new, modify and cancel buttons report to the Commander passed to the
 * constructor instead.
 */
public class FutureOrderPane extends JPanel implements ActionListener, ItemListener {
    /**
     * Title for the modify confirmation dialog; setLanguage switches it between the Chinese and
     * English constants.
     */
    private String ftConfirmTitle = Chi.FTCONFIRM;
    private JButton orderingButton, newButton, modifyButton, cancelButton;
    private ImageIcon upIcon = null, downIcon = null;
    private JLabel statusLabel = null, hintLabel = null;
    private JComboBox statusCombo = null, modeCombo = null, userCombo = null;
    /**
     * Selects the pane variant; the code branches on 2, 3, 4 and 7. For example, 2 keeps only
     * orders whose client is the logged-in user and asks for a transaction password in the
     * dialogs, while 3 and 4 show the mode and user combos.
     */
    int kind = 3;
    private int filterIndex = 0;
    /**
     * 2 selects the Chinese texts and 1 the English ones, both in setLanguage and in the yes/no
     * confirm column.
     */
    int language = 2;
    Font font = UI.PLAIN12;
    DB db = null;
    private NumberFormat qtyFormat = NumberFormat.getInstance(), priceFormat = NumberFormat.getInstance();
    private FOOrderScreen orderScreen = null;
    private JScrollPane scrollPane = null;
    NoEnterTable table = null;
    private AbstractTableModel tableModel;
    private HashMap clientsByUser = null;
    private HashSet visibleClients = new HashSet();
    /**
     * Index of the highlighted row as displayed, or -1; refreshRows keeps it on the same order
     * number after each rebuild.
     */
    int selectedRow = -1;
    /**
     * Key that showConfirmation looks up in orderScreen; it is package-visible so it can be
     * assigned from outside this class before that call.
     */
    String selectedOrderKey = "";
    /**
     * Model column used by sortRows; the default 2 is the time column, and header clicks replace
     * it.
     */
    private int sortColumn = 2;
    /**
     * True only while refreshRows fires the model change event; it is package-visible, so code in
     * this package can check it during that event.
     */
    boolean updating = false;
    /**
     * busy stops modifyOrder, cancelOrder, resendOrder, openEfo and openProgramTrade from
     * re-entering while one of them is running. soundPending records that a fill or partial fill
     * arrived since playSound last cleared it.
     */
    private boolean busy = false, soundPending = false;
    private JCheckBox soundCheck = null;
    private CLabel soundLabel = null;
    private SoundPlayer player;
    /**
     * When false, resendOrder hides the exchange-type option and presets it from the order being
     * resent.
     */
    private boolean forcedResend = false;
    /**
     * Each set holds order keys of the form "order_number-series_id-bid_ask". allKeys has every
     * stored order, and the others split the keys by state as applyOrder classifies them. TreeSets
     * keep keys in string order, which is the row order whenever sortRows leaves the list alone.
     */
    private TreeSet allKeys = new TreeSet(), partialKeys = new TreeSet(), expiredKeys = new TreeSet(), cancelledKeys = new TreeSet(), filledKeys = new TreeSet(), unconfirmedKeys = new TreeSet(), openKeys = new TreeSet();
    /**
     * When true, orderAt reads visibleKeys from the end, so row 0 shows the last key.
     */
    private boolean reverseOrder = false;
    private OrderCancelDialog cancelDialog;
    JLabel cancelIconLabel, modifyIconLabel, resendIconLabel;
    /**
     * Filled by addHighlightKey and addHighlightOrderNumber; package-visible so other classes here
     * can read them.
     */
    HashSet highlightedKeys = new HashSet(), highlightedOrderNumbers = new HashSet();

    private String [] statusNames = Chi.TRADESTATUSCLT, modeNames = Chi.DISPLAYMODE;
    private Object[] userNames = new Object[0];
    /**
     * Keys of the rows now shown, in order before reverseOrder is applied. getRowCount and orderAt
     * both read it, and refreshRows also uses it briefly as a scratch list while filtering.
     */
    Object[] visibleKeys = new Object[0];

    /**
     * Both width arrays line up with the 21 column names by model index; for example, index 14 is
     * the sequence column, at 129 pixels preferred and 100 minimum.
     */
    private int [] minWidths = {10,10,25,25,60,60,12,12,30,18,18,18,18,35,100,20,20,60,10,10,10};
    private int [] preferredWidths = {30,30,55,40,80,100,30,30,45,38,38,30,38,55,129,40,40,80,30,30,27};
    String[] columnNames;
    /**
     * The Chinese and English name arrays must keep the same order, since getValueAt switches on
     * the model index and the mouse handler tests indexes 0, 1, 14 and 20.
     */
    private String[] chineseColumnNames = {
        Chi.MODIFY, Chi.CANCEL, Chi.TIME, Chi.CLIENT, Chi.fmPRODUCT, Chi.fmNAME, Chi.fmBUY, Chi.fmSELL,	Chi.PRICE, Chi.fmOS,
		Chi.fmFILL, Chi.fmREDUCE, Chi.fmTOTAL, Chi.STATUS, Chi.SEQ, Chi.USER, Chi.UPDATE, Chi.BROKER, Chi.TYPE, Chi.omCNFM, Chi.RESEND
    };

    private String[] englishColumnNames = {
        Eng.MODIFY, Eng.CANCEL, Eng.TIME, Eng.CLIENT, Eng.fmPRODUCT, Eng.fmNAME, Eng.fmBUY, Eng.fmSELL, Eng.PRICE, Eng.fmOS, 
		Eng.fmFILL, Eng.fmREDUCE, Eng.fmTOTAL, Eng.STATUS, Eng.SEQ, Eng.USER, Eng.UPDATE, Eng.BROKER, Eng.TYPE, Eng.omCNFM, Eng.RESEND
    };

    private String[] chineseActionNames = {
        Chi.MODIFY, Chi.CANCEL
    };

    private String[] englishActionNames = {
        Eng.MODIFY, Eng.CANCEL
    };

    /**
     * alertEnabled is passed as the updateTable argument by updateOrder and updateOrderDisplay.
     * storeEnabled decides whether updateOrder and loadOrders store the order or drop its key.
     */
    private boolean alertEnabled = true;
    private boolean storeEnabled = true;
    private boolean unusedFlagA = false;
    private boolean unusedFlagB = false;
    
    /**
     * Builds the icon labels, the table and the top panel in that order. setLanguage and applyFont
     * must run only afterwards, since they touch widgets created here.
     */
    public FutureOrderPane(DB db, Commander commander, int kind) {
        this.db = db;
        this.kind = kind;
        setLayout(new BorderLayout(0, 0));
        // qtyFormat shows at most three decimals, so 2.5 shows as "2.5"; priceFormat always pads
        // to three, giving "2.500".
        qtyFormat.setMaximumFractionDigits(3);
        priceFormat.setMaximumFractionDigits(3);
        priceFormat.setMinimumFractionDigits(3);

        // Package-visible icon labels for the modify, cancel and resend actions, each with its own
        // background colour; getValueAt returns only a blank string for those three columns.
        ImageIcon cancelImage = new ImageIcon(Commander.class.getResource("/cancel.gif"));
        cancelIconLabel = new JLabel(cancelImage);
        cancelIconLabel.setOpaque(true);
        cancelIconLabel.setBackground(UI.HEADERCANCEL);

        ImageIcon modifyImage = new ImageIcon(Commander.class.getResource("/modify.gif"));
        modifyIconLabel = new JLabel(modifyImage);
        modifyIconLabel.setOpaque(true);
        modifyIconLabel.setBackground(UI.HEADERMODIFY);

        ImageIcon resendImage = new ImageIcon(Commander.class.getResource("/copy.gif"));
        resendIconLabel = new JLabel(resendImage);
        resendIconLabel.setOpaque(true);
        resendIconLabel.setBackground(UI.RESEND);
        
        buildTable();
        scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(UI.PANELBG);
        scrollPane.getViewport().setOpaque(true);
        // Shrinks the vertical bar to 8 pixels wide and the horizontal bar to 8 pixels high.
        JScrollBar hBar = scrollPane.getVerticalScrollBar();
        JScrollBar vBar = scrollPane.getHorizontalScrollBar();
        hBar.setPreferredSize(new Dimension(8, hBar.getHeight()));
        vBar.setPreferredSize(new Dimension(vBar.getWidth(), 8));
        add(buildTopPanel(commander), BorderLayout.NORTH);
        add(scrollPane, BorderLayout.CENTER);
    }



    /**
     * Rebuilds each header from the model by model index, so labels stay right after columns are
     * dragged, and installs a new renderer so the current font is used. Any exception is ignored,
     * which also covers a call made before the table exists.
     */
    private void updateHeaders() {
        try {
            for(Enumeration e = table.getColumnModel().getColumns() ; e.hasMoreElements() ;) {
                TableColumn col = (TableColumn)e.nextElement();
                col.setHeaderValue(tableModel.getColumnName(col.getModelIndex()));
                col.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, font));
            }
            table.getTableHeader().repaint();
        }catch(Exception e) { }
    }

    /**
     * Valid only after construction, since it touches the top-panel widgets. The header refresh at
     * the end is what carries the new font into the column titles.
     */
    public final void applyFont(Font font1) {
        font = font1;
        statusCombo.setFont(font);
        modeCombo.setFont(font);
        newButton.setFont(font);
        modifyButton.setFont(font);
        cancelButton.setFont(font);
        statusLabel.setFont(font);
        hintLabel.setFont(font);
        soundLabel.setFont(font);
        table.setFont(font);
        updateHeaders();
    }

    /**
     * The item listeners are detached while the combos are refilled; otherwise each removeAllItems
     * and addItem could fire itemStateChanged and rebuild the table from a half-built list.
     */
    public final void setLanguage(int language1) {
        userCombo.removeItemListener(this);
        modeCombo.removeItemListener(this);
        statusCombo.removeItemListener(this);
        language = language1;
        // kind 2 uses the client status list and every other kind the full one. statusNames also
        // supplies the text getValueAt shows in the status column, so the switch takes effect on
        // the next repaint.
        if(language == 2) {
              if(kind != 2)
                  statusNames = Chi.TRADESTATUS;
              else
                  statusNames = Chi.TRADESTATUSCLT;
              modeNames = Chi.DISPLAYMODE;
              columnNames = chineseColumnNames;
              newButton.setText(Chi.omTRX_NEW);
              modifyButton.setText(Chi.MODIFY);
              cancelButton.setText(Chi.CANCEL);
	      hintLabel.setText(Chi.HOWTOTRADE);
              statusLabel.setText(Chi.omSTATUSL);
              orderingButton.setToolTipText(Chi.omORDERING);
              ftConfirmTitle = Chi.FTCONFIRM;
              soundLabel.setText(Chi.SOUND);
        }
        else if(language == 1) {
              if(kind != 2)
                  statusNames = Eng.TRADESTATUS;
              else
                  statusNames = Eng.TRADESTATUSCLT;
              modeNames = Eng.DISPLAYMODE;
              columnNames = englishColumnNames;
              newButton.setText(Eng.omTRX_NEW);
              modifyButton.setText(Eng.MODIFY);
              cancelButton.setText(Eng.CANCEL);
	      hintLabel.setText(Eng.HOWTOTRADE);
              statusLabel.setText(Eng.omSTATUSL);
              orderingButton.setToolTipText(Eng.omORDERING);
              ftConfirmTitle = Eng.FTCONFIRM;
              soundLabel.setText(Eng.SOUND);
        }
        // Refilling moves the status combo to its first item, but filterIndex keeps its old value
        // until the next selection event.
        statusCombo.removeAllItems();
        for(int i = 0; i < statusNames.length; i++)
            statusCombo.addItem(statusNames[i]);
        modeCombo.removeAllItems();
        for(int i = 0; i < modeNames.length; i++)
            modeCombo.addItem(modeNames[i]);
        // kind 3 starts in display mode 1, the same default buildTopPanel sets.
        if(kind == 3) modeCombo.setSelectedIndex(1);
        updateHeaders();
        // userCombo is re-armed here as well, since setUserClients also detaches and reattaches
        // it.
        userCombo.addItemListener(this);
        modeCombo.addItemListener(this);
        statusCombo.addItemListener(this);
    }

    /**
     * Acts only when a row is selected, leaving the table untouched otherwise.
     */
    public final void clearRowSelection() {
        if(selectedRow != -1) {
            selectedRow = -1;
            table.clearSelection();
        }        
    }

    /**
     * With nothing selected and rows present, row 0 becomes the selection; focus is then requested
     * from a separate thread.
     */
    public final void focusTable() {
        if(selectedRow == -1 && visibleKeys.length > 0) {
            selectedRow = 0;
            table.setRowSelectionInterval(0, 0);
        }
        (new Thread() {
             public final void run() {
                 table.requestFocus();
             }
          }
        ).start();
    }
    
     /**
      * clientsByUser maps each user name to that user's collection of clients. visibleClients is
      * built as a new set from that collection, so adding to it does not alter the map. Users are
      * sorted ascending and then added from the end, so names "a", "b", "c" list as c, b, a.
      */
     public final void setUserClients(HashMap hashMap) {
          userCombo.removeItemListener(this);
          clientsByUser = hashMap;
          // A logged-in user missing from the map starts with no visible clients.
          visibleClients = new HashSet((Collection)clientsByUser.getOrDefault(db.getUser(), new HashSet()));
          TreeSet t2 = new TreeSet(clientsByUser.keySet());
          userNames = t2.toArray();
          userCombo.removeAllItems();
          for(int i = 1; i <= userNames.length; i++)
              userCombo.addItem(userNames[userNames.length - i]);          
          userCombo.addItemListener(this);
     }

    /**
     * Column names start in Chinese; setLanguage later swaps the array the model reads.
     */
    private void buildTable() {
        columnNames = chineseColumnNames;

        // The model has no row storage of its own. The row count is visibleKeys.length, and each
        // cell is computed on demand from the FOOrder that orderAt finds in orderScreen.
        tableModel = new AbstractTableModel() {
            public String getColumnName(int columnIndex) { return columnNames[columnIndex]; }
            public int getColumnCount() { return columnNames.length; }
            public int getRowCount() { return visibleKeys.length; }
            public Object getValueAt(int row, int col) {
                // A row that no longer resolves to a stored order returns null for every cell
                // instead of failing.
                if( visibleKeys.length == 0) return null;
                if(row >= visibleKeys.length) return null;
                FOOrder order;
                if((order = orderAt(row)) == null) return null;
                switch(col) {
					case 0: return " ";		// not used, will use icon
					case 1: return " ";		//not used, will use icon
                    case 2: return Clock.time(order.created_time);
					case 3: return order.client;
					case 4: return order.series_id;
					case 5: return describe(order.series_id);
					// Buy and sell share one quantity. Side 'B' fills column 6 and shows "-" in
					// column 7, side 'A' does the reverse, and any other side shows "N/A" in both.
					case 6: switch(order.bid_ask) {
								case 'A': return "-";
								case 'B': return qtyFormat.format(order.order_qty); 
								default: return("N/A");
							}
					case 7: switch(order.bid_ask) {
								case 'A': return qtyFormat.format(order.order_qty);
								case 'B': return "-";
								default: return("N/A");									
							}
	                case 8: return qtyFormat.format(order.premium);
					case 9: return qtyFormat.format(order.out_qty);
					case 10: return qtyFormat.format(order.filled_qty);
					case 11: return qtyFormat.format(order.reduce_qty);
	                case 12: return qtyFormat.format(order.total_qty);
	                // Maps the status code and quantities to an entry of statusNames, using the
	                // same ranks as sortRows. For example, 'O' with filled_qty 0 shows
	                // statusNames[3] but after a partial fill shows statusNames[2]; 'C' with no
	                // fill shows [4] and with a fill [1]. An unknown status shows an empty string.
	                case 13:
						switch(order.status) {
	                    	case 'C':
	                    		if(order.filled_qty == 0) return statusNames[4];
	                    		else return statusNames[1];
	                    	case 'F':
	                    		return statusNames[1];
	                    	case 'M':
	                    		if(order.out_qty == 0) return statusNames[1];
	                    		else return statusNames[2];
	                    	case 'O':
	                    		if(order.filled_qty == 0) return statusNames[3];
	                    		else return statusNames[2];
	                    	case 'Q':
								return statusNames[3];
                    		case 'X':
	                    		if(order.filled_qty == 0) return statusNames[5];
	                    		else return statusNames[1];
                    		default:
	                    		return "";
						}
					case 14: return order.order_number;
	                // A null user is written back into the order as a fixed default, so later
	                // filters can call equals on it. Names longer than five characters become "+"
	                // plus everything from the fifth character on, so "abcdefg" shows "+efg".
	                case 15: if(order.user == null) order.user = "2828";
						 if(order.user.length() > 5) return "+" + order.user.substring(4);
						 else return order.user;
	                case 16: if(order.updated_by == null) order.updated_by = "2828";
	                		 if(order.updated_by.length() > 5) return "+" + order.updated_by.substring(4);
	                		 else return order.updated_by;
					case 17: return order.gateway;
					// For exchange order types 2048 and 512, the column shows "A" when order_type
					// is 'A' and "T" otherwise; any other type shows the order_type character
					// itself.
					case 18:
							 switch(order.exch_order_type) {
								 case 2048:
								 case 512:
									 if(order.order_type == 'A') return "A";
									 else return "T";
								 default:
									 return String.valueOf(order.order_type);
							 }
					// Shows yes or no in the current language; any language value other than 1
					// falls back to Chinese.
					case 19:
						if(order.confirmed) {
							if(language == 1) return(Eng.YES);
							else return(Chi.YES);
						} else {
							if(language == 1) return(Eng.NO);
							else return(Chi.NO);
						}
					// Icons for resend button pressed
					case 20: return " ";
					default: return null;
                }
            }
        };
	table = new FutureOrderPaneTable(this, tableModel);
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A left click on a row acts on that order according to the column clicked: 0 modifies, 1
        // cancels, 20 resends, and column 14 opens the EFO view on a single click and the
        // program-trade view on a double click. The action methods find the order through the
        // table's own selection via currentKey.
        table.addMouseListener(new MouseAdapter() {
          public final void mouseClicked(MouseEvent e) {
            try {
				if(table.getRowCount() <= 0) return;
                if(e.getButton() != MouseEvent.BUTTON1) return;
                TableColumnModel colModel = table.getColumnModel();
                int colIndex	= colModel.getColumnIndexAtX(e.getX()), t1;  
                t1 = table.convertColumnIndexToModel( colIndex );
                // The column is converted to its model index so the mapping holds after columns
                // are reordered.
                if(t1 == 0) {
                    modifyOrder();
                } else if(t1 == 1) {
                    cancelOrder();
				} else if(t1 == 20) {		// Resend button
					resendOrder();
                } else if(t1 == 14 && e.getClickCount() == 1) {   // Use single-click for EFO.
					openEfo();
				} else if(t1 == 14 && e.getClickCount() == 2) {
					openProgramTrade();					
                } else table.repaint();
            } catch (NullPointerException npe){ }
          }
        });
        // Widths are applied by looking each column up by its Chinese name, which works because
        // columnNames still holds the Chinese array at this point.
        int colCount = tableModel.getColumnCount();
        for(int i = 0; i < colCount; i++) {
            table.getColumn(columnNames[i]).setPreferredWidth(preferredWidths[i]);
            table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
        }
        JTableHeader header = table.getTableHeader();
        header.setForeground(Color.white);
        header.setBackground(UI.DEEPBLUE);
        // Clicking a header stores that column's model index as the sort column and rebuilds the
        // rows. sortRows acts only on columns 2, 3, 4 and 13, so other headers keep the plain key
        // order.
        header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) { 
				try {
                    if(table.getRowCount() <= 0) return;
					TableColumnModel colModel = table.getColumnModel();
					int colIndex	= colModel.getColumnIndexAtX(e.getX()), t1;
					t1 = table.convertColumnIndexToModel( colIndex );
					sortColumn = t1;
					refreshRows(db.getCurrentRequestClient());
				} catch (NullPointerException npe){ }
			}
        });
    }

    /**
     * Returns null for any row outside 0..visibleKeys.length-1. With reverseOrder on and five
     * keys, row 0 reads visibleKeys[4] and row 4 reads visibleKeys[0].
     */
    private FOOrder orderAt(int row) {
        if(row >= visibleKeys.length || row < 0) return null;
        String t1;
        if(reverseOrder) t1 = visibleKeys[visibleKeys.length - row - 1].toString();
        else t1 = visibleKeys[row].toString();
        return orderScreen.getRecord(t1);
    }

    /**
     * Resolves selectedRow, so it returns null when no row is selected.
     */
    public final FOOrder selectedOrder() {
        return orderAt(selectedRow);
    }

    /**
     * Stores every order of the snapshot with updateTable false, so the table is rebuilt once at
     * the end instead of once per order, and no sound is flagged for the initial load.
     */
    public final synchronized void loadOrders(FOOrderScreen screen) {
        if(screen == null) return;
        Hashtable hashTable = screen.getALL();
        if(hashTable != null) {
            Object[] t1 = hashTable.keySet().toArray();
            for(int i = 0; i < t1.length; i++) {
                FOOrder t2 = (FOOrder)hashTable.get(t1[i]);
                applyOrder(t2, false, storeEnabled);
            }
        }
        refreshRows(db.getCurrentRequestClient());
    }

    /**
     * updateOrder stores and classifies the order. updateOrderDisplay passes updateRecord false,
     * which instead removes the order's key from every status set.
     */
    public final void updateOrder(FOOrder order) {
        applyOrder(order, alertEnabled, storeEnabled);
     
    }
    public final void updateOrderDisplay(FOOrder order) {
        applyOrder(order, alertEnabled, false);
    }    
    /**
     * Central update path. With updateRecord true, it stores the order unless a stored copy has a
     * higher sequence, then files its key into the status sets. With it false, it drops the key
     * from all sets and leaves orderScreen as it is. The table is rebuilt only when updateTable is
     * true.
     */
    private synchronized void applyOrder(FOOrder order, boolean updateTable, boolean updateRecord) {
        FOOrder t2;
        // For example, order 123 buying series XYZ gives the key "123-XYZ-B", the same key that
        // refreshRows, sortRows and currentKey build.
        String t3 = order.order_number + "-" + order.series_id + "-" + order.bid_ask;
        if(updateRecord) {
            if(orderScreen != null) {
                if((t2 = orderScreen.getRecord(t3)) != null) {
                    // An update with a lower sequence than the stored one is dropped before any
                    // status set changes; an equal sequence replaces the record.
                    if(t2.sequence <= order.sequence) {
                        orderScreen.newRecord(order);
                    } else return;
                } else {
                    // Only a first-seen order gets these defaults; a replacing update is stored
                    // exactly as it arrives.
                    if(order.user == null) order.user = "2828";
                    if(order.client == null) order.client = "99999";
                    if(order.updated_by == null) order.updated_by = order.user;
		            // In kind 2, an order for any client other than the logged-in user is ignored
		            // and never enters allKeys.
		            if(kind == 2 && !db.getUser().equals(order.client)) return;
                    orderScreen.newRecord(order);
                    allKeys.add(t3);
                }
            } else {
                // The first order to arrive creates the screen; the kind 2 check here runs after
                // creation, so a rejected first order still leaves an empty screen in place.
                orderScreen = new FOOrderScreen();
       	        if(kind == 2 && !db.getUser().equals(order.client)) return;
                orderScreen.newRecord(order);
                allKeys.add(t3);
            }
            // Each branch moves the key between open, partial and the set it enters. No branch
            // removes a key from cancelledKeys, expiredKeys or filledKeys; only the updateRecord
            // false path does that.
            switch(order.status) {
                // 'C' with no fill counts as cancelled. With some fill it counts as filled, flags
                // the sound when the table is being updated, and stays in unconfirmedKeys until
                // confirmed is set.
                case 'C':
                    openKeys.remove(t3);
                    partialKeys.remove(t3);
                    if(order.filled_qty == 0) cancelledKeys.add(t3);
                    else {
                        filledKeys.add(t3);
                        if(updateTable) soundPending = true;
                        if(!order.confirmed) unconfirmedKeys.add(t3);
                        else  unconfirmedKeys.remove(t3);
                    }
                    break;
                case 'F':
                    openKeys.remove(t3);
                    partialKeys.remove(t3);
                    filledKeys.add(t3);
                    if(updateTable) soundPending = true;
                    if(!order.confirmed) unconfirmedKeys.add(t3);
                    else  unconfirmedKeys.remove(t3);
                    break;
                // 'X' with no fill counts as expired. With some fill it counts as filled, but
                // unlike 'C' and 'F' it leaves unconfirmedKeys untouched.
                case 'X':
		            if(order.filled_qty == 0) {
                        openKeys.remove(t3);
                        partialKeys.remove(t3);
                        expiredKeys.add(t3);
                    }
                    else {
                        openKeys.remove(t3);
                        partialKeys.remove(t3);
                        filledKeys.add(t3);
                        if(updateTable) soundPending = true;
                    }
                    break;
                // 'M' with nothing outstanding is filled; otherwise it stays both open and
                // partial. Sound is flagged in both cases when updating.
                case 'M':
                    if(order.out_qty == 0) {
                        openKeys.remove(t3);
                        partialKeys.remove(t3);
                        filledKeys.add(t3);
                        if(!order.confirmed) unconfirmedKeys.add(t3);
                        else  unconfirmedKeys.remove(t3);
                    } else {
                        partialKeys.add(t3);
                        openKeys.add(t3);
                    }
                    if(updateTable) soundPending = true;
                    break;
                // Other codes, such as 'O' and 'Q', are open, and also partial once filled_qty is
                // nonzero, for example 10 ordered with 3 filled.
                default:
                    if(order.filled_qty != 0) {
                        partialKeys.add(t3);
                        if(updateTable) soundPending = true;
                    }                        
                    openKeys.add(t3);
                    break;
            }
        } else {
            // Removes the key from every set but not from orderScreen, so getOrder can still find
            // the record by key.
            allKeys.remove(t3);
            partialKeys.remove(t3);
            expiredKeys.remove(t3);
            cancelledKeys.remove(t3);
            filledKeys.remove(t3);
            unconfirmedKeys.remove(t3);
            openKeys.remove(t3);
        }
        if(updateTable) { refreshRows(db.getCurrentRequestClient()); }
    }

    /**
     * Rebuilds visibleKeys for the given client filter: it picks a status set, filters and sorts
     * it, fires a full model change and restores the selection. An empty client or "ALL" means no
     * client filter.
     */
    public final synchronized void refreshRows(String client) {
        // The selected order is read before visibleKeys changes, because orderAt depends on the
        // current array.
        FOOrder order = orderAt(selectedRow);
        Set keys = allKeys;
        // Status combo index mapping: 1 filled, 2 partial, 3 open, 4 cancelled, 5 expired, 6
        // unconfirmed, and anything else all orders.
        switch(filterIndex) {
            case 1: keys = filledKeys; break;
            case 2: keys = partialKeys; break;
            case 3: keys = openKeys; break;
            case 4: keys = cancelledKeys; break;
            case 5: keys = expiredKeys; break;
            case 6: keys = unconfirmedKeys; break;
            default: keys = allKeys; break;
        }
        TreeSet treeSet = new TreeSet();
        // kind 7 shows only the filled, partial and unconfirmed sets. The open, cancelled and
        // expired filters give an empty table, the all filter shows the filled set, and no client
        // or user filter applies.
        if(kind == 7) {
            switch(filterIndex) {
                case 1: treeSet.addAll(keys); break;
                case 3: case 4: case 5: break;
                case 6:
                case 2: treeSet.addAll(keys); break;
                default: treeSet.addAll(filledKeys); break;
            }
        } else {
            // visibleKeys is set to the chosen set first so that orderAt(i) can walk it below; it
            // is replaced by the filtered result further down.
            visibleKeys = keys.toArray();
            if(kind == 2)
                treeSet.addAll(keys);
            else if(client.length() > 0 && !client.equals("ALL")) {
                // Keeps only orders whose client equals the requested one, rebuilding each key
                // from the order's fields.
                for(int i = 0; i < visibleKeys.length; i++) {
					FOOrder order1;
					if((order1 = orderAt(i)) == null) continue;
					if(order1.client.equals(client))
                		treeSet.add(order1.order_number + "-" + order1.series_id + "-" + order1.bid_ask);
				}
            } else {
                // For kinds other than 2, 3 and 4, an order is shown when its client is in
                // visibleClients or when the logged-in user placed or last updated it. Null fields
                // get the same defaults applyOrder uses, written back into the order.
                String user = db.getUser();
                if(kind != 4 && kind != 3)
                    for(int i = 0; i < visibleKeys.length; i++) {
                        FOOrder order1 = orderAt(i);
						if(order1 == null) continue;
                        if(order1.client == null) order1.client = "99999";
                        if(order1.user == null) order1.user = "2828";
                        if(order1.updated_by == null) order1.updated_by = order1.user;
                        if(visibleClients.contains(order1.client) ||
                                order1.user.equals(user) || order1.updated_by.equals(user))
                            treeSet.add(order1.order_number + "-" + order1.series_id + "-" + order1.bid_ask);
                    }
                else {
                    // Display mode 0 shows the whole set, and modes 1 and 2 apply the same
                    // visibleClients-or-own-user rule. Mode 3 keeps orders placed or last updated
                    // by the user chosen in userCombo; any other mode index shows nothing.
                    switch(modeCombo.getSelectedIndex()) {
                        case 0: treeSet.addAll(keys); break;
                        case 1: case 2:
                                for(int i = 0; i < visibleKeys.length; i++) {
                                    FOOrder order1 = orderAt(i);
                                    if(order1 == null) continue;
                                    if(order1.client == null) order1.client = "99999";
                                    if(order1.user == null) order1.user = "2828";
                                    if(order1.updated_by == null) order1.updated_by = order1.user;
                                    if(visibleClients.contains(order1.client) || order1.user.equals(user) || order1.updated_by.equals(user))
                                        treeSet.add(order1.order_number + "-" + order1.series_id + "-" + order1.bid_ask);
                                }
                                break;
                        case 3:
                                    String t2 = userCombo.getSelectedItem().toString();
                                    for(int i = 0; i < visibleKeys.length; i++) {
                                        FOOrder order1 = orderAt(i);
										if(order1 == null) continue;
                                        if(order1.client == null) order1.client = "99999";
                                        if(order1.user == null) order1.user = "2828";
                                        if(order1.updated_by == null) order1.updated_by = order1.user;
                                        if(order1.user.equals(t2) || order1.updated_by.equals(t2))
                                            treeSet.add(order1.order_number + "-" + order1.series_id + "-" + order1.bid_ask);
                                    }
                            break;
                    }
                }
            }
        }
        // The TreeSet gives ascending key order; sortRows then reorders it if the sort column is
        // one it handles.
        visibleKeys = treeSet.toArray();
        sortRows();
        updating = true;
        tableModel.fireTableDataChanged();
        updating = false;
        // Finds the previous selection again by order number only, so the first row with that
        // number is selected whatever its side or series. If no row matches, selectedRow becomes
        // -1.
        if(order != null) {
            for(int i = 0; i < visibleKeys.length; i++) {
                FOOrder order1 = orderAt(i);
                if(order1.order_number.equals(order.order_number)) {
                    table.setRowSelectionInterval(i, i);
                    selectedRow = i;
                    return;
                }
            }
            selectedRow = -1;
        }
    }

    /**
     * Groups the visible keys into buckets by a sort value: column 2 time, 3 client, 4 series or
     * 13 status rank. It then writes the buckets back from the highest value to the lowest, with
     * keys in one bucket kept in string order. Other columns leave visibleKeys unchanged.
     */
    private void sortRows() {
        int t1 = sortColumn;
        switch(t1) {
            // In kind 2 the client column is not sorted; otherwise case 3 falls through into the
            // shared bucket code.
            case 3: if(kind == 2) return;
            case 2: case 13: case 4:
                TreeMap treeMap = new TreeMap();
                Object t4 = new Object();
                for(int i = 0; i < visibleKeys.length; i++) {
                    FOOrder order = orderAt(i);
                    switch(t1) {
                        case 2: t4 = order.created_time; break;
                        // The status rank follows the status column's statusNames index. An
                        // unfilled 'X' ranks "5" and an unfilled 'O' ranks "3", so in the
                        // descending output expired rows come first. An unknown status ranks "-1"
                        // and goes last, since "-" sorts before every digit.
                        case 13: int t5 = -1;
                                 switch(order.status) {
                                     case 'C': t5 = (order.filled_qty == 0)? 4: 1; break;
                                     case 'F': t5 = 1; break;
                                     case 'M': t5 = (order.out_qty == 0)? 1: 2; break;
                                     case 'O': t5 = (order.filled_qty == 0)? 3: 2; break;
                                     case 'Q': t5 = 3; break;
                                     case 'X': t5 = (order.filled_qty == 0)? 5: 1; break;
                                 }
                                 t4 = String.valueOf(t5); break;
                        case 4: t4 = order.series_id; break;
                        // The client is parsed as an Integer so clients compare numerically,
                        // placing 100 above 99 rather than comparing them as text.
                        case 3: t4 = new Integer(order.client);
                                break;
                    }
                    TreeSet treeSet = (TreeSet)treeMap.get(t4);
                    if(treeSet == null) {
                        treeSet = new TreeSet();
                        treeMap.put(t4, treeSet);
                    }
                    treeSet.add(order.order_number + "-" + order.series_id + "-" + order.bid_ask);
                }                
                // The new array has the same length as visibleKeys and receives each key once,
                // walking the buckets from the largest value to the smallest. For example, created
                // times 100, 200, 300 come out as 300, 200, 100. Errors are logged and leave
                // visibleKeys as it was.
                try {
                    Object[] t6 = new Object[visibleKeys.length];
                    int t7 = 0;
                    Object[] t8 = treeMap.values().toArray();
                    int i = t8.length;
                    while(i-- > 0) {
                        Collection treeSet = (Collection)t8[i];
                        Object[] t9 = treeSet.toArray();
                        for(int j = 0; j < t9.length; j++)
                            t6[t7++] = t9[j];
                     }
                     visibleKeys = t6;
                } catch (ClassCastException cce) {
                    UI.printIt("sortList.ClassCast: " + cce.getMessage());
                } catch (NullPointerException npe) { 
                    UI.printIt("sortList.NullPointer: " + npe.getMessage());
                } catch (ArrayIndexOutOfBoundsException e) {
                    UI.printIt("sortList.ArrayIndexOutOfBounds: " + e.getMessage());
                }
            default: break;
        }
    }

    /**
     * Reacts only to SELECTED events, so each combo change rebuilds once rather than once per
     * deselect and select. Focus returns to the table in either case.
     */
    public void itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED) {
            int t1 = filterIndex;
            // The status combo index becomes the new filterIndex; the other combos keep the
            // current one.
            if(e.getSource() == statusCombo) t1 = statusCombo.getSelectedIndex();
            else if(e.getSource() == modeCombo) {
                switch(modeCombo.getSelectedIndex()) {
                    // Modes 1 and 2 take the clients of the logged-in user or of the user picked
                    // in userCombo. Mode 3 leaves visibleClients unchanged, and refreshRows
                    // filters by user name instead.
                    case 0: visibleClients = new HashSet(clientsByUser.values()); break;
                    case 1: visibleClients = new HashSet((Collection)clientsByUser.get(db.getUser())); break;
                    case 2: visibleClients = new HashSet((Collection)clientsByUser.get(userCombo.getSelectedItem())); break;
                    default: break;
                }
            } else if(e.getSource() == userCombo) {
                // Picking a user while in mode 0 or 1 first moves the mode combo to index 3, which
                // fires this method again for modeCombo. It then falls through to load that user's
                // clients.
                switch(modeCombo.getSelectedIndex()) {
                    case 0: case 1: if(modeCombo.getItemCount() >= 3) 
                                        modeCombo.setSelectedIndex(3);
                    case 2: case 3: visibleClients = new HashSet((Collection)clientsByUser.get(userCombo.getSelectedItem())); break;
                }

            }
            // Every selected event, from any of the three combos, ends in a rebuild for the
            // current request client.
            filterIndex = t1;
            this.refreshRows(db.getCurrentRequestClient());
        }
        table.requestFocus();
    }

    /**
     * Direct lookup by key; orderScreen is null until the first order is stored.
     */
    public final FOOrder getOrder(String t1) {
        return orderScreen.getRecord(t1);
    }

    /**
     * Builds the key from the table's own selection rather than selectedRow, returning "" when
     * nothing is selected or the row no longer resolves.
     */
    public final String  currentKey() {
        int t1;
        FOOrder order;
        if((t1 = table.getSelectedRow()) == -1 || (order = orderAt(t1)) == null) return "";
        return order.order_number + "-" + order.series_id + "-" + order.bid_ask;
    }

    /**
     * Opens the trade confirmation dialog only for an unconfirmed order that has traded: a 'C'
     * with a fill, an 'F' or an 'M'. Anything else does nothing.
     */
    public final void showConfirmation() {
        FOOrder t1 = orderScreen.getRecord(selectedOrderKey);
        if(t1 != null && !t1.confirmed && ((t1.status == 'C' &&
                t1.filled_qty > 0) || t1.status == 'F' || t1.status == 'M')) {
            String t2 = t1.series_id + " (" + describe(t1.series_id) + ")";
            // Order type 'S' is labelled "Special" and the side BUY or SELL; other values leave a
            // single space.
            String t3 = " ", t4 = " ";
            switch(t1.order_type) {
                case 'S': t3 = "Special"; break;
            }
            switch(t1.bid_ask) {
                case 'B': t4 = "BUY"; break;
                case 'A': t4 = "SELL"; break;
            }
            CltInfoMod cltInfoMod = db.getClientInfo(t1.client);
            TradeConfirmDialog tradeConfirmDialog = new TradeConfirmDialog(db.getMainFrame());
            // The contact line uses the first confirmation channel flagged 1, checked in the order
            // e-mail, fax, mobile, pager, telephone. With none flagged it shows just "Confirm
            // by:".
            tradeConfirmDialog.showOrder(cltInfoMod.cltCode, cltInfoMod.name,
                cltInfoMod.confirmByEmail == 1? "Confirm by e-mail: " + cltInfoMod.email + "\n":
                cltInfoMod.confirmByFax == 1? "Confirm by fax: " + cltInfoMod.fax + "\n":
                cltInfoMod.confirmByMobile == 1? "Confirm by mobile: " + cltInfoMod.mobile + "\n":
                cltInfoMod.confirmByPager == 1? "Confirm by pager: " + cltInfoMod.pager + "\n":
                cltInfoMod.confirmByTel == 1? "Confirm by telephone: " + cltInfoMod.telephone + "\n":
                "Confirm by:", cltInfoMod.contact,
                t3, t4,
                t2, qtyFormat.format(t1.order_qty),
                qtyFormat.format(t1.filled_qty), qtyFormat.format(t1.premium));
                // Blocks the calling thread, polling every 400 ms, until the dialog reports a
                // response or is no longer showing.
                while(!tradeConfirmDialog.isResponded()) {
                    try { Thread.sleep(400); } catch(InterruptedException e) { }
                    if(!tradeConfirmDialog.isShowing()) break;
                }
                // A confirmed dialog sends message 5061 with the order key and client; closing
                // without confirming sends nothing.
                if(tradeConfirmDialog.isConfirmed())
                    db.send(5061, t1.order_number + "-" + t1.series_id + "-" + t1.bid_ask, t1.client);
                tradeConfirmDialog.close();
            // kind 7 clears and reloads every client's data afterwards; other kinds only return
            // focus to the main window.
            if(kind == 7) {
                db.clearAC();			// Clear all content in table
                db.displayClient(Eng.fmALL);	// Refresh all data
            } else
            	db.getMainFocus();
        }
    }

    /**
     * Builds a cancel request from the stored order with mode 'D' and a fresh client sequence, and
     * sends it with code 12002. Only kind 2 uses the password passed in; other kinds send the
     * stored transaction password.
     */
    private void sendCancelRequest(FOOrder order, String passwordString) {
        OrderReq orderReq = new OrderReq();
        orderReq.client = order.client;
        orderReq.user = db.getUser();
        orderReq.cltseq = SequenceCounter.next();
        orderReq.timestamp = timestamp();
        orderReq.mode = 'D';
        orderReq.series_id = order.series_id;
        orderReq.premium = order.premium;
        orderReq.order_qty = order.order_qty;
        orderReq.txpwd = (kind == 2)? passwordString: db.getTxPasswd();
        orderReq.order_number = order.order_number;
        orderReq.order_src = 'A';
        orderReq.validity_type = order.validity_type;
        orderReq.close_request = order.close_request;
        orderReq.bid_ask = order.bid_ask;
        orderReq.order_type = order.order_type;
        orderReq.total_qty = 0;
        orderReq.gateway = order.gateway;
        db.sendTRX("", 0, (byte)5, 12002, orderReq, null);
    }

    /**
     * Cancels the selected order after confirmation. Only active orders in status 'O' or 'Q'
     * qualify; for any other selection the method just clears busy and returns.
     */
    public final void cancelOrder() {
        if(busy) return;
        busy = true;
        FOOrder order = orderScreen.getRecord(currentKey());
        if(order != null && (order.status == 'O' || order.status == 'Q') && order.active) {
        String t5 = order.series_id + " (" + describe(order.series_id) + ")";
	// side is used only in the confirmation message shown to non-kind-2 users.
	String side = " Sell(";
	if(order.bid_ask == 'B')
		side = " Buy(";

        // kind 2 shows a cancel dialog with its own password field, prefilled when saving the
        // password is enabled. showOrder repeats until the user cancels or forces the request, and
        // a forced request is sent at once.
        if(kind == 2) {
            cancelDialog = new OrderCancelDialog(db.getMainFrame(), Chi.CANCELORDER + " " + Eng.CANCELORDER, false);
            cancelDialog.setLanguage(language); cancelDialog.applyFont(font);
            if(db.isSaveTxPasswdF()) cancelDialog.setPassword(db.getTxPasswd());
            while(true) {
                cancelDialog.showOrder(1, order.bid_ask, order.order_number,
                        order.series_id, String.valueOf(order.out_qty),
                        String.valueOf(order.premium));
                if(cancelDialog.isForced()) {
	                sendCancelRequest(order, cancelDialog.takePassword());
    	            db.showMessage("Cancel request send. (DB)", 2);
                }
                if(cancelDialog.isCancelled() || cancelDialog.isForced()) break;
            }
            cancelDialog.close();
            selectedRow = -1;
            table.clearSelection();
            db.getMainFocus();
        } else {
	        MyConfirmPane pane;
            String t7 = "";
            // Other kinds use a confirmation pane, polled every 200 ms until it is dismissed or
            // hidden; the request goes out only if it was confirmed.
            pane = new MyConfirmPane(db.getMainFrame(), language, font);
            pane.showOrderConfirmation(1, order.bid_ask, order.order_number,
                    order.client, t5, String.valueOf(order.out_qty), String.valueOf(order.premium));
           	while(!pane.isDismissed()) {
              	try { Thread.sleep(200); } catch(InterruptedException e) { }
              	if(!pane.isDialogVisible()) break;
            }
            if(pane.isConfirmed()) {
		        sendCancelRequest(order, t7);
		        db.showMessage("CANCEL: seq(" + order.order_number + ") " + order.client + side + order.series_id + ") " + 
	                UI.toQty1(order.out_qty) + " $" + order.premium, 3);
            }
            pane.disposeDialog();
            // Whatever the outcome, the selection is cleared and focus goes back to the main
            // window.
            selectedRow = -1;
            table.clearSelection();
            db.getMainFocus();
        }
        }
        busy = false;
    }

    /**
     * Changes the price or quantity of the selected active 'O' or 'Q' order. The dialog returns
     * the new quantity and price, which are validated and then sent as one of three requests: a
     * price change, a reduction, or an extra new order for an increase.
     */
    public final void modifyOrder() {
        if(busy) return;
        busy = true;
        FOOrder order = orderScreen.getRecord(currentKey());
        if(order != null && (order.status == 'O' || order.status == 'Q') && order.active) {
        OrderResendDialog ordSvdlg;
        String t1 = "";
        ordSvdlg = new OrderResendDialog(db.getMainFrame(),
                Chi.MODIFYORDER + " " + Eng.MODIFYORDER, kind, 'M');
        ordSvdlg.setLanguage(language); ordSvdlg.applyFont(font);
        // kind 2 dialogs ask for a password, prefilled only when saving it is enabled; other kinds
        // use the stored transaction password.
        if(kind == 2) {
            if(db.isSaveTxPasswdF()) ordSvdlg.setPassword(db.getTxPasswd());
            else ordSvdlg.setPassword(t1);
        }
        ordSvdlg.showOrder(order.bid_ask, String.valueOf(order.out_qty),
                String.valueOf(order.premium), order.series_id, order.client);

        int t2, t3;
        String password;
        t2 = ordSvdlg.getQuantity();
        t3 = ordSvdlg.getPrice();
        password = (kind == 2)? ordSvdlg.readPassword(): db.getTxPasswd();
        boolean isCancelled = ordSvdlg.isCancelled();
        ordSvdlg.dispose();
        // The outstanding quantity and price are captured as the baseline that the checks and the
        // three branches compare against.
        int t5 = order.out_qty, oldPrice = order.premium;
        // A cancelled dialog returns here with busy cleared.
        if(isCancelled) { busy = false; return; }

        // Series data supplies the best bid and ask for the confirmation; when it is null, the
        // dialog is given -1 for both.
        SeriesData t8 = new SeriesData();
        t8 = db.getSeriesData(order.series_id);

        OrderReq req;
	String side = " Sell(";
	if(order.bid_ask == 'B')
		side = " Buy(";
        String t6 = order.series_id + " (" + describe(order.series_id) + ")";
	req = new OrderReq();

        // Rejected cases, checked in this order: quantity and price both 0; a negative price
        // unless the description contains "/"; a quantity of 0 or less; and no change at all, such
        // as 10 at 100 staying 10 at 100.
        if(t2 == 0 && t3 == 0) 
        {
            db.showMessage("Invalid Modify Order!", 1);
            db.getMainFocus();
        } 
        
	else if(t3 < 0 && t6.indexOf("/") == -1){
	db.showMessage("Invalid Modify Order!", 1);
            db.getMainFocus();
	} 
        else if(t2 <= 0) 
        {
            db.showMessage("Invalid Modify Order!", 1);
            db.getMainFocus();
        } 
        else if(t2 == t5 && t3 == oldPrice) 
        {
            db.showMessage("Invalid Modify Order!", 1);
            db.getMainFocus();
        } 
        else if(t3 != oldPrice) 
        {
            // Any price change takes this branch, even with a new quantity, such as 10 at 100
            // changed to 8 at 101. The request carries the old and new quantity and price with
            // mode 'M'. It goes out with code 12007 once futureChecker accepts it and the user
            // confirms.
            req.client = order.client;
            req.user = db.getUser();
            req.cltseq = SequenceCounter.next();
            req.timestamp = timestamp();
            req.mode = 'M';
            req.series_id = order.series_id;
            req.orig_qty = t5;
            req.orig_premium = oldPrice;
            req.premium = t3;
            req.order_qty = t2;
            req.txpwd = password;
            req.order_number = order.order_number;
            req.order_src = 'A';
            req.validity_type = order.validity_type;
            req.close_request = order.close_request;
            req.bid_ask = order.bid_ask;
            req.order_type = order.order_type;
            req.total_qty = 0;
            req.gateway = order.gateway; 
            req.exch_order_type = order.exch_order_type;
            // If futureChecker rejects the request, no dialog opens and focus goes back to the
            // order table.
            boolean limitOK = db.futureChecker(req, t8);
            if(limitOK) {
                FutureModifyConfirm ftModifyConfirmCn = new FutureModifyConfirm( db.getMainFrame(), 
                    ftConfirmTitle, language, font, 4);
                // The dialog shows changes as arrows, for example "10  -->  8" and "100  -->
                // 101".
                String t11 = t5 + "  -->  " + t2, t12 = oldPrice + "  -->  " + t3;
                if(order.exch_order_type == 2048)
                    ftModifyConfirmCn.setHighlighted(true);
                else
                    ftModifyConfirmCn.setHighlighted(false);

                if(t8 != null)
		    ftModifyConfirmCn.showOrder(4, order.bid_ask, order.order_number, order.client, t6, t11, t12, "", t3, t8.soBid[0].premium, t8.soAsk[0].premium);
    		else
 		    ftModifyConfirmCn.showOrder(4, order.bid_ask, order.order_number, order.client, t6, t11, t12, "", t3, -1,-1);

                // Polls every 200 ms until the dialog is dismissed or hidden; only a confirmed
                // dialog sends the request.
                while(!ftModifyConfirmCn.isDismissed()) {
                    try { Thread.sleep(200); } catch(InterruptedException e) { }
                    if(!ftModifyConfirmCn.isVisible()) break;
		        }
                System.out.println("Confirm: " + ftModifyConfirmCn.isConfirmed());
                if(ftModifyConfirmCn.isConfirmed()) {
                    db.sendTRX("", 0, (byte)5, 12007, req, null);
                    if(kind != 2)
                        db.showMessage("MODIFY: seq(" + order.order_number + ") " + order.client + side + order.series_id + ") " + 
    	                UI.toQty1(t5) + "->" + UI.toQty1(t2) + " $" + t3, 3);
                    else
                        db.showMessage("Modify - Change Price (DB)", 3);
		        }
                else
                    db.showMessage("Modify - No change. (DB)", 2);
                ftModifyConfirmCn.dispose();
                selectedRow = -1;
                table.clearSelection();
                db.getMainFocus();
            }
            else db.tableRequestFocusFuture();            
        } 
        else if(t2 < t5) 
        {
            // The same price with a lower quantity is a reduction, sent with mode 'A' and code
            // 12003. For example, 10 outstanding reduced to 6 shows "10  -->  6" and a reduction
            // of 4.
            req.client = order.client;
            req.user = db.getUser();
            req.cltseq = SequenceCounter.next();
            req.timestamp = timestamp();
            req.mode = 'A';
            req.series_id = order.series_id;
            req.orig_qty = t5;
            req.orig_premium = oldPrice;
            req.premium = t3;
            req.order_qty = t2;
            req.txpwd = password;
            req.order_number = order.order_number;
            req.order_src = 'A';
            req.validity_type = order.validity_type;
            req.close_request = order.close_request;
            req.bid_ask = order.bid_ask;
            req.order_type = order.order_type;
            req.total_qty = 0;
            req.gateway = order.gateway;  
            req.exch_order_type = order.exch_order_type;
            boolean limitOK = db.futureChecker(req, t8);
            if(limitOK) {
                FutureModifyConfirm ftModifyConfirmCn = new FutureModifyConfirm( db.getMainFrame(), 
                    ftConfirmTitle, language, font, 2);
                String t11 = t5 + "  -->  " + t2;
                if(order.exch_order_type == 2048)
                    ftModifyConfirmCn.setHighlighted(true);
                else
                    ftModifyConfirmCn.setHighlighted(false);
                if(t8 != null)
	                ftModifyConfirmCn.showOrder(2, order.bid_ask, order.order_number, order.client, t6, t11,
        	                String.valueOf(order.premium), String.valueOf(t5 - t2), t3, t8.soBid[0].premium, t8.soAsk[0].premium);
	            else
        	        ftModifyConfirmCn.showOrder(2, order.bid_ask, order.order_number, order.client, t6, t11,
                   	     String.valueOf(order.premium), String.valueOf(t5 - t2), t3, -1,-1);
                while(!ftModifyConfirmCn.isDismissed()) {
                    try { Thread.sleep(500); } catch(InterruptedException e) { }
                    if(!ftModifyConfirmCn.isVisible()) break;
                }
                if(ftModifyConfirmCn.isConfirmed()) {
                    db.sendTRX("", 0, (byte)5, 12003, req, null);
            	    if(kind != 2)
                	    db.showMessage("REDUCE: seq(" + order.order_number + ") " + order.client + side + order.series_id + ") " + 
	                	UI.toQty1(t5) + "->" + UI.toQty1(t2), 3);
                    else
                        db.showMessage("Reduce (DB)", 3);
                }
                else
                    db.showMessage("Modify - No change. (DB)", 2);
                ftModifyConfirmCn.dispose();
                selectedRow = -1;
                table.clearSelection();
                db.getMainFocus();
            }
            else db.tableRequestFocusFuture();
        } 
        else 
        {
            // The same price with a higher quantity becomes a separate new order for the
            // difference, with mode 'N' and code 12001. For example, 10 outstanding raised to 15
            // sends an order_qty of 5, and the dialog shows "--" as the order number.
            req.client = order.client;
            req.user = db.getUser();
            req.cltseq = SequenceCounter.next();
            req.timestamp = timestamp();
            req.mode = 'N';
            req.series_id = order.series_id;
            req.orig_qty = t5;
            req.orig_premium = oldPrice;
            req.premium = t3;
            req.order_qty = t2 - t5;
            req.txpwd = password;
            req.order_number = order.order_number;
            req.order_src = 'A';
            req.validity_type = order.validity_type;
            req.close_request = order.close_request;
            req.bid_ask = order.bid_ask;
            req.order_type = order.order_type;
            req.total_qty = 0;
            // The gateway is left null for this added order, while the price and reduce branches
            // copy it from the original.
            req.gateway = null; 
            req.exch_order_type = order.exch_order_type;
            boolean limitOK = db.futureChecker(req, t8);
            if(limitOK) {
                FutureModifyConfirm ftModifyConfirmCn = new FutureModifyConfirm( db.getMainFrame(), 
                    ftConfirmTitle, language, font, 3);
                String t11 = t5 + "  -->  " + t2;
                if(order.exch_order_type == 2048)
                    ftModifyConfirmCn.setHighlighted(true);
                else
                    ftModifyConfirmCn.setHighlighted(false);

                if(t8 != null)
	        	    ftModifyConfirmCn.showOrder(3, order.bid_ask, "--", order.client, t6, t11,
                    	String.valueOf(order.premium), String.valueOf(t2 - t5), t3, t8.soBid[0].premium, t8.soAsk[0].premium);
	            else
    	            ftModifyConfirmCn.showOrder(3, order.bid_ask, "--", order.client, t6, t11,
                    	String.valueOf(order.premium), String.valueOf(t2 - t5), t3, -1,-1);

                // Same polling as the other branches, except that dismissal is checked before
                // sleeping.
                while(true) {
                    if(ftModifyConfirmCn.isDismissed()) break;
                    try { Thread.sleep(200); } catch(InterruptedException e) { }
                    if(!ftModifyConfirmCn.isVisible()) break;
                }
                if(ftModifyConfirmCn.isConfirmed()) {
                    db.sendTRX("", 0, (byte)5, 12001, req, null);
    	            if(kind != 2)
        	            db.showMessage("INCREASE: " + order.client + side + order.series_id + ") " + "+" + UI.toQty1(t2 - t5) + " $" + t3, 3);
                    else
                        db.showMessage("Modify - Increase QTY (new order) (DB)", 3);
                }
                else
            	    db.showMessage("Modify - No change. (DB)", 2);
                ftModifyConfirmCn.dispose();
                selectedRow = -1;
                table.clearSelection();
                db.getMainFocus();
            }
            else 
                db.tableRequestFocusFuture();            
        }
        }
        // busy is cleared here on every path that reaches the end; the cancelled-dialog path
        // cleared it earlier.
        busy = false;
    }

    /**
     * Selecting a different index fires itemStateChanged, which rebuilds the table with that
     * status filter.
     */
    public final void setStatusIndex(int index) {
        statusCombo.setSelectedIndex(index);
    }

    /**
     * Toggles the row direction. The button starts with command "-" and the down icon; a click
     * turns reverseOrder on and flips the button to "+" with the up icon, and the next click
     * undoes it. Other commands, such as the combos' own action events, return without refreshing.
     */
    public void actionPerformed(ActionEvent e) {
        if(e.getActionCommand().equals("+")) {
            ((JButton)e.getSource()).setIcon(downIcon);
            ((JButton)e.getSource()).setActionCommand("-");
            reverseOrder = false;
        } else if(e.getActionCommand().equals("-")) {
            ((JButton)e.getSource()).setIcon(upIcon);
            ((JButton)e.getSource()).setActionCommand("+");
            reverseOrder = true;
        } else
            return;
        // A model change event is enough here, since orderAt applies reverseOrder when reading
        // each row.
        tableModel.fireTableDataChanged();
        table.requestFocus();
    }

    public final void setHintText(String text) {
        hintLabel.setText(text);
    }
    
    /**
     * Builds the toolbar. The new, modify and cancel buttons carry Commander command strings and
     * report to the given listener, not to this pane. The mode and user combos appear only for
     * kinds 3 and 4, and the sound controls only for kind 2.
     */
    private JPanel buildTopPanel(ActionListener actionListener) {
    	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
        try {
            // If an image is missing, the error is logged and the icon stays null, so the button
            // is created without it.
            downIcon = new ImageIcon(Commander.class.getResource("/down_off.gif"));
            upIcon = new ImageIcon(Commander.class.getResource("/up_off.gif"));
        } catch(NullPointerException npe) {
            UI.printIt("FutureOrderMon - Image Not Found!");
        }        

        orderingButton = new JButton(downIcon);
        orderingButton.setToolTipText(Chi.omORDERING);
        orderingButton.setActionCommand("-");
        CLabel.fixSize(orderingButton, 20, 20);
        orderingButton.addActionListener(this);
        
        statusLabel = new JLabel(Chi.omSTATUSL, JLabel.RIGHT);
        CLabel.fixSize(statusLabel, 50, 20);

        // Same status-list choice as in setLanguage, so the initial Chinese labels match the kind.
        if(kind != 2)
            statusNames = Chi.TRADESTATUS;
        else
            statusNames = Chi.TRADESTATUSCLT;
        modeNames = Chi.DISPLAYMODE;        
        modeCombo = new JComboBox(modeNames);
        CLabel.fixSize(modeCombo, 60, 20);
        if(kind == 3) 
            modeCombo.setSelectedIndex(1);
        // userCombo starts with the empty userNames array and no listener; setUserClients fills it
        // and attaches this pane.
        userCombo = new JComboBox(userNames);
        userCombo.setFont(UI.PLAIN10ENG);
        CLabel.fixSize(userCombo, 80, 20);
        statusCombo = new JComboBox(statusNames);
        CLabel.fixSize(statusCombo, 100, 20);
        
        panel.add(orderingButton);
        panel.add(statusLabel);
        if(kind == 4 || kind == 3)
        {
            panel.add(modeCombo);
            panel.add(userCombo);
        }

        panel.add(statusCombo);
 
        newButton = new JButton(Chi.omTRX_NEW);        
        newButton.setMargin(new Insets(0, 0, 0, 0));
        newButton.setActionCommand(Commander.COMMANDS[Commander.TRADENEWFUTURE]);
        newButton.addActionListener(actionListener);
        CLabel.fixSize(newButton, 65, 20);
        
        modifyButton = new JButton(Chi.MODIFY);        
        modifyButton.setMargin(new Insets(0, 0, 0, 0));
        modifyButton.setActionCommand(Commander.COMMANDS[Commander.TRADEMODIFYFUTURE]);
        modifyButton.addActionListener(actionListener);
        CLabel.fixSize(modifyButton, 65, 20);
            
        cancelButton = new JButton(Chi.CANCEL);
        cancelButton.setMargin(new Insets(0, 0, 0, 0));
        cancelButton.setActionCommand(Commander.COMMANDS[Commander.TRADECANCELFUTURE]);
        cancelButton.addActionListener(actionListener);              
        CLabel.fixSize(cancelButton, 65, 20);

        panel.add(newButton);
        panel.add(modifyButton);
        panel.add(cancelButton);
        
        // A failure to load the sound is ignored and leaves player null, which playSound checks
        // for.
        try {
            player = new SoundPlayer("/sound/ding.wav");
        } catch (Exception e1) { }
        soundCheck = new JCheckBox();
        soundCheck.setMargin(new Insets(0, 0, 0, 0));
        CLabel.fixSize(soundCheck, 16, 16);
        soundLabel = new CLabel(Chi.SOUND, CLabel.RIGHT, Color.black);
        CLabel.fixSize(soundLabel, 40, 16);
        if(kind == 2) {
            panel.add(soundLabel);
            panel.add(soundCheck);
        }
        hintLabel = new CLabel(Chi.HOWTOTRADE, CLabel.RIGHT, UI.HELPTEXT);
        panel.add(hintLabel);

        // The combos also register this pane as their ActionListener; actionPerformed ignores
        // their events because their command is neither "+" nor "-".
        statusCombo.addItemListener(this);
        statusCombo.addActionListener(this);
        modeCombo.addItemListener(this);
        modeCombo.addActionListener(this);
        return panel;
    }
    
    /**
     * Builds a 14-digit local time stamp, from the year down to the seconds. A new formatter is
     * made on each call, so no formatter instance is shared.
     */
    private static String timestamp() {
        SimpleDateFormat t1 = new SimpleDateFormat("yyyyMMddHHmmss");
        return t1.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Returns "" for an empty series id without asking db; otherwise it returns whatever db gives
     * back for that id.
     */
    public final String describe(String currentSelection) {
        String t2 = "";
        if(currentSelection.length() != 0) 
            t2 = db.setDescribeID(currentSelection);
        return t2;
    }

    public final JTable getTable() { return table; }

    /**
     * Plays only when the sound box is ticked and a fill was flagged. soundPending is cleared only
     * while the box is ticked, so a flag raised while it is unticked still rings once, on the
     * first call after it is ticked.
     */
    public final void playSound() {
        try {
            if(soundCheck.isSelected()) {
            	 if(soundPending && player != null)
            	 	player.play();
                soundPending = false;
            }
        } catch (Exception e) { System.out.println("FutureMon-PlaySound: " + e); }
    }

    public final boolean isSoundOn() { return soundCheck.isSelected(); }
    public final void setSoundOn(boolean flag) { soundCheck.setSelected(flag); }    

    public final AbstractTableModel getTableModel() {
        return tableModel;
    }

    /**
     * Sends a fresh order that copies the selected order's client, series, side and close request,
     * with quantity and price taken from the dialog. Unlike modify and cancel, any stored status
     * qualifies. Any exception in the flow is swallowed, and the clean-up after the try then runs.
     */
    public final void resendOrder() {
        if(busy) return;
        busy = true;
        try {
	        FOOrder order = orderScreen.getRecord(currentKey());
		if(order == null) { busy = false; return; }

            // t1 is the exchange order type that the dialog's option selects; exchType stays 0
            // unless the option reports selected.
            int t1 = 2048, t2, exchType = 0;
            String password = "";
            OrderResendDialog ordSvdlg = new OrderResendDialog(db.getMainFrame(),
    	            "重發買賣 Resend Order", kind, 'R');
            ordSvdlg.setLanguage(language); ordSvdlg.applyFont(font);
            if(kind == 2) 
                if(db.isSaveTxPasswdF()) ordSvdlg.setPassword(db.getTxPasswd());
                else ordSvdlg.setPassword(password);
            // With forcedResend off, the option pane is hidden but preset from the order's own
            // exchange type; isPaneSelected is read in either case.
            ordSvdlg.setPaneVisible(forcedResend);
            if(!forcedResend) {
                if(order.exch_order_type == t1)
                    ordSvdlg.setPaneState(true);
                else
                    ordSvdlg.setPaneState(false);
            }
            // The dialog starts from the original order quantity, not the outstanding one.
            ordSvdlg.showOrder(order.bid_ask, String.valueOf(order.order_qty),
                String.valueOf(order.premium), order.series_id, order.client);

            t2 = ordSvdlg.getQuantity();
            int t3 = ordSvdlg.getPrice();
            if(ordSvdlg.isPaneSelected()) exchType = t1;
            password = (kind == 2)? ordSvdlg.readPassword(): db.getTxPasswd();
            boolean isCancelled = ordSvdlg.isCancelled();
            ordSvdlg.dispose();
            if(isCancelled) { busy = false; return; }

            String t6 = order.series_id + " (" + describe(order.series_id) + ")";
	        String side = " Sell(";
	        if(order.bid_ask == 'B')
		        side = " Buy(";
            FutureConfirmFrame futureConfirmFrame;
            if(language == 1)
                futureConfirmFrame = new FutureConfirmFrame(db.getMainFrame(), Eng.FTCONFIRM, true);
            else
                futureConfirmFrame = new FutureConfirmFrame(db.getMainFrame(), Chi.FTCONFIRM, true);
            futureConfirmFrame.setLanguage(language, font);
            futureConfirmFrame.resetType(-1);
            futureConfirmFrame.setSide(order.bid_ask);
            futureConfirmFrame.setClientName(order.client);
            futureConfirmFrame.setStockValue(order.series_id, describe(order.series_id));
            futureConfirmFrame.setAmount(t2);
            futureConfirmFrame.setPrice((float)t3);
            futureConfirmFrame.setOrderType(order.order_type);
            futureConfirmFrame.appendOrderQualifier(order.validity_type);
            // exchType 2048 turns on the frame's highlight, as exch_order_type 2048 does in
            // modifyOrder.
            if(exchType == 2048)
                futureConfirmFrame.setHighlighted(true);
            else
                futureConfirmFrame.setHighlighted(false);
            futureConfirmFrame.displayWithLimitCheck();
            // Polls every 500 ms until the confirmation is answered or the frame is closed.
            while(!futureConfirmFrame.isDismissed()) {
                try {  Thread.sleep(500); } catch(InterruptedException ie) { }
                if(!futureConfirmFrame.isVisible()) break;
            }

            if(futureConfirmFrame.isConfirmed()) {
                OrderReq req;
                req = new OrderReq();
                req.client = order.client;
                req.user = db.getUser();
                req.cltseq = SequenceCounter.next();
                req.timestamp = timestamp();
                req.mode = 'N';
                req.series_id = order.series_id;
                // The resend has no order number and uses the dialog's price and quantity for both
                // the original and new fields, with order type 'N', validity "RoD" and code 12001.
                req.orig_premium = t3;
                req.orig_qty = t2;
                req.premium = t3;
                req.order_qty = t2;
                req.txpwd = password;
                req.order_number = null;
                req.order_src = 'A';
                req.validity_type = "RoD";
                req.close_request = order.close_request;
                req.bid_ask = order.bid_ask;
                req.order_type = 'N';
                req.total_qty = 0;
                req.gateway = null; 
                req.exch_order_type = (short)exchType;
                db.sendTRX("", 0, (byte)5, 12001, req, null);
        	    db.showMessage("RESEND: seq(" + order.order_number + ") " + order.client + side + order.series_id + ") " + 
                        UI.toQty1(order.out_qty) + " $" + order.premium, 3);
            }
            futureConfirmFrame.dispose();
         } catch(Exception e) { }
		
         // This clean-up runs after any outcome of the try, including a caught exception. It does
         // not run on the early returns for no selection or a cancelled dialog, which only clear
         // busy.
         selectedRow = -1;
         table.clearSelection();
         db.getMainFocus();
         busy = false;
    }

	/**
	 * Decides whether resendOrder shows the exchange-type option.
	 */
	public final void setForcedResend(boolean isForced)
	{
		forcedResend = isForced;
	}

	/**
	 * Passes the selected order to db.setEFO only if its status is 'O', 'Q' or 'M' with quantity
	 * still outstanding; otherwise nothing happens. Errors are swallowed, so busy is cleared
	 * afterwards.
	 */
	public final void openEfo()
	{
		if(busy) return;
        busy = true;
		try {
	        FOOrder order = orderScreen.getRecord(currentKey());
		if(order != null &&
		  (order.status == 'O' || order.status == 'Q' || order.status == 'M')
		  && order.out_qty > 0)
			db.setEFO(order);
		} catch(Exception e){}
        busy = false;
	}

	/**
	 * Same checks as openEfo, but the order goes to db.setProgramTradeOrder.
	 */
	public final void openProgramTrade()
	{
		if(busy) return;
        busy = true;
		try {
	        FOOrder order = orderScreen.getRecord(currentKey());
		if(order != null &&
		  (order.status == 'O' || order.status == 'Q' || order.status == 'M')
		  && order.out_qty > 0)
			db.setProgramTradeOrder(order);
		} catch(Exception e){}
        busy = false;
	}

	/**
	 * Stores the key as given; a duplicate adds nothing because the target is a set.
	 */
	public final void addHighlightKey(String highlightKey)
	{
		try{
			highlightedKeys.add(highlightKey);
		}catch(Exception e){}
	}

	public final void addHighlightOrderNumber(String highlightKey)
	{
		try{
			// Keeps the text before the first "-", so "123-XYZ-B" stores "123". For a string
			// without "-", substring throws, which is caught, so nothing is stored.
			highlightedOrderNumbers.add(highlightKey.substring(0, highlightKey.indexOf("-")));
		}catch(Exception e){}
	}

	// Clear all data in table.
	public final void clearRows(){
		// Only the displayed list is emptied; orderScreen and the status sets keep their contents,
		// so the next refreshRows brings the rows back.
		visibleKeys = new Object[0];
		if(tableModel != null){
			tableModel.fireTableDataChanged();
		}
	}

	/**
	 * Package-level access to the private row lookup, with the same reverseOrder handling.
	 */
	static FOOrder orderAt(FutureOrderPane pane, int row) {
		return pane.orderAt(row);
	}

	// Model index of the column with the given header name, -1 if none.
	static int columnIndex(FutureOrderPane pane, String name) {
		int count = pane.columnNames.length;
		for(int i = 0; i < count; i++) {
			// Compares against the names of the current language, so after setLanguage(1) only
			// English header names match.
			if(name.equals(pane.columnNames[i])) return i;
		}
		return -1;
	}
}
