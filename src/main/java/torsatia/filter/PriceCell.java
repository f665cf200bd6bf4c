package torsatia.filter;

import omni.obj.client.So;

/**
 * One order book level of a series as shown in a table cell.
 */
public class PriceCell {
	public int premium;
	public long demand;
	public int price;
	public String code;

	/**
	 * The level's values are copied once here; later changes to so are not seen.
	 */
	public PriceCell(So so, String code) {
		this.premium = so.premium;
		this.demand = so.demand;
		this.price = so.premium;
		this.code = code;
	}
}
