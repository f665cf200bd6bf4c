/*
 * Shows a table of client margin statuses, kept by the key "timestamp-cltcode", and, for frame
 * type 4, the margin and P&L totals with user-set AM and PM limit alerts. updateStatuses merges
 * incoming statuses into statusMap and drops stale entries. It then rebuilds rowKeys and calls
 * sortRows, which orders rowKeys by the chosen column and fires a data change. The table model
 * reads each row through getStatusAt, so rowKeys and statusMap must stay consistent. updateTotals
 * and limit edits both run checkMarginLimits, which colours the total fields, writes newest-first
 * alert lines and may play a sound.
 */
package zennevio.bss.strade.frames;

import ats.client.MarginStatus;

import hk.com.symevel.login.client.CLabel;
import hk.com.symevel.queue.Clock;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.tools.PosQuantityTextField;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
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
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import lordeTor.syncmon.SoundPlayer;

/**
 * The inquiry table of margin call
 */
public class FutureMarginCall extends StyledFrame
		implements FocusListener, KeyListener {
	
	// Input Variables
	private DB db	= null;
	/**
	 * Type 4 adds the totals panel and enables updateTotals and applySettings. Types 3 and 4 list
	 * every status, while any other type lists only allowed clients.
	 */
	private int frameType	= 3;
	
	// Number Format
	private int language	= 0;
	/**
	 * Set up in the constructor: this one allows up to 3 decimals, preciseFormat shows exactly 3,
	 * and moneyFormat shows exactly 2 with no grouping.
	 */
	private NumberFormat numberFormat	= NumberFormat.getInstance();
	private NumberFormat preciseFormat	= NumberFormat.getInstance();
	private NumberFormat moneyFormat		= NumberFormat.getInstance();
	
	// Components.
	private JButton closeButton;
	private JScrollPane tableScrollPane	= null;
	JTable	table	= null;
	private	AbstractTableModel tableModel;
	/**
	 * Holds each retained status, keyed by its timestamp and client code joined with "-", so a
	 * client can appear once per distinct timestamp.
	 */
	private Hashtable statusMap	= new Hashtable();		// key:(timestamp-cltcode) val:(MarginStatus)
	/**
	 * Gives the display order, mapping a row index to a statusMap key. It is replaced wholesale by
	 * updateStatuses and sortRows rather than edited in place.
	 */
	Object[] rowKeys	= {};						// key:(timestamp-cltcode)
	/**
	 * Scratch set that collects the keys that survive the age check. Being a TreeSet, it hands
	 * rowKeys an initial string order before sortRows reorders them.
	 */
	private TreeSet recentKeys	= new TreeSet();		// key:(timestamp-cltcode)
	/**
	 * Timestamp of the last accepted status in vector order, which is not necessarily the largest
	 * one. It persists across calls, so a batch that accepts nothing keeps the previous value.
	 */
	long latestTimestamp	= 0;
	/**
	 * Stays null until setAllowedClients receives a map. While null, frame types other than 3 and
	 * 4 list nothing.
	 */
	private HashSet allowedClients	= null;
	
	/**
	 * Model index of the column used by sortRows. It starts at the time column, and rows are
	 * always sorted highest value first.
	 */
	private int sortColumn	= 0;
	/**
	 * True only while sortRows fires the table data-changed event.
	 */
	boolean sorting	= false;
	private boolean loaded	= false;
	
	// Margin Labels
	private JLabel boughtLabel;
	private JLabel soldLabel;
	private JLabel plusLabel;
	private JLabel amargLabel;
	private JLabel pmargLabel;
	private JTextField longMargField;
	private JTextField shortMargField;
	private JTextField totalMargField;
	private JTextField totalAmargField;
	private JTextField totalPmargField;
	private JLabel amLimitLabel	= null;
	private JLabel pmLimitLabel	= null;
	private JLabel alertLabel	= null;
	private PosQuantityTextField amLimitField	= null;
	private PosQuantityTextField pmLimitField	= null;
	
	// Alert Settings
	private DefaultStyledDocument alertDocument	= null;
	private JTextPane alertPane	= null;
	private SimpleAttributeSet alertStyle	= new SimpleAttributeSet();
	/**
	 * A limit of 0 or less disables its check in checkMarginLimits. applyLimitInput only stores
	 * positive values.
	 */
	private int amLimit	= 0;
	private int pmLimit	= 0;
	private JCheckBox soundCheckBox	= null;
	private SoundPlayer soundPlayer;
	/**
	 * Keeps a single checkMarginLimits call from playing the sound twice when both AM and PM are
	 * over. It is cleared at the end of every call.
	 */
	private boolean alerting	= false;
	
	// totalAmarg
	private Double totalAmarg	= new Double(0.0);
	/**
	 * Updated from "TTL_PMARG" and compared against pmLimit.
	 */
	private Double totalPmarg	= new Double(0.0);
	/**
	 * Over-limit flags record the state of the previous check, so colours and alert lines change
	 * only when a total crosses its limit.
	 */
	private boolean amOverLimit	= false;
	private boolean pmOverLimit	= false;
	
	// P&L
	private JLabel pnlLabel	= null;
	private Double totalPnl	= new Double(0.0);
	
	// column widths
	private int[] minWidths	= {50, 45, 50, 50, 50, 50};									// for initTable
	/**
	 * Both width arrays are indexed like the header arrays, so a new column needs an entry in all
	 * four.
	 */
	private int[] prefWidths	= {60, 45, 55, 90, 90, 90};								// for initTable
	/**
	 * Always points at either chineseHeaders or englishHeaders. Columns are looked up by these
	 * names, since JTable's default column identifier is the header value.
	 */
	String[] columnNames;									// for dynamic change language
	
	// ColumnTitles
	private String[] chineseHeaders	= {"\u6642\u9593", "\u5ba2\u6236", "\u4fdd\u8b49\u6bd4\u7387", "\u5c1a\u6b20\u91d1\u984d", "\u6240\u9700\u6309\u91d1", "\u8cc7\u7522\u6de8\u503c"};
	/**
	 * Same order as the model's getValueAt cases 0 to 5.
	 */
	private String[] englishHeaders	= {"Time", "Client", "Margin Ratio", "Margin Call", "Margin Req", "Equity"};
	
	
	/**
	 * Constructor
	 * @param	db
	 * @param	frameType
	 */
	public FutureMarginCall(DB db,int frameType) {
		// Setting Variables
		
		Font currentFont	= new Font("\u65b0\u7d30\u660e\u9ad4",Font.PLAIN,12);
		
		// Setting Form
		this.setCloseable(true);
		setLocation(300,350);
		setSize(450,350);
		setResizable(true);
		setHeaderVisible(true);
		setTitleColors(Chi.topT_MARGINCALL,UI.PLAIN,UI.HEADER2);
		setHeaderHeight(18);
		
		// Inputs
		this.db = db;
		// frameType must be set before the check near the end that decides whether the totals
		// panel is added.
		this.frameType = frameType;
		
		// Number Format
		this.moneyFormat.setGroupingUsed(false);
		// For example, 1234.5 formats as "1234.50" under moneyFormat and as "1234.500" under
		// preciseFormat.
		this.moneyFormat.setMaximumFractionDigits(2);
		this.moneyFormat.setMinimumFractionDigits(2);
		this.numberFormat.setMaximumFractionDigits(3);
		this.preciseFormat.setMaximumFractionDigits(3);
		this.preciseFormat.setMinimumFractionDigits(3);
		
		// PANEL
		JPanel framePanel	= new JPanel(new BorderLayout(0,0));
		
		// Close Button
		ImageIcon closePic	= new ImageIcon(Commander.class.getResource("/cancel.gif"));
		closeButton	= new JButton(closePic);
		CLabel.fixSize(closeButton,18,18);
		closeButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent ae) {
				// Hides the frame rather than disposing of it, so stored statuses, limits and
				// alert text survive until it is shown again.
				setVisible(false);
			}
		});
		
		// Margin Labels
		boughtLabel	= new CLabel(Chi.tolBOUGHT, SwingConstants.LEFT, Color.black);
		CLabel.fixSize(boughtLabel,100,18);
		longMargField	= new JTextField();
		longMargField.setEditable(false);
		longMargField.setBackground(Color.white);
		CLabel.fixSize(longMargField,100,18);
		soldLabel	= new CLabel(Chi.tolSOLD, SwingConstants.LEFT, Color.black);
		CLabel.fixSize(soldLabel,100,18);
		shortMargField	= new JTextField();
		shortMargField.setEditable(false);
		shortMargField.setBackground(Color.white);
		CLabel.fixSize(shortMargField,100,18);
		plusLabel	= new CLabel(Chi.tolPLUS, SwingConstants.LEFT, Color.black);
		CLabel.fixSize(plusLabel,100,18);
		totalMargField	= new JTextField();
		totalMargField.setEditable(false);
		totalMargField.setBackground(Color.white);
		CLabel.fixSize(totalMargField,100,18);
		amargLabel	= new CLabel(Chi.tolAMARG, SwingConstants.RIGHT, Color.black);
		CLabel.fixSize(amargLabel,87,18);
		totalAmargField	= new JTextField();
		totalAmargField.setEditable(false);
		totalAmargField.setBackground(Color.white);
		CLabel.fixSize(totalAmargField,100,18);
		amLimitLabel	= new CLabel(Chi.limit, SwingConstants.RIGHT, Color.black);
		CLabel.fixSize(amLimitLabel,30,18);
		// Only the two limit fields are editable. They share this frame's key and focus listeners,
		// which route to applyLimitInput by event source.
		amLimitField	= new PosQuantityTextField(11);
		amLimitField.setOpaque(true);
		amLimitField.setBackground(Color.white);
		amLimitField.addKeyListener(this);
		amLimitField.addFocusListener(this);
		amLimitField.setColumns(8);
		pmargLabel	= new CLabel(Chi.tolPMARG, SwingConstants.RIGHT, Color.black);
		CLabel.fixSize(pmargLabel,87,18);
		totalPmargField	= new JTextField();
		totalPmargField.setEditable(false);
		totalPmargField.setBackground(Color.white);
		CLabel.fixSize(totalPmargField,100,18);
		pmLimitLabel	= new CLabel(Chi.limit, SwingConstants.RIGHT, Color.black);
		CLabel.fixSize(pmLimitLabel,30,18);
		pmLimitField	= new PosQuantityTextField(11);
		pmLimitField.setOpaque(true);
		pmLimitField.setBackground(Color.white);
		pmLimitField.addKeyListener(this);
		pmLimitField.addFocusListener(this);
		pmLimitField.setColumns(8);
		// The HTML label gives two lines, caption above value. updateTotals rewrites it in the
		// same form with the P&L amount replacing the dashes.
		pnlLabel	= new CLabel("<html><body>&nbsp;"+Chi.tolPNL+":<br>&nbsp;---</body></html>", SwingConstants.LEFT, Color.black);
		CLabel.fixSize(pnlLabel,90,38);
		pnlLabel.setBackground(new Color(194,233,175));
		pnlLabel.setOpaque(true);
		pnlLabel.setBorder(BorderFactory.createLineBorder(new Color(51,153,51)));
		
		// Alert Settings
		alertLabel	= new CLabel(Chi.alert, SwingConstants.LEFT, Color.black);
		CLabel.fixSize(alertLabel,145,18);
		alertDocument	= new DefaultStyledDocument();
		alertPane	= new JTextPane(alertDocument);
		alertPane.setEditable(false);
		alertPane.setOpaque(true);
		JScrollPane alertScrollPane	= new JScrollPane(alertPane);
		alertScrollPane.setPreferredSize(new Dimension(150,40));
		alertScrollPane.getViewport().setBackground(UI.LIGHTGREEN);
		alertScrollPane.getViewport().setOpaque(true);
		
		JScrollBar v	= alertScrollPane.getVerticalScrollBar();
		JScrollBar h	= alertScrollPane.getHorizontalScrollBar();
		v.setPreferredSize(new Dimension(8,v.getHeight()));
		h.setPreferredSize(new Dimension(h.getWidth(),8));
		// Thin bars and a permanent vertical bar keep the small alert pane's width stable as lines
		// are added.
		alertScrollPane.setVerticalScrollBarPolicy( JScrollPane.VERTICAL_SCROLLBAR_ALWAYS );
		
		// Alert Sound
		try {
			// If the sound cannot be loaded, soundPlayer stays null and playAlertSound skips
			// playback; the failure is otherwise ignored.
			soundPlayer	= new SoundPlayer("/sound/beam2.wav");
		}catch (Exception e) {}
		
		soundCheckBox	= new JCheckBox(Chi.SOUND,true);
		soundCheckBox.setMargin(new Insets(0,0,0,0));
		CLabel.fixSize(soundCheckBox,50,18);
		
		// The grid fills row by row, so the three labels sit directly above their three value
		// fields.
		JPanel panelA	= new JPanel(new GridLayout(2,3,0,0));			// bought / sold / total
		panelA.add(boughtLabel);
		panelA.add(soldLabel);
		panelA.add(plusLabel);
		panelA.add(longMargField);
		panelA.add(shortMargField);
		panelA.add(totalMargField);
		JPanel panelAMARG	= new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));		// AM margin and limit
		panelAMARG.add(amargLabel);
		panelAMARG.add(totalAmargField);
		panelAMARG.add(amLimitLabel);
		panelAMARG.add(amLimitField);
		panelAMARG.add(Box.createHorizontalStrut(8));
		JPanel panelPMARG	= new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));		// PM margin and limit
		panelPMARG.add(pmargLabel);
		panelPMARG.add(totalPmargField);
		panelPMARG.add(pmLimitLabel);
		panelPMARG.add(pmLimitField);
		JPanel panelAlert	= new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));		// alert label and sound switch
		panelAlert.add(alertLabel);
		panelAlert.add(soundCheckBox);
		JPanel panelTotal	= new JPanel(new GridLayout(2,1));				// AM and PM rows
		panelTotal.add(panelAMARG);
		panelTotal.add(panelPMARG);
		JPanel panelPNL	= new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));		// totals beside P&L
		panelPNL.add(panelTotal);
		panelPNL.add(pnlLabel);
		Box marginPanel	= Box.createVerticalBox();
		panelA.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelAlert.setAlignmentX(Component.LEFT_ALIGNMENT);
		alertScrollPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		panelPNL.setAlignmentX(Component.LEFT_ALIGNMENT);
		marginPanel.add(Box.createVerticalStrut(6));
		marginPanel.add(panelA);
		marginPanel.add(Box.createVerticalStrut(8));
		marginPanel.add(panelPNL);
		marginPanel.add(panelAlert);
		marginPanel.add(alertScrollPane);
		
		// Table
		initTable();
		// initTable must run first because it creates the table this scroll pane wraps.
		tableScrollPane	= new JScrollPane(table);
		tableScrollPane.getViewport().setBackground(new Color(192,192,240));

		JScrollBar v2	= tableScrollPane.getVerticalScrollBar();
		JScrollBar h2	= tableScrollPane.getHorizontalScrollBar();
		v2.setPreferredSize(new Dimension(12,v2.getHeight()));
		h2.setPreferredSize(new Dimension(h2.getWidth(),8));
		
		// Add into framePanel
		framePanel.add(tableScrollPane, BorderLayout.CENTER);
		// Margin totals and alerts are shown only for frame type 4
		if ( this.frameType == 4 )
			this.add(marginPanel,BorderLayout.SOUTH);
		// Any other frame type shows only the table, and the margin fields stay detached but still
		// exist.
		getContentPane().add(framePanel);
		
	}
	
	
	/**
	 * Apply font to frame
	 * @param	font	The new font.
	 */
	@Override
	public final void applyFont(Font font) {
		// Only the header and labels take the new font. Table cells and value fields keep their
		// current font.
		table.getTableHeader().setFont(font);
		setHeaderFont(font);
		boughtLabel.setFont(font);
		soldLabel.setFont(font);
		plusLabel.setFont(font);
		amargLabel.setFont(font);
		pmargLabel.setFont(font);
		amLimitLabel.setFont(font);
		pmLimitLabel.setFont(font);
		alertLabel.setFont(font);
		pnlLabel.setFont(font);
	}
	
	
	/**
	 * Handler when language changed
	 * @param	language	2 selects Chinese, anything else English
	 */
	@Override
	public final void onIndexChanged(int language) {
		// Language 2 selects the Chinese labels, and any other value selects English.
		this.language = language;
		if ( this.language == 2 ) {
			this.columnNames = (String[])this.chineseHeaders;
			
			boughtLabel.setText(Chi.tolBOUGHT);
			soldLabel.setText(Chi.tolSOLD);
			plusLabel.setText(Chi.tolPLUS);
			amargLabel.setText(Chi.tolAMARG);
			pmargLabel.setText(Chi.tolPMARG);
			amLimitLabel.setText(Chi.limit);
			pmLimitLabel.setText(Chi.limit);
			alertLabel.setText(Chi.alert);
		}else {
			this.columnNames = (String[])this.englishHeaders;
			
			boughtLabel.setText(Eng.tolBOUGHT);
			soldLabel.setText(Eng.tolSOLD);
			plusLabel.setText(Eng.tolPLUS);
			amargLabel.setText(Eng.tolAMARG);
			pmargLabel.setText(Eng.tolPMARG);
			amLimitLabel.setText(Eng.limit);
			pmLimitLabel.setText(Eng.limit);
			alertLabel.setText(Eng.alert);
		}
		// A structure change makes JTable rebuild its columns from the model, dropping earlier
		// widths, so the loop below reapplies them by the new header names.
		this.tableModel.fireTableStructureChanged();
		for ( int i=0; i < columnNames.length; i++ ) {
			try {
				// A failed lookup is printed and skipped, so one bad name leaves only that column
				// at default width.
				this.table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
				this.table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
			}catch (Exception e) {
				System.out.println("Catch Exception (FutureMaginCall): "+e);
			}
		}
	}
	
	
	/**
	 * setAllowedClients
	 * @param	hm
	 */
	public final void setAllowedClients(HashMap hm) {
		// Copies the set listed for the current user. A user with no entry gets an empty set,
		// which hides every status for filtered frame types. A null map leaves the previous set
		// unchanged.
		if ( hm != null )
			this.allowedClients = new HashSet((Collection)hm.getOrDefault(this.db.getUser(), new HashSet()));
	}
	
	
	/**
	 * Support class : Initialize Table
	 */
	
	private void initTable() {
		
		// Starts with Chinese headers so the width loop below can find columns by these names.
		// onIndexChanged may switch them later.
		this.columnNames	= this.chineseHeaders;
		
		// The model holds no data of its own. Row count comes from rowKeys, and each cell is
		// computed from the status that getStatusAt returns for that row.
		this.tableModel	= new AbstractTableModel() {
			public final String getColumnName(int col) {
				return columnNames[col];
			}
			public final int getColumnCount() {
				return columnNames.length;
			}
			public final int getRowCount() {		// List Count
				return rowKeys.length;
			}
			public final Object getValueAt(int row, int col) {
				// Any row outside rowKeys, or a key no longer in statusMap, renders as an empty
				// cell instead of throwing.
				if ( FutureMarginCall.this.rowKeys.length == 0 ) {		// no data.
					return null;
				}else if ( row < FutureMarginCall.this.rowKeys.length
					&& row >= 0 ) {
					if ( FutureMarginCall.this.statusMap == null ) {
						return null;
					}else {
						MarginStatus MS	= FutureMarginCall.this.getStatusAt(row);
						if ( MS == null )
							return null;
						switch ( col ) {
							// Time, Client, Margin Ratio, Margin Call, Margin Req, Equity
							case 0:
								return Clock.time(MS.timestamp);
								
							case 1:
								return MS.cltcode;
								
							case 2:
								return UI.toMoney4(MS.marginPcent)+"%";
								
							case 3:
								// Margin call is the requirement minus equity. For example,
								// marginAmt 50000, balance 30000 and profit 5000 give 15000 here
								// and 35000 for equity in case 5.
								return UI.dollarSign2(MS.marginAmt - MS.balance - MS.profit);
								
							case 4:
								return UI.dollarSign2(MS.marginAmt);
								
							case 5:
								return UI.dollarSign2(MS.balance + MS.profit);
								
							default:
								return null;
						}
					}
					
				}else {
					return null;
				}
			}
			
		};
		
		// FutureMarginCallTable receives this frame as well as the model.
		this.table	= new FutureMarginCallTable(this, this.tableModel);
		
		// Set column width in JTable
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// A single click only repaints. A double click on the client column asks the DB for that
		// client's information.
		this.table.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent me) {
				try {
					if (me.getClickCount() != 2) {
						FutureMarginCall.this.table.repaint();
						return;
					}
					if (FutureMarginCall.this.table.getRowCount() <= 0)
						return;
					
					TableColumnModel tcm	= FutureMarginCall.this.table.getColumnModel();
					int column	= tcm.getColumnIndexAtX(me.getX());
					
					column	= FutureMarginCall.this.table.convertColumnIndexToModel(column);
					
					// The column is taken from the click position but the row from the current
					// selection; with no selection nothing is requested.
					int row	= FutureMarginCall.this.table.getSelectedRow();
					if (row != -1) {
						MarginStatus status	= FutureMarginCall.this.getStatusAt(row);
						if (column == 1) {
							// A null status throws a NullPointerException, which the catch below
							// absorbs silently.
							FutureMarginCall.this.db.requestClientInfoOnly(status.cltcode);		// Request ClientInfo only
						}
					}
				}catch (NullPointerException npe) {
				}catch (Exception e) {
				}
			}
		});
		
		// Needs the table to exist and columnNames to match its headers, or getColumn throws and
		// initTable fails.
		int numberOfColumn	= this.tableModel.getColumnCount();
		for ( int i=0; i < numberOfColumn; i++ ) {
			this.table.getColumn(columnNames[i]).setPreferredWidth(prefWidths[i]);
			this.table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
		}
		
		JTableHeader jt	= this.table.getTableHeader();
		jt.setForeground(Color.white);
		jt.setBackground(new Color(0,0,80));
		
		// Clicking a header re-sorts by that column. There is no ascending toggle, so repeated
		// clicks give the same descending order.
		jt.addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent me) {
				try {
					if (FutureMarginCall.this.table.getRowCount() <= 0) {
						return;
					}
					
					TableColumnModel tcm	= FutureMarginCall.this.table.getColumnModel();
					int column	= tcm.getColumnIndexAtX(me.getX());
					
					// The visible index is converted because users may have dragged columns, while
					// sortRows switches on model indexes.
					FutureMarginCall.this.sortColumn	= FutureMarginCall.this.table.convertColumnIndexToModel(column);
					FutureMarginCall.this.sortRows();
				}catch (NullPointerException npe) {
					return;
				}
			}
		});
	}
	
	
	/**
	 * Get Margin Status at row
	 * @param	row to get.
	 */
	public final MarginStatus getStatusAt(int row) {
		MarginStatus ret	= null;
		// Returns null for an index outside rowKeys or for a key missing from statusMap. Callers
		// must handle both.
		if ( row < this.rowKeys.length && row >= 0 ) {
			String key	= this.rowKeys[row].toString();
			ret	= (MarginStatus)this.statusMap.get(key);
		}else {
			ret	= null;
		}
		return ret;
	}
	
	
	/**
	 * Update Table List with new Margin Statuses(MarginStatus)
	 * @param	statuses
	 */
	public synchronized final void updateStatuses(Vector statuses) {
		// Only non-null statuses are processed, and anything thrown later is swallowed, leaving
		// whatever state was reached.
		if ( statuses == null ) return;
		try {
			// Cleared so that only keys passing this call's age check become rows.
			this.recentKeys.clear();
			if ( statuses != null ) {
				for ( int i=0; i < statuses.size(); i++ ) {
					MarginStatus MS	= (MarginStatus)statuses.get(i);
					// Filtered frame types drop a status unless allowedClients exists and contains
					// its client code. Accepted statuses overwrite any entry with the same
					// timestamp and client.
					if ( this.frameType != 4
						&& this.frameType != 3 ) {
						if ( this.allowedClients!= null ) {		// have allowedClient
							if ( this.allowedClients.contains(MS.cltcode) ) {
								// only clients allowed for this user are listed
								this.statusMap.put(MS.timestamp+"-"+MS.cltcode, MS);		
								this.latestTimestamp	= MS.timestamp;
							}
						}
					}else {
						this.statusMap.put(MS.timestamp+"-"+MS.cltcode, MS);
						// Vector order decides latestTimestamp. For example, timestamps 1000 then
						// 900 leave it at 900, and the age check below then removes the 1000 entry
						// because its difference is negative.
						this.latestTimestamp	= MS.timestamp;
					}
				}
			}
			// Drop entries too old relative to the latest timestamp and rebuild rankings
			for ( Enumeration e = this.statusMap.keys(); e.hasMoreElements();) {
				Object key	= (Object)e.nextElement();
				MarginStatus MS	= (MarginStatus)this.statusMap.get(key);
				// A status is kept when latestTimestamp minus its timestamp is at least 0 and
				// below 360000.
				long timeDiff	= this.latestTimestamp - MS.timestamp;
				// For example, with latest 500000, a status at 150000 differs by 350000 and is
				// kept, while one at 130000 differs by 370000 and is removed from statusMap.
				if ( timeDiff < 3600*100 && timeDiff >= 0 )	{
					this.recentKeys.add(key);
				}else {
					this.statusMap.remove(key);
				}
			}
			// The rows are in key string order at this point, and sortRows immediately reorders
			// them and notifies the table.
			this.rowKeys	= this.recentKeys.toArray();
			this.sortRows();
		}catch (NullPointerException formfe) {
		}catch (Exception e) {
		}
	}
	
	
	/**
	 * Sort existing data for sort column to apply the new ranking.
	 */
	synchronized private final void sortRows() {
		
		// All six model columns share one path. Any other sortColumn value leaves the rows and the
		// table unchanged.
		switch (this.sortColumn) {
			case 0: // time
			case 1: // client
			case 2: // pcent
			case 3: // margin call
			case 4: // margin req
			case 5: // equity
			
			// Sort in first level: group row keys by the sort column value
			TreeMap sortHashMap	= new TreeMap();
			// Statuses are grouped in a TreeMap keyed by the chosen column value. Equal values
			// share one TreeSet of keys in string order, and every key in one pass is the same
			// type, so they compare.
			Object value	= new Object();
			
			// A null status throws a NullPointerException out of this loop, which is outside the
			// try. Both callers catch that exception.
			for (int i = 0; i < this.rowKeys.length; i++) {
				MarginStatus MS	= this.getStatusAt(i);
				
				// get value from column
				switch (this.sortColumn) {
					case 0:
						// Each value computed below repeats the formula its column displays, so
						// the sort matches what the user sees.
						value	= Clock.timestamp(MS.timestamp);
						break;
					case 1:
						value	= new Integer(MS.cltcode);
						break;
					case 2:
						value	= new Double(MS.marginPcent);
						break;
					case 3:
						value	= new Double((MS.marginAmt - MS.balance - MS.profit));
						break;
					case 4:
						value	= new Double(MS.marginAmt);
						break;
					case 5:
						value	= new Double(MS.balance + MS.profit);
						break;
				}
				
				// For example, ratios 120.0, 85.5 and 120.0 for keys k1, k2 and k3 build
				// {85.5:[k2], 120.0:[k1,k3]}.
				TreeSet setStatuses	= (TreeSet)sortHashMap.get(value);
				if (setStatuses == null) {
					setStatuses	= new TreeSet();
					sortHashMap.put(value, setStatuses);
				}
				// time+cltcode as key
				setStatuses.add(MS.timestamp+"-"+MS.cltcode);
			}
			
			
			// Sort in secondary level
			try {
				int counter	= 0;	//first row
				
				// Keys in statusMap are unique, so the groups together hold exactly rowKeys.length
				// keys and fill this array.
				Object[] tempObjects	= new Object[this.rowKeys.length];
				// read the groups from the highest value down, so the highest value is on top
				Object[] collections	= sortHashMap.values().toArray();
				// Groups are read from the last TreeMap value down, so the example above yields
				// k1, k3, k2, with the highest ratio on top and ties in key order.
				for (int i = collections.length; i > 0; i--) {
					Object[] objects	= ((Collection)collections[i-1]).toArray();
					for (int j = 0; j < objects.length; j++) {
						tempObjects[counter++]	= objects[j];
					}
				}
				
				// The new order is published before the event fires, so repainting reads the
				// sorted rows.
				this.rowKeys	= tempObjects;
				this.sorting	= true;
				this.tableModel.fireTableDataChanged();
				this.sorting	= false;
				
			}catch (ClassCastException cce) {
				System.out.println("sortList.ClassCast: "+cce.getMessage());
			}catch (NullPointerException npe) {
				System.out.println("sortList.NullPointer: "+npe.getMessage());
			}catch (ArrayIndexOutOfBoundsException aioobe) {
				System.out.println("sortList.ArrayIndexOutOfBounds: "+aioobe.getMessage());
			}
    }
	}
	
	
	/**
	 * update total
	 */
	public synchronized final void updateTotals(Hashtable totals) {
		// Only frame type 4 shows these fields. A non-Double value throws, is swallowed, and
		// leaves the fields already set in this call as they are.
		try {
			// return unless frame type 4
			if ( this.frameType != 4 )
				return;
			// Return if no data
			if ( totals == null || totals.size() <= 0 )
				return;
			// Get new data
			Double longMarg	= new Double(0.0);
			// Both parts default to 0, so a batch with only LONG_MARG 1200.5 shows a total of
			// 1200.5.
			Double shortMarg	= new Double(0.0);
			if ( totals.containsKey("LONG_MARG") ) {
				longMarg	= (Double)totals.get("LONG_MARG");
				this.longMargField.setText(UI.dollarSign(longMarg));
			}
			if ( totals.containsKey("SHORT_MARG") ) {
				shortMarg	= (Double)totals.get("SHORT_MARG");
				this.shortMargField.setText(UI.dollarSign(shortMarg));
			}
			// The total is recomputed whenever either part arrives, using 0 for a part missing
			// from this batch rather than its last shown value.
			if ( totals.containsKey("SHORT_MARG") || totals.containsKey("LONG_MARG") )
				this.totalMargField.setText(UI.dollarSign(longMarg.doubleValue()+shortMarg.doubleValue()));
			if ( totals.containsKey("TTL_AMARG") ) {
				this.totalAmarg	= (Double)totals.get("TTL_AMARG");
				this.totalAmargField.setText(UI.dollarSign(this.totalAmarg));
			}
			if ( totals.containsKey("TTL_PMARG") ) {
				this.totalPmarg	= (Double)totals.get("TTL_PMARG");
				this.totalPmargField.setText(UI.dollarSign(this.totalPmarg));
			}
			// Limits are checked only when a new AM or PM total arrives. Other keys alone do not
			// re-alert.
			if ( totals.containsKey("TTL_AMARG") || totals.containsKey("TTL_PMARG") )
				this.checkMarginLimits();
			// The label is rebuilt with the Chinese caption whatever the current language.
			if ( totals.containsKey("TTL_PNL") ) {
				this.totalPnl	= (Double)totals.get("TTL_PNL");
				this.pnlLabel.setText("<html><body>&nbsp;"+Chi.tolPNL+":<br>&nbsp;"+UI.dollarSign(this.totalPnl.doubleValue())+"</body></html>");
			}
		}catch (Exception e) {}
	}
	
	
	/**
	 * keyTyped
	 * @param	ke
	 */
	public void keyTyped(KeyEvent ke) {}
	
	
	/**
	 * keyReleased
	 * @param	ke
	 */
	public void keyReleased(KeyEvent ke) {}
	
	
	/**
	 * keyPressed
	 * @param	ke
	 */
	public void keyPressed(KeyEvent ke) {
		// Enter applies the typed limit for the field that has focus. Leaving the field applies it
		// too.
		if ( ke.getSource() == this.amLimitField ) {
			switch ( ke.getKeyCode() ) {
				case KeyEvent.VK_ENTER:
					this.applyLimitInput('A');
					break;
				default: break;
			}
		}
		if ( ke.getSource() == this.pmLimitField ) {
			switch ( ke.getKeyCode() ) {
				case KeyEvent.VK_ENTER:
					this.applyLimitInput('P');
					break;
				default: break;
			}
		}
	}
	
	
	/**
	 * focusGained
	 * @param	fe
	 */
	public void focusGained(FocusEvent fe) {}
	
	
	/**
	 * focusLost
	 * @param	fe
	 */
	public void focusLost(FocusEvent fe) {
		// Together with Enter in keyPressed, this ensures an edited limit takes effect even if the
		// user just tabs away.
		try {
			if ( fe.getSource() == this.amLimitField )
				this.applyLimitInput('A');
			if ( fe.getSource() == this.pmLimitField )
				this.applyLimitInput('P');
		}catch (Exception e) {}
	}
	
	
	/**
	 * Support class : applyLimitInput
	 */
	private void applyLimitInput(char boardType) {
		// boardType 'A' selects the AM limit and 'P' the PM limit. Any other value does nothing.
		int input	= 0;
		try {
			switch ( boardType ) {
				case 'A':
					input	= this.amLimitField.getValue();
					// A zero or negative entry is rejected: the field shows the last accepted
					// limit again and is selected for retyping, and the stored limit is unchanged.
					if ( input <= 0 ) {		// Unacceptable Format
						this.amLimitField.setText(this.amLimit+"");
						this.amLimitField.selectAll();
						return;
					}
					this.amLimit	= input;
					this.checkMarginLimits();
					break;
				case 'P':
					input	= this.pmLimitField.getValue();
					if ( input <= 0 ) {		// Unacceptable Format
						this.pmLimitField.setText(this.pmLimit+"");
						this.pmLimitField.selectAll();
						return;
					}
					this.pmLimit	= input;
					this.checkMarginLimits();
					break;
				default: break;
			}
		}catch (Exception e) {
		}
	}
	
	
	/**
	 * Support class : checkMarginLimits
	 */
	private synchronized void checkMarginLimits() {
		// Compares the stored Double totals with the int limits. For example, amLimit 100000 and
		// totalAmarg 120000 add an alert line and turn the field orange on the first crossing.
		try {
			if ( this.totalAmarg > this.amLimit && this.amLimit > 0 ) {
				// The alert line and colour change happen only on the transition into over-limit.
				// A later update still at 120000 only plays the sound again.
				if ( !this.amOverLimit ) {
					this.showMessage(UI.toTime2()+" \u8d85\u51fa"+Chi.tolAMARG+"\u4e0a\u9650(\u7e3d\u984d:"+UI.dollarSign(this.totalAmarg.doubleValue())+" \u4e0a\u9650:"+UI.toQty2(this.amLimit)+")",'E');
					this.totalAmargField.setBackground(UI.ORANGE);
					this.totalAmargField.setForeground(Color.white);
					this.amOverLimit	= true;
				}
				// The sound plays on every call in which a total is over its limit, but at most
				// once per call.
				if ( !this.alerting ) {
					this.playAlertSound();
					this.alerting	= true;
				}
			}else if ( this.amOverLimit ){
				// Falling back to or below the limit, or disabling it with 0, restores the normal
				// colours without adding a message.
				this.totalAmargField.setBackground(Color.white);
				this.totalAmargField.setForeground(Color.black);
				this.amOverLimit	= false;
			}
			if ( this.totalPmarg > this.pmLimit && this.pmLimit > 0 ) {
				if ( !this.pmOverLimit ) {
					this.showMessage(UI.toTime2()+" \u8d85\u51fa"+Chi.tolPMARG+"\u4e0a\u9650(\u7e3d\u984d:"+UI.dollarSign(this.totalPmarg.doubleValue())+" \u4e0a\u9650:"+UI.toQty2(this.pmLimit)+")",'A');
					this.totalPmargField.setBackground(Color.red.darker());
					this.totalPmargField.setForeground(Color.white);
					this.pmOverLimit	= true;
				}
				if ( !this.alerting ) {
					this.playAlertSound();
					this.alerting	= true;
				}
			}else if ( this.pmOverLimit ) {
				this.totalPmargField.setBackground(Color.white);
				this.totalPmargField.setForeground(Color.black);
				this.pmOverLimit	= false;
			}
		}catch (Exception e) {
		}
		// Reset after every check, so the next call that finds a total over its limit plays the
		// sound again.
		this.alerting	= false;
	}
	
	
	/**
	 * Support class : showMsg
	 */
	private synchronized void showMessage(String s, char boardType) {
		// 'E' draws the line in orange, as used for AM, and 'A' in dark red, as used for PM.
		// Anything else draws it in dark grey. The attribute set is shared and overwritten on each
		// call.
		try {
			switch ( boardType ) {
				case 'A':
					StyleConstants.setForeground(alertStyle,Color.red.darker());
					break;
				case 'E':
					StyleConstants.setForeground(alertStyle,UI.ORANGE);
					break;
				default:
					StyleConstants.setForeground(alertStyle,Color.darkGray);
					break;
			}
			
			if ( this.alertDocument != null ) {
				// Inserting at offset 0 keeps the newest alert on top, and moving the caret to 0
				// scrolls the pane back up to it.
				alertDocument.insertString(0,s+"\n",alertStyle); 
			}
			
			this.alertPane.setCaretPosition(0);
		}catch (ArrayIndexOutOfBoundsException ae) {
			System.out.println("Catch ArrayError (msgOut): "+ae);	
		}catch (BadLocationException ble)	{
			System.out.println("Catch BadLocationError (msgOut): "+ble);	
		}catch (NullPointerException e)	{
			System.out.println("Catch NullPointerError (msgOut): "+e);	
		}
	}
	
	
	/**
	 * Support class : playAlertSound
	 */
	private synchronized void playAlertSound() {
		try {
			// Plays only while the sound box is ticked and the clip loaded in the constructor.
			if ( this.soundCheckBox.isSelected() && this.soundPlayer != null )
				this.soundPlayer.play();
		}catch (Exception e) {
			System.out.println("marginCall.PlaySound: "+e);
		}
	}
	
	
	/**
	 * Apply team settings
	 */
	public final void applySettings(HashMap blockSettings) {
		// Settings apply only to frame type 4. Limits loaded here are not checked until the next
		// total update or limit edit.
		if ( this.frameType != 4 )
			return;
		// Check settings first
		try {
			if ( blockSettings == null )
				return;
			
			// Get AMLimit, PMLimit
			if ( blockSettings.containsKey("MarginLimitAM") ) {
				try {
					// Values must be Integers. A wrong type is ignored and leaves the previous
					// limit and field text.
					this.amLimit	= ((Integer)blockSettings.get("MarginLimitAM")).intValue();
					this.amLimitField.setText(this.amLimit+"");
				}catch (Exception amEx) {}
			}
			// Without a PM entry the method returns here, after any AM limit has already been
			// applied.
			if (!blockSettings.containsKey("MarginLimitPM") ) return;
			try {
				this.pmLimit	= ((Integer)blockSettings.get("MarginLimitPM")).intValue();
				this.pmLimitField.setText(this.pmLimit+"");
			}catch (Exception pmEx) {}
		}catch (Exception e) {
			UI.printIt("FutureMarginCall.setSetting.e: "+e);
		}
	}
	
	
	/**
	 * get team settings
	 */
	public final HashMap getSettings() {
		HashMap result	= new HashMap();
		try {
			// Only positive limits are saved, under the same keys applySettings reads, so a
			// disabled limit is simply absent.
			if ( this.amLimit > 0 )
				result.put("MarginLimitAM",new Integer(this.amLimit));
			if ( this.pmLimit > 0 )
				result.put("MarginLimitPM",new Integer(this.pmLimit));
		}catch (Exception e) {}
		return result;
	}
	
	
	// Index of the named column in the current headers, or -1
	static int columnIndex(FutureMarginCall frame, String name) {
		// Compares by exact header text in the current language, so an English name finds nothing
		// while Chinese headers are active.
		int length	= frame.columnNames.length;
		for ( int i=0; i < length; i++ ) {
			if ( name.equals(frame.columnNames[i]) )
				return i;
		}
		return -1;
	}
	
	
	static int access$10100(FutureMarginCall frame, int index) {
		// Returns index unchanged and never reads frame.
		return index;
	}
	
}
