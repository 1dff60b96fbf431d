/*
 * Binds the queue name, cut to the queue-name column length, and then the id stored under
 * "taskId". The caller must therefore set that entry through setStrategyMapEntry before preparing.
 * Other entries are kept but never read.
 */
package com.wm.app.tn.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Dequeues the queued task whose id is the entry "taskId" ("deliver.job.taskid.queued").
 */
public class GivenTaskDequeingStrategy implements IJobDequeingStrategy {

	private final Map<String, Object> entries = new HashMap<String, Object>();

	public void setStrategyMapEntry(String key, Object value) {
		entries.put(key, value);
	}

	public PreparedStatement setPreparedStatementFromStrategyMap(Connection conn, String queue) throws SQLException {
		PreparedStatement stmt = SQLStatements.prepareStatement(conn, "deliver.job.taskid.queued");
		SQLWrappers.setChoppedString(stmt, 1, queue, "DeliveryQueue.QueueName");
		// A taskId that is not a String fails the cast here, and an unset one is passed as null.
		SQLWrappers.setCharString(stmt, 2, (String) entries.get("taskId"));
		return stmt;
	}

	public String getStrategy() {
		return "task " + entries.get("taskId");
	}
}
