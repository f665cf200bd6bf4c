package hk.com.symevel.quot.mdf;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * For a particular security, the recent traded price and volume are broadcasted
 * in Ticker information. The new coming Ticker is added to the list of
 * Ticker until there are N Tickers, once the list is full with N Tickers, the
 * new coming Ticker replaces the oldest one inside the list.
 */
public class TtList implements Externalizable {
    static final long serialVersionUID = 1891657540044977920L;

    private int controlSize = 15;

    ArrayList ttList = new ArrayList(15);

    public TtList() {
    }

    /**
     * This method initializes the internal members of the class from the
     * object input stream.
     *
     * @param in ObjectInput stream.
     * @throws IOException, ClassNotFoundException error when reading external
     *                      data from the object input stream.
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The capacity is read back from the stream, so a deserialized list keeps the sender's
        // limit rather than the default of 15.
        controlSize = in.readInt();
        Object[] objs = (Object[]) in.readObject();
        // Arrays.asList gives a fixed-size view, so it is wrapped in a new ArrayList to let add
        // and remove keep working.
        ttList = new ArrayList(Arrays.asList(objs));
    }

    /**
     * This method is used when writing external object data into the object
     * output stream.
     *
     * @param out ObjectOutput stream.
     * @throws IOException error when writing external data into the object output
     *                     stream.
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(controlSize);
        out.writeObject(ttList.toArray());
    }

    public TtList(int controlSize) {
        this.controlSize = controlSize;
        this.ttList = new ArrayList(controlSize);
    }

    public void clear() {
        ttList.clear();
    }

    public void add(Tt tt) {
        // With a positive limit a full list drops its oldest entry first; with zero or a negative
        // limit the list grows without bound.
        if (controlSize > 0 && ttList.size() == controlSize) {
            ttList.remove(0);
        }
        ttList.add(tt);
    }

    /**
     * Returns the first ticker with a matching key, or null if none; with duplicate keys only the
     * oldest one is found.
     */
    public Tt getTt(int tickerKey) {
        for (Iterator it = ttList.iterator(); it.hasNext();) {
            Tt tt = (Tt) it.next();
            if (tickerKey == tt.tickerKey)
                return tt;
        }
        return null;
    }

    public Tt[] toArray() {
        return (Tt[]) ttList.toArray(new Tt[0]);
    }
}
