/*
 * Converts an incoming new order into the transaction form. Single-letter side and position codes,
 * plus the validity and order-type values, become numeric codes in an order_var. The instrument
 * code is turned into series fields through a database lookup. The first use of the class opens
 * the database connection.
 */
package melrenex.server;

import melrenex.object.order.ORDER_TYPE;
import melrenex.object.order.MelrenexNewOrder;
import melrenex.object.order.VALIDITY;
import melrenex.object.order_var;
import melrenex.object.series;
import melrenex.object.tx.hv_order_trans;

/**
 * Maps an MelrenexNewOrder onto an hv_order_trans using series data read through one MySQL connection
 * opened when the class loads.
 */
public class MelrenexConverter {
	private static ConnectMySql mysql;
	static {
		mysql = new ConnectMySql();
	}

	public static hv_order_trans convertNewOrder(MelrenexNewOrder order) {
		if (order == null)
			return null;
		hv_order_trans tx = new hv_order_trans();
		order_var ord = new order_var();
		// 'B' gives 1, 'A' gives 2, and any other character gives 0.
		if (order.bid_or_ask == 'B')
			ord.bid_or_ask = 1;
		else if (order.bid_or_ask == 'A')
			ord.bid_or_ask = 2;
		else
			ord.bid_or_ask = 0;
		ord.block = order.block;
		ord.customer_info = "ExampleCo";
		ord.ex_client = order.cltInfo;
		ord.ext_t_state = 0;
		ord.mp_quantity = order.quantity;
		// 'O' gives 1, 'C' gives 2, and anything else gives 0.
		if (order.position == 'O')
			ord.open_close_req = 1;
		else if (order.position == 'C')
			ord.open_close_req = 2;
		else
			ord.open_close_req = 0;
		ord.premium = order.price;
		// The raw validity is copied first and then replaced for the three known values; any other
		// validity keeps the copied value.
		ord.time_validity = order.validity;
		if (order.validity == VALIDITY.FOK) // FOK
		{
			ord.time_validity = 0;
			// Fill-or-kill orders also have their block cleared.
			ord.block = 0;
		} else if (order.validity == VALIDITY.DAY) // DAY
			ord.time_validity = 1;
		else if (order.validity == VALIDITY.UNLIMITED)
			ord.time_validity = 2;
		// Inactive orders get type 3 and all other orders get type 1; an auction order with price
		// 105 goes out with premium 0.
		if (order.orderType == ORDER_TYPE.INACTIVE) {
			ord.order_type = 3;
		} else {
			ord.order_type = 1;
			if (order.orderType == ORDER_TYPE.AUCTION)
				ord.premium = 0;
		}
		// The transaction carries the order part filled in above and the series.
		tx.orderv = ord;
		tx.sis = getSeries(order.code);

		return tx;
	}

	private static series getSeries(String insId) {
		// country, market, instrument group : 1 byte each
		// commodity, expiration date : 2 bytes each
		String[] info = mysql.getData(insId);
		series ser = new series();
		// toByte keeps only the low 8 bits, so "300" becomes 44.
		ser.country = toByte(info[0]);
		ser.market = toByte(info[1]);
		ser.instrument_group = toByte(info[2]);
		// toShort yields 0 for text it cannot parse, including null.
		ser.commodity = toShort(info[3]);
		ser.expiration_date = toShort(info[4]);
		
		System.out.println("country : " + ser.country);
		System.out.println("market : " + ser.market);
		System.out.println("instrument_group : " + ser.instrument_group);
		System.out.println("commodity : " + ser.commodity);
		System.out.println("expiration_date : " + ser.expiration_date);

		return ser;
	}

	/**
	 * Unlike toShort, a null or non-numeric string here throws NumberFormatException out of
	 * convertNewOrder.
	 */
	private static byte toByte(final String str) {
		Integer i = new Integer(str);
		return i.byteValue();
	}

	private static short toShort(String str) {
		try {
			return Short.parseShort(str);
		} catch (NumberFormatException e) {
			System.out.println(e);
		}
		return 0;
	}

}
