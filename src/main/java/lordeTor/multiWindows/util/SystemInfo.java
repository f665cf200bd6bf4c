package lordeTor.multiWindows.util;

import hk.com.symevel.login.client.JavaSupport;

public class SystemInfo {
    /**
     * Both flags are fixed when the class loads; the getters only return these stored values.
     */
    private final static boolean supportJava5;
    private final static boolean supportJava6;
    
    static{
        // The runtime version is read as the login client reads it.
        supportJava5 = JavaSupport.isSupportJava5();
        supportJava6 = JavaSupport.isSupportJava6();
    }
    
    private SystemInfo(){}
    
    /**
     * Return true if support java 5
     * @return
     */
    public final static boolean isSupportJava5() {
        return supportJava5;
    }
    
    /**
     * Return true is support java 6
     * @return
     */
    public final static boolean isSupportJava6() {
        return supportJava6;
    }
}
