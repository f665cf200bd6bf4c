package lordeTor;

/**
 * Told by FontSelector after the user picked a new font: the Chinese font or the English one.
 */
public interface FontChangeListener {

    public void onChineseFontChanged();

    public void onEnglishFontChanged();
}
