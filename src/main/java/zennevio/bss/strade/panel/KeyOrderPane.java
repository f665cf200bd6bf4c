/*
 * Keeps a table of hotkey order rules that the user can edit and toggle, and turns a key press
 * into one order for a given stock. Each rule is held twice: in the hotkeys list, in table row
 * order, and in hotkeyMap, keyed by its letter. Adding, changing, removing and importing rules
 * update both, so that a key press finds the same rule the table shows. onHotkeyPressed looks the
 * letter up in hotkeyMap and, if the rule is active, sendOrder reads price, depth, lot size and
 * holdings from trx, works out a price and quantity, and passes the order back to trx. setMode
 * switches the labels between English (mode 1) and Chinese (mode 2), and every message method
 * picks its text by the same mode.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.mdf.XoOrder;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.frames.KeySetFrame;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.HeaderRenderer;
import zennevio.bss.tools.HotkeyObj;
import zennevio.bss.tools.NumberTextField;
import zennevio.bss.tools.OrderConfirmDialog;
import zennevio.bss.tools.OrderEntrySettingPanel;
import zennevio.bss.tools.PosQuantityTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import trade.StaticInfo;

public class KeyOrderPane extends JPanel{
	
	//models
	private AbstractTableModel model;
	//components
	JTable table;
	DefaultCellEditor numberEditor;
	DefaultCellEditor quantityEditor;
	DefaultCellEditor textEditor;
	/**
	 * sideEditor and priceEditor wrap the two combos that setMode empties and refills when the
	 * language changes.
	 */
	DefaultCellEditor sideEditor;
	DefaultCellEditor priceEditor;	
	private KeySetFrame frame;
	private JLabel notice = new JLabel(Chi.NOTXPWD, JLabel.CENTER);
	private JButton setBtn = new JButton("設定");
	private JCheckBox autoBox = new JCheckBox(Chi.AUTO, false);
	ImageIcon buyIcon = new ImageIcon(Commander.class.getResource("/boxE.gif"));
	ImageIcon sellIcon = new ImageIcon(Commander.class.getResource("/boxF.gif"));
	LineBorder testBorder = new LineBorder(Color.yellow);
	LineBorder highlightBorder = new LineBorder(new Color(255, 255,90), 3);
	LineBorder resetBorder = new LineBorder(UI.DOWN);
	LineBorder okBorder = new LineBorder(UI.UP);
	LineBorder quoteBorder = new LineBorder(UI.PLAIN);
	Color insetColor = new Color(190,141,141);
	Color darkColor = new Color(71,94,126);
	Color lightColor = new Color(90,118,160);
	/**
	 * Stays null until setTrx gets a non-null value, and sendOrder rejects every press with
	 * CANNOTHANDLE until then.
	 */
	private IfTRX trx = null;
	/**
	 * True only while refresh fires the table-data-changed event.
	 */
	boolean refreshing = false;
	/**
	 * Set while sendOrder builds an order, so that a second press arriving meanwhile returns at
	 * once. Each early exit clears it, and so does the end of sendOrder.
	 */
	private boolean sending = false ;
	Font font= UI.PLAIN12;
	/**
	 * 1 selects the English labels and 2 the Chinese ones; any other value leaves the labels
	 * unchanged in setMode and yields empty messages.
	 */
	private int mode = 2;
	/**
	 * selectedRow is a view row index, with -1 meaning none; it is converted to a model index
	 * before it is used to index hotkeys.
	 */
	int editRow = -1, selectedRow = -1;
	private String user = "";
	/**
	 * Limits that validateOrder enforces: spread within plus or minus 9 ticks, market percent up
	 * to 1000, and transaction amount up to 10,000,000.
	 */
	int spreadLimit = 9;
	int marketQtyLimit = 1000;
	int trxAmountLimit = 10000000;
	private JComboBox sideCombo = null;
	/**
	 * Chinese side labels; in mode 1 setMode fills the side combo from sideCodes instead.
	 */
	private String[] sideNames = new String[] {"買入", "沽出"};
	private String[] sideCodes = new String[] {"BUY", "SELL"};
	private JComboBox priceCombo = null;
	/**
	 * Array index equals priceType: 0 is best bid, 1 is best ask, 2 is nominal. getValueAt and
	 * showOrderError index these arrays directly.
	 */
	public String[] priceNamesZh = new String[] {"最佳買入價", "最佳沽出價", "現價"};
	public String[] priceNamesEn = new String[] {"Best Bid", "Best Ask", "Nominal"};
	
	/**
	 * hotkeys holds HotkeyObj rows in model order; hotkeyMap maps key strings to the same objects
	 * for lookup on a key press.
	 */
	ArrayList hotkeys = new ArrayList(20);
	HashMap hotkeyMap = new HashMap();
	String[] columnNames;
	/**
	 * Index-aligned with the column name arrays, one width per column for the ten columns.
	 */
	private int[] columnWidths = new int[]{30,80,60,80,80,80,80,90,100,40};
	private String[] columnNamesZh = new String[] {"啟動", "快速鍵(A-Z)", "買/沽",
			"價錢", "價錢跳格", "餘下數量(%)", "市場數量(%)", "不足1手為1手", "每宗交易金額", "特別"};			
	private String[] columnNamesEn = new String[] {"On", "Hotkey(A-Z)", "Buy/Sell",
			"Price", "Spread", "Residual Qty(%)", "Market Qty(%)", "As one hand", "Trx Amount per order", "Special"};	
	

	/**
	 * Creates the combos before buildTable so that setMode and applyFont can use them later.
	 * priceCombo starts with the Chinese names to match the default mode 2.
	 */
	public KeyOrderPane(KeySetFrame frame){
		
		this.frame = frame;
		setLayout(new BorderLayout());
		//editor	
		numberEditor = new DefaultCellEditor(new NumberTextField());
		quantityEditor = new DefaultCellEditor(new PosQuantityTextField());
		DefaultCellEditor percentEditor = new DefaultCellEditor(new FloatTextField());
		textEditor = new DefaultCellEditor(new JTextField());
		sideCombo= new JComboBox(sideNames);
		sideEditor = new DefaultCellEditor(sideCombo);
		priceCombo = new JComboBox(priceNamesZh);
		priceEditor = new DefaultCellEditor(priceCombo);
		buildTable();
	}

	/**
	 * Works from each column's model index, so columns the user has dragged keep the right label.
	 * Model columns 1, 4, 6 and 7 get a header tooltip, and the rest get a plain renderer. Any
	 * exception is swallowed.
	 */
	private void updateHeaders() {
		try{
			Enumeration columns = table.getColumnModel().getColumns();
			TableColumn column;
			String tooltip;
			while (columns.hasMoreElements()) {
				column = (TableColumn) columns.nextElement();						
				column.setHeaderValue(model.getColumnName(column.getModelIndex()));
				tooltip = null;
				switch (column.getModelIndex()){
				case 1:
					tooltip = "可輸入A至Z任何一個英文字母，大細階沒有分別";
					break;
				case 4:
					tooltip = "向上跳格為正數，向下跳格為負數";
					break;
				case 6:
					tooltip = "只提供給即成盤";
					break;
				case 7:
					tooltip = "依據市場數量(%)計算落盤數量後，若有餘數便當一手處理";
					break;
				}
				if (tooltip == null) column.setHeaderRenderer(new HeaderRenderer(Color.white,new Color(49,104,152),font));
				else column.setHeaderRenderer(new HeaderRenderer(Color.white,new Color(49,104,152),font, tooltip));
			}				
			// Header values and renderers are set directly on the columns, so the header is
			// repainted to show them.
			table.getTableHeader().repaint();
		}catch(Exception e){}
	}		
	
	/**
	 * Changing columnNames changes what the model reports as column names. updateHeaders then
	 * pushes the new names into the existing table columns.
	 */
	public final void setMode(int mode){
		this.mode = mode;
		// Defaults are the Chinese names, so for a mode other than 1 or 2 the combos are refilled
		// in Chinese while columnNames stays as it was.
		String[] sn = sideNames;
		String[]pn = priceNamesZh;
		switch(this.mode){				

		case 1:						
			columnNames = columnNamesEn;
			sn= sideCodes;
			pn = priceNamesEn;
			break;
		case 2:				
			columnNames = columnNamesZh;
			sn = sideNames;
			pn= priceNamesZh;
			break;
		default:
			break;
		}


		sideCombo.removeAllItems();
		try {
			for (int i = 0; i < sn.length; i++) {
				sideCombo.addItem(sn[i]);
			}
		} catch (Exception e) {
		}
		priceCombo.removeAllItems();
		try{
			for (int i = 0; i < pn.length; i++) {
				priceCombo.addItem(pn[i]);
			}
		}catch (Exception e) {}

		updateHeaders();
	}
	
	/**
	 * Rebuilds the header renderers through updateHeaders, because each renderer holds the font it
	 * was created with.
	 */
	public final void applyFont(Font f){
		font = f;
		notice.setFont(font);		
		sideCombo.setFont(font);
		priceCombo.setFont(font);
		table.setFont(font);				
		updateHeaders();
	}
	
	/**
	 * Steps: check inputs, take the base price, move it by the spread in ticks, work out a
	 * market-based quantity, then a side-specific quantity, check confirmation and price warnings,
	 * and send. Side 'A' is a sell and 'B' a buy. Every rejection shows a code through
	 * showOrderReject and clears sending before it returns.
	 */
	private synchronized void sendOrder(HotkeyObj hko, String stock) {
		try{
			if (hko == null || stock == null || trx == null) {
				showOrderReject("CANNOTHANDLE");
				return;
			}
			// Returns quietly, with no message, when an order is already being built.
			if (sending) return;		
			sending = true;	
			trx.requestStock(stock);
						
			float theoP = 0, spread = 0;
			long theoQ = 0, resCal = 0, marketQty = 0;
			String log = "[" + hko.key + "#" + stock + "] ";
			XoOrder[] askOrderList = null, bidOrderList= null;
			DynamiRoot droot = trx.getDynamiRoot(stock);
			StaticInfo sroot = trx.getStaticInfo(stock);
			float[] tickList;
			if (droot == null) {
				showOrderReject("NODYNAMIROOT");
				sending = false;
				return;
			}
			// A missing StaticInfo leaves lotSize at 0 and rejects with NOLOTSIZE. This also keeps
			// the later modulo by lotSize from dividing by zero.
			long lotSize = 0;
			if (sroot != null) lotSize = sroot.boardLot;
			if (lotSize <= 0) {
				showOrderReject("NOLOTSIZE");
				sending = false;
				return;
			}
			
			// The depth lists are read only when a market percent is set. An empty list stays
			// null, which later rejects with NOPARAMETER.
			if (hko.marketPercent > 0) {//需要取市場數量
				if (droot.xoAsk != null && droot.xoAsk.orders.length > 0)
					askOrderList = droot.xoAsk.orders;
				if (droot.xoBid != null && droot.xoBid.orders.length > 0)
					bidOrderList = droot.xoBid.orders;
			}
									
			// 計算掛盤價
			switch (hko.priceType) {
			// Prices arrive in thousandths, so a bestPrice_d3 of 12340 gives theoP 12.34.
			case 0://best bid
				if (droot.xoBid != null && droot.xoBid.bestPrice_d3 != 0) {
					theoP = droot.xoBid.bestPrice_d3 / 1000F;
					
					// For a sell at best bid, the market quantity is the sum of numberOfShares
					// over bid entries 0 to |spread|. For example, spread -2 sums three entries.
					// Indices past the end of the list are skipped.
					if (hko.marketPercent > 0 && hko.side == 'A') {//需要市場數量指令又係SELL，需要計市場數量
						// 計市場總數量由0 up to user have selected
						if (hko.spread > 0 || bidOrderList == null) {//向上跳
							showOrderReject("NOPARAMETER");
							sending = false;
							return;
						} else {
							for (int i = 0; i <= Math.abs(hko.spread); i++) {
								if (i < bidOrderList.length)
									marketQty = marketQty + bidOrderList[i].numberOfShares;
							}
						}
					} 
				}else {
					showOrderReject("NOMARKETPRICE");
					sending = false;
					return;
				}
				break;
			case 1://best ask
				if (droot.xoAsk != null && droot.xoAsk.bestPrice_d3 != 0) {
					theoP = droot.xoAsk.bestPrice_d3 / 1000F;

					// Mirror of the best-bid case: a buy at best ask sums ask entries 0 to
					// |spread|, and a negative spread is refused.
					if (hko.marketPercent > 0 && hko.side == 'B') {//需要市場數量又係BUY,需要計市場數量
						// 計市場總數量由0 up to user have selected
						if (hko.spread < 0 || askOrderList == null) {//向下跳
							showOrderReject("NOPARAMETER");
							sending = false;
							return;
						} else {
							for (int i = 0; i <= Math.abs(hko.spread); i++) {
								if (i < askOrderList.length)
									marketQty = marketQty + askOrderList[i].numberOfShares;
							}
						}
					} 
				}else {
					showOrderReject("NOMARKETPRICE");
					sending = false;
					return;
				}
				break;
			case 2://nominal
				// Nominal price leaves marketQty at 0, so the market percent adds no quantity.
				if (droot.xn != null && droot.xn.nominalPrice_d3 != 0) {
					theoP = droot.xn.nominalPrice_d3 / 1000F;
					marketQty =0;
				}else {
					showOrderReject("NOMARKETPRICE");
					sending = false;
					return;
				}
				break;
			}
			// From here on, spread holds the final order price, not a tick count.
			if (hko.spread == 0) spread = theoP; 
			else {
				boolean goUp = false; //向下
				if (hko.spread > 0) goUp = true; //向上
				int steps = Math.abs(hko.spread);
				// Asks trx for steps+1 prices starting from theoP in the chosen direction and uses
				// the one at index steps. For example, spread -2 asks for three prices and takes
				// the third. A shorter list rejects with NOPRICELIST.
				tickList = trx.getPriceRange(stock, theoP, goUp, steps + 1);				
				if (tickList.length < steps + 1) {
					showOrderReject("NOPRICELIST");
					sending = false;
					return;				
				}
				spread = tickList[steps];								
			}							
						
			// calculation resQty
			if (hko.marketPercent > 0 && marketQty > 0) {
				//cal market, and then round it
				float market = marketQty * hko.marketPercent / 100L;
				// marketQty * marketPercent / 100L is integer division on longs, done before the
				// float conversion. Example: 12,345 shares at 50 percent gives 6172. With a lot of
				// 1000 the remainder is 172, so resCal becomes 6000, or 7000 when asOneHand adds a
				// lot for the remainder.
				resCal = Math.round(market);
				long mod = resCal%lotSize;
				resCal = resCal - mod;
				//resCal is the qty
				if (hko.asOneHand && mod >0) { //if extra every lot is yes
					resCal = resCal + lotSize;
				}
			}
			
			// If marketPercent is set but marketQty came out as 0, resCal stays 0. The min below
			// then gives 0, and the order fails with LESSONELOT.
			switch (hko.side){
				case 'A':
					//check user have enough holding
					long have = 0;
					// Sells are limited to the user's current holding; with no holding the order
					// is rejected before any quantity is worked out.
					have = trx.getOnHandQTY(trx.getUser(), stock);
					if (have <= 0) {
						showOrderReject("SHORTSELL");
						sending = false ;
						return;
					}
					long resQTY = 0;
					// Holding times residual percent, with integer division, rounded down to whole
					// lots. Example: 5,300 shares at 50 percent gives 2650, which becomes 2000
					// with a lot of 1000.
					long floatRound = Math.round(have * hko.residualPercent / 100L);
					if (floatRound %lotSize ==0) resQTY = floatRound;
					else {
						long mod = floatRound % lotSize;
						floatRound = floatRound -mod;
						resQTY = floatRound ;
					}
					
					// With both percents set, the smaller of the two quantities is used. A
					// residual percent of 0 or less always ends in RESQTYPERNEED. A residual
					// percent alone uses resQTY.
					if (hko.marketPercent > 0 && hko.residualPercent>0) {
						//有得計就比較
						theoQ = Math.min(resQTY, resCal);
					}else if (hko.marketPercent > 0 || hko.residualPercent<=0){
						
						if (hko.residualPercent <= 0) {//sell 時需要用餘數落單
							showOrderReject("RESQTYPERNEED");
							sending = false;
							return;
						}
						
						showOrderReject("NOPARAMETER");
						sending = false;
						return;
					}else {//不計市場只計%
						theoQ = resQTY;
					}
					
					// The quantity must reach at least one board lot.
					if (theoQ < lotSize) {
						showOrderReject("LESSONELOT");
						sending = false;
						return;
					}
					
					// The quantity may not exceed the holding.
					if (theoQ > have) {
						showOrderReject("SHORTSELL");
						sending = false ;
						return;
					}
					
					break;
				case 'B':
					//calculation quantity
					long trx =0;
					if (hko.trxAmount > 0) {
						// The amount divided by the order price is truncated and then rounded down
						// to whole lots. Example: 100,000 at 12.34 gives 8103, which becomes 8000
						// with a lot of 1000.
						long divide = (long)(hko.trxAmount / spread);
						long mod = divide %lotSize;
						trx = divide -mod;
					}
					// With both the market percent and the amount set, the smaller quantity is
					// used. With only the market percent, or no amount, the order is rejected.
					// With only the amount, its quantity is used.
					if (hko.marketPercent > 0 && hko.trxAmount > 0) {
						//有得計就比較
						theoQ = Math.min(trx, resCal);
					}else if (hko.marketPercent > 0 || hko.trxAmount <= 0){
						showOrderReject("NOPARAMETER");
						sending = false;
						return;
					}else {//不計市場只計交易量
						theoQ = trx;
					}
					
					if (theoQ < lotSize) {
						showOrderReject("LESSONELOT");
						sending = false;
						return;
					}
					
					break;
				default:					
			}
			
			// order type
			char ot;
			if (hko.special) {// special
				ot = 'S';
			} else ot = 'E';// Enhanced

			// Confirmation is on by default. It is turned off only when the entry settings have
			// confirmation off and the order value is below their threshold amount.
			boolean oConf = true;//always ask
			double orderAmount = (double) spread * theoQ;
			OrderEntrySettingPanel obj = trx.getEntrySettingObj();
			String reason = "JavaHotkey";
			
			// On this path the price is first checked against the current bid and ask values. The
			// reason tag sent with the order changes to JavaHotkeyNC.
			if (obj!=null && !obj.isOrderConfSetting() && orderAmount < obj.getConfOrderAmt()){
				float[] priceBidAsk = OrderConfirmDialog.getBidAskPrices(droot, hko.side);
				if (priceBidAsk == null){
					showOrderReject("NODYNAMICPRICE");
					sending = false;
					return;
				}
				// A failed price-warning check returns without a reject message of its own.
				if (!trx.passWarningPrice(spread, hko.side, priceBidAsk[0], priceBidAsk[1], priceBidAsk[2])) {
					sending = false;
					return;
				}
				oConf= obj.isOrderConfSetting();
				reason = "JavaHotkeyNC";
			}
			
			// The fixed arguments 2 and the main frame go to trx as they are. The returned flag
			// decides whether the success message is shown.
			boolean ark = trx.sendOrderClt(hko.key, trx.getUser(),
										  trx.getAC(trx.getUser()), stock,
										  hko.side, spread, theoQ, ot, 
										  oConf, 2, trx.getMainFrame(),reason);
			
			if (ark) {
				
				String msg = "";
				switch (hko.side) {
				case 'A':
					if (this.mode == 2)msg = "\u600f\u901f\u9375"+ hko.key+": 沽出(";
					else msg = "Hotkey "+ hko.key+": Sell(";
					break;
				case 'B':
					if (this.mode == 2)msg = "\u600f\u901f\u9375"+ hko.key+": 買入(";
					else msg ="Hotkey "+ hko.key+": Buy(";
					break;
				}
				// After the switch, trx once again names the field, not the local quantity. The
				// message shows the side, stock, quantity and the final price.
				msg = msg + stock + ") " + UI.toQty1(theoQ) + " $" + spread;
				if (trx!=null) trx.showMessage(msg, 3);
			}
			
		}catch(Exception ex){
			// Any exception ends with a log line, and execution falls through to clear sending.
			UI.printIt("KeyOrderPane.sendOrder.e: "+ex);
		}
		// Reached on the normal path and after an exception; each early return has already cleared
		// the flag itself.
		sending=false;
	}
	
	public final synchronized void refresh() {
		refreshing = true;	
		model.fireTableDataChanged();
		refreshing = false;
	}

	private void buildTable() {
		// Must be set before the model and the width loop run, because the column count and names
		// are read from it.
		columnNames = columnNamesZh;
		model = new AbstractTableModel() {
		
			public String getColumnName(int column) {
				if(column >= 0) return columnNames[column];
				return "";
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			// Shows one extra empty row after the rules until the list holds 20 entries.
			public int getRowCount() {
				if (hotkeys.size()==20) return hotkeys.size();
				else {
					
					return hotkeys.size()+1;
				}
			}

			// Columns 0, 7 and 9 are Boolean, so the table draws them as check boxes. Columns 4 to
			// 6 are Integer, but getValueAt may return strings such as "+3" or "--" for them.
			public Class getColumnClass(int columnIndex) {
				   switch(columnIndex){       			   
					   case 0: 
					   case 7: 
					   case 9:
						   return Boolean.class;
					   case 4:
					   case 5:
					   case 6: 
						   return Integer.class;
					   default:
						   return Object.class;
				   }      
			} 	
			
	
		    // Finds the column by its header text in columnNames. Column 1 can be edited unless
		    // the rule is active, which includes the empty row. Columns 2 to 6 and 8 can be edited
		    // only on existing inactive rows. Buy rows lock column 5 and allow column 6 only at
		    // best ask. Sell rows lock column 8 and allow column 6 only at best bid. Columns 0, 7
		    // and 9 are never edited here; clicks toggle them instead.
		    public boolean isCellEditable(int row, int col){
		    	int column = -1;
		    	//get the right location of column name for this function. Since ordercolumn can be shift while we setLanguage to the table;
		    	for (int i =0;i<columnNames.length;i++){
		    		if (columnNames[i].equals(getColumnName(col))) {
		    			column = i;
		    			break;
		    		}
		    	}
		    	
		    	try{
		    		
		    		HotkeyObj obj = null;
		    		if (row >= 0 && row < hotkeys.size()) obj = (HotkeyObj) hotkeys.get(row);
		    		
		    		switch(column){
			    		case 1:
			    			if (obj!=null && obj.active) return false;
			    			return true;
			    		case 2:
			    		case 3:
			    		case 4: 
			    		case 5: 
			    		case 6:
			    		case 8: 
			    			// The empty row past the list cannot take these values until a key has
			    			// created the rule.
			    			if (row < 0 || row>=hotkeys.size()) return false;
			    			if (obj==null) return true;
			    			if (!obj.active){
			    				if (obj.side == 'B'){
			    					switch(column){
						    			case 5: return false;
						    			case 6: if (obj.priceType==1) return true;//ask
						    				return false;
						    			default: return true;
			    					}
			    				}else if (obj.side=='A'){
			    					switch(column){
						    			case 6: if (obj.priceType==0)return true;//best bid
						    				return false;
						    			case 8: return false;
						    			default: return true;	
			    					}
			    				}		    				
			    				return true;
			    			}
			    			return false;	    			
		    			default: return false;
		    		}
		    	}catch(Exception e){}
		    	return false;
		    }
		
			// The empty row, and any row past the list, gives null for every column.
			public Object getValueAt(int row, int col) {
				try {
					Object value = null;
					if (hotkeys.size() == 0) return value;
					if (row>=hotkeys.size()) return value;
					HotkeyObj obj = (HotkeyObj) hotkeys.get(row);
					if (obj == null) return value;					
		    		switch (col) {	    				    			
		    			case 0: return obj.active; //on
		    			case 1: return obj.key; //key
		    			case 2: //side
		    				if (obj.side == 'B') 
		    					if (mode == 1) return Eng.BUY;
		    					else return Chi.BUY;
		    				else if (obj.side == 'A') 
		    					if (mode == 1) return Eng.SELL;
		    					else return Chi.SELL;
		    				return "";
		    			case 3: //price
			    			if (obj.priceType < 0 || obj.priceType > 2) return "";
		    				if (mode == 2) return priceNamesZh[obj.priceType];
			    			else return priceNamesEn[obj.priceType];
		    			case 4:
		    				if (obj.spread > 0) return "+"+obj.spread; 
		    				return obj.spread; //spread
		    			case 5: 
		    				// A value of -1 means the field is unset and is shown as "--". A
		    				// positive spread gets a leading "+".
		    				if (obj.residualPercent == -1) return  "--";
		    				return obj.residualPercent; //res
		    			case 6: //mkt qty
		    				if (obj.marketPercent == -1) return  "--";
		    				return obj.marketPercent;
		    			case 7: return obj.asOneHand; //as one hand
		    			case 8:
		    				if (obj.trxAmount == -1) return  "--";
		    				return  UI.toQty2(obj.trxAmount);
		    			case 9: return obj.special;
		    		}
				} catch (IndexOutOfBoundsException e) {
				}
				return null;
			}			
		};
		
		table = new KeyOrderPaneTable(this, model);
	
		JTableHeader header = table.getTableHeader();
		header.setForeground(Color.white);
		header.setBackground(new Color(49,104,152));
		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Finds the rule from selectedRow, not from the clicked point, and finds the column from
		// the click's x position. Column 0 switches the rule on only if validateOrder passes, and
		// switches it off freely. Columns 7 and 9 toggle only on inactive rules. Clicking any
		// other column of an active rule reports TURNOFF. Each handled click ends with refresh.
		table.addMouseListener(new MouseAdapter(){
			public final void mouseClicked (MouseEvent e) {
				try{
					if (table.getRowCount()<=0) return;
					
					TableColumnModel columnModel = table.getColumnModel();
	            	int viewColumn = columnModel.getColumnIndexAtX(e.getX());
				    int column = table.convertColumnIndexToModel(viewColumn);
					HotkeyObj hko;
					
					try{
						// With no selection (-1), or with the empty row selected, get throws
						// IndexOutOfBoundsException and the click is ignored.
						hko = (HotkeyObj) hotkeys.get(table.convertRowIndexToModel(selectedRow));
					}catch(IndexOutOfBoundsException ex){return;}
					if (hko==null || hko.key == null) return;
					
					switch(column){
						case 0:
							if (hko.active) {//要關此怠速鍵
								hko.active = false;
							} else {
								if (validateOrder(hko)) hko.active = true;
							}
								
							break;
						case 7:
							if (hko.active) {
								showOrderError("TURNOFF", hko);
								return;
							} else {
								// asOneHand only applies to a market quantity, so without a market
								// percent it is forced off.
								if (hko.marketPercent==-1) {//mkt qty has no value
									hko.asOneHand = false;
									return;								
								} else if (hko.asOneHand) {
									hko.asOneHand = false;
								} else {
									hko.asOneHand = true;
								}
							}							
							break;							
						case 9:
							if (hko.active) {
								showOrderError("TURNOFF", hko);
								return;
							} else {
								if (hko.special) hko.special = false;
								else {
									hko.special =true;
								}
							}
							break;
						default:
							if (hko.active) {
								showOrderError("TURNOFF", hko);
								return;
							} 
							break;
					}
	
					refresh();
				}catch(Exception ex){}
				
			}// end of mouseClicked
			
		});//end of table mouse listener
	
		//set column width
		for (int i = 0; i < columnNames.length; i++) {
			// Columns are found by header text, which at this point is always the Chinese set
			// chosen in buildTable.
			table.getColumn((columnNames[i])).setPreferredWidth(columnWidths[i]);
			table.getColumn((columnNames[i])).setMinWidth(columnWidths[i]);
		}																											
	
		table.setRowHeight(20);
		table.setShowVerticalLines(true);
		table.setShowHorizontalLines(true);
		JScrollPane sp = new JScrollPane(table);
		// Pressing in the scroll pane outside the table rows clears the selection, which also
		// disables click toggles and deleteSelected.
		sp.addMouseListener(new MouseAdapter(){
			public final void mousePressed(MouseEvent me){
				table.clearSelection();
			}
		});
		sp.setBackground(UI.PANELBG);
		JScrollBar vScroll = sp.getVerticalScrollBar();
		JScrollBar hScroll = sp.getHorizontalScrollBar();
		vScroll.setPreferredSize(new Dimension(12, vScroll.getHeight()));
		hScroll.setPreferredSize(new Dimension(hScroll.getWidth(), 8));
		CLabel.setSize(sp, 700,200);
		add(sp, BorderLayout.CENTER);
	}

	/**
	 * Removes the map entry first, using the row's key, then the list entry. Negative or
	 * out-of-range rows are ignored.
	 */
	private void removeRow(int row){
		if (row<0) return;
		try{
			HotkeyObj sn = (HotkeyObj) hotkeys.get(table.convertRowIndexToModel(row));
			if (sn != null) hotkeyMap.remove(sn.key);
			hotkeys.remove(table.convertRowIndexToModel(row));
		}catch (IndexOutOfBoundsException ex)  {
		}
	}

	public final void deleteSelected(){
		try {
			removeRow(selectedRow);
			refresh();
		} catch (Exception ex) {}
	}

	/**
	 * Accepts exactly one letter that is not already in hotkeyMap in upper case.
	 * Character.isLetter accepts any Unicode letter, for example accented ones. On failure the
	 * reason goes to frame.appendMessage in the current language.
	 */
	private boolean validateHotkey(String key){
		boolean ok = false;
		String msg = "";
		try{
			if(key==null || key.length()!=1) {
				if (this.mode ==2) msg = "請輸入快速鍵";
				else msg = "Please input hotkey";
			}else if (!Character.isLetter(key.charAt(0))) {
				if (this.mode ==2) msg = "快速鍵為英文字母A至Z";
				else msg = "Hotkey as letter A to Z";
			}else if (hotkeyMap.containsKey(key.toUpperCase())) {
				if (this.mode ==2) msg = "已選用，請選擇其他。";
				else msg = "Please select another";
			}else{
				ok = true;
			}			
		}catch (Exception ex){}
		
		if (!ok) this.frame.appendMessage(msg, 'R');
		return ok;			
	}
	
	/**
	 * A null argument is ignored and the previous trx is kept. Otherwise the user name is cached.
	 */
	public final void setTrx(IfTRX trx) {
		if (trx != null) {
			this.trx = trx;
			user = this.trx.getUser();
			this.trx.getAC(user);
		}
	}
	
	/**
	 * One string array per rule, from toStringArray, in table order. A rule that throws is
	 * skipped.
	 */
	public final ArrayList exportSettings(){
				
		try{
			ArrayList result= new ArrayList();
			HotkeyObj hko;
			for (int i=0;i<hotkeys.size();i++){//every hotkey
				try{
					hko = (HotkeyObj) hotkeys.get(i);
					result.add(hko.toStringArray());
				}catch(Exception ex){}
			}
			return result;
		}catch(Exception ex){ return null;}
	}

	/**
	 * Appends to the existing rules and does not replace them. Each row needs ten fields: key,
	 * side character, price type ("bestBid", "bestAsk" or an integer), spread, residual, market,
	 * amount, asOneHand, special and active. A malformed row is skipped silently. The key is
	 * stored as given, and the active flag is restored without calling validateOrder.
	 */
	public final void importSettings(ArrayList list){		
		HotkeyObj sn ;
		for (int i=0;i<list.size();i++){		
			try{
				String[] details = (String[]) list.get(i);
				
				sn = new HotkeyObj(details[0]);
				sn.side = details[1].charAt(0);
				if (details[2].equals("bestBid")) sn.priceType= 0;
				else if (details[2].equals("bestAsk")) sn.priceType = 1;
				else sn.priceType = Integer.parseInt(details[2]);
				sn.spread = Integer.parseInt(details[3]);
				sn.residualPercent = Integer.parseInt(details[4]);
				sn.marketPercent = Integer.parseInt(details[5]);
				sn.trxAmount = Long.parseLong(details[6]);
				sn.asOneHand = Boolean.parseBoolean(details[7]);
				sn.special = Boolean.parseBoolean(details[8]);
				sn.active = Boolean.parseBoolean(details[9]);
				hotkeys.add(sn);
				hotkeyMap.put(sn.key, sn);
			}catch(Exception ex){}
		}		
		refresh();
	}
	
	/**
	 * Runs when a rule is switched on. Each failure reports one error code and returns false, and
	 * any exception also gives false.
	 */
	private boolean validateOrder(HotkeyObj o){
		try{
			//check side
			if (o.side != 'B' && o.side != 'A'){
				showOrderError("SIDEERR", o);
				return false;
			}
			
			//check price
			if (o.priceType <0 || o.priceType >2){
				showOrderError("PRICEERR", o);
				return false;
			}
			
			//check market quantity is allowed for this price
			if ((o.priceType == 2 || (o.side == 'B' && o.priceType != 1) || (o.side == 'A' && o.priceType != 0)) && o.marketPercent > 0){
				showOrderError("MKTQTYPERNONEED", o);	
				o.marketPercent = -1;
				return false;
			}
			
			//check market quantity
			if (o.marketPercent < -1 || o.marketPercent > marketQtyLimit) {
				showOrderError("MKTQTYPERRANGE", o);
				return false;
			} 			
	
			//check spread
			if (o.spread < -spreadLimit || o.spread > spreadLimit){
				showOrderError("SPREADRANGE", o);	
				return false;
			} 
	
			switch (o.side){
			case 'A':
				// A sell needs a residual percent from 1 to 100 and no positive amount. At best
				// bid its spread may not be positive, matching sendOrder's depth walk.
				if (o.residualPercent < 0 || o.residualPercent >100) {
					showOrderError("RESQTYPERRANGE", o);
					return false;
				}else if (o.residualPercent==0) {
					showOrderError("SELLQTYNEED", o);
					return false;
					
				}else if (o.trxAmount>0) {
					showOrderError("TRXAMTNONEED", o);
					return false;
					
				}else {
					//when selling at best bid, spread cannot go up
					if (o.priceType == 0 && o.spread>0) {
						showOrderError("SPREADRANGE", o);
						return false;
					}
					
				}
				break;
			case 'B':
				//check residual quantity is zero
				if (o.residualPercent > 0) {
					showOrderError("RESQTYPERNONEED", o);
					return false;
				} else if (o.trxAmount<0 || o.trxAmount > trxAmountLimit) {
					showOrderError("TRXAMTRANGE", o);
					return false;
				} else if (o.trxAmount == 0) {
					showOrderError("TRXAMTNEED", o);
					return false;
				}else {
					if (o.priceType == 1 && o.spread <0){
						showOrderError("SPREADRANGE", o);
						return false;
					}
				}
				break;
				default: 
					showOrderError("SIDEERR", o);
					return false;
			}
			return true;
		}catch(Exception ex){}
		return false;
	}
	
	/**
	 * The message starts with "[key] ". An unknown code is appended as raw text. In a mode other
	 * than 1 or 2 only the prefix is sent.
	 */
	private void showOrderError(String errType, HotkeyObj o){
		String ns = "";
		try{
			if (o != null) ns = "["+o.key+"] ";
			String chiOutofRange = "超出範圍。";
			String engOutofRange = " out of Range.";
			String chiInvalid= "輸入不正確。";
			String engInvalid= " is incorrect.";
			String chiNoNeed= "無須填\u7ab5。";
			String engNoNeed= "No need to fill in ";
			switch(this.mode){
				case 1:
					if (errType.equals("TURNOFF")) ns+="Please inactive hotkey if you want to modify the setting." ;
					else if (errType.equals("SIDEERR")) ns += "Please select BUY or SELL.";
					else if (errType.equals("PRICEERR")) ns += "Please select PRICE.";
					else if (errType.equals("SPREADRANGE")) ns += columnNamesEn[4]+engOutofRange;
					else if (errType.equals("SPREADERR")) ns += columnNamesEn[4]+engInvalid;
					else if (errType.equals("SPEADZERO")) ns += "If price is "+priceNamesEn[2]+", "+columnNamesEn[4]+" must to be zero.";
					else if (errType.equals("RESQTYPERNONEED")) ns += columnNamesEn[5]+engNoNeed;
					else if (errType.equals("RESQTYPERRANGE")) ns += columnNamesEn[5]+engOutofRange;
					else if (errType.equals("RESQTYPERERR")) ns += columnNamesEn[5]+engInvalid;
					else if (errType.equals("MKTQTYPERRANGE")) ns += columnNamesEn[6]+engOutofRange;
					else if (errType.equals("MKTQTYPERERR")) ns += columnNamesEn[6]+engInvalid;
					else if (errType.equals("MKTQTYPERNONEED")) ns += columnNamesEn[6]+engNoNeed;
					else if (errType.equals("TRXAMTNONEED")) ns += columnNamesEn[8]+ engNoNeed;
					else if (errType.equals("TRXAMTRANGE")) ns += columnNamesEn[8]+engOutofRange;
					else if (errType.equals("TRXAMTERR")) ns += columnNamesEn[8]+engInvalid;
					else if (errType.equals("EXTRALOTRANGE")) ns += columnNamesEn[7]+engOutofRange;
					else if (errType.equals("EXTRALOTERR")) ns += columnNamesEn[7]+engInvalid;
					else if (errType.equals("SELLQTYNEED")) ns += "Please input "+columnNamesEn[5];
					else if (errType.equals("MKTQTYPERNEED")) ns += "Please input "+columnNamesEn[6];
					else if (errType.equals("TRXAMTNEED")) ns += "Please input "+columnNamesEn[8];
					else ns +=errType;
					break;
				case 2:
					if (errType.equals("TURNOFF")) ns+="如要更改設定，請先暫停啟動快速鍵。" ;
					else if (errType.equals("SIDEERR")) ns += "請選擇買入或沽出。";
					else if (errType.equals("PRICEERR")) ns += "請選擇價錢。";
					else if (errType.equals("SPREADRANGE")) ns += columnNamesZh[4]+chiOutofRange;
					else if (errType.equals("SPREADERR")) ns += columnNamesZh[4]+chiInvalid; 
					else if (errType.equals("SPEADZERO")) ns += "如價錢為"+priceNamesZh[2]+"，"+columnNamesZh[4]+"必須等於零";
					else if (errType.equals("RESQTYPERNONEED")) ns += columnNamesZh[5]+chiNoNeed;
					else if (errType.equals("RESQTYPERRANGE")) ns += columnNamesZh[5]+chiOutofRange;
					else if (errType.equals("RESQTYPERERR")) ns += columnNamesZh[5]+chiInvalid; 
					else if (errType.equals("MKTQTYPERRANGE")) ns += columnNamesZh[6]+chiOutofRange;
					else if (errType.equals("MKTQTYPERERR")) ns += columnNamesZh[6]+chiInvalid; 
					else if (errType.equals("MKTQTYPERNONEED")) ns += columnNamesZh[6]+chiNoNeed;
					else if (errType.equals("TRXAMTNONEED")) ns += columnNamesZh[8]+chiNoNeed;
					else if (errType.equals("TRXAMTRANGE")) ns += columnNamesZh[8]+chiOutofRange;
					else if (errType.equals("TRXAMTERR")) ns += columnNamesZh[8]+chiInvalid; 
					else if (errType.equals("EXTRALOTRANGE")) ns += columnNamesZh[7]+chiOutofRange;
					else if (errType.equals("EXTRALOTERR")) ns += columnNamesZh[7]+chiInvalid;
					else if (errType.equals("SELLQTYNEED")) ns += "請輸入"+columnNamesZh[5];
					else if (errType.equals("MKTQTYPERNEED")) ns += "請輸入"+columnNamesZh[6];
					else if (errType.equals("TRXAMTNEED")) ns += "請輸入"+columnNamesZh[8];
					else ns +=errType;
					break;			
			}
			frame.appendMessage(ns, 'R');
		}catch(Exception ex){}
	}

	/**
	 * Maps sendOrder's reject codes to text and shows it through frame.showMessage. An unknown
	 * code gives a generic reject message. In a mode other than 1 or 2 an empty message is shown.
	 */
	private void showOrderReject(String errType){
		String msg = "";
		try{
			switch(this.mode){
				case 1:		
					if (errType.equals("CANNOTHANDLE")) msg = "Cannot handle new order.";
					else if (errType.equals("NODYNAMIROOT")) msg = "Order reject! Cannot get stock info.";
					else if (errType.equals("NOLOTSIZE")) msg = "Order reject! Cannot get lot size.";
					else if (errType.equals("NOPARAMETER")) msg = "Order reject! Cannot calculate order qty, please check the setting.";
					else if (errType.equals("LESSONELOT")) msg = "Order reject! Order qty is less than one lot.";
					else if (errType.equals("SHORTSELL")) msg = "Order reject! Shortsell!";
					else if (errType.equals("NOMARKETPRICE")) msg = "Order reject! No market price.";
					else if (errType.equals("NOPRICELIST")) msg = "Order reject! Cannot get price list";
					else if (errType.equals("NODYNAMICPRICE")) msg = "Order reject! Cannot get market price.";
					else if (errType.equals("RESQTYPERNEED")) msg = "Order reject！Please input "+columnNamesEn[5];
					else msg = "Order reject! Unknown";
					break;
				case 2:
					if (errType.equals("CANNOTHANDLE")) msg = "無法處理落盤指令。";
					else if (errType.equals("NODYNAMIROOT")) msg = "指令被拒！無法取得股票資料。";
					else if (errType.equals("NOLOTSIZE")) msg = "指令被拒！無法取得股票交易單位。";
					else if (errType.equals("NOPARAMETER")) msg = "指令被拒！無法計算落盤數量，請檢查相關設定。";
					else if (errType.equals("LESSONELOT")) msg = "指令被拒！落盤數量不足一手。";
					else if (errType.equals("SHORTSELL")) msg = "指令被拒！所持股票不足。";
					else if (errType.equals("NOMARKETPRICE")) msg = "指令被拒！沒有市場價格。";
					else if (errType.equals("NOPRICELIST")) msg = "指令被拒！無法取得價格列表。";
					else if (errType.equals("NODYNAMICPRICE")) msg = "指令被拒！無法取得市場價格。";
					else if (errType.equals("RESQTYPERNEED")) msg = "指令被拒！請輸入"+columnNamesZh[5];
					else msg = "指令被拒！原因不明。";
					break;
			}
			frame.showMessage(msg, 'W');
		}catch(Exception ex){}
	}
	
	/**
	 * The letter is upper-cased before the lookup, so 'a' and 'A' fire the same rule. An unknown
	 * key does nothing. A null entry or an inactive rule is only logged.
	 */
	public final void onHotkeyPressed(char key, String stock) {
		UI.printIt("-----: PressHotkey: "+key+" "+stock);
		
		String k= key+"";
		String ks = k.toUpperCase();
		if (hotkeyMap.containsKey(ks)){ //start sending order
			HotkeyObj hko = (HotkeyObj) hotkeyMap.get(ks);
			if (hko == null) {
				UI.printIt("HotkeyObj is NULL");
				return;
			}
			
			if (!hko.active) {
				UI.printIt("Hotkey is inactive");
				return;
			}
			
			sendOrder(hko, stock);
		}
	}

	/**
	 * The pane argument is not used; the text goes to standard output.
	 */
	static void printMessage(KeyOrderPane pane, String msg) {
		System.out.println(msg);
	}

	static void showOrderError(KeyOrderPane pane, String errType, HotkeyObj hko) {
		pane.showOrderError(errType, hko);
	}

	// model index of the column with this header text, or -1
	static int columnIndex(KeyOrderPane pane, String name) {
		// Compares against the current language's names, so a name from the other language gives
		// -1.
		for (int i = 0; i < pane.columnNames.length; i++) {
			if (pane.columnNames[i].equals(name)) return i;
		}
		return -1;
	}

	// adds a new hotkey row when the key is valid and no row is given
	static void addHotkey(KeyOrderPane pane, String key, HotkeyObj hko) {
		// The key is stored in upper case in both the list and the map. When a HotkeyObj is passed
		// in, nothing is added.
		if (pane.validateHotkey(key)) {
			try {
				if (hko == null) {
					String upper = key.toUpperCase();
					HotkeyObj added = new HotkeyObj(upper);
					pane.hotkeys.add(added);
					pane.hotkeyMap.put(upper, added);
				}
			} catch (Exception ex) {
				System.out.println("KeyOrderPane.addHotkey.e: " + ex);
			}
		}
	}

	// changes the key of an existing hotkey row when the new key is valid
	static void changeHotkey(KeyOrderPane pane, String key, HotkeyObj hko) {
		// validateHotkey refuses any key already in the map, including the rule's own current key.
		// The old map entry is removed before the new key is stored and put back, so the map never
		// holds both keys.
		if (hko != null && pane.validateHotkey(key)) {
			try {
				String upper = key.toUpperCase();
				pane.hotkeyMap.remove(hko.key);
				hko.key = upper;
				pane.hotkeyMap.put(upper, hko);
			} catch (Exception ex) {
				System.out.println("KeyOrderPane.chgHotkey.e: " + ex);
			}
		}
	}
}
