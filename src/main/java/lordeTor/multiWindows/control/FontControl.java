/*
 * Holds the application-wide Chinese and English font names and builds Font objects for them
 * through a shared cache. The static block picks installed fonts when the class loads, and
 * setChineseFont can replace the Chinese font at run time. Every getFont overload funnels into the
 * name, style and size variant, which looks up or fills the cache.
 */
package lordeTor.multiWindows.control;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JPanel;

import lordeTor.multiWindows.MultiWindowsControl;

public class FontControl {

    private static final String DEF_CHI = "細明體" ;
    private static final String DEF_ENG = "Arial";
    
    private static String chineseFont = DEF_CHI ;
    private static String englishFont = DEF_ENG;

    /**
     * Each style value equals the matching java.awt.Font constant, with BOLD_ITALIC being
     * Font.BOLD | Font.ITALIC, which is 3.
     */
    public static enum FontStyle {
		PLAIN(0),
		BOLD(1),
		ITALIC(2),
		BOLD_ITALIC(3);
		public final int style;
		private FontStyle(int style){
			this.style = style;		
		}	
	};

    /** Font cache, keyed by name, style and size. */
    private static final Map<String, Font> fontCache = new WeakHashMap<String, Font>() ;
    
    private FontControl() {}
    
    static {
    	// When the system lists these two fonts they replace the defaults; otherwise DEF_CHI and
    	// DEF_ENG stay in use.
    	Font[] fonts = GraphicsEnvironment
				.getLocalGraphicsEnvironment().getAllFonts();
    	for (int i = 0; i < fonts.length; i++) {
			if(fonts[i].getName().equals("FZShuSong-Z01")){
				chineseFont = "FZShuSong-Z01";
			}
			if(fonts[i].getName().equals("Dialog")){
				englishFont = "Dialog";
			}
		}
    }
    
    public static void setChineseFont(String font) {
    	System.out.println("!!! chineseFont : "+font);
    	try{
        	Font f = new Font(font, Font.PLAIN, 12);
        	// The name is accepted only if the font can render a sample Chinese character;
        	// otherwise nothing changes, and any exception is swallowed.
        	if (f.canDisplay('中')){
        		chineseFont = font;
    			fontCache.clear();
        		/** special for multi-win, just refresh multi-win.*/
            	MultiWindowsControl.getInstance().refreshFont();
        	}		
    	}catch(Exception ex){
    	}
    }

	public static final Font getFontBold(int lang, int size) {
        return getFont(lang, FontStyle.BOLD, size) ;
	}

	public static final Font getFont(int lang, int size) {
        return getFont(lang, FontStyle.PLAIN, size) ;
	}

	public static final Font getFont(int lang, FontStyle style, int size) {
        return getFont(getFontName(lang), style, size) ;
	}

    /** Returns the cached font, creating it on first use. */
	public static final Font getFont(String name, FontStyle style, int size) {
        // Example: Arial, BOLD, 12 gives the key "Arial - 1 - 12".
        String key = (new StringBuilder(name)).append(" - ").append(style.style).append(" - ").append(size).toString() ;
        Font rtn ;
        // The key string is referenced only by the WeakHashMap, so an entry may be dropped after
        // any garbage collection, and the Font is then simply rebuilt.
        if ((rtn = fontCache.get(key)) == null) {
            rtn = new Font(name, style.style, size) ;
            fontCache.put(key, rtn) ;
        }
		return rtn;
	}

	public static final Font getFont(String name, int size) {
        return getFont(name, FontStyle.PLAIN, size) ;
	}
	
	public static final String getFontName(int lang) {
        // Language 0 selects the Chinese font; any other value falls back to the English one.
        switch (lang) {
        case 0 :
        	return chineseFont;
        default: //ENG
        	return englishFont;
        }
	}
	
	public static void setFontInPanel(JPanel panel, Font font) {
        // Recurses into nested JPanels and sets the font only on their non-panel children; the
        // panels themselves keep their own font.
        for (Component cp : panel.getComponents()) {
            if (cp instanceof JPanel) {
                setFontInPanel((JPanel) cp, font);
            } else {
                cp.setFont(font);
            }
        }
	}

}
