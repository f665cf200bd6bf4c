/*
 * Draws a bar chart of bid and ask quantities at each price level. It compares a current snapshot
 * with a previous one, adds a column for their difference, and puts a green highlight on the level
 * of the last trade. setData stores both snapshots and calls buildPaths, which scales every
 * quantity to the larger of the biggest bid and ask and appends one rectangle per level to each of
 * seven GeneralPath fields. paintComponent then fills those paths in the configured colours and
 * adds the title, legend, price labels and quantity axis. updateLastTrade must run before setData
 * or buildPaths for the highlight to match the latest trade, because buildPaths only reads the
 * stored lastPrice, lastIsBuy and lastBelowLimit.
 */
package lordeTor.tradeChart;

import hk.com.symevel.common.TimeSettings;
import hk.com.symevel.feed.toolkit.data.SctyTtHistory;
import hk.com.symevel.feed.toolkit.data.SctyTTPriceQty;
import hk.com.symevel.feed.toolkit.data.SctyTTTimeQty;
import hk.com.symevel.feed.toolkit.data.Tt2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.GeneralPath;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TreeMap;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.StyledFont;
import lordeTor.display.PriceFormatter;
import lordeTor.tradeonly.AppUtil;

public class TChartPlotter extends JPanel {
    /**
     * A layoutType of 1 gives the legend captions for a price axis, and any other value gives them
     * for a time axis; only layoutType 1 later gets price labels drawn under the bars.
     */
    public TChartPlotter(int i, TChartPanel tchartpanel) {
        new SctyTTTimeQty();
        entries = new TreeMap();
        data = new SctyTTPriceQty();
        new SctyTTTimeQty();
        parsedValue = 0.0F;
        title = "";
        // The first price slot starts one grid step right of the left margin; buildPaths and
        // paintComponent restart from this same x.
        barX = TChartPanel.leftMargin + TChartPanel.gridStep;
        prevAskPath = new GeneralPath();
        prevBidPath = new GeneralPath();
        askPath = new GeneralPath();
        bidPath = new GeneralPath();
        askDeltaPath = new GeneralPath();
        bidDeltaPath = new GeneralPath();
        lastTradePath = new GeneralPath();
        transform = AffineTransform.getTranslateInstance(0.0D, 0.0D);
        bidColor = Color.red.darker();
        askColor = Color.blue.darker().darker();
        prevBidColor = Color.red;
        prevAskColor = Color.blue;
        bidDeltaColor = Color.pink;
        askDeltaColor = Color.cyan.darker();
        subtitle = "";
        limitValue = 0L;
        wideLayout = true;
        labelOffsetY = 0;
        labelOffsetX = 0;
        masterPanel = tchartpanel;
        layoutType = i;
        TChartPlotter tchartplotter = this;
        setLayout(new BorderLayout());
        tchartplotter.setOpaque(false);
        tchartplotter.legendPanel.setOpaque(false);
        tchartplotter.legendPanel.add(tchartplotter.titleLabel);
        tchartplotter.legendPanel.add(tchartplotter.extraLabel1);
        tchartplotter.legendPanel.add(tchartplotter.volumeLabel);
        tchartplotter.legendPanel.add(tchartplotter.extraLabel2);
        if (tchartplotter.layoutType == 1) {
            tchartplotter.titleLabel.setText("Price: ");
            tchartplotter.volumeLabel.setText("Volume: ");
        } else {
            tchartplotter.titleLabel.setText("Time: ");
            tchartplotter.volumeLabel.setText("Volume: ");
        }
    }

    public final void setSubtitle(String s) {
        subtitle = s;
    }

    public final void setLimit(long l) {
        limitValue = l;
    }

    /**
     * sctyttpriceqty is taken as the previous snapshot and sctyttpriceqty1 as the current one. If
     * either is null, buildPaths adds nothing and maxQty keeps its sentinel, so the next paint
     * draws nothing at all.
     */
    public final void setData(SctyTTPriceQty sctyttpriceqty, SctyTTPriceQty sctyttpriceqty1, SctyTtHistory scttthistory, String s) {
        clearPaths();
        title = s;
        barX = TChartPanel.leftMargin + TChartPanel.gridStep;
        // Long.MIN_VALUE marks "no scale yet"; paintComponent tests maxQty against it before
        // drawing anything.
        maxBidQty = 0x8000000000000000L;
        maxAskQty = 0x8000000000000000L;
        maxQty = 0x8000000000000000L;
        if (scttthistory != null)
            scttthistory.toTtArray();
        prevData = sctyttpriceqty;
        data = sctyttpriceqty1;
        buildPaths();
        repaint();
    }

    /**
     * Only the last element of the history is read, and an empty history leaves the stored
     * last-trade state untouched. Example: tradePrice 2.5 and tradeQty 4000 give lastPrice 2500
     * and lastValue 10000; with a limit of 5000, lastBelowLimit becomes true.
     */
    public final void updateLastTrade(SctyTtHistory scttthistory) {
        Tt2 att[];
        if ((att = scttthistory.toTtArray()).length > 0) {
            Tt2 tt2 = att[att.length - 1];
            // Scaling by 1000 makes the price comparable with the level keys, which buildPaths
            // parses as longs and paintComponent divides by 1000 for display.
            lastPrice = (long) (tt2.tradePrice * 1000F);
            lastValue = (long) (tt2.tradePrice * tt2.tradeQty);
            // Any order type other than 'A' counts as a buy.
            if (tt2.orderType == 'A')
                lastIsBuy = false;
            else
                lastIsBuy = true;
            // lastBelowLimit is true when the trade value exceeds limitValue. buildPaths then
            // highlights the previous-snapshot column, whose legend reads "Bid > $" or "Ask > $";
            // otherwise it highlights the difference column, labelled "<".
            if (limitValue < lastValue)
                lastBelowLimit = true;
            else
                lastBelowLimit = false;
        }
    }

    @Override
    public void setFont(Font font1) {
        // The font is kept only for the heading in paintComponent; because the superclass method
        // is not called, the component's own font stays unchanged.
        font = font1;
    }

    /**
     * Fresh path objects replace the old ones. Setting keys to null makes getItemCount return 0
     * and makes paintComponent skip the price labels.
     */
    public final synchronized void clearPaths() {
        prevAskPath = new GeneralPath();
        prevBidPath = new GeneralPath();
        lastTradePath = new GeneralPath();
        askDeltaPath = new GeneralPath();
        bidDeltaPath = new GeneralPath();
        askPath = new GeneralPath();
        bidPath = new GeneralPath();
        // Unlike setData and buildPaths, this resets to leftMargin without the leading gap;
        // buildPaths resets it again before drawing.
        barX = TChartPanel.leftMargin;
        maxAskQty = 0x8000000000000000L;
        maxBidQty = 0x8000000000000000L;
        maxQty = 0x8000000000000000L;
        keys = null;
    }

    /**
     * The argument order is bid, ask, previous bid, previous ask, bid difference, ask difference.
     */
    public final void setColors(Color color, Color color1, Color color2, Color color3, Color color4, Color color5) {
        bidColor = color;
        askColor = color1;
        prevBidColor = color2;
        prevAskColor = color3;
        bidDeltaColor = color4;
        askDeltaColor = color5;
        repaint();
    }

    /**
     * This is the number of price keys from the last buildPaths, or from paintComponent's reload
     * when there are more than 15. It is 0 before any data or after clearPaths.
     */
    protected final int getItemCount() {
        int i = 0;
        if (keys != null)
            i = keys.length;
        return i;
    }

    @Override
    public void paintComponent(Graphics g) {
        // Nothing is painted until buildPaths has set a scale from a non-empty snapshot.
        if (maxQty != 0x8000000000000000L) {
            Graphics2D graphics2d = (Graphics2D) g;
            Rectangle rectangle = new Rectangle();
            graphics2d.setFont(font);
            // The time zone is set on every paint so the clock in the heading follows
            // TimeSettings.
            dateFormat.setTimeZone(TimeSettings.getTimezone());
            graphics2d.drawString((new StringBuilder(50)).append(title).append(dateFormat.format(new Date())).append("    (").append(subtitle).append(')').toString(), (int) (TChartPanel.chartWidth / 4.0F), 20);
            // The legend is seven 10x10 squares in one row below the chart, at x offsets 0, 70,
            // 150, 250, 350, 450 and 550 from labelOffsetX. Each square is filled in the colour of
            // the path filled just before it.
            rectangle.setBounds(labelOffsetX, TChartPanel.topMargin + TChartPanel.chartHeight + labelOffsetY, 10, 10);
            graphics2d.setColor(bidColor);
            // Fill order matters, because later paths cover earlier ones; the last-trade path is
            // filled last so its green cover stays on top.
            graphics2d.fill(bidPath);
            graphics2d.fill(rectangle);
            graphics2d.setColor(askColor);
            graphics2d.fill(askPath);
            rectangle.x = labelOffsetX + 70;
            graphics2d.fill(rectangle);
            graphics2d.setColor(prevBidColor);
            graphics2d.fill(prevBidPath);
            rectangle.x = labelOffsetX + 150;
            graphics2d.fill(rectangle);
            graphics2d.setColor(prevAskColor);
            graphics2d.fill(prevAskPath);
            rectangle.x = labelOffsetX + 250;
            graphics2d.fill(rectangle);
            graphics2d.setColor(bidDeltaColor);
            graphics2d.fill(bidDeltaPath);
            rectangle.x = labelOffsetX + 350;
            graphics2d.fill(rectangle);
            graphics2d.setColor(askDeltaColor);
            graphics2d.fill(askDeltaPath);
            rectangle.x = labelOffsetX + 450;
            graphics2d.fill(rectangle);
            graphics2d.setColor(Color.green);
            rectangle.x = labelOffsetX + 550;
            graphics2d.fill(rectangle);
            graphics2d.setColor(Color.green);
            graphics2d.fill(lastTradePath);
            graphics2d.setColor(Color.gray);
            // mode 0, set by setBuyMode, draws the two escaped-text captions, and any other mode
            // draws the English ones. Both go at the top right and just above the bottom edge of
            // the chart.
            if (mode == 0) {
                graphics2d.setFont(StyledFont.BOLD_CHINESE);
                graphics2d.drawString("\u5373\u6210\u8CB7\u76E4", (TChartPanel.leftMargin + TChartPanel.chartWidth) - 100, TChartPanel.topMargin + 20);
                graphics2d.drawString("\u5373\u6210\u6CBD\u76E4", (TChartPanel.leftMargin + TChartPanel.chartWidth) - 100, (TChartPanel.topMargin + TChartPanel.chartHeight) - 10);
            } else {
                graphics2d.setFont(StyledFont.BOLD_CHINESE);
                graphics2d.drawString("Market Buy", (TChartPanel.leftMargin + TChartPanel.chartWidth) - 100, TChartPanel.topMargin + 20);
                graphics2d.drawString("Market Sell", (TChartPanel.leftMargin + TChartPanel.chartWidth) - 100, (TChartPanel.topMargin + TChartPanel.chartHeight) - 10);
            }
            graphics2d.setFont(StyledFont.SMALL_PLAINFONT);
            graphics2d.setColor(Color.black);
            // A second pass outlines the same seven squares in black.
            rectangle.setBounds(labelOffsetX, TChartPanel.topMargin + TChartPanel.chartHeight + labelOffsetY, 10, 10);
            graphics2d.draw(rectangle);
            rectangle.x = labelOffsetX + 70;
            graphics2d.draw(rectangle);
            rectangle.x = labelOffsetX + 150;
            graphics2d.draw(rectangle);
            rectangle.x = labelOffsetX + 250;
            graphics2d.draw(rectangle);
            rectangle.x = labelOffsetX + 350;
            graphics2d.draw(rectangle);
            rectangle.x = labelOffsetX + 450;
            graphics2d.draw(rectangle);
            rectangle.x = labelOffsetX + 550;
            graphics2d.draw(rectangle);
            int i = labelOffsetX + 15;
            int j = TChartPanel.topMargin + TChartPanel.chartHeight + labelOffsetY + 10;
            graphics2d.drawString("Bid Total", i, j);
            graphics2d.drawString("Ask Total", labelOffsetX + 90, j);
            i = labelOffsetX + 170;
            // All four threshold captions show the same limitValue, abbreviated by PriceFormatter.
            graphics2d.drawString((new StringBuilder("Bid > $ ")).append(PriceFormatter.formatAbbreviated((double) limitValue)).toString(), i, j);
            i = labelOffsetX + 270;
            graphics2d.drawString((new StringBuilder("Ask > $ ")).append(PriceFormatter.formatAbbreviated((double) limitValue)).toString(), i, j);
            i = labelOffsetX + 370;
            graphics2d.drawString((new StringBuilder("Bid < $")).append(PriceFormatter.formatAbbreviated((double) limitValue)).toString(), i, j);
            i = labelOffsetX + 470;
            graphics2d.drawString((new StringBuilder("Ask < $ ")).append(PriceFormatter.formatAbbreviated((double) limitValue)).toString(), i, j);
            i = labelOffsetX + 570;
            graphics2d.drawString("Last trade ", i, j);
            // keys is null until buildPaths runs on data; only layoutType 1 draws labels under the
            // bars.
            if (keys != null) {
                switch (layoutType) {
                case 1:
                    barX = TChartPanel.leftMargin + TChartPanel.gridStep;
                    if (data != null) {
                        entries = (TreeMap) data.getTTEntryMap();
                        // With more than 15 keys, keys is reloaded from the current map of data,
                        // so the labels follow that map as it stands at paint time.
                        if (keys.length > 15) {
                            keys = entries.keySet().toArray();
                        }
                        if (keys.length > 0) {
                            // This is the same width formula as buildPaths, so labels line up with
                            // the bars. Example: chart width 600, grid step 10 and five prices
                            // give (600 - 10 - 50) / 5 = 108, and each slot advances by 118.
                            barWidth =
                                    (TChartPanel.chartWidth - TChartPanel.gridStep - TChartPanel.gridStep
                                            * keys.length)
                                            / keys.length;
                            // Slots wider than 500 pixels, which happen with very few prices, are
                            // cut to 150.
                            if (barWidth > 500)
                                barWidth = 150;
                            for (int k = 0; k < keys.length; k++) {
                                try {
                                    // A key that does not parse as a number is labelled as 0.
                                    parsedValue =
                                            Float.parseFloat(keys[k].toString());
                                } catch (NumberFormatException nfe) {
                                    parsedValue = 0.0F;
                                }
                                // with many prices in the wide layout, labels alternate between two rows
                                if (wideLayout) {

                                    // Up to 16 labels sit on one row, 15 pixels below bottomEdge.
                                    // With more, odd-indexed labels drop to 25 pixels below so
                                    // neighbouring labels do not overlap.
                                    if (keys.length <= 16) {
                                        g.drawString(PriceFormatter.divide(
                                                (double) parsedValue, 1000), barX +
                                                barWidth / 4, TChartPanel.bottomEdge + 15);
                                    } else {
                                        if (k % 2 != 0) {
                                            g.drawString(PriceFormatter.divide(
                                                    (double) parsedValue, 1000), barX +
                                                    barWidth / 4,
                                                    TChartPanel.bottomEdge + 25);
                                        } else {
                                            g.drawString(PriceFormatter.divide(
                                                    (double) parsedValue, 1000), barX +
                                                    barWidth / 4,
                                                    TChartPanel.bottomEdge + 15);
                                        }

                                    }
                                } else {
                                    g.drawString(PriceFormatter.divide((double) parsedValue,
                                            1000), barX + barWidth / 4,
                                            TChartPanel.bottomEdge + 15);
                                }
                                // The step matches buildPaths: one bar width plus a grid gap.
                                barX += barWidth + TChartPanel.gridStep;
                            }

                        }
                        // When the number of price keys changes, the master panel is told to
                        // resize. pointCount is updated only when that call completes, so an
                        // interrupted call is retried on the next paint.
                        if (pointCount != keys.length) {
                            try {
                                masterPanel.onResized();
                                pointCount = keys.length;
                            } catch (InterruptedException ie) {
                                // count stays unchanged, so the next paint retries
                            }
                        }
                    }
                    break;
                }
            }

            // The quantity axis sits 40 pixels left of the chart. maxQty is written at both the
            // top and the bottom, because ask bars grow up and bid bars grow down from the
            // midline.
            i = TChartPanel.leftMargin - 40;
            String s = PriceFormatter.formatAbbreviated((double) maxQty);
            g.drawString(s, i, TChartPanel.topMargin + 2);
            g.drawString(s, i, TChartPanel.topMargin + TChartPanel.chartHeight + 2);
            // Labels go on gridLines 1 to 4 and their mirrors 9 to 6, so gridLines needs at least
            // ten entries. Example: maxQty 1000 gives 800, 600, 400 and 200, while maxQty 7 gives
            // 4, 3, 2 and 1 after integer division.
            for (int l = 1; l < 5; l++) {
                s = PriceFormatter.formatAbbreviated((double) (maxQty / 5L * (long) (5 - l)));
                g.drawString(s, i, TChartPanel.gridLines[l] + 2);
                g.drawString(s, i, TChartPanel.gridLines[10 - l] + 2);

            }

            g.drawString("0", TChartPanel.leftMargin - 40, TChartPanel.topMargin +
                    TChartPanel.midLine + 2);
        }
    }

    /**
     * Rectangles are added only when both snapshots are set and the current map has at least one
     * key. Each key gets one slot holding three columns: current, previous and difference. Bid
     * columns hang below the midline and ask columns stand above it.
     */
    public final void buildPaths() {
        barX = TChartPanel.leftMargin + TChartPanel.gridStep;
        if (prevData != null && data != null) {
            prevEntries = (TreeMap) prevData.getTTEntryMap();
            entries = (TreeMap) data.getTTEntryMap();
            // Slots run left to right in the map's key order.
            keys = entries.keySet().toArray();
            if (keys.length > 0) {
                barWidth =
                        (TChartPanel.chartWidth - TChartPanel.gridStep - TChartPanel.gridStep *
                                keys.length)
                                / keys.length;
                if (barWidth > 500)
                    barWidth = 150;
                // each price slot holds three bars: current, previous and the difference
                float f = (float) barWidth / 3F;
                // The scale comes from the current snapshot alone; previous quantities are drawn
                // against the same maxQty.
                for (Object obj : entries.values()) {
                    try {
                        AppUtil entry = (AppUtil) obj;
                        long l = entry.bidQty;
                        if (maxBidQty < l)
                            maxBidQty = l;
                        l = entry.askQty;
                        if (maxAskQty < l)
                            maxAskQty = l;
                    } catch (NumberFormatException nfe) {
                        System.out.println((new StringBuilder(
                                "TChartPlotter.plotGraph() NumberFormatExceptin nfe (a): ")).
                                append(nfe.getMessage()).toString());
                    }
                }

                // A zero maximum becomes 1 so the divisions below stay finite; if every quantity
                // is zero, every bar gets height 0.
                if (maxBidQty == 0L)
                    maxBidQty = 1L;
                if (maxAskQty == 0L)
                    maxAskQty = 1L;
                // Bids and asks share one scale so their heights can be compared directly.
                if (maxBidQty > maxAskQty) {
                    maxQty = maxBidQty;
                } else {
                    maxQty = maxAskQty;
                }

                Object aobj[] = keys;
                int i = aobj.length;
                for (int j = 0; j < i; j++) {
                    Object obj1 = aobj[j];
                    try {
                        // Each key must parse as a long. If one does not, the exception is logged
                        // and that slot is skipped without advancing barX, so the following slots
                        // shift left.
                        long l2 = Long.parseLong(obj1.toString());
                        AppUtil otcquoteentry =
                                (AppUtil) entries.get(obj1);
                        bidQty = otcquoteentry.bidQty;
                        // Example: bidQty 500 with maxQty 1000 and midLine 100 gives a bar 50
                        // pixels tall, starting one pixel below the midline.
                        float f1 = ((float) bidQty / (float) maxQty) *
                                (float) TChartPanel.midLine;
                        Rectangle rectangle =
                                new Rectangle(barX,
                                        TChartPanel.topMargin + TChartPanel.midLine + 1,
                                        (int) f, (int) f1);
                        bidPath.append(rectangle.getPathIterator(transform),
                                true);
                        askQty = otcquoteentry.askQty;
                        // The bracketed difference equals midLine, so the top of the bar is the
                        // midline minus its scaled height. Example: askQty 250 with maxQty 1000
                        // and midLine 100 puts the top 25 pixels above the midline.
                        float f2 = (float) (TChartPanel.topMargin + TChartPanel.midLine) - ((float) askQty / (float) maxQty) *
                                ((float) (TChartPanel.topMargin + TChartPanel.midLine) - (float) TChartPanel.topMargin);
                        rectangle = new Rectangle(barX, (int) f2, (int) f,
                                (TChartPanel.topMargin + TChartPanel.midLine) - (int) f2);
                        askPath.append(rectangle.getPathIterator(transform),
                                true);
                        Rectangle prevBidRect;
                        try {
                            // A level missing from the previous map makes get return null. The
                            // NullPointerException is caught, leaving an empty rectangle and a
                            // previous quantity of 0, so the difference column shows the full
                            // current quantity.
                            prevBidEntry =
                                    (AppUtil) prevEntries.get(obj1);
                            prevBidQty = prevBidEntry.bidQty;
                            float f5 = ((float) prevBidQty / (float) maxQty) *
                                    (float) TChartPanel.midLine;
                            prevBidRect = new Rectangle((int) ((float) barX + f),
                                    TChartPanel.topMargin + TChartPanel.midLine + 1, (int) f,
                                    (int) f5);
                            prevBidPath.append(prevBidRect.getPathIterator(transform),
                                    true);
                        } catch (NullPointerException e) {
                            prevBidRect = new Rectangle(0, 0, 0, 0);
                            prevBidQty = 0L;
                        }
                        Rectangle prevAskRect;
                        try {
                            prevAskEntry =
                                    (AppUtil) prevEntries.get(obj1);
                            prevAskQty = prevAskEntry.askQty;
                            float f6 = (float) (TChartPanel.topMargin + TChartPanel.midLine) -
                                    ((float) prevAskQty / (float) maxQty) *
                                            ((float) (TChartPanel.topMargin + TChartPanel.midLine) -
                                                    (float) TChartPanel.topMargin);
                            prevAskRect =
                                    new Rectangle((int) ((float) barX + f),
                                            (int) f6, (int) f,
                                            (TChartPanel.topMargin + TChartPanel.midLine) -
                                                    (int) f6);
                            prevAskPath.append(prevAskRect.getPathIterator(transform),
                                    true);
                        } catch (NullPointerException e) {
                            prevAskRect = new Rectangle(0, 0, 0, 0);
                            prevAskQty = 0L;
                        }
                        // The difference column sits at barX + 2f - 1 and is a third of the slot
                        // wide.
                        bidDelta = bidQty - prevBidQty;
                        float f3 = ((float) bidDelta / (float) maxQty) *
                                (float) TChartPanel.midLine;
                        Rectangle bidDeltaRect = new Rectangle((int) ((float) barX +
                                2.0F * f) - 1, TChartPanel.topMargin + TChartPanel.midLine +
                                1,
                                (int) ((float) barWidth / 3F),
                                (int) f3);
                        bidDeltaPath.append(bidDeltaRect.getPathIterator(transform),
                                true);
                        askDelta = askQty - prevAskQty;
                        float f4 = (float) (TChartPanel.topMargin + TChartPanel.midLine) -
                                ((float) askDelta / (float) maxQty) *
                                        ((float) (TChartPanel.topMargin + TChartPanel.midLine) -
                                                (float) TChartPanel.topMargin);
                        Rectangle askDeltaRect = new Rectangle((int) ((float) barX +
                                2.0F * f) - 1, (int) f4,
                                (int) ((float) barWidth / 3F),
                                (TChartPanel.topMargin + TChartPanel.midLine) - (int) f4);
                        askDeltaPath.append(askDeltaRect.getPathIterator(transform),
                                true);
                        // Only the slot whose key equals lastPrice is highlighted, on one of four
                        // rectangles chosen by lastBelowLimit and lastIsBuy. If that level was
                        // missing from the previous map, the chosen previous rectangle is the
                        // empty one at the origin.
                        if (l2 == lastPrice) {
                            if (lastBelowLimit) {
                                if (lastIsBuy) {
                                    lastTradePath.append(prevBidRect.getPathIterator(transform),
                                            true);
                                } else {
                                    lastTradePath.append(prevAskRect.getPathIterator(transform),
                                            true);
                                }
                            } else {
                                if (lastIsBuy) {
                                    lastTradePath.append(bidDeltaRect.getPathIterator(transform),
                                            true);
                                } else {
                                    lastTradePath.append(askDeltaRect.getPathIterator(transform),
                                            true);
                                }
                            }
                        }
                        // This runs only when the whole slot was built, moving one bar width plus
                        // a grid gap.
                        barX += barWidth + TChartPanel.gridStep;
                    } catch (NumberFormatException nfe) {
                        System.out.println((new StringBuilder(
                                "TChartPlotter.plotGraph() NumberFormatExceptin nfe (b): ")).
                                append(nfe.getMessage()).toString());
                    }
                }

            }
        }
    }

    /**
     * The pattern starts with spaces so the date stands apart from the title in the heading.
     */
    private final SimpleDateFormat dateFormat =
            new SimpleDateFormat("  yyyy-MM-dd   HH:mm:ss");


    /**
     * Wide layout puts the legend at the chart's left margin, 30 pixels below it; narrow layout
     * puts it at x 5, 17 pixels below.
     */
    public final void setWideLayout(boolean flag) {
        wideLayout = flag;
        if (wideLayout) {
            labelOffsetY = 30;
            labelOffsetX = TChartPanel.leftMargin;
        } else {
            labelOffsetY = 17;
            labelOffsetX = 5;
        }
    }

    /**
     * Mode 0 selects the escaped-text captions drawn on the chart.
     */
    public final void setBuyMode() {
        mode = 0;
        repaint();
    }

    /**
     * Any nonzero mode selects the English "Market Buy" and "Market Sell" captions.
     */
    public final void setSellMode() {
        mode = 1;
        repaint();
    }

    /**
     * This holds the key count reported by the last completed onResized call.
     */
    private int pointCount = 0;
    private TChartPanel masterPanel;
    private int mode = 0;
    /**
     * Float.MIN_VALUE is a tiny positive fraction, so no integer price key matches until
     * updateLastTrade stores a real price.
     */
    private float lastPrice = Float.MIN_VALUE;
    private long lastValue = 0x8000000000000000L;
    private boolean lastBelowLimit = false;
    private boolean lastIsBuy = false;
    private Font font = StyledFont.BIG_PLAINFONT;
    private int layoutType;
    private JPanel legendPanel = new JPanel();
    private JLabel titleLabel = new JLabel();
    private JLabel volumeLabel = new JLabel();
    private JLabel extraLabel1 = new JLabel();
    private JLabel extraLabel2 = new JLabel();
    /**
     * These are the current snapshot's price keys, used as both map keys and numeric prices.
     */
    private Object keys[] = null;
    private AppUtil prevBidEntry = new AppUtil();
    private AppUtil prevAskEntry = new AppUtil();
    private TreeMap prevEntries = new TreeMap();
    private SctyTTPriceQty prevData = new SctyTTPriceQty();
    private TreeMap entries;
    private SctyTTPriceQty data;
    private long askQty;
    private long bidQty;
    private long prevAskQty;
    private long prevBidQty;
    private long askDelta;
    private long bidDelta;
    private long maxBidQty;
    private long maxAskQty;
    /**
     * This is the larger of maxBidQty and maxAskQty, the divisor for every bar height.
     */
    private long maxQty;
    private float parsedValue;
    private String title;
    private int barWidth;
    /**
     * This is the running x of the next slot, shared by buildPaths and the label loop in
     * paintComponent.
     */
    private int barX;
    private GeneralPath prevAskPath;
    private GeneralPath prevBidPath;
    private GeneralPath askPath;
    private GeneralPath bidPath;
    private GeneralPath askDeltaPath;
    private GeneralPath bidDeltaPath;
    private GeneralPath lastTradePath;
    private AffineTransform transform;
    private Color bidColor;
    private Color askColor;
    private Color prevBidColor;
    private Color prevAskColor;
    private Color bidDeltaColor;
    private Color askDeltaColor;
    private String subtitle;
    private long limitValue;
    private boolean wideLayout;
    private int labelOffsetY;
    private int labelOffsetX;
}
