/*
 * Hosts two tabbed order-entry panels, a securities EntryPane at tab 0 and a FutureEntryPane at
 * tab 1, and forwards most setters, fonts and language changes to one or both of them. A change
 * listener tells the IfTRX which pane is active whenever the tab changes, and resets the panel
 * that becomes visible. The listener reports 0 or 1 for securities, chosen from the stored
 * entryType, and 2 for futures. In mode 2 the constructor's pane argument leaves only one tab
 * enabled. As a Runnable, run() writes the title plus the time elapsed since startTime into the
 * footer once a second and pushes the same time to the IfTRX.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.IfTRX;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.EntryPane;
import zennevio.bss.strade.panel.FutureEntryPane;
import zennevio.bss.tools.AutoPrice;
import zennevio.bss.tools.OrderEntrySettingPanel;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.UIResizer;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.Hashtable;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import hk.com.symevel.queue.Clock;
import lordeTor.multiWindows.GUI.FontSizePanel;
import lordeTor.multiWindows.control.DragControl;

public class EntryFrame extends StyledFrame implements Runnable {

    /**
     * In mode 2, pane 1 enables only Securities and reports pane 0, and pane 2 enables only
     * Futures and reports pane 2. Any other mode or pane leaves both tabs enabled, with tab 0
     * selected because JTabbedPane selects the first tab added.
     */
    public EntryFrame(IfTRX trx, AutoPrice ap, Commander com, int mode, int pane) {
        Color b = null;
        b = UI.HEADERNEW;
        initialPane = 0;
        splitPane = null;
        // The FontSizePanel is created before the EntryPane because the EntryPane receives it, and
        // it is linked back to this frame once both panes exist.
        fontSizePanel = new FontSizePanel();
        initialPane = pane;
        this.mode = mode;
        this.trx = trx;

        setSize(174, 180);
        setCloseable(true);
        setResizable(true);
        setHeaderVisible(true);
        setVisible(false);
        DragControl dr = new DragControl(this);
        setTitleAndColor(Chi.tradeTITLE, UI.HEADERNEW);
        this.title = Chi.tradeTITLE;
        entryPane = new EntryPane(trx, ap, com, mode, fontSizePanel);
        futurePane = new FutureEntryPane(trx, com, mode);
        this.fontSizePanel.setInternalFrame(this);
        // Tab order matters: index 0 is always the securities pane and index 1 the futures pane,
        // and every index check in this class relies on that. The English titles set here are
        // replaced by onIndexChanged.
        JScrollPane scrollF = UI.getScrollPane(futurePane);
        JScrollPane scrollE = UI.getScrollPane(entryPane);
        tabPane = new JTabbedPane();
        tabPane.add(scrollE, 0);
        tabPane.add(scrollF, 1);
        tabPane.setTitleAt(0, "Securities");
        tabPane.setTitleAt(1, "Futures");
        // These setSelectedIndex calls run before the change listener is added, so the pane code
        // is reported to the IfTRX by hand.
        if (this.mode == 2 && this.initialPane == 1) {
            tabPane.setEnabledAt(0, true);
            tabPane.setEnabledAt(1, false);
            tabPane.setSelectedIndex(0);
            if (this.trx != null) {
                this.trx.setACSelectedPane(0);
            }
        } else if (this.mode == 2 && this.initialPane == 2) {
            tabPane.setEnabledAt(0, false);
            tabPane.setEnabledAt(1, true);
            tabPane.setSelectedIndex(1);
            if (this.trx != null) {
                this.trx.setACSelectedPane(2);
            }
        }

        // Runs on every selection change. For tab 0, entryType 1 reports pane 1, and any other
        // value reports 0, including the initial -1. The chosen pane is then reset, so switching
        // tabs discards a half-typed order.
        tabPane.addChangeListener(new javax.swing.event.ChangeListener() {
            @Override
            public final void stateChanged(ChangeEvent e) {
                int index = tabPane.getSelectedIndex();
                if (trx != null) {
                    if (index == 0) {
                        if (entryType == 1) {
                            trx.setACSelectedPane(1);
                        } else if (entryType == 0) {
                            trx.setACSelectedPane(0);
                        } else {
                            trx.setACSelectedPane(0);
                        }
                        entryPane.resetOrder();
                    } else
                        if (index == 1) {
                            trx.setACSelectedPane(2);
                            futurePane.reset();
                        }
                }

            }
        });

        this.getContentPane().add(tabPane);
    }

    @Override
    public final void applyFont(Font f) {
        this.setHeaderFont(new Font(f.getName(), 0, f.getSize() + 1));
        this.entryPane.applyFont(f);
        if (futurePane != null) {
            futurePane.applyFont(f);
        }
        if (tabPane != null) {
            tabPane.setFont(f);
        }
    }

    @Override
    public final void onIndexChanged(int idx) {
        language = idx;
        entryPane.setLanguage(idx);

        if (futurePane != null) {
            futurePane.setLanguage(idx);
        }
        if (language == 1) {
            this.title = Eng.tradeTITLE;
            tabPane.setTitleAt(0, "Securities");
            tabPane.setTitleAt(1, "Futures");
        } else {
            this.title = Chi.tradeTITLE;
            tabPane.setTitleAt(0, "\u8a3c\u5238");
            tabPane.setTitleAt(1, "\u671f\u6307");
        }
    }

    /**
     * On tab 0, clearForm is called instead of the resetOrder that refreshCurrent and the tab
     * listener use. On tab 1 all three call futurePane.reset().
     */
    public final void reloadCurrent() {
        if (tabPane.getSelectedIndex() == 0) {
            this.entryPane.clearForm();
        } else
            this.futurePane.reset();
    }

    public final void refreshCurrent() {
        if (tabPane.getSelectedIndex() == 0) {
            this.entryPane.resetOrder();
        } else
            this.futurePane.reset();
    }

    public final void setStockCode(String str) {
        entryPane.setUser(str);
        if (futurePane != null) {
            futurePane.setUserCode(str);
        }
    }

    public final void resetCurrent() {
        if (tabPane.getSelectedIndex() == 0) {
            this.entryPane.focusNext();
        } else
            this.futurePane.restoreFocus();
    }

    public final void setPrice(String str) {
        this.entryPane.setClient(str);
        if (futurePane != null) {
            futurePane.setClient(str);
        }

    }

    public final void setFutureKey(char c) {
        if (futurePane != null) {
            futurePane.setBidAsk(c);
        }
    }

    public final void setFutureOrder(String s) {
        if (futurePane != null) {
            futurePane.setSeries(s);
        }
    }

    public final void setFutureCode(String s) {
        if (futurePane != null) {
            futurePane.setPrice(s);
        }
    }

    /**
     * Sets the baseline that run() subtracts from the current time, and passes the same value to
     * the futures pane.
     */
    public final void setStartTime(long start) {
        this.startTime = start;
        if (futurePane != null) {
            futurePane.setTimeOffset(start);
        }
    }

    public final void setQuantity(String s) {
        this.entryPane.setDetailsStock(s);
        if (futurePane != null)
            futurePane.setDetailsFirst(s);
    }

    public final void setAccount(String s) {
        this.entryPane.setDetailsPrice(s);
        if (futurePane != null)
            futurePane.setDetailsSecond(s);
    }

    public final void setSecurityField(String s) {
        this.entryPane.setDetailsQty(s);
    }

    public final void setFutureField(String s) {
        if (futurePane != null)
            futurePane.setDetailsThird(s);
    }

    /**
     * The value is also kept in entryType, which the tab listener reads when the Securities tab is
     * shown again.
     */
    public final void setEntryType(int d) {
        entryType = d;
        entryPane.setCashMargin(d);
        if (futurePane != null)
            futurePane.setMarginMode(d);
    }

    /**
     * Each call starts a new thread that runs the EntryPane, so calling it twice runs the pane's
     * run method on two threads.
     */
    public final void startEntryThread() {
        Thread t = null;

        t = new Thread(this.entryPane);
        t.start();
    }

    public final void startFutureThread() {
        Thread st = null;

        if (this.futurePane != null) {
            st = new Thread(this.futurePane);
            st.start();
        }
    }

    public final void submitSecurities() {
        entryPane.stockUp();
    }

    public final void clearSecurities() {
        entryPane.stockDown();
    }

    /**
     * Calls abortOrder on the securities tab and enableQuantityEntry on the futures tab.
     */
    public final void submitCurrent() {
        if (this.tabPane.getSelectedIndex() == 0) {
            entryPane.abortOrder();
        } else
            futurePane.enableQuantityEntry();
    }

    public final boolean isEntryChanged() {
        return entryPane.isPwdLocked();
    }

    public final boolean isFutureChanged() {
        return futurePane.isPasswordLocked();
    }

    /**
     * Disabled tabs are ignored, so a tab locked off in mode 2 cannot be selected this way.
     * JTabbedPane.isEnabledAt throws for an index outside 0..1.
     */
    public final void selectTab(int tab) {
        if (tabPane.isEnabledAt(tab))
            tabPane.setSelectedIndex(tab);
    }

    /**
     * Changing from tab 1 to tab 0 fires the change listener, which resets the securities order
     * before setOrderInfo fills it. Any exception is swallowed.
     */
    public final void fillOrder(String code, char bidAsk, float price) {
        try {
            if (tabPane.getSelectedIndex() == 1) {
                tabPane.setSelectedIndex(0);
            }
            if (entryPane != null)
                entryPane.setOrderInfo(code, bidAsk, price);
        } catch (Exception e) {
        }

    }

    public final void setOrderCode(String code) {
        try {
            if (tabPane.getSelectedIndex() == 1) {
                tabPane.setSelectedIndex(0);
            }
            if (entryPane != null)
                entryPane.setStock(code);
        } catch (Exception e) {
        }

    }

    public final String getStock() {
        return entryPane.getStock();
    }

    public final void setInteractive(boolean b) {
        if (entryPane != null)
            entryPane.setHaveQuote(b);
    }

    /**
     * The frame is hidden while the EntryPane is rebuilt and shown again even if the rebuild
     * throws. When inti is true, layout 1 adds 60 px of height and any other layout removes 60 px;
     * for example, a height of 180 becomes 240 or 120.
     */
    public final void applyLayout(int layout, boolean inti) {
        this.setVisible(false);
        try {
            entryPane.removeAll();
            entryPane.clearOptions();
            entryPane.rebuildLayout(layout);

            if (inti) {
                if (layout == 1) {
                    setSize(getWidth(), getHeight() + 60);
                } else {
                    setSize(getWidth(), getHeight() - 60);
                }
            }
        } catch (Exception e) {
        }
        this.setVisible(true);
    }

    public final void resetEntry() {
        entryPane.disableTmo();
    }

    public final void restoreSettings(HashMap m) {
        if (m == null)
            return;
        // Exceptions such as a failed cast are swallowed, so a malformed map can leave the
        // settings only partly applied.
        try {
            if (entryPane != null) {
                if (m.get("Securities") != null) {
                    UI.printIt("-----> Set Entry Securities Setting");
                    entryPane.setSettingMap((HashMap) m.get("Securities"));
                }
            }
            if (m.get("SplitDivider") != null) {
                Integer.parseInt((String) m.get("SplitDivider"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty map when the EntryPane has no setting map. Otherwise the map holds
     * "Securities" and, when a split pane exists, its divider location as a decimal string, which
     * restoreSettings parses with Integer.parseInt.
     */
    public final HashMap saveSettings() {
        HashMap m = new HashMap();
        try {
            if (entryPane != null && entryPane.getSettingMap() != null) {
                m.put("Securities", entryPane.getSettingMap());
                if (splitPane != null)
                    m.put("SplitDivider", splitPane.getDividerLocation() + "");
            }
        } catch (Exception e) {
        }
        return m;
    }

    public final void setFutureInteractive(boolean b) {
        futurePane.setT1Enabled(b);
    }

    @Override
    public final void setDataSource(DB db) {
        entryPane.setDb(db);
    }

    public final void setQuoteTable(Hashtable t) {
        entryPane.setSettingsTable(t);
    }

    public final OrderEntrySettingPanel getPanelInfo() {
        return entryPane.getSettings();
    }

    public final boolean checkOrder(float p, char s, float l, float h, float bp) {
        return entryPane.checkPriceDeviation(p, s, l, h, bp);
    }

    /**
     * Values of zero or below are ignored, as is the case where the pane has no recur object.
     */
    public final void setRecurLeft(int r) {
        if (r > 0 && entryPane.recur != null) {
            entryPane.recur.setRecurLeft(r);
        }
    }

    public final void setCodeTrigger(String s) {
        entryPane.showOddLot(s);
    }

    public final void resizeEntryPane() {
        try {
            UIResizer.resizeComponent(entryPane.settingPopup);
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        while (true) {
            String d = null;
            d = Clock.time(System.currentTimeMillis() - startTime);
            this.setFooterText(title + d);
            this.trx.updateTime(d);
            trx.updateLast();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Acts only in mode 2, and routes the value to the pane that the constructor's pane argument
     * selected (1 for securities, 2 for futures).
     */
    public final void setOrderField(String s) {
        try {
            if (mode != 2) {
                return;
            }
            if (initialPane == 1) {
                entryPane.setPassword(s);
            } else
                if (initialPane == 2) {
                    futurePane.setPassword(s);
                }
        } catch (Exception e) {
        }
    }

    /**
     * Can be null. The constructor and the tab listener check for null before using it.
     */
    private IfTRX trx = null;
    /**
     * 1 means English; any other value selects the Chinese titles.
     */
    private int language = 2;
    private long startTime = 0;
    private String title = "";
    private int mode = 0;
    private FutureEntryPane futurePane;
    private JTabbedPane tabPane;
    /**
     * Stays -1 until setEntryType is called, and the tab listener reads it to choose pane 1 or 0.
     */
    private int entryType = -1;
    /**
     * The constructor's pane argument, read by the mode 2 tab locking and by setOrderField.
     */
    private int initialPane = 0;
    private JSplitPane splitPane = null;
    private FontSizePanel fontSizePanel;
    private EntryPane entryPane;

}
