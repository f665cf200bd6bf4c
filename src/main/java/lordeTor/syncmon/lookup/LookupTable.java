/*
 * Three parallel arrays, where position i ties a value to its key and its alt key. All lookups are
 * linear scans, in either direction: from a name to its value, or from a value to either name.
 */
package lordeTor.syncmon.lookup;

public final class LookupTable<T>
{
    private final T[] values;
    private final String[] keys;
    private final String[] altKeys;
    
    /**
     * Stores the arrays as given. keys and altKeys are read at positions found in values, so each
     * must be at least as long as values.
     */
    public LookupTable(final T[] values, final String[] keys, final String[] altKeys) {
        super();
        this.values = values;
        this.keys = keys;
        this.altKeys = altKeys;
    }
    
    // Looks the key up in the primary names first, then in the alternative names.
    public final T getValue(final String key) {
        int n;
        if ((n = indexOf(this.keys, key)) == -1) {
            n = indexOf(this.altKeys, key);
        }
        return (n == -1) ? null : this.values[n];
    }
    
    public final boolean containsValue(final T v) {
        return indexOf(this.values, v) != -1;
    }
    
    /**
     * With duplicate values the first position wins, so the names of a later duplicate are never
     * returned.
     */
    public final String getKey(final T value) {
        int indexOf;
        return ((indexOf = indexOf(this.values, value)) == -1) ? null : this.keys[indexOf];
    }
    
    public final String getAltKey(final T value) {
        int indexOf;
        return ((indexOf = indexOf(this.values, value)) == -1) ? null : this.altKeys[indexOf];
    }
    
    public final T[] getValues() {
        return this.values;
    }
    
    public final String[] getKeys() {
        return this.keys;
    }
    
    public final String[] getAltKeys() {
        return this.altKeys;
    }
    
    /**
     * Calls equals on the array element, so no element may be null; a null match finds nothing and
     * returns -1.
     */
    private static int indexOf(final Object[] anArray, final Object match) {
        for (int i = 0; i < anArray.length; ++i) {
            if (anArray[i].equals(match)) {
                return i;
            }
        }
        return -1;
    }
}
