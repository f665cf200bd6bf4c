package trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Hashtable;

import ats.client.DeviationRule;
import ats.client.DeviationRuleDetail;
import melrenex.object.client.OrderReq;
import omni.obj.client.SeriesData;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RuleManagerTest {

    @BeforeEach
    void loadRules() {
        // default HSI futures rule: warn over 100 points or over 50 lots
        DeviationRuleDetail tier = new DeviationRuleDetail();
        tier.price = 100;
        tier.volume = 50;
        tier.warning = true;
        DeviationRule rule = new DeviationRule();
        rule.rule_id = 1;
        rule.user = "DEF";
        rule.commodity = "HSI";
        rule.type = 'F';
        rule.limits = new DeviationRuleDetail[] { tier };
        Hashtable rules = new Hashtable();
        rules.put("1", rule);
        RuleManager.replaceRules(rules);
    }

    private static OrderReq order(int premium, int qty) {
        OrderReq o = new OrderReq();
        o.series_id = "HSIZ6";
        o.user = "u1";
        o.premium = premium;
        o.order_qty = qty;
        return o;
    }

    @Test
    void priceRuleWarnsAndRaisesLevelOnLargeDeviation() {
        TradeDataMapper r = RuleManager.validatePrice(order(20150, 1), 1, 20000);
        assertTrue(r.checked);
        assertEquals(-402, r.errorCode);
        assertEquals(1, r.alertLevel);
        assertEquals(150, r.priceDiff);

        r = RuleManager.validatePrice(order(21500, 1), 1, 20000);
        assertEquals(4, r.alertLevel);

        r = RuleManager.validatePrice(order(20050, 1), 1, 20000);
        assertTrue(r.checked);
        assertEquals(0, r.errorCode);
    }

    @Test
    void volumeAndCombinedRules() {
        TradeDataMapper r = RuleManager.validateVolume(order(20000, 80), 1);
        assertEquals(-403, r.errorCode);
        assertEquals(30, r.volumeDiff);
        assertEquals("Over volume size limit", r.message);

        SeriesData sd = new SeriesData();
        sd.last = 20000;
        sd.series.commodity = 4002;
        sd.series.instrument_group = 4;
        r = RuleManager.validateOrder(order(20200, 80), sd, 1);
        assertEquals(-404, r.errorCode);
        assertEquals(200, r.priceDiff);
    }

    @Test
    void noRuleForProduct() {
        OrderReq o = order(20000, 1);
        o.series_id = "MHIZ6";
        TradeDataMapper r = RuleManager.validatePrice(o, 1, 20000);
        assertEquals(false, r.checked);
        assertEquals("No any rules available", r.message);
    }
}
