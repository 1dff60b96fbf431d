/*
 * Ignores every entry it is given, so its query depends only on the queue name.
 */
package com.wm.app.tn.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Dequeues the oldest queued task of the queue ("deliver.job.oldest.queued"); it takes no
 * entries.
 */
public class OldestTaskDequeingStrategy implements IJobDequeingStrategy {

	public void setStrategyMapEntry(String key, Object value) {
	}

	public PreparedStatement setPreparedStatementFromStrategyMap(Connection conn, String queue) throws SQLException {
		PreparedStatement stmt = SQLStatements.prepareStatement(conn, "deliver.job.oldest.queued");
		SQLWrappers.setChoppedString(stmt, 1, queue, "DeliveryQueue.QueueName");
		// The statement has two queue markers, and both get the same cut name.
		SQLWrappers.setChoppedString(stmt, 2, queue, "DeliveryQueue.QueueName");
		return stmt;
	}

	public String getStrategy() {
		return "oldest task";
	}
}
