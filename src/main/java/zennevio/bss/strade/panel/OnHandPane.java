/*
 * Shows a client's stock holdings in a Swing table and totals their market value. setObject takes
 * either a holdings Hashtable (type 1), which rebuilds the per-currency key sets, the visible row
 * keys and the totals, or a pushed quote (type 3), which repaints only when the quote matches a
 * held stock. Rows are addressed through rowKeys, so the table model, recalculate and the mouse
 * handlers all resolve a row with holdingAt. Quotes and change cells are read from db each time a
 * cell is drawn, and totals go to the listener. The busy and waiting flags keep holdings updates
 * from overlapping selection lookups and double-click actions.
 */
package zennevio.bss.strade.panel;

import bss.update.v1.StockHoldingMod;

import hk.com.symevel.quot.ams.SctyShort;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.MyCell;
import zennevio.bss.UI;
import zennevio.bss.tools.HeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class OnHandPane extends JPanel {

	/**
	 * Toggled by clicking the nominal price header; while false, setObject drops type 3 quotes and
	 * OnHandTable greys the price column.
	 */
	boolean quotePushed = true;
	
	/**
	 * Multiplier that recalculate applies to holdings of accType 3 and 4, and only in mode 0;
	 * setCnyRate replaces it.
	 */
	private float cnyRate = 1.2f;
	private DB db;
	private Font font = null;
	private QuantityPriceListener listener;
	private NumberFormat quantityFormat = NumberFormat.getInstance();
	private NumberFormat valueFormat = NumberFormat.getInstance();
	private NumberFormat priceFormat = NumberFormat.getInstance();
	/**
	 * Values are StockHoldingMod; the keys' natural order gives the first row order before
	 * sortByCode regroups them. It stays null until the first type 1 setObject.
	 */
	private Hashtable holdings = null;
	/**
	 * The three sets hold keys of all non-null holdings, of those with accType 0 or 1, and of
	 * those with accType 3 or 4; other account types appear only in allKeys.
	 */
	private TreeSet allKeys = new TreeSet();
	private TreeSet hkdKeys = new TreeSet();
	private TreeSet cnyKeys = new TreeSet();

	/**
	 * Row filter: 0 shows allKeys, 1 hkdKeys, 2 cnyKeys, and any other value allKeys.
	 */
	private int mode=0;
	
	private double totalValue = 0.0;
	private double totalWeighted = 0.0;
	private AbstractTableModel tableModel = null;
	JTable table = null;
	/**
	 * Per-row value and weighted value, indexed like rowKeys; recalculate fills them and
	 * getValueAt for columns 7 and 8 overwrites them with values that have no rate applied.
	 */
	private double[] rowValues = new double[0];
	private double[] rowWeighted = new double[0];
	/**
	 * Keys in display order: table row i is holdings.get(rowKeys[i]).
	 */
	private Object[] rowKeys = new Object[0];

	/**
	 * Set by setObject for the whole update; while it is set, selectStock waits and the change
	 * columns render nothing.
	 */
	private boolean busy = false;
	/**
	 * Raised during a double-click action; setObject polls it before it takes busy.
	 */
	private boolean waiting = false;
	/**
	 * True only around fireTableDataChanged calls, so that OnHandTable.valueChanged does not
	 * record the passing selection as the user's row.
	 */
	boolean updating = false;
	/**
	 * Gates recalculate; rebuildRows and matching quotes set it.
	 */
	private boolean dirty = false;
	@SuppressWarnings("unused")
	private int pending = 0;
	
	/**
	 * 1 selects English headers and 2 Chinese; OnHandTable also reads it to pick the tooltip
	 * language.
	 */
	int displayMode = 2;
	/**
	 * Model row index kept in step with the user's selection, or -1 for none; OnHandTable
	 * highlights this row.
	 */
	int selectedRow = -1;
	/**
	 * Both width arrays line up index by index with the 13 column names, and initTable applies
	 * them by name.
	 */
	private int[] minWidths = new int[] { 50, 40, 40, 50, 42, 42, 42, 52, 52, 30, 40, 40, 61 };
	private int[] prefWidths = new int[] { 50, 48, 48, 52, 61, 61, 61, 80,  80,   30,  48,  40, 61 };
	String[] columnNames;
	private String[] chiNames = new String[] { Chi.STK , Chi.onNOMINAL, "$", "%", Chi.onONHAND, Chi.onSELLING, Chi.onBUYING, Chi.onPRICEREF, Chi.onACCEPTREF, Chi.ACC,  Chi.onCLOSING, Chi.CURRENCY,"可沽數量" };
	private String[] engNames = new String[] {     Eng.STK,Eng.onNOMINAL,  "$",  "%", Eng.onONHAND,Eng.onSELLING, Eng.onBUYING, Eng.onPRICEREF, Eng.onACCEPTREF, Eng.ACC,  Eng.onCLOSING, Eng.CURRENCY,"Available to sell"};
	
	public OnHandPane(QuantityPriceListener queryTool, int callback, DB d) {
		super();
		db = d;
		setLayout(new BorderLayout(0, 0));
		listener = queryTool;

		// Quantities show up to 2 decimals, values none and prices 1 to 3, so 12.5 prints as 12.5
		// and 12.34567 as 12.346.
		quantityFormat.setMaximumFractionDigits(2);
		valueFormat.setMaximumFractionDigits(0);
		priceFormat.setMinimumFractionDigits(1);
		priceFormat.setMaximumFractionDigits(3);

		// Must run before the scroll pane is built, because it creates table.
		initTable();

		JScrollPane tableScroller = new JScrollPane(table);
		tableScroller.getViewport().setOpaque(true);
		tableScroller.getViewport().setBackground(UI.PANELBG);
		JScrollBar vScroll = tableScroller.getVerticalScrollBar();
		JScrollBar hScroll = tableScroller.getHorizontalScrollBar();
		vScroll.setPreferredSize(new Dimension(8, vScroll.getHeight()));
		hScroll.setPreferredSize(new Dimension(hScroll.getWidth(), 8));
		add(tableScroller, BorderLayout.CENTER);

	}
	
	// once font or language changed call this function to refresh table headers
	private void refreshHeaders() {
		// Header text is read again through the model so it follows columnNames, and each column
		// gets a new renderer carrying the current font; any exception is ignored.
		try
		{
			Enumeration columns = table.getColumnModel().getColumns();
			while (columns.hasMoreElements()) 
			{
				TableColumn column = (TableColumn) columns.nextElement();
				Object headerValue = tableModel.getColumnName(column.getModelIndex());
				column.setHeaderValue(headerValue);
				column.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, font));			
			}		

			table.getTableHeader().repaint();
		}
		catch (Exception e) {}
	}
	
	public final void setTableFont(Font f) {
		font = f;		
		table.setFont(f);		
		refreshHeaders();
	}
		
	public final void setDisplayMode(int s) {
		displayMode = s;
		// Values other than 1 and 2 keep the current names but still refresh the headers.
		switch (displayMode) {
			case 1:
				columnNames = engNames;
				break;
			case 2:
				columnNames = chiNames;
				break;
		}
		refreshHeaders();
	}

	public final synchronized void selectStock(String code) {
		try {
			// wait until current task is complete
			while (lockBusy(0))
				try {
					this.wait();
				} catch (InterruptedException ie) {
				}
			if (holdings != null) {
				// Compares each row's column 0, the stock code; the first match is selected and
				// scrolled into view and the method returns, so the clearing below runs only when
				// no row matches.
				for (int i = 0; i < holdings.size(); i++) {
					if (code.equals((String) tableModel.getValueAt(i, 0))) {
						selectedRow = i;
						table.setRowSelectionInterval(selectedRow, selectedRow);
						table.scrollRectToVisible(table.getCellRect(selectedRow, 1, true));
						return;
					}
				}
			}
			selectedRow = -1;
			table.clearSelection();
			tableModel.fireTableDataChanged();
		} catch (Exception e) {
			UI.printIt("OnHand.setStock.e: " + e);
		}
	}

	/**
	 * Set object for stockOnHand table.
	 * 
	 * @param obj
	 *            The data object
	 * @param type
	 *            1 holding report, 2 ignored, 3 stock quote
	 * @param msgConstants
	 *            unused
	 */
	public final synchronized void setObject(Object obj, int type, Object msgConstants) {
		// Null objects and type 2 are ignored, and quotes are dropped while pushing is off.
		if (obj == null)
			return;
		if (type == 2)
			return;
		if (!quotePushed && type == 3)
			return;
		int timeout = 100;
		
		// Polls the waiting flag every 50 ms; starting from 100, the third sleep takes timeout to
		// -50, so after about 150 ms the flag is cleared by force and the update goes ahead.
		while (setWaiting(0)) {
			try {
				UI.printIt("wait...");
				Thread.sleep(50);
				timeout -= 50;
				if (timeout < 0) {
					setWaiting(-1);
					break;
				}
			} catch (InterruptedException ie) {
				continue;
			}
		}
		
		lockBusy(1);
		try {
			switch (type) {
				// Update holdings
				case 1: {
					// A new holdings table runs rebuildKeys, which goes on to rebuildRows,
					// recalculate and sortByCode in that order.
					holdings = (Hashtable) obj;
					rebuildKeys();
					break;
				}
				// Update quote of a held stock
				case 3: {
					if (holdings == null || holdings.size() <= 0) {
						dirty = false;
						break;
					}
					SctyShort sctyShort = (SctyShort) obj;
					StockHoldingMod holding;
					// found ends true only if some holding's stkCode equals the quote's code,
					// because a match breaks out of the loop before a later mismatch can reset it.
					Iterator iterator = holdings.keySet().iterator();
					boolean found = true;
					while (iterator.hasNext()) {
						holding = (StockHoldingMod) holdings.get(iterator.next());
						if (!holding.stkCode.equals(sctyShort.sctyCodeStr)) {
							found = false;
						} else {
							found = true;
							break;
						}
					}
					if (found) {
						// dirty makes the next recalculate recompute the totals; the repaint
						// itself reads fresh quotes from db.
						dirty = true;
	 					updating = true;
						tableModel.fireTableDataChanged();
						updating = false;
					}					
					break;
				}
				default:
					break;
			}// switch
		} catch (ClassCastException cce) {
			UI.printIt("OnHand.setObject - ClassCast: " + cce.getMessage());
		} catch (Exception e) {
			UI.printIt("OnHand.setObject.e: " + e);
		}
		// busy is cleared even after a caught exception, since both catch blocks fall through to
		// here.
		lockBusy(-1);
		return;
	}

	public final String formatValue(double v) {
		return valueFormat.format(v);
	}

	/**
	 * Returns null for a row out of range or when holdings is null, and callers treat null as no
	 * row.
	 */
	private StockHoldingMod holdingAt(int iRow) {
		StockHoldingMod holding = null;
		try {
			if (iRow >= 0 && iRow < rowKeys.length)
				holding = (StockHoldingMod) holdings.get(rowKeys[iRow]);
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (NullPointerException e) {
		}
		return holding;
	}

	public final synchronized void recalculate() {
		// Returns at once unless dirty; a null holdings resets both totals to 0 without telling
		// the listener.
		if (!dirty) return;
		StockHoldingMod holding = null;

		totalValue = 0.0;
		totalWeighted = 0.0;
		if (holdings == null) {
			dirty = false;
			return;
		}
		SctyShort sctyShort = null;
		// Arrays are sized from a copy of holdings, but rows are resolved through rowKeys; when
		// the filter shows fewer keys, holdingAt returns null for the extra indices and the
		// NullPointerException catch skips them.
		Hashtable stocks = (Hashtable) holdings.clone();
		rowValues = new double[stocks.size()];
		rowWeighted = new double[stocks.size()];
		for (int i = 0; i < stocks.size(); i++) {
			try {
				holding = holdingAt(i);
				sctyShort = null;
				if (db != null)					
					sctyShort = db.getSS(holding.stkCode);
				if (sctyShort != null) {
					// Price source order is the current nominal price in thousandths, then the
					// previous close, then the holding's mktValue. For example, 1000 on hand plus
					// 0 in transit at nominalPrice_d3 12500 gives 1000 * 12500 / 1000 = 12500.0.
					if (sctyShort.nominalPrice_d3 > 0) {
						rowValues[i] = (double) (holding.onHand + holding.inTransit) * sctyShort.nominalPrice_d3 / 1000.0;
					} else if (sctyShort.prevClosingPrice > 0) {
						rowValues[i] = (double) (holding.onHand + holding.inTransit) * sctyShort.prevClosingPrice;
					} else {
						rowValues[i] = (double) (holding.onHand + holding.inTransit) * holding.mktValue;
					}
				} else {
					rowValues[i] = (double) (holding.onHand + holding.inTransit) * holding.mktValue;
				}

				// weight is a percentage: with weight 70 the example gives 12500 / 100 * 70 =
				// 8750.0.
				rowWeighted[i] = rowValues[i] / 100.0 * holding.weight;

				// In mode 0, CNY holdings are converted with the CNY rate
				if (mode == 0)
					{if ((holding.accType == 3) || (holding.accType == 4)) {
						rowValues[i] *= cnyRate;
						rowWeighted[i] *= cnyRate;
					}}
				totalValue += rowValues[i];
				totalWeighted += rowWeighted[i];
			} catch (ArrayIndexOutOfBoundsException e) {
				UI.printIt("OnHand.calculate OutOfBounds: " + e.getMessage());
			} catch (NumberFormatException e) {
				UI.printIt("OnHand.calculate NumberFormat: " + e.getMessage());
			} catch (ClassCastException cce) {
				UI.printIt("OnHand.calculate ClassCast: " + cce.getMessage());
			} catch (NullPointerException e) {
			}
		}
		
		dirty = false;

		// The listener receives both totals after each recompute.
		listener.onUpdate(totalValue, totalWeighted);
	}

	private synchronized void rebuildKeys() {
		int ix;
		StockHoldingMod holding;
		allKeys.clear();
		hkdKeys.clear();
		cnyKeys.clear();
		// The keys are copied to an array, so the loop walks a fixed set.
		Object[] keys = holdings.keySet().toArray();
		for (ix = 0; ix < keys.length; ix++) {
			holding = (StockHoldingMod) holdings.get(keys[ix]);
			if (holding != null) {
				allKeys.add(keys[ix]);
				switch (holding.accType) {
				case 0:
				case 1:
					hkdKeys.add(keys[ix]);
					break;
				case 3:
				case 4:
					cnyKeys.add(keys[ix]);
					break;
				default:
					break;
				}
			}
		}
		rebuildRows();
	}

	private synchronized void rebuildRows() {
		TreeSet tree;
		try {
			tree = new TreeSet();
			// The TreeSet orders the keys naturally, which gives sortByCode a stable order within
			// each code.
			switch (mode) {
				case 0:
					tree.addAll(allKeys);
					break;
				case 1:
					tree.addAll(hkdKeys);
					break;
				case 2:
					tree.addAll(cnyKeys);
					break;
				default:
					tree.addAll(allKeys);
					break;
			}
			rowKeys = tree.toArray();
			if (rowKeys == null) {
				rowKeys = new Object[0];
				selectedRow = -1;
				table.clearSelection();
			} else {
				// A selection past the new row count is dropped; a selection still in range is
				// kept as an index, even if it now points at a different holding.
				if (selectedRow >= rowKeys.length) {
					selectedRow = -1;
					table.clearSelection();
				}
			}
			// dirty is forced so that recalculate computes totals for the new row set before
			// sorting.
			dirty = true;
			recalculate();
			sortByCode();

			updating = true;
			tableModel.fireTableDataChanged();
			updating = false;
		} catch (Exception ex) {
			System.out.println("OnHandPane(Display) Exception: " + ex);
		}
	}

	private void initTable() {
		columnNames = chiNames;
		tableModel = new AbstractTableModel() {
			@SuppressWarnings("synthetic-access")
			public String getColumnName(int col) {
				// Names are read from columnNames on every call, so setDisplayMode switches header
				// language without a new model.
				return columnNames[col];
			}
			
			@SuppressWarnings("synthetic-access")
			public int getColumnCount() {
				return columnNames.length;
			}
			
			@SuppressWarnings("synthetic-access")
			public int getRowCount() {
				return rowKeys.length;
			}
			
			@SuppressWarnings("synthetic-access")
			public Object getValueAt(int iRow, int iCol) {
				StockHoldingMod holding = holdingAt(iRow);
				if (holding == null)
					return null;
				// The quote is looked up each time a cell is drawn, so prices follow db without a
				// stored copy.
				SctyShort sctyShort = db.getSS(holding.stkCode);
				switch (iCol) {
				// Stock Code
					case 0: {
						return holding.stkCode;
					}
					// Nominal Price
					case 1: {
						if (sctyShort == null)
							return "--";
						try {
							// nominalPrice_d3 is in thousandths, so 12500 renders as $12.5.
							return "$" + priceFormat.format(((double) sctyShort.nominalPrice_d3) / 1000.0);
						} catch (NumberFormatException nfe) {
						} catch (NullPointerException npe) {
						}
						return "--";
					}
					// Change amount
					case 2:
					// Change %
					case 3: {
						// While setObject holds busy these cells return null, and OnHandTable then
						// returns no component.
						if (lockBusy(0))
							return null;
						try {
							MyCell myCell = db.getCell(holding.stkCode);
							if (myCell == null) 
								return "--";
							switch (iCol) {
								case 2:
									return myCell.chgVAL;
								case 3:
									return myCell.chgPTG;
								default:
									return "--";
							}
						} catch (NumberFormatException nfe) {
						} catch (NullPointerException npe) {
						}
						return "--";
					}
					// On Hand
					case 4: {
						// The on-hand figure includes the quantity in transit.
						return quantityFormat.format(holding.onHand + holding.inTransit);
					}
					// Selling
					case 5: {
						return quantityFormat.format(holding.selling);
					}
					// Buying
					case 6: {
						return quantityFormat.format(holding.buying);
					}
					// Value
					case 7:
					// Weighted value
					case 8: {
						try {
							double nominalValue;
							// Unlike recalculate, this has no previous-close fallback and no CNY
							// rate, and it writes its results back into rowValues and rowWeighted
							// for the row.
							if (sctyShort != null && sctyShort.nominalPrice_d3 > 0) {
								nominalValue = (double) (holding.onHand + holding.inTransit) / 1000.0
										* sctyShort.nominalPrice_d3;
							} else {
								nominalValue = (double) (holding.onHand + holding.inTransit) * holding.mktValue;
							}
							double weightedValue = nominalValue / 100.0 * holding.weight;

							if (iRow < rowValues.length) {
								rowValues[iRow] = nominalValue;
								rowWeighted[iRow] = weightedValue;
							}

							switch (iCol) {
								case 7:
									return "$" + valueFormat.format(nominalValue);
								case 8:
									return "$" + valueFormat.format(weightedValue);
								default:
									return "--";
							}

						} catch (NumberFormatException exc) {
							System.out.println(exc);
							return "--";
						} catch (NullPointerException exc) {
							System.out.println(exc);
							return "--";
						}
					}

					// Account type: C or M
					case 9:
						// accType 0 and 3 show C and 1 and 4 show M, anything else blank; in
						// column 11, 0 and 1 pair with HKD and 3 and 4 with CNY.
						switch (holding.accType) {
							case 0:
							case 3:
								return "C";
							case 1:
							case 4:
								return "M";
							case 2:
							case 5:
								return "";
							default:
								return "";
						}
					// Closing price
					case 10: {
						// Falls back to the holding's mktValue when there is no quote or no
						// positive previous close.
						if (sctyShort != null && sctyShort.prevClosingPrice > 0.0f)
							return "$" + priceFormat.format(sctyShort.prevClosingPrice);
						else
							return "$" + priceFormat.format(holding.mktValue);
					}
					// Currency
					case 11:
						switch (holding.accType) {
							case 0:
							case 1:
								return Eng.HKD;
							case 2:
								return "";
							case 3:
							case 4:
								return Eng.CNY;
							case 5:
								return "";
							default:
								return "";
						}
					// Available to sell
					case 12: {
						try {
							// Only six-character codes get a figure: on hand minus accPtage minus
							// selling, with transit excluded, e.g. 2000 - 0 - 500 = 1500; others
							// show ---.
							if(holding.stkCode.length()!=6)
								return "---";
							
							return quantityFormat.format(holding.onHand - holding.accPtage - holding.selling);
						}
						catch (Exception e) {
							return "---";
						}
					}
					default: {
						return null;
					}
				}// switch
			}// getValue
		};
		
		table = new OnHandTable(this, tableModel);
		
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		table.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("synthetic-access")
			public final void mouseClicked(MouseEvent e) {
				try {
					// A single click only repaints, so the highlight follows selectedRow; actions
					// need a double click.
					if (e.getClickCount() < 2) {
						table.repaint();
						return;
					}
					if (table.getRowCount() <= 0)
						return;
					// waiting is raised for the action, so a concurrent setObject pauses, up to
					// its timeout, instead of replacing holdings mid-action.
					setWaiting(1);
					TableColumnModel colModel = table.getColumnModel();
					// The click position is mapped to a model column, so actions follow columns
					// even if they are reordered; the row is the selected one, which the first
					// click has already set.
					int col = colModel.getColumnIndexAtX(e.getX());
					col = table.convertColumnIndexToModel(col);
					int row = table.getSelectedRow();
					StockHoldingMod shm;
					if (row != -1) {
						shm = holdingAt(row);
						// Columns 4 and 12 call setOrderInfo with 'A' and -1, column 0
						// requestStockOnly, column 6 setSelection with 'B' and column 5
						// setSelection with 'A'; other columns do nothing.
						switch (col) {
							case 4:
							case 12:
								try {
									if (shm != null && db != null) {
										db.setOrderInfo(shm.stkCode, 'A', (float)-1);
									}
								} catch (Exception ae) {
								}
								break;
							case 0:
								try {
									if (shm != null && db != null) {
										db.requestStockOnly(shm.stkCode);
									}
								} catch (Exception ae) {
								}
								break;
							case 6:
								try {
									if (shm != null && db != null) {
										db.setSelection(shm.stkCode, 'B');
									}
								} catch (Exception ae) {
								}
								break;
							case 5:
								try {
									if (shm != null && db != null) {
										db.setSelection(shm.stkCode, 'A');
									}
								} catch (Exception ae) {
								}
								break;
							default:
								break;
						}
					}
					setWaiting(-1);
				} catch (NullPointerException npe) {
					return;
				} catch (Exception ex) {
				}
			}// mouseClicked
		});

		// Columns are looked up by header identifier, so this relies on the 13 Chinese names being
		// distinct and on running before any language change.
		for (int i = 0; i < columnNames.length; i++) {
			table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
			table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
		}

		JTableHeader header = table.getTableHeader();
		header.setForeground(Color.white);
		header.setBackground(UI.DEEPBLUE);
		header.addMouseListener(new MouseAdapter() {
			@SuppressWarnings("synthetic-access")
			public final void mouseClicked(MouseEvent e) {
				try {
					if (table.getRowCount() <= 0)
						return;
					TableColumnModel colModel = table.getColumnModel();
					int col = colModel.getColumnIndexAtX(e.getX());
					col = table.convertColumnIndexToModel(col);
					switch (col) {
						// clicking the nominal price header toggles quote push
						case 1:
							// Turning push on asks db for quotes on all holdings, and only the
							// flag changes if holdings is null; turning it off calls unpushOnHand.
							if (!quotePushed) {
								quotePushed = true;
								if (holdings != null)
									db.stockQuote(holdings);
							} else {
								quotePushed = false;
								db.unpushOnHand();
							}
							break;
						default:
							return;
					}// switch
				}// try
				catch (Exception ex) {
				}
			}
		});// mouse adapter
		
	}// initTable

	// 1 sets, -1 clears, 0 only reads the busy flag
	private synchronized boolean lockBusy(int action) {
		// Synchronized on the pane, the same monitor that setObject and selectStock hold.
		switch (action) {
			case 1:
				busy = true;
				break;
			case -1:
				busy = false;
				break;
		}
		return busy;
	}// lockBusy

	// 1 sets, -1 clears, 0 only reads the waiting flag
	private synchronized boolean setWaiting(int action) {
		switch (action) {
			case 1:
				waiting = true;
				break;
			case -1:
				waiting = false;
				break;
		}
		return waiting;
	}
	
	public final JTable getTable() {
		return table;
	}

	public final AbstractTableModel getTableModel() {
		return tableModel;
	}

	/**
	 * Rebuilding the keys filters the rows again, recomputes totals under the new CNY rule and
	 * sorts again; if holdings is still null the resulting exception is only logged.
	 */
	public final void setMode(int s) {
		try {
			mode = s;
			rebuildKeys();
		} catch (Exception ex) {
			System.out.println("OnHandPane(setMode) Exception: " + ex);
		}		
	}

	/**
	 * Takes effect at the next recalculate that runs; it does not set dirty.
	 */
	public final void setCnyRate(float f) {
		cnyRate = f;
	}

	/**
	 * Groups row keys by stock code parsed as an Integer, so codes sort numerically, e.g. 5 before
	 * 700 and 00700 the same as 700; keys that share a code keep their natural order. A code that
	 * does not parse throws NumberFormatException, which the last handler catches, so rowKeys
	 * keeps its previous order.
	 */
	private synchronized void sortByCode() {
		TreeMap treeMap  = new TreeMap();
		StockHoldingMod holding;
		SctyShort ss;
		MyCell mc;
		Integer id;
		Object obj = new Object();
		TreeSet ts;
		
		try {
			for (int i = 0; i < rowKeys.length; i++) {
				holding = holdingAt(i);
				ss = db.getSS(holding.stkCode);
				mc = db.getCell(holding.stkCode);
				id = new Integer(holding.stkCode);
				ts = (TreeSet) treeMap .get(id);
				if (ts == null) {
					ts = new TreeSet();					
					treeMap.put(id, ts);				
				}
				ts.add(rowKeys[i]);
			}
			// One slot per row key is enough, since each key lands in exactly one group.
			Object[] keysArray = new Object[rowKeys.length];
			int n = 0;
			Object[] vals = treeMap.values().toArray();
			for (int i = 0; i < vals.length; i++) {
				Object[] keys = ((Collection) vals[i]).toArray();
				for (int m = 0; m < keys.length; m++) {
					keysArray[n++] = keys[m];
				}
			}
			rowKeys = keysArray;
			updating = true;
			tableModel.fireTableDataChanged();
			updating = false;
		} catch (ClassCastException cce) {
			System.out.println("OnHandPane.sortList.ClassCast: " + cce.getMessage());
		} catch (NullPointerException npe) {
			System.out.println("OnHandPane.sortList.NullPointer: " + npe.getMessage());
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			System.out.println("OnHandPane.sortList.ArrayIndexOutOfBounds: " + aioobe.getMessage());
		} catch (Exception ex) {
			System.out.println("OnHandPane.sortList.Exception: " + ex.getMessage());
		}
	}

	public final boolean isQuotePushed() {
		return quotePushed;
	}

	
}
