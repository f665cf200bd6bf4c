package torsatia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;

import hk.com.symevel.login.Message;
import melrenex.object.client.Odepth;
import melrenex.object.client.Pdepthchart;
import omni.db.RecSeriesItem;
import omni.obj.client.ACCESS;
import omni.obj.client.GeneralMsgRes;
import omni.obj.client.InstrumentReq;
import omni.obj.client.InstrumentRes;
import omni.obj.client.MsgIdProc;
import omni.obj.client.MsgRes;
import omni.obj.client.PdepthChartReq;
import omni.obj.client.PdepthChartRes;
import omni.obj.client.SeriesData;
import omni.obj.client.SeriesDataRes;
import torsatia.filter.PriceCell;
import torsatia.market.MarketFutureTable;
import zennevio.bss.IfTRX;

import org.junit.jupiter.api.Test;

class HsiMainTest {
    static final MsgIdProc PROC = new MsgIdProc();

    /** The futures connection with the network left out: sends are decoded and kept. */
    static class Client extends MessageQueueClient {
        final List<Object> sent = Collections.synchronizedList(new ArrayList<Object>());

        Client() {
            super("u1", "pw", 0, "127.0.0.1", 1000);
        }

        @Override
        public void cSend(String id, int id2, int type, int group, int seq, Object details, Object option) {
            try {
                sent.add(PROC.readExternal((byte[]) details));
            } catch (Exception e) {
                sent.add(e);
            }
        }

        @Override
        public void loadRequest() {
            sent.add("loadRequest");
        }

        @Override
        public boolean running() {
            return true;
        }

        void reply(MsgRes res) throws Exception {
            Message m = new Message();
            m.details = PROC.writeExternal(res);
            handle(m);
        }
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    @Test
    void startedQuoteShowsInstrumentsQuotesStaticInfoAndDepth() throws Exception {
        HsiMain hsi = new HsiMain();
        hsi.initGui(1, 2);
        Client client = new Client();
        hsi.omniClient = client;
        hsi.setTrx(new Requests().of(IfTRX.class));
        hsi.setLanguage(2);
        hsi.requestInitialData();
        hsi.initPriceDepth();
        assertEquals("loadRequest", client.sent.get(0));
        assertTrue(client.sent.get(1) instanceof InstrumentReq);

        // instrument tree: series tree, price depth list and static info
        InstrumentRes ins = new InstrumentRes();
        ins.setInstrumentInfoMap(Requests.instruments(new int[] { 4002 }, new String[] { "HSIZ6" }));
        ins.setDates(new short[] { 2026 }, new byte[] { 12 }, new byte[] { 26 }, new byte[] { 12 });
        client.reply(ins);
        waitFor(() -> hsi.getRecSeriesItem("HSIZ6") != null);
        assertTrue(Requests.findAll(hsi.priceDepthFrame.depthPanel, JComboBox.class).stream().anyMatch(c -> c.getItemCount() == 1));
        assertEquals(1, Requests.find(hsi.quotePanel.seriesTree, JTree.class).getModel().getChildCount(
                Requests.find(hsi.quotePanel.seriesTree, JTree.class).getModel().getRoot()));

        // market board push
        SeriesData sd = new SeriesData();
        sd.insId = "HSIZ6";
        sd.eff_exp_date = "20261230";
        sd.series.expiration_date = (short) ((37 << 9) | (12 << 5) | 30);
        sd.soBid[0].premium = 20000;
        sd.soBid[0].demand = 5;
        SeriesDataRes quote = new SeriesDataRes();
        quote.setAccess(1);
        quote.setSeriesDatas(new SeriesData[] { sd });
        quote.setSeq(-100);
        client.reply(quote);
        MarketFutureTable board = Requests.find(hsi.quotePanel.getMarketPanel(), MarketFutureTable.class);
        waitFor(() -> board.getRowCount() == 1);
        assertEquals(20000, ((PriceCell) board.getModel().getValueAt(0, 7)).premium);

        // static info push goes to the message history
        RecSeriesItem changed = hsi.getRecSeriesItem("HSIZ6");
        GeneralMsgRes push = new GeneralMsgRes();
        push.setAccess(ACCESS.INSTRUMENT);
        push.getMsgList().add(changed);
        client.reply(push);
        waitFor(() -> hsi.generalMsgHistory.getItem(0) != null);
        assertEquals("HSIZ6", hsi.generalMsgHistory.getItem(0).ins_id);

        // price depth of the chosen series
        hsi.priceDepthFrame.depthPanel.requestSelectedSeries();
        waitFor(() -> client.sent.get(client.sent.size() - 1) instanceof PdepthChartReq);
        assertEquals("HSIZ6", ((PdepthChartReq) client.sent.get(client.sent.size() - 1)).getInsId());
        Pdepthchart chart = new Pdepthchart();
        chart.series_id = "HSIZ6";
        Odepth o = new Odepth();
        o.nominal = 20000;
        o.side = 'B';
        o.qty = 3;
        Vector level = new Vector();
        level.add(o);
        chart.orders.put(20000, level);
        chart.bids.add(20000);
        PdepthChartRes depth = new PdepthChartRes();
        depth.setPdepthchart(chart);
        client.reply(depth);
        JTable table = Requests.find(hsi.priceDepthFrame.depthPanel, JTable.class);
        waitFor(() -> table.getRowCount() == 1);
        assertEquals("3 (1)", table.getModel().getValueAt(0, 3));
        assertTrue(Requests.findAll(hsi.priceDepthFrame.chartPanel, JLabel.class).stream().anyMatch(l -> l.getText().endsWith("HSIZ6")));
    }
}
