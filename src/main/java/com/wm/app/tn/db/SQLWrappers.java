package com.wm.app.tn.db;

import com.wm.app.tn.util.IDataCodingUtil;
import com.wm.data.IData;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * Binds, reads and closes JDBC values the way the datastore stores them. The close and rollback
 * helpers take null and swallow failures.
 */
public final class SQLWrappers {

	private SQLWrappers() {
	}

	public static void setString(PreparedStatement stmt, int index, String value) throws SQLException {
		if (value == null)
			stmt.setNull(index, Types.VARCHAR);
		else
			stmt.setString(index, value);
	}

	public static void setInteger(PreparedStatement stmt, int index, Integer value) throws SQLException {
		if (value == null)
			stmt.setNull(index, Types.INTEGER);
		else
			stmt.setInt(index, value);
	}

	/** Binds an id; ids are kept as variable-length strings. */
	public static void setCharString(PreparedStatement stmt, int index, String value) throws SQLException {
		setString(stmt, index, value);
	}

	/** Binds value cut to the length of column ("Table.Column"). */
	public static void setChoppedString(PreparedStatement stmt, int index, String value, String column)
			throws SQLException {
		setString(stmt, index, SQLLimits.chop(column, value));
	}

	/** Binds an IData in its stored encoding; null gives SQL NULL. */
	public static void setBytes(PreparedStatement stmt, int index, IData value) throws SQLException {
		try {
			setBytes(stmt, index, value == null ? null : IDataCodingUtil.binEncode(value));
		} catch (IOException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	public static void setBytes(PreparedStatement stmt, int index, byte[] value) throws SQLException {
		if (value == null)
			stmt.setNull(index, Types.BLOB);
		else
			stmt.setBytes(index, value);
	}

	/** Binds a flag as the number 1 or 0. */
	public static void setBoolean(PreparedStatement stmt, int index, boolean value) throws SQLException {
		stmt.setInt(index, value ? 1 : 0);
	}

	public static Timestamp getTimestamp(ResultSet rs, int index) throws SQLException {
		return rs.getTimestamp(index);
	}

	public static void close(ResultSet rs) {
		try {
			if (rs != null)
				rs.close();
		} catch (SQLException ignored) {
		}
	}

	public static void close(Statement stmt) {
		try {
			if (stmt != null)
				stmt.close();
		} catch (SQLException ignored) {
		}
	}

	public static void close(Connection conn) {
		try {
			if (conn != null)
				conn.close();
		} catch (SQLException ignored) {
		}
	}

	public static void rollback(Connection conn) {
		try {
			if (conn != null && !conn.getAutoCommit())
				conn.rollback();
		} catch (SQLException ignored) {
		}
	}
}
