package com.wm.app.tn.db.queryutils;

/**
 * Builds the search condition that is appended to a query's text.
 */
public final class GenericSearchParser {

	private GenericSearchParser() {
	}

	/**
	 * The condition that any of columns matches pattern, where * stands for any run of
	 * characters, e.g. "(QueueName LIKE 'ord%')". The pattern goes into the text as a string
	 * literal, its quotes doubled.
	 */
	public static String getGenericSearchSQL(String pattern, String[] columns) {
		String literal = "'" + pattern.replace("'", "''").replace('*', '%') + "'";
		StringBuilder sb = new StringBuilder(" (");
		for (int i = 0; i < columns.length; i++)
			sb.append(i == 0 ? "" : " OR ").append(columns[i]).append(" LIKE ").append(literal);
		return sb.append(")").toString();
	}
}
