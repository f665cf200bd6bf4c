/*
 * A resizable frame that wraps a TChartMasterPanel under a top bar with a stock code label, a
 * number field, a recent-codes list and a close button. The language methods set mode, retitle the
 * frame and switch the chart's language; refreshLabels then updates the bar's texts from mode.
 * setSize keeps the chart panel the same size as the frame.
 */
package lordeTor.trade;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.MarketInfo;
import lordeTor.StyledFont;
import lordeTor.StyledFrame;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.tradeChart.TChartMasterPanel;
import zennevio.bss.tools.NumberTextField;

public class TradeTTChartFrame extends StyledFrame
{
    public TChartMasterPanel chartPanel;
    public JButton closeButton;
    public NumberTextField integerField;
    public RecentStockList recentStockList;
    private JPanel topPanel;
    private DragControl dragControl;
    private JLabel stockCodeLabel;
    private int mode;
    
    public TradeTTChartFrame() {
        super();
        this.chartPanel = new TChartMasterPanel();
        this.closeButton = new JButton();
        this.integerField = new NumberTextField(5);
        this.recentStockList = new RecentStockList();
        this.topPanel = new JPanel();
        this.dragControl = new DragControl(this);
        this.stockCodeLabel = new JLabel("Stock Code");
        this.mode = 0;
        try {
            // Loaded from the classpath root. If the image cannot be loaded, the ImageIcon
            // constructor throws and the button shows "x" instead.
            this.closeButton.setIcon(new ImageIcon(this.getClass().getResource("/close.gif")));
        }
        catch (Exception ex) {
            this.closeButton.setText("x");
        }
        this.getContentPane().add(this.topPanel, "North");
        this.getContentPane().add(this.chartPanel, "Center");
        this.setResizable(true);
        this.setClosable(true);
        // 1 is WindowConstants.HIDE_ON_CLOSE, so closing hides the frame and keeps it for reuse.
        this.setDefaultCloseOperation(1);
        this.closeButton.setBorder(BorderFactory.createRaisedBevelBorder());
        this.topPanel.setLayout(new GridBagLayout());
        final GridBagConstraints gridBagConstraints;
        (gridBagConstraints = new GridBagConstraints()).anchor = 17;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridx = 0;
        this.topPanel.add(this.stockCodeLabel, gridBagConstraints);
        gridBagConstraints.gridx = 1;
        this.topPanel.add(this.integerField, gridBagConstraints);
        gridBagConstraints.gridx = 2;
        this.topPanel.add(this.recentStockList, gridBagConstraints);
        gridBagConstraints.gridx = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // For the close button, weights of 1 give it all spare space. Fill 3 is VERTICAL,
        // gridwidth -1 is RELATIVE and anchor 12 is NORTHEAST, so it sits at the top right and
        // stretches to the height of the bar.
        gridBagConstraints.fill = 3;
        gridBagConstraints.gridwidth = -1;
        gridBagConstraints.anchor = 12;
        this.topPanel.add(this.closeButton, gridBagConstraints);
        this.pack();
        this.dragControl.putListener(this.topPanel);
        this.setMobile(true, "");
    }
    
    /**
     * Mode 0 is Chinese and mode 1 English, as refreshLabels keys off mode.
     */
    public final void useEnglishTitle() {
        this.mode = 1;
        this.setTitle(MarketInfo.getSiteName() + " Transaction Analysis");
        this.chartPanel.setEnglishLanguage();
        this.refreshLabels();
    }
    
    public final void useChineseTitle() {
        this.mode = 0;
        this.setTitle("\u6210\u4ea4\u5206\u6790");
        this.chartPanel.setChineseLanguage();
        this.refreshLabels();
    }
    
    public final void refreshLabels() {
        // Refreshes the chart fonts first, then the bar. Both branches use the same font and
        // differ only in their texts.
        this.chartPanel.refreshFonts();
        if (this.mode == 0) {
            this.closeButton.setFont(StyledFont.PLAIN_CHINESE);
            this.closeButton.setToolTipText("\u95dc\u9589\u6210\u4ea4\u5206\u6790\u8996\u7a97");
            this.stockCodeLabel.setFont(StyledFont.PLAIN_CHINESE);
            this.stockCodeLabel.setText(" \u80a1\u7968\u865f\u78bc");
        }
        else {
            this.closeButton.setFont(StyledFont.PLAIN_CHINESE);
            this.closeButton.setToolTipText("Close Transaction Analysis");
            this.stockCodeLabel.setFont(StyledFont.PLAIN_CHINESE);
            this.stockCodeLabel.setText(" Stock Code");
        }
    }
    
    @Override
    public void setSize(final int n, final int n2) {
        super.setSize(n, n2);
        // The chart panel gets the frame's full outer size, not the size of the content area.
        this.chartPanel.setSize(n, n2);
    }
    
    @Override
    public void setBounds(final int n, final int n2, final int n3, final int n4) {
        // Only forwards the call; unlike setSize, the chart panel is not resized here.
        super.setBounds(n, n2, n3, n4);
    }

    /**
     * The codes last asked for in the stock code field, newest first, without repeats.
     */
    public static final class RecentStockList extends JComboBox<String>
    {
        /**
         * The cap on entries; the oldest entry beyond it is dropped.
         */
        private static final int MAX_COUNT = 10;

        /**
         * Removing first moves a repeated code to the top instead of listing it twice, and
         * removeItem does nothing for an absent code. Example: with ten codes, a new code makes
         * eleven and index 10, the oldest, is removed; re-adding an existing code keeps ten.
         * Selecting index 0 notifies the combo box's listeners.
         */
        public final void addRecentStock(String stockCode) {
            this.removeItem(stockCode);
            this.insertItemAt(stockCode, 0);
            if (this.getItemCount() > MAX_COUNT) {
                this.removeItemAt(MAX_COUNT);
            }
            this.setSelectedIndex(0);
        }
    }
}
