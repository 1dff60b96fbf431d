/*
 * Sets the driver and URL as system properties at class load; reset loads that driver, drops all
 * objects and replays schema.sql, and exec runs one parameterized update, each on a new
 * connection, with exec relying on reset having already loaded the driver.
 */
package testsupport;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Scanner;

/**
 * Points the code at the Oracle stand-in and gives each test a fresh schema.
 */
public final class TestDb {

	static {
		System.setProperty("tn.db.driver", "standin.oracle.OracleStandInDriver");
		System.setProperty("tn.db.url", "jdbc:standin-oracle:tntest");
		System.setProperty("net.sf.ehcache.skipUpdateCheck", "true");
	}

	private TestDb() {
	}

	/** Drops everything and runs schema.sql again. */
	public static void reset() throws Exception {
		Class.forName(System.getProperty("tn.db.driver"));
		try (Connection conn = DriverManager.getConnection(System.getProperty("tn.db.url"));
				Statement stmt = conn.createStatement()) {
			stmt.execute("DROP ALL OBJECTS");
			InputStream in = TestDb.class.getResourceAsStream("/schema.sql");
			// The \\A delimiter reads the whole file at once, and pieces split on ';' that hold
			// only -- comment lines or blanks, such as the tail after the last ';', are skipped.
			for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";"))
				if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty())
					stmt.execute(sql);
		}
	}

	/** Runs one statement of test data. */
	public static void exec(String sql, Object... values) throws Exception {
		try (Connection conn = DriverManager.getConnection(System.getProperty("tn.db.url"));
				java.sql.PreparedStatement stmt = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				stmt.setObject(i + 1, values[i]);
			stmt.executeUpdate();
		}
	}
}
