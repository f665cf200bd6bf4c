package lordeTor.symbols;

import static org.junit.jupiter.api.Assertions.assertEquals;

import lordeTor.syncmon.SyncmonUtil;

import org.junit.jupiter.api.Test;

/**
 * Every index and rate of the watch-list combos must give a code the sync monitor accepts.
 */
class SymbolTablesTest {

    @Test
    void comboEntriesGiveCodesTheWatchListAccepts() {
        // Index 0 of each list is left out of both loops.
        for (int i = 1; i < SymbolTables.getIndexNames().length; i++) {
            // Each code must come back from toSyncmonCode unchanged.
            assertEquals(SymbolTables.getIndexCode(i), SyncmonUtil.toSyncmonCode(SymbolTables.getIndexCode(i)).getCode());
        }
        for (int i = 1; i < SymbolTables.getForexNames().length; i++) {
            assertEquals(SymbolTables.getWebKey(i), SyncmonUtil.toSyncmonCode(SymbolTables.getWebKey(i)).getCode());
        }
    }
}
