package lordeTor.multiWindows;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRadioButtonMenuItem;

import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FlashControl.FlashController;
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
import lordeTor.multiWindows.util.ImageUtil;

public class NewSty2MainFrame extends NewSty2JInternalFrame implements
        ColorSchemeSupport,
        CustomLayoutSettingInterface,
        FontSupport,
        MiniVersionSupport,
        MultiLanguageSupport,
        DynamiRootReceiver,
        MultiWinSctyResReceiver,
        SmMapReceiver,
        SpreadTableReceiver,
        StaticRootReceiver {

    private float nominal = 0;
    private float prevClose = 0;

    private int lastFontSize;

    private InfoPanelStyle layout;
    private int layoutId;

    private Color upColor;
    private Color balColor;
    private Color downColor;
    private Color nominalChangeColor;

    private int lang_flag;
    private static final ImageIcon upImg;
    private static final ImageIcon downImg;
    private static final ImageIcon refresh01Img;
    private boolean isTradeWin;
    private JLabel ChangeInfo;
    private JLabel CurrentInfo;
    private JLabel FluctuationInfo;
    private JRadioButtonMenuItem FullButtonMenuItem;
    private JRadioButtonMenuItem MiniButtonMenuItem;
    private JLabel ParentInfo;
    private JLabel RefreshButton;
    private JLabel UpdateTimeInfo;
    private JRadioButtonMenuItem VerticalButtonMenuItem;

    private interface InfoPanelStyle {

        public void applyLayout();

        public void applyColors(Color fg, Color bg);

        public int getRowCount();

        public int getColumnCount();

        public String getSampleText();

        public void refresh();
    }

    /**
     * Layout 1 leaves placement, colours, size and sample text empty and only supplies the menu
     * and field texts.
     */
    final class InfoPanelLayout implements InfoPanelStyle {

        @Override
        public final void applyLayout() {
        }

        @Override
        public final void applyColors(Color fg, Color bg) {
        }

        @Override
        public final int getRowCount() {
            return 0;
        }

        @Override
        public final int getColumnCount() {
            return 0;
        }

        @Override
        public final String getSampleText() {
            return null;
        }

        /**
         * Labels drop every " :" from their tooltip texts, so a tooltip shows the name without the
         * colon that the label text carries.
         */
        @Override
        public final void refresh() {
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
     * Ids other than 1 and 2, including negatives, fall back to layout 0, so a stored id from an
     * unknown layout still yields a usable frame. layoutId is written before setLayout runs, so
     * the refresh steps there already see the new id through isMini.
     */
    public void setLayoutId(int id) {
        switch (id) {
            case 1:
                layoutId = 1;
                setLayout(new InfoPanelLayout());
                break;
            case 2:
                layoutId = 2;
                setLayout(new DefaultLabelStyler());
                break;
            case 0:
            default:
                layoutId = 0;
                setLayout(new DefaultLayoutHelper());
                break;
        }
    }

    /**
     * The order matters: applyLayout must place the components before refresh sets their texts,
     * and the colour, font and icon steps run after both so they act on the new arrangement. A
     * null style is ignored and leaves the previous layout and layoutId-driven state unchanged.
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
     * Only layout 1 counts as mini; layouts 0 and 2 both report full.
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
     * The vertical item is always deselected, since setMini only chooses between layout 1 and
     * layout 0.
     */
    @Override
    public void setMini(boolean mini) {
        FullButtonMenuItem.setSelected(!mini);
        MiniButtonMenuItem.setSelected(mini);
        VerticalButtonMenuItem.setSelected(false);
        setLayoutId(mini ? 1 : 0);
    }

    /**
     * updateColor must run first, because calcColor reads upColor, balColor and downColor, which
     * it sets.
     */
    @Override
    public void refreshColor() {
        updateColor();
        calcColor();
    }

    /**
     * The flash colours are the up and down palette colours darkened twice, so a flash stays
     * distinct from the steady text colour. layout must already be set, or applyColors fails here.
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
     * Equal nominal and prevClose, including both still at their initial 0, give the balance
     * colour. Both labels always share one colour.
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

        FlashController.setFlashable(CurrentInfo, flashable);
    }

    /**
     * layout.refresh reapplies the texts in the new language. The font is then refreshed because
     * the new texts can need a different size.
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
     * With no previous close (zero or below) the change is treated as zero, so no arrow is drawn
     * rather than one computed against a missing base.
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
     * A zero change clears the arrow and returns early, so a balanced price never shows a stale up
     * or down icon. The arrow is sized from the current label bounds and font: a 200-pixel-wide
     * label with lastFontSize 12 gives a 20 by 21 icon. The height never drops below 3 even when
     * lastFontSize is still 0.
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
        // If the matching image is null or the resize yields nothing, the icon from the last
        // update stays in place.
        if (imageIcon != null) {
            this.CurrentInfo.setIcon(imageIcon);
        }
    }

    /**
     * The value under "LayoutID" must be an Integer; any other type throws ClassCastException, and
     * a null value fails on unboxing. A map without the key leaves the layout as it is.
     */
    @Override
    public void setCustomLayoutSetting(Map map) {
        if (map.containsKey("LayoutID")) {
            setLayoutId((Integer) map.get("LayoutID"));
        }
    }

    /**
     * Only the layout id is saved; setCustomLayoutSetting reads it back under the same "LayoutID"
     * key.
     */
    @Override
    public Map getCustomLayoutSetting() {
        final HashMap hashMap = new HashMap();
        hashMap.put("LayoutID", getLayoutId());
        return hashMap;
    }

    public void setTradeWin(boolean isTradeWin) {
        this.isTradeWin = isTradeWin;
    }
}
