package torsatia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import melrenex.object.client.OrderReq;
import omni.obj.client.SeriesData;
import torsatia.series.RequestInterface;
import zennevio.bss.IfTRX;

import org.junit.jupiter.api.Test;

class OrderFramesTest {

    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    static Requests trader() {
        Requests trx = new Requests();
        trx.answers.put("getUser", "C001");
        trx.answers.put("getTimeDiff", 0L);
        trx.answers.put("requestFutureClientInfo", true);
        return trx;
    }

    static SeriesData[] quote() {
        SeriesData sd = new SeriesData();
        sd.insId = "HSIZ6";
        sd.soBid[0].premium = 20000;
        sd.soAsk[0].premium = 20002;
        return new SeriesData[] { sd };
    }

    /** types the PIN, ticks "no confirm" and presses the buy button of a quick order panel */
    static void buy(Object panel, String pin, String confirmBox, String buyButton) throws Exception {
        ((JTextField) get(panel, pin)).setText("1234");
        ((AbstractButton) get(panel, confirmBox)).setSelected(true);
        ((AbstractButton) get(panel, buyButton)).doClick();
    }

    /** the order the frame sent (12001): a bid for HSIZ6 at the premium */
    static OrderReq sentBid(Requests trx, int premium) {
        Object[] sent = trx.last("send");
        assertEquals(12001, sent[0]);
        OrderReq o = (OrderReq) sent[1];
        assertEquals("HSIZ6", o.series_id);
        assertEquals('B', o.bid_ask);
        assertEquals(premium, o.premium);
        return o;
    }

    @Test
    void dimingOrderGoesOutAs12001() throws Exception {
        DimingFrame frame = new DimingFrame();
        Requests req = new Requests();
        Requests trx = trader();
        frame.setRequestInterface(req.of(RequestInterface.class));
        frame.setTrx(trx.of(IfTRX.class));
        frame.refresh4();
        frame.setFilter("HSIZ6");
        assertEquals("HSIZ6", req.last("seriesRequested")[0]);
        frame.setSeriesData(quote());
        buy(get(frame, "panel"), "pinField", "noConfirmBox", "bidButton");

        OrderReq o = sentBid(trx, 20000);
        assertEquals(1, o.order_qty);
        assertEquals("C001", o.client);
        assertEquals("RoD", o.validity_type);
    }

    @Test
    void turboOrderGoesOutAs12001() throws Exception {
        TurboFrame frame = new TurboFrame();
        Requests trx = trader();
        frame.setRequest(new Requests().of(RequestInterface.class));
        frame.setTrx(trx.of(IfTRX.class));
        frame.setSeries("HSIZ6");
        frame.setData(quote());
        buy(get(frame, "panel"), "passwordField", "confirmBox", "bidButton");

        OrderReq o = sentBid(trx, 20002);
        assertEquals("C001", o.user);
    }

    @Test
    void tmcCombinationGoesOutAs12012() throws Exception {
        TMCFrame frame = new TMCFrame();
        Requests trx = trader();
        frame.setTrx(trx.of(IfTRX.class));
        JTextField id = (JTextField) get(frame, "idField");
        id.setText("HSIZ6");
        ((JTextField) get(frame, "relField")).setText("1");
        ((AbstractButton) get(frame, "divideButton")).doClick();
        id.setText("HSIH7");
        ((AbstractButton) get(frame, "multiplyButton")).doClick();
        ((JTextField) get(frame, "qtyField")).setText("2");
        ((JTextField) get(frame, "priceField")).setText("35");
        ((AbstractButton) get(frame, "sendButton")).doClick();

        Object[] sent = trx.last("send");
        assertEquals(12012, sent[0]);
        HashMap legs = (HashMap) sent[1];
        assertEquals("HSIZ6", ((HashMap) legs.get("0")).get("ID"));
        assertEquals("B", ((HashMap) legs.get("0")).get("SIDE"));
        assertEquals("S", ((HashMap) legs.get("1")).get("SIDE"));
        assertEquals("2", legs.get("QTY"));
        assertEquals("35", legs.get("PRICE"));
    }
}
