package torsatia.market;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

import omni.obj.client.Series;
import omni.obj.client.SeriesData;
import torsatia.Requests;
import torsatia.series.RequestInterface;

import org.junit.jupiter.api.Test;

class MarketPanelTest {

    static SeriesData series(String insId, char putCall, int strike) {
        SeriesData sd = new SeriesData();
        sd.insId = insId;
        sd.putCallCode = putCall;
        sd.series.strike_price = strike;
        sd.series.expiration_date = (short) ((37 << 9) | (12 << 5) | 30); // 2026-12-30
        return sd;
    }

    static String text(JTable t, int row, int col) {
        Component c = t.getCellRenderer(row, col).getTableCellRendererComponent(t, t.getValueAt(row, col), false, false, row, col);
        return ((JLabel) c).getText();
    }

    @Test
    void futuresBoardShowsDepthLevelsAndAtBest() {
        MarketPanel panel = new MarketPanel(0, 1);
        Requests r = new Requests();
        panel.setRequester(r.of(RequestInterface.class));
        panel.showHsi();
        Object[] req = r.last("filteredSeriesRequested");
        assertEquals(4002, ((Series) req[0]).commodity);
        int seq = (Integer) req[2];

        SeriesData hsi = series("HSIZ6", ' ', 0);
        for (int i = 0; i < 5; i++) {
            hsi.soBid[i].premium = 20000 - i;
            hsi.soBid[i].demand = i + 1;
        }
        hsi.soAsk[0].premium = Integer.MAX_VALUE;
        hsi.soAsk[0].demand = 4;
        panel.updateSeries(new SeriesData[] { hsi }, seq);

        MarketFutureTable table = Requests.find(panel, MarketFutureTable.class);
        assertEquals(1, table.getRowCount());
        assertEquals(true, text(table, 0, table.convertColumnIndexToView(7)).contains("20000"));
        assertEquals(20000, ((torsatia.filter.PriceCell) table.getModel().getValueAt(0, 7)).premium);
        assertEquals(19996, ((torsatia.filter.PriceCell) table.getModel().getValueAt(0, 3)).premium);
        String ask = text(table, 0, table.convertColumnIndexToView(8));
        assertEquals(true, ask.contains("A.O."), ask);
    }

    @Test
    void optionChainPairsCallAndPutByStrike() {
        MarketPanel panel = new MarketPanel(0, 1);
        panel.setRequester(new Requests().of(RequestInterface.class));
        panel.showHsi();
        SeriesData call = series("HSI20000L6", 'C', 20000);
        SeriesData put = series("HSI20000X6", 'P', 20000);
        SeriesData call2 = series("HSI20200L6", 'C', 20200);
        panel.updateSeries(new SeriesData[] { call, put, call2 }, -100);

        MarketOptionTable table = Requests.find(panel, MarketOptionTable.class);
        MarketOptionModel m = table.getOptionModel();
        assertEquals(2, m.getRowCount());
        int row = "20000".equals(m.getValueAt(0, 10)) ? 0 : 1;
        assertEquals("HSI20000L6", m.getValueAt(row, 1));
        assertEquals("HSI20000X6", m.getValueAt(row, 19));
        assertEquals("", m.getValueAt(1 - row, 19));
    }
}
