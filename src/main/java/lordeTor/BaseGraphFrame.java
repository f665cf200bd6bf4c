/*
 * Draws a small line chart of up to two value series, a primary and a secondary, picked by
 * subclass-supplied keys from each data map passed to updateData. Each incoming series is checked
 * and given positive high and low bounds. updateScale then rounds those bounds onto a 50-step Y
 * range and sets the X range from the session minutes supplied by marketTimeUpdate, and GraphCalc
 * turns data values into pixel positions. Drawing happens off screen in bufferedChartImg and is
 * copied into bufferedImg, which the center label shows as its icon. The isChanged flag ties this
 * together: every data, session, theme or size change sets it and calls requestRepaint, and
 * paintChart redraws only while it is set.
 */
package lordeTor;

import hk.com.symevel.quot.typeimple.PlotGraph;
import hk.com.symevel.queue.Clock;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import lordeTor.markettime.MarketTimeListener;
import lordeTor.markettime.MarketTimeTracker;
import lordeTor.markettime.SessionSlot;
import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.CloseButtonControl;
import lordeTor.multiWindows.GraphCalc;
import lordeTor.multiWindows.MultiWindowsControl;
import lordeTor.multiWindows.control.DragControl;
import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.messageHandler.ServiceItemReceiver;

/**
 * Subclasses supply the map keys, long and short names, colors and hex color strings for both
 * series, plus the hover label. Layout, scaling and painting are all fixed here.
 */
public abstract class BaseGraphFrame extends StyledFrame implements MarketTimeListener, ServiceItemReceiver {

    /**
     * Lets the frame be dragged by the title label and by the chart label, both registered near
     * the end of the constructor.
     */
    private final DragControl dragControl = new DragControl(this);
    /**
     * Holds the data ranges and the chart size and offset, and converts data values to pixel
     * coordinates. recalc must follow any change to range or size before dataToChartX or
     * dataToChartY are used.
     */
    private final GraphCalc graphCalc = new GraphCalc();

    /**
     * Series found under getPrimaryKey and getSecondaryKey in the last data map. Each is null when
     * absent or when isGraphValid rejected it.
     */
    private PlotGraph mainGraph = null;
    private PlotGraph futureGraph = null;
    /**
     * Time of the last updateData call, formatted in the Clock time zone and drawn at the top left
     * of the chart.
     */
    private String topText = "";
    /**
     * Dirty flag: paintChart redraws only while it is true and clears it afterwards. Each path
     * that changes what is drawn sets it before calling requestRepaint.
     */
    private boolean isChanged = true;

    /**
     * Tick label font and the smaller grid label font. resizeChart replaces both with sizes fitted
     * to the label area.
     */
    private Font labelFont = FontControl.getFont("Arial", FontControl.FontStyle.PLAIN, 10);
    private Font labelFont2 = FontControl.getFont("Arial", FontControl.FontStyle.PLAIN, 6);

    // Chart size parameters
    private int fontSize = 10;
    /**
     * Off-screen pair: the chart is drawn into bufferedChartImg and then copied whole into
     * bufferedImg, the image the label shows, so the label never displays a partly drawn chart.
     * resizeChart recreates both at the label's size.
     */
    private BufferedImage bufferedChartImg;
    private BufferedImage bufferedImg;
    /**
     * Graphics contexts for the two images. The old ones are disposed before resizeChart replaces
     * them, and again in finalize.
     */
    private Graphics2D bufferedChart = null;
    private Graphics2D bufferedG2D = null;
    /**
     * Icon that wraps bufferedImg. It is created once; after that only its image is swapped on
     * each resize.
     */
    private ImageIcon ii = null;

    /**
     * Posted to the event thread by requestRepaint when a repaint is requested from another
     * thread.
     */
    private final Runnable repaintTask = new Runnable() {
        @Override
        public final void run() {
            paintChart();
        }
    };

    private final SimpleDateFormat adateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
    /**
     * Reused by drawSeries for each series and reset at the start of every series, so no points
     * carry over between them.
     */
    private final GeneralPath path = new GeneralPath();

    /**
     * X positions, in minutes, of the start, middle and end ticks, with their labels. These
     * defaults hold until marketTimeUpdate receives three non-empty session slots.
     */
    private int axis_x_min = 15;
    private int axis_x_med = 166;
    private int axis_x_max = 256;
    private String label_x_min = "10:00";
    private String label_x_med = "02:30";
    private String label_x_max = "04:00";
    /**
     * Minutes added to the primary series' index when plotting, taken from the tracker's gap. The
     * secondary series is drawn without it.
     */
    private int xGapValue = 0;

    /**
     * Set to 1 by showDetailedTitle and to 0 by showBasicTitle. The mouse-exit handler, updateData
     * and setFutureService rebuild the title in this mode.
     */
    private int titleMode;

    private JButton jButton_closewindow;
    private JButton jButton1;
    private JPanel jPanel1;
    private JLabel jLabel1;
    private JPanel jPanel2;
    /**
     * Title bar label. It shows the series names, or getTypeLabel while the mouse is over it.
     */
    public StyledLabel jLabel2;

    /**
     * Builds a title bar above the chart label, holding a label plus refresh and close buttons. It
     * then sizes the frame to 250 by 125, makes the first chart size and theme, and shows the
     * frame. The refresh button is created but hidden.
     */
    public BaseGraphFrame() {
        this.adateFormat.setTimeZone(Clock.getTimezone());

        this.jPanel2 = new JPanel();
        this.jLabel2 = new StyledLabel(QuotePalette.paletteColor34, QuotePalette.paletteColor35, StyledFont.SMALLER_PLAINFONT, 0);
        this.jPanel1 = new JPanel();
        this.jButton1 = new JButton();
        this.jButton_closewindow = new JButton();
        this.jLabel1 = new JLabel();

        // Chart size follows the chart label, not the frame, so the buffers match the area that
        // shows them.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public final void componentResized(ComponentEvent e) {
                BaseGraphFrame.this.resizeChart(BaseGraphFrame.this.jLabel1.getWidth(), BaseGraphFrame.this.jLabel1.getHeight());
            }
        });

        BorderLayout borderLayout1 = new BorderLayout();
        this.jPanel2.setLayout(borderLayout1);
        this.jLabel2.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        // Hovering swaps the title for getTypeLabel and lowers the border. Leaving restores the
        // title in the current titleMode and raises the border again.
        this.jLabel2.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseEntered(MouseEvent e) {
                BaseGraphFrame.this.jLabel2.setText(BaseGraphFrame.this.getTypeLabel());
                BaseGraphFrame.this.jLabel2.setBorder(BorderFactory.createLoweredBevelBorder());
            }

            @Override
            public final void mouseExited(MouseEvent e) {
                if (BaseGraphFrame.this.titleMode == 1) {
                    BaseGraphFrame.this.showDetailedTitle();
                } else {
                    BaseGraphFrame.this.showBasicTitle();
                }
                BaseGraphFrame.this.jLabel2.setBorder(BorderFactory.createRaisedBevelBorder());
            }
        });
        this.jPanel2.add(this.jLabel2, BorderLayout.CENTER);

        this.jPanel1.setOpaque(false);
        GridBagLayout gridBagLayout1 = new GridBagLayout();
        this.jPanel1.setLayout(gridBagLayout1);

        this.jButton1.setIcon(new ImageIcon(this.getClass().getResource("/icons/refresh_1.gif")));
        this.jButton1.setBorder(null);
        this.jButton1.setRolloverIcon(new ImageIcon(this.getClass().getResource("/icons/refresh_2.gif")));
        // Only the primary keys "HSI" and "HSCEI" load a picture; any other key does nothing. The
        // base address comes from the indexgraph.url system property when it is set, with the size
        // choice appended as a query parameter.
        this.jButton1.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionEvent) {
                final String primaryKey = BaseGraphFrame.this.getPrimaryKey();
                if (primaryKey.equals("HSI")) {
                    BaseGraphFrame.this.loadRemoteImage(System.getProperty("indexgraph.url", "http://www.quote-server.example/charts/IndexGraph.do") + "?imagesize=NEW_HSI");
                } else if (primaryKey.equals("HSCEI")) {
                    BaseGraphFrame.this.loadRemoteImage(System.getProperty("indexgraph.url", "http://www.quote-server.example/charts/IndexGraph.do") + "?imagesize=NEW_HSCEI");
                }
            }
        });

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        this.jPanel1.add(this.jButton1, gridBagConstraints1);

        this.jButton_closewindow.setIcon(new ImageIcon(this.getClass().getResource("/icons/closewindow_1.gif")));
        this.jButton_closewindow.setAlignmentY(0.0F);
        this.jButton_closewindow.setBorder(null);
        this.jButton_closewindow.setRolloverIcon(new ImageIcon(this.getClass().getResource("/icons/closewindow_2.gif")));
        // Close only hides the frame; the buffers and listeners stay in place.
        this.jButton_closewindow.addActionListener(new ActionListener() {
            @Override
            public final void actionPerformed(ActionEvent actionEvent) {
                BaseGraphFrame.this.setVisible(false);
            }
        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridy = 0;
        this.jPanel1.add(this.jButton_closewindow, gridBagConstraints3);
        this.jPanel2.add(this.jPanel1, BorderLayout.EAST);
        this.getContentPane().add(this.jPanel2, BorderLayout.NORTH);

        this.jLabel1.setRequestFocusEnabled(false);
        this.getContentPane().add(this.jLabel1, BorderLayout.CENTER);
        this.pack();

        CloseButtonControl.geInstance().add(this.jButton_closewindow);

        this.setSize(250, 125);
        // resizeChart reads jLabel1's current laid-out size. It returns early if either dimension
        // is still zero.
        this.resizeChart(this.jLabel1.getWidth(), this.jLabel1.getHeight());
        this.showBasicTitle();
        this.applyTheme();

        this.dragControl.putListener(this.jLabel2);
        this.dragControl.putListener(this.jLabel1);

        this.jButton1.setVisible(false);
        this.setMobile(true, "");
        this.setResizable(true);
        this.setVisible(true);
    }

    public abstract String getTypeLabel();

    /**
     * ImageIcon loads the image synchronously. The image goes on the chart label only when loading
     * reached MediaTracker.COMPLETE; an aborted or errored load leaves the label unchanged and
     * returns false. Exceptions, such as a malformed address, are printed and also give false.
     */
    private boolean loadRemoteImage(String url) {
        boolean isOk = false;
        try {
            URL imageUrl = new URL(url);
            ImageIcon im = new ImageIcon(imageUrl);
            switch (im.getImageLoadStatus()) {
                case MediaTracker.COMPLETE:
                    this.jLabel1.setIcon(im);
                    this.getContentPane().repaint();
                    isOk = true;
                    break;
            }
        } catch (Exception e) {
            System.out.println("Ex-" + e);
            isOk = false;
        }
        return isOk;
    }

    /**
     * When the stored lowest value is zero or negative, this scans valueList for the smallest
     * positive entry and skips entries of zero or less. Example: lowestValue 0 with values 0,
     * 23100, 23050 gives 23050. If no positive entry exists, the stored value stays, and the
     * result is false only when that value is below zero. Any exception in the scan, such as a
     * null or non-Float entry, is swallowed and keeps what was found so far.
     */
    private static final boolean ensureLowestValue(PlotGraph plot) {
        if (plot.lowestValue <= 0) {
            try {
                if (plot.valueList.size() > 0) {
                    for (int index = 0; index < plot.valueList.size(); index++) {
                        Float f1 = (Float) plot.valueList.get(index);

                        if (f1 > 0) {
                            if (plot.lowestValue > 0) {
                                plot.lowestValue = Math.min((f1).floatValue(), plot.lowestValue);
                            } else {
                                plot.lowestValue = (f1).floatValue();
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            if (plot.lowestValue < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the same scan for the largest positive entry when highestValue is zero or negative. The
     * result is false unless a positive highest value exists after the scan, so a series with no
     * positive data is rejected here.
     */
    private static final boolean ensureHighestValue(PlotGraph plot) {
        if (plot.highestValue <= 0) {
            try {
                if (plot.valueList.size() > 0) {
                    for (int index = 0; index < plot.valueList.size(); index++) {
                        Float f1 = (Float) plot.valueList.get(index);
                        if (f1 > 0) {
                            if (plot.highestValue > 0) {
                                plot.highestValue = Math.max((f1).floatValue(), plot.highestValue);
                            } else {
                                plot.highestValue = (f1).floatValue();
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }

            if (plot.highestValue <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A series is usable when it is present and both bounds checks pass. The high check runs only
     * if the low check passed, because && stops early. Both checks may write bounds back into the
     * plot object.
     */
    private static final boolean isGraphValid(PlotGraph plot) {
        if (plot == null) {
            return false;
        } else if (ensureLowestValue(plot) && ensureHighestValue(plot)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Takes a map of series by key; a null map leaves all state alone. Both series are replaced on
     * every call, so a key missing from the map clears that series.
     */
    public final void updateData(HashMap hashmap) {
        if (hashmap == null) {
            return;
        }

        this.mainGraph = (PlotGraph) hashmap.get(this.getPrimaryKey());
        this.futureGraph = (PlotGraph) hashmap.get(this.getSecondaryKey());
        // The timestamp is the moment the map arrives, not a time taken from the data.
        this.topText = this.adateFormat.format(new Date());

        if (!isGraphValid(this.mainGraph)) {
            this.mainGraph = null;
        }

        if (!isGraphValid(this.futureGraph)) {
            this.futureGraph = null;
        }

        // the title names the series that have data
        if (this.titleMode == 1) {
            this.showDetailedTitle();
        } else {
            this.showBasicTitle();
        }

        // With neither series usable, the method returns before scale, tooltip and repaint. The
        // previous chart image stays on screen while the title already shows no names.
        if (this.mainGraph == null && this.futureGraph == null) {
            return;
        }

        // The scale is set before the repaint so that dataToChartY uses the new range.
        this.updateScale();
        this.updateTooltip();

        this.isChanged = true;
        this.requestRepaint();
    }

    /**
     * Combines both series' bounds and widens them to whole steps of 50. Example: a high of
     * 23456.7 has remainder 6.7 and becomes 23500, and a low of 23012.3 becomes 23000. A bound
     * already on a step moves a full step: a high of 23500 becomes 23550 and a low of 23000
     * becomes 22950. The unrounded bounds are passed along with the rounded ones.
     */
    private void updateScale() {
        if (this.mainGraph == null && this.futureGraph == null) {
            return;
        }

        double ch_high = 0;
        // 99999 is the starting value for the minimum. It stays only if neither present series has
        // a positive lowest value.
        double ch_low = 99999;

        if (this.mainGraph != null) {
            ch_high = Math.max(this.mainGraph.highestValue, ch_high);
            if (this.mainGraph.lowestValue > 0) {
                ch_low = Math.min(this.mainGraph.lowestValue, ch_low);
            }
        }

        if (this.futureGraph != null) {
            ch_high = Math.max(this.futureGraph.highestValue, ch_high);
            if (this.futureGraph.lowestValue > 0) {
                ch_low = Math.min(this.futureGraph.lowestValue, ch_low);
            }
        }

        double rhigh = ch_high, rlow = ch_low;

        if (rhigh % 50 > 0) {
            rhigh += (50 - (rhigh % 50));
        } else {
            rhigh += 50;
        }

        if (rlow % 50 > 0) {
            rlow -= rlow % 50;
        } else {
            rlow -= 50;
        }

        this.graphCalc.setYMax(rhigh, ch_high);
        this.graphCalc.setYMin(rlow, ch_low);

        // The X range gets 0 paired with axis_x_min, and 110% of axis_x_max, truncated, paired
        // with axis_x_max. For 256 that is (int) 281.6 = 281.
        this.graphCalc.setXMin(0, this.axis_x_min);

        int xNewMax = (int) (1.1 * this.axis_x_max);
        this.graphCalc.setXMax((int) xNewMax, this.axis_x_max);

        // recalc applies the new ranges; without it the converters keep the old scale.
        this.graphCalc.recalc();
    }

    /**
     * Builds an HTML table with the high and low of each present series in that series' hex color.
     * Primary values get two decimals and secondary values none. The HTML font size follows the
     * chart font: fontSize 10 gives 10/3 - 3 = 0, fontSize 8 gives -1, and the result never goes
     * below -2.
     */
    private void updateTooltip() {
        // Adjust font size for tooltip
        int fontSizeTooltip = this.fontSize / 3 - 3;
        if (fontSizeTooltip < -2) fontSizeTooltip = -2;

        StringBuilder sb = new StringBuilder(200);

        sb.append("<html>");
        sb.append("<body");
        sb.append(" bgColor = ffffff");
        sb.append(">");
        sb.append("<table>");

        if (this.mainGraph != null) {
            final String color = this.getPrimaryColorHex();
            final String name = this.getPrimaryName();

            sb.append("<tr>");
            sb.append("<td><font color=").append(color).append(" size=").append(fontSizeTooltip).append(">").append(name).append(" High: </font></td>");
            sb.append("<td><font color=").append(color).append(" size=").append(fontSizeTooltip).append(">").append(NumberFormatter2.formatGroupedString(this.mainGraph.highestValue, 2)).append("</font></td>");
            sb.append("</tr>");

            sb.append("<tr>");
            sb.append("<td><font color=").append(color).append(" size=").append(fontSizeTooltip).append(">").append(name).append(" Low: </font></td>");
            sb.append("<td><font color=").append(color).append(" size=").append(fontSizeTooltip).append(">").append(NumberFormatter2.formatGroupedString(this.mainGraph.lowestValue, 2)).append("</font></td>");
            sb.append("</tr>");
        }

        if (this.futureGraph != null) {
            final String lowColor = this.getSecondaryColorHex();
            final String name = this.getSecondaryName();

            sb.append("<tr>");
            sb.append("<td><font color=").append(lowColor).append(" size=").append(fontSizeTooltip).append(">").append(name).append(" High: </font></td>");
            sb.append("<td><font color=").append(lowColor).append(" size=").append(fontSizeTooltip).append(">").append(NumberFormatter2.formatGroupedString(this.futureGraph.highestValue, 0)).append("</font></td>");
            sb.append("</tr>");

            sb.append("<tr>");
            sb.append("<td><font color=").append(lowColor).append(" size=").append(fontSizeTooltip).append(">").append(name).append(" Low: </font></td>");
            sb.append("<td><font color=").append(lowColor).append(" size=").append(fontSizeTooltip).append(">").append(NumberFormatter2.formatGroupedString(this.futureGraph.lowestValue, 0)).append("</font></td>");
            sb.append("</tr>");
        }

        sb.append("</table>");
        sb.append("</body>");
        sb.append("</html>");

        this.jLabel1.setToolTipText(sb.toString());
    }

    /**
     * Works in two passes. It first picks a font using rough margins of 14% of each dimension,
     * then recomputes the margins from that font and hands the plot area and offset to graphCalc.
     * Finally it reallocates both buffers at the new size, rebuilds the tooltip and marks the
     * chart for redraw.
     */
    private void resizeChart(double widthOfChart, double heightOfChart) {
        // Size different zone with percentage
        double ch_offset_w_l = widthOfChart * 0.14;
        double ch_offset_h_u = heightOfChart * 0.14;
        double ch_offset_h_d = heightOfChart * 0.14;

        double chart_left_width = widthOfChart - ch_offset_w_l;
        double chart_high_width = heightOfChart - ch_offset_h_u - ch_offset_h_d;

        // A zero size keeps the old buffers and scale; BufferedImage would reject a zero dimension
        // anyway.
        if (widthOfChart == 0 || heightOfChart == 0) {
            return;
        }

        // Find the font size of tick_x
        int lowest_fontsize = 8;

        // Each round of the loop below tests size+1, so on exit lowest_fontsize is the last size
        // whose successor failed a test, and 8 is used even when 9 already fails. The tests check
        // the Y label against the left margin, three X labels against the plot width, the top text
        // plus short names against the full width, and two and a half lines against the plot
        // height. Example: a 250-pixel width allows 35 pixels for "99,999".
        Font font = null;
        FontMetrics fm = null;
        // Grow the font size while the next size still fits
        for (lowest_fontsize = 8; ; lowest_fontsize++) {
            font = FontControl.getFont("Arial", FontControl.FontStyle.PLAIN, lowest_fontsize + 1);
            fm = this.getFontMetrics(font);

            if (fm.stringWidth("99,999") > ch_offset_w_l) {
                break;
            }

            if (fm.stringWidth("99:99 99:99 99:99 ") > chart_left_width) {
                break;
            }

            if (fm.stringWidth("9999-99-99 99:99:99    HSI   HSF   ") > widthOfChart) {
                break;
            }

            // Check y axis labels
            if (2.5 * (fm.getAscent() + fm.getDescent() + fm.getLeading()) >= chart_high_width) {
                break;
            }
        }

        // Extract the font information
        font = FontControl.getFont("Arial", FontControl.FontStyle.PLAIN, lowest_fontsize);

        fontSize = lowest_fontsize;
        labelFont = font;
        // Grid labels use 60% of the font size, truncated and at least 1: size 10 gives 6, and
        // size 8 gives 4.
        labelFont2 = FontControl.getFont("Arial", FontControl.FontStyle.PLAIN, (int) Math.max(lowest_fontsize * 0.6, 1));
        fm = this.getFontMetrics(font);

        // Final margins are 10% more than the widest Y label on the left, and 10% more than one
        // line height above and below.
        ch_offset_w_l = 1.1 * fm.stringWidth("99,999");
        ch_offset_h_u = 1.1 * fm.getHeight();
        ch_offset_h_d = 1.1 * fm.getHeight();

        this.graphCalc.setChartSize(widthOfChart - ch_offset_w_l, heightOfChart - ch_offset_h_u - ch_offset_h_d);
        this.graphCalc.setChartOffset(ch_offset_w_l, ch_offset_h_d);

        this.graphCalc.recalc();

        // TYPE_INT_RGB has no alpha, so drawAxes fills the background before anything else is
        // drawn.
        this.bufferedChartImg = new BufferedImage((int) widthOfChart, (int) heightOfChart, BufferedImage.TYPE_INT_RGB);
        this.bufferedImg = new BufferedImage((int) widthOfChart, (int) heightOfChart, BufferedImage.TYPE_INT_RGB);

        if (this.bufferedChart != null) {
            this.bufferedChart.dispose();
        }

        this.bufferedChart = this.bufferedChartImg.createGraphics();

        if (this.bufferedG2D != null) {
            this.bufferedG2D.dispose();
        }

        this.bufferedG2D = this.bufferedImg.createGraphics();

        // The label keeps the same icon object, and only its image is swapped, so the label's icon
        // is set here only on the first resize.
        if (ii == null) {
            ii = new ImageIcon(this.bufferedImg);
            this.jLabel1.setIcon(ii);
        } else {
            ii.setImage(this.bufferedImg);
        }

        // The title label takes the fitted font. The tooltip is rebuilt because its HTML size
        // follows fontSize.
        this.jLabel2.setFont(font);
        this.isChanged = true;
        this.updateTooltip();
        this.requestRepaint();
    }

    /**
     * Swing components must be changed on the event thread, so this paints right away when already
     * there and otherwise queues repaintTask. A queued task that finds isChanged already false
     * does nothing.
     */
    private void requestRepaint() {
        if (SwingUtilities.isEventDispatchThread()) {
            this.paintChart();
        } else {
            SwingUtilities.invokeLater(this.repaintTask);
        }
    }

    /**
     * Draws only when the buffers exist and something changed. The axes and tick lines are drawn
     * even with no data; the content follows only when at least one series is present.
     */
    private void paintChart() {
        if (this.bufferedChart != null && this.isChanged) {
            this.drawAxes(this.bufferedChart);
            if (this.mainGraph != null || this.futureGraph != null) {
                this.drawChartContent(this.bufferedChart, this.mainGraph, this.futureGraph);
            }

            // Copy the chart to the displayed image
            this.bufferedG2D.drawImage(this.bufferedChartImg, 0, 0, null);

            this.isChanged = false;
            this.jLabel1.repaint();
        }
    }

    /**
     * Fills the image with the background color, using the frame's width and height, then draws
     * the two axis lines between the graphCalc corners. It then draws vertical lines at the three
     * session ticks, inset one pixel from each end.
     */
    private void drawAxes(Graphics2D g2d) {
        // This local path shadows the field that drawSeries reuses.
        GeneralPath path = new GeneralPath();
        g2d.setColor(QuotePalette.paletteColor38);
        g2d.fillRect(0, 0, this.getWidth(), this.getHeight());

        g2d.setFont(this.labelFont);

        g2d.setColor(QuotePalette.paletteColor43);

        double x_origin = this.graphCalc.getStartX();
        double y_origin = this.graphCalc.getStartY();
        double x_max = this.graphCalc.getEndX();
        double y_max = this.graphCalc.getEndY();

        path.moveTo(x_origin, y_origin);
        path.lineTo(x_origin, y_max);
        path.lineTo(x_max, y_max);
        g2d.draw(path);

        g2d.setColor(QuotePalette.paletteColor42);
        path.reset();

        double tempChartX;
        tempChartX = this.graphCalc.dataToChartX(this.axis_x_min);
        path.moveTo(tempChartX, y_origin + 1);
        path.lineTo(tempChartX, y_max - 1);

        tempChartX = this.graphCalc.dataToChartX(this.axis_x_med);
        path.moveTo(tempChartX, y_origin + 1);
        path.lineTo(tempChartX, y_max - 1);

        tempChartX = this.graphCalc.dataToChartX(this.axis_x_max);
        path.moveTo(tempChartX, y_origin + 1);
        path.lineTo(tempChartX, y_max - 1);

        g2d.draw(path);
    }

    /**
     * Draws in this order: X tick labels, Y range labels, the grid with value labels, the
     * timestamp, the legend at the top right, then both series. The primary series is drawn last
     * so it lies over the secondary.
     */
    private void drawChartContent(Graphics2D g2d, PlotGraph graph_hsi, PlotGraph graph_hsf) {
        FontMetrics fm;
        int stringHeight;
        double x_origin;
        double y_origin;
        double x_max;
        double y_max;

        // Get Graph Center Start Point & Size
        x_origin = this.graphCalc.getStartX();
        y_origin = this.graphCalc.getStartY();
        x_max = this.graphCalc.getEndX();
        y_max = this.graphCalc.getEndY();

        // Draw values on x axis
        fm = this.getFontMetrics(this.labelFont);
        stringHeight = fm.getLeading() + fm.getAscent();

        g2d.setFont(this.labelFont);

        g2d.setColor(QuotePalette.paletteColor41);
        // The start label is left-aligned at the origin, the middle label is centred on its tick,
        // and the end label is right-aligned to the plot edge.
        g2d.drawString(this.label_x_min, (float) x_origin, (float) (y_max + stringHeight));
        g2d.drawString(this.label_x_med, (float) (this.graphCalc.dataToChartX(this.axis_x_med) - fm.stringWidth(this.label_x_med) / 2.0), (float) (y_max + stringHeight));
        g2d.drawString(this.label_x_max, (float) (x_max - fm.stringWidth(this.label_x_max)), (float) (y_max + stringHeight));

        // Draw values on y axis
        if (this.graphCalc.getData_y_min() != this.graphCalc.getData_y_max()) {
            // This block is reached only when getData_y_min differs from getData_y_max. When
            // getData_y_min is zero or less, only the getChart_y_max label is drawn.
            if (this.graphCalc.getData_y_min() > 0) {
                // 保留0位小数
                g2d.drawString(NumberFormatter2.formatGroupedString(this.graphCalc.getChart_y_max(), 0), 0, (int) (this.graphCalc.dataToChartY(this.graphCalc.getChart_y_max()) + stringHeight / 2d));
                g2d.drawString(NumberFormatter2.formatGroupedString(this.graphCalc.getChart_y_min(), 0), 0, (int) (this.graphCalc.dataToChartY(this.graphCalc.getChart_y_min()) + stringHeight / 2d));
            } else {
                g2d.drawString(NumberFormatter2.formatGroupedString(this.graphCalc.getChart_y_max(), 0), 0, (int) (this.graphCalc.dataToChartY(this.graphCalc.getChart_y_max()) + stringHeight / 2d));
            }
        }

        // Find the string height of labelFont2
        FontMetrics fm2 = this.getFontMetrics(this.labelFont2);
        final int stringHeight2 = fm2.getLeading() + fm2.getAscent();

        // check if there is room for the grid labels
        int hasOverChart = 0;
        // Value labels go on the grid only when two tick-label heights plus four grid-label
        // heights fit in the plot height. Example: 2 × 12 + 4 × 7 = 52 pixels. The shifts multiply
        // by 2 and 4.
        if ((stringHeight << 1) + (stringHeight2 << 2) <= this.graphCalc.getChart_size_h()) {
            hasOverChart = 1;
        }

        // Draw unit grid
        g2d.setColor(QuotePalette.paletteColor42);
        // The grid has five bands. Lines are drawn for i = 0 to 4, so the line at y_max is left to
        // the axis. Labels skip i = 0 and show chart_y_min plus i fifths of the range.
        final double y_step = (y_max - y_origin) / 5d;
        final double v_step = (this.graphCalc.getChart_y_max() - this.graphCalc.getChart_y_min()) / 5d;
        g2d.setFont(this.labelFont2);
        for (int i = 0; i < 5; i++) {
            g2d.drawLine((int) (x_origin + 1), (int) (y_origin + i * y_step), (int) x_max, (int) (y_origin + i * y_step));

            if (hasOverChart != 0 && i > 0) {
                double value = this.graphCalc.getChart_y_min() + v_step * i;
                double yCoordinate = this.graphCalc.dataToChartY(value) + stringHeight2 / 2d;
                g2d.drawString(NumberFormatter2.formatGroupedString(value, 0), 0, (int) yCoordinate);
            }
        }

        // Draw top text
        g2d.setColor(QuotePalette.paletteColor41);
        g2d.setFont(this.labelFont);
        int stringProperty;
        final String str_hsi = this.getPrimaryShortName();
        final String str_hsf = this.getSecondaryShortName();
        g2d.drawString(this.topText, (int) x_origin, stringHeight);

        // Draw tittle at top
        int titleLength = this.getWidth();
        int hsi_txtl = fm.stringWidth(str_hsi);
        int hsf_txtl = fm.stringWidth(str_hsf);
        double hsi_htH = stringHeight;
        double y_mid = (fm.getAscent() + fm.getDescent() + fm.getLeading()) / 2.0;

        // The legend is laid out from the right edge leftwards. Each series gets a colored line as
        // long as its short name, with the name drawn just left of the line. Example: frame width
        // 250 and a secondary name 20 wide put its line at 230 to 250 and its text at 210. A
        // primary name 18 wide then gets its line at 192 to 210 and its text at 174.
        if (graph_hsf != null) {
            g2d.setColor(this.getSecondaryColor());
            g2d.drawLine(titleLength - hsf_txtl, (int) y_mid, titleLength, (int) y_mid);

            stringProperty = titleLength - hsf_txtl;
            g2d.setColor(QuotePalette.paletteColor51);
            g2d.drawString(str_hsf, stringProperty - hsf_txtl, (int) hsi_htH);
            titleLength = stringProperty - hsf_txtl;
        }

        if (graph_hsi != null) {
            g2d.setColor(this.getPrimaryColor());
            g2d.drawLine(titleLength - hsi_txtl, (int) y_mid, titleLength, (int) y_mid);

            stringProperty = titleLength - hsi_txtl;
            g2d.setColor(QuotePalette.paletteColor51);
            g2d.drawString(str_hsi, stringProperty - hsi_txtl, (int) hsi_htH);
        }

        // Plot hsf
        this.drawSeries(g2d, graph_hsf, this.getSecondaryColor(), 'F');

        // Plot hsi
        this.drawSeries(g2d, graph_hsi, this.getPrimaryColor(), 'I');
    }

    /**
     * Plots one series as a polyline, with X positions taken from list indexes. Entries of zero or
     * less are skipped, and the line joins the points on either side of them. The primary type 'I'
     * is shifted right by xGapValue minutes; any other type char is not shifted. An exception
     * partway stops the scan, but the points collected so far are still drawn.
     */
    private void drawSeries(Graphics2D g2d, PlotGraph graph, Color brush, char type) {
        if (graph != null && graph.valueList.size() > 0) {
            ArrayList valueList = graph.valueList;
            double val;
            double pitPosition;
            final int listSize = valueList.size();

            this.path.reset();

            try {
                boolean isFirstDrawn = false;

                for (int i = 0; i < listSize; i++) {
                    val = ((Float) valueList.get(i)).doubleValue();

                    if (val > 0) {
                        if (type == 'I') {
                            pitPosition = this.graphCalc.dataToChartX(i + this.xGapValue);
                        } else {
                            pitPosition = this.graphCalc.dataToChartX(i);
                        }

                        val = this.graphCalc.dataToChartY(val);

                        if (isFirstDrawn) {
                            this.path.lineTo(pitPosition, val);
                        } else {
                            isFirstDrawn = true;
                            this.path.moveTo(pitPosition, val);
                        }
                    }
                }

            } catch (Exception ignored) {
            }

            g2d.setColor(brush);
            g2d.draw(this.path);
        }
    }

    /**
     * Map keys that updateData uses to pick the primary and secondary series.
     */
    public abstract String getPrimaryKey();

    public abstract String getSecondaryKey();

    /**
     * Long names appear in the title and tooltip; short names appear in the chart legend.
     */
    public abstract String getPrimaryName();

    public abstract String getPrimaryShortName();

    public abstract String getSecondaryName();

    public abstract String getSecondaryShortName();

    /**
     * Recolors the title bar, chart label, content pane and border from QuotePalette, then forces
     * a redraw so the chart picks up the palette colors too. The constructor calls it once.
     */
    public final void applyTheme() {
        this.jLabel2.setBackground(QuotePalette.paletteColor34);
        this.jPanel2.setBackground(QuotePalette.paletteColor34);
        this.jLabel1.setBackground(QuotePalette.paletteColor44);
        this.getContentPane().setBackground(QuotePalette.paletteColor44);
        this.setBorder(BorderFactory.createLineBorder(QuotePalette.paletteColor82, 1));
        this.isChanged = true;
        this.requestRepaint();
    }

    /**
     * Line and legend colors for each series. The hex forms are used as HTML font colors in the
     * tooltip.
     */
    public abstract Color getPrimaryColor();

    public abstract Color getSecondaryColor();

    public abstract String getPrimaryColorHex();

    public abstract String getSecondaryColorHex();

    /**
     * Trade-only mode has no effect on this chart.
     */
    @Override
    public void setTradeOnly(boolean tradeOnly) {
    }

    /**
     * Logs the change and rebuilds the title in its current mode. The secondary name shows only
     * when MultiWindowsControl reports isPushFuture.
     */
    @Override
    public void setFutureService(boolean state) {
        System.out.println("====>setFutureService=" + state);
        System.out.println("====>setTypeLabel=" + this.getTypeLabel());
        if (this.titleMode == 1) {
            this.showDetailedTitle();
        } else {
            this.showBasicTitle();
        }
    }

    /**
     * Takes the first three session slots of the tracker's main market as the start, middle and
     * end ticks. If any slot is EMPTY, the whole update is dropped and the previous ticks are
     * kept. updateScale returns early when no series is present, so the new X range takes effect
     * with the next data that has one.
     */
    @Override
    public void marketTimeUpdate(MarketTimeTracker tracker) {
        if (tracker == null) return;

        final String market = tracker.getMainMarket();

        SessionSlot slot0 = tracker.getSlot(market, 0);
        SessionSlot slot1 = tracker.getSlot(market, 1);
        SessionSlot slot2 = tracker.getSlot(market, 2);

        if (slot0 == SessionSlot.EMPTY || slot1 == SessionSlot.EMPTY || slot2 == SessionSlot.EMPTY) {
            return;
        }

        this.axis_x_min = slot0.getMinutes();
        this.axis_x_med = slot1.getMinutes();
        this.axis_x_max = slot2.getMinutes();
        this.label_x_min = slot0.getLabel();
        this.label_x_med = slot1.getLabel();
        this.label_x_max = slot2.getLabel();
        this.xGapValue = tracker.getGapMinutes();

        this.updateScale();
        this.isChanged = true;
        this.requestRepaint();
    }

    /**
     * Builds the same text as showBasicTitle; the two differ only in the mode they record for
     * later restores. The primary name comes first, then " / " and the secondary name when both
     * are shown.
     */
    public final void showDetailedTitle() {
        this.titleMode = 1;
        StringBuilder buffer = new StringBuilder();
        if (this.mainGraph != null) {
            buffer.append(this.getPrimaryName());
        }

        if (this.futureGraph != null && MultiWindowsControl.getInstance().isPushFuture()) {
            if (buffer.length() > 0) {
                buffer.append(" / ");
            }
            buffer.append(this.getSecondaryName());
        }
        this.jLabel2.setText(buffer.toString());
    }

    public final void showBasicTitle() {
        this.titleMode = 0;
        StringBuilder buffer = new StringBuilder();
        if (this.mainGraph != null) {
            buffer.append(this.getPrimaryName());
        }

        if (this.futureGraph != null && MultiWindowsControl.getInstance().isPushFuture()) {
            if (buffer.length() > 0) {
                buffer.append(" / ");
            }
            buffer.append(this.getSecondaryName());
        }
        this.jLabel2.setText(buffer.toString());
    }

    /**
     * Also resizes the chart to the label's current size whenever the frame is shown or hidden.
     * The null check covers calls made before the constructor has created jLabel1.
     */
    @Override
    public void setVisible(boolean isVisible) {
        super.setVisible(isVisible);
        if (this.jLabel1 != null) {
            this.resizeChart(this.jLabel1.getWidth(), this.jLabel1.getHeight());
        }
    }

    /**
     * Releases both graphics contexts when the frame is collected. Errors from dispose are
     * ignored, and the fields are cleared.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        try {
            if (this.bufferedChart != null) {
                this.bufferedChart.dispose();
            }
        } catch (Exception ignored) {
        }
        this.bufferedChart = null;

        try {
            if (this.bufferedG2D != null) {
                this.bufferedG2D.dispose();
            }
        } catch (Exception ignored) {
        }
        this.bufferedG2D = null;
    }
}
