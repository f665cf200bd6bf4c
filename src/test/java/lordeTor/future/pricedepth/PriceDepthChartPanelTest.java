package lordeTor.future.pricedepth;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import melrenex.object.client.Odepth;
import melrenex.object.client.Pdepthchart;
import omni.obj.client.MsgIdProc;
import omni.obj.client.PdepthChartRes;

import org.junit.jupiter.api.Test;

class PriceDepthChartPanelTest {

    static void order(Pdepthchart c, int price, char side, int qty) {
        Odepth o = new Odepth();
        o.nominal = price;
        o.side = side;
        o.qty = qty;
        Vector level = (Vector) c.orders.get(price);
        if (level == null)
            c.orders.put(price, level = new Vector());
        level.add(o);
        (side == 'B' ? c.bids : c.asks).add(price);
    }

    @Test
    void chartShowsLevelsOfTheListedSeries() throws Exception {
        Pdepthchart c = new Pdepthchart();
        c.series_id = "HSIZ6";
        order(c, 20000, 'B', 3);
        order(c, 20000, 'B', 2);
        order(c, 19999, 'B', 1);
        order(c, 20001, 'A', 4);
        PdepthChartRes res = new PdepthChartRes();
        res.setPdepthchart(c);
        MsgIdProc proc = new MsgIdProc();
        res = (PdepthChartRes) proc.readExternal(proc.writeExternal(res));

        PriceDepthChartPanel chart = new PriceDepthChartPanel();
        chart.setItemList(new String[] { "HSIZ6" });
        chart.set(res.getPdepthchart());
        Pdepthchart other = new Pdepthchart();
        other.series_id = "MHIZ6";
        chart.set(other);
        assertEquals(0, ((Integer) chart.getSetting()).intValue());
        assertArrayEquals(new Integer[] { 20001, 20000, 19999 }, chart.levels());
        assertEquals(5, chart.value(20000, 'B'));
        assertEquals(4, chart.value(20001, 'A'));
        assertEquals(0, chart.value(20001, 'B'));

        chart.setSetting(Integer.valueOf(1));
        assertEquals(2, chart.value(20000, 'B'));
        chart.setEnglish();
        assertEquals(1, ((Integer) chart.getSetting()).intValue());
    }
}
