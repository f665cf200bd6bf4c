/*
 * Shows future deals from a FODealScreen as a table, one row per key made of the series id, a dash
 * and the transaction number. Deals arrive in two ways. setDealScreen adopts the first screen and
 * runs loadDeals to collect keys, and addDeal merges deals one by one by sequence number. Both end
 * in rebuildTable, which picks the visible keys by mode, current client and filter; sortKeys then
 * orders them newest first and the model is told to refresh. The table model and
 * FutureLastTradeTable read every cell back through getDeal, and they share selectedRow and the
 * updating flag with that table class. rebuildTable and addDeal wait while a load is marked busy.
 */
package zennevio.bss.strade.panel;

import zennevio.bss.Chi;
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
import java.text.NumberFormat;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import hk.com.symevel.queue.Clock;
import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;

public class FutureLastTradePane extends JPanel
{
	JTable table = null;
	AbstractTableModel tableModel = null;
	
	private NumberFormat numberFormat = NumberFormat.getInstance();
	private NumberFormat priceFormat = NumberFormat.getInstance();
	private int busyState = -1; // -1 = idle, 1 = loading

	boolean updating = false;
	private TreeSet allKeys = new TreeSet(); // ie, "<SERIES ID>-<TX NBR>"
	/**
	 * Keys currently shown, in display order; row r is visibleKeys[r], so getRowCount and getDeal
	 * both depend on it.
	 */
	private Object[] visibleKeys = new Object[0];
	/**
	 * Array copy of allKeys, refreshed after each change so rebuildTable can index over it.
	 */
	private Object[] allKeyArray = new Object[0];

	String[] columnNames; // current language not initialized until first table model is created
	private String[] chiColumns = {Chi.TIME, Chi.CLIENT, Chi.ftmSTK, Chi.fmNAME, Chi.ftmBUY, Chi.ftmSELL, Chi.PRICE, Chi.STATUS, Chi.tmCNFM, Chi.tmCTIME, Chi.SEQ, Chi.tmREF, Chi.USER, Chi.ACC, Chi.BROKER, Chi.MANUAL};
	private String[] engColumns = {Eng.TIME, Eng.CLIENT, Eng.ftmSTK, Eng.fmNAME, Eng.ftmBUY, Eng.ftmSELL, Eng.PRICE, Eng.STATUS, Eng.tmCNFM, Eng.tmCTIME, Eng.SEQ, Eng.tmREF, Eng.USER, Eng.ACC, Eng.BROKER, Eng.MANUAL};
	/**
	 * Preferred pixel widths, matched by index to the column name arrays.
	 */
	private int[] columnWidths = new int[]{70, 50, 80, 100, 32, 32, 50, 32, 32, 55, 140, 80, 70, 32, 90, 75};
	/**
	 * Row last selected by the user, or -1; set by the table's selection listener and used for
	 * highlighting and the related-order dialog.
	 */
	int selectedRow = -1;
	
	private FODealScreen dealScreen = null;
	private int mode = 2; // mode 2 shows only the current user's own deals
	int language = 2; // 1 = English, 2 = Chinese
	Font font = UI.PLAIN12;
	private DB db;
	/**
	 * Clients the current user may see, consulted only in the last, unfiltered branch of
	 * rebuildTable.
	 */
	private HashSet allowedClients = new HashSet();
	private int pendingCount = 0;
	private boolean ready = false;
	/**
	 * Last filter given to rebuildTable, reused when addDeal or setDealScreen rebuilds.
	 */
	private String filterText = "";
	
	JFrame parentFrame = null;
	
	public FutureLastTradePane(DB db, int mode)
	{
		this.db = db;
		this.mode = mode;

		setLayout(new BorderLayout(0, 0));

		numberFormat.setMaximumFractionDigits(3);

		priceFormat.setMaximumFractionDigits(3);
		priceFormat.setMinimumFractionDigits(3);

		initTable();
	}

	/**
	 * Reapplies header text and renderer to each column from the model's current names, so a
	 * language or font change shows at once; any exception is swallowed.
	 */
	private void refreshHeaders()
	{
		try
		{
			Enumeration columnEnum = table.getColumnModel().getColumns();
			TableColumn column;
			while (columnEnum.hasMoreElements())
			{
				column = (TableColumn) columnEnum.nextElement();
				column.setHeaderValue(tableModel.getColumnName(column.getModelIndex()));
				column.setHeaderRenderer(new HeaderRenderer(Color.white, UI.DEEPBLUE, font));
			}
			table.getTableHeader().repaint();
		}
		catch (Exception e)
		{
		}
	}

	public final void setTableFont(Font font)
	{
		this.font = font;
		table.setFont(font);
		refreshHeaders();
	}

	/**
	 * Only 1 and 2 switch the names; any other value keeps the previous names but is still stored,
	 * and cell text compares it against 1.
	 */
	public final void setLanguage(int language)
	{
		this.language = language;
		switch (language)
		{
			case 1:
				columnNames = engColumns;
				break;
			case 2:
				columnNames = chiColumns;
				break;
		}
		refreshHeaders();
	}

	/**
	 * Splits the visible key at its first dash: key "ABC-17" becomes getRecord("ABC", 17); returns
	 * null with no deal screen or a row out of range.
	 */
	FODeal getDeal(final int row)
	{
		FODeal result = null;

		if (dealScreen == null)
			return null;

		if (row < 0 || row >= visibleKeys.length)
			return null;

		String item;
		result = dealScreen.getRecord((item = (String) (visibleKeys[row])).substring(0, item.indexOf("-")), Integer.parseInt(item.substring(item.indexOf("-") + 1)));

		return result;
	}

	
	private void initTable()
	{
		// Create table model
		columnNames = chiColumns;
		tableModel = new AbstractTableModel()
		{

			public String getColumnName(int c)
			{
				return ((c >= 0) && (c < tableModel.getColumnCount()) ? columnNames[c] : "Col " + c);
			}

			public int getColumnCount()
			{
				// In mode 2 the last column (model index 15) is left out.
				return (mode != 2 ? columnNames.length : columnNames.length - 1);
			}

			public int getRowCount()
			{
				return visibleKeys.length;
			}

			public Object getValueAt(int r, int c)
			{
				FODeal aDeal;

				if ((aDeal = getDeal(r)) == null)
					return null;

				// Cases must stay in step with the name arrays; the buy column shows the quantity
				// only for side 'B' and the sell column only for 'A', a dash otherwise.
				switch (c)
				{
					case 0:
						return formatTime(aDeal.created_time);
					case 1:
						return aDeal.client;
					case 2:
						return aDeal.series_id;
					case 3:
						return getSeriesDescription(aDeal.series_id);
					case 4:
						switch (aDeal.bs)
						{
							case 'B':
								return numberFormat.format(aDeal.deal_qty);
							case 'A':
								return "-";
						}
						return "-";
					case 5:
						switch (aDeal.bs)
						{
							case 'B':
								return "-";
							case 'A':
								return numberFormat.format(aDeal.deal_qty);
						}
						return "-";
					case 6:
						return numberFormat.format(aDeal.deal_price);
					case 7:
						return String.valueOf(aDeal.tx_state);
					case 8:
						return (aDeal.confirmed ? (language == 1 ? Eng.YES : Chi.YES) : (language == 1 ? Eng.NO : Chi.NO));
					case 9:
						return Clock.time(aDeal.confirmed_time);
					case 10:
						return aDeal.order_nbr;
					case 11:
						return String.valueOf(aDeal.tx_nbr);
					case 12:
						return aDeal.user;
					case 13:
						return Eng.ftmFUTURE;
					case 14:
						return aDeal.pos_acc;
					case 15:
						return aDeal.acc;
					default:
						return null;
				}
			}

		};

		// Create table
		table = new FutureLastTradeTable(this, tableModel);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.getTableHeader().setForeground(Color.white);
		table.getTableHeader().setBackground(UI.DEEPBLUE);
		// Columns are found by header text, so each name in columnNames must match a header.
		for (int i = 0; i < tableModel.getColumnCount(); i++)
		{
			table.getColumn(columnNames[i]).setPreferredWidth(columnWidths[i]);
		}

		table.addMouseListener(new MouseAdapter()
		{
			// Double-click on the order number column shows the related orders
			public final void mouseClicked(MouseEvent evt) 
			{
				try
				{
					if (table.getRowCount() <= 0)
						return;
					if (evt.getButton() != MouseEvent.BUTTON1)
						return;
					// The click position maps to a view column and then to a model column, so the
					// check on model column 10 (order number) holds even after columns are moved.
					TableColumnModel cm = table.getColumnModel();
					int columnVAlue = cm.getColumnIndexAtX(evt.getX());
					columnVAlue = table.convertColumnIndexToModel(columnVAlue);
					if (columnVAlue == 10 && evt.getClickCount() == 2)
					{
						try
						{
							if (parentFrame == null)
								return;
							// Uses selectedRow as recorded by the selection listener, not the
							// clicked row; the lookup key joins order number, series id and side
							// with dashes.
							FODeal deal = getDeal(selectedRow);
							String key = deal.order_nbr + "-" + deal.series_id + "-" + deal.bs;
							Object[] buttons = { "  OK  " };
							JOptionPane.showOptionDialog(parentFrame,
									UI.getLabel(db.getFutureOrderHis(key), UI.BLUE2, Color.white, true), "相關買賣盤 Related Order",
									JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[0]);
						}
						catch (Exception e)
						{
						}
					}
					else
					{
						// Other clicks repaint so the highlight, which prepareRenderer draws from
						// selectedRow, follows the selection.
						table.repaint();
					}
				}
				catch (NullPointerException ex)
				{
				}
			}
		});

		// Add the table into scroll pane
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setOpaque(true);
		scrollPane.getViewport().setBackground(UI.PANELBG);

		JScrollBar vBar = scrollPane.getVerticalScrollBar();
		JScrollBar hBar = scrollPane.getHorizontalScrollBar();
		vBar.setPreferredSize(new Dimension(8, vBar.getHeight()));
		hBar.setPreferredSize(new Dimension(hBar.getWidth(), 8));

		add(scrollPane);
	}

	
	public final synchronized void setDealScreen(FODealScreen fodealscreen)
	{

		if (fodealscreen != null)
		{

			// Captured before the keys change so the selection can be restored afterwards by side
			// and transaction number.
			FODeal prevSelected = getDeal(selectedRow);

			// Create new dealScreen object if none
			if (dealScreen == null)
			{
				dealScreen = fodealscreen;
				loadDeals();

			}
			else
			{
				// Add deal records to dealScreen object from keyed list
				Hashtable table = fodealscreen.getALL();
				// Each deal is merged without its own rebuild; one rebuild follows. This local
				// Hashtable named table lives only in this block, so the later selection call
				// reaches the JTable field.
				Enumeration eDeals = table.keys();
				while (eDeals.hasMoreElements())
				{
					try
					{
						addDeal((FODeal) table.get(eDeals.nextElement()), false);
					}
					catch (ClassCastException ex)
					{
					}
					catch (NumberFormatException ex)
					{
					}
				}
			}

			rebuildTable(filterText);

			if (prevSelected != null)
			{
				FODeal target;
				for (int i = 0; i < visibleKeys.length; i++)
				{
					if ((target = getDeal(i)) != null && target.bs == prevSelected.bs && target.tx_nbr == prevSelected.tx_nbr)
					{
						table.setRowSelectionInterval(i, i);
						selectedRow = i;

						return;
					}
				}
			}
			// Nothing matched, or nothing was selected before, so the index is cleared.
			selectedRow = -1;

		}
	}

	// Sets the state when given -1 (idle) or 1 (loading); returns true while loading
	private synchronized boolean updateBusyState(int busyState)
	{
		boolean result = false;

		// 1 and -1 set the state; any other value, such as 0, only queries it, which is how the
		// wait loops poll.
		switch (busyState)
		{
			case 1:
			case -1:
				this.busyState = busyState;
			default:
				break;
		}

		switch (this.busyState)
		{
			case -1:
			default:
				result = false;
				break;
			case 1:
				result = true;
				break;
		}

		return result;
	}

	/**
	 * Adds a key for each deal in the screen, in mode 2 only those whose client equals the current
	 * user, then refreshes allKeyArray; allKeys is added to, not cleared, and the pane is marked
	 * busy meanwhile.
	 */
	private synchronized void loadDeals()
	{

		if (dealScreen == null)
			return;

		updateBusyState(1);
		Hashtable dealHashtable = dealScreen.getALL();
		Enumeration dealEnum = dealHashtable.keys();
		FODeal aDeal;

		// Collect the keys of the deals shown in this mode
		while (dealEnum.hasMoreElements())
		{
			try
			{
				aDeal = (FODeal) dealHashtable.get(dealEnum.nextElement());
				if (mode == 2)
				{
					if (db.getUser().equals(aDeal.client))
					{
						allKeys.add(aDeal.series_id + "-" + aDeal.tx_nbr);
					}
				}
				else
					allKeys.add(aDeal.series_id + "-" + aDeal.tx_nbr);
			}
			catch (ClassCastException ex)
			{
			}
			catch (NumberFormatException ex)
			{
			}
			catch (NullPointerException ex)
			{
			}
		}

		allKeyArray = allKeys.toArray();

		updateBusyState(-1);

	}

	
	public final synchronized void rebuildTable(String filter)
	{

		// Waits in 50 ms steps while a load is marked busy.
		while (updateBusyState(0))
		{
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException ex)
			{
			}
		}

		try
		{

			filterText = filter;

			TreeSet selectedKeys = new TreeSet();

			// Filter may be used to filter one Order Number or
			// to filter mirrored deals (specially formatted filter)
			String mirrored1 = null;
			String mirrored2 = null;
			final String thisClient = db.getCurrentRequestClient();
			final String thisUser = db.getUser();

			// A filter with a slash is read as order-series-side with a series X/Y. For
			// "5-ABCX1/Y2-A", id1 is ABCX1, and id2 drops the two characters before the slash and
			// appends Y2, giving ABCY2; the targets become 5-ABCX1-B and 5-ABCY2-A, and side B
			// swaps those suffixes.
			if (filter.length() > 0 && filter.indexOf("/") != -1)
			{

				String orderNbr = filter.substring(0, filter.indexOf("-"));
				String tmpFilter = filter.substring(filter.indexOf("-") + 1);
				String seriesID = tmpFilter.substring(0, tmpFilter.indexOf("-"));
				char bs = tmpFilter.substring(tmpFilter.indexOf("-") + 1).charAt(0);

				final String CROSS = "/";
				String id1 = seriesID.substring(0, seriesID.indexOf(CROSS));
				String id2 = seriesID.substring(0, seriesID.indexOf(CROSS) - 2);
				id2 += seriesID.substring(seriesID.indexOf(CROSS) + 1);

				switch (bs)
				{
					case 'A':
						mirrored1 = orderNbr + "-" + id1 + "-B";
						mirrored2 = orderNbr + "-" + id2 + "-A";
						break;
					case 'B':
						mirrored1 = orderNbr + "-" + id1 + "-A";
						mirrored2 = orderNbr + "-" + id2 + "-B";
						break;
				}
			} // end "if mirrored" deals need to be filtered

			// Branches are tried in order. Mode 2 with no filter shows all collected keys.
			// Otherwise a set current client other than ALL, with no filter, shows that client's
			// deals. Mode 4 with no filter shows all. Everything else goes to the filter or
			// permission checks.
			if (mode == 2 && filter.length() == 0)
			{
				// Handle first case for "All my FO Deals"
				selectedKeys.addAll(allKeys);

			}
			else if (thisClient.length() > 0 && !thisClient.equals("ALL") && filter.length() == 0)
			{
				// Handle case for one current client
				for (int i = 0; i < allKeyArray.length; i++)
				{
					FODeal tmpDeal;
					try
					{
						tmpDeal = dealScreen.getRecord(((String) allKeyArray[i]).substring(0, ((String) allKeyArray[i]).indexOf("-")),
								Integer.parseInt(((String) allKeyArray[i]).substring(((String) allKeyArray[i]).indexOf("-") + 1)));
					}
					catch (NullPointerException ex)
					{
						tmpDeal = null;
					}
					if (tmpDeal == null)
						continue;
					if (thisClient.equals(tmpDeal.client))
						selectedKeys.add(allKeyArray[i]);
				}
			}
			else if (mode == 4 && filter.length() == 0)
			{
				// Handle case for mode 4
				selectedKeys.addAll(allKeys);
			}
			else
			// Handle remaining cases
			{
				for (int i = 0; i < allKeyArray.length; i++)
				{
					FODeal tmpDeal;
					try
					{
						tmpDeal = dealScreen.getRecord(((String) allKeyArray[i]).substring(0, ((String) allKeyArray[i]).indexOf("-")),
								Integer.parseInt(((String) allKeyArray[i]).substring(((String) allKeyArray[i]).indexOf("-") + 1)));
					}
					catch (NullPointerException ex)
					{
						tmpDeal = null;
					}
					if (tmpDeal == null)
						continue;
					if (filter.length() > 0)
					{
						if (mirrored1 != null)
						{
							// Case only in "mirrored" mode
							if ((tmpDeal.order_nbr + "-" + tmpDeal.series_id + "-" + tmpDeal.bs).equals(mirrored1))
								selectedKeys.add(allKeyArray[i]);
							if ((tmpDeal.order_nbr + "-" + tmpDeal.series_id + "-" + tmpDeal.bs).equals(mirrored2))
								selectedKeys.add(allKeyArray[i]);
						}
						else
						{
							// Case only in filter for one Order Number mode
							if ((tmpDeal.order_nbr + "-" + tmpDeal.series_id + "-" + tmpDeal.bs).equals(filter))
								selectedKeys.add(allKeyArray[i]);
						}
					}
					else
					{
						// Those items for which the current user is the sender
						// or those broker/client for which the current user has responsibility
						// may be displayed
						if (tmpDeal.user == null)
							tmpDeal.user = "2828";
						if (tmpDeal.updated_by == null)
							tmpDeal.updated_by = "2828";
						if (tmpDeal.user.equals(thisUser) || tmpDeal.updated_by.equals(thisUser) || (tmpDeal.client != null && tmpDeal.client.equals(thisUser))
								|| allowedClients.contains(tmpDeal.client))
							selectedKeys.add(allKeyArray[i]);
					}
				}
			}
			visibleKeys = selectedKeys.toArray();

			// While true, the table's selection listener skips recording selectedRow as keys are
			// reordered.
			updating = true;

			sortKeys();

			updating = false;

			tableModel.fireTableDataChanged();

		}
		catch (ArrayIndexOutOfBoundsException ex)
		{
			UI.printIt("renewTable - ArrayIndexOutOfBounds:\n");
			ex.printStackTrace();
		}
	}

	
	/**
	 * Fills in a missing client and user on the given deal, drops it in mode 2 unless its client
	 * is the current user, and replaces the stored record only if none exists or the new seq_nbr
	 * is equal or higher; the key is added either way.
	 */
	public final synchronized void addDeal(FODeal deal, boolean rebuild)
	{

		while (updateBusyState(0))
		{
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException ex)
			{
			}
		}
		final String thisUser = db.getUser();
		FODeal aDeal = deal;

		if (aDeal.client == null)
			aDeal.client = "99999";
		if (aDeal.user == null)
			aDeal.user = "2828";

		if (mode == 2)
		{
			if (!thisUser.equals(aDeal.client))
				return;
		}

		if (dealScreen == null)
		{
			// With no screen yet, a new one holds just this deal and its key is collected by
			// loadDeals.
			dealScreen = new FODealScreen();
			dealScreen.newRecord(deal);
			loadDeals();
		}
		else
		{
			final FODeal oldDeal = dealScreen.getRecord(deal.series_id, deal.tx_nbr);
			if (oldDeal == null || (oldDeal.seq_nbr <= aDeal.seq_nbr))
				dealScreen.newRecord(deal);
			allKeys.add(deal.series_id + "-" + deal.tx_nbr);
			allKeyArray = allKeys.toArray();
		}

		if (rebuild)
			rebuildTable(filterText);

	}

	/**
	 * Sorts the visible keys by decreasing created time.
	 */
	private void sortKeys()
	{
		// Groups keys by created_time text in a TreeMap, so times sort as strings ascending.
		// Reading the groups from last to first gives newest first, with keys of equal time in
		// ascending string order: time 0930 holding A-1 and time 1000 holding B-2 give B-2, then
		// A-1.
		TreeMap timeMap = new TreeMap();
		Object[] idArray;
		TreeSet ids;

		String key;
		FODeal aDeal;
		Object tmpObj = new Object();

		for (int row = 0; row < visibleKeys.length; row++)
		{
			aDeal = getDeal(row);
			key = aDeal.created_time;
			if ((ids = (TreeSet) (timeMap.get(key))) == null)
				timeMap.put(key, ids = new TreeSet());
			ids.add(aDeal.series_id + "-" + aDeal.tx_nbr);
		}
		// treeMap is now ordered by time

		try
		{
			int count = 0;
			Object[] tmpKeys = new Object[visibleKeys.length];
			Object[] timeArray = timeMap.values().toArray();
			// Work backwards (now by DECREASING time)
			for (int n = timeArray.length; n > 0; n--)
			{

				idArray = ((TreeSet) timeArray[n - 1]).toArray();
				for (int m = 0; m < idArray.length; m++)
					tmpKeys[count++] = idArray[m];
			}

			visibleKeys = tmpKeys;

		}
		catch (ClassCastException ex)
		{
			UI.printIt("sortList.ClassCast: " + ex.getMessage());
		}
		catch (NullPointerException ex2)
		{
			UI.printIt("sortList.NullPointer: " + ex2.getMessage());
		}
		catch (ArrayIndexOutOfBoundsException ex3)
		{
			UI.printIt("sortList.ArrayIndexOutOfBounds: " + ex3.getMessage());
		}
	}

	/**
	 * Expects a yyyyMMddHHmmss-shaped string of at least 14 characters and returns HH:mm:ss;
	 * shorter input throws.
	 */
	public static String formatTime(String t)
	{
		return (t.substring(8, 10) + ":" + t.substring(10, 12) + ":" + t.substring(12, 14));
	}

	/**
	 * Takes the first eight characters as yyyy.MM.dd.
	 */
	public static String formatDate(String t)
	{
		return (t.substring(0, 4) + "." + t.substring(4, 6) + "." + t.substring(6, 8));
	}

	public final String getSeriesDescription(String seriesID)
	{
		String desc = "";
		// An empty id skips the database lookup and gives an empty description.
		if (seriesID.length() != 0)
			desc = db.setDescribeID(seriesID);

		return desc;
	}

	public final JTable getTable()
	{
		return table;
	}

	public final void setAllowedClients(HashMap clientMap)
	{
		// A current user with no entry in the map gets an empty set.
		allowedClients = new HashSet((Collection) clientMap.getOrDefault(db.getUser(), new HashSet()));
	}

	public final void setParentFrame(JFrame parent)
	{
		parentFrame = parent;
	}

}
