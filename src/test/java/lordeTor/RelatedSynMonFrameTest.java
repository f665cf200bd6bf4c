package lordeTor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import hk.com.symevel.feed.toolkit.data.WntMap;
import hk.com.symevel.feed.toolkit.data.WntRoot;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.JTableHeader;

import org.junit.jupiter.api.Test;

/** The related-warrants list: filter by kind, sort by clicking a column header. */
class RelatedSynMonFrameTest {

    static WntRoot warrant(int code, String type, String shortName, int price_d3) {
        WntRoot r = new WntRoot(code);
        r.wntStatic.stockType = type;
        r.wntStatic.sctyShortName = shortName;
        r.wntDynami.nominalPrice_d3 = price_d3;
        return r;
    }

    static List<Object> codes(RelatedSynMonFrame f) {
        List<Object> codes = new ArrayList<Object>();
        for (int i = 0; i < f.table.getRowCount(); i++) {
            codes.add(f.table.getValueAt(i, 0));
        }
        return codes;
    }

    static void clickHeader(RelatedSynMonFrame f, int column) {
        JTableHeader h = f.table.getTableHeader();
        Rectangle r = h.getHeaderRect(f.table.convertColumnIndexToView(column));
        h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + r.width / 2, 5, 1, false));
    }

    @Test
    void filtersWarrantsAndSortsByPrice() {
        RelatedSynMonFrame f = new RelatedSynMonFrame();
        f.table.setSize(1200, 400);
        WntMap map = new WntMap();
        map.put(11111, warrant(11111, "SBW", "AB-CALL", 250));
        map.put(22222, warrant(22222, "SSW", "AB#PUT", 100));
        map.put(33333, warrant(33333, "EL1", "ELI ONE", 500));
        map.put(44444, warrant(44444, "STK", "STOCK", 900));
        map.put(55555, warrant(55555, "SBW", "CD-CALL", 400));

        // the quote manager's "Warrants" button: warrant types whose name has no '#'
        f.filterType = 1;
        f.loadWntMap(map);
        List<Object> shown = codes(f);
        assertEquals(2, shown.size(), shown.toString());

        clickHeader(f, 2);
        List<Object> first = codes(f);
        clickHeader(f, 2);
        List<Object> second = codes(f);
        assertEquals(2, first.size());
        assertEquals(first.get(0), second.get(1));
        assertEquals(first.get(1), second.get(0));

        // "All": everything but the stocks themselves
        f.filterType = 0;
        f.applyFilter();
        assertEquals(4, codes(f).size());
    }
}
