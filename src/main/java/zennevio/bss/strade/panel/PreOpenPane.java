/*
 * Swing panel that lists pre-open order records in a table, lets the user filter them by status,
 * owner and stock code, and starts cancel, modify, resend, confirm, program-trade and EFO actions
 * on the selected record. Incoming records pass through addRecord or loadRecords into
 * updateRecord, which stores them in recordMap by reference and files each reference into
 * per-status TreeSets. refreshRows then picks one of those sets from filterIndex, narrows it by
 * user type, client, display mode and stock filter into rowRefs, regroups it in sortRows and tells
 * the table model to redraw. The model and the actions read rows through getRecord, which maps a
 * view row to a record and reverses the order when descending is set. Cancel, modify,
 * program-trade and EFO share the actionBusy flag so a second click cannot start another of them
 * while one is running.
 */
package zennevio.bss.strade.panel;

import bss.update.v1.CltInfoMod;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.trxobj.PassMessages;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.MyConfirmPane;
import zennevio.bss.tools.NoEnterTable;
import zennevio.bss.tools.OrderDialog;
import zennevio.bss.tools.TradeConfirmDialog;
import zennevio.preopen.object.PreOpenRec;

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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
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
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class PreOpenPane extends JPanel implements ActionListener,ItemListener,KeyListener{

	/**
	 * Only addClient writes to this set.
	 */
	HashSet clientSet = new HashSet();  //<String client>
	
	private JButton toggleButton, closeButton,manualButton;
	private ImageIcon upIcon=null,downIcon=null;
	private JLabel statusLabel = null,howToTradeLabel=null;
	private JComboBox statusCombo = null,displayModeCombo=null,userCombo=null;
	/**
	 * Role code of the logged-in user; the code branches on 2, 4 and 7: type 2 hides the confirm
	 * column and uses the client status list, type 4 gets the display-mode and user combos, type 7
	 * sees only rejected or filled records.
	 */
	int userType = 3;

	
	/**
	 * refreshRows maps 0 to allRefs and 1 to 7 to the active, cancelled, paused, expired,
	 * rejected, filled and pending-update sets, the same indices column 7 uses to pick status
	 * text.
	 */
	private int filterIndex = 0; //reference to the statusNames Array
	/**
	 * Language code: 1 selects English text, 2 Chinese; the panel starts with Chinese labels.
	 */
	int language = 2;
	Font font = UI.PLAIN12;
	private DB db = null;
	private NumberFormat volumeFormat = NumberFormat.getInstance();
	private NumberFormat priceFormat = NumberFormat.getInstance();
	
	/**
	 * Records keyed by their Integer preopenRef; it stays null until updateRecord stores the first
	 * record, so it must not be read before then.
	 */
	private TreeMap recordMap = null;
	private JScrollPane scrollPane = null;
	NoEnterTable table = null;
	private AbstractTableModel tableModel;
	
	private HashMap clientMap = null;
	private HashSet allowedClients = new HashSet();
	
	/**
	 * View row last selected through this class, or -1; refreshRows uses it to find the selected
	 * record again after the rows are rebuilt.
	 */
	int selectedRow = -1;

	//used for sorting
	private int sortColumn = 11; //0-2 is empty;
	
	/**
	 * True only while refreshRows fires the data-changed event.
	 */
	boolean tableUpdating = false;
	/**
	 * Checked and set at the start of cancelOrder, modifyOrder, setProgramTrade and setEfoOrder;
	 * each clears it when it finishes.
	 */
	private boolean actionBusy = false;
	/**
	 * allRefs holds every ref added by updateRecord; the status sets below are kept by its status
	 * switch, which removes a ref only from the sets that each case names.
	 */
	private TreeSet allRefs = new TreeSet();
	private TreeSet activeRefs = new TreeSet();
	private TreeSet filledRefs = new TreeSet();
	private TreeSet cancelledRefs = new TreeSet();
	private TreeSet rejectedRefs = new TreeSet();
	private TreeSet pendingUpdateRefs = new TreeSet();
	private TreeSet pausedRefs = new TreeSet();
	private TreeSet expiredRefs = new TreeSet();

	/**
	 * When true, getRecord reads rowRefs from the end, so row 0 shows the last entry; the toggle
	 * button flips it without rebuilding rowRefs.
	 */
	private boolean descending = true;
	
	private OrderCancelDialog cancelDialog;

	JLabel cancelLabel,modifyLabel,copyLabel;
	
	private JLabel stockLabel = null;
	private JTextField stockField = null;
	private String stockFilter="";
	private boolean escaped=false;
	
	private String[] statusNames = Chi.PREOPENSTATUSCLT;
	private String[] displayModes = Chi.DISPLAYMODE;
	private Object[] clientItems = new Object[0];
	/**
	 * Integer refs of the rows currently shown, built by refreshRows and reordered by sortRows;
	 * its length is the table's row count.
	 */
	Object[] rowRefs = new Object[0];
	
	/**
	 * One width per model column, in the order of the column name arrays; initTable applies both
	 * arrays by the same index, so each must keep 18 entries.
	 */
	private int[] minColumnWidths = {25,25,25,45,40,60,60,66,45,65,55,45,45,45,40,40,30,45};	
	private int[] preferredColumnWidths = {25,25,25,45,40,60,50,36,45,65,55,45,45,45,40,40,30,45};
	
	/**
	 * Points at the Chinese or English name array; the model takes its names and column count from
	 * it, and columns are looked up by these names.
	 */
	String[] columnNames;
	private String[] chineseColumnNames = {Chi.MODIFY,Chi.CANCEL,Chi.RESEND,Chi.STK,Chi.SIDE,Chi.QTY,Chi.PRICE,Chi.STATUS,Chi.CLIENT,Chi.DATE,Chi.TIME,Chi.PREOPENREF,Chi.USER,Chi.UPDATE,Chi.ERROR,Chi.BROKER,Chi.omCNFM,Chi.PERIOD};
	private String[] englishColumnNames = {Eng.MODIFY,Eng.CANCEL,Eng.RESEND,Eng.STK,Eng.SIDE,Eng.QTY,Eng.PRICE,Eng.STATUS,Eng.CLIENT,Eng.DATE,Eng.TIME,Eng.PREOPENREF,Eng.USER,Eng.UPDATE,Eng.ERROR,Eng.BROKER,Eng.omCNFM,Eng.PERIOD};

	/**
	 * Passed by addRecord as the refresh flag, so each added record redraws the table.
	 */
	private boolean refreshView = true;
	/**
	 * Passed as the add flag by addRecord and loadRecords; false would make updateRecord drop the
	 * ref from every set instead of storing the record.
	 */
	private boolean addMode = true;
	private boolean ready = false;

	
	/** constructor
	 */
	public PreOpenPane(DB db1,Commander commander,int userType1){
		super();
		
		db = db1;
		userType = userType1;
		this.setLayout(new BorderLayout(0,0));
		
		// Quantities show up to three decimals; prices always show exactly three, e.g. 12.5
		// becomes 12.500.
		volumeFormat.setMaximumFractionDigits(3);
		priceFormat.setMaximumFractionDigits(3);
        priceFormat.setMinimumFractionDigits(3);

		ImageIcon cancelIcon = new ImageIcon(Commander.class.getResource("/cancel.gif"));
		cancelLabel = new JLabel(cancelIcon);
		cancelLabel.setOpaque(true);
		cancelLabel.setBackground(UI.HEADERCANCEL);
		
		closeButton = new JButton(cancelIcon);
		CLabel.fixSize(closeButton,20,20);
		
		manualButton = new JButton(Eng.topH_MANUAL);
		manualButton.setMargin(new Insets(0,0,0,0));
		CLabel.fixSize(manualButton,110,18);
		
		ImageIcon modiyIcon = new ImageIcon(Commander.class.getResource("/modify.gif"));
		modifyLabel = new JLabel(modiyIcon);
		modifyLabel.setOpaque(true);
		modifyLabel.setBackground(UI.HEADERMODIFY);
		
		ImageIcon copyIcon = new ImageIcon(Commander.class.getResource("/copy.gif"));
		copyLabel = new JLabel(copyIcon);
		copyLabel.setOpaque(true);
		copyLabel.setBackground(new Color(171, 170, 170));
		
		// initTable must run before the scroll pane wraps the table, and buildToolbar needs
		// manualButton and closeButton, which are created above.
		initTable();
		scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(UI.PANELBG);
		

		JScrollBar scrollpane1VerticalScrollBar=scrollPane.getVerticalScrollBar();
		
		JScrollBar scrollpane1HorizontalScrollBar=scrollPane.getHorizontalScrollBar();

		// Only the thickness is set: 12 pixels for the vertical bar and 8 for the horizontal one;
		// the other dimension reuses the bar's current size.
		scrollpane1VerticalScrollBar.setPreferredSize(new Dimension(12,scrollpane1VerticalScrollBar.getHeight()));
		
		scrollpane1HorizontalScrollBar.setPreferredSize(new Dimension(scrollpane1HorizontalScrollBar.getWidth(),8));
		
		CLabel.setSize(scrollPane,780,150);
		
		add(buildToolbar(commander),BorderLayout.NORTH);
		add(scrollPane,BorderLayout.CENTER);
	}
	
	/**
	 * Needs the toolbar widgets and table built by the constructor; only the table header, not the
	 * cells, takes the new font.
	 */
	public final void applyFont(Font font1){
		font = font1;
		statusCombo.setFont(font);
		displayModeCombo.setFont(font);
		statusLabel.setFont(font);
		howToTradeLabel.setFont(font);
		manualButton.setFont(font);
		table.getTableHeader().setFont(font);
	}
	
	public final void setLanguage(int language1){
		try{
			// Listeners are detached while the combos are refilled, because removeAllItems and
			// addItem can fire item events that would otherwise run itemStateChanged and
			// refreshRows for each item.
			userCombo.removeItemListener(this);
			displayModeCombo.removeItemListener(this);
			statusCombo.removeItemListener(this);

			language = language1;
			switch(language){
				case 1:  //Eng
					// User type 2 gets the client status list, every other type the full list.
					if (userType != 2){
						statusNames = Eng.PREOPENSTATUS;
					}else {
						statusNames = Eng.PREOPENSTATUSCLT;
					}
					
					displayModes = Eng.DISPLAYMODE;
					columnNames = englishColumnNames;
					howToTradeLabel.setText(Eng.HOWTOTRADE);
					statusLabel.setText(Eng.omSTATUSL);
					toggleButton.setToolTipText(Eng.omORDERING);
					manualButton.setText(Eng.topH_MANUAL);
					// English labels need a wider manual button: 150 pixels against 110 for
					// Chinese.
					CLabel.fixSize(manualButton,150,18);
					break;
				case 2:  //Chi
					if (userType != 2){
						statusNames = Chi.PREOPENSTATUS;						
					}else {
						statusNames = Chi.PREOPENSTATUSCLT;
					}
					
					displayModes = Chi.DISPLAYMODE;
					columnNames = chineseColumnNames;
					howToTradeLabel.setText(Chi.HOWTOTRADE);
					statusLabel.setText(Chi.omSTATUSL);
					toggleButton.setToolTipText(Chi.omORDERING);
					manualButton.setText(Chi.topH_MANUAL);
					CLabel.fixSize(manualButton,110,18);
					break;
			}
			statusCombo.removeAllItems();
			for(int i=0;i<statusNames.length;i++)
				statusCombo.addItem(statusNames[i]);
			
			displayModeCombo.removeAllItems();
			for(int i=0;i<displayModes.length;i++)
				displayModeCombo.addItem(displayModes[i]);

			userCombo.addItemListener(this);
			displayModeCombo.addItemListener(this);
			statusCombo.addItemListener(this);
			
			UI.updateTableHeader(table);
			
			// Only user type 2 goes on to remove the confirm column, found by its name in the
			// current language; if no column has that name, getColumn throws and the method
			// returns quietly.
			if (userType !=2) return;
			//user type 2 has no confirm column (column 16)
			try{
				table.removeColumn(table.getColumn(columnNames[16]));
			}catch(Exception ex){
				return;
			}	
		}catch(Exception ex){
			UI.printIt("PreopenPane.setLanguage.e: "+ex);
		}
	}
	
	public final void clearSelection(){
		if (selectedRow != -1){
			selectedRow = -1;
			table.clearSelection();
		}
	}
	
	/**
	 * With nothing selected and rows shown, the first row is selected, so the actions that read
	 * the table's selected row have a record; the focus request then runs on a new thread.
	 */
	public final void requestTableFocus(){
		if (selectedRow == -1 && rowRefs.length > 0){
			selectedRow = 0;
			table.setRowSelectionInterval(0,0);
		}

		Thread focus = new Thread(){					
			public final void run(){
				table.requestFocus();
			}
		};
		focus.start();
	}

	/**
	 * Each map value is a collection of client codes; allowedClients becomes a copy of the
	 * collection stored under db.getUser(), or an empty set when that key is missing.
	 */
	public final void setClients(HashMap clients){
		userCombo.removeItemListener(this);
		clientMap = clients;
		allowedClients = new HashSet((Collection)clients.getOrDefault(db.getUser(), new HashSet()));
		// Keys are sorted and then added from the end, so the combo lists them in descending
		// order: keys b, a, c appear as c, b, a.
		clientItems = new TreeSet(clientMap.keySet()).toArray();
		userCombo.removeAllItems();
		for(int i=1;i<=clientItems.length;i++)
			userCombo.addItem(clientItems[clientItems.length-i]);
		userCombo.addItemListener(this);
	}
	
	private void initTable(){
		// Chinese names are used until setLanguage switches; both arrays list the 18 model columns
		// in the same order that getValueAt's switch follows.
		columnNames =chineseColumnNames;
		
		tableModel = new AbstractTableModel(){
			public String getColumnName(int columnIndex){
				return columnNames[columnIndex];
			}

			public int getColumnCount(){
				return columnNames.length;
			}
			
			public int getRowCount(){
				return rowRefs.length;
			}

			// Each cell is computed on demand from the record behind the view row, so the model
			// keeps no data of its own and reflects rowRefs and descending at painting time.
			public Object getValueAt(int rowIndex, int columnIndex){
				if (rowRefs.length==0) return null;
				if (rowIndex >= rowRefs.length) return null;
				PreOpenRec rec = getRecord(rowIndex);
				if (rec == null) return null;
				switch(columnIndex){
					case 0: //Modify
						return " ";
					case 1: //Cancel
						return " ";
					case 2: //Resend
						return " ";
					case 3: //Stock
						return rec.sctyCode +"";
					case 4: //Side
						// Side 'A' is shown as sell and 'B' as buy; any other code shows N/A.
						switch(rec.side){
							case 'A':
								return (language == 1) ? Eng.SELL : Chi.SELL;
							case 'B':
								return (language == 1) ? Eng.BUY : Chi.BUY;
							
							default :
								return "N/A";
						}
					case 5: //Qty
						return volumeFormat.format(rec.volume);
					case 6: //Price
						// Price gets a dollar sign and exactly three decimals, e.g. 8.5 shows as
						// $8.500.
						return ("$" + priceFormat.format(rec.price));
					case 7: //Status
						// Status codes map onto the indices refreshRows filters by; 'H' shares the
						// filled label, and for user type 2 'U' shows the paused label.
						switch(rec.status){
							case 'A':  //active
								return statusNames[1];
							case 'C':  //cancelled
								return statusNames[2];
							case 'P':  //pause
								return statusNames[3];
							case 'X':  //expired
								return statusNames[4]; 
							case 'F':  //filled
								return statusNames[6];
							case 'R':  //reject
								return statusNames[5];
							case 'U':  //pending update
								if (userType == 2) return statusNames[3];  
								return statusNames[7];	
							case 'H':  //halt
								return statusNames[6];
							default : return "";
						}
					case 8: //Client
						return rec.client;
					case 9: //Date
						return Clock.long2date(rec.create_time.getTime());
					case 10: //Time
						return Clock.time(rec.create_time.getTime());
					case 11: //Ref
						return rec.preopenRef  +"";
					case 12: //User
						// A missing creator is filled in on the record itself, not only on screen.
						// Ids longer than five characters show a plus sign and everything from the
						// fifth character on, e.g. ABCD567 shows as +567.
						if (rec.create_by==null)
							rec.create_by="2828";
						if (rec.create_by.length()>5)
							return "+"+rec.create_by.substring(4);
						else
							return rec.create_by;
					case 13: //Update by
						if (rec.update_by==null)
							rec.update_by="2828";
						if (rec.update_by.length()>5)
							return "+"+rec.update_by.substring(4);
						else
							return rec.update_by;
					case 14: //Error code
						// A zero error code means no error and shows blank.
						if (rec.errcode ==0) return "";
						else return rec.errcode  +"";
					case 15: //Broker
						return rec.broker;
					case 16 : //Confirm
						// The confirm flag shows only for records with a nonzero error code; the
						// others show blank.
						if (rec.errcode ==0) return "";
						else return rec.confirmed ?
										((language==1)? Eng.YES : Chi.YES) : 
											((language==1)? Eng.NO : Chi.NO);
						
					case 17: //Comment
						return rec.remark;
				}
				return null;
			}
		};
		
		// PreOpenPaneTable receives this pane together with the model.
		table = new PreOpenPaneTable(this, tableModel);
			
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Clicks are dispatched by model column, so moving columns does not change the action: 0
		// modifies, 1 cancels, 2 resends, and 11 runs program trade on a double click or EFO on a
		// single click. A double click first arrives with a click count of 1, so the EFO path runs
		// before the program-trade path; null pointers during an action are swallowed.
		table.addMouseListener(new MouseAdapter(){
			public final void mouseClicked(MouseEvent e){	
				requestTableFocus();
				
				try{
					if (table.getRowCount() <=0) return;
					TableColumnModel colModel = table.getColumnModel();
					int col = colModel.getColumnIndexAtX(e.getX());
					col = table.convertColumnIndexToModel(col);
					
					if (col == 0)
						modifyOrResend('M');
					else if (col == 1)
						cancelOrder();
					else if (col == 2)
						modifyOrResend('R');
					else if (e.getClickCount() == 2 && col == 11)
						setProgramTrade();
					else if (e.getClickCount() == 1 && col == 11){
						setEfoOrder();
					}
				}catch(NullPointerException ne){}
			}
		});
		
		int colCount = tableModel.getColumnCount();
		// Widths are applied while all 18 columns are still in the table; for user type 2 the
		// confirm column is removed only afterwards.
		for (int i=0;i<colCount;i++){
			
			table.getColumn(columnNames[i]).setPreferredWidth(preferredColumnWidths[i]);
			table.getColumn(columnNames[i]).setMinWidth(minColumnWidths[i]);
		}

		
		if (userType == 2){
			table.removeColumn(table.getColumn(columnNames[16]));
		}
		JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setForeground(Color.white);
        tableHeader.setBackground(UI.DEEPBLUE);				
		
		// A header click records that model column as the sort key and rebuilds the rows; sortRows
		// regroups only for the stock, status and client columns.
		tableHeader.addMouseListener(new MouseAdapter(){
			public final void mouseClicked(MouseEvent e){				
				try{
					if (table.getRowCount() <=0) return;
					TableColumnModel colModel = table.getColumnModel();
					int col = colModel.getColumnIndexAtX(e.getX());
					
					col = table.convertColumnIndexToModel(col);
					
					sortColumn = col;

					refreshRows(db.getCurrentRequestClient());
				}catch(NullPointerException ne){}
			}
		});

	}
	
	/**
	 * A view row indexes rowRefs directly, or from the end when descending: with rowRefs [3, 5, 7]
	 * and descending set, row 0 gives ref 7. Rows out of range give null, and so does a ref with
	 * no stored record.
	 */
	public final PreOpenRec getRecord(int row){
		if (row >= rowRefs.length || row < 0) return null;		
		String ref = "";
		if (descending)
			ref = ((Integer) rowRefs[rowRefs.length - row - 1]).toString();
		else
			ref = ((Integer) rowRefs[row]).toString();
		
		return (PreOpenRec)recordMap.get(new Integer(ref));
	}
	
	/**
	 * Works on a clone of the incoming map; each record goes through updateRecord without
	 * redrawing, and the table is rebuilt once at the end. A null map changes nothing.
	 */
	public final synchronized void loadRecords(TreeMap recMap){
		if (recMap == null) return;
		
		TreeMap recMap1 = (TreeMap)recMap.clone();
		if (recMap1 != null){
			Object[] refs = recMap.keySet().toArray();
			for(int i=0;i<refs.length;i++)
				updateRecord((PreOpenRec)recMap1.get(refs[i]),false,addMode);
			
		}
		refreshRows(db.getCurrentRequestClient());
	}
	
	public final void addRecord(PreOpenRec rec){
		updateRecord(rec,refreshView,addMode);
	}
	
	/**
	 * With add true the record is stored under its ref, creating recordMap on the first call; a
	 * record already stored under that ref is replaced, since the comparison of the two equal refs
	 * holds. With add false the ref is only taken out of every set, while recordMap keeps the
	 * record.
	 */
	private synchronized void updateRecord(PreOpenRec rec,boolean refresh,boolean add){
		Integer ref = null;
		try{
			ref = rec.preopenRef;
		}catch(NumberFormatException ne){
			return;
		}
		PreOpenRec rec1;
		if (add){
			if (recordMap != null){
				if ((rec1 = (PreOpenRec)recordMap.get(ref)) != null){  //rec exist
					if (rec1.preopenRef <= rec.preopenRef){
						recordMap.put(ref,rec); //update
						allRefs.add(ref);
					}
				}else{  //new rec
					// Records added to an existing map get default creator, client and updater
					// values, since refreshRows calls equals on these fields.
					if (rec.create_by==null)
						rec.create_by = "2828";
					if (rec.client==null)
						rec.client = "99999";
					if (rec.update_by==null)
						rec.update_by = "2828";
					
					recordMap.put(ref,rec); //add
					allRefs.add(ref);
				}
			}else{  //1st
				recordMap = new TreeMap();
				recordMap.put(ref,rec); //add
				allRefs.add(ref);
			}

			switch (rec.status){
				case 'C':
					activeRefs.remove(ref);
					cancelledRefs.add(ref);
					pendingUpdateRefs.remove(ref);
					break;
					
				// Filled and halted records share filledRefs.
				case 'F':  // filled
				case 'H':  // halted
					activeRefs.remove(ref);
					pausedRefs.remove(ref);
					pendingUpdateRefs.remove(ref);
					filledRefs.add(ref);
					break;
					
				case 'P':  // paused
						pausedRefs.add(ref);
					activeRefs.remove(ref);
					break;
					
				case 'R':
					rejectedRefs.add(ref);
					activeRefs.remove(ref);
					filledRefs.remove(ref);
					pausedRefs.remove(ref);
					break;
					
				// A pending update is taken out of the rejected, active and paused sets; only for
				// user types other than 2 is it put into pendingUpdateRefs.
				case 'U':
					if (userType == 2){
						pausedRefs.add(ref);
					}else{
						pendingUpdateRefs.add(ref);
					}
					
					rejectedRefs.remove(ref);
					activeRefs.remove(ref);
					pausedRefs.remove(ref);				
					break;
					
				// Expiry clears the ref from every other status set.
				case 'X':
					expiredRefs.add(ref);
					activeRefs.remove(ref);
					filledRefs.remove(ref);
					rejectedRefs.remove(ref);
					pendingUpdateRefs.remove(ref);
					cancelledRefs.remove(ref);
					pausedRefs.remove(ref);
					break;
					
				// Any other status, including 'A', counts as active.
				default:  
					activeRefs.add(ref);
					break;
			}
		}else{
			allRefs.remove(ref);
			activeRefs.remove(ref);
			rejectedRefs.remove(ref);
			cancelledRefs.remove(ref);
			filledRefs.remove(ref);
			pendingUpdateRefs.remove(ref);
			pausedRefs.remove(ref);
			expiredRefs.remove(ref);
		}
		
		// refresh false lets loadRecords store many records and redraw only once.
		if (refresh)
			refreshRows(db.getCurrentRequestClient());
		
	}
	
	/**
	 * The selected record is read first, while rowRefs still matches the table. client must not be
	 * null, since its length is read below.
	 */
	public final synchronized void refreshRows(String client){

		PreOpenRec rec = getRecord(selectedRow);
		// filterIndex 0, or any index not listed, keeps allRefs.
		Set set = allRefs;
		
		switch(filterIndex){
			case 1:   //Active
				set = activeRefs;break;
			case 2:  //Cancelled
				set = cancelledRefs;break;
			case 3:  //Paused
				set = pausedRefs;break;
			case 4:
				set = expiredRefs;break;
			case 5:  //Rejected
				set = rejectedRefs;break;
			case 6:  //Filled
				set = filledRefs;break;
			case 7:
				set = pendingUpdateRefs;break;
		}
		TreeSet selectRefs = new TreeSet();
		// For user type 7 the rejected and filled filters show their sets, the all filter shows
		// filled records and the other filters show nothing; neither the client nor the stock
		// filter applies.
		if (userType == 7){
			switch(filterIndex){
				case 1:   //Active
				case 2:  //Cancelled
				case 3:  //Paused
				case 4:
				case 7:
					break;
				case 5:  //Rejected	
				case 6:  //Filled
					selectRefs.addAll(set);	
					break;			
				default:
					selectRefs.addAll(filledRefs);
					break;
			}
		}else{
			// rowRefs briefly holds the whole chosen set so getRecord can resolve each ref by
			// position; the visiting order does not matter since matches go into a sorted TreeSet.
			rowRefs = set.toArray();
			// The stock filter counts only when it parses to a number from 1 to 99999; empty or
			// non-numeric text leaves codeNo at 0, which shows every stock.
			int codeNo = 0;
			try{
				codeNo = Integer.parseInt(stockFilter);
			}catch(Exception ex){}
			
			// User type 2 filters only by stock code.
			if (userType == 2){
				if (codeNo > 0 && codeNo < 100000){
					for (int i = 0;i<rowRefs.length;i++){
						PreOpenRec rec1 = getRecord(i);
						if (rec1 != null && rec1.sctyCode == codeNo)
							selectRefs.add(rec1.preopenRef);
					}
				}else{
					selectRefs.addAll(set);	
				}
			}else if (client.length()>0 && (!client.equals("ALL"))){

				for (int i = 0;i<rowRefs.length;i++){
					PreOpenRec rec1 = getRecord(i);
					if (rec1 != null && rec1.client.equals(client))
						if (codeNo >0 && codeNo < 100000){
							if (rec1.sctyCode == codeNo)
								selectRefs.add(rec1.preopenRef);
						}else
							selectRefs.add(rec1.preopenRef);
				}
			}else{
				String userID = db.getUser();
				// User type 4 filters by display mode: 0 shows all records, 1 and 2 show records
				// of allowedClients or those created or last updated by this user, 3 shows records
				// created or updated by the id chosen in userCombo.
				if (userType == 4){
					switch (displayModeCombo.getSelectedIndex()){
						case 0:  //ALL
							if (codeNo >0 && codeNo < 100000){
								for (int i = 0;i<rowRefs.length;i++){
									PreOpenRec rec1 = getRecord(i);	
									if (rec1 != null && rec1.sctyCode == codeNo)
										selectRefs.add(rec1.preopenRef);
								}
							}else
								selectRefs.addAll(set);	
							break;
							
						case 1:
						case 2:
							for (int i = 0;i<rowRefs.length;i++){
								PreOpenRec rec1 = getRecord(i);
								if (allowedClients.contains(rec1.client) 
										|| rec1.create_by.equals(userID) 
											|| rec1.update_by.equals(userID))
									if (codeNo >0 && codeNo < 100000){
										if (rec1.sctyCode == codeNo)
											selectRefs.add(rec1.preopenRef);
									}else
										selectRefs.add(rec1.preopenRef);
							}
							break;
								
						case 3: //selected user
							String client1 = userCombo.getSelectedItem().toString();
							for (int i = 0;i<rowRefs.length;i++){
								PreOpenRec rec1 = getRecord(i);
								if (rec1 != null && (rec1.create_by.equals(client1) || rec1.update_by.equals(client1)))
									if (codeNo >0 && codeNo < 100000){
										if (rec1.sctyCode == codeNo)
											selectRefs.add(rec1.preopenRef);
									}else
										selectRefs.add(rec1.preopenRef);	 
							}
							break;
							
					}
				}else{
					// Other user types see records of allowedClients plus those they created or
					// last updated.
					for (int i = 0;i<rowRefs.length;i++){
						PreOpenRec rec1 = getRecord(i);
						if (rec1 != null && (allowedClients.contains(rec1.client) || rec1.create_by.equals(userID) || rec1.update_by.equals(userID))){
							if (codeNo >0 && codeNo < 100000){
								if (rec1.sctyCode == codeNo)
									selectRefs.add(rec1.preopenRef);
							}else
								selectRefs.add(rec1.preopenRef);
						}
					}
				}
			}
		}
		// TreeSet order makes rowRefs ascending by ref before sortRows regroups it.
		rowRefs = selectRefs.toArray();
		
		//sort based on sortColumn
		sortRows();
		tableUpdating = true;
		tableModel.fireTableDataChanged();
		tableUpdating = false;
		//recover selected orderRec
		
		if (rec != null){
			for (int i=0;i<rowRefs.length;i++){
				PreOpenRec rec1 = getRecord(i);
				
				if (rec1.preopenRef == rec.preopenRef){
					table.setRowSelectionInterval(i,i);
					selectedRow = i;
					return;
				}
			}
			selectedRow = -1;
		}
	}
	
	/**
	 * Groups go into a TreeMap and are joined from the highest key down, refs ascending inside
	 * each group; getRecord then reverses this when descending. Example by status: refs 3
	 * (cancelled), 5 and 7 (active) group as 1:{5,7} and 2:{3}, join as [3,5,7], and show
	 * descending as 7, 5, 3, so active records come first. Other sort columns keep the ascending
	 * ref order.
	 */
	private void sortRows(){
		TreeMap list;
		Integer index;
		switch(sortColumn){
			// Case 8 falls into the grouping code below unless the user type is 2.
			case 8: //client
				if (userType == 2) break;
			case 3: //stk
			case 7: //status
				list  = new TreeMap();
				index = new Integer(0);

				//Group rows by the sort key
				for (int i=0;i<rowRefs.length;i++){
					PreOpenRec rec = getRecord(i);
					switch(sortColumn){
						case 7: //status
							// Status keys follow the filter indices; filled and unknown statuses
							// get -1, which puts them last in the joined array, so they show first
							// when descending.
							switch (rec.status){
								case 'C':
									index = new Integer(2);
									break;
									
								case 'H':
									index = new Integer(6);
									break;
									
								case 'P':
									index = new Integer(3);
									break;
									
								case 'A':
									index = new Integer(1);
									break;
								case 'X':
									index = new Integer(4); 
									break;
								case 'U':
									index = new Integer(7);
									break;
									
								case 'R':
									index = new Integer(5);
									break;
									
								default :
									index = new Integer(-1);
									break;
							}
							break;
							
						case 3: //stk
							index = new Integer(rec.sctyCode);
							break;
						case 8: //client
							// The client code is parsed as an integer key, so clients group in
							// numeric order.
							index = new Integer(rec.client);
							break;
					}
					TreeSet group = (TreeSet)list.get(index);
					if (group == null){
						group = new TreeSet();
						list.put(index,group);
					}
					group.add(rec.preopenRef);
				}
				
				//concatenate the groups, highest key first
				try{
					// If one of the caught exceptions occurs, it is logged and rowRefs keeps its
					// previous order, because the assignment comes after the loop.
					Object[] tmpAry = new Object[rowRefs.length];
					int count = 0;
					Object[] values = 	list.values().toArray();
					for (int i=values.length;i>0;i--){
						Object[] tmp1 = ((Collection)values[i-1]).toArray();
						for (int j=0;j<tmp1.length;j++){
							tmpAry[count++] = tmp1[j];
						}
					} 
					rowRefs = tmpAry;
				}catch(ClassCastException ce){ 
					UI.printIt("sortList.ClassCast: " + ce.getMessage()); 
				}catch(NullPointerException ne){
					UI.printIt("sortList.NullPointer: " + ne.getMessage());
				}catch(ArrayIndexOutOfBoundsException ae){ 
					UI.printIt("sortList.ArrayIndexOutOfBounds: " + ae.getMessage()); 
				}
				break;
		}
	}
		
	/**
	 * Only SELECTED events change anything: statusCombo sets the filter index, displayModeCombo
	 * and userCombo rebuild allowedClients from clientMap, and each such event refreshes the rows.
	 * Focus returns to the table on every event, deselections included.
	 */
	public void itemStateChanged(ItemEvent e){
		if (e.getStateChange() == ItemEvent.SELECTED){
			int selected = filterIndex;
			if (e.getSource() == statusCombo){
				selected = statusCombo.getSelectedIndex();
			}else if (e.getSource() == displayModeCombo){
				switch (displayModeCombo.getSelectedIndex()){
					case 0: //ALL
						// Mode 0 builds the set from all map values, mode 1 from the current
						// user's entry, mode 2 from the entry of the user chosen in userCombo.
						allowedClients = new HashSet(clientMap.values());
						break;
					case 1:
						allowedClients = new HashSet((Collection)clientMap.get(db.getUser()));
						break;
					case 2:
						allowedClients = new HashSet((Collection)clientMap.get(userCombo.getSelectedItem()));
						break;
						
				}
			}else if (e.getSource() == userCombo){					
				switch (displayModeCombo.getSelectedIndex()){
					case 0: //ALL
					case 1:
						// Picking a user while in mode 0 or 1 switches the display mode to index
						// 3, which fires this listener again for displayModeCombo; execution then
						// falls through to rebuild allowedClients for the chosen user.
						if (displayModeCombo.getItemCount()>=3) displayModeCombo.setSelectedIndex(3);
					case 2:
					case 3: //other user
						allowedClients = new HashSet((Collection)clientMap.get(userCombo.getSelectedItem()));
						break;
				}
			}
			// For sources other than statusCombo, selected still holds the old filterIndex.
			filterIndex =  selected;
			refreshRows(db.getCurrentRequestClient());
		}
		table.requestFocus();
	}
	
	/**
	 * ref must be a numeric string; an unknown ref returns null.
	 */
	public final PreOpenRec getRecordByRef(String ref){
		return (PreOpenRec) recordMap.get(new Integer(ref));   
	}
	
	/**
	 * Reads the table's own selection, not selectedRow, and returns an empty string when no row or
	 * record is selected.
	 */
	private String getSelectedRef(){
		int row = table.getSelectedRow();
		if (row != -1){
			PreOpenRec rec = getRecord(row);
			if (rec != null)
				return rec.preopenRef + "";
				
		}
		return "";
	}
	
	/**
	 * Rejected, unconfirmed records open a trade confirmation dialog; pending-update records go to
	 * changeStatus; other statuses do nothing.
	 */
	public final void confirmOrder(){
		PreOpenRec rec = (PreOpenRec)recordMap.get(new Integer(getSelectedRef()));
		if (rec == null) return;
		switch(rec.status){
			case 'R':
				if (!rec.confirmed){
					String seq = ("Pre-order");
					String side =" ";
					switch(rec.side){
						case 'A': side = "SELL"; break;
						case 'B': side = "BUY";  break;
					}
					
					CltInfoMod cl = db.getClientInfo(rec.client);
					TradeConfirmDialog confirmDialog = new TradeConfirmDialog(db.getMainFrame());
					String info ="";

					// The first contact method flagged with 1 wins, checked in the order e-mail,
					// fax, mobile, pager, telephone.
					if (cl.confirmByEmail == 1) info = "Confirm by e-mail: " + cl.email + "\n";
					else if (cl.confirmByFax == 1) info = "Confirm by fax: " + cl.fax + "\n";
					else if (cl.confirmByMobile == 1) info = "Confirm by mobile: " + cl.mobile  + "\n";
					else if (cl.confirmByPager == 1) info = "Confirm by pager: " + cl.pager + "\n";
					else if (cl.confirmByTel == 1) info = "Confirm by telephone: " + cl.telephone + "\n";
					else info = "Confirm by:";
					
					confirmDialog.showOrder(cl.cltCode,
												cl.name,
												info,
												cl.contact,
												seq,
												side,
												rec.sctyCode +"",
												volumeFormat.format(rec.volume),
												volumeFormat.format(rec.filledQty),
												priceFormat.format(rec.price));
		
					// Polls every 400 ms until the dialog reports a response or stops showing; the
					// calling thread blocks meanwhile.
					while(!confirmDialog.isResponded()){
						try{
							Thread.sleep(400);
						}catch(InterruptedException ex){}
						if (!confirmDialog.isShowing())
							break;
					}
					// Only a confirmed dialog sends message 4524 with the ref and client.
					if (confirmDialog.isConfirmed()){
						db.send(4524,rec.preopenRef +"",rec.client);
					}
					confirmDialog.close();
					db.getMainFocus();
				}
				break;
			case 'U':
				changeStatus(rec);
				break;
		}
	}
	
	/**
	 * Shows the status dialog until it is confirmed or cancelled. A confirmed side code 6 sends
	 * message 4525 with the ref and entered quantity, code 2 sends 4502 with the ref and user id;
	 * any other code sends nothing but still posts the status message with an empty suffix.
	 */
	private void changeStatus(final PreOpenRec rec1){
		final PreOpenRec rec = rec1;
		OrderDialog changeStatus = new OrderDialog(db.getMainFrame(),"Change Pre-open Order Status");

		changeStatus.setLanguage(language);
		changeStatus.setFont(font);
		
		while (true){  //show the dialog
			changeStatus.showOrder(rec.preopenRef,rec.side,rec.client,rec.sctyCode +"");
			
			if (changeStatus.isConfirmed()){
				String msg = "";
				int qty = changeStatus.getQuantity();

				switch(changeStatus.getSideCode()){
					case 6:
						msg = " SENT";
						db.sendDB("",0,5,4525,rec.preopenRef +"",qty+"");						
						break;
						
					case 2:
						msg = " CANCELLED";
						db.sendDB("",0,5,4502,rec.preopenRef +"",db.getUser());						
						break;
				}
					
				String side = " SELL(";
				if (rec.side =='B') side = " BUY(";
					
				db.showMessage("PRE-OPEN CHANGE STATUS: seq(" + rec.preopenRef + ") "+rec.client+ side + rec.sctyCode +") " +
									UI.toQty1(rec.volume) +" $"+ rec.price + msg,3);
			}
				
			if (changeStatus.isCancelled() || changeStatus.isConfirmed()) break;
		}
		changeStatus.disposeDialog();
		
		requestTableFocus();
	}
	
	/*********************************************************
		send a pre-open cancel request for the record
		*********************************************************/
		private void sendCancel(PreOpenRec cancelRec1,String pwd)  {
			// A type 1500 message is filled with the record's side, stock, quantity, price,
			// client, broker and account type, then sent as transaction 4502 together with the
			// record.
			PassMessages pMsg = new PassMessages();
			pMsg.init(1500);
			pMsg.setData("DirectFlag", "N");
			pMsg.setData("OrderSide", cancelRec1.side+"");
			pMsg.setData("StockCode", cancelRec1.sctyCode+"");
			pMsg.setData("OrderQuantity", cancelRec1.volume+"");
			pMsg.setData("OrderPrice", cancelRec1.price+"");
			
			// Only user type 2 puts the password from the cancel dialog into USERPWD.
			if (userType != 2)
				db.getTxPasswd();
			else
				pMsg.setData("USERPWD", pwd);

			pMsg.setData("UserID", db.getUser());
			pMsg.setData("BrokerComment",cancelRec1.client);
			pMsg.setData("BrokerID", cancelRec1.broker);
			pMsg.setData("AccType", cancelRec1.accType+"");

			pMsg.setData("FOK", "");
			
			pMsg.setData("OrderType", "E");
			pMsg.setData("version","9.3");
			
			db.sendTRX("",0,5,4502,pMsg,cancelRec1);	
		}


	/**
	 * Cancels only active or paused records. User type 2 gets a password dialog, prefilled when
	 * the password is saved, shown until confirmed or cancelled; other users get a confirmation
	 * pane polled every 200 ms. A confirmed choice goes through sendCancel and posts a message.
	 */
	public final void cancelOrder(){
		if (actionBusy) return;
		actionBusy = true;
		PreOpenRec rec = (PreOpenRec)recordMap.get(new Integer(getSelectedRef()));
		if (rec == null){
			actionBusy = false;
			return;
		}
		if (rec.status == 'A' || (rec.status == 'P')){  //only allow cancel when status P or A
			db.requestStock(rec.sctyCode +"");
			
			String side = " Sell(";
			if (rec.side == 'B') side = " Buy(";
				
			if (userType == 2){
				cancelDialog = new OrderCancelDialog(db.getMainFrame(),"Cancel Pre-open Order",true);
				cancelDialog.setLanguage(language);				
				cancelDialog.applyFont(font);
				
				if (db.isSaveTxPasswd())
					cancelDialog.setPassword(db.getTxPasswd());
				
				while(true){
					cancelDialog.show(1,
									rec.side,
									rec.preopenRef +"",
									rec.sctyCode +"",
									rec.volume+"",
									rec.price+"");
	
					if (cancelDialog.isConfirmed()){
						sendCancel(rec,cancelDialog.takePassword());
						db.showMessage("Cancel request send. (DB)", 2);
					}

					if (cancelDialog.isCancelled() || cancelDialog.isConfirmed()) break;
				}
				cancelDialog.close();
				db.getMainFocus();
				
			}else{
				MyConfirmPane confirm = new MyConfirmPane(db.getMainFrame(),language,font);
				confirm.showOrderConfirmation(1,rec.side,rec.preopenRef +"",rec.client,rec.sctyCode+"", rec.volume+"",rec.price+"");
				while(!confirm.isDismissed()){
					try{
						Thread.sleep(200);
					}catch(InterruptedException ex){}
					if (!confirm.isDialogVisible())
						break;
				}

				if (confirm.isConfirmed()){
					sendCancel(rec,"");
  					db.showMessage("PRE-OPEN CANCEL: seq(" + rec.preopenRef + ") "+
							rec.client+side + rec.sctyCode +") " +
							UI.toQty1(rec.volume) +" $"+ rec.price,3);
				}
				confirm.disposeDialog();
				db.getMainFocus();
			}
		}
		actionBusy = false;
	}
	
	/**
	 * 'M' modifies only active records. 'R' resends records that are neither paused nor active,
	 * and for user type 2 also not pending update; a rejected record can thus be resent, while an
	 * active one can only be modified.
	 */
	public final void modifyOrResend(char opt){
		PreOpenRec rec = (PreOpenRec)recordMap.get(new Integer(getSelectedRef()));
		if (rec == null) return;
		switch(opt){
			case 'M':
				if(rec.status == 'A')
					modifyOrder(opt);
				break;
			case 'R':
				if (userType == 2){ 
					if (rec.status != 'P' && rec.status != 'U' && rec.status != 'A')
					modifyOrder(opt);
				}
				else{
					if (rec.status != 'P' && rec.status != 'A')
					modifyOrder(opt);

				}
				break;	
		}
	}

	/*****************************************************
	 *	Asks for new quantity and price until lot, price and spread are accepted, then sends the modify or resend order.
	 * @param opt 'M' to modify, 'R' to resend
	 */
	private void modifyOrder(char opt){
		if (actionBusy) return;
		actionBusy = true;
		
		PreOpenRec rec = (PreOpenRec)recordMap.get(new Integer(getSelectedRef()));
		if (rec == null){
			actionBusy = false;
			return;
		}

		// valid0 is the lot check, valid1 the price check and valid2 the spread check; the dialog
		// repeats until all three hold or the user cancels.
		boolean valid0=false,valid1 = false,valid2=false;
		String pwd = "";
		int volume = 0;
		int oldVol = 0;
		float price=0,oldPrice=0;
		PassMessages pMsg = new PassMessages();		
		
		String title ="更改預設盤";
		if (language == 1)
			title = "Modify Pre-open Order";
		if (opt ==  'R')
			if (language == 2)
				title = "重發預設盤";
			else
				title = "Resend Pre-open Order";
		
		db.requestStock(rec.sctyCode +"");
		OrderEntryDialog entry1 = null;
		// Each round builds a fresh dialog prefilled with the record's current quantity and price.
		while(!valid1 || !valid0 || !valid2 ){
			entry1 = new OrderEntryDialog(db.getMainFrame(),title,userType,opt);
			entry1.setDb(db);
			entry1.setLanguage(language);
			entry1.applyFont(font);
			// For user type 2 a saved password is prefilled; otherwise the password typed in the
			// previous round is offered again.
			if (userType == 2){
				if (db.isSaveTxPasswd())
					entry1.setPassword(db.getTxPasswd());
				else
					entry1.setPassword(pwd);
			}
			
			try{
			db.addStaticInfo(rec.sctyCode+"");}catch(NumberFormatException nfe){}catch(NullPointerException ne){}
			
			entry1.showOrder(rec.side,rec.volume+"",rec.price+"",rec.sctyCode +"", rec.client);
			volume = entry1.getQty();
			price = entry1.getPrice();
			if (userType == 2)
				pwd = entry1.getPassword();
			else
				pwd = db.getTxPasswd();
			
			boolean cancelled = entry1.isCancelled();
			entry1.dispose();
			db.getMainFocus();
			
			oldVol = rec.volume;
			oldPrice = rec.price;
			
			if (cancelled){
				actionBusy = false;
				return;
			}
			// A failed lot check skips the price and spread checks, and the loop runs again.
			valid0 = db.isLotValid(rec.sctyCode +"",volume, rec.side);
			if (!valid0)
				db.showMessage("Lot size not valid!", 1);
			else{	
				// pMsg is refilled each round with the entered quantity and price, so the values
				// sent are those of the last round.
				pMsg.init(1500);
				pMsg.setData("DirectFlag", "N");
				pMsg.setData("OrderSide", rec.side+"");
				pMsg.setData("StockCode", rec.sctyCode+"");
				pMsg.setData("OrderQuantity",volume+"");    // modified
				pMsg.setData("OrderPrice",price+"");
			
				pMsg.setData("USERPWD", pwd);
				pMsg.setData("UserID", db.getUser());
				pMsg.setData("BrokerComment",rec.client);
				pMsg.setData("AccType", rec.accType+"");
				
				pMsg.setData("FOK", "N");
				pMsg.setData("OrderType", "E");
				pMsg.setData("version","9.3");
				valid1 = db.isPriceValid(pMsg,rec.sctyCode +"", price);
				valid2 = db.isSpreadValid(rec.sctyCode +"",price);
				if (!valid1)
					db.showMessage("Price out of the range!", 1);
				if (!valid2)
					db.showMessage("Spread is not valid!", 1);
				// valid1 is forced true even when the price check fails in four cases: both zero,
				// either negative, nothing changed, or a smaller quantity at the same price.
				// Example: 2000 at 10.0 cut to 1000 at 10.0 passes as long as the lot and spread
				// checks pass. Zero and negative inputs are rejected after the loop.
				if (volume == 0 && price == 0)
					valid1=true;
				else if (volume <0 || price < 0)
					valid1=true;
				else if((volume == oldVol) && ( price == oldPrice)){
					valid1=true;
				}
				else if (volume < oldVol  &&  price== oldPrice)
					valid1 = true;
				
				
			}
		}
		
		String side = " Sell(";
		if (rec.side == 'B') side = " Buy(";
		if (volume == 0 && price == 0){
			db.showMessage("Invalid Modify Order!", 1);
		}else if (volume < 0 || price < 0){
			db.showMessage("Invalid Modify Order!", 1);
		} else{  //sent the Trx
			// The copy keeps the old ref, price and quantity beside the new values and records who
			// changed it and when; it travels with the modify transaction.
			PreOpenRec modifyRecord = new PreOpenRec();
			try{
				modifyRecord = (PreOpenRec)rec.clone();
			}catch(CloneNotSupportedException ce){}
			//old reference
			modifyRecord.oldref = rec.preopenRef;
			modifyRecord.oldprice = oldPrice;
			modifyRecord.oldqty = oldVol;
			//new value
			modifyRecord.price = price;
			modifyRecord.volume = volume;
			modifyRecord.orderQty = volume;  
			modifyRecord.update_by = db.getUser();
			modifyRecord.update_time = new Date(System.currentTimeMillis());
			
			MyConfirmPane confirm = new MyConfirmPane(db.getMainFrame(),language,font);
			confirm.enableButtons();

			String message1 = oldVol+"  -->  "+volume;
			String message2 = oldPrice+"  -->  "+price;
			
			// The confirmation shows the change as old --> new for quantity and price, e.g. 2000
			// --> 1000.
			confirm.showOrderConfirmation(4,rec.side,rec.preopenRef +"",rec.client,rec.sctyCode+"", message1,message2);
			while(!confirm.isDismissed()){
				try{
					Thread.sleep(200);
				}catch(InterruptedException ex){}
				if (!confirm.isDialogVisible())
					break;
			}
			
			if (confirm.isConfirmed()){
				// An active record is modified with transaction 4503 and the changed copy; any
				// other status is sent as a new 1500 order with no record attached.
				if (rec.status == 'A'){  //modify order
					db.sendTRX("",0,5,4503,pMsg,modifyRecord);	
					if (userType != 2){
						db.showMessage("MODIFY PRE-OPEN ORDER: seq(" +rec.orderSeq+") "+rec.client+side+
								rec.sctyCode +") " +
								UI.toQty1(oldVol) +"->"+
								UI.toQty1(volume) +" $"+ price,3);
					}else{
						db.showMessage("Modify Pre-open Order (DB)", 3);
					}		
				}else{  //resend order
					db.sendTRX("",0,5,1500,pMsg,null);	
					
					if (userType != 2){
						db.showMessage("RESENT PRE-OPEN ORDER: seq(" +rec.orderSeq+") "+rec.client+side+
								rec.sctyCode +") " +
								UI.toQty1(oldVol) +"->"+
								UI.toQty1(volume) +" $"+ price,3);
					}else
						db.showMessage("Resent Pre-open Order (DB)", 3);

				}				
			}else
				db.showMessage("Modify Pre-open Order - No change. (DB)", 2);
			confirm.disposeDialog();
			db.getMainFocus();
		}
		actionBusy = false;
	}
	
	/**
	 * Only the sort toggle's "+" and "-" commands act; the combos' action events carry other
	 * commands and return here. A data-changed event is enough because getRecord applies the
	 * direction itself.
	 */
	public void actionPerformed(ActionEvent e){
		if (e.getActionCommand().equals("+")){
			((JButton)e.getSource()).setIcon(downIcon);
			((JButton)e.getSource()).setActionCommand("-");
			descending = false;
			
		}else if (e.getActionCommand().equals("-")){
			((JButton)e.getSource()).setIcon(upIcon);
			((JButton)e.getSource()).setActionCommand("+");
			descending = true;
		}else return;

		tableModel.fireTableDataChanged();
		table.requestFocus();
	}
	
	/**
	 * Toolbar order: sort toggle, status label, the display-mode and user combos for user type 4
	 * only, status combo, stock field, help text and manual button, whose command goes to
	 * commander.
	 */
	private JPanel buildToolbar(ActionListener commander){
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT,2,1));
		try{
			downIcon = new ImageIcon(Commander.class.getResource("/down_off.gif"));
			upIcon = new ImageIcon(Commander.class.getResource("/up_off.gif"));
		}catch(NullPointerException e){
			UI.printIt("PreOpenMon - Image Not Found!");
		}
		toggleButton = new JButton(upIcon);
		toggleButton.setToolTipText(Chi.omORDERING);
		toggleButton.setActionCommand("+");		
		CLabel.fixSize(toggleButton,20,20);
		toggleButton.addActionListener(this);		
		
		statusLabel = new JLabel(Chi.omSTATUSL,CLabel.RIGHT);
		CLabel.fixSize(statusLabel,50,20);

		if (userType != 2)
			statusNames = Chi.PREOPENSTATUS;
		else
			statusNames = Chi.PREOPENSTATUSCLT;
		
		displayModes = Chi.DISPLAYMODE;
		displayModeCombo = new JComboBox(displayModes);
		CLabel.fixSize(displayModeCombo,60,20);
		
		userCombo = new JComboBox(clientItems);
		userCombo.setFont(UI.engFont);
		CLabel.fixSize(userCombo,80,20);
		
		statusCombo = new JComboBox(statusNames);
		CLabel.fixSize(statusCombo,100,20);
		
		stockLabel = new CLabel(Chi.entrySTK,CLabel.RIGHT,Color.black);
		CLabel.fixSize(stockLabel,55,18);
		stockField = new JTextField();
		stockField.addKeyListener(this);
		CLabel.fixSize(stockField,60,18);

		
		panel.add(toggleButton);
		panel.add(statusLabel);
		if (userType == 4){
			panel.add(displayModeCombo);
			panel.add(userCombo);			
		}
		panel.add(statusCombo);
		panel.add(stockLabel);
		panel.add(stockField);
		
		howToTradeLabel = new CLabel(Chi.HOWTOTRADE,CLabel.RIGHT,UI.HELPTEXT);
		panel.add(howToTradeLabel);
		manualButton.setActionCommand(Commander.COMMANDS[Commander.M_PREORDER]);
		manualButton.addActionListener(commander);
		panel.add(manualButton);
			
		JLabel dummy1 = new JLabel(" ");
		int comp = userType;
		CLabel.fixSize(dummy1,50,20);
		
		closeButton.addActionListener(new ActionListener(){
			public final void actionPerformed(ActionEvent e){
				db.showPreOpen(false);						
			}
		});
		
		// Both combos also register this pane as action listener, whose actionPerformed ignores
		// their commands; userCombo gets its item listener only from setClients or setLanguage.
		statusCombo.addItemListener(this);
		statusCombo.addActionListener(this);
		displayModeCombo.addItemListener(this);
		displayModeCombo.addActionListener(this);
		return panel;
	}
	
	public final boolean hasNoRefs(){
		return allRefs.isEmpty();
	}

	/**
	 * Adds up the quantities of active sell orders (status 'A', side 'A') for one client and stock
	 * code, on a clone of recordMap. Example: active sells of 1000 and 500 give 1500, and a paused
	 * sell is ignored. Any exception, including recordMap still being null, ends the scan and
	 * returns the sum so far.
	 */
	public final int sumSellVolume(String client, String stockCode){
		int sum = 0;
		TreeMap recMap = null;
		try{
			recMap = (TreeMap)recordMap.clone();
			if (recMap != null){
				Object[] refs = recMap.keySet().toArray();
				for(int i=0;i<refs.length;i++){
					PreOpenRec rec = (PreOpenRec)recMap.get(refs[i]);
					
					if (rec !=null){
						if (client.equals(rec.client) && stockCode.equals(rec.sctyCode+"")
								&& rec.status == 'A' && rec.side == 'A'){
							sum = sum + rec.volume;
						}
					}
				}
			}
		}catch (Exception e){}
		return sum;
	}
	
	/**
	 * Passes an active selected record to db.setProgramTradeOrder; exceptions are swallowed so
	 * actionBusy is cleared afterwards.
	 */
	public final void setProgramTrade(){
		if (actionBusy) return;
		actionBusy = true;
		try{
			PreOpenRec rec = (PreOpenRec)recordMap.get(new Integer(getSelectedRef()));
			if (rec != null)
				if (rec.status == 'A')
					db.setProgramTradeOrder(rec);
		}catch(Exception e1){}
		actionBusy = false;
	}
	
	
	public final void addClient(String client){
		try{
			clientSet.add(client);
		}catch(Exception e){}
	}
	
	/**
	 * Same pattern as setProgramTrade, passing an active selected record to db.setEFO.
	 */
	public final void setEfoOrder(){
		if (actionBusy) return;
		actionBusy = true;
		try{
			PreOpenRec rec = (PreOpenRec)recordMap.get(new Integer(getSelectedRef()));
			if (rec != null)
				if (rec.status == 'A')
					db.setEFO(rec);
		}catch(Exception e1){}
		actionBusy = false;
	}
	
	/**
	 * Resets the status and display-mode combos to index 0, which fires their item listeners and
	 * refreshes the rows when the selection changes, then waits 100 ms before returning the model.
	 */
	public final AbstractTableModel getTableModel(){
		statusCombo.setSelectedIndex(0);
		displayModeCombo.setSelectedIndex(0);
		
		try{
			Thread.sleep(100);
		}catch(InterruptedException e){}
		return tableModel;
	}

	public void keyTyped(KeyEvent e){}
	public void keyReleased(KeyEvent e){}
	
	/**
	 * Enter applies the stock filter: non-numeric text is cleared first, so the filter becomes
	 * empty and every stock shows; the stock is then requested, rows rebuilt, selection cleared
	 * and the text selected for retyping.
	 */
	public  void keyPressed(KeyEvent e){
		if (e.getSource() == stockField){
			switch(e.getKeyCode()){
				case KeyEvent.VK_ENTER:
					try{
						int i = Integer.parseInt(stockField.getText());
						i = 0;
					}catch(NumberFormatException ne){
						stockField.setText("");
					}catch(NullPointerException ne){
					}
					stockFilter = stockField.getText();
					db.requestStock(stockFilter);

					refreshRows(db.getCurrentRequestClient());
					clearSelection();
					stockField.selectAll();
					
					break;
				case KeyEvent.VK_BACK_SPACE:
					// keyPressed runs before the key edits the field, so this branch acts only
					// when the field was already empty; it then clears the filter.
					if (stockField.getText().length() <=0){
						stockFilter = "";
						stockField.setText("");
						refreshRows(db.getCurrentRequestClient());
						clearSelection();
						stockField.requestFocus();
					}
					break;
				case KeyEvent.VK_ESCAPE:
					// Escape also sets escaped, which isEscaped reports until setEscaped changes
					// it.
					escaped = true;
					stockFilter = "";
					stockField.setText("");
					refreshRows(db.getCurrentRequestClient());
					clearSelection();
					stockField.requestFocus();
					break;
			}
		}
	}

	public final void setEscaped(boolean f){
		escaped = f;
	}

	public final boolean isEscaped(){
		return 	escaped;
	}

	/**
	 * Empties only the view; records and sets stay, and the next refreshRows rebuilds the rows.
	 */
	public final void clearRows(){
		rowRefs = new Object[0];
		if (tableModel !=null)
			tableModel.fireTableDataChanged();
	}

	//index of the column with the given name, -1 if none
	static int columnIndex(PreOpenPane pane, String name){
		// Compares against the names of the current language, so a name from the other language
		// returns -1.
		int length = pane.columnNames.length;
		for (int i=0;i<length;i++){
			if (name.equals(pane.columnNames[i]))
				return i;
		}
		return -1;
	}
}
