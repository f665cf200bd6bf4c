/*
 * Shows a stock's bid and ask order book in an internal frame: each side has a best-price label
 * and a grid of queue rows, each row holding a price, an order count and a share count. Quote data
 * arrives through updateDynamic, updateMultiWinSctyRes, updateStatic and setSpreadTable, which
 * store state in fields and call updateGUI. updateGUI runs run() on the Swing event thread, and
 * run() draws every label from the stored dynamicRoot. Row prices are not read from the feed;
 * run() derives them from the best price through the SpreadCalculator. The row count (3, 5 or 10)
 * is switched from the popup menu, the ten-queue button or a saved layout map, and each switch
 * rebuilds the grid, refetches the stock and resizes the fonts.
 */
package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.mdf.Xo;
import hk.com.symevel.quot.mdf.XoOrder;
import hk.com.symevel.quot.typeimple.SpreadCalculator;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import lordeTor.display.NumberFormatter2;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FlashControl.FlashController;
import lordeTor.multiWindows.GUI.FlashControl.UpDownBackgroundFlashHandler1;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MiniVersionSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.control.FontResizeAble;
import lordeTor.multiWindows.control.FontResizer;
import lordeTor.multiWindows.messageHandler.BidAskPriceListener;
import lordeTor.multiWindows.messageHandler.MultiWinRequestInterface;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;

/**
 * 份行報價選單
 */
public class NewSty2OrderFrame extends NewSty2JInternalFrame implements Runnable, ColorSchemeSupport,
        CustomLayoutSettingInterface, FontSupport, MiniVersionSupport, MultiLanguageSupport, FontResizeAble,
        MultiWinSctyResReceiver, SpreadTableReceiver, StaticRootReceiver {

    /**
     * Indexes for the first dimension of QueueGUI and the side codes passed to the
     * BidAskPriceListener.
     */
    private static final int BID = 0;
    private static final int ASK = 1;
    
    /**
     * Number of queue rows now built on each side. Every loop over QueueGUI is bounded by this
     * value, so it must match the array size set in initQueueGUI().
     */
    private int currTotalQueue = 5;
    /**
     * Target row count requested by the version selectors; setVersionSelector() compares it with
     * currTotalQueue and then applies it.
     */
    private int willTotalQueue = 0;
    /**
     * Row count in use before the last switch; changeVersionSelector() returns to it when leaving
     * the ten-row view.
     */
    private int prevTotalQueue = 0;
    /**
     * Frame size saved when entering the ten-row view; leaving that view restores its height,
     * keeping the current width.
     */
    private Dimension prevSize = null;

    /**
     * Indexed as [BID or ASK][row][column]. Column 0 is the price label, column 1 a
     * NumOfOrderLabel and column 2 a NumOfShareLabel; run() casts on that layout.
     */
    private JLabel[][][] QueueGUI;
    
    /**
     * Language flag passed to FontControl for the bid and ask caption fonts.
     */
    private int lang_flag = 0;
    
    // 最後資料
    private DynamiRoot dynamicRoot = new DynamiRoot();

    /**
     * Stays null until setSpreadTable is called; while null, run() blanks every row price through
     * its exception handler.
     */
    private SpreadCalculator calSpread = null;
    private String currencyCode = "";
    /**
     * When true, the best-price labels show the bare price; otherwise the price is prefixed with
     * "(currencyCode)".
     */
    private boolean isHKD = true;
    /**
     * Spread table code from the static data, passed to the SpreadCalculator with each row price.
     */
    private int spreadCode;

    /**
     * The constructor registers the frame's panels and labels with this control, so a drag on them
     * is handled by DragControl.
     */
    private final DragControl dc = new DragControl(this);
    
    /**
     * Field initializers run in textual order, so currTotalQueue is already 5 here and the resizer
     * starts with 3 + 5 = 8 rows; setVersionSelector() updates this count.
     */
    private final FontResizer fr = new FontResizer(this, 14, 3 + currTotalQueue, false);

    // 屬於當前的股票
    private String stockCode = "";

    /**
     * Set on construction, stock change and reset. The next run() turns flashing on and clears it,
     * so the first draw of a new stock never flashes from stale prices.
     */
    private boolean isStockChanged = true;
    
    /**
     * Previous best prices in thousandths. Each update compares against them to decide whether
     * each side flashes up or down.
     */
    private float bidLastBestPrice = 0;
    private boolean isBidHigher = false;

    private float askLastBestPrice = 0;
    private boolean isAskHigher = false;
    
    /**
     * Last price and side chosen by double-click; they are kept here and forwarded to the
     * listener.
     */
    private float selectedPrice = 0;
    private int selectedBidAsk = -1;
    
    private BidAskPriceListener bidAskPriceListener = null;
    
    private MultiWinRequestInterface multiWinRequestInterface = null;
    
    /**
     * The button shows the ten-queue icons while fewer than ten rows are shown and the normal
     * icons while ten are shown.
     */
    private static final ImageIcon tenQIcon = ImageLoader.loadImage("/icons/brokerq_1.gif");
    private static final ImageIcon tenQRolloverIcon = ImageLoader.loadImage("/icons/brokerq_2.gif");
    private static final ImageIcon normalQIcon = ImageLoader.loadImage("/icons/brokerq_3.gif");
    private static final ImageIcon normalQRolloverIcon = ImageLoader.loadImage("/icons/brokerq_4.gif");
    
    /**
     * Creates new form NewSty2OrderFrame
     */
    public NewSty2OrderFrame() {
        // 建立表單
        initComponents();
        // The queue labels must exist before the drag listeners and refreshColor() touch the queue
        // panels.
        initQueueGUI();

        dc.putListener(jPanel4);
        dc.putListener(jPanel5);
        dc.putListener(jPanel6);
        dc.putListener(bidText);
        dc.putListener(bidInfo);
        dc.putListener(askText);
        dc.putListener(askInfo);
        dc.putListener(bidQueuePanel);
        dc.putListener(askQueuePanel);
        
        // 第一次選轉色
        refreshColor();
        // Flashing starts off. run() switches it on when it draws while isStockChanged is set,
        // which is true at construction and after a stock change or reset.
        setFlashable(false); // 關閉轉色
        setResizable(true); // 可調較大小
        setVisible(true);
        // Forced so that fonts are sized once with the initial layout.
        fontResize(true);
    }
    

    /**
     * Adds currTotalQueue rows to one side's GridBagLayout panel, with five cells per row: spacer,
     * price, orders, shares, spacer. The three data labels share one listener that reacts only to
     * double clicks, so a click anywhere in a row selects that row's price.
     */
    private void initQueueGUI(int bidOrAsk, JPanel container) {
        Color color = (bidOrAsk == BID) ? QuotePalette.paletteColor14 : QuotePalette.paletteColor15;
        String toolTipText = (bidOrAsk == BID) ? bidToolTipText : askToolTipText;
        MouseAdapter ma = new MouseAdapter() {
			@Override
			public final void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2) {// mouse double click
		        	performSelectionBidAskPrice(e);
		        }
			}
        };
        
        JLabel colorSetting;
        JLabel price;
        JLabel order;
        JLabel share;
        
        // Row i goes to grid row i and QueueGUI index i, so visual order equals queue depth, with
        // the best level at row 0.
        for (int i = 0; i < currTotalQueue; i++) {
        // Space between bid info and first row
	        colorSetting = new JLabel();
	        colorSetting.setPreferredSize(new Dimension(1,8));
	        
	        GridBagConstraints gbc;
	        gbc = new GridBagConstraints();
	        gbc.fill = GridBagConstraints.BOTH;
	        gbc.weightx = 1;
	        gbc.weighty = 1;
	        gbc.gridx = 0;
	        gbc.gridy = i;

	        container.add(colorSetting, gbc);
	        
	        price = new JLabel();
	        
	        price.addMouseListener(ma);	        
	        price.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	        price.setForeground(color);
	        price.setToolTipText(toolTipText);
	        price.setText("--");
	        price.setHorizontalAlignment(SwingConstants.LEFT);
	        gbc = new GridBagConstraints();
	        gbc.fill = GridBagConstraints.BOTH;
	        gbc.weightx = 1;
	        gbc.weighty = 1;
	        gbc.gridx = 1;
	        gbc.gridy = i;

	        container.add(price, gbc);
	        // Storing each label in QueueGUI lets run() and performSelectionBidAskPrice reach a
	        // cell without scanning the panel.
	        QueueGUI[bidOrAsk][i][0] = price;
	        
	        // Subclass labels let run() skip updates whose value has not changed; see
	        // setNumberOfOrders.
	        order = new NumOfOrderLabel();
	        order.addMouseListener(ma);
	        order.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	        order.setForeground(color);
	        order.setToolTipText(toolTipText);
	        order.setHorizontalAlignment(SwingConstants.CENTER);
	        gbc = new GridBagConstraints();
	        gbc.fill = GridBagConstraints.BOTH;
	        gbc.weightx = 1;
	        gbc.weighty = 1;
	        gbc.gridx = 2;
	        gbc.gridy = i;

	        container.add(order, gbc);
	        QueueGUI[bidOrAsk][i][1] = order;
	        
	        share = new NumOfShareLabel();
	        share.addMouseListener(ma);
	        share.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	        share.setForeground(color);
	        share.setToolTipText(toolTipText);
	        share.setHorizontalAlignment(SwingConstants.RIGHT);
	        gbc = new GridBagConstraints();
	        gbc.fill = GridBagConstraints.BOTH;
	        gbc.weightx = 1;
	        gbc.weighty = 1;
	        gbc.gridx = 3;
	        gbc.gridy = i;

	        container.add(share, gbc);
	        QueueGUI[bidOrAsk][i][2] = share;
	        
	        // Space between line items.
	        colorSetting = new JLabel();
	        colorSetting.setPreferredSize(new Dimension(1,8));
	        
	        gbc = new GridBagConstraints();
	        gbc.fill = GridBagConstraints.BOTH;
	        gbc.weightx = 1;
	        gbc.weighty = 1;
	        gbc.gridx = 4;
	        gbc.gridy = i;

	        container.add(colorSetting, gbc);
	        
        }
    }
    
    // 屬於JLabel, 改掉出現"0" 圖片
    class NumOfOrderLabel extends JLabel {
    	/**
    	 * A value of -1 matches the "(--)" placeholder, so a later -1 from run() is skipped as
    	 * unchanged.
    	 */
    	private int numberOfOrders = -1;
    	/**
    	 * Keeps the leading "(" from the constructor, so each update only rewrites the digits and
    	 * the closing bracket.
    	 */
    	private final StringBuilder sb = new StringBuilder();
    	
		public NumOfOrderLabel() {
			super("(--)");
			sb.append('(');
		}
		
		public final void setNumberOfOrders(int numberOfOrders) {
			// Repeated values return early, avoiding a setText and repaint on every quote tick.
			if (this.numberOfOrders == numberOfOrders) return;
			this.numberOfOrders = numberOfOrders;
			// A negative count shows "(--)", zero shows "(0)", and a positive count such as 12
			// truncates the buffer back to "(" and builds "(12)".
			if (numberOfOrders < 0) {
				setText("(--)");
			} else if (numberOfOrders == 0) {
				setText("(0)");
			} else {
				sb.setLength(1);
				sb.append(numberOfOrders).append(')');
				setText(sb.toString());
			}
		}
    }
    
    // 屬於JLabel, 改掉出現"0" 圖片
    class NumOfShareLabel extends JLabel {
    	/**
    	 * A value of -1 matches the "--" placeholder; any negative value is shown as "--".
    	 */
    	private long numberOfShares = -1;
    	
		public NumOfShareLabel() {
			super("--");
        }

		public final void setNumberOfShares(long numberOfShares) {
			if (this.numberOfShares == numberOfShares) return;
			this.numberOfShares = numberOfShares;
			if (numberOfShares < 0) {
				setText("--");
			} else {
				// Formats with grouping and no decimals, through the project's NumberFormatter2.
				setText(NumberFormatter2.formatGroupedString(numberOfShares, 0));
			}
		}
    }
    
    // 初始化表格
    private void initQueueGUI() {
		// Rebuilds both grids at the current row count. removeAll drops the previous labels, and
		// their listeners go with them, before the new rows are added.
		QueueGUI = new JLabel[2][currTotalQueue][3];
	
		bidQueuePanel.removeAll();
		initQueueGUI(BID, bidQueuePanel);
		
		askQueuePanel.removeAll();
		initQueueGUI(ASK, askQueuePanel);
	}
    
    
    /**
     * Finds the clicked label by comparing the event source with every cell of both sides, then
     * parses column 0 of that row. For example, a click on the ask share count in row 2 reads
     * QueueGUI[ASK][2][0]. A placeholder "--" or a blank price fails Float.parseFloat and is
     * ignored.
     */
    public void performSelectionBidAskPrice(MouseEvent evt) {
    	Object currSource = evt.getSource();
    	
    	JLabel label;
    	for (int i = 0; i < currTotalQueue; i++) {
    		for (int j = 0; j < 3; j++) {
    			if (QueueGUI[BID][i][j] == currSource) {
    				try {
        				label = QueueGUI[BID][i][0];// Index 0 is bid/ask price
        				setSelectedBidAskPrice(BID, Float.parseFloat(label.getText()));
        			} catch (NumberFormatException e) {
        			}
    			} else if (QueueGUI[ASK][i][j] == currSource) {
    				try {
        				label = QueueGUI[ASK][i][0];// Index 0 is bid/ask price
        				setSelectedBidAskPrice(ASK, Float.parseFloat(label.getText()));
        			} catch (NumberFormatException e) {
        			}
    			}
    		}
    	}
    	
    	
    }
    
    
    /**
     * Records the selection, then notifies the listener, if one is set, with the current stock
     * code.
     */
    private void setSelectedBidAskPrice(int bidOrAsk, float price) {
    	this.selectedBidAsk = bidOrAsk;
    	this.selectedPrice = price;
    	
    	if (bidAskPriceListener != null) {
    		bidAskPriceListener.selectedBidAskPrice(stockCode, selectedBidAsk, selectedPrice);
    	}
	}
    
    
    /**
     * @param bidAskPriceListener   
     */
    public void addBidAskPriceListener(BidAskPriceListener bidAskPriceListener) {
    	// Holds one listener only; a second call replaces the first.
    	this.bidAskPriceListener = bidAskPriceListener;
    }
    
    
    /**
     * Replaces the whole snapshot. Before it overwrites the last best prices, it sets each side's
     * up/down flag by comparing the new best price with the old one.
     */
    public void updateDynamic(DynamiRoot dynamicRoot) {
    	this.dynamicRoot = dynamicRoot;
    	// A strict comparison, so an unchanged price counts as "not higher" and run() marks that
    	// side DOWN.
    	isBidHigher = this.dynamicRoot.xoBid.bestPrice_d3 > bidLastBestPrice;
		isAskHigher = this.dynamicRoot.xoAsk.bestPrice_d3 > askLastBestPrice;
		bidLastBestPrice = this.dynamicRoot.xoBid.bestPrice_d3;
		askLastBestPrice = this.dynamicRoot.xoAsk.bestPrice_d3;
    	updateGUI();
    }
    
    

    /**
     * Applies a partial update to the stored snapshot. isDataExist(4) guards the ask side and
     * isDataExist(8) the bid side, and only a present side replaces its Xo and flash flag.
     */
    @Override
    public void updateMultiWinSctyRes(MultiWinSctyRes multiWinSctyRes) {
        // The security code is written into the existing snapshot even when neither side is
        // present.
        dynamicRoot.xn.sctyCode = multiWinSctyRes.getSctyCode();
        dynamicRoot.xn.sctyCodeStr = multiWinSctyRes.getSctyCodeString();
        boolean refresh = false;
        if (multiWinSctyRes.isDataExist(4)) {
            dynamicRoot.xoAsk = multiWinSctyRes.getXOAsk();
            isAskHigher = dynamicRoot.xoAsk.bestPrice_d3 > askLastBestPrice;
			askLastBestPrice = dynamicRoot.xoAsk.bestPrice_d3;
			refresh = true;
        }
        if (multiWinSctyRes.isDataExist(8)) {
            dynamicRoot.xoBid = multiWinSctyRes.getXOBid();
            isBidHigher = dynamicRoot.xoBid.bestPrice_d3 > bidLastBestPrice;
			bidLastBestPrice = dynamicRoot.xoBid.bestPrice_d3;
			refresh = true;
        }
        // The screen is redrawn only when at least one side changed.
        if (refresh) updateGUI();
    }
    
    
	/**
	 * Stores currency, spread code and stock code without redrawing; the next dynamic update draws
	 * with them.
	 */
	@Override
	public void updateStatic(StaticRoot staticRoot) {
		currencyCode = staticRoot.xsGeneral.currencyCode;
    	isHKD = "HKD".equals(currencyCode);
    	spreadCode = staticRoot.xsGeneral.spreadTableCode;
    	// On a new stock, flashing is stopped and isStockChanged is raised, so the first prices of
    	// the new stock do not flash as a change.
    	if (!staticRoot.xm.sctyCodeStr.equals(stockCode)) {
    		setFlashable(false);
    		isStockChanged = true;
    		stockCode = staticRoot.xm.sctyCodeStr;
    	}
	}
    
	/**
	 * Each call replaces the calculator; row prices in later redraws use the new table.
	 */
	@Override
    public void setSpreadTable(SpMap spMap) {
        calSpread = new SpreadCalculator(spMap);
    }
    
    /**
     * 股票不存在時將<code>Object</code>呈現reset<br>
     */
	@Override
    public void notExist(String sctyCode) {
        // A missing stock clears the display through reset().
        reset();
    }

    /**
     * Replaces the snapshot with an empty DynamiRoot and zeroes both last best prices. The up/down
     * flags are computed against the old prices before zeroing, flashing is stopped, and the
     * redraw then shows the empty book.
     */
    public void reset() {
    	dynamicRoot = new DynamiRoot();
    	isAskHigher = dynamicRoot.xoAsk.bestPrice_d3 > askLastBestPrice;
    	askLastBestPrice = 0;
    	isBidHigher = dynamicRoot.xoBid.bestPrice_d3 > bidLastBestPrice;
    	bidLastBestPrice = 0;
		setFlashable(false);
		isStockChanged = true;
		updateGUI();
    }
    
    /**
     * The frame itself is the component whose size changes trigger font resizing.
     */
    @Override
    public Component getResizeEventComponent() {
    	return this;
    }
    
    private void fontResize() {
    	fontResize(false);
    }
    
    /**
     * Gives the resizer the current height of the queue area, then applies the font size it
     * computes.
     */
    private void fontResize(boolean force) {
    	fr.setLastCalAreaHeight(getResizeAreaHeight());
    	fontResize(fr.calFontSize(), force);
    }
    
    private int lastFontSize = -1;
	private int last_lang_flag = -1;

    @Override
    public void fontResize(int fontSize) {
    	fontResize(fontSize, false);
    }
    
    /**
     * Takes the requested size, shrinks it one point at a time until the sample text in bold fits
     * the frame width, and caps it at frame height divided by 6 (mini) or 9 rows. With no
     * Graphics, for example before display, the requested size is used as is.
     */
    public void fontResize(int fontSize, boolean force) {
    	int calcFontSize = fontSize;
    	final Graphics g = getGraphics();
    	if (g != null) {
	    	// Sample text as wide as a full bid and ask row with three-digit values on both sides.
	    	String longestNumberText = " 999.99 (999) 999.99K 999.99 (999) 999.99K";
	    	int textWidth;
	    	Font fitFont;
			// shrink the font until the widest sample row fits the frame width
			while (true) {
				fitFont = FontControl.getFont(1, FontControl.FontStyle.BOLD, calcFontSize);
				g.setFont(fitFont);
				textWidth = g.getFontMetrics().stringWidth(longestNumberText);
				// Stops at size 1, so the loop ends even for a frame too narrow for any font.
				if (textWidth > this.getWidth() && calcFontSize > 1) {
					calcFontSize--;
				} else {
					break;
				}
			}
			final int maxRow = isMini() ? 6 : 9;
			
			// For example, a 270-pixel-high full frame allows 270 / 9 = 30, so a width-fit size of
			// 22 stays 22 while one of 34 drops to 30.
			calcFontSize = Math.min(Math.round((float) this.getHeight() / (maxRow)), calcFontSize);
    	}
		Font selectedFont = FontControl.getFont(1, FontControl.FontStyle.BOLD, calcFontSize);
		changeComponentFont(bidQueuePanel, selectedFont);
		changeComponentFont(askQueuePanel, selectedFont);
		
		// Best-price and caption labels are 20 percent larger, truncated; for example, 15 gives
		// 18.
		int infoFontSize = (int) (calcFontSize * 1.2f);
		Font selectedFont2 = FontControl.getFont(1, FontControl.FontStyle.BOLD, infoFontSize);
		bidInfo.setFont(selectedFont2);
		askInfo.setFont(selectedFont2);

		// Captions use the language-dependent font from lang_flag; prices use font 1.
		Font selectedFont3 = FontControl.getFont(lang_flag, FontControl.FontStyle.PLAIN, infoFontSize);
		bidText.setFont(selectedFont3);
		askText.setFont(selectedFont3);

		if (lastFontSize != calcFontSize) {
			lastFontSize = calcFontSize;
		}
		if (last_lang_flag != lang_flag) {
			last_lang_flag = lang_flag;
		}
    }
    
    
    private ImageIcon tenOrderImageIcon = null;
    
    private double getImageIconScale(int totalQueue) {
        if (totalQueue <= 11) {
        	return 1;
        } else {
        	return totalQueue / 11.0f;
        }
    }
    
    @Override
    public void refreshFont() {
    	// 改字形和顯示的資訊
    	fontResize(true);
    }
    
    /**
     * The height of the panel holding both queue grids, excluding the header row.
     */
    @Override
    public int getResizeAreaHeight() {
    	return jPanel2.getHeight();
    }
    
    /**
     * Queue rows plus 3; for example, 10 rows give 13, the count passed to the font resizer.
     */
    private int getRowCount() {
    	return 3 + currTotalQueue;
    }
    
    /**
     * Sets the font on every child, spacers included.
     */
    private void changeComponentFont(Container parent, Font font) {
    	Component[] componentArray = parent.getComponents();
    	for (Component component : componentArray) {
    			component.setFont(font);
    	}
    }
    
    /**
     * Sets bid cells to palette color 14 and ask cells to color 15 for every built row.
     */
    public void refreshQueueColor() {
    	for (int i = 0; i < currTotalQueue; i++) {
    		QueueGUI[BID][i][0].setForeground(QuotePalette.paletteColor14);
	    	QueueGUI[BID][i][1].setForeground(QuotePalette.paletteColor14);
	    	QueueGUI[BID][i][2].setForeground(QuotePalette.paletteColor14);
    	}
    	for (int i = 0; i < currTotalQueue; i++) {
    		QueueGUI[ASK][i][0].setForeground(QuotePalette.paletteColor15);
	    	QueueGUI[ASK][i][1].setForeground(QuotePalette.paletteColor15);
	    	QueueGUI[ASK][i][2].setForeground(QuotePalette.paletteColor15);
    	}
    }
    
	/**
	 * Reapplies all palette colors, registers the best-price labels with FlashController using
	 * their background and up/down colors, and redraws.
	 */
	@Override
	public void refreshColor() {
    	refreshQueueColor();
    	
    	jPanel4.setBackground(QuotePalette.paletteColor10);
    	jPanel5.setBackground(QuotePalette.paletteColor10);
    	jPanel6.setBackground(QuotePalette.paletteColor11);
    	bidInfo.setForeground(QuotePalette.paletteColor14.brighter());
		askInfo.setForeground(QuotePalette.paletteColor15.brighter());
    	bidText.setForeground(QuotePalette.paletteColor12);
    	askText.setForeground(QuotePalette.paletteColor13);
    	
        bidQueuePanel.setBackground(QuotePalette.paletteColor16);
        askQueuePanel.setBackground(QuotePalette.paletteColor16);
        bidQueuePanel.validate();

        askQueuePanel.validate();
        setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82, 1));
        getContentPane().setBackground(QuotePalette.paletteColor16);

		FlashController.setFlashComponent(bidInfo, QuotePalette.paletteColor10, QuotePalette.paletteColor17, QuotePalette.paletteColor18);
		FlashController.setFlashComponent(askInfo, QuotePalette.paletteColor11, QuotePalette.paletteColor17, QuotePalette.paletteColor18);
		
		updateGUI();
    }

    // for stop flashing
    private void setFlashable(boolean flashable) {
        FlashController.setFlashable(bidInfo, flashable);
        FlashController.setFlashable(askInfo, flashable);
    }

    /**
     * Shared buffer for the best-price text. It is touched only in run(), which updateGUI keeps on
     * the event thread.
     */
    private final StringBuilder sb = new StringBuilder();
    
    /**
     * Draws the bid side and then the ask side from dynamicRoot. Each side sets the flash status
     * from its higher flag, formats the best price, fills up to currTotalQueue rows from the
     * received orders, and resets the remaining rows to placeholders.
     */
    @Override
    public void run() {

        try {
	        // 買盤
	        JLabel label = bidInfo;
	        Xo xoBid = dynamicRoot.xoBid;
			// UP when the last update raised the best price, otherwise DOWN.
			if (isBidHigher) {
				FlashController.setFlashComponentStatus(label, UpDownBackgroundFlashHandler1.STATUS_UP);
			} else {
				FlashController.setFlashComponentStatus(label, UpDownBackgroundFlashHandler1.STATUS_DOWN);
			}
	        // Prices arrive in thousandths; for example, 12340 becomes 12.34.
	        float bestPrice = xoBid.bestPrice_d3 / 1000f;
	        
	        sb.setLength(0);
	        if (isHKD) {
	        	sb.append(NumberFormatter2.formatThreeDecimals(bestPrice));
	        } else {
	        	sb.append('(').append(currencyCode).append(')').append(NumberFormatter2.formatThreeDecimals(bestPrice));
	        }
	        label.setText(sb.toString());
	        // The feed may send fewer or more levels than are built; only the overlap is filled,
	        // and the loop below blanks the rest.
	        int receivedQueue = Math.min(currTotalQueue, xoBid.orders.length);
	        for (int i = 0; i < receivedQueue; i++) {// index 1 is 2nd queue
	        	XoOrder xoOrder = xoBid.orders[i];
	            JLabel[] quoteGUI = QueueGUI[BID][i];
	            
	            try {
	            	// Row i's bid price is i spread steps below the best price (offset -i), so row
	            	// 0 is the best bid itself.
	            	quoteGUI[0].setText(NumberFormatter2.formatThreeDecimals(calSpread.spreadPrice(spreadCode, bestPrice, -i, true)));
	            } catch (Exception e) {
	            	//ignore
	            	quoteGUI[0].setText("");
	            }
	            
	            ((NumOfOrderLabel) quoteGUI[1]).setNumberOfOrders(xoOrder.numberOfOrders);
	            ((NumOfShareLabel) quoteGUI[2]).setNumberOfShares(xoOrder.numberOfShares);
	        }
	        
	        // fill blank when el queue
	        for (int i = receivedQueue; i < currTotalQueue; i++) {
	        	// Rows without data revert to "--", and -1 counts reset the order and share labels
	        	// to their placeholders.
	        	QueueGUI[BID][i][0].setText("--");
	        	((NumOfOrderLabel) QueueGUI[BID][i][1]).setNumberOfOrders(-1);
	        	((NumOfShareLabel) QueueGUI[BID][i][2]).setNumberOfShares(-1);
	        }
        } catch (Exception e) {
        }
        
        // The ask side has its own try block, so a failure while drawing bids does not leave the
        // ask side stale.
        try {
	        sb.setLength(0);
	        // 賣盤
	        Xo xoAsk = dynamicRoot.xoAsk;
	        JLabel label = askInfo;
			if (isAskHigher) {
				FlashController.setFlashComponentStatus(label, UpDownBackgroundFlashHandler1.STATUS_UP);
			} else {
				FlashController.setFlashComponentStatus(label, UpDownBackgroundFlashHandler1.STATUS_DOWN);
			}
	        float bestPrice = xoAsk.bestPrice_d3 / 1000f;
	
	        if (isHKD) {
	        	sb.append(NumberFormatter2.formatThreeDecimals(bestPrice));
	        } else {
	        	sb.append('(').append(currencyCode).append(')').append(NumberFormatter2.formatThreeDecimals(bestPrice));
	        }
	        label.setText(sb.toString());
	        
	        int receivedQueue = Math.min(currTotalQueue, xoAsk.orders.length);
	        for (int i = 0; i < receivedQueue; i++) {// index 1 is 2nd queue
	        	XoOrder xoOrder =  xoAsk.orders[i];
	        	
	            JLabel[] quoteGUI =  QueueGUI[ASK][i];
	            
	            try {
	            	// Row i's ask price is i spread steps above the best price (offset +i).
	            	quoteGUI[0].setText(NumberFormatter2.formatThreeDecimals(calSpread.spreadPrice(spreadCode, bestPrice, i, true)));
	            } catch (Exception e) {
	            	//ignore
	            	quoteGUI[0].setText("");
	            }
	            
	            ((NumOfOrderLabel) quoteGUI[1]).setNumberOfOrders(xoOrder.numberOfOrders);
	            ((NumOfShareLabel) quoteGUI[2]).setNumberOfShares(xoOrder.numberOfShares);
	        }
	
	        // fill blank when el queue
	        for (int i = receivedQueue; i < currTotalQueue; i++) {
	        	QueueGUI[ASK][i][0].setText("--");
	        	((NumOfOrderLabel) QueueGUI[ASK][i][1]).setNumberOfOrders(-1);
	        	((NumOfShareLabel) QueueGUI[ASK][i][2]).setNumberOfShares(-1);
	        }
        } catch (Exception e) {
        }
        // Flashing is enabled only after the first full draw for a new stock.
        if (isStockChanged) {
        	setFlashable(true);
        	isStockChanged = false;
        }
    }
    
    /**
     * Instance initializers run before the constructor body, so initQueueGUI can already use these
     * tooltips; setLanguage rebuilds them.
     */
    private String bidToolTipText = 
    	LanguageControl.getLanguageString("OrderFrame_Double_Click") + " " + LanguageControl.getLanguageString("OrderFrame_Buy");
    
    private String askToolTipText = 
    	LanguageControl.getLanguageString("OrderFrame_Double_Click") + " " + LanguageControl.getLanguageString("OrderFrame_Sell");
    
	/**
	 * Stores the language flag, reloads all captions, tooltips and menu texts, then resizes fonts
	 * because the caption font depends on lang_flag.
	 */
	@Override
	public void setLanguage(int lang_flag) {
		this.lang_flag = lang_flag;
		bidText.setText(LanguageControl.getLanguageString("OrderFrame_Bid_Mini"));
		bidText.setToolTipText(LanguageControl.getLanguageString("OrderFrame_Bid"));
		askText.setText(LanguageControl.getLanguageString("OrderFrame_Ask_Mini"));
		
		// The fields are updated as well as the live labels, so rows built by a later initQueueGUI
		// get the new language.
		bidToolTipText = 
	    	LanguageControl.getLanguageString("OrderFrame_Double_Click") + " " + LanguageControl.getLanguageString("OrderFrame_Buy");
    
		askToolTipText = 
	    	LanguageControl.getLanguageString("OrderFrame_Double_Click") + " " + LanguageControl.getLanguageString("OrderFrame_Sell");

		
		askText.setToolTipText(LanguageControl.getLanguageString("OrderFrame_Ask"));
		Component[] components;
		// Every JLabel in a queue panel gets the side's tooltip, spacers included.
		components = bidQueuePanel.getComponents();
		if (components != null) {
			for (Component comp : components) {
				if (comp instanceof JLabel) {
					JLabel select = (JLabel) comp;
					select.setToolTipText(bidToolTipText);
				}
			}
		}
		components = askQueuePanel.getComponents();
		if (components != null) {
			for (Component comp : components) {
				if (comp instanceof JLabel) {
					JLabel select = (JLabel) comp;
					select.setToolTipText(askToolTipText);
				}
			}
		}
		MiniButtonMenuItem.setText(LanguageControl.getLanguageString("OrderFrame_Menu_MinVer"));
		FullButtonMenuItem.setText(LanguageControl.getLanguageString("OrderFrame_Menu_FullVer"));
		FullTenButtonMenuItem.setText(LanguageControl.getLanguageString("OrderFrame_Menu_FullTenVer"));
		fontResize();
		updateGUI();
	}
    
    
    /**
     * Method public void updateGUI()
     * 表格進行更新<br>
     */
    public void updateGUI() {
    	// Swing components must be changed on the event thread; off it, the frame itself is queued
    	// as the Runnable.
    	if (SwingUtilities.isEventDispatchThread()) {
    		run();
    	} else {
    		SwingUtilities.invokeLater(this);
    	}
    }
    
    /**
     * Method public boolean isMini()
     * 當前面板是否為Mini版本<br>
     */
    @Override
    public boolean isMini() {
    	// The menu radio state is the single source for mini mode; there is no separate field.
    	return MiniButtonMenuItem.isSelected();
    }

    /**
     * Syncs the two radio items, then passes !isMini, so true selects 3 rows and false selects 5.
     */
    @Override
    public void setMini(boolean isMini) {
        FullButtonMenuItem.setSelected(!isMini);
        MiniButtonMenuItem.setSelected(isMini);
        
        setVersionSelector(!isMini);
    }
    
    /**
     * Method public void changeVersionSelector()
     * 跳選<br>
     */
    public void changeVersionSelector() {
    	// Toggles around the ten-row view: at 5 rows a click goes to 10, and the next click
    	// returns to prevTotalQueue, which is 5.
    	if (currTotalQueue == 10) {
    		willTotalQueue = prevTotalQueue;
    	} else {
    		willTotalQueue = 10;
    	}
    	// Keeps the menu's radio selection in step with the row count being applied.
    	switch (willTotalQueue) {
    		case 3:
    			MiniButtonMenuItem.setSelected(true);
    			break;
    		case 5:
    			FullButtonMenuItem.setSelected(true);
    			break;
    		case 10:
    			FullTenButtonMenuItem.setSelected(true);
    			break;    			
    	}
    	setVersionSelector();
    }
    
    /**
     * Method public void setVersionSelector(boolean)
     * 選能否選全份版<br>
     * @param isMini 全份行報價<br>
     */
    public void setVersionSelector(boolean isMini) {
    	// True selects the 5-row full view; false selects the 3-row mini view.
    	if (isMini) {
	    	willTotalQueue = 5; // full
	    } else {
	    	willTotalQueue = 3; // mini
	    }
    	setVersionSelector();
	}
    
    /**
     * Method public void setVersionSelector(int currentQueue)
     * 選擇目前在用而且是哪一版本的<br>
     */
    public void setVersionSelector(int currentQueue) {
    	this.willTotalQueue = currentQueue;
    	setVersionSelector();
    }
    
    public void setVersionSelector() {
    	// Nothing is rebuilt when the target equals the current count, so repeated selections are
    	// cheap.
    	if (currTotalQueue == willTotalQueue) {// nothing change
    		return;
    	}
    	switch (willTotalQueue) {
			case 10:
				if (currTotalQueue == 10) {
					tenOrderButton.setVisible(false);
					tenOrderButton.setVisible(false);
				} else {
					// On entering ten rows, the button switches to the normal-queue icons, and the
					// frame height is set to 180 after saving its size.
					tenOrderButton.setIcon(normalQIcon);
					tenOrderButton.setRolloverIcon(normalQRolloverIcon);
					tenOrderButton.setVisible(true);
					tenOrderButton.setVisible(true);
					
					prevSize = getSize();
					setSize(getWidth(), 180);
				}
				break;
			default:
				// On leaving ten rows, the ten-queue icons come back and the saved height is
				// restored if one was recorded.
				if (currTotalQueue == 10) {
					tenOrderButton.setIcon(tenQIcon);
					tenOrderButton.setRolloverIcon(tenQRolloverIcon);
					tenOrderButton.setVisible(true);
					tenOrderButton.setVisible(true);
					
					if (prevSize != null) {
						setSize(getWidth(), prevSize.height);
					}
				}
				break;
		}
		
		// Records the outgoing count for changeVersionSelector, then makes the target current
		// before the grids are rebuilt.
		prevTotalQueue = currTotalQueue;
		currTotalQueue = willTotalQueue;
		getRowCount();
		// Asks the owner to request the stock again.
		if (multiWinRequestInterface != null) {
			multiWinRequestInterface.updateStock();
		}
		// The resizer's row count must follow the new row total, for example 3 + 10 = 13.
		fr.setMaxRow(getRowCount());
        initQueueGUI();
        updateGUI();
        getRowCount();
        // The rebuilt labels have default fonts, so sizing must come after initQueueGUI.
        fontResize(); // 一定要放在重畫表格後
    }
    
    @Override
    public void dispose() {
		// Clears the label array and panels before the superclass disposes of the frame.
		QueueGUI = null; // 解除表單參考
		bidQueuePanel.removeAll();
		askQueuePanel.removeAll();
		super.dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        verPopupMenu = new JPopupMenu();
        FullTenButtonMenuItem = new JRadioButtonMenuItem();
        FullButtonMenuItem = new JRadioButtonMenuItem();
        MiniButtonMenuItem = new JRadioButtonMenuItem();
        verButtonGroup = new ButtonGroup();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        bidText = new JLabel();
        bidInfo = new JLabel();
        tenOrderButton = new JButton();
        jPanel6 = new JPanel();
        askText = new JLabel();
        askInfo = new JLabel();
        jPanel2 = new JPanel();
        bidQueuePanel = new JPanel();
        askQueuePanel = new JPanel();

        FullTenButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FullTenButtonMenuItemActionPerformed(evt);
            }
        });
        verButtonGroup.add(FullTenButtonMenuItem);
        verPopupMenu.add(FullTenButtonMenuItem);
        // Initial captions and accessible names come from the MultiWinText bundle; setLanguage
        // later replaces the captions via LanguageControl.
        ResourceBundle bundle = java.util.ResourceBundle.getBundle("MultiWinText");
        FullTenButtonMenuItem.getAccessibleContext().setAccessibleName(bundle.getString("OrderFrame_Menu_FullTenVer"));
        // Full is selected at start, matching the initial currTotalQueue of 5.
        FullButtonMenuItem.setSelected(true);
        FullButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                VerSelectorActionPerformed(evt);
            }
        });
        verButtonGroup.add(FullButtonMenuItem);
        verPopupMenu.add(FullButtonMenuItem);
        FullButtonMenuItem.getAccessibleContext().setAccessibleName(bundle.getString("OrderFrame_Menu_FullVer"));
        MiniButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                VerSelectorActionPerformed(evt);
            }
        });

        // All three items share one ButtonGroup, so exactly one version stays selected.
        verButtonGroup.add(MiniButtonMenuItem);
        verPopupMenu.add(MiniButtonMenuItem);

        jPanel4.setLayout(new GridBagLayout());

        bidText.setFont(new Font("新細明體", 1, 14));
        bidText.setHorizontalAlignment(SwingConstants.CENTER);
        bidText.setText(bundle.getString("OrderFrame_Bid"));
        bidText.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Captions, best-price labels and both queue panels share one popup menu, so a right-click
        // on any of them offers the version choice.
        bidText.setComponentPopupMenu(verPopupMenu);
        bidText.setMinimumSize(new Dimension(32, 10));
        jPanel5.add(bidText);

        bidInfo.setFont(new Font("Arial", 1, 14));
        bidInfo.setForeground(new Color(102, 102, 255));
        bidInfo.setHorizontalAlignment(SwingConstants.CENTER);
        bidInfo.setText("0.00");
        bidInfo.setComponentPopupMenu(verPopupMenu);
        bidInfo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                bidInfoMouseClicked(evt);
            }
        });
        jPanel5.add(bidInfo);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.weightx = 2.0;
        // The bid and ask header panels get weight 2 and the button between them weight 1, so
        // extra width goes mostly to the price headers.
        jPanel4.add(jPanel5, gridBagConstraints1);

        tenOrderButton.setFont(new java.awt.Font("Arial", 0, 12));
        tenOrderButton.setIcon(tenQIcon);
        tenOrderButton.setToolTipText("買入賣出價");
        tenOrderButton.setAlignmentY(0.0F);
        tenOrderButton.setBorder(null);
        tenOrderButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tenOrderButton.setOpaque(false);
        tenOrderButton.setRolloverIcon(tenQRolloverIcon);
        tenOrderButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                tenOrderButtonActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints3.gridheight = GridBagConstraints.RELATIVE;
        gridBagConstraints3.weightx = 1.0;
        jPanel4.add(tenOrderButton, gridBagConstraints3);

        askText.setFont(new java.awt.Font("新細明體", 1, 14));
        askText.setHorizontalAlignment(SwingConstants.CENTER);
        askText.setText(bundle.getString("OrderFrame_Ask"));
        askText.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        askText.setComponentPopupMenu(verPopupMenu);
        askText.setMinimumSize(new Dimension(32, 10));
        jPanel6.add(askText);

        askInfo.setFont(new Font("Arial", 1, 14));
        askInfo.setForeground(new Color(255, 153, 153));
        askInfo.setHorizontalAlignment(SwingConstants.CENTER);
        askInfo.setText("0.00");
        askInfo.setComponentPopupMenu(verPopupMenu);
        askInfo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                askInfoMouseClicked(evt);
            }
        });
        jPanel6.add(askInfo);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.weightx = 2.0;
        jPanel4.add(jPanel6, gridBagConstraints2);

        getContentPane().add(jPanel4, BorderLayout.NORTH);

        jPanel2.setOpaque(false);
        // A 1x2 grid gives the bid and ask queue panels equal halves of the center area.
        jPanel2.setLayout(new GridLayout(1, 2));

        bidQueuePanel.setBackground(new Color(204, 204, 255));
        bidQueuePanel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        bidQueuePanel.setComponentPopupMenu(verPopupMenu);
        bidQueuePanel.setLayout(new GridBagLayout());
        jPanel2.add(bidQueuePanel);

        askQueuePanel.setBackground(new Color(255, 204, 204));
        askQueuePanel.setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
        askQueuePanel.setComponentPopupMenu(verPopupMenu);
        askQueuePanel.setLayout(new GridBagLayout());
        jPanel2.add(askQueuePanel);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }

    /**
     * Shared by the Full and Mini items. isMini() reads the new selection, so choosing Mini passes
     * false, which gives 3 rows, and choosing Full passes true, which gives 5.
     */
    private void VerSelectorActionPerformed(ActionEvent evt) {
    	setVersionSelector(!isMini());
    }

    private void bidInfoMouseClicked(MouseEvent evt) {

    }

    private void askInfoMouseClicked(MouseEvent evt) {

    }

    /**
     * Selects the ten-row view directly rather than toggling.
     */
    private void FullTenButtonMenuItemActionPerformed(ActionEvent evt) {
    	setVersionSelector(10);
	}
    
    /**
     * Toggles between ten rows and the previous row count.
     */
    private void tenOrderButtonActionPerformed(ActionEvent evt) {
    	changeVersionSelector();
	}

    /**
     * Restores the row count from "OrderFrame_queue". Only 3, 5 and 10 are applied, a missing key
     * leaves the view unchanged, and a value that is not an Integer is swallowed by the catch.
     */
    @Override
    public void setCustomLayoutSetting(Map settingMap) {
    	try {
    		if (!settingMap.containsKey("OrderFrame_queue")) {
    			return;
    		}
    		int orderQueue = ((Integer) settingMap.get("OrderFrame_queue")).intValue();
    		switch (orderQueue) {
    			case 3:
    		        if (MiniButtonMenuItem != null) {
    		        	MiniButtonMenuItem.setSelected(true);
    		        	setVersionSelector(3);
    		        } else {
    		        	break;
    		        }
    				break;
    			case 5:
    		        if (FullButtonMenuItem != null) {
    		        	FullButtonMenuItem.setSelected(true);
    		        	setVersionSelector(5);
    		        } else {
    		        	break;
    		        }
    				break;
    			case 10:
    		        if (FullTenButtonMenuItem != null) {
    		        	FullTenButtonMenuItem.setSelected(true);
    		        	setVersionSelector(10);
    		        } else {
    		        	break;
    		        }
    				break;
    		}
    	} catch (Exception e) {
    		
    	}
	}

	/**
	 * Saves the selected menu item as 3, 5 or 10 under "OrderFrame_queue"; the map is left empty
	 * when no item is selected.
	 */
	@Override
	public Map getCustomLayoutSetting() {
		Map map = new HashMap();
		try {
			if (MiniButtonMenuItem != null && MiniButtonMenuItem.isSelected()) {
				map.put("OrderFrame_queue", 3);
				
			} else if (FullButtonMenuItem != null && FullButtonMenuItem.isSelected()) {
				map.put("OrderFrame_queue", 5);
								
			} else if (FullTenButtonMenuItem != null && FullTenButtonMenuItem.isSelected()) {
				map.put("OrderFrame_queue", 10);
								
			}
		} catch (Exception e) {
		
		}
		return map;
		
	}

    // 元件整理
    private javax.swing.JLabel askInfo;
    private javax.swing.JPanel askQueuePanel;
    private javax.swing.JLabel askText;
    private javax.swing.JLabel bidInfo;
    private javax.swing.JPanel bidQueuePanel;
    private javax.swing.JLabel bidText;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.ButtonGroup verButtonGroup;
    private javax.swing.JPopupMenu verPopupMenu;
    private javax.swing.JRadioButtonMenuItem MiniButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem FullButtonMenuItem;
    private javax.swing.JRadioButtonMenuItem FullTenButtonMenuItem;
    private javax.swing.JButton tenOrderButton;

	/**
	 * Number of queue rows currently built per side.
	 */
	public int getTotalQueue() {
		return currTotalQueue;
	}
	
	/**
	 * Owner that is asked to request the stock again after each row-count change.
	 */
	public void setMultiWinRequestInterface(MultiWinRequestInterface multiWinRequestInterface) {
		this.multiWinRequestInterface = multiWinRequestInterface;
	}

}
