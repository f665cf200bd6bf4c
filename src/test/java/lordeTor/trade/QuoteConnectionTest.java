package lordeTor.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.typeimple.NewsHeader;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.NewSty2SctyNewsFrame;
import lordeTor.multiWindows.NewSty2StockFrame;
import lordeTor.multiWindows.NewsSty2CASVCMFrame;
import lordeTor.multiWindows.SctyMainFrame;
import lordeTor.multiWindows.GUI.OverallLayoutControl;
import lordeTor.multiWindows.GUI.OverallLayoutSettingDialog;
import lordeTor.IndexGraphicFrame;
import lordeTor.newsPane2.NewsPanel;
import lordeTor.rank2.Rank2Frame;
import lordeTor.tradeChart.SctyTTTable;
import lordeTor.syncmon.WatchPanel;
import lordeTor.tradeonly.IndexGraphFrame;
import lordeTor.tradeonly.StockFreeInfoFrame;
import lordeTor.usage.UsageControl;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.StandIn;
import zennevio.bss.Commander;
import zennevio.bss.DBHarness;

/**
 * The manager as the trade session starts it, against the stand-in back end on this machine.
 */
class QuoteConnectionTest {

    /**
     * Delegates to the harness; noServiceOnThePortGivesFalse starts a manager on this port and
     * expects the start to fail.
     */
    static int freePort() throws Exception {
        return DBHarness.freePort();
    }

    /**
     * The full-quote start: the same call with tradeOnly false.
     */
    static boolean start(QuoteFrameManager manager, int port) throws Exception {
        return start(manager, port, false);
    }

    /**
     * manager.start runs on the event thread, and a lambda cannot assign a local variable, so the
     * one-element array carries the result out. invokeAndWait blocks until the lambda has run, so
     * ok[0] is set before it is read.
     */
    static boolean start(QuoteFrameManager manager, int port, boolean tradeOnly) throws Exception {
        boolean[] ok = new boolean[1];
        SwingUtilities.invokeAndWait(() -> ok[0] = manager.start("127.0.0.1", port, "1000001", "client01", 2, tradeOnly));
        return ok[0];
    }

    /**
     * The command index selects an entry of Commander.COMMANDS. Running it through invokeAndWait
     * means any window the command opens exists when this returns.
     */
    static void command(QuoteFrameManager manager, int command) throws Exception {
        SwingUtilities.invokeAndWait(() -> manager.command(Commander.COMMANDS[command]));
    }

    int port;
    StandIn backEnd;
    /**
     * Every manager built by open shares this one desktop, which the tests search for the frames
     * that commands add.
     */
    JDesktopPane desktop = new JDesktopPane();
    QuoteFrameManager manager;

    /** The stand-in with these settings on free ports and a manager for it, not yet started. */
    void open(Properties p) throws Exception {
        backEnd = backEnd(0, p);
        port = backEnd.port("port.quote");
        // No owner frame is given here, unlike BillingTest, which passes a frame with a menu bar.
        manager = new QuoteFrameManager(desktop, null, null);
    }

    /** The stand-in and the manager started as the trade session starts it. */
    void connect(boolean tradeOnly) throws Exception {
        open(new Properties());
        assertTrue(start(manager, port, tradeOnly));
    }

    @AfterEach
    void stop() throws Exception {
        // A test that builds only a local manager leaves the field null, so nothing is stopped for
        // it.
        if (manager != null) {
            // Stock windows are held by the MultiWindowsControl singleton, so they are closed
            // here, on the event thread, before the next test runs in the same JVM.
            SwingUtilities.invokeAndWait(() -> MultiWindowsControl.getInstance().closeStockWindows());
            manager.stop();
            backEnd.stop();
        }
    }

    @Test
    void connectsLoadsTheMarketTablesAndAnswersTheTradeOnlyLookUps() throws Exception {
        connect(false);
        // spreadMap and smMap arrive after start returns, so the test polls for them before
        // asserting.
        waitFor(() -> manager.spreadMap != null && manager.smMap != null);
        assertTrue(manager.connected && manager.spreadMap != null && manager.smMap != null);
        StaticRoot hsbc = manager.getStaticRoot("5");
        assertEquals("HSBC HOLDINGS", hsbc.xsGeneral.sctyName);
        // 64000 matches the 64.0 that the watch-list test reads for the same code 5.
        assertEquals(64000, manager.getDynamiRoot("5").xn.nominalPrice_d3);

        // the trade-only quote panel: Free Info from the menu, a code typed into its field
        command(manager, Commander.FREEINFO);
        // Keeps the last StockFreeInfoFrame on the desktop; if the command added none, the next
        // line fails with a null pointer.
        StockFreeInfoFrame freeInfo = null;
        for (java.awt.Component c : desktop.getComponents()) {
            if (c instanceof StockFreeInfoFrame) {
                freeInfo = (StockFreeInfoFrame) c;
            }
        }
        assertTrue(freeInfo.isVisible());
        JTextField field = QuoteFrameManagerTest.find(freeInfo.getContentPane(), JTextField.class).get(0);
        // Both steps run on the event thread: the code is set, then an Enter character is passed
        // as KEY_TYPED straight to the field's own listeners.
        SwingUtilities.invokeAndWait(() -> {
            field.setText("388");
            type(field, new KeyEvent(field, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, '\n'));
        });
        SctyMainFrame quote = null;
        for (java.awt.Component c : desktop.getComponents()) {
            if (c instanceof SctyMainFrame) {
                quote = (SctyMainFrame) c;
            }
        }
        assertTrue(quote.isVisible());
        List<String> texts = new ArrayList<String>();
        for (JLabel label : QuoteFrameManagerTest.find(quote.getContentPane(), JLabel.class)) {
            texts.add(label.getText());
        }
        StaticRoot hkex = manager.getStaticRoot("388");
        // The short name or the trimmed Big5 Chinese name is accepted, since which one shows
        // depends on the display language.
        assertTrue(texts.contains(hkex.xsGeneral.sctyShortName) || texts.contains(hkex.xsGeneral.chineseCharCodeBig5.trim()));
        // its price and the change from the previous close (270.8, 272.0)
        assertTrue(texts.contains("270.8") && texts.contains("-1.200") && texts.contains("-0.44"), texts.toString());
        // An empty invokeAndWait lets events queued by the typing finish before teardown closes
        // the windows.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** The stand-in back end (quote port 0: one of its choosing), as the trade session would reach it. */
    static StandIn backEnd(int quotePort, Properties p) throws Exception {
        // This writes into the caller's Properties object, so the quote port the caller passed is
        // replaced.
        p.setProperty("port.quote", "" + quotePort);
        return DBHarness.standIn(p);
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws Exception {
        // Blocks the calling thread until the condition holds, as the harness decides, so it must
        // not be called on the event thread.
        DBHarness.waitHere(done);
    }

    @Test
    void stockWindowShowsVcmWhenTheDataSaysSoAndAnUnknownCodeDropsTheOldName() throws Exception {
        connect(false);
        waitFor(() -> manager.connected && manager.smMap != null);
        // Called off the event thread, as the test runner's thread.
        NewSty2StockFrame frame = MultiWindowsControl.getInstance().createStockWindow("700");
        List<NewsSty2CASVCMFrame> cas = QuoteFrameManagerTest.find(frame, NewsSty2CASVCMFrame.class);
        // The CAS/VCM panel sits inside the stock window; the first one found is polled until the
        // data puts it in the VCM range.
        waitFor(() -> cas.get(0).isInVCMRange());
        waitFor(() -> texts(frame).toString().contains("TENCENT"));

        // the same window asked for a code the service does not know
        MultiWindowsControl.getInstance().createStockWindow("9999", true);
        waitFor(() -> !texts(frame).toString().contains("TENCENT"));
    }

    /** Format > Layout, Setting 2, Apply: the layout dialog of the control applies its slot 2. */
    static void applySetting2(OverallLayoutControl layouts) throws Exception {
        // The property is set before the dialog is built.
        System.setProperty("layout.image.url", "http://127.0.0.1:9/{NAME}.gif");
        OverallLayoutSettingDialog dialog = new OverallLayoutSettingDialog(layouts, false);
        // The buttons are private fields read by name through the harness, and they are clicked in
        // this order: choose slot 2, then apply it.
        for (String button : new String[] {"UserSetting2Button", "ApplyButton"}) {
            JButton b = (JButton) DBHarness.field(dialog, button);
            SwingUtilities.invokeAndWait(b::doClick);
        }
        // The dialog is disposed on the event thread, after both clicks have been handled there.
        SwingUtilities.invokeAndWait(dialog::dispose);
    }

    /**
     * Collects the label texts in the order the finder returns them; ttChartKeepsTheCodesAskedFor
     * relies on that order for its offsets.
     */
    static List<String> texts(java.awt.Container c) {
        List<String> texts = new ArrayList<String>();
        for (JLabel label : QuoteFrameManagerTest.find(c, JLabel.class)) {
            texts.add(label.getText());
        }
        return texts;
    }

    @Test
    void watchListShowsThePricesOfTheCodesTypedIntoIt() throws Exception {
        connect(false);
        waitFor(() -> manager.connected);
        command(manager, Commander.SYNMON);
        // The first WatchPanel in the sync monitor, and below it the first JTable inside that
        // panel.
        WatchPanel watchList = QuoteFrameManagerTest.find(manager.tradeSyncMonFrame.getContentPane(), WatchPanel.class).get(0);
        JTable table = QuoteFrameManagerTest.find(watchList, JTable.class).get(0);
        // as the code cell's editor commits what the user typed
        SwingUtilities.invokeAndWait(() -> {
            // Values go through the table, not its model, so the view's column mapping applies, as
            // when the cell editor commits.
            table.setValueAt("5", 0, 0);
            table.setValueAt("700", 1, 0);
        });
        // Prices fill in asynchronously, and the test waits for row 1, the second code entered.
        waitFor(() -> !"".equals(table.getModel().getValueAt(1, 1)));
        // Row 0 holds code 5 at 64.0 and row 1 holds code 700 at 362.4.
        assertEquals(64.0f, ((Number) table.getModel().getValueAt(0, 1)).floatValue());
        assertEquals(362.4f, ((Number) table.getModel().getValueAt(1, 1)).floatValue());
    }

    @Test
    void graphCommandShowsTheIndexPlotsAndTheNewQuoteCommandAWindow() throws Exception {
        connect(false);
        waitFor(() -> manager.connected);
        command(manager, Commander.GRAPHIC);
        IndexGraphicFrame graph = manager.indexGraphFrame;
        // No wait is needed here, because command returns only after the event thread has opened
        // the frame.
        assertTrue(graph.isVisible());
        // Series tooltips show up once data has been plotted, so the test polls for the first one.
        waitFor(() -> tooltips(graph).contains("HSI High"));
        assertTrue(tooltips(graph).contains("HSFC High"), tooltips(graph));
        // the title names the series from their first data on
        assertTrue(texts(graph.getContentPane()).toString().contains("HSI"), texts(graph.getContentPane()).toString());

        // The window count before the command; the new window must come after it.
        int windows = MultiWindowsControl.getInstance().getLastStockFrameList().length;
        // off the event thread, as MultiWindowsControlTest makes windows: a new window's
        // quote panel asserts on the market status map before it is given one
        manager.command(Commander.COMMANDS[Commander.NEWQUOTE]);
        // Flushes the events that the off-thread command queued, so that the window list is
        // complete.
        SwingUtilities.invokeAndWait(() -> { });
        NewSty2StockFrame[] after = MultiWindowsControl.getInstance().getLastStockFrameList();
        // The newest window is the last entry of the list.
        assertTrue(after.length > windows);
        assertTrue(after[after.length - 1].isVisible());
    }

    /** The key as the field's own key listeners get it from the keyboard. */
    static void type(JTextField field, KeyEvent key) {
        // The listeners are called directly rather than through the event queue, so callers wrap
        // this in invokeAndWait. KEY_TYPED goes to keyTyped and every other event ID, KEY_PRESSED
        // included, goes to keyReleased.
        for (java.awt.event.KeyListener listener : field.getKeyListeners()) {
            if (key.getID() == KeyEvent.KEY_TYPED) {
                listener.keyTyped(key);
            } else {
                listener.keyReleased(key);
            }
        }
    }

    /**
     * getToolTipText of a label without a tooltip gives null, which StringBuilder appends as the
     * text null. A contains check is not affected by this.
     */
    static String tooltips(java.awt.Container c) {
        StringBuilder text = new StringBuilder();
        for (JLabel label : QuoteFrameManagerTest.find(c, JLabel.class)) {
            // Concatenated without separators, so a search could match across two adjacent
            // tooltips.
            text.append(label.getToolTipText());
        }
        return text.toString();
    }

    @Test
    void tradeOnlyGraphCommandShowsTheTradeOnlyIndexGraph() throws Exception {
        connect(true);
        // No wait for connected is made here; the command is issued straight after start.
        command(manager, Commander.GRAPHIC);
        boolean shown = false;
        // Any visible IndexGraphFrame on the desktop passes the check.
        for (java.awt.Component c : desktop.getComponents()) {
            shown |= c instanceof IndexGraphFrame && c.isVisible();
        }
        assertTrue(shown);
        // The full-quote graph frame must exist but stay hidden in trade-only mode; if the field
        // were null, this line would throw.
        assertFalse(manager.indexGraphFrame.isVisible());
    }

    @Test
    void ttChartKeepsTheCodesAskedForInItsRecentListAndShowsEachTradesTime() throws Exception {
        connect(false);
        command(manager, Commander.TT);
        // Here Enter arrives as KEY_RELEASED with VK_ENTER, which type passes to keyReleased.
        JTextField field = manager.ttChartFrame.integerField;
        // Code 5 is entered first, then 700. The recent list puts the newest code at index 0, so
        // 700 comes before 5.
        for (String code : new String[] {"5", "700"}) {
            SwingUtilities.invokeAndWait(() -> {
                field.setText(code);
                type(field, new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            });
        }
        assertEquals("700", manager.ttChartFrame.recentStockList.getItemAt(0));
        assertEquals("5", manager.ttChartFrame.recentStockList.getItemAt(1));
        assertEquals("700", manager.currentTtStock);
        SctyTTTable records = QuoteFrameManagerTest.find(manager.ttChartFrame.getContentPane(), SctyTTTable.class).get(0);
        List<Object> times = new ArrayList<Object>();
        // The six rows are read again on each poll, and the list is cleared first, so the check
        // below sees only the latest read.
        waitFor(() -> {
            times.clear();
            for (int row = 0; row < 6; row++) {
                times.add(records.getModel().getValueAt(row, 0));
            }
            return times.contains("14:55:03");
        });
        // Besides the latest trade, the earliest trade must be listed, and no row may hold a zero
        // time.
        assertTrue(times.contains("09:30:05") && !times.contains("00:00:00"), times.toString());
        // the detail row: 700's name, nominal, volume and turnover
        waitFor(() -> texts(manager.ttChartFrame).contains("55.1億"));
        List<String> row = texts(manager.ttChartFrame);
        // lastIndexOf anchors on the last TENCENT label. The detail values sit at every second
        // label after it, and the labels in between are not checked.
        int name = row.lastIndexOf("TENCENT");
        assertEquals(Arrays.asList("362.4", "1,523萬", "55.1億"), Arrays.asList(row.get(name + 2), row.get(name + 4), row.get(name + 6)), row.toString());
    }

    /**
     * Chart Config with a filter level of 700,000: with Show Filtered ticked the records list 700's
     * three trades of that turnover or more (trades.txt), unticked all six.
     */
    @Test
    void ttChartRecordsListOnlyTheFilteredTradesWhileShowFilteredIsTicked() throws Exception {
        connect(false);
        command(manager, Commander.TT);
        JTextField field = manager.ttChartFrame.integerField;
        SwingUtilities.invokeAndWait(() -> {
            field.setText("700");
            type(field, new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
        });
        SctyTTTable records = QuoteFrameManagerTest.find(manager.ttChartFrame.getContentPane(), SctyTTTable.class).get(0);
        // Six trades are listed newest first, so 09:30:05 in row 5 means all six have loaded.
        waitFor(() -> "09:30:05".equals(records.getModel().getValueAt(5, 0)));
        // The config button, the options panel and its controls are private fields, reached by
        // name through the harness.
        JButton config = (JButton) DBHarness.field(manager.ttChartFrame.chartPanel, "chartConfigButton");
        Object options = DBHarness.field(DBHarness.field(manager.ttChartFrame.chartPanel, "configFrame"), "configPanel");
        JTextField level = (JTextField) DBHarness.field(options, "filterAmountField");
        javax.swing.JCheckBox showFiltered = (javax.swing.JCheckBox) DBHarness.field(options, "showFilteredCheckBox");
        JButton confirm = (JButton) DBHarness.field(options, "confirmButton");
        // Each pass opens Chart Config, sets the 700,000 level, ticks or unticks Show Filtered and
        // confirms. The rows are read in the same event-thread task, so the assertion below sees
        // the table as confirm left it.
        for (boolean ticked : new boolean[] {true, false}) {
            List<Object> times = new ArrayList<Object>();
            SwingUtilities.invokeAndWait(() -> {
                config.dispatchEvent(new MouseEvent(config, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
                level.setText("700000");
                showFiltered.setSelected(ticked);
                confirm.doClick();
                for (int row = 0; row < 6; row++) {
                    times.add(records.getModel().getValueAt(row, 0));
                }
            });
            // Ticked, the three trades that pass the filter are followed by empty cells up to six
            // rows; unticked, all six trades are listed newest first.
            assertEquals(ticked ? Arrays.asList("14:55:03", "10:42:08", "09:30:05", "", "", "")
                    : Arrays.asList("14:55:03", "13:45:12", "11:30:44", "10:42:08", "09:55:11", "09:30:05"), times);
        }
    }

    /** What the program prints while the task runs. */
    static String printed(java.util.concurrent.Callable<Object> task) throws Exception {
        // The output is captured by the harness while the task runs.
        return DBHarness.printed(task);
    }

    @Test
    void closedMarketTimeTableIsTakenWithoutAnError() throws Exception {
        Properties p = new Properties();
        p.setProperty("market.status", "CL");
        open(p);
        // start runs inside printed, so everything printed while the closed time table is handled
        // is captured.
        String out = printed(() -> {
            assertTrue(start(manager, port));
            waitFor(() -> "MAIN".equals(manager.mtMapHandler.getMainMarket()) && manager.smMap != null);
            // Flushes any event-thread work still pending before the capture ends.
            SwingUtilities.invokeAndWait(() -> { });
            return null;
        });
        assertEquals("CL", manager.smMap.getSm("MAIN").tradingStatus);
        // A handleMessage: line in the output would mean the closed-market message led to an error
        // report.
        assertFalse(out.contains("handleMessage: "), out);
    }

    @Test
    void relatedStocksOfAStockWindowOpenTheWarrantsWithTheirGearingAndPremium() throws Exception {
        connect(false);
        waitFor(() -> manager.connected && manager.smMap != null);
        NewSty2StockFrame frame = MultiWindowsControl.getInstance().createStockWindow("5");
        // the window's Related Stocks panel: the warrant on HSBC (warrants.txt)
        waitFor(() -> texts(frame).contains("13503"));
        for (JButton button : QuoteFrameManagerTest.find(frame, JButton.class)) {
            // The tooltip is matched in both display languages, and each matching button is
            // clicked.
            if ("\u95dc\u9023\u80a1\u7968".equals(button.getToolTipText()) || "Related Stock".equals(button.getToolTipText())) {
                SwingUtilities.invokeAndWait(() -> button.doClick());
            }
        }
        assertTrue(manager.relatedSyncMonFrame.isVisible());
        // warrant 13503 on HSBC: 0.44 a warrant, 10 warrants a share, strike 70, HSBC at 64
        waitFor(() -> "14.54".equals(manager.relatedSyncMonFrame.table.getModel().getValueAt(0, 7)));
        assertEquals("16.25%", manager.relatedSyncMonFrame.table.getModel().getValueAt(0, 8));
    }

    /** The news centre from the menu, once its tree holds the node of the name: the node's path. */
    TreePath newsNode(String name) throws Exception {
        // Each call issues the News command again before searching the tree.
        command(manager, Commander.NEWS);
        javax.swing.JTree tree = manager.newsFrame.newsPanel.newsTree;
        TreePath[] path = new TreePath[1];
        waitFor(() -> {
            // Depth-first visits every node of the tree. A later node with the same name
            // overwrites the path, so with duplicate names the last one visited is used.
            for (java.util.Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                if (name.equals(node.toString())) {
                    path[0] = new TreePath(node.getPath());
                }
            }
            return path[0] != null;
        });
        return path[0];
    }

    /** Picks the node in the news centre's tree, as the user does, until its list shows three lines. */
    NewsPanel pickNews(String name) throws Exception {
        TreePath path = newsNode(name);
        NewsPanel panel = manager.newsFrame.newsPanel;
        waitFor(() -> {
            try {
                // Clearing the selection first makes each retry fire a new selection event, even
                // when the path is already selected. The BooleanSupplier cannot throw a checked
                // exception, so it is wrapped.
                SwingUtilities.invokeAndWait(() -> {
                    panel.newsTree.clearSelection();
                    panel.newsTree.setSelectionPath(path);
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Three lines, which in the headline-times test are the first-page line plus two
            // headlines.
            return panel.newsList.getModel().getSize() == 3;
        });
        return panel;
    }

    @Test
    void newsCentreListsTheHeadlinesOfEachNewsType() throws Exception {
        connect(false);
        try {
            // the user picks Main Board News (LTN) in the news centre's tree
            pickNews("Main Board News");
        } finally {
            // The news frame is hidden even when the wait fails.
            SwingUtilities.invokeAndWait(() -> manager.newsFrame.setVisible(false));
        }
    }

    @Test
    void stockWindowListsTheExchangeHeadlinesOfItsStock() throws Exception {
        connect(false);
        waitFor(() -> manager.connected && manager.smMap != null);
        MultiWindowsControl.getInstance().createStockWindow("5");
        List<String> headlines = new ArrayList<String>();
        // Every JList in every NewSty2SctyNewsFrame on the desktop is read on each poll.
        // String.valueOf also copes with a null element.
        waitFor(() -> {
            headlines.clear();
            for (NewSty2SctyNewsFrame news : QuoteFrameManagerTest.find(manager.desktopPane, NewSty2SctyNewsFrame.class)) {
                for (JList<?> list : QuoteFrameManagerTest.find(news, JList.class)) {
                    for (int i = 0; i < list.getModel().getSize(); i++) {
                        headlines.add(String.valueOf(list.getModel().getElementAt(i)));
                    }
                }
            }
            return headlines.contains("Stand-in headline: bank results date set");
        });
        assertTrue(headlines.contains("Stand-in headline: bank results date set"), headlines.toString());
    }

    @Test
    void aNewRankingTileOpensInFrontOfTheOthers() throws Exception {
        connect(false);
        // Issued twice, so that two ranking tiles exist.
        command(manager, Commander.TOP20);
        Rank2Frame first = QuoteFrameManagerTest.find(desktop, Rank2Frame.class).get(0);
        command(manager, Commander.TOP20);
        List<Rank2Frame> tiles = QuoteFrameManagerTest.find(desktop, Rank2Frame.class);
        // Removing the first tile leaves only the newer one in the list.
        tiles.remove(first);
        // Position 0 is the front of its layer in a JDesktopPane.
        assertEquals(0, desktop.getPosition(tiles.get(0)));
        assertEquals(1, desktop.getPosition(first));
    }

    @Test
    void noServiceOnThePortGivesFalse() throws Exception {
        // A local manager, so the field stays null and stop tears nothing down.
        QuoteFrameManager manager = new QuoteFrameManager(new JDesktopPane(), null, null);
        assertFalse(start(manager, freePort()));
    }

    @Test
    void foreignExchangeAsksForTheRatesAndShowsThem() throws Exception {
        connect(false);
        waitFor(() -> manager.connected);
        command(manager, Commander.FOREX);
        JTable table = QuoteFrameManagerTest.find(manager.forexPanel, JTable.class).get(0);
        // The rate cells show -- until the reply arrives.
        waitFor(() -> !"--".equals(table.getModel().getValueAt(0, 1)));
        // USD/YEN and USD/HKD of forex.txt
        assertEquals("149.52", table.getModel().getValueAt(0, 1));
        assertEquals("7.813", table.getModel().getValueAt(3, 2));
    }

    @Test
    void newsCategoryHeadlinesCarryTheirTimes() throws Exception {
        connect(false);
        try {
            // the user picks the category 本地股市 in the news centre's tree
            NewsPanel panel = pickNews("\u672c\u5730\u80a1\u5e02");
            // after the first-page line, newest first: news 2 of 10:15, news 1 of 09:30
            assertEquals(20261212101500L, ((NewsHeader) panel.newsList.getModel().getElementAt(1)).releaseTime);
            assertEquals(20261212093000L, ((NewsHeader) panel.newsList.getModel().getElementAt(2)).releaseTime);
            // the user clicks news 2: its text shows with its case kept
            SwingUtilities.invokeAndWait(() -> {
                // The row is selected first, then a click is dispatched on the list, as a user's
                // click would do.
                panel.newsList.setSelectedIndex(1);
                panel.newsList.dispatchEvent(new MouseEvent(panel.newsList, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false));
            });
            JEditorPane content = QuoteFrameManagerTest.find(panel, JEditorPane.class).get(0);
            waitFor(() -> content.getText().contains("Stand-in news body 2"));
        } finally {
            SwingUtilities.invokeAndWait(() -> manager.newsFrame.setVisible(false));
        }
    }

    @Test
    void ttChartOfAnUnknownCodeDropsThePreviousStocksTrades() throws Exception {
        connect(false);
        command(manager, Commander.TT);
        JTextField field = manager.ttChartFrame.integerField;
        SctyTTTable records = QuoteFrameManagerTest.find(manager.ttChartFrame.getContentPane(), SctyTTTable.class).get(0);
        // For 5 the test waits until the first record cell is filled; for the unknown 9999 it
        // waits until that cell is empty again.
        for (String code : new String[] {"5", "9999"}) {
            SwingUtilities.invokeAndWait(() -> {
                field.setText(code);
                type(field, new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
            });
            boolean known = "5".equals(code);
            waitFor(() -> known != "".equals(records.getModel().getValueAt(0, 0)));
        }
    }

    @Test
    void aSavedLayoutSlotComesBackFromTheQuoteServiceAtTheNextStart() throws Exception {
        // as the trade session joins the desktop's layout control (the desktop in the main
        // window) before it starts the manager
        open(new Properties());
        // one JVM runs one mode: a trade-only start of an earlier test (setTrade(false)) disposed the
        // trade window a full-quote test had made, and left it among the windows a layout is saved from
        ((List<?>) DBHarness.field(MultiWindowsControl.getInstance(), "lastStockFrame")).clear();
        // The desktop is placed in a frame before the layout control is built on it.
        new javax.swing.JFrame().getContentPane().add(desktop);
        OverallLayoutControl saved = new OverallLayoutControl(desktop);
        // false leaves Load from Server unticked for this first run; the second run below passes
        // true.
        manager.setLayoutControl(saved, false);
        assertTrue(start(manager, port));
        waitFor(() -> manager.connected && manager.smMap != null);
        // a stock window whose font size the user set on the slider of its menu
        javax.swing.JSlider size = (javax.swing.JSlider) DBHarness.field(MultiWindowsControl.getInstance().createStockWindow("700"), "jSliderFontSize");
        SwingUtilities.invokeAndWait(() -> size.setValue(20));
        // and the sync monitor open from its menu
        command(manager, Commander.SYNMON);
        // The layout is saved into slot UserSetting2 on the event thread.
        SwingUtilities.invokeAndWait(() -> saved.saveUserSetting("UserSetting2"));
        SwingUtilities.invokeAndWait(() -> { });
        manager.stop();

        // the program started again with Load from Server ticked
        JDesktopPane again = new JDesktopPane();
        new javax.swing.JFrame().getContentPane().add(again);
        OverallLayoutControl loaded = new OverallLayoutControl(again);
        // Replacing the field makes stop tear down this second manager.
        manager = new QuoteFrameManager(again, null, null);
        manager.setLayoutControl(loaded, true);
        assertTrue(start(manager, port));
        // The slot comes back from the service asynchronously after the start.
        waitFor(() -> loaded.getUserSetting("UserSetting2") != null);
        assertEquals(saved.getUserSetting("UserSetting2").keySet(), loaded.getUserSetting("UserSetting2").keySet());
        // Slot UserSetting1 was never saved, so it must come back empty.
        assertEquals(null, loaded.getUserSetting("UserSetting1"));

        // Format > Layout, Setting 2, Apply: the window comes back with its font size, and the
        // sync monitor with its watch-list tabs
        waitFor(() -> manager.smMap != null);
        applySetting2(loaded);
        // The window for code 700 has the font size of 20 that was set before saving.
        assertEquals(20, MultiWindowsControl.getInstance().getStockWindow("700").getFontSize());
        JTabbedPane tabs = QuoteFrameManagerTest.find(manager.tradeSyncMonFrame.getContentPane(), JTabbedPane.class).get(0);
        assertTrue(tabs.indexOfTab("Watch List 1") >= 0 && tabs.indexOfTab("Watch List 2") >= 0);
    }

    @Test
    void quotesAreRefusedWhileTheUsageCounterIsPausedAndServedAfterResume() throws Exception {
        connect(false);
        // The usage counter is a singleton; its connection is awaited before it is paused.
        waitFor(() -> UsageControl.getInstance().isConnected());
        // the counter's pause button, then a stock not asked for before
        UsageControl.getInstance().suspendUsage2();
        // 939 has not been asked for earlier in this test, so a null here means the paused counter
        // refused it rather than a copy already held being returned.
        assertEquals(null, manager.getStaticRoot("939"));
        UsageControl.getInstance().resumeUsage2();
        // After resume, the same request is served.
        assertEquals("CCB", manager.getStaticRoot("939").xsGeneral.sctyName);
    }
}
