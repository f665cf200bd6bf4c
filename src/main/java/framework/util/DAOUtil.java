package framework.util;

import framework.architecture.BasicTRX;
import hk.com.symevel.feed.toolkit.DebugLog;

/**
 * Data access. The client holds no database, so statements are only logged (debug).
 */
public class DAOUtil {

    private static final DAOUtil instance = new DAOUtil();

    public static DAOUtil getInstance() {
        return instance;
    } // getInstance

    /**
     * Always returns 0 rows. Without -Ddebug=true the statement is not logged at all.
     */
    public int executeUpdate(BasicTRX trx, String sql) {
        DebugLog.debug(this, "no database: " + sql);
        return 0;
    } // executeUpdate

} // DAOUtil
