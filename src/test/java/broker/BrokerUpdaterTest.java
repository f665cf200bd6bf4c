package broker;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.Test;

import standin.StandIn;
import zennevio.bss.DBHarness;

/**
 * Broker names from the broker's web list (the stand-in's brokerlist.txt, version 2), newer than
 * the bundled list (version 1, without Delta Brokers, 4000-4009).
 */
class BrokerUpdaterTest {

    @Test
    void webListNewerThanTheBundledOneReplacesIt() throws Exception {
        Properties p = new Properties();
        // Port 0 lets the back end take any free port; port("port.web") reads back the one it
        // took.
        p.setProperty("port.web", "0");
        StandIn backEnd = DBHarness.standIn(p);
        // Kept so the finally block can put it back, since system properties outlive this test.
        String url = System.getProperty("broker.url");
        // a previous run's copy of the web list (user.home is target/home) would keep the web from being asked
        new File(System.getProperty("user.home"), "quoteapp/brokerList.dat").delete();
        System.setProperty("broker.url", "http://127.0.0.1:" + backEnd.port("port.web") + "/broker/");
        // the updater reads its web address once, as the program starts: a start of its own
        try (URLClassLoader start = new URLClassLoader(new URL[] {BrokerUpdater.class.getProtectionDomain().getCodeSource().getLocation()},
                ClassLoader.getPlatformClassLoader())) {
            // Through the new loader, whose parent is the platform loader, this is a second
            // BrokerUpdater class with its own static state, so it can only be reached by
            // reflection.
            Class<?> c = start.loadClass("broker.BrokerUpdater");
            Object b = c.getMethod("getInstance").invoke(null);
            // The web list arrives in the background, so the test waits until 4005 resolves to its
            // name.
            DBHarness.waitHere(() -> {
                try {
                    return "庚辛證券".equals(c.getMethod("getBrokerName", String.class).invoke(b, "4005"));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            c.getMethod("useEnglishName").invoke(b);
            // The spaces around the code must not matter.
            assertEquals("Delta Brokers", c.getMethod("getBrokerName", String.class).invoke(b, " 4009 "));
            // A code in neither list gives "-".
            assertEquals("-", c.getMethod("getBrokerName", String.class).invoke(b, "1020"));
        } finally {
            System.setProperty("broker.url", url);
            backEnd.stop();
        }
    }

    /** A code listed again under another broker is that broker's only, in its codes and in a search. */
    @Test
    void codeListedAgainBelongsToTheLaterBroker() {
        BrokerIndex index = new BrokerIndex();
        BrokerIndex.BrokerEntry alpha = new BrokerIndex.BrokerEntry("甲證券", "Alpha");
        BrokerIndex.BrokerEntry beta = new BrokerIndex.BrokerEntry("乙證券", "Beta");
        // Codes 4100 to 4102 inclusive, then 4102 once more under beta.
        index.register((short) 4100, (short) 4102, alpha);
        index.register((short) 4102, (short) 4102, beta);
        assertEquals(Set.of((short) 4100, (short) 4101), index.getCodes(alpha));
        assertEquals(Set.of(beta), index.search("4102"));
    }
}
