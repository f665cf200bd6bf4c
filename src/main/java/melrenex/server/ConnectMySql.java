/*
 * Holds one JDBC connection and one shared Statement for MySQL. The constructor adds
 * autoReconnect=true to the URL and connects at once. query and updateDB run raw SQL on the shared
 * statement, and getData reads five series columns for an instrument id through a prepared
 * statement. Errors are printed and turned into null or false instead of thrown, so callers must
 * check what they get back.
 */
package melrenex.server;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ConnectMySql {
	// URL, user and password come from the settings melrenex.db.url, melrenex.db.user and
	// melrenex.db.password (system properties).
	private Connection conn;
	private Statement stmt;
	private String sUrl = System.getProperty("melrenex.db.url", "jdbc:mysql://203.0.113.10/omex");

	static {
		try {
			// Loading the driver class lets DriverManager find it; if loading fails the error is
			// only printed, and connect then fails as well.
			Class.forName("org.gjt.mm.mysql.Driver");
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	public ConnectMySql() {
		sUrl = sUrl + "?autoReconnect=true";
		connect();
	}

	public void connect() {
		try {
			// If this throws, conn and stmt keep their earlier values, which are null on the first
			// attempt.
			conn = DriverManager.getConnection(sUrl, System.getProperty("melrenex.db.user", "db_user"), System.getProperty("melrenex.db.password", "db_password"));
			stmt = conn.createStatement();
		} catch (SQLException e) {
			System.out.println("connectMySql (connect) : " + e);
		}

	}

	public void disconnect() {
		try {
			stmt.close();
			conn.close();
		} catch (SQLException e) {
			System.out.println("connectMySql (disconnect) : " + e);
		}
	}

	public ResultSet query(String sql) {
		try {
			// Every call reuses the one Statement, so under JDBC rules any ResultSet returned by
			// an earlier call is closed; read each result fully before the next query.
			ResultSet rs = stmt.executeQuery(sql);
			return rs;
		} catch (SQLException e) {
			System.out.println("ConnectMySql (query) : " + e);
			return null;
		}
	}

	/**
	 * Returns true when the statement affected no rows, false otherwise or on error.
	 * 
	 * @param sql the update statement
	 * @return true if no rows were affected
	 */
	public boolean updateDB(String sql) {
		try {
			// An UPDATE that matches 3 rows returns 3 here, so the method returns false.
			if (stmt.executeUpdate(sql) == 0){
				return true;
			}
				
		} catch (SQLException e) {
			System.out.println("ConnectMySql (updateDB) : " + e);
		}

		return false;
	}

	public String[] getData(String insId) {
		String[] info = new String[5];
		try {
			PreparedStatement ps = conn.prepareStatement("select * from series_item where ins_id = ?");
			ps.setString(1, insId);
			ResultSet rs = ps.executeQuery();
			// When several rows match, the last row's values win; when none match, all five
			// entries stay null and the array is still returned.
			while (rs.next()) {
				info[0] = rs.getString("series_country");
				info[1] = rs.getString("series_market");
				info[2] = rs.getString("series_instrument_group");
				info[3] = rs.getString("series_commodity");
				info[4] = rs.getString("series_expiration_date");
			}
			rs.close();
			ps.close();
		} catch (SQLException e) {
			System.out.println("ConnectMySql (isContainsData) : " + e);
			return null;
		}

		return info;

	}

}
