/*
 * Callbacks that report arrays of codes added, removed, or changed alongside one string.
 */
package lordeTor.syncmon;

public abstract interface SymbolListener {
    public abstract void codesAdded(String[] paramArrayOfString);

    public abstract void codesRemoved(String[] paramArrayOfString);

    public abstract void codesChanged(String paramString, String[] paramArrayOfString);
}
