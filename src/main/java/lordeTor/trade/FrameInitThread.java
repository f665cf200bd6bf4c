/*
 * Builds the application's frames and panels on a worker thread and stores each one on the shared
 * QuoteFrameManager. It attaches an IndexButtonListener to the index refresh button and registers
 * the three graph frames and multiWindowsControl with mtMapHandler. When construction is done, it
 * queues LayoutDoneRunnable on the event thread to reload graph colours.
 */
package lordeTor.trade;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import lordeTor.CEIGraphicFrame;
import lordeTor.HTIGraphicFrame;
import lordeTor.IndexGraphicFrame;
import lordeTor.LogoPanel;
import lordeTor.NewIndexFrame;
import lordeTor.NewsContentFrame;
import lordeTor.PaymentFrame;
import lordeTor.RelatedSynMonFrame;
import lordeTor.newsPane2.NewsJFrame;

final class FrameInitThread extends Thread {
    /**
     * Working buffer for IndexButtonListener; it holds the sync-monitor codes during a click and
     * is reset to null afterwards.
     */
    Object[] pageObjects = null;
    /**
     * Page codes gathered during one refresh click, cleared after they are sent.
     */
    List<String> pageCodes = new ArrayList<String>();
    final QuoteFrameManager manager;

    FrameInitThread(QuoteFrameManager mainApplet, String threadName) {
        super(threadName);
        manager = mainApplet;
    }

    @Override
    public final void run() {

        manager.newsContentFrame = new NewsContentFrame();
        manager.logoPanel = new LogoPanel();
        manager.logoPanel.showLogoCard();
        manager.paymentFrame = new PaymentFrame();
        manager.relatedSyncMonFrame = new RelatedSynMonFrame();

        manager.forexPanel = new BOC_ForexPanel();
        manager.newsFrame = new NewsJFrame();

        manager.newIndexFrame = new NewIndexFrame();
        // The listener keeps this thread so it can reach the manager and the page buffers above.
        manager.newIndexFrame.refreshButton.addActionListener(new IndexButtonListener(this));

        manager.indexGraphFrame = new IndexGraphicFrame();
        manager.ceiGraphFrame = new CEIGraphicFrame();
        manager.htiGraphFrame = new HTIGraphicFrame();

        // Graph frames must exist before they are added to mtMapHandler.
        manager.mtMapHandler.addListener(manager.indexGraphFrame);
        manager.mtMapHandler.addListener(manager.ceiGraphFrame);
        manager.mtMapHandler.addListener(manager.htiGraphFrame);
        // multiWindowsControl is not built here, so it must already be set on the manager.
        manager.mtMapHandler.addListener(manager.multiWindowsControl);

        manager.tradePageFrame = new TradePageFrame();
        manager.ttChartFrame = new TradeTTChartFrame();

        // Queued last, so reloadGraphColors runs only after every frame above exists.
        SwingUtilities.invokeLater(new LayoutDoneRunnable(this));
    }
}
