package lordeTor.ahstock;

/**
 * Gives the up/down direction of a model row: 1 up, -1 down, 0 neutral.
 */
public interface RefDirectionSource {
    /**
     * Takes a model row index; callers convert from the view row.
     */
    int getDirection(int modelRow);
}
