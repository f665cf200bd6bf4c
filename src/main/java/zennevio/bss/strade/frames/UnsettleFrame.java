/*
 * Wraps an UnsettlePane in a closeable, resizable StyledFrame and passes calls on to it. The
 * constructor builds the pane for the given column set, hands its table to TableSetting and
 * installs the pane as the content. Font, column set, filter, data and clear requests are
 * forwarded to the pane. onIndexChanged also sets the footer text.
 */
package zennevio.bss.strade.frames;

import zennevio.bss.Chi;
import zennevio.bss.DB;
import zennevio.bss.Eng;
import zennevio.bss.UI;
import zennevio.bss.strade.panel.UnsettlePane;
import zennevio.bss.tools.StyledFrame;
import zennevio.bss.tools.TableSetting;

import java.awt.Font;

public class UnsettleFrame extends StyledFrame {
    private UnsettlePane unsettlePane;

    public UnsettleFrame(DB db, int columnSet) {
        setCloseable(true);
        setSize(580, 200);
        setHeaderVisible(true);
        setResizable(true);
        setTitleColors(Eng.topD_UNSETTLE, UI.PLAIN, UI.HEADER3);
        unsettlePane = new UnsettlePane(columnSet, db);
        // The TableSetting object is not kept; only its constructor runs on the pane's table.
        new TableSetting(unsettlePane.getTable());
        setContentPane(unsettlePane);
    }

    @Override
    public final void applyFont(Font font) {
        setHeaderFont(font);
        unsettlePane.setHeaderFont(font);
    }

    @Override
    public final void onIndexChanged(int columnSetId) {
        // Id 1 takes the footer from Eng and id 2 from Chi; any other id keeps the current footer
        // but is still passed to the pane.
        switch (columnSetId) {
            case 1:
                setFooterText(Eng.topD_UNSETTLE);
                break;
            case 2:
                setFooterText(Chi.topD_UNSETTLE);
                break;
        }
        unsettlePane.setColumnSet(columnSetId);
    }

    public final void applyFilter(String filterKey) {
        unsettlePane.selectKey(filterKey);
    }

    public final void updateData(Object data, int h) {
        unsettlePane.setData(data, h);
    }

    public final void refreshPane() {
        // The null check lets this be called safely even when no pane has been built.
        if (unsettlePane != null)
            unsettlePane.clearRows();
    }
}
