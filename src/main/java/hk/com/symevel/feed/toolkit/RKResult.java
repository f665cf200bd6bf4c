package hk.com.symevel.feed.toolkit;

/**
 * It reflects the success or failure of an operation.
 * A value of 0 means success; any other value is a failure code.
 * The <i> paramString() </i> method returns the String representation of this result.
 */
public class RKResult extends hk.com.symevel.feed.toolkit.record.RK_ERROR_CODES{

    boolean isDebug() { return DebugLog.isDebug(); }
    void debug(String s) { DebugLog.debug( this, s ); }
    void warning(String s) { DebugLog.warning( this, s ); }

    /**
     * Creates a successful result.
     */
    public RKResult(){ setValue( 0 ); }

    /**
     * Creates a result reflecting the given status.
     * @param status The status
     */
    public RKResult( int status ){ setValue( status ); }

    /**
     * Returns whether this result is a failure.
     */
    public boolean isFailure(){
	// Any non-zero value, negative included, counts as failure.
	if( getValue()!=0 ){
	    return true;
	}
	return false;
    }

    /**
     * Returns whether this result is successful.
     */
    public boolean isSuccessful(){
	// Always the exact opposite of isFailure.
	if( !isFailure() ){
	    return true;
	}
	return false;
    }

    /**
     * Returns a <code>String</code> that represents the value
     * of this object.
     */
    public String paramString(){
	// Uses toString of the inherited error-code type, so the text after "Error=" comes from there.
	return getClass().getName()+" Error="+toString();
    }
}
