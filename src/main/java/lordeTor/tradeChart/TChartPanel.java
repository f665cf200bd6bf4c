/*
 * Hosts a trade chart as two stacked layers inside a scroll pane. The lower layer is a label
 * showing an image of the static frame (title, site text, logos, border, grid), and the plotter
 * draws above it. Chart geometry lives in static fields shared by every instance. layoutFull
 * derives that geometry from the plotter's item count and the panel height, rebuilds the image,
 * redraws the frame and has the plotter rebuild its paths. A resize listener calls onResized,
 * which runs this layout whenever the panel has a positive width, and the public setters forward
 * data, colours, limits and subtitles to the plotter.
 */
package lordeTor.tradeChart;

import hk.com.symevel.feed.toolkit.data.SctyTTPriceQty;
import hk.com.symevel.feed.toolkit.data.SctyTtHistory;
import lordeTor.MarketInfo;
import lordeTor.StyledFont;
import lordeTor.multiWindows.ImageLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TChartPanel extends JPanel {
    /**
     * These geometry fields are static and mostly public, so all instances share them and other
     * classes can read them; layoutFull overwrites them.
     */
    public static int gridStep = 6;
    public static int leftMargin = 0;
    public static int chartWidth = 800;
    /**
     * Computed once at class load from the starting values (0 + 800); afterwards only layout code
     * recomputes it.
     */
    private static int rightEdge = leftMargin + chartWidth;
    public static int chartHeight = 200;
    public static int midLine = 100;
    public static int topMargin = 50;
    public static int bottomEdge = 50 + chartHeight;
    private static int panelWidth = 1000;
    private static int panelHeight = 600;
    private static int currentWidth = 0;
    private static int currentHeight = 0;
    /**
     * Index 0 is never set or drawn. Entries 1..9 hold the y positions of the nine inner grid
     * lines and stay 0 until a layout pass fills them.
     */
    public static int[] gridLines = new int[10];
    private int mode;
    private BufferedImage image;
    private JLabel imageLabel = new JLabel();
    private JLayeredPane layeredPane = new JLayeredPane();
    private JScrollPane scrollPane = new JScrollPane();
    private TChartPlotter plotter;
    /**
     * Starts true, so from the first resize onResized takes the layoutFull branch.
     */
    private boolean initialized = true;

    public TChartPanel(int mode) {
        // the plotter is always created in mode 1, whatever is passed in
        this.mode = 1;
        this.scrollPane.getViewport().add(this.layeredPane);
        this.add(this.scrollPane);
        this.setBackground(Color.ORANGE);
        // The plotter must exist before resizeImage below, which sets its bounds.
        this.plotter = new TChartPlotter(this.mode, this);
        this.setOpaque(true);
        this.addComponentListener(new ComponentAdapter(){

            @Override
            public final void componentResized(ComponentEvent e) {
                try {
                    TChartPanel.this.onResized();
                }
                catch (InterruptedException ex) {
                    // interrupted redraws are skipped
                }
            }
        });
        this.setLayout(new BorderLayout());
        this.layeredPane.setPreferredSize(new Dimension(panelWidth, panelHeight));
        // With a null layout, children are placed only by the setBounds calls in resizeImage.
        this.layeredPane.setLayout(null);
        // The plotter on the popup layer sits above the image label on the default layer, so plot
        // drawing overlays the frame.
        this.layeredPane.setLayer(this.plotter, JLayeredPane.POPUP_LAYER.intValue());
        this.layeredPane.add(this.plotter);
        this.layeredPane.setLayer(this.imageLabel, JLayeredPane.DEFAULT_LAYER.intValue());
        this.layeredPane.add(this.imageLabel);
        // The image is created first because drawPlotFrame paints into the image resizeImage just
        // made.
        this.resizeImage();
        this.drawPlotFrame();
        this.scrollPane.setSize(currentWidth, currentHeight);
        this.validate();
    }

    public final void repaintPlot() {
        this.plotter.repaint();
    }

    public final void clearPlotData() {
        this.plotter.setBuyMode();
    }

    public final void resetPlot() {
        this.plotter.setSellMode();
    }

    /**
     * Zero-pads each part to two digits; for example (9, 0, 16, 15) gives the subtitle "09:00 -
     * 16:15".
     */
    public final void setTimeRange(int sH, int sM, int eH, int eM) {
        String sh;
        String sm;
        String eh;
        String em;
        if (sH >= 10) {
            sh = sH + "";
        } else {
            sh = "0" + sH;
        }
        if (sM >= 10) {
            sm = sM + "";
        } else {
            sm = "0" + sM;
        }
        if (eH >= 10) {
            eh = eH + "";
        } else {
            eh = "0" + eH;
        }
        if (eM >= 10) {
            em = eM + "";
        } else {
            em = "0" + eM;
        }
        this.plotter.setSubtitle(sh + ":" + sm + " - " + eh + ":" + em);
    }

    public final void setTotalVolume(long _totalVolume) {
        this.plotter.setLimit(_totalVolume);
    }

    public final void setData(SctyTTPriceQty _filteredPriceQty, SctyTTPriceQty _totalPriceQty, SctyTtHistory _turnover, String _subtitle) {
        this.plotter.setData(_filteredPriceQty, _totalPriceQty, _turnover, _subtitle);
    }

    public final void setTurnoverData(SctyTtHistory _turnover) {
        this.plotter.updateLastTrade(_turnover);
    }

    public final void redrawPlot() {
        this.plotter.clearPaths();
        this.plotter.repaint();
    }

    public final void setColors(Color askPriceColor, Color bidPriceColor, Color askColor, Color bidColor, Color bkColor, Color largeTrd2Clr) {
        this.plotter.setColors(askPriceColor, bidPriceColor, askColor, bidColor, bkColor, largeTrd2Clr);
    }

    /**
     * Paints into the buffered image, not the screen; the label shows the result on its next
     * paint. The second logo's left edge sits 76 pixels left of rightEdge.
     */
    private void drawPlotFrame() {
        Graphics g = this.image.createGraphics();
        g.setFont(StyledFont.SMALL_PLAINFONT);
        g.setColor(Color.lightGray);
        g.drawString(MarketInfo.getSiteName() + " Transaction Analysis", leftMargin + 15, topMargin + 15);
        g.drawString(MarketInfo.getSiteUrl(), leftMargin + 15, bottomEdge - 10);
        g.drawImage(logoIcon.getImage(), leftMargin + 20, topMargin + 35, null);
        g.drawImage(logoIcon.getImage(), leftMargin + chartWidth - 20 - 56, topMargin + 35, null);
        g.setColor(Color.black);
        g.drawRect(leftMargin, topMargin, rightEdge - leftMargin, bottomEdge - topMargin);
        g.setColor(Color.lightGray);
        for (int i = 1; i < 10; ++i) {
            g.drawLine(leftMargin + 1, gridLines[i], rightEdge - 1, gridLines[i]);
        }
        g.setColor(Color.black);
        for (int i = 1; i < 10; ++i) {
            g.drawLine(leftMargin, gridLines[i], leftMargin + 2, gridLines[i]);
            g.drawLine(rightEdge - 2, gridLines[i], rightEdge, gridLines[i]);
        }
        // midLine is an offset from topMargin, not an absolute y position.
        g.drawLine(leftMargin, topMargin + midLine, leftMargin + chartWidth, topMargin + midLine);
    }

    private void resizeImage() {
        try {
            // Type 2 is TYPE_INT_ARGB. BufferedImage rejects a zero width or height, which can
            // happen when panelHeight came from a panel not yet laid out; the 1x1 fallback keeps
            // image non-null.
            this.image = new BufferedImage(panelWidth, panelHeight, 2);
        }
        catch (Exception _img) {
            this.image = new BufferedImage(1, 1, 2);
        }
        this.plotter.setBounds(0, 0, panelWidth, panelHeight);
        this.imageLabel.setBounds(0, 0, panelWidth, panelHeight);
        // A new ImageIcon is set each time so the label shows the freshly created image.
        this.imageLabel.setIcon(new ImageIcon(this.image));
    }

    /**
     * Does nothing while the width is 0, as before the panel is shown. Otherwise it runs
     * layoutFull, then rebuilds the image, frame and paths once more from the same geometry.
     */
    public final void onResized() throws InterruptedException {
        if (this.getWidth() > 0) {
            if (this.initialized) {
                this.layoutFull();
            } else {
                this.initialized = false;
                leftMargin = 70;
                chartWidth = (int)((double)panelWidth * 0.85);
                rightEdge = leftMargin + chartWidth;
                topMargin = 23;
                chartHeight = (int)((double)panelHeight * 0.65);
                midLine = (int)((float)chartHeight / 2.0f);
                bottomEdge = topMargin + chartHeight;
                gridStep = 4;
                for (int i = 1; i < 10; ++i) {
                    TChartPanel.gridLines[i] = (int)((float)topMargin + (float)(bottomEdge - topMargin) / 10.0f * (float)i);
                }
                if (this.getWidth() < 600) {
                    this.plotter.setFont(StyledFont.SMALL_PLAINFONT);
                } else {
                    this.plotter.setFont(StyledFont.BIG_PLAINFONT);
                }
                this.resizeImage();
                this.drawPlotFrame();
                this.plotter.setWideLayout(false);
                this.plotter.clearPaths();
                this.plotter.buildPaths();
            }
            this.resizeImage();
            this.drawPlotFrame();
            this.plotter.clearPaths();
            this.plotter.buildPaths();
        }
    }

    /**
     * The layered pane's preferred size sets the scrollable extent. The scroll pane is sized to
     * the last captured panel size, and validate re-lays out its scrollbars.
     */
    public final void applySize() {
        this.layeredPane.setPreferredSize(new Dimension(panelWidth, panelHeight));
        this.scrollPane.setSize(currentWidth, currentHeight);
        this.scrollPane.validate();
    }

    /**
     * Example: 40 plotter items give panelWidth 700 + 10*23 = 930, and 30 or fewer give 700.
     * panelHeight follows the component's current height.
     */
    public final void computeWidth(boolean extended) {
        int count = this.plotter.getItemCount();
        if (count > 29) {
            panelWidth = 700 + (count - 30) * 23;
        } else {
            panelWidth = 700;
        }
        panelHeight = this.getHeight();
    }

    public final void captureSize() {
        currentWidth = this.getWidth();
        currentHeight = this.getHeight();
    }

    /**
     * Sizing runs first because the geometry below is derived from panelWidth and panelHeight.
     * Example: panelWidth 930 and panelHeight 400 give chartWidth 790, rightEdge 860, chartHeight
     * 300, midLine 150, bottomEdge 330 and grid lines from 60 to 300 in steps of 30.
     */
    public final void layoutFull() {
        this.computeWidth(true);
        this.captureSize();
        this.applySize();
        this.initialized = true;
        leftMargin = 70;
        chartWidth = (int)((double)panelWidth * 0.85);
        rightEdge = leftMargin + chartWidth;
        topMargin = 30;
        chartHeight = (int)((double)panelHeight * 0.75);
        midLine = (int)((float)chartHeight / 2.0f);
        bottomEdge = topMargin + chartHeight;
        gridStep = 4;
        for (int i = 1; i < 10; ++i) {
            TChartPanel.gridLines[i] = (int)((float)topMargin + (float)(bottomEdge - topMargin) / 10.0f * (float)i);
        }
        // The font choice depends on the scrollable chart width, not on the visible panel width.
        if (panelWidth < 739) {
            this.plotter.setFont(StyledFont.SMALL_PLAINFONT);
        } else {
            this.plotter.setFont(StyledFont.BIG_PLAINFONT);
        }
        // The image and frame are rebuilt and the plotter's paths rebuilt last, once every
        // geometry field holds its new value.
        this.resizeImage();
        this.drawPlotFrame();
        this.plotter.setWideLayout(true);
        this.plotter.clearPaths();
        this.plotter.buildPaths();
    }

    /**
     * Loaded at class initialisation and shared by all instances; drawPlotFrame draws it twice.
     */
    private static final ImageIcon logoIcon = ImageLoader.loadImage("/company_small_logo.gif");
}
