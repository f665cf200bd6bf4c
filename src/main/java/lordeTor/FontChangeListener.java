package lordeTor;

/**
 * Callbacks around a font change: onStart before it and onStop after it.
 */
public interface FontChangeListener {

    public void onStart();

    public void onStop();
}
