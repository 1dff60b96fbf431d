package com.wm.app.tn.db;

import java.util.HashMap;
import java.util.Map;

/**
 * Lengths of the text columns that values are cut to before binding, by "Table.Column", as
 * declared in schema.sql.
 */
public final class SQLLimits {

	private static final Map<String, Integer> LIMITS = new HashMap<String, Integer>();

	static {
		LIMITS.put("DeliveryQueue.QueueName", 128);
		LIMITS.put("DeliveryQueue.QueueType", 32);
		LIMITS.put("DeliveryQueue.QueueState", 32);
		LIMITS.put("DeliveryJob.ServerID", 128);
		LIMITS.put("DeliveryJob.TransportStatusMessage", 4000);
		LIMITS.put("ActivityLog.BriefMessage", 1024);
		LIMITS.put("ActivityLog.FullMessage", 4000);
	}

	private SQLLimits() {
	}

	/** Returns value cut to the length of column; null stays null, an unknown column cuts nothing. */
	public static String chop(String column, String value) {
		Integer max = LIMITS.get(column);
		if (value == null || max == null || value.length() <= max)
			return value;
		return value.substring(0, max);
	}
}
