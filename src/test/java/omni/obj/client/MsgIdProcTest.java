package omni.obj.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import hk.com.symevel.quot.typeimple.MarketRes;

import org.junit.jupiter.api.Test;

class MsgIdProcTest {
    private final MsgIdProc proc = new MsgIdProc();

    @Test
    void seriesDataResKeepsDepthLevels() throws Exception {
        SeriesData sd = new SeriesData();
        sd.insId = "HSIZ6";
        sd.eff_exp_date = "20261230";
        sd.soBid[0].premium = 20000;
        sd.soBid[0].demand = 7;
        sd.soAsk[0].premium = Integer.MAX_VALUE; // at best
        sd.soAsk[0].demand = 3;
        SeriesDataRes res = new SeriesDataRes();
        res.setAccess(1);
        res.setSeriesDatas(new SeriesData[] { sd });
        res.setSeq(-100);

        SeriesDataRes back = (SeriesDataRes) proc.readExternal(proc.writeExternal(res));
        SeriesData got = back.getSeriesData();
        assertEquals("HSIZ6", got.insId);
        assertEquals(-100, back.getSeq());
        assertTrue(got.soBid[0].isEqual(sd.soBid[0]));
        assertEquals(Integer.MAX_VALUE, got.soAsk[0].premium);
        assertEquals(3, got.soAsk[0].demand);
    }

    @Test
    void omniResCarriesItsOwnId() throws Exception {
        OmniRes res = new OmniRes(new MarketRes());
        Object back = proc.readExternal(proc.writeExternal(res));
        assertEquals(12, ((OmniRes) back).getMsgId());
        assertTrue(((OmniRes) back).getData() instanceof MarketRes);
    }

    @Test
    void unknownIdIsRejected() throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        new DataOutputStream(bo).writeInt(99);
        assertThrows(ClassNotFoundException.class, () -> proc.readExternal(bo.toByteArray()));
    }
}
