/*
 * Builds a trade analysis view for one stock: a header of labels and a config button above a
 * vertical split. The top half of the split holds the detail and record panels and the bottom half
 * holds the summary and chart panels. setStock stores a stock history and calls refreshData, which
 * keeps only trades whose ticker time falls in the startTime–endTime window. refreshData then
 * rebuilds the total and filterLimit-based price-quantity sets from those trades and pushes them
 * to the chart, summary and record panels. The time window, filter limit and large-trades flag are
 * only stored when set and take effect on the next refreshData. The two language methods relabel
 * the header, switch the subpanels and reapply fonts through refreshFonts.
 */
package lordeTor.tradeChart;

import hk.com.symevel.feed.toolkit.data.CompanyTtHistory;
import hk.com.symevel.feed.toolkit.data.SctyTTPriceQty;
import hk.com.symevel.feed.toolkit.data.SctyTTTimeQty;
import hk.com.symevel.feed.toolkit.data.SctyTtHistory;
import hk.com.symevel.feed.toolkit.data.Tt2;
import hk.com.symevel.quot.ams.DynamiRoot;
import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.SpMap;
import lordeTor.StyledFont;
import lordeTor.display.PriceFormatter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class TChartMasterPanel extends JPanel {
    /**
     * 0 selects the Chinese labels and fonts and any other value selects English; only the two
     * language setters change it.
     */
    private int language = 0;
    /**
     * Threshold passed to getTTTurnoverLargerEqual in refreshData to build the filtered turnover;
     * the header also shows it.
     */
    private int filterLimit = 0;
    /**
     * Times are stored as hour*100+minute, so 900 is 09:00 and 1615 is 16:15. refreshData keeps
     * trades whose tickerTime lies in this range, both ends included.
     */
    private int startTime = 900;
    private int endTime = 1615;
    /**
     * When true, refreshData gives the record panel only the filtered turnover trades and not the
     * whole time window.
     */
    private boolean largeTradesOnly = false;
    private JSplitPane leftSplit;
    private JSplitPane rightSplit;
    private JSplitPane mainSplit = new JSplitPane(0);
    private TTSummaryPanel summaryPanel = new TTSummaryPanel();
    private JPanel headerPanel = new JPanel();
    private JLabel codeLabel = new JLabel();
    private JLabel nameLabel = new JLabel();
    private JLabel filterLabel = new JLabel();
    private JLabel filterValueLabel = new JLabel();
    private JLabel updateTimeLabel = new JLabel();
    private JLabel updateTimeValueLabel = new JLabel();
    private JButton chartConfigButton = new JButton();
    /**
     * A placeholder stock keeps the field non-null until setStock first runs.
     */
    private CompanyTtHistory stock = new CompanyTtHistory("0");
    private SctyTTPriceQty stockPriceQty = new SctyTTPriceQty();
    /**
     * After refreshData this holds only the trades inside the time window, not the stock's full
     * history.
     */
    private SctyTtHistory history;
    private SctyTTPriceQty priceQty;
    private SctyTtHistory turnover;
    private ArrayList<Tt2> tradeList;
    private Tt2[] tradeArray;
    private final TTRecordPanel recordPanel;
    private TChartPanel chartPanel;
    private final TTDetailPanel detailPanel;
    private int pendingFilter;
    private TTConfigFrame configFrame;

    public TChartMasterPanel() {
        new SctyTTTimeQty();
        this.history = new SctyTtHistory("0");
        this.priceQty = new SctyTTPriceQty();
        new SctyTTTimeQty();
        this.turnover = new SctyTtHistory("0");
        new SctyTTTimeQty();
        new SctyTtHistory("0");
        this.tradeList = new ArrayList<>(1000);
        this.recordPanel = new TTRecordPanel();
        this.chartPanel = new TChartPanel(1);
        this.detailPanel = new TTDetailPanel(this);
        this.pendingFilter = 0;
        this.configFrame = new TTConfigFrame(this);
        this.addComponentListener(new ComponentAdapter(){

            @Override
            public final void componentResized(ComponentEvent e) {
            }
        });
        // Matches the default window of startTime 900 and endTime 1615, so the chart subtitle
        // agrees with the filter before setTimeRange is called.
        this.chartPanel.setTimeRange(9, 0, 16, 15);
        this.headerPanel.add(this.codeLabel);
        this.headerPanel.add(this.nameLabel);
        this.headerPanel.add(this.filterLabel);
        this.headerPanel.add(this.filterValueLabel);
        this.headerPanel.add(this.updateTimeLabel);
        this.headerPanel.add(this.updateTimeValueLabel);
        this.headerPanel.add(this.chartConfigButton);
        this.codeLabel.setMinimumSize(new Dimension(100, 20));
        this.codeLabel.setMaximumSize(new Dimension(100, 20));
        this.codeLabel.setPreferredSize(new Dimension(100, 20));
        this.nameLabel.setMinimumSize(new Dimension(150, 20));
        this.nameLabel.setMaximumSize(new Dimension(150, 20));
        this.nameLabel.setPreferredSize(new Dimension(150, 20));
        this.filterLabel.setMinimumSize(new Dimension(100, 20));
        this.filterLabel.setMaximumSize(new Dimension(100, 20));
        this.filterLabel.setPreferredSize(new Dimension(100, 20));
        this.filterValueLabel.setMinimumSize(new Dimension(100, 20));
        this.filterValueLabel.setMaximumSize(new Dimension(100, 20));
        this.filterValueLabel.setPreferredSize(new Dimension(100, 20));
        this.updateTimeLabel.setMinimumSize(new Dimension(100, 20));
        this.updateTimeLabel.setMaximumSize(new Dimension(100, 20));
        this.updateTimeLabel.setPreferredSize(new Dimension(100, 20));
        this.updateTimeValueLabel.setMinimumSize(new Dimension(100, 20));
        this.updateTimeValueLabel.setMaximumSize(new Dimension(100, 20));
        this.updateTimeValueLabel.setPreferredSize(new Dimension(100, 20));
        this.detailPanel.setMinimumSize(new Dimension(260, 100));
        // Orientation 1 places each pair side by side, while mainSplit (orientation 0) stacks
        // leftSplit above rightSplit.
        this.leftSplit = new JSplitPane(1, true, this.detailPanel, this.recordPanel);
        this.leftSplit.setDividerLocation(260);
        this.leftSplit.setOneTouchExpandable(true);
        this.rightSplit = new JSplitPane(1, true, this.summaryPanel, this.chartPanel);
        this.rightSplit.setDividerLocation(230);
        this.rightSplit.setOneTouchExpandable(true);
        this.mainSplit.add(this.leftSplit);
        this.mainSplit.add(this.rightSplit);
        // A divider size of 0 hides the main divider, so users cannot drag the 280-pixel split.
        this.mainSplit.setDividerSize(0);
        this.mainSplit.setDividerLocation(280);
        this.mainSplit.setBackground(Color.gray);
        this.setLayout(new BorderLayout());
        this.add(this.headerPanel, BorderLayout.NORTH);
        this.add(this.mainSplit);
        // Predefined cursor 12 is Cursor.HAND_CURSOR.
        this.chartConfigButton.setCursor(Cursor.getPredefinedCursor(12));
        this.chartConfigButton.addMouseListener(new MouseAdapter(){

            @Override
            public final void mouseReleased(MouseEvent e) {
                TChartMasterPanel.this.showConfigFrame();
            }
        });
    }

    /**
     * Applies the Chinese or the plain font to the code, filter and update-time labels and the
     * config button according to language; the name and value labels keep their fonts. It then
     * calls configFrame.save, reapplies fonts in the detail and summary panels and repaints the
     * chart. Both language setters call it last, after language is set.
     */
    public final void refreshFonts() {
        if (language == 0) {
            this.codeLabel.setFont(StyledFont.PLAIN_CHINESE);
            this.filterLabel.setFont(StyledFont.PLAIN_CHINESE);
            this.updateTimeLabel.setFont(StyledFont.PLAIN_CHINESE);
            this.chartConfigButton.setFont(StyledFont.PLAIN_CHINESE);
            this.chartConfigButton.setFont(StyledFont.PLAIN_CHINESE);
        } else {
            this.codeLabel.setFont(StyledFont.PLAINFONT);
            this.filterLabel.setFont(StyledFont.PLAINFONT);
            this.updateTimeLabel.setFont(StyledFont.PLAINFONT);
            this.chartConfigButton.setFont(StyledFont.PLAINFONT);
            this.chartConfigButton.setFont(StyledFont.PLAINFONT);
        }
        this.configFrame.save();
        this.detailPanel.applyFonts();
        this.summaryPanel.applyFonts();
        this.chartPanel.repaintPlot();
    }

    /**
     * The Chinese path formats the filter value with formatLarge, while the English path uses
     * formatAbbreviated. Each path also calls a different config-frame method and plotter mode.
     */
    public final void setChineseLanguage() {
        language = 0;
        this.detailPanel.useChinese();
        this.configFrame.restoreDefaults();
        this.summaryPanel.useChinese();
        this.codeLabel.setText("\u80a1\u7968\u865f\u78bc/\u540d\u7a31: ");
        this.filterLabel.setText("\u904e\u6ffe\u6210\u4ea4\u91cf: ");
        this.updateTimeLabel.setText("\u66f4\u65b0\u6642\u9593: ");
        this.chartConfigButton.setText("\u5716\u8868\u8a2d\u5b9a");
        this.chartPanel.clearPlotData();
        this.filterValueLabel.setText(PriceFormatter.formatLarge(filterLimit));
        this.refreshFonts();
    }

    public final void setEnglishLanguage() {
        language = 1;
        this.detailPanel.useEnglish();
        this.configFrame.refresh();
        this.summaryPanel.useEnglish();
        this.codeLabel.setText("Stock No./Name: ");
        this.filterLabel.setText("Filter Limit: ");
        this.updateTimeLabel.setText("Update Time: ");
        this.chartConfigButton.setText("Chart Config");
        this.chartPanel.resetPlot();
        this.filterValueLabel.setText(PriceFormatter.formatAbbreviated((double)filterLimit));
        this.refreshFonts();
    }

    /**
     * Replaces the stock and, when it is not null, reloads every panel from it. A null stock
     * clears the summary, chart and records but leaves the detail panel. The method is
     * synchronized, so two setStock calls cannot overlap their refreshData runs, though a direct
     * refreshData call takes no lock.
     */
    public final synchronized void setStock(CompanyTtHistory _stock) {
        this.priceQty = new SctyTTPriceQty();
        new SctyTTTimeQty();
        this.stock = _stock;
        if (this.stock != null) {
            this.nameLabel.setText(this.stock.getCompanyShortName());
            this.stock.getLotSize();
            this.refreshData();
        } else {
            this.resetPanels(false);
        }
    }

    public final void updateSpMap(SpMap spMap) {
        this.detailPanel.updateSpMap(spMap);
    }

    public final void updateDynamiRoot(DynamiRoot dynamiRoot) {
        this.detailPanel.updateDynamiRoot(dynamiRoot);
    }

    public final void updateStaticRoot(StaticRoot staticRoot) {
        this.detailPanel.updateStaticRoot(staticRoot);
    }

    /**
     * The detail panel is cleared only when clearDetail is true; the shown callers pass false.
     */
    public final void resetPanels(boolean clearDetail) {
        this.summaryPanel.clearTables();
        this.chartPanel.redrawPlot();
        this.recordPanel.clear();
        if (clearDetail) {
            this.detailPanel.clear();
        }
    }

    /**
     * Rebuilds all derived data from the stored stock. It drops trades outside startTime–endTime,
     * builds the total price-quantity set from the rest, takes the filterLimit turnover subset and
     * feeds chart, summary and records. Example: with the window 930 to 1200, a trade at
     * tickerTime 930 is kept and one at 1215 is dropped.
     */
    public final void refreshData() {
        this.tradeList.clear();
        this.turnover = new SctyTtHistory("0");
        this.priceQty = new SctyTTPriceQty();
        if (this.stock != null) {
            this.stockPriceQty = this.stock.getSctyTTPriceQty();
            this.history = this.stock.getSctyTTHistory();
            // The chart gets the stock's full history here, before the time filter below replaces
            // history with the windowed trades.
            this.chartPanel.setTurnoverData(this.history);
            this.tradeArray = this.history.toTtArray();
            for (Tt2 trade : this.tradeArray) {
                if (trade.tickerTime < startTime || trade.tickerTime > endTime) continue;
                this.tradeList.add(trade);
            }
            // The windowed trades become both the new history and the new total price-quantity
            // set, so the totals and the filter below see only the time window.
            this.tradeArray = this.tradeList.toArray(new Tt2[this.tradeList.size()]);
            this.history = new SctyTtHistory("0");
            this.history.putTtArray(this.tradeArray);
            this.stockPriceQty = new SctyTTPriceQty("0");
            this.stockPriceQty.putTtArray(this.tradeArray);
            // Turnover comes from the windowed history with the current filterLimit. priceQty was
            // recreated at the top of this method, so it holds only these trades.
            this.turnover = this.history.getTTTurnoverLargerEqual(filterLimit);
            this.priceQty.putTtArray(this.turnover.toTtArray());
            if (this.turnover.toTtArray().length >= 0) {
                this.chartPanel.setData(this.priceQty, this.stockPriceQty, this.turnover, this.stock.getCompanyCode() + "   " + this.stock.getCompanyShortName());
                this.summaryPanel.setFilteredPriceQty(this.priceQty);
                this.summaryPanel.setTotalPriceQty(this.stockPriceQty);
                // When largeTradesOnly is set the records get the filtered turnover, and otherwise
                // the full time-filtered history.
                if (!largeTradesOnly) {
                    this.recordPanel.setTrades(this.history, this.stock.getCompanyCode());
                } else {
                    this.recordPanel.setTrades(this.turnover, this.stock.getCompanyCode());
                }
            } else {
                this.resetPanels(false);
            }
        } else {
            this.resetPanels(false);
        }
    }

    /**
     * Parses the four strings into the stored window. Example: "9","30","16","15" gives startTime
     * 930 and endTime 1615. An hour of 0 or above 24 becomes 9 for the start and 16 for the end,
     * and a minute outside 0..60 becomes 0. A minute of exactly 60 passes, so "9","60" yields 960.
     */
    public final void setTimeRange(String startHour, String startMin, String endHour, String endMin) {
        int sH;
        int sM;
        int eH;
        int eM;
        try {
            sH = Integer.parseInt(startHour);
            sM = Integer.parseInt(startMin);
            eH = Integer.parseInt(endHour);
            eM = Integer.parseInt(endMin);
            if (sH > 24 || sH <= 0) {
                sH = 9;
            }
            if (sM > 60 || sM < 0) {
                sM = 0;
            }
            if (eH > 24 || eH <= 0) {
                eH = 16;
            }
            if (eM > 60 || eM < 0) {
                eM = 0;
            }
            startTime = sH * 100 + sM;
            endTime = eH * 100 + eM;
            // A computed start of exactly 1000, as from start hour "10" and minute "0", is moved
            // back to 900.
            if (startTime == 1000) {
                startTime = 900;
            }
        }
        catch (NumberFormatException nfe) {
            startTime = 900;
            endTime = 1600;
            sH = 9;
            sM = 55;
            eH = 16;
            eM = 0;
        }
        catch (NullPointerException nfe) {
            startTime = 900;
            endTime = 1600;
            sH = 9;
            sM = 55;
            eH = 16;
            eM = 0;
        }
        // These calls only relabel the panels; the stored window filters trades on the next
        // refreshData.
        this.detailPanel.setTimeRange(sH, sM, eH, eM);
        this.chartPanel.setTimeRange(sH, sM, eH, eM);
    }

    /**
     * Does nothing while stock is null. Otherwise it updates the header, detail panel and chart
     * limit, but the filtered turnover is only recomputed on the next refreshData.
     */
    public final void setFilterLimit(int limit) {
        if (this.stock != null) {
            filterLimit = limit;
            this.filterValueLabel.setText(PriceFormatter.formatLarge(filterLimit));
            this.detailPanel.setFilterLimit(filterLimit);
            this.chartPanel.setTotalVolume(filterLimit);
        }
    }

    /**
     * The summary and record panels receive only the ask and bid colours; the chart takes all six.
     */
    public final void setColors(Color askPriceColor, Color bidPriceColor, Color askColor, Color bidColor, Color bkColor, Color largeTrd2Clr) {
        this.summaryPanel.setColors(askColor, bidColor);
        this.chartPanel.setColors(askPriceColor, bidPriceColor, askColor, bidColor, bkColor, largeTrd2Clr);
        this.recordPanel.setColors(askColor, bidColor);
    }

    public final void setLargeTradesOnly(boolean ifLargeTrades) {
        // Applies from the next refreshData, which picks the trade set for the record panel.
        largeTradesOnly = ifLargeTrades;
    }

    /**
     * Example: on a 1920x1080 screen the frame's top-left corner lands at (880, 480).
     */
    public final void showConfigFrame() {
        this.configFrame.setSize(320, 220);
        this.configFrame.setLocation((int)(Toolkit.getDefaultToolkit().getScreenSize().getWidth() - 160.0) / 2, (int)(Toolkit.getDefaultToolkit().getScreenSize().getHeight() - 120.0) / 2);
        this.configFrame.setVisible(true);
    }

    public final void setCode(String text) {
        this.detailPanel.setCode(text);
    }

    /**
     * Resets the three dividers to their fixed positions and lays the chart out from its current
     * size. It then gives the record panel width/180 columns, at least 1: a width of 700 gives 3
     * and a width of 150 gives 1.
     */
    @Override
    public void setSize(int width, int height) {
        this.leftSplit.setDividerLocation(260);
        this.rightSplit.setDividerLocation(230);
        this.mainSplit.setDividerLocation(280);
        this.chartPanel.computeWidth(true);
        this.chartPanel.captureSize();
        this.chartPanel.applySize();
        this.chartPanel.layoutFull();
        int unitCount = width / 180;
        this.recordPanel.setColumnCount(Math.max(1, unitCount));
    }
}
