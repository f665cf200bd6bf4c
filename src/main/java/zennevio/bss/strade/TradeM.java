/*
 * Frame for a ManualPane built on a DB. It forwards font and language changes. Selection and data
 * events reach the pane only when they carry the expected record type.
 */
package zennevio.bss.strade;

import hk.com.symevel.database.dbobject.client.TradeOrderMod;
import hk.com.symevel.database.dbobject.client.TradeOrderScreen;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.ae.ManualPane;
import zennevio.bss.tools.StyledFrame;

public class TradeM extends StyledFrame {

    private ManualPane manualPane;

    public TradeM(DB db)
    {
        super();
        setCloseable(true);
        setHeaderVisible(true);
        setResizable(true);
        setTitleColors(Chi.topT_MANUALMON, UI.PLAIN, UI.HEADER2);
        // Only sets the size. Unlike reshape, this leaves the frame's position unchanged.
        setSize(800, 220);
        manualPane = new ManualPane(db);
        setContentPane(manualPane);
        setHeaderHeight(16);
    }

    @Override
    public final void applyFont(java.awt.Font f)
    {
        setHeaderFont(f);
        manualPane.updateFont(f);
    }

    @Override
    public final void onIndexChanged(int i)
    {
        // Index 1 sets the Eng title and 2 the Chi title. Other indexes keep the current title,
        // but the pane still gets the index.
        switch(i)
        {
            case 1:
                setTitleText(Eng.topT_MANUALMON);
                break;
            case 2:
                setTitleText(Chi.topT_MANUALMON);
                break;
        }
        manualPane.setLanguage(i);
    }

    @Override
    public final void onSelectionChanged(Object o)
    {
        // Objects other than TradeOrderMod, and null, are ignored without notice.
        if (o instanceof TradeOrderMod) {
            manualPane.update((TradeOrderMod) o);
        }
    }

    @Override
    public final void onDataChanged(Object obj)
    {
        // Only TradeOrderScreen data reaches updateScreen. Other objects and null are dropped.
        if (obj instanceof TradeOrderScreen) {
            manualPane.updateScreen((TradeOrderScreen) obj);
        }
    }
}
