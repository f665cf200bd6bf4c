package lordeTor.multiWindows.GUI;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.WeakHashMap;

/**
 * The language control class, responsible to handle the system's multi language feature
 */
public class LanguageControl {
	// Language_ID and String
	public static final int LANG_TCHI = 0; 
	/**
	 * Language IDs passed to setLanguage and to every registered listener.
	 */
	public static final int LANG_ENG  = 1;
	public static final int LANG_SCHI = 2;
	
	private static final String Main_ResourceBundle = "MultiWinText";

	private static final Object PlaceHolder = new Object();
	private static final MultiLanguageSupport[] EmptyMultiLanguageSupportArray = new MultiLanguageSupport[0];
	
	/**
	 * Weak keys, so a listener left registered does not stay alive. Access is synchronized on the
	 * map itself.
	 */
	private static final Map<MultiLanguageSupport,Object> MultiLanguageSupportList = new WeakHashMap<MultiLanguageSupport,Object>();
	
	private static int languageID = LANG_TCHI; // Traditional Chinese by default
	
	private final static Locale TRADITIONAL_CHINESE = new Locale("zh", "HK");
	private final static Locale ENGLISH = Locale.US;
	
	/**
	 * Initial bundle, loaded with the default JVM locale rather than the one for languageID.
	 */
	private static ResourceBundle RB = ResourceBundle.getBundle(Main_ResourceBundle);
	private static HashMap<String, ResourceBundle> ResourceBundleList = new HashMap<String, ResourceBundle>();
	
	
	/**
	 * Change a language id form the Integer representation into the Locale's object
	 */
	private static Locale getLocale(int lang_id){
		// Unknown IDs, including LANG_SCHI, fall back to the zh_HK locale.
		Locale l = TRADITIONAL_CHINESE;
		try{
			switch( lang_id ) {
				case LANG_TCHI: 
					l = TRADITIONAL_CHINESE; break;
				case LANG_ENG :
					l = ENGLISH; break;
			}
		}catch(Exception e){}
		return l;
	}
	
	/** Creates a new instance of LanguageControl */
	private LanguageControl() {
	}
	
	/**
	 * Get the String of specified resource bundle and key under current language (id),
	 * If the string is not found, then return the key.
	 * @param key
	 * @return String
	 */
	public static String getLanguageString(String key){
		// On any lookup failure the key itself is returned, so the caller always gets a non-null
		// string as long as the key is non-null.
		try{
			return RB.getString(key);
		}catch(Exception e){
			return key;
		}
	}
	
	
	public static String getLanguageString(String resourceBundleName, String key){
		try{
			ResourceBundle rb = null;			
			// A cached bundle is used when present. Otherwise one is loaded for the current
			// language but not stored in the cache.
			if((rb = ResourceBundleList.get(resourceBundleName)) == null){
				rb = ResourceBundle.getBundle(resourceBundleName, getLocale(languageID));
			}
			return rb.getString(key);
		}catch(Exception e){
			return key;
		}
	}
	
	
	public static void add(Object obj){
		if(obj instanceof MultiLanguageSupport){
			add((MultiLanguageSupport)obj);
		}
	}
	
	
	public static void add(MultiLanguageSupport multiLanguageSupport){
		// A new listener is switched to the current language before it is registered.
		multiLanguageSupport.setLanguage( languageID );
		synchronized(MultiLanguageSupportList){
			MultiLanguageSupportList.put(multiLanguageSupport, PlaceHolder);
		}
	}
	
	
	public static void remove(MultiLanguageSupport multiLanguageSupport){
		synchronized(MultiLanguageSupportList){
			MultiLanguageSupportList.remove(multiLanguageSupport);
		}
	}
	
	
	public static void remove(Object obj){
		if(obj instanceof MultiLanguageSupport){
			remove((MultiLanguageSupport)obj);
		}
	}
	
	
	/**
	 * The ID is stored before the bundles are reloaded, so getLocale sees the new value. A failed
	 * bundle load leaves the old bundle in place.
	 */
	public static void setLanguage(int language_id) {
		LanguageControl.languageID = language_id;
		
		//Change the resource bundle
		try{
			RB = ResourceBundle.getBundle(Main_ResourceBundle, getLocale(languageID));
		}catch(Exception e){		
		}
		
		//Change the other switched resource bundles.
		for(String rbName : ResourceBundleList.keySet()){
			try{
				ResourceBundleList.put(rbName, ResourceBundle.getBundle(rbName, getLocale(languageID)));
			}catch(Exception e){
			}	
		}
		
		
		MultiLanguageSupport[] multiLanguageSupport ;
		
		synchronized(MultiLanguageSupportList){
			// The listeners are copied under the lock and called outside it. A listener that adds
			// or removes itself therefore cannot disturb the iteration.
			multiLanguageSupport = MultiLanguageSupportList.keySet().toArray(EmptyMultiLanguageSupportArray);
		}
		
		for(MultiLanguageSupport l : multiLanguageSupport){
			try{
				// A failing listener is skipped, and the rest still receive the change.
				l.setLanguage(languageID);
			}catch(Exception e){}
		}
	}
	
	
	public static int getLanguageID(){
		return LanguageControl.languageID;
	}

	
}
