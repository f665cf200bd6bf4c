/*
 * Shows a Swing table of preset orders kept in the orders list, with one extra blank row for
 * entering a new stock while the list holds fewer than 20. Clicks on a row can set its side,
 * toggle its SLO or AO flag through updateOrderFlags, or open a modify dialog that sends that one
 * order through trx. sendSelected asks for password confirmation and then hands this panel to a
 * monitor dialog, while startSend walks the selected rows and sends each one with a pause between
 * them. setTrx has to be called before any of these actions, because most of them use trx
 * directly. Orders are exported and imported as 11-element string arrays in the order that
 * PresetOrder.toArray writes, and every change ends with refreshTable.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;
import hk.com.symevel.quot.ams.DynamiRoot;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.frames.PresetOrderFrame;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.NumberTextField;
import zennevio.bss.tools.PasswordConfirmDialog;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.PresetMonitorDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SortOrder;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import trade.StaticInfo;

public class PresetMon extends JPanel {
	/**
	 * Holds PresetOrder objects in model-row order; a model row index is used directly as an index
	 * into this list.
	 */
	ArrayList orders = new ArrayList(20);

	private String[] chineseHeaders= { 
			"發出", "序號", "股票", "買入", "沽出", "數量", "價錢", "特別", "競價", "最後發出時間"}; //10

	private String[] englishHeaders= { 
			"Send", "Seq", "Stock", "Buy", "Sell", "Qty", "Price", "SLO", "AO", "Last Sent Time"}; //10

	/**
	 * Points at one of the two header arrays, so column lookups by name (indexOfHeader,
	 * table.getColumn) depend on the current language.
	 */
	String[] headers;

	private String[] chineseHints = { 
		"若買價 > 市場沽價，請選用特別買盤", 
		"若沽價 < 市場買價，請選用特別沽盤"};
	private String[] englishHints = { 
		"Please set Special Buy for Price > best Ask", 
		"Please set Special Sell for Price < best Bid"};

	/**
	 * While true, clicks on the send column are ignored.
	 */
	boolean locked= false;
	private AbstractTableModel tableModel;
	JTable table;

	DefaultCellEditor numberEditor, quantityEditor, floatEditor;
	PresetOrderFrame  orderFrame ;
	
	private JLabel      noPasswordLabel = new JLabel(Chi.NOTXPWD, JLabel.CENTER);

	ImageIcon boxEIcon = new ImageIcon( Commander.class.getResource( "/boxE.gif" ) );
	ImageIcon boxFIcon = new ImageIcon( Commander.class.getResource( "/boxF.gif" ) );
	
	JLabel sendLabel;

	LineBorder highlightBorder = new LineBorder(Color.yellow);

	LineBorder selectedBorder = new LineBorder(new Color(255, 255, 90), 3);

	IfTRX trx = null;
	/**
	 * When this is 2, modifyOrder puts a password into the dialog and saves the entered password
	 * back to trx.
	 */
	private int mode = 2;
	private int[] columnWidths = { 32 /*0 - send button*/, 30 /*1 -Sequence*/, 60 /*2 -Stock*/, 35 /*3 -Buy*/, 35 /*4 -Sell*/, 75 /*5 -Qty*/, 65 /*6 -Price*/, 32 /*7 -SLO*/, 32 /*8 -AO*/, 150 /*9 -sent time*/ }; //10

	// 1 = English, 2 = Chinese
	private int        language                 = 2;

	int                pendingRow               = -1;
	/**
	 * Holds a view row index, which is converted to a model index before use; -1 means no row.
	 */
	int                selectedRow              = -1;
	private String     user                     = "";

	Font font = UI.PLAIN12;


	public PresetMon(PresetOrderFrame orderFrame, int _mode) {
		new JButton("設定");
		new JCheckBox(Chi.AUTO, false);
		new LineBorder(UI.DOWN);
		new LineBorder(UI.UP);
		new LineBorder(UI.PLAIN);
		new Color(190, 141, 141);
		new Color(71, 94, 126);
		new Color(90, 118, 160);
		
		this.orderFrame = orderFrame;
		setLayout(new BorderLayout());
		mode = _mode;

		numberEditor = new DefaultCellEditor(new NumberTextField());
		quantityEditor = new DefaultCellEditor(new PosQuantityTextField());
		floatEditor = new DefaultCellEditor(new FloatTextField());
		new DefaultCellEditor(new JTextField());

		ImageIcon sendIcon = new ImageIcon( Commander.class.getResource( "/send.png" ) );
		sendLabel = new JLabel( sendIcon );
		sendLabel.setOpaque( true );

		// Runs last, so orders, columnWidths and the header arrays are already set when the model
		// and column widths are built.
		initTable();


	}

	/**
	 * Only 1 and 2 switch the headers; any other value is still stored, so getValueAt (which tests
	 * for 1) shows Chinese buy and sell text, while messages that test for 2 come out in English.
	 */
	public final void setLanguage(final int lang) {
		language = lang;

		switch (language) {
		case 1:
			headers = englishHeaders;
			break;
		case 2:
			headers = chineseHeaders;
			break;
		}

		// headers must be reassigned first, because getColumnName reads it on every call.
		UI.updateTableHeader(table);

	}


	public final void applyFont(final Font _font) {
		font = _font;
		table.getTableHeader().setFont(font);
		noPasswordLabel.setFont(font);
	}

	/**
	 * Sets the side, then refreshes lot size and name from the stock's static info. The price is
	 * filled from the frame only while it is still negative; the default of -1 means it was never
	 * set. The quantity is always recomputed. An exception is printed and swallowed, and the new
	 * side is kept.
	 */
	public final void setSide(PresetOrder order, char side){

		try{
			order.side = side;

			trx.requestStock(order.stockCode);
			DynamiRoot dr = trx.getDynamiRoot(order.stockCode);
			StaticInfo si = trx.getStaticInfo(order.stockCode);
			orderFrame.toFront();

			if (si != null) {
				//do not overwrite qty and price here, it can be set from outside
				order.lotSize = si.maxLot;
				order.stockName = si.sector;
			}

			if (order.price < 0) {
				order.price = orderFrame.getPreferredPrice(dr, side);
			}

			long onHand = 0;

			// Only a sell ('A') looks up the quantity on hand; a buy passes 0.
			if ((order.side == 'A') && (trx != null)) {
				onHand = trx.getOnHandQTY(trx.getUser(), order.stockCode);
			}

			//attention: order.quantity is passed as a copy here!
			order.quantity = orderFrame.getOrderQuantity(order.quantity, order.lotSize, order.side, onHand,
								order.stockCode, order.price);

			refreshTable();

		}catch(Exception ex){

			UI.printIt("PresetMon.setSide.e: " + ex);
		}

	}

	/**
	 * Counts the selected orders first so that an empty selection only shows a warning. Otherwise
	 * a password dialog is shown, prefilled when trx keeps the password. On confirm, the entered
	 * password is saved to trx and the monitor dialog is given this panel.
	 */
	public final void sendSelected(){

		try{
			int count = 0;
			for (int i=0 ; i<orders.size(); i++){
				try {
					PresetOrder order = null;
					order = (PresetOrder) orders.get(i);
					if ((order != null) && order.selected){
						count++;
					}
				}catch(Exception e){

				}
			}


			if (count ==0){
				if (language == 2)
					orderFrame.showMessage("沒有已選的交易盤", 'W');
				else
					orderFrame.showMessage("No selected Order", 'W');
				return;

			}

			String text = "";
			if (language == 2)
				text = "確定發出已選的交易盤";
			else
				text = "Confirm to send all selected order";

			if (trx == null)
				UI.printIt("trx is null");

			PasswordConfirmDialog pcd = new PasswordConfirmDialog("確認 Confirm", trx.getMainFrame());
			if (trx.isSaveTxPasswd()) {
				pcd.setPassword(trx.getTxPasswd());
			}
			pcd.applyLanguage(language, font);
			pcd.showMessage(text);

			if (pcd.isConfirmed()) {
				pcd.close();
				trx.setTxPasswd(pcd.getPassword());

				PresetMonitorDialog pmd = new PresetMonitorDialog("確認 Confirm", trx.getMainFrame());
				pmd.applyLanguage(language, font);
				pmd.showMonitoring(this);
			} else {
				pcd.close();
			}

		}catch(Exception ex){
			UI.printIt("presetMon.sendSelected.e: " + ex);
		}
	}

	/**
	 * startSend checks this before each row, so setting it to false stops the loop after the
	 * current order.
	 */
	public boolean sending = false;

	/**
	 * Walks the rows in view order and sends each selected order whose price is at least 0,
	 * quantity is above 0 and side is 'A' or 'B'. After each selected row it pauses 500 ms, so
	 * three selected orders take at least 1.5 s. It returns false both after a complete pass and
	 * after an exception.
	 */
	public final boolean startSend(){

		try{

			sending = true;

			// The row count includes the blank entry row. With 5 orders there are 6 rows, and the
			// sixth maps to model row 5, which the size check skips.
			for (int i=0; i<tableModel.getRowCount() && sending; i++){
				try {
					int row = table.convertRowIndexToModel(i);
					if (row >= orders.size()) continue;
					PresetOrder order = (PresetOrder) orders.get(row);
					if ((order == null) || !order.selected)
						continue;

					boolean success = false;

					String qid = "";

					if (trx == null) {
						System.out.println("Unable to send order!");
					} else
					if (!((order.price >= 0) && (order.quantity > 0) && ((order.side == 'A') || (order.side == 'B')))) {
						success = false;
						String specialMsg = "Data Missing (Pre-order)";

						if (trx != null) {
							trx.showMessage(specialMsg, 1);
						}
					} else {
						success = trx.sendOrderClt(qid, trx.getUser(), trx.getAC(trx.getUser()), order.stockCode, order.side, order.price, order.quantity, order.auctionState, false, 2, trx.getMainFrame(), "JavaPreset");
					}


					if (success){
						// The time is shifted by trx's time difference so that the shown sent time
						// follows trx's clock rather than the local one.
						order.sentTime = System.currentTimeMillis() - trx.getTimeDiff();

						String specialMsg = "";
						switch(order.side){
							case 'A':if (language == 2) specialMsg =  "預設: 沽出(";
											else specialMsg =  "PRESENT: Sell(";
							break;
							case 'B':if (language == 2) specialMsg =  "預設: 買入(";
											else specialMsg =  "PRESENT: Buy(";
							break;
						}
						specialMsg += order.stockCode + ") " + UI.toQty1(order.quantity) + " $" + order.price;

						if (trx != null) {
							trx.showMessage(specialMsg, 3);
						}
					}

					// The order is deselected whether or not the send succeeded, so a failed order
					// has to be selected again to retry.
					order.selected = false;

					try {
						new PresetTableRefresher(this).start();
					} catch (Exception e) {
					}

					try
						{
						   	Thread.sleep(500);
						}
						catch ( InterruptedException e )
						{
						}
				}catch(Exception e){

				}
			}

			sending = false;
		}catch(Exception ex){

			UI.printIt("PersetMon.startSend.e: " + ex);
			sending = false;
		}

		return sending;
	}

	/**
	 * refreshing is true only while listeners handle fireTableDataChanged, which notifies them
	 * synchronously; listeners can check it to tell refresh-driven events apart.
	 */
	public final synchronized void refreshTable(){

		refreshing = true;
		tableModel.fireTableDataChanged();

		refreshing = false;
	}

	/**
	 * Maps the two flags to auctionState: SLO alone gives 'S', AO alone gives 'A', and both or
	 * neither clear the two flags and give 'E'. For example, AO on with a price of 12.5 gives 'A'
	 * plus a warning, and the price is kept.
	 */
	public final void updateOrderFlags(PresetOrder order) {
		if (order.stopLossOrder && !order.auctionOrder) {
			order.auctionState = 'S';
		} else if (!order.stopLossOrder && order.auctionOrder) {
			order.auctionState = 'A';
			if ((order.auctionState == 'A') && (order.price != 0)) {
				if (language == 2) {
					orderFrame.showMessage(Chi.errAUCTION, 'W');
				} else {
					orderFrame.showMessage(Eng.errAUCTION, 'W');
				}
			}
		} else {
			order.stopLossOrder = false;
			order.auctionOrder = false;
			order.auctionState = 'E';
		}

		refreshTable();
	}

	boolean refreshing = false;
	private boolean modifying = false;
	boolean editing = false;

	private void initTable(){
		//before trx is created!
		headers = chineseHeaders;

		// The model reads straight from orders and the current headers, with no copy, so any
		// change to orders shows only after refreshTable.
		tableModel = new AbstractTableModel() {

			public String getColumnName(int col)
				{
				// A negative index yields "", so indexOfHeader on it returns -1 and isCellEditable
				// answers false.
				if (col < 0) return "";
				return headers[col];
				}

				public int getColumnCount(){

				return headers.length;
				}

			public int getRowCount()
				{
				// one empty row for a new entry until the list holds 20 orders
				return (orders.size() == 20) ? orders.size() : orders.size() + 1;
				}

			// The Boolean class on the SLO and AO columns makes JTable's default renderer draw
			// them as check boxes.
			public Class getColumnClass( int c )
				{
					switch( c )
				    	{
					case 1: return Integer.class;
					case 2: return Integer.class;
					case 5: return Long.class;
					case 6: return Float.class;
					case 7: return Boolean.class;
					case 8: return Boolean.class;
					default:
					    	return Object.class;
				    	}
				}

			// The column is found through its header name in the current language. The stock
			// column is editable on every row, including the blank one where a new stock is typed.
			// Quantity and price are editable only on rows that already hold an order.
			public boolean isCellEditable(int rowIndex, int colIndex) {
			    int col = indexOfHeader(getColumnName(colIndex));
				switch (col) {

				case 2:
					return true;

				case 5:
				case 6:
					if ((rowIndex >= 0) && (rowIndex < orders.size())) {
						return true;
					}
					break;

				}

				return false;
				}

			// The blank row and rows past the list return null for every column. The sequence
			// column is the model row plus one. The sent-time column is blank while sentTime is 0.
			public Object getValueAt(int row, int col)
				{
				Object result = null;
				try {
					int c = col;

					if (orders.size() == 0) return result;

					if (row >= orders.size()) return result;

					PresetOrder order = (PresetOrder) orders.get(row);

					if (order == null) return result;

					switch( c )
				    	{
					case 0: result = " ";break;

					case 1: result = new Integer(row+1);break;

					case 2: result = order.stockCode;break;

					case 3: result =  (order.side == 'B') ? ((language == 1) ? Eng.BUY : Chi.BUY) : " ";break;

					case 4: result =  (order.side == 'A') ? ((language == 1) ? Eng.SELL : Chi.SELL) : " ";break;

					case 5: result = order.quantity; break;

					case 6: result = order.price;break;

					case 7: 	result = order.stopLossOrder;break;

					case 8: result = order.auctionOrder; break;

					case 9: result =  (order.sentTime == 0) ? " " :
												Clock.long2date(order.sentTime) + " " + Clock.time(order.sentTime);
								break;
					}
					return result;
				} catch (IndexOutOfBoundsException e) {
					return result;
				}
				}
				};

	table = new PresetMonTable(this, tableModel);
	final JTableHeader tableHeader = table.getTableHeader();
	tableHeader.setForeground(Color.white);
	tableHeader.setBackground(new Color( 45, 97, 48));

	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

	// Finds the clicked model column from the X position, but takes the order from selectedRow,
	// not from the clicked row.
	table.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent event) {
					try {
						if (table.getRowCount() > 0) {
							TableColumnModel tcm = table.getColumnModel();
							int myCol = tcm.getColumnIndexAtX(event.getX());
							myCol = table.convertColumnIndexToModel(myCol);

							PresetOrder or;


							try {
								// A selectedRow of -1, or the blank row, makes get throw
								// IndexOutOfBoundsException, and the click is then ignored.
								or = (PresetOrder) orders.get(table.convertRowIndexToModel(selectedRow));
							} catch (IndexOutOfBoundsException e) {
								return;
							}

							// An order without a stock code cannot be sent or have its side or
							// flags changed.
							if ((or == null) || (or.stockCode == null)) return;

				    		switch (myCol)
				    			{
				    			// Sends only when the panel is unlocked and validateOrder passes.
				    			// editing stays true while the modify dialog is open and is
				    			// cleared after the switch.
				    			case 0: {// send
				    				if (!locked){
					    				if (validateOrder(or)){
				    						editing = true;
				    						refreshTable();
				    						modifyOrder("" + (table.convertRowIndexToModel(selectedRow)+1), or, orderFrame.isConfirmRequired());
				    					}
				    				}
				    				break;
				    			}
				    			case 3: // buy
				    			{

				    				setSide(or, 'B');

				    				break;
				    			}
				    			case 4: // sell
				    			{
									setSide(or, 'A');
			    				break;
				    			}

				    			// Turning SLO on also clears AO, so updateOrderFlags sees a single
				    			// flag and sets 'S'. Turning it off leaves both flags off, which
				    			// gives 'E'.
				    			case 7: // SLO
				    			{
				    				if (or.stopLossOrder) {
					    				or.stopLossOrder = false;
				    				} else {
				    					or.stopLossOrder = true;
				    					or.auctionOrder = false;
				    				}
				    				updateOrderFlags(or);
				    				break;
				    			}

				    			case 8: // AO
				    			{
				    				if (or.auctionOrder) {
					    				or.auctionOrder = false;
				    				} else {
				    					or.auctionOrder = true;
				    					or.stopLossOrder = false;
				    				}
				    				updateOrderFlags(or);
				    				break;
				    			}

						default:
						{
			    				break;
						}
				    			}
							// This runs for every column that reaches the switch, including
							// columns that do nothing, so each such click ends with a full
							// refresh.
							editing = false;
							refreshTable();
						}

					} catch (Exception e) {
					}
				}
			});

	// Widths are looked up by header name, so columnWidths must stay in header order and the
	// header names must be unique.
	for (int i=0; i<headers.length; i++){
		table.getColumn(headers[i]).setPreferredWidth(columnWidths[i]);
		table.getColumn(headers[i]).setMinWidth(columnWidths[i]);

	}

	new TableRowSorter<TableModel>(tableModel) {

			public final void toggleSortOrder(final int column) {

			if ((getSortKeys().size() > 0)
			  && (getSortKeys().get(0).getSortOrder() == SortOrder.DESCENDING)
			  && (getSortKeys().get(0).getColumn() == column)) {
				setSortKeys(null);
				} else {
					super.toggleSortOrder(column);
				}
			}
		};

	table.setRowHeight(20);
	table.setShowVerticalLines(true);
	table.setShowHorizontalLines(true);

	final JScrollPane tableScroll = new JScrollPane(table);
	// A press on the scroll pane outside the table rows clears the selection.
	tableScroll.addMouseListener(
		new MouseAdapter() {
			public void mousePressed( MouseEvent e)
				{
				table.clearSelection();
				}
			}
		);

	tableScroll.setBackground(UI.PANELBG);

		JScrollBar jsb0 = tableScroll.getVerticalScrollBar();
		JScrollBar jsb1 = tableScroll.getHorizontalScrollBar();
			jsb0.setPreferredSize(new Dimension(12, jsb0.getHeight()));
			jsb1.setPreferredSize(new Dimension(jsb1.getWidth(), 8));

	CLabel.setSize(tableScroll,  600, 140);
	add(tableScroll, BorderLayout.CENTER);
	}

	/**
	 * Takes a view row and converts it to a model row. A negative row does nothing, and a row past
	 * the list prints a message and leaves the list unchanged.
	 */
	private void removeRow(int row){
		if (row < 0) return;

		try {
			orders.remove(table.convertRowIndexToModel(row));
		} catch (IndexOutOfBoundsException e) {
			System.out.println("ioobe1");
			return;
		}


	}

	public final void deleteSelected(){
		try{
			removeRow(selectedRow);

			refreshTable();
		}catch(Exception ex){

		}
	}


	/**
	 * A null value is ignored, so any earlier trx stays in use. The user cached here is what
	 * modifyOrder passes to the dialog.
	 */
	public final void setTrx(IfTRX _trx)
	{

		if (_trx == null) return;

		trx = _trx;

		user = trx.getUser();

		trx.getAC(user);


	}


	/**
	 * Sets or clears selection on every non-null order, including ones already sent; startSend
	 * then sends them in view order.
	 */
	public final void setAllSelected(boolean selected){

		for (int i=0; i<orders.size(); i++){
			try {
				PresetOrder order = (PresetOrder) orders.get(i);
				if (order != null)
					order.selected = selected;
			}catch(Exception e){

			}
		}

		refreshTable();
	}

	/**
	 * Each order becomes the 11 strings from toArray. An order that throws is left out, so the
	 * result can be shorter than the list.
	 */
	public final ArrayList exportOrders(){

		ArrayList exports = new ArrayList();

		try{
			for (int i=0; i<orders.size(); i++){
				try {
					exports.add(((PresetOrder) orders.get(i)).toArray());
				}catch(Exception e){

				}
			}

			return exports;

		}catch(Exception ex){

			return null;
		}
	}

	/**
	 * Appends to the existing orders without clearing them. Each array must follow toArray's index
	 * order. An entry that is too short, has an empty side or state, or has a number that fails to
	 * parse is skipped silently. For example, a price of "-1.0" parses and leaves the price unset
	 * for setSide.
	 */
	public final void importOrders(ArrayList alFromImport){

		for (int i=0; i<alFromImport.size(); i++){
			try{

				String[] po = (String[]) alFromImport.get(i);
				PresetOrder pof = new PresetOrder(po[0]);
				pof.stockName = po[1];
				pof.side = po[2].charAt(0);
				pof.price = Float.parseFloat(po[3]);
				pof.quantity = Long.parseLong(po[4]);
				pof.auctionState = po[5].charAt(0);
				pof.sentTime = Long.parseLong(po[6]);
				pof.lotSize = Long.parseLong(po[7]);
				pof.selected = Boolean.parseBoolean(po[8]);
				pof.stopLossOrder = Boolean.parseBoolean(po[9]);
				pof.auctionOrder = Boolean.parseBoolean(po[10]);
				orders.add(pof);

			}catch(Exception e){
			}
		}

		refreshTable();

	}

	public final void setLocked(boolean lk){

		try{
			this.locked = lk;
			refreshTable();
		}catch(Exception ex){

		}
	}

	/**
	 * Checks stock code, side, price and quantity in that order and reports only the first
	 * failure. A null stock code throws, which gives false with no message.
	 */
	private boolean validateOrder(PresetOrder order){

		try{
			if (order.stockCode.length() <= 0){
				showValidationError("WS", order);
				return false;
			}

			if ((order.side != 'B') && (order.side != 'A')){
				showValidationError("WSD", order);
				return false;
			}

			if (order.price < 0){
				showValidationError("WP", order);
				return false;
			}

			if (order.quantity < 1){
				showValidationError("WQ", order);
				return false;
			}

			return true;

		}catch(Exception ex){

			return false;
		}
	}

	/**
	 * An unknown type leaves the message empty, and that empty text is still appended to the
	 * frame.
	 */
	private void showValidationError(String type, PresetOrder order){

		String msg = "";
		try{
			if (type.equals("WP")){
				if (language == 2)
					msg = "#" + order.stockCode + " 價錢不正確";
				else
					msg = "#" + order.stockCode + " Invalid Order Price";
			}else if (type.equals("WQ")){
				if (language == 2)
					msg = "#" + order.stockCode + " 數量不正確";
				else
					msg = "#" + order.stockCode + " Invalid Order Qty";
			}else if (type.equals("WS")){
				if (language == 2)
					msg = "請輸入股票號碼";
				else
					msg = "Please enter stock code";
			}else if (type.equals("WSD")){
				if (language == 2)
					msg = "請揀選買入或沽出";
				else
					msg = "Please choose BUY or SELL";
			}

			orderFrame.appendMessage(msg, 'R');
		}catch(Exception ex){

		}
	}

	/**
	 * Compares against the current headers only, so a name from the other language returns -1.
	 */
	int indexOfHeader(String name){

        String colName = name;
        for (int i=0; i<headers.length; i++){
                if (headers[i].equals(colName))
                        return i;
        }

        return -1;
	}

	static void printMessage(PresetMon mon, String text) {
		System.out.println(text);
	}

	static void removeRow(PresetMon mon, int row) {
		mon.removeRow(row);
	}

	/**
	 * Ignores a null or empty stock. A null order is created and appended; its price of -1 and
	 * blank side still need setSide. Lot size and name are filled only when trx is set.
	 */
	static void addStock(PresetMon mon, String stock, PresetOrder order) {
		if (stock != null && stock.length() != 0) {
			try {
				if (order == null) {
					order = mon.new PresetOrder(stock);
					mon.orders.add(order);
				}
				if (mon.trx != null) {
					mon.trx.requestStock(stock);
					mon.trx.getDynamiRoot(stock);
					StaticInfo si = mon.trx.getStaticInfo(order.stockCode);
					mon.orderFrame.toFront();
					if (si != null) {
						order.lotSize = si.maxLot;
						order.stockName = si.sector;
					}
				}
				return;
			} catch (NumberFormatException e) {
				System.out.println("addStock.nfe: " + e.getMessage());
				return;
			} catch (Exception e) {
				System.out.println("PresetMon.addStock.e: " + e);
				return;
			}
		}
	}

	static void showValidationError(PresetMon mon, String type, PresetOrder order) {
		mon.showValidationError(type, order);
	}

	/**
	 * The modifying flag blocks a second dialog while one is open. The dialog reopens until both
	 * the lot check and the spread check pass, carrying the typed password between attempts;
	 * cancelling returns at once. Only the dialog's quantity and price are passed to trx.go, and
	 * the order's own fields are left unchanged.
	 */
	private void modifyOrder(String seqStr, PresetOrder order, boolean pswConfirm){
		if (modifying) return;
		modifying = true;
		int qty = 0;
		float price = 0;
		int theMode = mode;
		boolean result1 = false;
		boolean result2 = false;
		String pswd = "";


		try {


			while (!result1 || !result2) {
				OrderEntryDialog oeDialog = new OrderEntryDialog(trx.getMainFrame(), "更改 Modify ",  theMode, 'M');
                oeDialog.setDb(trx.getDB());
                oeDialog.setLanguage(language);
				oeDialog.applyFont(font);
				if (theMode == 2) {
					if (trx.isSaveTxPasswd()) {
						oeDialog.setPassword(trx.getTxPasswd());
					} else {
						oeDialog.setPassword(pswd);
					}
				}

      			oeDialog.showOrder(order.side, ""  + order.quantity, "" + order.price, order.stockCode, user);

				qty = oeDialog.getQty();
				price = oeDialog.getPrice();

				if (theMode == 2) {
					pswd = oeDialog.getPassword();
				}
				oeDialog.dispose();


				if (oeDialog.isCancelled()) {
					modifying = false;
					table.clearSelection();
					return;
				}

				result1 = trx.isLotValid(order.stockCode, qty, order.side);
				// An auction order at price 0 has no spread to check.
				result2 = (price == 0 && order.auctionState == 'A') || trx.isSpreadValid(order.stockCode, price);

				// A zero or negative quantity, or a negative price, fails even if trx accepts it.
				if (qty <= 0) result1 = false;
				if (price < 0) result2 = false;
				if (!result1) {
					showValidationError("WQ", order);
				}
				if (!result2) {
					showValidationError("WP", order);
				}
			}

			if (theMode == 2) {
				trx.setTxPasswd(pswd);
			}

			// result1 is reused for the send result; sentTime and the message are set only when
			// trx.go returns true.
			result1 = trx.go(trx.getUser(), trx.getAC(trx.getUser()), order.stockCode, order.side, price, qty, order.auctionState, true, 5, trx.getMainFrame(), "JavaPresetOrder");

	      if (result1) {
	      		order.sentTime = System.currentTimeMillis() - trx.getTimeDiff();
	           	orderFrame.appendMessage(UI.newOrderMsg(trx.getUser(), order.stockCode, order.side, price, qty, language, theMode), 'B');
			}

		} catch (Exception e) {
        }

		// This is reached after a send, after a failure or after a caught exception, so the
		// selection is always cleared and the modifying guard is always released. The cancel path
		// does both itself before returning.
		table.clearSelection();

		modifying = false;
	}

	/**
	 * Being an inner class, an order is created from a panel instance (mon.new PresetOrder). The
	 * defaults are: price -1 (unset), side ' ' (fails validation) and auctionState 'E'.
	 */
	final class PresetOrder
		{
			public String stockCode = null;
			public String stockName = null;
			public char side = ' ';
			public float price = -1;
			public long quantity = 0;
			public char auctionState = 'E';
			public long sentTime=0;
			public long lotSize = 0;
			public boolean selected = false;
			public boolean stopLossOrder = false;//SLO
			public boolean auctionOrder = false; //AO

			public PresetOrder(String sc){
				stockCode = sc;
			}

			public final Object clone()
				{
				try
					{
						PresetOrder result = (PresetOrder) super.clone();

						return result;
					}
				catch (Exception e)
					{
						return null;
					}
			}

			/**
			 * The index order here must match what importOrders reads. For example, the default
			 * price is written as "-1.0" and a null stock name is stored as null.
			 */
			public final String[] toArray(){
				try{
					String[] os = new String[11];
					os[0] = stockCode;
					os[1] = stockName;
					os[2] = "" + side;
					os[3] = "" + price;
					os[4] = "" + quantity;
					os[5] = "" + auctionState;
					os[6] = "" + sentTime;
					os[7] = "" + lotSize;
					os[8] = Boolean.toString(selected);
					os[9] = Boolean.toString(stopLossOrder);
					os[10] = Boolean.toString(auctionOrder);

					return os;
				}catch(Exception e){
					return null;
				}
			}


		}

}
