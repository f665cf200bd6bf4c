/*
 * Receives quantity and price updates; one overload adds a third value.
 */
package zennevio.bss.strade.panel;

public interface QuantityPriceListener {
	void onUpdate(double q, double p);

	void onUpdate(double q, double p, double c);
}
