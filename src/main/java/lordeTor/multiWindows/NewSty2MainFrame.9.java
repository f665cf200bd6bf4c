package lordeTor.multiWindows;

import java.awt.Color;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MiniVersionSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;

/**
 * Quote window for one stock code. Rows are filled from the message-handler callbacks this class
 * implements, and layout, colour, font, language and mini mode come from the GUI support
 * interfaces.
 */
public class NewSty2MainFrame extends	NewSty2JInternalFrame 
	implements	ColorSchemeSupport,CustomLayoutSettingInterface,FontSupport,MiniVersionSupport,MultiLanguageSupport
	 		, DynamiRootReceiver, MultiWinSctyResReceiver, SmMapReceiver, SpreadTableReceiver, StaticRootReceiver 
{
	
	/**
	 * Shared by every window of this class as the refresh label's normal icon, restored on mouse
	 * exit.
	 */
	private	static	final	ImageIcon	refresh01Img;
	/**
	 * Refresh label icon shown while the mouse is over it.
	 */
	private	static	final	ImageIcon	refresh02Img;
	
	
	/**
	 * Starts empty, never null, so RefreshButtonHandler can call length() without a null check.
	 */
	private	String	stockCode=	"";
	
	/**
	 * Only trade windows send a refresh request when the refresh label is clicked.
	 */
	private boolean	isTradeWin;
	
    private javax.swing.JLabel	AvgInfo;
    private javax.swing.JLabel	AvgText;
    private javax.swing.JLabel	CallPutInfo;
    private javax.swing.JLabel	CallPutText;
    private javax.swing.JLabel	ChangeInfo;
    private javax.swing.JLabel	ConversionInfo;
    private javax.swing.JLabel	ConversionText;
    private javax.swing.JLabel	CurrentInfo;
    private javax.swing.JLabel	DivDateInfo;
    private javax.swing.JLabel	DivDateText;
    private javax.swing.JLabel	DivInfo;
    private javax.swing.JLabel	DivText;
    private javax.swing.JLabel	ExpiryInfo;
    private javax.swing.JLabel	ExpiryText;
    
    private javax.swing.JLabel	FluctuationInfo;
    private javax.swing.JLabel	FluctuationText;
    private javax.swing.JRadioButtonMenuItem FullButtonMenuItem;
    private javax.swing.JLabel	GearingInfo;
    private javax.swing.JLabel	GearingText;
    private javax.swing.JLabel	HighInfo;
    private javax.swing.JLabel	HighText;
    private javax.swing.JLabel	IEPInfo;
    private javax.swing.JLabel	IEPText;
    private javax.swing.JLabel	IEVInfo;
    private javax.swing.JLabel	IEVText;
    private javax.swing.JLabel	IssuedInfo;
    private javax.swing.JLabel	IssuedText;
    private javax.swing.JLabel	LogInfo;
    private javax.swing.JLabel	LogText;
    private javax.swing.JLabel	LowInfo;
    private javax.swing.JLabel	LowText;
    private javax.swing.JLabel	MA10Info;
    private javax.swing.JLabel	MA10Text;
    private javax.swing.JLabel	MA50Info;
    private javax.swing.JLabel	MA50Text;
    private javax.swing.JPanel	MainPanel;
    private javax.swing.JRadioButtonMenuItem MiniButtonMenuItem;
    private javax.swing.JLabel	MktValueInfo;
    private javax.swing.JLabel	MktValueText;
    
    private javax.swing.JLabel	OpenInfo;
    private javax.swing.JLabel	OpenText;
    private javax.swing.JLabel	PEInfo;
    private javax.swing.JLabel	PEText;
    private javax.swing.JLabel	ParentInfo;
    private javax.swing.JLabel	ParentPriceInfo;
    private javax.swing.JLabel	ParentPriceText;
    private javax.swing.JLabel	ParentText;
    private javax.swing.JLabel	PremiumInfo;
    private javax.swing.JLabel	PremiumText;
    private javax.swing.JLabel	PrevCloseInfo;
    private javax.swing.JLabel	PrevCloseText;
    
    private javax.swing.JLabel	RSI9Info;
    private javax.swing.JLabel	RSI9Text;
    private javax.swing.JLabel	RefreshButton;
    private javax.swing.JLabel	SpreadInfo;
    private javax.swing.JLabel	SpreadText;
    private javax.swing.JLabel	StrikeInfo;
    private javax.swing.JLabel	StrikeText;
    private javax.swing.JLabel	SuspendText;
    private javax.swing.JLabel	TradeStatusInfo;
    private javax.swing.JLabel	TradeStatusText;
    private javax.swing.JLabel	TurnInfo;
    private javax.swing.JLabel	TurnText;
    private javax.swing.JLabel	TypeInfo;
    private javax.swing.JLabel	TypeText;
    private javax.swing.JLabel	UpdateTimeInfo;
    private javax.swing.JRadioButtonMenuItem VerticalButtonMenuItem;
    
    private javax.swing.JLabel	VolInfo;
    private javax.swing.JLabel	VolText;
    private javax.swing.JLabel	Wk52HiInfo;
    private javax.swing.JLabel	Wk52HiText;
    private javax.swing.JLabel	Wk52LoInfo;
    private javax.swing.JLabel	Wk52LoText;
    private javax.swing.JPanel jPanel1;
    
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.ButtonGroup verButtonGroup;
    private javax.swing.JPopupMenu verPopupMenu;
// End of variables declaration
    
    
    private interface InfoPanelStyle
    {
		void	applyLayout();
		
		void	applyColors(	Color	panelBGColor,	Color	borderColor	);
		
		int	getRowCount();
		
		int	getColumnCount();
		
		String	getSampleText();
		
		void	refresh();
    }
    /**
     * Builds every component once, in the order they are added. jPanel1 uses a two-column
     * GridLayout with any number of rows, so each caption must be followed immediately by its
     * value label. Adding or removing a single label shifts every later pair into the wrong
     * column.
     */
    private void initComponents() 
    {//GEN-BEGIN:initComponents
    	

        verPopupMenu = new javax.swing.JPopupMenu();
        FullButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        MiniButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        VerticalButtonMenuItem = new javax.swing.JRadioButtonMenuItem();
        // The three layout items share one ButtonGroup, so exactly one of them is shown as
        // selected at a time.
        verButtonGroup = new javax.swing.ButtonGroup();
        SuspendText = new javax.swing.JLabel();
        // Hidden until a suspension needs to be shown. It still takes the PAGE_START slot of the
        // content pane.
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

        verButtonGroup.add(FullButtonMenuItem);
        FullButtonMenuItem.setSelected(true);
        // Menu and caption texts come from the MultiWinText bundle. getString throws
        // MissingResourceException when a key is absent, so every key used below must exist in
        // each locale's file.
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
        // Unlike the other captions, the suspend text is taken from LanguageControl rather than
        // the bundle.
        SuspendText.setText(LanguageControl.getLanguageString("StockFrame_Suspend"));
        SuspendText.setOpaque(true);
        getContentPane().add(SuspendText, java.awt.BorderLayout.PAGE_START);

        // Attaching the popup to MainPanel, jPanel2 and jPanel1 lets a right click on most of the
        // window open the layout menu.
        MainPanel.setComponentPopupMenu(verPopupMenu);
        // Panels are made transparent so the frame background set above shows through.
        MainPanel.setOpaque(false);
        MainPanel.setLayout(new java.awt.BorderLayout());

        jPanel2.setComponentPopupMenu(verPopupMenu);
        jPanel2.setOpaque(false);
        // 2x2 grid filled in add order: current price, an empty spacer, change, then the refresh
        // and time column.
        jPanel2.setLayout(new java.awt.GridLayout(2, 2));

        CurrentInfo.setFont(new java.awt.Font("Arial", 1, 16));
        CurrentInfo.setForeground(new java.awt.Color(0, 51, 255));
        CurrentInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        CurrentInfo.setText("0.00");
        jPanel2.add(CurrentInfo);

        jPanel4.setOpaque(false);
        // Empty placeholder that keeps the change label in the lower-left cell.
        jPanel2.add(jPanel4);

        ChangeInfo.setFont(new java.awt.Font("新細明體", 1, 12));
        ChangeInfo.setForeground(new java.awt.Color(51, 204, 0));
        ChangeInfo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ChangeInfo.setText("0.00 / 0.00");
        jPanel2.add(ChangeInfo);

        jPanel3.setOpaque(false);
        // Two rows: the refresh label above the update time.
        jPanel3.setLayout(new java.awt.GridLayout(2, 1));

        RefreshButton.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // The icon is loaded from the classpath. getResource returns null when the gif is absent,
        // and the ImageIcon constructor then throws, so this resource must be packaged.
        RefreshButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/icons/refresh_1.gif")));
        // A plain JLabel acts as the button, so clicks and hover are handled by a mouse listener
        // rather than an action listener.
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
        // Zero rows means GridLayout adds rows as needed, with exactly two columns and a 1-pixel
        // vertical gap. Captions and values therefore alternate left and right.
        jPanel1.setLayout(new java.awt.GridLayout(0, 2, 0, 1));

        HighText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        HighText.setText(bundle.getString("MainFrame_High"));
        jPanel1.add(HighText);

        // Has no visible effect while the label stays non-opaque, because JLabel is transparent by
        // default.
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
        // This key contains a space, so the entry in the properties files must escape it to match.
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
        // Clicking the parent code opens that code in its own window.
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
  * Opens a new stock window for whatever text the parent label holds. Any exception is swallowed,
  * so an empty or unknown code, such as the initial "0", fails silently and leaves this window
  * unchanged.
  */
 private void ParentInfoMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ParentInfoMouseClicked
         try	{
            // Uses the label's visible text as the stock code, so whatever writes ParentInfo also
            // decides what this click opens.
            MultiWindowsControl.getInstance().createStockWindow(ParentInfo.getText());
         }
         catch	(Exception	e)
         {
         	
         }
     }//GEN-LAST:event_ParentInfoMouseClicked

 
    
   
    /**
     * Menu selections map to layout ids: 0 is full, 1 is mini, 2 is vertical. These numbers must
     * stay in step with whatever setLayoutId does with them.
     */
    private	void	FullButtonMenuItemVerSelectorActionPerformed(
    			java.awt.event.ActionEvent evt) 
    {
       // Full layout, which is also the item selected by default in initComponents.
       this.setLayoutId(0);
    }
    private void MiniButtonMenuItemVerSelectorActionPerformed(
    			java.awt.event.ActionEvent evt) 
    {
    	// Mini layout.
    	this.setLayoutId(1);
    }
    private	void	VerticalButtonMenuItemVerSelectorActionPerformed(
    			java.awt.event.ActionEvent evt) 
    {
    	// Vertical layout.
    	this.setLayoutId(2);
    }
  

    
    
    
    
    
	/**
	 * Sends a refresh request only when a stock code has been set and this window is a trade
	 * window. For any other window, or while stockCode is still the initial empty string, the
	 * click is logged and does nothing else.
	 */
	private	void	RefreshButtonHandler(java.awt.event.MouseEvent evt) 
	{
		// Prints to standard output on every click, including clicks that send no request.
		System.out.println(	"RefreshButtonHandler="	+	stockCode	+	","	+	isTradeWin	);
		// stockCode starts as "" rather than null, so length() is safe here before any code has
		// been assigned.
		if(	stockCode.length()	>	0	)
		{
			if(	    isTradeWin	)	{
				MultiWindowsControl.getInstance().		tradeWindowRequetsStock(	stockCode	)	;
			}
		}
	}
	/**
	 * Hover swaps in the second refresh icon, and leaving restores the first, giving the label
	 * button-like feedback.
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
