/*
 * Wraps a FutureTradePane for one board in a closable, resizable styled frame and forwards fonts,
 * language, filters, deals, deal screens, client maps and CSV export to that pane. A TableSetting
 * over the pane's table backs the column-order getter and setter.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.FutureTradePane;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.table.AbstractTableModel;

import melrenex.object.client.FODeal;
import melrenex.object.client.FODealScreen;

public class FutureTradeFrame extends StyledFrame {
    public FutureTradeFrame(DB db, int boardIndex) {
        setCloseable(true);
        setSize(650, 100);
        setHeaderVisible(true);
        setResizable(true);
        setTitleColors(Chi.tmTITLE, UI.PLAIN, UI.HEADER2);

        tradePane = new FutureTradePane(db, boardIndex);
        tableSetting = new TableSetting(tradePane.getTable());
        setContentPane(tradePane);
    }

    @Override
    public final void applyFont(Font font) {
        setHeaderFont(font);
        tradePane.updateFont(font);
    }

    @Override
    public final void onIndexChanged(int index) {
        // Only 1 (English) and 2 (Chinese) change the footer; any other index leaves it as it was
        // but is still passed on to the pane.
        switch (index) {
        case 1:
            setFooterText(Eng.ftmTITLE);
            break;
        case 2:
            setFooterText(Chi.ftmTITLE);
            break;
        }
        tradePane.setLanguage(index);
    }

    public final void setFilter(String filter) {
        tradePane.renewTable(filter);
    }

    /**
     * The boolean is handed through unchanged; its meaning is up to the pane.
     */
    public final void addDeal(FODeal deal, boolean property) {
        tradePane.addDeal(deal, property);
    }

    public final void setDealScreen(FODealScreen screen) {
        tradePane.setDealScreen(screen);
    }

    public final void exportCsv() {
        tradePane.exportCsv();
    }

    public final int[] getColumnOrder() {
        return tableSetting.getColumnOrder();
    }

    /**
     * A null order is ignored and the columns stay as they are.
     */
    public final void setColumnOrder(int[] order) {
        if (order != null) {
            tableSetting.setColumnOrder(order);
        }
    }

    /**
     * Yields null only while no pane is set; once the constructor has finished, the pane is always
     * set.
     */
    public final AbstractTableModel getTableModel() {
        return tradePane != null ? tradePane.getTableModel() : null;
    }

    public final void applyData(HashMap clients) {
        tradePane.setAllowedClients(clients);
    }

    public final void refreshView() {
        if (tradePane != null) {
            tradePane.clearRows();
        }
    }

    private TableSetting tableSetting = null;
    private FutureTradePane tradePane;
}
