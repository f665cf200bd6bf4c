/*
 * Draws up to 40 queue entries in a grid of 4 columns by 10 rows, filling each column top to
 * bottom before moving right, and shows a tooltip or opens a colour dialog for the entry under the
 * mouse. updateXdItems replaces the data array and sets a flag so the next mouse move rebuilds the
 * tooltip. Painting recomputes cell size and font only after a resize, and the mouse handlers map
 * a point back to the same column-major index the painter used. Entries of type 'S' are drawn as
 * separator cells in the spread colours with the symbol prefix, and other entries are coloured per
 * broker number.
 */
package lordeTor.multiWindows;

import broker.BrokerUpdater;

import hk.com.symevel.quot.ams.StaticRoot;
import hk.com.symevel.quot.mdf.XdItem;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.util.concurrent.atomic.AtomicBoolean;

import lordeTor.multiWindows.control.FontControl;
import lordeTor.multiWindows.queueBrokerColor.BrokerColorChecker;
import lordeTor.multiWindows.queueBrokerColor.BrokerColorDialog;
import lordeTor.multiWindows.util.IntegerConverter;

public class QueuePanel extends javax.swing.JPanel {

    final private static XdItem[] EMPTY = new XdItem[0];
    public static final int COL = 4;
    public static final int ROW = 10;
    public static final int MAX_COUNT = COL * ROW;
    final private static BrokerUpdater brokerUpdater = BrokerUpdater.getInstance();
    private StaticRoot staticRoot = new StaticRoot();
    /**
     * Holds only entries with a positive item number, and is always replaced by a new array rather
     * than edited, so painting and the mouse handlers see a complete array.
     */
    private XdItem[] XdData = EMPTY;
    private char symb;
    private Color Spread_BG_Color;
    private Color Spread_FG_Color;

    public QueuePanel() {
        this('-', Color.BLACK, Color.WHITE, Color.YELLOW);
    }

    public QueuePanel(final char symb, final Color Spread_BG_Color, final Color Spread_FG_Color,
            final Color Spread_HL_Color) {
        super();
        initComponents();
        this.symb = symb;
        this.Spread_BG_Color = Spread_BG_Color;
        this.Spread_FG_Color = Spread_FG_Color;
    }

    /**
     * Set whenever data changes, and consumed by the next mouse move so the tooltip is rebuilt
     * even if the pointer stays on the same cell.
     */
    final private AtomicBoolean tooltipsDataUpdateMon = new AtomicBoolean(true);

    public void updateStatic(StaticRoot staticRoot) {
        this.staticRoot = staticRoot;
    }

    /**
     * Null clears the panel. Otherwise entries with item <= 0 are dropped and the rest are
     * compacted in order, so items numbered 5, 0, 7 become a two-element array 5, 7.
     */
    public void updateXdItems(final XdItem[] items) {
        if (items == null) {
            XdData = EMPTY;
        } else {
            final XdItem[] result1 = new XdItem[items.length];
            int count = 0;
            for (final XdItem item : items) {
                if (item.item > 0) {
                    result1[count++] = item;
                }
            }
            final XdItem[] result2 = new XdItem[count];
            System.arraycopy(result1, 0, result2, 0, count);
            XdData = result2;
        }
        tooltipsDataUpdateMon.set(true);
        repaint();
    }

    public void updateColor(final Color Spread_BG_Color, final Color Spread_FG_Color,
            final Color Spread_HL_Color) {
        this.Spread_BG_Color = Spread_BG_Color;
        this.Spread_FG_Color = Spread_FG_Color;
        repaint();
    }
    /**
     * Starts true so the first paint sizes the cells and font, and is set again by
     * componentResized.
     */
    private boolean isRezied = true;
    private Font lableFont = FontControl.getFont(1, FontControl.FontStyle.PLAIN, 10);
    private Font lableBoldFont = FontControl.getFont(1, FontControl.FontStyle.BOLD, 10);
    private FontMetrics fm = null;
    /**
     * fH is 80% of the font's line height, and fS is the cell height minus fH; fS is subtracted
     * from a row's bottom edge to place the text baseline.
     */
    private float fH;
    private float fS;
    private Rectangle2D r = new Rectangle2D.Float();
    private float itemW = 0F;
    private float itemH = 0F;

    @Override
    public void paint(final Graphics g) {
        final Graphics2D g2d = (Graphics2D) g;
        paint(g2d);
    }

    /**
     * Runs only when the resize flag is set, and returns whether it recalculated. Each cell is a
     * quarter of the width and a tenth of the height, at least 1 pixel. The font is searched
     * downward from size 30 until a sample line of four 4-digit numbers fits the full width and
     * ten lines fit the height, or until size 1 is reached. Example: a 200x300 panel gives 50x30
     * cells, and if the chosen font is 20 pixels high, fH is 16 and fS is 14, so the first
     * baseline sits at 30 - 14 = 16.
     */
    private boolean calSize(final Graphics2D g) {
        if (isRezied) {
            final int width = getWidth();
            final int height = getHeight();
            itemW = width / (float) COL;
            itemH = height / (float) ROW;
            itemW = Math.max(itemW, 1F);
            itemH = Math.max(itemH, 1F);
            isRezied = false;
            // shrink the font until the widest line and all rows fit
            int fontSize = 30;
            int sw;
            int ch;
            while (true) {
                fm = g.getFontMetrics(FontControl.getFont(1, FontControl.FontStyle.PLAIN, fontSize));
                sw = fm.stringWidth("9999 9999 9999 9999");
                ch = fm.getHeight();
                if (fontSize <= 1) {
                    break;
                }
                if (sw <= width && ch * 10 <= height) {
                    break;
                }
                fontSize--;
            }
            // The size used is 2 above the one that passed the fit test.
            fontSize += 2;
            g.setFont(FontControl.getFont(1, FontControl.FontStyle.PLAIN, fontSize));
            lableFont = g.getFont();
            lableBoldFont = FontControl.getFont(lableFont.getName(), FontControl.FontStyle.BOLD, lableFont.getSize());
            fm = g.getFontMetrics();
            fH = fm.getHeight() * 0.8f;
            fS = itemH - fH;
            return true;
        }
        return false;
    }

    /**
     * Walks at most MAX_COUNT entries. rx and ry track the current column's left edge and row
     * bottom, and count wraps after 10 rows to start the next column at the top. tmpFont and
     * tmpPaint remember what was last set on the Graphics, so a repeated font or colour is not set
     * again.
     */
    private void paintText(final XdItem[] data, final Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);
        Font tmpFont = null;
        Color tmpPaint = null;
        final Color dfColor = getForeground();
        float rx = 0;
        float ry = itemH;
        int iSize = Math.min(MAX_COUNT, data.length);
        int count = 1;
        short t;
        for (int i = 0; i < iSize; i++) {
            final XdItem item = data[i];
            t = item.item;
            String shotStr = IntegerConverter.toString(t);
            // Separator cell: its rectangle is filled starting 90% of a cell above the row bottom,
            // and the text gets the symb prefix.
            if (item.type == 'S') {
                if (tmpFont != lableFont) {
                    tmpFont = lableFont;
                    g.setFont(lableFont);
                }
                g.setColor(Spread_BG_Color);
                r.setRect(rx, ry - itemH * 0.9, itemW, itemH);
                g.fill(r);
                g.setColor(Spread_FG_Color);
                tmpPaint = Spread_FG_Color;
                shotStr = symb + shotStr;
            } else {
                // Type 'R' entries and registered traders are drawn bold.
                if (item.type == 'R' || NewSty2QueueFrame.isRegisteredTrader(staticRoot, item)) {
                    if (tmpFont != lableBoldFont) {
                        tmpFont = lableBoldFont;
                        g.setFont(lableBoldFont);
                    }
                } else {
                    if (tmpFont != lableFont) {
                        tmpFont = lableFont;
                        g.setFont(lableFont);
                    }
                }
                // The per-broker colour comes from the shared checker, and brokers with no colour
                // use the panel foreground.
                Color co = bcc.getColor(t);
                if (co == null) {
                    co = dfColor;
                }
                if (tmpPaint != co) {
                    tmpPaint = co;
                    g.setColor(co);
                }
            }
            // Centred horizontally in the cell, with the baseline fS above the row bottom.
            g.drawString(shotStr, rx
                    + (itemW - fm.stringWidth(shotStr))
                    / 2F, ry - fS);
            count++;
            if (count > 10) {
                rx += itemW;
                ry = itemH;
                count = 1;
            } else {
                ry += itemH;
            }
        }
    }

    /**
     * The superclass paints first, then the size is recalculated if needed, then the current data
     * is drawn on top.
     */
    private void paint(final Graphics2D g) {
        super.paint(g);
        calSize(g);
        paintText(XdData, g);
    }
    final private BrokerColorChecker bcc = BrokerColorChecker.getInstance();

    /**
     * Acts on the shared BrokerUpdater instance, so it changes the broker names that tooltips use:
     * 0 selects Chinese names, and any other value selects English.
     */
    public void setLanguage(final int language) {
        if (language == 0) {
            brokerUpdater.useChineseName();
        } else {
            brokerUpdater.useEnglishName();
        }
    }

    private void initComponents() {
        addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public final void mouseClicked(final java.awt.event.MouseEvent evt) {
                formMouseClicked(evt);
            }
        });
        addComponentListener(new java.awt.event.ComponentAdapter() {

            @Override
            public final void componentResized(final java.awt.event.ComponentEvent evt) {
                formComponentResized(evt);
            }
        });
        addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

            @Override
            public final void mouseMoved(final java.awt.event.MouseEvent evt) {
                formMouseMoved(evt);
            }
        });
        // No layout manager: the panel adds no child components and draws everything itself.
        setLayout(null);
    }

    final private StringBuilder sb = new StringBuilder();
    private int lastIndex = -1;

    private void formMouseMoved(final java.awt.event.MouseEvent evt) {
        // Skipped until the first paint has set the cell size.
        if (itemW == 0F || itemH == 0F) {
            return;
        }
        final Point p = evt.getPoint();
        //根據滑鼠點擊獲得，索引
        final int index = (int) (p.x / itemW) * ROW + (int) (p.y / itemH);
        // A point past the end of the data, such as an empty cell, throws an index exception, and
        // the catch clears the tooltip.
        try {
            final XdItem item = XdData[index];
            // getAndSet runs first, so the update flag is always consumed; the tooltip is rebuilt
            // only on new data or a different cell.
            if (tooltipsDataUpdateMon.getAndSet(false) || index != lastIndex) {
                lastIndex = index;
                if (item.type == 'S') {
                    setToolTipText("");
                } else {
                    sb.setLength(0);
                    // Shows the broker name looked up by item number, followed by the entry type.
                    setToolTipText(sb.append(brokerUpdater.getBrokerName(IntegerConverter.toString(item.item))).append(" : ").append(item.type).toString());
                }
            }
        } catch (final Exception e) {
            setToolTipText("");
        }
    }

    private void formComponentResized(final java.awt.event.ComponentEvent evt) {
        // Only marks the size as stale; the recalculation waits for the next paint, which supplies
        // the Graphics needed for font metrics.
        isRezied = true;
    }

    private void formMouseClicked(final java.awt.event.MouseEvent evt) {
        // Acts only on double clicks, and only after the cell sizes exist.
        if (evt.getClickCount() != 2 || itemW == 0F || itemH == 0F) {
            return;
        }
        final Point p = evt.getPoint();
        //根據滑鼠點擊獲得，索引
        final int index = (int) (p.x / itemW) * ROW + (int) (p.y / itemH);
        try {
            final XdItem item = XdData[index];
            // Separator cells have no broker, so only other entries open the colour dialog for
            // their item number.
            if (item.type != 'S') {
                BrokerColorDialog.open(item.item);
            }
        } catch (final Exception e) {
            setToolTipText("");
        }
    }
}
