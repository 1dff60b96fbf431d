/*
 * Finds one document type by reading every row of BizDocTypeDef on a fresh connection and
 * comparing ids in Java.
 */
package com.wm.app.tn.db;

import com.wm.app.tn.doc.BizDocType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads document type definitions from BizDocTypeDef.
 */
public final class BizDocTypeStore {

	private BizDocTypeStore() {
	}

	/** The type typeId ("bdt.select.all"), or null; a deleted one only when includeDeleted. */
	public static BizDocType get(String typeId, boolean includeDeleted) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "bdt.select.all");
			rs = stmt.executeQuery();
			// A deleted row with the wanted id is skipped unless includeDeleted is set, and the
			// scan goes on, so a later row with that id can still match.
			while (rs.next())
				if (rs.getString("TypeID").equals(typeId) && (includeDeleted || rs.getInt("Deleted") == 0))
					return new BizDocType(typeId, rs.getString("TypeName"));
			return null;
		} catch (SQLException e) {
			conn = Datastore.handleSQLException(conn, e);
			throw e;
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}
}
