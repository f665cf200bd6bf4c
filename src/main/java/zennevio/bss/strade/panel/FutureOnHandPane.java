/*
 * Shows held positions in a sortable table and reports delta totals to a listener. setData
 * converts the incoming Vector into String arrays stored in rows under keys "0", "1", ...,
 * rebuilds the sorted rowKeys, sends HSI, HHI and HTI totals through deltaListener, and then
 * refreshes the model. The anonymous model reads rows through the synchronized getRowValues, and
 * FutureOnHandPaneTable renders cells by header name, so columnNames, rowKeys, selectedRow and
 * updating are shared across these classes. createTable must run before the scroll pane is built,
 * since the constructor wraps the table it creates.
 */
package zennevio.bss.strade.panel;

import ats.client.PortfolioConvert;

import zennevio.bss.Chi;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.HeaderRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class FutureOnHandPane extends JPanel {
	//表示delta變化的listener
	private QuantityPriceListener deltaListener;
	
	//將double轉為指定格式的String
    private NumberFormat priceFormat = NumberFormat.getInstance();
    private NumberFormat quantityFormat = NumberFormat.getInstance();
    private NumberFormat deltaFormat = NumberFormat.getInstance();
	
    private Hashtable rows = null;//保存所有的持倉
    
    private AbstractTableModel tableModel = null;//模型
    JTable table = null;//表
    
    /**
     * Row i of the model is rows.get(rowKeys[i]); setData rebuilds this array after each data
     * swap.
     */
    Object[] rowKeys = new Object[0];//排序後的行鍵
    /**
     * Set only while fireTableDataChanged runs, so the selection events fired by the refresh do
     * not overwrite selectedRow.
     */
    boolean updating = false;//更新標誌
    Font font = UI.PLAIN12; //字體
    
    private int variant = 2;
    
    int language = 2; //中英語標誌

    /**
     * Holds a view row index; -1 means no selection.
     */
    int selectedRow = -1;
    /**
     * Both width arrays have one entry per column, eight in all, and createTable indexes them by
     * column position.
     */
    private int[] minWidths = {80,40,40,40, 40, 40, 60,60};
    private int[] preferredWidths = {80,46,43,43, 43, 40, 60,60};
    String[] columnNames;
    private String[] chiColumnNames =  {Chi.ITEMCODE, Chi.CALL, Chi.NET, Chi.BID, Chi.ASK, Chi.COMMODITY, Chi.DELIVERY,"DELTA'"};
    
    private String[] engColumnNames =  {Eng.ITEMCODE, Eng.CALL, Eng.NET, Eng.BID, Eng.ASK, Eng.COMMODITY, Eng.DELIVERY,"DELTA'"};
    
	public FutureOnHandPane(QuantityPriceListener deltaListener, int from) {
		super();
		this.deltaListener = deltaListener;
		this.variant = from;
		
		setLayout(new BorderLayout(0, 0));
		
		priceFormat.setMaximumFractionDigits(2);
		quantityFormat.setMaximumFractionDigits(0);
		deltaFormat.setMinimumFractionDigits(4);
		deltaFormat.setMaximumFractionDigits(4);
		
		//建立表格
		createTable();
		//加入捲軸
		JScrollPane scrollFPane = new JScrollPane(table);
		scrollFPane.getViewport().setOpaque(true);
		scrollFPane.getViewport().setBackground(UI.PANELBG);
		
		//設置捲軸大小
		JScrollBar vsb = scrollFPane.getVerticalScrollBar();
		JScrollBar hsb = scrollFPane.getHorizontalScrollBar();
		// The scroll bars are made 8 pixels thick; the other dimension keeps the bar's current
		// size.
		vsb.setPreferredSize(new Dimension(8, vsb.getHeight()));
		hsb.setPreferredSize(new Dimension(hsb.getWidth(), 8));
		
		add(scrollFPane, "Center");
	}
	
	private void updateHeaders() {
		try {
			TableColumn column;
			Enumeration enumeration = this.table.getColumnModel().getColumns();
			while (enumeration.hasMoreElements()) {
				column = (TableColumn) enumeration.nextElement();
				column.setHeaderValue( tableModel.getColumnName(column.getModelIndex()) );
				// Model column 7 holds delta, which getDeltaValue leaves empty for variant 2; that
				// header gets DEEPBLUE for both colour arguments.
				if ( column.getModelIndex() == 7 && this.variant == 2) {
					Color c = UI.DEEPBLUE;
					column.setHeaderRenderer( new HeaderRenderer(c, c, this.font) );
				}else{
					column.setHeaderRenderer( new HeaderRenderer(Color.white, UI.DEEPBLUE, this.font) );
				}
			}

			table.getTableHeader().repaint();

		} catch (Exception ex) {
		}
	}
	
	public final void setHeaderFont(Font font) {
		this.font = font;
		this.table.setFont(this.font);
		updateHeaders();
	}
	public final void setLanguage(int lan) {
		this.language = lan;
		// Values other than 1 and 2 store the language but keep the current column names. The
		// renderer looks columns up by these names, so both arrays must stay in the same order.
		switch (this.language) {
		case 2:
			this.columnNames= chiColumnNames;
			break;
		case 1:
			this.columnNames = engColumnNames;
			break;
		}
		updateHeaders();
	}
    private synchronized String[] getRowValues(int rowIndex) {
        String s[] = null;
        try {
            // Out-of-range indexes or a missing key give null. Holding the lock means a reader
            // never sees rows and rowKeys while setData is replacing them.
            if (rowIndex >= 0 && rowIndex < rowKeys.length) 
                s = (String[])rows.get(rowKeys[rowIndex]);
        } catch (Exception ex) {
        }
        notifyAll();
        return s;
    }
    
	public final synchronized void setData(Object obj) {
		// Rows are replaced before parsing. If obj is null or conversion fails, the table ends up
		// empty or partly filled.
		rows = new Hashtable();
		
		if (obj != null) {
			try {
				Vector vt = (Vector) obj;
				Vector result = PortfolioConvert.convert(vt);
				for (int i = 0; i < result.size(); i++) {
					String s[] = (String[]) result.get(i);
					// Keys are strings of the list index; calcTotalDelta looks rows up by the same
					// "i" form.
					rows.put(i + "", s);
				}
			} catch (Exception ex) {
				System.out.println("FutureOnHandPane.setObject Ex: "
						+ ex.getMessage());
			}
		}
		// With variant 7, rows is replaced, but rowKeys, the delta totals and the table stay as
		// they were.
		if (this.variant != 7) {
			if (rows != null) {
				// Keys sort as strings, so with eleven rows the order is "0", "1", "10", "2", and
				// so on.
				TreeSet tSet = new TreeSet();
				try {
					tSet.addAll(rows.keySet());
					rowKeys = tSet.toArray();
				} catch (Exception ex) {
				}
				if (rowKeys == null)
					rowKeys = new Object[0];
			} else {
				rowKeys = new Object[0];
			}

			// A selection past the new row count is dropped. For example, selectedRow 5 with three
			// rows becomes -1.
			if (selectedRow >= rowKeys.length) {
				selectedRow = -1;
				table.clearSelection();
			}
			this.calcTotalDelta();
			updating = true;
			tableModel.fireTableDataChanged();
			updating = false;
		}
	}
    
    private void createTable() {
    	columnNames = chiColumnNames;
	    
	    tableModel = new AbstractTableModel() {
			@Override
			public String getColumnName(int column) {
				return columnNames[column];
			}
			@Override
			public int getColumnCount() {
				return columnNames.length;
			}
			@Override
			public int getRowCount() {
				return rowKeys.length;//持倉數
			}
			//設置某列的數據類型
			@Override
			public Class getColumnClass(int column) {
				// These classes apply to the numeric columns; the values themselves are Strings
				// taken from the row arrays.
				switch (column) {
				case 3:
				case 4:
				case 2:
				case 6:
					return Integer.class;
				}
				return Object.class;
			}
			@Override
			public Object getValueAt(int rowIndex, int columnIndex) {
				//取得持倉
				String[] s = getRowValues(rowIndex);
				if (s == null)
					return null;
				
				switch (columnIndex) {
				case 0:
					return s[1];
				case 1:
					// Index 4 of the row array holds "P" or "C"; anything else shows "-".
					if (s[4].equals("P"))
						if (language == 1)
							return "Put";
						else
							return "認沽";
					else if (s[4].equals("C"))
						if (language == 1)
							return "Call";
						else
							return "認購";
					return "-";
				case 2:
					return s[5]; //OPEN POSITION
				case 3:
					return s[6]; //BUY
				case 4:
					return s[7]; //SELL
				case 5:
					return s[2]; //CONTRACT
				case 6:
					return s[3]; //DELIVERY
				case 7:
					// Column 7 is derived from the item code and net quantity rather than read
					// from the row.
					return getDeltaValue(s[1],s[5]);
				default:
					break;
				}
				return null;
			}
		};
	
		table = new FutureOnHandPaneTable(this, tableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	    // Columns are found by their Chinese header names, which createTable installs first, so
	    // those names must be distinct.
	    for (int i=0; i<columnNames.length; i++){
	    	 TableColumn tc = table.getColumn(columnNames[i]);
	    	 tc.setPreferredWidth(preferredWidths[i]);
	    	 tc.setMinWidth(minWidths[i]);
	    }
	    	    
	    TableRowSorter sorter = new TableRowSorter<TableModel>(tableModel) {
	    	@Override
			public final void toggleSortOrder(int column) {
				List keys = getSortKeys();
				// Ascending, then descending, then unsorted. On the third click of the same column
				// the sort keys are cleared instead of cycling back to ascending.
				if (keys.size() > 0 && 
						((RowSorter.SortKey)keys.get(0)).getSortOrder() == SortOrder.DESCENDING &&
						((RowSorter.SortKey)keys.get(0)).getColumn() == column)
				{
					setSortKeys(null);
					return;
				}
				
				super.toggleSortOrder(column);
			}
		};
		// Net, bid and ask hold numbers as text; compare them by value.
		Comparator numeric = new Comparator() {
			public int compare(Object a, Object b) {
				try {
					return Double.compare(Double.parseDouble(a.toString().trim()),
							Double.parseDouble(b.toString().trim()));
				} catch (Exception e) {
					return a.toString().compareTo(b.toString());
				}
			}
		};
		sorter.setComparator(2, numeric);
		sorter.setComparator(3, numeric);
		sorter.setComparator(4, numeric);
		// The table starts sorted by item code, ascending.
		sorter.toggleSortOrder(0);
		sorter.sort();
		table.setRowSorter(sorter);
	}

    //取得表格對象
	public final JTable getTable() {
		return table;
	}
	//取得模型
    public final AbstractTableModel getTableModel() {
		return tableModel;
    }
    
    
	/**
	 * Returns empty text when no parameter file is loaded, for variant 2, or on any error such as
	 * a non-numeric quantity. Otherwise it gives quantity times span margin with exactly four
	 * decimals: quantity "3" and margin 0.5 give "1.5000".
	 */
	private String getDeltaValue(String contract,String quantity){
		try{
			if(UI.paramFile==null)
	    	    return "";
			if(this.variant == 2)
				return "";
			
			int qty = Integer.parseInt(quantity);
	        return deltaFormat.format( qty * UI.paramFile.getSpanMargin(contract));
	    }catch(Exception e){
	    	UI.printIt("FutureOnHandPane.getDeltaValue: " + e);
	    	return "";
	    }
	 }
	private synchronized void calcTotalDelta() {
	    try {
	    	double totalHSIDeltaValue = 0d;
	    	double totalHHIDeltaValue = 0d;
	    	double totalHTIDeltaValue = 0d;
	    	
	    	if(rows ==null){
	    		this.deltaListener.onUpdate(0d, 0d, 0d);
	    		return;
	    	}
	    	
	    	// Rows are visited by the "0".."n-1" keys setData creates, not through rowKeys.
	    	for(int i=0;i<rows.size();i++){
	    		try{
	    			// Each row is wrapped in its own try, so a bad row is logged and skipped while
	    			// the others still count.
	    			String[] s = (String[])rows.get(i+"");
	    			
	    			int netQty = Integer.parseInt(s[5]);
	    			
	    			// Item codes shorter than three characters throw here and are skipped.
	    			String prefix = s[1].substring(0,3);
	    			// HSI and MHI add to the first total, HHI and MCH to the second, and HTI to
	    			// the third; other prefixes are left out. For example, net 2 at margin 0.4
	    			// adds 0.8.
	    			if(prefix.equals("HSI") ||prefix.equals("MHI")){
		    			totalHSIDeltaValue += netQty * UI.paramFile.getSpanMargin(s[1]);
		    		}else if(prefix.equals("HHI") || prefix.equals("MCH")){
		    			totalHHIDeltaValue += netQty * UI.paramFile.getSpanMargin(s[1]);
		    		}else if(prefix.equals("HTI")){
		    			totalHTIDeltaValue += netQty * UI.paramFile.getSpanMargin(s[1]);
		    		}
	    		}catch(Exception e){
	    			UI.printIt("FutureOnHandPane.calTotalDelta.for.e: " + e);
	    		}
	    	}
	    	
	    	this.deltaListener.onUpdate(totalHSIDeltaValue, totalHHIDeltaValue, totalHTIDeltaValue);
	    }catch(Exception e){
	    	UI.printIt("FutureOnHandPane.calTotalDelta.e: " + e);
	    }
	 }

	//按名字取得列的位置，找不到時返回-1
	static int columnIndex(FutureOnHandPane pane, String columnName) {
		for (int i = 0; i < pane.columnNames.length; i++) {
			if (pane.columnNames[i].equals(columnName)) {
				return i;
			}
		}
		return -1;
	}
}
