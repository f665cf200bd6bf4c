/*
 * Shows a scrolling trade list for one security inside an internal frame. Trade data arrives
 * through updateDynamic or updateMultiWinSctyRes, is saved as the listData array, and is loaded by
 * run on the Swing event thread into one TTListModel. That model feeds three side-by-side JLists:
 * time with trade type, quantity, and price. The model can hide trades whose quantity times price
 * falls below a turnover threshold, which the user types into filterInfo in thousands. Font size
 * follows the frame width and is recomputed on resize, on language change and on the first run
 * after reset.
 */
package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.mdf.Tt;
import hk.com.symevel.quot.mdf.TtList;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ResourceBundle;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.AbstractListModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import lordeTor.display.NumberFormatter2;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.util.SystemInfo;

public class NewSty2TradeFrame extends NewSty2JInternalFrame implements Runnable,
		ColorSchemeSupport, FontSupport, MultiLanguageSupport, MultiWinSctyResReceiver {

	private static final int MaxTranRow = 15;
	/**
	 * The three JLists share this one model, so a row index names the same trade in every column
	 * and one set of model events updates all three.
	 */
	private TTListModel ttListModel = new TTListModel();
	private int sctyCode = 0;
	/**
	 * Holds the latest snapshot from updateTTList; run reads it when it executes, not when it was
	 * queued.
	 */
	private Tt[] listData = new Tt[] {};
	
	private DragControl dc = new DragControl(this);
	/**
	 * The value 1 means English (see setLanguage); the title font is also chosen by this flag.
	 */
	private int lang_flag = 0;
	
    public NewSty2TradeFrame() {
    	// resizeListener is a field initializer, so it already holds its listener here, before the
    	// constructor body runs.
    	getContentPane().addComponentListener(resizeListener);
    	lastWidth = -1;
    	// The -1 values can never equal a real size or language id, so the first setFontSize call
    	// is never skipped.
    	lastFontSize = lastCalFontSize = -1;
    	needResize = false;
    	lastLangId = -1;
        initComponents();
       
        // set slim scrollbar
        jScrollPane1.getHorizontalScrollBar().setPreferredSize(new Dimension(
        		jScrollPane1.getHorizontalScrollBar().getWidth(),10));
        jScrollPane1.getVerticalScrollBar().setPreferredSize(new Dimension(
        		10, jScrollPane1.getHorizontalScrollBar().getHeight()));
       
        // allow to drag frame by the following listeners
        dc.putListener(TradeListInfo);
        dc.putListener(TradeListInfo1);
        dc.putListener(TradeListInfo2);
        dc.putListener(TitleText);
        
        this.setResizable(true);
        this.setVisible(true);
    }

    // for resizing the frame
    private ComponentListener resizeListener = new java.awt.event.ComponentAdapter() {
	    // Every resize recomputes the best size without forcing it; setFontSize returns early if
	    // neither the size nor the language changed.
	    public final void componentResized(final ComponentEvent e) {
	    	refreshFontSize(false);
	    }
    };

// use JList to implement trade list
    
    class TTListCellRenderer extends DefaultListCellRenderer {
		private NewSty2TradeFrame frame;

		/**
		 * Non-opaque cells let the jPanel4 background set by refreshColor show through.
		 */
		TTListCellRenderer() {
			this.frame = NewSty2TradeFrame.this;
			setOpaque(false);
		}
		
		/**
		 * Builds the first column: the time from tickerTime2, formatted by
		 * NumberFormatter2.timeBuilder, followed by publicTradeType. Selection and focus are
		 * passed as false, so rows never look selected. Indicator 'A' gets the buy tooltip and
		 * paletteColor80, 'B' the sell tooltip and paletteColor81; any other indicator clears the
		 * tooltip and keeps the superclass colour. Values that are not Tt use the default
		 * rendering.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index,
    		boolean isSelected, boolean cellHasFocus) {
			if (value instanceof Tt) {
    		Tt tran = (Tt) value;
            StringBuilder tranStr = 
            	NumberFormatter2.timeBuilder(tran.tickerTime2);
            tranStr.append(tran.publicTradeType);
            super.getListCellRendererComponent(list, tranStr.toString(),
           		index, false, false);
        
            switch (tran.movementIndicator) {
            case 'A':
            	if (frame.isChinese) {
            		setToolTipText("即買");
            	} else {
            		setToolTipText("Mkt. Buy");
            	}
            	setForeground(QuotePalette.paletteColor80);
            	break;
            case 'B':
            	if (frame.isChinese) {
            		setToolTipText("即沽");
            	} else {
            		setToolTipText("Mkt. Sell");
            	}
            	setForeground(QuotePalette.paletteColor81);
            	break;
            default:
        		setToolTipText(null);
			}
            
		} else {
            super.getListCellRendererComponent(list, 
                    value, index, isSelected, false);
		}
        return this;
       
	}
	}
    
    class TTListCellRenderer1 extends DefaultListCellRenderer {
		private NewSty2TradeFrame frame;

		TTListCellRenderer1() {
			this.frame = NewSty2TradeFrame.this;
			setOpaque(false);
		}
    	 /**
    	  * Quantity column: shows tradeQty with grouping and no decimals, right-aligned, and uses
    	  * the same 'A'/'B' tooltip and colour rules as the time column. Only those two indicators
    	  * set a tooltip or colour here.
    	  */
    	 public Component getListCellRendererComponent(JList list, Object value, int index,
        		boolean isSelected, boolean cellHasFocus) {
			 if (value instanceof Tt) {
        		Tt t = (Tt) value;
        		Tt tran = t;
        		super.getListCellRendererComponent(list, 
        				NumberFormatter2.formatGroupedString(tran.tradeQty, 0), index, false, false);
        		setHorizontalAlignment(JLabel.RIGHT);
        		setFocusTraversalKeysEnabled(false);
        		setFocusable(false);
        		if (tran.movementIndicator == 'B') {
        			if (frame.isChinese) {
        				setToolTipText("即沽");
        			} else {
        				setToolTipText("Mkt. Sell");
        			}
        			setForeground(QuotePalette.paletteColor81);
        		} else if (tran.movementIndicator == 'A') {
        			if (frame.isChinese) {
        				setToolTipText("即買");
        			} else {
        				setToolTipText("Mkt. Buy");
        			}
        			setForeground(QuotePalette.paletteColor80);
        		} 
			 } else {
          super.getListCellRendererComponent(list, 
            value, index, isSelected, false);
			 }
		return this;
	}
     }
    
    class TTListCellRenderer2 extends DefaultListCellRenderer {
		private NewSty2TradeFrame frame;

		TTListCellRenderer2() {
			this.frame = NewSty2TradeFrame.this;
			setOpaque(false);
		}
    	 /**
    	  * Price column: shows tradePrice through formatThreeDecimals, right-aligned, with the
    	  * same 'A'/'B' tooltip and colour rules.
    	  */
    	 public Component getListCellRendererComponent(JList list, Object value, int index,
        		boolean isSelected, boolean cellHasFocus) {
			 
			 if (value instanceof Tt) {
        		Tt t = (Tt) value;
        		Tt tran = t;
        		super.getListCellRendererComponent(list, 
        				NumberFormatter2.formatThreeDecimals(tran.tradePrice), index, false, false);
        		setHorizontalAlignment(JLabel.RIGHT);
        		if (tran.movementIndicator == 'B') {
        			if (frame.isChinese) {
        				setToolTipText("即沽");
        			} else {
        				setToolTipText("Mkt. Sell");
        			}
        			setForeground(QuotePalette.paletteColor81);
        		} else if (tran.movementIndicator == 'A') {
        			if (frame.isChinese) {
        				setToolTipText("即買");
        			} else {
        				setToolTipText("Mkt. Buy");
        			}
        			setForeground(QuotePalette.paletteColor80);
        		} 
			 } else {
          super.getListCellRendererComponent(list, 
            value, index, isSelected, false);
        }
       
       
        return this;
      }
     }
   
    
    /**
     * Keeps trades in reversed arrival order. When filterVolume is above zero, getSize and
     * getElementAt read filteredTrades; otherwise they read trades.
     */
    class TTListModel extends AbstractListModel {
    	private final Tt[] EMPTY = new Tt[]{};
    	private Tt[] trades = EMPTY;
    	private Tt[] filteredTrades = EMPTY;
    	private float maxPrice = 0f;
        private int reserved = 0;
    	private int filterVolume = 0;
    	
    	public TTListModel() {
    	}
    	
    	/**
    	 * Values of zero or below turn the filter off. Rows past the new size are reported
    	 * removed, then the rest as changed. For example, 15 visible trades filtered down to 4
    	 * fire removed 4..14, then changed 0..3.
    	 */
    	public final void setFilterVolume(int vol) {
    		final int orgListSize = getSize();
    		this.filterVolume = (vol > 0) ? vol : 0;
    		refreshFilteredTrades(1);
    		final int newListSize = getSize();
    		if (orgListSize > 0 && orgListSize > newListSize)
    			fireIntervalRemoved(this, newListSize, orgListSize - 1);
    		fireContentsChanged(this, 0, newListSize - 1);
    	}
    	
    	public final int getFilterVolume() {
    		return filterVolume;
    	}
    	
    	/**
    	 * Copies the input into a new array in reverse order, so [a, b, c] is stored as [c, b, a]
    	 * and the caller's array is left as it was. The filtered view is rebuilt only while a
    	 * filter is active, and change events are sized by whichever array getSize will read.
    	 */
    	public final void setTrades(final Tt[] trades) {
    		final int orgSize = this.trades.length;
    		final int newSize = trades.length;
            // store the trades in reverse order
            int i = newSize - 1;
            final Tt[] newTrades = new Tt[trades.length]; 
            for (int j = i; j >= 0; j--) {
            	newTrades[i-j] = trades[j];
            }
            this.trades = newTrades;
    		maxPrice = 0f;
    		for (Tt t : trades) {
    			maxPrice = Math.max(maxPrice, t.tradePrice);
    		}
    		if (filterVolume > 0) {
    			final int orgFilteredSize = filteredTrades.length;
    			refreshFilteredTrades(1);
    			if (orgFilteredSize > 0 && orgFilteredSize > filteredTrades.length)
    				fireIntervalRemoved(this, filteredTrades.length, orgFilteredSize - 1);
        		fireContentsChanged(this, 0, filteredTrades.length - 1);
    		} else {
    			if (orgSize > 0 && orgSize > this.trades.length)
    				fireIntervalRemoved(this, this.trades.length, orgSize - 1);
        		fireContentsChanged(this, 0, newTrades.length - 1);
    		}
    	}
    	
    	/**
    	 * Mode 0 clears the filter and mode 1 applies filterVolume. With no threshold
    	 * filteredTrades becomes null; getSize and getElementAt never read it in that state
    	 * because filterVolume is then zero.
    	 */
    	private void refreshFilteredTrades(int refreshWhat) {
    		int filterVol = 0;
    		switch (refreshWhat) {
    		case 0:
    			filterVol = 0;
    			break;
    		case 1:
    			filterVol = filterVolume;
    			break;
    		}
    		if (filterVol > 0) {
    			filteredTrades = filterByVolume(trades, filterVol);
    		} else {
    			filteredTrades = null;
    		}
    	}    	
    	
    	/**
    	 * Keeps trades whose turnover (quantity times price, in float) reaches minimalValue, in
    	 * their existing order. For example, quantity 2000 at price 12.5 gives 25000, which passes
    	 * a 20000 threshold. It fills an array of full length and then trims it to the count kept,
    	 * returning the shared EMPTY array when nothing passes.
    	 */
    	private final Tt[] filterByVolume(final Tt[] trades, final int minimalValue) {
    		final Tt[] filteredTrades = new Tt[trades.length];
    		int size = 0;
    		for (Tt t : trades) {
    			if (t.tradeQty * t.tradePrice >= minimalValue) {
    				filteredTrades[size++] = t;    				
    			}
    		}
    		if (size > 0) {
    			final Tt[] newFilteredTrades = new Tt[size];
    			System.arraycopy(filteredTrades, 0, newFilteredTrades, 0, size);
    			return newFilteredTrades;
    		}
    		return EMPTY;
    	}
    	
    	/**
    	 * Does nothing when there are no trades. The removal event covers the rows that were
    	 * visible: the filtered count while filtering, otherwise all trades.
    	 */
    	public final void clear() {
    		final int orgSize = trades.length;
    		if (orgSize > 0) {
    			trades = EMPTY;
    			final int orgFilteredSize = filterVolume > 0 ? filteredTrades.length : orgSize;
    			filteredTrades = EMPTY;
    			if (orgFilteredSize > 0) {
    				fireIntervalRemoved(this, 0, orgFilteredSize - 1);
    			}
    		}
    	}
    	
    	public int getSize() {
    		if (filterVolume > 0) {
    			return filteredTrades.length;
    		} else {
    			return trades.length;
    		}
    	}
    	
    	public Object getElementAt(int index) {
    		if (filterVolume > 0) {
    			return filteredTrades[index];
    		} else {
    			return trades[index];
    		}
    	}
    }

    /**
     * Saves the snapshot first so that run, possibly queued for later, loads the newest data.
     */
    private void updateTTList(TtList tList) {
    	listData = tList.toArray();
    	updateGUI();
    }
    
    public void updateDynamic(DynamiRoot dynamic) {
    	sctyCode = dynamic.xn.sctyCode;
        updateTTList(dynamic.ttList);
    }
    
    /**
     * Takes the code and trade list only when the response reports data for flag 256; otherwise
     * the shown list stays as it is.
     */
    public void updateMultiWinSctyRes(MultiWinSctyRes multiWinSctyRes) {
    	if (multiWinSctyRes.isDataExist(256)) {
    		sctyCode = multiWinSctyRes.getSctyCode();
    		updateTTList(multiWinSctyRes.getTTList());
    	}
    }
    
    public void notExist(String openTime) {
    	reset();
    }
    
    /**
     * Empties the list at once and makes the next run force a font refresh.
     */
    public void reset() {
    	ttListModel.clear();
    	needResize = true;
    }
    
    /**
     * Any exception from loading trades or refreshing fonts is caught and dropped here, so one
     * failed update does not end the caller's event dispatch.
     */
    public void run() {
    	try {
    		ttListModel.setTrades(listData);
    		if (needResize) {
    			needResize = false;
    			this.refreshFont();
    		}
    	} catch (Exception e) {}
    }
    
    /**
     * The frame itself is the Runnable, so a call from another thread queues run on the event
     * thread; a call already on that thread runs at once.
     */
    public void updateGUI() {
		if (SwingUtilities.isEventDispatchThread()) { 
			run();
		} else {
			SwingUtilities.invokeLater(this);
		}
	}
    
 // support color scheme changes
 	public void refreshColor() {
		// Sets the header, list panel and root backgrounds and the title and column text colours
		// from the current palette; the cell renderers still colour buy and sell rows themselves.
		jPanel2.setBackground(QuotePalette.paletteColor26);
		jPanel4.setBackground(QuotePalette.paletteColor29);
		jPanel1.setBackground(QuotePalette.paletteColor29);
		TitleText.setForeground(QuotePalette.paletteColor27);
		jLabel1.setForeground(QuotePalette.paletteColor27);
		TradeListInfo.setForeground(QuotePalette.paletteColor28);
		TradeListInfo1.setForeground(QuotePalette.paletteColor28);
		TradeListInfo2.setForeground(QuotePalette.paletteColor28);
	}
  // support font changes

	
    private static final String SAMPLESTRING = "99:99:99M 999.9M 999.99      ";
    private static final String SAMPLESTRING2 = "99:99:99M 999.9M 9999.99      ";
    /**
     * One column's worth of sample text; refreshFontSize multiplies its width by three for the
     * three columns.
     */
    private static final String SAMPLESTRING3 = "99:99:99M";
    private static final int MAX_FONT_SIZE = 30;
    
    private int lastWidth;
    private int lastFontSize;
    private int lastCalFontSize;
    private int lastLangId;
    
    private boolean needResize;
    
    /**
     * Steps from MAX_FONT_SIZE down to 1 and keeps the first size at which three copies of
     * SAMPLESTRING3 fit in the frame width minus 14. For example, in a frame 314 wide (300
     * available), a sample 110 wide at size 14 needs 330 and is rejected, while one 95 wide at
     * size 12 needs 285 and is kept. If nothing fits the loop stops at 1.
     */
    private void refreshFontSize(boolean force) {
    	int width = this.getWidth();
    	
    	// adjust font size if needed
    	int availWidth = width - 31 + 17;
    	int fontSize = MAX_FONT_SIZE;
    	while  (fontSize > 1) {
    	int reqWidth = 3 * getFontMetrics(FontControl.getFont(
    		1, FontControl.FontStyle.PLAIN, fontSize)).stringWidth(SAMPLESTRING3);
    	if (reqWidth <= availWidth)
    		break;
    	--fontSize;
    	}
   
      	setFontSize(fontSize, force);
    }

    /**
     * Skips the work unless forced or the size or language changed. The title and the K label use
     * 80% of the size but never less than 11: size 20 gives 16, size 12 gives 9, which is raised
     * to 11. The lists always use font id 1, while the title uses lang_flag.
     */
    public void setFontSize(int requirefontSize, boolean force) {
    	if (!force && lastFontSize == requirefontSize &&
    		lastLangId == lang_flag) {
    		return;
    	}
    	lastFontSize = requirefontSize;
    	lastLangId = lang_flag;
    	int fontSize = Math.max(requirefontSize, 1);
    	int titleFontSize = Math.max((int) (fontSize * 0.80f), 11);
    	TitleText.setFont(FontControl
    			.getFont(lang_flag, FontControl.FontStyle.PLAIN,
    					titleFontSize));
    	jLabel1.setFont(FontControl
    			.getFont(1, FontControl.FontStyle.PLAIN,
    					titleFontSize));
    	TradeListInfo.setFont(FontControl.getFont(
    	1, FontControl.FontStyle.PLAIN, requirefontSize));
    	TradeListInfo1.setFont(FontControl.getFont(
		1, FontControl.FontStyle.PLAIN, requirefontSize));
    	TradeListInfo2.setFont(FontControl.getFont(
		1, FontControl.FontStyle.PLAIN, requirefontSize));
	 }
    
    	
    /**
     * Forces the update even when the size is unchanged, for callers whose changes need fonts set
     * again whatever the width.
     */
    public void refreshFont() {
    	this.refreshFontSize(true);
    }
 
  // support language change
 
    private boolean isChinese = true;
    
    /**
     * Any flag other than 1 selects the Chinese tooltips. The title comes from LanguageControl;
     * while a filter is active it also shows the threshold, so 20000 in English reads as the title
     * followed by " (>=20K)". The forced font refresh at the end picks up the new title font.
     */
    public void setLanguage(int langFlag) {
    	
 
    	this.lang_flag = langFlag;
    	this.isChinese = (this.lang_flag != 1);
    	TTListModel tmp = this.ttListModel;
    	
    	if (this.ttListModel.getFilterVolume() > 0) {
    		if (this.isChinese) {
    			StringBuilder titleString =
    			(new StringBuilder(LanguageControl.getLanguageString("TradeFrame_TR")))
    			.append(" (>=").append(formatFilterVol(this.ttListModel.getFilterVolume()))
    			.append(')');
    			this.TitleText.setText(titleString.toString());
    		} else {
    			StringBuilder titleString =
    			(new StringBuilder(LanguageControl.getLanguageString("TradeFrame_TR")))
    			.append(" (>=").append(formatFilterVol(this.ttListModel.getFilterVolume()))
    			.append(')');
    			this.TitleText.setText(titleString.toString());
    		}
    	} else {
    		this.TitleText.setText(
    				LanguageControl.getLanguageString("TradeFrame_TR"));
    	}
    	if (this.isChinese) {
    		this.filterInfo.setToolTipText("過濾成交額($)");
    	} else {
    		this.filterInfo.setToolTipText("Filter Level($)");
    	}
    	this.TitleText.setToolTipText(LanguageControl.getLanguageString("TradeFrame_TR"));
    	refreshFont();
    }
    
    /**
     * Shared by all frames; its fraction-digit settings change on each call, so every use goes
     * through formatFilterVolLock.
     */
    private static NumberFormat format = NumberFormat.getNumberInstance();
    private static final Lock formatFilterVolLock = new ReentrantLock();
    
    static {
        // setRoundingMode is only called when SystemInfo reports Java 6 support; with FLOOR, 1999
        // in English gives "1K" rather than a rounded "2K".
        if (SystemInfo.isSupportJava6()) {
            format.setRoundingMode(RoundingMode.FLOOR);
        }
    }
    
    /**
     * Chooses units by LanguageControl.getLanguageID(), not by this frame's lang_flag. In English,
     * 500 up to 1,000,000 shows whole K (20000 gives "20K"), millions and billions show one
     * decimal (1,500,000 gives "1.5M"), and smaller values print as a plain double such as
     * "200.0". In the Chinese branch, 1000 to 9999 uses 千, 10,000 up to 10,000,000 uses 萬 with one
     * decimal (25000 gives "2.5萬"), 10,000,000 up to 100,000,000 uses whole 萬, and larger values
     * use 億 with one decimal.
     */
    public static final String formatFilterVol(final double vol) {
    	formatFilterVolLock.lock();
    	try {
    		if (LanguageControl.getLanguageID() == 1) {
    			if (vol >= 500 && vol < 1000000) {
    				format.setMaximumFractionDigits(0);
    				format.setMinimumFractionDigits(0);
    				return format.format(vol / 1000) + "K";
    			} else if (vol >= 1000000 && vol < 1000000000) {
    				format.setMaximumFractionDigits(1);
    				format.setMinimumFractionDigits(1);
    				return format.format(vol / 1000000) + "M";
    			} else if (vol >= 1000000000) {
    				format.setMaximumFractionDigits(1);
    				format.setMinimumFractionDigits(1);
    				return format.format(vol / 1000000000) + "B";
    			} else {
    				return (new StringBuilder()).append(vol).toString();
    			}
    		} else {
    			if (vol >= 1000 && vol < 10000) {
    				format.setMaximumFractionDigits(0);
    				format.setMinimumFractionDigits(0);
    				return format.format(vol / 1000) + "千";
    			} else if (vol >= 10000 && vol < 10000000 ) {
    				format.setMaximumFractionDigits(1);
    				format.setMinimumFractionDigits(1);
    				return format.format(vol / 10000) + "萬";
    			} else if (vol >= 10000000 && vol < 100000000) {
    				format.setMaximumFractionDigits(0);
    				format.setMinimumFractionDigits(0);
    				return format.format(vol / 10000) + "萬";
    			} else if (vol >= 100000000) {
    				format.setMaximumFractionDigits(1);
    				format.setMinimumFractionDigits(1);
    				return format.format(vol / 100000000)+ "億";
    			} else {
    				return (new StringBuilder()).append(vol).toString();
    			}
    		}
    	} finally {
    		formatFilterVolLock.unlock();
    	}
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Builds the layout. jPanel1 holds the header jPanel2 at the top and the scroll pane in
        // the centre. The header has the title in the centre and, to the east, jPanel3 with the
        // filter field and a "K" label. The scroll pane shows jPanel4, which holds the three lists
        // that share ttListModel.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        TitleText = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        filterInfo = new javax.swing.JFormattedTextField();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jPanel4 = new javax.swing.JPanel();
        TradeListInfo = new javax.swing.JList<Tt>();
        TradeListInfo1 = new javax.swing.JList<Tt>();
        TradeListInfo2 = new javax.swing.JList<Tt>();

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.BorderLayout());

        TitleText.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // This first title comes from the MultiWinText bundle; setLanguage later replaces it with
        // text from LanguageControl.
        java.util.ResourceBundle bundle = ResourceBundle.getBundle("MultiWinText");
        TitleText.setText(bundle.getString("TradeFrame_TR"));
        TitleText.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
        TitleText.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                TitleTextMouseClicked(evt);
            }
        });

        jPanel2.add(TitleText, java.awt.BorderLayout.CENTER);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.BorderLayout());

        // The display pattern ends in a literal K, but filterInfoKeyTyped reads the raw text with
        // Integer.parseInt, not through this formatter.
        filterInfo.setFormatterFactory(
            new javax.swing.text.DefaultFormatterFactory(
                new javax.swing.text.NumberFormatter(
                    new java.text.DecimalFormat("#,##0.###K")
                )
            )
        );
        filterInfo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        filterInfo.setToolTipText("過濾成交額");
        filterInfo.setMaximumSize(new java.awt.Dimension(40, 21));
        filterInfo.setMinimumSize(new java.awt.Dimension(40, 21));
        filterInfo.setPreferredSize(new java.awt.Dimension(40, 21));
        filterInfo.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusGained(java.awt.event.FocusEvent evt) {
                filterInfoFocusGained(evt);
            }
            public void focusLost(java.awt.event.FocusEvent evt) {
                filterInfoFocusLost(evt);
            }
        });
        filterInfo.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
                filterInfoKeyTyped(evt);
            }
        });

        jPanel3.add(filterInfo, java.awt.BorderLayout.CENTER);

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel1.setText("K");
        jLabel1.setMaximumSize(new java.awt.Dimension(30, 15));
        jLabel1.setMinimumSize(new java.awt.Dimension(20, 15));
        jLabel1.setPreferredSize(new java.awt.Dimension(20, 15));
        jPanel3.add(jLabel1, java.awt.BorderLayout.EAST);

        jPanel2.add(jPanel3, java.awt.BorderLayout.EAST);

        jPanel1.add(jPanel2, java.awt.BorderLayout.PAGE_START);

        // With no horizontal scrolling, the columns must fit the frame width, which is why
        // refreshFontSize shrinks the font.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setDoubleBuffered(true);
        // One row with any number of columns, each of equal width, which matches the three-column
        // sample width used for sizing.
        jPanel4.setLayout(new java.awt.GridLayout(1, 0));

        // This fixed font only lasts until the first setFontSize call replaces it.
        TradeListInfo.setFont(new java.awt.Font("Lucida Console", 0, 10));
        TradeListInfo.setModel(ttListModel);
        TradeListInfo.setCellRenderer(new TTListCellRenderer());
        TradeListInfo.setOpaque(false);
        jPanel4.add(TradeListInfo);

        TradeListInfo1.setFont(new java.awt.Font("Lucida Console", 0, 10));
        TradeListInfo1.setModel(ttListModel);
        TradeListInfo1.setCellRenderer(new TTListCellRenderer1());
        TradeListInfo1.setOpaque(false);
        jPanel4.add(TradeListInfo1);

        TradeListInfo2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 6));
        TradeListInfo2.setFont(new java.awt.Font("Lucida Console", 0, 10));
        TradeListInfo2.setModel(ttListModel);
        TradeListInfo2.setCellRenderer(new TTListCellRenderer2());
        TradeListInfo2.setOpaque(false);
        jPanel4.add(TradeListInfo2);

        jScrollPane1.setViewportView(jPanel4);

        jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }

	private void TitleTextMouseClicked(java.awt.event.MouseEvent evt) {
		
	}

	/**
	 * Empties the field on focus so a new threshold is typed from scratch.
	 */
	private void filterInfoFocusGained(java.awt.event.FocusEvent evt) {
		filterInfo.setText("");
	}

	private void filterInfoFocusLost(java.awt.event.FocusEvent evt) {
	}

	/**
	 * On Enter the typed number is taken as thousands: "20" sets a 20000 threshold, and an empty
	 * field removes the filter. A product that overflows int, such as "3000000", turns negative
	 * and also removes the filter. Text too large for parseInt throws, which is caught, so the
	 * field keeps its text and the filter stays as it was. Validation and setLanguage then refresh
	 * the title's threshold.
	 */
	private void filterInfoKeyTyped(java.awt.event.KeyEvent evt) {
		if (evt.getKeyChar() == KeyEvent.VK_ENTER) {
			try {
				// the filter value is entered in thousands
				if (filterInfo.getText().length() != 0) {
					final int filterVol = Integer.parseInt(filterInfo.getText()) * 1000;
					if (filterVol > 0)
						ttListModel.setFilterVolume(filterVol);
					else
						ttListModel.setFilterVolume(0);
				} else {
					ttListModel.setFilterVolume(0);
				}
				filterInfo.setText("");
			} catch (Exception e) {}
            jPanel2.validate();
            setLanguage(this.lang_flag);
     	} else {
     		// Any other typed character outside '0' to '9' is consumed, so only digits reach the
     		// field.
     		final char keyChar = evt.getKeyChar();
     		if (keyChar < '0' || keyChar > '9') {
     			evt.consume();
     		}
     	}
	}

    private javax.swing.JLabel TitleText;
    /**
     * Time-and-type column; TradeListInfo1 shows quantity and TradeListInfo2 shows price, each
     * with its own renderer over the shared model.
     */
    private javax.swing.JList<Tt> TradeListInfo;
    private javax.swing.JList<Tt> TradeListInfo1;
    private javax.swing.JList<Tt> TradeListInfo2;
    private javax.swing.JFormattedTextField filterInfo;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JScrollPane jScrollPane1;
    
}
