package com.wm.app.tn.err;

import com.wm.app.tn.db.Datastore;
import com.wm.app.tn.db.SQLStatements;
import com.wm.app.tn.db.SQLWrappers;
import com.wm.data.IData;
import com.wm.data.ValuesEmulator;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Properties;

/**
 * The server log. Messages are looked up by facility and number in the catalog
 * messages.properties beside this class ("facility.number", MessageFormat text). Lines go to
 * standard error when their level is at most tn.log.level (default 4): 1 critical, 2 error,
 * 3 warning, 4 info, 5 and above ever finer detail.
 */
public final class SystemLog2 {

	private static final Properties catalog = new Properties();

	static {
		InputStream in = SystemLog2.class.getResourceAsStream("messages.properties");
		try {
			if (in != null) {
				catalog.load(in);
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private SystemLog2() {
	}

	/** The catalog text of facility.number with its arguments put in. */
	private static String format(int facility, int number, String... args) {
		String text = catalog.getProperty(facility + "." + number);
		if (text == null)
			return "[" + facility + "." + number + "]";
		return "[" + facility + "." + number + "] " + MessageFormat.format(text, (Object[]) args);
	}

	/** The message as the client is shown it. */
	public static String clientFormat(int facility, int number, String... args) {
		return format(facility, number, args);
	}

	/** The message as the server log writes it. */
	public static String serverFormat(int facility, int number, String... args) {
		return format(facility, number, args);
	}

	public static void log(int level, String message) {
		int max = Integer.getInteger("tn.log.level", 4);
		if (level <= max)
			System.err.println(new Timestamp(new Date().getTime()) + " [TN." + level + "] " + message);
	}

	public static void log(int level, int facility, int number, String... args) {
		log(level, format(facility, number, args));
	}

	public static void logCritical(String message) {
		log(1, message);
	}

	public static void logCritical(int facility, int number, String... args) {
		log(1, format(facility, number, args));
	}

	public static void logError(String message) {
		log(2, message);
	}

	public static void logError(Throwable t) {
		log(2, getStackTrace(t));
	}

	public static void logError(int facility, int number, String... args) {
		log(2, format(facility, number, args));
	}

	public static void logWarning(String message) {
		log(3, message);
	}

	public static void logWarning(int facility, int number, String... args) {
		log(3, format(facility, number, args));
	}

	public static void logInfo(int facility, int number, String... args) {
		log(4, format(facility, number, args));
	}

	/** The message of t, or its class name when it has none. */
	public static String getMessage(Throwable t) {
		if (t == null)
			return null;
		String m = t.getLocalizedMessage();
		return m != null ? m : t.getClass().getName();
	}

	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	/**
	 * Writes an activity entry (as QueuingUtils.createActivityEntry makes it) to ActivityLog with
	 * "event.insert". A failure is logged, not thrown.
	 */
	public static void dbLog(IData entry) {
		Connection conn = null;
		PreparedStatement stmt = null;
		try {
			conn = Datastore.getConnection();
			stmt = SQLStatements.prepareStatement(conn, "event.insert");
			String[] columns = {"EntryTimestamp", "EntryType", "EntryClass", "BriefMessage", "FullMessage",
					"RelatedDocID", "RelatedPartnerID", "RelatedInstanceID", "RelatedStepID", "B2BUser",
					"ActivityLogID", "RelatedDocTypeID", "RelatedProcRuleID"};
			for (int i = 0; i < columns.length; i++)
				stmt.setObject(i + 1, ValuesEmulator.get(entry, columns[i]));
			stmt.executeUpdate();
		} catch (SQLException e) {
			conn = Datastore.handleSQLException(conn, e);
		} finally {
			SQLStatements.releaseStatement(stmt);
			Datastore.releaseConnection(conn);
		}
	}
}
