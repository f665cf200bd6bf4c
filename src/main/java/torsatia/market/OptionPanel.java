/*
 * Shows one option expiry as a Swing table, with calls on the left, the strike in the middle and
 * puts on the right, one row per distinct strike. updateSeries takes SeriesData batches and files
 * them by instrument id into call and put tables. It then rebuilds strike-keyed tables from those,
 * merges the strikes into a sorted list and fires a data change. The anonymous table model looks
 * up each row's strike in both strike tables whenever a cell is read. Only a batch whose opt
 * equals the panel's index can add instruments; other batches refresh only the ones already held.
 */
package torsatia.market;

import torsatia.EnLabels;
import torsatia.HUI;
import torsatia.ZhLabels;
import torsatia.filter.PriceCell;
import torsatia.series.HeaderRenderer;
import torsatia.series.SeriesListener;
import torsatia.series.SimpleSORenderer;

import zennevio.bss.Commander;
import zennevio.bss.tools.StyledFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

import omni.obj.client.Series;
import omni.obj.client.SeriesData;

public class OptionPanel extends JPanel
{
	/**
	 * Distinct strike prices as strings, sorted numerically ascending after each update; table row
	 * i shows the strike at position i, and entries are never removed.
	 */
	private	Vector	strikes=new Vector();
	
	/**
	 * Keyed by insId and filled only by updateSeries; each update rebuilds the strike tables below
	 * from these two tables.
	 */
	private	Hashtable	putsById=new Hashtable();
	private	Hashtable	callsById=new Hashtable();
	/**
	 * Keyed by strike_price turned into a string, so the model can match a row's strike text
	 * directly; a later instrument with the same strike overwrites the earlier one, and nothing is
	 * ever removed.
	 */
	private	Hashtable	putsByStrike=new Hashtable();
	private	Hashtable	callsByStrike=new Hashtable();
	
	private	Vector		pool=new Vector();
	private	Locale		locale=new Locale("en","US");
	private	SimpleDateFormat	format=new SimpleDateFormat("MMMyy",locale);
	private	SimpleDateFormat	monthFormat=new SimpleDateFormat("MMM yyyy",locale);
	private	SimpleDateFormat	dateFormat=new SimpleDateFormat("hh:mm:ss");
	
	/**
	 * Month name and four-digit year from monthFormat, taken from a call's expiration date; empty
	 * until a call has been processed.
	 */
	private	String	expiryText="";
	private	Series	calls34Base,calls34Group22,calls34Group23;
	private	Series	puts16Base,puts16Group22,puts16Group23;
	private	Series	calls38Base,calls38Group22,calls38Group23,calls38Commodity4008;
	
	private	Series	anySeriesA,anySeriesB;
	
	private	JLabel	callLabel=new JLabel(ZhLabels.call+ZhLabels.options);
	private	JLabel	putLabel=new JLabel(ZhLabels.put+ZhLabels.options);
	private	JLabel	expiryLabel=new JLabel("");
	private	JLabel	closeLabel=new JLabel();
	
	private	JScrollPane	tableScroll;
	
	private	JPanel	headerPanel=new JPanel(new GridLayout(1,3,2,1));
	/**
	 * Identifies this panel's option set: updateSeries compares its opt argument with it, and a
	 * close click passes it to the listener.
	 */
	private	int	index=0;
	private	static	Font	labelFont=new Font("Arial",Font.BOLD,12);
	
	private	byte[]	ctrlCodeA=new byte[]{10};
	private	byte[]	ctrlCodeB=new byte[]{11};
	
	private	SeriesListener	listener;
	private	StyledFrame	frame;
	private	AbstractTableModel	model;
	private	JTable	table;
	private	JPanel	topPanel;
	
	private	HeaderRenderer	defaultHeader=
							  new HeaderRenderer(Color.black,new Color(208,218,217),true);
	private	HeaderRenderer	askHeader=new HeaderRenderer(HUI.ASKFONT,HUI.ASKBACK,true);
	private	HeaderRenderer	bidHeader=new HeaderRenderer(HUI.BIDFONT,HUI.BIDBACK,true);
	
	private	SimpleSORenderer	bidCellRenderer=new SimpleSORenderer(0x3,false,true);
	private	SimpleSORenderer	askCellRenderer=new SimpleSORenderer(0x4,false,true);
	private	SimpleSORenderer	objectCellRenderer=new SimpleSORenderer(-1,false,true);
	
	/**
	 * Static, so every OptionPanel model reads whichever array the most recent constructor or
	 * setColumnMode call assigned. Each name starts with C, N or P, which keeps the call and put
	 * versions of one field distinct for getColumn lookups by name.
	 */
	public	static	String[]	columnNames;

	private	String[]	altColumnNames=	new String[]
					{ "C"+EnLabels.volume,"C"+EnLabels.hi,"C"+EnLabels.low,"C"+EnLabels.last,"C"+EnLabels.bidQty,"C"+EnLabels.askQty,
						"N"+EnLabels.strike,
						"P"+EnLabels.bidQty,"P"+EnLabels.askQty,"P"+EnLabels.last,"P"+EnLabels.hi,"P"+EnLabels.low,"P"+EnLabels.volume };
	
	private	String[]	defaultColumnNames=	new String[]
			   { "C"+ZhLabels.volume,"C"+ZhLabels.hi,"C"+ZhLabels.low,"C"+ZhLabels.last,"C"+ZhLabels.bidQty,"C"+ZhLabels.askQty,
			     "N"+ZhLabels.strike,
			     "P"+ZhLabels.bidQty,"P"+ZhLabels.askQty,"P"+ZhLabels.last,"P"+ZhLabels.hi,"P"+ZhLabels.low,"P"+ZhLabels.volume };
	
	/**
	 * Indexed by column position in step with the thirteen column names; configureColumns reads
	 * this array and minWidths column by column.
	 */
	private	int[]	preferredWidths = new int[]{ 38,38,38,38,48,48,45,48,48,38,38,38,38 };
	private	int[]	minWidths = new int[]{ 13,13,13,13,15,15,20,15,15,13,13,13,13 };
	
	@SuppressWarnings("serial")
	public OptionPanel(int idx,StyledFrame frm)
	{
		frame=frm;	 this.index=idx;
		
		calls34Base = new Series();
		calls34Base.country=12;
		calls34Base.market=34;
		calls34Base.instrument_group=4;
		calls34Base.commodity=4002;
		
		calls34Group22 = new Series();
		calls34Group22.country=12;
		calls34Group22.market=34;
		calls34Group22.instrument_group=22;
		calls34Group22.commodity=4002;
		
		calls34Group23 = new Series();
		calls34Group23.country=12;
		calls34Group23.market=34;
		calls34Group23.instrument_group=23;
		calls34Group23.commodity=4002;		

		puts16Base = new Series();
		puts16Base.country=12;
		puts16Base.market=16;
		puts16Base.instrument_group=4;
		puts16Base.commodity=4004;
		
		puts16Group22 = new Series();
		puts16Group22.country=12;
		puts16Group22.market=16;
		puts16Group22.instrument_group=22;
		puts16Group22.commodity=4004;
		
		puts16Group23 = new Series();
		puts16Group23.country=12;
		puts16Group23.market=16;
		puts16Group23.instrument_group=23;
		puts16Group23.commodity=4004;		
		
		calls38Base = new Series();
		calls38Base.country=12;
		calls38Base.market=38;
		calls38Base.instrument_group=4;
		calls38Base.commodity=4001;
		
		calls38Group22 = new Series();
		calls38Group22.country=12;
		calls38Group22.market=38;
		calls38Group22.instrument_group=22;
		calls38Group22.commodity=4001;
		
		calls38Group23 = new Series();
		calls38Group23.country=12;
		calls38Group23.market=38;
		calls38Group23.instrument_group=23;
		calls38Group23.commodity=4001;		
		
		calls38Commodity4008 = new Series();
		calls38Commodity4008.country=12;
		calls38Commodity4008.market=38;
		calls38Commodity4008.instrument_group=4;
		calls38Commodity4008.commodity=4008;
		
		anySeriesA = new Series();
		anySeriesA.country=-1;
		anySeriesA.market=-1;
		anySeriesA.instrument_group=-1;
		anySeriesA.commodity=-1;
		anySeriesB = new Series();
		anySeriesB.country=-1;
		anySeriesB.market=-1;
		anySeriesB.instrument_group=-1;
		anySeriesB.commodity=-1;
		
		// Because columnNames is static, building a new panel resets the header names for all
		// panels to the default set.
		columnNames=defaultColumnNames;
		
		model=new AbstractTableModel()
		{
			public String getColumnName(int col)
		 	{
				if ((col >= 0) && (col < columnNames.length)) {
					return (columnNames[col]);		
				} else {
					return "";
				}
		 	}
			
		 	public int getColumnCount() { return columnNames.length; }
		 	public int getRowCount()
		 	{
		 		if (strikes==null) return 0;
		 		else return strikes.size();
		 	}
		 	// Builds each cell on demand: it reads the row's strike text, then the call and put
		 	// filed under it; a side with no entry becomes an empty SeriesData, so every column
		 	// can still be read.
		 	public synchronized Object getValueAt(int row,int col)
		 	{
		 		if (row>strikes.size()) return "";
		 		
		 		String	strikePrice=null;
		 		SeriesData	call=null;
		 		SeriesData	put=null;
		 		
		 		// When row equals strikes.size(), elementAt throws and the exception is swallowed,
		 		// leaving strikePrice null and both sides empty.
		 		try
		 		{
		 			strikePrice=strikes.elementAt(row).toString();
		 			call=(SeriesData) callsByStrike.get(strikePrice);
		 			put=(SeriesData) putsByStrike.get(strikePrice);
		 		}
		 		catch (ArrayIndexOutOfBoundsException e) { }
		 		
		 		if (call==null) call=new SeriesData();
		 		if (put==null) put=new SeriesData();
		 		
		 		switch (col)
		 		{
		 			case 0: return call.volume+"";
		 			
		 			// Integer.MAX_VALUE and Integer.MIN_VALUE mark a price with no value, which
		 			// shows as a single space instead of the number.
		 			case 1: return (call.high!=Integer.MAX_VALUE && call.high!=Integer.MIN_VALUE)
		 						 ? call.high+"" : " ";
		 			
		 			case 2: return (call.low!=Integer.MAX_VALUE && call.low!=Integer.MIN_VALUE)
		 						 ? call.low+"" : " ";
		 			
		 			case 3: return (call.last!=Integer.MAX_VALUE && call.last!=Integer.MIN_VALUE)
		 						 ? call.last+"" : " ";
		 			
		 			// Only the first entry of soBid or soAsk is shown, wrapped with insId in a
		 			// PriceCell; an empty first entry shows as an empty string.
		 			case 4: if (call.soBid[0]!=null) return new PriceCell(call.soBid[0],call.insId);
		 							else return "";
		 			case 5: if (call.soAsk[0]!=null) return new PriceCell(call.soAsk[0],call.insId);
		 							else return "";
		 			case 6: return strikePrice;
		 			
		 			case 7: if (put.soBid[0]!=null) return new PriceCell(put.soBid[0],put.insId);
		 							else return "";
		 			case 8: if (put.soAsk[0]!=null) return new PriceCell(put.soAsk[0],put.insId);
		 							else return "";
		 			case 9: return (put.last!=Integer.MAX_VALUE && put.last!=Integer.MIN_VALUE)
		 						 ? put.last+"" : " ";
		 			case 10: return (put.high!=Integer.MAX_VALUE && put.high!=Integer.MIN_VALUE)
		 							? put.high+"" : " ";
		 			case 11: return (put.low!=Integer.MAX_VALUE && put.low!=Integer.MIN_VALUE)
		 							? put.low+"" : " ";
		 			case 12: return put.volume+"";
		 			
		 			default:
		 				return("");
		 		}
		 	}
		};
		
		table=new JTable();
		table.setModel(model);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setDefaultRenderer(defaultHeader);
		
		// This must run after setModel, because it finds the columns by the names the model
		// reports.
		configureColumns();
		
		tableScroll=new JScrollPane(table);
		table.setFont(HUI.PLAIN11);
		expiryLabel.setFont(labelFont);
		callLabel.setFont(labelFont);
		putLabel.setFont(labelFont);
		expiryLabel.setHorizontalAlignment(SwingConstants.CENTER);
		callLabel.setHorizontalAlignment(SwingConstants.CENTER);
		putLabel.setHorizontalAlignment(SwingConstants.CENTER);
		callLabel.setForeground(Color.RED);
		putLabel.setForeground(Color.BLUE);
		
		// If the icon resource is missing, the exception is swallowed and the label is left
		// without an icon.
		try { closeLabel.setIcon( new ImageIcon( Commander.class.getResource("/closewindow_1.gif") ) ); }
		catch (Exception e) { }
		
		closeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		closeLabel.setOpaque(true);
		
		closeLabel.addMouseListener(
				new MouseAdapter()
				{
					public final void mouseEntered(MouseEvent ev)
					{
						try { closeLabel.setIcon( new ImageIcon( Commander.class.getResource("/closewindow_2.gif") ) ); }
						catch (Exception e) { }
					}
					public final void mouseExited(MouseEvent ev)
					{
						try { closeLabel.setIcon( new ImageIcon( Commander.class.getResource("/closewindow_1.gif") ) ); }
						catch (Exception e) { }
					}
					public final void mousePressed(MouseEvent ev)
					{
						try { closeLabel.setIcon( new ImageIcon( Commander.class.getResource("/closewindow_2.gif") ) ); }
						catch (Exception e) { }
					}
					public final void mouseReleased(MouseEvent ev)
					{
						try { closeLabel.setIcon( new ImageIcon( Commander.class.getResource("/closewindow_i1.gif") ) ); }
						catch (Exception e) { }
					}
					// Hides the owning frame if there is one, then asks the listener to switch its
					// mode to this panel's index.
					public final void mouseClicked(MouseEvent ev)
					{
						if (frame!=null) { frame.setVisible(false); }
						if (listener!=null) { listener.setMode(index); }
					}
				}
			);
		
		headerPanel.add(callLabel);
		headerPanel.add( expiryLabel );
		headerPanel.add( putLabel );
		
		topPanel=new JPanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.add(headerPanel,BorderLayout.CENTER);
		topPanel.add(closeLabel,BorderLayout.EAST);
		
		this.setLayout(new BorderLayout());
		this.add(topPanel,BorderLayout.NORTH);
		this.add(tableScroll,BorderLayout.CENTER);
	}
	/**
	 * Until this is called, listener is null and a close click only hides the frame.
	 */
	public final	void	setListener(SeriesListener lsn) { listener=lsn; }
	
	/**
	 * Puts the close label back into the top bar's east slot or takes it out; does nothing if the
	 * constructor has not built them.
	 */
	public final void	setCloseVisible(boolean b)
	{
		if (topPanel==null || closeLabel==null) return;
		
		if (b)
		{
			topPanel.add(closeLabel,BorderLayout.EAST);
		}
		else
		{
			topPanel.remove(closeLabel);
		}
	}
	
	/**
	 * Binds renderers and widths by looking up each column through its header name, so it has to
	 * run again whenever columnNames changes. Each renderer lookup has its own try, so one failure
	 * does not block the rest; in the width loop, one failure skips the remaining columns.
	 */
	private synchronized void	configureColumns()
	{
		table.setDefaultRenderer( Object.class,objectCellRenderer);
		
		// By the column names, 4 and 7 are the call and put bid quantities, and 5 and 8 are the
		// ask quantities.
		try { table.getColumn(columnNames[4]).setHeaderRenderer(bidHeader); } catch (Exception e) { }
		try { table.getColumn(columnNames[7]).setHeaderRenderer(bidHeader); } catch (Exception e) { }
		try { table.getColumn(columnNames[5]).setHeaderRenderer(askHeader); } catch (Exception e) { }
		try { table.getColumn(columnNames[8]).setHeaderRenderer(askHeader); } catch (Exception e) { }
		
		try { table.getColumn(columnNames[4]).setCellRenderer(bidCellRenderer); } catch (Exception e) { }
		try { table.getColumn(columnNames[7]).setCellRenderer(bidCellRenderer); } catch (Exception e) { }
		try { table.getColumn(columnNames[5]).setCellRenderer(askCellRenderer); } catch (Exception e) { }
		try { table.getColumn(columnNames[8]).setCellRenderer(askCellRenderer); } catch (Exception e) { }
		
		try
		{
			int	count=model.getColumnCount();
			for (int i=0;i<count;i++) 
			{
				table.getColumn(columnNames[i]).setPreferredWidth(preferredWidths[i]);
				table.getColumn(columnNames[i]).setMinWidth(minWidths[i]);
			}
		}
		catch (Exception e)
		{
		}
	}
	
	/**
	 * Merges a batch into the panel and refreshes the table. Null entries, and entries whose
	 * putCallCode is neither C nor P, are ignored.
	 */
	public final synchronized void	updateSeries(SeriesData[] data,int opt)
	{
		// A batch aimed at this panel may add new instruments; any other batch may only refresh
		// instruments already stored.
		boolean	populate=(this.index==opt);
		
		if (populate)
		{
			for (int i=0;i<data.length;i++)
			{
				if (data[i]!=null)
				{
					if (data[i].putCallCode=='C') callsById.put(data[i].insId,data[i]);
					else
					if (data[i].putCallCode=='P') putsById.put(data[i].insId,data[i]);
				}
			}
		}
		else
		{
			for (int i=0;i<data.length;i++)
			{
				if (data[i]!=null)
				{
					if (data[i].putCallCode=='C')
					{
						// Only an insId already present is replaced, so a batch for another option
						// set updates shared instruments without bringing in foreign ones.
						if (callsById.containsKey(data[i].insId)) callsById.put(data[i].insId,data[i]);
					}
					else
					if (data[i].putCallCode=='P')
					{
						if (putsById.containsKey(data[i].insId)) putsById.put(data[i].insId,data[i]);
					}
				}
			}
		}	
		
		Object[]	callKeys=callsById.keySet().toArray();
		Object[]	putKeys=putsById.keySet().toArray();
		
		for (int i=0;i<callKeys.length;i++)
		{
			try
			{
				SeriesData	b=(SeriesData) callsById.get(callKeys[i]);
				callsByStrike.put(b.series.strike_price+"",b);
				
				// The expiry text comes from whichever call key the hashtable returns first; puts
				// never set it, and with no calls expiryText keeps its earlier value.
				if (i==0)
				{
					SeriesData.expiryDateToCalendar(b.series.expiration_date);
					this.expiryText=this.monthFormat.format(SeriesData.expiryDateToCalendar(b.series.expiration_date).getTime());
				}
			}
			catch (Exception e) { }
		}
		
		for (int i=0;i<putKeys.length;i++)
		{
			try
			{
				SeriesData	b=(SeriesData) putsById.get(putKeys[i]);
				putsByStrike.put(b.series.strike_price+"",b);
			}
			catch (Exception e) { }
		}
		
		Object[]	callStrikePricesKeys=	callsByStrike.keySet().toArray();
		Object[]	putStrikePricesKeys=	putsByStrike.keySet().toArray();
		
		for (int i=0;i<callStrikePricesKeys.length;i++)
		{
			SeriesData	sk=(SeriesData) callsByStrike.get( callStrikePricesKeys[i] );
			// The contains check keeps one row per strike even when both a call and a put share
			// it.
			if (!this.strikes.contains(sk.series.strike_price+""))
				this.strikes.add(sk.series.strike_price+"");
		}
		
		for (int i=0;i<putStrikePricesKeys.length;i++)
		{
			SeriesData	sk=(SeriesData) putsByStrike.get( putStrikePricesKeys[i] );
			if (!this.strikes.contains(sk.series.strike_price+""))
				this.strikes.add(sk.series.strike_price+"");
		}		
		
		Collections.sort
		(
			strikes,
			new Comparator()
			{
				// Compares as integers, so "95" sorts before "100", where a string comparison
				// would put "100" first. A strike that fails parseInt compares as equal to the
				// other value, and the error is printed.
				public final int compare(Object a,Object b)
				{
					int	value=0;
					try
					{
						int v1=Integer.parseInt( a.toString() );
						int v2=Integer.parseInt( b.toString() );
						if (v1<v2) value=-1;
						else if (v1>v2) value=1;
					}
					catch (Exception e)
					{
						value=0;
						System.out.println("Option Table Sorting Found Error: "+e);
						e.printStackTrace();	
					}
					return value;
				}
			}
		);

		// Makes the JTable read the row count and every cell again from the model.
		model.fireTableDataChanged();
		
		// The expiry label changes only for a batch aimed at this panel; blank text is shown as a
		// single space.
		if (populate)
		{
			if (!expiryText.trim().equals("")) expiryLabel.setText(expiryText);
			else expiryLabel.setText(" ");	
		
		}
	}
	
	public final Series	getCalls34Group22() { return this.calls34Group22; }
	public final Series	getCalls34Group23() { return this.calls34Group23; }
	public final byte[]	getCtrlCodeA() { return this.ctrlCodeA; }
	public final byte[]	getCtrlCodeB() { return this.ctrlCodeB; }
	
	/**
	 * An m of 1 switches to the EnLabels names; any other value switches back to ZhLabels.
	 * fireTableStructureChanged rebuilds the table's columns from the new names, which drops their
	 * renderers and widths, so configureColumns must run after it.
	 */
	public final void	setColumnMode(int m)
	{
		if (m==1)
		{
			callLabel.setText(EnLabels.call+" "+EnLabels.options);
			putLabel.setText(EnLabels.put+" "+EnLabels.options);
			
			columnNames=altColumnNames;
		}
		else
		{
			callLabel.setText(ZhLabels.call+ZhLabels.options);
			putLabel.setText(ZhLabels.put+ZhLabels.options);
			
			columnNames=defaultColumnNames;
		}
		
		model.fireTableStructureChanged();
		configureColumns();
	}
	
	/**
	 * Passes only the font name to HUI.updateChiFont, then sets the table's font to HUI.PLAIN11
	 * and configures the columns again; the labels use the name at 13 point plain, ignoring f's
	 * own size and style.
	 */
	public final void applyFont(Font f)
	{
		HUI.updateChiFont(f.getFontName(),12);
		table.setFont(HUI.PLAIN11);
		
		configureColumns();
		
		Font	font=new Font(f.getFontName(),Font.PLAIN,13);
			
		callLabel.setFont(font);
		putLabel.setFont(font);
	}
}
