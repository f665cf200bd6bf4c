package lordeTor.multiWindows;

import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.Sm;
import hk.com.symevel.quot.mdf.XfEqt;
import hk.com.symevel.quot.mdf.XfWnt;
import hk.com.symevel.quot.mdf.XsWnt;
import hk.com.symevel.quot.typeimple.MarketRes;
import hk.com.symevel.quot.typeimple.SmMap;
import hk.com.symevel.quot.typeimple.SpreadCalculator;
import java.awt.Color;
import java.awt.Font;
import java.text.DecimalFormat;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.GUI.ColorSchemeSupport;
import lordeTor.multiWindows.GUI.CustomLayoutSettingInterface;
import lordeTor.multiWindows.GUI.FontSupport;
import lordeTor.multiWindows.GUI.LanguageControl;
import lordeTor.multiWindows.GUI.MiniVersionSupport;
import lordeTor.multiWindows.GUI.MultiLanguageSupport;
import lordeTor.multiWindows.GUI.NewSty2JInternalFrame;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.DynamiRootReceiver;
import lordeTor.multiWindows.messageHandler.MultiWinSctyResReceiver;
import lordeTor.multiWindows.messageHandler.SmMapReceiver;
import lordeTor.multiWindows.messageHandler.SpreadTableReceiver;
import lordeTor.multiWindows.messageHandler.StaticRootReceiver;
import lordeTor.multiWindows.util.IntegerConverter;
import lordeTor.multiWindows.util.StockUtil;

public class NewSty2MainFrame extends NewSty2JInternalFrame implements ColorSchemeSupport, CustomLayoutSettingInterface, FontSupport, MiniVersionSupport, MultiLanguageSupport, DynamiRootReceiver,
        MultiWinSctyResReceiver, SmMapReceiver, SpreadTableReceiver, StaticRootReceiver {

    public void setFontSize(int fontSize, boolean forceLayout) {
        // The layout is redone only when forced, or when the size or the language differs from the
        // last applied pass. A language switch alone therefore refreshes the fonts even at the
        // same size.
        if (forceLayout || lastFontSize != fontSize || lastLangId != lang_flag) {
            lastFontSize = fontSize;
            lastLangId = lang_flag;
            // The clamp comes after lastFontSize is stored. A repeated call with the same raw size
            // is then recognised as unchanged, and no font is ever built with a size below 1.
            fontSize = Math.max(fontSize, 1);
            Font EnglishFont;
            Font EnglishFontBold;
            Font LangFontBold;
            if (MultiWindowsControl.getInstance().isTradeOnly()) {
                // With a base size of 10, layouts 0 and 1 give a current price of 10 and a change
                // of 8 (10 * 0.8). The change size never drops below 1.
                int cVal1 = (int) Math.round((double) fontSize);
                int cVal2 = Math.max((int) Math.round(fontSize * 0.8), 1);
                Font numberFont;
                // Only layouts 0, 1 and 2 restyle CurrentInfo, ChangeInfo and UpdateTimeInfo. Any
                // other layoutId in trade-only mode leaves those three fonts as they were.
                switch (layoutId) {
                    case 1:
                    case 0:
                        CurrentInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal1));
                        ChangeInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal2));
                        numberFont = FontControl.getFont(lang_flag, fontSize - 8);
                        UpdateTimeInfo.setFont(numberFont);
                        break;
                    case 2:
                        // Layout 2 enlarges the headline figures. A base size of 10 gives a
                        // current price of 18 (10 * 1.8) and a change of 11 (10 * 1.1).
                        cVal1 = (int) Math.round(fontSize * 1.8);
                        cVal2 = Math.max((int) Math.round(fontSize * 1.1), 1);
                        CurrentInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal1));
                        ChangeInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, cVal2));
                        numberFont = FontControl.getFont(lang_flag, fontSize - 4);
                        UpdateTimeInfo.setFont(numberFont);
                        break;
                }
            } else {
                // This uses the same scaling as trade-only layout 2, but UpdateTimeInfo is not
                // restyled on this path.
                CurrentInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, (int) Math.round(fontSize * 1.8)));
                ChangeInfo.setFont(FontControl.getFont(1, FontControl.FontStyle.BOLD, Math.max((int) Math.round(fontSize * 1.1), 1)));
            }
            // Caption labels use the plain language font and value labels use bold. Values whose
            // text depends on the language (amounts, type, call/put) use the language bold font
            // rather than font 1.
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

    private static final DecimalFormat df;

    private StaticRoot inputStaticRoot = new StaticRoot();
    private DynamiRoot inputDynamicRoot = new DynamiRoot();
    private SmMap smMap = null;
    private SpreadCalculator calSpread = null;
    private int spreadCode = 0;
    private float nominal = 0.0f;
    private float prevClose = 0.0f;
    private float high = 0.0f;
    private float low = 0.0f;
    private float open = 0.0f;
    private long turnover = 0l;
    private long volume = 0l;
    private int lot = 0;
    private String marketCode = "";
    private long iev = 0l;
    private float iep = 0.0f;
    private String nominalChange = "";
    private boolean isSuspend = false;

    private int lastFontSize;
    private int lastLangId;

    /**
     * Swing components may only be touched on the event dispatch thread. The update runs at once
     * when already there, and is queued otherwise.
     */
    public void updateGUI() {
        if (SwingUtilities.isEventDispatchThread()) {
            uiUpdate.run();
        } else {
            SwingUtilities.invokeLater(uiUpdate);
        }
    }

    private void updateSuspendField() {
        if (isSuspend) {
            // The text is fetched on every call, so the suspend notice follows the current
            // language.
            SuspendText.setText(LanguageControl.getLanguageString("StockFrame_Suspend"));
            SuspendText.setVisible(true);
        } else {
            SuspendText.setVisible(false);
        }
    }

    /**
     * Each field is redrawn only when its value differs from the last one shown. This keeps
     * repaint work low when quotes arrive often.
     */
    private void GUI_Update_BaseInfo() {
        boolean hiLoFlutChange = false;
        if (lastNominal != nominal || lastPrevClose != prevClose) {
            lastNominal = nominal;
            lastPrevClose = prevClose;
            CurrentInfo.setText(NumberFormatter2.formatValue(lastNominal));
            PrevCloseInfo.setText(NumberFormatter2.formatValue(lastPrevClose));
            CurrentInfo.setForeground(nominalChangeColor);
            ChangeInfo.setText(nominalChange);
            ChangeInfo.setForeground(nominalChangeColor);
            // The spread is recomputed only when the nominal or the previous close changes. Any
            // failure, including calSpread not yet being set, shows "-".
            try {
                double upSpread = calSpread.getSpreadValue(spreadCode, nominal, true);
                double downSpread = calSpread.getSpreadValue(spreadCode, nominal, false);
                // If the up and down spreads match, one value is shown. Otherwise both are shown
                // as "up/down", for example "0.01/0.005".
                if (upSpread == downSpread) {
                    SpreadInfo.setText(NumberFormatter2.formatValue(upSpread));
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    SpreadInfo.setText(stringBuilder.append(NumberFormatter2.formatValue(upSpread)).append('/').append(NumberFormatter2.formatValue(downSpread)).toString());
                }
            } catch (Exception e) {
                SpreadInfo.setText("-");
            }
        }
        if (lastHigh != high) {
            lastHigh = high;
            HighInfo.setText(NumberFormatter2.formatValue(lastHigh));
            hiLoFlutChange = true;
        }
        if (lastLow != low) {
            lastLow = low;
            LowInfo.setText(NumberFormatter2.formatValue(lastLow));
            hiLoFlutChange = true;
        }
        // Fluctuation is recalculated only when high or low changed, and it uses the current high
        // and low.
        if (hiLoFlutChange) {
            FluctuationInfo.setText(NumberFormatter2.formatValue(StockUtil.calPercentFlut(high, low)) + '%');
        }
        // Colours are compared by reference against balColor. A JLabel paints its background only
        // when opaque, so opacity is switched on together with the highlight.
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
        // While the nominal is zero, open is forced to show 0 whatever the incoming open is.
        if (lastNominal == 0) {
            if (lastOpen != 0) {
                lastOpen = 0;
                OpenInfo.setText(NumberFormatter2.formatValue(lastOpen));
            }
        } else if (lastOpen != open) {
            lastOpen = open;
            OpenInfo.setText(NumberFormatter2.formatValue(lastOpen));
        }
        // Average, IEV and IEP have no change check, so they are reformatted on every update.
        AvgInfo.setText(NumberFormatter2.formatValue(StockUtil.calAverage(turnover, volume)));
        IEVInfo.setText(NumberFormatter2.formatEnglishAmount(iev));
        IEPInfo.setText(NumberFormatter2.formatValue(iep));

        // lang_flag 0 selects Chinese amount formatting and caption; any other value uses English.
        if (lang_flag == 0) {
            TurnInfo.setText(NumberFormatter2.formatChineseAmount(turnover));
            VolInfo.setText(NumberFormatter2.formatChineseAmount(volume));
            UpdateTimeInfo.setText(new StringBuilder("更新時間").append(MultiWindowsControl.getInstance().getCurrentTime()).toString());
        } else {
            TurnInfo.setText(NumberFormatter2.formatEnglishAmount(turnover));
            VolInfo.setText(NumberFormatter2.formatEnglishAmount(volume));
            UpdateTimeInfo.setText(new StringBuilder("Last Update").append(MultiWindowsControl.getInstance().getCurrentTime()).toString());
        }

        LogInfo.setText(IntegerConverter.toString(lot));
        TypeInfo.setText(StockUtil.mapSctyType(inputStaticRoot));
        // The assert fires only when assertions are enabled. The null check below keeps the update
        // running without them.
        assert smMap != null : "Can't get the SM Map";
        if (smMap != null) {
            Sm sm;
            // An unknown or null market code clears the status. A known market whose status is
            // null leaves the previous text in place.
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
        resizeImage();
    }

    /**
     * The static section runs only when a different StaticRoot object has been assigned, since the
     * check compares references. The dynamic section below runs on every call.
     */
    private void GUI_Update_EQTYInfo() {
        StringBuilder secSb = new StringBuilder(50);
        if(lastStaticRoot != inputStaticRoot) {
            lastStaticRoot = inputStaticRoot;

            RSI9Info.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.rsi));
            MA50Info.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.dayMovingAverage50));
            MA10Info.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.dayMovingAverage10));
            Wk52HiInfo.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.weeksHigh52));
            Wk52LoInfo.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.weeksLow52));
            
            // Divident
            if(inputStaticRoot.dbInfo.lastDiv > 0) {
            	DivInfo.setText(Float.toString(inputStaticRoot.dbInfo.lastDiv));
            } else {
            	DivInfo.setText("N/A");
            }                
            
            // 除息日和派息日
            // a date with "70" or "00" from position 6 on counts as unset
            try{
                // Any exception in this block, such as a null date string, skips the rest of the
                // tooltip setup. lastStaticRoot is already updated, so the block is not retried
                // until a new StaticRoot arrives.
                if(inputStaticRoot.dbInfo.lastDivDate.indexOf("70", 6) != -1 || inputStaticRoot.dbInfo.lastDivDate.indexOf("00", 6) != -1) {
                	DivDateInfo.setText("N/A");
                } else {
                	DivDateInfo.setText(inputStaticRoot.dbInfo.lastDivDate);
                }
                
                String closeDateTemp1 = inputStaticRoot.dbInfo.closeDate1;
                String closeDateTemp2 = inputStaticRoot.dbInfo.closeDate2;
                String exDateTemp = inputStaticRoot. dbInfo.exDate;
                
                String closeDate1 = "";
                String closeDate2 = "";
                String exDate = "";
                
                if(closeDateTemp1.indexOf("70", 6) != -1 || closeDateTemp1.indexOf("00", 6) != -1) {
                	closeDate1 = "";
                } else {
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
                if(inputStaticRoot.dbInfo.freeTexts != null) {
                    for(String freeText: inputStaticRoot.dbInfo.freeTexts) {
                        String trimmedText;
                        if(freeText != null && (trimmedText = freeText.trim()).length()>0) {
                        	// Each non-blank free text is preceded by "<br>" and appended
                        	// untrimmed.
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
                // One HTML tooltip is shared by the dividend, dividend date and PE labels.
                String toolTips = secSb.append("<html><body>").append(closeDate1).append(closeDate2).append(exDate).append(secInfo).append("</body></html>").toString();
                DivInfo.setToolTipText( toolTips );
                DivDateInfo.setToolTipText( toolTips );
                PEInfo.setToolTipText( toolTips );
                
            }catch(Exception e){
            	// do nothing
            }
        }

        try {
            // The nominal price is held in thousandths, so 12345 gives 12.345. Market value is
            // this price times the issued shares.
            double vp = inputDynamicRoot.xn.nominalPrice_d3 / 1000.0;
            double mv = vp * inputStaticRoot.dbInfo.issuedShare;
            if (lang_flag == 0) {
                MktValueInfo.setText(NumberFormatter2.formatChineseAmount(mv));
                IssuedInfo.setText(NumberFormatter2.formatChineseAmount(inputStaticRoot.dbInfo.issuedShare));
            } else {
                MktValueInfo.setText(NumberFormatter2.formatEnglishAmount(mv));
                IssuedInfo.setText(NumberFormatter2.formatEnglishAmount(inputStaticRoot.dbInfo.issuedShare));
            }
            double PDiv = inputStaticRoot.dbInfo.prevDiv;
            boolean zeroPDiv = PDiv == 0d;
            boolean zeroNomP = vp == 0d;
            // The yield is the previous dividend over the price, as a percentage with one decimal.
            // For example, 0.5 / 12.5 * 100 gives "4.0%". A zero dividend or a zero price shows
            // "-".
            String sd = (zeroNomP | zeroPDiv) ? "-" : (NumberFormatter2.formatWithDecimals(PDiv / vp * 100d, 1) + '%');
            String pe = "-";
            try {
                // When xfGeneral is null or not equity data, pe stays "-".
                XfEqt xfEquity = (XfEqt) inputDynamicRoot.xfGeneral;
                pe = NumberFormatter2.formatValue(xfEquity.peRatio);
            } catch (ClassCastException e) {

            } catch (NullPointerException e) {

            }
            secSb.setLength(0);
            // The label reads "pe / yield", for example "8.50 / 4.0%".
            PEInfo.setText(secSb.append(pe).append(" / ").append(sd).toString());
        } catch (Exception e) {
        }

    }

    private void GUI_Update_WRNTInfo() {
        // This shares lastStaticRoot with the equity update, so whichever runs first for a new
        // StaticRoot takes the static refresh.
        if (lastStaticRoot != inputStaticRoot) {
            lastStaticRoot = inputStaticRoot;
            ConversionInfo.setText(df.format(inputStaticRoot.dbInfo.conversionRatio));
            ExpiryInfo.setText(inputStaticRoot.dbInfo.expiryDate);
            Wk52HiInfo.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.weeksHigh52));
            Wk52LoInfo.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.weeksLow52));
            StrikeInfo.setText(NumberFormatter2.formatValue(inputStaticRoot.dbInfo.strikePrice));
            try {
                XsWnt xsWarrant = (XsWnt) inputStaticRoot.xsGeneral;
                ParentInfo.setText(IntegerConverter.toString(xsWarrant.underlyingSctyCode));
                CallPutInfo.setText(StockUtil.mapCallPut(xsWarrant.callPutFlag));
                if (StockUtil.isInlineWarrants(xsWarrant)) {
                    // For inline warrants, the range from the warrant data replaces the single
                    // strike set above.
                    StrikeInfo.setText(NumberFormatter2.formatValue(xsWarrant.strikePrice) + " - " + NumberFormatter2.formatValue(xsWarrant.strikePrice2));
                }
            } catch (ClassCastException e) {

            } catch (NullPointerException e) {

            }
        }
        try {
            // When xfGeneral is null or not warrant data, the dynamic warrant fields keep their
            // previous text.
            XfWnt xfWarrant = (XfWnt) inputDynamicRoot.xfGeneral;
            ParentPriceInfo.setText(NumberFormatter2.formatValue(xfWarrant.parentSctyPrice));
            // "SPW" types show "-" for gearing and premium, and skip calWal. Premium is stored as
            // a fraction, so 0.125 shows as "12.5%".
            if (!inputStaticRoot.dbInfo.stockType.equals("SPW")) {
                GearingInfo.setText(NumberFormatter2.formatValue(xfWarrant.gearingRatio));
                PremiumInfo.setText(NumberFormatter2.formatValue(xfWarrant.warrantPremium * 100.0F) + '%');
                calWal();
            } else {
                GearingInfo.setText("-");
                PremiumInfo.setText("-");
            }
        } catch (ClassCastException e) {

        } catch (NullPointerException e) {

        }
    }

    public void updateIndex(MarketRes inputMarketRes) {
        calWal();
    }

    private final Runnable uiUpdate;
    private float lastNominal;
    private float lastOpen;
    private float lastPrevClose;
    private float lastHigh;
    private float lastLow;
    private StaticRoot lastStaticRoot;
    private int layoutId;
    private Color balColor;
    private Color nominalChangeColor;
    private Color hiChangeColor;
    private Color loChangeColor;
    private int lang_flag;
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
    private JLabel VolInfo;
    private JLabel VolText;
    private JLabel Wk52HiInfo;
    private JLabel Wk52HiText;
    private JLabel Wk52LoInfo;
    private JLabel Wk52LoText;
}
