package lordeTor.multiWindows.queueBrokerColor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;

import org.junit.jupiter.api.Test;

/** A broker colour set in the broker colour dialog is stored, survives a reload, and can be removed. */
class BrokerColorCheckerTest {

    @Test
    void brokerColourIsStoredAndRemoved() {
        BrokerColorChecker checker = BrokerColorChecker.getInstance();
        try {
            checker.setColor((short) 6999, new Color(10, 20, 30));
            checker.updateColor();
            assertEquals(new Color(10, 20, 30), checker.getColor((short) 6999));
        } finally {
            checker.setColor((short) 6999, null);
        }
        checker.updateColor();
        assertNull(checker.getColor((short) 6999));
    }
}
