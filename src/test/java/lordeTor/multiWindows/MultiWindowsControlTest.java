package lordeTor.multiWindows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The quote panel's layouts. The stock windows on the stand-in's quotes are QuoteFrameManagerTest's
 * (the manager connected as QuoteConnectionTest connects it).
 */
class MultiWindowsControlTest {

    /** The layout managers of a component tree, in order: they tell the full, mini and vertical layouts apart. */
    static List<String> layouts(Container c, List<String> out) {
        // String.valueOf turns a missing layout into "null", so such a component still takes its
        // place in the list.
        out.add(String.valueOf(c.getLayout() == null ? null : c.getLayout().getClass().getName()));
        for (Component k : c.getComponents()) {
            if (k instanceof Container) {
                layouts((Container) k, out);
            }
        }
        return out;
    }

    @Test
    void quoteLayoutIdComesBackAsTheSameLayout() {
        NewSty2MainFrame fresh = new NewSty2MainFrame();
        NewSty2MainFrame restored = new NewSty2MainFrame();
        // Id 0 is not the fresh frame's id, as the assertion shows, so the two trees differ before
        // the setting is copied.
        restored.setLayoutId(0);
        assertTrue(!layouts(restored.getContentPane(), new ArrayList<String>())
                .equals(layouts(fresh.getContentPane(), new ArrayList<String>())));
        // The whole custom setting carries the fresh frame's id across.
        restored.setCustomLayoutSetting(fresh.getCustomLayoutSetting());
        assertEquals(fresh.getLayoutId(), restored.getLayoutId());
        assertEquals(layouts(fresh.getContentPane(), new ArrayList<String>()),
                layouts(restored.getContentPane(), new ArrayList<String>()));
    }

    /** A saved layout with the trade window, applied to a session without trade: the trade window is left out. */
    @Test
    void savedTradeWindowIsSkippedWithoutTrade() throws Exception {
        MultiWindowsControl control = MultiWindowsControl.getInstance();
        // Without trade, the "TradeWin" entry must be skipped rather than opening a trade window.
        control.setTrade(false);
        Map<Object, Map<String, Map<String, Object>>> setting = new HashMap<Object, Map<String, Map<String, Object>>>();
        // An empty inner map: only the key matters here.
        setting.put("TradeWin", new HashMap<String, Map<String, Object>>());
        control.applyLayoutSetting(setting);
        // Read by field name, since the flag is not exposed.
        assertEquals(Boolean.TRUE, zennevio.bss.DBHarness.field(control, "isLastStockFrame_flag"));
    }
}
