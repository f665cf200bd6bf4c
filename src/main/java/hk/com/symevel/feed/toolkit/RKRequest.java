package hk.com.symevel.feed.toolkit;

/**
 * The base class of all requests.
 */
public abstract class RKRequest extends RKRecord{

    /**
     * Held only in memory; it is not written by writeExternal.
     */
    private Object sessionKey = null;
    public Object getSessionKey(){
        return sessionKey;
    }
    public void setSessionKey(Object key){
        sessionKey = key;
    }
}
