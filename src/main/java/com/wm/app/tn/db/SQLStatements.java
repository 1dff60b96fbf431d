package com.wm.app.tn.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prepares the statements of the SQL catalog (DBOpsHashMap) by key. A statement may carry
 * constants written <%NAME%>, put in place before preparing, and tags written <#NAME#> after a
 * bind marker, which name the value of that bind and are removed before preparing.
 */
public final class SQLStatements {

	private static final Pattern TAG = Pattern.compile("<#(.*?)#>");
	private static final Pattern CONSTANT = Pattern.compile("<%(.*?)%>");
	private static final Pattern INDEXED = Pattern.compile("(.*)\\[(\\d+)\\]");

	private SQLStatements() {
	}

	public static String getSql(String key) {
		return DBOpsHashMap.get(key);
	}

	public static PreparedStatement prepareStatement(Connection conn, String key) throws SQLException {
		return prepareStatement(conn, key, null);
	}

	/**
	 * Prepares the statement under key, with each <%NAME%> replaced by constants.get(NAME).
	 */
	public static PreparedStatement prepareStatement(Connection conn, String key, Map<String, String> constants)
			throws SQLException {
		String sql = getSql(key);
		if (sql == null)
			throw new SQLException("No SQL statement for key " + key);
		if (constants != null) {
			Matcher m = CONSTANT.matcher(sql);
			StringBuffer sb = new StringBuffer();
			while (m.find()) {
				String value = constants.get(m.group(1));
				m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value));
			}
			sql = m.appendTail(sb).toString();
		}
		return conn.prepareStatement(TAG.matcher(sql).replaceAll(""));
	}

	public static void releaseStatement(PreparedStatement stmt) {
		SQLWrappers.close(stmt);
	}

	/**
	 * Maps each bind index of sql to its value: every ? is the next bind, and the <#NAME#> tag
	 * right after it (or after "?)") names its key in values. NAME[i] takes element i of a list.
	 * A bind without a tag, or whose key has no value, is left out.
	 */
	public static Map<Integer, Object> getPreparedStatementBindings(String sql, Map<String, Object> values) {
		Map<Integer, Object> bindings = new HashMap<Integer, Object>();
		int index = 0;
		for (int i = 0; i < sql.length(); i++) {
			if (sql.charAt(i) != '?')
				continue;
			index++;
			int at = i + 1;
			if (sql.startsWith(")", at))
				at++;
			if (!sql.startsWith("<#", at))
				continue;
			int end = sql.indexOf("#>", at);
			String name = sql.substring(at + 2, end);
			Object value;
			Matcher m = INDEXED.matcher(name);
			if (m.matches()) {
				Object list = values.get(m.group(1));
				int n = Integer.parseInt(m.group(2));
				value = (list instanceof List && n < ((List<?>) list).size()) ? ((List<?>) list).get(n) : null;
			} else {
				value = values.get(name);
			}
			if (value != null)
				bindings.put(index, value);
		}
		return bindings;
	}
}
