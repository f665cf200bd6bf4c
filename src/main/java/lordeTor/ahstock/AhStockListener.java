package lordeTor.ahstock;

/**
 * Requests made by the A/H panel: the list push, its stop, and opening a stock.
 */
public interface AhStockListener {
    void requestAHList();

    void stopAHUpdates();

    /**
     * The code is the text of model column 1 or 4 of the double-clicked row.
     */
    void openStock(String code);
}
