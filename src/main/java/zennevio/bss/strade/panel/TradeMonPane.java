/*
 * Shows trade records from a TradeOrderScreen in a Swing table and lets the user resend or reverse
 * a trade as a new order. Records come in through setOrderScreen or addOrder, and loadRefGroups or
 * addOrder collects their string keys into refGroupKeys and the allRows snapshot. renewTable
 * filters those keys by user type, selected client, stock filter or search text into displayRows,
 * and sortRows reorders them. The table model turns each shown key back into its record through
 * getOrderAt. The busyState flag makes renewTable and addOrder wait while loadRefGroups is
 * rebuilding the keys.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;
import hk.com.symevel.queue.Clock;

import broker.BrokerUpdater;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.HeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintWriter;
import java.sql.Time;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TradeMonPane extends JPanel {
	
	/**
	 * Client ids copied in by loadAllowedClients; in renewTable's last branch, orders of these
	 * clients are shown even when the user neither placed nor updated them.
	 */
	private HashSet allowedClients = new HashSet();
	/**
	 * Last text given to renewTable; header clicks, new orders and setOrderScreen refresh with it
	 * again, and when it is non-empty only rows whose orderSeq equals it are shown.
	 */
	private String searchText = "";
	TradeOrderScreen orderScreen = null;
	JTable table = null;	
	AbstractTableModel tableModel = null;	
	private AbstractTableModel clientModel = null;
	NumberFormat qtyFormat = NumberFormat.getInstance();
	NumberFormat priceFormat = NumberFormat.getInstance();
	/**
	 * Holds 1 while loadRefGroups runs and -1 otherwise; it is read and written only through
	 * setBusy.
	 */
	private int busyState = -1;	
	boolean renewing = false;	

	// row keys are the trade reference group followed by the side character
	private TreeSet refGroupKeys = new TreeSet();
	
	/**
	 * Keys currently shown, in table row order; row indexes of the model and of selectedRow refer
	 * to this array.
	 */
	private Object[] displayRows = new Object[0];
	/**
	 * Array copy of refGroupKeys, refreshed whenever keys are added, that renewTable and
	 * getClientModel scan.
	 */
	private Object[] allRows = new Object[0];
	/**
	 * Keys for the client model, rebuilt by getClientModel and read by getClientOrderAt.
	 */
	Object[] myRows = new Object[0];	
	
	/**
	 * Points at chiColumns or engColumns; the model reads names through it, so setLanguage can
	 * swap headers without rebuilding the table.
	 */
	String[] columnNames = null;
	private String[] chiColumns = {Chi.SEQ,Chi.tmREF,Chi.TIME,Chi.CLIENT,Chi.STK,
			Chi.SIDE,Chi.QTY,Chi.PRICE,Chi.tmOS,Chi.STATUS,Chi.tmCNFM,Chi.tmCTIME,
			Chi.USER,Chi.ACC,Chi.BROKER,Chi.MANUAL,Chi.RESEND,Chi.REVERSE};
	private String[] engColumns = {Eng.SEQ,Eng.tmREF,Eng.TIME,Eng.CLIENT,Eng.STK,
			Eng.SIDE,Eng.QTY,Eng.PRICE,Eng.tmOS,Eng.STATUS,Eng.tmCNFM,Eng.tmCTIME,
			Eng.USER,Eng.ACC,Eng.BROKER,Eng.MANUAL,Eng.RESEND, Eng.REVERSE};
	/**
	 * Preferred width per model column; it must have one entry for each of the 18 column names.
	 */
	private int[] columnWidths = {50, 138, 78, 50, 50, 46, 94, 80, 94, 32,
			50, 78, 80, 30, 70, 32, 25, 25};
	
	int selectedRow = -1;
	int userType = 2;
	/**
	 * Language 1 selects English text and any other value Chinese; it starts at 2 to match the
	 * Chinese headers that buildTable installs.
	 */
	int language = 2;
	Font font = UI.PLAIN12;
	
	private DB db = null;
	
	/**
	 * Shared by every pane, so setLanguage switches the name language of this single BrokerUpdater
	 * for all of them.
	 */
	static final BrokerUpdater languageSwitch = BrokerUpdater.getInstance();
	
	/**
	 * Model column used by sortRows; 2 sorts by trade time until a header is clicked.
	 */
	private int sortColumn = 2;	
	
	JLabel copyLabel = null;
	JLabel reverseLabel = null;
    
    /**
     * Set while a resend or reverse dialog is open, so a second click on an icon column is ignored
     * until functionOrder finishes.
     */
    private boolean functionBusy = false;

	public TradeMonPane(DB db, int userType) {
		super();
		
		String[] extensions = {"csv"};
		
		this.db = db;
		this.userType = userType;
		
		setLayout(new BorderLayout(0, 0));
		
		// Quantities show up to three decimals without padding, so 12.5 stays "12.5". Prices
		// always show exactly three, so 12.5 is shown as "$12.500" in column 7.
		qtyFormat.setMaximumFractionDigits(3);
		priceFormat.setMaximumFractionDigits(3);
		priceFormat.setMinimumFractionDigits(3);
		
		// The icons are looked up from the classpath root, and the labels are made opaque so their
		// background colours show.
		ImageIcon icon = new ImageIcon(Commander.class.getResource("/copy.gif"));
		copyLabel = new JLabel(icon);
		copyLabel.setOpaque(true);
		copyLabel.setBackground(UI.RESEND);
		
		ImageIcon icon1 = new ImageIcon(Commander.class.getResource("/reverse.png"));
		reverseLabel = new JLabel(icon1);
		reverseLabel.setOpaque(true);
		reverseLabel.setBackground(UI.REVERSE);
		
		// The table is built last so that the number formats and labels already exist when
		// TradeMonPaneTable receives this pane.
		buildTable();									
	}	
	
	private void refreshHeaders() {
		try {
			TableColumn col;
			// Each header is re-read from the model by its model index, so it follows columnNames
			// even after columns are dragged. Each column also gets a new renderer with the
			// current font.
			Enumeration colEnum = table.getColumnModel().getColumns();
			while (colEnum.hasMoreElements()) {
				col = (TableColumn) colEnum.nextElement();				
				col.setHeaderValue(tableModel.getColumnName(col.getModelIndex()));
				col.setHeaderRenderer(new HeaderRenderer(Color.white,UI.DEEPBLUE,font));			
			}
			table.getTableHeader().repaint();
		} catch (Exception e) { }
	}	
	
	public final void applyFont(Font font) {
		this.font = font;
		table.setFont(this.font);		
		refreshHeaders();	
	}
	
	public final void setLanguage(int language) {
		this.language = language;
		// A language other than 1 or 2 is still stored but leaves the column names unchanged.
		switch (language) {
		case 2:
			columnNames = chiColumns;
			languageSwitch.useChineseName();
			break;
		case 1:
			columnNames = engColumns;
			languageSwitch.useEnglishName();
			break;
		}		
		refreshHeaders();
	}	
	
	public final void clearSelection() {
		// The table selection is cleared only when a row is recorded as selected, which avoids
		// needless selection events.
		if (selectedRow != -1) {
			selectedRow = -1;
			table.clearSelection();
		}
	}
	
	final TradeOrderMod getOrderAt(int row) {
		if (orderScreen == null) return null;
		// The key's last character is the side and the rest is the group, so "12345B" looks up
		// group "12345" with side 'B'. A row of -1 or past the end gives null.
		if (row >= 0 && row < displayRows.length) {
			String key = (String) displayRows[row];
			TradeOrderMod order = null;
			order = orderScreen.getNewTypeRecord(key.substring(0,key.length() - 1),key.charAt(key.length()-1));
			return order;
		}
		return null;
	}
	
	private void buildTable() {
		columnNames = chiColumns;
		tableModel = new AbstractTableModel() {
			public String getColumnName(int col) {
				// An index outside the current names gives a generic "Col n" header instead of
				// failing.
				if (col>=0 && col<tableModel.getColumnCount())
					return columnNames[col];
				return "Col "+col;
			}
			public int getColumnCount() {
				return columnNames.length;				
			}
			public int getRowCount() {
				return displayRows.length;
			}
			public Object getValueAt(int row, int col) {
				TradeOrderMod order = null;
				// A row with no record left in the screen shows empty cells.
				if ((order = getOrderAt(row)) == null) return null;   
		        switch(col) {
		        case 0:		        										
		        	return order.orderSeq;
		        case 1:
		        	return order.tradeRefGroup;		        	
		        case 2:
		        	return Clock.time(order.tradeTime);
		        case 3:
		        	return order.clientId;
		        case 4:
		        	return order.sctyCode;
		        case 5:
		        	String display = "";
		        	switch (order.tradeSide) {
		        	case 'B':
		        		if (language == 1)
		        			display = Eng.BUY;
		        		else 
		        			display = Chi.BUY;
		        		break;
		        	case 'S':
		        		if (language == 1)
		        			display = Eng.SELL;
		        		else 
		        			display = Chi.SELL;
		        		break;
		        	default:
		        		display = "";
		        	}
		        	return display;
		        case 6:
		        	return qtyFormat.format(order.tradeQty);
		        case 7:
		        	return "$"+priceFormat.format(order.tradePrice);
		        case 8:
		        	return qtyFormat.format(order.orderOutQty);
		        case 9:		        	
		        	return String.valueOf(order.tradeStatus);
		        case 10:
		        	display = "";
		        	switch (order.confirmed) {
		        	case 'Y':
		        		if (language == 1)
		        			display = Eng.YES;
		        		else 
		        			display = Chi.YES;
		        		break;
		        	case 'N':
		        		if (language == 1)
		        			display = Eng.NO;
		        		else 
		        			display = Chi.NO;
		        		break;
		        	default:
		        		display = "";
		        	}
		        	return display;
		        case 11:
		        	return Clock.time(order.confirmedTime);
		        case 12:
		        	return order.userId;
		        case 13:
		        	// Account types 0 and 3 show the cash label and 1 and 4 the margin label,
		        	// always in English; any other value is blank.
		        	switch (order.accType) {
		        	case 0:
		        	case 3:
		        		return Eng.tmCASH;
		        	case 1:
		        	case 4:
		        		return Eng.tmMARG; 	        	   		
		        	}		        	
		        	return "";		        	
		        case 14:
		        	// The broker column shows the other party: a buy shows the selling broker and
		        	// a sell shows the buying broker.
		        	switch (order.tradeSide) {
		        	case 'B':		        		
		        		return order.sellBroker;
		        	case 'S':
		        		return order.buyBroker;		        		
		        	}
		        	return "";		        
		        case 15:
		        	return String.valueOf(order.manualStatus);
		        // The two icon columns hold a single space and are drawn and handled through their
		        // column index.
		        case 16:
		        	return " ";
		        case 17:
		        	return " ";		        
		        }		        
				return null;				
			}
		};

		table = new TradeMonPaneTable(this, tableModel);		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);		
		table.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent e) {
				try {				
					// Only left clicks on a non-empty table act. The row comes from the selection,
					// which the table updates before mouseClicked fires.
					if (table.getRowCount() <= 0 || e.getButton() != MouseEvent.BUTTON1) {
						return;
					}
					TableColumnModel columnModel = table.getColumnModel();
					int vColIndex = columnModel.getColumnIndexAtX(e.getX());
					// The clicked X position is converted to a model index, so the resend and
					// reverse columns still work after columns are reordered.
					int mColIndex = table.convertColumnIndexToModel(vColIndex);					
					
					TradeOrderMod order = getOrderAt(table.getSelectedRow());						

					char type = 'Z';

					switch (mColIndex) {					
					case 16:
						type = 'R';
						break;
					case 17:
						type = 'V';
						break;
					default:
						table.repaint();						
						return;
					}
					
					functionOrder(order, type);
				}
				catch (java.lang.NullPointerException ex) { }
			}
		});
		 
		// Columns are looked up by header name, and those names are still the Chinese set chosen
		// at the top of buildTable.
		for (int i=0;i<tableModel.getColumnCount();i++)
			table.getColumn(columnNames[i]).setPreferredWidth(columnWidths[i]);	
	
	    JScrollPane scrollPan = new JScrollPane(table);
		scrollPan.getViewport().setOpaque(true);
		scrollPan.getViewport().setBackground(UI.PANELBG);		
		JScrollBar vScroll = scrollPan.getVerticalScrollBar();
		JScrollBar hScroll = scrollPan.getHorizontalScrollBar();
		// Both scrollbars are narrowed to 8 pixels.
		vScroll.setPreferredSize(new Dimension(8,vScroll.getHeight()));
		hScroll.setPreferredSize(new Dimension(hScroll.getWidth(),8));				
		this.add(scrollPan);		 
					
		JTableHeader header = table.getTableHeader();
		header.setForeground(Color.white);
		header.setBackground(UI.DEEPBLUE);
		header.addMouseListener(new MouseAdapter() { 			
			public final void mouseClicked(MouseEvent e) {
				try {				
				if (table.getRowCount() <= 0) {
					return;
				}
				TableColumnModel columnModel = table.getColumnModel();
				int vColIndex = columnModel.getColumnIndexAtX(e.getX());
				// The clicked header becomes the sort column and the rows are filtered and sorted
				// again. The order is always highest first, so clicking the same header again does
				// not reverse it.
				sortColumn = table.convertColumnIndexToModel(vColIndex);
				
				// Clicks on the icon headers return before sortColumn is used, so the earlier
				// ordering is kept when the table is refreshed later.
				if (sortColumn == 16 || sortColumn == 17) // Copy Icon / Reverse Icon
					return;
				
				renewTable(searchText);
				
				}catch (java.lang.NullPointerException ex) {}
			}
		});				
	}
	
	// Opens the resend ('R') or reverse ('V') dialog for the trade and sends the entered order
	private void functionOrder(TradeOrderMod order, char type) {
		// A null order, or a call while another dialog is open, does nothing.
		if (order != null && !functionBusy) {
			functionBusy = true;						
			try {			
				UI.printIt("TradeMon.functionOrder: "+order.orderSeq);																									
				db.setSelection(Long.parseLong(order.orderSeq));														
				db.requestStock(order.sctyCode);
				int qty = 0;
				float price = 0;
				boolean qtyValid = false;
				boolean priceValid = false;
				char side = 'N';
				String function = "";
				String txPassword = "";						
				// The dialog is shown again until both the lot and spread checks pass, or until
				// the user cancels.
				while (!qtyValid || !priceValid) {
					OrderEntryDialog eDialog = null;
					// A resend keeps a buy as 'B' and turns a sell into 'A'; a reverse swaps them.
					// If tradeSide is neither value, side stays 'N' and the method returns before
					// any dialog is shown.
					if (type == 'R') { 
						eDialog = new OrderEntryDialog(db.getMainFrame(),"重發買賣 Resend Order",userType,'R');
						switch (order.tradeSide) {
						case 'B':
							side = 'B';
							break;
						case 'S':
							side = 'A';
							break;
						}
						function = "JavaResendTrade";
					} else {
						eDialog = new OrderEntryDialog(db.getMainFrame(),"反手買賣 Reverse Order",userType,'V');
						switch (order.tradeSide) {
						case 'B':
							side = 'A';
							break;
						case 'S':
							side = 'B';
							break;
						}
						function = "JavaReverseTrade";
					}
					
					if (side == 'N') {
						functionBusy = false;
						return;
					}
					eDialog.setDb(db);
					eDialog.setLanguage(language);
					eDialog.applyFont(font);
					// For userType 2 the dialog is filled with the saved password when the
					// database keeps one; otherwise it gets the password typed on the previous
					// attempt, so a retry keeps it.
					if (userType == 2)  {								
						if(db.isSaveTxPasswd()) {										
							eDialog.setPassword(db.getTxPasswd());
						} else {										
							eDialog.setPassword(txPassword);
						}
					}														
					// If loading static stock info fails, the dialog is still shown.
					try {
						db.addStaticInfo(order.sctyCode);
					} catch (java.lang.NumberFormatException ne) {
					} catch (java.lang.NullPointerException ne) { }
					// A reverse passes the price as a number to showOrderWithPrice, while a resend
					// passes it as text to showOrder.
					if (type == 'V') {
						eDialog.showOrderWithPrice(side,order.tradeQty+"",
							order.tradePrice,order.sctyCode+"",order.clientId);	
					} else {
						eDialog.showOrder(side,order.tradeQty+"",
								order.tradePrice+"",order.sctyCode+"",order.clientId);
					}									
					qty = eDialog.getQty();
					price = eDialog.getPrice();
					if (userType == 2)
						txPassword = eDialog.getPassword();
					eDialog.dispose();
					// Cancelling returns at once and skips both the order send and the escape and
					// focus calls at the end.
					if (eDialog.isCancelled()) {
						functionBusy = false;
						return;
					}				
					qtyValid = db.isLotValid(order.sctyCode,qty,side);
					priceValid = db.isSpreadValid(order.sctyCode,price);

					// A zero or negative value fails even when the database check passed. For
					// example, a quantity of 0 shows the lot size error and reopens the dialog.
					if (qty <= 0)
						qtyValid = false;
					if (price <= 0)
						priceValid = false;									
					if (!qtyValid) {
						if (language == 2)
							db.showMessage(Chi.errLOTSIZE,1);
						else
							db.showMessage(Eng.errLOTSIZE,1);
					}									
					if (!priceValid) {
						if (language == 2)
							db.showMessage(Chi.errSPREADERROR,1);
						else
							db.showMessage(Eng.errSPREADERROR,1);
					}																
				}
				// The password that passed the loop is stored for later dialogs.
				if (userType == 2)
					db.setTxPasswd(txPassword);
				if (db.sendOrder(order.clientId,order.accType, order.sctyCode,side,
						price,qty,'E',true,5,db.getMainFrame(),function))
				{
					// The confirmation message is shown only when sendOrder reports success.
					db.showMessage(UI.newOrderMsg(order.clientId,order.sctyCode,side,price,qty,language,userType),3);	
				}																
			} catch (Exception ex) {
				UI.printIt("TradeMon.functionOrder.e: "+ex);
			}
			// These calls run after a send or after an exception, but not on the early returns.
			db.myEscape();
			db.getMainFocus();					
			functionBusy = false;
			return;
		}
	}
	
	public final synchronized void setOrderScreen(TradeOrderScreen ods) {
		// A null screen is ignored.
		if (ods != null) {
			// The first screen is adopted and its keys loaded. Later screens are merged record by
			// record through addOrder, which keeps the newer sequence for each key, and the table
			// is then refreshed only once.
			if (this.orderScreen == null) {
				this.orderScreen = ods;
				loadRefGroups();
			} else {
				Hashtable oldTable = ods.getALL();
				Enumeration keys = oldTable.keys();
				TradeOrderMod oldOrder = null;
				while (keys.hasMoreElements()) {
					try {
						oldOrder = (TradeOrderMod) oldTable.get(keys.nextElement());
						addOrder(oldOrder,false);
					} catch (java.lang.ClassCastException ce) {						
					} catch (java.lang.NumberFormatException ne) {						
					}
				}
			}
			renewTable(searchText);
		}
	}
	
	// 1 marks busy and -1 idle; any other value only queries the current state
	private final synchronized boolean setBusy(int state) {
		// Only 1 or -1 changes the state, and the result is true only while the state is 1.
		switch (state) {
		case -1:
		case 1:
			busyState = state;
			break;
		}
		switch (busyState) {
		case 1:
			return true;
		}
		return false;
	}
	
	private synchronized void loadRefGroups() {
		if (orderScreen == null) return;
		
		// Marking the pane busy makes renewTable and addOrder on other threads wait until the key
		// set is complete.
		setBusy(1);		
				
		Hashtable oldTable = orderScreen.getALL();		
		Enumeration oldEnum = oldTable.keys();								
		TradeOrderMod order = null;
		while (oldEnum.hasMoreElements()) {
			try {				
				order = (TradeOrderMod) oldTable.get(oldEnum.nextElement());
				// For userType 2 only orders of the user's own client get a key; other user types
				// take every record.
				if (this.userType == 2) {
					if (db.getUser().equals(order.clientId))
						refGroupKeys.add(order.tradeRefGroup + order.tradeSide);
				} else 
					refGroupKeys.add(order.tradeRefGroup + order.tradeSide);				
			} catch (java.lang.ClassCastException e2) {						
			} catch (java.lang.NumberFormatException ne) {						
			}		
		}
			
		// Keys are added without clearing the set, so keys from earlier loads stay.
		allRows = refGroupKeys.toArray();
		
		setBusy(-1);
	}
	
	public final synchronized void renewTable(String text) {
		
		// Polls every 50 ms until loadRefGroups has finished.
		while (setBusy(0)) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ie) {}
		}	
			
		try {
			// The selected record is remembered before displayRows changes, so the selection can
			// follow it to its new row.
			TradeOrderMod selectOrder = getOrderAt(selectedRow);			
			searchText = text;		
			TreeSet tmp = new TreeSet();	
			TradeOrderMod order = null;			
			String currentClient = db.getCurrentRequestClient();
			String filterStk = db.getFilterStk();
			String user = db.getUser();			
						
			// Branches are tried in order, and each non-search branch also applies the stock
			// filter when one is set. The first branch is userType 2 without search text, whose
			// keys are already limited to the user's client. The second is a chosen client other
			// than "ALL". The third is userType 4, which sees every key. The last one searches by
			// order sequence, or shows orders the user placed, updated or owns, plus orders of
			// allowed clients.
			if (userType == 2 && text.length() == 0) {
				String key = "";
				if (filterStk != null && filterStk.length() > 0) { 
					for (int i=0; i<allRows.length; i++) {
						order = null;
						key = (String) allRows[i];
						try {
							order = orderScreen.getNewTypeRecord(key.substring(0,key.length() - 1),key.charAt(key.length()-1));
						} catch (java.lang.NullPointerException ne) {}
						if (order != null) {
							if (order.sctyCode.equals(filterStk))
								tmp.add(allRows[i]);
						}
					}											
				} else {
					tmp.addAll(refGroupKeys);					
				}
			} else if (currentClient.length() > 0 && !currentClient.equals("ALL") && text.length()==0) {				
				String key = "";
				for (int i=0; i<allRows.length; i++) {					
					order = null;															
					key = (String) allRows[i];					
					try {
						order = orderScreen.getNewTypeRecord(key.substring(0,key.length() - 1),key.charAt(key.length()-1));
					} catch (java.lang.NullPointerException ne) {}					
					if (order != null && order.clientId.equals(currentClient)) {						
						if (filterStk != null && filterStk.length() > 0) {
							if (order.sctyCode.equals(filterStk)) {
								tmp.add(allRows[i]);
							}
						} else {
							tmp.add(allRows[i]);
						}
					}
				}
			} else if (this.userType == 4 && text.length()==0) {
				String key = "";
				if (filterStk != null && filterStk.length() > 0) { 					
					for (int i=0; i<allRows.length; i++) {						
						order = null;
						key = (String) allRows[i];
						try {
							order = orderScreen.getNewTypeRecord(key.substring(0,key.length() - 1),key.charAt(key.length()-1));
						} catch (java.lang.NullPointerException ne) {}
						if (order != null) {
							if (order.sctyCode.equals(filterStk))
								tmp.add(allRows[i]);
						}
					}
				} else {
					tmp.addAll(refGroupKeys);					
				}
			} else {				
				String key = "";
				for (int i=0; i<allRows.length; i++) {
					order = null;															
					key = (String) allRows[i];					
					try {
						order = orderScreen.getNewTypeRecord(key.substring(0,key.length() - 1),key.charAt(key.length()-1));
					} catch (java.lang.NullPointerException ne) {}
					if (order != null) {
						if (text.length() > 0) {
							if (order.orderSeq.equals(text)) {								
								tmp.add(allRows[i]);
							}
						} else {
							// Null ids are replaced on the record itself, so the equals checks
							// below cannot throw.
							if (order.clientId == null) order.clientId = "99999";
							if (order.userId == null) order.userId = "2828";
							if (order.updatedBy == null) order.updatedBy = order.userId;							
							
							if (order.userId.equals(user) || order.updatedBy.equals(user) ||
									order.clientId.equals(user) || allowedClients.contains(order.clientId)) {
								if (filterStk != null && filterStk.length() > 0) {
									if (order.sctyCode.equals(filterStk)) {
										tmp.add(allRows[i]);
									}
								} else {
									tmp.add(allRows[i]);
								}
							}
						}
					}
				}
			}
			// The TreeSet leaves keys in string order until sortRows arranges them by the sort
			// column.
			displayRows = tmp.toArray();
			renewing = true;
			sortRows();
			renewing = false;
			tableModel.fireTableDataChanged();
			
			// The old selection is found again by group and side rather than by row index, and
			// selectedRow becomes -1 when it is no longer shown.
			if (selectOrder != null) {
				for (int i=0;i<displayRows.length; i++) {
					TradeOrderMod tmod = getOrderAt(i);
					if (tmod != null && tmod.tradeSide == selectOrder.tradeSide && 
						tmod.tradeRefGroup.equals(selectOrder.tradeRefGroup)) {
							table.setRowSelectionInterval(i,i);
							selectedRow = i;								
							return;
					}
				}								
			}
			selectedRow = -1;
		} catch (ArrayIndexOutOfBoundsException ae) {
			UI.printIt("renewTable - ArrayIndexOutOfBounds:\n");
			ae.printStackTrace(); 
		}
	}
	
	public final synchronized void addOrder(TradeOrderMod order, boolean doRenew) {
		// Waits like renewTable until any key reload has finished.
		while (setBusy(0)) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException ie) {}
		}		
		
		if (order.clientId == null) order.clientId = "99999";
		if (order.userId == null) order.userId = "2828";
		if (order.updatedBy == null) order.updatedBy = order.userId;		
		
		String user = db.getUser();
		
		// For userType 2, orders of other clients are dropped before they are stored.
		if (userType == 2)
			if (!user.equals(order.clientId))
				return;

		// The first order creates an empty screen holding just this record and loads its key.
		if (this.orderScreen == null) {			
			this.orderScreen = new TradeOrderScreen();
			this.orderScreen.newRecord(order);
			loadRefGroups();
		} else {
			TradeOrderMod oldOrder = this.orderScreen.getNewTypeRecord(order.tradeRefGroup,order.tradeSide);
			// A record replaces the stored one for its group and side only if its sequence is
			// equal or higher, so a late, older update cannot overwrite newer data.
			if (oldOrder == null || (oldOrder != null && oldOrder.sequence <= order.sequence)) {
				orderScreen.newRecord(order);
			}
					
			// The key is added even when the record was not replaced, and adding an existing key
			// leaves the set unchanged.
			refGroupKeys.add(order.tradeRefGroup + order.tradeSide);			
			
			allRows = refGroupKeys.toArray();
		}		
		
		// With doRenew false the caller refreshes the table itself, as setOrderScreen does after
		// merging.
		if (doRenew) {
			renewTable(searchText);		
			if (order != null && db.isShowSecTradeDetails()) {						
				String str = null;
				str = UI.fillOrderMsg(order.orderSeq, order.clientId,order.sctyCode,order.tradeSide,
							order.tradePrice,order.tradeQty,order.orderOutQty,language,userType);
				db.showMessage(str,3);												
			}	
		} 					
	}	
	
	public final void exportCsv() {
		// Only userType 4 can export.
		if (userType != 4) return;
		if (this.orderScreen != null) {
			javax.jnlp.a_2 fos = null;
			javax.jnlp.a_2 fss = null;
			try {
				fss = (javax.jnlp.a_2) ServiceManager.lookup("javax.jnlp.FileSaveService");
				fos = (javax.jnlp.a_2) ServiceManager.lookup("javax.jnlp.FileOpenService");						
			} catch (UnavailableServiceException use) {
				fss = null;
				fos = null;
			}

			// Without both JNLP file services the user picks the file in a file chooser.
			javax.swing.JFileChooser chooser = null;
			// If either JNLP service is missing, a file chooser suggests "trades.csv", and
			// cancelling it ends the export.
			if (fss == null || fos == null) {
				chooser = new javax.swing.JFileChooser();
				chooser.setSelectedFile(new java.io.File("trades.csv"));
				if (chooser.showSaveDialog(this) != javax.swing.JFileChooser.APPROVE_OPTION) return;
			}
			{
				try {					
					PrintWriter writer;
					if (chooser != null) {
						writer = new PrintWriter(chooser.getSelectedFile());
					} else {
					javax.jnlp.FileContents fc = fos.b();
					// On the JNLP path the export stops without writing if either call returns no
					// file contents.
					if (fc == null) return;
					fc = fss.c();
					if (fc == null) return;
					System.out.println("Writing file "+ fc.getName()+"...");					

					writer = new PrintWriter(fc.getOutputStream());
					}
					
					writer.write("TIME,CLIENT,STOCK,SIDE,QTY,PRICE,USER ID,A/C,USER GROUP,UPDATE BY,INTERNET\n");
					Hashtable oldTable = this.orderScreen.getALL();
					Enumeration oldEnum = oldTable.keys();
					TradeOrderMod order = null;
					Time timeStamp = null;
					// Every record in the screen is written, in hash table order, whether or not
					// it is shown or filtered.
					while (oldEnum.hasMoreElements()) {												
						order = (TradeOrderMod) oldTable.get(oldEnum.nextElement());
						// tradeTime is written as a java.sql.Time, which prints as hours, minutes
						// and seconds.
						timeStamp = new Time(order.tradeTime);
						writer.write(timeStamp.toString()+",");
						writer.write(order.clientId+",");
						writer.write(order.sctyCode+",");
						
						switch (order.tradeSide) {
						case 'B':
							writer.write("BUY,");
							break;
						case 'S':
							writer.write("SELL,");
							break;
						default:
							writer.write(",");
						}						

						writer.write(order.tradeQty+","+order.tradePrice+",");						
						writer.write(order.userId+",");

						// Only account types 0 and 1 get a label here, unlike the table, which
						// also names 3 and 4.
						switch (order.accType) {
							case 0:
								writer.write("CASH,");
							break;
							case 1:
								writer.write("MARGIN,");
							break;						
							default:
								writer.write(",");
						}
						writer.write(order.tradeComment+",");
						writer.write(order.updatedBy+",");
						
						// The last field is "*" when the user id, client id and updatedBy are all
						// the same value.
						if (order.userId.compareTo(order.updatedBy) == 0 &&
								order.clientId.compareTo(order.updatedBy) == 0) {
							writer.write("*\n");
						} else {
							writer.write("\n");
						}
					}
					writer.close();				
				} catch (Exception e) {
					e.printStackTrace();
				}
			}						
		}
	}
	
	public final JTable getTable() {
		return table;
	}
	
	private void sortRows() {	
		if (sortColumn == 16 || sortColumn == 17) // Copy Icon / Reverse Icon
			return;
		// Maps each sort key to the set of row keys that share it, so rows with equal values stay
		// together in string order.
		TreeMap theTree = new TreeMap();
		Object key = new Object();
		TradeOrderMod order = null;
		for (int i=0;i<displayRows.length;i++) {
			order = getOrderAt(i);
			switch (sortColumn) {
			case 0:
				// Columns 0, 1, 3, 4 and 12 are parsed as numbers, so "9" sorts below "10" instead
				// of after it.
				key = new Long(order.orderSeq);
				break;
			case 1:
				key = new Long(order.tradeRefGroup);
				break;
			case 2:
				key = order.tradeTime;
				break;
			case 3:
				key = new Integer(order.clientId);
				break;
			case 4:
				key = new Integer(order.sctyCode);
				break;
			case 5:
				key = order.tradeSide;
				break;
			case 6:
				key = order.tradeQty;
				break;
			case 7:
				key = order.tradePrice;
				break;
			case 8:
				key = order.orderOutQty;
				break;
			case 9:
				key = order.tradeStatus;
				break;
			case 10:
				key = order.confirmed;
				break;
			case 11:
				key = order.confirmedTime;
				break;
			case 12:
				key = new Integer(order.userId);
				break;
			case 13:
				key = order.accType;
				break;
			case 14:
				key = order.tradeSide;
				break;
			case 15:
				key = order.manualStatus;
				break;
			}
				
			TreeSet sub = (TreeSet)theTree.get(key);
			if (sub == null) {
				sub = new TreeSet();
				theTree.put(key,sub);
			}
			sub.add(order.tradeRefGroup + order.tradeSide);
		}
		try {
			// rows are laid out from the highest sort key down
			Object[] sorted = new Object[displayRows.length];		
			int index = 0;
			Object[] values = theTree.values().toArray();
			// The map's values are read from the last key back to the first, so rows come out in
			// descending order. For example, quantities 100, 500 and 500 give both 500 rows first,
			// then the 100 row.
			for (int i=values.length;i>0;i--) {			
				Object[] sub = ((Collection)values[i-1]).toArray();
				for (int j=0;j<sub.length;j++) {			
					sorted[index++] = sub[j];
				}
			}
			displayRows = sorted;											
		} catch (java.lang.ClassCastException e2) {
		   	UI.printIt("sortList.ClassCast: "+e2.getMessage());
		} catch (java.lang.NullPointerException e3) {
		   	UI.printIt("sortList.NullPointer: "+e3.getMessage());
		} catch (java.lang.ArrayIndexOutOfBoundsException e4) {
		   	UI.printIt("sortList.ArrayIndexOutOfBounds: "+e4.getMessage());
		}		
	}
	
	public final AbstractTableModel getClientModel() {
		try {
			// The model is created once and the same instance is returned each time; only myRows
			// is rebuilt.
			if (clientModel == null)
				clientModel = new ClientTradeTableModel(this);						
			TreeSet tmp = new TreeSet();
			String key = "";
			TradeOrderMod order = null;
			String user = db.getUser(); 
			for (int i=0; i<allRows.length; i++) {
				order = null;
				key = (String) allRows[i];
				try {				
					order = orderScreen.getNewTypeRecord(key.substring(0,key.length() - 1),key.charAt(key.length()-1));
				} catch (java.lang.NullPointerException ne) {}
				if (order != null) {
					if (order.clientId == null) order.clientId = "99999";
					if (order.userId == null) order.userId = "2828";
					if (order.updatedBy == null) order.updatedBy = order.userId;
					// Only keys whose client id equals the logged-in user go into myRows.
					if (order.clientId.equals(user))
						tmp.add(allRows[i]);
				}
			}				
			myRows = tmp.toArray();			
		} catch (Exception e) { }
		return clientModel;
	}
	
	public final void loadAllowedClients(HashMap managingClients) {
		// If the user has no entry in the map, the allowed set is left empty.
		allowedClients = new HashSet((Collection)managingClients.getOrDefault(db.getUser(), new HashSet()));
    }
	
	public final void clearRows() {
		// Only the shown rows are cleared, so the next renewTable brings them back from allRows.
		displayRows = new Object[0];
		if (tableModel != null) {
			tableModel.fireTableDataChanged();
		}
	}	
	
	// Model index of the column whose header is the given name, or -1
	static int columnIndex(TradeMonPane pane, String columnName) {
		// Matching uses the names of the current language, so a name from the other language gives
		// -1.
		for (int i=0;i<pane.tableModel.getColumnCount();i++) {
			if (pane.columnNames[i].equals(columnName)) {
				return i;
			}
		}
		return -1;
	}
	
	// Order shown in the given row of the client model
	static TradeOrderMod getClientOrderAt(TradeMonPane pane, int row) {
		// Splits the key the same way as getOrderAt, but over myRows, and gives null for a row out
		// of range.
		if (pane.orderScreen == null) return null;
		if (row >= 0 && row < pane.myRows.length) {
			String key = (String) pane.myRows[row];
			return pane.orderScreen.getNewTypeRecord(key.substring(0,key.length() - 1),key.charAt(key.length()-1));
		}
		return null;
	}
}
