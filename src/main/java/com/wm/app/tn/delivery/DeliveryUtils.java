package com.wm.app.tn.delivery;

import com.wm.app.tn.db.Datastore;
import com.wm.app.tn.db.SQLStatements;
import com.wm.app.tn.db.SQLWrappers;
import com.wm.app.tn.err.SystemLog2;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Delivery settings that the task manager reads when it starts.
 */
public final class DeliveryUtils {

	private static long minTtw = -1;

	private DeliveryUtils() {
	}

	/**
	 * Reads the smallest wait between retries that a task is given: the least DeliveryRetryWait
	 * of the partner profiles ("pro.select.all.summaries"), -1 when none sets one.
	 */
	public static void init() {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		long min = -1;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "pro.select.all.summaries");
			rs = stmt.executeQuery();
			while (rs.next()) {
				long wait = rs.getLong("DeliveryRetryWait");
				if (!rs.wasNull() && (min == -1 || wait < min))
					min = wait;
			}
		} catch (SQLException e) {
			conn = Datastore.handleSQLException(conn, e);
			SystemLog2.logError(e);
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
		minTtw = min;
	}

	/** The smallest wait a task is given, in milliseconds, or -1 when none is set. */
	public static long getMinTtw() {
		return minTtw;
	}
}
