/*
 * LanguageControl calls setLanguage on registration and on every language switch.
 */
package lordeTor.multiWindows.GUI;

public interface MultiLanguageSupport {
	
	public void setLanguage(int language_id);
	
}
