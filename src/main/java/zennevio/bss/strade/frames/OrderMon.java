/*
 * Hosts an OrderPane that shows an order monitor table and forwards most calls to it, so each
 * public method does what the OrderPane method it calls does. For screen type 2, the constructor
 * starts a thread that asks the pane every second whether to play a sound. That thread loops for
 * the life of the frame. Column order goes through a TableSetting on the pane's table, with an
 * extra step for saved orders shorter than 20 columns.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.database.dbobject.client.OrderMonitorMod;
import hk.com.symevel.database.dbobject.client.OrderScreen;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.OrderPane;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;
import java.util.HashMap;
import java.util.TreeSet;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

public class OrderMon extends StyledFrame implements Runnable {
    private OrderPane orderPane;
    private TableSetting columnSettings = null;

    public OrderMon(Commander commander, DB db, int screenType) {
        setCloseable(true);
        setSize(844, 202);
        setHeaderVisible(true);
        setTitleAndColor(Chi.omTITLE, UI.HEADERNEW);
        setHeaderHeight(20);
        setVisible(false);
        setResizable(true);

        orderPane = new OrderPane(db, commander, screenType);
        // TableSetting wraps the pane's table, so the column orders read and written here are
        // those of that table.
        columnSettings = new TableSetting(orderPane.getTable());

        setContentPane(orderPane);
        // Only screen type 2 gets the sound thread; other types never poll playSoundIfNeeded.
        if (screenType == 2) {
            Thread thread = new Thread(this);
            thread.start();
        }
    }

    @Override
    public void run() {
        // Interrupts are ignored, so this thread never ends on its own.
        while (true) {
            if (orderPane != null) {
                orderPane.playSoundIfNeeded();
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException ie) {
            }
        }
    }

    @Override
    public final void applyFont(Font font) {
        setHeaderFont(font);
        orderPane.applyFont(font);
    }

    @Override
    public final void onIndexChanged(int lan) {
        // Only 1 selects English; every other index uses the Chinese title.
        if (lan == 1) {
            setFooterText(Eng.omTITLE);
        } else {
            setFooterText(Chi.omTITLE);
        }
        orderPane.applyLanguage(lan);
    }

    public final void filterOrders(String sides) {
        orderPane.setStatusText(sides);
    }

    public final void reloadOrders() {
        orderPane.clearRowSelection();
    }

    public final void clearOrders() {
        orderPane.focusTable();
    }

    public final void showRecord(OrderMonitorMod record) {
        orderPane.showRecord(record);
    }

    public final void showRecordQuietly(OrderMonitorMod record) {
        orderPane.showRecordQuietly(record);
    }

    public final void loadScreen(OrderScreen os) {
        orderPane.loadScreen(os);
    }

    public final void setOrderFilter(String allFilter) {
        orderPane.refreshList(allFilter);
    }

    public final void loadUsers(HashMap hm) {
        orderPane.loadUsers(hm);
    }

    public final String getSelectedOrderSeq() {
        return orderPane.getSelectedOrderSeq();
    }

    public final OrderMonitorMod findOrderMonitor(String orderSeq) {
        return orderPane.findRecord(orderSeq);
    }

    public final OrderMonitorMod getSelectedOrder() {
        return orderPane.getSelectedRecord();
    }

    public final void selectStatusIndex(int index) {
        orderPane.selectStatusIndex(index);
    }

    public final int[] getColumnOrder() {
        return columnSettings.getColumnOrder();
    }

    /**
     * The saved order is applied first, and only then may column 19 move. For example, an order of
     * 19 entries on a 20-column table ends with the column at view index 19 shown at index 0,
     * while a full 20-entry order is left as saved. Any exception in this step is dropped.
     */
    public final void setColumnOrder(int[] order) {
        if (order != null) {
            columnSettings.setColumnOrder(order);
            try {
                JTable table = orderPane.getTable();
                // A saved order without the 20th column: show that column first
                if (table != null) {
                    if (order.length < 20) {
                        if (table.getColumnCount() > 19) {
                            TableColumnModel columnModel =
                                table.getColumnModel();
                            columnModel.moveColumn(19, 0);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * The flag read here is the pane's sound switch, the same one that setOrderVisible sets.
     */
    public final boolean isSelectionEnabled() {
        return orderPane.isSoundOn();
    }

    public final void setOrderVisible(boolean on) {
        if (orderPane != null) {
            orderPane.setSoundOn(on);
        }
    }

    /**
     * From here down, most calls are skipped while orderPane is null, and the getters return null,
     * an empty string or false instead.
     */
    public final void applyKeyFilter(String keyFilter, char type) {
        if (orderPane != null) {
            orderPane.selectOrder(keyFilter, type);
        }
    }

    /**
     * The long argument reaches the pane unchanged through selectOrderSeq; this class sets no
     * timer with it.
     */
    public final void setRefreshInterval(long refreshInterval) {
        if (orderPane != null) {
            orderPane.selectOrderSeq(refreshInterval);
        }
    }

    public final AbstractTableModel getTableModel() {
        if (orderPane != null) {
            return orderPane.getClientModel();
        }
        return null;
    }

    public final OrderScreen getOrderScreen() {
        return orderPane.getOrderScreen();
    }

    public final TreeSet getOrderIds() {
        return orderPane.getAllSeqs();
    }

    public final void setSortKey(String message) {
        if (orderPane != null) {
            orderPane.addClientFilter(message);
        }
    }

    /**
     * setStatusFilter and setAccountFilter both act on the pane's stock filter, one adding to it
     * and one setting it, and getStatusText reads that filter back.
     */
    public final void setStatusFilter(String message) {
        if (orderPane != null) {
            orderPane.addStockFilter(message);
        }
    }

    public final String getStatusText() {
        if (orderPane != null) {
            return orderPane.getStockFilter();
        }
        return "";
    }

    public final void setAccountFilter(String accountFilter) {
        if (orderPane != null) {
            orderPane.setStockFilter(accountFilter);
        }
    }

    /**
     * setAutoScroll and isPaused share the pane's filter-active flag, so the value set here is
     * what isPaused returns.
     */
    public final void setAutoScroll(boolean onoff) {
        if (orderPane != null) {
            orderPane.setFilterActive(onoff);
        }
    }

    public final boolean isPaused() {
        if (orderPane != null) {
            return orderPane.isFilterActive();
        }
        return false;
    }

    /**
     * All three filters go to the pane's bulkCancelByClient in the order they arrive.
     */
    public final void applyFilter(String allFilter, String orderFilter,
                                  char typeFilter) {
        if (orderPane != null) {
            orderPane.bulkCancelByClient(allFilter,
                                         orderFilter, typeFilter);
        }
    }

    public final void clearFilter() {
        if (orderPane != null) {
            orderPane.clearRows();
        }
    }
}
