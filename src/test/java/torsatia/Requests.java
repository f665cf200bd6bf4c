package torsatia;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records the calls a screen makes on a listener interface (returns null/false/0). */
public class Requests {
    public final List<String> calls = new ArrayList<String>();
    public final List<Object[]> args = new ArrayList<Object[]>();

    @SuppressWarnings("unchecked")
    public <T> T of(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "proxy";
            calls.add(m.getName());
            args.add(a == null ? new Object[0] : a);
            Class<?> r = m.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            return null;
        });
    }

    /** first component of a type inside a screen */
    public static <T> T find(Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                return type.cast(child);
            if (child instanceof Container) {
                T t = find((Container) child, type);
                if (t != null)
                    return t;
            }
        }
        return null;
    }

    public Object[] last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--)
            if (calls.get(i).equals(name))
                return args.get(i);
        throw new AssertionError(name + " not called: " + calls + " " + Arrays.toString(args.toArray()));
    }
}
