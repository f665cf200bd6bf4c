/*
 * Implements MainRequestInterface by passing each call to the shared QuoteFrameManager or reading
 * its fields. Methods returning boolean always return true, even when a guard stops the request.
 * Stock requests go out only while manager.connected is set. Candle-history requests run on a new
 * CandleHistoryThread, and only while the candle frame exists and is displayed.
 */
package lordeTor.trade;

import hk.com.symevel.quot.mdf.SpMap;
import hk.com.symevel.quot.typeimple.NewsHeader;
import hk.com.symevel.quot.typeimple.SmMap;

import javax.swing.JDesktopPane;

import lordeTor.multiWindows.messageHandler.commandHandler.MainRequestInterface;

final class MainRequestHandler implements MainRequestInterface {
    final QuoteFrameManager manager;

    MainRequestHandler(QuoteFrameManager mainApplet) {
        manager = mainApplet;
    }

    @Override
    public final boolean isShowWarrant() {
        // The warrant view counts as shown exactly when relatedSyncMonFrame is visible.
        return manager.relatedSyncMonFrame.isVisible();
    }

    @Override
    public final boolean showWarrants(String underlying, boolean filterApplied) {
        manager.requestStockForFrame(underlying, filterApplied);
        return true;
    }

    @Override
    public final boolean requestStock(String sctyCodeStr) {
        // When not connected, nothing is requested, but the caller still gets true.
        if (manager.connected) {
            // This single-code form turns on every display flag and leaves blockExternal false.
            manager.requestMultiWinStock(sctyCodeStr, true, true, true, true, true,
                    true, true, true, false);
        }
        return true;
    }

    @Override
    public final boolean requestStock(
            String sctyCodeStr,
            boolean showMainWindow,
            boolean showSpreadPie,
            boolean showWinslip,
            boolean showOptTab,
            boolean showWarrantsTab,
            boolean showTechnicalTab,
            boolean showPricePanel,
            boolean showExtraPanel,
            boolean blockExternal) {
        if (manager.connected) {
            manager.requestMultiWinStock(sctyCodeStr, showMainWindow, showSpreadPie, showWinslip,
                    showOptTab, showWarrantsTab, showTechnicalTab, showPricePanel, showExtraPanel, blockExternal);
        }
        return true;
    }

    @Override
    public final boolean unpushStock(String sctyCodeStr) {
        manager.unpushMultiWinStock(sctyCodeStr);
        return true;
    }

    @Override
    public final boolean requestSctyHeader(String sctyCodeStr) {
        manager.requestStockHeaders(sctyCodeStr);
        return true;
    }

    @Override
    public final boolean requestNewsContent(NewsHeader header) {
        // The display mode is reset to 0 before each content request.
        manager.newsDisplayMode = 0;
        manager.requestNewsContent(header);
        return true;
    }

    @Override
    public final JDesktopPane getDesktop() {
        return manager.desktopPane;
    }

    @Override
    public final SmMap getSmMap() {
        return manager.smMap;
    }

    @Override
    public final SpMap getSpMap() {
        return manager.spreadMap;
    }

    @Override
    public final void showStockHolding(String code) {
        manager.showStockHolding(code);
    }

    @Override
    public final void showCandleChart(String code) {
        manager.showCandleChart(code);
    }

    @Override
    public final boolean isShowTTChart() {
        return manager.isTtChartVisible();
    }

    @Override
    public final void showTTChart(String code) {
        // showTtChart takes no code, so the stock is passed through manager.currentTtStock, which
        // must be set first.
        manager.currentTtStock = code;
        manager.showTtChart();
    }

    @Override
    public final boolean requestSpecialNewsHeader(int mode) {
        // Sends a fixed list of header ids with the given mode.
        manager.requestSpecialNewsHeader("20,3,4,5", mode);
        return true;
    }

    @Override
    public final boolean requestSpecialNewsHeader(String ids[]) {
        // A null or empty id array sends nothing but still returns true.
        if (ids != null && ids.length > 0) {
            manager.requestSpecialNewsHeader(ids);
        }
        return true;
    }

    @Override
    public final void showNews() {
        manager.showNewsFrame();
    }

    @Override
    public final void requestCandleHistory(String sctyCodeStr) {
        // The request starts only while candleIFrame exists and isDisplay is true, and it runs off
        // the calling thread.
        if (manager.candleIFrame != null && manager.candleIFrame.isDisplay())
            new CandleHistoryThread(this, sctyCodeStr).start();
    }

    @Override
    public final void requestStockHolding(String sctyCodeStr) {
        // The holding is shown only when the holding frame exists and is already visible.
        if (manager.stockHoldingFrame != null)
            if (manager.stockHoldingFrame.isVisible())
                manager.showStockHolding(sctyCodeStr);
    }
}
