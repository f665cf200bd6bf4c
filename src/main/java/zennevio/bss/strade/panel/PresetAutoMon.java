/*
 * A Swing panel that keeps a list of preset orders as Param objects and shows them in a table
 * beside live quote columns read from an IfSctyShort source. addStock appends a Param and calls
 * requestSubscriptions, which subscribes every listed code; onQuoteUpdate then redraws the table
 * when an update matches one of those codes. The anonymous table model reads each row from params
 * and its quote, and the Price column also writes a derived price back into the Param. Clicks on
 * the Send, Buy and Sell columns go to sendPreOrder or setSide, which both need setTrxConnection
 * to have been called first. setLanguage swaps the header array and re-sizes columns by header
 * text.
 */
package zennevio.bss.strade.panel;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.SctyShort;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.Eng;
import zennevio.bss.IfSctyShort;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.frames.PresetOrderFrame;
import zennevio.bss.tools.FloatTextField;
import zennevio.bss.tools.NumberTextField;
import zennevio.bss.tools.PosQuantityTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import trade.StaticInfo;

public class PresetAutoMon extends JPanel {

	/**
	 * One preset order row; priceType indexes the target name arrays (0 none, 1 nominal, 2 bid, 3
	 * ask) and side is 'B' for buy, 'A' for sell or ' ' while unset.
	 */
	public class Param implements Serializable, Cloneable {
		public Param(String stockCode) {
			this.stockCode = stockCode;
		}

		public String stockCode = null;

		public String stockName = null;

		public int priceType = 0;

		/**
		 * Number of price steps from the target price: the sign is passed to getPriceRange as
		 * isBid and the magnitude indexes the returned range.
		 */
		public int spread = 0;

		/**
		 * Stays -1 until chosen; setSide fills it only while it is still negative and priceType is
		 * 0.
		 */
		public float price = -1;

		public char side = ' ';

		public long qty = 0;

		/**
		 * Passed unchanged to sendOrderClt.
		 */
		public char orderType = 'E';

		/**
		 * Zero means never sent, which the Last Sent Time column shows as blank.
		 */
		public long sentTime = 0;

		/**
		 * Filled from StaticInfo.maxLot by setSide or addStock.
		 */
		public long boardLot = 0;

		/**
		 * clone
		 * 
		 * @return Object
		 */
		public Object clone() {
			// Shallow copy through Object.clone; every field is a primitive or a String, and the
			// result is null only if super.clone throws.
			try {
				Object a = super.clone();
				return a;
			}
			catch (Exception e) {

			}
			return null;
		}

		/**
		 * Ten strings in field order, as getParamRows hands them out; stockName is placed as is,
		 * so it stays null until static info has been found.
		 */
		public final String[] toStringArray() {
			try {
				String[] a = new String[] {
						this.stockCode + "",
						this.stockName,
						this.priceType + "",
						this.spread + "",
						this.price + "",
						this.side + "",
						this.qty + "",
						this.orderType + "",
						this.sentTime + "",
						this.boardLot + ""
				};
				return a;
			}
			catch (Exception e) {

			}
			return null;
		}

	}

	/**
	 * While true, clicks on the Send column do nothing.
	 */
	boolean sendDisabled = false;

	private javax.swing.table.AbstractTableModel tableModel;

	JTable table;

	DefaultCellEditor numberEditor;

	DefaultCellEditor quantityEditor;

	DefaultCellEditor priceEditor;

	DefaultCellEditor textEditor;

	DefaultCellEditor sideEditor;

	private PresetOrderFrame orderFrame;

	private IfSctyShort stockSource = null;

	/**
	 * Codes from the last requestSubscriptions call; onQuoteUpdate compares incoming quotes
	 * against them, and the empty start value means no update triggers a refresh before the first
	 * subscription.
	 */
	private String[] subscribedCodes = new String[0];

	private JLabel messageLabel = new JLabel(Chi.NOTXPWD, JLabel.CENTER);

	JLabel sendIconLabel;

	LineBorder yellowBorder = new LineBorder(Color.yellow);

	LineBorder highlightBorder = new LineBorder(new Color(255, 255, 90), 3);

	/**
	 * For sending orders
	 */
	IfTRX trx = null;
	/**
	 * Indicate if table is being refreshed
	 */
	boolean refreshing = false;
	/**
	 * Indicate if table has been clicked
	 */
	boolean clicking = false;
	/**
	 * Main font
	 */
	Font font = UI.PLAIN12; // initial
	/**
	 * Bold font
	 */
	Font boldFont = UI.PLAIN12;
	/**
	 * Plain font
	 */
	Font plainFont = UI.PLAIN12;
	/**
	 * Current language mode: 1 = Eng, 2 = Chi
	 */
	private int langMode = 2;
	/**
	 * Row of previous selection
	 */
	int prevRow = -1;
	/**
	 * Selected row
	 */
	int selectedRow = -1;
	/**
	 * User code
	 */
	private String userCode = "";

	/**
	 * Number text field editor
	 */
	private NumberTextField numberField = new NumberTextField();

	/**
	 * Quantity text field editor
	 */
	private PosQuantityTextField quantityField = new PosQuantityTextField();

	/**
	 * Price text field editor
	 */
	private FloatTextField priceField = new FloatTextField();

	/**
	 * Text field editor
	 */
	private JTextField textField = new JTextField();

	/**
	 * Params
	 */
	ArrayList params = new ArrayList(20);

	/**
	 * Price type combo editor
	 */
	private JComboBox sideCombo = null;
	
	/**
	 * Index matches Param.priceType; the combo starts with these names and setLanguage refills it
	 * from whichever array fits the language.
	 */
	public String[] priceTypeNamesZh = { "無", "現價", "買價", "沽價" };

	public String[] priceTypeNames = { "N/A", "Nominal", "Bid", "Ask" };

	/**
	 * Chinese warning messages
	 */
	private String[] chineseWarnings = { "若買價 > 市場沽價，請選用特別買盤", "若沽價 < 市場買價，請選用特別沽盤" };

	/**
	 * English warning messages
	 */
	private String[] englishWarnings = { "Please set Special Buy for Price > best Ask",
												  "Please set Special Sell for Price < best Bid" };

	/**
	 * Column widths
	 */
	private int[] columnWidths = { 30,60,35,35,90,55,35,55,55,55,55,55,55,55,28,150 };

	/**
	 * Column headers
	 */
	String[] columnNames;

	/**
	 * Chinese Column headers
	 */
	private String[] chineseColumnNames = { "發出", "股票", "買入", "沽出", "數量", "對象", "跳格", "價錢", "現價",
													"買價", "沽價", "最高", "最低", "%", "序號", "最後發出時間" };

	/**
	 * English Column headers
	 */
	private String[] englishColumnNames = { "Send", "Stock", "Buy", "Sell", "Qty", "Target", "Spread", "Price",
													  "Nominal", "Bid", "Ask", "Hi Lv", "Lo Lv", "%", "Seq", "Last Sent Time" };

	/**
	 * The table starts with the Chinese headers set in initTable; setLanguage switches them.
	 */
	public PresetAutoMon(PresetOrderFrame orderFrame, int langMode, IfSctyShort stockSource) {
		// UI resources created but not kept
		new JButton("設定");
		new JCheckBox(Chi.AUTO, false);
		new ImageIcon(Commander.class.getResource("/boxE.gif"));
		new ImageIcon(Commander.class.getResource("/boxF.gif"));
		new LineBorder(UI.DOWN);
		new LineBorder(UI.UP);
		new LineBorder(UI.PLAIN);
		new Color(190, 141, 141);
		new Color(71, 94, 126);
		new Color(90, 118, 160);

		// The order frame supplies the preferred price, the order quantity and the confirm flag
		// used by the click handler.
		this.orderFrame = orderFrame;
		this.stockSource = stockSource;
		this.setLayout(new BorderLayout());
		this.numberEditor = new DefaultCellEditor(this.numberField);
		this.quantityEditor = new DefaultCellEditor(this.quantityField);
		this.priceEditor = new DefaultCellEditor(this.priceField);
		this.textEditor = new DefaultCellEditor(this.textField);
		this.sideCombo = new JComboBox(this.priceTypeNamesZh);
		this.sideEditor = new DefaultCellEditor(this.sideCombo);

		ImageIcon icon = new ImageIcon(Commander.class.getResource("/send.png"));
		// Scaled to 20 by 20 pixels so the icon fits inside the 38-pixel rows.
		icon = new ImageIcon(icon.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT));

		this.sendIconLabel = new JLabel(icon);
		this.sendIconLabel.setOpaque(true);

		// Must come last: it reads columnNames, columnWidths and the editors built above.
		initTable();
	}

	/**
	 * A langMode other than 1 or 2 leaves the headers as they were but refills the combo with the
	 * Chinese names, since priceTypes starts with that array.
	 */
	public final void setLanguage(int langMode) {
		this.langMode = langMode;
		String[] priceTypes = this.priceTypeNamesZh;
		switch (langMode) {
			case 1: {
				this.columnNames = this.englishColumnNames;
				priceTypes = this.priceTypeNames;
				break;
			}
			case 2: {
				this.columnNames = this.chineseColumnNames;
				priceTypes = this.priceTypeNamesZh;
				break;
			}
		}

		// Items are swapped inside the same combo, so the editor built on it in the constructor
		// keeps working.
		this.sideCombo.removeAllItems();
		try {
			for (int i = 0; i < priceTypes.length; i++) {
				this.sideCombo.addItem(priceTypes[i]);
			}
		}
		catch (Exception e) {
		}
		// The structure change makes JTable rebuild its columns from the new headers, which resets
		// widths; the loop after it must look columns up by the new header text, and
		// JTable.getColumn throws for a name it cannot find.
		this.tableModel.fireTableStructureChanged();
		for (int i = 0; i < this.columnNames.length; i++) {
			this.table.getColumn(this.columnNames[i]).setPreferredWidth(this.columnWidths[i]);
			this.table.getColumn(this.columnNames[i]).setMinWidth(this.columnWidths[i]);
		}
	}

	/**
	 * Apply new font
	 * 
	 * @param newFont
	 */
	public final void applyFont(java.awt.Font newFont) {
		this.font = newFont;
		// All three fonts are six points above the requested size, e.g. 12 becomes 18; the header
		// font keeps the requested family while bold and plain use Arial.
		this.font = new Font(newFont.getName(), Font.PLAIN, newFont.getSize() + 6);
		this.boldFont = new Font("ARIAL", Font.BOLD, newFont.getSize() + 6);
		this.plainFont = new Font("ARIAL", Font.PLAIN, newFont.getSize() + 6);
		this.table.getTableHeader().setFont(this.font);
		this.messageLabel.setFont(this.font);
		// Each column grows 14 pixels for the larger font, e.g. Qty 90 becomes 104; a later
		// setLanguage resets them to the base widths.
		for (int i = 0; i < this.columnNames.length; i++) {
			this.table.getColumn(this.columnNames[i]).setPreferredWidth(this.columnWidths[i] + 14);
			this.table.getColumn(this.columnNames[i]).setMinWidth(this.columnWidths[i] + 14);
		}
		this.sideCombo.setFont(this.font);
		this.numberField.setFont(this.plainFont);
		this.quantityField.setFont(this.plainFont);
		this.priceField.setFont(this.plainFont);
		this.textField.setFont(this.plainFont);
	}

	/**
	 * Table refresher
	 */
	public final synchronized void refreshTable() {
		// Synchronized on the panel like onQuoteUpdate, so quote-driven refreshes do not overlap
		// with other refreshes.
		this.refreshing = true;
		this.tableModel.fireTableDataChanged();
		this.refreshing = false;
	}

	/**
	 * Event handler for onSctyShortUpdate
	 *
	 */
	public final synchronized void onQuoteUpdate(hk.com.symevel.quot.ams.SctyShort ss) {
		if (ss == null)
			return;

		try {
			// Updates are dropped, not queued, while a cell is edited or a click is being handled;
			// the next matching quote redraws the table.
			if (this.table.isEditing()) {
				return;
			}
			if (this.clicking) {
				return;
			}

			// One refresh redraws every row, so the loop stops at the first matching code even if
			// it is listed in several rows.
			for (int i = 0; i < this.subscribedCodes.length; i++) {
				if (ss.sctyCodeStr.equals(this.subscribedCodes[i])) {
					refreshTable();
					break;
				}
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * setSide.
	 */
	public final void setSide(Param param, char side) {
		// Sets the side first, then asks trx for stock data, fills lot and name, picks a price and
		// lets the order frame pick the quantity; with no trx the call to requestStock throws, is
		// logged, and only the side has changed.
		try {
			String stockCode;

			param.side = side;

			stockCode = param.stockCode;
			this.trx.requestStock(stockCode);
			DynamiRoot dynamiRoot = this.trx.getDynamiRoot(stockCode);
			StaticInfo sInfo;
			if((sInfo=this.trx.getStaticInfo(stockCode))!=null){
				param.boardLot = sInfo.maxLot;
				param.stockName = sInfo.sector;
			}

			// Obtain price
			if (param.price < 0 && param.priceType == 0) {

				// A price is taken from the order frame only on a row with no target and no price
				// yet; rows with a target get their price from the Price column instead.
				param.price = this.orderFrame.getPreferredPrice(dynamiRoot, side);
			}

			// Obtain quantity
			long onHand = 0;
			// Holdings matter only for sells; buys pass zero.
			if (param.side == 'A') {
				if(this.trx!=null){
					onHand = this.trx.getOnHandQTY(this.trx.getUser(),param.stockCode);
				}
			}
			// The current quantity, lot, side, holdings, code and price go in, and whatever rule
			// the order frame applies decides the new quantity.
			param.qty = orderFrame.getOrderQuantity(param.qty,param.boardLot,param.side, onHand, param.stockCode, param.price);
			this.refreshTable();
		}
		catch (Exception e) {
			UI.printIt("PresetAutoMon.setSide.e: " + e);
		}
	}

	/**
	 * Severity 1 is used for warnings, while sendPreOrder passes 3 for its confirmation text;
	 * without a connection nothing is shown.
	 */
	private void showWarning(String title) {

		if (this.trx != null) {
			this.trx.showMessage(title, 1);
		}
	}

	/**
	 * Build the table
	 */
	private void initTable() {
		this.columnNames = this.chineseColumnNames;
		this.tableModel = new javax.swing.table.AbstractTableModel() {
			// Headers are read at call time, so swapping the array and firing a structure change
			// is enough to relabel the table.
			public String getColumnName(int col) {
				if (col < 0) {
					return "";
				}

				return PresetAutoMon.this.columnNames[col];
			}

			public int getColumnCount() {
				return PresetAutoMon.this.columnNames.length;
			}

			// One blank entry row follows the list until it holds exactly 20 rows, e.g. 3 params
			// give 4 rows and 20 give 20.
			public int getRowCount() {
				if (PresetAutoMon.this.params.size() == 20) {
					return PresetAutoMon.this.params.size();
				}
				else {
					return PresetAutoMon.this.params.size() + 1;
				}
			}

			public Class getColumnClass(int col) {
				switch (col) {
					case 1:
					case 6:
					case 14:
						return Integer.class;
					case 4:
						return Long.class;
					case 7:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
						return Float.class;
					default:
						return Object.class;
				}
			}

			// indexOfColumn of this column's own name gives back the same index because headers
			// are unique; Stock is editable on every row including the blank one, while Qty,
			// Target, Spread and Price need an existing Param.
			public boolean isCellEditable(int row, int col) {
				switch (indexOfColumn(this.getColumnName(col))) {
					case 1: // Stock Code is editable always
						return true;

					case 4: // Qty
					case 5: // Target
					case 6: // Spread
					case 7: // Price

						if (row >= 0
								&& row
								< PresetAutoMon.this.params.size())
						{
							return true;
						}
						else {
							return false;
						}
				}

				return false;
			}

			// Returns null for the blank entry row and looks the quote up again on every call.
			public Object getValueAt(int row, int col) {
				try {
					if (PresetAutoMon.this.params.size() == 0) {
						return null;
					}

					if (row >= PresetAutoMon.this.params.size()) {
						return null;
					}

					Param param = (Param) PresetAutoMon.this.params.get(row);
					if (param == null) {
						return null;
					}

					// May be null when no quote is held; the Price column then keeps the stored
					// price and quote columns show 0.
					SctyShort ss = PresetAutoMon.this.stockSource.getSS(param.stockCode);

					switch (col) {
						case 0:
							return " ";

						case 1:
							return param.stockCode;

						case 2:
							if (param.side == 'B') {
								// buy
								if (PresetAutoMon.this.langMode == 1) {
									return Eng.BUY;
								}
								else {
									return Chi.BUY;
								}
							}
							return " ";
						case 3:
							if (param.side == 'A') {
								if (PresetAutoMon.this.langMode == 1) {
									return Eng.SELL;
								}
								else {
									return Chi.SELL;
								}
							}
							return " ";

						case 4:
							return param.qty;

						case 5:
							if (PresetAutoMon.this.langMode == 1) {
								// A priceType outside 0 to 3 throws
								// ArrayIndexOutOfBoundsException, which the
								// IndexOutOfBoundsException handler below turns into an empty
								// cell.
								return priceTypeNames[param.priceType];
							}
							else {
								return priceTypeNamesZh[param.priceType];
							}

						case 6:
							return param.spread;

						// Drawing this cell also writes param.price, so a row with a target keeps
						// its price in step with the quote each time the table repaints.
						case 7: {
							float refPrice = 0;
							if (param.priceType > 0 && ss != null) {
								switch (param.priceType) {
									case 1: // nominal price

										// The nominal price is kept in thousandths: 12345 gives
										// 12.345.
										refPrice = (float) ss.nominalPrice_d3 / 1000f;
										break;
									case 2: // bid
										refPrice = ss.bestBidPrice;
										break;
									case 3: // ask
										refPrice = ss.bestAskPrice;
										break;
								}

								// With no spread the price copies the reference exactly, including
								// 0 when the quote has no such price.
								if (param.spread == 0) {
									param.price = refPrice;
									return param.price;
								}
								else {
									float[] range;
									// A positive spread asks for the bid side; e.g. spread -2
									// gives isBid false and reads range[2].
									boolean isBid = (param.spread > 0);
									float derivedPrice = refPrice;
									try {
										// With no usable reference the range starts from 0.01 and
										// its first entry is taken; a missing range keeps
										// derivedPrice at the reference, so the stored price is
										// left unchanged.
										if (refPrice <= 0) {

											range = PresetAutoMon.this.trx.getPriceRange(param.stockCode,
													0.01F, isBid, 32);
											if (range != null && range.length > 1) {
												derivedPrice = range[0];
											}
											else {
												PresetAutoMon.this.trx.getDynamiRoot(param.stockCode);
											}
										}
										else {
											range = PresetAutoMon.this.trx.getPriceRange(param.stockCode, refPrice, isBid, 32);
											if (range != null && range.length > 1) {
												// A spread whose magnitude reaches the range length
												// throws, and the handler below returns the old
												// price.
												derivedPrice = range[Math.abs(param.spread)];
											}
											else {
												PresetAutoMon.this.trx.getDynamiRoot(param.stockCode);
											}
										}
									}
									catch (Exception e) {
										// A missing trx connection also ends here, so the previous
										// price is shown.
										return param.price;
									}
									// Only a positive result replaces the stored price, so an
									// earlier good price survives missing market data.
									if (derivedPrice > 0) {
										param.price = derivedPrice;
									}
									return param.price;
								}
							}
							else {
								return param.price;
							}
						}

						case 8:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
							if (ss == null) {
								return 0F;
							}

							switch (col) {
								case 8: // nominal
									return new Float((float) ss.nominalPrice_d3 / 1000f);

								case 9: // bid

									return ss.bestBidPrice;

								case 10: // ask
									return ss.bestAskPrice;

								case 11: // HI

									return ss.highestTradePrice;

								case 12: // lo
									return ss.lowestTradePrice;
								case 13: // change %
									// Change against the previous close, e.g. close 10.0 and
									// nominal 10500 give (10500 - 10000) / 10000 * 100 = 5.0.
									if (ss.prevClosingPrice > 0) {
										return new Float(((ss.nominalPrice_d3 -
												Math.round(ss.prevClosingPrice * 1000f)) /
												(ss.prevClosingPrice * 1000f)) * 100f);
									}
									else {
										return 0F;
									}
							}
							break;
						case 14: //row
							// The 1-based model row, which is the same number sendPreOrder passes
							// as prefIndex.
							return new Integer(row + 1);
						case 15: // time
							if (param.sentTime == 0) {
								return " ";
							}
							return hk.com.symevel.queue.Clock.long2date(param.sentTime) + " " + hk.com.symevel.queue.Clock.time(param.sentTime);
						default:
							return null;
					}
				}
				catch (IndexOutOfBoundsException e) {
					return null;
				}

				return null;
			}
		};

		this.table = new PresetAutoMonTable(this, this.tableModel);

		JTableHeader header = table.getTableHeader();
		header.setForeground(Color.white);
		header.setBackground(new Color(49, 104, 152));
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// clicking stays true for the whole click so onQuoteUpdate skips refreshes, and every exit
		// path, including a caught exception, sets it back to false.
		this.table.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent event) {

				clicking = true;
				try {
					if (PresetAutoMon.this.table.getRowCount() > 0) {

						TableColumnModel theColModel = PresetAutoMon.this.table.getColumnModel();
						// The column under the pointer is mapped to its model index, so the action
						// follows the model column even after the user drags columns around.
						int vColIndex = theColModel.getColumnIndexAtX(event.getX());

						// Translate the view column index to the model column index.
						int mColIndex = PresetAutoMon.this.table.convertColumnIndexToModel(vColIndex);

						Param param = null;

						try {
							// The row comes from selectedRow, not from the event point; -1 or the
							// blank entry row's index makes params.get throw and ends the click.
							param = (Param) PresetAutoMon.this.params.get(PresetAutoMon.this.table.convertRowIndexToModel(PresetAutoMon.this.selectedRow));
						}
						catch (IndexOutOfBoundsException e) {
							clicking = false;
							return;
						}
						if (param == null || param.stockCode == null) {

							clicking = false;
							return;
						}

						switch (mColIndex) { // if clicked on named columns

							case 0: // SEND
								if (!PresetAutoMon.this.sendDisabled) {
									// The prefIndex is the model row plus one as text, e.g. row 0
									// gives "1".
									sendPreOrder((PresetAutoMon.this.table.convertRowIndexToModel(PresetAutoMon.this.selectedRow) + 1) + "", param, PresetAutoMon.this.orderFrame.isConfirmRequired());
								}
								break;

							case 2: // buy
								setSide(param, 'B');
								break;
							case 3: // sell
								setSide(param, 'A');
								break;

							default:
								break;
						}

						// Redraws after any handled click so side, price and sent time show at
						// once.
						refreshTable();
					}
				}
				catch (Exception e) {
				}
				clicking = false;
			}
		});

		for (int i = 0; i < this.columnNames.length; i++) {
			this.table.getColumn(this.columnNames[i]).setPreferredWidth(this.columnWidths[i]);
			this.table.getColumn(this.columnNames[i]).setMinWidth(this.columnWidths[i]);

		}

		// Clicking a column that is already sorted descending clears the sort keys, so repeated
		// clicks cycle ascending, descending, unsorted.
		RowSorter<TableModel> sorter = new TableRowSorter<TableModel>(this.tableModel) {
			public final void toggleSortOrder(int column) {
				List<? extends SortKey> keys = getSortKeys();
				if (keys.size() > 0) {
					if (keys.get(0).getSortOrder() == SortOrder.DESCENDING && keys.get(0).getColumn() == column) {
						setSortKeys(null);
						return;
					}
				}
				super.toggleSortOrder(column);
			}
		};

		this.table.setRowHeight(38);
		this.table.setShowVerticalLines(false);
		this.table.setShowHorizontalLines(true);
		this.table.setGridColor(new Color(49, 104, 152));
		JScrollPane tableScroll = new JScrollPane(this.table);
		// A press on the scroll pane itself clears the table selection.
		tableScroll.addMouseListener(new MouseAdapter() {
			public final void mousePressed(MouseEvent e) {
				table.clearSelection();
			}
		});
		tableScroll.setBackground(UI.PANELBG);

		JScrollBar verticalBar = tableScroll.getVerticalScrollBar();
		JScrollBar horizontalBar = tableScroll.getHorizontalScrollBar();
		verticalBar.setPreferredSize(new Dimension(12,
				verticalBar.getHeight()));
		horizontalBar.setPreferredSize(new Dimension(
				horizontalBar.getWidth(), 8));
		CLabel.setSize(tableScroll, 600, 140);

		this.add(tableScroll, BorderLayout.CENTER);

	}

	/**
	 * Exact match on the current language's headers; a header from the other language or any
	 * unknown name gives -1.
	 */
	int indexOfColumn(String columnName) {
		for (int i = 0; i < this.columnNames.length; i++) {
			if (this.columnNames[i].equals(columnName)) {
				return i;
			}
		}
		return -1;
	}

	static void printMessage(PresetAutoMon mon, String message) {
		UI.printIt(message);
	}

	/**
	 * Null or empty codes are ignored; a null param creates and appends a new row, while a given
	 * param is only filled with lot and name, not added. Codes are not checked for duplicates, so
	 * adding one twice gives two rows.
	 */
	static void addStock(PresetAutoMon mon, String stockCode, Param param) {
		if (stockCode != null && stockCode.length() != 0) {
			try {
				if (param == null) {
					param = mon.new Param(stockCode);
					mon.params.add(param);
				}
				if (mon.trx != null) {
					mon.trx.requestStock(stockCode);
					mon.trx.getDynamiRoot(stockCode);
					StaticInfo sInfo;
					if ((sInfo = mon.trx.getStaticInfo(stockCode)) != null) {
						param.boardLot = sInfo.maxLot;
						param.stockName = sInfo.sector;
					}
				}
				// The whole list is subscribed again after every add.
				mon.requestSubscriptions();
			}
			catch (NumberFormatException e) {
				UI.printIt("PresetAddStock.nfe: " + e.getMessage());
			}
			catch (Exception e) {
				UI.printIt("PresetAutoMon.addStock.e: " + e);
			}
		}
	}

	/**
	 * Send a pre-order
	 * 
	 * @param prefIndex
	 * @param param
	 * @param confirmRequired
	 */
	private void sendPreOrder(String prefIndex, Param param, boolean confirmRequired) {
		// Validation and the confirmation text use a copy; only sentTime is written back to the
		// listed Param. The negated price test also rejects NaN, and an unset price of -1 gives
		// the Data Missing warning.
		Param param2 = (Param) param.clone();
		try {
			if (!(param2.price > 0) || param2.qty <= 0 ||
					(param2.side != 'A' && param2.side != 'B')) {
				showWarning("Data Missing (Pre-order)");
				return;
			}
			// A false result from sendOrderClt ends the send silently and leaves sentTime
			// unchanged.
			if (!this.trx.sendOrderClt(prefIndex, this.trx.getUser(),
					this.trx.getAC(this.trx.getUser()),
					param2.stockCode, param2.side, param2.price, param2.qty,
					param2.orderType, confirmRequired, 2, this.trx.getMainFrame(), "JavaPresetAuto")) {
				return;
			}
			// Local time minus the connection's time difference.
			param.sentTime = System.currentTimeMillis() - this.trx.getTimeDiff();

			String showStr = "";
			// Language 2 gives the Chinese text and any other value the English one.
			switch (param2.side) {
				case 'B':
					showStr = this.langMode == 2 ?
							"預設: 買入(" : "PRESENT: Buy(";
					break;
				case 'A':
					showStr = this.langMode == 2 ?
							"預設: 沽出(" : "PRESENT: Sell(";
					break;
			}

			showStr += param2.stockCode + ") " + UI.toQty1(param2.qty) + " $" +
					param2.price;
			if (this.trx != null) {
				this.trx.showMessage(showStr, 3);
			}

		}
		catch (Exception e) {
			UI.printIt("PresetAutoPane.send.e: " + e);
			showWarning("Invalid Order");
		}

	}

	/**
	 * Remove a param
	 */
	final void removeStock(int row) {
		// A negative row means nothing is selected.
		if (row < 0) {
			return;
		}
		try {
			// The view row is mapped to a model row; the blank entry row's index throws and is
			// logged, yet subscriptions are still rebuilt below.
			this.params.remove(this.table.convertRowIndexToModel(row));
		}
		catch (Exception e) {
			UI.printIt("delStock.e: " + e);
		}
		requestSubscriptions();
	}

	/**
	 * Delete selected order
	 */
	public final void deleteSelectedOrder() {
		try {
			removeStock(this.selectedRow);
			refreshTable();
		}
		catch (Exception e) {
			UI.printIt("PresetAutoMon.delSelectedOrder.e: " + e);
		}
	}

	/**
	 * Replaces the code array with one entry per param in list order and subscribes the whole
	 * list; with no stock source the old array stays and nothing is requested.
	 */
	final void requestSubscriptions() {
		try {
			if (this.stockSource != null) {
				this.subscribedCodes = new String[this.params.size()];
				for (int i = 0; i < this.params.size(); i++) {
					try {
						this.subscribedCodes[i] = ((Param) this.params.get(i)).stockCode;
					}
					catch (Exception e) {
					}
				}
				this.stockSource.sctyShortReq(this.subscribedCodes, 0);
			}
		}
		catch (Exception e) {
			UI.printIt("PresetAutoMon.reqStk.e: " + e);
		}
	}

	/**
	 * Set trx connection
	 *
	 * @param trx
	 */
	public final void setTrxConnection(IfTRX trx) {
		// A null connection is ignored and the previous one kept.
		if (trx != null) {
			this.trx = trx;
			this.userCode = this.trx.getUser();
			this.trx.getAC(this.userCode);
		}
	}

	/**
	 * Get params
	 * 
	 * @return ArrayList
	 */
	public final ArrayList getParamRows() {
		// A snapshot of each row as strings; a row that fails to convert is skipped.
		ArrayList rows = new ArrayList();
		for (int i = 0; i < this.params.size(); i++) {
			try {
				rows.add(((Param) this.params.get(i)).toStringArray());
			}
			catch (Exception e) {
			}
		}
		return rows;
	}

	/**
	 * Set "Send" function available/ not available
	 * 
	 * @param flag
	 */
	public final void setSendDisabled(boolean flag) {
		// Redraws so the table reflects the new send state.
		try {
			this.sendDisabled = flag;
			this.refreshTable();
		}
		catch (Exception e) {
		}
	}
}
