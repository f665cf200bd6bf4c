package melrenex.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;

import melrenex.object.order.MelrenexNewOrder;
import melrenex.object.series;

/**
 * convertNewOrder against MariaDB: database omex with the table of src/main/resources/melrenex/series_item.sql
 * and user omex/omex (README; .ci/run makes them, the pom points the test at them). Required under CI;
 * elsewhere skipped when no database answers.
 */
class MelrenexConverterTest {

	@Test
	void newOrderGetsItsSeriesFromTheDatabase() throws Exception {
		// The three settings come from the pom's system properties. The connection attempt below
		// only decides whether the test runs, fails or is skipped.
		String url = System.getProperty("melrenex.db.url");
		String user = System.getProperty("melrenex.db.user");
		String password = System.getProperty("melrenex.db.password");
		Connection c;
		try {
			c = DriverManager.getConnection(url, user, password);
		} catch (SQLException e) {
			// Under CI a missing database fails the test instead of skipping it, so CI never
			// passes without having checked the converter.
			if ("true".equals(System.getenv("CI")))
				throw new AssertionError("no MariaDB at " + url + " (.ci/run starts it)", e);
			Assumptions.abort("no MariaDB at " + url + " (see README, melrenex): " + e);
			// Assumptions.abort always throws, but the compiler cannot tell, so without this
			// return c would not be definitely assigned at the try below.
			return;
		}
		try (c) {
			// Removes TEST rows left by a run that stopped before the closing delete, so the only
			// TEST rows are the two inserted here.
			c.createStatement().executeUpdate("DELETE FROM series_item WHERE ins_id LIKE 'TEST%'");
			PreparedStatement ps = c.prepareStatement("INSERT INTO series_item VALUES (?, ?, ?, ?, ?, ?)");
			insert(ps, "TEST1", 12, 3, 7, 1001, 4330);
			insert(ps, "TEST2", 12, 4, 8, 2002, 4695);

			// The row's last five ints appear in order, with a 0 after the third and a 0 at the
			// end: 12,3,7,1001,4330 gives "12,3,7,0,1001,4330,0".
			assertSeries("TEST1", "12,3,7,0,1001,4330,0");
			assertSeries("TEST2", "12,4,8,0,2002,4695,0");
			c.createStatement().executeUpdate("DELETE FROM series_item WHERE ins_id LIKE 'TEST%'");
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

	private static void insert(PreparedStatement ps, String insId, int... values) throws SQLException {
		ps.setString(1, insId);
		// JDBC parameters count from 1 and parameter 1 is insId, so values[0] goes to parameter 2.
		for (int i = 0; i < values.length; i++)
			ps.setInt(i + 2, values[i]);
		ps.executeUpdate();
	}
}
