/*
 * Looks up attribute definitions by reading every row of BizDocAttributeDef on each call, with no
 * caching. The Deleted flag is tested in Java rather than in the query, and getByName scans that
 * result for the first name that matches.
 */
package com.wm.app.tn.db;

import com.wm.app.tn.doc.BizDocAttribute;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads document attribute definitions from BizDocAttributeDef.
 */
public final class BizDocAttributeStore {

	private BizDocAttributeStore() {
	}

	/** The definition named name, or null; a deleted one only when includeDeleted. */
	public static BizDocAttribute getByName(String name, boolean includeDeleted) throws SQLException {
		// When several definitions share a name, the first row returned wins.
		for (BizDocAttribute a : selectAll(includeDeleted))
			if (a.getName().equals(name))
				return a;
		return null;
	}

	/** All definitions ("bda.select.all"); deleted ones only when includeDeleted. */
	static List<BizDocAttribute> selectAll(boolean includeDeleted) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "bda.select.all");
			rs = stmt.executeQuery();
			List<BizDocAttribute> list = new ArrayList<BizDocAttribute>();
			while (rs.next())
				if (includeDeleted || rs.getInt("Deleted") == 0)
					list.add(new BizDocAttribute(rs.getString("AttributeID"), rs.getString("AttributeName"),
							rs.getString("AttributeType")));
			return list;
		} catch (SQLException e) {
			// The original exception is rethrown after logging; the connection kept here, or null
			// once closed, is released in finally.
			conn = Datastore.handleSQLException(conn, e);
			throw e;
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}
}
