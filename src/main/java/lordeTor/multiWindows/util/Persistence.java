/*
 * Chooses a storage backend for key-to-Properties values and prefers web start persistence over
 * local files.
 */
package lordeTor.multiWindows.util;

import java.util.Properties;

public class Persistence {
	private static boolean isPersistence = false;
	static{
		// Fixed once at class load. When neither backend is available, every setValue returns
		// false and every getValue returns null.
		isPersistence = WebStartPersistence.isWebStart()||LocalFilePersistence.isLocalFile();	
	}
	
	private Persistence() {
	}
	
	 public static boolean isPersistence() {
	        return isPersistence;
	 }
	    
	 public static boolean setValue(String key,Properties p) {
	   if (isPersistence) {
	       // Web start is tried first, so when both backends are available local files are never
	       // used.
	       if(WebStartPersistence.isWebStart()) return WebStartPersistence.setWS_PersistenceService_Values(key,p);
	       if(LocalFilePersistence.isLocalFile()) return LocalFilePersistence.setLF_Values(key,p);
	   }
	   return false;
	}

	 public static Properties getValue(String key) {
		if (isPersistence) {
		    if(WebStartPersistence.isWebStart()) return WebStartPersistence.getWS_PersistenceService_Values(key);
		    if(LocalFilePersistence.isLocalFile()) return LocalFilePersistence.getLF_Values(key);
		}
		return null;
	}
}
