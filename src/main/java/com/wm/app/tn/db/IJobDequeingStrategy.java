package com.wm.app.tn.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Picks the task that a dequeue claims: it prepares the query that selects the candidates of a
 * queue, using the entries set on it.
 */
public interface IJobDequeingStrategy {

	public void setStrategyMapEntry(String key, Object value);

	/** The bound query of candidates on queue, in the columns QueueOperations reads. */
	public PreparedStatement setPreparedStatementFromStrategyMap(Connection conn, String queue) throws SQLException;

	/** The strategy's name, for messages. */
	public String getStrategy();
}
