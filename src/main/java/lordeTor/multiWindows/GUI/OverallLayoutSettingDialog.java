/*
 * Shows a dialog for choosing and previewing a multi-window screen layout and applying it through
 * an OverallLayoutControl. Preset layouts arrive from that control as XML text keyed by preset
 * name. Each preset that fits the screen gets a button, and clicking one previews it. User types 4
 * and 5 see scaled frame outlines drawn on an inner desktop; every other user type sees a picture
 * downloaded on a background thread. Four user-setting slots can be loaded, applied, or
 * overwritten with the live layout while isSavingSetting is set. The currentSettingKey field is
 * shared by the preview methods and the download task so that a late download cannot replace a
 * newer preview.
 */
package lordeTor.multiWindows.GUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import lordeTor.QuotePalette;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.util.ImageUtil;
import lordeTor.multiWindows.util.XMLObjectUtil;
import lordeTor.syncmon.SyncmonUtil;

/**
 * 多窗口圖文版整體版面設定
 * 
 */
public class OverallLayoutSettingDialog extends javax.swing.JDialog {
	
	/**
	 * Template for the preview picture address; PreviewPictureLoader replaces {NAME} with the
	 * preset key, and the system property layout.image.url overrides the whole template.
	 */
	public static final String LAYOUT_SETTING_IMAGE_URL = "https://quote.layouts.example/acc_management/assets/pic/tradequote_layout_setting/{NAME}.gif";
	
	// 窗口名字
	private static final String FRAME_MAINFRAME = "MAIN_FRAME";
	/**
	 * Parsed layout maps are keyed by these class-name strings and by MAIN_FRAME. The same strings
	 * are the keys of the two display-name maps and are matched against listOfFrame to choose
	 * which frames get preview boxes.
	 */
	private static final String FRAME_TOP_FRAME = "lordeTor.TopFrame"; // 二十大
	private static final String FRAME_STOCK_FRAME = "lordeTor.multiWindows.NewSty2StockFrame"; // 股票
	private static final String FRAME_CANDLE_I_FRAME = "lordeTor.multiWindows.CandleIFrame"; // 陰陽燭圖i
	private static final String FRAME_INDEX_CHART_FRAME = "lordeTor.IndexGraphicFrame"; // 恆指圖表
	private static final String FRAME_CEI_CHART_FRAME = "lordeTor.CEIGraphicFrame"; // 國指圖表
	private static final String FRAME_INDEX_FRAME = "lordeTor.NewIndexFrame"; // 指數
	private static final String FRAME_DISCLAIMER_FRAME = "lordeTor.DisclaimerFrame2"; // 免責聲明
	private static final String FRAME_TIME_FRAME = "lordeTor.TimeFrame"; // 時間
	private static final String FRAME_MON_LIST_FRAME = "lordeTor.monList.MonListFrame"; // 監察名單
	private static final String FRAME_TRADE_SYNMON_FRAME = "lordeTor.trade.TradeSynMonFrame";	// 同步監察
	private static final String FRAME_TRADE_SYNMON2_FRAME = "lordeTor.syncmon.SyncMonFrame2";	// 同步監察 2
	private static final String FRAME_STOCKALERT_MONLIST_FRAME = "lordeTor.StockAlertMonitorViewFrame"; // 到價監察名單
	private static final String FRAME_PRESET_ORDER_FRAME = "zennevio.bss.strade.frames.PresetOrderFrame"; // 預設買賣
	private static final String FRAME_ENTRY_FRAME = "zennevio.bss.strade.frames.EntryFrame"; // 買賣輸入
	private static final String FRAME_MSG_LOG_FRAME = "zennevio.bss.strade.frames.MessageLogFrame"; // 系統訊息
	private static final String FRAME_ORDER_MON_FRAME = "zennevio.bss.strade.frames.OrderMon"; // 股票買賣狀況
	private static final String FRAME_TRADE_MON_FRAME = "zennevio.bss.strade.frames.TradeMonFrame";	// 股票交易細節
	private static final String FRAME_ON_HAND_FRAME = "zennevio.bss.strade.frames.OnHandFrame"; // 持有股票
	private static final String FRAME_AC_FRAME = "zennevio.bss.strade.frames.ACFrame"; // 客戶資料
	private static final String FRAME_TO_STOCK_FREEINFO_FRAME = "lordeTor.tradeonly.StockFreeInfoFrame"; // 免費資訊
	private static final String FRAME_TO_INDEX_GRAPH_FRAME = "lordeTor.tradeonly.IndexGraphFrame"; // 指數圖表
	private static final String FRAME_TO_BOOKMARK_FRAME = "lordeTor.tradeonly.BookMarkFrame"; // 書籤
	private static final String FRAME_HSI_DIMING_FRAME = "torsatia.DimingFrame";	// 進取限價盤
	private static final String FRAME_HSI_MAIN_QUOTE_FRAME = "torsatia.MainQuoteFrame";				// 期指報價
	private static final String FRAME_FUTURE_TRADE_FRAME = "zennevio.bss.strade.frames.FutureTradeFrame"; // 期指交易細節
	private static final String FRAME_FUTURE_MON_FRAME = "zennevio.bss.strade.frames.FutureMon"; // 期指買賣狀況
	private static final String FRAME_ICON_BUTTTON_FRAME = "zennevio.bss.strade.frames.IconButtonFrame"; // 捷徑
	private static final String FRAME_FUTURE_PRICE_DEPTH_FRAME = "torsatia.PriceDepthFrame"; // 期指價格深度
	private static final String FRAME_FUTURE_TURBO_FRAME = "torsatia.TurboFrame"; // Turbo 交易
	private static final String FRAME_ADVS_FRAME = "lordeTor.AdvsFrame"; // 公司信息
	private static final String FRAME_AHSTOCK_FRAME = "lordeTor.ahstock.AHStockFrame"; // AH股
	private static final String FRAME_INDUSTRY_FRAME = "lordeTor.industry.IndustryFrame"; // 行業分類
	private static final String FRAME_BROKETRADE_FRAME = "lordeTor.broketrade.BrokerTradeFrame";	// 經紀監察

	// Setting 分別
	private static final String TYPE_BOUNDS = "Bounds";
	private static final String TYPE_VISIBLE = "Visible";
	private static final String TYPE_LAYOUTSETTING = "LayoutSetting";
	
	/**
	 * Class names of the frames the control handles; only frames listed here, apart from stock
	 * frames, get a box in the drawn preview.
	 */
	private List<String> listOfFrame = new ArrayList<String>();
	
	/**
	 * Key that Apply will use: a preset key from layoutSetting or one of the USERSETTING ids; null
	 * keeps Apply disabled in updateButtonStatus.
	 */
	private String layout = null;
	/**
	 * Preset key to serialized layout text, as given by the control. Keys are visited in sorted
	 * order when the buttons are built.
	 */
	private Map<String, String> layoutSetting = new TreeMap<String, String>();
	/**
	 * Chooses the preview style in setPreview(String): 4 and 5 draw frame outlines, any other
	 * value loads a picture.
	 */
	private int userType = 1; // 系統版本
	
	/**
	 * Handles the preset buttons built by initSetting, whose action command is the preset key.
	 * setPreview sets layout only when the key is found, so Apply stays disabled for an unknown
	 * key.
	 */
	private ActionListener layoutActionListener = new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			if(e.getSource() instanceof JButton) {
				setPreview(e.getActionCommand());
				ApplyButton.setEnabled(layout!=null);
			}
		}
	};
	
	// 用戶設定的Button
	public static final String USERSETTING_1 = "UserSetting1";
	public static final String USERSETTING_2 = "UserSetting2";
	public static final String USERSETTING_3 = "UserSetting3";
	public static final String USERSETTING_4 = "UserSetting4";
	
	/**
	 * Shared by the four slot buttons. In normal mode a filled slot is previewed and selected for
	 * Apply; in saving mode the click stores the live layout into that slot instead.
	 */
	private ActionListener userSettingActionListener = new ActionListener() {
		public final void actionPerformed(ActionEvent e) {
			if(e.getSource() instanceof JButton) {
				if(!isSavingSetting) {
					Map ls = olc.getUserSetting(e.getActionCommand());
					// An empty slot falls back to previewing the first preset. Because setPreview
					// skips a key that equals currentSettingKey, nothing is redrawn if that preset
					// is already shown.
					if(ls==null) {
						if(layoutSetting.size()>0){
							setPreview(layoutSetting.keySet().iterator().next());
						}
					} else {
						layout = e.getActionCommand();
						// Cleared so that a later click on a preset is not mistaken for a repeat
						// of the last preset and ignored.
						currentSettingKey = null;
						// The drawn preview rescales the bounds Rectangles in place, so it is
						// given the map parsed back from text rather than the map the control
						// returned.
						Map b = (Map)XMLObjectUtil.string2Object(XMLObjectUtil.object2String(ls));
						setPreview(b);
						ApplyButton.setEnabled(true);
					}
				} else {
					// Saving mode was entered through SaveButtonActionPerformed; the clicked slot
					// becomes the target, and the buttons return to normal mode afterwards.
					olc.saveUserSetting(e.getActionCommand());
					isSavingSetting = false;
					updateButtonStatus();
				}
			}
		}
	};
	
	private Frame mainFrame = null;
	private JDesktopPane desktop = null;
	private OverallLayoutControl olc;
		
	/**
	 * True while the user is picking a slot to save into. It changes what the slot buttons do,
	 * what Cancel does, and which buttons updateButtonStatus enables.
	 */
	private boolean isSavingSetting = false;
		
	/**
	 * Display names per frame class, Chinese and English; className2Name picks one map by language
	 * ID.
	 */
	private Map<String, String> frameChiName;
	private Map<String, String> frameEngName;
	
	/********************************************************************************/

	public OverallLayoutSettingDialog(OverallLayoutControl olc, boolean modal) {
		// Reuses the control's main frame, desktop, frame list, presets and user type.
		// initComponents must run before initSetting and setLanguage, because both of them fill
		// components it creates.
		super(olc.getMainFrame(), modal);
		this.mainFrame = olc.getMainFrame();
		this.desktop = olc.getDesktop();
		this.olc = olc;
		this.listOfFrame = olc.getHandleListOfFrame();
		this.layoutSetting = olc.getLayoutSetting();
		this.userType = olc.getUserType();
		initFrameNameMap();
		initComponents();
		this.UserSetting1Button.setActionCommand(USERSETTING_1);
		this.UserSetting2Button.setActionCommand(USERSETTING_2);
		this.UserSetting3Button.setActionCommand(USERSETTING_3);
		this.UserSetting4Button.setActionCommand(USERSETTING_4);
		this.UserSetting1Button.addActionListener(userSettingActionListener);
		this.UserSetting2Button.addActionListener(userSettingActionListener);
		this.UserSetting3Button.addActionListener(userSettingActionListener);
		this.UserSetting4Button.addActionListener(userSettingActionListener);
		initSetting();
		setLanguage();
		// The first preview is posted as a later event, after the constructor returns. The drawn
		// preview divides by the inner desktop's current size.
		SwingUtilities.invokeLater(new Runnable(){
			public final void run() {
				setPreview(layout);
			}
		});
		
		updateButtonStatus();		
	}
	
	/**
	 * Builds its own OverallLayoutControl from the desktop. The slot buttons keep the action
	 * commands set in initComponents, which match the USERSETTING constants.
	 */
	public OverallLayoutSettingDialog(Frame parent, JDesktopPane desktop, boolean modal) {
		super(parent, modal);
		this.mainFrame = parent;
		this.desktop = desktop;
		olc = new OverallLayoutControl(desktop);
		listOfFrame = olc.getHandleListOfFrame();
		layoutSetting = olc.getLayoutSetting();
		userType = olc.getUserType();
		this.initFrameNameMap();
		this.initComponents();
		this.UserSetting1Button.addActionListener(userSettingActionListener);
		this.UserSetting2Button.addActionListener(userSettingActionListener);
		this.UserSetting3Button.addActionListener(userSettingActionListener);
		this.UserSetting4Button.addActionListener(userSettingActionListener);
		initSetting();
		setLanguage();
		SwingUtilities.invokeLater(new Runnable(){
			public final void run() {
				setPreview(layout);
			}
		});
		
		updateButtonStatus();		
	}
	
	/**
	 * The Chinese and English maps hold the same keys. The two synchronized-monitor classes share
	 * one label, and RelatedNewsFrame is keyed by a literal class name rather than a constant.
	 */
	private void initFrameNameMap() {
		// 中文
		frameChiName = new HashMap<String,String>();
		frameChiName.put(FRAME_MAINFRAME, "主");
		frameChiName.put(FRAME_TOP_FRAME, "二十大");
		frameChiName.put(FRAME_CANDLE_I_FRAME, "陰陽燭圖");
		frameChiName.put(FRAME_INDEX_CHART_FRAME, "恆指圖表");
		frameChiName.put(FRAME_CEI_CHART_FRAME, "國指圖表");
		frameChiName.put(FRAME_INDEX_FRAME, "指數");
		frameChiName.put(FRAME_DISCLAIMER_FRAME, "免責聲明");
		frameChiName.put(FRAME_TIME_FRAME, "時間");
		frameChiName.put(FRAME_MON_LIST_FRAME, "同步監察/恆生成份股");
		frameChiName.put(FRAME_TRADE_SYNMON_FRAME, "同步監察/恆生成份股");
		frameChiName.put(FRAME_STOCK_FRAME, "股票");
		frameChiName.put("lordeTor.multiWindows.RelatedNewsFrame", "相關新聞");
		frameChiName.put(FRAME_STOCKALERT_MONLIST_FRAME, "到價監察");
		frameChiName.put(FRAME_ENTRY_FRAME, "買賣輸入");
		frameChiName.put(FRAME_MSG_LOG_FRAME, "系統信息");
		frameChiName.put(FRAME_ORDER_MON_FRAME, "股票買賣狀況");
		frameChiName.put(FRAME_TRADE_MON_FRAME, "股票交易細節");
		frameChiName.put(FRAME_ON_HAND_FRAME, "持有股票");
		frameChiName.put(FRAME_AC_FRAME, "客戶資料");
		frameChiName.put(FRAME_TO_STOCK_FREEINFO_FRAME, "免費資訊");
		frameChiName.put(FRAME_TO_INDEX_GRAPH_FRAME, "指數圖表");
		frameChiName.put(FRAME_TO_BOOKMARK_FRAME, "書籤");
		frameChiName.put(FRAME_HSI_DIMING_FRAME, "進取限價盤");
		frameChiName.put(FRAME_HSI_MAIN_QUOTE_FRAME, "期指報價");
		frameChiName.put(FRAME_FUTURE_TRADE_FRAME, "期指交易細節");
		frameChiName.put(FRAME_FUTURE_MON_FRAME, "期指買賣狀況");
		frameChiName.put(FRAME_FUTURE_PRICE_DEPTH_FRAME, "期指價格深度");
		frameChiName.put(FRAME_FUTURE_TURBO_FRAME, "Turbo 交易");
		frameChiName.put(FRAME_ICON_BUTTTON_FRAME, "捷徑");
		frameChiName.put(FRAME_ADVS_FRAME, "公司信息");
		frameChiName.put(FRAME_AHSTOCK_FRAME, "AH 股");
		frameChiName.put(FRAME_INDUSTRY_FRAME, "行業分類");
		frameChiName.put(FRAME_TRADE_SYNMON2_FRAME, "同步監察 2");
		frameChiName.put(FRAME_BROKETRADE_FRAME, "經紀監察");
		
		// 英文
		frameEngName = new HashMap<String,String>();
		frameEngName.put(FRAME_MAINFRAME, "Main");
		frameEngName.put(FRAME_TOP_FRAME, "Top20");
		frameEngName.put(FRAME_CANDLE_I_FRAME, "Candle Chart");
		frameEngName.put(FRAME_INDEX_CHART_FRAME, "IndexChart");
		frameEngName.put(FRAME_CEI_CHART_FRAME, "CEIChart");
		frameEngName.put(FRAME_INDEX_FRAME, "Index");
		frameEngName.put(FRAME_DISCLAIMER_FRAME, "Disclaimer");
		frameEngName.put(FRAME_TIME_FRAME, "Time");
		frameEngName.put(FRAME_MON_LIST_FRAME, "SynMon/MonList");
		frameEngName.put(FRAME_TRADE_SYNMON_FRAME, "SynMon/MonList");
		frameEngName.put(FRAME_STOCK_FRAME, "Stock");
		frameEngName.put("lordeTor.multiWindows.RelatedNewsFrame", "Related News");
		frameEngName.put(FRAME_STOCKALERT_MONLIST_FRAME, "Stock Alert MonList");
		frameEngName.put(FRAME_ENTRY_FRAME, "Order Entry");
		frameEngName.put(FRAME_MSG_LOG_FRAME, "System Message");
		frameEngName.put(FRAME_ORDER_MON_FRAME, "Order MonList");
		frameEngName.put(FRAME_TRADE_MON_FRAME, "Trade MonList");
		frameEngName.put(FRAME_ON_HAND_FRAME, "Portfolio");
		frameEngName.put(FRAME_AC_FRAME, "A/C Inf");
		frameEngName.put(FRAME_TO_STOCK_FREEINFO_FRAME, "Free Info");
		frameEngName.put(FRAME_TO_INDEX_GRAPH_FRAME, "IndexChart");
		frameEngName.put(FRAME_TO_BOOKMARK_FRAME, "BookMark");
		frameEngName.put(FRAME_HSI_DIMING_FRAME, "Active Limit Order");
		frameEngName.put(FRAME_HSI_MAIN_QUOTE_FRAME, "Futures Quotation");
		frameEngName.put(FRAME_FUTURE_TRADE_FRAME, "Futures Trade Monitor");
		frameEngName.put(FRAME_FUTURE_MON_FRAME, "Futures Order Monitor");
		frameEngName.put(FRAME_FUTURE_PRICE_DEPTH_FRAME, "Futures Price Depth");
		frameEngName.put(FRAME_FUTURE_TURBO_FRAME, "Turbo Trade");
		frameEngName.put(FRAME_ICON_BUTTTON_FRAME, "Short Cut");
		frameEngName.put(FRAME_ADVS_FRAME, "Company Inf.");
		frameEngName.put(FRAME_AHSTOCK_FRAME, "AH");
		frameEngName.put(FRAME_INDUSTRY_FRAME, "Industry Category");
		frameEngName.put(FRAME_TRADE_SYNMON2_FRAME, "Sync. Monitor 2" );
		frameEngName.put(FRAME_BROKETRADE_FRAME, "Broker Mon");
	}

	/**
	 * Builds one button per preset whose text parses, that has main-frame bounds, and whose main
	 * frame fits the screen. The first such preset becomes the default layout. Presets with no
	 * mapping info are numbered in order; for example, the second unmapped preset gets "Layout -
	 * 2" and the button name "2".
	 */
	private void initSetting() {
		int count = 1;
		for(String key:layoutSetting.keySet()) {
			Map<String,Map<String,Object>> la = (Map<String,Map<String,Object>>)XMLObjectUtil.string2Object(layoutSetting.get(key));
			
			if(la!=null) {
				Rectangle mainFrameSize = getMainFrameSize(la);
				
				if(mainFrameSize!=null) {
					Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
					
					// Skips presets designed for screens larger than this one, allowing a 10%
					// margin.
					if(isReasonable(d, mainFrameSize)) {
						String resolutionString = getLayoutResolutionString(mainFrameSize);
						
						if(resolutionString!=null) {
							if(layout==null) {
								layout = key;
							}
							
							LayoutSettingInfo i = OverallLayoutSettingMapping.getLayoutSettingInfo(key);
							
							JButton b;
							String name;
							
							if(i==null) {
								b = new JButton("<html><center>" + (LanguageControl.getLanguageID()==1?"Layout - ":"式樣 - ") + count++ + "<br/>" + resolutionString + "</center></html>");
								// count was already post-incremented on the line above, so
								// subtracting one gives the number shown in the label.
								name = Integer.toString(count-1);
							} else {
								b = new JButton("<html><center>" + (LanguageControl.getLanguageID()==1?i.name:i.name) + "<br/>" + i.resolutionName + "</center></html>");
								name = (LanguageControl.getLanguageID()==1?i.name:i.name);
							}
							
							b.setName(name);
							// The preset key travels as the action command, and
							// layoutActionListener passes it on to setPreview.
							b.setActionCommand(key);
							b.addActionListener(layoutActionListener);
							
							SettingPanel.add(b);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Allows up to 10% beyond the screen on each axis. For example, on a 1280x1024 screen a
	 * 1400x1050 main frame passes, because 1400 ≤ 1408 and 1050 ≤ 1126.4, but a 1600-wide frame
	 * fails.
	 */
	public static boolean isReasonable(Dimension s, Rectangle frameSize) {
		
		System.out.println("frameSize=" + frameSize.width + "," + frameSize.height);
		System.out.println("screenSizeDimension=" + s.width + "," + s.height);
		if((frameSize.width <= (s.width * 1.1)) &&
			(frameSize.height <= (s.height * 1.1)))
			return true;
		else
			return false;
	}
	
	/**
	 * Any exception, such as a missing MAIN_FRAME entry or a Bounds value of another type, yields
	 * null, and initSetting then skips the preset.
	 */
	public static Rectangle getMainFrameSize(Map<String, Map<String, Object>> la) {
		try {
			Map<String, Object> mainFrame = la.get(FRAME_MAINFRAME);
			Rectangle r =  (Rectangle)mainFrame.get(TYPE_BOUNDS);
			return r;
		} catch(Exception e) {
			return null;
		}
	}

	/**
	 * The width and height are truncated to int; for example, 1024.0 by 768.0 becomes
	 * "(1024x768)".
	 */
	private String getLayoutResolutionString(Rectangle r) {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append('(');
			sb.append((int)r.getWidth());
			sb.append("x");
			sb.append((int)r.getHeight());
			sb.append(')');
			return sb.toString();
		} catch(Exception e) {
			return null;
		}
	}
	
	/**
	 * Language ID 1 selects the English names and any other ID selects Chinese. An unmapped class
	 * is printed and falls back to its simple name.
	 */
	private String className2Name(String className) {
		String name;
		
		if(LanguageControl.getLanguageID()==1) {
			name = frameEngName.get(className);
		} else {
			name = frameChiName.get(className);
		}
		
		if(name==null) {
			// 未定義的
			System.out.println(className);
			return getSimpleName(className);
		}
		
		return name;
	}

	/**
	 * Returns the text after the last dot, so "a.b.FooFrame" gives "FooFrame". A name without a
	 * dot gives the empty string.
	 */
	public static String getSimpleName(String className) {
		int pos = className.lastIndexOf(".");
		if(pos>=0) {
			return className.substring(pos+1);
		} else {
			return "";
		}
	}

	// Preview 用
	
	private JInternalFrame createClassFrame(String className) {
		// Boxes built here always start at (30,10) with size 150x110, whatever the layout stores.
		JInternalFrame jIFrame = new JInternalFrame();
		jIFrame.setTitle(className2Name(className));
		jIFrame.setName(className);
		jIFrame.setVisible(true);
		jIFrame.setBounds(30,10,150,110);
		jDesktopPane1.add(jIFrame, JLayeredPane.DEFAULT_LAYER);
		
		initPreviewFrame(jIFrame);
		
		return jIFrame;
	}
	
	private void initPreviewFrame(JInternalFrame iframe) {
		//内部窗口的顶部和底部工具条
		BasicInternalFrameUI _ui = (BasicInternalFrameUI)iframe.getUI();
	  _ui.setNorthPane(null);
	  // 使用简单的边框
	  iframe.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82, 1));
	  iframe.setLayout(new BorderLayout());
		JLabel jlabel = new JLabel();
		jlabel.setText(iframe.getTitle());
		jlabel.setVerticalAlignment(SwingConstants.TOP);
		iframe.add(jlabel, BorderLayout.NORTH);
	  
	  iframe.setOpaque(true);
	}
	
	/**
	 * Preview box with no title bar and a thin border; the label at the top carries the title
	 * text.
	 */
	class PreviewJInternalFrame extends JInternalFrame {
		private JLabel titleLabel;
		public PreviewJInternalFrame() {
		  //内部窗口的顶部和底部工具条
			BasicInternalFrameUI _ui = (BasicInternalFrameUI)getUI();
		  _ui.setNorthPane(null);
		  
		  /* 使用简单的边框  */
		  setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82, 1));
		  setLayout(new BorderLayout());
			titleLabel = new JLabel();
			titleLabel.setVerticalAlignment(SwingConstants.TOP);
			add(titleLabel, BorderLayout.NORTH);
			
			setOpaque(true);
		}
		
		/**
		 * Keeps the top label in step with the frame title, since the title bar is not displayed.
		 */
		public void setTitle(String title) {
			super.setTitle(title);
			titleLabel.setText(title);
		}
	}
	
	private JFrame getMainFrame() {
		if(mainFrame!=null && mainFrame instanceof JFrame) {
			return (JFrame)mainFrame;
		} 
		return null;
	}
	
	private JDesktopPane getDesktop() {
		return desktop;
	}
	
	private void _clearPreviewDesktop() {
		_clearPreviewDesktop(jDesktopPane1);
	}
	
	/**
	 * getAllFrames returns an array, so frames can be removed from the desktop while the loop
	 * walks it. Each frame is hidden, removed and disposed.
	 */
	public static void _clearPreviewDesktop(JDesktopPane d) {		
		JInternalFrame[] jInternalFrames = d.getAllFrames();
		
		for(JInternalFrame j:jInternalFrames) {
			j.setVisible(false);
			d.remove(j);
			j.dispose();
		}
	}
	
	/**
	 * Draws the layout scaled to the inner desktop. Each bounds value is multiplied by desktop
	 * size over main-frame size. For example, a 400x300 desktop and a 1280x1024 main frame give
	 * ratios of 0.3125 and about 0.293, so a frame at (640,0,640,512) becomes (200,0,200,150).
	 */
	private void setPreview(Map<String,Map<String,Object>> layoutSetting) {
		_clearPreviewDesktop();
		
		if(layoutSetting!=null) {
			
			StringBuilder sb = new StringBuilder();
			JDesktopPane mainDesktop = jDesktopPane1;
			Map<String,Object> mainFrame = layoutSetting.get(FRAME_MAINFRAME);
			Rectangle r =  (Rectangle)mainFrame.get(TYPE_BOUNDS);
			sb.append("Resolution : Width = ");
			sb.append(r.getWidth());
			sb.append(", Height = ");
			sb.append(r.getHeight());
			sb.append('\n');
			
			// The label shows the main frame size with fractions dropped, for example "1280x1024".
			ResolutionInfo.setText((int)r.getWidth() + "x" + (int)r.getHeight());
			
			int stockCount = 0;
			
			double ratiox = mainDesktop.getWidth() / r.getWidth();
			double ratioy = mainDesktop.getHeight() / r.getHeight();
			
			for(String className:layoutSetting.keySet()) {
				// Stock windows are matched by prefix, so several stock entries with different key
				// suffixes each get their own box and are counted.
				if(className.startsWith(FRAME_STOCK_FRAME)) {
					// 股票窗口
					Map<String, Object> frameProperty = layoutSetting.get(className);
					
					Boolean v = (Boolean)frameProperty.get("Visible");
					
					// An entry without a Visible flag counts as visible.
					if(v==null) {
						v = Boolean.TRUE;
					}
					
					if(v) {
						stockCount++;
						PreviewJInternalFrame newFrame = new PreviewJInternalFrame();
						newFrame.setName(FRAME_STOCK_FRAME);
						mainDesktop.add(newFrame,JLayeredPane.DEFAULT_LAYER);
						
						Object stockCode = frameProperty.get("StockCode");
						String stock_code = null;
						
						// A stock code may be stored as an Integer or a String; any other type
						// gives a title without a code.
						if(stockCode instanceof Integer) {
							stock_code = ((Integer)stockCode).toString();
						} else if(stockCode instanceof String) {
							stock_code = (String)stockCode;
						}
						
						if(stock_code==null) {
							newFrame.setTitle(LanguageControl.getLanguageID()==1?"Stock":"股票");
						} else {
							newFrame.setTitle(LanguageControl.getLanguageID()==1?"Stock(" + stock_code + ")":"股票(" + stock_code + ")");
						}
						
						// 設定大小位置
						Rectangle u = (Rectangle)frameProperty.get(TYPE_BOUNDS);
						// Scales the stored Rectangle in place. setPreview(String) parses a fresh
						// map each time, so the stored text is not affected.
						u.setBounds((int)(u.x*ratiox), (int)(u.y*ratioy), (int)(u.width*ratiox), (int)(u.height*ratioy));
						newFrame.setBounds(u);
						
						newFrame.setVisible(true);
					}
				} else if(!className.equals(FRAME_MAINFRAME) && listOfFrame.contains(className)) {
					Map<String, Object> frameProperty = layoutSetting.get(className);
					
					Boolean v = (Boolean)frameProperty.get("Visible");
					
					if(v==null)
						v = Boolean.TRUE;
					
					Rectangle u = (Rectangle)frameProperty.get(TYPE_BOUNDS);
					
					// A missing bounds value or a zero width or height becomes 100 before scaling,
					// so the box stays visible. For example, a zero-height frame scaled by 0.293
					// ends up 29 pixels tall.
					if(u==null)
						u = new Rectangle(0,0,100,100);
					
					if(u.height==0) {
						u.height = 100;
					}
					
					if(u.width==0) {
						u.width = 100;
					}
					
					if(v) {
						PreviewJInternalFrame newFrame = new PreviewJInternalFrame();
						newFrame.setName(className);
						newFrame.setTitle(className2Name(className));
						mainDesktop.add(newFrame,JLayeredPane.DEFAULT_LAYER);
						
						// 設定大小位置
						u.setBounds((int)(u.x*ratiox), (int)(u.y*ratioy), (int)(u.width*ratiox), (int)(u.height*ratioy));
						newFrame.setBounds(u);
						
						newFrame.setVisible(true);
					}
				}
			}
			
			// 顯示Rank2
			Map<String, Object> rankFrame = layoutSetting.get("Rank2Control");
			// Rank2Control holds a list of Rank2 windows, each with its own bounds, and each gets
			// a box. The title defaults to "Rank2" and changes only when both Market and Type are
			// present.
			if(rankFrame!=null) {
				List<Map<String, Object>> settingList = (List<Map<String, Object>>)rankFrame.get("Rank2Setting");
				if(settingList!=null) {
					for(Map<String, Object> setting:settingList) {
						PreviewJInternalFrame newFrame = new PreviewJInternalFrame();
						newFrame.setName("Rank2Frame");
						newFrame.setTitle("Rank2");
						
						// 設定大小位置
						Rectangle u = (Rectangle)setting.get(TYPE_BOUNDS);
						u.setBounds((int)(u.x*ratiox), (int)(u.y*ratioy), (int)(u.width*ratiox), (int)(u.height*ratioy));
						
						// 看市場而定
						Map<String,Object> customLayoutSetting = (Map<String,Object>)setting.get("CustomLayoutSetting");
						if(customLayoutSetting!=null) {
							Integer market = (Integer)customLayoutSetting.get("Market");
							Integer rankType = (Integer)customLayoutSetting.get("Type");
							
							if(market!=null && rankType!=null) {
								// English uses the short market and rank names from SyncmonUtil;
								// Chinese uses the long label and the rank title.
								if(LanguageControl.getLanguageID()==1) {
									String mName = SyncmonUtil.getMarketName(market);
									String rName = SyncmonUtil.getRankName(rankType);
									newFrame.setTitle(mName + " " + rName);
								} else {
									String mName = SyncmonUtil.getLongLabel(market);
									String rName = SyncmonUtil.getRankTitle(rankType);
									newFrame.setTitle(mName + " " + rName);
								}
							}
						}
						
						mainDesktop.add(newFrame,JLayeredPane.DEFAULT_LAYER);
						
						newFrame.setBounds(u);
						
						newFrame.setVisible(true);
					}
				}
			}
			
			// Only stock frames are counted; the other frames and the Rank2 windows are not.
			StockCountInfo.setText(Integer.toString(stockCount));
			sb.append("Total show ");
			sb.append(stockCount);
			sb.append(" Stocks");
			
			System.out.println(sb.toString());
		}
	}
	
	/**
	 * Guards setPreview(String) against being entered again while a preview is loading.
	 */
	private boolean loadingPreview = false;
	/**
	 * Key of the preset last passed to setPreview(String). PreviewPictureLoader compares its own
	 * key against this to drop downloads that finish after another preset was chosen.
	 */
	private String currentSettingKey = null;
	
	/**
	 * Ignores a call made during loading and a call whose key matches the one already shown.
	 * currentSettingKey is set before the lookup, so repeating a key that was not found also does
	 * nothing.
	 */
	private void setPreview(String key) {
		System.out.println("setPreview()-key=" + key);
		
		if(!loadingPreview && 
			(
					currentSettingKey==null || 
					(currentSettingKey!=null && !currentSettingKey.equals(key)) 
			)		
		) {
			currentSettingKey = key;
			loadingPreview = true;
			
			// No key (no preset for this user type) or an unknown key shows nothing.
			String a = key==null ? null : layoutSetting.get(key);
			// layout is left unchanged when the key is missing, and loadingPreview is reset so
			// that later calls are not blocked.
			if(a==null) { loadingPreview = false; return; }
			
			layout = key;
			
			Map<String,Map<String,Object>> la = (Map<String,Map<String,Object>>)XMLObjectUtil.string2Object(a);
			
			if(userType==4) {
				setPreview(la);
			} else if(userType==5){
				setPreview(la);
			} else {
				setPreviewPicture(key,la);
			}
			
			// The parsed map is emptied after drawing or after the picture is queued; neither
			// preview style keeps it.
			la.clear();
			
			loadingPreview = false;
		}
	}

	private JButton ApplyButton;
	private JPanel ButtonPanel;
	private JButton CancelButton;
	private JLabel NameInfo;
	private JLabel ResolutionInfo;
	private JPanel SamplePanel;
	private JButton SaveButton;
	private JPanel SettingPanel;
	private JLabel StockCountInfo;
	private JButton UserSetting1Button;
	private JButton UserSetting2Button;
	private JButton UserSetting3Button;
	private JButton UserSetting4Button;
	private JPanel UserSettingPanel;
	private JDesktopPane jDesktopPane1;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JScrollPane jScrollPane1;
	private JLabel lblRemark;
	// End of variables declaration
	
	// 背景下載預覽圖片用
	private Executor executor = Executors.newFixedThreadPool(1);
	
	/**
	 * 下載圖片
	 * @param resolutionName
	 * @param la
	 */
	private void setPreviewPicture(final String resolutionName,final Map<String,Map<String,Object>> la) {
	  // Clears the inner desktop at once and queues the picture download. It then fills the
	  // resolution text from the preset's mapping info and counts the visible stock frames in the
	  // parsed map. Any exception here is printed rather than thrown; the download queued above
	  // still runs.
	  try {
    	// 連線下載圖片
    	_clearPreviewDesktop();
    	// The preset key names the picture to download.
    	executor.execute(new PreviewPictureLoader(jDesktopPane1, resolutionName));
    	
    	LayoutSettingInfo i = OverallLayoutSettingMapping.getLayoutSettingInfo(resolutionName);
    	
      Map<String,Object> frameProperty = la.get(FRAME_MAINFRAME);
      ResolutionInfo.setText(i.resolutionName);
      
			int stockCount = 0;
			for(String className:la.keySet()) {
				if(className.startsWith(FRAME_STOCK_FRAME)) {
					// 股票窗口
					frameProperty = la.get(className);
					
					Boolean v = (Boolean)frameProperty.get("Visible");
					
					if(v==null) {
						v = Boolean.TRUE;
					}
					
					if(v) {
						stockCount++;
					}
				}
			}
			
			StockCountInfo.setText(Integer.toString(stockCount));
			
      frameProperty.clear();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 套用設定
	 * @param key 設定key
	 */
	private void setLayout(String key){
		if(key!=null) {
			// The slot ids are compared by reference. Buttons carry these same constants or equal
			// literals as action commands, and keys that come from the slot buttons go no further
			// than this branch.
			if(key==USERSETTING_1 || key==USERSETTING_2 || key==USERSETTING_3 || key==USERSETTING_4) {
				Map userSetting = olc.getUserSetting(key);
				if(userSetting!=null) {
					// A slot is applied from a map parsed back from its text, with false as the
					// second argument. Presets go through the one-argument setLayout.
					Map b = (Map)XMLObjectUtil.string2Object(XMLObjectUtil.object2String(userSetting));
					olc.setLayout(b, false);
				}
				return;
			}
				
			String a = layoutSetting.get(key);
			if(a==null) return;
			
			Map<String,Map<String,Object>> la = (Map<String,Map<String,Object>>)XMLObjectUtil.string2Object(a);
			olc.setLayout(la);
		}
	}
	
	private void setLanguage() {
		setLanguage(LanguageControl.getLanguageID());
	}
	
	/**
	 * Language ID 1 gives English text and any other ID gives Chinese text. The same ID chooses
	 * the frame names in className2Name.
	 */
	private void setLanguage(int languageID) {
		if(languageID==1) {
			setTitle("Layout");
			ApplyButton.setText("Apply");
			CancelButton.setText("Cancel");
			SaveButton.setText("Save Setting");
			jPanel1.setBorder(BorderFactory.createTitledBorder("Layout Setting"));
			jPanel3.setBorder(BorderFactory.createTitledBorder("Layout Info"));
			jPanel4.setBorder(BorderFactory.createTitledBorder("User Setting"));
			UserSetting1Button.setText("Setting 1");
			UserSetting2Button.setText("Setting 2");
			UserSetting3Button.setText("Setting 3");
			UserSetting4Button.setText("Setting 4");
			
			jLabel3.setText("Resolution : ");
			jLabel5.setText("Stock Count : ");
		} else {
			setTitle("式樣");
			ApplyButton.setText("確定");
			CancelButton.setText("取消");
			SaveButton.setText("儲存設定");
			jPanel1.setBorder(BorderFactory.createTitledBorder("式樣設定"));
			jPanel3.setBorder(BorderFactory.createTitledBorder("式樣資料"));
			jPanel4.setBorder(BorderFactory.createTitledBorder("用戶設定"));
			UserSetting1Button.setText("用戶設定 1");
			UserSetting2Button.setText("用戶設定 2");
			UserSetting3Button.setText("用戶設定 3");
			UserSetting4Button.setText("用戶設定 4");
			
			jLabel3.setText("解像度 : ");
			jLabel5.setText("顯示股數 : ");
		}
	}
	
	/**
	 * Turns a slot id into its display name in the current language; any other name is returned
	 * unchanged.
	 */
	private String settingName2Name(String name) {
		if(name==USERSETTING_1) {
			if(LanguageControl.getLanguageID()==1) {
				return "User Setting 1";
			} else {
				return "用戶設定 1";
			}
		} else if(name==USERSETTING_2) {
			if(LanguageControl.getLanguageID()==1) {
				return "User Setting 2";
			} else {
				return "用戶設定 2";
			}
		} else if(name==USERSETTING_3) {
			if(LanguageControl.getLanguageID()==1) {
				return "User Setting 3";
			} else {
				return "用戶設定 3";
			}
		} else if(name==USERSETTING_4) {
			if(LanguageControl.getLanguageID()==1) {
				return "User Setting 4";
			} else {
				return "用戶設定 4";
			}
		} else {
			return name;
		}
	}

	/**
	 * The preview is cleared before dispose so that every preview frame is disposed as well.
	 */
	private void close() {
		setVisible(false);
		_clearPreviewDesktop();
		dispose();
	}
	
	/**
	 * In saving mode Cancel only leaves that mode and keeps the dialog open.
	 */
	private void cancel() {
		if(isSavingSetting) {
			isSavingSetting = false;
			updateButtonStatus();
		} else {
			close();
		}
	}

	/**
	 * Applies whichever key layout holds, preset or slot, and then closes the dialog even when
	 * nothing was applied.
	 */
	private void apply() {
		setLayout(layout);
		close();
	}

	/**
	 * In saving mode all four slot buttons are enabled so any slot can be the target, and the
	 * preset buttons are disabled. In normal mode a slot button is enabled only if its slot holds
	 * a setting. Apply is always disabled while layout is null.
	 */
	public void updateButtonStatus() {
		if(isSavingSetting){
			ApplyButton.setEnabled(false);
			SaveButton.setEnabled(false);
			for(Component c:UserSettingPanel.getComponents()) {
				c.setEnabled(true);
			}
			for(Component c:SettingPanel.getComponents()) {
				c.setEnabled(false);
			}
		} else {
			ApplyButton.setEnabled(true);
			SaveButton.setEnabled(true);
			for(Component c:UserSettingPanel.getComponents()) {
				if(c instanceof JButton) {
					c.setEnabled(olc.getUserSetting(((JButton)c).getActionCommand())!=null);
				}
			}
			for(Component c:SettingPanel.getComponents()) {
				c.setEnabled(true);
			}
		}
		
		if(layout==null) {
			ApplyButton.setEnabled(false);
		}
	}
	
	  
	  
	  
	/********************************************************************************************
	* GUI
	********************************************************************************************/

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// <editor-fold defaultstate="collapsed" desc="Generated Code">
		SamplePanel = new javax.swing.JPanel();
		// The inner desktop is the preview area; its size at drawing time sets the scale ratios.
		jDesktopPane1 = new javax.swing.JDesktopPane();
		ButtonPanel = new javax.swing.JPanel();
		ApplyButton = new javax.swing.JButton();
		CancelButton = new javax.swing.JButton();
		jPanel2 = new javax.swing.JPanel();
		jPanel4 = new javax.swing.JPanel();
		UserSettingPanel = new javax.swing.JPanel();
		UserSetting1Button = new javax.swing.JButton();
		UserSetting2Button = new javax.swing.JButton();
		UserSetting3Button = new javax.swing.JButton();
		UserSetting4Button = new javax.swing.JButton();
		jPanel5 = new javax.swing.JPanel();
		SaveButton = new javax.swing.JButton();
		jPanel1 = new javax.swing.JPanel();
		jScrollPane1 = new javax.swing.JScrollPane();
		SettingPanel = new javax.swing.JPanel();
		jPanel3 = new javax.swing.JPanel();
		jLabel1 = new javax.swing.JLabel();
		NameInfo = new javax.swing.JLabel();
		jLabel3 = new javax.swing.JLabel();
		ResolutionInfo = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		lblRemark = new javax.swing.JLabel();
		jLabel5 = new javax.swing.JLabel();
		StockCountInfo = new javax.swing.JLabel();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		SamplePanel.setLayout(new java.awt.BorderLayout());

		jDesktopPane1.setBackground(new java.awt.Color(204, 204, 255));
		jDesktopPane1.setMinimumSize(new java.awt.Dimension(400, 200));
		SamplePanel.add(jDesktopPane1, java.awt.BorderLayout.CENTER);

		ButtonPanel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				ButtonPanelMouseClicked(evt);
			}
		});

		ApplyButton.setText("Apply");
		// Apply starts disabled; updateButtonStatus enables it once a layout key exists.
		ApplyButton.setEnabled(false);
		ApplyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				ApplyButtonActionPerformed(evt);
			}
		});
		ButtonPanel.add(ApplyButton);

		CancelButton.setText("Cancel");
		CancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				CancelButtonActionPerformed(evt);
			}
		});
		ButtonPanel.add(CancelButton);

		SamplePanel.add(ButtonPanel, java.awt.BorderLayout.SOUTH);

		getContentPane().add(SamplePanel, java.awt.BorderLayout.CENTER);

		jPanel2.setLayout(new java.awt.BorderLayout());

		jPanel4.setBorder(javax.swing.BorderFactory.createTitledBorder("User Setting"));
		jPanel4.setLayout(new java.awt.BorderLayout());

		UserSettingPanel.setLayout(new java.awt.GridLayout(0, 2));

		UserSetting1Button.setText("Setting 1");
		UserSetting1Button.setActionCommand("UserSetting1");
		UserSettingPanel.add(UserSetting1Button);

		UserSetting2Button.setText("Setting 2");
		UserSetting2Button.setActionCommand("UserSetting2");
		UserSettingPanel.add(UserSetting2Button);

		UserSetting3Button.setText("Setting 3");
		UserSetting3Button.setActionCommand("UserSetting3");
		UserSettingPanel.add(UserSetting3Button);

		UserSetting4Button.setText("Setting 4");
		UserSetting4Button.setActionCommand("UserSetting4");
		UserSettingPanel.add(UserSetting4Button);

		jPanel4.add(UserSettingPanel, java.awt.BorderLayout.NORTH);

		SaveButton.setText("Save Setting");
		SaveButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				SaveButtonActionPerformed(evt);
			}
		});
		jPanel5.add(SaveButton);

		jPanel4.add(jPanel5, java.awt.BorderLayout.SOUTH);

		jPanel2.add(jPanel4, java.awt.BorderLayout.PAGE_START);

		jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder("Layout Setting"));
		jPanel1.setLayout(new java.awt.BorderLayout());

		SettingPanel.setMaximumSize(new java.awt.Dimension(100, 200));
		// One column of preset buttons inside a scroll pane, filled later by initSetting.
		SettingPanel.setLayout(new java.awt.GridLayout(0, 1, 3, 3));
		jScrollPane1.setViewportView(SettingPanel);

		jPanel1.add(jScrollPane1, java.awt.BorderLayout.CENTER);

		jPanel2.add(jPanel1, java.awt.BorderLayout.CENTER);

		jPanel3.setBorder(javax.swing.BorderFactory.createTitledBorder("Layout Info"));
		jPanel3.setLayout(new java.awt.GridLayout(0, 2));

		jPanel3.add(jLabel1);

		NameInfo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		NameInfo.setMaximumSize(new java.awt.Dimension(60, 15));
		NameInfo.setMinimumSize(new java.awt.Dimension(60, 15));
		NameInfo.setPreferredSize(new java.awt.Dimension(60, 15));
		jPanel3.add(NameInfo);

		jLabel3.setText("Resolution : ");
		jPanel3.add(jLabel3);

		ResolutionInfo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		ResolutionInfo.setText("--");
		jPanel3.add(ResolutionInfo);

		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jPanel3.add(jLabel2);

		lblRemark.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jPanel3.add(lblRemark);

		jLabel5.setText("Stock Count : ");
		jPanel3.add(jLabel5);

		StockCountInfo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		StockCountInfo.setText("--");
		jPanel3.add(StockCountInfo);

		jPanel2.add(jPanel3, java.awt.BorderLayout.SOUTH);

		getContentPane().add(jPanel2, java.awt.BorderLayout.EAST);

	    // Center the screen.
	    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
	    // Centres a fixed 620x400 dialog. For example, on a 1920x1080 screen it is placed at
	    // (650,340).
	    int w = 620;
	    int h = 400;

	    setBounds((d.width - w)/2, (d.height - h)/2, w,h);
		// </editor-fold>
	}

	private void ApplyButtonActionPerformed(java.awt.event.ActionEvent evt) {
		apply();
	}

	private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
		cancel();
	}

	private void SaveButtonActionPerformed(java.awt.event.ActionEvent evt) {
		try {
			// Drops the current selection and previews the live layout from the control, so the
			// user sees what will be saved. Saving mode is then on while the slot chooser is open.
			layout = null;
			currentSettingKey = null;
			NameInfo.setText("--");
			setPreview(olc.getCurrentLayout());
			isSavingSetting = true;
			updateButtonStatus();
			
			ChooserDialog cd = new ChooserDialog(getMainFrame(), "儲存設定", this);
			
			// A command chosen in ChooserDialog is saved as a slot. Saving mode is turned off
			// again either way.
			if(cd.getSelectedCommand()!=null) {
				olc.saveUserSetting(cd.getSelectedCommand());
			}
			
			isSavingSetting = false;
			updateButtonStatus();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void ButtonPanelMouseClicked(java.awt.event.MouseEvent evt) {
		// An Alt-click on the button panel shows the ols window held by the MultiWindowsControl
		// instance.
		if (evt.isAltDown()) {
			MultiWindowsControl.getInstance().ols.setVisible(true);
		}
	}

	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Runs the dialog on its own with a new frame and a null desktop; closing it exits
				// the JVM.
				OverallLayoutSettingDialog dialog = new OverallLayoutSettingDialog(new javax.swing.JFrame(), null, true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						System.exit(0);
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	/**
	 * 下載並顯示預覽圖片
	 */
	final class PreviewPictureLoader implements Runnable {
		/**
		 * Set to null once the display step is posted; the posted task keeps its own copy of the
		 * reference.
		 */
		private JDesktopPane desktop = null;
		private String imageName = null;
		
		public PreviewPictureLoader(JDesktopPane desktop,String imageName) {
			this.desktop = desktop;
			this.imageName = imageName;
		}

		@Override
		public final void run() {
		  try {
	    	// 連線下載圖片
	    	final JLabel picLabel = new JLabel();
	    	picLabel.setBackground(new Color(204, 204, 255));
	    	picLabel.setOpaque(true);
	    	final Dimension dimension = desktop.getSize();
	    	// Preset key "A" fills the template as ".../A.gif". A null image leaves the label
	    	// empty, but the frame is still shown.
	    	Image i = ImageUtil.getImage(System.getProperty("layout.image.url", LAYOUT_SETTING_IMAGE_URL).replace("{NAME}", imageName));
	    	if(i!=null) {
	    		ImageIcon icon = new ImageIcon(i);
	    		i.flush();
	    		picLabel.setIcon(icon);
	    	}
	    	
	    	// Clears the pane again after the download, unless another preview was chosen
	    	// meanwhile, and shows the picture. This runs on the Swing event thread.
	    	final JDesktopPane d = desktop;
	    	SwingUtilities.invokeLater(new Runnable() {
	    		public void run() {
	    			// If the user picked preset "B" while "A" was downloading, currentSettingKey
	    			// is "B" and the picture for "A" is dropped, leaving the preview of "B" in
	    			// place.
	    			if(!imageName.equals(currentSettingKey)) return;
	    			_clearPreviewDesktop(d);
	    			PreviewPictureJInternalFrame previewFrame = new PreviewPictureJInternalFrame();
	    			previewFrame.add(new JScrollPane(picLabel),BorderLayout.CENTER);
	    			previewFrame.setSize(dimension);
	    			previewFrame.setVisible(true);
	    			d.add(previewFrame,JLayeredPane.DEFAULT_LAYER);
	    		}
	    	});
				
	      desktop = null;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
}
