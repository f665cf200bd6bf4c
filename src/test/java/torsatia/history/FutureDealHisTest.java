package torsatia.history;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import javax.swing.JTextField;

import omni.obj.client.DealItem;
import omni.obj.client.DealUser;
import omni.obj.client.DealUserRes;
import omni.obj.client.MsgIdProc;
import torsatia.Requests;
import torsatia.series.RequestInterface;

import org.junit.jupiter.api.Test;

class FutureDealHisTest {

    @Test
    void periodQueryAndDealRows() throws Exception {
        FutureDealHis his = new FutureDealHis();
        Requests r = new Requests();
        his.setRequestListener(r.of(RequestInterface.class));
        List<JTextField> fields = Requests.findAll(his.getContentPane(), JTextField.class);

        fields.get(0).setText("1600");
        fields.get(1).setText("0930");
        his.query();
        assertFalse(r.calls.contains("dealHistoryRequested"));

        fields.get(0).setText("0930");
        fields.get(1).setText("1600");
        his.query();
        Object[] req = r.last("dealHistoryRequested");
        assertEquals(6 * 3600 * 1000L + 30 * 60 * 1000L, (Long) req[1] - (Long) req[0]);

        DealUser deal = new DealUser();
        deal.insId = "HSIZ6";
        deal.dealPrice = 20010;
        deal.dealQty = 2;
        deal.seqNum = 12;
        DealItem item = new DealItem();
        item.orderNo = "A7";
        item.bidOrAsk = 1;
        deal.dealItemList.add(item);
        DealUserRes res = new DealUserRes(3);
        res.setDealUser(new DealUser[] { deal });
        MsgIdProc proc = new MsgIdProc();
        res = (DealUserRes) proc.readExternal(proc.writeExternal(res));

        his.setDeals(res.getDealUsers());
        DealRecord row = his.getDealAt(0);
        assertEquals("HSIZ6", row.insId);
        assertEquals(20010, row.dealPrice);
        assertEquals("A7", row.orderNo);
    }
}
