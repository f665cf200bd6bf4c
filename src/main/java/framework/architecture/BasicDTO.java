/*
 * Bundles one call's data: request and response values in name-keyed Hashtables, BasicDBT counters
 * in a third table, a sequence number, a function type and any AppException. Each setter and
 * getter rejects a null or empty name by logging a warning and either doing nothing or returning
 * null. Setters skip null values, and the has methods report whether a table holds entries or an
 * exception is set.
 */
package framework.architecture;

import framework.exception.AppException;

import hk.com.symevel.feed.toolkit.DebugLog;

import java.io.Serializable;
import java.util.Hashtable;

public class BasicDTO implements Serializable {

    static final long serialVersionUID = 1L;

    public long seqNo;
    public int funcType;
    public Hashtable request;
    public Hashtable response;
    public Hashtable dbt;
    public AppException appEx;

    /** default constructor */
    public BasicDTO() {
        // The tables start empty rather than null so getters and has methods work before any set
        // call; AccessBillingHeader.readExternal may later replace them with deserialized tables.
        request = new Hashtable();
        response = new Hashtable();
        dbt = new Hashtable();
    } // BasicDTO

    public void setRequest(String aStr, Object aObj) throws AppException {
        if (aStr == null || aStr.equals("")) {
            DebugLog.warning(null, "BasicDTO.setRequest() cannot set request data");
            return;
        }
        // Hashtable.put throws NullPointerException on a null value, so a null is silently dropped
        // and any earlier value under that name is kept.
        if (aObj != null) {
            request.put(aStr, aObj);
        }
    } // setRequest

    public Object getRequest(String aStr) throws AppException {
        if (aStr == null || aStr.equals("")) {
            DebugLog.warning(null, "BasicDTO.setRequest() cannot get request data");
            return null;
        }
        return request.get(aStr);
    } // getRequest

    public void setResponse(String aStr, Object aObj) throws AppException {
        if (aStr == null || aStr.equals("")) {
            DebugLog.warning(null, "BasicDTO.setResponse() cannot set response data");
            return;
        }
        if (aObj != null) {
            response.put(aStr, aObj);
        }
    } // setResponse

    public Object getResponse(String aStr) throws AppException {
        if (aStr == null || aStr.equals("")) {
            DebugLog.warning(null, "BasicDTO.setResponse() cannot set response data");
            return null;
        }
        return response.get(aStr);
    } // getResponse

    public void setDbt(String aStr, Object aObj) throws AppException {
        if (aStr == null || aStr.equals("")) {
            DebugLog.warning(null, "BasicDTO.setDbt() cannot set database control table");
            return;
        }
        // Only BasicDBT values are stored, and as a copy; other types are ignored without a
        // warning.
        if (aObj != null && aObj instanceof BasicDBT) {
            dbt.put(aStr, new BasicDBT((BasicDBT) aObj));
        }
    } // setDbt

    public BasicDBT getDbt(String aStr) throws AppException {
        if (aStr == null || aStr.equals("")) {
            DebugLog.warning(null, "BasicDTO.setDbt() cannot set database control table");
            return null;
        }
        // Returns the stored copy itself, so changes to it update this DTO's entry.
        return (BasicDBT) dbt.get(aStr);
    } // getDbt

    public boolean hasException() {
        if (appEx != null) {
            return true;
        } else {
            return false;
        }
    } // hasException

    public boolean hasRequest() {
        // The null check matters because the public table fields can be reassigned to null.
        if (request != null && request.size() > 0) {
            return true;
        } else {
            return false;
        }
    } // hasRequest

    public boolean hasResponse() {
        if (response != null && response.size() > 0) {
            return true;
        } else {
            return false;
        }
    } // hasResponse

    public boolean hasDbt() {
        if (dbt != null && dbt.size() > 0) {
            return true;
        } else {
            return false;
        }
    } // hasDbt

} // BasicDTO
