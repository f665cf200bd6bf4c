/*
 * Row callbacks through which WatchModel reports codes added and removed.
 */
package lordeTor.syncmon;

public interface WatchRowListener {

    /**
     * Interface fields are static, so this runs once when the interface initializes; it builds a
     * no-op instance that is then discarded, and always yields true.
     */
    boolean begin$ = begin$();

    static boolean begin$() {
        new WatchRowListener() {
            public final void valueChanged(Object paramObject, float paramFloat, int paramInt) {
            }

            public final void rowAdded(SyncmonUtil.SyncmonCode paramSyncmonItem) {
            }

            public final void rowRemoved(SyncmonUtil.SyncmonCode paramSyncmonItem) {
            }
        };
        return true;
    }

    void valueChanged(Object paramObject, float paramFloat, int paramInt);

    void rowAdded(SyncmonUtil.SyncmonCode paramSyncmonItem);

    void rowRemoved(SyncmonUtil.SyncmonCode paramSyncmonItem);

}
