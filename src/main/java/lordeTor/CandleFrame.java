package lordeTor;

import hk.com.symevel.histnews.history.HistRecord;
import hk.com.symevel.histnews.typeimple.HistRecordRes;
import hk.com.symevel.queue.Clock;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JLabel;
import javax.swing.JPanel;

import lordeTor.display.NumberFormatter2;
import lordeTor.multiWindows.GraphCalc;
import lordeTor.multiWindows.control.FontControl;

/**
 * The candle chart of a stock's daily history (the quote service's HistRecordRes): one candle a
 * day, its body from open to close and its line from low to high, up days in the graphs' first
 * colour and down days in their second, under a line with the code and the last day's prices.
 * The chart is drawn in a StyledFrame, which the candle window hosts.
 */
public class CandleFrame {

    private final StyledFrame styledFrame = new StyledFrame();
    private final JLabel headLabel = new JLabel();
    private final GraphCalc graphCalc = new GraphCalc();
    private final Font labelFont = FontControl.getFont("Arial", FontControl.FontStyle.PLAIN, 10);
    /**
     * MM/dd labels the date axis, yyyy/MM/dd the head line.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

    /** The days of the last history, oldest first; none for a code the service does not have. */
    private HistRecord[] days = new HistRecord[0];
    private boolean notExist = false;
    private boolean chinese = true;

    private final JPanel chartPanel = new JPanel() {
        @Override
        protected void paintComponent(Graphics g) {
            paintChart((Graphics2D) g, getWidth(), getHeight());
        }
    };

    public CandleFrame() {
        // Dates show in the exchange's zone, like Clock, whatever the local zone is.
        this.dayFormat.setTimeZone(Clock.getTimezone());
        this.dateFormat.setTimeZone(Clock.getTimezone());
        this.headLabel.setOpaque(true);
        this.styledFrame.getContentPane().add(this.headLabel, BorderLayout.NORTH);
        this.styledFrame.getContentPane().add(this.chartPanel, BorderLayout.CENTER);
        // Starts in Chinese. Both language setters rebuild the head text, so the field names
        // switch with the font.
        this.setChinese();
    }

    public StyledFrame getStyledFrame() {
        return this.styledFrame;
    }

    public void setChinese() {
        this.chinese = true;
        // The Chinese field names need the font with CJK glyphs.
        this.headLabel.setFont(StyledFont.PLAIN_CHINESE);
        this.updateHead();
    }

    public void setEnglish() {
        this.chinese = false;
        this.headLabel.setFont(StyledFont.PLAINFONT);
        this.updateHead();
    }

    /**
     * Shows the days of the history reply, or the not-exist state for a code the service does not
     * have. A reply with no days changes nothing.
     */
    public void setHistRecord(HistRecordRes res) {
        if (res.getAccessMode() == HistRecordRes.ACCESS_MODE_NOT_EXIST) {
            // Not-exist also clears the days, so the chart shows only the empty axes.
            this.days = new HistRecord[0];
            this.notExist = true;
        } else {
            HistRecord root = res.getHistRecord();
            if (root == null || root.getList() == null) {
                // The previous days and state stay as they were.
                return;
            }
            // Only the day records are drawn.
            this.days = root.getTypeHistRecord(HistRecord.TYPE_DAY, 1).toArray();
            this.notExist = false;
        }
        this.updateHead();
        this.chartPanel.repaint();
    }

    /** The code and the last day's date, open, high, low and close; or the not-exist text. */
    private void updateHead() {
        StringBuilder sb = new StringBuilder(" ");
        if (this.notExist) {
            sb.append(this.chinese ? "\u80a1\u4efd\u4e0d\u5b58\u5728" : "Stock does not exist");
        } else if (this.days.length > 0) {
            // The last element is the latest day, as days run oldest first.
            HistRecord last = this.days[this.days.length - 1];
            String[] names = this.chinese ? new String[] {"\u958b", "\u9ad8", "\u4f4e", "\u6536"} : new String[] {"O", "H", "L", "C"};
            float[] prices = {last.open, last.high, last.low, last.close};
            sb.append(last.companyCode).append("   ").append(this.dateFormat.format(new Date(last.date)));
            for (int i = 0; i < names.length; i++) {
                sb.append("   ").append(names[i]).append(' ').append(NumberFormatter2.formatGroupedString(prices[i], 2));
            }
        }
        // Set on every rebuild, so the head line follows the palette's current colours.
        this.headLabel.setBackground(QuotePalette.paletteColor38);
        this.headLabel.setForeground(QuotePalette.paletteColor41);
        this.headLabel.setText(sb.toString());
    }

    private void paintChart(Graphics2D g2d, int width, int height) {
        g2d.setColor(QuotePalette.paletteColor38);
        // The whole panel is cleared first, as paintComponent is not called through to super.
        g2d.fillRect(0, 0, width, height);
        g2d.setFont(this.labelFont);
        FontMetrics fm = g2d.getFontMetrics();
        int stringHeight = fm.getAscent();

        // room for the prices on the left and the dates below
        double left = 1.2 * fm.stringWidth("9,999.99");
        double top = fm.getHeight();
        // The top margin is one text line; the bottom fits the tick marks and the date labels
        // under them.
        double bottom = 1.5 * fm.getHeight();
        this.graphCalc.setChartSize(width - left - fm.stringWidth("99"), height - top - bottom);
        this.graphCalc.setChartOffset(left, top);

        double x_origin = this.graphCalc.getStartX();
        double y_origin = this.graphCalc.getStartY();
        double x_max = this.graphCalc.getEndX();
        double y_max = this.graphCalc.getEndY();

        // The axes are drawn even when there are no days.
        g2d.setColor(QuotePalette.paletteColor43);
        g2d.drawLine((int) x_origin, (int) y_origin, (int) x_origin, (int) y_max);
        g2d.drawLine((int) x_origin, (int) y_max, (int) x_max, (int) y_max);

        if (this.days.length == 0) {
            return;
        }

        // high from 0 and low from MAX_VALUE so the first day sets both.
        float high = 0;
        float low = Float.MAX_VALUE;
        for (HistRecord day : this.days) {
            high = Math.max(high, day.high);
            low = Math.min(low, day.low);
        }
        // price scale: about five grid lines a round step apart (1, 2 or 5 times a power of ten);
        // a price on a step goes one step further, so no candle touches the edge
        double step = roundStep(Math.max(high - low, high / 100d) / 5d);
        double yMin = Math.floor(low / step) * step;
        if (yMin == low) {
            yMin -= step;
        }
        double yMax = Math.ceil(high / step) * step;
        if (yMax == high) {
            yMax += step;
        }
        // Day i takes the span [i, i + 1], so its candle and date tick are centred at i + 0.5.
        this.graphCalc.setXMin(0);
        this.graphCalc.setXMax(this.days.length);
        this.graphCalc.setYMin(yMin);
        this.graphCalc.setYMax(yMax);
        this.graphCalc.recalc();

        // e.g. step 0.5 gives one decimal, step 0.05 two.
        int decimals = step >= 1 ? 0 : step >= 0.1 ? 1 : 2;
        // The half-step slack lets yMax itself through despite rounding in yMin + step * i.
        for (int i = 0; yMin + step * i <= yMax + step / 2; i++) {
            double value = yMin + step * i;
            int y = (int) this.graphCalc.dataToChartY(value);
            // The lowest value gets a label but no grid line.
            if (i > 0) {
                g2d.setColor(QuotePalette.paletteColor42);
                g2d.drawLine((int) x_origin + 1, y, (int) x_max, y);
            }
            String label = NumberFormatter2.formatGroupedString(value, decimals);
            g2d.setColor(QuotePalette.paletteColor41);
            // Right-aligned 3 px left of the y axis, its baseline half an ascent below the grid
            // line.
            g2d.drawString(label, (float) (x_origin - fm.stringWidth(label) - 3), y + stringHeight / 2f);
        }

        // date scale: every few days, as many as fit side by side
        double dayWidth = this.graphCalc.dataToChartX(1) - this.graphCalc.dataToChartX(0);
        // e.g. "99/99" 30 px wide and days 10 px wide: 1.5 * 30 / 10 = 4.5, so every 5th day gets
        // a label; at least every day.
        int every = Math.max(1, (int) Math.ceil(1.5 * fm.stringWidth("99/99") / dayWidth));
        for (int i = 0; i < this.days.length; i += every) {
            String label = this.dayFormat.format(new Date(this.days[i].date));
            int x = (int) this.graphCalc.dataToChartX(i + 0.5);
            g2d.setColor(QuotePalette.paletteColor43);
            g2d.drawLine(x, (int) y_max, x, (int) y_max + 3);
            g2d.setColor(QuotePalette.paletteColor41);
            // Centred under its tick.
            g2d.drawString(label, x - fm.stringWidth(label) / 2f, (float) (y_max + 3 + stringHeight));
        }

        // the candles: up (close not below open) and down days in the graphs' two colours
        int bodyWidth = Math.max(1, (int) (dayWidth * 0.6));
        for (int i = 0; i < this.days.length; i++) {
            HistRecord day = this.days[i];
            int x = (int) this.graphCalc.dataToChartX(i + 0.5);
            int yOpen = (int) this.graphCalc.dataToChartY(day.open);
            int yClose = (int) this.graphCalc.dataToChartY(day.close);
            // Close equal to open counts as an up day.
            g2d.setColor(day.close >= day.open ? QuotePalette.paletteColor45 : QuotePalette.paletteColor46);
            g2d.drawLine(x, (int) this.graphCalc.dataToChartY(day.high), x, (int) this.graphCalc.dataToChartY(day.low));
            // A flat body still shows as a 1 px line.
            g2d.fillRect(x - bodyWidth / 2, Math.min(yOpen, yClose), bodyWidth, Math.max(1, Math.abs(yOpen - yClose)));
        }
    }

    /** The round step (1, 2 or 5 times a power of ten) not below the given one. */
    private static double roundStep(double step) {
        // step must be above 0. e.g. 0.46: power 0.1, m 4.6, rounds up to 5, giving 0.5.
        double power = Math.pow(10, Math.floor(Math.log10(step)));
        double m = step / power;
        return (m <= 1 ? 1 : m <= 2 ? 2 : m <= 5 ? 5 : 10) * power;
    }
}
