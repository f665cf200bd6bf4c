/*
 * Shows a future order monitor: a closable, resizable styled frame whose content is a
 * FutureOrderPane built from the given DB, Commander and board index, with a TableSetting over
 * that pane's table for reading and setting column order. Almost every public method forwards
 * straight to the pane, so the frame holds no order data of its own, and a frame method's name
 * does not always match the pane call it makes. For board 2 the frame itself also runs as a thread
 * that asks the pane to play its sound once a second.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.FutureOrderPane;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import melrenex.object.client.FOOrder;
import melrenex.object.client.FOOrderScreen;

public class FutureMon extends StyledFrame implements Runnable {
    public FutureMon(Commander commander, DB db, int boardIndex) {
        setCloseable(true);
        setSize(650, 202);
        setHeaderVisible(true);
        setTitleAndColor(Chi.fmTITLE, UI.HEADERNEWF);
        setVisible(false);
        setResizable(true);

        // The pane is assigned before the thread below is started, so run finds it set; the
        // TableSetting wraps the table the pane has already built.
        orderPane = new FutureOrderPane(db, commander, boardIndex);
        tableSetting = new TableSetting(orderPane.getTable());
        setContentPane(orderPane);

        // only board 2 gets the once-a-second refresh thread
        if (boardIndex == 2) {
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void run() {
        // Runs for the life of the program: each pass asks the pane to play its sound and then
        // sleeps 1000 ms, and an interrupt only cuts one sleep short without ending the loop.
        while (true) {
            if (orderPane != null) {
                orderPane.playSound();
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ex) {}
        }
    }

    @Override
    public final void applyFont(Font font) {
        setHeaderFont(font);
        orderPane.applyFont(font);
    }

    @Override
    public final void onIndexChanged(int index) {
        // Index 1 selects the English footer; any other value, not only 2, gets the Chinese one,
        // while the pane still receives the raw index.
        if (index == 1) {
            setFooterText(Eng.fmTITLE);
        } else {
            setFooterText(Chi.fmTITLE);
        }
        orderPane.setLanguage(index);
    }

    public final void setFilter(String filter) {
        orderPane.setHintText(filter);
    }

    /**
     * Only clears the table's row selection; the loaded orders stay in the pane.
     */
    public final void refreshOrders() {
        orderPane.clearRowSelection();
    }

    public final void clearOrders() {
        orderPane.focusTable();
    }

    /**
     * Adding and updating both go through the pane's updateOrder.
     */
    public final void addOrder(FOOrder order) {
        orderPane.updateOrder(order);
    }

    public final void updateOrder(FOOrder order) {
        orderPane.updateOrder(order);
    }

    public final void setOrderScreen(FOOrderScreen screen) {
        orderPane.loadOrders(screen);
    }

    public final void setSymbolCode(String symbolCode) {
        orderPane.refreshRows(symbolCode);
    }

    public final void applyData(HashMap clients) {
        orderPane.setUserClients(clients);
    }

    public final String getCurrentKey() {
        return orderPane.currentKey();
    }

    public final FOOrder findOrder(String key) {
        return orderPane.getOrder(key);
    }

    public final FOOrder getSelectedOrder() {
        return orderPane.selectedOrder();
    }

    public final void setMode(int mode) {
        orderPane.setStatusIndex(mode);
    }

    public final int[] getColumnOrder() {
        return tableSetting.getColumnOrder();
    }

    /**
     * A null order is ignored, leaving the current column arrangement as it is.
     */
    public final void setColumnOrder(int[] order) {
        if (order != null) {
            tableSetting.setColumnOrder(order);
        }
    }

    public final boolean isOrderActive() {
        return orderPane.isSoundOn();
    }

    /**
     * Sets the pane's sound flag, the same flag isOrderActive reads back.
     */
    public final void setEditable(boolean property) {
        if (orderPane != null) {
            orderPane.setSoundOn(property);
        }
    }

    public final AbstractTableModel getTableModel() {
        return orderPane != null ? orderPane.getTableModel() : null;
    }

    public final void setRealtime(boolean property) {
        // Any exception from the pane is caught and dropped, so a failed change of the
        // forced-resend flag is not reported to the caller.
        try {
            if (orderPane != null) {
                orderPane.setForcedResend(property);
            }
        } catch (Exception ex) {}
    }

    public final void setFilterText(String filterText) {
        if (orderPane != null) {
            orderPane.addHighlightOrderNumber(filterText);
        }
    }

    public final void setSortKey(String sortKey) {
        if (orderPane != null) {
            orderPane.addHighlightKey(sortKey);
        }
    }

    public final void refreshData() {
        if (orderPane != null) {
            orderPane.clearRows();
        }
    }

    private TableSetting tableSetting = null;
    private FutureOrderPane orderPane;
}
