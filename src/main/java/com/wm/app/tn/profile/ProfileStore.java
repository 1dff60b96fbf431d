/*
 * Looks up a partner's corporation name through a named prepared statement and wraps it as a
 * summary or a full profile. Both lookups share one helper, which binds the id and reads
 * CorporationName.
 */
package com.wm.app.tn.profile;

import com.wm.app.tn.db.Datastore;
import com.wm.app.tn.db.SQLStatements;
import com.wm.app.tn.db.SQLWrappers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads partner profiles from Partner.
 */
public final class ProfileStore {

	private ProfileStore() {
	}

	/** The summary of partner id ("pro.select.summary"), or null when unknown. */
	public static ProfileSummary getProfileSummary(String id) throws SQLException {
		String name = selectCorporationName("pro.select.summary", id);
		return name == null ? null : new ProfileSummary(name);
	}

	/** The profile of partner id ("pro.select.corp"), or null when unknown. */
	public static Profile getProfile(String id) throws SQLException {
		String name = selectCorporationName("pro.select.corp", id);
		return name == null ? null : new Profile(new Corporation(name));
	}

	private static String selectCorporationName(String key, String id) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, key);
			SQLWrappers.setCharString(stmt, 1, id);
			rs = stmt.executeQuery();
			// Only the first row is read. When there are no rows the result is null, and the
			// callers pass that on as a null result.
			return rs.next() ? rs.getString("CorporationName") : null;
		} catch (SQLException e) {
			// Keeps the connection the handler returns so that the finally block releases that
			// one. The original exception is still thrown to the caller.
			conn = Datastore.handleSQLException(conn, e);
			throw e;
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}
}
