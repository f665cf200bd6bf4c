/*
 * Keeps a reference to the QuoteFrameManager and drives its windows as a group. It hides frames
 * and switches them to mobile layout, relabels them when the language changes, and reapplies
 * colours. It also shows or hides relatedSyncMonFrame, which acts as the trade window, and places
 * it under the last stock frame. None of these methods null-checks the frames it uses, except
 * candleFrame, so every other frame must already be built on the manager before any of them is
 * called.
 */
package lordeTor.trade;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Hashtable;

import broker.BrokerUpdater;
import lordeTor.LogoPanel;
import lordeTor.multiWindows.NewSty2StockFrame;
import lordeTor.multiWindows.queueBrokerColor.BrokerColorChecker;
import lordeTor.newsPane2.NewsJFrame;
import lordeTor.rank2.Rank2FrameManager;
import lordeTor.tradeonly.TradeOnlyControl;

/**
 * Controls display and multi-language switching of trade-related windows.
 */
public final class TradeWindowController {

    /**
     * Reflects only the most recent showTradeWindow or hideTradeWindow call made through this
     * controller.
     */
    private boolean tradeWindowShown = false;


    /**
     * All window access goes through this manager's fields.
     */
    private QuoteFrameManager frame;

    /**
     * Stores the quote frame.
     */
    public TradeWindowController(QuoteFrameManager outter) {
        new Dimension();
        new Point();
        new Hashtable<>();
        Toolkit.getDefaultToolkit().getScreenSize();
        this.frame = outter;
    }

    /**
     * Change to small display.
     */
    public final void setMobileMode(boolean performSpecial) {

        // The frames are hidden before their layout is changed.
        frame.newsFrame.setVisible(false);
        frame.newIndexFrame.setVisible(false);
        frame.indexGraphFrame.setVisible(false);
        frame.ceiGraphFrame.setVisible(false);
        frame.htiGraphFrame.setVisible(false);
        frame.tradePageFrame.setVisible(false);
        frame.fontSelector.setVisible(false);
        frame.relatedSyncMonFrame.setVisible(false);

        // These frames follow performSpecial, while relatedSyncMonFrame below is set mobile and
        // resizable regardless of it.
        frame.newIndexFrame.setMobile(performSpecial, "");
        frame.indexGraphFrame.setMobile(performSpecial, "");
        frame.ceiGraphFrame.setMobile(performSpecial, "");
        frame.htiGraphFrame.setMobile(performSpecial, "");
        frame.tradePageFrame.setMobile(performSpecial, "");
        frame.relatedSyncMonFrame.setMobile(true, "");

        // The news frame's resizability follows the same flag as the mobile switch.
        frame.newsFrame.setResizable(performSpecial);
        frame.relatedSyncMonFrame.setResizable(true);
    }

    /**
     * Use Chinese.
     */
    public final void switchToChinese() {
        // Broker names are switched first, then language code 0 is set on multiWindowsControl for
        // Chinese.
        BrokerUpdater.getInstance().useChineseName();

        frame.multiWindowsControl.setLanguage(0);

        // Font and label refreshes for news, the TT chart and news content happen only on this
        // Chinese path.
        NewsJFrame chineseFrame = frame.newsFrame;
        chineseFrame.newsPanel.refreshFonts();
        frame.ttChartFrame.refreshLabels();
        frame.paymentFrame.applyChineseText();

        frame.newIndexFrame.setChineseLabels();

        frame.newsContentFrame.applyPlainFont();
        // candleFrame may be null and is then skipped; candleIFrame has no such check.
        if (frame.candleFrame != null)
            frame.candleFrame.setChinese();

        frame.candleIFrame.setChinese();
        // Revalidated so the relabelled candle frame lays itself out again.
        frame.candleIFrame.revalidate();

        frame.tradeSyncMonFrame.refreshTitles();
        frame.syncMonFrame.applyLanguage();

        frame.ahStockFrame.updateLanguage();
        frame.industryFrame.applyLanguage();
        frame.brokerTradeFrame.refreshLanguage();

        frame.ttChartFrame.useChineseTitle();

        frame.relatedSyncMonFrame.switchToChinese();

        LogoPanel activePanel = frame.logoPanel;
        activePanel.updateTooltip();
        frame.forexPanel.setChineseLabels();

        // Chinese uses the basic graph titles, and English uses the detailed ones.
        frame.ceiGraphFrame.showBasicTitle();
        frame.indexGraphFrame.showBasicTitle();
        frame.htiGraphFrame.showBasicTitle();

        frame.forexFrame.setTitle("\u532f\u4fe1\u5916\u532f\u5831\u50f9");

        frame.stockHoldingFrame.updateLanguage();

        // Chinese selects the static trade-only mode, and English selects the dynamic one.
        TradeOnlyControl.getInstance().selectStaticMode();

        // Rank frames refresh their titles and fonts after every language switch.
        Rank2FrameManager.refreshLabelsAll();
    }

    /**
     * Use English.
     */
    public final void switchToEnglish() {

        // Mirrors switchToChinese with English names and language code 1, but it skips the news
        // and font refresh steps.
        BrokerUpdater.getInstance().useEnglishName();

        frame.multiWindowsControl.setLanguage(1);

        frame.paymentFrame.applyEnglishText();

        frame.newIndexFrame.setEnglishLabels();


        if (frame.candleFrame != null)
            frame.candleFrame.setEnglish();

        frame.candleIFrame.setEnglish();
        frame.candleIFrame.revalidate();

        frame.tradeSyncMonFrame.refreshTitles();
        frame.syncMonFrame.applyLanguage();

        frame.ahStockFrame.updateLanguage();
        frame.industryFrame.applyLanguage();
        frame.brokerTradeFrame.refreshLanguage();

        frame.ttChartFrame.useEnglishTitle();

        frame.relatedSyncMonFrame.switchToEnglish();

        LogoPanel activePanel = frame.logoPanel;
        activePanel.updateTooltip();

        frame.forexPanel.setEnglishLabels();

        frame.ceiGraphFrame.showDetailedTitle();
        frame.indexGraphFrame.showDetailedTitle();
        frame.htiGraphFrame.showDetailedTitle();
        frame.forexFrame.setTitle("Foreign Exchange Rate");

        frame.stockHoldingFrame.updateLanguage();

        // Chosen to match English, just as switchToChinese selects the static mode.
        TradeOnlyControl.getInstance().selectDynamicMode();

        // Rank frames are relabelled after every language switch, in both directions.
        Rank2FrameManager.refreshLabelsAll();
    }

    /**
     * Updates the colours of the windows.
     */
    public final void refreshColors() {
        // Each frame reapplies its own colours before the shared controls are refreshed.
        frame.candleIFrame.updateColor();

        frame.newIndexFrame.applyTheme();
        frame.relatedSyncMonFrame.applyColors();

        frame.indexGraphFrame.applyTheme();
        frame.ceiGraphFrame.applyTheme();
        frame.htiGraphFrame.applyTheme();
        frame.tradeSyncMonFrame.applyColorScheme();
        frame.syncMonFrame.applyTheme();

        // The AH stock and industry frames are reset or cleared here rather than recoloured.
        frame.ahStockFrame.reset();
        frame.industryFrame.clearData();
        frame.brokerTradeFrame.refreshColors();

        frame.forexPanel.refreshColors();

        frame.stockHoldingFrame.applyTheme();

        // Shared controls are updated after the individual frames, with rank frames and the broker
        // colour checker last.
        frame.multiWindowsControl.refreshColor();

        Rank2FrameManager.applyColorsAll();

        BrokerColorChecker.getInstance().updateColor();
    }

    /**
     * Tells whether the trade window is visible.
     */
    public final boolean isTradeWindowShown() {
        return tradeWindowShown;
    }

    /**
     * Shows the trade window.
     */
    public final void showTradeWindow() {
        // The flag is set before the window is shown.
        tradeWindowShown = true;

        frame.relatedSyncMonFrame.setVisible(true);

        // Brought to the front so it is not hidden behind stock frames.
        frame.relatedSyncMonFrame.toFront();

        // Place the trade window below the last stock frame or the trade window.
        NewSty2StockFrame stockFrame = frame.multiWindowsControl.getLastStockFrame();
        if (stockFrame == null) {
            // If there is no stock frame, the trade window from multiWindowsControl is used as the
            // anchor.
            if (frame.multiWindowsControl.isHaveTrade()) {
                stockFrame = frame.multiWindowsControl.getTradeWindow(false);
            }
        }
        if (stockFrame != null) {
            // Placed directly below the anchor; an anchor at (100, 50) with height 300 puts this
            // window at (100, 350). With no anchor, it keeps its current location.
            frame.relatedSyncMonFrame.setLocation(stockFrame.getLocation().x, stockFrame.getLocation().y + stockFrame.getSize().height);
        }
    }

    /**
     * Hides the trade window.
     */
    public final void hideTradeWindow() {
        tradeWindowShown = false;
        // Hiding only clears the flag and the visibility, so the last placement stays for the next
        // show.
        frame.relatedSyncMonFrame.setVisible(false);
    }
}
