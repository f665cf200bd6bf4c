/*
 * Remembers the last value seen at each (x, y) cell through a SyncmonUtil and reports, via
 * updateAlert, whether a new value is a fresh change. A fresh change starts a one-second Swing
 * timer that calls the refresh callback on each tick until no cell is fresh any more. The cell map
 * doubles as the lock shared by the timer tick and the update calls.
 */
package lordeTor.monList;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.Timer;

import lordeTor.syncmon.SyncmonUtil;

public final class SyncmonAlertManager {
    private final Map<Point, SyncmonUtil> syncmonMap = new HashMap<Point, SyncmonUtil>();
    /**
     * Tracks whether the timer was started, so updateAlert starts it once per run and onTick knows
     * when to stop it.
     */
    private boolean timerRunning = false;
    private Refreshable refreshListener;
    private Timer refreshTimer = null;

    public SyncmonAlertManager() {
        this(null);
    }

    public SyncmonAlertManager(Refreshable refreshable) {
        this.refreshListener = refreshable;
        if (refreshable != null) {
            this.refreshTimer = new Timer(1000, new ActionListener() {

                @Override
                public final void actionPerformed(ActionEvent actionEvent) {
                    SyncmonAlertManager.this.onTick();
                }
            });
        }
    }

    @Override
    protected final void finalize() {
        try {
            this.refreshTimer.stop();
        } catch (Exception e) {
        }
        this.refreshTimer = null;
        this.syncmonMap.clear();
        this.refreshListener = null;
    }

    /**
     * Returns at the first cell still fresh, leaving the timer running; with cell A stale and cell
     * B fresh, refresh runs and the timer keeps ticking.
     */
    public final void onTick() {
        Map<Point, SyncmonUtil> map = this.syncmonMap;
        synchronized (map) {
            if (this.timerRunning) {
                this.refreshListener.refresh();
                Iterator<SyncmonUtil> iterator = this.syncmonMap.values().iterator();
                while (iterator.hasNext()) {
                    if (!iterator.next().isFresh()) continue;
                    return;
                }
                // nothing is highlighted any more, so the timer can rest
                this.timerRunning = false;
                this.refreshTimer.stop();
            }
        }
    }

    public final void clear() {
        this.syncmonMap.clear();
    }

    /**
     * First sight of a cell stores its value and returns 0. Later calls update it: a non-fresh
     * result returns 0, and a fresh one returns the change kind when it is -1 or 1, or 2 for any
     * other kind.
     */
    public final int updateAlert(int x, int y, Object value) {
        Point point = new Point(x, y);
        Map<Point, SyncmonUtil> map = this.syncmonMap;
        synchronized (map) {
            SyncmonUtil syncmonUtil;
            if ((syncmonUtil = this.syncmonMap.get(point)) != null) {
                syncmonUtil.updateValue(value);
                if (syncmonUtil.isFresh()) {
                    if (!this.timerRunning) {
                        this.refreshTimer.start();
                    }
                    this.timerRunning = true;
                    switch (syncmonUtil.getChangeKind()) {
                        case -1: {
                            return -1;
                        }
                        case 1: {
                            return 1;
                        }
                    }
                    return 2;
                }
                return 0;
            }
            syncmonUtil = new SyncmonUtil(value);
            this.syncmonMap.put(point, syncmonUtil);
            return 0;
        }
    }
}
