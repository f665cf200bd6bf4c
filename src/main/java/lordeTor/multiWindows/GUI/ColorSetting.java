/*
 * Holds a named set of colors, keyed by the string constants below, and keeps it in step with the
 * static palette fields of QuotePalette. setTheme goes from palette to map: it loads one of four
 * base palettes and copies selected palette fields into the map. resume goes the other way: it
 * reloads the base palette for the stored theme, then overwrites many palette fields with the
 * map's colors, so each key fans out to several display fields. applySetting and setCustomSetting
 * merge colors in and call resume, while set only changes the map.
 */
package lordeTor.multiWindows.GUI;

import java.awt.Color;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import lordeTor.QuotePalette;

public class ColorSetting {

    /**
     * Theme ids 0 to 3. Each switch below maps THEME_2 to THEME_4 to a palette code table and
     * treats any other value, THEME_1 included, as the default colors.
     */
    public final static int THEME_1 = 0;
    public final static int THEME_2 = 1;
    public final static int THEME_3 = 2;
    public final static int THEME_4 = 3;
    public static final String BG_COLOR1 = "BGColor1";
    public static final String BG_COLOR2 = "BGColor2";
    public static final String BG_COLOR4 = "BGColor4";
    public static final String FONT_COLOR1 = "FontColor1";
    public static final String FONT_COLOR2 = "FontColor2";
    public static final String BG_COLOR3 = "BGColor3";
    public static final String FONT_COLORSPECIAL = "FontColorSpecial";
    public static final String BG_COLORBID = "BGColorBid";
    public static final String BG_COLORASK = "BGColorAsk";
    public static final String FONT_COLORBID = "FontColorBid";
    public static final String FONT_COLORASK = "FontColorAsk";
    public static final String FONT_STOCK_TITLE = "ST_FontColor";
    public static final String BG_STOCK_TITLE = "ST_BGColorST";
    /**
     * A TreeMap keyed by name, so getKeySet iterates names in sorted order, and a null name passed
     * to get or set throws NullPointerException.
     */
    private TreeMap<String, Color> ColorSetting;
    private int themeId;
    /**
     * Built during class initialization. Its constructor calls setTheme, so the first use of
     * ColorSetting already applies a palette to QuotePalette as a side effect.
     */
    private static ColorSetting systemSetting = new ColorSetting();

    public static ColorSetting getSystemSetting() {
        return systemSetting;
    }

    public ColorSetting() {
        this.ColorSetting = new TreeMap<String, Color>();

        // Starting values for all thirteen keys. setTheme at the end of the constructor overwrites
        // each of these with the matching palette field.
        ColorSetting.put(BG_COLOR1, Color.white);
        ColorSetting.put(BG_COLOR2, Color.lightGray);
        ColorSetting.put(BG_COLOR3, Color.ORANGE);
        ColorSetting.put(BG_COLOR4, Color.CYAN);
        ColorSetting.put(BG_COLORBID, Color.CYAN);
        ColorSetting.put(BG_COLORASK, Color.CYAN);

        ColorSetting.put(FONT_COLOR1, Color.BLUE);
        ColorSetting.put(FONT_COLORSPECIAL, Color.BLUE);
        ColorSetting.put(FONT_COLOR2, Color.BLUE);
        ColorSetting.put(FONT_COLORBID, Color.BLUE);
        ColorSetting.put(FONT_COLORASK, Color.BLUE);
        ColorSetting.put(FONT_STOCK_TITLE, QuotePalette.paletteColor4);
        ColorSetting.put(BG_STOCK_TITLE, QuotePalette.paletteColor3);

        this.themeId = THEME_1;

        // The theme comes from QuotePalette's current palette id. A value other than 1, 2 or 3
        // ends up as THEME_1 in setTheme.
        themeId = QuotePalette.getPalette();

        setTheme(themeId);
    }

    /**
     * Copies the other setting's theme and merges its colors over these ones, keeping keys that
     * exist only here, then pushes the result into QuotePalette.
     */
    public void applySetting(ColorSetting colorSetting) {
        this.themeId = colorSetting.themeId;
        this.ColorSetting.putAll(colorSetting.ColorSetting);
        resume();
    }

    public int getThemeID() {
        return this.themeId;
    }

    /**
     * Order matters: the base palette is applied first so that every palette field gets a theme
     * value, and the map's colors are written over it afterwards. Reversing the two steps would
     * discard the custom colors.
     */
    public void resume() {
        switch (this.themeId) {
            case THEME_2:
                QuotePalette.applyPalette(QuotePalette.palette1Codes);
                break;
            case THEME_3:
                QuotePalette.applyPalette(QuotePalette.palette2Codes);
                break;
            case THEME_4:
                QuotePalette.applyPalette(QuotePalette.palette3Codes);
                break;
            default:
                QuotePalette.initDefaultColors();
                break;
        }
        // Each key feeds a group of fields. For example, BG_COLOR4 sets paletteColor10, 11, 19,
        // 20, 26, 30, 34, 52, 56, 60, 64 and 74, while BG_COLOR2 only sets paletteColor6. Palette
        // fields not assigned here keep their base theme value.
        QuotePalette.paletteColor5 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor6 = ColorSetting.get(BG_COLOR2);
        QuotePalette.paletteColor7 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor79 = ColorSetting.get(FONT_COLORSPECIAL);

        QuotePalette.paletteColor29 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor28 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor27 = ColorSetting.get(FONT_COLOR2);
        QuotePalette.paletteColor26 = ColorSetting.get(BG_COLOR4);

        QuotePalette.paletteColor38 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor41 = ColorSetting.get(FONT_COLOR1);

        QuotePalette.paletteColor32 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor33 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor31 = ColorSetting.get(FONT_COLOR2);
        QuotePalette.paletteColor30 = ColorSetting.get(BG_COLOR4);

        QuotePalette.paletteColor14 = ColorSetting.get(FONT_COLORBID);
        QuotePalette.paletteColor15 = ColorSetting.get(FONT_COLORASK);
        QuotePalette.paletteColor16 = ColorSetting.get(BG_COLOR3);

        QuotePalette.paletteColor10 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor12 = ColorSetting.get(FONT_COLOR2);

        QuotePalette.paletteColor11 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor13 = ColorSetting.get(FONT_COLOR2);

        QuotePalette.paletteColor20 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor22 = ColorSetting.get(FONT_COLOR2);

        QuotePalette.paletteColor19 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor21 = ColorSetting.get(FONT_COLOR2);

        QuotePalette.paletteColor24 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor23 = ColorSetting.get(FONT_COLOR1);

        QuotePalette.paletteColor81 = ColorSetting.get(BG_COLORBID);
        QuotePalette.paletteColor80 = ColorSetting.get(BG_COLORASK);
        QuotePalette.paletteColor25 = ColorSetting.get(BG_COLOR3);

        QuotePalette.paletteColor36 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor37 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor34 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor35 = ColorSetting.get(FONT_COLOR2);
        QuotePalette.paletteColor78 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor77 = ColorSetting.get(BG_COLOR1);

        QuotePalette.paletteColor78 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor77 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor78 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor77 = ColorSetting.get(BG_COLOR1);

        QuotePalette.paletteColor34 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor35 = ColorSetting.get(FONT_COLOR2);

        QuotePalette.paletteColor52 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor53 = ColorSetting.get(FONT_COLOR2);

        QuotePalette.paletteColor56 = ColorSetting.get(BG_COLOR4);

        QuotePalette.paletteColor57 = ColorSetting.get(FONT_COLOR2);

        QuotePalette.paletteColor60 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor61 = ColorSetting.get(FONT_COLOR2);
        QuotePalette.paletteColor64 = ColorSetting.get(BG_COLOR4);
        QuotePalette.paletteColor65 = ColorSetting.get(FONT_COLOR2);
        QuotePalette.paletteColor54 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor66 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor58 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor62 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor55 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor59 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor63 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor67 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteBackground = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor51 = ColorSetting.get(FONT_COLOR1);
        QuotePalette.paletteColor68 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor72 = ColorSetting.get(BG_COLOR1);
        QuotePalette.paletteColor75 = ColorSetting.get(FONT_COLOR2);
        QuotePalette.paletteColor74 = ColorSetting.get(BG_COLOR4);
        // The stock title pair is written back to the same two fields setTheme reads it from, so a
        // setTheme followed by resume on the same theme leaves them unchanged.
        QuotePalette.paletteColor4 = ColorSetting.get(FONT_STOCK_TITLE);
        QuotePalette.paletteColor3 = ColorSetting.get(BG_STOCK_TITLE);
    }

    /**
     * Stores the theme id and reads the freshly applied palette into the map, overwriting all
     * thirteen keys and any custom colors held before. Beyond applying the base palette, it writes
     * nothing to QuotePalette.
     */
    public void setTheme(int theme) {
        switch (theme) {
            case THEME_2:
                themeId = THEME_2;
                QuotePalette.applyPalette(QuotePalette.palette1Codes);
                break;
            case THEME_3:
                themeId = THEME_3;
                QuotePalette.applyPalette(QuotePalette.palette2Codes);
                break;
            case THEME_4:
                themeId = THEME_4;
                QuotePalette.applyPalette(QuotePalette.palette3Codes);
                break;
            default:
                themeId = THEME_1;
                QuotePalette.initDefaultColors();
                break;
        }

        ColorSetting.put(BG_COLOR1, QuotePalette.paletteColor5);
        ColorSetting.put(BG_COLOR2, QuotePalette.paletteColor6);

        ColorSetting.put(BG_COLOR3, QuotePalette.paletteColor16);
        ColorSetting.put(BG_COLOR4, QuotePalette.paletteColor10);
        ColorSetting.put(BG_COLORBID, QuotePalette.paletteColor81);
        ColorSetting.put(BG_COLORASK, QuotePalette.paletteColor80);

        ColorSetting.put(FONT_COLOR1, QuotePalette.paletteColor7);
        ColorSetting.put(FONT_COLORSPECIAL, QuotePalette.paletteColor79);
        // FONT_COLOR2 is read from paletteColor27, one of the fields resume writes it back to.
        ColorSetting.put(FONT_COLOR2, QuotePalette.paletteColor27);
        ColorSetting.put(FONT_COLORBID, QuotePalette.paletteColor14);
        ColorSetting.put(FONT_COLORASK, QuotePalette.paletteColor15);

        ColorSetting.put(FONT_STOCK_TITLE, QuotePalette.paletteColor4);
        ColorSetting.put(BG_STOCK_TITLE, QuotePalette.paletteColor3);
    }

    /**
     * Read-only view of the live map: later changes made through set or setTheme show through it,
     * but callers cannot modify it.
     */
    public Map<String, Color> getCustomSetting() {
        return Collections.unmodifiableMap(ColorSetting);
    }

    /**
     * Merges the given colors over the current ones, keeping the theme id, and pushes them into
     * QuotePalette. Keys other than the constants are stored but never read by resume.
     */
    public void setCustomSetting(Map<String, Color> setting) {
        this.ColorSetting.putAll(setting);
        resume();
    }

    /**
     * Returns the map's own key set rather than a copy, so removing a name through it removes that
     * color from this setting.
     */
    public Set<String> getKeySet() {
        return this.ColorSetting.keySet();
    }

    public Color get(String name) {
        return this.ColorSetting.get(name);
    }

    /**
     * Changes only the map. QuotePalette sees the new color after the next resume, applySetting or
     * setCustomSetting.
     */
    public void set(String name, Color color) {
        this.ColorSetting.put(name, color);
    }
}
