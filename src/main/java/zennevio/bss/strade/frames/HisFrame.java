/*
 * Shows order history records in a closable styled frame holding a HisPane for one board, hidden
 * at first and placed 900 by 300 px at (0, 490). Language, header font, screens, filters and
 * single records are passed on to the pane.
 */
package zennevio.bss.strade.frames;

import hk.com.symevel.database.dbobject.client.OrderHisScreen;
import hk.com.symevel.database.dbobject.client.OrderHistory;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.HisPane;
import zennevio.bss.tools.StyledFrame;

import java.awt.Font;

public class HisFrame extends StyledFrame {
    public HisFrame(DB db, int boardIndex) {
        setCloseable(true);
        setHeaderVisible(true);
        setTitleAndColor(Chi.hisTITLE, UI.HEADER1);
        setVisible(false);
        setResizable(true);
        setSize(900, 300);
        setLocation(0, 490);

        hisPane = new HisPane(db, boardIndex);
        setContentPane(hisPane);
    }

    @Override
    public final void applyFont(Font font) {
        setHeaderFont(font);
        hisPane.setHeaderFont(font);
    }

    @Override
    public final void onIndexChanged(int index) {
        // Only indexes 1 and 2 change the footer; the pane receives every index.
        switch (index) {
        case 1:
            setFooterText(Eng.hisTITLE);
            break;
        case 2:
            setFooterText(Chi.hisTITLE);
            break;
        }
        hisPane.setLanguage(index);
    }

    public final void showHistory(OrderHistory history) {
        // Each record goes to the pane with both boolean flags set to true.
        hisPane.addRecord(history, true, true);
    }

    public final void setOrderHisScreen(OrderHisScreen screen) {
        hisPane.setScreen(screen);
    }

    public final void setFilter(String filter) {
        hisPane.filter(filter);
    }

    private HisPane hisPane;
}
