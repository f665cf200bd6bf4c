/*
 * Shows on-hand positions in one of two panes, OnHandPane for securities and FutureOnHandPane for
 * futures, and keeps the footer title in step with totals and index values. The constructor starts
 * a thread that calls onHandPane.recalculate each second for as long as the public onHandPane
 * field is non-null. The pane reports back through the two onUpdate callbacks. setFutureMode swaps
 * the content pane and chooses which footer builder runs, while displayMode from onIndexChanged
 * picks English (1) or Chinese (2) text.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.FutureOnHandPane;
import zennevio.bss.strade.panel.OnHandPane;
import zennevio.bss.strade.panel.QuantityPriceListener;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;

public class OnHandFrame extends StyledFrame implements QuantityPriceListener {
    private boolean futureMode = false;
    public OnHandPane onHandPane;
    public FutureOnHandPane futurePane;
    private ACFrame acFrame;
    /**
     * Language index set by onIndexChanged; it starts at 2, Chinese.
     */
    private int displayMode = 2;
    private double firstValue = 0;
    private double secondValue = 0;
    private TableSetting onHandTable = null;
    private TableSetting futureTable = null;
    /**
     * Currency mode, kept within 0 to 2 by setMode: 0 and 1 show HKD and 2 shows CNY.
     */
    private int mode = 0;
    private int type = 2;
    private double hsiValue = 0;
    private double hhiValue = 0;
    private double htiValue = 0;

    public OnHandFrame(DB db, int type) {
        setCloseable(true);
        setSize(539, 153);
        setHeaderVisible(true);
        setResizable(true);

        setTitleColors(Eng.onTITLE, UI.PLAIN, UI.HEADER3);
        this.type = type;
        onHandPane = new OnHandPane(this, type, db);
        futurePane = new FutureOnHandPane(this, type);
        onHandTable = new TableSetting(onHandPane.getTable());
        futureTable = new TableSetting(futurePane.getTable());
        setContentPane(onHandPane);

        final OnHandFrame frame = this;
        try {
            Thread thread = new Thread() {
                @Override
                public final void run() {
                    // Setting onHandPane to null is the only way this loop stops.
                    while (frame.onHandPane != null) {
                        frame.onHandPane.recalculate();
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ie) {
                        }
                    }
                }
            };
            thread.start();
        } catch (Exception ee) {
            System.out.println("OnHandFrame(calTotal) Exception: :" + ee);
        }
    }

    public final void setAcFrame(ACFrame acFrame) {
        this.acFrame = acFrame;
    }

    @Override
    public final void applyFont(Font font) {
        setHeaderFont(font);
        onHandPane.setTableFont(font);
        futurePane.setHeaderFont(font);
    }

    @Override
    public final void onIndexChanged(int lan) {
        displayMode = lan;
        // In future mode the index title is written first, but for language 1 or 2 the plain title
        // below replaces it until the next onUpdate.
        if (futureMode) {
            refreshTitle();
        }
        switch (lan) {
            case 1:
                setFooterText(Eng.onTITLE);
                break;
            case 2:
                setFooterText(Chi.onTITLE);
                break;
        }
        onHandPane.setDisplayMode(lan);
        futurePane.setLanguage(lan);
    }

    public final void updateOnHand(Object dict, int mode, Object profile) {
        onHandPane.setObject(dict, mode, profile);
    }

    public final void updateFuture(Object profile) {
        futurePane.setData(profile);
    }

    public final void setFutureMode(boolean futureMode) {
        // Switching to future mode disables refresh and shows the index title; switching back
        // re-enables refresh and shows the currency totals. Asking for the current mode again does
        // nothing.
        if (this.futureMode == futureMode) return;
        this.futureMode = futureMode;
        if (futureMode) {
            setRefreshEnabled(false);
            refreshTitle();
            setContentPane(futurePane);
        } else {
            setRefreshEnabled(true);
            refreshCurrencyTitle();
            setContentPane(onHandPane);
        }
    }

    @Override
    public final void onUpdate(double hsi, double hhi, double hti) {
        hsiValue = hsi;
        hhiValue = hhi;
        htiValue = hti;
        if (!futureMode) {
            refreshCurrencyTitle();
        } else {
            refreshTitle();
        }
    }

    @Override
    public final void onUpdate(double firstTotal, double secondTotal) {
        // The currency title is always written first and is then replaced by refreshTitle in
        // future mode. Only outside future mode are the totals forwarded to acFrame, and only if
        // acFrame is set.
        firstValue = firstTotal;
        secondValue = secondTotal;
        refreshCurrencyTitle();
        if (futureMode) {
            refreshTitle();
        } else {
            try {
                if (acFrame != null) {
                    acFrame.setTotals(firstTotal, secondTotal);
                }
            } catch (NullPointerException ne) {

            } catch (Exception e) {

            }
        }
    }

    private void refreshTitle() {
        // Type 2 shows just the word for portfolio; other types add HSI, HHI and HTI formatted by
        // UI.toNumF with arguments 0 and 4. A displayMode other than 1 or 2 leaves the footer
        // unchanged.
        if (type == 2) {
            switch (displayMode) {
                case 1:
                    setFooterText("Portfolio");
                    break;
                case 2:
                    setFooterText("持倉");
                    break;
            }
        } else {
            switch (displayMode) {
                case 1:
                    setFooterText("Portfolio   HSI : " + UI.toNumF(hsiValue,
                        0,
                        4) +
                        "   HHI : " +
                        UI.toNumF(hhiValue, 0, 4) + "   HTI : " +
                        UI.toNumF(htiValue, 0, 4));
                    break;
                case 2:
                    setFooterText("持倉    HSI : " + UI.toNumF(hsiValue,
                        0,
                        4) +
                        "    HHI : " +
                        UI.toNumF(hhiValue, 0, 4) + "    HTI : " +
                        UI.toNumF(htiValue, 0, 4));
                    break;
            }
        }
    }

    private void refreshCurrencyTitle() {
        String currency = "";
        if ((mode == 0) ||
            (mode == 1)) {
            currency = Eng.HKD;
        } else if (mode == 2) {
            currency = Eng.CNY;
        } else {
            currency = "$";
        }

        // For example, mode 2 with displayMode 1 gives Eng.onTITLE, CNY and firstValue, then CNY
        // and secondValue in parentheses, both formatted by onHandPane. Any displayMode other than
        // 1 uses the Chinese title.
        switch (displayMode) {
            case 1:
                setFooterText(Eng.onTITLE + " " + currency + " " +
                    onHandPane.formatValue(firstValue) + "    ( " +
                    currency + " " + onHandPane.formatValue(secondValue) +
                    ")");
                break;
            default:
                setFooterText(Chi.onTITLE + " " + currency + " " +
                    onHandPane.formatValue(firstValue) + "    ( " +
                    currency + " " + onHandPane.formatValue(secondValue) +
                    ")");
                break;
        }
    }

    public final int[] getOnHandColumnOrder() {
        return onHandTable.getColumnOrder();
    }

    /**
     * A null order is ignored and the current column order is kept.
     */
    public final void setOnHandColumnOrder(int[] order) {
        if (order != null) {
            onHandTable.setColumnOrder(order);
        }
    }

    public final int[] getFutureColumnOrder() {
        return futureTable.getColumnOrder();
    }

    public final void setFutureColumnOrder(int[] order) {
        if (order != null) {
            futureTable.setColumnOrder(order);
        }
    }

    public final void setMode(int mode) {
        try {
            // For example, setMode(5) from mode 1 stores 0 and passes 0 to the pane. Exceptions
            // are printed, not thrown.
            if (this.mode == mode) return;

            // Unknown modes fall back to mode 0
            if ((mode == 0) ||
                (mode == 1) ||
                (mode == 2)) {
                this.mode = mode;
            } else {
                this.mode = 0;
            }
            onHandPane.setMode(this.mode);
        } catch (Exception e) {
            System.out.println("OnHandFrame(setMode) Exception: " + e);
        }
    }

    /**
     * The rate goes straight to OnHandPane; this frame does no conversion itself.
     */
    public final void setScale(float cnyRate) {
        onHandPane.setCnyRate(cnyRate);
    }
}
