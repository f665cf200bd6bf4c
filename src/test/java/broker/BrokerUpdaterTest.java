package broker;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * Broker names from the bundled broker/brokerList.dat; the test classpath bundles its own list
 * (src/test/resources/broker/brokerList.dat, version 99, so no local or web list replaces it).
 */
class BrokerUpdaterTest {

    @Test
    void bundledIndex() {
        BrokerUpdater b = BrokerUpdater.getInstance();
        b.useEnglishName();
        assertEquals("Test Alpha Securities", b.getBrokerName("1105"));
        assertEquals("Test Beta Brokerage", b.getBrokerName("1250"));
        assertEquals("Test Gamma Capital", b.getBrokerName(" 1305 "));
        assertEquals("-", b.getBrokerName("1130"));
        assertEquals("-", b.getBrokerName("5"));
        b.useChineseName();
        assertEquals("測試乙證券", b.getBrokerName("1219"));
        assertEquals(1, b.searchBrokers("beta").size());
        assertEquals(3, b.allBrokers().size());
    }
}
