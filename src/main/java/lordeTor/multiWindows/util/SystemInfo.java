package lordeTor.multiWindows.util;

public class SystemInfo {
    private final static boolean supportJava5;
    private final static boolean supportJava6;
    
    static{
        boolean flag5 = false;
        boolean flag6 = false;
        String version = System.getProperty("java.version");
        try{
            float ver = Float.parseFloat(version.replaceFirst("^(\\d+(\\.\\d+)?).*$", "$1"));
            if (ver >= 1.5f){
                flag5 = true;
            }
            if (ver >= 1.6f){
                flag6 = true;
            }
        }catch(Exception e){}
        supportJava5 = flag5;
        supportJava6 = flag6;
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
