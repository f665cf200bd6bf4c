/*
 * Keeps a static registry of rank frames shown on one JDesktopPane, capped at maxFrames.
 * setDesktop must be called before openFrame can succeed. Each new frame gets the current
 * RankSource and is refreshed when it opens. setSource, the *All methods and routeRes then act on
 * every registered frame, and closeFrame undoes openFrame and frees its slot in the counter.
 * restoreLayout and saveLayout round-trip a map whose "Rank2Setting" list holds one map per frame
 * with "Bounds", "ZOrder" and "CustomLayoutSetting" entries.
 */
package lordeTor.rank2;

import hk.com.symevel.quot.typeimple.rank2.Rank3Res;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDesktopPane;

public final class Rank2FrameManager {

    /**
     * Stays null until setDesktop is called; while it is null, openFrame refuses and closeFrame
     * skips removing the frame from a pane.
     */
    private static JDesktopPane desktop = null;
    private static RankSource source = RankSource.NOOP;
    /**
     * Copy-on-write, so the loops over all frames can iterate while frames are opened or closed.
     * Iteration follows insertion order, which decides which frame arrangeFrames and restoreLayout
     * match to each grid slot or saved entry.
     */
    private static final CopyOnWriteArraySet<Rank2Frame> frames = new CopyOnWriteArraySet<Rank2Frame>();
    private static int maxFrames = 6;
    /**
     * Counts frames opened and not yet closed; openFrame checks this counter, not frames.size(),
     * against maxFrames.
     */
    private static final AtomicInteger frameCount = new AtomicInteger(0);

    public static void setDesktop(JDesktopPane desktop) {
        Rank2FrameManager.desktop = desktop;
    }

    public static boolean openFrame() {
        // Reads the field once so a concurrent setDesktop cannot switch panes partway through.
        final JDesktopPane desktop1 = desktop;
        
        if (desktop1 == null) {
            return false;
        }
        
        final int i = frameCount.get();
        
        // The slot is reserved with compareAndSet; if another thread changed the count since the
        // get, this call returns false instead of retrying. With maxFrames 6 and a count of 5, one
        // caller gets the sixth slot and later calls return false.
        if (i < maxFrames && frameCount.compareAndSet(i, i + 1)) {
            final Rank2Frame frame = new Rank2Frame();
            frame.setDataSource(source);
            frame.setLocation(0, 0);
            desktop1.add(frame);
            frame.setVisible(true);
            frames.add(frame);
            frame.refresh();
            return true;
        } else {
            return false;
        }
    }

    /**
     * The source is also kept for frames opened later; a null source is passed on unchanged.
     */
    public static void setSource(RankSource source) {
        Rank2FrameManager.source = source;
        for (Rank2Frame frame : frames) {
            frame.setDataSource(source);
        }
    }

    public static void refreshAll() {
        for (Rank2Frame frame : frames) {
            frame.refresh();
        }
    }

    public static void refreshLabelsAll() {
        for (Rank2Frame frame : frames) {
            frame.refreshLabels();
        }
    }

    public static void applyColorsAll() {
        for (Rank2Frame frame : frames) {
            frame.applyColors();
        }
    }

    public static void bringAllToFront() {
        for (Rank2Frame frame : frames) {
            frame.toFront();
        }
    }

    /**
     * When no frame accepts the response, its market and type go to the source's requestRank, which
     * in QuoteFrameManager stops that rank's push rather than asking for it again.
     */
    public static boolean routeRes(Rank3Res res) {
        // Every frame is offered the response, even after one has handled it, so all frames that
        // accept it update.
        boolean routed = false;
        for (final Rank2Frame frame : frames) {
            boolean handled = frame.applyRankUpdate(res);
            if (handled) {
                routed = true;
            }
        }
        if (!routed) {
            source.requestRank(res.getMarket(), res.getType());
        }
        return routed;
    }

    /**
     * Reverses openFrame: it hides the frame, detaches it from the pane if one is set, unregisters
     * it, disposes it and releases its counter slot so a new frame can open.
     */
    protected static void closeFrame(Rank2Frame frame) {
        frame.setVisible(false);
        final JDesktopPane p = desktop;
        if (p != null) {
            p.remove(frame);
        }
        frames.remove(frame);
        frame.dispose();
        frameCount.decrementAndGet();
    }

    private static void arrangeFrames(Rectangle sourceBound) {
        // Opens frames until there are four, or maxFrames if that is smaller. The loop is bounded
        // by that count because openFrame may keep returning false.
        int t = Math.min(4, maxFrames);
        for (int i = 0; i < t && frames.size() < t; i++) {
            openFrame();
        }
        int w = 150;
        int h = 167;
        int x = 0;
        int y = 0;
        // Each tile is half the source size. For example, Bounds of 800 x 600 at (10, 20) gives
        // 400 x 300 tiles at (10, 20), (410, 20), (10, 320) and (410, 320). Without bounds, tiles
        // are 150 x 167 starting at the origin.
        if (sourceBound != null) {
            x = sourceBound.x;
            y = sourceBound.y;
            w = sourceBound.width / 2;
            h = sourceBound.height / 2;
        }
        int i = 0;
        // the first four frames are tiled in a 2 x 2 grid
        for (Rank2Frame frame : frames) {
            frame.setSize(w, h);
            // Slots in iteration order get market 1 with types 1, 2, 4 and 3. Frames past the
            // fourth are only resized, and an exception in any slot is ignored.
            switch (i++) {
                case 0:
                    try {
                        frame.setMarketAndType(1, 1);
                        frame.setLocation(x, y);
                    } catch (Exception ignore) {
                    }
                    break;
                case 1:
                    try {
                        frame.setMarketAndType(1, 2);
                        frame.setLocation(x + w, y);
                    } catch (Exception ignore) {
                    }
                    break;
                case 2:
                    try {
                        frame.setMarketAndType(1, 4);
                        frame.setLocation(x, y + h);
                    } catch (Exception ignore) {
                    }
                    break;
                case 3:
                    try {
                        frame.setMarketAndType(1, 3);
                        frame.setLocation(x + w, y + h);
                    } catch (Exception ignore) {
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public static void restoreLayout(Map path, Map sourceBounds) {
        // With no saved path, the default grid is used, sized from the "Bounds" rectangle in
        // sourceBounds when one is given.
        if (path == null) {
            if (sourceBounds == null) {
                arrangeFrames(null);
                return;
            } else {
                final Rectangle sourceBound1 = (Rectangle) sourceBounds.get("Bounds");
                arrangeFrames(sourceBound1);
                return;
            }
        }
        final List allPath = (List) path.get("Rank2Setting");
        if (allPath == null) {
            final Rectangle sourceBound = sourceBounds == null ? null : (Rectangle) sourceBounds.get("Bounds");
            arrangeFrames(sourceBound);
            return;
        }
        //当前实例化的窗口数量少于历史设置创建的窗口数量
        if (frames.size() < allPath.size()) {
            // openFrame may refuse at maxFrames or when there is no desktop, so the frame count
            // can still fall short of the saved list.
            final int t = allPath.size() - frames.size();
            for (int i = t; i > 0;) {
                openFrame();
                --i;
            }
        } else if (frames.size() > allPath.size()) {
            // For each surplus frame, onListChanged is called on the set's first frame; no frame
            // is closed here.
            final int t = frames.size() - allPath.size();
            for (int i = t; i > 0;) {
                final Rank2Frame frame = frames.iterator().next();
                frame.onListChanged();
                --i;
            }
        }
        int index = 0;
        final JDesktopPane p = desktop;
        // Frames are paired with saved entries by position in iteration order, the same order in
        // which saveLayout writes them.
        for (Rank2Frame frame : frames) {
            final Map thePath = (Map) allPath.get(index++);
            final Rectangle bounds = (Rectangle) thePath.get("Bounds");
            if (bounds != null) {
                frame.setBounds(bounds);
            }
            if (p != null) {
                final Integer zOrder = (Integer) thePath.get("ZOrder");
                if (zOrder != null) {
                    try {
                        // setComponentZOrder throws for an out-of-range position; the exception is
                        // ignored so the rest of the entry still applies.
                        p.setComponentZOrder(frame, zOrder.intValue());
                    } catch (Exception ignore) {
                    }
                }
            }
            final Map layoutPath = (Map) thePath.get("CustomLayoutSetting");
            frame.setCustomLayoutSetting(layoutPath);
        }
    }

    /**
     * Builds the map that restoreLayout reads. "ZOrder" is stored only when the frame is a child
     * of the current desktop, since getComponentZOrder returns -1 otherwise.
     */
    public static Map saveLayout() {
        final Map path = new HashMap();
        final List allPath = new ArrayList();
        final JDesktopPane p = desktop;
        for (Rank2Frame frame : frames) {
            final Map thePath = new HashMap();
            thePath.put("Bounds", frame.getBounds());
            thePath.put("CustomLayoutSetting", frame.getCustomLayoutSetting());
            final int zOrder;
            if (p != null && (zOrder = p.getComponentZOrder(frame)) != -1) {
                try {
                    thePath.put("ZOrder", Integer.valueOf(zOrder));
                } catch (Exception ignore) {
                }
            }
            allPath.add(thePath);
        }
        path.put("Rank2Setting", allPath);
        return path;
    }
}
