package lordeTor.multiWindows.queueBrokerColor;

import java.awt.Color;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import lordeTor.multiWindows.util.Persistence;

/**
 * Colours the user gave to broker numbers in the broker queue. They are kept in the persistence
 * store under one key, as broker number = RGB value.
 */
public final class BrokerColorChecker {

    static final String SETTINGNAME = "BrokerColor";

    /**
     * Created eagerly, so the colours are loaded when the class is first used.
     */
    private static final BrokerColorChecker instance = new BrokerColorChecker();

    private final Map<Short, Color> colors = new TreeMap<Short, Color>();

    private BrokerColorChecker() {
        updateColor();
    }

    public static BrokerColorChecker getInstance() {
        return instance;
    }

    /**
     * Null when the broker has no colour of its own, so the queue uses its default colour.
     */
    public synchronized Color getColor(short broker) {
        return colors.get(broker);
    }

    /**
     * Reloads the colours from the persistence store.
     */
    public synchronized void updateColor() {
        colors.clear();
        // Null means nothing was saved, so no broker has a colour.
        Properties p = Persistence.getValue(SETTINGNAME);
        if (p == null) {
            return;
        }
        for (String key : p.stringPropertyNames()) {
            try {
                // A key that is not a short or a value that is not an int is skipped. Color(int)
                // takes the low 24 bits as RGB and makes the colour opaque.
                colors.put(Short.valueOf(key), new Color(Integer.parseInt(p.getProperty(key))));
            } catch (NumberFormatException e) {
            }
        }
    }

    synchronized Map<Short, Color> getColors() {
        // A copy, so callers cannot change the table without going through setColor.
        return new TreeMap<Short, Color>(colors);
    }

    /**
     * A null colour removes the broker's colour. The whole table is saved at once.
     */
    synchronized boolean setColor(short broker, Color color) {
        if (color == null) {
            colors.remove(broker);
        } else {
            colors.put(broker, color);
        }
        Properties p = new Properties();
        for (Map.Entry<Short, Color> e : colors.entrySet()) {
            // The mask drops the alpha byte: opaque red, 0xFFFF0000, is saved as 16711680 rather
            // than as a negative number.
            p.setProperty(e.getKey().toString(), Integer.toString(e.getValue().getRGB() & 0xFFFFFF));
        }
        // The colour is changed in memory even when the store returns false.
        return Persistence.setValue(SETTINGNAME, p);
    }
}
