package torsatia.series;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;

import javax.swing.JTextField;

import omni.obj.client.SeriesData;
import torsatia.MainQuotePanel;
import torsatia.Requests;

import org.junit.jupiter.api.Test;

class SeriesPanelTest {

    @Test
    void watchlistAddsTypedSeriesAndRemovesRow() {
        SeriesPanel panel = new MainQuotePanel(1, 2).getSeriesPanels()[0];
        Requests r = new Requests();
        panel.setRequestHandler(r.of(RequestInterface.class));

        JTextField search = Requests.find(panel, JTextField.class);
        search.setText(" HSIZ6 ");
        search.postActionEvent();
        Object[] req = r.last("seriesRequested");
        assertEquals("HSIZ6", req[0]);

        SeriesData sd = new SeriesData();
        sd.insId = "HSIZ6";
        sd.last = 20000;
        panel.updateSeries(new SeriesData[] { sd }, (Integer) req[1]);
        assertEquals(1, panel.table.getRowCount());
        assertEquals("HSIZ6", panel.table.getValueAt(0, 0));

        int clearCol = panel.table.getColumnModel().getColumnIndex(SeriesModel.columnNames[20]);
        panel.table.changeSelection(0, clearCol, false, false);
        panel.handleColumnClick(MouseEvent.BUTTON1);
        assertEquals(0, panel.table.getRowCount());
        assertEquals("HSIZ6", r.last("seriesDeleted")[0]);
    }
}
