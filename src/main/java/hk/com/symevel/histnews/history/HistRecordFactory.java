/*
 * Converts raw records into a root HistRecord with one child per raw record, in array order,
 * copying open, close, high, low, maxTurnover and date. The daily and interday variants differ
 * only in the type set on the root. The root takes the first record's company code, or "" when the
 * array is empty.
 */
package hk.com.symevel.histnews.history;

/**
 * Builds the root of the history tree from raw records.
 */
public class HistRecordFactory {

    /**
     * Root of daily records.
     */
    public static HistRecord getRootDailyHistRecord(HistRaw[] histRaws) {
        return getRootHistRecord(histRaws, HistRecord.TYPE_DAY);
    }

    /**
     * Root of interday records.
     */
    public static HistRecord getRootInterDailyHistRecord(HistRaw[] histRaws) {
        return getRootHistRecord(histRaws, HistRecord.TYPE_INTERDAY);
    }

    private static HistRecord getRootHistRecord(HistRaw[] histRaws, int type) {
        HistRecord root = new HistRecord(histRaws.length > 0 ? histRaws[0].companyCode : "", HistRecord.LEVEL_ROOT);
        root.setType(type);
        for (int i = 0; i < histRaws.length; i++) {
            HistRaw raw = histRaws[i];
            HistRecord unit = new HistRecord(raw.companyCode);
            unit.open = raw.open;
            unit.close = raw.close;
            unit.high = raw.high;
            unit.low = raw.low;
            unit.maxTurnover = raw.maxTurnover;
            unit.date = raw.date;
            root.addHistRecord(unit);
        }
        return root;
    }
}
