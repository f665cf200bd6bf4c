/*
 * Shows a live quote for one security in an internal frame and keeps it current as feed callbacks
 * arrive. updateStatic, updateDynamic and updateMultiWinSctyRes copy incoming records into the
 * frame's fields. refreshDynamicData then derives the price, the change text and the highlight
 * colours, and updateGUI runs the shared uiUpdate task on the Swing event thread to write the
 * labels for the current display mode. Three InfoPanelStyle implementations arrange the same label
 * fields as a vertical grid, a full GridBag grid or a mini view; setLayoutId chooses one and
 * reapplies placement, text, visibility, colours and font size in that order. Font size is fitted
 * from the frame size and the active style's sample text, and the warrant premium is recomputed
 * from index values whenever index data arrives.
 */
package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.SpreadCalculator;
import hk.com.symevel.quot.typeimple.multiwin.MultiWinSctyRes;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import lordeTor.QuotePalette;
import lordeTor.display.PriceFormatter;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FlashControl.FlashController;
import lordeTor.multiWindows.GUI.FlashControl.UpDownBackgroundFlashHandler1;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.MiniVersionSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;
import lordeTor.multiWindows.util.StockUtil;
import hk.com.symevel.quot.mdf.XfEqt;
import hk.com.symevel.quot.mdf.XfWnt;
import hk.com.symevel.quot.mdf.XsWnt;
import hk.com.symevel.quot.typeimple.MarketRes;
import java.awt.Font;
import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.util.IntegerConverter;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;
import lordeTor.InIndexRegistry;
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import javax.swing.SwingConstants;
import java.util.Iterator;
import java.util.HashMap;
import java.util.Map;
import lordeTor.multiWindows.util.ImageUtil;
import java.util.ResourceBundle;

/**
 * Internal frame that shows one quote: a headline block with the current price and change, above a
 * two-column grid of caption and value labels. It also receives the colour, font, language, layout
 * and message callbacks named in its interfaces.
 *
 * Quote window for one stock code. Rows are filled from the message-handler callbacks this class
 * implements, and layout, colour, font, language and mini mode come from the GUI support
 * interfaces.
 */
public class NewSty2MainFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, 
			 CustomLayoutSettingInterface,FontSupport,MiniVersionSupport,MultiLanguageSupport,
			 DynamiRootReceiver,MultiWinSctyResReceiver,SmMapReceiver,SpreadTableReceiver,StaticRootReceiver
{
	/**
	 * Created before the constructor body runs, because instance field initializers execute right
	 * after super(). The constructor then passes it every non-null JLabel field through
	 * putListener, so it must exist before that loop.
	 */
	private final DragControl dc=new DragControl(this);
	
	/**
	 * Builds the frame in a fixed order: state defaults, then initComponents to create the labels
	 * and panels, then drag registration, the first arrangement, colours and font size. Every step
	 * after initComponents reads labels that it creates, so it cannot move later than those steps.
	 */
	public NewSty2MainFrame(){
		super();

        // cl is declared further down, but all instance field initializers run before this line,
        // so it is already set. Each resize of the content pane then re-fits the font without
        // forcing and resizes the arrow icon.
        this.getContentPane().addComponentListener(cl);
        
        // -1 never equals a fitted size or a language flag set here, so the first setFontSize call
        // rebuilds every font.
        lastFontSize = -1;        
        lastLangId = -1;
        // The shared task that writes field values into the labels. updateGUI runs it directly
        // when already on the event thread and queues it otherwise, so all label writes from feed
        // callbacks happen on that thread.
        uiUpdate = new Runnable(){
            public final void run(){
                try
                {
                    // Base rows first, then the rows for the current mode. Modes 2 and 4 fill only
                    // the base rows; any exception stops the remaining row updates of this pass
                    // but the repaint below still runs.
                    GUI_Update_BaseInfo();
                    switch(displayType) {
                        case MODE_EQTY: GUI_Update_EQTYInfo(); break;
                        case MODE_WRNT: GUI_Update_WRNTInfo(); break;
                        case MODE_ELI:  assert false: "Not Implements ELI"; break;
                        case MODE_TRST: GUI_Update_TRSRInfo(); break;            
                        case MODE_BWRT: assert false: "Not Implements MODE_BWRT"; break;
                        default:        assert false: "Unknown Display Type";
                    }
                }
                catch(Exception _ex){}

                // updateStatic switches flashing off when a new stock arrives; the first pass
                // after that switches it back on and clears the flag, so the price flash starts
                // only once the new stock's values are on screen.
                if(isStockChanged) {
                    setFlashable(true);
                    isStockChanged = false;
                }
            
                // Repaints the whole quote panel once per pass, after all label changes.
                MainPanel.repaint();
            }
        };
        // The last* fields cache the values the labels show. The price fields start at 0, so the
        // -1 sentinels make the first pass write every price label instead of skipping them as
        // unchanged.
        lastNominal = -1F;
        lastOpen = -1F;        
        lastPrevClose = -1F;        
        lastHigh = -1F;        
        lastLow = -1F;        
        // Null so the first mode-specific pass sees a new StaticRoot object and fills the static
        // rows.
        lastStaticRoot = null;        
        // Equity until updateStatic classifies the security. lastDisplayType of -1 never matches a
        // mode, so the first updateDisplayType always applies visibility.
        displayType = MODE_EQTY;
        lastDisplayType = -1;
        // Tracked beside lastDisplayType so updateDisplayType reruns when the mini state flips
        // even if the mode stays the same.
        lastIsMini = true;
        // Starts in the vertical style, matching layoutId LAYOUT_VERT and the menu item
        // initComponents selects. setLayoutId later swaps the style object and layoutId together.
        layout = new DefaultLayoutHelper();
        layoutId = LAYOUT_VERT;
        // Up, level and down colours from the shared palette; updateColor reloads them when the
        // colour scheme changes.
        upColor = QuotePalette.paletteColor80;
        balColor = QuotePalette.paletteColor79;
        downColor = QuotePalette.paletteColor81;
        // All three highlight colours start as the level colour, which GUI_Update_BaseInfo reads
        // as no highlight because it compares them by reference with balColor.
        nominalChangeColor = balColor;
        hiChangeColor = balColor;
        loChangeColor = balColor;
        // Flag 0 selects formatWanYi and its own update-time prefix; any other value uses
        // formatBMK and the English prefix. setLanguage changes it.
        lang_flag = 0;
        // Only a trade window forwards refresh clicks; setTradeWin switches it on.
        isTradeWin = false;

		// Must precede the drag registration and layout steps, which read the labels created here.
		initComponents();
		
		// register every JLabel field of this frame with the drag control
		try{
	        // Reflection over this class's own declared fields picks up every JLabel field,
	        // whether or not the active style places it, so a new label field gets a drag listener
	        // without further code.
	        Field fields[] = getClass().getDeclaredFields();
	        for(int i = 0;i < fields.length;i++)
	        {
	        	Field field = fields[i];
	            // Exact type match: a field declared as a JLabel subclass or as a wider type such
	            // as JComponent is skipped even if it holds a label.
	            if(field.getType() != javax.swing.JLabel.class)
	                continue;
	            // Fields still null are skipped, since null is not an instance of JLabel.
	            Object obj = field.get(this);
	            if(!(obj instanceof JLabel))
	                continue;
	            dc.putListener((JLabel)obj);
	        }
		} catch(Throwable _ex) {
            // If reflection fails part way, the trace is printed and, when nothing was registered
            // yet, at least the price and change labels get listeners so the header can still be
            // dragged.
            _ex.printStackTrace();
            if(dc.getListenerCount() == 0)
            {
                dc.putListener(CurrentInfo);
                dc.putListener(ChangeInfo);
            }
		}
		
		// Moves the labels into the vertical arrangement, then sets captions, menu texts and
		// tooltips for the current language.
		layout.applyLayout();
		layout.refresh();
		// Must follow applyLayout, because applyColors walks the panel's current children and
		// would colour nothing before they are placed.
		refreshColor();
        // No flashing until the first uiUpdate after a stock arrives.
        setFlashable(false);
		// Forced so fonts are applied here even though nothing has been cached; later content-pane
		// resizes re-fit them through cl without forcing.
		refreshFontSize(true);
        // Default size 206 by 500 pixels; resizing is allowed, and each resize reaches
        // refreshFontSize through the content pane listener.
        this.setBounds(0, 0, 206, 500);
		this.setResizable(true);
		this.setVisible(true);
	}
	
	/**
	 * Latest dynamic record. updateDynamic replaces it, updateMultiWinSctyRes merges flagged
	 * fields into it, and updateStatic replaces it with an empty one when the stock changes.
	 */
	private DynamiRoot inputDynamicRoot =  new DynamiRoot();
	/**
	 * Merged copy of multi-window data that getMultiWinSctyResForTrade hands to trade callers; it
	 * is reset together with the dynamic record on a stock change.
	 */
	private MultiWinSctyRes inputMW = new MultiWinSctyRes();
	/**
	 * Latest static record; reset swaps in an empty StaticRoot. Its identity is compared with
	 * lastStaticRoot to decide when static rows are rewritten.
	 */
	private StaticRoot inputStaticRoot = new StaticRoot();
    /**
     * Spread table code copied from the static record and passed to calSpread when the spread row
     * is computed.
     */
    private int spreadCode=0;
    /**
     * Null until setSpreadTable supplies a table; while null, the spread call in
     * GUI_Update_BaseInfo throws inside its try and the row shows "-".
     */
    private SpreadCalculator calSpread=null;

    /**
     * Market status map. setSm stores an entry only after setSmMap has supplied the map; until
     * then the trade status row is left untouched.
     */
    private SmMap smMap=null;
	
	/**
	 * Starts empty, so the first updateStatic carrying any other code counts as a stock change and
	 * resets the dynamic data.
	 */
	private String stockCode = "";
	/**
	 * Prices in currency units as floats. nominal is derived from a feed value scaled by 1000; the
	 * others are copied as floats from the records.
	 */
	private float nominal = 0;
	private float prevClose = 0;
	private float high = 0;
	private float low = 0;
	private float open = 0;
	/**
	 * turnover and volume feed StockUtil.calAverage for the average price row and the
	 * language-dependent formatters for their own rows.
	 */
	private long turnover = 0;
	private long volume = 0;
	private int lot = 0;
	private String marketCode = "";
	/**
	 * Set by refreshDynamicData from the dynamic record's time field through
	 * PriceFormatter.formatTime.
	 */
	private String updateTime = "--";
	private long iev = 0;
	private float iep = 0;
	/**
	 * Built in refreshDynamicData as sign, dollar change, " / ", sign, percent and '%', or "-- /
	 * --%" when either price is not positive.
	 */
	private String nominalChange = "";
	/**
	 * True until the first uiUpdate after a stock change; uiUpdate then enables flashing and
	 * clears it.
	 */
	private boolean isStockChanged = true;
    /**
     * Set in updateStatic from a suspension flag of 'y' or 'Y' and shown by updateSuspendField.
     */
    private boolean isSuspend = false;
    /**
     * Cleared on a stock change so data merged for the previous stock is not handed to trade
     * callers; set again by the next updateMultiWinSctyRes.
     */
    private boolean isReceivedMW = false;
    
    private static final int DATA_MAINFRAME  =  0x1E42;
    private static final int DATA_ORDERFRAME =  0x000C;
    /**
     * Item mask that getMultiWinSctyResForTrade passes to isDataExist before returning inputMW.
     */
    private static final int DATA_TRADE      =  0x1E4E;
	
	
	/**
	 * Returns the stored merged data only when multi-window data arrived for the current stock and
	 * it reports the DATA_TRADE items; otherwise null, so callers must test for null.
	 */
	public MultiWinSctyRes getMultiWinSctyResForTrade(){
	    if(isReceivedMW && inputMW.isDataExist(DATA_TRADE))
	        return inputMW;
        else
	        return null;
	}
	
    /**
     * The new record replaces the old one as a whole, so fields merged earlier from
     * updateMultiWinSctyRes are replaced too; the display is then recomputed and redrawn.
     */
    public void updateDynamic(DynamiRoot dynamiData) {
        inputDynamicRoot = dynamiData;
        refreshDynamicData();
    }
	
    /**
     * Merges the same update into both the dynamic record and inputMW, then marks data as received
     * for this stock before recomputing the display.
     */
    public void updateMultiWinSctyRes(MultiWinSctyRes data){
        update(inputDynamicRoot, data);
        update(inputMW,data);
        isReceivedMW = true;

        refreshDynamicData();
    }
	
	/**
	 * Code and requested items are copied on every call; each data field is copied only when its
	 * paired flag is present in the source, so fields absent from a partial update keep their
	 * earlier values.
	 */
	private static void update(MultiWinSctyRes to, MultiWinSctyRes from){
	    to.setSctyCode(from.getSctyCode());
	    to.setSctyCodeStr(from.getSctyCodeString());
	    to.setRequestedItems(from.getRequestedItems());
	    // Each numeric flag here guards exactly the field set on the next line; the same pairings
	    // are used in the DynamiRoot overload below.
	    if(from.isDataExist(1024))
	        to.setTimeHHMMSS24(from.getTimeHHMMSS24());
	    if(from.isDataExist(2048))
	        to.setIep(from.getIep());
	    if(from.isDataExist(4096))
	        to.setIev(from.getIev());
	    if(from.isDataExist(2))
	        to.setXN(from.getXN());
	    if(from.isDataExist(64))
	        to.setXT(from.getXT());
	    if(from.isDataExist(128))
	        to.setXU(from.getXU());
	    if(from.isDataExist(512))
	        to.setXFGeneral(from.getXFGeneral());
	    if(from.isDataExist(4))
	        to.setXOAsk(from.getXOAsk());
	    if(from.isDataExist(8))
	        to.setXOBid(from.getXOBid());
	    if(from.isDataExist(16))
	        to.setXDAsk(from.getXDAsk());
	    if(from.isDataExist(32))
	        to.setXDBid(from.getXDBid());
	    if(from.isDataExist(256))
	        to.seTTList(from.getTTList());
	    if(from.isDataExist(8192))
	        to.setPlotGraph(from.getPlotGraph());
	}
	
	/**
	 * The same flag-guarded merge for the dynamic record, limited to the fields it holds: time,
	 * IEP, IEV and the xn, xt, xu and xfGeneral blocks. The ask, bid, list and graph parts go only
	 * into inputMW.
	 */
	private static void update(DynamiRoot to, MultiWinSctyRes from){
	    if(from.isDataExist(1024))
	        to.timeHHMMSS24 = from.getTimeHHMMSS24();
	    if(from.isDataExist(2048))
	        to.iep = from.getIep();
	    if(from.isDataExist(4096))
	        to.iev = from.getIev();
	    if(from.isDataExist(2))
	        to.xn = from.getXN();
	    if(from.isDataExist(64))
	        to.xt = from.getXT();
	    if(from.isDataExist(128))
	        to.xu = from.getXU();
	    if(from.isDataExist(512))
	        to.xfGeneral = from.getXFGeneral();
	}
	
    /**
     * Default-locale number format for the dollar change; a NumberFormat from getNumberInstance
     * shows at most three fraction digits unless changed.
     */
    private final NumberFormat nf = NumberFormat.getNumberInstance();
	/**
	 * Derives the display values from inputDynamicRoot and inputStaticRoot and ends with
	 * updateGUI. Example: nominalPrice_d3 of 12345 gives nominal 12345 / 1000 = 12.345.
	 */
	protected void refreshDynamicData() {
        // Kept so the flash direction can be chosen after nominal is overwritten.
        final float oldNominal = nominal;
        this.nominal=((float)inputDynamicRoot.xn.nominalPrice_d3)/1000F;
        this.high= inputDynamicRoot.xt.highestTradePrice;
        this.low= inputDynamicRoot.xt.lowestTradePrice;
        this.volume=inputDynamicRoot.xt.sharesTraded;
        this.turnover=inputDynamicRoot.xt.turnover;

        // A drop flashes down; a rise or an unchanged price flashes up, so a repeated identical
        // price still sets the up status.
        if(oldNominal>nominal) {
            FlashController.setFlashComponentStatus(CurrentInfo,
                    UpDownBackgroundFlashHandler1.STATUS_DOWN);
        }else{
            FlashController.setFlashComponentStatus(CurrentInfo,
                    UpDownBackgroundFlashHandler1.STATUS_UP);
        }

        final StringBuilder sb = new StringBuilder();
        // Stays a space unless the price is up, so a falling price gets no explicit sign here; any
        // minus has to come from the formatted numbers themselves.
        int sign = ' ';
        // The change colour is decided only when both prices are positive; a missing price leaves
        // the level colour, so an empty quote never shows as up or down.
        if(this.nominal > 0F && this.prevClose > 0F){
            if(this.nominal > this.prevClose) {
                sign = '+';
                nominalChangeColor = upColor;
            }
            else if(this.nominal < this.prevClose) {
                nominalChangeColor = downColor;
            }
            else {
                nominalChangeColor = balColor;
            }
        }
        else{
            nominalChangeColor = balColor;
        }

        // A day high above the 52-week high is highlighted in the up colour. Both values must be
        // positive, so a missing 52-week high never triggers a highlight.
        if(inputStaticRoot.dbInfo.weeksHigh52>0F && high>0F){
            if(high > inputStaticRoot.dbInfo.weeksHigh52) {
                hiChangeColor = upColor;
            }
            else
            {
                hiChangeColor = balColor;
            }
        }
        else{
            hiChangeColor = balColor;
        }

        // A day low under the 52-week low is highlighted in the down colour, with the same
        // positivity check on both values.
        if(inputStaticRoot.dbInfo.weeksLow52>0F && 
                low>0F){
            if(this.low < inputStaticRoot.dbInfo.weeksLow52) {
                loChangeColor = downColor;
            }
            else
            {
                loChangeColor = balColor;
            }
        }
        else{
            loChangeColor = balColor;
        }
		// Builds the change text from StockUtil's dollar and percent changes, the percent passed
		// to formatGrouped with 1. Example: nominal 10.5 against prevClose 10 puts '+' before both
		// numbers; equal prices leave a space before each.
		if(this.nominal > 0F && this.prevClose > 0F)
            this.nominalChange = sb.append((char)sign).append(nf.format(StockUtil.calDollarChange(this.nominal, this.prevClose))).append(" / ").append((char)sign).append(NumberFormatter2.formatGrouped(StockUtil.calPercentChange(nominal, prevClose), 1)).append('%').toString();
		else
			this.nominalChange = "-- / --%";
        // IEV and IEP are copied unchanged, and the time is formatted once here instead of on
        // every repaint.
        iev=inputDynamicRoot.iev;
        iep=inputDynamicRoot.iep;
		this.updateTime = PriceFormatter.formatTime(inputDynamicRoot.timeHHMMSS24);


        // Hands off to the event thread, so feed threads calling into this frame never write
        // labels directly.
        updateGUI();
    }

	


	/**
	 * An unknown security code clears the frame in the same way as reset.
	 */
	public void notExist(
        String sctyCode) {
        reset();
	}
	
	/**
	 * Runs an empty StaticRoot through updateStatic, then recomputes the derived values from the
	 * current dynamic record and redraws.
	 */
	public void reset(){
        updateStatic(new StaticRoot());
        refreshDynamicData();
	}
	
	/**
	 * Stores the static record and copies the fields the labels need. Value labels are rewritten
	 * only on the next updateGUI; here only mode visibility and the suspension banner change.
	 */
	public void updateStatic(StaticRoot inputData) {
		this.inputStaticRoot = inputData;
		this.prevClose = inputStaticRoot.xm.prevClosingPrice;
		this.open = inputStaticRoot.dbInfo.openPrice;
        this.spreadCode=inputStaticRoot.xsGeneral.spreadTableCode;
		this.lot = inputStaticRoot.xsGeneral.lotSize;
		this.marketCode = inputStaticRoot.xsGeneral.marketCode;
        // Suspended means a flag of 'y' or 'Y'; any other character counts as trading.
        final char c=inputStaticRoot.xsGeneral.suspensionFlag;
        this.isSuspend= c=='y' || c=='Y';
        
		// A different code starts a new stock: old dynamic and multi-window data are dropped,
		// colours reloaded and flashing paused so the first values of the new stock do not flash
		// against the old ones.
		if(!inputStaticRoot.xm.sctyCodeStr.equals(stockCode)){
			isStockChanged = true;
			stockCode = inputStaticRoot.xm.sctyCodeStr;
            isReceivedMW = false;
			inputDynamicRoot =  new DynamiRoot();
            inputMW = new MultiWinSctyRes();
            updateColor();
            setFlashable(false);
		}

        // The mode is derived from the instrument and stock type; see checkDisplayType for the
        // mapping.
        displayType=checkDisplayType(inputData);

		// Visibility changes must happen on the event thread, so calls from other threads queue
		// the same two steps instead of running them now.
		if(SwingUtilities.isEventDispatchThread()){
            updateDisplayType();
            updateSuspendField();
		}else{
		    SwingUtilities.invokeLater(new Runnable(){
		        public final void run(){
		            updateDisplayType();
		            updateSuspendField();
		        }
		    });
		}
	}
    
    /**
     * A new calculator per table. The spread row is only recomputed when the price or previous
     * close changes, since that is the only branch that calls it.
     */
    public  void setSpreadTable(SpMap spMap) {
        calSpread=new SpreadCalculator(spMap);
    }
    
	/**
	 * Adds or replaces a market status entry only when a map is already present, then redraws so
	 * the trade status row picks it up.
	 */
	public  void setSm(Sm sm) {
        if(smMap!=null)
            smMap.putSm(sm);
        updateGUI();
    }
    /**
     * Replaces the whole status map and redraws.
     */
    public  void setSmMap(SmMap sheetSm) {
        smMap=sheetSm;
        updateGUI();
    }
	
	/**
	 * Listens on the content pane. Resizes re-fit the font without forcing, so fonts are only
	 * rebuilt when the fitted size differs, and then the arrow icon is rescaled to the new label
	 * size.
	 */
	private ComponentListener cl = new ComponentAdapter(){
        public final void componentResized(ComponentEvent _evt){
            refreshFontSize(false);
            resizeImage();
        }
    };

    /**
     * Used for the conversion ratio: up to six fraction digits and none forced, so a whole ratio
     * prints without a decimal point and 0.1 prints as "0.1".
     */
    private static final DecimalFormat df;
    static {                                                                          
        df = new DecimalFormat();
        df.setMaximumFractionDigits(6);
        df.setMinimumFractionDigits(0);
    }
    
    /**
     * Size and language last applied by setFontSize; equal values let an unforced call skip
     * rebuilding every font.
     */
    private int lastFontSize;    
    private int lastLangId;
    private final Runnable uiUpdate;
    /**
     * Values last written to the price rows; GUI_Update_BaseInfo compares against them to skip
     * unchanged text.
     */
    private float lastNominal;
    private float lastOpen;
    private float lastPrevClose;
    private float lastHigh;
    private float lastLow;
    /**
     * The StaticRoot object last shown; a different object makes the mode updates rewrite the
     * static rows.
     */
    private StaticRoot lastStaticRoot;
    
    /**
     * Modes returned by checkDisplayType. updateDisplayType and calWal compare displayType with
     * the same numbers written as plain literals.
     */
    private static final int MODE_EQTY     = 0;
    private static final int MODE_WRNT     = 1;
    private static final int MODE_ELI      = 2;
    private static final int MODE_TRST     = 3;
    private static final int MODE_BWRT	   = 4;
    /**
     * Mode of the current security, set in updateStatic.
     */
    private int displayType;    
    /**
     * Mode and mini state last applied by updateDisplayType; repeated calls with both unchanged do
     * nothing.
     */
    private int lastDisplayType;
    private boolean lastIsMini;

    /**
     * Layout ids as used by setLayoutId and stored under "LayoutID": 0 is the full GridBag grid, 1
     * the mini grid and 2 the vertical two-column grid.
     */
    private static final int LAYOUT_FULL = 0;
    private static final int LAYOUT_MINI = 1;
    private static final int LAYOUT_VERT = 2;
    
    // #region Window Panel Layout Setting
    /**
     * Interface to define the layout setting of Info Panel
     *
     * The frame's info-panel layouts are switched through this interface. Each one lays out the
     * same labels, colours them, reports the grid size and relabels them.
     *
     * An InfoPanelStyle decides how the frame's fixed set of labels is arranged and coloured.
     * Implementations work on fields of the outer frame, not on components of their own.
     *
     * Contract for the pieces that restyle the main frame's information panel: text refresh,
     * colours, layout and size hints.
     */
    private interface InfoPanelStyle
    {
        public abstract void applyLayout();
        public abstract void applyColors(Color ka, Color kb);
        public abstract void refresh();
        /**
         * refreshFontSize divides (frame height + getColumnCount()) by this, so a style can return
         * a negative column value to subtract a per-row margin from the height.
         */
        public abstract int getRowCount();
        public abstract int getColumnCount();
        /**
         * The text one row must fit; refreshFontSize shrinks the font until this sample fits the
         * frame width.
         */
        public abstract String getSampleText();
    }

    /**
     * Arrow images for the price direction; either may be null, in which case resizeImage leaves
     * the current icon in place.
     */
    private static final ImageIcon upImg = ImageLoader.loadImage("/arrow-up.png");
    private static final ImageIcon downImg = ImageLoader.loadImage("/arrow-down.png");
    /**
     * Normal and hover images for the refresh label, swapped by the mouse handlers and restored by
     * resizeImage.
     */
    private static final ImageIcon refresh01Img = ImageLoader.loadImage("/icons/refresh_1.gif");
    private static final ImageIcon refresh02Img = ImageLoader.loadImage("/icons/refresh_2.gif");

    /**
     * Holds the same text as the key literal used by setCustomLayoutSetting and
     * getCustomLayoutSetting.
     */
    private static final String KEY_LAYOUT_ID = "LayoutID";
    private boolean isTradeWin;

	/**
	 * Re-reads the suspension text, forces a font rebuild and redraws the values.
	 */
	public void refreshFont()
    {
        updateSuspendField();
        refreshFontSize(true);
        updateGUI();
    }

    // picks the largest font whose sample text still fits the frame width
    private void refreshFontSize(boolean useLatestVersion)
    {
        // Row height is (frame height + getColumnCount()) / getRowCount(). Vertical style with 20
        // visible grid labels: rows 20 / 2 + 2 = 12 and columns -24, so a 340 pixel frame gives
        // (340 - 24) / 12 ≈ 26.3 and the search starts at 26.
        double width = getWidth();
        double height = (double)(getHeight() + layout.getColumnCount()) / (double)layout.getRowCount();
        String sample = layout.getSampleText();
        int fontHeight;
        // Counts down one point at a time and stops at the first size whose sample fits the width,
        // or at 1 when none fits. A start at 1 or below skips the loop and passes that value
        // straight on.
        for(fontHeight = (int)height; fontHeight > 1; fontHeight--)
        {
            FontMetrics fontMetrics = getFontMetrics(FontControl.getFont(lang_flag, fontHeight));
            int mesWidth = fontMetrics.stringWidth(sample);
            if((double)mesWidth <= width)
                break;
        }

        // The flag is passed as forceLayout, so resize-driven calls rebuild fonts only when the
        // fitted size or the language differs from the last call.
        setFontSize(fontHeight, useLatestVersion);
    }
    
    private Color upColor, downColor, balColor;
    private Color nominalChangeColor;
    private Color hiChangeColor;
    private Color loChangeColor;
    private int lang_flag;
    /**
     * Active arrangement. uiUpdate writes into the labels it placed, and colours, captions and
     * font fitting all go through this object.
     */
    private InfoPanelStyle layout;
    private int layoutId;
    
    /**
     * Caption labels end in Text and value labels in Info. Each style moves these same objects
     * into its own panels, so a label shows in at most one place at a time.
     */
    private JLabel AvgInfo;
    private JLabel AvgText;
    private JLabel CallPutInfo;
    private JLabel CallPutText;
    private JLabel ChangeInfo;
    private JLabel ConversionInfo;
    private JLabel ConversionText;
    private JLabel CurrentInfo;
    private JLabel DivDateInfo;
    private JLabel DivDateText;
    private JLabel DivInfo;
    private JLabel DivText;
    private JLabel ExpiryInfo;
    private JLabel ExpiryText;
    private JLabel FluctuationInfo;
    private JLabel FluctuationText;
    private JRadioButtonMenuItem FullButtonMenuItem;
    private JLabel GearingInfo;
    private JLabel GearingText;
    private JLabel HighInfo;
    private JLabel HighText;
    private JLabel IEPInfo;
    private JLabel IEPText;
    private JLabel IEVInfo;
    private JLabel IEVText;
    private JLabel IssuedInfo;
    private JLabel IssuedText;
    private JLabel LogInfo;
    private JLabel LogText;
    private JLabel LowInfo;
    private JLabel LowText;
    private JLabel MA10Info;
    private JLabel MA10Text;
    private JLabel MA50Info;
    private JLabel MA50Text;
    /**
     * Holds the active arrangement; every style clears and refills it.
     */
    private JPanel MainPanel;
    private JRadioButtonMenuItem MiniButtonMenuItem;
    private JLabel MktValueInfo;
    private JLabel MktValueText;
    private JLabel OpenInfo;
    private JLabel OpenText;
    private JLabel PEInfo;
    private JLabel PEText;
    private JLabel ParentInfo;
    private JLabel ParentPriceInfo;
    private JLabel ParentPriceText;
    private JLabel ParentText;
    private JLabel PremiumInfo;
    private JLabel PremiumText;
    private JLabel PrevCloseInfo;
    private JLabel PrevCloseText;
    private JLabel RSI9Info;
    private JLabel RSI9Text;
    private JLabel RefreshButton;
    private JLabel SpreadInfo;
    private JLabel SpreadText;
    private JLabel StrikeInfo;
    private JLabel StrikeText;
    private JLabel SuspendText;
    private JLabel TradeStatusInfo;
    private JLabel TradeStatusText;
    private JLabel TurnInfo;
    private JLabel TurnText;
    private JLabel TypeInfo;
    private JLabel TypeText;
    private JLabel UpdateTimeInfo;
    private JRadioButtonMenuItem VerticalButtonMenuItem;
    private JLabel VolInfo;
    private JLabel VolText;
    private JLabel Wk52HiInfo;
    private JLabel Wk52HiText;
    private JLabel Wk52LoInfo;
    private JLabel Wk52LoText;
    /**
     * jPanel1 is the grid in the vertical style but the price header in the other two; jPanel2 is
     * the vertical style's header, jPanel3 stacks the refresh label over the update time, and
     * jPanel4 is an empty spacer.
     */
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    /**
     * The three layout menu items share this group, so selecting one deselects the others.
     */
    private ButtonGroup verButtonGroup;
    private JPopupMenu verPopupMenu;
// End of variables declaration
    public void setFontSize(int fontSize, boolean forceLayout) {
        // Rebuilds fonts only when forced or when size or language differ from the last call. The
        // cache stores the value before it is clamped to at least 1.
        if (forceLayout || lastFontSize != fontSize || lastLangId != lang_flag) {
            lastFontSize = fontSize;
            lastLangId = lang_flag;
            fontSize = Math.max(fontSize, 1);
            Font EnglishFont;
            Font EnglishFontBold;
            Font LangFontBold;
            // Trade-only windows size the header by style: full and mini use the font size for the
            // price and 0.8 times it for the change, the vertical style 1.8 and 1.1 times.
            // Example, size 10: 10 and 8, or 18 and 11.
            if (MultiWindowsControl.getInstance().isTradeOnly()) {
                int cVal1 = (int) Math.round((double) fontSize);
                int cVal2 = Math.max((int) Math.round(fontSize * 0.8), 1);
                Font numberFont;
                switch (layoutId) {
                    case 1:
                    case 0:
                        CurrentInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal1));
                        ChangeInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal2));
                        // The update time is 8 points below the row size in full and mini, 4 in
                        // vertical; it is placed only in trade-only headers.
                        numberFont = FontControl.getFont(lang_flag, fontSize - 8);
                        UpdateTimeInfo.setFont(numberFont);
                        break;
                    case 2:
                        cVal1 = (int) Math.round(fontSize * 1.8);
                        cVal2 = Math.max((int) Math.round(fontSize * 1.1), 1);
                        CurrentInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal1));
                        ChangeInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal2));
                        numberFont = FontControl.getFont(lang_flag, fontSize - 4);
                        UpdateTimeInfo.setFont(numberFont);
                        break;
                }
            } else {
                // Other windows use 1.8 and 1.1 times the row size for price and change, whatever
                // the style, with the change kept at least 1.
                CurrentInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, (int) Math.round(fontSize * 1.8)));
                ChangeInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, Math.max((int) Math.round(fontSize * 1.1), 1)));
            }
            // Captions use the language font. Most values use a bold font for language index 1,
            // while volume, turnover, type, issued shares, market value and call/put use the bold
            // language font because their text comes from language-dependent formatters.
            EnglishFont = FontControl.getFont(lang_flag, fontSize);
            EnglishFontBold = FontControl.getFont(1, FontControl.FontStyle.BOLD, fontSize);
            LangFontBold = FontControl.getFont(lang_flag, FontControl.FontStyle.BOLD, fontSize);
            HighText.setFont(EnglishFont);
            HighInfo.setFont(EnglishFontBold);
            LowText.setFont(EnglishFont);
            LowInfo.setFont(EnglishFontBold);
            OpenText.setFont(EnglishFont);
            OpenInfo.setFont(EnglishFontBold);
            PrevCloseText.setFont(EnglishFont);
            PrevCloseInfo.setFont(EnglishFontBold);
            FluctuationText.setFont(EnglishFont);
            FluctuationInfo.setFont(EnglishFontBold);
            VolText.setFont(EnglishFont);
            VolInfo.setFont(LangFontBold);
            TurnText.setFont(EnglishFont);
            TurnInfo.setFont(LangFontBold);
            SpreadText.setFont(EnglishFont);
            SpreadInfo.setFont(EnglishFontBold);
            LogText.setFont(EnglishFont);
            LogInfo.setFont(EnglishFontBold);
            AvgText.setFont(EnglishFont);
            AvgInfo.setFont(EnglishFontBold);
            TypeText.setFont(EnglishFont);
            TypeInfo.setFont(LangFontBold);
            TradeStatusText.setFont(EnglishFont);
            // The trade status value uses the plain caption font, unlike the other value labels.
            TradeStatusInfo.setFont(EnglishFont);
            IEVText.setFont(EnglishFont);
            IEVInfo.setFont(EnglishFontBold);
            IEPText.setFont(EnglishFont);
            IEPInfo.setFont(EnglishFontBold);
            DivDateText.setFont(EnglishFont);
            DivDateInfo.setFont(EnglishFontBold);
            DivText.setFont(EnglishFont);
            DivInfo.setFont(EnglishFontBold);
            PEText.setFont(EnglishFont);
            PEInfo.setFont(EnglishFontBold);
            IssuedText.setFont(EnglishFont);
            IssuedInfo.setFont(LangFontBold);
            MktValueText.setFont(EnglishFont);
            MktValueInfo.setFont(LangFontBold);
            RSI9Text.setFont(EnglishFont);
            RSI9Info.setFont(EnglishFontBold);
            MA50Text.setFont(EnglishFont);
            MA50Info.setFont(EnglishFontBold);
            MA10Text.setFont(EnglishFont);
            MA10Info.setFont(EnglishFontBold);
            Wk52HiText.setFont(EnglishFont);
            Wk52HiInfo.setFont(EnglishFontBold);
            Wk52LoText.setFont(EnglishFont);
            Wk52LoInfo.setFont(EnglishFontBold);
            ParentText.setFont(EnglishFont);
            ParentInfo.setFont(EnglishFontBold);
            ParentPriceText.setFont(EnglishFont);
            ParentPriceInfo.setFont(EnglishFontBold);
            ConversionText.setFont(EnglishFont);
            ConversionInfo.setFont(EnglishFontBold);
            ExpiryText.setFont(EnglishFont);
            ExpiryInfo.setFont(EnglishFontBold);
            GearingText.setFont(EnglishFont);
            GearingInfo.setFont(EnglishFontBold);
            PremiumText.setFont(EnglishFont);
            PremiumInfo.setFont(EnglishFontBold);
            StrikeText.setFont(EnglishFont);
            StrikeInfo.setFont(EnglishFontBold);
            CallPutText.setFont(EnglishFont);
            CallPutInfo.setFont(LangFontBold);
        }
    }
    /**
     * Callable from any thread; off the event thread each call queues one more run of the same
     * task, and every run reads the latest fields.
     */
    public void updateGUI() {
        if (SwingUtilities.isEventDispatchThread()) {
            uiUpdate.run();
        } else {
            SwingUtilities.invokeLater(uiUpdate);
        }
    }

    /**
     * The text is re-read from LanguageControl on every call so a language change is picked up;
     * the banner is simply hidden when the stock is not suspended.
     */
    private void updateSuspendField() {
        if (isSuspend) {
            SuspendText.setText(LanguageControl.getLanguageString("StockFrame_Suspend"));
            SuspendText.setVisible(true);
        } else {
            SuspendText.setVisible(false);
        }
    }

    /**
     * Writes the price-related rows, skipping text whose source value is unchanged since the last
     * write, and ends by resizing the arrow icon.
     */
    private void GUI_Update_BaseInfo() {
        boolean hiLoFlutChange = false;
        // Price, previous close, change text and change colour are written together; the spread is
        // recalculated here because it depends on the price.
        if (lastNominal != nominal || lastPrevClose != prevClose) {
            lastNominal = nominal;
            lastPrevClose = prevClose;
            CurrentInfo.setText(NumberFormatter2.formatThreeDecimals(lastNominal));
            PrevCloseInfo.setText(NumberFormatter2.formatThreeDecimals(lastPrevClose));
            CurrentInfo.setForeground(nominalChangeColor);
            ChangeInfo.setText(nominalChange);
            ChangeInfo.setForeground(nominalChangeColor);
            try {
                // Both values come from the same calculator call with true and then false. Equal
                // results show one number, different ones "first/second"; any failure, including a
                // missing calculator, shows "-".
                double upSpread = calSpread.getSpreadValue(spreadCode, nominal, true);
                double downSpread = calSpread.getSpreadValue(spreadCode, nominal, false);
                if (upSpread == downSpread) {
                    SpreadInfo.setText(NumberFormatter2.formatThreeDecimals(upSpread));
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    SpreadInfo.setText(stringBuilder.append(NumberFormatter2.formatThreeDecimals(upSpread)).append('/').append(NumberFormatter2.formatThreeDecimals(downSpread)).toString());
                }
            } catch (Exception e) {
                SpreadInfo.setText("-");
            }
        }
        if (lastHigh != high) {
            lastHigh = high;
            HighInfo.setText(NumberFormatter2.formatThreeDecimals(lastHigh));
            hiLoFlutChange = true;
        }
        if (lastLow != low) {
            lastLow = low;
            LowInfo.setText(NumberFormatter2.formatThreeDecimals(lastLow));
            hiLoFlutChange = true;
        }
        // The fluctuation percentage is redone only when high or low changed, from both current
        // values through StockUtil.calPercentFlut.
        if (hiLoFlutChange) {
            FluctuationInfo.setText(NumberFormatter2.formatThreeDecimals(StockUtil.calPercentFlut(high, low)) + '%');
        }
        // A reference comparison with balColor, which refreshDynamicData assigns directly, so only
        // a real highlight makes the label opaque, with a darker shade of the highlight as its
        // background.
        if (hiChangeColor != balColor) {
            HighInfo.setBackground(hiChangeColor.darker());
            HighInfo.setOpaque(true);
        } else {
            HighInfo.setOpaque(false);
        }
        if (loChangeColor != balColor) {
            LowInfo.setBackground(loChangeColor.darker());
            LowInfo.setOpaque(true);
        } else {
            LowInfo.setOpaque(false);
        }
        // With no price yet the open row shows 0 even if the static record carries an open; once a
        // price exists the static open is shown.
        if (lastNominal == 0) {
            if (lastOpen != 0) {
                lastOpen = 0;
                OpenInfo.setText(NumberFormatter2.formatThreeDecimals(lastOpen));
            }
        } else if (lastOpen != open) {
            lastOpen = open;
            OpenInfo.setText(NumberFormatter2.formatThreeDecimals(lastOpen));
        }
        // Average, IEV and IEP are rewritten on every pass, without a cache check.
        AvgInfo.setText(NumberFormatter2.formatThreeDecimals(StockUtil.calAverage(turnover, volume)));
        IEVInfo.setText(NumberFormatter2.formatBMK(iev));
        IEPInfo.setText(NumberFormatter2.formatThreeDecimals(iep));

        // Language 0 formats turnover and volume with formatWanYi and uses its own time prefix;
        // other languages use formatBMK and "Last Update". The time shown comes from
        // MultiWindowsControl, not from the updateTime field.
        if (lang_flag == 0) {
            TurnInfo.setText(NumberFormatter2.formatWanYi(turnover));
            VolInfo.setText(NumberFormatter2.formatWanYi(volume));
            UpdateTimeInfo.setText(new StringBuilder("更新時間").append(MultiWindowsControl.getInstance().getCurrentTime()).toString());
        } else {
            TurnInfo.setText(NumberFormatter2.formatBMK(turnover));
            VolInfo.setText(NumberFormatter2.formatBMK(volume));
            UpdateTimeInfo.setText(new StringBuilder("Last Update").append(MultiWindowsControl.getInstance().getCurrentTime()).toString());
        }

        // Lot size and security type; the type text is mapped from the whole static record by
        // StockUtil.
        LogInfo.setText(IntegerConverter.toString(lot));
        TypeInfo.setText(StockUtil.mapSctyType(inputStaticRoot));
        assert smMap != null : "Can't get the SM Map";
        // Without a map the status row is untouched. With one, a known market code sets colour and
        // text, a null status keeps the old text, and a missing entry or null market code clears
        // it.
        if (smMap != null) {
            Sm sm;
            if (marketCode != null && (sm = smMap.getSm(marketCode)) != null) {
                String tradingStatus = sm.tradingStatus;
                if (tradingStatus != null) {
                    TradeStatusInfo.setForeground(StockUtil.mapTradingStatusColor(tradingStatus));
                    TradeStatusInfo.setText(StockUtil.mapTradingStatus(tradingStatus));
                }
            } else {
                TradeStatusInfo.setText("");
            }
        }
        // The arrow icon follows the price direction after the price rows change.
        resizeImage();
    }

    /**
     * Static equity rows are written only when a new StaticRoot object arrives; market value and
     * P/E are redone on every pass because they use the live price.
     */
    private void GUI_Update_EQTYInfo() {
        StringBuilder secSb = new StringBuilder(50);
        if(lastStaticRoot != inputStaticRoot) {
            lastStaticRoot = inputStaticRoot;

            RSI9Info.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.rsi));
            MA50Info.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.dayMovingAverage50));
            MA10Info.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.dayMovingAverage10));
            Wk52HiInfo.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.weeksHigh52));
            Wk52LoInfo.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.weeksLow52));
            
            // Divident
            if(inputStaticRoot.dbInfo.lastDiv > 0) {
            	DivInfo.setText(Float.toString(inputStaticRoot.dbInfo.lastDiv));
            } else {
            	DivInfo.setText("N/A");
            }                
            
            // 除息日和派息日
            // a date with "70" or "00" from position 6 on counts as unset
            try{
                // Example of the unset test: a value whose only "00" starts at index 2 is shown as
                // is, while one containing "70" starting at index 6 or later shows N/A.
                if(inputStaticRoot.dbInfo.lastDivDate.indexOf("70", 6) != -1 || inputStaticRoot.dbInfo.lastDivDate.indexOf("00", 6) != -1) {
                	DivDateInfo.setText("N/A");
                } else {
                	DivDateInfo.setText(inputStaticRoot.dbInfo.lastDivDate);
                }
                
                // Book close dates and the ex-date go only into the tooltip; an unset date
                // contributes an empty string.
                String closeDateTemp1 = inputStaticRoot.dbInfo.closeDate1;
                String closeDateTemp2 = inputStaticRoot.dbInfo.closeDate2;
                String exDateTemp = inputStaticRoot. dbInfo.exDate;
                
                String closeDate1 = "";
                String closeDate2 = "";
                String exDate = "";
                
                if(closeDateTemp1.indexOf("70", 6) != -1 || closeDateTemp1.indexOf("00", 6) != -1) {
                	closeDate1 = "";
                } else {
                	// The first close date carries its caption; the second follows as " - date"
                	// and ends the tooltip line with <br>.
                	closeDate1 = LanguageControl.getLanguageString("MainFrame_clName") + closeDateTemp1;
                }
                
                if(closeDateTemp2.indexOf("70", 6) != -1 || closeDateTemp2.indexOf("00", 6) != -1) {
                	closeDate2 = "";
                } else {
                	closeDate2 = " - "+closeDateTemp2+"<br>";
                }
                
                if(exDateTemp.indexOf("70", 6) != -1 || exDateTemp.indexOf("00", 6) != -1) {
                	exDate = "";
                } else {
                	exDate = LanguageControl.getLanguageString("MainFrame_exName")+exDateTemp;
                }

                // Secu info
                secSb.setLength(0);
                // Each free text line that is non-empty after trimming adds "<br>" plus the
                // untrimmed line; null and blank lines are skipped.
                if(inputStaticRoot.dbInfo.freeTexts != null) {
                    for(String freeText: inputStaticRoot.dbInfo.freeTexts) {
                        String trimmedText;
                        if(freeText != null && (trimmedText = freeText.trim()).length()>0) {
                        	secSb.append("<br>").append(freeText);
                        }
                    }
                }
                // 重要資料
                String secInfo = "";
                if(secSb.length() > 0) {
                	secInfo = secSb.toString();
                }
                
                // 除息日和派息日Tooltip
                secSb.setLength(0);
                // The same HTML tooltip goes on the dividend, dividend date and P/E values; secSb
                // was cleared first so the free text is not duplicated.
                String toolTips = secSb.append("<html><body>").append(closeDate1).append(closeDate2).append(exDate).append(secInfo).append("</body></html>").toString();
                DivInfo.setToolTipText( toolTips );
                DivDateInfo.setToolTipText( toolTips );
                PEInfo.setToolTipText( toolTips );
                
            }catch(Exception e){
            	// do nothing
            }
        }

        try {
            // Market value is price times issued shares. Example: nominalPrice_d3 12345 and
            // 1,000,000 shares give 12.345 × 1,000,000 = 12,345,000 before formatting by language.
            double vp = inputDynamicRoot.xn.nominalPrice_d3 / 1000.0;
            double mv = vp * inputStaticRoot.dbInfo.issuedShare;
            if (lang_flag == 0) {
                MktValueInfo.setText(NumberFormatter2.formatWanYi(mv));
                IssuedInfo.setText(NumberFormatter2.formatWanYi(inputStaticRoot.dbInfo.issuedShare));
            } else {
                MktValueInfo.setText(NumberFormatter2.formatBMK(mv));
                IssuedInfo.setText(NumberFormatter2.formatBMK(inputStaticRoot.dbInfo.issuedShare));
            }
            // Yield is previous dividend / price × 100, or "-" when either is zero. Example: 0.5 /
            // 12.345 × 100 ≈ 4.05 before formatGroupedString is called with 1.
            double PDiv = inputStaticRoot.dbInfo.prevDiv;
            boolean zeroPDiv = PDiv == 0d;
            boolean zeroNomP = vp == 0d;
            String sd = (zeroNomP | zeroPDiv) ? "-" : (NumberFormatter2.formatGroupedString(PDiv / vp * 100d, 1) + '%');
            String pe = "-";
            // P/E needs an equity block in xfGeneral; a block of another type or a missing block
            // leaves "-".
            try {
                XfEqt xfEquity = (XfEqt) inputDynamicRoot.xfGeneral;
                pe = NumberFormatter2.formatThreeDecimals(xfEquity.peRatio);
            } catch (ClassCastException e) {

            } catch (NullPointerException e) {

            }
            secSb.setLength(0);
            // Shown as "P/E / yield", reusing secSb after clearing it.
            PEInfo.setText(secSb.append(pe).append(" / ").append(sd).toString());
        } catch (Exception e) {
        }

    }

    /**
     * Warrant rows: static fields are written once per StaticRoot object, price-driven fields on
     * every pass.
     */
    private void GUI_Update_WRNTInfo() {
        if (lastStaticRoot != inputStaticRoot) {
            lastStaticRoot = inputStaticRoot;
            // Strike first shows the single static price; inline warrants overwrite it below with
            // "strike - strike2" from the warrant block.
            ConversionInfo.setText(df.format(inputStaticRoot.dbInfo.conversionRatio));
            ExpiryInfo.setText(inputStaticRoot.dbInfo.expiryDate);
            Wk52HiInfo.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.weeksHigh52));
            Wk52LoInfo.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.weeksLow52));
            StrikeInfo.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.strikePrice));
            try {
                // A static block that is not a warrant block, or missing data, leaves the parent,
                // call/put and strike rows as written above.
                XsWnt xsWarrant = (XsWnt) inputStaticRoot.xsGeneral;
                ParentInfo.setText(IntegerConverter.toString(xsWarrant.underlyingSctyCode));
                CallPutInfo.setText(StockUtil.mapCallPut(xsWarrant.callPutFlag));
                if (StockUtil.isInlineWarrants(xsWarrant)) {
                    StrikeInfo.setText(NumberFormatter2.formatThreeDecimals(xsWarrant.strikePrice) + " - " + NumberFormatter2.formatThreeDecimals(xsWarrant.strikePrice2));
                }
            } catch (ClassCastException e) {

            } catch (NullPointerException e) {

            }
        }
        try {
            // Parent price, gearing and premium need a warrant block in xfGeneral; otherwise these
            // rows keep their old text.
            XfWnt xfWarrant = (XfWnt) inputDynamicRoot.xfGeneral;
            ParentPriceInfo.setText(NumberFormatter2.formatThreeDecimals(xfWarrant.parentSctyPrice));
            // Type SPW shows "-" for gearing and premium. Others show the feed values, the premium
            // times 100 with '%', and calWal may then overwrite the premium.
            if (!inputStaticRoot.dbInfo.stockType.equals("SPW")) {
                GearingInfo.setText(NumberFormatter2.formatThreeDecimals(xfWarrant.gearingRatio));
                PremiumInfo.setText(NumberFormatter2.formatThreeDecimals(xfWarrant.warrantPremium * 100.0F) + '%');
                calWal();
            } else {
                GearingInfo.setText("-");
                PremiumInfo.setText("-");
            }
        } catch (ClassCastException e) {

        } catch (NullPointerException e) {

        }
    }

    /**
     * Index updates only re-run the warrant premium calculation; the MarketRes argument is not
     * read.
     */
    public void updateIndex(MarketRes inputMarketRes) {
        calWal();
    }
	  private void calWal()
	  {
	    // Only mode 1 (warrants) is handled. The parent price comes from the index registry for
	    // parent codes 99001 and 99006, parsed and scaled by 1000; any other code leaves 0 and
	    // nothing changes.
	    if (this.displayType == 1) {
	      try
	      {
	        int parentPrice_d3 = 0;
	        switch (this.inputStaticRoot.dbInfo.parentSctyCode) {
	        case 99001:
	          parentPrice_d3 = (int)(1000.0F * Float.parseFloat(InIndexRegistry.getIndex("HSI").indexValue));
	          break;
	        case 99006:
	          parentPrice_d3 = (int)(1000.0F * Float.parseFloat(InIndexRegistry.getIndex("HSCEI").indexValue));
	          break;
	        default:
	          break;
	        }

	        // ISW uses the put formula and IBW the call formula; other stock types leave 0. A zero
	        // premium keeps the text GUI_Update_WRNTInfo wrote.
	        if (parentPrice_d3 > 0)
	        {
	          float premium = 0.0F;
	          if (this.inputStaticRoot.dbInfo.stockType.equals("ISW"))
	          {
	            premium = calPutWarrants(parentPrice_d3, 
	              this.inputStaticRoot.dbInfo.strikePrice, 
	              this.inputDynamicRoot.xn.nominalPrice_d3, 
	              this.inputStaticRoot.dbInfo.conversionRatio, 
	              this.inputStaticRoot.dbInfo.pStkCurRate, 
	              this.inputStaticRoot.dbInfo.strikePriceCurRate, 
	              this.inputStaticRoot.dbInfo.stkCurRate);
	          }
	          else if (this.inputStaticRoot.dbInfo.stockType.equals("IBW"))
	          {
	            premium = calCallWarrants(parentPrice_d3, 
	              this.inputStaticRoot.dbInfo.strikePrice, 
	              this.inputDynamicRoot.xn.nominalPrice_d3, 
	              this.inputStaticRoot.dbInfo.conversionRatio, 
	              this.inputStaticRoot.dbInfo.pStkCurRate, 
	              this.inputStaticRoot.dbInfo.strikePriceCurRate, 
	              this.inputStaticRoot.dbInfo.stkCurRate);
	          }

	          if (premium != 0.0F) {
	            // The premium is a fraction; 0.101 becomes 100 × 0.101 = 10.1 before formatting
	            // with '%'.
	            this.PremiumInfo.setText(NumberFormatter2.formatThreeDecimals(100.0F * premium) + "%");
	          }
	          System.out.println(this.inputStaticRoot.xsGeneral.sctyCodeStr + " : parentSctyCode : " + this.inputStaticRoot.dbInfo.parentSctyCode + " , parentPrice_d3 : " + parentPrice_d3 + ", warrantPremium : " + premium);
	        }
	      }
	      catch (Exception e)
	      {
	      }
	    }
	  }

	  /**
	   * Call premium: (strike + warrant price / conversion ratio − parent price) / parent price,
	   * each price first multiplied by its rate. Example with rates 1: parentPrice_d3 100000,
	   * strike 110, nominalPrice_d3 1000, ratio 10 gives (110 + 0.1 − 100) / 100 = 0.101. Returns
	   * 0 when the ratio or parent price is not positive.
	   */
	  public static float calCallWarrants(int parentPrice_d3, float strikePrice, int nominalPrice_d3, float conversionRatio, float parentRate, float warntStrickRate, float warntRate)
	  {
	    float rtnWarranrsPrice = 0.0F;

	    float strikePriceB = strikePrice * warntStrickRate;
	    // Both _d3 inputs are divided by 1000 back to currency units after the rate is applied.
	    float parentPriceB = parentPrice_d3 * parentRate / 1000.0F;
	    float warrantsPriceB = nominalPrice_d3 * warntRate / 1000.0F;

	    if (conversionRatio > 0.0F) {
	      if (parentPriceB > 0.0F) rtnWarranrsPrice = (strikePriceB + warrantsPriceB / conversionRatio - parentPriceB) / parentPriceB;

	    }

	    return rtnWarranrsPrice;
	  }

	  /**
	   * Put premium: (parent − (strike − warrant / ratio)) / parent. Example with rates 1: parent
	   * 100, strike 90, warrant 1.0, ratio 10 gives (100 − 89.9) / 100 = 0.101. Only the parent
	   * price is checked; it returns 0 when that is not positive.
	   */
	  public static float calPutWarrants(int parentPrice_d3, float strikePrice, int nominalPrice_d3, float conversionRatio, float parentRate, float warntStrickRate, float warntRate)
	  {
	    float rtnWarranrsPrice = 0.0F;

	    float strikePriceB = strikePrice * warntStrickRate;
	    float parentPriceB = parentPrice_d3 * parentRate / 1000.0F;
	    float warrantsPriceB = nominalPrice_d3 * warntRate / 1000.0F;

	    if (parentPriceB > 0.0F) {
	      rtnWarranrsPrice = (parentPriceB - (strikePriceB - warrantsPriceB / conversionRatio)) / parentPriceB;
	    }
	    return rtnWarranrsPrice;
	  }

	  private void GUI_Update_TRSRInfo()
	  {
	    // Trust and bond rows: the 52-week values are written on every pass, the dividend only for
	    // a new StaticRoot object.
	    this.Wk52HiInfo.setText(NumberFormatter2.formatThreeDecimals(this.inputStaticRoot.dbInfo.weeksHigh52));
	    this.Wk52LoInfo.setText(NumberFormatter2.formatThreeDecimals(this.inputStaticRoot.dbInfo.weeksLow52));
	    if (this.lastStaticRoot != this.inputStaticRoot) {
	      this.lastStaticRoot = this.inputStaticRoot;
	      if (this.inputStaticRoot.dbInfo.lastDiv > 0.0F)
	        this.DivInfo.setText(Float.toString(this.inputStaticRoot.dbInfo.lastDiv));
	      else {
	        this.DivInfo.setText("N/A");
	      }
	    }
	    try
	    {
	      // Dividend date, tooltip and P/E are rebuilt on every pass here, unlike the equity path;
	      // dates with "70" or "00" from index 6 count as unset.
	      if ((this.inputStaticRoot.dbInfo.lastDivDate.indexOf("70", 6) == -1) && (this.inputStaticRoot.dbInfo.lastDivDate.indexOf("00", 6) == -1))
	        this.DivDateInfo.setText(this.inputStaticRoot.dbInfo.lastDivDate);
	      else {
	        this.DivDateInfo.setText("N/A");
	      }
	      // Free text lines are joined with no separator; the tooltip adds them after "<br> " only
	      // if the joined text is not blank.
	      StringBuilder freeText = new StringBuilder();
	      if (this.inputStaticRoot.dbInfo.freeTexts != null) {
	        String[] arrayOfString;
	        int j = (arrayOfString = this.inputStaticRoot.dbInfo.freeTexts).length;
	        for (int i = 0; i < j; i++) {
	          String line = arrayOfString[i];
	          freeText.append(line);
	        }
	      }

	      String clDate1 = this.inputStaticRoot.dbInfo.closeDate1;
	      String clDate2 = this.inputStaticRoot.dbInfo.closeDate2;
	      String xdDate = this.inputStaticRoot.dbInfo.exDate;

	      String clDateToolTips = "";
	      String clDate2ToolTips = "";
	      String exDateToolTips = "";
	      String freeTextToolTips = "";

	      if ((clDate1.indexOf("70", 6) == -1) && (clDate1.indexOf("00", 6) == -1)) {
	        clDateToolTips = LanguageControl.getLanguageString("MainFrame_clName") + clDate1;
	      }

	      if ((clDate2.indexOf("70", 6) == -1) && (clDate2.indexOf("00", 6) == -1))
	        clDate2ToolTips = " - " + clDate2 + "<br>";
	      else {
	        clDate2ToolTips = "";
	      }

	      if ((xdDate.indexOf("70", 6) == -1) && (xdDate.indexOf("00", 6) == -1))
	        exDateToolTips = LanguageControl.getLanguageString("MainFrame_exName") + xdDate;
	      else {
	        exDateToolTips = "";
	      }

	      String strFreeText = freeText.toString();
	      if (strFreeText.trim().equals(""))
	        freeTextToolTips = "";
	      else
	        freeTextToolTips = "<br> " + strFreeText;
	      freeText.setLength(0);

	      String newTips = freeText.append("<html><body>").append(clDateToolTips)
	        .append(clDate2ToolTips)
	        .append(exDateToolTips)
	        .append(freeTextToolTips)
	        .append("</body></html>").toString();

	      this.DivInfo.setToolTipText(newTips);
	      this.DivDateInfo.setToolTipText(newTips);
	      this.PEInfo.setToolTipText(newTips);

	      // The price in currency units from the _d3 field, used only for the yield; a zero price
	      // or zero dividend shows "-".
	      float null_value = this.inputDynamicRoot.xn.nominalPrice_d3 / 1000.0F;

	      String DPS_Yeild = "";
	      float DPS = this.inputStaticRoot.dbInfo.prevDiv;

	      if ((DPS == 0.0D) | (null_value == 0.0D)) {
	        DPS_Yeild = "-";
	      }
	      else
	      {
	        DPS_Yeild = NumberFormatter2.formatGroupedString(DPS / null_value * 100.0F, 1) + "%";
	      }

	      String PE_Ratio = "-";

	      try
	      {
	        // P/E appears only when positive and the block is an equity block; otherwise the row
	        // shows "-".
	        if (((XfEqt)this.inputDynamicRoot.xfGeneral).peRatio > 0.0F)
	          PE_Ratio = NumberFormatter2.formatThreeDecimals(((XfEqt)this.inputDynamicRoot.xfGeneral).peRatio);
	      }
	      catch (ClassCastException localClassCastException)
	      {
	      }
	      catch (NullPointerException localNullPointerException)
	      {
	      }
	      
	      this.PEInfo.setText(PE_Ratio + " / " + DPS_Yeild);
	    }
	    catch (Exception localException)
	    {
	    }
	    // Issued shares are formatted by language; this runs outside the try above, so it still
	    // runs when that block throws.
	    if (this.lang_flag == 0) {
	      this.IssuedInfo.setText(NumberFormatter2.formatWanYi(this.inputStaticRoot.dbInfo.issuedShare));
	    } else {
	      this.IssuedInfo.setText(NumberFormatter2.formatBMK(this.inputStaticRoot.dbInfo.issuedShare));
	    }
	  }

	  /**
	   * Maps instrument type to mode: EQTY gives 0; WRNT gives 2 for stock types EL1, EL2 and EL3
	   * and 1 otherwise; BWRT gives 4; TRST and BOND give 3; anything else, including null, gives
	   * 0.
	   */
	  private static final int checkDisplayType(StaticRoot inputStaticRoot) {
	    int rtnValue = 0;
	    String insCode = inputStaticRoot.xsGeneral.instrumentType;
	    if ("EQTY".equals(insCode)) {
	      rtnValue = 0;
	    }
	    else if ("WRNT".equals(insCode)) {
	      String stkType = inputStaticRoot.dbInfo.stockType;
	      if ((stkType.equals("EL1")) || (stkType.equals("EL2")) || 
	        (stkType.equals("EL3")))
	        rtnValue = 2;
	      else {
	        rtnValue = 1;
	      }
	    }
	    else if ("BWRT".equals(insCode))
	    {
	      rtnValue = 4;
	    }
	    else {
	      if ("TRST".equals(insCode))
	        return 3;
	      if ("BOND".equals(insCode)) {
	        return 3;
	      }
	    }
	    return rtnValue;
	  }

	  private void updateDisplayType()
	  {
	    // Acts only when the mode or mini state changed since the last run, so calls from
	    // updateStatic and setLayout cost nothing otherwise.
	    if ((this.lastDisplayType != this.displayType) || 
	      (this.lastIsMini != isMini()))
	    {
	      this.lastDisplayType = this.displayType;
	      this.lastIsMini = isMini();

	      // Everything is hidden first because the groups share labels such as the 52-week rows;
	      // hiding one group after showing another would hide the shared labels again.
	      resetDisplayType();
	      switch (this.displayType)
	      {
	      case 0:
	        // The mini view shows no mode group, and modes 2 and 4 have none either.
	        if (!isMini())
	          setEQTYVisable(true);
	        break;
	      case 1:
	        if (!isMini())
	          setWRNTVisable(true);
	        break;
	      case 3:
	        if (!isMini())
	          setTRSTVisable(true);
	        break;
	      case 2:
	      }
	      // Revalidation re-runs the layout so hidden rows release their space in the grid.
	      revalidate();
	    }
	  }

	  /**
	   * Hides all three groups; each setter catches its own errors.
	   */
	  private void resetDisplayType()
	  {
	    try
	    {
	      setEQTYVisable(false);
	      setWRNTVisable(false);
	      setTRSTVisable(false);
	    }
	    catch (Exception e)
	    {
	    }
	  }

	  /**
	   * Equity group: dividend, P/E, issued shares, market value, RSI, both moving averages and
	   * the 52-week rows.
	   */
	  private void setEQTYVisable(boolean ifVisable)
	  {
	    try
	    {
	      this.DivText.setVisible(ifVisable);
	      this.DivInfo.setVisible(ifVisable);
	      this.DivDateText.setVisible(ifVisable);
	      this.DivDateInfo.setVisible(ifVisable);

	      this.PEText.setVisible(ifVisable);
	      this.PEInfo.setVisible(ifVisable);

	      this.IssuedText.setVisible(ifVisable);
	      this.IssuedInfo.setVisible(ifVisable);

	      this.MktValueText.setVisible(ifVisable);
	      this.MktValueInfo.setVisible(ifVisable);

	      this.RSI9Text.setVisible(ifVisable);
	      this.RSI9Info.setVisible(ifVisable);

	      this.MA50Text.setVisible(ifVisable);
	      this.MA50Info.setVisible(ifVisable);

	      this.MA10Text.setVisible(ifVisable);
	      this.MA10Info.setVisible(ifVisable);

	      this.Wk52HiText.setVisible(ifVisable);
	      this.Wk52HiInfo.setVisible(ifVisable);
	      this.Wk52LoText.setVisible(ifVisable);
	      this.Wk52LoInfo.setVisible(ifVisable);
	    }
	    catch (Exception localException)
	    {
	    }
	  }

	  /**
	   * Warrant group: 52-week, parent, parent price, conversion, expiry, call/put, strike,
	   * gearing and premium rows.
	   */
	  private void setWRNTVisable(boolean ifVisable)
	  {
	    try
	    {
	      this.Wk52HiText.setVisible(ifVisable);
	      this.Wk52HiInfo.setVisible(ifVisable);
	      this.Wk52LoText.setVisible(ifVisable);
	      this.Wk52LoInfo.setVisible(ifVisable);

	      this.ParentText.setVisible(ifVisable);
	      this.ParentInfo.setVisible(ifVisable);
	      this.ParentPriceText.setVisible(ifVisable);
	      this.ParentPriceInfo.setVisible(ifVisable);
	      this.ConversionText.setVisible(ifVisable);
	      this.ConversionInfo.setVisible(ifVisable);
	      this.ExpiryText.setVisible(ifVisable);
	      this.ExpiryInfo.setVisible(ifVisable);
	      this.CallPutText.setVisible(ifVisable);
	      this.CallPutInfo.setVisible(ifVisable);
	      this.StrikeText.setVisible(ifVisable);
	      this.StrikeInfo.setVisible(ifVisable);
	      this.GearingText.setVisible(ifVisable);
	      this.GearingInfo.setVisible(ifVisable);
	      this.PremiumText.setVisible(ifVisable);
	      this.PremiumInfo.setVisible(ifVisable);
	    } catch (Exception localException) {
	    }
	  }

	  /**
	   * Trust group: 52-week, dividend, dividend date, P/E and issued share rows.
	   */
	  private void setTRSTVisable(boolean ifVisable) {
	    try {
	      this.Wk52HiText.setVisible(ifVisable);
	      this.Wk52HiInfo.setVisible(ifVisable);
	      this.Wk52LoText.setVisible(ifVisable);
	      this.Wk52LoInfo.setVisible(ifVisable);

	      this.DivText.setVisible(ifVisable);
	      this.DivInfo.setVisible(ifVisable);
	      this.DivDateText.setVisible(ifVisable);
	      this.DivDateInfo.setVisible(ifVisable);

	      this.PEText.setVisible(ifVisable);
	      this.PEInfo.setVisible(ifVisable);

	      this.IssuedText.setVisible(ifVisable);
	      this.IssuedInfo.setVisible(ifVisable);
	    }
	    catch (Exception e) {
	    }
	  }

	  // Grid layout that only lays out and measures the visible components.
	  public class VisableGridLayout extends GridLayout
	  {
	    public VisableGridLayout()
	    {
	    }

	    public VisableGridLayout(int rows, int cols)
	    {
	      super(rows, cols);
	    }
	    public VisableGridLayout(int rows, int cols, int hgap, int vgap) {
	      super(rows, cols, hgap, vgap);
	    }
	    /**
	     * Preferred size from visible children only: the widest and tallest preferred size times
	     * the cell count, plus gaps and insets. Example: rows 0, columns 2 and 21 visible labels
	     * give (21 + 1) / 2 = 11 rows.
	     */
	    @Override
	    public Dimension preferredLayoutSize(Container parent) {
	      synchronized (parent.getTreeLock()) {
	        int ncomponents = 0;
	        int nrows = getRows();
	        int ncols = getColumns();
	        int w = 0;
	        int h = 0;

	        for (Component c : parent.getComponents()) {
	          if (c.isVisible()) {
	            ncomponents++;
	            Dimension d = c.getPreferredSize();
	            if (w < d.width) {
	              w = d.width;
	            }
	            if (h < d.height) {
	              h = d.height;
	            }
	          }
	        }
	        Insets insets = parent.getInsets();
	        // A positive row count fixes the rows and derives the columns; otherwise the columns
	        // are fixed and the rows derived, both rounding up.
	        if (nrows > 0)
	          ncols = (ncomponents + nrows - 1) / nrows;
	        else {
	          nrows = (ncomponents + ncols - 1) / ncols;
	        }
	        return new Dimension(insets.left + insets.right + ncols * w + (
	          ncols - 1) * getHgap(), insets.top + insets.bottom + nrows * h + (
	          nrows - 1) * getVgap());
	      }
	    }

	    /**
	     * Same calculation as preferredLayoutSize, built from minimum sizes instead.
	     */
	    @Override
	    public Dimension minimumLayoutSize(Container parent)
	    {
	      synchronized (parent.getTreeLock()) {
	        int ncomponents = 0;
	        int nrows = getRows();
	        int ncols = getColumns();
	        int w = 0;
	        int h = 0;

	        for (Component c : parent.getComponents()) {
	          if (c.isVisible()) {
	            ncomponents++;
	            Dimension d = c.getMinimumSize();
	            if (w < d.width) w = d.width;
	            if (h < d.height) h = d.height;
	          }

	        }

	        Insets insets = parent.getInsets();
	        if (nrows > 0)
	          ncols = (ncomponents + nrows - 1) / nrows;
	        else {
	          nrows = (ncomponents + ncols - 1) / ncols;
	        }
	        return new Dimension(insets.left + insets.right + ncols * w + (ncols - 1) * 
	          getHgap(), insets.top + insets.bottom + nrows * h + (nrows - 1) * getVgap());
	      }
	    }
	    @Override
	    public void layoutContainer(Container parent) {
	      synchronized (parent.getTreeLock()) {
	        Insets insets = parent.getInsets();
	        int nrows = getRows();
	        int ncols = getColumns();
	        boolean ltr = parent.getComponentOrientation().isLeftToRight();
	        // Indexes of visible children in container order, so hidden children take no cell.
	        ArrayList visableComponents = new ArrayList();
	        int ncomponents = 0;
	        for (int x = 0; x < parent.getComponentCount();x++) {
	          if (parent.getComponent(x).isVisible()) {
	            ncomponents++;
	            visableComponents.add(Integer.valueOf(x));
	          }
	        }
	        // With no visible child nothing is placed, and hidden children keep whatever bounds
	        // they had.
	        if (ncomponents == 0) return;

	        if (nrows > 0)
	          ncols = (ncomponents + nrows - 1) / nrows;
	        else {
	          nrows = (ncomponents + ncols - 1) / ncols;
	        }

	        // Cells split the inner area evenly. Example: 200 pixels wide, no insets or gap and 2
	        // columns give 100 per cell.
	        int w = parent.getWidth() - (insets.left + insets.right);
	        int h = parent.getHeight() - (insets.top + insets.bottom);

	        w = (w - (ncols - 1) * getHgap()) / ncols;
	        h = (h - (nrows - 1) * getVgap()) / nrows;

	        if (ltr)
	          for (int c = 0; c < ncols; c++)
	            for (int r = 0; r < nrows; r++) {
	              // Fills row by row even though the loops run column first: with 2 columns the
	              // sixth visible child (index 5) lands at row 2, column 1.
	              int sequenceNo = r * ncols + c;
	              if (sequenceNo < ncomponents) {
	            	  Component m = parent.getComponent(((Integer)visableComponents.get(sequenceNo)).intValue());
	            	  m.setBounds(
	                        c * (w + getHgap()) + insets.left, 
	                        r * (h + getVgap()) + insets.top, w, h);
	              }
	            }
	        else {
	          // Right-to-left mirrors the x position from the right inset, keeping the same
	          // row-major order.
	          for (int c = 0; c < ncols; c++) {
	            for (int r = 0; r < nrows; r++) {
	              int sequenceNo = r * ncols + c;
	              if (sequenceNo < ncomponents) {
	                parent.getComponent(((Integer)visableComponents.get(sequenceNo)).intValue()).setBounds(
	                  parent.getWidth() - insets.right - w - c * (w + getHgap()), 
	                  r * (h + getVgap()) + insets.top, w, h);
	              }
	            }
	          }
	        }
	      }
	    }
	  }
   /**
    * Vertical style: a price header on top of a two-column caption/value grid that closes up
    * hidden rows; the constructor binds it to the creating frame.
    */
   final class DefaultLayoutHelper implements InfoPanelStyle {
	   private NewSty2MainFrame frame;

      private DefaultLayoutHelper() {
         frame = NewSty2MainFrame.this;
      }

      @Override
      public final void applyLayout() {
         // All three panels are cleared because the other styles put labels directly in MainPanel
         // and the header in jPanel1.
         this.frame.MainPanel.removeAll();
         this.frame.jPanel1.removeAll();
         this.frame.jPanel2.removeAll();
         this.frame.MainPanel.setLayout(new BorderLayout());
         this.frame.jPanel2.setOpaque(false);
         // The current price and the change are centred.
         this.frame.CurrentInfo.setHorizontalAlignment(SwingConstants.CENTER);
         this.frame.ChangeInfo.setHorizontalAlignment(SwingConstants.CENTER);
         // The change label gets the same sizes in all three styles.
         this.frame.ChangeInfo.setMaximumSize(new Dimension(31, 19));
         this.frame.ChangeInfo.setMinimumSize(new Dimension(31, 5));
         this.frame.ChangeInfo.setPreferredSize(new Dimension(31, 5));
         // Trade-only: a 2 × 2 header holding price, an empty spacer, change, and the refresh/time
         // stack; otherwise price above change.
         if (MultiWindowsControl.getInstance().isTradeOnly()) {
            this.frame.jPanel2.setLayout(new GridLayout(2, 2));
            this.frame.jPanel2.add(this.frame.CurrentInfo);
            this.frame.jPanel2.add(this.frame.jPanel4);
            this.frame.jPanel2.add(this.frame.ChangeInfo);
            this.frame.jPanel3.setLayout(new GridLayout(2, 1));
            // The refresh label and the update time are kept against the right edge.
            this.frame.RefreshButton.setHorizontalAlignment(SwingConstants.RIGHT);
            this.frame.jPanel3.add(this.frame.RefreshButton);
            this.frame.UpdateTimeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
            this.frame.jPanel3.add(this.frame.UpdateTimeInfo);
            this.frame.jPanel2.add(this.frame.jPanel3);
         } else {
            this.frame.jPanel2.setLayout(new GridLayout(2, 1));
            this.frame.jPanel2.add(this.frame.CurrentInfo);
            this.frame.jPanel2.add(this.frame.ChangeInfo);
         }

         this.frame.MainPanel.add(this.frame.jPanel2, "North");
         this.frame.jPanel1.setOpaque(false);
         // Two columns, rows as needed and 2 pixels between rows; hidden rows close up because
         // VisableGridLayout skips them.
         this.frame.jPanel1.setLayout(this.frame.new VisableGridLayout(0, 2, 0, 2));
         // Captions are aligned left and values right, so each row reads with the caption flush
         // left and the figure flush right.
         this.frame.HighText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.HighInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.LowText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.LowInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.OpenText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.OpenInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.PrevCloseText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.PrevCloseInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.FluctuationText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.FluctuationInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.VolText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.VolInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.TurnText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.TurnInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.SpreadText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.SpreadInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.LogText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.LogInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.AvgText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.AvgInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.TypeText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.TypeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.TradeStatusText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.TradeStatusInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.IEVText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.IEVInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.IEPText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.IEPInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.DivDateText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.DivDateInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.DivText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.DivInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.PEText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.PEInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.IssuedText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.IssuedInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.MktValueText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.MktValueInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.RSI9Text.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.RSI9Info.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.MA50Text.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.MA50Info.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.MA10Text.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.MA10Info.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.Wk52HiText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.Wk52HiInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.Wk52LoText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.Wk52LoInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.ParentText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.ParentInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.ParentPriceText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.ParentPriceInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.ConversionText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.ConversionInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.ExpiryText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.ExpiryInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.GearingText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.GearingInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.PremiumText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.PremiumInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.StrikeText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.StrikeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         this.frame.CallPutText.setHorizontalAlignment(SwingConstants.LEFT);
         this.frame.CallPutInfo.setHorizontalAlignment(SwingConstants.RIGHT);
         // The add order matters: applyColors counts labels in this order, so each caption lands
         // at an odd count.
         this.frame.jPanel1.add(this.frame.HighText);
         this.frame.jPanel1.add(this.frame.HighInfo);
         this.frame.jPanel1.add(this.frame.LowText);
         this.frame.jPanel1.add(this.frame.LowInfo);
         this.frame.jPanel1.add(this.frame.OpenText);
         this.frame.jPanel1.add(this.frame.OpenInfo);
         this.frame.jPanel1.add(this.frame.PrevCloseText);
         this.frame.jPanel1.add(this.frame.PrevCloseInfo);
         this.frame.jPanel1.add(this.frame.FluctuationText);
         this.frame.jPanel1.add(this.frame.FluctuationInfo);
         this.frame.jPanel1.add(this.frame.VolText);
         this.frame.jPanel1.add(this.frame.VolInfo);
         this.frame.jPanel1.add(this.frame.TurnText);
         this.frame.jPanel1.add(this.frame.TurnInfo);
         this.frame.jPanel1.add(this.frame.SpreadText);
         this.frame.jPanel1.add(this.frame.SpreadInfo);
         this.frame.jPanel1.add(this.frame.LogText);
         this.frame.jPanel1.add(this.frame.LogInfo);
         this.frame.jPanel1.add(this.frame.AvgText);
         this.frame.jPanel1.add(this.frame.AvgInfo);
         this.frame.jPanel1.add(this.frame.TypeText);
         this.frame.jPanel1.add(this.frame.TypeInfo);
         this.frame.jPanel1.add(this.frame.TradeStatusText);
         this.frame.jPanel1.add(this.frame.TradeStatusInfo);
         this.frame.jPanel1.add(this.frame.IEVText);
         this.frame.jPanel1.add(this.frame.IEVInfo);
         this.frame.jPanel1.add(this.frame.IEPText);
         this.frame.jPanel1.add(this.frame.IEPInfo);
         this.frame.jPanel1.add(this.frame.DivDateText);
         this.frame.jPanel1.add(this.frame.DivDateInfo);
         this.frame.jPanel1.add(this.frame.DivText);
         this.frame.jPanel1.add(this.frame.DivInfo);
         this.frame.jPanel1.add(this.frame.PEText);
         this.frame.jPanel1.add(this.frame.PEInfo);
         this.frame.jPanel1.add(this.frame.IssuedText);
         this.frame.jPanel1.add(this.frame.IssuedInfo);
         this.frame.jPanel1.add(this.frame.MktValueText);
         this.frame.jPanel1.add(this.frame.MktValueInfo);
         this.frame.jPanel1.add(this.frame.RSI9Text);
         this.frame.jPanel1.add(this.frame.RSI9Info);
         this.frame.jPanel1.add(this.frame.MA50Text);
         this.frame.jPanel1.add(this.frame.MA50Info);
         this.frame.jPanel1.add(this.frame.MA10Text);
         this.frame.jPanel1.add(this.frame.MA10Info);
         this.frame.jPanel1.add(this.frame.Wk52HiText);
         this.frame.jPanel1.add(this.frame.Wk52HiInfo);
         this.frame.jPanel1.add(this.frame.Wk52LoText);
         this.frame.jPanel1.add(this.frame.Wk52LoInfo);
         this.frame.jPanel1.add(this.frame.ParentText);
         this.frame.jPanel1.add(this.frame.ParentInfo);
         this.frame.jPanel1.add(this.frame.ParentPriceText);
         this.frame.jPanel1.add(this.frame.ParentPriceInfo);
         this.frame.jPanel1.add(this.frame.ConversionText);
         this.frame.jPanel1.add(this.frame.ConversionInfo);
         this.frame.jPanel1.add(this.frame.ExpiryText);
         this.frame.jPanel1.add(this.frame.ExpiryInfo);
         this.frame.jPanel1.add(this.frame.GearingText);
         this.frame.jPanel1.add(this.frame.GearingInfo);
         this.frame.jPanel1.add(this.frame.PremiumText);
         this.frame.jPanel1.add(this.frame.PremiumInfo);
         this.frame.jPanel1.add(this.frame.StrikeText);
         this.frame.jPanel1.add(this.frame.StrikeInfo);
         this.frame.jPanel1.add(this.frame.CallPutText);
         this.frame.jPanel1.add(this.frame.CallPutInfo);
         // MainPanel is already in the content pane, placed there by initComponents or a previous
         // style, so it is not re-added.
         this.frame.MainPanel.add(this.frame.jPanel1, "Center");
      }

      @Override
      public final void applyColors(Color color, Color color2) {
		  // Counts only JLabel children of the grid, in add order.
		  int labelCount = 0;
		  for(Component component : this.frame.jPanel1.getComponents()) {
			  if(component instanceof JLabel) {
				  JLabel label = (JLabel) component;
				  label.setForeground(color);
				  // every label in the left column gets the background colour
				  if(++labelCount % 2 == 1) {
					  label.setOpaque(true);
					  label.setBackground(color2);
				  } else {
					  label.setOpaque(false);
				  }
			  }
		  }
      }

      @Override
      public final int getRowCount() {
		  // Counts visible grid children; two make a row and the header adds two rows. Example: 20
		  // visible give 12.
		  int count = 0;
		  for(Component component : this.frame.jPanel1.getComponents()) {
			  if(component.isVisible()) {
				  ++count;
			  }
		  }
         int rows = count / 2 + 2;
         return rows;
      }

      @Override
      public final int getColumnCount() {
         // Minus twice the row count, so refreshFontSize subtracts 2 pixels per row from the
         // height; 12 rows give -24.
         return -1 * (this.getRowCount() << 1);
      }

      @Override
      public final String getSampleText() {
         // Language id 0 gets its own sample; every other id the English one.
         return LanguageControl.getLanguageID() == 0 ? "最近派息日期 :  12 輸入買賣盤時段" : "% Fluctuation : 123 999.99/99.9%";
      }

      @Override
      public final void refresh() {
         // Menu texts, captions from the MainFrame_ keys, and tooltips from the same keys with "
         // :" removed, so "High :" becomes "High".
         this.frame.MiniButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_MinVer"));
         this.frame.FullButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_FullVer"));
         this.frame.VerticalButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_VertVer"));
         this.frame.HighText.setText(LanguageControl.getLanguageString("MainFrame_High"));
         this.frame.LowText.setText(LanguageControl.getLanguageString("MainFrame_Low"));
         this.frame.VolText.setText(LanguageControl.getLanguageString("MainFrame_Volume"));
         this.frame.TurnText.setText(LanguageControl.getLanguageString("MainFrame_Turnover"));
         this.frame.OpenText.setText(LanguageControl.getLanguageString("MainFrame_Open"));
         this.frame.PrevCloseText.setText(LanguageControl.getLanguageString("MainFrame_Previous"));
         this.frame.FluctuationText.setText(LanguageControl.getLanguageString("MainFrame_Fluctuation"));
         this.frame.SpreadText.setText(LanguageControl.getLanguageString("MainFrame_Spread"));
         this.frame.LogText.setText(LanguageControl.getLanguageString("MainFrame_Lot"));
         this.frame.AvgText.setText(LanguageControl.getLanguageString("MainFrame_Average"));
         this.frame.TypeText.setText(LanguageControl.getLanguageString("MainFrame_Type"));
         this.frame.TradeStatusText.setText(LanguageControl.getLanguageString("MainFrame_Trade Status"));
         this.frame.IEVText.setText(LanguageControl.getLanguageString("MainFrame_IEV"));
         this.frame.IEPText.setText(LanguageControl.getLanguageString("MainFrame_IEP"));
         this.frame.DivText.setText(LanguageControl.getLanguageString("MainFrame_Div"));
         this.frame.DivDateText.setText(LanguageControl.getLanguageString("MainFrame_DivDate"));
         this.frame.PEText.setText(LanguageControl.getLanguageString("MainFrame_PE"));
         this.frame.IssuedText.setText(LanguageControl.getLanguageString("MainFrame_Issued_Share"));
         this.frame.MktValueText.setText(LanguageControl.getLanguageString("MainFrame_Market_Value"));
         this.frame.RSI9Text.setText(LanguageControl.getLanguageString("MainFrame_RSI9"));
         this.frame.MA50Text.setText(LanguageControl.getLanguageString("MainFrame_MA50"));
         this.frame.MA10Text.setText(LanguageControl.getLanguageString("MainFrame_MA10"));
         this.frame.Wk52HiText.setText(LanguageControl.getLanguageString("MainFrame_WK52_High"));
         this.frame.Wk52LoText.setText(LanguageControl.getLanguageString("MainFrame_WK52_Low"));
         this.frame.ParentText.setText(LanguageControl.getLanguageString("MainFrame_Parent_Stock"));
         this.frame.ParentPriceText.setText(LanguageControl.getLanguageString("MainFrame_Parent_Price"));
         this.frame.ConversionText.setText(LanguageControl.getLanguageString("MainFrame_Conversion"));
         this.frame.ExpiryText.setText(LanguageControl.getLanguageString("MainFrame_Expiry_Date"));
         this.frame.CallPutText.setText(LanguageControl.getLanguageString("MainFrame_CallPut"));
         this.frame.StrikeText.setText(LanguageControl.getLanguageString("MainFrame_Strike_Price"));
         this.frame.GearingText.setText(LanguageControl.getLanguageString("MainFrame_Gearing"));
         this.frame.PremiumText.setText(LanguageControl.getLanguageString("MainFrame_Premium"));
         this.frame.HighText.setToolTipText(LanguageControl.getLanguageString("MainFrame_High").replaceAll(" :", ""));
         this.frame.LowText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Low").replaceAll(" :", ""));
         this.frame.VolText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Volume").replaceAll(" :", ""));
         this.frame.TurnText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Turnover").replaceAll(" :", ""));
         this.frame.OpenText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Open").replaceAll(" :", ""));
         this.frame.PrevCloseText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Previous").replaceAll(" :", ""));
         this.frame.FluctuationText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Fluctuation").replaceAll(" :", ""));
         this.frame.SpreadText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Spread").replaceAll(" :", ""));
         this.frame.LogText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Lot").replaceAll(" :", ""));
         this.frame.AvgText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Average").replaceAll(" :", ""));
         this.frame.TypeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Type").replaceAll(" :", ""));
         this.frame.TradeStatusText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Trade Status").replaceAll(" :", ""));
         this.frame.IEVText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEV").replaceAll(" :", ""));
         this.frame.IEPText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEP").replaceAll(" :", ""));
         this.frame.DivText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Div").replaceAll(" :", ""));
         this.frame.DivDateText.setToolTipText(LanguageControl.getLanguageString("MainFrame_DivDate").replaceAll(" :", ""));
         this.frame.PEText.setToolTipText(LanguageControl.getLanguageString("MainFrame_PE").replaceAll(" :", ""));
         this.frame.IssuedText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Issued_Share").replaceAll(" :", ""));
         this.frame.MktValueText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Market_Value").replaceAll(" :", ""));
         this.frame.RSI9Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_RSI9").replaceAll(" :", ""));
         this.frame.MA50Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA50").replaceAll(" :", ""));
         this.frame.MA10Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA10").replaceAll(" :", ""));
         this.frame.Wk52HiText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_High").replaceAll(" :", ""));
         this.frame.Wk52LoText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_Low").replaceAll(" :", ""));
         this.frame.ParentText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Stock").replaceAll(" :", ""));
         this.frame.ParentPriceText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Price").replaceAll(" :", ""));
         this.frame.ConversionText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Conversion").replaceAll(" :", ""));
         this.frame.ExpiryText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Expiry_Date").replaceAll(" :", ""));
         this.frame.CallPutText.setToolTipText(LanguageControl.getLanguageString("MainFrame_CallPut").replaceAll(" :", ""));
         this.frame.StrikeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Strike_Price").replaceAll(" :", ""));
         this.frame.GearingText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Gearing").replaceAll(" :", ""));
         this.frame.PremiumText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Premium").replaceAll(" :", ""));
      }
   }
   /**
    * Full style: an eight-column GridBag with the price header in the top-left four by four cells,
    * four pairs beside it, then two pairs per row below.
    */
   final class DefaultLabelStyler implements InfoPanelStyle {
	   private NewSty2MainFrame frame;

	   private DefaultLabelStyler() {
		   frame = NewSty2MainFrame.this;
	   }
        @Override
        public final void applyLayout() {
            // jPanel2 is not cleared: removeAll takes it out of MainPanel, and its children move
            // when added elsewhere.
            frame.MainPanel.removeAll();
            frame.jPanel1.removeAll();

            // Main Info Panel
            frame.MainPanel.setLayout(new GridBagLayout());
            
            GridBagConstraints cont;
            
            // High
            frame.HighText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.HighInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Low
            frame.LowText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.LowInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Open
            frame.OpenText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.OpenInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Prev Close
            frame.PrevCloseText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.PrevCloseInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Fluctuation
            frame.FluctuationText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.FluctuationInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Vol
            frame.VolText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.VolInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Turn
            frame.TurnText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.TurnInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Spread
            frame.SpreadText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.SpreadInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // LOG
            frame.LogText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.LogInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // AVG
            frame.AvgText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.AvgInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Type
            frame.TypeText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.TypeInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Trade Status
            frame.TradeStatusText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.TradeStatusInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // IEV
            frame.IEVText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.IEVInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // IEP
            frame.IEPText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.IEPInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Div Date
            frame.DivDateText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.DivDateInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Div
            frame.DivText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.DivInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // P/E
            frame.PEText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.PEInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Shares
            frame.IssuedText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.IssuedInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Mkt Value
            frame.MktValueText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.MktValueInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // RSI 9
            frame.RSI9Text.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.RSI9Info.setHorizontalAlignment(SwingConstants.LEFT);
            
            // MA50
            frame.MA50Text.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.MA50Info.setHorizontalAlignment(SwingConstants.LEFT);
            
            // MA10
            frame.MA10Text.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.MA10Info.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Wk52 High
            frame.Wk52HiText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.Wk52HiInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Wk52 Low
            frame.Wk52LoText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.Wk52LoInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Parent
            frame.ParentText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ParentInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Parent Price
            frame.ParentPriceText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ParentPriceInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Conversion
            frame.ConversionText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ConversionInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Expiry
            frame.ExpiryText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.ExpiryInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Gearing
            frame.GearingText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.GearingInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Premium
            frame.PremiumText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.PremiumInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // Strike
            frame.StrikeText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.StrikeInfo.setHorizontalAlignment(SwingConstants.LEFT);

            // CallPut
            frame.CallPutText.setHorizontalAlignment(SwingConstants.RIGHT);
            frame.CallPutInfo.setHorizontalAlignment(SwingConstants.LEFT);
            
            // Every label spans two grid columns: captions at x 0 or 4, values at x 2 or 6; all
            // weights are 1 so cells share space evenly.
            frame.HighText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 0;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.HighText, cont);
            frame.HighInfo.setHorizontalAlignment(SwingConstants.LEFT);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 0;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.HighInfo, cont);
            frame.LowText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 1;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.LowText, cont);
            frame.LowInfo.setHorizontalAlignment(SwingConstants.LEFT);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 1;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.LowInfo, cont);
            frame.VolText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 2;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.VolText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 2;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.VolInfo, cont);
            frame.TurnText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 3;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TurnText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 3;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TurnInfo, cont);
            // From row 4 down, two pairs per row: left pair at x 0 and 2, right pair at x 4 and 6.
            frame.OpenText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.OpenText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.OpenInfo, cont);
            frame.PrevCloseText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PrevCloseText, cont);

            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 4;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PrevCloseInfo, cont);

            frame.AvgText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.AvgText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.AvgInfo, cont);

            frame.FluctuationText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.FluctuationText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 5;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.FluctuationInfo, cont);
            frame.IEPText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IEPText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IEPInfo, cont);
            frame.IEVText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IEVText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 6;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.IEVInfo, cont);
            frame.TypeText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TypeText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TypeInfo, cont);
            frame.TradeStatusText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TradeStatusText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 7;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.TradeStatusInfo, cont);
            frame.DivText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivInfo, cont);
            frame.DivDateText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivDateText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 8;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.DivDateInfo, cont);
            frame.PEText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PEText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PEInfo, cont);
            frame.IssuedText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.IssuedText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 9;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.IssuedInfo, cont);
            frame.MktValueText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MktValueText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MktValueInfo, cont);
            frame.RSI9Text.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.RSI9Text, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 10;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.RSI9Info, cont);
            frame.MA50Text.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA50Text, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA50Info, cont);
            frame.MA10Text.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA10Text, cont);

            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 11;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.MA10Info, cont);
            frame.Wk52HiText.setHorizontalAlignment(SwingConstants.RIGHT);

            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52HiText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52HiInfo, cont);
            frame.Wk52LoText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52LoText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 12;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.Wk52LoInfo, cont);
            frame.ParentText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ParentText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ParentInfo, cont);
            frame.ParentPriceText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ParentPriceText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 13;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.ParentPriceInfo, cont);
            frame.ConversionText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ConversionText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ConversionInfo, cont);
            frame.ExpiryText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ExpiryText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 14;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.ExpiryInfo, cont);
            frame.CallPutText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.CallPutText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.CallPutInfo, cont);
            frame.StrikeText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.StrikeText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 15;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;

            frame.MainPanel.add(frame.StrikeInfo, cont);
            frame.GearingText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.GearingText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.GearingInfo, cont);
            frame.PremiumText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PremiumText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 16;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.PremiumInfo, cont);
            // Spread and lot share the last row, 17.
            frame.SpreadText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.SpreadText, cont);
            cont = new GridBagConstraints();
            cont.gridx = 2;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.SpreadInfo, cont);
            frame.LogText.setHorizontalAlignment(SwingConstants.RIGHT);
            cont = new GridBagConstraints();
            cont.gridx = 4;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.LogText, cont);

            cont = new GridBagConstraints();
            cont.gridx = 6;
            cont.gridy = 17;
            cont.gridwidth = 2;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.LogInfo, cont);

            // current price / change panel in the top-left corner
            frame.jPanel1.setMaximumSize(new Dimension(70, 40));
            frame.jPanel1.setMinimumSize(new Dimension(50, 20));
            frame.jPanel1.setPreferredSize(new Dimension(70, 40));

            frame.jPanel1.setOpaque(false);
            frame.CurrentInfo.setHorizontalAlignment(SwingConstants.CENTER);
            frame.ChangeInfo.setHorizontalAlignment(SwingConstants.CENTER);
            frame.ChangeInfo.setMaximumSize(new Dimension(31, 19));
            frame.ChangeInfo.setMinimumSize(new Dimension(31, 5));
            frame.ChangeInfo.setPreferredSize(new Dimension(31, 5));
            if (MultiWindowsControl.getInstance().isTradeOnly()) {
                // trade-only mode also shows the refresh button and update time
                frame.jPanel1.setLayout(new GridLayout(2, 2));
                frame.jPanel1.add(frame.CurrentInfo);
                frame.jPanel1.add(frame.jPanel4);
                frame.jPanel1.add(frame.ChangeInfo);
                frame.jPanel3.setLayout(new GridLayout(2, 1));
                frame.RefreshButton.setHorizontalAlignment(SwingConstants.RIGHT);
                frame.jPanel3.add(frame.RefreshButton);
                frame.UpdateTimeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
                frame.jPanel3.add(frame.UpdateTimeInfo);
                frame.jPanel1.add(frame.jPanel3);
            } else {
                frame.jPanel1.setLayout(new GridLayout(2, 1));
                frame.jPanel1.add(frame.CurrentInfo);
                frame.jPanel1.add(frame.ChangeInfo);
            }
            // The header takes columns 0–3 and rows 0–3, next to the high, low, volume and
            // turnover rows.
            cont = new GridBagConstraints();
            cont.gridx = 0;
            cont.gridy = 0;
            cont.gridwidth = 4;
            cont.gridheight = 4;
            cont.fill = GridBagConstraints.BOTH;
            cont.weightx = 1.0;
            cont.weighty = 1.0;
            frame.MainPanel.add(frame.jPanel1, cont);
            // Re-adding MainPanel at the content pane centre keeps it in place whichever style ran
            // before.
            frame.getContentPane().add(frame.MainPanel, "Center");
        }

    @Override
    public final void applyColors(Color foreColor, Color backColor)
    {
      // Labels are taken in add order. Indexes 0–7 are the pairs beside the header in rows 0–3;
      // shading 2, 3, 6 and 7 stripes rows 1 and 3. From index 8 each row has four labels and the
      // flag flips at 8, 12, 16, so row 4 is plain, row 5 shaded, continuing the stripe.
      int count = 0;
      ArrayList list = new ArrayList();
      for (Component label : frame.MainPanel.getComponents())
        if ((label instanceof JLabel))
        {
          list.add((JLabel)label);
        }
      boolean flag = true;
      JLabel lbl;
      for (Iterator itor1 = list.iterator(); itor1.hasNext();)
      {
        lbl = (JLabel)itor1.next();
        lbl.setForeground(foreColor);
        // The first eight labels use a fixed pattern; after that the
        // background alternates every four labels.
        if (count<8)
          switch (count)
          {
            case 2:
            case 3:
            case 6:
            case 7:
              lbl.setOpaque(true);
              lbl.setBackground(backColor);
              break;

            default:
              lbl.setOpaque(false);
            }
        else
        {
          if ((count - 8) % 4 == 0)
            flag = !flag;
          if (flag)
          {
            lbl.setOpaque(true);
            lbl.setBackground(backColor);
          } else
          {
            lbl.setOpaque(false);
          }
        }
        count++;
      }

      list.clear();
    }

    @Override
    public final int getRowCount()
    {
      // Visible labels minus the eight beside the header, four per row below, plus four header
      // rows. Example: all 64 labels give (64 − 8) / 4 + 4 = 18, matching grid rows 0 to 17.
      int ii = 0;
      for (Component label : frame.MainPanel.getComponents())
        if (((label instanceof JLabel)) && (label.isVisible()))
          ii++;
      ii -= 8;
      ii = ii / 4 + 4;
      return ii;
    }

    @Override
    public final int getColumnCount()
    {
      // No margin: the fitted height is the frame height divided by the rows.
      return 0;
    }

    @Override
    public final String getSampleText()
    {
      return LanguageControl.getLanguageID() == 0 ? "PE/Div.Y : 999.99/99.9% 交易狀態 : 輸入買賣盤時段" : "Market Value : 12 999.99/99.9% % Fluctuation :  99/99/9999";
    }

    @Override
    public final void refresh()
    {
      // Captions use the short S_MainFrame_ keys while tooltips show the full MainFrame_ texts
      // with " :" removed.
      frame.MiniButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_MinVer"));
      frame.FullButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_FullVer"));
      frame.VerticalButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_VertVer"));
      frame.HighText.setText(LanguageControl.getLanguageString("S_MainFrame_High"));
      frame.LowText.setText(LanguageControl.getLanguageString("S_MainFrame_Low"));
      frame.VolText.setText(LanguageControl.getLanguageString("S_MainFrame_Volume"));
      frame.TurnText.setText(LanguageControl.getLanguageString("S_MainFrame_Turnover"));
      frame.OpenText.setText(LanguageControl.getLanguageString("S_MainFrame_Open"));
      frame.PrevCloseText.setText(LanguageControl.getLanguageString("S_MainFrame_Previous"));
      frame.FluctuationText.setText(LanguageControl.getLanguageString("S_MainFrame_Fluctuation"));
      frame.SpreadText.setText(LanguageControl.getLanguageString("S_MainFrame_Spread"));
      frame.LogText.setText(LanguageControl.getLanguageString("S_MainFrame_Lot"));
      frame.AvgText.setText(LanguageControl.getLanguageString("S_MainFrame_Average"));
      frame.TypeText.setText(LanguageControl.getLanguageString("S_MainFrame_Type"));
      frame.TradeStatusText.setText(LanguageControl.getLanguageString("S_MainFrame_Trade Status"));
      frame.IEVText.setText(LanguageControl.getLanguageString("S_MainFrame_IEV"));
      frame.IEPText.setText(LanguageControl.getLanguageString("S_MainFrame_IEP"));
      frame.DivText.setText(LanguageControl.getLanguageString("S_MainFrame_Div"));
      frame.DivDateText.setText(LanguageControl.getLanguageString("S_MainFrame_DivDate"));
      frame.PEText.setText(LanguageControl.getLanguageString("S_MainFrame_PE"));
      frame.IssuedText.setText(LanguageControl.getLanguageString("S_MainFrame_Issued_Share"));
      frame.MktValueText.setText(LanguageControl.getLanguageString("S_MainFrame_Market_Value"));
      frame.RSI9Text.setText(LanguageControl.getLanguageString("S_MainFrame_RSI9"));
      frame.MA50Text.setText(LanguageControl.getLanguageString("S_MainFrame_MA50"));
      frame.MA10Text.setText(LanguageControl.getLanguageString("S_MainFrame_MA10"));
      frame.Wk52HiText.setText(LanguageControl.getLanguageString("S_MainFrame_WK52_High"));
      frame.Wk52LoText.setText(LanguageControl.getLanguageString("S_MainFrame_WK52_Low"));
      frame.ParentText.setText(LanguageControl.getLanguageString("S_MainFrame_Parent_Stock"));
      frame.ParentPriceText.setText(LanguageControl.getLanguageString("S_MainFrame_Parent_Price"));
      frame.ConversionText.setText(LanguageControl.getLanguageString("S_MainFrame_Conversion"));
      frame.ExpiryText.setText(LanguageControl.getLanguageString("S_MainFrame_Expiry_Date"));
      frame.CallPutText.setText(LanguageControl.getLanguageString("S_MainFrame_CallPut"));
      frame.StrikeText.setText(LanguageControl.getLanguageString("S_MainFrame_Strike_Price"));
      frame.GearingText.setText(LanguageControl.getLanguageString("S_MainFrame_Gearing"));
      frame.PremiumText.setText(LanguageControl.getLanguageString("S_MainFrame_Premium"));

      frame.HighText.setToolTipText(LanguageControl.getLanguageString("MainFrame_High").replaceAll(" :", ""));
      frame.LowText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Low").replaceAll(" :", ""));
      frame.VolText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Volume").replaceAll(" :", ""));
      frame.TurnText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Turnover").replaceAll(" :", ""));
      frame.OpenText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Open").replaceAll(" :", ""));
      frame.PrevCloseText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Previous").replaceAll(" :", ""));
      frame.FluctuationText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Fluctuation").replaceAll(" :", ""));
      frame.SpreadText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Spread").replaceAll(" :", ""));
      frame.LogText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Lot").replaceAll(" :", ""));
      frame.AvgText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Average").replaceAll(" :", ""));
      frame.TypeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Type").replaceAll(" :", ""));
      frame.TradeStatusText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Trade Status").replaceAll(" :", ""));
      frame.IEVText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEV").replaceAll(" :", ""));
      frame.IEPText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEP").replaceAll(" :", ""));
      frame.DivText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Div").replaceAll(" :", ""));
      frame.DivDateText.setToolTipText(LanguageControl.getLanguageString("MainFrame_DivDate").replaceAll(" :", ""));
      frame.PEText.setToolTipText(LanguageControl.getLanguageString("MainFrame_PE").replaceAll(" :", ""));
      frame.IssuedText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Issued_Share").replaceAll(" :", ""));
      frame.MktValueText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Market_Value").replaceAll(" :", ""));
      frame.RSI9Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_RSI9").replaceAll(" :", ""));
      frame.MA50Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA50").replaceAll(" :", ""));
      frame.MA10Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA10").replaceAll(" :", ""));
      frame.Wk52HiText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_High").replaceAll(" :", ""));
      frame.Wk52LoText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_Low").replaceAll(" :", ""));
      frame.ParentText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Stock").replaceAll(" :", ""));
      frame.ParentPriceText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Price").replaceAll(" :", ""));
      frame.ConversionText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Conversion").replaceAll(" :", ""));
      frame.ExpiryText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Expiry_Date").replaceAll(" :", ""));
      frame.CallPutText.setToolTipText(LanguageControl.getLanguageString("MainFrame_CallPut").replaceAll(" :", ""));
      frame.StrikeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Strike_Price").replaceAll(" :", ""));
      frame.GearingText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Gearing").replaceAll(" :", ""));
      frame.PremiumText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Premium").replaceAll(" :", ""));
    }

    DefaultLabelStyler(byte accessMarker)
    {
      this();
    }
    }
  /**
   * The Info Panel Layout Implementation
   *
   * Binds to the enclosing frame instance at construction, so each instance restyles only the
   * frame that created it.
   */
  final class InfoPanelLayout
    implements InfoPanelStyle
  {
    private NewSty2MainFrame mainFrame;

    private InfoPanelLayout()
    {
      mainFrame = NewSty2MainFrame.this;
    }
        
        /**
         * Mini style: only high, low, volume, turnover, open, previous close, spread and lot are
         * placed; the removeAll calls leave every other label out of the panel.
         */
        public final void applyLayout() {
            MainPanel.removeAll();
            jPanel1.removeAll();
            
            MainPanel.setLayout(new GridBagLayout());
            
            GridBagConstraints constraints;
            HighText.setHorizontalAlignment(SwingConstants.RIGHT);
            HighInfo.setHorizontalAlignment(SwingConstants.LEFT);
            LowText.setHorizontalAlignment(SwingConstants.RIGHT);
            LowInfo.setHorizontalAlignment(SwingConstants.LEFT);
            OpenText.setHorizontalAlignment(SwingConstants.RIGHT);
            OpenInfo.setHorizontalAlignment(SwingConstants.LEFT);
            PrevCloseText.setHorizontalAlignment(SwingConstants.RIGHT);
            PrevCloseInfo.setHorizontalAlignment(SwingConstants.LEFT);
            FluctuationText.setHorizontalAlignment(SwingConstants.RIGHT);
            FluctuationInfo.setHorizontalAlignment(SwingConstants.LEFT);
            VolText.setHorizontalAlignment(SwingConstants.RIGHT);
            VolInfo.setHorizontalAlignment(SwingConstants.LEFT);
            TurnText.setHorizontalAlignment(SwingConstants.RIGHT);
            TurnInfo.setHorizontalAlignment(SwingConstants.LEFT);
            SpreadText.setHorizontalAlignment(SwingConstants.RIGHT);
            SpreadInfo.setHorizontalAlignment(SwingConstants.LEFT);
            LogText.setHorizontalAlignment(SwingConstants.RIGHT);
            LogInfo.setHorizontalAlignment(SwingConstants.LEFT);
            AvgText.setHorizontalAlignment(SwingConstants.RIGHT);
            AvgInfo.setHorizontalAlignment(SwingConstants.LEFT);
            TypeText.setHorizontalAlignment(SwingConstants.RIGHT);
            TypeInfo.setHorizontalAlignment(SwingConstants.LEFT);
            TradeStatusText.setHorizontalAlignment(SwingConstants.RIGHT);
            TradeStatusInfo.setHorizontalAlignment(SwingConstants.LEFT);
            IEVText.setHorizontalAlignment(SwingConstants.RIGHT);
            IEVInfo.setHorizontalAlignment(SwingConstants.LEFT);
            IEPText.setHorizontalAlignment(SwingConstants.RIGHT);
            IEPInfo.setHorizontalAlignment(SwingConstants.LEFT);
            DivDateText.setHorizontalAlignment(SwingConstants.RIGHT);
            DivDateInfo.setHorizontalAlignment(SwingConstants.LEFT);
            DivText.setHorizontalAlignment(SwingConstants.RIGHT);
            DivInfo.setHorizontalAlignment(SwingConstants.LEFT);
            PEText.setHorizontalAlignment(SwingConstants.RIGHT);
            PEInfo.setHorizontalAlignment(SwingConstants.LEFT);
            IssuedText.setHorizontalAlignment(SwingConstants.RIGHT);
            IssuedInfo.setHorizontalAlignment(SwingConstants.LEFT);
            MktValueText.setHorizontalAlignment(SwingConstants.RIGHT);
            MktValueInfo.setHorizontalAlignment(SwingConstants.LEFT);
            RSI9Text.setHorizontalAlignment(SwingConstants.RIGHT);
            RSI9Info.setHorizontalAlignment(SwingConstants.LEFT);
            MA50Text.setHorizontalAlignment(SwingConstants.RIGHT);
            MA50Info.setHorizontalAlignment(SwingConstants.LEFT);
            MA10Text.setHorizontalAlignment(SwingConstants.RIGHT);
            MA10Info.setHorizontalAlignment(SwingConstants.LEFT);
            Wk52HiText.setHorizontalAlignment(SwingConstants.RIGHT);
            Wk52HiInfo.setHorizontalAlignment(SwingConstants.LEFT);
            Wk52LoText.setHorizontalAlignment(SwingConstants.RIGHT);
            Wk52LoInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ParentText.setHorizontalAlignment(SwingConstants.RIGHT);
            ParentInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ParentPriceText.setHorizontalAlignment(SwingConstants.RIGHT);
            ParentPriceInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ConversionText.setHorizontalAlignment(SwingConstants.RIGHT);
            ConversionInfo.setHorizontalAlignment(SwingConstants.LEFT);
            ExpiryText.setHorizontalAlignment(SwingConstants.RIGHT);
            ExpiryInfo.setHorizontalAlignment(SwingConstants.LEFT);
            GearingText.setHorizontalAlignment(SwingConstants.RIGHT);
            GearingInfo.setHorizontalAlignment(SwingConstants.LEFT);
            PremiumText.setHorizontalAlignment(SwingConstants.RIGHT);
            PremiumInfo.setHorizontalAlignment(SwingConstants.LEFT);
            StrikeText.setHorizontalAlignment(SwingConstants.RIGHT);
            StrikeInfo.setHorizontalAlignment(SwingConstants.LEFT);
            CallPutText.setHorizontalAlignment(SwingConstants.RIGHT);
            CallPutInfo.setHorizontalAlignment(SwingConstants.LEFT);
        /*
         * Row 1
         */
        // Daily high label
            HighText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 0;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(HighText,constraints);

            // Daily high value
            HighInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 0;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(HighInfo,constraints);
            
        /*
         * Row 2
         */
            
            LowText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 1;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(LowText,constraints);
            
            LowInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 1;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(LowInfo,constraints);
            
        /*
         * Row 3
         */
            VolText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 2;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(VolText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 2;
            constraints.gridwidth=2;
            constraints.fill=GridBagConstraints.BOTH;
            constraints.weightx=1.0;
            constraints.weighty=1.0;
            MainPanel.add(VolInfo,constraints);
            
        /*
         * Row 4
         */

            TurnText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 3;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(TurnText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 3;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(TurnInfo,constraints);
        /*
         * Row 5
         */  
             OpenText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(OpenText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(OpenInfo,constraints);
            

            // PrevCloseText
             PrevCloseText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(PrevCloseText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 4;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(PrevCloseInfo,constraints);
        /*
         * Row 6
         */
            SpreadText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            // Spread and lot go at row 17; rows 5 to 16 hold nothing and take no height, so they
            // sit directly below row 4.
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(SpreadText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 2;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(SpreadInfo,constraints);
            

            // LogText
            LogText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
            constraints = new GridBagConstraints();
            constraints.gridx = 4;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(LogText,constraints);
            
            constraints = new GridBagConstraints();
            constraints.gridx = 6;
            constraints.gridy = 17;
            constraints.gridwidth = 2;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            MainPanel.add(LogInfo,constraints);
            
            jPanel1.setMaximumSize(new java.awt.Dimension(70, 40));
            jPanel1.setMinimumSize(new java.awt.Dimension(50, 20));
            jPanel1.setPreferredSize(new java.awt.Dimension(70, 40));
            jPanel1.setOpaque(false);
           
            CurrentInfo.setHorizontalAlignment(SwingConstants.CENTER);
            
            ChangeInfo.setHorizontalAlignment(SwingConstants.CENTER);
            ChangeInfo.setMaximumSize(new java.awt.Dimension(31, 19));
            ChangeInfo.setMinimumSize(new java.awt.Dimension(31, 5));
            ChangeInfo.setPreferredSize(new java.awt.Dimension(31, 5));
            MultiWindowsControl mw = MultiWindowsControl.getInstance();
            
            if(mw.isTradeOnly()) {
                // trade-only mode: also show the refresh button and update time
                jPanel1.setLayout(new GridLayout(2,2));
                jPanel1.add(CurrentInfo);
                jPanel1.add(jPanel4);
                jPanel1.add(ChangeInfo);
                
                jPanel3.setLayout(new GridLayout(2,1));
                RefreshButton.setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel3.add( RefreshButton);
                UpdateTimeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel3.add( UpdateTimeInfo);
                
                jPanel1.add(jPanel3);
            } else {

                jPanel1.setLayout(new GridLayout(2,1));
                jPanel1.add(CurrentInfo);
                jPanel1.add(ChangeInfo);
            }
            
            constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 4;
            constraints.gridheight = 4;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;

            MainPanel.add(jPanel1,constraints);
            
            getContentPane().add(MainPanel, BorderLayout.CENTER);
        }
        
        /**
         * Sixteen labels: the fixed pattern shades low and turnover, then open and previous close
         * (indexes 8–11) are plain and spread and lot (12–15) shaded.
         */
        public final void applyColors(Color forground,Color background) {
            int idx = 0;
            boolean is_background = true;
            Component[] components;
            ArrayList<JLabel> temp = new ArrayList<JLabel>();
            
            for(Component component : (components = MainPanel.getComponents())) {
                if(component instanceof JLabel) {
                    temp.add((JLabel)component);
                }
            }
            
            for(JLabel label : temp) {                
                label.setForeground(forground);
                
                if(idx < 8) {
                    switch(idx) {
                        case 2:
                        case 3:
                        case 6:
                        case 7:
                            label.setOpaque(true);
                            label.setBackground(background);
                            break;
                        default:
                            label.setOpaque(false);                        
                    }
                } else {
                    // background alternates every four labels
                    if((idx - 8)%4 == 0) {
                        is_background = !is_background;
                    }

                    if(is_background) {
                        label.setOpaque(true);
                        label.setBackground(background);
                    } else {
                        label.setOpaque(false);
                    }
                }
                
                idx++;
            }
            
            temp.clear();
        }
        
        /**
         * Six rows: four beside the header, the open row and the spread row.
         */
        public final int getRowCount() {
            return 6;
        }
        
        public final int getColumnCount() {
            return 0;
        }
        
        /**
         * The longest row this compact view must fit.
         */
        public final String getSampleText() {
            if(LanguageControl.getLanguageID()==0)
                return "+999.99/+999.9% 高 9999.9萬 123456";
            else
                return "+999.99/+999.9% Turnover : 9999.9M 12345";
        }
        
        public final void reset() {
            // nothing to reset for this layout
        }
        @Override
        public final void refresh() {
            // Same texts as the full style: short captions, full tooltips.
            MiniButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_MinVer"));
            FullButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_FullVer"));
            VerticalButtonMenuItem.setText(LanguageControl.getLanguageString("Menu_VertVer"));

            HighText.setText(LanguageControl.getLanguageString("S_MainFrame_High"));
            LowText.setText(LanguageControl.getLanguageString("S_MainFrame_Low"));
            VolText.setText(LanguageControl.getLanguageString("S_MainFrame_Volume"));
            TurnText.setText(LanguageControl.getLanguageString("S_MainFrame_Turnover"));
            OpenText.setText(LanguageControl.getLanguageString("S_MainFrame_Open"));
            PrevCloseText.setText(LanguageControl.getLanguageString("S_MainFrame_Previous"));
            FluctuationText.setText(LanguageControl.getLanguageString("S_MainFrame_Fluctuation"));
            SpreadText.setText(LanguageControl.getLanguageString("S_MainFrame_Spread"));
            LogText.setText(LanguageControl.getLanguageString("S_MainFrame_Lot"));
            AvgText.setText(LanguageControl.getLanguageString("S_MainFrame_Average"));
            TypeText.setText(LanguageControl.getLanguageString("S_MainFrame_Type"));
            TradeStatusText.setText(LanguageControl.getLanguageString("S_MainFrame_Trade Status"));
            IEVText.setText(LanguageControl.getLanguageString("S_MainFrame_IEV"));
            IEPText.setText(LanguageControl.getLanguageString("S_MainFrame_IEP"));
            DivText.setText(LanguageControl.getLanguageString("S_MainFrame_Div"));
            DivDateText.setText(LanguageControl.getLanguageString("S_MainFrame_DivDate"));
            PEText.setText(LanguageControl.getLanguageString("S_MainFrame_PE"));
            IssuedText.setText(LanguageControl.getLanguageString("S_MainFrame_Issued_Share"));
            MktValueText.setText(LanguageControl.getLanguageString("S_MainFrame_Market_Value"));
            RSI9Text.setText(LanguageControl.getLanguageString("S_MainFrame_RSI9"));
            MA50Text.setText(LanguageControl.getLanguageString("S_MainFrame_MA50"));
            MA10Text.setText(LanguageControl.getLanguageString("S_MainFrame_MA10"));
            Wk52HiText.setText(LanguageControl.getLanguageString("S_MainFrame_WK52_High"));
            Wk52LoText.setText(LanguageControl.getLanguageString("S_MainFrame_WK52_Low"));
            ParentText.setText(LanguageControl.getLanguageString("S_MainFrame_Parent_Stock"));
            ParentPriceText.setText(LanguageControl.getLanguageString("S_MainFrame_Parent_Price"));
            ConversionText.setText(LanguageControl.getLanguageString("S_MainFrame_Conversion"));
            ExpiryText.setText(LanguageControl.getLanguageString("S_MainFrame_Expiry_Date"));
            CallPutText.setText(LanguageControl.getLanguageString("S_MainFrame_CallPut"));
            StrikeText.setText(LanguageControl.getLanguageString("S_MainFrame_Strike_Price"));
            GearingText.setText(LanguageControl.getLanguageString("S_MainFrame_Gearing"));
            PremiumText.setText(LanguageControl.getLanguageString("S_MainFrame_Premium"));

            HighText.setToolTipText(LanguageControl.getLanguageString("MainFrame_High").replaceAll(" :", ""));
            LowText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Low").replaceAll(" :", ""));
            VolText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Volume").replaceAll(" :", ""));
            TurnText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Turnover").replaceAll(" :", ""));
            OpenText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Open").replaceAll(" :", ""));
            PrevCloseText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Previous").replaceAll(" :", ""));
            FluctuationText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Fluctuation").replaceAll(" :", ""));
            SpreadText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Spread").replaceAll(" :", ""));
            LogText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Lot").replaceAll(" :", ""));
            AvgText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Average").replaceAll(" :", ""));
            TypeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Type").replaceAll(" :", ""));
            TradeStatusText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Trade Status").replaceAll(" :", ""));
            IEVText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEV").replaceAll(" :", ""));
            IEPText.setToolTipText(LanguageControl.getLanguageString("MainFrame_IEP").replaceAll(" :", ""));
            DivText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Div").replaceAll(" :", ""));
            DivDateText.setToolTipText(LanguageControl.getLanguageString("MainFrame_DivDate").replaceAll(" :", ""));
            PEText.setToolTipText(LanguageControl.getLanguageString("MainFrame_PE").replaceAll(" :", ""));
            IssuedText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Issued_Share").replaceAll(" :", ""));
            MktValueText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Market_Value").replaceAll(" :", ""));
            RSI9Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_RSI9").replaceAll(" :", ""));
            MA50Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA50").replaceAll(" :", ""));
            MA10Text.setToolTipText(LanguageControl.getLanguageString("MainFrame_MA10").replaceAll(" :", ""));
            Wk52HiText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_High").replaceAll(" :", ""));
            Wk52LoText.setToolTipText(LanguageControl.getLanguageString("MainFrame_WK52_Low").replaceAll(" :", ""));
            ParentText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Stock").replaceAll(" :", ""));
            ParentPriceText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Parent_Price").replaceAll(" :", ""));
            ConversionText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Conversion").replaceAll(" :", ""));
            ExpiryText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Expiry_Date").replaceAll(" :", ""));
            CallPutText.setToolTipText(LanguageControl.getLanguageString("MainFrame_CallPut").replaceAll(" :", ""));
            StrikeText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Strike_Price").replaceAll(" :", ""));
            GearingText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Gearing").replaceAll(" :", ""));
            PremiumText.setToolTipText(LanguageControl.getLanguageString("MainFrame_Premium").replaceAll(" :", ""));
        }
    }
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Ids 1 and 2 pick the mini and vertical styles; any other id becomes 0 and the full style.
     * The matching menu item is selected and a fresh style object applied.
     */
    public void setLayoutId(int id) {
        switch (id) {
            case 1:
                layoutId = 1;
                MiniButtonMenuItem.setSelected(true);
                setLayout(new InfoPanelLayout());
                break;
            case 2:
                layoutId = 2;
                VerticalButtonMenuItem.setSelected(true);
                setLayout(new DefaultLayoutHelper());
                break;
            case 0:
            default:
                layoutId = 0;
                FullButtonMenuItem.setSelected(true);
                setLayout(new DefaultLabelStyler());
                break;
        }
    }

    /**
     * A private overload, distinct from Container.setLayout(LayoutManager). Order: place labels,
     * set texts, set visibility, colour (walks placed labels), fit the font (counts visible
     * labels), then the icon and values.
     */
    private void setLayout(InfoPanelStyle layout) {
        if (layout != null) {
            this.layout = layout;
            this.layout.applyLayout();
            this.layout.refresh();
            updateDisplayType();
            refreshColor();
            refreshFontSize(true);
            resizeImage();
            updateGUI();
        }
    }

    /**
     * Mini means layout id 1; updateDisplayType then shows no mode group.
     */
    @Override
    public boolean isMini() {
        if (layoutId == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clearing mini returns to the full style, not the vertical one.
     */
    @Override
    public void setMini(boolean mini) {
        FullButtonMenuItem.setSelected(!mini);
        MiniButtonMenuItem.setSelected(mini);
        VerticalButtonMenuItem.setSelected(false);
        setLayoutId(mini ? 1 : 0);
    }

    /**
     * Reloads palette colours first, then recolours price and change from them.
     */
    @Override
    public void refreshColor() {
        updateColor();
        calcColor();
    }

    /**
     * Sets the content background, direction colours, grid colours through the active style, and
     * the price flash colours, two steps darker for up and down.
     */
    private void updateColor() {
        this.getContentPane().setBackground(QuotePalette.paletteColor5);
        upColor = QuotePalette.paletteColor80;
        balColor = QuotePalette.paletteColor79;
        downColor = QuotePalette.paletteColor81;
        UpdateTimeInfo.setForeground(QuotePalette.paletteColor7);
        layout.applyColors(QuotePalette.paletteColor7, QuotePalette.paletteColor6);
        FluctuationInfo.setForeground(QuotePalette.paletteColor79);
        ParentInfo.setForeground(QuotePalette.paletteColor79);
        FlashController.setFlashComponent(CurrentInfo, QuotePalette.paletteColor5,
                QuotePalette.paletteColor80.darker().darker(),
                QuotePalette.paletteColor81.darker().darker());
    }

    /**
     * Compares without requiring positive prices, unlike refreshDynamicData: price 0 against
     * previous close 10 shows the down colour until the next data update.
     */
    private void calcColor() {
        if (nominal > prevClose) {
            nominalChangeColor = upColor;
        } else if (nominal < prevClose) {
            nominalChangeColor = downColor;
        } else {
            nominalChangeColor = balColor;
        }
        ChangeInfo.setForeground(nominalChangeColor);
        CurrentInfo.setForeground(nominalChangeColor);
    }

    private void setFlashable(boolean flashable) {

        // Flashing applies to the price label only.
        FlashController.setFlashable(CurrentInfo, flashable);
    }

    /**
     * Stores the flag used by number formats and fonts, relabels, refits the font because the
     * sample text depends on language, and redraws.
     */
    @Override
    public void setLanguage(int lang_flag) {
        this.lang_flag = lang_flag;
        layout.refresh();
        updateSuspendField();
        refreshFontSize(true);
        updateGUI();
    }

    /**
     * The arrow follows price minus previous close when a previous close exists; the refresh icon
     * is reset to its normal image as well.
     */
    private void resizeImage() {
        if (prevClose > 0) {
            resizeImage(nominal - prevClose);
        } else {
            resizeImage(0);
        }
        resizeRefreshImage(refresh01Img);
    }

    private void resizeRefreshImage(ImageIcon image) {
        if (image != null) {
            this.RefreshButton.setIcon(image);
        }
    }

    /**
     * The arrow is a tenth of the price label's width and 1.8 times the last font size, at least 3
     * high. Example: 150 wide and font 10 give 15 × 18. Zero change removes the icon.
     */
    private void resizeImage(float change) {
        if (change == 0) {
            CurrentInfo.setIcon(null);

            return;
        }
        ImageIcon imageIcon = null;

        final java.awt.Rectangle bounds = CurrentInfo.getBounds();
        int width;
        int height;

        width = (int) (bounds.width * 0.1);
        height = (int) Math.max(3, this.lastFontSize * 1.8);

        if (change > 0) {
            if (upImg != null) {
                imageIcon = ImageUtil.resizeImageCache(upImg, width, height);
            }
        } else if (change < 0) {
            if (downImg != null) {
                imageIcon = ImageUtil.resizeImageCache(downImg, width, height);
            }
        }
        // A missing image leaves the current icon in place.
        if (imageIcon != null) {
            this.CurrentInfo.setIcon(imageIcon);
        }
    }

    /**
     * Restores the layout id saved by getCustomLayoutSetting; the stored value must be an Integer.
     */
    @Override
    public void setCustomLayoutSetting(Map map) {
        if (map.containsKey("LayoutID")) {
            setLayoutId((Integer) map.get("LayoutID"));
        }
    }

    @Override
    public Map getCustomLayoutSetting() {
        // Saves only the layout id, under the same key setCustomLayoutSetting reads.
        final HashMap hashMap = new HashMap();
        hashMap.put("LayoutID", getLayoutId());
        return hashMap;
    }

    public void setTradeWin(boolean isTradeWin) {
        this.isTradeWin = isTradeWin;
    }
    /**
     * Creates all components and a first arrangement; the constructor then replaces that
     * arrangement with the active style. Captions come from the MultiWinText bundle and are later
     * replaced through LanguageControl.
     */
    private void initComponents() 
    {//GEN-BEGIN:initComponents
    	

        verPopupMenu = new javax.swing.JPopupMenu();
        FullButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        MiniButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        VerticalButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        verButtonGroup = new javax.swing.ButtonGroup();
        SuspendText = new javax.swing.JLabel();
        SuspendText.setVisible(false);
        MainPanel = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        CurrentInfo = new javax.swing.JLabel();
        jPanel4 = new javax.swing.JPanel();
        ChangeInfo = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        RefreshButton = new javax.swing.JLabel();
        UpdateTimeInfo = new javax.swing.JLabel();
        jPanel1 = new javax.swing.JPanel();
        HighText = new javax.swing.JLabel();
        HighInfo = new javax.swing.JLabel();
        LowText = new javax.swing.JLabel();
        LowInfo = new javax.swing.JLabel();
        OpenText = new javax.swing.JLabel();
        OpenInfo = new javax.swing.JLabel();
        PrevCloseText = new javax.swing.JLabel();
        PrevCloseInfo = new javax.swing.JLabel();
        FluctuationText = new javax.swing.JLabel();
        FluctuationInfo = new javax.swing.JLabel();
        VolText = new javax.swing.JLabel();
        VolInfo = new javax.swing.JLabel();
        TurnText = new javax.swing.JLabel();
        TurnInfo = new javax.swing.JLabel();
        SpreadText = new javax.swing.JLabel();
        SpreadInfo = new javax.swing.JLabel();
        LogText = new javax.swing.JLabel();
        LogInfo = new javax.swing.JLabel();
        AvgText = new javax.swing.JLabel();
        AvgInfo = new javax.swing.JLabel();
        TypeText = new javax.swing.JLabel();
        TypeInfo = new javax.swing.JLabel();
        TradeStatusText = new javax.swing.JLabel();
        TradeStatusInfo = new javax.swing.JLabel();
        IEVText = new javax.swing.JLabel();
        IEVInfo = new javax.swing.JLabel();
        IEPText = new javax.swing.JLabel();
        IEPInfo = new javax.swing.JLabel();
        DivDateText = new javax.swing.JLabel();
        DivDateInfo = new javax.swing.JLabel();
        DivText = new javax.swing.JLabel();
        DivInfo = new javax.swing.JLabel();
        PEText = new javax.swing.JLabel();
        PEInfo = new javax.swing.JLabel();
        IssuedText = new javax.swing.JLabel();
        IssuedInfo = new javax.swing.JLabel();
        MktValueText = new javax.swing.JLabel();
        MktValueInfo = new javax.swing.JLabel();
        RSI9Text = new javax.swing.JLabel();
        RSI9Info = new javax.swing.JLabel();
        MA50Text = new javax.swing.JLabel();
        MA50Info = new javax.swing.JLabel();
        MA10Text = new javax.swing.JLabel();
        MA10Info = new javax.swing.JLabel();
        Wk52HiText = new javax.swing.JLabel();
        Wk52HiInfo = new javax.swing.JLabel();
        Wk52LoText = new javax.swing.JLabel();
        Wk52LoInfo = new javax.swing.JLabel();
        ParentText = new javax.swing.JLabel();
        ParentInfo = new javax.swing.JLabel();
        ParentPriceText = new javax.swing.JLabel();
        ParentPriceInfo = new javax.swing.JLabel();
        ConversionText = new javax.swing.JLabel();
        ConversionInfo = new javax.swing.JLabel();
        ExpiryText = new javax.swing.JLabel();
        ExpiryInfo = new javax.swing.JLabel();
        GearingText = new javax.swing.JLabel();
        GearingInfo = new javax.swing.JLabel();
        PremiumText = new javax.swing.JLabel();
        PremiumInfo = new javax.swing.JLabel();
        StrikeText = new javax.swing.JLabel();
        StrikeInfo = new javax.swing.JLabel();
        CallPutText = new javax.swing.JLabel();
        CallPutInfo = new javax.swing.JLabel();

        // All three items join one group, so selecting one deselects the others.
        verButtonGroup.add(FullButtonMenuItem);
        VerticalButtonMenuItem.setSelected(true);
        ResourceBundle	bundle=	
        	java.util.ResourceBundle.getBundle("MultiWinText");
        FullButtonMenuItem.setText(	bundle.getString("Menu_FullVer")	);
        FullButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FullButtonMenuItemVerSelectorActionPerformed(evt);
            }
        });

        verPopupMenu.add(FullButtonMenuItem);

        verButtonGroup.add(MiniButtonMenuItem);
        MiniButtonMenuItem.setText(bundle.getString("Menu_MinVer"));
        MiniButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MiniButtonMenuItemVerSelectorActionPerformed(evt);
            }
        });

        verPopupMenu.add(MiniButtonMenuItem);

        verButtonGroup.add(VerticalButtonMenuItem);
        VerticalButtonMenuItem.setText(bundle.getString("Menu_VertVer"));
        VerticalButtonMenuItem.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                VerticalButtonMenuItemVerSelectorActionPerformed(evt);
            }
        });

        verPopupMenu.add(VerticalButtonMenuItem);

        setBackground(new java.awt.Color(255, 255, 255));
        SuspendText.setBackground(Color.red);
        SuspendText.setForeground(Color.white);
        SuspendText.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        SuspendText.setText(LanguageControl.getLanguageString("StockFrame_Suspend"));
        SuspendText.setOpaque(true);
        // The suspension banner sits at the top of the content pane and stays hidden until
        // updateSuspendField shows it.
        getContentPane().add(SuspendText, java.awt.BorderLayout.PAGE_START);

        // The layout menu opens from the main panel and both inner panels.
        MainPanel.setComponentPopupMenu(verPopupMenu);
        MainPanel.setOpaque(false);
        MainPanel.setLayout(new java.awt.BorderLayout());

        jPanel2.setComponentPopupMenu(verPopupMenu);
        jPanel2.setOpaque(false);
        jPanel2.setLayout(new java.awt.GridLayout(2, 2));

        // Initial font and colours only; setFontSize and the colour methods replace them.
        CurrentInfo.setFont(new java.awt.Font("Arial", 1, 16));
        CurrentInfo.setForeground(new java.awt.Color(0, 51, 255));
        CurrentInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        CurrentInfo.setText("0.00");
        jPanel2.add(CurrentInfo);

        jPanel4.setOpaque(false);
        jPanel2.add(jPanel4);

        ChangeInfo.setFont(new java.awt.Font("新細明體", 1, 12));
        ChangeInfo.setForeground(new java.awt.Color(51, 204, 0));
        ChangeInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ChangeInfo.setText("0.00 / 0.00");
        jPanel2.add(ChangeInfo);

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new java.awt.GridLayout(2, 1));

        RefreshButton.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The first icon is loaded directly from the class path; later swaps use the static
        // images.
        RefreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/refresh_1.gif")));
        // Clicking asks for a refresh; hovering swaps the icon.
        RefreshButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                RefreshButtonHandler(evt);
            }
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                RefreshButtonMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                RefreshButtonMouseExited(evt);
            }
        });

        jPanel3.add(RefreshButton);

        UpdateTimeInfo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        UpdateTimeInfo.setText("00:00:00");
        jPanel3.add(UpdateTimeInfo);

        jPanel2.add(jPanel3);

        MainPanel.add(jPanel2, java.awt.BorderLayout.NORTH);

        jPanel1.setComponentPopupMenu(verPopupMenu);
        jPanel1.setOpaque(false);
        // The first arrangement uses a plain GridLayout; the vertical style swaps it for
        // VisableGridLayout.
        jPanel1.setLayout(new java.awt.GridLayout(0, 2, 0, 1));

        HighText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        HighText.setText(bundle.getString("MainFrame_High"));
        jPanel1.add(HighText);

        HighInfo.setBackground(QuotePalette.paletteColor5);
        HighInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        HighInfo.setText("0.00");
        jPanel1.add(HighInfo);

        LowText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        LowText.setText(bundle.getString("MainFrame_Low"));
        jPanel1.add(LowText);

        LowInfo.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        LowInfo.setText("0.00");
        jPanel1.add(LowInfo);

        OpenText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        OpenText.setText(bundle.getString("MainFrame_Open"));
        jPanel1.add(OpenText);

        OpenInfo.setText("0");
        jPanel1.add(OpenInfo);

        PrevCloseText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        PrevCloseText.setText(bundle.getString("MainFrame_Previous"));
        jPanel1.add(PrevCloseText);

        PrevCloseInfo.setText("0");
        jPanel1.add(PrevCloseInfo);

        FluctuationText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        FluctuationText.setText(bundle.getString("MainFrame_Fluctuation"));
        jPanel1.add(FluctuationText);

        FluctuationInfo.setText("0");
        jPanel1.add(FluctuationInfo);

        VolText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        VolText.setText(bundle.getString("MainFrame_Volume"));
        jPanel1.add(VolText);

        VolInfo.setText("0");
        jPanel1.add(VolInfo);

        TurnText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        TurnText.setText(bundle.getString("MainFrame_Turnover"));
        jPanel1.add(TurnText);

        TurnInfo.setText("0");
        jPanel1.add(TurnInfo);

        SpreadText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        SpreadText.setText(bundle.getString("MainFrame_Spread"));
        jPanel1.add(SpreadText);

        SpreadInfo.setText("0");
        jPanel1.add(SpreadInfo);

        LogText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        LogText.setText(bundle.getString("MainFrame_Lot"));
        jPanel1.add(LogText);

        LogInfo.setText("0");
        jPanel1.add(LogInfo);

        AvgText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        AvgText.setText(bundle.getString("MainFrame_Average"));
        jPanel1.add(AvgText);

        AvgInfo.setText("0");
        jPanel1.add(AvgInfo);

        TypeText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        TypeText.setText(bundle.getString("MainFrame_Type"));
        jPanel1.add(TypeText);

        TypeInfo.setText("0");
        jPanel1.add(TypeInfo);

        TradeStatusText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        TradeStatusText.setText(bundle.getString("MainFrame_Trade Status"));
        jPanel1.add(TradeStatusText);

        TradeStatusInfo.setText("0");
        jPanel1.add(TradeStatusInfo);

        IEVText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        IEVText.setText(bundle.getString("MainFrame_IEV"));
        jPanel1.add(IEVText);

        IEVInfo.setText("0");
        jPanel1.add(IEVInfo);

        IEPText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        IEPText.setText(bundle.getString("MainFrame_IEP"));
        jPanel1.add(IEPText);

        IEPInfo.setText("0");
        jPanel1.add(IEPInfo);

        DivDateText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        DivDateText.setText(bundle.getString("MainFrame_DivDate"));
        jPanel1.add(DivDateText);

        DivDateInfo.setText("0");
        jPanel1.add(DivDateInfo);

        DivText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        DivText.setText(bundle.getString("MainFrame_Div"));
        jPanel1.add(DivText);

        DivInfo.setText("0");
        jPanel1.add(DivInfo);

        PEText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        PEText.setText(bundle.getString("MainFrame_PE"));
        jPanel1.add(PEText);

        PEInfo.setText("0");
        jPanel1.add(PEInfo);

        IssuedText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        IssuedText.setText(bundle.getString("MainFrame_Issued_Share"));
        jPanel1.add(IssuedText);

        IssuedInfo.setText("0");
        jPanel1.add(IssuedInfo);

        MktValueText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        MktValueText.setText(bundle.getString("MainFrame_Market_Value"));
        jPanel1.add(MktValueText);

        MktValueInfo.setText("0");
        jPanel1.add(MktValueInfo);

        RSI9Text.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        RSI9Text.setText(bundle.getString("MainFrame_RSI9"));
        jPanel1.add(RSI9Text);

        RSI9Info.setText("0");
        jPanel1.add(RSI9Info);

        MA50Text.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        MA50Text.setText(bundle.getString("MainFrame_MA50"));
        jPanel1.add(MA50Text);

        MA50Info.setText("0");
        jPanel1.add(MA50Info);

        MA10Text.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        MA10Text.setText(bundle.getString("MainFrame_MA10"));
        jPanel1.add(MA10Text);

        MA10Info.setText("0");
        jPanel1.add(MA10Info);

        Wk52HiText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        Wk52HiText.setText(bundle.getString("MainFrame_WK52_High"));
        jPanel1.add(Wk52HiText);

        Wk52HiInfo.setText("0");
        jPanel1.add(Wk52HiInfo);

        Wk52LoText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        Wk52LoText.setText(bundle.getString("MainFrame_WK52_Low"));
        jPanel1.add(Wk52LoText);

        Wk52LoInfo.setText("0");
        jPanel1.add(Wk52LoInfo);

        ParentText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        ParentText.setText(bundle.getString("MainFrame_Parent_Stock"));
        jPanel1.add(ParentText);

        ParentInfo.setText("0");
        // Clicking the parent value opens a window for that code.
        ParentInfo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ParentInfoMouseClicked(evt);
            }
        });

        jPanel1.add(ParentInfo);

        ParentPriceText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        ParentPriceText.setText(bundle.getString("MainFrame_Parent_Price"));
        jPanel1.add(ParentPriceText);

        ParentPriceInfo.setText("0");
        jPanel1.add(ParentPriceInfo);

        ConversionText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        ConversionText.setText(bundle.getString("MainFrame_Conversion"));
        jPanel1.add(ConversionText);

        ConversionInfo.setText("0");
        jPanel1.add(ConversionInfo);

        ExpiryText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        ExpiryText.setText(bundle.getString("MainFrame_Expiry_Date"));
        jPanel1.add(ExpiryText);

        ExpiryInfo.setText("0");
        jPanel1.add(ExpiryInfo);

        GearingText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        GearingText.setText(bundle.getString("MainFrame_Gearing"));
        jPanel1.add(GearingText);

        GearingInfo.setText("0");
        jPanel1.add(GearingInfo);

        PremiumText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        PremiumText.setText(bundle.getString("MainFrame_Premium"));
        jPanel1.add(PremiumText);

        PremiumInfo.setText("0");
        jPanel1.add(PremiumInfo);

        StrikeText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        StrikeText.setText(bundle.getString("MainFrame_Strike_Price"));
        jPanel1.add(StrikeText);

        StrikeInfo.setText("0");
        jPanel1.add(StrikeInfo);

        CallPutText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        CallPutText.setText(bundle.getString("MainFrame_CallPut"));
        jPanel1.add(CallPutText);

        CallPutInfo.setText("0");
        jPanel1.add(CallPutInfo);

        MainPanel.add(jPanel1, java.awt.BorderLayout.CENTER);

        getContentPane().add(MainPanel, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents

 /**
  * The label text is used as the code; any failure is ignored.
  */
 private void ParentInfoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ParentInfoMouseClicked
         try	{
            MultiWindowsControl.getInstance().createStockWindow(ParentInfo.getText());
         }
         catch	(Exception	e)
         {
         	
         }
     }//GEN-LAST:event_ParentInfoMouseClicked

 
    
   
    private	void	FullButtonMenuItemVerSelectorActionPerformed(
    			java.awt.event.ActionEvent evt) 
    {
       // Full layout; the vertical one is selected by default in initComponents.
       this.setLayoutId(0);
    }
    /**
     * Switches to the mini style.
     */
    private void MiniButtonMenuItemVerSelectorActionPerformed(
    			java.awt.event.ActionEvent evt) 
    {
    	this.setLayoutId(1);
    }
    /**
     * Switches to the vertical style.
     */
    private	void	VerticalButtonMenuItemVerSelectorActionPerformed(
    			java.awt.event.ActionEvent evt) 
    {
    	this.setLayoutId(2);
    }
  

    
    
    
    
    
	/**
	 * Only a trade window with a current stock asks MultiWindowsControl to request it again.
	 */
	private	void	RefreshButtonHandler(java.awt.event.MouseEvent evt) 
	{
		System.out.println(	"RefreshButtonHandler="	+	stockCode	+	","	+	isTradeWin	);
		if(	stockCode.length()	>	0	)
		{
			if(	    isTradeWin	)	{
				MultiWindowsControl.getInstance().		tradeWindowRequetsStock(	stockCode	)	;
			}
		}
	}
	/**
	 * Hovering shows the second refresh image; leaving restores the first.
	 */
	private	void	RefreshButtonMouseEntered(java.awt.event.MouseEvent evt) 
	{
    	resizeRefreshImage(	refresh02Img	);
	}
	private	void	RefreshButtonMouseExited(java.awt.event.MouseEvent evt) 
	{
    	resizeRefreshImage(	refresh01Img	);
	}
}
