/*
 * Application error carrying a message type, an optional wrapped exception, a detail text and the
 * creation time. Constructors given another AppException copy its type, detail and inner exception
 * instead of wrapping it, so nesting stays one level deep; other constructors log what they keep
 * through DebugLog. logException writes the error as one INSERT through DAOUtil inside a BasicTRX,
 * but only when isUsefulException does not match one of its listed cases.
 */
package framework.exception;

import framework.architecture.BasicTRX;
import framework.util.DAOUtil;
import framework.util.DateUtil;

import hk.com.symevel.feed.toolkit.DebugLog;

import java.util.Date;

public class AppException extends Exception {

    public String errorMsgType = null;

    public Exception exception = null;

    public String errorMsgDetail = null;

    public Date throwDatetime = null;

    /**
     * A null exception leaves type, detail and inner exception all null and records only the time;
     * an AppException argument makes this ignore errorMsgType entirely.
     */
    public AppException(String errorMsgType, Exception exception) {
        if (exception != null) {
            if (exception instanceof AppException) {
                this.errorMsgType = ((AppException) exception).errorMsgType;
                this.errorMsgDetail = ((AppException) exception).errorMsgDetail;
                this.exception = ((AppException) exception).exception;
            } else {
                // A null or empty type is not stored, so errorMsgType stays null.
                if (errorMsgType != null && !errorMsgType.equals("")) {
                    this.errorMsgType = errorMsgType;
                    DebugLog.warning(null, errorMsgType);
                }
                this.exception = exception;
                DebugLog.exception(exception);
            }
        } // if

        throwDatetime = new Date();
    }

    /**
     * Same rules as the two-argument form, with errorMsgDetail also ignored when the inner
     * exception is an AppException.
     */
    public AppException(String errorMsgType, Exception exception, String errorMsgDetail) {
        if (exception != null) {
            if (exception instanceof AppException) {
                this.errorMsgType = ((AppException) exception).errorMsgType;
                this.errorMsgDetail = ((AppException) exception).errorMsgDetail;
                this.exception = ((AppException) exception).exception;
            } else {
                if (errorMsgType != null && !errorMsgType.equals("")) {
                    this.errorMsgType = errorMsgType;
                    DebugLog.warning(null, errorMsgType);
                }
                if (errorMsgDetail != null && !errorMsgDetail.equals("")) {
                    this.errorMsgDetail = errorMsgDetail;
                    DebugLog.warning(null, errorMsgDetail);
                }
                this.exception = exception;
                DebugLog.exception(exception);
            }
        }

        throwDatetime = new Date();
    }

    public AppException(String errorMsgType, String errorMsgDetail) {
        if (errorMsgType != null && !errorMsgType.equals("")) {
            this.errorMsgType = errorMsgType;
            DebugLog.warning(null, errorMsgType);
        }
        if (errorMsgDetail != null && !errorMsgDetail.equals("")) {
            this.errorMsgDetail = errorMsgDetail;
            DebugLog.warning(null, errorMsgDetail);
        }

        throwDatetime = new Date();
    } // AppException

    /**
     * Stores type and detail without logging them; only when the flag is true does it log the type
     * and call logException.
     */
    public AppException(String errorMsgType, String errorMsgDetail, boolean doNotPrintOnConsole) {
        if (errorMsgType != null && !errorMsgType.equals("")) {
            this.errorMsgType = errorMsgType;
        }
        if (errorMsgDetail != null && !errorMsgDetail.equals("")) {
            this.errorMsgDetail = errorMsgDetail;
        }

        throwDatetime = new Date();
        if (doNotPrintOnConsole) {
            DebugLog.warning(null, errorMsgType);
            logException();
        }
    }

    /**
     * Replaces the inherited stack dump with the type, the detail and the inner exception's
     * message through DebugLog; null fields print as the text null.
     */
    @Override
    public void printStackTrace() {
        DebugLog.output("[Exception Type] " + errorMsgType);
        DebugLog.output("[Exception Detail] " + errorMsgDetail);
        if (exception != null) {
            DebugLog.output(exception.getMessage());
        }
    }

    public void logException() {

        if (isUsefulException()) {
            BasicTRX fwTrx = new BasicTRX();
            try {
                fwTrx.startTrx();

                // Both texts default to N/A when the inner exception or the detail is null.
                String exceptionDesc = "N/A", msgDetail = "N/A";
                if (exception != null) {
                    // Builds the exception's toString followed by one line per stack frame
                    // prefixed with "> ".
                    exceptionDesc = exception.toString() + "\n";
                    StackTraceElement elArr[] = exception.getStackTrace();
                    for (int i = 0; i < elArr.length; i++) {
                        exceptionDesc += "> " + elArr[i] + "\n";
                    }
                }
                if (errorMsgDetail != null) {
                    msgDetail = errorMsgDetail;
                }
                // backslashes are escaped before quotes so a trailing backslash cannot end the literal
                String sql = "INSERT INTO AppException (errorMsgType, exception, errorMsgDetail, throwDatetime) VALUES ('"
                        + errorMsgType.replace("\\", "\\\\").replace("'", "\\'")
                        + "', '"
                        + exceptionDesc.replace("\\", "\\\\").replace("'", "\\'")
                        + "', '"
                        + msgDetail.replace("\\", "\\\\").replace("'", "\\'")
                        + "', '"
                        + DateUtil.getSQLDateTime(throwDatetime) + "')";

                DAOUtil dao = DAOUtil.getInstance();
                dao.executeUpdate(fwTrx, sql);

                fwTrx.endTrx();
            } catch (Exception ex) {
                // Any exception from starting the transaction, building the statement, the update
                // or endTrx ends here and is only logged, in which case endTrx is not reached.
                DebugLog.exception(ex);
            }
        }
    }

    /**
     * Returns false for three specific pairings of exact type and detail substring, so those are
     * not written to the table. The third pairing applies only when DateUtil.isSatOrSun returns
     * true, and every other error counts as useful.
     */
    public boolean isUsefulException() {

        if (errorMsgType.equals("Error 5238: [CustPagerServiceService] Failed to sychronize pager bundle")
                && errorMsgDetail.contains("no custPlan can be retrieved")) {
            return false;
        }

        if (errorMsgType.equals("Error 1004: [DAO] Failed to execute query") && errorMsgDetail.contains("wait_timeout")) {
            return false;
        }
        if (errorMsgType.equals("Error 2035: [FileUtil] Cannot get text file content") && errorMsgDetail.contains("seven.txt")
                && DateUtil.isSatOrSun()) {
            return false;
        }
        return true;
    }
} // AppException
