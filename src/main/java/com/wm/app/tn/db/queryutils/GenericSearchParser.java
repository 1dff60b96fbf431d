package com.wm.app.tn.db.queryutils;

/**
 * Builds the search condition that is appended to a query's text.
 */
public final class GenericSearchParser {

	private GenericSearchParser() {
	}

	/**
	 * The condition that any of columns matches pattern, where * stands for any run of
	 * characters and every other character for itself, e.g. "(QueueName LIKE 'ord%' ESCAPE '\')".
	 * The pattern goes into the text as a string literal, its quotes doubled and \, _ and %
	 * escaped.
	 */
	public static String getGenericSearchSQL(String pattern, String[] columns) {
		String literal = "'" + pattern.replace("'", "''").replaceAll("[\\\\_%]", "\\\\$0").replace('*', '%')
				+ "' ESCAPE '\\'";
		StringBuilder sb = new StringBuilder(" (");
		for (int i = 0; i < columns.length; i++)
			sb.append(i == 0 ? "" : " OR ").append(columns[i]).append(" LIKE ").append(literal);
		return sb.append(")").toString();
	}
}
