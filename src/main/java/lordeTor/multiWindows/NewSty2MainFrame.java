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
import lordeTor.display.NumberFormatUtil;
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

public class NewSty2MainFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, 
			 CustomLayoutSettingInterface,FontSupport,MiniVersionSupport,MultiLanguageSupport,
			 DynamiRootReceiver,MultiWinSctyResReceiver,SmMapReceiver,SpreadTableReceiver,StaticRootReceiver
{
	private final DragControl dc=new DragControl(this);
	
	public NewSty2MainFrame(){
		super();

        this.getContentPane().addComponentListener(cl);
        
        lastFontSize = -1;        
        lastLangId = -1;
        // Redraw task: any exception from a field update is swallowed so the repaint and flash
        // re-enable below still happen.
        uiUpdate = new Runnable(){
            public final void run(){
                try
                {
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

                // Flashing stays off while the first values for a new stock are drawn, so
                // switching stock does not flash every field; it is re-enabled after that draw.
                if(isStockChanged) {
                    setFlashable(true);
                    isStockChanged = false;
                }
            
                MainPanel.repaint();
            }
        };
        // Minus one marks the cached values as unset so the first update always differs from them
        // and gets drawn.
        lastNominal = -1F;
        lastOpen = -1F;        
        lastPrevClose = -1F;        
        lastHigh = -1F;        
        lastLow = -1F;        
        lastStaticRoot = null;        
        displayType = MODE_EQTY;
        lastDisplayType = -1;
        lastIsMini = true;
        layout = new DefaultLayoutHelper();
        layoutId = LAYOUT_VERT;
        upColor = QuotePalette.priceUpColor;
        balColor = QuotePalette.priceUnchangedColor;
        downColor = QuotePalette.priceDownColor;
        nominalChangeColor = balColor;
        hiChangeColor = balColor;
        loChangeColor = balColor;
        lang_flag = 0;
        isTradeWin = false;

		initComponents();
		
		// register every JLabel field of this frame with the drag control
		try{
	        // Only fields declared exactly as JLabel are registered; panels, menu items and null
	        // fields are skipped.
	        Field fields[] = getClass().getDeclaredFields();
	        for(int i = 0;i < fields.length;i++)
	        {
	        	Field field = fields[i];
	            if(field.getType() != javax.swing.JLabel.class)
	                continue;
	            Object obj = field.get(this);
	            if(!(obj instanceof JLabel))
	                continue;
	            dc.putListener((JLabel)obj);
	        }
		} catch(Throwable _ex) {
            _ex.printStackTrace();
            // If reflection fails before any label is registered, at least the price and change
            // labels stay draggable.
            if(dc.getListenerCount() == 0)
            {
                dc.putListener(CurrentInfo);
                dc.putListener(ChangeInfo);
            }
		}
		
		// Layout, colours and font size depend on the components built by initComponents, so they
		// must follow it.
		layout.applyLayout();
		layout.refresh();
		refreshColor();
        setFlashable(false);
		refreshFontSize(true);
        this.setBounds(0, 0, 206, 500);
		this.setResizable(true);
		this.setVisible(true);
	}
	
	private DynamiRoot inputDynamicRoot =  new DynamiRoot();
	private MultiWinSctyRes inputMW = new MultiWinSctyRes();
	private StaticRoot inputStaticRoot = new StaticRoot();
    private int spreadCode=0;
    private SpreadCalculator calSpread=null;

    private SmMap smMap=null;
	
	private String stockCode = "";
	private float nominal = 0;
	private float prevClose = 0;
	private float high = 0;
	private float low = 0;
	private float open = 0;
	private long turnover = 0;
	private long volume = 0;
	private int lot = 0;
	private String marketCode = "";
	private String updateTime = "--";
	private long iev = 0;
	private float iep = 0;
	private String nominalChange = "";
	private boolean isStockChanged = true;
    private boolean isSuspend = false;
    private boolean isReceivedMW = false;
    
    /**
     * Bit masks passed to MultiWinSctyRes.isDataExist; DATA_TRADE is checked before a snapshot is
     * handed to a trade window, so every bit it carries must have been received.
     */
    private static final int DATA_MAINFRAME  =  0x1E42;
    private static final int DATA_ORDERFRAME =  0x000C;
    private static final int DATA_TRADE      =  0x1E4E;
	
	
	/**
	 * Returns the accumulated record only after at least one MultiWinSctyRes has arrived for the
	 * current stock and it holds every DATA_TRADE bit; otherwise null. Callers get the live
	 * instance, which later updates keep changing.
	 */
	public MultiWinSctyRes getMultiWinSctyResForTrade(){
	    if(isReceivedMW && inputMW.isDataExist(DATA_TRADE))
	        return inputMW;
        else
	        return null;
	}
	
    public void updateDynamic(DynamiRoot dynamiData) {
        inputDynamicRoot = dynamiData;
        refreshDynamicData();
    }
	
    /**
     * Merges the partial update into both the dynamic root and the accumulated record. Fields
     * whose bit is absent keep their earlier value, so a message carrying only time still shows
     * the last nominal price.
     */
    public void updateMultiWinSctyRes(MultiWinSctyRes data){
        update(inputDynamicRoot, data);
        update(inputMW,data);
        isReceivedMW = true;

        refreshDynamicData();
    }
	
	/**
	 * Copies only the sections flagged present in the source, so repeated partial messages build
	 * up one complete record. Code and requested items are always overwritten.
	 */
	private static void update(MultiWinSctyRes to, MultiWinSctyRes from){
	    to.setSctyCode(from.getSctyCode());
	    to.setSctyCodeStr(from.getSctyCodeString());
	    to.setRequestedItems(from.getRequestedItems());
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
	 * Same merge as above but limited to the sections DynamiRoot holds; the order and bid/ask
	 * sections (4, 8, 16, 32), the list (256) and the graph (8192) are not copied here.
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
	
    private final NumberFormat nf = NumberFormat.getNumberInstance();
	/**
	 * Recomputes every display value from the current dynamic and static roots, then schedules a
	 * repaint. It must run after updateStatic when the stock changes, since prevClose and the
	 * 52-week limits come from the static root.
	 */
	protected void refreshDynamicData() {
        final float oldNominal = nominal;
        // Nominal arrives as an integer scaled by 1000, so 12345 becomes 12.345.
        this.nominal=((float)inputDynamicRoot.xn.nominalPrice_d3)/1000F;
        this.high= inputDynamicRoot.xt.highestTradePrice;
        this.low= inputDynamicRoot.xt.lowestTradePrice;
        this.volume=inputDynamicRoot.xt.sharesTraded;
        this.turnover=inputDynamicRoot.xt.turnover;

        // An equal price counts as up, so an unchanged tick still flashes the up status.
        if(oldNominal>nominal) {
            FlashController.setFlashComponentStatus(CurrentInfo,
                    UpDownBackgroundFlashHandler1.STATUS_DOWN);
        }else{
            FlashController.setFlashComponentStatus(CurrentInfo,
                    UpDownBackgroundFlashHandler1.STATUS_UP);
        }

        final StringBuilder sb = new StringBuilder();
        // Only a rise gets a '+'; a fall relies on the sign that the formatted change already
        // carries, and an unchanged price shows a space.
        int sign = ' ';
        // A zero price or previous close means no data, so the colour stays neutral instead of
        // comparing against zero.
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

        // A new high is coloured only when it exceeds the stored 52-week high and both are
        // positive; a zero on either side stays neutral.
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
		// For example, nominal 10.5 against close 10 gives "+0.5 / +5.0%". Without both prices the
		// text is the placeholder "-- / --%".
		if(this.nominal > 0F && this.prevClose > 0F)
            this.nominalChange = sb.append((char)sign).append(nf.format(StockUtil.calDollarChange(this.nominal, this.prevClose))).append(" / ").append((char)sign).append(NumberFormatUtil.formatDecimal(StockUtil.calPercentChange(nominal, prevClose), 1)).append('%').toString();
		else
			this.nominalChange = "-- / --%";
        iev=inputDynamicRoot.iev;
        iep=inputDynamicRoot.iep;
		this.updateTime = PriceFormatter.formatTime(inputDynamicRoot.timeHHMMSS24);


        updateGUI();
    }

	


	public void notExist(
        String sctyCode) {
        reset();
	}
	
	/**
	 * Clears the display by applying an empty static root, which drops the stock code and triggers
	 * the stock-change reset, then redraws from the now-empty dynamic data.
	 */
	public void reset(){
        updateStatic(new StaticRoot());
        refreshDynamicData();
	}
	
	/**
	 * Stores the reference data. A new stock code discards the accumulated dynamic and trade data
	 * so values from the previous stock are not mixed in.
	 */
	public void updateStatic(StaticRoot inputData) {
		this.inputStaticRoot = inputData;
		this.prevClose = inputStaticRoot.xm.prevClosingPrice;
		this.open = inputStaticRoot.dbInfo.openPrice;
        this.spreadCode=inputStaticRoot.xsGeneral.spreadTableCode;
		this.lot = inputStaticRoot.xsGeneral.lotSize;
		this.marketCode = inputStaticRoot.xsGeneral.marketCode;
        final char c=inputStaticRoot.xsGeneral.suspensionFlag;
        this.isSuspend= c=='y' || c=='Y';
        
		// Comparing against the stored code catches every switch; the flags set here are cleared
		// in uiUpdate, which turns flashing back on once the first frame for the new stock is
		// drawn.
		if(!inputStaticRoot.xm.sctyCodeStr.equals(stockCode)){
			isStockChanged = true;
			stockCode = inputStaticRoot.xm.sctyCodeStr;
            isReceivedMW = false;
			inputDynamicRoot =  new DynamiRoot();
            inputMW = new MultiWinSctyRes();
            updateColor();
            setFlashable(false);
		}

        displayType=checkDisplayType(inputData);

		// Layout changes touch Swing components, so they run directly on the event thread or are
		// queued onto it.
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
    
    public  void setSpreadTable(SpMap spMap) {
        calSpread=new SpreadCalculator(spMap);
    }
    
	/**
	 * A single entry is ignored until a whole map has been set via setSmMap.
	 */
	public  void setSm(Sm sm) {
        if(smMap!=null)
            smMap.putSm(sm);
        updateGUI();
    }
    public  void setSmMap(SmMap sheetSm) {
        smMap=sheetSm;
        updateGUI();
    }
	
	/**
	 * Resizing recomputes the font from the new size without forcing the latest setting, then
	 * rescales the images.
	 */
	private ComponentListener cl = new ComponentAdapter(){
        public final void componentResized(ComponentEvent _evt){
            refreshFontSize(false);
            resizeImage();
        }
    };

    /**
     * Shared formatter that shows up to six decimals and drops trailing zeros.
     */
    private static final DecimalFormat df;
    static {                                                                          
        df = new DecimalFormat();
        df.setMaximumFractionDigits(6);
        df.setMinimumFractionDigits(0);
    }
    
    private int lastFontSize;    
    private int lastLangId;
    private final Runnable uiUpdate;
    private float lastNominal;
    private float lastOpen;
    private float lastPrevClose;
    private float lastHigh;
    private float lastLow;
    private StaticRoot lastStaticRoot;
    
    private static final int MODE_EQTY     = 0;
    private static final int MODE_WRNT     = 1;
    private static final int MODE_ELI      = 2;
    private static final int MODE_TRST     = 3;
    private static final int MODE_BWRT	   = 4;
    private int displayType;    
    private int lastDisplayType;
    private boolean lastIsMini;

    private static final int LAYOUT_FULL = 0;
    private static final int LAYOUT_MINI = 1;
    private static final int LAYOUT_VERT = 2;
    
    private interface InfoPanelStyle
    {
        public abstract void applyLayout();
        public abstract void applyColors(Color ka, Color kb);
        public abstract void refresh();
        public abstract int getRowCount();
        public abstract int getColumnCount();
        public abstract String getSampleText();
    }

    private static final ImageIcon upImg = ImageLoader.loadImage("/arrow-up.png");
    private static final ImageIcon downImg = ImageLoader.loadImage("/arrow-down.png");
    private static final ImageIcon refresh01Img = ImageLoader.loadImage("/icons/refresh_1.gif");
    private static final ImageIcon refresh02Img = ImageLoader.loadImage("/icons/refresh_2.gif");

    private static final String KEY_LAYOUT_ID = "LayoutID";
    private boolean isTradeWin;

	public void refreshFont()
    {
        updateSuspendField();
        refreshFontSize(true);
        updateGUI();
    }

    // picks the largest font whose sample text still fits the frame width
    private void refreshFontSize(boolean useLatestVersion)
    {
        double width = getWidth();
        // Row height is the frame height spread over the layout rows. The loop starts there and
        // shrinks until the sample text fits the width, stopping at 2 even if nothing fits.
        double height = (double)(getHeight() + layout.getColumnCount()) / (double)layout.getRowCount();
        String sample = layout.getSampleText();
        int fontHeight;
        for(fontHeight = (int)height; fontHeight > 1; fontHeight--)
        {
            FontMetrics fontMetrics = getFontMetrics(FontControl.getFont(lang_flag, fontHeight));
            int mesWidth = fontMetrics.stringWidth(sample);
            if((double)mesWidth <= width)
                break;
        }

        setFontSize(fontHeight, useLatestVersion);
    }
    
    private Color upColor, downColor, balColor;
    private Color nominalChangeColor;
    private Color hiChangeColor;
    private Color loChangeColor;
    private int lang_flag;
    private InfoPanelStyle layout;
    private int layoutId;
    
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
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private ButtonGroup verButtonGroup;
    private JPopupMenu verPopupMenu;
}
