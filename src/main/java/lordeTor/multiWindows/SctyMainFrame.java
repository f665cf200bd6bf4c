/*
 * Displays a live quote panel for one security, with labels that are refreshed from two kinds of
 * input. updateStatic stores reference data and refreshStaticData derives from it the display
 * mode, the names, the previous close, the lot size, the suspension state and the call price, and
 * it resets per-security state when the code changes. updateDynamic stores each tick and
 * refreshDynamicData scales the price, picks the flash direction and the up/down/balance colors,
 * and computes the change figures. It then hands rendering to run, which executes on the event
 * dispatch thread. run fills the labels shared by every mode and then the mode-specific cells,
 * while updateText sets the captions of those same cells for the current mode and language. The
 * dynamic path compares against the previous close and 52-week range kept from the last static
 * update, so a static update should come first.
 */
package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.XfEqt;
import hk.com.symevel.quot.mdf.XfWnt;
import hk.com.symevel.quot.mdf.XsWnt;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import lordeTor.StyledFont;
import lordeTor.StyledFrame;
import lordeTor.display.NumberFormatter2;
import lordeTor.display.PriceFormatter;
import lordeTor.QuotePalette;
import lordeTor.multiWindows.GUI.FlashControl.FlashController;
import lordeTor.multiWindows.GUI.FlashControl.UpDownBackgroundFlashHandler1;
import lordeTor.multiWindows.GUI.FontSizePanel;
import lordeTor.multiWindows.util.IntegerConverter;
import lordeTor.multiWindows.util.StockUtil;
import lordeTor.tradeonly.TradeOnlyControl;

public class SctyMainFrame extends StyledFrame implements Runnable {

    private final NumberFormat nf = NumberFormat.getNumberInstance();
    /**
     * Display modes produced by checkDisplayType and switched on by run and updateText;
     * displayType always holds the last value returned for the stored static root.
     */
    private static final int MODE_EQTY = 0;
    private static final int MODE_WRNT = 1;
    private static final int MODE_ELI = 2;
    private static final int MODE_TRST = 3;
    private static final int MODE_BWRT = 4;
    // color palettes
    private Color upColor = QuotePalette.paletteColor80;// UP color
    /**
     * These three palette entries are what refreshDynamicData picks from when classifying a price
     * as up, down or unchanged. Balance is also the starting value of the three change colors
     * below, so nothing is treated as up or down before the first tick.
     */
    private Color balColor = QuotePalette.paletteColor79;// BALANCE color
    private Color downColor = QuotePalette.paletteColor81;// DOWN color
    // data
    private int lastSctyCode = 0;
    // dynamic data
    private DynamiRoot inputDynamicRoot = new DynamiRoot();
    /**
     * Last price in currency units, after dividing the feed's 3-implied-decimal integer by 1000.
     * The value held before a tick is the one the new tick is compared against to choose the flash
     * direction.
     */
    private float nominal = 0.0f;
    /**
     * Both change figures are measured against prevClose, not against the previous tick, and are
     * recomputed on every dynamic refresh.
     */
    private float nominalChange = 0.0f;
    private float nominalChangeInPerc = 0.0f;
    private float high = 0.0f;
    private float low = 0.0f;
    /**
     * Volume and turnover are kept as long because they are raw counts and amounts, formatted only
     * when shown.
     */
    private long volume = 0;
    private long turnover = 0;
    /**
     * Shows "--" until the first dynamic update formats the feed's time.
     */
    private String updateTime = "--";
    // static data
    private StaticRoot inputStaticRoot = new StaticRoot();
    /**
     * Chinese name trimmed and stripped of full-width spaces; it is shown instead of engName when
     * lang_flag is 0.
     */
    private String chineseName = "";
    private String engName = "";
    /**
     * Reference price for the change figures and for the up/down/balance color decision.
     */
    private float prevClose = 0.0f;
    private int lot = 0;
    /**
     * Call price parsed from the first free text of the static root. A value of 0 means none was
     * found or it failed to parse, and warrant mode then shows N/A.
     */
    private float callPrice = 0.0f;
    private String marketCode = "";
    /**
     * Drives the visibility of the suspension icon label; it is refreshed on every static update.
     */
    private boolean isSuspend = false;
    /**
     * Starts true and is set again whenever the security code changes. run uses it to turn
     * flashing back on once, after the first render of the new security's values, and then clears
     * it.
     */
    private boolean isSctyChanged = true;
    // internal variables
    private Color nominalChangeColor = balColor;
    private Color hiChangeColor = balColor;
    private Color loChangeColor = balColor;
    /**
     * Set by checkDisplayType on every static refresh and read by run and updateText to decide
     * what the shared value cells mean.
     */
    private int displayType = 0;// 0:Equity 1:Warrant 2:ELI 3:Trust 4:BWRT
    /**
     * Set only by setChinese (0) and setEnglish (1). It chooses the name field, the compact number
     * format for large figures and the caption texts.
     */
    private int lang_flag = 0;// 0:Chinese 1:English
    // GUI component settings
    private ImageIcon refreshIcon = null;
    private ImageIcon refreshOnIcon = null;
    private FontSizePanel fontSizePanel = null;
    // Declare components
    private JLabel CallPriceInfo;
    private JLabel CallPriceText;
    private JLabel ChangeInPercInfo;
    private JLabel ChangeInPercText;
    private JLabel ChangeInfo;
    private JPanel ChangePanel;
    private JLabel ChangeText;
    private JLabel CurrentInfo;
    private JPanel CurrentPanel;
    private JLabel CurrentText;
    private JLabel Day52RangeInfo;
    private JLabel Day52RangeText;
    private JLabel DayRangeInfo;
    private JLabel DayRangeText;
    private JLabel EPSInfo;
    private JLabel EPSText;
    private JLabel ExpiryInfo;
    private JLabel ExpiryText;
    private JLabel LogInfo;
    private JLabel LogText;
    private JPanel MainPanel;
    private JLabel MktValueInfo;
    private JLabel MktValueText;
    private JLabel PEInfo;
    private JLabel PEText;
    private JLabel ParentPriceInfo;
    private JLabel ParentPriceText;
    private JLabel RefreshButton;
    private JLabel SctyCodeInfo;
    private JPanel SctyKeyPanel;
    private JLabel SctyNameInfo;
    private JPanel SpacePanel;
    private JLabel SuspendInfo;
    private JLabel TurnInfo;
    private JLabel TurnText;
    private JPanel UpdatePanel;
    private JLabel UpdateTimeInfo;
    private JLabel VolInfo;
    private JLabel VolText;
    private JLabel YieldInfo;
    private JLabel YieldText;
    private JPanel topPanel;
    
    /** Creates new form SctyMainFrame */
    public SctyMainFrame() {
        // Components must exist before icons are attached to RefreshButton and SuspendInfo, so the
        // layout is built first.
        initComponents();
        setResizable(true);
        
        // A failure anywhere in this block is swallowed. Icons not yet assigned stay null and the
        // labels simply show no icon, while the frame itself remains usable.
        try {
            refreshIcon = createImageIcon("/icons/re.gif", 0.7f, 0.7f);
            refreshOnIcon = createImageIcon("/icons/re_on.gif", 0.7f, 0.7f);
            RefreshButton.setIcon(refreshIcon);
            SuspendInfo.setIcon(createImageIcon("/icons/suspend.gif", 0.8f, 0.8f));
            
            fontSizePanel = new FontSizePanel();
        } catch (Exception e) {
        }
    }
    
    /**
     * Loads an icon resource and returns a scaled copy, or null if the image did not finish
     * loading or any step throws. For example, a factor of 0.7 on both axes turns a 20x20 image
     * into roughly 14x14.
     */
    private ImageIcon createImageIcon(String path, float scaleWidth, float scaleHeight) {
        try {
            ImageIcon icon = ImageLoader.loadImage(path);
            // Any load status other than COMPLETE, such as aborted or errored, gives null, so
            // callers get no icon rather than a blank one.
            if (icon.getImageLoadStatus() != MediaTracker.COMPLETE) {
                return null;
            }
            
            BufferedImage img = createBufferedImage(icon, scaleWidth, scaleHeight);
            
            return new ImageIcon(img);
        } catch (Exception e) {
            return null;
        }
        
    }
    
    /**
     * Draws the icon into a buffer at its natural size, then scales it with bilinear
     * interpolation, using x as the horizontal factor and y as the vertical factor. Passing null
     * as the destination lets the op allocate a result sized to the scaled bounds.
     */
    private BufferedImage createBufferedImage(ImageIcon icon, float x, float y) {
        // ARGB keeps the icon's transparent pixels transparent through the scaling step.
        BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        img.getGraphics().drawImage(icon.getImage(), 0, 0, icon.getIconWidth(), icon.getIconHeight(), null);
        AffineTransform transform = new AffineTransform();
        transform.scale(x, y);
        AffineTransformOp ato = new AffineTransformOp(transform, AffineTransformOp.TYPE_BILINEAR);
        img = ato.filter(img, null);
        return img;
    }
    
    /**
     * Returns the same panel that initComponents placed in this frame's content pane. Because a
     * Swing component has one parent at a time, adding it to another container moves it out of
     * this frame.
     */
    public JPanel getPanel() {
        MainPanel.setName("SctyMainFrame.MainPanel");
        return MainPanel;
    }
    
    /**
     * Stores the new static snapshot and reprocesses it. setChinese and setEnglish also call this
     * with the already stored root to reapply language-dependent output without new data.
     */
    public void updateStatic(StaticRoot appReturnArg) {
        new Throwable().printStackTrace();
        TradeOnlyControl.getInstance();
        String methodName = getClass().getName() + ".updateStatic";
        inputStaticRoot = appReturnArg;
        refreshStaticData();
    }
    
    /**
     * Derives the mode and the static fields, then resets per-security state if the code differs
     * from the last one seen. It does not set the value labels itself; those are redrawn by the
     * next run, which a dynamic update triggers.
     */
    protected void refreshStaticData() {
        displayType = checkDisplayType(inputStaticRoot);
        chineseName = inputStaticRoot.xsGeneral.chineseCharCodeBig5.trim();
        chineseName = chineseName.replaceAll("\u3000", ""); // remove full-width space (special for big5)
        engName = inputStaticRoot.xsGeneral.sctyShortName;
        prevClose = inputStaticRoot.xm.prevClosingPrice;
        lot = inputStaticRoot.xsGeneral.lotSize;
        // Either case of 'y' marks the security as suspended; any other character counts as
        // trading.
        isSuspend = inputStaticRoot.xsGeneral.suspensionFlag == 'y' || inputStaticRoot.xsGeneral.suspensionFlag == 'Y';
        
        // Set call price
        try {
            // The call price is taken only from the first free text, and only when it starts with
            // CP=. For example, "CP= 12.345*" becomes "12.345" after dropping the prefix, trimming
            // and removing one trailing asterisk, and then parses to 12.345f.
            if (inputStaticRoot.xm.freeTexts != null && inputStaticRoot.xm.freeTexts.length > 0 && inputStaticRoot.xm.freeTexts[0].startsWith("CP=")) {
                String cp = inputStaticRoot.xm.freeTexts[0].substring(3).trim();
                if (cp.endsWith("*")) {
                    cp = cp.substring(0, cp.length() - 1);
                }
                // Text that is not a number throws NumberFormatException and falls to the catch
                // below, which records no call price as 0.
                callPrice = new Float(cp).floatValue();
            } else {
                callPrice = 0;
            }
        } catch (Exception e) {
            callPrice = 0;
        }
        
        // On a new code, flashing on the price label is switched off first, so the jump from the
        // old security's price to the new one is not shown as a flash. lastSctyCode is what the
        // refresh button requests.
        if (inputStaticRoot.xm.sctyCode != lastSctyCode) {
            setFlashable(false);
            isSctyChanged = true;
            lastSctyCode = inputStaticRoot.xm.sctyCode;
            // enforce the inputDynamicRoot data is flushed
            inputDynamicRoot = new DynamiRoot();
        }
        
        // Changing visibility touches a Swing component, so it runs directly on the event dispatch
        // thread and is otherwise queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            updateSuspendField();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                
                public final void run() {
                    updateSuspendField();
                }
            });
        }
    }
    
    /**
     * Called only on the event dispatch thread; refreshStaticData arranges that.
     */
    private void updateSuspendField() {
        SuspendInfo.setVisible(isSuspend);
    }
    
    /**
     * Only the current-price label takes part in flashing, and its flash state is held by
     * FlashController, keyed by that component.
     */
    private void setFlashable(boolean flashable) {
        FlashController.setFlashable(CurrentInfo, flashable);
    }
    
    /**
     * Stores the tick, recomputes the derived figures and asks for a render, then sets the mode
     * captions. updateText runs on the calling thread, whereas the value labels are set inside run
     * through updateGUI.
     */
    public void updateDynamic(DynamiRoot appReturnArg) {
        TradeOnlyControl.getInstance();
        String methodName = getClass().getName() + ".updateDynamic";
        inputDynamicRoot = appReturnArg;
        refreshDynamicData();
        updateText();
    }
    
    protected void refreshDynamicData() {
        // Keeps the price from before this tick so it can be compared with the new one for flash
        // direction.
        float tmpNominal = nominal;
        // nominal price is delivered with 3 implied decimal places
        nominal = inputDynamicRoot.xn.nominalPrice_d3 / 1000.0f;
        high = inputDynamicRoot.xt.highestTradePrice;
        low = inputDynamicRoot.xt.lowestTradePrice;
        volume = inputDynamicRoot.xt.sharesTraded;
        turnover = inputDynamicRoot.xt.turnover;
        
        // Only a strict fall flashes down. An unchanged price takes the else branch and flashes as
        // up.
        if (tmpNominal > nominal) {
            FlashController.setFlashComponentStatus(CurrentInfo, UpDownBackgroundFlashHandler1.STATUS_DOWN);
        } else {
            FlashController.setFlashComponentStatus(CurrentInfo, UpDownBackgroundFlashHandler1.STATUS_UP);
        }
        
        // Compared with the previous close, not the last tick. With prevClose 80.0, a price of
        // 80.5 is up, 79.5 is down and 80.0 is balance.
        if (nominal > prevClose) {
            nominalChangeColor = upColor;
        } else if (nominal < prevClose) {
            nominalChangeColor = downColor;
        } else {
            nominalChangeColor = balColor;
        }
        
        // A day high above the 52-week high marks a new high. The high > 0 test keeps a high of 0,
        // which is what an untraded day reports, from being compared at all.
        if (high > 0 && high > inputStaticRoot.dbInfo.weeksHigh52) {
            hiChangeColor = upColor;
        } else {
            hiChangeColor = balColor;
        }
        
        // Without low > 0, a low of 0 on an untraded day would always be below the 52-week low and
        // would be wrongly marked as a new low.
        if (low > 0 && low < inputStaticRoot.dbInfo.weeksLow52) {
            loChangeColor = downColor;
        } else {
            loChangeColor = balColor;
        }
        
        // Both change figures come from StockUtil, using the freshly scaled nominal against
        // prevClose.
        nominalChange = StockUtil.calDollarChange(nominal, prevClose);
        nominalChangeInPerc = StockUtil.calPercentChange(nominal, prevClose);
        // The feed's 24-hour time is formatted once here, and run only copies the resulting string
        // to its label.
        updateTime = PriceFormatter.formatTime(inputDynamicRoot.timeHHMMSS24);
        
        // All fields for this tick are set before the render is requested, so run reads this
        // tick's values.
        updateGUI();
    }
    
    /**
     * Renders immediately when already on the event dispatch thread. Otherwise it posts this
     * frame, whose run method is the render, to the Swing queue. Each queued post renders whatever
     * the fields hold when it executes, which may include values from a later tick.
     */
    public void updateGUI() {
        if (SwingUtilities.isEventDispatchThread()) {
            run();
        } else {
            SwingUtilities.invokeLater(this);
        }
    }
    
    /**
     * Fills the shared labels first, then the cells whose meaning depends on displayType. An
     * exception while filling is swallowed so that the flash re-enable and the repaint below still
     * happen.
     */
    public void run() {
        try {
            GUI_Update_BaseInfo();
            
            switch (displayType) {
                case MODE_EQTY:// equity Mode
                    GUI_Update_EQTYInfo();
                    break;
                
                case MODE_WRNT:// Warrant Mode
                    GUI_Update_WRNTInfo();
                    break;
                
                case MODE_ELI:// ELI Mode
                    assert (false) : "Not Implements ELI";
                    break;
                
                // Trust mode also covers bonds, since checkDisplayType maps BOND to MODE_TRST.
                case MODE_TRST:// Trust Mode
                    GUI_Update_TRSRInfo();
                    break;
                
                case MODE_BWRT:// BWRT Mode
                    assert (false) : "Not Implements MODE_BWRT";
                    break;
                
                default:
                    assert (false) : "Unknown Display Type";
                    GUI_Update_DefInfo();
            }
        } catch (Exception e) {
        }
        // Runs once per new security: flashing is turned back on only after that security's first
        // values are on screen, and the flag is cleared so later renders skip this.
        if (isSctyChanged) {
            setFlashable(true);
            isSctyChanged = false;
        }
        MainPanel.repaint();
    }
    
    /**
     * Update General Section
     */
    private void GUI_Update_BaseInfo() {
        // Sets the labels common to every mode: code, price, change, name, volume, turnover, both
        // ranges and update time.
        SctyCodeInfo.setText(IntegerConverter.toString(lastSctyCode));
        // Price and change labels show the nominal and its change from the previous close.
        CurrentInfo.setText(NumberFormatter2.formatThreeDecimals(nominal));
        ChangeInfo.setText(NumberFormatter2.formatThreeDecimals(nominalChange));
        // Percent change uses 2 decimals, while the price and dollar change use the three-decimal
        // format.
        ChangeInPercInfo.setText(NumberFormatter2.formatDecimals(nominalChangeInPerc, 2));
        
        // Chinese shows the Chinese name and formats large figures with formatWanYiCompact;
        // English shows the short name and uses formatBMKCompact for the same values.
        if (lang_flag == 0) {
            SctyNameInfo.setText(chineseName);
            TurnInfo.setText(NumberFormatter2.formatWanYiCompact(turnover));
            VolInfo.setText(NumberFormatter2.formatWanYiCompact(volume));
        } else {
            SctyNameInfo.setText(engName);
            TurnInfo.setText(NumberFormatter2.formatBMKCompact(turnover));
            VolInfo.setText(NumberFormatter2.formatBMKCompact(volume));
        }
        
        // One builder serves both range labels. setLength(0) below empties it between them;
        // without that, the 52-week text would start with the day range.
        StringBuilder sb = new StringBuilder();
        try {
            // Low comes first, then high, joined by " - ". If formatting throws, a single "-" is
            // shown instead.
            DayRangeInfo.setText(sb.append(NumberFormatter2.formatThreeDecimals(low)).append(" - ").append(NumberFormatter2.formatThreeDecimals(high)).toString());
        } catch (Exception e) {
            DayRangeInfo.setText("-");
        }
        
        sb.setLength(0);
        try {
            // The 52-week range comes from the static root, so it changes only when updateStatic
            // stores a new one. A failure here also shows "-".
            Day52RangeInfo.setText(sb.append(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.weeksLow52)).append(" - ").append(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.weeksHigh52))
                    .toString());
        } catch (Exception e) {
            Day52RangeInfo.setText("-");
        }
        UpdateTimeInfo.setText(updateTime);
    }
    
    /**
     * Equity mode puts lot size, market value, yield, P/E and EPS into the value grid and blanks
     * the three warrant-only cells.
     */
    private void GUI_Update_EQTYInfo() {
        TradeOnlyControl.getInstance();
        String methodName = getClass().getName() + ".GUI_Update_EQTYInfo";
        
        LogInfo.setText(IntegerConverter.toString(lot));
        // Market value is price times issued shares, computed in float; for example, 80.8 ×
        // 1,000,000 gives 80,800,000 before compact formatting.
        float tmpMktValue = nominal * (inputStaticRoot.dbInfo.issuedShare);
        
        switch (lang_flag) {
            case 0:
                MktValueInfo.setText(NumberFormatter2.formatWanYiCompact(tmpMktValue));
                break;
            default:
                MktValueInfo.setText(NumberFormatter2.formatBMKCompact(tmpMktValue));
        }
        
        float fdPrevDiv = inputStaticRoot.dbInfo.prevDiv;
        String fdTmpYield = "-";
        // Yield is "-" when either the dividend or the price is zero, which also keeps the
        // division from running on a zero price. Otherwise, dividend 2.61 over price 80.8 gives
        // about 3.23 before formatting with one decimal and a percent sign.
        if (fdPrevDiv == 0 | nominal == 0) {
            fdTmpYield = "-";
        } else {
            fdTmpYield = NumberFormatter2.formatGroupedString(fdPrevDiv / nominal * 100, 1) + "%";
        }
        
        String pe = "-";
        String eps = "-";
        
        // P/E and EPS need the equity form of the dynamic root's general section. If that section
        // is another type or null, the cast or field access throws and both stay "-".
        try {
            XfEqt equityInfo = (XfEqt) inputDynamicRoot.xfGeneral;
            pe = new StringBuilder().append(equityInfo.peRatio).toString();
            // EPS is price divided by P/E; for example, 80.8 / 30.0 is about 2.693. A zero P/E
            // gives "N/A" instead of the infinite result that float division would produce.
            if (equityInfo.peRatio == 0) {
                eps = "N/A";
            } else {
                eps = new StringBuilder().append(nominal / equityInfo.peRatio).toString();
            }
        } catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }
        
        // The values are first built as raw strings and then passed through parseAndFormat, so "-"
        // and "N/A" go through the same formatting call as the numbers.
        PEInfo.setText(PriceFormatter.parseAndFormat(pe));
        EPSInfo.setText(PriceFormatter.parseAndFormat(eps));
        YieldInfo.setText(fdTmpYield);
        
        // Blanking these cells stops values from a previously shown warrant from staying on screen
        // after a switch to an equity.
        CallPriceInfo.setText("");
        ParentPriceInfo.setText("");
        ExpiryInfo.setText("");
    }
    
    /**
     * Warrant mode reuses the same cells with other meanings: PEInfo holds the lot size, LogInfo
     * call or put, MktValueInfo the premium, EPSInfo the gearing and YieldInfo the strike.
     * updateText sets the matching captions.
     */
    private void GUI_Update_WRNTInfo() {
        TradeOnlyControl.getInstance();
        String methodName = getClass().getName() + ".GUI_Update_WRNTInfo";
        
        PEInfo.setText(IntegerConverter.toString(lot));
        
        try {
            // The call/put type needs the warrant form of the static general section. Any other
            // form, or null, leaves LogInfo with its previous text.
            XsWnt warrantData = (XsWnt) inputStaticRoot.xsGeneral;
            LogInfo.setText(StockUtil.mapCallPut(warrantData.callPutFlag));
        } catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }
        
        try {
            // Spot price, premium and gearing need the warrant form of the dynamic section. If the
            // cast or access fails, these labels keep whatever they showed before.
            XfWnt warrantInfo = (XfWnt) inputDynamicRoot.xfGeneral;
            ParentPriceInfo.setText(NumberFormatter2.formatThreeDecimals(warrantInfo.parentSctyPrice));
            // premium and gearing are not shown for SPW warrants
            if (!inputStaticRoot.dbInfo.stockType.equals("SPW")) {
                // The premium is multiplied by 100 before formatting, so 0.125 is shown as 12.5
                // followed by a percent sign.
                MktValueInfo.setText(NumberFormatter2.formatThreeDecimals(warrantInfo.warrantPremium * 100) + "%");
                EPSInfo.setText(NumberFormatter2.formatThreeDecimals(warrantInfo.gearingRatio));
            } else {
                MktValueInfo.setText("-");
                EPSInfo.setText("-");
            }
        } catch (ClassCastException e) {
        } catch (NullPointerException e) {
        }
        
        YieldInfo.setText(NumberFormatter2.formatThreeDecimals(inputStaticRoot.dbInfo.strikePrice));
        // A call price of 0, meaning none was parsed from the free text, is shown as N/A rather
        // than as a zero price.
        CallPriceInfo.setText(callPrice == 0 ? "N/A" : NumberFormatter2.formatThreeDecimals(callPrice));
        // The expiry date is shown exactly as the static root supplies it, with no date
        // formatting.
        ExpiryInfo.setText(inputStaticRoot.dbInfo.expiryDate);
    }
    
    /**
     * Trust and bond mode fills lot size and market value as equity does. P/E, EPS and yield are
     * fixed at N/A, and the warrant-only cells are blanked.
     */
    private void GUI_Update_TRSRInfo() {
        TradeOnlyControl.getInstance();
        String methodName = getClass().getName() + ".GUI_Update_TRSRInfo";
        
        PEInfo.setText("N/A");
        LogInfo.setText(IntegerConverter.toString(lot));
        
        // Same market value formula and language-dependent formatting as equity mode.
        float tmpMktValue = nominal * (inputStaticRoot.dbInfo.issuedShare);
        switch (lang_flag) {
            case 0:
                MktValueInfo.setText(NumberFormatter2.formatWanYiCompact(tmpMktValue));
                break;
            default:
                MktValueInfo.setText(NumberFormatter2.formatBMKCompact(tmpMktValue));
        }
        EPSInfo.setText("N/A");
        YieldInfo.setText("N/A");
        
        CallPriceInfo.setText("");
        ParentPriceInfo.setText("");
        ExpiryInfo.setText("");
    }
    
    /**
     * Blanks every mode-dependent value cell; run calls this only when displayType matches none of
     * its cases.
     */
    private void GUI_Update_DefInfo() {
        TradeOnlyControl.getInstance();
        String methodName = getClass().getName() + ".GUI_Update_DefInfo";
        PEInfo.setText("");
        LogInfo.setText("");
        MktValueInfo.setText("");
        EPSInfo.setText("");
        YieldInfo.setText("");
        
        CallPriceInfo.setText("");
        ParentPriceInfo.setText("");
        ExpiryInfo.setText("");
    }
    
    /**
     * Maps the instrument type to a mode: EQTY to equity; WRNT to ELI when the stock type is EL1,
     * EL2 or EL3 and to warrant otherwise; BWRT to BWRT; TRST and BOND both to trust; anything
     * else, including null, to equity.
     */
    private static final int checkDisplayType(StaticRoot stRoot) {
        // displayType = 0:Equity 1:Warrant 2:ELI 3:Trust 4:BWRT
        final String instrumentType = stRoot.xsGeneral.instrumentType;
        String stockType;
        
        if ("EQTY".equals(instrumentType)) { // equity_mode
            return MODE_EQTY;
        }
        if ("WRNT".equals(instrumentType)) { // warrant_mode
            // Only warrant instruments read the stock type from the database info.
            stockType = stRoot.dbInfo.stockType;
            if (stockType.equals("EL1") || stockType.equals("EL2") || stockType.equals("EL3")) {
                return MODE_ELI;
                
            } else {
                return MODE_WRNT;
            }
        } else if ("BWRT".equals(instrumentType)) {
            return MODE_BWRT;
        } else if ("TRST".equals(instrumentType)) {// trust_mode
            return MODE_TRST;
        } else if ("BOND".equals(instrumentType)) {// Bond_mode
            return MODE_TRST;
        } else {
            return MODE_EQTY;
        }
    }
    
    /**
     * Sets the captions whose meaning changes with the mode, in the current language. For ELI and
     * BWRT no case applies in either language, so the captions keep their previous text.
     */
    public void updateText() {
        if (lang_flag == 0) {
            switch (displayType) {
                case MODE_EQTY:// equity Mode
                case MODE_TRST:// Trust MODE
                    // Equity and trust share one set of captions and blank the three warrant-only
                    // captions, matching the blank values set by their update methods.
                    PEText.setText("市盈率(倍)");
                    LogText.setText("每手股數");
                    MktValueText.setText("市值");
                    EPSText.setText("每股盈利");
                    YieldText.setText("收益率");
                    
                    CallPriceText.setText("");
                    ParentPriceText.setText("");
                    ExpiryText.setText("");
                    break;
                
                case MODE_WRNT:// Warrant Mode
                    // These captions follow the cell reuse in GUI_Update_WRNTInfo: the P/E row
                    // caption becomes lot size, the lot row becomes type, market value becomes
                    // premium, EPS becomes gearing and yield becomes strike.
                    PEText.setText("每手股數");
                    LogText.setText("類別");
                    MktValueText.setText("溢價");
                    EPSText.setText("槓桿比率");
                    YieldText.setText("行使價");
                    
                    CallPriceText.setText("收回價");
                    ParentPriceText.setText("正股價位");
                    ExpiryText.setText("到期日");
                    break;
                
                case MODE_ELI:// ELI Mode
                    break;
                
                case MODE_BWRT:
                    break;
            }
            
        } else {
            switch (displayType) {
                case MODE_EQTY:// equity Mode
                case MODE_TRST:// Trust MODE
                    // The English captions mirror the Chinese equity and trust set one for one.
                    PEText.setText("P/E Ratio");
                    LogText.setText("Lot Size");
                    MktValueText.setText("Market Cap");
                    EPSText.setText("EPS");
                    YieldText.setText("Yield");
                    
                    CallPriceText.setText("");
                    ParentPriceText.setText("");
                    ExpiryText.setText("");
                    break;
                
                case MODE_WRNT:// Warrant Mode
                    // The English warrant captions follow the same cell reuse as the Chinese
                    // warrant branch above.
                    PEText.setText("Lot Size");
                    LogText.setText("Type");
                    MktValueText.setText("Premium");
                    EPSText.setText("Gearing");
                    YieldText.setText("Strike");
                    
                    CallPriceText.setText("Call Price");
                    ParentPriceText.setText("Spot Price");
                    ExpiryText.setText("Expiry Date");
                    break;
                
                case MODE_ELI:// ELI Mode
                    break;
            }
        }
        
    }
    
    /**
     * Switches to Chinese. lang_flag is set first so that the following passes format names, large
     * figures and captions in Chinese; the fixed captions and fonts are applied afterwards.
     */
    public void setChinese() {
        lang_flag = 0;
        // The stored roots are replayed rather than waiting for new data. Because the code is
        // unchanged, the static pass keeps the current dynamic root, and the dynamic pass
        // re-renders that same tick.
        updateStatic(inputStaticRoot);
        updateDynamic(inputDynamicRoot);
        
        // Value labels get the bold StyledFont variants and caption labels the plain ones; the
        // price and name use the big bold size.
        SctyNameInfo.setFont(StyledFont.BIG_BOLD_CHINESE);
        SctyCodeInfo.setFont(StyledFont.BIG_BOLD_CHINESE);
        CurrentText.setFont(StyledFont.PLAIN_CHINESE);
        CurrentText.setText("現價");
        CurrentInfo.setFont(StyledFont.BIG_BOLD_CHINESE);
        
        ChangeText.setFont(StyledFont.PLAIN_CHINESE);
        ChangeText.setText("升跌");
        ChangeInfo.setFont(StyledFont.BOLD_PLAINFONT);
        
        ChangeInPercText.setFont(StyledFont.PLAIN_CHINESE);
        ChangeInPercText.setText("升跌(%)");
        ChangeInPercInfo.setFont(StyledFont.BOLD_PLAINFONT);
        
        VolText.setFont(StyledFont.PLAIN_CHINESE);
        VolText.setText("成交量");
        VolInfo.setFont(StyledFont.BOLD_CHINESE);
        
        TurnText.setFont(StyledFont.PLAIN_CHINESE);
        TurnText.setText("成交金額 ");
        TurnInfo.setFont(StyledFont.BOLD_CHINESE);
        
        DayRangeText.setFont(StyledFont.PLAIN_CHINESE);
        DayRangeText.setText("今日波幅");
        
        Day52RangeText.setFont(StyledFont.PLAIN_CHINESE);
        Day52RangeText.setText("52週波幅");
        
        PEText.setFont(StyledFont.PLAIN_CHINESE);
        LogText.setFont(StyledFont.PLAIN_CHINESE);
        MktValueText.setFont(StyledFont.PLAIN_CHINESE);
        MktValueInfo.setFont(StyledFont.BOLD_CHINESE);
        
        EPSText.setFont(StyledFont.PLAIN_CHINESE);
        YieldText.setFont(StyledFont.PLAIN_CHINESE);
        
        CallPriceText.setFont(StyledFont.PLAIN_CHINESE);
        ParentPriceText.setFont(StyledFont.PLAIN_CHINESE);
        ExpiryText.setFont(StyledFont.PLAIN_CHINESE);
    }
    
    /**
     * Switches to English in the same order as setChinese: flag first, then replay the stored
     * roots, then the fixed captions and fonts.
     */
    public void setEnglish() {
        lang_flag = 1;
        // Replaying both roots redraws the name and large-figure formats in English without
        // waiting for the next tick.
        updateStatic(inputStaticRoot);
        updateDynamic(inputDynamicRoot);
        
        SctyNameInfo.setFont(StyledFont.BIG_BOLD_PLAINFONT);
        SctyCodeInfo.setFont(StyledFont.BIG_BOLD_PLAINFONT);
        CurrentText.setFont(StyledFont.PLAINFONT);
        CurrentText.setText("Last");
        CurrentInfo.setFont(StyledFont.BIG_BOLD_PLAINFONT);
        
        ChangeText.setFont(StyledFont.PLAINFONT);
        ChangeText.setText("Chg");
        ChangeInfo.setFont(StyledFont.BOLD_PLAINFONT);
        
        ChangeInPercText.setFont(StyledFont.PLAINFONT);
        ChangeInPercText.setText("Chg(%)");
        ChangeInPercInfo.setFont(StyledFont.BOLD_PLAINFONT);
        
        VolText.setFont(StyledFont.PLAINFONT);
        VolText.setText("Volume");
        VolInfo.setFont(StyledFont.BOLD_PLAINFONT);
        
        TurnText.setFont(StyledFont.PLAINFONT);
        TurnText.setText("Turnover");
        TurnInfo.setFont(StyledFont.BOLD_PLAINFONT);
        
        DayRangeText.setFont(StyledFont.PLAINFONT);
        DayRangeText.setText("Today's Range");
        Day52RangeText.setFont(StyledFont.PLAINFONT);
        Day52RangeText.setText("52 Week Range");
        
        PEText.setFont(StyledFont.PLAINFONT);
        LogText.setFont(StyledFont.PLAINFONT);
        MktValueText.setFont(StyledFont.PLAINFONT);
        MktValueInfo.setFont(StyledFont.BOLD_PLAINFONT);
        
        EPSText.setFont(StyledFont.PLAINFONT);
        YieldText.setFont(StyledFont.PLAINFONT);
        
        CallPriceText.setFont(StyledFont.PLAINFONT);
        ParentPriceText.setFont(StyledFont.PLAINFONT);
        ExpiryText.setFont(StyledFont.PLAINFONT);
    }
    
    /**
     * Builds the fixed layout: a top row holding the name/code, current price and change panels,
     * then caption/value pairs in rows 1 to 7, and the update time and refresh control in row 8.
     * Texts set here remain until updateText, the language setters or the first render replace
     * them.
     */
    private void initComponents() {
        MainPanel = new JPanel();
        topPanel = new JPanel();
        SctyKeyPanel = new JPanel();
        SctyNameInfo = new JLabel();
        SctyCodeInfo = new JLabel();
        SuspendInfo = new JLabel();
        CurrentPanel = new JPanel();
        CurrentText = new JLabel();
        CurrentInfo = new JLabel();
        ChangePanel = new JPanel();
        ChangeText = new JLabel();
        ChangeInfo = new JLabel();
        ChangeInPercText = new JLabel();
        ChangeInPercInfo = new JLabel();
        VolText = new JLabel();
        VolInfo = new JLabel();
        MktValueText = new JLabel();
        MktValueInfo = new JLabel();
        TurnText = new JLabel();
        TurnInfo = new JLabel();
        EPSText = new JLabel();
        EPSInfo = new JLabel();
        PEText = new JLabel();
        PEInfo = new JLabel();
        YieldText = new JLabel();
        YieldInfo = new JLabel();
        LogInfo = new JLabel();
        CallPriceText = new JLabel();
        DayRangeText = new JLabel();
        DayRangeInfo = new JLabel();
        Day52RangeText = new JLabel();
        Day52RangeInfo = new JLabel();
        LogText = new JLabel();
        CallPriceInfo = new JLabel();
        ParentPriceText = new JLabel();
        ParentPriceInfo = new JLabel();
        ExpiryText = new JLabel();
        ExpiryInfo = new JLabel();
        UpdatePanel = new JPanel();
        RefreshButton = new JLabel();
        SpacePanel = new JPanel();
        UpdateTimeInfo = new JLabel();
        
        // Closing the window disposes only this frame and does not exit the application.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // On every resize the main panel is revalidated so GridBagLayout recomputes its cell
        // sizes.
        addComponentListener(new ComponentAdapter() {
            
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        
        // MainPanel reports a 0 by 15 size for all three hints, so pack and any container that
        // honours these hints size it from them rather than from its children.
        MainPanel.setMaximumSize(new Dimension(0, 15));
        MainPanel.setMinimumSize(new Dimension(0, 15));
        MainPanel.setPreferredSize(new Dimension(0, 15));
        MainPanel.setLayout(new GridBagLayout());
        
        topPanel.setLayout(new GridBagLayout());
        
        SctyKeyPanel.setBackground(new Color(129, 98, 184));
        SctyKeyPanel.setLayout(new GridBagLayout());
        
        SctyNameInfo.setText("匯豐控股");
        // In SctyKeyPanel the name sits at column 0, row 0 with small insets and internal padding;
        // the code label that follows is right-aligned.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        SctyKeyPanel.add(SctyNameInfo, gridBagConstraints);
        
        SctyCodeInfo.setBackground(new Color(255, 255, 204));
        SctyCodeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        SctyCodeInfo.setText("00005.HK");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        SctyKeyPanel.add(SctyCodeInfo, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The suspension icon label sits at column 1, row 1 of the key panel. It is visible until
        // the first static update sets its visibility.
        SctyKeyPanel.add(SuspendInfo, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        // The top-row weights of 3, 2 and 1 split extra width among the key, price and change
        // panels in that ratio; for example, 60 spare pixels go 30, 20 and 10.
        gridBagConstraints.weightx = 3.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        topPanel.add(SctyKeyPanel, gridBagConstraints);
        
        CurrentPanel.setBackground(new Color(204, 153, 255));
        CurrentPanel.setLayout(new GridBagLayout());
        
        CurrentText.setText("現價");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        CurrentPanel.add(CurrentText, gridBagConstraints);
        
        CurrentInfo.setFont(new Font("新細明體", 1, 12));
        CurrentInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        CurrentInfo.setText("80.800");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 2, 1, 2);
        CurrentPanel.add(CurrentInfo, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        topPanel.add(CurrentPanel, gridBagConstraints);
        
        ChangePanel.setLayout(new GridBagLayout());
        
        ChangeText.setBackground(new Color(204, 153, 255));
        ChangeText.setText(" 升跌 ");
        // setOpaque(true) is needed for a JLabel to paint its background color; the labels below
        // that set a background follow the same pattern.
        ChangeText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 1, 0);
        ChangePanel.add(ChangeText, gridBagConstraints);
        
        ChangeInfo.setBackground(new Color(204, 153, 255));
        ChangeInfo.setFont(new Font("新細明體", 1, 12));
        ChangeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        ChangeInfo.setText("0.05 ");
        ChangeInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        // Within the change panel the value column has weight 3 against the caption's 1, so extra
        // width goes mostly to the numbers.
        gridBagConstraints.weightx = 3.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 1, 0);
        ChangePanel.add(ChangeInfo, gridBagConstraints);
        
        ChangeInPercText.setBackground(new Color(204, 153, 255));
        ChangeInPercText.setText(" 升跌(%) ");
        ChangeInPercText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 0, 0);
        ChangePanel.add(ChangeInPercText, gridBagConstraints);
        
        ChangeInPercInfo.setBackground(new Color(204, 153, 255));
        ChangeInPercInfo.setFont(new Font("新細明體", 1, 12));
        ChangeInPercInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        ChangeInPercInfo.setText("0.062% ");
        ChangeInPercInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 0, 0);
        ChangePanel.add(ChangeInPercInfo, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        topPanel.add(ChangePanel, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // The top panel spans all four grid columns with weighty 2, so it gets twice the spare
        // height of each weighty-1 row below.
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 8.0;
        gridBagConstraints.weighty = 2.0;
        MainPanel.add(topPanel, gridBagConstraints);
        
        // Rows 1 to 4 each hold two caption/value pairs, in columns 0–1 and 2–3. The row-4 pairs
        // are added out of order further down, which does not matter because every cell has
        // explicit coordinates.
        VolText.setBackground(new Color(133, 133, 208));
        VolText.setText("成交量");
        VolText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(VolText, gridBagConstraints);
        
        VolInfo.setBackground(new Color(133, 133, 208));
        VolInfo.setFont(new Font("新細明體", 1, 12));
        VolInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        VolInfo.setText("1.38千萬股 ");
        VolInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        MainPanel.add(VolInfo, gridBagConstraints);
        
        MktValueText.setBackground(new Color(133, 133, 208));
        MktValueText.setText("市值");
        // A zero minimum width lets these right-column captions shrink to nothing when the panel
        // is narrow, instead of forcing the grid wider.
        MktValueText.setMaximumSize(new Dimension(0, 15));
        MktValueText.setMinimumSize(new Dimension(0, 15));
        MktValueText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        MainPanel.add(MktValueText, gridBagConstraints);
        
        MktValueInfo.setBackground(new Color(133, 133, 208));
        MktValueInfo.setFont(new Font("新細明體", 1, 12));
        MktValueInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        MktValueInfo.setText("14,422.84億 ");
        MktValueInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(MktValueInfo, gridBagConstraints);
        
        TurnText.setBackground(new Color(133, 133, 208));
        TurnText.setText("成交金額 ");
        TurnText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(TurnText, gridBagConstraints);
        
        TurnInfo.setBackground(new Color(133, 133, 208));
        TurnInfo.setFont(new Font("新細明體", 1, 12));
        TurnInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        TurnInfo.setText("11.20億 ");
        TurnInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        MainPanel.add(TurnInfo, gridBagConstraints);
        
        EPSText.setBackground(new Color(133, 133, 208));
        EPSText.setText("每股盈利");
        EPSText.setMaximumSize(new Dimension(0, 15));
        EPSText.setMinimumSize(new Dimension(0, 15));
        EPSText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        MainPanel.add(EPSText, gridBagConstraints);
        
        EPSInfo.setBackground(new Color(133, 133, 208));
        EPSInfo.setFont(new Font("新細明體", 1, 12));
        EPSInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        EPSInfo.setText("2.652 ");
        EPSInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(EPSInfo, gridBagConstraints);
        
        PEText.setBackground(new Color(133, 133, 208));
        PEText.setText("市盈率(倍) ");
        PEText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(PEText, gridBagConstraints);
        
        PEInfo.setBackground(new Color(133, 133, 208));
        PEInfo.setFont(new Font("新細明體", 1, 12));
        PEInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        PEInfo.setText("30.75 ");
        PEInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        MainPanel.add(PEInfo, gridBagConstraints);
        
        YieldText.setBackground(new Color(133, 133, 208));
        YieldText.setText("收益率");
        YieldText.setMaximumSize(new Dimension(0, 15));
        YieldText.setMinimumSize(new Dimension(0, 15));
        YieldText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        MainPanel.add(YieldText, gridBagConstraints);
        
        YieldInfo.setBackground(new Color(133, 133, 208));
        YieldInfo.setFont(new Font("新細明體", 1, 12));
        YieldInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        YieldInfo.setText("3.23% ");
        YieldInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(YieldInfo, gridBagConstraints);
        
        LogInfo.setBackground(new Color(133, 133, 208));
        LogInfo.setFont(new Font("新細明體", 1, 12));
        LogInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        LogInfo.setText("400 ");
        LogInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        MainPanel.add(LogInfo, gridBagConstraints);
        
        CallPriceText.setBackground(new Color(133, 133, 208));
        CallPriceText.setText("收回價");
        CallPriceText.setMaximumSize(new Dimension(0, 15));
        CallPriceText.setMinimumSize(new Dimension(0, 15));
        CallPriceText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        MainPanel.add(CallPriceText, gridBagConstraints);
        
        DayRangeText.setBackground(new Color(204, 204, 255));
        DayRangeText.setText("今日波幅");
        DayRangeText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        // The day-range caption and value each span two columns, so rows 5 and 6 show one wide
        // pair instead of two narrow ones.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        MainPanel.add(DayRangeText, gridBagConstraints);
        
        DayRangeInfo.setBackground(new Color(204, 204, 255));
        DayRangeInfo.setFont(new Font("新細明體", 1, 12));
        DayRangeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        DayRangeInfo.setText("80.550 - 81.600 ");
        DayRangeInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        MainPanel.add(DayRangeInfo, gridBagConstraints);
        
        Day52RangeText.setBackground(new Color(204, 204, 255));
        Day52RangeText.setText("52週波幅");
        Day52RangeText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        MainPanel.add(Day52RangeText, gridBagConstraints);
        
        Day52RangeInfo.setBackground(new Color(204, 204, 255));
        Day52RangeInfo.setFont(new Font("新細明體", 1, 12));
        Day52RangeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        Day52RangeInfo.setText("68.950 - 92.800 ");
        Day52RangeInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        MainPanel.add(Day52RangeInfo, gridBagConstraints);
        
        LogText.setBackground(new Color(133, 133, 208));
        LogText.setText("每手股數 ");
        LogText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(LogText, gridBagConstraints);
        
        CallPriceInfo.setBackground(new Color(133, 133, 208));
        CallPriceInfo.setFont(new Font("新細明體", 1, 12));
        CallPriceInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        // The value labels for call price, parent price and expiry get no initial text; only
        // warrant mode fills them.
        CallPriceInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(CallPriceInfo, gridBagConstraints);
        
        ParentPriceText.setBackground(new Color(204, 204, 255));
        ParentPriceText.setText("正股價位");
        ParentPriceText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 7 holds the parent price pair on the left and the expiry pair on the right, both
        // used only in warrant mode.
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(ParentPriceText, gridBagConstraints);
        
        ParentPriceInfo.setBackground(new Color(204, 204, 255));
        ParentPriceInfo.setFont(new Font("新細明體", 1, 12));
        ParentPriceInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        ParentPriceInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 1);
        MainPanel.add(ParentPriceInfo, gridBagConstraints);
        
        ExpiryText.setBackground(new Color(204, 204, 255));
        ExpiryText.setText("到期日");
        ExpiryText.setMaximumSize(new Dimension(0, 15));
        ExpiryText.setMinimumSize(new Dimension(0, 15));
        ExpiryText.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 0);
        MainPanel.add(ExpiryText, gridBagConstraints);
        
        ExpiryInfo.setBackground(new Color(204, 204, 255));
        ExpiryInfo.setFont(new Font("新細明體", 1, 12));
        ExpiryInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        ExpiryInfo.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 4;
        gridBagConstraints.ipady = 4;
        gridBagConstraints.weightx = 2.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(1, 0, 1, 0);
        MainPanel.add(ExpiryInfo, gridBagConstraints);
        
        // GridLayout with one row lets the refresh label fill its half of row 8.
        UpdatePanel.setLayout(new GridLayout(1, 0));
        
        RefreshButton.setBackground(new Color(204, 204, 255));
        RefreshButton.setHorizontalAlignment(SwingConstants.RIGHT);
        // A JLabel with a hand cursor and a mouse listener acts as the refresh button, with no
        // button border or focus behaviour.
        RefreshButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
        RefreshButton.addMouseListener(new MouseAdapter() {
            
            public void mouseClicked(MouseEvent evt) {
                RefreshButtonMouseClicked(evt);
            }
            
            public void mouseEntered(MouseEvent evt) {
                RefreshButtonMouseEntered(evt);
            }
            
            public void mouseExited(MouseEvent evt) {
                RefreshButtonMouseExited(evt);
            }
            
            public void mousePressed(MouseEvent evt) {
                RefreshButtonMousePressed(evt);
            }
        });
        UpdatePanel.add(RefreshButton);
        
        gridBagConstraints = new GridBagConstraints();
        // Row 8 puts the update time on the left half and the refresh control on the right half,
        // each spanning two columns.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(UpdatePanel, gridBagConstraints);
        
        SpacePanel.setLayout(new GridLayout(1, 0));
        
        UpdateTimeInfo.setBackground(new Color(204, 204, 255));
        UpdateTimeInfo.setHorizontalAlignment(SwingConstants.RIGHT);
        UpdateTimeInfo.setHorizontalTextPosition(SwingConstants.LEFT);
        // A fixed 58 by 20 size keeps the time label from changing width as its text changes.
        UpdateTimeInfo.setMaximumSize(new Dimension(58, 20));
        UpdateTimeInfo.setMinimumSize(new Dimension(58, 20));
        UpdateTimeInfo.setPreferredSize(new Dimension(58, 20));
        SpacePanel.add(UpdateTimeInfo);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 4.0;
        gridBagConstraints.weighty = 1.0;
        MainPanel.add(SpacePanel, gridBagConstraints);
        
        // The main panel fills the center of the content pane, and pack then sizes the frame from
        // the preferred sizes set above.
        getContentPane().add(MainPanel, java.awt.BorderLayout.CENTER);
        
        pack();
    }
    
    /**
     * Only the main panel is revalidated; the frame's own layout is left to Swing's normal resize
     * handling.
     */
    private void formComponentResized(ComponentEvent evt) {
        MainPanel.revalidate();
    }
    
    /**
     * Asks TradeOnlyControl for fresh data on the last security code, passed as a decimal string;
     * for example, code 5 is sent as "5". Before any static update the code is 0, so "0" is
     * requested.
     */
    private void RefreshButtonMouseClicked(MouseEvent evt) {
        TradeOnlyControl.getInstance().requestStock(true, lastSctyCode + "");
    }
    
    /**
     * Hover swaps to the highlighted icon, and leaving restores the normal one; either may be null
     * if loading failed.
     */
    private void RefreshButtonMouseEntered(MouseEvent evt) {
        RefreshButton.setIcon(refreshOnIcon);
    }
    
    private void RefreshButtonMouseExited(MouseEvent evt) {
        RefreshButton.setIcon(refreshIcon);
    }
    
    private void RefreshButtonMousePressed(MouseEvent evt) {
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Creates and shows the frame on the event dispatch thread. With no data fed, it shows
        // only the texts set in initComponents.
        EventQueue.invokeLater(new Runnable() {
            
            public void run() {
                new SctyMainFrame().setVisible(true);
            }
        });
    }
    
}
