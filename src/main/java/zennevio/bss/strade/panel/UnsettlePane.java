/*
 * Shows a Swing table of per-stock settlement figures that are held in a Hashtable of row
 * Hashtables, keyed by stock. setData either replaces that table or merges a partial update into
 * it, then rebuilds a sorted key array, rowKeys, which drives every row lookup. The anonymous
 * table model reads each row through getRowData and derives today's and accumulated equilibrium
 * values from the row's quantity, proceeds and previous-average entries. The reading and writing
 * flags, with wait/notifyAll on this pane, keep setData from swapping rows while a cell read is
 * under way. setColumnSet and setHeaderFont switch between Chinese and English headers and restyle
 * them.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.HeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TreeSet;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

	@SuppressWarnings("serial") 
	public class UnsettlePane extends JPanel {
		/**
		 * Stays null until setHeaderFont is called, so header renderers built before then get a
		 * null font.
		 */
		private Font headerFont = null;
		/**
		 * Quantities show at most two fraction digits, for example 1500 as "1,500".
		 */
		private NumberFormat qtyFormat = NumberFormat.getInstance();
		private NumberFormat intFormat = NumberFormat.getInstance();
		private NumberFormat decimalFormat = NumberFormat.getInstance();
		
		/**
		 * Each value is itself a Hashtable keyed by Integer: 0 stock code, 1 today's quantity, 2
		 * today's proceeds, 3 previous quantity, 4 previous average.
		 */
		private Hashtable data = null;      // contains all rows, keyed by stock. This is the data source 
		
		private TreeSet sortedKeys = new TreeSet();  // keys of all rows that are to be displayed

		private AbstractTableModel tableModel = null;
		JTable  table = null;
		
		/**
		 * Row index n in the view maps to rowKeys[n], so this array must be rebuilt whenever data
		 * gains or loses keys.
		 */
		private Object[] rowKeys = new Object[0];   // once sortedKeys is sorted, it's copied to here. All handling for rows are done on this
		/**
		 * Set by setData while it changes data and rowKeys; read and changed only through the
		 * synchronized setWriting.
		 */
		private boolean writing = false;
		/**
		 * Set by getRowData around each lookup, so setData waits until no read is in progress.
		 */
		private boolean reading = false;
		/**
		 * True only while setData fires the data-changed event, so the selection events that event
		 * causes do not overwrite selectedRow.
		 */
		boolean updating = false;

		/**
		 * 2 selects the Chinese header names and 1 the English ones; it starts at 2 to match
		 * initTable.
		 */
		private int columnSet = 2;
		/**
		 * Model row the user last selected, or -1 for none; prepareRenderer paints this row in the
		 * selected colours.
		 */
		int selectedRow = -1;
		
		/**
		 * One entry per column, in the same order as the column name arrays, eight in all.
		 */
		private int[] minWidths = new int[] {40, 42, 50, 30,  42,  50, 50,30};
		private int[] prefWidths = new int[] {48, 75, 100,  70,  75,  60, 75,70};
		
		String[] columnNames = null;
		private String[] chineseColumnNames = new String[] {Chi.STK,       
				"今日數量", Chi.settAmtT2, "今日平衡點", "日前數量", "日前平均",  "累積數量", "累積平衡點"};

		private String[] englishColumnNames = new String[] {Eng.STK,       
				"Today Qty", Eng.settAmtT2, "TEP", "Prev. Qty",  "Prev. Avg", "Accum. Qty", "AEP"};
		
		
		// Constructor
		//
		public UnsettlePane(int set, DB db) {
			// The table, wrapped in a scroll pane, fills the whole panel.
			setLayout(new BorderLayout(0, 0));
			
			qtyFormat.setMaximumFractionDigits(2);
			intFormat.setMaximumFractionDigits(0);
			decimalFormat.setMinimumFractionDigits(1);
			decimalFormat.setMaximumFractionDigits(3);
			
			initTable();
			
			JScrollPane scrollPane = new JScrollPane(table);
			JScrollBar vBar = scrollPane.getVerticalScrollBar();
			JScrollBar hBar = scrollPane.getHorizontalScrollBar();

			scrollPane.getViewport().setOpaque(true);
			scrollPane.getViewport().setBackground(UI.PANELBG);
			// Both scroll bars are narrowed to 8 pixels.
			vBar.setPreferredSize(new Dimension(8, vBar.getHeight()));
			hBar.setPreferredSize(new Dimension(hBar.getWidth(), 8));

			add(scrollPane, BorderLayout.CENTER);
		}
		/*-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
		private void updateHeaders() {
			try {
				Enumeration enum2 = table.getColumnModel().getColumns();
				TableColumn column;

				while (enum2.hasMoreElements()) {
					column = (TableColumn) enum2.nextElement();
					
					// The model index is used rather than the view position, so headers stay
					// correct after columns are dragged.
					column.setHeaderValue(tableModel.getColumnName(column.getModelIndex()));
					
					// Only the English set passes a second, longer wording for the abbreviated
					// columns 2, 3 and 7 to the renderer.
					if (columnSet == 1) {
						String reserve = null;
						
						switch (column.getModelIndex()) {
						case 2: reserve =Eng.settAmtT2; break;
						case 3: reserve ="Today Equilibrium Point"; break;
						case 7: reserve ="Accum. Equilibrium Point"; break;
						}
				
						if (reserve != null)
							column.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, headerFont, reserve));
						else
							column.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, headerFont));
					}
						
					else {
						column.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, headerFont));
					}
				}

				table.getTableHeader().repaint();
			}

			catch (Exception e) {
			}
		}
		/*-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
		public final void setHeaderFont(Font f) {
			headerFont = f;
			table.setFont(f);
			updateHeaders();
		}
		/*-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
		public final void setColumnSet(int s) {
			// A value other than 1 or 2 updates columnSet but leaves the current names in place.
			columnSet = s;

			switch (columnSet) {
			case 2: columnNames = chineseColumnNames; break;
			case 1: columnNames = englishColumnNames; break;
			}

			updateHeaders();
		}
		/*-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
		public final void selectKey(String stockCode) {
			try {
				while (setWriting(0) == true) {  // if it is true, means the actual data is being written to the Hashtable, so the index is changing, and we should wait
					try {
						wait();
					}
					
					catch(InterruptedException e) {
					}
				}

				// Scans model rows for the one whose column 0 equals the stock code; the first
				// match is selected and scrolled into view.
				if (this.data != null) {
					for (int i = 0; i < this.data.size(); i++) {
						if (stockCode.equals((String)tableModel.getValueAt(i, 0))) {
							selectedRow = i;

							table.setRowSelectionInterval(i, i);
							table.scrollRectToVisible(table.getCellRect(i, 1, true));   // 1 is just a nearby column

							return;
						}
					}
				}

				// Reached when no row matches or data is still null, so the old selection is
				// dropped.
				selectedRow = -1;
				table.clearSelection();
				tableModel.fireTableDataChanged();
			}

			catch (Exception e) {
			}
		}
		
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		public final synchronized void setData(Object obj, int dataType) {
			// Holds the stock code of the selected row during a merge, so that row can be selected
			// again after rebuilding.
			String key = null;

			if (obj == null)
				return;

			// Blocks until no getRowData call holds the reading flag; notifyAll in getRowData
			// wakes this loop.
			while (setReading(0)) {
				try {
					wait();
				}
			
				catch(InterruptedException e) {
				}
			}

			setWriting(1);
			
			try {
				switch (dataType) {
				// Type 1 replaces the whole data set, and any selection is discarded.
				case 1:
					this.data = (Hashtable)obj;
					selectedRow = -1;

					rebuildRows();
				break;
				// Type 3 merges changed rows into the existing data, keeping the selection; with
				// no data yet it simply adopts the update.
				case 3:
					if (this.data == null) {
						this.data = (Hashtable)obj;
						selectedRow = -1;
					}

					else {
						if (selectedRow >= 0)
							key = (String)tableModel.getValueAt(selectedRow, 0);

						// merge the partial update into the existing data
						Hashtable updateData = (Hashtable)obj;
						// Each key in the update overwrites or adds the matching row; keys not in
						// the update stay as they were.
						Object[] singularKeys = updateData.keySet().toArray();

						for (int i = 0; i < singularKeys.length; i++)
							this.data.put(singularKeys[i], updateData.get(singularKeys[i]));
					}

					rebuildRows();
				break;
				}
			}
			
			catch (ClassCastException e) {
				// A wrong object type skips the change, but the flags below are still cleared and
				// the table still refreshes.
				UI.printIt("UnsettlePane.setObject - ClassCast: " + e.getMessage());
			}

			// Clears writing and wakes any thread waiting on this pane's monitor.
			setWriting(-1);
			notifyAll();

			updating = true;

			tableModel.fireTableDataChanged();

			updating = false;

			try {
				// After a merge the rows may have shifted, so the saved stock code is looked up
				// again by scanning the new rowKeys order.
				if (key != null) {
					for (int i = 0; i < rowKeys.length; i++) {
						Hashtable rowData = getRowData(i);

						if (((String)rowData.get(new Integer(0))).equals(key)) {
							table.setRowSelectionInterval(i, i);
							selectedRow = i;

							return;
						}
					}

					// The saved stock no longer appears, so nothing stays selected.
					selectedRow = -1;
				}
			}

			catch (Exception e) {
			}
		}
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		private synchronized Hashtable getRowData(int row) {
			// Marks a read in progress so setData cannot start swapping data until this returns.
			setReading(1);

			Hashtable rowData = null;

			try {
				// Out of range rows and a null data table both give null, which the model shows as
				// an empty cell.
				if (row >= 0 && row < rowKeys.length)
					rowData = (Hashtable)data.get(rowKeys[row]);
			}

			catch (ArrayIndexOutOfBoundsException e) {
			}
			
			catch (NullPointerException e) {
			}

			setReading(-1);
			notifyAll();

			return rowData;
		}
		
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		// 1) filling the sortedKeys from existing data
		// 2) refresh rowKeys from sortedKeys
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		private void rebuildRows() {
			// Rows whose value is null are left out, so they never get a row index.
			if (data != null) {
				Object[] sortedObj;
				Hashtable aStock;

				sortedKeys.clear();
				sortedObj = data.keySet().toArray();

				for (int i = 0; i < sortedObj.length; i++) {
					if ((aStock = (Hashtable)data.get(sortedObj[i])) != null) {
						sortedKeys.add(sortedObj[i]);
					}
				}

				refreshRowKeys();
			}

			else {
				// With no data the table empties and any selection is dropped.
				rowKeys = new Object[0];
				selectedRow = -1;
				table.clearSelection();
			}
		}
		
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		// Put all the keys in SortedKeys into rowKeys[]
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		private void refreshRowKeys() {
			try {
				// TreeSet orders keys by their natural ordering, so the stock keys must be
				// mutually comparable; for example "0700" sorts before "1299".
				TreeSet theSorted = new TreeSet();
				theSorted.addAll(sortedKeys);
				rowKeys = theSorted.toArray();

				if (rowKeys == null) {
					rowKeys = new Object[0];
					selectedRow = -1;

					table.clearSelection();
				}

				else if (selectedRow >= rowKeys.length) {
					selectedRow = -1;

					table.clearSelection();
				}
			}

			catch (Exception e) {
				System.out.println("UnsettlePane(Display) Exception: " + e);
			}
		}

		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		// 使用 AbstractTableModel 構建表格
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		private void initTable() {
			// Starts with the Chinese names, matching the default columnSet of 2.
			columnNames = chineseColumnNames;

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

				public Object getValueAt(int row, int col) {
					// Guards against the view asking for rows after rowKeys has shrunk.
					if (rowKeys.length == 0)
						return null;
					
					if (row >= rowKeys.length)
						return null;
					
					Hashtable rowData = getRowData(row);
					
					if (rowData == null)
						return null;

					switch  (col) {
					case 0: try {return (String)rowData.get((new Integer(0)));} catch (Exception e) {return "--";}   // 股票代號
					case 1: try {return qtyFormat.format((Integer)rowData.get(new Integer(1)));} catch (Exception e) {return "--";}   //今日平倉數
					case 2: try {return UI.dollarSign2((Double)rowData.get(2));} catch (Exception e) {return "--";}   // 平倉價金
					// Today's equilibrium is minus proceeds over quantity; for example proceeds
					// -5000.0 and quantity 100 give 50.000.
					case 3: try {
								double preAvg = (Double)rowData.get(4);
								int preSett = (Integer)rowData.get(3);
								int todaySettQty =  (Integer)rowData.get(1);
								double todaySettCostProceed = (Double)rowData.get(2);
								double preSettCostProceed = preAvg * preSett;
								// Double division by a zero quantity gives infinity or NaN rather
								// than throwing, and the check below then returns "--".
								double todayEquilibrium = - (todaySettCostProceed/todaySettQty);

								if (todaySettQty == 0)
									return "--";

								return UI.toNumF(todayEquilibrium, 3);
							}

							catch (Exception e) {
								return "--";
							}

					case 4: try {return qtyFormat.format((Integer)rowData.get(new Integer(3)));} catch (Exception e) {return "--";}   // 日前平倉數

					case 5: try {return "$" + UI.toNumF((Double)rowData.get(4), 3);} catch (Exception e) {return "--";}  //"日前平均"
					// Accumulated quantity is today's plus the previous quantity, for example 100
					// plus 50 gives 150.
					case 6: int accumQty = (Integer)rowData.get(1) + (Integer)rowData.get(3); try {return qtyFormat.format(accumQty);} catch (Exception e) {return "--";}   // 累積數量
					// Accumulated equilibrium spreads today's proceeds less the previous cost over
					// the combined quantity; for example -5000.0, average 40.0 and quantity 50
					// give -(-5000 - 2000) / 150 = 46.667.
					case 7: try {
								double preAvg = (Double)rowData.get(4);
								int preSett = (Integer)rowData.get(3);
								int todaySettQty =  (Integer)rowData.get(1);
								double todaySettCostProceed = (Double)rowData.get(2);
								double preSettCostProceed = preAvg * preSett;
								double AccumEquilibrium = - (todaySettCostProceed - preSettCostProceed)/ (todaySettQty + preSett);

								if (todaySettQty + preSett == 0)
									return "--";

								return UI.toNumF(AccumEquilibrium, 3);
							}

							catch (Exception e) {
								return "--";
							}
					}

					return null;
				}
			};

			// JTABLE 接受 AbstractTableModel 為引數
			table = new JTable(tableModel) {
				// Finds the model column by matching the header text against columnNames, so a
				// moved column still gets its own values and styling.
				public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
					int modelIndex = -1;
					String columnName = getColumnName(col);

					for (int i = 0; i < columnNames.length; i++) {
						if (columnNames[i].equals(columnName)) {
							modelIndex = i;

							break;
						}
					}

					if (modelIndex == -1)
						return null;
					
					// A null value, for a missing row or column, makes the cell render as nothing.
					Object obj = dataModel.getValueAt(row, modelIndex);
					
					if (obj == null)
						return null;

					Color fgColor = Color.black;
					JLabel label;
					
					if (modelIndex == 0 || modelIndex == 3 || modelIndex == 7)   // stock code and equilibrium columns are centered, the rest right justified
						label = new JLabel(obj.toString(), JLabel.CENTER);
					else
						label = new JLabel(obj.toString(), JLabel.RIGHT);

					switch(modelIndex) {
					// A value longer than two characters takes the down colour when it starts with
					// '-' and the up colour otherwise; "--" stays black.
					case 3: case 7:
							String theString = obj.toString();

							if (theString.length() > 2)
								if (theString.charAt(0) == '-')
									fgColor = UI.DOWN;
								else
									fgColor = UI.UP;
					}

					label.setOpaque(true);
					
					// The selected row always uses the selection colours, hiding the up and down
					// colours.
					if (row == selectedRow) {
						label.setBackground(UI.SELECTEDBG);
						label.setForeground(UI.SELECTEDFG);
					}
					
					else {
						label.setBackground(UI.PLAIN);
						label.setForeground(fgColor);
					}
					
					label.setFont(UI.engFont);
					
					return label;
				}

				public void valueChanged(ListSelectionEvent e) {
					try {
						super.valueChanged(e);

						// Skips the selection changes caused by setData's refresh, which would
						// otherwise reset selectedRow.
						if (updating)
							return;

						selectedRow = table.getSelectedRow();
					}

					catch (NullPointerException  ee) {
					}
				}
			};

			// Auto resize is off, so columns keep the fixed widths set below and the scroll pane
			// scrolls sideways.
			table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			table.addMouseListener(new MouseAdapter() {
				public final void mouseClicked(MouseEvent e) {
					
					try {
						// A single click only repaints, so the newly selected row gets its
						// highlight from prepareRenderer.
						if (e.getClickCount() != 2) {
							table.repaint();

							return;
						}
						
						// A double click on an empty table does nothing.
						if (table.getRowCount() <= 0)
							return;

						int row = 0;
						TableColumnModel columnModel = table.getColumnModel();
						int viewColumn = columnModel.getColumnIndexAtX(e.getX());
						int column = table.convertColumnIndexToModel(viewColumn);
						row = table.getSelectedRow();
					}				

					catch (NullPointerException ee) {
					}
					
					catch (Exception ee) {
					}
				}
			});

			// Widths are applied by header name, so this must run while columnNames still holds
			// the names given to the table.
			for (int i = 0; i < columnNames.length; i++) {
				table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
				table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
			}
		}
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		private synchronized boolean setWriting(int action) {
			// An action of 1 sets the flag, -1 clears it and 0 only reports its current value.
			switch (action) {
			case -1: writing = false; break;
			case 1: writing = true; break;
			}

			return writing;
		}
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		private synchronized boolean setReading(int action) {
			// Works like setWriting: 1 sets the flag, -1 clears it and 0 only queries it.
			switch (action) {
			case -1: reading = false; break;
			case 1: reading = true; break;
			}

			return reading;
		}

		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/
		public final JTable getTable() {
			return table;
		}
		/*--------------------------------------------------------------------------------------------------------------------------------------------------*/

		public final void clearRows() {
			// Only the visible rows are cleared; data is kept, and the next setData rebuilds the
			// rows from it.
			rowKeys = new Object[0];

			if (tableModel != null)
				tableModel.fireTableDataChanged();
		}
		/*-------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------*/
	}
