package lordeTor.syncmon.lookup;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Table cells hold Float and Integer values, not only text: they must sort by value.
 */
class SortComparatorsTest {

    @Test
    void numbersSortByValueAndBeforeText() {
        // By value: as text, "10" would sort before "9.5".
        assertTrue(SortComparators.numericComparator.compare(9.5f, 10f) < 0);
        assertTrue(SortComparators.integerComparator.compare(9, 10) < 0);
        // A number sorts before text.
        assertTrue(SortComparators.numericComparator.compare(10f, "HSI") < 0);
        // The empty string sorts after other text.
        assertTrue(SortComparators.numericComparator.compare("", "HSI") > 0);
    }
}
