package com.wm.app.tn.db;

import com.wm.app.tn.err.SystemLog2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Hands out database connections. The settings are system properties: tn.db.url, tn.db.user,
 * tn.db.password, and tn.db.driver, the JDBC driver class to load first when set.
 */
public final class Datastore {

	/**
	 * The kind of database, from its product name: 1 Oracle, 2 SQL Server, 4 DB2, 0 any other
	 * or none reached. Set when the class loads, before any caller can read it.
	 */
	public static int DBTYPE = 0;

	static {
		Connection conn = null;
		try {
			conn = getConnection();
			String name = conn.getMetaData().getDatabaseProductName().toUpperCase();
			if (name.indexOf("ORACLE") >= 0)
				DBTYPE = 1;
			else if (name.indexOf("MICROSOFT SQL SERVER") >= 0)
				DBTYPE = 2;
			else if (name.indexOf("DB2") >= 0)
				DBTYPE = 4;
		} catch (SQLException e) {
			SystemLog2.logError(e);
		} finally {
			releaseConnection(conn);
		}
	}

	private Datastore() {
	}

	public static Connection getConnection() throws SQLException {
		String driver = System.getProperty("tn.db.driver");
		if (driver != null) {
			try {
				Class.forName(driver);
			} catch (ClassNotFoundException e) {
				throw new SQLException(SystemLog2.serverFormat(0, 3001, driver), e);
			}
		}
		String url = System.getProperty("tn.db.url");
		if (url == null)
			throw new SQLException(SystemLog2.serverFormat(0, 3002));
		return DriverManager.getConnection(url, System.getProperty("tn.db.user"), System.getProperty("tn.db.password"));
	}

	/** Closes the connection; null is ignored. */
	public static void releaseConnection(Connection conn) {
		SQLWrappers.close(conn);
	}

	/**
	 * Logs the failure and returns the connection the caller goes on with: the same one while it
	 * is open, null once it has been closed.
	 */
	public static Connection handleSQLException(Connection conn, SQLException e) {
		SystemLog2.logError(0, 3003, e.getSQLState(), SystemLog2.getMessage(e));
		try {
			if (conn != null && conn.isClosed())
				return null;
		} catch (SQLException ignored) {
			return null;
		}
		return conn;
	}
}
