package broker;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Broker names from the bundled broker/brokerList.dat. */
class BrokerUpdaterTest {

    @Test
    void bundledIndex() {
        System.setProperty("broker.url", "http://127.0.0.1:1/");
        BrokerUpdater b = BrokerUpdater.getInstance();
        b.useEnglishName();
        assertEquals("Alpha Securities", b.getBrokerName("1005"));
        assertEquals("Alpha Securities", b.getBrokerName("1025"));
        assertEquals("Gamma Capital", b.getBrokerName(" 3050 "));
        assertEquals("-", b.getBrokerName("1020"));
        assertEquals("-", b.getBrokerName("5"));
        b.useChineseName();
        assertEquals("丙丁證券", b.getBrokerName("2019"));
        assertEquals(1, b.searchBrokers("beta").size());
        assertEquals(3, b.allBrokers().size());
    }
}
