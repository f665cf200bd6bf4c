package torsatia;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import omni.db.RecInstrumentItem;
import omni.db.RecMarketItem;
import omni.db.RecSeriesItem;
import omni.db.RecUnderlyingItem;
import omni.obj.client.InstrumentInfoMap;
import omni.obj.client.Series;

/** Records the calls a screen makes on a listener interface (answers, else null/false/0). */
public class Requests {
    public final List<String> calls = new ArrayList<String>();
    public final List<Object[]> args = new ArrayList<Object[]>();
    public final java.util.Map<String, Object> answers = new java.util.HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public <T> T of(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "proxy";
            calls.add(m.getName());
            Object[] copy = a == null ? new Object[0] : a.clone();
            for (int i = 0; i < copy.length; i++)
                if (copy[i] instanceof java.util.HashMap) // senders reuse their map after a send
                    copy[i] = new java.util.HashMap((java.util.HashMap) copy[i]);
            args.add(copy);
            if (answers.containsKey(m.getName())) return answers.get(m.getName());
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
    }

    /** first component of a type inside a screen */
    public static <T> T find(Container c, Class<T> type) {
        List<T> all = findAll(c, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** components of a type inside a screen, in layout order */
    public static <T> List<T> findAll(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            else if (child instanceof Container)
                found.addAll(findAll((Container) child, type));
        }
        return found;
    }

    public static Series series(int market, int commodity, int group) {
        Series s = new Series();
        s.country = 12;
        s.market = (byte) market;
        s.commodity = (short) commodity;
        s.instrument_group = (byte) group;
        return s;
    }

    /** instrument tree of market 34 with one futures series per commodity, expiring 2026-12-30 */
    public static InstrumentInfoMap instruments(int[] commodities, String[] insIds) {
        RecMarketItem market = new RecMarketItem(12, "HKFE", "HKFE");
        market.series = series(34, 0, 0);
        for (int i = 0; i < insIds.length; i++) {
            RecUnderlyingItem u = new RecUnderlyingItem();
            u.series = series(34, commodities[i], 0);
            u.name = u.com_id = u.isin_code = u.date_release = u.date_termination = u.date_dated = u.base_cur = "";
            RecInstrumentItem inst = new RecInstrumentItem();
            inst.series = series(34, commodities[i], 4);
            RecSeriesItem s = new RecSeriesItem();
            s.series = series(34, commodities[i], 4);
            s.series.expiration_date = (short) ((37 << 9) | (12 << 5) | 30);
            s.ins_id = insIds[i];
            inst.putRecSeriesItem(s.series, s);
            u.putRecInstrumentItem(inst.series, inst);
            market.putRecUnderlyingItem(u.series, u);
        }
        InstrumentInfoMap map = new InstrumentInfoMap();
        map.putRecMarketItem(market.series, market);
        return map;
    }

    public Object[] last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--)
            if (calls.get(i).equals(name))
                return args.get(i);
        throw new AssertionError(name + " not called: " + calls + " " + Arrays.toString(args.toArray()));
    }
}
