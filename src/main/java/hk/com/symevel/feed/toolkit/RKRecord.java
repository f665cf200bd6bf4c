/*
 * Base record that holds an integer type and a key object behind synchronized accessors. Its
 * serialization hooks only reject null streams, and its text form shows the key.
 */
package hk.com.symevel.feed.toolkit;

/**
 * Base class of <i>RKRequest</i> and <i>RKResponse</i>.
 * It holds the record type and key and checks the streams
 * used to serialize the data.
 */
public class RKRecord extends RKObject {
    int m_type;
    /**
     * writeExternal below writes neither this key nor the type.
     */
    transient Object m_key;

    boolean isDebug() { return DebugLog.isDebug(); }
    void debug(String s) { DebugLog.debug( this, s ); }
    void warning(String s) { DebugLog.warning( this, s ); }

    /**
     * These accessors share this object's monitor with the serialization methods.
     */
    public synchronized int getRKType(){
	return m_type;
    }

    public synchronized void setRKType( int type ){
	m_type = type;
    }

    public synchronized Object getRKKey(){
	return m_key;
    }

    public synchronized void setRKKey( Object key ){
	m_key = key;
    }

    /**
     * Only checks for a null stream; neither type nor key is read back.
     */
    public synchronized void readExternal( java.io.ObjectInput in )
	throws java.io.IOException, java.lang.ClassNotFoundException
    {
	if(in == null){
	    throw new java.io.IOException
		( "Attempt to read a null stream: "+getClass().getName() );
	}
    }

    public synchronized void writeExternal( java.io.ObjectOutput out )
	throws java.io.IOException
    {
	if(out == null){
	    throw new java.io.IOException
		( "Attempt to write to null stream: "+getClass().getName() );
	}
    }

    /**
     * Always returns a new success result, since the no-argument RKResult sets value 0.
     */
    public RKResult getError(){
	return new RKResult();
    }

    /**
     * Object.clone throws CloneNotSupportedException unless the runtime class implements
     * Cloneable. The copy keeps the type and reference count but gets a null key.
     */
    public Object clone() throws CloneNotSupportedException {
        RKRecord rec = null;
        rec = (RKRecord)super.clone();
        rec.setRKKey(null);
        return rec;
    }


    /**
     * With brackets, the key line is wrapped in the class name and braces; the type is not
     * printed.
     */
    public String paramString( boolean brackets ){
	return (brackets?("\n"+getClass().getName()+"\n{"):"")+
	"\n   key:                 "+m_key+
	(brackets?"\n}":"");
    }

    public String paramString(){ return paramString( true ); }
}
