/*
 * Shows live futures quotes in a sorted JTable, one row per series, under a header with a status
 * line and a close icon. The constructor sets up fixed Series filters (some exposed through
 * getters), the renderers, and an anonymous table model that reaches rows through rowKeys into
 * dataByKey. Data flows from updateData to storeSeries to refreshRows, which snapshots the map's
 * sorted keys and redraws the table. setMode swaps the column-name arrays, and configureColumns
 * must follow every structure change so that renderers and widths are reapplied.
 */
package torsatia.market;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;
import torsatia.filter.PriceCell;
import torsatia.filter.SeriesFilter;
import torsatia.series.HeaderRenderer;
import torsatia.series.SimpleSORenderer;
import torsatia.series.SeriesListener;

import zennevio.bss.Commander;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import omni.obj.client.Series;
import omni.obj.client.SeriesData;

public class FuturePanel extends JPanel {
	private Series hsiFrontSeries;
	private Series hsiSecondSeries;
	private Series hsiThirdSeries;

	private Series mhiFrontSeries;
	private Series mhiSecondSeries;
	private Series mhiThirdSeries;

	private Series hhiFrontSeries;
	private Series hhiSecondSeries;
	private Series hhiThirdSeries;

	private Series mchFrontSeries;

	private Series placeholderSeriesA;
	private Series placeholderSeriesB;

	private Series otherSeries;

	private JScrollPane scrollPane;
	private JLabel statusLabel;
	private JLabel closeIconLabel;
	/**
	 * Compared with the index passed to updateData to decide whether this panel may add new rows.
	 */
	private int panelIndex;
	private boolean active;
	private static Font labelFont;
	/**
	 * A value of 1 selects the English column names and formatter mode 1. Any other value,
	 * including the initial 2, selects the Chinese names and formatter mode 0.
	 */
	private int mode;
	private byte[] codes;
	private SeriesListener listener;
	private StyledFrame frame;
	private AbstractTableModel tableModel;
	private JTable table;
	private HeaderRenderer plainHeaderRenderer;
	private HeaderRenderer askHeaderRenderer;
	private HeaderRenderer bidHeaderRenderer;
	private SimpleSORenderer bidCellRenderer;
	private SimpleSORenderer askCellRenderer;
	private SimpleSORenderer codeCellRenderer;
	private SimpleSORenderer objectCellRenderer;
	/**
	 * Points at either defaultColumnNames or alternateColumnNames. The model reads it on every
	 * call, but the table only shows the new headers after a structure-changed event.
	 */
	public String[] columnNames;
	private int[] columnWidths;
	private int[] minColumnWidths;
	private String[] defaultColumnNames;
	private String[] alternateColumnNames;
	/**
	 * Snapshot of dataByKey's keys in sorted order; a table row index is a position in this
	 * vector.
	 */
	private Vector rowKeys;
	/**
	 * Maps the sort key built in storeSeries to the latest SeriesData for that series. As a
	 * TreeMap it iterates keys in ascending string order, and that order becomes the row order.
	 */
	private TreeMap dataByKey;
	private Locale locale;
	private SimpleDateFormat expiryFormat;
	/**
	 * yyMMdd strings within one century sort in date order, which lets the expiry part of the row
	 * key order rows chronologically.
	 */
	private SimpleDateFormat codeDateFormat;
	private SeriesFilter formatter;
	private JPanel headerPanel;

	static {
		// Style 1 is Font.BOLD.
		labelFont = new Font("Arial", 1 , 12);
	}

	public FuturePanel(int idx, StyledFrame frame) {
		new Vector();
		hsiFrontSeries = new Series();
		hsiSecondSeries = new Series();
		hsiThirdSeries = new Series();

		mhiFrontSeries = new Series();
		mhiSecondSeries = new Series();
		mhiThirdSeries = new Series();

		hhiFrontSeries = new Series();
		hhiSecondSeries = new Series();
		hhiThirdSeries = new Series();

		mchFrontSeries = new Series();
		placeholderSeriesA = new Series();
		placeholderSeriesB = new Series();
		otherSeries = new Series();
		statusLabel = new JLabel(" ");
		new JLabel(ZhLabels.panelTitle);
		closeIconLabel = new JLabel();
		headerPanel = new JPanel(new BorderLayout());
		panelIndex = 0;
		active = false;
		// The starting mode 2 matches columnNames being set to defaultColumnNames below.
		mode = 2;
		codes = new byte[]{
		        10, 11};
		plainHeaderRenderer = new HeaderRenderer();
		askHeaderRenderer = new HeaderRenderer(HUI.ASKFONT, HUI.ASKBACK);
		bidHeaderRenderer = new HeaderRenderer(HUI.BIDFONT, HUI.BIDBACK);
		bidCellRenderer = new SimpleSORenderer(3, false, true);
		askCellRenderer = new SimpleSORenderer(4, false, true);
		codeCellRenderer = new SimpleSORenderer(6, true, true);
		objectCellRenderer = new SimpleSORenderer(-1, true, true);
		// Both width arrays hold ten entries, one per column in the name arrays; configureColumns
		// indexes them by column position.
		columnWidths = new int[]{
		        40, 40, 60, 50, 50, 30, 30, 30, 30, 30};
		minColumnWidths = new int[]{
		        25, 20, 20, 10, 10, 10, 10, 10, 10, 10};
		defaultColumnNames = new String[]{
		        ZhLabels.product, ZhLabels.expire, ZhLabels.name, ZhLabels.bidQty, ZhLabels.askQty, ZhLabels.last,
		        ZhLabels.open, ZhLabels.hi, ZhLabels.low,
		        ZhLabels.volume};
		alternateColumnNames = new String[]{
		        EnLabels.product, EnLabels.expire, EnLabels.name,
		        EnLabels.bidQty, EnLabels.askQty, EnLabels.last,
		        EnLabels.open, EnLabels.hi, EnLabels.low,
		        EnLabels.volume};
		rowKeys = new Vector();
		dataByKey = new TreeMap();
		locale = new Locale("en", "US");
		expiryFormat = new SimpleDateFormat("dd MMM yy", locale);
		new SimpleDateFormat("yy/MM");
		codeDateFormat = new SimpleDateFormat("yyMMdd");
		formatter = new SeriesFilter();
		this.frame = frame;
		panelIndex = idx;
		// Each Series is a filter made of country, market, instrument group and commodity. Within
		// each of the HSI, MHI and HHI triples, the three filters share market and commodity and
		// differ only in instrument_group.
		hsiFrontSeries.country = 12;
		hsiFrontSeries.market = 34;
		hsiFrontSeries.instrument_group = 4;
		hsiFrontSeries.commodity = 4002;
		hsiSecondSeries.country = 12;
		hsiSecondSeries.market = 34;
		hsiSecondSeries.instrument_group = 22;
		hsiSecondSeries.commodity = 4002;
		hsiThirdSeries.country = 12;
		hsiThirdSeries.market = 34;
		hsiThirdSeries.instrument_group = 23;
		hsiThirdSeries.commodity = 4002;
		mhiFrontSeries.country = 12;
		mhiFrontSeries.market = 16;
		mhiFrontSeries.instrument_group = 4;
		mhiFrontSeries.commodity = 4004;
		mhiSecondSeries.country = 12;
		mhiSecondSeries.market = 16;
		mhiSecondSeries.instrument_group = 22;
		mhiSecondSeries.commodity = 4004;
		mhiThirdSeries.country = 12;
		mhiThirdSeries.market = 16;
		mhiThirdSeries.instrument_group = 23;
		mhiThirdSeries.commodity = 4004;
		hhiFrontSeries.country = 12;
		hhiFrontSeries.market = 38;
		hhiFrontSeries.instrument_group = 4;
		hhiFrontSeries.commodity = 4001;
		hhiSecondSeries.country = 12;
		hhiSecondSeries.market = 38;
		hhiSecondSeries.instrument_group = 22;
		hhiSecondSeries.commodity = 4001;
		hhiThirdSeries.country = 12;
		hhiThirdSeries.market = 38;
		hhiThirdSeries.instrument_group = 23;
		hhiThirdSeries.commodity = 4001;
		mchFrontSeries.country = 12;
		mchFrontSeries.market = 38;
		mchFrontSeries.instrument_group = 4;
		mchFrontSeries.commodity = 4008;
		// Both placeholder filters have every field set to -1.
		placeholderSeriesA.country = -1;
		placeholderSeriesA.market = -1;
		placeholderSeriesA.instrument_group = -1;
		placeholderSeriesA.commodity = -1;
		placeholderSeriesB.country = -1;
		placeholderSeriesB.market = -1;
		placeholderSeriesB.instrument_group = -1;
		placeholderSeriesB.commodity = -1;
		otherSeries.country = 12;
		otherSeries.market = 86;
		otherSeries.instrument_group = 4;
		otherSeries.commodity = 4038;
		columnNames = defaultColumnNames;
		tableModel = new AbstractTableModel() {
			public String getColumnName(int column) {
				// A column index out of range gets an empty header name.
				if (column >= 0 && column < columnNames.length) {
					return columnNames[column];
				}
				else {
					return "";
				}
			}

			public int getColumnCount() {
				return columnNames.length;
			}

			public int getRowCount() {
				if (rowKeys == null) {
					return 0;
				}
				else {
					return rowKeys.size();
				}
			}

			// Any failure, such as a row beyond the current rowKeys snapshot or a missing entry,
			// yields an empty cell instead of an exception during painting.
			public synchronized Object getValueAt(int row, int col) {
				try {
					SeriesData temp = (SeriesData) dataByKey.get(rowKeys.elementAt(row));
					String retval;
					SeriesFilter formatter;
					switch (col) {
						case 0:
							retval = temp.insId;
							break;

						case 1:
							// Formats the expiry with the US English locale, so month
							// abbreviations stay English whatever the default locale is.
							retval = expiryFormat.format(SeriesData.expiryDateToCalendar(temp.series.expiration_date).
							        getTime());
							break;

						case 2:
							// The shared formatter is reconfigured on every column-2 call: mode 2
							// maps to formatter mode 0 and any other mode to 1, and then the
							// detailed display name is built from the code.
							if (mode == 2) {
								formatter = FuturePanel.this.formatter;
								formatter.mode = 0;
							}
							else {
								formatter = FuturePanel.this.formatter;
								formatter.mode = 1;
							}
							FuturePanel.this.formatter.setDetailed(true);
							FuturePanel.this.formatter.setCode(temp.insId);
							retval = FuturePanel.this.formatter.getDisplayName();
							break;

						case 3:
							// Bid and ask return PriceCell objects built from the first entry of
							// soBid or soAsk; the bid and ask cell renderers set in
							// configureColumns draw them.
							return new PriceCell(temp.soBid[0], temp.insId);

						case 4:
							return new PriceCell(temp.soAsk[0], temp.insId);

						case 5:
							// Zero or a negative value shows blank, Integer.MAX_VALUE shows as a
							// single space, and anything else shows as the plain number. Open,
							// high and low follow the same rule.
							if (temp.last <= 0) {
								retval = "";
							}
							else if (temp.last == 2147483647 || temp.last == 0x80000000) {
								retval = " ";
							}
							else {
								retval = String.valueOf(temp.last);
							}
							break;

						case 6:
							if (temp.open <= 0) {
								retval = "";
							}
							else if (temp.open == 2147483647 || temp.open == 0x80000000) {
								retval = " ";
							}
							else {
								retval = String.valueOf(temp.open);
							}
							break;

						case 7:
							if (temp.high <= 0) {
								retval = "";
							}
							else if (temp.high == 2147483647 || temp.high == 0x80000000) {
								retval = " ";
							}
							else {
								retval = String.valueOf(temp.high);
							}
							break;

						case 8:
							if (temp.low <= 0) {
								retval = "";
							}
							else if (temp.low == 2147483647 || temp.low == 0x80000000) {
								retval = " ";
							}
							else {
								retval = String.valueOf(temp.low);
							}
							break;

						case 9:
							// Volume is a long and only the non-positive test applies.
							if (temp.volume <= 0L) {
								retval = "";
							}
							else {
								retval = String.valueOf(temp.volume);
							}
							break;

						default:
							retval = "";
							break;
					}
					return retval;
				}
				catch (Exception ex) {
					return "";
				}
			}

		};
		table = new JTable();
		table.setModel(tableModel);
		// 0 is ListSelectionModel.SINGLE_SELECTION.
		table.setSelectionMode(0);
		table.getTableHeader().setDefaultRenderer(plainHeaderRenderer);
		table.setRowHeight(25);
		// configureColumns needs both table and tableModel assigned, so it runs after setModel.
		configureColumns();
		scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(HUI.LIGHTGRAY);
		scrollPane.getViewport().setOpaque(true);
		table.setFont(HUI.PLAIN11);
		statusLabel.setFont(labelFont);
		try {
			// If loading the image throws, the label stays without an icon and construction
			// continues.
			closeIconLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_1.gif")));
		}
		catch (Exception exception) {
		}
		closeIconLabel.setHorizontalAlignment(JLabel.RIGHT);
		closeIconLabel.setOpaque(true);
		closeIconLabel.addMouseListener(new MouseAdapter() {

			// Hovering or pressing swaps in the second image, and leaving restores the first.
			public final void mouseEntered(MouseEvent e) {
				try {
					closeIconLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_2.gif")));
				}
				catch (Exception exception) {
				}
			}

			public final void mouseExited(MouseEvent e) {
				try {
					closeIconLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_1.gif")));
				}
				catch (Exception exception) {
				}
			}

			public final void mousePressed(MouseEvent e) {
				try {
					closeIconLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_2.gif")));
				}
				catch (Exception exception) {
				}
			}

			public final void mouseReleased(MouseEvent e) {
				try {
					closeIconLabel.setIcon(new ImageIcon(Commander.class.getResource("/closewindow_i1.gif")));
				}
				catch (Exception exception) {
				}
			}

			// Hides the owning frame if there is one, then passes panelIndex to listener.setMode.
			// Before setListener is called, only the frame is hidden.
			public final void mouseClicked(MouseEvent e) {
				if (frame != null) {
					frame.setVisible(false);
				}
				if (listener != null) {
					listener.setMode(panelIndex);
				}
			}

		});
		headerPanel = new JPanel();
		headerPanel.setLayout(new BorderLayout());
		headerPanel.add(statusLabel, "Center");
		headerPanel.add(closeIconLabel, "East");
		setLayout(new BorderLayout());
		add(headerPanel, "North");
		add(scrollPane, "Center");
	}

	public final void setListener(SeriesListener listener) {
		this.listener = listener;
	}

	public final void updateData(SeriesData seriesDatas[], int panelIndex) {
		// Only the panel whose index matches gets add=true; every other panel only refreshes rows
		// it already holds.
		if (this.panelIndex == panelIndex) {
			active = true;
		}
		else {
			active = false;
		}
		storeSeries(seriesDatas, active);
	}

	/**
	 * BorderLayout keeps one component per region, so re-adding the icon to East just places it
	 * again, and removing it leaves the status label alone in the header.
	 */
	public final void setCloseIconVisible(boolean visible) {
		if (headerPanel != null && closeIconLabel != null) {
			if (visible) {
				headerPanel.add(closeIconLabel, "East");
			}
			else {
				headerPanel.remove(closeIconLabel);
			}
		}
	}

	private void configureColumns() {
		// getColumn finds a column by its identifier, which for auto-created columns is the header
		// name taken from columnNames. Each lookup has its own try, so a failed lookup skips only
		// that one setting.
		table.setDefaultRenderer(Object.class, objectCellRenderer);
		try {
			table.getColumn(columnNames[3]).setHeaderRenderer(bidHeaderRenderer);
		}
		catch (Exception exception1) {
		}
		try {
			table.getColumn(columnNames[4]).setHeaderRenderer(askHeaderRenderer);
		}
		catch (Exception exception2) {
		}
		try {
			table.getColumn(columnNames[4]).setCellRenderer(askCellRenderer);
		}
		catch (Exception Exception) {
		}
		try {
			table.getColumn(columnNames[3]).setCellRenderer(bidCellRenderer);
		}
		catch (Exception exception3) {
		}
		try {
			table.getColumn(columnNames[2]).setCellRenderer(codeCellRenderer);
		}
		catch (Exception exception4) {
		}
		try {
			// An exception ends this loop and leaves later columns at their default widths.
			int size = tableModel.getColumnCount();
			for (int i = 0; i < size; i++) {
				table.getColumn(columnNames[i]).setPreferredWidth(columnWidths[i]);
				table.getColumn(columnNames[i]).setMinWidth(minColumnWidths[i]);
			}

		}
		catch (Exception exception5) {
		}
	}

	private synchronized void storeSeries(SeriesData seriesDatas[], boolean add) {
		// In the add branch, only entries whose putCallCode is a space are stored, whether new or
		// replacing an old one; any failure while building the key skips that entry.
		if (add) {
			for (int i = 0; i < seriesDatas.length; i++) {
				if (seriesDatas[i] == null) {
					continue;
				}
				if (seriesDatas[i].putCallCode == ' ') {
					try {
						// The key is the product rank digit, then the expiry as yyMMdd, then the
						// full code. For example, an MHI code gets "2", so every MHI row sorts
						// after all HSI rows ("1") and before HHI rows ("3"); within a product,
						// rows sort by expiry and then by code.
						String key = productIndex(seriesDatas[i].insId.substring(0, 3)) +
						        codeDateFormat.format(SeriesData.expiryDateToCalendar(seriesDatas[i].series.expiration_date).
						getTime()) +
						        seriesDatas[i].insId;
						dataByKey.put(key, seriesDatas[i]);
					}
					catch (Exception exception) {
					}
				}
			}

		}
		else {
			// The update branch replaces only keys that are already present, so an inactive panel
			// never gains rows. putCallCode is not checked here.
			for (int i = 0; i < seriesDatas.length; i++) {
				if (seriesDatas[i] != null) {
					String key = productIndex(seriesDatas[i].insId.substring(0, 3)) +
					        codeDateFormat.format(SeriesData.expiryDateToCalendar(seriesDatas[i].series.expiration_date).
					getTime()) +
					        seriesDatas[i].insId;
					if (dataByKey.containsKey(key)) {
						try {
							dataByKey.put(key, seriesDatas[i]);
						}
						catch (Exception exception1) {
						}
					}
				}
			}
		}
		// Runs in both branches, even when nothing was stored.
		refreshRows();
	}

	// Rank of the product prefix, used as the first part of the row sort key
	private static int productIndex(String structureType) {
		// storeSeries passes the first three characters of the code. Any prefix not listed gets
		// rank 9 and sorts after all listed products.
		byte retval = 9;
		if (structureType.equals("HSI")) {
			retval = 1;
		}
		else if (structureType.equals("MHI")) {
			retval = 2;
		}
		else if (structureType.equals("HHI")) {
			retval = 3;
		}
		else if (structureType.equals("MCH")) {
			retval = 4;
		}
		else if (structureType.equals("HTI")) {
			retval = 5;
		}
		return retval;
	}

	private synchronized void refreshRows() {
		// Copies the keys into a new Vector in the map's ascending order and replaces the field;
		// the table then re-reads every row.
		rowKeys = new Vector(dataByKey.keySet());
		tableModel.fireTableDataChanged();
	}

	public final void setMode(int mode) {
		this.mode = mode;
		if (mode == 1) {
			statusLabel.setText(" ");
			columnNames = alternateColumnNames;
		}
		else {
			statusLabel.setText(" ");
			columnNames = defaultColumnNames;
		}
		// A structure change makes the JTable rebuild its columns with the new names, dropping
		// per-column renderers and widths, which is why configureColumns runs next.
		tableModel.fireTableStructureChanged();
		configureColumns();
	}

	public final void applyFont(Font f) {
		// Updates the shared HUI Chinese font at size 12 using f's name. The table font is then
		// re-read from HUI.PLAIN11 and the column settings are reapplied.
		HUI.updateChiFont(f.getFontName(), 12);
		table.setFont(HUI.PLAIN11);
		configureColumns();
		statusLabel.setFont(f);
	}

	/**
	 * Returns the panel's own Series object, so any change a caller makes to it also changes this
	 * panel's filter.
	 */
	public final Series getHsiFrontSeries() {
		return hsiFrontSeries;
	}

	public final Series getMhiFrontSeries() {
		return mhiFrontSeries;
	}

	public final Series getHhiFrontSeries() {
		return hhiFrontSeries;
	}

	public final Series getMchFrontSeries() {
		return mchFrontSeries;
	}

	public final Series getOtherSeries() {
		return otherSeries;
	}

	/**
	 * Returns the array itself, not a copy.
	 */
	public final byte[] getCodes() {
		return codes;
	}
}
