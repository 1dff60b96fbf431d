package com.zallador.app.tn.charting.query.stores;

import com.zallador.app.tn.charting.query.common.AbstractDBStore;
import com.zallador.app.tn.charting.query.common.DBStoreInputBean;
import com.zallador.app.tn.charting.query.common.IDBStore;
import com.wm.app.tn.db.Datastore;
import com.wm.app.tn.db.SQLStatements;
import com.wm.app.tn.db.SQLWrappers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * DBStore implementation which has no extra features.
 * 
 * It provides the SQL "execution service" for
 * 1) "unrolled" queries for bar and pie charts.
 * 2) purging the reports.
 */
public final class SimpleDBStore extends AbstractDBStore {
	private static IDBStore instance = new SimpleDBStore();


	private SimpleDBStore() {}
	public static IDBStore getInstance() { return instance; }
	/**
	 * @param storeInputs DB store inputs captured in a typed DTO.
	 * Queries the DB and returns a map containing raw result set. The Map holds the query's FACETVALUE and AGGCOUNT columns.
	 * @return The result set in a row oriented Map.The FACETVALUE returned by the query is the key and AGGCOUNT is the value.
	 * @throws SQLException Upon a SQL related error like invalid/mismatched parameters.
	 *
	 */
	public Map<String, String> query(DBStoreInputBean storeInputs) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		
		try {
			conn = Datastore.getConnection();
			Map<String, String> constants = new HashMap<String, String>(1);
			// On DB2 the row limit is passed to prepareStatement as a constant rather than bound
			// as a parameter.
			if("db2".equals(getDBType())){
				constants.put("LIMIT", String.valueOf(storeInputs.getMap().get("LIMIT")));
			}
			/**
			 * "storeInputs.getIdentifierAndQuery()[0]" holds the identifier of the SQL query definition.
			 */
			stmt = SQLStatements.prepareStatement(conn, storeInputs.getIdentifierAndQuery()[0], constants);
			stmt.clearParameters();
	                
	        /**
	         * "storeInputs.getIdentifierAndQuery()[1]" holds the prepared statement binding information, which tells which column to substitute in the prepared statement.
	         */
			Map<Integer, Object> bindings = SQLStatements.getPreparedStatementBindings(storeInputs.getIdentifierAndQuery()[1], storeInputs.getMap());
			
			// Only String and Integer values are bound; values of any other type are not set.
			for(Integer index : bindings.keySet()) {
				Object object = bindings.get(index);
				if(object instanceof String) {
					SQLWrappers.setString(stmt, index, (String)object);
				} else if(object instanceof Integer) {
					SQLWrappers.setInteger(stmt, index, (Integer)object);
				}
			}
			
			rs = stmt.executeQuery();
			return resultSetToMap(rs, "FACETVALUE", "AGGCOUNT");
		} catch(SQLException sqle) {
			Datastore.handleSQLException(conn, sqle);
			throw sqle;
		} finally {
			// Resources are released in reverse order of acquisition, whether the query succeeded
			// or threw.
			SQLWrappers.close(rs);
			SQLStatements.releaseStatement(stmt);
			SQLWrappers.close(conn);
		}
	}
	
	public Boolean purge(int purgeDays) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		boolean ok = false;
		
		try {
			DateTimeZone serverTZ = null;
			
			/**
			 * If TNLocalDateFormat is set to true, the purge cut-off is computed in the server time zone,
			 * otherwise in "Etc/GMT".
			 */
			String prop = System.getProperty("tn.db.TNLocalDateFormat");
			// A missing property, or any value other than "true", selects Etc/GMT.
			if(null == prop) {
				serverTZ = DateTimeZone.forID("Etc/GMT");
			} else {
				serverTZ = "true".equals(prop) ? DateTimeZone.getDefault() : DateTimeZone.forID("Etc/GMT");
			}
			
			// The cut-off is now in serverTZ minus purgeDays, converted to UTC. The date below is
			// its UTC calendar day in ISO yyyy-MM-dd form.
			DateTime cutOff = new DateTime(serverTZ).minusDays(purgeDays).withZone(DateTimeZone.forID("Etc/UTC"));
			String date = cutOff.toLocalDate().toString();
			// Half-hour slot index 0..47. For example, 13:10 UTC gives 26 and 13:45 UTC gives 27.
			int halfhour = (cutOff.getMinuteOfHour() >= 0 && cutOff.getMinuteOfHour() < 30) ? cutOff.getHourOfDay() * 2 : cutOff.getHourOfDay() * 2 + 1;
			String key = getIdentifierAndQuery("charting.purging.tsd")[0];
			
			conn = Datastore.getConnection();
			// The delete is committed as one unit. On failure, finally rolls back and tries to
			// restore auto-commit before closing the connection.
			conn.setAutoCommit(false);
			
			stmt = SQLStatements.prepareStatement(conn, key);
			stmt.clearParameters();
			
			// The date is bound to parameters 1 and 2 and the slot to parameter 3. This order must
			// match the placeholders in the charting.purging.tsd statement.
			SQLWrappers.setString(stmt, 1, date);
			SQLWrappers.setString(stmt, 2, date);
			SQLWrappers.setInteger(stmt, 3, halfhour);
			
			stmt.executeUpdate();
			conn.commit();
			
			ok = true;
			
		} catch(SQLException sqle) {
			Datastore.handleSQLException(conn, sqle);
		} finally {
			if(stmt != null) SQLStatements.releaseStatement(stmt);
			if(conn != null) {
				if(!ok) SQLWrappers.rollback(conn);
				try { conn.setAutoCommit(true); } catch(SQLException ignored) {}
				SQLWrappers.close(conn);
			}
		}
		
		return ok;
	}
}
