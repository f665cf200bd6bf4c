/*
 * Builds a plain JFrame that shows future order history above the last trades in a vertical split
 * pane, both panes made for the same board index. The public methods pass language, font, client
 * maps, screens and filters down to one or both panes; the frame keeps no data of its own.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.Commander;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.FutureLastTradePane;
import zennevio.bss.strade.panel.FutureOrderHisPane;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

import melrenex.object.client.FODealScreen;
import melrenex.object.client.FOOrder;
import melrenex.object.client.FOOrderScreen;

public class FutureOrderHis extends JFrame {
    public FutureOrderHis(Commander commander, DB db, int boardIndex) {
        setTitle(Chi.futureOrderHis);
        // The icon is read from the classpath; if loading fails the exception is dropped and the
        // icon stays unchanged.
        try {
            setIconImage(new ImageIcon(Commander.class.getResource("/rl.gif")).getImage());
        } catch (Exception ex) {}

        // Opens at an offset from the main frame's corner, e.g. a main frame at (100, 40) puts
        // this one at (150, 265); with no main frame it goes to (50, 225).
        if (db.getMainFrame() != null) {
            setLocation((int)db.getMainFrame().getLocation().getX() + 50,
                        (int)db.getMainFrame().getLocation().getY() + 225);
        } else {
            setLocation(50, 225);
        }

        setSize(850, 350);

        orderHisPane = new FutureOrderHisPane(db, commander, boardIndex);
        // The TableSetting reference is not stored, so this frame offers no column-order getter or
        // setter.
        new TableSetting(orderHisPane.getTable());

        lastTradePane = new FutureLastTradePane(db, boardIndex);

        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setBorder(BorderFactory.createEmptyBorder());
        splitPane.add(orderHisPane);
        splitPane.add(lastTradePane);
        splitPane.setBackground(UI.PANELBG);
        // With the divider 220 px from the top of the 350 px frame, most of the height goes to the
        // history pane; the one-touch arrows let the user collapse either side.
        splitPane.setDividerLocation(220);
        splitPane.setOneTouchExpandable(true);
        splitPane.setDividerSize(8);

        setContentPane(splitPane);
    }

    public final void applyFont(Font font) {
        orderHisPane.applyFont(font);
    }

    public final void setLanguage(int index) {
        if (index == 1) {
            setTitle(Eng.futureOrderHis);
        } else {
            setTitle(Chi.futureOrderHis);
        }
        orderHisPane.setLanguage(index);
        lastTradePane.setLanguage(index);
    }

    public final void setOrderScreen(FOOrderScreen screen) {
        orderHisPane.loadOrders(screen);
    }

    public final void setFilter(String filter) {
        // A new order filter also passes an empty string to the trade pane's rebuild;
        // setDealFilter is the path that rebuilds the trade table with a filter of its own.
        orderHisPane.refreshRows(filter);
        lastTradePane.rebuildTable("");
    }

    public final void applyData(HashMap clients) {
        orderHisPane.setClients(clients);
        lastTradePane.setAllowedClients(clients);
    }

    public final FOOrder findOrder(String key) {
        return orderHisPane.getRecord(key);
    }

    public final void setDealScreen(FODealScreen screen) {
        lastTradePane.setDealScreen(screen);
    }

    public final void setDealFilter(String filter) {
        lastTradePane.rebuildTable(filter);
    }

    private JSplitPane splitPane = null;
    private FutureOrderHisPane orderHisPane;
    private FutureLastTradePane lastTradePane;
}
