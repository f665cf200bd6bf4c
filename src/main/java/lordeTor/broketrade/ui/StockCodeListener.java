/*
 * Callbacks for a picked stock code, given as text, and for chosen broker codes.
 */
package lordeTor.broketrade.ui;

public interface StockCodeListener {
    public void onStockCode(String stockCode);
    public void onBrokersSelected(Short... brokers);
}
