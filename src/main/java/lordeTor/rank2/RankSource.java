/*
 * Hooks a rank view uses to reach its data provider: view changes, stock and rank requests, and
 * static-data lookup by code. NOOP ignores every call and returns null from findStaticRoot, so
 * holders can default to it instead of null.
 */
package lordeTor.rank2;

import hk.com.symevel.quot.ams.StaticRoot;

public interface RankSource {

    final RankSource NOOP = new RankSource() {
        @Override
        public final void onViewChanged(int market, int type) {

        }

        @Override
        public final void requestStock(String code) {

        }

        @Override
        public final void requestRank(int market, int type) {

        }

        @Override
        public final StaticRoot findStaticRoot(String code) {
            return null;
        }
    };

    void onViewChanged(int market, int type);

    void requestStock(String code);

    void requestRank(int market, int type);

    StaticRoot findStaticRoot(String code);
}
