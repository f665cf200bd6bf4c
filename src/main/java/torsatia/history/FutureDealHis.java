/*
 * Swing window that asks for a trading period in HHMM, passes it as epoch milliseconds to a
 * registered RequestInterface, and shows the deals later handed back through setDeals in an
 * eight-column read-only table. setDeals turns each DealUser into one DealRecord per DealItem,
 * stores them in dealMap under "seqNum-orderNo" keys, and orders those keys into rowKeys. The
 * table model reads every cell through getDealAt, which maps a row to a key in rowKeys. Header
 * clicks re-sort rowKeys by time, sequence number or product, and the toggle button flips whether
 * rows are read from the front or the back of rowKeys. The updating flag brackets each refresh
 * that setDeals and the header handler fire, so selection events raised during that refresh leave
 * selectedRow untouched.
 */
package torsatia.history;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import torsatia.HUI;
import torsatia.series.RequestInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

import omni.obj.client.DealItem;
import omni.obj.client.DealUser;

public class FutureDealHis extends JFrame
    implements ActionListener {
    private RequestInterface request;              // 由上一層傳下，負責送出用戶輸入的request

    /**   Variables */
    private int endTime       = -1;
    /**
     * Last parsed start time as an HHMM integer; -1 means not yet parsed or unparseable, and any
     * value outside 0..2399 is rejected.
     */
    private int startTime     = -1;
    private JButton toggleButton;
    private JButton queryButton;
    private JLabel  startLabel = null;
    private JLabel  toLabel = null;
    private JLabel messageLabel = null;
    private JTextField  startField = new JTextField(4);
    private JTextField	endField = new JTextField(4);
    private NumberFormat numberFormat = NumberFormat.getInstance();
    private NumberFormat priceFormat = NumberFormat.getInstance();
    private JScrollPane tableScrollPane = null;
    JTable table = null;
    private AbstractTableModel tableModel;
    /**
     * Deal records keyed by "seqNum-orderNo". setDeals clears it first, so the table shows the
     * latest batch only.
     */
    private Hashtable dealMap = new Hashtable();
    /**
     * Display order of dealMap keys; row i normally maps to rowKeys[i], or to the mirrored index
     * when reversed is true. setDeals and sortRows replace the whole array rather than editing it
     * in place.
     */
    Object[] rowKeys = new Object[0];
    /**
     * Puts the keys in natural String order before sortRows regroups them, so "10-x" precedes
     * "9-x".
     */
    private TreeSet keySet = new TreeSet();
    /**
     * View row last picked by the user, used by prepareRenderer to paint the highlight; -1 means
     * none.
     */
    int selectedRow = -1;
    /**
     * Model column index that sortRows groups by; only 0, 1 and 2 sort, and any other value leaves
     * rowKeys in its current order. Starts at 1, the sequence-number column.
     */
    private int sortColumn = 1;
    /**
     * True while setDeals or the header handler fires a table refresh, so valueChanged does not
     * copy the transient selection into selectedRow.
     */
    boolean updating = false;
    /**
     * When true, getDealAt counts rows from the end of rowKeys.
     */
    private boolean reversed = false;
    private String invalidTimeMessage = "輸入的時間不正確 , 請從新輸入!";
    private String invalidTimeMessageEn = "Enter incorrect trading time, please try again!";
    private String promptMessage = "請輸入交易時段,然後按<Enter>或查詢按鈕";
    private String promptMessageEn = "Please enter trading period, and then press <Enter>";
    /**
     * Picks the message language in the start-field handler: 0 shows the Chinese text, anything
     * else the English one.
     */
    private int mode = 0;
    /**
     * Indexed in parallel with defaultColumnNames; both width arrays need at least as many entries
     * as there are columns, eight here, for initTable's loop.
     */
    private int minWidths[] = new int[] {70, 45, 80, 45, 90, 50, 50, 150};
    private int preferredWidths[] = new int[] {70, 45, 80, 45, 90, 50, 50, 150};
    String columnNames[] = null;
    private String defaultColumnNames[] = new String[] {"時間", "序號", "產品編號", "買/沽", "價錢", "數量", "成交", "更改狀況"};

    public FutureDealHis(){
        super();
        new Font("新細明體", Font.PLAIN, 12);

        addWindowListener(new WindowAdapter()
        {
            public final void windowClosing(WindowEvent e)
            {
                // Closing the window only clears the input fields and selection; the loaded deals
                // stay in dealMap.
                reset();
            }
        });
        setLocation(300, 350);
        setSize(800, 400);
        setTitle("期指交易紀錄 Future Deal History");
        
        // numberFormat formats the price, quantity and remaining-quantity columns.
        numberFormat.setMaximumFractionDigits(3);
        priceFormat.setMaximumFractionDigits(3);
        priceFormat.setMinimumFractionDigits(3);

		JPanel rootPanel = new JPanel(new BorderLayout(0, 0));
        final JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
        toggleButton = new JButton("+");
        toggleButton.setActionCommand("+");
        CLabel.fixSize(toggleButton, 40, 18);
        toggleButton.addActionListener(this);

        startLabel = new CLabel("交易時段(HHMM): 由", CLabel.RIGHT, Color.black);
        CLabel.fixSize(startLabel, 180, 18);
        toLabel = new CLabel("至", CLabel.RIGHT, Color.black);
        CLabel.fixSize(toLabel, 20, 18);
        messageLabel = new CLabel(" ", CLabel.LEFT, new Color(152, 24, 24));
        CLabel.fixSize(messageLabel, 350, 18);

        startField = new JTextField(4);
        CLabel.fixSize(startField, 40, 18);
        startField.addKeyListener(new KeyAdapter()
        {
            public final void keyReleased(KeyEvent e)
            {
                switch (e.getKeyCode())
                {
                case KeyEvent.VK_ENTER:
                    // Reset first so a failed parse leaves -1, e.g. "12a" ends up rejected by the
                    // range check below.
                    startTime = -1;
                    try { startTime = Integer.parseInt(startField.getText()); }
                    catch(NumberFormatException n) {}
                    catch(NullPointerException npe) {}
                    // Accepts 0..2399; e.g. "2400" or "-5" clears the field, shows the error and
                    // keeps focus here.
                    if (startTime < 0 || startTime >= 2400)
                    {
                        startField.setText("");
                        if (mode == 0)
						{
                        	messageLabel.setText(invalidTimeMessage);
						}
						else
						{
                        	messageLabel.setText(invalidTimeMessageEn);
						}
                        return;
                    }
                    // A valid start moves focus on, so the next Enter in the end field submits the
                    // query.
                    endField.requestFocus();
                    messageLabel.setText("");
                    break;
                case KeyEvent.VK_ESCAPE:
                    reset();
                    break;
                }
            }
        });

        endField = new JTextField(4);
        CLabel.fixSize(endField, 40, 18);
        endField.addKeyListener(new KeyAdapter()
        {
            public final void keyReleased(KeyEvent e)
            {
                switch (e.getKeyCode())
                {
                case KeyEvent.VK_ENTER:
                    // Enter here validates both fields again inside query, not just the end field.
                    query();
                    break;
                case KeyEvent.VK_ESCAPE:
                    reset();
                    break;
                }
            }
        });

        queryButton = new JButton("查詢");
        CLabel.fixSize(queryButton, 80, 18);
        queryButton.addActionListener(new ActionListener()
        {
            public final void actionPerformed(ActionEvent e)
            {
                query();
            }
        });

        northPanel.add(toggleButton);
        northPanel.add(startLabel);
        northPanel.add(startField);
        northPanel.add(toLabel);
        northPanel.add(endField);
        northPanel.add(queryButton);
        northPanel.add(messageLabel);

        // initTable must run first because table is null until it does.
        initTable();
        tableScrollPane = new JScrollPane(table);
        // 設置scrollPane 同table的背景一樣
        tableScrollPane.getViewport().setBackground(new Color(0xc0, 0xc0, 0xf0));
        JScrollBar sb = tableScrollPane.getVerticalScrollBar();
        JScrollBar sb1 = tableScrollPane.getHorizontalScrollBar();
        // Thins the scrollbars to 12 pixels wide and 8 pixels high.
        sb.setPreferredSize(new Dimension(12, sb.getHeight()));
        sb1.setPreferredSize(new Dimension(sb1.getWidth(), 8));

        rootPanel.add(northPanel, BorderLayout.NORTH);
        rootPanel.add(tableScrollPane, BorderLayout.CENTER);
        getContentPane().add(rootPanel);
    }

    /**
     * Clear all input fields in the panel
     */
    public final void reset()
    {
        startField.setText("");
        endField.setText("");
        if (selectedRow != -1)
        {
            selectedRow = -1;
            table.clearSelection();
        }
        startField.requestFocus();
    }

    /**
     * 初始化table
     */
    private void initTable()
    {
        // columnNames drives both the header text and the header-name lookup in prepareRenderer.
        columnNames = defaultColumnNames;

        tableModel = new AbstractTableModel()
        {
            public String getColumnName(int column)
            {
                return columnNames[column];
            }
            public int getColumnCount()
            {
                return columnNames.length;
            }
            public int getRowCount()
            {
                return rowKeys.length;
            }
            public Object getValueAt(int row, int col)
            {
                DealRecord dr;

                // Guards against calls made while no deals are loaded or with a row past the
                // current rowKeys length.
                if (rowKeys.length == 0)
                {
                    return null;
                }
                if (row < rowKeys.length && row >= 0)
                {
                    if (dealMap == null)
                    {
                    	return null;
                    }
                    if ((dr = getDealAt(row)) == null)
                    {
                    	return null;
                    }

                    // De-parse the values into columns specified by columnNames[]
                    switch (col)
                    {
	                    case 0:		// 時間
    	                    return Clock.time(dr.timeStamp);
        	            case 1:		// 序號
            	            return((new StringBuilder()).append(dr.seqNum)).toString();
                	        case 2:		// 產品編號
                    	        return((new StringBuilder()).append(dr.insId)).toString();
                        	case 3:		// 買賣
                            	// String.valueOf(byte) gives the decimal text, so a byte of 1
                            	// yields "1" and shows "B"; every other value, such as 0 or 2,
                            	// shows "A".
                            	if (String.valueOf(dr.bidOrAsk).equals("1"))
                            	{
                                	return "B";
	                            }
    	                        else
        	                    {
            	                    return "A";
                	            }
                    	    case 4:		// 價錢
                        		// Uses the default locale's grouping, e.g. 23500 becomes "$23,500"
                        		// in an English locale.
                        		return((new StringBuilder("$")).append(numberFormat.format(dr.dealPrice)).toString());
	                        case 5:		// 數量
    	                    	return  numberFormat.format(dr.dealQty);
        	                case 6:		// 成交
            	            	// The 成交 column shows the item's remQty, not the deal quantity.
            	            	return  numberFormat.format(dr.remQty);
							case 7:		// 更改狀況
								return HUI.getStateName(dr.state);
    	                    default:
    	                        return null;
                    }
                }
                return null;
            }
        };

        table = new JTable(tableModel)
        {
            // Maps the displayed column back to a model column by matching header text, so values
            // stay right after columns are dragged; this relies on column names being unique.
            // Returns null for rows outside rowKeys or cells with no value.
            public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
            {
                JLabel cellRenderer;
                Object obj;
                int    realCol=-1;

                if (row < rowKeys.length && row >= 0)
                {
                    // Find the model column whose name matches the displayed column
                    String fName = getColumnName(col);

                    for (int i = 0; i < columnNames.length; i++)
                    {
                        if (fName.equals(columnNames[i]))
                        {
                        	realCol = i;
                        	break;
                    	}
                    }

                    if (realCol == -1)
                    {
                    	return null;
                    }
                    
                    if ((obj = dataModel.getValueAt(row, realCol)) == null)
                    {
                    	return null;
                    }
                    // A new centered opaque label is built for every cell; the renderer argument
                    // is not used.
                    cellRenderer = new JLabel(obj.toString(),JLabel.CENTER);

                    cellRenderer.setOpaque(true);
                    
                    // selectedRow and row are both view indices, so the highlight follows the
                    // row's position, not its deal.
                    if (selectedRow == row)
                    {
                        cellRenderer.setBackground(new Color(80,80,200));
                        cellRenderer.setForeground(Color.white);
                    }
                    else
                    {
                    	cellRenderer.setBackground(Color.white);
                    }
                    return cellRenderer;
                }
                return null;
            }
            // Lets JTable handle the selection first, then records the selected row unless a
            // refresh is under way.
            public void valueChanged(ListSelectionEvent e)
            {
            	try
            	{
                	super.valueChanged(e);
                	if (updating)
                	{
                		return;
                	}
                	int row = table.getSelectedRow();
                
                	selectedRow = row;
            	}
            	catch (NullPointerException npe)
            	{
            	}
            }
            public boolean isCellEditable(int rowIndex, int vColIndex)
            {
                return false;
            }
        };

        // Widths are set by looking each column up by name, in the same order as the width arrays.
        for(int i=0;i<columnNames.length;i++)
        {
        	table.getColumn(columnNames[i]).setPreferredWidth(preferredWidths[i]);
        	table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
        }

        JTableHeader tableHeader = table.getTableHeader();
        tableHeader.setForeground(Color.white);
        tableHeader.setBackground(new Color(0,0,80));
        tableHeader.addMouseListener(new MouseAdapter()
        {
            public final void mouseClicked(MouseEvent e)
            {
            	try
            	{
                	// Clicks on an empty table do nothing.
                	if (table.getRowCount() > 0)
                	{
                    	TableColumnModel colModel = table.getColumnModel();

//    不是用treeTable的model index , 要轉換成 table 的 model index

                    	int col = colModel.getColumnIndexAtX(e.getX());

                    	// Converts the clicked view column to its model index, so dragged columns
                    	// still sort by the column actually clicked.
                    	sortColumn = table.convertColumnIndexToModel(col);
                    	sortRows();
                    	// Setting updating around the refresh keeps the selection changes it
                    	// triggers from overwriting selectedRow.
                    	updating = true;
                    	tableModel.fireTableDataChanged();
                    	updating = false;
                	}
            	}
            	catch (NullPointerException npe)
            	{
            	}
            }
        });
    }

	/**
	 * Maps a view row to a record: normally rowKeys[row]; when reversed, row counts from the end,
	 * e.g. with 5 keys row 0 reads rowKeys[4]. Returns null for an out-of-range row.
	 */
	public final DealRecord getDealAt(int row)
	{
		DealRecord dr = null;
		String key = null;

        if (row < rowKeys.length && row >= 0)
        {
            if (reversed)
            {
                key = rowKeys[rowKeys.length-row-1].toString();
            }
            else
            {
                key = rowKeys[row].toString();
            }

			return (DealRecord)dealMap.get(key);
        }
		return null;
	}

    /**
     * Replaces the whole table content with the given batch; a null array returns at once and
     * keeps the current rows. Any exception stops processing silently, leaving the maps as far as
     * they were filled.
     */
    public final synchronized void setDeals(DealUser[] deals)
    {
		String key=null;

		if(deals==null)
        {
        	return;
        }

        try
        {
//  清除原來的資料
            keySet.clear();
            dealMap.clear();

            if (deals != null)
            {
                for (int i = 0; i < deals.length; i++)
				{
					// A DealUser whose item list is empty contributes no rows.
					if (deals[i].dealItemList.isEmpty())
					{
						continue;
					}
					Iterator dealItemIter = deals[i].dealItemList.iterator();
					while(dealItemIter.hasNext())
					{
						// One record per DealItem: deal-level fields come from the DealUser,
						// order-level fields from the item.
						DealRecord dr = new DealRecord();

						dr.insId=deals[i].insId;
					    dr.dealPrice=deals[i].dealPrice;
					    dr.dealQty=deals[i].dealQty;
					    dr.seqNum=deals[i].seqNum;
					    dr.timeStamp=deals[i].timeStamp;
					    dr.state=deals[i].state;

						DealItem deal = (DealItem)dealItemIter.next();
						dr.orderNo = deal.orderNo;
						dr.bidOrAsk = deal.bidOrAsk;
						dr.remQty = deal.remQty;
						// E.g. seqNum 12 and orderNo "A7" give "12-A7"; two items with the same
						// pair share a key and the later one replaces the earlier.
						key = (new StringBuilder(String.valueOf(dr.seqNum))).append("-").append(String.valueOf(dr.orderNo)).toString();
						dealMap.put(key, dr);
					}
                }
            }
            // Copies the keys into the TreeSet to get them in sorted order for rowKeys.
            Enumeration kes = dealMap.keys();
            while(kes.hasMoreElements())
            {
            	keySet.add(kes.nextElement());
            }
            // rowKeys starts in String order and sortRows then regroups it by sortColumn.
            rowKeys = keySet.toArray();
            sortRows();
            updating = true;
			tableModel.fireTableDataChanged();
            updating = false;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 對rowKeys中的key進行排序
     */
    private synchronized void sortRows()
    {
	    Object sortKey = new Object();
    	TreeMap sortList = null;
    	TreeSet ts = null;
    	Object[] dshs = null;
    	Object[] keys = null;
    	DealRecord dr = null;

        // Columns other than 0, 1 and 2 return here, leaving rowKeys as it is.
        switch (sortColumn)
        {
	        case 0:		// 時間
    	        sortKey = null;
        	    break;
	        case 1:		// 序號
            	sortKey = null;
            	break;
	        case 2:		// 產品編號
            	sortKey = null;
    	        break;
            default:
				return;
        }
        // TreeMap sort
        sortList = new TreeMap();
        // Buckets keys by the sort value: the TreeMap orders buckets by that value, and each
        // bucket's TreeSet orders its keys as strings.
        for (int i=0 ; i<rowKeys.length ; i++)
        {
        	dr = getDealAt(i);

            switch (sortColumn)
            {
	            case 0:		// 時間
	            	sortKey = Clock.timestamp(dr.timeStamp);
	            	break;
       	        case 1:		// 序號
           	         // seqNum is autoboxed to Integer, so buckets order numerically rather than as
           	         // text.
           	         sortKey = dr.seqNum;
               	     break;
                case 2:		// 產品編號
                    sortKey = dr.insId;
                    break;
            }
            if ((ts = (TreeSet)sortList.get(sortKey)) == null)
            {
                ts = new TreeSet();
                sortList.put(sortKey, ts);
            }
			// Rebuilt in the same "seqNum-orderNo" form as setDeals, so it matches the dealMap
			// keys.
			ts.add(dr.seqNum+"-"+dr.orderNo);
        }

	    try
    	{
            keys = new Object[rowKeys.length];
            int i = 0;

            dshs = sortList.values().toArray();
			// Walks buckets from the largest sort value down, e.g. seqNums 3, 7, 5 come out 7, 5,
			// 3; keys within one bucket stay in ascending string order.
			for (int k=dshs.length ; k>0 ; k--)
			{
	            ts = (TreeSet)dshs[k-1];
            	Object[] objs = ts.toArray();
        	    for (int j=0 ; j<objs.length ; j++)
    	        {
	                keys[i++] = objs[j];
	            }
			}
			// Assigned only after the copy completes, so a caught exception leaves the previous
			// order in place.
			rowKeys = keys;
    	}
    	catch (ClassCastException cce)
    	{
			System.out.println("sortList.ClassCast: "+cce.getMessage());
    	}
    	catch (NullPointerException npe)
    	{
			System.out.println("sortList.NullPointer: "+npe.getMessage());
    	}
    	catch (ArrayIndexOutOfBoundsException aie)
    	{
			System.out.println("sortList.ArrayIndexOutOfBounds: "+aie.getMessage());
    	}
	}

    /**
     * Toggle button action 顯示時間順序
     *
     */
    public void actionPerformed(ActionEvent e)
    {
        // Command "+" sets reversed to false and relabels the button "-"; command "-" sets it to
        // true and relabels "+". The button starts as "+" with reversed already false, so the
        // first click changes only the label.
        if (e.getActionCommand().equals("+"))
        {
            ((JButton)e.getSource()).setText("-");
            ((JButton)e.getSource()).setActionCommand("-");
            reversed = false;
        }
        else if (e.getActionCommand().equals("-"))
        {
            ((JButton)e.getSource()).setText("+");
            ((JButton)e.getSource()).setActionCommand("+");
            reversed = true;
        }
        else
        {
            return;
        }
        // No re-sort is needed; refreshing makes getDealAt read rowKeys from the other end.
        tableModel.fireTableDataChanged();
        table.requestFocus();
    }

    /**
     * 上層註冊交易紀錄要求函數
     */
    public final void setRequestListener(RequestInterface request)
    {
        this.request = request;
    }

    /**
     *  查詢歷史交易紀錄
     */
    public final void query()
    {
        try
        {
            // Reset first so an empty or non-numeric field stays -1 and fails the check below.
            endTime       = -1;
            startTime     = -1;
            try { startTime = Integer.parseInt(startField.getText()); }
            catch(NumberFormatException nfe) {}
            catch(NullPointerException npe) {}
            try { endTime = Integer.parseInt(endField.getText()); }
            catch(NumberFormatException nfe) {}
            catch(NullPointerException npe) {}
            // Accepts only 0 <= start <= end <= 2399, e.g. 930 to 1615 passes but 1615 to 930 is
            // rejected; rejection clears both fields and shows the Chinese message whatever mode
            // is.
            if (endTime < 0 || endTime >= 2400 ||
                    startTime < 0 || startTime >= 2400 || startTime > endTime)
            {
                reset();
                messageLabel.setText(invalidTimeMessage);
                return;
            }

            // call interface to notify application of request of history
            if (request != null)
            {
            	// Sends the raw field text, not the parsed integers, so "930" and "0930" both
            	// become today 09:30 in timeToMillis. With no listener registered, nothing is sent
            	// but the prompt below is still shown.
            	request.dealHistoryRequested(timeToMillis(startField.getText()), timeToMillis(endField.getText()));
            }
            // Shown after a query is sent.
            messageLabel.setText(promptMessage);
        }
        catch(Exception ex)
        {
        }
    }

	/**
	 * Converts HHMM text to epoch milliseconds on today's date in the exchange's zone (Clock). For
	 * example, "930" is padded to "0930" and becomes today 09:30:00.
	 */
	private static long timeToMillis(String time)
	{
Date d = null;
		long longDate = 0;
        try
        {
            Date today = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            formatter.setTimeZone(Clock.getTimezone());
            String dateString = formatter.format(today);
            String timestamp = null;

            if (time != null && time.length() == 4)
            {
            	// Four characters are used directly as HHMM; any length other than 3 or 4, e.g.
            	// "15", falls through to midnight.
            	timestamp =dateString+time+"00";
            }
            else if (time != null && time.length() == 3)
            {
            	timestamp =dateString+"0"+time+"00";
            }
            else
            {
            	timestamp =dateString+"000000";
            }

            // Parses in the same Clock zone used for the date part, so the result is that
            // wall-clock time in Clock's zone.
            formatter = new SimpleDateFormat("yyyyMMddHHmmss");
            formatter.setTimeZone(Clock.getTimezone());

            try
            {
            	d = formatter.parse(timestamp);
System.out.println("d: "+d);
	            // A ParseException from bad text goes to the outer Exception handler, leaving
	            // longDate at 0.
	            longDate = d.getTime();
            }
            catch (NullPointerException npe)
            {
            	System.out.println("Catch time2long Exception: "+npe);
            }
        }
        catch (NumberFormatException nfe)
        {
            System.out.println("Catch time2long Exception: "+nfe);
        }
        catch (Exception ex)
        {
            System.out.println("Catch time2long Exception: "+ex);
        }
System.out.println("Date: "+longDate);
		return longDate;
	}
}
