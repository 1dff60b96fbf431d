package com.wm.app.tn.db;

import com.wm.app.tn.doc.BizDocAttribute;
import com.wm.app.tn.doc.BizDocEnvelope;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads stored documents from BizDoc, with their attributes.
 */
public final class BizDocStore {

	private BizDocStore() {
	}

	/**
	 * The envelope of document docId ("bd.select") with its attributes ("bdda.select",
	 * "bdaa.select"), or null when there is none. Content is not kept in this part, so
	 * withContent changes nothing.
	 */
	public static BizDocEnvelope getDocument(String docId, boolean withContent) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "bd.select");
			SQLWrappers.setCharString(stmt, 1, docId);
			rs = stmt.executeQuery();
			if (!rs.next())
				return null;
			String typeId = rs.getString("DocTypeID");
			return new BizDocEnvelope(docId, BizDocTypeStore.get(typeId, true), rs.getString("NativeID"),
					rs.getString("SenderID"), rs.getString("ReceiverID"), rs.getString("GroupID"),
					rs.getString("ConversationID"), rs.getString("RoutingStatus"), rs.getString("UserStatus"),
					rs.getString("OrigSenderID"), rs.getString("OrigReceiverID"), rs.getTimestamp("LastModified"),
					rs.getInt("RepeatNum"), selectAttributes(conn, docId));
		} catch (SQLException e) {
			conn = Datastore.handleSQLException(conn, e);
			throw e;
		} finally {
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}

	/**
	 * The document's attribute values by attribute name, lists in sequence order; values of
	 * deleted definitions are left out, as the event builders look definitions up without them.
	 */
	private static Map<String, Object> selectAttributes(Connection conn, String docId) throws SQLException {
		Map<String, BizDocAttribute> defs = new HashMap<String, BizDocAttribute>();
		for (BizDocAttribute a : BizDocAttributeStore.selectAll(false))
			defs.put(a.getId(), a);
		Map<String, Object> values = new LinkedHashMap<String, Object>();
		Map<BizDocAttribute, List<Object>> lists = new LinkedHashMap<BizDocAttribute, List<Object>>();
		for (String key : new String[] {"bdda.select", "bdaa.select"}) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				stmt = SQLStatements.prepareStatement(conn, key);
				SQLWrappers.setCharString(stmt, 1, docId);
				rs = stmt.executeQuery();
				while (rs.next()) {
					BizDocAttribute def = defs.get(rs.getString("AttributeID"));
					if (def == null)
						continue;
					Object value = valueOf(def, rs);
					if (key.equals("bdda.select")) {
						values.put(def.getName(), value);
					} else {
						if (!lists.containsKey(def))
							lists.put(def, new ArrayList<Object>());
						lists.get(def).add(value);
					}
				}
			} finally {
				SQLWrappers.close(rs);
				SQLStatements.releaseStatement(stmt);
			}
		}
		for (Map.Entry<BizDocAttribute, List<Object>> e : lists.entrySet()) {
			BizDocAttribute def = e.getKey();
			Object[] array = def.isNumberList() ? new Double[0] : def.isDateList() ? new Timestamp[0] : new String[0];
			values.put(def.getName(), e.getValue().toArray(array));
		}
		return values;
	}

	/** The row's value in the column that the attribute's type uses. */
	private static Object valueOf(BizDocAttribute def, ResultSet rs) throws SQLException {
		if (def.isNumeric() || def.isNumberList()) {
			double d = rs.getDouble("NumberValue");
			return rs.wasNull() ? null : Double.valueOf(d);
		}
		if (def.isDate() || def.isDateList())
			return rs.getTimestamp("DateValue");
		return rs.getString("StringValue");
	}
}
