/*
 * Reads the java.version property once at class load and caches whether it is at least 1.5 and at
 * least 1.6, for the static getters.
 */
package hk.com.symevel.login.client;

public final class JavaSupport {

	private static final boolean supportJava5 ;
        private static final boolean supportJava6;
	
	public static final boolean isSupportJava5() {
		return supportJava5;
	}
	
	public static final boolean isSupportJava6() {
		return supportJava6;
	}

	private JavaSupport(){
		
	}
	

	
	
	static{
		String v = System.getProperty("java.version");
		boolean support5 = false;
                boolean support6 = false;
		try{
			// The regex keeps the leading number and optional fraction, e.g. "1.6.0_45" becomes
			// 1.6f. A null property or unparsable text goes to the catch, leaving both flags
			// false.
			float f = Float.parseFloat(v.replaceFirst("^(\\d+(\\.\\d+)?).*$", "$1"));
			
			if (f>= 1.5f){
				support5 = true;
			}
                        
                        if (f>= 1.6f){
				support6 = true;
			}
			
		}catch(Exception e){
			
		}
                supportJava5 = support5;
                supportJava6 = support6;
	}
}
