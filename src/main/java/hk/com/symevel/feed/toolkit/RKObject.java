/*
 * Abstract base for externalizable feed objects that carries a reference counter, plus default
 * no-op serialization and text output.
 */
package hk.com.symevel.feed.toolkit;

/**
 * Base class of the externalizable feed objects; keeps a reference count.
 */
public abstract class RKObject implements java.io.Externalizable {
    /**
     * The counter has no lower bound, so decRef past zero gives negative values.
     */
    private int m_nReferences = 0;

    /**
     * Adds n, which may be negative, and returns the new count; a count of 1 with n = 2 returns 3.
     */
    public int
    incRef( int n ) {
	m_nReferences += n;
	return m_nReferences;
    }

    public int
    decRef(){
	return --m_nReferences;
    }


    /**
     * Writes nothing, so by default the object adds no bytes to the stream.
     */
    public  void
    writeExternal( java.io.ObjectOutput out ) throws java.io.IOException {
    }

    public  void
    readExternal( java.io.ObjectInput in ) throws java.io.IOException, java.lang.ClassNotFoundException {
    }

    public  String paramString( boolean brackets ) { return ""; }
    public  void   writeXML( java.io.PrintWriter out, int indent ) throws java.io.IOException { }

    public  String paramString(){ return paramString( true ); }
}
