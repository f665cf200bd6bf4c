/*
 * Checks that MelrenexConverter.convertNewOrder fills a transaction from an order and from the
 * series_item row stored under the order's code. Each test first deletes rows whose ins_id starts
 * with TEST, inserts its own, converts, compares string forms and deletes again. Without a
 * database, connect skips the test, but fails it when the CI variable is "true".
 */
package melrenex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import melrenex.object.order.MelrenexNewOrder;
import melrenex.object.order.VALIDITY;
import melrenex.object.series;
import melrenex.object.tx.hv_order_trans;

/**
 * convertNewOrder against MariaDB: database omex with the table of src/main/resources/melrenex/series_item.sql
 * and user omex/omex (README; .ci/run makes them, the pom points the test at them). Required under CI;
 * elsewhere skipped when no database answers.
 */
class MelrenexConverterTest {

	@Test
	void newOrderGetsItsSeriesFromTheDatabase() throws Exception {
		try (Connection c = connect()) {
			// Clears leftovers first, since a failed earlier run skips the closing delete.
			c.createStatement().executeUpdate("DELETE FROM series_item WHERE ins_id LIKE 'TEST%'");
			PreparedStatement ps = c.prepareStatement("INSERT INTO series_item VALUES (?, ?, ?, ?, ?, ?)");
			insert(ps, "TEST1", 12, 3, 7, 1001, 4330);
			insert(ps, "TEST2", 12, 4, 8, 2002, 4695);

			// The inserted numbers come back in order, with 0 put in fourth and last place:
			// TEST1's 12,3,7,1001,4330 gives "12,3,7,0,1001,4330,0".
			assertSeries("TEST1", "12,3,7,0,1001,4330,0");
			assertSeries("TEST2", "12,4,8,0,2002,4695,0");
			c.createStatement().executeUpdate("DELETE FROM series_item WHERE ins_id LIKE 'TEST%'");
		}
	}

	@Test
	void newOrderCarriesItsSideQuantityPriceAndValidity() throws Exception {
		try (Connection c = connect()) {
			c.createStatement().executeUpdate("DELETE FROM series_item WHERE ins_id LIKE 'TEST%'");
			insert(c.prepareStatement("INSERT INTO series_item VALUES (?, ?, ?, ?, ?, ?)"), "TEST3", 12, 3, 7, 1001, 4330);
			MelrenexNewOrder order = new MelrenexNewOrder();
			order.code = "TEST3";
			order.bid_or_ask = 'A';
			order.quantity = 5;
			order.price = 21000;
			order.validity = VALIDITY.DAY;
			order.cltInfo = "C1";
			hv_order_trans tx = MelrenexConverter.convertNewOrder(order);
			// Price 21000 and quantity 5 lead the string, and cltInfo C1 is its fifth field.
			assertEquals("21000,5,1,1,C1,ExampleCo,1,2,0,1,0,0,null", String.valueOf(tx.orderv));
			c.createStatement().executeUpdate("DELETE FROM series_item WHERE ins_id LIKE 'TEST%'");
		}
	}

	private static Connection connect() {
		String url = System.getProperty("melrenex.db.url");
		try {
			return DriverManager.getConnection(url, System.getProperty("melrenex.db.user"), System.getProperty("melrenex.db.password"));
		} catch (SQLException e) {
			if ("true".equals(System.getenv("CI")))
				throw new AssertionError("no MariaDB at " + url + " (.ci/run starts it)", e);
			// Assumptions.abort throws, so the return below it is only there to satisfy the
			// compiler.
			Assumptions.abort("no MariaDB at " + url + " (see README, melrenex): " + e);
			return null;
		}
	}

	private static void assertSeries(String code, String expected) {
		MelrenexNewOrder order = new MelrenexNewOrder();
		order.code = code;
		order.bid_or_ask = 'B';
		order.quantity = 1;
		series s = MelrenexConverter.convertNewOrder(order).sis;
		assertEquals(expected, s.toString(), code);
	}

	/**
	 * insId binds parameter 1 and the ints bind 2 onward, so five ints fill the six-placeholder
	 * insert.
	 */
	private static void insert(PreparedStatement ps, String insId, int... values) throws SQLException {
		ps.setString(1, insId);
		for (int i = 0; i < values.length; i++)
			ps.setInt(i + 2, values[i]);
		ps.executeUpdate();
	}
}
