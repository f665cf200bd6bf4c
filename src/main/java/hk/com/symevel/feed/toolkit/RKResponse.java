package hk.com.symevel.feed.toolkit;

/**
 * The base class of all responses.
 * The <i>m_lastRequest</i> holds the request this response belongs to.
 */

public class RKResponse extends RKRecord{
    /**
     * Not serialized, so a response read from a stream has no request until setLastRequest is
     * called.
     */
    private RKRequest m_lastRequest;

    /**
     * The defaults report no data and ignore added batches; subclasses that carry data override
     * them.
     */
    public int getRKTotalCount(){ return 0; }
    public int getRKDataCount(){ return 0; }
    public void addRKDataBatch( RKObject db ){}

    public RKRequest getLastRequest(){
	return m_lastRequest;
    }

    public void setLastRequest( RKRequest rkRequest ){
	m_lastRequest = rkRequest;
    }
}
